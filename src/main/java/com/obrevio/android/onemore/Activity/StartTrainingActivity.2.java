package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Adapter.InTrainingRecyclerAdapter;
import com.obrevio.android.onemore.Dialog.CancelTainingDialog;
import com.obrevio.android.onemore.Dialog.IntermittentTimingDialog;
import com.obrevio.android.onemore.Dialog.RemoveActionDialog;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.ScrollView.TrainingScrollView;
import com.obrevio.android.onemore.model.TrainItem;
import com.obrevio.android.onemore.model.TrainPlanItem;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

@Instrumented
public class StartTrainingActivity extends AppCompatActivity implements View.OnClickListener, TrainingScrollView.OnScrollListener,
        InTrainingRecyclerAdapter.RecordSelectListener, RemoveActionDialog.ActionRemoveListener, IntermittentTimingDialog.TimeCallback, CancelTainingDialog.CancelListener{

    private RelativeLayout headerLayout;
    private RelativeLayout bodyLayout;
    private RelativeLayout bottomContainer;
    private RelativeLayout restLayout;
    private TrainingScrollView scrollView;
    private EditText nameEdit;
    private Button startButton;
    private Button backButton;
    private ImageView backImage;
    private EditText remarkEdit;
    private TextView durationText;
    private TextView countText;
    private TextView repsText;
    private TextView calorieText;
    private static SQLiteDatabase database;//数据库
    private ImageView emptyHintImage;

    private Typeface typeface; //正常使用字体
    private ArrayList<String> sportItemIds = new ArrayList<>();
    private String programTitle;
    private String planName;
    private String exerciseName;
    private String unit;
    private String haveLeftAndRight;
    private int currentSet;
    private String autoRestTime;
    private String dateText;
    private int recordMethod;
    private String increase;
    private String decrease;
    private int screenHeight;
    private int[] location = new int[2];
    private List<String> actionIds = new ArrayList<>();
    private List<Integer> actionOrders = new ArrayList<>();
    private List<String> actionRemarks = new ArrayList<>();
    private List<String> actionRestTimes = new ArrayList<>();
    private List<String> groupIds = new ArrayList<>();
    private List<Integer> actionSorts = new ArrayList<>();
    private List<String> autoRestTimes = new ArrayList<>();
    private List<String> haveLeftAndRights = new ArrayList<>();
    private List<String> actionNames = new ArrayList<>();
    private String actionGroupId = "";
    private String planGroupId = "";
    private String trainPlanId;

    private List<TrainItem> actionItems = new ArrayList<>();
    private List<TrainPlanItem> candidateTrainings = new ArrayList<>();
    private static String createTime;
    private String hideForSelf;
    private String planMode;//计划类型
    private String nextTrainTime;
    private String distanceText;
    private String actionType;//下次执行训练的类型
    private String nextPlanId;//下次执行的计划的Id

    private String programId = "";//周计划Id
    private String customStatus = "no";
    private String autoStartNext;

    private Timer timer;

    private String enterWay;//进入方式

    private int currentIndex=0;

    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;

    private void initScreenSize(){
        WindowManager windowManager = getWindowManager();
        windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        // scrollView must be assigned before this call, since its screen position is written into
        // location.
        scrollView.getLocationOnScreen(location);
    }

    View dividerView;
    /**
     * 若dividerView处于获取焦点状态中,清除焦点并隐藏软键盘
     */
    private void clearFocusAndHideKeyboard(Context context) {
        // This acts only when dividerView holds focus. Any other focused view keeps its focus and
        // keyboard.
        if (getCurrentFocus() == dividerView) {
            dividerView.clearFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(dividerView.getWindowToken(), 0);
            }
        }
    }

    /**
     * 强制隐藏输入法键盘
     */
    private void hideInputMethod(View v, IBinder windowToken) {
        // Without a window token, there is no window to hide the keyboard from, so nothing is
        // done.
        if(windowToken == null){
            return;
        }
        //获取上下文
        Context context = v.getContext().getApplicationContext();
        //获取输入法管理者
        InputMethodManager imm = (InputMethodManager)context.getSystemService(INPUT_METHOD_SERVICE);
        if(imm == null){
            return;
        }
        //若输入法是激活状态
        if(imm.isActive()){
            //隐藏输入法键盘界面
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    //刷新总重量 组数 动作数
    @SuppressLint("SetTextI18n")
    private void refreshTrainingTotals() {
        // With no actions, all three counters show "0" and no weight is computed.
        if (actionItems.size() > 0) {
            float sumWeight = 0.0f;
            int size = actionItems.size();
            int setSize = 0;
            for (int m = 0; m < actionItems.size(); m++) {
                if (actionItems.get(m).getSetList() != null) {
                    setSize = setSize + actionItems.get(m).getSetList().size();
                }
                // Only actions with recordMethod 2 add to the weight total. Sets of every other
                // record method are still counted in setSize above.
                if (actionItems.get(m).getSetList() != null && actionItems.get(m).getRecordMethod() == 2) {
                    if (actionItems.get(m).getUnit().equals("1")) {
                        if (actionItems.get(m).hasLeftAndRight()) {
                            for (int i = 0; i < actionItems.get(m).getSetList().size(); i++) {
                                // For two-sided actions, the left and right weights are added
                                // before multiplying by reps. For example, (20 + 22) × 10 = 420.
                                // Every weight string must parse as a float, or Float.parseFloat
                                // throws and the totals are not refreshed.
                                sumWeight = sumWeight + ((Float.parseFloat(actionItems.get(m).getSetList().get(i).getWeight()) +
                                        Float.parseFloat(actionItems.get(m).getSetList().get(i).getRightWeight())) * (actionItems.get(m).getSetList().get(i).getReps()));
                            }
                        } else {
                            for (int i = 0; i < actionItems.get(m).getSetList().size(); i++) {
                                sumWeight = sumWeight + (Float.parseFloat(actionItems.get(m).getSetList().get(i).getWeight()) * (actionItems.get(m).getSetList().get(i).getReps()));
                            }
                        }
                    } else {
                        // 该动作以磅记录，换算为公斤后再累加
                        float actionWeight = 0.0f;
                        if (actionItems.get(m).hasLeftAndRight()) {
                            for (int i = 0; i < actionItems.get(m).getSetList().size(); i++) {
                                actionWeight = actionWeight + ((Float.parseFloat(actionItems.get(m).getSetList().get(i).getWeight()) +
                                        Float.parseFloat(actionItems.get(m).getSetList().get(i).getRightWeight())) * (actionItems.get(m).getSetList().get(i).getReps()));
                            }
                        } else {
                            for (int i = 0; i < actionItems.get(m).getSetList().size(); i++) {
                                actionWeight = actionWeight + (Float.parseFloat(actionItems.get(m).getSetList().get(i).getWeight()) * (actionItems.get(m).getSetList().get(i).getReps()));
                            }
                        }
                        // Pound totals are turned into kilograms before being added, so sumWeight
                        // is always kept in kg. For example, 100 lb × 10 reps = 1000, and 1000 /
                        // 2.2046 ≈ 453.6 kg.
                        sumWeight = sumWeight + actionWeight / 2.2046f;
                    }
                }
            }
            // countText shows the number of sets across all actions, and repsText shows the number
            // of actions.
            countText.setText(setSize + "");
            repsText.setText(size + "");
            if (UserPreferences.getDanwei().equals("1")) {
                // The user unit is "1", so the kg total is shown directly, rounded half up. For
                // example, 453.6 shows as 454. The weight total goes into calorieText.
                calorieText.setText(((int) (sumWeight + 0.5f)) + "");
            } else {
                // The kg total is turned back into pounds for display, then rounded half up by
                // adding 0.5 and truncating. For example, 453.6 × 2.2046 ≈ 1000.0 shows as 1000.
                // Both conversions use the same factor, so a pure-pound workout returns to its own
                // total, give or take float drift, which the rounding absorbs.
                calorieText.setText(((int) (sumWeight * 2.2046f + 0.5f)) + "");
            }
        } else {
            countText.setText("0");
            repsText.setText("0");
            calorieText.setText("0");
        }
    }

    //点击空白区域，取消软键盘显示
    private void setRootClickListener() {
        restLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the rest area hides the keyboard only when some view has focus, because
                // the window token comes from that view.
                if (getCurrentFocus() != null) {
                    hideInputMethod(restLayout,getCurrentFocus().getWindowToken());
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTrainingView() {
        enterWay = getIntent().getStringExtra("EnterWay");
        //获取计划
        programId = getIntent().getStringExtra("WeekProgramId");
        if (programId == null) {
            programId = "";
        }
        //被选计划id
        trainPlanId = getIntent().getStringExtra("trainPlanId");

        // trainPlanId must be present in the intent. Ids with the "program" prefix are initial
        // plans, and all others are customized.
        if (trainPlanId.startsWith("program")) { //初始训练
            planMode = "initial";
        } else { //自定义训练
            planMode = "customize";
        }

        // This must run after programId is read from the intent, because every query in it filters
        // on programId.
        loadNextTraining(); // 获取可执行的计划集合

        Cursor cursorHide = null;
        // When database is an SQLiteDatabase, queries go through SQLiteInstrumentation so the APMS
        // library records them. The same two-branch pattern repeats for every query in this class.
        if (!(database instanceof SQLiteDatabase)) {
            cursorHide = database.query("trainprogram", new String[]{"hideforself"}, "onlyoneid = ?", new String[]{trainPlanId}, null, null, null);
        } else {
            cursorHide = SQLiteInstrumentation.query((SQLiteDatabase) database, "trainprogram", new String[]{"hideforself"}, "onlyoneid = ?", new String[]{trainPlanId}, null, null, null);
        }
        // If several rows match, the last row's value wins. With no row, hideForSelf stays null
        // and is defaulted to "no" below.
        while (cursorHide.moveToNext()) {
            hideForSelf = cursorHide.getString(cursorHide.getColumnIndex("hideforself"));
        }
        if(cursorHide!=null){
            cursorHide.close();
        }

        if(hideForSelf==null){
            hideForSelf ="no";
        }

        programTitle = getIntent().getStringExtra("train_name");// 计划标题
        planName = getIntent().getStringExtra("train_remark");// 计划备注
        sportItemIds = getIntent().getStringArrayListExtra("train_sport_item_id"); // 动作部件id集合
        // train_sport_item_id must be present in the intent. For each sport item, one row per
        // match is appended to several lists, which are read by index and so must stay the same
        // length.
        if (sportItemIds.size() > 0) {// 部件集合
            for (int m = 0; m < sportItemIds.size(); m++) {
                Cursor cursorSportItem = null;
                if (!(database instanceof SQLiteDatabase)) {
                    cursorSportItem = database.query("sportitem", new String[]{"sportid", "haveleftandright","danwei",
                            "resttime", "autoresttime"}, "onlyoneid = ?", new String[]{sportItemIds.get(m)}, null, null, null);
                } else {
                    cursorSportItem = SQLiteInstrumentation.query((SQLiteDatabase) database, "sportitem", new String[]{"sportid", "haveleftandright",
                            "danwei", "resttime", "autoresttime"}, "onlyoneid = ?", new String[]{sportItemIds.get(m)}, null, null, null);
                }// 获取的数据
                while (cursorSportItem.moveToNext()) {
                    exerciseName = cursorSportItem.getString(cursorSportItem.getColumnIndex("sportid"));
                    unit = cursorSportItem.getString(cursorSportItem.getColumnIndex("danwei"));
                    haveLeftAndRight = cursorSportItem.getString(cursorSportItem.getColumnIndex("haveleftandright"));
                    // Columns land in lists by position, not by name. resttime goes to
                    // actionSorts, autoresttime to autoRestTimes, sportid to actionIds, danwei to
                    // groupIds, and haveleftandright to haveLeftAndRights.
                    currentSet = cursorSportItem.getInt(cursorSportItem.getColumnIndex("resttime"));
                    autoRestTime = cursorSportItem.getString(cursorSportItem.getColumnIndex("autoresttime"));
                    actionSorts.add(currentSet);
                    autoRestTimes.add(autoRestTime);
                    actionIds.add(exerciseName);
                    groupIds.add(unit);
                    haveLeftAndRights.add(haveLeftAndRight);
                }
                if(cursorSportItem!=null){
                    cursorSportItem.close();
                }

                // This lookup uses exerciseName as set by the sportitem query above. That field is
                // not cleared between items, so if an item matches no row, the previous item's
                // exercise is looked up again.
                Cursor cursorSport = null;
                if (!(database instanceof SQLiteDatabase)) {
                    cursorSport = database.query("sportarray", new String[]{"name", "recordmethod",
                            "increase", "decrease"}, "onlyoneid = ?", new String[]{exerciseName}, null, null, null);
                } else {
                    cursorSport = SQLiteInstrumentation.query((SQLiteDatabase) database, "sportarray",
                            new String[]{"name", "recordmethod", "increase", "decrease"}, "onlyoneid = ?", new String[]{exerciseName}, null, null, null);
                }
                // Each sportarray row adds name, recordmethod, increase and decrease to
                // actionNames, actionOrders, actionRemarks and actionRestTimes, in that order.
                while (cursorSport.moveToNext()) {
                    dateText = cursorSport.getString(cursorSport.getColumnIndex("name"));
                    actionNames.add(dateText);
                    recordMethod = cursorSport.getInt(cursorSport.getColumnIndex("recordmethod"));
                    actionOrders.add(recordMethod);
                    increase = cursorSport.getString(cursorSport.getColumnIndex("increase"));
                    actionRemarks.add(increase);
                    decrease = cursorSport.getString(cursorSport.getColumnIndex("decrease"));
                    actionRestTimes.add(decrease);
                }
                if(cursorSport!=null){
                    cursorSport.close();
                }
            }
        }
        // The title and remark from the intent seed the two edit fields below.
        actionGroupId = programTitle;
        planGroupId = planName;

        durationText = findViewById(R.id.duration_text);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Akrobat-ExtraBold.ttf"); //数字正常使用字体
        durationText.setTypeface(typeface);
        RelativeLayout currentHintLayout = findViewById(R.id.current_hint_layout);
        scrollView = findViewById(R.id.sv_root);
        headerLayout = findViewById(R.id.rl_header_layout);
        bodyLayout = findViewById(R.id.rl_body_layout);
        bottomContainer = findViewById(R.id.rl_bottom_container);
        nameEdit = findViewById(R.id.training_name_edit);
        nameEdit.setText(actionGroupId);
        backImage = findViewById(R.id.back_image);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The back icon reflects whether the training name is empty.
                if(s.length()>0){
                    backImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_action_back));
                } else {
                    backImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_action_back_cancel));
                }
            }
        });

        remarkEdit = findViewById(R.id.remark_edit);
        // planGroupId holds train_remark, which must be non-null for this length check.
        if (planGroupId.length() > 0) {
            remarkEdit.setText(planGroupId);
        }

        countText = findViewById(R.id.count_text);
        repsText = findViewById(R.id.reps_text);
        calorieText = findViewById(R.id.calorie_text);

        startButton = findViewById(R.id.start_btn);
        startButton.setOnClickListener(this);
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        restLayout = findViewById(R.id.rl_rest_layout);
        emptyHintImage = findViewById(R.id.iv_empty_hint);
        emptyHintImage.setOnClickListener(this);
        setRootClickListener(); // 界面区域监听处理

        // These run last, after every view field above has been assigned.
        initRecyclerView();
        bindCallbacks();
    }

    /**
     * Builds candidateTrainings from the week program. It keeps only plans whose weekday list
     * contains today's token, that have no history row for today, and that are not the current
     * plan. It sorts them by createTime, and the first one becomes the next plan.
     */
    private void loadNextTraining() {
        candidateTrainings.clear();
        String judgeAim = MethodCollectionUtil.judgeTheDayOfTheWeek(this);
        List<String> completeTrainPlanList = new ArrayList<>();

        Cursor cursor0 = null;
        if (!(database instanceof SQLiteDatabase)) {
            cursor0 = database.rawQuery("select onlyoneid,hiitid  from " +
                    "hiithistory where weekprogramid=? and createtime like ?",
                    new String[]{programId,createTime.split("T")[0]+"%"});
        } else {
            cursor0 = SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select onlyoneid," +
                            "hiitid  from hiithistory where weekprogramid=? and createtime like ?",
                    new String[]{programId,createTime.split("T")[0]+"%"});
        }
        if(cursor0!=null && cursor0.getCount()>0){
            while (cursor0.moveToNext()) { //获取的数据
                // Column 1 is hiitid. Completed HIIT ids and completed train-plan ids share one
                // list, so a plan counts as done if either table has it today.
                completeTrainPlanList.add(cursor0.getString(1));
            }
        }

        Cursor cursor1 = null;
        if (!(database instanceof SQLiteDatabase)) {
            cursor1 = database.rawQuery("select onlyoneid,programid " +
                            " from history where weekprogramid=? and createtime like ?",
                    new String[]{programId,createTime.split("T")[0]+"%"});
        } else {
            cursor1 = SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select onlyoneid," +
                            "programid  from history where weekprogramid=? and createtime like ?",
                    new String[]{programId,createTime.split("T")[0]+"%"});
        }
        if(cursor1!=null && cursor1.getCount()>0){
            while (cursor1.moveToNext()) { //获取的数据
                completeTrainPlanList.add(cursor1.getString(1));
            }
        }
        if(cursor1!=null){
            cursor1.close();
        }

        // Without a week program id, nothing is queried. candidateTrainings stays empty, and
        // nextPlanId, actionType, distanceText and nextTrainTime keep their earlier values.
        if (programId!=null && programId.length()>0) {
            Cursor cursorProgram = null;
            if (!(database instanceof SQLiteDatabase)) {
                cursorProgram = database.rawQuery("select trainprogramid,hiitid,isfolder,autostartnext from weekprogram where onlyoneid=?",
                        new String[]{programId});
            } else {
                cursorProgram = SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select trainprogramid,hiitid," +
                        "isfolder,autostartnext from weekprogram where onlyoneid=?", new String[]{programId});
            }
            if(cursorProgram!=null && cursorProgram.getCount()>0){
                while (cursorProgram.moveToNext()) { //获取的数据
                    String trainProgramIds = cursorProgram.getString(0);
                    String hiitIds =cursorProgram.getString(1);
                    customStatus = cursorProgram.getString(2);
                    autoStartNext = cursorProgram.getString(3);
                    List trainProgramIdList = new ArrayList();
                    if(trainProgramIds!=null&&trainProgramIds.length()>0){
                        // Stored id lists are joined with "&". Arrays.asList gives a fixed-size
                        // view, so these lists are only read.
                        trainProgramIdList= Arrays.asList(trainProgramIds.split("&"));
                    }
                    List hiitIdList = new ArrayList();
                    if(hiitIds!=null&&hiitIds.length()>0){
                        hiitIdList= Arrays.asList(hiitIds.split("&"));
                    }
                    if(trainProgramIdList!=null&&trainProgramIdList.size()>0){
                        for (int i = 0; i < trainProgramIdList.size(); i++) {
                            Cursor cursorTrain = null;
                            if (!(database instanceof SQLiteDatabase)) {
                                cursorTrain = database.rawQuery("select onlyoneid,createtime,name," +
                                                "remark,xingqi from trainprogram where onlyoneid=?",
                                        new String[]{(String) trainProgramIdList.get(i)});
                            } else {
                                cursorTrain = SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select onlyoneid," +
                                                "createtime,name,remark,xingqi from trainprogram where onlyoneid=?",
                                        new String[]{(String) trainProgramIdList.get(i)});
                            }

                            if(cursorTrain!=null && cursorTrain.getCount()>0){
                                while (cursorTrain.moveToNext()) { //获取的数据
                                    String id = cursorTrain.getString(0);
                                    String time = cursorTrain.getString(1);
                                    String title = cursorTrain.getString(2);
                                    String remark = cursorTrain.getString(3);
                                    String weekOfDays = cursorTrain.getString(4);
                                    TrainPlanItem trainPlanItem = new TrainPlanItem();
                                    trainPlanItem.setId(id);
                                    trainPlanItem.setType("TRAIN");
                                    trainPlanItem.setCreateTime(time);
                                    trainPlanItem.setName(title);
                                    trainPlanItem.setRemark(remark);
                                    trainPlanItem.setWeekDays(weekOfDays);
                                    // This is a substring test on the stored weekday string. A row
                                    // whose xingqi is null throws here.
                                    if (weekOfDays.contains(judgeAim)) {
                                        if(!completeTrainPlanList.contains(id)){ // 如果被执行了跳过
                                            // Only TRAIN items skip the plan being started now.
                                            // HIIT items are only filtered by weekday and by
                                            // completion.
                                            if(!id.equals(trainPlanId)){   //跳过当前计划
                                                candidateTrainings.add(trainPlanItem);
                                            }
                                        }
                                    }
                                }
                            }
                            if(cursorTrain!=null){
                                cursorTrain.close();
                            }
                        }
                    }
                    if(hiitIdList!=null&&hiitIdList.size()>0){
                        for (int i = 0; i <hiitIdList.size() ; i++) {
                            Cursor cursorHiit = null;
                            if (!(database instanceof SQLiteDatabase)) {
                                cursorHiit = database.rawQuery("select onlyoneid,createtime,name,xingqi " +
                                        "from hiit where onlyoneid=?", new String[]{(String) hiitIdList.get(i)});
                            } else {
                                cursorHiit = SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select onlyoneid," +
                                                "createtime,name,xingqi from hiit where onlyoneid=?",
                                        new String[]{(String) hiitIdList.get(i)});
                            }

                            if(cursorHiit!=null && cursorHiit.getCount()>0){
                                while (cursorHiit.moveToNext()) { //获取的数据
                                    String id = cursorHiit.getString(0);
                                    String time = cursorHiit.getString(1);
                                    String title = cursorHiit.getString(2);
                                    String weekDays = cursorHiit.getString(3);
                                    TrainPlanItem trainPlanItem = new TrainPlanItem();
                                    trainPlanItem.setId(id);
                                    trainPlanItem.setType("HIIT");
                                    trainPlanItem.setCreateTime(time);
                                    trainPlanItem.setName(title);
                                    trainPlanItem.setWeekDays(weekDays);

                                    if (weekDays.contains(judgeAim)) {
                                        if(!completeTrainPlanList.contains(id)){// 如果被执行了跳过
                                            candidateTrainings.add(trainPlanItem);
                                        }
                                    }

                                }
                            }
                            if(cursorHiit!=null){
                                cursorHiit.close();
                            }
                        }
                    }

                }
            }
            if(cursorProgram!=null){
                cursorProgram.close();
            }

            if(candidateTrainings!=null){
                // createTime is compared as a string. The order is chronological only while all
                // values share the same fixed-width layout.
                Collections.sort(candidateTrainings, new Comparator<TrainPlanItem>() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public int compare(TrainPlanItem o1, TrainPlanItem o2) {
                        return o1.getCreateTime().compareTo(o2.getCreateTime());
                    }
                });
            }

            if(candidateTrainings!=null && candidateTrainings.size()>0){
                nextPlanId = candidateTrainings.get(0).getId();
                actionType =candidateTrainings.get(0).getType();
                // Name and remark are copied only for TRAIN. When the next item is HIIT,
                // distanceText and nextTrainTime keep their previous values.
                if(actionType.equals("TRAIN")){
                    distanceText = candidateTrainings.get(0).getName();
                    nextTrainTime = candidateTrainings.get(0).getRemark();
                }

            }

        }
    }

    private void uploadHistory(List<String> argList){
        String jsonStr =DBUtil.insertHistory(argList);
        // The row is marked uploaded only when DBUtil returns "1". The first argument is taken as
        // the row's onlyoneid.
        if(jsonStr.equals("1")){
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL("update history set upload=? where onlyoneid=?",new String[]{"1",argList.get(0)});
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) database, "update history set upload=? where onlyoneid=?",new String[]{"1",argList.get(0)});
            }
        }
    }

    private void uploadTrainProgram(List<String> argList){
        String jsonStr =DBUtil.insertTrianProgram(argList);
        // This has the same rule as uploadHistory: upload is set to "1" only on a "1" response,
        // keyed by argList.get(0).
        if(jsonStr.equals("1")){
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL("update trainprogram set upload=? where onlyoneid=?",new String[]{"1",argList.get(0)});
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) database, "update trainprogram set upload=? where onlyoneid=?",new String[]{"1",argList.get(0)});
            }
        }
    }

    private boolean isTouchOutsideEditText(MotionEvent ev) {
        View v = getCurrentFocus();
        boolean isOutside = false;

        // Only a focused EditText can count as "outside". With any other focus, or none, this
        // returns false. Points exactly on the edge count as inside.
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            if (ev.getX() < location[0] || ev.getX() > location[0] + v.getWidth() ||
                    ev.getY() < location[1] || ev.getY() > location[1] + v.getHeight()) {
                isOutside = true;
            }
        }
        return isOutside;
    }

    private void showKeyboardDelayed() {
        // Posting to the decor view defers the request until queued layout work has run, so
        // remarkEdit can receive the keyboard.
        getWindow().getDecorView().post(() -> showKeyboard());
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(remarkEdit, 0);
    }
}
