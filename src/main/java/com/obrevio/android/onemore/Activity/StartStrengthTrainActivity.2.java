package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Adapter.StartStrengthTrainAdapter;
import com.obrevio.android.onemore.Dialog.CancelTainingDialog;
import com.obrevio.android.onemore.Dialog.IntermittentTimingDialog;
import com.obrevio.android.onemore.Dialog.RemoveActionDialog;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.ScrollView.TrainingScrollView;
import com.obrevio.android.onemore.model.TrainPlanItem;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.Instrumented;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Screen for running a strength workout. It loads the chosen actions and their settings from
 * SQLite and works out which week-program item comes next today.
 */
@Instrumented
public class StartStrengthTrainActivity extends AppCompatActivity implements View.OnClickListener,
        TrainingScrollView.OnScrollListener, StartStrengthTrainAdapter.OnActionSelectedListener, RemoveActionDialog.ActionRemoveListener,
        IntermittentTimingDialog.TimeCallback, CancelTainingDialog.CancelListener {
    private PowerManager powerManager=null;
    private PowerManager.WakeLock wakeLock=null;
    private ArrayList<String> actionNames = new ArrayList<>();
    private ImageView backImage;
    private TextView timerText;
    private RelativeLayout bottomLayout;
    private String enterWay;
    private String finishState = "no";
    private Button firstButton;
    private Button cancelButton;
    private EditText focusEditText;
    private EditText nameEditText;
    private TextView nameLabel;
    private int currentIndex2 = 0;
    private TextView countView;
    private TextView statusView;
    private TrainingScrollView scrollView;
    private RelativeLayout actionLayout;
    private RelativeLayout restLayout;
    private RelativeLayout extraLayout;
    private List<String> actionIds = new ArrayList<>();
    private List<Integer> recordMethodList = new ArrayList<>();
    private List<String> increaseList = new ArrayList<>();
    private List<String> decreaseList = new ArrayList<>();
    private List<String> unitList = new ArrayList<>();
    private List<Integer> durations = new ArrayList<>();
    private List<String> autoRestTimeList = new ArrayList<>();
    private List<String> haveLeftAndRightList= new ArrayList<>();
    private List<String> groupIds = new ArrayList<>();
    private ImageView bodyPartImage;
    private String programId;
    private String extraPlanId;
    private ImageView addImage;
    private String weekProgramId = "";
    private static String currentDate;
    private String nextItemName;
    private String enterType;
    public static int activeSetIndex;
    private String distanceUnit;
    private String nextItemRest;
    private String autoStartNext;
    private static SQLiteDatabase database;
    private List<TrainPlanItem> summaryList = new ArrayList<>();
    private Typeface typeface;
    private String nameText="";
    private String pendingRemark="";
    private String exerciseName;
    private String unit;
    private String haveLeftAndRight;
    private String autoRestTime;
    private String recordMethodText;
    private int groupIndex;
    private String increaseValue;
    private String decreaseValue;
    private String entryMode;
    private String trainName;
    private String trainRemark;
    private int currentIndex;
    private int selectedPosition;

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // WeekProgramId may be absent. It is normalised to "" so later queries and length checks
        // never see null.
        enterWay = getIntent().getStringExtra("EnterWay");
        weekProgramId = getIntent().getStringExtra("WeekProgramId");
        if (weekProgramId==null) {
            weekProgramId="";
        }

        programId=getIntent().getStringExtra("trainPlanId");
        if (programId.startsWith("program")) {
            entryMode="initial";
        }else {
            entryMode="customize";
        }

        // Must run after weekProgramId is read from the intent and defaulted to "", because the
        // queries bind it as a parameter.
        loadTrainItems();
        Cursor cursor= database.query("trainprogram", new String[]{"hideforself"}, "onlyoneid = ?",
                new String[]{programId}, null, null, null);
        // Only the last matching row's hideforself survives. "no" stands in when there is no row
        // or the column is null.
        while (cursor.moveToNext()){
            extraPlanId=cursor.getString(cursor.getColumnIndex("hideforself"));
        }
        if (cursor!=null){
            cursor.close();
        }
        if (extraPlanId==null) {
            extraPlanId="no";
        }
        trainName=getIntent().getStringExtra("train_name");
        trainRemark=getIntent().getStringExtra("train_remark");

        // For each id, the lists below grow by one entry per matching row. durations,
        // autoRestTimeList, actionIds, unitList and haveLeftAndRightList come from sportitem.
        // groupIds, recordMethodList, increaseList and decreaseList come from sportarray. Indexes
        // across all of them line up only while each query returns exactly one row.
        actionNames=getIntent().getStringArrayListExtra("train_sport_item_id");
        if (actionNames.size() > 0) {
            for (int i = 0; i < actionNames.size(); i++) {
                Cursor cursor1= database.query("sportitem", new String[]{"sportid","haveleftandright",
                                "danwei","resttime","autoresttime"},
                        "onlyoneid = ?",
                        new String[]{actionNames.get(i)}, null, null, null);
                while (cursor1.moveToNext()) {
                    exerciseName=cursor1.getString(cursor1.getColumnIndex("sportid"));
                    unit=cursor1.getString(cursor1.getColumnIndex("danwei"));
                    haveLeftAndRight=cursor1.getString(cursor1.getColumnIndex("haveleftandright"));
                    // currentIndex holds the rest time read from the row, not a list position.
                    currentIndex=cursor1.getInt(cursor1.getColumnIndex("resttime"));
                    autoRestTime=cursor1.getString(cursor1.getColumnIndex("autoresttime"));
                    durations.add(currentIndex);
                    autoRestTimeList.add(autoRestTime);
                    actionIds.add(exerciseName);
                    unitList.add(unit);
                    haveLeftAndRightList.add(haveLeftAndRight);
                }
                if (cursor1 != null) {
                    cursor1.close();
                }
                Cursor cursor2= database.query("sportarray", new String[]{"name","recordmethod","increase",
                                "decrease"},
                        "onlyoneid = ?",
                        new String[]{exerciseName}, null, null, null);
                while (cursor2.moveToNext()) {
                    recordMethodText=cursor2.getString(cursor2.getColumnIndex("name"));
                    groupIds.add(recordMethodText);
                    groupIndex=cursor2.getInt(cursor2.getColumnIndex("recordmethod"));
                    recordMethodList.add(groupIndex);
                    increaseValue=cursor2.getString(cursor2.getColumnIndex("increase"));
                    increaseList.add(increaseValue);
                    decreaseValue=cursor2.getString(cursor2.getColumnIndex("decrease"));
                    decreaseList.add(decreaseValue);
                }
                if (cursor2 != null) {
                    cursor2.close();
                }
            }
        }

        nameText=trainName;
        pendingRemark=trainRemark;

        timerText=(TextView)findViewById(R.id.timer_text);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Akrobat-ExtraBold.ttf");
        timerText.setTypeface(typeface);
        timerText.setOnClickListener(this);

        backImage = (ImageView)findViewById(R.id.back_image);
        backImage.setOnClickListener(this);
        RelativeLayout rootLayout=(RelativeLayout)findViewById(2131297603);
        scrollView=(TrainingScrollView)findViewById(R.id.scroll_view);
        actionLayout=(RelativeLayout)findViewById(R.id.action_layout);
        restLayout=(RelativeLayout)findViewById(R.id.rest_layout);
        extraLayout=(RelativeLayout)findViewById(R.id.extra_layout);
        nameEditText=(EditText)findViewById(R.id.name_view);
        nameEditText.setText(nameText);
        bodyPartImage=(ImageView)findViewById(R.id.body_part_image);
        // The listener is added after setText, so the initial text does not trigger it. The icon
        // only switches once the user edits the name: info_icon2 when the name is non-empty,
        // info_icon3 when it is empty.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    bodyPartImage.setImageDrawable(getResources().getDrawable(R.drawable.info_icon2));
                } else {
                    bodyPartImage.setImageDrawable(getResources().getDrawable(R.drawable.info_icon3));
                }
            }
        });
        focusEditText=(EditText)findViewById(R.id.focus_view);
        // The remark is set only when non-empty, so the view keeps its layout default otherwise.
        if (pendingRemark.length() > 0) {
            focusEditText.setText(pendingRemark);
        }
        nameLabel=(TextView)findViewById(R.id.next_name_text);
        countView=(TextView)findViewById(R.id.next_count_text);
        statusView=(TextView)findViewById(R.id.next_status_text);
        firstButton=(Button)findViewById(R.id.go_on_button) ;
        firstButton.setOnClickListener(this);
        cancelButton=(Button)findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);
        bottomLayout=(RelativeLayout)findViewById(R.id.botton_layout);
        addImage=(ImageView)findViewById(R.id.add_image);
        addImage.setOnClickListener(this);
        setRootClickListener();
        loadActions();
        registerCallbacks();

    }

    /**
     * Builds the list of items still due today in the week program. An item is kept only if its
     * weekday string contains today's, it has no history or hiithistory row from today, and, for
     * train programs, it is not the program being started. The earliest-created item becomes the
     * next one. If weekProgramId is empty, the list stays empty and the next-item fields keep
     * their earlier values.
     */
    private void loadTrainItems() {
        summaryList.clear();
        String dayWeekStr=MethodCollectionUtil.judgeTheDayOfTheWeek(StartStrengthTrainActivity.this);

        // 这个集合就是拿来过滤的,都是做过的训练或者有氧的id
        List<String> clearUpList = new ArrayList<>();

        // createtime is matched on the part of currentDate before the first "T" plus "%". So a
        // value like "XT12" matches any createtime beginning with "X". currentDate must be set
        // before this runs.
        Cursor cursor6 = database.rawQuery("select onlyoneid,hiitid  from hiithistory where weekprogramid=? and createtime like ?",
                new String[]{weekProgramId, currentDate.split("T")[0] + "%"});
        if (cursor6 != null && cursor6.getCount() > 0) {
            while (cursor6.moveToNext()) {
                clearUpList.add(cursor6.getString(1));
            }
        }
        if (cursor6 != null) {
            cursor6.close();
        }

        Cursor cursor1 = database.rawQuery("select onlyoneid,programid  from history where weekprogramid=? and createtime like ?",
                new String[]{weekProgramId, currentDate.split("T")[0] + "%"});
        if (cursor1 != null && cursor1.getCount() > 0) {
            while (cursor1.moveToNext()){
                clearUpList.add(cursor1.getString(1));
            }
        }
        if (cursor1 != null) {
            cursor1.close();
        }
        if (weekProgramId != null && weekProgramId.length() > 0) {
            Cursor cursor3 = database.rawQuery("select trainprogramid,hiitid,isfolder,autostartnext from weekprogram where onlyoneid=?",
                    new String[]{weekProgramId});
            if (cursor3!= null && cursor3.getCount() > 0) {
                while (cursor3.moveToNext()) {
                    String trainProgramIds = cursor3.getString(0);
                    String hiitIds = cursor3.getString(1);
                    // If several weekprogram rows match, the last row's isfolder and autostartnext
                    // values are kept.
                    finishState =cursor3.getString(2);
                    autoStartNext=cursor3.getString(3);
                    List<String> trainProgramList = new ArrayList<>();
                    if (trainProgramIds != null && trainProgramIds.length() > 0) {
                        // Ids are stored joined by "&", so "a&b" yields [a, b]. Arrays.asList
                        // returns a fixed-size list, which is only read here.
                        trainProgramList = Arrays.asList(trainProgramIds.split("&"));
                    }
                    List<String> hiitList = new ArrayList<>();
                    if (hiitIds != null && hiitIds.length() > 0) {
                        hiitList = Arrays.asList(hiitIds.split("&"));
                    }
                    if (trainProgramList != null && trainProgramList.size() > 0) {
                        for (int j = 0; j < trainProgramList.size(); j++) {
                            Cursor cursor4 = database.rawQuery("select onlyoneid,createtime,name,remark,xingqi,type from trainprogram where onlyoneid=?",
                                    new String[]{trainProgramList.get(j)});
                            if (cursor4 != null && cursor4.getCount() > 0) {
                                while (cursor4.moveToNext()) {
                                    String onlyoneid = cursor4.getString(0);
                                    String createtime = cursor4.getString(1);
                                    String name = cursor4.getString(2);
                                    String txt = cursor4.getString(3);
                                    String dayTime = cursor4.getString(4);
                                    String type = cursor4.getString(5);
                                    TrainPlanItem trainPlan = new TrainPlanItem();
                                    trainPlan.setId(onlyoneid);
                                    // A type of "1" marks an aerobic program. Any other value,
                                    // including null, is treated as a strength train.
                                    if (type != null && type.equals("1")) {
                                        trainPlan.setType("AEROBIC");
                                    }
                                    else {
                                        trainPlan.setType("TRAIN");
                                    }
                                    trainPlan.setCreateTime(createtime);
                                    trainPlan.setName(name);
                                    trainPlan.setRemark(txt);
                                    trainPlan.setWeekDays(dayTime);
                                    // contains is a substring test on the stored weekday text, not
                                    // an exact match. The current programId is excluded so the
                                    // running workout is not offered as its own successor.
                                    if (dayTime.contains(dayWeekStr)&&!clearUpList.contains(onlyoneid)&&!onlyoneid.equals(programId)) {
                                        summaryList.add(trainPlan);
                                    }
                                }
                            }
                            if (cursor4 != null) {
                                cursor4.close();
                            }
                        }
                    }

                    if (hiitList != null && hiitList.size() > 0) {
                        for (int j = 0; j < hiitList.size(); j++) {
                            Cursor cursor5= database.rawQuery("select onlyoneid,createtime,name,xingqi,type from hiit where onlyoneid=?",
                                    new String[]{hiitList.get(j)});
                            if (cursor5 != null && cursor5.getCount() > 0) {
                                while (cursor5.moveToNext()) {
                                    String onlyoneid = cursor5.getString(0);
                                    String createtime = cursor5.getString(1);
                                    String name = cursor5.getString(2);
                                    String dayTime = cursor5.getString(3);
                                    String type = cursor5.getString(4);
                                    TrainPlanItem trainPlan = new TrainPlanItem();
                                    trainPlan.setId(onlyoneid);
                                    // In the hiit table, type "1" means stretch and anything else
                                    // is HIIT. Hiit items have no remark, and only train programs
                                    // are checked against programId.
                                    if (type != null && type.equals("1")) {
                                        trainPlan.setType("STRETCH");
                                    }
                                    else {
                                        trainPlan.setType("HIIT");
                                    }
                                    trainPlan.setCreateTime(createtime);
                                    trainPlan.setName(name);
                                    trainPlan.setWeekDays(dayTime);
                                    if (dayTime.contains(dayWeekStr)&&!clearUpList.contains(onlyoneid)) {
                                        summaryList.add(trainPlan);
                                    }
                                }
                            }
                            if (cursor5 != null) {
                                cursor5.close();
                            }
                        }
                    }
                }
            }
            if (cursor3 != null) {
                cursor3.close();
            }
            if (summaryList != null) {
                // createtime values are compared as strings. The order is chronological only while
                // every value uses the same fixed-width format. A null createtime would throw
                // here.
                Collections.sort(summaryList, new Comparator<TrainPlanItem>() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public int compare(TrainPlanItem item1, TrainPlanItem item2) {
                        return item1.getCreateTime().compareTo(item2.getCreateTime());
                    }
                });
            }

            if (summaryList != null && summaryList.size() > 0) {
                // Only the first sorted item is used. For TRAIN items its name and remark go into
                // distanceUnit and nextItemRest as they stand.
                nextItemName = summaryList.get(0).getId();
                enterType=summaryList.get(0).getType();
                if (enterType.equals("TRAIN")) {
                    distanceUnit=summaryList.get(0).getName();
                    nextItemRest=summaryList.get(0).getRemark();
                }
            }
        }
    }



    private void uploadHistory(List<String> list) {
        String result=DBUtil.insertHistory(list);
        // The row is marked uploaded only when DBUtil reports "1". Any other result leaves upload
        // untouched so the row can be sent again. list.get(0) must be the row's onlyoneid.
        if (result.equals("1")) {
            database.execSQL("update history set upload=? where onlyoneid=?", new String[]{"1", list.get(0)});
        }
    }

    private void uploadTrainProgram(List<String> list) {
        String result1=DBUtil.insertTrianProgram(list);
        // Same rule as uploadHistory, applied to the trainprogram table.
        if(result1.equals("1")){
            database.execSQL("update trainprogram set upload=? where onlyoneid=?", new String[]{"1", list.get(0)});
        }
    }



    // 判断触摸点是否在当前获得焦点的编辑框之外
    private boolean isTouchOutsideEditText(MotionEvent event) {
        View focusedView = getCurrentFocus();
        // Returns false when nothing or a non-EditText has focus. Points exactly on the edge count
        // as inside.
        if (focusedView instanceof EditText) {
            int[] location = new int[2];
            focusedView.getLocationInWindow(location);
            if (event.getX() < location[0] || event.getX() > location[0] + focusedView.getWidth() ||
                    event.getY() < location[1] || event.getY() > location[1] + focusedView.getHeight()) {
                return true;
            }
        }
        return false;
    }

    // 等界面布局完成后再弹出键盘
    private void showKeyboardDelayed() {
        // Posting to the decor view defers the call until after the pending layout pass.
        getWindow().getDecorView().post(() -> {
            showSoftInput3();
        });
    }

    private void showSoftInput3() {
        InputMethodManager inputMethodManager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(focusEditText,0);
    }


}
