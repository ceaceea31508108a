package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Adapter.InTrainingRecyclerAdapter;
import com.obrevio.android.onemore.Dialog.AboutTimeEditTextDialog;
import com.obrevio.android.onemore.Dialog.CancelTainingDialog;
import com.obrevio.android.onemore.Dialog.DistanceReminderDialog;
import com.obrevio.android.onemore.Dialog.FinishTrainingDialog;
import com.obrevio.android.onemore.Dialog.GroupChooseMarkDialog;
import com.obrevio.android.onemore.Dialog.GroupReminderDialog;
import com.obrevio.android.onemore.Dialog.GroupTypeDialog;
import com.obrevio.android.onemore.Dialog.HookReminderDialog;
import com.obrevio.android.onemore.Dialog.IntermittentReminderDialog;
import com.obrevio.android.onemore.Dialog.IntermittentTimingDialog;
import com.obrevio.android.onemore.Dialog.NextPlanDialog;
import com.obrevio.android.onemore.Dialog.RemoveActionDialog;
import com.obrevio.android.onemore.Dialog.ReplacementActionDialog;
import com.obrevio.android.onemore.Dialog.SettingIntermittentTimingDialog;
import com.obrevio.android.onemore.Dialog.SettingRestTimeDialog;
import com.obrevio.android.onemore.Dialog.TimeReminderDialog;
import com.obrevio.android.onemore.Dialog.TimesReminderDialog;
import com.obrevio.android.onemore.Dialog.UnilateralDialog;
import com.obrevio.android.onemore.Dialog.WeightReminderDialog;
import com.obrevio.android.onemore.Dialog.WeightUnitDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.ScrollView.TrainingScrollView;
import com.obrevio.android.onemore.model.TrainItem;
import com.obrevio.android.onemore.model.ExerciseDetail;
import com.obrevio.android.onemore.model.TrainPlanItem;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Training screen that loads a plan's actions and sets from the local database, shows them in a
 * list and counts elapsed time. The per-action lists (sportItemIds, groupIds, unilateralFlags,
 * actionTags, actionIds, actionOrders, optionFlags, actionSorts, actionRestTimes, actionRemarks)
 * are parallel: index i in each describes the same action.
 */
