/*
 * Drives the account flows end to end under Robolectric, clicking real views and passing each new
 * screen along with App.next. Every test starts from App.fresh, whose database handle is kept so
 * local tables can be read directly. SMS codes come back through SmsGateway's last message for a
 * phone, so a code can be read only after toCodeScreen or a send-code tap has triggered one.
 * App.settle runs after each step so queued and background work, such as the start-up syncs or the
 * sign-out wipe, can finish before assertions. Results are checked in three places:
 * UserPreferences, the server-side rows reached through DBUtil, and local rows read through local.
 */
package com.obrevio.android.onemore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrevio.android.onemore.App;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Activity.AccountAndSecurityActivity;
import com.obrevio.android.onemore.Activity.CancelAccountOneActivity;
import com.obrevio.android.onemore.Activity.CancelAccountTwoActivity;
import com.obrevio.android.onemore.Activity.GetNewcodeActivity;
import com.obrevio.android.onemore.Activity.InputPhoneNumberActivity;
import com.obrevio.android.onemore.Activity.LoginMethodActivity;
import com.obrevio.android.onemore.Activity.MainActivity;
import com.obrevio.android.onemore.Activity.ModifyBindPhoneActivity;
import com.obrevio.android.onemore.Activity.ModifyBindPhoneNextActivity;
import com.obrevio.android.onemore.Activity.RegistrationOneActivity;
import com.obrevio.android.onemore.Activity.RegistrationThreeActivity;
import com.obrevio.android.onemore.Activity.RegistrationTwoActivity;
import com.obrevio.android.onemore.Activity.SettingActivity;
import com.obrevio.android.onemore.Dialog.AccountDeletionDialog;
import com.obrevio.android.onemore.Dialog.SignOutDialog;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import local.sms.SmsGateway;

