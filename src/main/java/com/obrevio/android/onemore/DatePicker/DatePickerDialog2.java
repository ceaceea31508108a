/*
 * Only names the listener type Callback and passes every constructor argument on to
 * DatePickerDialog unchanged.
 */
package com.obrevio.android.onemore.DatePicker;

import android.content.Context;

/**
 * 生日选择框，即 DatePickerDialog。
 */
public class DatePickerDialog2 extends DatePickerDialog {

    public interface Callback extends OnDateSelectedListener {
    }

    public DatePickerDialog2(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        super(context, callback, beginTimestamp, endTimestamp);
    }
}
