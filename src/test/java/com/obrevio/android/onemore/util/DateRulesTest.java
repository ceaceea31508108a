package com.obrevio.android.onemore.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;

/**
 * The date and time rules the statistics, week plans, sync and sessions rest on: which of two times
 * is later (the sync and the weight target keep the newer copy on 3), week and month stepping,
 * the weekday numbers the plans store ("1" Monday to "7" Sunday) and the stored time format.
 */
@RunWith(RobolectricTestRunner.class)
public class DateRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void comparisonsSayWhichTimeIsLater() {
        // 1: the second is earlier, 2: equal, 3: the second is later.
        assertEquals(3, MethodCollectionUtil.getTimeCompareSize("2024-03-01 08:00:00", "2024-03-01 08:00:01"));
        assertEquals(2, MethodCollectionUtil.getTimeCompareSize("2024-03-01 08:00:00", "2024-03-01 08:00:00"));
        assertEquals(1, MethodCollectionUtil.getTimeCompareSize("2024-03-02 00:00:00", "2024-03-01 23:59:59"));
        assertEquals(3, MethodCollectionUtil.getDateCompareSize("2023-12-31", "2024-01-01"));
        assertEquals(1, MethodCollectionUtil.getMonthCompareSize("2024-02", "2024-01"));
        // The week-progress screen: a day lies in a week when start is "3"/"2" and end "3"/"1".
        assertEquals("2", MethodCollectionUtil.isDateOneBigger("2024-03-04", "2024-03-06"));
        assertEquals("1", MethodCollectionUtil.isDateOneBigger("2024-03-10", "2024-03-06"));
        assertEquals("3", MethodCollectionUtil.isDateOneBigger("2024-03-06", "2024-03-06"));
        assertEquals(90, MethodCollectionUtil.dateDiff("2024-03-01 08:00:00", "2024-03-01 08:01:30"));
        assertEquals(3.0, MethodCollectionUtil.diffBetweenTwoDays("20240227", "20240301"), 0.0001);
    }

    @Test
    public void weeksAndMonthsStepAcrossYearEnds() throws ParseException {
        // 2024-01-01 is a Monday; 2023-12-31 a Sunday, the last day of its week.
        assertEquals("2024-01-01,2024-01-07", MethodCollectionUtil.getCurrentWeekDate(new Date(124, 0, 3)));
        assertEquals("2023-12-25,2023-12-31", MethodCollectionUtil.getCurrentWeekDate(new Date(123, 11, 31)));
        assertEquals("2023-12-25,2023-12-31", MethodCollectionUtil.getLastTimeInterval(new Date(124, 0, 1)));
        assertEquals("2024-01-08,2024-01-14", MethodCollectionUtil.getNextTimeInterval(new Date(124, 0, 1)));
        assertEquals("2023-12", MethodCollectionUtil.getLastMonth(new Date(124, 0, 1)));
        assertEquals("2025-01", MethodCollectionUtil.getNextMonth(new Date(124, 11, 1)));
        assertEquals(29, MethodCollectionUtil.getAllMonthDays("2024-02").size());
        assertEquals("2024-02-29", MethodCollectionUtil.getAllMonthDaysTwo(2024, 2).get(28));
        assertEquals(Arrays.asList("2023-12-28", "2023-12-29", "2023-12-30", "2023-12-31", "2024-01-01", "2024-01-02", "2024-01-03"),
                MethodCollectionUtil.getWeekDays("2023-12-28"));
        assertEquals("2024-12", MethodCollectionUtil.getTwelveMon(2024).get(11));
        assertEquals("2024-02-28", MethodCollectionUtil.getNearlyDate("2024-03-06", -7));
    }

    @Test
    public void weekdaysAreNumberedFromMonday() {
        assertEquals("1", MethodCollectionUtil.getWeekTwo(context, "2024-01-01"));
        assertEquals("7", MethodCollectionUtil.getWeekTwo(context, "2023-12-31"));
        assertEquals("周日", MethodCollectionUtil.getWeek("2023-12-31"));
        assertEquals(3, MethodCollectionUtil.getDaysAWeek("1-3-5"));
        assertEquals(0, MethodCollectionUtil.getDaysAWeek("0"));
        assertEquals("周一、周三、周日", MethodCollectionUtil.collateWeekData(context, "1-3-7"));
    }

    @Test
    public void storedTimesStepBySecondsAndFormatsRound() {
        // Sessions give each written row the next second, across midnight too.
        assertEquals("2024-03-02T00:00:01", MethodCollectionUtil.DateToString(
                MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate("2024-03-01T23:59:59"), 2)));
        assertEquals("01:02:05", MethodCollectionUtil.formatTimeToStr(3725));
        assertEquals("02:05", MethodCollectionUtil.formatTime(125));
        assertEquals("5'30\"", MethodCollectionUtil.changeSecToSecMin(context, 330));
        assertEquals("10", MethodCollectionUtil.formatDouble(10.0));
        assertEquals("0.3", MethodCollectionUtil.formatDouble(0.25f));
        assertEquals("68.04", MethodCollectionUtil.formatDoubleTwo(150 / 2.2046f));
        assertEquals("20", MethodCollectionUtil.getFloatValue("20.0"));
        assertEquals("2024年3月5日", MethodCollectionUtil.getTextDate(context, "2024-03-05"));
    }
}
