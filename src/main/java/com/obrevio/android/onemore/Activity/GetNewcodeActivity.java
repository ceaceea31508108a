/*
 * Runs the SMS-code step of phone login. On creation it reads the phone number from the
 * "PhoneNumber" extra, starts a 60-second resend countdown, sends a code, and checks on a
 * background thread whether the number already has an account. The six-digit entry from
 * ShortCodeInputView is kept in inputCode and compared with serverCode when the login button is
 * pressed. An existing user is logged in and their server profile is copied into UserPreferences
 * on another thread; a new number is sent to RegistrationOneActivity. The countdown and the
 * head-image download hand their UI work to uiHandler, and the ListenerRegistry callbacks tell
 * other screens that the login state changed.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.Helper.OssUploader;
import com.obrevio.android.onemore.View.ShortCodeInputView;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.SmsSender;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

@Instrumented
public class GetNewcodeActivity extends AppCompatActivity implements View.OnClickListener  {
    /**
     * Number taken from the "PhoneNumber" extra. It is used unmasked for sending, account lookup
     * and sync, and masked only for display.
     */
    private String phoneNumber;
    private SmsSender smsSender = new SmsSender();
    /**
     * Result of checkUserExists: 0 until the background lookup finishes, 1 when the number has a
     * user id, 2 when it has none. Login acts only on 1 or 2, so a correct code pressed before the
     * lookup ends does nothing.
     */
    private int userStatus = 0;
    /**
     * Read once in onCreate. Resend and countdown reuse this value, so a connection that appears
     * later is not seen on this screen.
     */
    private boolean networkConnected = false;
    /**
     * Seconds left before a resend is allowed. The countdown runnable decrements it, and it is put
     * back to 60 when it reaches zero.
     */
    private int countdownSeconds = 60; 
    /**
     * Code expected from the user: the SMS sender's code, or 123456 for the fixed-code numbers.
     * Zero means no valid code, and it becomes zero again when the countdown expires.
     */
    private int serverCode = 0; 
    /**
     * Digits entered, parsed as an int; 0 means the entry is incomplete. Leading zeros are lost,
     * e.g. "012345" becomes 12345, and serverCode is compared in the same int form.
     */
    private int inputCode = 0; 
    /**
     * The test accounts that take the fixed code 123456 without an SMS: the settings
     * onemore.fixedcode.phone1 / ONEMORE_FIXEDCODE_PHONE1 and onemore.fixedcode.phone2 /
     * ONEMORE_FIXEDCODE_PHONE2, unset by default.
     */
    static final String FIXED_CODE_PHONE_1 = LoginActivity.setting("onemore.fixedcode.phone1", "ONEMORE_FIXEDCODE_PHONE1");
    static final String FIXED_CODE_PHONE_2 = LoginActivity.setting("onemore.fixedcode.phone2", "ONEMORE_FIXEDCODE_PHONE2");
    /**
     * Filled in by ButterKnife.bind through GetNewcodeActivity_ViewBinding; these fields are null
     * until bind runs in onCreate.
     */
    @BindView(R.id.black_back_off_image)
    public ImageView blackBackOffImage;
    @BindView(R.id.just_looking_around_text)
    public TextView justLookingAroundText;
    @BindView(R.id.phone_number_text)
    public TextView phoneNumberText;
    @BindView(R.id.phone_code_view)
    public ShortCodeInputView phoneCodeView;
    @BindView(R.id.login_button)
    public Button loginButton;
    @BindView(R.id.seconds_resend_text)
    public TextView secondsResendText;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // From API 21 the layout extends under the system bars and the status bar gets a color
        // from resources. That color only takes effect with the translucent flags cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorIntervalTimeCircle));
        }
        setContentView(R.layout.activity_get_newcode);
        // Exposes the most recently created instance through the static field.
        instance=this;
        // Must follow setContentView, since the binding looks the views up in the inflated layout,
        // and must precede setupViews, which uses them.
        ButterKnife.bind(this);
        // Read before startCountdown and sendVerificationCode, because both compare it with the
        // fixed-code numbers.
        phoneNumber = this.getIntent().getStringExtra("PhoneNumber");
        networkConnected = SQLiteHelper.getInstance(this).isNetworkConnected(this);
        // The messages the countdown posts are handled on the main thread only after onCreate
        // returns. By then setupViews has attached the resend listener (which makes the label
        // clickable), and message 1 makes it unclickable again.
        startCountdown();
        sendVerificationCode();
        setupViews();
        // The account lookup runs off the main thread; userStatus stays 0 until it finishes.
        startUserCheck();
        AppInstrumentation.onActivityCreateEnd();
    }

    private void startUserCheck() {
        new Thread(()->{
            checkUserExists();
        }).start();
    }

    public static GetNewcodeActivity instance = null;

    /**
     * Finishes the login of an existing user. The profile sync starts on its own thread and is not
     * awaited, so the logout, login, cancel and start callbacks may run while it is still in
     * progress. The start callback fires after finish(), which only schedules the activity to
     * close.
     */
    private void completeLogin() {
        new Thread(() -> {
            syncUserData();
        }).start();

        ListenerRegistry.OnLogoutListener logoutListener = ListenerRegistry.getInstance().getLogoutListener();
        if (logoutListener != null) {
            logoutListener.onLogout();
        }
        ListenerRegistry.OnLoginListener loginListener = ListenerRegistry.getInstance().getLoginListener();
        if (loginListener != null) {
            loginListener.onLogin();
        }
        ListenerRegistry.OnCancelListener cancelListener = ListenerRegistry.getInstance().getCancelListener();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        finish();
        ListenerRegistry.OnStartListener startListener = ListenerRegistry.getInstance().getStartListener();
        if (startListener != null) {
            startListener.onStart();
        }
    }

    private void setupViews() {
        blackBackOffImage.setOnClickListener(this);
        justLookingAroundText.setOnClickListener(this);

        // Digits at positions 3 to 6 become asterisks, e.g. "13812345678" shows as "138****5678".
        // A number of six characters or fewer is not shown at all. The masked result is appended
        // after the layout's existing text.
        if (!TextUtils.isEmpty(phoneNumber) && (phoneNumber.length() > 6)) {
            StringBuilder secureNumber = new StringBuilder();
            for (int charIndex = 0; charIndex < phoneNumber.length(); charIndex++) {
                char currentChar = phoneNumber.charAt(charIndex);
                if (charIndex >= 3 && charIndex <= 6) {
                    secureNumber.append('*');
                } else {
                    secureNumber.append(currentChar);
                }
            }
            phoneNumberText.append(" " + secureNumber.toString());
        }

        // setOnClickListener makes the button clickable, so it is switched off again right after.
        // It stays off until a full code is entered.
        loginButton.setOnClickListener(this);
        loginButton.setClickable(false);

        phoneCodeView.prepareInput();
        phoneCodeView.setOnCompleteListener(new ShortCodeInputView.CodeCompletionListener() {
            @Override
            public void onCodeIncomplete(String code) {
                // Only a partial entry clears inputCode and greys the button back out.
                if (code.length() < 6) {
                    inputCode = 0;
                    loginButton.setClickable(false);
                    loginButton.setBackgroundResource(R.drawable.get_newcode_bt_bk);
                }
            }

            @Override
            public void onCodeComplete(String code) {
                // An all-zero entry parses to 0, which the login handler then treats as no entry.
                inputCode = Integer.parseInt(code);
                loginButton.setClickable(true);
                loginButton.setBackgroundResource(R.drawable.get_newcode_bt_bk2);
            }
        });

        // Restarts the countdown and asks for a new code. The label turns clickable again only
        // when a countdown reaches zero, and that also discards the old code.
        secondsResendText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startCountdown();
                sendVerificationCode();
            }
        });
    }

    /**
     * On a touch-down outside the focused text field, the soft keyboard is hidden and focus is
     * dropped. The event is then passed on as usual, so the tap still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isOutsideEditText(view, event)) {
                hideKeyboard(view.getWindowToken());
                view.clearFocus();
            }

        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its bounds. Both
     * the touch coordinates and getLocationInWindow are window-relative here. Edges count as
     * outside: for a field at left 100 with width 200, x must be strictly between 100 and 300.
     */
    private boolean isOutsideEditText(View view, MotionEvent event) {

        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], right = left + view.getWidth(), bottom = top + view
                    .getHeight();

            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {

        // A view not attached to a window has a null token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    /**
     * A non-empty user id from the database marks an existing user (1); an empty one marks a new
     * number (2).
     */
    private void checkUserExists() {
        String userId = DBUtil.getUserUUIDByPhone(phoneNumber);
        if (userId.length() > 0) {
            userStatus = 1;
        } else {
            userStatus = 2;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.black_back_off_image: {
                GetNewcodeActivity.this.finish();
                break;
            }

            // Skips login: only the logout and login callbacks fire, with no profile sync and no
            // cancel or start callback.
            case R.id.just_looking_around_text: {
                    ListenerRegistry.OnLogoutListener logoutListener = ListenerRegistry.getInstance().getLogoutListener();
                    if (logoutListener != null) {
                        logoutListener.onLogout();
                    }
                    ListenerRegistry.OnLoginListener loginListener = ListenerRegistry.getInstance().getLoginListener();
                    if (loginListener != null) {
                        loginListener.onLogin();
                    }
                    finish();
                break;
            }

            case R.id.login_button: {

                // A login attempt needs a complete code that matches serverCode. serverCode is 0
                // after the countdown expires, so an old code is then refused as wrong.
                if (inputCode != 0) {
                    if (serverCode == inputCode) {
                        // Existing users log in here; new numbers go to registration with the
                        // number in the "phone_number" extra. While userStatus is still 0, neither
                        // branch runs.
                        if (userStatus == 1) {

                            UserPreferences.setPhoneNumber(phoneNumber);
                            completeLogin();

                        } else if (userStatus == 2) {
                            Intent intent = new Intent(this, RegistrationOneActivity.class);
                            intent.putExtra("phone_number", phoneNumber);
                            // The registration screen is started only when the intent resolves. A
                            // failure to start is ignored, and the user stays on this screen.
                            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                }
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.VerificationCodeWrong), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The empty-code hint appears only while a code is outstanding. After expiry,
                    // or before any code was set, pressing the button with no entry shows nothing.
                    if (serverCode != 0 && inputCode == 0) {
                        Toast.makeText(getApplicationContext(), getString(R.string.VerificationCodeEmpty), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }

        }
    }

    /**
     * Copies the server profile for this number into UserPreferences on a background thread, and
     * does nothing without a network connection. The list from DBUtil.getUserAllInfo is read by
     * fixed positions, so its layout must stay in step with these indices.
     */
    private void syncUserData() {
        if (SQLiteHelper.getInstance(this).isNetworkConnected(this)) {

            UserPreferences.setLoginStatus(0);

            String uuid = DBUtil.getUserUUidByPhone(phoneNumber);
            UserPreferences.setUuid(uuid);

            String oldid = DBUtil.getUserOldOneId(phoneNumber);
            UserPreferences.setOnemoreId(oldid); 

            List<String> userInfoke = DBUtil.getUserAllInfo(phoneNumber);

            try {
                // Name and introduction are stored URL-encoded and are decoded as UTF-8. If
                // decoding throws, both keep their old values and the sync goes on.
                String userName = URLDecoder.decode(userInfoke.get(16), "UTF-8");
                String userIntroduction = URLDecoder.decode(userInfoke.get(17), "UTF-8");

                UserPreferences.setName(userName); 
                UserPreferences.setIntroduction(userIntroduction); 

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String userInfoChangeTime = userInfoke.get(3); 
            UserPreferences.setUserInfoChangeTime(userInfoChangeTime); 

            String userDanwei = userInfoke.get(4); 
            UserPreferences.setDanwei(userDanwei); 

            String userProvince = userInfoke.get(10);
            UserPreferences.setLocationProvince(userProvince);

            String userCountry = userInfoke.get(11);
            UserPreferences.setLocationCountry(userCountry);

            String userCity = userInfoke.get(12);
            UserPreferences.setLocationCity(userCity);

            String userBri = userInfoke.get(13);
            UserPreferences.setBirthday(userBri);

            String headImage = userInfoke.get(14);
            UserPreferences.setHeadImage(headImage);

            String userHeight = userInfoke.get(15);
            UserPreferences.setUserHeight(userHeight);

            String userGender = userInfoke.get(18);
            UserPreferences.setGender(userGender);

            String fitnessYears = userInfoke.get(19);
            UserPreferences.setFitnessYears(fitnessYears);

            String userHeatRecord = userInfoke.get(20);
            // The value "1-2-3-4-5-6-7" is stored in its "h-1234-567" form; any other value is
            // kept as is.
            if (userHeatRecord.equals("1-2-3-4-5-6-7")) {
                userHeatRecord = "h-1234-567";
                UserPreferences.setUserShowAllRecord(userHeatRecord);
            } else {
                UserPreferences.setUserShowAllRecord(userHeatRecord);
            }

            // A literal "null" string means no initial weight and is stored as "0".
            if (userInfoke.get(22).equals("null")) {
                String tsWei = "0";
                UserPreferences.setInitialWeight(tsWei);
            } else {
                UserPreferences.setInitialWeight(userInfoke.get(22));
            }

            // With no local target (null or "0"), the server's target and change time are adopted,
            // and a literal "null" target becomes null. Otherwise, if a local change time exists,
            // the two times are compared after each "T" is replaced with a space.
            if (UserPreferences.getTargetWeight() == null || UserPreferences.getTargetWeight().equals("0")) {
                if (userInfoke.get(23).equals("null") || null==userInfoke.get(23)) {
                    UserPreferences.setTargetWeight(null);
                } else {
                    UserPreferences.setTargetWeight(userInfoke.get(23));
                }
                UserPreferences.setUserTargetWeightChangeTime(userInfoke.get(24));
            } else {
                if (UserPreferences.getUserTargetWeightChangeTime() != null) {
                    String newDate = userInfoke.get(24);
                    newDate = newDate.replace("T", " ");
                    String oldDate = UserPreferences.getUserTargetWeightChangeTime();
                    oldDate = oldDate.replace("T", " ");
                    int dateResult = MethodCollectionUtil.getTimeCompareSize(newDate, oldDate);
                    // When getTimeCompareSize returns 3, the local target and time are written to
                    // the server. Any other result replaces the local values with the server's,
                    // and a literal "null" becomes "0". With no local change time, nothing is
                    // changed.
                    if (dateResult == 3) {
                        DBUtil.updateUserTargetWeightAndTime(UserPreferences.getUuid(),
                                UserPreferences.getTargetWeight(),
                                UserPreferences.getUserTargetWeightChangeTime());
                    } else {
                        if (userInfoke.get(23).equals("null")) {
                            UserPreferences.setTargetWeight("0");
                        } else {
                            UserPreferences.setTargetWeight(userInfoke.get(23));
                        }
                        UserPreferences.setUserTargetWeightChangeTime(userInfoke.get(24));
                    }
                }
            }

            // Only an explicit "no" turns automatic training updates off; null or any other value
            // is stored as "yes".
            String autoUpdate = userInfoke.get(27);
            if (autoUpdate != null) {
                if (autoUpdate.equals("yes")) {
                    UserPreferences.setAutoUpdateTrain("yes");
                } else {
                    if (autoUpdate.equals("no")) {
                        UserPreferences.setAutoUpdateTrain("no");
                    } else {
                        UserPreferences.setAutoUpdateTrain("yes");
                    }
                }
            } else {
                UserPreferences.setAutoUpdateTrain("yes");
            }

            // A profile without badge data gets a new string built from item 2 plus a "new" entry.
            // That string is written back to the server and then saved locally.
            String initBadge = userInfoke.get(28);
            if (initBadge == null) {
                String badget = userInfoke.get(2);
                initBadge = MethodCollectionUtil.badgeInfoAddNew("new", badget);
                DBUtil.updateUserBadgeInfo(uuid, phoneNumber, initBadge);
            }
            UserPreferences.setUserBadgeString(initBadge);

            // The share-plan setting is left unchanged when the server has none.
            String sharePlan = userInfoke.get(29);
            if (sharePlan != null) {
                UserPreferences.setSharePlan(sharePlan);
            }

            try {
                // Clears the OneMore/UserZoneImage folder under the app's external files
                // directory, then downloads the head image as "<name>.jpeg" from the URL given by
                // OssUploader.objectUrl. The bitmap goes to uiHandler (what 2) to be saved on the
                // main thread. Any failure here is printed, and the callbacks below still run.
                String zoneString = getExternalFilesDir("") + "/OneMore/UserZoneImage";
                boolean exist = MethodCollectionUtil.fileIsExists(zoneString);
                if (exist) {
                    MethodCollectionUtil.deleteFileFile(new File(zoneString));
                }

                String getHeadImage = UserPreferences.getHeadImage();
                if (getHeadImage != null && getHeadImage.length() > 0) {
                    String imageURL = OssUploader.objectUrl(getHeadImage + ".jpeg");
                    Log.e("dev===wweee", imageURL);
                    Bitmap bitmap = MethodCollectionUtil.getURLimage(imageURL);
                    if (bitmap != null) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = bitmap;
                        uiHandler.sendMessage(message);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // These callbacks run on this background thread after the profile is stored, so
            // listeners see the new values. The name listener receives an empty string.
            AppRegistry.LoadMoreHandler loadMoreHandler = AppRegistry.getInstance().getLoadMoreHandler();
            if (loadMoreHandler != null) {
                loadMoreHandler.onRefresh();
            }

            ListenerRegistry.OnRefreshListener refreshListener = ListenerRegistry.getInstance().getRefreshListener();
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }

            ListenerRegistry.OnNameListener nameListener = ListenerRegistry.getInstance().getNameListener();
            if (nameListener != null) {
                nameListener.onName("");
            }
        }
    }

    /**
     * Bound to the main thread's looper, since the activity is built there, so every message runs
     * on that thread. Message 0 ends the countdown, resets it to 60 and discards serverCode so the
     * old code no longer matches. Message 1 shows the seconds left and keeps resend disabled.
     * Message 2 saves a downloaded head image.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    countdownSeconds = 60;
                    serverCode = 0;
                    secondsResendText.setClickable(true);
                    secondsResendText.setText(getString(R.string.ResendCode));
                    break;
                case 1:
                    secondsResendText.setClickable(false);
                    secondsResendText.setText(countdownSeconds + " " + getString(R.string.SecondsToResend));
                    break;
                case 2:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    MethodCollectionUtil.saveHeadImage(bitmap, GetNewcodeActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Without a network, only a toast is shown and serverCode keeps its value. The two fixed-code
     * numbers get 123456 with no SMS and no toast. Any other number gets an SMS, and serverCode
     * takes the sender's verifyCode. Exceptions are printed and leave serverCode unchanged.
     */
    private void sendVerificationCode() {
        if (!networkConnected) {
            Toast.makeText(getApplicationContext(), getString(R.string.NetworkNotConnected), Toast.LENGTH_LONG).show();
        } else {
            try {
                if (!phoneNumber.equals(FIXED_CODE_PHONE_1) && !phoneNumber.equals(FIXED_CODE_PHONE_2)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.CodeSent), Toast.LENGTH_LONG).show();
                    smsSender.sendSms(this, phoneNumber); 
                    serverCode = smsSender.verifyCode;
                } else {
                    serverCode = 123456;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ticks once per second. The first tick runs on a new thread; each later tick is posted to
     * uiHandler one second ahead, so it runs on the main thread. Starting from 60, message 1
     * reports 59 down to 1, then message 0 follows at zero. Without a network, or for a fixed-code
     * number, a single message 1 shows the current seconds and keeps resend disabled.
     */
    private void startCountdown() {
        if (networkConnected && !phoneNumber.equals(FIXED_CODE_PHONE_1) && !phoneNumber.equals(FIXED_CODE_PHONE_2)) {
            Runnable runnable1 = new Runnable() {
                public void run() {
                    countdownSeconds--; 
                    if (countdownSeconds <= 0) {
                        uiHandler.sendEmptyMessage(0);
                    } else {
                        uiHandler.sendEmptyMessage(1);
                        uiHandler.postDelayed(this, 1000);
                    }
                }
            };
            new Thread(runnable1).start();
        } else {
            uiHandler.sendEmptyMessage(1);
        }
    }

    /**
     * These lifecycle hooks only wrap the superclass call in monitoring begin/end calls.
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
}
