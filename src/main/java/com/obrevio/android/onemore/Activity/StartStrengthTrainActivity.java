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

/**
 * Runs a strength training session: loads each action and its sets from the database, keeps a
 * running timer, shows set, action and volume totals, and slides the list panel on vertical
 * flings. Queries go through SQLiteInstrumentation so the APM instrumentation sees them.
 */
@Instrumented
public class StartStrengthTrainActivity extends AppCompatActivity implements View.OnClickListener,
        TrainingScrollView.OnScrollListener, StartStrengthTrainAdapter.OnActionSelectedListener,
        RemoveActionDialog.ActionRemoveListener, IntermittentTimingDialog.TimeCallback, CancelTainingDialog.CancelListener{
    private RelativeLayout extraLayout,actionLayout;
    private TextView setCountView;
    private RecyclerView actionRecyclerView;
    private RelativeLayout bottomLayout, restLayout;
    private EditText focusEditText;
    private EditText nameEditText;
    private Typeface typeface;
    private ImageView backImage;
    private ImageView addImage;
    private Button cancelButton;
    private Button firstButton;
    private TrainingScrollView scrollView;
    private TextView timerText;
    private TextView countView;
    private TextView volumeView;
    private ImageView bodyPartImage;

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
    private SQLiteHelper sqliteHelper;
    private StartTimeDialog startTimeDialog;
    private WeightUnitDialog weightUnitDialog;


    private UnilateralDialog unilateralDialog;

    private ActionSequencingDialog actionSequencingDialog;

    private GestureDetector gestureDetector;
    private MediaPlayer alarmPlayer;
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    private Timer timer;
    private TimerTask timerTask;

    private int screenHeight;
    private boolean isFirstLaunch = true;
    private String trainName, trainRemark;

    private StartStrengthTrainAdapter actionAdapter;

    private int elapsedTotal;
    private int elapsedSeconds;
    private int totalSeconds;

    private String lastTimerValue;
    private int activeExerciseIndex;
    private int activeSetIndex;
    /**
     * Static, so the value is shared by every instance of this activity.
     */
    public static int currentPosition;
    public int actionIndex;
    private int currentIndex = 0;

    private String finishState = "no";
    private ArrayList<String> actionNames = new ArrayList<>();

    private String enterWay;
    private String weekProgramId;
    private int[] viewLocation = new int[2];

    private List<String> actionIds = new ArrayList<>();
    private List<Integer> recordMethodList = new ArrayList<>();

    private List<String> increaseList = new ArrayList<>();
    private List<String> decreaseList = new ArrayList<>();
    private List<String> unitList = new ArrayList<>();
    private List<Integer> durations = new ArrayList<>();

    private List<String> autoRestTimeList = new ArrayList<>();

    private List<String> haveLeftAndRightList = new ArrayList<>();

    private List<String> groupIds = new ArrayList<>();
    private List<String> setIdList = new ArrayList<>();
    private String exerciseName;

    boolean hasPendingSave = false;
    private boolean hasActions = false;
    private boolean isPaused;



    private int setCount;
    private int repsCount;
    private int actionCount;

    private List<TrainItem> actions = new ArrayList<>();
    private List<ExerciseDetail> exerciseDetails = new ArrayList<>();
    private List<String> addedActionNames = new ArrayList<>();

    private int finishType = 0;

    private List<TrainPlanItem> summaryList = new ArrayList<>();
    private static String currentDate;
    private String weekProgramIdValue = "";
    private String noteText = "";

    /**
     * Static, so every instance reads and writes through the same database handle.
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
    private int restEditSetIndex;
    private int exerciseIndex;
    private int markSetIndex;
    private int markExerciseIndex;
    private int intermittentActionIndex;
    View focusedView;
    private int editExerciseIndex;
    private String weightAmount = "";

    private int groupIndex ;

    private int pausedSeconds = 0;

    private String recordMethodText;

    private String autoStartNext;

    /**
     * Rebuilds actions and exerciseDetails from the sportgroup table for each name in actionNames,
     * binds them to the list and refreshes the totals.
     */
    private void loadActions(){
        actionRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_action);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        actionRecyclerView.setLayoutManager(linearLayoutManager);
        actionRecyclerView.setNestedScrollingEnabled(false);
        actions .clear();
        exerciseDetails.clear();
        // Every list read with index i below (unitList, haveLeftAndRightList, groupIds, actionIds,
        // recordMethodList, autoRestTimeList, durations, decreaseList, increaseList) runs parallel
        // to actionNames and must hold at least as many entries, or get(i) throws
        // IndexOutOfBoundsException.
        if(actionNames .size()>0){
            for (int i=0; i<actionNames .size();i++){
                // setIdList is shared and refilled for each action. Set ids come back ordered by
                // createtime.
                setIdList.clear();
                Cursor cursor2;
                SQLiteDatabase db2 = database;
                if (!(db2 instanceof SQLiteDatabase)) {
                    cursor2 = db2.query("sportgroup", new String[]{"onlyoneid"}, "sportitem = ?",
                            new String[]{actionNames .get(i)}, null, null, "createtime");
                } else {
                    cursor2 = SQLiteInstrumentation.query(db2, "sportgroup", new String[]{"onlyoneid"}, "sportitem = ?",
                            new String[]{actionNames .get(i)}, null, null, "createtime");
                }
                while(cursor2.moveToNext()){
                    setIdList.add(cursor2.getString(cursor2.getColumnIndex("onlyoneid")));
                }
                if(cursor2 != null){
                    cursor2.close();
                }
                // Each action is built twice with the same values: a TrainItem for the adapter and
                // an ExerciseDetail kept in exerciseDetails. A new field has to be filled in both.
                TrainItem item= new TrainItem();
                ExerciseDetail exerciseDetail = new ExerciseDetail();
                List<ExerciseDetail.DetailSet> detailSetlist= new ArrayList<>();
                List<TrainItem.StrengthAction> actionList= new ArrayList<>();
                NumberFormat nf;
                for (int j = 0; j < setIdList.size(); j++) {
                    float weight = 0,weightright = 0, distance = 0;
                    int sporttime = 0, number = 0, status= 0;
                    String rpe = "0";
                    Cursor cursor;
                    SQLiteDatabase db = database;
                    if (!(db instanceof SQLiteDatabase)) {
                        cursor = db.query("sportgroup", new String[]{"number", "weight", "weightright", "distance", "sporttime", "rpe","status"}, "onlyoneid = ?",
                                new String[]{setIdList.get(j)}, null, null, null);
                    } else {
                        cursor = SQLiteInstrumentation.query(db, "sportgroup", new String[]{"number", "weight", "weightright", "distance", "sporttime", "rpe","status"}, "onlyoneid = ?",
                                new String[]{setIdList.get(j)}, null, null, null);
                    }
                    // If several rows match one id, the last one wins. With no row, the set keeps
                    // number, weight, time and status at 0 and rpe at "0".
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
                    nf=new DecimalFormat("#.###");
                    // Stored weights are taken as kilograms. Unit "1" shows them unchanged and any
                    // other unit converts to pounds. Example: a stored 20 becomes 20 * 2.2046 =
                    // 44.092, printed with at most three decimals as "44.092".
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
                    // The same list object is set on every pass, so the item ends up holding all
                    // its sets. An action without set rows never gets setSets called, and
                    // updateTotals allows for a null set list.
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

                // A flag other than "0" or "1" leaves the unilateral flag and both unit labels
                // unset.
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
                item.setActionName(actionNames .get(i));
                item.setActionId(actionIds .get(i));
                item.setBodyPart(MethodCollectionUtil.getActionBodyPart(database,
                        actionIds .get(i)));// 加载当前训练动作对应身体部位
                String muscleType = MethodCollectionUtil.getActionMainMuscleId(database,
                        actionIds .get(i));// 获取该动作主要肌肉的id
                String muscleName = MethodCollectionUtil.getActionMuscleName(database,
                        muscleType);// 获取肌肉名称
                item.setMainMuscleId(muscleType);
                item.setMuscleName(muscleName);
                item.setRecordMethod(recordMethodList .get(i));//记录方式
                // Only "1" turns on automatic rest time; any other string turns it off.
                if (autoRestTimeList.get(i).equals("1")) {
                    item.setAutoRestTime(true);
                } else {
                    item.setAutoRestTime(false);
                }
                item.setIntermittentTime(durations.get(i));///中间计时
                item.setDecrease(decreaseList .get(i));
                item.setIncrease(increaseList.get(i));

                exerciseDetail.setWeightUnit(unitList .get(i));
                exerciseDetail.setGroupId(groupIds.get(i));
                exerciseDetail.setActionName(actionNames .get(i));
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

        // The adapter is recreated on every call. The timer starts and hasActions becomes true
        // only when at least one action was loaded; with none, the add image is shown instead.
        actionAdapter = new StartStrengthTrainAdapter(this, actions);
        actionRecyclerView.setAdapter(actionAdapter);
        actionAdapter.setListener(this);
        actionAdapter.notifyDataSetChanged();
        if(actions .size()== 0){
            addImage .setVisibility(View.VISIBLE);
        }else {
            addImage .setVisibility(View.GONE);
            startTimer();
            hasActions = true;
        }
        updateTotals();
    }

    public static String formatDecimal(double value) {
        // 保留一位小数（HALF_DOWN 方式舍入）
        BigDecimal bd = new BigDecimal(value);
        // new BigDecimal(double) keeps the exact binary value, so HALF_DOWN rounds down only on an
        // exact tie. 2.25 gives 2.2, while 2.35 is stored slightly above the tie and gives 2.4.
        bd = bd.setScale(1, RoundingMode.HALF_DOWN);

        double result = bd.doubleValue();

        // 判断结果是否为整数
        if (Math.round(result) - result == 0) {
            return String.valueOf((long) result);
        } else {
            return String.valueOf(result);
        }
    }
    private void onTimerTick(){
        // elapsedSeconds drives timerText and totalSeconds counts alongside it; both grow by one
        // per tick. The start time dialog gets the new values only while it is visible.
        int seconds = ++elapsedSeconds;
        totalSeconds++;
        timerText.setText(MethodCollectionUtil.formatTimeToStr(seconds));
        if (startTimeDialog != null && startTimeDialog.isVisible()) {
            startTimeDialog.updateTotalDuration(elapsedSeconds ,totalSeconds,true);
        }
    }


    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(StartStrengthTrainActivity.this, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown keeps the detector tracking the gesture; otherwise
                // onFling is not reached.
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
                // An upward fling of more than 200 px toggles the panel according to where the
                // scroll view's top sits. That position comes from viewLocation as of the last
                // updateScreenMetrics call.
                if (e1.getY() - e2.getY() > 200) {
                    // If the top is below the screen middle, the panel slides back to translation
                    // 0 and every touch on the scroll view is consumed. If the top is above the
                    // middle, touches pass through and extraLayout is shown by message 2 after 10
                    // ms. A top exactly at the middle matches neither branch, but the fling is
                    // still consumed.
                    if(screenHeight-viewLocation[1]<screenHeight /2){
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
                    // A downward fling acts only when the list is already scrolled to the top. It
                    // moves focus to focusEditText, opens the keyboard, hides extraLayout, and
                    // slides the scroll view 1000 px down while swallowing its touches.
                    if(!scrollView.canScrollVertically(-1)){
                        focusEditText.setFocusable(true);
                        focusEditText.setFocusableInTouchMode(true);
                        focusEditText.requestFocus();
                        focusEditText.setSelection(focusEditText.getText().length());
                        showKeyboardDelayed();
                        extraLayout.setVisibility(View.GONE);
                        scrollView.animate().translationY(1000).setDuration(500).start();
                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });}
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Returns the name of the sportarray row with this id. Returns "" when no row matches and the
     * last name when several do.
     */
    private String queryActionName(String actionId) {
        String name = "";
        Cursor cursor;
        SQLiteDatabase db = database;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.query("sportarray", new String[]{"name"}, "onlyoneid = ?",
                    new String[]{actionId}, null, null, null);
        } else {
            cursor = SQLiteInstrumentation.query(db, "sportarray", new String[]{"name"}, "onlyoneid = ?",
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
     * Returns the record method of the sportarray row with this id. Returns 0 when no row matches
     * and the last value when several do.
     */
    private int queryRecordMethod(String actionId) {
        int recordMethod=0;
        Cursor cursor;
        SQLiteDatabase db = database;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.query("sportarray", new String[]{"recordmethod"}, "onlyoneid = ?",
                    new String[]{actionId}, null, null, null);
        } else {
            cursor = SQLiteInstrumentation.query(db, "sportarray", new String[]{"recordmethod"}, "onlyoneid = ?",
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
     * Stores the screen height and the scroll view's on-screen position in viewLocation for the
     * fling logic.
     */
    private void updateScreenMetrics() {
        WindowManager windowManager = getWindowManager();
        windowManager.getDefaultDisplay().getWidth();
        screenHeight =  windowManager.getDefaultDisplay().getHeight();
        scrollView.getLocationOnScreen(viewLocation);
    }

    private void hideKeyboard(Context context) {

        // Acts only while focusedView holds the focus.
        if (    getCurrentFocus() == focusedView
        ){
            focusedView.clearFocus();

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }
    private void hideKeyboardFromView(View view, IBinder windowToken) {
        // Does nothing without a window token or an input manager. The manager is fetched through
        // the application context.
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

    @SuppressLint("SetTextI18n")
    private void updateTotals(){
        if(actions .size()>0){
            int active = actions.size();
            float totalKg =0;
            int totalSet = 0;
            for (int i=0; i< actions .size();i++){
                if(actions.get(i).getSets() != null) {
                    totalSet += actions.get(i).getSets().size();
                }
                // Only actions whose record method is 2 add to the volume, but the sets of every
                // action still count toward totalSet. Unilateral sets add left plus right weight,
                // times reps.
                if(actions.get(i).getSets() != null && actions .get(i).getRecordMethod() == 2) {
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
                        // Pound weights are divided back by the same 2.2046, so every action adds
                        // kilograms to totalKg. For example, 10 reps at "44.092" lb give 440.92 /
                        // 2.2046 = 200 kg.
                        totalKg += singleVolume / 2.2046f;
                    }

                }
            }

            setCountView.setText(totalSet+"");
            countView.setText(active+"");
            // The total is rounded half up by adding 0.5 before the int cast. A preference other
            // than "1" shows pounds, so 200 kg becomes (int)(440.92 + 0.5) = 441.
            if (UserPreferences.getDanwei().equals("1")) {
                volumeView.setText(((int) (totalKg + 0.5f))+"");
            }else {
                volumeView.setText(((int) (totalKg*2.2046f + 0.5f))+"");
            }
        }else {
            setCountView.setText("0");
            countView.setText("0");
            volumeView.setText("0");
        }
    }
    private void setRootClickListener() {
        // Tapping the bottom area closes the keyboard for whichever view has focus.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getCurrentFocus() != null) {
                    hideKeyboardFromView(bottomLayout,getCurrentFocus().getWindowToken());
                }
            }
        });
    }
}
