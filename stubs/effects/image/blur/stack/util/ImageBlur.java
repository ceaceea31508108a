// Stand-in for the stack-blur utility effects.image.blur.stack.util (not served): hands on to the
// stack blur of the served glide-transformations library.
package effects.image.blur.stack.util;

import android.graphics.Bitmap;

import jp.wasabeef.glide.transformations.internal.FastBlur;

public final class ImageBlur {
    private ImageBlur() {
    }

    /** Blurs the bitmap with the given radius; with reuse the input bitmap itself is blurred. */
    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        return FastBlur.blur(bitmap, radius, canReuseInBitmap);
    }
}
