/*
 * Runs one strength session from loading through saving. onCreate opens the shared database and
 * fixes currentDate. initView reads the intent extras and fills parallel per-action lists from the
 * sportitem and sportarray tables. loadActions then turns those lists and the sportgroup rows into
 * the TrainItem list the adapter shows, plus an ExerciseDetail copy of it. registerCallbacks
 * installs listeners on the AppDataManager singleton, and fields such as editExerciseIndex,
 * markExerciseIndex or reckonActionIndex record which action and set a dialog was opened for, so
 * they must be set before that dialog answers. Two Timers post to uiHandler, one each second for
 * the clock and one every 100 ms for the fling layout data, and the finish paths parse the clock
 * text, write history and plan rows, call the registered refresh hooks, upload on a background
 * thread when online and logged in, and close the screen.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Adapter.StartStrengthTrainAdapter;
import com.obrevio.android.onemore.Dialog.AboutTimeEditTextDialog;
import com.obrevio.android.onemore.Dialog.ActionSequencingDialog;
import com.obrevio.android.onemore.Dialog.CancelTainingDialog;
import com.obrevio.android.onemore.Dialog.FinishTrainingDialog;
import com.obrevio.android.onemore.Dialog.GroupChooseMarkDialog;
import com.obrevio.android.onemore.Dialog.GroupTypeDialog;
import com.obrevio.android.onemore.Dialog.IntermittentTimingDialog;
import com.obrevio.android.onemore.Dialog.NextPlanDialog;
import com.obrevio.android.onemore.Dialog.RemoveActionDialog;
import com.obrevio.android.onemore.Dialog.ReplacementActionDialog;
import com.obrevio.android.onemore.Dialog.SettingIntermittentTimingDialog;
import com.obrevio.android.onemore.Dialog.SettingRestTimeDialog;
import com.obrevio.android.onemore.Dialog.StartTimeDialog;
import com.obrevio.android.onemore.Dialog.UnilateralDialog;
import com.obrevio.android.onemore.Dialog.WeightUnitDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.ScrollView.TrainingScrollView;
import com.obrevio.android.onemore.model.ExerciseDetail;
import com.obrevio.android.onemore.model.TrainItem;
import com.obrevio.android.onemore.model.TrainPlanItem;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import android.text.Editable;
import android.text.TextWatcher;
import com.obrevio.android.onemore.util.DBUtil;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import com.obrevio.android.onemore.Dialog.CustomKeyboardDialog;
import com.obrevio.android.onemore.model.ActionCheckState;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.AppRegistry;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Window;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

/**
 * Runs a strength training session: loads each action and its sets from the database, keeps a
 * running timer, shows set, action and volume totals, and slides the list panel on vertical
 * flings. Queries go through SQLiteInstrumentation so the APM instrumentation sees them.
 *
 * Screen for running a strength workout. It loads the chosen actions and their settings from
 * SQLite and works out which week-program item comes next today.
 *
 * Screen for one strength training session. It shows the plan's actions and their sets, times the
 * session, and on finishing writes the done sets as history into SQLite. It can also write the
 * edited actions back into the plan or into a new plan, and then uploads when online.
 *
 * Hosts a live strength-training session: it keeps the editable list of actions, times the
 * session, and routes menu picks on each action to the matching dialog.
 */
