/*
 * Static helpers around the app's SQLite tables, keeping no mutable state of their own.
 * Preferences, callbacks and remote access come from UserPreferences, AppDataManager,
 * ListenerRegistry and DBUtil. A plan or week change is written locally first. Then uploadProgram,
 * uploadHiit or uploadWeek rebuild the row in the remote column order (programRow, hiitRow,
 * weekRow) and, on a new thread, update the remote row if it exists or insert it, setting upload
 * to "1" on a "1" result. The JSON built by sportItemsJson and programJson is what the share
 * import reads back through importItems, importHiit and importWeek inside one transaction.
 */
package com.obrevio.android.onemore.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obrevio.android.onemore.Dialog.SignOutDialog;
import com.obrevio.android.onemore.Helper.OssUploader;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.Article;
import com.obrevio.android.onemore.model.MuscleItem;
import com.obrevio.android.onemore.model.Notebook;
import com.obrevio.android.onemore.model.Project;
import com.obrevio.android.onemore.model.TimeRecord;
import com.obrevio.android.onemore.model.WeightRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's shared logic: date and time arithmetic and formatting, file, image and OSS media
 * handling, the JSON payloads the remote database stores, plan and history copies, the week and
 * folder bookkeeping behind the train tab, badges, the share link, first-start seeding and account
 * clean-up.
 *
 * <p>Stored times are "yyyy-MM-dd'T'HH:mm:ss" in GMT+08, child ids are joined with "&", flags are
 * "yes"/"no" and a pending row has upload "-1". Remote calls go through {@link DBUtil}; they are
 * made on a worker thread, only when logged in (login status 0) and online. Ids of the seeded rows
 * (not 36 characters long) are stored remotely with the user id in front.
 */
public class MethodCollectionUtil {

    /**
     * The quoted T is a literal letter. Times in this form sort as text in time order, which
     * judgeTrainingDays (compareTo) and brokeRecord (createtime<=? in SQL) rely on.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * "GMT+08" is a fixed +8:00 offset with no daylight rule. Only local() uses the device zone
     * instead, so the compare helpers, getWeek/getWeekTwo and the week and month helpers follow
     * the device. Stored times, today's date, getYear and getMonth follow GMT+08.
     */
    private static final TimeZone GMT8 = TimeZone.getTimeZone("GMT+08");
    /** OSS bucket of the user media (the same one Helper/OssUploader writes to). */
    private static final String BUCKET = "onemoreuserimage";
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday (1) sits at index 0 and Saturday (7) at 6.
     */
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    // ------------------------------------------------------------------ dates and times

    private static SimpleDateFormat format(String pattern, TimeZone zone) {
        // Each call builds a fresh SimpleDateFormat, which is not thread-safe, and these helpers
        // also run on worker threads. Locale.US keeps the digits ASCII whatever the device
        // language, so text written here parses back the same way.
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(zone);
        return f;
    }

    private static SimpleDateFormat local(String pattern) {
        // Uses the zone set on the device at the moment of the call, not GMT+08.
        return format(pattern, TimeZone.getDefault());
    }

    /** The current time as stored: "yyyy-MM-dd'T'HH:mm:ss" in GMT+08. */
    public static String getCurrentTime() {
        return format(TIME_PATTERN, GMT8).format(new Date());
    }

    /** Today's date, "yyyy-MM-dd", in GMT+08. */
    public static String getCurrentDate() {
        return format("yyyy-MM-dd", GMT8).format(new Date());
    }

