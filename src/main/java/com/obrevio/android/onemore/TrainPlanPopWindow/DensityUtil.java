/*
 * Converts dp to whole pixels with the system display density, rounding to nearest.
 */
package com.obrevio.android.onemore.TrainPlanPopWindow;

import android.content.res.Resources;

public final class DensityUtil {
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
