/*
 * Horizontal ruler where position is a fractional tick count from minValue, with gap pixels
 * between ticks. setValue snaps the value to a whole tick without notifying. A drag shifts
 * position by the pixel change divided by gap, clamps it to 0..maxIndex, and reports valueAt of
 * the rounded tick when it changes. Release snaps position back to the last reported tick. onDraw
 * draws only the ticks that fit on either side of the centre line and labels every tenth one.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 横向刻度尺。刻度从 min 到 max，每格 step；中线所对的刻度是当前值。
 * 手指拖动时每跨过一格就通知一次新值，setValue 只定位不通知。
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private float minValue = 0;
    private float maxValue = 100;
    private float step = 1;
    // 当前值对应的格数（相对 minValue）
    private float position;
    /**
     * Tick last set or reported. The listener fires only when the rounded position differs from
     * it.
     */
    private int lastIndex;
    private float lastTouchX;
    /**
     * Pixels between neighbouring ticks, 8dp.
     */
    private final float gap;
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnValueChangeListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gap = 8 * density;
        tickPaint.setColor(Color.parseColor("#999999"));
        tickPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.parseColor("#FF7A1A"));
        centerPaint.setStrokeWidth(2 * density);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设定刻度范围与步长，并把 value 移到中线。
     */
    public void setValue(float value, float min, float max, float step) {
        this.minValue = min;
        this.maxValue = max;
        this.step = step;
        // For example, value 65.3 with min 30 and step 0.5 gives 35.3 / 0.5 = 70.6, which rounds
        // to tick 71 and displays as 65.5.
        value = Math.max(min, Math.min(max, value));
        lastIndex = Math.round((value - min) / step);
        position = lastIndex;
        invalidate();
    }

    private int maxIndex() {
        // Number of ticks after the first. For example, 30..200 with step 0.5 gives 340.
        return Math.round((maxValue - minValue) / step);
    }

    // 按步长的小数位取整，例如 0.1 的步长下 20.300001 记为 20.3
    private float valueAt(int index) {
        // Decimal places in step: 0.1 gives 1 and 5 gives 0. For 10, stripTrailingZeros yields
        // scale -1, which the max with 0 turns into 0.
        int scale = Math.max(0, new BigDecimal(Float.toString(step)).stripTrailingZeros().scale());
        // The float sum is converted exactly and then rounded half-up to that many places.
        return new BigDecimal(minValue + index * step).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // 手指左移，刻度左移，数值变大
                position += (lastTouchX - event.getX()) / gap;
                lastTouchX = event.getX();
                position = Math.max(0, Math.min(maxIndex(), position));
                int index = Math.round(position);
                // The index changes once position crosses half a tick. A fast move that skips
                // ticks reports only the tick where it ends.
                if (index != lastIndex) {
                    lastIndex = index;
                    if (listener != null) {
                        listener.onValueChange(valueAt(index));
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the last reported tick, so the ruler rests exactly on a value. Cancel
                // does the same.
                position = lastIndex;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        int height = getHeight();
        // Ticks within half the width of the centre on either side. For example, width 400, gap 8
        // and position 50 draw ticks 25 to 75.
        int first = Math.max(0, (int) Math.floor(position - centerX / gap));
        int last = Math.min(maxIndex(), (int) Math.ceil(position + centerX / gap));
        for (int i = first; i <= last; i++) {
            float x = centerX + (i - position) * gap;
            // Ticks are counted from minValue: every tenth is long and labelled, and every fifth
            // is medium.
            boolean major = i % 10 == 0;
            float tickHeight = height * (major ? 0.45f : (i % 5 == 0 ? 0.32f : 0.22f));
            canvas.drawLine(x, 0, x, tickHeight, tickPaint);
            if (major) {
                float v = valueAt(i);
                // Whole values print without a decimal, so 60.0 shows as 60.
                String label = v == (int) v ? String.valueOf((int) v) : String.valueOf(v);
                canvas.drawText(label, x, tickHeight + textPaint.getTextSize() * 1.3f, textPaint);
            }
        }
        // The centre line is drawn last, over the ticks.
        canvas.drawLine(centerX, 0, centerX, height * 0.55f, centerPaint);
    }
}
