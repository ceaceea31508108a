// Stand-in for PictureSelector (not served): permission checks and the way to the app's settings.
package com.luck.picture.lib.i;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public final class d_2 {
    private d_2() {
    }

    /** Opens this app's system settings page; the fragment gets the request code back. */
    public static void a(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Whether the permission is granted. */
    public static boolean b(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
