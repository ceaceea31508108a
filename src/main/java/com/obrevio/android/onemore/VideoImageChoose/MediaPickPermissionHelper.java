package com.obrevio.android.onemore.VideoImageChoose;

import android.Manifest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Links the picker's loading to permission results.
 */
final class MediaPickPermissionHelper {

    /**
     * The media read permissions from TIRAMISU, the storage read permission before it.
     */
    private static final String[] PERMISSION_LOADMEDIA = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    static void startLoad(@NonNull MediaPickActivity target) {

        // This loads at once when the permissions are held, and otherwise asks for them first.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LOADMEDIA)) {
            target.loadMedia();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_LOADMEDIA, 0);
        }

    }



    static void onPermissionResult(@NonNull MediaPickActivity target, int requestCode, int[] grantResults) {

        if (requestCode == 0) {
            // Media is loaded only when every requested permission was granted.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.loadMedia();
            }
        }
    }
}
