// Stand-in for CalendarView's day (com.haibin.calendarview, not served): a date with an optional
// scheme text that a month view draws as a mark. toString() is the day's key, yyyyMMdd.
package com.haibin.calendarview;

import java.util.Locale;

public class Calendar {
    int year;
    int month;
    int day;
    String scheme;
    boolean currentMonth;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /** The day of the month. */
    public int a() {
        return day;
    }

    /** The scheme text, null for an unmarked day. */
    public String d() {
        return scheme;
    }

    /** Whether the day belongs to the month on show (not a neighbouring month's edge day). */
    public boolean k() {
        return currentMonth;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%04d%02d%02d", year, month, day);
    }
}
