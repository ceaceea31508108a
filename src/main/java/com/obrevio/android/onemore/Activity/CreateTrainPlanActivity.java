/*
 * Shows two plan kinds and starts the matching editor through openEditor, with no extras on the
 * intent. The chooser finishes only after the editor has started, so back from the editor returns
 * to the screen below the chooser rather than to it.
 */
package com.obrevio.android.onemore.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

/**
 * 创建计划: lets the user pick the kind of plan to create, a regular strength plan or a HIIT plan,
 * and opens its editor without an "Enter_Way", so the editor reports the new plan as created.
 */
@Instrumented
public class CreateTrainPlanActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;
    private RelativeLayout regularLayout;
    private RelativeLayout hiitLayout;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_imageView);
        backButton.setOnClickListener(this);
        regularLayout = (RelativeLayout) findViewById(R.id.create_con_train_relativeLayout);
        regularLayout.setOnClickListener(this);
        hiitLayout = (RelativeLayout) findViewById(R.id.create_hiit_relativeLayout);
        hiitLayout.setOnClickListener(this);
    }

    /**
     * The editor class comes from the click; the intent is started only when it resolves, and
     * finish runs only if startActivity returned without throwing.
     */
    private void openEditor(Class<?> editor) {
        Intent intent = new Intent(CreateTrainPlanActivity.this, editor);
        // resolveActivity with MATCH_DEFAULT_ONLY checks that the explicit intent reaches a
        // declared activity before trying to start it.
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                startActivity(intent);
                // Finishing after a successful start takes this chooser off the back stack.
                finish();
            } catch (ActivityNotFoundException ignored) {
                // nothing to open; stay on this screen
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back only closes; the two layouts differ only in the editor class they pass.
        switch (view.getId()) {
            case R.id.back_imageView:
                finish();
                break;
            case R.id.create_con_train_relativeLayout:
                openEditor(CreateRegularTrainingActivity.class);
                break;
            case R.id.create_hiit_relativeLayout:
                openEditor(CreateHiitTrainingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate and create-end follows initViews, so the trace
        // covers the whole setup.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The status bar turns white with dark icons; the second setSystemUiVisibility call
        // replaces the first flag set rather than adding to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_create_plan);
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
