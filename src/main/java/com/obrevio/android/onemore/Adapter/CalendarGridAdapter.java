/*
 * Supplies one custom-drawn day cell for each entry in the days list. On each call, getView works
 * out whether the day had a completed program and whether its weekday is in weekDays. It then
 * returns an anonymous View that measures to the offered width and a fixed height, and that paints
 * the circle, the number and the dot in onDraw. The three lists are kept as given and not copied.
 */
package com.obrevio.android.onemore.Adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obrevio.android.onemore.model.EditorState;
import com.obrevio.android.onemore.model.PlanItem;
import com.obrevio.android.onemore.util.Solar;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 周期进度页的月历：每格一天。选中的一天画橙色圆底；当天完成过训练的画橙点，
 * 否则周计划排到这个星期几（1 为周一，7 为周日）的画灰点；不属于本月的日子用浅色。
 */
public class CalendarGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<EditorState> days;
    private final List<PlanItem> programs;
    private final List<String> weekDays;

    public CalendarGridAdapter(Context context, List<EditorState> days, List<PlanItem> programs, List<String> weekDays) {
        this.context = context;
        this.days = days;
        this.programs = programs;
        this.weekDays = weekDays;
    }

    /**
     * Returns the same list the adapter draws, not a copy.
     */
    public List<EditorState> getDays() {
        return days;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean completedOn(Solar date) {
        // Locale.CHINA keeps the digits ASCII, e.g. 2024, 3, 5 gives "2024-03-05", which must
        // equal getCreateDate() exactly.
        String text = String.format(Locale.CHINA, "%04d-%02d-%02d", date.year, date.month, date.day);
        for (PlanItem program : programs) {
            if (program.isCompleted() && text.equals(program.getCreateDate())) {
                return true;
            }
        }
        return false;
    }

    private boolean plannedOn(Solar date) {
        Calendar calendar = Calendar.getInstance();
        // date.month is 1-based, hence the minus one for the 0-based months of Calendar.
        calendar.set(date.year, date.month - 1, date.day);
        // Calendar 以周日为 1，换成周一为 1、周日为 7
        int weekDay = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        // For example, Sunday (1) gives (1 + 5) % 7 + 1 = 7 and Monday (2) gives 7 % 7 + 1 = 1;
        // weekDays holds these numbers as strings.
        return weekDays.contains(String.valueOf(weekDay));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EditorState state = days.get(position);
        final boolean completed = completedOn(state.getDate());
        final boolean planned = plannedOn(state.getDate());
        final float density = context.getResources().getDisplayMetrics().density;
        View cell = new View(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // The height is fixed at 48 dp whatever the spec says, and the width is whatever
                // the grid offers.
                setMeasuredDimension(width, (int) (48 * density));
            }

            @Override
            protected void onDraw(Canvas canvas) {
                float cx = getWidth() / 2f;
                // The centre sits 3 dp above the middle to leave room for the dot at the bottom.
                float cy = getHeight() / 2f - 3 * density;
                if (state.isSelected()) {
                    paint.setColor(Color.parseColor("#FF7A1A"));
                    canvas.drawCircle(cx, cy, 15 * density, paint);
                }
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
                paint.setColor(state.isSelected() ? Color.WHITE
                        : Color.parseColor(state.isCurrentMonth() ? "#333333" : "#CCCCCC"));
                Paint.FontMetrics fm = paint.getFontMetrics();
                // Subtracting half of ascent plus descent moves the baseline so that the digits
                // are vertically centred on cy.
                canvas.drawText(String.valueOf(state.getDate().day), cx, cy - (fm.ascent + fm.descent) / 2, paint);
                if (completed || planned) {
                    // A completed day gets the orange dot even when it is also planned.
                    paint.setColor(Color.parseColor(completed ? "#FF7A1A" : "#BBBBBB"));
                    canvas.drawCircle(cx, getHeight() - 5 * density, 2.5f * density, paint);
                }
            }
        };
        return cell;
    }
}
