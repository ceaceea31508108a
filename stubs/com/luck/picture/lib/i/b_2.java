// Stand-in for PictureSelector (not served): the permissions the selector's camera needs.
package com.luck.picture.lib.i;

import android.Manifest;

public final class b_2 {
    public static final String[] b = {Manifest.permission.CAMERA};

    private b_2() {
    }
}
