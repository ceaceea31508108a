package com.obrevio.android.onemore.util;

import java.util.Calendar;

public class DateUtil {

    /**
     * Created once when the class loads, so every method reports that moment's date, not the
     * current date.
     */
    static Calendar calendar = Calendar.getInstance();

    public static String getDateString() {
        // The month is shifted to 1 to 12, and month and day are not zero-padded.
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getYearNow() {
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonthOfYear() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
