/*
 * Validates a typed number, sends it an SMS code and, when the typed code matches, saves and
 * publishes the number. initViews wires the inputs and, when online, loads the already-bound
 * numbers into phoneList on a worker thread. The send button checks format and duplicates against
 * that list, remembers the number in codePhone and starts a 60-second countdown driven through the
 * handler. The confirm text becomes clickable at six code characters and compares the code with
 * smsVerifier.verifyCode, so a send has to come before a confirm for a bind to succeed.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.PhoneNumberFormatter;
import com.obrevio.android.onemore.util.SmsSender;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 绑定手机号: binds a phone number to an account that has none. The number is checked against the
 * numbers already bound on the server, confirmed with an SMS code, then stored, shown on the
 * account screen through the intro listener and uploaded.
 */
@Instrumented
public class BindPhoneActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backImageView;
    private EditText phoneEditText;
    private ImageView clearImageView;
    private EditText codeEditText;
    private Button sendCodeButton;
    private TextView confirmTextView;
    /**
     * Holds verifyCode, which the confirm branch compares the typed code against after a send.
     */
    private SmsSender smsVerifier = new SmsSender();
    /**
     * Starts empty and is replaced wholesale by the worker thread in initViews; until that
     * finishes, or when offline, no number is treated as taken.
     */
    private List<String> phoneList = new ArrayList<>();
    // 倒计时的变量
    private int countdown = 60;
    /**
     * Change time stamped in the confirm branch and sent with the upload in updatePhoneNumber.
     */
    private String mSelectedTime;
    // The number the last code was sent to; only that number can be bound with the code.
    private String codePhone;

    private void initViews() {
        backImageView = (ImageView) findViewById(R.id.back_imageView);
        backImageView.setOnClickListener(this);

        phoneEditText = (EditText) findViewById(R.id.edit_number2);
        PhoneNumberFormatter phoneNumberFormatter = new PhoneNumberFormatter(this);
        // Checks read the number through enteredPhone, which removes spaces, rather than the raw
        // field text.
        phoneNumberFormatter.attachFormatter(phoneEditText);

        clearImageView = (ImageView) findViewById(R.id.clear_imageView);
        clearImageView.setOnClickListener(this);
        // Hides the clear icon at start when the field is empty; afterwards the watcher below
        // keeps it in step with the text length.
        if (TextUtils.isEmpty(phoneEditText.getText().toString())) {
            clearImageView.setVisibility(View.GONE);
        }
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearImageView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        codeEditText = (EditText) findViewById(R.id.edit_code);
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm text turns active once the six-digit code is complete.
                if (s.length() < 6) {
                    // Below six characters the confirm text is neither clickable nor highlighted;
                    // deleting a digit after completing the code disables it again.
                    confirmTextView.setClickable(false);
                    confirmTextView.setTextColor(getResources().getColor(R.color.color_c5));
                } else {
                    confirmTextView.setClickable(true);
                    confirmTextView.setTextColor(getResources().getColor(R.color.color_c10));
                }
            }
        });

        sendCodeButton = (Button) findViewById(R.id.next_time_button);
        sendCodeButton.setOnClickListener(this);

        confirmTextView = (TextView) findViewById(R.id.confirm_textView);
        confirmTextView.setOnClickListener(this);
        // Starts disabled because the code field starts empty and its watcher has not fired yet.
        confirmTextView.setClickable(false);

        // The numbers already bound are fetched once, off the UI thread, as the modify screen does.
        if (SQLiteHelper.getInstance(BindPhoneActivity.this).isNetworkConnected(this)) {
            // Fetched once per screen; offline no thread is started, which leaves phoneList empty.
            new Thread() {
                @Override
                public void run() {
                    phoneList = DBUtil.getUserPhone();
                }
            }.start();
        }
    }

    private String enteredPhone() {
        // Example: a field showing "123 4567 8901" yields "12345678901".
        return phoneEditText.getText().toString().replace(" ", "");
    }

    private void showToast(int resId) {
        Toast toast = Toast.makeText(BindPhoneActivity.this, getString(resId), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    /**
     * Linear scan over the bound numbers that skips null entries and removes spaces from each
     * stored value, so formatted and plain forms compare equal.
     */
    private boolean isPhoneTaken(String phone) {
        for (int i = 0; i < phoneList.size(); i++) {
            if (phoneList.get(i) != null && phone.equals(phoneList.get(i).replace(" ", ""))) {
                return true;
            }
        }
        return false;
    }

    private void updatePhoneNumber(String phone) {
        // Uses mSelectedTime, so it has to run after the confirm branch stamps that time; it is
        // called only from a worker thread there.
        DBUtil.updateUserPhoneNumber(UserPreferences.getOnemoreId(), phone, mSelectedTime);
    }

    /**
     * Created with the activity on the main thread, so its messages update the button on the UI
     * thread. Message 4 shows the remaining seconds and disables the button; message 5 re-enables
     * it, restores the resend label and resets countdown to 60 for the next send.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setText(countdown + getString(R.string.button_resend_code2));
                    break;
                case 5:
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText(getString(R.string.button_resend_code));
                    countdown = 60;
                    break;
            }
        }
    };

    // 开启倒计时的操作
    private void startCountdown() {
        // The first run happens at once and decrements before showing, so the button reads 59
        // first; each later run comes 1000 ms after the previous one. When a run takes countdown
        // from 1 to 0, message 5 is sent instead and no further run is posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                countdown--;
                if (countdown <= 0) {
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(4);
                    handler.postDelayed(this, 1000);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imageView:
                finish();
                break;

            case R.id.clear_imageView:
                phoneEditText.setText(null);
                break;

            case R.id.next_time_button:
                String phone = enteredPhone();
                // Format is checked before the duplicate lookup, so an invalid number gets the
                // format toast even if it is in the list.
                if (!MethodCollectionUtil.isMobile(phone)) {
                    showToast(R.string.input_right_phone);
                } else if (isPhoneTaken(phone)) {
                    showToast(R.string.phone_already_exists);
                } else {
                    // Recorded before sending, so the confirm branch binds this number and not
                    // whatever is typed later.
                    codePhone = phone;
                    // The countdown starts even when sendSms below throws, because the exception
                    // is only printed.
                    startCountdown();
                    try {
                        smsVerifier.sendSms(this, phone);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.confirm_textView:
                // The change time uses the fixed GMT+08 zone with the pattern
                // yyyy-MM-dd'T'HH:mm:ss, whatever the device zone is.
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                formatter1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                mSelectedTime = formatter1.format(new Date());
                int verCode;
                try {
                    // An empty or non-numeric field, or one too large for an int, shows the prompt
                    // and breaks out before any comparison.
                    verCode = Integer.parseInt(codeEditText.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.code_input_prompt), Toast.LENGTH_SHORT).show();
                    break;
                }
                // A code is only valid for the number that passed the checks when it was sent.
                if (codePhone != null && verCode == smsVerifier.verifyCode) {
                    final String boundPhone = codePhone;
                    UserPreferences.setPhoneNumber(boundPhone);
                    ListenerRegistry.OnIntroListener introListener = ListenerRegistry.getInstance().getIntroListener();
                    if (introListener != null) {
                        // Shows the number masked: first three characters, four stars, then
                        // everything from index 7, e.g. 12345678901 becomes 123****8901.
                        introListener.onIntro(boundPhone.substring(0, 3) + "****" + boundPhone.substring(7));
                    }
                    ListenerRegistry.OnGenderListener genderListener = ListenerRegistry.getInstance().getGenderListener();
                    if (genderListener != null) {
                        // The gender listener receives the full, unmasked number.
                        genderListener.onChanged(boundPhone);
                    }
                    UserPreferences.setUserInfoChangeTime(mSelectedTime);
                    if (SQLiteHelper.getInstance(BindPhoneActivity.this).isNetworkConnected(this)) {
                        // The upload runs only when connected; offline, the number stays in the
                        // preferences with the new change time.
                        new Thread(() -> updatePhoneNumber(boundPhone)).start();
                    }
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.code_input_prompt), Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // Android系统6.0以上 布局延伸到状态栏并设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(R.color.white));
            // <!-- 设置状态栏字体颜色 -->
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_bind_phone);
        initViews();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending countdown runnable and messages so they stop updating the button
        // once the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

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
