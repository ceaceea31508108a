/*
 * Runs phone-number login. The user types a number, requests an SMS code, ticks the agreement box
 * and submits; the typed code is checked against the sender's stored value, then a worker thread
 * asks DBUtil for the number's account UUID. Worker threads report back through a main-thread
 * Handler keyed on message codes: 18 logs in and copies the server profile into UserPreferences,
 * 17 opens registration, 4 and 5 drive the resend countdown, 3 saves the downloaded head image,
 * and 0 just closes. Two optional test numbers skip the SMS check when the typed code equals the
 * number. A connectivity receiver is registered from onCreate to onDestroy, and a static status
 * string decides whether a no-network dialog appears at start.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Dialog.ButtonDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.Helper.OssUploader;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Receiver.ConnectivityManagerReceiver;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.PhoneNumberFormatter;
import com.obrevio.android.onemore.util.PhoneValidator;
import com.obrevio.android.onemore.util.SmsSender;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.BitmapFactoryInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.huawei.agconnect.apms.instrument.URLConnectionInstrumentation;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;

/**
 * 登录页
 */
@Instrumented
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Starts empty and is not assigned in this class; showNetworkErrorDialog compares it with one
     * exact text when onCreate runs.
     */
    public static String networkStatus = "";
    private ImageView backImage;
    private EditText phoneNumberEditText;
    /**
     * The number as typed, including any formatting spaces; phoneNumber holds the same digits with
     * spaces removed.
     */
    private String rawPhoneNumber;
    private EditText verificationCodeEditText;
    private ImageView clearPhoneNumberImage;
    private LinearLayout suggestionLayout;
    private LinearLayout historyLayout;
    /**
     * Space-free number shared by the worker threads and the handler; checkUserRegistered or a
     * test branch sets it before message 17 or 18 is handled, and both cases read it.
     */
    private String phoneNumber;
    private String userUuid;
    private ImageView agreeProtocolImage;
    private Button loginButton;
    private Button getNewcodeButton;
    private TextView privacyPolicyText;
    private TextView userAgreementText;
    private Button otherLoginButton1;
    private Button otherLoginButton2;
    private Button otherLoginButton3;
    private RelativeLayout hiddenLoginLayout1;
    private RelativeLayout hiddenLoginLayout2;
    private RelativeLayout hiddenLoginLayout3;
    /**
     * Seconds left before another code can be requested. Each countdown tick lowers it by one,
     * message 5 resets it to 60, and a failed send sets it to 1 so the next tick ends the
     * countdown.
     */
    private int countdownSeconds = 60;
    /**
     * Sends the SMS and holds the expected code in checkCode, which the login click compares with
     * the typed code.
     */
    private SmsSender codeSender = new SmsSender();
    private IntentFilter connectivityIntentFilter;
    private ConnectivityManagerReceiver connectivityReceiver;
    private ButtonDialog networkStatusDialog;
    /**
     * Login is refused until the agreement image has been tapped an odd number of times.
     */
    private boolean agreeProtocolChecked = false;
    /**
     * The test accounts whose code is the number itself: the settings onemore.test.phone1 /
     * ONEMORE_TEST_PHONE1 and onemore.test.phone2 / ONEMORE_TEST_PHONE2, unset by default.
     */
    private static final String TEST_PHONE_1 = setting("onemore.test.phone1", "ONEMORE_TEST_PHONE1");
    private static final String TEST_PHONE_2 = setting("onemore.test.phone2", "ONEMORE_TEST_PHONE2");

    /** DBUtil's setting, but null when unset or empty, so no input matches it. */
    static String setting(String property, String env) {
        String value = DBUtil.setting(property, env);
        return value == null || value.length() == 0 ? null : value;
    }
    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * it uses the main looper. Worker threads post their results here, and every case below then
     * runs on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Head image downloaded by the message 18 worker, saved to local storage here.
                case 3:
                    Bitmap bm = (Bitmap) msg.obj;
                    MethodCollectionUtil.saveHeadImage(bm, LoginActivity.this);
                    break;
                // Also reached by a test login whose number has no account, because that path
                // sends a message whose what field was never set and so is still 0.
                case 0:
                    setResult(RESULT_OK);
                    finish();
                    break;
                // Login path for a number that has an account. The result is marked OK and the
                // number stored, then the profile loads on a new thread, because it includes an
                // HTTP download, which Android does not allow on the main thread.
                case 18:
                    String number = (String) msg.obj;
                    setResult(RESULT_OK);
                    UserPreferences.setPhoneNumber(phoneNumber);
                    new Thread() {
                        @Override
                        public void run() {
                            // Profile loading runs only with a connection. Offline, the activity
                            // still closes, and preferences keep their earlier values except for
                            // the phone number stored above.
                            boolean isConnected = SQLiteHelper.getInstance(LoginActivity.this).isNetworkConnected(LoginActivity.this);
                            if (isConnected) {
                                String url;
                                UserPreferences.setLoginStatus(0);
                                /*获取用户id*/
                                userUuid = DBUtil.getUserUUidByPhone(phoneNumber);
                                UserPreferences.setUuid(userUuid);
                                /*获取1More用户Id*/
                                String oldOneMoreId = DBUtil.getUserOldOneId(phoneNumber);
                                UserPreferences.setOnemoreId(oldOneMoreId);
                                /*User info*/
                                List<String> userInfo = DBUtil.getUserAllInfo(phoneNumber);
                                try {
                                    // Name and introduction are stored URL-decoded as UTF-8; the
                                    // other fields are stored as received.
                                    String name = URLDecoder.decode(userInfo.get(16), "UTF-8");
                                    String introduction = URLDecoder.decode(userInfo.get(17), "UTF-8");
                                    UserPreferences.setName(name);
                                    UserPreferences.setIntroduction(introduction);
                                } catch (UnsupportedEncodingException e3) {
                                    e3.printStackTrace();
                                }
                                UserPreferences.setUserInfoChangeTime(userInfo.get(3));
                                UserPreferences.setDanwei(userInfo.get(4));
                                UserPreferences.setLocationProvince(userInfo.get(10));
                                UserPreferences.setLocationCountry(userInfo.get(11));
                                UserPreferences.setLocationCity(userInfo.get(12));
                                UserPreferences.setBirthday(userInfo.get(13));
                                UserPreferences.setHeadImage(userInfo.get(14));
                                UserPreferences.setUserHeight(userInfo.get(15));
                                UserPreferences.setGender(userInfo.get(18));
                                UserPreferences.setFitnessYears(userInfo.get(19));
                                // One exact stored value is saved in a different form, and any
                                // other value is copied unchanged.
                                if (userInfo.get(20).equals("1-2-3-4-5-6-7")) {
                                    UserPreferences.setUserShowAllRecord("h-1234-567");
                                } else {
                                    UserPreferences.setUserShowAllRecord(userInfo.get(20));
                                }
                                // The literal text "null" is stored as "0".
                                if (userInfo.get(22).equals("null")) {
                                    UserPreferences.setInitialWeight("0");
                                } else {
                                    UserPreferences.setInitialWeight(userInfo.get(22));
                                }

                                //如果当前设备上的目标体重不为空的话
                                if (UserPreferences.getTargetWeight() != null) {
                                    // With a local target weight present, the server timestamp at
                                    // index 24 and the local change time each have T replaced by a
                                    // space and are compared. A result of 3 pushes the local
                                    // weight and time to the server; any other result overwrites
                                    // the local values with the server's.
                                    long compareSize = MethodCollectionUtil.getTimeCompareSize(userInfo.get(24).replace("T", " "), UserPreferences.getUserTargetWeightChangeTime().replace("T", " "));
                                    if (compareSize == 3) {
                                        DBUtil.updateUserTargetWeightAndTime(UserPreferences.getUuid(), UserPreferences.getTargetWeight(), UserPreferences.getUserTargetWeightChangeTime());
                                    } else {
                                        if (userInfo.get(23).equals("null")) {
                                            UserPreferences.setTargetWeight("0");
                                        } else {
                                            UserPreferences.setTargetWeight(userInfo.get(23));
                                        }
                                        UserPreferences.setUserTargetWeightChangeTime(userInfo.get(24));
                                    }
                                } else {
                                    // With no local target weight, the server's value and change
                                    // time are taken directly, again turning "null" into "0".
                                    if (userInfo.get(23).equals("null")) {
                                        UserPreferences.setTargetWeight("0");
                                    } else {
                                        UserPreferences.setTargetWeight(userInfo.get(23));
                                    }
                                    UserPreferences.setUserTargetWeightChangeTime(userInfo.get(24));
                                }
                                // Only "yes" and "no" are kept; null or any other text becomes
                                // "yes".
                                String autoUpdateTrain = userInfo.get(27);
                                if (autoUpdateTrain != null) {
                                    if (autoUpdateTrain.equals("yes")) {
                                        UserPreferences.setAutoUpdateTrain("yes");
                                    } else if (autoUpdateTrain.equals("no")) {
                                        UserPreferences.setAutoUpdateTrain("no");
                                    } else {
                                        UserPreferences.setAutoUpdateTrain("yes");
                                    }
                                } else {
                                    UserPreferences.setAutoUpdateTrain("yes");
                                }

                                //判断上一次用户登录存储的图片是否有多余的
                                String bodyPath = getExternalFilesDir("") + "/OneMore/UserZoneImage";
                                // The UserZoneImage folder under the app's external files
                                // directory is deleted as a whole, when it exists, before this
                                // user's head image is fetched.
                                boolean flag = MethodCollectionUtil.fileIsExists(bodyPath);
                                if (flag) {
                                    File file = new File(bodyPath);
                                    MethodCollectionUtil.deleteFileFile(file);
                                }
                                String headImage = UserPreferences.getHeadImage();
                                // The head image comes from the object URL built from the stored
                                // name plus ".jpeg" and goes to the main thread as message 3 for
                                // saving. An empty or missing name skips the download.
                                if (headImage != null && headImage.length() > 0) {
                                    url = OssUploader.objectUrl(headImage + ".jpeg");
                                    Bitmap bitmap = downloadBitmap(url);
                                    Message msg = new Message();
                                    msg.what = 3;
                                    msg.obj = bitmap;
                                    handler.sendMessage(msg);
                                }
                                // 加载数据
                                AppRegistry.LoadMoreHandler loadMoreHandler = AppRegistry.getInstance().getLoadMoreHandler();
                                // Registered refresh callbacks, if any, are told to reload once
                                // the preferences hold this user's data.
                                if (loadMoreHandler != null) {
                                    loadMoreHandler.onRefresh();
                                }

                                ListenerRegistry.OnRefreshListener refreshListener = ListenerRegistry.getInstance().getRefreshListener();
                                if (refreshListener != null) {
                                    refreshListener.onRefresh();
                                }
                            }

                        }
                    }.start();

                    // Runs right after the worker starts, without waiting for it, so the activity
                    // closes and the start listener fires while the profile is still loading.
                    LoginActivity.this.finish();
                    ListenerRegistry.OnStartListener startListener = ListenerRegistry.getInstance().getStartListener();
                    if (startListener != null) {
                        startListener.onStart();
                    }
                    break;
                // Number without an account: registration opens with the number passed as
                // phone_number. resolveActivity keeps an intent that no activity handles from
                // being launched, and this activity stays open.
                case 17:
                    String uuid = (String) msg.obj;
                    Intent intent = new Intent(LoginActivity.this, RegistrationOneActivity.class);
                    intent.putExtra("phone_number", phoneNumber);
                    PackageManager packageManager = LoginActivity.this.getPackageManager();
                    ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolveInfo != null) {
                        try {
                            LoginActivity.this.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                    break;
                // Countdown tick: keeps the button disabled and shows the seconds left followed by
                // the R.string.s suffix, for example 59, then 58.
                case 4:
                    getNewcodeButton.setEnabled(false);
                    getNewcodeButton.setText(countdownSeconds + getString(R.string.s));
                    break;
                // Countdown end: enables the button again, restores its label and resets the
                // counter to 60 for the next request.
                case 5:
                    getNewcodeButton.setEnabled(true);
                    getNewcodeButton.setText(getString(R.string.get_new_code));
                    countdownSeconds = 60;
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * 下载图片
     */
    private Bitmap downloadBitmap(String urlStr) {
        // Fetches an image over HTTP and decodes it. Every exception is caught and only logged, so
        // a bad URL, failed connection or undecodable body returns null. The connect timeout is 60
        // * 100 = 6000 ms, and finally closes the stream and disconnects on every path. Callers
        // must run this off the main thread.
        Bitmap data = null;
        InputStream is = null;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(urlStr);
            //获取URLConnection对象
            httpURLConnection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());
            //设置连接超时
            httpURLConnection.setConnectTimeout(60 * 100);
            //允许读取输入流
            httpURLConnection.setDoInput(true);
            // 设置不使用缓存
            httpURLConnection.setUseCaches(false);
            httpURLConnection.connect();
            is = httpURLConnection.getInputStream();
            data = BitmapFactoryInstrumentation.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return data;
    }

    /**
     * 显示无网络对话框
     */
    private void showNetworkErrorDialog() {

        // Shows the dialog only when networkStatus equals the unavailable-network text exactly.
        // While it is shown, the window alpha drops to 0.6; the dialog's button calls
        // dismissNetworkErrorDialog, which restores it.
        if (networkStatus.equals("当前网络状态：不可用")) {
            networkStatusDialog = new ButtonDialog(this);
            networkStatusDialog.setTitleText(getString(R.string.network_error));
            networkStatusDialog.setButtonAction(getString(R.string.sure), () -> {
                dismissNetworkErrorDialog();
            });
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.6f;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            networkStatusDialog.show();
        }

    }

    /**
     * 移除无网络对话框
     */
    private void dismissNetworkErrorDialog() {
        // Must follow showNetworkErrorDialog, because it dismisses the dialog that method created;
        // it sets the window alpha back to 1.
        networkStatusDialog.dismiss();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 清空已输入的手机号码
     */
    private void clearPhoneNumber(View unused) {
        // Bound as a method reference to the clear icon's click. Setting null empties the field,
        // which fires the TextWatcher and hides the icon again.
        phoneNumberEditText.setText(null);
    }

    /**
     * Runs on the worker thread that the login click starts. It strips spaces from the typed
     * number and looks up the account UUID. A non-empty UUID posts message 18 to log in, and an
     * empty one posts 17 to register. Without a connection no message is sent and the screen stays
     * as it is. A 200 ms sleep comes between the lookup and the post.
     */
    private void checkUserRegistered() {
        rawPhoneNumber = phoneNumberEditText.getText().toString();
        phoneNumber = rawPhoneNumber.replaceAll(" ", "");
        boolean isConnected = SQLiteHelper.getInstance(this).isNetworkConnected(this);
        if (isConnected) {
            String uuid = DBUtil.getUserUUIDByPhone("" + phoneNumber);
            Message msg = handler.obtainMessage();
            try {
                Thread.sleep(200);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uuid.length() > 0) {
                msg.what = 18;
            } else {
                msg.what = 17;
            }
            handler.sendMessage(msg);

        }
    }

    /**
     * 初始化界面控件
     */
    @SuppressLint({"ClickableViewAccessibility", "HandlerLeak"})
    public void initViews() {
        // Finds the views, attaches listeners and sets their starting visibility. onCreate calls
        // it after setContentView, so each findViewById here can find its view.
        LinearLayout parentLayout = findViewById(R.id.linearlayout_parent);

        phoneNumberEditText = findViewById(R.id.user_phone_EditText);
        verificationCodeEditText = findViewById(R.id.verificationCode_Edittext);
        clearPhoneNumberImage = findViewById(R.id.clear_number_Image);
        suggestionLayout = findViewById(R.id.suggestion_LinearLayout);
        historyLayout = findViewById(R.id.history_LinearLayout);

        // Tapping swaps between the before and after images and flips agreeProtocolChecked; the
        // flag starts false, matching the before image set here.
        agreeProtocolImage = (ImageView) findViewById(R.id.agreeProtocol_Image);
        agreeProtocolImage.setImageDrawable(getResources().getDrawable(R.drawable.bf_agree_protocol_image_before));
        agreeProtocolImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  // 点击切换同意协议状态

                if (v == agreeProtocolImage) {
                    if (agreeProtocolChecked) {
                        agreeProtocolImage.setImageDrawable(getResources().getDrawable(R.drawable.bf_agree_protocol_image_before));
                    } else {
                        agreeProtocolImage.setImageDrawable(getResources().getDrawable(R.drawable.bf_agree_protocol_image_after));
                    }
                    agreeProtocolChecked = !agreeProtocolChecked;
                }
            }
        });
        loginButton = findViewById(R.id.login_Button);
        loginButton.setOnClickListener(this);


        // Formats the number as it is typed; the send and login paths strip spaces before they use
        // the number.
        PhoneNumberFormatter formatter = new PhoneNumberFormatter(this);
        formatter.attachFormatter(phoneNumberEditText);

        // On first display the field is empty, so the clear icon is hidden and the history list is
        // shown.
        if (TextUtils.isEmpty(phoneNumberEditText.getText().toString())) {
            clearPhoneNumberImage.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
            suggestionLayout.setVisibility(View.GONE);
        }

        clearPhoneNumberImage.setOnClickListener(this::clearPhoneNumber);

        /**
         * 监听手机号输入变化
         */
        phoneNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit shows the history list and hides suggestions; the clear icon stays
                // visible only while the field has text.
                if (editable.length() > 0) {
                    clearPhoneNumberImage.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneNumberImage.setVisibility(View.GONE);
                }

                historyLayout.setVisibility(View.VISIBLE);
                suggestionLayout.setVisibility(View.GONE);
            }
        });
        getNewcodeButton = findViewById(R.id.get_code_Button);
        getNewcodeButton.setOnClickListener(this);
        privacyPolicyText = findViewById(R.id.privacyPolicy_Text);
        privacyPolicyText.setOnClickListener(this);
        privacyPolicyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyText.getPaint().setAntiAlias(true);
        userAgreementText = findViewById(R.id.userAgreement_Text);
        userAgreementText.setOnClickListener(this);
        userAgreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementText.getPaint().setAntiAlias(true);

        backImage = findViewById(R.id.back_off_image);
        backImage.setOnClickListener(this);

        // These buttons use this activity as their listener, but onClick has no case for their
        // ids, so their clicks fall to default and do nothing.
        otherLoginButton1 = (Button) findViewById(R.id.otherlogin_but1);
        otherLoginButton1.setOnClickListener(this);
        otherLoginButton2 = (Button) findViewById(R.id.otherlogin_but2);
        otherLoginButton2.setOnClickListener(this);
        otherLoginButton3 = (Button) findViewById(R.id.otherlogin_but3);
        otherLoginButton3.setOnClickListener(this);


        // All three alternative-login layouts start hidden, and nothing in this class shows them.
        hiddenLoginLayout1 = (RelativeLayout) findViewById(R.id.hiddenLogin1_Layout);
        hiddenLoginLayout2 = (RelativeLayout) findViewById(R.id.hiddenLogin2_RelativeLayout);
        hiddenLoginLayout3 = (RelativeLayout) findViewById(R.id.hiddenLogin3_Layout);
        hiddenLoginLayout2.setVisibility(View.GONE);
        hiddenLoginLayout1.setVisibility(View.GONE);
        hiddenLoginLayout3.setVisibility(View.GONE);
    }

    /**
     * 开始发送后的倒计时
     */
    public void startCountdown() {
        // The first tick runs on a new thread; each later tick is posted through the handler every
        // 1000 ms and so runs on the main thread. Starting from 60, the first tick shows 59, and
        // 59 ticks later the counter reaches 0 and message 5 is sent instead of another post.
        // Message 4 disables the button, so no second countdown starts while one is running.
        Runnable countdownRunnable = new Runnable() {
            @Override
            public void run() {
                countdownSeconds--;
                if (countdownSeconds <= 0) {
                    handler.sendEmptyMessage(5);

                } else {
                    handler.sendEmptyMessage(4);
                    handler.postDelayed(this, 1000);

                }
            }
        };
        new Thread(countdownRunnable).start();
    }


    //处理请求code
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 0, the value of RESULT_CANCELED, reads the headUrl extra from the
        // returned intent.
        String headUrl = null;
        switch (resultCode) {
            case 0: {
                headUrl = data.getStringExtra("headUrl");
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches clicks by view id for the send-code, login, privacy, agreement and back controls.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Send code: clears any old code and validates the trimmed number. On success the
            // countdown starts before the SMS is sent, so the button locks even if sending then
            // fails; a failed send sets the counter to 1, and the next tick unlocks the button.
            case R.id.get_code_Button: {
                verificationCodeEditText.setText(null);
                String phoneNumberText = phoneNumberEditText.getText().toString().trim();
                boolean isPhoneValid = PhoneValidator.isValidPhone(phoneNumberText);

                String phoneNumberEditString = phoneNumberEditText.getText().toString();
                if (!isPhoneValid)
                {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.please_input_the_correct_phone), Toast.LENGTH_SHORT);
                    toast.show();
                    break;
                }
                startCountdown();

                verificationCodeEditText.setFocusable(true);
                verificationCodeEditText.requestFocus();

                String phoneNumber = phoneNumberEditText.getText().toString().replaceAll(" ", "");

                try {
                    codeSender.sendSms(this, phoneNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                    countdownSeconds = 1;
                    Toast.makeText(getApplicationContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Login needs the agreement ticked. A test number logs in when both the number, with
            // spaces removed, and the code equal it; an unset test number is null and never
            // matches. Otherwise the code must be non-empty and equal codeSender.checkCode as an
            // int, and checkUserRegistered then runs on a new thread.
            case R.id.login_Button: {
                if (!agreeProtocolChecked) {
                    Toast.makeText(this, R.string.please_agree_with_the_user_agreement_first, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Test account one: the same lookup as checkUserRegistered with the fixed number.
                // Without an account it starts registration from the worker thread, then posts a
                // message whose what field is still 0, which closes this activity.
                if (phoneNumberEditText.getText().toString().replaceAll(" ", "").equals(TEST_PHONE_1) && verificationCodeEditText.getText().toString().equals(TEST_PHONE_1)) {
                    new Thread() {
                        @Override
                        public void run() {
                            phoneNumber = TEST_PHONE_1;
                            boolean isConnected = SQLiteHelper.getInstance(LoginActivity.this).isNetworkConnected(LoginActivity.this);
                            if (isConnected) {
                                String uuid = DBUtil.getUserUUIDByPhone(TEST_PHONE_1);
                                Message msg = handler.obtainMessage();
                                try {
                                    Thread.sleep(200);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (uuid.length() > 0) {
                                    msg.what = 18;
                                } else {
                                    Intent intent = new Intent(LoginActivity.this, RegistrationOneActivity.class);
                                    intent.putExtra("phone_number", TEST_PHONE_1);
                                    PackageManager packageManager = LoginActivity.this.getPackageManager();
                                    ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                    if (resolveInfo != null) {
                                        try {
                                            LoginActivity.this.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                        }
                                    }

                                }
                                handler.sendMessage(msg);

                            }
                        }
                    }.start();


                } else if (phoneNumberEditText.getText().toString().replaceAll(" ", "").equals(TEST_PHONE_2) && verificationCodeEditText.getText().toString().equals(TEST_PHONE_2)) {
                    // Test account two, handled exactly like account one.
                    new Thread() {
                        @Override
                        public void run() {
                            phoneNumber = TEST_PHONE_2;
                            boolean isConnected = SQLiteHelper.getInstance(LoginActivity.this).isNetworkConnected(LoginActivity.this);
                            if (isConnected) {
                                String uuid = DBUtil.getUserUUIDByPhone(TEST_PHONE_2);
                                Message msg = handler.obtainMessage();
                                try {
                                    Thread.sleep(200);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (uuid.length() > 0) {
                                    msg.what = 18;

                                } else {
                                    Intent intent = new Intent(LoginActivity.this, RegistrationOneActivity.class);
                                    intent.putExtra("phone_number", TEST_PHONE_2);
                                    PackageManager packageManager = LoginActivity.this.getPackageManager();
                                    ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                    if (resolveInfo != null) {
                                        try {
                                            LoginActivity.this.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                        }
                                    }

                                }
                                handler.sendMessage(msg);

                            }
                        }
                    }.start();


                } else if (!verificationCodeEditText.getText().toString().replace(" ", "").equals(TEST_PHONE_1) && !verificationCodeEditText.getText().toString().replace(" ", "").equals(TEST_PHONE_2)) {
                    // Reached when the code differs from both test numbers, which always holds
                    // while both are unset. A code equal to a test number, typed with a different
                    // phone number, matches no branch, so the click does nothing.
                    String NotFieldVerification = verificationCodeEditText.getText().toString();
                    if (TextUtils.isEmpty(NotFieldVerification)) {
                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.check_code_cannot_be_blank), Toast.LENGTH_SHORT);
                        toast.show();
                        break;
                    }
                    // The typed code is parsed as an int before the comparison, so leading zeros
                    // in the entry do not change the result.
                    if (Integer.parseInt(verificationCodeEditText.getText().toString()) == codeSender.checkCode) {
                        new Thread(() -> {
                            checkUserRegistered();
                        }).start();

                    } else {

                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.check_number_is_not_correct), Toast.LENGTH_SHORT);
                        toast.show();
                        break;
                    }
                }
                break;
            }
            // Opens the privacy policy web page in whichever app handles ACTION_VIEW for it.
            case R.id.privacyPolicy_Text: {
                Uri uri = Uri.parse("https://policy.example/privacy");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            }
            // The agreement text reuses PrivacyPolicyActivity, passing UserAgree in the EnterWay
            // extra.
            case R.id.userAgreement_Text: {
                Intent userIntent = new Intent(this, PrivacyPolicyActivity.class);
                userIntent.putExtra("EnterWay", "UserAgree");
                startActivity(userIntent);
                break;
            }

            // The back icon closes the screen with RESULT_OK, the same result the hardware back
            // key gives.
            case R.id.back_off_image: {
                setResult(RESULT_OK);
                finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * requestFeature must come before setContentView, because Android rejects window features once
     * content has been added. On API 21 and later the layout is drawn under a transparent status
     * bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        }
        setContentView(R.layout.activity_login);
        // Connectivity broadcasts are received from here until onDestroy unregisters this same
        // receiver; the no-network dialog is checked once, before the views are set up.
        connectivityIntentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        connectivityReceiver = new ConnectivityManagerReceiver();
        registerReceiver(connectivityReceiver, connectivityIntentFilter);
        showNetworkErrorDialog();

        SQLiteHelper sqLiteHelper = new SQLiteHelper(this);

        // Depends on setContentView above, which supplies the views it looks up.
        initViews();

        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Pairs with registerReceiver in onCreate; connectivityReceiver must still hold the instance
     * registered there.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    /**
     * The back key closes the screen with RESULT_OK, and the event is then still passed to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_OK);
                finish();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    //生命周期函数
    @Override
    protected void onRestart() {
        // Each lifecycle override wraps the superclass call in begin and end calls to the APM
        // instrumentation.
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        // Same begin and end wrapping around the superclass onResume.
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        // Same begin and end wrapping around the superclass onStart.
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

}
