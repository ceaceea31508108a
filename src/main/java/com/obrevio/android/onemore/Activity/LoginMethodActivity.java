/*
 * Shows the login-method screen and decides where each tap on it leads. A back arrow and a "just
 * looking around" link both close the screen; a checkbox image flips isAgree, and only while it is
 * set does phone login open InputPhoneNumberActivity. Until then a BasePopWindow hint is shown
 * next to the checkbox, offset by the window position of the user-agreement text taken in
 * initView. onCreate must bind the views with ButterKnife before initView uses them, and it then
 * registers a logout callback that closes the screen.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.PopWindow.BasePopWindow;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

@Instrumented
public class LoginMethodActivity extends AppCompatActivity implements  View.OnClickListener{


    @BindView(R.id.login_method_black_back)
    public ImageView blackBackOffImage;

    @BindView(R.id.just_looking_around)
    public TextView justLookingAroundText;    // 新用户模式

    @BindView(R.id.phone_login)
    public RelativeLayout phoneLoginRelativeLayout;   //手机号登录

    @BindView(R.id.agree_protocol_image)
    public ImageView agreeProtocolImage;

    @BindView(R.id.user_agreement_text)
    public TextView userAgreementText;   //用户协议

    @BindView(R.id.privacy_text)
    public TextView privacyPolicyText;   //隐私政策


    @BindView(R.id.other_login)
    public RelativeLayout otherLoginRelativeLayout;   //其他登录


    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this activity, so a
     * newer instance created before an older one is destroyed keeps its reference.
     */
    public static LoginMethodActivity instance;

    /**
     * Starts false on every creation; only taps on agreeProtocolImage change it.
     */
    private boolean isAgree = false;
    /**
     * Filled by getLocationInWindow in initView with the x and y of userAgreementText in window
     * coordinates, and then used as the popup offsets.
     */
    private int[] location = new int[2];



    /**
     * Created in initView; onDestroy dismisses it, so onDestroy relies on onCreate having reached
     * initView.
     */
    private BasePopWindow loginPopWindow;



    /**
     * The callback registered with the ListenerRegistry singleton captures this activity and
     * finishes it when a logout is reported.
     */
    private void setFinishCallback(){

        ListenerRegistry.getInstance().setLogoutListener(new ListenerRegistry.OnLogoutListener() {
            @Override
            public void onLogout() {
                finish();
            }
        });
    }

    /**
     * Runs right after isAgree is flipped. Ticked dismisses the hint and shows the ticked image;
     * unticked shows the hint again with the same offsets as the phone-login branch. Example:
     * location (40, 1800) and a 60 px image give an x offset of 40 and a y offset of 1800 - 90 =
     * 1710. The int cast truncates any fraction.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void changeAgreeState(){

        if (isAgree){    //有勾选
            loginPopWindow.dismiss();
            agreeProtocolImage.setImageDrawable(getResources().getDrawable(R.drawable.agree_protocol_yes_image));
        }else {   //未勾选
            loginPopWindow.showAsDropDown(agreeProtocolImage,location[0],(int) (location[1] - agreeProtocolImage.getHeight() * 1.5f));
            agreeProtocolImage.setImageDrawable(getResources().getDrawable(R.drawable.agree_protocol_no_image));
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initView() {
        blackBackOffImage.setOnClickListener(this);
        justLookingAroundText.setOnClickListener(this);
        agreeProtocolImage.setOnClickListener(this);
        phoneLoginRelativeLayout.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);

        // The transparent background drawable lets the popup's own layout show through.
        loginPopWindow = new BasePopWindow(this);
        loginPopWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        // Records the position at this point in onCreate; it is not read again later.
        userAgreementText.getLocationInWindow(location);

        // INVISIBLE hides the other-login row but keeps its space in the layout; the row also gets
        // no click listener.
        otherLoginRelativeLayout.setVisibility(View.INVISIBLE);

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The back arrow and the guest link share this branch; both simply close the screen.
            case R.id.login_method_black_back:
            case R.id.just_looking_around:
                finish();
                break;
            case R.id.agree_protocol_image:
                isAgree = !isAgree;
                changeAgreeState();
                break;
            // Phone login goes ahead only after agreement; otherwise the agreement hint pops up
            // again.
            case R.id.phone_login:
                if (isAgree){
                    Intent intent = new Intent(LoginMethodActivity.this, InputPhoneNumberActivity.class);
                    startActivity(intent);
                }else {
                    loginPopWindow.showAsDropDown(agreeProtocolImage,location[0],(int) (location[1] - agreeProtocolImage.getHeight() * 1.5f));
                }
                break;
            case R.id.user_agreement_text:
                // The EnterWay extra tells PrivacyPolicyActivity which text to show.
                Intent in = new Intent(this, PrivacyPolicyActivity.class);
                in.putExtra("EnterWay", "UserAgree");
                startActivity(in);
                break;
            case R.id.privacy_text:
                // The privacy policy opens in whichever app handles ACTION_VIEW for the web
                // address, not inside this app.
                Uri uri = Uri.parse("https://www.vendor.example/privacy-policy-sc");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Together with onActivityCreateEnd at the end of onCreate, this brackets activity
        // creation for the performance trace.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //Enable drawing for all system bar areas (so our content will be under the status bar and
            //navigation bar).
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // This flag set is replaced by the later setSystemUiVisibility call, so only
            // LIGHT_STATUS_BAR and LAYOUT_FULLSCREEN remain in effect.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(R.color.light_white3));


            //Light status bar with dark status bar icons.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                                         | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_login_method);

        instance = this;

        // Fills the @BindView fields; it has to run before initView dereferences them.
        ButterKnife.bind(this);
        initView();

        setFinishCallback();
        AppInstrumentation.onActivityCreateEnd();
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
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onDestroy() {
        // Closes the hint popup so it does not outlive the activity window.
        loginPopWindow.dismiss();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
