/*
 * Settings screen that mirrors four yes/no preferences from UserPreferences onto switches and
 * writes each change back at once. It also shows whether notifications are allowed for the app and
 * opens the system settings page for it. The broadcast-language title is never set directly:
 * initViews and updateLanguage both store a code in language and post message 0, and the handler
 * turns that code into a string. New choices arrive through the text listener that
 * registerLanguageListener puts on the ListenerRegistry singleton. onCreate must inflate binding
 * before initViews runs, and onDestroy clears both the listener and any queued messages.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Dialog.BroadLanguageDialog;
import com.obrevio.android.onemore.databinding.ActivityNotificationManagementBinding;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.NotificationPermissionUtils;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

//Notification Management
@Instrumented
public class NotificationManagementActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Created in onCreate before initViews, so every view access in this class, including the
     * handler and the switch listeners, depends on that order.
     */
    ActivityNotificationManagementBinding binding;

    /**
     * Language code read by the handler. It is taken from UserPreferences in initViews and
     * replaced by updateLanguage, and it must be non-null when message 0 is handled, since
     * handleMessage calls equals on it.
     */
    private String language;

    private BroadLanguageDialog languageDialog;

    /**
     * Built without a Looper argument, so it delivers on the looper of the thread that constructs
     * the activity. Only message 0 does anything, and a code other than zh, tw or hk leaves the
     * title text as it was.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                if (language.equals("zh")){
                    binding.titleLabel.setText(getString(R.string.broadcast_language_zh));
                }else if (language.equals("tw")){
                    binding.titleLabel.setText(getString(R.string.broadcast_language_tw));
                }else if (language.equals("hk")){
                    binding.titleLabel.setText(getString(R.string.broadcast_language_hk));
                }
            }
        }
    };

    /**
     * Builds a fresh dialog on each tap and keeps the newest one in languageDialog.
     */
    private void showLanguageDialog(View view) {
        languageDialog = new BroadLanguageDialog();
        getSupportFragmentManager();
        languageDialog.show(getSupportFragmentManager(), "AerobicTypeSelectDialog");
    }


    /**
     * The registry holds one text listener, so this replaces any earlier one. The lambda captures
     * this activity, which is why onDestroy sets it back to null.
     */
    private void registerLanguageListener() {
        ListenerRegistry.getInstance().setTextListener(text -> updateLanguage(text));
    }


    private void initViews() {

        binding.backToPrePageImageView.setOnClickListener(this);

        // Preferences are "yes"/"no" strings, and anything other than "yes" shows unchecked. The
        // checked state is set before the listener is attached, so loading it writes nothing back.
        if (UserPreferences.getIfButtonVibration().equals("yes")){
            binding.soundSwitch.setChecked(true);
        }else{
            binding.soundSwitch.setChecked(false);
        }

        // soundSwitch is wired to the button-vibration preference. Each toggle stores "yes" or
        // "no" immediately, with no separate save step.
        binding.soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    UserPreferences.setIfButtonVibration("yes");
                }else {
                    UserPreferences.setIfButtonVibration("no");
                }
            }
        });

        if (UserPreferences.getBroadcastCampaign().equals("yes")){
            binding.pushSwitch.setChecked(true);
        }else{
            binding.pushSwitch.setChecked(false);
        }

        binding.pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    UserPreferences.setBroadcastCampaign("yes");
                }else {
                    UserPreferences.setBroadcastCampaign("no");
                }
            }
        });

        // vibrateSwitch is wired to the exercise-countdown preference, and mentionSwitch below is
        // wired to the rest-countdown preference.
        if (UserPreferences.getExerciseCountdown().equals("yes")){
            binding.vibrateSwitch.setChecked(true);
        }else{
            binding.vibrateSwitch.setChecked(false);
        }

        binding.vibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    UserPreferences.setExerciseCountdown("yes");
                }else {
                    UserPreferences.setExerciseCountdown("no");
                }
            }
        });


        if (UserPreferences.getRestCountdown().equals("yes")){
            binding.mentionSwitch.setChecked(true);
        }else{
            binding.mentionSwitch.setChecked(false);
        }

        binding.mentionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    UserPreferences.setRestCountdown("yes");
                }else {
                    UserPreferences.setRestCountdown("no");
                }
            }
        });


        // The same check runs again in onResume, which keeps the text current after returning from
        // system settings.
        boolean enabled = NotificationPermissionUtils.isNotificationEnabled(NotificationManagementActivity.this);
        if (enabled){
            binding.summaryText.setText(R.string.permission_open);
        }else{
            binding.summaryText.setText(R.string.permission_reject);
        }


        // Picks the settings intent by API level. On API 26 and up it opens the app details page
        // as a new task; on 21 to 25 it uses APP_NOTIFICATION_SETTINGS with app_package and
        // app_uid extras; on 19 it opens app details with the default category.
        binding.footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent localIntent = new Intent();

                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= Build.VERSION_CODES.O) {
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.setData(Uri.fromParts("package", "com.obrevio.android.onemore", null));
                } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                    localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    localIntent.putExtra("app_package", "com.obrevio.android.onemore");
                    localIntent.putExtra("app_uid", getApplicationInfo().uid);
                } else if (sdkInt == Build.VERSION_CODES.KITKAT) {
                    localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    localIntent.setData(Uri.parse("package:com.obrevio.android.onemore"));
                } else {
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (sdkInt >= Build.VERSION_CODES.GINGERBREAD) {
                        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        localIntent.setData(Uri.fromParts("package", "com.obrevio.android.onemore", null));
                    } else if (sdkInt <= Build.VERSION_CODES.FROYO) {
                        localIntent.setAction(Intent.ACTION_VIEW);
                        localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                        localIntent.putExtra("com.android.settings.ApplicationPkgName", "com.obrevio.android.onemore");
                    }
                }
                startActivity(localIntent);
            }
        });


        // Posting message 0 here makes the title reflect the stored language once the handler
        // runs.
        language = UserPreferences.getBroadcastLanguage();
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
        //Set click event for language change
        String brand = Build.BRAND;
        // Build.BRAND is compared case-sensitively against exactly "Huawei" and "HONOR". On those
        // brands the language row is hidden and the dialog cannot be opened.
        if(brand.equals("Huawei")||brand.equals("HONOR")){
            binding.container.setVisibility(View.GONE);
        }else{
            binding.container.setOnClickListener(view -> showLanguageDialog(view));
        }
    }


    /**
     * Called from the registered text listener. Routing through the handler means the title
     * changes on the handler's thread, not the caller's.
     */
    private void updateLanguage(String text){
        language = text;
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
    }






    /**
     * Only the back image is registered with this listener, and tapping it closes the screen.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_to_pre_page_image_view:
                finish();
                break;
        }
    }

    /**
     * The trace starts before super.onCreate and onActivityCreateEnd is called last, so the
     * measured span covers the whole setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());

        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(flag);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_blue_status));
            // This call replaces the visibility flags set a few lines above, so only
            // layout-fullscreen and light status-bar icons stay in effect.
            window.getDecorView().setSystemUiVisibility ( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|  View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        binding = ActivityNotificationManagementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initViews();
        // Registered after initViews, so the initial title comes from preferences before any
        // dialog choice can arrive.
        registerLanguageListener();

        AppInstrumentation.onActivityCreateEnd();
    }



    /**
     * Re-reads the notification permission on each resume, since the user may have changed it on
     * the settings page opened from the footer.
     */
    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());

        super.onResume();
        //Judgment of notification settings
        boolean enabled = NotificationPermissionUtils.isNotificationEnabled(NotificationManagementActivity.this);
        if (enabled){
            binding.summaryText.setText(R.string.permission_open);
        }else{
            binding.summaryText.setText(R.string.permission_reject);
        }

        AppInstrumentation.onActivityResumeEnd();

    }



    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());

        super.onRestart();

        AppInstrumentation.onActivityRestartEnd();
    }


    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());

        super.onStart();

        AppInstrumentation.onActivityStartEnd();
    }

    /**
     * Clearing the listener and pending messages here leaves neither the registry nor the message
     * queue pointing at this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        ListenerRegistry.getInstance().setTextListener(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
