package com.obrevio.android.onemore.VideoImageChoose;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

/**
 * Links the picker's loading to permission results.
 */
final class MediaPickPermissionHelper {

    static void startLoad(@NonNull MediaPickActivity target) {

        // This loads at once without asking for permission first.
        target.loadMedia();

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
