/*
 * Drives the plan screens from the launcher and checks what ends up in the local tables, in the
 * train tab's list and, for signed-up users, on the server. The screens are driven through real
 * clicks, typed text, hand-made touch drags and activity results fed back by hand. Each test
 * starts from the database App.fresh returns and reaches MainActivity through App.throughConsent.
 * The helpers find views by id and shown text, open popup menus and dialogs, feed the action
 * picker's result back to the screen that started it, and turn wheel pickers. App.settle follows
 * each step that shows a dialog, popup or screen, before anything looks for it. The configured 400
 * by 3000 dp screen gives lists room for many rows, and the lookups by child index and by attached
 * row only see rows that are laid out.
 */
package com.obrevio.android.onemore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obrevio.android.onemore.App;
import com.obrevio.android.onemore.LocalDb;
import com.obrevio.android.onemore.Activity.AddPlanActivity;
import com.obrevio.android.onemore.Activity.AddTrainActionActivity;
import com.obrevio.android.onemore.Activity.CreateCycleNewActivity;
import com.obrevio.android.onemore.Activity.CreateHiitOrStretchTrainingActivity;
import com.obrevio.android.onemore.Activity.CreateOrEditAerobicTrainActivity;
import com.obrevio.android.onemore.Activity.CreateRegularTrainingActivity;
import com.obrevio.android.onemore.Activity.EditHiitPlanActivity;
import com.obrevio.android.onemore.Activity.EditTrainingPlanActivity;
import com.obrevio.android.onemore.Activity.MainActivity;
import com.obrevio.android.onemore.Activity.PosterStrengthActivity;
import com.obrevio.android.onemore.Activity.SplashActivity;
import com.obrevio.android.onemore.Activity.WeekOrFolderDetialActivity;
import com.obrevio.android.onemore.Activity.WeekProgressActivity;
import com.obrevio.android.onemore.Fragment.WeekViewPagerFragment;
import com.obrevio.android.onemore.R;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The plans of the train tab (browse, sort, organise), the strength, HIIT and aerobic
 * plan editors, week cycles with their contents and progress, and sharing a plan by its link;
 * each walked from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class PlanJobsTest {

    /**
     * Checkbox ids of TrainDayDialog in weekday order, so days() maps day n (1 Monday … 7 Sunday)
     * to index n − 1; day 4 ticks day_four_check.
     */
    private static final int[] DAY_CHECKS = {R.id.day_one_check, R.id.day_two_check, R.id.day_three_check,
            R.id.day_four_check, R.id.day_five_check, R.id.day_six_check, R.id.day_seven_check};

    /**
     * Replaced before every test by fresh() with what App.fresh returns; every assertion on table
     * contents queries it through LocalDb.column, whose values the tests compare as strings.
     */
    private SQLiteDatabase database;

    @Before
    public void fresh() {
        database = App.fresh();
    }

    /**
     * Checks train_tv in the h_layout radio group and settles before asking App.shownTab which
     * fragment is on screen, so the switch has taken effect first.
     */
    private static Fragment trainTab(MainActivity main) throws InterruptedException {
        ((RadioGroup) main.findViewById(R.id.h_layout)).check(R.id.train_tv);
        App.settle();
        return App.shownTab(main);
    }

    /**
     * Reads the fragment's view, so it is only usable once trainTab has shown the tab.
     */
    private static RecyclerView plans(Fragment train) {
        return train.getView().findViewById(R.id.trainplan_recyclerview);
    }

    /**
     * Settles first because DialogFragment.show only commits a fragment transaction, and the
     * dialog can be found by its tag once that has run; with no dialog under the tag the test
     * fails naming it.
     */
    private static DialogFragment dialog(FragmentManager fm, String tag) throws InterruptedException {
        App.settle();
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        assertNotNull(tag + " not shown", dialog);
        return dialog;
    }

    /**
     * The PopupWindow the application shadow recorded last, so it has to be read straight after
     * the click that showed a menu; any later popup takes its place.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Gathers the texts under view through App.texts into a new list; contains() on it matches
     * whole entries only, so a label such as 2个训练 has to equal one entry exactly.
     */
    private static List<String> texts(View view) {
        return App.texts(view, new ArrayList<>());
    }

    /**
     * Everything the activity's content root shows.
     */
    private static List<String> texts(Activity activity) {
        return texts(activity.findViewById(android.R.id.content));
    }

    /**
     * Sets the text directly, with no key events; focus-driven handling is triggered separately
     * where a test needs it.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The first view with the given id under root that shows the text (a list row, a tapped container). */
    private static View rowWith(View root, String text, int id) {
        // Depth-first in child order with the root tested before its children, so the outermost
        // matching container wins; a match needs both the id and an exact entry among the texts
        // beneath it, such as the folder row holding 全身训练.
        if (root.getId() == id && texts(root).contains(text)) {
            return root;
        }
        // Only view groups are descended; a leaf that fails the test ends its branch.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowWith(((ViewGroup) root).getChildAt(i), text, id);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null tells pick to go on to the next group.
        return null;
    }

    /**
     * Looks only at the list's attached children and returns the first with an exact text match,
     * so a row scrolled out of view is not found.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        // The message lists every text the attached rows show, which tells a missing row apart
        // from one that is merely off screen.
        throw new AssertionError(name + " not in " + texts(list));
    }

    /** Opens a plan's menu on the train tab and taps one of its rows. */
    private static void menu(RecyclerView list, String name, int option) throws InterruptedException {
        // Each row has its own menu_button, and the option is looked up in the popup that this
        // click showed.
        row(list, name).findViewById(R.id.menu_button).performClick();
        popup().getContentView().findViewById(option).performClick();
        App.settle();
    }

    /** The "+" menu of the train tab: one of the plan kinds to create. */
    private static <T extends Activity> T create(MainActivity main, Fragment train, int kind, Class<T> cls)
            throws InterruptedException {
        // The add_image_view button opens CreateTrainTypeDialog in the tab's child fragment
        // manager; kind is the id of the row tapped there, and App.next hands back the activity of
        // class cls that main started.
        train.getView().findViewById(R.id.add_image_view).performClick();
        dialog(train.getChildFragmentManager(), "CreateTrainTypeDialog").getView().findViewById(kind).performClick();
        return App.next(main, cls);
    }

    /** Ticks the named actions in the action picker that `from` opened, confirms and hands the result back. */
    private static void pick(Activity from, int result, String... names) throws InterruptedException {
        // getNextStartedActivity takes the intent that from's click started off Robolectric's
        // queue, so the picker is built with the extras the app sent; a second call would return a
        // later intent.
        Intent toPicker = shadowOf(from).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(AddTrainActionActivity.class, toPicker).setup().get();
        App.settle();
        RecyclerView groups = picker.findViewById(R.id.actionRecyclerView);
        for (String name : names) {
            View found = null;
            // Groups are visited in adapter order and each is scrolled into place first, because
            // findViewByPosition only returns laid-out views; the search stops at the first group
            // holding a row with that exact name.
            for (int g = 0; g < groups.getAdapter().getItemCount() && found == null; g++) {
                groups.scrollToPosition(g);
                App.settle();
                found = rowWith(groups.getLayoutManager().findViewByPosition(g), name, R.id.rl_action_add_item_container);
            }
            assertNotNull(name + " not offered", found);
            // The iv_action_add_item_fav icon ticks the action; names are ticked in the order
            // given, and the tests read the saved actions back in that order.
            found.findViewById(R.id.iv_action_add_item_fav).performClick();
            App.settle();
        }
        // addActionNumRelative confirms the picks; the assertion requires that the picker has
        // finished itself before its result intent is read.
        App.tapRow(picker.findViewById(R.id.addActionNumRelative));
        App.settle();
        assertTrue(picker.isFinishing());
        // receiveResult finds the request code from used for toPicker and delivers result as the
        // result code with the picker's data; the screens here use 10013 for a new strength plan,
        // 10011 for the plan editor and 10021 for the aerobic plan.
        shadowOf(from).receiveResult(toPicker, result, shadowOf(picker).getResultIntent());
        App.settle();
    }

    /** Turns a wheel picker by whole rows of rowPx (negative: towards later items) and lets it settle. */
    private static void wheel(View picker, int rows, float rowPx) throws InterruptedException {
        // Every event carries the same time t and x 10, starting at y 500 and moving one rowPx per
        // whole row, down for positive rows and up for negative ones; rows −3 with rowPx 40 moves
        // the finger 500, 460, 420, 380.
        long t = SystemClock.uptimeMillis();
        float y = 500;
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 0; i < Math.abs(rows); i++) {
            y += Math.signum(rows) * rowPx;
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // A last fifth of a row is added before release: 380 − 8 = 372 in that example, so the
        // finger lifts 3.2 rows from where it went down.
        y += Math.signum(rows) * rowPx / 5;
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
        App.settle();
    }

    /** A row of the app's DatePickerView wheels (and the wheels built on it). */
    private static float wheelRow(View picker) {
        // The row height comes from the picker's own height: with 700 px, 700 / 7 = 100, / 2.2 ≈
        // 45.45, × 2.8 ≈ 127.3 px per row.
        return picker.getHeight() / 7f / 2.2f * 2.8f;
    }

    /** Ticks the given days (1 Monday … 7 Sunday) in an open TrainDayDialog and confirms. */
    private static void days(FragmentManager fm, int... days) throws InterruptedException {
        // Day numbers index DAY_CHECKS from 1, so 0 or 8 would throw; only the listed boxes get
        // ticked, none are cleared, and confirmtoadd closes the dialog.
        DialogFragment dialog = dialog(fm, "TrainDayDialog");
        for (int day : days) {
            ((CheckBox) dialog.getView().findViewById(DAY_CHECKS[day - 1])).setChecked(true);
        }
        dialog.getView().findViewById(R.id.confirmtoadd).performClick();
        App.settle();
    }

    /** Creates a strength plan of the named seeded actions from the "+" menu; returns the editor. */
    private static Activity strengthPlan(MainActivity main, Fragment train, String name, String... actions)
            throws InterruptedException {
        // Uses the regular-training row of the "+" menu; add_action_record opens the picker, which
        // answers with 10013, and the name is typed after picking; nothing is saved, callers tap
        // save_button themselves.
        Activity create = create(main, train, R.id.create_con_train_relative_layout, CreateRegularTrainingActivity.class);
        create.findViewById(R.id.add_action_record).performClick();
        pick(create, 10013, actions);
        type(create, R.id.name_edidt, name);
        return create;
    }

    /**
     * Asks DBUtil.judgeProgramIsExist every 100 ms, at most 100 times (about ten seconds), until
     * it returns the plan id for that user; the final assertion compares against whatever it
     * returns last, null if the plan never arrived.
     */
    private static void awaitOnServer(String uuid, String planId) throws InterruptedException {
        for (int i = 0; i < 100 && DBUtil.judgeProgramIsExist(uuid, planId) == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(planId, DBUtil.judgeProgramIsExist(uuid, planId));
    }

    /** The train tab's plan menu sets training days, sorts by them, hides, deletes and moves plans. */
    @Test
    public void organisePlansOnTheTrainTab() throws Exception {
        MainActivity main = App.throughConsent();
        Fragment train = trainTab(main);
        RecyclerView list = plans(train);
        // Which id does what is shown by the tests: upload_row opens the plan's editor,
        // showcalendars_row the day dialog, hidecompletedtest_row the move dialog, todayplan_row
        // the poster, answer_row hides and cancel_row deletes.
        row(list, "胸背训练").findViewById(R.id.menu_button).performClick();
        assertEquals(Arrays.asList("编辑", "设置训练日", "移动到", "生成海报", "隐藏", "删除"), texts(popup().getContentView()));

        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"));
        // Maps Calendar's DAY_OF_WEEK (1 Sunday … 7 Saturday), read in GMT+08, to the days()
        // numbering: Monday 2 gives (2 + 5) % 7 + 1 = 1 and Sunday 1 gives 6 % 7 + 1 = 7.
        int today = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        popup().getContentView().findViewById(R.id.showcalendars_row).performClick();
        days(train.getChildFragmentManager(), today);
        // xingqi stores the ticked day number as text; program10 is the row behind 胸背训练.
        assertEquals(String.valueOf(today), LocalDb.column(database, "select xingqi from trainprogram where onlyoneid='program10'").get(0));
        menu(list, "腿部与腹部训练", R.id.showcalendars_row);
        // The following weekday, with Sunday wrapping to Monday: 7 % 7 + 1 = 1.
        days(train.getChildFragmentManager(), today % 7 + 1);
        List<String> shown = texts(list);
        // In the order in force before the sort below, 腿部与腹部训练 stands above 胸背训练.
        assertTrue(shown.indexOf("腿部与腹部训练") < shown.indexOf("胸背训练"));

        train.getView().findViewById(R.id.sort_image_view).performClick();
        assertEquals(Arrays.asList("显示隐藏计划", "自定义排序", "按训练日排序"), texts(popup().getContentView()));
        // delete_row is the sort entry that stores TRAINING_DAY; afterwards today's 胸背训练 comes
        // before tomorrow's 腿部与腹部训练, the reverse of the order above.
        popup().getContentView().findViewById(R.id.delete_row).performClick();
        App.settle();
        assertEquals("TRAINING_DAY", UserPreferences.getSortTrain());
        shown = texts(list);
        assertTrue(shown.indexOf("胸背训练") < shown.indexOf("腿部与腹部训练"));

        // answer_row sets hideforself to yes on program13, yet the plan stays listed until the
        // sort menu's edit_row takes it out.
        menu(list, "HIIT", R.id.answer_row);
        assertEquals("yes", LocalDb.column(database, "select hideforself from trainprogram where onlyoneid='program13'").get(0));
        assertTrue(texts(list).contains("HIIT"));
        train.getView().findViewById(R.id.sort_image_view).performClick();
        popup().getContentView().findViewById(R.id.edit_row).performClick();
        App.settle();
        assertFalse(texts(list).contains("HIIT"));

        menu(list, "胸背肩臂训练", R.id.cancel_row);
        // Nothing is deleted until confirm_week in DeleteTrainProgramDialog; then program11 leaves
        // both the table and the list.
        dialog(train.getChildFragmentManager(), "DeleteTrainProgramDialog").getView().findViewById(R.id.confirm_week).performClick();
        App.settle();
        assertEquals(0, LocalDb.column(database, "select name from trainprogram where onlyoneid='program11'").size());
        assertFalse(texts(list).contains("胸背肩臂训练"));

        menu(list, "综合体能训练", R.id.hidecompletedtest_row);
        // Choosing the 全身训练 row and confirming adds program14 to the trainprogramid of
        // weekProgram100, and the plan disappears from the tab's top level.
        DialogFragment move = dialog(train.getChildFragmentManager(), "MoveProgramToFolderDialog");
        rowWith(move.getView(), "全身训练", R.id.moveProgramFolderItemlayout).performClick();
        move.getView().findViewById(R.id.rl_confirm).performClick();
        App.settle();
        assertTrue(LocalDb.column(database, "select trainprogramid from weekprogram where onlyoneid='weekProgram100'").get(0).contains("program14"));
        assertFalse(texts(list).contains("综合体能训练"));
    }

    /**
     * A strength plan of two seeded actions with a set of 62.5 kg × 8 reaches the list, the
     * local tables and the server; editing it from its menu adds an action and renames it; deleting
     * another plan from its editor removes that plan.
     */
    @Test
    public void createAndEditAStrengthPlan() throws Exception {
        // The uuid of the new account, against which awaitOnServer looks for the plan.
        String uuid = App.signUp();
        MainActivity main = App.throughConsent();
        Fragment train = trainTab(main);
        Activity create = strengthPlan(main, train, "周三推日", "平板杠铃卧推", "上斜哑铃卧推");
        RecyclerView actions = create.findViewById(R.id.action_list);
        // The first action's bound row shows a muscle icon.
        assertNotNull("muscle icon", ((ImageView) actions.getChildAt(0).findViewById(R.id.action_type_icon)).getDrawable());
        // create_sets_button adds a set, so the first action lists its untouched first set at
        // child 0 and the new one at child 1, which gets 62.5 kg and 8 reps.
        actions.getChildAt(0).findViewById(R.id.create_sets_button).performClick();
        App.settle();
        RecyclerView sets = actions.getChildAt(0).findViewById(R.id.group_list);
        EditText kg = sets.getChildAt(1).findViewById(R.id.txt1);
        kg.setText("62.5");
        // The field's own focus listener is called with hasFocus false, as leaving the field
        // would, so the typed value goes through the same handling.
        kg.getOnFocusChangeListener().onFocusChange(kg, false);
        EditText reps = sets.getChildAt(1).findViewById(R.id.txt3);
        reps.setText("8");
        reps.getOnFocusChangeListener().onFocusChange(reps, false);
        create.findViewById(R.id.save_button).performClick();
        App.settle();
        assertTrue(create.isFinishing());

        // isweek='no' selects the plan itself; the copies a week holds are marked yes, as
        // createAWeekAndViewIt shows.
        String id = LocalDb.column(database, "select onlyoneid from trainprogram where name='周三推日' and isweek='no'").get(0);
        String items = LocalDb.column(database, "select sportitemid from trainprogram where onlyoneid=?", id).get(0);
        // sportitemid joins the plan's action ids with &; two picked actions give two ids.
        assertEquals(2, items.split("&").length);
        // The first action's sets in creation order, weight and reps joined by |: the untouched
        // set reads 0.0|0 and the edited one 62.5|8.
        assertEquals(Arrays.asList("0.0|0", "62.5|8"), LocalDb.column(database, "select weight||'|'||number from sportgroup where sportitem=? order by createtime",
                items.split("&")[0]));
        RecyclerView list = plans(train);
        // The row counts the plan's actions, 2个训练 for two.
        assertTrue(texts(row(list, "周三推日")).contains("2个训练"));
        awaitOnServer(uuid, id);

        menu(list, "周三推日", R.id.upload_row);
        Activity edit = App.next(main, EditTrainingPlanActivity.class);
        App.tapRow(edit.findViewById(R.id.edit_train_plan_add_action_button));
        // The editor takes the picker's answer as result code 10011; the plan then holds three
        // actions.
        pick(edit, 10011, "跑步机跑步");
        // The treadmill's first set keeps a lone decimal point typed into its weight field as 0.
        RecyclerView planActions = edit.findViewById(R.id.edit_train_plan_recycler_view);
        // Scrolling to position 2 lays the treadmill row out, since row() only searches attached
        // rows.
        planActions.scrollToPosition(2);
        App.settle();
        // The set list is that row's own action_lv, and child 0 is its first set.
        EditText weight = ((RecyclerView) row(planActions, "跑步机跑步").findViewById(R.id.action_lv)).getChildAt(0).findViewById(R.id.valueedit);
        weight.setText(".");
        weight.getOnFocusChangeListener().onFocusChange(weight, false);
        type(edit, R.id.edit_train_plan_name_text, "周五推日");
        // The active network is removed just for this save and restored right after; the save then
        // shows NetworkSyncLater and still writes the new name and action locally.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        edit.findViewById(R.id.edit_train_plan_save_button).performClick();
        App.settle();
        shadowOf(network).setActiveNetworkInfo(online);
        assertEquals(edit.getString(R.string.NetworkSyncLater), ShadowToast.getTextOfLatestToast());
        assertEquals("周五推日", LocalDb.column(database, "select name from trainprogram where onlyoneid=?", id).get(0));
        // Three ids in sportitemid now, and the row reads 3个训练.
        assertEquals(3, LocalDb.column(database, "select sportitemid from trainprogram where onlyoneid=?", id).get(0).split("&").length);
        assertTrue(texts(row(list, "周五推日")).contains("3个训练"));

        // program11 is opened from its menu and deleted from inside the editor through
        // DeleteTrainPlanDialog's confirm button.
        menu(list, "胸背肩臂训练", R.id.upload_row);
        edit = App.next(main, EditTrainingPlanActivity.class);
        edit.findViewById(R.id.edit_train_plan_delete_button).performClick();
        dialog(((FragmentActivity) edit).getSupportFragmentManager(), "DeleteTrainPlanDialog").getView()
                .findViewById(R.id.confirm).performClick();
        App.settle();
        assertEquals(0, LocalDb.column(database, "select name from trainprogram where onlyoneid='program11'").size());
        // Only program11 goes; the edited plan still has its one row.
        assertEquals(1, LocalDb.column(database, "select name from trainprogram where onlyoneid=?", id).size());
        assertFalse(texts(list).contains("胸背肩臂训练"));
        assertTrue(texts(list).contains("周五推日"));
    }

    /** On a device whose locale writes a decimal comma, a 62.5 kg set shown again and left keeps 62.5. */
    @Test
    public void strengthPlanWithDecimalComma() throws Exception {
        MainActivity main = App.throughConsent();
        Locale locale = Locale.getDefault();
        // Locale.GERMANY writes 62.5 as 62,5; the finally block restores the default even when a
        // step fails, so later tests keep their locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity create = strengthPlan(main, trainTab(main), "周四推日", "平板杠铃卧推");
            RecyclerView actions = create.findViewById(R.id.action_list);
            // Before any set is added, the first action already has one set, at child 0.
            EditText kg = ((RecyclerView) actions.getChildAt(0).findViewById(R.id.group_list)).getChildAt(0).findViewById(R.id.txt1);
            kg.setText("62.5");
            kg.getOnFocusChangeListener().onFocusChange(kg, false);
            // A second set rebinds the first, which now shows its weight; the user taps it and moves on.
            actions.getChildAt(0).findViewById(R.id.create_sets_button).performClick();
            App.settle();
            // The set is looked up afresh after the rebind, and only its focus is lost, with no
            // new text typed.
            kg = ((RecyclerView) actions.getChildAt(0).findViewById(R.id.group_list)).getChildAt(0).findViewById(R.id.txt1);
            kg.getOnFocusChangeListener().onFocusChange(kg, false);
            create.findViewById(R.id.save_button).performClick();
            App.settle();
        } finally {
            Locale.setDefault(locale);
        }
        String items = LocalDb.column(database, "select sportitemid from trainprogram where name='周四推日'").get(0);
        // Both stored weights must read 62.5 with a point, so showing the value in the German form
        // and leaving it must not change it.
        assertEquals(Arrays.asList("62.5", "62.5"), LocalDb.column(database, "select weight from sportgroup where sportitem=?", items));
    }

    /** A treadmill distance and a bench weight each left as a lone decimal point save as 0. */
    @Test
    public void planWithBareDecimalPoints() throws Exception {
        MainActivity main = App.throughConsent();
        Activity create = strengthPlan(main, trainTab(main), "周四有氧", "平板杠铃卧推", "跑步机跑步");
        RecyclerView actions = create.findViewById(R.id.action_list);
        // Each action is found by name; for the bench txt1 of its first set is the weight, for the
        // treadmill txt3 is the distance.
        EditText kg = ((RecyclerView) row(actions, "平板杠铃卧推").findViewById(R.id.group_list)).getChildAt(0).findViewById(R.id.txt1);
        kg.setText(".");
        kg.getOnFocusChangeListener().onFocusChange(kg, false);
        EditText km = ((RecyclerView) row(actions, "跑步机跑步").findViewById(R.id.group_list)).getChildAt(0).findViewById(R.id.txt3);
        km.setText(".");
        km.getOnFocusChangeListener().onFocusChange(km, false);
        create.findViewById(R.id.save_button).performClick();
        App.settle();
        assertTrue(create.isFinishing());
        // The saved ids follow the pick order: items[0] is the bench, items[1] the treadmill.
        String[] items = LocalDb.column(database, "select sportitemid from trainprogram where name='周四有氧'").get(0).split("&");
        // Compared as floats with a 0.001 tolerance, so 0, 0.0 or 0.00 in the column all pass.
        assertEquals(0f, Float.parseFloat(LocalDb.column(database, "select weight from sportgroup where sportitem=?", items[0]).get(0)), 0.001f);
        assertEquals(0f, Float.parseFloat(LocalDb.column(database, "select distance from sportgroup where sportitem=?", items[1]).get(0)), 0.001f);
    }

    /** On the RPE keypad, 7, then 8, then 7 again leaves the set at RPE 7. */
    @Test
    public void rpeKeypadTakesAnEarlierRateAgain() throws Exception {
        MainActivity main = App.throughConsent();
        Activity create = strengthPlan(main, trainTab(main), "周四推日", "平板杠铃卧推");
        RecyclerView sets = ((RecyclerView) create.findViewById(R.id.action_list)).getChildAt(0).findViewById(R.id.group_list);
        // Tapping the set's index_label opens its popup; rpepath_row there opens the
        // CustomKeyboardDialog keypad.
        sets.getChildAt(0).findViewById(R.id.index_label).performClick();
        popup().getContentView().findViewById(R.id.rpepath_row).performClick();
        View keypad = dialog(((FragmentActivity) create).getSupportFragmentManager(), "CustomKeyboardDialog").getView();
        // rate_70, rate_80 and rate_70 are tapped in turn; the last tap has to win, giving 7.0 in
        // the one set's rpe column.
        for (int rate : new int[]{R.id.rate_70, R.id.rate_80, R.id.rate_70}) {
            keypad.findViewById(rate).performClick();
        }
        create.findViewById(R.id.save_button).performClick();
        App.settle();
        String items = LocalDb.column(database, "select sportitemid from trainprogram where name='周四推日'").get(0);
        assertEquals(Arrays.asList("7.0"), LocalDb.column(database, "select rpe from sportgroup where sportitem=?", items));
    }

    /** A plan action whose sets are all deleted is saved without sets; the plan then opens and saves again. */
    @Test
    public void planActionWithoutSetsSavesAgain() throws Exception {
        MainActivity main = App.throughConsent();
        RecyclerView list = plans(trainTab(main));
        menu(list, "胸背训练", R.id.upload_row);
        Activity edit = App.next(main, EditTrainingPlanActivity.class);
        RecyclerView planActions = edit.findViewById(R.id.edit_train_plan_recycler_view);
        // The first action's set list is read again on every pass, as each delete rebinds it; the
        // loop ends once it has no children left.
        while (((RecyclerView) planActions.getChildAt(0).findViewById(R.id.action_lv)).getChildCount() > 0) {
            ((RecyclerView) planActions.getChildAt(0).findViewById(R.id.action_lv)).getChildAt(0).findViewById(R.id.orderText).performClick();
            // orderText opens the set's popup, and its deleteworkout_row removes that set.
            popup().getContentView().findViewById(R.id.deleteworkout_row).performClick();
            App.settle();
        }
        edit.findViewById(R.id.edit_train_plan_save_button).performClick();
        App.settle();
        // Reopened and saved unchanged: the editor has to finish, the first action keeps no
        // sportgroup rows, and every action id still has its sportitem row.
        menu(list, "胸背训练", R.id.upload_row);
        edit = App.next(main, EditTrainingPlanActivity.class);
        edit.findViewById(R.id.edit_train_plan_save_button).performClick();
        App.settle();
        assertTrue(edit.isFinishing());
        String items = LocalDb.column(database, "select sportitemid from trainprogram where onlyoneid='program10'").get(0);
        assertEquals(0, LocalDb.column(database, "select onlyoneid from sportgroup where sportitem=?", items.split("&")[0]).size());
        for (String item : items.split("&")) {
            assertEquals(1, LocalDb.column(database, "select onlyoneid from sportitem where onlyoneid=?", item).size());
        }
    }

    /** A HIIT plan of timed segments over three rounds, then edited to one more segment. */
    @Test
    public void createAndEditAHiitPlan() throws Exception {
        MainActivity main = App.throughConsent();
        Fragment train = trainTab(main);
        FragmentActivity create = create(main, train, R.id.create_hiit_relative_layout, CreateHiitOrStretchTrainingActivity.class);
        type(create, R.id.nameEdit, "晚间燃脂");
        // After highButton and lowButton the segment list has a third row, index 2, whose time is
        // set next; the saved plan has three segments.
        create.findViewById(R.id.highButton).performClick();
        create.findViewById(R.id.lowButton).performClick();
        App.settle();
        RecyclerView segments = create.findViewById(R.id.itemRecyclerView);
        segments.getChildAt(2).findViewById(R.id.tvstarttime).performClick();
        DialogFragment time = dialog(create.getSupportFragmentManager(), "SetUpHighTrainTimeDialog");
        View seconds = time.getView().findViewById(R.id.seconds_picker);
        // Three rows towards later items on the seconds wheel, confirmed with set_duration_text.
        wheel(seconds, -3, wheelRow(seconds));
        time.getView().findViewById(R.id.set_duration_text).performClick();
        App.settle();
        create.findViewById(R.id.roundRelative).performClick();
        DialogFragment round = dialog(create.getSupportFragmentManager(), "RoundDialog");
        View rounds = round.getView().findViewById(R.id.setting_height_roundnumber);
        // The rounds wheel is drawn once into an offscreen bitmap of its own size before the drag,
        // and its row is taken as height / 3.5 instead of wheelRow; two rows towards later items
        // give the 3 rounds asserted below.
        rounds.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(rounds.getWidth(), rounds.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        wheel(rounds, -2, rounds.getHeight() / 3.5f);
        round.getView().findViewById(R.id.confirm_button_roundnumber).performClick();
        App.settle();
        create.findViewById(R.id.saveRelative).performClick();
        App.settle();

        // Joined by |: the name, 3 rounds, alltime 110 and type 0; 110 is one pass over the
        // segments, 5 + 60 + 45, not three rounds of them.
        assertEquals(Arrays.asList("晚间燃脂|3|110|0"), LocalDb.column(database, "select name||'|'||round||'|'||alltime||'|'||type from hiit"));
        // Segment durations in creation order.
        assertEquals(Arrays.asList("5", "60", "45"), LocalDb.column(database, "select time from hiititem order by createtime"));
        RecyclerView list = plans(train);
        assertTrue(texts(row(list, "晚间燃脂")).contains("3个训练"));

        // Here upload_row opens EditHiitPlanActivity.
        menu(list, "晚间燃脂", R.id.upload_row);
        Activity edit = App.next(main, EditHiitPlanActivity.class);
        type(edit, R.id.edit_name, "晚间燃脂加强");
        edit.findViewById(R.id.add_high_train).performClick();
        App.settle();
        // DeleteLayout is the control that stores this edit: afterwards the table has the new name
        // and alltime 170, which is 110 plus 60, and the row reads 4个训练.
        edit.findViewById(R.id.DeleteLayout).performClick();
        App.settle();
        assertEquals(Arrays.asList("晚间燃脂加强|3|170"), LocalDb.column(database, "select name||'|'||round||'|'||alltime from hiit"));
        assertTrue(texts(row(list, "晚间燃脂加强")).contains("4个训练"));
    }

    /**
     * A variable-speed treadmill plan of 50 minutes, edited to 40; its time shows on the
     * train tab and, once moved into a week, in the week's list.
     */
    @Test
    public void createAndEditAnAerobicPlan() throws Exception {
        MainActivity main = App.throughConsent();
        Fragment train = trainTab(main);
        FragmentActivity create = create(main, train, R.id.create_aerobic_relative_layout, CreateOrEditAerobicTrainActivity.class);
        // blank_action_relative opens the picker, which answers with result code 10021.
        create.findViewById(R.id.blank_action_relative).performClick();
        pick(create, 10021, "跑步机跑步");
        create.findViewById(R.id.type_selection_relativeLayout).performClick();
        DialogFragment kind = dialog(create.getSupportFragmentManager(), "AerobicTypeSelectDialog");
        TabLayout tabs = kind.getView().findViewById(R.id.speed_tab_layout);
        // The second tab of speed_tab_layout is selected; the stored speedset is then not 0.
        tabs.selectTab(tabs.getTabAt(1));
        kind.getView().findViewById(R.id.finish_type_select_button).performClick();
        create.findViewById(R.id.time_setting_relativeLayout).performClick();
        DialogFragment time = dialog(create.getSupportFragmentManager(), "TimeSettingDialog");
        View minutes = time.getView().findViewById(R.id.timeSettingChooseView);
        // Five rows towards later items on the minutes wheel give the 50 minutes asserted below.
        wheel(minutes, -5, wheelRow(minutes));
        time.getView().findViewById(R.id.saveTimeSettingButton).performClick();
        App.settle();
        type(create, R.id.aerobic_name_editText, "清晨慢跑");
        create.findViewById(R.id.save_aerobic_train_relativeLayout).performClick();
        App.settle();

        String items = LocalDb.column(database, "select sportitemid from trainprogram where name='清晨慢跑' and type='1'").get(0);
        // sporttime is in seconds: 50 × 60 = 3000.
        assertEquals(Arrays.asList("3000"), LocalDb.column(database, "select sporttime from sportgroup where sportitem=?", items));
        assertFalse(LocalDb.column(database, "select speedset from sportgroup where sportitem=?", items).get(0).equals("0"));
        RecyclerView list = plans(train);
        assertTrue(texts(row(list, "清晨慢跑")).contains("50:00"));

        menu(list, "清晨慢跑", R.id.upload_row);
        FragmentActivity edit = App.next(main, CreateOrEditAerobicTrainActivity.class);
        edit.findViewById(R.id.time_setting_relativeLayout).performClick();
        time = dialog(edit.getSupportFragmentManager(), "TimeSettingDialog");
        minutes = time.getView().findViewById(R.id.timeSettingChooseView);
        // Ten rows the other way bring the same wheel to 40 minutes, shown as 40:00 on the plan's
        // row.
        wheel(minutes, 10, wheelRow(minutes));
        time.getView().findViewById(R.id.saveTimeSettingButton).performClick();
        App.settle();
        edit.findViewById(R.id.save_aerobic_train_relativeLayout).performClick();
        App.settle();
        assertTrue(texts(row(list, "清晨慢跑")).contains("40:00"));

        // The plan is moved into 全身训练; that folder's plan_item_layout opens
        // WeekOrFolderDetialActivity, where the plan's row still shows 40:00.
        menu(list, "清晨慢跑", R.id.hidecompletedtest_row);
        DialogFragment move = dialog(train.getChildFragmentManager(), "MoveProgramToFolderDialog");
        rowWith(move.getView(), "全身训练", R.id.moveProgramFolderItemlayout).performClick();
        move.getView().findViewById(R.id.rl_confirm).performClick();
        App.settle();
        row(list, "全身训练").findViewById(R.id.plan_item_layout).performClick();
        Activity week = App.next(main, WeekOrFolderDetialActivity.class);
        assertTrue(texts(rowWith(week.findViewById(R.id.week_or_folder_recyclerView), "清晨慢跑", R.id.rl_item_week_or_folder))
                .contains("40:00"));
    }

    /**
     * A week of two existing plans (one given Thursday too) and a new HIIT plan made
     * inside it; the tab counts its distinct training days and the week's page lists its plans.
     */
    @Test
    public void createAWeekAndViewIt() throws Exception {
        MainActivity main = App.throughConsent();
        Fragment train = trainTab(main);
        FragmentActivity cycle = create(main, train, R.id.create_cycle_relative_layout, CreateCycleNewActivity.class);
        type(cycle, R.id.name_edit_text, "五月增肌周");
        // Tapping each plan's title container in AddPlanActivity selects it, and
        // finishAddRelativeLayout hands both back to the cycle screen.
        cycle.findViewById(R.id.add_plan_relative_layout).performClick();
        Activity add = App.next(cycle, AddPlanActivity.class);
        rowWith(add.findViewById(android.R.id.content), "胸背训练", R.id.rl_add_plan_group_item_title_container).performClick();
        rowWith(add.findViewById(android.R.id.content), "腿部与腹部训练", R.id.rl_add_plan_group_item_title_container).performClick();
        App.settle();
        add.findViewById(R.id.finishAddRelativeLayout).performClick();
        App.settle();
        RecyclerView members = cycle.findViewById(R.id.plan_recycler_view);
        // The second member, 腿部与腹部训练, gets Thursday (4) through its own TrainDayDialog.
        members.getChildAt(1).findViewById(R.id.cyclelayout_more_img).performClick();
        days(cycle.getSupportFragmentManager(), 4);
        // A HIIT plan is made from inside the cycle through CreatePlanTypeDialog; once saved it is
        // stored in the week's hiitid.
        cycle.findViewById(R.id.create_new_plan_relative_layout).performClick();
        dialog(cycle.getSupportFragmentManager(), "CreatePlanTypeDialog").getView()
                .findViewById(R.id.create_hiit_relative_layout).performClick();
        Activity hiit = App.next(cycle, CreateHiitOrStretchTrainingActivity.class);
        type(hiit, R.id.nameEdit, "周五冲刺");
        hiit.findViewById(R.id.highButton).performClick();
        hiit.findViewById(R.id.saveRelative).performClick();
        App.settle();
        cycle.findViewById(R.id.save_button).performClick();
        App.settle();
        assertTrue(cycle.isFinishing());

        // The week itself is the weekprogram row with isfolder='no'.
        String week = LocalDb.column(database, "select onlyoneid from weekprogram where name='五月增肌周' and isfolder='no'").get(0);
        String trains = LocalDb.column(database, "select trainprogramid from weekprogram where onlyoneid=?", week).get(0);
        List<String> copies = new ArrayList<>();
        // trainprogramid joins the week's plan ids with &, and each id leads to a copy whose
        // xingqi joins day numbers with -.
        for (String id : trains.split("&")) {
            copies.add(LocalDb.column(database, "select name||'|'||xingqi||'|'||isweek from trainprogram where onlyoneid=?", id).get(0));
        }
        // Both copies are marked isweek yes and carry days 1 and 5, with 4 added to the second one
        // only.
        assertEquals(Arrays.asList("胸背训练|1-5|yes", "腿部与腹部训练|1-4-5|yes"), copies);
        String hiits = LocalDb.column(database, "select hiitid from weekprogram where onlyoneid=?", week).get(0);
        // hiitid holds a single id here, the plan made inside the week.
        assertEquals("周五冲刺", LocalDb.column(database, "select name from hiit where onlyoneid=?", hiits).get(0));
        RecyclerView list = plans(train);
        // The row counts distinct days across the plans: 1, 5 together with 1, 4, 5 gives 3.
        assertTrue(texts(row(list, "五月增肌周")).contains("每周3天"));

        row(list, "五月增肌周").findViewById(R.id.plan_item_layout).performClick();
        Activity detail = App.next(main, WeekOrFolderDetialActivity.class);
        List<String> shown = texts(detail.findViewById(R.id.week_or_folder_recyclerView));
        // The page lists each plan with its day names: 1-5 is shown as 周一、周五 and 1-4-5 as
        // 周一、周四、周五.
        assertTrue(shown.containsAll(Arrays.asList("周五冲刺", "胸背训练", "周一、周五", "腿部与腹部训练", "周一、周四、周五")));
    }

    /** Picks a date in the cycle screen's date popup by turning its year wheel, and confirms. */
    private static void pickYear(View dateRow, int years) throws InterruptedException {
        // Positive years turn the lv_year wheel towards earlier years, so +1 on the start row
        // gives the year before and −1 on the end row the year after, as the range check shows.
        dateRow.performClick();
        App.settle();
        View content = popup().getContentView();
        View year = content.findViewById(R.id.lv_year);
        wheel(year, years, wheelRow(year));
        content.findViewById(R.id.btn_confirm).performClick();
        App.settle();
    }

    /**
     * A week running from a year ago to a year ahead holds a Wednesday plan; its progress
     * calendar lists the plan on a Wednesday only, and the pager turns to the next month.
     */
    @Test
    public void followAWeeksProgress() throws Exception {
        MainActivity main = App.throughConsent();
        Fragment train = trainTab(main);
        FragmentActivity cycle = create(main, train, R.id.create_cycle_relative_layout, CreateCycleNewActivity.class);
        type(cycle, R.id.name_edit_text, "全年计划");
        pickYear(cycle.findViewById(R.id.start_time_relative_layout), 1);
        pickYear(cycle.findViewById(R.id.end_time_relative_layout), -1);
        cycle.findViewById(R.id.add_plan_relative_layout).performClick();
        Activity add = App.next(cycle, AddPlanActivity.class);
        rowWith(add.findViewById(android.R.id.content), "胸背肩臂训练", R.id.rl_add_plan_group_item_title_container).performClick();
        App.settle();
        add.findViewById(R.id.finishAddRelativeLayout).performClick();
        App.settle();
        cycle.findViewById(R.id.save_button).performClick();
        App.settle();
        int year = Calendar.getInstance(TimeZone.getTimeZone("GMT+08")).get(Calendar.YEAR);
        // substr(…,1,4) keeps the first four characters of each stored time, its year.
        String range = LocalDb.column(database, "select substr(starttime,1,4)||'-'||substr(endtime,1,4) from weekprogram where name='全年计划'").get(0);
        // The current year is read in GMT+08; the range expects one year before it and one after.
        assertEquals((year - 1) + "-" + (year + 1), range);

        row(plans(train), "全年计划").findViewById(R.id.plan_item_layout).performClick();
        Activity detail = App.next(main, WeekOrFolderDetialActivity.class);
        detail.findViewById(R.id.progress_relativeLayout).performClick();
        WeekProgressActivity progress = App.next(detail, WeekProgressActivity.class);
        GridView grid = progress.findViewById(R.id.calendar_grid);
        // The month calendar is a grid of weeks, seven days a row.
        assertEquals(7, grid.getNumColumns());
        RecyclerView day = progress.findViewById(R.id.week_plan);
        // Cell 0 lists no plan; cell 3 lists 胸背肩臂训练 with its 3 actions and its day 周三.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        App.settle();
        assertEquals(new ArrayList<>(), texts(day));
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        App.settle();
        assertEquals(Arrays.asList("胸背肩臂训练", "3个训练", "周三"), texts(day));

        int month = Calendar.getInstance(TimeZone.getTimeZone("GMT+08")).get(Calendar.MONTH) + 1;
        // viewPager is a static field of WeekViewPagerFragment; one page forward should show the
        // next month.
        WeekViewPagerFragment.viewPager.setCurrentItem(WeekViewPagerFragment.viewPager.getCurrentItem() + 1);
        App.settle();
        // Calendar.MONTH counts from 0, hence the + 1; the expected label wraps December, 12 % 12
        // + 1 = 1, while month 5 gives 6.
        assertEquals((month % 12 + 1) + "月", ((android.widget.TextView) progress.findViewById(R.id.month)).getText().toString());
    }

    /**
     * The poster of an uploaded plan copies its share link; on the app's next start the
     * link on the clipboard is recognised and the plan copied into the list.
     */
    @Test
    public void shareAPlanAndImportItOnTheNextStart() throws Exception {
        String uuid = App.signUp();
        MainActivity main = App.throughConsent();
        Fragment train = trainTab(main);
        // Saved straight away; the test then waits for the server to have the plan before opening
        // its poster.
        strengthPlan(main, train, "办公室燃脂", "深蹲跳", "高抬腿").findViewById(R.id.save_button).performClick();
        App.settle();
        String id = LocalDb.column(database, "select onlyoneid from trainprogram where name='办公室燃脂'").get(0);
        awaitOnServer(uuid, id);

        // todayplan_row starts PosterStrengthActivity, which is built from the intent main started
        // and given window focus.
        menu(plans(train), "办公室燃脂", R.id.todayplan_row);
        Activity poster = Robolectric.buildActivity(PosterStrengthActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
        App.settle();
        // FinishThisImageView puts the share link on the clipboard; it ends with the plan id
        // followed by 3.
        poster.findViewById(R.id.FinishThisImageView).performClick();
        ClipboardManager clipboard = (ClipboardManager) poster.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("omshare.php?share=" + id + "3"));

        // A new start from SplashActivity, whose next started intent opens a second MainActivity;
        // once that activity has focus, the link on the clipboard is acted on.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        App.settle();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
        App.settle();
        // ProgramCopyLinkDialog names the plan, a second row with isweek no exists, and the
        // clipboard text is emptied.
        DialogFragment copied = dialog(again.getSupportFragmentManager(), "ProgramCopyLinkDialog");
        assertTrue(String.join("", texts(copied.getView())).contains("办公室燃脂"));
        assertEquals(2, LocalDb.column(database, "select onlyoneid from trainprogram where name='办公室燃脂' and isweek='no'").size());
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The new activity's train tab lists the name twice.
        List<String> shown = texts(plans(trainTab(again)));
        assertEquals(2, shown.stream().filter("办公室燃脂"::equals).count());
    }

    /**
     * A copied file (a clip without text) is no share link; the clipboard check at the
     * app's start leaves it on the clipboard.
     */
    @Test
    public void aCopiedFileStaysOnTheClipboardAtStart() throws Exception {
        App.signUp();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // newRawUri builds a clip of a content URI with an empty label and no text.
        Uri file = Uri.parse("content://media/external/images/media/7");
        clipboard.setPrimaryClip(ClipData.newRawUri("", file));

        MainActivity main = App.throughConsent();
        // Focus is given by hand; afterwards the clip must still hold the same URI.
        main.onWindowFocusChanged(true);
        App.settle();
        assertEquals(file, clipboard.getPrimaryClip().getItemAt(0).getUri());
    }
}