@Instrumented
public class StartStrengthTrainActivity extends AppCompatActivity implements View.OnClickListener,
        TrainingScrollView.OnScrollListener, StartStrengthTrainAdapter.OnActionSelectedListener,
        RemoveActionDialog.ActionRemoveListener, IntermittentTimingDialog.TimeCallback, CancelTainingDialog.CancelListener{
    /**
     * extraLayout and actionLayout are the two parents that onScrolled moves restLayout between.
     * extraLayout is also shown or hidden by the fling handling in initGestureDetector, where
     * handler message 2 makes it visible and a downward fling hides it.
     */
    private RelativeLayout extraLayout,actionLayout;
    /**
     * Receives the total set count from updateTotals. That count adds the set-list sizes of every
     * action whose list is not null, so actions without sets add nothing.
     */
    private TextView setCountView;
    /**
     * Set up by loadActions with a vertical LinearLayoutManager and a new
     * StartStrengthTrainAdapter over the actions list.
     */
    private RecyclerView actionRecyclerView;
    /**
     * Tapping bottomLayout hides the soft keyboard through setRootClickListener. restLayout is the
     * view that onScrolled detaches and re-attaches as the scroll position passes the top of
     * actionLayout.
     */
    private RelativeLayout bottomLayout, restLayout;
    /**
     * Holds the session remark. initView fills it from the remark extra when that is non-empty,
     * the downward fling focuses it and opens the keyboard, and every save path stores its text as
     * the history remark and, where a plan is written, as the plan remark.
     */
    private EditText focusEditText;
    /**
     * Holds the session name. Every save path reads it, and an empty name is replaced by the
     * NewTrainingName string before it is stored or uploaded.
     */
    private EditText nameEditText;
    /**
     * Loaded in initView from a font file in the app assets and applied to timerText only.
     */
    private Typeface typeface;
    /**
     * Shares a click branch in onClick with timerText, so tapping either one opens the start-time
     * dialog.
     */
    private ImageView backImage;
    /**
     * Shown only while no clock has been started: loadActions makes it visible when there are no
     * actions, and each path that starts the timer hides it. Tapping it starts the clock.
     */
    private ImageView addImage;
    private Button finishButton;
    private Button addActionButton;
    /**
     * Slid up and down by the fling handling in initGestureDetector. updateScreenMetrics samples
     * its on-screen position into viewLocation every 100 ms so the fling handler knows where it
     * currently sits.
     */
    private TrainingScrollView scrollView;
    /**
     * Shows the session clock. The save paths read this text back and split it on ":" into two or
     * three numeric parts, so the format produced by formatTimeToStr must stay "m:ss" or
     * "h:mm:ss".
     */
    private TextView timerText;
    /**
     * countView shows the number of actions and volumeView the rounded volume, both written by
     * updateTotals.
     */
    private TextView countView;
    private TextView volumeView;
    /**
     * Switched between two icons by the TextWatcher on the name field, depending on whether the
     * name is empty.
     */
    private ImageView bodyPartImage;

    /**
     * Each dialog field below receives a new instance right before its dialog is shown, so it only
     * refers to the dialog opened most recently.
     */
    private AboutTimeEditTextDialog aboutTimeDialog;
    private CancelTainingDialog cancelDialogRef;
    private FinishTrainingDialog finishTrainingDialog;
    private GroupChooseMarkDialog groupChooseMarkDialog;
    private GroupTypeDialog groupTypeDialog;
    private IntermittentTimingDialog intermittentDialog;
    private SettingIntermittentTimingDialog settingIntermittentDialog;
    private NextPlanDialog nextPlanDialog;
    private RemoveActionDialog removeActionDialog;
    private ReplacementActionDialog replacementActionDialog;
    private SettingRestTimeDialog restTimeDialog;
    /**
     * A second SQLiteHelper created in onCreate. The save paths open their own connection from it
     * for all writes and close that connection afterwards, apart from the static database field
     * used for reads.
     */
    private SQLiteHelper sqliteHelper;
    /**
     * While this dialog is visible, onTimerTick passes it both elapsed counters on every tick.
     */
    private StartTimeDialog startTimeDialog;
    private WeightUnitDialog weightUnitDialog;


    private UnilateralDialog unilateralDialog;

    private ActionSequencingDialog actionSequencingDialog;

    /**
     * Built in initGestureDetector after initView has found the views. dispatchTouchEvent passes
     * it every touch event before normal dispatch.
     */
    private GestureDetector gestureDetector;
    /**
     * Created with the beep sound in onCreate, started by onTrainingStarted and released in
     * onDestroy.
     */
    private MediaPlayer alarmPlayer;
    private PowerManager powerManager = null;
    /**
     * A full wake lock created in onCreate. onResume acquires it and onPause releases it, so the
     * lock is held only while this screen is in the foreground.
     */
    private PowerManager.WakeLock wakeLock = null;
    /**
     * The Timer for the session clock, created by startTimer. finishTimer cancels the Timer
     * currently held in this field.
     */
    private Timer timer;
    /**
     * Posts handler message 1 every 100 ms, from onCreate until onDestroy cancels it.
     */
    private Timer metricsTimer;
    private TimerTask timerTask;

    /**
     * The display height, refreshed by updateScreenMetrics. The fling handler compares it with
     * viewLocation[1] to decide which way the panel moves.
     */
    private int screenHeight;
    /**
     * Read by the clock's TimerTask on every run. A tick is forwarded to uiHandler only while this
     * is true, and it starts as true.
     */
    private boolean isFirstLaunch = true;
    /**
     * The name and remark extras of the launching intent, copied into nameText and pendingRemark
     * in initView.
     */
    private String trainName, trainRemark;

    private StartStrengthTrainAdapter actionAdapter;

    private int elapsedTotal;
    /**
     * Drives the clock text. onTimerTick adds one each second, and onTimerUpdate overwrites it so
     * the clock continues from the seconds another screen reports.
     */
    private int elapsedSeconds;
    /**
     * Incremented once per tick together with elapsedSeconds, but onTimerUpdate does not reset it,
     * so the two can differ after an update. The start-time dialog receives both.
     */
    private int totalSeconds;

    /**
     * The start date and time text handed to StartTimeDialog. onTimerUpdate stores the text it
     * receives here, and the first click on the clock fills it with the current time as
     * "yyyy-MM-dd HH:mm" in GMT+08 while it is still null.
     */
    private String lastTimerValue;
    /**
     * The action of the set last selected or timed, written by onSelect and onTimerAction.
     * onTimeRecorded reads it together with activeSetIndex when inputMode is 0.
     */
    public int activeExerciseIndex;
    /**
     * Public and static, so other classes can read the set last tapped or timed without a
     * reference to this screen.
     * This is static, so every instance of this activity shares one set index.
     */
    public static int activeSetIndex;
    public static int currentPosition;
    public int actionIndex;
    /**
     * Reused in initView to hold each sportitem's resttime before the value is appended to
     * durations.
     */
    private int currentIndex = 0;

    /**
     * Filled from the weekprogram isfolder column in loadTrainItems, and reset to "no" on finish
     * when null. When it is "yes", the finish button shows FinishTrainingDialog rather than
     * offering the next plan.
     */
    private String finishState = "no";
    /**
     * The sportitem row ids of the plan being run, replaced in initView by the
     * "train_sport_item_id" extra. loadActions loads their sets, and the paths that rewrite the
     * plan delete these rows before inserting new ones.
     */
    private ArrayList<String> actionNames = new ArrayList<>();

    /**
     * The "EnterWay" extra. It decides which listener hears about a saved plan in onEditPlan, and
     * it is passed on when the next week-plan item is opened.
     */
    private String enterWay;
    /**
     * Empty when the session is not part of a week program. loadTrainItems and the history inserts
     * use it as a filter or stored value only when it is non-empty.
     */
    private String weekProgramId = "";
    /**
     * The [x, y] position of scrollView on screen, refreshed every 100 ms. The fling handler reads
     * only the y value.
     */
    private int[] viewLocation = new int[2];

    /**
     * The lists from here to groupIds run in parallel: initView appends to them per action and
     * loadActions reads them all at the same index i. Each database lookup must therefore add
     * exactly one entry per action, or later actions read values that belong to a different
     * action.
     */
    private List<String> actionIds = new ArrayList<>();
    /**
     * The recordmethod value of each action from sportarray. loadActions stores it as the action's
     * record method, and updateTotals counts volume only for method 2.
     */
    private List<Integer> recordMethodList = new ArrayList<>();

    /**
     * The increase and decrease rule strings read from sportarray for each action. loadActions
     * copies them into both the TrainItem and the ExerciseDetail.
     */
    private List<String> increaseList = new ArrayList<>();
    private List<String> decreaseList = new ArrayList<>();
    /**
     * The danwei value of each action. With "1" the stored weights are shown as they are; any
     * other value multiplies them by 2.2046 and uses the pound labels.
     */
    private List<String> unitList = new ArrayList<>();
    /**
     * The sportitem resttime of each action, which loadActions stores as the action's intermittent
     * time.
     */
    private List<Integer> durations = new ArrayList<>();

    /**
     * The autoresttime value of each action. In loadActions only "1" turns auto rest on.
     */
    private List<String> autoRestTimeList = new ArrayList<>();

    /**
     * The haveleftandright value of each action. "0" makes it bilateral and "1" unilateral; any
     * other value leaves both the flag and the labels unset.
     */
    private List<String> haveLeftAndRightList = new ArrayList<>();

    /**
     * The sportarray name column of each action. loadActions uses it for both the group id and the
     * action name.
     */
    private List<String> groupIds = new ArrayList<>();
    /**
     * Scratch list holding the set ids of the action loadActions is currently building. It is
     * cleared at the start of each action.
     */
    private List<String> setIdList = new ArrayList<>();
    /**
     * The sportid from the last sportitem row read in initView. It is the key for the sportarray
     * lookup that follows.
     */
    private String exerciseName;

    /**
     * Set on ACTION_DOWN to whether the touch landed outside the focused EditText. On the matching
     * ACTION_UP the keyboard is hidden only if this is true.
     */
    boolean hasPendingSave = false;
    /**
     * Becomes true once the clock Timer has been started, so the selection and countdown callbacks
     * do not start a second one.
     */
    private boolean hasActions = false;
    private boolean isPaused;



    /**
     * actionCount and setCount hold the action and set picked in onTimeClick, which
     * onDurationPicked later writes to. repsCount holds the action index picked in
     * onRestTimeClick, which onRestTimeSet uses.
     */
    private int setCount;
    private int repsCount;
    private int actionCount;

    /**
     * The live list shared with the adapter. Every callback edits it in place and then calls
     * notifyDataSetChanged, so the adapter must keep this same list rather than a copy.
     */
    private List<TrainItem> actions = new ArrayList<>();
    /**
     * A snapshot built by loadActions next to actions, one entry per loaded action with the same
     * values.
     */
    private List<ExerciseDetail> exerciseDetails = new ArrayList<>();
    /**
     * The action ids returned by the add-action screen, read in onActivityResult.
     */
    private List<String> addedActionNames = new ArrayList<>();

    /**
     * Set to 1, 2 or 3 by the edit, save-as and keep paths when at least one set is done. A
     * non-zero value opens the poster screen for the history that was just written.
     */
    private int finishType = 0;

    /**
     * The week-plan items still due today, sorted by creation time. Only the first element becomes
     * the next plan.
     */
    private List<TrainPlanItem> summaryList = new ArrayList<>();
    /**
     * Static, so each new instance overwrites it in onCreate. It holds the session start as
     * "yyyy-MM-dd'T'HH:mm:ss" in GMT+08; its date part filters today's history, and the first
     * saved history item is stamped one second after it.
     */
    private static String currentDate;
    private String weekProgramIdValue = "";
    private String noteText = "";

    /**
     * Static writable database from the SQLiteHelper singleton, shared by every instance of this
     * screen. It is used for lookups and for setting the upload flags.
     */
    private static SQLiteDatabase database;

    private String weightUnitSetting;

    private String distanceUnitSetting;
    private String dateText;
    private String timeText;
    private String startTimeText;
    private String endTimeText;
    private String titleText;
    private String remarkText;
    private String restTimeText;
    private String selectedActionId;
    private String currentActionId;
    /**
     * The set whose rest time is being edited, paired with repsCount as the action index.
     */
    private int restEditSetIndex;
    private int exerciseIndex;
    /**
     * markSetIndex and markExerciseIndex record the set a mark menu was opened on, and
     * onRpeSelected writes the chosen RPE to that set.
     */
    private int markSetIndex;
    private int markExerciseIndex;
    /**
     * The action whose rest settings the next rest callback will change. It is set by onSelect,
     * onReckonFinished and the BreakTiming menu item.
     */
    private int intermittentActionIndex;
    /**
     * The view that had focus when the last outside touch began. hideKeyboard acts only while that
     * view still has focus.
     */
    View focusedView;
    /**
     * Position of the action whose menu was opened last, set in onActionSelected. The replace,
     * unit, unilateral and rule callbacks all write to the action at this index.
     */
    private int editExerciseIndex;
    private String weightAmount = "";

    /**
     * Temporary in initView for each sportarray recordmethod before it is appended to
     * recordMethodList.
     */
    private int groupIndex ;

    private int pausedSeconds = 0;

    /**
     * Temporary in initView for the sportarray name column before it is appended to groupIds.
     */
    private String recordMethodText;

    /**
     * The weekprogram autostartnext column. Null counts as "no" on finish, and only "yes" lets the
     * finish button offer the next plan.
     */
    private String autoStartNext;

    /**
     * Builds one TrainItem and one ExerciseDetail for each entry of actionNames, reading every
     * set's values from sportgroup, then installs a new adapter and refreshes the totals. initView
     * must have filled the parallel lists and found the views before this runs.
     */
    private void loadActions(){
        actionRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_action);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        actionRecyclerView.setLayoutManager(linearLayoutManager);
        // The list sits inside TrainingScrollView, so nested scrolling is turned off and the outer
        // view handles scrolling.
        actionRecyclerView.setNestedScrollingEnabled(false);
        // Both lists are cleared first, so calling this again rebuilds them instead of appending
        // duplicates.
        actions .clear();
        exerciseDetails.clear();
        if(actionNames .size()>0){
            for (int i=0; i<actionNames .size();i++){
                setIdList.clear();
                Cursor cursor2;
                // When database is an SQLiteDatabase the query goes through SQLiteInstrumentation
                // so the APM instrumentation records it; the plain call is the other branch.
                if (!(database instanceof SQLiteDatabase)) {
                    // The set ids of this sportitem, ordered by createtime. The save paths stamp
                    // each set one second after the one before, so this order reproduces the set
                    // order at the time of saving.
                    cursor2 = database.query("sportgroup", new String[]{"onlyoneid"}, "sportitem = ?",
                            new String[]{actionNames .get(i)}, null, null, "createtime");
                } else {
                    cursor2 = SQLiteInstrumentation.query(database, "sportgroup", new String[]{"onlyoneid"}, "sportitem = ?",
                            new String[]{actionNames .get(i)}, null, null, "createtime");
                }
                while(cursor2.moveToNext()){
                    setIdList.add(cursor2.getString(cursor2.getColumnIndex("onlyoneid")));
                }
                if(cursor2 != null){
                    cursor2.close();
                }
                TrainItem item= new TrainItem();
                ExerciseDetail exerciseDetail = new ExerciseDetail();
                List<ExerciseDetail.DetailSet> detailSetlist= new ArrayList<>();
                List<TrainItem.StrengthAction> actionList= new ArrayList<>();
                NumberFormat nf;
                for (int j = 0; j < setIdList.size(); j++) {
                    // If the set row is not found, zero weights, zero counts and rpe "0" are kept.
                    float weight = 0,weightright = 0, distance = 0;
                    int sporttime = 0, number = 0, status= 0;
                    String rpe = "0";
                    Cursor cursor;
                    if (!(database instanceof SQLiteDatabase)) {
                        cursor = database.query("sportgroup", new String[]{"number", "weight", "weightright", "distance", "sporttime", "rpe","status"}, "onlyoneid = ?",
                                new String[]{setIdList.get(j)}, null, null, null);
                    } else {
                        cursor = SQLiteInstrumentation.query(database, "sportgroup", new String[]{"number", "weight", "weightright", "distance", "sporttime", "rpe","status"}, "onlyoneid = ?",
                                new String[]{setIdList.get(j)}, null, null, null);
                    }
                    // If more than one row matched, the values of the last row win.
                    while (cursor.moveToNext()){
                        number = cursor.getInt(cursor.getColumnIndex("number"));
                        weight = cursor.getFloat(cursor.getColumnIndex("weight"));
                        weightright = cursor.getFloat(cursor.getColumnIndex("weightright"));
                        sporttime = cursor.getInt(cursor.getColumnIndex("sporttime"));
                        distance = cursor.getFloat(cursor.getColumnIndex("distance"));
                        rpe = cursor.getString(cursor.getColumnIndex("rpe"));
                        status = cursor.getInt(cursor.getColumnIndex("status"));
                    }

                    if(cursor != null){
                        cursor.close();
                    }
                    TrainItem.StrengthAction action = new TrainItem.StrengthAction();
                    ExerciseDetail.DetailSet detailSet = new ExerciseDetail.DetailSet();
                    // "#.###" keeps up to three decimals and drops trailing zeros: 20.0 is shown
                    // as "20" and 22.5 as "22.5".
                    nf=new DecimalFormat("#.###");
                    if(unitList .get(i).equals("1")){
                        action.setWeight(nf.format(weight));
                        action.setWeightRight(nf.format(weightright));
                        detailSet.setWeight(nf.format(weight));
                        detailSet.setWeightRight(nf.format(weightright));
                    }else {
                        action.setWeight(nf.format(weight*2.2046f));
                        action.setWeightRight(nf.format(weightright*2.2046f));
                        detailSet.setWeight(nf.format(weight*2.2046f));
                        detailSet.setWeightRight(nf.format(weightright*2.2046f));
                    }
                    action.setNumber(number);
                    action.setId(setIdList.get(j));
                    action.setSportTime(sporttime);
                    action.setDistance(distance);
                    action.setChecked(false);
                    action.setRpe(rpe);
                    action.setStatus(status);
                    actionList.add(action);
                    // The same list object is set again on every pass. An action with no
                    // sportgroup rows never reaches this call.
                    item.setSets(actionList);

                    detailSet.setNumber(number);
                    detailSet.setId(setIdList.get(j));
                    detailSet.setSportTime(sporttime);
                    detailSet.setDistance(distance);
                    detailSet.setChecked(false);
                    detailSet.setRpe(rpe);
                    detailSet.setStatus(status);
                    detailSetlist.add(detailSet);
                    exerciseDetail.setSets(detailSetlist);

                }

                // The labels follow both flags: bilateral actions get "kg" or "lb" and an empty
                // right label, while unilateral ones get the left and right label strings for
                // their unit.
                if(haveLeftAndRightList .get(i).equals("0")){
                    item.setUnilateral(false);
                    exerciseDetail.setUnilateral(false);
                    if(unitList .get(i).equals("1")){
                        item.setLeftUnitLabel("kg");
                        item.setRightUnitLabel("");
                        exerciseDetail.setLeftUnitLabel("kg");
                        exerciseDetail.setRightUnitLabel("");
                    }else {
                        item.setLeftUnitLabel("lb");
                        item.setRightUnitLabel("");
                        exerciseDetail.setLeftUnitLabel("lb");
                        exerciseDetail.setRightUnitLabel("");
                    }

                }else  if(haveLeftAndRightList .get(i).equals("1")){
                    item.setUnilateral(true);
                    exerciseDetail.setUnilateral(true);
                    if(unitList .get(i).equals("1")){
                        item.setLeftUnitLabel(getString(R.string.kg_left));
                        item.setRightUnitLabel(getString(R.string.kg_right));
                        exerciseDetail.setLeftUnitLabel(getString(R.string.kg_left));
                        exerciseDetail.setRightUnitLabel(getString(R.string.kg_right));
                    }else {
                        item.setLeftUnitLabel(getString(R.string.lb_left));
                        item.setRightUnitLabel(getString(R.string.lb_right));
                        exerciseDetail.setLeftUnitLabel(getString(R.string.lb_left));
                        exerciseDetail.setRightUnitLabel(getString(R.string.lb_right));
                    }
                }

                item.setWeightUnit(unitList .get(i));
                item.setGroupId(groupIds.get(i));
                item.setActionName(groupIds.get(i));
                item.setActionId(actionIds .get(i));
                // The body part and main muscle id are looked up by action id, and the muscle name
                // by the muscle id just found. Each is a separate database call.
                item.setBodyPart(MethodCollectionUtil.getActionBodyPart(database,
                        actionIds .get(i)));// 加载当前训练动作对应身体部位
                String muscleType = MethodCollectionUtil.getActionMainMuscleId(database,
                        actionIds .get(i));// 获取该动作主要肌肉的id
                String muscleName = MethodCollectionUtil.getActionMuscleName(database,
                        muscleType);// 获取肌肉名称
                item.setMainMuscleId(muscleType);
                item.setMuscleName(muscleName);
                item.setRecordMethod(recordMethodList .get(i));//记录方式
                if (autoRestTimeList.get(i).equals("1")) {
                    item.setAutoRestTime(true);
                } else {
                    item.setAutoRestTime(false);
                }
                item.setIntermittentTime(durations.get(i));///中间计时
                item.setDecrease(decreaseList .get(i));
                item.setIncrease(increaseList.get(i));

                // The ExerciseDetail receives the same values field by field as the TrainItem
                // above, taken from the same index of the parallel lists.
                exerciseDetail.setWeightUnit(unitList .get(i));
                exerciseDetail.setGroupId(groupIds.get(i));
                exerciseDetail.setActionName(groupIds.get(i));
                exerciseDetail.setActionId(actionIds .get(i));
                exerciseDetail.setBodyPart(MethodCollectionUtil.getActionBodyPart(database,
                        actionIds .get(i)));// 加载当前训练动作对应身体部位
                exerciseDetail.setMainMuscleId(muscleType);
                exerciseDetail.setMuscleName(muscleName);
                exerciseDetail.setRecordMethod(recordMethodList .get(i));//记录方式
                if (autoRestTimeList.get(i).equals("1")) {
                    exerciseDetail.setAutoRestTime(true);
                } else {
                    exerciseDetail.setAutoRestTime(false);
                }
                exerciseDetail.setIntermittentTime(durations.get(i));///中间计时
                exerciseDetail.setDecrease(decreaseList .get(i));
                exerciseDetail.setIncrease(increaseList.get(i));

                actions.add(item);

                exerciseDetails.add(exerciseDetail);
            }
        }

        // A new adapter is created over the same actions list. Later in-place edits to actions
        // appear after notifyDataSetChanged.
        actionAdapter = new StartStrengthTrainAdapter(this, actions);
        actionRecyclerView.setAdapter(actionAdapter);
        actionAdapter.setListener(this);
        actionAdapter.notifyDataSetChanged();
        // With no actions the add image is shown and the clock waits for a start. Otherwise the
        // clock starts at once and hasActions records that.
        if(actions .size()== 0){
            addImage .setVisibility(View.VISIBLE);
        }else {
            addImage .setVisibility(View.GONE);
            startTimer();
            hasActions = true;
        }
        updateTotals();
    }

    /**
     * Turns a volume into text with at most one decimal; it is used for the uploaded history
     * weight. For example, 1234.56 gives "1234.6" and 100.0 gives "100".
     */
    public static String formatDecimal(double value) {
        // 保留一位小数（HALF_DOWN 方式舍入）
        BigDecimal bd = new BigDecimal(value);
        // new BigDecimal(double) keeps the exact binary value, so HALF_DOWN rounds down only on
        // exact halves such as 2.25, which becomes 2.2. Values that only look like halves round by
        // their real binary digits.
        bd = bd.setScale(1, RoundingMode.HALF_DOWN);

        double result = bd.doubleValue();

        // 判断结果是否为整数
        if (Math.round(result) - result == 0) {
            // Casting to long drops the ".0" that String.valueOf(double) would print: 100.0
            // becomes "100".
            return String.valueOf((long) result);
        } else {
            // Values that are not whole print as a double, so 2.2 stays "2.2".
            return String.valueOf(result);
        }
    }
    /**
     * Handles message 0 on the main thread and advances both counters by one second.
     */
    private void onTimerTick(){
        // Pre-increment, so the first tick after the start shows one second rather than zero.
        int seconds = ++elapsedSeconds;
        totalSeconds++;
        timerText.setText(MethodCollectionUtil.formatTimeToStr(seconds));
        // The dialog receives both counters only while it is visible; at other times the tick only
        // updates the clock text.
        if (startTimeDialog != null && startTimeDialog.isVisible()) {
            startTimeDialog.updateTotalDuration(elapsedSeconds ,totalSeconds,true);
        }
    }


    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 0 ticks the clock, 1 refreshes the screen metrics, 2 shows
            // extraLayout, 3 refreshes the list and 4 shows a centred toast. Any other code does
            // nothing.
            switch (msg.what) {
                case 0:
                    onTimerTick();// Update the timer display
                    break;

                case 1:
                    updateScreenMetrics();// Update the screen size and layout position information
                    break;

                case 2 :
                    extraLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    actionAdapter.notifyDataSetChanged();
                    break;
                case 4:
                    Toast messageToast = Toast.makeText(StartStrengthTrainActivity.this, getString(R.string.tishi5), Toast.LENGTH_SHORT);
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                    break;
            }
        }
    };
    /**
     * Of all the gestures, only flings act. An upward fling moves the panel according to where it
     * sits, and a downward fling at the top of the scroll view pushes the panel away and opens the
     * remark field for typing.
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(StartStrengthTrainActivity.this, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector keep following the gesture, which
                // it needs in order to report the fling.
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
            public void onLongPress(MotionEvent e1) {

            }


            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                // A fling counts as upward when it starts more than 200 px below where it ends.
                // For example, from y 900 to y 650 is 250 px, so this branch runs.
                if (e1.getY() - e2.getY() > 200) {
                    // screenHeight minus the panel's top is the height of panel still on screen.
                    // If that is under half the screen, the panel slides back to its rest
                    // position: with a height of 2000 and a top of 1500, 500 is under 1000, so it
                    // slides up.
                    if(screenHeight-viewLocation[1]<screenHeight /2){
                        // A touch listener that returns true swallows all touches on the scroll
                        // view while it is in this state.
                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        scrollView.animate().translationY(0).setDuration(500).start();
                    } else if (screenHeight-viewLocation[1]> screenHeight /2) {
                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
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
                    if(!scrollView.canScrollVertically(-1)){
                        // The remark field is made focusable, given focus and has its cursor put
                        // at the end before the keyboard is requested.
                        focusEditText.setFocusable(true);
                        focusEditText.setFocusableInTouchMode(true);
                        focusEditText.requestFocus();
                        focusEditText.setSelection(focusEditText.getText().length());
                        // The keyboard request is posted so that it runs after the focus change
                        // has been laid out.
                        showKeyboardDelayed();
                        extraLayout.setVisibility(View.GONE);
                        // The panel slides 1000 px down over 500 ms and then swallows its touches
                        // until an upward fling brings it back.
                        scrollView.animate().translationY(1000).setDuration(500).start();
                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });}
                    return true;
                }
                // Short or sideways flings are not consumed.
                return false;
            }
        });
    }


    /**
     * Returns the sportarray name for an action id. It gives "" when no row matches and the last
     * row's name when several match.
     */
    private String queryActionName(String actionId) {
        String name = "";
        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.query("sportarray", new String[]{"name"}, "onlyoneid = ?",
                    new String[]{actionId}, null, null, null);
        } else {
            cursor = SQLiteInstrumentation.query(database, "sportarray", new String[]{"name"}, "onlyoneid = ?",
                    new String[]{actionId}, null, null, null);
        }
        while (cursor.moveToNext()){
            name= cursor.getString(cursor.getColumnIndex("name"));
        }
        if(cursor != null){
            cursor.close();
        }

        return name;
    }

    /**
     * The same lookup for the recordmethod column, giving 0 when no row matches.
     */
    private int queryRecordMethod(String actionId) {
        int recordMethod=0;
        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.query("sportarray", new String[]{"recordmethod"}, "onlyoneid = ?",
                    new String[]{actionId}, null, null, null);
        } else {
            cursor = SQLiteInstrumentation.query(database, "sportarray", new String[]{"recordmethod"}, "onlyoneid = ?",
                    new String[]{actionId}, null, null, null);
        }
        while (cursor.moveToNext()){
            recordMethod= cursor.getInt(cursor.getColumnIndex("recordmethod"));
        }
        if(cursor != null){
            cursor.close();
        }

        return recordMethod;
    }

    /**
     * Runs every 100 ms through message 1 so the fling handler always uses the current display
     * height and panel position.
     */
    private void updateScreenMetrics() {
        WindowManager windowManager = getWindowManager();
        windowManager.getDefaultDisplay().getWidth();
        screenHeight =  windowManager.getDefaultDisplay().getHeight();
        scrollView.getLocationOnScreen(viewLocation);
    }

    /**
     * Acts only if the view recorded on ACTION_DOWN still has focus. It clears that focus first
     * and then hides the keyboard from the view's window.
     */
    private void hideKeyboard(Context context) {

        if (    getCurrentFocus() == focusedView
        ){
            focusedView.clearFocus();

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }
    /**
     * Returns without doing anything when there is no window token, no input service, or the input
     * method is not active.
     */
    private void hideKeyboardFromView(View view, IBinder windowToken) {
        if (windowToken == null) {
            return;
        }
        InputMethodManager inputmanger = (InputMethodManager)view.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputmanger == null) {
            return;
        }
        if (inputmanger.isActive()) {
            inputmanger.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * Recomputes the three header numbers from actions. Sets are counted over every action,
     * actions are counted whether or not they have sets, and volume in kilograms is summed over
     * record-method-2 actions and shown in the user's unit.
     */
    @SuppressLint("SetTextI18n")
    private void updateTotals(){
        if(actions .size()>0){
            int active = actions.size();
            float totalKg =0;
            int totalSet = 0;
            for (int i=0; i< actions .size();i++){
                // A null set list counts as zero sets.
                if(actions.get(i).getSets() != null) {
                    totalSet += actions.get(i).getSets().size();
                }
                // Volume is weight times number for each set, and only record method 2 adds to it.
                if(actions.get(i).getSets() != null && actions .get(i).getRecordMethod() == 2) {
                    // Weights must be numeric strings here, or Float.parseFloat throws. Unit "1"
                    // adds them as kilograms: a unilateral set of 20 and 20 for 10 reps adds (20 +
                    // 20) × 10 = 400.
                    if(actions .get(i).getWeightUnit().equals("1")) {
                        if (actions .get(i).isUnilateral()) {
                            for (int j = 0; j < actions.get(i).getSets().size(); j++) {
                                totalKg += (Float.parseFloat(actions.get(i).getSets().get(j).getWeight()) + Float.parseFloat(actions.get(i).getSets().get(j).getWeightRight())) * actions.get(i).getSets().get(j).getNumber();
                            }
                        }else {
                            for (int j = 0; j < actions.get(i).getSets().size(); j++) {
                                totalKg += Float.parseFloat(actions.get(i).getSets().get(j).getWeight()) * actions.get(i).getSets().get(j).getNumber();
                            }
                        }
                    }else {
                        // Other units are summed per action first and then divided by 2.2046 once:
                        // 100 lb for 5 reps gives 500 / 2.2046, about 226.8 kg.
                        float singleVolume = 0;
                        if (actions .get(i).isUnilateral()) {
                            for (int j = 0; j < actions.get(i).getSets().size(); j++) {
                                singleVolume += (Float.parseFloat(actions.get(i).getSets().get(j).getWeight()) + Float.parseFloat(actions.get(i).getSets().get(j).getWeightRight())) * actions.get(i).getSets().get(j).getNumber();
                            }
                        }else {
                            for (int j = 0; j < actions.get(i).getSets().size(); j++) {
                                singleVolume += Float.parseFloat(actions.get(i).getSets().get(j).getWeight()) * actions.get(i).getSets().get(j).getNumber();
                            }
                        }
                        totalKg += singleVolume / 2.2046f;
                    }

                }
            }

            setCountView.setText(totalSet+"");
            countView.setText(active+"");
            // Adding 0.5 before the int cast rounds to the nearest whole number, so 226.8 kg shows
            // 227. For a pound setting the kilograms are multiplied back by 2.2046 first.
            if (UserPreferences.getDanwei().equals("1")) {
                volumeView.setText(((int) (totalKg + 0.5f))+"");
            }else {
                volumeView.setText(((int) (totalKg*2.2046f + 0.5f))+"");
            }
        }else {
            // With no actions, all three numbers are set to 0.
            setCountView.setText("0");
            countView.setText("0");
            volumeView.setText("0");
        }
    }
    /**
     * Tapping the bottom area hides the keyboard, but only when some view currently has focus,
     * since the window token comes from that view.
     */
    private void setRootClickListener() {
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getCurrentFocus() != null) {
                    hideKeyboardFromView(bottomLayout,getCurrentFocus().getWindowToken());
                }
            }
        });
    }
    private TextView nameLabel;
    /**
     * Used as the message code of each clock tick in startTimer. It starts at 0, the code
     * uiHandler maps to onTimerTick.
     */
    private int currentIndex2 = 0;
    private TextView statusView;
    /**
     * The "trainPlanId" extra. initView calls startsWith on it, so the extra must be present.
     */
    private String programId;
    /**
     * The hideforself column of the running plan, or "no" when missing. It is sent unchanged in
     * the plan upload of onEditPlan.
     */
    private String extraPlanId;
    private String nextItemName;
    private String enterType;
    private String distanceUnit;
    private String nextItemRest;
    /**
     * The name and remark extras. pendingRemark's length is read in initView, so the remark extra
     * must be present; the remark field is filled only when it is non-empty.
     */
    private String nameText="";
    private String pendingRemark="";
    /**
     * Temporaries for one sportitem or sportarray row in initView before they are appended to the
     * parallel lists.
     */
    private String unit;
    private String haveLeftAndRight;
    private String autoRestTime;
    private String increaseValue;
    private String decreaseValue;
    /**
     * "initial" for plan ids starting with "program" and "customize" otherwise. Initial plans
     * upload under the user uuid followed by the plan id with a fixed creation time, and
     * saveTrainProgram sets the local upload flag only for customize plans.
     */
    private String entryMode;
    private int selectedPosition;

    /**
     * Reads the intent, finds today's next plan, fills the per-action lists from the database,
     * binds the views, then loads the actions and registers the callbacks. onCreate calls it after
     * setting currentDate and database, both of which it needs.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        enterWay = getIntent().getStringExtra("EnterWay");
        weekProgramId = getIntent().getStringExtra("WeekProgramId");
        // A missing week program id becomes "", so the length checks later work and the rawQuery
        // arguments, which may not be null, can be bound.
        if (weekProgramId==null) {
            weekProgramId="";
        }

        programId=getIntent().getStringExtra("trainPlanId");
        // The plan-id prefix decides entryMode, which later picks the upload id and creation time
        // and whether the upload flag is set locally.
        if (programId.startsWith("program")) {
            entryMode="initial";
        }else {
            entryMode="customize";
        }

        // loadTrainItems needs weekProgramId and programId from above and currentDate from
        // onCreate, so it has to run after they are set.
        loadTrainItems();
        // The hideforself lookup goes directly to database.query, not through
        // SQLiteInstrumentation.
        Cursor cursor= database.query("trainprogram", new String[]{"hideforself"}, "onlyoneid = ?",
                new String[]{programId}, null, null, null);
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

        // The extra replaces the empty list the field started with. It must be present, because
        // its size is read next.
        actionNames=getIntent().getStringArrayListExtra("train_sport_item_id");
        if (actionNames.size() > 0) {
            for (int i = 0; i < actionNames.size(); i++) {
                // One sportitem lookup per id. Each matching row appends one entry to five of the
                // parallel lists.
                Cursor cursor1= database.query("sportitem", new String[]{"sportid","haveleftandright",
                                "danwei","resttime","autoresttime"},
                        "onlyoneid = ?",
                        new String[]{actionNames.get(i)}, null, null, null);
                while (cursor1.moveToNext()) {
                    exerciseName=cursor1.getString(cursor1.getColumnIndex("sportid"));
                    unit=cursor1.getString(cursor1.getColumnIndex("danwei"));
                    haveLeftAndRight=cursor1.getString(cursor1.getColumnIndex("haveleftandright"));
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
                // exerciseName is the sportid just read, so this lookup relies on the sportitem
                // row above existing. Each matching row appends one entry to the other four
                // parallel lists.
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

        timerText=(TextView)findViewById(R.id.start_time_text);
        // The clock text uses a font loaded from the app assets, and tapping it opens the
        // start-time dialog through onClick.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Akrobat-ExtraBold.ttf");
        timerText.setTypeface(typeface);
        timerText.setOnClickListener(this);

        backImage = (ImageView)findViewById(R.id.tableView_layout);
        backImage.setOnClickListener(this);
        RelativeLayout rootLayout=(RelativeLayout)findViewById(R.id.ScrollViewRelativeLayout);
        scrollView=(TrainingScrollView)findViewById(R.id.scroll_view);
        actionLayout=(RelativeLayout)findViewById(R.id.action_layout);
        restLayout=(RelativeLayout)findViewById(R.id.rest_layout);
        extraLayout=(RelativeLayout)findViewById(R.id.extra_layout);
        nameEditText=(EditText)findViewById(R.id.name_view);
        nameEditText.setText(nameText);
        bodyPartImage=(ImageView)findViewById(R.id.body_part_image);
        // The info icon switches to info_icon2 when the name becomes non-empty and back to
        // info_icon3 when it is cleared.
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
        if (pendingRemark.length() > 0) {
            focusEditText.setText(pendingRemark);
        }
        // These three views receive the set count, the action count and the volume from
        // updateTotals.
        setCountView=(TextView)findViewById(R.id.next_name_text);
        countView=(TextView)findViewById(R.id.next_count_text);
        volumeView=(TextView)findViewById(R.id.next_status_text);
        addActionButton=(Button)findViewById(R.id.add_action_text) ;
        addActionButton.setOnClickListener(this);
        finishButton=(Button)findViewById(R.id.finish_text);
        finishButton.setOnClickListener(this);
        bottomLayout=(RelativeLayout)findViewById(R.id.botton_layout);
        addImage=(ImageView)findViewById(R.id.StartTimeImageView);
        addImage.setOnClickListener(this);
        // loadActions reads addImage and the count views, so it runs only after they have been
        // found. registerCallbacks runs last, once actions and actionAdapter exist.
        setRootClickListener();
        loadActions();
        registerCallbacks();

    }

    /**
     * Collects the other items of the week program that are scheduled for today's weekday and not
     * yet done today, sorts them by creation time and keeps the first as the next plan.
     */
    private void loadTrainItems() {
        summaryList.clear();
        // An item counts for today only when its xingqi text contains this weekday string.
        String dayWeekStr=MethodCollectionUtil.judgeTheDayOfTheWeek(StartStrengthTrainActivity.this);

        // 这个集合就是拿来过滤的,都是做过的训练或者有氧的id
        List<String> clearUpList = new ArrayList<>();

        // Today's HIIT records for this week program. The date before "T" in currentDate, followed
        // by "%", matches any createtime on that day.
        Cursor cursor6 = database.rawQuery("select onlyoneid,hiitid  from hiithistory where weekprogramid=? and createtime like ?",
                new String[]{weekProgramId, currentDate.split("T")[0] + "%"});
        if (cursor6 != null && cursor6.getCount() > 0) {
            while (cursor6.moveToNext()) {
                // Column 1 is the hiitid. Done ids are collected so the checks below can leave
                // them out.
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
                // Column 1 is the programid of each history record saved today for this week
                // program.
                clearUpList.add(cursor1.getString(1));
            }
        }
        if (cursor1 != null) {
            cursor1.close();
        }
        // Without a week program id nothing else is looked up, and the next-plan fields stay null.
        if (weekProgramId != null && weekProgramId.length() > 0) {
            Cursor cursor3 = database.rawQuery("select trainprogramid,hiitid,isfolder,autostartnext from weekprogram where onlyoneid=?",
                    new String[]{weekProgramId});
            if (cursor3!= null && cursor3.getCount() > 0) {
                while (cursor3.moveToNext()) {
                    // Both columns hold ids joined by "&": "A&B" gives [A, B], and an empty or
                    // null value gives an empty list.
                    String trainProgramIds = cursor3.getString(0);
                    String hiitIds = cursor3.getString(1);
                    // isfolder and autostartnext decide, when the session finishes, whether the
                    // next-plan dialog is offered.
                    finishState =cursor3.getString(2);
                    autoStartNext=cursor3.getString(3);
                    List<String> trainProgramList = new ArrayList<>();
                    if (trainProgramIds != null && trainProgramIds.length() > 0) {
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
                                    // Type "1" makes the item AEROBIC. Any other value, including
                                    // null, makes it TRAIN.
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
                                    // A strength or aerobic item is kept when it is scheduled
                                    // today, not done today and not the plan running now. dayTime
                                    // must not be null for the contains call.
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
                                    // Type "1" makes the item STRETCH and anything else HIIT.
                                    // These items are not compared with programId.
                                    if (type != null && type.equals("1")) {
                                        trainPlan.setType("STRETCH");
                                    }
                                    else {
                                        trainPlan.setType("HIIT");
                                    }
                                    trainPlan.setCreateTime(createtime);
                                    trainPlan.setName(name);
                                    trainPlan.setWeekDays(dayTime);
                                    // HIIT and stretch items are kept under the same weekday and
                                    // done-today checks, but without the programId check.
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
                // Items are sorted by comparing their createtime strings, which orders them by
                // time as long as every value uses the same fixed-width format.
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
                // nextPlanName and nextPlanRemark as they stand.
                nextPlanId = summaryList.get(0).getId();
                // onStartNext compares nextPlanType with equals. The finish button offers the
                // next-plan dialog only once nextPlanId has been set here, and nextPlanType is set
                // at the same time.
                nextPlanType=summaryList.get(0).getType();
                if (nextPlanType.equals("TRAIN")) {
                    nextPlanName=summaryList.get(0).getName();
                    nextPlanRemark=summaryList.get(0).getRemark();
                }
            }
        }
    }



    /**
     * Sends the positional history list to the server; the callers run it on a background thread.
     * When the result is "1", the local row whose id is list.get(0), the history id, gets upload
     * 1, and any other result leaves the stored "-1".
     */
    private void uploadHistory(List<String> list) {
        String result=DBUtil.insertHistory(list);
        if (result.equals("1")) {
            database.execSQL("update history set upload=? where onlyoneid=?", new String[]{"1", list.get(0)});
        }
    }

    /**
     * The plan version of uploadHistory: when the result is "1", the trainprogram row with the id
     * in list.get(0) is marked as uploaded.
     */
    private void uploadTrainProgram(List<String> list) {
        String result1=DBUtil.insertTrianProgram(list);
        if(result1.equals("1")){
            database.execSQL("update trainprogram set upload=? where onlyoneid=?", new String[]{"1", list.get(0)});
        }
    }



    // 判断触摸点是否在当前获得焦点的编辑框之外
    private boolean isTouchOutsideEditText(MotionEvent event) {
        // Compares the touch point with the focused field's rectangle in window coordinates, and a
        // touch beyond any edge counts as outside. When nothing is focused, or the focused view is
        // not an EditText, it returns false.
        View focusedView = getCurrentFocus();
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
        getWindow().getDecorView().post(() -> {
            showSoftInput3();
        });
    }

    private void showSoftInput3() {
        // Asks the input method to show the keyboard for the remark field. It is reached only
        // through the posted call in showKeyboardDelayed.
        InputMethodManager inputMethodManager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(focusEditText,0);
    }
    /**
     * The action handed to TimeTrainingActivity. onResult writes the returned done flags and rest
     * times back into this action.
     */
    private int timeTrainingActionIndex;
    /**
     * The id, type, name and remark of today's next week-plan item, filled by loadTrainItems. The
     * name and remark stay null unless the item is a strength plan.
     */
    private String nextPlanId;
    private String nextPlanType;
    private String nextPlanName;
    private String nextPlanRemark;
    /**
     * The action and set sent to the countdown screen. onReckonFinished writes its result there,
     * and onTimeRecorded uses this pair when inputMode is 1.
     */
    private int reckonActionIndex;
    private int reckonSetIndex;
    private ImageView startImage;
    /**
     * The hasSide value from the last menu call. onToggleUnit decides which way to switch the unit
     * from it.
     */
    private boolean selectedHasSide;
    /**
     * The rest-settings dialog opened from the BreakTiming menu item, whose answers arrive through
     * onSetAutoRest and onAutoRestChanged.
     */
    private SettingIntermittentTimingDialog intermittentDialog2;
    private boolean isFirstStart = true;
    /**
     * 0 when the last set came from a tap, 1 when it came from the countdown screen.
     * Selects which index pair onTimeRecorded writes to: 0 uses
     * activeExerciseIndex/activeSetIndex, and 1 uses reckonActionIndex/reckonSetIndex.
     */
    private int inputMode = 0;

    // Registers the listeners through which dialogs, the adapter and other screens report back to this session.
    private void registerCallbacks() {
        // 组间休息定时器
        AppDataManager.getInstance().setActionClickCallback(new AppDataManager.ActionClickCallback() {

            // The action index goes into repsCount and the set index into restEditSetIndex, so
            // that onRestTimeSet later writes the new rest time to that set.
            @Override
            public void onRestTimeClick(int actionIndex, int setIndex) {
                repsCount = actionIndex;
                restEditSetIndex = setIndex;
                restTimeDialog = new SettingRestTimeDialog();

                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EnterWay", "StartTrain");
                    // The dialog opens on the set's current rest time in seconds. Both indices
                    // must be valid, or the get calls throw before the dialog is shown.
                    bundle.putInt("Rest_time", actions.get(actionIndex).getStrengthActions().get(setIndex).getRestTime());
                    restTimeDialog.setArguments(bundle);

                    restTimeDialog.show(getSupportFragmentManager(), "SettingRestTimeDialog");
                }
            }

        });
        AppDataManager.getInstance().setStartTrainRestListener(new AppDataManager.StartTrainRestListener() {
            @Override
            public void onRestTimeSet(int minutes, int seconds) {
                // The dialog's minutes and seconds are combined into seconds, so 1 minute 30
                // seconds is stored as 1 × 60 + 30 = 90.
                actions.get(repsCount).getStrengthActions().get(restEditSetIndex).setRestTime(minutes * 60 + seconds);
                actionAdapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setActionSelectCallback(new AppDataManager.ActionSelectCallback() {

            @Override
            public void onSelect(int actionIndex, int setIndex) {
                // The same indices go into three pairs so that the rest-countdown result, the
                // countdown bookkeeping and the rest-setting callbacks all refer to this set.
                activeExerciseIndex = actionIndex;
                activeSetIndex = setIndex;
                reckonActionIndex = actionIndex;
                reckonSetIndex = setIndex;
                intermittentActionIndex = actionIndex;

                // The first selected set starts the clock if nothing has started it yet.
                if (!hasActions) {
                    startTimer();
                    addImage.setVisibility(View.GONE);
                    hasActions = true;
                }
                inputMode = 0;
                // With auto rest on and a non-zero rest time, the set is handed to a rest
                // countdown that cannot be cancelled, and its result arrives in onTimeRecorded.
                // Otherwise the set is marked done immediately.
                if (actions.get(actionIndex).isAutoRest() && actions.get(actionIndex).getRestTime() != 0) {
                    intermittentDialog = new IntermittentTimingDialog();
                    intermittentDialog.setCancelable(false);
                    intermittentDialog.setListener(StartStrengthTrainActivity.this);
                    if (getSupportFragmentManager() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("Rest_time", actions.get(activeExerciseIndex).getRestTime());
                        bundle.putString("Enter_way", "StartTraining");
                        // The rest time is also stored in the preferences before the dialog is
                        // added.
                        UserPreferences.setIntervalTime(actions.get(activeExerciseIndex).getRestTime());
                        intermittentDialog.setArguments(bundle);
                        // commitAllowingStateLoss lets the dialog be added even after the activity
                        // has saved its state, though the dialog is then not restored.
                        getSupportFragmentManager().beginTransaction().add(intermittentDialog, IntermittentTimingDialog.class.getSimpleName()).commitAllowingStateLoss();
                    }
                } else {
                    // activeSetIndex was just set to setIndex, so this marks the selected set.
                    actions.get(actionIndex).getStrengthActions().get(activeSetIndex).setDone(true);
                    actionAdapter.notifyDataSetChanged();
                }
            }

        });
        AppDataManager.getInstance().setStartTrainUnitCallback(new AppDataManager.StartTrainUnitCallback() {

            @Override
            public void onUnitChanged(String content) {
                // The text from the unit dialog is stored through setIncrease on the action whose
                // menu was opened, and the list and totals are refreshed afterwards.
                actions.get(editExerciseIndex).setIncrease(content);
                actionAdapter.notifyDataSetChanged();
                updateTotals();
            }

        });
        AppDataManager.getInstance().setStartPlanListener(new AppDataManager.StartPlanListener() {

            @Override
            public void onToggleUnit() {
                // Which way the unit flips is chosen by selectedHasSide, not by the action's current
                // unit. When it is false, unit and label come from string resources and the flag
                // is true; when it is true, the unit is "KG", the label empty and the flag false.
                actions.get(editExerciseIndex).setUnilateral(!selectedHasSide);
                if (!selectedHasSide) {
                    actions.get(editExerciseIndex).setUnitName(getString(R.string.LbUnitName));
                    actions.get(editExerciseIndex).setWeightLabel(getString(R.string.PoundLabel));
                    actions.get(editExerciseIndex).setUnilateral(true);
                } else {
                    actions.get(editExerciseIndex).setUnitName("KG");
                    actions.get(editExerciseIndex).setWeightLabel("");
                    actions.get(editExerciseIndex).setUnilateral(false);
                }
                actionAdapter.notifyDataSetChanged();
                updateTotals();
            }

        });
        // 增加组数
        AppDataManager.getInstance().setAddSetListener2(new AppDataManager.AddSetListener2() {
            @Override
            public void onAddSet(int actionIndex, int setIndex) {
                // Appends one new set to the action. When setIndex > 0, the set at setIndex - 1 is
                // the template, and its status decides whether the progression rules apply; when
                // setIndex is 0, a blank set for the action's type is built.
                List<TrainItem.StrengthAction> elementList = new ArrayList<>();
                TrainItem.StrengthAction element = new TrainItem.StrengthAction();
                String uuid1 = UUID.randomUUID().toString().toUpperCase();
                if (setIndex > 0) {
                    int actionType = actions.get(actionIndex).getSportType();
                    List<TrainItem.StrengthAction> list = actions.get(actionIndex).getStrengthActions();

                    int status = list.get(setIndex - 1).getStatus();
                    // The previous set's distance value is the base that a type 1 set writes into
                    // the new set's weight.
                    float weightKG = actions.get(actionIndex).getStrengthActions().get(setIndex - 1).getDistance();
                    int sportTime = actions.get(actionIndex).getStrengthActions().get(setIndex - 1).getSportTime();
                    int number = actions.get(actionIndex).getStrengthActions().get(setIndex - 1).getNumber();
                    // The weight strings must parse as floats; a non-numeric value throws here
                    // before any set is added.
                    float weightLeftLBS = Float.parseFloat(actions.get(actionIndex).getStrengthActions().get(setIndex - 1).getWeightLeft());
                    float weightRightLBS = Float.parseFloat(actions.get(actionIndex).getStrengthActions().get(setIndex - 1).getWeightRight());
                    String rpeLevel = actions.get(actionIndex).getStrengthActions().get(setIndex - 1).getRpe();

                    String increase = actions.get(actionIndex).getIncreaseRule();
                    String decrease = actions.get(actionIndex).getDecreaseRule();

                    float minusValue = 1.0f;
                    float addValue;
                    String addType;
                    String minusType;

                    // A rule is a one-character type followed by the step value.
                    if (increase != null && !increase.equals("0") && !increase.equals("[]") && !increase.equals("")) {
                        addType = increase.substring(0, 1);
                        // For a rule such as "25", the type is "2" and the step 5.0. A
                        // one-character rule leaves an empty number, and Float.parseFloat throws.
                        addValue = Float.parseFloat(increase.substring(1));
                    } else if (actionType == 1) {
                        addType = "1";
                        addValue = 1.0f;
                    } else if (actionType == 2) {
                        addValue = 5.0f;
                        addType = "2";
                    } else if (actionType != 3) {
                        if (actionType == 4) {
                            addType = "4";
                            addValue = 10.0f;
                        } else {
                            addType = "";
                            addValue = 0.0f;
                        }
                    } else {
                        addType = "3";
                        addValue = 1.0f;
                    }

                    // Without a decrease rule, types 1 and 3 subtract the 1.0 set above, type 2
                    // subtracts 5, type 4 subtracts 10, and other types subtract nothing.
                    if (decrease != null && !decrease.equals("0") && !decrease.equals("[]") && !decrease.equals("")) {
                        minusType = decrease.substring(0, 1);
                        minusValue = Float.parseFloat(decrease.substring(1));
                    } else if (actionType == 1) {
                        minusType = "1";
                    } else if (actionType == 2) {
                        minusValue = 5.0f;
                        minusType = "2";
                    } else if (actionType == 3) {
                        minusType = "3";
                    } else if (actionType == 4) {
                        minusType = "4";
                        minusValue = 10.0f;
                    } else {
                        minusType = "";
                        minusValue = 0.0f;
                    }

                    // Type 1 sets carry weight and time. Increasing status adds the step to the
                    // weight for rule "1" or to the time for rule "4", decreasing subtracts it
                    // with a floor of 0, and statuses 0 and 1 copy both values and reset the
                    // status to 0.
                    if (actions.get(actionIndex).getSportType() == 1) {
                        element.setId(uuid1);
                        element.setRestTime(0);
                        element.setEdited(false);
                        element.setDone(false);
                        element.setWeightLeft("0");
                        element.setWeightRight("0");
                        element.setNumber(0);
                        element.setRpe(rpeLevel);
                        // Status 1 is what the warm-up mark sets; it and status 0 do not carry
                        // over, while 2 and 3 do, so a run of increasing sets keeps increasing.
                        // Any other status value sets neither the status nor the values.
                        if (status != 0 && status != 1) {
                            if (status == 2) {
                                element.setStatus(status);
                                if (addType.equals("1")) {
                                    // A previous value of 20 with the rule "12.5" gives a new
                                    // weight of 22.5.
                                    element.setWeight(weightKG + addValue);
                                    element.setSportTime(sportTime);
                                } else if (addType.equals("4")) {
                                    element.setWeight(weightKG);
                                    element.setSportTime((int) (sportTime + addValue));
                                }
                            } else if (status == 3) {
                                element.setStatus(status);
                                if (minusType.equals("1")) {
                                    float weightResult = weightKG - minusValue;
                                    // A result at or below zero is stored as 0, so 3 minus a step
                                    // of 5 gives 0, not -2.
                                    if (weightResult <= 0.0f) {
                                        element.setWeight(0.0f);
                                    } else {
                                        element.setWeight(weightResult);
                                    }
                                    element.setSportTime(sportTime);
                                } else if (minusType.equals("4")) {
                                    int timeResult = (int) (sportTime - minusValue);
                                    element.setWeight(weightKG);
                                    if (timeResult <= 0) {
                                        element.setSportTime(0);
                                    } else {
                                        element.setSportTime(timeResult);
                                    }
                                }
                            }
                        } else {
                            element.setStatus(0);
                            element.setWeight(weightKG);
                            element.setSportTime(sportTime);
                        }
                    } else if (actions.get(actionIndex).getSportType() == 2) {
                        element.setId(uuid1);
                        element.setSportTime(0);
                        element.setRestTime(0);
                        element.setWeight(0.0f);
                        element.setDone(false);
                        element.setRpe(rpeLevel);
                        if (status != 0 && status != 1) {
                            if (status == 2) {
                                element.setStatus(status);
                                if (addType.equals("2")) {
                                    element.setWeightLeft("" + (weightLeftLBS + addValue));
                                    element.setWeightRight("" + (weightRightLBS + addValue));
                                    element.setNumber(number);
                                } else if (addType.equals("3")) {
                                    element.setWeightLeft("" + weightLeftLBS);
                                    element.setWeightRight("" + weightRightLBS);
                                    element.setNumber((int) (number + addValue));
                                }
                            } else if (status == 3) {
                                element.setStatus(status);
                                if (minusType.equals("2")) {
                                    // Each side gets its own floor of 0, so one side can reach 0
                                    // while the other stays positive.
                                    float leftResult = weightLeftLBS - minusValue;
                                    float rightResult = weightRightLBS - minusValue;
                                    if (leftResult <= 0.0f) {
                                        element.setWeightLeft("0");
                                    } else {
                                        element.setWeightLeft("" + leftResult);
                                    }
                                    if (rightResult <= 0.0f) {
                                        element.setWeightRight("0");
                                    } else {
                                        element.setWeightRight("" + rightResult);
                                    }
                                    element.setNumber(number);
                                } else if (minusType.equals("3")) {
                                    int numberResult = (int) (number - minusValue);
                                    if (numberResult <= 0) {
                                        element.setNumber(0);
                                    } else {
                                        element.setNumber(numberResult);
                                    }
                                    element.setWeightLeft("" + weightLeftLBS);
                                    element.setWeightRight("" + weightRightLBS);
                                }
                            }
                        } else {
                            element.setStatus(0);
                            element.setNumber(number);
                            element.setWeightLeft("" + weightLeftLBS);
                            element.setWeightRight("" + weightRightLBS);
                        }
                    } else if (actions.get(actionIndex).getSportType() == 3) {
                        element.setId(uuid1);
                        element.setSportTime(0);
                        element.setRestTime(0);
                        element.setWeight(0.0f);
                        element.setWeightLeft("0");
                        element.setWeightRight("0");
                        element.setDone(false);
                        element.setRpe(rpeLevel);
                        if (status != 0 && status != 1) {
                            if (status == 2) {
                                element.setStatus(status);
                                element.setNumber((int) (number + addValue));
                            } else if (status == 3) {
                                element.setStatus(status);
                                float minusN = number - minusValue;
                                if (minusN <= 0.0f) {
                                    element.setNumber(0);
                                } else {
                                    element.setNumber((int) minusN);
                                }
                            }
                        } else {
                            element.setStatus(0);
                            element.setNumber(number);
                        }
                    } else if (actions.get(actionIndex).getSportType() == 4) {
                        element.setId(uuid1);
                        element.setRestTime(0);
                        element.setWeight(0.0f);
                        element.setNumber(0);
                        element.setWeightLeft("0");
                        element.setWeightRight("0");
                        element.setDone(false);
                        element.setRpe(rpeLevel);
                        if (status != 0 && status != 1) {
                            if (status == 2) {
                                element.setStatus(status);
                                element.setSportTime((int) (sportTime + addValue));
                            } else if (status == 3) {
                                element.setStatus(status);
                                float minusM = sportTime - minusValue;
                                if (minusM <= 0.0f) {
                                    element.setSportTime(0);
                                } else {
                                    element.setSportTime((int) minusM);
                                }
                            }
                        } else {
                            element.setStatus(0);
                            element.setSportTime(sportTime);
                        }
                    }
                } else if (actions.get(actionIndex).getSportType() == 1) {
                    element.setId(uuid1);
                    element.setSportTime(0);
                    element.setRestTime(0);
                    element.setWeight(0.0f);
                    element.setSportTime(0);
                    element.setDone(false);
                    element.setStatus(0);
                    element.setWeightLeft("0");
                    element.setWeightRight("0");
                    element.setRpe("0");
                } else if (actions.get(actionIndex).getSportType() == 2) {
                    element.setId(uuid1);
                    element.setSportTime(0);
                    element.setRestTime(0);
                    element.setWeightLeft("0");
                    element.setWeightRight("0");
                    element.setNumber(0);
                    element.setStatus(0);
                    element.setDone(false);
                    element.setRpe("0");
                } else if (actions.get(actionIndex).getSportType() == 3) {
                    element.setId(uuid1);
                    element.setSportTime(0);
                    element.setRestTime(0);
                    element.setNumber(0);
                    element.setStatus(0);
                    element.setDone(false);
                    element.setWeightLeft("0");
                    element.setWeightRight("0");
                    element.setRpe("0");
                } else if (actions.get(actionIndex).getSportType() == 4) {
                    element.setId(uuid1);
                    element.setSportTime(0);
                    element.setRestTime(0);
                    element.setSportTime(0);
                    element.setStatus(0);
                    element.setDone(false);
                    element.setWeightLeft("0");
                    element.setWeightRight("0");
                    element.setRpe("0");
                }
                // The new set goes to the end of the list whatever setIndex was. A null list is
                // replaced by a new list holding just this set.
                if (actions.get(actionIndex).getStrengthActions() == null) {
                    elementList.add(element);
                    actions.get(actionIndex).setStrengthActions(elementList);
                } else {
                    actions.get(actionIndex).getStrengthActions().add(element);
                }
                actionAdapter.notifyDataSetChanged();
                updateTotals();
            }
        });
        // 删除组
        AppDataManager.getInstance().setActionRemoveCallback(new AppDataManager.ActionRemoveCallback() {
            @Override
            public void onRemoveSet(int actionIndex, int setIndex) {
                // Removing a set moves every later set down one index, and the totals are
                // recomputed afterwards.
                actions.get(actionIndex).getStrengthActions().remove(setIndex);
                actionAdapter.notifyDataSetChanged();
                updateTotals();
            }
        });
        // Replaces the edited action with a freshly set up one.
        AppDataManager.getInstance().setStartTrainCallback(new AppDataManager.StartTrainCallback() {
            @Override
            public void onActionReplaced(String actionId) {
                // The old action's unit code is read before removal and given to the replacement.
                String str1 = actions.get(editExerciseIndex).getUnitCode();
                // Removing and then inserting at the same index keeps the replacement in the old
                // action's position.
                actions.remove(editExerciseIndex);

                TrainItem sportItem = new TrainItem();
                List<TrainItem.StrengthAction> sportGroupList = new ArrayList<>();
                TrainItem.StrengthAction sportGroup = new TrainItem.StrengthAction();

                // The replacement starts with one zeroed set, a 60-second rest, auto rest on,
                // unilateral with the LbUnitName and PoundLabel strings, and the type, rules,
                // name, body part and muscles looked up for the new action id.
                sportGroup.setId(UUID.randomUUID().toString().toUpperCase());
                sportGroup.setDone(false);
                sportGroup.setNumber(0);
                sportGroup.setRestTime(0);
                sportGroup.setSportTime(0);
                sportGroup.setWeight(0.0f);
                sportGroup.setStatus(0);
                sportGroup.setRpe("0");
                sportGroup.setEdited(false);
                sportGroup.setWeightLeft("0");
                sportGroup.setWeightRight("0");

                sportGroupList.add(sportGroup);
                sportItem.setStrengthActions(sportGroupList);
                sportItem.setSportId(actionId);
                sportItem.setId(UUID.randomUUID().toString().toUpperCase());
                sportItem.setUnitName(getString(R.string.LbUnitName));
                sportItem.setWeightLabel(getString(R.string.PoundLabel));
                sportItem.setUnilateral(true);
                sportItem.setUnit(str1);
                sportItem.setSportType(queryRecordMethod(actionId));
                sportItem.setRestTime(60);
                sportItem.setIncreaseRule(MethodCollectionUtil.getActionIncrease(database, actionId));
                sportItem.setDecreaseRule(MethodCollectionUtil.getActionDecrease(database, actionId));
                sportItem.setAutoRest(true);
                sportItem.setActionName(queryActionName(actionId));
                sportItem.setBodyPart(MethodCollectionUtil.getActionBodyPart(database, actionId));
                String mainMuscleId = MethodCollectionUtil.getActionMainMuscleId(database, actionId);
                sportItem.setMainMuscleId(mainMuscleId);
                // The sub-muscle id comes from passing the main muscle id back into the same
                // lookup helper.
                sportItem.setSubMuscleId(MethodCollectionUtil.getActionMainMuscleId(database, mainMuscleId));
                actions.add(editExerciseIndex, sportItem);
                actionAdapter.notifyDataSetChanged();
                updateTotals();
            }
        });
        AppDataManager.getInstance().setAutoRestListener(new AppDataManager.AutoRestListener() {
            @Override
            public void onAutoRestChanged(boolean enabled) {
                // Writes to the action that intermittentActionIndex points at: the last one
                // selected, counted down, or opened through BreakTiming.
                actions.get(intermittentActionIndex).setAutoRest(enabled);
                actionAdapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setStartTrainListener(new AppDataManager.StartTrainListener() {
            @Override
            public void onSetAutoRest(boolean autoRest, int restTime) {
                actions.get(intermittentActionIndex).setAutoRest(autoRest);
                actions.get(intermittentActionIndex).setRestTime(restTime);
                actionAdapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setActionFocusCallback(new AppDataManager.ActionFocusCallback() {
            @Override
            public void onFocusChanged(boolean haveLeftAndRight, String value1, String value2, String value3, int valueType, int actionIndex, int setIndex) {
                String S1 = value1;
                String S2 = value2;
                String S3 = value3;
                // Empty, null or "000" values count as "0". An empty value3 also becomes "0", so the
                // integer parses below get at least a digit.
                if (value1 == null || value1.length() == 0 || value1.equals("000")) {
                    S1 = "0";
                }
                if (value2 == null || value2.length() == 0 || value2.equals("000")) {
                    S2 = "0";
                }
                if (value3 == null || value3.length() == 0) {
                    S3 = "0";
                }
                // valueType picks which fields are written: 2 writes the weights and reps, 1 the
                // time plus a float weight, 3 the reps only, and 4 the time only.
                if (valueType == 2) {
                    // When haveLeftAndRight is false only the left weight is written, and the right keeps
                    // its old value.
                    if (haveLeftAndRight) {
                        actions.get(actionIndex).getStrengthActions().get(setIndex).setWeightLeft(S1);
                        actions.get(actionIndex).getStrengthActions().get(setIndex).setWeightRight(S2);
                        actions.get(actionIndex).getStrengthActions().get(setIndex).setNumber(Integer.valueOf(S3));
                    } else {
                        // value3 must be a whole number here: "8" parses, "8.5" throws.
                        actions.get(actionIndex).getStrengthActions().get(setIndex).setWeightLeft(S1);
                        actions.get(actionIndex).getStrengthActions().get(setIndex).setNumber(Integer.valueOf(S3));
                    }
                } else if (valueType == 1) {
                    // For this type S1 must be "minutes:seconds": "1:30" becomes 1 × 60 + 30 = 90.
                    actions.get(actionIndex).getStrengthActions().get(setIndex).setSportTime(Integer.parseInt(S1.split(":")[0]) * 60 + Integer.parseInt(S1.split(":")[1]));
                    // For valueType 1 value3 is parsed as a float and stored as the set's
                    // weight.
                    actions.get(actionIndex).getStrengthActions().get(setIndex).setWeight(Float.parseFloat(S3));
                } else if (valueType == 3) {
                    actions.get(actionIndex).getStrengthActions().get(setIndex).setNumber(Integer.valueOf(S3));
                } else if (valueType == 4) {
                    actions.get(actionIndex).getStrengthActions().get(setIndex).setSportTime(Integer.parseInt(S1.split(":")[0]) * 60 + Integer.parseInt(S1.split(":")[1]));
                }
                // If the refresh throws, the exception is printed and the totals are still
                // updated.
                try {
                    actionAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateTotals();
            }
        });

        AppDataManager.getInstance().setTrainingStartCallback(new AppDataManager.TrainingStartCallback() {
            @Override
            public void onTrainingStarted(String trainingTime) {
                // The beep and the centred toast from message 4 happen only when the sound was
                // loaded; the time text passed in is not read.
                if (alarmPlayer != null) {
                    alarmPlayer.start();
                    Message msg = new Message();
                    msg.what = 4;
                    uiHandler.sendMessage(msg);
                }
            }
        });
        AppDataManager.getInstance().setOnTimeClickListener(new AppDataManager.OnTimeClickListener() {
            @Override
            public void onTimeClick(int actionIndex, int setIndex) {
                // actionCount and setCount record the set so that onDurationPicked can write the
                // chosen duration to it.
                actionCount = actionIndex;
                setCount = setIndex;
                aboutTimeDialog = new AboutTimeEditTextDialog();
                if (getSupportFragmentManager() != null) {
                    aboutTimeDialog.show(getSupportFragmentManager(),
                            "AboutTimeEditTextDialog");
                }
            }
        });
        AppDataManager.getInstance().setDurationPickedListener(new AppDataManager.DurationPickedListener() {
            @Override
            public void onDurationPicked(String minutes, String seconds) {
                // Both strings must be whole numbers: "2" and "30" give 2 × 60 + 30 = 150 seconds.
                actions.get(actionCount).getStrengthActions().get(setCount).setSportTime(Integer.valueOf(minutes) * 60 + Integer.valueOf(seconds));
                actionAdapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setStartTrainingListener(new AppDataManager.StartTrainingCallback() {
            @Override
            public void onStartTraining() {
                boolean b;
                // Only a non-null preference other than "yes" picks the keep path through
                // onUpdatePlan(0); null or "yes" goes to onEditPlan. Both listeners are fetched
                // from AppDataManager, where this method registers them further down.
                if (UserPreferences.getAutoUpdateTrain() != null
                        && !UserPreferences.getAutoUpdateTrain().equals("yes")) {
                    b = false;
                } else {
                    b = true;
                }
                if (b) {
                    AppDataManager.PlanEditListener savePlanListener = AppDataManager.getInstance().getPlanEditListener();
                    if (savePlanListener != null) {
                        savePlanListener.onEditPlan();
                    }
                } else {
                    AppDataManager.UpdatePlanListener updateCompleteListener = AppDataManager.getInstance().getUpdatePlanListener();
                    if (updateCompleteListener != null) {
                        updateCompleteListener.onUpdatePlan(0);
                    }
                }
            }
        });
        // Saves the session as history and writes the edited actions back into the plan.
        AppDataManager.getInstance().setPlanEditListener(new AppDataManager.PlanEditListener() {
            @Override
            public void onEditPlan() {
                // The clock is stopped first, so its text no longer changes while it is parsed
                // below.
                finishTimer();
                int s;
                // Two fields mean minutes:seconds and three mean hours:minutes:seconds, so "12:34"
                // gives 754 and "1:02:03" gives 3723.
                if (timerText.getText().toString().split(":").length < 3) {
                    s = Integer.parseInt(timerText.getText().toString().split(":")[0]) * 60 + Integer.parseInt(timerText.getText().toString().split(":")[1]);
                } else {
                    s = Integer.parseInt(timerText.getText().toString().split(":")[0]) * 3600 + Integer.parseInt(timerText.getText().toString().split(":")[1]) * 60 + Integer.parseInt(timerText.getText().toString().split(":")[2]);
                }
                // end_time and startTime are both the current time in GMT+08, formatted like
                // currentDate.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String end_time = simpleDateFormat.format(new Date());
                String startTime = simpleDateFormat.format(new Date());
                String alertText = nameEditText.getText().toString();
                if (alertText == null || alertText.length() == 0) {
                    alertText = getString(R.string.NewTrainingName);
                }
                String hisId = UUID.randomUUID().toString().toUpperCase();
                String hisRemark = focusEditText.getText().toString();
                float hisWeight = 0.0f;
                String historySportItems = "";
                // With no actions, no rows are written; the refresh hooks, the upload check and
                // finish below still run.
                if (actions.size() > 0) {
                    // Weights not in unit "1" are in pounds; 2.2046 converts them to kilograms.
                    for (int i = 0; i < actions.size(); i++) {
                        // Only done sets of type 2 count toward the history weight. In pounds, a
                        // unilateral 45 and 45 for 10 reps adds (45 + 45) × 10 / 2.2046, about
                        // 408.2.
                        if (actions.get(i).getSportType() == 2) {
                            if (actions.get(i).getUnitCode().equals("1")) {
                                if (actions.get(i).isLeftRight()) {
                                    for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                        if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                            hisWeight = hisWeight + (Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                    + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightRight()))
                                                    * actions.get(i).getStrengthActions().get(j).getNumber();
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                        if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                            hisWeight = hisWeight + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                    * actions.get(i).getStrengthActions().get(j).getNumber();
                                        }
                                    }
                                }
                            } else if (actions.get(i).isLeftRight()) {
                                for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                    if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                        hisWeight = hisWeight + (Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightRight()))
                                                * actions.get(i).getStrengthActions().get(j).getNumber() / 2.2046f;
                                    }
                                }
                            } else {
                                for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                    if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                        hisWeight = hisWeight + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                * actions.get(i).getStrengthActions().get(j).getNumber() / 2.2046f;
                                    }
                                }
                            }
                        }
                    }
                    // One new id per action, joined with "&". substring(1) drops the leading "&",
                    // so with three actions strings holds three ids, and strings[i] is action i's
                    // new sportitem id in the plan.
                    String sportItemIds = "";
                    for (int i = 0; i < actions.size(); i++) {
                        sportItemIds = sportItemIds + "&" + UUID.randomUUID().toString().toUpperCase();
                    }
                    String[] strings = sportItemIds.substring(1).split("&");
                    List<String> strengthIds = new ArrayList<>();
                    // A separate connection from sqliteHelper does all the writes and is closed at
                    // the end of this block.
                    SQLiteDatabase db = sqliteHelper.getReadableDatabase();
                    // Each action with at least one done set gets one history sportitem id, and l
                    // records that action's index, so strengthIds.get(i) and l.get(i) belong
                    // together. The break stops at the first done set.
                    List<Integer> l = new ArrayList<>();
                    // 将力量训练动作数据转存至历史数据库中
                    for (int i = 0; i < actions.size(); i++) {
                        for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                            if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                String uuid3 = UUID.randomUUID().toString().toUpperCase();
                                historySportItems = historySportItems + "&" + uuid3;
                                strengthIds.add(uuid3);
                                l.add(i);
                                break;
                            }
                        }
                    }
                    // The plan's old sportitem and sportgroup rows are removed here; the plan is
                    // then rewritten below with the new ids.
                    for (int i = 0; i < actionNames.size(); i++) {
                        db.execSQL("delete from sportitem where onlyoneid=?", new String[]{actionNames.get(i)});
                        db.execSQL("delete from sportgroup where sportitem=?", new String[]{actionNames.get(i)});
                    }
                    // A history row is written only when some set is done. It stores upload "-1"
                    // and showorhide "no", and includes the week program and plan ids only when a
                    // week program is set.
                    if (historySportItems.length() > 0) {
                        if (weekProgramId.length() > 0) {
                            db.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{s, end_time, end_time, "yes", alertText, hisId, hisRemark, hisWeight,
                                            historySportItems.substring(1), "no", "-1", weekProgramId, programId, "0"});
                        } else {
                            db.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{s, end_time, end_time, "yes", alertText, hisId, hisRemark, hisWeight,
                                            historySportItems.substring(1), "no", "-1", "", "", "0"});
                        }
                    }
                    // Timestamps step one second at a time. The first history item is currentDate
                    // plus 1 s, and every set slot, done or not, adds another second, so an action
                    // with three sets from 10:00:00 puts the item at 10:00:01 and its sets at :02,
                    // :03 and :04.
                    for (int i = 0; i < l.size(); i++) {
                        int index = l.get(i);
                        end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(i == 0
                                ? MethodCollectionUtil.StringToDate(currentDate)
                                : MethodCollectionUtil.StringToDate(end_time), 1));
                        // Unit "1" weights are stored as their text; other units are converted to
                        // kilograms, so 45 lb / 2.2046 is about 20.41.
                        if (actions.get(index).getSportType() == 2) {
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strengthIds.get(i), end_time, actions.get(index).getUnitCode(), actions.get(index).isLeftRight(), true,
                                    actions.get(index).getSportId(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                            for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                    String sportGroupId = UUID.randomUUID().toString().toUpperCase();
                                    if (actions.get(index).getUnitCode().equals("1")) {
                                        db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{
                                                sportGroupId, end_time,
                                                actions.get(index).getStrengthActions().get(j).isDone(),
                                                actions.get(index).getStrengthActions().get(j).getNumber(),
                                                actions.get(index).getStrengthActions().get(j).getWeightLeft(),
                                                actions.get(index).getStrengthActions().get(j).getWeightRight(),
                                                strengthIds.get(i),
                                                actions.get(index).getStrengthActions().get(j).getRestTime(),
                                                actions.get(index).getStrengthActions().get(j).getRpe(),
                                                actions.get(index).getStrengthActions().get(j).getStatus()});
                                    } else {
                                        db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{
                                                sportGroupId, end_time,
                                                actions.get(index).getStrengthActions().get(j).isDone(),
                                                actions.get(index).getStrengthActions().get(j).getNumber(),
                                                Float.parseFloat(actions.get(index).getStrengthActions().get(j).getWeightLeft()) / 2.2046f,
                                                Float.parseFloat(actions.get(index).getStrengthActions().get(j).getWeightRight()) / 2.2046f,
                                                strengthIds.get(i),
                                                actions.get(index).getStrengthActions().get(j).getRestTime(),
                                                actions.get(index).getStrengthActions().get(j).getRpe(),
                                                actions.get(index).getStrengthActions().get(j).getStatus()});
                                    }
                                }
                            }
                        } else if (actions.get(index).getSportType() == 1) {
                            // Type 1 stores the set's weight value in the distance column, next to
                            // its time.
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strengthIds.get(i), end_time, actions.get(index).getUnitCode(), true,
                                    actions.get(index).getSportId(), actions.get(index).isLeftRight(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                            for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                    db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", new Object[]{
                                            UUID.randomUUID().toString().toUpperCase(), end_time,
                                            actions.get(index).getStrengthActions().get(j).isDone(),
                                            actions.get(index).getStrengthActions().get(j).getWeight(),
                                            actions.get(index).getStrengthActions().get(j).getSportTime(),
                                            strengthIds.get(i),
                                            actions.get(index).getStrengthActions().get(j).getRestTime(),
                                            actions.get(index).getStrengthActions().get(j).getRpe(),
                                            actions.get(index).getStrengthActions().get(j).getStatus()});
                                }
                            }
                        } else if (actions.get(index).getSportType() == 3) {
                            // Type 3 stores only the number, and type 4 below stores only the
                            // time.
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strengthIds.get(i), end_time, actions.get(index).getUnitCode(), true,
                                    actions.get(index).getSportId(), actions.get(index).isLeftRight(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                            for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                    db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{
                                            UUID.randomUUID().toString().toUpperCase(), end_time,
                                            actions.get(index).getStrengthActions().get(j).isDone(),
                                            actions.get(index).getStrengthActions().get(j).getNumber(),
                                            strengthIds.get(i),
                                            actions.get(index).getStrengthActions().get(j).getRestTime(),
                                            actions.get(index).getStrengthActions().get(j).getRpe(),
                                            actions.get(index).getStrengthActions().get(j).getStatus()});
                                }
                            }
                        } else if (actions.get(index).getSportType() == 4) {
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strengthIds.get(i), end_time, actions.get(index).getUnitCode(), true,
                                    actions.get(index).getSportId(), actions.get(index).isLeftRight(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                            for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                    db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{
                                            UUID.randomUUID().toString().toUpperCase(), end_time,
                                            actions.get(index).getStrengthActions().get(j).isDone(),
                                            actions.get(index).getStrengthActions().get(j).getSportTime(),
                                            strengthIds.get(i),
                                            actions.get(index).getStrengthActions().get(j).getRestTime(),
                                            actions.get(index).getStrengthActions().get(j).getRpe(),
                                            actions.get(index).getStrengthActions().get(j).getStatus()});
                                }
                            }
                        }
                    }
                    // Both branches run the same update, giving the plan the new id list, name,
                    // remark and change time.
                    if (entryMode.equals("initial")) {
                        db.execSQL("update trainprogram set changetime=? ,sportitemid=?,name=?,remark=? where onlyoneid=?", new Object[]{
                                startTime, sportItemIds.substring(1), alertText, hisRemark, programId});
                    } else {
                        db.execSQL("update trainprogram set changetime=? ,sportitemid=?,name=?,remark=? where onlyoneid=?", new Object[]{
                                startTime, sportItemIds.substring(1), alertText, hisRemark, programId});
                    }
                    // The plan copy starts one second after startTime and steps one second per
                    // row. Every set is written with isdo false, done or not, using the same pound
                    // conversion as the history rows.
                    String ss = startTime;
                    for (int i = 0; i < actions.size(); i++) {
                        ss = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(ss), 1));
                        if (actions.get(i).getSportType() == 2) {
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strings[i], ss, actions.get(i).getUnitCode(), actions.get(i).isLeftRight(), false,
                                    actions.get(i).getSportId(), actions.get(i).getRestTime(), actions.get(i).isAutoRest()});
                            for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                ss = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(ss), 1));
                                String uuid2 = UUID.randomUUID().toString().toUpperCase();
                                if (actions.get(i).getUnitCode().equals("1")) {
                                    db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{
                                            uuid2, ss, false,
                                            actions.get(i).getStrengthActions().get(j).getNumber(),
                                            actions.get(i).getStrengthActions().get(j).getWeightLeft(),
                                            actions.get(i).getStrengthActions().get(j).getWeightRight(),
                                            strings[i],
                                            actions.get(i).getStrengthActions().get(j).getRestTime(),
                                            actions.get(i).getStrengthActions().get(j).getRpe(),
                                            actions.get(i).getStrengthActions().get(j).getStatus()});
                                } else {
                                    db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{
                                            uuid2, ss, false,
                                            actions.get(i).getStrengthActions().get(j).getNumber(),
                                            Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft()) / 2.2046f,
                                            Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightRight()) / 2.2046f,
                                            strings[i],
                                            actions.get(i).getStrengthActions().get(j).getRestTime(),
                                            actions.get(i).getStrengthActions().get(j).getRpe(),
                                            actions.get(i).getStrengthActions().get(j).getStatus()});
                                }
                            }
                        } else if (actions.get(i).getSportType() == 1) {
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strings[i], ss, actions.get(i).getUnitCode(), false,
                                    actions.get(i).getSportId(), actions.get(i).isLeftRight(), actions.get(i).getRestTime(), actions.get(i).isAutoRest()});
                            for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                ss = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(ss), 1));
                                db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", new Object[]{
                                        UUID.randomUUID().toString().toUpperCase(), ss, false,
                                        actions.get(i).getStrengthActions().get(j).getWeight(),
                                        actions.get(i).getStrengthActions().get(j).getSportTime(),
                                        strings[i],
                                        actions.get(i).getStrengthActions().get(j).getRestTime(),
                                        actions.get(i).getStrengthActions().get(j).getRpe(),
                                        actions.get(i).getStrengthActions().get(j).getStatus()});
                            }
                        } else if (actions.get(i).getSportType() == 3) {
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strings[i], ss, actions.get(i).getUnitCode(), false,
                                    actions.get(i).getSportId(), actions.get(i).isLeftRight(), actions.get(i).getRestTime(), actions.get(i).isAutoRest()});
                            for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                ss = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(ss), 1));
                                db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{
                                        UUID.randomUUID().toString().toUpperCase(), ss, false,
                                        actions.get(i).getStrengthActions().get(j).getNumber(),
                                        strings[i],
                                        actions.get(i).getStrengthActions().get(j).getRestTime(),
                                        actions.get(i).getStrengthActions().get(j).getRpe(),
                                        actions.get(i).getStrengthActions().get(j).getStatus()});
                            }
                        } else if (actions.get(i).getSportType() == 4) {
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strings[i], ss, actions.get(i).getUnitCode(), false,
                                    actions.get(i).getSportId(), actions.get(i).isLeftRight(), actions.get(i).getRestTime(), actions.get(i).isAutoRest()});
                            for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                ss = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(ss), 1));
                                db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{
                                        UUID.randomUUID().toString().toUpperCase(), ss, false,
                                        actions.get(i).getStrengthActions().get(j).getSportTime(),
                                        strings[i],
                                        actions.get(i).getStrengthActions().get(j).getRestTime(),
                                        actions.get(i).getStrengthActions().get(j).getRpe(),
                                        actions.get(i).getStrengthActions().get(j).getStatus()});
                            }
                        }
                    }
                    if (db != null) {
                        db.close();
                    }
                    // enterWay must not be null here. Each entry point gets its own listener call,
                    // the TrainPlan one receiving the last history timestamp computed above; any
                    // other value notifies none.
                    if (enterWay.equals("TrainPlan")) {
                        AppDataManager.TrainingEditListener listener = AppDataManager.getInstance().getTrainingEditListener();
                        if (listener != null) {
                            listener.onTrainingEdit(programId, alertText, actions.size(), end_time);
                        }
                    } else if (enterWay.equals("WeekPlan")) {
                        AppDataManager.HiitUpdateListener hiitPlanCompleteListener = AppDataManager.getInstance().getHiitUpdateListener();
                        if (hiitPlanCompleteListener != null) {
                            hiitPlanCompleteListener.onUpdate(MethodCollectionUtil.getTrainPlanChangeTime(database, programId));
                        }
                    } else if (enterWay.equals("Category")) {
                        AppDataManager.CategoryListener categoryCompleteListener = AppDataManager.getInstance().getCategoryListener();
                        if (categoryCompleteListener != null) {
                            categoryCompleteListener.onSaved(programId, alertText, actions.size());
                        }
                    }
                    // finishType becomes 1 when any set is done. The break leaves only the inner
                    // loop, which is enough once the flag is set.
                    for (int i = 0; i < actions.size(); i++) {
                        for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                            if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                finishType = 1;
                                break;
                            }
                        }
                    }
                    if (finishType == 1) {
                        // The poster screen opens on the new history, with badge adjustment
                        // requested.
                        Intent intent = new Intent(StartStrengthTrainActivity.this, PosterStrengthActivity.class);
                        intent.putExtra("HistoryId", hisId);
                        intent.putExtra("EnterWay", "MyHistory");
                        intent.putExtra("TrainType", "TRAIN");
                        intent.putExtra("AdjustBadges", "YES");
                        startActivity(intent);
                    }
                }
                // Each registered refresh hook is called in turn and any that is not set is
                // skipped; the title hook receives "Update".
                AppRegistry.ListRefreshHandler pullRefreshListener = AppRegistry.getInstance().getListRefreshHandler();
                if (pullRefreshListener != null) {
                    pullRefreshListener.onRefresh();
                }
                AppRegistry.PullRefreshHandler pullRefreshHandler = AppRegistry.getInstance().getPullRefreshHandler();
                if (pullRefreshHandler != null) {
                    pullRefreshHandler.onRefresh();
                }
                AppRegistry.TitleHandler titleHandler = AppRegistry.getInstance().getTitleHandler();
                if (titleHandler != null) {
                    titleHandler.invoke("Update");
                }
                AppDataManager.RefreshListener refreshListener = AppDataManager.getInstance().getRefreshListener();
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
                AppRegistry.SyncAction syncActionHandler = AppRegistry.getInstance().getSyncAction();
                if (syncActionHandler != null) {
                    syncActionHandler.invoke();
                }
                AppRegistry.StartAction dataLoadHandler = AppRegistry.getInstance().getStartAction();
                if (dataLoadHandler != null) {
                    dataLoadHandler.invoke();
                }
                AppRegistry.OpenAction statsRefreshHandler = AppRegistry.getInstance().getOpenAction();
                if (statsRefreshHandler != null) {
                    statsRefreshHandler.invoke();
                }
                // Uploading needs a network connection and login status 0. Otherwise the new
                // history keeps upload "-1".
                if (SQLiteHelper.getInstance(StartStrengthTrainActivity.this).isNetworkConnected(StartStrengthTrainActivity.this)
                        && UserPreferences.getLoginStatus() == 0) {
                    // The values the thread needs are copied into finals first.
                    final String str2 = historySportItems.length() > 0 ? historySportItems.substring(1) : "";
                    final String planName = alertText;
                    final float hisWeight2 = hisWeight;
                    new Thread() {
                        @Override
                        public void run() {
                            // The plan is uploaded only when the screen was opened from a training
                            // plan. The list is positional: id, user uuid, creation time, change
                            // time, two "no" flags, name, remark, an empty field, "0", the plan as
                            // JSON, extraPlanId and "0".
                            if (enterWay.equals("TrainPlan")) {
                                List<String> list = new ArrayList<String>();
                                if (entryMode.equals("initial")) {
                                    // Initial plans upload under the user uuid followed by the
                                    // plan id, together with the fixed creation time below.
                                    list.add(UserPreferences.getUuid() + programId);
                                } else {
                                    list.add(programId);
                                }
                                list.add(UserPreferences.getUuid());
                                if (entryMode.equals("initial")) {
                                    list.add("1970-01-01T00:00:00");
                                } else {
                                    list.add(MethodCollectionUtil.getTrainPlanCreateTime(database, programId));
                                }
                                list.add(MethodCollectionUtil.getTrainPlanChangeTime(database, programId));
                                list.add("no");
                                list.add("no");
                                String encodedName;
                                try {
                                    // URLEncoder turns spaces into "+", which are then replaced
                                    // with "%20", so "Leg day" becomes "Leg%20day". A literal "+"
                                    // is already encoded as "%2B" and is not affected.
                                    encodedName = URLEncoder.encode(planName, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    encodedName = "";
                                }
                                String encodedRemark;
                                try {
                                    encodedRemark = URLEncoder.encode(hisRemark, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    encodedRemark = "";
                                }
                                list.add(encodedName);
                                list.add(encodedRemark);
                                list.add("");
                                list.add("0");
                                list.add(MethodCollectionUtil.changeProgramDataToJson(database, programId));
                                list.add(extraPlanId);
                                list.add("0");
                                uploadTrainProgram(list);
                            }
                            // History is uploaded only when a history row was written. Positions:
                            // id, user uuid, creation and change time, "no", "no", "yes", name,
                            // remark, "", duration in seconds, weight, JSON, week program id, plan
                            // id or "", and "0".
                            if (str2.length() > 0) {
                                List<String> list = new ArrayList<String>();
                                list.add(hisId);
                                list.add(UserPreferences.getUuid());
                                list.add(MethodCollectionUtil.getHistoryCreateTime(database, hisId));
                                list.add(MethodCollectionUtil.getHistoryChangeTime(database, hisId));
                                list.add("no");
                                list.add("no");
                                list.add("yes");
                                String encodedName;
                                try {
                                    encodedName = URLEncoder.encode(planName, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    encodedName = "";
                                }
                                String encodedRemark;
                                try {
                                    encodedRemark = URLEncoder.encode(hisRemark, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    encodedRemark = "";
                                }
                                list.add(encodedName);
                                list.add(encodedRemark);
                                list.add("");
                                list.add(String.valueOf(s));
                                // The weight goes as text with one decimal, so 408.23 is sent as
                                // "408.2".
                                list.add(formatDecimal(hisWeight2));
                                list.add(MethodCollectionUtil.changeHistoryDataToJson(database, hisId));
                                list.add(weekProgramId);
                                if (weekProgramId.length() > 0) {
                                    list.add(programId);
                                } else {
                                    list.add("");
                                }
                                list.add("0");
                                uploadHistory(list);
                            }
                        }
                    }.start();
                }
                // The screen closes right after the upload thread starts, without waiting for it.
                finish();
            }
        });
        // Saves the session as history and the edited actions as a new plan.
        AppDataManager.getInstance().setSaveAsPlanListener(new AppDataManager.SaveAsPlanListener() {
            @Override
            public void onPlanSave() {
                // Works like onEditPlan, but the old plan rows stay: nothing is deleted, a new
                // trainprogram row with a new id receives the copy, and the history row's
                // createtime is the session start, currentDate.
                finishTimer();
                int s;
                if (timerText.getText().toString().split(":").length < 3) {
                    s = Integer.parseInt(timerText.getText().toString().split(":")[0]) * 60 + Integer.parseInt(timerText.getText().toString().split(":")[1]);
                } else {
                    s = Integer.parseInt(timerText.getText().toString().split(":")[0]) * 3600 + Integer.parseInt(timerText.getText().toString().split(":")[1]) * 60 + Integer.parseInt(timerText.getText().toString().split(":")[2]);
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String end_time = simpleDateFormat.format(new Date());
                String startTime = simpleDateFormat.format(new Date());
                String alertText = nameEditText.getText().toString();
                if (alertText == null || alertText.length() == 0) {
                    alertText = getString(R.string.NewTrainingName);
                }
                String hisId = UUID.randomUUID().toString().toUpperCase();
                String hisRemark = focusEditText.getText().toString();
                float hisWeight = 0.0f;
                // newPlanId names the new plan in the database insert, in the listener call and in
                // the upload.
                String newPlanId = UUID.randomUUID().toString().toUpperCase();
                String historySportItems = "";
                if (actions.size() > 0) {
                    for (int i = 0; i < actions.size(); i++) {
                        // The history weight is summed exactly as in onEditPlan: done type-2 sets
                        // only, with pound values divided by 2.2046.
                        if (actions.get(i).getSportType() == 2) {
                            if (actions.get(i).getUnitCode().equals("1")) {
                                if (actions.get(i).isLeftRight()) {
                                    for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                        if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                            hisWeight = hisWeight + (Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                    + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightRight()))
                                                    * actions.get(i).getStrengthActions().get(j).getNumber();
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                        if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                            hisWeight = hisWeight + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                    * actions.get(i).getStrengthActions().get(j).getNumber();
                                        }
                                    }
                                }
                            } else if (actions.get(i).isLeftRight()) {
                                for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                    if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                        hisWeight = hisWeight + (Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightRight()))
                                                * actions.get(i).getStrengthActions().get(j).getNumber() / 2.2046f;
                                    }
                                }
                            } else {
                                for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                    if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                        hisWeight = hisWeight + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                * actions.get(i).getStrengthActions().get(j).getNumber() / 2.2046f;
                                    }
                                }
                            }
                        }
                    }
                    // One new id per action for the new plan's sportitems; strings[i] belongs to
                    // action i.
                    String sportItemIds = "";
                    for (int i = 0; i < actions.size(); i++) {
                        sportItemIds = sportItemIds + "&" + UUID.randomUUID().toString().toUpperCase();
                    }
                    String[] strings = sportItemIds.substring(1).split("&");
                    List<String> strengthIds = new ArrayList<>();
                    SQLiteDatabase db = sqliteHelper.getReadableDatabase();
                    List<Integer> l = new ArrayList<>();
                    // As in onEditPlan, each action with a done set gets one history item id, and
                    // l holds its index.
                    for (int i = 0; i < actions.size(); i++) {
                        for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                            if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                String uuid3 = UUID.randomUUID().toString().toUpperCase();
                                historySportItems = historySportItems + "&" + uuid3;
                                strengthIds.add(uuid3);
                                l.add(i);
                                break;
                            }
                        }
                    }
                    if (historySportItems.length() > 0) {
                        if (weekProgramId.length() > 0) {
                            // This path stores the session start as createtime and the save time
                            // as changetime.
                            db.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{s, end_time, currentDate, "yes", alertText, hisId, hisRemark, hisWeight,
                                            historySportItems.substring(1), "no", "-1", weekProgramId, programId, "0"});
                        } else {
                            db.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{s, end_time, currentDate, "yes", alertText, hisId, hisRemark, hisWeight,
                                            historySportItems.substring(1), "no", "-1", "", "", "0"});
                        }
                    }
                    // The history timestamps start one second after currentDate and step one
                    // second per item and per set slot.
                    for (int i = 0; i < l.size(); i++) {
                        end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(i == 0
                                ? MethodCollectionUtil.StringToDate(currentDate)
                                : MethodCollectionUtil.StringToDate(end_time), 1));
                        int index = l.get(i);
                        if (actions.get(index).getSportType() == 2) {
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strengthIds.get(i), end_time, actions.get(index).getUnitCode(), actions.get(index).isLeftRight(), true,
                                    actions.get(index).getSportId(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                            for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                    String sportGroupId = UUID.randomUUID().toString().toUpperCase();
                                    // Unit "1" weights are stored as text; pound weights are
                                    // divided by 2.2046 before they are stored.
                                    if (actions.get(index).getUnitCode().equals("1")) {
                                        db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{
                                                sportGroupId, end_time,
                                                actions.get(index).getStrengthActions().get(j).isDone(),
                                                actions.get(index).getStrengthActions().get(j).getNumber(),
                                                actions.get(index).getStrengthActions().get(j).getWeightLeft(),
                                                actions.get(index).getStrengthActions().get(j).getWeightRight(),
                                                strengthIds.get(i),
                                                actions.get(index).getStrengthActions().get(j).getRestTime(),
                                                actions.get(index).getStrengthActions().get(j).getRpe(),
                                                actions.get(index).getStrengthActions().get(j).getStatus()});
                                    } else {
                                        db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{
                                                sportGroupId, end_time,
                                                actions.get(index).getStrengthActions().get(j).isDone(),
                                                actions.get(index).getStrengthActions().get(j).getNumber(),
                                                Float.parseFloat(actions.get(index).getStrengthActions().get(j).getWeightLeft()) / 2.2046f,
                                                Float.parseFloat(actions.get(index).getStrengthActions().get(j).getWeightRight()) / 2.2046f,
                                                strengthIds.get(i),
                                                actions.get(index).getStrengthActions().get(j).getRestTime(),
                                                actions.get(index).getStrengthActions().get(j).getRpe(),
                                                actions.get(index).getStrengthActions().get(j).getStatus()});
                                    }
                                }
                            }
                        } else if (actions.get(index).getSportType() == 1) {
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strengthIds.get(i), end_time, actions.get(index).getUnitCode(), true,
                                    actions.get(index).getSportId(), actions.get(index).isLeftRight(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                            for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                    db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", new Object[]{
                                            UUID.randomUUID().toString().toUpperCase(), end_time,
                                            actions.get(index).getStrengthActions().get(j).isDone(),
                                            actions.get(index).getStrengthActions().get(j).getWeight(),
                                            actions.get(index).getStrengthActions().get(j).getSportTime(),
                                            strengthIds.get(i),
                                            actions.get(index).getStrengthActions().get(j).getRestTime(),
                                            actions.get(index).getStrengthActions().get(j).getRpe(),
                                            actions.get(index).getStrengthActions().get(j).getStatus()});
                                }
                            }
                        } else if (actions.get(index).getSportType() == 3) {
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strengthIds.get(i), end_time, actions.get(index).getUnitCode(), true,
                                    actions.get(index).getSportId(), actions.get(index).isLeftRight(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                            for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                    db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{
                                            UUID.randomUUID().toString().toUpperCase(), end_time,
                                            actions.get(index).getStrengthActions().get(j).isDone(),
                                            actions.get(index).getStrengthActions().get(j).getNumber(),
                                            strengthIds.get(i),
                                            actions.get(index).getStrengthActions().get(j).getRestTime(),
                                            actions.get(index).getStrengthActions().get(j).getRpe(),
                                            actions.get(index).getStrengthActions().get(j).getStatus()});
                                }
                            }
                        } else if (actions.get(index).getSportType() == 4) {
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strengthIds.get(i), end_time, actions.get(index).getUnitCode(), true,
                                    actions.get(index).getSportId(), actions.get(index).isLeftRight(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                            for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                    db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{
                                            UUID.randomUUID().toString().toUpperCase(), end_time,
                                            actions.get(index).getStrengthActions().get(j).isDone(),
                                            actions.get(index).getStrengthActions().get(j).getSportTime(),
                                            strengthIds.get(i),
                                            actions.get(index).getStrengthActions().get(j).getRestTime(),
                                            actions.get(index).getStrengthActions().get(j).getRpe(),
                                            actions.get(index).getStrengthActions().get(j).getStatus()});
                                }
                            }
                        }
                    }
                    // The new plan row is stored with xingqi 0, upload "-1" and both flags "no".
                    db.execSQL("insert into trainprogram(onlyoneid,changetime,createtime,sportitemid,name,remark,xingqi,upload,showorhide,isweek) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{
                            newPlanId, startTime, currentDate, sportItemIds.substring(1), alertText, hisRemark, 0, "-1", "no", "no"});
                    // The copied sportitem and sportgroup rows are stamped from startTime, one
                    // second apart, and every set is written with isdo false.
                    String ss = startTime;
                    for (int i = 0; i < actions.size(); i++) {
                        ss = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(ss), 1));
                        if (actions.get(i).getSportType() == 2) {
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strings[i], ss, actions.get(i).getUnitCode(), actions.get(i).isLeftRight(), false,
                                    actions.get(i).getSportId(), actions.get(i).getRestTime(), actions.get(i).isAutoRest()});
                            for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                ss = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(ss), 1));
                                String uuid2 = UUID.randomUUID().toString().toUpperCase();
                                if (actions.get(i).getUnitCode().equals("1")) {
                                    db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{
                                            uuid2, ss, false,
                                            actions.get(i).getStrengthActions().get(j).getNumber(),
                                            actions.get(i).getStrengthActions().get(j).getWeightLeft(),
                                            actions.get(i).getStrengthActions().get(j).getWeightRight(),
                                            strings[i],
                                            actions.get(i).getStrengthActions().get(j).getRestTime(),
                                            actions.get(i).getStrengthActions().get(j).getRpe(),
                                            actions.get(i).getStrengthActions().get(j).getStatus()});
                                } else {
                                    db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{
                                            uuid2, ss, false,
                                            actions.get(i).getStrengthActions().get(j).getNumber(),
                                            Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft()) / 2.2046f,
                                            Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightRight()) / 2.2046f,
                                            strings[i],
                                            actions.get(i).getStrengthActions().get(j).getRestTime(),
                                            actions.get(i).getStrengthActions().get(j).getRpe(),
                                            actions.get(i).getStrengthActions().get(j).getStatus()});
                                }
                            }
                        } else if (actions.get(i).getSportType() == 1) {
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strings[i], ss, actions.get(i).getUnitCode(), false,
                                    actions.get(i).getSportId(), actions.get(i).isLeftRight(), actions.get(i).getRestTime(), actions.get(i).isAutoRest()});
                            for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                ss = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(ss), 1));
                                db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", new Object[]{
                                        UUID.randomUUID().toString().toUpperCase(), ss, false,
                                        actions.get(i).getStrengthActions().get(j).getWeight(),
                                        actions.get(i).getStrengthActions().get(j).getSportTime(),
                                        strings[i],
                                        actions.get(i).getStrengthActions().get(j).getRestTime(),
                                        actions.get(i).getStrengthActions().get(j).getRpe(),
                                        actions.get(i).getStrengthActions().get(j).getStatus()});
                            }
                        } else if (actions.get(i).getSportType() == 3) {
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strings[i], ss, actions.get(i).getUnitCode(), false,
                                    actions.get(i).getSportId(), actions.get(i).isLeftRight(), actions.get(i).getRestTime(), actions.get(i).isAutoRest()});
                            for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                ss = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(ss), 1));
                                db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{
                                        UUID.randomUUID().toString().toUpperCase(), ss, false,
                                        actions.get(i).getStrengthActions().get(j).getNumber(),
                                        strings[i],
                                        actions.get(i).getStrengthActions().get(j).getRestTime(),
                                        actions.get(i).getStrengthActions().get(j).getRpe(),
                                        actions.get(i).getStrengthActions().get(j).getStatus()});
                            }
                        } else if (actions.get(i).getSportType() == 4) {
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strings[i], ss, actions.get(i).getUnitCode(), false,
                                    actions.get(i).getSportId(), actions.get(i).isLeftRight(), actions.get(i).getRestTime(), actions.get(i).isAutoRest()});
                            for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                ss = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(ss), 1));
                                db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{
                                        UUID.randomUUID().toString().toUpperCase(), ss, false,
                                        actions.get(i).getStrengthActions().get(j).getSportTime(),
                                        strings[i],
                                        actions.get(i).getStrengthActions().get(j).getRestTime(),
                                        actions.get(i).getStrengthActions().get(j).getRpe(),
                                        actions.get(i).getStrengthActions().get(j).getStatus()});
                            }
                        }
                    }
                    if (db != null) {
                        db.close();
                    }
                    // The save listener receives the new plan id, its name, the action count and
                    // the last history timestamp.
                    AppDataManager.TrainingSaveListener planSavedListener = AppDataManager.getInstance().getTrainingSaveListener();
                    if (planSavedListener != null) {
                        planSavedListener.onTrainingSaved(newPlanId, alertText, actions.size(), end_time);
                    }
                    // finishType becomes 2 when any set is done, which opens the poster screen for
                    // the new history.
                    for (int i = 0; i < actions.size(); i++) {
                        for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                            if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                finishType = 2;
                                break;
                            }
                        }
                    }
                    if (finishType == 2) {
                        Intent intent = new Intent(StartStrengthTrainActivity.this, PosterStrengthActivity.class);
                        intent.putExtra("HistoryId", hisId);
                        intent.putExtra("EnterWay", "MyHistory");
                        intent.putExtra("TrainType", "TRAIN");
                        intent.putExtra("AdjustBadges", "YES");
                        startActivity(intent);
                    }
                }
                AppRegistry.ListRefreshHandler pullRefreshListener = AppRegistry.getInstance().getListRefreshHandler();
                if (pullRefreshListener != null) {
                    pullRefreshListener.onRefresh();
                }
                AppRegistry.PullRefreshHandler pullRefreshHandler = AppRegistry.getInstance().getPullRefreshHandler();
                if (pullRefreshHandler != null) {
                    pullRefreshHandler.onRefresh();
                }
                AppRegistry.TitleHandler titleHandler = AppRegistry.getInstance().getTitleHandler();
                if (titleHandler != null) {
                    // The title hook receives "SaveAs" on this path.
                    titleHandler.invoke("SaveAs");
                }
                AppDataManager.RefreshListener refreshListener = AppDataManager.getInstance().getRefreshListener();
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
                AppRegistry.OpenAction statsRefreshHandler = AppRegistry.getInstance().getOpenAction();
                if (statsRefreshHandler != null) {
                    statsRefreshHandler.invoke();
                }
                // Uploading needs a network connection and login status 0; the new plan is
                // uploaded whatever enterWay is.
                if (SQLiteHelper.getInstance(StartStrengthTrainActivity.this).isNetworkConnected(StartStrengthTrainActivity.this)
                        && UserPreferences.getLoginStatus() == 0) {
                    final String planName = alertText;
                    final String historyItems = historySportItems;
                    final float hisWeight2 = hisWeight;
                    new Thread() {
                        @Override
                        public void run() {
                            // Same positional plan format as in onEditPlan, with "no" in place of
                            // extraPlanId; saveTrainProgram decides between update and insert.
                            List<String> list = new ArrayList<String>();
                            list.add(newPlanId);
                            list.add(UserPreferences.getUuid());
                            list.add(MethodCollectionUtil.getTrainPlanCreateTime(database, newPlanId));
                            list.add(MethodCollectionUtil.getTrainPlanChangeTime(database, newPlanId));
                            list.add("no");
                            list.add("no");
                            String encodedName;
                            try {
                                // Spaces become "%20" here as well, so the server receives the
                                // same encoding for names and remarks.
                                encodedName = URLEncoder.encode(planName, "UTF-8").replace("+", "%20");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                encodedName = "";
                            }
                            String encodedRemark;
                            try {
                                encodedRemark = URLEncoder.encode(hisRemark, "UTF-8").replace("+", "%20");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                encodedRemark = "";
                            }
                            list.add(encodedName);
                            list.add(encodedRemark);
                            list.add("");
                            list.add("0");
                            list.add(MethodCollectionUtil.changeProgramDataToJson(database, newPlanId));
                            list.add("no");
                            list.add("0");
                            saveTrainProgram(list);
                            // The history is uploaded only when a history row was written locally.
                            if (historyItems.length() > 0) {
                                List<String> historyList = new ArrayList<String>();
                                historyList.add(hisId);
                                historyList.add(UserPreferences.getUuid());
                                historyList.add(MethodCollectionUtil.getHistoryCreateTime(database, hisId));
                                historyList.add(MethodCollectionUtil.getHistoryChangeTime(database, hisId));
                                historyList.add("no");
                                historyList.add("no");
                                historyList.add("yes");
                                String historyName;
                                try {
                                    historyName = URLEncoder.encode(planName, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    historyName = "";
                                }
                                String historyRemark;
                                try {
                                    historyRemark = URLEncoder.encode(hisRemark, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    historyRemark = "";
                                }
                                historyList.add(historyName);
                                historyList.add(historyRemark);
                                historyList.add("");
                                historyList.add(String.valueOf(s));
                                historyList.add(formatDecimal(hisWeight2));
                                historyList.add(MethodCollectionUtil.changeHistoryDataToJson(database, hisId));
                                historyList.add(weekProgramId);
                                if (weekProgramId.length() > 0) {
                                    historyList.add(programId);
                                } else {
                                    historyList.add("");
                                }
                                historyList.add("0");
                                uploadHistory(historyList);
                            }
                        }
                    }.start();
                }
                // The screen closes without waiting for the upload thread.
                finish();
            }
        });
        // Saves the session as history only and keeps the plan unchanged; any other choice just leaves.
        AppDataManager.getInstance().setUpdatePlanListener(new AppDataManager.UpdatePlanListener() {
            @Override
            public void onUpdatePlan(int type) {
                // Only type 0 saves anything; any other type just closes the screen. The clock
                // text is parsed the same way as in onEditPlan.
                if (type == 0) {
                    int s;
                    if (timerText.getText().toString().split(":").length < 3) {
                        s = Integer.parseInt(timerText.getText().toString().split(":")[0]) * 60 + Integer.parseInt(timerText.getText().toString().split(":")[1]);
                    } else {
                        s = Integer.parseInt(timerText.getText().toString().split(":")[0]) * 3600 + Integer.parseInt(timerText.getText().toString().split(":")[1]) * 60 + Integer.parseInt(timerText.getText().toString().split(":")[2]);
                    }
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    String end_time = simpleDateFormat.format(new Date());
                    String nameInput = nameEditText.getText().toString();
                    // alertText is final because the upload thread below reads it.
                    final String alertText = nameInput == null || nameInput.length() == 0 ? getString(R.string.NewTrainingName) : nameInput;
                    String hisId = UUID.randomUUID().toString().toUpperCase();
                    String hisRemark = focusEditText.getText().toString();
                    float hisWeight = 0.0f;
                    // The history weight is summed as on the other paths: done type-2 sets only,
                    // with pounds converted to kilograms.
                    for (int i = 0; i < actions.size(); i++) {
                        if (actions.get(i).getSportType() == 2) {
                            if (actions.get(i).getUnitCode().equals("1")) {
                                if (actions.get(i).isLeftRight()) {
                                    for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                        if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                            hisWeight = hisWeight + (Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                    + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightRight()))
                                                    * actions.get(i).getStrengthActions().get(j).getNumber();
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                        if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                            hisWeight = hisWeight + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                    * actions.get(i).getStrengthActions().get(j).getNumber();
                                        }
                                    }
                                }
                            } else if (actions.get(i).isLeftRight()) {
                                for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                    if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                        hisWeight = hisWeight + (Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightRight()))
                                                * actions.get(i).getStrengthActions().get(j).getNumber() / 2.2046f;
                                    }
                                }
                            } else {
                                for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                    if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                        hisWeight = hisWeight + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                * actions.get(i).getStrengthActions().get(j).getNumber() / 2.2046f;
                                    }
                                }
                            }
                        }
                    }
                    String sportItemIds = "";
                    for (int i = 0; i < actions.size(); i++) {
                        sportItemIds = sportItemIds + "&" + UUID.randomUUID().toString().toUpperCase();
                    }
                    String[] strings = sportItemIds.substring(1).split("&");
                    SQLiteDatabase db = sqliteHelper.getReadableDatabase();
                    String doneItemIds = "";
                    for (int i = 0; i < actions.size(); i++) {
                        for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                            if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                doneItemIds = doneItemIds + "&" + strings[i];
                                break;
                            }
                        }
                    }
                    List<String> strengthIds = new ArrayList<>();
                    // As on the other paths, strengthIds and l pair each history item id with the
                    // index of its action.
                    List<Integer> l = new ArrayList<>();
                    String historySportItems = "";
                    for (int i = 0; i < actions.size(); i++) {
                        for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                            if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                String uuid3 = UUID.randomUUID().toString().toUpperCase();
                                historySportItems = historySportItems + "&" + uuid3;
                                strengthIds.add(uuid3);
                                l.add(i);
                                break;
                            }
                        }
                    }
                    // Only history rows are written. The plan's sportitem and sportgroup rows stay
                    // as they were, so the plan keeps its original sets.
                    if (historySportItems.length() > 0) {
                        if (weekProgramId.length() > 0) {
                            db.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{s, end_time, end_time, "yes", alertText, hisId, hisRemark, hisWeight,
                                            historySportItems.substring(1), "no", "-1", weekProgramId, programId, "0"});
                        } else {
                            db.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{s, end_time, end_time, "yes", alertText, hisId, hisRemark, hisWeight,
                                            historySportItems.substring(1), "no", "-1", "", "", "0"});
                        }
                    }
                    // Timestamps start one second after currentDate and step one second per item
                    // and per set slot, so loadActions can later read the sets in order.
                    for (int i = 0; i < l.size(); i++) {
                        end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(i == 0
                                ? MethodCollectionUtil.StringToDate(currentDate)
                                : MethodCollectionUtil.StringToDate(end_time), 1));
                        int index = l.get(i);
                        if (actions.get(index).getSportType() == 2) {
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strengthIds.get(i), end_time, actions.get(index).getUnitCode(), actions.get(index).isLeftRight(), true,
                                    actions.get(index).getSportId(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                            for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                    String sportGroupId = UUID.randomUUID().toString().toUpperCase();
                                    // Unit "1" weights are stored as text; other units are divided
                                    // by 2.2046 into kilograms.
                                    if (actions.get(index).getUnitCode().equals("1")) {
                                        db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{
                                                sportGroupId, end_time,
                                                actions.get(index).getStrengthActions().get(j).isDone(),
                                                actions.get(index).getStrengthActions().get(j).getNumber(),
                                                actions.get(index).getStrengthActions().get(j).getWeightLeft(),
                                                actions.get(index).getStrengthActions().get(j).getWeightRight(),
                                                strengthIds.get(i),
                                                actions.get(index).getStrengthActions().get(j).getRestTime(),
                                                actions.get(index).getStrengthActions().get(j).getRpe(),
                                                actions.get(index).getStrengthActions().get(j).getStatus()});
                                    } else {
                                        db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{
                                                sportGroupId, end_time,
                                                actions.get(index).getStrengthActions().get(j).isDone(),
                                                actions.get(index).getStrengthActions().get(j).getNumber(),
                                                Float.parseFloat(actions.get(index).getStrengthActions().get(j).getWeightLeft()) / 2.2046f,
                                                Float.parseFloat(actions.get(index).getStrengthActions().get(j).getWeightRight()) / 2.2046f,
                                                strengthIds.get(i),
                                                actions.get(index).getStrengthActions().get(j).getRestTime(),
                                                actions.get(index).getStrengthActions().get(j).getRpe(),
                                                actions.get(index).getStrengthActions().get(j).getStatus()});
                                    }
                                }
                            }
                        } else if (actions.get(index).getSportType() == 1) {
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strengthIds.get(i), end_time, actions.get(index).getUnitCode(), true,
                                    actions.get(index).getSportId(), actions.get(index).isLeftRight(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                            for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                    db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", new Object[]{
                                            UUID.randomUUID().toString().toUpperCase(), end_time,
                                            actions.get(index).getStrengthActions().get(j).isDone(),
                                            actions.get(index).getStrengthActions().get(j).getWeight(),
                                            actions.get(index).getStrengthActions().get(j).getSportTime(),
                                            strengthIds.get(i),
                                            actions.get(index).getStrengthActions().get(j).getRestTime(),
                                            actions.get(index).getStrengthActions().get(j).getRpe(),
                                            actions.get(index).getStrengthActions().get(j).getStatus()});
                                }
                            }
                        } else if (actions.get(index).getSportType() == 3) {
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strengthIds.get(i), end_time, actions.get(index).getUnitCode(), true,
                                    actions.get(index).getSportId(), actions.get(index).isLeftRight(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                            for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                    db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{
                                            UUID.randomUUID().toString().toUpperCase(), end_time,
                                            actions.get(index).getStrengthActions().get(j).isDone(),
                                            actions.get(index).getStrengthActions().get(j).getNumber(),
                                            strengthIds.get(i),
                                            actions.get(index).getStrengthActions().get(j).getRestTime(),
                                            actions.get(index).getStrengthActions().get(j).getRpe(),
                                            actions.get(index).getStrengthActions().get(j).getStatus()});
                                }
                            }
                        } else if (actions.get(index).getSportType() == 4) {
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strengthIds.get(i), end_time, actions.get(index).getUnitCode(), true,
                                    actions.get(index).getSportId(), actions.get(index).isLeftRight(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                            for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                    db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{
                                            UUID.randomUUID().toString().toUpperCase(), end_time,
                                            actions.get(index).getStrengthActions().get(j).isDone(),
                                            actions.get(index).getStrengthActions().get(j).getSportTime(),
                                            strengthIds.get(i),
                                            actions.get(index).getStrengthActions().get(j).getRestTime(),
                                            actions.get(index).getStrengthActions().get(j).getRpe(),
                                            actions.get(index).getStrengthActions().get(j).getStatus()});
                                }
                            }
                        }
                    }
                    if (db != null) {
                        db.close();
                    }
                    // A final copy of the weight for the upload thread.
                    final float hisWeight2 = hisWeight;
                    // finishType becomes 3 when any set is done, which opens the poster screen.
                    for (int i = 0; i < actions.size(); i++) {
                        for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                            if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                finishType = 3;
                                break;
                            }
                        }
                    }
                    if (finishType == 3) {
                        Intent intent = new Intent(StartStrengthTrainActivity.this, PosterStrengthActivity.class);
                        intent.putExtra("HistoryId", hisId);
                        intent.putExtra("EnterWay", "MyHistory");
                        intent.putExtra("TrainType", "TRAIN");
                        intent.putExtra("AdjustBadges", "YES");
                        startActivity(intent);
                    }
                    AppRegistry.ListRefreshHandler pullRefreshListener = AppRegistry.getInstance().getListRefreshHandler();
                    if (pullRefreshListener != null) {
                        pullRefreshListener.onRefresh();
                    }
                    AppRegistry.PullRefreshHandler pullRefreshHandler = AppRegistry.getInstance().getPullRefreshHandler();
                    if (pullRefreshHandler != null) {
                        pullRefreshHandler.onRefresh();
                    }
                    AppRegistry.TitleHandler titleHandler = AppRegistry.getInstance().getTitleHandler();
                    if (titleHandler != null) {
                        // The title hook receives "Keep" on this path.
                        titleHandler.invoke("Keep");
                    }
                    AppDataManager.RefreshListener refreshListener = AppDataManager.getInstance().getRefreshListener();
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                    AppRegistry.OpenAction statsRefreshHandler = AppRegistry.getInstance().getOpenAction();
                    if (statsRefreshHandler != null) {
                        statsRefreshHandler.invoke();
                    }
                    // Only the history is uploaded here, and only when online, logged in and a
                    // history row exists.
                    if (SQLiteHelper.getInstance(StartStrengthTrainActivity.this).isNetworkConnected(StartStrengthTrainActivity.this)
                            && UserPreferences.getLoginStatus() == 0) {
                        final String historyItems = historySportItems;
                        new Thread() {
                            @Override
                            public void run() {
                                if (historyItems.length() > 0) {
                                    List<String> list = new ArrayList<String>();
                                    list.add(hisId);
                                    list.add(UserPreferences.getUuid());
                                    list.add(MethodCollectionUtil.getHistoryCreateTime(database, hisId));
                                    list.add(MethodCollectionUtil.getHistoryChangeTime(database, hisId));
                                    list.add("no");
                                    list.add("no");
                                    list.add("yes");
                                    String encodedName;
                                    try {
                                        encodedName = URLEncoder.encode(alertText, "UTF-8").replace("+", "%20");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                        encodedName = "";
                                    }
                                    String encodedRemark;
                                    try {
                                        encodedRemark = URLEncoder.encode(hisRemark, "UTF-8").replace("+", "%20");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                        encodedRemark = "";
                                    }
                                    list.add(encodedName);
                                    list.add(encodedRemark);
                                    list.add("");
                                    list.add(String.valueOf(s));
                                    list.add(formatDecimal(hisWeight2));
                                    list.add(MethodCollectionUtil.changeHistoryDataToJson(database, hisId));
                                    list.add(weekProgramId);
                                    if (weekProgramId.length() > 0) {
                                        list.add(programId);
                                    } else {
                                        list.add("");
                                    }
                                    list.add("0");
                                    uploadHistory(list);
                                }
                            }
                        }.start();
                    }
                    // The screen closes right after the upload thread starts.
                    finish();
                } else {
                    finish();
                }
            }
        });
        // A five-character mark opens the mark dialog; other marks change the status of the set and the sets after it.
        AppDataManager.getInstance().setGroupMarkListener(new AppDataManager.GroupMarkListener() {
            @Override
            public void onGroupMark(String markText, int actionIndex, int setIndex) {
                // The set is recorded so that onRpeSelected can write to it later.
                markExerciseIndex = actionIndex;
                markSetIndex = setIndex;
                // A five-character text opens the mark chooser. EnterWay becomes "Hot", "Reg" or
                // "Inc" depending on which info string matches, and the bundle stays empty if none
                // does.
                if (markText.length() == 5) {
                    groupChooseMarkDialog = new GroupChooseMarkDialog();
                    if (getSupportFragmentManager() != null) {
                        Bundle bundle = new Bundle();
                        if (markText.equals(getString(R.string.WarmUpSetInfo))) {
                            bundle.putString("EnterWay", "Hot");
                        } else if (markText.equals(getString(R.string.RegularSetInfo))) {
                            bundle.putString("EnterWay", "Reg");
                        } else if (markText.equals(getString(R.string.IncreasingSetInfo))
                                || markText.equals(getString(R.string.DecreasingSetInfo))) {
                            bundle.putString("EnterWay", "Inc");
                        }
                        groupChooseMarkDialog.setArguments(bundle);
                        groupChooseMarkDialog.show(getSupportFragmentManager(), "GroupChooseMarkDialog");
                    }
                } else {
                    int actionType = actions.get(actionIndex).getSportType();
                    String increase = actions.get(actionIndex).getIncreaseRule();
                    String decrease = actions.get(actionIndex).getDecreaseRule();
                    float minusValue = 1.0f;
                    float addValue;
                    String addType;
                    // The rules are parsed with the same format and per-type defaults as in
                    // onAddSet.
                    if (increase != null && !increase.equals("0") && !increase.equals("[]") && !increase.equals("")) {
                        addType = increase.substring(0, 1);
                        addValue = Float.parseFloat(increase.substring(1));
                    } else if (actionType == 1) {
                        addType = "1";
                        addValue = 1.0f;
                    } else if (actionType == 2) {
                        addType = "2";
                        addValue = 5.0f;
                    } else if (actionType != 3) {
                        if (actionType == 4) {
                            addType = "4";
                            addValue = 10.0f;
                        } else {
                            addType = "";
                            addValue = 0.0f;
                        }
                    } else {
                        addType = "3";
                        addValue = 1.0f;
                    }
                    String minusType;
                    if (decrease != null && !decrease.equals("0") && !decrease.equals("[]") && !decrease.equals("")) {
                        minusType = decrease.substring(0, 1);
                        minusValue = Float.parseFloat(decrease.substring(1));
                    } else if (actionType == 1) {
                        minusType = "1";
                    } else if (actionType == 2) {
                        minusType = "2";
                        minusValue = 5.0f;
                    } else if (actionType == 3) {
                        minusType = "3";
                    } else if (actionType == 4) {
                        minusType = "4";
                        minusValue = 10.0f;
                    } else {
                        minusType = "";
                        minusValue = 0.0f;
                    }
                    // "###.####" keeps up to four decimals and drops trailing zeros, so 35.0
                    // becomes "35" and 37.25 stays "37.25". It formats only the decreasing type-2
                    // weights.
                    DecimalFormat format = new DecimalFormat("###.####");
                    // A warm-up mark gives this set status 1 and resets every later set to status
                    // 0; earlier sets are not touched.
                    if (markText.equals(getString(R.string.WarmUpSet))) {
                        int size = actions.get(actionIndex).getStrengthActions().size();
                        actions.get(actionIndex).getStrengthActions().get(setIndex).setStatus(1);
                        for (int k = setIndex + 1; k < size; k++) {
                            actions.get(actionIndex).getStrengthActions().get(k).setStatus(0);
                        }
                    } else if (markText.equals(getString(R.string.RegularSet))) {
                        int size = actions.get(actionIndex).getStrengthActions().size();
                        actions.get(actionIndex).getStrengthActions().get(setIndex).setStatus(0);
                        for (int k = setIndex + 1; k < size; k++) {
                            actions.get(actionIndex).getStrengthActions().get(k).setStatus(0);
                        }
                    } else if (markText.equals(getString(R.string.IncreasingSet))) {
                        float weightKG = actions.get(actionIndex).getStrengthActions().get(setIndex).getDistance();
                        int sportTime = actions.get(actionIndex).getStrengthActions().get(setIndex).getSportTime();
                        String weightLeft = actions.get(actionIndex).getStrengthActions().get(setIndex).getWeightLeft();
                        String weightRight = actions.get(actionIndex).getStrengthActions().get(setIndex).getWeightRight();
                        int number = actions.get(actionIndex).getStrengthActions().get(setIndex).getNumber();
                        int size = actions.get(actionIndex).getStrengthActions().size();
                        actions.get(actionIndex).getStrengthActions().get(setIndex).setStatus(2);
                        int step = 1;
                        for (int k = setIndex + 1; k < size; k++) {
                            actions.get(actionIndex).getStrengthActions().get(k).setStatus(2);
                            // For types 1 and 2, values change only when the rule letter fits the
                            // action. With another letter, the statuses change but the values and
                            // the step counter stay the same.
                            if (actionType == 1) {
                                if (addType.equals("1")) {
                                    actions.get(actionIndex).getStrengthActions().get(k).setWeight(step * addValue + weightKG);
                                    step++;
                                } else if (addType.equals("4")) {
                                    actions.get(actionIndex).getStrengthActions().get(k).setSportTime((int) (sportTime + step * addValue));
                                    step++;
                                }
                            } else if (actionType == 2) {
                                if (addType.equals("2")) {
                                    float leftValue = Float.parseFloat(weightLeft);
                                    float increment = step * addValue;
                                    // Left and right each grow by the same increment, so 40 with
                                    // step 5 becomes "45.0" and then "50.0".
                                    actions.get(actionIndex).getStrengthActions().get(k).setWeightLeft("" + (leftValue + increment));
                                    actions.get(actionIndex).getStrengthActions().get(k).setWeightRight("" + (Float.parseFloat(weightRight) + increment));
                                    step++;
                                } else if (addType.equals("3")) {
                                    actions.get(actionIndex).getStrengthActions().get(k).setNumber((int) (number + step * addValue));
                                    step++;
                                }
                            } else if (actionType == 3) {
                                actions.get(actionIndex).getStrengthActions().get(k).setNumber((int) (number + step * addValue));
                                step++;
                            } else if (actionType == 4) {
                                actions.get(actionIndex).getStrengthActions().get(k).setSportTime((int) (sportTime + step * addValue));
                                step++;
                            }
                        }
                    } else if (markText.equals(getString(R.string.DecreasingSet))) {
                        float weightKG = actions.get(actionIndex).getStrengthActions().get(setIndex).getDistance();
                        int sportTime = actions.get(actionIndex).getStrengthActions().get(setIndex).getSportTime();
                        String weightLeft = actions.get(actionIndex).getStrengthActions().get(setIndex).getWeightLeft();
                        String weightRight = actions.get(actionIndex).getStrengthActions().get(setIndex).getWeightRight();
                        int number = actions.get(actionIndex).getStrengthActions().get(setIndex).getNumber();
                        int size = actions.get(actionIndex).getStrengthActions().size();
                        actions.get(actionIndex).getStrengthActions().get(setIndex).setStatus(3);
                        int step = 1;
                        for (int k = setIndex + 1; k < size; k++) {
                            actions.get(actionIndex).getStrengthActions().get(k).setStatus(3);
                            if (actionType == 1) {
                                if (minusType.equals("1")) {
                                    float weightResult = weightKG - step * minusValue;
                                    if (weightResult <= 0.0f) {
                                        actions.get(actionIndex).getStrengthActions().get(k).setWeight(0.0f);
                                    } else {
                                        actions.get(actionIndex).getStrengthActions().get(k).setWeight(weightResult);
                                    }
                                    step++;
                                } else if (minusType.equals("4")) {
                                    int timeResult = (int) (sportTime - step * minusValue);
                                    if (timeResult <= 0) {
                                        actions.get(actionIndex).getStrengthActions().get(k).setSportTime(0);
                                    } else {
                                        actions.get(actionIndex).getStrengthActions().get(k).setSportTime(timeResult);
                                    }
                                    step++;
                                }
                            } else if (actionType == 2) {
                                if (minusType.equals("2")) {
                                    float leftValue = Float.parseFloat(weightLeft);
                                    float decrement = step * minusValue;
                                    float leftResult = leftValue - decrement;
                                    float rightResult = Float.parseFloat(weightRight) - decrement;
                                    if (leftResult <= 0.0f) {
                                        actions.get(actionIndex).getStrengthActions().get(k).setWeightLeft("0");
                                    } else {
                                        actions.get(actionIndex).getStrengthActions().get(k).setWeightLeft(format.format(leftResult));
                                    }
                                    if (rightResult <= 0.0f) {
                                        actions.get(actionIndex).getStrengthActions().get(k).setWeightRight("0");
                                    } else {
                                        actions.get(actionIndex).getStrengthActions().get(k).setWeightRight(format.format(rightResult));
                                    }
                                    step++;
                                } else if (minusType.equals("3")) {
                                    int numberResult = (int) (number - step * minusValue);
                                    if (numberResult <= 0) {
                                        actions.get(actionIndex).getStrengthActions().get(k).setNumber(0);
                                    } else {
                                        actions.get(actionIndex).getStrengthActions().get(k).setNumber(numberResult);
                                    }
                                    step++;
                                }
                            } else if (actionType == 3) {
                                int numberResult = (int) (number - step * minusValue);
                                if (numberResult <= 0) {
                                    actions.get(actionIndex).getStrengthActions().get(k).setNumber(0);
                                } else {
                                    actions.get(actionIndex).getStrengthActions().get(k).setNumber(numberResult);
                                }
                                step++;
                            } else if (actionType == 4) {
                                int timeResult = (int) (sportTime - step * minusValue);
                                if (timeResult <= 0) {
                                    actions.get(actionIndex).getStrengthActions().get(k).setSportTime(0);
                                } else {
                                    actions.get(actionIndex).getStrengthActions().get(k).setSportTime(timeResult);
                                }
                                step++;
                            }
                        }
                    } else if (markText.equals(getString(R.string.DeleteSet))) {
                        actions.get(actionIndex).getStrengthActions().remove(setIndex);
                    } else if (markText.equals("RPE")) {
                        CustomKeyboardDialog dialog = new CustomKeyboardDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("EnterWay", "StartTrain");
                        bundle.putString("EnterRPE", actions.get(actionIndex).getStrengthActions().get(setIndex).getRpe());
                        getSupportFragmentManager();
                        dialog.setArguments(bundle);
                        dialog.show(getSupportFragmentManager(), "CustomKeyboardDialog");
                    }
                    actionAdapter.notifyDataSetChanged();
                }
            }
        });
        AppDataManager.getInstance().setIncreaseDecreaseListener(new AppDataManager.IncreaseDecreaseListener() {
            @Override
            public void onIncDecChanged(String increase, String decrease) {
                // The rules are stored on the action whose menu was opened, read from
                // editExerciseIndex.
                actions.get(editExerciseIndex).setIncreaseRule(increase);
                actions.get(editExerciseIndex).setDecreaseRule(decrease);
            }
        });
        AppDataManager.getInstance().setRpeListener(new AppDataManager.RpeListener() {
            @Override
            public void onRpeSelected(float rpe) {
                // The float is stored as text, so 8.5 becomes "8.5" and 8 becomes "8.0".
                actions.get(markExerciseIndex).getStrengthActions().get(markSetIndex).setRpe(String.valueOf(rpe));
                actionAdapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setActionDetailListener(new AppDataManager.ActionDetailListener() {
            @Override
            public void onActionDetail(int index) {
                // Opens the action's detail screen only if the intent resolves; a launch failure
                // is ignored.
                String actionName = actions.get(index).getActionName();
                String actionId = actions.get(index).getSportId();
                Intent intent = new Intent(StartStrengthTrainActivity.this, ActionExpandActivity.class);
                intent.putExtra("action_name", actionName);
                intent.putExtra("action_id", actionId);
                intent.putExtra("enter_way", "StartTrain");
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });
        AppDataManager.getInstance().setTimeTrainingResultCallback(new AppDataManager.TimeTrainingResultListener() {
            @Override
            public void onResult(List<ActionCheckState> list) {
                // The returned list is indexed like the action's sets and must not be longer.
                // Entries only turn sets done, never back, and an empty list changes nothing.
                if (list.size() > 0) {
                    boolean autoRest = actions.get(timeTrainingActionIndex).isAutoRest();
                    if (autoRest) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isDone()) {
                                actions.get(timeTrainingActionIndex).getStrengthActions().get(i).setDone(true);
                            }
                            // Rest times are copied back only with auto rest on, and only for
                            // entries whose rest is finished.
                            if (list.get(i).isRestFinished()) {
                                int restTime = list.get(i).getActualRestTime();
                                actions.get(timeTrainingActionIndex).getStrengthActions().get(i).setRestTime(restTime);
                            }
                        }
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isDone()) {
                                actions.get(timeTrainingActionIndex).getStrengthActions().get(i).setDone(true);
                            }
                        }
                    }
                    actionAdapter.notifyDataSetChanged();
                }
            }
        });
        AppDataManager.getInstance().setStartTrainingFinishCallback(new AppDataManager.StartTrainingFinishCallback() {
            @Override
            public void onFinish() {
                // The same routing as onStartTraining: null or "yes" goes to onEditPlan, any other
                // value to onUpdatePlan(0).
                boolean b;
                if (UserPreferences.getAutoUpdateTrain() != null
                        && !UserPreferences.getAutoUpdateTrain().equals("yes")) {
                    b = false;
                } else {
                    b = true;
                }
                if (b) {
                    AppDataManager.PlanEditListener savePlanListener = AppDataManager.getInstance().getPlanEditListener();
                    if (savePlanListener != null) {
                        savePlanListener.onEditPlan();
                    }
                } else {
                    AppDataManager.UpdatePlanListener updateCompleteListener = AppDataManager.getInstance().getUpdatePlanListener();
                    if (updateCompleteListener != null) {
                        updateCompleteListener.onUpdatePlan(0);
                    }
                }
            }
        });
        // Saves the session in the background, then opens the next plan of the week.
        AppDataManager.getInstance().setTrainingNextListener(new AppDataManager.OnTrainingNextListener() {
            @Override
            public void onStartNext() {
                // currentDate is static and the next screen started below resets it in its own
                // onCreate, so this session's value is captured before the save thread runs.
                final String sessionDate = currentDate;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The same preference test as elsewhere: null or "yes" gives 1 and the
                        // plan-updating branch, and any other value gives the branch that only
                        // keeps history.
                        if ((UserPreferences.getAutoUpdateTrain() != null && !UserPreferences.getAutoUpdateTrain().equals("yes") ? 0 : 1) != 0) {
                            // Everything in run() happens on this new thread; only the toasts are
                            // passed back to the main thread.
                            finishTimer();
                            int s;
                            if (timerText.getText().toString().split(":").length < 3) {
                                s = Integer.parseInt(timerText.getText().toString().split(":")[0]) * 60 + Integer.parseInt(timerText.getText().toString().split(":")[1]);
                            } else {
                                s = Integer.parseInt(timerText.getText().toString().split(":")[0]) * 3600 + Integer.parseInt(timerText.getText().toString().split(":")[1]) * 60 + Integer.parseInt(timerText.getText().toString().split(":")[2]);
                            }
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                            String end_time = simpleDateFormat.format(new Date());
                            String startTime = simpleDateFormat.format(new Date());
                            String alertText = nameEditText.getText().toString();
                            if (alertText == null || alertText.length() == 0) {
                                alertText = getString(R.string.NewTrainingName);
                            }
                            String hisId = UUID.randomUUID().toString().toUpperCase();
                            String hisRemark = focusEditText.getText().toString();
                            float hisWeight = 0.0f;
                            String historySportItems = "";
                            // With no actions the database block is skipped, but the refresh hooks
                            // and the upload check below still run.
                            if (actions.size() > 0) {
                                for (int i = 0; i < actions.size(); i++) {
                                    if (actions.get(i).getSportType() == 2) {
                                        if (actions.get(i).getUnitCode().equals("1")) {
                                            if (actions.get(i).isLeftRight()) {
                                                for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                                    if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                                        hisWeight = hisWeight + (Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                                + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightRight()))
                                                                * actions.get(i).getStrengthActions().get(j).getNumber();
                                                    }
                                                }
                                            } else {
                                                for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                                    if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                                        hisWeight = hisWeight + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                                * actions.get(i).getStrengthActions().get(j).getNumber();
                                                    }
                                                }
                                            }
                                        } else if (actions.get(i).isLeftRight()) {
                                            for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                                if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                                    hisWeight = hisWeight + (Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                            + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightRight()))
                                                            * actions.get(i).getStrengthActions().get(j).getNumber() / 2.2046f;
                                                }
                                            }
                                        } else {
                                            for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                                if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                                    hisWeight = hisWeight + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                            * actions.get(i).getStrengthActions().get(j).getNumber() / 2.2046f;
                                                }
                                            }
                                        }
                                    }
                                }
                                // One new id per action for the rewritten plan; strings[i] belongs
                                // to action i.
                                String sportItemIds = "";
                                for (int i = 0; i < actions.size(); i++) {
                                    sportItemIds = sportItemIds + "&" + UUID.randomUUID().toString().toUpperCase();
                                }
                                String[] strings = sportItemIds.substring(1).split("&");
                                List<String> strengthIds = new ArrayList<>();
                                SQLiteDatabase db = sqliteHelper.getReadableDatabase();
                                List<Integer> l = new ArrayList<>();
                                // Each action with a done set gets one history item id, and l
                                // holds its index.
                                for (int i = 0; i < actions.size(); i++) {
                                    for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                        if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                            String uuid3 = UUID.randomUUID().toString().toUpperCase();
                                            historySportItems = historySportItems + "&" + uuid3;
                                            strengthIds.add(uuid3);
                                            l.add(i);
                                            break;
                                        }
                                    }
                                }
                                // The plan's old rows are removed before the rewrite, as in
                                // onEditPlan.
                                for (int i = 0; i < actionNames.size(); i++) {
                                    db.execSQL("delete from sportitem where onlyoneid=?", new String[]{actionNames.get(i)});
                                    db.execSQL("delete from sportgroup where sportitem=?", new String[]{actionNames.get(i)});
                                }
                                if (historySportItems.length() > 0) {
                                    if (weekProgramId.length() > 0) {
                                        db.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                                new Object[]{s, end_time, end_time, "yes", alertText, hisId, hisRemark, hisWeight,
                                                        historySportItems.substring(1), "no", "-1", weekProgramId, programId, "0"});
                                    } else {
                                        db.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                                new Object[]{s, end_time, end_time, "yes", alertText, hisId, hisRemark, hisWeight,
                                                        historySportItems.substring(1), "no", "-1", "", "", "0"});
                                    }
                                }
                                for (int i = 0; i < l.size(); i++) {
                                    int index = l.get(i);
                                    // The first history item is stamped one second after
                                    // sessionDate, the captured session start.
                                    end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(i == 0
                                            ? MethodCollectionUtil.StringToDate(sessionDate)
                                            : MethodCollectionUtil.StringToDate(end_time), 1));
                                    if (actions.get(index).getSportType() == 2) {
                                        db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                                strengthIds.get(i), end_time, actions.get(index).getUnitCode(), actions.get(index).isLeftRight(), true,
                                                actions.get(index).getSportId(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                                        for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                            end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                            if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                                String sportGroupId = UUID.randomUUID().toString().toUpperCase();
                                                if (actions.get(index).getUnitCode().equals("1")) {
                                                    db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{
                                                            sportGroupId, end_time,
                                                            actions.get(index).getStrengthActions().get(j).isDone(),
                                                            actions.get(index).getStrengthActions().get(j).getNumber(),
                                                            actions.get(index).getStrengthActions().get(j).getWeightLeft(),
                                                            actions.get(index).getStrengthActions().get(j).getWeightRight(),
                                                            strengthIds.get(i),
                                                            actions.get(index).getStrengthActions().get(j).getRestTime(),
                                                            actions.get(index).getStrengthActions().get(j).getRpe(),
                                                            actions.get(index).getStrengthActions().get(j).getStatus()});
                                                } else {
                                                    db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{
                                                            sportGroupId, end_time,
                                                            actions.get(index).getStrengthActions().get(j).isDone(),
                                                            actions.get(index).getStrengthActions().get(j).getNumber(),
                                                            Float.parseFloat(actions.get(index).getStrengthActions().get(j).getWeightLeft()) / 2.2046f,
                                                            Float.parseFloat(actions.get(index).getStrengthActions().get(j).getWeightRight()) / 2.2046f,
                                                            strengthIds.get(i),
                                                            actions.get(index).getStrengthActions().get(j).getRestTime(),
                                                            actions.get(index).getStrengthActions().get(j).getRpe(),
                                                            actions.get(index).getStrengthActions().get(j).getStatus()});
                                                }
                                            }
                                        }
                                    } else if (actions.get(index).getSportType() == 1) {
                                        db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                                strengthIds.get(i), end_time, actions.get(index).getUnitCode(), true,
                                                actions.get(index).getSportId(), actions.get(index).isLeftRight(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                                        for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                            end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                            if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                                db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", new Object[]{
                                                        UUID.randomUUID().toString().toUpperCase(), end_time,
                                                        actions.get(index).getStrengthActions().get(j).isDone(),
                                                        actions.get(index).getStrengthActions().get(j).getWeight(),
                                                        actions.get(index).getStrengthActions().get(j).getSportTime(),
                                                        strengthIds.get(i),
                                                        actions.get(index).getStrengthActions().get(j).getRestTime(),
                                                        actions.get(index).getStrengthActions().get(j).getRpe(),
                                                        actions.get(index).getStrengthActions().get(j).getStatus()});
                                            }
                                        }
                                    } else if (actions.get(index).getSportType() == 3) {
                                        db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                                strengthIds.get(i), end_time, actions.get(index).getUnitCode(), true,
                                                actions.get(index).getSportId(), actions.get(index).isLeftRight(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                                        for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                            end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                            if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                                db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{
                                                        UUID.randomUUID().toString().toUpperCase(), end_time,
                                                        actions.get(index).getStrengthActions().get(j).isDone(),
                                                        actions.get(index).getStrengthActions().get(j).getNumber(),
                                                        strengthIds.get(i),
                                                        actions.get(index).getStrengthActions().get(j).getRestTime(),
                                                        actions.get(index).getStrengthActions().get(j).getRpe(),
                                                        actions.get(index).getStrengthActions().get(j).getStatus()});
                                            }
                                        }
                                    } else if (actions.get(index).getSportType() == 4) {
                                        db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                                strengthIds.get(i), end_time, actions.get(index).getUnitCode(), true,
                                                actions.get(index).getSportId(), actions.get(index).isLeftRight(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                                        for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                            end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                            if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                                db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{
                                                        UUID.randomUUID().toString().toUpperCase(), end_time,
                                                        actions.get(index).getStrengthActions().get(j).isDone(),
                                                        actions.get(index).getStrengthActions().get(j).getSportTime(),
                                                        strengthIds.get(i),
                                                        actions.get(index).getStrengthActions().get(j).getRestTime(),
                                                        actions.get(index).getStrengthActions().get(j).getRpe(),
                                                        actions.get(index).getStrengthActions().get(j).getStatus()});
                                            }
                                        }
                                    }
                                }
                                // Both branches run the same update, giving the plan its new id
                                // list, name, remark and change time.
                                if (entryMode.equals("initial")) {
                                    db.execSQL("update trainprogram set changetime=? ,sportitemid=?,name=?,remark=? where onlyoneid=?", new Object[]{
                                            startTime, sportItemIds.substring(1), alertText, hisRemark, programId});
                                } else {
                                    db.execSQL("update trainprogram set changetime=? ,sportitemid=?,name=?,remark=? where onlyoneid=?", new Object[]{
                                            startTime, sportItemIds.substring(1), alertText, hisRemark, programId});
                                }
                                // The plan copy steps one second per row from startTime, and every
                                // set is written with isdo false.
                                String ss = startTime;
                                for (int i = 0; i < actions.size(); i++) {
                                    ss = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(ss), 1));
                                    if (actions.get(i).getSportType() == 2) {
                                        db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                                strings[i], ss, actions.get(i).getUnitCode(), actions.get(i).isLeftRight(), false,
                                                actions.get(i).getSportId(), actions.get(i).getRestTime(), actions.get(i).isAutoRest()});
                                        for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                            ss = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(ss), 1));
                                            String uuid2 = UUID.randomUUID().toString().toUpperCase();
                                            if (actions.get(i).getUnitCode().equals("1")) {
                                                db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{
                                                        uuid2, ss, false,
                                                        actions.get(i).getStrengthActions().get(j).getNumber(),
                                                        actions.get(i).getStrengthActions().get(j).getWeightLeft(),
                                                        actions.get(i).getStrengthActions().get(j).getWeightRight(),
                                                        strings[i],
                                                        actions.get(i).getStrengthActions().get(j).getRestTime(),
                                                        actions.get(i).getStrengthActions().get(j).getRpe(),
                                                        actions.get(i).getStrengthActions().get(j).getStatus()});
                                            } else {
                                                db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{
                                                        uuid2, ss, false,
                                                        actions.get(i).getStrengthActions().get(j).getNumber(),
                                                        Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft()) / 2.2046f,
                                                        Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightRight()) / 2.2046f,
                                                        strings[i],
                                                        actions.get(i).getStrengthActions().get(j).getRestTime(),
                                                        actions.get(i).getStrengthActions().get(j).getRpe(),
                                                        actions.get(i).getStrengthActions().get(j).getStatus()});
                                            }
                                        }
                                    } else if (actions.get(i).getSportType() == 1) {
                                        db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                                strings[i], ss, actions.get(i).getUnitCode(), false,
                                                actions.get(i).getSportId(), actions.get(i).isLeftRight(), actions.get(i).getRestTime(), actions.get(i).isAutoRest()});
                                        for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                            ss = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(ss), 1));
                                            db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", new Object[]{
                                                    UUID.randomUUID().toString().toUpperCase(), ss, false,
                                                    actions.get(i).getStrengthActions().get(j).getWeight(),
                                                    actions.get(i).getStrengthActions().get(j).getSportTime(),
                                                    strings[i],
                                                    actions.get(i).getStrengthActions().get(j).getRestTime(),
                                                    actions.get(i).getStrengthActions().get(j).getRpe(),
                                                    actions.get(i).getStrengthActions().get(j).getStatus()});
                                        }
                                    } else if (actions.get(i).getSportType() == 3) {
                                        db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                                strings[i], ss, actions.get(i).getUnitCode(), false,
                                                actions.get(i).getSportId(), actions.get(i).isLeftRight(), actions.get(i).getRestTime(), actions.get(i).isAutoRest()});
                                        for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                            ss = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(ss), 1));
                                            db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{
                                                    UUID.randomUUID().toString().toUpperCase(), ss, false,
                                                    actions.get(i).getStrengthActions().get(j).getNumber(),
                                                    strings[i],
                                                    actions.get(i).getStrengthActions().get(j).getRestTime(),
                                                    actions.get(i).getStrengthActions().get(j).getRpe(),
                                                    actions.get(i).getStrengthActions().get(j).getStatus()});
                                        }
                                    } else if (actions.get(i).getSportType() == 4) {
                                        db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                                strings[i], ss, actions.get(i).getUnitCode(), false,
                                                actions.get(i).getSportId(), actions.get(i).isLeftRight(), actions.get(i).getRestTime(), actions.get(i).isAutoRest()});
                                        for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                            ss = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(ss), 1));
                                            db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{
                                                    UUID.randomUUID().toString().toUpperCase(), ss, false,
                                                    actions.get(i).getStrengthActions().get(j).getSportTime(),
                                                    strings[i],
                                                    actions.get(i).getStrengthActions().get(j).getRestTime(),
                                                    actions.get(i).getStrengthActions().get(j).getRpe(),
                                                    actions.get(i).getStrengthActions().get(j).getStatus()});
                                        }
                                    }
                                }
                                if (db != null) {
                                    db.close();
                                }
                                // Only the WeekPlan entry point is notified on this path.
                                if (enterWay.equals("WeekPlan")) {
                                    AppDataManager.HiitUpdateListener hiitPlanCompleteListener = AppDataManager.getInstance().getHiitUpdateListener();
                                    if (hiitPlanCompleteListener != null) {
                                        hiitPlanCompleteListener.onUpdate(MethodCollectionUtil.getTrainPlanChangeTime(database, programId));
                                    }
                                }
                            }
                            // The refresh hooks are called from this background thread, each only
                            // when registered; the title hook receives "Update".
                            AppRegistry.ListRefreshHandler pullRefreshListener = AppRegistry.getInstance().getListRefreshHandler();
                            if (pullRefreshListener != null) {
                                pullRefreshListener.onRefresh();
                            }
                            AppRegistry.PullRefreshHandler pullRefreshHandler = AppRegistry.getInstance().getPullRefreshHandler();
                            if (pullRefreshHandler != null) {
                                pullRefreshHandler.onRefresh();
                            }
                            AppRegistry.TitleHandler titleHandler = AppRegistry.getInstance().getTitleHandler();
                            if (titleHandler != null) {
                                titleHandler.invoke("Update");
                            }
                            AppDataManager.RefreshListener refreshListener = AppDataManager.getInstance().getRefreshListener();
                            if (refreshListener != null) {
                                refreshListener.onRefresh();
                            }
                            AppRegistry.SyncAction syncActionHandler = AppRegistry.getInstance().getSyncAction();
                            if (syncActionHandler != null) {
                                syncActionHandler.invoke();
                            }
                            AppRegistry.StartAction dataLoadHandler = AppRegistry.getInstance().getStartAction();
                            if (dataLoadHandler != null) {
                                dataLoadHandler.invoke();
                            }
                            AppRegistry.OpenAction statsRefreshHandler = AppRegistry.getInstance().getOpenAction();
                            if (statsRefreshHandler != null) {
                                statsRefreshHandler.invoke();
                            }
                            // When offline, the toast shows the NetworkSyncLater string. When
                            // online, the history is uploaded only if the user is logged in and a
                            // history row was written.
                            if (!SQLiteHelper.getInstance(StartStrengthTrainActivity.this).isNetworkConnected(StartStrengthTrainActivity.this)) {
                                // Toasts must be shown from the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(StartStrengthTrainActivity.this, getString(R.string.NetworkSyncLater), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (UserPreferences.getLoginStatus() == 0
                                    && (historySportItems.length() > 0 ? historySportItems.substring(1) : "").length() > 0) {
                                // The positional history list matches the one in onEditPlan.
                                List<String> list = new ArrayList<String>();
                                list.add(hisId);
                                list.add(UserPreferences.getUuid());
                                list.add(MethodCollectionUtil.getHistoryCreateTime(database, hisId));
                                list.add(MethodCollectionUtil.getHistoryChangeTime(database, hisId));
                                list.add("no");
                                list.add("no");
                                list.add("yes");
                                String encodedName;
                                try {
                                    encodedName = URLEncoder.encode(alertText, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    encodedName = "";
                                }
                                String encodedRemark;
                                try {
                                    encodedRemark = URLEncoder.encode(hisRemark, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    encodedRemark = "";
                                }
                                list.add(encodedName);
                                list.add(encodedRemark);
                                list.add("");
                                list.add(String.valueOf(s));
                                // The weight is sent with one decimal through formatDecimal.
                                list.add(formatDecimal(hisWeight));
                                list.add(MethodCollectionUtil.changeHistoryDataToJson(database, hisId));
                                list.add(weekProgramId);
                                if (weekProgramId.length() > 0) {
                                    list.add(programId);
                                } else {
                                    list.add("");
                                }
                                list.add("0");
                                uploadHistory(list);
                            }
                        } else {
                            // This branch only writes history, as onUpdatePlan(0) does, and stamps
                            // it from sessionDate.
                            int s;
                            if (timerText.getText().toString().split(":").length < 3) {
                                s = Integer.parseInt(timerText.getText().toString().split(":")[0]) * 60 + Integer.parseInt(timerText.getText().toString().split(":")[1]);
                            } else {
                                s = Integer.parseInt(timerText.getText().toString().split(":")[0]) * 3600 + Integer.parseInt(timerText.getText().toString().split(":")[1]) * 60 + Integer.parseInt(timerText.getText().toString().split(":")[2]);
                            }
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                            String end_time = simpleDateFormat.format(new Date());
                            String alertText = nameEditText.getText().toString();
                            if (alertText == null || alertText.length() == 0) {
                                alertText = getString(R.string.NewTrainingName);
                            }
                            String hisId = UUID.randomUUID().toString().toUpperCase();
                            String hisRemark = focusEditText.getText().toString();
                            float hisWeight = 0.0f;
                            // The history weight is summed from done type-2 sets as on the other
                            // paths.
                            for (int i = 0; i < actions.size(); i++) {
                                if (actions.get(i).getSportType() == 2) {
                                    if (actions.get(i).getUnitCode().equals("1")) {
                                        if (actions.get(i).isLeftRight()) {
                                            for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                                if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                                    hisWeight = hisWeight + (Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                            + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightRight()))
                                                            * actions.get(i).getStrengthActions().get(j).getNumber();
                                                }
                                            }
                                        } else {
                                            for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                                if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                                    hisWeight = hisWeight + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                            * actions.get(i).getStrengthActions().get(j).getNumber();
                                                }
                                            }
                                        }
                                    } else if (actions.get(i).isLeftRight()) {
                                        for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                            if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                                hisWeight = hisWeight + (Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                        + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightRight()))
                                                        * actions.get(i).getStrengthActions().get(j).getNumber() / 2.2046f;
                                            }
                                        }
                                    } else {
                                        for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                            if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                                hisWeight = hisWeight + Float.parseFloat(actions.get(i).getStrengthActions().get(j).getWeightLeft())
                                                        * actions.get(i).getStrengthActions().get(j).getNumber() / 2.2046f;
                                            }
                                        }
                                    }
                                }
                            }
                            String sportItemIds = "";
                            for (int i = 0; i < actions.size(); i++) {
                                sportItemIds = sportItemIds + "&" + UUID.randomUUID().toString().toUpperCase();
                            }
                            String[] strings = sportItemIds.substring(1).split("&");
                            SQLiteDatabase db = sqliteHelper.getReadableDatabase();
                            String doneItemIds = "";
                            for (int i = 0; i < actions.size(); i++) {
                                for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                    if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                        doneItemIds = doneItemIds + "&" + strings[i];
                                        break;
                                    }
                                }
                            }
                            // strengthIds and l pair each history item id with the index of its
                            // action.
                            List<String> strengthIds = new ArrayList<>();
                            List<Integer> l = new ArrayList<>();
                            String historySportItems = "";
                            for (int i = 0; i < actions.size(); i++) {
                                for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                    if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                        String uuid3 = UUID.randomUUID().toString().toUpperCase();
                                        historySportItems = historySportItems + "&" + uuid3;
                                        strengthIds.add(uuid3);
                                        l.add(i);
                                        break;
                                    }
                                }
                            }
                            // A history row is written only when some set is done.
                            if (historySportItems.length() > 0) {
                                if (weekProgramId.length() > 0) {
                                    db.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                            new Object[]{s, end_time, end_time, "yes", alertText, hisId, hisRemark, hisWeight,
                                                    historySportItems.substring(1), "no", "-1", weekProgramId, programId, "0"});
                                } else {
                                    db.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                            new Object[]{s, end_time, end_time, "yes", alertText, hisId, hisRemark, hisWeight,
                                                    historySportItems.substring(1), "no", "-1", "", "", "0"});
                                }
                            }
                            // The timestamps start one second after sessionDate and step one
                            // second per item and per set slot.
                            for (int i = 0; i < l.size(); i++) {
                                end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(i == 0
                                        ? MethodCollectionUtil.StringToDate(sessionDate)
                                        : MethodCollectionUtil.StringToDate(end_time), 1));
                                int index = l.get(i);
                                if (actions.get(index).getSportType() == 2) {
                                    db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                            strengthIds.get(i), end_time, actions.get(index).getUnitCode(), actions.get(index).isLeftRight(), true,
                                            actions.get(index).getSportId(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                                    for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                        end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                        if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                            String sportGroupId = UUID.randomUUID().toString().toUpperCase();
                                            if (actions.get(index).getUnitCode().equals("1")) {
                                                db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{
                                                        sportGroupId, end_time,
                                                        actions.get(index).getStrengthActions().get(j).isDone(),
                                                        actions.get(index).getStrengthActions().get(j).getNumber(),
                                                        actions.get(index).getStrengthActions().get(j).getWeightLeft(),
                                                        actions.get(index).getStrengthActions().get(j).getWeightRight(),
                                                        strengthIds.get(i),
                                                        actions.get(index).getStrengthActions().get(j).getRestTime(),
                                                        actions.get(index).getStrengthActions().get(j).getRpe(),
                                                        actions.get(index).getStrengthActions().get(j).getStatus()});
                                            } else {
                                                db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{
                                                        sportGroupId, end_time,
                                                        actions.get(index).getStrengthActions().get(j).isDone(),
                                                        actions.get(index).getStrengthActions().get(j).getNumber(),
                                                        Float.parseFloat(actions.get(index).getStrengthActions().get(j).getWeightLeft()) / 2.2046f,
                                                        Float.parseFloat(actions.get(index).getStrengthActions().get(j).getWeightRight()) / 2.2046f,
                                                        strengthIds.get(i),
                                                        actions.get(index).getStrengthActions().get(j).getRestTime(),
                                                        actions.get(index).getStrengthActions().get(j).getRpe(),
                                                        actions.get(index).getStrengthActions().get(j).getStatus()});
                                            }
                                        }
                                    }
                                } else if (actions.get(index).getSportType() == 1) {
                                    db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                            strengthIds.get(i), end_time, actions.get(index).getUnitCode(), true,
                                            actions.get(index).getSportId(), actions.get(index).isLeftRight(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                                    for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                        end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                        if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                            db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", new Object[]{
                                                    UUID.randomUUID().toString().toUpperCase(), end_time,
                                                    actions.get(index).getStrengthActions().get(j).isDone(),
                                                    actions.get(index).getStrengthActions().get(j).getWeight(),
                                                    actions.get(index).getStrengthActions().get(j).getSportTime(),
                                                    strengthIds.get(i),
                                                    actions.get(index).getStrengthActions().get(j).getRestTime(),
                                                    actions.get(index).getStrengthActions().get(j).getRpe(),
                                                    actions.get(index).getStrengthActions().get(j).getStatus()});
                                        }
                                    }
                                } else if (actions.get(index).getSportType() == 3) {
                                    db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                            strengthIds.get(i), end_time, actions.get(index).getUnitCode(), true,
                                            actions.get(index).getSportId(), actions.get(index).isLeftRight(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                                    for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                        end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                        if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                            db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{
                                                    UUID.randomUUID().toString().toUpperCase(), end_time,
                                                    actions.get(index).getStrengthActions().get(j).isDone(),
                                                    actions.get(index).getStrengthActions().get(j).getNumber(),
                                                    strengthIds.get(i),
                                                    actions.get(index).getStrengthActions().get(j).getRestTime(),
                                                    actions.get(index).getStrengthActions().get(j).getRpe(),
                                                    actions.get(index).getStrengthActions().get(j).getStatus()});
                                        }
                                    }
                                } else if (actions.get(index).getSportType() == 4) {
                                    db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                            strengthIds.get(i), end_time, actions.get(index).getUnitCode(), true,
                                            actions.get(index).getSportId(), actions.get(index).isLeftRight(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                                    for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                        end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                        if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                            db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{
                                                    UUID.randomUUID().toString().toUpperCase(), end_time,
                                                    actions.get(index).getStrengthActions().get(j).isDone(),
                                                    actions.get(index).getStrengthActions().get(j).getSportTime(),
                                                    strengthIds.get(i),
                                                    actions.get(index).getStrengthActions().get(j).getRestTime(),
                                                    actions.get(index).getStrengthActions().get(j).getRpe(),
                                                    actions.get(index).getStrengthActions().get(j).getStatus()});
                                        }
                                    }
                                }
                            }
                            if (db != null) {
                                db.close();
                            }
                            AppRegistry.ListRefreshHandler pullRefreshListener = AppRegistry.getInstance().getListRefreshHandler();
                            if (pullRefreshListener != null) {
                                pullRefreshListener.onRefresh();
                            }
                            AppRegistry.PullRefreshHandler pullRefreshHandler = AppRegistry.getInstance().getPullRefreshHandler();
                            if (pullRefreshHandler != null) {
                                pullRefreshHandler.onRefresh();
                            }
                            AppRegistry.TitleHandler titleHandler = AppRegistry.getInstance().getTitleHandler();
                            if (titleHandler != null) {
                                // The title hook receives "Keep" on this path.
                                titleHandler.invoke("Keep");
                            }
                            AppDataManager.RefreshListener refreshListener = AppDataManager.getInstance().getRefreshListener();
                            if (refreshListener != null) {
                                refreshListener.onRefresh();
                            }
                            AppRegistry.OpenAction statsRefreshHandler = AppRegistry.getInstance().getOpenAction();
                            if (statsRefreshHandler != null) {
                                statsRefreshHandler.invoke();
                            }
                            // When offline, a fixed message is toasted on the main thread; when
                            // online, the history is uploaded as in the branch above.
                            if (!SQLiteHelper.getInstance(StartStrengthTrainActivity.this).isNetworkConnected(StartStrengthTrainActivity.this)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(StartStrengthTrainActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (UserPreferences.getLoginStatus() == 0 && historySportItems.length() > 0) {
                                // The positional history list uses the same layout as on the other
                                // paths.
                                List<String> list = new ArrayList<String>();
                                list.add(hisId);
                                list.add(UserPreferences.getUuid());
                                list.add(MethodCollectionUtil.getHistoryCreateTime(database, hisId));
                                list.add(MethodCollectionUtil.getHistoryChangeTime(database, hisId));
                                list.add("no");
                                list.add("no");
                                list.add("yes");
                                String encodedName;
                                try {
                                    encodedName = URLEncoder.encode(alertText, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    encodedName = "";
                                }
                                String encodedRemark;
                                try {
                                    encodedRemark = URLEncoder.encode(hisRemark, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    encodedRemark = "";
                                }
                                list.add(encodedName);
                                list.add(encodedRemark);
                                list.add("");
                                list.add(String.valueOf(s));
                                list.add(formatDecimal(hisWeight));
                                list.add(MethodCollectionUtil.changeHistoryDataToJson(database, hisId));
                                list.add(weekProgramId);
                                if (weekProgramId.length() > 0) {
                                    list.add(programId);
                                } else {
                                    list.add("");
                                }
                                list.add("0");
                                uploadHistory(list);
                            }
                        }
                    }
                }).start();
                // The next plan opens on the main thread right away, without waiting for the save
                // thread. nextPlanType must be set, which holds when loadTrainItems found a next
                // plan.
                if (nextPlanType.equals("TRAIN")) {
                    ArrayList<String> list = new ArrayList<>();
                    String sportItemIds = null;
                    // The next plan's sportitem ids are stored joined by "&" and are split into
                    // the list the new screen expects; null leaves the list empty.
                    Cursor cursor = database.query("trainprogram", new String[]{"sportitemid"}, "onlyoneid = ?",
                            new String[]{nextPlanId}, null, null, null);
                    while (cursor.moveToNext()) {
                        sportItemIds = cursor.getString(cursor.getColumnIndex("sportitemid"));
                    }
                    cursor.close();
                    if (sportItemIds != null) {
                        list.addAll(Arrays.asList(sportItemIds.split("&")));
                    }
                    // A strength plan reopens this same screen with the next plan's id, name and
                    // remark, keeping enterWay and the week program id.
                    Intent intent = new Intent();
                    intent.putExtra("EnterWay", enterWay);
                    intent.putExtra("trainPlanId", nextPlanId);
                    intent.putExtra("WeekProgramId", weekProgramId);
                    intent.putExtra("train_name", nextPlanName);
                    intent.putExtra("train_remark", nextPlanRemark);
                    intent.putStringArrayListExtra("train_sport_item_id", list);
                    intent.setClass(StartStrengthTrainActivity.this, StartStrengthTrainActivity.class);
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                } else if (nextPlanType.equals("AEROBIC")) {
                    // Aerobic plans use their own extra names and are started without the resolve
                    // check.
                    Intent intent = new Intent(StartStrengthTrainActivity.this, IndoorAerobicTrainingActivity.class);
                    intent.putExtra("Enter_Way", "WeekPlan");
                    intent.putExtra("AerobicTrainName", nextPlanName);
                    intent.putExtra("AerobicTrainId", nextPlanId);
                    intent.putExtra("Week_ID", weekProgramId);
                    intent.putExtra("Enter_Type", enterWay);
                    startActivity(intent);
                } else if (nextPlanType.equals("HIIT") || nextPlanType.equals("STRETCH")) {
                    Intent intent = new Intent();
                    intent.putExtra("EnterWay", enterWay);
                    intent.putExtra("hiit_plan_id", nextPlanId);
                    intent.putExtra("WeekProgramId", weekProgramId);
                    intent.putExtra("hiit_plan_type", nextPlanType);
                    intent.setClass(StartStrengthTrainActivity.this, StartHiitPlanActivity.class);
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }
                // This screen closes whatever the next plan's type is.
                finish();
            }
        });
        // Opens the timing screen that fits the action type.
        AppDataManager.getInstance().setTimerActionCallback(new AppDataManager.TimerActionListener() {
            @Override
            public void onTimerAction(int actionIndex, int setIndex) {
                // Type 3 goes to the interval screen with all of its sets, and types 1 and 4 go to
                // the countdown screen for one set. Type 2 opens nothing.
                int actionType = actions.get(actionIndex).getSportType();
                if (actionType == 3) {
                    timeTrainingActionIndex = actionIndex;
                    activeExerciseIndex = actionIndex;
                    activeSetIndex = setIndex;
                    // For each set, TimeData gets the number, RestTimeData the action's rest time,
                    // ActualRestTimeData the set's own rest time, and IsDoData "true" or "false".
                    ArrayList<Integer> timeList = new ArrayList<>();
                    ArrayList<Integer> restTimeList = new ArrayList<>();
                    ArrayList<Integer> actualRestTimeList = new ArrayList<>();
                    ArrayList<String> doneList = new ArrayList<>();
                    if (actions.get(actionIndex).getStrengthActions() != null) {
                        int size = actions.get(actionIndex).getStrengthActions().size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                timeList.add(actions.get(actionIndex).getStrengthActions().get(i).getNumber());
                                restTimeList.add(actions.get(actionIndex).getRestTime());
                                actualRestTimeList.add(actions.get(actionIndex).getStrengthActions().get(i).getRestTime());
                                doneList.add(String.valueOf(actions.get(actionIndex).getStrengthActions().get(i).isDone()));
                            }
                        }
                    }
                    Intent intent = new Intent(StartStrengthTrainActivity.this, TimeTrainingActivity.class);
                    intent.putExtra("NameData", actions.get(actionIndex).getActionName());
                    intent.putIntegerArrayListExtra("TimeData", timeList);
                    intent.putIntegerArrayListExtra("RestTimeData", restTimeList);
                    intent.putIntegerArrayListExtra("ActualRestTimeData", actualRestTimeList);
                    intent.putStringArrayListExtra("IsDoData", doneList);
                    intent.putExtra("IfAutoRest", actions.get(actionIndex).isAutoRest());
                    startActivity(intent);
                } else if (actionType == 4 || actionType == 1) {
                    reckonActionIndex = actionIndex;
                    reckonSetIndex = setIndex;
                    // The set's own time is the countdown length, and the result arrives in
                    // onReckonFinished.
                    int totalTime = actions.get(actionIndex).getStrengthActions().get(setIndex).getSportTime();
                    String actionName = actions.get(actionIndex).getActionName();
                    Intent intent = new Intent(StartStrengthTrainActivity.this, ReckonTimeTrainingActivity.class);
                    intent.putExtra("TotalTime", totalTime);
                    intent.putExtra("ActionName", actionName);
                    startActivity(intent);
                }
            }
        });
        AppDataManager.getInstance().setReckonTimeCallback(new AppDataManager.ReckonTimeListener() {
            @Override
            public void onReckonFinished(int seconds) {
                // The set is marked done with the reported seconds, the clock starts if needed,
                // and inputMode 1 makes onTimeRecorded write to the reckon pair.
                actions.get(reckonActionIndex).getStrengthActions().get(reckonSetIndex).setDone(true);
                actions.get(reckonActionIndex).getStrengthActions().get(reckonSetIndex).setSportTime(seconds);
                actionAdapter.notifyDataSetChanged();
                if (!hasActions) {
                    startTimer();
                    addImage.setVisibility(View.GONE);
                    hasActions = true;
                }
                inputMode = 1;
                intermittentActionIndex = reckonActionIndex;
                // With auto rest on and a non-zero rest time, the rest countdown opens as in
                // onSelect; otherwise the set stays marked done.
                if (actions.get(reckonActionIndex).isAutoRest() && actions.get(reckonActionIndex).getRestTime() != 0) {
                    intermittentDialog = new IntermittentTimingDialog();
                    intermittentDialog.setCancelable(false);
                    intermittentDialog.setListener(StartStrengthTrainActivity.this);
                    if (getSupportFragmentManager() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("Rest_time", actions.get(reckonActionIndex).getRestTime());
                        bundle.putString("Enter_way", "StartTraining");
                        UserPreferences.setIntervalTime(actions.get(reckonActionIndex).getRestTime());
                        intermittentDialog.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().add(intermittentDialog, IntermittentTimingDialog.class.getSimpleName()).commitAllowingStateLoss();
                    }
                } else {
                    actions.get(reckonActionIndex).getStrengthActions().get(reckonSetIndex).setDone(true);
                    actionAdapter.notifyDataSetChanged();
                }
            }
        });
        AppDataManager.getInstance().setTimerUpdateCallback(new AppDataManager.TimerUpdateListener() {
            @Override
            public void onTimerUpdate(int seconds, String timeText) {
                // The clock continues from the reported seconds on the next tick, and the text is
                // kept for the start-time dialog.
                elapsedSeconds = seconds;
                lastTimerValue = timeText;
                timerText.setText(MethodCollectionUtil.formatTimeToStr(elapsedSeconds));
            }
        });
        AppDataManager.getInstance().setActionLongClickCallback(new AppDataManager.ActionLongClickListener() {
            @Override
            public void onLongClick() {
                // The current action order, as sport ids, is sent to the sequencing dialog; the
                // new order comes back through onOrderChanged.
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < actions.size(); i++) {
                    list.add(actions.get(i).getSportId());
                }
                actionSequencingDialog = new ActionSequencingDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("ActionIdList", list);
                    actionSequencingDialog.setArguments(bundle);
                    actionSequencingDialog.show(getSupportFragmentManager(), "ActionSequencingDialog");
                }
            }
        });
        // Reorders the actions to follow the given list of action ids.
        AppDataManager.getInstance().setActionOrderCallback(new AppDataManager.ActionOrderListener() {
            @Override
            public void onOrderChanged(List<String> list) {
                List<TrainItem> sortedList = new ArrayList<>();
                // Each id in turn moves the first remaining action with that sport id into
                // sortedList, so duplicate ids are matched in order. The list passed in is emptied
                // as it is read.
                if (actions.size() == list.size()) {
                    while (list.size() > 0) {
                        for (int i = 0; i < actions.size(); i++) {
                            String sportId = actions.get(i).getSportId();
                            TrainItem item = actions.get(i);
                            if (list.get(0).equals(sportId)) {
                                sortedList.add(item);
                                actions.remove(i);
                                break;
                            }
                        }
                        list.remove(0);
                    }
                }
                actions.clear();
                actions.addAll(sortedList);
                // The refresh goes through uiHandler message 3, so it runs on the main thread.
                Message message = new Message();
                message.what = 3;
                uiHandler.sendMessage(message);
            }
        });
    }


    /**
     * Starts a timer that sends the current tick message once per second while ticking is enabled.
     */
    private void startTimer() {
        // Each call creates a new Timer and stores it here, replacing the previous reference, and
        // finishTimer cancels only the stored Timer. hasActions and the add image's visibility are
        // what keep the callers from starting it twice.
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {

                // Ticks are sent only while isFirstLaunch is true; the Timer keeps running either
                // way.
                if (isFirstLaunch) {
                    Message message = new Message();
                    message.what = currentIndex2;
                    uiHandler.sendMessage(message);
                }
            }
        };

        if (timer != null) {
            // The first tick comes one second after the start and then every second at a fixed
            // rate, so late runs are caught up rather than skipped.
            timer.scheduleAtFixedRate(timerTask, 1000, 1000);
        }
    }

    /**
     * Cancels the timer and its scheduled tasks.
     */
    private void finishTimer() {
        if (timer != null) {
            // Cancelling ends the scheduled task; a tick already sent to the handler may still be
            // handled. A cancelled Timer cannot be scheduled again, which is why startTimer
            // creates a new one.
            timer.cancel();
        }
    }


    /**
     * Inserts or updates the training plan record from the given row data, and marks it as uploaded in the local database when appropriate.
     */
    private void saveTrainProgram(List<String> planData) {


        List<String> mList = planData;
        // A plan that already exists on the server is updated, and a new one is inserted. In both
        // cases a result of "1" marks the local row of programId as uploaded, but only for
        // customize plans.
        if (DBUtil.judgeProgramIsExist(UserPreferences.getUuid(), mList.get(0)) != null) {
            String result = DBUtil.updateTrianProgram(mList);
            if (result.equals("1") && entryMode.equals("customize")) {
                SQLiteInstrumentation.execSQL(database, "update trainprogram set upload=? where onlyoneid=?", new String[]{"1", programId});
            }

        } else {
            String result = DBUtil.insertTrianProgram(mList);
            if (result.equals("1") && entryMode.equals("customize")) {
                SQLiteInstrumentation.execSQL(database, "update trainprogram set upload=? where onlyoneid=?", new String[]{"1", programId});
            }
        }

    }


    /**
     * Persists the edited increase/decrease values for all displayed actions to the local database and, when possible, syncs them to the server.
     */
    private void saveSportChanges() {

        int listSize = actions.size();
        if (listSize > 0) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("GMT+08"));

            // One change time is shared by every action written in this pass.
            String changeTime = df.format(new Date());
            for (int i = 0; i < listSize; i++) {
                String actionId = actions.get(i).getSportId();
                String increase2 = actions.get(i).getIncrease();
                String decrease2 = actions.get(i).getDecrease();

                // Each action's rules are written locally first; the server update follows on a
                // thread of its own per action.
                SQLiteInstrumentation.execSQL(database,
                        "update sportarray set changetime=?,decrease=?,increase=? where onlyoneid=?",
                        new Object[]{changeTime, decrease2, increase2, actionId});

                if (SQLiteHelper.getInstance(StartStrengthTrainActivity.this).isNetworkConnected(StartStrengthTrainActivity.this) &&
                        UserPreferences.getLoginStatus() == 0) {
                    new Thread() {
                        @Override
                        public void run() {
                            String uuid = UserPreferences.getUuid();
                            String sportId = actionId;
                            int tNum = actionId.length();
                            // A standard UUID string has 36 characters, and shorter action ids get
                            // the user uuid in front before the server call.
                            if (tNum < 36) {
                                sportId = uuid + sportId;
                            }
                            DBUtil.updateSportIncreaseAndDecreasInfo(uuid, sportId, changeTime, decrease2, increase2);


                        }
                    }.start();

                }

            }
        }

    }


    /**
     * Menu picks arrive as the item's displayed text and are matched against string resources;
     * text that matches none does nothing.
     */
    @Override
    public void onActionSelected(String actionName, boolean hasSide, int position, String item) {

        // These are stored before dispatch so dialog callbacks can tell which action and side the
        // menu was opened on. position must be a valid index into actions for the branches that
        // read it.
        selectedHasSide = hasSide;
        editExerciseIndex = position;


        // The replacement chosen in the dialog comes back through onActionReplaced, which swaps
        // out the action at editExerciseIndex.
        if (item.equals(getResources().getString(R.string.ReplaceAction))) {

            replacementActionDialog = new ReplacementActionDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Entrance", "start_train_plan");
                replacementActionDialog.setArguments(bundle);
                replacementActionDialog.show(getSupportFragmentManager(), "ReplacementActionDialog");
            }

        } else if (item.equals(getResources().getString(R.string.WeightUnitOption))) {

            weightUnitDialog = new WeightUnitDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Entrance", "start_train_unit");
                // The dialog opens on the action's current weight unit.
                bundle.putString("CurrentUnit", actions.get(editExerciseIndex).getWeightUnit());
                weightUnitDialog.setArguments(bundle);
                weightUnitDialog.show(getSupportFragmentManager(), "WeightUnitDialog");
            }

        } else if (item.equals(getResources().getString(R.string.UnilateralAction)) || item.equals(getResources().getString(R.string.BilateralAction))) {

            // The unilateral and bilateral items open the same dialog, and its answer reaches
            // onToggleUnit.
            unilateralDialog = new UnilateralDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("train_side", hasSide);
                bundle.putString("Entrance", "start_train_plan");
                unilateralDialog.setArguments(bundle);
                unilateralDialog.show(getSupportFragmentManager(), "UnilateralDialog");
            }


        } else if (item.equals(getResources().getString(R.string.RemoveAction))) {

            removeActionDialog = new RemoveActionDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("action_name", actionName);
                // The position goes to the dialog, and a confirmed removal calls onRemove with it.
                bundle.putInt("action_number", position);
                removeActionDialog.setArguments(bundle);
                removeActionDialog.setRemoveListener(this);
                removeActionDialog.show(getSupportFragmentManager(), "RemoveActionDialog");
            }


        } else if (item.equals(getResources().getString(R.string.GroupType))) {


            groupTypeDialog = new GroupTypeDialog();
            if (getSupportFragmentManager() != null) {

                // The dialog receives the action type and its current increase and decrease rules.
                int tag = actions.get(position).getActionType();

                Bundle bundle = new Bundle();
                bundle.putString("EnterWay", "StartTrain");
                bundle.putInt("ActionType", tag);
                bundle.putString("IncrementNum", actions.get(position).getIncrease());
                bundle.putString("DecreasingNum", actions.get(position).getDecrease());
                groupTypeDialog.setArguments(bundle);
                groupTypeDialog.show(getSupportFragmentManager(), "GroupTypeDialog");
            }


        } else if (item.equals(getResources().getString(R.string.ActionUnderstanding))) {

            // Opens the explanation screen for the action's sport id only if the intent resolves;
            // a launch failure returns quietly.
            Intent intent1 = new Intent(StartStrengthTrainActivity.this, ActionUnderstandingActivity.class);
            intent1.putExtra("EnterSportId", actions.get(editExerciseIndex).getSportId());
            if (getPackageManager().resolveActivity(intent1, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    return;
                }
            }


        } else if (item.equals(getResources().getString(R.string.BreakTiming))) {

            // intermittentActionIndex is set so that the rest-setting callbacks change this
            // action. The dialog opens on its current rest time and auto-rest flag.
            intermittentActionIndex = position;
            int intermittentTime = actions.get(position).getRestTime();
            boolean isAutomatic = actions.get(position).isAutoRest();


            intermittentDialog2 = new SettingIntermittentTimingDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("Rest_time", intermittentTime);
                bundle.putBoolean("Auto_rest", isAutomatic);
                bundle.putString("EnterWay", "StartTrain");
                intermittentDialog2.setArguments(bundle);
                intermittentDialog2.show(getSupportFragmentManager(), "SettingIntermittentTimingDialog");
            }


        } else if (item.equals(getResources().getString(R.string.ActionSort))) {


            // Sorting is handed to the registered LongClickListener, if there is one.
            AppDataManager.LongClickListener listener = AppDataManager.getInstance().getLongClickListener();
            if (listener != null) {
                listener.onLongClick();
            }
        }


    }



    /**
     * Dispatches touch events and dismisses the keyboard when the touch ends outside the focused edit text.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before normal dispatch, so flings are recognised even over
        // children that consume touches.
        gestureDetector.onTouchEvent(ev);
        boolean handle = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // For example, while typing in the remark, tapping a button marks the touch as
            // outside, and the keyboard is hidden when the finger lifts.
            hasPendingSave = isTouchOutsideEditText(ev);
            if (hasPendingSave) {
                //获取焦点
                focusedView = getCurrentFocus();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP && hasPendingSave) {
            hideKeyboard(StartStrengthTrainActivity.this);
        }
        return handle;
    }


    /**
     * The rest countdown reports the rest taken. It is stored as the set's rest time and the set
     * is marked completed; out-of-range indices, such as a set removed in the meantime, are
     * skipped without change.
     */
    @Override
    public void onTimeRecorded(int time, String timeString) {
        if (inputMode == 0) {
            if (actions.size() > activeExerciseIndex && actions.get(activeExerciseIndex).getSets().size() > activeSetIndex) {
                actions.get(activeExerciseIndex).getSets().get(activeSetIndex).setRestTime(time);
                actions.get(activeExerciseIndex).getSets().get(activeSetIndex).setCompleted(true);
                actionAdapter.notifyDataSetChanged();
            }

        } else if (inputMode == 1) {
            if (actions.size() > reckonActionIndex && actions.get(reckonActionIndex).getSets().size() > reckonSetIndex) {
                actions.get(reckonActionIndex).getSets().get(reckonSetIndex).setRestTime(time);
                actions.get(reckonActionIndex).getSets().get(reckonSetIndex).setCompleted(true);
                actionAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Once the scroll reaches the top of actionLayout, restLayout moves into extraLayout; below
     * that point it moves back. With a top of 300, scrollY 320 moves it and 100 brings it back.
     */
    @Override
    public void onScrolled(int scrollY) {
        int actionHeight = actionLayout.getTop();

        if (scrollY > 0 && scrollY >= actionHeight) {
            // The parent checks keep the view from being added twice, since a view that already
            // has a parent cannot be added to another.
            if (restLayout.getParent() != extraLayout) {

                actionLayout.removeView(restLayout);
                extraLayout.addView(restLayout);
            }
        } else {
            if (restLayout.getParent() != actionLayout) {

                extraLayout.removeView(restLayout);
                actionLayout.addView(restLayout);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-action result is handled: request 123 from onClick, result code 234, with
        // data present.
        if (data != null && requestCode == 123 && resultCode == 234) {
            // Each returned id becomes a bilateral action with one zeroed set, a 60-second rest
            // and auto rest on; its type, name, rules, body part and muscles are looked up by that
            // id.
            addedActionNames = data.getStringArrayListExtra("add_actions");

            if (addedActionNames.size() > 0) {
                for (int i = 0; i < addedActionNames.size(); i++) {
                    TrainItem item = new TrainItem();
                    List<TrainItem.StrengthAction> sList = new ArrayList<>();
                    TrainItem.StrengthAction s = new TrainItem.StrengthAction();
                    String sportDetailId = UUID.randomUUID().toString().toUpperCase();
                    // The action gets a fresh id and its set gets a separate one.
                    String onlyOneId = UUID.randomUUID().toString().toUpperCase();

                    s.setCompleted(false);
                    s.setLeftValue("0");
                    s.setRightValue("0");
                    s.setReps(0);
                    s.setRestTime(0);
                    s.setEdited(false);
                    s.setWeight(0);
                    s.setOnlyOneId(sportDetailId);
                    s.setRpe("0");
                    s.setSetType(0);
                    sList.add(s);
                    item.setSets(sList);
                    item.setUnilateral(false);
                    item.setActionType(queryRecordMethod(addedActionNames.get(i)));
                    item.setActionName(queryActionName(addedActionNames.get(i)));

                    item.setActionId(onlyOneId);
                    item.setSportId(addedActionNames.get(i));
                    item.setRestTime(60);
                    item.setAutoRest(true);
                    item.setIncrease(MethodCollectionUtil.getActionIncrease(database, addedActionNames.get(i)));
                    item.setDecrease(MethodCollectionUtil.getActionDecrease(database, addedActionNames.get(i)));
                    String bodyPart = MethodCollectionUtil.getActionBodyPart(database, addedActionNames.get(i));
                    item.setBodyPart(bodyPart);

                    String getMainMuscleId = MethodCollectionUtil.getActionMainMuscleId(database, addedActionNames.get(i));

                    item.setMainMuscleId(getMainMuscleId);
                    String getMainMuscleIdId = MethodCollectionUtil.getActionMainMuscleId(database, getMainMuscleId);
                    item.setMuscleGroupId(getMainMuscleIdId);


                    // New actions take the user's unit: "1" stays "1", and any other setting
                    // becomes "2".
                    if (UserPreferences.getDanwei().equals("1")) {
                        item.setWeightUnit("1");
                    } else {
                        item.setWeightUnit("2");
                    }
                    actions.add(item);
                    actionAdapter.notifyDataSetChanged();
                    updateTotals();

                }

                // If the add image is still showing, no clock is running yet, so adding actions
                // starts it.
                if (addImage.getVisibility() == View.VISIBLE) {
                    startTimer();
                    hasActions = true;

                    addImage.setVisibility(View.GONE);
                }
            }


        }

    }

    /**
     * Handles taps for adding actions, starting the timer, finishing the session, and editing the start time.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The add image starts the clock and hides itself.
            case R.id.StartTimeImageView: {



                startTimer();
                hasActions = true;

                addImage.setVisibility(View.GONE);
                break;
            }

            case R.id.add_action_text: {


                // Request code 123 is the value onActivityResult checks for.
                Intent intent = new Intent(StartStrengthTrainActivity.this, AddTrainActionActivity.class);
                intent.putExtra("add_train_action", "start_training_activity");
                intent.putExtra("enter_way", "Add");
                startActivityForResult(intent, 123);

                break;
            }

            case R.id.finish_text: {

                if (actions.size() == exerciseDetails.size()) {

                    for (int i = 0; i < actions.size(); i++) {

                        if (actions.get(i).getSets() != null && exerciseDetails.get(i).getSets() != null && actions.get(i).getSets().size() == exerciseDetails.get(i).getSets().size()
                                && actions.get(i).isAutoRest() == exerciseDetails.get(i).isAutoRest()
                                && actions.get(i).getRestTime() == exerciseDetails.get(i).getRestTime()
                                && actions.get(i).getWeightUnit().equals(exerciseDetails.get(i).getWeightUnit())
                                && actions.get(i).isUnilateral() == exerciseDetails.get(i).isUnilateral()
                                && actions.get(i).getActionType() == exerciseDetails.get(i).getActionType()
                                && actions.get(i).getMainMuscleId().equals(exerciseDetails.get(i).getMainMuscleId())
                                && actions.get(i).getIncrease().equals(exerciseDetails.get(i).getIncrease())
                                && actions.get(i).getActionName().equals(exerciseDetails.get(i).getActionName())
                                && actions.get(i).getSportId().equals(exerciseDetails.get(i).getSportId())
                                && actions.get(i).getActionId().equals(exerciseDetails.get(i).getSportId())) {

                            for (int j = 0; j < actions.get(i).getSets().size(); j++) {
                                if (actions.get(i).getSets().get(j).getWeight() == exerciseDetails.get(i).getSets().get(j).getWeight()
                                        && actions.get(i).getSets().get(j).isCompleted() == exerciseDetails.get(i).getSets().get(j).isCompleted()
                                        && actions.get(i).getSets().get(j).isEdited() == exerciseDetails.get(i).getSets().get(j).isEdited()
                                        && actions.get(i).getSets().get(j).getOnlyOneId().equals(exerciseDetails.get(i).getSets().get(j).getOnlyOneId())
                                        && actions.get(i).getSets().get(j).getReps() == exerciseDetails.get(i).getSets().get(j).getReps()
                                        && actions.get(i).getSets().get(j).getDuration() == exerciseDetails.get(i).getSets().get(j).getDuration()
                                        && actions.get(i).getSets().get(j).getLeftValue().equals(exerciseDetails.get(i).getSets().get(j).getLeftValue())
                                        && actions.get(i).getSets().get(j).getRightValue().equals(exerciseDetails.get(i).getSets().get(j).getRightValue())) {
                                    actions.get(i).getSets().get(j).getRestTime();
                                    exerciseDetails.get(i).getSets().get(j).getRestTime();
                                }
                            }
                        }
                    }
                }




                // Counts the completed sets. With none, the cancel dialog opens, and its onConfirm
                // with 11111 closes the screen.
                int numberCheck = 0;
                for (int i = 0; i < actions.size(); i++) {
                    for (int j = 0; actions.get(i).getSets() != null && j < actions.get(i).getSets().size(); j++) {

                        if (actions.get(i).getSets().get(j).isCompleted()) {
                            numberCheck++;
                        }


                    }


                }

                if (numberCheck == 0) {

                    cancelDialogRef = new CancelTainingDialog();
                    if (getSupportFragmentManager() != null) {
                        cancelDialogRef.setCancelListener(StartStrengthTrainActivity.this);
                        cancelDialogRef.show(getSupportFragmentManager(), "CancelTainingDialog");
                    }


                } else {

                    // Null flags count as "no".
                    if (autoStartNext == null) {
                        autoStartNext = "no";
                    }
                    if (finishState == null) {
                        finishState = "no";
                    }

                    // The finish dialog shows when isfolder is "yes" or autostartnext is not
                    // "yes". Otherwise the next-plan dialog shows if a next plan was found, and
                    // the finish dialog if not; for example, isfolder "no", autostartnext "yes"
                    // and a next plan give NextPlanDialog.
                    if (finishState.equals("yes") || !autoStartNext.equals("yes")) {

                        finishTrainingDialog = new FinishTrainingDialog();
                        if (getSupportFragmentManager() != null) {

                            Bundle bundle = new Bundle();
                            bundle.putString("Enter_Way", "StartTraining");

                            finishTrainingDialog.setArguments(bundle);
                            finishTrainingDialog.show(getSupportFragmentManager(), "FinishTrainingDialog");
                        }


                    } else {

                        if (nextPlanId != null) {
                            nextPlanDialog = new NextPlanDialog();

                            if (getSupportFragmentManager() != null) {

                                Bundle bundle = new Bundle();
                                bundle.putString("Enter_Way", "StartTraining");
                                nextPlanDialog.setArguments(bundle);
                                nextPlanDialog.show(getSupportFragmentManager(), "NextPlanDialog");
                            }

                        } else {
                            finishTrainingDialog = new FinishTrainingDialog();
                            if (getSupportFragmentManager() != null) {

                                Bundle bundle = new Bundle();
                                bundle.putString("Enter_Way", "StartTraining");

                                finishTrainingDialog.setArguments(bundle);
                                finishTrainingDialog.show(getSupportFragmentManager(), "FinishTrainingDialog");
                            }
                        }



                    }

                }

                break;
            }

            case R.id.tableView_layout:
            case R.id.start_time_text: {

                // If no time came from onTimerUpdate, the dialog opens on the current time as
                // "yyyy-MM-dd HH:mm" in GMT+08.
                if (lastTimerValue == null) {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    df.setTimeZone(TimeZone.getTimeZone("GMT+08"));

                    lastTimerValue = df.format(new Date());
                }

                startTimeDialog = new StartTimeDialog();
                if (getSupportFragmentManager() != null) {

                    Bundle bundle = new Bundle();
                    bundle.putString("EnterWay", "StartTrain");
                    bundle.putString("SelectDateAndTime", lastTimerValue);
                    startTimeDialog.setArguments(bundle);
                    startTimeDialog.show(getSupportFragmentManager(), "StartTimeDialog");
                }

                break;
            }

        }
    }


    @Override
    @SuppressLint({"ResourceAsColor", "InvalidWakeLockTag"})
    protected void onCreate(Bundle savedInstanceState) {
        // Starts the APM trace for this screen; onCreate ends with the matching end call.
        TraceManager.startActivityTrace(StartStrengthTrainActivity.this.getClass().getName());
        if (savedInstanceState != null) {
            // Saved fragment state is dropped before super.onCreate, so no dialog fragment is
            // recreated on restore. The dialogs here receive their listeners through setters,
            // which a recreated instance would not have.
            if (shouldRemoveFragmentState()) {
                savedInstanceState.remove("android:support:fragments");
            }

        }
        super.onCreate(savedInstanceState);

        // On API 21 and later, the layout extends under the status and navigation bars and the
        // status bar takes the training colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);


            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.colorStartTraining));
        }

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Creates the full wake lock that onResume acquires.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

        setContentView(R.layout.activity_start_strength_train);

        // currentDate is set before initView, because loadTrainItems splits it there.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));

        currentDate = df.format(new Date());


        // database comes from the singleton and stays open, while sqliteHelper is a separate
        // instance used by the save paths.
        database = SQLiteHelper.getInstance(StartStrengthTrainActivity.this).getWritableDatabase();
        sqliteHelper = new SQLiteHelper(StartStrengthTrainActivity.this);


        alarmPlayer = MediaPlayer.create(this, R.raw.admin_ui_sound_beep_21);
        // initView runs before initGestureDetector; dispatchTouchEvent uses gestureDetector from
        // then on.
        initView();

        initGestureDetector();

        // Starts at once and repeats every 100 ms until onDestroy cancels it.
        metricsTimer = new Timer();
        metricsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                uiHandler.sendMessage(message);
            }
        }, 0, 100);
        AppInstrumentation.onActivityCreateEnd();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tick timer and the 100 ms metrics timer are both cancelled.
        finishTimer();
        if (metricsTimer != null) {
            metricsTimer.cancel();
        }


        // Frees the player created in onCreate.
        if (alarmPlayer != null) {
            alarmPlayer.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens the cancel dialog with "way_of_entry" set to "back_button". super.onKeyDown
        // is not called, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            cancelDialogRef = new CancelTainingDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("way_of_entry", "back_button");
                cancelDialogRef.setArguments(bundle);
                cancelDialogRef.setCancelListener(StartStrengthTrainActivity.this);
                cancelDialogRef.show(getSupportFragmentManager(), "CancelTainingDialog");
            }


        }


        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the lock acquired in onResume, so each pause matches the acquire of the resume
        // before it.
        wakeLock.release();
    }



    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(StartStrengthTrainActivity.this.getClass().getName());
        super.onResume();

        // Acquires the full wake lock each time the screen comes to the front.
        wakeLock.acquire();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            // As in onCreate, fragment state is removed so that no dialog is saved.
            if (shouldRemoveFragmentState()) {
                outState.remove("android:support:fragments");
            }

        }
    }

    @Override
    public void onRemove(int index) {
        // The adapter removes the row at index, and the totals are recomputed afterwards.
        actionAdapter.removeItem(index);
        updateTotals();
    }

    @Override
    public void onConfirm(int state) {

        // Only state 11111 closes the screen; any other value leaves it open.
        if (state == 11111) {
            finish();
        }
    }

    /**
     * Returns true here, so both onCreate and onSaveInstanceState drop the fragment state.
     */
    protected boolean shouldRemoveFragmentState() {
        return true;
    }

    @Override
    protected void onRestart() {
        // The APM instrumentation brackets super.onRestart with its begin and end calls.
        AppInstrumentation.onActivityRestartBegin(StartStrengthTrainActivity.this.getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onStart() {
        // The APM instrumentation brackets super.onStart with its begin and end calls.
        AppInstrumentation.onActivityStartBegin(StartStrengthTrainActivity.this.getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

}
