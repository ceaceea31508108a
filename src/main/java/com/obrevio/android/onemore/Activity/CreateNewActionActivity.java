/*
 * Offers four action kinds and opens CreateNewActionDetialTwoActivity with a numeric kind in the
 * "create_action" extra. onCreate reads whether the screen came from the add-action flow before
 * any click can happen, then registers a finish listener on the AppDataManager singleton, which
 * onDestroy clears again. The chooser stays open underneath while the detail screen runs.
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
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

/**
 * 选择动作类型: first step of creating a custom action. The chosen kind opens the detail screen
 * with "create_action" 1 (exercise), 2 (strength), 3 (yoga) or 4 (pilates). When AddActionActivity
 * opened this screen ("add_action" 788) the codes are 11 to 44, which make the detail screen also
 * hand the new action to AddActionActivity. This screen closes when the detail screen finishes.
 */
@Instrumented
public class CreateNewActionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Value of the "add_action" extra that switches on the multiplied kind codes; any other value,
     * or no extra at all (read as 0), keeps the plain codes.
     */
    private static final int FROM_ADD_ACTION = 788;
    private ImageView backButton;
    private RelativeLayout exerciseLayout, strengthLayout, yogaLayout, pilatesLayout;
    /**
     * Set once in onCreate and read by openDetail on every click.
     */
    private boolean fromAddAction;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_imageView);
        backButton.setOnClickListener(this);
        exerciseLayout = (RelativeLayout) findViewById(R.id.create_exercise_layout);
        exerciseLayout.setOnClickListener(this);
        strengthLayout = (RelativeLayout) findViewById(R.id.create_strength_layout);
        strengthLayout.setOnClickListener(this);
        yogaLayout = (RelativeLayout) findViewById(R.id.create_yoga_layout);
        yogaLayout.setOnClickListener(this);
        pilatesLayout = (RelativeLayout) findViewById(R.id.create_pilates_layout);
        pilatesLayout.setOnClickListener(this);
    }

    /**
     * Multiplying by 11 turns kind 1 into 11 and kind 4 into 44, so the plain code appears as a
     * repeated digit. The activity is started only if the package manager resolves the intent;
     * otherwise the tap does nothing.
     */
    private void openDetail(int type) {
        Intent intent = new Intent(CreateNewActionActivity.this, CreateNewActionDetialTwoActivity.class);
        intent.putExtra("create_action", fromAddAction ? type * 11 : type);
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            // The catch covers a start that fails even though resolution succeeded, leaving this
            // screen as it was.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // nothing to open; stay on this screen
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each kind layout maps to a fixed code from 1 to 4; the multiplication for the add-action
        // flow happens in openDetail.
        switch (view.getId()) {
            case R.id.back_imageView:
                finish();
                break;
            case R.id.create_exercise_layout:
                openDetail(1);
                break;
            case R.id.create_strength_layout:
                openDetail(2);
                break;
            case R.id.create_yoga_layout:
                openDetail(3);
                break;
            case R.id.create_pilates_layout:
                openDetail(4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_create_newaction);
        // Read before initViews, so the flag is fixed before any click handler can call
        // openDetail.
        fromAddAction = getIntent().getIntExtra("add_action", 0) == FROM_ADD_ACTION;
        initViews();
        // The detail screens call this after a successful save, so the chooser closes with them.
        AppDataManager.getInstance().setActionFinishListener(new AppDataManager.ActionFinishListener() {
            @Override
            public void onFinish() {
                finish();
            }
        });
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
        // Clearing the listener on destroy keeps the shared manager from calling finish on, or
        // referring to, this destroyed instance.
        AppDataManager.getInstance().setActionFinishListener(null);
        super.onDestroy();
    }
}
