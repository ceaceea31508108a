package com.obrevio.android.onemore.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Adapter.InTrainingRecyclerAdapter;
import com.obrevio.android.onemore.Dialog.AboutTimeEditTextDialog;
import com.obrevio.android.onemore.Dialog.CancelTainingDialog;
import com.obrevio.android.onemore.Dialog.CustomKeyboardDialog;
import com.obrevio.android.onemore.Dialog.DistanceReminderDialog;
import com.obrevio.android.onemore.Dialog.FinishTrainingDialog;
import com.obrevio.android.onemore.Dialog.GroupChooseMarkDialog;
import com.obrevio.android.onemore.Dialog.GroupReminderDialog;
import com.obrevio.android.onemore.Dialog.GroupTypeDialog;
import com.obrevio.android.onemore.Dialog.HookReminderDialog;
import com.obrevio.android.onemore.Dialog.IntermittentReminderDialog;
import com.obrevio.android.onemore.Dialog.IntermittentTimingDialog;
import com.obrevio.android.onemore.Dialog.RemoveActionDialog;
import com.obrevio.android.onemore.Dialog.SettingIntermittentTimingDialog;
import com.obrevio.android.onemore.Dialog.SettingRestTimeDialog;
import com.obrevio.android.onemore.Dialog.TimeReminderDialog;
import com.obrevio.android.onemore.Dialog.TimesReminderDialog;
import com.obrevio.android.onemore.Dialog.WeightReminderDialog;
import com.obrevio.android.onemore.Dialog.WeightUnitDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.ScrollView.TrainingScrollView;
import com.obrevio.android.onemore.model.ActionCheckState;
import com.obrevio.android.onemore.model.TrainItem;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Screen that runs one training session. It keeps the exercises in actionItems, each with its own
 * list of sets, and reads the elapsed time back from durationText. On finishing it writes a
 * history record and, depending on the path, rewrites the current plan, saves a new plan, or
 * leaves plans alone. Most edits arrive through listeners registered with AppDataManager in
 * bindCallbacks.
 */
