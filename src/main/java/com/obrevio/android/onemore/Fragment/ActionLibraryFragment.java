/*
 * Shows the exercise library as groups of actions, one per body-part title, built from the local
 * SQLite tables sportarray, history and sportitem, with a side bar that jumps between groups, a
 * text search and a screening dialog for filtering. onCreateView loads every non-hidden action for
 * each title, then fills the first group with the most-used actions counted from history records,
 * and hands the shared groups list to the adapter through the handler. Callbacks handed to
 * CallbackRegistry and AppDataManager, plus a local broadcast, either change that same list in
 * place or reload it, and then notify the adapter. Hiding an action sets its ishide flag in
 * sportarray and, when the login status is 0 and the network is up, syncs the change to a server
 * on a background thread.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Activity.ActionExpandActivity;
import com.obrevio.android.onemore.Activity.CreateCustomizeActionActivity;
import com.obrevio.android.onemore.Adapter.ActionLibraryAdapter;
import com.obrevio.android.onemore.Dialog.AreYouSureRemoveActionDialog;
import com.obrevio.android.onemore.Dialog.BasicScreeningDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.LayoutManager.ActionLinearLayoutManager;
import com.obrevio.android.onemore.View.ActionSideBarView;
import com.obrevio.android.onemore.model.ActionGroup;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.AutoHideIMEHelper;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 动作列表页面
 */
