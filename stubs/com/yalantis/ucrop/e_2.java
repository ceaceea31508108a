// Stand-in for uCrop (com.yalantis.ucrop, not served; the call sites use these short names): the
// image engine the crop screen loads with. b delivers the source bitmap, at most maxWidth x
// maxHeight, through the callback.
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface e_2 {
    void a(Context context, String url, ImageView imageView);

    void b(Context context, Uri url, int maxWidth, int maxHeight, a<Bitmap> call);

    /** A loaded value; null when the load was cleared. */
    interface a<T> {
        void a(T value);
    }
}
