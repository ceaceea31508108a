/*
 * Builds the list of days for a month grid whose weeks start on Sunday. The list holds the tail of
 * the previous month up to the first weekday, every day of the month, then the start of the next
 * month until the total is a multiple of seven. Months are 1-based in all parameters and DayInfo
 * values, and Calendar.MONTH is converted with +1. Each getPrevious helper moves the given
 * Calendar to the 1st, steps back one day, reads a field and steps forward again, so it leaves the
 * Calendar on day 1 of its month.
 */
package com.obrevio.android.onemore.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarUtil {
    public static int getPreviousMonthLastDay(Calendar calendar){
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.DATE, -1);
        int last = calendar.get(Calendar.DATE);
        calendar.add(Calendar.DATE, 1);
        return last;
    }

    public static int getPreviousMonth(Calendar calendar) {
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.DATE, -1);
        int month = calendar.get(Calendar.MONTH) + 1;
        calendar.add(Calendar.DATE, 1);
        return month;
    }

    public static int getPreviousYear(Calendar calendar) {
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.DATE, -1);
        int year = calendar.get(Calendar.YEAR);
        calendar.add(Calendar.DATE, 1);
        return year;
    }

    public static List<DayInfo> getMonthCalendarDays(int currentYear, int currentMonth) throws ParseException {
        List<DayInfo> list = new ArrayList<>();
        int days = getDaysInMonth(currentYear, currentMonth);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // SimpleDateFormat parses single-digit months and days here, and a string it cannot read
        // throws ParseException.
        Date currentDay = sDateFormat.parse(currentYear + "-" + currentMonth + "-" + 1);
        calendar.setTime(currentDay);
        calendar.set(Calendar.DATE, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weeksDay - 1 leading days come
        // before the 1st.
        int weeksDay = calendar.get(Calendar.DAY_OF_WEEK);
        if (weeksDay == 0) {
            weeksDay = 7;
        }
        Date current = sDateFormat.parse(currentYear + "-" + currentMonth + "-" + 1);
        calendar.setTime(current);
        //上一个月最后一天
        int previousMonthLastDay = getPreviousMonthLastDay(calendar);
        int previousMonth = getPreviousMonth(calendar);
        int previousYear = getPreviousYear(calendar);
        //上个月的日子先补上
        for (int i = 0; i < weeksDay -1;i++) {
            if (weeksDay != 1) {
                // With weeksDay 4 and a 31-day previous month, i from 0 to 2 gives days 29, 30 and
                // 31. With weeksDay 1 the loop does not run.
                int previousDay = previousMonthLastDay - weeksDay + i + 2;
                list.add(new DayInfo(previousYear, previousMonth, previousDay));
            }
        }
        //当月的日子
        for (int i = 1; i <= days; i++) {
            list.add(new DayInfo(currentYear, currentMonth, i));
            current = sDateFormat.parse(currentYear + "-" + currentMonth + "-" + i);
            calendar.setTime(current);
        }
        //补充末尾不足日子
        for (int k = 1; k <= 7 - (weeksDay - 1 + days) % 7; k++) {
            int spareDays = 7 - (weeksDay - 1 + days) % 7;
            if (spareDays != 0 && spareDays != 7) {
                // December rolls over to January of the next year.
                int nextMonth = currentMonth + (1);
                int nextYear = currentYear;
                if (nextMonth == 13) {
                    nextMonth = 1;
                    nextYear = currentYear + 1;
                }
                list.add(new DayInfo(nextYear, nextMonth, k));
            }
        }
        return list;
    }

    /**
     * 根据年月获取当月的天数
     */
    public static int getDaysInMonth(int year, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                // This is the Gregorian leap rule: 2024 and 2000 give 29, and 1900 gives 28.
                return year % 4 == 0 && year % 100 != 0 || year % 400 == 0 ? 29 : 28;
            default:
                // Months outside 1 to 12 give 0 days.
                return 0;
        }
    }

    /**
     * Each getter returns the constructor argument of the same name.
     */
    public static class DayInfo {
        private int year;

        private int month;

        private int day;

        public DayInfo(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getDay() {
            return day;
        }

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }
    }
}
