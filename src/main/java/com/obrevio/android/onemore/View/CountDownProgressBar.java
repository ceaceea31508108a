/*
 * Adds no behaviour to TimeTrainingProgressBar. It only supplies the two standard view
 * constructors so layouts can use this name.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 训练组里的倒计时圆环，即 TimeTrainingProgressBar。
 */
public class CountDownProgressBar extends TimeTrainingProgressBar {

    public CountDownProgressBar(Context context) {
        super(context);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
