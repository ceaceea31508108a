/*
 * Runs a timed training session for one action. It turns the intent's per-set work times, rest
 * times and done flags into a flat step list: a 5-second prepare step, then a work step and a rest
 * step for each set. It then drives a CountDownView through those steps one at a time.
 * updateTrainingState is the single entry point of this state machine: it reads the step at
 * currentIndex, styles the screen, starts the countdown and installs listeners that advance
 * currentIndex or let the button skip, pause or resume. Per-set results collect in trainInfoList,
 * which backs the list view and is handed to the AppDataManager SetStatusListener in onDestroy.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.Adapter.TrainInfoAdapter;
import com.obrevio.android.onemore.Dialog.VoiceBroadcastSpeedDialog;
import com.obrevio.android.onemore.LayoutManager.MyLayoutManager;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Service.TimeTrainingService;
import com.obrevio.android.onemore.View.CountDownView;
import com.obrevio.android.onemore.model.ActionCheckState;
import com.obrevio.android.onemore.model.TrainStep;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.TtsManager;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class TimeTrainingActivity extends AppCompatActivity{

    @BindView(R.id.training_count_back_image)
    @SuppressLint("NonConstantResourceId")
    public ImageView trainingCountBackImage;

    @BindView(R.id.training_count_set_image)
    @SuppressLint("NonConstantResourceId")
    public ImageView trainingCountSetImage;

    @BindView(R.id.time_training_progress_bar)
    @SuppressLint("NonConstantResourceId")
    public CountDownView timeTrainingProgressBar;

    @BindView(R.id.train_info_recycler_view)
    @SuppressLint("NonConstantResourceId")
    public RecyclerView trainInfoRecyclerView;

    @BindView(R.id.action_name_text)
    @SuppressLint("NonConstantResourceId")
    public TextView actionNameText;

    @BindView(R.id.the_current_state_text)
    @SuppressLint("NonConstantResourceId")
    public TextView theCurrentStateText;

    @BindView(R.id.time_training_button)
    @SuppressLint("NonConstantResourceId")
    public Button timeTrainingButton;

    /**
     * Displays trainInfoList; told about each set's changes through notifyItemChanged.
     */
    private TrainInfoAdapter trainInfoAdapter;

    private String actionName;

    /**
     * timeList, restTimeList, actualRestTimeList and isDoList are parallel, one entry per set,
     * indexed together, so all must be at least as long as timeList.
     */
    private ArrayList<Integer> timeList;

    private ArrayList<Integer> restTimeList;

    private ArrayList<Integer> actualRestTimeList;

    /**
     * Holds text parsed with Boolean.parseBoolean, so anything other than "true" in any letter
     * case counts as not done.
     */
    private ArrayList<String> isDoList;

    private TrainingServiceConnection serviceConnection;

    /**
     * Kept so onDestroy stops and unbinds the same service that onCreate started.
     */
    private Intent serviceIntent;

    /**
     * Set once the service connects; speak does not go through it.
     */
    private TimeTrainingService.SpeechBinder trainingBinder;

    private VoiceBroadcastSpeedDialog speedDialog;

    /**
     * Broadcast speed passed as the first argument of startCountDown; starts from UserPreferences
     * and is replaced by each pick in the speed dialog.
     */
    private int defaultCountdownTime;

    /**
     * When false, the rest step of an undone set is skipped at once, with no countdown and nothing
     * recorded for it.
     */
    private boolean autoRest;

    /**
     * Set true only on the path where every set was already done.
     */
    private boolean sessionFinished;

    private PowerManager powerManager = null;
    /**
     * Created in onCreate, acquired in onResume and released in onPause.
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * Counts steps flagged done; each done set adds 2, one for its work step and one for its rest
     * step.
     */
    private int doneCount;

    /**
     * One entry per set; the adapter is given this same list, so edits show after
     * notifyItemChanged.
     */
    private List<ActionCheckState> trainInfoList = new ArrayList<>();

    /**
     * Index 0 is the prepare step and set k sits at 2k+1 (work) and 2k+2 (rest), so the size is 2
     * × sets + 1.
     */
    private List<TrainStep> stepList  = new ArrayList<>();

    /**
     * Position in stepList of the step on screen; it only ever increases.
     */
    private int currentIndex = 0;

    /**
     * 0 prepare, 1 work, 2 rest; listeners read it after updateTrainingState has returned.
     */
    private int currentState;

    /**
     * 0 running, 1 paused; toggled by the button during a work step.
     */
    final int[] pauseState = {0};

    /**
     * Last number the progress listener received, so a value reported twice in a row is spoken
     * once.
     */
    private int lastProgress = 0;

    /**
     * Set index of the running step, used by the listeners and by onDestroy.
     */
    private int currentItemPos = 0;

    /**
     * Bound to the thread that creates the activity; every pending callback is removed in
     * onDestroy.
     */
    private final Handler handler = new Handler();


    @SuppressLint({"ResourceAsColor", "InvalidWakeLockTag"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The AppInstrumentation begin/end calls here and in the other lifecycle methods bracket
        // each callback for performance tracing.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Lays the content out under the status and navigation bars and paints the status bar a
        // solid dark color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.darkBackground));
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Only created here; it is held only from onResume.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        setContentView(R.layout.activity_time_training);

        // Must follow setContentView, because the views are looked up in the inflated layout.
        ButterKnife.bind(this);

        defaultCountdownTime = UserPreferences.getBroadcastSpeed();

        // Read before initViews and prepareTrainingData, which both index these lists by set.
        Intent activityIntent = getIntent();
        actionName = activityIntent.getStringExtra("NameData");
        timeList = activityIntent.getIntegerArrayListExtra("TimeData");
        restTimeList = activityIntent.getIntegerArrayListExtra("RestTimeData");
        actualRestTimeList = activityIntent.getIntegerArrayListExtra("ActualRestTimeData");
        isDoList = activityIntent.getStringArrayListExtra("IsDoData");
        autoRest = activityIntent.getBooleanExtra("IfAutoRest", false);

        TtsManager.getInstance(this);

        serviceIntent = new Intent(this, TimeTrainingService.class);

        // Started as well as bound, so the service runs on its own; onDestroy both stops and
        // unbinds it.
        startForegroundService(serviceIntent);

        serviceConnection = new TrainingServiceConnection();

        bindService(serviceIntent,serviceConnection, Context.BIND_AUTO_CREATE);

        // initViews fills trainInfoList before prepareTrainingData, whose delayed start compares
        // done steps against its size.
        initViews();

        initRecyclerView();

        prepareTrainingData();

        setupTimeListener();

        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * When a new broadcast speed is picked in the dialog, the current step's countdown is
     * restarted with speedIndex as the new speed and previousSpeed as the old one.
     */
    private void setupTimeListener() {
        AppDataManager.getInstance().setSpeedSelectListener(new AppDataManager.SpeedSelectListener() {
            @Override
            public void onSpeedSelected(int speedIndex, int previousSpeed) {

                defaultCountdownTime = speedIndex;


                // Reads currentIndex when the pick arrives, so it restarts whichever step is
                // running, the prepare step included.
                int totalTime = stepList.get(currentIndex).getTime();
                timeTrainingProgressBar.restartFromRemaining(totalTime, defaultCountdownTime, previousSpeed);
            }

        });
    }

    /**
     * Recursion and listener replacement: done steps and, without autoRest, rest steps are skipped
     * by incrementing currentIndex and calling this method again, one call per skipped step;
     * skipping past the last index calls finish. For a step that runs, the listeners set here
     * replace the previous step's listeners and are what move the session on.
     */
    private void updateTrainingState() {

        boolean isDone = stepList.get(currentIndex).isDone();

        currentState = stepList.get(currentIndex).getState();
        int theCurrentTime =  stepList.get(currentIndex).getTime();

        if (!isDone) {

            // Prepare and rest steps offer a forward button, while a work step offers pause.
            if (currentState == 0) {
                timeTrainingButton.setText(getString(R.string.forward));
                timeTrainingButton.setTextColor(getColor(R.color.textPrimaryColor));
                theCurrentStateText.setText(getString(R.string.prepare));
                timeTrainingProgressBar.setRingColor(getColor(R.color.orangeLight));
            }else if (currentState == 1) {
                timeTrainingButton.setText(getString(R.string.pause));
                timeTrainingButton.setTextColor(getColor(R.color.buttonPressColor));
                theCurrentStateText.setText(getString(R.string.not_the_rest));
                timeTrainingProgressBar.setRingColor(getColor(R.color.colorPrimary));

            }else if (currentState == 2) {
                timeTrainingButton.setText(getString(R.string.forward));
                timeTrainingButton.setTextColor(getColor(R.color.textPrimaryColor));
                theCurrentStateText.setText(getString(R.string.rest));
                timeTrainingProgressBar.setRingColor(getColor(R.color.orangeLight));
            }

            int itemPos;

            // Maps a step to its set: work step 2k+1 gives (2k+1−1)/2 = k and rest step 2k+2 gives
            // (2k+2−2)/2 = k, so indexes 3 and 4 both give set 1. The prepare step uses 0, but
            // onFinished records nothing for index 0.
            if (currentIndex == 0) {
                itemPos = 0;
            }else {
                if (MethodCollectionUtil.isOdd(currentIndex)) {
                    itemPos =(currentIndex - 1)/2;
                }else {
                    itemPos =(currentIndex - 2)/2;
                }
            }

            if (!autoRest && currentState == 2) {

                if (currentIndex == (stepList.size() - 1)) {
                    finish();
                }else {
                    currentIndex++;
                    updateTrainingState();
                }

            }else {

                // The first work step, at index 1, gets its own phrase and later sets share
                // another; the prepare step speaks nothing here.
                if (currentState == 2) {
                    speak(this.getString(R.string.rest_counting));
                }else   if (currentState == 1) {
                    if (currentIndex == 1) {
                        speak(this.getString(R.string.training_number_counting));
                    }else {
                        speak(this.getString(R.string.the_next_group_is_timing));
                    }
                }

                // The step's state is passed in and comes back as the type argument of the
                // progress listener.
                timeTrainingProgressBar.setCountdownTime(theCurrentTime);
                timeTrainingProgressBar.startCountDown(defaultCountdownTime,currentState);

                // Stored in a field because the listeners below run after this call returns.
                currentItemPos = itemPos;

                timeTrainingProgressBar.setAddCountDownListener(new CountDownView.AddCountDownListener() {
                    @Override
                    public void onFinished(boolean isFinished) {

                        // Index 0 is the prepare step, which has no set entry.
                        if (currentIndex != 0) {

                            // A work step ending leaves its set's rest unfinished; a rest step
                            // ending marks it finished with the full planned rest as the actual
                            // rest.
                            if (currentState == 1) {
                                trainInfoList.get(currentItemPos).setRestFinished(false);
                            }else if (currentState == 2){
                                trainInfoList.get(currentItemPos).setRestFinished(true);
                                trainInfoList.get(currentItemPos).setActualRestTime(theCurrentTime);
                            }

                            trainInfoList.get(currentItemPos).setFinished(true);


                            trainInfoAdapter.notifyItemChanged(currentItemPos);
                        }

                        // currentIndex advances at once, but the next step starts only after an
                        // 800 ms gap.
                        if (currentIndex == (stepList.size() - 1)) {
                            finish();
                        }else {
                            currentIndex++;

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    updateTrainingState();
                                }
                            },800);


                        }

                    }
                });


                timeTrainingProgressBar.setOnProgressNumListener(new CountDownView.OnProgressNumListener() {
                    @Override
                    public void onProgressNum(int i, int type) {
                        // lastProgress is updated below whether or not anything was spoken.
                        if (i != lastProgress) {
                            // A work countdown (type 1) speaks every nonzero number. Prepare (type
                            // 0) speaks only when the RestCountdown preference is "yes". Rest
                            // (type 2) needs that preference and speaks only 3, 2, 1, so a
                            // 30-second rest is silent until its last three seconds. Zero is never
                            // spoken.
                            if (type == 1) {
                                if (i != 0) {
                                    speak(i + "");

                                }
                            }else if (type == 0) {
                                if (UserPreferences.getRestCountdown().equals("yes")) {
                                    if (i != 0) {
                                        speak("" + i);
                                    }
                                }
                            }else if (type ==2) {
                                if (UserPreferences.getRestCountdown().equals("yes")) {
                                    if (i!=0) {
                                        if (i <= 3) {
                                            speak("" + i);
                                        }
                                    }
                                }
                            }
                        }
                        lastProgress = i;
                    }
                });


                timeTrainingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // During prepare the button skips straight to the first set.
                        if (currentState == 0) {

                            if (currentIndex == (stepList.size() - 1)) {
                                finish();
                            }else {
                                currentIndex++;
                                updateTrainingState();
                            }

                        }else if (currentState == 1) {
                            // During work the button toggles pause and resume; while paused, the
                            // state text reads as resting.
                            if(pauseState[0] == 0) {

                                timeTrainingButton.setText(getString(R.string.continued));

                                timeTrainingButton.setTextColor(getColor(R.color.textPrimaryColor));

                                timeTrainingProgressBar.pauseAnimation();

                                pauseState[0] = 1;

                                theCurrentStateText.setText(getString(R.string.resting));

                            }else if(pauseState[0] == 1) {

                                timeTrainingButton.setText(getString(R.string.pause));

                                timeTrainingButton.setTextColor(getColor(R.color.buttonPressColor));

                                timeTrainingProgressBar.resumeAnimation();

                                pauseState[0] = 0;

                                theCurrentStateText.setText(getString(R.string.not_the_rest));

                            }
                        }else {
                            // On the last step this only finishes, and onDestroy then records the
                            // rest.
                            if (currentIndex == (stepList.size() - 1)) {
                                finish();
                            }else {

                                // A skipped rest records the countdown's current progress, cast to
                                // int, as the actual rest instead of the planned length.
                                trainInfoList.get(currentItemPos).setRestFinished(true);
                                trainInfoList.get(currentItemPos).setActualRestTime((int)timeTrainingProgressBar.getCurrentProgress());

                                trainInfoAdapter.notifyItemChanged(currentItemPos);

                                currentIndex++;
                                updateTrainingState();

                            }
                        }
                    }
                });

            }

        }else {

            // A step flagged done is passed over without a countdown.
            if (currentIndex < (stepList.size() - 1)) {
                currentIndex++;
                updateTrainingState();
            }else {
                finish();
            }

        }

    }

    private void initRecyclerView() {
        trainInfoAdapter = new TrainInfoAdapter(this);
        // The adapter holds trainInfoList itself, so entries added or changed later show up on
        // notify.
        trainInfoAdapter.setItems(trainInfoList);
        RecyclerView.LayoutManager layoutManager = new MyLayoutManager();
        (layoutManager).setAutoMeasureEnabled(true);
        trainInfoRecyclerView.setLayoutManager(layoutManager);
        trainInfoRecyclerView.setAdapter(trainInfoAdapter);
        trainInfoRecyclerView.setVerticalScrollBarEnabled(false);
    }


    /**
     * Builds stepList from the intent lists and counts done steps, then after 500 ms starts either
     * the normal step sequence or a prepare-only run when every set is already done.
     */
    private void prepareTrainingData() {

        // The prepare step is always 5 seconds, state 0 and never done.
        TrainStep itemStep1 = new TrainStep();
        itemStep1.setTime(5);
        itemStep1.setState(0);
        itemStep1.setDone(false);
        stepList.add(itemStep1);

        if (timeList.size() > 0) {
            for (int i = 0; i < timeList.size(); i++) {
                TrainStep itemStep2 = new TrainStep();
                itemStep2.setTime(timeList.get(i));

                itemStep2.setState(1);

                itemStep2.setDone(Boolean.parseBoolean(isDoList.get(i)));

                stepList.add(itemStep2);

                TrainStep itemStep3 = new TrainStep();


                // A done set's rest step uses the rest time actually taken; an undone set uses the
                // planned rest.
                if (Boolean.parseBoolean(isDoList.get(i))) {
                    itemStep3.setTime(actualRestTimeList.get(i));
                }else {
                    itemStep3.setTime(restTimeList.get(i));
                }
                itemStep3.setState(2);

                itemStep3.setDone(Boolean.parseBoolean(isDoList.get(i)));

                stepList.add(itemStep3);

            }
        }

        for (int i = 0; i < stepList.size();i++) {
            if (stepList.get(i).isDone()) {
                doneCount++;
            }
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                speak(getString(R.string.prepare));
                // Waits one second after queuing the prepare cue before anything else starts.
                SystemClock.sleep(1000);

                // With 3 sets all done, doneCount is 6 and 6/2 = 3 equals the list size, so only
                // the prepare countdown runs before the screen closes. With no sets, 0/2 = 0 also
                // matches. Otherwise updateTrainingState starts from index 0.
                if ((doneCount/2) == trainInfoList.size()) {
                    timeTrainingButton.setText(getString(R.string.forward));
                    timeTrainingButton.setTextColor(getColor(R.color.textPrimaryColor));
                    theCurrentStateText.setText(getString(R.string.prepare));
                    timeTrainingProgressBar.setRingColor(getColor(R.color.orangeLight));

                    timeTrainingProgressBar.setCountdownTime(stepList.get(0).getTime());
                    timeTrainingProgressBar.startCountDown(defaultCountdownTime,stepList.get(0).getState());

                    timeTrainingProgressBar.setOnProgressNumListener(new CountDownView.OnProgressNumListener() {
                        @Override
                        public void onProgressNum(int i, int type) {
                            // Here every nonzero number is spoken, without checking the
                            // preference.
                            if (i != lastProgress && i !=0 ) {
                                speak( i+ "");

                            }
                            lastProgress = i;
                        }
                    });

                    // Both the countdown ending and a button press close the screen.
                    timeTrainingProgressBar.setAddCountDownListener(new CountDownView.AddCountDownListener() {
                        @Override
                        public void onFinished(boolean isFinished) {
                            finish();
                        }
                    });

                    sessionFinished = true;

                    timeTrainingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            finish();

                        }
                    });

                }else {
                    updateTrainingState();
                }
            }
        },500);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Sets up the header, back and speed buttons, and fills trainInfoList with one entry per
        // set.
        actionNameText.setText(actionName);
        theCurrentStateText.setText(getString(R.string.prepare));


        trainingCountBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        trainingCountSetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedDialog = new VoiceBroadcastSpeedDialog();
                getSupportFragmentManager();
                speedDialog.show(getSupportFragmentManager(), "VoiceBroadcastSpeedDialog");

            }
        });


        // Looks up the same id that ButterKnife already bound, so the field keeps pointing at the
        // same view.
        timeTrainingProgressBar = findViewById(R.id.time_training_progress_bar);

        if (timeList != null && timeList.size() > 0) {
            for (int i = 0; i < timeList.size(); i++) {
                ActionCheckState actionState = new ActionCheckState();
                actionState.setTime(timeList.get(i));
                actionState.setRestTime(restTimeList.get(i));
                actionState.setActualRestTime((actualRestTimeList.get(i)));
                // A set's finished and restFinished flags both start from its done flag.
                actionState.setFinished(Boolean.parseBoolean(isDoList.get(i)));
                actionState.setRestFinished(Boolean.parseBoolean(isDoList.get(i)));
                trainInfoList.add(actionState);

            }
        }

        // Only restyles the button; clicks are still handled by the click listener set in
        // updateTrainingState.
        ButtonTouchListener buttonTouchListener = new ButtonTouchListener();
        timeTrainingButton.setOnTouchListener(buttonTouchListener);

    }

    /**
     * Swaps the button's background and text color between the pressed and released looks.
     */
    class ButtonTouchListener implements View.OnTouchListener {

        /**
         * 重写onTouch事件
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == R.id.time_training_button) {
                if(event.getAction() == MotionEvent.ACTION_UP){//松开按钮
                    timeTrainingButton.setBackgroundResource(R.drawable.time_training_button_bg);
                    timeTrainingButton.setTextColor(getColor(R.color.textPrimaryColor));
                }
                if(event.getAction() == MotionEvent.ACTION_DOWN){//按下按钮
                    timeTrainingButton.setBackgroundResource(R.drawable.time_training_button_bg_publish);
                    timeTrainingButton.setTextColor(getColor(R.color.white));
                }
            }
            // Returning false leaves the event unconsumed, so the click listener still fires.
            return false;
        }
    }

    /**
     * Only keeps the binder. Speaking goes through the static speak, so it does not wait for
     * onServiceConnected.
     */
    public class TrainingServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            trainingBinder = (TimeTrainingService.SpeechBinder)iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

    /**
     * Every voice cue in this activity goes through this method.
     */
    public void speak(String text) {
        TimeTrainingService.SpeechBinder.speak(text);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed starts and step changes, so none of them runs after destroy.
        handler.removeCallbacksAndMessages(null);
        // Cleared so later speed picks no longer touch this activity's views.
        AppDataManager.getInstance().setSpeedSelectListener(null);

        stopService(serviceIntent);

        timeTrainingProgressBar.cancelAnimation();
        // Spoken on every destroy, the back button included.
        TimeTrainingService.SpeechBinder.speak(getString(R.string.training_finished));

        unbindService(serviceConnection);


        // Nothing is reported when the session ends on the prepare step. When it ends during a
        // rest, that rest is recorded at the countdown's current progress before trainInfoList is
        // handed to the listener.
        if (stepList.get(currentIndex).getState() != 0) {
            if (stepList.get(currentIndex).getState() == 2) {
                trainInfoList.get(currentItemPos).setRestFinished(true);
                trainInfoList.get(currentItemPos).setActualRestTime((int)timeTrainingProgressBar.getCurrentProgress());
            }

            AppDataManager.SetStatusListener setStatusListener = AppDataManager.getInstance().getSetStatusListener();
            if (setStatusListener != null) {

                setStatusListener.onSetStatusChanged(trainInfoList);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // the timed lock may already have expired on its own
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());
        super.onResume();
        // Times out after 10 minutes even while the screen stays in front.
        wakeLock.acquire(10*60*1000L /*10 minutes*/);
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
