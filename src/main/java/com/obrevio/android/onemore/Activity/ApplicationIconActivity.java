/*
 * Switches the app's launcher icon by leaving one of four launcher components enabled and
 * disabling the other three through PackageManager. A tap on an option updates the preview image
 * and check marks, stores the choice code in UserPreferences, and then calls the matching enable
 * method. Each enable method ends by killing the background processes of home-screen apps. On
 * creation, the stored code decides which preview and check mark to show, so the screen reflects
 * the last choice. The lifecycle methods wrap their super calls in AppInstrumentation begin and
 * end calls for tracing.
 */
package com.obrevio.android.onemore.Activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.util.List;

/**
 * Lets the user pick one of four launcher icons. Each icon is a launcher component:
 * SplashActivity, RoundActivity, SteadyBlueActivity or DarkNightActivity. The choice is stored in
 * UserPreferences as a code from 1 to 4.
 */
@Instrumented
public class ApplicationIconActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * backButton finishes the screen, and iconPreview shows the drawable for the current choice.
     */
    private ImageView backButton, iconPreview;
    /**
     * Check marks: each branch of initViews and onClick makes one of these VISIBLE and the other
     * three GONE.
     */
    private ImageView checkMain, checkRound, checkSteadyBlue, checkDarkNight;
    /**
     * Tappable options; all four are wired to onClick, which tells them apart by view id.
     */
    private ImageView optionMain, optionRound, optionSteadyBlue, optionDarkNight;


    /**
     * Makes SplashActivity the only enabled launcher component: the three other components are
     * disabled first, and SplashActivity is enabled last. Each ComponentName class name is
     * getPackageName() plus a suffix, so a component is found only when its declared class name
     * equals that string. SplashActivity sits under .Activity, while the other three sit at the
     * package root.
     */
    private void enableMainIcon(String activityName) {
        PackageManager pm = getPackageManager();
        // enable main
        ComponentName steadyBlue = new ComponentName(this, getPackageName() + ".SteadyBlueActivity");
        // DONT_KILL_APP keeps this app's own process alive while its component state changes, so
        // this screen stays open after the switch.
        pm.setComponentEnabledSetting(steadyBlue,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        ComponentName darkNight = new ComponentName(this, getPackageName() + ".DarkNightActivity");
        pm.setComponentEnabledSetting(darkNight,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        ComponentName round = new ComponentName(this, getPackageName() + ".RoundActivity");
        pm.setComponentEnabledSetting(round,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        ComponentName main = new ComponentName(this, getPackageName() + ".Activity.SplashActivity");
        pm.setComponentEnabledSetting(main,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        // Runs only after all four state changes, so home apps are stopped once the new enabled
        // set is already in place.
        killLauncherProcesses(pm);
    }

    /**
     * Same pattern as enableMainIcon, with SteadyBlueActivity as the one component enabled last,
     * after the other three are disabled.
     */
    private void enableSteadyBlueIcon(String activityName) {
        PackageManager pm = getPackageManager();
        ComponentName main = new ComponentName(this, getPackageName() + ".Activity.SplashActivity");
        pm.setComponentEnabledSetting(main,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        ComponentName round = new ComponentName(this, getPackageName() + ".RoundActivity");
        pm.setComponentEnabledSetting(round,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        ComponentName darkNight = new ComponentName(this, getPackageName() + ".DarkNightActivity");
        pm.setComponentEnabledSetting(darkNight,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        ComponentName steadyBlue = new ComponentName(this, getPackageName() + ".SteadyBlueActivity");
        pm.setComponentEnabledSetting(steadyBlue,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        killLauncherProcesses(pm);
   }

    /**
     * Must run after setContentView, because every findViewById reads the inflated layout; it
     * draws the stored choice before wiring taps.
     */
    private void initViews() {

        backButton = findViewById(R.id.back_layout);
        iconPreview = findViewById(R.id.icon_preview);
        checkMain = findViewById(R.id.check_main);
        checkRound = findViewById(R.id.check_round);
        checkSteadyBlue = findViewById(R.id.check_steady_blue);
        checkDarkNight = findViewById(R.id.check_dark_night);
        optionMain = findViewById(R.id.option_main);
        optionRound = findViewById(R.id.option_round);
        optionSteadyBlue = findViewById(R.id.option_steady_blue);
        optionDarkNight = findViewById(R.id.option_dark_night);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The stored code is compared as a long: 1 main, 2 round, 3 steady blue, 4 dark night. A
        // value outside 1 to 4 matches no branch, so the preview and check marks keep whatever the
        // layout declares.
        if (UserPreferences.getApplicationIcon() ==1L) {
            iconPreview.setBackground(getResources().getDrawable(R.drawable.app_main));
            checkMain.setVisibility(View.VISIBLE);
            checkRound.setVisibility(View.GONE);
            checkSteadyBlue.setVisibility(View.GONE);
            checkDarkNight.setVisibility(View.GONE);
        }else if (UserPreferences.getApplicationIcon() ==2L) {
            iconPreview.setBackground(getResources().getDrawable(R.drawable.app_round));
            checkMain.setVisibility(View.GONE);
            checkRound.setVisibility(View.VISIBLE);
            checkSteadyBlue.setVisibility(View.GONE);
            checkDarkNight.setVisibility(View.GONE);
        }else if (UserPreferences.getApplicationIcon() ==3L) {
            iconPreview.setBackground(getResources().getDrawable(R.drawable.app_blue));
            checkMain.setVisibility(View.GONE);
            checkRound.setVisibility(View.GONE);
            checkSteadyBlue.setVisibility(View.VISIBLE);
            checkDarkNight.setVisibility(View.GONE);
        }else if (UserPreferences.getApplicationIcon() ==4L) {
            iconPreview.setBackground(getResources().getDrawable(R.drawable.app_night));
            checkMain.setVisibility(View.GONE);
            checkRound.setVisibility(View.GONE);
            checkSteadyBlue.setVisibility(View.GONE);
            checkDarkNight.setVisibility(View.VISIBLE);
        }

        // Options are wired after the initial state is drawn, and all four share this activity's
        // onClick.
        optionMain.setOnClickListener(this);
        optionRound.setOnClickListener(this);
        optionSteadyBlue.setOnClickListener(this);
        optionDarkNight.setOnClickListener(this);
    }

    /**
     * Same pattern with RoundActivity left as the only enabled component.
     */
    private void enableRoundIcon(String activityName) {
        PackageManager pm = getPackageManager();
        ComponentName main = new ComponentName(this, getPackageName() + ".Activity.SplashActivity");
        pm.setComponentEnabledSetting(main,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        ComponentName steadyBlue = new ComponentName(this, getPackageName() + ".SteadyBlueActivity");
        pm.setComponentEnabledSetting(steadyBlue,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        ComponentName darkNight = new ComponentName(this, getPackageName() + ".DarkNightActivity");
        pm.setComponentEnabledSetting(darkNight,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        ComponentName round = new ComponentName(this, getPackageName() + ".RoundActivity");
        pm.setComponentEnabledSetting(round,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        killLauncherProcesses(pm);
    }


    /**
     * Same pattern with DarkNightActivity left as the only enabled component.
     */
    private void enableDarkNightIcon(String activityName) {
        PackageManager pm = getPackageManager();
        ComponentName main = new ComponentName(this, getPackageName() + ".Activity.SplashActivity");
        pm.setComponentEnabledSetting(main,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        ComponentName round = new ComponentName(this, getPackageName() + ".RoundActivity");
        pm.setComponentEnabledSetting(round,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        ComponentName steadyBlue = new ComponentName(this, getPackageName() + ".SteadyBlueActivity");
        pm.setComponentEnabledSetting(steadyBlue,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        ComponentName darkNight = new ComponentName(this, getPackageName() + ".DarkNightActivity");
        pm.setComponentEnabledSetting(darkNight,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        killLauncherProcesses(pm);
    }

    /**
     * Each case redraws the preview and check marks, stores the new code, then switches the
     * enabled component. The stored code is what initViews reads on the next visit, so it must
     * match the component enabled in the same case.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId() ){

            case R.id.option_main:
                iconPreview.setBackground(getResources().getDrawable(R.drawable.app_main));
                checkMain.setVisibility(View.VISIBLE);
                checkRound.setVisibility(View.GONE);
                checkSteadyBlue.setVisibility(View.GONE);
                checkDarkNight.setVisibility(View.GONE);
                UserPreferences.setApplicationIcon(1);
                enableMainIcon("com.obrevio.android.onemore.Activity.MainActivity");
                break;
            case R.id.option_round:
                iconPreview.setBackground(getResources().getDrawable(R.drawable.app_round));
                checkMain.setVisibility(View.GONE);
                checkRound.setVisibility(View.VISIBLE);
                checkSteadyBlue.setVisibility(View.GONE);
                checkDarkNight.setVisibility(View.GONE);
                // Example: tapping the round option stores 2, so on the next visit initViews takes
                // its 2L branch and shows app_round with only checkRound visible.
                UserPreferences.setApplicationIcon(2);
                enableRoundIcon("com.obrevio.android.onemore.RoundActivity");
                break;
            case R.id.option_steady_blue:
                iconPreview.setBackground(getResources().getDrawable(R.drawable.app_blue));
                checkMain.setVisibility(View.GONE);
                checkRound.setVisibility(View.GONE);
                checkSteadyBlue.setVisibility(View.VISIBLE);
                checkDarkNight.setVisibility(View.GONE);
                UserPreferences.setApplicationIcon(3);
                enableSteadyBlueIcon("com.obrevio.android.onemore.SteadyBlueActivity");
                break;
            case R.id.option_dark_night:
                iconPreview.setBackground(getResources().getDrawable(R.drawable.app_night));
                checkMain.setVisibility(View.GONE);
                checkRound.setVisibility(View.GONE);
                checkSteadyBlue.setVisibility(View.GONE);
                checkDarkNight.setVisibility(View.VISIBLE);
                UserPreferences.setApplicationIcon(4);
                enableDarkNightIcon("com.obrevio.android.onemore.DarkNightActivity");
                break;

        }

    }

    /**
     * Tracing starts before super.onCreate, and onActivityCreateEnd runs after initViews, so the
     * traced span covers layout inflation and view setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // Window styling is applied only on API 23 and up: translucent bars are cleared, and the
        // window draws the status bar background itself, painted white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorWhite));
            // setSystemUiVisibility replaces the whole flag set, so this call's flags, full-screen
            // layout with dark icons on the light bar, are the ones that remain.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.activity_application_icon);
        initViews();
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Finds every activity that answers a HOME intent with the DEFAULT category and asks
     * ActivityManager to kill the background processes of its package. killBackgroundProcesses
     * needs the KILL_BACKGROUND_PROCESSES permission and does not stop a process in the
     * foreground.
     */
    public  void  killLauncherProcesses(PackageManager packageManager) {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // 查找所有的launcher activities的包名
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Flags 0 adds no extra match filtering; an empty result list makes the loop below do
        // nothing.
        List<ResolveInfo> launcherResolveInfos = packageManager.queryIntentActivities(intent, 0);

        for (ResolveInfo resolveInfo : launcherResolveInfos) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;

            // 使用ActivityManager杀死对应进程
            if(activityInfo!=null){
                // Entries whose activityInfo is null are skipped; for the rest only the package
                // name is used, so every background process of that package is targeted.
                activityManager.killBackgroundProcesses(activityInfo.packageName);
            }
        }
    }

    /**
     * Each lifecycle override brackets its super call with an instrumentation begin and end call,
     * so that phase is timed.
     */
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
