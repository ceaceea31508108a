/*
 * Lets the user type a name for an action and hands it back to the action creation screen.
 * initViews wires the back, clear and save controls, plus a TextWatcher that runs after every
 * edit. The watcher keeps the save button's colour and clickability, the clear button's visibility
 * and the character counter in line with whether the field is empty, and it stores the current
 * text in nameText. Tapping save closes this screen and writes nameText into
 * CreateNewActionDetialActivity's static name view.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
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
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

/**
 * 动作名称
 */
@Instrumented
public class ActionNameActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView backButton,clearButton;
    private EditText nameEditText;
    private TextView saveButton,countText;
    /**
     * Holds the last non-empty text of the field. Clearing the field leaves it unchanged, but save
     * is made unclickable at the same time.
     */
    private String nameText;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_name_view);
        backButton.setOnClickListener(this);

        saveButton =  findViewById(R.id.tv_save);

        clearButton = (ImageView) findViewById(R.id.iv_clear);
        // Hidden at start; afterTextChanged shows it once the field has text.
        clearButton.setVisibility(View.GONE);

        clearButton.setOnClickListener(view -> {
            clearInput(view);
        });
        saveButton.setOnClickListener(this);

        countText = findViewById(R.id.count_text);
        nameEditText = (EditText) findViewById(R.id.action_name_edit);
        nameText=nameEditText.getText().toString();
        // setOnClickListener above makes the view clickable, so this line runs afterwards to
        // switch save off again when the field starts empty.
        saveButton.setClickable(nameText.length()>0);

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0){
                    saveButton.setTextColor(getResources().getColor(R.color.color_33aa7a));
                    saveButton.setClickable(true);
                    clearButton.setVisibility(View.VISIBLE);
                    // Shows the current length out of 10, so 4 characters read "4/10".
                    countText.setText(s.length()+"/10");
                    nameText=nameEditText.getText().toString();
                }else {
                    saveButton.setTextColor(getResources().getColor(R.color.color_cccccc));
                    clearButton.setVisibility(View.GONE);
                    saveButton.setClickable(false);
                    countText.setText("0/10");
                }
            }
        });
    }

    private void clearInput(View view) {
        // Setting null text triggers afterTextChanged with empty text, which hides this button,
        // greys and disables save, and resets the counter to "0/10".
        nameEditText.setText(null);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_name_view:
                finish();
                break;
            case R.id.tv_save:
                // finish only schedules the close, so the next line still runs. That line needs
                // CreateNewActionDetialActivity.nameView to be non-null, since it writes to that
                // screen's static view.
                finish();
                CreateNewActionDetialActivity.nameView.setText(nameText);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Setting a white status bar with dark icons needs API 23, so older devices keep the
        // theme's default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_action_name);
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
