package com.obrevio.android.onemore.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts between picker timestamps and text. With showTime the text is "yyyy-MM-dd HH:mm",
 * otherwise "yyyy-MM-dd", both in the device time zone.
 */
public class DateFormatUtil {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * Returns -1 when the text does not match the pattern.
     */
    public static long strToMillis(String text, boolean showTime) {
        try {
            return new SimpleDateFormat(showTime ? DATE_TIME_PATTERN : DATE_PATTERN, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static String millisToStr(long timestamp, boolean showTime) {
        return new SimpleDateFormat(showTime ? DATE_TIME_PATTERN : DATE_PATTERN, Locale.CHINA).format(new Date(timestamp));
    }

    public static long strToLong(String text, boolean showTime) {
        return strToMillis(text, showTime);
    }

    public static long dateToTimestamp(String text, boolean showTime) {
        return strToMillis(text, showTime);
    }

    public static String longToStr(long timestamp, boolean showTime) {
        return millisToStr(timestamp, showTime);
    }

    public static String timestampToDate(long timestamp, boolean showTime) {
        return millisToStr(timestamp, showTime);
    }
}
