/*
 * Builds the whole bottom sheet in code: a bar with cancel and confirm above five equal-width
 * LoopView wheels, all inside one Dialog. The Calendar selected is the only state. Each wheel
 * callback writes one field into it, clamp pulls it back into the range from begin to end, and
 * refreshWheels repositions every wheel from it, so what the wheels show stays in line with the
 * stored moment. show has to run before the dialog appears because it fills the year, month, hour
 * and minute lists, while the day list is rebuilt on every refresh for the current month's length.
 */
package com.obrevio.android.onemore.DatePicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 底部弹出的日期选择框：年、月、日滚轮，可选加上时、分。选择范围是构造时给出的两个时间戳之间，
 * 超出范围的组合会被拉回到边界。确定后把所选时刻的毫秒时间戳交给监听器。
 */
public class DatePickerDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(long timestamp);
    }

    /**
     * Protected so that subclasses such as BirthdayPickerDialog can adjust the dialog and the
     * wheels directly.
     */
    protected final Dialog dialog;
    protected final LoopView yearView;
    protected final LoopView monthView;
    protected final LoopView dayView;
    protected final LoopView hourView;
    protected final LoopView minuteView;
    protected final TextView cancelView;
    private final OnDateSelectedListener listener;
    /**
     * begin and end stay fixed after construction; year wheel index 0 stands for begin's year.
     */
    private final Calendar begin = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    /**
     * Starts at the end bound, so a show whose text does not parse opens on that moment.
     */
    protected final Calendar selected = Calendar.getInstance();
    /**
     * Applied to every wheel in show, so a change takes effect on the next show.
     */
    private boolean scrollLoop = true;

    public DatePickerDialog(Context context, OnDateSelectedListener listener, long beginTimestamp, long endTimestamp) {
        this.listener = listener;
        begin.setTimeInMillis(beginTimestamp);
        end.setTimeInMillis(endTimestamp);
        selected.setTimeInMillis(endTimestamp);

        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        cancelView = barButton(context, context.getString(android.R.string.cancel), density);
        TextView confirmView = barButton(context, context.getString(android.R.string.ok), density);
        View space = new View(context);
        bar.addView(cancelView);
        // A zero-width spacer with weight 1 pushes confirm to the right end of the bar.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirmView);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        LinearLayout wheels = new LinearLayout(context);
        yearView = new LoopView(context, null);
        monthView = new LoopView(context, null);
        dayView = new LoopView(context, null);
        hourView = new LoopView(context, null);
        minuteView = new LoopView(context, null);
        for (LoopView wheel : new LoopView[]{yearView, monthView, dayView, hourView, minuteView}) {
            // Equal weights give each visible wheel the same width; wheels set to GONE take no
            // space.
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (220 * density)));

        // Wheels report list indices, which become Calendar values here: the year index plus
        // begin's year, the month index as Calendar's 0-based month, and the day index plus one.
        // For example, begin in 1950 with year index 40 gives 1990.
        yearView.setLoopListener(item -> onWheel(Calendar.YEAR, begin.get(Calendar.YEAR) + item));
        monthView.setLoopListener(item -> onWheel(Calendar.MONTH, item));
        dayView.setLoopListener(item -> onWheel(Calendar.DAY_OF_MONTH, item + 1));
        hourView.setLoopListener(item -> onWheel(Calendar.HOUR_OF_DAY, item));
        minuteView.setLoopListener(item -> onWheel(Calendar.MINUTE, item));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // A transparent window background removes the default dialog frame, and bottom gravity
        // with full width makes the content sit as a sheet along the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setShowAnim(true);

        cancelView.setOnClickListener(v -> dialog.dismiss());
        confirmView.setOnClickListener(v -> {
            // The listener gets the stored moment in selected, which refreshWheels keeps matching
            // the wheels.
            dialog.dismiss();
            if (listener != null) {
                listener.onDateSelected(selected.getTimeInMillis());
            }
        });
    }

    private static TextView barButton(Context context, String text, float density) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor("#FF7A1A"));
        view.setGravity(Gravity.CENTER);
        view.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setShowPreciseTime(boolean show) {
        hourView.setVisibility(show ? View.VISIBLE : View.GONE);
        minuteView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setScrollLoop(boolean loop) {
        scrollLoop = loop;
    }

    public void setShowAnim(boolean show) {
        // 0 means no window animation.
        dialog.getWindow().setWindowAnimations(show ? android.R.style.Animation_InputMethod : 0);
    }

    /**
     * 以 dateTime（yyyy-MM-dd 或 yyyy-MM-dd HH:mm）为初始选中时刻弹出，超出范围时取最近的边界。
     */
    public void show(String dateTime) {
        // The longer pattern is tried first. If "yyyy-MM-dd" came first, "2000-01-02 08:30" would
        // parse as midnight, because SimpleDateFormat.parse may stop before the end of the text; a
        // null dateTime fails both patterns and keeps selected as it was.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                selected.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(dateTime));
                break;
            } catch (ParseException | NullPointerException ignored) {
                // 换下一种格式
            }
        }
        // With no time wheels visible the time cannot be picked, so it is set to 00:00; seconds
        // and milliseconds are zeroed before clamping in every case.
        if (hourView.getVisibility() != View.VISIBLE) {
            selected.set(Calendar.HOUR_OF_DAY, 0);
            selected.set(Calendar.MINUTE, 0);
        }
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        // Clamping before the lists are filled means the initial wheel positions come from a
        // moment inside the range.
        clamp();
        for (LoopView wheel : new LoopView[]{yearView, monthView, dayView, hourView, minuteView}) {
            wheel.setIsLoop(scrollLoop);
        }
        // The year list runs from begin's year to end's year, matching the offset that the year
        // callback and refreshWheels use; months, hours and minutes always list their full span,
        // and out-of-range picks are clamped.
        yearView.setDataList(numbers(begin.get(Calendar.YEAR), end.get(Calendar.YEAR), 4));
        monthView.setDataList(numbers(1, 12, 2));
        hourView.setDataList(numbers(0, 23, 2));
        minuteView.setDataList(numbers(0, 59, 2));
        refreshWheels();
        dialog.show();
    }

    public void onDestroy() {
        dialog.dismiss();
    }

    private void onWheel(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // 换年或换月时日不能越过该月的天数
            int day = selected.get(Calendar.DAY_OF_MONTH);
            // Example: on 31 January 2023 the month wheel moves to February. Setting day 1 first
            // stops the lenient Calendar from rolling 31 February over into March, and the day
            // then becomes min(31, 28) = 28.
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, value);
        }
        // Clamping after every change makes a scroll past a bound snap back to that bound,
        // including the bound's hour and minute.
        clamp();
        refreshWheels();
    }

    private void clamp() {
        if (selected.before(begin)) {
            selected.setTimeInMillis(begin.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private void refreshWheels() {
        yearView.setInitPosition(selected.get(Calendar.YEAR) - begin.get(Calendar.YEAR));
        monthView.setInitPosition(selected.get(Calendar.MONTH));
        // The day list is rebuilt for the selected month's length, e.g. 29 entries for February
        // 2024, before the day position is set.
        dayView.setDataList(numbers(1, selected.getActualMaximum(Calendar.DAY_OF_MONTH), 2));
        dayView.setInitPosition(selected.get(Calendar.DAY_OF_MONTH) - 1);
        hourView.setInitPosition(selected.get(Calendar.HOUR_OF_DAY));
        minuteView.setInitPosition(selected.get(Calendar.MINUTE));
    }

    /**
     * Zero-padded strings: numbers(1, 12, 2) gives "01" to "12", and width 4 keeps years at four
     * digits.
     */
    private static ArrayList<String> numbers(int from, int to, int width) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format(Locale.CHINA, "%0" + width + "d", i));
        }
        return list;
    }
}
