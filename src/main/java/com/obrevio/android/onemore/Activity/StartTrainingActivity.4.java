package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Adapter.InTrainingRecyclerAdapter;
import com.obrevio.android.onemore.Dialog.CancelTainingDialog;
import com.obrevio.android.onemore.Dialog.FinishTrainingDialog;
import com.obrevio.android.onemore.Dialog.GroupTypeDialog;
import com.obrevio.android.onemore.Dialog.IntermittentTimingDialog;
import com.obrevio.android.onemore.Dialog.NextPlanDialog;
import com.obrevio.android.onemore.Dialog.RemoveActionDialog;
import com.obrevio.android.onemore.Dialog.ReplacementActionDialog;
import com.obrevio.android.onemore.Dialog.UnilateralDialog;
import com.obrevio.android.onemore.Dialog.WeightUnitDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.ScrollView.TrainingScrollView;
import com.obrevio.android.onemore.model.ExerciseDetail;
import com.obrevio.android.onemore.model.TrainItem;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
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
 * Screen for a running training session. It holds the list of actions and sets and receives the
 * results of its dialogs. The AppInstrumentation calls bracket the super calls in each lifecycle
 * method.
 */
@Instrumented
public class StartTrainingActivity extends AppCompatActivity implements View.OnClickListener, TrainingScrollView.OnScrollListener
        , InTrainingRecyclerAdapter.RecordSelectListener , RemoveActionDialog.ActionRemoveListener
        , IntermittentTimingDialog.TimeCallback, CancelTainingDialog.CancelListener {


    private ImageView backImage;
    private EditText remarkEdit;

    private RemoveActionDialog removeActionDialog;
    private UnilateralDialog unilateralDialog;
    private ReplacementActionDialog replacementActionDialog;
    private WeightUnitDialog weightUnitDialog;
    private CancelTainingDialog cancelDialog;
    private FinishTrainingDialog finishTrainingDialog;
    private NextPlanDialog nextPlanDialog;
    private String customStatus = "no";
    private RelativeLayout bodyLayout;
    private RelativeLayout headerLayout;
    private RelativeLayout bottomContainer;
    private ImageView emptyHintImage;

    private InTrainingRecyclerAdapter adapter;

    View dividerView;
    boolean isEditing = false;
    private List<TrainItem> actionItems = new ArrayList<TrainItem>();
    /**
     * This field is static, so it is shared by every instance and visible to other classes.
     * onTimeRecorded range-checks it before use.
     */
    public static int currentGroupIndex;
    public int currentActionPosition;

    private Timer timer;
    private int elapsedSeconds;

    private boolean hasStarted;
    private int actionIndex;
    private GroupTypeDialog groupTypeDialog;
    private GestureDetector gestureDetector;
    private EditText nameEdit;
    private SQLiteHelper sqliteHelper;
    /**
     * Static, so each new instance replaces the handle set by the previous one.
     */
    private static SQLiteDatabase database;
    private  PowerManager powerManager = null;
    private  PowerManager.WakeLock wakeLock = null;
    /**
     * Static, so a later instance overwrites the start time set by an earlier one.
     */
    private static String createTime;
    private List<String> deletedIds = new ArrayList<>();
    private String setPlanId;
    /**
     * Snapshot for the back-arrow comparison. It must hold separate objects from actionItems, or
     * edits would never show up as differences.
     */
    private List<ExerciseDetail> actionSummaries = new ArrayList<>();
    private String autoStartNext;
    private String nextPlanId;
    private boolean actionsChanged = false;


    @SuppressLint({"ResourceAsColor", "InvalidWakeLockTag"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace starts before any other work and onActivityCreateEnd closes it last, so the
        // measurement spans the whole of onCreate.
        TraceManager.startActivityTrace(getClass().getName());
        if (savedInstanceState != null && allowsFragmentRestore())
        {
            // Removing the saved fragment state before super.onCreate stops the dialogs from being
            // re-created on restore. Each dialog gets its listener only when this class shows it.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // setStatusBarColor and the bar-background flag need API 21 or higher.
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

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Created once here. It is acquired in onResume and released in onPause.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                "My Lock");
        setContentView(R.layout.activity_start_training);
        // The time is formatted in GMT+08 whatever the device zone, and the string carries no
        // offset. For example, 00:30 UTC is written as 08:30.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        TimeZone tz = TimeZone.getTimeZone("GMT+08");
        sdf.setTimeZone(tz);
        Date generateTime = new Date();
        createTime = sdf.format(generateTime);
        database = SQLiteHelper.getInstance(this).getWritableDatabase();
        sqliteHelper = new SQLiteHelper(this);
        initTrainingView();
        initGestureDetector();
        // Post a tick message to the handler every 100 ms
        timer = new Timer();
        // The timer thread does not touch views. Each tick is handed to uiHandler as a what = 1
        // message.
        timer.schedule(new TimerTask() {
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
        super.onDestroy();
        // Stops the ticks so that nothing is posted after the activity is gone.
        stopTimer();
    }

    /**
     * Listen for the return button to be pressed, and if so the cancel dialog will pop up
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            cancelDialog = new CancelTainingDialog();
            if (getSupportFragmentManager() != null) {
                Bundle myBundle = new Bundle();
                // Marks the back-key path. The back arrow in onClick shows the same dialog without
                // arguments.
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
        // Balanced with the acquire in onResume, so the screen is held on only while the activity
        // is in the foreground.
        wakeLock.release();

    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        wakeLock.acquire();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null) {
            if (allowsFragmentRestore()) {
                // Strips the dialogs from the saved state after super has written it, matching the
                // removal in onCreate.
                outState.remove("android:support:fragments");
            }
        }
    }

    /**
     * Both onCreate and onSaveInstanceState drop fragment state while this returns true. A
     * subclass can return false to keep it.
     */
    protected boolean allowsFragmentRestore() {
        return true;
    }

    @Override
    public void onRecordSelected(String actionName, boolean hasSide, int actionPosition, String content) {
        hasStarted = hasSide;
        // The position is kept for use after the replacement, unit and side dialogs close, since
        // their arguments carry no position.
        actionIndex = actionPosition;
        // The menu entry is matched by its localized label, so the adapter must send exactly these
        // resource strings.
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
                myBundle.putString("CurrentUnit", actionItems.get(actionIndex).getWeightUnit());
                weightUnitDialog.setArguments(myBundle);
                weightUnitDialog.show(getSupportFragmentManager(), "WeightUnitDialog");
            }
        } else if (content.equals(getResources().getString(R.string.unilateralmovement)) || content.equals(getResources().getString(R.string.bilateralmovement))) {
            unilateralDialog = new UnilateralDialog();
            if (getSupportFragmentManager() != null) {
                Bundle myBundle = new Bundle();
                myBundle.putBoolean("train_side", hasStarted);
                myBundle.putString("Entrance", "start_train_plan");
                unilateralDialog.setArguments(myBundle);
                unilateralDialog.show(getSupportFragmentManager(), "UnilateralDialog");
            }
        } else if (content.equals(getResources().getString(R.string.setplan_removeaction))) {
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
            // Starts the activity only if something resolves the intent. The catch covers it
            // disappearing before startActivity runs.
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
        gestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        // Whether to drop focus is decided on the press and applied on release, using the focus
        // held at the press.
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
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onTimeRecorded(int recordTime, String chooseType) {
        // Both indices are checked because the action or set they point at may have been removed.
        // An out-of-range time is dropped without any update.
        if(actionItems.size()>currentActionPosition&&actionItems.get(currentActionPosition).getGroupRecords().size()>currentGroupIndex) {
            actionItems.get(currentActionPosition).getGroupRecords().get(currentGroupIndex).setRestTime(recordTime);
            actionItems.get(currentActionPosition).getGroupRecords().get(currentGroupIndex).setRestTimeRecorded(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrolled(int dy) {
        int mTop = headerLayout.getTop();
        // Move the body layout into the bottom container once scrolled past the header
        if (dy <= 0 || dy < mTop) {
            // A view that already has a parent cannot be added again, so the parent check keeps
            // repeated scroll events from re-adding it, and the removal must come before addView.
            // With the header top at 200, dy 150 leaves the body in the header and dy 250 moves it
            // to the bottom container.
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
            // 123 is the request code used when the add screen is opened from add_image.
            if (requestCode == 123 && resultCode == 234) {
                // deletedIds here receives the sport ids of the actions picked on the add screen.
                // Each one becomes a new item with a single zeroed set, fresh upper-case UUIDs and
                // a 60 s rest.
                deletedIds = data.getStringArrayListExtra("add_actions");
                if (deletedIds.size() > 0) {
                    for (int k = 0; k < deletedIds.size(); k++) {
                        TrainItem addTrainItem = new TrainItem();
                        List<TrainItem.StrengthAction> gentItems = new ArrayList<>();
                        String recordId = UUID.randomUUID().toString().toUpperCase();
                        String planId = UUID.randomUUID().toString().toUpperCase();

                        TrainItem.StrengthAction groupRecord = new TrainItem.StrengthAction();
                        groupRecord.setRestTimeRecorded(false);
                        groupRecord.setWeightText("0");
                        groupRecord.setRepsText("0");
                        groupRecord.setGroupType(0);
                        groupRecord.setDuration(0);
                        groupRecord.setCompleted(false);
                        groupRecord.setWeight(0.0f);
                        groupRecord.setRecordId(recordId);
                        groupRecord.setDistanceText("0");
                        groupRecord.setSequence(0);
                        gentItems.add(groupRecord);
                        addTrainItem.setGroupRecords(gentItems);
                        addTrainItem.setUnilateral(false);
                        addTrainItem.setActionType(queryRecordMethod(deletedIds.get(k)));
                        addTrainItem.setActionName(queryActionName(deletedIds.get(k)));
                        addTrainItem.setItemId(planId);
                        addTrainItem.setSportId(deletedIds.get(k));
                        addTrainItem.setRestTime(60);
                        addTrainItem.setNewlyAdded(true);
                        addTrainItem.setIncrementNum(MethodCollectionUtil.getActionIncrease(database, deletedIds.get(k)));
                        addTrainItem.setDecreasingNum(MethodCollectionUtil.getActionDecrease(database, deletedIds.get(k)));
                        addTrainItem.setBodyPart(MethodCollectionUtil.getActionBodyPart(database, deletedIds.get(k)));
                        String mainMuscleId = MethodCollectionUtil.getActionMainMuscleId(database, deletedIds.get(k));
                        addTrainItem.setMainMuscleId(mainMuscleId);
                        String bp = MethodCollectionUtil.getActionMainMuscleId(database, mainMuscleId);
                        addTrainItem.setMuscleGroupId(bp);
                        // Only "1" keeps unit "1". Any other preference value gives "2".
                        if(UserPreferences.getDanwei().equals("1")) {
                            addTrainItem.setWeightUnit("1");
                        }else {
                            addTrainItem.setWeightUnit("2");
                        }
                        actionItems.add(addTrainItem);
                        adapter.notifyDataSetChanged();
                        // Totals are recomputed after each added action so the header stays in
                        // step with the list.
                        refreshTrainingTotals();
                    }
                }

            }
        }
    }



    @Override
    public void onRemove(int actionPosition) {
        adapter.removeRecord(actionPosition);
        // Totals are recomputed after the adapter drops the action.
        refreshTrainingTotals();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_img_back:
                // Count the sets that still match the plan as it was loaded
                int compareCount = 0;
                // Actions are compared by index, so reordering, adding or removing an action
                // leaves compareCount at 0.
                if (actionItems.size() == actionSummaries.size()) {
                    for (int i = 0; i < actionItems.size(); i++) {
                        if (actionItems.get(i).getGroupRecords().size() == actionSummaries.get(i).getGroupRecords().size() &&
                                actionItems.get(i).isNewlyAdded() == actionSummaries.get(i).isNewlyAdded()
                                && actionItems.get(i).getRestTime() == actionSummaries.get(i).getRestTime()
                                && actionItems.get(i).getWeightUnit().equals(actionSummaries.get(i).getWeightUnit())
                                && actionItems.get(i).isUnilateral() == actionSummaries.get(i).isUnilateral()
                                && actionItems.get(i).getActionType() == actionSummaries.get(i).getActionType()
                                && actionItems.get(i).getMainMuscleId().equals(actionSummaries.get(i).getMainMuscleId())
                                && actionItems.get(i).getNote().equals(actionSummaries.get(i).getNote())
                                && actionItems.get(i).getActionName().equals(actionSummaries.get(i).getActionName())
                                && actionItems.get(i).getSportId().equals(actionSummaries.get(i).getSportId())
                                && actionItems.get(i).getItemId().equals(actionSummaries.get(i).getItemId())){
                            for (int j = 0; j < actionItems.get(i).getGroupRecords().size(); j++) {
                                if (actionItems.get(i).getGroupRecords().get(j).getWeight() == actionSummaries.get(i).getGroupRecords().get(j).getWeight()
                                        && actionItems.get(i).getGroupRecords().get(j).isRestTimeRecorded() == actionSummaries.get(i).getGroupRecords().get(j).isRestTimeRecorded()
                                        && actionItems.get(i).getGroupRecords().get(j).isCompleted() == actionSummaries.get(i).getGroupRecords().get(j).isCompleted()
                                        && actionItems.get(i).getGroupRecords().get(j).getRecordId().equals(actionSummaries.get(i).getGroupRecords().get(j).getRecordId())
                                        && actionItems.get(i).getGroupRecords().get(j).getGroupType() == actionSummaries.get(i).getGroupRecords().get(j).getGroupType()
                                        && actionItems.get(i).getGroupRecords().get(j).getRestTime() == actionSummaries.get(i).getGroupRecords().get(j).getRestTime()
                                        && actionItems.get(i).getGroupRecords().get(j).getWeightText().equals(actionSummaries.get(i).getGroupRecords().get(j).getWeightText())
                                        && actionItems.get(i).getGroupRecords().get(j).getRepsText().equals(actionSummaries.get(i).getGroupRecords().get(j).getRepsText())
                                        && actionItems.get(i).getGroupRecords().get(j).getDuration() == actionSummaries.get(i).getGroupRecords().get(j).getDuration()){
                                    compareCount++;
                                }
                            }
                        }
                    }
                }
                // Total number of sets across all actions, compared with the matching count above.
                int count = 0;
                for (int i = 0; i < actionItems.size(); i++) {
                    for (int j = 0; j < actionItems.get(i).getGroupRecords().size(); j++) {
                        count++;
                    }
                }
                // When every current set matches the snapshot, nothing was edited and only the
                // cancel dialog is offered. With actions of 3 and 2 sets and one weight changed,
                // compareCount is 4 against a count of 5, so the finish flow runs. An empty
                // session also gives 0 == 0 and takes the cancel path.
                if (compareCount == count){
                    cancelDialog = new CancelTainingDialog();
                    if (getSupportFragmentManager() != null) {
                        cancelDialog.setCancelListener(StartTrainingActivity.this);
                        cancelDialog.show(getSupportFragmentManager(), "CancelTainingDialog");
                    }

                }else {
                    // Null values are treated as "no" so that the equals calls below cannot fail.
                    if (autoStartNext == null) {
                        autoStartNext = "no";
                    }
                    if (customStatus == null) {
                        customStatus = "no";
                    }
                    // The next-plan dialog is shown only when auto-start is "yes", the custom
                    // status is not "yes", and a next plan id exists. Every other case falls back
                    // to the finish dialog.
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
            case R.id.add_image:
                Intent intent = new Intent(StartTrainingActivity.this, AddTrainActionActivity.class);
                intent.putExtra("add_train_action", "start_training_activity");
                intent.putExtra("enter_way", "Add");
                // The request code must match the check in onActivityResult.
                startActivityForResult(intent, 123);
                break;
            case R.id.start_img_hint:
                startTimer();
                actionsChanged = true;
                emptyHintImage.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onCancel(int code){
        // Only code 11111 closes the screen. Any other code leaves the session open.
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
        // The begin and end calls must stay around super.onStart for the timing to cover it.
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }


}
