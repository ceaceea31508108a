/*
 * Gives TimerCircleView three more method names: setup forwards its arguments to configure,
 * startProgress calls start and stopProgress calls stop. It keeps no state of its own.
 */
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

    /** 长按解锁/结束的进度环：同 configure。 */
    public void setup(Context context, int millis, int total) {
        configure(context, millis, total);
    }

    public void startProgress() {
        start();
    }

    public void stopProgress() {
        stop();
    }
}
