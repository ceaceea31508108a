package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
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

import com.obrevio.android.onemore.Adapter.BlankTrainingAdapter;
import com.obrevio.android.onemore.Dialog.AboutTimeEditTextDialog;
import com.obrevio.android.onemore.Dialog.ActionSequencingDialog;
import com.obrevio.android.onemore.Dialog.CancelTainingDialog;
import com.obrevio.android.onemore.Dialog.CustomKeyboardDialog;
import com.obrevio.android.onemore.Dialog.FinishTrainingDialog;
import com.obrevio.android.onemore.Dialog.GroupChooseMarkDialog;
import com.obrevio.android.onemore.Dialog.GroupTypeDialog;
import com.obrevio.android.onemore.Dialog.IntermittentTimingDialog;
import com.obrevio.android.onemore.Dialog.RemoveActionDialog;
import com.obrevio.android.onemore.Dialog.ReplacementActionDialog;
import com.obrevio.android.onemore.Dialog.SaveBlankPlanDialog;
import com.obrevio.android.onemore.Dialog.SettingIntermittentTimingDialog;
import com.obrevio.android.onemore.Dialog.SettingRestTimeDialog;
import com.obrevio.android.onemore.Dialog.StartTimeDialog;
import com.obrevio.android.onemore.Dialog.UnilateralDialog;
import com.obrevio.android.onemore.Dialog.WeightUnitDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.ScrollView.TrainingScrollView;
import com.obrevio.android.onemore.model.ActionCheckState;
import com.obrevio.android.onemore.model.ActionInfo;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * The activity implements the adapter, remove-dialog, rest-timer and cancel-dialog listener
 * interfaces so those components can call it directly; every other callback is an anonymous
 * listener registered on AppDataManager in setCallBack.
 */
