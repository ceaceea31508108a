/*
 * Tells whether the device runs Android 10 (API 29, Q) or newer.
 */
package com.obrevio.android.onemore.VideoImageChoose.util;

import android.os.Build;

public final class VersionUtils {

    private VersionUtils() {
    }

    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
