/*
 * Timer ticks are posted to a main-thread Handler, which advances a clock text that the save paths
 * later parse back into seconds. The sportitem, sportarray and sportgroup tables are read into
 * parallel lists, which initRecyclerView turns into TrainItem objects shared with
 * InTrainingRecyclerAdapter. Dialog results and row events arrive as listener calls that change
 * actionItems by exercise and set index. Each such change is followed by notifyDataSetChanged and,
 * where counts or weights change, refreshTrainingTotals. Finishing inserts rows whose timestamps
 * step one second at a time, notifies other screens, and uploads on a new thread when the network
 * is up and login status is 0. onCreate must set createTime and the static database before
 * initTrainingView, since loading and the next-plan lookup read both.
 */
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
import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;
import com.obrevio.android.onemore.Dialog.CustomKeyboardDialog;
import com.obrevio.android.onemore.model.ActionCheckState;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.AppRegistry;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Window;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

/**
 * Training screen that loads a plan's actions and sets from the local database, shows them in a
 * list and counts elapsed time. The per-action lists (sportItemIds, weightUnits, unilateralFlags,
 * actionNames, actionIds, actionRecordMethods, autoRestFlags, actionRestTimes, actionDecreases,
 * actionIncreases) are parallel: index i in each describes the same action.
 *
 * Screen that runs one training session. It keeps the exercises in actionItems, each with its own
 * list of sets, and reads the elapsed time back from durationText. On finishing it writes a
 * history record and, depending on the path, rewrites the current plan, saves a new plan, or
 * leaves plans alone. Most edits arrive through listeners registered with AppDataManager in
 * bindCallbacks.
 *
 * Screen for a running training session. It holds the list of actions and sets and receives the
 * results of its dialogs. The AppInstrumentation calls bracket the super calls in each lifecycle
 * method.
 */
