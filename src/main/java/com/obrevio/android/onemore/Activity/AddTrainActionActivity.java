/*
 * Shows the workout actions stored in SQLite, grouped by body part, and lets the user search,
 * filter and check them, then hands the chosen action ids back to the calling screen. onCreate
 * runs the setup in a fixed order. setupViews fills bodyParts, loadActionsByBodyPart builds one
 * ActionGroup per label, and loadFrequentActions fills or drops the leading Recently group.
 * setupLayoutManager then posts the message that creates the adapter, and registerCallbacks hooks
 * this screen into CallbackRegistry. All steps share the actionGroups list: each item's checked
 * and searchMatched flags drive the adapter, the filter and the bottom count bar.
 * selectedActionNames collects the checked ids that onClick returns through a result intent or an
 * AppDataManager callback.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.Adapter.AddTrainActionAdapter;
import com.obrevio.android.onemore.Dialog.BasicScreeningDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.ActionSideBarView;
import com.obrevio.android.onemore.model.ActionGroup;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.AutoHideIMEHelper;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The screen's behaviour branches on enterWay throughout. "Add" allows many checked actions.
 * "Replacement", "AEROBIC_ADD" and "AEROBIC_REPLACEMENT" keep at most one action checked.
 */
@Instrumented
public class AddTrainActionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance. onCreate assigns it, and it is read by both
     * loaders, by the filter-free lookups in onRecord, and by the MethodCollectionUtil helpers.
     */
    private static SQLiteDatabase database;

    @BindView(R.id.backTo_pre_image)
    public ImageView backToPreImage;
    @BindView(R.id.title_name)
    public TextView titleText;
    @BindView(R.id.filter_relative)
    public RelativeLayout filterRelative;
    @BindView(R.id.search_action_name_et)
    public EditText searchActionEditText;
    @BindView(R.id.clear_action_name_image)
    public ImageView clearActionNameImage;
    @BindView(R.id.no_action_RelativeLayout)
    public RelativeLayout noActionRelativeLayout;
    /**
     * Fixed label order with Recently at index 0. Group index 0 is therefore the Recently group
     * until loadFrequentActions removes it, and filterActions relies on that position.
     */
    private String[] bodyPartArray;
    /**
     * Both are read from the launching intent and compared with equals() in many places, so the
     * extras must be present. enterWay selects the selection mode; sourceTag selects which result
     * code or AppDataManager callback onClick uses.
     */
    private String enterWay, sourceTag;
    /**
     * Recreated on each tap of the filter row; its choices come back through the
     * OnScheduleListener registered in registerCallbacks.
     */
    private BasicScreeningDialog filterDialog;
    /**
     * Working copy of bodyPartArray, used both to query groups and as the side bar letters.
     * Position i matches actionGroups position i, and both lose index 0 together when there is no
     * history.
     */
    private List<String> bodyParts = new ArrayList<>();
    @BindView(R.id.action_recyclerView)
    public RecyclerView actionRecyclerView;
    @BindView(R.id.indicatorbox)
    public View indicatorBox;
    @BindView(R.id.indicatorbox_image)
    public ImageView indicatorBoxImage;
    @BindView(R.id.indicatorbox_text)
    public TextView indicatorBoxText;
    /**
     * Created in setupLayoutManager and attached to the RecyclerView only when handler message 0
     * runs.
     */
    private LinearLayoutManager layoutManager;
    /**
     * The model shared with the adapter by reference, so in-place flag changes appear after a
     * notify call. A group whose body part has no rows keeps a null item list, which is why every
     * loop checks getActionItems() for null.
     */
    private List<ActionGroup> actionGroups = new ArrayList<>();
    /**
     * Stays null until handler message 0 is processed; filterActions checks for that before
     * notifying.
     */
    private AddTrainActionAdapter adapter;
    @BindView(R.id.action_side_bar_view)
    public ActionSideBarView actionSideBarView;
    /**
     * attributeFilter 0 accepts every action, 1 only items whose initialData is "-1", and 2 only
     * items whose initialData is "-2". recordingMethodFilter 0 accepts any record method; any
     * other value must equal the item's recordMethod.
     */
    private int attributeFilter = 0, recordingMethodFilter = 0;//筛选参数
    /**
     * Allowed device classes as returned by MethodCollectionUtil.getDeviceInt. onCreate seeds 0, 1
     * and 2. A size of 3 or more counts as "no device filter" when deciding whether Recently stays
     * visible.
     */
    private ArrayList<Integer> deviceClassFilter = new ArrayList<>();//筛选参数
    private List<String> actionNameList = new ArrayList<>();
    /**
     * Records whether the bottom count bar is visible, so the show and hide animations run only
     * when the checked count crosses zero, not on every change.
     */
    private boolean actionCountShown = false;
    @BindView(R.id.add_action_num_relative)
    public RelativeLayout addActionNumRelative;
    @BindView(R.id.add_action_num_text)
    public TextView addActionNumText;
    /**
     * Holds action ids, not names, in the order they were checked. onClick returns it as an
     * ArrayList, which works because the field is created as one.
     */
    private List<String> selectedActionNames = new ArrayList<>();
    @BindView(R.id.create_customActions_button)
    public Button createCustomActionsButton;
    /**
     * Trimmed text of the search box, kept so that a filter-dialog change can re-run filterActions
     * with the current keyword.
     */
    private String searchKeyword = "";//搜索关键词
    @BindView(R.id.search_action_name_)
    public TextView searchActionTextView;
    @BindView(R.id.m_scroll_view)
    public NestedScrollView mScrollView;

    /**
     * 所有回调函数统一放到这里
     */
    private void registerCallbacks(){
        // Called with a group index and an item index when a list row is tapped. The check flags
        // and the selection list are updated here, and all repainting goes through the handler.
        CallbackRegistry.getInstance().setScrollListener(new CallbackRegistry.OnScrollListener() {
            //当点击列表项时执行
            @Override
            public void onScroll(int parentPosition, int childPosition) {
                // Single-select modes: every checked item in all groups is cleared first and its
                // group repainted, and only then is the tapped item toggled.
                if (enterWay.equals("Replacement") || enterWay.equals("AEROBIC_ADD") || enterWay.equals("AEROBIC_REPLACEMENT")){
                    // The tapped item's state must be read before the clearing loop; afterwards it
                    // would always read as unchecked and the tap could never deselect it.
                    boolean isChecked = actionGroups.get(parentPosition).getActionItems().get(childPosition).isChecked();
                    //首先将所有已勾选的条目置为未勾选
                    for (int j = 0; j < actionGroups.size(); j++) {
                        // Groups without rows have a null list and are skipped.
                        if (actionGroups.get(j).getActionItems() != null) {
                            for (int k = 0; k < actionGroups.get(j).getActionItems().size(); k++) {
                                if (actionGroups.get(j).getActionItems().get(k).isChecked()) {//将已勾选置为未勾选
                                    actionGroups.get(j).getActionItems().get(k).setChecked(false);
                                    // One repaint message per unchecked item, carrying that item's
                                    // group index j, so the previously checked row loses its mark
                                    // even in another group.
                                    Message msg = new Message();
                                    msg.what = 1;
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("ChangePosition", j);
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                    }

                    //清空已选内容
                    selectedActionNames.clear();

                    //再将传回的项变为勾选
                    if (!isChecked) {//未勾选转为勾选
                        // Example: with item (2,0) checked, tapping item (3,1) clears (2,0),
                        // empties the list, then checks (3,1) and leaves the list as [id of
                        // (3,1)].
                        actionGroups.get(parentPosition).getActionItems().get(childPosition).setChecked(true);
                        selectedActionNames.add(actionGroups.get(parentPosition).getActionItems().get(childPosition).getActionId());
                    } else {
                        // Reached when the tapped item was already checked. The clearing loop has
                        // left it unchecked and the list was emptied above, so the tap ends with
                        // nothing selected.
                        String actionId = actionGroups.get(parentPosition).getActionItems().get(childPosition).getActionId();
                        if (selectedActionNames.size() > 0){
                            for (int i = 0; i < selectedActionNames.size(); i++) {
                                if (selectedActionNames.get(i).equals(actionId)){
                                    selectedActionNames.remove(i);
                                }
                            }
                        }

                    }
                }else if (enterWay.equals("Add")) {
                    // Add mode is a plain toggle: checking appends the id, and unchecking removes
                    // the first equal id from the list.
                    if (actionGroups.get(parentPosition).getActionItems().get(childPosition).isChecked()){
                        actionGroups.get(parentPosition).getActionItems().get(childPosition).setChecked(false);
                        selectedActionNames.remove(actionGroups.get(parentPosition).getActionItems().get(childPosition).getActionId());
                    }else {
                        actionGroups.get(parentPosition).getActionItems().get(childPosition).setChecked(true);
                        selectedActionNames.add(actionGroups.get(parentPosition).getActionItems().get(childPosition).getActionId());
                    }
                }

                // The tapped item's group is always repainted, whichever mode ran above.
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("ChangePosition",parentPosition);
                msg.setData(bundle);
                handler.sendMessage(msg);

                //更新待增加动作数目
                Message msg2 = new Message();
                // Message 2 recounts the checked items and updates the bottom bar.
                msg2.what = 2;
                handler.sendMessage(msg2);
            }
        });


        // Receives the three choices made in BasicScreeningDialog, stores them, and re-applies
        // them together with the current search keyword.
        CallbackRegistry.getInstance().setScheduleListener(new CallbackRegistry.OnScheduleListener() {
            @Override
            public void onSchedule(int mAttributeFilter, int mRecordingMethodFilter, ArrayList<Integer> mDeviceClassFilter) {
                attributeFilter = mAttributeFilter;
                recordingMethodFilter = mRecordingMethodFilter;
                // The dialog's list object replaces the field, so the size check in filterActions
                // now reads the user's choice.
                deviceClassFilter = mDeviceClassFilter;

                //筛选动作列表
                filterActions(searchKeyword);
            }
        });

        // Receives a newly created custom action and inserts it, already checked, into every group
        // whose body part label equals bodyPart.
        CallbackRegistry.getInstance().setRecordListener(new CallbackRegistry.OnRecordListener() {
            @Override
            public void onRecord(String mActionId, String mName, String bodyPart, String mInstrument, String mInstrumentName, String mMainMuscleId, String mMainMuscleName,String mMuscles, List<String> mMuscleIds, List<String> mMuscleNames, int mRecordMethodValue) {
                // gPos ends as the last matching group index; it stays 0 when no group matches,
                // and then no item is added.
                int gPos = 0;
                for (int i = 0; i < actionGroups.size(); i++) {
                    if (bodyPart.equals(actionGroups.get(i).getBodyPart())) {
                        gPos = i;
                        ActionGroup.ActionItem newActionItem = new ActionGroup.ActionItem();
                        newActionItem.setActionId(mActionId);//动作id
                        newActionItem.setName(mName);//动作名称
                        newActionItem.setBodyPart(bodyPart);//动作身体部位
                        // "-1" is the same initialData value that attributeFilter 1 selects, so
                        // the new action shows under that filter.
                        newActionItem.setInitialData("-1");//初始数据id
                        newActionItem.setInstrumentId(mInstrument);//动作器械id
                        newActionItem.setInstrumentName(mInstrumentName);//动作器械名
                        // Only the instrument type is looked up from the database; the names
                        // arrive from the caller.
                        newActionItem.setInstrumentType(MethodCollectionUtil.getInstrumentType(database,mInstrument));//器械种类
                        newActionItem.setMuscles(mMuscles);//动作肌肉id
                        newActionItem.setMuscleNames(mMuscleNames);//动作肌肉名
                        newActionItem.setMainMuscleId(mMainMuscleId);//主要肌肉id
                        newActionItem.setMainMuscleName(mMainMuscleName);//主要肌肉名
                        newActionItem.setFrequency(0);//使用频次
                        newActionItem.setSearchMatched(true);//是否搜索匹配
                        newActionItem.setChecked(true);
                        newActionItem.setRecordMethod(mRecordMethodValue);//记录方式id
                        newActionItem.setRecent(false);//是否是Recent
                        // A group loaded with no rows has a null list, so one is created before
                        // adding.
                        if (actionGroups.get(i).getActionItems() == null) {
                            actionGroups.get(i).setActionItems(new ArrayList<>());
                        }
                        actionGroups.get(i).getActionItems().add(newActionItem);
                    }
                }

                // Repaints the group that received the item, then recounts the checked items for
                // the bottom bar.
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("ChangePosition",gPos);
                msg.setData(bundle);
                handler.sendMessage(msg);

                Message msg2 = new Message();
                msg2.what = 2;
                handler.sendMessage(msg2);

                // The new id joins the selection so that the done bar returns it.
                selectedActionNames.add(mActionId);
            }
        });
    }

    /**
     * Messages are handled on the main thread after the current call returns. Code 0 attaches the
     * layout manager and adapter, code 1 repaints the item at the "ChangePosition" extra, and code
     * 2 refreshes the bottom count bar.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // layoutManager is set by setupLayoutManager just before it posts this
                    // message.
                    actionRecyclerView.setLayoutManager(layoutManager);
                    //重要：禁用RecyclerView的嵌套滚动功能,使RecyclerView的滚动交由外层容器处理
                    actionRecyclerView.setNestedScrollingEnabled(false);
                    // The adapter receives the same actionGroups list and enterWay, so later edits
                    // to the list need only a notify call.
                    adapter = new AddTrainActionAdapter(AddTrainActionActivity.this, actionGroups, enterWay);
                    actionRecyclerView.setAdapter(adapter);
                    break;
                case 1:
                    // The value is the group index that the callbacks put in the bundle.
                    int changePosition = msg.getData().getInt("ChangePosition");
                    adapter.notifyItemChanged(changePosition);
                    break;
                case 2:
                    //更新待增加动作数目
                    updateAddActionCount();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * onCreate方法：
     * 初始化组件
     * 注册回调
     * handler用于更新RecyclerView
     * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts the performance trace for this activity; AppInstrumentation.onActivityCreateEnd
        // closes it at the end of onCreate.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Dark status bar icons need API 23, so the status bar is set only from there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The flags below make the status bar opaque and tinted, and switch its icons to the
            // dark variant.
            Window window = getWindow();
            //取消状态栏和导航栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(getColor(R.color.page_gray_background_divider));
            //布局延伸到状态栏，并使用深色状态栏图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The layout must be inflated before ButterKnife.bind, or the @BindView fields would have
        // no views to attach to.
        setContentView(R.layout.activity_addtrain_action);
        // Wraps the content view using AutoHideIMEHelper before the views are bound.
        AutoHideIMEHelper.wrapActivityContent(this);
        ButterKnife.bind(this);

        // Opens the writable database once; every query on this screen goes through it.
        database = SQLiteHelper.getInstance(this).getWritableDatabase();

        //初始化数据
        bodyPartArray = new String[]{getString(R.string.Recently), getString(R.string.Chest), getString(R.string.Back), getString(R.string.Shoulder), getString(R.string.biceps), getString(R.string.triceps), getString(R.string.core), getString(R.string.accessory), getString(R.string.Unknown)};
        // Seeds all three device classes, so the first filterActions call hides nothing by device.
        deviceClassFilter.add(0);
        deviceClassFilter.add(1);
        deviceClassFilter.add(2);

        //接收上一页面传递过来的参数：来源页面及进入方式
        Intent intent = getIntent();
        // sourceTag tells onClick which result code or callback to use.
        sourceTag = intent.getStringExtra("add_train_action");
        // enterWay chooses the title, the selection mode and the bottom bar text.
        enterWay = intent.getStringExtra("enter_way");

        // Must run before loadActionsByBodyPart, because it fills bodyParts from bodyPartArray;
        // without it the loader would find no labels and build no groups.
        setupViews();

        //加载各身体部位的动作
        loadActionsByBodyPart();

        //加载频繁使用
        loadFrequentActions();

        //设置layoutManager
        setupLayoutManager();

        //设置侧边导航栏
        setupSideBarListener();

        //注册回调
        registerCallbacks();

        // Ends the create trace started at the top of onCreate.
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * updateAddActionCount方法：
     * 更新已选动作数量和位于页面底部滑块内的文本
     * */
    @SuppressLint("SetTextI18n")
    private void updateAddActionCount() {
        // Counts checked items across all groups, Recently copies included, since those are
        // separate objects with their own flag.
        int count = 0;
        for (int i = 0; i < actionGroups.size(); i++) {
            if (actionGroups.get(i).getActionItems() != null) {
                for (int j = 0; j < actionGroups.get(i).getActionItems().size(); j++) {
                    if (actionGroups.get(i).getActionItems().get(j).isChecked()) {//已勾选
                        count++;
                    }
                }
            }
        }

        // The bar animates in only on the transition from hidden; later count changes just update
        // the text.
        if (count > 0) {//有已勾选的
            if (!actionCountShown){//未展示中
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.page_display);
                animation.setDuration(240);
                addActionNumRelative.setVisibility(View.VISIBLE);
                addActionNumRelative.startAnimation(animation);
            }
            actionCountShown = true;

            // Example: in Add mode with 2 checked items the text becomes the Done string, then
            // "（2）", then the second tip string. The other modes show a fixed label.
            if (enterWay.equals("Add")) {
                addActionNumText.setText(getString(R.string.Done) + "（" + count + "）" + getString(R.string.InAddTrainActionActivityTipCountText2));
            } else if (enterWay.equals("Replacement")) {
                addActionNumText.setText(getString(R.string.Replace));
            } else if (enterWay.equals("AEROBIC_ADD")) {
                addActionNumText.setText(getString(R.string.Done));
            } else if (enterWay.equals("AEROBIC_REPLACEMENT")) {
                addActionNumText.setText(getString(R.string.Replace));
            }

        } else if (actionCountShown) {//无已勾选的&展示中
            // Runs only when the count drops to zero while the bar is shown, so the hide animation
            // does not replay.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.page_disappear);
            animation.setDuration(240);
            addActionNumRelative.setVisibility(View.GONE);
            addActionNumRelative.startAnimation(animation);
            actionCountShown = false;
        }
    }

    /**
     * filterActions方法：
     * 筛选动作列表
     * */
    private void filterActions(String searchKeyword) {
        // A null keyword becomes "", and contains("") is true for every string, so an empty search
        // matches everything.
        String newText = "";
        if (searchKeyword != null) {
            newText = searchKeyword.toLowerCase();
        }
        // An item is matched only when all of these hold: its device class is in
        // deviceClassFilter; its recordMethod equals recordingMethodFilter, when that is non-zero;
        // its initialData is "-1" or "-2", when attributeFilter is 1 or 2; and the keyword is
        // found, ignoring case, in its name, its instrument name or its group's body part.
        // Example: keyword "press", item "Bench Press" of device class 1, filters 0 and [0,1,2]
        // gives matched.
        for (int i = 0; i < actionGroups.size(); i++) {
            // The "" + prefix turns a null into the text "null" instead of throwing at
            // toLowerCase.
            String bodyPart = "" + actionGroups.get(i).getBodyPart();
            if (actionGroups.get(i).getActionItems() != null) {
                for (int j = 0; j < actionGroups.get(i).getActionItems().size(); j++) {
                    // Device class is derived from the item's instrument type through
                    // MethodCollectionUtil.getDeviceInt.
                    int deviceClass = MethodCollectionUtil.getDeviceInt(this, actionGroups.get(i).getActionItems().get(j).getInstrumentType());
                    String actionName = "" + actionGroups.get(i).getActionItems().get(j).getName();
                    String instrument = "" + actionGroups.get(i).getActionItems().get(j).getInstrumentName();
                    int recordMethodValue = actionGroups.get(i).getActionItems().get(j).getRecordMethod();
                    boolean check1 = deviceClassFilter.contains(deviceClass);
                    // An attributeFilter value other than 0, 1 or 2 matches none of these branches
                    // and leaves the item's previous flag unchanged.
                    if (attributeFilter == 0) {
                        if (recordingMethodFilter == 0) {
                            if (check1) {//器械分类符合筛选条件
                                if (actionName.toLowerCase().contains(newText.toLowerCase()) || instrument.toLowerCase().contains(newText.toLowerCase()) || bodyPart.toLowerCase().contains(newText.toLowerCase())) {//包含
                                    actionGroups.get(i).getActionItems().get(j).setSearchMatched(true);
                                } else {
                                    actionGroups.get(i).getActionItems().get(j).setSearchMatched(false);
                                }
                            } else {
                                actionGroups.get(i).getActionItems().get(j).setSearchMatched(false);
                            }
                        } else {
                            if (recordMethodValue == recordingMethodFilter) {
                                if (check1) {
                                    if (actionName.toLowerCase().contains(newText.toLowerCase()) || instrument.toLowerCase().contains(newText.toLowerCase()) || bodyPart.toLowerCase().contains(newText.toLowerCase())) {//包含
                                        actionGroups.get(i).getActionItems().get(j).setSearchMatched(true);
                                    } else {
                                        actionGroups.get(i).getActionItems().get(j).setSearchMatched(false);
                                    }
                                } else {
                                    actionGroups.get(i).getActionItems().get(j).setSearchMatched(false);
                                }
                            } else {
                                actionGroups.get(i).getActionItems().get(j).setSearchMatched(false);
                            }
                        }
                    } else if (attributeFilter == 1) {
                        // Here initialData must not be null, because equals is called on it.
                        String initialData = actionGroups.get(i).getActionItems().get(j).getInitialData();
                        if (recordingMethodFilter == 0) {
                            if (initialData.equals("-1")) {//自定义动作
                                if (check1) {
                                    if (actionName.toLowerCase().contains(newText.toLowerCase()) || instrument.toLowerCase().contains(newText.toLowerCase()) || bodyPart.toLowerCase().contains(newText.toLowerCase())) {//包含
                                        actionGroups.get(i).getActionItems().get(j).setSearchMatched(true);
                                    } else {
                                        actionGroups.get(i).getActionItems().get(j).setSearchMatched(false);
                                    }
                                } else {
                                    actionGroups.get(i).getActionItems().get(j).setSearchMatched(false);
                                }
                            } else {
                                actionGroups.get(i).getActionItems().get(j).setSearchMatched(false);
                            }
                        } else {
                            if (recordMethodValue == recordingMethodFilter) {
                                if (initialData.equals("-1")) {
                                    if (check1) {
                                        if (actionName.toLowerCase().contains(newText.toLowerCase()) || instrument.toLowerCase().contains(newText.toLowerCase()) || bodyPart.toLowerCase().contains(newText.toLowerCase())) {//包含
                                            actionGroups.get(i).getActionItems().get(j).setSearchMatched(true);
                                        } else {
                                            actionGroups.get(i).getActionItems().get(j).setSearchMatched(false);
                                        }
                                    } else {
                                        actionGroups.get(i).getActionItems().get(j).setSearchMatched(false);
                                    }
                                } else {
                                    actionGroups.get(i).getActionItems().get(j).setSearchMatched(false);
                                }
                            } else {
                                actionGroups.get(i).getActionItems().get(j).setSearchMatched(false);
                            }
                        }
                    } else if (attributeFilter == 2) {
                        String initialData = actionGroups.get(i).getActionItems().get(j).getInitialData();
                        if (recordingMethodFilter == 0) {
                            if (initialData.equals("-2")) {
                                if (check1) {
                                    if (actionName.toLowerCase().contains(newText.toLowerCase()) || instrument.toLowerCase().contains(newText.toLowerCase()) || bodyPart.toLowerCase().contains(newText.toLowerCase())) {//包含
                                        actionGroups.get(i).getActionItems().get(j).setSearchMatched(true);
                                    } else {
                                        actionGroups.get(i).getActionItems().get(j).setSearchMatched(false);
                                    }
                                } else {
                                    actionGroups.get(i).getActionItems().get(j).setSearchMatched(false);
                                }
                            } else {
                                actionGroups.get(i).getActionItems().get(j).setSearchMatched(false);
                            }
                        } else {
                            if (recordMethodValue == recordingMethodFilter) {
                                if (initialData.equals("-2")) {
                                    if (check1) {
                                        if (actionName.toLowerCase().contains(newText.toLowerCase()) || instrument.toLowerCase().contains(newText.toLowerCase()) || bodyPart.toLowerCase().contains(newText.toLowerCase())) {//包含
                                            actionGroups.get(i).getActionItems().get(j).setSearchMatched(true);
                                        } else {
                                            actionGroups.get(i).getActionItems().get(j).setSearchMatched(false);
                                        }
                                    } else {
                                        actionGroups.get(i).getActionItems().get(j).setSearchMatched(false);
                                    }
                                } else {
                                    actionGroups.get(i).getActionItems().get(j).setSearchMatched(false);
                                }
                            } else {
                                actionGroups.get(i).getActionItems().get(j).setSearchMatched(false);
                            }
                        }

                    }
                }
            }
        }

        // Recently is left alone when there is no keyword, all three device classes are allowed
        // and both filters are 0, or when group 0 is no longer the Recently group. Otherwise every
        // Recently copy is hidden; the originals in their body-part groups still show if they
        // match. Example: typing "a" hides Recently entirely. This line needs at least one group
        // in actionGroups.
        if ((newText.length() == 0 && deviceClassFilter.size() >= 3 && attributeFilter == 0 && recordingMethodFilter == 0) || !actionGroups.get(0).getBodyPart().equals(getString(R.string.Recently))) {//Recent
            //不搜索的时候也不筛选的时候展示Recent，否则隐藏
        } else {
            if (actionGroups.get(0).getActionItems() != null && actionGroups.get(0).getActionItems().size() > 0) {
                for (int i = 0; i < actionGroups.get(0).getActionItems().size(); i++) {
                    actionGroups.get(0).getActionItems().get(i).setSearchMatched(false);
                }
            }
        }

        // The adapter may not exist yet if filtering runs before handler message 0.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Scans for any matched item; when none is found the empty-state layout is shown and
        // echoes the keyword.
        boolean check = false;
        for (int i = 0; i < actionGroups.size(); i++) {
            if (actionGroups.get(i).getActionItems() != null && actionGroups.get(i).getActionItems().size() > 0) {
                for (int j = 0; j < actionGroups.get(i).getActionItems().size(); j++) {
                    if (actionGroups.get(i).getActionItems().get(j).isSearchMatched()){
                        check = true;
                    }
                }
            }
        }
        if (check) {//存在搜索条目
            noActionRelativeLayout.setVisibility(View.GONE);
        } else {
            noActionRelativeLayout.setVisibility(View.VISIBLE);
            // The text is shown only on the empty path.
            searchActionTextView.setText(searchKeyword);
        }
    }

    /**
     * 设置Indicatorbox的图标或文本
     * */
    private void updateIndicatorIcon(int position) {
        // position comes from adapter.findIndexByName and is used directly as a group index.
        String bodyPart = actionGroups.get(position).getBodyPart();
        // Recently and Unknown have no icon, so their first character is shown instead; this
        // requires a non-empty label.
        if (bodyPart.equals(getString(R.string.Recently)) || bodyPart.equals(getString(R.string.Unknown))) {//使用indicatorbox_text
            indicatorBoxImage.setVisibility(View.GONE);
            indicatorBoxText.setVisibility(View.VISIBLE);
            indicatorBoxText.setText(bodyPart.substring(0, 1));
        } else {//使用indicatorbox_image
            indicatorBoxImage.setVisibility(View.VISIBLE);
            indicatorBoxText.setVisibility(View.GONE);
            // Labels that match none of these keep whatever background the image already had.
            if (bodyPart.equals(getString(R.string.Chest))) {
                indicatorBoxImage.setBackgroundResource(R.mipmap.chest2);
            } else if (bodyPart.equals(getString(R.string.Back))) {
                indicatorBoxImage.setBackgroundResource(R.mipmap.back2);
            } else if (bodyPart.equals(getString(R.string.Shoulder))) {
                indicatorBoxImage.setBackgroundResource(R.mipmap.shoulder2);
            } else if (bodyPart.equals(getString(R.string.biceps))) {
                indicatorBoxImage.setBackgroundResource(R.mipmap.biceps2);
            } else if (bodyPart.equals(getString(R.string.triceps))) {
                indicatorBoxImage.setBackgroundResource(R.mipmap.triceps2);
            } else if (bodyPart.equals(getString(R.string.Core))) {
                indicatorBoxImage.setBackgroundResource(R.mipmap.core2);
            } else if (bodyPart.equals(getString(R.string.accessory))) {
                indicatorBoxImage.setBackgroundResource(R.mipmap.accessory2);
            }
        }
    }

    /**
     * 加载频繁使用动作列表
     */
    private void loadFrequentActions() {
        // Builds the Recently list in several steps. Each history row's "sportsitems" holds
        // &-separated ids that are looked up in sportitem.onlyoneid to get a sportid. The sportid
        // is kept only when its sportarray row has ishide "0". The kept ids are counted, and up to
        // three of them become Recently entries.
        List<String> sportitems = new ArrayList<>();
        List<String> sportids = new ArrayList<>();
        //从历史中查出历史记录里所有&分隔的单个训练项目id，放到列表中
        Cursor historyCursor = null;
        // Both branches run the same query; the instrumented one goes through
        // SQLiteInstrumentation so that the query is traced.
        if (!(database instanceof SQLiteDatabase)) {
            historyCursor = database.query("history", new String[]{"sportsitems"}, null, null, null, null, null);
        } else {
            historyCursor = SQLiteInstrumentation.query(database, "history", new String[]{"sportsitems"}, null, null, null, null, null);
        }
        while (historyCursor.moveToNext()) {
            String sportsitems1 = historyCursor.getString(historyCursor.getColumnIndex("sportsitems"));
            // Example: rows "a&b" and "c" give [a, b, c]. A value with no & yields a single
            // element.
            sportitems.addAll(Arrays.asList(sportsitems1.split("&")));
        }
        if (historyCursor != null) {
            historyCursor.close();
        }

        //根据历史中的训练项目id查询得到动作id
        Cursor hideCursor = null, sportItemCursor = null;
        // One sportitem query per history token; a token may map to several sportids.
        if (sportitems.size() > 0) {//如果有历史记录
            for (int i = 0; i < sportitems.size(); i++) {
                if (!(database instanceof SQLiteDatabase)) {
                    sportItemCursor = database.query("sportitem", new String[]{"sportid"}, "onlyoneid = ?", new String[]{sportitems.get(i)}, null, null, null);
                } else {
                    sportItemCursor = SQLiteInstrumentation.query(database, "sportitem", new String[]{"sportid"}, "onlyoneid = ?", new String[]{sportitems.get(i)}, null, null, null);
                }
                while (sportItemCursor.moveToNext()) {
                    String sportid = sportItemCursor.getString(sportItemCursor.getColumnIndex("sportid"));
                    if (!(database instanceof SQLiteDatabase)) {
                        hideCursor = database.rawQuery("select ishide from sportarray where onlyoneid=? ", new String[]{sportid});
                    } else {
                        hideCursor = SQLiteInstrumentation.rawQuery(database, "select ishide from sportarray where onlyoneid=? ", new String[]{sportid});
                    }
                    // A sportid repeats in sportids each time it occurs, and that repetition is
                    // what the counting step below measures.
                    if (null != hideCursor && hideCursor.getCount() > 0) {
                        while (hideCursor.moveToNext()) {
                            String ishide = hideCursor.getString(0);
                            if (ishide.equals("0")) {
                                sportids.add(sportid);
                            }
                        }

                    }
                    if (hideCursor != null) {
                        hideCursor.close();
                    }
                }
                if (sportItemCursor != null) {
                    sportItemCursor.close();
                }
            }
        }

        //对list中的id进行统计分析
        Map<String, Integer> sportsItemsMap = null;
        // Example: sportids [X, Y, X] gives the counts {X:2, Y:1}. The loops below use the
        // iteration order of the map returned by sortMapByValue, so that order decides which ids
        // come first.
        if (sportids.size() > 0) { //如果sportids有数据
            //统计list中各id的使用次数，并按次数排序
            Map<String, Integer> map = MethodCollectionUtil.frequencyOfListElements(sportids);
            sportsItemsMap = MethodCollectionUtil.sortMapByValue(map);
        }


        //用来存Recent动作的list
        List<ActionGroup.ActionItem> actionItemArrayList = new ArrayList<>();
        String ssportitemid = "";
        if (null != sportsItemsMap) {
            // The side bar first gets the full label list, Recently included.
            actionSideBarView.setSideBarMLetters(bodyParts);

            // maxNum is the entry count capped at 3: 1 gives 1, 2 gives 2, and 5 gives 3.
            int selectNum = sportsItemsMap.size();
            int maxNum = 0;
            if (selectNum == 1) {
                maxNum = 1;
            } else if (selectNum == 2) {
                maxNum = 2;
            } else if (selectNum >= 3) {
                maxNum = 3;
            }
            // First pass: writes each id's count into the frequency of every matching item in all
            // groups.
            for (Map.Entry<String, Integer> entry : sportsItemsMap.entrySet()) {
                ssportitemid = entry.getKey();
                Integer count = entry.getValue();
                for (int i = 0; i < actionGroups.size(); i++) {
                    if (actionGroups.get(i).getActionItems() != null) {
                        for (int j = 0; j < actionGroups.get(i).getActionItems().size(); j++) {
                            if (actionGroups.get(i).getActionItems().get(j).getActionId().equals(ssportitemid)) { //actionid
                                actionGroups.get(i).getActionItems().get(j).setFrequency(count);
                            }
                        }
                    }
                }
            }
            //上一步完成之后，每个动作的使用频次就确定了

            int i = 0;
            // Second pass: copies the fields of the item whose id equals the entry key; if several
            // groups hold that id, the last one found wins. With no match, the defaults remain:
            // empty strings, recordMethod 1 and matched true.
            for (Map.Entry<String, Integer> entry : sportsItemsMap.entrySet()) {
                i++;
                String sportItemId = entry.getKey();
                String sportitem = "";
                int frequency = 0;
                boolean isSearchCheck = true;
                boolean isCheck = false;
                String instrument = "";
                String instrumentName = "";
                String instrumentType2 = "";
                String muscle_id = "";
                String muscle_name = "";
                String initialdata_id = "";
                String muscles = "";
                List<String> muscleNames = new ArrayList<>();
                String bodypart_id = "";
                int recordMethodValue = 1;

                for (int j = 0; j < actionGroups.size(); j++) {
                    if (actionGroups.get(j).getActionItems() != null) {
                        for (int k = 0; k < actionGroups.get(j).getActionItems().size(); k++) {
                            if (sportItemId.equals(actionGroups.get(j).getActionItems().get(k).getActionId())) {
                                sportitem = actionGroups.get(j).getActionItems().get(k).getName();
                                bodypart_id = actionGroups.get(j).getActionItems().get(k).getBodyPart();
                                initialdata_id = actionGroups.get(j).getActionItems().get(k).getInitialData();
                                // The local names do not match the getters, but each value is
                                // passed back to the setter of the same field below, so the copy
                                // keeps every field in place.
                                muscle_id = actionGroups.get(j).getActionItems().get(k).getInstrumentId();
                                muscle_name = actionGroups.get(j).getActionItems().get(k).getInstrumentName();
                                instrumentType2 = actionGroups.get(j).getActionItems().get(k).getInstrumentType();
                                muscles = actionGroups.get(j).getActionItems().get(k).getMuscles();
                                muscleNames = actionGroups.get(j).getActionItems().get(k).getMuscleNames();
                                instrument = actionGroups.get(j).getActionItems().get(k).getMainMuscleId();
                                instrumentName = actionGroups.get(j).getActionItems().get(k).getMainMuscleName();
                                frequency = actionGroups.get(j).getActionItems().get(k).getFrequency();
                                isSearchCheck = actionGroups.get(j).getActionItems().get(k).isSearchMatched();
                                recordMethodValue = actionGroups.get(j).getActionItems().get(k).getRecordMethod();
                            }
                        }
                    }
                }

                ActionGroup.ActionItem newActionItem = new ActionGroup.ActionItem();
                newActionItem.setActionId(sportItemId);//动作id
                newActionItem.setName(sportitem);//动作名称
                newActionItem.setBodyPart(bodypart_id);//动作身体部位
                newActionItem.setInitialData(initialdata_id);//初始数据id
                newActionItem.setInstrumentId(muscle_id);//动作器械id
                newActionItem.setInstrumentName(muscle_name);//动作器械名
                newActionItem.setInstrumentType(instrumentType2);//器械种类
                newActionItem.setMuscles(muscles);//动作肌肉id
                newActionItem.setMuscleNames(muscleNames);//动作肌肉名
                newActionItem.setMainMuscleId(instrument);//主要肌肉id
                newActionItem.setMainMuscleName(instrumentName);//主要肌肉名
                newActionItem.setFrequency(frequency);//使用频次
                newActionItem.setSearchMatched(isSearchCheck);//是否搜索匹配
                // The copy is a separate object starting unchecked, so checking it does not check
                // the original row.
                newActionItem.setChecked(isCheck);//是否勾选
                newActionItem.setRecordMethod(recordMethodValue);//记录方式id
                newActionItem.setRecent(true);//是否是Recent
                actionItemArrayList.add(newActionItem);


                // i counts processed entries, so the loop stops after maxNum copies.
                if (i == maxNum) {
                    break;
                }
            }

            //设置Recent
            if (enterWay.equals("AEROBIC_ADD") || enterWay.equals("AEROBIC_REPLACEMENT")) {//是有氧则去掉Recent分组
                bodyParts.remove(0);
                actionSideBarView.setSideBarMLetters(bodyParts);
            } else {
                // Group 0 is the Recently group here, because bodyPartArray places it first.
                actionGroups.get(0).setActionItems(actionItemArrayList);
            }
        } else {
            // With no usable history, the Recently group and its label are removed together, so
            // the list and the side bar start at the first body part. This is why filterActions
            // checks the label of group 0.
            actionGroups.remove(0);
            bodyParts.remove(0);
            actionSideBarView.setSideBarMLetters(bodyParts);
        }

    }

    /**
     * 加载各身体部位动作列表
     */
    private void loadActionsByBodyPart() {
        // Rebuilds the groups from scratch: one per label in bodyParts, in the same order, each
        // filled from sportarray rows whose ishide is '0' and whose bodypart equals the label. The
        // labels come from getString, so the stored bodypart text must match them.
        actionGroups.clear();
        actionNameList.clear();
        Cursor cursor = null;
        if (bodyParts.size() > 0) {
            for (int i = 0; i < bodyParts.size(); i++) {//分组
                ActionGroup actionGroup = new ActionGroup();
                List<ActionGroup.ActionItem> actionItems = new ArrayList<>();
                actionGroup.setBodyPart(bodyParts.get(i));

                if (!(database instanceof SQLiteDatabase)) {
                    cursor = database.rawQuery("select onlyoneid,name,instrument,muscles,bodypart,initialdata,mainmuscle,recordmethod from sportarray where ishide='0' and bodypart=?", new String[]{bodyParts.get(i)});
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(database, "select onlyoneid,name,instrument,muscles,bodypart,initialdata,mainmuscle,recordmethod from sportarray where ishide='0' and bodypart=?", new String[]{bodyParts.get(i)});
                }
                // setActionItems is called only inside the row loop, so a group with no rows keeps
                // a null list.
                if (null != cursor && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        ActionGroup.ActionItem newActionItem = new ActionGroup.ActionItem();
                        newActionItem.setActionId(cursor.getString(0));//动作id
                        newActionItem.setName(cursor.getString(1));//动作名称
                        newActionItem.setInstrumentId(cursor.getString(2));//动作器械id
                        // Instrument name and type, and below the muscle names, each take an extra
                        // lookup per row through MethodCollectionUtil.
                        newActionItem.setInstrumentName(MethodCollectionUtil.getInstrumentName(database, cursor.getString(2)));//动作器械名
                        newActionItem.setInstrumentType(MethodCollectionUtil.getInstrumentType(database, cursor.getString(2)));//器械种类
                        newActionItem.setMuscles(cursor.getString(3));//动作肌肉id
                        // An empty or null muscles value stores null names instead of calling the
                        // lookup.
                        if (cursor.getString(3) != null && cursor.getString(3).length() > 0) {
                            String muscleIds = cursor.getString(3);
                            newActionItem.setMuscleNames(MethodCollectionUtil.getMuscleNameList(database, muscleIds));//动作肌肉名
                        } else {
                            newActionItem.setMuscleNames(null);//动作肌肉名
                        }
                        newActionItem.setBodyPart(cursor.getString(4));//动作身体部位
                        newActionItem.setInitialData(cursor.getString(5));//初始数据id
                        newActionItem.setMainMuscleId(cursor.getString(6));//主要肌肉id
                        newActionItem.setMainMuscleName(MethodCollectionUtil.getMuscleName(database, cursor.getString(6)));//主要肌肉名
                        newActionItem.setSearchMatched(true);//是否搜索匹配
                        newActionItem.setChecked(false);//是否勾选
                        newActionItem.setRecordMethod(cursor.getInt(7));//记录方式id
                        newActionItem.setRecent(false);//是否是Recent
                        actionItems.add(newActionItem);
                        // The same list object is set again for each row, so the group ends
                        // holding every row.
                        actionGroup.setActionItems(actionItems);
                    }
                }
                // Groups are added even when empty, which keeps group positions aligned with
                // bodyParts.
                actionGroups.add(actionGroup);//分组添加
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

    }

    /**
     * 设置后续recyclerView
     */
    private void setupLayoutManager() {
        //设置layoutManager
        layoutManager = new LinearLayoutManager(this);
        // A vertical list; the RecyclerView itself does not scroll, because the outer
        // NestedScrollView does.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //adapter --》handler --》recyclerView
        Message msg = new Message();
        // The adapter is built when the handler processes this message, after onCreate has
        // returned, so it sees the groups after loadFrequentActions has changed them.
        msg.what = 0;
        handler.sendMessage(msg);
    }

    /**
     * 设置侧边导航栏
     */
    private void setupSideBarListener() {
        //actionSideBarView
        actionSideBarView.setOnLetterChangeListener(new ActionSideBarView.OnLetterChangeListener() {
            // Fires when the side bar letter under the finger changes; it scrolls to that group
            // and shows the indicator box beside the finger.
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onLetterChange(String lastLetter, String letter, float workX, float workY, float letterSize) {
                // The adapter maps the label to its position; the same value is then used as a
                // group index in updateIndicatorIcon.
                int position = adapter.findIndexByName(letter);
                //recyclerView跳转
                LinearLayoutManager layoutManager = (LinearLayoutManager) actionRecyclerView.getLayoutManager();

                //换一种方式移动到指定位置（包含组头）
                View view = layoutManager.findViewByPosition(position);
                // findViewByPosition returns null for a row that is not laid out, and then no
                // scroll happens. Example: a view top of 800 and a button height of 120 scroll to
                // y 980.
                if (view != null) {
                    mScrollView.smoothScrollTo(0, (int) (view.getTop() + createCustomActionsButton.getHeight() * 1.5));
                }

                //使indicatorBox显示出来，或停留在当前位置
                indicatorBox.setVisibility(View.VISIBLE);
                // Picks the text or icon for the group at that position.
                updateIndicatorIcon(position);

                //设置indicatorBox展示的位置
                float screenWidth = getWindow().getDecorView().getWidth();
                // The box is letterSize × 2 sp wide, converted to px and aligned to the right
                // edge. Example: 1080 px screen width, 14 sp and a scale of 3 give 84 px, so x =
                // 996.
                float letterWidth = letterSize;//字母的宽度(单位为sp)
                float indicatorWidth = MethodCollectionUtil.sp2pxFloat(AddTrainActionActivity.this, letterWidth * 2);//indicatorbox的宽度
                float lastWidth = screenWidth - indicatorWidth;

                indicatorBox.setX(lastWidth);
                // Follows the touch vertically: the side bar's top plus workY, raised by 30 px.
                indicatorBox.setY(actionSideBarView.getTop() - 30 + workY);

                // Every letter change posts its own hide, so the box disappears 1.5 s after the
                // earliest pending post.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        indicatorBox.setVisibility(View.GONE);
                    }

                }, 1500);
            }

        });
    }

    /**
     * 设置页面
     */
    private void setupViews() {
        //（设置titleText.setText）
        if (enterWay.equals("Add")) {//添加动作
            // Add and Replacement show the filter row; the aerobic modes hide it, so their filters
            // stay at the defaults from onCreate.
            titleText.setText(getString(R.string.Add));
            filterRelative.setVisibility(View.VISIBLE);
        } else if (enterWay.equals("Replacement")) {//替换动作
            titleText.setText(getString(R.string.Replace_train_action));
            filterRelative.setVisibility(View.VISIBLE);
        } else if (enterWay.equals("AEROBIC_ADD")) {//添加动作
            titleText.setText(getString(R.string.Add));
            filterRelative.setVisibility(View.GONE);
        } else if (enterWay.equals("AEROBIC_REPLACEMENT")) {//替换动作
            titleText.setText(getString(R.string.Replace_train_action));
            filterRelative.setVisibility(View.GONE);
        }

        //清空已选内容
        selectedActionNames.clear();
        //底部已选动作数目栏设置不可见
        addActionNumRelative.setVisibility(View.GONE);

        //（设置返回按钮的点击回调方法）
        backToPreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //（设置List<String> bodyParts，存入各身体部位的名称）
        bodyParts.clear();
        bodyParts.addAll(Arrays.asList(bodyPartArray));

        //filterRelative
        filterRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens with the current filter values; its result comes back through
                // the schedule listener in registerCallbacks.
                filterDialog = new BasicScreeningDialog();//创建对象
                FragmentManager manager = getFragmentManager();
                if (manager != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EnterWay", "AddAction");
                    //传递参数
                    bundle.putInt("ActionAttribution", attributeFilter);
                    bundle.putInt("RecordingMethodValue", recordingMethodFilter);
                    bundle.putIntegerArrayList("DeviceClassification", deviceClassFilter);
                    filterDialog.setArguments(bundle);//放到dialog对象中
                    // The dialog is shown with the support fragment manager.
                    filterDialog.show(getSupportFragmentManager(), "BasicScreeningDialog");
                }
            }
        });


        //（设置createCustomActionsButton的图标）
        MethodCollectionUtil.addBlueButtonIcon(this, createCustomActionsButton, R.mipmap.add_button_2, R.string.CreateCustomActions);

        //指示框设置不可见
        indicatorBox.setVisibility(View.GONE);
        //noActionRelativeLayout
        noActionRelativeLayout.setVisibility(View.GONE);

        //searchActionEditText
        if (TextUtils.isEmpty(searchActionEditText.getText().toString())) {//文本为空
            // An empty box starts with the clear icon hidden; afterTextChanged keeps it in sync
            // from then on.
            clearActionNameImage.setVisibility(View.GONE);
        }

        clearActionNameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged, which hides this icon and
                // re-filters with an empty keyword.
                searchActionEditText.setText(null);
            }
        });

        searchActionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon tracks whether the box holds any text.
                if (s.length() > 0) {
                    clearActionNameImage.setVisibility(View.VISIBLE);
                } else {
                    clearActionNameImage.setVisibility(View.GONE);
                }

                // Trimmed, so input of only spaces becomes "" and shows every action.
                searchKeyword = searchActionEditText.getText().toString().trim();

                //筛选动作列表
                filterActions(searchKeyword);

            }
        });

        // Both views are routed to the activity's onClick.
        createCustomActionsButton.setOnClickListener(this);
        addActionNumRelative.setOnClickListener(this);
    }

    /**
     * 点击事件
     * add_action_num_relative：点击已选项目完成
     * create_customActions_button：点击创建自定义动作
     * */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Handles the create-custom-action button and the bottom done bar.
        switch (v.getId()) {
            case R.id.createCustomActionsButton://自定义动作
                // Opens the custom-action screen; the aerobic modes add the extra that marks the
                // new action as aerobic.
                Intent intent2 = new Intent(this, CreateCustomizeActionActivity.class);
                intent2.putExtra("EnterWay", "AddAction");
                if (enterWay.equals("AEROBIC_ADD") || enterWay.equals("AEROBIC_REPLACEMENT")) {
                    intent2.putExtra("Create_type", "AEROBIC");//标识为有氧的
                }
                startActivity(intent2);
                break;
            // In Add mode the result code depends on sourceTag, and every branch puts the id list
            // under "add_actions". An unknown sourceTag sets no result, but the activity still
            // finishes.
            case R.id.addActionNumRelative:
                if (enterWay.equals("Add")) {
                    if (sourceTag.equals("start_training_activity")) {
                        //添加
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("add_actions", (ArrayList<String>) selectedActionNames);
                        // Code 234 is used for the start_training_activity source.
                        setResult(234, intent);
                    } else if (sourceTag.equals("edit_training_plan_activity")) {
                        //添加
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("add_actions", (ArrayList<String>) selectedActionNames);
                        setResult(10011, intent);
                    } else if (sourceTag.equals("create_training_plan_activity")) {
                        //添加
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("add_actions", (ArrayList<String>) selectedActionNames);
                        setResult(10013, intent);

                    } else if (sourceTag.equals("edit_history_activity")) {
                        //添加
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("add_actions", (ArrayList<String>) selectedActionNames);
                        setResult(10016, intent);

                    } else if (sourceTag.equals("create_history_activity")) {
                        //添加
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("add_actions", (ArrayList<String>) selectedActionNames);
                        setResult(10018, intent);

                    } else if (sourceTag.equals("blank_training_activity")) {
                        //添加
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("add_actions", (ArrayList<String>) selectedActionNames);
                        setResult(10041, intent);
                    }
                } else if (enterWay.equals("Replacement")) {
                    // Replacement hands one id to a callback held by AppDataManager. With more
                    // than one id a toast is shown, and finish() below still runs.
                    if (sourceTag.equals("edit_train_plan_replacement")) {
                        if (selectedActionNames.size() > 1) {//无法替换多个动作
                            Toast.makeText(AddTrainActionActivity.this, getResources().getString(R.string.CannotChooseMoreThanOneAction), Toast.LENGTH_LONG).show();
                        } else {
                            // Each callback is fetched from the AppDataManager singleton and
                            // skipped when null.
                            AppDataManager.ActionAddListener2 actionAddListener2 = AppDataManager.getInstance().getActionAddListener2();
                            if (actionAddListener2 != null) {
                                actionAddListener2.onActionSelected(selectedActionNames.get(0));
                            }
                        }

                    } else if (sourceTag.equals("create_train_plan_replacement")) {
                        if (selectedActionNames.size() > 1) {//无法替换多个动作
                            Toast.makeText(AddTrainActionActivity.this, getResources().getString(R.string.CannotChooseMoreThanOneAction), Toast.LENGTH_LONG).show();
                        } else {
                            AppDataManager.CreatePlanCallback planCallback = AppDataManager.getInstance().getCreatePlanCallback();
                            if (planCallback != null) {
                                planCallback.onActionReplaced(selectedActionNames.get(0));
                            }
                        }

                    } else if (sourceTag.equals("start_train_replacement")) {
                        if (selectedActionNames.size() > 1) {//无法替换多个动作
                            Toast.makeText(AddTrainActionActivity.this, getResources().getString(R.string.CannotChooseMoreThanOneAction), Toast.LENGTH_LONG).show();
                        } else {//可以替换一个动作
                            AppDataManager.StartTrainCallback startTrainCallback = AppDataManager.getInstance().getStartTrainCallback();
                            if (startTrainCallback != null) {
                                startTrainCallback.onActionReplaced(selectedActionNames.get(0));
                            }
                        }
                    } else if (sourceTag.equals("edit_history_replacement")) {
                        if (selectedActionNames.size() > 1) {//无法替换多个动作
                            Toast.makeText(AddTrainActionActivity.this, getResources().getString(R.string.CannotChooseMoreThanOneAction), Toast.LENGTH_LONG).show();
                        } else {
                            AppDataManager.ActionAddListener2 actionAddListener2 = AppDataManager.getInstance().getActionAddListener2();
                            if (actionAddListener2 != null) {
                                actionAddListener2.onActionSelected(selectedActionNames.get(0));
                            }
                        }

                    } else if (sourceTag.equals("create_history_replacement")) {
                        if (selectedActionNames.size() > 1) {//无法替换多个动作
                            Toast.makeText(AddTrainActionActivity.this, getResources().getString(R.string.CannotChooseMoreThanOneAction), Toast.LENGTH_LONG).show();
                        } else {
                            AppDataManager.ActionAddListener2 actionAddListener2 = AppDataManager.getInstance().getActionAddListener2();
                            if (actionAddListener2 != null) {
                                actionAddListener2.onActionSelected(selectedActionNames.get(0));
                            }
                        }
                    } else if (sourceTag.equals("blank_train_plan_replacement")) {
                        if (selectedActionNames.size() > 1) {//无法替换多个动作
                            Toast.makeText(AddTrainActionActivity.this, getResources().getString(R.string.CannotChooseMoreThanOneAction), Toast.LENGTH_LONG).show();
                        } else {
                            // The blank-plan source uses the add callback even though this is the
                            // Replacement branch.
                            AppDataManager.AddActionListener addActionListener = AppDataManager.getInstance().getAddActionListener();
                            if (addActionListener != null) {
                                addActionListener.onActionAdded(selectedActionNames.get(0));
                            }
                        }
                    }
                } else if (enterWay.equals("AEROBIC_ADD") || enterWay.equals("AEROBIC_REPLACEMENT")) {
                    //返回所选的有氧动作
                    Intent intent = new Intent();
                    // Aerobic modes return only the first selected id, under "add_actions_id",
                    // with code 10021.
                    intent.putExtra("add_actions_id", selectedActionNames.get(0));
                    setResult(10021, intent);
                }
                // Runs after every done-bar branch, so the screen always closes here.
                finish();
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override brackets the superclass call with begin and end trace calls.
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        // Same begin and end trace bracketing around onResume.
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        // Same begin and end trace bracketing around onStart.
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