@Instrumented
public class ActionLibraryFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated in onCreateView and returned to the framework as this fragment's view.
     */
    public View rootView = null;
    /**
     * Static, so every instance shares it; each onCreateView reassigns it from the SQLiteHelper
     * singleton before any load runs.
     */
    @SuppressLint("StaticFieldLeak")
    private static SQLiteDatabase database;

    /**
     * ButterKnife fills this and the following view fields in onCreateView, and they are usable
     * only until unbinder.unbind() runs in onDestroy.
     */
    @BindView(R.id.action_recycler_view)
    public RecyclerView actionRecyclerView;
    @BindView(R.id.create_customize_action_button)
    public Button createCustomActionsButton;
    @BindView(R.id.clear_action_name_image)
    public ImageView clearActionNameImage;
    @BindView(R.id.action_side_bar_view)
    public ActionSideBarView actionSideBarView;
    @BindView(R.id.indicator_box)
    public View indicatorBox;
    @BindView(R.id.indicator_box_image)
    public ImageView indicatorBoxImage;
    @BindView(R.id.indicator_box_text)
    public TextView indicatorBoxText;
    @BindView(R.id.no_action_relative_layout)
    public RelativeLayout noActionRelativeLayout;
    @BindView(R.id.scroll_view)
    public NestedScrollView mScrollView;
    @BindView(R.id.filter_relative)
    public RelativeLayout filterRelative;
    @BindView(R.id.search_action_text_view)
    public TextView searchActionTextView;
    @BindView(R.id.search_action_edit_text)
    public EditText searchActionEditText;

    private Unbinder unbinder;
    /**
     * Group titles for the side bar, kept in the same order as groups so that index i names
     * groups.get(i); both lists drop their first entry together when there is no history.
     */
    private List<String> sideBarLetters = new ArrayList<>();
    private ActionLinearLayoutManager layoutManager;
    /**
     * The adapter receives this same list object in handler case 0, so every in-place change below
     * must be followed by a notify call before the list shows it.
     */
    private List<ActionGroup> groups = new ArrayList<>();
    private ActionLibraryAdapter adapter;
    /**
     * Cleared on each reload; loadHistoryGroups declares a local of the same name, which hides
     * this field inside that method.
     */
    private List<String> sportIds = new ArrayList<>();
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Localized group titles in display order: index 0 is the recent group and the last entry is
     * the custom group. loadActionGroups matches sportarray.bodypart against these exact strings,
     * and updateIndicatorBox compares group names against them.
     */
    private String[] bodyPartNames;
    /**
     * Search text as last applied; applyFilter stores it lowercased, so every comparison against
     * it lowercases the other side.
     */
    private String searchText = "";
    /**
     * Attribution filter: 0 accepts any initialdata, 1 only "-1" and 2 only "-2"; with any other
     * value applyFilter leaves each item's visibility as it was.
     */
    private int actionAttribution = 0;
    /**
     * Record-method filter: 0 accepts every item, any other value must equal the item's record
     * method.
     */
    private int recordingMethodValue = 0;
    /**
     * Device classes the filter accepts; onCreateView starts it at 0, 1 and 2, and applyFilter
     * treats fewer than three entries as an active filter that hides the recent group.
     */
    private ArrayList<Integer> deviceClassifications = new ArrayList<>();
    /**
     * The removal dialog, the positions below and selectedActionId are set together in onRange,
     * and selectedActionId is read again when the confirmation arrives in onAction.
     */
    private AreYouSureRemoveActionDialog removeDialog;
    private String selectedActionId;
    private int clickedItemPosition;
    private int clickedGroupPosition;
    private BasicScreeningDialog screeningDialog;
    /**
     * These fields hold the sportarray columns read in uploadSportInfo; each call overwrites them,
     * and when several rows match, the last row read wins.
     */
    private String bodyImage;
    private String bodyPart;
    private String actionName;
    private String recordMethod;
    private String remark;
    private String titleImage;
    private String instrument;
    private String muscles;
    private String instrumentJson;
    private String muscleJson;
    private String mainMuscle;
    private String decrease;
    private String increase;

    /**
     * 刷新数据的广播接收器
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        // Reloads only when the intent carries the extra refreshInfo equal to "yes".
        // LocalBroadcastManager delivers on the main thread, and posting defers the reload and
        // adapter refresh until after onReceive returns.
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshInfo = intent.getStringExtra("refreshInfo");
            if ("yes".equals(refreshInfo)) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        loadActionGroups();
                        loadHistoryGroups();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    };

    /**
     * 用于更新UI的Handler
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs on the looper of the thread that built the fragment. Codes: 0 attaches the layout
        // manager and creates the adapter, 1 refreshes the single group at index RefreshLocation,
        // 2 updates the empty-state view and 3 reloads everything.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The adapter is created here, so it stays null until this first message is
                    // handled; applyFilter guards for that case.
                    actionRecyclerView.setLayoutManager(layoutManager);
                    // Nested scrolling is turned off because the list sits inside mScrollView,
                    // which does the scrolling; the side-bar jump therefore scrolls mScrollView,
                    // not the RecyclerView.
                    actionRecyclerView.setNestedScrollingEnabled(false);
                    adapter = new ActionLibraryAdapter(getContext(), groups);
                    actionRecyclerView.setAdapter(adapter);
                    break;
                case 1:
                    Bundle bundle1 = msg.getData();
                    int index = bundle1.getInt("RefreshLocation");
                    // Index is a group position, because the adapter's rows are the entries of
                    // groups.
                    adapter.notifyItemChanged(index);
                    break;
                case 2:
                    updateNoActionView();
                    break;
                case 3:
                    // Full rebuild; both loaders must run in this order, because the recent group
                    // copies fields from items that loadActionGroups has just loaded.
                    loadActionGroups();
                    loadHistoryGroups();
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_action_library, container, false);
        AutoHideIMEHelper.wrapActivityContent(requireActivity());
        // Assigned before any load, because the loaders, the callbacks and the hide logic all read
        // the static field.
        database = SQLiteHelper.getInstance(getContext()).getWritableDatabase();
        // Binding must come before setupViews and loadHistoryGroups, which both touch bound views
        // such as actionSideBarView.
        unbinder = ButterKnife.bind(this, rootView);
        // Order defines the group order and side-bar order; the first title is the recent slot
        // that loadHistoryGroups fills or removes.
        bodyPartNames = new String[]{getString(R.string.ActionPage_Recently), getString(R.string.Legs),
                getString(R.string.Stretching), getString(R.string.ChestTricep), getString(R.string.ShoulderBack),
                getString(R.string.ArmBicep), getString(R.string.Abs), getString(R.string.MuscleName28),
                getString(R.string.MyCustomize)};
        // All three device classes start accepted, so the size check in applyFilter does not treat
        // the initial state as filtered.
        deviceClassifications.add(0);
        deviceClassifications.add(1);
        deviceClassifications.add(2);
        setupViews();
        // Actions must be loaded before history, and both before setupLayoutManager queues
        // creation of the adapter over the filled list.
        loadActionGroups();
        loadHistoryGroups();
        setupLayoutManager();
        setupSideBarListener();
        registerCallbacks();
        registerRefreshReceiver();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings; the view fields are not usable after this.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registration made in registerRefreshReceiver during onCreateView.
        localBroadcastManager.unregisterReceiver(refreshReceiver);
    }

    /**
     * 加载动作组数据
     */
    @SuppressLint("Range")
    private void loadActionGroups() {
        // Rebuilds the groups from scratch: one group per title, each filled by a query for
        // non-hidden rows (ishide '0') whose bodypart equals that title.
        groups.clear();
        sportIds.clear();
        sideBarLetters.clear();
        // Resets the side-bar titles to the full list, which restores a first entry removed by an
        // earlier loadHistoryGroups.
        sideBarLetters.addAll(Arrays.asList(bodyPartNames));
        Cursor cursor = null;
        if (sideBarLetters.size() > 0) {
            for (String bodyPart : sideBarLetters) {
                ActionGroup actionGroup = new ActionGroup();
                List<ActionGroup.ActionItem> items = new ArrayList<>();
                actionGroup.setName(bodyPart);
                // Closes the previous title's cursor before the next query; the cursor from the
                // last title is closed after the loop.
                if (cursor != null) cursor.close();
                // A non-null database always takes the else branch, so queries here run through
                // SQLiteInstrumentation.rawQuery with the same SQL and arguments.
                if (!(database instanceof SQLiteDatabase)) {
                    cursor = database.rawQuery("select onlyoneid,name,instrument,muscles,bodypart," +
                            "initialdata,mainmuscle,recordmethod  from sportarray where ishide='0' and bodypart=?", new String[]{bodyPart});
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(database, "select onlyoneid,name,instrument,muscles,bodypart," +
                            "initialdata,mainmuscle,recordmethod  from sportarray where ishide='0' and bodypart=?", new String[]{bodyPart});
                }
                // setItems is called only inside the row loop, so a title with no rows leaves the
                // group's items as whatever ActionGroup starts with; this is why many loops below
                // check getItems() for null.
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        ActionGroup.ActionItem actionItem = new ActionGroup.ActionItem();
                        actionItem.setId(cursor.getString(0));
                        actionItem.setName(cursor.getString(1));
                        actionItem.setInstrumentId(cursor.getString(2));
                        // Instrument name and type come from further lookups per row, using the
                        // instrument id in column 2.
                        actionItem.setInstrumentName(MethodCollectionUtil.getInstrumentName(database, cursor.getString(2)));
                        actionItem.setInstrumentType(MethodCollectionUtil.getInstrumentType(database, cursor.getString(2)));
                        actionItem.setMuscles(cursor.getString(3));
                        // An empty or null muscles column gives null muscle names instead of a
                        // lookup.
                        if (cursor.getString(3) != null && cursor.getString(3).length() > 0) {
                            String muscle = cursor.getString(3);
                            actionItem.setMuscleNames(MethodCollectionUtil.getMuscleNameList(database, muscle));
                        } else {
                            actionItem.setMuscleNames(null);
                        }
                        actionItem.setBodyPart(cursor.getString(4));
                        actionItem.setInitialData(cursor.getString(5));
                        actionItem.setMainMuscleId(cursor.getString(6));
                        actionItem.setMainMuscleName(MethodCollectionUtil.getMuscleName(database, cursor.getString(6)));
                        // Column 7 is read as an int; applyFilter compares it with
                        // recordingMethodValue.
                        actionItem.setRecordMethod(cursor.getInt(7));
                        // Every loaded item starts visible; applyFilter sets the flag later from
                        // the current filters.
                        actionItem.setVisible(true);
                        items.add(actionItem);
                        actionGroup.setItems(items);
                    }
                }
                groups.add(actionGroup);
            }
        }
        if (cursor != null) cursor.close();
    }

    /**
     * 加载历史动作组数据
     */
    @SuppressLint("Range")
    private void loadHistoryGroups() {
        // Collects every item id from all history records, keeping duplicates; each sportsitems
        // value is split on '&', so "a&b" adds a and b.
        List<String> sportsIds = new ArrayList<>();
        List<String> sportIds = new ArrayList<>();
        Cursor cursor;
        List<String> sports;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.query("history", new String[]{"sportsitems"}, null,
                    null, null, null, null);
        } else {
            cursor = SQLiteInstrumentation.query(database, "history", new String[]{"sportsitems"}, null,
                    null, null, null, null);
        }
        // Each history row contributes once per id in its list, so an id that appears in three
        // records is added three times.
        while (cursor.moveToNext()) {
            String sportItems = cursor.getString(cursor.getColumnIndex("sportsitems"));
            String[] sportArrays = sportItems.split("&");
            sports = Arrays.asList(sportArrays);
            sportsIds.addAll(sports);
        }
        if (cursor != null) cursor.close();

        if (sportsIds.size() > 0) {
            Cursor cursor1 = null;
            Cursor cursor2 = null;
            // Maps each history item id through sportitem.onlyoneid to its sportid, and keeps the
            // sportid only while its sportarray row still has ishide equal to "0".
            for (int i = 0; i < sportsIds.size(); i++) {
                if (cursor1 != null) cursor1.close();
                if (!(database instanceof SQLiteDatabase)) {
                    cursor1 = database.query("sportitem", new String[]{"sportid"}, "onlyoneid = ?",
                            new String[]{sportsIds.get(i)}, null, null, null);
                } else {
                    cursor1 = SQLiteInstrumentation.query(database, "sportitem", new String[]{"sportid"}, "onlyoneid = ?",
                            new String[]{sportsIds.get(i)}, null, null, null);
                }

                while (cursor1.moveToNext()) {
                    String onlyOneId = cursor1.getString(cursor1.getColumnIndex("sportid"));
                    if (!(database instanceof SQLiteDatabase)) {
                        cursor2 = database.rawQuery("select ishide from sportarray where onlyoneid=? ", new String[]{onlyOneId});
                    } else {
                        cursor2 = SQLiteInstrumentation.rawQuery(database, "select ishide from sportarray where onlyoneid=? ", new String[]{onlyOneId});
                    }
                    if (cursor2 != null && cursor2.getCount() > 0) {
                        while (cursor2.moveToNext()) {
                            String isHide = cursor2.getString(0);
                            if (isHide.equals("0")) {
                                sportIds.add(onlyOneId);
                            }
                        }
                    }
                    // The inner cursor is closed after each sportid; the outer cursor is closed
                    // before the next id's query and once more after the loop.
                    if (cursor2 != null) cursor2.close();
                }
            }
            if (cursor1 != null) cursor1.close();
        }
        Map<String, Integer> frequencyMap = null;
        if (sportIds.size() > 0) {
            // Counts how often each sportid appears; for example, [x, y, x] gives x 2 and y 1. The
            // loop further down takes entries in the sorted map's iteration order, so that order
            // decides which actions count as recent.
            Map<String, Integer> map = MethodCollectionUtil.frequencyOfListElements(sportIds);
            frequencyMap = MethodCollectionUtil.sortMapByValue(map);
        }

        if (frequencyMap != null) {
            // With history present, the side bar keeps the recent title in first place.
            actionSideBarView.setSideBarMLetters(sideBarLetters);
            int size = frequencyMap.size();
            // 把使用次数写入各动作
            for (Map.Entry<String, Integer> entry : frequencyMap.entrySet()) {
                String sportId = entry.getKey();
                int count = entry.getValue();
                for (int j = 0; j < groups.size(); j++) {
                    if (groups.get(j).getItems() != null) {
                        for (int k = 0; k < groups.get(j).getItems().size(); k++) {
                            if (groups.get(j).getItems().get(k).getId().equals(sportId)) {
                                groups.get(j).getItems().get(k).setFrequency(count);
                            }
                        }
                    }
                }
            }
            List<ActionGroup.ActionItem> items = new ArrayList<>();
            String onlyoneid;
            int max = 0;
            // max is the smaller of the map size and 3; for example, 5 distinct used actions give
            // max 3, and 2 give max 2.
            if (size == 1)
                max = 1;
            else if (size == 2)
                max = 2;
            else if (size >= 3)
                max = 3;
            int ii = 0;
            // For each map key, this copies the fields of the matching loaded item; the last match
            // across all groups wins. When no loaded item matches, the copy keeps empty strings,
            // frequency 0, visible true and record method 1.
            for (Map.Entry<String, Integer> entry : frequencyMap.entrySet()) {
                ii++;
                onlyoneid = entry.getKey();
                int frequency = 0;
                List<String> secondmusclenamelist = new ArrayList<>();
                ActionGroup.ActionItem item = new ActionGroup.ActionItem();
                String name = "";
                String bodypart = "";
                String initialdata = "";
                String instrumentid = "";
                String instument = "";
                String instrumenttype = "";
                String muscleid = "";
                String mainmusclename = "";
                String mainmuscleid = "";
                boolean visible = true;
                int recordMethod = 1;
                for (int j = 0; j < groups.size(); j++) {
                    if (groups.get(j).getItems() != null) {
                        for (int k = 0; k < groups.get(j).getItems().size(); k++) {
                            if (onlyoneid.equals(groups.get(j).getItems().get(k).getId())) {
                                name = groups.get(j).getItems().get(k).getName();
                                bodypart = groups.get(j).getItems().get(k).getBodyPart();
                                initialdata = groups.get(j).getItems().get(k).getInitialData();
                                instrumentid = groups.get(j).getItems().get(k).getInstrumentId();
                                instument = groups.get(j).getItems().get(k).getInstrumentName();
                                instrumenttype = groups.get(j).getItems().get(k).getInstrumentType();
                                muscleid = groups.get(j).getItems().get(k).getMuscles();
                                secondmusclenamelist = groups.get(j).getItems().get(k).getMuscleNames();
                                mainmusclename = groups.get(j).getItems().get(k).getMainMuscleName();
                                mainmuscleid = groups.get(j).getItems().get(k).getMainMuscleId();
                                frequency = groups.get(j).getItems().get(k).getFrequency();
                                visible = groups.get(j).getItems().get(k).isVisible();
                                recordMethod = groups.get(j).getItems().get(k).getRecordMethod();
                            }
                        }
                    }
                }
                item.setId(onlyoneid);
                item.setName(name);
                item.setBodyPart(bodypart);
                item.setInitialData(initialdata);
                item.setInstrumentId(instrumentid);
                item.setInstrumentName(instument);
                item.setInstrumentType(instrumenttype);
                item.setMuscles(muscleid);
                item.setMuscleNames(secondmusclenamelist);
                item.setMainMuscleId(mainmuscleid);
                item.setMainMuscleName(mainmusclename);
                item.setFrequency(frequency);
                item.setVisible(visible);
                item.setRecordMethod(recordMethod);
                // Marks these copies as recent; items added later by onRecordUpdate are marked not
                // recent.
                item.setRecent(true);
                items.add(item);
                // Stops once max copies are built, which caps the recent group at three items.
                if (ii == max) break;
            }
            // Replaces the recent group's items with the copies; these are new objects, separate
            // from the originals in the body-part groups.
            groups.get(0).setItems(items);
        } else {
            if (groups.size() > 0) {
                groups.remove(0);
            }
            if (sideBarLetters.size() > 0) {
                sideBarLetters.remove(0);
            }
            actionSideBarView.setSideBarMLetters(sideBarLetters);
        }
    }

    /**
     * Shows the empty-state layout when no item in any group is visible, and echoes searchText
     * into it; otherwise hides it.
     */
    private void updateNoActionView() {
        boolean isSearchActionSport = false;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getItems() != null && groups.get(i).getItems().size() > 0) {
                for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                    boolean visible = groups.get(i).getItems().get(j).isVisible();
                    if (visible) {
                        isSearchActionSport = true;
                    }
                }
            }
        }
        if (isSearchActionSport) {
            noActionRelativeLayout.setVisibility(View.GONE);
        } else {
            noActionRelativeLayout.setVisibility(View.VISIBLE);
            searchActionTextView.setText(searchText);
        }
    }

    /**
     * Builds the layout manager here but queues adapter creation as message 0, so it runs after
     * onCreateView has finished.
     */
    private void setupLayoutManager() {
        layoutManager = new ActionLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }

    /**
     * 设置侧边栏监听器
     */
    private void setupSideBarListener() {
        // adapter.indexOfName maps the touched title to an adapter position, which is also a
        // groups index; findViewByPosition returns null for a row not laid out, and then no scroll
        // happens.
        actionSideBarView.setOnLetterChangeListener(new ActionSideBarView.OnLetterChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onLetterChange(String index, String letter, float y_offset, float x_offset, float text_size) {
                int position = adapter.indexOfName(letter);
                LinearLayoutManager layoutManager = (LinearLayoutManager) actionRecyclerView.getLayoutManager();
                View view = layoutManager.findViewByPosition(position);
                if (view != null) {
                    // Scroll target is the row's top plus 1.5 times the create button's height;
                    // for example, a row top of 400 px and a 100 px button give 550.
                    int scrollY = (int) (view.getTop() + (createCustomActionsButton.getHeight() * 1.5));
                    mScrollView.smoothScrollTo(0, scrollY);
                }
                // The indicator box is shown and updated even when the row was not found for
                // scrolling.
                indicatorBox.setVisibility(View.VISIBLE);
                updateIndicatorBox(position);
                // Places the box left of the window's right edge by 1.5 times the reported text
                // size, converted from sp to px.
                float x = getActivity().getWindow().getDecorView().getWidth()
                        - MethodCollectionUtil.sp2pxFloat(requireContext(), text_size * 1.5f);
                indicatorBox.setX(x);
                // The vertical position is the reported x_offset plus the side bar's top minus 30
                // px.
                int scrubberTop = actionSideBarView.getTop() - 30;
                indicatorBox.setY(x_offset + scrubberTop);
                // Each touch posts its own hide, which runs 1500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        indicatorBox.setVisibility(View.GONE);
                    }
                }, 1500);
            }
        });
    }

    /**
     * position indexes groups directly. The recent and custom groups show the first character of
     * their name as text; the named body-part groups show an icon, and any other name leaves the
     * image as it was.
     */
    private void updateIndicatorBox(int position) {
        String name = groups.get(position).getName();
        if (name.equals(getString(R.string.ActionPage_Recently))
                || name.equals(getString(R.string.MyCustomize))) {
            indicatorBoxImage.setVisibility(View.GONE);
            indicatorBoxText.setVisibility(View.VISIBLE);
            indicatorBoxText.setText(name.substring(0, 1));
        } else {
            indicatorBoxImage.setVisibility(View.VISIBLE);
            indicatorBoxText.setVisibility(View.GONE);
            if (name.equals(getString(R.string.Legs))) {
                indicatorBoxImage.setBackgroundResource(R.drawable.ic_tuis);
            } else if (name.equals(getString(R.string.Stretching))) {
                indicatorBoxImage.setBackgroundResource(R.drawable.ic_libu);
            } else if (name.equals(getString(R.string.ChestTricep))) {
                indicatorBoxImage.setBackgroundResource(R.drawable.ic_xiongtou);
            } else if (name.equals(getString(R.string.ShoulderBack))) {
                indicatorBoxImage.setBackgroundResource(R.drawable.ic_jianbei);
            } else if (name.equals(getString(R.string.ArmBicep))) {
                indicatorBoxImage.setBackgroundResource(R.drawable.ic_bi);
            } else if (name.equals(getString(R.string.Abs))) {
                indicatorBoxImage.setBackgroundResource(R.drawable.ic_fubu);
            } else if (name.equals(getString(R.string.MuscleName28))) {
                indicatorBoxImage.setBackgroundResource(R.drawable.ic_yaobu);
            }
        }
    }

    private void setupViews() {
        // Opens the screening dialog with the current filter state; its result comes back through
        // onScheduleUpdate in registerCallbacks.
        filterRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screeningDialog = new BasicScreeningDialog();
                if (getFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EnterWay", "ActionLibrary");
                    bundle.putInt("ActionAttribution", actionAttribution);
                    bundle.putInt("RecordingMethodValue", recordingMethodValue);
                    bundle.putIntegerArrayList("DeviceClassification", deviceClassifications);
                    screeningDialog.setArguments(bundle);
                    screeningDialog.show(getFragmentManager(), "BasicScreeningDialog");
                }
            }
        });
        MethodCollectionUtil.addButtonIcon(requireContext(), createCustomActionsButton,
                R.drawable.ic_add, R.string.Create_Customize_Action);
        indicatorBox.setVisibility(View.GONE);
        noActionRelativeLayout.setVisibility(View.GONE);
        // Clearing the field sets its text to null, which fires afterTextChanged with empty text
        // and so reruns the filter with no search text.
        clearActionNameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchActionEditText.setText(null);
            }
        });
        // Hides the clear icon at start when the field is empty; afterTextChanged keeps it in step
        // afterwards.
        if (TextUtils.isEmpty(searchActionEditText.getText().toString())) {
            clearActionNameImage.setVisibility(View.GONE);
        }
        searchActionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearActionNameImage.setVisibility(View.VISIBLE);
                } else {
                    clearActionNameImage.setVisibility(View.GONE);
                }
                // Trimmed here and lowercased in applyFilter; every change of text reruns the
                // whole filter over all groups.
                searchText = searchActionEditText.getText().toString().trim();
                applyFilter(searchText);
            }
        });
        createCustomActionsButton.setOnClickListener(this);
    }

    /**
     * register broadcast
     */
    private void registerRefreshReceiver() {
        // Listens for the action "refresh_action" within the app; onDetach unregisters the
        // receiver.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_action");
        localBroadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * set callbacks
     */
    private void registerCallbacks() {
        // Listeners are handed to shared singletons and capture this fragment, so they act on its
        // groups, adapter and database.
        CallbackRegistry.getInstance().setScheduleUpdateListener(new CallbackRegistry.OnScheduleUpdateListener() {
            @Override
            public void onScheduleUpdate(int screeningAttributionValue, int screeningRecordingMethodValue,
                                         ArrayList<Integer> screeningDeviceClassificationList) {
                // Stores the dialog's choices, replacing deviceClassifications with the dialog's
                // list, then reapplies them with the current search text.
                actionAttribution = screeningAttributionValue;
                recordingMethodValue = screeningRecordingMethodValue;
                deviceClassifications = screeningDeviceClassificationList;
                applyFilter(searchText);
            }
        });

        CallbackRegistry.getInstance().setPairListener(new CallbackRegistry.OnPairListener() {
            @Override
            public void onPair(int i, int j) {
                // i is a group index and j an item index within that group; the action's name and
                // id are passed to the detail screen.
                Intent intent = new Intent(getContext(), ActionExpandActivity.class);
                intent.putExtra("action_name", groups.get(i).getItems().get(j).getName());
                intent.putExtra("action_id", groups.get(i).getItems().get(j).getId());
                intent.putExtra("enter_way", "ActionLibrary");
                // Starts the activity only when the package manager resolves it; an
                // ActivityNotFoundException is caught and ignored.
                if (requireActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            }
        });

        CallbackRegistry.getInstance().setRangeListener(new CallbackRegistry.OnRangeListener() {
            @Override
            public void onRange(int i, int j) {
                String sportId = groups.get(i).getItems().get(j).getId();
                String actionName = groups.get(i).getItems().get(j).getName();
                // Records which item was picked before the dialog opens; the confirmed removal
                // reads selectedActionId in onAction.
                clickedItemPosition = j;
                clickedGroupPosition = i;
                selectedActionId = sportId;
                removeDialog = new AreYouSureRemoveActionDialog();
                if (getChildFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Enter_Way", "action_library");
                    bundle.putString("action_name", actionName);
                    removeDialog.setArguments(bundle);
                    removeDialog.show(getChildFragmentManager(), "AreYouSureRemoveActionDialog");
                }
            }
        });

        CallbackRegistry.getInstance().setActionListener(new CallbackRegistry.OnActionListener() {
            @Override
            public void onAction() {
                // Removes the selected id from every group, including the recent copies, notifies
                // each group position, then persists the hide through processHiddenSport.
                for (int i = 0; i < groups.size(); i++) {
                    int groupPosition = 0;
                    if (groups.get(i).getItems() != null) {
                        for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                            if (groups.get(i).getItems().get(j).getId().equals(selectedActionId)) {
                                groups.get(i).getItems().remove(j);
                                groupPosition = i;
                            }
                        }
                    }
                    adapter.notifyItemChanged(groupPosition);
                }
                processHiddenSport(selectedActionId);
            }
        });

        CallbackRegistry.getInstance().setRecordUpdateListener(new CallbackRegistry.OnRecordUpdateListener() {
            @Override
            public void onRecordUpdate(String sportId, String sportName, String bodypart_name, String instrument_id,
                                       String instrumentname, String mainmuscleid, String mainmusclename,
                                       String musclegroupname, List<String> secmusclenamelist,
                                       List<String> secondmusclename, int index) {

                // Stays 0 unless a group's name matches; with several matches it ends as the last
                // one.
                int groupPosition = 0;
                for (int i = 0; i < groups.size(); i++) {
                    // Appends a new item to each group whose title equals the reported body part.
                    if (bodypart_name.equals(groups.get(i).getName())) {
                        ActionGroup.ActionItem actionItem = new ActionGroup.ActionItem();
                        actionItem.setId(sportId);
                        actionItem.setName(sportName);
                        actionItem.setBodyPart(bodypart_name);
                        // initialdata "-1" is the value that attribution filter 1 selects in
                        // applyFilter.
                        actionItem.setInitialData("-1");
                        actionItem.setInstrumentId(instrument_id);
                        actionItem.setInstrumentName(instrumentname);
                        actionItem.setInstrumentType(MethodCollectionUtil.getInstrumentType(database, instrument_id));
                        actionItem.setMuscles(musclegroupname);
                        actionItem.setMuscleNames(secondmusclename);
                        actionItem.setMainMuscleId(mainmuscleid);
                        actionItem.setMainMuscleName(mainmusclename);
                        actionItem.setFrequency(0);
                        // Visibility comes from matchesFilter, so a new item respects the current
                        // search text and device filter.
                        actionItem.setVisible(matchesFilter(MethodCollectionUtil.getInstrumentType(database, instrument_id),
                                sportName, instrumentname, bodypart_name));
                        actionItem.setRecordMethod(index);
                        actionItem.setRecent(false);
                        groupPosition = i;
                        groups.get(i).getItems().add(actionItem);
                    }
                }
                // Both messages go to the same handler in order: first the group refresh, then the
                // empty-state update.
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("RefreshLocation", groupPosition);
                message.setData(bundle);
                handler.sendMessage(message);

                Message message1 = new Message();
                message1.what = 2;
                handler.sendMessage(message1);
            }
        });

        CallbackRegistry.getInstance().setTextListener(new CallbackRegistry.OnTextListener() {
            @Override
            public void onText(String text) {
                // Same removal as onAction, but the id comes as the argument and each group's
                // refresh is queued through the handler as message 1.
                for (int i = 0; i < groups.size(); i++) {
                    int groupPosition = 0;
                    if (groups.get(i).getItems() != null) {
                        for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                            if (groups.get(i).getItems().get(j).getId().equals(text)) {
                                groups.get(i).getItems().remove(j);
                                groupPosition = i;
                            }
                        }
                    }

                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putInt("RefreshLocation", groupPosition);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
                // Persists the hide for the id received, the same way onAction does for
                // selectedActionId.
                processHiddenSport(text);
            }
        });

        CallbackRegistry.getInstance().setPlanListener(new CallbackRegistry.OnPlanListener() {
            @Override
            public void onPlan(String sportId, String sportName, String bodypart_name,
                               String musclegroupname, List<String> secondmusclename, String instrument_id,
                               String instrumentname, String mainmuscleid, String mainmusclename) {
                ActionGroup.ActionItem actionItem = new ActionGroup.ActionItem();
                // First pass: copies the edited fields onto every item with this id in all groups,
                // the recent copies included, and queues a refresh for each group that matched.
                for (int i = 0; i < groups.size(); i++) {
                    if (groups.get(i).getItems().size() > 0) {
                        for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                            if (groups.get(i).getItems().get(j).getId().equals(sportId)) {
                                groups.get(i).getItems().get(j).setName(sportName);
                                groups.get(i).getItems().get(j).setBodyPart(bodypart_name);
                                groups.get(i).getItems().get(j).setMainMuscleId(mainmuscleid);
                                groups.get(i).getItems().get(j).setMainMuscleName(mainmusclename);
                                groups.get(i).getItems().get(j).setInstrumentId(instrument_id);
                                groups.get(i).getItems().get(j).setInstrumentName(instrumentname);
                                groups.get(i).getItems().get(j).setInstrumentType(MethodCollectionUtil.getInstrumentType(database, instrument_id));
                                groups.get(i).getItems().get(j).setMuscles(musclegroupname);
                                groups.get(i).getItems().get(j).setMuscleNames(secondmusclename);
                                Message message = new Message();
                                message.what = 1;
                                Bundle bundle = new Bundle();
                                bundle.putInt("RefreshLocation", i);
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }
                        }
                    }
                }
                // Second pass: starts at group 1, so it skips the recent group, and finds where
                // the edited item sits among the body-part groups.
                int firstPosition = 1;
                int secondPosition = 0;
                boolean isSearch = false;
                for (int i = 1; i < groups.size(); i++) {
                    String name = groups.get(i).getName();
                    if (groups.get(i).getItems().size() > 0) {
                        for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                            if (groups.get(i).getItems().get(j).getId().equals(sportId)) {
                                // Only a group whose title differs from the new body part marks
                                // the item for a move; actionItem then refers to the existing
                                // object, not the empty one made above.
                                if (!name.equals(bodypart_name)) {
                                    isSearch = true;
                                    firstPosition = i;
                                    actionItem = groups.get(i).getItems().get(j);
                                    secondPosition = j;
                                } else {
                                    firstPosition = i;
                                    secondPosition = j;
                                }

                            }
                        }
                    }
                }
                // Moves the item: for example, an item at index 2 of Legs that is now Abs is
                // appended to the Abs group, removed from Legs at index 2, and both groups are
                // notified.
                if (isSearch) {
                    int position = 1;
                    for (int i = 1; i < groups.size(); i++) {
                        String name = groups.get(i).getName();
                        if (name.equals(bodypart_name)) {
                            position = i;
                            groups.get(i).getItems().add(actionItem);
                        }
                    }
                    int finalI = firstPosition;
                    groups.get(firstPosition).getItems().remove(secondPosition);
                    adapter.notifyItemChanged(finalI);
                    adapter.notifyItemChanged(position);
                }
            }
        });

        AppDataManager.getInstance().setAlarmCallback(new AppDataManager.AlarmCallback() {
            @Override
            public void onAlarm() {
                // Reloads directly only while the fragment is attached; onRefresh does the same
                // reload through handler message 3.
                if (isAdded()) {
                    loadActionGroups();
                    loadHistoryGroups();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        AppDataManager.getInstance().setRefreshListener(new AppDataManager.RefreshListener() {
            @Override
            public void onRefresh() {
                if (isAdded()) {
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Returns true only when the item's device class is in deviceClassifications and searchText
     * occurs in the lowercased action, instrument or body-part name. The record-method and
     * initialdata checks in applyFilter are not applied here.
     */
    private boolean matchesFilter(String deviceClass, String actionName, String instrumentName, String bodyPartName) {
        int deviceValue = MethodCollectionUtil.getDeviceInt(requireContext(), deviceClass);
        boolean matchesDevice = deviceClassifications.contains(deviceValue);
        if (actionAttribution == 0) {
            if (matchesDevice) {
                return actionName.toLowerCase().contains(searchText) || instrumentName.toLowerCase().contains(searchText)
                        || bodyPartName.toLowerCase().contains(searchText);
            } else {
                return false;
            }
        } else {
            if (matchesDevice) {
                return actionName.toLowerCase().contains(searchText) || instrumentName.toLowerCase().contains(searchText)
                        || bodyPartName.toLowerCase().contains(searchText);
            } else {
                return false;
            }
        }
    }

    /**
     * 按搜索文字和筛选条件设置各动作是否显示
     */
    private void applyFilter(String text) {
        // A null text becomes an empty search, which every name contains.
        if (text != null) {
            searchText = text.toLowerCase();
        } else {
            searchText = "";
        }
        for (int i = 0; i < groups.size(); i++) {
            // Prefixing "" turns a null name into the string "null" instead of throwing when it is
            // lowercased.
            String groupName = "" + groups.get(i).getName();
            for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                int deviceValue = MethodCollectionUtil.getDeviceInt(requireContext(),
                        groups.get(i).getItems().get(j).getInstrumentType());
                ActionGroup.ActionItem item = groups.get(i).getItems().get(j);
                String name = "" + item.getName();
                String instrumentName = "" + item.getInstrumentName();
                int itemRecordMethod = item.getRecordMethod();
                boolean matchesDevice = deviceClassifications.contains(deviceValue);
                // Text matches on action name, instrument name or group title; for example, the
                // search "press" shows "Bench Press" in any group.
                boolean matchesText = name.toLowerCase().contains(searchText)
                        || instrumentName.toLowerCase().contains(searchText)
                        || groupName.toLowerCase().contains(searchText);
                // Example: with recordingMethodValue 2, an item whose record method is 1 is hidden
                // whatever its text.
                boolean matchesRecordMethod = recordingMethodValue == 0 || itemRecordMethod == recordingMethodValue;
                if (actionAttribution == 0) {
                    item.setVisible(matchesRecordMethod && matchesDevice && matchesText);
                } else if (actionAttribution == 1) {
                    String initialData = item.getInitialData();
                    // Attribution 1 keeps only items whose initialdata is "-1", and attribution 2
                    // those with "-2"; both still need the record-method, device and text checks.
                    item.setVisible(matchesRecordMethod && initialData.equals("-1") && matchesDevice && matchesText);
                } else if (actionAttribution == 2) {
                    String initialData = item.getInitialData();
                    item.setVisible(matchesRecordMethod && initialData.equals("-2") && matchesDevice && matchesText);
                }
            }
        }
        // 搜索或筛选时隐藏最近使用的动作
        if ((searchText.length() != 0 || deviceClassifications.size() < 3 || actionAttribution != 0 || recordingMethodValue != 0)
                && groups.get(0).getName().equals(getString(R.string.ActionPage_Recently))
                && groups.get(0).getItems() != null && groups.get(0).getItems().size() > 0) {
            // Hides every recent item while any filter is active (non-empty search, fewer than
            // three device classes, nonzero attribution or record method), so each action is not
            // shown twice.
            for (int i = 0; i < groups.get(0).getItems().size(); i++) {
                groups.get(0).getItems().get(i).setVisible(false);
            }
        }
        // The adapter is null until handler case 0 has run, and in that case the notify is
        // skipped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        boolean isSearchActionSport = false;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getItems() != null && groups.get(i).getItems().size() > 0) {
                for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                    if (groups.get(i).getItems().get(j).isVisible()) {
                        isSearchActionSport = true;
                    }
                }
            }
        }
        if (isSearchActionSport) {
            noActionRelativeLayout.setVisibility(View.GONE);
        } else {
            noActionRelativeLayout.setVisibility(View.VISIBLE);
            // Shows the text argument as given, not the lowercased searchText.
            searchActionTextView.setText(text);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Opens the custom-action creation screen, passing EnterWay "ActionLibrary".
        switch (v.getId()) {
            case R.id.btn_custom_action:
                Intent intent = new Intent(getContext(), CreateCustomizeActionActivity.class);
                intent.putExtra("EnterWay", "ActionLibrary");
                startActivity(intent);
                break;
        }
    }

    /**
     * Looks up the action's initialdata, then picks hideSport when sportitem rows refer to this
     * action and hideSportAlt otherwise. Nothing happens when sportarray has no row for the id.
     */
    @SuppressLint("Range")
    private void processHiddenSport(String actionId) {
        List<String> parameters = new ArrayList<>();
        String phoneChangeTime;
        String upload = null;
        Cursor cursor = null;
        Cursor cursor1 = null;
        // The change time is formatted as yyyy-MM-dd'T'HH:mm:ss in the GMT+08 zone, and the same
        // string is used for the local update and for the server calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        phoneChangeTime = sdf.format(new Date());
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select initialdata from sportarray where onlyoneid=?", new String[]{actionId});
        } else {
            cursor = SQLiteInstrumentation.rawQuery(database, "select initialdata from sportarray where onlyoneid=?", new String[]{actionId});
        }
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // When several rows match, the last row's initialdata is kept.
                upload = cursor.getString(0);
            }
            if (!(database instanceof SQLiteDatabase)) {
                cursor1 = database.rawQuery("select sportid from sportitem where sportid=?", new String[]{actionId});
            } else {
                cursor1 = SQLiteInstrumentation.rawQuery(database, "select sportid from sportitem where sportid=?", new String[]{actionId});
            }
            if (cursor1 != null && cursor1.getCount() > 0) {
                while (cursor1.moveToNext()) {
                    String sportid = cursor1.getString(0);
                    parameters.add(sportid);
                }
                hideSport(phoneChangeTime, actionId, upload);
            } else {
                hideSportAlt(phoneChangeTime, actionId, upload);
            }
            if (cursor1 != null) cursor1.close();
        }
        if (cursor != null) cursor.close();
    }

    private void hideSport(String phoneChangeTime, final String actionId, final String upload) {
        // The Boolean true is bound by SQLite as 1, so the loaders, which select ishide '0', stop
        // showing the action.
        Object[] bindArgs = {true, phoneChangeTime, actionId};
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL("update sportarray set ishide=? ,changetime=? where onlyoneid=?", bindArgs);
        } else {
            SQLiteInstrumentation.execSQL(database, "update sportarray set ishide=? ,changetime=? where onlyoneid=?", bindArgs);
        }
        // Syncs only when the login status is 0, on a new thread, and only if the network is
        // connected when that thread runs.
        if (UserPreferences.getLoginStatus() == 0) {
            new Thread() {
                @Override
                public void run() {
                    SQLiteHelper dbHelper = SQLiteHelper.getInstance(getActivity());
                    if (dbHelper.isNetworkConnected(getActivity())) {
                        // Actions whose initialdata is neither "-1" nor "-2" are keyed on the
                        // server as the user's uuid followed by the action id; "-1" and "-2"
                        // actions use the bare id. An existing server record is updated, otherwise
                        // the action is uploaded with flag "1".
                        if (!upload.equals("-1") && !upload.equals("-2")) {
                            if (DBUtil.judgeSportIsExist(UserPreferences.getUuid(), UserPreferences.getUuid() + actionId) != null) {
                                DBUtil.updateSportInfo(UserPreferences.getUuid(), UserPreferences.getUuid() + actionId, phoneChangeTime);
                            } else {
                                uploadSportInfo(actionId, upload, phoneChangeTime, "1");
                            }
                        } else {
                            if (DBUtil.judgeSportIsExist(UserPreferences.getUuid(), actionId) != null) {
                                DBUtil.updateSportInfo(UserPreferences.getUuid(), actionId, phoneChangeTime);
                            } else {
                                uploadSportInfo(actionId, upload, phoneChangeTime, "1");
                            }
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Same local hide as hideSport. The server sync differs only for initialdata "-1" or "-2": an
     * existing record goes through updateSportInfoTwo, and a missing one is uploaded with flag
     * "2".
     */
    private void hideSportAlt(String phoneChangeTime, final String actionId, final String upload) {
        Object[] bindArgs = {true, phoneChangeTime, actionId};
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL("update sportarray set ishide=? ,changetime=? where onlyoneid=?", bindArgs);
        } else {
            SQLiteInstrumentation.execSQL(database, "update sportarray set ishide=? ,changetime=? where onlyoneid=?", bindArgs);
        }
        if (UserPreferences.getLoginStatus() == 0) {
            new Thread() {
                @Override
                public void run() {
                    if (!upload.equals("-1") && !upload.equals("-2")) {
                        SQLiteHelper dbHelper = SQLiteHelper.getInstance(getActivity());
                        if (dbHelper.isNetworkConnected(getActivity())) {
                            if (DBUtil.judgeSportIsExist(UserPreferences.getUuid(), UserPreferences.getUuid() + actionId) != null) {
                                DBUtil.updateSportInfo(UserPreferences.getUuid(), UserPreferences.getUuid() + actionId, phoneChangeTime);
                            } else {
                                uploadSportInfo(actionId, upload, phoneChangeTime, "1");
                            }
                        }
                    } else {
                        SQLiteHelper dbHelper = SQLiteHelper.getInstance(getActivity());
                        if (dbHelper.isNetworkConnected(getActivity())) {
                            if (DBUtil.judgeSportIsExist(UserPreferences.getUuid(), actionId) != null) {
                                DBUtil.updateSportInfoTwo(UserPreferences.getUuid(), actionId, phoneChangeTime);
                            } else {
                                uploadSportInfo(actionId, upload, phoneChangeTime, "2");
                            }

                        }
                    }
                }
            }.start();
        }
    }

    /**
     * 运动在后台库不存在时 将运动信息上传到后台
     *
     * @param actionId        数据库对应id
     * @param upload          运动的初始数据标识
     * @param phoneChangeTime 修改时间
     * @param flag            标识位 为 "1" 时删除标记为 no 否则为 delete
     */
    @SuppressLint("ShowToast")
    private void uploadSportInfo(String actionId, String upload, String phoneChangeTime, String flag) {
        // 获取运动图片
        Cursor cursor = null;
        // settingImage is "yes" when any sportimage row refers to this action, otherwise "no".
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select onlyoneid from sportimage where sportinfo=?", new String[]{actionId});
        } else {
            cursor = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from sportimage where sportinfo=?", new String[]{actionId});
        }
        String settingImage;
        if (cursor != null && cursor.getCount() > 0) {
            settingImage = "yes";
        } else {
            settingImage = "no";
        }
        if (cursor != null)
            cursor.close();
        Cursor cursor1 = null;
        if (!(database instanceof SQLiteDatabase)) {
            cursor1 = database.rawQuery("select bodyimage,bodypart,name,recordmethod," +
                    "remark,titleimage,instrument,muscles,mainmuscle,decrease,increase from sportarray where onlyoneid=?", new String[]{actionId});
        } else {
            cursor1 = SQLiteInstrumentation.rawQuery(database, "select bodyimage,bodypart,name,recordmethod," +
                    "remark,titleimage,instrument,muscles,mainmuscle,decrease,increase from sportarray where onlyoneid=?", new String[]{actionId});
        }

        // The fields read here feed the upload parameters below; without a matching sportarray
        // row, nothing is sent.
        if (cursor1 != null && cursor1.getCount() > 0) {
            while (cursor1.moveToNext()) {
                bodyImage = cursor1.getString(0);
                bodyPart = cursor1.getString(1);
                actionName = cursor1.getString(2);
                recordMethod = cursor1.getString(3);
                remark = cursor1.getString(4);
                titleImage = cursor1.getString(5);
                instrument = cursor1.getString(6);
                muscles = cursor1.getString(7);
                mainMuscle = cursor1.getString(8);
                decrease = cursor1.getString(9);
                increase = cursor1.getString(10);
            }
            List<String> params = new ArrayList<>();
            String uploadSportId;
            String upload_user_id;
            String phoneOriginalData;
            // For "-1" and "-2", the server id is the bare action id and the original time is the
            // change time. Any other value uses uuid plus id and a fixed epoch time; for example,
            // uuid "u" and id "7" give "u7".
            if (upload.equals("-1") || upload.equals("-2")) {
                uploadSportId = actionId;
                upload_user_id = UserPreferences.getUuid();
                phoneOriginalData = phoneChangeTime;
            } else {
                uploadSportId = UserPreferences.getUuid() + actionId;
                upload_user_id = UserPreferences.getUuid();
                phoneOriginalData = "1970-01-01T00:00:00";
            }
            // The parameter list is positional, 0 to 24, so DBUtil.insetDeleteActionInfo reads it
            // by index and new values must keep this order.
            params.add(0, uploadSportId);
            params.add(1, upload_user_id);
            params.add(2, phoneOriginalData);
            params.add(3, phoneChangeTime);
            params.add(4, settingImage);
            params.add(5, "no");
            params.add(6, phoneChangeTime);
            params.add(7, bodyImage);
            params.add(8, bodyPart);
            params.add(9, "no");
            // Each branch stores a value equal to upload at position 10.
            if (upload.equals("-1")) {
                params.add(10, "-1");
            } else if (upload.equals("-2")) {
                params.add(10, "-2");
            } else {
                params.add(10, upload);
            }
            params.add(11, "yes");
            // Position 12 is "no" for flag "1" and "delete" for any other flag.
            if (flag.equals("1")) {
                params.add(12, "no");
            } else {
                params.add(12, "delete");
            }
            String sportnameEncode;
            try {
                // URLEncoder writes spaces as '+', and the replace turns them into %20; for
                // example, "Leg Press" becomes "Leg%20Press". If encoding fails, an empty string
                // is sent.
                sportnameEncode = URLEncoder.encode(actionName, "UTF-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                sportnameEncode = "";
            }
            String remarkEncode;
            try {
                remarkEncode = URLEncoder.encode(remark, "UTF-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                remarkEncode = "";
            }
            params.add(13, sportnameEncode);
            params.add(14, recordMethod);
            params.add(15, remarkEncode);
            params.add(16, titleImage);
            params.add(17, "");
            params.add(18, "");
            // Instrument and muscle ids are turned into JSON through database lookups; the muscle
            // JSON is trimmed on the next line before it is sent.
            instrumentJson = MethodCollectionUtil.changeInstrumentDateToJson(database, instrument);
            muscleJson = MethodCollectionUtil.changeMuscleDateToJson(database, muscles);
            params.add(19, instrumentJson);
            // Drops the first four characters and the last one. Example: length 30 keeps indices 4
            // to 28, which is 25 characters. No secondary muscles ("[]") is sent as it is.
            String muscleGroupJson = muscleJson.equals("[]") ? muscleJson : muscleJson.substring(4, muscleJson.length() - 1);
            params.add(20, muscleGroupJson);
            // Positions 21 and 24 are JSON built from further lookups keyed by the action id and
            // the main muscle id.
            params.add(21, MethodCollectionUtil.changeUnderstandingInfotoJson(database, actionId));
            params.add(22, decrease);
            params.add(23, increase);
            params.add(24, MethodCollectionUtil.changeMianMuscleDateToJson(database, mainMuscle));
            SQLiteHelper dbHelper = SQLiteHelper.getInstance(getActivity());
            // The network is checked again here; offline, only a toast is shown and nothing is
            // sent.
            if (!dbHelper.isNetworkConnected(getActivity())) {
                Toast.makeText(getContext(), getString(R.string.ConnectNet), Toast.LENGTH_SHORT).show();
            } else {
                String result = DBUtil.insetDeleteActionInfo(params);
                // For "-1" and "-2" actions, a server result of "1" marks the local row with
                // upload "1".
                if (upload.equals("-1") || upload.equals("-2")) {
                    if (result.equals("1")) {
                        Object[] bindArgs = {"1", actionId};
                        if (!(database instanceof SQLiteDatabase)) {
                            database.execSQL("update sportarray set upload=? where onlyoneid=?", bindArgs);
                        } else {
                            SQLiteInstrumentation.execSQL(database, "update sportarray set upload=? where onlyoneid=?", bindArgs);
                        }
                    }
                }
            }
        }
        // cursor1 is closed whether or not a row was found.
        if (cursor1 != null)
            cursor1.close();
    }

}