@Instrumented
public class StartTrainingActivity extends AppCompatActivity implements View.OnClickListener, TrainingScrollView.OnScrollListener, InTrainingRecyclerAdapter.RecordSelectListener, RemoveActionDialog.ActionRemoveListener, IntermittentTimingDialog.TimeCallback, CancelTainingDialog.CancelListener {
    private static String trainingRecordTag;
    /**
     * This static handle is used for lookups in the save, upload and next-plan code, including
     * from background threads. The writes go through a handle taken from sqliteHelper.
     * Static, so each new instance replaces the handle set by the previous one.
     */
    private static SQLiteDatabase database;//数据库
    /**
     * Public and static. The action-select listener sets it to the index of the set just ticked.
     * This field is static, so it is shared by every instance and visible to other classes.
     * onTimeRecorded range-checks it before use.
     */
    public static int currentGroupIndex;
    /**
     * Id of the plan being run, read from the trainPlanId extra. An id starting with "program"
     * sets planMode to "initial" and any other id to "customize"; the plan-rewriting save paths
     * use it as the trainprogram row they update.
     */
    private String trainPlanId;
    /**
     * Each dialog field only keeps the instance most recently shown: every handler builds a fresh
     * dialog before showing it, and results come back through listeners, not through these fields.
     */
    private GroupChooseMarkDialog groupChooseMarkDialog;
    private GroupTypeDialog groupTypeDialog;
    private IntermittentReminderDialog intermittentReminderDialog;
    private GroupReminderDialog groupReminderDialog;
    private HookReminderDialog hookReminderDialog;
    /**
     * Remark passed in the train_remark extra. initTrainingView copies it into planGroupId and
     * reads its length, so the extra has to be present.
     */
    private String planName;
    private TimeReminderDialog timeReminderDialog;
    /**
     * Either "initial" or "customize", fixed in initTrainingView from the prefix of trainPlanId.
     * Plan uploads put the user uuid in front of initial plan ids and send a fixed create time for
     * them, and saveTrainingProgram marks the local row as uploaded only for customize plans.
     */
    private String planMode;//计划类型
    private WeightReminderDialog weightReminderDialog;
    /**
     * Scratch value for the sportarray name while initTrainingView loops; each value is also
     * appended to actionNames, which is the list the rest of the screen reads.
     */
    private String sportName;
    private DistanceReminderDialog distanceReminderDialog;
    private String timeText;
    private TimesReminderDialog timesReminderDialog;
    private SettingRestTimeDialog settingRestTimeDialog;
    private Button exitButton;
    private NextPlanDialog nextPlanDialog;
    /**
     * Add button; its click opens AddTrainActionActivity with request code 123, and the chosen
     * exercises come back through onActivityResult.
     */
    private Button startButton;
    private RecyclerView actionRecyclerView;
    /**
     * Created in initRecyclerView over the actionItems list itself, so edits to that list appear
     * after notifyDataSetChanged. The listeners in bindCallbacks call it, which is why
     * bindCallbacks runs only after initRecyclerView.
     */
    private InTrainingRecyclerAdapter adapter;
    /**
     * Exercise index of the last set ticked through onSelect. The rest countdown is built from
     * this exercise's rest time, and onTimeRecorded writes the recorded duration into this
     * exercise after a range check.
     */
    public int currentActionPosition;
    private RelativeLayout continueLayout;
    private GestureDetector gestureDetector;
    private int groupIndex;
    /**
     * Display height in pixels, refreshed with screenLocation every 100 ms by initScreenSize;
     * onFling compares the scroll view's top against half of it.
     */
    private int screenHeight;
    /**
     * Exercise index saved by onTimeClick; onDurationPicked writes the picked duration into the
     * set at editItemIndex and editGroupIndex, so the tap must come before the pick.
     */
    private int editItemIndex;
    /**
     * Exercise index of the last row whose menu was opened through onRecordSelected. The unit,
     * unilateral toggle, replace and increase/decrease result listeners all apply to this index,
     * so a result reaches the intended exercise only while no other row menu has been opened in
     * between.
     */
    private int actionIndex;
    /**
     * Separate helper the save paths use: they take getReadableDatabase from it, write through
     * that handle and close it at the end. Closing it does not touch the static database field,
     * which later lookups and the upload threads read through.
     */
    private SQLiteHelper sqliteHelper;
    private int actionTotal;
    /**
     * This field is static, so every instance of the screen shares one start time. History row
     * times count forward from it, so it must hold a date string that StringToDate accepts before
     * any save runs.
     * Static, so a later instance overwrites the start time set by an earlier one.
     */
    private static String createTime;
    /**
     * Set index saved by onRestTimeClick; onRestTimeSet writes the new rest time into set
     * completedCount of exercise exerciseTotal.
     */
    private int completedCount;
    /**
     * Exercise id from the last sportitem row read; initTrainingView appends it to actionIds and
     * then looks up the exercise's name, record method and step rules with it.
     */
    private String sportId;
    /**
     * Exercise index saved by onRestTimeClick, paired with completedCount for the rest-time
     * result.
     */
    private int exerciseTotal;
    private int groupPosition;
    /**
     * "TRAIN" or "HIIT", the type of the first candidate chosen by loadNextTraining. It stays null
     * when no candidate is found; onStartNext reads it to decide which screen to open next.
     */
    private String actionType;//下次执行训练的类型
    /**
     * Exercise index saved by onSettingClick; onAutoRestChanged and onSetAutoRest apply the
     * dialog's result to this exercise.
     */
    private int autoRestItemIndex;
    private String trainTime;
    /**
     * Set index saved together with markItemIndex by onGroupMark; onRpeSelected writes the chosen
     * RPE into that set of that exercise.
     */
    private int markGroupIndex;
    /**
     * Scratch value for the haveleftandright column; each value is appended to unilateralFlags,
     * where initRecyclerView reads "0" as bilateral and "1" as unilateral.
     */
    private String haveLeftAndRight;
    /**
     * Scratch value for the recordmethod column; the copy in actionRecordMethods becomes each
     * TrainItem's record method, which decides the fields a set carries.
     */
    private int recordMethod;
    /**
     * Remark of the next TRAIN candidate, sent as the train_remark extra when onStartNext opens
     * the next plan; a HIIT candidate leaves it unset.
     */
    private String nextTrainTime;
    /**
     * Scratch value for the danwei column; initRecyclerView shows "1" in kilograms and any other
     * value in pounds.
     */
    private String unit;
    /**
     * The plan's hideforself value, set to "no" when no row or a null value is found; it is sent
     * unchanged as the last field of the plan upload in onEditPlan.
     */
    private String hideForSelf;
    private String autoRestTime;
    /**
     * autostartnext value of the weekly plan. Together with customStatus it decides on the back
     * button whether NextPlanDialog or FinishTrainingDialog is offered; null is treated as "no".
     */
    private String autoStartNext;
    /**
     * Back icon next to the name field; its drawable switches between two images depending on
     * whether the name is empty.
     */
    private ImageView backImage;
    /**
     * Holds the plan title from the train_name extra and fills the name field.
     */
    private String actionGroupId = "";
    /**
     * Shows the running time as HH:MM:SS. The save paths parse this text back into seconds instead
     * of reading elapsedSeconds, so it must keep three colon-separated integer fields.
     */
    private TextView durationText;
    /**
     * Shown when the plan has no exercises; tapping it starts the clock.
     */
    private ImageView emptyHintImage;
    private Typeface typeface; //正常使用字体
    /**
     * Session clock; replaced by each startTimer call and cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * Fires every 100 ms so the fling logic has fresh screen measurements; cancelled in onDestroy.
     */
    private Timer screenTimer;
    private TimerTask timerTask;
    /**
     * Ticks counted by updateTimerText on the main thread; it counts timer ticks and never reads
     * the wall clock.
     */
    private int elapsedSeconds;
    private RelativeLayout headerLayout;
    /**
     * onScrolled moves this layout between headerLayout and bottomContainer, checking its current
     * parent first so it is removed from one before being added to the other.
     */
    private RelativeLayout bodyLayout;
    /**
     * Scratch value for the resttime column; each value is appended to actionRestTimes and becomes
     * the exercise's rest time.
     */
    private int itemRestTime;
    private RelativeLayout bottomContainer;
    /**
     * Set by the first onSelect that starts the clock, so later ticks don't start it again.
     */
    private boolean hasStarted;
    /**
     * Scroll view holding the exercise list; onFling slides it away and back, and initScreenSize
     * reads its position.
     */
    private TrainingScrollView scrollView;
    /**
     * Its text becomes the name written into history and plan rows at save time, so editing it
     * renames the plan on the paths that rewrite or create a plan.
     */
    private EditText nameEdit;
    View selectedView;
    /**
     * Remark field; a downward fling focuses it and opens the keyboard, and its text is saved as
     * the remark of history and plan rows.
     */
    private EditText remarkEdit;
    /**
     * Shows the total number of sets across all exercises, counted by refreshTrainingTotals.
     */
    private TextView countText;
    private CancelTainingDialog cancelDialog;
    /**
     * Shows the number of exercises, set by refreshTrainingTotals.
     */
    private TextView repsText;
    private ReplacementActionDialog replacementActionDialog;
    /**
     * Shows the summed weight of record-method-2 sets, rounded to a whole number in the user's
     * preferred unit.
     */
    private TextView calorieText;
    private WeightUnitDialog weightUnitDialog;
    private UnilateralDialog unilateralDialog;
    private RemoveActionDialog removeActionDialog;
    /**
     * Scratch value for the sportarray increase column, appended to actionIncreases; locals of the
     * same name in saveSportChanges and onGroupMark shadow this field and decrease.
     */
    private String increase;
    private IntermittentTimingDialog intermittentTimingDialog;
    private SettingIntermittentTimingDialog settingIntermittentTimingDialog;
    private AboutTimeEditTextDialog aboutTimeEditTextDialog;
    private String decrease;
    private FinishTrainingDialog finishTrainingDialog;
    /**
     * Power manager used once in onCreate to create a FULL_WAKE_LOCK, which onResume acquires and
     * onPause releases, so the screen stays on only while this screen is in front.
     */
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Never changed in this class, so every timer tick posts a message.
     */
    private boolean firstLoad = true;
    /**
     * Never changed in this class, so each tick posts what 0, which uiHandler handles by advancing
     * the clock.
     */
    private int currentIndex = 0;
    /**
     * Weekly plan id from the WeekProgramId extra, or "" when absent; loadNextTraining only looks
     * for a next plan when it is non-empty.
     */
    private String programId = "";//周计划Id
    private String currentTime = "";
    /**
     * Holds the remark from the train_remark extra; it fills remarkEdit only when non-empty.
     */
    private String planGroupId = "";
    private String restState = "no";
    /**
     * sportitem ids of the plan, from the train_sport_item_id extra. The plan-rewriting save paths
     * delete these rows and their sportgroup rows before inserting fresh ones with new ids.
     */
    private ArrayList<String> sportItemIds = new ArrayList<>();
    /**
     * On-screen x and y of scrollView, written by initScreenSize; onFling reads only the y.
     */
    private int[] screenLocation = new int[2];
    /**
     * These lists must end up as long as sportItemIds, because initRecyclerView reads every one of
     * them with the same index i.
     */
    private List<String> actionIds = new ArrayList<>();
    private List<Integer> actionRecordMethods = new ArrayList<>();
    private List<String> actionIncreases = new ArrayList<>();
    private List<String> actionDecreases = new ArrayList<>();
    private List<String> weightUnits = new ArrayList<>();
    private List<Integer> actionRestTimes = new ArrayList<>();
    private List<String> autoRestFlags = new ArrayList<>();
    private List<String> unilateralFlags = new ArrayList<>();
    private List<String> actionNames = new ArrayList<>();
    /**
     * Scratch list of set ids for the exercise being built; cleared at the start of each exercise
     * in initRecyclerView.
     */
    private List<String> setOnlyOneIds = new ArrayList<>();
    /**
     * True when the last ACTION_DOWN landed outside the focused EditText; the following ACTION_UP
     * then clears that field's focus and hides the keyboard.
     */
    boolean isEditing = false;
    /**
     * Set when the clock was started by loading a non-empty plan or by tapping the empty hint;
     * onSelect checks it with hasStarted so only one timer is started.
     */
    private boolean actionsChanged = false;
    /**
     * Working list of exercises with their sets, shared with the adapter. Listeners address it by
     * exercise and set index, so those indices must be valid for its current contents.
     */
    private List<TrainItem> actionItems = new ArrayList<>();
    /**
     * Copy of the exercises as loaded; nothing in this class edits it afterwards, and the back
     * button compares actionItems against it to decide whether anything changed.
     */
    private List<ExerciseDetail> actionSummaries = new ArrayList<>();
    /**
     * Exercise ids returned by the add screen under "add_actions"; each becomes a new exercise at
     * the end of actionItems.
     */
    private List<String> deletedIds = new ArrayList<>();
    private int pendingDeleteCount = 0;
    /**
     * Plans of the weekly plan that are due today and not yet done, sorted by create time; rebuilt
     * by loadNextTraining.
     */
    private List<TrainPlanItem> candidateTrainings = new ArrayList<>();
    /**
     * Handler on the looper of the thread that builds the activity, so timer threads post here and
     * all view work runs on the main thread. Message 0 advances the clock, 1 re-measures the
     * screen and 2 shows the bottom container; other values are ignored.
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
     * Starts the session clock: the first tick comes one second after the call and later ticks
     * every second. Each call makes a new Timer and overwrites the field, and stopTimer cancels
     * only the Timer held there, so callers start it once per session.
     */
    private void startTimer() {
        timer = new Timer();

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only posts a message; the TextView is
                // updated by uiHandler on the main thread.
                if (firstLoad) {
                    Message message = new Message();
                    message.what = currentIndex;
                    uiHandler.sendMessage(message);
                }
            }
        };

        if (timer != null) {
            // Fixed-rate scheduling keeps ticks aligned to the start time; when ticks run late,
            // Timer runs the missed ones back to back, so the count catches up.
            timer.scheduleAtFixedRate(timerTask, 1000, 1000);
        }
    }

    /**
     * A cancelled Timer can't schedule again, which is why startTimer builds a new one; ticks
     * already posted to uiHandler before the cancel may still arrive.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Sends a plan through DBUtil: value.get(0) is the remote plan id, checked with
     * judgeProgramIsExist for the current user. A non-null answer updates it, otherwise it is
     * inserted; a "1" result counts as success, and only then are customize plans marked upload=1
     * locally. Called from the upload thread in onEditPlan.
     */
    private void saveTrainingProgram(List<String> value) {
        if (DBUtil.judgeProgramIsExist(UserPreferences.getUuid(), value.get(0)) != null) {
            if (DBUtil.updateTrianProgram(value).equals("1")) {
                // For customize plans onEditPlan puts trainPlanId itself at value.get(0), so the
                // row marked here is the plan just sent; initial plans are sent under a
                // uuid-prefixed id and their local row keeps its upload value.
                if (planMode.equals("customize")) {
                    String sql = "update trainprogram set upload=? where onlyoneid=?";
                    Object[] bindArgs = {"1", trainPlanId};
                    // Database calls in this class use this two-way pattern: a non-null
                    // SQLiteDatabase goes through SQLiteInstrumentation with the same SQL and
                    // arguments, and the other branch calls the handle directly.
                    if(!(database instanceof SQLiteDatabase)){
                        database.execSQL(sql,bindArgs);
                    }else {
                        SQLiteInstrumentation.execSQL(database,sql,bindArgs);
                    }
                }
            }
        } else {
            // Insert path for a plan the server reports as absent; success is marked the same way
            // as on the update path.
            if (DBUtil.insertTrianProgram(value).equals("1")) {
                if (planMode.equals("customize")) {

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
     * Writes each exercise's current increase and decrease strings to its sportarray row, keyed by
     * the exercise id, all with one shared change time. When the network is up and login status is
     * 0, each exercise also starts its own thread that pushes the same values through DBUtil.
     * onEditPlan, onPlanSave and the auto-update branch of onStartNext call it first; the
     * history-only paths don't.
     */
    private void saveSportChanges() {

        int size = actionItems.size();

        // Timestamps in this class use this pattern in the GMT+08 zone with no zone suffix, such
        // as a value ending in T08:15:00; for values in this fixed-width form, text order matches
        // time order.
        SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        mFormatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date changeDate = new Date();
        String changeTime = mFormatter.format(changeDate);

        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // getActionId holds the exercise id copied from actionIds in initRecyclerView,
                // which is the onlyoneid of the exercise's sportarray row.
                String onlyOneId = actionItems.get(i).getActionId();
                String increase = actionItems.get(i).getIncrease();
                String decrease = actionItems.get(i).getDecrease();

                String sql = "update sportarray set changetime=?,decrease=?,increase=? where onlyoneid=?";
                Object[] bindArgs = {changeTime, decrease, increase, onlyOneId};
                if(!(this.database instanceof SQLiteDatabase)){
                    this.database.execSQL(sql,bindArgs);
                }else {
                    SQLiteInstrumentation.execSQL(this.database,sql,bindArgs);
                }
                // Checked once per exercise, so an offline save updates only the local rows and
                // nothing is retried here.
                if (SQLiteHelper.getInstance(StartTrainingActivity.this).isNetworkConnected(StartTrainingActivity.this) && UserPreferences.getLoginStatus() == 0) {

                    // onlyOneId, increase, decrease and changeTime are loop locals captured by
                    // this thread, so each thread sends its own exercise's values even after the
                    // loop has moved on.
                    new Thread() {
                        @Override
                        public void run() {
                            String uuid = UserPreferences.getUuid();
                            String UUid;
                            // Short ids are stored without the user prefix
                            if (onlyOneId.length() < 36) {
                                // 36 is the length of a hyphenated UUID string, so a full UUID id
                                // is sent unchanged and any shorter id is sent with the user uuid
                                // in front.
                                UUid = uuid + onlyOneId;
                            }else {
                                UUid = onlyOneId;
                            }
                            // Runs off the main thread and its result is not checked, so a failed
                            // push leaves only the local update in place.
                            DBUtil.updateSportIncreaseAndDecreasInfo(uuid, UUid, changeTime, decrease, increase);


                        }
                    }.start();
                }
            }
        }
    }


    /**
     * Builds actionItems and the actionSummaries snapshot from the parallel lists filled by
     * initTrainingView, creates the adapter, and starts the clock when there is at least one
     * exercise. Each exercise costs one query for its set ids plus one query per set, so load time
     * grows with the number of sets.
     */
    private void initRecyclerView() {
        actionRecyclerView = findViewById(R.id.item_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        actionRecyclerView.setLayoutManager(layoutManager);
        actionRecyclerView.setNestedScrollingEnabled(false);


        // Clearing first means a second call rebuilds both lists instead of appending duplicates.
        actionItems.clear();
        actionSummaries.clear();
        if (sportItemIds.size() > 0) {
            for (int i = 0; i < sportItemIds.size(); i++) {
                setOnlyOneIds.clear();
                // Set ids of this exercise ordered by createtime; the save paths give each set a
                // createtime one second after the one before it, so this order is the order the
                // sets were saved in.
                String[] columns = {"onlyoneid"};
                String currentSQL = "sportitem = ?";
                String[] currentSQLArg = {sportItemIds.get(i)};
                Cursor cursor = null;
                if(!(database instanceof SQLiteDatabase)){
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
                    String[] columns2 = {"number", "weight", "weightright", "distance", "sporttime", "rpe", "status"};
                    String currentSQL2 = "onlyoneid = ?";
                    String[] currentSQLArg2 = {setOnlyOneIds.get(j)};
                    Cursor cursor2 = null;
                    if(!(database instanceof SQLiteDatabase)){
                        cursor2 = database.query("sportgroup",columns2,currentSQL2,currentSQLArg2,null,null,null);
                    }else {
                         cursor2 = SQLiteInstrumentation.query(database,"sportgroup",columns2,currentSQL2,currentSQLArg2,null,null,null);
                    }

                    // Defaults kept when the set's row is missing, so such a set shows zeros and
                    // an RPE of "0".
                    int weightNumber = 0;
                    float leftWeight = 0.0f;
                    float rightWeight = 0.0f;

                    int sportTime = 0;//组时长（N）
                    float distance = 0.0f;
                    String rpe = "0";
                    int status = 0;

                    // The while loop keeps the values of the last matching row.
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

                    // Formats with up to three decimals and no trailing zeros. Weights are stored
                    // in kilograms, so a kilogram exercise shows them as read and any other unit
                    // multiplies by 2.2046 first: 20 kg shows as "20", or in pounds as 20 × 2.2046
                    // = "44.092".
                    NumberFormat nf = new DecimalFormat("#.###");
                    if (weightUnits.get(i).equals("1"))//公斤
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

                    // The TrainItem set list feeds the adapter and gets edited; the ExerciseDetail
                    // set built alongside is only read by the back-button comparison.
                    chicangList.add(itemmessagermergency);

                    // Called once per set with the same list object; an exercise with no set rows
                    // never reaches it, so its set list keeps the TrainItem default, which
                    // refreshTrainingTotals checks for null.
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

                // Only "0" and "1" are handled; any other flag leaves the unilateral flag and the
                // unit labels at the TrainItem defaults.
                if (unilateralFlags.get(i).equals("0") ) {
                    actionItem.setUnilateral(false);
                    summary.setUnilateral(false);
                    // Bilateral exercises show one unit label on the left and an empty right
                    // label.
                    if (weightUnits.get(i).equals("1")) {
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
                    // Unilateral exercises get separate left and right labels from string
                    // resources, picked by weight unit.
                    actionItem.setUnilateral(true);
                    summary.setUnilateral(true);

                    if (weightUnits.get(i).equals("1")) {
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

                // Per-exercise settings come from the parallel lists at the same index i; body
                // part and muscle come from MethodCollectionUtil lookups by exercise id.
                actionItem.setWeightUnit(weightUnits.get(i));
                actionItem.setActionName(actionNames.get(i));
                actionItem.setSportItemId(sportItemIds.get(i));
                actionItem.setActionId(actionIds.get(i));
                actionItem.setBodyPart(MethodCollectionUtil.getActionBodyPart(database, actionIds.get(i)));
                String mainMuscleId = MethodCollectionUtil.getActionMainMuscleId(database, actionIds.get(i));
                String muscleName = MethodCollectionUtil.getActionMuscleName(database, mainMuscleId);
                actionItem.setMainMuscleId(mainMuscleId);
                actionItem.setMuscleName(muscleName);
                actionItem.setRecordMethod(actionRecordMethods.get(i));
                // "1" turns on automatic rest after each ticked set; any other value turns it off.
                if (autoRestFlags.get(i).equals("1") ) {
                    actionItem.setAutoRestTime(true);
                } else {
                    actionItem.setAutoRestTime(false);
                }

                actionItem.setRestTime(actionRestTimes.get(i));
                actionItem.setDecrease(actionDecreases.get(i));
                actionItem.setIncrease(actionIncreases.get(i));

                // The summary repeats the values just set on actionItem, so the snapshot starts
                // out equal to the editable exercise.
                summary.setWeightUnit(weightUnits.get(i));
                summary.setActionName(actionNames.get(i));
                summary.setSportItemId(sportItemIds.get(i));
                summary.setActionId(actionIds.get(i));
                summary.setBodyPart(MethodCollectionUtil.getActionBodyPart(database, actionIds.get(i)));
                summary.setMainMuscleId(mainMuscleId);
                summary.setMuscleName(muscleName);
                summary.setRecordMethod(actionRecordMethods.get(i));
                if (autoRestFlags.get(i).equals("1") ) {
                    summary.setAutoRestTime(true);
                } else {
                    summary.setAutoRestTime(false);
                }
                summary.setRestTime(actionRestTimes.get(i));
                summary.setDecrease(actionDecreases.get(i));
                summary.setIncrease(actionIncreases.get(i));
                actionItems.add(actionItem);
                actionSummaries.add(summary);
            }
        }

        // The adapter holds actionItems itself, not a copy, so list edits in the listeners show up
        // after notifyDataSetChanged; setListener makes this activity receive the row menu choices
        // through onRecordSelected.
        adapter = new InTrainingRecyclerAdapter(this, actionItems);
        actionRecyclerView.setAdapter(adapter);
        adapter.setListener(this);
        adapter.notifyDataSetChanged();

        // With no exercises only the hint is shown and the clock waits for a tap on it or a ticked
        // set; otherwise the clock starts at once and actionsChanged stops onSelect from starting
        // a second timer.
        if (actionItems.size() == 0) {
            emptyHintImage.setVisibility(View.VISIBLE);
        } else {
            emptyHintImage.setVisibility(View.GONE);
            startTimer();
            actionsChanged = true;
        }
        // Runs in both cases so the header shows zeros for an empty plan.
        refreshTrainingTotals();
    }

    /**
     * Rounds to one decimal with HALF_DOWN on the exact binary value of v and drops ".0" from
     * whole results. 1.96 becomes 2.0 and prints "2"; 0.25 is exact in binary, so the tie goes
     * down and prints "0.2"; 12.34 prints "12.3". Used for the weight field of history uploads.
     */
    public static String formatDecimal(double v) {
        double actual = new BigDecimal(v).setScale(1, RoundingMode.HALF_DOWN).doubleValue();
        // Math.round(actual) - actual is zero only for whole numbers, which print through the long
        // cast without a decimal point.
        if (Math.round(actual) - actual == 0) {
            return String.valueOf((long) actual);
        }

        return String.valueOf(actual);
    }

    /**
     * Formats seconds as hours, minutes and seconds, each padded to at least two digits. 3725
     * gives 3725 / 3600 = 1, (3725 % 3600) / 60 = 2 and 3725 % 60 = 5, so "01:02:05". Past 99
     * hours the hour field just grows, which the save paths still parse because they split on
     * colons.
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

    /**
     * Called only on the main thread through uiHandler message 0; the shown text, not this
     * counter, is what the save paths read back.
     */
    private void updateTimerText() {
        elapsedSeconds++;
        durationText.setText(formatSecondsToTime(elapsedSeconds));
    }

    /**
     * Only onFling has an effect; the other callbacks return fixed values. dispatchTouchEvent
     * passes every event to this detector before the views get it.
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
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
                // An upward fling: the finger ended more than 200 px above where it started.
                // screenLocation[1] is the scroll view's top, so screenHeight minus it is the
                // space below that top. With screenHeight 2000 and top 1200, 800 < 1000: the list
                // slides back to 0 and its own touches are consumed. With top 300, 1700 > 1000:
                // touches go back to the list and the bottom container is shown. Exactly half does
                // nothing but still reports the fling as handled.
                if (e1.getY() - e2.getY() > 200) {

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
                        // Showing the bottom container is posted as message 2 after 10 ms rather
                        // than done directly.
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
                    if (!scrollView.canScrollVertically(-1)) {
                        // Makes the remark field focusable and puts the cursor at the end of its
                        // text, so typing continues after the existing remark.
                        remarkEdit.setFocusable(true);
                        remarkEdit.setFocusableInTouchMode(true);
                        remarkEdit.requestFocus();

                        remarkEdit.setSelection(remarkEdit.getText().length());
                        // The keyboard request is posted so it runs after the focus change above
                        // has been processed.
                        showKeyboardDelayed();

                        // The list slides 1000 px down and swallows touches until an upward fling
                        // brings it back, leaving the remark field in view.
                        bottomContainer.setVisibility(View.GONE);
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
                // Flings shorter than 200 px in either vertical direction are not reported as
                // handled.
                return false;
            }
        });
    }

    /**
     * Exercise name from sportarray by exercise id; "" when no row matches, the last row's name
     * when several do.
     */
    private String queryActionName(String onlyOneId) {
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
     * Record method of an exercise from sportarray, or 0 when no row matches. The add and replace
     * paths use it as the new exercise's type.
     */
    private int queryRecordMethod(String onlyOneId) {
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
    /**
     * Root layout; tapping it hides the keyboard through setRootClickListener.
     */
    private RelativeLayout restLayout;
    private Button backButton;
    /**
     * Plan title from the train_name extra, copied into actionGroupId.
     */
    private String programTitle;
    private int[] location = new int[2];
    /**
     * Name of the next TRAIN candidate, sent as the train_name extra when onStartNext opens the
     * next plan.
     */
    private String distanceText;
    /**
     * Stays null until loadNextTraining finds a candidate; the back button offers NextPlanDialog
     * only when it is set.
     */
    private String nextPlanId;//下次执行的计划的Id
    /**
     * isfolder value of the weekly plan row, read by loadNextTraining; "yes" makes the back button
     * offer FinishTrainingDialog even when autostartnext is "yes".
     */
    private String customStatus = "no";

    /**
     * The values "TrainPlan", "WeekPlan" and "Category" choose which listener onEditPlan notifies;
     * the value is also forwarded to the next plan's screen.
     */
    private String enterWay;//进入方式

    /**
     * Called from uiHandler every 100 ms through screenTimer; it only refreshes screenHeight and
     * screenLocation, which onFling reads.
     */
    private void initScreenSize(){
        WindowManager windowManager = getWindowManager();
        windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        // scrollView must be assigned before this call, since its screen position is written into
        // screenLocation.
        scrollView.getLocationOnScreen(screenLocation);
    }

    /**
     * View that held focus when the last touch went down outside it; clearFocusAndHideKeyboard
     * clears it on the matching ACTION_UP.
     */
    View dividerView;
    /**
     * 若dividerView处于获取焦点状态中,清除焦点并隐藏软键盘
     */
    private void clearFocusAndHideKeyboard(Context context) {
        // Comparing against the current focus means a tap that moved focus to another field leaves
        // that field and its keyboard alone.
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
        // The null checks return quietly when no window token or input method manager is
        // available, so the root-tap listener can call this with any focused view.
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
        // Fills the header: the set count goes to countText, the exercise count to repsText and
        // the total weight to calorieText. Unlike the save paths it counts every set, ticked or
        // not, and only record method 2 adds weight.
        if (actionItems.size() > 0) {
            float sumWeight = 0.0f;
            int size = actionItems.size();
            int setSize = 0;
            for (int m = 0; m < actionItems.size(); m++) {
                // An exercise whose set list was never set adds no sets and no weight.
                if (actionItems.get(m).getSetList() != null) {
                    setSize = setSize + actionItems.get(m).getSetList().size();
                }
                // Weight is load times reps per set, with the left and right loads added for
                // two-sided exercises. A kilogram exercise with two sets of 20 kg × 10 reps adds
                // 400.
                if (actionItems.get(m).getSetList() != null && actionItems.get(m).getRecordMethod() == 2) {
                    if (actionItems.get(m).getUnit().equals("1")) {
                        if (actionItems.get(m).hasLeftAndRight()) {
                            for (int i = 0; i < actionItems.get(m).getSetList().size(); i++) {
                                // Float.parseFloat needs numeric weight text; onFocusChanged turns
                                // empty input into "0" so edited fields still parse here.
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
                        // A pound exercise is summed in pounds and divided once: 45 lb × 10 reps =
                        // 450 lb, and 450 / 2.2046 ≈ 204.1 kg.
                        sumWeight = sumWeight + actionWeight / 2.2046f;
                    }
                }
            }
            countText.setText(setSize + "");
            repsText.setText(size + "");
            // The total is kept in kilograms and converted for display: a preference of "1" shows
            // it as is, anything else multiplies by 2.2046. Adding 0.5 before the int cast rounds
            // to the nearest whole, so 604.12 kg shows as 604, or in pounds 604.12 × 2.2046 ≈
            // 1331.8 shows as 1332.
            if (UserPreferences.getDanwei().equals("1")) {
                calorieText.setText(((int) (sumWeight + 0.5f)) + "");
            } else {
                calorieText.setText(((int) (sumWeight * 2.2046f + 0.5f)) + "");
            }
        } else {
            // An empty plan shows zero in all three fields.
            countText.setText("0");
            repsText.setText("0");
            calorieText.setText("0");
        }
    }

    //点击空白区域，取消软键盘显示
    private void setRootClickListener() {
        // Only acts when something has focus, and uses that view's window token to hide the
        // keyboard.
        restLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentFocus() != null) {
                    hideInputMethod(restLayout,getCurrentFocus().getWindowToken());
                }
            }
        });
    }

    /**
     * Reads the intent extras, fills the parallel per-exercise lists from sportitem and
     * sportarray, finds the views, and then builds the list and registers the listeners. The order
     * matters: loadNextTraining needs programId and trainPlanId, initRecyclerView needs the lists
     * and views, and bindCallbacks needs the adapter.
     */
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

        // planMode decides how uploads identify the plan and whether saveTrainingProgram marks the
        // local row as uploaded.
        if (trainPlanId.startsWith("program")) { //初始训练
            planMode = "initial";
        } else { //自定义训练
            planMode = "customize";
        }

        // Runs before the plan's exercises are read; it only needs programId, trainPlanId and the
        // session start createTime set in onCreate.
        loadNextTraining(); // 获取可执行的计划集合

        Cursor cursorHide = null;
        // hideforself of the current plan; the last matching row wins, and a missing row or null
        // value becomes "no" below.
        if (!(database instanceof SQLiteDatabase)) {
            cursorHide = database.query("trainprogram", new String[]{"hideforself"}, "onlyoneid = ?", new String[]{trainPlanId}, null, null, null);
        } else {
            cursorHide = SQLiteInstrumentation.query(database, "trainprogram", new String[]{"hideforself"}, "onlyoneid = ?", new String[]{trainPlanId}, null, null, null);
        }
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
        // Replaces the empty list the field started with; the extra must be present because its
        // size is read next.
        sportItemIds = getIntent().getStringArrayListExtra("train_sport_item_id"); // 动作部件id集合
        if (sportItemIds.size() > 0) {// 部件集合
            for (int m = 0; m < sportItemIds.size(); m++) {
                // Each matching sportitem row appends to five lists at once, so the lists stay
                // equal in length while every id matches exactly one row.
                Cursor cursorSportItem = null;
                if (!(database instanceof SQLiteDatabase)) {
                    cursorSportItem = database.query("sportitem", new String[]{"sportid", "haveleftandright","danwei",
                            "resttime", "autoresttime"}, "onlyoneid = ?", new String[]{sportItemIds.get(m)}, null, null, null);
                } else {
                    cursorSportItem = SQLiteInstrumentation.query(database, "sportitem", new String[]{"sportid", "haveleftandright",
                            "danwei", "resttime", "autoresttime"}, "onlyoneid = ?", new String[]{sportItemIds.get(m)}, null, null, null);
                }// 获取的数据
                while (cursorSportItem.moveToNext()) {
                    sportId = cursorSportItem.getString(cursorSportItem.getColumnIndex("sportid"));
                    unit = cursorSportItem.getString(cursorSportItem.getColumnIndex("danwei"));
                    haveLeftAndRight = cursorSportItem.getString(cursorSportItem.getColumnIndex("haveleftandright"));
                    // Columns land in lists by position, not by name. resttime goes to
                    // actionRestTimes, autoresttime to autoRestFlags, sportid to actionIds, danwei to
                    // weightUnits, and haveleftandright to unilateralFlags.
                    itemRestTime = cursorSportItem.getInt(cursorSportItem.getColumnIndex("resttime"));
                    autoRestTime = cursorSportItem.getString(cursorSportItem.getColumnIndex("autoresttime"));
                    actionRestTimes.add(itemRestTime);
                    autoRestFlags.add(autoRestTime);
                    actionIds.add(sportId);
                    weightUnits.add(unit);
                    unilateralFlags.add(haveLeftAndRight);
                }
                if(cursorSportItem!=null){
                    cursorSportItem.close();
                }

                // This lookup uses sportId as set by the sportitem query above. That field is
                // not cleared between items, so if an item matches no row, the previous item's
                // exercise is looked up again.
                Cursor cursorSport = null;
                if (!(database instanceof SQLiteDatabase)) {
                    cursorSport = database.query("sportarray", new String[]{"name", "recordmethod",
                            "increase", "decrease"}, "onlyoneid = ?", new String[]{sportId}, null, null, null);
                } else {
                    cursorSport = SQLiteInstrumentation.query(database, "sportarray",
                            new String[]{"name", "recordmethod", "increase", "decrease"}, "onlyoneid = ?", new String[]{sportId}, null, null, null);
                }
                // Each sportarray row adds name, recordmethod, increase and decrease to
                // actionNames, actionRecordMethods, actionIncreases and actionDecreases, in that order.
                while (cursorSport.moveToNext()) {
                    sportName = cursorSport.getString(cursorSport.getColumnIndex("name"));
                    actionNames.add(sportName);
                    recordMethod = cursorSport.getInt(cursorSport.getColumnIndex("recordmethod"));
                    actionRecordMethods.add(recordMethod);
                    increase = cursorSport.getString(cursorSport.getColumnIndex("increase"));
                    actionIncreases.add(increase);
                    decrease = cursorSport.getString(cursorSport.getColumnIndex("decrease"));
                    actionDecreases.add(decrease);
                }
                if(cursorSport!=null){
                    cursorSport.close();
                }
            }
        }
        // Title and remark are copied into the fields that fill nameEdit and remarkEdit below.
        actionGroupId = programTitle;
        planGroupId = planName;

        durationText = findViewById(R.id.duration_text);
        // Bold digit font for the running clock, loaded from the app's assets.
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
        // Only afterTextChanged acts: a non-empty name shows one back icon and an empty name the
        // other.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    backImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_action_back));
                } else {
                    backImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_action_back_cancel));
                }
            }
        });

        remarkEdit = findViewById(R.id.remark_edit);
        // An empty remark leaves the field as the layout defines it.
        if (planGroupId.length() > 0) {
            remarkEdit.setText(planGroupId);
        }

        countText = findViewById(R.id.count_text);
        repsText = findViewById(R.id.reps_text);
        calorieText = findViewById(R.id.calorie_text);

        // This activity handles the add button, the back button and the empty hint in onClick.
        startButton = findViewById(R.id.start_btn);
        startButton.setOnClickListener(this);
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        // restLayout must be found before setRootClickListener attaches to it.
        restLayout = findViewById(R.id.rl_rest_layout);
        emptyHintImage = findViewById(R.id.iv_empty_hint);
        emptyHintImage.setOnClickListener(this);
        setRootClickListener(); // 界面区域监听处理

        // initRecyclerView needs emptyHintImage and the three count fields found above;
        // bindCallbacks comes last because its listeners use the adapter built there.
        initRecyclerView();
        bindCallbacks();
    }

    /**
     * Finds the plan to offer after this one: among the strength and HIIT plans of the weekly plan
     * programId, those scheduled for today's weekday and not yet done today, leaving out the
     * current plan. Candidates are sorted by create time and the first fills nextPlanId,
     * actionType and, for a TRAIN plan, its name and remark. An empty programId leaves every
     * candidate field unset.
     */
    private void loadNextTraining() {
        candidateTrainings.clear();
        // Weekday marker from MethodCollectionUtil; a plan qualifies when its xingqi text contains
        // it.
        String judgeAim = MethodCollectionUtil.judgeTheDayOfTheWeek(this);
        List<String> completeTrainPlanList = new ArrayList<>();

        Cursor cursor0 = null;
        if (!(database instanceof SQLiteDatabase)) {
            // HIIT plans already done today: rows of this weekly plan whose createtime starts with
            // the date part of createTime, the text before "T", matched with a trailing % in LIKE.
            cursor0 = database.rawQuery("select onlyoneid,hiitid  from " +
                    "hiithistory where weekprogramid=? and createtime like ?",
                    new String[]{programId,createTime.split("T")[0]+"%"});
        } else {
            cursor0 = SQLiteInstrumentation.rawQuery(database, "select onlyoneid," +
                            "hiitid  from hiithistory where weekprogramid=? and createtime like ?",
                    new String[]{programId,createTime.split("T")[0]+"%"});
        }
        if(cursor0!=null && cursor0.getCount()>0){
            while (cursor0.moveToNext()) { //获取的数据
                // Column 1 is hiitid, so the done list collects HIIT plan ids here.
                completeTrainPlanList.add(cursor0.getString(1));
            }
        }
        if(cursor0!=null){
            cursor0.close();
        }

        Cursor cursor1 = null;
        if (!(database instanceof SQLiteDatabase)) {
            // Strength plans done today, matched the same way; column 1 is programid, so the done
            // list mixes both kinds of plan id.
            cursor1 = database.rawQuery("select onlyoneid,programid " +
                            " from history where weekprogramid=? and createtime like ?",
                    new String[]{programId,createTime.split("T")[0]+"%"});
        } else {
            cursor1 = SQLiteInstrumentation.rawQuery(database, "select onlyoneid," +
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

        // Without a weekly plan there is nothing to offer, so the candidate list stays empty.
        if (programId!=null && programId.length()>0) {
            Cursor cursorProgram = null;
            if (!(database instanceof SQLiteDatabase)) {
                cursorProgram = database.rawQuery("select trainprogramid,hiitid,isfolder,autostartnext from weekprogram where onlyoneid=?",
                        new String[]{programId});
            } else {
                cursorProgram = SQLiteInstrumentation.rawQuery(database, "select trainprogramid,hiitid," +
                        "isfolder,autostartnext from weekprogram where onlyoneid=?", new String[]{programId});
            }
            if(cursorProgram!=null && cursorProgram.getCount()>0){
                while (cursorProgram.moveToNext()) { //获取的数据
                    String trainProgramIds = cursorProgram.getString(0);
                    String hiitIds =cursorProgram.getString(1);
                    // isfolder and autostartnext are overwritten for each weekly plan row, so the
                    // last row read decides them; the back button reads both.
                    customStatus = cursorProgram.getString(2);
                    autoStartNext = cursorProgram.getString(3);
                    List trainProgramIdList = new ArrayList();
                    // Both id columns hold ids joined with "&", so "A&B" becomes [A, B]; null or
                    // empty text gives an empty list.
                    if(trainProgramIds!=null&&trainProgramIds.length()>0){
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
                                cursorTrain = SQLiteInstrumentation.rawQuery(database, "select onlyoneid," +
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
                                    // A strength plan qualifies when it is due today, has no
                                    // history row from today, and is not the plan being run now.
                                    if (weekOfDays.contains(judgeAim)) {
                                        if(!completeTrainPlanList.contains(id)){ // 如果被执行了跳过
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
                                cursorHiit = SQLiteInstrumentation.rawQuery(database, "select onlyoneid," +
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

                                    // HIIT plans are filtered by weekday and done-today only; they
                                    // are not compared with trainPlanId.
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
                // Sorts by createtime text. For values in the fixed-width yyyy-MM-dd'T'HH:mm:ss
                // pattern text order equals time order, so the oldest plan comes first.
                Collections.sort(candidateTrainings, new Comparator<TrainPlanItem>() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public int compare(TrainPlanItem o1, TrainPlanItem o2) {
                        return o1.getCreateTime().compareTo(o2.getCreateTime());
                    }
                });
            }

            if(candidateTrainings!=null && candidateTrainings.size()>0){
                // The first candidate becomes the next plan. Only a TRAIN candidate fills
                // distanceText and nextTrainTime with its name and remark; a HIIT candidate leaves
                // them as they were.
                nextPlanId = candidateTrainings.get(0).getId();
                actionType =candidateTrainings.get(0).getType();
                if(actionType.equals("TRAIN")){
                    distanceText = candidateTrainings.get(0).getName();
                    nextTrainTime = candidateTrainings.get(0).getRemark();
                }

            }

        }
    }

    /**
     * Sends one history record through DBUtil.insertHistory; argList.get(0) is the history id. A
     * "1" result marks the local row upload=1, any other result leaves its upload value unchanged.
     * Called from background threads.
     */
    private void uploadHistory(List<String> argList){
        String jsonStr =DBUtil.insertHistory(argList);
        if(jsonStr.equals("1")){
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL("update history set upload=? where onlyoneid=?",new String[]{"1",argList.get(0)});
            } else {
                SQLiteInstrumentation.execSQL(database, "update history set upload=? where onlyoneid=?",new String[]{"1",argList.get(0)});
            }
        }
    }

    /**
     * Same as uploadHistory for a newly created plan: a "1" from insertTrianProgram marks the
     * trainprogram row upload=1.
     */
    private void uploadTrainProgram(List<String> argList){
        String jsonStr =DBUtil.insertTrianProgram(argList);
        if(jsonStr.equals("1")){
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL("update trainprogram set upload=? where onlyoneid=?",new String[]{"1",argList.get(0)});
            } else {
                SQLiteInstrumentation.execSQL(database, "update trainprogram set upload=? where onlyoneid=?",new String[]{"1",argList.get(0)});
            }
        }
    }

    /**
     * Reports whether a touch landed outside the focused EditText by comparing the event
     * coordinates with the field's window position. For a field at (40, 300) of size 600 × 120, a
     * touch at y 500 lies below 300 + 120 and counts as outside. Returns false when the focused
     * view isn't an EditText or nothing has focus.
     */
    private boolean isTouchOutsideEditText(MotionEvent ev) {
        View v = getCurrentFocus();
        boolean isOutside = false;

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
        // Posting to the decor view defers showSoftInput until the view tree has processed the
        // pending focus change.
        getWindow().getDecorView().post(() -> showKeyboard());
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks the input method manager to show the keyboard for remarkEdit with no extra
        // conditions.
        imm.showSoftInput(remarkEdit, 0);
    }
    /**
     * Set index saved by onTimeClick, paired with editItemIndex.
     */
    private int editGroupIndex;
    /**
     * Exercise index saved by onGroupMark, paired with markGroupIndex for the RPE result.
     */
    private int markItemIndex;
    private String planTag;
    /**
     * Exercise index saved by onTimeTrainClick; onTimeTrainResult writes the timed-training
     * results into this exercise.
     */
    private int timeTrainItemIndex;
    private String nextPlanType;
    private String nextPlanName;
    private String nextPlanRemark;
    private int elapsedTime;
    /**
     * Whether the exercise picked in onRecordSelected has left and right sides; onToggleUnit
     * switches the exercise to the other state.
     */
    private boolean selectedHasSide;
    private String planSource;
    /**
     * Only its initial "" is ever assigned in this class, so every weekProgramId.length() > 0 test
     * below takes its other side.
     */
    private String weekProgramId = "";
    /**
     * Set to 1, 2 or 3 by the three finishing paths when at least one set is ticked; only then is
     * the congratulation screen opened.
     */
    private int nextIndex = 0;

    // Registers the listeners this screen answers to: editing sets, showing dialogs,
    // and saving the training as plan and/or history.
    private void bindCallbacks() {
        // Row rest-time tap: remembers the exercise and set in exerciseTotal and completedCount
        // and opens SettingRestTimeDialog with that set's current rest; the choice returns through
        // onRestTimeSet.
        AppDataManager.getInstance().setActionClickCallback(new AppDataManager.ActionClickCallback() {
            @Override
            public void onRestTimeClick(int exerciseIndex, int setIndex) {
                exerciseTotal = exerciseIndex;
                completedCount = setIndex;
                settingRestTimeDialog = new SettingRestTimeDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle args = new Bundle();
                    args.putString("EnterWay", "StartTrain");
                    args.putInt("Rest_time", actionItems.get(exerciseIndex).getSets().get(setIndex).getRestTime());
                    settingRestTimeDialog.setArguments(args);
                    settingRestTimeDialog.show(getSupportFragmentManager(), "SettingRestTimeDialog");
                }
            }
        });

        AppDataManager.getInstance().setStartTrainRestListener(new AppDataManager.StartTrainRestListener() {
            @Override
            public void onRestTimeSet(int minutes, int seconds) {
                // Stores minutes and seconds as one second count on the remembered set, so 1
                // minute 30 seconds becomes 90.
                actionItems.get(exerciseTotal).getSets().get(completedCount).setRestTime(minutes * 60 + seconds);
                adapter.notifyDataSetChanged();
            }
        });

        AppDataManager.getInstance().setActionSelectCallback(new AppDataManager.ActionSelectCallback() {
            @Override
            public void onSelect(int exerciseIndex, int setIndex) {
                currentActionPosition = exerciseIndex;
                currentGroupIndex = setIndex;

                // The first ticked set starts the session clock and hides the empty hint.
                // hasStarted, and actionsChanged once the timer already runs, keep later ticks
                // from starting a second timer.
                if (!hasStarted && !actionsChanged) {
                    startTimer();
                    emptyHintImage.setVisibility(View.GONE);
                    hasStarted = true;
                }
                // With auto rest off or a zero rest time the set is ticked at once; otherwise the
                // rest countdown opens and this handler leaves the set unticked.
                if (!actionItems.get(exerciseIndex).isAutoRest() || actionItems.get(exerciseIndex).getRestTime() == 0) {
                    actionItems.get(exerciseIndex).getSets().get(currentGroupIndex).setDone(true);
                    adapter.notifyDataSetChanged();
                } else {
                    // Back presses and outside taps can't cancel the countdown; it reports through
                    // onTimeRecorded, which targets currentActionPosition and currentGroupIndex
                    // set above.
                    intermittentTimingDialog = new IntermittentTimingDialog();
                    intermittentTimingDialog.setCancelable(false);
                    intermittentTimingDialog.setListener(StartTrainingActivity.this);
                    if (getSupportFragmentManager() != null) {
                        Bundle args = new Bundle();
                        args.putInt("Rest_time", actionItems.get(currentActionPosition).getRestTime());
                        args.putString("Enter_way", "StartTraining");
                        // The rest time is also stored in UserPreferences as the interval time.
                        UserPreferences.setIntervalTime(actionItems.get(currentActionPosition).getRestTime());
                        intermittentTimingDialog.setArguments(args);
                        // commitAllowingStateLoss lets the dialog be added even after the activity
                        // state was saved, where a plain commit would throw.
                        getSupportFragmentManager().beginTransaction().add(intermittentTimingDialog, IntermittentTimingDialog.class.getSimpleName()).commitAllowingStateLoss();
                    }
                }
            }
        });

        AppDataManager.getInstance().setStartTrainUnitCallback(new AppDataManager.StartTrainUnitCallback() {
            @Override
            public void onUnitChanged(String unit) {
                // Applies the unit picked in WeightUnitDialog to the exercise chosen in
                // onRecordSelected; the totals are refreshed because they convert pound exercises.
                actionItems.get(actionIndex).setUnit(unit);
                adapter.notifyDataSetChanged();
                refreshTrainingTotals();
            }
        });

        AppDataManager.getInstance().setStartPlanListener(new AppDataManager.StartPlanListener() {
            @Override
            public void onToggleUnit() {
                // With selectedHasSide false, the exercise moves to the unit named by the two string
                // resources and is marked unilateral. With it true, the exercise returns to "KG" with
                // an empty label and is marked bilateral.
                actionItems.get(actionIndex).setUnilateral(!selectedHasSide);
                if (!selectedHasSide) {
                    actionItems.get(actionIndex).setUnitName(getString(R.string.LbUnitName));
                    actionItems.get(actionIndex).setUnitLabel(getString(R.string.PoundLabel));
                    actionItems.get(actionIndex).setUnilateral(true);
                } else {
                    actionItems.get(actionIndex).setUnitName("KG");
                    actionItems.get(actionIndex).setUnitLabel("");
                    actionItems.get(actionIndex).setUnilateral(false);
                }
                adapter.notifyDataSetChanged();
                refreshTrainingTotals();
            }
        });

        // Adds a set to an exercise. With setIndex > 0 the new set is derived from the set just
        // before it, by that set's status: 0 or 1 copies its values with status 0, 2 adds one step
        // and 3 subtracts one, never below 0. With setIndex 0 a blank set with zeros and RPE "0"
        // is added. setIndex must not exceed the current set count, since set setIndex - 1 is
        // read.
        AppDataManager.getInstance().setAddSetListener2(new AppDataManager.AddSetListener2() {
            @Override
            public void onAddSet(int exerciseIndex, int setIndex) {
                List<TrainItem.StrengthAction> groupActions = new ArrayList<>();
                String actionId;
                TrainItem.StrengthAction newAction = new TrainItem.StrengthAction();
                // Each new set gets a fresh upper-case UUID.
                actionId = UUID.randomUUID().toString().toUpperCase();
                if (setIndex > 0) {
                    int groupType = actionItems.get(exerciseIndex).getRecordType();
                    List<TrainItem.StrengthAction> currentActions = actionItems.get(exerciseIndex).getSets();
                    int actionStatus = currentActions.get(setIndex - 1).getStatus();
                    float distance = actionItems.get(exerciseIndex).getSets().get(setIndex - 1).getDistance();
                    int duration = actionItems.get(exerciseIndex).getSets().get(setIndex - 1).getDuration();
                    int reps = actionItems.get(exerciseIndex).getSets().get(setIndex - 1).getReps();
                    float weightLeft = Float.parseFloat(actionItems.get(exerciseIndex).getSets().get(setIndex - 1).getWeight());
                    float weightRight = Float.parseFloat(actionItems.get(exerciseIndex).getSets().get(setIndex - 1).getWeightRight());
                    String rpeValue = actionItems.get(exerciseIndex).getSets().get(setIndex - 1).getRpe();
                    String incValue = actionItems.get(exerciseIndex).getIncrease();
                    String decValue = actionItems.get(exerciseIndex).getDecrease();
                    float incNum;
                    String incType;
                    // A stored step is one type character followed by a number: "22.5" means type
                    // "2" with 2.5. The values "0", "[]" and "" fall back to defaults by record
                    // type: 1 adds 1 distance (type "1"), 2 adds 5 weight (type "2"), 3 adds 1 rep
                    // (type "3") and 4 adds 10 duration (type "4").
                    if (incValue.equals("0") || incValue == null || incValue.equals("[]") || incValue.equals("")) {
                        if (groupType == 1) {
                            incNum = 1;
                            incType = "1";
                        } else if (groupType == 2) {
                            incNum = 5;
                            incType = "2";
                        } else if (groupType == 3) {
                            incNum = 1;
                            incType = "3";
                        } else if (groupType == 4) {
                            incNum = 10;
                            incType = "4";
                        } else {
                            incNum = 0;
                            incType = "";
                        }
                    } else {
                        incType = incValue.substring(0, 1);
                        incNum = Float.parseFloat(incValue.substring(1));
                    }
                    float decNum;
                    String decType;
                    // Decrease steps are parsed with the same rules and defaults as increase
                    // steps.
                    if (decValue.equals("0") || decValue == null || decValue.equals("[]") || decValue.equals("")) {
                        if (groupType == 1) {
                            decNum = 1;
                            decType = "1";
                        } else if (groupType == 2) {
                            decNum = 5;
                            decType = "2";
                        } else if (groupType == 3) {
                            decNum = 1;
                            decType = "3";
                        } else if (groupType == 4) {
                            decNum = 10;
                            decType = "4";
                        } else {
                            decNum = 0;
                            decType = "";
                        }
                    } else {
                        decType = decValue.substring(0, 1);
                        decNum = Float.parseFloat(decValue.substring(1));
                    }
                    // Record type 1 tracks distance and duration, and weight and reps are zeroed.
                    // An increasing set steps distance for type "1" and duration for type "4".
                    if (actionItems.get(exerciseIndex).getRecordType() == 1) {
                        newAction.setId(actionId);
                        newAction.setRestTime(0);
                        newAction.setEdited(false);
                        newAction.setDone(false);
                        newAction.setWeight("0");
                        newAction.setWeightRight("0");
                        newAction.setReps(0);
                        newAction.setRpe(rpeValue);
                        if (actionStatus == 0 || actionStatus == 1) {
                            newAction.setStatus(0);
                            newAction.setDistance(distance);
                            newAction.setDuration(duration);
                        } else if (actionStatus == 2) {
                            newAction.setStatus(actionStatus);
                            if (incType.equals("1")) {
                                newAction.setDistance(distance + incNum);
                                newAction.setDuration(duration);
                            } else if (incType.equals("4")) {
                                newAction.setDistance(distance);
                                newAction.setDuration((int) (duration + incNum));
                            }
                        } else if (actionStatus == 3) {
                            newAction.setStatus(actionStatus);
                            if (decType.equals("1")) {
                                // Decreases clamp at 0: a distance of 2 with a step of 5 gives -3,
                                // which is stored as 0.
                                float newDistance = distance - decNum;
                                if (newDistance <= 0) {
                                    newAction.setDistance(0);
                                } else {
                                    newAction.setDistance(newDistance);
                                }
                                newAction.setDuration(duration);
                            } else if (decType.equals("4")) {
                                int newDuration = (int) (duration - decNum);
                                newAction.setDistance(distance);
                                if (newDuration <= 0) {
                                    newAction.setDuration(0);
                                } else {
                                    newAction.setDuration(newDuration);
                                }
                            }
                        }
                    } else if (actionItems.get(exerciseIndex).getRecordType() == 2) {
                        // Record type 2 tracks weight and reps. A previous set of 40 kg × 8 with
                        // status 2 gives 42.5 kg × 8 for increase "22.5", and 40 kg × 9 for
                        // increase "31".
                        newAction.setId(actionId);
                        newAction.setDuration(0);
                        newAction.setRestTime(0);
                        newAction.setDistance(0);
                        newAction.setDone(false);
                        newAction.setRpe(rpeValue);
                        if (actionStatus == 0 || actionStatus == 1) {
                            newAction.setStatus(0);
                            newAction.setReps(reps);
                            // Weights are written as float text, so 40 becomes "40.0".
                            newAction.setWeight(weightLeft + "");
                            newAction.setWeightRight(weightRight + "");
                        } else if (actionStatus == 2) {
                            newAction.setStatus(actionStatus);
                            if (incType.equals("2")) {
                                newAction.setWeight((weightLeft + incNum) + "");
                                newAction.setWeightRight((weightRight + incNum) + "");
                                newAction.setReps(reps);
                            } else if (incType.equals("3")) {
                                newAction.setWeight(weightLeft + "");
                                newAction.setWeightRight(weightRight + "");
                                newAction.setReps((int) (reps + incNum));
                            }
                        } else if (actionStatus == 3) {
                            newAction.setStatus(actionStatus);
                            if (decType.equals("2")) {
                                float newWeightLeft = weightLeft - decNum;
                                float newWeightRight = weightRight - decNum;
                                if (newWeightLeft <= 0) {
                                    newAction.setWeight("0");
                                } else {
                                    newAction.setWeight(newWeightLeft + "");
                                }
                                if (newWeightRight <= 0) {
                                    newAction.setWeightRight("0");
                                } else {
                                    newAction.setWeightRight(newWeightRight + "");
                                }
                                newAction.setReps(reps);
                            } else if (decType.equals("3")) {
                                int newReps = (int) (reps - decNum);
                                if (newReps <= 0) {
                                    newAction.setReps(0);
                                } else {
                                    newAction.setReps(newReps);
                                }
                                newAction.setWeight(weightLeft + "");
                                newAction.setWeightRight(weightRight + "");
                            }
                        }
                    } else if (actionItems.get(exerciseIndex).getRecordType() == 3) {
                        // Record type 3 tracks reps only; the step is added or subtracted without
                        // checking its type character.
                        newAction.setId(actionId);
                        newAction.setDuration(0);
                        newAction.setRestTime(0);
                        newAction.setDistance(0);
                        newAction.setWeight("0");
                        newAction.setWeightRight("0");
                        newAction.setDone(false);
                        newAction.setRpe(rpeValue);
                        if (actionStatus == 0 || actionStatus == 1) {
                            newAction.setStatus(0);
                            newAction.setReps(reps);
                        } else if (actionStatus == 2) {
                            newAction.setStatus(actionStatus);
                            newAction.setReps((int) (reps + incNum));
                        } else if (actionStatus == 3) {
                            newAction.setStatus(actionStatus);
                            float newReps = reps - decNum;
                            if (newReps <= 0) {
                                newAction.setReps(0);
                            } else {
                                newAction.setReps((int) newReps);
                            }
                        }
                    } else if (actionItems.get(exerciseIndex).getRecordType() == 4) {
                        // Record type 4 tracks duration only, stepped the same way as type 3.
                        newAction.setId(actionId);
                        newAction.setRestTime(0);
                        newAction.setDistance(0);
                        newAction.setReps(0);
                        newAction.setWeight("0");
                        newAction.setWeightRight("0");
                        newAction.setDone(false);
                        newAction.setRpe(rpeValue);
                        if (actionStatus == 0 || actionStatus == 1) {
                            newAction.setStatus(0);
                            newAction.setDuration(duration);
                        } else if (actionStatus == 2) {
                            newAction.setStatus(actionStatus);
                            newAction.setDuration((int) (duration + incNum));
                        } else if (actionStatus == 3) {
                            newAction.setStatus(actionStatus);
                            float newDuration = duration - decNum;
                            if (newDuration <= 0) {
                                newAction.setDuration(0);
                            } else {
                                newAction.setDuration((int) newDuration);
                            }
                        }
                    }
                } else {
                    // A first set starts blank, with RPE "0" instead of a copied value.
                    if (actionItems.get(exerciseIndex).getRecordType() == 1) {
                        newAction.setId(actionId);
                        newAction.setDuration(0);
                        newAction.setRestTime(0);
                        newAction.setDistance(0);
                        newAction.setDuration(0);
                        newAction.setDone(false);
                        newAction.setStatus(0);
                        newAction.setWeight("0");
                        newAction.setWeightRight("0");
                        newAction.setRpe("0");
                    } else if (actionItems.get(exerciseIndex).getRecordType() == 2) {
                        newAction.setId(actionId);
                        newAction.setDuration(0);
                        newAction.setRestTime(0);
                        newAction.setWeight("0");
                        newAction.setWeightRight("0");
                        newAction.setReps(0);
                        newAction.setStatus(0);
                        newAction.setDone(false);
                        newAction.setRpe("0");
                    } else if (actionItems.get(exerciseIndex).getRecordType() == 3) {
                        newAction.setId(actionId);
                        newAction.setDuration(0);
                        newAction.setRestTime(0);
                        newAction.setReps(0);
                        newAction.setStatus(0);
                        newAction.setDone(false);
                        newAction.setWeight("0");
                        newAction.setWeightRight("0");
                        newAction.setRpe("0");
                    } else if (actionItems.get(exerciseIndex).getRecordType() == 4) {
                        newAction.setId(actionId);
                        newAction.setDuration(0);
                        newAction.setRestTime(0);
                        newAction.setDuration(0);
                        newAction.setStatus(0);
                        newAction.setDone(false);
                        newAction.setWeight("0");
                        newAction.setWeightRight("0");
                        newAction.setRpe("0");
                    }
                }
                // An exercise with no set list gets a new one holding this set.
                if (actionItems.get(exerciseIndex).getSets() == null) {
                    groupActions.add(newAction);
                    actionItems.get(exerciseIndex).setSets(groupActions);
                } else {
                    actionItems.get(exerciseIndex).getSets().add(newAction);
                }
                // Totals are refreshed because the set count and possibly the weight changed.
                adapter.notifyDataSetChanged();
                refreshTrainingTotals();
            }
        });

        AppDataManager.getInstance().setActionRemoveCallback(new AppDataManager.ActionRemoveCallback() {
            @Override
            public void onRemoveSet(int exerciseIndex, int setIndex) {
                // setIndex must be a valid set index; the header counts are recomputed after
                // removal.
                actionItems.get(exerciseIndex).getSets().remove(setIndex);
                adapter.notifyDataSetChanged();
                refreshTrainingTotals();
            }
        });

        AppDataManager.getInstance().setStartTrainCallback(new AppDataManager.StartTrainCallback() {
            @Override
            public void onActionReplaced(String actionId) {
                // Replaces the exercise at actionIndex with a new one for the picked exercise id:
                // one blank set, the old exercise's unit, a rest time of 60, auto rest on, and
                // step rules, body part and muscle looked up by the new id. Removing and inserting
                // at the same index keeps the exercise's place in the list.
                String actionUnit = actionItems.get(actionIndex).getUnit();
                actionItems.remove(actionIndex);

                TrainItem sportItem = new TrainItem();
                List<TrainItem.StrengthAction> actionList = new ArrayList<>();

                TrainItem.StrengthAction action = new TrainItem.StrengthAction();

                action.setId(UUID.randomUUID().toString().toUpperCase());
                action.setDone(false);
                action.setReps(0);
                action.setRestTime(0);
                action.setDuration(0);
                action.setDistance(0f);
                action.setStatus(0);
                action.setRpe("0");
                action.setEdited(false);
                action.setWeight("0");
                action.setWeightRight("0");

                actionList.add(action);

                sportItem.setSets(actionList);
                sportItem.setSportId(actionId);
                sportItem.setItemId(UUID.randomUUID().toString().toUpperCase());
                sportItem.setUnitName(getString(R.string.LbUnitName));
                sportItem.setUnitLabel(getString(R.string.PoundLabel));
                sportItem.setUnilateral(true);
                sportItem.setUnit(actionUnit);
                // The record type comes from sportarray, so the new exercise's set fields follow
                // the replacement rather than the exercise it replaced.
                sportItem.setRecordType(queryRecordMethod(actionId));
                sportItem.setRestTime(60);
                sportItem.setIncrease(MethodCollectionUtil.getActionIncrease(database, actionId));
                sportItem.setDecrease(MethodCollectionUtil.getActionDecrease(database, actionId));
                sportItem.setAutoRest(true);
                sportItem.setActionName(queryActionName(actionId));
                sportItem.setBodyPart(MethodCollectionUtil.getActionBodyPart(database, actionId));

                String mainMuscleId = MethodCollectionUtil.getActionMainMuscleId(database, actionId);
                sportItem.setMainMuscleId(mainMuscleId);
                sportItem.setMainMuscleName(MethodCollectionUtil.getActionMuscleName(database, mainMuscleId));

                actionItems.add(actionIndex, sportItem);
                adapter.notifyDataSetChanged();
                refreshTrainingTotals();
            }
        });

        AppDataManager.getInstance().setAutoRestListener(new AppDataManager.AutoRestListener() {
            @Override
            public void onAutoRestChanged(boolean enabled) {
                // Both rest listeners apply to autoRestItemIndex, saved when onSettingClick opened
                // the dialog.
                actionItems.get(autoRestItemIndex).setAutoRest(enabled);
                adapter.notifyDataSetChanged();
            }
        });

        AppDataManager.getInstance().setStartTrainListener(new AppDataManager.StartTrainListener() {
            @Override
            public void onSetAutoRest(boolean autoRest, int restTime) {
                actionItems.get(autoRestItemIndex).setAutoRest(autoRest);
                actionItems.get(autoRestItemIndex).setRestTime(restTime);
                adapter.notifyDataSetChanged();
            }
        });

        AppDataManager.getInstance().setActionFocusCallback(new AppDataManager.ActionFocusCallback() {
            @Override
            public void onFocusChanged(boolean hasSecondary, String valuePrimary, String valueSecondary, String valueThird, int fieldType, int exerciseIndex, int setIndex) {
                // Null, empty and "000" inputs become "0" before parsing. The third value has no "000"
                // rule.
                if (valuePrimary == null || valuePrimary.length() == 0 || valuePrimary.equals("000")) {
                    valuePrimary = "0";
                }
                if (valueSecondary == null || valueSecondary.length() == 0 || valueSecondary.equals("000")) {
                    valueSecondary = "0";
                }
                if (valueThird == null || valueThird.length() == 0) {
                    valueThird = "0";
                }
                // fieldType chooses which fields are written. Type 2 writes weight and reps, and
                // the right weight only when hasSecondary is true. Type 1 writes a
                // "minutes:seconds" duration plus a distance read from valueThird. Type 3 writes
                // reps only, and type 4 writes duration only.
                if (fieldType == 2) {
                    if (hasSecondary) {
                        actionItems.get(exerciseIndex).getSets().get(setIndex).setWeight(valuePrimary);
                        actionItems.get(exerciseIndex).getSets().get(setIndex).setWeightRight(valueSecondary);
                        // Reps are parsed with Integer.valueOf, so valueThird must hold only
                        // digits after the empty-to-"0" rule above.
                        actionItems.get(exerciseIndex).getSets().get(setIndex).setReps(Integer.valueOf(valueThird));
                    } else {
                        actionItems.get(exerciseIndex).getSets().get(setIndex).setWeight(valuePrimary);
                        actionItems.get(exerciseIndex).getSets().get(setIndex).setReps(Integer.valueOf(valueThird));
                    }
                } else if (fieldType == 1) {
                    // "01:30" gives 1 × 60 + 30 = 90 seconds; both parts must be digits and the
                    // colon must be present.
                    int minutes = Integer.parseInt(valuePrimary.split(":")[0]);
                    int seconds = Integer.parseInt(valuePrimary.split(":")[1]);
                    actionItems.get(exerciseIndex).getSets().get(setIndex).setDuration(minutes * 60 + seconds);
                    actionItems.get(exerciseIndex).getSets().get(setIndex).setDistance(Float.parseFloat(valueThird));
                } else if (fieldType == 3) {
                    actionItems.get(exerciseIndex).getSets().get(setIndex).setReps(Integer.valueOf(valueThird));
                } else if (fieldType == 4) {
                    int minutes = Integer.parseInt(valuePrimary.split(":")[0]);
                    int seconds = Integer.parseInt(valuePrimary.split(":")[1]);
                    actionItems.get(exerciseIndex).getSets().get(setIndex).setDuration(minutes * 60 + seconds);
                }
                // notifyDataSetChanged throws IllegalStateException when called while the
                // RecyclerView is computing a layout or scrolling; the catch logs that and lets
                // the totals still refresh.
                try {
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshTrainingTotals();
            }
        });

        AppDataManager.getInstance().setOnDeleteListener(new AppDataManager.OnDeleteListener() {
            @Override
            public void onSettingClick(int exerciseIndex) {
                // Exercise settings tap: remembers the exercise in autoRestItemIndex and opens
                // SettingIntermittentTimingDialog with its rest time and auto-rest flag; the
                // answer comes back through onAutoRestChanged or onSetAutoRest.
                autoRestItemIndex = exerciseIndex;
                int restTime = actionItems.get(exerciseIndex).getRestTime();
                boolean autoRest = actionItems.get(exerciseIndex).isAutoRest();
                settingIntermittentTimingDialog = new SettingIntermittentTimingDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle args = new Bundle();
                    args.putInt("Rest_time", restTime);
                    args.putBoolean("Auto_rest", autoRest);
                    args.putString("EnterWay", "StartTrain");
                    settingIntermittentTimingDialog.setArguments(args);
                    settingIntermittentTimingDialog.show(getSupportFragmentManager(), "SettingIntermittentTimingDialog");
                }
            }
        });

        AppDataManager.getInstance().setOnTimeClickListener(new AppDataManager.OnTimeClickListener() {
            @Override
            public void onTimeClick(int exerciseIndex, int setIndex) {
                // Opens the duration picker; the picked value comes back through onDurationPicked
                // for editItemIndex and editGroupIndex.
                editItemIndex = exerciseIndex;
                editGroupIndex = setIndex;
                aboutTimeEditTextDialog = new AboutTimeEditTextDialog();
                if (getSupportFragmentManager() != null) {
                    aboutTimeEditTextDialog.show(getSupportFragmentManager(), "AboutTimeEditTextDialog");
                }
            }
        });

        AppDataManager.getInstance().setDurationPickedListener(new AppDataManager.DurationPickedListener() {
            @Override
            public void onDurationPicked(String minutes, String seconds) {
                // Minutes and seconds arrive as text, so "2" and "05" become 125 seconds.
                actionItems.get(editItemIndex).getSets().get(editGroupIndex).setDuration(Integer.valueOf(minutes) * 60 + Integer.valueOf(seconds));
                adapter.notifyDataSetChanged();
            }
        });

        AppDataManager.getInstance().setStartTrainingListener(new AppDataManager.StartTrainingCallback() {
            @Override
            public void onStartTraining() {
                // A preference of null or "yes" rewrites the current plan through onEditPlan; any
                // other value keeps the plan and saves history only, through onUpdatePlan(0). Both
                // are the listeners registered further down in bindCallbacks, which are in place
                // by the time this runs.
                if (UserPreferences.getAutoUpdateTrain() == null || UserPreferences.getAutoUpdateTrain().equals("yes")) {
                    AppDataManager.PlanEditListener listener = AppDataManager.getInstance().getPlanEditListener();
                    if (listener != null) {
                        listener.onEditPlan();
                    }
                } else {
                    AppDataManager.UpdatePlanListener listener = AppDataManager.getInstance().getUpdatePlanListener();
                    if (listener != null) {
                        listener.onUpdatePlan(0);
                    }
                }
            }
        });

        // Saves the training as history and updates the current plan.
        AppDataManager.getInstance().setPlanEditListener(new AppDataManager.PlanEditListener() {
            @Override
            public void onEditPlan() {
                // Step rules are written onto the exercises first, before any plan or history row.
                saveSportChanges();
                // Parses the shown HH:MM:SS text back into seconds: "01:02:05" gives 1 × 3600 + 2
                // × 60 + 5 = 3725. The local name shadows the field.
                int elapsedSeconds = Integer.parseInt(durationText.getText().toString().split(":")[0]) * 3600 + Integer.parseInt(durationText.getText().toString().split(":")[1]) * 60 + Integer.parseInt(durationText.getText().toString().split(":")[2]);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                // currentTime starts as the save time and is later reused as the stepping
                // timestamp of history rows; changeTime stamps the plan rows.
                String currentTime = sdf.format(new Date());
                String changeTime = sdf.format(new Date());
                String trainPlanName = nameEdit.getText().toString();
                String historyId = UUID.randomUUID().toString().toUpperCase();
                String remarks = remarkEdit.getText().toString();
                // Total weight of ticked sets of record type 2, kept in kilograms: pound loads are
                // divided by 2.2046, so a ticked set of 25 + 25 lb × 10 reps adds 500 / 2.2046 ≈
                // 226.8. Unticked sets add nothing, unlike the header total.
                float totalWeight = 0;
                String historyGroupIds = "";
                // With no exercises nothing is written or deleted; the notifications below still
                // run and the screen closes.
                if (actionItems.size() > 0) {
                    for (int i = 0; i < actionItems.size(); i++) {
                        TrainItem item = actionItems.get(i);
                        if (item.getRecordType() == 2) {
                            float setWeight;
                            if (item.getUnit().equals("1")) {
                                if (item.isHaveLeftAndRight()) {
                                    for (int j = 0; j < item.getSets().size(); j++) {
                                        if (item.getSets().get(j).isDone()) {
                                            setWeight = Float.parseFloat(item.getSets().get(j).getWeight()) + Float.parseFloat(item.getSets().get(j).getWeightRight());
                                            totalWeight += setWeight * item.getSets().get(j).getReps();
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < item.getSets().size(); j++) {
                                        if (item.getSets().get(j).isDone()) {
                                            setWeight = Float.parseFloat(item.getSets().get(j).getWeight());
                                            totalWeight += setWeight * item.getSets().get(j).getReps();
                                        }
                                    }
                                }
                            } else {
                                if (item.isHaveLeftAndRight()) {
                                    for (int j = 0; j < item.getSets().size(); j++) {
                                        if (item.getSets().get(j).isDone()) {
                                            setWeight = Float.parseFloat(item.getSets().get(j).getWeight()) + Float.parseFloat(item.getSets().get(j).getWeightRight());
                                            totalWeight += setWeight * item.getSets().get(j).getReps() / 2.2046F;
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < item.getSets().size(); j++) {
                                        if (item.getSets().get(j).isDone()) {
                                            setWeight = Float.parseFloat(item.getSets().get(j).getWeight());
                                            totalWeight += setWeight * item.getSets().get(j).getReps() / 2.2046F;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // One new sportitem id per exercise, joined with "&": three exercises give
                    // "&A&B&C", and substring(1) drops the leading "&". itemIds[i] belongs to
                    // exercise i, and the joined text becomes the plan's sportitemid.
                    String randomIds = "";
                    for (int i = 0; i < actionItems.size(); i++) {
                        randomIds = randomIds + "&" + UUID.randomUUID().toString().toUpperCase();
                    }
                    String[] itemIds = randomIds.substring(1).split("&");
                    List<String> groupIdsList = new ArrayList<>();
                    SQLiteDatabase readableDatabase = sqliteHelper.getReadableDatabase();
                    List<Integer> actionIndices = new ArrayList<>();
                    // One history sportitem id for each exercise with at least one ticked set;
                    // break stops at the first ticked set so an exercise gets one id.
                    // actionIndices.get(k) maps the k-th history item back to its exercise.
                    for (int i = 0; i < actionItems.size(); i++) {
                        for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                            if (actionItems.get(i).getSets().get(j).isDone()) {
                                String id = UUID.randomUUID().toString().toUpperCase();
                                historyGroupIds = historyGroupIds + "&" + id;
                                groupIdsList.add(id);
                                actionIndices.add(i);
                                break;
                            }
                        }
                    }
                    // Deletes the plan's current sportitem rows and their sets, the ids loaded
                    // from the intent, before the rewritten plan is inserted below.
                    for (int i = 0; i < sportItemIds.size(); i++) {
                        String[] itemArgs = {sportItemIds.get(i)};
                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                            readableDatabase.execSQL("delete from sportitem where onlyoneid=?", itemArgs);
                        } else {
                            SQLiteInstrumentation.execSQL(readableDatabase, "delete from sportitem where onlyoneid=?", itemArgs);
                        }
                        String[] groupArgs = {sportItemIds.get(i)};
                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                            readableDatabase.execSQL("delete from sportgroup where sportitem=?", groupArgs);
                        } else {
                            SQLiteInstrumentation.execSQL(readableDatabase, "delete from sportgroup where sportitem=?", groupArgs);
                        }
                    }

                    // A history row is written only when something was ticked. It stores the
                    // elapsed seconds, the save time as both change and create time, upload "-1",
                    // showorhide "no", and the "&"-joined history item ids.
                    if (historyGroupIds.length() > 0) {
                        if (weekProgramId.length() > 0) {
                            Object[] historyArgs = {elapsedSeconds, currentTime, currentTime, "yes", trainPlanName, historyId, remarks, totalWeight, historyGroupIds.substring(1), "no", "-1", weekProgramId, trainPlanId};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                            }
                        } else {
                            Object[] historyArgs = {elapsedSeconds, currentTime, currentTime, "yes", trainPlanName, historyId, remarks, totalWeight, historyGroupIds.substring(1), "no", "-1", "", ""};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                            }
                        }
                    }

                    // History rows get timestamps one second apart, starting one second after
                    // createTime; every set, ticked or not, advances the clock, but only ticked
                    // sets are inserted. With createTime at T08:00:00 and three sets of which the
                    // second is unticked: item :01, sets :02 and :04 inserted, :03 skipped, next
                    // item :05. Reloading orders sets by createtime, so this keeps their order.
                    for (int i = 0; i < actionIndices.size(); i++) {
                        currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(i == 0
                                ? MethodCollectionUtil.StringToDate(createTime)
                                : MethodCollectionUtil.StringToDate(currentTime), 1));
                        int groupIndex = actionIndices.get(i);
                        TrainItem item = actionItems.get(groupIndex);
                        if (item.getRecordType() == 2) {
                            // History items are stored with ishistory TRUE; the column order
                            // differs between record types, and each argument array follows its
                            // own column list.
                            Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), item.isHaveLeftAndRight(), Boolean.TRUE, item.getSportId(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                if (set.isDone()) {
                                    String actionItemId = UUID.randomUUID().toString().toUpperCase();
                                    // Kilogram loads are stored as entered and other units are
                                    // divided by 2.2046, so 45 lb is stored as about 20.41 and
                                    // stored weights are kilograms.
                                    if (item.getUnit().equals("1")) {
                                        Object[] groupArgs = {actionItemId, currentTime, set.isDone(), set.getReps(), set.getWeight(), set.getWeightRight(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                                            readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                        } else {
                                            SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                        }
                                    } else {
                                        Object[] groupArgs = {actionItemId, currentTime, set.isDone(), set.getReps(), Float.parseFloat(set.getWeight()) / 2.2046F, Float.parseFloat(set.getWeightRight()) / 2.2046F, groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                                            readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                        } else {
                                            SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                        }
                                    }
                                }
                            }
                        } else if (item.getRecordType() == 1) {
                            // Record type 1 stores distance and duration (sporttime); type 3 below
                            // stores reps (number), and type 4 stores duration.
                            Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), Boolean.TRUE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                if (set.isDone()) {
                                    Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), currentTime, set.isDone(), set.getDistance(), set.getDuration(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", groupArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", groupArgs);
                                    }
                                }
                            }
                        } else if (item.getRecordType() == 3) {
                            Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), Boolean.TRUE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                if (set.isDone()) {
                                    Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), currentTime, set.isDone(), set.getReps(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                    }
                                }
                            }
                        } else if (item.getRecordType() == 4) {
                            Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), Boolean.TRUE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                if (set.isDone()) {
                                    Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), currentTime, set.isDone(), set.getDuration(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                    }
                                }
                            }
                        }
                    }

                    // Both plan modes run the same update: the plan takes the new sportitem ids,
                    // the edited name and remark, and changeTime.
                    if (planMode.equals("initial")) {
                        Object[] planArgs = {changeTime, randomIds.substring(1), trainPlanName, remarks, trainPlanId};
                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                            readableDatabase.execSQL("update trainprogram set changetime=? ,sportitemid=?,name=?,remark=? where onlyoneid=?", planArgs);
                        } else {
                            SQLiteInstrumentation.execSQL(readableDatabase, "update trainprogram set changetime=? ,sportitemid=?,name=?,remark=? where onlyoneid=?", planArgs);
                        }
                    } else {
                        Object[] planArgs = {changeTime, randomIds.substring(1), trainPlanName, remarks, trainPlanId};
                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                            readableDatabase.execSQL("update trainprogram set changetime=? ,sportitemid=?,name=?,remark=? where onlyoneid=?", planArgs);
                        } else {
                            SQLiteInstrumentation.execSQL(readableDatabase, "update trainprogram set changetime=? ,sportitemid=?,name=?,remark=? where onlyoneid=?", planArgs);
                        }
                    }

                    // Re-inserts every exercise and every set, ticked or not, as the plan's
                    // template with isdo and ishistory FALSE, so the plan keeps this session's
                    // values for its next run. Timestamps step one second from changeTime.
                    String itemTime = changeTime;
                    for (int i = 0; i < actionItems.size(); i++) {
                        itemTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(itemTime), 1));
                        TrainItem item = actionItems.get(i);
                        if (item.getRecordType() == 2) {
                            Object[] itemArgs = {itemIds[i], itemTime, item.getUnit(), item.isHaveLeftAndRight(), Boolean.FALSE, item.getSportId(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                itemTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(itemTime), 1));
                                String actionItemId = UUID.randomUUID().toString().toUpperCase();
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                if (item.getUnit().equals("1")) {
                                    Object[] groupArgs = {actionItemId, itemTime, Boolean.FALSE, set.getReps(), set.getWeight(), set.getWeightRight(), itemIds[i], set.getRestTime(), set.getRpe(), set.getStatus()};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                    }
                                } else {
                                    Object[] groupArgs = {actionItemId, itemTime, Boolean.FALSE, set.getReps(), Float.parseFloat(set.getWeight()) / 2.2046F, Float.parseFloat(set.getWeightRight()) / 2.2046F, itemIds[i], set.getRestTime(), set.getRpe(), set.getStatus()};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                    }
                                }
                            }
                        } else if (item.getRecordType() == 1) {
                            // Non-weight types write the same columns as their history rows, only
                            // with isdo FALSE, the new plan item id, and every set included.
                            Object[] itemArgs = {itemIds[i], itemTime, item.getUnit(), Boolean.FALSE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                itemTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(itemTime), 1));
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), itemTime, Boolean.FALSE, set.getDistance(), set.getDuration(), itemIds[i], set.getRestTime(), set.getRpe(), set.getStatus()};
                                if (!(readableDatabase instanceof SQLiteDatabase)) {
                                    readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", groupArgs);
                                } else {
                                    SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", groupArgs);
                                }
                            }
                        } else if (item.getRecordType() == 3) {
                            Object[] itemArgs = {itemIds[i], itemTime, item.getUnit(), Boolean.FALSE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                itemTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(itemTime), 1));
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), itemTime, Boolean.FALSE, set.getReps(), itemIds[i], set.getRestTime(), set.getRpe(), set.getStatus()};
                                if (!(readableDatabase instanceof SQLiteDatabase)) {
                                    readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                } else {
                                    SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                }
                            }
                        } else if (item.getRecordType() == 4) {
                            Object[] itemArgs = {itemIds[i], itemTime, item.getUnit(), Boolean.FALSE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                itemTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(itemTime), 1));
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), itemTime, Boolean.FALSE, set.getDuration(), itemIds[i], set.getRestTime(), set.getRpe(), set.getStatus()};
                                if (!(readableDatabase instanceof SQLiteDatabase)) {
                                    readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                } else {
                                    SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                }
                            }
                        }
                    }
                    // Closes the helper's handle after all writes; the lookups that follow,
                    // including those of the upload thread, go through the static database field.
                    if (readableDatabase != null) {
                        readableDatabase.close();
                    }
                    // Tells the screen that opened this one about the change; the entry way picks
                    // the listener, and any other value notifies none.
                    if (enterWay.equals("TrainPlan")) {
                        AppDataManager.TrainingEditListener listener = AppDataManager.getInstance().getTrainingEditListener();
                        if (listener != null) {
                            listener.onTrainingEdit(trainPlanId, trainPlanName, actionItems.size(), currentTime);
                        }
                    } else if (enterWay.equals("WeekPlan")) {
                        AppDataManager.HiitUpdateListener listener = AppDataManager.getInstance().getHiitUpdateListener();
                        if (listener != null) {
                            listener.onUpdate(MethodCollectionUtil.getTrainPlanChangeTime(StartTrainingActivity.database, trainPlanId));
                        }
                    } else if (enterWay.equals("Category")) {
                        AppDataManager.CategoryListener listener = AppDataManager.getInstance().getCategoryListener();
                        if (listener != null) {
                            listener.onSaved(trainPlanId, trainPlanName, actionItems.size());
                        }
                    }
                    // Any ticked set sets nextIndex; break leaves only the inner loop, which
                    // doesn't change the result.
                    for (int i = 0; i < actionItems.size(); i++) {
                        for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                            if (actionItems.get(i).getSets().get(j).isDone()) {
                                nextIndex = 1;
                                break;
                            }
                        }
                    }
                    if (nextIndex == 1) {
                        // The congratulation screen gets the history id, the session start time,
                        // the shown duration and the kilogram total; the three totalWeight
                        // branches pass the same value.
                        Intent intent = new Intent(StartTrainingActivity.this, CongratulateCompleteTrainActivity.class);
                        intent.putExtra("EnterWay", "Training");
                        intent.putExtra("trainPlanId", trainPlanId);
                        intent.putExtra("historyId", historyId);
                        intent.putExtra("createTime", createTime);
                        intent.putExtra("trainPlanName", trainPlanName);
                        intent.putExtra("trainPlanDuration", durationText.getText().toString());
                        if (UserPreferences.getLoginStatus() == 0) {
                            if (UserPreferences.getDanwei().equals("1")) {
                                intent.putExtra("totalWeight", totalWeight);
                            } else {
                                intent.putExtra("totalWeight", totalWeight);
                            }
                        } else {
                            intent.putExtra("totalWeight", totalWeight);
                        }
                        // resolveActivity is checked first and ActivityNotFoundException is
                        // caught, so a missing target skips the screen instead of crashing.
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                            }
                        }
                    }
                }

                // Refresh notifications for other screens registered with AppRegistry and
                // AppDataManager; each one is skipped when nothing is registered.
                AppRegistry.ListRefreshHandler listener5 = AppRegistry.getInstance().getListRefreshHandler();
                if (listener5 != null) {
                    listener5.onRefresh();
                }
                AppRegistry.PullRefreshHandler listener4 = AppRegistry.getInstance().getPullRefreshHandler();
                if (listener4 != null) {
                    listener4.onRefresh();
                }
                AppRegistry.TitleHandler listener2 = AppRegistry.getInstance().getTitleHandler();
                if (listener2 != null) {
                    listener2.invoke("Update");
                }
                AppDataManager.RefreshListener listener3 = AppDataManager.getInstance().getRefreshListener();
                if (listener3 != null) {
                    listener3.onRefresh();
                }
                AppRegistry.SyncAction listener7 = AppRegistry.getInstance().getSyncAction();
                if (listener7 != null) {
                    listener7.invoke();
                }
                AppRegistry.StartAction listener8 = AppRegistry.getInstance().getStartAction();
                if (listener8 != null) {
                    listener8.invoke();
                }
                AppRegistry.OpenAction listener6 = AppRegistry.getInstance().getOpenAction();
                if (listener6 != null) {
                    listener6.invoke();
                }
                // Uploads only when the network is up and login status is 0, on a new thread so
                // the database reads and DBUtil calls stay off the main thread; finish() below
                // doesn't wait for it.
                if (SQLiteHelper.getInstance(StartTrainingActivity.this).isNetworkConnected(StartTrainingActivity.this) && UserPreferences.getLoginStatus() == 0) {
                    // Strips the leading "&"; an empty value means nothing was ticked and no
                    // history is uploaded.
                    String uploadGroupIds = historyGroupIds.length() > 0 ? historyGroupIds.substring(1) : "";
                    // Copy into a local so the anonymous thread can capture it.
                    float finalTotalWeight = totalWeight;
                    new Thread() {
                        @Override
                        public void run() {
                            // The plan is uploaded only when the screen was opened with entry way
                            // TrainPlan. Initial plans go up under the user uuid followed by the
                            // plan id and a fixed create time; customized plans use their own id
                            // and stored create time.
                            if (StartTrainingActivity.this.enterWay.equals("TrainPlan")) {
                                List<String> list = new ArrayList<>();
                                if (StartTrainingActivity.this.planMode.equals("initial")) {
                                    list.add(UserPreferences.getUuid() + StartTrainingActivity.this.trainPlanId);
                                } else {
                                    list.add(StartTrainingActivity.this.trainPlanId);
                                }
                                list.add(UserPreferences.getUuid());
                                if (StartTrainingActivity.this.planMode.equals("initial")) {
                                    list.add("1970-01-01T00:00:00");
                                } else {
                                    list.add(MethodCollectionUtil.getTrainPlanCreateTime(StartTrainingActivity.database, StartTrainingActivity.this.trainPlanId));
                                }
                                list.add(MethodCollectionUtil.getTrainPlanChangeTime(StartTrainingActivity.database, StartTrainingActivity.this.trainPlanId));
                                list.add("no");
                                list.add("no");
                                String encodedTrainPlanName = "";
                                try {
                                    // URLEncoder turns spaces into "+", which is then replaced
                                    // with "%20", so "Leg day" becomes "Leg%20day".
                                    encodedTrainPlanName = URLEncoder.encode(trainPlanName, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String encodedRemarks = "";
                                try {
                                    encodedRemarks = URLEncoder.encode(remarks, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                list.add(encodedTrainPlanName);
                                list.add(encodedRemarks);
                                list.add("");
                                list.add("0");
                                // The plan's exercises and sets are turned into JSON from the rows
                                // written above, so this must run after those inserts.
                                String dataJson = MethodCollectionUtil.changeProgramDataToJson(StartTrainingActivity.database, StartTrainingActivity.this.trainPlanId);
                                list.add(dataJson);
                                list.add(StartTrainingActivity.this.hideForSelf);
                                StartTrainingActivity.this.saveTrainingProgram(list);
                            }
                            if (uploadGroupIds.length() > 0) {
                                List<String> list = new ArrayList<>();
                                list.add(historyId);
                                list.add(UserPreferences.getUuid());
                                list.add(MethodCollectionUtil.getHistoryCreateTime(StartTrainingActivity.database, historyId));
                                list.add(MethodCollectionUtil.getHistoryChangeTime(StartTrainingActivity.database, historyId));
                                list.add("no");
                                list.add("no");
                                list.add("yes");
                                String encodedTrainPlanName = "";
                                try {
                                    encodedTrainPlanName = URLEncoder.encode(trainPlanName, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String encodedRemarks = "";
                                try {
                                    encodedRemarks = URLEncoder.encode(remarks, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                list.add(encodedTrainPlanName);
                                list.add(encodedRemarks);
                                list.add("");
                                // Duration in seconds, then total weight rounded to one decimal by
                                // formatDecimal, so 226.796 is sent as "226.8".
                                list.add(String.valueOf(elapsedSeconds));
                                list.add(StartTrainingActivity.formatDecimal(finalTotalWeight));
                                list.add(MethodCollectionUtil.changeHistoryDataToJson(StartTrainingActivity.database, historyId));
                                list.add(StartTrainingActivity.this.weekProgramId);
                                if (StartTrainingActivity.this.weekProgramId.length() > 0) {
                                    list.add(StartTrainingActivity.this.trainPlanId);
                                } else {
                                    list.add("");
                                }
                                StartTrainingActivity.this.uploadHistory(list);
                            }
                        }
                    }.start();
                }
                // Closes the screen right after starting the upload; the thread keeps a reference
                // to this activity until it ends.
                finish();
            }
        });

        // Saves the training as history and as a new plan.
        AppDataManager.getInstance().setSaveAsPlanListener(new AppDataManager.SaveAsPlanListener() {
            @Override
            public void onPlanSave() {
                // Unlike onEditPlan this path leaves the current plan's rows untouched and builds
                // a new plan under newPlanId from the session's exercises.
                saveSportChanges();
                int elapsedSeconds = Integer.parseInt(durationText.getText().toString().split(":")[0]) * 3600 + Integer.parseInt(durationText.getText().toString().split(":")[1]) * 60 + Integer.parseInt(durationText.getText().toString().split(":")[2]);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String currentTime = sdf.format(new Date());
                String changeTime = sdf.format(new Date());
                String trainPlanName = nameEdit.getText().toString();
                String historyId = UUID.randomUUID().toString().toUpperCase();
                String remarks = remarkEdit.getText().toString();
                // Id of the plan created here; it goes to TrainingSaveListener, the congratulation
                // screen and the plan upload.
                String newPlanId = UUID.randomUUID().toString().toUpperCase();
                float totalWeight = 0;
                String historyGroupIds = "";
                if (actionItems.size() > 0) {
                    for (int i = 0; i < actionItems.size(); i++) {
                        TrainItem item = actionItems.get(i);
                        if (item.getRecordType() == 2) {
                            float setWeight;
                            if (item.getUnit().equals("1")) {
                                if (item.isHaveLeftAndRight()) {
                                    for (int j = 0; j < item.getSets().size(); j++) {
                                        if (item.getSets().get(j).isDone()) {
                                            setWeight = Float.parseFloat(item.getSets().get(j).getWeight()) + Float.parseFloat(item.getSets().get(j).getWeightRight());
                                            totalWeight += setWeight * item.getSets().get(j).getReps();
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < item.getSets().size(); j++) {
                                        if (item.getSets().get(j).isDone()) {
                                            setWeight = Float.parseFloat(item.getSets().get(j).getWeight());
                                            totalWeight += setWeight * item.getSets().get(j).getReps();
                                        }
                                    }
                                }
                            } else {
                                if (item.isHaveLeftAndRight()) {
                                    for (int j = 0; j < item.getSets().size(); j++) {
                                        if (item.getSets().get(j).isDone()) {
                                            setWeight = Float.parseFloat(item.getSets().get(j).getWeight()) + Float.parseFloat(item.getSets().get(j).getWeightRight());
                                            totalWeight += setWeight * item.getSets().get(j).getReps() / 2.2046F;
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < item.getSets().size(); j++) {
                                        if (item.getSets().get(j).isDone()) {
                                            setWeight = Float.parseFloat(item.getSets().get(j).getWeight());
                                            totalWeight += setWeight * item.getSets().get(j).getReps() / 2.2046F;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    String actionIdString = "";
                    for (int i = 0; i < actionItems.size(); i++) {
                        actionIdString = actionIdString + "&" + UUID.randomUUID().toString().toUpperCase();
                    }
                    // Local array of new sportitem ids, one per exercise; it shadows the field
                    // list of exercise ids.
                    String[] actionIds = actionIdString.substring(1).split("&");
                    List<String> groupIdsList = new ArrayList<>();
                    SQLiteDatabase readableDatabase = sqliteHelper.getReadableDatabase();
                    List<Integer> actionIndices = new ArrayList<>();
                    for (int i = 0; i < actionItems.size(); i++) {
                        for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                            if (actionItems.get(i).getSets().get(j).isDone()) {
                                String id = UUID.randomUUID().toString().toUpperCase();
                                historyGroupIds = historyGroupIds + "&" + id;
                                groupIdsList.add(id);
                                actionIndices.add(i);
                                break;
                            }
                        }
                    }

                    // Same history row as in onEditPlan, except that createtime is the session
                    // start createTime while changetime is the save time.
                    if (historyGroupIds.length() > 0) {
                        if (weekProgramId.length() > 0) {
                            Object[] historyArgs = {elapsedSeconds, currentTime, createTime, "yes", trainPlanName, historyId, remarks, totalWeight, historyGroupIds.substring(1), "no", "-1", weekProgramId, trainPlanId};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                            }
                        } else {
                            Object[] historyArgs = {elapsedSeconds, currentTime, createTime, "yes", trainPlanName, historyId, remarks, totalWeight, historyGroupIds.substring(1), "no", "-1", "", ""};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                            }
                        }
                    }

                    for (int i = 0; i < actionIndices.size(); i++) {
                        currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(i == 0
                                ? MethodCollectionUtil.StringToDate(createTime)
                                : MethodCollectionUtil.StringToDate(currentTime), 1));
                        int groupIndex = actionIndices.get(i);
                        TrainItem item = actionItems.get(groupIndex);
                        if (item.getRecordType() == 2) {
                            Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), item.isHaveLeftAndRight(), Boolean.TRUE, item.getSportId(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                if (set.isDone()) {
                                    String actionItemId = UUID.randomUUID().toString().toUpperCase();
                                    if (item.getUnit().equals("1")) {
                                        Object[] groupArgs = {actionItemId, currentTime, set.isDone(), set.getReps(), set.getWeight(), set.getWeightRight(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                                            readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                        } else {
                                            SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                        }
                                    } else {
                                        Object[] groupArgs = {actionItemId, currentTime, set.isDone(), set.getReps(), Float.parseFloat(set.getWeight()) / 2.2046F, Float.parseFloat(set.getWeightRight()) / 2.2046F, groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                                            readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                        } else {
                                            SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                        }
                                    }
                                }
                            }
                        } else if (item.getRecordType() == 1) {
                            Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), Boolean.TRUE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                if (set.isDone()) {
                                    Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), currentTime, set.isDone(), set.getDistance(), set.getDuration(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", groupArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", groupArgs);
                                    }
                                }
                            }
                        } else if (item.getRecordType() == 3) {
                            Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), Boolean.TRUE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                if (set.isDone()) {
                                    Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), currentTime, set.isDone(), set.getReps(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                    }
                                }
                            }
                        } else if (item.getRecordType() == 4) {
                            Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), Boolean.TRUE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                if (set.isDone()) {
                                    Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), currentTime, set.isDone(), set.getDuration(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                    }
                                }
                            }
                        }
                    }

                    // New trainprogram row: xingqi 0, upload "-1", showorhide and isweek "no",
                    // created at the session start and changed at the save time, listing the new
                    // sportitem ids.
                    Object[] planArgs = {newPlanId, changeTime, createTime, actionIdString.substring(1), trainPlanName, remarks, 0, "-1", "no", "no"};
                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                        readableDatabase.execSQL("insert into trainprogram(onlyoneid,changetime,createtime,sportitemid,name,remark,xingqi,upload,showorhide,isweek) values(?,?,?,?,?,?,?,?,?,?)", planArgs);
                    } else {
                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into trainprogram(onlyoneid,changetime,createtime,sportitemid,name,remark,xingqi,upload,showorhide,isweek) values(?,?,?,?,?,?,?,?,?,?)", planArgs);
                    }

                    // Template rows for the new plan, with the same one-second stepping and
                    // kilogram storage as onEditPlan's plan copy.
                    for (int i = 0; i < actionItems.size(); i++) {
                        changeTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(changeTime), 1));
                        TrainItem item = actionItems.get(i);
                        if (item.getRecordType() == 2) {
                            Object[] itemArgs = {actionIds[i], changeTime, item.getUnit(), item.isHaveLeftAndRight(), Boolean.FALSE, item.getSportId(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                changeTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(changeTime), 1));
                                String actionItemId = UUID.randomUUID().toString().toUpperCase();
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                if (item.getUnit().equals("1")) {
                                    Object[] groupArgs = {actionItemId, changeTime, Boolean.FALSE, set.getReps(), set.getWeight(), set.getWeightRight(), actionIds[i], set.getRestTime(), set.getRpe(), set.getStatus()};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                    }
                                } else {
                                    Object[] groupArgs = {actionItemId, changeTime, Boolean.FALSE, set.getReps(), Float.parseFloat(set.getWeight()) / 2.2046F, Float.parseFloat(set.getWeightRight()) / 2.2046F, actionIds[i], set.getRestTime(), set.getRpe(), set.getStatus()};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                    }
                                }
                            }
                        } else if (item.getRecordType() == 1) {
                            Object[] itemArgs = {actionIds[i], changeTime, item.getUnit(), Boolean.FALSE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                changeTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(changeTime), 1));
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), changeTime, Boolean.FALSE, set.getDistance(), set.getDuration(), actionIds[i], set.getRestTime(), set.getRpe(), set.getStatus()};
                                if (!(readableDatabase instanceof SQLiteDatabase)) {
                                    readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", groupArgs);
                                } else {
                                    SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", groupArgs);
                                }
                            }
                        } else if (item.getRecordType() == 3) {
                            Object[] itemArgs = {actionIds[i], changeTime, item.getUnit(), Boolean.FALSE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                changeTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(changeTime), 1));
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), changeTime, Boolean.FALSE, set.getReps(), actionIds[i], set.getRestTime(), set.getRpe(), set.getStatus()};
                                if (!(readableDatabase instanceof SQLiteDatabase)) {
                                    readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                } else {
                                    SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                }
                            }
                        } else if (item.getRecordType() == 4) {
                            Object[] itemArgs = {actionIds[i], changeTime, item.getUnit(), Boolean.FALSE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                changeTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(changeTime), 1));
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), changeTime, Boolean.FALSE, set.getDuration(), actionIds[i], set.getRestTime(), set.getRpe(), set.getStatus()};
                                if (!(readableDatabase instanceof SQLiteDatabase)) {
                                    readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                } else {
                                    SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                }
                            }
                        }
                    }
                    if (readableDatabase != null) {
                        readableDatabase.close();
                    }
                    AppDataManager.TrainingSaveListener listener = AppDataManager.getInstance().getTrainingSaveListener();
                    if (listener != null) {
                        // TrainingSaveListener receives the new plan's id, name and exercise
                        // count, and currentTime: the last timestamp stepped while writing history
                        // rows, or the save time when nothing was ticked.
                        listener.onTrainingSaved(newPlanId, trainPlanName, actionItems.size(), currentTime);
                    }

                    for (int i = 0; i < actionItems.size(); i++) {
                        for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                            if (actionItems.get(i).getSets().get(j).isDone()) {
                                nextIndex = 2;
                                break;
                            }
                        }
                    }
                    if (nextIndex == 2) {
                        Intent intent = new Intent(StartTrainingActivity.this, CongratulateCompleteTrainActivity.class);
                        intent.putExtra("EnterWay", "Training");
                        intent.putExtra("trainPlanId", newPlanId);
                        intent.putExtra("trainPlanName", trainPlanName);
                        intent.putExtra("historyId", historyId);
                        // createTime here carries currentTime, the last stepped history timestamp,
                        // not the session start that onEditPlan sends.
                        intent.putExtra("createTime", currentTime);
                        intent.putExtra("trainPlanDuration", durationText.getText().toString());
                        if (UserPreferences.getLoginStatus() == 0) {
                            if (UserPreferences.getDanwei().equals("1")) {
                                intent.putExtra("totalWeight", totalWeight);
                            } else {
                                intent.putExtra("totalWeight", totalWeight);
                            }
                        } else {
                            intent.putExtra("totalWeight", totalWeight);
                        }
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                            }
                        }
                    }
                }

                AppRegistry.ListRefreshHandler listener5 = AppRegistry.getInstance().getListRefreshHandler();
                if (listener5 != null) {
                    listener5.onRefresh();
                }
                AppRegistry.PullRefreshHandler listener4 = AppRegistry.getInstance().getPullRefreshHandler();
                if (listener4 != null) {
                    listener4.onRefresh();
                }
                AppRegistry.TitleHandler listener2 = AppRegistry.getInstance().getTitleHandler();
                if (listener2 != null) {
                    // "SaveAs" tells the title handler which kind of save happened; the other
                    // paths send "Update" and "Keep".
                    listener2.invoke("SaveAs");
                }
                AppDataManager.RefreshListener listener3 = AppDataManager.getInstance().getRefreshListener();
                if (listener3 != null) {
                    listener3.onRefresh();
                }
                AppRegistry.OpenAction listener6 = AppRegistry.getInstance().getOpenAction();
                if (listener6 != null) {
                    listener6.invoke();
                }
                if (SQLiteHelper.getInstance(StartTrainingActivity.this).isNetworkConnected(StartTrainingActivity.this) && UserPreferences.getLoginStatus() == 0) {
                    // Unlike onEditPlan the leading "&" is kept, since the value is only tested
                    // for emptiness.
                    String uploadGroupIds = historyGroupIds;
                    float finalTotalWeight = totalWeight;
                    new Thread() {
                        @Override
                        public void run() {
                            // The new plan is uploaded whenever this thread runs; the history
                            // follows only when something was ticked.
                            List<String> list = new ArrayList<>();
                            list.add(newPlanId);
                            list.add(UserPreferences.getUuid());
                            list.add(MethodCollectionUtil.getTrainPlanCreateTime(StartTrainingActivity.database, newPlanId));
                            list.add(MethodCollectionUtil.getTrainPlanChangeTime(StartTrainingActivity.database, newPlanId));
                            list.add("no");
                            list.add("no");
                            String encodedTrainPlanName = "";
                            try {
                                encodedTrainPlanName = URLEncoder.encode(trainPlanName, "UTF-8").replace("+", "%20");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String encodedRemarks = "";
                            try {
                                encodedRemarks = URLEncoder.encode(remarks, "UTF-8").replace("+", "%20");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            list.add(encodedTrainPlanName);
                            list.add(encodedRemarks);
                            list.add("");
                            list.add("0");
                            String dataJson = MethodCollectionUtil.changeProgramDataToJson(StartTrainingActivity.database, newPlanId);
                            list.add(dataJson);
                            // New plans are uploaded with hideforself "no".
                            list.add("no");
                            StartTrainingActivity.this.uploadTrainProgram(list);
                            if (uploadGroupIds.length() > 0) {
                                List<String> list2 = new ArrayList<>();
                                list2.add(historyId);
                                list2.add(UserPreferences.getUuid());
                                list2.add(MethodCollectionUtil.getHistoryCreateTime(StartTrainingActivity.database, historyId));
                                list2.add(MethodCollectionUtil.getHistoryChangeTime(StartTrainingActivity.database, historyId));
                                list2.add("no");
                                list2.add("no");
                                list2.add("yes");
                                String encodedHistoryName = "";
                                try {
                                    encodedHistoryName = URLEncoder.encode(trainPlanName, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String encodedHistoryRemarks = "";
                                try {
                                    encodedHistoryRemarks = URLEncoder.encode(remarks, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                list2.add(encodedHistoryName);
                                list2.add(encodedHistoryRemarks);
                                list2.add("");
                                list2.add(String.valueOf(elapsedSeconds));
                                list2.add(StartTrainingActivity.formatDecimal(finalTotalWeight));
                                list2.add(MethodCollectionUtil.changeHistoryDataToJson(StartTrainingActivity.database, historyId));
                                list2.add(StartTrainingActivity.this.weekProgramId);
                                if (StartTrainingActivity.this.weekProgramId.length() > 0) {
                                    list2.add(StartTrainingActivity.this.trainPlanId);
                                } else {
                                    list2.add("");
                                }
                                StartTrainingActivity.this.uploadHistory(list2);
                            }
                        }
                    }.start();
                }
                finish();
            }
        });

        // Saves the training as history only when the choice is 0, then closes the screen.
        AppDataManager.getInstance().setUpdatePlanListener(new AppDataManager.UpdatePlanListener() {
            @Override
            public void onUpdatePlan(int choice) {
                // Any choice other than 0 just closes the screen without saving.
                if (choice == 0) {
                    // History-only save: the plan's rows are neither deleted nor rewritten, and
                    // saveSportChanges is not called, so step-rule edits from this session stay in
                    // memory only.
                    int elapsedSeconds = Integer.parseInt(durationText.getText().toString().split(":")[0]) * 3600 + Integer.parseInt(durationText.getText().toString().split(":")[1]) * 60 + Integer.parseInt(durationText.getText().toString().split(":")[2]);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    String currentTime = sdf.format(new Date());
                    String trainPlanName = nameEdit.getText().toString();
                    String historyId = UUID.randomUUID().toString().toUpperCase();
                    String remarks = remarkEdit.getText().toString();
                    float totalWeight = 0;
                    for (int i = 0; i < actionItems.size(); i++) {
                        TrainItem item = actionItems.get(i);
                        if (item.getRecordType() == 2) {
                            float setWeight;
                            if (item.getUnit().equals("1")) {
                                if (item.isHaveLeftAndRight()) {
                                    for (int j = 0; j < item.getSets().size(); j++) {
                                        if (item.getSets().get(j).isDone()) {
                                            setWeight = Float.parseFloat(item.getSets().get(j).getWeight()) + Float.parseFloat(item.getSets().get(j).getWeightRight());
                                            totalWeight += setWeight * item.getSets().get(j).getReps();
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < item.getSets().size(); j++) {
                                        if (item.getSets().get(j).isDone()) {
                                            setWeight = Float.parseFloat(item.getSets().get(j).getWeight());
                                            totalWeight += setWeight * item.getSets().get(j).getReps();
                                        }
                                    }
                                }
                            } else {
                                if (item.isHaveLeftAndRight()) {
                                    for (int j = 0; j < item.getSets().size(); j++) {
                                        if (item.getSets().get(j).isDone()) {
                                            setWeight = Float.parseFloat(item.getSets().get(j).getWeight()) + Float.parseFloat(item.getSets().get(j).getWeightRight());
                                            totalWeight += setWeight * item.getSets().get(j).getReps() / 2.2046F;
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < item.getSets().size(); j++) {
                                        if (item.getSets().get(j).isDone()) {
                                            setWeight = Float.parseFloat(item.getSets().get(j).getWeight());
                                            totalWeight += setWeight * item.getSets().get(j).getReps() / 2.2046F;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    String randomIds = "";
                    for (int i = 0; i < actionItems.size(); i++) {
                        randomIds = randomIds + "&" + UUID.randomUUID().toString().toUpperCase();
                    }
                    String[] itemIds = randomIds.substring(1).split("&");
                    SQLiteDatabase readableDatabase = sqliteHelper.getReadableDatabase();
                    String doneItemIds = "";
                    for (int i = 0; i < actionItems.size(); i++) {
                        for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                            if (actionItems.get(i).getSets().get(j).isDone()) {
                                doneItemIds = doneItemIds + "&" + itemIds[i];
                                break;
                            }
                        }
                    }
                    List<String> groupIdsList = new ArrayList<>();
                    List<Integer> actionIndices = new ArrayList<>();
                    String historyGroupIds = "";
                    for (int i = 0; i < actionItems.size(); i++) {
                        for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                            if (actionItems.get(i).getSets().get(j).isDone()) {
                                String id = UUID.randomUUID().toString().toUpperCase();
                                historyGroupIds = historyGroupIds + "&" + id;
                                groupIdsList.add(id);
                                actionIndices.add(i);
                                break;
                            }
                        }
                    }
                    if (historyGroupIds.length() > 0) {
                        if (weekProgramId.length() > 0) {
                            // Both createtime and changetime of the history row are the save time.
                            Object[] historyArgs = {elapsedSeconds, currentTime, currentTime, "yes", trainPlanName, historyId, remarks, totalWeight, historyGroupIds.substring(1), "no", "-1", weekProgramId, trainPlanId};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                            }
                        } else {
                            Object[] historyArgs = {elapsedSeconds, currentTime, currentTime, "yes", trainPlanName, historyId, remarks, totalWeight, historyGroupIds.substring(1), "no", "-1", "", ""};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                            }
                        }
                    }
                    // History items and sets are stamped exactly as in onEditPlan, starting one
                    // second after the session start.
                    for (int i = 0; i < actionIndices.size(); i++) {
                        currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(i == 0
                                ? MethodCollectionUtil.StringToDate(createTime)
                                : MethodCollectionUtil.StringToDate(currentTime), 1));
                        int groupIndex = actionIndices.get(i);
                        TrainItem item = actionItems.get(groupIndex);
                        if (item.getRecordType() == 2) {
                            Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), item.isHaveLeftAndRight(), Boolean.TRUE, item.getSportId(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                if (set.isDone()) {
                                    String actionItemId = UUID.randomUUID().toString().toUpperCase();
                                    if (item.getUnit().equals("1")) {
                                        Object[] groupArgs = {actionItemId, currentTime, set.isDone(), set.getReps(), set.getWeight(), set.getWeightRight(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                                            readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                        } else {
                                            SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                        }
                                    } else {
                                        Object[] groupArgs = {actionItemId, currentTime, set.isDone(), set.getReps(), Float.parseFloat(set.getWeight()) / 2.2046F, Float.parseFloat(set.getWeightRight()) / 2.2046F, groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                                            readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                        } else {
                                            SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                        }
                                    }
                                }
                            }
                        } else if (item.getRecordType() == 1) {
                            Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), Boolean.TRUE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                if (set.isDone()) {
                                    Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), currentTime, set.isDone(), set.getDistance(), set.getDuration(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", groupArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", groupArgs);
                                    }
                                }
                            }
                        } else if (item.getRecordType() == 3) {
                            Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), Boolean.TRUE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                if (set.isDone()) {
                                    Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), currentTime, set.isDone(), set.getReps(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                    }
                                }
                            }
                        } else if (item.getRecordType() == 4) {
                            Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), Boolean.TRUE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                if (set.isDone()) {
                                    Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), currentTime, set.isDone(), set.getDuration(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                    }
                                }
                            }
                        }
                    }
                    if (readableDatabase != null) {
                        readableDatabase.close();
                    }
                    for (int i = 0; i < actionItems.size(); i++) {
                        for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                            if (actionItems.get(i).getSets().get(j).isDone()) {
                                nextIndex = 3;
                                break;
                            }
                        }
                    }
                    // nextIndex 3 marks that this path found a ticked set.
                    if (nextIndex == 3) {
                        Intent intent = new Intent(StartTrainingActivity.this, CongratulateCompleteTrainActivity.class);
                        intent.putExtra("EnterWay", "Training");
                        intent.putExtra("trainPlanId", trainPlanId);
                        intent.putExtra("historyId", historyId);
                        intent.putExtra("createTime", currentTime);
                        intent.putExtra("trainPlanName", trainPlanName);
                        intent.putExtra("trainPlanDuration", durationText.getText().toString());
                        if (UserPreferences.getLoginStatus() == 0) {
                            if (UserPreferences.getDanwei().equals("1")) {
                                intent.putExtra("totalWeight", totalWeight);
                            } else {
                                intent.putExtra("totalWeight", totalWeight);
                            }
                        } else {
                            intent.putExtra("totalWeight", totalWeight);
                        }
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                            }
                        }
                    }
                    // Unlike onEditPlan, these notifications run only inside the choice-0 branch,
                    // and the sync and start actions are not invoked.
                    AppRegistry.ListRefreshHandler listener5 = AppRegistry.getInstance().getListRefreshHandler();
                    if (listener5 != null) {
                        listener5.onRefresh();
                    }
                    AppRegistry.PullRefreshHandler listener4 = AppRegistry.getInstance().getPullRefreshHandler();
                    if (listener4 != null) {
                        listener4.onRefresh();
                    }
                    AppRegistry.TitleHandler listener2 = AppRegistry.getInstance().getTitleHandler();
                    if (listener2 != null) {
                        // "Keep" tells the title handler the plan was kept as it was.
                        listener2.invoke("Keep");
                    }
                    AppDataManager.RefreshListener listener3 = AppDataManager.getInstance().getRefreshListener();
                    if (listener3 != null) {
                        listener3.onRefresh();
                    }
                    AppRegistry.OpenAction listener6 = AppRegistry.getInstance().getOpenAction();
                    if (listener6 != null) {
                        listener6.invoke();
                    }
                    if (SQLiteHelper.getInstance(StartTrainingActivity.this).isNetworkConnected(StartTrainingActivity.this) && UserPreferences.getLoginStatus() == 0) {
                        String uploadGroupIds = historyGroupIds;
                        float finalTotalWeight = totalWeight;
                        new Thread() {
                            @Override
                            public void run() {
                                // Only the history is uploaded; there is no plan change to send.
                                if (uploadGroupIds.length() > 0) {
                                    List<String> list = new ArrayList<>();
                                    list.add(historyId);
                                    list.add(UserPreferences.getUuid());
                                    list.add(MethodCollectionUtil.getHistoryCreateTime(StartTrainingActivity.database, historyId));
                                    list.add(MethodCollectionUtil.getHistoryChangeTime(StartTrainingActivity.database, historyId));
                                    list.add("no");
                                    list.add("no");
                                    list.add("yes");
                                    String encodedTrainPlanName = "";
                                    try {
                                        encodedTrainPlanName = URLEncoder.encode(trainPlanName, "UTF-8").replace("+", "%20");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    String encodedRemarks = "";
                                    try {
                                        encodedRemarks = URLEncoder.encode(remarks, "UTF-8").replace("+", "%20");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    list.add(encodedTrainPlanName);
                                    list.add(encodedRemarks);
                                    list.add("");
                                    list.add(String.valueOf(elapsedSeconds));
                                    list.add(StartTrainingActivity.formatDecimal(finalTotalWeight));
                                    list.add(MethodCollectionUtil.changeHistoryDataToJson(StartTrainingActivity.database, historyId));
                                    list.add(StartTrainingActivity.this.weekProgramId);
                                    if (StartTrainingActivity.this.weekProgramId.length() > 0) {
                                        list.add(StartTrainingActivity.this.trainPlanId);
                                    } else {
                                        list.add("");
                                    }
                                    StartTrainingActivity.this.uploadHistory(list);
                                }
                            }
                        }.start();
                    }
                    finish();
                } else {
                    finish();
                }
            }
        });

        // Set mark menu. A five-character mark opens GroupChooseMarkDialog with EnterWay "Hot",
        // "Reg" or "Inc", chosen by matching the *SetInfo strings. Any other mark changes the set
        // at setIndex and the sets after it, deletes the set, or opens the RPE keyboard.
        AppDataManager.getInstance().setGroupMarkListener(new AppDataManager.GroupMarkListener() {
            @Override
            public void onGroupMark(String mark, int exerciseIndex, int setIndex) {
                markItemIndex = exerciseIndex;
                markGroupIndex = setIndex;
                if (mark.length() == 5) {
                    groupChooseMarkDialog = new GroupChooseMarkDialog();
                    if (getSupportFragmentManager() != null) {
                        Bundle args = new Bundle();
                        if (mark.equals(getString(R.string.WarmUpSetInfo))) {
                            args.putString("EnterWay", "Hot");
                        } else if (mark.equals(getString(R.string.RegularSetInfo))) {
                            args.putString("EnterWay", "Reg");
                        } else if (mark.equals(getString(R.string.IncreasingSetInfo)) || mark.equals(getString(R.string.DecreasingSetInfo))) {
                            args.putString("EnterWay", "Inc");
                        }
                        groupChooseMarkDialog.setArguments(args);
                        groupChooseMarkDialog.show(getSupportFragmentManager(), "GroupChooseMarkDialog");
                    }
                } else {
                    int groupType = actionItems.get(exerciseIndex).getRecordType();
                    String incValue = actionItems.get(exerciseIndex).getIncrease();
                    String decValue = actionItems.get(exerciseIndex).getDecrease();
                    float incNum;
                    String incType;
                    // Steps are parsed with the same rules and defaults as in onAddSet, with the
                    // null check done first.
                    if (incValue != null && !incValue.equals("0") && !incValue.equals("[]") && !incValue.equals("")) {
                        incType = incValue.substring(0, 1);
                        incNum = Float.parseFloat(incValue.substring(1));
                    } else if (groupType == 1) {
                        incType = "1";
                        incNum = 1;
                    } else if (groupType == 2) {
                        incType = "2";
                        incNum = 5;
                    } else if (groupType == 3) {
                        incType = "3";
                        incNum = 1;
                    } else if (groupType == 4) {
                        incType = "4";
                        incNum = 10;
                    } else {
                        incType = "";
                        incNum = 0;
                    }
                    float decNum;
                    String decType;
                    if (decValue != null && !decValue.equals("0") && !decValue.equals("[]") && !decValue.equals("")) {
                        decType = decValue.substring(0, 1);
                        decNum = Float.parseFloat(decValue.substring(1));
                    } else if (groupType == 1) {
                        decType = "1";
                        decNum = 1;
                    } else if (groupType == 2) {
                        decType = "2";
                        decNum = 5;
                    } else if (groupType == 3) {
                        decType = "3";
                        decNum = 1;
                    } else if (groupType == 4) {
                        decType = "4";
                        decNum = 10;
                    } else {
                        decType = "";
                        decNum = 0;
                    }
                    DecimalFormat format = new DecimalFormat("###.####");
                    List<TrainItem.StrengthAction> sets = actionItems.get(exerciseIndex).getSets();
                    // Warm-up marks only this set (status 1) and resets every later set to status
                    // 0.
                    if (mark.equals(getString(R.string.WarmUpSet))) {
                        int size = sets.size();
                        sets.get(setIndex).setStatus(1);
                        for (int i = setIndex + 1; i < size; i++) {
                            sets.get(i).setStatus(0);
                        }
                    } else if (mark.equals(getString(R.string.RegularSet))) {
                        // Regular resets this set and every later one to status 0.
                        int size = sets.size();
                        sets.get(setIndex).setStatus(0);
                        for (int i = setIndex + 1; i < size; i++) {
                            sets.get(i).setStatus(0);
                        }
                    } else if (mark.equals(getString(R.string.IncreasingSet))) {
                        // Increasing gives this set and all later ones status 2 and steps the
                        // later sets from this set's values: the k-th later set gets base + k ×
                        // step. Record type 2 with increase "25" and a 40 kg base gives 45.0,
                        // 50.0, 55.0; types 3 and 4 step reps and duration whatever the step type.
                        float distance = sets.get(setIndex).getDistance();
                        int duration = sets.get(setIndex).getDuration();
                        String weightLeft = sets.get(setIndex).getWeight();
                        String weightRight = sets.get(setIndex).getWeightRight();
                        int reps = sets.get(setIndex).getReps();
                        int size = sets.size();
                        sets.get(setIndex).setStatus(2);
                        int step = 1;
                        for (int i = setIndex + 1; i < size; i++) {
                            sets.get(i).setStatus(2);
                            if (groupType == 1) {
                                if (incType.equals("1")) {
                                    sets.get(i).setDistance(step * incNum + distance);
                                    step++;
                                } else if (incType.equals("4")) {
                                    sets.get(i).setDuration((int) (duration + step * incNum));
                                    step++;
                                }
                            } else if (groupType == 2) {
                                if (incType.equals("2")) {
                                    float weightLeftValue = Float.parseFloat(weightLeft);
                                    float increase = step * incNum;
                                    sets.get(i).setWeight("" + (weightLeftValue + increase));
                                    sets.get(i).setWeightRight("" + (Float.parseFloat(weightRight) + increase));
                                    step++;
                                } else if (incType.equals("3")) {
                                    sets.get(i).setReps((int) (reps + step * incNum));
                                    step++;
                                }
                            } else if (groupType == 3) {
                                sets.get(i).setReps((int) (reps + step * incNum));
                                step++;
                            } else if (groupType == 4) {
                                sets.get(i).setDuration((int) (duration + step * incNum));
                                step++;
                            }
                        }
                    } else if (mark.equals(getString(R.string.DecreasingSet))) {
                        // Decreasing gives status 3 and steps down the same way, clamping at 0:
                        // record type 3 with the default step 1 and 3 reps gives 2, 1, 0, 0.
                        // Weights are formatted with "###.####", so 35.0 is written as "35".
                        float distance = sets.get(setIndex).getDistance();
                        int duration = sets.get(setIndex).getDuration();
                        String weightLeft = sets.get(setIndex).getWeight();
                        String weightRight = sets.get(setIndex).getWeightRight();
                        int reps = sets.get(setIndex).getReps();
                        int size = sets.size();
                        sets.get(setIndex).setStatus(3);
                        int step = 1;
                        for (int i = setIndex + 1; i < size; i++) {
                            sets.get(i).setStatus(3);
                            if (groupType == 1) {
                                if (decType.equals("1")) {
                                    float newDistance = distance - step * decNum;
                                    if (newDistance <= 0) {
                                        sets.get(i).setDistance(0);
                                    } else {
                                        sets.get(i).setDistance(newDistance);
                                    }
                                    step++;
                                } else if (decType.equals("4")) {
                                    int newDuration = (int) (duration - step * decNum);
                                    if (newDuration <= 0) {
                                        sets.get(i).setDuration(0);
                                    } else {
                                        sets.get(i).setDuration(newDuration);
                                    }
                                    step++;
                                }
                            } else if (groupType == 2) {
                                if (decType.equals("2")) {
                                    float weightLeftValue = Float.parseFloat(weightLeft);
                                    float decrease = step * decNum;
                                    float newWeightLeft = weightLeftValue - decrease;
                                    float newWeightRight = Float.parseFloat(weightRight) - decrease;
                                    if (newWeightLeft <= 0) {
                                        sets.get(i).setWeight("0");
                                    } else {
                                        sets.get(i).setWeight(format.format(newWeightLeft));
                                    }
                                    if (newWeightRight <= 0) {
                                        sets.get(i).setWeightRight("0");
                                    } else {
                                        sets.get(i).setWeightRight(format.format(newWeightRight));
                                    }
                                    step++;
                                } else if (decType.equals("3")) {
                                    int newReps = (int) (reps - step * decNum);
                                    if (newReps <= 0) {
                                        sets.get(i).setReps(0);
                                    } else {
                                        sets.get(i).setReps(newReps);
                                    }
                                    step++;
                                }
                            } else if (groupType == 3) {
                                int newReps = (int) (reps - step * decNum);
                                if (newReps <= 0) {
                                    sets.get(i).setReps(0);
                                } else {
                                    sets.get(i).setReps(newReps);
                                }
                                step++;
                            } else if (groupType == 4) {
                                int newDuration = (int) (duration - step * decNum);
                                if (newDuration <= 0) {
                                    sets.get(i).setDuration(0);
                                } else {
                                    sets.get(i).setDuration(newDuration);
                                }
                                step++;
                            }
                        }
                    } else if (mark.equals(getString(R.string.DeleteSet))) {
                        // Removes the set; the sets after it move down by one index.
                        sets.remove(setIndex);
                    } else if (mark.equals("RPE")) {
                        // The picked value returns through onRpeSelected, which targets
                        // markItemIndex and markGroupIndex saved above.
                        CustomKeyboardDialog dialog = new CustomKeyboardDialog();
                        Bundle args = new Bundle();
                        args.putString("EnterWay", "StartTrain");
                        args.putString("EnterRPE", sets.get(setIndex).getRpe());
                        dialog.setArguments(args);
                        dialog.show(getSupportFragmentManager(), "CustomKeyboardDialog");
                    }
                    // Refreshes the rows after every branch, including the ones that only open a
                    // dialog.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        AppDataManager.getInstance().setIncreaseDecreaseListener(new AppDataManager.IncreaseDecreaseListener() {
            @Override
            public void onIncDecChanged(String increase, String decrease) {
                // Stores the step rules on the exercise picked in onRecordSelected;
                // saveSportChanges writes them to sportarray when a plan-saving path runs.
                actionItems.get(actionIndex).setIncrease(increase);
                actionItems.get(actionIndex).setDecrease(decrease);
            }
        });

        AppDataManager.getInstance().setRpeListener(new AppDataManager.RpeListener() {
            @Override
            public void onRpeSelected(float rpe) {
                // The float is stored as text, so 8.5 becomes "8.5" and 8 becomes "8.0".
                actionItems.get(markItemIndex).getSets().get(markGroupIndex).setRpe(String.valueOf(rpe));
                adapter.notifyDataSetChanged();
            }
        });

        AppDataManager.getInstance().setActionDetailListener(new AppDataManager.ActionDetailListener() {
            @Override
            public void onActionDetail(int exerciseIndex) {
                // Opens the exercise detail screen for this exercise's sport id.
                String actionName = actionItems.get(exerciseIndex).getActionName();
                String actionId = actionItems.get(exerciseIndex).getSportId();
                Intent intent = new Intent(StartTrainingActivity.this, ActionExpandActivity.class);
                intent.putExtra("action_name", actionName);
                intent.putExtra("action_id", actionId);
                intent.putExtra("enter_way", "StartTrain");
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                    }
                }
            }
        });

        AppDataManager.getInstance().setIntermittentReminderListener(new AppDataManager.IntermittentReminderListener() {
            @Override
            public void onShowIntermittentReminder() {
                intermittentReminderDialog = new IntermittentReminderDialog();
                intermittentReminderDialog.show(getSupportFragmentManager(), "IntermittentReminderDialog");
            }
        });

        AppDataManager.getInstance().setGroupReminderListener(new AppDataManager.GroupReminderListener() {
            @Override
            public void onGroupReminder() {
                groupReminderDialog = new GroupReminderDialog();
                groupReminderDialog.show(getSupportFragmentManager(), "GroupReminderDialog");
            }
        });

        AppDataManager.getInstance().setHookReminderListener(new AppDataManager.HookReminderListener() {
            @Override
            public void onShowHookReminder() {
                hookReminderDialog = new HookReminderDialog();
                hookReminderDialog.show(getSupportFragmentManager(), "HookReminderDialog");
            }
        });

        AppDataManager.getInstance().setRecordReminderListener(new AppDataManager.RecordReminderListener() {
            @Override
            public void onShowRecordReminder(int reminderType) {
                // Reminder types 0 to 3 show the time, distance, weight or times reminder; other
                // values show nothing.
                if (reminderType == 0) {
                    timeReminderDialog = new TimeReminderDialog();
                    timeReminderDialog.show(getSupportFragmentManager(), "TimeReminderDialog");
                } else if (reminderType == 1) {
                    distanceReminderDialog = new DistanceReminderDialog();
                    distanceReminderDialog.show(getSupportFragmentManager(), "DistanceReminderDialog");
                } else if (reminderType == 2) {
                    weightReminderDialog = new WeightReminderDialog();
                    weightReminderDialog.show(getSupportFragmentManager(), "WeightReminderDialog");
                } else if (reminderType == 3) {
                    timesReminderDialog = new TimesReminderDialog();
                    timesReminderDialog.show(getSupportFragmentManager(), "TimesReminderDialog");
                }
            }
        });

        AppDataManager.getInstance().setTimeTrainListener(new AppDataManager.TimeTrainListener() {
            @Override
            public void onTimeTrainClick(int exerciseIndex) {
                // Builds one entry per set for TimeTrainingActivity: each set's getReps value, the
                // exercise's rest time repeated, the set's own rest time, and its ticked state as
                // "true" or "false". timeTrainItemIndex remembers which exercise the result
                // belongs to.
                timeTrainItemIndex = exerciseIndex;
                ArrayList<Integer> timeData = new ArrayList<>();
                ArrayList<Integer> restTimeData = new ArrayList<>();
                ArrayList<Integer> actualRestTimeData = new ArrayList<>();
                ArrayList<String> isDoData = new ArrayList<>();
                if (actionItems.get(exerciseIndex).getSets() != null) {
                    int size = actionItems.get(exerciseIndex).getSets().size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            timeData.add(actionItems.get(exerciseIndex).getSets().get(i).getReps());
                            restTimeData.add(actionItems.get(exerciseIndex).getRestTime());
                            actualRestTimeData.add(actionItems.get(exerciseIndex).getSets().get(i).getRestTime());
                            isDoData.add(String.valueOf(actionItems.get(exerciseIndex).getSets().get(i).isDone()));
                        }
                    }
                }
                Intent intent = new Intent(StartTrainingActivity.this, TimeTrainingActivity.class);
                intent.putExtra("NameData", actionItems.get(exerciseIndex).getActionName());
                intent.putIntegerArrayListExtra("TimeData", timeData);
                intent.putIntegerArrayListExtra("RestTimeData", restTimeData);
                intent.putIntegerArrayListExtra("ActualRestTimeData", actualRestTimeData);
                intent.putStringArrayListExtra("IsDoData", isDoData);
                intent.putExtra("IfAutoRest", actionItems.get(exerciseIndex).isAutoRest());
                startActivity(intent);
            }
        });

        AppDataManager.getInstance().setTimeTrainResultListener(new AppDataManager.TimeTrainResultListener() {
            @Override
            public void onTimeTrainResult(List<ActionCheckState> list) {
                // Result entry i is applied to set i, so the list must not be longer than the
                // exercise's sets. Entries only tick sets and never untick them; with auto rest
                // on, finished rests also store their actual rest time on the set.
                if (list.size() > 0) {
                    boolean autoRest = actionItems.get(timeTrainItemIndex).isAutoRest();
                    int i = 0;
                    if (autoRest) {
                        for (; i < list.size(); i++) {
                            if (list.get(i).isDone()) {
                                actionItems.get(timeTrainItemIndex).getSets().get(i).setDone(true);
                            }
                            if (list.get(i).isRestFinished()) {
                                int restTime = list.get(i).getActualRestTime();
                                actionItems.get(timeTrainItemIndex).getSets().get(i).setRestTime(restTime);
                            }
                        }
                    } else {
                        for (; i < list.size(); i++) {
                            if (list.get(i).isDone()) {
                                actionItems.get(timeTrainItemIndex).getSets().get(i).setDone(true);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        AppDataManager.getInstance().setStartTrainingFinishCallback(new AppDataManager.StartTrainingFinishCallback() {
            @Override
            public void onFinish() {
                // Same choice as onStartTraining: plan rewrite or history only, by the auto-update
                // preference.
                if (UserPreferences.getAutoUpdateTrain() == null || UserPreferences.getAutoUpdateTrain().equals("yes")) {
                    AppDataManager.PlanEditListener listener = AppDataManager.getInstance().getPlanEditListener();
                    if (listener != null) {
                        listener.onEditPlan();
                    }
                } else {
                    AppDataManager.UpdatePlanListener listener = AppDataManager.getInstance().getUpdatePlanListener();
                    if (listener != null) {
                        listener.onUpdatePlan(0);
                    }
                }
            }
        });

        // Saves the current training in the background and opens the next plan.
        AppDataManager.getInstance().setTrainingNextListener(new AppDataManager.OnTrainingNextListener() {
            @Override
            public void onStartNext() {
                // The save runs on its own thread while this handler goes on to open the next plan
                // and close the screen; the thread keeps using this activity's fields after
                // finish().
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // With the preference null or "yes" this repeats onEditPlan's steps: step
                        // rules, deletion and reinsertion of the plan rows, history rows, and the
                        // plan update.
                        if (UserPreferences.getAutoUpdateTrain() == null || UserPreferences.getAutoUpdateTrain().equals("yes")) {
                            saveSportChanges();
                            int elapsedSeconds = Integer.parseInt(durationText.getText().toString().split(":")[0]) * 3600 + Integer.parseInt(durationText.getText().toString().split(":")[1]) * 60 + Integer.parseInt(durationText.getText().toString().split(":")[2]);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                            String currentTime = sdf.format(new Date());
                            String changeTime = sdf.format(new Date());
                            String trainPlanName = nameEdit.getText().toString();
                            String historyId = UUID.randomUUID().toString().toUpperCase();
                            String remarks = remarkEdit.getText().toString();
                            float totalWeight = 0;
                            String historyGroupIds = "";
                            if (actionItems.size() > 0) {
                                for (int i = 0; i < actionItems.size(); i++) {
                                    TrainItem item = actionItems.get(i);
                                    if (item.getRecordType() == 2) {
                                        float setWeight;
                                        if (item.getUnit().equals("1")) {
                                            if (item.isHaveLeftAndRight()) {
                                                for (int j = 0; j < item.getSets().size(); j++) {
                                                    if (item.getSets().get(j).isDone()) {
                                                        setWeight = Float.parseFloat(item.getSets().get(j).getWeight()) + Float.parseFloat(item.getSets().get(j).getWeightRight());
                                                        totalWeight += setWeight * item.getSets().get(j).getReps();
                                                    }
                                                }
                                            } else {
                                                for (int j = 0; j < item.getSets().size(); j++) {
                                                    if (item.getSets().get(j).isDone()) {
                                                        setWeight = Float.parseFloat(item.getSets().get(j).getWeight());
                                                        totalWeight += setWeight * item.getSets().get(j).getReps();
                                                    }
                                                }
                                            }
                                        } else {
                                            if (item.isHaveLeftAndRight()) {
                                                for (int j = 0; j < item.getSets().size(); j++) {
                                                    if (item.getSets().get(j).isDone()) {
                                                        setWeight = Float.parseFloat(item.getSets().get(j).getWeight()) + Float.parseFloat(item.getSets().get(j).getWeightRight());
                                                        totalWeight += setWeight * item.getSets().get(j).getReps() / 2.2046F;
                                                    }
                                                }
                                            } else {
                                                for (int j = 0; j < item.getSets().size(); j++) {
                                                    if (item.getSets().get(j).isDone()) {
                                                        setWeight = Float.parseFloat(item.getSets().get(j).getWeight());
                                                        totalWeight += setWeight * item.getSets().get(j).getReps() / 2.2046F;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                String randomIds = "";
                                for (int i = 0; i < actionItems.size(); i++) {
                                    randomIds = randomIds + "&" + UUID.randomUUID().toString().toUpperCase();
                                }
                                String[] itemIds = randomIds.substring(1).split("&");
                                List<String> groupIdsList = new ArrayList<>();
                                SQLiteDatabase readableDatabase = sqliteHelper.getReadableDatabase();
                                List<Integer> actionIndices = new ArrayList<>();
                                for (int i = 0; i < actionItems.size(); i++) {
                                    for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                                        if (actionItems.get(i).getSets().get(j).isDone()) {
                                            String id = UUID.randomUUID().toString().toUpperCase();
                                            historyGroupIds = historyGroupIds + "&" + id;
                                            groupIdsList.add(id);
                                            actionIndices.add(i);
                                            break;
                                        }
                                    }
                                }
                                for (int i = 0; i < sportItemIds.size(); i++) {
                                    String[] itemArgs = {sportItemIds.get(i)};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("delete from sportitem where onlyoneid=?", itemArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "delete from sportitem where onlyoneid=?", itemArgs);
                                    }
                                    String[] groupArgs = {sportItemIds.get(i)};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("delete from sportgroup where sportitem=?", groupArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "delete from sportgroup where sportitem=?", groupArgs);
                                    }
                                }
                                if (historyGroupIds.length() > 0) {
                                    if (weekProgramId.length() > 0) {
                                        Object[] historyArgs = {elapsedSeconds, currentTime, currentTime, "yes", trainPlanName, historyId, remarks, totalWeight, historyGroupIds.substring(1), "no", "-1", weekProgramId, trainPlanId};
                                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                                            readableDatabase.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                                        } else {
                                            SQLiteInstrumentation.execSQL(readableDatabase, "insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                                        }
                                    } else {
                                        Object[] historyArgs = {elapsedSeconds, currentTime, currentTime, "yes", trainPlanName, historyId, remarks, totalWeight, historyGroupIds.substring(1), "no", "-1", "", ""};
                                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                                            readableDatabase.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                                        } else {
                                            SQLiteInstrumentation.execSQL(readableDatabase, "insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                                        }
                                    }
                                }
                                for (int i = 0; i < actionIndices.size(); i++) {
                                    int groupIndex = actionIndices.get(i);
                                    currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(i == 0
                                            ? MethodCollectionUtil.StringToDate(createTime)
                                            : MethodCollectionUtil.StringToDate(currentTime), 1));
                                    TrainItem item = actionItems.get(groupIndex);
                                    if (item.getRecordType() == 2) {
                                        Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), item.isHaveLeftAndRight(), Boolean.TRUE, item.getSportId(), item.getRestTime(), item.isAutoRest()};
                                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                                            readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                        } else {
                                            SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                        }
                                        for (int j = 0; j < item.getSets().size(); j++) {
                                            currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                            TrainItem.StrengthAction set = item.getSets().get(j);
                                            if (set.isDone()) {
                                                String actionItemId = UUID.randomUUID().toString().toUpperCase();
                                                if (item.getUnit().equals("1")) {
                                                    Object[] groupArgs = {actionItemId, currentTime, set.isDone(), set.getReps(), set.getWeight(), set.getWeightRight(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                                        readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                                    } else {
                                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                                    }
                                                } else {
                                                    Object[] groupArgs = {actionItemId, currentTime, set.isDone(), set.getReps(), Float.parseFloat(set.getWeight()) / 2.2046F, Float.parseFloat(set.getWeightRight()) / 2.2046F, groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                                        readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                                    } else {
                                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                                    }
                                                }
                                            }
                                        }
                                    } else if (item.getRecordType() == 1) {
                                        Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), Boolean.TRUE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                                            readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                        } else {
                                            SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                        }
                                        for (int j = 0; j < item.getSets().size(); j++) {
                                            currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                            TrainItem.StrengthAction set = item.getSets().get(j);
                                            if (set.isDone()) {
                                                Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), currentTime, set.isDone(), set.getDistance(), set.getDuration(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                                if (!(readableDatabase instanceof SQLiteDatabase)) {
                                                    readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", groupArgs);
                                                } else {
                                                    SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", groupArgs);
                                                }
                                            }
                                        }
                                    } else if (item.getRecordType() == 3) {
                                        Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), Boolean.TRUE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                                            readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                        } else {
                                            SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                        }
                                        for (int j = 0; j < item.getSets().size(); j++) {
                                            currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                            TrainItem.StrengthAction set = item.getSets().get(j);
                                            if (set.isDone()) {
                                                Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), currentTime, set.isDone(), set.getReps(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                                if (!(readableDatabase instanceof SQLiteDatabase)) {
                                                    readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                                } else {
                                                    SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                                }
                                            }
                                        }
                                    } else if (item.getRecordType() == 4) {
                                        Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), Boolean.TRUE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                                            readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                        } else {
                                            SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                        }
                                        for (int j = 0; j < item.getSets().size(); j++) {
                                            currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                            TrainItem.StrengthAction set = item.getSets().get(j);
                                            if (set.isDone()) {
                                                Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), currentTime, set.isDone(), set.getDuration(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                                if (!(readableDatabase instanceof SQLiteDatabase)) {
                                                    readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                                } else {
                                                    SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                                }
                                            }
                                        }
                                    }
                                }
                                if (planMode.equals("initial")) {
                                    Object[] planArgs = {changeTime, randomIds.substring(1), trainPlanName, remarks, trainPlanId};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("update trainprogram set changetime=? ,sportitemid=?,name=?,remark=? where onlyoneid=?", planArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "update trainprogram set changetime=? ,sportitemid=?,name=?,remark=? where onlyoneid=?", planArgs);
                                    }
                                } else {
                                    Object[] planArgs = {changeTime, randomIds.substring(1), trainPlanName, remarks, trainPlanId};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("update trainprogram set changetime=? ,sportitemid=?,name=?,remark=? where onlyoneid=?", planArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "update trainprogram set changetime=? ,sportitemid=?,name=?,remark=? where onlyoneid=?", planArgs);
                                    }
                                }
                                String itemTime = changeTime;
                                for (int i = 0; i < actionItems.size(); i++) {
                                    itemTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(itemTime), 1));
                                    TrainItem item = actionItems.get(i);
                                    if (item.getRecordType() == 2) {
                                        Object[] itemArgs = {itemIds[i], itemTime, item.getUnit(), item.isHaveLeftAndRight(), Boolean.FALSE, item.getSportId(), item.getRestTime(), item.isAutoRest()};
                                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                                            readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                        } else {
                                            SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                        }
                                        for (int j = 0; j < item.getSets().size(); j++) {
                                            itemTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(itemTime), 1));
                                            String actionItemId = UUID.randomUUID().toString().toUpperCase();
                                            TrainItem.StrengthAction set = item.getSets().get(j);
                                            if (item.getUnit().equals("1")) {
                                                Object[] groupArgs = {actionItemId, itemTime, Boolean.FALSE, set.getReps(), set.getWeight(), set.getWeightRight(), itemIds[i], set.getRestTime(), set.getRpe(), set.getStatus()};
                                                if (!(readableDatabase instanceof SQLiteDatabase)) {
                                                    readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                                } else {
                                                    SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                                }
                                            } else {
                                                Object[] groupArgs = {actionItemId, itemTime, Boolean.FALSE, set.getReps(), Float.parseFloat(set.getWeight()) / 2.2046F, Float.parseFloat(set.getWeightRight()) / 2.2046F, itemIds[i], set.getRestTime(), set.getRpe(), set.getStatus()};
                                                if (!(readableDatabase instanceof SQLiteDatabase)) {
                                                    readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                                } else {
                                                    SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                                }
                                            }
                                        }
                                    } else if (item.getRecordType() == 1) {
                                        Object[] itemArgs = {itemIds[i], itemTime, item.getUnit(), Boolean.FALSE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                                            readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                        } else {
                                            SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                        }
                                        for (int j = 0; j < item.getSets().size(); j++) {
                                            itemTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(itemTime), 1));
                                            TrainItem.StrengthAction set = item.getSets().get(j);
                                            Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), itemTime, Boolean.FALSE, set.getDistance(), set.getDuration(), itemIds[i], set.getRestTime(), set.getRpe(), set.getStatus()};
                                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                                readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", groupArgs);
                                            } else {
                                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", groupArgs);
                                            }
                                        }
                                    } else if (item.getRecordType() == 3) {
                                        Object[] itemArgs = {itemIds[i], itemTime, item.getUnit(), Boolean.FALSE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                                            readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                        } else {
                                            SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                        }
                                        for (int j = 0; j < item.getSets().size(); j++) {
                                            itemTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(itemTime), 1));
                                            TrainItem.StrengthAction set = item.getSets().get(j);
                                            Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), itemTime, Boolean.FALSE, set.getReps(), itemIds[i], set.getRestTime(), set.getRpe(), set.getStatus()};
                                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                                readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                            } else {
                                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                            }
                                        }
                                    } else if (item.getRecordType() == 4) {
                                        Object[] itemArgs = {itemIds[i], itemTime, item.getUnit(), Boolean.FALSE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                                            readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                        } else {
                                            SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                        }
                                        for (int j = 0; j < item.getSets().size(); j++) {
                                            itemTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(itemTime), 1));
                                            TrainItem.StrengthAction set = item.getSets().get(j);
                                            Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), itemTime, Boolean.FALSE, set.getDuration(), itemIds[i], set.getRestTime(), set.getRpe(), set.getStatus()};
                                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                                readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                            } else {
                                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                            }
                                        }
                                    }
                                }
                                if (readableDatabase != null) {
                                    readableDatabase.close();
                                }
                                // Only WeekPlan entries are notified here; the TrainPlan and
                                // Category listeners are not called on this path.
                                if (enterWay.equals("WeekPlan")) {
                                    AppDataManager.HiitUpdateListener listener = AppDataManager.getInstance().getHiitUpdateListener();
                                    if (listener != null) {
                                        listener.onUpdate(MethodCollectionUtil.getTrainPlanChangeTime(StartTrainingActivity.database, trainPlanId));
                                    }
                                }
                            }
                            AppRegistry.ListRefreshHandler listener5 = AppRegistry.getInstance().getListRefreshHandler();
                            if (listener5 != null) {
                                listener5.onRefresh();
                            }
                            AppRegistry.PullRefreshHandler listener4 = AppRegistry.getInstance().getPullRefreshHandler();
                            if (listener4 != null) {
                                listener4.onRefresh();
                            }
                            AppRegistry.TitleHandler listener2 = AppRegistry.getInstance().getTitleHandler();
                            if (listener2 != null) {
                                listener2.invoke("Update");
                            }
                            AppDataManager.RefreshListener listener3 = AppDataManager.getInstance().getRefreshListener();
                            if (listener3 != null) {
                                listener3.onRefresh();
                            }
                            AppRegistry.SyncAction listener7 = AppRegistry.getInstance().getSyncAction();
                            if (listener7 != null) {
                                listener7.invoke();
                            }
                            AppRegistry.StartAction listener8 = AppRegistry.getInstance().getStartAction();
                            if (listener8 != null) {
                                listener8.invoke();
                            }
                            AppRegistry.OpenAction listener6 = AppRegistry.getInstance().getOpenAction();
                            if (listener6 != null) {
                                listener6.invoke();
                            }
                            // Offline, the NetworkSyncLater toast is shown through runOnUiThread,
                            // since this is a background thread; online with login status 0 and
                            // something ticked, the history is uploaded directly on this thread.
                            if (!SQLiteHelper.getInstance(StartTrainingActivity.this).isNetworkConnected(StartTrainingActivity.this)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Activity activity = StartTrainingActivity.this;
                                        Toast.makeText(activity, activity.getString(R.string.NetworkSyncLater), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (UserPreferences.getLoginStatus() == 0 && (historyGroupIds.length() > 0 ? historyGroupIds.substring(1) : "").length() > 0) {
                                List<String> list = new ArrayList<>();
                                list.add(historyId);
                                list.add(UserPreferences.getUuid());
                                list.add(MethodCollectionUtil.getHistoryCreateTime(StartTrainingActivity.database, historyId));
                                list.add(MethodCollectionUtil.getHistoryChangeTime(StartTrainingActivity.database, historyId));
                                list.add("no");
                                list.add("no");
                                list.add("yes");
                                String encodedTrainPlanName = "";
                                try {
                                    encodedTrainPlanName = URLEncoder.encode(trainPlanName, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String encodedRemarks = "";
                                try {
                                    encodedRemarks = URLEncoder.encode(remarks, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                list.add(encodedTrainPlanName);
                                list.add(encodedRemarks);
                                list.add("");
                                list.add(String.valueOf(elapsedSeconds));
                                list.add(StartTrainingActivity.formatDecimal(totalWeight));
                                list.add(MethodCollectionUtil.changeHistoryDataToJson(StartTrainingActivity.database, historyId));
                                list.add(weekProgramId);
                                if (weekProgramId.length() > 0) {
                                    list.add(trainPlanId);
                                } else {
                                    list.add("");
                                }
                                uploadHistory(list);
                            }
                        } else {
                            // Otherwise history only, as in onUpdatePlan(0): the plan's rows are
                            // left as they are.
                            int elapsedSeconds = Integer.parseInt(durationText.getText().toString().split(":")[0]) * 3600 + Integer.parseInt(durationText.getText().toString().split(":")[1]) * 60 + Integer.parseInt(durationText.getText().toString().split(":")[2]);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                            String currentTime = sdf.format(new Date());
                            String trainPlanName = nameEdit.getText().toString();
                            String historyId = UUID.randomUUID().toString().toUpperCase();
                            String remarks = remarkEdit.getText().toString();
                            float totalWeight = 0;
                            for (int i = 0; i < actionItems.size(); i++) {
                                TrainItem item = actionItems.get(i);
                                if (item.getRecordType() == 2) {
                                    float setWeight;
                                    if (item.getUnit().equals("1")) {
                                        if (item.isHaveLeftAndRight()) {
                                            for (int j = 0; j < item.getSets().size(); j++) {
                                                if (item.getSets().get(j).isDone()) {
                                                    setWeight = Float.parseFloat(item.getSets().get(j).getWeight()) + Float.parseFloat(item.getSets().get(j).getWeightRight());
                                                    totalWeight += setWeight * item.getSets().get(j).getReps();
                                                }
                                            }
                                        } else {
                                            for (int j = 0; j < item.getSets().size(); j++) {
                                                if (item.getSets().get(j).isDone()) {
                                                    setWeight = Float.parseFloat(item.getSets().get(j).getWeight());
                                                    totalWeight += setWeight * item.getSets().get(j).getReps();
                                                }
                                            }
                                        }
                                    } else {
                                        if (item.isHaveLeftAndRight()) {
                                            for (int j = 0; j < item.getSets().size(); j++) {
                                                if (item.getSets().get(j).isDone()) {
                                                    setWeight = Float.parseFloat(item.getSets().get(j).getWeight()) + Float.parseFloat(item.getSets().get(j).getWeightRight());
                                                    totalWeight += setWeight * item.getSets().get(j).getReps() / 2.2046F;
                                                }
                                            }
                                        } else {
                                            for (int j = 0; j < item.getSets().size(); j++) {
                                                if (item.getSets().get(j).isDone()) {
                                                    setWeight = Float.parseFloat(item.getSets().get(j).getWeight());
                                                    totalWeight += setWeight * item.getSets().get(j).getReps() / 2.2046F;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            String randomIds = "";
                            for (int i = 0; i < actionItems.size(); i++) {
                                randomIds = randomIds + "&" + UUID.randomUUID().toString().toUpperCase();
                            }
                            String[] itemIds = randomIds.substring(1).split("&");
                            SQLiteDatabase readableDatabase = sqliteHelper.getReadableDatabase();
                            String doneItemIds = "";
                            for (int i = 0; i < actionItems.size(); i++) {
                                for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                                    if (actionItems.get(i).getSets().get(j).isDone()) {
                                        doneItemIds = doneItemIds + "&" + itemIds[i];
                                        break;
                                    }
                                }
                            }
                            List<String> groupIdsList = new ArrayList<>();
                            List<Integer> actionIndices = new ArrayList<>();
                            String historyGroupIds = "";
                            for (int i = 0; i < actionItems.size(); i++) {
                                for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                                    if (actionItems.get(i).getSets().get(j).isDone()) {
                                        String id = UUID.randomUUID().toString().toUpperCase();
                                        historyGroupIds = historyGroupIds + "&" + id;
                                        groupIdsList.add(id);
                                        actionIndices.add(i);
                                        break;
                                    }
                                }
                            }
                            if (historyGroupIds.length() > 0) {
                                if (weekProgramId.length() > 0) {
                                    Object[] historyArgs = {elapsedSeconds, currentTime, currentTime, "yes", trainPlanName, historyId, remarks, totalWeight, historyGroupIds.substring(1), "no", "-1", weekProgramId, trainPlanId};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                                    }
                                } else {
                                    Object[] historyArgs = {elapsedSeconds, currentTime, currentTime, "yes", trainPlanName, historyId, remarks, totalWeight, historyGroupIds.substring(1), "no", "-1", "", ""};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", historyArgs);
                                    }
                                }
                            }
                            for (int i = 0; i < actionIndices.size(); i++) {
                                currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(i == 0
                                        ? MethodCollectionUtil.StringToDate(createTime)
                                        : MethodCollectionUtil.StringToDate(currentTime), 1));
                                int groupIndex = actionIndices.get(i);
                                TrainItem item = actionItems.get(groupIndex);
                                if (item.getRecordType() == 2) {
                                    Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), item.isHaveLeftAndRight(), Boolean.TRUE, item.getSportId(), item.getRestTime(), item.isAutoRest()};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                    }
                                    for (int j = 0; j < item.getSets().size(); j++) {
                                        currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                        TrainItem.StrengthAction set = item.getSets().get(j);
                                        if (set.isDone()) {
                                            String actionItemId = UUID.randomUUID().toString().toUpperCase();
                                            if (item.getUnit().equals("1")) {
                                                Object[] groupArgs = {actionItemId, currentTime, set.isDone(), set.getReps(), set.getWeight(), set.getWeightRight(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                                if (!(readableDatabase instanceof SQLiteDatabase)) {
                                                    readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                                } else {
                                                    SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                                }
                                            } else {
                                                Object[] groupArgs = {actionItemId, currentTime, set.isDone(), set.getReps(), Float.parseFloat(set.getWeight()) / 2.2046F, Float.parseFloat(set.getWeightRight()) / 2.2046F, groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                                if (!(readableDatabase instanceof SQLiteDatabase)) {
                                                    readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                                } else {
                                                    SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", groupArgs);
                                                }
                                            }
                                        }
                                    }
                                } else if (item.getRecordType() == 1) {
                                    Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), Boolean.TRUE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                    }
                                    for (int j = 0; j < item.getSets().size(); j++) {
                                        currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                        TrainItem.StrengthAction set = item.getSets().get(j);
                                        if (set.isDone()) {
                                            Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), currentTime, set.isDone(), set.getDistance(), set.getDuration(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                                readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", groupArgs);
                                            } else {
                                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", groupArgs);
                                            }
                                        }
                                    }
                                } else if (item.getRecordType() == 3) {
                                    Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), Boolean.TRUE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                    }
                                    for (int j = 0; j < item.getSets().size(); j++) {
                                        currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                        TrainItem.StrengthAction set = item.getSets().get(j);
                                        if (set.isDone()) {
                                            Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), currentTime, set.isDone(), set.getReps(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                                readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                            } else {
                                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                            }
                                        }
                                    }
                                } else if (item.getRecordType() == 4) {
                                    Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), Boolean.TRUE, item.getSportId(), item.isHaveLeftAndRight(), item.getRestTime(), item.isAutoRest()};
                                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                                        readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                                    }
                                    for (int j = 0; j < item.getSets().size(); j++) {
                                        currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                        TrainItem.StrengthAction set = item.getSets().get(j);
                                        if (set.isDone()) {
                                            Object[] groupArgs = {UUID.randomUUID().toString().toUpperCase(), currentTime, set.isDone(), set.getDuration(), groupIdsList.get(i), set.getRestTime(), set.getRpe(), set.getStatus()};
                                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                                readableDatabase.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                            } else {
                                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", groupArgs);
                                            }
                                        }
                                    }
                                }
                            }
                            AppRegistry.ListRefreshHandler listener5 = AppRegistry.getInstance().getListRefreshHandler();
                            if (listener5 != null) {
                                listener5.onRefresh();
                            }
                            AppRegistry.PullRefreshHandler listener4 = AppRegistry.getInstance().getPullRefreshHandler();
                            if (listener4 != null) {
                                listener4.onRefresh();
                            }
                            AppRegistry.TitleHandler listener2 = AppRegistry.getInstance().getTitleHandler();
                            if (listener2 != null) {
                                listener2.invoke("Keep");
                            }
                            AppDataManager.RefreshListener listener3 = AppDataManager.getInstance().getRefreshListener();
                            if (listener3 != null) {
                                listener3.onRefresh();
                            }
                            AppRegistry.OpenAction listener6 = AppRegistry.getInstance().getOpenAction();
                            if (listener6 != null) {
                                listener6.invoke();
                            }
                            if (!SQLiteHelper.getInstance(StartTrainingActivity.this).isNetworkConnected(StartTrainingActivity.this)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Activity activity = StartTrainingActivity.this;
                                        Toast.makeText(activity, activity.getString(R.string.NetworkSyncLater), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (UserPreferences.getLoginStatus() == 0 && historyGroupIds.length() > 0) {
                                List<String> list = new ArrayList<>();
                                list.add(historyId);
                                list.add(UserPreferences.getUuid());
                                list.add(MethodCollectionUtil.getHistoryCreateTime(StartTrainingActivity.database, historyId));
                                list.add(MethodCollectionUtil.getHistoryChangeTime(StartTrainingActivity.database, historyId));
                                list.add("no");
                                list.add("no");
                                list.add("yes");
                                String encodedTrainPlanName = "";
                                try {
                                    encodedTrainPlanName = URLEncoder.encode(trainPlanName, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String encodedRemarks = "";
                                try {
                                    encodedRemarks = URLEncoder.encode(remarks, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                list.add(encodedTrainPlanName);
                                list.add(encodedRemarks);
                                list.add("");
                                list.add(String.valueOf(elapsedSeconds));
                                list.add(StartTrainingActivity.formatDecimal(totalWeight));
                                list.add(MethodCollectionUtil.changeHistoryDataToJson(StartTrainingActivity.database, historyId));
                                list.add(weekProgramId);
                                if (weekProgramId.length() > 0) {
                                    list.add(trainPlanId);
                                } else {
                                    list.add("");
                                }
                                uploadHistory(list);
                            }
                        }
                    }
                }).start();
                // Runs on the main thread right after the save thread starts. A TRAIN next plan
                // opens in StartStrengthTrainActivity with its sportitem ids read from
                // trainprogram plus its name and remark; a HIIT one opens in StartHiitPlanActivity
                // with its id. actionType must have been set by loadNextTraining.
                if (actionType.equals("TRAIN")) {
                    ArrayList<String> sportItemIdList = new ArrayList<>();
                    String sportItemIdValue = null;
                    String[] columns = {"sportitemid"};
                    String[] selectionArgs = {nextPlanId};
                    Cursor cursor;
                    if (!(database instanceof SQLiteDatabase)) {
                        cursor = database.query("trainprogram", columns, "onlyoneid = ?", selectionArgs, null, null, null);
                    } else {
                        cursor = SQLiteInstrumentation.query(database, "trainprogram", columns, "onlyoneid = ?", selectionArgs, null, null, null);
                    }
                    while (cursor.moveToNext()) {
                        sportItemIdValue = cursor.getString(cursor.getColumnIndex("sportitemid"));
                    }
                    // sportitemid holds ids joined with "&"; a missing row leaves the list empty.
                    if (sportItemIdValue != null) {
                        sportItemIdList.addAll(Arrays.asList(sportItemIdValue.split("&")));
                    }
                    Intent intent = new Intent();
                    intent.putExtra("EnterWay", enterWay);
                    intent.putExtra("trainPlanId", nextPlanId);
                    intent.putExtra("WeekProgramId", weekProgramId);
                    intent.putExtra("train_name", distanceText);
                    intent.putExtra("train_remark", nextTrainTime);
                    intent.putStringArrayListExtra("train_sport_item_id", sportItemIdList);
                    intent.setClass(StartTrainingActivity.this, StartStrengthTrainActivity.class);
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                        }
                    }
                } else if (actionType.equals("HIIT")) {
                    Intent intent = new Intent();
                    intent.putExtra("EnterWay", enterWay);
                    intent.putExtra("hiit_plan_id", nextPlanId);
                    intent.putExtra("WeekProgramId", weekProgramId);
                    intent.setClass(StartTrainingActivity.this, StartHiitPlanActivity.class);
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                        }
                    }
                }
                // Closes this screen whether or not a next screen was opened.
                finish();
            }
        });
    }
    private String setPlanId;


    /**
     * Starts the activity trace, which AppInstrumentation.onActivityCreateEnd closes at the end.
     * The saved support-library fragment state is dropped before super.onCreate restores it, so no
     * dialog fragment comes back without the listener set when it was shown; onSaveInstanceState
     * removes the same key.
     */
    @SuppressLint({"ResourceAsColor", "InvalidWakeLockTag"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        if (savedInstanceState != null && allowsFragmentRestore())
        {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // From Lollipop on, the layout draws behind the status and navigation bars and the status
        // bar takes the theme color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.theme_color));

        }

        // The lock is only created here; onResume acquires it and onPause releases it.
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                "My Lock");
        setContentView(R.layout.activity_start_training);
        // Session start time in GMT+08. History item timestamps count up from it and
        // loadNextTraining uses its date part, so it is set before initTrainingView.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        TimeZone tz = TimeZone.getTimeZone("GMT+08");
        sdf.setTimeZone(tz);
        Date generateTime = new Date();
        createTime = sdf.format(generateTime);
        // The static handle comes from the shared helper; sqliteHelper is a second helper that the
        // save paths open and close on their own.
        database = SQLiteHelper.getInstance(this).getWritableDatabase();
        sqliteHelper = new SQLiteHelper(this);
        initTrainingView();
        initGestureDetector();
        // Post a tick message to the handler every 100 ms
        screenTimer = new Timer();
        // Message 1 reaches initScreenSize, so the values onFling reads are at most about 100 ms
        // old. This timer starts after initTrainingView, when scrollView is already assigned.
        screenTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                uiHandler.sendMessage(message);
            }
        }, 0L, 100L);
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onDestroy() {
        // Cancels both timers; without this their threads would keep posting to uiHandler after
        // the screen is gone.
        super.onDestroy();
        stopTimer();
        if (screenTimer != null) {
            screenTimer.cancel();
        }
    }

    /**
     * Listen for the return button to be pressed, and if so the cancel dialog will pop up
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the cancel dialog with way_of_entry "back_button", while the back_btn
        // path shows the same dialog without arguments. super.onKeyDown is not called for any key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            cancelDialog = new CancelTainingDialog();
            if (getSupportFragmentManager() != null) {
                Bundle myBundle = new Bundle();
                myBundle.putString("way_of_entry", "back_button");
                cancelDialog.setArguments(myBundle);
                cancelDialog.setCancelListener(this);
                cancelDialog.show(getSupportFragmentManager(), "CancelTainingDialog");
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the lock taken in onResume, keeping acquire and release paired.
        wakeLock.release();

    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        // Keeps the screen on while the session is in front.
        wakeLock.acquire();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removes the fragment state key after the support library wrote it, matching the removal
        // in onCreate.
        if(outState != null) {
            if (allowsFragmentRestore()) {
                outState.remove("android:support:fragments");
            }
        }
    }

    /**
     * Both fragment-state removals depend on this returning true; a subclass could return false to
     * keep fragment restore.
     */
    protected boolean allowsFragmentRestore() {
        return true;
    }

    /**
     * Row menu choice from the adapter: content is compared with string resources to pick the
     * dialog to show. hasSide and actionPosition are stored first because the results, handled by
     * onToggleUnit, onUnitChanged, onActionReplaced and onIncDecChanged, read selectedHasSide and
     * actionIndex.
     */
    @Override
    public void onRecordSelected(String actionName, boolean hasSide, int actionPosition, String content) {
        selectedHasSide = hasSide;
        actionIndex = actionPosition;
        if (content.equals(getResources().getString(R.string.actionreplace))) {
            replacementActionDialog = new ReplacementActionDialog();
            if (getSupportFragmentManager() != null) {
                Bundle myBundle = new Bundle();
                myBundle.putString("Entrance", "start_train_plan");
                replacementActionDialog.setArguments(myBundle);
                replacementActionDialog.show(getSupportFragmentManager(), "ReplacementActionDialog");
            }
        } else if (content.equals(getResources().getString(R.string.changeunit))) {
            weightUnitDialog = new WeightUnitDialog();
            if (getSupportFragmentManager() != null) {
                Bundle myBundle = new Bundle();
                myBundle.putString("Entrance", "start_train_unit");
                // The unit dialog receives the exercise's current weight unit.
                myBundle.putString("CurrentUnit", actionItems.get(actionIndex).getWeightUnit());
                weightUnitDialog.setArguments(myBundle);
                weightUnitDialog.show(getSupportFragmentManager(), "WeightUnitDialog");
            }
        } else if (content.equals(getResources().getString(R.string.unilateralmovement)) || content.equals(getResources().getString(R.string.bilateralmovement))) {
            unilateralDialog = new UnilateralDialog();
            if (getSupportFragmentManager() != null) {
                Bundle myBundle = new Bundle();
                myBundle.putBoolean("train_side", hasSide);
                myBundle.putString("Entrance", "start_train_plan");
                unilateralDialog.setArguments(myBundle);
                unilateralDialog.show(getSupportFragmentManager(), "UnilateralDialog");
            }
        } else if (content.equals(getResources().getString(R.string.setplan_removeaction))) {
            // The remove dialog reports back through onRemove with the position passed as
            // action_number.
            removeActionDialog = new RemoveActionDialog();
            if (getSupportFragmentManager() != null) {
                Bundle myBundle = new Bundle();
                myBundle.putString("action_name", actionName);
                myBundle.putInt("action_number", actionPosition);
                removeActionDialog.setArguments(myBundle);
                removeActionDialog.setRemoveListener(this);
                removeActionDialog.show(getSupportFragmentManager(), "RemoveActionDialog");
            }
        } else if (content.equals(getResources().getString(R.string.resetsport_settype))) {
            // The set-type dialog receives the exercise's action type and its stored increase and
            // decrease steps.
            groupTypeDialog = new GroupTypeDialog();
            if (getSupportFragmentManager() != null) {
                int actionType = actionItems.get(actionPosition).getActionType();
                Bundle myBundle = new Bundle();
                myBundle.putString("EnterWay", "StartTrain");
                myBundle.putInt("ActionType", actionType);
                myBundle.putString("IncrementNum", actionItems.get(actionPosition).getIncrementNum());
                myBundle.putString("DecreasingNum", actionItems.get(actionPosition).getDecreasingNum());
                groupTypeDialog.setArguments(myBundle);
                groupTypeDialog.show(getSupportFragmentManager(), "GroupTypeDialog");
            }
        } else if (content.equals(getResources().getString(R.string.actioninfo))) {
            Intent intent = new Intent(this, ActionUnderstandingActivity.class);
            intent.putExtra("EnterSportId", actionItems.get(actionIndex).getSportId());
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {

                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event reaches the gesture detector before the views, so flings are seen even when
        // a child view consumes them.
        gestureDetector.onTouchEvent(ev);
        boolean handled = super.dispatchTouchEvent(ev);
        // ACTION_DOWN decides whether the gesture started outside the focused EditText and
        // remembers that field; the matching ACTION_UP clears its focus and hides the keyboard.
        // Comparing the whole action value means other pointers' down and up events are ignored.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isEditing = isTouchOutsideEditText(ev);
            if (isEditing) {
                dividerView = getCurrentFocus();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (isEditing) {
                clearFocusAndHideKeyboard(this);
            }

        }
        return handled;
    }

    @Override
    public void onTimeRecorded(int recordTime, String chooseType) {
        // Result of the rest countdown opened by onSelect. The indices come from that onSelect
        // call and are checked against the current lists first, since exercises or sets may have
        // been removed in the meantime. chooseType is not used.
        if(actionItems.size()>currentActionPosition&&actionItems.get(currentActionPosition).getGroupRecords().size()>currentGroupIndex) {
            actionItems.get(currentActionPosition).getGroupRecords().get(currentGroupIndex).setDuration(recordTime);
            actionItems.get(currentActionPosition).getGroupRecords().get(currentGroupIndex).setChecked(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrolled(int dy) {
        // Scrolling to the header's top or less puts bodyLayout back in the header; scrolling past
        // it moves bodyLayout into bottomContainer so it stays visible. The parent checks mean a
        // move happens once per crossing, and the view is removed from its old parent before
        // addView, which rejects a view that still has one.
        int mTop = headerLayout.getTop();
        // Move the body layout into the bottom container once scrolled past the header
        if (dy <= 0 || dy < mTop) {
            if (bodyLayout.getParent() != headerLayout) {
                bottomContainer.removeView(bodyLayout);
                headerLayout.addView(bodyLayout);
            }

        } else {
            if (bodyLayout.getParent() != bottomContainer) {
                headerLayout.removeView(bodyLayout);
                bottomContainer.addView(bodyLayout);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null) {
            // 123 is the request code used when the add screen is opened from start_btn.
            if (requestCode == 123 && resultCode == 234) {
                // Each returned exercise id becomes a new exercise at the end of the list with one
                // blank set, a rest time of 60, auto rest on, step rules, body part and muscle
                // looked up by id, and weight unit "1" when the user's preference is "1",
                // otherwise "2". The adapter and totals refresh after each one.
                deletedIds = data.getStringArrayListExtra("add_actions");
                if (deletedIds.size() > 0) {
                    for (int k = 0; k < deletedIds.size(); k++) {
                        TrainItem addTrainItem = new TrainItem();
                        List<TrainItem.StrengthAction> gentItems = new ArrayList<>();
                        String recordId = UUID.randomUUID().toString().toUpperCase();
                        String planId = UUID.randomUUID().toString().toUpperCase();

                        TrainItem.StrengthAction groupRecord = new TrainItem.StrengthAction();
                        groupRecord.setChecked(false);
                        groupRecord.setWeightText("0");
                        groupRecord.setWeightRight("0");
                        groupRecord.setReps(0);
                        groupRecord.setDuration(0);
                        groupRecord.setCompleted(false);
                        groupRecord.setWeight(0.0f);
                        groupRecord.setRecordId(recordId);
                        groupRecord.setRpe("0");
                        groupRecord.setStatus(0);
                        gentItems.add(groupRecord);
                        addTrainItem.setGroupRecords(gentItems);
                        addTrainItem.setUnilateral(false);
                        addTrainItem.setActionType(queryRecordMethod(deletedIds.get(k)));
                        addTrainItem.setActionName(queryActionName(deletedIds.get(k)));
                        addTrainItem.setItemId(planId);
                        addTrainItem.setSportId(deletedIds.get(k));
                        addTrainItem.setRestTime(60);
                        addTrainItem.setAutoRestTime(true);
                        addTrainItem.setIncrementNum(MethodCollectionUtil.getActionIncrease(database, deletedIds.get(k)));
                        addTrainItem.setDecreasingNum(MethodCollectionUtil.getActionDecrease(database, deletedIds.get(k)));
                        addTrainItem.setBodyPart(MethodCollectionUtil.getActionBodyPart(database, deletedIds.get(k)));
                        String mainMuscleId = MethodCollectionUtil.getActionMainMuscleId(database, deletedIds.get(k));
                        addTrainItem.setMainMuscleId(mainMuscleId);
                        String bp = MethodCollectionUtil.getActionMainMuscleId(database, mainMuscleId);
                        addTrainItem.setMuscleGroupId(bp);
                        if(UserPreferences.getDanwei().equals("1")) {
                            addTrainItem.setWeightUnit("1");
                        }else {
                            addTrainItem.setWeightUnit("2");
                        }
                        actionItems.add(addTrainItem);
                        adapter.notifyDataSetChanged();
                        refreshTrainingTotals();
                    }
                }

            }
        }
    }



    @Override
    public void onRemove(int actionPosition) {
        // Removal is done by the adapter, which holds the same actionItems list; the totals are
        // recomputed afterwards.
        adapter.removeRecord(actionPosition);
        refreshTrainingTotals();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // Count the sets that still match the plan as it was loaded
                int compareCount = 0;
                // Sets are only compared when the exercise count is unchanged and each exercise's
                // own settings still match its snapshot; an exercise that was added, removed or
                // edited leaves its sets uncounted.
                if (actionItems.size() == actionSummaries.size()) {
                    for (int i = 0; i < actionItems.size(); i++) {
                        if (actionItems.get(i).getGroupRecords().size() == actionSummaries.get(i).getGroupRecords().size() &&
                                actionItems.get(i).isAutoRest() == actionSummaries.get(i).isAutoRest()
                                && actionItems.get(i).getRestTime() == actionSummaries.get(i).getRestTime()
                                && actionItems.get(i).getWeightUnit().equals(actionSummaries.get(i).getWeightUnit())
                                && actionItems.get(i).isUnilateral() == actionSummaries.get(i).isUnilateral()
                                && actionItems.get(i).getActionType() == actionSummaries.get(i).getActionType()
                                && actionItems.get(i).getMainMuscleId().equals(actionSummaries.get(i).getMainMuscleId())
                                && actionItems.get(i).getIncrease().equals(actionSummaries.get(i).getIncrease())
                                && actionItems.get(i).getActionName().equals(actionSummaries.get(i).getActionName())
                                && actionItems.get(i).getSportId().equals(actionSummaries.get(i).getSportId())
                                && actionItems.get(i).getItemId().equals(actionSummaries.get(i).getItemId())){
                            for (int j = 0; j < actionItems.get(i).getGroupRecords().size(); j++) {
                                if (actionItems.get(i).getGroupRecords().get(j).getWeight() == actionSummaries.get(i).getGroupRecords().get(j).getWeight()
                                        && actionItems.get(i).getGroupRecords().get(j).isChecked() == actionSummaries.get(i).getGroupRecords().get(j).isCompleted()
                                        && actionItems.get(i).getGroupRecords().get(j).isCompleted() == actionSummaries.get(i).getGroupRecords().get(j).isCompleted()
                                        && actionItems.get(i).getGroupRecords().get(j).getRecordId().equals(actionSummaries.get(i).getGroupRecords().get(j).getRecordId())
                                        && actionItems.get(i).getGroupRecords().get(j).getReps() == actionSummaries.get(i).getGroupRecords().get(j).getReps()
                                        && actionItems.get(i).getGroupRecords().get(j).getRestTime() == actionSummaries.get(i).getGroupRecords().get(j).getRestTime()
                                        && actionItems.get(i).getGroupRecords().get(j).getWeightText().equals(actionSummaries.get(i).getGroupRecords().get(j).getWeightText())
                                        && actionItems.get(i).getGroupRecords().get(j).getWeightRight().equals(actionSummaries.get(i).getGroupRecords().get(j).getRightValue())
                                        && actionItems.get(i).getGroupRecords().get(j).getDuration() == actionSummaries.get(i).getGroupRecords().get(j).getDuration()){
                                    compareCount++;
                                }
                            }
                        }
                    }
                }
                int count = 0;
                for (int i = 0; i < actionItems.size(); i++) {
                    for (int j = 0; j < actionItems.get(i).getGroupRecords().size(); j++) {
                        count++;
                    }
                }
                // Every set matching means nothing changed, so leaving only asks to cancel. Two
                // exercises of three sets with one weight edited give 5 matches against 6 sets,
                // which leads to the finish choice; an empty plan gives 0 and 0 and counts as
                // unchanged.
                if (compareCount == count){
                    cancelDialog = new CancelTainingDialog();
                    if (getSupportFragmentManager() != null) {
                        cancelDialog.setCancelListener(StartTrainingActivity.this);
                        cancelDialog.show(getSupportFragmentManager(), "CancelTainingDialog");
                    }

                }else {
                    if (autoStartNext == null) {
                        autoStartNext = "no";
                    }
                    if (customStatus == null) {
                        customStatus = "no";
                    }
                    // A folder weekly plan, or auto start not set to "yes", offers finishing;
                    // otherwise the next plan is offered when loadNextTraining found one.
                    if (customStatus.equals("yes") || !autoStartNext.equals("yes")) {
                        finishTrainingDialog = new FinishTrainingDialog();
                        if (getSupportFragmentManager() != null) {
                            Bundle myBundle = new Bundle();
                            myBundle.putString("Enter_Way", "StartTraining");
                            finishTrainingDialog.setArguments(myBundle);
                            finishTrainingDialog.show(getSupportFragmentManager(), "FinishTrainingDialog");
                        }
                    } else {
                        if (nextPlanId != null) {
                            nextPlanDialog = new NextPlanDialog();
                            if (getSupportFragmentManager() != null) {
                                Bundle myBundle = new Bundle();
                                myBundle.putString("Enter_Way", "StartTraining");
                                nextPlanDialog.setArguments(myBundle);
                                nextPlanDialog.show(getSupportFragmentManager(), "NextPlanDialog");
                            }
                        } else {
                            finishTrainingDialog = new FinishTrainingDialog();
                            if (getSupportFragmentManager() != null) {
                                Bundle myBundle = new Bundle();
                                myBundle.putString("Enter_Way", "StartTraining");
                                finishTrainingDialog.setArguments(myBundle);
                                finishTrainingDialog.show(getSupportFragmentManager(), "FinishTrainingDialog");
                            }
                        }

                    }
                }
                break;
            case R.id.start_btn:
                Intent intent = new Intent(StartTrainingActivity.this, AddTrainActionActivity.class);
                intent.putExtra("add_train_action", "start_training_activity");
                intent.putExtra("enter_way", "Add");
                // Request code 123 is the one onActivityResult checks for the added exercises.
                startActivityForResult(intent, 123);
                break;
            case R.id.iv_empty_hint:
                // The hint tap starts the clock; actionsChanged then keeps onSelect from starting
                // another timer.
                startTimer();
                actionsChanged = true;
                emptyHintImage.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onConfirm(int code){
        // Only code 11111 from the cancel dialog closes the screen; any other code keeps the
        // session open.
        if (code == 11111){
            finish();
        }
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }


}
