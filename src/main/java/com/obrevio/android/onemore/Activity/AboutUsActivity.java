/*
 * Shows an About screen with the app icon that matches the user's saved icon choice, the app
 * version, and rows that open the user agreement, copy an account string to the clipboard, or open
 * the privacy policy in an outside viewer. onCreate styles the window, inflates the layout and
 * then calls initViews. initViews looks up each view and registers this activity as the click
 * listener, and onClick then routes each tap by view id. The other lifecycle overrides only wrap
 * the superclass calls with begin and end instrumentation markers.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

//关于我们
@Instrumented
public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView backButton;
    private ImageView themeImage;
    private TextView versionText;
    private RelativeLayout userAgreementLayout,copyAccountLayout,privacyPolicyLayout;

    /**
     * Must run after setContentView, because findViewById returns null until the layout is
     * inflated.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        themeImage = findViewById(R.id.image_theme);
        // Icon choices 1 to 4 each map to a large icon drawable, and any other value leaves the
        // image with no background; every branch reads the preference again.
        if (UserPreferences.getApplicationIcon()==1){
            themeImage.setBackgroundResource(R.drawable.my_app_icon_default_big);
        }else if (UserPreferences.getApplicationIcon()==2){
            themeImage.setBackgroundResource(R.drawable.my_app_icon_white_bg_green_big);
        }else if (UserPreferences.getApplicationIcon()==3){
            themeImage.setBackgroundResource(R.drawable.my_app_icon_green_bg_white_big);
        }else if (UserPreferences.getApplicationIcon() == 4) {
            themeImage.setBackgroundResource(R.drawable.my_app_icon_black_big);
        }

        versionText =  findViewById(R.id.version_text);
        // Puts "V " in front of the version, so a version string of 2.1.0 shows as "V 2.1.0".
        versionText.setText("V "+ MethodCollectionUtil.getVersion(this));

        copyAccountLayout =  findViewById(R.id.rl_copy_account);
        copyAccountLayout.setOnClickListener(this);
        userAgreementLayout = (RelativeLayout) findViewById(R.id.user_agreement_view);
        userAgreementLayout.setOnClickListener(this);
        privacyPolicyLayout =  findViewById(R.id.rl_privacy_policy);
        privacyPolicyLayout.setOnClickListener(this);
    }

    /**
     * Passes the URL to whichever installed app handles ACTION_VIEW for it, and this screen stays
     * on the back stack below that app.
     */
    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(viewIntent);
    }

    @Override
    public void onClick(View view) {
        // Only the four ids registered in initViews reach this switch; any other id falls through
        // and nothing happens.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.user_agreement_view:
                // Opens PrivacyPolicyActivity with the EnterWay extra set to UserAgree for this
                // row.
                Intent intent =new Intent(AboutUsActivity.this, PrivacyPolicyActivity.class);
                intent.putExtra("EnterWay","UserAgree");
                startActivity(intent);
                break;
            case R.id.rl_copy_account:
                ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies a fixed account string as plain text under the clip label "Label", which
                // replaces whatever the clipboard held, then confirms with a long toast.
                ClipData clipData = ClipData.newPlainText("Label","sample_account");
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(this, getString(R.string.copy_success), Toast.LENGTH_LONG).show();
                break;
            case R.id.rl_privacy_policy:
                // The user agreement row stays in the app, but the privacy policy is opened as a
                // web page through openUrl.
                openUrl("https://www.vendor.example/privacy-policy-sc");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate, so the measured creation time covers the
        // superclass work, layout inflation and initViews, up to onActivityCreateEnd.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Setting the status bar colour and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so older
        // devices keep the theme's default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A white bar together with the light-status-bar flag draws dark status icons, so they
            // can be read on the white background.
            window.setStatusBarColor(getColor(R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_aboutus);
        initViews();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override brackets the superclass call with begin and end markers, so the
        // instrumentation measures only the framework's work for that step.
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
