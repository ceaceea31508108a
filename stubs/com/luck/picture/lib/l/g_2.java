// Stand-in for PictureSelector (not served): screen measures.
package com.luck.picture.lib.l;

import android.content.Context;

public final class g_2 {
    private g_2() {
    }

    /** dp to pixels. */
    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The status bar's height in pixels, 0 where the system names none. */
    public static int k(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
