/*
 * Builds the screen for creating or editing either a weekly cycle with a date range or a folder,
 * each grouping training, aerobic, HIIT and stretch plans held in a local SQLite database.
 * onCreate reads the mode from intent extras, then initViews shapes the layout, loadCycleData
 * fills the fields and planList from the weekprogram, trainprogram and hiit tables when editing,
 * initPlanRecycler binds that same list to a draggable adapter, and registerCallbacks hooks
 * AppDataManager events that add, remove or change entries. UI refreshes go through uiHandler
 * messages. Saving starts a background thread that keeps selected plans by ID, copies unselected
 * ones under new IDs, writes the weekprogram row, notifies listeners and uploads when online and
 * logged in.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Adapter.CreateCycleNewAdapter;
import com.obrevio.android.onemore.DatePicker.DatePickerPopupWindow;
import com.obrevio.android.onemore.Dialog.CreatePlanTypeDialog;
import com.obrevio.android.onemore.Dialog.DeleteTrainProgramDialog;
import com.obrevio.android.onemore.Dialog.TrainDayDialog;
import com.obrevio.android.onemore.Helper.ItemTouchHelperCallback;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.model.CycleEntry;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Implements View.OnClickListener only for the save button; every other view gets its own
 * anonymous listener in initViews.
 */
public class CreateCycleNewActivity extends AppCompatActivity implements View.OnClickListener{
    @BindView(R.id.back_imageView)
    public ImageView backImageView;//返回界面

    @BindView(R.id.name_editText)
    public EditText nameEditText;//名字输入框
    @BindView(R.id.clear_name_imageView)
    public ImageView clearNameImageView;//清除名字框值
    @BindView(R.id.total_days_relativeLayout)
    public RelativeLayout totalDaysRelativeLayout;//总天数框
    @BindView(R.id.start_time_relativeLayout)
    public RelativeLayout startTimeRelativeLayout;//开始时间
    @BindView(R.id.start_time_textView)
    public TextView startTimeTextView;
    @BindView(R.id.end_time_relativeLayout)
    public RelativeLayout endTimeRelativeLayout;//结束时间
    @BindView(R.id.end_time_textView)
    public TextView endTimeTextView;

    /**
     * Checked means a weekly cycle ("WEEK"), unchecked means a folder ("FOLDER"); its listener in
     * initViews keeps programType in step with it.
     */
    @BindView(R.id.time_frame_switch)
    public Switch timeFrameSwitch;//是否是星期计划
    @BindView(R.id.name_type_text)
    public TextView nameTypeText;
    @BindView(R.id.total_days_textView)
    public TextView totalDaysTextView;

    @BindView(R.id.describe_editText)
    public EditText describeEditText;

    /**
     * Holds the parts shown only for weekly cycles; it is hidden whenever the mode is FOLDER.
     */
    @BindView(R.id.folder_hide_linearLayout)
    public LinearLayout folderHideLinearLayout;//文件夹和非文件夹隐藏部分
    @BindView(R.id.auto_next_plan_switch)
    public Switch autoNextPlanSwitch;
    @BindView(R.id.add_plan_relative_layout)
    public RelativeLayout addPlanRelativeLayout;
    @BindView(R.id.create_new_plan_relative_Layout)
    public RelativeLayout createNewPlanRelativeLayout;
    @BindView(R.id.plan_list_recyclerView)
    public RecyclerView planRecyclerView;
    /**
     * Shown only while planList has entries; uiHandler messages 0 and 1 toggle it.
     */
    @BindView(R.id.plan_relative_layout)
    public RelativeLayout planRelativeLayout;

    /**
     * Switches between the plan list heading and the sort heading depending on whether planList is
     * empty.
     */
    @BindView(R.id.sort_or_plan_list_text)
    public TextView sortOrPlanListText;

    /**
     * Visible only when editing, since a record being created has nothing to delete yet.
     */
    @BindView(R.id.delete_relativeLayout)
    public RelativeLayout deleteRelativeLayout;
    @BindView(R.id.delete_text)
    public TextView deleteText;

    /**
     * Shows the edit or create title chosen in initViews from enterWay.
     */
    @BindView(R.id.enter_type_textView)
    public TextView enterTypeTextView;
    @BindView(R.id.save_button)
    public Button saveButton;

    /**
     * Created in initPlanRecycler; uiHandler cases 1 to 3 call it, so those messages must not be
     * handled before that method has run.
     */
    private CreateCycleNewAdapter adapter;

    /**
     * Shared with the adapter by reference, so every change made here is followed by a uiHandler
     * message that tells the adapter. Entries with selected true are existing plans kept by ID on
     * save; entries with selected false are copied into new rows.
     */
    private List<CycleEntry> planList = new ArrayList<>();
    //底层数据库对象
    private SQLiteDatabase database;
    /**
     * Values read from weekprogram when editing; they stay empty in create mode.
     */
    private String cycleName = "";
    private String cycleDescribe = "";
    //是否自动开始下一计划
    private String autoNextPlan = "no";

    /**
     * Starts as createType but follows timeFrameSwitch afterwards, so it, not createType, decides
     * at save time whether a folder or a week is written.
     */
    private String programType;//项目类型

    /**
     * Expected to be "EDIT" or "CREATE"; it must be present in the intent because equals is called
     * on it directly in several places.
     */
    private String enterWay; //进入方式
    /**
     * "FOLDER" or "WEEK"; it fixes the initial layout and the delete label.
     */
    private String createType;//进入类型，创建周计划还是文件夹

    /**
     * Fresh uppercase UUID on each onCreate; it becomes the weekprogram row ID in create mode and
     * the parent week ID passed to the new-plan dialog.
     */
    private String cycleId;
    /**
     * Read from the intent only in edit mode and used as the row ID for every update, delete and
     * upload mark in that mode.
     */
    private String cycleOrFolderId;

    /**
     * Captured from the text boxes when save is pressed; the save thread later replaces them with
     * URL-encoded copies just before uploading.
     */
    private String inputName;
    private String inputDescribe;
    /**
     * Both hold '&'-joined plan IDs read from the weekprogram row in edit mode, and are later
     * handed to MethodCollectionUtil.deleteProgramOfWeek after the save.
     */
    private String trainIds = null;
    private String hiitIds = null;
    /**
     * Both use the form yyyy-MM-dd'T'HH:mm:ss; the date pickers store a start at T00:00:00 and an
     * end at T23:59:59, and both stay null until loaded or picked.
     */
    private String startTime = null;
    private String endTime = null;
    /**
     * Running timestamp advanced by one second before each row the save thread writes, so every
     * createtime differs and follows list order. Starting at time T, a kept train plan gets T+1,
     * then a copied plan with one sport item holding two groups gets T+2 for the item, T+3 and T+4
     * for the groups and T+5 for itself.
     */
    private String lastTime;

