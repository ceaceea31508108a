/*
 * Edits the user's nickname and shows a live count in the form "n/10". On save, it stores the name
 * locally and, when online, sends a URL-encoded copy with a GMT+08 timestamp to the database on a
 * background thread. The caller receives result code 2 with the name under the extra "nick". The
 * save label is clickable and uses rounded_button only while the field has text; when the field is
 * empty it is unclickable and uses rounded_button2. The clear button shows only when the field has
 * text and empties it.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@Instrumented
public class ModifyNicknameActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backImageView;
    private TextView saveTextView;
    private EditText nicknameEditText;
    private Button clearButton;
    private TextView countTextView;
    /**
     * encodeName holds the URL-encoded nickname built on save; the background database update
     * reads it.
     */
    private String mSelectedTime, encodeName;

    @SuppressLint("ResourceAsColor")
    private void initViews() {
        backImageView = (ImageView) findViewById(R.id.back_imageView);
        backImageView.setOnClickListener(this);

        saveTextView = (TextView) findViewById(R.id.save_textView);
        saveTextView.setOnClickListener(this);
        // Must follow setOnClickListener, which makes a view clickable. Reversing the order would
        // leave save clickable on an empty field.
        saveTextView.setClickable(false);

        nicknameEditText = (EditText) findViewById(R.id.edit_nickname);

        clearButton = (Button) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);
        // 根据初始文本显示或隐藏清除图标
        if (TextUtils.isEmpty(nicknameEditText.getText().toString())) {
            clearButton.setVisibility(View.GONE);
        }

        countTextView = (TextView) findViewById(R.id.count_names);
        nicknameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @SuppressLint({"ResourceAsColor", "SetTextI18n", "UseCompatLoadingForDrawables"})
            @Override
            public void afterTextChanged(Editable s) {
                // Counts the current length: "Alex" shows "4/10". The 10 appears only in this
                // label text.
                countTextView.setText(nicknameEditText.getText().length() + "/10");
                if (s.length() > 0) {
                    saveTextView.setClickable(true);
                    clearButton.setVisibility(View.VISIBLE);
                    saveTextView.setBackground(getDrawable(R.drawable.rounded_button));
                } else {
                    saveTextView.setClickable(false);
                    clearButton.setVisibility(View.GONE);
                    saveTextView.setBackground(getDrawable(R.drawable.rounded_button2));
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

            case R.id.clear_button:
                nicknameEditText.setText(null);
                break;

            case R.id.save_textView:
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                formatter1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                mSelectedTime = formatter1.format(new Date());

                Intent intent = new Intent(ModifyNicknameActivity.this, EditUserInfoActivity.class);
                intent.putExtra("nick", "" + nicknameEditText.getText().toString());
                try {
                    // URLEncoder turns spaces into "+", and the replace turns those into "%20": "a
                    // b" becomes "a%20b". A literal plus in the name is already "%2B", so the
                    // replace leaves it alone.
                    encodeName = URLEncoder.encode("" + nicknameEditText.getText().toString(), "UTF-8").replace("+", "%20");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Read on the main thread and captured as final for the worker thread below.
                final String onemoreId = UserPreferences.getOnemoreId();
                if (SQLiteHelper.getInstance(ModifyNicknameActivity.this).isNetworkConnected(this)) {
                    new Thread() {
                        @Override
                        public void run() {
                            // Reads the fields encodeName and mSelectedTime when the thread runs;
                            // both are set earlier in this same click.
                            DBUtil.updateUserNickName(onemoreId, encodeName, mSelectedTime);
                        }
                    }.start();
                }
                // The local copy is the raw text, not the encoded form sent to the database.
                UserPreferences.setName(nicknameEditText.getText().toString());
                UserPreferences.setUserInfoChangeTime(mSelectedTime);
                // The intent only carries the "nick" extra back to the caller as result data;
                // EditUserInfoActivity is not started here.
                setResult(2, intent);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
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
        setContentView(R.layout.activity_modify_nickname);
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
}
