/*
 * Runs the second step of account cancellation. It shows the stored phone number, lets the user
 * request an SMS code, checks a six-digit entry against that code and then opens
 * AccountDeletionDialog. Two test numbers skip sending and use a fixed code. verifyCode,
 * enteredCode and countdownSeconds are shared by the click handler, the text watcher and
 * countdownHandler. When the 60-second countdown ends, the handler zeroes verifyCode and restores
 * the send label, which onClick then reports as a timeout. onCreate loads phoneNumber and the
 * network state before initViews uses them, and onDestroy drops any pending ticks.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Dialog.AccountDeletionDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.util.ListenerHolder;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.SmsSender;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

@Instrumented
public class CancelAccountTwoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from UserPreferences in onCreate. initViews calls equals on it, so it must be non-null
     * by then.
     */
    private String phoneNumber;
    @BindView(R.id.image_back_to_pre)
    public ImageView backToPreImage;
    @BindView(R.id.text_phone_number)
    public TextView phoneNumberText;        //脱敏后的手机号码
    @BindView(R.id.edittext_short_message)
    public EditText shortMessageEditText;   //验证码输入框
    @BindView(R.id.text_send_code)
    public TextView sendCodeTextView;       //倒计时/发送验证码控件
    @BindView(R.id.button_next_step)
    public Button nextStepButton;           //下一步按钮

    private AccountDeletionDialog deletionDialog;
    private SmsSender smsSender = new SmsSender();     //短信发送器
    /**
     * A value of 0 means no live code. It starts at 0, is set from smsSender after a send (or to
     * 123456 for the test numbers), and returns to 0 when the countdown ends.
     */
    private int verifyCode = 0;              //发送的真实验证码，用于比较用户输入是否正确
    /**
     * Shared by the tick Runnable and countdownHandler. It is reset to 60 when a countdown ends,
     * so the next request counts from 60 again.
     */
    private int countdownSeconds = 60;        //倒计时秒数
    /**
     * Sampled once in onCreate; later connectivity changes are not seen by this screen.
     */
    private boolean networkConnected = false;   //网络状态
    /**
     * Holds the parsed entry when the box has exactly six characters, and 0 for any other length.
     */
    private int enteredCode = 0;                //用户输入的验证码

    /**
     * 按钮可点击计时逻辑
     */
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {

        @Override
        @SuppressLint({"SetTextI18n", "ResourceAsColor"})
        public void handleMessage(Message msg) {

            // Message 0 ends the countdown and also expires the code by zeroing verifyCode, then
            // re-enables the send label with its send text. Message 1 is a tick that locks the
            // label and shows the remaining seconds.
            switch (msg.what) {
                case 0:
                    countdownSeconds = 60;
                    verifyCode = 0;
                    sendCodeTextView.setClickable(true);
                    sendCodeTextView.setTextColor(getColor(R.color.theme_blue_text));
                    sendCodeTextView.setText(getString(R.string.send_verification_code));
                    break;
                case 1:
                    sendCodeTextView.setClickable(false);
                    sendCodeTextView.setTextColor(getColor(R.color.theme_black_text));
                    // 设置每次发送时间给TextView
                    sendCodeTextView.setText(countdownSeconds + " " + getString(R.string.countdown));
                    break;
            }
        }
    };

    private void initViews() {
        backToPreImage.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        sendCodeTextView.setOnClickListener(this);

        // The result of MobileSubstring is shown only when it is non-null; otherwise the layout's
        // text stays.
        String phone = MethodCollectionUtil.MobileSubstring(phoneNumber);
        if (phone != null) {
            phoneNumberText.setText(phone);
        }
        //测试账号使用固定验证码
        if (phoneNumber.equals(GetNewcodeActivity.FIXED_CODE_PHONE_1)) {
            // For either fixed-code number no SMS is requested. The send label is locked and
            // verifyCode is preset, so the expected entry is 123456.
            sendCodeTextView.setClickable(false);
            verifyCode = 123456;

        } else if (phoneNumber.equals(GetNewcodeActivity.FIXED_CODE_PHONE_2)) {
            sendCodeTextView.setClickable(false);
            verifyCode = 123456;
        } else
            sendCodeTextView.setClickable(true);

        //添加验证码输入框监听事件
        shortMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of 6 unlocks the next-step button. Parsing to int drops
                // leading zeros, so "012345" becomes 12345, which is then compared numerically
                // with verifyCode.
                if (s.length() == 6) {
                    enteredCode = Integer.parseInt(s.toString());
                    nextStepButton.setClickable(true);
                    nextStepButton.setBackgroundResource(R.drawable.vector_oval_cancellation_account_btn);
                } else {
                    enteredCode = 0;
                    nextStepButton.setClickable(false);
                    nextStepButton.setBackgroundResource(R.drawable.vector_oval_cancellation_grey_btn);
                }
            }
        });

        // When ListenerHolder reports true, the login status is stored as 1 and MainActivity is
        // opened with extra flag 0. CLEAR_TOP plus SINGLE_TOP removes activities above an existing
        // MainActivity and reuses that instance. The start is skipped if nothing resolves the
        // intent, and an ActivityNotFoundException is ignored. A false report does nothing.
        ListenerHolder.getInstance().setPrimaryListener(new ListenerHolder.OnPrimaryStateListener() {
            @Override
            public void onPrimaryState(boolean isPrimary) {
                if (isPrimary) {
                    UserPreferences.setLoginStatus(1);
                    Intent main = new Intent(CancelAccountTwoActivity.this, MainActivity.class);
                    main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    main.putExtra("flag", 0);
                    if (getPackageManager().resolveActivity(main, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivity(main);

                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }
            }
        });

    }

    /**
     * 判断手指点击的空间是否不是EditText
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Only a focused EditText can count as touched outside. Any other view, or null, returns
        // false, so the keyboard is left alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            // getLocationInWindow gives window coordinates, which are compared with the event's x
            // and y as dispatched to the activity. The bounds are exclusive: for a box at left 40
            // with width 600, x of 40 or 640 counts as outside, while anything strictly between
            // them counts as inside.
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //点击事件不在EditText范围内时返回true
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;

    }

    /**
     * 发送手机验证码
     */
    private void sendVerificationCode() {
        // Without a network the user sees a toast and no SMS is sent. onClick also skips the
        // countdown in this case, so the label stays clickable.
        if (!networkConnected) {
            Toast.makeText(getApplicationContext(), getString(R.string.no_networkconnection_toast), Toast.LENGTH_LONG).show();
            return;
        }

        try {
            Toast.makeText(getApplicationContext(), getString(R.string.send_verification_code_toast), Toast.LENGTH_LONG).show();
            // verifyCode is copied from smsSender after sendSms returns. If sendSms throws, the
            // exception is printed and verifyCode keeps its previous value.
            smsSender.sendSms(this, phoneNumber);
            verifyCode = smsSender.verifyCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送倒计时
     */
    private void startCountdown() {
        // Same tick chain as step one, but counting from 60. The first decrement runs on a new
        // thread, then one per second runs on countdownHandler's thread until 1→0 sends message 0.
        Runnable countdownRunnable = new Runnable() {
            @Override
            public void run() {
                countdownSeconds--;
                if (countdownSeconds <= 0) {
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
     * 隐藏虚拟键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token skips the call.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 点击非输入框、可输入控件，隐藏虚拟键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined, and the event is always passed on to super, so the tap
        // still reaches its target after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            //就隐藏软键盘
            if (isTouchOutsideEditText(v, ev)) {     //判断手指点击的空间是否不是EditText
                hideKeyboard(v.getWindowToken());
                v.clearFocus();  //隐藏键盘的同时，让输入框失去焦点
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back_to_pre:
                finish();
                break;
            case R.id.text_send_code:
                // The countdown starts only when the network is connected, but
                // sendVerificationCode is called either way so it can show the no-network toast.
                if (networkConnected) {
                    startCountdown();
                }
                sendVerificationCode();
                break;
            case R.id.button_next_step:

                // The label shows the send text again after a countdown ends, so a press at that
                // point means the code has expired. Both sides of the comparison come from the
                // same string resource.
                if (sendCodeTextView.getText().toString().equals(this.getString(R.string.send_verification_code))) {
                    Toast.makeText(this, getString(R.string.countdown_timeout_error), Toast.LENGTH_SHORT).show();
                } else {

                    //校验输入的验证码正确性
                    if (enteredCode != verifyCode) {
                        // A mismatch shows a toast and keeps the user on this screen; a match
                        // opens AccountDeletionDialog.
                        Toast.makeText(getApplicationContext(), getString(R.string.wrong_verification_code), Toast.LENGTH_LONG).show();
                    } else {

                        //弹出注销对话框
                        deletionDialog = new AccountDeletionDialog();
                        if (getSupportFragmentManager() != null)
                            deletionDialog.show(getSupportFragmentManager(), "AccountDeletionDialog");
                    }
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(R.color.theme_toolbar_background));
            // As in step one, this call replaces the flags set three lines above, leaving
            // layout-fullscreen with a light status bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_cancel_account_two);

        // 绑定视图到ButterKnife
        ButterKnife.bind(this);

        // Both values must be set before initViews, which calls phoneNumber.equals and whose click
        // paths read networkConnected.
        phoneNumber = UserPreferences.getPhoneNumber();
        networkConnected = SQLiteHelper.getInstance(this).isNetworkConnected(this);
        initViews();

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

    @Override
    protected void onDestroy() {
        // Drops the queued tick messages and the re-posted Runnable, so no countdown keeps
        // restyling views after the activity is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
