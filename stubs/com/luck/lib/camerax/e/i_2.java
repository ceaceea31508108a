// Stand-in for PictureSelector's camera module (not served): shows (a) and removes (b) a camera
// permission explanation. The system camera app asks for its own permissions, so the stand-in
// never calls it.
package com.luck.lib.camerax.e;

import android.content.Context;
import android.view.ViewGroup;

public interface i_2 {
    void a(Context context, ViewGroup parent, String permission);

    void b(ViewGroup parent);
}
