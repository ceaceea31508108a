package com.obrevio.android.onemore;

import android.content.Context;

import com.obrevio.android.onemore.util.AccountInfo;

import org.robolectric.RuntimeEnvironment;

/** Test helper: the preference store lives in static fields that outlive one test's application. */
public final class Stores {
    private Stores() {
    }

    /** Points the static store at this test's (empty) preferences. */
    public static void reset() {
        AccountInfo.preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("UserLoginParameter", Context.MODE_PRIVATE);
        AccountInfo.editor = AccountInfo.preferences.edit();
    }
}
