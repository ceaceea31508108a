/*
 * Adapts DatePickerDialog to string bounds and string results, and hides its hour and minute
 * wheels. Picks therefore start at 00:00 unless they are clamped to a bound that carries another
 * time.
 */
package com.obrevio.android.onemore.DatePicker;

import android.content.Context;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 注册页的生日选择框：DatePickerDialog 的滚轮，范围和结果都用 "yyyy-MM-dd HH:mm" 文字表示。
 */
public class BirthdayPickerDialog extends DatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(String dateString);
    }

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    public BirthdayPickerDialog(Context context, String cancelText, final OnDateSetListener listener,
                                String beginTime, String endTime) {
        // A bound that fails to parse throws IllegalArgumentException before the base constructor
        // runs.
        super(context, timestamp -> listener.onDateSet(
                new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(timestamp))),
                parse(beginTime), parse(endTime));
        cancelView.setText(cancelText);
        setShowPreciseTime(false);
    }

    /**
     * The device's default time zone applies to both parsing and formatting.
     */
    private static long parse(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setYearVisible(boolean visible) {
        yearView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDayVisible(boolean visible) {
        dayView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 以 date（yyyy-MM-dd）为初始日期弹出选择框。
     */
    public void setDefaultDate(String date) {
        // show also accepts text with a time. If the text parses as neither pattern, the dialog
        // opens on the previous selection, which at first is the end bound.
        show(date);
    }
}
