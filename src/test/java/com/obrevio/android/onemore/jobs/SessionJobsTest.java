/*
 * Drives whole workout sessions through the app's real screens under Robolectric, then checks the
 * rows they leave in the local database, the intents they start and the phrases the speech engine
 * was given. Each test starts from a fresh database that the @Before method takes from
 * App.fresh(). The private helpers carry a session forward: find a list row and tap it, confirm
 * the dialog shown under a fragment tag, type into a set field, then advance the main looper by
 * whole seconds so timers and rest countdowns fire. System parts Robolectric lacks are supplied
 * here: the picture store as a content provider, the binder handed back from bindService, and the
 * speech engine's init callback. Timers that run on java.util.Timer are waited on in real time
 * through App.settle().
 */
package com.obrevio.android.onemore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.obrevio.android.onemore.App;
import com.obrevio.android.onemore.LocalDb;
import com.obrevio.android.onemore.Activity.BeginBlankTrainActivity;
import com.obrevio.android.onemore.Activity.IndoorAerobicTrainingActivity;
import com.obrevio.android.onemore.Activity.MainActivity;
import com.obrevio.android.onemore.Activity.NumberOfBadgesActivity;
import com.obrevio.android.onemore.Activity.PosterAerobicActivity;
import com.obrevio.android.onemore.Activity.PosterStrengthActivity;
import com.obrevio.android.onemore.Activity.ReckonTimeTrainingActivity;
import com.obrevio.android.onemore.Activity.StartHiitPlanActivity;
import com.obrevio.android.onemore.Activity.StartStrengthTrainActivity;
import com.obrevio.android.onemore.Activity.StartTrainingActivity;
import com.obrevio.android.onemore.Activity.TimeTrainingActivity;
import com.obrevio.android.onemore.Dialog.GetBadgeDialog;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Service.AerobicTrainingService;
import com.obrevio.android.onemore.Service.MyService;
import com.obrevio.android.onemore.Service.TimeTrainingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Workout sessions run from the train tab (blank, strength plan, timed and countdown
 * sets, HIIT, indoor aerobic), their saved history, and the result poster with its share and badges.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SessionJobsTest {

    /**
     * Handle from App.fresh(), reopened before every test; one() and the direct inserts of the
     * HIIT and aerobic tests go through it.
     */
    private SQLiteDatabase database;

    @Before
    public void fresh() {
        database = App.fresh();
        // Chinese is marked as available on the shadow engine, since the app speaks Chinese
        // phrases and the spoken-text checks depend on them.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
    }

    /** The device's picture store, which a Robolectric run lacks: each inserted picture goes to a file. */
    public static class PictureStore extends ContentProvider {
        /**
         * Indexed by inserted id minus one: ids run 1, 2, 3 in insert order and the list never
         * shrinks.
         */
        private final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            try {
                // Each insert backs its picture with a new empty temp file, which the app then
                // fills through openFile.
                files.add(File.createTempFile("picture", ".jpg"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // The id is the new list size, so the first insert returns id 1 for files.get(0).
            return ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Maps the id back to its file, e.g. id 1 becomes index 0; an id that was never
            // inserted throws IndexOutOfBoundsException rather than FileNotFoundException.
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row changed so that any update the app makes after writing counts as
            // done; nothing is stored.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    /**
     * Reads a single-column query and fails with the SQL as the message unless exactly one row
     * comes back, so a missing or duplicate row shows up at once.
     */
    private String one(String sql, String... args) {
        List<String> values = LocalDb.column(database, sql, args);
        assertEquals(sql, 1, values.size());
        return values.get(0);
    }

    /**
     * Looks the dialog up by its fragment tag and fails if it isn't there; callers idle the looper
     * first, because a shown dialog is only added once pending transactions run.
     */
    private static DialogFragment dialog(AppCompatActivity activity, String tag) {
        DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " not shown", d);
        return d;
    }

    private static List<String> texts(View view) {
        return App.texts(view, new ArrayList<>());
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Types into a set field the way a user does: focus, text, focus leaves. */
    private static void type(View view, String text) {
        EditText field = (EditText) view;
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
        ShadowLooper.idleMainLooper();
    }

    /** In the list row whose {@code titleId} reads text, the view {@code clickId}. */
    private static View inRow(View root, int titleId, String text, int clickId) {
        View title = find(root, titleId, text);
        assertNotNull(text + " not shown", title);
        // The loop stops once the parent is no longer a View, i.e. at the window root, and the row
        // is then reported as having nothing to tap.
        for (View v = title; v.getParent() instanceof View; v = (View) v.getParent()) {
            View target = v.findViewById(clickId);
            if (target != null) {
                return target;
            }
        }
        throw new AssertionError("nothing to tap by " + text);
    }

    /**
     * Depth-first search in child order; the first view with a matching id, a TextView type and an
     * exactly equal text wins, and only views that currently exist are searched.
     */
    private static View find(View root, int id, String text) {
        if (root.getId() == id && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The speech engine the app made, started as a device's engine would report it. */
    private static TextToSpeech startedSpeech() {
        // Robolectric never calls onInit on its own, so the engine stays unready until this runs.
        // It must come after the app has created its engine, or the last instance is an earlier
        // engine or null.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    /** The system's part in bindService: it creates the speech service and hands its binder over. */
    private static void bindable(Class<MyService> cls) {
        // Must run before the app calls bindService, because the shadow hands over only the binder
        // registered for this component at the time of the call.
        MyService service = Robolectric.buildService(cls).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), cls), service.onBind(null));
    }

    /** A plan of the train tab, opened through its detail dialog's start button. */
    private StartStrengthTrainActivity startPlan(MainActivity main, String plan) throws Exception {
        // Tapping the row shows the plan's detail dialog; the idle lets that dialog attach before
        // its start button is looked up.
        inRow(App.shownTab(main).getView(), R.id.plan_title_text, plan, R.id.plan_item_layout).performClick();
        ShadowLooper.idleMainLooper();
        dialog(main, "TrainProgramDetialDialog").getView().findViewById(R.id.starttraindetail).performClick();
        StartStrengthTrainActivity session = App.next(main, StartStrengthTrainActivity.class);
        App.settle();
        return session;
    }

    /** From the train tab's "train now", a blank session with the given actions picked. */
    private BeginBlankTrainActivity blankSession(MainActivity main, String... actionIds) throws Exception {
        App.shownTab(main).getView().findViewById(R.id.trainnow_button).performClick();
        BeginBlankTrainActivity session = App.next(main, BeginBlankTrainActivity.class);
        session.findViewById(R.id.add_button).performClick();
        // The add button starts the action picker for a result; its extra tells the picker which
        // screen asked.
        Intent pick = shadowOf(session).getNextStartedActivityForResult().intent;
        assertEquals("blank_training_activity", pick.getStringExtra("add_train_action"));
        // Sends the picker's answer back as if the user had chosen: request code 10041 and the
        // picked action ids under add_actions, which the session then adds as exercises.
        shadowOf(session).receiveResult(pick, 10041,
                new Intent().putStringArrayListExtra("add_actions", new ArrayList<>(Arrays.asList(actionIds))));
        App.settle();
        return session;
    }

    /**
     * A blank workout named name: one lat pulldown set of 42.5 kg x 8 with its rest, then finish,
     * and the given button of the save-as-plan question.
     */
    private BeginBlankTrainActivity blankWorkout(MainActivity main, String name, int answer) throws Exception {
        // The action id is looked up by name in sportarray, so the test fails early if the seeded
        // catalogue has no such action.
        BeginBlankTrainActivity session = blankSession(main, one("select onlyoneid from sportarray where name=?", "高位下拉"));
        View list = session.findViewById(R.id.excercise_list);
        assertNotNull("muscle icon", ((ImageView) list.findViewById(R.id.circle_image)).getDrawable());
        type(list.findViewById(R.id.weight_input), "42.5");
        type(list.findViewById(R.id.score_input), "8");
        list.findViewById(R.id.action_active).performClick();
        ShadowLooper.idleMainLooper();
        dialog(session, "IntermittentTimingDialog");
        // Passing 61 simulated seconds gets the rest countdown past 60 s, after which the rest is
        // shown on the set as "60s".
        idleFor(61);
        App.settle();
        assertTrue(texts(list).toString(), texts(list).contains("60s"));

        ((EditText) session.findViewById(R.id.plan_name)).setText(name);
        session.findViewById(R.id.complete_icon).performClick();
        ShadowLooper.idleMainLooper();
        dialog(session, "FinishTrainingDialog").getView().findViewById(R.id.finish_training_confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        // answer is the button id pressed in the save-as-plan dialog, either save or discard.
        dialog(session, "SaveBlankPlanDialog").getView().findViewById(answer).performClick();
        App.settle();
        return session;
    }

    @Test
    public void blankWorkoutSavedAsHistoryAndPlan() throws Exception {
        MainActivity main = App.throughConsent();
        blankWorkout(main, "周三腿日", R.id.save_button_blankplan);

        // The history weight is the set's weight times its count: 42.5 x 8 = 340.
        assertEquals("340", one("select weight from history where name=?", "周三腿日"));
        String item = one("select sportsitems from history where name=?", "周三腿日");
        // The saved set row keeps weight, count and rest as entered, joined here as 42.5, 8 and
        // the 60 s rest.
        assertEquals("42.5|8|60", one("select weight||'|'||number||'|'||resttime from sportgroup where sportitem=?", item));
        // A saved blank plan is a plain plan, not a week plan, and it is listed on the train tab
        // afterwards.
        assertEquals("no", one("select isweek from trainprogram where name=?", "周三腿日"));
        assertTrue(texts(App.shownTab(main).getView()).contains("周三腿日"));
    }

    @Test
    public void discardingTheBlankPlanKeepsOnlyTheHistory() throws Exception {
        MainActivity main = App.throughConsent();
        blankWorkout(main, "周四拉背", R.id.discard_button_blankplan);

        // Discarding the plan still leaves exactly one history row, and no plan row by that name.
        assertEquals(1, LocalDb.column(database, "select onlyoneid from history where name=?", "周四拉背").size());
        assertEquals(0, LocalDb.column(database, "select onlyoneid from trainprogram where name=?", "周四拉背").size());
    }

    @Test
    public void strengthPlanSessionSavesHistoryAndUpdatesThePlan() throws Exception {
        MainActivity main = App.throughConsent();
        StartStrengthTrainActivity session = startPlan(main, "胸背训练");
        View sets = session.findViewById(R.id.recyclerview_action);
        assertTrue(texts(sets).contains("高位下拉"));

        type(sets.findViewById(R.id.first_input), "30");
        sets.findViewById(R.id.check_image).performClick();
        ShadowLooper.idleMainLooper();
        dialog(session, "IntermittentTimingDialog");
        idleFor(61);
        App.settle();
        assertTrue(texts(sets).contains("60s"));
        session.findViewById(R.id.finish_text).performClick();
        ShadowLooper.idleMainLooper();
        dialog(session, "FinishTrainingDialog").getView().findViewById(R.id.finish_training_confirm_button).performClick();
        App.settle();

        // Volume is summed as weight times count over the sets done; with 30 kg entered the plan's
        // set yields 360.
        assertEquals("360", one("select weight from history where name=?", "胸背训练"));
        // The plan keeps the weight lifted (autoUpdateTrain is on by default).
        String items = one("select sportitemid from trainprogram where name=? and isweek='no'", "胸背训练");
        // sportitemid holds the plan's item ids joined by '&'; the first item's oldest set must
        // now carry the 30 kg that was lifted.
        assertEquals("30", LocalDb.column(database, "select weight from sportgroup where sportitem=? order by createtime", items.split("&")[0]).get(0));
        Intent poster = shadowOf(session).getNextStartedActivity();
        assertEquals(PosterStrengthActivity.class.getName(), poster.getComponent().getClassName());
        // The poster is opened on the history row just saved, found by its id.
        assertEquals(one("select onlyoneid from history where name=?", "胸背训练"), poster.getStringExtra("HistoryId"));
    }

    /** On the training screen of an empty plan, the hint starts the clock, start adds actions and back asks to cancel. */
    @Test
    public void trainingScreenControlsAnswerTheirTaps() throws Exception {
        // An empty list of sport item ids opens the screen with no actions, so its empty hint is
        // shown.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StartTrainingActivity.class).putExtra("trainPlanId", "PLAN-X")
                .putExtra("train_name", "周五腿日").putExtra("train_remark", "").putStringArrayListExtra("train_sport_item_id", new ArrayList<>());
        ActivityController<StartTrainingActivity> screen = Robolectric.buildActivity(StartTrainingActivity.class, open).setup();
        StartTrainingActivity session = screen.get();
        session.findViewById(R.id.iv_empty_hint).performClick();
        assertEquals(View.GONE, session.findViewById(R.id.iv_empty_hint).getVisibility());
        session.findViewById(R.id.start_btn).performClick();
        assertEquals("start_training_activity", shadowOf(session).getNextStartedActivityForResult().intent.getStringExtra("add_train_action"));
        session.findViewById(R.id.back_btn).performClick();
        ShadowLooper.idleMainLooper();
        dialog(session, "CancelTainingDialog");
        // The activity is torn down here so the shown dialog does not outlive the test.
        screen.pause().stop().destroy();
    }

    @Test
    public void timedSetsCountWithVoiceAndReportBack() throws Exception {
        MainActivity main = App.throughConsent();
        StartStrengthTrainActivity session = startPlan(main, "HIIT");
        View sets = session.findViewById(R.id.recyclerview_action);
        sets.findViewById(R.id.done_icon).performClick();
        Intent timing = shadowOf(main).getNextStartedActivity();
        // The HIIT plan's three timed sets are passed to the timing screen as their seconds, 20
        // each.
        assertEquals(Arrays.asList(20, 20, 20), timing.getIntegerArrayListExtra("TimeData"));

        // The timing screen is built from the captured intent, because Robolectric records started
        // activities instead of launching them.
        ActivityController<TimeTrainingActivity> screen = Robolectric.buildActivity(TimeTrainingActivity.class, timing).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TimeTrainingService.class.getName(), started.getComponent().getClassName());
        // The service is only recorded as started, so it is created by hand from the same intent.
        Robolectric.buildService(TimeTrainingService.class, started).create();
        TextToSpeech tts = startedSpeech();
        // Advances one simulated second at a time until the screen finishes, giving up after 600
        // seconds so a stuck countdown fails instead of hanging.
        for (int i = 0; i < 600 && !screen.get().isFinishing(); i++) {
            idleFor(1);
        }
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        App.settle();

        // The order is checked only at the ends: the prepare phrase comes first and the end phrase
        // last, with counting, rest and next-set phrases somewhere in between.
        List<String> spoken = shadowOf(tts).getSpokenTextList();
        assertEquals("准备", spoken.get(0));
        assertTrue(spoken.toString(), spoken.containsAll(Arrays.asList("开始计数", "20", "休息倒计时", "下一组是计时组")));
        assertEquals("训练结束", spoken.get(spoken.size() - 1));
        // Each timed set came back done, with its rest.
        assertEquals(3, texts(sets).stream().filter("60s"::equals).count());
        session.findViewById(R.id.finish_text).performClick();
        ShadowLooper.idleMainLooper();
        dialog(session, "FinishTrainingDialog");
    }

    @Test
    public void timedSetsClosedBeforeTheCountdownStarts() throws Exception {
        MainActivity main = App.throughConsent();
        StartStrengthTrainActivity session = startPlan(main, "HIIT");
        session.findViewById(R.id.recyclerview_action).findViewById(R.id.done_icon).performClick();
        Intent timing = shadowOf(main).getNextStartedActivity();
        ActivityController<TimeTrainingActivity> screen = Robolectric.buildActivity(TimeTrainingActivity.class, timing).setup();
        Robolectric.buildService(TimeTrainingService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        // Back within the first 500 ms, before the prepare countdown has started.
        screen.pause().stop().destroy();
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void countdownSetReportsItsTime() throws Exception {
        MainActivity main = App.throughConsent();
        BeginBlankTrainActivity session = blankSession(main, one("select onlyoneid from sportarray where name=?", "俯身爬坡"));
        View list = session.findViewById(R.id.excercise_list);
        // One minute, picked by dragging the minutes wheel up one row.
        App.tapRow(list.findViewById(R.id.time_layout));
        ShadowLooper.idleMainLooper();
        DialogFragment duration = dialog(session, "AboutTimeEditTextDialog");
        View minutes = duration.getView().findViewById(R.id.hour_duration_chooseview);
        // The drag distance is a fixed fraction of the wheel's measured height plus one pixel, so
        // it follows the wheel's laid-out size.
        float up = minutes.getHeight() / 7f / 2.2f * 2.8f * 0.6f + 1;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one timestamp and x; only y changes, by the computed distance
        // upward.
        minutes.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        minutes.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 200 - up, 0));
        minutes.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 200 - up, 0));
        App.settle();
        duration.getView().findViewById(R.id.confirm_button).performClick();
        App.settle();
        assertTrue(texts(list).contains("01:00"));

        // The speech service is made bindable and its engine started before the set is swiped, so
        // the countdown can speak at once.
        bindable(MyService.class);
        TextToSpeech tts = startedSpeech();
        list.findViewById(R.id.user_group_swipe).performClick();
        Intent countdown = shadowOf(main).getNextStartedActivity();
        // The 01:00 picked on the wheel reaches the countdown as 60 seconds.
        assertEquals(60, countdown.getIntExtra("TotalTime", 0));
        ActivityController<ReckonTimeTrainingActivity> screen = Robolectric.buildActivity(ReckonTimeTrainingActivity.class, countdown).setup();
        ShadowLooper.idleMainLooper();
        screen.get().findViewById(R.id.begin_button).performClick();
        // At most 120 simulated seconds, twice the 60-second countdown, before the loop gives up.
        for (int i = 0; i < 120 && !screen.get().isFinishing(); i++) {
            idleFor(1);
        }
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();

        // Exactly two phrases are spoken over the whole countdown: one on start and one on
        // finishing.
        assertEquals(Arrays.asList("准备开始", "你做得很好"), shadowOf(tts).getSpokenTextList());
        // The set is done, so its rest starts.
        dialog(session, "IntermittentTimingDialog");
    }

    @Test
    public void countdownLeftBeforeTheSpeechServiceConnects() {
        bindable(MyService.class);
        Intent countdown = new Intent(RuntimeEnvironment.getApplication(), ReckonTimeTrainingActivity.class).putExtra("TotalTime", 60);
        // Resumed, but the main looper has not yet delivered the connection to the speech service.
        ActivityController<ReckonTimeTrainingActivity> screen = Robolectric.buildActivity(ReckonTimeTrainingActivity.class, countdown).create().start().resume();
        screen.get().findViewById(R.id.begin_button).performClick();
        screen.get().findViewById(R.id.training_count_backImage).performClick();
        // Pressing back still finishes the screen while the speech service is unconnected.
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    @Test
    public void hiitSessionRunsItsItemsAndSavesHistory() throws Exception {
        // Two HIIT items of 3 and 2 seconds, highorlow 2 and 1; the plan below lists them by id
        // joined with '&', and its alltime of 5 is their sum.
        database.execSQL("insert into hiititem(onlyoneid,changetime,createtime,highorlow,name,time) values(?,?,?,?,?,?)",
                new Object[]{"ITEM-A", "2024-05-02T07:00:01", "2024-05-02T07:00:01", 2, "开合跳", 3});
        database.execSQL("insert into hiititem(onlyoneid,changetime,createtime,highorlow,name,time) values(?,?,?,?,?,?)",
                new Object[]{"ITEM-B", "2024-05-02T07:00:02", "2024-05-02T07:00:02", 1, "原地慢走", 2});
        database.execSQL("insert into hiit(onlyoneid,alltime,changetime,createtime,image,name,remark,round,showorhide,upload,xingqi,hiititemid,isweek,type)"
                + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{"HIIT-1", 5, "2024-05-02T07:00:00", "2024-05-02T07:00:00", "",
                "晨间燃脂", "", 1, "no", "-1", "0", "ITEM-A&ITEM-B", "no", "0"});
        MainActivity main = App.throughConsent();
        inRow(App.shownTab(main).getView(), R.id.plan_title_text, "晨间燃脂", R.id.plan_item_layout).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment detail = dialog(main, "HiitProgramDetialDialog");
        assertTrue(texts(detail.getView()).containsAll(Arrays.asList("开合跳", "原地慢走")));
        bindable(MyService.class);
        TextToSpeech tts = startedSpeech();
        // The engine is started before the session opens so every item's phrase is recorded from
        // the first one on.
        detail.getView().findViewById(R.id.hiit_plan_detial_start_btn).performClick();
        StartHiitPlanActivity session = App.next(main, StartHiitPlanActivity.class);
        // The session's clock is a java.util.Timer: its 5 seconds pass for real.
        for (int i = 0; i < 15 && LocalDb.column(database, "select onlyoneid from hiithistory").isEmpty(); i++) {
            App.settle();
        }

        // The history records the plan's 5 seconds and the same two items, in plan order.
        assertEquals("5", one("select alltime from hiithistory where name=?", "晨间燃脂"));
        String items = one("select hiititemid from hiithistory where name=?", "晨间燃脂");
        assertEquals(Arrays.asList("开合跳|3", "原地慢走|2"), Arrays.asList(
                one("select name||'|'||time from hiititem where onlyoneid=?", items.split("&")[0]),
                one("select name||'|'||time from hiititem where onlyoneid=?", items.split("&")[1])));
        List<String> spoken = shadowOf(tts).getSpokenTextList();
        assertTrue(spoken.toString(), spoken.contains("原地慢走"));
        // The last phrase marks the end of the session, after the second item's name has been
        // spoken.
        assertEquals("训练完成，你真棒", spoken.get(spoken.size() - 1));
        Intent poster = shadowOf(session).getNextStartedActivity();
        assertEquals(PosterStrengthActivity.class.getName(), poster.getComponent().getClassName());
        // The strength poster is reused for HIIT, told apart by the TrainType extra.
        assertEquals("HIIT", poster.getStringExtra("TrainType"));
    }

    @Test
    public void aerobicSessionSavesHistoryAndShowsPoster() throws Exception {
        // An indoor aerobic item with one set of sporttime 2; the plan's type "1" is what the
        // history's type is later checked against.
        database.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)",
                new Object[]{"AERO-ITEM", "2024-05-03T18:00:01", "1", false, false, "sportInfo26", 0, false});
        database.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status,speedset) values(?,?,?,?,?,?,?,?,?,?)",
                new Object[]{"AERO-SET", "2024-05-03T18:00:02", false, 0, 2, "AERO-ITEM", 0, "0", 0, 0});
        database.execSQL("insert into trainprogram(onlyoneid,changetime,createtime,sportitemid,name,remark,xingqi,upload,showorhide,isweek,type) values(?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{"AERO-1", "2024-05-03T18:00:00", "2024-05-03T18:00:00", "AERO-ITEM", "跑步机慢跑", "", "0", "-1", "no", "no", "1"});
        MainActivity main = App.throughConsent();
        inRow(App.shownTab(main).getView(), R.id.plan_title_text, "跑步机慢跑", R.id.plan_item_layout).performClick();
        // The screen sets itself up once the window has focus.
        IndoorAerobicTrainingActivity session = Robolectric.buildActivity(IndoorAerobicTrainingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        // As with the timing screen, the aerobic service is only recorded as started and is
        // created here from its intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AerobicTrainingService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AerobicTrainingService.class, started).create();
        TextToSpeech tts = startedSpeech();
        assertTrue(texts(session.getWindow().getDecorView()).containsAll(Arrays.asList("跑步机慢跑", "（跑步机跑步）")));

        session.findViewById(R.id.start_button).performClick();
        // The session's clock is a java.util.Timer: its seconds pass for real.
        for (int i = 0; i < 3; i++) {
            App.settle();
        }
        // Only the start phrase has been spoken after about three real seconds.
        assertEquals(Arrays.asList("开始"), shadowOf(tts).getSpokenTextList());
        // Ending takes a 3-second hold on the end button.
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no UP, so the press stays held while 3 simulated seconds
        // pass.
        session.findViewById(R.id.end_layout).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idleFor(3);
        App.settle();

        assertEquals("1", one("select type from history where name=?", "跑步机慢跑"));
        // alltime counts the seconds that passed, so it is at least the 2 that were waited on.
        assertTrue(Integer.parseInt(one("select alltime from history where name=?", "跑步机慢跑")) >= 2);
        PosterAerobicActivity poster = App.next(session, PosterAerobicActivity.class);
        App.settle();
        assertTrue(texts(poster.getWindow().getDecorView()).contains("跑步机慢跑"));
    }

    @Test
    public void posterSharesItsPictureAndAwardsTheFirstBadge() throws Exception {
        MainActivity main = App.throughConsent();
        BeginBlankTrainActivity session = blankWorkout(main, "周五练背", R.id.discard_button_blankplan);
        PosterStrengthActivity poster = App.next(session, PosterStrengthActivity.class);
        App.settle();
        List<String> shown = texts(poster.getWindow().getDecorView());
        // The poster shows the workout name, its action and the 340 kg volume of the blank
        // workout, 42.5 x 8.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("周五练背", "高位下拉", "340kg")));

        // Registered under the media store's authority, so the poster's picture insert reaches
        // PictureStore instead of failing.
        PictureStore pictures = Robolectric.setupContentProvider(PictureStore.class, MediaStore.AUTHORITY);
        App.tapRow(poster.findViewById(2131298811));
        ShadowLooper.idleMainLooper();
        dialog(poster, "ShareToThirdPartyDialog").getView().findViewById(R.id.share_page_to_more).performClick();
        Intent chooser = shadowOf(poster).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT; that intent is a send with the
        // picture attached as a stream.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The first inserted file is not empty, so the poster image was written through openFile.
        assertTrue(pictures.files.get(0).length() > 0);

        // A first workout earns the first-training badge (others may come with the hour).
        DialogFragment first = null;
        // Several badge dialogs may be open at once; the loop keeps the last one whose texts
        // include the first-training badge.
        for (Fragment f : poster.getSupportFragmentManager().getFragments()) {
            if (f instanceof GetBadgeDialog && texts(f.getView()).toString().contains("初次训练")) {
                first = (DialogFragment) f;
            }
        }
        assertNotNull(first);
        App.tapRow(first.getView().findViewById(R.id.check_my_badge_relative));
        NumberOfBadgesActivity badges = App.next(poster, NumberOfBadgesActivity.class);
        App.settle();
        List<String> badgeTexts = texts(badges.getWindow().getDecorView());
        // An obtained badge shows its date under its name.
        String date = badgeTexts.get(badgeTexts.indexOf("初次训练") + 1);
        assertTrue(badgeTexts.toString(), date.matches("\\d{4}\\.\\d{2}\\.\\d{2}"));
    }
}
