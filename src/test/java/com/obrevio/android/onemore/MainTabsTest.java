/*
 * Drives the app from launch past the privacy consent into MainActivity and checks that its
 * four-button tab group switches between fragments, each showing data from the freshly seeded
 * database. The database handle from App.fresh is used to query the expected plan and action
 * names, which must then appear among the texts App.texts gathers from the shown fragment's view.
 * The tabs are visited in one test in the order train, action, count, found and train again, so
 * the last step can check that the first fragment instance is still the one shown. The very tall
 * screen qualifier lets lists lay out more rows at once.
 */
package com.obrevio.android.onemore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.obrevio.android.onemore.Activity.MainActivity;
import com.obrevio.android.onemore.Fragment.ActionLibraryFragment;
import com.obrevio.android.onemore.Fragment.CountFragment;
import com.obrevio.android.onemore.Fragment.HomePageFragment;
import com.obrevio.android.onemore.Fragment.TrainFragmentThree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        database = App.fresh();
    }

    @Test
    public void fourTabsEachOnItsData() throws Exception {
        MainActivity main = App.throughConsent();
        RadioGroup tabs = main.findViewById(R.id.h_layout);
        assertEquals(4, tabs.getChildCount());
        // The train tab is the one checked when MainActivity first opens.
        assertEquals(R.id.train_tv, tabs.getCheckedRadioButtonId());

        Fragment train = App.shownTab(main);
        assertTrue(train instanceof TrainFragmentThree);
        // Plans with isweek='no' are the ones the train tab must list; each of them is looked for
        // by name.
        List<String> plans = LocalDb.column(database, "select name from trainprogram where isweek='no'");
        assertTrue(plans.size() > 0);
        List<String> trainTexts = App.texts(train.getView(), new ArrayList<>());
        for (String plan : plans) {
            assertTrue(plan + " not on the train tab " + trainTexts, trainTexts.contains(plan));
        }

        // Checking a radio button goes through the group's listener. App.settle lets the resulting
        // fragment switch run before shownTab reads it.
        tabs.check(R.id.action);
        App.settle();
        Fragment actions = App.shownTab(main);
        assertTrue(actions instanceof ActionLibraryFragment);
        List<String> actionTexts = App.texts(actions.getView(), new ArrayList<>());
        // The first group, legs, opens with its seeded actions.
        List<String> seeded = LocalDb.column(database, "select name from sportarray where ishide='0' and bodypart=?", main.getString(R.string.Legs));
        assertTrue(seeded.size() > 0);
        for (String action : seeded) {
            assertTrue(action + " not on the action tab " + actionTexts, actionTexts.contains(action));
        }
        // Every body-part group of the library has seeded actions.
        for (int part : new int[]{R.string.Stretching, R.string.ChestTricep, R.string.ShoulderBack, R.string.ArmBicep, R.string.Abs, R.string.MuscleName28}) {
            // The failure message is the body-part name, so a failing assertion names the group
            // with no seeded actions.
            assertTrue(main.getString(part), LocalDb.column(database, "select name from sportarray where ishide='0' and bodypart=?", main.getString(part)).size() > 0);
        }

        // The record pages follow the stored default "h-12348-567": history, training data, body.
        tabs.check(R.id.count_tv);
        App.settle();
        Fragment count = App.shownTab(main);
        assertTrue(count instanceof CountFragment);
        List<String> countTexts = App.texts(count.getView(), new ArrayList<>());
        // Each record page title must appear as text on the count tab.
        for (int title : new int[]{R.string.category_my_history, R.string.category_train_data, R.string.category_body_changes}) {
            assertTrue(countTexts.contains(main.getString(title)));
        }

        // A guest sees the not-logged-in line.
        tabs.check(R.id.found_tv);
        App.settle();
        Fragment me = App.shownTab(main);
        assertTrue(me instanceof HomePageFragment);
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.homepage_notlogin_about_textview).getVisibility());

        tabs.check(R.id.train_tv);
        App.settle();
        // Identity, not equality: going back to the train tab must show the same fragment object
        // that was shown first.
        assertTrue(App.shownTab(main) == train);
    }
}
