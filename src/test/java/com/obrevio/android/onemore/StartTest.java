/*
 * Exercises the first-start privacy flow from the launcher activity that the manifest declares.
 * launch resolves the single launcher activity of the package, builds it with a matching explicit
 * intent and drains the main looper; dialog fetches a DialogFragment by tag. The first test agrees
 * through the two dialogs and expects "yes" stored, MainActivity started and the splash finishing,
 * then launches again to find the notice skipped. The second test disagrees and expects "no"
 * stored and the notice shown again. Stores.reset gives each test empty preferences, so each one
 * starts as a first launch.
 */
package com.obrevio.android.onemore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import com.obrevio.android.onemore.util.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void freshStore() {
        Stores.reset();
    }

    /** Starts the launcher activity that the manifest declares, as the home screen would. */
    static AppCompatActivity launch() throws Exception {
        // setPackage limits the query to this app's activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.obrevio.android.onemore");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Exactly one launcher entry is required, since with two it would be unclear which one to
        // start.
        assertEquals(1, found.size());
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // buildActivity needs an explicit component, hence setClassName. The cast fails if the
        // launcher is not an AppCompatActivity, which dialog needs for its support fragment
        // manager.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(cls,
                main.setClassName("com.obrevio.android.onemore", cls.getName())).setup().get();
        // Lets the dialog shown from startup code commit before the test looks it up.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static DialogFragment dialog(AppCompatActivity activity, String tag) {
        // Gives null when no fragment has the tag, and throws ClassCastException if the fragment
        // is not a DialogFragment.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void consentOnFirstStartThenStraightToMain() throws Exception {
        AppCompatActivity splash = launch();
        DialogFragment tips = dialog(splash, "TipsDialog");
        assertNotNull(tips);
        // While the notice is open, nothing has been started yet.
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());

        tips.getView().findViewById(R.id.privacyRelativeLayout).performClick();
        // Each click is followed by idling so that the next dialog's fragment transaction is
        // committed before it is looked up.
        ShadowLooper.idleMainLooper();
        DialogFragment agree = dialog(splash, "AgreePrivacyInfoDialog");
        agree.getView().findViewById(R.id.agree_layout).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("yes", UserPreferences.getAgreePrivacyInformation());
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals("com.obrevio.android.onemore.Activity.MainActivity", next.getComponent().getClassName());
        // After agreeing, the splash starts MainActivity and finishes itself.
        assertTrue(splash.isFinishing());

        // The stored "yes" survives into the second launch, because the preferences are only reset
        // in @Before.
        AppCompatActivity again = launch();
        assertNull(dialog(again, "TipsDialog"));
        assertEquals("com.obrevio.android.onemore.Activity.MainActivity",
                Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeShowsTheNoticeAgain() throws Exception {
        AppCompatActivity splash = launch();
        dialog(splash, "TipsDialog").getView().findViewById(R.id.privacyRelativeLayout).performClick();
        ShadowLooper.idleMainLooper();
        dialog(splash, "AgreePrivacyInfoDialog").getView().findViewById(R.id.disagree_layout).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("no", UserPreferences.getAgreePrivacyInformation());
        assertNotNull(dialog(splash, "TipsDialog"));
        // After disagreeing, the notice comes back and no activity is started.
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }
}
