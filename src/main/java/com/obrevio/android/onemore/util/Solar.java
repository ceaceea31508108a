package com.obrevio.android.onemore.util;

/**
 * A day of the Gregorian calendar as the month grid shows it (month 1 to 12).
 */
public class Solar {
    public int year;
    public int month;
    public int day;
}
