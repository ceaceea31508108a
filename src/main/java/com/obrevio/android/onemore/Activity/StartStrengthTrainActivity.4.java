package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Adapter.StartStrengthTrainAdapter;
import com.obrevio.android.onemore.Dialog.CancelTainingDialog;
import com.obrevio.android.onemore.Dialog.FinishTrainingDialog;
import com.obrevio.android.onemore.Dialog.GroupTypeDialog;
import com.obrevio.android.onemore.Dialog.IntermittentTimingDialog;
import com.obrevio.android.onemore.Dialog.NextPlanDialog;
import com.obrevio.android.onemore.Dialog.RemoveActionDialog;
import com.obrevio.android.onemore.Dialog.ReplacementActionDialog;
import com.obrevio.android.onemore.Dialog.SettingIntermittentTimingDialog;
import com.obrevio.android.onemore.Dialog.StartTimeDialog;
import com.obrevio.android.onemore.Dialog.UnilateralDialog;
import com.obrevio.android.onemore.Dialog.WeightUnitDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.ScrollView.TrainingScrollView;
import com.obrevio.android.onemore.model.ExerciseDetail;
import com.obrevio.android.onemore.model.TrainItem;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Hosts a live strength-training session: it keeps the editable list of actions, times the
 * session, and routes menu picks on each action to the matching dialog.
 */
