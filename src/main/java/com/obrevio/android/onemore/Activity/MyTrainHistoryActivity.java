/*
 * Lists the user's saved workouts from two local SQLite tables, history and hiithistory, as one
 * scrolling list grouped by month, newest month first and newest entry first within each month.
 * onCreate opens the database, loadHistoryData fills the historyGroups list that the adapter
 * holds, and registerListeners installs callbacks on the AppDataManager and AppRegistry singletons
 * through which the rest of the app reports taps, edits, saves and deletions. Taps record the pair
 * selectedGroupIndex and selectedItemIndex, and the later callbacks for delete, update and revise
 * act on that stored pair, so a selection must come before them. Deletes run on a background
 * thread, while the in-memory list is patched at once and redrawn; onDestroy clears every callback
 * it set.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Adapter.HistoryDateAdapter;
import com.obrevio.android.onemore.Dialog.AddOrReviseDataDialog;
import com.obrevio.android.onemore.Dialog.CalendarDialog;
import com.obrevio.android.onemore.Dialog.DeleteHistoryDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.HistoryDateGroup;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * The activity is its own click listener for the back and calendar icons; all other user actions
 * reach it through the singleton callbacks set up in registerListeners.
 */
public class MyTrainHistoryActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView historyRecyclerView;
    private ImageView backButton;
    private ImageView calendarButton;
    private HistoryDateAdapter historyAdapter;
    /**
     * Static, so it outlives any single instance; onCreate assigns it and both delete methods take
     * their database handle from it.
     */
    private static SQLiteHelper dbHelper;
    /**
     * Handle opened in onCreate and used for the month queries in loadHistoryData and for the
     * writes in the revise callback.
     */
    private SQLiteDatabase database;
    private RelativeLayout emptyView;
    private CalendarDialog calendarDialog;
    private AddOrReviseDataDialog reviseDataDialog;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced; replacing it would leave the adapter showing the old list.
     */
    private List<HistoryDateGroup> historyGroups = new ArrayList<>();
    /**
     * Position of the tapped entry in historyGroups and in that group's item list; callbacks that
     * run later, such as delete or revise, read these to find their target.
     */
    private int selectedGroupIndex;
    private int selectedItemIndex;
    private float posterProgress;
    /**
     * Month prefixes of every row in both tables, one per row and so with repeats; distinctMonths
     * below keeps each prefix once.
     */
    private List<String> monthKeys = new ArrayList<>();
    private List<String> distinctMonths = new ArrayList<>();
    /**
     * Full createtime strings of every listed entry, later passed to the calendar dialog.
     */
    private List<String> createTimes = new ArrayList<>();
    private List<String> streetchCreateTimes = new ArrayList<>();
    /**
     * Scratch fields that loadHistoryData overwrites for each cursor row before copying them into
     * a HistoryAction.
     */
    private String selectedCreateTime;
    private int selectedAllTime;
    private String selectedName;
    private String selectedSportsItems;
    private String selectedOnlyOneId;
    private String selectedRemark;

    @SuppressLint("WrongViewCast")
    private void initViews() {
        // Views are looked up here, before loadHistoryData runs, because that method sets the
        // visibility of emptyView.
        backButton = (ImageView) findViewById(R.id.iv_myhistory_return);
        backButton.setOnClickListener(this);
        calendarButton = (ImageView) findViewById(R.id.iv_myhistory_calendar);
        calendarButton.setOnClickListener(this);
        emptyView = (RelativeLayout) findViewById(R.id.rl_empty);
        historyRecyclerView = (RecyclerView) findViewById(R.id.rv_myhistory_list);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyRecyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the list does not take part in a parent's
        // nested-scroll handling.
        historyRecyclerView.setNestedScrollingEnabled(false);
        // The adapter is built over historyGroups after loadHistoryData has already filled it, so
        // the first layout shows data with no extra notify.
        historyAdapter = new HistoryDateAdapter(this, historyGroups);
        historyRecyclerView.setAdapter(historyAdapter);
    }

    @SuppressLint("HandlerLeak")
    private final Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    historyAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Rebuilds historyGroups from scratch: collects month prefixes from both tables, removes
     * duplicates, orders them newest first, then queries each table once per month and merges the
     * rows into one group. All four lists are cleared first so a reload after a save does not
     * append to the old content.
     */
    private void loadHistoryData() {
        historyGroups.clear();
        distinctMonths.clear();
        createTimes.clear();
        monthKeys.clear();
        Cursor queryDate;
        String sql = "select createtime from history";
        queryDate = database.rawQuery(sql, null);
        if (queryDate != null && queryDate.getCount() > 0) {
            while (queryDate.moveToNext()) {
                // A createtime of the form yyyy-MM-ddTHH:mm:ss is cut at the T and its first seven
                // characters kept, giving the yyyy-MM month key.
                monthKeys.add(queryDate.getString(0).split("T")[0].substring(0, 7));
            }
        }
        if (queryDate != null) {
            queryDate.close();
        }

        String hiitSql = "select createtime from hiithistory";
        queryDate = database.rawQuery(hiitSql, null);
        if (queryDate != null && queryDate.getCount() > 0) {
            while (queryDate.moveToNext()) {
                monthKeys.add(queryDate.getString(0).split("T")[0].substring(0, 7));
            }
        }

        // The empty view depends on whether either table produced any row, so it is decided after
        // both queries.
        if (monthKeys.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        if (queryDate != null) {
            queryDate.close();
            queryDate = null;
        }
        // HashSet.add returns false for a prefix already seen, so distinctMonths keeps each month
        // once, in first-seen order until the sort below.
        Set<String> historyDateSet = new HashSet<String>();
        for (String str : monthKeys) {
            if (historyDateSet.add(str)) {
                distinctMonths.add(str);
            }
        }
        // Plain string order is enough because the keys are zero-padded yyyy-MM, where text order
        // and time order agree; reversing afterwards puts the latest month first.
        Comparator<String> netSortComparator = new Comparator<String>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(String str1, String str2) {
                return str1.compareTo(str2);
            }
        };
        Collections.sort(distinctMonths, netSortComparator);
        Collections.reverse(distinctMonths);
        Cursor cursor;
        for (int i = 0; i < distinctMonths.size(); i++) {
            HistoryDateGroup historydateGroup = new HistoryDateGroup();
            // Title is the month number, the day_unit string, a space and the year; parseInt drops
            // a leading zero, so month 07 shows as 7.
            historydateGroup.setTitle(Integer.parseInt(distinctMonths.get(i).substring(5, 7)) + getString(R.string.day_unit) + " " + distinctMonths.get(i).substring(0, 4));

            List<HistoryDateGroup.HistoryAction> itemList = new ArrayList<>();
            String sql1 = "select createtime,alltime,name ,onlyoneid," +
                    "remark,sportsitems,type,kilocalorie,heartrate from history " +
                    " where createtime like ? order by createtime desc";
            cursor = database.rawQuery(sql1, new String[]{distinctMonths.get(i) + "%"});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    selectedCreateTime = cursor.getString(0);
                    selectedAllTime = cursor.getInt(1);
                    selectedName = cursor.getString(2);
                    selectedOnlyOneId = cursor.getString(3);
                    selectedRemark = cursor.getString(4);
                    selectedSportsItems = cursor.getString(5);
                    String type = cursor.getString(6);
                    String kcal = cursor.getString(7);
                    String heart = cursor.getString(8);
                    // Stored type "1" becomes history type "2" and any other value, null included,
                    // becomes "1"; elsewhere type "1" opens the strength editor and poster, while
                    // "2" takes the distance dialog and the aerobic poster.
                    if (type != null && type.equals("1")) {
                        type = "2";
                    } else {
                        type = "1";
                    }
                    // Missing calories and heart rate are replaced with "0" and "120" so the edit
                    // dialog and the adapter always receive a string.
                    if(kcal == null){
                        kcal = "0";
                    }
                    if(heart == null){
                        heart = "120";
                    }
                    createTimes.add(selectedCreateTime);
                    HistoryDateGroup.HistoryAction item1 = new HistoryDateGroup.HistoryAction();
                    item1.setName(selectedName);
                    item1.setAllTime(selectedAllTime);
                    item1.setCreateTime(selectedCreateTime);
                    item1.setOnlyOneId(selectedOnlyOneId);
                    item1.setRemark(selectedRemark);
                    item1.setSportsItems(selectedSportsItems);
                    // isHiit "no" marks a row from the history table; the edit, click and delete
                    // callbacks branch on this flag.
                    item1.setIsHiit("no");
                    item1.setHistoryType(type);
                    item1.setKcal(kcal);
                    item1.setHeartRate(heart);
                    itemList.add(item1);
                }
            }
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            // Same query against hiithistory; its hiititemid column fills the sportsItems slot,
            // and the mapped type goes into hiitType instead of historyType.
            hiitSql = "select createtime,alltime,name ,onlyoneid,remark,hiititemid," +
                    "type,kilocalorie,heartrate  from hiithistory  where createtime like ? order by createtime desc";
            cursor = database.rawQuery(hiitSql, new String[]{distinctMonths.get(i) + "%"});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    selectedCreateTime = cursor.getString(0);
                    selectedAllTime = cursor.getInt(1);
                    selectedName = cursor.getString(2);
                    selectedOnlyOneId = cursor.getString(3);
                    selectedRemark = cursor.getString(4);
                    selectedSportsItems = cursor.getString(5);
                    String type = cursor.getString(6);
                    String kcal = cursor.getString(7);
                    String heart = cursor.getString(8);
                    // The same "1" to "2", else "1" mapping; for these rows a hiitType of "1"
                    // later opens the poster as HIIT and anything else as STRETCH.
                    if (type != null && type.equals("1")) {
                        type = "2";
                    } else {
                        type = "1";
                    }
                    if(kcal == null){
                        kcal = "0";
                    }
                    if(heart == null){
                        heart = "120";
                    }
                    createTimes.add(selectedCreateTime);
                    HistoryDateGroup.HistoryAction item1 = new HistoryDateGroup.HistoryAction();
                    item1.setName(selectedName);
                    item1.setAllTime(selectedAllTime);
                    item1.setCreateTime(selectedCreateTime);
                    item1.setOnlyOneId(selectedOnlyOneId);
                    item1.setRemark(selectedRemark);
                    item1.setSportsItems(selectedSportsItems);
                    item1.setIsHiit("yes");
                    item1.setHiitType(type);
                    item1.setKcal(kcal);
                    item1.setHeartRate(heart);
                    itemList.add(item1);
                }
            }
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            // Rows from both tables are merged by comparing createtime strings, then reversed, so
            // within a month the newest entry comes first whichever table it came from.
            Collections.sort(itemList, new Comparator<HistoryDateGroup.HistoryAction>() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public int compare(HistoryDateGroup.HistoryAction action1, HistoryDateGroup.HistoryAction action2) {
                    return action1.getCreateTime().compareTo(action2.getCreateTime());
                }
            });

            Collections.reverse(itemList);
            historydateGroup.setItems(itemList);
            historyGroups.add(historydateGroup);
        }
    }

    /**
     * Deletes one history row and its linked exercise rows on a new thread, then fires the
     * registry callbacks so other screens refresh. The caller has already removed the entry from
     * the list, so this does not touch historyGroups.
     */
    public void deleteAerobicHistory(final String onlyone) {
        final SQLiteDatabase myDB = dbHelper.getReadableDatabase();
        new Thread() {

            public void run() {
                int logintype = UserPreferences.getLoginStatus();

                if (logintype == 0) {
                    // Change time is formatted as yyyy-MM-ddTHH:mm:ss in the GMT+08 zone, the same
                    // shape as the stored createtime values.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    String changetime = sdf.format(new Date());
                    // Only when the login status is 0 and the network is up is the deletion
                    // recorded remotely: an existing remote record is marked deleted, otherwise
                    // MethodCollectionUtil.insertHistory is called with the "yes" flag and the
                    // change time.
                    if (SQLiteHelper.getInstance(MyTrainHistoryActivity.this).isNetworkConnected(MyTrainHistoryActivity.this)) {
                        if (DBUtil.judgeHistoryIsExist(UserPreferences.getUuid(), onlyone) != null) {
                            DBUtil.updateHistoryDeleteData(UserPreferences.getUuid(), onlyone, changetime);
                        } else {
                            MethodCollectionUtil.insertHistory(myDB, onlyone, "yes", changetime);
                        }

                    }

                }
                String historyitem = "";
                List<String> concurrentaerobic = new ArrayList<String>();
                String sqlItem = "select sportsitems from history where onlyoneid=?";
                Cursor findItem = myDB.rawQuery(sqlItem, new String[]{onlyone});
                if (findItem != null && findItem.getCount() > 0) {
                    // If several rows share the id, the last one read supplies the item list.
                    while (findItem.moveToNext()) {
                        historyitem = findItem.getString(0);
                    }
                }
                if (findItem != null) {
                    findItem.close();
                    findItem = null;
                }
                // sportsitems holds ids joined by &; each id removes its sportitem row and the
                // sportgroup rows that point at it. An empty string splits into a single empty id,
                // so one pass still runs.
                String[] split = historyitem.split("&");
                if (split != null && split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        concurrentaerobic.add(split[i]);
                    }
                }

                for (int i = 0; i < split.length; i++) {
                    String deleteSportItemSql = "delete from sportitem where onlyoneid=?";
                    myDB.execSQL(deleteSportItemSql, new String[]{split[i]});
                    String deleteHisGroupSql = "delete from sportgroup where sportitem=?";
                    myDB.execSQL(deleteHisGroupSql, new String[]{split[i]});
                }
                // The history row itself goes last, after the id list has been read from it.
                String sql = "delete from history where onlyoneid = ?";
                myDB.execSQL(sql, new Object[]{onlyone});

                // Each registry callback is optional and is called only when some screen has
                // registered it; they run on this background thread.
                AppRegistry.GridRefreshHandler dbDeleteListener = AppRegistry.getInstance().getGridRefreshHandler();
                if (dbDeleteListener != null) {
                    dbDeleteListener.onRefresh();
                }
                AppRegistry.ReloadHandler reloaderUI = AppRegistry.getInstance().getReloadHandler();
                if (reloaderUI != null) {
                    reloaderUI.onRefresh();
                }

                AppRegistry.NameHandler listener = AppRegistry.getInstance().getNameHandler();
                if (listener != null) {
                    listener.invoke(onlyone);
                }
                AppRegistry.OpenAction reloadUI = AppRegistry.getInstance().getOpenAction();
                if (reloadUI != null) {
                    reloadUI.invoke();

                }


            }
        }.start();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_myhistory_return:
                finish();
                break;
            case R.id.iv_myhistory_calendar:
                // A new dialog is built on each tap and given every loaded createtime under the
                // key "date"; the cast works because createTimes is created as an ArrayList.
                calendarDialog = new CalendarDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("date", (ArrayList<String>) createTimes);
                    calendarDialog.setArguments(bundle);
                    calendarDialog.show(getSupportFragmentManager(), "CalendarDialog");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Installs every callback through which other parts of the app talk to this screen; onDestroy
     * clears the same set, so a callback added here also needs a matching clear there.
     */
    private void registerListeners() {
        AppDataManager.getInstance().setOnItemActionListener(new AppDataManager.OnItemActionListener() {
            @Override
            public void onItemAction(String type, int groupIndex, int itemIndex) {
                // The selection is stored before branching so the later completion, update and
                // revise callbacks can find this entry again.
                selectedGroupIndex = groupIndex;
                selectedItemIndex = itemIndex;
                if (type.equals(getString(R.string.edit))) {
                    if (historyGroups.get(groupIndex).getItems().get(itemIndex).getIsHiit().equals("no")) {
                        if (historyGroups.get(groupIndex).getItems().get(itemIndex).getHistoryType().equals("1")) {
                            Intent intent = new Intent(MyTrainHistoryActivity.this, EditHistoryActivity.class);
                            intent.putExtra("historyName", historyGroups.get(groupIndex).getItems().get(itemIndex).getName());
                            intent.putExtra("historyAllTime", historyGroups.get(groupIndex).getItems().get(itemIndex).getAllTime());
                            intent.putExtra("historyRemark", historyGroups.get(groupIndex).getItems().get(itemIndex).getRemark());
                            intent.putExtra("historyCreateTime", historyGroups.get(groupIndex).getItems().get(itemIndex).getCreateTime());
                            intent.putExtra("historyOnlyOneId", historyGroups.get(groupIndex).getItems().get(itemIndex).getOnlyOneId());
                            // The editor is started only if the system resolves the intent, and an
                            // ActivityNotFoundException is caught so the tap does nothing instead
                            // of crashing.
                            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                }
                            }
                        } else {
                            // Entries of type "2" are edited in a dialog; the distance is not held
                            // in HistoryAction, so it is read from the database by the entry's id
                            // first.
                            String aerobichisDistance = MethodCollectionUtil.getAerobicHisDistance(database, historyGroups.get(groupIndex).getItems().get(itemIndex).getOnlyOneId());
                            reviseDataDialog = new AddOrReviseDataDialog();
                            if (getSupportFragmentManager() != null) {
                                Bundle bundle = new Bundle();
                                // EnterWay "MYHISTORY" tells the dialog where it was opened from;
                                // its changes come back through the MyHistoryReviseListener below.
                                bundle.putString("EnterWay", "MYHISTORY");
                                bundle.putInt("HisAllTime", historyGroups.get(groupIndex).getItems().get(itemIndex).getAllTime());
                                bundle.putString("HisDistance", aerobichisDistance);
                                bundle.putString("HisHeartraet", historyGroups.get(groupIndex).getItems().get(itemIndex).getHeartRate());
                                bundle.putString("HisKcal", historyGroups.get(groupIndex).getItems().get(itemIndex).getKcal());
                                reviseDataDialog.setArguments(bundle);
                                reviseDataDialog.show(getSupportFragmentManager(), "AddOrReviseDataDialog");
                            }
                        }
                    } else {
                        // HIIT entries open a separate editor; the mapped hiitType is passed on as
                        // hiit_plan_type together with the item id string.
                        String hiitPlanType = historyGroups.get(groupIndex).getItems().get(itemIndex).getHiitType();
                        Intent intent = new Intent(MyTrainHistoryActivity.this, EditHiitHistoryActivity.class);
                        intent.putExtra("hiitHistoryName", historyGroups.get(groupIndex).getItems().get(itemIndex).getName());
                        intent.putExtra("hiitHistoryAllTime", historyGroups.get(groupIndex).getItems().get(itemIndex).getAllTime());
                        intent.putExtra("hiitHistoryRemark", historyGroups.get(groupIndex).getItems().get(itemIndex).getRemark());
                        intent.putExtra("hiitHistoryOnlyOneId", historyGroups.get(groupIndex).getItems().get(itemIndex).getOnlyOneId());
                        intent.putExtra("hiitHistoryHiitItems", historyGroups.get(groupIndex).getItems().get(itemIndex).getSportsItems());
                        intent.putExtra("hiit_plan_type", hiitPlanType);
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                    }
                } else if (type.equals(getString(R.string.delete))) {
                    // The dialog only confirms; the delete itself runs in the CompletionAction
                    // below, using the selection stored above.
                    DeleteHistoryDialog deleteHistoryDialog = new DeleteHistoryDialog();
                    if (getSupportFragmentManager() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("EnterWay", "MyHistory");
                        bundle.putString("HistoryName", historyGroups.get(groupIndex).getItems().get(itemIndex).getName());
                        deleteHistoryDialog.setArguments(bundle);
                        deleteHistoryDialog.show(getSupportFragmentManager(), "DeleteHistoryDialog");
                    }
                }
            }
        });

        // Runs the delete for the stored selection: the row id is read before the item is removed,
        // because removing it first would hand the wrong entry, or none, to the delete. The
        // background delete is started but not waited for, so the list updates at once.
        AppRegistry.getInstance().setCompletionAction(new AppRegistry.CompletionAction() {
            @Override
            public void invoke() {
                if (historyGroups.get(selectedGroupIndex).getItems().get(selectedItemIndex).getIsHiit().equals("no")) {
                    deleteAerobicHistory(historyGroups.get(selectedGroupIndex).getItems().get(selectedItemIndex).getOnlyOneId());
                } else {
                    deleteHiitHistory(historyGroups.get(selectedGroupIndex).getItems().get(selectedItemIndex).getOnlyOneId());
                }
                historyGroups.get(selectedGroupIndex).getItems().remove(selectedItemIndex);
                // A month group left with no items is dropped so no empty header remains, and the
                // empty view returns once no groups are left.
                if (historyGroups.get(selectedGroupIndex).getItems().size() == 0) {
                    historyGroups.remove(selectedGroupIndex);
                }
                historyAdapter.notifyDataSetChanged();
                if (historyGroups.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same in-memory removal as the completion action but with no database delete, for a
        // deletion already carried out elsewhere.
        AppDataManager.getInstance().setOnItemRemovedListener2(new AppDataManager.OnItemRemovedListener2() {
            @Override
            public void onItemRemoved() {
                historyGroups.get(selectedGroupIndex).getItems().remove(selectedItemIndex);
                if (historyGroups.get(selectedGroupIndex).getItems().size() == 0) {
                    historyGroups.remove(selectedGroupIndex);
                }
                historyAdapter.notifyDataSetChanged();
                if (historyGroups.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        // A tap on an entry opens its summary poster: history type "1" and all HIIT rows use
        // PosterStrengthActivity with a TrainType extra, type "2" uses PosterAerobicActivity.
        AppDataManager.getInstance().setHistoryItemListener(new AppDataManager.HistoryItemListener() {
            @Override
            public void onHistoryItemClick(int groupIndex, int itemIndex) {
                selectedGroupIndex = groupIndex;
                selectedItemIndex = itemIndex;
                if (historyGroups.get(groupIndex).getItems().get(itemIndex).getIsHiit().equals("no")) {
                    if (historyGroups.get(groupIndex).getItems().get(itemIndex).getHistoryType().equals("1")) {
                        // Resets the poster progress before a strength poster is opened.
                        posterProgress = 0f;
                        Intent intent = new Intent(MyTrainHistoryActivity.this, PosterStrengthActivity.class);
                        intent.putExtra("HistoryId", historyGroups.get(groupIndex).getItems().get(itemIndex).getOnlyOneId());
                        intent.putExtra("EnterWay", "MyHistory");
                        intent.putExtra("TrainType", "TRAIN");
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                    } else {
                        Intent intent = new Intent(MyTrainHistoryActivity.this, PosterAerobicActivity.class);
                        intent.putExtra("AerobicHistoryId", historyGroups.get(groupIndex).getItems().get(itemIndex).getOnlyOneId());
                        intent.putExtra("EnterWay", "History");
                        startActivity(intent);
                    }
                } else {
                    String type = historyGroups.get(groupIndex).getItems().get(itemIndex).getHiitType();
                    Intent intent = new Intent(MyTrainHistoryActivity.this, PosterStrengthActivity.class);
                    intent.putExtra("HistoryId", historyGroups.get(groupIndex).getItems().get(itemIndex).getOnlyOneId());
                    intent.putExtra("EnterWay", "MyHistory");
                    // hiitType "1" is shown as HIIT and any other value as STRETCH.
                    if (type.equals("1")) {
                        intent.putExtra("TrainType", "HIIT");
                    } else {
                        intent.putExtra("TrainType", "STRETCH");
                    }
                    startActivity(intent);
                }
            }
        });

        // A new save changes which months exist, so the whole list is rebuilt from the database
        // rather than patched; the redraw goes through the handler so it runs on the main thread.
        AppDataManager.getInstance().setOnHistorySavedListener(new AppDataManager.OnHistorySavedListener() {
            @Override
            public void onHistorySaved(String createTime, String name, int duration, String onlyOneId, String remark, String sportsItems) {
                loadHistoryData();
                Message message = new Message();
                message.what = 1;
                refreshHandler.sendMessage(message);
            }
        });

        // Handled the same way as a save: full reload, then a redraw message.
        AppDataManager.getInstance().setOnHistoryChangedListener(new AppDataManager.OnHistoryChangedListener() {
            @Override
            public void onHistoryChanged(String createTime, String name, int duration, String onlyOneId, String remark, String sportsItems) {
                loadHistoryData();
                Message message = new Message();
                message.what = 1;
                refreshHandler.sendMessage(message);
            }
        });

        // Patches only the selected entry in memory with the new name, duration and item list;
        // nothing is re-read from the database.
        AppDataManager.getInstance().setOnHistoryUpdatedListener(new AppDataManager.OnHistoryUpdatedListener() {
            @Override
            public void onHistoryUpdated(String name, int allTime, String sportsItems) {
                historyGroups.get(selectedGroupIndex).getItems().get(selectedItemIndex).setAllTime(allTime);
                historyGroups.get(selectedGroupIndex).getItems().get(selectedItemIndex).setName(name);
                historyGroups.get(selectedGroupIndex).getItems().get(selectedItemIndex).setSportsItems(sportsItems);
                Message message = new Message();
                message.what = 1;
                refreshHandler.sendMessage(message);
            }
        });

        // Handles the distance dialog: the selected entry is patched in memory and redrawn first,
        // then the database is updated on the calling thread. Time is written to both tables,
        // distance only to sportgroup, and calories and heart rate only to history.
        AppDataManager.getInstance().setMyHistoryReviseListener(new AppDataManager.MyHistoryReviseListener() {
            @Override
            public void onHistoryRevised(int time, String distance, String bpm, String calories) {
                historyGroups.get(selectedGroupIndex).getItems().get(selectedItemIndex).setHeartRate(bpm);
                historyGroups.get(selectedGroupIndex).getItems().get(selectedItemIndex).setAllTime(time);
                historyGroups.get(selectedGroupIndex).getItems().get(selectedItemIndex).setKcal(calories);
                Message message = new Message();
                message.what = 1;
                refreshHandler.sendMessage(message);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String changetime = sdf.format(new Date());
                String onlyoneid = historyGroups.get(selectedGroupIndex).getItems().get(selectedItemIndex).getOnlyOneId();
                // The sportgroup row is found by the group id that
                // MethodCollectionUtil.getAerobicHisGroupId returns for this history id, not by
                // the history id itself.
                String groupid = MethodCollectionUtil.getAerobicHisGroupId(database, onlyoneid);
                String hissql = "update sportgroup set distance=?,sporttime=? where onlyoneid=?";
                database.execSQL(hissql, new Object[]{distance, time, groupid});
                String sql = "update history set changetime = ?,alltime = ?,kilocalorie = ?,heartrate=? where onlyoneid=?";
                database.execSQL(sql, new Object[]{changetime, time, calories, bpm, onlyoneid});
                // After the local update the change is passed to
                // MethodCollectionUtil.changeAerobicHisToDatabase with the same change time.
                MethodCollectionUtil.changeAerobicHisToDatabase(MyTrainHistoryActivity.this, database, onlyoneid, changetime);
            }
        });

        // Same in-memory patch as the revise callback but with no database write.
        AppDataManager.getInstance().setHistoryShareListener(new AppDataManager.HistoryShareListener() {
            @Override
            public void onDataRevised(int time, String distance, String bpm, String calories) {
                historyGroups.get(selectedGroupIndex).getItems().get(selectedItemIndex).setHeartRate(bpm);
                historyGroups.get(selectedGroupIndex).getItems().get(selectedItemIndex).setAllTime(time);
                historyGroups.get(selectedGroupIndex).getItems().get(selectedItemIndex).setKcal(calories);
                Message message = new Message();
                message.what = 1;
                refreshHandler.sendMessage(message);
            }
        });

    }

    /**
     * Deletes one HIIT history row and its hiititem rows on a new thread, then fires the
     * NameHandler and OpenAction callbacks. When logged in with status 0 and online, the deletion
     * is first reported remotely, by marking an existing remote record or by uploading the whole
     * row flagged as deleted.
     */
    private void deleteHiitHistory(final String onlyone) {
        final SQLiteDatabase myDB = dbHelper.getReadableDatabase();
        new Thread() {

            public void run() {

                if (UserPreferences.getLoginStatus() == 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    String changetime = sdf.format(new Date());
                    if (SQLiteHelper.getInstance(MyTrainHistoryActivity.this).isNetworkConnected(MyTrainHistoryActivity.this)) {
                        if (DBUtil.judgeHiitHistoryIsExist(UserPreferences.getUuid(), onlyone) != null) {
                            DBUtil.updateHiitHistoryDeleteData(UserPreferences.getUuid(), onlyone, changetime);
                        } else {
                            // No remote copy exists, so the full row is read locally to build one;
                            // if several rows match, the last row read wins.
                            String sql = "select remark,name,image,createtime,alltime,hiititemid,weekprogramid,hiitid,type  from hiithistory where onlyoneid=?";
                            Cursor finddata = myDB.rawQuery(sql, new String[]{onlyone});
                            if (finddata != null && finddata.getCount() > 0) {
                                String remark = "";
                                String name = "";
                                String url = "";
                                String createtime = "";
                                String alltime = "";
                                String hiititemid = "";
                                String weekprogramid = "";
                                String hiitid = "";
                                String type = "0";
                                while (finddata.moveToNext()) {
                                    remark = finddata.getString(0);
                                    name = finddata.getString(1);
                                    url = finddata.getString(2);
                                    createtime = finddata.getString(3);
                                    alltime = finddata.getString(4);
                                    hiititemid = finddata.getString(5);
                                    weekprogramid = finddata.getString(6);
                                    hiitid = finddata.getString(7);
                                    type = finddata.getString(8);
                                }
                                // DBUtil.insertHiitHistoryInfo takes its fields by position, so
                                // the order of these adds must not change: id, uuid, create time,
                                // change time, three flag strings, name, remark, image, duration,
                                // item JSON, week program id, hiit id and type.
                                List<String> list = new ArrayList<String>();
                                list.add(onlyone);
                                list.add(UserPreferences.getUuid());
                                list.add(createtime);
                                list.add(changetime);
                                list.add("no");
                                list.add("no");
                                list.add("yes");
                                String name1 = "";
                                String remark1 = "";
                                // URLEncoder writes spaces as + and the replace turns them into
                                // %20, so "Leg Day" becomes Leg%20Day; a literal + is encoded as
                                // %2B first and is not changed by the replace. If encoding throws,
                                // both values stay empty.
                                try {
                                    name1 = URLEncoder.encode(name,"UTF-8").replace("+","%20");
                                    remark1 = URLEncoder.encode(remark,"UTF-8").replace("+","%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                list.add(name1);
                                list.add(remark1);
                                // A null image becomes an empty string, and an empty or null type
                                // becomes "0", so every list slot holds a value.
                                if (url == null) {
                                    list.add("");
                                } else {
                                    list.add(url);
                                }
                                list.add(alltime);
                                // The hiititem rows are turned into JSON here, while they still
                                // exist; they are deleted further down.
                                String hiititemjson = MethodCollectionUtil.changeHiitItemInfoToJson(myDB, hiititemid);
                                list.add(hiititemjson);
                                list.add(weekprogramid);
                                list.add(hiitid);
                                if (type != null && type.length() > 0) {
                                    list.add(type);
                                } else {
                                    list.add("0");
                                }
                                DBUtil.insertHiitHistoryInfo(list);
                            }
                            if (finddata != null) {
                                finddata.close();
                            }
                        }
                    }
                }
                String sportsitem = "";
                String sqlItem = "select hiititemid from hiithistory where onlyoneid=?";
                Cursor findItem = myDB.rawQuery(sqlItem, new String[]{onlyone});
                if (findItem != null && findItem.getCount() > 0) {
                    while (findItem.moveToNext()) {
                        sportsitem = findItem.getString(0);
                    }
                }
                if (findItem != null) {
                    findItem.close();
                    findItem = null;
                }
                // hiititemid holds ids joined by &, and each id removes one hiititem row before
                // the hiithistory row itself is deleted.
                String[] split = sportsitem.split("&");
                for (int i = 0; i < split.length; i++) {
                    String deleteSportItemSql = "delete from hiititem where onlyoneid=?";
                    myDB.execSQL(deleteSportItemSql, new String[]{split[i]});
                }
                String sql1 = "delete from hiithistory where onlyoneid = ?";
                myDB.execSQL(sql1, new Object[]{onlyone});

                AppRegistry.NameHandler listener = AppRegistry.getInstance().getNameHandler();
                if (listener != null) {
                    listener.invoke(onlyone);
                }
                AppRegistry.OpenAction reloadUI = AppRegistry.getInstance().getOpenAction();
                if (reloadUI != null) {
                    reloadUI.invoke();
                }
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23, the window is set to draw its own white status bar; the second
        // setSystemUiVisibility replaces the flags of the first, leaving a light status bar with
        // layout under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_history);
        // Order matters: the database must be open before loadHistoryData, views must exist before
        // it toggles emptyView, and the list must be filled before the adapter is built.
        dbHelper = SQLiteHelper.getInstance(this);
        database = dbHelper.getReadableDatabase();
        initViews();
        loadHistoryData();
        initRecyclerView();
        registerListeners();
    }

    @Override
    protected void onDestroy() {
        // Every callback set in registerListeners is cleared so the singletons stop calling into
        // this activity after it is gone.
        AppDataManager.getInstance().setOnItemActionListener(null);
        AppRegistry.getInstance().setCompletionAction(null);
        AppDataManager.getInstance().setOnItemRemovedListener2(null);
        AppDataManager.getInstance().setHistoryItemListener(null);
        AppDataManager.getInstance().setOnHistorySavedListener(null);
        AppDataManager.getInstance().setOnHistoryChangedListener(null);
        AppDataManager.getInstance().setOnHistoryUpdatedListener(null);
        AppDataManager.getInstance().setMyHistoryReviseListener(null);
        AppDataManager.getInstance().setHistoryShareListener(null);
        // Pending redraw messages are dropped so none reaches the adapter after destruction.
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
