package com.obrevio.android.onemore.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationPermissionUtils {

    /**
     * Whether the user allows this app's notifications in the system settings.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
