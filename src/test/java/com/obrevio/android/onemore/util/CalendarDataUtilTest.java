/*
 * Checks that CalendarDataUtil.buildMonthDays lays out a month as whole weeks padded with days
 * from the neighbouring months, and that LunarConverter.solarToLunar maps the days around a Lunar
 * New Year correctly. The stores are reset before each test.
 */
package com.obrevio.android.onemore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obrevio.android.onemore.Stores;
import com.obrevio.android.onemore.model.EditorState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The history calendar draws its month grid from buildMonthDays and finds today by getDate(). */
@RunWith(RobolectricTestRunner.class)
public class CalendarDataUtilTest {

    @Before
    public void setUp() {
        Stores.reset();
    }

    @Test
    public void monthGridCarriesTheSolarDayAndOnlyTheMonthsOwnDaysCount() {
        // February 2024 starts on a Thursday: four January days before it, two March days after.
        List<EditorState> days = CalendarDataUtil.buildMonthDays(2024, 2);

        // The grid starts on Sunday, 28 January: 4 leading days + 29 February days + 2 trailing
        // March days = 35 cells, which is five rows of seven.
        assertEquals(35, days.size());
        EditorState first = days.get(0);
        assertEquals(2024, first.getDate().year);
        assertEquals(1, first.getDate().month);
        assertEquals(28, first.getDate().day);
        // Padding days from the neighbouring months are flagged as outside the month and start out
        // unselected.
        assertFalse(first.isCurrentMonth());
        assertFalse(first.isSelected());

        // Four padding cells come first, so the 29th day of the month sits at index 4 + 28 = 32.
        EditorState leapDay = days.get(4 + 28);
        assertEquals(29, leapDay.getDate().day);
        assertEquals(2, leapDay.getDate().month);
        assertTrue(leapDay.isCurrentMonth());

        // Index 34 is the last of the 35 cells: Saturday, 2 March.
        EditorState last = days.get(34);
        assertEquals(3, last.getDate().month);
        assertEquals(2, last.getDate().day);
        assertFalse(last.isCurrentMonth());

        // The grid only marks days; selecting one is the screen's doing.
        leapDay.setSelected(true);
        assertTrue(leapDay.isSelected());
    }

    @Test
    public void lunarNewYearFallsOnTheFirstDayOfTheFirstLunarMonth() {
        Solar newYear = new Solar();
        newYear.year = 2024;
        newYear.month = 2;
        newYear.day = 10;
        // 10 February 2024 is Lunar New Year, so it must convert to day 1 of month 1 of lunar year
        // 2024.
        Lunar lunar = LunarConverter.solarToLunar(newYear);
        assertEquals(2024, lunar.year);
        assertEquals(1, lunar.month);
        assertEquals(1, lunar.day);

        Solar eve = new Solar();
        eve.year = 2024;
        eve.month = 2;
        eve.day = 9;
        // The day before Lunar New Year still belongs to the twelfth month of lunar year 2023.
        Lunar before = LunarConverter.solarToLunar(eve);
        assertEquals(2023, before.year);
        assertEquals(12, before.month);
    }
}