    /** Parses a stored time; null when it does not parse. */
    public static Date StringToDate(String time) {
        try {
            // A null time makes parse throw NullPointerException, which is caught along with
            // ParseException, so both give null. parse reads from the start and ignores anything
            // after the seconds, so "2024-03-05T10:00:00.123" still parses.
            return format(TIME_PATTERN, GMT8).parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String DateToString(Date date) {
        // The inverse of StringToDate: same pattern and zone, so a Date formatted here parses back
        // to the same second.
        return format(TIME_PATTERN, GMT8).format(date);
    }

    public static Date addOneSecond(Date date, int seconds) {
        // seconds may be negative to go back. The 1000L literal makes the product long, so
        // 3,000,000 seconds does not overflow int.
        return new Date(date.getTime() + seconds * 1000L);
    }

    /**
     * Shared by the compare helpers: both texts are parsed with the same pattern in the device
     * zone. With "yyyy-MM-dd", first "2024-03-05" and second "2024-03-01" give 1 because the
     * second is earlier; swapped they give 3.
     */
    private static int compare(String pattern, String first, String second) {
        try {
            SimpleDateFormat f = local(pattern);
            long a = f.parse(first).getTime();
            long b = f.parse(second).getTime();
            return b < a ? 1 : (b == a ? 2 : 3);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Compares two "yyyy-MM-dd HH:mm:ss" times: 1 when the second is earlier than the first, 2 when
     * they are equal, 3 when the second is later (0 when either does not parse).
     */
    public static int getTimeCompareSize(String first, String second) {
        return compare("yyyy-MM-dd HH:mm:ss", first, second);
    }

    /** getTimeCompareSize for "yyyy-MM-dd" dates. */
    public static int getDateCompareSize(String first, String second) {
        return compare("yyyy-MM-dd", first, second);
    }

    /** getTimeCompareSize for "yyyy-MM" months. */
    public static int getMonthCompareSize(String first, String second) {
        return compare("yyyy-MM", first, second);
    }

    /** "1" when date one is later than date two, "2" when it is earlier, "3" when equal ("yyyy-MM-dd"). */
    public static String isDateOneBigger(String one, String two) {
        // Maps compare's result onto this method's codes. Compare 1 (two earlier, so one later)
        // gives "1", 3 gives "2", 2 gives "3", and unparsable text (0) gives "0".
        int result = compare("yyyy-MM-dd", one, two);
        return result == 1 ? "1" : (result == 3 ? "2" : (result == 2 ? "3" : "0"));
    }

    /** Seconds from the first "yyyy-MM-dd HH:mm:ss" time to the second. */
    public static long dateDiff(String start, String end) {
        // Both times are parsed in the device zone; an end before the start gives a negative
        // count.
        try {
            SimpleDateFormat f = local("yyyy-MM-dd HH:mm:ss");
            return (f.parse(end).getTime() - f.parse(start).getTime()) / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Whole days from a "yyyy-MM-dd HH:mm:ss" time (GMT+08) until now. */
    public static long judgeDateDifference(String time) {
        try {
            // The time is read in GMT+08 and compared with the current instant. The division
            // truncates toward zero, so 36 hours ago gives 1 and a time 12 hours ahead gives 0.
            long then = format("yyyy-MM-dd HH:mm:ss", GMT8).parse(time).getTime();
            return (System.currentTimeMillis() - then) / (24L * 3600 * 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Days from the first "yyyyMMdd" date to the second. */
    public static double diffBetweenTwoDays(String start, String end) {
        try {
            // Both dates become midnight in GMT+08, which has no daylight shift, so whole dates
            // differ by whole days: "20240301" to "20240305" gives 4.0. Unparsable input gives 0,
            // the same as two equal dates.
            SimpleDateFormat f = format("yyyyMMdd", GMT8);
            return (f.parse(end).getTime() - f.parse(start).getTime()) / (24d * 3600 * 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Midnight of a "yyyy-MM-dd" date as epoch milliseconds. */
    public static long dateToStamp(String date) throws ParseException {
        // Unlike its neighbours, this one lets ParseException reach the caller; "2024-03-05" gives
        // midnight of that day at +8:00.
        return format("yyyy-MM-dd", GMT8).parse(date).getTime();
    }

    /** The date n days from today, "yyyy-MM-dd". */
    public static String getOldDate(int distanceDay) {
        // A negative count goes back: -1 is yesterday in GMT+08.
        Calendar c = Calendar.getInstance(GMT8);
        c.add(Calendar.DATE, distanceDay);
        return format("yyyy-MM-dd", GMT8).format(c.getTime());
    }

    /** The "yyyy-MM-dd" date that lies the given number of days (negative: back) from date. */
    public static String getNearlyDate(String date, int days) {
        try {
            // Calendar.add rolls over months and years: "2024-02-28" with 2 gives "2024-03-01",
            // since 2024 has a 29 February. Unparsable text comes back unchanged.
            SimpleDateFormat f = format("yyyy-MM-dd", GMT8);
            Calendar c = Calendar.getInstance(GMT8);
            c.setTime(f.parse(date));
            c.add(Calendar.DATE, days);
            return f.format(c.getTime());
        } catch (ParseException e) {
            return date;
        }
    }

    /** Every day from start to end (midnight stamps) as "yyyy-MM-dd weekday". */
    public static List<String> betweenDays(Context context, long start, long end) {
        // start and end are both included because the loop tests <=; start equal to end gives one
        // entry, start after end an empty list. Each day is formatted in GMT+08, and its weekday
        // name comes from getWeek.
        List<String> days = new ArrayList<>();
        SimpleDateFormat f = format("yyyy-MM-dd", GMT8);
        Calendar c = Calendar.getInstance(GMT8);
        c.setTimeInMillis(start);
        while (c.getTimeInMillis() <= end) {
            String day = f.format(c.getTime());
            days.add(day + " " + getWeek(day));
            c.add(Calendar.DATE, 1);
        }
        return days;
    }

    /**
     * Parses in the device zone and returns null for unreadable text, which getWeek and getWeekTwo
     * turn into "".
     */
    private static Calendar calendarOf(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(local("yyyy-MM-dd").parse(date));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    /** The weekday name of a "yyyy-MM-dd" date, e.g. "周一". */
    public static String getWeek(String date) {
        Calendar c = calendarOf(date);
        return c == null ? "" : WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static String weekdayNumber(Calendar c) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 gives Monday 1 through
        // Saturday 6 and Sunday 0, and the 0 is then moved to 7.
        int day = c.get(Calendar.DAY_OF_WEEK) - 1;
        return String.valueOf(day == 0 ? 7 : day);
    }

    /** The weekday of a "yyyy-MM-dd" date as the plans store it: "1" Monday to "7" Sunday. */
    public static String getWeekTwo(Context context, String date) {
        Calendar c = calendarOf(date);
        return c == null ? "" : weekdayNumber(c);
    }

    /** Today's weekday as the plans store it: "1" Monday to "7" Sunday. */
    public static String judgeTheDayOfTheWeek(Context context) {
        // Reads the weekday in GMT+08, so near midnight it can differ from the weekday of a device
        // clock in another zone.
        return weekdayNumber(Calendar.getInstance(GMT8));
    }

    /** Monday and Sunday of the week holding date, "yyyy-MM-dd,yyyy-MM-dd". */
    public static String getCurrentWeekDate(Date date) {
        // Works in the device zone. Weeks run Monday to Sunday whatever first day the locale sets,
        // because the offset is worked out here.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Sunday goes back 6 days; any other day moves by MONDAY minus its own value. Wednesday
        // 2024-03-06 (4) moves by 2 - 4 = -2 to Monday 2024-03-04, and adding 6 then gives Sunday
        // 2024-03-10.
        int offset = c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? -6 : Calendar.MONDAY - c.get(Calendar.DAY_OF_WEEK);
        c.add(Calendar.DATE, offset);
        SimpleDateFormat f = local("yyyy-MM-dd");
        String start = f.format(c.getTime());
        c.add(Calendar.DATE, 6);
        return start + "," + f.format(c.getTime());
    }

    /** The week before the one holding date, "start,end". */
    public static String getLastTimeInterval(Date date) {
        // Steps back seven days in milliseconds; getCurrentWeekDate then snaps the result to its
        // Monday-to-Sunday week.
        return getCurrentWeekDate(new Date(date.getTime() - 7L * 24 * 3600 * 1000));
    }

    /** The week after the one holding date, "start,end". */
    public static String getNextTimeInterval(Date date) {
        // Steps forward seven days, then snaps to that week the same way.
        return getCurrentWeekDate(new Date(date.getTime() + 7L * 24 * 3600 * 1000));
    }

    private static String monthFrom(Date date, int months) {
        // Moving to day 1 first makes the result depend on the month alone, so 1 January and 31
        // January give the same neighbours.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, months);
        return local("yyyy-MM").format(c.getTime());
    }

    /** The month before date's month, "yyyy-MM". */
    public static String getLastMonth(Date date) {
        return monthFrom(date, -1);
    }

    /** The month after date's month, "yyyy-MM". */
    public static String getNextMonth(Date date) {
        return monthFrom(date, 1);
    }

    /**
     * month is 1 to 12, and clear() drops the current time fields so only year and month count:
     * 2024 with 2 gives 29, 2023 with 2 gives 28.
     */
    public static int getDayOfMon(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getYear() {
        // The year in GMT+08: at 20:00 UTC on 31 December it is already the next year here.
        return Calendar.getInstance(GMT8).get(Calendar.YEAR);
    }

    /** The current month, 1 to 12. */
    public static int getMonth() {
        // Calendar.MONTH counts from 0, hence the +1.
        return Calendar.getInstance(GMT8).get(Calendar.MONTH) + 1;
    }

    /** The current month, "yyyy-MM". */
    public static String getSysYear() {
        return format("yyyy-MM", GMT8).format(new Date());
    }

    /** Every day of a "yyyy-MM" month as "yyyy-MM-dd". */
    public static List<String> getAllMonthDays(String month) {
        // "2024-02" gives 29 entries, from "2024-02-01" to "2024-02-29". Text without a "-" has no
        // parts[1] and throws.
        String[] parts = month.split("-");
        return getAllMonthDaysTwo(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
    }

    public static List<String> getAllMonthDaysTwo(int year, int month) {
        List<String> days = new ArrayList<>();
        int count = getDayOfMon(year, month);
        for (int day = 1; day <= count; day++) {
            // %04d and %02d zero-pad, so year 2024, month 3, day 5 gives "2024-03-05", the form
            // the date helpers parse.
            days.add(String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
        }
        return days;
    }

    /** The twelve months of a year, "yyyy-MM". */
    public static List<String> getTwelveMon(int year) {
        List<String> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            // Same zero-padding: 2024 gives "2024-01" to "2024-12".
            months.add(String.format(Locale.US, "%04d-%02d", year, month));
        }
        return months;
    }

    /** The seven days from a "yyyy-MM-dd" week start. */
    public static List<String> getWeekDays(String weekStart) throws ParseException {
        // weekStart need not be a Monday; the seven days simply follow it. Unreadable text throws
        // ParseException to the caller.
        SimpleDateFormat f = local("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(f.parse(weekStart));
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(f.format(c.getTime()));
            c.add(Calendar.DATE, 1);
        }
        return days;
    }

    /** A "yyyy-MM-dd" date as text, e.g. "2024年3月5日". */
    public static String getTextDate(Context context, String date) {
        // Splitting on "T" first lets a stored time such as "2024-03-05T10:00:00" work too.
        // Integer.parseInt drops the leading zeros of "03" and "05". The unit words come from the
        // text_year, text_month and text_date strings.
        String[] parts = date.split("T")[0].split("-");
        return parts[0] + context.getString(R.string.text_year) + Integer.parseInt(parts[1])
                + context.getString(R.string.text_month) + Integer.parseInt(parts[2])
                + context.getString(R.string.text_date);
    }

    /** Same text as getTextDate; the statistics screens cut the year off at index 5. */
    public static String organizeDateDisplay(Context context, String date) {
        return getTextDate(context, date);
    }

    /**
     * Days since the first done training, counting both ends: 1 for someone whose first
     * training is on the date of time.
     */
    public static long judgeTrainingDays(SQLiteDatabase database, String time) {
        String first = null;
        // Both tables are asked for their earliest done row. min() over no rows still returns one
        // row holding null, which the null check skips.
        for (String table : new String[]{"history", "hiithistory"}) {
            Cursor cursor = database.rawQuery("select min(createtime) from " + table + " where isdo=?", new String[]{"yes"});
            if (cursor.moveToNext() && cursor.getString(0) != null) {
                String value = cursor.getString(0);
                // Stored times compare correctly as text, so compareTo picks the earlier of the
                // two tables' minima.
                if (first == null || value.compareTo(first) < 0) {
                    first = value;
                }
            }
            cursor.close();
        }
        if (first == null) {
            return 1;
        }
        // Only the date parts are compared, as "yyyyMMdd". A first training on
        // "2024-03-01T18:00:00" and a time of "2024-03-05T08:00:00" give 4 days plus 1 = 5. A time
        // before the first training gives 0 or less, which Math.max raises to 1.
        return Math.max(1, Math.round(diffBetweenTwoDays(first.split("T")[0].replace("-", ""),
                time.split("T")[0].replace("-", ""))) + 1);
    }

    /**
     * The weekday numbers of a plan ("1-3-5") as text, e.g. "周一、周三、周五". "0" or empty
     * means no day.
     */
    public static String collateWeekData(Context context, String days) {
        // Indexes 0 to 6 match day numbers 1 (Monday) to 7 (Sunday).
        int[] names = {R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday,
                R.string.friday, R.string.saturday, R.string.sunday};
        StringBuilder text = new StringBuilder();
        if (days != null) {
            for (String day : days.split("-")) {
                // Only a single digit 1 to 7 counts; "0", "" and "8" are skipped. Order and
                // repeats are kept as given, so "3-1" names Wednesday before Monday, while
                // getDaysAWeek counts each day once.
                if (day.matches("[1-7]")) {
                    text.append(text.length() > 0 ? "、" : "").append(context.getString(names[Integer.parseInt(day) - 1]));
                }
            }
        }
        return text.toString();
    }

    /** How many weekdays a "1-3-5" list names, each once (a week's "1-5-1-4" is 3; 0 for null or "0"). */
    public static int getDaysAWeek(String days) {
        java.util.Set<String> named = new java.util.HashSet<>();
        if (days != null) {
            for (String day : days.split("-")) {
                if (day.matches("[1-7]")) {
                    named.add(day);
                }
            }
        }
        return named.size();
    }

    public static int getWeekPlanDays(Context context, String days) {
        return getDaysAWeek(days);
    }

    // ------------------------------------------------------------------ durations and numbers

    private static String clock(int seconds, boolean alwaysHours) {
        // h, m and s split the total: 3725 gives 1 h, 2 min, 5 s. %02d pads but does not cut, so
        // 100 hours print as "100:00:00".
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        // With alwaysHours false, the hour field appears only from 3600 seconds on: 125 gives
        // "02:05", 3725 gives "01:02:05".
        if (alwaysHours || h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Stopwatch text "HH:mm:ss". */
    public static String formatTimeToStr(int seconds) {
        return clock(seconds, true);
    }

    /** "mm:ss", or "HH:mm:ss" from an hour on. */
    public static String formatTimeToStrTwo(int seconds) {
        return clock(seconds, false);
    }

    /** Countdown text "mm:ss" (hours added from an hour on). */
    public static String formatTime(int seconds) {
        return clock(seconds, false);
    }

    /**
     * Same output as formatTimeToStr.
     */
    public static String changeInTimeToStr(int seconds) {
        return clock(seconds, true);
    }

    /**
     * changeInTimeToString, getTimeStrBySecond and getOrganizedTime all give formatTimeToStrTwo's
     * output.
     */
    public static String changeInTimeToString(int seconds) {
        return clock(seconds, false);
    }

    public static String getTimeStrBySecond(int seconds) {
        return clock(seconds, false);
    }

    public static String getOrganizedTime(int seconds) {
        return clock(seconds, false);
    }

    /** A training length in minutes, e.g. "45分钟" (at least 1 for a started minute). */
    public static String calculateDuration(Context context, int seconds) {
        // Adding 59 before dividing rounds up: 61 s gives 2, 60 s gives 1 and 0 s gives 0.
        int minutes = (seconds + 59) / 60;
        return minutes + context.getString(R.string.minute);
    }

    /** A pace in seconds as minutes and seconds, e.g. 330 gives 5'30". */
    public static String changeSecToSecMin(Context context, int seconds) {
        // %02d pads the seconds, so 65 gives 1'05".
        return String.format(Locale.US, "%d'%02d\"", seconds / 60, seconds % 60);
    }

    private static String decimals(double value, int places) {
        // Double.toString of NaN or an infinity is not a number BigDecimal accepts, so those print
        // as "0" here.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        // Going through Double.toString keeps the decimal text, so 0.25 stays 0.25 rather than its
        // binary value, and HALF_UP rounds it to 0.3. stripTrailingZeros can leave an exponent
        // (10.0 becomes 1E+1), which toPlainString prints as "10"; any zero prints as "0".
        BigDecimal d = new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).stripTrailingZeros();
        return d.signum() == 0 ? "0" : d.toPlainString();
    }

    /** At most one decimal, no trailing zero: 10.0 gives "10", 0.25 gives "0.3". */
    public static String formatDouble(double value) {
        return decimals(value, 1);
    }

    /** At most two decimals, no trailing zero: 68.0386 gives "68.04". */
    public static String formatDoubleTwo(double value) {
        return decimals(value, 2);
    }

    /** A weight as text without a trailing ".0": "20.0" gives "20", "20.5" stays. */
    public static String getFloatValue(String value) {
        // Only a final ".0" is cut: "20.50" and "20" come back unchanged, and null passes through.
        if (value != null && value.endsWith(".0")) {
            return value.substring(0, value.length() - 2);
        }
        return value;
    }

    /**
     * One-repetition maximum predicted from a set (Epley): weight × (1 + reps / 30); one
     * repetition is the weight itself.
     */
    public static float calculatingPredictions(float weight, int reps) {
        // reps of 0 or less also return the weight.
        if (reps <= 1) {
            return weight;
        }
        // reps / 30f divides in float: 100 kg for 10 reps gives 100 × (1 + 0.333) ≈ 133.3.
        return weight * (1 + reps / 30f);
    }

    /** A server rpe normalised to the text the app writes ("8" gives "8.0"); "0" when not a number. */
    public static String CalculationRpe(String rpe) {
        try {
            // Float.parseFloat followed by String.valueOf writes "7.50" as "7.5"; null or text
            // that is not a number gives "0".
            return String.valueOf(Float.parseFloat(rpe));
        } catch (NumberFormatException | NullPointerException e) {
            return "0";
        }
    }

    /** Kilocalories of an indoor aerobic session: 10 per minute at a moderate pace. */
    public static int getAerobicKilocalorie(Context context, int seconds) {
        // seconds / 6 equals 10 per 60 seconds, so 1800 s gives 300. Integer division drops the
        // rest, so anything under 6 s gives 0.
        return seconds / 6;
    }

    public static int getTotalTimeFromList(List<TimeRecord> records) {
        int total = 0;
        for (TimeRecord record : records) {
            total += record.getAllTime();
        }
        return total;
    }

    /** The summed weights of the records as text (formatDouble); unit "2" converts kg to lb. */
    public static String getTotalWeightFromList(String unit, List<WeightRecord> records) {
        double total = 0;
        for (WeightRecord record : records) {
            // A weight that is null or not a number adds nothing.
            try {
                total += Double.parseDouble(record.getTotalWeight());
            } catch (NumberFormatException | NullPointerException ignored) {
            }
        }
        // 2.20462262 lb per kg: a 100 kg total in unit "2" gives 220.462262, printed "220.5"; any
        // other unit keeps kilograms.
        return formatDouble("2".equals(unit) ? total * 2.20462262 : total);
    }

    public static boolean isOdd(int value) {
        // Tests != 0 rather than == 1 because Java's % keeps the sign: -3 % 2 is -1.
        return value % 2 != 0;
    }

    /** A mainland mobile number: 11 digits starting with 1 and 3 to 9. */
    public static boolean isMobile(String number) {
        // matches needs the whole text, so "+8613812345678" or a number with spaces fails; null is
        // false.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /** A phone number with its middle four digits hidden, "138****1234"; null when not 11 digits. */
    public static String MobileSubstring(String number) {
        // Only the length is checked, so any 11 characters get the mask.
        if (number == null || number.length() != 11) {
            return null;
        }
        return number.substring(0, 3) + "****" + number.substring(7);
    }

    /** True when the text holds an emoji (or another character outside the basic plane). */
    public static boolean noContainsEmoji(String text) {
        if (text == null) {
            return false;
        }
        // Works on UTF-16 units. A surrogate means a code point above U+FFFF, where most emoji
        // lie, and 0x2600 to 0x27BF covers the Miscellaneous Symbols and Dingbats blocks; null
        // gives false.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isJsonArray(String text) {
        try {
            // Text that is not a JSON array, such as "{}", makes the constructor throw and gives
            // false.
            new JSONArray(text);
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    /** How often each element occurs in the list. */
    public static Map<String, Integer> frequencyOfListElements(List<String> items) {
        // A HashMap, so the result has no order, and a null element is counted under the null key:
        // ["a","b","a"] gives a=2, b=1.
        Map<String, Integer> counts = new HashMap<>();
        for (String item : items) {
            Integer count = counts.get(item);
            counts.put(item, count == null ? 1 : count + 1);
        }
        return counts;
    }

    /** The entries ordered by value, highest first. */
    public static Map<String, Integer> sortMapByValue(Map<String, Integer> map) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(map.entrySet());
        // Collections.sort is stable, so equal counts keep the input map's iteration order;
        // comparing b with a puts the highest first.
        Collections.sort(entries, (a, b) -> b.getValue().compareTo(a.getValue()));
        // LinkedHashMap keeps the sorted order when the result is iterated.
        Map<String, Integer> sorted = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : entries) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted;
    }

    /** The star sign of a birthday. */
    public static String judgingConstellation(Context context, int month, int day) {
        // Thirteen entries: signs[12] is the same text as signs[0], so late December wraps to the
        // sign that starts the year.
        String[] signs = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
                "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        // firstDays[m - 1] is the day of month m on which the next sign starts.
        int[] firstDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) {
            return "";
        }
        // Before that day the month's first sign applies: January 19 gives signs[0], January 20
        // gives signs[1], and December 22 gives signs[12].
        return day < firstDays[month - 1] ? signs[month - 1] : signs[month];
    }

    public static String getVersion(Context context) {
        // A package name the manager cannot find gives "" rather than an exception.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The version name with its code, e.g. "2.3.1(231)". */
    @SuppressWarnings("deprecation")
    public static String getVersionAndCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is the int form that was deprecated in favour of a long code; the
            // annotation above silences that warning.
            return info.versionName + "(" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive sizes to the nearest pixel: 10 dp at
        // density 2.625 is 26.25 and gives 26, and 3 dp at density 1.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2pxFloat(Context context, float sp) {
        // COMPLEX_UNIT_SP scales with the user's font size setting as well as the density, and the
        // float result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** Shows a list row at its natural height or hides it with no height. */
    public static void setItemVisibility(boolean visible, View view) {
        // Height 0 plus GONE: with params present, the row also gives up its slot in a list.
        // Showing sets WRAP_CONTENT, whatever height the layout had before.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            view.setLayoutParams(params);
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibility(boolean visible, View view) {
        setItemVisibility(visible, view);
    }

    /** Puts an icon to the left of a button's text and sets the text. */
    public static void addButtonIcon(Context context, TextView button, int iconRes, int textRes) {
        // setCompoundDrawables draws the icon within its bounds, so they are set to the intrinsic
        // size first; left empty, the icon would not show.
        Drawable icon = context.getResources().getDrawable(iconRes, context.getTheme());
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        button.setCompoundDrawables(icon, null, null, null);
        button.setCompoundDrawablePadding(dip2px(context, 4));
        button.setText(textRes);
    }

    /** addButtonIcon with the text in the accent colour. */
    public static void addBlueButtonIcon(Context context, TextView button, int iconRes, int textRes) {
        addButtonIcon(context, button, iconRes, textRes);
        // The colour is applied after addButtonIcon, so it overrides any colour that call leaves.
        button.setTextColor(context.getResources().getColor(R.color.colorAccent, context.getTheme()));
    }

    /** The muscle ids of the chosen secondary muscles, joined with "&" ("" for none). */
    public static String listToSecMuscleIdStr(List<MuscleItem> muscles) {
        List<String> ids = new ArrayList<>();
        if (muscles != null) {
            for (MuscleItem muscle : muscles) {
                // An item without a muscle id falls back to its own id; a null list gives "".
                ids.add(muscle.getMuscleId() != null ? muscle.getMuscleId() : muscle.getId());
            }
        }
        return idsToSecMuscleIdStr(ids);
    }

    public static String idsToSecMuscleIdStr(List<String> ids) {
        // String.join puts "&" between entries only: ["a","b"] gives "a&b", and an empty list
        // gives "".
        return ids == null ? "" : String.join("&", ids);
    }

    public static String organizeSecMuscleGroupId(List<String> ids) {
        return idsToSecMuscleIdStr(ids);
    }

    // ------------------------------------------------------------------ local lookups

    /** The first column of the last row the query returns, or null (also for a null argument). */
    private static String one(SQLiteDatabase database, String sql, String... args) {
        // Android's SQLite binding rejects null arguments with an exception, so any null returns
        // null here before a query is made.
        if (Arrays.asList(args).contains(null)) {
            return null;
        }
        String value = null;
        Cursor cursor = database.rawQuery(sql, args);
        // The loop keeps the last row, so with several matches the last one wins; no row gives
        // null.
        while (cursor.moveToNext()) {
            value = cursor.getString(0);
        }
        cursor.close();
        return value;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Empty parts are dropped: "a&&b&" gives [a, b] and null gives an empty list. The result is a
     * mutable ArrayList, which addToWeek and removeFromWeek change in place.
     */
    private static List<String> split(String ids) {
        List<String> list = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split("&")) {
                if (id.length() > 0) {
                    list.add(id);
                }
            }
        }
        return list;
    }

    public static String getActionName(SQLiteDatabase database, String actionId) {
        return one(database, "select name from sportarray where onlyoneid=?", actionId);
    }

    public static String getActionBodyPart(SQLiteDatabase database, String actionId) {
        return one(database, "select bodypart from sportarray where onlyoneid=?", actionId);
    }

    /** The weight step an action adds on progress ("0" when unset). */
    public static String getActionIncrease(SQLiteDatabase database, String actionId) {
        // A missing action and a null column both give "0"; getActionDecrease does the same.
        String value = one(database, "select increase from sportarray where onlyoneid=?", actionId);
        return value == null ? "0" : value;
    }

    public static String getActionDecrease(SQLiteDatabase database, String actionId) {
        String value = one(database, "select decrease from sportarray where onlyoneid=?", actionId);
        return value == null ? "0" : value;
    }

    /**
     * The main muscle id of an action: its mainmuscle column, or else the first of its muscles
     * (the seeded actions only list muscles). "" when there is none.
     */
    public static String getActionMainMuscleId(SQLiteDatabase database, String actionId) {
        String main = "";
        Cursor cursor = database.rawQuery("select mainmuscle,muscles from sportarray where onlyoneid=?", new String[]{actionId});
        while (cursor.moveToNext()) {
            main = cursor.getString(0);
            // A null, empty or literal "null" main muscle falls back to the first id in muscles.
            if (main == null || main.length() == 0 || main.equals("null")) {
                List<String> muscles = split(cursor.getString(1));
                // With no muscles either, the answer is ""; an unknown action also gives "".
                main = muscles.isEmpty() ? "" : muscles.get(0);
            }
        }
        cursor.close();
        return main;
    }

    public static String getMuscleName(SQLiteDatabase database, String muscleId) {
        return one(database, "select name from muscle where onlyoneid=?", muscleId);
    }

    public static String getActionMuscleName(SQLiteDatabase database, String muscleId) {
        return getMuscleName(database, muscleId);
    }

    public static String getSingleMuscleStr(SQLiteDatabase database, String muscleId) {
        // Unknown ids give "" instead of null.
        return nonNull(getMuscleName(database, muscleId));
    }

    public static String getMuscleId(SQLiteDatabase database, String muscleName) {
        // The lookup goes by exact name, and the last matching row's id is returned.
        return one(database, "select onlyoneid from muscle where name=?", muscleName);
    }

    /** The names of "&"-joined muscle ids, in order; unknown ids are left out. */
    public static List<String> getMuscleNameList(SQLiteDatabase database, String muscleIds) {
        List<String> names = new ArrayList<>();
        for (String id : split(muscleIds)) {
            String name = getMuscleName(database, id);
            if (name != null) {
                names.add(name);
            }
        }
        return names;
    }

    /** The muscles of "&"-joined ids as items (path and id = the muscle id). */
    public static List<MuscleItem> getMuscleNameListSec(SQLiteDatabase database, String muscleIds) {
        List<MuscleItem> items = new ArrayList<>();
        for (String id : split(muscleIds)) {
            // One query per id; only the first row counts, and ids with no muscle row are left
            // out.
            Cursor cursor = database.rawQuery("select name,category from muscle where onlyoneid=?", new String[]{id});
            if (cursor.moveToNext()) {
                MuscleItem item = new MuscleItem();
                item.setId(id);
                item.setMuscleId(id);
                item.setMuscleId(id);
                item.setName(cursor.getString(0));
                item.setCategory(cursor.getString(1));
                items.add(item);
            }
            cursor.close();
        }
        return items;
    }

    /** The names of "&"-joined muscle ids joined with "、". */
    public static String getSecMuscleName(SQLiteDatabase database, String muscleIds) {
        // An empty list joins to "".
        return String.join("、", getMuscleNameList(database, muscleIds));
    }

    public static String getInstrumentName(SQLiteDatabase database, String deviceId) {
        return one(database, "select name from device where onlyoneid=?", deviceId);
    }

    public static String getInstrument(SQLiteDatabase database, String deviceId) {
        return nonNull(getInstrumentName(database, deviceId));
    }

    public static String getDeviceName(SQLiteDatabase database, String deviceId) {
        return getInstrumentName(database, deviceId);
    }

    /** The class (category) of a device id. */
    public static String getInstrumentType(SQLiteDatabase database, String deviceId) {
        return one(database, "select category from device where onlyoneid=?", deviceId);
    }

    /** The class (category) of a device name. */
    public static String getDeviceType(SQLiteDatabase database, String deviceName) {
        return one(database, "select category from device where name=?", deviceName);
    }

    /** A device class as the library filter counts it: 0, 1 or 2; -1 for an unknown class. */
    public static int getDeviceInt(Context context, String category) {
        // category is compared with the text of each resource in the current language; the index
        // order here is the one the filter counts.
        int[] classes = {R.string.script_by_person, R.string.buy_add_works, R.string.herein_villa_paradise};
        for (int i = 0; i < classes.length; i++) {
            if (context.getString(classes[i]).equals(category)) {
                return i;
            }
        }
        return -1;
    }

    public static String getHistoryCreateTime(SQLiteDatabase database, String historyId) {
        return one(database, "select createtime from history where onlyoneid=?", historyId);
    }

    public static String getHistoryChangeTime(SQLiteDatabase database, String historyId) {
        return one(database, "select changetime from history where onlyoneid=?", historyId);
    }

    public static String getTrainPlanCreateTime(SQLiteDatabase database, String planId) {
        return one(database, "select createtime from trainprogram where onlyoneid=?", planId);
    }

    public static String getTrainPlanChangeTime(SQLiteDatabase database, String planId) {
        return one(database, "select changetime from trainprogram where onlyoneid=?", planId);
    }

    /** The set (sportgroup) id of an aerobic history, whose one item has one set. */
    public static String getAerobicHisGroupId(SQLiteDatabase database, String historyId) {
        // Only the first sport item is used, and one() keeps the last matching row, so with
        // several sets the last one's id comes back.
        List<String> items = split(one(database, "select sportsitems from history where onlyoneid=?", historyId));
        return items.isEmpty() ? null : one(database, "select onlyoneid from sportgroup where sportitem=?", items.get(0));
    }

    public static String getAerobicHisDistance(SQLiteDatabase database, String historyId) {
        String groupId = getAerobicHisGroupId(database, historyId);
        // null when the history, its item or its set is missing.
        return groupId == null ? null : one(database, "select distance from sportgroup where onlyoneid=?", groupId);
    }

    /**
     * An aerobic history for its page: HisHeartraet, HisKcal, HisDistance, SpeedSet,
     * AerobicActionName and GroupId.
     */
    public static Map<String, String> getAerobicHisData(SQLiteDatabase database, String historyId) {
        Map<String, String> data = new HashMap<>();
        // Null columns become "0"; a missing history leaves these two keys out.
        Cursor cursor = database.rawQuery("select heartrate,kilocalorie,sportsitems from history where onlyoneid=?", new String[]{historyId});
        String items = null;
        if (cursor.moveToNext()) {
            data.put("HisHeartraet", cursor.getString(0) == null ? "0" : cursor.getString(0));
            data.put("HisKcal", cursor.getString(1) == null ? "0" : cursor.getString(1));
            items = cursor.getString(2);
        }
        cursor.close();
        List<String> itemIds = split(items);
        if (!itemIds.isEmpty()) {
            // AerobicActionName is null when the item or its action is missing; a HashMap accepts
            // the null value.
            data.put("AerobicActionName", getActionName(database,
                    one(database, "select sportid from sportitem where onlyoneid=?", itemIds.get(0))));
            // Only the first set row of the first item fills GroupId, HisDistance and SpeedSet.
            cursor = database.rawQuery("select onlyoneid,distance,speedset from sportgroup where sportitem=?", new String[]{itemIds.get(0)});
            if (cursor.moveToNext()) {
                data.put("GroupId", cursor.getString(0));
                data.put("HisDistance", cursor.getString(1) == null ? "0" : cursor.getString(1));
                data.put("SpeedSet", cursor.getString(2) == null ? "0" : cursor.getString(2));
            }
            cursor.close();
        }
        return data;
    }

    /** The planned time (seconds) of an aerobic plan: the sport time of its sets. */
    public static int getAerobicTrainSportTime(Context context, String planId) {
        // Opens the readable database through SQLiteHelper itself rather than taking one from the
        // caller.
        SQLiteDatabase database = SQLiteHelper.getInstance(context).getReadableDatabase();
        int total = 0;
        // Every set of every item counts; an unknown or null plan id gives 0.
        for (String item : split(one(database, "select sportitemid from trainprogram where onlyoneid=?", planId))) {
            Cursor cursor = database.rawQuery("select sporttime from sportgroup where sportitem=?", new String[]{item});
            while (cursor.moveToNext()) {
                total += cursor.getInt(0);
            }
            cursor.close();
        }
        return total;
    }

    /** The planned lifting volume of a plan (weight × reps over its sets), as text. */
    public static String getTrainPlanWeight(SQLiteDatabase database, List<Project> plans) {
        double total = 0;
        for (Project plan : plans) {
            if (plan.getLayers() != null) {
                for (Project.Brush set : plan.getLayers()) {
                    // The second weight counts only for a unilateral plan: 40 kg and 40 kg for 10
                    // reps gives 800, while the same set on a two-sided plan gives 400.
                    total += (set.getWeight() + (plan.isUnilateral() ? set.getSecondWeight() : 0)) * set.getReps();
                }
            }
        }
        return formatDouble(total);
    }

    /** getTrainPlanWeight over every plan of a week or folder. */
    public static String getWeekTrainPlanWeight(List<Notebook> programs) {
        double total = 0;
        for (Notebook program : programs) {
            if (program.getTrainItems() != null) {
                for (Notebook.Page item : program.getTrainItems()) {
                    if (item.getPoints() != null) {
                        for (Notebook.Page.StrokePoint set : item.getPoints()) {
                            // Here the second weight is added for every set, with no unilateral
                            // test.
                            total += (set.getWeight() + set.getSecondWeight()) * set.getReps();
                        }
                    }
                }
            }
        }
        return formatDouble(total);
    }

    // ------------------------------------------------------------------ JSON for the remote database

    private static String encode(String text) {
        // URLEncoder writes spaces as "+". A literal "+" is already encoded as "%2B", so every "+"
        // left is a space and becomes "%20": "Leg day" gives "Leg%20day". null encodes as "".
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private static String decode(String text) {
        try {
            // A broken escape such as "100%" throws IllegalArgumentException, and the text comes
            // back unchanged; null decodes as "".
            return URLDecoder.decode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /** A stored flag ("1"/"true"/"yes") as the remote "yes"/"no". */
    private static String yesNo(String flag) {
        // Anything else, null, "0", "no" and "false" included, gives "no".
        return flag != null && (flag.equals("1") || flag.equals("true") || flag.equals("yes")) ? "yes" : "no";
    }

    /**
     * Both callers select the columns in the same order (onlyoneid, name, category, canhide,
     * changetime, createtime, then the shown flag), so positions 0 to 6 line up.
     */
    private static JSONObject labelJson(Cursor c) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("onlyOneId", c.getString(0));
        o.put("name", encode(c.getString(1)));
        o.put("category", nonNull(c.getString(2)));
        o.put("canhide", yesNo(c.getString(3)));
        o.put("changeTime", nonNull(c.getString(4)));
        o.put("createTime", nonNull(c.getString(5)));
        o.put("showorhide", yesNo(c.getString(6)));
        return o;
    }

    private static JSONObject deviceJson(SQLiteDatabase database, String deviceId) throws JSONException {
        // nonNull turns a null id into "", which matches no row and yields an empty object instead
        // of a binding error.
        Cursor c = database.rawQuery("select onlyoneid,name,category,canhide,changetime,createtime,showorhide from device where onlyoneid=?", new String[]{nonNull(deviceId)});
        JSONObject o = c.moveToNext() ? labelJson(c) : new JSONObject();
        c.close();
        return o;
    }

    private static JSONObject muscleJson(SQLiteDatabase database, String muscleId) throws JSONException {
        // The muscle table names its shown column showorhiden; labelJson still writes it under
        // "showorhide".
        Cursor c = database.rawQuery("select onlyoneid,name,category,canhide,changetime,createtime,showorhiden from muscle where onlyoneid=?", new String[]{nonNull(muscleId)});
        JSONObject o = c.moveToNext() ? labelJson(c) : new JSONObject();
        c.close();
        return o;
    }

    private static JSONArray musclesJson(SQLiteDatabase database, String muscleIds) throws JSONException {
        JSONArray array = new JSONArray();
        for (String id : split(muscleIds)) {
            JSONObject o = muscleJson(database, id);
            // Ids with no muscle row give an empty object and are left out.
            if (o.length() > 0) {
                array.put(o);
            }
        }
        return array;
    }

    /** The device of an action as the remote sport row stores it ("{}" for none). */
    public static String changeInstrumentDateToJson(SQLiteDatabase database, String deviceId) {
        try {
            return deviceJson(database, deviceId).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * The secondary muscles of an action as {"":[…]}; the callers cut the array out. "[]" when no
     * muscle is known.
     */
    public static String changeMuscleDateToJson(SQLiteDatabase database, String muscleIds) {
        try {
            JSONArray array = musclesJson(database, muscleIds);
            if (array.length() == 0) {
                return "[]";
            }
            // Putting the array under the empty key gives text like {"":[…]}, a different shape
            // from the "[]" returned when nothing is found.
            return new JSONObject().put("", array).toString();
        } catch (JSONException e) {
            return "[]";
        }
    }

    public static String changeMianMuscleDateToJson(SQLiteDatabase database, String muscleId) {
        try {
            // An unknown or null id gives "{}".
            return muscleJson(database, muscleId).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** An action's notes: [{onlyOneId, text (encoded), createTime}]. */
    public static String changeUnderstandingInfotoJson(SQLiteDatabase database, String sportId) {
        JSONArray array = new JSONArray();
        // Notes come ordered by createtime as text, which is time order for stored times.
        Cursor c = database.rawQuery("select onlyoneid,text,createtime from actionunderstanding where sportid=? order by createtime", new String[]{sportId});
        try {
            while (c.moveToNext()) {
                // A JSONException ends the loop, leaving the notes read so far in the array; the
                // cursor is closed either way.
                array.put(new JSONObject().put("onlyOneId", c.getString(0)).put("text", encode(c.getString(1)))
                        .put("createTime", c.getString(2)));
            }
        } catch (JSONException ignored) {
        } finally {
            c.close();
        }
        return array.toString();
    }

    /** HIIT items of "&"-joined ids: [{onlyOneId, time, highOrLow, changeTime, createTime, name}]. */
    public static String changeHiitItemInfoToJson(SQLiteDatabase database, String itemIds) {
        JSONArray array = new JSONArray();
        try {
            // Ids keep their order, and ids with no item row are skipped.
            for (String id : split(itemIds)) {
                Cursor c = database.rawQuery("select time,highorlow,changetime,createtime,name from hiititem where onlyoneid=?", new String[]{id});
                if (c.moveToNext()) {
                    array.put(new JSONObject().put("onlyOneId", id).put("time", nonNull(c.getString(0)))
                            .put("highOrLow", nonNull(c.getString(1))).put("changeTime", nonNull(c.getString(2)))
                            .put("createTime", nonNull(c.getString(3))).put("name", encode(c.getString(4))));
                }
                c.close();
            }
        } catch (JSONException ignored) {
        }
        return array.toString();
    }

    private static JSONObject sportInfoJson(SQLiteDatabase database, String sportId) throws JSONException {
        JSONObject o = new JSONObject();
        // Column positions 0 to 25 feed the keys below in this order; adding a column means
        // shifting every later index.
        Cursor c = database.rawQuery("select name,video,image1,image2,image3,ishide,remark,upload,muscles,addtime1,addtime2,addtime3,"
                + "bodypart,bodyimage,onlyoneid,changetime,createtime,instrument,showorhide,titleimage,understand,initialdata,"
                + "recordmethod,decrease,increase,mainmuscle from sportarray where onlyoneid=?", new String[]{sportId});
        if (c.moveToNext()) {
            o.put("name", encode(c.getString(0)));
            o.put("video", nonNull(c.getString(1)));
            // image1 to image3 and isHide are flags, so they go through yesNo.
            o.put("image1", yesNo(c.getString(2)));
            o.put("image2", yesNo(c.getString(3)));
            o.put("image3", yesNo(c.getString(4)));
            o.put("isHide", yesNo(c.getString(5)));
            o.put("remark", encode(c.getString(6)));
            o.put("upload", nonNull(c.getString(7)));
            o.put("muscles", musclesJson(database, c.getString(8)));
            o.put("addTime1", nonNull(c.getString(9)));
            o.put("addTime2", nonNull(c.getString(10)));
            o.put("addTime3", nonNull(c.getString(11)));
            o.put("bodyPart", nonNull(c.getString(12)));
            o.put("bodyImage", nonNull(c.getString(13)));
            o.put("onlyOneId", c.getString(14));
            o.put("changeTime", nonNull(c.getString(15)));
            o.put("createTime", nonNull(c.getString(16)));
            o.put("instrument", deviceJson(database, c.getString(17)));
            o.put("showorhide", nonNull(c.getString(18)));
            o.put("titleImage", nonNull(c.getString(19)));
            o.put("understand", encode(c.getString(20)));
            o.put("initialData", nonNull(c.getString(21)));
            // sportImages is always an empty array.
            o.put("sportImages", new JSONArray());
            o.put("recordMethod", nonNull(c.getString(22)));
            o.put("decrease", c.getString(23) == null ? "0" : c.getString(23));
            o.put("increase", c.getString(24) == null ? "0" : c.getString(24));
            o.put("mainMuscle", muscleJson(database, c.getString(25)));
            // understandings is put as a String, so the notes array appears quoted in the output
            // text, unlike muscles, which nests a JSONArray.
            o.put("understandings", changeUnderstandingInfotoJson(database, sportId));
        }
        c.close();
        return o;
    }

    /** Sport items with their sets and action as the remote plan and history rows store them. */
    private static JSONArray sportItemsJson(SQLiteDatabase database, List<String> itemIds) throws JSONException {
        JSONArray items = new JSONArray();
        for (String itemId : itemIds) {
            // Position 3 (sportid) is read further down for sportInfo.
            Cursor c = database.rawQuery("select danwei,resttime,ishistory,sportid,createtime,autoresttime,haveleftandright from sportitem where onlyoneid=?", new String[]{itemId});
            if (c.moveToNext()) {
                JSONObject item = new JSONObject();
                item.put("onlyOneId", itemId);
                item.put("danwei", nonNull(c.getString(0)));
                item.put("restTime", c.getString(1) == null ? "0" : c.getString(1));
                item.put("isHistory", yesNo(c.getString(2)));
                item.put("createTime", nonNull(c.getString(4)));
                item.put("autoRestTime", yesNo(c.getString(5)));
                item.put("haveLeftAndRight", yesNo(c.getString(6)));
                JSONArray groups = new JSONArray();
                Cursor g = database.rawQuery("select onlyoneid,isdo,number,weight,distance,resttime,heartrate,sporttime,createtime,"
                        + "weightright,rpe,status,speedset from sportgroup where sportitem=? order by createtime", new String[]{itemId});
                while (g.moveToNext()) {
                    JSONObject group = new JSONObject();
                    group.put("onlyOneId", g.getString(0));
                    group.put("isDo", yesNo(g.getString(1)));
                    // keys[k] takes column 2 + k (number, weight, distance, resttime, heartrate
                    // and sporttime), each "0" when null.
                    String[] keys = {"number", "weight", "distance", "restTime", "heartrate", "sportTime"};
                    for (int k = 0; k < keys.length; k++) {
                        group.put(keys[k], g.getString(2 + k) == null ? "0" : g.getString(2 + k));
                    }
                    group.put("createTime", nonNull(g.getString(8)));
                    group.put("weightright", g.getString(9) == null ? "0" : g.getString(9));
                    group.put("rpe", g.getString(10) == null ? "0" : g.getString(10));
                    // getInt reads a null status as 0.
                    group.put("status", g.getInt(11));
                    group.put("speedSet", g.getString(12) == null ? "0" : g.getString(12));
                    groups.put(group);
                }
                g.close();
                item.put("groups", groups);
                // sportInfo is an empty object when the action row is missing.
                item.put("sportInfo", sportInfoJson(database, c.getString(3)));
                items.put(item);
            }
            c.close();
        }
        return items;
    }

    /**
     * A JSONException gives "[]".
     */
    private static String itemsJson(SQLiteDatabase database, String ids) {
        try {
            return sportItemsJson(database, split(ids)).toString();
        } catch (JSONException e) {
            return "[]";
        }
    }

    /** The sport items of a training plan (trainprogram) as JSON. */
    public static String changeProgramDataToJson(SQLiteDatabase database, String planId) {
        // A null plan id or a missing row gives "[]".
        return itemsJson(database, one(database, "select sportitemid from trainprogram where onlyoneid=?", planId));
    }

    /** The sport items of a strength or aerobic history as JSON. */
    public static String changeHistoryDataToJson(SQLiteDatabase database, String historyId) {
        return itemsJson(database, one(database, "select sportsitems from history where onlyoneid=?", historyId));
    }

    private static JSONObject programJson(SQLiteDatabase database, String table, String id) throws JSONException {
        // table is only ever "hiit" or "trainprogram" from the two callers below; it picks both
        // the table and the extra columns.
        boolean hiit = table.equals("hiit");
        Cursor c = database.rawQuery("select name,type,image,xingqi,remark,upload,changetime,createtime,showorhide,"
                + (hiit ? "round,alltime,hiititemid" : "sportitemid") + " from " + table + " where onlyoneid=?", new String[]{id});
        JSONObject o = new JSONObject();
        if (c.moveToNext()) {
            o.put("onlyOneId", id);
            o.put("name", encode(c.getString(0)));
            o.put("type", c.getString(1) == null ? "0" : c.getString(1));
            o.put("image", nonNull(c.getString(2)));
            // The key is spelled "xinqi", and importWeek reads the same spelling back.
            o.put("xinqi", c.getString(3) == null ? "0" : c.getString(3));
            o.put("remark", encode(c.getString(4)));
            o.put("upload", nonNull(c.getString(5)));
            o.put("changeTime", nonNull(c.getString(6)));
            o.put("createTime", nonNull(c.getString(7)));
            o.put("showorhide", nonNull(c.getString(8)));
            if (hiit) {
                o.put("round", c.getString(9) == null ? "1" : c.getString(9));
                o.put("allTime", c.getString(10) == null ? "0" : c.getString(10));
                // changeHiitItemInfoToJson returns text, so it is parsed back into a JSONArray to
                // nest as an array.
                o.put("hiititems", new JSONArray(changeHiitItemInfoToJson(database, c.getString(11))));
            } else {
                o.put("sportsItems", sportItemsJson(database, split(c.getString(9))));
            }
        }
        c.close();
        return o;
    }

    private static String programsJson(SQLiteDatabase database, String table, String[] ids, int count) {
        JSONArray array = new JSONArray();
        try {
            // count caps how many ids are used, and ids.length guards a count larger than the
            // array; missing plans are skipped.
            for (int i = 0; i < count && i < ids.length; i++) {
                JSONObject o = programJson(database, table, ids[i]);
                if (o.length() > 0) {
                    array.put(o);
                }
            }
        } catch (JSONException ignored) {
        }
        return array.toString();
    }

    /** The HIIT plans of a week as the remote week row stores them. */
    public static String changeHiitToJson(SQLiteDatabase database, String[] hiitIds, int count) {
        return programsJson(database, "hiit", hiitIds, count);
    }

    /** The training plans of a week as the remote week row stores them. */
    public static String changeTrainToJson(SQLiteDatabase database, String[] trainIds, int count) {
        return programsJson(database, "trainprogram", trainIds, count);
    }

    // ------------------------------------------------------------------ files and images

    /** Puts a ".nomedia" file in a folder of the app's media so the gallery leaves it out. */
    public static void addIgnore(String dir) {
        File folder = new File(dir);
        // mkdirs creates any missing parents; if the folder still is not a directory, no marker is
        // written.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File ignore = new File(folder, ".nomedia");
        try {
            if (folder.isDirectory() && !ignore.exists()) {
                ignore.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean fileIsExists(String path) {
        try {
            // A null path gives false.
            return path != null && new File(path).exists();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file, so only folders recurse. Children go first
        // because File.delete fails on a folder that still has entries.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    public static void deleteDirWihtFile(File file) {
        deleteFile(file);
    }

    public static void deleteFileFile(File file) {
        deleteFile(file);
    }

    /** Writes bytes to dir/name under the app's external files folder (dir like "/OneMore/SportVideo/"). */
    public static void createFileWithByte(byte[] bytes, String dir, String name, Context context) {
        // dir is added to the folder path as text, so it needs a leading "/". FileOutputStream
        // replaces an existing file of the same name.
        File folder = new File(context.getExternalFilesDir("") + dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Size of a file or folder: sizeType 1 bytes, 2 KB, 3 MB, 4 GB. */
    public static double getFileOrFilesSize(String path, int sizeType) {
        // A missing path counts as 0 bytes.
        long size = sizeOf(new File(path));
        double unit = sizeType == 2 ? 1024d : sizeType == 3 ? 1024d * 1024 : sizeType == 4 ? 1024d * 1024 * 1024 : 1d;
        // Rounded through formatDoubleTwo and parsed back: 1536 bytes with sizeType 2 gives 1.5.
        return Double.parseDouble(formatDoubleTwo(size / unit));
    }

    private static long sizeOf(File file) {
        // listFiles is null for a file or a missing path, so those report File.length, which is 0
        // for the missing one.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options options) {
        if (bytes == null) {
            return null;
        }
        // Null options use the three-argument decode; null bytes give null.
        return options == null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length)
                : BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /** A thumbnail (at most about 400 px a side) of an encoded image. */
    public static Bitmap getBitmapByBytes(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the dimensions into options; the second decodes the pixels at
        // the chosen sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = sampleSize(options, 400, 400);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * Doubles the sample size while both halved sides still reach the target. 4000 × 3000 with 400
     * × 400 stops at 4 (1000 × 750), since 8 would give a height of 375.
     */
    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int size = 1;
        while (options.outWidth / (size * 2) >= width && options.outHeight / (size * 2) >= height) {
            size *= 2;
        }
        return size;
    }

    /** An image file decoded at a size near width × height. */
    public static Bitmap revitionImageSize(String path, int width, int height) throws IOException {
        // Unlike getBitmapByBytes, a missing file raises IOException.
        if (!new File(path).exists()) {
            throw new IOException("no image at " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The bitmap turned upright by the EXIF orientation of the file it came from. */
    public static Bitmap rotateBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            // An unreadable file leaves the angle at 0, and the bitmap comes back as it is.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations turn the image; mirrored orientations count as 0.
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter true smooths the rotated pixels; the original bitmap is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        // Parent folders are created first so the stream can open.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100; the result is compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void saveBitmap(Bitmap bitmap, Context context, String dir, String name) {
        writeJpeg(bitmap, new File(dir, name));
    }

    public static void saveBitmapToLocal(Bitmap bitmap, String path) {
        writeJpeg(bitmap, new File(path));
    }

    /** Stores the avatar where the screens read it: OneMore/&lt;head image name&gt;.jpeg. */
    public static void saveHeadImage(Bitmap bitmap, Context context) {
        // An empty or missing head image name writes nothing.
        String name = UserPreferences.getHeadImage();
        if (name != null && name.length() > 0) {
            writeJpeg(bitmap, new File(context.getExternalFilesDir("") + "/OneMore/" + name + ".jpeg"));
        }
    }

    /** Saves a poster into the gallery's Pictures/OneMore folder; true when written. */
    public static boolean saveAerobicBitmap(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return false;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // RELATIVE_PATH exists from Android 10 (Q) on; older versions get only the name and
            // type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(android.provider.MediaStore.Images.Media.RELATIVE_PATH, "Pictures/OneMore");
            }
            android.net.Uri uri = context.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A failed insert gives false before any stream is opened.
            if (uri == null) {
                return false;
            }
            try (java.io.OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                // openOutputStream can return null, which counts as failure.
                return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** What a view shows, drawn into a bitmap; null for a view not yet laid out. */
    public static Bitmap viewToBitmap(View view) {
        // A view that has not been measured has zero size, which createBitmap would reject.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 × 1920 view needs about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** An image fetched over HTTP(S); null when it can't be had. Call off the main thread. */
    public static Bitmap getURLimage(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 6 s to connect and 10 s between reads; running past either raises an IOException,
            // which gives null.
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(10000);
            // Any status but 200 gives null; decodeStream also returns null for data that is not
            // an image.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                // disconnect runs on every path, including the early returns.
                connection.disconnect();
            }
        }
    }

    /** A QR code of content, in the two colours; null when it can't be encoded. */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String characterSet,
                                            String errorCorrection, String margin, int colorBlack, int colorWhite) {
        // Empty content or a non-positive size returns null before encoding.
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Only non-null settings become hints; absent ones leave ZXing's defaults.
        if (characterSet != null) {
            hints.put(EncodeHintType.CHARACTER_SET, characterSet);
        }
        if (errorCorrection != null) {
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        }
        if (margin != null) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major: pixel (x, y) goes to y × width + x, so a 400 × 400 code fills
                    // 160,000 ints.
                    pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Resets the tint of the gender's muscle drawables, which the body pictures colour in. */
    public static void rejuvenateBodySVGimage(Context activity, String gender) {
        int[] man = {R.drawable.ic_de_man_adductor_thigh, R.drawable.ic_de_man_anterior_deltoid, R.drawable.ic_de_man_biceps,
                R.drawable.ic_de_man_biceps_femoris, R.drawable.ic_de_man_calf_muscles, R.drawable.ic_de_man_erector_spinae,
                R.drawable.ic_de_man_external_oblique_muscle, R.drawable.ic_de_man_forearm, R.drawable.ic_de_man_gluteus_maximus,
                R.drawable.ic_de_man_latissimus_dorsi, R.drawable.ic_de_man_pectoralis_major, R.drawable.ic_de_man_posterior_deltoid,
                R.drawable.ic_de_man_quadriceps, R.drawable.ic_de_man_rectus_abdominis, R.drawable.ic_de_man_tensor_hamstring,
                R.drawable.ic_de_man_trapezius, R.drawable.ic_de_man_triceps};
        int[] woman = {R.drawable.ic_de_woman_adductor_thigh, R.drawable.ic_de_woman_anterior_deltoid, R.drawable.ic_de_woman_biceps,
                R.drawable.ic_de_woman_biceps_femoris, R.drawable.ic_de_woman_calf_muscles, R.drawable.ic_de_woman_erector_spinae,
                R.drawable.ic_de_woman_external_oblique_muscle, R.drawable.ic_de_woman_forearm, R.drawable.ic_de_woman_gluteus_maximus,
                R.drawable.ic_de_woman_latissimus_dorsi, R.drawable.ic_de_woman_pectoralis_major, R.drawable.ic_de_woman_posterior_deltoid,
                R.drawable.ic_de_woman_quadriceps, R.drawable.ic_de_woman_rectus_abdominis, R.drawable.ic_de_woman_tensor_hamstring,
                R.drawable.ic_de_woman_trapezius, R.drawable.ic_de_woman_triceps};
        // The same resource string as the body screens: it selects the woman set.
        boolean isWoman = gender != null && gender.equals(activity.getString(R.string.Women));
        // Any other gender text, null included, takes the man set; both arrays list the same 17
        // muscles in the same order.
        for (int id : isWoman ? woman : man) {
            // A resource that does not inflate as a vector gives null and is skipped.
            VectorDrawableCompat drawable = VectorDrawableCompat.create(activity.getResources(), id, activity.getTheme());
            if (drawable != null) {
                drawable.setTintList(null);
            }
        }
    }

    // ------------------------------------------------------------------ OSS media

    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            // A missing bundle or key gives "".
            String value = data == null ? null : data.getString(key);
            return value == null ? "" : value;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return "";
        }
    }

    /** The OSS access key id, from the application's meta-data "oss.accessKeyId" (a setting). */
    public static String AccessKeyId(Context context) {
        return metaData(context, "oss.accessKeyId");
    }

    /** The OSS access key secret, from the application's meta-data "oss.accessKeySecret". */
    public static String AccessSecret(Context context) {
        return metaData(context, "oss.accessKeySecret");
    }

    private static OSS oss(Context context) {
        // The OssUploader constructor runs with this context before the static createOssClient
        // hands out the client; every OSS helper below goes through this pair.
        new OssUploader(context);
        return OssUploader.createOssClient();
    }

    /** The bytes of an object in the media bucket; null when it can't be fetched. Off the main thread. */
    public static byte[] downLoadImageFromOOS(Context context, String objectKey) {
        try {
            // getObject blocks until the object arrives, and the whole object is buffered in
            // memory.
            GetObjectResult result = oss(context).getObject(new GetObjectRequest(BUCKET, objectKey));
            try (InputStream in = result.getObjectContent(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                // Reads 8 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } catch (ClientException | ServiceException | IOException | RuntimeException e) {
            // Any failure, network or service, gives null.
            return null;
        }
    }

    /** Deletes an object (e.g. "id.jpeg") from the media bucket. Off the main thread. */
    public static void deleteZoneImageFromOSS(Context context, String objectKey) {
        try {
            // Synchronous; failures are printed and otherwise ignored.
            oss(context).deleteObject(new DeleteObjectRequest(BUCKET, objectKey));
        } catch (ClientException | ServiceException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Deletes an action's image ("IMAGE": id.jpeg) or video (id.mp4) from the media bucket. */
    public static void deleteOSSimageOrVideo(Context context, String id, String type) {
        // Only the exact text "VIDEO" picks ".mp4"; every other type deletes the ".jpeg" object.
        deleteZoneImageFromOSS(context, id + (type.equals("VIDEO") ? ".mp4" : ".jpeg"));
    }

    /** Uploads the avatar file under its own file name. Off the main thread. */
    public static void uploadHeadImageOSS(Context context, String path) {
        try {
            // The object key is the file's name alone: "/a/b/abc.jpeg" is stored as "abc.jpeg".
            oss(context).putObject(new PutObjectRequest(BUCKET, new File(path).getName(), path));
        } catch (ClientException | ServiceException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads a file as objectKey in the background and reports "onResponse" or "onFailure" to the
     * UploadCallback registered with AppDataManager at that time.
     */
    private static void uploadReturn(Context context, String path, String objectKey) {
        PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, path);
        // The SDK calls one of these two methods when the upload ends.
        OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest r, PutObjectResult result) {
                report("onResponse");
            }

            @Override
            public void onFailure(PutObjectRequest r, ClientException clientException, ServiceException serviceException) {
                report("onFailure");
            }
        };
        try {
            // Returns at once; the outcome arrives only through the callback.
            oss(context).asyncPutObject(request, callback);
        } catch (RuntimeException e) {
            // A failure to start the upload is reported on a new thread, so the callback never
            // runs inside the caller's own call.
            new Thread(() -> report("onFailure")).start();
        }
    }

    private static void report(String result) {
        // The callback is looked up when the result arrives, not when the upload starts. A
        // callback registered in between is the one told, and with none registered the result is
        // dropped.
        AppDataManager.UploadCallback callback = AppDataManager.getInstance().getUploadCallback();
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public static void uploadImageToOSSReturn(Context context, String path, String id) {
        // Object key id + ".jpeg", the same key deleteOSSimageOrVideo removes.
        uploadReturn(context, path, id + ".jpeg");
    }

    public static void uploadVideoToOSSReturn(Context context, String path, String id) {
        // id + ".mp4" matches the "VIDEO" case of deleteOSSimageOrVideo.
        uploadReturn(context, path, id + ".mp4");
    }

    /** Waits up to 60 s for the upload whose callback counts down uploadDone. */
    public static void awaitUpload(CountDownLatch uploadDone) {
        try {
            // await returns false on timeout, and that is ignored: after 60 s the caller goes on
            // whether or not the upload has ended.
            uploadDone.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------ remote pushes

    /** Logged in (login status 0) and online. */
    private static boolean online(Context context) {
        // The login status is checked before the network, so a signed-out user needs no network
        // check.
        return UserPreferences.getLoginStatus() == 0 && SQLiteHelper.getInstance(context).isNetworkConnected(context);
    }

    /** Runs a remote step on a worker thread when logged in and online. */
    private static void remote(Context context, Runnable step) {
        // When the check fails, the step is dropped, not queued, and rows written with upload "-1"
        // stay that way.
        if (context != null && online(context)) {
            // A plain Thread per step: two pushes of the same row can run at once and finish in
            // either order.
            new Thread(step).start();
        }
    }

    /** The remote id of a plan, week or action: seeded ids (not 36 characters) get the user id in front. */
    private static String remoteId(String id) {
        // newId makes 36-character UUIDs, which pass unchanged; a seeded id such as "7" becomes
        // the user id followed by "7".
        return id != null && id.length() == 36 ? id : UserPreferences.getUuid() + id;
    }

    private static String[] row(SQLiteDatabase database, String sql, String id) {
        // A null id returns null before querying, since null cannot be bound.
        if (id == null) {
            return null;
        }
        Cursor c = database.rawQuery(sql, new String[]{id});
        String[] values = null;
        if (c.moveToNext()) {
            // Every selected column is read as a String, in select order; no row gives null.
            values = new String[c.getColumnCount()];
            for (int i = 0; i < values.length; i++) {
                values[i] = c.getString(i);
            }
        }
        c.close();
        return values;
    }

    /** A training plan in the remote trainprogram order; status "yes" marks it deleted. */
    private static List<String> programRow(SQLiteDatabase database, String id, String status) {
        // Remote order: remote id, user id, createtime, changetime, showorhide, status, name,
        // remark, image, xingqi, items JSON, hideforself, type. Index 3 is the change time that
        // the delete path replaces.
        String[] r = row(database, "select createtime,changetime,showorhide,name,remark,image,xingqi,hideforself,type from trainprogram where onlyoneid=?", id);
        if (r == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(remoteId(id), UserPreferences.getUuid(), r[0], r[1], nonNull(r[2]), status,
                encode(r[3]), encode(r[4]), nonNull(r[5]), r[6] == null ? "0" : r[6], changeProgramDataToJson(database, id),
                r[7] == null ? "no" : r[7], r[8] == null ? "0" : r[8]));
    }

    /** A HIIT plan in the remote hiit order. */
    private static List<String> hiitRow(SQLiteDatabase database, String id, String status) {
        // Remote order: remote id, user id, createtime, round, changetime, showorhide, status,
        // name, remark, image, xingqi, alltime, items JSON, hideforself, type; here the change
        // time is at index 4.
        String[] r = row(database, "select createtime,round,changetime,showorhide,name,remark,image,xingqi,alltime,hiititemid,hideforself,type from hiit where onlyoneid=?", id);
        if (r == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(remoteId(id), UserPreferences.getUuid(), r[0], r[1] == null ? "1" : r[1], r[2],
                nonNull(r[3]), status, encode(r[4]), encode(r[5]), nonNull(r[6]), r[7] == null ? "0" : r[7],
                r[8] == null ? "0" : r[8], changeHiitItemInfoToJson(database, r[9]), r[10] == null ? "no" : r[10],
                r[11] == null ? "0" : r[11]));
    }

    /** A week or folder in the remote weekprogram order; ishide "yes" marks it deleted. */
    private static List<String> weekRow(SQLiteDatabase database, String id, String isHide) {
        // Remote order: remote id, user id, createtime, changetime, starttime, endtime,
        // showorhide, ishide, name, remark, image, isfolder, HIIT JSON, training JSON,
        // hideforself, autostartnext. copyProgramToDatabase reads a shared week at these same
        // positions.
        String[] r = row(database, "select createtime,changetime,starttime,endtime,showorhide,ishide,name,remark,image,isfolder,"
                + "hiitid,trainprogramid,hideforself,autostartnext from weekprogram where onlyoneid=?", id);
        if (r == null) {
            return null;
        }
        String[] hiit = split(r[10]).toArray(new String[0]);
        String[] train = split(r[11]).toArray(new String[0]);
        // A non-null isHide overrides the stored ishide; null keeps the stored value, or "no".
        return new ArrayList<>(Arrays.asList(remoteId(id), UserPreferences.getUuid(), r[0], r[1], nonNull(r[2]), nonNull(r[3]),
                nonNull(r[4]), isHide != null ? isHide : (r[5] == null ? "no" : r[5]), encode(r[6]), encode(r[7]), nonNull(r[8]),
                r[9] == null ? "no" : r[9], changeHiitToJson(database, hiit, hiit.length), changeTrainToJson(database, train, train.length),
                r[12] == null ? "no" : r[12], r[13] == null ? "no" : r[13]));
    }

    private static void markUploaded(SQLiteDatabase database, String table, String id, String result) {
        // Any other answer, failure included, leaves upload as it was.
        if ("1".equals(result)) {
            database.execSQL("update " + table + " set upload=? where onlyoneid=?", new Object[]{"1", id});
        }
    }

    /** Sends a training plan (update or insert) to the remote database. Worker thread only. */
    private static void pushProgram(SQLiteDatabase database, String id, List<String> values) {
        if (values == null) {
            return;
        }
        // A non-null answer from judgeProgramIsExist takes the update path; the result of
        // whichever call runs decides the upload mark.
        String result = DBUtil.judgeProgramIsExist(UserPreferences.getUuid(), values.get(0)) != null
                ? DBUtil.updateTrianProgram(values) : DBUtil.insertTrianProgram(values);
        markUploaded(database, "trainprogram", id, result);
    }

    private static void pushHiit(SQLiteDatabase database, String id, List<String> values) {
        if (values == null) {
            return;
        }
        String result;
        // The update's outcome is not read: taking the update path alone marks the row uploaded.
        if (DBUtil.judgeHiitProgramIsExist(UserPreferences.getUuid(), values.get(0)) != null) {
            DBUtil.updateHiitPlanInfo(values);
            result = "1";
        } else {
            result = DBUtil.insertHiitInfo(values);
        }
        markUploaded(database, "hiit", id, result);
    }

    private static void pushWeek(SQLiteDatabase database, String id, List<String> values) {
        if (values == null) {
            return;
        }
        String result;
        // As in pushHiit, an existing remote week is marked uploaded once updateWeekProgramAllData
        // has been called.
        if (DBUtil.judgeWeekProgramIsExist(UserPreferences.getUuid(), values.get(0)) != null) {
            DBUtil.updateWeekProgramAllData(values);
            result = "1";
        } else {
            result = DBUtil.insertWeekProgram(values);
        }
        markUploaded(database, "weekprogram", id, result);
    }

    private static void uploadProgram(Context context, SQLiteDatabase database, String id) {
        // The row is read on the worker thread when the step runs, so it reflects the database at
        // that moment, not at the call.
        remote(context, () -> pushProgram(database, id, programRow(database, id, "no")));
    }

    private static void uploadHiit(Context context, SQLiteDatabase database, String id) {
        remote(context, () -> pushHiit(database, id, hiitRow(database, id, "no")));
    }

    private static void uploadWeek(Context context, SQLiteDatabase database, String id) {
        remote(context, () -> pushWeek(database, id, weekRow(database, id, null)));
    }

    /**
     * Every other type, null and "TRAIN" included, means the trainprogram table.
     */
    private static boolean isHiitType(String type) {
        return type != null && (type.equals("HIIT") || type.equals("STRETCH") || type.equals("yes") || type.equals("1"));
    }

    // ------------------------------------------------------------------ local plan rows

    /** Removes a training plan with its items and sets. */
    private static void deleteProgramRows(SQLiteDatabase database, String id) {
        // Sets first, then their item, then the plan; no transaction wraps these deletes.
        for (String item : split(one(database, "select sportitemid from trainprogram where onlyoneid=?", id))) {
            database.execSQL("delete from sportgroup where sportitem=?", new Object[]{item});
            database.execSQL("delete from sportitem where onlyoneid=?", new Object[]{item});
        }
        database.execSQL("delete from trainprogram where onlyoneid=?", new Object[]{id});
    }

    private static void deleteHiitRows(SQLiteDatabase database, String id) {
        for (String item : split(one(database, "select hiititemid from hiit where onlyoneid=?", id))) {
            database.execSQL("delete from hiititem where onlyoneid=?", new Object[]{item});
        }
        database.execSQL("delete from hiit where onlyoneid=?", new Object[]{id});
    }

    /**
     * Upper-case and 36 characters long, so remoteId keeps these ids as they are.
     */
    private static String newId() {
        return UUID.randomUUID().toString().toUpperCase();
    }

    /** Copies sport items with their sets under new ids (sets not done); returns the new "&" list. */
    private static String copyItems(SQLiteDatabase database, String itemIds, String time) {
        List<String> copies = new ArrayList<>();
        for (String item : split(itemIds)) {
            // Items that no longer exist are skipped, so the copy can hold fewer entries than the
            // source.
            String[] r = row(database, "select danwei,haveleftandright,autoresttime,resttime,sportid from sportitem where onlyoneid=?", item);
            if (r == null) {
                continue;
            }
            String copy = newId();
            // The copy is a plan item: ishistory 0, and its sets below get isdo 0 and status 0 but
            // keep their createtime, so their order survives.
            database.execSQL("insert into sportitem(onlyoneid,danwei,createtime,haveleftandright,ishistory,autoresttime,resttime,sportid) values(?,?,?,?,?,?,?,?)",
                    new Object[]{copy, r[0], time, r[1], 0, r[2], r[3], r[4]});
            Cursor g = database.rawQuery("select createtime,distance,heartrate,number,resttime,sporttime,weight,weightright,rpe,status,speedset from sportgroup where sportitem=?", new String[]{item});
            while (g.moveToNext()) {
                database.execSQL("insert into sportgroup(onlyoneid,createtime,distance,heartrate,isdo,number,resttime,sporttime,weight,weightright,sportitem,rpe,status,speedset) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{newId(), g.getString(0), g.getString(1), g.getString(2), 0, g.getString(3), g.getString(4), g.getString(5),
                                g.getString(6), g.getString(7), copy, g.getString(8), 0, g.getString(10)});
            }
            g.close();
            copies.add(copy);
        }
        return String.join("&", copies);
    }

    private static void setWeekList(SQLiteDatabase database, String weekId, boolean hiit, List<String> ids, String time) {
        // hiit picks the column (hiitid for HIIT plans, trainprogramid for training plans), and
        // the week's changetime moves to time as well.
        database.execSQL("update weekprogram set " + (hiit ? "hiitid" : "trainprogramid") + "=?,changetime=? where onlyoneid=?",
                new Object[]{String.join("&", ids), time, weekId});
    }

    private static List<String> weekList(SQLiteDatabase database, String weekId, boolean hiit) {
        return split(one(database, "select " + (hiit ? "hiitid" : "trainprogramid") + " from weekprogram where onlyoneid=?", weekId));
    }

    private static void addToWeek(SQLiteDatabase database, String weekId, boolean hiit, String planId, String time) {
        List<String> ids = weekList(database, weekId, hiit);
        // A plan already listed is not added twice, but the week's changetime and the plan's
        // isweek are still updated.
        if (!ids.contains(planId)) {
            ids.add(planId);
        }
        setWeekList(database, weekId, hiit, ids, time);
        database.execSQL("update " + (hiit ? "hiit" : "trainprogram") + " set isweek=? where onlyoneid=?", new Object[]{"yes", planId});
    }

    private static void removeFromWeek(SQLiteDatabase database, String weekId, boolean hiit, String planId, String time) {
        List<String> ids = weekList(database, weekId, hiit);
        // Removes the first match only; an id that is not listed changes nothing but the
        // changetime.
        ids.remove(planId);
        setWeekList(database, weekId, hiit, ids, time);
    }

    // ------------------------------------------------------------------ my plans

    /** Deletes a training plan here and marks it deleted in the remote database. */
    public static void deleteTrainProgramInServer(Context context, SQLiteDatabase database, String id) {
        // The remote row is built before the local delete, because afterwards the plan can no
        // longer be read.
        List<String> values = programRow(database, id, "yes");
        deleteProgramRows(database, id);
        remote(context, () -> {
            String time = getCurrentTime();
            // A plan the server already has is flagged deleted. One it never received is inserted
            // already marked deleted (status "yes"), with index 3, the change time, set to now.
            if (DBUtil.judgeProgramIsExist(UserPreferences.getUuid(), remoteId(id)) != null) {
                DBUtil.updateProgramDeleteData(UserPreferences.getUuid(), remoteId(id), time);
            } else if (values != null) {
                values.set(3, time);
                DBUtil.insertTrianProgram(values);
            }
        });
    }

    public static void deleteHiitProgramInServer(Context context, SQLiteDatabase database, String id) {
        List<String> values = hiitRow(database, id, "yes");
        deleteHiitRows(database, id);
        remote(context, () -> {
            String time = getCurrentTime();
            if (DBUtil.judgeHiitProgramIsExist(UserPreferences.getUuid(), remoteId(id)) != null) {
                DBUtil.updateHiitProgramDeleteData(UserPreferences.getUuid(), remoteId(id), time);
            } else if (values != null) {
                values.set(4, time);
                DBUtil.insertHiitInfo(values);
            }
        });
    }

    /** Deletes a week or folder with its plans here and marks it deleted remotely. */
    public static void deleteWeekProgramInServer(Context context, SQLiteDatabase database, String id) {
        // Captured before deleting, with ishide "yes", so the remote week is stored as deleted.
        List<String> values = weekRow(database, id, "yes");
        // Every plan on either list is removed locally with its items and sets before the week row
        // itself.
        for (String plan : weekList(database, id, false)) {
            deleteProgramRows(database, plan);
        }
        for (String plan : weekList(database, id, true)) {
            deleteHiitRows(database, plan);
        }
        database.execSQL("delete from weekprogram where onlyoneid=?", new Object[]{id});
        if (values != null) {
            // Index 3 is the change time.
            values.set(3, getCurrentTime());
            remote(context, () -> pushWeek(database, id, values));
        }
    }

    public static void deleteFolderInServer(Context context, SQLiteDatabase database, String id) {
        // Folders are weekprogram rows too, so the week delete applies unchanged.
        deleteWeekProgramInServer(context, database, id);
    }

    public static void addFolderToDatabase(Context context, SQLiteDatabase database, String name, String id) {
        // createtime, changetime, starttime and endtime all get the same instant.
        String time = getCurrentTime();
        ContentValues values = new ContentValues();
        values.put("onlyoneid", id);
        values.put("name", name);
        values.put("remark", "");
        values.put("createtime", time);
        values.put("changetime", time);
        values.put("starttime", time);
        values.put("endtime", time);
        values.put("trainprogramid", "");
        values.put("hiitid", "");
        // upload "-1" marks the row pending until a push returns "1".
        values.put("upload", "-1");
        values.put("isfolder", "yes");
        values.put("showorhide", "no");
        values.put("ishide", "no");
        values.put("hideforself", "no");
        values.put("autostartnext", "no");
        database.insert("weekprogram", null, values);
        uploadWeek(context, database, id);
    }

    public static void renameFolderToDatabase(Context context, SQLiteDatabase database, String name, String id) {
        database.execSQL("update weekprogram set name=?,changetime=? where onlyoneid=?", new Object[]{name, getCurrentTime(), id});
        uploadWeek(context, database, id);
    }

    /** Hides a plan from others (hideforself "yes") or shows it again. */
    public static void hideTrainProgramOrHiit(Context context, SQLiteDatabase database, String id, String type, String hide) {
        // hide is stored as given, and the plan's changetime moves to now before the push.
        boolean hiit = isHiitType(type);
        database.execSQL("update " + (hiit ? "hiit" : "trainprogram") + " set hideforself=?,changetime=? where onlyoneid=?",
                new Object[]{hide, getCurrentTime(), id});
        if (hiit) {
            uploadHiit(context, database, id);
        } else {
            uploadProgram(context, database, id);
        }
    }

    public static void hideWeekProgramOrFolder(Context context, SQLiteDatabase database, String type, String id, String hide) {
        database.execSQL("update weekprogram set hideforself=?,changetime=? where onlyoneid=?", new Object[]{hide, getCurrentTime(), id});
        uploadWeek(context, database, id);
    }

    /** New training days of a plan; type 1 HIIT and 3 stretch are hiit rows, 2 and 4 training plans. */
    public static void updateMyTrainXingQiData(Context context, SQLiteDatabase database, String time, String id, int type, String days) {
        // Types 1 and 3 update the hiit table; any other number, 2 and 4 included, updates
        // trainprogram.
        boolean hiit = type == 1 || type == 3;
        database.execSQL("update " + (hiit ? "hiit" : "trainprogram") + " set xingqi=?,changetime=? where onlyoneid=?", new Object[]{days, time, id});
        if (hiit) {
            uploadHiit(context, database, id);
        } else {
            uploadProgram(context, database, id);
        }
    }

    /** New training days of a plan inside a folder; the folder is sent again. */
    public static void updateCatrgoryXingQiData(Context context, SQLiteDatabase database, String time, String id, int type, String days, String folderId) {
        // Here only type 1 selects hiit; every other type updates trainprogram. The plan itself is
        // not pushed: the folder is, with the plan inside its JSON.
        database.execSQL("update " + (type == 1 ? "hiit" : "trainprogram") + " set xingqi=?,changetime=? where onlyoneid=?", new Object[]{days, time, id});
        database.execSQL("update weekprogram set changetime=? where onlyoneid=?", new Object[]{time, folderId});
        uploadWeek(context, database, folderId);
    }

    // ------------------------------------------------------------------ weeks and folders

    /** A plan just created inside a week or folder joins its list. */
    public static void addTrainOrHiitToWeek(Context context, SQLiteDatabase database, String weekId, String weekType,
                                            String time, String planType, String planId) {
        if (weekId == null || planId == null) {
            return;
        }
        // addToWeek also flags the plan isweek "yes".
        addToWeek(database, weekId, isHiitType(planType), planId, time);
        uploadWeek(context, database, weekId);
    }

    /** Moves one of my plans into a week or folder: it leaves my plans (remotely too) and joins the week. */
    public static void moveTrainOrHiitToWeek(Context context, SQLiteDatabase database, String weekId, String weekType,
                                             String time, String planType, String planId) {
        boolean hiit = isHiitType(planType);
        // The plan keeps its own row; it joins the week's list and is flagged isweek "yes".
        addToWeek(database, weekId, hiit, planId, time);
        database.execSQL("update " + (hiit ? "hiit" : "trainprogram") + " set changetime=? where onlyoneid=?", new Object[]{time, planId});
        // The week row is built on the calling thread after the local change, so it already lists
        // the plan.
        List<String> week = weekRow(database, weekId, null);
        remote(context, () -> {
            if (hiit) {
                // The remote copy among my plans is flagged deleted, since the plan now travels
                // inside the week's JSON.
                DBUtil.updateHiitProgramDeleteData(UserPreferences.getUuid(), remoteId(planId), time);
            } else {
                DBUtil.updateProgramDeleteData(UserPreferences.getUuid(), remoteId(planId), time);
            }
            pushWeek(database, weekId, week);
        });
    }

    /** Takes a plan out of a week into my plans. */
    public static void moveWeekItemToMyTrain(SQLiteDatabase database, Context context, String weekId, String planId,
                                             String name, String type, String time) {
        boolean hiit = isHiitType(type);
        // The plan stays in the database; only the week's list loses it.
        removeFromWeek(database, weekId, hiit, planId, time);
        // isweek "no" returns it to my plans, and upload "-1" keeps it pending if the push below
        // never runs.
        database.execSQL("update " + (hiit ? "hiit" : "trainprogram") + " set isweek=?,changetime=?,upload=? where onlyoneid=?",
                new Object[]{"no", time, "-1", planId});
        uploadWeek(context, database, weekId);
        if (hiit) {
            uploadHiit(context, database, planId);
        } else {
            // Pushed on its own with status "no".
            uploadProgram(context, database, planId);
        }
    }

    /** Moves a plan from one week or folder to another. */
    public static void moveWeekItemToWeek(SQLiteDatabase database, Context context, String fromWeekId, String toWeekId,
                                          String planId, String name, String type, String time) {
        boolean hiit = isHiitType(type);
        // Both weeks get the current time as changetime, not the time argument.
        String now = getCurrentTime();
        removeFromWeek(database, fromWeekId, hiit, planId, now);
        addToWeek(database, toWeekId, hiit, planId, now);
        uploadWeek(context, database, fromWeekId);
        uploadWeek(context, database, toWeekId);
    }

    /** Folder version of moveWeekItemToWeek; type 1 is a HIIT plan. */
    public static void updateTwoFolderInfo(Context context, SQLiteDatabase database, String time, String fromId, String toId,
                                           String planId, int type) {
        // A null or empty plan id changes nothing.
        if (planId == null || planId.length() == 0) {
            return;
        }
        // Only type 1 means a HIIT plan here.
        boolean hiit = type == 1;
        removeFromWeek(database, fromId, hiit, planId, time);
        addToWeek(database, toId, hiit, planId, time);
        uploadWeek(context, database, fromId);
        uploadWeek(context, database, toId);
    }

    /** Deletes a plan that belongs to a week and sends the week again. */
    public static void deleteTrainInWeek(Context context, SQLiteDatabase database, String weekId, String time, String planId, String type) {
        boolean hiit = isHiitType(type);
        // The id leaves the week's list before its rows go, and the week is sent without it; the
        // plan is not sent on its own.
        removeFromWeek(database, weekId, hiit, planId, time);
        if (hiit) {
            deleteHiitRows(database, planId);
        } else {
            deleteProgramRows(database, planId);
        }
        uploadWeek(context, database, weekId);
    }

    /** deleteTrainInWeek with the HIIT flag "yes"/"no". */
    public static void deletePlanInTheWeek(Context context, SQLiteDatabase database, String weekId, String planId, String isHiit) {
        // Any isHiit other than "yes" counts as a training plan.
        deleteTrainInWeek(context, database, weekId, getCurrentTime(), planId, "yes".equals(isHiit) ? "HIIT" : "TRAIN");
    }

    /** deleteTrainInWeek with type 1 for a HIIT plan and 2 for a training plan. */
    public static void deletePlanUpdateWeekProgram(Context context, SQLiteDatabase database, String weekId, int type, String planId) {
        if (planId == null || planId.length() == 0) {
            return;
        }
        deleteTrainInWeek(context, database, weekId, getCurrentTime(), planId, type == 1 ? "HIIT" : "TRAIN");
    }

    /** Deletes the plans a week held before it was edited (the edit saved copies of them). */
    public static void deleteProgramOfWeek(Context context, String trainIds, String hiitIds, SQLiteDatabase database) {
        // Local only: nothing is sent, and context is not used.
        for (String id : split(trainIds)) {
            deleteProgramRows(database, id);
        }
        for (String id : split(hiitIds)) {
            deleteHiitRows(database, id);
        }
    }

    /** New training days of a plan inside a week. */
    public static void updateWeekItemXingQi(Context context, SQLiteDatabase database, String weekId, String time, String planId,
                                            String type, String days) {
        // isHiitType picks the table. The week's changetime moves together with the plan's, so the
        // week push carries the new days.
        database.execSQL("update " + (isHiitType(type) ? "hiit" : "trainprogram") + " set xingqi=?,changetime=? where onlyoneid=?",
                new Object[]{days, time, planId});
        database.execSQL("update weekprogram set changetime=? where onlyoneid=?", new Object[]{time, weekId});
        uploadWeek(context, database, weekId);
    }

    /** A plan inside a week was edited: the week's plans of that kind are sent again. */
    public static void updateWeekTrainProgram(SQLiteDatabase database, Context context, String time, String weekId, String type) {
        database.execSQL("update weekprogram set changetime=? where onlyoneid=?", new Object[]{time, weekId});
        boolean hiit = isHiitType(type);
        // Only the list of the given kind is rebuilt; the other kind's JSON is not sent.
        String[] ids = weekList(database, weekId, hiit).toArray(new String[0]);
        // The JSON is built on the calling thread, so the remote step sends the state as of the
        // call.
        String json = hiit ? changeHiitToJson(database, ids, ids.length) : changeTrainToJson(database, ids, ids.length);
        remote(context, () -> {
            // Four values: remote week id, user id, change time and the JSON.
            List<String> values = new ArrayList<>(Arrays.asList(remoteId(weekId), UserPreferences.getUuid(), time, json));
            if (hiit) {
                DBUtil.updateWeekProgramHiitInfo(values);
            } else {
                DBUtil.updateWeekProgramTrainInfo(values);
            }
        });
    }

    public static void updateFolderHiitInfo(Context context, SQLiteDatabase database, String folderId) {
        updateWeekTrainProgram(database, context, getCurrentTime(), folderId, "HIIT");
    }

    public static void updateFolderTrainInfo(Context context, SQLiteDatabase database, String folderId) {
        updateWeekTrainProgram(database, context, getCurrentTime(), folderId, "TRAIN");
    }

    // ------------------------------------------------------------------ aerobic plans and histories

    /** Sends a new aerobic plan (remote trainprogram order); marks it uploaded on "1". Worker thread. */
    public static void insertOperateDataBase(SQLiteDatabase database, List<String> values) {
        // Synchronous, on the caller's worker thread. values.get(0) doubles as the local onlyoneid
        // for the upload mark, so it must be the plan's own id.
        markUploaded(database, "trainprogram", values.get(0), DBUtil.insertTrianProgram(values));
    }

    /** Sends an edited aerobic plan in the background. */
    public static void updateOperateDataBase(Context context, SQLiteDatabase database, List<String> values, String id) {
        // values must already be in programRow's remote order; id names the local row that gets
        // marked uploaded.
        remote(context, () -> pushProgram(database, id, values));
    }

    /** A history in the remote order, with the given status. */
    private static List<String> historyRow(SQLiteDatabase database, String id, String status, String time) {
        String[] r = row(database, "select createtime,changetime,showorhide,isdo,name,remark,image,alltime,weight,weekprogramid,"
                + "programid,type,kilocalorie,heartrate from history where onlyoneid=?", id);
        if (r == null) {
            return null;
        }
        // Remote order: history id (not passed through remoteId), user id, createtime, changetime
        // (or time when given), showorhide, status, isdo, name, remark, image, alltime, weight,
        // items JSON, weekprogramid, programid, type, kilocalorie, heartrate.
        return new ArrayList<>(Arrays.asList(id, UserPreferences.getUuid(), r[0], time != null ? time : r[1], r[2] == null ? "no" : r[2],
                status, r[3] == null ? "yes" : r[3], encode(r[4]), encode(r[5]), nonNull(r[6]), r[7] == null ? "0" : r[7],
                r[8] == null ? "0" : r[8], changeHistoryDataToJson(database, id), nonNull(r[9]), nonNull(r[10]),
                r[11] == null ? "0" : r[11], r[12] == null ? "0" : r[12], r[13] == null ? "0" : r[13]));
    }

    /** Sends a history the remote database lacks, with the given status (e.g. "yes" for deleted). Worker thread. */
    public static void insertHistory(SQLiteDatabase database, String historyId, String status, String time) {
        List<String> values = historyRow(database, historyId, status, time);
        // A missing history sends nothing.
        if (values != null) {
            DBUtil.insertHistory(values);
        }
    }

    /** Sends an edited aerobic history (update or insert) in the background. */
    public static void changeAerobicHisToDatabase(Context context, SQLiteDatabase database, String historyId, String time) {
        List<String> values = historyRow(database, historyId, "no", time);
        if (values == null) {
            return;
        }
        remote(context, () -> {
            // An existing remote history is updated, otherwise one is inserted; the result decides
            // the upload mark.
            String result = DBUtil.judgeHistoryIsExist(UserPreferences.getUuid(), historyId) != null
                    ? DBUtil.updateAerobicHistory(values) : DBUtil.insertAerobicHistory(values);
            markUploaded(database, "history", historyId, result);
        });
    }

    /**
     * Copies a history to a day (midnight of date) under newId, with new items and sets. historyList
     * holds the day's records; the one at position is copied (type 1 and 2 are HIIT records).
     */
    public static void copyHistoryToDate(Context context, SQLiteDatabase database, String date, List<Article> historyList,
                                         int position, String newId) {
        Article record = historyList.get(position);
        // Both times of the copy are midnight of date, in stored form.
        String time = date + "T00:00:00";
        boolean hiit = record.getType() == 1 || record.getType() == 2;
        // HIIT copies go to hiithistory with fresh hiititem rows; all others go to history.
        if (hiit) {
            String[] r = row(database, "select alltime,image,name,remark,showorhide,hiititemid,weekprogramid,hiitid,type,kilocalorie,heartrate from hiithistory where onlyoneid=?", record.getOnlyOneId());
            // A missing source record adds nothing.
            if (r == null) {
                return;
            }
            database.execSQL("insert into hiithistory(onlyoneid,alltime,changetime,createtime,image,isdo,name,remark,showorhide,upload,hiititemid,weekprogramid,hiitid,type,kilocalorie,heartrate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{newId, r[0], time, time, r[1], "yes", r[2], r[3], r[4], "-1", copyHiitItems(database, r[5], time), r[6], r[7], r[8], r[9], r[10]});
        } else {
            String[] r = row(database, "select alltime,image,name,remark,weight,showorhide,sportsitems,weekprogramid,programid,type,kilocalorie,heartrate from history where onlyoneid=?", record.getOnlyOneId());
            if (r == null) {
                return;
            }
            // copyItems leaves items and sets not done, as plans need them. The loop then marks
            // them as history and done, so the copy counts as a finished training.
            String items = copyItems(database, r[6], time);
            for (String item : split(items)) {
                database.execSQL("update sportitem set ishistory=? where onlyoneid=?", new Object[]{1, item});
                database.execSQL("update sportgroup set isdo=? where sportitem=?", new Object[]{1, item});
            }
            // upload "-1": the copy is only stored locally here.
            database.execSQL("insert into history(onlyoneid,alltime,changetime,createtime,image,isdo,name,remark,weight,showorhide,upload,sportsitems,weekprogramid,programid,type,kilocalorie,heartrate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{newId, r[0], time, time, r[1], "yes", r[2], r[3], r[4], r[5], "-1", items, r[7], r[8], r[9], r[10], r[11]});
        }
    }

    private static String copyHiitItems(SQLiteDatabase database, String itemIds, String time) {
        // Each item gets a new id, with createtime and changetime set to time; missing items are
        // skipped.
        List<String> copies = new ArrayList<>();
        for (String item : split(itemIds)) {
            String[] r = row(database, "select highorlow,name,time from hiititem where onlyoneid=?", item);
            if (r != null) {
                String copy = newId();
                database.execSQL("insert into hiititem(onlyoneid,createtime,changetime,highorlow,name,time) values(?,?,?,?,?,?)",
                        new Object[]{copy, time, time, r[0], r[1], r[2]});
                copies.add(copy);
            }
        }
        return String.join("&", copies);
    }

    /**
     * Saves a history as a new plan (id newId) among my plans: historyType 0 strength, 3 aerobic
     * (training plans), 1 HIIT and 2 stretch (hiit plans).
     */
    public static void saveHistoryAsPlan(Context context, SQLiteDatabase database, String historyId, int historyType, int isWeek, String newId) {
        // isWeek 0 stores isweek "no" and pushes the plan; any other value stores "yes" and sends
        // nothing from here.
        boolean hiit = historyPlan(database, historyId, historyType, newId, isWeek == 0 ? "no" : "yes");
        if (isWeek == 0) {
            if (hiit) {
                uploadHiit(context, database, newId);
            } else {
                uploadProgram(context, database, newId);
            }
        }
    }

    /** saveHistoryAsPlan into a folder. */
    public static void saveHistoryToFolder(Context context, SQLiteDatabase database, String folderId, String historyId, int historyType, String newId) {
        boolean hiit = historyPlan(database, historyId, historyType, newId, "yes");
        // historyPlan has already flagged the plan isweek "yes"; it is then listed in the folder,
        // which is pushed with it.
        addToWeek(database, folderId, hiit, newId, getCurrentTime());
        uploadWeek(context, database, folderId);
    }

    private static boolean historyPlan(SQLiteDatabase database, String historyId, int historyType, String newId, String isWeek) {
        String time = getCurrentTime();
        // historyType 1 and 2 read hiithistory and write a hiit plan; every other type reads
        // history and writes trainprogram.
        boolean hiit = historyType == 1 || historyType == 2;
        if (hiit) {
            String[] r = row(database, "select alltime,image,name,remark,hiititemid,type from hiithistory where onlyoneid=?", historyId);
            if (r != null) {
                // The new HIIT plan gets round 1, xingqi "0" (no day), hideforself "no", upload
                // "-1", and type "0" when the record has none.
                database.execSQL("insert into hiit(onlyoneid,alltime,changetime,createtime,image,name,remark,round,showorhide,upload,xingqi,hiititemid,isweek,hideforself,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{newId, r[0], time, time, r[1], r[2], r[3], 1, "no", "-1", "0", copyHiitItems(database, r[4], time), isWeek, "no", r[5] == null ? "0" : r[5]});
            }
        } else {
            String[] r = row(database, "select image,name,remark,sportsitems,type from history where onlyoneid=?", historyId);
            if (r != null) {
                // Items are copied with copyItems, so the plan's sets start not done even though
                // the record's were done.
                database.execSQL("insert into trainprogram(onlyoneid,changetime,createtime,image,sportitemid,name,remark,upload,showorhide,xingqi,isweek,hideforself,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{newId, time, time, r[0], copyItems(database, r[3], time), r[1], r[2], "-1", "no", "0", isWeek, "no", r[4] == null ? "0" : r[4]});
            }
        }
        return hiit;
    }

    /** Deletes one of an action's notes and sends the remaining notes. */
    public static void deleteUnderstandingToDB(Context context, SQLiteDatabase database, String understandingId, String time, String actionId) {
        database.execSQL("delete from actionunderstanding where onlyoneid=?", new Object[]{understandingId});
        database.execSQL("update sportarray set changetime=? where onlyoneid=?", new Object[]{time, actionId});
        // initialdata "-1" or "-2" keeps the plain action id remotely; any other value puts the
        // user id in front. This test goes by initialdata, while remoteId goes by id length.
        String initial = one(database, "select initialdata from sportarray where onlyoneid=?", actionId);
        String sportId = "-1".equals(initial) || "-2".equals(initial) ? actionId : UserPreferences.getUuid() + actionId;
        // The remaining notes are read before the thread starts.
        String json = changeUnderstandingInfotoJson(database, actionId);
        remote(context, () -> DBUtil.updateUnderstanding(UserPreferences.getUuid(), sportId, time, json));
    }

    // ------------------------------------------------------------------ shared plan links

    /**
     * The share link the posters put on the clipboard and in their QR code: ".../omshare.php?share="
     * followed by the 36-character id and the kind: 1 strength history, 2 HIIT history, 3 training
     * or aerobic plan, 4 HIIT or stretch plan, 5 week or folder.
     */
    private static final Pattern SHARE_LINK = Pattern.compile("omshare\\.php\\?share=([0-9A-Za-z-]{36})([1-5])");

    /** True when the copied text carries a share link. */
    public static boolean judgeCopiedText(Context context, String text) {
        // find searches anywhere in the text, so a link inside a longer message counts.
        return text != null && SHARE_LINK.matcher(text).find();
    }

    /** Where the name sits in each shared row (remote read order), by kind 1 to 5. */
    private static final int[] NAME_COLUMN = {7, 6, 6, 7, 8};

    /**
     * The shared plan of a link: its id, the share parameter (id and kind, as the link carries it)
     * and its decoded name. Null when the text holds no link or the plan can't be read (offline
     * or gone). Reads the remote database: call off the main thread.
     */
    public static List<String> extractPlanInfoFromStr(Context context, String text) throws UnsupportedEncodingException {
        // Only the network is checked here, not the login status.
        Matcher m = text == null ? null : SHARE_LINK.matcher(text);
        if (m == null || !m.find() || !SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
            return null;
        }
        // group(1) is the 36-character id and group(2) the kind digit.
        String[] shared = DBUtil.getSharedPlan(m.group(1), m.group(2));
        if (shared == null) {
            return null;
        }
        // The pattern allows only 1 to 5, so kind - 1 always indexes NAME_COLUMN.
        int kind = Integer.parseInt(m.group(2));
        List<String> info = new ArrayList<>();
        info.add(m.group(1));
        info.add(m.group(1) + m.group(2));
        // The result is [id, id + kind, name]; the name is stored URL-encoded remotely, hence the
        // decode.
        info.add(URLDecoder.decode(nonNull(shared[NAME_COLUMN[kind - 1]]), "UTF-8"));
        return info;
    }

    /**
     * Copies a shared plan (kind from the share parameter) into my plans under new ids: a plan or a
     * shared record becomes a plan, a week or folder comes with copies of its plans. Actions,
     * muscles and devices the copy uses are added when missing. The rows wait for the sync to upload
     * them (upload "-1"); the train tab is told to reload. Call off the main thread.
     */
    public static void copyProgramToDatabase(Context context, SQLiteHelper helper, String planId, String shareId) {
        // The last character of the share parameter is the kind: a parameter ending in "3" is a
        // training or aerobic plan.
        String kind = shareId.substring(shareId.length() - 1);
        String[] shared = DBUtil.getSharedPlan(planId, kind);
        if (shared == null) {
            return;
        }
        SQLiteDatabase database = helper.getWritableDatabase();
        String time = getCurrentTime();
        try {
            // Every insert of the import commits together or not at all.
            database.beginTransaction();
            switch (kind) {
                case "1":   // history: onlyoneid,userid,createtime,changetime,showorhide,status,isdo,name,remark,image,alltime,weight,sportsitems,..,type
                    // A shared history becomes a plan with no day ("0") and isweek "no", and its
                    // sets start not done.
                    importProgram(database, newId(), shared[7], shared[8], shared[9], "0", shared[12], shared[15], "no", time);
                    break;
                case "2":   // hiithistory: ..,name 6,remark 7,image 8,isdo 9,alltime 10,hiititems 11,..,type 14
                    // A shared HIIT record becomes a plan with xingqi "0" and round "1".
                    importHiit(database, newId(), shared[6], shared[7], shared[8], "0", "1", shared[10], shared[11], shared[14], "no", time);
                    break;
                case "3":   // trainprogram: ..,name 6,remark 7,image 8,xingqi 9,sportitems 10,hideforself 11,type 12
                    importProgram(database, newId(), shared[6], shared[7], shared[8], shared[9], shared[10], shared[12], "no", time);
                    break;
                case "4":   // hiit: ..,round 3,..,name 7,remark 8,image 9,xingqi 10,alltime 11,hiititems 12,hideforself 13,type 14
                    importHiit(database, newId(), shared[7], shared[8], shared[9], shared[10], shared[3], shared[11], shared[12], shared[14], "no", time);
                    break;
                default:    // weekprogram: ..,starttime 4,endtime 5,showorhide 6,ishide 7,name 8,remark 9,image 10,isfolder 11,hiit 12,train 13,..,autostartnext 15
                    // A week or folder: its plans are imported first, then the week row that lists
                    // their new ids.
                    importWeek(database, shared, time);
                    break;
            }
            database.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
        // The reload is requested after the transaction ends, whether it committed or rolled back.
        AppDataManager.RefreshListener2 refresh = AppDataManager.getInstance().getRefreshListener2();
        if (refresh != null) {
            refresh.onRefresh();
        }
    }

    private static void importProgram(SQLiteDatabase database, String id, String name, String remark, String image, String days,
                                      String items, String type, String isWeek, String time) throws JSONException {
        ContentValues values = new ContentValues();
        values.put("onlyoneid", id);
        // Remote names and remarks are URL-encoded, so they are decoded for local display.
        values.put("name", decode(name));
        values.put("remark", decode(remark));
        values.put("image", nonNull(image));
        values.put("xingqi", days == null ? "0" : days);
        // items is the sport items JSON: each item becomes a new row, and missing actions are
        // added on the way.
        values.put("sportitemid", importItems(database, items == null ? "[]" : items, time));
        values.put("type", type == null || type.length() == 0 ? "0" : type);
        values.put("isweek", isWeek);
        values.put("hideforself", "no");
        values.put("showorhide", "no");
        values.put("upload", "-1");
        values.put("createtime", time);
        values.put("changetime", time);
        database.insert("trainprogram", null, values);
    }

    private static void importHiit(SQLiteDatabase database, String id, String name, String remark, String image, String days,
                                   String round, String allTime, String items, String type, String isWeek, String time) throws JSONException {
        List<String> itemIds = new ArrayList<>();
        // Each item gets a new id; a null items text counts as an empty list.
        JSONArray array = new JSONArray(items == null ? "[]" : items);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            String itemId = newId();
            ContentValues values = new ContentValues();
            values.put("onlyoneid", itemId);
            values.put("name", decode(item.optString("name")));
            values.put("time", item.optString("time", "0"));
            values.put("highorlow", item.optString("highOrLow", "0"));
            values.put("createtime", time);
            values.put("changetime", time);
            database.insert("hiititem", null, values);
            itemIds.add(itemId);
        }
        ContentValues values = new ContentValues();
        values.put("onlyoneid", id);
        values.put("name", decode(name));
        values.put("remark", decode(remark));
        values.put("image", nonNull(image));
        values.put("xingqi", days == null ? "0" : days);
        values.put("round", round == null ? "1" : round);
        values.put("alltime", allTime == null ? "0" : allTime);
        values.put("hiititemid", String.join("&", itemIds));
        values.put("type", type == null || type.length() == 0 ? "0" : type);
        values.put("isweek", isWeek);
        values.put("hideforself", "no");
        values.put("showorhide", "no");
        values.put("upload", "-1");
        values.put("createtime", time);
        values.put("changetime", time);
        database.insert("hiit", null, values);
    }

    private static void importWeek(SQLiteDatabase database, String[] shared, String time) throws JSONException {
        List<String> trainIds = new ArrayList<>();
        // Index 13 holds the training plans and index 12 the HIIT plans, under the keys
        // programJson writes ("xinqi", "sportsItems", "hiititems", "allTime").
        JSONArray trains = new JSONArray(shared[13] == null ? "[]" : shared[13]);
        for (int i = 0; i < trains.length(); i++) {
            JSONObject plan = trains.getJSONObject(i);
            String id = newId();
            // Plans of the week are stored with isweek "yes".
            importProgram(database, id, plan.optString("name"), plan.optString("remark"), plan.optString("image"),
                    plan.optString("xinqi", "0"), plan.optJSONArray("sportsItems") == null ? "[]" : plan.getJSONArray("sportsItems").toString(),
                    plan.optString("type", "0"), "yes", time);
            trainIds.add(id);
        }
        List<String> hiitIds = new ArrayList<>();
        JSONArray hiits = new JSONArray(shared[12] == null ? "[]" : shared[12]);
        for (int i = 0; i < hiits.length(); i++) {
            JSONObject plan = hiits.getJSONObject(i);
            String id = newId();
            importHiit(database, id, plan.optString("name"), plan.optString("remark"), plan.optString("image"), plan.optString("xinqi", "0"),
                    plan.optString("round", "1"), plan.optString("allTime", "0"),
                    plan.optJSONArray("hiititems") == null ? "[]" : plan.getJSONArray("hiititems").toString(),
                    plan.optString("type", "0"), "yes", time);
            hiitIds.add(id);
        }
        ContentValues values = new ContentValues();
        // The week gets a new id; its start and end times come from the shared row, or now when
        // missing.
        values.put("onlyoneid", newId());
        values.put("name", decode(shared[8]));
        values.put("remark", decode(shared[9]));
        values.put("image", nonNull(shared[10]));
        values.put("isfolder", shared[11] == null ? "no" : shared[11]);
        values.put("starttime", shared[4] == null ? time : shared[4]);
        values.put("endtime", shared[5] == null ? time : shared[5]);
        values.put("autostartnext", shared[15] == null ? "no" : shared[15]);
        values.put("trainprogramid", String.join("&", trainIds));
        values.put("hiitid", String.join("&", hiitIds));
        values.put("showorhide", "no");
        values.put("ishide", "no");
        values.put("hideforself", "no");
        values.put("upload", "-1");
        values.put("createtime", time);
        values.put("changetime", time);
        database.insert("weekprogram", null, values);
    }

    /** Sport items of a remote payload stored under new ids (sets not done); returns the "&" list. */
    private static String importItems(SQLiteDatabase database, String json, String time) throws JSONException {
        List<String> ids = new ArrayList<>();
        JSONArray items = new JSONArray(json);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject sport = item.optJSONObject("sportInfo");
            // Items without sportInfo or an action id are skipped.
            if (sport == null || sport.optString("onlyOneId").length() == 0) {
                continue;
            }
            // The action is added before the item, so the item's sportid points at an existing
            // row.
            importAction(database, sport);
            String itemId = newId();
            // execSQL binds a Boolean as 1 or 0. haveLeftAndRight is true only for "yes", and
            // autoRestTime is true for anything but "no", a missing key included; restTime
            // defaults to 60.
            database.execSQL("insert into sportitem(onlyoneid,danwei,createtime,haveleftandright,ishistory,autoresttime,resttime,sportid) values(?,?,?,?,?,?,?,?)",
                    new Object[]{itemId, item.optString("danwei", "1"), time, item.optString("haveLeftAndRight").equals("yes"), false,
                            !item.optString("autoRestTime").equals("no"), item.optString("restTime", "60"), sport.getString("onlyOneId")});
            JSONArray groups = item.optJSONArray("groups");
            for (int j = 0; groups != null && j < groups.length(); j++) {
                JSONObject g = groups.getJSONObject(j);
                // New sets are not done (isdo false, status 0), and all take time as createtime.
                database.execSQL("insert into sportgroup(onlyoneid,createtime,distance,heartrate,isdo,number,resttime,sporttime,weight,weightright,sportitem,rpe,status,speedset) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{newId(), time, g.optString("distance", "0"), g.optString("heartrate", "0"), false, g.optString("number", "0"),
                                g.optString("restTime", "0"), g.optString("sportTime", "0"), g.optString("weight", "0"),
                                g.optString("weightright", "0"), itemId, g.optString("rpe", "0"), 0, g.optString("speedSet", "0")});
            }
            ids.add(itemId);
        }
        return String.join("&", ids);
    }

    /** Adds an action of a remote payload (with its muscles and device) when this device lacks it. */
    private static void importAction(SQLiteDatabase database, JSONObject sport) throws JSONException {
        String id = sport.getString("onlyOneId");
        // An action already present is left as it is, muscles and device included.
        if (one(database, "select onlyoneid from sportarray where onlyoneid=?", id) != null) {
            return;
        }
        List<String> muscleIds = new ArrayList<>();
        JSONArray muscles = sport.optJSONArray("muscles");
        for (int i = 0; muscles != null && i < muscles.length(); i++) {
            // Each muscle label is added when missing, and its id is kept either way.
            muscleIds.add(importLabel(database, "muscle", "showorhiden", muscles.getJSONObject(i)));
        }
        JSONObject main = sport.optJSONObject("mainMuscle");
        JSONObject device = sport.optJSONObject("instrument");
        ContentValues values = new ContentValues();
        values.put("onlyoneid", id);
        values.put("name", decode(sport.optString("name")));
        values.put("remark", decode(sport.optString("remark")));
        values.put("bodypart", sport.optString("bodyPart"));
        values.put("bodyimage", sport.optString("bodyImage"));
        values.put("titleimage", sport.optString("titleImage"));
        values.put("recordmethod", sport.optString("recordMethod", "2"));
        values.put("initialdata", sport.optString("initialData", "-1"));
        // An empty or absent device object stores "" as the instrument.
        values.put("instrument", device == null || device.length() == 0 ? "" : importLabel(database, "device", "showorhide", device));
        values.put("muscles", String.join("&", muscleIds));
        values.put("mainmuscle", main == null || main.length() == 0 ? "" : importLabel(database, "muscle", "showorhiden", main));
        values.put("decrease", sport.optString("decrease", "0"));
        values.put("increase", sport.optString("increase", "0"));
        values.put("ishide", false);
        values.put("image1", false);
        values.put("image2", false);
        values.put("image3", false);
        // The three add times start at 1970-01-01T00:00:00 in stored form, and the image flags are
        // false.
        values.put("addtime1", "1970-01-01T00:00:00");
        values.put("addtime2", "1970-01-01T00:00:00");
        values.put("addtime3", "1970-01-01T00:00:00");
        values.put("showorhide", sport.optString("showorhide", "no"));
        values.put("createtime", sport.optString("createTime"));
        values.put("changetime", sport.optString("changeTime"));
        // upload "1": the imported action is not queued for sending.
        values.put("upload", "1");
        database.insert("sportarray", null, values);
    }

    private static String importLabel(SQLiteDatabase database, String table, String shownColumn, JSONObject label) throws JSONException {
        String id = label.getString("onlyOneId");
        // A label already present is not touched; the id is returned either way.
        if (one(database, "select onlyoneid from " + table + " where onlyoneid=?", id) == null) {
            ContentValues values = new ContentValues();
            values.put("onlyoneid", id);
            values.put("name", decode(label.optString("name")));
            values.put("category", label.optString("category"));
            values.put("canhide", label.optString("canhide", "no"));
            values.put("changetime", label.optString("changeTime"));
            values.put("createtime", label.optString("createTime"));
            // shownColumn is showorhiden for muscles and showorhide for devices.
            values.put(shownColumn, label.optString("showorhide", "yes"));
            database.insert(table, null, values);
        }
        return id;
    }

    // ------------------------------------------------------------------ badges

    private static final String[] BADGES = {"new", "iron", "time", "walk", "first", "watch", "evening", "morning", "breakself"};

    /** The badge string of a new account: every badge "no" except badge, which carries time. */
    public static String generateNewInitialBadgeInfo(String badge, String time) {
        JSONObject badges = new JSONObject();
        try {
            // All nine BADGES keys always appear; a badge name outside the list leaves every one
            // of them "no".
            for (String name : BADGES) {
                badges.put(name, name.equals(badge) ? time : "no");
            }
        } catch (JSONException ignored) {
        }
        return badges.toString();
    }

    public static String badgeInfoAddNew(String badge, String time) {
        return generateNewInitialBadgeInfo(badge, time);
    }

    /** How many badges the stored badge string marks as earned (any value but "no"). */
    public static int calculateNumberOfBadges(android.content.SharedPreferences preferences) {
        int count = 0;
        try {
            // A missing preference falls back to UserPreferences.emptyBadgeJson; text that is not
            // a JSON object gives 0.
            JSONObject badges = new JSONObject(preferences.getString("userBadgeString", UserPreferences.emptyBadgeJson));
            for (java.util.Iterator<String> keys = badges.keys(); keys.hasNext(); ) {
                // Every key counts when its value is not "no", including keys outside BADGES.
                if (!badges.optString(keys.next(), "no").equals("no")) {
                    count++;
                }
            }
        } catch (JSONException | NullPointerException e) {
            return 0;
        }
        return count;
    }

    private static double sum(SQLiteDatabase database, String sql, String... args) {
        // A null result, such as sum() over no rows, gives 0, as does text that is not a number.
        String value = one(database, sql, args);
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Awards the badges the training that ended at time (stored form) has earned and returns their
     * names. first: a first done training; morning: one started before 8:00; evening: one from
     * 21:00 on; iron: 10,000 kg lifted in all; time: 100 hours trained in all; walk: 10 km of
     * aerobic distance in all; breakself: a heavier set of an action than in any earlier training.
     * Badges keep the time they were earned; the string is stored and, when logged in, sent, and
     * the Me tab's badge count is told.
     */
    public static List<String> judgingBadges(SQLiteDatabase database, Context context, String time) throws JSONException {
        JSONObject badges = new JSONObject(UserPreferences.getUserBadgeString());
        List<String> earned = new ArrayList<>();
        int hour = -1;
        try {
            // The two digits after the "T": "2024-03-05T07:45:00" gives 7, which earns morning. An
            // unreadable time leaves -1, so neither morning nor evening applies.
            hour = Integer.parseInt(time.split("T")[1].substring(0, 2));
        } catch (RuntimeException ignored) {
        }
        // Counts every done training in both tables, so first holds from the first one on.
        double trainings = sum(database, "select count(*) from history where isdo=?", "yes")
                + sum(database, "select count(*) from hiithistory where isdo=?", "yes");
        award(badges, earned, "first", trainings >= 1, time);
        award(badges, earned, "morning", hour >= 0 && hour < 8, time);
        award(badges, earned, "evening", hour >= 21, time);
        award(badges, earned, "iron", sum(database, "select sum(weight) from history where isdo=?", "yes") >= 10000, time);
        // alltime is in seconds, so the threshold is 100 × 3600 = 360,000.
        award(badges, earned, "time", sum(database, "select sum(alltime) from history where isdo=?", "yes")
                + sum(database, "select sum(alltime) from hiithistory where isdo=?", "yes") >= 100 * 3600, time);
        // Padding both sides with "&" makes instr match whole ids only, so item "A" is not found
        // inside "AB&C". Only histories of type "1" add their distance.
        award(badges, earned, "walk", sum(database, "select sum(g.distance) from history h join sportitem i on instr('&' || h.sportsitems || '&', '&' || i.onlyoneid || '&') > 0"
                + " join sportgroup g on g.sportitem = i.onlyoneid where h.isdo=? and h.type='1'", "yes") >= 10, time);
        award(badges, earned, "breakself", brokeRecord(database, time), time);
        // Nothing is stored, sent or announced unless a new badge was earned.
        if (!earned.isEmpty()) {
            String text = badges.toString();
            UserPreferences.setUserBadgeString(text);
            String uuid = UserPreferences.getUuid();
            String phone = UserPreferences.getPhoneNumber();
            // uuid, phone and text are read before the thread starts.
            remote(context, () -> DBUtil.updateUserBadgeInfo(uuid, phone, text));
            // The Me tab recounts its badges.
            ListenerRegistry.OnDismissListener badgesChanged = ListenerRegistry.getInstance().getDismissListener();
            if (badgesChanged != null) {
                badgesChanged.onDismiss();
            }
        }
        return earned;
    }

    private static void award(JSONObject badges, List<String> earned, String badge, boolean reached, String time) throws JSONException {
        // A badge already holding a time keeps it, so each one is awarded once, with its first
        // time.
        if (reached && badges.optString(badge, "no").equals("no")) {
            badges.put(badge, time);
            earned.add(badge);
        }
    }

    /**
     * Whether the newest training up to time (a history row keeps its start time, the poster passes
     * the time it opens) has a set heavier than every earlier set of the same action.
     */
    private static boolean brokeRecord(SQLiteDatabase database, String time) {
        // Stored times compare as text, so this picks the latest done history at or before time.
        time = one(database, "select createtime from history where isdo=? and createtime<=? order by createtime desc limit 1", "yes", time);
        if (time == null) {
            return false;
        }
        // The history is found again by its createtime; if two done histories share it, one()
        // takes the last row.
        String items = one(database, "select sportsitems from history where createtime=? and isdo=?", time, "yes");
        for (String item : split(items)) {
            String sport = one(database, "select sportid from sportitem where onlyoneid=?", item);
            double best = sum(database, "select max(weight) from sportgroup where sportitem=?", item);
            // Every done history strictly earlier than that one is scanned for items of the same
            // action.
            Cursor c = database.rawQuery("select h.sportsitems from history h where h.isdo=? and h.createtime<?", new String[]{"yes", time});
            double before = -1;
            while (c.moveToNext()) {
                for (String old : split(c.getString(0))) {
                    if (sport != null && sport.equals(one(database, "select sportid from sportitem where onlyoneid=?", old))) {
                        before = Math.max(before, sum(database, "select max(weight) from sportgroup where sportitem=?", old));
                    }
                }
            }
            c.close();
            // before stays -1 when the action was never done earlier, so a first attempt sets no
            // record. Otherwise, 82.5 kg now against an earlier best of 80 kg gives true.
            if (before >= 0 && best > before) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ first start and account

    private static boolean seeded() {
        // All eight flags must be "yes"; if any one is not, the seeding runs again in full.
        return "yes".equals(UserPreferences.getInsertMuscleFromJson()) && "yes".equals(UserPreferences.getInsertDeviceFromJson())
                && "yes".equals(UserPreferences.getInsertSportFormJson()) && "yes".equals(UserPreferences.getInsertSportItemData())
                && "yes".equals(UserPreferences.getInsertSportGroupData()) && "yes".equals(UserPreferences.getInsertTrainProgramData())
                && "yes".equals(UserPreferences.getInsertWeekProgramData()) && "yes".equals(UserPreferences.getInsertTrainWithWeekData());
    }

    private static void markSeeded() {
        UserPreferences.setInsertMuscleFromJson("yes");
        UserPreferences.setInsertDeviceFromJson("yes");
        UserPreferences.setInsertSportFormJson("yes");
        UserPreferences.setInsertSportItemData("yes");
        UserPreferences.setInsertSportGroupData("yes");
        UserPreferences.setInsertTrainProgramData("yes");
        UserPreferences.setInsertWeekProgramData("yes");
        UserPreferences.setInsertTrainWithWeekData("yes");
    }

    /**
     * First-start seeding: unless the eight insert flags are all "yes", fills the action library
     * (muscles, devices and actions from assets/*.json) and the default plans and weeks the way
     * the sign-out reseed does (SignOutDialog.initAllData), then sets the flags. Runs once.
     */
    public static synchronized void insertInitDateData(Context context, SQLiteDatabase database) {
        // synchronized on the class, so two concurrent first starts do not both seed.
        if (seeded()) {
            return;
        }
        new SignOutDialog().initAllData(context, database);
        // The flags are set only after initAllData returns, so a seeding that was interrupted runs
        // again next time.
        markSeeded();
    }

    private static final String[] TABLES = {"sportarray", "muscle", "history", "device", "sportgroup", "sportitem", "trainprogram",
            "weekprogram", "body", "zone", "zoneimage", "sportimage", "hiit", "hiititem", "hiithistory", "actionunderstanding"};

    /** Empties the local tables and the media folders, then seeds the defaults again. */
    private static void wipeLocalData(SQLiteDatabase database, Context context) {
        // Rows are deleted, not tables, so the schema stays for the reseed.
        for (String table : TABLES) {
            database.execSQL("delete from " + table);
        }
        deleteFile(new File(StorageDirs.getUserZoneImageDir(context)));
        deleteFile(new File(StorageDirs.getSportImageDir(context)));
        deleteFile(new File(context.getExternalFilesDir("") + "/OneMore/SportVideo"));
        // The defaults come back at once and the flags are set, so insertInitDateData will not
        // seed a second time.
        new SignOutDialog().initAllData(context, database);
        markSeeded();
    }

    /**
     * Signs out an account the server no longer knows: the local data goes back to the defaults and
     * the account preferences are reset through the value listener (MainActivity), as on sign-out.
     */
    public static void signOutAccount(SQLiteDatabase database, Context context) {
        wipeLocalData(database, context);
        ListenerRegistry.OnValueListener listener = ListenerRegistry.getInstance().getValueListener();
        if (listener != null) {
            // The "SignOut" value asks the registered listener for the preference reset; with none
            // registered, only the local data is reset.
            listener.onValue("SignOut");
        }
    }

    /**
     * Deletes the account's data in the remote database (every record of every kind), its avatar
     * and then the account itself. Runs on the caller's (worker) thread; offline nothing is sent.
     */
    public static void cancellationOfAccount(SQLiteDatabase database, Context context, String uuid, String oneMoreId, String headImage) {
        // A null uuid or no network returns before anything is deleted.
        if (uuid == null || !SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
            return;
        }
        // Each kind is listed and then deleted one row at a time; r[0] is the row id.
        for (String[] r : DBUtil.getUserHistoryData(uuid)) {
            DBUtil.deleteUserHistoryData(r[0], uuid);
        }
        for (String[] r : DBUtil.getUserHiitHistoryData(uuid)) {
            DBUtil.deleteUserHIITHistoryData(r[0], uuid);
        }
        for (String[] r : DBUtil.getUserProgramData(uuid)) {
            DBUtil.deleteUserProgramData(r[0], uuid);
        }
        for (String[] r : DBUtil.getUserHiitData(uuid)) {
            DBUtil.deleteUserHIITData(r[0], uuid);
        }
        for (String[] r : DBUtil.getUserWeekData(uuid)) {
            DBUtil.deleteUserWeekData(r[0], uuid);
        }
        for (String[] r : DBUtil.getUserBodyDataID(uuid)) {
            DBUtil.deleteUserBodyData(r[0], uuid);
        }
        for (String[] r : DBUtil.getUserSportData(uuid)) {
            DBUtil.deleteSportImage(r[0], null);
            DBUtil.deleteUserSportData(r[0], uuid);
        }
        for (String[] r : DBUtil.getUserDynamicDataID(uuid)) {
            // A post's images go from the database and from OSS (id + ".jpeg") before the post
            // itself.
            for (String image : DBUtil.getZoneImageIdFromZoneId(r[0])) {
                DBUtil.deleteUserZoneImageDataFromId(image);
                deleteZoneImageFromOSS(context, image + ".jpeg");
            }
            DBUtil.deleteUserZoneData(r[0], uuid);
        }
        if (headImage != null && headImage.length() > 0) {
            // The avatar object is named headImage + ".jpeg".
            deleteZoneImageFromOSS(context, headImage + ".jpeg");
        }
        // The user row goes last, after everything that belongs to it.
        DBUtil.deleteUser(uuid);
    }
}
