/*
 * Shows one fixed dialog asking the user to grant a permission in settings, and converts dp and sp
 * sizes to whole pixels. The denied and rationale entry points both delegate to
 * showPermissionDialog, so every path shows the same text and button. The conversions scale by the
 * given context's display metrics.
 */
package com.obrevio.android.onemore.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;

/**
 * Explains a refused permission and offers the app's system settings page, where it can be
 * granted. Also holds the dp and sp conversions used by custom views.
 */
public class PermissionDialogHelper {

    public static void showPermissionDialog(Activity activity) {
        // A null or finishing activity has no usable window to host the dialog, so nothing is
        // shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage("该功能需要相应的权限，请在设置中开启后重试。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> {
                    // The "package:" URI built from this app's package name opens its own details
                    // page in system settings.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                })
                .show();
    }

    public static void showPermissionDeniedDialog(Activity activity) {
        showPermissionDialog(activity);
    }

    public static void showRationale(Activity activity) {
        showPermissionDialog(activity);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, so 1.5
        // becomes 2 rather than 1.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
