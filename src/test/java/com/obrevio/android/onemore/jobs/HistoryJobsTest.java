/*
 * Drives the training history and the statistics of the count tab through their screens under
 * Robolectric. Each test gets a fresh database handle from the @Before method. Helpers seed
 * history rows straight into SQLite: strength, aerobic and HIIT records, each a history row tied
 * to its item and set rows by generated upper-case ids. The tests then open screens by clicking
 * views, dialogs found by tag and popup rows, settling after each step, and check the database
 * through scalar and LocalDb.count or check the texts the views show. Tests that change the
 * default locale or time zone put it back in a finally block.
 */
package com.obrevio.android.onemore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obrevio.android.onemore.Activity.ActionRecordActivity;
import com.obrevio.android.onemore.Activity.ActionRecordDetialActivity;
import com.obrevio.android.onemore.Activity.ActionRecordSortActivity;
import com.obrevio.android.onemore.Activity.AddTrainActionActivity;
import com.obrevio.android.onemore.Activity.CountSettingActivity;
import com.obrevio.android.onemore.Activity.CreateHistoryActivity;
import com.obrevio.android.onemore.Activity.EditHiitHistoryActivity;
import com.obrevio.android.onemore.Activity.EditHistoryActivity;
import com.obrevio.android.onemore.Activity.HistoryDetialActivity;
import com.obrevio.android.onemore.Activity.MainActivity;
import com.obrevio.android.onemore.Activity.MyTrainHistoryActivity;
import com.obrevio.android.onemore.Activity.NoHistoryDataActivity;
import com.obrevio.android.onemore.Activity.TotalTrainingTimeActivity;
import com.obrevio.android.onemore.Activity.TotalTrainingWeightActivity;
import com.obrevio.android.onemore.Activity.TrainFrequencyActivity;
import com.obrevio.android.onemore.Adapter.CalendarAdapter;
import com.obrevio.android.onemore.App;
import com.obrevio.android.onemore.Fragment.CalendarViewPagerFragment;
import com.obrevio.android.onemore.Fragment.TrainDataFragment;
import com.obrevio.android.onemore.Fragment.TrainingFrequencyFragment2;
import com.obrevio.android.onemore.Fragment.TrainingTimeFragment;
import com.obrevio.android.onemore.Fragment.WeekDataFragment;
import com.obrevio.android.onemore.Fragment.YearDataFragment;
import com.obrevio.android.onemore.LocalDb;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.EditorState;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The training history (list, calendar, day detail, editing, supplementary records)
 * and the statistics of the count tab, each walked from the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HistoryJobsTest {

    /**
     * Replaced before every test by fresh(); every seeding helper and every database assertion
     * goes through this handle, so rows written by one test never reach the next.
     */
    private SQLiteDatabase database;

    /**
     * JUnit runs this before each test method, so start() and the seeding helpers always see the
     * handle returned here.
     */
    @Before
    public void fresh() {
        database = App.fresh();
    }

    // ---- seeding, shaped as the app's own writers write the rows ----

    private String sportId(String name) {
        // Looks up the id of a built-in action by its exact name; an unknown name gives null,
        // which the seeders would then write as a null sportid.
        return scalar("select onlyoneid from sportarray where name=?", name);
    }

    /**
     * Returns column 0 of the first row as a string, or null when the query matches nothing; extra
     * rows are ignored, so with several set rows under one item only the first is read.
     */
    private String scalar(String sql, String... args) {
        Cursor c = database.rawQuery(sql, args);
        try {
            return c.moveToNext() ? c.getString(0) : null;
        } finally {
            // Closing in finally releases the cursor even when moveToNext or getString throws.
            c.close();
        }
    }

    /** A strength record as CreateHistoryActivity saves it: one action in kg, sets of {reps, kg}. */
    private String strength(String name, String begin, int seconds, String sportName, int[]... sets) {
        // History and item ids are separate upper-case UUIDs; the history row names its single
        // item through sportsitems, and each set names that item through sportitem.
        String historyId = UUID.randomUUID().toString().toUpperCase();
        String itemId = UUID.randomUUID().toString().toUpperCase();
        // Volume is the sum of reps times kg over the sets; for {10, 60} and {8, 70} that is 600 +
        // 560 = 1160.
        float total = 0;
        for (int[] set : sets) {
            // The product is an int and is only widened when added to the float total.
            total += set[0] * set[1];
        }
        database.execSQL("insert into history(alltime,changetime,createtime,name,onlyoneid,remark,weight,sportsitems,isdo,showorhide,upload,type) values(?,?,?,?,?,?,?,?,?,?,?,?) ",
                new Object[]{seconds, begin, begin, name, historyId, "", total, itemId, "yes", "no", "-1", "0"});
        // A strength item in danwei "1", with 60 s rest, refers to the action found by sportId.
        database.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)",
                new Object[]{itemId, begin, "1", false, true, sportId(sportName), 60, true});
        // One sportgroup row per set, each with its own id; set[0] goes to number (reps) and
        // set[1] to weight.
        for (int[] set : sets) {
            database.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{UUID.randomUUID().toString().toUpperCase(), begin, true, set[0], set[1], 0, itemId, 60, "0", 0});
        }
        // Callers keep the id to read the record back or to match rows in server data.
        return historyId;
    }

    /** An aerobic record as IndoorAerobicTrainingActivity saves it (type 1, one timed set). */
    private String aerobic(String name, String time, int seconds, String kcal) {
        String historyId = UUID.randomUUID().toString().toUpperCase();
        String itemId = UUID.randomUUID().toString().toUpperCase();
        // The single set carries the duration in sporttime, with zero reps and weight; its item
        // always refers to the treadmill action, whatever the record's name.
        database.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,rpe,status,speedset,sporttime) values (?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{UUID.randomUUID().toString().toUpperCase(), time, 1, 0, 0, 0, itemId, 0, 0, 0, seconds});
        database.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)",
                new Object[]{itemId, time, 1, 0, 1, sportId("跑步机跑步"), 0, 1});
        // Type 1 with weight 0 and the kilocalories kept as the given string; alltime and
        // sporttime hold the same seconds.
        database.execSQL("insert into history(alltime,changetime,createtime,isdo,name,onlyoneid,remark,weight,sportsitems,showorhide,upload,type,kilocalorie,heartrate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{seconds, time, time, "yes", name, historyId, "", 0, itemId, "no", "-1", 1, kcal, "0"});
        return historyId;
    }

    /** A HIIT record as StartHiitPlanActivity saves it: items {name, highorlow, seconds}. */
    private String hiit(String name, String time, String type, String[]... items) {
        // The HIIT history row lists its items by id in hiititemid instead of through sportitem
        // links.
        String historyId = UUID.randomUUID().toString().toUpperCase();
        StringBuilder ids = new StringBuilder();
        int total = 0;
        int second = 0;
        for (String[] item : items) {
            String id = UUID.randomUUID().toString().toUpperCase();
            // Keeps the first 17 characters of time (date, hour and minute plus the colon) and
            // numbers the seconds 01, 02 … in item order. For "2024-03-04T07:30:00" the items get
            // "…07:30:01" and "…07:30:02". time must therefore be at least 17 characters long.
            String at = time.substring(0, 17) + String.format(Locale.ROOT, "%02d", ++second);
            database.execSQL("insert into hiititem(onlyoneid,changetime,createtime,highorlow,name,time) values(?,?,?,?,?,?)",
                    new Object[]{id, at, at, item[1], item[0], Integer.parseInt(item[2])});
            // Each id is prefixed with '&', so the list starts with one extra separator.
            ids.append('&').append(id);
            total += Integer.parseInt(item[2]);
        }
        // substring(1) drops that leading '&', leaving "id1&id2"; with no items ids is empty and
        // substring(1) throws, so at least one item is needed. alltime is the sum of the item
        // times, 40 + 20 = 60 for the tabata record.
        database.execSQL("insert into hiithistory(onlyoneid,alltime,changetime,createtime,image,isdo,name,remark,showorhide,upload,hiititemid,weekprogramid,hiitid,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{historyId, total, time, time, "", "yes", name, "", "no", "-1", ids.substring(1), "", "", type});
        return historyId;
    }

    // ---- driving ----

    private MainActivity main;

    /** Past the consent and the first-run seeding, before any record is seeded. */
    private void start() throws Exception {
        // Seeding after this call keeps the seeded rows apart from whatever the first run writes
        // before it.
        main = App.throughConsent();
    }

    /**
     * Finds a dialog fragment by its tag in the given manager and fails the test with the tag in
     * the message when it is not there. Nested dialogs live in their parent dialog's child
     * manager, so callers pass that manager.
     */
    private static DialogFragment dialog(FragmentManager fm, String tag) {
        DialogFragment d = (DialogFragment) fm.findFragmentByTag(tag);
        assertNotNull(tag + " not shown", d);
        return d;
    }

    /**
     * Shorthand for the activity's support fragment manager, where top-level dialogs are added.
     */
    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        return dialog(activity.getSupportFragmentManager(), tag);
    }

    /**
     * Robolectric tracks the last popup window shown in the application; the more-menu of the
     * history list is read through this.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Collects the strings shown under v into a new list; assertions print it to show what was
     * actually on screen.
     */
    private static List<String> texts(View v) {
        return App.texts(v, new ArrayList<>());
    }

    /**
     * Fails when the id is missing under root, or when performClick returns false because no click
     * listener ran; then settles so dialogs and activities started by the click are in place.
     */
    private static void click(View root, int id) throws InterruptedException {
        View v = root.findViewById(id);
        assertNotNull(v);
        assertTrue(v.performClick());
        App.settle();
    }

    /** Taps a row under root, as click does, once App.tapRow finds it laid out with its word. */
    private static void tapRow(View root, int id) throws InterruptedException {
        // Unlike click, this neither asserts the view exists nor checks the return of a click.
        App.tapRow(root.findViewById(id));
        App.settle();
    }

    /** Drags a wheel picker up by n rows and a little more, so that it settles and reports. */
    private static void dragUp(View wheel, float rowPx, int n) throws InterruptedException {
        // All events share one downTime and eventTime, so the gesture has no duration; only the
        // positions move.
        long t = SystemClock.uptimeMillis();
        float y = 500;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 0; i < n; i++) {
            // Each move goes up by rowPx, and the last one by 15 px more. For n = 1 and rowPx =
            // 112 the finger goes from y = 500 to 373 before ACTION_UP.
            y -= rowPx + (i == n - 1 ? 15 : 0);
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // ACTION_UP is sent at the last move's position so the picker ends its drag where the
        // moves left it.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
        App.settle();
    }

    // ---- history list ----

    @Test
    public void historyListDeleteAndReviseAerobic() throws Exception {
        // Consent comes first; the three records are seeded after it, in dates that span two
        // months.
        start();
        String squat = strength("腿日训练", "2024-02-10T09:30:00", 3600, "颈后杠铃深蹲", new int[]{10, 60}, new int[]{8, 70});
        strength("推日训练", "2024-01-05T18:00:00", 2700, "平板杠铃卧推", new int[]{12, 40});
        String run = aerobic("晨跑", "2024-02-12T07:00:00", 1800, "300");

        MyTrainHistoryActivity history = historyList();
        View list = history.findViewById(R.id.rv_myhistory_list);
        List<String> shown = texts(list);
        // The list must show all three records whatever their type: two strength and one aerobic.
        assertTrue(shown.toString(), shown.contains("腿日训练") && shown.contains("推日训练") && shown.contains("晨跑"));
        // Newest month first; within it, newest first.
        assertTrue(shown.toString(), shown.indexOf("晨跑") < shown.indexOf("腿日训练"));
        assertTrue(shown.toString(), shown.indexOf("腿日训练") < shown.indexOf("推日训练"));
        // The leg day lasted 3600 s, so some row shows its duration as 1 plus the localized hour
        // word.
        assertTrue(shown.contains("1" + history.getString(R.string.small_hour)));

        // The calendar leads to a supplementary record.
        click(history.getWindow().getDecorView(), R.id.iv_myhistory_calendar);
        DialogFragment calendar = dialog(history, "CalendarDialog");
        click(calendar.getView(), R.id.history_tv);
        // Robolectric records the intent instead of starting the screen, so the test checks its
        // target class and that it carries the EnterDay extra.
        Intent create = shadowOf(history).getNextStartedActivity();
        assertEquals(CreateHistoryActivity.class.getName(), create.getComponent().getClassName());
        assertNotNull(create.getStringExtra("EnterDay"));

        // Revise the run: more → edit → time row → one minute more.
        more(history, "晨跑", R.id.plan_short_layout1);
        DialogFragment revise = dialog(history, "AddOrReviseDataDialog");
        tapRow(revise.getView(), R.id.trainTimeRelativeLayout);
        // The time wheel opens as a child of the revise dialog, so it is found in the revise
        // dialog's child manager.
        DialogFragment wheel = dialog(revise.getChildFragmentManager(), "ReviseAerobicHisDataDialog");
        View picker = wheel.getView().findViewById(R.id.layout_time_setting_choose_preference);
        // Dragging the wheel up one row adds a minute: 1800 + 60 = 1860 seconds in alltime.
        dragUp(picker, pickerRow(picker), 1);
        click(wheel.getView(), R.id.btn_save_time_setting);
        tapRow(revise.getView(), R.id.finishReviseButton);
        assertEquals("1860", scalar("select alltime from history where onlyoneid=?", run));

        // Delete the leg day: more → delete → confirm.
        more(history, "腿日训练", R.id.plan_short_layout2);
        click(dialog(history, "DeleteHistoryDialog").getView(), R.id.confirm_history);
        // Deleting removes the history row and its sets; weight 70 appears only in the leg day's
        // second set among the seeded rows, so a count of 0 shows its set rows are gone.
        assertEquals(0, LocalDb.count(database, "history where onlyoneid='" + squat + "'"));
        assertEquals(0, LocalDb.count(database, "sportgroup where weight=70"));
        // The list on screen is reread after the delete, since the list view is kept from before.
        assertFalse(texts(list).contains("腿日训练"));
    }

    /** Signed in, a delete leaves a deleted copy on the server: updated when there, sent when not. */
    @Test
    public void deleteWhenSignedInMarksTheServerCopyDeleted() throws Exception {
        // signUp returns the user id that getUserHistoryData is queried with at the end.
        String uuid = App.signUp();
        UserPreferences.setInitialWeight("70");   // as the registration keeps it
        start();
        // Both records lift the same action and differ only in weight and day, so each is matched
        // only by its id and name.
        String uploaded = strength("已上传", "2024-05-06T10:00:00", 1200, "杠铃硬拉", new int[]{5, 80});
        String local = strength("未上传", "2024-05-07T10:00:00", 1200, "杠铃硬拉", new int[]{5, 90});
        // Writes a row for the first record through the app's own helper, so the two records start
        // the delete in different states.
        MethodCollectionUtil.insertHistory(database, uploaded, "no", "2024-05-06T10:30:00");
        MyTrainHistoryActivity history = historyList();
        more(history, "已上传", R.id.plan_short_layout2);
        // The two deletes run in turn, each through the more-menu's second option and the confirm
        // dialog.
        click(dialog(history, "DeleteHistoryDialog").getView(), R.id.confirm_history);
        more(history, "未上传", R.id.plan_short_layout2);
        click(dialog(history, "DeleteHistoryDialog").getView(), R.id.confirm_history);

        // No history row is left locally after both deletes.
        assertEquals(0, LocalDb.count(database, "history"));
        List<String> deleted = new ArrayList<>();
        // Server rows whose sixth column is "yes" are gathered by their first column, the record
        // id; both records must appear there.
        for (String[] row : DBUtil.getUserHistoryData(uuid)) {
            if ("yes".equals(row[5])) {
                deleted.add(row[0]);
            }
        }
        assertTrue(deleted.toString(), deleted.contains(uploaded) && deleted.contains(local));
    }

    // ---- history calendar ----

    /** The month page of the history calendar that shows this month, found in the count tab. */
    private GridView monthGrid() {
        // Calendar.MONTH is zero-based, hence the +1 below to match the page's month argument,
        // which runs from 1.
        java.util.Calendar now = java.util.Calendar.getInstance();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the calendar pager among the main activity's fragments is searched; its month
            // pages are its child fragments.
            if (f instanceof CalendarViewPagerFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page.getArguments().getInt("month") == now.get(java.util.Calendar.MONTH) + 1
                            && page.getArguments().getInt("year") == now.get(java.util.Calendar.YEAR)) {
                        return page.getView().findViewById(R.id.calendar_month_grid);
                    }
                }
            }
        }
        // Reached when no laid-out page carries this month's year and month.
        throw new AssertionError("no calendar page of this month");
    }

    private void tapDay(GridView grid, int day) throws InterruptedException {
        // The adapter's day list can also hold cells of the neighbouring months, which is why
        // isCurrentMonth is checked as well as the day number.
        List<EditorState> days = ((CalendarAdapter) grid.getAdapter()).getDays();
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).isCurrentMonth() && days.get(i).getDate().day == day) {
                // A fresh cell view is built for position i and passed with the position as both
                // position and id, as the grid itself would when a cell is tapped.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                App.settle();
                return;
            }
        }
        // Fails when the day does not occur in the current month's cells, such as day 31 in a
        // 30-day month.
        throw new AssertionError("day " + day + " not in the grid");
    }

    private static String thisMonth(int day, String time) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Builds "yyyy-MM-ddT" plus time for this month; day 3 and "17:45:00" in March 2025 give
        // "2025-03-03T17:45:00", and an empty time gives a prefix to compare with.
        return String.format(Locale.ROOT, "%04d-%02d-%02dT%s", now.get(java.util.Calendar.YEAR),
                now.get(java.util.Calendar.MONTH) + 1, day, time);
    }

    @Test
    public void calendarDayDetailAndSaveAsPlan() throws Exception {
        start();
        String day3 = thisMonth(3, "17:45:00");
        // Only day 3 gets a record, so day 5 stays empty for the first part of the test.
        strength("背部日", day3, 3000, "杠铃硬拉", new int[]{5, 100}, new int[]{5, 110});

        Fragment count = App.tab(main, R.id.count_tv);
        assertTrue(texts(count.getView()).contains(main.getString(R.string.category_my_history)));
        GridView grid = monthGrid();
        // Seven columns, one per weekday.
        assertEquals(7, grid.getNumColumns());

        // An empty day offers a supplementary record.
        tapDay(grid, 5);
        NoHistoryDataActivity empty = App.next(main, NoHistoryDataActivity.class);
        tapRow(empty.getWindow().getDecorView(), R.id.makeuptext);
        Intent create = shadowOf(empty).getNextStartedActivity();
        assertEquals(CreateHistoryActivity.class.getName(), create.getComponent().getClassName());
        // The supplementary record is dated on the tapped day; only the date prefix is compared,
        // since the time part comes from the screen.
        assertTrue(create.getStringExtra("EnterDay").startsWith(thisMonth(5, "")));

        // A day with a record shows it: name and the lifted total (5x100 + 5x110 kg).
        tapDay(grid, 3);
        HistoryDetialActivity detail = App.next(main, HistoryDetialActivity.class);
        List<String> shown = texts(detail.findViewById(R.id.history_view_pager));
        assertTrue(shown.toString(), shown.contains("背部日"));
        // The total shown is 5 × 100 + 5 × 110 = 1050 kg.
        assertTrue(shown.toString(), shown.contains("1050 kg"));

        // Save it as a plan: the new plan holds a copy of its action and shows on the train tab.
        click(detail.getWindow().getDecorView(), R.id.move_update_textView);
        tapRow(dialog(detail, "MoveHistoryToFolderDialog").getView(), R.id.rl_move_layout);
        // The plan is looked up by the record's name, as a non-week plan; sportitemid holds one
        // item id here.
        String items = scalar("select sportitemid from trainprogram where name=? and isweek='no'", "背部日");
        assertNotNull(items);
        assertEquals(sportId("杠铃硬拉"), scalar("select sportid from sportitem where onlyoneid=?", items));
        // The plan's item holds copies of both sets of the record.
        assertEquals(2, LocalDb.count(database, "sportgroup where sportitem='" + items + "'"));
        // The detail screen is closed before the train tab is selected through the bottom radio
        // group.
        detail.finish();
        ((RadioGroup) main.findViewById(R.id.h_layout)).check(R.id.train_tv);
        App.settle();
        assertTrue(texts(App.shownTab(main).getView()).contains("背部日"));
    }

    @Test
    public void calendarMarksTodayAfterTheDateMoves() throws Exception {
        // The device zone is saved here and restored in finally, whatever the assertions do.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            // The calendar is seen once, then the device's date moves on (here to a zone whose date
            // differs) before the app is opened again: today's cell must follow the new date.
            start();
            App.tab(main, R.id.count_tv);
            // The day of month in the original zone, as the calendar was first built.
            int seen = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
            // GMT+14 and GMT-12 are 26 hours apart, so their dates always differ. The original
            // zone's date lies between them, so if +14 shows the same day, -12 shows an earlier
            // one; either way the default zone now has a different date.
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+14:00"));
            if (java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) == seen) {
                java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT-12:00"));
            }
            // A new main activity is built, standing for the app opened again after the date
            // moved.
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            App.settle();
            App.tab(main, R.id.count_tv);
            GridView grid = monthGrid();
            // Today as seen in the new zone, which the rebuilt calendar must mark with the
            // localized "today" word.
            int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
            List<EditorState> days = ((CalendarAdapter) grid.getAdapter()).getDays();
            for (int i = 0; i < days.size(); i++) {
                if (days.get(i).isCurrentMonth() && days.get(i).getDate().day == today) {
                    // Only the cell of the current month is checked; the loop returns on the first
                    // match.
                    assertTrue(texts(grid.getAdapter().getView(i, null, grid)).contains(main.getString(R.string.JinTian)));
                    return;
                }
            }
            throw new AssertionError("day " + today + " not in the grid");
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }


    // ---- editing records ----

    private MyTrainHistoryActivity historyList() throws Exception {
        // The history list is reached from the found tab's history entry and is returned as the
        // activity that entry starts.
        click(App.tab(main, R.id.found_tv).getView(), R.id.homepage_trainhistory_relative);
        return App.next(main, MyTrainHistoryActivity.class);
    }

    private static void more(MyTrainHistoryActivity history, String name, int option) throws InterruptedException {
        // Taps the more button in the row that shows the record's name; the popup it opens is then
        // the latest one.
        clickInRow(history.findViewById(R.id.rv_myhistory_list), name, R.id.moreButton_historytimecontent);
        // option picks the popup entry: layout1 edits or revises, layout2 deletes, in the tests
        // here.
        tapRow(popup().getContentView(), option);
    }

    @Test
    public void editStrengthAndHiitRecords() throws Exception {
        start();
        // Chest day volume is 12 × 40 + 10 × 45 = 930 kg; tabata runs 40 s of work and 20 s of
        // rest.
        String chest = strength("胸日", "2024-03-02T19:00:00", 2700, "平板杠铃卧推", new int[]{12, 40}, new int[]{10, 45});
        String tabata = hiit("塔巴塔", "2024-03-04T07:30:00", "0", new String[]{"开合跳", "2", "40"}, new String[]{"休息", "0", "20"});
        MyTrainHistoryActivity history = historyList();

        // Strength: rename, set the duration to one hour, then leave by back and save.
        more(history, "胸日", R.id.plan_short_layout1);
        EditHistoryActivity edit = App.next(history, EditHistoryActivity.class);
        ((EditText) edit.findViewById(R.id.edit_history_name)).setText("胸日加练");
        tapRow(edit.getWindow().getDecorView(), R.id.edit_history_duration_linear);
        DialogFragment duration = dialog(edit, "TrainingDurationDialog");
        tapRow(duration.getView(), R.id.totalDurationRelativeLayout);
        DialogFragment picker = dialog(duration.getChildFragmentManager(), "SettingTotalDurationDialog");
        View hours = picker.getView().findViewById(R.id.hour_duration_widget);
        // Moving the hour wheel up one row from zero sets one hour, shown below as "01:00:00".
        dragUp(hours, pickerRow(hours), 1);
        click(picker.getView(), R.id.duration_setting_confirm_tv);
        tapRow(duration.getView(), R.id.saveRelativeLayout);
        assertEquals("01:00:00", ((TextView) edit.findViewById(R.id.edit_history_time)).getText().toString());
        click(edit.getWindow().getDecorView(), R.id.edit_history_back_image);
        // Leaving by back with unsaved edits brings up the save-changes dialog, whose save row
        // stores the edit and closes the screen.
        tapRow(dialog(edit, "SaveChangesDialog").getView(), R.id.save_history_relativeLayout);
        assertTrue(edit.isFinishing());
        assertEquals("胸日加练", scalar("select name from history where onlyoneid=?", chest));
        // The one-hour duration is stored as 3600 seconds.
        assertEquals("3600", scalar("select alltime from history where onlyoneid=?", chest));
        // 12 x 40 + 10 x 45 kg, the sets kept under the saved item.
        assertEquals(930f, Float.parseFloat(scalar("select weight from history where onlyoneid=?", chest)), 0.01f);
        String item = scalar("select sportsitems from history where onlyoneid=?", chest);
        // The saved item still has both sets, counted through the item id the history row now
        // names.
        assertEquals(2, LocalDb.count(database, "sportgroup where sportitem='" + item + "'"));
        assertTrue(texts(history.findViewById(R.id.rv_myhistory_list)).contains("胸日加练"));

        // HIIT: add a rest of 30 s and save.
        more(history, "塔巴塔", R.id.plan_short_layout1);
        EditHiitHistoryActivity hiitEdit = App.next(history, EditHiitHistoryActivity.class);
        tapRow(hiitEdit.getWindow().getDecorView(), R.id.btn_edit_hiit_weekday_rest);
        click(hiitEdit.getWindow().getDecorView(), R.id.tv_edit_hiit_history_delete);
        // Adding a 30 s rest makes the total 40 + 20 + 30 = 90 seconds.
        assertEquals("90", scalar("select alltime from hiithistory where onlyoneid=?", tabata));
        String items = scalar("select hiititemid from hiithistory where onlyoneid=?", tabata);
        // The new rest item is appended third, after the two seeded items, and the first item
        // keeps its name.
        assertEquals(3, items.split("&").length);
        assertEquals("开合跳", scalar("select name from hiititem where onlyoneid=?", items.split("&")[0]));
        assertEquals("30", scalar("select time from hiititem where onlyoneid=?", items.split("&")[2]));
    }


    /** Editing a record on a device whose locale writes a decimal comma: a 42.5 kg set opens and saves as 42.5. */
    @Test
    public void editRecordWithDecimalComma() throws Exception {
        start();
        String legs = strength("腿日", "2024-03-02T19:00:00", 2700, "平板杠铃卧推", new int[]{10, 40});
        // Updates every sportgroup row, and this test seeds only the one set, so only its weight
        // changes to 42.5.
        database.execSQL("update sportgroup set weight=42.5");
        Locale locale = Locale.getDefault();
        // A German default locale formats numbers with a decimal comma; it is set only around the
        // screen's life and restored in finally.
        Locale.setDefault(Locale.GERMANY);
        try {
            // The edit screen is built straight from these extras instead of through the list; the
            // id extra picks the record it loads.
            Intent intent = new Intent(main, EditHistoryActivity.class).putExtra("historyName", "腿日")
                    .putExtra("historyAllTime", 2700).putExtra("historyRemark", "")
                    .putExtra("historyCreateTime", "2024-03-02T19:00:00").putExtra("historyOnlyOneId", legs);
            EditHistoryActivity edit = Robolectric.buildActivity(EditHistoryActivity.class, intent).setup().get();
            App.settle();
            ((EditText) edit.findViewById(R.id.edit_history_name)).setText("腿日加练");
            click(edit.getWindow().getDecorView(), R.id.edit_history_back_image);
            tapRow(dialog(edit, "SaveChangesDialog").getView(), R.id.save_history_relativeLayout);
        } finally {
            Locale.setDefault(locale);
        }
        String item = scalar("select sportsitems from history where onlyoneid=?", legs);
        // The one set, read back through the item the history row names after saving, must keep
        // 42.5 and not drop its fraction or fail to parse.
        assertEquals(42.5f, Float.parseFloat(scalar("select weight from sportgroup where sportitem=?", item)), 0.001f);
    }

    /** A treadmill set's distance left as a lone decimal point saves as no distance. */
    @Test
    public void editDistanceToBareDecimalPoint() throws Exception {
        start();
        // A strength-shaped record using the treadmill action, with one empty set that is then
        // given a distance of 3.5.
        String run = strength("晨跑", "2024-03-02T07:00:00", 1800, "跑步机跑步", new int[]{0, 0});
        database.execSQL("update sportgroup set distance=3.5");
        MyTrainHistoryActivity history = historyList();
        more(history, "晨跑", R.id.plan_short_layout1);
        EditHistoryActivity edit = App.next(history, EditHistoryActivity.class);
        // The first action row of the edit list holds its own list of sets; its first child is the
        // only set.
        RecyclerView sets = ((RecyclerView) edit.findViewById(R.id.edit_history_train_list)).getChildAt(0).findViewById(R.id.group_list);
        EditText distance = sets.getChildAt(0).findViewById(R.id.edit_input_three);
        distance.setText(".");
        // The focus listener is called directly with hasFocus false, as when the user leaves the
        // field, so the screen reads the typed "." before saving.
        distance.getOnFocusChangeListener().onFocusChange(distance, false);
        click(edit.getWindow().getDecorView(), R.id.edit_history_save);
        assertTrue(edit.isFinishing());
        String item = scalar("select sportsitems from history where onlyoneid=?", run);
        // 0 instead of 3.5 shows that the lone point replaced the old distance and was read as no
        // distance.
        assertEquals(0f, Float.parseFloat(scalar("select distance from sportgroup where sportitem=?", item)), 0.001f);
    }


    // ---- supplementary records ----

    /**
     * Clicks the view with this id in the row (the nearest enclosing view holding one) that shows
     * text; with id 0, the nearest clickable view around the text.
     */
    private static void clickInRow(View root, String text, int id) throws InterruptedException {
        // Only the first visible view whose whole text matches is used.
        View v = textView(root, text);
        assertNotNull(text + " not shown", v);
        if (id == 0) {
            // With id 0 the climb stops at the first ancestor that has a click listener, and
            // performClick's result is not checked.
            while (!v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            v.performClick();
        } else {
            // Otherwise the climb stops at the first ancestor whose subtree holds the id, which is
            // the row when rows repeat the same ids.
            while (v.findViewById(id) == null) {
                v = (View) v.getParent();
            }
            assertTrue(v.findViewById(id).performClick());
        }
        App.settle();
    }

    private static View textView(View v, String text) {
        // Invisible and gone views are skipped together with their whole subtree, so hidden copies
        // of a text are never matched.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the full text, exact and case-sensitive; a row showing "1050 kg" does
        // not match "1050".
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // Depth-first in child order, returning the first match, so the topmost matching row in
        // layout order wins.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = textView(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into a set field the way a user does: focus it, type, move the focus on. */
    private static void type(EditText field, String text, View next) throws InterruptedException {
        // Focusing first and moving the focus away after the text is set fires the field's
        // focus-change handling, which a bare setText would not.
        field.requestFocus();
        field.setText(text);
        next.requestFocus();
        App.settle();
    }

    /** History list → calendar → supplementary record, with one action picked and one set typed. */
    private CreateHistoryActivity supplementaryRecord(MyTrainHistoryActivity history, String action, String weight, String reps) throws Exception {
        // Runs the same path as a user, from the history calendar's record button to the create
        // screen.
        click(history.getWindow().getDecorView(), R.id.iv_myhistory_calendar);
        click(dialog(history, "CalendarDialog").getView(), R.id.history_tv);
        CreateHistoryActivity create = App.next(history, CreateHistoryActivity.class);
        click(create.getWindow().getDecorView(), R.id.add_action_button);
        Intent pick = shadowOf(create).getNextStartedActivity();
        // The picker is built on its own from the recorded intent, since Robolectric only records
        // started activities.
        AddTrainActionActivity actions = Robolectric.buildActivity(AddTrainActionActivity.class, pick).setup().get();
        App.settle();
        ((EditText) actions.findViewById(R.id.searchActionEditText)).setText(action);
        App.settle();
        clickInRow(actions.findViewById(R.id.actionRecyclerView), action, R.id.iv_action_add_item_fav);
        click(actions.getWindow().getDecorView(), R.id.addActionNumRelative);
        // The picker must finish with this result code before its result is passed on.
        assertEquals(10018, shadowOf(actions).getResultCode());
        // The picker's result is handed back to the create screen by hand, as the system would on
        // return.
        shadowOf(create).receiveResult(pick, shadowOf(actions).getResultCode(), shadowOf(actions).getResultIntent());
        App.settle();
        View list = create.findViewById(R.id.action_list);
        EditText name = create.findViewById(R.id.name_edit_text);
        // Both values are typed into the first set of the new action, moving the focus to the name
        // field after each.
        type(list.findViewById(R.id.train_detail_first_text), weight, name);
        type(list.findViewById(R.id.train_detail_third_text), reps, name);
        return create;
    }

    @Test
    public void addSupplementaryRecord() throws Exception {
        start();
        MyTrainHistoryActivity history = historyList();
        // One set: 80 kg x 6.
        CreateHistoryActivity create = supplementaryRecord(history, "平板杠铃卧推", "80", "6");
        // The day the create screen was opened with, compared later with the saved createtime.
        String day = create.getIntent().getStringExtra("EnterDay");
        ((EditText) create.findViewById(R.id.name_edit_text)).setText("补练卧推");
        // Leaving through the left button brings up the supplement save dialog, whose save button
        // stores the record.
        click(create.getWindow().getDecorView(), R.id.left_btn);
        click(dialog(create, "SaveSupplementTrainDialog").getView(), R.id.save_button_currenttrain);
        assertTrue(create.isFinishing());

        String id = scalar("select onlyoneid from history where name=?", "补练卧推");
        assertNotNull(id);
        assertEquals(day, scalar("select createtime from history where onlyoneid=?", id));
        // One set of 6 reps at 80 kg gives 480 kg of volume.
        assertEquals(480f, Float.parseFloat(scalar("select weight from history where onlyoneid=?", id)), 0.01f);
        String item = scalar("select sportsitems from history where onlyoneid=?", id);
        assertEquals(sportId("平板杠铃卧推"), scalar("select sportid from sportitem where onlyoneid=?", item));
        assertEquals("6", scalar("select number from sportgroup where sportitem=?", item));
        assertTrue(texts(history.findViewById(R.id.rv_myhistory_list)).contains("补练卧推"));
    }

    /** On a device whose locale writes a decimal comma, a 42.5 kg set shown again and left keeps 42.5. */
    @Test
    public void supplementaryRecordWithDecimalComma() throws Exception {
        start();
        MyTrainHistoryActivity history = historyList();
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // The weight is typed with a point although the locale writes a comma.
            CreateHistoryActivity create = supplementaryRecord(history, "平板杠铃卧推", "42.5", "6");
            View list = create.findViewById(R.id.action_list);
            // A second set rebinds the first, which now shows its weight; the user taps it and moves on.
            click(list, R.id.action_button);
            EditText weight = list.findViewById(R.id.train_detail_first_text);
            // Retyping the shown text exactly as it reads and moving on must not change the stored
            // value.
            type(weight, weight.getText().toString(), create.findViewById(R.id.name_edit_text));
            ((EditText) create.findViewById(R.id.name_edit_text)).setText("补练卧推");
            click(create.getWindow().getDecorView(), R.id.save_history_btn);
        } finally {
            Locale.setDefault(locale);
        }
        String item = scalar("select sportsitems from history where name=?", "补练卧推");
        // scalar reads the first set row of the item, which is the one typed as 42.5.
        assertEquals(42.5f, Float.parseFloat(scalar("select weight from sportgroup where sportitem=?", item)), 0.001f);
    }

    /** A treadmill distance and a bench weight each left as a lone decimal point save as 0. */
    @Test
    public void supplementaryRecordsWithBareDecimalPoints() throws Exception {
        start();
        MyTrainHistoryActivity history = historyList();
        // For the treadmill the first field takes a time, "00:00", and the third the lone point,
        // which is checked as distance.
        CreateHistoryActivity create = supplementaryRecord(history, "跑步机跑步", "00:00", ".");
        ((EditText) create.findViewById(R.id.name_edit_text)).setText("补练跑步");
        click(create.getWindow().getDecorView(), R.id.save_history_btn);
        String item = scalar("select sportsitems from history where name=?", "补练跑步");
        assertEquals(0f, Float.parseFloat(scalar("select distance from sportgroup where sportitem=?", item)), 0.001f);

        // The same path again, this time with the lone point in the bench press's weight field.
        create = supplementaryRecord(history, "平板杠铃卧推", ".", "6");
        ((EditText) create.findViewById(R.id.name_edit_text)).setText("补练卧推");
        click(create.getWindow().getDecorView(), R.id.save_history_btn);
        item = scalar("select sportsitems from history where name=?", "补练卧推");
        assertEquals(0f, Float.parseFloat(scalar("select weight from sportgroup where sportitem=?", item)), 0.001f);
    }

    /** A record needs a name; entered in pounds, it is kept in kilograms. */
    @Test
    public void refusedWithoutNameAndKeptInKilograms() throws Exception {
        // The unit preference is set before the app starts, so every screen opened afterwards
        // reads it.
        UserPreferences.setDanwei("2");
        start();
        MyTrainHistoryActivity history = historyList();
        CreateHistoryActivity create = supplementaryRecord(history, "平板杠铃卧推", "100", "10");
        click(create.getWindow().getDecorView(), R.id.save_history_btn);
        // Without a name, saving keeps the screen open, shows the input-name toast and writes no
        // history row.
        assertFalse(create.isFinishing());
        assertEquals(create.getString(R.string.Input_name), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, LocalDb.count(database, "history"));

        ((EditText) create.findViewById(R.id.name_edit_text)).setText("磅数记录");
        click(create.getWindow().getDecorView(), R.id.save_history_btn);
        String item = scalar("select sportsitems from history where name=?", "磅数记录");
        // The item keeps the user's unit, "2", while the set weight is stored in kilograms.
        assertEquals("2", scalar("select danwei from sportitem where onlyoneid=?", item));
        // 100 lb is about 45.36 kg, and the record's volume is 10 × 45.36 = 453.6 kg.
        assertEquals(45.36f, Float.parseFloat(scalar("select weight from sportgroup where sportitem=?", item)), 0.01f);
        assertEquals(453.6f, Float.parseFloat(scalar("select weight from history where name=?", "磅数记录")), 0.1f);
    }

    // ---- order of the statistics ----

    /**
     * What ItemTouchHelper does while a long-pressed row is dragged: its callback's onMove each time
     * the row passes the next one.
     */
    private static void drag(RecyclerView list, int from, int to) throws Exception {
        // The callback is private in ItemTouchHelper, so it is read by reflection and called as
        // the helper would call it during a drag.
        java.lang.reflect.Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        // Assumes the list's first item decoration is its ItemTouchHelper.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        // Steps one row at a time toward to; from 2 to 0 calls onMove for 2→1, then 1→0, and from
        // equal to to calls nothing.
        for (int at = from; at != to; at += Integer.signum(to - from)) {
            ((ItemTouchHelper.Callback) callback.get(helper)).onMove(list, list.findViewHolderForAdapterPosition(at),
                    list.findViewHolderForAdapterPosition(at + Integer.signum(to - from)));
            // Settling after each move lets the adapter rebind, so the next view holder lookup
            // sees the new order.
            App.settle();
        }
    }

    private TrainDataFragment trainData(Fragment count) {
        for (Fragment f : count.getChildFragmentManager().getFragments()) {
            // isAdded skips fragments that are still listed by the manager but no longer attached.
            if (f instanceof TrainDataFragment && f.isAdded()) {
                return (TrainDataFragment) f;
            }
        }
        throw new AssertionError("no training data page");
    }

    /** The cards of the training data page, top to bottom, by class. */
    private static List<Class<?>> cards(TrainDataFragment data) {
        // The cards are child fragments whose views sit in this container, so container order
        // gives screen order.
        android.view.ViewGroup box = data.getView().findViewById(R.id.trainData_fragmentLayout);
        List<Class<?>> order = new ArrayList<>();
        for (int i = 0; i < box.getChildCount(); i++) {
            for (Fragment card : data.getChildFragmentManager().getFragments()) {
                // Each child view is matched to the fragment whose root it is; children owned by
                // no fragment are left out.
                if (card.getView() == box.getChildAt(i)) {
                    order.add(card.getClass());
                    break;
                }
            }
        }
        return order;
    }

    @Test
    public void reorderStatisticsPagesAndCards() throws Exception {
        // Signing up first makes the order saved below also reach the user's server info, checked
        // at the end.
        String uuid = App.signUp();
        UserPreferences.setInitialWeight("70");   // as the registration keeps it
        start();
        Fragment count = App.tab(main, R.id.count_tv);
        String history = main.getString(R.string.category_my_history);
        String body = main.getString(R.string.category_body_changes);
        String data = main.getString(R.string.category_train_data);
        click(count.getView(), R.id.custom_setting_image_button);
        CountSettingActivity setting = App.next(main, CountSettingActivity.class);
        RecyclerView groups = setting.findViewById(R.id.setting_recycler);

        // Body changes to the top.
        drag(groups, 2, 0);
        assertEquals("567-h-12348", UserPreferences.getUserShowAllRecord());
        List<String> titles = texts(count.getView().findViewById(R.id.day_sliding_tab));
        assertTrue(titles.toString(), titles.indexOf(body) < titles.indexOf(history) && titles.indexOf(history) < titles.indexOf(data));

        // Training time above frequency in the training data group (now third).
        RecyclerView members = groups.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.home_list_child);
        // The first member is moved below the second, and the saved order string changes to match.
        drag(members, 1, 0);
        assertEquals("567-h-21348", UserPreferences.getUserShowAllRecord());
        // The page rebuilt by the first move shows each card once, in the new order.
        List<Class<?>> order = cards(trainData(count));
        assertEquals(order.toString(), 4, order.size());
        assertEquals(order.toString(), TrainingTimeFragment.class, order.get(0));
        assertEquals(order.toString(), TrainingFrequencyFragment2.class, order.get(1));
        // The user info kept on the server holds the same order string at index 20.
        assertEquals("567-h-21348", DBUtil.getUserInfo(uuid).get(20));
    }


    // ---- training statistics ----

    private Fragment trainDataPage() throws Exception {
        Fragment count = App.tab(main, R.id.count_tv);
        // The tab's title text has no id of its own, so id 0 clicks the nearest clickable view
        // around it.
        clickInRow(count.getView().findViewById(R.id.day_sliding_tab), main.getString(R.string.category_train_data), 0);
        return trainData(count);
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException when the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void trainingStatistics() throws Exception {
        start();
        String today = MethodCollectionUtil.getCurrentDate();
        // Seven days back always lands in the previous week, whatever weekday today is.
        String lastWeek = java.time.LocalDate.parse(today).minusDays(7).toString();
        strength("推胸日", today + "T09:00:00", 3600, "平板杠铃卧推", new int[]{10, 60}, new int[]{10, 60}, new int[]{10, 60});
        aerobic("夜跑", today + "T18:00:00", 1800, "250");
        strength("上周腿", lastWeek + "T09:00:00", 1800, "颈后杠铃深蹲", new int[]{5, 100}, new int[]{5, 100});
        View page = trainDataPage().getView();

        // Frequency: this week's sets (three and the run's one) against last week's.
        tapRow(page, R.id.total_training_frequency_top_layout);
        TrainFrequencyActivity frequency = App.next(main, TrainFrequencyActivity.class);
        List<String> shown = texts(frequency.getWindow().getDecorView());
        // This week has three bench sets plus the run's one set, 4; last week has the two squat
        // sets.
        assertTrue(shown.toString(), shown.contains(main.getString(R.string.this_week_total) + " 4"));
        assertTrue(shown.toString(), shown.contains(main.getString(R.string.last_week_total) + " 2"));

        // Time: every kind this week (90 min), then strength only (60 min).
        tapRow(page, R.id.overall_time_linearlayout);
        // All kinds this week: 3600 + 1800 = 5400 s, shown as 90 minutes.
        assertEquals("90", text(App.next(main, TotalTrainingTimeActivity.class), R.id.trainTotalNumber_text));
        tapRow(page, R.id.train_time_relativelayout);
        Fragment timeCard = fragmentOf(page, R.id.train_time_relativelayout);
        // The type dialog is a child of the time card's fragment, found through the card that owns
        // the row.
        clickInRow(dialog(timeCard.getChildFragmentManager(), "ChooseTrainTimeTypesDialog").getView(), "力量训练", R.id.c_option_layout);
        // Picking strength training stores this type code and renames the card's label.
        assertEquals("C", UserPreferences.getUserTrainTimeTypes());
        assertEquals("力量训练", ((TextView) page.findViewById(R.id.train_time_text)).getText().toString());
        click(page, R.id.overall_time_linearlayout);
        TotalTrainingTimeActivity time = App.next(main, TotalTrainingTimeActivity.class);
        assertEquals("60", text(time, R.id.trainTotalNumber_text));
        // A week back: last week's 30 minutes of strength.
        click(time.getWindow().getDecorView(), R.id.to_left_data_imageView);
        // The left arrow steps the time screen to the previous week, where only last week's 1800 s
        // of squats count.
        assertEquals("30", text(time, R.id.trainTotalNumber_text));

        // Volume: 3 x 10 x 60 kg this week.
        tapRow(page, R.id.selectBodyOrTotalWeightRelativeLayout);
        // Volume is 3 × 10 × 60 = 1800 kg, the bench sets only; the aerobic record has weight 0.
        assertEquals("1800", text(App.next(main, TotalTrainingWeightActivity.class), R.id.cycleTrainTotalWeight_text));

        // Time opened on the year tab, then switched to weeks: still 60 this week and 30 last week.
        // With a record two weeks back, one of these weeks always shares its month with another.
        strength("前周腿", java.time.LocalDate.parse(today).minusDays(14) + "T09:00:00", 1200, "颈后杠铃深蹲", new int[]{5, 100});
        ((TabLayout) page.findViewById(R.id.statistics_tablayout)).getTabAt(2).view.performClick();
        click(page, R.id.overall_time_linearlayout);
        time = App.next(main, TotalTrainingTimeActivity.class);
        ((TabLayout) time.findViewById(R.id.statistics_tabLayout)).getTabAt(0).view.performClick();
        App.settle();
        assertEquals("60", text(time, R.id.trainTotalNumber_text));
        click(time.getWindow().getDecorView(), R.id.to_left_data_imageView);
        assertEquals("30", text(time, R.id.trainTotalNumber_text));

        // Frequency by year: arms trained only last year dropped by 100%, in sets and in weight.
        int year = Integer.parseInt(today.substring(0, 4));
        // Two sets of 12 at 10 kg dated the previous year, with nothing for that action in the
        // current year.
        strength("去年手臂", (year - 1) + "-06-15T09:00:00", 1800, "哑铃锤式弯举", new int[]{12, 10}, new int[]{12, 10});
        tapRow(page, R.id.total_training_frequency_top_layout);
        frequency = App.next(main, TrainFrequencyActivity.class);
        ((TabLayout) frequency.findViewById(R.id.train_frequency_tab_layout)).getTabAt(2).view.performClick();
        App.settle();
        // The arm row is found by its label inside the year page, then widened to the row holding
        // both percent texts.
        View row = textView(frequency.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof YearDataFragment).findFirst().get().getView(), "手臂");
        while (row.findViewById(R.id.percent_text) == null) {
            row = (View) row.getParent();
        }
        assertEquals("100%", ((TextView) row.findViewById(R.id.percent_text)).getText().toString());
        // No arm sets this year against two last year is a drop of 100%, both in sets and in
        // weight.
        assertEquals("100%", ((TextView) row.findViewById(R.id.percent_text2)).getText().toString());
    }

    /** In pounds the volume page shows this week in lb and compares it with last week in lb. */
    @Test
    public void volumeInPoundsAgainstLastWeek() throws Exception {
        // The unit preference is set before start, so the volume screen reads pounds.
        UserPreferences.setDanwei("2");
        start();
        String today = MethodCollectionUtil.getCurrentDate();
        String lastWeek = java.time.LocalDate.parse(today).minusDays(7).toString();
        strength("推胸日", today + "T09:00:00", 3600, "平板杠铃卧推", new int[]{10, 60}, new int[]{10, 60}, new int[]{10, 60});
        strength("上周腿", lastWeek + "T09:00:00", 1800, "颈后杠铃深蹲", new int[]{5, 100}, new int[]{5, 100});
        tapRow(trainDataPage().getView(), R.id.selectBodyOrTotalWeightRelativeLayout);
        TotalTrainingWeightActivity volume = App.next(main, TotalTrainingWeightActivity.class);
        // 1800 kg is 3968.3 lb, up 80% on last week's 1000 kg (2204.6 lb).
        assertEquals("3968.3", text(volume, R.id.cycleTrainTotalWeight_text));
        // 1800 kg against 1000 kg is 1800 / 1000 − 1 = 0.8, the same ratio in either unit.
        assertEquals("80%", text(volume, R.id.change_ratio_text));
    }

    /** Sets last week and none this week: the frequency's week tab reads a drop of 100%. */
    @Test
    public void weekWithoutSetsDropsByAll() throws Exception {
        start();
        String lastWeek = java.time.LocalDate.parse(MethodCollectionUtil.getCurrentDate()).minusDays(7).toString();
        // Only last week has a set, so this week's count is zero.
        strength("上周腿", lastWeek + "T09:00:00", 1800, "颈后杠铃深蹲", new int[]{5, 100});
        tapRow(trainDataPage().getView(), R.id.total_training_frequency_top_layout);
        TrainFrequencyActivity frequency = App.next(main, TrainFrequencyActivity.class);
        View week = frequency.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WeekDataFragment).findFirst().get().getView();
        // Zero sets this week against one last week reads as a drop of 100%.
        assertEquals("100%", ((TextView) week.findViewById(R.id.tv_percent_text)).getText().toString());
        // The legs row labels last week's one set as last week's.
        assertTrue(texts(week).toString(), texts(week).contains(main.getString(R.string.last_week_tag) + " 1"));
    }

    /** The card fragment whose view holds this id. */
    private static Fragment fragmentOf(View page, int id) {
        View v = page.findViewById(id);
        // findFragment throws when the view belongs to no fragment, so the null check below rarely
        // decides anything.
        Fragment f = androidx.fragment.app.FragmentManager.findFragment(v);
        assertNotNull(f);
        return f;
    }


    // ---- action records ----

    @Test
    public void actionRecordsAndFavourites() throws Exception {
        start();
        // The bench press's id, used to check its favourite column before and after the changes.
        String bench = sportId("平板杠铃卧推");
        strength("卧推日", MethodCollectionUtil.getCurrentDate() + "T08:00:00", 2400, "平板杠铃卧推", new int[]{10, 60}, new int[]{8, 70});
        click(App.tab(main, R.id.found_tv).getView(), R.id.homepage_collectionaction_relative);
        ActionRecordActivity records = App.next(main, ActionRecordActivity.class);
        View list = records.findViewById(R.id.recycler_view);
        // The records list starts without the bench press, although a record using it was seeded.
        assertFalse(texts(list).contains("平板杠铃卧推"));

        // Sort page: add the bench press to the recorded actions and save.
        click(records.getWindow().getDecorView(), R.id.sort_button);
        ActionRecordSortActivity sort = App.next(records, ActionRecordSortActivity.class);
        // Tapping the right image in the not-added list moves the action to the added list.
        clickInRow(sort.findViewById(R.id.recyclerview_havenotadded), "平板杠铃卧推", R.id.list_right_image);
        assertTrue(texts(sort.findViewById(R.id.recyclerview_haveadded)).contains("平板杠铃卧推"));
        click(sort.getWindow().getDecorView(), R.id.tv_save);
        // Saving the sort page sets image1 to "1" for the added action.
        assertEquals("1", scalar("select image1 from sportarray where onlyoneid=?", bench));
        // Its row: today's sets, 18 reps and 1.16 t lifted.
        List<String> row = texts(list);
        // Today's sets give 10 + 8 = 18 reps and 600 + 560 = 1160 kg, shown as 1.16 t.
        assertTrue(row.toString(), row.contains("平板杠铃卧推") && row.contains("18") && row.contains("1.16"));
        // The action records card of the training data page shows it too.
        assertTrue(texts(trainDataPage().getView()).contains("平板杠铃卧推"));

        // Detail: un-favourite; the action leaves the list.
        App.tapRow((View) textView(list, "平板杠铃卧推").getParent());
        App.settle();
        ActionRecordDetialActivity detail = App.next(records, ActionRecordDetialActivity.class);
        TextView collectLabel = detail.findViewById(R.id.collect_label);
        assertEquals(detail.getString(R.string.collected), collectLabel.getText().toString());
        tapRow(detail.getWindow().getDecorView(), R.id.collect_layout);
        // Un-favouriting sets image1 back to "0" and switches the label to collect.
        assertEquals("0", scalar("select image1 from sportarray where onlyoneid=?", bench));
        assertEquals(detail.getString(R.string.collect), collectLabel.getText().toString());
        // The records list is reread and no longer shows the action.
        assertFalse(texts(list).contains("平板杠铃卧推"));
    }

    /** Action records on a device whose locale writes a decimal comma: the action's charts still open. */
    @Test
    public void actionChartsWithDecimalComma() throws Exception {
        start();
        String bench = sportId("平板杠铃卧推");
        strength("卧推日", MethodCollectionUtil.getCurrentDate() + "T08:00:00", 2400, "平板杠铃卧推", new int[]{10, 60}, new int[]{8, 70});
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Intent intent = new Intent(main, ActionRecordDetialActivity.class)
                    .putExtra("action_id", bench).putExtra("action_name", "平板杠铃卧推");
            // The detail screen is built straight from the action id and name extras while the
            // German locale is in force.
            ActionRecordDetialActivity detail = Robolectric.buildActivity(ActionRecordDetialActivity.class, intent).setup().get();
            App.settle();
            // The total-weight chart fragment must exist with a view, so the screen got through
            // its creation without failing on the comma format.
            assertTrue(detail.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                    f instanceof com.obrevio.android.onemore.Fragment.ActionTotalWeightDataFagment && f.getView() != null));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** Bench press on 5 March of two years: the action's first chart keeps both days apart, each with its own value. */
    @Test
    public void actionChartOfTheSameDayInTwoYears() throws Exception {
        start();
        // Same month and day, one year apart, with 60 kg and 80 kg sets.
        strength("卧推日", "2023-03-05T08:00:00", 2400, "平板杠铃卧推", new int[]{10, 60});
        strength("卧推日", "2024-03-05T08:00:00", 2400, "平板杠铃卧推", new int[]{10, 80});
        Intent intent = new Intent(main, ActionRecordDetialActivity.class)
                .putExtra("action_id", sportId("平板杠铃卧推")).putExtra("action_name", "平板杠铃卧推");
        ActionRecordDetialActivity detail = Robolectric.buildActivity(ActionRecordDetialActivity.class, intent).setup().get();
        App.settle();
        List<String> drawn = new ArrayList<>();
        // Both charts are drawn in this order into one list, so the expected list gives the first
        // chart's strings, then the second's.
        for (int id : new int[]{R.id.mChartView, R.id.weighdata_chart_view}) {
            com.obrevio.android.onemore.View.BilateralChartView chart = detail.findViewById(id);
            chart.setSelectIndex(1);
            // The canvas draws into a 400 × 300 bitmap and records every string passed to drawText
            // instead of drawing it, in call order.
            chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                    drawn.add(text);
                }
            });
        }
        // Each chart's axis, both days, and the first day's value: a predicted 1RM of 80 from
        // 60 kg × 10, then a total of 600 kg.
        assertEquals(List.of("0", "103", "206", "23/03/05", "24/03/05", "80",
                "0", "500", "1000", "23/03/05", "24/03/05", "600"), drawn);
    }

    private static float pickerRow(View picker) {
        // A measured height h gives h / 7 / 2.2 × 2.8 px per row, so h = 770 gives 140 px; an
        // unmeasured picker falls back to 40 × 2.8 = 112 px.
        return (picker.getMeasuredHeight() > 0 ? picker.getMeasuredHeight() / 7.0f / 2.2f : 40) * 2.8f;
    }
}
