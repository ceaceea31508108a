// Stand-in for PictureSelector's entry point (com.luck.picture.lib, not served; the call sites use
// these short names): opens the selector screen from an activity or a fragment and reads its result.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class k_2 {
    static final String EXTRA_RESULT = "com.luck.picture.lib.result";

    final Activity activity;
    final Fragment fragment;

    private k_2(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static k_2 a(Activity activity) {
        return new k_2(activity, null);
    }

    public static k_2 b(Fragment fragment) {
        return new k_2(fragment.requireActivity(), fragment);
    }

    /** The items a selector run returned in its result intent; empty when there are none. */
    public static List<LocalMedia> e(Intent data) {
        ArrayList<LocalMedia> list = data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULT);
        return list != null ? list : new ArrayList<>();
    }

    /** Takes one photo (or video) with the camera, without the grid; the result goes to a listener. */
    public CameraModel f(int mimeType) {
        return new CameraModel(this, mimeType);
    }

    /** Lists the device's media of the given kind to pick from. */
    public j_2 g(int mimeType) {
        return new j_2(this, mimeType);
    }

    void start(int requestCode) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
