// Stand-in for PictureSelector (not served): a camera-only run, answered through a listener.
package com.luck.picture.lib.basic;

import android.content.Intent;

import com.luck.picture.lib.e.b0;
import com.luck.picture.lib.entity.LocalMedia;

public final class CameraModel {
    private final k_2 selector;
    private final int mimeType;

    CameraModel(k_2 selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    /** Opens the camera; the taken item, or a cancel, goes to the listener. */
    public void a(b0<LocalMedia> listener) {
        j_2 config = new j_2(selector, mimeType);
        config.cameraOnly = true;
        config.resultListener = listener;
        j_2.running = config;
        selector.activity.startActivity(new Intent(selector.activity, PictureSelectorActivity.class));
    }
}
