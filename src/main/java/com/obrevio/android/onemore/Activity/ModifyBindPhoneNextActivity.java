/*
 * Second step of rebinding a phone number. It sends an SMS code to the number chosen on the
 * previous screen. When the typed code matches, it saves the number locally, notifies registered
 * listeners, and writes it to the database in the background. The number is read from the static
 * ModifyBindPhoneActivity.phoneEditText; it is shown with dashes in place of spaces, and the
 * dashes are removed again for sending and saving. After a send, the resend button is disabled for
 * a countdown driven by a Runnable that posts messages to a main-thread Handler. Confirm compares
 * the typed code with smsVerifier.verifyCode.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.SmsSender;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@Instrumented
public class ModifyBindPhoneNextActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backImageView;
    private TextView phoneTextView;
    private EditText codeEditText;
    private TextView confirmTextView;
    private Button sendCodeButton;
    /**
     * sendSms and the verifyCode comparison in onClick both go through this one instance, so the
     * code read on confirm belongs to the same object that did the sending.
     */
    private SmsSender smsVerifier = new SmsSender();
    // 倒计时的变量
    private int i = 60;
    /**
     * Timestamp formatted on each confirm tap. It is passed to updatePhoneNumber and stored as the
     * user-info change time.
     */
    private String mSelectedTime;

    private void initViews() {
        backImageView = (ImageView) findViewById(R.id.back_imageView);
        backImageView.setOnClickListener(this);

        confirmTextView = (TextView) findViewById(R.id.confirm_textView);
        confirmTextView.setOnClickListener(this);

        phoneTextView = (TextView) findViewById(R.id.phone_textView);
        // Requires ModifyBindPhoneActivity to have run initViews first. Example: "138 0013 8000"
        // is shown as "138-0013-8000".
        phoneTextView.setText(ModifyBindPhoneActivity.phoneEditText.getText().toString().replace(" ", "-"));

        codeEditText = (EditText) findViewById(R.id.edit_code);
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Below six characters the label is made unclickable and grey; at six or more it
                // is made clickable. Before the first edit it stays clickable from
                // setOnClickListener, and an empty code is then caught by the parse in onClick.
                if (s.length() < 6) {
                    confirmTextView.setClickable(false);
                    confirmTextView.setTextColor(getResources().getColor(R.color.color_c10));
                } else {
                    confirmTextView.setClickable(true);
                    confirmTextView.setTextColor(getResources().getColor(R.color.color_c5));
                }
            }

        });

        sendCodeButton = (Button) findViewById(R.id.next_time_button);
        sendCodeButton.setOnClickListener(this);
    }

    private void updatePhoneNumber() {
        // Removing the dashes turns the shown number back into plain digits. This runs on a
        // background thread started from onClick.
        DBUtil.updateUserPhoneNumber(UserPreferences.getOnemoreId(), phoneTextView.getText().toString().replace("-", ""), mSelectedTime);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setText(i + getString(R.string.button_resend_code2));
                    break;

                case 5:
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText(getString(R.string.button_resend_code));
                    i = 60;
                    break;
            }
        }
    };

    // 开启倒计时的操作
    public void startCountdown() {
        // The first run happens on the new thread; each later run is posted to handler and runs on
        // the main thread a second apart. Trace: i goes from 60 to 59 and message 4 shows 59, and
        // so on down to 1; the next run takes i to 0 and sends message 5.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 倒计时的逻辑
                i--;
                if (i <= 0) {
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(4);
                    handler.postDelayed(this, 1 * 1000);
                }
            }
        };
        new Thread(runnable).start();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imageView:
                finish();
                break;

            case R.id.confirm_textView:
                // Fixed to GMT+08 whatever the device time zone is, in the form year-month-day,
                // then T, then hours:minutes:seconds.
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                formatter1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                mSelectedTime = formatter1.format(new Date());
                int verCode;
                try {
                    // A non-numeric or empty code shows the prompt, and break leaves the switch.
                    // Codes compare as ints, so "012345" parses to 12345.
                    verCode = Integer.parseInt(codeEditText.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.code_input_prompt), Toast.LENGTH_SHORT).show();
                    break;
                }
                if (verCode == smsVerifier.verifyCode) {
                    // Stores the number with spaces removed, read again from the previous screen's
                    // field.
                    UserPreferences.setPhoneNumber(ModifyBindPhoneActivity.phoneEditText.getText().toString().replace(" ", ""));
                    ListenerRegistry.OnIntroListener introListener = ListenerRegistry.getInstance().getIntroListener();
                    if (introListener != null) {
                        // Masks the stored number, for example "13800138000" becomes
                        // "138****8000". substring(7) needs at least seven characters.
                        introListener.onIntro(UserPreferences.getPhoneNumber().substring(0, 3) + "****" + UserPreferences.getPhoneNumber().substring(7));
                    }
                    ListenerRegistry.OnGenderListener genderListener = ListenerRegistry.getInstance().getGenderListener();
                    if (genderListener != null) {
                        // The gender listener is also passed the number with spaces removed.
                        genderListener.onChanged(ModifyBindPhoneActivity.phoneEditText.getText().toString().replace(" ", ""));
                    }
                    UserPreferences.setUserInfoChangeTime(mSelectedTime);
                    // Local preferences are already updated at this point; the database write
                    // happens only when a connection is reported.
                    if (SQLiteHelper.getInstance(ModifyBindPhoneNextActivity.this).isNetworkConnected(this)) {
                        new Thread(ModifyBindPhoneNextActivity.this::updatePhoneNumber).start();
                    }
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.code_input_prompt), Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.next_time_button:
                try {
                    // The countdown starts only if sendSms returns without throwing. Any
                    // exception's text is shown in a toast.
                    smsVerifier.sendSms(this, phoneTextView.getText().toString().replace("-", ""));
                    startCountdown();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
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
        // Android系统5.0以上 布局延伸到状态栏并设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusbarColor));
            // <!-- 设置状态栏字体颜色 -->
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_modify_phone_next);
        initViews();
        AppInstrumentation.onActivityCreateEnd();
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

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages and posted runnables so that none of them update views
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