/**
 * The account jobs, each walked from the launcher: log in with phone and SMS code, register a new
 * account, cloud sync after the start, sign out, and account and security.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class AccountJobsTest {

    /**
     * Handle returned by App.fresh for the current test; history and local write and read the
     * local tables through it, beside what the app itself writes.
     */
    private SQLiteDatabase database;

    @Before
    public void fresh() {
        // Runs before each test, so no test sees preferences or rows left behind by another; the
        // field is replaced by the new handle each time.
        database = App.fresh();
    }

    private static String newPhone() {
        // Builds an 11-digit number from 139 and the nanosecond clock modulo 100000000,
        // zero-padded to eight digits. A clock ending in 00042137 gives 13900042137, so each call
        // normally yields a phone no earlier test has registered.
        return String.format("139%08d", System.nanoTime() % 100000000L);
    }

    /** From the Me tab's avatar to the code screen for this phone, with the terms agreed. */
    private GetNewcodeActivity toCodeScreen(MainActivity main, String phone) throws InterruptedException {
        // The Me tab is the one behind found_tv; for a guest, its avatar leads to the login method
        // chooser.
        App.tab(main, R.id.found_tv).getView().findViewById(R.id.homepage_avatarring_imageview).performClick();
        LoginMethodActivity method = App.next(main, LoginMethodActivity.class);
        // Both the method screen and the number screen have their own agreement image, and each is
        // tapped before that screen's next action.
        method.agreeProtocolImage.performClick();
        App.tapRow(method.phoneLoginRelativeLayout);
        InputPhoneNumberActivity input = App.next(method, InputPhoneNumberActivity.class);
        input.agreeProtocolImage.performClick();
        input.phoneNumberEditText.setText(phone);
        // Asking for a new code is what sends the SMS that smsCode reads later, so this click must
        // come before any smsCode call for this phone.
        input.getNewcodeButton.performClick();
        GetNewcodeActivity code = App.next(input, GetNewcodeActivity.class);
        // Lets the code screen finish starting and the send complete before the caller types
        // digits or reads the SMS.
        App.settle();
        return code;
    }

    /** The code that the last SMS to this phone carries. */
    private static String smsCode(String phone) {
        // Only the latest message is looked at, so a second send to the same phone replaces the
        // code the test will type.
        String sms = SmsGateway.lastMessage(phone);
        assertNotNull("no SMS to " + phone, sms);
        // Takes the first run of six digits anywhere in the message: a text mentioning 482913
        // yields "482913". The test fails with the message shown when no such run exists.
        Matcher digits = Pattern.compile("\\d{6}").matcher(sms);
        assertTrue(sms, digits.find());
        return digits.group();
    }

    /** Types the code that the SMS to this phone carries, digit by digit as the code boxes take it. */
    private static void typeSmsCode(Activity screen, String phone) {
        // All six digits go into the first code box, one setText each, and each call replaces the
        // box's text. The test therefore relies on the screen reacting to every single-digit
        // change by moving the digit along.
        EditText box = screen.findViewById(R.id.pwEditText_1);
        for (char digit : smsCode(phone).toCharArray()) {
            box.setText(String.valueOf(digit));
        }
    }

    @Test
    public void logInWithPhoneAndSmsCodeSyncsTheServerProfile() throws Exception {
        String phone = newPhone();
        String uuid = UUID.randomUUID().toString().toUpperCase();
        // Seeds a server user for this phone before the app starts, so the login finds an existing
        // account instead of entering registration. Index 15 here is the height that the test
        // later reads back as "162".
        DBUtil.insertRegisterNewUser(new Object[]{uuid, phone, "2023-11-02T19:30:00", "2024-02-14T07:45:00", "1", 0,
                null, null, null, null, "浙江", "中国", "杭州", "1994-8-21", "", "162", "%E6%9E%97%E5%B0%8F%E6%BB%A1",
                "%E6%99%A8%E8%B7%91", "女", "3", "h-12348-567", "", "55", "50", "2024-02-14T07:45:00", "1", "",
                "no", null, "yes"});
        MainActivity main = App.throughConsent();

        GetNewcodeActivity code = toCodeScreen(main, phone);
        typeSmsCode(code, phone);
        code.loginButton.performClick();
        App.settle();

        // 0 is the logged-in state and 1 the guest state, as the sign-out and wrong-code tests
        // confirm.
        assertEquals(0, UserPreferences.getLoginState());
        assertEquals(uuid, UserPreferences.getUuid());
        assertEquals("林小满", UserPreferences.getName());
        assertEquals("女", UserPreferences.getGender());
        assertEquals("162", UserPreferences.getUserHeight());
        assertEquals("3", UserPreferences.getFitnessYears());
        assertEquals("no", UserPreferences.getAutoUpdateTrain());
        // A successful login closes the code screen itself.
        assertTrue(code.isFinishing());
        // Collects every text under whichever tab is now shown, and the synced name must be among
        // them.
        List<String> shown = App.texts(App.shownTab(main).getView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("林小满"));
    }

    @Test
    public void registerAnUnknownPhoneWritesTheServerUserAndTheLocalBody() throws Exception {
        String phone = newPhone();
        MainActivity main = App.throughConsent();

        // Walks the whole registration for an unknown phone with metric rulers and returns the
        // screens passed, which are checked at the end.
        List<Activity> steps = register(main, phone, false);

        String uuid = UserPreferences.getUuid();
        // The uuid in preferences must be the one the server filed under this phone, so
        // registration and login agree on one account.
        assertEquals(uuid, DBUtil.getUserUUIDByPhone(phone));
        // getUserAllInfo gives the server row as a list: index 15 is height, 22 and 23 the current
        // and target weights (see the inch test's conversions), and 25 is expected as 2 after
        // registration.
        List<String> row = DBUtil.getUserAllInfo(phone);
        assertEquals("165", row.get(15));
        assertEquals("68", row.get(22));
        assertEquals("78", row.get(23));
        assertEquals("2", row.get(25));
        assertEquals(0, UserPreferences.getLoginState());
        // Index 5 of the server row must equal the short id that preferences keep.
        assertEquals(row.get(5), UserPreferences.getOnemoreId());
        assertEquals("165", UserPreferences.getUserHeight());
        // Registration also writes a BMI row to the local body table, looked up by the localized
        // BMI name. Exactly one is expected, marked upload 1, and the server must know its id.
        try (Cursor body = database.rawQuery("select onlyoneid,number,upload from body where name=?",
                new String[]{main.getString(R.string.BMI)})) {
            assertEquals(1, body.getCount());
            body.moveToFirst();
            assertEquals("68", body.getString(1));
            assertEquals("1", body.getString(2));
            assertEquals(body.getString(0), DBUtil.ifPresenceBodyId(body.getString(0)));
        }
        // None of the screens passed may stay open once registration ends.
        for (Activity step : steps) {
            assertTrue(step.getClass().getSimpleName() + " closes", step.isFinishing());
        }
    }

    /**
     * Registers this unknown phone from the Me tab: code screen, then the three registration
     * steps on their default rulers (female, right side), in cm/kg or in inches/lb. Returns the
     * screens passed.
     */
    private List<Activity> register(MainActivity main, String phone, boolean inches) throws InterruptedException {
        GetNewcodeActivity code = toCodeScreen(main, phone);
        typeSmsCode(code, phone);
        code.loginButton.performClick();
        RegistrationOneActivity one = App.next(code, RegistrationOneActivity.class);
        // The gender switch is clicked once; the test's expected values are then the rulers'
        // defaults for that side.
        one.findViewById(R.id.gender_switch).performClick();
        if (inches) {
            // The unit switch must be set on step one, before the rulers of the later steps are
            // built; the stored values stay metric either way.
            one.findViewById(R.id.unit_switch).performClick();
        }
        one.findViewById(R.id.next_button).performClick();
        RegistrationTwoActivity two = App.next(one, RegistrationTwoActivity.class);
        two.findViewById(R.id.reg_two_next_btn).performClick();
        RegistrationThreeActivity three = App.next(two, RegistrationThreeActivity.class);
        // Step three's right-hand female side row is chosen before Next, as the method's
        // description says.
        App.tapRow(three.findViewById(R.id.reg_three_femaleside_rlv));
        three.findViewById(R.id.reg_three_next_btn).performClick();
        // Gives the final save and its upload time to complete, so callers can read the server row
        // right away.
        App.settle();
        return Arrays.asList(code, one, two, three);
    }

    @Test
    public void registeringInInchesAndPoundsStoresCentimetresAndKilograms() throws Exception {
        String phone = newPhone();
        register(App.throughConsent(), phone, true);

        // 65 in, 150 lb now and 172 lb as the target, the rulers' imperial defaults
        List<String> row = DBUtil.getUserAllInfo(phone);
        // Index 4 holds 2 after the unit switch, where the seeded metric user in the login test
        // holds 1.
        assertEquals("2", row.get(4));
        // Conversions behind these values: 65 in × 2.54 = 165.1 cm is kept as 165; 150 lb ×
        // 0.45359 ≈ 68.04 kg and 172 lb × 0.45359 ≈ 78.02 kg.
        assertEquals("165", row.get(15));
        assertEquals("68.04", row.get(22));
        assertEquals("78.02", row.get(23));
        assertEquals("165", UserPreferences.getUserHeight());
    }

    @Test
    public void aWrongSmsCodeDoesNotLogIn() throws Exception {
        String phone = newPhone();
        MainActivity main = App.throughConsent();
        GetNewcodeActivity code = toCodeScreen(main, phone);
        // Reads the real code only so that a wrong one can be made from it.
        int sent = Integer.parseInt(smsCode(phone));
        EditText box = code.findViewById(R.id.pwEditText_1);
        // Adds one so the typed code is always wrong yet six digits long: 123456 becomes 123457.
        // 999999 + 1 would have seven digits, so that case uses 100000.
        for (char digit : String.valueOf(sent == 999999 ? 100000 : sent + 1).toCharArray()) {
            box.setText(String.valueOf(digit));
        }
        code.loginButton.performClick();
        App.settle();

        assertEquals(code.getString(R.string.VerificationCodeWrong), ShadowToast.getTextOfLatestToast());
        // No next screen started and the code screen not finishing: the refused code keeps the
        // guest on this step, and login state stays 1.
        assertNull(shadowOf(code).getNextStartedActivity());
        assertFalse(code.isFinishing());
        assertEquals(1, UserPreferences.getLoginState());
    }

    @Test
    public void aFormerFixedCodeNumberGetsAndNeedsAnSmsCode() throws Exception {
        // The number is typed with spaces. The SMS is looked up under the digits-only form, so the
        // input screen must strip the spaces before sending.
        GetNewcodeActivity code = toCodeScreen(App.throughConsent(), "970 0301 0502");
        smsCode("97003010502");
        EditText box = code.findViewById(R.id.pwEditText_1);
        // 123456 is typed regardless of what was sent, so unless the real code happens to match,
        // the login must be refused.
        for (char digit : "123456".toCharArray()) {
            box.setText(String.valueOf(digit));
        }
        code.loginButton.performClick();
        App.settle();

        assertNull(shadowOf(code).getNextStartedActivity());
        assertEquals(1, UserPreferences.getLoginState());
    }

    @Test
    public void changingThePhoneOfflineSaysSoAndGoesOnOnceOnline() throws Exception {
        // App.signUp leaves a registered, logged-in user, so the bind-phone screen has an account
        // to change.
        App.signUp();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored; setting null makes the app see no active
        // connection.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        ModifyBindPhoneActivity modify = Robolectric.buildActivity(ModifyBindPhoneActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.edit_number2)).setText(newPhone());
        // Offline, Next only toasts networkerror and stays on this screen.
        modify.findViewById(R.id.next_textView).performClick();
        assertEquals(modify.getString(R.string.networkerror), ShadowToast.getTextOfLatestToast());

        shadowOf(network).setActiveNetworkInfo(online);
        // Back online, the first click starts the work that settle lets finish, and the second
        // click opens the confirm screen, which App.next expects.
        modify.findViewById(R.id.next_textView).performClick();
        App.settle();
        modify.findViewById(R.id.next_textView).performClick();
        App.next(modify, ModifyBindPhoneNextActivity.class);
    }

    @Test
    public void startSyncsTrainingDataBothWaysAndPullsANewerProfile() throws Exception {
        String uuid = App.signUp();
        String phone = UserPreferences.getPhoneNumber();
        // Another device edited the profile and logged a workout since this one last synced.
        DBUtil.updataUserInfo(uuid, phone, "2024-04-09T18:20:00", "1", null, "", "", "", "1990-5-6", "",
                "171", "%E9%98%BF%E5%BC%BA", "", "女", "2", "h-12348-567", "70", "64", "2024-03-01T08:00:00",
                "yes", "{}", "yes");
        // The profile written just above carries a later change time than signUp's, so the start
        // must pull it. The next two rows give the sync something to move in each direction.
        String fromServer = UUID.randomUUID().toString().toUpperCase();
        // insertHistory answers "1" on success; this workout exists only on the server, so the
        // start must bring it down.
        assertEquals("1", DBUtil.insertHistory(new ArrayList<>(Arrays.asList(fromServer, uuid,
                "2024-04-08T07:00:00", "2024-04-08T07:40:00", "no", "no", "yes", "%E7%88%AC%E5%9D%A1",
                "", "", "2400", "0", "[]", "", "", "0"))));
        String fromDevice = UUID.randomUUID().toString().toUpperCase();
        // This workout exists only locally with upload -1, so the start must push it and mark it
        // 1.
        history(fromDevice, "早课");

        App.throughConsent();
        // Settles up to 300 times, until the device's workout is on the server, the server's
        // workout is stored locally, and the local one is marked uploaded. The assertions below
        // then report whichever part did not happen.
        for (int i = 0; i < 300 && (DBUtil.judgeHistoryIsExist(uuid, fromDevice) == null
                || local("select name from history where onlyoneid=?", fromServer) == null
                || !"1".equals(local("select upload from history where onlyoneid=?", fromDevice))); i++) {
            App.settle();
        }

        assertEquals(fromDevice, DBUtil.judgeHistoryIsExist(uuid, fromDevice));
        assertEquals("1", local("select upload from history where onlyoneid=?", fromDevice));
        assertEquals("爬坡", local("select name from history where onlyoneid=?", fromServer));
        // The name, gender and change time in preferences come from the profile pulled from the
        // server, not from signUp's values.
        assertEquals("阿强", UserPreferences.getName());
        assertEquals("女", UserPreferences.getGender());
        assertEquals("2024-04-09T18:20:00", UserPreferences.getUserInfoChangeTime());
    }

    @Test
    public void signOutWipesTheLocalDataReseedsAndGoesBackToGuest() throws Exception {
        String uuid = App.signUp();
        UserPreferences.setName("周末跑者");
        String run = UUID.randomUUID().toString().toUpperCase();
        history(run, "周日长跑");
        // The start runs two syncs (MainActivity's and the train tab's); each ends with two
        // "refresh_action" broadcasts. Sign out once both are done.
        AtomicInteger refreshes = new AtomicInteger();
        // Registered before the start, so none of the four refresh broadcasts can arrive unseen.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.incrementAndGet();
            }
        }, new IntentFilter("refresh_action"));
        MainActivity main = App.throughConsent();
        // Waits for four refreshes, at most 60 settles. If they never come, the loop still ends,
        // and the upload check below fails instead.
        for (int i = 0; i < 60 && refreshes.get() < 4; i++) {
            App.settle();
        }
        // The workout added before the start has been uploaded by then, so the sign-out has
        // uploaded data to wipe.
        assertEquals("1", local("select upload from history where onlyoneid=?", run));
        App.tapRow(App.tab(main, R.id.found_tv).getView().findViewById(R.id.homepage_setting_relativelayout));
        SettingActivity settings = App.next(main, SettingActivity.class);

        App.tapRow(settings.findViewById(R.id.setting_signout_btn));
        App.settle();
        // The sign-out confirmation is a dialog fragment on the settings screen, found by its tag.
        SignOutDialog dialog = (SignOutDialog) settings.getSupportFragmentManager().findFragmentByTag("SignOutDialog");
        dialog.getView().findViewById(R.id.clear_bt).performClick();
        // The wipe runs in the background; the loop polls up to 200 settles for the guest state,
        // then settles once more for work queued after it.
        for (int i = 0; i < 200 && UserPreferences.getLoginState() != 1; i++) {
            App.settle();
        }
        App.settle();

        assertEquals(1, UserPreferences.getLoginState());
        assertEquals(null, UserPreferences.getUuid());
        assertEquals(null, UserPreferences.getName());
        // Agreement to the privacy information survives the wipe while uuid and name are cleared.
        assertEquals("yes", UserPreferences.getAgreePrivacyInformation());
        // Passing null to local binds no arguments; a null answer means the history table has no
        // rows at all.
        assertEquals(null, local("select name from history", null));
        assertNotNull("the default plans are seeded again", local("select name from trainprogram", null));
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // MainActivity is restarted with flag 0; the -1 default makes sure the extra was actually
        // put.
        assertEquals(0, back.getIntExtra("flag", -1));
    }

    @Test
    public void changeThePhoneWithAnSmsCodeThenDeleteTheAccount() throws Exception {
        String uuid = App.signUp();
        String newPhone = newPhone();
        String run = UUID.randomUUID().toString().toUpperCase();
        // A server-side workout for this user, so the deletion can be shown to remove server
        // history too.
        assertEquals("1", DBUtil.insertHistory(new ArrayList<>(Arrays.asList(run, uuid, "2024-04-08T07:00:00",
                "2024-04-08T07:40:00", "no", "no", "yes", "%E9%97%B4%E6%AD%87%E8%B7%91", "", "", "1800", "0", "[]",
                "", "", "0"))));
        // Copies the server's short id into preferences before the start, so the screens see it.
        UserPreferences.setOnemoreId(DBUtil.getUserOneMoreIdStr(uuid));
        MainActivity main = App.throughConsent();
        App.tapRow(App.tab(main, R.id.found_tv).getView().findViewById(R.id.homepage_setting_relativelayout));
        SettingActivity settings = App.next(main, SettingActivity.class);
        App.tapRow(settings.findViewById(R.id.setting_accountandsecurity_rlv));
        AccountAndSecurityActivity account = App.next(settings, AccountAndSecurityActivity.class);

        // The account screen is reached through Me, then settings, then account and security, each
        // by tapping its row.
        account.findViewById(R.id.bind_phone_change_view).performClick();
        ModifyBindPhoneActivity modify = App.next(account, ModifyBindPhoneActivity.class);
        ((EditText) modify.findViewById(R.id.edit_number2)).setText(newPhone);
        App.settle();
        // Next with a fresh number, not yet bound to any user, opens the confirm screen.
        modify.findViewById(R.id.next_textView).performClick();
        ModifyBindPhoneNextActivity confirm = App.next(modify, ModifyBindPhoneNextActivity.class);
        // This button sends the SMS to the new number that the next line reads.
        App.tapRow(confirm.findViewById(R.id.next_time_button));
        ((EditText) confirm.findViewById(R.id.edit_code)).setText(smsCode(newPhone));
        confirm.findViewById(R.id.confirm_textView).performClick();
        App.settle();

        // The phone changes in preferences and on the server, and the uuid stays the same.
        assertEquals(newPhone, UserPreferences.getPhoneNumber());
        assertEquals(uuid, DBUtil.getUserUUIDByPhone(newPhone));
        // The account screen masks the middle four digits: 13912345678 shows as 139****5678.
        assertEquals(newPhone.substring(0, 3) + "****" + newPhone.substring(7),
                ((TextView) account.findViewById(R.id.account_phone_text)).getText().toString());

        App.tapRow(account.findViewById(R.id.cancel_account_button));
        CancelAccountOneActivity one = App.next(account, CancelAccountOneActivity.class);
        App.settle();
        // Advances the main looper six seconds, so the agree button's countdown can run out before
        // its state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue("the agree button opens after its countdown", one.agreeCancellationButton.isClickable());
        one.agreeCancellationButton.performClick();
        CancelAccountTwoActivity two = App.next(one, CancelAccountTwoActivity.class);
        confirmDeletion(two, newPhone);
        // Deletion runs asynchronously; getUserUUIDByPhone answers an empty string once no server
        // user has that phone, which the loop waits for, at most 200 settles.
        for (int i = 0; i < 200 && !"".equals(DBUtil.getUserUUIDByPhone(newPhone)); i++) {
            App.settle();
        }
        App.settle();

        assertEquals("", DBUtil.getUserUUIDByPhone(newPhone));
        // The server workout seeded above is gone with the account.
        assertNull(DBUtil.judgeHistoryIsExist(uuid, run));
        assertEquals(1, UserPreferences.getLoginState());
        assertNull(UserPreferences.getUuid());
        assertNull(local("select name from history", null));
        assertNotNull("the default plans are seeded again", local("select name from trainprogram", null));
        Intent back = shadowOf(two).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(0, back.getIntExtra("flag", -1));
    }

    @Test
    public void closingTheDeletionDialogMidWipeStillDeletesTheAccountAndReseeds() throws Exception {
        App.signUp();
        String phone = UserPreferences.getPhoneNumber();
        // Built directly on the second deletion step, skipping the earlier screens, since only the
        // wipe is under test.
        CancelAccountTwoActivity two = Robolectric.buildActivity(CancelAccountTwoActivity.class).setup().get();
        // Dismissing the dialog right after confirming checks that the wipe still ends in deletion
        // and reseeding without the dialog staying up.
        confirmDeletion(two, phone).dismiss();
        for (int i = 0; i < 200 && !"".equals(DBUtil.getUserUUIDByPhone(phone)); i++) {
            App.settle();
        }
        App.settle();

        assertEquals("", DBUtil.getUserUUIDByPhone(phone));
        assertEquals(1, UserPreferences.getLoginState());
        assertNotNull("the default plans are seeded again", local("select name from trainprogram", null));
    }

    /** Sends and types the code on the second deletion step, then confirms in the dialog it opens. */
    private static AccountDeletionDialog confirmDeletion(CancelAccountTwoActivity two, String phone) throws InterruptedException {
        // Sends the code to the given phone; settle lets the SMS be delivered before it is read.
        App.tapRow(two.sendCodeTextView);
        App.settle();
        // The code typed is the one sent, so the step's check passes and Next opens the final
        // dialog.
        two.shortMessageEditText.setText(smsCode(phone));
        two.nextStepButton.performClick();
        App.settle();
        // The confirmation dialog is found by its tag once Next has opened it. It is returned so a
        // caller can dismiss it while the wipe is running.
        AccountDeletionDialog dialog = (AccountDeletionDialog) two.getSupportFragmentManager()
                .findFragmentByTag("AccountDeletionDialog");
        dialog.getView().findViewById(R.id.confirm_deletion_button).performClick();
        return dialog;
    }

    private void history(String id, String name) {
        ContentValues row = new ContentValues();
        // Values of a finished workout not yet uploaded. Upload -1 marks it as never sent, and the
        // sync and sign-out tests expect it to become 1.
        for (String[] kv : new String[][]{{"onlyoneid", id}, {"createtime", "2024-04-10T06:30:00"},
                {"changetime", "2024-04-10T07:15:00"}, {"name", name}, {"remark", ""}, {"image", ""},
                {"alltime", "2700"}, {"weight", "3200"}, {"isdo", "yes"}, {"showorhide", "no"}, {"upload", "-1"},
                {"sportsitems", ""}, {"weekprogramid", ""}, {"programid", ""}, {"type", "0"},
                {"kilocalorie", "0"}, {"heartrate", "0"}}) {
            row.put(kv[0], kv[1]);
        }
        database.insert("history", null, row);
    }

    private String local(String sql, String arg) {
        // Returns the first column of the first row, or null when no row matches; a null arg runs
        // the query with no bound arguments.
        try (Cursor c = database.rawQuery(sql, arg == null ? null : new String[]{arg})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
