/*
 * Lets the user enter a new phone number to bind, checks it, and then moves on to the
 * code-verification screen. initViews wires the back, clear and confirm views and attaches a
 * formatter to the input. When the network is up, it also fetches the registered numbers into
 * phoneList on a background thread. A text watcher shows the clear icon while there is text and
 * colours the confirm label once the number, with spaces removed, is eleven characters long.
 * onClick rejects a number that fails the mobile check, equals the stored current number, or
 * matches a registered one; otherwise it opens ModifyBindPhoneNextActivity and finishes. The typed
 * number reaches the next screen through the static phoneEditText.
 */
package com.obrevio.android.onemore.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.PhoneNumberFormatter;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ModifyBindPhoneActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static so that ModifyBindPhoneNextActivity can read the chosen number after this screen has
     * finished. It is assigned in initViews.
     */
    public static EditText phoneEditText;
    private ImageView backImageView;
    private TextView confirmTextView;
    private ImageView clearImageView;
    /**
     * Registered numbers returned by DBUtil.getUserPhone. Background threads replace the whole
     * list reference rather than filling it, and volatile lets the main-thread click handler see
     * the new reference. An empty list means the numbers are not loaded yet.
     */
    private volatile List<String> phoneList = new ArrayList<>();

    private void initViews() {
        backImageView = (ImageView) findViewById(R.id.back_imageView);
        backImageView.setOnClickListener(this);

        confirmTextView = (TextView) findViewById(R.id.next_textView);
        confirmTextView.setOnClickListener(this);

        phoneEditText = (EditText) findViewById(R.id.edit_number2);

        clearImageView = (ImageView) findViewById(R.id.clear_imageView);
        clearImageView.setOnClickListener(this);

        PhoneNumberFormatter phoneNumberFormatter = new PhoneNumberFormatter(this);
        // Every later read of the text strips spaces before checking length or equality, so
        // spacing in the field never changes a result.
        phoneNumberFormatter.attachFormatter(phoneEditText);

        // 根据初始文本显示或隐藏清除图标
        if (TextUtils.isEmpty(phoneEditText.getText().toString())) {
            clearImageView.setVisibility(View.GONE);
        }
        // The list stays empty until the background fetch assigns a new one. A confirm tap before
        // then takes the not-loaded branch in onClick.
        phoneList.clear();
        // Fetch only when a connection is reported. Offline, the list stays empty, and the confirm
        // tap shows the network error and retries there.
        if (SQLiteHelper.getInstance(ModifyBindPhoneActivity.this).isNetworkConnected(this)) {
            new Thread() {
                @Override
                public void run() {
                    // Runs off the main thread. The result becomes visible to onClick only after
                    // this assignment completes.
                    phoneList = DBUtil.getUserPhone();
                }
            }.start();
        }
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Colour only: tapping confirm always goes through the checks in onClick. Example:
                // "138 0013 8000" strips to 11 characters and gets color_c5, while "138 0013"
                // strips to 7 and gets color_c10.
                if (s.length() > 0) {
                    clearImageView.setVisibility(View.VISIBLE);
                    if (s.toString().replace(" ", "").length() == 11) {
                        confirmTextView.setTextColor(getResources().getColor(R.color.color_c5));
                    } else {
                        confirmTextView.setTextColor(getResources().getColor(R.color.color_c10));
                    }
                } else {
                    clearImageView.setVisibility(View.GONE);
                    confirmTextView.setTextColor(getResources().getColor(R.color.color_c10));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Repeats the rule in onTextChanged, so the icon and colour match the final text
                // whichever callback runs last.
                if (s.length() > 0) {
                    clearImageView.setVisibility(View.VISIBLE);
                    if (s.toString().replace(" ", "").length() == 11) {
                        confirmTextView.setTextColor(getResources().getColor(R.color.color_c5));
                    } else {
                        confirmTextView.setTextColor(getResources().getColor(R.color.color_c10));
                    }
                } else {
                    clearImageView.setVisibility(View.GONE);
                    confirmTextView.setTextColor(getResources().getColor(R.color.color_c10));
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
                // Setting the text to null fires the watcher, which hides the clear icon and
                // resets the confirm colour.
                phoneEditText.setText(null);
                break;

            case R.id.next_textView:
                // First gate: the mobile check runs on the number with spaces removed. An empty
                // field also reaches this check.
                if (!MethodCollectionUtil.isMobile(phoneEditText.getText().toString().replace(" ", ""))) {
                    Toast toast = Toast.makeText(ModifyBindPhoneActivity.this,
                            getString(R.string.input_right_phone), Toast.LENGTH_SHORT);
                    // Set the position of the Toast to show in center top
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                } else if (phoneEditText.getText().toString().replace(" ", "").equals(UserPreferences.getPhoneNumber())) {
                    Toast toast = Toast.makeText(ModifyBindPhoneActivity.this,
                            getString(R.string.input_new_phone), Toast.LENGTH_SHORT);
                    // Set the position of the Toast to show in center top
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                } else {
                    // Third gate, duplicates, runs only once the registered list has loaded;
                    // otherwise the else branch reports a network error.
                    if (phoneList.size() > 0) {
                        int errorTimes = 0;
                        // Both sides are compared with spaces removed. Any match raises errorTimes
                        // and blocks moving on.
                        for (int i = 0; i < phoneList.size(); i++) {
                            if (phoneEditText.getText().toString().replace(" ", "").equals(phoneList.get(i).replace(" ", ""))) {
                                errorTimes++;
                                Toast toast = Toast.makeText(ModifyBindPhoneActivity.this,
                                        getString(R.string.phone_already_exists), Toast.LENGTH_SHORT);
                                // Set the position of the Toast to show in center top
                                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                                toast.show();
                            }
                        }
                        if (errorTimes == 0) {
                            Intent intent = new Intent(ModifyBindPhoneActivity.this, ModifyBindPhoneNextActivity.class);
                            PackageManager pm = getPackageManager();
                            // The next screen is started only if the intent resolves, and a start
                            // failure is ignored. In both cases this screen still finishes below.
                            if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                }
                            }
                            // Finishing leaves the static phoneEditText set, which the next screen
                            // reads in its initViews.
                            finish();
                        }
                    } else {
                        // The registered phones are not loaded (offline or still loading): say so,
                        // and load them again for the next tap.
                        Toast.makeText(ModifyBindPhoneActivity.this, getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                        // Retries the fetch so that a later tap may find the list loaded.
                        if (SQLiteHelper.getInstance(ModifyBindPhoneActivity.this).isNetworkConnected(this)) {
                            new Thread(() -> phoneList = DBUtil.getUserPhone()).start();
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts the activity trace before super.onCreate; onActivityCreateEnd closes it after
        // initViews.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // Android系统5.0以上 布局延伸到状态栏并设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These flags are replaced by the later setSystemUiVisibility call in this block. That
            // call leaves only layout-fullscreen and light status-bar icons in effect.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusbarColor));
            // <!-- 设置状态栏字体颜色 -->
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The layout must be set before initViews, because every findViewById there depends on it.
        setContentView(R.layout.activity_modify_phone);
        initViews();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override brackets the super call with matching begin and end
        // instrumentation hooks.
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
