package com.obrevio.android.onemore.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Adapter.StartStrengthTrainAdapter;
import com.obrevio.android.onemore.Dialog.AboutTimeEditTextDialog;
import com.obrevio.android.onemore.Dialog.ActionSequencingDialog;
import com.obrevio.android.onemore.Dialog.CancelTainingDialog;
import com.obrevio.android.onemore.Dialog.CustomKeyboardDialog;
import com.obrevio.android.onemore.Dialog.FinishTrainingDialog;
import com.obrevio.android.onemore.Dialog.GroupChooseMarkDialog;
import com.obrevio.android.onemore.Dialog.IntermittentTimingDialog;
import com.obrevio.android.onemore.Dialog.RemoveActionDialog;
import com.obrevio.android.onemore.Dialog.SettingIntermittentTimingDialog;
import com.obrevio.android.onemore.Dialog.SettingRestTimeDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.ScrollView.TrainingScrollView;
import com.obrevio.android.onemore.model.ActionCheckState;
import com.obrevio.android.onemore.model.TrainItem;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppRegistry;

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
 * Screen for one strength training session. It shows the plan's actions and their sets, times the
 * session, and on finishing writes the done sets as history into SQLite. It can also write the
 * edited actions back into the plan or into a new plan, and then uploads when online.
 */
