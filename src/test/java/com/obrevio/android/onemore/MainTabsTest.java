package com.obrevio.android.onemore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obrevio.android.onemore.Activity.MainActivity;
import com.obrevio.android.onemore.Fragment.ActionLibraryFragment;
import com.obrevio.android.onemore.Fragment.CountFragment;
import com.obrevio.android.onemore.Fragment.HomePageFragment;
import com.obrevio.android.onemore.Fragment.TrainFragmentThree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * From the launcher, past the consent, MainActivity shows its four tabs, and each tab's fragment
 * opens on its data: the seeded plans on the train tab, the seeded actions on the action tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MainTabsTest {

    private SQLiteDatabase database;

    @Before
    public void fresh() {
        Stores.reset();
        database = LocalDb.reset();
    }

    /** Agrees to the notice on the splash and starts what it opens. */
    private static MainActivity throughConsent() throws Exception {
        AppCompatActivity splash = StartTest.launch();
        StartTest.dialog(splash, "TipsDialog").getView().findViewById(R.id.privacyRelativeLayout).performClick();
        ShadowLooper.idleMainLooper();
        StartTest.dialog(splash, "AgreePrivacyInfoDialog").getView().findViewById(R.id.agree_layout).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        return main;
    }

    /** Lets the fragments' loading threads finish and their posts run. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // the tabs' container; a tab may add its own parts to the activity elsewhere
            if (f.getId() == R.id.drawer_layout && f.isAdded() && !f.isHidden()) {
                assertEquals("one tab shows at a time", null, visible);
                visible = f;
            }
        }
        assertNotNull(visible);
        return visible;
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

    @Test
    public void fourTabsEachOnItsData() throws Exception {
        MainActivity main = throughConsent();
        RadioGroup tabs = main.findViewById(R.id.h_layout);
        assertEquals(4, tabs.getChildCount());
        assertEquals(R.id.train_tv, tabs.getCheckedRadioButtonId());

        Fragment train = shown(main);
        assertTrue(train instanceof TrainFragmentThree);
        List<String> plans = column("select name from trainprogram where isweek='no'");
        assertTrue(plans.size() > 0);
        List<String> trainTexts = texts(train.getView(), new ArrayList<>());
        for (String plan : plans) {
            assertTrue(plan + " not on the train tab " + trainTexts, trainTexts.contains(plan));
        }

        tabs.check(R.id.action);
        settle();
        Fragment actions = shown(main);
        assertTrue(actions instanceof ActionLibraryFragment);
        List<String> actionTexts = texts(actions.getView(), new ArrayList<>());
        // The first group, legs, opens with its seeded actions.
        List<String> seeded = column("select name from sportarray where ishide='0' and bodypart=?", main.getString(R.string.Legs));
        assertTrue(seeded.size() > 0);
        for (String action : seeded) {
            assertTrue(action + " not on the action tab " + actionTexts, actionTexts.contains(action));
        }

        // The record pages follow the stored default "h-12348-567": history, training data, body.
        tabs.check(R.id.count_tv);
        settle();
        Fragment count = shown(main);
        assertTrue(count instanceof CountFragment);
        List<String> countTexts = texts(count.getView(), new ArrayList<>());
        for (int title : new int[]{R.string.category_my_history, R.string.category_train_data, R.string.category_body_changes}) {
            assertTrue(countTexts.contains(main.getString(title)));
        }

        // A guest sees the not-logged-in line.
        tabs.check(R.id.found_tv);
        settle();
        Fragment me = shown(main);
        assertTrue(me instanceof HomePageFragment);
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.homepage_notlogin_about_textview).getVisibility());

        tabs.check(R.id.train_tv);
        settle();
        assertTrue(shown(main) == train);
    }
}