@Instrumented
//开始空白计划训练
public class BeginBlankTrainActivity extends AppCompatActivity implements View.OnClickListener, TrainingScrollView.OnScrollListener, BlankTrainingAdapter.OnSelectListener,
        RemoveActionDialog.ActionRemoveListener, IntermittentTimingDialog.TimeCallback, CancelTainingDialog.CancelListener {

    /**
     * Plan creation timestamp, set once in onCreate as "yyyy-MM-dd'T'HH:mm:ss" in the fixed GMT+08
     * zone; the plan-saving path stores it as the trainprogram createtime and steps the plan's row
     * timestamps from it. Static, so it is shared by every instance of this class.
     */
    private static String startTimeText;
    /**
     * Timestamp of the latest start or set action (stopwatch start, set tick, timed-set check),
     * same format and zone as startTimeText; at finish it becomes the history createtime and the
     * base from which history row timestamps are stepped.
     */
    private static String nowTimeText;
    /**
     * The SQLiteHelper singleton's writable database, used by the sportarray lookups, the update
     * statements and the upload threads that read records back by id.
     */
    private static SQLiteDatabase database;
    /**
     * Set index of the set last ticked through ActionSelectCallback; together with
     * currentActionIndex it is the target onTimeRecorded uses while restTagNumber is 0. Being
     * public and static, it is reachable from other classes without an instance.
     */
    static public int groupIndex;
    private TextView timerText;
    private ImageView timerIcon;
    private ImageView startTimerImage;
    private RelativeLayout mContentLayout;
    /**
     * Header bar that onScrolled moves between mContentLayout and mFloatingLayout so it stays
     * visible once the content is scrolled past.
     */
    private RelativeLayout mStickyBar;
    private RelativeLayout mFloatingLayout;
    private TrainingScrollView trainingScrollView;
    private EditText plan_name;
    private ImageView plan_name_close;
    private EditText remark_edit;
    private Button finishIcon;
    private Button addButton;
    private TextView textView_one;
    private TextView textView_two;
    private TextView textView_three;
    /**
     * The stopwatch task posts a tick only while timerRunning is true; the posted message's what
     * is timerRunning_Value, which at 0 selects the stopwatch case in mHander.
     */
    private boolean timerRunning = true;
    private int timerRunning_Value = 0;
    /**
     * Seconds shown on the stopwatch; onTimerTick adds one per tick and onTimerSet can overwrite
     * it with a chosen value.
     */
    private int elapsedSeconds;
    /**
     * Ticks counted since the stopwatch started; unlike elapsedSeconds it is never overwritten by
     * onTimerSet, and both go to StartTimeDialog while it is visible.
     */
    private int tickCount;
    private Typeface typeFace;
    private RelativeLayout about_layout;
    /**
     * Action index of the set last ticked through ActionSelectCallback; paired with groupIndex for
     * onTimeRecorded when restTagNumber is 0.
     */
    public int currentActionIndex;
    private RecyclerView excerciseList;
    private BlankTrainingAdapter exerciseAdapter;
    private GroupChooseMarkDialog groupChooseMarkDialog;
    private GroupTypeDialog groupTypeDialog;
    private SettingRestTimeDialog settingRestTimeDialog;
    private StartTimeDialog startTimeDialog;
    private ActionSequencingDialog actionSequencingDialog;
    private SQLiteHelper dbHelper;
    /**
     * Selects the index pair onTimeRecorded writes the measured rest to: 0 uses
     * currentActionIndex/groupIndex, 1 uses completeActionNumber/completeSetNumber; onCompleteSet
     * sets it to 1.
     */
    private int restTagNumber = 0;
    /**
     * Start time shown in StartTimeDialog as "yyyy-MM-dd HH:mm"; filled with the current minute on
     * the first clock tap and replaced whenever onTimerSet delivers a new value.
     */
    private String startTimeString;
    private MediaPlayer audioPlay;
    /**
     * what codes for mHander: 1 samples the screen position, 3 refreshes the list, 4 shows the
     * beep toast; the stopwatch (0) and footer (2) messages are sent with literal codes.
     */
    private int HANDLER_FLAG_SWITCHTOMSG = 1;
    private int HANDLER_FLAG_REFRESHUI = 3;
    private int HANDLER_FLAG_BEEP = 4;
    private CancelTainingDialog cancelTainingDialog;
    private UnilateralDialog unilateralDialog;
    private ReplacementActionDialog replacementActionDialog;
    private WeightUnitDialog weightUnitDialog;
    private RemoveActionDialog removeActionDialog;
    /**
     * Side flag of the action whose adapter menu was opened, captured in onSelect;
     * PlanActionListener switches the action to the opposite mode from this value.
     */
    private boolean train_side;
    /**
     * Index of the action whose adapter menu was opened; the replacement, unit, side and note
     * callbacks all write to this index, so onSelect must have run before any of them fires.
     */
    private int removeActionNumber;
    /**
     * Action that the rest-setting callbacks (BlankTrainListener, AutoRestListener) update; set by
     * the intermittent-setup menu entry, by ActionSelectCallback and by onCompleteSet.
     */
    private int restActionNumber;
    private AboutTimeEditTextDialog aboutTimeEditTextDialog;
    private SettingIntermittentTimingDialog settingIntermittentTimingDialog;
    private IntermittentTimingDialog intermittentTimingDialog;
    private SaveBlankPlanDialog saveBlankPlanDialog;
    private FinishTrainingDialog finishTrainingDialog;
    /**
     * Action and set whose time field was tapped; DurationPickedListener writes the picked
     * duration there.
     */
    private int timeEditActionNumber;
    private int timeEditSetNumber;
    /**
     * Action and set that onCompleteSet marks done; set by onCheck for timed actions and by
     * ActionSelectCallback, and used by onTimeRecorded when restTagNumber is 1.
     */
    private int completeActionNumber;
    private int completeSetNumber;
    /**
     * True once the stopwatch has been started. The callbacks test this flag while onClick and
     * onActivityResult test whether startTimerImage is still visible, so every start path sets
     * both together, keeping one rule for "already running".
     */
    private boolean firstTimeTraining = false;
    /**
     * Field that had focus when a touch began outside it; hideKeyboard only acts if that same view
     * still has focus when the touch ends.
     */
    View viewTemp;
    /**
     * On-screen position of trainingScrollView, refreshed every 100 ms; position[1] is its top
     * edge, translation included, and onFling compares it with half of screenHeight.
     */
    private int[] position = new int[2];
    private int screenHeight;
    /**
     * Whether the current touch began outside the focused EditText, recorded on ACTION_DOWN and
     * read on ACTION_UP.
     */
    boolean touchOut = false;
    /**
     * The single in-memory model of the workout. The adapter is built on this list and every
     * callback addresses actions and sets by their positions in it, so any stored index refers to
     * a position in this list at the time it was stored.
     */
    private List<ActionInfo> myActions = new ArrayList<>();
    /**
     * Set to 2 at finish when at least one set is done, which opens the poster screen for the new
     * history record.
     */
    private int finish_Value = 0;
    /**
     * Sport ids returned by the exercise picker under the "add_actions" extra; each becomes one
     * new action.
     */
    private List<String> idTagList = new ArrayList<>();
    private Timer timer;
    /**
     * Timer that samples the scroll panel position every 100 ms from onCreate until onDestroy
     * cancels it.
     */
    private Timer positionTimer;
    private TimerTask timerTask;
    /**
     * Set chosen for a rest-time edit; onRestTimeClick stores it and BlankTrainRestListener writes
     * the new value to it.
     */
    private int restActionIndexFromDialog;
    private int restSetIndexFromDialog;
    /**
     * Set whose mark menu was opened last; the RPE result from BlankTrainRateListener is written
     * to this pair.
     */
    private int dialogActionIndex;
    private int dialogSetIndex;
    /**
     * Action handed to TimeTrainingActivity by onCheck; SetStatusListener maps its per-set results
     * back onto this action.
     */
    private int longClickActionIndex;

    //处理秒表、屏幕位置读取、刷新列表和提示音等消息
    @SuppressLint("HandlerLeak")
    private final Handler mHander = new Handler() {
        // The no-argument Handler is bound to the looper of the thread that constructs the
        // activity, the main thread, so messages sent from the Timer threads and callbacks run
        // their view updates here on the UI thread. Codes: 0 stopwatch tick, 1 position sample, 2
        // show the floating footer, 3 list refresh, 4 beep toast.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    //秒表
                    onTimerTick();
                }
                break;
                case 1: {
                    // Sent every 100 ms by positionTimer so that onFling always compares against a
                    // recent panel position.
                    readScreenSize();
                }
                break;
                case 2: {
                    // Posted 10 ms after an upward fling has handed touches back to the panel,
                    // bringing back the footer that a downward fling hid.
                    mFloatingLayout.setVisibility(View.VISIBLE);
                }
                break;
                case 3: {
                    // Sent by onReorder after myActions has been rebuilt, so the list refresh runs
                    // on the main thread.
                    exerciseAdapter.notifyDataSetChanged();
                }
                break;
                case 4: {
                    // Sent by onBeep alongside the sound; the toast is centred on screen.
                    Toast beep_toast = Toast.makeText(BeginBlankTrainActivity.this, getString(R.string.beep_sound_now), Toast.LENGTH_SHORT);
                    beep_toast.setGravity(Gravity.CENTER, 0, 0);
                    beep_toast.show();
                }
                break;
            }

        }
    };

    /**
     * Runs on the main thread once per second from the stopwatch task. The finish path later
     * parses timerText back into seconds by splitting on ":" into two or three fields, so the text
     * written here must keep that shape. While StartTimeDialog is visible it gets the displayed
     * seconds and the raw tick count so its duration follows the stopwatch.
     */
    private void onTimerTick() {
        elapsedSeconds++;
        tickCount++;
        int minute = elapsedSeconds;
        timerText.setText(MethodCollectionUtil.formatTimeToStr(minute));
        if (startTimeDialog != null && startTimeDialog.isVisible()) {
            startTimeDialog.updateTotalDuration(elapsedSeconds,tickCount,true);
        }
    }

    /**
     * Creates the adapter over myActions and registers this activity for its menu selections.
     * Nested scrolling is switched off so the list moves with the enclosing TrainingScrollView
     * instead of scrolling on its own.
     */
    private void initRecyclerView() {
        excerciseList = findViewById(R.id.excercise_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        excerciseList.setLayoutManager(linearLayoutManager);
        excerciseList.setNestedScrollingEnabled(false);
        exerciseAdapter = new BlankTrainingAdapter(this, myActions);
        excerciseList.setAdapter(exerciseAdapter);
        exerciseAdapter.setOnSelectListener(this);
    }

    //定义手势操作监听
    private GestureDetector gestureDetector;

    /**
     * Builds the detector that dispatchTouchEvent feeds with every touch. Only onFling acts: a
     * vertical fling of more than 200 px moves the list panel (trainingScrollView) between its
     * resting place and a lowered position that reveals remark_edit, and swaps an OnTouchListener
     * that either blocks the panel's own touch handling (returns true) or lets it through (returns
     * false).
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                //手势按下事件
                return true;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {
                //手势正在触摸屏幕时的事件
            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                //手势离开屏幕
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                //手势在屏幕上滑动事件
                return false;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {
                //手势长按屏幕事件
            }

            // motionEvent is the down event and motionEvent1 the current one; screen y grows
            // downward, so down.y minus current.y above 200 is an upward fling and the reverse a
            // downward one. Any fling past 200 px either way returns true, even when no inner
            // branch runs.
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                //手势快速滑动事件
                if ((motionEvent.getY() - motionEvent1.getY()) > 200) {
                    //向上滑动距离大于200
                    if ((screenHeight - position[1]) < screenHeight / 2) {
                        // The panel top is in the lower half of the screen, meaning it was
                        // lowered: its touches are blocked during the 500 ms slide back to
                        // translationY 0. Example: screenHeight 2000 and position[1] 1200 give
                        // 2000 - 1200 = 800, which is below 1000, so this branch runs.
                        trainingScrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

                                return true;
                            }
                        });
                        trainingScrollView.animate().translationY(0).setDuration(500).start();
                    } else if ((screenHeight - position[1]) > screenHeight / 2) {
                        // The panel top is in the upper half, e.g. position[1] 100 gives 1900
                        // above 1000: the panel is back in place, so touches go to it again and
                        // the footer reappears through message 2 after 10 ms. When the difference
                        // equals exactly half, neither branch runs.
                        trainingScrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

                                return false;
                            }
                        });

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                mHander.sendEmptyMessage(2);
                            }
                        };
                        mHander.postDelayed(runnable, 10);
                    }
                    return true;
                } else if ((motionEvent1.getY() - motionEvent.getY()) > 200) {
                    //向下滑动距离大于200
                    if (!trainingScrollView.canScrollVertically(-1)) {
                        // Lowering happens only when the list is already scrolled to its top, so a
                        // downward fling elsewhere is left to scroll the list. remark_edit is made
                        // focusable, focused and given a cursor after its existing text before the
                        // keyboard is requested.
                        remark_edit.setFocusable(true);
                        remark_edit.setFocusableInTouchMode(true);
                        remark_edit.requestFocus();
                        remark_edit.setSelection(remark_edit.getText().length());
                        // The keyboard request is posted so it runs after focus has moved to
                        // remark_edit.
                        showKeyboardDelayed();
                        mFloatingLayout.setVisibility(View.GONE);
                        // Slides the panel 1000 px down over 500 ms and blocks its touches;
                        // because getLocationOnScreen includes translation, the next position
                        // samples see the lowered top and a later upward fling takes the first
                        // branch to restore it.
                        trainingScrollView.animate().translationY(1000).setDuration(500).start();
                        trainingScrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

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
     * Looks up the sport's display name in sportarray by onlyoneid. Each matching row overwrites
     * name, so with duplicate ids the last row wins, and an id with no row gives an empty string.
     * It reads the static database, so onCreate must have opened it first.
     */
    private String queryName(String actionID) {
        String name = "";
        Cursor cursor = database.query("sportarray", new String[]{"name"}, "onlyoneid = ?", new String[]{actionID}, null, null, null);
        while (cursor.moveToNext()) {
            name = cursor.getString(cursor.getColumnIndex("name"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return name;
    }

    /**
     * Same lookup for the recordmethod column, which becomes the ActionInfo action type that the 1
     * to 4 branches elsewhere switch on; an id with no row gives 0, which matches none of those
     * branches.
     */
    private int queryActionType(String actionID) {
        int type = 0;
        Cursor cursor = database.query("sportarray", new String[]{"recordmethod"}, "onlyoneid = ?", new String[]{actionID}, null, null, null);
        while (cursor.moveToNext()) {
            type = cursor.getInt(cursor.getColumnIndex("recordmethod"));
        }

        if (cursor != null) {
            cursor.close();
        }
        return type;
    }

    /**
     * Runs on the main thread every 100 ms. Stores the display height and the panel's on-screen
     * position so onFling can tell a lowered panel from one in place.
     */
    private void readScreenSize() {
        //获取屏幕的高和滚动视图的位置
        WindowManager manager = getWindowManager();
        manager.getDefaultDisplay().getWidth();
        screenHeight = manager.getDefaultDisplay().getHeight();
        trainingScrollView.getLocationOnScreen(position);
    }

    /**
     * Hides the keyboard only if the view that had focus when the outside touch began still has
     * it, so a tap that moved focus into another field keeps the keyboard open. Focus is cleared
     * first so the field also drops its cursor.
     */
    private void hideKeyboard(Context context) {
        if (getCurrentFocus() == viewTemp) {
            viewTemp.clearFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(viewTemp.getWindowToken(), 0);
            }
        }
    }

    //隐藏键盘
    private void hideSoftInput(View view, IBinder token) {
        // Used by setTap with the focused view's window token. Returns quietly without a token or
        // input method service, and only asks to hide when an input method is active.
        if (token == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) view.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        if (imm.isActive()){
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    //统计组数、动作数和总重量并更新ui
    @SuppressLint("SetTextI18n")
    private void initAction() {
        // Recomputes the three header counters from myActions: sets, actions and volume. Volume
        // sums weight times reps over every set, done or not, of weight-and-reps actions (type 2),
        // adding the right-side weight when the action is two-sided. Example in kilograms: sets of
        // 20 x 10 and 22.5 x 8 give 200 + 180 = 380. Weight strings must parse as floats and
        // unitType must be non-null for type-2 actions.
        if (myActions.size() > 0) {
            int project_total = myActions.size();
            int group_total = 0;
            float weight_total = 0;
            for (int i = 0; i < myActions.size(); i++) {
                if (myActions.get(i).getSets() != null) {
                    group_total = group_total + myActions.get(i).getSets().size();
                }
                if (myActions.get(i).getSets() != null && myActions.get(i).getActionType() == 2) {
                    if (myActions.get(i).getUnitType().equals("1")) {
                        //千克
                        if (myActions.get(i).isHaveLeftAndRight()) {
                            for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                                weight_total = weight_total + (Float.parseFloat(myActions.get(i).getSets().get(j).getWeight()) + Float.parseFloat(myActions.get(i).getSets().get(j).getWeightRight())) * myActions.get(i).getSets().get(j).getNumber();
                            }
                        } else {
                            for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                                weight_total = weight_total + Float.parseFloat(myActions.get(i).getSets().get(j).getWeight()) * myActions.get(i).getSets().get(j).getNumber();
                            }
                        }
                    } else {
                        //磅，换算成千克
                        float action_weight = 0;
                        // A pound action is summed in pounds first and divided by 2.2046 once, so
                        // every action adds kilograms: 100 lb x 10 reps = 1000 lb adds about
                        // 453.6.
                        if (myActions.get(i).isHaveLeftAndRight()) {
                            for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                                action_weight = action_weight + (Float.parseFloat(myActions.get(i).getSets().get(j).getWeight()) + Float.parseFloat(myActions.get(i).getSets().get(j).getWeightRight())) * myActions.get(i).getSets().get(j).getNumber();
                            }
                        } else {
                            for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                                action_weight = action_weight + Float.parseFloat(myActions.get(i).getSets().get(j).getWeight()) * myActions.get(i).getSets().get(j).getNumber();
                            }
                        }
                        weight_total = weight_total + action_weight / 2.2046f;
                    }
                }
            }
            textView_one.setText("" + group_total);
            textView_two.setText("" + project_total);
            // The kilogram total is shown in the user's unit: as is when getDanwei() is "1",
            // otherwise multiplied back by 2.2046. Adding 0.5 before the int cast rounds to the
            // nearest whole number for positive totals; 453.6 kg for a pound user gives about
            // 1000.5, shown as 1000.
            if (UserPreferences.getDanwei().equals("1")) {
                textView_three.setText("" + (int) (weight_total + 0.5f));
            } else {
                textView_three.setText("" + (int) (weight_total * 2.2046f + 0.5f));
            }
        } else {
            // With no actions all three counters read 0.
            textView_one.setText("0");
            textView_two.setText("0");
            textView_three.setText("0");
        }

    }

    /**
     * Tapping the about_layout background hides the keyboard for whichever view currently has
     * focus; the focus itself stays where it is.
     */
    private void setTap(){
        about_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentFocus() != null) {
                    //点击其他区域隐藏键盘
                    hideSoftInput(about_layout, getCurrentFocus().getWindowToken());
                }
            }
        });
    }

    //初始化控件
    private void initView() {
        // Finds and wires the views, then runs setTap, initRecyclerView and setCallBack in that
        // order, so exerciseAdapter exists before any registered listener can refresh it. The
        // clock text, clock icon, start button, finish button and add button all route to onClick.
        timerText = (TextView) findViewById(R.id.show_time);
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/Akrobat-ExtraBold.ttf");
        timerText.setTypeface(typeFace);
        timerText.setOnClickListener(this);
        timerIcon = (ImageView) findViewById(R.id.timer_icon);
        timerIcon.setOnClickListener(this);
        startTimerImage = (ImageView) findViewById(R.id.start_timer_image);
        startTimerImage.setOnClickListener(this);
        RelativeLayout modify_Layout = (RelativeLayout) findViewById(R.id.modify_layout);
        trainingScrollView = (TrainingScrollView) findViewById(R.id.scrollview);
        mContentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        mStickyBar = (RelativeLayout) findViewById(R.id.text_layout);
        mFloatingLayout = (RelativeLayout) findViewById(R.id.foot_layout);
        plan_name = (EditText) findViewById(R.id.plan_name);
        plan_name_close = (ImageView) findViewById(R.id.off_image);
        plan_name_close.setImageDrawable(getResources().getDrawable(R.drawable.shape_save_icon64));
        // After every edit of the plan name the trailing icon is swapped: any text shows
        // shape_save_icon64, an empty field shows record_icon37.
        plan_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    plan_name_close.setImageDrawable(getResources().getDrawable(R.drawable.shape_save_icon64));
                } else {
                    plan_name_close.setImageDrawable(getResources().getDrawable(R.drawable.record_icon37));
                }
            }
        });
        remark_edit = (EditText) findViewById(R.id.remark_edit);
        finishIcon = (Button) findViewById(R.id.complete_icon);
        finishIcon.setOnClickListener(this);
        addButton = (Button) findViewById(R.id.add_button);
        addButton.setOnClickListener(this);
        textView_one = (TextView) findViewById(R.id.text_one);
        textView_two = (TextView) findViewById(R.id.text_two);
        textView_three = (TextView) findViewById(R.id.text_three);
        about_layout = (RelativeLayout) findViewById(R.id.about_layout);
        setTap();
        initRecyclerView();
        setCallBack();
    }

    /**
     * Runs on an upload thread. Sends the positional field list through DBUtil.insertHistory; only
     * a result of "1" marks the local history row whose id is list[0] as uploaded, while any other
     * result leaves upload at the "-1" written at insert.
     */
    private void uploadSyncHistory(List<String> list) {
        String result = DBUtil.insertHistory(list);
        if (result.equals("1")) {
            database.execSQL("update history set upload=? where onlyoneid=?", new Object[]{"1", list.get(0)});
        }
    }

    /**
     * Plan counterpart of uploadSyncHistory: a "1" result from DBUtil.insertTrianProgram sets
     * upload to "1" on the trainprogram row named by list[0]; anything else leaves it as inserted.
     */
    private void uploadSyncPlan(List<String> list) {
        String result = DBUtil.insertTrianProgram(list);
        if (result.equals("1")) {
            database.execSQL("update trainprogram set upload=? where onlyoneid=?", new Object[]{"1", list.get(0)});
        }
    }

    /**
     * Every touch goes to the gesture detector before the view tree, so flings are seen even when
     * a child consumes the events. After the normal dispatch, a down outside the focused EditText
     * remembers that field, and the matching up hides the keyboard if the same field still has
     * focus. The views' handled result is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchOut = isTouchOutside(ev);
            if (touchOut) {
                viewTemp = getCurrentFocus();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP && touchOut) {
            hideKeyboard(BeginBlankTrainActivity.this);
        }
        return handled;
    }

    /**
     * Only a focused EditText counts; any other focus, or none, returns false. Window-relative
     * touch coordinates are compared with the field's window location, and points on the edges
     * count as inside. Example: a field at (40, 300) sized 600 x 100 spans x 40 to 640 and y 300
     * to 400, so a touch at (700, 350) is outside.
     */
    private boolean isTouchOutside(MotionEvent event) {
        View focusedView = getCurrentFocus();

        if (focusedView instanceof EditText) {
            int[] location = new int[]{0, 0};
            // 获取输入框当前的location位置
            focusedView.getLocationInWindow(location);

            boolean isInside = true;
            if (event.getX() < location[0] || event.getX() > location[0] + focusedView.getWidth() || event.getY() < location[1] || event.getY() > location[1] + focusedView.getHeight()) {
                isInside = false;
            }

            if (!isInside) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posting to the decor view defers the request to a later pass of the main loop, after
     * remark_edit has taken focus.
     */
    private void showKeyboardDelayed() {
        getWindow().getDecorView().post(() -> showKeyboard());
    }

    private void showKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(remark_edit, 0);
    }

    //间歇计时结束后记录该组的休息时间并标记完成
    @Override
    public void onTimeRecorded(int seconds, String dateAndTime) {
        // IntermittentTimingDialog reports the rest it measured. restTagNumber picks the target
        // set: 0 uses currentActionIndex/groupIndex from ActionSelectCallback, 1 uses
        // completeActionNumber/completeSetNumber from onCompleteSet. Indexes beyond myActions or
        // the action's sets are ignored instead of throwing.
        if (restTagNumber == 0) {
            if (myActions.size() > currentActionIndex) {
                if (myActions.get(currentActionIndex).getSets().size() > groupIndex) {
                    myActions.get(currentActionIndex).getSets().get(groupIndex).setRestTime(seconds);
                    myActions.get(currentActionIndex).getSets().get(groupIndex).setDone(true);
                    exerciseAdapter.notifyDataSetChanged();
                }
            }
        } else if (restTagNumber == 1) {
            if (myActions.size() > completeActionNumber) {
                if (myActions.get(completeActionNumber).getSets().size() > completeSetNumber) {
                    myActions.get(completeActionNumber).getSets().get(completeSetNumber).setRestTime(seconds);
                    myActions.get(completeActionNumber).getSets().get(completeSetNumber).setDone(true);
                    exerciseAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onScrolled(int scrollY) {
        // Pins the header bar: once the scroll offset is positive and reaches the top of
        // mContentLayout the bar moves into mFloatingLayout, and it moves back when scrolled above
        // that. The parent checks limit each move to one per crossing, since adding a view that
        // still has a parent throws. Example: content top 600, scrollY 650 floats the bar and
        // scrollY 400 returns it.
        int topContentLayout = mContentLayout.getTop();
        if (scrollY > 0 && scrollY >= topContentLayout) {
            if (mStickyBar.getParent() != mFloatingLayout) {
                mContentLayout.removeView(mStickyBar);
                mFloatingLayout.addView(mStickyBar);
            }
        } else {
            if (mStickyBar.getParent() != mContentLayout) {
                mFloatingLayout.removeView(mStickyBar);
                mContentLayout.addView(mStickyBar);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10040, the add_button launch in onClick, with result 10041 and a non-null
        // Intent adds actions. Each id in "add_actions" becomes a new ActionInfo appended after
        // the existing ones, with one empty set, rest time 60, auto rest on, and type, name,
        // progression strings, body part and muscle ids read from the database by that id.
        if (data != null && requestCode == 10040) {
            if (resultCode == 10041) {
                idTagList = data.getStringArrayListExtra("add_actions");
                if (idTagList.size() > 0) {
                    for (int i = 0; i < idTagList.size(); i++) {
                        ActionInfo actionInfo = new ActionInfo();
                        List<ActionInfo.TrainingSet> trainingSetList = new ArrayList<>();
                        ActionInfo.TrainingSet trainingSet = new ActionInfo.TrainingSet();
                        // uuid identifies the single set and itemId the action entry; both are
                        // fresh upper-case random UUIDs, so adding the same exercise twice still
                        // gives distinct entries.
                        String uuid = UUID.randomUUID().toString().toUpperCase();
                        String itemId = UUID.randomUUID().toString().toUpperCase();
                        trainingSet.setDone(false);
                        trainingSet.setWeight("0");
                        trainingSet.setWeightRight("0");
                        trainingSet.setNumber(0);
                        trainingSet.setSportTime(0);
                        trainingSet.setIsHistory(false);
                        trainingSet.setDistance(0);
                        trainingSet.setOnlyOneId(uuid);
                        trainingSet.setRpe("0");
                        trainingSet.setStatus(0);
                        trainingSetList.add(trainingSet);
                        actionInfo.setSets(trainingSetList);
                        actionInfo.setHaveLeftAndRight(false);
                        actionInfo.setActionType(queryActionType(idTagList.get(i)));
                        actionInfo.setName(queryName(idTagList.get(i)));
                        actionInfo.setItemId(itemId);
                        actionInfo.setSportId(idTagList.get(i));
                        actionInfo.setRestTime(60);
                        actionInfo.setAutoRest(true);
                        // Progression strings for this sport, later read by onAddSet and
                        // onGroupMark as a one-character unit code followed by a number.
                        String increaseText = MethodCollectionUtil.getActionIncrease(database, idTagList.get(i));
                        String decreaseText = MethodCollectionUtil.getActionDecrease(database, idTagList.get(i));
                        actionInfo.setIncrease(increaseText);
                        actionInfo.setDecrease(decreaseText);
                        String bodyPart = MethodCollectionUtil.getActionBodyPart(database, idTagList.get(i));
                        actionInfo.setBodyPart(bodyPart);
                        String muscleZero = MethodCollectionUtil.getActionMainMuscleId(database, idTagList.get(i));
                        actionInfo.setMainMuscleId(muscleZero);
                        String muscleTwo = MethodCollectionUtil.getActionMuscleName(database, muscleZero);
                        actionInfo.setSecMuscleId(muscleTwo);
                        // New actions take the user's current unit preference: "1" keeps
                        // kilograms, any other value is recorded as pounds ("2").
                        if (UserPreferences.getDanwei().equals("1")) {
                            //千克
                            actionInfo.setUnitType("1");
                        } else {
                            //磅
                            actionInfo.setUnitType("2");
                        }
                        myActions.add(actionInfo);
                    }
                    exerciseAdapter.notifyDataSetChanged();
                    initAction();
                    // Adding actions starts the stopwatch if its start button is still showing,
                    // and nowTimeText is stamped with that start moment.
                    if (startTimerImage.getVisibility() == View.VISIBLE) {
                        startTimer();
                        firstTimeTraining = true;
                        startTimerImage.setVisibility(View.GONE);
                        //定义动作开始的时间
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                        nowTimeText = format.format(new Date());
                    }

                }

            }
        }
    }

    //实现各种点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Counts done sets across all actions. With none done, the same cancel dialog as the
            // back key opens, and its onConfirm can close the screen without saving; with at least
            // one, FinishTrainingDialog opens with Enter_Way "BlankTraining".
            case R.id.complete_icon: {
                int count = 0;
                for (int i = 0; i < myActions.size(); i++) {
                    for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                        if (myActions.get(i).getSets().get(j).isDone()) {
                            count++;
                        }
                    }
                }
                if (count==0){
                    cancelTainingDialog = new CancelTainingDialog();
                    if (getSupportFragmentManager() != null) {
                        Bundle args = new Bundle();
                        args.putString("way_of_entry", "back_button");
                        cancelTainingDialog.setArguments(args);
                        cancelTainingDialog.setCancelListener(this);
                        cancelTainingDialog.show(getSupportFragmentManager(),"CancelTainingDialog");
                    }
                }else{
                    finishTrainingDialog = new FinishTrainingDialog();
                    if (getSupportFragmentManager() != null) {
                        Bundle args = new Bundle();
                        args.putString("Enter_Way", "BlankTraining");
                        finishTrainingDialog.setArguments(args);
                        finishTrainingDialog.show(getSupportFragmentManager(), "FinishTrainingDialog");
                    }
                }

            }
            break;
            case R.id.add_button: {
                // Opens the exercise picker for a result; the chosen ids come back in
                // onActivityResult under request code 10040.
                Intent intent = new Intent(BeginBlankTrainActivity.this,AddTrainActionActivity.class);
                intent.putExtra("add_train_action","blank_training_activity");
                intent.putExtra("enter_way", "Add");
                startActivityForResult(intent,10040);
            }
            break;
            case R.id.show_time:
            case R.id.timer_icon: {
                // Tapping the clock first starts the stopwatch if the start button still shows,
                // stamping nowTimeText.
                if (startTimerImage.getVisibility() == View.VISIBLE) {
                    startTimer();
                    firstTimeTraining = true;
                    startTimerImage.setVisibility(View.GONE);
                    //定义动作开始的时间
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    nowTimeText = format.format(new Date());
                }
                // startTimeString is set to the current minute only the first time; later it holds
                // the value onTimerSet delivered, so the dialog reopens on the last chosen start.
                if (startTimeString==null){
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    startTimeString = dateFormat.format(new Date());
                }
                startTimeDialog = new StartTimeDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle args = new Bundle();
                    args.putString("EnterWay", "BlankTrain");
                    args.putString("SelectDateAndTime", startTimeString);
                    startTimeDialog.setArguments(args);
                    startTimeDialog.show(getSupportFragmentManager(), "StartTimeDialog");
                }
            }
            break;
            case R.id.start_timer_image: {
                // The start button is only visible before the stopwatch runs, so it starts the
                // timer without a check, stamps nowTimeText and hides itself.
                startTimer();
                @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                nowTimeText = dateFormat.format(new Date());
                firstTimeTraining = true;
                startTimerImage.setVisibility(View.GONE);
            }
            break;
            default:
                break;
        }
    }

    //启动秒表
    private void startTimer() {
        // Creates a fresh Timer on each call and keeps only the latest in timer, which is what
        // stopTimer cancels. The task posts a message once per second after a one-second delay,
        // and mHander does the counting on the main thread. Callers check firstTimeTraining or the
        // start button's visibility first, so a running stopwatch is not started again.
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                if (timerRunning) {
                    Message message = new Message();
                    message.what = timerRunning_Value;
                    mHander.sendMessage(message);
                }

            }
        };
        if (timer != null) {
            timer.scheduleAtFixedRate(timerTask, 1000, 1000); // 1秒后开始，每隔1秒执行一次
        }
    }

    //停止秒表
    private void stopTimer() {
        // Cancelling stops future ticks; a tick message already queued in mHander can still run
        // once afterwards.
        if (timer != null) {
            timer.cancel();
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace is started before super.onCreate and the create-end call is the last step, so
        // the instrumentation spans the whole setup.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // On API 21 and later the content is laid out under the status and navigation bars and the
        // status bar is drawn transparent; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
        // setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            decorView.setSystemUiVisibility(option);
            // 把status bar设置成透明
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        setContentView(R.layout.activity_begin_blank_train_layout);
        //定义动作开始的时间
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        startTimeText = format.format(new Date());
        nowTimeText = format.format(new Date());
        // database is the shared helper's writable database, used for lookups and updates.
        // dbHelper is the same shared helper, used for the inserts when saving.
        database = SQLiteHelper.getInstance(this).getWritableDatabase();
        dbHelper = SQLiteHelper.getInstance(this);
        // MediaPlayer.create returns null when the sound cannot be prepared; onBeep and onDestroy
        // check for that before using the player.
        audioPlay = MediaPlayer.create(this, R.raw.admin_ui_sound_beep_21);
        // initView must run before initGestureDetector and the position timer, since both use
        // views it looks up (trainingScrollView, remark_edit, mFloatingLayout).
        initView();
        initGestureDetector();
        //每100毫秒读取一次滚动视图在屏幕上的位置
        positionTimer = new Timer();
        // Starts with no delay so screenHeight and position are filled before the first fling, and
        // keeps posting until onDestroy cancels it.
        positionTimer.schedule(new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = HANDLER_FLAG_SWITCHTOMSG;
                mHander.sendMessage(message);
            }
        }, 0, 100);
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the stopwatch and position Timers and releases the player.
        stopTimer();
        if (positionTimer != null) {
            positionTimer.cancel();
        }
        if (audioPlay!=null){
            audioPlay.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the cancel dialog, which ends the screen through onConfirm. Other keys
        // return false without reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelTainingDialog = new CancelTainingDialog();
            if (getSupportFragmentManager() != null) {
                Bundle args = new Bundle();
                args.putString("way_of_entry", "back_button");
                cancelTainingDialog.setArguments(args);
                cancelTainingDialog.setCancelListener(this);
                cancelTainingDialog.show(getSupportFragmentManager(),"CancelTainingDialog");
            }

        }
        return false;
    }

    /**
     * Called by BlankTrainingAdapter when a menu entry is chosen for the action at actionNumber.
     * The entry is matched by comparing function against localized string resources, so it depends
     * on the adapter passing those same strings. The side flag and index are stored first, and the
     * follow-up callbacks in setCallBack read removeActionNumber to find their action.
     */
    @Override
    public void onSelect(String actionName, boolean ifUnilateral, int actionNumber, String function) {
        train_side = ifUnilateral;
        removeActionNumber = actionNumber;
        if (function.equals(getResources().getString(R.string.replacement_action))) {
            replacementActionDialog = new ReplacementActionDialog();
            if (getSupportFragmentManager() != null) {
                Bundle args = new Bundle();
                args.putString("Entrance", "blank_train_plan");
                replacementActionDialog.setArguments(args);
                replacementActionDialog.show(getSupportFragmentManager(), "ReplacementActionDialog");
            }
        } else if (function.equals(getResources().getString(R.string.weight_unit))) {
            weightUnitDialog = new WeightUnitDialog();
            if (getSupportFragmentManager() != null) {
                Bundle args = new Bundle();
                args.putString("Entrance", "blank_train_unit");
                // The dialog receives the action's current unit code so it can show the present
                // choice; the new code comes back through BlankUnitCallback.
                args.putString("CurrentUnit", myActions.get(removeActionNumber).getUnitType());
                weightUnitDialog.setArguments(args);
                weightUnitDialog.show(getSupportFragmentManager(), "WeightUnitDialog");
            }
        } else if (function.equals(getResources().getString(R.string.unilateral)) || function.equals(getResources().getString(R.string.bilateral))) {
            unilateralDialog = new UnilateralDialog();
            if (getSupportFragmentManager() != null) {
                Bundle args = new Bundle();
                args.putBoolean("train_side", ifUnilateral);
                args.putString("Entrance", "blank_train_plan");
                unilateralDialog.setArguments(args);
                unilateralDialog.show(getSupportFragmentManager(), "UnilateralDialog");
            }
        } else if (function.equals(getResources().getString(R.string.remove_the_action))) {
            removeActionDialog = new RemoveActionDialog();
            if (getSupportFragmentManager() != null) {
                Bundle args = new Bundle();
                args.putString("action_name", actionName);
                args.putInt("action_number", actionNumber);
                removeActionDialog.setArguments(args);
                removeActionDialog.setRemoveListener(this);
                removeActionDialog.show(getSupportFragmentManager(), "RemoveActionDialog");
            }
        } else if (function.equals(getResources().getString(R.string.group_type))) {
            groupTypeDialog = new GroupTypeDialog();
            if (getSupportFragmentManager() != null) {
                // GroupTypeDialog gets the action's type and its increase/decrease strings;
                // NoteListener.onNoteChanged stores incoming strings on the action at
                // removeActionNumber.
                int actionType = myActions.get(actionNumber).getActionType();
                Bundle args = new Bundle();
                args.putString("EnterWay", "BlankTrain");
                args.putInt("ActionType", actionType);
                args.putString("IncrementNum", myActions.get(actionNumber).getIncrease());
                args.putString("DecreasingNum", myActions.get(actionNumber).getDecrease());
                groupTypeDialog.setArguments(args);
                groupTypeDialog.show(getSupportFragmentManager(), "GroupTypeDialog");
            }
        } else if (function.equals(getResources().getString(R.string.understand))) {
            Intent intent = new Intent(this, ActionUnderstandingActivity.class);
            intent.putExtra("EnterSportId", myActions.get(removeActionNumber).getSportId());
            // resolveActivity rules out a missing target and the empty catch absorbs a failed
            // launch; in either case nothing happens.
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        } else if (function.equals(getResources().getString(R.string.intermitten_set_up))) {
            // restActionNumber tells BlankTrainListener and AutoRestListener which action to
            // update; the dialog opens with the action's current rest time and auto-rest flag.
            restActionNumber = actionNumber;
            int restTime = myActions.get(actionNumber).getRestTime();
            boolean ifAutoRest = myActions.get(actionNumber).isAutoRest();
            settingIntermittentTimingDialog = new SettingIntermittentTimingDialog();
            if (getSupportFragmentManager() != null) {
                Bundle args = new Bundle();
                args.putInt("Rest_time", restTime);
                args.putBoolean("Auto_rest", ifAutoRest);
                args.putString("EnterWay", "BeginBlankTrain");
                settingIntermittentTimingDialog.setArguments(args);
                settingIntermittentTimingDialog.show(getSupportFragmentManager(), "SettingIntermittentTimingDialog");
            }
        } else if (function.equals(getResources().getString(R.string.sequencing))) {
            // Takes whatever LongClickListener is registered on AppDataManager; setCallBack
            // registers one that opens ActionSequencingDialog with the current action order.
            AppDataManager.LongClickListener longListener = AppDataManager.getInstance().getLongClickListener();
            if (longListener != null) {
                longListener.onLongClick();
            }
        }
    }

    /**
     * Called first in onFinishTraining, on both finish paths. Writes each action's
     * increase/decrease strings and the current time into its sportarray row, then, when the
     * network check passes and getLoginStatus() returns 0, starts one background thread per action
     * to send the same values to the server. An empty list writes nothing.
     */
    private void saveChangeActionData() {
        int number = myActions.size();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String nowTime = format.format(new Date());
        if (number > 0) {
            for (int i = 0; i < number; i++) {
                String actionid = myActions.get(i).getSportId();
                String increase = myActions.get(i).getIncrease();
                String decrease = myActions.get(i).getDecrease();
                // Arguments bind in order changetime, decrease, increase, onlyoneid; an id with no
                // sportarray row updates nothing.
                database.execSQL("update sportarray set changetime=?,decrease=?,increase=? where onlyoneid=?", new String[]{nowTime, decrease, increase, actionid});
                if (SQLiteHelper.getInstance(BeginBlankTrainActivity.this).isNetworkConnected(BeginBlankTrainActivity.this) && UserPreferences.getLoginStatus() == 0) {
                    new Thread() {
                        public void run() {
                            String uuid = UserPreferences.getUuid();
                            String myaction_id;
                            // Ids shorter than 36 characters get the user's uuid prepended to form
                            // the server id; ids of 36 characters or more, such as a UUID string,
                            // are sent unchanged.
                            if (actionid.length() < 36) {
                                myaction_id = uuid + actionid;
                            } else {
                                myaction_id = actionid;
                            }
                            DBUtil.updateSportIncreaseAndDecreasInfo(uuid, myaction_id, nowTime, decrease, increase);
                        }
                    }.start();
                }
            }
        }
    }

    @Override
    public void onConfirm(int resultCode) {
        // Only result code 11111 from CancelTainingDialog closes the screen, and closing here
        // writes nothing to the database; any other code keeps the workout open.
        if (resultCode == 11111) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Each lifecycle override wraps its super call in the matching begin/end
        // AppInstrumentation calls.
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    /**
     * Registers this screen's anonymous listeners on the AppDataManager singleton, where dialogs,
     * the adapter and child activities reach them. Many come in pairs: one stores an action/set
     * index in a field and opens a dialog, and a second applies the dialog's result to that stored
     * index, so the second is only meaningful after the first. All of them read and write
     * myActions directly.
     */
    private void setCallBack(){
        AppDataManager.getInstance().setActionClickCallback(new AppDataManager.ActionClickCallback() {
            @Override
            public void onRestTimeClick(int actionIndex, int setIndex) {
                // Remembers which set's rest time was tapped and opens SettingRestTimeDialog with
                // that set's current value; BlankTrainRestListener writes the result back to the
                // same set.
                restActionIndexFromDialog = actionIndex;
                restSetIndexFromDialog = setIndex;
                settingRestTimeDialog = new SettingRestTimeDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle args = new Bundle();
                    args.putString("EnterWay", "BlankTrain");
                    args.putInt("Rest_time", myActions.get(actionIndex).getSets().get(setIndex).getRestTime());
                    settingRestTimeDialog.setArguments(args);
                    settingRestTimeDialog.show(getSupportFragmentManager(), "SettingRestTimeDialog");
                }
            }
        });
        AppDataManager.getInstance().setBlankTrainRestListener(new AppDataManager.BlankTrainRestListener() {
            @Override
            public void onRestTimeSet(int minute, int second) {
                // Minutes and seconds become a single rest time in seconds, e.g. 1 minute 30
                // seconds is stored as 90.
                myActions.get(restActionIndexFromDialog).getSets().get(restSetIndexFromDialog).setRestTime(minute * 60 + second);
                exerciseAdapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setAddSetListener2(new AppDataManager.AddSetListener2() {
            @Override
            public void onAddSet(int actionIndex, int setIndexToAdd) {
                // Appends one set to the end of action actionIndex; setIndexToAdd - 1 names the
                // set to copy from. With a previous set, the new one continues its mark: status 0
                // or 1 copies values with status 0, status 2 adds the increase step, status 3
                // subtracts the decrease step with a floor of 0. Without one the set starts blank.
                // Either way the new set is not done.
                ActionInfo.TrainingSet trainingSet;
                String trainingSetId;
                List<ActionInfo.TrainingSet> trainingSets = new ArrayList<>();
                trainingSet = new ActionInfo.TrainingSet();
                trainingSetId = UUID.randomUUID().toString().toUpperCase();
                if (setIndexToAdd > 0) {
                    int actionType = myActions.get(actionIndex).getActionType();
                    int setStatus = myActions.get(actionIndex).getSets().get(setIndexToAdd - 1).getStatus();
                    float distance = myActions.get(actionIndex).getSets().get(setIndexToAdd - 1).getDistance();
                    int sportTime = myActions.get(actionIndex).getSets().get(setIndexToAdd - 1).getSportTime();
                    int number = myActions.get(actionIndex).getSets().get(setIndexToAdd - 1).getNumber();
                    float weight = Float.parseFloat(myActions.get(actionIndex).getSets().get(setIndexToAdd - 1).getWeight());
                    float weightRight = Float.parseFloat(myActions.get(actionIndex).getSets().get(setIndexToAdd - 1).getWeightRight());
                    String rpe = myActions.get(actionIndex).getSets().get(setIndexToAdd - 1).getRpe();
                    String increase = myActions.get(actionIndex).getIncrease();
                    String decrease = myActions.get(actionIndex).getDecrease();
                    float increasValue = 0;
                    String increaseUnit = "";
                    float decreaseValue = 1;
                    String decreaseUnit = "";
                    // An unset increase ("0", "[]" or empty) uses a per-type default: type 1 adds
                    // 1 to distance, type 2 adds 5 to weight, type 3 adds 1 rep, type 4 adds 10 to
                    // time. Otherwise the first character is the unit code and the rest the step,
                    // e.g. "22.5" is unit 2 with step 2.5. In the branches below unit 1 acts on
                    // distance, 2 on weight, 3 on reps and 4 on time.
                    if (increase.equals("0") || increase == null || increase.equals("[]") || increase.equals("")) {
                        if (actionType == 1) {
                            increaseUnit = "1";
                            increasValue = 1;
                        } else if (actionType == 2) {
                            increaseUnit = "2";
                            increasValue = 5;
                        } else if (actionType == 3) {
                            increaseUnit = "3";
                            increasValue = 1;
                        } else if (actionType == 4) {
                            increaseUnit = "4";
                            increasValue = 10;
                        }

                    } else {
                        increaseUnit = increase.substring(0, 1);
                        increasValue = Float.parseFloat(increase.substring(1));
                    }
                    // Decrease defaults differ only in the step: 5 for type 2, 10 for type 4, and
                    // the initial 1 for types 1 and 3.
                    if (decrease.equals("0") || decrease == null || decrease.equals("[]") || decrease.equals("")) {
                        if (actionType == 1) {
                            decreaseUnit = "1";
                        } else if (actionType == 2) {
                            decreaseUnit = "2";
                            decreaseValue = 5;
                        } else if (actionType == 3) {
                            decreaseUnit = "3";
                        } else if (actionType == 4) {
                            decreaseUnit = "4";
                            decreaseValue = 10;
                        }
                    } else {
                        decreaseUnit = decrease.substring(0, 1);
                        decreaseValue = Float.parseFloat(decrease.substring(1));
                    }

                    // Type 1 records distance and time; weight and reps start at zero and RPE is
                    // copied. Under an increase mark unit 1 grows distance and unit 4 grows time;
                    // under a decrease mark the same units shrink, clamped at 0. Example: a
                    // previous distance of 5.0 with decrease "10.5" gives 4.5.
                    if (myActions.get(actionIndex).getActionType() == 1) {
                        trainingSet.setOnlyOneId(trainingSetId);
                        trainingSet.setRestTime(0);
                        trainingSet.setIsHistory(false);
                        trainingSet.setDone(false);
                        trainingSet.setWeight("0");
                        trainingSet.setWeightRight("0");
                        trainingSet.setNumber(0);
                        trainingSet.setRpe(rpe);
                        if (setStatus==0||setStatus==1){
                            trainingSet.setStatus(0);
                            trainingSet.setDistance(distance);
                            trainingSet.setSportTime(sportTime);
                        }else if (setStatus==2){
                            trainingSet.setStatus(setStatus);
                            if (increaseUnit.equals("1")){
                                trainingSet.setDistance(distance+increasValue);
                                trainingSet.setSportTime(sportTime);
                            }else if (increaseUnit.equals("4")){
                                trainingSet.setDistance(distance);
                                trainingSet.setSportTime((int) (sportTime+increasValue));
                            }
                        }else if (setStatus==3){
                            trainingSet.setStatus(setStatus);
                            if (decreaseUnit.equals("1")){
                                float delDistance;
                                delDistance=distance-decreaseValue;
                                if (delDistance<=0){
                                    trainingSet.setDistance(0);
                                }else {
                                    trainingSet.setDistance(delDistance);
                                }
                                trainingSet.setSportTime(sportTime);
                            }else if (decreaseUnit.equals("4")){
                                int delSportTime;
                                delSportTime= (int) (sportTime-decreaseValue);
                                trainingSet.setDistance(distance);
                                if (delSportTime<=0){
                                    trainingSet.setSportTime(0);
                                }else {
                                    trainingSet.setSportTime(delSportTime);
                                }
                            }
                        }

                    } else if (myActions.get(actionIndex).getActionType() == 2) {
                        // Type 2 is weight and reps, and both sides move by the same step.
                        // Example: a previous 40 x 8 with status 2 and increase "22.5" gives 42.5
                        // x 8; with status 3 and decrease "33" it gives 40 x 5. Weights are stored
                        // by float-to-string concatenation, so 42.5f becomes "42.5" and 40f
                        // becomes "40.0".
                        trainingSet.setOnlyOneId(trainingSetId);
                        trainingSet.setSportTime(0);
                        trainingSet.setRestTime(0);
                        trainingSet.setDistance(0);
                        trainingSet.setDone(false);
                        trainingSet.setRpe(rpe);
                        if (setStatus==0||setStatus==1){
                            trainingSet.setStatus(0);
                            trainingSet.setNumber(number);
                            trainingSet.setWeight(weight+"");
                            trainingSet.setWeightRight(weightRight+"");
                        }else if (setStatus==2){
                            trainingSet.setStatus(setStatus);
                            if (increaseUnit.equals("2")){
                                trainingSet.setWeight((weight+increasValue)+"");
                                trainingSet.setWeightRight((weightRight+increasValue)+"");
                                trainingSet.setNumber(number);
                            }else if (increaseUnit.equals("3")){
                                trainingSet.setWeight(weight+"");
                                trainingSet.setWeightRight(weightRight+"");
                                trainingSet.setNumber((int) (number+increasValue));
                            }
                        }else if (setStatus==3){
                            trainingSet.setStatus(setStatus);
                            if (decreaseUnit.equals("2")){
                                float delWeight;
                                float delWeightR;
                                delWeight=weight-decreaseValue;
                                delWeightR=weightRight-decreaseValue;
                                if (delWeight<=0){
                                    trainingSet.setWeight("0");
                                }else {
                                    trainingSet.setWeight(delWeight+"");
                                }
                                if (delWeightR<=0){
                                    trainingSet.setWeightRight("0");
                                }else {
                                    trainingSet.setWeightRight(delWeightR+"");
                                }
                                trainingSet.setNumber(number);
                            }else if (decreaseUnit.equals("3")){
                                int delNumber;
                                delNumber= (int) (number-decreaseValue);
                                if (delNumber<=0){
                                    trainingSet.setNumber(0);
                                }else {
                                    trainingSet.setNumber(delNumber);
                                }
                                trainingSet.setWeight(weight+"");
                                trainingSet.setWeightRight(weightRight+"");
                            }
                        }

                    } else if (myActions.get(actionIndex).getActionType() == 3) {
                        // Type 3 only counts reps, so the unit code is not consulted and the step
                        // always applies to the count, e.g. 12 reps with the default decrease of 1
                        // gives 11.
                        trainingSet.setOnlyOneId(trainingSetId);
                        trainingSet.setSportTime(0);
                        trainingSet.setRestTime(0);
                        trainingSet.setDistance(0);
                        trainingSet.setWeight("0");
                        trainingSet.setWeightRight("0");
                        trainingSet.setDone(false);
                        trainingSet.setRpe(rpe);
                        if (setStatus==0||setStatus==1){
                            trainingSet.setStatus(0);
                            trainingSet.setNumber(number);
                        }else if (setStatus==2){
                            trainingSet.setStatus(setStatus);
                            trainingSet.setNumber((int) (number+increasValue));
                        }else if (setStatus==3){
                            trainingSet.setStatus(setStatus);
                            float delNumber;
                            delNumber=number-decreaseValue;
                            if (delNumber<=0){
                                trainingSet.setNumber(0);
                            }else {
                                trainingSet.setNumber((int) delNumber);
                            }
                        }


                    } else if (myActions.get(actionIndex).getActionType() == 4) {
                        // Type 4 only records time; e.g. 60 seconds with the default increase of
                        // 10 gives 70.
                        trainingSet.setOnlyOneId(trainingSetId);
                        trainingSet.setRestTime(0);
                        trainingSet.setDistance(0);
                        trainingSet.setNumber(0);
                        trainingSet.setWeight("0");
                        trainingSet.setWeightRight("0");
                        trainingSet.setDone(false);
                        trainingSet.setRpe(rpe);
                        if (setStatus==0||setStatus==1){
                            trainingSet.setStatus(0);
                            trainingSet.setSportTime(sportTime);
                        }else if (setStatus==2){
                            trainingSet.setStatus(setStatus);
                            trainingSet.setSportTime((int) (sportTime+increasValue));
                        }else if (setStatus==3){
                            trainingSet.setStatus(setStatus);
                            float delTime;
                            delTime=sportTime-decreaseValue;
                            if (delTime<=0){
                                trainingSet.setSportTime(0);
                            }else {
                                trainingSet.setSportTime((int) delTime);
                            }
                        }

                    }


                } else {
                    // With setIndexToAdd 0 there is no set to copy, so the new set is blank with
                    // status 0 and RPE "0".
                    if (myActions.get(actionIndex).getActionType() == 1) {
                        trainingSet.setOnlyOneId(trainingSetId);
                        trainingSet.setSportTime(0);
                        trainingSet.setRestTime(0);
                        trainingSet.setDistance(0);
                        trainingSet.setSportTime(0);
                        trainingSet.setWeight("0");
                        trainingSet.setWeightRight("0");
                        trainingSet.setDone(false);
                        trainingSet.setStatus(0);
                        trainingSet.setRpe("0");
                    } else if (myActions.get(actionIndex).getActionType() == 2) {
                        trainingSet.setOnlyOneId(trainingSetId);
                        trainingSet.setSportTime(0);
                        trainingSet.setRestTime(0);
                        trainingSet.setWeight("0");
                        trainingSet.setWeightRight("0");
                        trainingSet.setNumber(0);
                        trainingSet.setDone(false);
                        trainingSet.setStatus(0);
                        trainingSet.setRpe("0");
                    } else if (myActions.get(actionIndex).getActionType() == 3) {
                        trainingSet.setOnlyOneId(trainingSetId);
                        trainingSet.setSportTime(0);
                        trainingSet.setRestTime(0);
                        trainingSet.setNumber(0);
                        trainingSet.setDone(false);
                        trainingSet.setStatus(0);
                        trainingSet.setRpe("0");
                        trainingSet.setWeight("0");
                        trainingSet.setWeightRight("0");
                    } else if (myActions.get(actionIndex).getActionType() == 4) {
                        trainingSet.setOnlyOneId(trainingSetId);
                        trainingSet.setSportTime(0);
                        trainingSet.setRestTime(0);
                        trainingSet.setSportTime(0);
                        trainingSet.setDone(false);
                        trainingSet.setStatus(0);
                        trainingSet.setRpe("0");
                        trainingSet.setWeight("0");
                        trainingSet.setWeightRight("0");

                    }

                }
                // An action without a set list gets a new one holding this set; otherwise the set
                // is appended at the end.
                if (myActions.get(actionIndex).getSets() == null) {
                    trainingSets.add(trainingSet);
                    myActions.get(actionIndex).setSets(trainingSets);
                } else {
                    myActions.get(actionIndex).getSets().add(trainingSet);
                }
                exerciseAdapter.notifyDataSetChanged();
                initAction();
            }
        });
        AppDataManager.getInstance().setActionRemoveCallback(new AppDataManager.ActionRemoveCallback() {
            @Override
            public void onRemoveSet(int actionIndex, int setIndexToRemove) {
                // Removes the set by position and recounts the totals; an index past the end
                // throws IndexOutOfBoundsException.
                myActions.get(actionIndex).getSets().remove(setIndexToRemove);
                initAction();
            }
        });
        AppDataManager.getInstance().setActionFocusCallback(new AppDataManager.ActionFocusCallback() {
            @Override
            public void onFocusChanged(boolean haveLeftAndRight, String first, String second, String third, int type, int actionIndex, int setIndex) {
                // Receives a set row's field texts. Null, empty or "000" inputs become "0" before
                // parsing; third must then be an integer string for types 2 and 3, since
                // Integer.valueOf throws on text like "8.5".
                if (first==null||first.length()==0||first.equals("000")){
                    first="0";
                }
                if (second==null||second.length()==0||second.equals("000")){
                    second="0";
                }
                if (third==null||third.length()==0){
                    third="0";
                }
                // type selects the set layout. 2 is weight and reps, where both sides are
                // written only when haveLeftAndRight is set. 1 is time (passed in first as "m:ss")
                // plus distance (in third). 3 is reps only, and 4 is time only.
                if (type==2){
                    if (haveLeftAndRight){
                        myActions.get(actionIndex).getSets().get(setIndex).setWeight(first);
                        myActions.get(actionIndex).getSets().get(setIndex).setWeightRight(second);
                        myActions.get(actionIndex).getSets().get(setIndex).setNumber(Integer.valueOf(third));
                    }else {
                        myActions.get(actionIndex).getSets().get(setIndex).setWeight(first);
                        myActions.get(actionIndex).getSets().get(setIndex).setNumber(Integer.valueOf(third));
                    }

                }else if (type==1){
                    // "m:ss" text becomes seconds: "2:05" is 2 x 60 + 5 = 125.
                    String sportTime=first;
                    myActions.get(actionIndex).getSets().get(setIndex).setSportTime(Integer.parseInt(sportTime.split(":")[0])*60+Integer.parseInt(sportTime.split(":")[1]));
                    myActions.get(actionIndex).getSets().get(setIndex).setDistance(Float.parseFloat(third));
                }else if (type==3){
                    myActions.get(actionIndex).getSets().get(setIndex).setNumber(Integer.valueOf(third));
                }else if (type==4){
                    String sportTime=first;
                    myActions.get(actionIndex).getSets().get(setIndex).setSportTime(Integer.parseInt(sportTime.split(":")[0])*60+Integer.parseInt(sportTime.split(":")[1]));
                }
                // An exception from the list refresh is printed and swallowed so initAction still
                // runs.
                try {
                    exerciseAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                initAction();
            }
        });
        AppDataManager.getInstance().setAddActionListener(new AppDataManager.AddActionListener() {
            @Override
            public void onActionAdded(String actionId) {
                // Replacement result: the action at removeActionNumber, chosen in onSelect, is
                // removed and a fresh entry for actionId is inserted at the same position. Only
                // the unit code carries over; the old sets are dropped and the new entry has one
                // blank set, rest time 60, auto rest on and single-sided mode.
                String unitType=myActions.get(removeActionNumber).getUnitType();
                myActions.remove(removeActionNumber);
                ActionInfo actionMode=new ActionInfo();
                List<ActionInfo.TrainingSet> trainingSets=new ArrayList<>();
                ActionInfo.TrainingSet trainingSet=new ActionInfo.TrainingSet();
                trainingSet.setOnlyOneId(UUID.randomUUID().toString().toUpperCase());
                trainingSet.setIsHistory(false);
                trainingSet.setNumber(0);
                trainingSet.setRestTime(0);
                trainingSet.setSportTime(0);
                trainingSet.setDistance(0);
                trainingSet.setDone(false);
                trainingSet.setWeight("0");
                trainingSet.setWeightRight("0");
                trainingSet.setStatus(0);
                trainingSet.setRpe("0");
                trainingSets.add(trainingSet);

                actionMode.setSets(trainingSets);
                actionMode.setSportId(actionId);
                actionMode.setItemId(UUID.randomUUID().toString().toUpperCase());
                actionMode.setPrimaryUnit(getString(R.string.chengren_kg));
                actionMode.setSecondaryUnit(getString(R.string.chengren_kgs));
                actionMode.setHaveLeftAndRight(false);
                actionMode.setUnitType(unitType);
                actionMode.setActionType(queryActionType(actionId));
                actionMode.setRestTime(60);
                actionMode.setAutoRest(true);
                actionMode.setIncrease(MethodCollectionUtil.getActionIncrease(database,actionId));
                actionMode.setDecrease(MethodCollectionUtil.getActionDecrease(database,actionId));
                actionMode.setName(queryName(actionId));
                actionMode.setBodyPart(MethodCollectionUtil.getActionBodyPart(database,actionId));
                String idOne=MethodCollectionUtil.getActionMainMuscleId(database,actionId);
                actionMode.setMainMuscleId(idOne);
                actionMode.setSecMuscleId(MethodCollectionUtil.getActionMuscleName(database,idOne));
                myActions.add(removeActionNumber,actionMode);
                exerciseAdapter.notifyDataSetChanged();
                initAction();
            }
        });
        AppDataManager.getInstance().setBlankUnitCallback(new AppDataManager.BlankUnitCallback() {
            @Override
            public void onUnitChanged(String unit) {
                // Only the unit code changes; stored weights keep their numbers, so a set of 100
                // counted as 100 kg under "1" counts as 100 lb, about 45.4 kg, once switched to
                // "2".
                myActions.get(removeActionNumber).setUnitType(unit);
                exerciseAdapter.notifyDataSetChanged();
                initAction();
            }
        });
        AppDataManager.getInstance().setPlanActionListener(new AppDataManager.PlanActionListener() {
            @Override
            public void onAction() {
                // train_side is the side flag captured when the menu opened, and the action
                // switches to the opposite mode. Becoming two-sided sets the
                // chengren_kg/chengren_kgs labels; becoming single-sided sets "KG" and an empty
                // second label.
                myActions.get(removeActionNumber).setHaveLeftAndRight(!train_side);
                if (!train_side){
                    myActions.get(removeActionNumber).setPrimaryUnit(String.valueOf(getResources().getString(R.string.chengren_kg)));
                    myActions.get(removeActionNumber).setSecondaryUnit(String.valueOf(getResources().getString(R.string.chengren_kgs)));
                    myActions.get(removeActionNumber).setHaveLeftAndRight(true);
                }else {
                    myActions.get(removeActionNumber).setPrimaryUnit("KG");
                    myActions.get(removeActionNumber).setSecondaryUnit("");
                    myActions.get(removeActionNumber).setHaveLeftAndRight(false);
                }
                exerciseAdapter.notifyDataSetChanged();
                initAction();
            }
        });
        AppDataManager.getInstance().setOnTimeClickListener(new AppDataManager.OnTimeClickListener() {
            @Override
            public void onTimeClick(int itemNumber, int positionNumber) {
                // Remembers the set whose time field was tapped and opens AboutTimeEditTextDialog;
                // DurationPickedListener writes the picked duration to that set.
                timeEditActionNumber=itemNumber;
                timeEditSetNumber=positionNumber;
                aboutTimeEditTextDialog = new AboutTimeEditTextDialog();
                if (getSupportFragmentManager() != null) {
                    aboutTimeEditTextDialog.show(getSupportFragmentManager(), "AboutTimeEditTextDialog");
                }
            }
        });
        AppDataManager.getInstance().setDurationPickedListener(new AppDataManager.DurationPickedListener() {
            @Override
            public void onDurationPicked(String minute, String second) {
                // Minute and second strings are combined into seconds, e.g. "3" and "15" give 195;
                // non-numeric strings throw NumberFormatException.
                myActions.get(timeEditActionNumber).getSets().get(timeEditSetNumber).setSportTime(Integer.valueOf(minute)*60+Integer.valueOf(second));
                exerciseAdapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setBlankTrainListener(new AppDataManager.BlankTrainListener() {
            @Override
            public void onBlankTrainSet(boolean isCheck, int minute) {
                // Applies the intermittent-setup result to the action in restActionNumber; minute
                // is stored as-is in the rest time field, the same field new actions set to 60 and
                // the rest dialog receives as Rest_time.
                myActions.get(restActionNumber).setAutoRest(isCheck);
                myActions.get(restActionNumber).setRestTime(minute);
                exerciseAdapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setAutoRestListener(new AppDataManager.AutoRestListener() {
            @Override
            public void onAutoRestChanged(boolean isAutoRest) {
                // Changes only the auto-rest flag of the action in restActionNumber; its rest time
                // is kept.
                myActions.get(restActionNumber).setAutoRest(isAutoRest);
                exerciseAdapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setActionSelectCallback(new AppDataManager.ActionSelectCallback() {
            @Override
            public void onSelect(int actionIndex, int setIndex) {
                // Fires when a set is ticked. Both index pairs point at this set, so whichever
                // branch onTimeRecorded takes writes to it, and rest settings follow this action.
                // nowTimeText moves to now, so at finish the history createtime is the latest such
                // stamp.
                currentActionIndex = actionIndex;
                groupIndex = setIndex;
                restActionNumber = actionIndex;
                completeActionNumber = actionIndex;
                completeSetNumber = setIndex;
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                nowTimeText = format.format(new Date());
                if (!firstTimeTraining) {
                    //秒表尚未启动时启动秒表
                    startTimer();
                    startTimerImage.setVisibility(View.GONE);
                    firstTimeTraining = true;
                }
                // With auto rest on and a non-zero rest time, a non-cancelable rest dialog is
                // added and the set stays undone until onTimeRecorded; otherwise the set is done
                // at once. commitAllowingStateLoss lets the add go through even after the activity
                // state has been saved, at the cost of the dialog not being restored with that
                // state.
                if (myActions.get(currentActionIndex).isAutoRest() && myActions.get(currentActionIndex).getRestTime() != 0) {
                    //检测是否启用了间歇
                    intermittentTimingDialog = new IntermittentTimingDialog();
                    intermittentTimingDialog.setCancelable(false);
                    intermittentTimingDialog.setListener(BeginBlankTrainActivity.this);
                    if (getSupportFragmentManager() != null) {
                        Bundle extra = new Bundle();
                        extra.putInt("Rest_time", myActions.get(currentActionIndex).getRestTime());
                        extra.putString("Enter_way", "BlankTraining");
                        UserPreferences.setIntervalTime(myActions.get(currentActionIndex).getRestTime());
                        intermittentTimingDialog.setArguments(extra);
                        getSupportFragmentManager().beginTransaction().add(intermittentTimingDialog, "IntermittentTimingDialog").commitAllowingStateLoss();

                    }
                } else {
                    myActions.get(actionIndex).getSets().get(groupIndex).setDone(true);
                    exerciseAdapter.notifyDataSetChanged();
                }
            }
        });
        AppDataManager.getInstance().setBeepListener(new AppDataManager.BlankTrainingCallback2() {
            @Override
            public void onBeep(String rhythm) {
                // Plays the beep and shows the toast through message 4 so it runs on the main
                // thread; when the player could not be created nothing happens.
                if (audioPlay != null) {
                    audioPlay.start();
                    Message message=new Message();
                    message.what=HANDLER_FLAG_BEEP;
                    mHander.sendMessage(message);
                }
            }
        });
        AppDataManager.getInstance().setSaveBlankPlanListener(new AppDataManager.BlankTrainingCallback() {
            @Override
            public void onSaveBlankPlan() {
                // Opens SaveBlankPlanDialog.
                saveBlankPlanDialog = new SaveBlankPlanDialog();
                if (getSupportFragmentManager() != null) {
                    saveBlankPlanDialog.show(getSupportFragmentManager(), "SaveBlankPlanDialog");
                }
            }
        });
        AppDataManager.getInstance().setFinishTrainingListener(new AppDataManager.FinishTrainingListener() {
            @Override
            public void onFinishTraining(int myEnterWay) {
                // Progression edits are written to sportarray before either path writes its
                // records.
                saveChangeActionData();
                // myEnterWay 1 (SaveBlankPlanDialog's save) saves both a history record and a new
                // plan. Any other value saves only the history record. Nothing in myActions reaches
                // the plan or history tables before this point.
                if (myEnterWay==1){
                    //保存训练记录并保存为计划
                    int sumSeconds;//总时间
                    // The duration is read back from the displayed clock: two fields are
                    // minutes:seconds and three are hours:minutes:seconds. Examples: "12:34" gives
                    // 754 and "1:02:03" gives 3723.
                    if (timerText.getText().toString().split(":").length < 3) {
                        sumSeconds = Integer.parseInt(timerText.getText().toString().split(":")[0]) * 60 + Integer.parseInt(timerText.getText().toString().split(":")[1]);
                    } else {
                        sumSeconds = Integer.parseInt(timerText.getText().toString().split(":")[0]) * 3600 + Integer.parseInt(timerText.getText().toString().split(":")[1]) * 60 + Integer.parseInt(timerText.getText().toString().split(":")[2]);
                    }
                    String createTime;
                    String changeTime;
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    // createTime is the save moment; the history row stores it as changetime and
                    // nowTimeText as createtime, while the plan row stores changeTime as
                    // changetime and startTimeText as createtime.
                    createTime = formatter.format(new Date());
                    changeTime = formatter.format(new Date());
                    String trainTitle = plan_name.getText().toString();
                    // An empty plan name falls back to the latest_plan string for both the history
                    // record and the plan.
                    if (trainTitle == null || trainTitle.length() == 0) {
                        trainTitle = getString(R.string.latest_plan);
                    }
                    String onlyOneId = UUID.randomUUID().toString().toUpperCase();
                    String inputText = remark_edit.getText().toString();
                    // Volume for the history row counts only done sets of type-2 actions and is
                    // always in kilograms, dividing pound values by 2.2046 per set; a done 100 lb
                    // x 10 set adds about 453.6.
                    float weight = 0;
                    for (int i = 0; i < myActions.size(); i++) {
                        if (myActions.get(i).getActionType() == 2) {
                            if (myActions.get(i).getUnitType().equals("1")) {
                                //千克
                                if (myActions.get(i).isHaveLeftAndRight()) {
                                    for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                                        if (myActions.get(i).getSets().get(j).isDone()) {
                                            weight = weight + (Float.parseFloat(myActions.get(i).getSets().get(j).getWeight()) + Float.parseFloat(myActions.get(i).getSets().get(j).getWeightRight())) * myActions.get(i).getSets().get(j).getNumber();
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                                        if (myActions.get(i).getSets().get(j).isDone()) {
                                            weight = weight + Float.parseFloat(myActions.get(i).getSets().get(j).getWeight()) * myActions.get(i).getSets().get(j).getNumber();
                                        }
                                    }
                                }
                            } else {
                                //磅，换算成千克
                                if (myActions.get(i).isHaveLeftAndRight()) {
                                    for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                                        if (myActions.get(i).getSets().get(j).isDone()) {
                                            weight = weight + (Float.parseFloat(myActions.get(i).getSets().get(j).getWeight()) + Float.parseFloat(myActions.get(i).getSets().get(j).getWeightRight())) * myActions.get(i).getSets().get(j).getNumber() / 2.2046f;
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                                        if (myActions.get(i).getSets().get(j).isDone()) {
                                            weight = weight + Float.parseFloat(myActions.get(i).getSets().get(j).getWeight()) * myActions.get(i).getSets().get(j).getNumber() / 2.2046f;
                                        }
                                    }

                                }
                            }

                        }
                    }
                    // One fresh UUID per action, joined with "&"; after dropping the leading "&"
                    // and splitting, actionID[i] names the plan's sportitem row for action i and
                    // the joined string becomes the plan's sportitemid list. Example with two
                    // actions: "&A&B" becomes "A&B", then ["A", "B"].
                    String add1 = "";
                    for (int i = 0; i < myActions.size(); i++) {
                        String newUUID = UUID.randomUUID().toString().toUpperCase();
                        add1 = add1 + "&" + newUUID;
                    }
                    String[] actionID = add1.substring(1).split("&");
                    List<String> idList1 = new ArrayList<>();
                    // All history and plan inserts below go through myDbLocal1, taken from
                    // dbHelper.
                    SQLiteDatabase myDbLocal1 = dbHelper.getReadableDatabase();
                    List<Integer> actionNumbers1=new ArrayList<>();
                    String add = "";
                    // History ids: one UUID for each action with at least one done set. The break
                    // stops at the first done set, so an action is listed once however many sets
                    // are done. idList1[k] and actionNumbers1[k] pair the k-th history item with
                    // its position in myActions.
                    for (int i = 0; i < myActions.size(); i++) {
                        for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                            if (myActions.get(i).getSets().get(j).isDone()) {
                                String newUUID = UUID.randomUUID().toString().toUpperCase();
                                add = add + "&" + newUUID;
                                idList1.add(newUUID);
                                actionNumbers1.add(i);
                                break;
                            }
                        }
                    }
                    // The history row is written only when some set is done; sportsitems holds the
                    // "&"-joined item ids without the leading "&", and upload starts at "-1" until
                    // uploadSyncHistory sets "1".
                    if (add.length() > 0) {
                        myDbLocal1.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,type) values(?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{sumSeconds, createTime, nowTimeText, "yes",
                                trainTitle, onlyOneId, inputText, weight, add.substring(1), "no", "-1", "0"});
                    }

                    // History rows get rising createtime values one second apart, starting one
                    // second after nowTimeText: each item takes the next second and each of its
                    // sets the following seconds, undone sets included. Example from 10:00:00 with
                    // one item of two sets: item 10:00:01, sets 10:00:02 and 10:00:03, next item
                    // 10:00:04.
                    String sport_time = createTime;
                    for (int i = 0; i < actionNumbers1.size(); i++) {
                        if (i == 0) {
                            sport_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(nowTimeText), 1));
                        } else {
                            sport_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(sport_time), 1));
                        }
                        int temp = actionNumbers1.get(i);
                        // Type-2 item rows keep the action's unit code in danwei and have
                        // ishistory true; only done sets get rows, and their weights are stored in
                        // kilograms, so 45 lb is stored as about 20.41.
                        if (myActions.get(temp).getActionType() == 2) {
                            myDbLocal1.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{idList1.get(i), sport_time, myActions.get(temp).getUnitType(),
                                    myActions.get(temp).isHaveLeftAndRight(), true, myActions.get(temp).getSportId(), myActions.get(temp).getRestTime(), myActions.get(temp).isAutoRest()});
                            for (int j = 0; j < myActions.get(temp).getSets().size(); j++) {
                                sport_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(sport_time), 1));
                                if (myActions.get(temp).getSets().get(j).isDone()) {
                                    String group_id = UUID.randomUUID().toString().toUpperCase();
                                    if (myActions.get(temp).getUnitType().equals("1")) {
                                        //千克
                                        myDbLocal1.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{group_id, sport_time, myActions.get(temp).getSets().get(j).isDone(), myActions.get(temp).getSets().get(j).getNumber(), myActions.get(temp).getSets().get(j).getWeight(), myActions.get(temp).getSets().get(j).getWeightRight(), idList1.get(i), myActions.get(temp).getSets().get(j).getRestTime(),myActions.get(temp).getSets().get(j).getRpe(),myActions.get(temp).getSets().get(j).getStatus()});
                                    } else {
                                        //磅，换算成千克保存
                                        myDbLocal1.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{group_id, sport_time, myActions.get(temp).getSets().get(j).isDone(), myActions.get(temp).getSets().get(j).getNumber(), Float.parseFloat(myActions.get(temp).getSets().get(j).getWeight()) / 2.2046f, (Float.parseFloat(myActions.get(temp).getSets().get(j).getWeightRight()) / 2.2046f), idList1.get(i), myActions.get(temp).getSets().get(j).getRestTime(),myActions.get(temp).getSets().get(j).getRpe(),myActions.get(temp).getSets().get(j).getStatus()});
                                    }

                                }
                            }


                        } else if (myActions.get(temp).getActionType() == 1) {
                            // The other types store only the columns they record: type 1 distance
                            // and time, type 3 reps, type 4 time.
                            myDbLocal1.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{idList1.get(i), sport_time, myActions.get(temp).getUnitType(),
                                    true, myActions.get(temp).getSportId(), myActions.get(temp).isHaveLeftAndRight(), myActions.get(temp).getRestTime(), myActions.get(temp).isAutoRest()});
                            for (int j = 0; j < myActions.get(temp).getSets().size(); j++) {
                                sport_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(sport_time), 1));
                                if (myActions.get(temp).getSets().get(j).isDone()) {
                                    String group_id = UUID.randomUUID().toString().toUpperCase();
                                    myDbLocal1.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", new Object[]{group_id, sport_time, myActions.get(temp).getSets().get(j).isDone(), myActions.get(temp).getSets().get(j).getDistance(), myActions.get(temp).getSets().get(j).getSportTime(), idList1.get(i), myActions.get(temp).getSets().get(j).getRestTime(),myActions.get(temp).getSets().get(j).getRpe(),myActions.get(temp).getSets().get(j).getStatus()});
                                }
                            }

                        } else if (myActions.get(temp).getActionType() == 3) {
                            myDbLocal1.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{idList1.get(i), sport_time, myActions.get(temp).getUnitType(),
                                    true, myActions.get(temp).getSportId(), myActions.get(temp).isHaveLeftAndRight(), myActions.get(temp).getRestTime(), myActions.get(temp).isAutoRest()});
                            for (int j = 0; j < myActions.get(temp).getSets().size(); j++) {
                                sport_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(sport_time), 1));
                                if (myActions.get(temp).getSets().get(j).isDone()) {
                                    String group_id = UUID.randomUUID().toString().toUpperCase();
                                    myDbLocal1.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{group_id, sport_time, myActions.get(temp).getSets().get(j).isDone(), myActions.get(temp).getSets().get(j).getNumber(), idList1.get(i), myActions.get(temp).getSets().get(j).getRestTime(),myActions.get(temp).getSets().get(j).getRpe(),myActions.get(temp).getSets().get(j).getStatus()});
                                }
                            }
                        } else if (myActions.get(temp).getActionType() == 4) {
                            myDbLocal1.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{idList1.get(i), sport_time, myActions.get(temp).getUnitType(),
                                    true, myActions.get(temp).getSportId(), myActions.get(temp).isHaveLeftAndRight(), myActions.get(temp).getRestTime(), myActions.get(temp).isAutoRest()});
                            for (int j = 0; j < myActions.get(temp).getSets().size(); j++) {
                                sport_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(sport_time), 1));
                                if (myActions.get(temp).getSets().get(j).isDone()) {
                                    String group_id = UUID.randomUUID().toString().toUpperCase();
                                    myDbLocal1.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{group_id, sport_time, myActions.get(temp).getSets().get(j).isDone(), myActions.get(temp).getSets().get(j).getSportTime(), idList1.get(i), myActions.get(temp).getSets().get(j).getRestTime(),myActions.get(temp).getSets().get(j).getRpe(),myActions.get(temp).getSets().get(j).getStatus()});
                                }
                            }
                        }
                    }

                    // Final copies of the values the upload thread reads.
                    String historyItems = add;
                    float totalWeight = weight;
                    String titleText = trainTitle;
                    String planId = UUID.randomUUID().toString().toUpperCase();
                    // The plan row uses startTimeText, the moment the screen opened, as
                    // createtime; xingqi, showorhide and isweek get the fixed values 0, "no" and
                    // "no", and upload starts at "-1".
                    myDbLocal1.execSQL("insert into trainprogram(onlyoneid,changetime,createtime,sportitemid,name,remark,xingqi,upload,showorhide,isweek) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{planId, changeTime, startTimeText, add1.substring(1), trainTitle, inputText, 0, "-1", "no", "no"});
                    // Plan rows follow the same one-second stepping from startTimeText, but every
                    // action and every set is written with isdo false, so the plan repeats the
                    // full workout layout rather than only the done sets.
                    String plan_time = changeTime;
                    for (int i = 0; i < myActions.size(); i++) {
                        if (i == 0) {
                            plan_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(startTimeText), 1));
                        } else {
                            plan_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(plan_time), 1));
                        }
                        if (myActions.get(i).getActionType() == 2) {
                            myDbLocal1.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{actionID[i], plan_time, myActions.get(i).getUnitType(),
                                    myActions.get(i).isHaveLeftAndRight(), false, myActions.get(i).getSportId(), myActions.get(i).getRestTime(), myActions.get(i).isAutoRest()});
                            for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                                plan_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(plan_time), 1));
                                String group_id = UUID.randomUUID().toString().toUpperCase();
                                // As in the history rows, pound weights are divided by 2.2046 so
                                // sportgroup always holds kilograms while sportitem keeps the unit
                                // code.
                                if (myActions.get(i).getUnitType().equals("1")) {
                                    //千克
                                    myDbLocal1.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{group_id, plan_time, false, myActions.get(i).getSets().get(j).getNumber(), myActions.get(i).getSets().get(j).getWeight(), myActions.get(i).getSets().get(j).getWeightRight(), actionID[i], myActions.get(i).getSets().get(j).getRestTime(),myActions.get(i).getSets().get(j).getRpe(),myActions.get(i).getSets().get(j).getStatus()});
                                } else {
                                    //磅，换算成千克保存
                                    myDbLocal1.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{group_id, plan_time, false, myActions.get(i).getSets().get(j).getNumber(), Float.parseFloat(myActions.get(i).getSets().get(j).getWeight()) / 2.2046f, (Float.parseFloat(myActions.get(i).getSets().get(j).getWeightRight()) / 2.2046f), actionID[i], myActions.get(i).getSets().get(j).getRestTime(),myActions.get(i).getSets().get(j).getRpe(),myActions.get(i).getSets().get(j).getStatus()});
                                }
                            }
                        } else if (myActions.get(i).getActionType() == 1) {
                            myDbLocal1.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{actionID[i], plan_time, myActions.get(i).getUnitType(),
                                    false, myActions.get(i).getSportId(), myActions.get(i).isHaveLeftAndRight(), myActions.get(i).getRestTime(), myActions.get(i).isAutoRest()});

                            for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                                plan_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(plan_time), 1));
                                String group_id = UUID.randomUUID().toString().toUpperCase();
                                myDbLocal1.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", new Object[]{group_id, plan_time, false, myActions.get(i).getSets().get(j).getDistance(), myActions.get(i).getSets().get(j).getSportTime(), actionID[i], myActions.get(i).getSets().get(j).getRestTime(),myActions.get(i).getSets().get(j).getRpe(),myActions.get(i).getSets().get(j).getStatus()});
                            }
                        } else if (myActions.get(i).getActionType() == 3) {
                            myDbLocal1.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{actionID[i], plan_time, myActions.get(i).getUnitType(),
                                    false, myActions.get(i).getSportId(), myActions.get(i).isHaveLeftAndRight(), myActions.get(i).getRestTime(), myActions.get(i).isAutoRest()});
                            for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                                plan_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(plan_time), 1));
                                String group_id = UUID.randomUUID().toString().toUpperCase();
                                myDbLocal1.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{group_id, plan_time, false, myActions.get(i).getSets().get(j).getNumber(), actionID[i], myActions.get(i).getSets().get(j).getRestTime(),myActions.get(i).getSets().get(j).getRpe(),myActions.get(i).getSets().get(j).getStatus()});
                            }
                        } else if (myActions.get(i).getActionType() == 4) {
                            myDbLocal1.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{actionID[i], plan_time, myActions.get(i).getUnitType(),
                                    false, myActions.get(i).getSportId(), myActions.get(i).isHaveLeftAndRight(), myActions.get(i).getRestTime(), myActions.get(i).isAutoRest()});
                            for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                                plan_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(plan_time), 1));
                                String group_id = UUID.randomUUID().toString().toUpperCase();
                                myDbLocal1.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{group_id, plan_time, false, myActions.get(i).getSets().get(j).getSportTime(), actionID[i], myActions.get(i).getSets().get(j).getRestTime(),myActions.get(i).getSets().get(j).getRpe(),myActions.get(i).getSets().get(j).getStatus()});
                            }
                        }

                    }

                    // Tells the registered save listener about the new plan: id, title, action
                    // count and the last history timestamp, which is still createTime when no
                    // history item was written.
                    AppDataManager.TrainingSaveListener saveTrainingListener = AppDataManager.getInstance().getTrainingSaveListener();
                    if (saveTrainingListener != null) {
                        saveTrainingListener.onTrainingSaved(planId, trainTitle, myActions.size(), sport_time);
                    }

                    // Any done set sets finish_Value to 2; the break leaves only the inner loop,
                    // which is enough since the value only ever becomes 2.
                    for (int i = 0; i < myActions.size(); i++) {
                        for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                            if (myActions.get(i).getSets().get(j).isDone()) {
                                finish_Value = 2;
                                break;
                            }
                        }
                    }


                    if (finish_Value == 2) {
                        // Opens the poster screen for the new history record with fixed extras.
                        Intent posterIntent = new Intent(BeginBlankTrainActivity.this, PosterStrengthActivity.class);
                        posterIntent.putExtra("HistoryId", onlyOneId);
                        posterIntent.putExtra("EnterWay", "MyHistory");
                        posterIntent.putExtra("TrainType", "TRAIN");
                        posterIntent.putExtra("AdjustBadges", "YES");
                        startActivity(posterIntent);
                    }
                    // Each registry hook is called only when something has registered it; this
                    // path sends "Save" through the text handler and also runs the sync, start and
                    // open actions.
                    AppRegistry.ListRefreshHandler handler = AppRegistry.getInstance().getListRefreshHandler();
                    if (handler != null) {
                        handler.onRefresh();
                    }

                    AppRegistry.PullRefreshHandler pullRefreshHandler = AppRegistry.getInstance().getPullRefreshHandler();
                    if (pullRefreshHandler != null) {
                        pullRefreshHandler.onRefresh();
                    }
                    AppRegistry.TextHandler textHandler = AppRegistry.getInstance().getTextHandler();
                    if (textHandler != null) {
                        textHandler.invoke("Save");
                    }
                    AppDataManager.RefreshListener refreshListener = AppDataManager.getInstance().getRefreshListener();
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                    AppRegistry.SyncAction syncAction = AppRegistry.getInstance().getSyncAction();
                    if (syncAction != null) {
                        syncAction.invoke();
                    }
                    AppRegistry.StartAction startAction = AppRegistry.getInstance().getStartAction();
                    if (startAction != null) {
                        startAction.invoke();
                    }
                    AppRegistry.OpenAction openAction = AppRegistry.getInstance().getOpenAction();
                    if (openAction != null) {
                        openAction.invoke();
                    }
                    SQLiteHelper helper = SQLiteHelper.getInstance(BeginBlankTrainActivity.this);
                    // The upload runs on a background thread only when the network check passes
                    // and getLoginStatus() returns 0. The plan goes first; the history follows
                    // only when a history row was written (historyItems non-empty). Both read
                    // their create/change times and JSON back from the database by id.
                    if (helper.isNetworkConnected(BeginBlankTrainActivity.this) && UserPreferences.getLoginStatus() == 0) {
                        new Thread() {
                            public void run() {
                                List<String> planuuidlist = new ArrayList<>();
                                // The list is positional; index 0 must be the plan id, which
                                // uploadSyncPlan uses to mark the row.
                                planuuidlist.add(planId);
                                planuuidlist.add(UserPreferences.getUuid());
                                planuuidlist.add(MethodCollectionUtil.getTrainPlanCreateTime(database, planId));
                                planuuidlist.add(MethodCollectionUtil.getTrainPlanChangeTime(database, planId));
                                planuuidlist.add("no");
                                planuuidlist.add("no");
                                String result11 = "";
                                try {
                                    // Title and remark are URL-encoded as UTF-8 with "+" turned
                                    // into "%20", so "Leg day" is sent as "Leg%20day". UTF-8
                                    // support is guaranteed on every Java platform, so the catch
                                    // blocks only print.
                                    result11 = URLEncoder.encode(titleText, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String remark = "";
                                try {
                                    remark = URLEncoder.encode(inputText, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                planuuidlist.add(result11);
                                planuuidlist.add(remark);
                                planuuidlist.add("");
                                planuuidlist.add("0");
                                String json = MethodCollectionUtil.changeProgramDataToJson(database, planId);
                                planuuidlist.add(json);
                                planuuidlist.add("no");
                                planuuidlist.add("0");
                                uploadSyncPlan(planuuidlist);
                                if (historyItems.length() > 0) {
                                    List<String> historyuuidList = new ArrayList<>();
                                    historyuuidList.add(onlyOneId);
                                    historyuuidList.add(UserPreferences.getUuid());
                                    historyuuidList.add(MethodCollectionUtil.getHistoryCreateTime(database, onlyOneId));
                                    historyuuidList.add(MethodCollectionUtil.getHistoryChangeTime(database, onlyOneId));
                                    historyuuidList.add("no");
                                    historyuuidList.add("no");
                                    historyuuidList.add("yes");
                                    String result2 = "";
                                    try {
                                        result2 = URLEncoder.encode(titleText, "UTF-8").replace("+", "%20");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    String remark11 = "";
                                    try {
                                        remark11 = URLEncoder.encode(inputText, "UTF-8").replace("+", "%20");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    historyuuidList.add(result2);
                                    historyuuidList.add(remark11);
                                    historyuuidList.add("");
                                    historyuuidList.add(String.valueOf(sumSeconds));
                                    historyuuidList.add(MethodCollectionUtil.formatDouble(totalWeight));
                                    String json1 = MethodCollectionUtil.changeHistoryDataToJson(database, onlyOneId);
                                    historyuuidList.add(json1);
                                    historyuuidList.add("");
                                    historyuuidList.add("");
                                    historyuuidList.add("0");
                                    uploadSyncHistory(historyuuidList);
                                }
                            }
                        }.start();
                    }
                    // The screen closes right away; the upload thread keeps running on its own.
                    finish();
                }else {
                    //只保存训练记录
                    int sumSeconds;
                    int totalTime;
                    // Same duration parse split in two: sumSeconds holds the minutes (or hours and
                    // minutes) part and totalTime the seconds, so "12:34" gives 720 + 34 = 754.
                    if (timerText.getText().toString().split(":").length<3){
                        sumSeconds=Integer.parseInt(timerText.getText().toString().split(":")[0])*60;
                        totalTime=Integer.parseInt(timerText.getText().toString().split(":")[1]);
                    }else {
                        sumSeconds=Integer.parseInt(timerText.getText().toString().split(":")[0])*3600+Integer.parseInt(timerText.getText().toString().split(":")[1])*60;
                        totalTime=Integer.parseInt(timerText.getText().toString().split(":")[2]);
                    }
                    int allSeconds = sumSeconds + totalTime;
                    String createTime;
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    createTime = formatter.format(new Date());
                    String trainTitle = plan_name.getText().toString();
                    if (trainTitle == null || trainTitle.length() == 0) {
                        trainTitle = getString(R.string.latest_plan);
                    }
                    String onlyOneId = UUID.randomUUID().toString().toUpperCase();
                    String inputText = remark_edit.getText().toString();
                    float weight = 0;
                    for (int i = 0; i < myActions.size(); i++) {
                        if (myActions.get(i).getActionType() == 2) {
                            if (myActions.get(i).getUnitType().equals("1")) {
                                //千克
                                if (myActions.get(i).isHaveLeftAndRight()) {
                                    for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                                        if (myActions.get(i).getSets().get(j).isDone()) {
                                            weight = weight + (Float.parseFloat(myActions.get(i).getSets().get(j).getWeight()) + Float.parseFloat(myActions.get(i).getSets().get(j).getWeightRight())) * myActions.get(i).getSets().get(j).getNumber();
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                                        if (myActions.get(i).getSets().get(j).isDone()) {
                                            weight = weight + Float.parseFloat(myActions.get(i).getSets().get(j).getWeight()) * myActions.get(i).getSets().get(j).getNumber();
                                        }
                                    }
                                }
                            } else {
                                //磅，换算成千克
                                if (myActions.get(i).isHaveLeftAndRight()) {
                                    for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                                        if (myActions.get(i).getSets().get(j).isDone()) {
                                            weight = weight + (Float.parseFloat(myActions.get(i).getSets().get(j).getWeight()) + Float.parseFloat(myActions.get(i).getSets().get(j).getWeightRight())) * myActions.get(i).getSets().get(j).getNumber() / 2.2046f;
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                                        if (myActions.get(i).getSets().get(j).isDone()) {
                                            weight = weight + Float.parseFloat(myActions.get(i).getSets().get(j).getWeight()) * myActions.get(i).getSets().get(j).getNumber() / 2.2046f;
                                        }
                                    }

                                }
                            }

                        }
                    }

                    String add1 = "";
                    for (int i = 0; i < myActions.size(); i++) {
                        String newUUID = UUID.randomUUID().toString().toUpperCase();
                        add1 = add1 + "&" + newUUID;
                    }
                    add1.substring(1).split("&");
                    List<String> idList1 = new ArrayList<>();
                    SQLiteDatabase myDbLocal1 = dbHelper.getReadableDatabase();
                    List<Integer> actionNumbers1=new ArrayList<>();
                    String add = "";
                    for (int i = 0; i < myActions.size(); i++) {
                        for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                            if (myActions.get(i).getSets().get(j).isDone()) {
                                String newUUID = UUID.randomUUID().toString().toUpperCase();
                                add = add + "&" + newUUID;
                                idList1.add(newUUID);
                                actionNumbers1.add(i);
                                break;
                            }
                        }
                    }
                    // As in the plan-saving path, the history row and its items are written only
                    // when a set is done; no plan rows are written on this path.
                    if (add.length() > 0) {
                        myDbLocal1.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,type) values(?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{allSeconds, createTime, nowTimeText, "yes",
                                trainTitle, onlyOneId, inputText, weight, add.substring(1), "no", "-1", "0"});

                        // Timestamps step from nowTimeText one second per item and per set,
                        // exactly as in the plan-saving path.
                        String sport_time = createTime;
                        for (int i = 0; i < actionNumbers1.size(); i++) {
                            if (i == 0) {
                                sport_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(nowTimeText), 1));
                            } else {
                                sport_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(sport_time), 1));
                            }
                            int temp = actionNumbers1.get(i);
                            if (myActions.get(temp).getActionType() == 2) {
                                myDbLocal1.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{idList1.get(i), sport_time, myActions.get(temp).getUnitType(),
                                        myActions.get(temp).isHaveLeftAndRight(), true, myActions.get(temp).getSportId(), myActions.get(temp).getRestTime(), myActions.get(temp).isAutoRest()});
                                for (int j = 0; j < myActions.get(temp).getSets().size(); j++) {
                                    sport_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(sport_time), 1));
                                    if (myActions.get(temp).getSets().get(j).isDone()) {
                                        String group_id = UUID.randomUUID().toString().toUpperCase();
                                        if (myActions.get(temp).getUnitType().equals("1")) {
                                            //千克
                                            myDbLocal1.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{group_id, sport_time, myActions.get(temp).getSets().get(j).isDone(), myActions.get(temp).getSets().get(j).getNumber(), myActions.get(temp).getSets().get(j).getWeight(), myActions.get(temp).getSets().get(j).getWeightRight(), idList1.get(i), myActions.get(temp).getSets().get(j).getRestTime(),myActions.get(temp).getSets().get(j).getRpe(),myActions.get(temp).getSets().get(j).getStatus()});
                                        } else {
                                            //磅，换算成千克保存
                                            myDbLocal1.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{group_id, sport_time, myActions.get(temp).getSets().get(j).isDone(), myActions.get(temp).getSets().get(j).getNumber(), Float.parseFloat(myActions.get(temp).getSets().get(j).getWeight()) / 2.2046f, (Float.parseFloat(myActions.get(temp).getSets().get(j).getWeightRight()) / 2.2046f), idList1.get(i), myActions.get(temp).getSets().get(j).getRestTime(),myActions.get(temp).getSets().get(j).getRpe(),myActions.get(temp).getSets().get(j).getStatus()});
                                        }

                                    }
                                }


                            } else if (myActions.get(temp).getActionType() == 1) {
                                myDbLocal1.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{idList1.get(i), sport_time, myActions.get(temp).getUnitType(),
                                        true, myActions.get(temp).getSportId(), myActions.get(temp).isHaveLeftAndRight(), myActions.get(temp).getRestTime(), myActions.get(temp).isAutoRest()});
                                for (int j = 0; j < myActions.get(temp).getSets().size(); j++) {
                                    sport_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(sport_time), 1));
                                    if (myActions.get(temp).getSets().get(j).isDone()) {
                                        String group_id = UUID.randomUUID().toString().toUpperCase();
                                        myDbLocal1.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", new Object[]{group_id, sport_time, myActions.get(temp).getSets().get(j).isDone(), myActions.get(temp).getSets().get(j).getDistance(), myActions.get(temp).getSets().get(j).getSportTime(), idList1.get(i), myActions.get(temp).getSets().get(j).getRestTime(),myActions.get(temp).getSets().get(j).getRpe(),myActions.get(temp).getSets().get(j).getStatus()});
                                    }
                                }

                            } else if (myActions.get(temp).getActionType() == 3) {
                                myDbLocal1.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{idList1.get(i), sport_time, myActions.get(temp).getUnitType(),
                                        true, myActions.get(temp).getSportId(), myActions.get(temp).isHaveLeftAndRight(), myActions.get(temp).getRestTime(), myActions.get(temp).isAutoRest()});
                                for (int j = 0; j < myActions.get(temp).getSets().size(); j++) {
                                    sport_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(sport_time), 1));
                                    if (myActions.get(temp).getSets().get(j).isDone()) {
                                        String group_id = UUID.randomUUID().toString().toUpperCase();
                                        myDbLocal1.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{group_id, sport_time, myActions.get(temp).getSets().get(j).isDone(), myActions.get(temp).getSets().get(j).getNumber(), idList1.get(i), myActions.get(temp).getSets().get(j).getRestTime(),myActions.get(temp).getSets().get(j).getRpe(),myActions.get(temp).getSets().get(j).getStatus()});
                                    }
                                }
                            } else if (myActions.get(temp).getActionType() == 4) {
                                myDbLocal1.execSQL("insert into sportitem(onlyoneid,createtime,danwei,ishistory,sportid,haveleftandright,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{idList1.get(i), sport_time, myActions.get(temp).getUnitType(),
                                        true, myActions.get(temp).getSportId(), myActions.get(temp).isHaveLeftAndRight(), myActions.get(temp).getRestTime(), myActions.get(temp).isAutoRest()});
                                for (int j = 0; j < myActions.get(temp).getSets().size(); j++) {
                                    sport_time = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(sport_time), 1));
                                    if (myActions.get(temp).getSets().get(j).isDone()) {
                                        String group_id = UUID.randomUUID().toString().toUpperCase();
                                        myDbLocal1.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{group_id, sport_time, myActions.get(temp).getSets().get(j).isDone(), myActions.get(temp).getSets().get(j).getSportTime(), idList1.get(i), myActions.get(temp).getSets().get(j).getRestTime(),myActions.get(temp).getSets().get(j).getRpe(),myActions.get(temp).getSets().get(j).getStatus()});
                                    }
                                }
                            }
                        }
                    }

                    String remarkText = inputText;
                    String titleText = trainTitle;
                    float totalWeight = weight;

                    // Same done-set check as the other path; any done set opens the poster screen.
                    for (int i = 0; i < myActions.size(); i++) {
                        for (int j = 0; j < myActions.get(i).getSets().size(); j++) {
                            if (myActions.get(i).getSets().get(j).isDone()) {
                                finish_Value = 2;
                                break;
                            }
                        }
                    }


                    if (finish_Value == 2) {
                        Intent framing = new Intent(BeginBlankTrainActivity.this, PosterStrengthActivity.class);
                        framing.putExtra("HistoryId", onlyOneId);
                        framing.putExtra("EnterWay", "MyHistory");
                        framing.putExtra("TrainType", "TRAIN");
                        framing.putExtra("AdjustBadges", "YES");
                        startActivity(framing);
                    }
                    // This path sends "NoThankYou" through the text handler and runs only the open
                    // action among the registry actions.
                    AppRegistry.ListRefreshHandler handler = AppRegistry.getInstance().getListRefreshHandler();
                    if (handler != null) {
                        handler.onRefresh();
                    }

                    AppRegistry.PullRefreshHandler pullRefreshHandler = AppRegistry.getInstance().getPullRefreshHandler();
                    if (pullRefreshHandler != null) {
                        pullRefreshHandler.onRefresh();
                    }
                    AppRegistry.TextHandler textHandler = AppRegistry.getInstance().getTextHandler();
                    if (textHandler != null) {
                        textHandler.invoke("NoThankYou");
                    }
                    AppDataManager.RefreshListener refreshListener = AppDataManager.getInstance().getRefreshListener();
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                    AppRegistry.OpenAction openAction = AppRegistry.getInstance().getOpenAction();
                    if (openAction != null) {
                        openAction.invoke();
                    }

                    SQLiteHelper helper=SQLiteHelper.getInstance(BeginBlankTrainActivity.this);
                    // Only the history record is uploaded here, under the same network and
                    // login-status check, and only when one was written.
                    if (helper.isNetworkConnected(BeginBlankTrainActivity.this) && UserPreferences.getLoginStatus() == 0) {
                        String historyItems = add;
                        new Thread() {
                            public void run() {
                                if (historyItems.length() > 0) {
                                    List<String> uuidList = new ArrayList<>();
                                    uuidList.add(onlyOneId);
                                    uuidList.add(UserPreferences.getUuid());
                                    uuidList.add(MethodCollectionUtil.getHistoryCreateTime(database, onlyOneId));
                                    uuidList.add(MethodCollectionUtil.getHistoryChangeTime(database, onlyOneId));
                                    uuidList.add("no");
                                    uuidList.add("no");
                                    uuidList.add("yes");
                                    String result2 = "";
                                    try {
                                        result2 = URLEncoder.encode(titleText, "UTF-8").replace("+", "%20");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    String remark = "";
                                    try {
                                        remark = URLEncoder.encode(remarkText, "UTF-8").replace("+", "%20");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    uuidList.add(result2);
                                    uuidList.add(remark);
                                    uuidList.add("");
                                    uuidList.add(String.valueOf(allSeconds));
                                    uuidList.add(MethodCollectionUtil.formatDouble(totalWeight));
                                    String json1 = MethodCollectionUtil.changeHistoryDataToJson(database, onlyOneId);
                                    uuidList.add(json1);
                                    uuidList.add("");
                                    uuidList.add("");
                                    uuidList.add("0");
                                    uploadSyncHistory(uuidList);
                                }
                            }
                        }.start();
                    }
                    // The screen closes while the history upload may still be running.
                    finish();
                }

            }
        });
        AppDataManager.getInstance().setGroupMarkListener(new AppDataManager.GroupMarkListener() {
            @Override
            public void onGroupMark(String mark, int actionIndex, int setIndex) {
                // Remembers the set so the RPE result from BlankTrainRateListener lands on it. A
                // mark exactly five characters long opens the mark chooser, with EnterWay chosen
                // by which of the easy, regular or increase labels it equals; any other mark is
                // applied directly below.
                dialogActionIndex=actionIndex;
                dialogSetIndex=setIndex;
                if (mark.length()==5){
                    //打开标记选择
                    groupChooseMarkDialog = new GroupChooseMarkDialog();
                    if (getSupportFragmentManager() != null) {
                        Bundle args = new Bundle();
                        if (mark.equals(getString(R.string.easy))) {
                            args.putString("EnterWay", "Hot");
                        } else if (mark.equals(getString(R.string.regular))) {
                            args.putString("EnterWay", "Reg");
                        } else if (mark.equals(getString(R.string.increase_1))||mark.equals(getString(R.string.MMS_increase))) {
                            args.putString("EnterWay", "Inc");
                        }
                        groupChooseMarkDialog.setArguments(args);
                        groupChooseMarkDialog.show(getSupportFragmentManager(), "GroupChooseMarkDialog");
                    }
                }else {
                    // Steps are parsed exactly as in onAddSet: per-type defaults when unset,
                    // otherwise a unit code followed by a number.
                    int actionType = myActions.get(actionIndex).getActionType();
                    String increase = myActions.get(actionIndex).getIncrease();
                    String decrease = myActions.get(actionIndex).getDecrease();
                    float increasValue = 0;
                    String increaseUnit = "";
                    float decreaseValue = 1;
                    String decreaseUnit = "";
                    if (increase.equals("0") || increase == null || increase.equals("[]") || increase.equals("")) {
                        if (actionType == 1) {
                            increaseUnit = "1";
                            increasValue = 1;
                        } else if (actionType == 2) {
                            increaseUnit = "2";
                            increasValue = 5;
                        } else if (actionType == 3) {
                            increaseUnit = "3";
                            increasValue = 1;
                        } else if (actionType == 4) {
                            increaseUnit = "4";
                            increasValue = 10;
                        }

                    } else {
                        increaseUnit = increase.substring(0, 1);
                        increasValue = Float.parseFloat(increase.substring(1));
                    }
                    if (decrease.equals("0") || decrease == null || decrease.equals("[]") || decrease.equals("")) {
                        if (actionType == 1) {
                            decreaseUnit = "1";
                        } else if (actionType == 2) {
                            decreaseUnit = "2";
                            decreaseValue = 5;
                        } else if (actionType == 3) {
                            decreaseUnit = "3";
                        } else if (actionType == 4) {
                            decreaseUnit = "4";
                            decreaseValue = 10;
                        }
                    } else {
                        decreaseUnit = decrease.substring(0, 1);
                        decreaseValue = Float.parseFloat(decrease.substring(1));
                    }

                    // "###.####" prints at most four decimals and no trailing zeros, so 35.0
                    // becomes "35" and 12.345678 becomes "12.3457".
                    DecimalFormat decimalFormat=new DecimalFormat("###.####");
                    if (mark.equals(getString(R.string.easy_set))){
                        //轻松
                        int setAll=myActions.get(actionIndex).getSets().size();
                        myActions.get(actionIndex).getSets().get(setIndex).setStatus(1);
                        for (int i = setIndex+1; i < setAll; i++) {
                            myActions.get(actionIndex).getSets().get(i).setStatus(0);
                        }
                    }else if (mark.equals(getString(R.string.regular_set))){
                        //常规
                        int setAll=myActions.get(actionIndex).getSets().size();
                        // Regular resets this set and every later set to status 0; values stay as
                        // they are.
                        myActions.get(actionIndex).getSets().get(setIndex).setStatus(0);
                        for (int i = setIndex+1; i < setAll; i++) {
                            myActions.get(actionIndex).getSets().get(i).setStatus(0);
                        }
                    }else if (mark.equals(getString(R.string.increase_set))){
                        //递增
                        float distance=myActions.get(actionIndex).getSets().get(setIndex).getDistance();
                        // Increase: this set keeps its values with status 2, and each later set
                        // becomes base + count x step, where count runs 1, 2, 3, and so on.
                        // Example: type 3 with 10 reps and step 1 turns three later sets into 11,
                        // 12 and 13. For types 1 and 2 only the field named by the unit code
                        // changes, and weights are written unformatted, e.g. "45.0".
                        int sportTime=myActions.get(actionIndex).getSets().get(setIndex).getSportTime();
                        String weight=myActions.get(actionIndex).getSets().get(setIndex).getWeight();
                        String weightRight=myActions.get(actionIndex).getSets().get(setIndex).getWeightRight();
                        int number=myActions.get(actionIndex).getSets().get(setIndex).getNumber();
                        int setAll=myActions.get(actionIndex).getSets().size();
                        myActions.get(actionIndex).getSets().get(setIndex).setStatus(2);
                        int count=1;
                        for (int i = setIndex+1; i < setAll; i++) {
                            myActions.get(actionIndex).getSets().get(i).setStatus(2);
                            if (actionType==1){
                                if (increaseUnit.equals("1")){
                                    myActions.get(actionIndex).getSets().get(i).setDistance(count*increasValue+distance);
                                    count++;
                                }else if (increaseUnit.equals("4")){
                                    myActions.get(actionIndex).getSets().get(i).setSportTime((int) (sportTime+count*increasValue));
                                    count++;
                                }
                            }else if (actionType==2){
                                if (increaseUnit.equals("2")){
                                    myActions.get(actionIndex).getSets().get(i).setWeight((Float.parseFloat(weight)+count*increasValue)+"");
                                    myActions.get(actionIndex).getSets().get(i).setWeightRight((Float.parseFloat(weightRight)+count*increasValue)+"");
                                    count++;
                                }else if (increaseUnit.equals("3")){
                                    myActions.get(actionIndex).getSets().get(i).setNumber((int) (number+count*increasValue));
                                    count++;
                                }
                            }else if (actionType==3){
                                myActions.get(actionIndex).getSets().get(i).setNumber((int) (number+count*increasValue));
                                count++;
                            }else if (actionType==4){
                                myActions.get(actionIndex).getSets().get(i).setSportTime((int) (sportTime+count*increasValue));
                                count++;
                            }
                        }
                    }else if (mark.equals(getString(R.string.grade_down))){
                        //递减
                        float distance=myActions.get(actionIndex).getSets().get(setIndex).getDistance();
                        // Decrease mirrors increase with subtraction clamped at 0 and weights
                        // formatted by decimalFormat. Example: weight "20" with step 5 turns four
                        // later sets into "15", "10", "5" and "0".
                        int sportTime=myActions.get(actionIndex).getSets().get(setIndex).getSportTime();
                        String weight=myActions.get(actionIndex).getSets().get(setIndex).getWeight();
                        String weightRight=myActions.get(actionIndex).getSets().get(setIndex).getWeightRight();
                        int number=myActions.get(actionIndex).getSets().get(setIndex).getNumber();
                        int setAll=myActions.get(actionIndex).getSets().size();
                        myActions.get(actionIndex).getSets().get(setIndex).setStatus(3);
                        int count=1;
                        for (int i = setIndex+1; i < setAll; i++) {
                            myActions.get(actionIndex).getSets().get(i).setStatus(3);
                            if (actionType==1){
                                if (decreaseUnit.equals("1")){
                                    float dealDistance=distance-count*decreaseValue;
                                    if (dealDistance<=0){
                                        myActions.get(actionIndex).getSets().get(i).setDistance(0);
                                    }else {
                                        myActions.get(actionIndex).getSets().get(i).setDistance(dealDistance);
                                    }
                                    count++;
                                }else if (decreaseUnit.equals("4")){
                                    int dealSportTime= (int) (sportTime-count*decreaseValue);
                                    if (dealSportTime<=0){
                                        myActions.get(actionIndex).getSets().get(i).setSportTime(0);
                                    }else {
                                        myActions.get(actionIndex).getSets().get(i).setSportTime(dealSportTime);
                                    }
                                    count++;
                                }
                            }else if (actionType==2){
                                if (decreaseUnit.equals("2")){
                                    float dealWeight=Float.parseFloat(weight)-count*decreaseValue;
                                    float dealWeightRight=Float.parseFloat(weightRight)-count*decreaseValue;
                                    if (dealWeight<=0){
                                        myActions.get(actionIndex).getSets().get(i).setWeight("0");
                                    }else {
                                        myActions.get(actionIndex).getSets().get(i).setWeight(decimalFormat.format(dealWeight));
                                    }
                                    if (dealWeightRight<=0){
                                        myActions.get(actionIndex).getSets().get(i).setWeightRight("0");

                                    }else {
                                        myActions.get(actionIndex).getSets().get(i).setWeightRight(decimalFormat.format(dealWeightRight));
                                    }
                                    count++;
                                }else if (decreaseUnit.equals("3")){
                                    int dealNumber= (int) (number-count*decreaseValue);
                                    if (dealNumber<=0){
                                        myActions.get(actionIndex).getSets().get(i).setNumber(0);
                                    }else {
                                        myActions.get(actionIndex).getSets().get(i).setNumber(dealNumber);
                                    }
                                    count++;
                                }
                            }else if (actionType==3){
                                int dealNumber= (int) (number-count*decreaseValue);
                                if (dealNumber<=0){
                                    myActions.get(actionIndex).getSets().get(i).setNumber(0);
                                }else {
                                    myActions.get(actionIndex).getSets().get(i).setNumber(dealNumber);
                                }
                                count++;
                            }else if (actionType==4){
                                int dealSportTime= (int) (sportTime-count*decreaseValue);
                                if (dealSportTime<=0){
                                    myActions.get(actionIndex).getSets().get(i).setSportTime(0);
                                }else {
                                    myActions.get(actionIndex).getSets().get(i).setSportTime(dealSportTime);
                                }
                                count++;
                            }
                        }
                    }else if (mark.equals(getString(R.string.group_delete))){
                        //删除
                        myActions.get(actionIndex).getSets().remove(setIndex);
                    }else if (mark.equals("RPE")) {
                        // Opens the RPE keyboard with the set's current value; the chosen value
                        // returns through BlankTrainRateListener to
                        // dialogActionIndex/dialogSetIndex.
                        CustomKeyboardDialog customKeyboardDialog = new CustomKeyboardDialog();
                        Bundle args = new Bundle();
                        args.putString("EnterWay", "BlankTrain");
                        String rpe = myActions.get(actionIndex).getSets().get(setIndex).getRpe();
                        args.putString("EnterRPE", rpe);
                        getSupportFragmentManager();
                        customKeyboardDialog.setArguments(args);
                        customKeyboardDialog.show(getSupportFragmentManager(), "CustomKeyboardDialog");
                    }
                    // The list is redrawn after any of the marks applied above.
                    exerciseAdapter.notifyDataSetChanged();

                }
            }
        });
        AppDataManager.getInstance().setNoteListener(new AppDataManager.NoteListener() {
            @Override
            public void onNoteChanged(String increase, String decrease) {
                // Stores new progression strings on the action chosen in onSelect;
                // saveChangeActionData writes them to sportarray at finish.
                myActions.get(removeActionNumber).setIncrease(increase);
                myActions.get(removeActionNumber).setDecrease(decrease);
            }
        });
        AppDataManager.getInstance().setBlankTrainRateListener(new AppDataManager.BlankTrainRateListener() {
            @Override
            public void onRpeSelected(float rpe) {
                // The RPE is kept as the float's string form, so 8.5f becomes "8.5" and 8f becomes
                // "8.0".
                myActions.get(dialogActionIndex).getSets().get(dialogSetIndex).setRpe(String.valueOf(rpe));
                exerciseAdapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setActionDetailListener(new AppDataManager.ActionDetailListener() {
            @Override
            public void onActionDetail(int actionIndex) {
                // Opens the exercise detail screen with the action's name and sport id, guarded
                // the same way as the understand entry in onSelect.
                String action_name = myActions.get(actionIndex).getName();
                String actionId = myActions.get(actionIndex).getSportId();
                Intent intent = new Intent(BeginBlankTrainActivity.this, ActionExpandActivity.class);
                intent.putExtra("action_name", action_name);
                intent.putExtra("action_id", actionId);
                intent.putExtra("enter_way", "BlankTrain");
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });
        AppDataManager.getInstance().setCheckActionListener(new AppDataManager.CheckActionListener() {
            @Override
            public void onCheck(int actionIndex, int setIndex) {
                // Fires when a set's check control is used. The stopwatch starts if needed and
                // nowTimeText moves to now. Type 3 hands the whole action to TimeTrainingActivity;
                // types 1 and 4 hand only this set's time to ReckonTimeTrainingActivity; type 2
                // goes no further.
                int type = myActions.get(actionIndex).getActionType();
                //秒表尚未启动时启动秒表
                if (!firstTimeTraining) {
                    startTimer();
                    startTimerImage.setVisibility(View.GONE);
                    firstTimeTraining = true;
                }
                @SuppressLint("SimpleDateFormat") SimpleDateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                startFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                nowTimeText = startFormat.format(new Date());
                if (type == 3) {
                    longClickActionIndex=actionIndex;
                    // Four parallel lists with one entry per set: reps, the action's rest time
                    // repeated, each set's recorded rest, and the done flags as "true"/"false".
                    // Results come back by set position through SetStatusListener, applied to
                    // longClickActionIndex.
                    ArrayList<Integer> numberList = new ArrayList<>();
                    ArrayList<Integer> restList = new ArrayList<>();
                    ArrayList<Integer> restSecondList = new ArrayList<>();
                    ArrayList<String> stringList = new ArrayList<>();
                    if (myActions.get(actionIndex).getSets() != null) {
                        int size = myActions.get(actionIndex).getSets().size();
                        if (size > 0) {
                            for (int k = 0; k < size; k++) {
                                numberList.add(myActions.get(actionIndex).getSets().get(k).getNumber());
                                restList.add(myActions.get(actionIndex).getRestTime());
                                restSecondList.add(myActions.get(actionIndex).getSets().get(k).getRestTime());
                                stringList.add(String.valueOf(myActions.get(actionIndex).getSets().get(k).isDone()));
                            }
                        }
                    }
                    Intent intent = new Intent(BeginBlankTrainActivity.this, TimeTrainingActivity.class);
                    intent.putExtra("NameData", myActions.get(actionIndex).getName());
                    intent.putIntegerArrayListExtra("TimeData", numberList);
                    intent.putIntegerArrayListExtra("RestTimeData", restList);
                    intent.putIntegerArrayListExtra("ActualRestTimeData", restSecondList);
                    intent.putStringArrayListExtra("IsDoData", stringList);
                    intent.putExtra("IfAutoRest", myActions.get(actionIndex).isAutoRest());
                    startActivity(intent);
                } else if (type == 4 || type == 1) {
                    // completeActionNumber/completeSetNumber tell CompleteSetListener which set
                    // the timed run belongs to.
                    completeActionNumber = actionIndex;
                    completeSetNumber = setIndex;
                    int time = myActions.get(actionIndex).getSets().get(setIndex).getSportTime();
                    String name = myActions.get(actionIndex).getName();
                    Intent intent = new Intent(BeginBlankTrainActivity.this, ReckonTimeTrainingActivity.class);
                    intent.putExtra("TotalTime", time);
                    intent.putExtra("ActionName", name);
                    startActivity(intent);
                }
            }
        });
        AppDataManager.getInstance().setSetStatusListener(new AppDataManager.SetStatusListener() {
            @Override
            public void onSetStatusChanged(List<ActionCheckState> statusList) {
                // Entry i of statusList applies to set i of the action in longClickActionIndex, so
                // the list must not be longer than that action's sets. Flags only go one way: done
                // entries mark sets done and the rest leave them unchanged. Measured rest times
                // are copied only when the action uses auto rest and that entry's rest has
                // finished. An empty list changes nothing.
                if (statusList.size() > 0) {
                    boolean isAutoRest=myActions.get(longClickActionIndex).isAutoRest();
                    if (isAutoRest){
                        for (int i = 0; i < statusList.size(); i++) {
                            if (statusList.get(i).isDone()) {
                                myActions.get(longClickActionIndex).getSets().get(i).setDone(true);
                            }
                            if (statusList.get(i).isRestFinished()) {
                                int restTime = statusList.get(i).getActualRestTime();
                                myActions.get(longClickActionIndex).getSets().get(i).setRestTime(restTime);
                            }
                        }
                    }else {
                        for (int i = 0; i < statusList.size(); i++) {
                            if (statusList.get(i).isDone()) {
                                myActions.get(longClickActionIndex).getSets().get(i).setDone(true);
                            }
                        }
                    }
                    exerciseAdapter.notifyDataSetChanged();
                }
            }
        });
        AppDataManager.getInstance().setCompleteSetListener(new AppDataManager.CompleteSetListener() {
            @Override
            public void onCompleteSet(int sportTime) {
                // Marks the timed set done with the measured time, then switches onTimeRecorded to
                // the complete* indexes and points rest settings at this action. The set is
                // already done before the optional rest dialog opens, so that dialog only adds its
                // rest time.
                myActions.get(completeActionNumber).getSets().get(completeSetNumber).setDone(true);
                myActions.get(completeActionNumber).getSets().get(completeSetNumber).setSportTime(sportTime);
                exerciseAdapter.notifyDataSetChanged();
                if (!firstTimeTraining) {
                    //秒表尚未启动时启动秒表
                    startTimer();
                    startTimerImage.setVisibility(View.GONE);
                    firstTimeTraining = true;
                }
                restTagNumber=1;
                restActionNumber=completeActionNumber;
                if (myActions.get(completeActionNumber).isAutoRest() && myActions.get(completeActionNumber).getRestTime() != 0) {
                    //检测是否启用了间歇
                    intermittentTimingDialog = new IntermittentTimingDialog();
                    intermittentTimingDialog.setCancelable(false);
                    intermittentTimingDialog.setListener(BeginBlankTrainActivity.this);
                    if (getSupportFragmentManager() != null) {
                        Bundle extra = new Bundle();
                        extra.putInt("Rest_time", myActions.get(completeActionNumber).getRestTime());
                        extra.putString("Enter_way", "BlankTraining");
                        UserPreferences.setIntervalTime(myActions.get(completeActionNumber).getRestTime());
                        intermittentTimingDialog.setArguments(extra);
                        getSupportFragmentManager().beginTransaction().add(intermittentTimingDialog, IntermittentTimingDialog.class.getSimpleName()).commitAllowingStateLoss();
                    }
                } else {
                    myActions.get(completeActionNumber).getSets().get(completeSetNumber).setDone(true);
                    exerciseAdapter.notifyDataSetChanged();
                }
            }
        });
        AppDataManager.getInstance().setBlankTrainCallback(new AppDataManager.BlankTrainCallback() {
            @Override
            public void onTimerSet(int seconds, String dateAndTime) {
                // Overwrites the stopwatch count so the next tick continues from seconds, e.g. 600
                // then 601; tickCount keeps counting as before. dateAndTime is kept for the next
                // StartTimeDialog open.
                elapsedSeconds = seconds;
                startTimeString=dateAndTime;
                timerText.setText(MethodCollectionUtil.formatTimeToStr(elapsedSeconds));
            }

        });
        AppDataManager.getInstance().setLongClickListener(new AppDataManager.LongClickListener() {
            @Override
            public void onLongClick() {
                // Sends the current order of sport ids to ActionSequencingDialog; the reordered
                // ids come back through ReorderListener.
                ArrayList<String> list=new ArrayList<>();
                for (int i = 0; i < myActions.size(); i++) {
                    list.add(myActions.get(i).getSportId());
                }
                actionSequencingDialog = new ActionSequencingDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle args = new Bundle();
                    args.putStringArrayList("ActionIdList", list);
                    actionSequencingDialog.setArguments(args);
                    actionSequencingDialog.show(getSupportFragmentManager(), "ActionSequencingDialog");
                }
            }
        });
        AppDataManager.getInstance().setReorderListener(new AppDataManager.ReorderListener() {
            @Override
            public void onReorder(List<String> mListId) {
                // Rebuilds myActions in the order of mListId: for each id the first remaining
                // action with that sportId moves to the new list, so two entries of the same
                // exercise keep their relative order. mListId is consumed in place. Clearing and
                // refilling keeps the same list object that was passed to the adapter.
                List<ActionInfo> mAgainActions=new ArrayList<>();
                if (myActions.size()==mListId.size()){
                    while (mListId.size()>0){
                        for (int j = 0; j < myActions.size(); j++) {
                            String actionId=myActions.get(j).getSportId();
                            ActionInfo actionInfo=myActions.get(j);
                            if (mListId.get(0).equals(actionId)){
                                mAgainActions.add(actionInfo);
                                myActions.remove(j);
                                break;
                            }
                        }
                        mListId.remove(0);
                    }
                }
                myActions.clear();
                myActions.addAll(mAgainActions);
                // The refresh goes through message 3 so the adapter is notified on the main
                // thread.
                Message message = new Message();
                message.what = HANDLER_FLAG_REFRESHUI;
                mHander.sendMessage(message);
            }
        });
    }


    @Override
    public void onRemove(int actionIndex) {
        // RemoveActionDialog's confirmation: the adapter removes the action at actionIndex, then
        // the header totals are recounted from myActions.
        exerciseAdapter.removeItem(actionIndex);
        initAction();
    }
}