@Instrumented
public class StartTrainingActivity extends AppCompatActivity implements View.OnClickListener, TrainingScrollView.OnScrollListener,
        InTrainingRecyclerAdapter.RecordSelectListener, RemoveActionDialog.ActionRemoveListener, IntermittentTimingDialog.TimeCallback, CancelTainingDialog.CancelListener {

    /**
     * This field is static, so every instance of the screen shares one start time. History row
     * times count forward from it, so it must hold a date string that StringToDate accepts before
     * any save runs.
     */
    private static String createTime;
    /**
     * This static handle is used for lookups in the save, upload and next-plan code, including
     * from background threads. The writes go through a handle taken from sqliteHelper.
     */
    private static SQLiteDatabase database;
    /**
     * Public and static. The action-select listener sets it to the index of the set just ticked.
     */
    public static int currentGroupIndex;
    private String trainPlanId;
    private GroupChooseMarkDialog groupChooseMarkDialog;
    private GroupTypeDialog groupTypeDialog;
    private IntermittentReminderDialog intermittentReminderDialog;
    private GroupReminderDialog groupReminderDialog;
    private HookReminderDialog hookReminderDialog;
    private String hideForSelf;
    private TimeReminderDialog timeReminderDialog;
    private String planMode;
    private WeightReminderDialog weightReminderDialog;
    private DistanceReminderDialog distanceReminderDialog;
    private TimesReminderDialog timesReminderDialog;
    private SettingRestTimeDialog settingRestTimeDialog;
    private InTrainingRecyclerAdapter adapter;
    public int currentActionPosition;
    private int editItemIndex;
    private int editGroupIndex;
    private int exerciseTotal;
    private SQLiteHelper sqliteHelper;
    private int completedCount;
    private int markItemIndex;
    private int markGroupIndex;
    private int autoRestItemIndex;
    private String planTag;
    private int timeTrainItemIndex;
    private String nextPlanId;
    private String nextPlanType;
    private String nextPlanName;
    private ImageView backImage;
    private String nextPlanRemark;
    private TextView durationText;
    private ImageView emptyHintImage;
    private Typeface typeface;
    private Timer timer;
    private TimerTask timerTask;
    private int elapsedTime;
    private RelativeLayout headerLayout;
    private RelativeLayout bodyLayout;
    private int actionIndex;
    private RelativeLayout bottomContainer;
    private boolean unitSwitched;
    private TrainingScrollView scrollView;
    private EditText nameEdit;
    private EditText remarkEdit;
    private TextView countText;
    private TextView repsText;
    private TextView calorieText;
    private WeightUnitDialog weightUnitDialog;
    private String enterWay;
    private IntermittentTimingDialog intermittentTimingDialog;
    private SettingIntermittentTimingDialog settingIntermittentTimingDialog;
    private AboutTimeEditTextDialog aboutTimeEditTextDialog;
    private String planSource;
    private FinishTrainingDialog finishTrainingDialog;
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    private boolean firstLoad = true;
    private int currentIndex = 0;
    private String actionGroupId = "";
    private String weekProgramId = "";
    private String customStatus = "no";
    /**
     * Ids of the plan's existing item rows. Saving with a plan update deletes these rows and their
     * sets before writing replacements, so the list must name the rows the plan currently
     * references.
     */
    private ArrayList<String> sportItemIds = new ArrayList<>();
    private List<Integer> actionOrders = new ArrayList<>();
    private List<String> actionRemarks = new ArrayList<>();
    private List<String> groupIds = new ArrayList<>();
    private List<String> haveLeftAndRights = new ArrayList<>();
    private boolean hasStarted = false;
    private List<TrainItem> actionItems = new ArrayList<>();
    /**
     * Each of the three save paths sets this to its own value (1, 2 or 3) when at least one set is
     * done. Each path opens the completion screen only when it finds its own value here.
     */
    private int nextIndex = 0;

    // Registers the listeners this screen answers to: editing sets, showing dialogs,
    // and saving the training as plan and/or history.
    private void bindCallbacks() {
        AppDataManager.getInstance().setRestTimeListener(new AppDataManager.ActionClickCallback() {
            @Override
            public void onRestTimeClick(int exerciseIndex, int setIndex) {
                // These two fields hold the exercise and set index of the set whose rest time is
                // being edited. onRestValueSet writes to the same position, so they must not
                // change while the dialog is open.
                exerciseTotal = exerciseIndex;
                completedCount = setIndex;
                settingRestTimeDialog = new SettingRestTimeDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle args = new Bundle();
                    args.putString("EnterWay", "StartTrain");
                    // The dialog is seeded with this set's own rest time in seconds, not the
                    // exercise-wide value.
                    args.putInt("Rest_time", actionItems.get(exerciseIndex).getSets().get(setIndex).getRestTime());
                    settingRestTimeDialog.setArguments(args);
                    settingRestTimeDialog.show(getSupportFragmentManager(), "SettingRestTimeDialog");
                }
            }
        });

        AppDataManager.getInstance().setRestValueListener(new AppDataManager.StartTrainRestListener() {
            @Override
            public void onRestValueSet(int minutes, int seconds) {
                // Stored as total seconds, so 1 minute 30 seconds becomes 90.
                actionItems.get(exerciseTotal).getSets().get(completedCount).setRestTime(minutes * 60 + seconds);
                adapter.notifyDataSetChanged();
            }
        });

        AppDataManager.getInstance().setActionSelectListener(new AppDataManager.ActionSelectCallback() {
            @Override
            public void onActionSelect(int exerciseIndex, int setIndex) {
                // currentActionPosition is read again below when building the rest dialog
                // arguments, so it has to be set first.
                currentActionPosition = exerciseIndex;
                currentGroupIndex = setIndex;

                // The first ticked set starts the session clock and hides the empty hint.
                // hasStarted keeps later ticks from starting a second timer.
                if (!hasStarted) {
                    startTimer();
                    emptyHintImage.setVisibility(View.GONE);
                    hasStarted = true;
                }
                // With auto rest off, or a rest time of 0, the set is marked done at once.
                // Otherwise the set is not marked here: the rest countdown is shown with the
                // exercise's rest time, and this activity is registered as its TimeCallback.
                if (!actionItems.get(exerciseIndex).isAutoRest() || actionItems.get(exerciseIndex).getRestTime() == 0) {
                    actionItems.get(exerciseIndex).getSets().get(currentGroupIndex).setDone(true);
                    adapter.notifyDataSetChanged();
                } else {
                    intermittentTimingDialog = new IntermittentTimingDialog();
                    // Not cancelable, so back or an outside touch cannot dismiss the rest
                    // countdown.
                    intermittentTimingDialog.setCancelable(false);
                    intermittentTimingDialog.setTimeCallback(StartTrainingActivity.this);
                    if (getSupportFragmentManager() != null) {
                        Bundle args = new Bundle();
                        args.putInt("Rest_time", actionItems.get(currentActionPosition).getRestTime());
                        args.putString("Enter_way", "StartTraining");
                        // The rest time is also stored in UserPreferences before the dialog is
                        // attached, in seconds like the Rest_time argument.
                        UserPreferences.setIntervalTime(actionItems.get(currentActionPosition).getRestTime());
                        intermittentTimingDialog.setArguments(args);
                        // commitAllowingStateLoss lets the dialog be added even after the activity
                        // state has been saved, where commit would throw. Such a transaction can
                        // be lost if the activity is later restored.
                        getSupportFragmentManager().beginTransaction().add(intermittentTimingDialog, IntermittentTimingDialog.class.getSimpleName()).commitAllowingStateLoss();
                    }
                }
            }
        });

        AppDataManager.getInstance().setActionNameListener(new AppDataManager.StartTrainUnitCallback() {
            @Override
            public void onNameChanged(String unit) {
                // actionIndex is the exercise last chosen on this screen. Totals are recomputed
                // because the unit decides whether weights are divided by 2.2046 on save.
                actionItems.get(actionIndex).setUnit(unit);
                adapter.notifyDataSetChanged();
                refreshTrainingTotals();
            }
        });

        AppDataManager.getInstance().setToggleUnitListener(new AppDataManager.StartPlanListener() {
            @Override
            public void onToggleUnit() {
                // With unitSwitched false, the exercise moves to the unit named by the two string
                // resources and is marked checked. With it true, the exercise returns to "KG" with
                // an empty label and is unchecked.
                actionItems.get(actionIndex).setUnitChecked(!unitSwitched);
                if (!unitSwitched) {
                    actionItems.get(actionIndex).setUnitName(getString(2131821122));
                    actionItems.get(actionIndex).setUnitLabel(getString(2131821420));
                    actionItems.get(actionIndex).setUnitChecked(true);
                } else {
                    actionItems.get(actionIndex).setUnitName("KG");
                    actionItems.get(actionIndex).setUnitLabel("");
                    actionItems.get(actionIndex).setUnitChecked(false);
                }
                adapter.notifyDataSetChanged();
                refreshTrainingTotals();
            }
        });

        AppDataManager.getInstance().setAddSetListener(new AppDataManager.AddSetListener2() {
            @Override
            public void onAddSet(int exerciseIndex, int setIndex) {
                // Builds one new set for the exercise. After the first set, values come from the
                // set just before setIndex; the first set starts from zeros with RPE "0".
                List<TrainItem.StrengthAction> groupActions = new ArrayList<>();
                String actionId;
                TrainItem.StrengthAction newAction = new TrainItem.StrengthAction();
                // Ids on this screen are upper-case random UUID strings.
                actionId = UUID.randomUUID().toString().toUpperCase();
                if (setIndex > 0) {
                    int groupType = actionItems.get(exerciseIndex).getRecordType();
                    List<TrainItem.StrengthAction> currentActions = actionItems.get(exerciseIndex).getSets();
                    int actionStatus = currentActions.get(setIndex - 1).getStatus();
                    float distance = actionItems.get(exerciseIndex).getSets().get(setIndex - 1).getDistance();
                    int duration = actionItems.get(exerciseIndex).getSets().get(setIndex - 1).getDuration();
                    int reps = actionItems.get(exerciseIndex).getSets().get(setIndex - 1).getReps();
                    // Both weights are parsed for every record type. Each set's weight strings
                    // must therefore parse as floats even when the exercise does not record
                    // weight, or NumberFormatException is thrown before the new set is built.
                    float weightLeft = Float.parseFloat(actionItems.get(exerciseIndex).getSets().get(setIndex - 1).getWeight());
                    float weightRight = Float.parseFloat(actionItems.get(exerciseIndex).getSets().get(setIndex - 1).getWeightRight());
                    String rpeValue = actionItems.get(exerciseIndex).getSets().get(setIndex - 1).getRpe();
                    String incValue = actionItems.get(exerciseIndex).getIncrease();
                    String decValue = actionItems.get(exerciseIndex).getDecrease();
                    float incNum;
                    String incType;
                    // An increase counts as empty when it is "0", "[]" or "", and a default for
                    // the record type applies: type 1 adds 1 with kind "1", type 2 adds 5 with
                    // kind "2", type 3 adds 1 with kind "3", type 4 adds 10 with kind "4".
                    // Otherwise the first character is the kind and the rest is the step, so "25"
                    // means kind "2" with step 5, and "42.5" means kind "4" with step 2.5.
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
                    // Decrease values use the same format, the same empty markers and the same
                    // per-type defaults as increase values.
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
                    // Record type 1 works on distance and duration: kind "1" steps the distance
                    // and kind "4" steps the duration. Weight and reps start at zero, and RPE is
                    // copied from the previous set.
                    if (actionItems.get(exerciseIndex).getRecordType() == 1) {
                        newAction.setId(actionId);
                        newAction.setRestTime(0);
                        newAction.setSelected(false);
                        newAction.setDone(false);
                        newAction.setWeight("0");
                        newAction.setWeightRight("0");
                        newAction.setReps(0);
                        newAction.setRpe(rpeValue);
                        // A previous status of 0 or 1 copies the values and gives the new set
                        // status 0. Status 2 adds one increase step to the new set, and status 3
                        // subtracts one decrease step. With any other status the values stay as
                        // constructed.
                        if (actionStatus == 0 || actionStatus == 1) {
                            newAction.setStatus(0);
                            newAction.setDistance(distance);
                            newAction.setDuration(duration);
                        } else if (actionStatus == 2) {
                            newAction.setStatus(actionStatus);
                            // With a kind other than "1" or "4", neither distance nor duration is
                            // set on the new set.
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
                                // Decreases are clamped at zero: distance 2 minus a step of 5
                                // gives 0, not -3.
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
                        // Record type 2 works on weight and reps: kind "2" adds the step to both
                        // left and right weight, and kind "3" adds it to reps. Duration, rest and
                        // distance start at zero.
                        newAction.setId(actionId);
                        newAction.setDuration(0);
                        newAction.setRestTime(0);
                        newAction.setDistance(0);
                        newAction.setDone(false);
                        newAction.setRpe(rpeValue);
                        if (actionStatus == 0 || actionStatus == 1) {
                            newAction.setStatus(0);
                            newAction.setReps(reps);
                            // Weights are written back as float text, so "20" becomes "20.0", and
                            // 20 plus a step of 5 becomes "25.0".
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
                                // Left and right weights are clamped separately: 3 and 8 minus 5
                                // give "0" and "3.0".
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
                        // Record type 3 only steps reps, and the kind character is not checked, so
                        // any parsed step applies. Ten reps with a decrease of 3 give 7; two reps
                        // clamp to 0.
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
                        // Record type 4 only steps duration in seconds, again without checking the
                        // kind. Sixty seconds with the default increase of 10 gives 70.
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
                    // The first set of an exercise starts empty: values zero, status 0, RPE "0",
                    // not done. Fields a record type does not set stay as the StrengthAction
                    // constructor left them.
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
                // An exercise with no set list gets a new list holding only this set. Otherwise
                // the set is appended at the end, whatever setIndex was.
                if (actionItems.get(exerciseIndex).getSets() == null) {
                    groupActions.add(newAction);
                    actionItems.get(exerciseIndex).setSets(groupActions);
                } else {
                    actionItems.get(exerciseIndex).getSets().add(newAction);
                }
                adapter.notifyDataSetChanged();
                refreshTrainingTotals();
            }
        });

        AppDataManager.getInstance().setRemoveSetListener(new AppDataManager.ActionRemoveCallback() {
            @Override
            public void onRemoveSet(int exerciseIndex, int setIndex) {
                // remove(int) drops the set at that position, and later sets move down one place.
                actionItems.get(exerciseIndex).getSets().remove(setIndex);
                adapter.notifyDataSetChanged();
                refreshTrainingTotals();
            }
        });

        AppDataManager.getInstance().setReplaceActionListener(new AppDataManager.StartTrainCallback() {
            @Override
            public void onActionReplaced(String actionId) {
                // The unit is read before the removal, because afterwards actionIndex points at
                // the next exercise or past the end. The replacement goes back into the same
                // position, so the exercise order is kept.
                String actionUnit = actionItems.get(actionIndex).getUnit();
                actionItems.remove(actionIndex);

                TrainItem sportItem = new TrainItem();
                List<TrainItem.StrengthAction> actionList = new ArrayList<>();

                TrainItem.StrengthAction action = new TrainItem.StrengthAction();

                // A replaced exercise restarts with a single empty set; the removed exercise's
                // sets are not carried over.
                action.setId(UUID.randomUUID().toString().toUpperCase());
                action.setDone(false);
                action.setReps(0);
                action.setRestTime(0);
                action.setDuration(0);
                action.setDistance(0f);
                action.setStatus(0);
                action.setRpe("0");
                action.setSelected(false);
                action.setWeight("0");
                action.setWeightRight("0");

                actionList.add(action);

                sportItem.setSets(actionList);
                sportItem.setSportId(actionId);
                sportItem.setItemId(UUID.randomUUID().toString().toUpperCase());
                sportItem.setUnitName(getString(2131821122));
                sportItem.setUnitLabel(getString(2131821420));
                sportItem.setUnitChecked(true);
                sportItem.setUnit(actionUnit);
                // Record type, increase, decrease and body part are read for the new action, so
                // set rules follow the new action rather than the old one.
                sportItem.setRecordType(queryRecordMethod(actionId));
                // New exercises default to a 60-second rest with auto rest on, so ticking one of
                // their sets shows the rest countdown.
                sportItem.setRestTime(60);
                sportItem.setIncrease(MethodCollectionUtil.getActionIncrease(database, actionId));
                sportItem.setDecrease(MethodCollectionUtil.getActionDecrease(database, actionId));
                sportItem.setAutoRest(true);
                sportItem.setActionName(queryActionName(actionId));
                sportItem.setBodyPart(MethodCollectionUtil.getActionBodyPart(database, actionId));

                String mainMuscleId = MethodCollectionUtil.getActionMainMuscleId(database, actionId);
                sportItem.setMainMuscleId(mainMuscleId);
                sportItem.setMainMuscleName(MethodCollectionUtil.getActionMainMuscleId(database, mainMuscleId));

                actionItems.add(actionIndex, sportItem);
                adapter.notifyDataSetChanged();
                refreshTrainingTotals();
            }
        });

        AppDataManager.getInstance().setAutoRestListener(new AppDataManager.AutoRestListener() {
            @Override
            public void onAutoRestChanged(boolean enabled) {
                // autoRestItemIndex is set when the rest settings dialog opens. This listener and
                // the next one write the dialog's result back to that exercise.
                actionItems.get(autoRestItemIndex).setAutoRest(enabled);
                adapter.notifyDataSetChanged();
            }
        });

        AppDataManager.getInstance().setStartTrainListener(new AppDataManager.StartTrainListener() {
            @Override
            public void onStartTrainChanged(boolean autoRest, int restTime) {
                actionItems.get(autoRestItemIndex).setAutoRest(autoRest);
                actionItems.get(autoRestItemIndex).setRestTime(restTime);
                adapter.notifyDataSetChanged();
            }
        });

        AppDataManager.getInstance().setFieldUpdateListener(new AppDataManager.ActionFocusCallback() {
            @Override
            public void onFieldUpdated(boolean hasSecondary, String valuePrimary, String valueSecondary, String valueReps, int fieldType, int exerciseIndex, int setIndex) {
                // Null, empty and "000" inputs become "0" before parsing. Reps text has no "000"
                // rule.
                if (valuePrimary == null || valuePrimary.length() == 0 || valuePrimary.equals("000")) {
                    valuePrimary = "0";
                }
                if (valueSecondary == null || valueSecondary.length() == 0 || valueSecondary.equals("000")) {
                    valueSecondary = "0";
                }
                if (valueReps == null || valueReps.length() == 0) {
                    valueReps = "0";
                }
                // fieldType chooses which fields are written. Type 2 writes weight and reps, and
                // the right weight only when hasSecondary is true. Type 1 writes a
                // "minutes:seconds" duration plus a distance read from valueReps. Type 3 writes
                // reps only, and type 4 writes duration only.
                if (fieldType == 2) {
                    if (hasSecondary) {
                        actionItems.get(exerciseIndex).getSets().get(setIndex).setWeight(valuePrimary);
                        actionItems.get(exerciseIndex).getSets().get(setIndex).setWeightRight(valueSecondary);
                        // Reps must be integer text; "8.5" throws NumberFormatException.
                        actionItems.get(exerciseIndex).getSets().get(setIndex).setReps(Integer.valueOf(valueReps));
                    } else {
                        actionItems.get(exerciseIndex).getSets().get(setIndex).setWeight(valuePrimary);
                        actionItems.get(exerciseIndex).getSets().get(setIndex).setReps(Integer.valueOf(valueReps));
                    }
                } else if (fieldType == 1) {
                    // valuePrimary must hold "minutes:seconds" here, so "02:30" gives 150 seconds.
                    int minutes = Integer.parseInt(valuePrimary.split(":")[0]);
                    int seconds = Integer.parseInt(valuePrimary.split(":")[1]);
                    actionItems.get(exerciseIndex).getSets().get(setIndex).setDuration(minutes * 60 + seconds);
                    actionItems.get(exerciseIndex).getSets().get(setIndex).setDistance(Float.parseFloat(valueReps));
                } else if (fieldType == 3) {
                    actionItems.get(exerciseIndex).getSets().get(setIndex).setReps(Integer.valueOf(valueReps));
                } else if (fieldType == 4) {
                    int minutes = Integer.parseInt(valuePrimary.split(":")[0]);
                    int seconds = Integer.parseInt(valuePrimary.split(":")[1]);
                    actionItems.get(exerciseIndex).getSets().get(setIndex).setDuration(minutes * 60 + seconds);
                }
                // A failure while refreshing the list is printed and swallowed. The values written
                // above stay in place and totals are still recomputed.
                try {
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshTrainingTotals();
            }
        });

        AppDataManager.getInstance().setSettingRestListener(new AppDataManager.OnDeleteListener() {
            @Override
            public void onSettingClick(int exerciseIndex) {
                // Stored for onAutoRestChanged and onStartTrainChanged, which write the dialog's
                // result back to this exercise.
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

        AppDataManager.getInstance().setTimeClickListener(new AppDataManager.OnTimeClickListener() {
            @Override
            public void onTimeClick(int exerciseIndex, int setIndex) {
                // Stored for onDurationPicked, which writes the picked time back to this set.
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
                // Minutes and seconds arrive as integer text: "1" and "05" give 65 seconds.
                actionItems.get(editItemIndex).getSets().get(editGroupIndex).setDuration(Integer.valueOf(minutes) * 60 + Integer.valueOf(seconds));
                adapter.notifyDataSetChanged();
            }
        });

        AppDataManager.getInstance().setStartTrainingListener(new AppDataManager.StartTrainingCallback() {
            @Override
            public void onStartTraining() {
                // A missing preference counts as "yes": the session is then saved as history and
                // the plan is rewritten through onPlanEdit. Any other value saves history only,
                // through onUpdatePlan with choice 0.
                if (UserPreferences.getAutoUpdateTrain() == null || UserPreferences.getAutoUpdateTrain().equals("yes")) {
                    // The listener is looked up at call time, so whichever PlanEditListener is
                    // registered when this runs receives the call.
                    AppDataManager.PlanEditListener listener = AppDataManager.getInstance().getPlanEditListener();
                    if (listener != null) {
                        listener.onPlanEdit();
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
            public void onPlanEdit() {
                // saveSportChanges runs before any session data is read, so its effects are in
                // place when totals and rows are built.
                saveSportChanges();
                // durationText must read "hours:minutes:seconds" with three integer parts.
                // "01:02:03" gives 3600 + 120 + 3 = 3723 seconds. Any other shape throws here,
                // before anything has been written.
                int elapsedSeconds = Integer.parseInt(durationText.getText().toString().split(":")[0]) * 3600 + Integer.parseInt(durationText.getText().toString().split(":")[1]) * 60 + Integer.parseInt(durationText.getText().toString().split(":")[2]);
                // Times are formatted in the fixed GMT+08 zone without a zone suffix, regardless
                // of the device zone, so every timestamp this screen writes uses that offset.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String currentTime = sdf.format(new Date());
                // changeTime is kept separate because currentTime is advanced while history rows
                // are written; changeTime stays the save moment used for the plan rows.
                String changeTime = sdf.format(new Date());
                String trainPlanName = nameEdit.getText().toString();
                String historyId = UUID.randomUUID().toString().toUpperCase();
                String remarks = remarkEdit.getText().toString();
                float totalWeight = 0;
                String historyGroupIds = "";
                // When the session has no exercises nothing is written, but the refresh calls and
                // the upload check below still run, and the screen still closes.
                if (actionItems.size() > 0) {
                    for (int i = 0; i < actionItems.size(); i++) {
                        TrainItem item = actionItems.get(i);
                        // Only record type 2 adds to the total, and only sets marked done count.
                        // Each set adds weight times reps, using left plus right weight for
                        // two-sided exercises. For units other than "1" the product is divided by
                        // 2.2046. Example: 20 + 20 at 10 reps adds 400, and 100 at 5 reps in the
                        // other unit adds about 226.8.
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

                    // One fresh id is generated per exercise for the rewritten plan's item rows.
                    String randomIds = "";
                    for (int i = 0; i < actionItems.size(); i++) {
                        randomIds = randomIds + "&" + UUID.randomUUID().toString().toUpperCase();
                    }
                    // itemIds[i] names exercise i in the rewritten plan, so this array must stay
                    // aligned with actionItems. The loop builds "&A&B" and substring(1) turns it
                    // into "A&B". The size check above guarantees the string is not empty at this
                    // point.
                    String[] itemIds = randomIds.substring(1).split("&");
                    List<String> groupIdsList = new ArrayList<>();
                    SQLiteDatabase readableDatabase = sqliteHelper.getReadableDatabase();
                    List<Integer> actionIndices = new ArrayList<>();
                    // Each exercise with at least one done set gets exactly one history item id;
                    // the break stops at the first done set so the exercise is not counted twice.
                    // groupIdsList and actionIndices grow together, so entry i of each refers to
                    // the same exercise.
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
                    // The plan's previous item rows, and the set rows pointing at them through the
                    // sportitem column, are deleted before the replacements are written under new
                    // ids. History rows always carry fresh ids and are not affected.
                    for (int i = 0; i < sportItemIds.size(); i++) {
                        String[] itemArgs = {sportItemIds.get(i)};
                        // For any non-null handle this instanceof test is true, so the statement
                        // runs through SQLiteInstrumentation.execSQL. The plain execSQL branch
                        // uses the same SQL and arguments.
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

                    // The history row is written only when at least one set is done.
                    // historyGroupIds starts with "&", so substring(1) turns "&A&B" into "A&B" for
                    // the sportsitems column.
                    if (historyGroupIds.length() > 0) {
                        if (weekProgramId.length() > 0) {
                            // Values follow the column list: alltime is the elapsed seconds,
                            // changetime and createtime both get the save time, isdo is "yes",
                            // weight is the summed total, showorhide is "no" and upload is "-1".
                            // The week program id and plan id are filled only when a week program
                            // id is present; otherwise both are empty strings.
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

                    // History rows are timed in a chain. The first item row takes createTime
                    // passed through addOneSecond, and every later item or set row takes the
                    // previous row's time passed through it again, so createtime values rise in
                    // save order. Example: with createTime 10:00:00, one exercise with three sets
                    // and then a second exercise get item 10:00:01, sets 10:00:02 to 10:00:04, and
                    // the next item 10:00:05.
                    for (int i = 0; i < actionIndices.size(); i++) {
                        currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(i == 0
                                ? MethodCollectionUtil.StringToDate(createTime)
                                : MethodCollectionUtil.StringToDate(currentTime), 1));
                        int groupIndex = actionIndices.get(i);
                        TrainItem item = actionItems.get(groupIndex);
                        if (item.getRecordType() == 2) {
                            // Column order differs by record type. This type-2 insert lists
                            // haveleftandright before ishistory, while the other types list it
                            // after sportid. Each argument array follows its own column list, so
                            // change the two together.
                            Object[] itemArgs = {groupIdsList.get(i), currentTime, item.getUnit(), item.isHaveLeftAndRight(), Boolean.TRUE, item.getSportId(), item.getRestTime(), item.isAutoRest()};
                            if (!(readableDatabase instanceof SQLiteDatabase)) {
                                readableDatabase.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(readableDatabase, "insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", itemArgs);
                            }
                            for (int j = 0; j < item.getSets().size(); j++) {
                                // The time moves on for every set, done or not, so skipped sets
                                // leave gaps in the sequence. If sets 1 and 3 of three are done,
                                // they are stored at :02 and :04.
                                currentTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                                TrainItem.StrengthAction set = item.getSets().get(j);
                                if (set.isDone()) {
                                    String actionItemId = UUID.randomUUID().toString().toUpperCase();
                                    // For unit "1" the weight text is stored as entered. For other
                                    // units both weights are divided by 2.2046, the
                                    // pounds-per-kilogram factor, so 100 is stored as about 45.36.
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
                            // ishistory TRUE marks the history copy of an item; the plan copy
                            // written later uses FALSE.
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
                                    // Record type 1 stores distance and duration; the reps and
                                    // weight columns are left out.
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
                                    // Record type 3 stores reps only.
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
                                    // Record type 4 stores duration only, in the sporttime column.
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

                    // Both plan modes run the same update. The plan keeps its id, lists the new
                    // item ids joined by "&", and takes the edited name and remark.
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

                    // Plan item times start from changeTime and advance through addOneSecond for
                    // each item and each set, the same way as the history rows.
                    String itemTime = changeTime;
                    for (int i = 0; i < actionItems.size(); i++) {
                        itemTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(itemTime), 1));
                        TrainItem item = actionItems.get(i);
                        if (item.getRecordType() == 2) {
                            // The plan copy holds every set of every exercise, done or not, with
                            // isdo FALSE, so the plan keeps the values as edited during the
                            // session.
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
                                    // Plan set rows follow the same weight rule: unit "1" as
                                    // entered, other units divided by 2.2046.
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
                    // The write handle is closed once all rows are in; later lookups use the
                    // static database field.
                    if (readableDatabase != null) {
                        readableDatabase.close();
                    }
                    // enterWay decides which calling screen is told about the update. An enterWay
                    // not listed here notifies nobody.
                    if (enterWay.equals("TrainPlan")) {
                        AppDataManager.PlanNameListener listener = AppDataManager.getInstance().getPlanNameListener();
                        if (listener != null) {
                            // currentTime here is the time of the last history row, or the save
                            // time when no set was done.
                            listener.onPlanUpdated(trainPlanId, trainPlanName, actionItems.size(), currentTime);
                        }
                    } else if (enterWay.equals("WeekPlan")) {
                        AppDataManager.HiitUpdateListener listener = AppDataManager.getInstance().getHiitUpdateListener();
                        if (listener != null) {
                            listener.onChangeTimeUpdated(MethodCollectionUtil.getTrainPlanChangeTime(StartTrainingActivity.database, trainPlanId));
                        }
                    } else if (enterWay.equals("Category")) {
                        AppDataManager.CategoryListener listener = AppDataManager.getInstance().getCategoryListener();
                        if (listener != null) {
                            listener.onCategoryUpdated(trainPlanId, trainPlanName, actionItems.size());
                        }
                    }
                    // Any done set in any exercise opens the completion screen. A session with
                    // nothing done closes without it.
                    for (int i = 0; i < actionItems.size(); i++) {
                        for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                            if (actionItems.get(i).getSets().get(j).isDone()) {
                                nextIndex = 1;
                                break;
                            }
                        }
                    }
                    if (nextIndex == 1) {
                        Intent intent = new Intent(StartTrainingActivity.this, CongratulateCompleteTrainActivity.class);
                        intent.putExtra("EnterWay", "Training");
                        intent.putExtra("trainPlanId", trainPlanId);
                        intent.putExtra("historyId", historyId);
                        // This path passes the static session start time as createTime; the other
                        // two save paths pass the last history row time instead.
                        intent.putExtra("createTime", createTime);
                        intent.putExtra("trainPlanName", trainPlanName);
                        intent.putExtra("trainPlanDuration", durationText.getText().toString());
                        // Every branch passes the same totalWeight, already scaled by the unit
                        // rule above.
                        if (UserPreferences.getLoginStatus() == 0) {
                            if (UserPreferences.getDanwei().equals("1")) {
                                intent.putExtra("totalWeight", totalWeight);
                            } else {
                                intent.putExtra("totalWeight", totalWeight);
                            }
                        } else {
                            intent.putExtra("totalWeight", totalWeight);
                        }
                        // The screen is started only if it resolves. ActivityNotFoundException is
                        // still caught and ignored, so a missing screen does not stop the save
                        // from completing.
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                            }
                        }
                    }
                }

                // These refreshes run whether or not anything was written, so other screens reload
                // after every finish.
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
                    // The title handler receives "Update" on this path, "SaveAs" when a new plan
                    // is saved, and "Keep" when only history is saved.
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
                // Uploads need a connection and login status 0. The thread reads back the rows
                // just written, so it starts only after the local save has finished.
                if (SQLiteHelper.getInstance(StartTrainingActivity.this).isNetworkConnected(StartTrainingActivity.this) && UserPreferences.getLoginStatus() == 0) {
                    // These copies exist so the anonymous thread can capture them: totalWeight and
                    // historyGroupIds are reassigned above and cannot be captured directly. The
                    // leading "&" of historyGroupIds is dropped here.
                    String uploadGroupIds = historyGroupIds.length() > 0 ? historyGroupIds.substring(1) : "";
                    float finalTotalWeight = totalWeight;
                    new Thread() {
                        @Override
                        public void run() {
                            // The plan is uploaded again only when the screen was opened from the
                            // plan list. History is uploaded for any enterWay, as long as a set
                            // was done.
                            if (StartTrainingActivity.this.enterWay.equals("TrainPlan")) {
                                List<String> list = new ArrayList<>();
                                // This list is positional, and its order must match what
                                // saveTrainingProgram reads. In "initial" mode the remote id is
                                // the user uuid followed by the plan id, and the create time is
                                // the fixed "1970-01-01T00:00:00". Otherwise the stored id and the
                                // stored create time are sent.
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
                                    // URLEncoder turns spaces into "+", and the replace turns
                                    // those into "%20", so "Leg Day" is sent as "Leg%20Day". A
                                    // literal "+" is already encoded as "%2B" and is not touched.
                                    // UTF-8 is a required charset, so the catch only leaves an
                                    // empty string in place.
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
                                String dataJson = MethodCollectionUtil.changeProgramDataToJson(StartTrainingActivity.database, StartTrainingActivity.this.trainPlanId);
                                list.add(dataJson);
                                // The updated plan sends hideForSelf as the last entry; a newly
                                // saved plan sends "no" there.
                                list.add(StartTrainingActivity.this.hideForSelf);
                                StartTrainingActivity.this.saveTrainingProgram(list);
                            }
                            // History is uploaded only when a history row was written.
                            if (uploadGroupIds.length() > 0) {
                                List<String> list = new ArrayList<>();
                                list.add(historyId);
                                list.add(UserPreferences.getUuid());
                                // Create and change times are read back from the stored history
                                // row, so the uploaded values match the local ones.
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
                                // The total weight is sent as formatted by formatDecimal, and the
                                // elapsed time is sent as whole seconds.
                                list.add(StartTrainingActivity.formatDecimal(finalTotalWeight));
                                list.add(MethodCollectionUtil.changeHistoryDataToJson(StartTrainingActivity.database, historyId));
                                list.add(StartTrainingActivity.this.weekProgramId);
                                // The plan id is sent with the history only when a week program id
                                // is present, matching the local history row.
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
                // finish runs at once; the upload thread is not waited for.
                finish();
            }
        });

        // Saves the training as history and as a new plan.
        AppDataManager.getInstance().setPlanSaveListener(new AppDataManager.PlanSaveListener() {
            @Override
            public void onPlanSave() {
                // This path matches onPlanEdit up to the writes, but the current plan is left as
                // it was and a new plan is created from the session.
                saveSportChanges();
                // Same "hours:minutes:seconds" parse as onPlanEdit; a duration in any other shape
                // throws before anything is written.
                int elapsedSeconds = Integer.parseInt(durationText.getText().toString().split(":")[0]) * 3600 + Integer.parseInt(durationText.getText().toString().split(":")[1]) * 60 + Integer.parseInt(durationText.getText().toString().split(":")[2]);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String currentTime = sdf.format(new Date());
                String changeTime = sdf.format(new Date());
                String trainPlanName = nameEdit.getText().toString();
                String historyId = UUID.randomUUID().toString().toUpperCase();
                String remarks = remarkEdit.getText().toString();
                // Id of the plan created from this session. The completion screen and the upload
                // use it in place of trainPlanId.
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

                    // One id per exercise for the new plan's item rows; actionIds[i] names
                    // exercise i. On this path the old plan's rows are not deleted.
                    String actionIdString = "";
                    for (int i = 0; i < actionItems.size(); i++) {
                        actionIdString = actionIdString + "&" + UUID.randomUUID().toString().toUpperCase();
                    }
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

                    if (historyGroupIds.length() > 0) {
                        if (weekProgramId.length() > 0) {
                            // Unlike the plan-update path, createtime here is the session start
                            // time, while changetime is the save time.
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

                    // New plan row: it uses the session start time as createtime and lists the new
                    // item ids, with xingqi 0, upload "-1", showorhide "no" and isweek "no".
                    Object[] planArgs = {newPlanId, changeTime, createTime, actionIdString.substring(1), trainPlanName, remarks, 0, "-1", "no", "no"};
                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                        readableDatabase.execSQL("insert into trainprogram(onlyoneid,changetime,createtime,sportitemid,name,remark,xingqi,upload,showorhide,isweek) values(?,?,?,?,?,?,?,?,?,?)", planArgs);
                    } else {
                        SQLiteInstrumentation.execSQL(readableDatabase, "insert into trainprogram(onlyoneid,changetime,createtime,sportitemid,name,remark,xingqi,upload,showorhide,isweek) values(?,?,?,?,?,?,?,?,?,?)", planArgs);
                    }

                    // Plan item times advance from changeTime, one step per item and one per set.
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
                    AppDataManager.TrainingSaveListener listener = AppDataManager.getInstance().getTrainingSaveListener();
                    if (listener != null) {
                        // currentTime here is the time of the last history row, or the save time
                        // when no set was done.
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
                        // On this path createTime carries the last history row time, not the
                        // session start time.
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
                    // The thread checks only the length of historyGroupIds, so its leading "&"
                    // does not matter here.
                    String uploadGroupIds = historyGroupIds;
                    float finalTotalWeight = totalWeight;
                    new Thread() {
                        @Override
                        public void run() {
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
                            // A plan saved this way is always sent with "no" in the last position.
                            list.add("no");
                            // The new plan is uploaded first, then the history row when one was
                            // written.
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
                // Choice 0 saves the session as history only; the plan and its item rows stay
                // unchanged. Any other choice closes the screen without saving.
                if (choice == 0) {
                    // Same "hours:minutes:seconds" parse as the other save paths.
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
                        // History rows are timed the same way as on the other paths: createTime
                        // advanced once, then advanced again for each row.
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
                    for (int i = 0; i < actionItems.size(); i++) {
                        for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                            if (actionItems.get(i).getSets().get(j).isDone()) {
                                nextIndex = 3;
                                break;
                            }
                        }
                    }
                    if (nextIndex == 3) {
                        Intent intent = new Intent(StartTrainingActivity.this, CongratulateCompleteTrainActivity.class);
                        intent.putExtra("EnterWay", "Training");
                        intent.putExtra("trainPlanId", trainPlanId);
                        intent.putExtra("historyId", historyId);
                        // The createTime passed on here is the time of the last history row.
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
                    if (SQLiteHelper.getInstance(StartTrainingActivity.this).isNetworkConnected(StartTrainingActivity.this) && UserPreferences.getLoginStatus() == 0) {
                        String uploadGroupIds = historyGroupIds;
                        float finalTotalWeight = totalWeight;
                        new Thread() {
                            @Override
                            public void run() {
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

        AppDataManager.getInstance().setGroupMarkListener(new AppDataManager.GroupMarkListener() {
            @Override
            public void onGroupMark(String mark, int exerciseIndex, int setIndex) {
                // These indices are stored first because the RPE keyboard opened below is answered
                // by onRpeSelected, which writes to exactly these indices.
                markItemIndex = exerciseIndex;
                markGroupIndex = setIndex;
                // A five-character mark opens the chooser, preset by whichever string resource the
                // mark equals. If it equals none, EnterWay is left unset. Marks of any other
                // length are applied to the sets directly, below.
                if (mark.length() == 5) {
                    groupChooseMarkDialog = new GroupChooseMarkDialog();
                    if (getSupportFragmentManager() != null) {
                        Bundle args = new Bundle();
                        if (mark.equals(getString(2131821765))) {
                            args.putString("EnterWay", "Hot");
                        } else if (mark.equals(getString(2131821397))) {
                            args.putString("EnterWay", "Reg");
                        } else if (mark.equals(getString(2131821060)) || mark.equals(getString(2131820862))) {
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
                    // Increase and decrease values are parsed with the same format and defaults as
                    // in onAddSet: a kind character plus a number, with defaults 1, 5, 1 and 10
                    // for record types 1 to 4.
                    if (!incValue.equals("0") && incValue != null && !incValue.equals("[]") && !incValue.equals("")) {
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
                    if (!decValue.equals("0") && decValue != null && !decValue.equals("[]") && !decValue.equals("")) {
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
                    // This format allows at most four decimals and drops trailing zeros, so 17.5
                    // stays "17.5" and 20.0 becomes "20". Only the decrease path formats weights
                    // this way; the increase path writes plain float text such as "25.0".
                    DecimalFormat format = new DecimalFormat("###.####");
                    List<TrainItem.StrengthAction> sets = actionItems.get(exerciseIndex).getSets();
                    // One mark gives this set status 1 and resets every later set to 0; another
                    // resets this set and every later set to 0. No mark changes sets before
                    // setIndex.
                    if (mark.equals(getString(2131821763))) {
                        int size = sets.size();
                        sets.get(setIndex).setStatus(1);
                        for (int i = setIndex + 1; i < size; i++) {
                            sets.get(i).setStatus(0);
                        }
                    } else if (mark.equals(getString(2131821395))) {
                        int size = sets.size();
                        sets.get(setIndex).setStatus(0);
                        for (int i = setIndex + 1; i < size; i++) {
                            sets.get(i).setStatus(0);
                        }
                    } else if (mark.equals(getString(2131821058))) {
                        float distance = sets.get(setIndex).getDistance();
                        int duration = sets.get(setIndex).getDuration();
                        String weightLeft = sets.get(setIndex).getWeight();
                        String weightRight = sets.get(setIndex).getWeightRight();
                        int reps = sets.get(setIndex).getReps();
                        int size = sets.size();
                        // Status 2 is applied to this set and every later set. Each later set
                        // moves one more step away from this set's values: weight 20 with step 5
                        // gives the next three sets "25.0", "30.0" and "35.0". This set keeps its
                        // own values.
                        sets.get(setIndex).setStatus(2);
                        int step = 1;
                        for (int i = setIndex + 1; i < size; i++) {
                            sets.get(i).setStatus(2);
                            // For record types 1 and 2 only the field named by the kind is
                            // stepped. With an unmatched kind, the later sets get the new status
                            // but keep their values.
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
                    } else if (mark.equals(getString(2131820861))) {
                        float distance = sets.get(setIndex).getDistance();
                        int duration = sets.get(setIndex).getDuration();
                        String weightLeft = sets.get(setIndex).getWeight();
                        String weightRight = sets.get(setIndex).getWeightRight();
                        int reps = sets.get(setIndex).getReps();
                        int size = sets.size();
                        // Status 3 works the same way downward and is clamped at zero. Reps 10
                        // with step 3 give 7, 4, 1 and then 0.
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
                    } else if (mark.equals(getString(2131820873))) {
                        // Removes the set at setIndex; later sets move down one place.
                        sets.remove(setIndex);
                    } else if (mark.equals("RPE")) {
                        // The keyboard is seeded with the set's current RPE. onRpeSelected writes
                        // the chosen value to the set stored in markItemIndex and markGroupIndex.
                        CustomKeyboardDialog dialog = new CustomKeyboardDialog();
                        Bundle args = new Bundle();
                        args.putString("EnterWay", "StartTrain");
                        args.putString("EnterRPE", sets.get(setIndex).getRpe());
                        dialog.setArguments(args);
                        dialog.show(getSupportFragmentManager(), "CustomKeyboardDialog");
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        AppDataManager.getInstance().setIncreaseDecreaseListener(new AppDataManager.IncreaseDecreaseListener() {
            @Override
            public void onIncreaseDecreaseChanged(String increase, String decrease) {
                // Stored exactly as received, in the kind-plus-number form that onAddSet and
                // onGroupMark parse, for example "25".
                actionItems.get(actionIndex).setIncrease(increase);
                actionItems.get(actionIndex).setDecrease(decrease);
            }
        });

        AppDataManager.getInstance().setRpeListener(new AppDataManager.RpeListener() {
            @Override
            public void onRpeSelected(float rpe) {
                // RPE is kept as text, so 8.5 is stored as "8.5".
                actionItems.get(markItemIndex).getSets().get(markGroupIndex).setRpe(String.valueOf(rpe));
                adapter.notifyDataSetChanged();
            }
        });

        AppDataManager.getInstance().setActionDetailListener(new AppDataManager.ActionDetailListener() {
            @Override
            public void onActionDetailClick(int exerciseIndex) {
                String actionName = actionItems.get(exerciseIndex).getActionName();
                String actionId = actionItems.get(exerciseIndex).getSportId();
                // The detail screen receives the action's name and id, with enter_way
                // "StartTrain".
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
            public void onShowGroupReminder() {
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
                // Reminder types 0 to 3 show the time, distance, weight and times reminder. Any
                // other value shows nothing.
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
                // Stored so that onTimeTrainResult writes its results back to this exercise.
                timeTrainItemIndex = exerciseIndex;
                // Four lists, one entry per set in set order: TimeData holds each set's reps
                // value, RestTimeData repeats the exercise rest time, ActualRestTimeData holds
                // each set's own rest time, and IsDoData holds "true" or "false". A missing or
                // empty set list sends four empty lists.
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
                // Result entry i maps to set i, so the result list must not be longer than the set
                // list. Results only mark sets done and never clear a done set. Changed rest times
                // are copied back only when the exercise uses auto rest.
                if (list.size() > 0) {
                    boolean autoRest = actionItems.get(timeTrainItemIndex).isAutoRest();
                    int i = 0;
                    if (autoRest) {
                        for (; i < list.size(); i++) {
                            if (list.get(i).isDone()) {
                                actionItems.get(timeTrainItemIndex).getSets().get(i).setDone(true);
                            }
                            if (list.get(i).isRestChanged()) {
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

        AppDataManager.getInstance().setFinishTrainingListener(new AppDataManager.FinishTrainingListener() {
            @Override
            public void onFinishTraining() {
                // Same rule as onStartTraining: a missing or "yes" preference rewrites the plan as
                // well, and any other value saves history only.
                if (UserPreferences.getAutoUpdateTrain() == null || UserPreferences.getAutoUpdateTrain().equals("yes")) {
                    AppDataManager.PlanEditListener listener = AppDataManager.getInstance().getPlanEditListener();
                    if (listener != null) {
                        listener.onPlanEdit();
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
        AppDataManager.getInstance().setNextPlanListener(new AppDataManager.NextPlanListener() {
            @Override
            public void onStartNextPlan() {
                // The save runs on a new thread. The code after this block opens the next plan and
                // closes this screen straight away, so neither side waits for the other.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Same choice as finishing: a missing or "yes" preference rewrites the
                        // plan as well as saving history, and any other value saves history only.
                        if (UserPreferences.getAutoUpdateTrain() == null || UserPreferences.getAutoUpdateTrain().equals("yes")) {
                            saveSportChanges();
                            // Same "hours:minutes:seconds" parse as the other save paths, here
                            // done off the main thread.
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
                                // As in onPlanEdit, the plan's old item rows and set rows are
                                // removed before the new ones are written.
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
                                // On this path only the week-plan caller is told about the change.
                                if (enterWay.equals("WeekPlan")) {
                                    AppDataManager.HiitUpdateListener listener = AppDataManager.getInstance().getHiitUpdateListener();
                                    if (listener != null) {
                                        listener.onChangeTimeUpdated(MethodCollectionUtil.getTrainPlanChangeTime(StartTrainingActivity.database, trainPlanId));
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
                            // This code runs off the main thread, so the toast is posted through
                            // runOnUiThread. Without a connection nothing is uploaded.
                            if (!SQLiteHelper.getInstance(StartTrainingActivity.this).isNetworkConnected(StartTrainingActivity.this)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Activity activity = StartTrainingActivity.this;
                                        Toast.makeText(activity, activity.getString(2131821212), Toast.LENGTH_SHORT).show();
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
                            // History-only branch: the rows are the same as in onUpdatePlan with
                            // choice 0, and the plan is left unchanged.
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
                                        Toast.makeText(activity, activity.getString(2131821212), Toast.LENGTH_SHORT).show();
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
                // This part runs on the calling thread right after the save thread starts, so the
                // next plan can open before the save has finished.
                if (nextPlanType.equals("TRAIN")) {
                    ArrayList<String> sportItemIdList = new ArrayList<>();
                    String sportItemIdValue = null;
                    SQLiteDatabase db = StartTrainingActivity.database;
                    String[] columns = {"sportitemid"};
                    String[] selectionArgs = {nextPlanId};
                    Cursor cursor;
                    if (!(db instanceof SQLiteDatabase)) {
                        cursor = db.query("trainprogram", columns, "onlyoneid = ?", selectionArgs, null, null, null);
                    } else {
                        cursor = SQLiteInstrumentation.query(db, "trainprogram", columns, "onlyoneid = ?", selectionArgs, null, null, null);
                    }
                    // If several rows match, the last one read wins; with no match the item list
                    // stays empty.
                    while (cursor.moveToNext()) {
                        sportItemIdValue = cursor.getString(cursor.getColumnIndex("sportitemid"));
                    }
                    if (sportItemIdValue != null) {
                        // sportitemid holds item ids joined by "&", in the same form the save
                        // paths write.
                        sportItemIdList.addAll(Arrays.asList(sportItemIdValue.split("&")));
                    }
                    // A "TRAIN" plan opens the strength screen with its item ids, and a "HIIT"
                    // plan opens by id alone. Any other type opens nothing. The screen closes in
                    // every case.
                    Intent intent = new Intent();
                    intent.putExtra("EnterWay", enterWay);
                    intent.putExtra("trainPlanId", nextPlanId);
                    intent.putExtra("WeekProgramId", weekProgramId);
                    intent.putExtra("train_name", nextPlanName);
                    intent.putExtra("train_remark", nextPlanRemark);
                    intent.putStringArrayListExtra("train_sport_item_id", sportItemIdList);
                    intent.setClass(StartTrainingActivity.this, StartStrengthTrainActivity.class);
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                        }
                    }
                } else if (nextPlanType.equals("HIIT")) {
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
                finish();
            }
        });
    }
}