    /**
     * Seed date for the picker; the month is 1-based, which is why the Calendar branch adds 1.
     */
    private int pickYear;
    private int pickMonth;
    private int pickDay;

    /**
     * Set by the day-pick callback and read by the days-changed callback, so a changed day set
     * lands on the row that was tapped last.
     */
    private int clickedIndex;
    /**
     * Created on the thread that builds the activity, so its messages run on the main thread. what
     * codes: 0 updates only the heading, 1 refreshes the whole list and the heading, 2 refreshes
     * the list only, and 3 animates a single move.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler(){
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // Case 0 comes from loadCycleData before the adapter exists, which is why it
                    // leaves the adapter alone.
                    if (planList != null && planList.size() != 0){
                        sortOrPlanListText.setText(getString(R.string.plan_list_text));
                        planRelativeLayout.setVisibility(View.VISIBLE);
                    }else {
                        sortOrPlanListText.setText(getString(R.string.sort_text));
                        planRelativeLayout.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    // Case 1 follows any change in list size, so the heading and the panel are
                    // recomputed after the refresh.
                    adapter.notifyDataSetChanged();
                    if (planList != null && planList.size() != 0){
                        sortOrPlanListText.setText(getString(R.string.plan_list_text));
                        planRelativeLayout.setVisibility(View.VISIBLE);
                    }else {
                        sortOrPlanListText.setText(getString(R.string.sort_text));
                        planRelativeLayout.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    // Case 2 follows a change to one entry's days, where the size stays the same
                    // and only a redraw is needed.
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    // Case 3 reads the start and end positions from the message bundle under the
                    // keys fromPos and toPos.
                    Bundle bundle1 = msg.getData();
                    int fromPosition = bundle1.getInt("fromPos");
                    int toPosition = bundle1.getInt("toPos");
                    adapter.notifyItemMoved(fromPosition,toPosition);
                    break;
            }

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws an opaque, light status bar in the page color. This only runs on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(R.color.main_page_color));
            // The light status bar flag draws dark icons so they stay readable on the light page
            // color, and the layout fullscreen flag lets the content extend under the status bar.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Must come before ButterKnife.bind, because binding looks the views up in this layout.
        setContentView(R.layout.activity_create_cycle_new);
        //获取到数据库的管理器
        database = SQLiteHelper.getInstance(this).getWritableDatabase();

        ButterKnife.bind(this);
        // The extras decide the mode for the whole screen; the record ID is needed only when
        // editing an existing cycle or folder.
        if (getIntent() != null){
            createType = getIntent().getStringExtra("CreateType");
            enterWay = getIntent().getStringExtra("EnterWay");
            if (enterWay.equals("EDIT")){
                cycleOrFolderId = getIntent().getStringExtra("CYCLE_OR_FOLDER_ID");
            }
        }
        // Copied so the switch can change the type without losing the type the screen was opened
        // with.
        programType = createType;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date date = new Date();
        String nowTime = sdf.format(date);
        // Made before loadCycleData so that both modes have an ID ready for the new-plan dialog
        // and for the insert.
        cycleId = UUID.randomUUID().toString().toUpperCase();
        // The order matters: initViews needs enterWay and createType, loadCycleData fills planList
        // before initPlanRecycler gives that list to the adapter, and the callbacks are registered
        // last, once the list and adapter exist.
        initViews();
        loadCycleData();
        initPlanRecycler();
        registerCallbacks();
    }

    /**
     * 加载数据
     */
    @SuppressLint("SetTextI18n")
    private void loadCycleData() {
        // In create mode nothing is loaded and planList stays empty apart from the heading message
        // at the end.
        if (enterWay.equals("EDIT")){
            // If the query returns several rows, the loop keeps the values from the last one.
            Cursor cursor = database.rawQuery("select name,remark,autostartnext,trainprogramid,hiitid,starttime,endtime from weekprogram where onlyoneid=?",
                    new String[]{cycleOrFolderId});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    cycleName = cursor.getString(0);
                    cycleDescribe = cursor.getString(1);
                    autoNextPlan = cursor.getString(2);
                    trainIds = cursor.getString(3);
                    hiitIds = cursor.getString(4);
                    startTime = cursor.getString(5);
                    endTime = cursor.getString(6);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            // Setting the name fires the TextWatcher, so the clear icon follows the loaded text.
            nameEditText.setText(cycleName);
            describeEditText.setText(cycleDescribe);
            // A null column is treated as "no". setChecked also fires the listener registered in
            // initViews, which writes autoNextPlan back.
            if (autoNextPlan != null && autoNextPlan.equals("yes")) {
                autoNextPlanSwitch.setChecked(true);
            } else {
                autoNextPlanSwitch.setChecked(false);
            }
            // split("T")[0] keeps only the yyyy-MM-dd part, which is formatted for display and
            // followed by the weekday name.
            startTimeTextView.setText(MethodCollectionUtil.getTextDate(this,startTime.split("T")[0])
                    + " "+ MethodCollectionUtil.getWeek(startTime.split("T")[0]));
            endTimeTextView.setText(MethodCollectionUtil.getTextDate(this,endTime.split("T")[0])
                    + " "+ MethodCollectionUtil.getWeek(endTime.split("T")[0]));

            // The return value is not needed here; the call is made so the total days label is
            // filled in from the loaded range.
            checkDateRange(startTime,endTime);
            // Arrays.asList gives a fixed-size list; it is only read below, never added to.
            List<String> trainArray = new ArrayList<>();
            if (trainIds != null && trainIds.length() > 0) {
                trainArray = Arrays.asList(trainIds.split("&"));
            }


            List<String> hiitArray = new ArrayList<>();
            if (hiitIds != null && hiitIds.length() > 0) {
                hiitArray = Arrays.asList(hiitIds.split("&"));
            }


            // Each stored ID is looked up on its own, so an ID that no longer matches any row adds
            // nothing to the list.
            if (trainArray != null && trainArray.size() > 0) {
                for (int i = 0; i < trainArray.size(); i++) {
                    Cursor cursor1 = database.rawQuery("select onlyoneid,name,createtime,xingqi,type from trainprogram where onlyoneid=? order by createtime desc",
                            new String[]{trainArray.get(i)});
                    if (cursor1 != null && cursor1.getCount() > 0) {
                        while (cursor1.moveToNext()) {
                            String trainId = cursor1.getString(0);
                            String trainName = cursor1.getString(1);
                            String trainTime = cursor1.getString(2);
                            String trainXingQi = cursor1.getString(3);
                            String trainType = cursor1.getString(4);
                            CycleEntry cycleEntry = new CycleEntry();
                            cycleEntry.setId(trainId);
                            cycleEntry.setName(trainName);
                            cycleEntry.setWeekDays(trainXingQi);
                            cycleEntry.setCreateTime(trainTime);
                            // A type of "1" in trainprogram marks an aerobic plan; any other
                            // value, null included, is shown as strength training.
                            if (trainType != null && trainType.equals("1")){
                                cycleEntry.setType("AEROBIC");
                            }else {
                                cycleEntry.setType("TRAIN");
                            }
                            // Marked selected because these rows already belong to this cycle, so
                            // save updates them in place instead of copying them.
                            cycleEntry.setSelected(true);
                            planList.add(cycleEntry);
                        }
                    }
                    if (cursor1 != null) {
                        cursor1.close();
                    }
                }
            }

            if (hiitArray != null && hiitArray.size() > 0) {
                for (int i = 0; i < hiitArray.size(); i++) {
                    Cursor cursor1 = database.rawQuery("select onlyoneid,name,createtime,xingqi,type from hiit where onlyoneid=? order by createtime desc",
                            new String[]{hiitArray.get(i)});
                    if (cursor1 != null && cursor1.getCount() > 0) {
                        while (cursor1.moveToNext()) {
                            String hiitId = cursor1.getString(0);
                            String hiitName = cursor1.getString(1);
                            String hiitTime = cursor1.getString(2);
                            String hiitXingQi = cursor1.getString(3);
                            String hiitType = cursor1.getString(4);
                            CycleEntry cycleEntry = new CycleEntry();
                            cycleEntry.setId(hiitId);
                            cycleEntry.setName(hiitName);
                            cycleEntry.setWeekDays(hiitXingQi);
                            cycleEntry.setCreateTime(hiitTime);
                            // A type of "1" in hiit marks a stretch plan; anything else is HIIT.
                            if (hiitType != null && hiitType.equals("1")){
                                cycleEntry.setType("STRETCH");
                            }else {
                                cycleEntry.setType("HIIT");
                            }
                            cycleEntry.setSelected(true);
                            planList.add(cycleEntry);
                        }
                    }
                    if (cursor1 != null) {
                        cursor1.close();
                    }
                }
            }
            // Sorts by comparing createtime strings, with train and HIIT entries mixed together.
            // Save stamps rows with rising createtime values in list order, so this sort brings
            // back the order the user last saved.
            if (planList != null){
                Collections.sort(planList, new Comparator<CycleEntry>() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public int compare(CycleEntry o1,CycleEntry o2){
                        return o1.getCreateTime().compareTo(o2.getCreateTime());
                    }
                });
            }
        }
       // Sent in both modes so the heading and the panel match whether planList ended up empty.
       Message message = new Message();
        message.what = 0;
        uiHandler.sendMessage(message);
    }

    private void initPlanRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        planRecyclerView.setLayoutManager(layoutManager);
        // 创建Adapter，并指定数据集
        adapter = new CreateCycleNewAdapter(this,planList);

        planRecyclerView.setAdapter(adapter);
        // Wraps the adapter in ItemTouchHelperCallback and attaches it, which turns on touch
        // gestures such as dragging rows in the list.
        ItemTouchHelper.Callback itemTouchHelperCallback = new ItemTouchHelperCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(planRecyclerView);
    }

    /**
     * 检查日期
     * @param startTime
     * @param endTime
     */
    @SuppressLint("SetTextI18n")
    private boolean checkDateRange(String startTime, String endTime) {
        // Returns true and writes the total days label when both dates are set and their
        // difference is zero or more; returns true without touching the label when exactly one is
        // set; returns false when both are null or the end falls before the start. Both dates are
        // cut to their date part with dashes removed, so only yyyyMMdd reaches diffBetweenTwoDays
        // and the time of day is ignored.
        if (startTime != null && endTime != null){
            double dayCount = MethodCollectionUtil.diffBetweenTwoDays(startTime.split("T")[0].replace("-",""),
                    endTime.split("T")[0].replace("-",""));
            if (dayCount >= 0){
                // The difference comes back as a double and the cast to int drops any fraction
                // before it is shown.
                int day = (int) dayCount;
                totalDaysTextView.setText(day + getString(R.string.day_text));
                return true;
            }
        }else if ((startTime == null && endTime != null) ||
                (startTime != null && endTime == null)){
            return true;
        }
        return false;
    }

    private void initViews() {
        // Leaves without saving; nothing has been written to the database at this point.
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Edit mode shows the clear icon right away and offers delete, with a label that fits the
        // current type.
        if (enterWay.equals("EDIT")){
            clearNameImageView.setVisibility(View.VISIBLE);
            enterTypeTextView.setText(getText(R.string.edit_text));
            deleteRelativeLayout.setVisibility(View.VISIBLE);
            if (createType.equals("FOLDER")){
                deleteText.setText(getString(R.string.delete_folder_text));
            }else if (createType.equals("WEEK")){
                deleteText.setText(getString(R.string.delete_week_text));
            }
        }else if (enterWay.equals("CREATE")){
            clearNameImageView.setVisibility(View.GONE);
            sortOrPlanListText.setText(getString(R.string.sort_text));
            enterTypeTextView.setText(getText(R.string.create_text));
            deleteRelativeLayout.setVisibility(View.GONE);
        }

        // This runs before the switch listener below is attached, so setChecked here only sets the
        // starting state and does not run the listener.
        if (createType.equals("FOLDER")){
            nameTypeText.setText(getText(R.string.folder_name_text));
            timeFrameSwitch.setChecked(false);
            totalDaysRelativeLayout.setVisibility(View.GONE);
            startTimeRelativeLayout.setVisibility(View.GONE);
            endTimeRelativeLayout.setVisibility(View.GONE);
            folderHideLinearLayout.setVisibility(View.GONE);
        }else if (createType.equals("WEEK")){
            nameTypeText.setText(getText(R.string.cycle_text));
            timeFrameSwitch.setChecked(true);
            totalDaysRelativeLayout.setVisibility(View.VISIBLE);
            startTimeRelativeLayout.setVisibility(View.VISIBLE);
            endTimeRelativeLayout.setVisibility(View.VISIBLE);
            folderHideLinearLayout.setVisibility(View.VISIBLE);
        }
        // Clearing with null fires onTextChanged with count 0, so the icon would also be hidden by
        // the watcher.
        clearNameImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nameEditText.setText(null);
                clearNameImageView.setVisibility(View.GONE);
            }
        });
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so the icon shows after typing
                // and hides after any deletion, even if some text remains.
                if (count > 0) {
                    clearNameImageView.setVisibility(View.VISIBLE);
                } else {
                    clearNameImageView.setVisibility(View.GONE);
                }
            }

            @SuppressLint({"ResourceAsColor", "SetTextI18n"})
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Moves programType and the layout between folder and week. Calling setChecked with the
        // state the switch already has does not fire the listener again, so there is no loop.
        timeFrameSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    programType = "FOLDER";
                    nameTypeText.setText(getText(R.string.folder_name_text));
                    timeFrameSwitch.setChecked(false);
                    totalDaysRelativeLayout.setVisibility(View.GONE);
                    startTimeRelativeLayout.setVisibility(View.GONE);
                    endTimeRelativeLayout.setVisibility(View.GONE);
                    folderHideLinearLayout.setVisibility(View.GONE);
                    // The delete label is only visible in edit mode, so it is updated only then.
                    if (enterWay.equals("EDIT")) {
                        deleteText.setText(getString(R.string.delete_folder_text));
                    }
                } else {
                    programType = "WEEK";
                    nameTypeText.setText(getText(R.string.cycle_text));
                    timeFrameSwitch.setChecked(true);
                    totalDaysRelativeLayout.setVisibility(View.VISIBLE);
                    startTimeRelativeLayout.setVisibility(View.VISIBLE);
                    endTimeRelativeLayout.setVisibility(View.VISIBLE);
                    folderHideLinearLayout.setVisibility(View.VISIBLE);
                    if (enterWay.equals("EDIT")) {
                        deleteText.setText(getString(R.string.delete_week_text));
                    }
                }
            }
        });
        // Opens AddPlanActivity to choose plans to add to this cycle or folder.
        addPlanRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateCycleNewActivity.this,AddPlanActivity.class);
                startActivity(intent);
            }
        });
        // The dialog is given the week ID that this save will use, the edit ID or the fresh
        // cycleId, along with the current type and the name typed so far.
        createNewPlanRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatePlanTypeDialog chooseProgramTypeDialog = new CreatePlanTypeDialog();
                Bundle bundle = new Bundle();
                bundle.putString("Enter_Way","WEEK_CREATE_EDIT");
                bundle.putString("Enter_Type",programType);
                if (enterWay.equals("EDIT")){
                    bundle.putString("Week_ID",cycleOrFolderId);
                }else {
                    bundle.putString("Week_ID",cycleId);
                }
                bundle.putString("Week_Name",nameEditText.getText().toString());
                chooseProgramTypeDialog.setArguments(bundle);
                chooseProgramTypeDialog.show(getSupportFragmentManager(),"CreatePlanTypeDialog");
            }
        });
        // The picker opens on the current start date if there is one, otherwise on today.
        startTimeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startTime != null){
                    // Splits the stored yyyy-MM-dd part by dashes into year, month and day.
                    pickYear = Integer.parseInt(startTime.split("T")[0].split("-")[0]);
                    pickMonth = Integer.parseInt(startTime.split("T")[0].split("-")[1]);
                    pickDay = Integer.parseInt(startTime.split("T")[0].split("-")[2]);
                }else {
                    Calendar calendar = Calendar.getInstance();
                    pickYear = calendar.get(Calendar.YEAR);
                    pickMonth = calendar.get(Calendar.MONTH) + 1;
                    pickDay = calendar.get(Calendar.DAY_OF_MONTH);
                }
                DatePickerPopupWindow.Builder builder = new DatePickerPopupWindow.Builder(CreateCycleNewActivity.this, new DatePickerPopupWindow.DateSelectedListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onDateSelected(int year, int month, int day, String date) {
                        // The candidate start is checked against the current end; a date after the
                        // end fails the check and is dropped without changing startTime.
                        if (checkDateRange(date + "T00:00:00", endTime)){
                            // The string is built without zero padding, so a day such as the 5th
                            // is passed as 5, not 05.
                            String dayWeek = MethodCollectionUtil.getWeek(year+"-"+month+"-"+day);
                            startTimeTextView.setText(MethodCollectionUtil.getTextDate(CreateCycleNewActivity.this,date.split("T")[0])+" "+dayWeek);
                            startTime = date+"T00:00:00";
                        }
                    }
                });
                builder.setTitle(getString(R.string.one_more_setting_startDate));
                builder.setConfirmText(getString(R.string.ok_text)); // 设置确认按钮文字

                builder.setCancelText(getString(R.string.cancel_text)); // 设置取消按钮文字

                builder.setTextSize(18); // 设置文本大小

                builder.setVisibleItemCount(22); // 设置可见项数

                builder.setCancelColor(Color.parseColor("#4A7EFF")); // 设置取消按钮颜色

                builder.setConfirmColor(Color.parseColor("#4A7EFF")); // 设置确认按钮颜色

                builder.setMinYear(2018); // 设置最小年份

                builder.setMaxYear(2550); // 设置最大年份
                // The picker's starting position uses the same unpadded year-month-day form.
                builder.setStartTime(pickYear+"-"+pickMonth+"-"+pickDay);
                builder.build().showAt(CreateCycleNewActivity.this); // 将选择器显示在当前Activity上

            }
        });
        endTimeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (endTime != null){
                    pickYear = Integer.parseInt(endTime.split("T")[0].split("-")[0]);
                    pickMonth = Integer.parseInt(endTime.split("T")[0].split("-")[1]);
                    pickDay = Integer.parseInt(endTime.split("T")[0].split("-")[2]);
                }else {
                    Calendar calendar = Calendar.getInstance();
                    pickYear = calendar.get(Calendar.YEAR);
                    pickMonth = calendar.get(Calendar.MONTH) + 1;
                    pickDay = calendar.get(Calendar.DAY_OF_MONTH);
                }
                DatePickerPopupWindow.Builder builder = new DatePickerPopupWindow.Builder(CreateCycleNewActivity.this, new DatePickerPopupWindow.DateSelectedListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onDateSelected(int year, int month, int day, String date) {
                        // The end candidate is checked with T00:00:00, but only its date part
                        // counts in the check, so the T23:59:59 stored on success gives the same
                        // result.
                        if (checkDateRange(startTime,date + "T00:00:00")){
                            String dayWeek = MethodCollectionUtil.getWeek(year+"-"+month+"-"+day);
                            endTimeTextView.setText(MethodCollectionUtil.getTextDate(CreateCycleNewActivity.this,date.split("T")[0])+" "+dayWeek);
                            endTime = date+"T23:59:59";
                        }

                    }
                });
                builder.setTitle(getString(R.string.one_more_setting_endDate));
                builder.setConfirmText(getString(R.string.ok_text)); // 设置确认按钮文字

                builder.setCancelText(getString(R.string.cancel_text)); // 设置取消按钮文字

                builder.setTextSize(18); // 设置文本大小

                builder.setVisibleItemCount(22); // 设置可见项数

                builder.setCancelColor(Color.parseColor("#4A7EFF")); // 设置取消按钮颜色

                builder.setConfirmColor(Color.parseColor("#4A7EFF")); // 设置确认按钮颜色

                builder.setMinYear(2018); // 设置最小年份

                builder.setMaxYear(2550); // 设置最大年份
                builder.setStartTime(pickYear+"-"+pickMonth+"-"+pickDay);
                builder.build().showAt(CreateCycleNewActivity.this); // 将选择器显示在当前Activity上

            }
        });
        // Keeps the string flag in step with the switch, including when loadCycleData sets the
        // switch.
        autoNextPlanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    autoNextPlan = "yes";
                } else {
                    autoNextPlan = "no";
                }

            }
        });
        // The save button goes to this activity's own onClick.
        saveButton.setOnClickListener(this);
        deleteRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteTrainProgramDialog chooseProgramTypeDialog = new DeleteTrainProgramDialog();
                Bundle bundle = new Bundle();
                // Uses programType, so a record whose type was switched on this screen is deleted
                // as its current type, always under the loaded cycleOrFolderId.
                if (programType.equals("WEEK")){
                    bundle.putString("DeleteType","Week");
                }else {
                    bundle.putString("DeleteType","Folder");
                }
                bundle.putString("DeleteWeekId",cycleOrFolderId);
                chooseProgramTypeDialog.setArguments(bundle);
                chooseProgramTypeDialog.show(getSupportFragmentManager(),"DeleteTrainProgramDialog");
            }
        });
    }
    /**
     * Returns true only when v is an EditText and the touch lies outside its bounds in window
     * coordinates. The comparisons are strict, so a touch exactly on an edge counts as outside;
     * any other view, or null, returns false.
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // 点击的是输入框区域，保留点击EditText的事件
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
    /**
     * A null token is skipped because there is then no window to close the keyboard for.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, so a drag that begins inside a text box keeps the
        // keyboard open.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                hideKeyboard(v.getWindowToken());
                v.clearFocus();
            }
        }
        // The event is always passed on, so the tap still reaches whatever view was touched after
        // the keyboard is hidden.
        return super.dispatchTouchEvent(ev);

    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.save_button:
                inputName = nameEditText.getText().toString();
                inputDescribe = describeEditText.getText().toString();
                // An empty name is replaced by a default string chosen by programType.
                if (inputName.length() == 0){
                    if (programType.equals("WEEK")){
                        inputName = getString(R.string.program_cycle_text);
                    }else if (programType.equals("FOLDER")){
                        inputName = getString(R.string.folder_text);
                    }
                }
                // A missing date copies the other one; with neither set, both become the current
                // time, so the saved range is never null.
                if (startTime == null && endTime != null){
                    startTime = endTime;
                }else if (startTime != null && endTime == null){
                    endTime = startTime;
                }else if (startTime == null && endTime == null){
                    startTime = MethodCollectionUtil.getCurrentTime();
                    endTime = startTime;
                }
                if (autoNextPlan == null){
                    autoNextPlan = "no";
                }
                // lastTime seeds the per-row timestamps, while upload is used as the changetime
                // and createtime of the weekprogram row and for the upload.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                lastTime = format.format(new Date());
                Date currentTime = new Date();
                String upload = format.format(currentTime);
                // The database work runs off the main thread, and finish() is called right after
                // start(), so the screen closes while the thread is still writing.
                new Thread(){
                    @Override
                    public void run() {
                        // IDs are joined with a leading '&' for each entry, and the first '&' is
                        // removed after the loop, giving the form "a&b&c".
                        String tempTrainIds = "";
                        String tempHiitIds = "";
                        if (planList != null && planList.size() > 0){
                            for (int i = 0; i < planList.size(); i++){
                                // TRAIN and AEROBIC entries live in trainprogram; every other
                                // type, HIIT and STRETCH, goes to the hiit branch.
                                if (planList.get(i).getType().equals("TRAIN") ||
                                        planList.get(i).getType().equals("AEROBIC")){
                                    // A kept plan gets a new createtime and changetime in list
                                    // order plus its current days, but keeps its ID.
                                    if (planList.get(i).isSelected()){
                                        Date trainDate = MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(lastTime),1);
                                        lastTime = MethodCollectionUtil.DateToString(trainDate);
                                        String trainId = planList.get(i).getId();
                                        tempTrainIds = tempTrainIds+"&"+trainId;
                                        database.execSQL("update trainprogram set changetime=?,createtime=?,xingqi=? where onlyoneid=?",
                                                new String[]{lastTime,lastTime,planList.get(i).getWeekDays(),trainId});
                                    }else {
                                        // An unselected entry is copied: a new plan ID is added to
                                        // the list, and the source plan, its sport items and their
                                        // groups are all duplicated.
                                        String uuid = UUID.randomUUID().toString().toUpperCase();
                                        tempTrainIds = tempTrainIds+"&"+uuid;
                                        String trainId = planList.get(i).getId();
                                        List<String> spUuid = new ArrayList<>();
                                        String imageId = "";
                                        String trainName = "";
                                        String trainRemote = "";
                                        String trainShowOrHide = "";
                                        String type = "0";
                                        // Reads the source plan's fields along with its '&'-joined
                                        // sport item IDs.
                                        Cursor cursor = database.rawQuery("select image,sportitemid,remark,showorhide,name,type from trainprogram where onlyoneid=?",new String[]{trainId});
                                        if (cursor != null && cursor.getCount() > 0){
                                            while (cursor.moveToNext()){
                                                imageId = cursor.getString(0);
                                                String trainItemId = cursor.getString(1);
                                                trainRemote = cursor.getString(2);
                                                trainShowOrHide = cursor.getString(3);
                                                trainName = cursor.getString(4);
                                                type = cursor.getString(5);
                                                if (trainItemId != null && trainItemId.length() > 0){
                                                    spUuid.addAll(Arrays.asList(trainItemId.split("&")));
                                                }
                                            }
                                        }
                                        if (cursor != null){
                                            cursor.close();
                                        }
                                        // A null type is stored as "0".
                                        if (type == null){
                                            type = "0";
                                        }
                                        String spUuidStr = "";
                                        // 复制每个运动项及其组数据，生成新的ID
                                        for (int j = 0; j < spUuid.size(); j++){
                                            String oldId = spUuid.get(j);
                                            // If the old sport item is missing, the copy is still
                                            // inserted with empty strings and a rest time of 0.
                                            Cursor cursor2 = database.rawQuery("select danwei,haveleftandright,autoresttime,resttime,sportid from sportitem where onlyoneid=?",new String[]{oldId});
                                            String sportUnit = "";
                                            String haveLeftAndRight = "";
                                            String autoRestTime = "";
                                            String sportId = "";
                                            int sportRestTime = 0;
                                            if (cursor2 != null && cursor2.getCount() > 0) {
                                                while (cursor2.moveToNext()) {
                                                    sportUnit = cursor2.getString(0);
                                                    haveLeftAndRight = cursor2.getString(1);
                                                    autoRestTime = cursor2.getString(2);
                                                    sportRestTime = cursor2.getInt(3);
                                                    sportId = cursor2.getString(4);
                                                }
                                            }
                                            if (cursor2 != null) {
                                                cursor2.close();
                                            }
                                            // Each copied item gets its own ID, which is also used
                                            // as the parent key of its copied groups.
                                            String SUUID = UUID.randomUUID().toString().toUpperCase();
                                            spUuidStr = spUuidStr+"&"+SUUID;
                                            Date sportItemDate = MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(lastTime),1);
                                            lastTime = MethodCollectionUtil.DateToString(sportItemDate);
                                            // The copy is stored with ishistory "no" and the next
                                            // timestamp.
                                            database.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)",
                                                    new Object[]{SUUID,lastTime,sportUnit,haveLeftAndRight,"no",sportId,sportRestTime,autoRestTime});

                                            // The groups are read in createtime order, so their
                                            // copies get rising timestamps in the same order.
                                            Cursor cursor3 = database.rawQuery("select distance,heartrate,number,resttime,sporttime,weight,weightright,rpe,status,speedset from sportgroup where sportitem=? order by createtime",new String[]{oldId});
                                            if (cursor3 != null && cursor3.getCount() > 0){
                                                while (cursor3.moveToNext()){
                                                    String SGUUID = UUID.randomUUID().toString().toUpperCase();
                                                    float SGDISTANCE = cursor3.getFloat(0);
                                                    int SGHEARTRATE = cursor3.getInt(1);
                                                    int SGNUMBER = cursor3.getInt(2);
                                                    int SGRESTTIME = cursor3.getInt(3);
                                                    int SGSPORTTIME = cursor3.getInt(4);
                                                    float SGWEIGHT = cursor3.getFloat(5);
                                                    float SGWEIGHTRIGHT = cursor3.getFloat(6);
                                                    String SGRPE = cursor3.getString(7);
                                                    int SGSTATUS = cursor3.getInt(8);
                                                    String sgSpeedSet = cursor3.getString(9);
                                                    // A null speedset becomes "0" before the insert.
                                                    if (sgSpeedSet == null) {
                                                        sgSpeedSet = "0";
                                                    }
                                                    Date sportGroupDate = MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(lastTime),1);
                                                    lastTime = MethodCollectionUtil.DateToString(sportGroupDate);
                                                    // Each copied group starts with isdo "no" and is
                                                    // attached to the new item ID SUUID.
                                                    database.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,sporttime,distance,heartrate,rpe,status,speedset) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                                            new Object[]{SGUUID,lastTime,"no",SGNUMBER,SGWEIGHT,SGWEIGHTRIGHT,
                                                                    SUUID,SGRESTTIME,SGSPORTTIME,SGDISTANCE,SGHEARTRATE,SGRPE,SGSTATUS,sgSpeedSet});
                                                }
                                            }
                                            if (cursor3 != null) {
                                                cursor3.close();
                                            }
                                        }
                                        // The plan row is stamped after all its items and groups,
                                        // so its createtime is later than theirs.
                                        Date trainDate = MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(lastTime),1);
                                        lastTime = MethodCollectionUtil.DateToString(trainDate);
                                        // Removes the leading '&' from the joined item IDs; a plan
                                        // with no items keeps an empty string.
                                        if (spUuidStr.length() > 0){
                                            spUuidStr = spUuidStr.substring(1);
                                        }
                                        // The copy is marked upload "-1" and isweek "yes", with
                                        // the days the user set on this entry.
                                        database.execSQL("insert into trainprogram(onlyoneid,changetime,createtime,image,sportitemid,name,remark,xingqi,upload,showorhide,isweek,type) values(?,?,?,?,?,?,?,?,?,?,?,?)",
                                                new Object[]{uuid,lastTime,lastTime,imageId,spUuidStr,trainName,trainRemote,planList.get(i).getWeekDays(),"-1",trainShowOrHide,"yes",type});
                                    }
                                }else {
                                    // Same as the train branch: a kept HIIT or stretch plan is
                                    // updated in place with a new timestamp and its days.
                                    if (planList.get(i).isSelected()){
                                        Date hiitDate = MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(lastTime),1);
                                        lastTime = MethodCollectionUtil.DateToString(hiitDate);
                                        String hiitId = planList.get(i).getId();
                                        tempHiitIds = tempHiitIds+"&"+hiitId;
                                        database.execSQL("update hiit set changetime=?,createtime=?,xingqi=? where onlyoneid=?",
                                                new String[]{lastTime,lastTime,planList.get(i).getWeekDays(),hiitId});
                                    }else {
                                        // Copies the HIIT plan and each of its hiititem rows under
                                        // new IDs.
                                        String uuid = UUID.randomUUID().toString().toUpperCase();
                                        tempHiitIds = tempHiitIds+"&"+uuid;
                                        String hiitId = planList.get(i).getId();
                                        List<String> hiitItemArray = new ArrayList<>();
                                        String hiitName = "";
                                        String hiitRemote = "";
                                        int hiitRound = 0;
                                        int allTime = 0;
                                        String hiitImage = "";
                                        String hiitShowOrHide = "";
                                        String type = "0";
                                        Cursor cursor = database.rawQuery("select alltime,image,name,remark,round,showorhide,xingqi,hiititemid,type from hiit where onlyoneid=?",new String[]{hiitId});
                                        if (cursor != null && cursor.getCount() > 0){
                                            while (cursor.moveToNext()){
                                                allTime = cursor.getInt(0);
                                                hiitImage = cursor.getString(1);
                                                hiitName = cursor.getString(2);
                                                hiitRemote = cursor.getString(3);
                                                hiitRound = cursor.getInt(4);
                                                hiitShowOrHide = cursor.getString(5);
                                                String trainXingQi = cursor.getString(6);
                                                String hiitItemId = cursor.getString(7);
                                                type = cursor.getString(8);
                                                if (hiitItemId != null && hiitItemId.length() > 0){
                                                    hiitItemArray.addAll(Arrays.asList(hiitItemId.split("&")));
                                                }
                                            }
                                        }
                                        if (cursor != null){
                                            cursor.close();
                                        }
                                        String hiitItemIdStr = "";
                                        // Each source item is read and inserted again under a new
                                        // ID; a missing item is copied with empty values and a
                                        // time of 0.
                                        for (int j = 0; j < hiitItemArray.size(); j++){
                                            String uuid1 = UUID.randomUUID().toString().toUpperCase();
                                            hiitItemIdStr = hiitItemIdStr + "&" + uuid1;
                                            String itemId = hiitItemArray.get(j);
                                            String highOrLow = "";
                                            String itemName = "";
                                            int itemTime = 0;
                                            Cursor cursor2 = database.rawQuery("select highorlow,name,time from hiititem where onlyoneid=?",new String[]{itemId});
                                            if (cursor2 != null && cursor2.getCount() > 0){
                                                while (cursor2.moveToNext()){
                                                    highOrLow = cursor2.getString(0);
                                                    itemName = cursor2.getString(1);
                                                    itemTime = cursor2.getInt(2);
                                                }
                                            }
                                            if (cursor2 != null){
                                                cursor2.close();
                                            }
                                            Date hiitItemDate = MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(lastTime),1);
                                            lastTime = MethodCollectionUtil.DateToString(hiitItemDate);
                                            database.execSQL("insert into hiititem(onlyoneid,createtime,changetime,highorlow,name,time) values(?,?,?,?,?,?)",new Object[]{uuid1,lastTime,lastTime,highOrLow,itemName,itemTime});

                                        }
                                        // The HIIT row is stamped after its items, as in the train
                                        // branch.
                                        Date date = MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(lastTime),1);
                                        lastTime = MethodCollectionUtil.DateToString(date);
                                        if (hiitItemIdStr.length() > 0){
                                            hiitItemIdStr = hiitItemIdStr.substring(1);
                                        }
                                        // A null or empty type is stored as "0".
                                        if (type == null || type.length() == 0){
                                            type = "0";
                                        }
                                        // The copy is marked upload "-1" and isweek "yes", and it
                                        // lists the new item IDs.
                                        database.execSQL("insert into hiit(onlyoneid,alltime,createtime,changetime,image,name,remark,round,showorhide,upload,xingqi,hiititemid,isweek,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                                new Object[]{uuid,allTime,lastTime,lastTime,hiitImage,hiitName,hiitRemote,hiitRound,hiitShowOrHide,"-1",planList.get(i).getWeekDays(),hiitItemIdStr,"yes",type});
                                    }
                                }
                            }
                        }
                        // Removes the first '&'; if no entries were written, the ID list stays an
                        // empty string.
                        if (tempTrainIds.length() > 0){
                            tempTrainIds = tempTrainIds.substring(1);
                        }
                        if (tempHiitIds.length() > 0){
                            tempHiitIds = tempHiitIds.substring(1);
                        }
                        // Create inserts a new row under cycleId. A folder always gets isfolder
                        // "yes" and autostartnext "no"; a week gets isfolder "no" and the switch
                        // value. Both start with upload "-1".
                        if (enterWay.equals("CREATE")){
                            if (programType.equals("FOLDER")){
                                database.execSQL("insert into weekprogram(onlyoneid,changetime,createtime,starttime,endtime,image,name,remark,trainprogramid,hiitid,upload,isfolder,showorhide,ishide,hideforself,autostartnext) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                        new Object[]{cycleId,upload,upload,startTime,endTime,
                                                "",inputName,inputDescribe,tempTrainIds,tempHiitIds,"-1","yes","no",
                                                "no","no","no"});
                            }else if (programType.equals("WEEK")){
                                database.execSQL("insert into weekprogram(onlyoneid,changetime,createtime,starttime,endtime,image,name,remark,trainprogramid,hiitid,upload,isfolder,showorhide,ishide,hideforself,autostartnext) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                        new Object[]{cycleId,upload,upload,startTime,endTime,
                                                "",inputName,inputDescribe,tempTrainIds,tempHiitIds,"-1","no","no",
                                                "no","no",autoNextPlan});
                            }
                        }else if (enterWay.equals("EDIT")){
                            // Edit rewrites the existing row under cycleOrFolderId. A folder
                            // forces autostartnext to "no".
                            if (programType.equals("FOLDER")){
                                database.execSQL("update weekprogram set changetime=?,starttime=?,endtime=?,name=?,remark=?,trainprogramid=?,hiitid=?,isfolder=?,autostartnext=? where onlyoneid=?",
                                        new String[]{upload,startTime,endTime,
                                                inputName,inputDescribe,tempTrainIds,tempHiitIds,"yes","no",
                                                cycleOrFolderId});
                            }else if (programType.equals("WEEK")){
                                database.execSQL("update weekprogram set changetime=?,starttime=?,endtime=?,name=?,remark=?,trainprogramid=?,hiitid=?,isfolder=?,autostartnext=? where onlyoneid=?",
                                        new String[]{upload,startTime,endTime,
                                                inputName,inputDescribe,tempTrainIds,tempHiitIds,"no",autoNextPlan,
                                            cycleOrFolderId});
                            }
                        }

                        // Runs after the row has been rewritten, using the ID lists read when the
                        // screen loaded.
                        if (enterWay.equals("EDIT")){
                            MethodCollectionUtil.deleteProgramOfWeek(CreateCycleNewActivity.this,trainIds,hiitIds,database);

                        }
                        // Both listeners are fetched from the AppDataManager singleton and skipped
                        // when unset; they are called on this background thread.
                        AppDataManager.RefreshListener2 refreshListener2 = AppDataManager.getInstance().getRefreshListener2();
                        if (refreshListener2 != null){
                            refreshListener2.onRefresh();
                        }
                        AppDataManager.ProgramChangeListener programChange = AppDataManager.getInstance().getProgramChangeListener();
                        if (programChange != null){
                            // Gets the plain name, because the URL encoding below happens
                            // afterwards.
                            programChange.onProgramChanged(programType,startTime,endTime,inputName);
                        }
                        boolean connected = SQLiteHelper.getInstance(CreateCycleNewActivity.this).isNetworkConnected(CreateCycleNewActivity.this);
                        // Uploads only when the network is up and the stored login status is 0;
                        // otherwise the rows keep their local upload marks.
                        if (connected && UserPreferences.getLoginStatus() == 0) {
                            // URLEncoder turns spaces into '+', which is then replaced by %20. If
                            // encoding fails, the plain text is sent.
                            try{inputName = URLEncoder.encode(inputName,"UTF-8").replace("+", "%20");
                                inputDescribe = URLEncoder.encode(inputDescribe,"UTF-8").replace("+", "%20");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Both plan lists are turned into JSON through MethodCollectionUtil;
                            // an empty list is sent as "[]".
                            String hiitValue ;
                            if (tempHiitIds.length() > 0) {
                                hiitValue = MethodCollectionUtil.changeHiitToJson(database, tempHiitIds.split("&"), tempHiitIds.split("&").length);
                            }else {
                                hiitValue = "[]";
                            }

                            String trainValue ;
                            if (tempTrainIds.length() > 0) {
                                trainValue = MethodCollectionUtil.changeTrainToJson(database, tempTrainIds.split("&"), tempTrainIds.split("&").length);
                            }else {
                                trainValue = "[]";
                            }
                            // Sixteen values in a fixed order for insertWeekOrFolderProgram;
                            // position 11 is the folder flag, which is why the update below reads
                            // sets.get(11).
                            String AUSER = UserPreferences.getUuid();
                            List<String> sets = new ArrayList<>();
                            sets.add(cycleId);
                            sets.add(AUSER);
                            sets.add(upload);
                            sets.add(upload);
                            sets.add(startTime);
                            sets.add(endTime);
                            sets.add("no");
                            sets.add("no");
                            sets.add(inputName);
                            sets.add(inputDescribe);
                            sets.add("");
                            if (programType.equals("FOLDER")){
                                sets.add("yes");
                            }else {
                                sets.add("no");
                            }
                            sets.add(hiitValue);
                            sets.add(trainValue);
                            sets.add("no");
                            sets.add(autoNextPlan);
                            String result = "0";
                            if (enterWay.equals("CREATE")){
                                result = DBUtil.insertWeekOrFolderProgram(sets);
                            }else {
                                // IDs shorter than 20 characters get the user UUID put in front;
                                // the 36-character UUIDs made on this screen are sent as they are.
                                String parseId = cycleOrFolderId.length() < 20 ? UserPreferences.getUuid() + cycleOrFolderId : cycleOrFolderId;
                                result = DBUtil.updateWeekOrFolderProgram(parseId, UserPreferences.getUuid(), upload,
                                        startTime, endTime, inputName, inputDescribe,
                                        sets.get(11), hiitValue, trainValue,autoNextPlan);
                            }
                            // Only a result of "1" counts as success; any other result leaves the
                            // upload marks as they were.
                            boolean success = result.equals("1");
                            if (success) {
                                // Marks the cycle row and each plan in the new ID lists as
                                // uploaded.
                                database.execSQL("update weekprogram set upload=? where onlyoneid=?",
                                        new String[]{"1", enterWay.equals("EDIT") ? cycleOrFolderId : cycleId});
                                if (tempTrainIds.length() > 0) {
                                    String[] trainIds = tempTrainIds.split("&");
                                    for (int i = 0; i < trainIds.length; i++) {
                                        database.execSQL("update trainprogram set upload=? where onlyoneid=?",
                                                new String[]{"1", trainIds[i]});
                                    }
                                }
                                if (tempHiitIds.length() > 0) {
                                    String[] hiitIds = tempHiitIds.split("&");
                                    for (int i = 0; i < hiitIds.length; i++) {
                                        database.execSQL("update hiit set upload=? where onlyoneid=?",
                                                new String[]{"1", hiitIds[i]});
                                    }
                                }
                            }
                        }
                    }
                }.start();
                // Closes right away without waiting for the save thread.
                finish();
                break;
        }
    }

    /**
     * 获取到各种接口回调的执行
     */
    private void registerCallbacks() {
        // Adds chosen entries to the end of the list and sends message 1 so the list and heading
        // are redrawn.
        AppDataManager.getInstance().setPlanListCallback(cycleEntryList -> {
            planList.addAll(cycleEntryList);
            Message message = new Message();
            message.what = 1;
            uiHandler.sendMessage(message);
        });

        // Removes the entry at the reported position, which must still be a valid index into
        // planList.
        AppDataManager.getInstance().setCycleDeleteListener(position -> {
            planList.remove(position);
            Message message = new Message();
            message.what = 1;
            uiHandler.sendMessage(message);
        });
        // A newly created plan goes to the top, unselected, so save copies it into a new row tied
        // to this cycle.
        AppDataManager.getInstance().setPlanAddCallback((weekDays, name, type, id) -> {
            CycleEntry cycleEntry = new CycleEntry();
            cycleEntry.setType(type);
            cycleEntry.setId(id);
            cycleEntry.setName(name);
            cycleEntry.setWeekDays(weekDays);
            cycleEntry.setSelected(false);
            planList.add(0,cycleEntry);
            Message message = new Message();
            message.what = 1;
            uiHandler.sendMessage(message);
        });

        // Remembers which row was tapped and opens the day picker with that row's current days.
        AppDataManager.getInstance().setDayPickCallback(new AppDataManager.DayPickCallback() {
            @Override
            public void onDayPick(int position) {
                clickedIndex = position;
                //选择周回调选择日期
                TrainDayDialog myDialog = new TrainDayDialog();
                Bundle bundle = new Bundle();
                bundle.putString("EnterWay","WEEK_CREATE_EDIT");
                // An entry with no days yet is passed to the dialog as "0".
                if (planList.get(clickedIndex).getWeekDays() == null){
                    bundle.putString("DaysSelect","0");
                }else {
                    bundle.putString("DaysSelect",planList.get(clickedIndex).getWeekDays());
                }
                myDialog.setArguments(bundle);
                myDialog.show(getSupportFragmentManager(), "TrainDayDialog");
            }
        });

        AppDataManager.getInstance().setDaysChangedCallback(new AppDataManager.DaysChangedCallback() {
            @Override
            public void onDaysChanged(String label, String days) {
                // Writes to the row saved in clickedIndex; if rows were added or removed after the
                // tap, the days go to whatever row now sits at that index.
                planList.get(clickedIndex).setWeekDays(days);
                Message message = new Message();
                message.what = 2;
                uiHandler.sendMessage(message);
            }
        });
        AppDataManager.getInstance().setCycleReorderListener(new AppDataManager.OnCycleReorderListener() {
            @Override
            public void onCycleReordered(int firstPosition, int secondPosition, List<CycleEntry> list) {
            }
        });
        // Lets other screens close this one through AppDataManager.
        AppDataManager.getInstance().setFinishCallback(new AppDataManager.FinishCallback() {
            @Override
            public void onFinish() {
                finish();
            }
        });
    }

}
