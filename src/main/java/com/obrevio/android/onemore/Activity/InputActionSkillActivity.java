/*
 * Collects skill text and, on save, passes it trimmed to whichever string listener is registered
 * in CallbackRegistry, then closes. The views come from ButterKnife bindings made in onCreate
 * after the layout is set, and the unbinder from that call is released in onDestroy.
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
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 动作要点: text input for the skill notes of a custom action. Saving hands the text to the string
 * listener that CreateCustomizeActionActivity registers; an empty text resets its label there.
 */
@Instrumented
public class InputActionSkillActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * ButterKnife fills these fields during bind, which is why they are not private; they are null
     * before that call.
     */
    @BindView(R.id.back_to_pre_image)
    ImageView backToPreImage;
    @BindView(R.id.action_skill_edit_text)
    EditText actionSkillEditText;
    @BindView(R.id.save_action_skill_text)
    TextView saveActionSkillText;
    private Unbinder unbinder;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_to_pre_image:
                finish();
                break;
            case R.id.save_action_skill_text:
                CallbackRegistry.OnStringListener stringListener = CallbackRegistry.getInstance().getStringListener();
                if (stringListener != null) {
                    // With no listener registered the text is dropped, yet the screen still
                    // closes.
                    stringListener.onString(actionSkillEditText.getText().toString().trim());
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // This screen makes a single setSystemUiVisibility call, for light status bar and
        // fullscreen layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_input_action_skill);
        // Has to follow setContentView because the bindings look the views up in the inflated
        // layout; the click listeners are set right after, once the fields are filled.
        unbinder = ButterKnife.bind(this);
        backToPreImage.setOnClickListener(this);
        saveActionSkillText.setOnClickListener(this);
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder comes from bind in onCreate, so it is set here whenever onCreate completed.
        unbinder.unbind();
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