@Instrumented
public class StartTrainingActivity extends AppCompatActivity implements View.OnClickListener, TrainingScrollView.OnScrollListener, InTrainingRecyclerAdapter.RecordSelectListener, RemoveActionDialog.ActionRemoveListener, IntermittentTimingDialog.TimeCallback, CancelTainingDialog.CancelListener {
    private static String trainingRecordTag;
    private static SQLiteDatabase database;
    public static int currentGroupIndex;
    private String trainPlanId;
    private GroupChooseMarkDialog groupChooseMarkDialog;
    private GroupTypeDialog groupTypeDialog;
    private IntermittentReminderDialog intermittentReminderDialog;
    private GroupReminderDialog groupReminderDialog;
    private HookReminderDialog hookReminderDialog;
    private String planName;
    private TimeReminderDialog timeReminderDialog;
    private String planMode;
    private WeightReminderDialog weightReminderDialog;
    private String dateText;
    private DistanceReminderDialog distanceReminderDialog;
    private String timeText;
    private TimesReminderDialog timesReminderDialog;
    private SettingRestTimeDialog settingRestTimeDialog;
    private Button exitButton;
    private NextPlanDialog nextPlanDialog;
    private Button startButton;
    private RecyclerView actionRecyclerView;
    private InTrainingRecyclerAdapter adapter;
    public int currentActionPosition;
    private RelativeLayout continueLayout;
    private GestureDetector gestureDetector;
    private int groupIndex;
    private int screenHeight;
    private int editItemIndex;
    private int actionIndex;
    private SQLiteHelper sqliteHelper;
    private int actionTotal;
    private String createTime;
    private int completedCount;
    private String exerciseName;
    private int exerciseTotal;
    private int groupPosition;
    private String actionType;
    private int autoRestItemIndex;
    private String trainTime;
    private int markGroupIndex;
    private String haveLeftAndRight;
    private int recordMethod;
    private String nextTrainTime;
    private String unit;
    private String hideForSelf;
    private String autoRestTime;
    private String autoStartNext;
    private ImageView backImage;
    private String actionGroupId;
    private TextView durationText;
    private ImageView emptyHintImage;
    private Typeface typeface;
    private Timer timer;
    private TimerTask timerTask;
    private int elapsedSeconds;
    private RelativeLayout headerLayout;
    private RelativeLayout bodyLayout;
    private int currentSet;
    private RelativeLayout bottomContainer;
    private boolean hasStarted;
    private TrainingScrollView scrollView;
    private EditText nameEdit;
    View selectedView;
    private EditText remarkEdit;
    private TextView countText;
    private CancelTainingDialog cancelDialog;
    private TextView repsText;
    private ReplacementActionDialog replacementActionDialog;
    private TextView calorieText;
    private WeightUnitDialog weightUnitDialog;
    private UnilateralDialog unilateralDialog;
    private RemoveActionDialog removeActionDialog;
    private String increase;
    private IntermittentTimingDialog intermittentTimingDialog;
    private SettingIntermittentTimingDialog settingIntermittentTimingDialog;
    private AboutTimeEditTextDialog aboutTimeEditTextDialog;
    private String decrease;
    private FinishTrainingDialog finishTrainingDialog;
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    private boolean firstLoad = true;
    private int currentIndex = 0;
    private String programId = "";
    private String currentTime = "";
    private String planGroupId = "";
    private String restState = "no";
    private ArrayList<String> sportItemIds = new ArrayList<>();
    private int[] screenLocation = new int[2];
    private List<String> actionIds = new ArrayList<>();
    private List<Integer> actionOrders = new ArrayList<>();
    private List<String> actionRemarks = new ArrayList<>();
    private List<String> actionRestTimes = new ArrayList<>();
    private List<String> groupIds = new ArrayList<>();
    private List<Integer> actionSorts = new ArrayList<>();
    private List<String> optionFlags = new ArrayList<>();
    private List<String> unilateralFlags = new ArrayList<>();
    private List<String> actionTags = new ArrayList<>();
    private List<String> setOnlyOneIds = new ArrayList<>();
    boolean isEditing = false;
    private boolean actionsChanged = false;
    private List<TrainItem> actionItems = new ArrayList<>();
    private List<ExerciseDetail> actionSummaries = new ArrayList<>();
    private List<String> deletedIds = new ArrayList<>();
    private int pendingDeleteCount = 0;
    private List<TrainPlanItem> candidateTrainings = new ArrayList<>();
    /**
     * Timer callbacks run off the main thread and post here so views are only touched on the UI
     * thread. Codes: 0 advances the duration text, 1 measures the screen, 2 shows the bottom bar.
     */
    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    updateTimerText();
                    break;
                case 1:
                    initScreenSize();
                    break;
                case 2:
                    bottomContainer.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Replaces the timer on every call, because a cancelled Timer cannot be scheduled again. The
     * first tick comes one second after the start, then one every second.
     */
    private void startTimer() {
        timer = new Timer();

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // currentIndex stays 0 in this class, so each tick sends code 0 and advances the
                // clock by one second.
                if (firstLoad) {
                    Message message = new Message();
                    message.what = currentIndex;
                    uiHandler.sendMessage(message);
                }
            }
        };

        // The duration is a count of delivered ticks, not wall-clock time, so ticks delivered late
        // still add exactly one second each.
        if (timer != null) {
            timer.scheduleAtFixedRate(timerTask, 1000, 1000);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Updates the stored program when value.get(0) names one that already exists for this user,
     * otherwise inserts it. value must hold at least one element and planMode must be set. A
     * result of "1" means the write succeeded. Only then is a customized plan flagged upload=1 by
     * trainPlanId.
     */
    private void saveTrainingProgram(List<String> value) {
        if (DBUtil.judgeProgramIsExist(UserPreferences.getUuid(), value.get(0)) != null) {
            if (DBUtil.updateTrianProgram(value).equals("1")) {
                if (planMode.equals("customize")) {
                    SQLiteDatabase database = this.database;
                    String sql = "update trainprogram set upload=? where onlyoneid=?";
                    Object[] bindArgs = {"1", trainPlanId};
                    if(!(database instanceof SQLiteDatabase)){
                        database.execSQL(sql,bindArgs);
                    }else {
                        SQLiteInstrumentation.execSQL(database,sql,bindArgs);
                    }
                }
            }
        } else {
            if (DBUtil.insertTrianProgram(value).equals("1")) {
                if (planMode.equals("customize")) {

                    SQLiteDatabase database = this.database;
                    String sql = "update trainprogram set upload=? where onlyoneid=?";
                    Object[] bindArgs = {"1", trainPlanId};
                    if(!(database instanceof SQLiteDatabase)){
                        database.execSQL(sql,bindArgs);
                    }else {
                        SQLiteInstrumentation.execSQL(database,sql,bindArgs);
                    }
                }
            }
        }
    }

    /**
     * Writes each action's increase and decrease steps with a shared change time. When online and
     * the login status is 0, it also pushes each action from its own background thread.
     */
    private void saveSportChanges() {

        int size = actionItems.size();

        // The timestamp is always written in GMT+08, whatever the device zone, and carries no zone
        // suffix, as in yyyy-MM-ddTHH:mm:ss.
        SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        mFormatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date changeDate = new Date();
        String changeTime = mFormatter.format(changeDate);

        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String onlyOneId = actionItems.get(i).getActionId();
                // These locals hide the fields of the same name; the thread below captures these
                // per-action values.
                String increase = actionItems.get(i).getIncrease();
                String decrease = actionItems.get(i).getDecrease();

                String sql = "update sportarray set changetime=?,decrease=?,increase=? where onlyoneid=?";
                Object[] bindArgs = {changeTime, decrease, increase, onlyOneId};
                if(!(this.database instanceof SQLiteDatabase)){
                    this.database.execSQL(sql,bindArgs);
                }else {
                    SQLiteInstrumentation.execSQL(this.database,sql,bindArgs);
                }
                if (SQLiteHelper.getInstance(StartTrainingActivity.this).isNetworkConnected(StartTrainingActivity.this) && UserPreferences.getLoginStatus() == 0) {

                    new Thread() {
                        @Override
                        public void run() {
                            String uuid = UserPreferences.getUuid();
                            String UUid;
                            // Short ids are stored without the user prefix
                            if (onlyOneId.length() < 36) {
                                UUid = uuid + onlyOneId;
                            }else {
                                UUid = onlyOneId;
                            }
                            DBUtil.updateSportIncreaseAndDecreasInfo(uuid, UUid, changeTime, decrease, increase);


                        }
                    }.start();
                }
            }
        }
    }


    /**
     * Rebuilds both actionItems (handed to the adapter) and actionSummaries from the database, one
     * entry per sportItemIds element, in that order. All parallel lists must have at least that
     * many entries or get(i) throws.
     */
    private void initRecyclerView() {
        actionRecyclerView = findViewById(R.id.item_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        actionRecyclerView.setLayoutManager(layoutManager);
        actionRecyclerView.setNestedScrollingEnabled(false);


        actionItems.clear();
        actionSummaries.clear();
        if (sportItemIds.size() > 0) {
            for (int i = 0; i < sportItemIds.size(); i++) {
                // Reused for each action, so the ids must be read before the next iteration clears
                // them.
                setOnlyOneIds.clear();
                SQLiteDatabase database = this.database;
                String[] columns = {"onlyoneid"};
                String currentSQL = "sportitem = ?";
                String[] currentSQLArg = {sportItemIds.get(i)};
                Cursor cursor = null;
                if(!(database instanceof SQLiteDatabase)){
                    // Sets are listed in createtime order, which becomes their on-screen order.
                    cursor = database.query("sportgroup",columns,currentSQL,currentSQLArg,null,null,"createtime");
                }else {
                     cursor = SQLiteInstrumentation.query(database,"sportgroup",columns,currentSQL,currentSQLArg,null,null,"createtime");
                }
                while (cursor.moveToNext()) {
                    setOnlyOneIds.add(cursor.getString(cursor.getColumnIndex("onlyoneid")));
                }
                if (cursor != null) cursor.close();

                TrainItem actionItem = new TrainItem();
                ExerciseDetail summary = new ExerciseDetail();

                List<TrainItem.StrengthAction> chicangList = new ArrayList<>();

                List<ExerciseDetail.DetailSet> chicangList2 = new ArrayList<>();

                for (int j = 0; j < setOnlyOneIds.size(); j++) {
                    SQLiteDatabase database2 = this.database;
                    String[] columns2 = {"number", "weight", "weightright", "distance", "sporttime", "rpe", "status"};
                    String currentSQL2 = "onlyoneid = ?";
                    String[] currentSQLArg2 = {setOnlyOneIds.get(j)};
                    Cursor cursor2 = null;
                    if(!(database2 instanceof SQLiteDatabase)){
                        cursor2 = database2.query("sportgroup",columns2,currentSQL2,currentSQLArg2,null,null,null);
                    }else {
                         cursor2 = SQLiteInstrumentation.query(database2,"sportgroup",columns2,currentSQL2,currentSQLArg2,null,null,null);
                    }

                    // Defaults used when the set row is missing; if several rows share the id, the
                    // last one read wins.
                    int weightNumber = 0;
                    float leftWeight = 0.0f;
                    float rightWeight = 0.0f;

                    int sportTime = 0;//组时长（N）
                    float distance = 0.0f;
                    String rpe = "0";
                    int status = 0;

                    while (cursor2.moveToNext()) {
                        weightNumber = cursor2.getInt(cursor2.getColumnIndex("number"));
                        leftWeight = cursor2.getFloat(cursor2.getColumnIndex("weight"));
                        rightWeight = cursor2.getFloat(cursor2.getColumnIndex("weightright"));
                        sportTime = cursor2.getInt(cursor2.getColumnIndex("sporttime"));
                        distance = cursor2.getFloat(cursor2.getColumnIndex("distance"));
                        rpe = cursor2.getString(cursor2.getColumnIndex("rpe"));
                        status = cursor2.getInt(cursor2.getColumnIndex("status"));
                    }
                    if (cursor2 != null) cursor2.close();

                    TrainItem.StrengthAction itemmessagermergency = new TrainItem.StrengthAction();
                    ExerciseDetail.DetailSet setInfo = new ExerciseDetail.DetailSet();

                    NumberFormat nf = new DecimalFormat("#.###");
                    // Weights are stored in kilograms. Other units multiply by 2.2046 and keep up
                    // to three decimals: 20 kg shows as "44.092", and 0 shows as "0".
                    if (groupIds.get(i).equals("1"))//公斤
                    {
                        itemmessagermergency.setLeftWeight(nf.format(leftWeight));
                        itemmessagermergency.setRightWeight(nf.format(rightWeight));
                        setInfo.setLeftWeight(nf.format(leftWeight));
                        setInfo.setRightWeight(nf.format(rightWeight));

                    } else//磅
                    {
                        itemmessagermergency.setLeftWeight(nf.format(leftWeight * 2.2046f));
                        itemmessagermergency.setRightWeight(nf.format(rightWeight * 2.2046f));
                        setInfo.setLeftWeight(nf.format(leftWeight * 2.2046f));
                        setInfo.setRightWeight(nf.format(rightWeight * 2.2046f));
                    }

                    itemmessagermergency.setNumber(weightNumber);
                    itemmessagermergency.setOnlyOneId(setOnlyOneIds.get(j));
                    itemmessagermergency.setSportTime(sportTime);
                    itemmessagermergency.setDistance(distance);
                    itemmessagermergency.setChecked(false);
                    itemmessagermergency.setRpe(rpe);
                    itemmessagermergency.setStatus(status);

                    chicangList.add(itemmessagermergency);

                    // Each pass stores the same growing list. An action with no sets never gets a
                    // set list assigned.
                    actionItem.setSetList(chicangList);


                    setInfo.setNumber(weightNumber);
                    setInfo.setOnlyOneId(setOnlyOneIds.get(j));
                    setInfo.setSportTime(sportTime);
                    setInfo.setDistance(distance);
                    setInfo.setChecked(false);
                    setInfo.setRpe(rpe);
                    setInfo.setStatus(status);
                    chicangList2.add(setInfo);
                    summary.setSetList(chicangList2);
                }

                // A flag other than "0" or "1" leaves the unilateral state and both unit labels
                // unset.
                if (unilateralFlags.get(i).equals("0") ) {
                    actionItem.setUnilateral(false);
                    summary.setUnilateral(false);
                    if (groupIds.get(i).equals("1")) {
                        actionItem.setLeftUnit("kg");
                        actionItem.setRightUnit("");
                        summary.setLeftUnit("kg");
                        summary.setRightUnit("");
                    } else {
                        actionItem.setLeftUnit("lb");
                        actionItem.setRightUnit("");
                        summary.setLeftUnit("lb");
                        summary.setRightUnit("");
                    }

                } else if (unilateralFlags.get(i).equals("1") ) {
                    actionItem.setUnilateral(true);
                    summary.setUnilateral(true);

                    if (groupIds.get(i).equals("1")) {
                        actionItem.setLeftUnit(getString(R.string.left_string));
                        actionItem.setRightUnit(getString(R.string.right_string));
                        summary.setLeftUnit(getString(R.string.left_string));
                        summary.setRightUnit(getString(R.string.right_string));

                    } else {
                        actionItem.setLeftUnit(getString(R.string.left_lb_string));
                        actionItem.setRightUnit(getString(R.string.right_lb_string));
                        summary.setLeftUnit(getString(R.string.left_lb_string));
                        summary.setRightUnit(getString(R.string.right_lb_string));
                    }
                }

                actionItem.setWeightUnit(groupIds.get(i));
                actionItem.setActionTag(actionTags.get(i));
                actionItem.setSportItemId(sportItemIds.get(i));
                actionItem.setActionId(actionIds.get(i));
                // Uses the loop-local database, which refers to the same static connection as the
                // field.
                actionItem.setBodyPart(MethodCollectionUtil.getActionBodyPart(database, actionIds.get(i)));
                String mainMuscleId = MethodCollectionUtil.getActionMainMuscleId(database, actionIds.get(i));
                String muscleName = MethodCollectionUtil.getActionMuscleName(database, mainMuscleId);
                actionItem.setMainMuscleId(mainMuscleId);
                actionItem.setMuscleName(muscleName);
                actionItem.setOrder(actionOrders.get(i));
                if (optionFlags.get(i).equals("1") ) {
                    actionItem.setOptionEnabled(true);
                } else {
                    actionItem.setOptionEnabled(false);
                }

                actionItem.setSort(actionSorts.get(i));
                actionItem.setRestTime(actionRestTimes.get(i));
                actionItem.setRemark(actionRemarks.get(i));

                summary.setWeightUnit(groupIds.get(i));
                summary.setActionTag(actionTags.get(i));
                summary.setSportItemId(sportItemIds.get(i));
                summary.setActionId(actionIds.get(i));
                summary.setBodyPart(MethodCollectionUtil.getActionBodyPart(database, actionIds.get(i)));
                summary.setMainMuscleId(mainMuscleId);
                summary.setMuscleName(muscleName);
                summary.setOrder(actionOrders.get(i));
                if (optionFlags.get(i).equals("1") ) {
                    summary.setOptionEnabled(true);
                } else {
                    summary.setOptionEnabled(false);
                }
                summary.setSort(actionSorts.get(i));
                summary.setRestTime(actionRestTimes.get(i));
                summary.setRemark(actionRemarks.get(i));
                actionItems.add(actionItem);
                actionSummaries.add(summary);
            }
        }

        adapter = new InTrainingRecyclerAdapter(this, actionItems);
        actionRecyclerView.setAdapter(adapter);
        adapter.setListener(this);
        adapter.notifyDataSetChanged();

        // The timer starts and actionsChanged is set only when at least one action loaded; an
        // empty plan shows the hint image instead.
        if (actionItems.size() == 0) {
            emptyHintImage.setVisibility(View.VISIBLE);
        } else {
            emptyHintImage.setVisibility(View.GONE);
            startTimer();
            actionsChanged = true;
        }
        refreshTrainingTotals();
    }

    /**
     * Rounds to one decimal with HALF_DOWN on the exact binary value of v, and drops ".0" for
     * whole results: 2.25 gives "2.2", 3.14 gives "3.1", and 2.0 gives "2". NaN or infinity
     * throws, because BigDecimal cannot represent them.
     */
    public static String formatDecimal(double v) {
        double actual = new BigDecimal(v).setScale(1, RoundingMode.HALF_DOWN).doubleValue();
        if (Math.round(actual) - actual == 0) {
            return String.valueOf((long) actual);
        }

        return String.valueOf(actual);
    }

    /**
     * Formats as hh:mm:ss with at least two digits per field: 3725 gives "01:02:05". Hours are not
     * capped, so 360000 gives "100:00:00".
     */
    private String formatSecondsToTime(int seconds) {
        String text = "";
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String hourString = decimalFormat.format(seconds / 3600);
        String minuteString = decimalFormat.format((seconds % 3600) / 60);
        String secondString = decimalFormat.format(seconds % 60);
        text = hourString + ":" + minuteString + ":" + secondString;
        return text;
    }

    private void updateTimerText() {
        elapsedSeconds++;
        durationText.setText(formatSecondsToTime(elapsedSeconds));
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event is needed for the detector to go on and report
                // flings.
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only vertical flings longer than 200 pixels count; shorter or horizontal ones
                // fall through and return false.
                if (e1.getY() - e2.getY() > 200) {

                    // The panel's top is in the lower half of the screen here, so it slides back
                    // to its resting position and swallows touches while it is out of place. When
                    // the top sits exactly at half height, neither branch runs but the fling is
                    // still consumed.
                    if (screenHeight - screenLocation[1] < screenHeight / 2) {

                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                return true;
                            }
                        });
                        scrollView.animate().translationY(0).setDuration(500).start();


                    } else if (screenHeight - screenLocation[1] > screenHeight / 2) {
                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                return false;
                            }
                        });
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                uiHandler.sendEmptyMessage(2);
                            }
                        };


                        uiHandler.postDelayed(runnable, 10);


                    }

                    return true;
                } else if (e2.getY() - e1.getY() > 200) {
                    // Downward flings act only once the list is scrolled to the top, so an
                    // ordinary scroll-up is not taken over.
                    if (!scrollView.canScrollVertically(-1)) {
                        remarkEdit.setFocusable(true);
                        remarkEdit.setFocusableInTouchMode(true);
                        remarkEdit.requestFocus();

                        // The cursor goes to the end of the existing remark before the keyboard
                        // opens.
                        remarkEdit.setSelection(remarkEdit.getText().length());
                        showKeyboardDelayed();

                        bottomContainer.setVisibility(View.GONE);
                        // Pushes the list 1000 pixels down, out of the way of the remark field,
                        // and blocks its touches until an upward fling brings it back.
                        scrollView.animate().translationY(1000).setDuration(500).start();

                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                return true;
                            }
                        });

                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns the name of the last matching sportarray row, or "" when there is none.
     */
    private String queryActionName(String onlyOneId) {
        SQLiteDatabase database = this.database;
        String[] columns = {"name"};
        String[] selectionArgs = {onlyOneId};
        Cursor cursor;
        if(!(database instanceof SQLiteDatabase)){
            cursor = database.query("sportarray", columns, "onlyoneid = ?", selectionArgs, null, null, null);
        }else {
            cursor = SQLiteInstrumentation.query(database, "sportarray", columns, "onlyoneid = ?", selectionArgs, null, null, null);
        }
        String name = "";
        while (cursor.moveToNext()) {
            name = cursor.getString(cursor.getColumnIndex("name"));
        }
        if (cursor != null) cursor.close();
        return name;
    }

    /**
     * Returns the record method of the last matching row, or 0 when the id has no row.
     */
    private int queryRecordMethod(String onlyOneId) {
        SQLiteDatabase database = this.database;
        String[] columns = {"recordmethod"};
        String[] selectionArgs = {onlyOneId};
        int method = 0;
        Cursor cursor;
        if(!(database instanceof SQLiteDatabase)){
            cursor = database.query("sportarray", columns, "onlyoneid = ?", selectionArgs, null, null, null);
        }else {
            cursor = SQLiteInstrumentation.query(database, "sportarray", columns, "onlyoneid = ?", selectionArgs, null, null, null);
        }
        while (cursor.moveToNext()) {
            method = cursor.getInt(cursor.getColumnIndex("recordmethod"));
        }
        if (cursor != null) cursor.close();
        return method;
    }

}
