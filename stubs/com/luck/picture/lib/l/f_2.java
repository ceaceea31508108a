// Stand-in for PictureSelector (not served): names for files the selector creates.
package com.luck.picture.lib.l;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class f_2 {
    private f_2() {
    }

    /** The prefix followed by the current time to the millisecond, e.g. CMP_20240105_093012345. */
    public static String c(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.ROOT).format(new Date());
    }
}
