/*
 * A countdown dialog for a rest period that reports how long the rest lasted through a
 * TimeCallback. When the view is created it reads the rest length and entry route from its
 * arguments, builds the views, starts the KeepCountdownView, and schedules a java.util.Timer. The
 * timer sends message 0 to a Handler once per second. On each tick the handler counts elapsed
 * seconds and asks KeepCountdownView for the remaining value; when that reaches zero it reports
 * once, fires the AppDataManager callback matching enterWay, and dismisses. The setting dialog and
 * the plus and minus buttons keep restTime, totalSeconds, the countdown view and the mm:ss text in
 * step. Several paths parse that text back into seconds.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.BDialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.KeepCountdownView;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Instrumented
public class IntermittentTimingDialog extends BDialogFragment implements View.OnClickListener{
    private ImageView closeButton;
    private TextView settingTextView, timeText;
    private KeepCountdownView countdownView;
    private Button minusButton, plusButton, stopButton;
    private Switch toggleSwitch;
    private TimeCallback listener;
    private String secondsText, minutesText, formattedTime, selectedTime;
    /**
     * Current rest length in seconds. onCreateView, the setting confirm, and the plus and minus
     * buttons all set it, always together with restTime.
     */
    public int totalSeconds;
    /**
     * Scratch values rewritten on each tick and on stop: the view's static progress, restTime as
     * the target, computeRemaining of those two, and the target minus that result.
     */
    private float startValue, targetValue, currentValue, remainingValue;
    private SettingIntermittentDialog timeSettingDialog;
    private Timer timer;
    private View rootView;
    /**
     * Rest length in seconds, first taken from the "Rest_time" argument. It is the target passed
     * to computeRemaining on every tick, so changing it changes when the finish branch runs.
     */
    private int restTime;
    /**
     * Taken from the "Enter_way" argument. At finish, "StartTraining" and "BlankTraining" each
     * pick a different AppDataManager callback; any other value fires neither.
     */
    private String enterWay;
    private int previousSeconds;
    /**
     * Seconds counted by the handler since the dialog started or since the last setting confirm,
     * which resets it to 0.
     */
    int elapsedSeconds;
    private String elapsedText;
    /**
     * Stays 0 until the finish branch has run once. Later ticks that arrive before the timer is
     * cancelled then skip the callbacks.
     */
    int finishCount = 0;


    /**
     * Must run after rootView is inflated and restTime is read from arguments, because it shows
     * restTime straight away. It also prepares the setting dialog, whose confirm replaces the rest
     * length and restarts the countdown.
     */
    private void initViews() {
        closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        settingTextView = rootView.findViewById(R.id.tv_setting);
        settingTextView.setOnClickListener(this);
        minusButton = rootView.findViewById(R.id.bt_minus);
        plusButton = rootView.findViewById(R.id.bt_plus);
        stopButton = rootView.findViewById(R.id.bt_stop);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);

        timeText = rootView.findViewById(R.id.time_text);
        String timeString = formatTime(restTime);
        timeText.setText(timeString);
        countdownView = (KeepCountdownView) rootView.findViewById(R.id.keep_count_down_view);
        countdownView.resetCountdown();
        countdownView.setCountdownListener(new KeepCountdownView.CountdownListener() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });

        // Posting defers startCountdown until the view is attached, instead of starting it while
        // the layout is still being built.
        countdownView.post(new Runnable() {
            @Override
            public void run() {
                countdownView.startCountdown();
            }
        });

        timeSettingDialog = new SettingIntermittentDialog();
        timeSettingDialog.setOnConfirmListener(new SettingIntermittentDialog.OnIntermittentConfirmListener() {
            @Override
            public void onConfirm(String time) {
                // The time arrives as "mm:ss". For example, "01:30" gives 30 + 1 * 60 = 90
                // seconds, which is saved in preferences and stored as both totalSeconds and
                // restTime before the countdown restarts.
                selectedTime = time;
                String[] allTimes = selectedTime.split(":");
                UserPreferences.setIntervalTime(Integer.parseInt(allTimes[1]) + Integer.parseInt(allTimes[0]) * 60);
                totalSeconds = Integer.parseInt(allTimes[1]) + Integer.parseInt(allTimes[0]) * 60;
                restTime = totalSeconds;
                timeText.setText(selectedTime);
                countdownView.resetCountdown();

                countdownView.startCountdown();
                elapsedSeconds = 0;
            }
        });
        toggleSwitch = rootView.findViewById(R.id.sw_switch);
        // The switch starts on. Each change forwards only its new state to the auto-rest listener
        // in AppDataManager, and nothing happens when no listener is registered.
        toggleSwitch.setChecked(true);
        toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
                if (isOpen) {
                    AppDataManager.AutoRestListener autoRestListener = AppDataManager.getInstance().getAutoRestListener();
                    if (autoRestListener != null){
                        autoRestListener.onAutoRestChanged(true);
                    }
                } else {
                    AppDataManager.AutoRestListener autoRestListener = AppDataManager.getInstance().getAutoRestListener();
                    if (autoRestListener != null){
                        autoRestListener.onAutoRestChanged(false);
                    }
                }

            }
        });
    }

    /**
     * Returns true only when a running process with this package name reports
     * IMPORTANCE_FOREGROUND, and false for a null context. The finish branch uses it to choose
     * between dismiss and dismissAllowingStateLoss.
     */
    private boolean isAppInForeground(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                if (processInfo.processName.equals(context.getPackageName()) && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Zero-pads to mm:ss and drops whole hours. For example, 3725 gives seconds 5 and minutes
     * (3725 / 60) % 60 = 2, so "02:05". It also overwrites the secondsText, minutesText and
     * formattedTime fields.
     */
    private String formatTime(int totalSeconds) {
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;

        if (seconds < 10) {
            secondsText = "0" + seconds;
        } else {
            secondsText = String.valueOf(seconds);
        }
        if (minutes < 10){
            minutesText = "0" + minutes;
        } else {
            minutesText = String.valueOf(minutes);
        }

        formattedTime = minutesText + ":" + secondsText;
        return formattedTime;
    }

    private String formatDuration(int allSeconds) {
        // The "00" pattern pads each part to two digits, and hours are not capped. For example,
        // 3725 gives "01" hours, 125 seconds past the hour becomes "02" minutes, and 5 seconds
        // gives "01:02:05".
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String hours = decimalFormat.format(allSeconds / 3600);
        int secondsPastHour = allSeconds % 3600;
        String min = decimalFormat.format(secondsPastHour / 60);
        int secondsPastMinute = secondsPastHour % 60;
        String sec = decimalFormat.format(secondsPastMinute);
        return hours + ":" + min + ":" + sec;
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the dialog. The Timer thread only sends messages, and all view work below runs on
     * this handler.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                tickElapsed();
                startValue = KeepCountdownView.progress;
                targetValue = restTime;
                // A result of exactly 0 is the only thing that counts as finished; any other value
                // waits for the next tick.
                currentValue = KeepCountdownView.computeRemaining(startValue, targetValue);
                remainingValue = targetValue - currentValue;
                // Countdown has reached zero
                if (currentValue == 0){
                    boolean isForeground = isAppInForeground(getContext());
                    // In the foreground the reported value comes from the displayed text, for
                    // example "01:30" gives 90. In the background it is restTime minus 0, and
                    // dismissAllowingStateLoss avoids the exception dismiss throws once state has
                    // been saved.
                    if (isForeground){
                        if (listener != null && finishCount == 0) {
                            String[] allTimes = timeText.getText().toString().split(":");
                            int combinedSeconds = Integer.parseInt(allTimes[0]) * 60 + Integer.parseInt(allTimes[1]);
                            listener.onTimeRecorded(roundToSeconds(combinedSeconds), "1");
                        }
                        dismiss();
                    } else {
                        if (listener != null && finishCount == 0) {
                            listener.onTimeRecorded(roundToSeconds(remainingValue), "1");
                        }
                        dismissAllowingStateLoss();
                    }

                    // Ticks keep arriving until onDestroy cancels the timer, so this guard limits
                    // the route callback to one per dialog life.
                    if (finishCount == 0){
                        if (enterWay.equals("StartTraining")){
                            AppDataManager.TrainingStartCallback mTrainingStartCallback = AppDataManager.getInstance().getTrainingStartCallback();
                            if (mTrainingStartCallback != null){
                                mTrainingStartCallback.onTrainingStarted("1");
                            }
                        } else if (enterWay.equals("BlankTraining")){
                            AppDataManager.BlankTrainingCallback2 mBlankTrainingCallback2 = AppDataManager.getInstance().getBeepListener();
                            if (mBlankTrainingCallback2 != null){
                                mBlankTrainingCallback2.onBeep("1");
                            }
                        }
                        finishCount++;
                    }
                }

            }
        }
    };

    /**
     * Runs once per tick, and its text is what the stop button later splits into hh, mm and ss.
     */
    private void tickElapsed() {
        elapsedSeconds++;
        elapsedText = formatDuration(elapsedSeconds);
    }

    public void setListener(TimeCallback timeCallback) {
        this.listener = timeCallback;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_setting:
                if (getFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TimeText", timeText.getText().toString());
                    timeSettingDialog.setArguments(bundle);
                    timeSettingDialog.show(getFragmentManager(), "SettingIntermittentDialog");
                }
                break;
            case R.id.bt_minus:
                // At 10 or less, subtracting 10 would reach zero or below. Instead it reports
                // elapsedSeconds - 1, shows "00:00" and closes. Otherwise, for example, 90 becomes
                // 80 and the text shows "01:20".
                if (Integer.parseInt(KeepCountdownView.getCurrentNum()) <= 10){
                    if (listener != null) {
                        listener.onTimeRecorded(roundToSeconds(elapsedSeconds -1), "0");
                    }
                    String timeString = formatTime(0);
                    timeText.setText(timeString);
                    dismiss();
                } else {
                    countdownView.addTime(-10);
                    previousSeconds = restTime;
                    totalSeconds = totalSeconds - 10;
                    restTime = totalSeconds;
                    String timeString = formatTime(totalSeconds);
                    timeText.setText(timeString);
                }
                break;
            case R.id.bt_plus:
                // Recomputes totalSeconds from the displayed text rather than the field before
                // adding 10. For example, "01:20" gives 80 + 10 = 90, shown as "01:30".
                countdownView.addTime(10);
                String[] allTimes = timeText.getText().toString().split(":");
                totalSeconds = Integer.parseInt(allTimes[0]) * 60 + Integer.parseInt(allTimes[1]);
                totalSeconds = totalSeconds + 10;
                restTime = totalSeconds;
                String timePlus = formatTime(totalSeconds);
                timeText.setText(timePlus);
                break;
            case R.id.bt_stop:
                // With progress 0, previousSeconds is the whole rest length. Otherwise it is the
                // minutes and seconds of elapsedText, for example "00:01:05" gives 65, and hours
                // are ignored.
                float currentNum = KeepCountdownView.progress;
                String[] elapsedTime = elapsedText.split(":");
                if (currentNum == 0){
                    previousSeconds = totalSeconds;
                } else {
                    previousSeconds = Integer.parseInt(elapsedTime[2]) + Integer.parseInt(elapsedTime[1]) * 60;
                }
                startValue = KeepCountdownView.progress;
                targetValue = restTime;
                currentValue = KeepCountdownView.remaining;
                currentValue = KeepCountdownView.computeRemaining(startValue, targetValue);
                remainingValue = targetValue - currentValue;
                if (listener != null) {
                    listener.onTimeRecorded(roundToSeconds(elapsedSeconds -1), "0");
                }
                dismiss();
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.IntermittentTimingDialog");
        // The window is sized to the screen width minus 40 pixels with wrapped height, centred,
        // with no title and a transparent background.
        int screenWidth = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        Window window = getDialog().getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = screenWidth - 40;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.BottomDialogAnimatio;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);
        rootView = inflater.inflate(R.layout.fragment_intermittentdialog, container);
        // Arguments are read before initViews because that method displays restTime.
        Bundle bundle = getArguments();
        if (bundle != null){
            restTime = bundle.getInt("Rest_time");
            enterWay = bundle.getString("Enter_way");
        }

        initViews();
        // Set after initViews so the plus and minus arithmetic starts from the rest length taken
        // from the arguments.
        totalSeconds=restTime;
        timer = new Timer();
        // The first tick fires immediately and then every 1000 ms on the timer's own thread. Each
        // tick is a new message 0 handed to the handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }
        },0,1000);
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.IntermittentTimingDialog");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, and resetting finishCount lets the finish callbacks run
        // again if this instance shows again.
        timer.cancel();
        finishCount = 0;
    }

    // Rounds to the nearest whole number, halves away from zero
     public int roundToSeconds(float seconds) {
        // Only the first decimal affects rounding. For example, 2.5 gives (int) 30 / 10 = 3, 2.46
        // gives (int) 29.6 = 29, then 2, and -2.5 gives -3. Zero returns 0 directly.
        int result = 0;
        if (seconds > 0){
            result = (int) (seconds * 10 + 5);
            result = result / 10;
        } else if (seconds < 0){
            result = (int) (seconds * 10- 5);
            result = result / 10;
        }

        return result;
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.IntermittentTimingDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.IntermittentTimingDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.IntermittentTimingDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.IntermittentTimingDialog");
    }

    /**
     * The finish paths pass "1" as the second argument, and the minus and stop buttons pass "0".
     */
    public interface TimeCallback{
        void onTimeRecorded(int totalSeconds, String custom);
    }


}
