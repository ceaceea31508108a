/*
 * Turns the DayInfo grid from CalendarUtil into EditorState entries in the same order, converting
 * each solar date to a lunar date with LunarConverter, so padding days from neighbouring months
 * are included.
 */
package com.obrevio.android.onemore.util;

import com.obrevio.android.onemore.model.EditorState;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class CalendarDataUtil {
    public static List<EditorState> buildMonthDays(int year, int month) {
        List<EditorState> data = new ArrayList<>();
        List<CalendarUtil.DayInfo> list = null;
        try {
            list = CalendarUtil.getMonthCalendarDays(year, month);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int size = list.size();
        for (int i = 0;i<size;i++) {
            Solar solar = new Solar();
            solar.year = list.get(i).getYear();
            solar.month = list.get(i).getMonth();
            solar.day = list.get(i).getDay();
            Lunar lunar = LunarConverter.solarToLunar(solar);
            // The first argument is true only for days in the requested month, and false for the
            // padding days.
            data.add(new EditorState((month == list.get(i).getMonth()), false, solar, lunar));
        }
        return data;
    }
}
