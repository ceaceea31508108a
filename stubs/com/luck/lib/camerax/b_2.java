// Stand-in for PictureSelector's camera module (com.luck.lib.camerax, not served): the image engine
// a camera screen previews with. The stand-in hands the shot to the system camera app, which shows
// its own preview, so nothing calls it.
package com.luck.lib.camerax;

import android.content.Context;
import android.widget.ImageView;

public interface b_2 {
    void a(Context context, String url, ImageView imageView);
}
