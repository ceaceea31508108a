/*
 * Shows the signed-in user's id and phone binding state, and leads to the screens that bind a
 * phone, change the bound phone or cancel the account. initViews reads the stored phone number:
 * null means unbound and shows a prompt, and anything else shows a masked number. bindState
 * records which case applies and decides where the bind button leads. observePhoneChanges
 * registers a callback with the shared ListenerRegistry, so a phone number reported from elsewhere
 * switches the open screen to the bound state. onDestroy removes that callback and drops the
 * static phone view.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

//账号与安全
@Instrumented
public class AccountAndSecurityActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Because this field is static, it holds the view of whichever instance assigned it last, and
     * onDestroy clears it only while it still belongs to the instance being destroyed.
     */
    private static TextView phoneText;
    private ImageView backButton;
    private TextView userNameText;
    private Button bindPhoneButton,cancelAccountButton;
    private RelativeLayout phoneHintLayout;
    /**
     * Holds 0 when no phone is bound and 1 when one is; onClick uses it to choose between the bind
     * screen and the modify screen.
     */
    private int bindState;

    private void observePhoneChanges() {
          // The callback is registered through the registry's setter, and onDestroy passes null to
          // the same setter to remove it.
          ListenerRegistry.getInstance().setIntroListener(new ListenerRegistry.OnIntroListener() {
            @SuppressLint("SetTextI18n")
              @Override
              public void onIntro(String phoneNumber) {
                // Shows the number exactly as reported, without the bind_num prefix or the masking
                // used in initViews. It also switches the button and state to the bound case, so
                // the next tap opens the modify screen.
                phoneText.setText(phoneNumber);
                bindState=1;
                phoneHintLayout.setVisibility(View.GONE);
                bindPhoneButton.setText(getString(R.string.bind_modify_btn));
              }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        backButton =   findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        userNameText =  findViewById(R.id.nick_name_text);
        userNameText.setText(UserPreferences.getOnemoreId());

        bindPhoneButton = (Button) findViewById(R.id.bind_phone_change_view);
        bindPhoneButton.setOnClickListener(this);
        phoneText =  findViewById(R.id.account_phone_text);
        phoneText.setText(UserPreferences.getPhoneNumber());
        phoneHintLayout = findViewById(R.id.bind_phone_view);
        ImageView warningImage = (ImageView) findViewById(R.id.hint_image);
        TextView phoneHintText =  findViewById(R.id.phone_hint_text);

        //该手机号码是否已绑定手机号，绑定手机号栏显示为"未绑定时"，隐藏前方的图标及文字提示
        if (UserPreferences.getPhoneNumber()==null){
            bindState=0;
            phoneHintLayout.setVisibility(View.VISIBLE);
            bindPhoneButton.setText(getResources().getString(R.string.bind_pending_btn));
            phoneText.setText(getResources().getString(R.string.bind_pending));
        }else {
            // Keeps characters 0 to 2, adds four asterisks, then keeps everything from index 7 on,
            // so 12345678901 becomes 123****8901. The stored number needs at least 7 characters
            // for this to work.
            phoneText.setText(getResources().getString(R.string.bind_num) + UserPreferences.getPhoneNumber().substring(0,3)+"****"+UserPreferences.getPhoneNumber().substring(7));
            phoneHintLayout.setVisibility(View.GONE);
            phoneText.setTextColor(getResources().getColor(R.color.bind_detial));
            bindState=1;
            bindPhoneButton.setText(getString(R.string.bind_modify_btn));
        }

        cancelAccountButton = (Button) findViewById(R.id.cancel_account_button);
        cancelAccountButton.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.bind_phone_change_view:
                //点击变化跳转的页面, 未绑定时为绑定手机号，已绑定时为修改绑定手机号
                if (bindState==0){
                    startActivity(new Intent(AccountAndSecurityActivity.this, BindPhoneActivity.class));
                }else if (bindState==1){
                    startActivity(new Intent(AccountAndSecurityActivity.this,ModifyBindPhoneActivity.class));

                }

                break;
            case R.id.cancel_account_button:
                startActivity(new Intent(AccountAndSecurityActivity.this,CancelAccountOneActivity.class));
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // A transparent status bar with dark icons needs API 23, so older devices keep the theme's
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(R.color.clear));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_account_and_security);
        initViews();
          // Registered after initViews, so the callback cannot fire before phoneText,
          // phoneHintLayout and bindPhoneButton have been looked up.
          observePhoneChanges();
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
        // The registry callback is cleared first, so a later phone report no longer reaches the
        // views of this destroyed screen.
        ListenerRegistry.getInstance().setIntroListener(null);
        // The context check protects a newer instance: if another AccountAndSecurityActivity has
        // since assigned phoneText, its view is left in place.
        if (phoneText != null && phoneText.getContext() == this) {
            phoneText = null;
        }
        super.onDestroy();
    }

}