public class StartStrengthTrainActivity extends AppCompatActivity implements View.OnClickListener, TrainingScrollView.OnScrollListener,
        StartStrengthTrainAdapter.OnActionSelectedListener, RemoveActionDialog.ActionRemoveListener, IntermittentTimingDialog.TimeCallback, CancelTainingDialog.CancelListener {
    /**
     * Static, so it is shared by every instance of this screen. The chained history timestamps
     * start one second after it.
     */
    private static String currentDate;
    private static SQLiteDatabase database;
    /**
     * Public and static, so other classes can read the set last tapped or timed without a
     * reference to this screen.
     */
    public static int activeSetIndex;
    private AboutTimeEditTextDialog aboutTimeDialog;
    private FinishTrainingDialog finishTrainingDialog;
    private GroupChooseMarkDialog groupChooseMarkDialog;
    private SettingRestTimeDialog restTimeDialog;
    private String programId;
    private String extraPlanId;
    private ActionSequencingDialog actionSequencingDialog;
    private String entryMode;
    public int activeExerciseIndex;
    private int actionCount;
    private int setCount;
    private int repsCount;
    private int restEditSetIndex;
    private StartStrengthTrainAdapter actionAdapter;
    private int markExerciseIndex;
    private int markSetIndex;
    private int intermittentActionIndex;
    private SQLiteHelper sqliteHelper;
    private int timeTrainingActionIndex;
    private String nextPlanId;
    private int viewLocation;
    private String nextPlanType;
    private String nextPlanName;
    private String nextPlanRemark;
    private int reckonActionIndex;
    private int reckonSetIndex;
    private ImageView backImage;
    private TextView timerText;
    private String distanceUnit;
    private String lastTimerValue;
    private ImageView addImage;
    private MediaPlayer alarmPlayer;
    private ImageView startImage;
    private Typeface typeface;
    private Timer timer;
    private TimerTask timerTask;
    private int elapsedSeconds;
    private int pausedSeconds;
    private RelativeLayout extraLayout;
    private RelativeLayout restLayout;
    private int editExerciseIndex;
    private RelativeLayout actionLayout;
    private boolean isFinished;
    private TrainingScrollView scrollView;
    private EditText nameEditText;
    private EditText focusEditText;
    private TextView nameLabel;
    private TextView countView;
    private RemoveActionDialog removeActionDialog;
    private String enterWay;
    private IntermittentTimingDialog intermittentDialog;
    private SettingIntermittentTimingDialog intermittentDialog2;
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    private boolean isFirstStart = true;
    private int currentIndex = 0;
    private String nameText = "";
    private String pendingRemark = "";
    private String weekProgramId = "";
    private String finishState = "no";
    /**
     * Ids of sportitem rows that are deleted, with their sportgroup rows, before the plan is
     * rewritten in onEditPlan and in onStartNext.
     */
    private ArrayList<String> actionNames = new ArrayList<>();
    private List<Integer> durations = new ArrayList<>();
    private List<String> groupIds = new ArrayList<>();
    boolean hasPendingSave = false;
    /**
     * False until the first set is completed by a tap or a timer. It keeps the session timer from
     * being started twice.
     */
    private boolean hasActions = false;
    private List<TrainItem> actions = new ArrayList<>();
    /**
     * Set to 1, 2 or 3 by whichever save path found a done set. The poster screen opens only when
     * it matches that path's value.
     */
    private int finishType = 0;
    /**
     * 0 when the last set came from a tap, 1 when it came from the countdown screen.
     */
    private int inputMode = 0;

    // Registers the listeners through which dialogs, the adapter and other screens report back to this session.
    private void registerCallbacks() {
        // 组间休息定时器
        AppDataManager.getInstance().setStartTrainRestCallback(new AppDataManager.ActionClickCallback() {

            @Override
            public void onRestTimeClick(int actionIndex, int setIndex) {
                // These two fields remember which set the rest dialog edits; onRestTimeSet writes
                // back to that set.
                repsCount = actionIndex;
                restEditSetIndex = setIndex;
                restTimeDialog = new SettingRestTimeDialog();

                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EnterWay", "StartTrain");
                    // The dialog opens with that set's own rest time.
                    bundle.putInt("Rest_time", actions.get(actionIndex).getStrengthActions().get(setIndex).getRestTime());
                    restTimeDialog.setArguments(bundle);

                    restTimeDialog.show(getSupportFragmentManager(), "SettingRestTimeDialog");
                }
            }

        });
        AppDataManager.getInstance().setStartTrainRestCallback2(new AppDataManager.StartTrainRestListener() {
            @Override
            public void onRestTimeSet(int minutes, int seconds) {
                // Rest is kept in seconds: 1 min 30 s gives 90.
                actions.get(repsCount).getStrengthActions().get(restEditSetIndex).setRestTime(minutes * 60 + seconds);
                actionAdapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setActionSelectCallback(new AppDataManager.ActionSelectCallback() {

            @Override
            public void onSetClick(int actionIndex, int setIndex) {
                // Remembers the tapped set in several fields. The rest-dialog callbacks read
                // intermittentActionIndex, and the countdown callback reads the reckon fields.
                activeExerciseIndex = actionIndex;
                activeSetIndex = setIndex;
                reckonActionIndex = actionIndex;
                reckonSetIndex = setIndex;
                intermittentActionIndex = actionIndex;

                // The first completed set starts the session timer and hides the start button;
                // hasActions stops this happening again.
                if (!hasActions) {
                    startTimer();
                    startImage.setVisibility(View.GONE);
                    hasActions = true;
                }
                inputMode = 0;
                // The rest dialog opens only when auto rest is on and the rest time is not 0.
                // Otherwise the set is marked done at once.
                if (actions.get(actionIndex).isAutoRest() && actions.get(actionIndex).getRestTime() != 0) {
                    intermittentDialog = new IntermittentTimingDialog();
                    // Not cancelable, so a back press or a tap outside does not close the rest
                    // dialog.
                    intermittentDialog.setCancelable(false);
                    intermittentDialog.setTimeCallback(StartStrengthTrainActivity.this);
                    if (getSupportFragmentManager() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("Rest_time", actions.get(activeExerciseIndex).getRestTime());
                        bundle.putString("Enter_way", "StartTraining");
                        // The rest time is also stored in preferences.
                        UserPreferences.setIntervalTime(actions.get(activeExerciseIndex).getRestTime());
                        intermittentDialog.setArguments(bundle);
                        // commitAllowingStateLoss lets the dialog be added even after the activity
                        // state is saved; the dialog can then be lost if the activity is
                        // recreated.
                        getSupportFragmentManager().beginTransaction().add(intermittentDialog, IntermittentTimingDialog.class.getSimpleName()).commitAllowingStateLoss();
                    }
                } else {
                    actions.get(actionIndex).getStrengthActions().get(activeSetIndex).setDone(true);
                    actionAdapter.notifyDataSetChanged();
                }
            }

        });
        AppDataManager.getInstance().setStartTrainUnitCallback(new AppDataManager.StartTrainUnitCallback() {

            @Override
            public void onNoteChanged(String content) {
                // editExerciseIndex must point at the edited action when this fires; an index out
                // of range throws.
                actions.get(editExerciseIndex).setRemark(content);
                actionAdapter.notifyDataSetChanged();
                updateTotals();
            }

        });
        AppDataManager.getInstance().setStartPlanCallback(new AppDataManager.StartPlanListener() {

            @Override
            public void onToggleUnit() {
                // Which way the unit flips is chosen by isFinished, not by the action's current
                // unit. When it is false, unit and label come from string resources and the flag
                // is true; when it is true, the unit is "KG", the label empty and the flag false.
                actions.get(editExerciseIndex).setUnitSwitched(!isFinished);
                if (!isFinished) {
                    actions.get(editExerciseIndex).setUnit(getString(2131821122));
                    actions.get(editExerciseIndex).setWeightLabel(getString(2131821420));
                    actions.get(editExerciseIndex).setUnitSwitched(true);
                } else {
                    actions.get(editExerciseIndex).setUnit("KG");
                    actions.get(editExerciseIndex).setWeightLabel("");
                    actions.get(editExerciseIndex).setUnitSwitched(false);
                }
                actionAdapter.notifyDataSetChanged();
                updateTotals();
            }

        });
        // 增加组数
        AppDataManager.getInstance().setAddSetCallback(new AppDataManager.AddSetListener2() {
            @Override
            public void onAddSet(int actionIndex, int setIndex) {
                // The new set goes to the end of the action's set list.
                List<TrainItem.StrengthAction> elementList = new ArrayList<>();
                TrainItem.StrengthAction element = new TrainItem.StrengthAction();
                String uuid1 = UUID.randomUUID().toString().toUpperCase();
                // With an earlier set to copy, the new set is derived from set setIndex - 1. At
                // index 0 it starts blank further down.
                if (setIndex > 0) {
                    int actionType = actions.get(actionIndex).getSportType();
                    List<TrainItem.StrengthAction> list = actions.get(actionIndex).getStrengthActions();

                    // The previous set's status decides the new set's values. Statuses 0 and 1
                    // copy the values and give status 0. Status 2 copies plus one step, and status
                    // 3 copies minus one step with a floor of 0.
                    int status = list.get(setIndex - 1).getStatus();
                    float weightKG = actions.get(actionIndex).getStrengthActions().get(setIndex - 1).getWeight();
                    int sportTime = actions.get(actionIndex).getStrengthActions().get(setIndex - 1).getSportTime();
                    int number = actions.get(actionIndex).getStrengthActions().get(setIndex - 1).getNumber();
                    // Both weight strings are parsed for every action type, so even an action that
                    // does not use them must hold numeric text there, or adding a set throws.
                    float weightLeftLBS = Float.parseFloat(actions.get(actionIndex).getStrengthActions().get(setIndex - 1).getWeightLeft());
                    float weightRightLBS = Float.parseFloat(actions.get(actionIndex).getStrengthActions().get(setIndex - 1).getWeightRight());
                    String rpeLevel = actions.get(actionIndex).getStrengthActions().get(setIndex - 1).getRpe();

                    String increase = actions.get(actionIndex).getIncreaseRule();
                    String decrease = actions.get(actionIndex).getDecreaseRule();

                    // minusValue starts at 1.0 because the no-rule defaults for types 1 and 3
                    // leave it unset.
                    float minusValue = 1.0f;
                    float addValue;
                    String addType;
                    String minusType;

                    // A rule is a one-character type followed by the step value.
                    if (!increase.equals("0") && increase != null && !increase.equals("[]") && !increase.equals("")) {
                        // For example "12.5" gives type "1" with step 2.5, and "310" gives type
                        // "3" with step 10. A step that is not a number throws
                        // NumberFormatException.
                        addType = increase.substring(0, 1);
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

                    // Decrease defaults mirror the increase ones: type 2 drops 5, type 4 drops 10,
                    // and types 1 and 3 keep the initial 1.0.
                    if (!decrease.equals("0") && decrease != null && !decrease.equals("[]") && !decrease.equals("")) {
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

                    if (actions.get(actionIndex).getSportType() == 1) {
                        element.setId(uuid1);
                        element.setRestTime(0);
                        element.setHistory(false);
                        element.setDone(false);
                        element.setWeightLeft("0");
                        element.setWeightRight("0");
                        element.setNumber(0);
                        element.setRpe(rpeLevel);
                        // For type 1, status 2 adds the step to weight when the rule type is "1",
                        // or to time when it is "4". From 20 with step 2.5 the new set gets 22.5;
                        // from 60 s with the default step 10 it gets 70 s.
                        if (status != 0 && status != 1) {
                            if (status == 2) {
                                element.setStatus(status);
                                if (addType.equals("1")) {
                                    element.setWeight(weightKG + addValue);
                                    element.setSportTime(sportTime);
                                } else if (addType.equals("4")) {
                                    element.setWeight(weightKG);
                                    element.setSportTime((int) (sportTime + addValue));
                                }
                            } else if (status == 3) {
                                element.setStatus(status);
                                if (minusType.equals("1")) {
                                    // Going down never gives a negative value: weight 5 with step
                                    // 10 gives 0.
                                    float weightResult = weightKG - minusValue;
                                    if (weightResult <= 0.0f) {
                                        element.setWeight(0.0f);
                                    } else {
                                        element.setWeight(weightResult);
                                    }
                                    element.setSportTime(sportTime);
                                } else if (minusType.equals("4")) {
                                    // The cast drops any fraction: 60 - 2.5 is 57.5, stored as 57.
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
                                    // Floats turned into strings with "" + float keep a decimal
                                    // part, so 20 + 5 is stored as "25.0".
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
                                    // Each side is lowered and clamped at 0 on its own, so 3 and 8
                                    // with step 5 give "0" and "3.0".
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
                                    // Reps are reduced and truncated, then clamped at 0: 10 - 2.5
                                    // gives 7, and 2 - 5 gives 0.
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
                                // Type 3 adds the step to the rep count whatever the rule type.
                                // The cast truncates, so 10 + 2.5 gives 12.
                                element.setNumber((int) (number + addValue));
                            } else if (status == 3) {
                                element.setStatus(status);
                                // Clamped at 0, then truncated: 4 - 1.5 gives 2.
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
                                // Type 4 adds the step to time only: 60 s with the default step 10
                                // gives 70 s.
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
                // An action with no set list yet gets a new one holding just this set.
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
                // Removing a set moves the later sets down one index; setIndex must be inside the
                // list.
                actions.get(actionIndex).getStrengthActions().remove(setIndex);
                actionAdapter.notifyDataSetChanged();
                updateTotals();
            }
        });
        // Replaces the edited action with a freshly set up one.
        AppDataManager.getInstance().setStartTrainCallback(new AppDataManager.StartTrainCallback() {
            @Override
            public void onAddAction(String actionId) {
                // The new action takes the old one's place: the old one is removed and the new one
                // is inserted at the same index. Sets of the removed action are dropped.
                String str1 = actions.get(editExerciseIndex).getUnitCode();
                // The unit code is read before removal, because the removed item can no longer be
                // reached afterwards.
                actions.remove(editExerciseIndex);

                TrainItem sportItem = new TrainItem();
                List<TrainItem.StrengthAction> sportGroupList = new ArrayList<>();
                TrainItem.StrengthAction sportGroup = new TrainItem.StrengthAction();

                sportGroup.setId(UUID.randomUUID().toString().toUpperCase());
                sportGroup.setDone(false);
                sportGroup.setNumber(0);
                sportGroup.setRestTime(0);
                sportGroup.setSportTime(0);
                sportGroup.setWeight(0.0f);
                sportGroup.setStatus(0);
                sportGroup.setRpe("0");
                sportGroup.setHistory(false);
                sportGroup.setWeightLeft("0");
                sportGroup.setWeightRight("0");

                sportGroupList.add(sportGroup);
                sportItem.setStrengthActions(sportGroupList);
                sportItem.setName(actionId);
                sportItem.setId(UUID.randomUUID().toString().toUpperCase());
                sportItem.setUnit(getString(2131821122));
                sportItem.setWeightLabel(getString(2131821420));
                sportItem.setUnitSwitched(true);
                sportItem.setRemark(str1);
                sportItem.setSportType(queryRecordMethod(actionId));
                // A replacement action starts with one blank set, 60 s rest and auto rest on.
                sportItem.setRestTime(60);
                sportItem.setIncreaseRule(MethodCollectionUtil.getActionIncrease(database, actionId));
                sportItem.setDecreaseRule(MethodCollectionUtil.getActionDecrease(database, actionId));
                sportItem.setAutoRest(true);
                sportItem.setActionType(queryActionName(actionId));
                sportItem.setBodyPart(MethodCollectionUtil.getActionBodyPart(database, actionId));
                String mainMuscleId = MethodCollectionUtil.getActionMainMuscleId(database, actionId);
                sportItem.setMainMuscleId(mainMuscleId);
                sportItem.setSubMuscleId(MethodCollectionUtil.getActionMainMuscleId(database, mainMuscleId));
                actions.add(editExerciseIndex, sportItem);
                actionAdapter.notifyDataSetChanged();
                updateTotals();
            }
        });
        AppDataManager.getInstance().setAutoRestCallback(new AppDataManager.AutoRestListener() {
            @Override
            public void onAutoRestChanged(boolean enabled) {
                // intermittentActionIndex is the action last tapped or last finished by the
                // countdown.
                actions.get(intermittentActionIndex).setAutoRest(enabled);
                actionAdapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setStartTrainListener(new AppDataManager.StartTrainListener() {
            @Override
            public void onSetAutoRest(boolean autoRest, int restTime) {
                // Both the flag and the rest time go to the same action as in onAutoRestChanged.
                actions.get(intermittentActionIndex).setAutoRest(autoRest);
                actions.get(intermittentActionIndex).setRestTime(restTime);
                actionAdapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setActionFocusCallback(new AppDataManager.ActionFocusCallback() {
            @Override
            public void onDataEdited(boolean isLast, String value1, String value2, String note, int valueType, int actionIndex, int setIndex) {
                String S1 = value1;
                String S2 = value2;
                String S3 = note;
                // Empty, null or "000" values count as "0". An empty note also becomes "0", so the
                // integer parses below get at least a digit.
                if (value1 == null || value1.length() == 0 || value1.equals("000")) {
                    S1 = "0";
                }
                if (value2 == null || value2.length() == 0 || value2.equals("000")) {
                    S2 = "0";
                }
                if (note == null || note.length() == 0) {
                    S3 = "0";
                }
                // valueType picks the fields: 2 is weights and reps, 1 is time and weight, 3 is
                // reps only, and 4 is time only. Any other value changes nothing but still
                // refreshes.
                if (valueType == 2) {
                    // When isLast is false only the left weight is written, and the right keeps
                    // its old value.
                    if (isLast) {
                        actions.get(actionIndex).getStrengthActions().get(setIndex).setWeightLeft(S1);
                        actions.get(actionIndex).getStrengthActions().get(setIndex).setWeightRight(S2);
                        actions.get(actionIndex).getStrengthActions().get(setIndex).setNumber(Integer.valueOf(S3));
                    } else {
                        // The note must be a whole number here: "8" parses, "8.5" throws.
                        actions.get(actionIndex).getStrengthActions().get(setIndex).setWeightLeft(S1);
                        actions.get(actionIndex).getStrengthActions().get(setIndex).setNumber(Integer.valueOf(S3));
                    }
                } else if (valueType == 1) {
                    // Time comes as "m:ss": "2:30" gives 150 s.
                    actions.get(actionIndex).getStrengthActions().get(setIndex).setSportTime(Integer.parseInt(S1.split(":")[0]) * 60 + Integer.parseInt(S1.split(":")[1]));
                    // For valueType 1 the note is parsed as a float and stored as the set's
                    // weight.
                    actions.get(actionIndex).getStrengthActions().get(setIndex).setWeight(Float.parseFloat(S3));
                } else if (valueType == 3) {
                    actions.get(actionIndex).getStrengthActions().get(setIndex).setNumber(Integer.valueOf(S3));
                } else if (valueType == 4) {
                    actions.get(actionIndex).getStrengthActions().get(setIndex).setSportTime(Integer.parseInt(S1.split(":")[0]) * 60 + Integer.parseInt(S1.split(":")[1]));
                }
                // An exception from the adapter refresh is printed and swallowed, so the totals
                // are still updated.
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
                // Nothing happens unless the alarm player exists; message 4 goes to uiHandler
                // after the sound starts.
                if (alarmPlayer != null) {
                    alarmPlayer.start();
                    Message msg = new Message();
                    msg.what = 4;
                    uiHandler.sendMessage(msg);
                }
            }
        });
        AppDataManager.getInstance().setOnTimeClickCallback(new AppDataManager.OnTimeClickListener() {
            @Override
            public void onTimeClick(int actionIndex, int setIndex) {
                // These fields remember the set whose time is being edited; onDurationPicked reads
                // them back.
                actionCount = actionIndex;
                setCount = setIndex;
                aboutTimeDialog = new AboutTimeEditTextDialog();
                if (getSupportFragmentManager() != null) {
                    aboutTimeDialog.show(getSupportFragmentManager(),
                            "AboutTimeEditTextDialog");
                }
            }
        });
        AppDataManager.getInstance().setDurationPickedCallback(new AppDataManager.DurationPickedListener() {
            @Override
            public void onDurationPicked(String minutes, String seconds) {
                // Minutes and seconds arrive as decimal strings: "2" and "05" give 125 s.
                // Non-numeric text throws.
                actions.get(actionCount).getStrengthActions().get(setCount).setSportTime(Integer.valueOf(minutes) * 60 + Integer.valueOf(seconds));
                actionAdapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setStartTrainingCallback(new AppDataManager.StartTrainingCallback() {
            @Override
            public void onStartTraining() {
                boolean b;
                // b is true when the preference is null or "yes": save into the plan through
                // onEditPlan. Otherwise keep the plan and save history through onUpdate(0).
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
                        updateCompleteListener.onUpdate(0);
                    }
                }
            }
        });
        // Saves the session as history and writes the edited actions back into the plan.
        AppDataManager.getInstance().setPlanEditCallback(new AppDataManager.PlanEditListener() {
            @Override
            public void onEditPlan() {
                // Stops the session timer first so the label no longer changes while its value is
                // read just below.
                finishTimer();
                int s;
                // Reads the elapsed time back from the timer label. Two fields are minutes and
                // seconds, three are hours, minutes and seconds: "12:34" gives 754 and "1:02:03"
                // gives 3723. The label must hold only digits and colons, or parseInt throws
                // before anything is saved.
                if (timerText.getText().toString().split(":").length < 3) {
                    s = Integer.parseInt(timerText.getText().toString().split(":")[0]) * 60 + Integer.parseInt(timerText.getText().toString().split(":")[1]);
                } else {
                    s = Integer.parseInt(timerText.getText().toString().split(":")[0]) * 3600 + Integer.parseInt(timerText.getText().toString().split(":")[1]) * 60 + Integer.parseInt(timerText.getText().toString().split(":")[2]);
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                // Every timestamp of this save is formatted in the GMT+08 zone with no offset
                // written in the text. Values read back with StringToDate must use the same format
                // for the one-second chaining to line up.
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                // end_time and startTime are taken at the same moment. end_time is then reused as
                // the moving stamp of the history chain; startTime stays fixed as the plan's
                // change time and the start of the plan chain.
                String end_time = simpleDateFormat.format(new Date());
                String startTime = simpleDateFormat.format(new Date());
                String alertText = nameEditText.getText().toString();
                if (alertText == null || alertText.length() == 0) {
                    alertText = getString(2131821225);
                }
                String hisId = UUID.randomUUID().toString().toUpperCase();
                String hisRemark = focusEditText.getText().toString();
                float hisWeight = 0.0f;
                String historySportItems = "";
                if (actions.size() > 0) {
                    // Weights not in unit "1" are in pounds; 2.2046 converts them to kilograms.
                    for (int i = 0; i < actions.size(); i++) {
                        if (actions.get(i).getSportType() == 2) {
                            if (actions.get(i).getUnitCode().equals("1")) {
                                if (actions.get(i).isLeftRight()) {
                                    for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                                        if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                            // For type 2 in unit "1", a done two-sided set of 20 +
                                            // 20 at 10 reps adds (20 + 20) × 10 = 400 to the
                                            // total. A one-sided action uses the left weight only.
                                            // Sets not done, and actions of any other type, add
                                            // nothing.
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
                                        // The same product divided by 2.2046 to turn pounds into
                                        // kilograms: 45 + 45 at 10 reps adds 900 / 2.2046 ≈ 408.2.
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
                    // One fresh id per action, each joined with a leading "&" that substring(1)
                    // drops. For three actions "&A&B&C" becomes "A&B&C" and strings = {A, B, C},
                    // so strings[i] belongs to actions.get(i). The joined form is what
                    // trainprogram.sportitemid stores, and the plan rows below reuse the same ids.
                    String sportItemIds = "";
                    for (int i = 0; i < actions.size(); i++) {
                        sportItemIds = sportItemIds + "&" + UUID.randomUUID().toString().toUpperCase();
                    }
                    String[] strings = sportItemIds.substring(1).split("&");
                    List<String> strengthIds = new ArrayList<>();
                    SQLiteDatabase db = sqliteHelper.getReadableDatabase();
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
                    // The rows named in actionNames are removed from sportitem, and their sets
                    // from sportgroup, before the plan is rewritten. Afterwards the plan points
                    // only at the new ids in sportItemIds.
                    for (int i = 0; i < actionNames.size(); i++) {
                        db.execSQL("delete from sportitem where onlyoneid=?", new String[]{actionNames.get(i)});
                        db.execSQL("delete from sportgroup where sportitem=?", new String[]{actionNames.get(i)});
                    }
                    // A history row is written only when some set is done. With none done, no
                    // history row exists and the upload further down is skipped, because
                    // historySportItems stays empty.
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
                    // Timestamps are chained here. The first history item gets one second after
                    // currentDate, and every set of that action then moves end_time on by one more
                    // second, done or not. With currentDate at T10:00:00 and a first action of
                    // three sets, the item is stamped T10:00:01, its sets T10:00:02 to T10:00:04,
                    // and the next item T10:00:05. createtime therefore keeps the action and set
                    // order, and inserting a row elsewhere in this chain shifts every later stamp.
                    for (int i = 0; i < l.size(); i++) {
                        int index = l.get(i);
                        end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(i == 0
                                ? MethodCollectionUtil.StringToDate(currentDate)
                                : MethodCollectionUtil.StringToDate(end_time), 1));
                        if (actions.get(index).getSportType() == 2) {
                            db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{
                                    strengthIds.get(i), end_time, actions.get(index).getUnitCode(), actions.get(index).isLeftRight(), true,
                                    actions.get(index).getSportId(), actions.get(index).getRestTime(), actions.get(index).isAutoRest()});
                            for (int j = 0; j < actions.get(index).getStrengthActions().size(); j++) {
                                // The clock moves before the isDone check, so a skipped set still
                                // uses up its second. Done sets keep gaps that match their
                                // position in the action.
                                end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(end_time), 1));
                                if (actions.get(index).getStrengthActions().get(j).isDone()) {
                                    String sportGroupId = UUID.randomUUID().toString().toUpperCase();
                                    // Weights in unit "1" are written as the strings entered. Any
                                    // other unit is parsed and divided by 2.2046, so the stored
                                    // value is in kilograms; "45" becomes about 20.41. A weight
                                    // string that is not a number throws NumberFormatException
                                    // here and stops the save part way.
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
                            // Type 1 stores the set's weight value in the distance column and its
                            // time in sporttime. Type 3 stores only number and type 4 only
                            // sporttime, so each type fills a different set of sportgroup columns.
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
                    if (entryMode.equals("initial")) {
                        db.execSQL("update trainprogram set changetime=? ,sportitemid=?,name=?,remark=? where onlyoneid=?", new Object[]{
                                startTime, sportItemIds.substring(1), alertText, hisRemark, programId});
                    } else {
                        db.execSQL("update trainprogram set changetime=? ,sportitemid=?,name=?,remark=? where onlyoneid=?", new Object[]{
                                startTime, sportItemIds.substring(1), alertText, hisRemark, programId});
                    }
                    // Writes the plan copy of every action and every set, done or not, with isdo
                    // false, so the plan keeps all sets for the next session. ss starts at
                    // startTime and moves one second per action row and per set row. From
                    // T10:00:00 the first action row gets T10:00:01 and its first set T10:00:02.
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
                    if (enterWay.equals("TrainPlan")) {
                        AppDataManager.WeekPlanSaveListener listener = AppDataManager.getInstance().getWeekPlanSaveListener();
                        if (listener != null) {
                            // end_time here is the last chained history stamp, not the moment of
                            // saving. If nothing was done, it is still the time taken at the
                            // start.
                            listener.onSave(programId, alertText, actions.size(), end_time);
                        }
                    } else if (enterWay.equals("WeekPlan")) {
                        AppDataManager.HiitUpdateListener hiitPlanCompleteListener = AppDataManager.getInstance().getHiitUpdateListener();
                        if (hiitPlanCompleteListener != null) {
                            hiitPlanCompleteListener.onUpdate(MethodCollectionUtil.getTrainPlanChangeTime(database, programId));
                        }
                    } else if (enterWay.equals("Category")) {
                        AppDataManager.CategorySaveListener categoryCompleteListener = AppDataManager.getInstance().getCategorySaveListener();
                        if (categoryCompleteListener != null) {
                            categoryCompleteListener.onSave(programId, alertText, actions.size());
                        }
                    }
                    // finishType becomes 1 as soon as any set is done. The break only leaves the
                    // inner loop, so later actions are still scanned, but the result is the same.
                    // The poster screen opens only in that case.
                    for (int i = 0; i < actions.size(); i++) {
                        for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                            if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                finishType = 1;
                                break;
                            }
                        }
                    }
                    if (finishType == 1) {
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
                // Uploads only with a network connection and login status 0, on a new thread so
                // network work stays off the main thread. Values reassigned above are first copied
                // into final locals, because the anonymous thread may only capture effectively
                // final variables.
                if (SQLiteHelper.getInstance(StartStrengthTrainActivity.this).isNetworkConnected(StartStrengthTrainActivity.this)
                        && UserPreferences.getLoginStatus() == 0) {
                    // historySportItems begins with "&", which substring(1) strips. An empty
                    // string stays empty, and then no history is uploaded.
                    final String str2 = historySportItems.length() > 0 ? historySportItems.substring(1) : "";
                    final String planName = alertText;
                    final float hisWeight2 = hisWeight;
                    new Thread() {
                        @Override
                        public void run() {
                            if (enterWay.equals("TrainPlan")) {
                                List<String> list = new ArrayList<String>();
                                // In "initial" mode the uploaded plan id is the user uuid followed
                                // by programId, and the create time is fixed at
                                // "1970-01-01T00:00:00". Other modes send the stored id and create
                                // time. The entries go by position, so adding or moving one shifts
                                // every later value.
                                if (entryMode.equals("initial")) {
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
                                    // URLEncoder writes spaces as "+", and replacing them gives
                                    // "%20", so "Leg day" is sent as "Leg%20day". A literal "+" in
                                    // the name was already turned into "%2B" and is not touched.
                                    // If encoding fails, an empty string is sent.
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
                                // The trainprogram upload in onSaveAs sends "no" in this position
                                // instead of extraPlanId.
                                list.add(extraPlanId);
                                list.add("0");
                                uploadTrainProgram(list);
                            }
                            // The history upload follows the plan upload on the same thread, and
                            // only when some set was done.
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
                                // Seconds from the timer label and the total weight go as text;
                                // formatDecimal decides how the float total is written.
                                list.add(String.valueOf(s));
                                list.add(formatDecimal(hisWeight2));
                                list.add(MethodCollectionUtil.changeHistoryDataToJson(database, hisId));
                                list.add(weekProgramId);
                                // programId is sent with the history only when the session belongs
                                // to a week plan, which matches the program id column written into
                                // the history row.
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
                // finish() runs right after the thread starts. The upload continues on its own and
                // does not hold the screen open.
                finish();
            }
        });
        // Saves the session as history and the edited actions as a new plan.
        AppDataManager.getInstance().setSaveAsPlanCallback(new AppDataManager.SaveAsPlanListener() {
            @Override
            public void onSaveAs() {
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
                    alertText = getString(2131821225);
                }
                String hisId = UUID.randomUUID().toString().toUpperCase();
                String hisRemark = focusEditText.getText().toString();
                float hisWeight = 0.0f;
                // newPlanId names the new trainprogram row. The plan under programId and its rows
                // are left unchanged, and actionNames is not deleted in this path.
                String newPlanId = UUID.randomUUID().toString().toUpperCase();
                String historySportItems = "";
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
                    String sportItemIds = "";
                    for (int i = 0; i < actions.size(); i++) {
                        sportItemIds = sportItemIds + "&" + UUID.randomUUID().toString().toUpperCase();
                    }
                    String[] strings = sportItemIds.substring(1).split("&");
                    List<String> strengthIds = new ArrayList<>();
                    SQLiteDatabase db = sqliteHelper.getReadableDatabase();
                    List<Integer> l = new ArrayList<>();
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
                    // Unlike onEditPlan, the history createtime here is currentDate, while
                    // changetime is the save time.
                    if (historySportItems.length() > 0) {
                        if (weekProgramId.length() > 0) {
                            db.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{s, end_time, currentDate, "yes", alertText, hisId, hisRemark, hisWeight,
                                            historySportItems.substring(1), "no", "-1", weekProgramId, programId, "0"});
                        } else {
                            db.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,weekprogramid,programid,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{s, end_time, currentDate, "yes", alertText, hisId, hisRemark, hisWeight,
                                            historySportItems.substring(1), "no", "-1", "", "", "0"});
                        }
                    }
                    // Same one-second chain as in onEditPlan, starting one second after
                    // currentDate.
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
                    // The new plan gets xingqi 0, upload "-1", showorhide "no" and isweek "no".
                    // Its sportitemid lists the ids written below, in action order.
                    db.execSQL("insert into trainprogram(onlyoneid,changetime,createtime,sportitemid,name,remark,xingqi,upload,showorhide,isweek) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{
                            newPlanId, startTime, currentDate, sportItemIds.substring(1), alertText, hisRemark, 0, "-1", "no", "no"});
                    // The plan rows of the new plan start their one-second chain at startTime, as
                    // in onEditPlan.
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
                    // The listener gets the new plan id and the last chained history stamp.
                    AppDataManager.PlanSavedListener planSavedListener = AppDataManager.getInstance().getPlanSavedListener();
                    if (planSavedListener != null) {
                        planSavedListener.onSaved(newPlanId, alertText, actions.size(), end_time);
                    }
                    for (int i = 0; i < actions.size(); i++) {
                        for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                            if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                finishType = 2;
                                break;
                            }
                        }
                    }
                    // finishType 2 marks this path; the poster opens only when a set was done.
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
                    // The title handler is told "SaveAs" here, "Update" after onEditPlan and
                    // "Keep" after onUpdate.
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
                if (SQLiteHelper.getInstance(StartStrengthTrainActivity.this).isNetworkConnected(StartStrengthTrainActivity.this)
                        && UserPreferences.getLoginStatus() == 0) {
                    final String planName = alertText;
                    final String historyItems = historySportItems;
                    final float hisWeight2 = hisWeight;
                    new Thread() {
                        @Override
                        public void run() {
                            List<String> list = new ArrayList<String>();
                            list.add(newPlanId);
                            list.add(UserPreferences.getUuid());
                            list.add(MethodCollectionUtil.getTrainPlanCreateTime(database, newPlanId));
                            list.add(MethodCollectionUtil.getTrainPlanChangeTime(database, newPlanId));
                            list.add("no");
                            list.add("no");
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
                            list.add("0");
                            list.add(MethodCollectionUtil.changeProgramDataToJson(database, newPlanId));
                            list.add("no");
                            list.add("0");
                            // The new plan is sent first, then the history on the same thread, and
                            // only if some set was done.
                            saveTrainProgram(list);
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
                // finish() does not wait for the upload thread.
                finish();
            }
        });
        // Saves the session as history only and keeps the plan unchanged; any other choice just leaves.
        AppDataManager.getInstance().setUpdatePlanCallback(new AppDataManager.UpdatePlanListener() {
            @Override
            public void onUpdate(int type) {
                // Type 0 saves the session as history; any other type closes the screen without
                // saving.
                if (type == 0) {
                    // This path does not call finishTimer before reading the label.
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
                    // Final because the upload thread below reads it.
                    final String alertText = nameInput == null || nameInput.length() == 0 ? getString(2131821225) : nameInput;
                    String hisId = UUID.randomUUID().toString().toUpperCase();
                    String hisRemark = focusEditText.getText().toString();
                    float hisWeight = 0.0f;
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
                    List<Integer> l = new ArrayList<>();
                    String historySportItems = "";
                    // No trainprogram, plan sportitem or plan sportgroup rows are written in this
                    // path, so the stored plan keeps its previous sets and values.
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
                    // History createtime and changetime are both the save time here.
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
                    // Same one-second chain as in onEditPlan, starting one second after
                    // currentDate.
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
                    final float hisWeight2 = hisWeight;
                    for (int i = 0; i < actions.size(); i++) {
                        for (int j = 0; j < actions.get(i).getStrengthActions().size(); j++) {
                            if (actions.get(i).getStrengthActions().get(j).isDone()) {
                                finishType = 3;
                                break;
                            }
                        }
                    }
                    // finishType 3 marks this path; the poster opens only when a set was done.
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
                    // Only the history is uploaded, and only when some set was done.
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
                    // finish() does not wait for the upload thread.
                    finish();
                } else {
                    finish();
                }
            }
        });
        // A five-character mark opens the mark dialog; other marks change the status of the set and the sets after it.
        AppDataManager.getInstance().setGroupMarkCallback(new AppDataManager.GroupMarkListener() {
            @Override
            public void onMarkSelected(String markText, int actionIndex, int setIndex) {
                // Remembers which set the mark applies to. The rpe callback reads these two fields
                // back after the keyboard dialog closes.
                markExerciseIndex = actionIndex;
                markSetIndex = setIndex;
                if (markText.length() == 5) {
                    groupChooseMarkDialog = new GroupChooseMarkDialog();
                    if (getSupportFragmentManager() != null) {
                        Bundle bundle = new Bundle();
                        // The dialog learns its mode from the mark's resource string. A
                        // five-character mark that matches none of these gets an empty bundle.
                        if (markText.equals(getString(2131821765))) {
                            bundle.putString("EnterWay", "Hot");
                        } else if (markText.equals(getString(2131821397))) {
                            bundle.putString("EnterWay", "Reg");
                        } else if (markText.equals(getString(2131821060))
                                || markText.equals(getString(2131820862))) {
                            bundle.putString("EnterWay", "Inc");
                        }
                        groupChooseMarkDialog.setArguments(bundle);
                        groupChooseMarkDialog.show(getSupportFragmentManager(), "GroupChooseMarkDialog");
                    }
                } else {
                    // Same rule parsing and same no-rule defaults as in onAddSet, so marking and
                    // adding a set step by the same amount.
                    int actionType = actions.get(actionIndex).getSportType();
                    String increase = actions.get(actionIndex).getIncreaseRule();
                    String decrease = actions.get(actionIndex).getDecreaseRule();
                    float minusValue = 1.0f;
                    float addValue;
                    String addType;
                    if (!increase.equals("0") && increase != null && !increase.equals("[]") && !increase.equals("")) {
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
                    if (!decrease.equals("0") && decrease != null && !decrease.equals("[]") && !decrease.equals("")) {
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
                    // At most four decimals and no trailing zeros: 17.5 gives "17.5" and 20.0
                    // gives "20". Only the weight decrease below uses it; the increase writes "" +
                    // float, such as "22.5" or "25.0".
                    DecimalFormat format = new DecimalFormat("###.####");
                    // This mark gives the set status 1 and resets every later set to status 0. No
                    // values change.
                    if (markText.equals(getString(2131821763))) {
                        int size = actions.get(actionIndex).getStrengthActions().size();
                        actions.get(actionIndex).getStrengthActions().get(setIndex).setStatus(1);
                        for (int k = setIndex + 1; k < size; k++) {
                            actions.get(actionIndex).getStrengthActions().get(k).setStatus(0);
                        }
                    } else if (markText.equals(getString(2131821395))) {
                        int size = actions.get(actionIndex).getStrengthActions().size();
                        actions.get(actionIndex).getStrengthActions().get(setIndex).setStatus(0);
                        for (int k = setIndex + 1; k < size; k++) {
                            actions.get(actionIndex).getStrengthActions().get(k).setStatus(0);
                        }
                    } else if (markText.equals(getString(2131821058))) {
                        float weightKG = actions.get(actionIndex).getStrengthActions().get(setIndex).getWeight();
                        int sportTime = actions.get(actionIndex).getStrengthActions().get(setIndex).getSportTime();
                        String weightLeft = actions.get(actionIndex).getStrengthActions().get(setIndex).getWeightLeft();
                        String weightRight = actions.get(actionIndex).getStrengthActions().get(setIndex).getWeightRight();
                        int number = actions.get(actionIndex).getStrengthActions().get(setIndex).getNumber();
                        int size = actions.get(actionIndex).getStrengthActions().size();
                        actions.get(actionIndex).getStrengthActions().get(setIndex).setStatus(2);
                        // step starts at 1 and rises only when a value was written, so with a rule
                        // type that no branch handles, the later sets only change status.
                        int step = 1;
                        for (int k = setIndex + 1; k < size; k++) {
                            actions.get(actionIndex).getStrengthActions().get(k).setStatus(2);
                            if (actionType == 1) {
                                if (addType.equals("1")) {
                                    // Only the weight moves; with rule type "4" only the time
                                    // moves, from 60 s with step 10 giving 70, 80 and 90.
                                    actions.get(actionIndex).getStrengthActions().get(k).setWeight(step * addValue + weightKG);
                                    step++;
                                } else if (addType.equals("4")) {
                                    actions.get(actionIndex).getStrengthActions().get(k).setSportTime((int) (sportTime + step * addValue));
                                    step++;
                                }
                            } else if (actionType == 2) {
                                if (addType.equals("2")) {
                                    // Both sides rise by the same increment: from 20 and 25 with
                                    // step 5 the next set gets "25.0" and "30.0".
                                    float leftValue = Float.parseFloat(weightLeft);
                                    float increment = step * addValue;
                                    actions.get(actionIndex).getStrengthActions().get(k).setWeightLeft("" + (leftValue + increment));
                                    actions.get(actionIndex).getStrengthActions().get(k).setWeightRight("" + (Float.parseFloat(weightRight) + increment));
                                    step++;
                                } else if (addType.equals("3")) {
                                    actions.get(actionIndex).getStrengthActions().get(k).setNumber((int) (number + step * addValue));
                                    step++;
                                }
                            } else if (actionType == 3) {
                                // Type 3 always raises the rep count here, whatever the rule type;
                                // the cast truncates fractions.
                                actions.get(actionIndex).getStrengthActions().get(k).setNumber((int) (number + step * addValue));
                                step++;
                            } else if (actionType == 4) {
                                actions.get(actionIndex).getStrengthActions().get(k).setSportTime((int) (sportTime + step * addValue));
                                step++;
                            }
                        }
                    } else if (markText.equals(getString(2131820861))) {
                        float weightKG = actions.get(actionIndex).getStrengthActions().get(setIndex).getWeight();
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
                                    // Weight falls by step × position: from 20 with step 5 the
                                    // later sets get 15, 10, 5, 0 and 0.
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
                                    // Both sides fall by the same amount and each is clamped at 0
                                    // on its own; results are written with up to four decimals.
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
                    } else if (markText.equals(getString(2131820873))) {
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
                    // The refresh runs for every mark except the five-character ones, which wait
                    // for their dialog.
                    actionAdapter.notifyDataSetChanged();
                }
            }
        });
        AppDataManager.getInstance().setIncreaseDecreaseCallback(new AppDataManager.IncreaseDecreaseListener() {
            @Override
            public void onRulesChanged(String increase, String decrease) {
                actions.get(editExerciseIndex).setIncreaseRule(increase);
                actions.get(editExerciseIndex).setDecreaseRule(decrease);
            }
        });
        AppDataManager.getInstance().setRpeCallback(new AppDataManager.RpeListener() {
            @Override
            public void onRpeSelected(float rpe) {
                // rpe is kept as the float's text: 8.5 gives "8.5" and 8 gives "8.0".
                actions.get(markExerciseIndex).getStrengthActions().get(markSetIndex).setRpe(String.valueOf(rpe));
                actionAdapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setActionDetailCallback(new AppDataManager.ActionDetailListener() {
            @Override
            public void onActionDetail(int index) {
                String actionName = actions.get(index).getActionName();
                String actionId = actions.get(index).getSportId();
                Intent intent = new Intent(StartStrengthTrainActivity.this, ActionExpandActivity.class);
                intent.putExtra("action_name", actionName);
                intent.putExtra("action_id", actionId);
                intent.putExtra("enter_way", "StartTrain");
                // The detail screen starts only when some activity resolves the intent; an
                // ActivityNotFoundException is ignored.
                if (getPackageManager().resolveActivity(intent, 65536) != null) {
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
                // An empty result changes nothing. Entry i refers to set i of the timed action.
                if (list.size() > 0) {
                    boolean autoRest = actions.get(timeTrainingActionIndex).isAutoRest();
                    if (autoRest) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isDone()) {
                                // Done flags are only switched on here, never off.
                                actions.get(timeTrainingActionIndex).getStrengthActions().get(i).setDone(true);
                            }
                            // Rest times are copied back only with auto rest on, and only for
                            // entries marked as changed.
                            if (list.get(i).isRestChanged()) {
                                int restTime = list.get(i).getRestTime();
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
        AppDataManager.getInstance().setFinishTrainingCallback(new AppDataManager.FinishTrainingListener() {
            @Override
            public void onFinish() {
                // Same choice as onStartTraining: null or "yes" saves into the plan, any other
                // value keeps it.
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
                        updateCompleteListener.onUpdate(0);
                    }
                }
            }
        });
        // Saves the session in the background, then opens the next plan of the week.
        AppDataManager.getInstance().setStartNextTrainingCallback(new AppDataManager.StartNextTrainingListener() {
            @Override
            public void onStartNext() {
                // All saving runs on a new thread. The next plan is opened below straight away,
                // without waiting for it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The expression is 1 when the preference is null or "yes": save into the
                        // plan as onEditPlan does. Otherwise save history only, as onUpdate(0)
                        // does.
                        if ((UserPreferences.getAutoUpdateTrain() != null && !UserPreferences.getAutoUpdateTrain().equals("yes") ? 0 : 1) != 0) {
                            finishTimer();
                            int s;
                            if (timerText.getText().toString().split(":").length < 3) {
                                s = Integer.parseInt(timerText.getText().toString().split(":")[0]) * 60 + Integer.parseInt(timerText.getText().toString().split(":")[1]);
                            } else {
                                s = Integer.parseInt(timerText.getText().toString().split(":")[0]) * 3600 + Integer.parseInt(timerText.getText().toString().split(":")[1]) * 60 + Integer.parseInt(timerText.getText().toString().split(":")[2]);
                            }
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                            // As in onEditPlan, both stamps come from the same moment; end_time
                            // then becomes the moving stamp of the history chain.
                            String end_time = simpleDateFormat.format(new Date());
                            String startTime = simpleDateFormat.format(new Date());
                            String alertText = nameEditText.getText().toString();
                            if (alertText == null || alertText.length() == 0) {
                                alertText = getString(2131821225);
                            }
                            String hisId = UUID.randomUUID().toString().toUpperCase();
                            String hisRemark = focusEditText.getText().toString();
                            float hisWeight = 0.0f;
                            String historySportItems = "";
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
                                String sportItemIds = "";
                                for (int i = 0; i < actions.size(); i++) {
                                    sportItemIds = sportItemIds + "&" + UUID.randomUUID().toString().toUpperCase();
                                }
                                String[] strings = sportItemIds.substring(1).split("&");
                                List<String> strengthIds = new ArrayList<>();
                                SQLiteDatabase db = sqliteHelper.getReadableDatabase();
                                List<Integer> l = new ArrayList<>();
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
                                // As in onEditPlan, the old plan rows named in actionNames go
                                // before the new ones are written.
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
                                // Same one-second chain as in onEditPlan, starting one second
                                // after currentDate.
                                for (int i = 0; i < l.size(); i++) {
                                    int index = l.get(i);
                                    end_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(i == 0
                                            ? MethodCollectionUtil.StringToDate(currentDate)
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
                                if (entryMode.equals("initial")) {
                                    db.execSQL("update trainprogram set changetime=? ,sportitemid=?,name=?,remark=? where onlyoneid=?", new Object[]{
                                            startTime, sportItemIds.substring(1), alertText, hisRemark, programId});
                                } else {
                                    db.execSQL("update trainprogram set changetime=? ,sportitemid=?,name=?,remark=? where onlyoneid=?", new Object[]{
                                            startTime, sportItemIds.substring(1), alertText, hisRemark, programId});
                                }
                                // Plan rows chain from startTime, one second per action and per
                                // set.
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
                                // Only a week plan entry notifies a listener in this path;
                                // TrainPlan and Category entries do not.
                                if (enterWay.equals("WeekPlan")) {
                                    AppDataManager.HiitUpdateListener hiitPlanCompleteListener = AppDataManager.getInstance().getHiitUpdateListener();
                                    if (hiitPlanCompleteListener != null) {
                                        hiitPlanCompleteListener.onUpdate(MethodCollectionUtil.getTrainPlanChangeTime(database, programId));
                                    }
                                }
                            }
                            // The refresh listeners run on this background thread, not on the main
                            // thread.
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
                            // When offline, a message is shown and nothing is uploaded; the local
                            // rows are already written.
                            if (!SQLiteHelper.getInstance(StartStrengthTrainActivity.this).isNetworkConnected(StartStrengthTrainActivity.this)) {
                                // Toasts must be shown from the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(StartStrengthTrainActivity.this, getString(2131821212), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (UserPreferences.getLoginStatus() == 0
                                    && (historySportItems.length() > 0 ? historySportItems.substring(1) : "").length() > 0) {
                                // The history is uploaded only when logged in with status 0 and
                                // some set was done.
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
                        } else {
                            // Keep-plan branch: history only, the same as onUpdate(0), with no
                            // plan rows written.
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
                                alertText = getString(2131821225);
                            }
                            String hisId = UUID.randomUUID().toString().toUpperCase();
                            String hisRemark = focusEditText.getText().toString();
                            float hisWeight = 0.0f;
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
                            // History createtime and changetime are both the save time here.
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
                            // Same one-second chain as the other save paths.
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
                            if (!SQLiteHelper.getInstance(StartStrengthTrainActivity.this).isNetworkConnected(StartStrengthTrainActivity.this)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(StartStrengthTrainActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (UserPreferences.getLoginStatus() == 0 && historySportItems.length() > 0) {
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
                // The next plan's type decides which screen follows. An unknown type opens
                // nothing, and this screen still closes.
                if (nextPlanType.equals("TRAIN")) {
                    ArrayList<String> list = new ArrayList<>();
                    String sportItemIds = null;
                    // When several rows match, the last one read wins. No row leaves sportItemIds
                    // null and the list empty.
                    Cursor cursor = database.query("trainprogram", new String[]{"sportitemid"}, "onlyoneid = ?",
                            new String[]{nextPlanId}, null, null, null);
                    while (cursor.moveToNext()) {
                        sportItemIds = cursor.getString(cursor.getColumnIndex("sportitemid"));
                    }
                    // sportitemid holds "&"-joined ids, so "A&B" becomes ["A", "B"].
                    if (sportItemIds != null) {
                        list.addAll(Arrays.asList(sportItemIds.split("&")));
                    }
                    Intent intent = new Intent();
                    intent.putExtra("EnterWay", enterWay);
                    intent.putExtra("trainPlanId", nextPlanId);
                    intent.putExtra("WeekProgramId", weekProgramId);
                    intent.putExtra("train_name", nextPlanName);
                    intent.putExtra("train_remark", nextPlanRemark);
                    intent.putStringArrayListExtra("train_sport_item_id", list);
                    // The same screen class is started again for the next plan, with its own
                    // extras.
                    intent.setClass(StartStrengthTrainActivity.this, StartStrengthTrainActivity.class);
                    if (getPackageManager().resolveActivity(intent, 65536) != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                } else if (nextPlanType.equals("AEROBIC")) {
                    Intent intent = new Intent(StartStrengthTrainActivity.this, IndoorAerobicTrainingActivity.class);
                    intent.putExtra("Enter_Way", "WeekPlan");
                    intent.putExtra("AerobicTrainName", nextPlanName);
                    intent.putExtra("AerobicTrainId", nextPlanId);
                    intent.putExtra("Week_ID", weekProgramId);
                    intent.putExtra("Enter_Type", enterWay);
                    startActivity(intent);
                } else if (nextPlanType.equals("HIIT") || nextPlanType.equals("STRETCH")) {
                    // HIIT and STRETCH share one screen; the type is passed so it can tell them
                    // apart.
                    Intent intent = new Intent();
                    intent.putExtra("EnterWay", enterWay);
                    intent.putExtra("hiit_plan_id", nextPlanId);
                    intent.putExtra("WeekProgramId", weekProgramId);
                    intent.putExtra("hiit_plan_type", nextPlanType);
                    intent.setClass(StartStrengthTrainActivity.this, StartHiitPlanActivity.class);
                    if (getPackageManager().resolveActivity(intent, 65536) != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }
                // This instance closes whether or not a next screen was started.
                finish();
            }
        });
        // Opens the timing screen that fits the action type.
        AppDataManager.getInstance().setTimerActionCallback(new AppDataManager.TimerActionListener() {
            @Override
            public void onTimerAction(int actionIndex, int setIndex) {
                // Type 3 opens the timing screen for the whole action, types 4 and 1 open the
                // countdown for one set, and type 2 opens nothing.
                int actionType = actions.get(actionIndex).getSportType();
                if (actionType == 3) {
                    timeTrainingActionIndex = actionIndex;
                    activeExerciseIndex = actionIndex;
                    activeSetIndex = setIndex;
                    // Lists are filled per set in set order, so index i on the timing screen is
                    // set i here, which onResult relies on.
                    ArrayList<Integer> timeList = new ArrayList<>();
                    ArrayList<Integer> restTimeList = new ArrayList<>();
                    ArrayList<Integer> actualRestTimeList = new ArrayList<>();
                    ArrayList<String> doneList = new ArrayList<>();
                    if (actions.get(actionIndex).getStrengthActions() != null) {
                        int size = actions.get(actionIndex).getStrengthActions().size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                timeList.add(actions.get(actionIndex).getStrengthActions().get(i).getNumber());
                                // The action's rest time is repeated once per set, while
                                // actualRestTimeList holds each set's own rest time.
                                restTimeList.add(actions.get(actionIndex).getRestTime());
                                actualRestTimeList.add(actions.get(actionIndex).getStrengthActions().get(i).getRestTime());
                                // Done flags are sent as "true" or "false" strings.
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
                    // The countdown starts from the set's stored time in seconds.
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
                // The set is marked done and gets the measured seconds before the rest dialog
                // decides anything.
                actions.get(reckonActionIndex).getStrengthActions().get(reckonSetIndex).setDone(true);
                actions.get(reckonActionIndex).getStrengthActions().get(reckonSetIndex).setSportTime(seconds);
                actionAdapter.notifyDataSetChanged();
                // A finished countdown starts the session timer too, if no set has done so yet.
                if (!hasActions) {
                    startTimer();
                    startImage.setVisibility(View.GONE);
                    hasActions = true;
                }
                inputMode = 1;
                intermittentActionIndex = reckonActionIndex;
                // Same rest rule as a tap: the dialog opens only with auto rest on and a rest time
                // other than 0.
                if (actions.get(reckonActionIndex).isAutoRest() && actions.get(reckonActionIndex).getRestTime() != 0) {
                    intermittentDialog = new IntermittentTimingDialog();
                    intermittentDialog.setCancelable(false);
                    intermittentDialog.setTimeCallback(StartStrengthTrainActivity.this);
                    if (getSupportFragmentManager() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("Rest_time", actions.get(reckonActionIndex).getRestTime());
                        bundle.putString("Enter_way", "StartTraining");
                        UserPreferences.setIntervalTime(actions.get(reckonActionIndex).getRestTime());
                        intermittentDialog.setArguments(bundle);
                        // commitAllowingStateLoss lets this run even when the activity state is
                        // already saved, such as right after returning from the countdown screen.
                        getSupportFragmentManager().beginTransaction().add(intermittentDialog, IntermittentTimingDialog.class.getSimpleName()).commitAllowingStateLoss();
                    }
                } else {
                    // The set is already done from above; this branch only refreshes again.
                    actions.get(reckonActionIndex).getStrengthActions().get(reckonSetIndex).setDone(true);
                    actionAdapter.notifyDataSetChanged();
                }
            }
        });
        AppDataManager.getInstance().setTimerUpdateCallback(new AppDataManager.TimerUpdateListener() {
            @Override
            public void onTimerUpdate(int seconds, String timeText) {
                // The save paths later split this label on ":" and expect two or three numeric
                // fields.
                elapsedSeconds = seconds;
                lastTimerValue = timeText;
                timerText.setText(MethodCollectionUtil.formatTimeToStr(elapsedSeconds));
            }
        });
        AppDataManager.getInstance().setActionLongClickCallback(new AppDataManager.ActionLongClickListener() {
            @Override
            public void onLongClick() {
                // Sport ids in the current order; onOrderChanged uses the reordered list to
                // rebuild actions.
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
                // The passed list is consumed and ends empty.
                List<TrainItem> sortedList = new ArrayList<>();
                if (actions.size() == list.size()) {
                    // Each pass moves the first remaining action whose sport id equals the head of
                    // the list. Two actions with the same sport id therefore keep their relative
                    // order.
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
                        // The head is dropped even when no action matched it.
                        list.remove(0);
                    }
                }
                // actions now holds the items in the new order.
                actions.clear();
                actions.addAll(sortedList);
                // Message 3 goes to uiHandler once the order has changed.
                Message message = new Message();
                message.what = 3;
                uiHandler.sendMessage(message);
            }
        });
    }
}
