// Stand-in for CalendarView's month page (com.haibin.calendarview, not served; the call sites use
// these short member names): lays the shown month out in 6 weeks of 7 days (Sunday first, with the
// neighbouring months' edge days), has a subclass draw each day, and reports a tapped day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

public abstract class MonthView extends View {
    /** Text paint for the shown month's days. */
    protected Paint b = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text paint for the neighbouring months' days. */
    protected Paint c = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Height of a day cell. */
    protected int p;
    /** Width of a day cell. */
    protected int q;
    /** Offset of the text baseline from a cell's top. */
    protected int r;

    private int year;
    private int month;
    private Map<String, Calendar> schemes;
    private Calendar selected;
    private CalendarView owner;

    public MonthView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        b.setColor(0xFF333333);
        c.setColor(0xFFCCCCCC);
        for (Paint paint : new Paint[]{b, c}) {
            paint.setTextSize(15 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setFakeBoldText(true);
        }
        p = Math.round(52 * context.getResources().getDisplayMetrics().density);
    }

    /** Draws a selected day; true lets the scheme mark be drawn too. */
    protected abstract boolean k(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws a day's scheme mark. */
    protected abstract void j(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws a day's number. */
    protected abstract void l(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    void show(CalendarView owner, int year, int month, Map<String, Calendar> schemes, Calendar selected) {
        this.owner = owner;
        this.year = year;
        this.month = month;
        this.schemes = schemes;
        this.selected = selected;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, p * 6);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        q = w / 7;
        Paint.FontMetrics metrics = b.getFontMetrics();
        r = (int) (p / 2f - (metrics.ascent + metrics.descent) / 2f);
    }

    /** The day in cell index (0 to 41) of the shown month's page. */
    private Calendar dayAt(int index) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, 1);
        date.add(java.util.Calendar.DAY_OF_MONTH, index - (date.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        Calendar day = new Calendar();
        day.year = date.get(java.util.Calendar.YEAR);
        day.month = date.get(java.util.Calendar.MONTH) + 1;
        day.day = date.get(java.util.Calendar.DAY_OF_MONTH);
        day.currentMonth = day.year == year && day.month == month;
        Calendar marked = schemes == null ? null : schemes.get(day.toString());
        day.scheme = marked == null ? null : marked.scheme;
        return day;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (year == 0) {
            return;
        }
        for (int index = 0; index < 42; index++) {
            Calendar day = dayAt(index);
            int x = (index % 7) * q;
            int y = (index / 7) * p;
            boolean hasScheme = day.scheme != null;
            boolean isSelected = selected != null && selected.toString().equals(day.toString());
            boolean drawScheme = hasScheme;
            if (isSelected) {
                drawScheme = k(canvas, day, x, y, hasScheme) && hasScheme;
            }
            if (drawScheme) {
                j(canvas, day, x, y);
            }
            l(canvas, day, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && q > 0 && owner != null) {
            int column = Math.min(6, (int) (event.getX() / q));
            int row = Math.min(5, (int) (event.getY() / p));
            owner.onDayTapped(dayAt(row * 7 + column));
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