@Instrumented
public class StartStrengthTrainActivity extends AppCompatActivity implements View.OnClickListener,
        TrainingScrollView.OnScrollListener, StartStrengthTrainAdapter.OnActionSelectedListener,
        RemoveActionDialog.ActionRemoveListener,
        IntermittentTimingDialog.TimeCallback, CancelTainingDialog.CancelListener {


    private String nextItemName;
    boolean hasPendingSave = false;
    private NextPlanDialog nextPlanDialog;
    private UnilateralDialog unilateralDialog;
    private ReplacementActionDialog replacementActionDialog;
    private WeightUnitDialog weightUnitDialog;
    private GroupTypeDialog groupTypeDialog;
    private RemoveActionDialog removeActionDialog;
    private SettingIntermittentTimingDialog intermittentDialog2;
    private CancelTainingDialog cancelDialogRef;
    private StartTimeDialog startTimeDialog;

    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;

    private boolean isFirstLaunch = true;

    private int currentIndex2 = 0;
    private Timer timer;
    private TimerTask timerTask;

    private RelativeLayout actionLayout, restLayout, extraLayout;
    private TrainingScrollView scrollView;
    private StartStrengthTrainAdapter actionAdapter;

    private int actionIndex, elapsedTotal, intermittentActionIndex, editExerciseIndex, currentIndex;
    private boolean hasActions = false;
    private ImageView backImage, bodyPartImage, addImage;
    private TextView timerText;

    private static SQLiteDatabase database;
    private List<TrainItem> actions = new ArrayList<>();
    public int activeExerciseIndex;
    /**
     * This is static, so every instance of this activity shares one set index.
     */
    public static int activeSetIndex;
    private GestureDetector gestureDetector;


    private String lastTimerValue;
    private SQLiteHelper sqliteHelper;
    private boolean isFinished;

    private FinishTrainingDialog finishTrainingDialog;

    /**
     * Selects which index pair onTimeRecorded writes to: 0 uses
     * activeExerciseIndex/activeSetIndex, and 1 uses actionIndex/elapsedTotal.
     */
    private int inputMode = 0;
    private MediaPlayer alarmPlayer;
    private List<ExerciseDetail> exerciseDetails = new ArrayList<>();
    private List<String> addedActionNames = new ArrayList<>();

    private String programId;
    private String entryMode;

    private static String currentDate;
    private String autoStartNext;

    /**
     * Only "yes" counts as finished; null is treated as "no" when Finish is tapped.
     */
    private String finishState = "no";

    View focusedView;


    /**
     * Starts a timer that sends the current tick message once per second while ticking is enabled.
     */
    private void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {

                // Ticks are sent only while isFirstLaunch is true, so clearing it pauses updates
                // without cancelling the timer.
                if (isFirstLaunch) {
                    Message message = new Message();
                    message.what = currentIndex2;
                    uiHandler.sendMessage(message);
                }
            }
        };

        if (timer != null) {
            // The first tick comes one second after start, then one per second at a fixed rate, so
            // late runs are caught up rather than skipped.
            timer.scheduleAtFixedRate(timerTask, 1000, 1000);
        }
    }

    /**
     * Cancels the timer and its scheduled tasks.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * Inserts or updates the training plan record from the given row data, and marks it as uploaded in the local database when appropriate.
     */
    private void saveTrainProgram(List<String> planData) {


        List<String> mList = planData;
        // The first element of planData is the program key looked up for the current user. Its
        // result chooses between update and insert.
        if (DBUtil.judgeProgramIsExist(UserPreferences.getUuid(), mList.get(0)) != null) {
            String result = DBUtil.updateTrianProgram(mList);
            // The upload flag is set only when the DB call returns "1" and the session was entered
            // in "customize" mode. entryMode must be non-null here. The row is matched by
            // programId, not by planData's first element.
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

        // With an empty list, nothing is written and no thread is started.
        int listSize = actions.size();
        if (listSize > 0) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // Change times are stamped in GMT+08 whatever the device zone, with no zone suffix in
            // the text.
            df.setTimeZone(TimeZone.getTimeZone("GMT+08"));

            String changeTime = df.format(new Date());
            for (int i = 0; i < listSize; i++) {
                String actionId = actions.get(i).getSportId();
                String increase2 = actions.get(i).getIncrease();
                String decrease2 = actions.get(i).getDecrease();

                // The local row is always updated, even when the server sync below is skipped.
                SQLiteInstrumentation.execSQL(database,
                        "update sportarray set changetime=?,decrease=?,increase=? where onlyoneid=?",
                        new Object[]{changeTime, decrease2, increase2, actionId});

                // Server sync runs only when the network is up and the login status is 0. Each
                // action gets its own thread, so n actions start n threads.
                if (SQLiteHelper.getInstance(StartStrengthTrainActivity.this).isNetworkConnected(StartStrengthTrainActivity.this) &&
                        UserPreferences.getLoginStatus() == 0) {
                    new Thread() {
                        @Override
                        public void run() {
                            String uuid = UserPreferences.getUuid();
                            String sportId = actionId;
                            int tNum = actionId.length();
                            // A full UUID string is 36 characters. A shorter id gets the user uuid
                            // prepended, so a 10-character id is sent as uuid followed by those 10
                            // characters.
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


    @Override
    public void onActionSelected(String actionName, boolean selectedValue, int priority, String item) {

        // These are stored before dispatch so dialog callbacks can tell which action and side the
        // menu was opened on. priority must be a valid index into actions for the branches that
        // read it.
        isFinished = selectedValue;
        editExerciseIndex = priority;


        // The menu item is matched against localized strings, so the text passed in must equal the
        // resource text exactly. An item that matches nothing does nothing.
        if (item.equals(getResources().getString(2131821409))) {

            replacementActionDialog = new ReplacementActionDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Entrance", "start_train_plan");
                replacementActionDialog.setArguments(bundle);
                replacementActionDialog.show(getSupportFragmentManager(), "ReplacementActionDialog");
            }

        } else if (item.equals(getResources().getString(2131821788))) {

            weightUnitDialog = new WeightUnitDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Entrance", "start_train_unit");
                bundle.putString("CurrentUnit", actions.get(editExerciseIndex).getWeightUnit());
                weightUnitDialog.setArguments(bundle);
                weightUnitDialog.show(getSupportFragmentManager(), "WeightUnitDialog");
            }

        } else if (item.equals(getResources().getString(2131821720)) || item.equals(getResources().getString(2131820705))) {

            unilateralDialog = new UnilateralDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("train_side", selectedValue);
                bundle.putString("Entrance", "start_train_plan");
                unilateralDialog.setArguments(bundle);
                unilateralDialog.show(getSupportFragmentManager(), "UnilateralDialog");
            }


        } else if (item.equals(getResources().getString(2131821404))) {

            removeActionDialog = new RemoveActionDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("action_name", actionName);
                bundle.putInt("action_number", priority);
                removeActionDialog.setArguments(bundle);
                // The listener is set on the instance, so onRemove fires only for a dialog created
                // here.
                removeActionDialog.setRemoveListener(this);
                removeActionDialog.show(getSupportFragmentManager(), "RemoveActionDialog");
            }


        } else if (item.equals(getResources().getString(2131820992))) {


            groupTypeDialog = new GroupTypeDialog();
            if (getSupportFragmentManager() != null) {

                int tag = actions.get(priority).getActionType();

                Bundle bundle = new Bundle();
                bundle.putString("EnterWay", "StartTrain");
                bundle.putInt("ActionType", tag);
                bundle.putString("IncrementNum", actions.get(priority).getIncrease());
                bundle.putString("DecreasingNum", actions.get(priority).getDecrease());
                groupTypeDialog.setArguments(bundle);
                groupTypeDialog.show(getSupportFragmentManager(), "GroupTypeDialog");
            }


        } else if (item.equals(getResources().getString(2131820578))) {

            Intent intent1 = new Intent(StartStrengthTrainActivity.this, ActionUnderstandingActivity.class);
            intent1.putExtra("EnterSportId", actions.get(editExerciseIndex).getSportId());
            // The activity is resolved before starting. The catch still covers a target that
            // disappears between the resolve and the start.
            if (getPackageManager().resolveActivity(intent1, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    return;
                }
            }


        } else if (item.equals(getResources().getString(2131820723))) {

            // This remembers which action the rest-time dialog edits, because the result arrives
            // later through a callback.
            intermittentActionIndex = priority;
            int intermittentTime = actions.get(priority).getRestTime();
            boolean isAutomatic = actions.get(priority).isAutoRest();


            intermittentDialog2 = new SettingIntermittentTimingDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("Rest_time", intermittentTime);
                bundle.putBoolean("Auto_rest", isAutomatic);
                bundle.putString("EnterWay", "StartTrain");
                intermittentDialog2.setArguments(bundle);
                intermittentDialog2.show(getSupportFragmentManager(), "SettingIntermittentTimingDialog");
            }


        } else if (item.equals(getResources().getString(2131820575))) {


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
        // The gesture detector sees every event before normal dispatch, including ones a child
        // view consumes.
        gestureDetector.onTouchEvent(ev);
        boolean handle = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Whether to hide the keyboard is decided on ACTION_DOWN. It is acted on only at the
            // ACTION_UP of the same gesture.
            hasPendingSave = isTouchOutsideEditText(ev);
            if (hasPendingSave) {
                //获取焦点
                focusedView = getCurrentFocus();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP && hasPendingSave) {
            hideKeyboard(StartStrengthTrainActivity.this);
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onTimeRecorded(int time, String timeString) {
        if (inputMode == 0) {
            // A recording that points past the current actions or sets is dropped silently.
            if (actions.size() > activeExerciseIndex && actions.get(activeExerciseIndex).getSets().size() > activeSetIndex) {
                actions.get(activeExerciseIndex).getSets().get(activeSetIndex).setDuration(time);
                actions.get(activeExerciseIndex).getSets().get(activeSetIndex).setCompleted(true);
                actionAdapter.notifyDataSetChanged();
            }

        } else if (inputMode == 1) {
            if (actions.size() > actionIndex && actions.get(actionIndex).getSets().size() > elapsedTotal) {
                actions.get(actionIndex).getSets().get(elapsedTotal).setDuration(time);
                actions.get(actionIndex).getSets().get(elapsedTotal).setCompleted(true);
                actionAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onScrolled(int scrollY) {
        int actionHeight = actionLayout.getTop();

        // Once the scroll passes the top of actionLayout, restLayout moves into extraLayout so it
        // stays visible. Scrolling back moves it home again.
        if (scrollY > 0 && scrollY >= actionHeight) {
            // A View can have only one parent, so it is removed before being added. The parent
            // check stops it from being re-added where it already is.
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
        // Request code 123 matches the add-action launch in onClick, and only result code 234
        // carries new actions.
        if (data != null && requestCode == 123 && resultCode == 234) {
            addedActionNames = data.getStringArrayListExtra("add_actions");

            if (addedActionNames.size() > 0) {
                for (int i = 0; i < addedActionNames.size(); i++) {
                    TrainItem item = new TrainItem();
                    List<TrainItem.StrengthAction> sList = new ArrayList<>();
                    TrainItem.StrengthAction s = new TrainItem.StrengthAction();
                    // Each added action gets fresh uppercase UUIDs, one for its single empty set
                    // and one for the action.
                    String sportDetailId = UUID.randomUUID().toString().toUpperCase();
                    String onlyOneId = UUID.randomUUID().toString().toUpperCase();

                    s.setCompleted(false);
                    s.setLeftValue("0");
                    s.setRightValue("0");
                    s.setReps(0);
                    s.setRestTime(0);
                    s.setEdited(false);
                    s.setWeight(0);
                    s.setOnlyOneId(sportDetailId);
                    s.setRemark("0");
                    s.setSetType(0);
                    sList.add(s);
                    item.setSets(sList);
                    item.setUnilateral(false);
                    item.setActionType(queryRecordMethod(addedActionNames.get(i)));
                    item.setActionName(queryActionName(addedActionNames.get(i)));

                    item.setOnlyOneId(onlyOneId);
                    item.setSportId(addedActionNames.get(i));
                    // New actions default to 60 seconds of automatic rest.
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


                    // Preference "1" keeps unit "1". Any other value, including an unset one,
                    // gives unit "2".
                    if (UserPreferences.getDanwei().equals("1")) {
                        item.setWeightUnit("1");
                    } else {
                        item.setWeightUnit("2");
                    }
                    actions.add(item);
                    actionAdapter.notifyDataSetChanged();
                    updateTotals();

                }

                // A visible add image means the session timer has not started yet, so the first
                // batch of added actions starts it.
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

            case 2131297744: {



                startTimer();
                hasActions = true;

                addImage.setVisibility(View.GONE);
                break;
            }

            case R.id.add_action_text: {


                Intent intent = new Intent(StartStrengthTrainActivity.this, AddTrainActionActivity.class);
                intent.putExtra("add_train_action", "start_training_activity");
                intent.putExtra("enter_way", "Add");
                startActivityForResult(intent, 123);

                break;
            }

            case R.id.finish_text: {

                // This comparison against exerciseDetails reads values but changes no state.
                if (actions.size() == exerciseDetails.size()) {

                    for (int i = 0; i < actions.size(); i++) {

                        if (actions.get(i).getSets().size() == exerciseDetails.get(i).getSets().size()
                                && actions.get(i).isAutoRest() == exerciseDetails.get(i).isAutoRest()
                                && actions.get(i).getRestTime() == exerciseDetails.get(i).getRestTime()
                                && actions.get(i).getWeightUnit().equals(exerciseDetails.get(i).getWeightUnit())
                                && actions.get(i).isUnilateral() == exerciseDetails.get(i).isUnilateral()
                                && actions.get(i).getActionType() == exerciseDetails.get(i).getActionType()
                                && actions.get(i).getMainMuscleId().equals(exerciseDetails.get(i).getMainMuscleId())
                                && actions.get(i).getRemark().equals(exerciseDetails.get(i).getRemark())
                                && actions.get(i).getActionName().equals(exerciseDetails.get(i).getActionName())
                                && actions.get(i).getSportId().equals(exerciseDetails.get(i).getSportId())
                                && actions.get(i).getOnlyOneId().equals(exerciseDetails.get(i).getOnlyOneId())) {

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




                // This counts completed sets across all actions. With none completed, Finish
                // offers to cancel instead.
                int numberCheck = 0;
                for (int i = 0; i < actions.size(); i++) {
                    for (int j = 0; j < actions.get(i).getSets().size(); j++) {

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

                    if (autoStartNext == null) {
                        autoStartNext = "no";
                    }
                    if (finishState == null) {
                        finishState = "no";
                    }

                    // The next-plan dialog appears only when auto-start is "yes", the session is
                    // not already finished, and a next item exists. Every other case shows the
                    // finish dialog.
                    if (finishState.equals("yes") || !autoStartNext.equals("yes")) {

                        finishTrainingDialog = new FinishTrainingDialog();
                        if (getSupportFragmentManager() != null) {

                            Bundle bundle = new Bundle();
                            bundle.putString("Enter_Way", "StartTraining");

                            finishTrainingDialog.setArguments(bundle);
                            finishTrainingDialog.show(getSupportFragmentManager(), "FinishTrainingDialog");
                        }


                    } else {

                        if (nextItemName != null) {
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

                // With no start time chosen yet, the dialog opens at the current GMT+08 minute in
                // "yyyy-MM-dd HH:mm" form.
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
        TraceManager.startActivityTrace(StartStrengthTrainActivity.this.getClass().getName());
        // Saved fragment state is dropped before super.onCreate, because that is where fragments
        // are restored. Restored dialogs would lack listeners set through setters such as
        // setCancelListener.
        if (savedInstanceState != null) {
            if (shouldRemoveFragmentState()) {
                savedInstanceState.remove("android:support:fragments");
            }

        }
        super.onCreate(savedInstanceState);

        // On Lollipop and later, content is laid out behind the status and navigation bars, and
        // the status bar color is set explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);


            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(2131099946));
        }

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // This full wake lock keeps the screen on. It is acquired in onResume and released in
        // onPause, so the two must stay paired.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

        setContentView(2131492982);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));

        currentDate = df.format(new Date());


        // The database is held in a static field, so all instances share the last one opened.
        database = SQLiteHelper.getInstance(StartStrengthTrainActivity.this).getWritableDatabase();
        sqliteHelper = new SQLiteHelper(StartStrengthTrainActivity.this);


        alarmPlayer = MediaPlayer.create(this, 2131755008);
        initView();

        initGestureDetector();

        // This second timer fires every 100 ms from the start with what=1. It is separate from the
        // one-second tick timer that startTimer creates.
        timer = new Timer();
        timer.schedule(new TimerTask() {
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
        // Only the Timer currently held in the field is cancelled.
        stopTimer();


        if (alarmPlayer != null) {
            alarmPlayer.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens the cancel confirmation, marked "back_button", instead of leaving at once.
        // false is returned for every key.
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
        // This releases the lock acquired in onResume. An unbalanced release throws, so any change
        // to acquiring must keep the pairing.
        wakeLock.release();
    }



    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(StartStrengthTrainActivity.this.getClass().getName());
        super.onResume();

        wakeLock.acquire();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            // This matches onCreate: fragment state is never saved, so dialogs are not rebuilt
            // after recreation.
            if (shouldRemoveFragmentState()) {
                outState.remove("android:support:fragments");
            }

        }
    }

    @Override
    public void onRemove(int index) {
        actionAdapter.removeItem(index);
        updateTotals();
    }

    @Override
    public void onCancelResult(int state) {

        // Only state 11111 closes the session. Any other value leaves it open.
        if (state == 11111) {
            finish();
        }
    }

    /**
     * A subclass can override this to return false and keep saved fragment state.
     */
    protected boolean shouldRemoveFragmentState() {
        return true;
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(StartStrengthTrainActivity.this.getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(StartStrengthTrainActivity.this.getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
