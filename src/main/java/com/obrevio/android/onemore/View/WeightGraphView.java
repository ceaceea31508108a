/*
 * Draws a weight trend line for the view. setData copies the values and a reference level,
 * setRange fixes the vertical scale, and each of them invalidates the view so onDraw repaints.
 * onDraw maps every value through valueToY and spreads the points evenly across the width between
 * equal side pads. It puts a dot on each point and strokes the polyline over them, drawing a
 * dashed reference line first.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页体重趋势图：按先后顺序把体重画成一条横跨整个宽度的折线，纵向范围由 setRange 给出。
 */
public class WeightGraphView extends View {

    private final List<Float> weights = new ArrayList<>();
    private float reference;
    /**
     * Integer bounds from setRange. Both start at zero, so onDraw draws nothing until setRange
     * gives a max above the min.
     */
    private int minValue;
    private int maxValue;
    private final float density;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint referencePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeightGraphView(Context context) {
        this(context, null);
    }

    public WeightGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#FF7A1A"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        dotPaint.setColor(Color.parseColor("#FF7A1A"));
        referencePaint.setColor(Color.parseColor("#BBBBBB"));
        referencePaint.setStyle(Paint.Style.STROKE);
        referencePaint.setStrokeWidth(density);
        referencePaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
    }

    /**
     * 设定体重序列（旧到新）和一条参考线的值；参考线落在范围外时不画。
     */
    public void setData(List<Float> values, float referenceValue) {
        weights.clear();
        weights.addAll(values);
        reference = referenceValue;
        invalidate();
    }

    /**
     * 设定纵向范围：min 在底边，max 在顶边。
     */
    public void setRange(int min, int max) {
        minValue = min;
        maxValue = max;
        invalidate();
    }

    /**
     * Maps a value linearly so minValue lands on the bottom pad and maxValue on the top pad. With
     * a 200 px height, density 2 and a range of 50..80, pad is 12, so 65 gives 188 - 0.5 * 176 =
     * 100. Values outside the range are not clamped and fall past the pads.
     */
    float valueToY(float value) {
        float pad = 6 * density;
        float bottom = getHeight() - pad;
        if (maxValue == minValue) {
            return bottom;
        }
        return bottom - (value - minValue) / (maxValue - minValue) * (bottom - pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maxValue <= minValue) {
            return;
        }
        float pad = 6 * density;
        // The bounds are strict, so a reference equal to either bound is skipped.
        if (reference > minValue && reference < maxValue) {
            float y = valueToY(reference);
            canvas.drawLine(pad, y, getWidth() - pad, y, referencePaint);
        }
        int n = weights.size();
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            // A single point sits at the horizontal centre. Otherwise points are evenly spaced:
            // width 300, pad 12 and four values give x = 12, 104, 196, 288.
            float x = n == 1 ? getWidth() / 2f : pad + i * (getWidth() - 2 * pad) / (n - 1);
            float y = valueToY(weights.get(i));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, 3 * density, dotPaint);
        }
        canvas.drawPath(path, linePaint);
    }
}
