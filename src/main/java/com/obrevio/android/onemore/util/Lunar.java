package com.obrevio.android.onemore.util;

/**
 * A day of the Chinese lunar calendar (month 1 to 12; leap is true for an intercalary month).
 */
public class Lunar {
    public int year;
    public int month;
    public int day;
    public boolean leap;
}
