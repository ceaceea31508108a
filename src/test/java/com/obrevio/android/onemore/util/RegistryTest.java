/*
 * Drives real screens and dialogs under Robolectric to check that a callback a dialog or adapter
 * invokes through a shared registry or listener holder reaches the screen or fragment that
 * registered it. The effect is observed through changed views, rows in the local SQLite database,
 * stored preferences, or the next activity a screen starts. Each test begins with App.fresh(),
 * whose database handle the count and first helpers query. Clicks are followed by idling the main
 * looper so that work posted there runs, and await polls for work finished on other threads. The
 * tall w400dp-h3000dp screen gives lists enough height for the rows the tests reach by adapter
 * position to be laid out.
 */
package com.obrevio.android.onemore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Activity.AccountAndSecurityActivity;
import com.obrevio.android.onemore.Activity.BodyCircumferenceActivity;
import com.obrevio.android.onemore.Activity.BriefIntroductionActivity;
import com.obrevio.android.onemore.Activity.CancelAccountTwoActivity;
import com.obrevio.android.onemore.Activity.EditActionDetialsActivity;
import com.obrevio.android.onemore.Activity.EditUserInfoActivity;
import com.obrevio.android.onemore.Activity.MainActivity;
import com.obrevio.android.onemore.Activity.ModifyBindPhoneActivity;
import com.obrevio.android.onemore.Activity.ModifyBindPhoneNextActivity;
import com.obrevio.android.onemore.Activity.ModifyNicknameActivity;
import com.obrevio.android.onemore.Activity.PersonalHomepageActivity;
import com.obrevio.android.onemore.Activity.SettingActivity;
import com.obrevio.android.onemore.Activity.StartHiitPlanActivity;
import com.obrevio.android.onemore.Activity.TripleActivity;
import com.obrevio.android.onemore.App;
import com.obrevio.android.onemore.Fragment.BodyCircumferenceFragment;
import com.obrevio.android.onemore.Fragment.MainBodyPartFragment;
import com.obrevio.android.onemore.Fragment.TotalTrainingWeightFragment;
import com.obrevio.android.onemore.Fragment.TrainFragmentThree;
import com.obrevio.android.onemore.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import local.sms.SmsGateway;

