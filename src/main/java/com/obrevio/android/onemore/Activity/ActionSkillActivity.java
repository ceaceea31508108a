/*
 * Seeds an input field from the remark label held statically by the action detail screen and, on
 * save, writes the trimmed text back to that same label. Both directions check against
 * R.string.string110, so the placeholder never shows up inside the input. onCreate styles the
 * window, inflates the layout and only then calls initViews, which needs the inflated views.
 */
package com.obrevio.android.onemore.Activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
 * 动作要点: edits the remark of a new action. Like ActionNameActivity it writes the result straight
 * into the static remark view of CreateNewActionDetialActivity; an empty text puts back the
 * R.string.string110 placeholder, which that screen saves as an empty remark.
 */
@Instrumented
public class ActionSkillActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView saveButton;
    private EditText skillEditText;

    /**
     * Runs after setContentView in onCreate because each findViewById here reads the inflated
     * layout.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_imageView);
        backButton.setOnClickListener(this);
        saveButton = (TextView) findViewById(R.id.SaveActionSkillText);
        saveButton.setOnClickListener(this);
        skillEditText = (EditText) findViewById(R.id.action_skill_editText);
        // Starts from the remark already entered, unless the view still shows the placeholder.
        TextView remarkView = CreateNewActionDetialActivity.remarkView;
        // The null check covers the detail screen not having set its static view; if the label
        // still equals the placeholder text, the editor stays empty instead of showing it.
        if (remarkView != null && !remarkView.getText().toString().equals(getString(R.string.string110))) {
            skillEditText.setText(remarkView.getText());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_imageView:
                finish();
                break;
            case R.id.SaveActionSkillText:
                // Trimmed, so input made only of spaces counts as empty and brings back the
                // placeholder.
                String skill = skillEditText.getText().toString().trim();
                // finish only schedules the close; the label update below still runs in this same
                // call.
                finish();
                if (CreateNewActionDetialActivity.remarkView != null) {
                    CreateNewActionDetialActivity.remarkView.setText(skill.length() > 0 ? skill : getString(R.string.string110));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate and the create-end call comes after the views are
        // built, so the measured span covers layout and view setup.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // This flag set is replaced by the later setSystemUiVisibility call, which sets the
            // whole value rather than adding to it, so only light status bar and fullscreen layout
            // remain.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_action_skill);
        initViews();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override wraps its super call in the matching instrumentation begin and
        // end calls and adds nothing else.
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
