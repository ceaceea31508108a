/*
 * Reads the current date in the default time zone, using a new Calendar in each method, with
 * months returned 1-based.
 */
package com.obrevio.android.onemore.util;

import java.util.Calendar;

public class DateUtil {

    public static String getDateString() {
        Calendar calendar = Calendar.getInstance();
        // Parts are not zero-padded, so month 3 and day 5 appear as -3-5.
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getYearNow() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonthOfYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
