/*
 * Loads the stored introduction into an input with a live length counter and, on save, writes the
 * text and a fresh change time to the preferences before returning it to the caller. The watcher
 * is attached before the stored text is set, so the counter is already correct when the screen
 * opens. Back closes without storing anything or setting a result.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 个人简介: edits the user's introduction. It is stored in the preferences with a new user-info
 * change time, so the next sync uploads it, and handed back to EditUserInfoActivity with result
 * code 3 under the "brief" extra.
 */
@Instrumented
public class BriefIntroductionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Used only in the counter label, e.g. 12 characters shows "12/30"; the counter code itself
     * does not cut the input at this length.
     */
    private static final int MAX_LENGTH = 30;
    private ImageView backImageView;
    private TextView saveTextView;
    private EditText introductionEditText;
    private TextView countTextView;

    @SuppressLint("SetTextI18n")
    private void initViews() {
        backImageView = (ImageView) findViewById(R.id.back_imageView);
        backImageView.setOnClickListener(this);

        saveTextView = (TextView) findViewById(R.id.SaveIntroductionText);
        saveTextView.setOnClickListener(this);

        countTextView = (TextView) findViewById(R.id.SettingBriefIntroductionTextView);
        introductionEditText = (EditText) findViewById(R.id.SettingBriefIntroduction);
        introductionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                countTextView.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        String introduction = UserPreferences.getIntroduction();
        // A missing introduction becomes an empty field, giving "0/30".
        introductionEditText.setText(introduction != null ? introduction : "");
        countTextView.setText(introductionEditText.getText().length() + "/" + MAX_LENGTH);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imageView:
                finish();
                break;

            case R.id.SaveIntroductionText:
                // The change time is formatted in GMT+08 as yyyy-MM-dd'T'HH:mm:ss whatever the
                // device zone is, the same way the bind-phone screen stamps it.
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                formatter1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String changeTime = formatter1.format(new Date());
                // Stored as typed, without trimming; an empty text is saved and returned too.
                String brief = introductionEditText.getText().toString();
                UserPreferences.setIntroduction(brief);
                // Both preference writes happen before finish, so the caller sees the new text in
                // the preferences as well as in the result.
                UserPreferences.setUserInfoChangeTime(changeTime);
                Intent intent = new Intent();
                intent.putExtra("brief", brief);
                // The caller's result handling has to match code 3; the extra carries the same
                // text that was just stored.
                setResult(3, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window styling runs before setContentView, and initViews runs after it because it looks
        // up the inflated views.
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
        setContentView(R.layout.activity_brief_introduction);
        initViews();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onRestart() {
        // Instrumentation begin and end calls bracket each lifecycle super call.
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
