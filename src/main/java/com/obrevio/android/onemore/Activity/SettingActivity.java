/*
 * Settings screen where each row opens a sub-screen, a dialog or a feedback message. Login status
 * 0 from UserPreferences is treated as signed in: only then is the sign-out button visible and
 * does the account row open AccountAndSecurityActivity; otherwise that row shows
 * NoLoginEnterAccountDialog. initview registers callbacks on the ListenerHolder and
 * ListenerRegistry singletons, and onDestroy sets both back to null so they stop referring to this
 * activity.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Dialog.NoLoginEnterAccountDialog;
import com.obrevio.android.onemore.Dialog.SignOutDialog;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.ListenerHolder;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

@Instrumented
public class SettingActivity extends AppCompatActivity implements View.OnClickListener{
    private RelativeLayout accountlayout,generallayout,notificationlayout,aboutlayout,feedlayout;
    private ImageView backimagview;
    private Button signoutbtn;
    private TextView versiontv;
    /**
     * Each dialog is created anew on every press of the sign-out button or the account row.
     */
    private SignOutDialog dialog;
    private NoLoginEnterAccountDialog dialog2;

    @SuppressLint("SetTextI18n")
    private void initview(){
        accountlayout = findViewById(R.id.setting_accountandsecurity_rlv);
        accountlayout.setOnClickListener(this);

        backimagview = findViewById(R.id.setting_back_imagv);
        backimagview.setOnClickListener(this);
        // When this listener receives true, login status becomes 1 and MainActivity is brought
        // forward with extra "flag" 0; CLEAR_TOP with SINGLE_TOP closes the screens above an
        // existing MainActivity instead of stacking a new one. false is ignored.
        ListenerHolder.getInstance().setSecondaryListener(new ListenerHolder.OnSecondaryStateListener() {
            @Override
            public void onStateChanged(boolean status) {
                if(status) {
                    UserPreferences.setLoginStatus(1);
                    Intent intent1 = new Intent(SettingActivity.this, MainActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.putExtra("flag", 0);
                    if (getPackageManager().resolveActivity(intent1, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivity(intent1);
                        } catch (ActivityNotFoundException e) {
                            // Ignored: no activity can handle the intent.
                        }
                    }
                }
            }
        });
        // Lets another component close this screen through onCancel.
        ListenerRegistry.getInstance().setCancelListener(new ListenerRegistry.OnCancelListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });

        generallayout = findViewById(R.id.setting_general_rlv);
        generallayout.setOnClickListener(this);

        notificationlayout = findViewById(R.id.setting_notification_rlv);
        notificationlayout.setOnClickListener(this);

        aboutlayout = findViewById(R.id.setting_about_rlv);
        aboutlayout.setOnClickListener(this);

        versiontv = findViewById(R.id.setting_version_tv);
        // Shows "V " followed by MethodCollectionUtil.getVersion.
        versiontv.setText("V " + MethodCollectionUtil.getVersion(this));

        feedlayout = findViewById(R.id.setting_feedback_rlv);
        feedlayout.setOnClickListener(this);

        signoutbtn = findViewById(R.id.setting_signout_btn);
        signoutbtn.setOnClickListener(this);
        if(UserPreferences.getLoginStatus() == 0){
            signoutbtn.setVisibility(View.VISIBLE);
        }
        else {
            signoutbtn.setVisibility(View.GONE);
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting_back_imagv:
                finish();
                break ;
            case R.id.setting_accountandsecurity_rlv:
                if(UserPreferences.getLoginStatus() == 0) {
                    Intent intent = new Intent(this, AccountAndSecurityActivity.class);
                    startActivity(intent);
                }

                else {
                    dialog2 = new NoLoginEnterAccountDialog();
                    if(this.getSupportFragmentManager() != null) {
                        dialog2.show(this.getSupportFragmentManager(), "NoLoginEnterAccountDialog");
                    }
                }


                break;
            case R.id.setting_general_rlv:
                Intent intent1 = new Intent(this, GeneralSettingActivity.class);
                startActivity(intent1);
                break;
            case R.id.setting_notification_rlv:
                Intent intent2 = new Intent(this, NotificationManagementActivity.class);
                startActivity(intent2);
                break;
            case R.id.setting_about_rlv:
                Intent intent3 = new Intent(this, AboutUsActivity.class);
                startActivity(intent3);
                break;
            case R.id.setting_signout_btn:
                dialog = new SignOutDialog();
                if(this.getSupportFragmentManager() != null) {
                    dialog.show(this.getSupportFragmentManager(), "SignOutDialog");
                }
                break;
            case R.id.setting_feedback_rlv:
                // The message body is three lines, device model, Android release and "v" plus
                // getVersionAndCode, each string built by appending to the previous one.
                String device = "Device : " + Build.MODEL + "\n";
                String android = device + "Android : " + Build.VERSION.RELEASE + "\n";
                String app = android + "App : v" + MethodCollectionUtil.getVersionAndCode(this) + "\n";
                try {
                    Intent msintent = new Intent(Intent.ACTION_SEND);
                    msintent.setType("plain/text");
                    String[] email = {"feedback@mail.example"};
                    String[] ccemail = {};
                    msintent.putExtra(Intent.EXTRA_EMAIL, email);
                    msintent.putExtra(Intent.EXTRA_CC, ccemail);
                    msintent.putExtra(Intent.EXTRA_SUBJECT, "One More Android Feedback");
                    msintent.putExtra(Intent.EXTRA_TEXT, app);
                    // The chooser lets the user pick the app to send with; if no activity can take
                    // the intent, the catch shows the nohas_client toast instead.
                    startActivity(Intent.createChooser(msintent, "Choose one to send "));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(this, getString(R.string.nohas_client), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Status bar uses bgcolor with dark icons; getColor(int) is the API 23 Context method, which
     * the M check covers. The second setSystemUiVisibility replaces the first, leaving light
     * status bar and fullscreen layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(R.color.bgcolor));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_setting);
        initview();
        AppInstrumentation.onActivityCreateEnd();
    }


    /**
     * Each lifecycle override places the super call between the instrumentation begin and end
     * calls for that phase.
     */
    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    /**
     * Clearing both listeners before super.onDestroy drops the singletons' references to this
     * activity and its anonymous callbacks, so later events do not reach the destroyed screen.
     */
    @Override
    protected void onDestroy() {
        ListenerHolder.getInstance().setSecondaryListener(null);
        ListenerRegistry.getInstance().setCancelListener(null);
        super.onDestroy();
    }
}
