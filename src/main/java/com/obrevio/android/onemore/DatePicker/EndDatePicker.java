/*
 * Specializes DatePickerPopupWindow only through its builder. The listener type gets its own name,
 * the title is set in the builder constructor, and build returns this subclass, so the builder
 * chain yields an EndDatePicker.
 */
package com.obrevio.android.onemore.DatePicker;

import android.content.Context;

/**
 * 周期结束日期的弹出选择框，即 DatePickerPopupWindow，标题为 "EndTime"。
 */
public class EndDatePicker extends DatePickerPopupWindow {

    public interface OnDateSelectedListener extends DateSelectedListener {
    }

    public EndDatePicker(Builder builder) {
        super(builder);
    }

    public static class Builder extends DatePickerPopupWindow.Builder {

        public Builder(Context context, OnDateSelectedListener callback) {
            super(context, callback);
            setTitle("EndTime");
        }

        @Override
        public EndDatePicker build() {
            return new EndDatePicker(this);
        }
    }
}