/**
 * What one screen registers in a shared registry is what another screen's call reaches, for the
 * slots whose getter or method stood under another name on the two sides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class RegistryTest {

    /**
     * Replaced by each App.fresh() call in fresh(), and used both to seed rows and to read
     * results.
     */
    private SQLiteDatabase database;

    @Before
    public void fresh() {
        database = App.fresh();
    }

    /** The fragment of a type anywhere under a fragment manager, as the screens nest them. */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // A depth-first search: each fragment is checked, then its children, before the next
        // sibling, and the first match in manager order is returned.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Only added fragments are searched further, since getChildFragmentManager throws on a
            // fragment that is not attached.
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        // Returns null when no fragment of the type exists; callers either assert on the result or
        // use it directly.
        return null;
    }

    private static void click(DialogFragment dialog, int id) {
        // getView is non-null only once the dialog is shown and its view has been created. Idling
        // the looper afterwards runs whatever the click posts.
        dialog.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private long count(String sql) {
        // longForQuery returns the first column of the first row, which for a count(*) query is
        // the count.
        return DatabaseUtils.longForQuery(database, sql, null);
    }

    private static DialogFragment dialog(FragmentManager manager, String tag) {
        // The tag is the one the screen passed when it showed the dialog. A missing dialog fails
        // the test with that tag in the message.
        DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(tag);
        assertNotNull(tag + " not shown", dialog);
        return dialog;
    }

    /** Runs the main looper until the condition holds; the dialogs' work runs on their own threads. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Gives up after 600 passes of 50 ms each, about 30 seconds. Each pass idles the main
        // looper so results posted back from worker threads get delivered.
        for (int i = 0; i < 600 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // A timeout fails here rather than letting the test continue with stale state.
        assertTrue(condition.call());
        App.settle();
    }

    private static void assertBackToMain(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A default of -1 distinguishes a missing flag extra from the expected 0.
        assertEquals(0, next.getIntExtra("flag", -1));
    }

    /** The six-digit code of the last message sent to a number. */
    private static String sentCode(String phone) {
        // Takes the first run of six digits in the last message SmsGateway holds for that number,
        // and fails if the message has none.
        Matcher m = Pattern.compile("\\d{6}").matcher(SmsGateway.lastMessage(phone));
        assertTrue(m.find());
        return m.group();
    }

    /** Hands the result that a screen opened for a result finished with back to its opener. */
    private static void returnResult(Activity opener, Activity opened) {
        ShadowActivity shadow = Shadows.shadowOf(opened);
        // The opened screen must already have called finish after setting its result.
        assertTrue(opened.isFinishing());
        // getNextStartedActivityForResult consumes the opener's pending request, so this is called
        // once per opened screen. The opener gets back the same intent together with the result
        // code and data.
        Shadows.shadowOf(opener).receiveResult(Shadows.shadowOf(opener).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row of the train tab's list whose title is the given name. */
    private static View planRow(RecyclerView list, String name) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, which is
        // why the tall screen qualifier is needed.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.plan_title_text)).getText().toString())) {
                return row;
            }
        }
        // A null result means no row carries that title; the delete checks rely on this.
        return null;
    }

    /** Taps the row's menu and the option in the popup it opens. */
    private static void menu(View row, int option) {
        row.findViewById(R.id.menu_button).performClick();
        ShadowLooper.idleMainLooper();
        // The menu button opens a popup window; the option is looked up inside the application's
        // most recent popup.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(option).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String first(String sql) {
        // Returns the first column of the first row, so queries use limit 1.
        return DatabaseUtils.stringForQuery(database, sql, null);
    }

    @Test
    public void appRegistryHandlersReachTheFragmentsThatSetThem() throws Exception {
        // setup() takes the activity through create, start and resume; settle then lets its
        // startup work finish before the fragment is looked up.
        BodyCircumferenceActivity activity = Robolectric.buildActivity(BodyCircumferenceActivity.class).setup().get();
        App.settle();
        Fragment body = find(activity.getSupportFragmentManager(), BodyCircumferenceFragment.class);
        View page = body.getView();

        // BodyCircumferenceDialog read the chest value through getMoveAction, the fragment set it
        // with setAccountHandler: the chest value shows and is stored.
        page.findViewById(R.id.chest_text_empty).performClick();
        ShadowLooper.idleMainLooper();
        click(dialog(body.getChildFragmentManager(), "BodyCircumferenceDialog"), R.id.submit_btn);
        App.settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.chest_value).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.chest_text_empty).getVisibility());
        assertEquals("88cm", ((TextView) page.findViewById(R.id.chest_value)).getText().toString());
        // Kept so the arm save below can be shown to add rows.
        long rows = count("select count(*) from body");
        assertTrue(rows > 0);

        // BodyCircumferenceSelectionDialog read both arms through getAccountHandler, the fragment
        // set them with setInputHandler.
        page.findViewById(R.id.arm_text_empty).performClick();
        ShadowLooper.idleMainLooper();
        // The selection dialog saves both arms at once, so the body table must grow beyond the
        // chest rows.
        click(dialog(body.getChildFragmentManager(), "BodyCircumferenceSelectionDialog"), R.id.save_but);
        App.settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.arm_value).getVisibility());
        assertTrue(((TextView) page.findViewById(R.id.arm_value)).getText().toString().endsWith("cm"));
        assertTrue(count("select count(*) from body") > rows);

        // ChooseTrainWeightTypesDialog called AppRegistry's share handler, TotalTrainingWeightFragment
        // registered on ListenerManager: choosing chest in the dialog retitles the weight card.
        MainActivity main = App.throughConsent();
        ((RadioGroup) main.findViewById(R.id.h_layout)).check(R.id.count_tv);
        App.settle();
        TotalTrainingWeightFragment total = find(main.getSupportFragmentManager(), TotalTrainingWeightFragment.class);
        assertNotNull(total);
        total.totalWeightRelativeLayout.performClick();
        ShadowLooper.idleMainLooper();
        // type_c_layout selects chest, so both the card title and the stored weight type must
        // change.
        click(dialog(total.getChildFragmentManager(), "ChooseTrainWeightTypesDialog"), R.id.type_c_layout);
        App.settle();
        assertEquals(main.getString(R.string.type_chest), total.totalWeightTextView.getText().toString());
        assertEquals("C", UserPreferences.getUserTrainTotalWeightTypes());
    }

    @Test
    public void appDataManagerListenersReachThePlanScreens() throws Exception {
        MainActivity main = App.throughConsent();
        // App.shownTab returns the fragment of the tab currently shown, which here is the train
        // tab.
        TrainFragmentThree train = (TrainFragmentThree) App.shownTab(main);
        RecyclerView list = train.trainPlanRecyclerView;

        // DeleteTrainProgramDialog called TrainDeleteListener.onTrainDeleted, the tab implemented
        // onTrainDelete: deleting a plan from its menu takes it off the list and out of the store.
        String plan = first("select name from trainprogram where isweek='no' limit 1");
        // cancel_row in the row's popup opens the delete dialog in the tab's child fragment
        // manager.
        menu(planRow(list, plan), R.id.cancel_row);
        click(dialog(train.getChildFragmentManager(), "DeleteTrainProgramDialog"), R.id.confirm_week);
        App.settle();
        assertNull(planRow(list, plan));
        assertEquals(0, count("select count(*) from trainprogram where name='" + plan + "' and isweek='no'"));

        // ... and FolderDeleteListener.onFolderDeleted for onFolderDelete: the same for a week plan.
        String week = first("select name from weekprogram where ishide='no' and isfolder='no' limit 1");
        menu(planRow(list, week), R.id.cancel_row);
        // For a week plan the delete dialog is found in the main activity's manager, not the tab's
        // child manager.
        click(dialog(main.getSupportFragmentManager(), "DeleteTrainProgramDialog"), R.id.confirm_week);
        App.settle();
        assertNull(planRow(list, week));
        assertEquals(0, count("select count(*) from weekprogram where name='" + week + "'"));

        // FinishOnGoingHiitDialog asked ListenerRegistry for getHiitFinishCallback, the HIIT screen
        // set it on AppDataManager: stopping a running HIIT plan and confirming saves the run.
        database.execSQL("insert into hiititem(onlyoneid, createtime, highorlow, name, time) values"
                + " ('HIGH1', '2024-03-01T08:00:00', 1, '开合跳', 30), ('LOW1', '2024-03-01T08:00:00', 0, '休息', 15)");
        database.execSQL("insert into hiit(onlyoneid, alltime, createtime, changetime, name, remark, round, showorhide,"
                + " hiititemid, isweek, hideforself, type) values ('HIIT1', 45, '2024-03-01T08:00:00',"
                + " '2024-03-01T08:00:00', '燃脂', '', 2, 'yes', 'HIGH1&LOW1', 'no', 'no', '0')");
        Intent hiit = new Intent(main, StartHiitPlanActivity.class).putExtra("EnterWay", "HomePage")
                .putExtra("hiit_plan_id", "HIIT1")
                .putExtra("hiit_plan_type", "HIIT");
        // The extras choose the home-page entry way, the seeded plan HIIT1, and the HIIT type.
        StartHiitPlanActivity running = Robolectric.buildActivity(StartHiitPlanActivity.class, hiit).setup().get();
        App.settle();
        // Nothing is saved before the run is stopped, so the later count of 1 comes from the
        // confirmation.
        assertEquals(0, count("select count(*) from hiithistory"));
        running.findViewById(R.id.stop_plan).performClick();
        ShadowLooper.idleMainLooper();
        click(dialog(running.getSupportFragmentManager(), "FinishOnGoingHiitDialog"), R.id.confirm_button);
        App.settle();
        assertEquals(1, count("select count(*) from hiithistory"));
    }

    @Test
    public void callbackRegistryListenersReachTheActionScreens() throws Exception {
        App.throughConsent();
        // Limits the pick to actions whose body part is a muscle category, so the body part picker
        // opened below has muscle chips to show.
        Cursor action = database.rawQuery("select onlyoneid, name, bodypart, mainmuscle from sportarray"
                + " where bodypart in (select category from muscle) limit 1", null);
        assertTrue(action.moveToNext());
        // Writes an 8×8 PNG into the app's files directory, so the screen has a real picture at
        // ActionPicPath.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "action.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActionDetialsActivity.class)
                .putExtra("ActionPicPath", picture.getPath()).putExtra("ActionId", action.getString(0))
                .putExtra("ActionName", action.getString(1)).putExtra("ActionBodyPart", action.getString(2))
                .putExtra("ActionMainMuscleId", action.getString(3)).putExtra("ActionTypes", "-1");
        // Closed only after every extra has been read from the cursor.
        action.close();
        EditActionDetialsActivity edit = Robolectric.buildActivity(EditActionDetialsActivity.class, intent).setup().get();
        App.settle();
        // The picture from ActionPicPath is shown before any edit.
        assertEquals(View.VISIBLE, edit.actionImageView.getVisibility());

        // EditOrDeleteDialog asked for getOnRemoveListener, the screen set setRemoveListener:
        // "edit" on the picture offers a new one.
        edit.findViewById(R.id.edit_action_back_image).performClick();
        ShadowLooper.idleMainLooper();
        // The edit option opens ShootOrChooseDialog, which is dismissed without choosing a
        // picture.
        click(dialog(edit.getSupportFragmentManager(), "EditOrDeleteDialog"), R.id.edit_relative);
        dialog(edit.getSupportFragmentManager(), "ShootOrChooseDialog").dismiss();
        ShadowLooper.idleMainLooper();

        // ... and getOnResetListener for setResetListener: "delete" takes the picture off.
        edit.findViewById(R.id.edit_action_back_image).performClick();
        ShadowLooper.idleMainLooper();
        click(dialog(edit.getSupportFragmentManager(), "EditOrDeleteDialog"), R.id.delete_relative);
        assertEquals(View.GONE, edit.actionImageView.getVisibility());
        assertEquals(View.GONE, edit.actionBackImage.getVisibility());

        // MainMuscleAdapter called OnIntListener.onInt, declared onValue: a tap on a muscle chip
        // in the body part picker makes it the main muscle, a tap on the last chip opens "add".
        edit.bodyPartTextView.performClick();
        TripleActivity triple = App.next(edit, TripleActivity.class);
        App.settle();
        MainBodyPartFragment part = find(triple.getSupportFragmentManager(), MainBodyPartFragment.class);
        RecyclerView muscles = part.bodyPartMuscleRecyclerView;
        // The last chip opens "add", so more than two chips guarantees at least two muscle chips
        // and therefore one that is not the current main muscle.
        int chips = muscles.getAdapter().getItemCount();
        assertTrue(chips > 2);
        // Tapping the last chip opens AddBodyPartMuscleDialog, which is dismissed again before a
        // muscle is chosen.
        muscles.findViewHolderForAdapterPosition(chips - 1).itemView.findViewById(R.id.muscle_container).performClick();
        ShadowLooper.idleMainLooper();
        dialog(part.getChildFragmentManager(), "AddBodyPartMuscleDialog").dismiss();
        ShadowLooper.idleMainLooper();
        View other = null;
        // Stops at the first chip, excluding the last, whose texts collected by App.texts do not
        // include the current main muscle.
        for (int i = 0; i < chips - 1 && other == null; i++) {
            View chip = muscles.findViewHolderForAdapterPosition(i).itemView;
            other = App.texts(chip, new ArrayList<>()).contains(UserPreferences.getMainMuscle()) ? null : chip;
        }
        // After the tap, that chip's texts must contain the stored main muscle.
        other.findViewById(R.id.muscle_container).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(App.texts(other, new ArrayList<>()).contains(UserPreferences.getMainMuscle()));
    }

    @Test
    public void listenerRegistrySlotsReachTheScreensThatSetThem() throws Exception {
        // SignOutDialog called OnValueListener.onValueChanged, MainActivity implemented onValue:
        // signing out resets the stored account.
        App.signUp();
        App.throughConsent();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_signout_btn).performClick();
        ShadowLooper.idleMainLooper();
        // clear_bt confirms the sign-out. The reset finishes off the main thread, so the test
        // waits for the stored uuid to become null.
        dialog(setting.getSupportFragmentManager(), "SignOutDialog").getView().findViewById(R.id.clear_bt).performClick();
        await(() -> UserPreferences.getUuid() == null);
        assertNull(UserPreferences.getPhoneNumber());
        // Its return to the main screen (checked below) comes last; it is taken off before the next screens.
        await(() -> Shadows.shadowOf(setting).peekNextStartedActivity() != null);
        Shadows.shadowOf(setting).getNextStartedActivity();

        // ModifyBindPhoneNextActivity called IntroListener.onChanged, AccountAndSecurityActivity
        // implemented onPhoneChanged: the new number shows, masked, on the account screen.
        App.fresh();
        App.signUp();
        AccountAndSecurityActivity account = Robolectric.buildActivity(AccountAndSecurityActivity.class).setup().get();
        account.findViewById(R.id.bind_phone_change_view).performClick();
        ModifyBindPhoneActivity modify = App.next(account, ModifyBindPhoneActivity.class);
        App.settle();
        // 139 followed by nanoTime modulo 10^8, zero-padded to eight digits, gives an 11-digit
        // number that differs from run to run.
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        ((EditText) modify.findViewById(R.id.edit_number2)).setText(phone);
        modify.findViewById(R.id.next_textView).performClick();
        ModifyBindPhoneNextActivity code = App.next(modify, ModifyBindPhoneNextActivity.class);
        // Sends the code through SmsGateway, where sentCode reads it back.
        code.findViewById(R.id.next_time_button).performClick();
        ((EditText) code.findViewById(R.id.edit_code)).setText(sentCode(phone));
        code.findViewById(R.id.confirm_textView).performClick();
        assertTrue(code.isFinishing());
        // The mask keeps the first three and last four digits, e.g. 13912345678 shows as
        // 139****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(account, R.id.account_phone_text));

        // EditUserInfoActivity asked for getNicknameChangedListener and getBriefListener,
        // PersonalHomepageActivity set the nickname and description slots.
        App.fresh();
        App.signUp();
        // The homepage is created first so that its nickname and description slots are set before
        // the edit screen calls them.
        PersonalHomepageActivity home = Robolectric.buildActivity(PersonalHomepageActivity.class).setup().get();
        App.settle();
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        edit.findViewById(R.id.modifyuserinfo_nicknameLayout).performClick();
        // peek leaves the pending request in place, so returnResult can consume it afterwards.
        ModifyNicknameActivity nickname = Robolectric.buildActivity(ModifyNicknameActivity.class,
                Shadows.shadowOf(edit).peekNextStartedActivityForResult().intent).setup().get();
        ((EditText) nickname.findViewById(R.id.edit_nickname)).setText("举铁少年");
        nickname.findViewById(R.id.save_textView).performClick();
        returnResult(edit, nickname);
        edit.findViewById(R.id.modifyuserinfo_introductionLayout).performClick();
        BriefIntroductionActivity brief = Robolectric.buildActivity(BriefIntroductionActivity.class,
                Shadows.shadowOf(edit).peekNextStartedActivityForResult().intent).setup().get();
        ((EditText) brief.findViewById(R.id.SettingBriefIntroduction)).setText("每周练四次");
        brief.findViewById(R.id.SaveIntroductionText).performClick();
        returnResult(edit, brief);
        // Both results travel from the edit screen to the already-open homepage through the slots
        // it set.
        assertEquals("举铁少年", home.userNameText.getText().toString());
        assertEquals("每周练四次", home.userIntrodText.getText().toString());
    }

    @Test
    public void listenerHolderStateReachesTheAccountScreens() throws Exception {
        // SignOutDialog asked for getSecondaryStateListener, SettingActivity set setSecondaryListener:
        // signing out goes back to the main screen.
        App.signUp();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_signout_btn).performClick();
        ShadowLooper.idleMainLooper();
        dialog(setting.getSupportFragmentManager(), "SignOutDialog").getView().findViewById(R.id.clear_bt).performClick();
        // Waits for the started activity; assertBackToMain then consumes it and checks it.
        await(() -> Shadows.shadowOf(setting).peekNextStartedActivity() != null);
        assertBackToMain(setting);

        // AccountDeletionDialog called onPrimaryStateChanged, CancelAccountTwoActivity implemented
        // onPrimaryState: confirming the deletion signs out and goes back to the main screen.
        App.fresh();
        App.signUp();
        CancelAccountTwoActivity cancel = Robolectric.buildActivity(CancelAccountTwoActivity.class).setup().get();
        // Sends the code to the signed-up account's stored phone number, and sentCode reads it
        // back.
        cancel.findViewById(R.id.text_send_code).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) cancel.findViewById(R.id.edittext_short_message)).setText(sentCode(UserPreferences.getPhoneNumber()));
        // A correct code opens AccountDeletionDialog in the activity's own fragment manager.
        cancel.findViewById(R.id.button_next_step).performClick();
        ShadowLooper.idleMainLooper();
        dialog(cancel.getSupportFragmentManager(), "AccountDeletionDialog").getView()
                .findViewById(R.id.confirm_deletion_button).performClick();
        await(() -> Shadows.shadowOf(cancel).peekNextStartedActivity() != null);
        assertBackToMain(cancel);
        assertEquals(1, UserPreferences.getLoginStatus());
    }
}
