// Stand-in for PictureSelector's camera module (com.luck.lib.camerax, not served; the call sites
// use these short names): takes a photo or a video with the device's camera app into Android's
// MediaStore and answers the request code with the new item's Uri in MediaStore.EXTRA_OUTPUT.
package com.luck.lib.camerax;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.lib.camerax.e.h_2;
import com.luck.lib.camerax.e.i_2;

public final class d_2 {
    public static final int MODE_PHOTO = 1;
    public static final int MODE_VIDEO = 2;

    private int cameraMode = MODE_PHOTO;

    private d_2() {
    }

    public static d_2 g() {
        return new d_2();
    }

    // c to f: switches of the camera screen (zoom, focus, flash and such). The device's camera
    // app has its own, so they change nothing.

    public d_2 c(boolean on) {
        return this;
    }

    public d_2 d(boolean on) {
        return this;
    }

    public d_2 e(boolean on) {
        return this;
    }

    public d_2 f(boolean on) {
        return this;
    }

    /** MODE_PHOTO (1) or MODE_VIDEO (2). */
    public d_2 i(int mode) {
        cameraMode = mode;
        return this;
    }

    public d_2 j(b_2 engine) {
        return this;
    }

    /** Where the shot goes; the stand-in always puts it into the media store. */
    public d_2 k(String outputDir) {
        return this;
    }

    public d_2 l(h_2 listener) {
        return this;
    }

    public d_2 m(i_2 listener) {
        return this;
    }

    // n, o: video bit rate and frame rate; the device's camera app records with its own.

    public d_2 n(int bitRate) {
        return this;
    }

    public d_2 o(int frameRate) {
        return this;
    }

    /** Starts the camera; the fragment (or else the activity) gets the request code back. */
    public void p(Activity activity, Fragment fragment, int requestCode) {
        Intent intent = new Intent(activity, CameraCaptureActivity.class);
        intent.putExtra(CameraCaptureActivity.EXTRA_MODE, cameraMode);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
