// Stand-in for PictureSelector's camera module (not served): told when a camera permission was
// denied. The system camera app asks for its own permissions, so the stand-in never calls it.
package com.luck.lib.camerax.e;

import android.content.Context;

public interface h_2 {
    void a(Context context, String permission, int requestCode);
}
