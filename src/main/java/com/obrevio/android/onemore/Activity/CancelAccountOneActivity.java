/*
 * Runs the first step of account cancellation. On creation it binds the views, wires the clicks
 * and starts a countdown that keeps the agree button grey and unclickable until it ends. The
 * countdown is a Runnable started on a new thread. It decrements the shared remainingSeconds and
 * asks countdownHandler to restyle the button, and later ticks are re-posted to that handler once
 * a second. Once the button is enabled, a click moves the user to CancelAccountTwoActivity, but
 * only if a phone number is stored.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

@Instrumented
public class CancelAccountOneActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both views are assigned by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.image_back_to_pre)
    public ImageView backToPreImage;
    @BindView(R.id.button_agree_cancellation)
    public Button agreeCancellationButton;     //同意注销按钮


    /**
     * The ticking Runnable and the handler share this value, and the handler reads it when drawing
     * the label. Starting at 6, the first tick shows 5 and the button unlocks when it reaches 0,
     * about five seconds later.
     */
    private int remainingSeconds = 6;        //倒计时秒数

    /**
     * 按钮可点击计时逻辑
     */
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {

        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {

            // Message 0 ends the countdown and restores a clickable button with the plain label.
            // Message 1 is one tick: grey and unclickable, with the current remainingSeconds and a
            // seconds suffix appended. The no-argument Handler binds to the looper of the thread
            // that builds the activity, so these updates run there even though the first tick
            // comes from a background thread.
            switch (msg.what) {
                case 0:
                    agreeCancellationButton.setClickable(true);
                    agreeCancellationButton.setText(getString(R.string.cancellation_agreement));
                    agreeCancellationButton.setBackgroundResource(R.drawable.vector_oval_cancellation_account_btn);
                    break;
                case 1:
                    agreeCancellationButton.setBackgroundResource(R.drawable.vector_oval_cancellation_grey_btn);
                    agreeCancellationButton.setClickable(false);
                    agreeCancellationButton.setText(getString(R.string.cancellation_agreement) + " " + remainingSeconds + getString(R.string.countdown_s));
                    break;
            }
        }
    };

    /**
     * Only the first run happens on the new thread; after that, postDelayed schedules the same
     * Runnable on countdownHandler's thread. Trace: 6→5 sends message 1 and re-posts, and so on
     * down to 1→0, which sends message 0 and stops re-posting.
     */
    private void startCountdown() {
        Runnable countdownRunnable = new Runnable() {
            @Override
            public void run() {
                remainingSeconds--;
                if (remainingSeconds <= 0) {
                    // 倒计时结束
                    countdownHandler.sendEmptyMessage(0);
                } else {
                    countdownHandler.sendEmptyMessage(1);
                    countdownHandler.postDelayed(this, 1000);
                }
            }
        };
        new Thread(countdownRunnable).start();
    }

    /**
     * This must run after ButterKnife.bind, since both fields are null until then.
     */
    private void bindClickListeners() {
        backToPreImage.setOnClickListener(this);
        agreeCancellationButton.setOnClickListener(this);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back_to_pre:
                finish();
                break;
            case R.id.button_agree_cancellation:
                // The click leads on only when UserPreferences holds a non-empty phone number.
                // With null or an empty string, nothing happens and the user stays on this screen.
                String phoneNumber = UserPreferences.getPhoneNumber();
                if (phoneNumber != null && phoneNumber.length() > 0) {
                    Intent hide = new Intent(this, CancelAccountTwoActivity.class);
                    startActivity(hide);
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This APMS trace starts before super.onCreate and is paired with
        // AppInstrumentation.onActivityCreateEnd at the end of the method.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(R.color.theme_toolbar_background));
            // This call replaces the flags set three lines above rather than adding to them, so
            // the window ends with layout-fullscreen plus a light status bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
        // Order matters: set the content view, then bind, then wire the listeners and start the
        // countdown, because the last two touch the bound views.
        setContentView(R.layout.activity_cancel_account_one);
        // 绑定视图到ButterKnife
        ButterKnife.bind(this);

        bindClickListeners();
        startCountdown();


        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Each lifecycle override wraps its super call between the APMS begin and end calls for that
     * stage.
     */
    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
