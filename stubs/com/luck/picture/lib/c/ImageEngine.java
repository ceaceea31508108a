// Stand-in for PictureSelector (not served): the image engine that draws the grid thumbnails.
package com.luck.picture.lib.c;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
