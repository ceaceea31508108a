package com.obrevio.android.onemore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrevio.android.onemore.Activity.MainActivity;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.obrevio.android.onemore.util.ClickHub;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.EventCenter;
import com.obrevio.android.onemore.util.ListenerHolder;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.TtsManager;
import com.obrevio.android.onemore.util.UserPreferences;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Test helper: a fresh app state, and the app's own way from the launcher to its main screen. */
public final class App {
    private App() {
    }

    /**
     * Empty preferences and local database, and no listener left registered by an earlier test's
     * screens in the process-wide registries, nor its speech engine.
     */
    public static SQLiteDatabase fresh() {
        Stores.reset();
        Class<?>[] holders = {LocalBroadcastManager.class, ListenerRegistry.class, AppRegistry.class,
                CallbackRegistry.class, AppDataManager.class, EventCenter.class, ClickHub.class, ListenerHolder.class,
                TtsManager.class};
        try {
            for (Class<?> holder : holders) {
                Field field = holder.getDeclaredField(holder == LocalBroadcastManager.class ? "mInstance" : "instance");
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return LocalDb.reset();
    }

    /** Starts the launcher activity, agrees to the notice and starts what the splash opens. */
    public static MainActivity throughConsent() throws Exception {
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

    /** Starts the screen that an activity opened, as the system would, and lets it settle. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Checks a tab of the main screen and returns the fragment it shows. */
    public static Fragment tab(MainActivity main, int radio) throws InterruptedException {
        ((RadioGroup) main.findViewById(R.id.h_layout)).check(radio);
        settle();
        return shownTab(main);
    }

    /** Lets the screens' loading threads finish and their posts run. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Taps a row that leads on, once it is laid out high enough to be hit and shows its word. */
    public static void tapRow(View row) {
        List<String> words = texts(row, new ArrayList<>());
        words.removeIf(word -> word.trim().isEmpty());
        assertTrue(row.getResources().getResourceEntryName(row.getId()) + " is " + row.getHeight() + " px high and says "
                + words, row.getHeight() > 0 && !words.isEmpty());
        row.performClick();
    }

    /** The texts of the visible TextViews under a view, in order. */
    public static List<String> texts(View view, List<String> into) {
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

    /** The tab fragment that MainActivity shows now (one at a time, in drawer_layout). */
    public static Fragment shownTab(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.drawer_layout && f.isAdded() && !f.isHidden()) {
                if (visible != null) {
                    throw new AssertionError("one tab shows at a time");
                }
                visible = f;
            }
        }
        assertNotNull(visible);
        return visible;
    }

    /**
     * Registers a new user on the remote database (needs the services of tools/services.sh) and
     * stores this device as logged in as that user, as the registration screens do. Returns the uuid.
     */
    public static String signUp() {
        String uuid = UUID.randomUUID().toString().toUpperCase();
        String phone = "8" + (System.nanoTime() % 10000000000L + 10000000000L) % 10000000000L;
        DBUtil.insertRegisterNewUser(new Object[]{uuid, phone, "2024-03-01T08:00:00", "2024-03-01T08:00:00", "1", 0,
                null, null, null, null, null, null, null, "1990-5-6", "", "175", "", "", "男", "", "h-12348-567",
                "", "70", "65", "2024-03-01T08:00:00", "1", "", "yes", "{}", "yes"});
        UserPreferences.setUuid(uuid);
        UserPreferences.setPhoneNumber(phone);
        UserPreferences.setLoginStatus(0);
        UserPreferences.setUserInfoChangeTime("2024-03-01T08:00:00");
        UserPreferences.setOnemoreId(DBUtil.getUserOneMoreIdStr(uuid));
        return uuid;
    }
}
