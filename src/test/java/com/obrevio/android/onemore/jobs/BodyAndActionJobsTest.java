package com.obrevio.android.onemore.jobs;

import static org.junit.Assert.assertEquals;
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
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obrevio.android.onemore.App;
import com.obrevio.android.onemore.Activity.MainActivity;
import com.obrevio.android.onemore.Activity.WeightAndBodyFatActivity;
import com.obrevio.android.onemore.Fragment.SetBodyFatFagment;
import com.obrevio.android.onemore.Fragment.SetWeightFragment;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.DBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 34-39: body weight and fat, body circumferences, the action library, action detail,
 * creating and editing a custom action; each walked from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class BodyAndActionJobsTest {

    private SQLiteDatabase database;

    @Before
    public void fresh() {
        database = App.fresh();
    }

    private List<String> column(String sql, String... args) {
        List<String> values = new ArrayList<>();
        Cursor c = database.rawQuery(sql, args);
        while (c.moveToNext()) {
            values.add(c.getString(0));
        }
        c.close();
        return values;
    }

    /** A registered user, with the registration's weight of 70 kg as the screens keep it. */
    private static String signUp() {
        String uuid = App.signUp();
        com.obrevio.android.onemore.util.UserPreferences.setInitialWeight("70");
        return uuid;
    }

    private static Fragment tab(MainActivity main, int radio) throws InterruptedException {
        ((RadioGroup) main.findViewById(R.id.h_layout)).check(radio);
        App.settle();
        return App.shownTab(main);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        App.settle();
        return activity;
    }

    private static DialogFragment dialog(FragmentManager fm, String tag) throws InterruptedException {
        App.settle();
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        assertNotNull(tag + " not shown", dialog);
        return dialog;
    }

    /** The added fragment of a class, searched through the child fragment managers. */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        T found = find(activity.getSupportFragmentManager(), cls);
        assertNotNull(cls.getSimpleName() + " not in " + activity, found);
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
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
    private static void drag(View ruler, int ticks) {
        float gap = 8 * ruler.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        float x = 10 + ticks * gap;
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 5, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 5, 0));
    }

    /** Clicks the nearest view that listens for clicks, from the first view showing the text up. */
    private static void clickText(View root, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text) && v.isShown()) {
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

    /** Job 34: Me → body card → weight page: record 70.5 kg, then the body fat page: 18.5 %. */
    @Test
    public void recordWeightAndBodyFat() throws Exception {
        String uuid = signUp();
        MainActivity main = App.throughConsent();
        Fragment me = tab(main, R.id.found_tv);
        me.getView().findViewById(R.id.homepage_showbodyinfo_linearlayout).performClick();
        WeightAndBodyFatActivity body = next(main, WeightAndBodyFatActivity.class);

        SetWeightFragment weight = fragment(body, SetWeightFragment.class);
        weight.getView().findViewById(R.id.Set_Weight_RecordWeight).performClick();
        DialogFragment weightDialog = dialog(weight.getChildFragmentManager(), "SetWeightDialog");
        // The ruler opens on the last weight (the registration's 70 kg); 5 ticks of 0.1 kg up.
        assertEquals("70", text(weightDialog.getView(), R.id.value_text));
        drag(weightDialog.getView().findViewById(R.id.ruler), 5);
        weightDialog.getView().findViewById(R.id.weight_confirm).performClick();
        App.settle();
        assertEquals(List.of("70.5"), column("select number from body where name=? and ishide='no'", body.getString(R.string.Weight)));
        assertEquals("70", text(weight.getView(), R.id.Set_Weight_Current_kilogram_int));
        assertEquals(".5", text(weight.getView(), R.id.Set_Weight_Current_kilogram_decimal));

        ((androidx.viewpager.widget.ViewPager) body.findViewById(R.id.setdiynumviewpager)).setCurrentItem(1);
        App.settle();
        SetBodyFatFagment fat = fragment(body, SetBodyFatFagment.class);
        fat.getView().findViewById(R.id.add_btn).performClick();
        DialogFragment fatDialog = dialog(fat.getChildFragmentManager(), "SetBodyFatDialog");
        drag(fatDialog.getView().findViewById(R.id.body_fat_ruler), 5);
        fatDialog.getView().findViewById(R.id.body_fat_confirm).performClick();
        App.settle();
        List<String> fats = column("select number from body where name=? and ishide='no'", body.getString(R.string.nav_bodyfat_tracking));
        assertEquals(List.of("20.5"), fats);

        List<String> server = new ArrayList<>();
        for (String[] row : DBUtil.getUserBodyDataID(uuid)) {
            server.add(row[3] + "=" + row[4]);
        }
        assertTrue(server.toString(), server.contains(body.getString(R.string.Weight) + "=70.5"));
        assertTrue(server.toString(), server.contains(body.getString(R.string.nav_bodyfat_tracking) + "=20.5"));

        // The count tab's body page (third of "h-12348-567") shows both.
        body.finish();
        Fragment count = tab(main, R.id.count_tv);
        ((androidx.viewpager.widget.ViewPager) count.getView().findViewById(R.id.day_view_pager)).setCurrentItem(2);
        App.settle();
        Fragment changes = fragment(main, com.obrevio.android.onemore.Fragment.BodyChangesFragment.class);
        List<String> shown = App.texts(changes.getView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("70.5") && shown.contains("20.5%"));
    }

    /** Job 35: count tab → body page → waist-to-hip card: record waist and hips, see the ratio and the history. */
    @Test
    public void recordBodyCircumferences() throws Exception {
        String uuid = signUp();
        MainActivity main = App.throughConsent();
        Fragment count = tab(main, R.id.count_tv);
        ((androidx.viewpager.widget.ViewPager) count.getView().findViewById(R.id.day_view_pager)).setCurrentItem(2);
        App.settle();
        Fragment ratio = fragment(main, com.obrevio.android.onemore.Fragment.WaistToHipRatioFragment.class);
        ratio.getView().findViewById(R.id.btn_add).performClick();
        com.obrevio.android.onemore.Activity.BodyCircumferenceActivity circumference =
                next(main, com.obrevio.android.onemore.Activity.BodyCircumferenceActivity.class);

        Fragment log = fragment(circumference, com.obrevio.android.onemore.Fragment.BodyCircumferenceFragment.class);
        int[][] entries = {{R.id.waist_value2, 120}, {R.id.hips_text_empty, 60}};
        for (int[] entry : entries) {
            log.getView().findViewById(entry[0]).performClick();
            DialogFragment dialog = dialog(log.getChildFragmentManager(), "BodyCircumferenceDialog");
            drag(dialog.getView().findViewById(R.id.ruler_view), entry[1]);
            dialog.getView().findViewById(R.id.submit_btn).performClick();
            App.settle();
        }
        // A signed-up man's rulers open on 68 cm waist and 90 cm hips.
        assertEquals(List.of("腰围=80.0", "臀围=96.0"), column("select name||'='||number from body where ishide='no' order by name"));
        List<String> shown = App.texts(log.getView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("80cm") && shown.contains("96cm"));
        // The count tab's card beneath shows waist / hips in percent.
        assertEquals("83.3", text(ratio.getView(), R.id.txt_result));

        ((androidx.viewpager.widget.ViewPager) circumference.findViewById(R.id.body_circumference_view_pager)).setCurrentItem(1);
        App.settle();
        Fragment trend = fragment(circumference, com.obrevio.android.onemore.Fragment.BodyCircumferenceTrendFragment.class);
        trend.getView().findViewById(R.id.rb_waist).performClick();
        App.settle();
        Fragment waist = fragment(circumference, com.obrevio.android.onemore.Fragment.WaistCircumferenceFragment.class);
        // The waist trend's "add" opens on its latest value.
        waist.getView().findViewById(R.id.add_waist_circumference).performClick();
        DialogFragment again = dialog(waist.getChildFragmentManager(), "BodyCircumferenceDialog");
        assertEquals("80", text(again.getView(), R.id.value_tv));
        again.dismiss();

        // History: delete today's hips entry.
        circumference.findViewById(R.id.history_layout).performClick();
        Activity history = next(circumference, com.obrevio.android.onemore.Activity.BodyCircumferenceHistoryActivity.class);
        List<String> rows = App.texts(history.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(rows.toString(), rows.contains("臀围") && rows.contains("96cm"));
        ArrayList<View> deletes = new ArrayList<>();
        history.getWindow().getDecorView().findViewsWithText(deletes, "删除", View.FIND_VIEWS_WITH_TEXT);
        deletes.get(rows.indexOf("臀围") < rows.indexOf("腰围") ? 0 : 1).performClick();
        App.settle();
        assertEquals(List.of("腰围"), column("select name from body where ishide='no'"));

        circumference.finish();
        history.finish();
        App.settle();
        List<String> server = new ArrayList<>();
        for (String[] row : DBUtil.getUserBodyDataID(uuid)) {
            server.add(row[3] + "=" + row[4] + "/" + row[2]);
        }
        server.sort(null);
        assertEquals(List.of("腰围=80/no", "臀围=96/yes"), server);
    }

    /** Job 38: action tab "+": name, body part and muscle, record method, technique; create. */
    @Test
    public void createCustomAction() throws Exception {
        String uuid = signUp();
        MainActivity main = App.throughConsent();
        Fragment actions = tab(main, R.id.action);
        actions.getView().findViewById(R.id.btn_custom_action).performClick();
        com.obrevio.android.onemore.Activity.CreateCustomizeActionActivity create =
                next(main, com.obrevio.android.onemore.Activity.CreateCustomizeActionActivity.class);
        ((TextView) create.findViewById(R.id.action_name_edit_text)).setText("壶铃摆荡");

        create.findViewById(R.id.main_bodypart_relative_layout).performClick();
        com.obrevio.android.onemore.Activity.TripleActivity triple =
                next(create, com.obrevio.android.onemore.Activity.TripleActivity.class);
        View tripleRoot = triple.getWindow().getDecorView();
        clickText(tripleRoot, "腿部");
        System.out.println("DBG triple " + App.texts(tripleRoot, new ArrayList<>()));
    }
}
