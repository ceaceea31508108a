/*
 * Lets the user enter a phone number and go on to request a verification code, which proceeds only
 * after the agreement icon has been toggled on. onCreate styles the status bar, records the live
 * instance in a static field, binds views through ButterKnife, then wires input, popup and click
 * handling in initViews. A text watcher keeps the clear icon and the code button in step with
 * whether the field is empty. The agreement flag decides whether the code button proceeds or shows
 * the agreement popup. Touches outside the focused EditText hide the keyboard, and a login
 * callback from the shared ListenerRegistry finishes the screen.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.PopWindow.BasePopWindow;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.PhoneNumberFormatter;
import com.obrevio.android.onemore.util.PhoneValidator;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

@Instrumented
public class InputPhoneNumberActivity extends AppCompatActivity implements View.OnClickListener {




  @BindView(R.id.black_back_off_image) public ImageView blackBackOffImage;
  @BindView(R.id.phone_number_edit_text) public EditText phoneNumberEditText;
  @BindView(R.id.clear_phone_number_image) public ImageView clearPhoneNumberImage;
  @BindView(R.id.get_newcode_button) public Button getNewcodeButton;
  @BindView(R.id.other_login_relative_layout) public RelativeLayout otherLoginRelativeLayout;
  @BindView(R.id.just_looking_around_text) public TextView justLookingAroundText;
  @BindView(R.id.agree_protocol_image) public ImageView agreeProtocolImage;
  @BindView(R.id.user_agreement_text) public TextView userAgreementText;
  @BindView(R.id.privacy_policy_text) public TextView privacyPolicyText;

  private BasePopWindow agreementPopup;
  /**
   * Set in onCreate, and cleared in onDestroy only if it still points at this activity, so an
   * older instance's teardown cannot wipe a newer one.
   */
  public static InputPhoneNumberActivity instance;

  /**
   * Starts false; toggleAgreement flips it, and the code button checks it.
   */
  private boolean agreementChecked = false;

  /**
   * Window position of userAgreementText, read again before each popup is shown and used as popup offsets.
   */
  private int[] anchorLocation = new int[2];


  /**
   * 判断触摸事件是否在EditText外。
   *
   * @param v 当前获取焦点的View。
   * @param event 触摸事件。
   * @return 如果触摸事件在EditText外，则返回true；否则返回false。
   */
  private boolean isTouchOutsideEditText(View v, MotionEvent event) {
    // Only a focused EditText can count, and null or any other view gives false, so
    // dispatchTouchEvent never dereferences a null focus. Bounds use strict inequalities in window
    // coordinates: for an EditText with its left edge at 100 and width 500, a touch at x 100 or
    // 600 counts as outside.
    if (v != null && (v instanceof EditText)) {
      int[] l = { 0, 0 };
      v.getLocationInWindow(l);
      int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
      return !(event.getX() > left && event.getX() < right
              && event.getY() > top && event.getY() < bottom);
    }
    return false;
  }

  /**
   * 切换协议勾选状态，并处理相关界面显示。
   *
   * @param v 当前点击的View。
   */
  private void toggleAgreement(View v) {
    // The flag is flipped before togglePopup reads it, so a tap that turns it on dismisses the
    // popup and a tap that turns it off shows it.
    agreementChecked = !agreementChecked;
    togglePopup();
  }

  /**
   * 清除手机号输入框中的内容。
   *
   * @param v 点击清除按钮进触发该操作。
   */
  private void clearPhoneNumber(View v) {
    phoneNumberEditText.setText(null);
  }

  /**
   * 打开隐私政策网页。
   */
  private void openPrivacyPolicy() {
    Uri uri = Uri.parse("https://www.vendor.example/one-more-privacy-policy-sc");
    startActivity(new Intent(Intent.ACTION_VIEW, uri));
  }

  /**
   * 隐藏软键盘。
   *
   * @param token 当前获取焦点的View的窗口令牌，用于关闭软键盘。
   */
  private void hideKeyboard(IBinder token) {
    if (token != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
      imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  /**
   * 设置退出监听器。
   */
  private void setupExitListener() {
    ListenerRegistry.getInstance().setLoginListener(new ListenerRegistry.OnLoginListener() {
      // Whichever code fires the registry's login callback closes this screen.
      @Override public void onLogin() {
        finish();
      }
    });
  }

  /**
   * 切换弹出窗口的显示状态。
   */
  @SuppressLint("UseCompatLoadingForDrawables") private void togglePopup() {
    if (agreementChecked) {
      agreementPopup.dismiss();
      agreeProtocolImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_log_in_yes));
    } else {
      // The popup is anchored to the agreement icon but offset by the agreement text's x, and by
      // its y minus 1.5 icon heights. With the text at (40, 1200) and a 60-pixel icon, the offsets
      // are 40 and 1110.
      userAgreementText.getLocationInWindow(anchorLocation);
      int xOff = anchorLocation[0];
      int yOff = (int) (anchorLocation[1] - agreeProtocolImage.getHeight() * 1.5F);
      agreementPopup.showAsDropDown(agreeProtocolImage, xOff, yOff);
      agreeProtocolImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_log_in_no));
    }
  }

  /**
   * 初始化界面视图和控件。
   */
  @SuppressLint("UseCompatLoadingForDrawables") private void initViews() {
    blackBackOffImage.setOnClickListener(this);
    justLookingAroundText.setOnClickListener(this);
    userAgreementText.setOnClickListener(this);

    userAgreementText.getLocationInWindow(anchorLocation);

    privacyPolicyText.setOnClickListener(this);
    // The agreement icon goes straight to toggleAgreement rather than through onClick.
    agreeProtocolImage.setOnClickListener(this::toggleAgreement);

    agreementPopup = new BasePopWindow(this);
    agreementPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));

    // Focus combined with an always-visible soft input mode opens the keyboard on this field when
    // the screen appears.
    phoneNumberEditText.setFocusable(true);
    phoneNumberEditText.setFocusableInTouchMode(true);
    phoneNumberEditText.requestFocus();
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    PhoneNumberFormatter formatter = new PhoneNumberFormatter(this);
    formatter.attachFormatter(phoneNumberEditText);
    if (TextUtils.isEmpty(phoneNumberEditText.getText().toString())) {
      clearPhoneNumberImage.setVisibility(View.GONE);
    }
    clearPhoneNumberImage.setOnClickListener(this::clearPhoneNumber);
    getNewcodeButton.setOnClickListener(this);
    // Has to come after setOnClickListener, which makes the view clickable again; the button then
    // stays unclickable until the watcher sees text.
    getNewcodeButton.setClickable(false);
    phoneNumberEditText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {

        // Any non-empty text, even a single space, shows the clear icon and enables the button
        // with the active background, and emptying the field reverts both.
        if (s.length() > 0) {
          //显示清除按钮
          clearPhoneNumberImage.setVisibility(View.VISIBLE);
          getNewcodeButton.setBackground(getDrawable(R.drawable.get_newcode_bt_bk2));
          getNewcodeButton.setClickable(true);
        } else {
          //隐藏清除按钮
          clearPhoneNumberImage.setVisibility(View.GONE);
          getNewcodeButton.setBackground(getDrawable(R.drawable.get_newcode_bt_bk));
          getNewcodeButton.setClickable(false);
        }
      }
    });
    otherLoginRelativeLayout.setVisibility(View.GONE);
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    // Only ACTION_DOWN is tested, so each gesture is checked once at its start. The event is
    // always passed to super, so the touched view still receives it.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View view = getCurrentFocus();
      if (isTouchOutsideEditText(view, ev)) {
        hideKeyboard(view.getWindowToken());
        view.clearFocus();
      }
    }
    return super.dispatchTouchEvent(ev);
  }




  @SuppressLint("NonConstantResourceId") @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.blackBackOff_image:
        finish();
        break;
      case R.id.getNewcode_Button: {
        // Without the agreement flag the button skips validation and shows the agreement popup at
        // the same offsets togglePopup uses.
        if (agreementChecked) {
          boolean validPhoneNumber =
              PhoneValidator.isValid(phoneNumberEditText.getText().toString().trim());
          // The toast and early return need both raw text shorter than 13 characters and a
          // rejection by PhoneValidator. Text of 13 or more characters, spaces included, proceeds
          // whatever the validator returns.
          if (phoneNumberEditText.getText().toString().length() < 13 && !validPhoneNumber) {
            Toast.makeText(getApplicationContext(), getString(R.string.InvalidPhoneNumber),
                    Toast.LENGTH_SHORT).show();
            return;
          }
          // Spaces are removed before the number is passed on, so "123 4567 8901" becomes
          // "12345678901".
          String phoneNumber = phoneNumberEditText.getText().toString().replaceAll(" ", "");
          Intent intent = new Intent(InputPhoneNumberActivity.this, GetNewcodeActivity.class);
          intent.putExtra("PhoneNumber", phoneNumber);
          startActivity(intent);
        } else {
          userAgreementText.getLocationInWindow(anchorLocation);
          agreementPopup.showAsDropDown(agreeProtocolImage,anchorLocation[0],(int) (anchorLocation[1] - agreeProtocolImage.getHeight() * 1.5F));
        }
        break;
      }
      case R.id.justLookingAround_Text:
        // The logout listener is optional, and the screen finishes whether or not one is
        // registered.
        ListenerRegistry.OnLogoutListener listener =
                ListenerRegistry.getInstance().getLogoutListener();
        if (listener != null) {
          listener.onLogout();
        }
        finish();
        break;
      case R.id.userAgreement_Text:{
        Intent intent = new Intent(InputPhoneNumberActivity.this, PrivacyPolicyActivity.class);
        intent.putExtra("EnterWay", "UserAgree");
        startActivity(intent);

        break;
      }
      case R.id.privacyPolicy_Text:
        openPrivacyPolicy();
        break;
    }
  }

  @SuppressLint("SetTextI18n")
  @Override protected void onCreate(Bundle savedInstanceState) {

    TraceManager.startActivityTrace(getClass().getName());
    super.onCreate(savedInstanceState);
    // The LOLLIPOP guard covers setStatusBarColor and the system-bar-background flag, both
    // available from API 21.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = this.getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
          | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      //设置系统状态栏处于可见状态
      window.getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      //设置状态栏颜色
      window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorIntervalTimeCircle));
    }
    instance = this;
    setContentView(R.layout.activity_input_phone);
    // ButterKnife.bind needs the content view set first, and initViews needs the bound fields, so
    // these calls must keep this order.
    ButterKnife.bind(this);
    initViews();
    setupExitListener();
    AppInstrumentation.onActivityCreateEnd();
  }



  /**
   * Lifecycle hooks wrap each super call in APMS begin and end calls keyed by the class name.
   */
  @Override protected void onStart() {
    AppInstrumentation.onActivityStartBegin(getClass().getName());
    super.onStart();
    AppInstrumentation.onActivityStartEnd();
  }

  @Override protected void onResume() {
    AppInstrumentation.onActivityResumeBegin(getClass().getName());
    super.onResume();
    AppInstrumentation.onActivityResumeEnd();
  }

  @Override protected void onRestart() {
    AppInstrumentation.onActivityRestartBegin(getClass().getName());
    super.onRestart();
    AppInstrumentation.onActivityRestartEnd();
  }

  @Override protected void onDestroy() {
    if (instance == this) {
      instance = null;
    }
    super.onDestroy();
  }
}
