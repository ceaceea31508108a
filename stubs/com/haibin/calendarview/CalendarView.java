// Stand-in for CalendarView (com.haibin.calendarview, not served): a week-day header over one
// month page; a horizontal swipe turns the month. The page is the MonthView subclass named by the
// layout attribute month_view (a string attribute the app's attrs declare).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final MonthView monthView;
    private final GestureDetector swipeDetector;
    private final int curYear;
    private final int curMonth;
    private int shownYear;
    private int shownMonth;
    private Map<String, Calendar> schemes = new HashMap<>();
    private Calendar selected;
    private OnDateSelectedListener dateSelectedListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView week = new TextView(context);
            week.setText(name);
            week.setTextColor(Color.GRAY);
            week.setGravity(Gravity.CENTER);
            week.setPadding(0, 12, 0, 12);
            header.addView(week, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView = createMonthView(context, attrs);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        shownYear = curYear;
        shownMonth = curMonth;
        swipeDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                // A fling turns one month at once with no page animation and no limit on the year,
                // whereas the library pages months in a pager bounded by its min_year and max_year
                // range.
                turnMonth(e2.getX() < e1.getX() ? 1 : -1);
                return true;
            }
        });
        refresh();
    }

    private static MonthView createMonthView(Context context, AttributeSet attrs) {
        String className = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                className = attrs.getAttributeValue(i);
            }
        }
        if (className == null) {
            // Without month_view this stub throws, whereas the library falls back to its own
            // default month view.
            throw new IllegalArgumentException("CalendarView needs the attribute month_view naming a MonthView class");
        }
        try {
            return (MonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("month_view " + className + " is not a MonthView with a (Context) constructor", e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        swipeDetector.onTouchEvent(event);
        return true;
    }

    private void turnMonth(int step) {
        int index = shownYear * 12 + (shownMonth - 1) + step;
        shownYear = index / 12;
        shownMonth = index % 12 + 1;
        refresh();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(shownYear, shownMonth);
        }
    }

    private void refresh() {
        monthView.show(this, shownYear, shownMonth, schemes, selected);
    }

    void onDayTapped(Calendar day) {
        selected = day;
        refresh();
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(day, true);
        }
    }

    /** This year (of today's date). */
    public int getCurYear() {
        return curYear;
    }

    /** This month, 1 to 12 (of today's date). */
    public int getCurMonth() {
        return curMonth;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** The marked days, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        schemes = schemeDate;
        refresh();
    }
}
