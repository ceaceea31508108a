/*
 * Drives body-measurement and action-library flows through real screens, each test starting from
 * App.fresh's reset database. The helpers find nested fragments and tagged dialogs, drag rulers by
 * a count of ticks, and click by visible text, so values are changed as a finger would change
 * them. After each step App.settle runs queued work. Results are then read from local tables
 * through LocalDb.column, from server rows through DBUtil, and from the texts the screens show.
 * Several tests switch to pounds and inches or to a decimal-comma locale, checking that stored
 * values stay metric and that screens still open and draw.
 */
package com.obrevio.android.onemore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.android.onemore.Activity.ActionExpandActivity;
import com.obrevio.android.onemore.Activity.ActionUnderstandingActivity;
import com.obrevio.android.onemore.Activity.BodyCircumferenceActivity;
import com.obrevio.android.onemore.Activity.BodyCircumferenceHistoryActivity;
import com.obrevio.android.onemore.Activity.CreateCustomizeActionActivity;
import com.obrevio.android.onemore.Activity.EditActionDetialsActivity;
import com.obrevio.android.onemore.Activity.InputActionSkillActivity;
import com.obrevio.android.onemore.Activity.MainActivity;
import com.obrevio.android.onemore.Activity.TripleActivity;
import com.obrevio.android.onemore.Activity.WeightAndBodyFatActivity;
import com.obrevio.android.onemore.App;
import com.obrevio.android.onemore.LocalDb;
import com.obrevio.android.onemore.Fragment.BodyChangesFragment;
import com.obrevio.android.onemore.Fragment.BodyWeightFragment;
import com.obrevio.android.onemore.Fragment.BodyCircumferenceFragment;
import com.obrevio.android.onemore.Fragment.BodyCircumferenceTrendFragment;
import com.obrevio.android.onemore.Fragment.CalfCircumferenceFragment;
import com.obrevio.android.onemore.Fragment.OverviewFragment;
import com.obrevio.android.onemore.Fragment.RecordFagment;
import com.obrevio.android.onemore.Fragment.SetBodyFatFagment;
import com.obrevio.android.onemore.Fragment.SetWeightFragment;
import com.obrevio.android.onemore.Fragment.WaistCircumferenceFragment;
import com.obrevio.android.onemore.Fragment.WaistToHipRatioFragment;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.VideoImageChoose.MediaPickActivity;
import com.obrevio.android.onemore.VideoImageChoose.entity.MediaEntity;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.videoplayerlibrary.FullScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Body weight and fat, body circumferences, the action library, action detail,
 * creating and editing a custom action; each walked from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class BodyAndActionJobsTest {

    /**
     * Reset handle from App.fresh; tests read it through LocalDb.column and insert seed rows into
     * it directly.
     */
    private SQLiteDatabase database;

    @Before
    public void fresh() {
        // Runs before each test, so rows and preferences from one test never reach another.
        database = App.fresh();
    }

    /** A registered user, with the registration's weight of 70 kg as the screens keep it. */
    private static String signUp() {
        String uuid = App.signUp();
        // App.signUp's user also gets 70 as initial weight in preferences; the weight ruler of the
        // first test opens on it.
        UserPreferences.setInitialWeight("70");
        return uuid;
    }

    /**
     * Settles first because dialogs appear through fragment transactions that commit only when the
     * looper runs. A missing tag fails the test with its name.
     */
    private static DialogFragment dialog(FragmentManager fm, String tag) throws InterruptedException {
        App.settle();
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        assertNotNull(tag + " not shown", dialog);
        return dialog;
    }

    /** The added fragment of a class, searched through the child fragment managers. */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // Searches from the activity's own manager, since most pages here sit inside pagers or
        // tabs as nested fragments.
        T found = find(activity.getSupportFragmentManager(), cls);
        assertNotNull(cls.getSimpleName() + " not in " + activity, found);
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        // Depth-first: an added fragment of the class is returned at once, and otherwise its child
        // manager is searched before the next sibling. Fragments that are not added are skipped,
        // together with their children.
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.isAdded()) {
                return cls.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Drags a ruler by the given number of ticks (8dp each); a drag to the left raises the value. */
    /** Count tab → body page (third) → the waist-to-hip card's "add": the circumference screen. */
    private static BodyCircumferenceActivity openCircumference(MainActivity main) throws InterruptedException {
        // The count tab sits behind count_tv; pager index 2 is its body page, where the
        // waist-to-hip card lives.
        Fragment count = App.tab(main, R.id.count_tv);
        ((ViewPager) count.getView().findViewById(R.id.day_view_pager)).setCurrentItem(2);
        App.settle();
        // The card's add button is the route every circumference test takes into the circumference
        // screen.
        fragment(main, WaistToHipRatioFragment.class).getView().findViewById(R.id.btn_add).performClick();
        return App.next(main, BodyCircumferenceActivity.class);
    }

    /**
     * A positive ticks value presses right of x = 10 and moves back to 10, so the drag runs left;
     * a negative value presses left and drags right.
     */
    private static void drag(View ruler, int ticks) {
        // One tick is 8 dp in pixels: at density 2 a gap is 16 px, so 5 ticks press at 10 + 80 =
        // 90 px and move 80 px left.
        float gap = 8 * ruler.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // All three events share one time stamp and the same y, so only the horizontal distance
        // differs between press and release.
        float x = 10 + ticks * gap;
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 5, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 5, 0));
    }

    /** Clicks the nearest view that listens for clicks, from the first view showing the text up. */
    private static void clickText(View root, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also returns views whose text only contains the searched text,
        // ignoring case, so the loop checks for an exact match.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // Only the first exact, visible match is used; hidden pages in a pager may hold the
            // same text.
            if (((TextView) v).getText().toString().equals(text) && v.isShown()) {
                // Climbs to the nearest ancestor with a click listener, since a row's label often
                // sits inside the clickable container.
                while (!v.hasOnClickListeners()) {
                    v = (View) v.getParent();
                }
                v.performClick();
                App.settle();
                return;
            }
        }
        throw new AssertionError(text + " not shown");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Me → body card → weight page: record 70.5 kg, then the body fat page: 18.5 %. */
    @Test
    public void recordWeightAndBodyFat() throws Exception {
        String uuid = signUp();
        MainActivity main = App.throughConsent();
        Fragment me = App.tab(main, R.id.found_tv);
        App.tapRow(me.getView().findViewById(R.id.homepage_showbodyinfo_linearlayout));
        WeightAndBodyFatActivity body = App.next(main, WeightAndBodyFatActivity.class);

        // The weight page is nested in the activity's pager, so it is found through the fragment
        // search.
        SetWeightFragment weight = fragment(body, SetWeightFragment.class);
        // The dialog is added to the page's child manager, not the activity's, so it is looked up
        // there.
        App.tapRow(weight.getView().findViewById(R.id.Set_Weight_RecordWeight));
        DialogFragment weightDialog = dialog(weight.getChildFragmentManager(), "SetWeightDialog");
        // The ruler opens on the last weight (the registration's 70 kg); 5 ticks of 0.1 kg up.
        assertEquals("70", text(weightDialog.getView(), R.id.value_text));
        // From 70, five ticks of 0.1 kg to the left give 70.5.
        drag(weightDialog.getView().findViewById(R.id.ruler), 5);
        weightDialog.getView().findViewById(R.id.weight_confirm).performClick();
        App.settle();
        // Only rows not hidden (ishide no) under the localized Weight name count, and exactly one,
        // 70.5, is expected.
        assertEquals(List.of("70.5"), LocalDb.column(database, "select number from body where name=? and ishide='no'", body.getString(R.string.Weight)));
        // The page splits the current weight into parts: 70.5 shows as 70 and .5.
        assertEquals("70", text(weight.getView(), R.id.Set_Weight_Current_kilogram_int));
        assertEquals(".5", text(weight.getView(), R.id.Set_Weight_Current_kilogram_decimal));

        ((androidx.viewpager.widget.ViewPager) body.findViewById(R.id.setdiynumviewpager)).setCurrentItem(1);
        // Pager index 1 is the body-fat page, built only when shown, so settle runs before it is
        // looked up.
        App.settle();
        SetBodyFatFagment fat = fragment(body, SetBodyFatFagment.class);
        // With no body fat yet, confirming the untouched ruler records the 20 it shows.
        fat.getView().findViewById(R.id.add_btn).performClick();
        // Confirming without a drag stores the ruler's starting value.
        dialog(fat.getChildFragmentManager(), "SetBodyFatDialog").getView().findViewById(R.id.body_fat_confirm).performClick();
        App.settle();
        // The first body-fat entry is exactly the 20 the untouched ruler showed.
        assertEquals(List.of("20"), LocalDb.column(database, "select number from body where name=? and ishide='no'", body.getString(R.string.nav_bodyfat_tracking)));
        fat.getView().findViewById(R.id.add_btn).performClick();
        DialogFragment fatDialog = dialog(fat.getChildFragmentManager(), "SetBodyFatDialog");
        // Five ticks from 20 give 20.5; the list of rows not hidden then holds only 20.5, so the
        // earlier 20 is no longer visible.
        drag(fatDialog.getView().findViewById(R.id.body_fat_ruler), 5);
        fatDialog.getView().findViewById(R.id.body_fat_confirm).performClick();
        App.settle();
        List<String> fats = LocalDb.column(database, "select number from body where name=? and ishide='no'", body.getString(R.string.nav_bodyfat_tracking));
        assertEquals(List.of("20.5"), fats);

        List<String> server = new ArrayList<>();
        // Server body rows carry the name at index 3 and the value at index 4, joined as
        // name=value for the checks.
        for (String[] row : DBUtil.getUserBodyDataID(uuid)) {
            server.add(row[3] + "=" + row[4]);
        }
        assertTrue(server.toString(), server.contains(body.getString(R.string.Weight) + "=70.5"));
        assertTrue(server.toString(), server.contains(body.getString(R.string.nav_bodyfat_tracking) + "=20.5"));

        // The count tab's body page (third of "h-12348-567") shows both.
        body.finish();
        // After the body screen finishes, the count tab's body page must show both new values.
        Fragment count = App.tab(main, R.id.count_tv);
        ((androidx.viewpager.widget.ViewPager) count.getView().findViewById(R.id.day_view_pager)).setCurrentItem(2);
        App.settle();
        Fragment changes = fragment(main, BodyChangesFragment.class);
        List<String> shown = App.texts(changes.getView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("70.5") && shown.contains("20.5%"));
    }

    /** Offline, the count tab's body page tells so and still ends its sync: a deleted entry never uploaded goes. */
    @Test
    public void bodyPageSyncsOffline() throws Exception {
        signUp();
        MainActivity main = App.throughConsent();
        // A weight entry never uploaded (upload -1) and already hidden; the offline sync is
        // expected to drop it locally.
        database.execSQL("insert into body (onlyoneid, createtime, name, number, upload, ishide) values ('gone', '2024-01-01T08:00:00', '体重', 70, '-1', 'yes')");
        // Clearing the active network makes every connectivity check see none.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Fragment count = App.tab(main, R.id.count_tv);
        ((ViewPager) count.getView().findViewById(R.id.day_view_pager)).setCurrentItem(2);
        App.settle();
        // Only the body page's presence is checked; building it is what triggers the sync and the
        // toast.
        fragment(main, BodyChangesFragment.class);
        assertEquals(main.getString(R.string.networkerror), ShadowToast.getTextOfLatestToast());
        // The hidden, never-uploaded row is gone even though the server was unreachable.
        assertEquals(List.of(), LocalDb.column(database, "select onlyoneid from body where onlyoneid='gone'"));
    }

    /** Count tab → body page → waist-to-hip card: record waist and hips, see the ratio and the history. */
    @Test
    public void recordBodyCircumferences() throws Exception {
        String uuid = signUp();
        MainActivity main = App.throughConsent();
        BodyCircumferenceActivity circumference = openCircumference(main);
        // The ratio card stays on the main screen beneath, and its value is checked after the
        // entries.
        Fragment ratio = fragment(main, WaistToHipRatioFragment.class);

        Fragment log = fragment(circumference, BodyCircumferenceFragment.class);
        // Each pair is a row id and the ticks to drag, 0.1 cm each: 120 take the waist from 68 to
        // 80, and 60 take the hips from 90 to 96.
        int[][] entries = {{R.id.waist_value2, 120}, {R.id.hips_text_empty, 60}};
        for (int[] entry : entries) {
            log.getView().findViewById(entry[0]).performClick();
            DialogFragment dialog = dialog(log.getChildFragmentManager(), "BodyCircumferenceDialog");
            drag(dialog.getView().findViewById(R.id.ruler_view), entry[1]);
            dialog.getView().findViewById(R.id.submit_btn).performClick();
            App.settle();
        }
        // A signed-up man's rulers open on 68 cm waist and 90 cm hips.
        assertEquals(List.of("腰围=80.0", "臀围=96.0"), LocalDb.column(database, "select name||'='||number from body where ishide='no' order by name"));
        // The log itself shows both values with a cm suffix. The ratio card below is expected at
        // 80 / 96 × 100 = 83.33, shown to one decimal as 83.3.
        List<String> shown = App.texts(log.getView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("80cm") && shown.contains("96cm"));
        // The count tab's card beneath shows waist / hips in percent.
        assertEquals("83.3", text(ratio.getView(), R.id.txt_result));
        // Left and opened again, the screen reads the hips back.
        circumference.finish();
        // Reopening from the same card checks that the hips are read back from storage, not kept
        // in the finished screen.
        ratio.getView().findViewById(R.id.btn_add).performClick();
        circumference = App.next(main, BodyCircumferenceActivity.class);
        assertTrue(App.texts(fragment(circumference, BodyCircumferenceFragment.class).getView(), new ArrayList<>()).contains("96cm"));

        ((androidx.viewpager.widget.ViewPager) circumference.findViewById(R.id.body_circumference_view_pager)).setCurrentItem(1);
        // Pager index 1 of the circumference screen is the trend page; rb_waist selects the waist
        // chart inside it.
        App.settle();
        Fragment trend = fragment(circumference, BodyCircumferenceTrendFragment.class);
        trend.getView().findViewById(R.id.rb_waist).performClick();
        App.settle();
        Fragment waist = fragment(circumference, WaistCircumferenceFragment.class);
        // The waist trend's "add" opens on its latest value.
        waist.getView().findViewById(R.id.add_waist_circumference).performClick();
        DialogFragment again = dialog(waist.getChildFragmentManager(), "BodyCircumferenceDialog");
        // The dialog opens on 80, the latest waist, not the 68 default.
        assertEquals("80", text(again.getView(), R.id.value_tv));
        again.dismiss();

        // History: delete today's hips entry.
        circumference.findViewById(R.id.history_layout).performClick();
        Activity history = App.next(circumference, BodyCircumferenceHistoryActivity.class);
        // Texts of the whole history window, in on-screen order, used below to pair rows with
        // their delete buttons.
        List<String> rows = App.texts(history.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(rows.toString(), rows.contains("臀围") && rows.contains("96cm"));
        ArrayList<View> deletes = new ArrayList<>();
        history.getWindow().getDecorView().findViewsWithText(deletes, "删除", View.FIND_VIEWS_WITH_TEXT);
        // Delete buttons are taken in the same order as the row names, so the hips row listed
        // first means the first button.
        deletes.get(rows.indexOf("臀围") < rows.indexOf("腰围") ? 0 : 1).performClick();
        App.settle();
        // Only the waist entry remains visible after the hips deletion.
        assertEquals(List.of("腰围"), LocalDb.column(database, "select name from body where ishide='no'"));

        circumference.finish();
        history.finish();
        App.settle();
        List<String> server = new ArrayList<>();
        // Each server row becomes name=value/flag, the flag at index 2. After sorting, the deleted
        // hips entry is expected as yes and the waist as no.
        for (String[] row : DBUtil.getUserBodyDataID(uuid)) {
            server.add(row[3] + "=" + row[4] + "/" + row[2]);
        }
        server.sort(null);
        assertEquals(List.of("腰围=80/no", "臀围=96/yes"), server);
    }

    /** Action tab "+": name, body part and muscle, record method, technique; create. */
    @Test
    public void createCustomAction() throws Exception {
        String uuid = signUp();
        MainActivity main = App.throughConsent();
        // The action tab sits behind R.id.action; btn_custom_action is its add button.
        Fragment actions = App.tab(main, R.id.action);
        actions.getView().findViewById(R.id.btn_custom_action).performClick();
        CreateCustomizeActionActivity create =
                App.next(main, CreateCustomizeActionActivity.class);
        ((TextView) create.findViewById(R.id.action_name_edit_text)).setText("壶铃摆荡");

        App.tapRow(create.findViewById(R.id.main_bodypart_relative_layout));
        TripleActivity triple =
                App.next(create, TripleActivity.class);
        View tripleRoot = triple.getWindow().getDecorView();
        // Body part and then muscle are chosen on the picker's first pages; pager index 2 holds
        // the devices.
        clickText(tripleRoot, "腿部");
        clickText(tripleRoot, "腘绳肌");
        ((androidx.viewpager.widget.ViewPager) triple.findViewById(R.id.triple_view_pager)).setCurrentItem(2);
        App.settle();
        clickText(tripleRoot, "哈克深蹲机");
        triple.findViewById(R.id.save_action_info_text).performClick();
        App.settle();

        App.tapRow(create.findViewById(R.id.record_method_relative_layout));
        // The record method dialog is on the create screen's own manager. Its two rows chosen here
        // are stored as recordmethod 3.
        DialogFragment method = dialog(create.getSupportFragmentManager(), "ChooseActionRecordNewDialog");
        App.tapRow(method.getView().findViewById(R.id.record_training_relative));
        App.tapRow(method.getView().findViewById(R.id.drop_down_relative_layout));

        App.tapRow(create.findViewById(R.id.action_skill_relative_layout));
        InputActionSkillActivity skill =
                App.next(create, InputActionSkillActivity.class);
        ((TextView) skill.findViewById(R.id.action_skill_edit_text)).setText("髋部发力，背部挺直");
        skill.findViewById(R.id.save_action_skill_text).performClick();
        App.settle();
        List<String> shown = App.texts(create.getWindow().getDecorView(), new ArrayList<>());
        // Before saving, the create screen shows the muscle in brackets after the body part, the
        // device, and the typed technique.
        assertTrue(shown.toString(), shown.containsAll(List.of("腿部 (腘绳肌）", "哈克深蹲机", "髋部发力，背部挺直")));

        // Create saves the action and closes the screen.
        App.tapRow(create.findViewById(R.id.create_relative_layout));
        App.settle();
        assertTrue(create.isFinishing());
        // The stored action refers to muscle and device by their onlyoneid, so both are looked up
        // by name from the seeded tables.
        String muscle = LocalDb.column(database, "select onlyoneid from muscle where name='腘绳肌'").get(0);
        String device = LocalDb.column(database, "select onlyoneid from device where name='哈克深蹲机'").get(0);
        // Expected stored values: body part, muscle id, device id, record method 3, the technique
        // in remark, and ishide 0.
        assertEquals(List.of("腿部|" + muscle + "|" + device + "|3|髋部发力，背部挺直|0"),
                LocalDb.column(database, "select bodypart||'|'||mainmuscle||'|'||instrument||'|'||recordmethod||'|'||remark||'|'||ishide from sportarray where name=?", "壶铃摆荡"));
        assertTrue(App.texts(actions.getView(), new ArrayList<>()).contains("壶铃摆荡"));
        String id = LocalDb.column(database, "select onlyoneid from sportarray where name=?", "壶铃摆荡").get(0);
        // judgeSportIsExist answers the id when the server has the action, which shows creation
        // also uploads it.
        assertEquals(id, DBUtil.judgeSportIsExist(uuid, id));
    }

    /** A custom action as the create screen stores it: initialdata -1, not yet uploaded. */
    private String customAction(String name) {
        // Inserts straight into sportarray with initialdata -1 and upload -1, the markers that the
        // filter and the deletion upload depend on. The device and muscle ids come from seeded
        // rows.
        String id = UUID.randomUUID().toString().toUpperCase();
        String device = LocalDb.column(database, "select onlyoneid from device where name='哈克深蹲机'").get(0);
        String muscle = LocalDb.column(database, "select onlyoneid from muscle where name='股四头肌'").get(0);
        database.execSQL("insert into sportarray(onlyoneid,name,bodypart,instrument,createtime,changetime,ishide,initialdata,"
                + "image1,image2,image3,bodyimage,titleimage,muscles,remark,recordmethod,upload,video,understand,sportimages,"
                + "showorhide,addtime1,addtime2,addtime3,decrease,increase,mainmuscle) values(?,?,'腿部',?,'2024-03-02T09:00:00',"
                + "'2024-03-02T09:00:00',0,'-1',0,0,0,'腿部body','腿部','','',2,'-1','','','','no','2024-03-02T09:00:00',"
                + "'2024-03-02T09:00:00','2024-03-02T09:00:00','0','0',?)", new Object[]{id, name, device, muscle});
        return id;
    }

    /** Action tab: browse, filter to custom actions, delete one. */
    @Test
    public void filterAndDeleteCustomAction() throws Exception {
        String uuid = signUp();
        MainActivity main = App.throughConsent();
        String id = customAction("单腿臀推");
        Fragment actions = App.tab(main, R.id.action);
        List<String> shown = App.texts(actions.getView(), new ArrayList<>());
        // The list shows the custom action beside a seeded one before filtering.
        assertTrue(shown.toString(), shown.contains("单腿臀推") && shown.contains("颈后杠铃深蹲"));

        App.tapRow(actions.getView().findViewById(R.id.btn_action));
        // The screening dialog is added to the main screen's manager, not the tab's.
        DialogFragment filter = dialog(main.getSupportFragmentManager(), "BasicScreeningDialog");
        // The second attribution: own actions (initialdata -1) only.
        clickText(filter.getView(), main.getString(R.string.work_life));
        filter.getView().findViewById(R.id.btn_determine).performClick();
        App.settle();
        shown = App.texts(actions.getView(), new ArrayList<>());
        // After the filter, the custom action stays and the seeded squat is gone.
        assertTrue(shown.toString(), shown.contains("单腿臀推") && !shown.contains("颈后杠铃深蹲"));

        clickText(actions.getView(), "删除");
        // The removal confirmation lives in the tab's child manager.
        DialogFragment sure = dialog(actions.getChildFragmentManager(), "AreYouSureRemoveActionDialog");
        sure.getView().findViewById(R.id.storage_confirm_button).performClick();
        App.settle();
        // Deleting hides the row (ishide 1) instead of removing it, so its id can still go to the
        // server.
        assertEquals(List.of("1"), LocalDb.column(database, "select ishide from sportarray where onlyoneid=?", id));
        assertTrue(!App.texts(actions.getView(), new ArrayList<>()).contains("单腿臀推"));
        // Never uploaded: it goes up marked deleted.
        List<String[]> server = DBUtil.getUserSportData(uuid);
        // Exactly one server sport row exists for this user: this action, with delete at index 12.
        assertEquals(1, server.size());
        assertEquals(id + " delete", server.get(0)[0] + " " + server.get(0)[12]);
    }

    /** A note on an action; then from the action tab its detail: technique, note, collect, own photo. */
    @Test
    public void actionDetail() throws Exception {
        String uuid = signUp();
        MainActivity main = App.throughConsent();
        // A seeded action, whose server key differs from a custom one's (see the end of this
        // test).
        String id = LocalDb.column(database, "select onlyoneid from sportarray where name=?", "颈后杠铃深蹲").get(0);
        // The note is written where the plan editors open it (their "understand" item).
        ActionUnderstandingActivity notes = Robolectric.buildActivity(
                ActionUnderstandingActivity.class,
                new Intent(main, ActionUnderstandingActivity.class).putExtra("EnterSportId", id)).setup().get();
        // Typed, then all deleted: the send button still shows, and a tap on it stores nothing.
        TextView message = notes.findViewById(R.id.action_understanding_et_message);
        message.setText("x");
        message.setText("");
        App.settle();
        App.tapRow(notes.findViewById(R.id.action_understanding_button_send));
        App.settle();
        // count(*) stays 0: after the text was typed and cleared, the send tap stored no note.
        assertEquals(List.of("0"), LocalDb.column(database, "select count(*) from actionunderstanding where sportid=?", id));
        ((TextView) notes.findViewById(R.id.action_understanding_et_message)).setText("下蹲时膝盖对准脚尖");
        App.settle();
        // A real note this time, stored for the action's id.
        App.tapRow(notes.findViewById(R.id.action_understanding_button_send));
        App.settle();
        notes.finish();

        Fragment actions = App.tab(main, R.id.action);
        clickText(actions.getView(), "颈后杠铃深蹲");
        ActionExpandActivity detail =
                App.next(main, ActionExpandActivity.class);
        View root = detail.getWindow().getDecorView();
        assertTrue(App.texts(root, new ArrayList<>()).contains("杠铃置于斜方肌上，双脚与肩同宽。屈髋屈膝下蹲至大腿与地面平行，再蹬起还原。"));
        // The notes list on the detail screen has exactly the one stored note.
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.understanding_recyclerView)).getAdapter().getItemCount());

        detail.findViewById(R.id.search_favorite_image).performClick();
        App.settle();
        // Collecting sets image1 to 1 in the local action row, and the label switches to the
        // collected text.
        assertEquals(List.of("1"), LocalDb.column(database, "select image1 from sportarray where onlyoneid=?", id));
        assertEquals(detail.getString(R.string.new_checkbox_collected), text(detail.getWindow().getDecorView(), R.id.whether_collection_textview));

        // Own picture: the camera tile → choose from the album → the picker hands back a photo.
        File photo = new File(detail.getFilesDir(), "squat.png");
        // Writes a real 60×40 PNG, so the path handed back from the picker points to a decodable
        // image.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granting the media permissions first lets the album choice start the picker directly
        // instead of asking.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        App.tapRow(detail.findViewById(R.id.camera_view_layout));
        DialogFragment shoot = dialog(detail.getSupportFragmentManager(), "ShootOrChooseDialog");
        App.tapRow(shoot.getView().findViewById(R.id.chooseFromAlbumRelative));
        App.settle();
        // The album choice must start the media picker; its intent is reused to deliver the
        // result.
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(MediaPickActivity.class.getName(), pick.getComponent().getClassName());
        MediaEntity picked = new MediaEntity();
        picked.setPath(photo.getPath());
        picked.setMimeType("image/png");
        ArrayList<MediaEntity> list = new ArrayList<>();
        list.add(picked);
        // Hands the photo back under select_result, the extra the detail screen reads from the
        // picker's result.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", list));
        App.settle();
        // One sportimage row for this action, already marked uploaded (upload 1).
        List<String> images = LocalDb.column(database, "select onlyoneid from sportimage where sportinfo=? and upload='1'", id);
        assertEquals(1, images.size());

        // The server holds the note, the collect mark and the picture (a seeded action: keyed uuid + id).
        assertEquals(images, DBUtil.getActionImageId(uuid + id));
        // For a seeded action the server key is uuid followed by the local id. Index 9 holds the
        // collect mark, and 23 the note, percent-encoded as URLEncoder writes it.
        String[] sport = DBUtil.getUserSportData(uuid).get(0);
        assertEquals(uuid + id, sport[0]);
        assertEquals("yes", sport[9]);
        assertTrue(sport[23], sport[23].contains(URLEncoder.encode("下蹲时膝盖对准脚尖", "UTF-8")));
    }

    /** A squat session on Monday 12 February 2024: one set of 10 at 60 kg, and weightRight on the right side when above 0. */
    private void squatSession(int weightRight) {
        // Sessions use the seeded squat's id, so they show under that action's records.
        String id = LocalDb.column(database, "select onlyoneid from sportarray where name=?", "颈后杠铃深蹲").get(0);
        String item = UUID.randomUUID().toString().toUpperCase();
        String at = "2024-02-12T09:30:00";
        // The workout's weight column is reps times both sides: 10 × 60 = 600 alone, and 10 × (60
        // + 50) = 1100 with a right side of 50.
        database.execSQL("insert into history(alltime,changetime,createtime,name,onlyoneid,remark,weight,sportsitems,isdo,showorhide,upload,type) values(?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{3600, at, at, "腿日训练", UUID.randomUUID().toString().toUpperCase(), "", 600 + 10 * weightRight, item, "yes", "no", "-1", "0"});
        // haveleftandright follows weightRight > 0, so a value of 0 makes a one-sided item.
        database.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)",
                new Object[]{item, at, "1", weightRight > 0, true, id, 60, true});
        // One set of 10 reps at 60 kg on the left, with weightRight on the right.
        database.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)",
                new Object[]{UUID.randomUUID().toString().toUpperCase(), at, true, 10, 60, weightRight, item, 60, "0", 0});
    }

    /**
     * Action detail, records and overview pages: a squat session on Monday 12 February 2024 is labelled
     * Monday, and its overview charts draw on a device that writes decimals with a comma.
     */
    @Test
    public void actionDetailRecordsAndOverviewOfAMondaySession() throws Exception {
        MainActivity main = App.throughConsent();
        squatSession(0);

        Locale before = Locale.getDefault();
        // A decimal-comma locale for the detail screens, restored in finally, so a failing
        // assertion cannot leave it set for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            clickText(App.tab(main, R.id.action).getView(), "颈后杠铃深蹲");
            ActionExpandActivity detail = App.next(main, ActionExpandActivity.class);
            List<String> shown = App.texts(fragment(detail, RecordFagment.class).getView(), new ArrayList<>());
            // The records label must be written with Chinese date words even under a German
            // default locale.
            assertTrue(shown.toString(), shown.contains("2月12日 2024年 周一"));
            ((androidx.viewpager.widget.ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(2);
            App.settle();
            // Only that the overview page has a view is checked; getting here means building it
            // threw nothing.
            assertNotNull(fragment(detail, OverviewFragment.class).getView());
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Shown in pounds, a left-and-right squat set of 60 / 50 kg × 10 reads its predicted 176.4 lb. */
    @Test
    public void actionRecordsOfATwoSidedSetInPounds() throws Exception {
        // Danwei 2 is the pound unit, as the other imperial tests also set it.
        UserPreferences.setDanwei("2");
        MainActivity main = App.throughConsent();
        squatSession(50);

        clickText(App.tab(main, R.id.action).getView(), "颈后杠铃深蹲");
        ActionExpandActivity detail = App.next(main, ActionExpandActivity.class);
        List<String> shown = App.texts(fragment(detail, RecordFagment.class).getView(), new ArrayList<>());
        // 176.4 lb is 80 kg at about 2.2046 lb per kg, the value the records page shows for this
        // set.
        assertTrue(shown.toString(), shown.contains("lb") && shown.contains("176.4"));
    }

    /** A custom action's detail → edit: rename it, change its device, finish. */
    @Test
    public void editCustomAction() throws Exception {
        String uuid = signUp();
        MainActivity main = App.throughConsent();
        String id = customAction("单腿臀推");
        Fragment actions = App.tab(main, R.id.action);
        clickText(actions.getView(), "单腿臀推");
        ActionExpandActivity detail =
                App.next(main, ActionExpandActivity.class);
        detail.findViewById(R.id.tv_edit).performClick();
        EditActionDetialsActivity edit =
                App.next(detail, EditActionDetialsActivity.class);
        // An emptied name is refused, and the action keeps its name.
        ((TextView) edit.findViewById(R.id.action_name_edit_text)).setText("");
        // With the name emptied, Finish must leave the stored name unchanged.
        edit.findViewById(R.id.finish_edit_action_text).performClick();
        App.settle();
        assertEquals(List.of("单腿臀推"), LocalDb.column(database, "select name from sportarray where onlyoneid=?", id));
        ((TextView) edit.findViewById(R.id.action_name_edit_text)).setText("单腿臀桥");
        // The device row opens the same picker used on the create screen.
        edit.findViewById(R.id.device_text_view).performClick();
        TripleActivity triple =
                App.next(edit, TripleActivity.class);
        clickText(triple.getWindow().getDecorView(), "史密斯机");
        triple.findViewById(R.id.save_action_info_text).performClick();
        App.settle();
        // The edit screen shows the new device before anything is saved.
        assertEquals("史密斯机", text(edit.getWindow().getDecorView(), R.id.device_text_view));
        App.tapRow(edit.findViewById(R.id.finish_edit_action_text));
        App.settle();
        assertTrue(edit.isFinishing());
        String smith = LocalDb.column(database, "select onlyoneid from device where name='史密斯机'").get(0);
        // Name and instrument change in one row; instrument holds the chosen device's id.
        assertEquals(List.of("单腿臀桥|" + smith), LocalDb.column(database, "select name||'|'||instrument from sportarray where onlyoneid=?", id));
        // The open detail screen shows the new name without being reopened.
        assertEquals("单腿臀桥", text(detail.getWindow().getDecorView(), R.id.action_name_text));
        List<String> shown = App.texts(actions.getView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("单腿臀桥") && !shown.contains("单腿臀推"));
        String[] sport = DBUtil.getUserSportData(uuid).get(0);
        // The server row keeps the same id, with the new name at index 13, encoded as URLEncoder
        // writes it.
        assertEquals(id + " " + URLEncoder.encode("单腿臀桥", "UTF-8"), sport[0] + " " + sport[13]);

        // Editing again and leaving through the quit dialog keeps the saved action.
        detail.findViewById(R.id.tv_edit).performClick();
        edit = App.next(detail, EditActionDetialsActivity.class);
        ((TextView) edit.findViewById(R.id.action_name_edit_text)).setText("臀桥");
        // Leaving with an unsaved rename opens the quit dialog; give up discards the edit and
        // closes the screen.
        edit.findViewById(R.id.drop_off_image).performClick();
        dialog(edit.getSupportFragmentManager(), "QuitEditingDialog").getView().findViewById(R.id.give_up_TextView).performClick();
        App.settle();
        assertTrue(edit.isFinishing());
        // The stored name is still the one saved before.
        assertEquals(List.of("单腿臀桥"), LocalDb.column(database, "select name from sportarray where onlyoneid=?", id));
    }

    /** In pounds and inches (a guest, offline from the server), entries are still stored in kg and cm. */
    @Test
    public void imperialEntriesAreStoredMetric() throws Exception {
        UserPreferences.setDanwei("2");
        MainActivity main = App.throughConsent();
        App.tapRow(App.tab(main, R.id.found_tv).getView().findViewById(R.id.homepage_showbodyinfo_linearlayout));
        WeightAndBodyFatActivity body = App.next(main, WeightAndBodyFatActivity.class);
        SetWeightFragment weight = fragment(body, SetWeightFragment.class);
        App.tapRow(weight.getView().findViewById(R.id.Set_Weight_RecordWeight));
        DialogFragment weightDialog = dialog(weight.getChildFragmentManager(), "SetWeightDialog");
        // A guest without a weight starts at 110 lb; 44 lb more.
        assertEquals("110", text(weightDialog.getView(), R.id.value_text));
        // 440 ticks of 0.1 lb take the ruler from 110 to 154 lb; 154 × 0.45359 ≈ 69.85 kg is what
        // is stored.
        drag(weightDialog.getView().findViewById(R.id.ruler), 440);
        weightDialog.getView().findViewById(R.id.weight_confirm).performClick();
        App.settle();
        assertEquals(List.of("69.85"), LocalDb.column(database, "select number from body where name=?", body.getString(R.string.Weight)));
        body.finish();

        BodyCircumferenceActivity circumference = openCircumference(main);
        Fragment log = fragment(circumference, BodyCircumferenceFragment.class);
        log.getView().findViewById(R.id.waist_value2).performClick();
        DialogFragment waist = dialog(log.getChildFragmentManager(), "BodyCircumferenceDialog");
        // A guest's waist ruler opens on 74; 42 in less.
        drag(waist.getView().findViewById(R.id.ruler_view), -420);
        // The drag of -420 moved the ruler right, 42 in down from 74 to 32. The log shows 32in,
        // and 32 × 2.54 = 81.28 cm is stored.
        waist.getView().findViewById(R.id.submit_btn).performClick();
        App.settle();
        assertTrue(App.texts(log.getView(), new ArrayList<>()).contains("32in"));
        // Stored in cm even though the user works in inches.
        assertEquals(List.of("81.28"), LocalDb.column(database, "select number from body where name=?", "腰围"));
        // Nothing went to the server for a guest.
        assertEquals(List.of(), LocalDb.column(database, "select onlyoneid from body where upload<>'-1'"));
    }

    /** In inches (a guest), hips 40 and waist 32: the waist-to-hip card reads 80.0 and the waist trend's "add" opens on 32. */
    @Test
    public void imperialRatioAndWaistDefault() throws Exception {
        UserPreferences.setDanwei("2");
        MainActivity main = App.throughConsent();
        BodyCircumferenceActivity circumference = openCircumference(main);
        Fragment ratio = fragment(main, WaistToHipRatioFragment.class);
        Fragment log = fragment(circumference, BodyCircumferenceFragment.class);
        // Targets are in tenths of an inch: 400 for hips of 40, and 320 for a waist of 32.
        int[][] entries = {{R.id.hips_text_empty, 400}, {R.id.waist_value2, 320}};
        for (int[] entry : entries) {
            log.getView().findViewById(entry[0]).performClick();
            DialogFragment dialog = dialog(log.getChildFragmentManager(), "BodyCircumferenceDialog");
            // Reads the ruler's start and drags only the difference: a ruler showing 36 gives 360
            // and a drag of 40 ticks.
            int shown = Math.round(Float.parseFloat(text(dialog.getView(), R.id.value_tv)) * 10);
            drag(dialog.getView().findViewById(R.id.ruler_view), entry[1] - shown);
            dialog.getView().findViewById(R.id.submit_btn).performClick();
            App.settle();
        }
        // 32 / 40 = 0.8, shown as 80.0.
        assertEquals("80.0", text(ratio.getView(), R.id.txt_result));

        ((ViewPager) circumference.findViewById(R.id.body_circumference_view_pager)).setCurrentItem(1);
        App.settle();
        fragment(circumference, BodyCircumferenceTrendFragment.class).getView().findViewById(R.id.rb_waist).performClick();
        App.settle();
        Fragment waist = fragment(circumference, WaistCircumferenceFragment.class);
        waist.getView().findViewById(R.id.add_waist_circumference).performClick();
        // The waist trend's add opens on the latest waist, 32 in, not on the ruler's default.
        assertEquals("32", text(dialog(waist.getChildFragmentManager(), "BodyCircumferenceDialog").getView(), R.id.value_tv));
    }

    /** A guest records a weight on the circumference log: the screen stays up and the weight is stored. */
    @Test
    public void guestWeightOnCircumferenceLog() throws Exception {
        MainActivity main = App.throughConsent();
        BodyCircumferenceActivity circumference = openCircumference(main);
        Fragment log = fragment(circumference, BodyCircumferenceFragment.class);
        // On this log, chest_text opens the weight dialog, as its tag shows.
        log.getView().findViewById(R.id.chest_text).performClick();
        dialog(log.getChildFragmentManager(), "SetWeightDialog").getView().findViewById(R.id.weight_confirm).performClick();
        App.settle();
        // Confirming without a drag stores the guest's starting 50, the only body row.
        assertEquals(List.of("50"), LocalDb.column(database, "select number from body"));
    }

    /** Signed in without a goal, a weight of 50 kg on the circumference log is compared with the account's 70 kg. */
    @Test
    public void weightOnCircumferenceLogComparesAccountWeight() throws Exception {
        String uuid = signUp();
        // Account weight 70 with no goal; the log's weight ruler then starts there.
        DBUtil.updateUserTargetWeight(uuid, null, null, "70", "2024-03-01T08:00:00");
        MainActivity main = App.throughConsent();
        BodyCircumferenceActivity circumference = openCircumference(main);
        Fragment log = fragment(circumference, BodyCircumferenceFragment.class);
        log.getView().findViewById(R.id.chest_text).performClick();
        DialogFragment weightDialog = dialog(log.getChildFragmentManager(), "SetWeightDialog");
        // The ruler opens on the account's 70 kg; 200 ticks of 0.1 kg down.
        drag(weightDialog.getView().findViewById(R.id.ruler), -200);
        // 70 − 200 × 0.1 = 50.
        assertEquals("50", text(weightDialog.getView(), R.id.value_text));
        weightDialog.getView().findViewById(R.id.weight_confirm).performClick();
        App.settle();
        View card = fragment(main, BodyWeightFragment.class).getView();
        // The weight card compares the new 50 with the account's 70 and reports the gain label
        // with the 20 difference.
        assertEquals(main.getString(R.string.GainedKg) + " 20", text(card, R.id.status_label) + " " + text(card, R.id.difference_value));
    }

    /** Signed in, in pounds and without a goal, a weight set on the circumference log is compared with the account's 70 kg (154.3 lb). */
    @Test
    public void poundWeightOnCircumferenceLogWithoutGoal() throws Exception {
        MainActivity main = poundWeightOnCircumferenceLog(null);
        View card = fragment(main, BodyWeightFragment.class).getView();
        // 160 − 154.3 = 5.7 lb between the new weight and the account weight.
        assertEquals(main.getString(R.string.LostLb) + " 5.7", text(card, R.id.status_label) + " " + text(card, R.id.difference_value));
    }

    /** Signed in, in pounds, with a goal of 80 kg (176.4 lb): 160 lb on the circumference log sets the dial from the account's 154.3 lb. */
    @Test
    public void poundWeightOnCircumferenceLogMovesTheDial() throws Exception {
        MainActivity main = poundWeightOnCircumferenceLog("80");
        // (160 − 154.3) / (176.4 − 154.3) of the dial: about 25.8 %, 93 degrees of arc.
        float[] sweep = new float[1];
        // A canvas that only records the sweep of the arc starting at −90 degrees, the top of the
        // dial; every other drawing is dropped.
        fragment(main, BodyWeightFragment.class).getView().findViewById(R.id.progress_view).draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(android.graphics.RectF oval, float start, float sweepAngle, boolean useCenter, Paint paint) {
                if (start == -90) {
                    sweep[0] = sweepAngle;
                }
            }
        });
        // 5.7 / 22.1 ≈ 0.258, and 0.258 × 360 ≈ 92.8 degrees. A tolerance of 1 degree absorbs the
        // rounding of the pound values.
        assertEquals(92.8f, sweep[0], 1);
    }

    /** Signs up with an account weight of 70 kg and the given goal in kilograms, in pounds, and sets 160 lb on the circumference log. */
    private MainActivity poundWeightOnCircumferenceLog(String goal) throws Exception {
        String uuid = signUp();
        // A null goal also leaves the goal time null; the account weight is 70 in both cases.
        DBUtil.updateUserTargetWeight(uuid, goal, goal == null ? null : "2024-03-01T08:00:00", "70", "2024-03-01T08:00:00");
        // The pound unit is set both on the server user and in preferences before the start.
        DBUtil.updateUserDanwei(uuid, "2", "2024-03-01T08:00:00");
        UserPreferences.setDanwei("2");
        MainActivity main = App.throughConsent();
        Fragment log = fragment(openCircumference(main), BodyCircumferenceFragment.class);
        log.getView().findViewById(R.id.chest_text).performClick();
        DialogFragment weightDialog = dialog(log.getChildFragmentManager(), "SetWeightDialog");
        // 70 kg × 2.2046 ≈ 154.32, so the ruler opens on 154.3 lb.
        assertEquals("154.3", text(weightDialog.getView(), R.id.value_text));
        // The ruler opens on the account's weight in pounds; 57 ticks of 0.1 lb up, to 160.
        drag(weightDialog.getView().findViewById(R.id.ruler), 57);
        weightDialog.getView().findViewById(R.id.weight_confirm).performClick();
        App.settle();
        return main;
    }

    /** In inches (a guest), a left calf of 38.1 cm: the calf chart plots 15 and its "add" opens on 15. */
    @Test
    public void imperialCalfDefault() throws Exception {
        UserPreferences.setDanwei("2");
        MainActivity main = App.throughConsent();
        // Raw insert in the body table's column order: id, time, name, value, upload -1 and hidden
        // no, for the localized left-calf name.
        database.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{UUID.randomUUID().toString().toUpperCase(),
                "2024-02-12T09:30:00", main.getString(R.string.leftcalf), "38.1", "-1", "no"});
        BodyCircumferenceActivity circumference = openCircumference(main);
        ((ViewPager) circumference.findViewById(R.id.body_circumference_view_pager)).setCurrentItem(1);
        App.settle();
        // rb_calf selects the calf chart on the trend page.
        fragment(circumference, BodyCircumferenceTrendFragment.class).getView().findViewById(R.id.rb_calf).performClick();
        App.settle();
        Fragment calf = fragment(circumference, CalfCircumferenceFragment.class);
        // The left chart's axis (0, 15, 32) and its selected reading are in inches.
        List<String> drawn = new ArrayList<>();
        // Records every text the left chart draws. 38.1 cm / 2.54 = 15 in appears both on the axis
        // and as the selected reading.
        calf.getView().findViewById(R.id.left_calf_chart_view).draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertEquals(List.of("0", "15", "32", "2024年02月12日", "15"), drawn);
        calf.getView().findViewById(R.id.select_calf_button).performClick();
        // The selection dialog opens on the same 15.
        assertEquals("15", text(dialog(calf.getChildFragmentManager(), "BodyCircumferenceSelectionDialog").getView(), R.id.value_text));
    }

    /** A body fat of 25 %: the circumference log's body-fat row opens its dialog on 25. */
    @Test
    public void bodyFatDefaultOnCircumferenceLog() throws Exception {
        MainActivity main = App.throughConsent();
        // A body-fat row of 25 under the localized BodyFat name, inserted before the screens open.
        database.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{UUID.randomUUID().toString().toUpperCase(),
                "2024-02-12T09:30:00", main.getString(R.string.BodyFat), "25", "-1", "no"});
        BodyCircumferenceActivity circumference = openCircumference(main);
        Fragment log = fragment(circumference, BodyCircumferenceFragment.class);
        log.getView().findViewById(R.id.bodyfat_text).performClick();
        // The body-fat row of the log opens its dialog on the stored 25.
        assertEquals("25", text(dialog(log.getChildFragmentManager(), "SetBodyFatDialog").getView(), R.id.body_fat_text));
    }

    /** On a decimal-comma locale, a man's shoulder moved on the ruler is logged and its row opens the dialog again. */
    @Test
    public void shoulderOnCommaLocaleOpensAgain() throws Exception {
        signUp();
        MainActivity main = App.throughConsent();
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Fragment log = fragment(openCircumference(main), BodyCircumferenceFragment.class);
            log.getView().findViewById(R.id.shoulder_value2).performClick();
            View shoulder = dialog(log.getChildFragmentManager(), "BodyCircumferenceDialog").getView();
            // A short drag leaves a fractional value, which the comma locale writes with a comma.
            drag(shoulder.findViewById(R.id.ruler_view), 3);
            shoulder.findViewById(R.id.submit_btn).performClick();
            App.settle();
            // The logged row must open its dialog again after that value was stored; the lookup
            // fails the test if it does not.
            log.getView().findViewById(R.id.shoulder_value).performClick();
            dialog(log.getChildFragmentManager(), "BodyCircumferenceDialog");
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Leaving the create screen with a name asks; a saved draft comes back on the next "+". */
    @Test
    public void createdActionDraftIsKept() throws Exception {
        MainActivity main = App.throughConsent();
        Fragment actions = App.tab(main, R.id.action);
        actions.getView().findViewById(R.id.btn_custom_action).performClick();
        CreateCustomizeActionActivity create =
                App.next(main, CreateCustomizeActionActivity.class);
        ((TextView) create.findViewById(R.id.action_name_edit_text)).setText("药球砸地");
        // Leaving with a typed name asks through the save-draft dialog.
        create.findViewById(R.id.drop_off_image).performClick();
        dialog(create.getSupportFragmentManager(), "SaveDraftDialog").getView().findViewById(R.id.save_draft_textview).performClick();
        App.settle();
        assertTrue(create.isFinishing());
        // Saving a draft creates no action row.
        assertEquals(0, LocalDb.column(database, "select name from sportarray where name=?", "药球砸地").size());

        actions.getView().findViewById(R.id.btn_custom_action).performClick();
        create = App.next(main, CreateCustomizeActionActivity.class);
        // The next add brings back the drafted name.
        assertEquals("药球砸地", text(create.getWindow().getDecorView(), R.id.action_name_edit_text));
    }

    /** Action detail, full screen: a video file that is gone cannot play, and the play button shows again. */
    @Test
    public void fullScreenOfAMissingVideoShowsPlayButton() throws Exception {
        // Never created, so the player has no file to open.
        File gone = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.mp4");
        FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FullScreenActivity.class)
                        .putExtra("URL_STRING", gone.getPath()).putExtra("VIDEO_POSITION", 0)).setup().get();
        App.settle();
        // The player is the first child of the content root's first child; the last ImageView
        // among its children is taken as the play button.
        ViewGroup root = (ViewGroup) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup player = (ViewGroup) root.getChildAt(0);
        View play = null;
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof ImageView) {
                play = player.getChildAt(i);
            }
        }
        // Fails with a null pointer if the player has no ImageView child at all.
        assertEquals(View.VISIBLE, play.getVisibility());
    }
}
