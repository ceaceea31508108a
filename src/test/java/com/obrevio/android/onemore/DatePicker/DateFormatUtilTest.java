package com.obrevio.android.onemore.DatePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obrevio.android.onemore.util.DateUtils;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

/**
 * The birthday and copy-to-date pickers turn the chosen timestamp into "yyyy-MM-dd" text and cut
 * year, month and day out of it by position.
 */
public class DateFormatUtilTest {

    @Test
    public void pickerTextRoundTripsAndKeepsFixedPositions() {
        long millis = DateFormatUtil.strToMillis("2024-03-05", false);
        String text = DateFormatUtil.millisToStr(millis, false);
        assertEquals("2024-03-05", text);
        assertEquals("2024", text.substring(0, 4));
        assertEquals("03", text.substring(5, 7));
        assertEquals("05", text.substring(8, 10));

        // Every name the screens use gives the same conversion.
        assertEquals(millis, DateFormatUtil.strToLong("2024-03-05", false));
        assertEquals(millis, DateFormatUtil.dateToTimestamp("2024-03-05", false));
        assertEquals(text, DateFormatUtil.longToStr(millis, false));
        assertEquals(text, DateFormatUtil.timestampToDate(millis, false));

        long withTime = DateFormatUtil.strToMillis("2024-03-05 08:30", true);
        assertEquals(millis + (8 * 60 + 30) * 60_000L, withTime);
        assertEquals("2024-03-05 08:30", DateFormatUtil.millisToStr(withTime, true));
    }

    @Test
    public void textThatDoesNotMatchThePatternIsRejected() {
        assertEquals(-1, DateFormatUtil.strToMillis("05/03/2024", false));
        assertEquals(-1, DateFormatUtil.strToMillis("2024-03-05", true));
        assertNull(DateUtils.parseDate("today", "yyyy-MM-dd"));
    }

    @Test
    public void parseDateReadsTheDayPartOfAStoredCreateTime() {
        Date date = DateUtils.parseDate("2024-03-05T18:20:00".split("T")[0], "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        assertEquals(2024, calendar.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, calendar.get(Calendar.MONTH));
        assertEquals(5, calendar.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, calendar.get(Calendar.HOUR_OF_DAY));
    }
}
