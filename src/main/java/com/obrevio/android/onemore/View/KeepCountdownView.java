/*
 * Counts down a rest interval and draws the remaining fraction as an arc. resetCountdown loads the
 * duration from UserPreferences and fills the ring. startCountdown records the start time and
 * posts tick, which every 100 ms recomputes the remaining time from elapsed uptime instead of
 * subtracting a fixed step, so late ticks cause no drift. The static progress and remaining are
 * shared by all instances, so the last instance to update them wins. The listener's onStart fires
 * on every start, and onFinish fires once when remaining reaches 0.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.obrevio.android.onemore.util.UserPreferences;

/**
 * 组间休息倒计时圆环。时长取自 UserPreferences.getIntervalTime()（打开休息框前写入）。
 * 剩余比例 progress（1 到 0）与剩余秒数 remaining 为静态字段，休息框在自己的计时里读取。
 */
public class KeepCountdownView extends View {

    public interface CountdownListener {
        void onStart();

        void onFinish();
    }

    /**
     * While the countdown runs, the ring and the static values change at most once per this many
     * milliseconds.
     */
    private static final long TICK_MS = 100;
    public static float progress;
    public static float remaining;
    /**
     * Full interval in seconds, used as the divisor for progress.
     */
    private float totalSeconds;
    /**
     * Uptime when the current run began.
     */
    private long startAt;
    /**
     * Value of remaining when the run began. Each tick subtracts the elapsed time from it.
     */
    private float remainingAtStart;
    /**
     * Cleared on stop or detach, so a tick already queued does nothing.
     */
    private boolean running;
    private CountdownListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that runs after the countdown stopped is ignored.
            if (!running) {
                return;
            }
            // For example, with 30 s at start and 12.4 s elapsed, remaining is 17.6 and, if the
            // total is 30, progress is about 0.59.
            float elapsed = (SystemClock.uptimeMillis() - startAt) / 1000f;
            setRemaining(remainingAtStart - elapsed);
            // onFinish runs once, because running is cleared and no further tick is posted.
            if (remaining <= 0) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                postDelayed(this, TICK_MS);
            }
        }
    };

    public KeepCountdownView(Context context) {
        this(context, null);
    }

    public KeepCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#FF7A1A"));
    }

    /**
     * 剩余秒数：剩余比例乘以总秒数。
     */
    public static float computeRemaining(float progress, float total) {
        // For example, 0.5 of 60 s is 30 s.
        return progress * total;
    }

    /**
     * 剩余整秒数（向上取整）的文字。
     */
    public static String getCurrentNum() {
        // Rounds up, so the display shows 1 until the time is fully gone: 0.2 s shows 1 and 0
        // shows 0.
        return String.valueOf((int) Math.ceil(remaining));
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    private void setRemaining(float seconds) {
        // Clamped at 0. A total of 0 gives progress 0 rather than dividing by zero.
        remaining = Math.max(0, seconds);
        progress = totalSeconds > 0 ? remaining / totalSeconds : 0;
        invalidate();
    }

    /**
     * 停下并回到满格，时长重新取自设置。
     */
    public void resetCountdown() {
        running = false;
        // Drops any queued tick so the reset value is not overwritten.
        removeCallbacks(tick);
        totalSeconds = UserPreferences.getIntervalTime();
        setRemaining(totalSeconds);
    }

    public void startCountdown() {
        // Removing a queued tick first keeps repeated starts from running two tick chains at once.
        removeCallbacks(tick);
        running = true;
        startAt = SystemClock.uptimeMillis();
        // Resumes from the current remaining, so a start after a stop continues. Call
        // resetCountdown first for a full interval.
        remainingAtStart = remaining;
        if (listener != null) {
            listener.onStart();
        }
        post(tick);
    }

    /**
     * 总时长与剩余时间同时加减 seconds 秒。
     */
    public void addTime(int seconds) {
        // The start base moves too, so a running tick keeps the added time instead of recomputing
        // from the old base. For example, 10 s left plus 15 gives 25, and the total grows by 15 as
        // well.
        totalSeconds = Math.max(0, totalSeconds + seconds);
        remainingAtStart += seconds;
        setRemaining(remaining + seconds);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticking once the view leaves the window. The static values keep their last state.
        running = false;
        removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Progress 1 draws a full ring from 12 o'clock, and 0.25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, progress * 360, false, arcPaint);
    }
}
