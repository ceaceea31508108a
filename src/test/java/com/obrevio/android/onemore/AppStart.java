/*
 * Boots the app under Robolectric from its launcher entry and dumps what appears. It asks the
 * package manager for MAIN/LAUNCHER activities in the app's own package, then builds the first
 * match through setup() and idles the main looper. Finally it walks every visible window root and
 * prints each non-empty text, depth first.
 */
package com.obrevio.android.onemore;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The host's start, not a test: Robolectric creates the Application, this starts the activity that
 * the manifest declares for the launcher and prints the screen that shows (each window and its
 * visible texts). Run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Takes the first match; if no launcher activity exists, get(0) throws and the run fails.
        String name = launchers.get(0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                main.setClassName(RuntimeEnvironment.getApplication(), name)).setup().get();
        // Runs work posted during creation, so that any windows it opens are printed too.
        ShadowLooper.idleMainLooper();
        System.out.println("Activity: " + activity.getClass().getName());
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Covers every window root, such as dialogs, not only the activity's own.
        for (String window : windows.getViewRootNames()) {
            View root = windows.getRootView(window);
            if (root.getVisibility() == View.VISIBLE) {
                System.out.println("Window: " + window);
                print(root);
            }
        }
    }

    private static void print(View view) {
        // A hidden or gone view skips its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
