package com.obrevio.android.onemore.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 有氧训练页的计时圆环，即 TimerCircleView。
 */
public class AerobicTimerCircleView extends TimerCircleView {

    public AerobicTimerCircleView(Context context) {
        super(context);
    }

    public AerobicTimerCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
