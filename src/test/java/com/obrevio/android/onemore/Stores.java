package com.obrevio.android.onemore;

import android.content.Context;

import com.obrevio.android.onemore.util.UserPreferences;

import org.robolectric.RuntimeEnvironment;

/** Test helper: the preference store lives in static fields that outlive one test's application. */
public final class Stores {
    private Stores() {
    }

    /** Points the static store at this test's (empty) preferences. */
    public static void reset() {
        UserPreferences.preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("UserLoginParameter", Context.MODE_PRIVATE);
        UserPreferences.editor = UserPreferences.preferences.edit();
    }
}
