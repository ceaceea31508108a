/*
 * Shows and edits a group of user preferences: the unit value stored through
 * UserPreferences.setDanwei, an entry to the app icon screen, and two switches for automatic plan
 * updates and plan sharing. onCreate reads the stored unit value into textSizeSetting before
 * initViews runs. initViews sets each control from UserPreferences and attaches the listeners.
 * Each change is written to UserPreferences at once. When the network check passes, it is also
 * sent through DBUtil on a new background thread, with a timestamp in a fixed GMT+08 offset.
 * Choosing a unit in the dialog also runs whichever AppRegistry callbacks are registered.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@Instrumented
public class GeneralSettingActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView backImage;
    private RelativeLayout textSizeLayout;
    private TextView sizeValueText;
    /**
     * A new dialog is created each time it is opened. The option and dismiss handlers in onClick
     * dismiss whichever instance was shown last.
     */
    private Dialog sizeDialog;

    private Button dismissButton;
    private RelativeLayout option1Layout;
    private RelativeLayout option2Layout;

    /**
     * These are assigned only in showTextSizeDialog, so the option cases in onClick depend on the
     * dialog having been shown. That always holds, because those clicks come from views inside the
     * dialog.
     */
    private ImageView option1Check;
    private ImageView option2Check;
    /**
     * Holds "1" or "2" as read from UserPreferences.getDanwei. "1" is shown with the metric text
     * and "2" with the imperial text. Any other value leaves both the label and the dialog check
     * marks unset.
     */
    private String textSizeSetting;
    /**
     * Set on the UI thread in onClick and read later by the upload thread started just after it.
     */
    private String lastUpdateTime;

    private Switch autoUpdateSwitch;
    private String autoUpdateSetting;
    private Switch shareSwitch;
    private String shareSetting;

    /**
     * Written from the background thread in saveUserSetting, not on the UI thread.
     */
    private String lastSyncTime;

    private RelativeLayout appIconLayout;
    private ImageView themeImage;




    /**
     * Sends one switch value on a new thread so the database call runs off the UI thread. The
     * value is sent only when getLoginStatus() returns 0 and the network check passes. Otherwise
     * nothing is sent, although the caller has already saved the preference locally. Request
     * "AUTO" goes to updateUserAutoUpdate and "SHARE" to updateUserShare; any other request sends
     * nothing.
     */
    private void saveUserSetting(final String request,final String setting){
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Formats the current moment as year-month-day, a literal T, then 24-hour time,
                // read in the fixed GMT+08 offset whatever the device time zone is.
                SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                myFmt2.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                lastSyncTime = myFmt2.format(new Date());
                if (UserPreferences.getLoginStatus() == 0 &&
                        SQLiteHelper.getInstance(GeneralSettingActivity.this).isNetworkConnected(GeneralSettingActivity.this)) {
                    if (request.equals("AUTO")) {
                        DBUtil.updateUserAutoUpdate(UserPreferences.getUuid(),setting,lastSyncTime);
                    } else if (request.equals("SHARE")) {
                        DBUtil.updateUserShare(UserPreferences.getUuid(),setting,lastSyncTime);
                    }
                }
            }
        }.start();

    }

    /**
     * Requires setContentView to have run and textSizeSetting to be non-null, because it calls
     * equals on it. Every control gets its initial state from UserPreferences before any listener
     * is attached.
     */
    @SuppressLint({"ClickableViewAccessibility","ObsoleteSdkInt","WrongViewCast"})
    private void initViews(){
        backImage = (ImageView)findViewById(R.id.general_back_image);
        backImage.setOnClickListener(this);
        textSizeLayout = (RelativeLayout) findViewById(R.id.text_size_layout);
        textSizeLayout.setOnClickListener(this);

        appIconLayout = (RelativeLayout) findViewById(R.id.application_icon_layout);
        appIconLayout.setOnClickListener(this);

        themeImage = (ImageView)findViewById(R.id.appicon_theme_image);
        // Icon values 1 to 4 each pick one preview image. Any other value leaves the image as the
        // layout defines it.
        if (UserPreferences.getApplicationIcon() == 1) {
            themeImage.setBackgroundResource(R.mipmap.general_2_appicon);
        } else if (UserPreferences.getApplicationIcon() == 2) {
            themeImage.setBackgroundResource(R.mipmap.general_appicon);
        }else if (UserPreferences.getApplicationIcon() == 3) {
            themeImage.setBackgroundResource(R.mipmap.general_latest_appicon);
        } else if (UserPreferences.getApplicationIcon() == 4) {
            themeImage.setBackgroundResource(R.mipmap.general_3_appicon);
        }
        sizeValueText = (TextView)findViewById(R.id.text_size_value_text);
        if (textSizeSetting.equals("1")) {
            sizeValueText.setText(R.string.metric_text);
        } else if (textSizeSetting.equals("2")) {
            sizeValueText.setText(R.string.imperial_text);
        }

        autoUpdateSwitch = (Switch)findViewById(R.id.auto_update_workout_plan_switch);
        autoUpdateSetting = UserPreferences.getAutoUpdateTrain();
        // A missing preference counts as on. A string other than "yes" or "no" leaves the switch
        // as the layout set it.
        if (autoUpdateSetting != null) {
            if (autoUpdateSetting.equals("no")) {
                autoUpdateSwitch.setChecked(false);
            } else if (autoUpdateSetting.equals("yes")) {
                autoUpdateSwitch.setChecked(true);
            }
        } else {
            autoUpdateSwitch.setChecked(true);
        }

        // The listener is attached after setChecked so that setting the initial state does not
        // fire it and start an upload every time the screen opens. Each toggle saves locally
        // first, then passes the same value to saveUserSetting.
        autoUpdateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    UserPreferences.setAutoUpdateTrain("yes");

                    saveUserSetting("AUTO","yes");
                }else {
                    UserPreferences.setAutoUpdateTrain("no");

                    saveUserSetting("AUTO","no");
                }
            }
        });


        RelativeLayout sharePlanLayout = (RelativeLayout)findViewById(R.id.share_training_layout);
        shareSwitch = (Switch)findViewById(R.id.share_training_switch);
        shareSetting = UserPreferences.getSharePlan();
        if (shareSetting != null) {
            if (shareSetting.equals("no")) {
                shareSwitch.setChecked(false);
            } else if (shareSetting.equals("yes")) {
                shareSwitch.setChecked(true);
            }
        } else {
            shareSwitch.setChecked(true);
        }

        // Works like the auto-update switch but uses the "SHARE" request and the share-plan
        // preference.
        shareSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    UserPreferences.setSharePlan("yes");

                    saveUserSetting("SHARE","yes");


                }else {
                    UserPreferences.setSharePlan("no");

                    saveUserSetting("SHARE","no");


                }
            }
        });



    }

    /**
     * Builds a new dialog on each call. It sets the window width attribute to the display width
     * minus 40 pixels (a 1080-pixel display gives 1040) and the height to wrap content. The dialog
     * is centred and is not cancelled by touches outside it.
     */
    private void showTextSizeDialog(){
        sizeDialog = new Dialog(GeneralSettingActivity.this,R.style.MyDialog);
        View view = View.inflate(GeneralSettingActivity.this,R.layout.text_size_dialog,null);
        sizeDialog.setContentView(view);
        Window window = sizeDialog.getWindow();

        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width - 40 ;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);// 居中
        window.setWindowAnimations(R.style.MyDialogWindowAnim);
        sizeDialog.setCanceledOnTouchOutside(false);
        sizeDialog.show();

        // The views are looked up after show() and kept in fields that onClick uses. The check
        // marks follow textSizeSetting, so a value other than "1" or "2" leaves both marks as the
        // layout draws them.
        dismissButton = (Button)sizeDialog.findViewById(R.id.dismiss_text_size_button);
        option1Check = (ImageView)sizeDialog.findViewById(R.id.option1_check_image);
        option2Check = (ImageView)sizeDialog.findViewById(R.id.option2_check_image);
        option1Layout = (RelativeLayout)sizeDialog.findViewById(R.id.option1_layout);
        option2Layout = (RelativeLayout)sizeDialog.findViewById(R.id.option2_layout);

        if (textSizeSetting.equals("1")) {
            option1Check.setBackground(getResources().getDrawable(R.mipmap.selected));
            option2Check.setBackground(getResources().getDrawable(R.mipmap.unselected));
        } else if (textSizeSetting.equals("2")) {
            option1Check.setBackground(getResources().getDrawable(R.mipmap.unselected));
            option2Check.setBackground(getResources().getDrawable(R.mipmap.selected));
        }


        // This activity handles the dialog's clicks as well as its own, and onClick tells them
        // apart by view id.
        option1Layout.setOnClickListener(this);
        option2Layout.setOnClickListener(this);
        dismissButton.setOnClickListener(this);

    }

    @SuppressLint({"SetTextI18n","UseCompatLoadingForDrawables","NonConstantResourceId"})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.general_back_image:
                finish();
                break;

            case R.id.option1_layout:
                // The field, check marks, label and local preference all change before the
                // optional upload, so the screen updates even when offline.
                textSizeSetting = "1";

                option1Check.setBackground(getResources().getDrawable(R.mipmap.selected));
                option2Check.setBackground(getResources().getDrawable(R.mipmap.unselected));

                // The same timestamp is saved locally as the change time and sent with the upload.
                SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                myFmt2.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                lastUpdateTime = myFmt2.format(new Date());
                sizeValueText.setText(getResources().getString(R.string.metric_text));

                UserPreferences.setDanwei("1");
                UserPreferences.setUserInfoChangeTime(lastUpdateTime);
                // Unlike saveUserSetting, this upload depends only on the network check, not on
                // login status. The thread reads lastUpdateTime when it runs, not when it is
                // started.
                if (SQLiteHelper.getInstance(GeneralSettingActivity.this).isNetworkConnected(GeneralSettingActivity.this)) {
                    new Thread() {
                        @Override
                        public void run() {
                            DBUtil.updateUserDanwei(UserPreferences.getUuid(), "1", lastUpdateTime);
                        }
                    }.start();

                }

                // Option 1 runs ResetAction, then AttachAction, HomeAction and ReadyAction in that
                // order. Option 2 runs DetachAction in place of ResetAction. Each callback is
                // skipped when none is registered.
                AppRegistry.ResetAction action = AppRegistry.getInstance().getResetAction();
                if (action != null) {
                    action.invoke();
                }
                AppRegistry.AttachAction attachAction = AppRegistry.getInstance().getAttachAction();
                if (attachAction != null) {
                    attachAction.invoke();
                }
                AppRegistry.HomeAction homeAction = AppRegistry.getInstance().getHomeAction();
                if (homeAction != null) {
                    homeAction.invoke();
                }
                AppRegistry.ReadyAction readyAction = AppRegistry.getInstance().getReadyAction();
                if (readyAction != null) {
                    readyAction.invoke();
                }

                // Dismissed last, so the dialog stays open until every callback has returned.
                sizeDialog.dismiss();
                break;
            case R.id.option2_layout:
                // Same steps as option 1, but with value "2", the imperial label and the check
                // mark on option 2.
                textSizeSetting = "2";

                option1Check.setBackground(getResources().getDrawable(R.mipmap.unselected));
                option2Check.setBackground(getResources().getDrawable(R.mipmap.selected));

                SimpleDateFormat myFmt3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                myFmt3.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                lastUpdateTime = myFmt3.format(new Date());
                sizeValueText.setText(getResources().getString(R.string.imperial_text));

                UserPreferences.setDanwei("2");
                UserPreferences.setUserInfoChangeTime(lastUpdateTime);
                if (SQLiteHelper.getInstance(GeneralSettingActivity.this).isNetworkConnected(GeneralSettingActivity.this)) {
                    new Thread() {
                        @Override
                        public void run() {
                            DBUtil.updateUserDanwei(UserPreferences.getUuid(), "2", lastUpdateTime);
                        }
                    }.start();

                }

                AppRegistry.DetachAction detachAction = AppRegistry.getInstance().getDetachAction();
                if (detachAction != null) {
                    detachAction.invoke();
                }

                AppRegistry.AttachAction attachAction2 = AppRegistry.getInstance().getAttachAction();
                if (attachAction2 != null) {
                    attachAction2.invoke();
                }
                AppRegistry.HomeAction homeAction2 = AppRegistry.getInstance().getHomeAction();
                if (homeAction2 != null) {
                    homeAction2.invoke();
                }
                AppRegistry.ReadyAction readyAction2 = AppRegistry.getInstance().getReadyAction();
                if (readyAction2 != null) {
                    readyAction2.invoke();
                }

                sizeDialog.dismiss();

                break;

            case R.id.dismiss_text_size_button:
                sizeDialog.dismiss();
                break;
            case R.id.text_size_layout:
                showTextSizeDialog();
                break;
            case R.id.application_icon_layout:
                // The launch is tried only when the package manager resolves the intent to an
                // activity matching the default category.
                Intent intent = new Intent(GeneralSettingActivity.this, ApplicationIconActivity.class);
                PackageManager packageManager = getPackageManager();
                int flags = PackageManager.MATCH_DEFAULT_ONLY;
                ResolveInfo resolveInfo = packageManager.resolveActivity(intent, flags);
                if (resolveInfo != null) {
                    // If the launch still fails, the click has no visible effect.
                    try {startActivity(intent);
                     } catch (ActivityNotFoundException exception) {
                     }
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Tracing starts before super.onCreate and ends after initViews, so the measured span
        // covers layout inflation and view setup.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // On API 23 and above, the status bar is opaque white with dark icons, and the layout
        // extends beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_general_setting);
        // Must be read before initViews, which dereferences this value.
        textSizeSetting = UserPreferences.getDanwei();

        initViews();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override wraps its super call in begin and end tracing calls, so the
        // framework's own work falls inside the traced span.
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
