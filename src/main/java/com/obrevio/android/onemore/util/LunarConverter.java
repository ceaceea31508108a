package com.obrevio.android.onemore.util;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;

/**
 * Converts Gregorian days to the Chinese lunar calendar through the platform's ICU calendar.
 */
public class LunarConverter {
    public static Lunar solarToLunar(Solar solar) {
        GregorianCalendar gregorian = new GregorianCalendar(solar.year, solar.month - 1, solar.day);
        ChineseCalendar chinese = new ChineseCalendar(gregorian.getTime());
        Lunar lunar = new Lunar();
        // The extended year counts from 2637 BC, so the lunar year in Gregorian numbering is 2637 less.
        lunar.year = chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        lunar.month = chinese.get(ChineseCalendar.MONTH) + 1;
        lunar.day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        lunar.leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return lunar;
    }
}
