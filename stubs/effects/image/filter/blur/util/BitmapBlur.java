// Stand-in for the blur utility effects.image.filter.blur.util (not served): hands on to the stack
// blur of the served glide-transformations library.
package effects.image.filter.blur.util;

import android.graphics.Bitmap;

import jp.wasabeef.glide.transformations.internal.FastBlur;

public final class BitmapBlur {
    private BitmapBlur() {
    }

    /** Blurs the bitmap with the given radius; with reuse the input bitmap itself is blurred. */
    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        return FastBlur.blur(bitmap, radius, canReuseInBitmap);
    }
}
