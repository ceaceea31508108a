/*
 * Draws a horizontally scrollable line chart with fixed tick labels and a grid line for each scale
 * value. setChartData stores values, labels and scale. pointX maps a label index to screen x
 * shifted by scrollX, and valueToY maps a value to y between the two paddings. A drag changes
 * scrollX, which clampScroll keeps inside the content width. A near-stationary tap or
 * setSelectIndex sets selectIndex, and onDraw then enlarges that dot and prints its value. Labels
 * with no entry in values are skipped for both line and dots, so the path joins across such gaps.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 折线图：横轴是 labels（每个标签一个点，值取自 values.get(label)），纵轴刻度是 scale 列表，
 * 点的高度按 scale 的最小值到最大值换算。点多于一屏时可左右拖动；点击或 setSelectIndex 选中一个点并显示数值。
 */
public class BilateralChartView extends View {

    private Map<String, Float> values;
    private final List<String> labels = new ArrayList<>();
    private final List<Integer> scale = new ArrayList<>();
    // 选中的点，从 1 开始；0 为未选中
    private int selectIndex;
    /**
     * Pixels the points are shifted left. clampScroll keeps it between 0 and the content width
     * minus the visible width.
     */
    private float scrollX;
    /**
     * x of the previous touch event, so each move scrolls by the change since the last event.
     */
    private float lastTouchX;
    /**
     * x where the gesture began. ACTION_UP uses it to tell a tap from a drag.
     */
    private float downX;
    private final float density;
    /**
     * Spacing between neighbouring points, 56dp. Each label adds this much to the scrollable
     * content width.
     */
    private final float pointGap;
    /**
     * Strip kept for the tick labels. onDraw clips points and labels out of it.
     */
    private final float leftAxisWidth;
    private final float topPadding;
    private final float bottomPadding;
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BilateralChartView(Context context) {
        this(context, null);
    }

    public BilateralChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        pointGap = 56 * density;
        leftAxisWidth = 40 * density;
        topPadding = 28 * density;
        bottomPadding = 28 * density;
        gridPaint.setColor(Color.parseColor("#E5E5E5"));
        gridPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(Color.parseColor("#FF7A1A"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        dotPaint.setColor(Color.parseColor("#FF7A1A"));
        selectPaint.setColor(Color.parseColor("#333333"));
        selectPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        selectPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * values 以标签取值，labels 定顺序，scale 是纵轴刻度（首个为底，最后一个为顶）。
     */
    public void setChartData(Map<String, Float> values, List<String> labels, List<Integer> scale) {
        this.values = values;
        this.labels.clear();
        this.labels.addAll(labels);
        this.scale.clear();
        this.scale.addAll(scale);
        // An index past the new label count would point at nothing, so the selection is cleared.
        // An index still in range is kept even though its label may have changed.
        if (selectIndex > labels.size()) {
            selectIndex = 0;
        }
        // The label count may have shrunk, leaving the old scroll past the new end.
        clampScroll();
        invalidate();
    }

    /**
     * 选中第 index 个点（从 1 开始），并把它滚进可见范围。
     */
    public void setSelectIndex(int index) {
        // Clamped to 0..labels.size(). For example, index 12 with 8 labels selects the eighth
        // point.
        selectIndex = Math.max(0, Math.min(index, labels.size()));
        // Scrolling needs a laid-out width. Before layout, onSizeChanged calls this again once the
        // width is known.
        if (selectIndex > 0 && getWidth() > 0) {
            float x = pointX(selectIndex - 1);
            // Keeps the point at least half a gap inside either edge. For example, with width 400
            // and gap 56, a point at x 420 adds 48 to scrollX and lands at 372.
            float visibleRight = getWidth() - pointGap / 2;
            if (x > visibleRight) {
                scrollX += x - visibleRight;
            } else if (x < leftAxisWidth + pointGap / 2) {
                scrollX -= leftAxisWidth + pointGap / 2 - x;
            }
        }
        clampScroll();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reapplies the current selection so the selected point is scrolled into view at the real
        // size.
        setSelectIndex(selectIndex);
    }

    private float scaleMin() {
        // With an empty scale both ends are 0, and valueToY then puts every point on the bottom
        // line.
        return scale.isEmpty() ? 0 : scale.get(0);
    }

    private float scaleMax() {
        return scale.isEmpty() ? 0 : scale.get(scale.size() - 1);
    }

    /**
     * 数值在图上的纵坐标：刻度底对应绘图区底边，刻度顶对应顶边，之间线性换算。
     */
    float valueToY(float value) {
        float bottom = getHeight() - bottomPadding;
        float range = scaleMax() - scaleMin();
        // Avoids dividing by zero when the scale is empty or its first and last ticks are equal.
        if (range == 0) {
            return bottom;
        }
        // For example, at height 300 with both paddings 28: bottom is 272, and on a 0..100 scale
        // the value 50 maps to 272 - 0.5 * 244 = 150. Values outside the scale fall outside the
        // paddings.
        return bottom - (value - scaleMin()) / range * (bottom - topPadding);
    }

    private float pointX(int i) {
        // The first point sits half a gap right of the axis. For example, with axis 40 and gap 56,
        // index 2 lies at 40 + 28 + 112 = 180 before scrolling.
        return leftAxisWidth + pointGap / 2 + i * pointGap - scrollX;
    }

    private void clampScroll() {
        // The content is one gap per label. When it fits in the visible width, the upper bound is
        // 0 and no scrolling happens.
        float content = labels.size() * pointGap;
        float visible = getWidth() - leftAxisWidth;
        scrollX = Math.max(0, Math.min(scrollX, Math.max(0, content - visible)));
    }

    private Float valueAt(int i) {
        // Null when values is unset or the label has no entry.
        return values == null ? null : values.get(labels.get(i));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = downX = event.getX();
                // Stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left increases scrollX, which moves the points left.
                scrollX += lastTouchX - event.getX();
                lastTouchX = event.getX();
                clampScroll();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // 几乎没有移动视为点击，选中最近的点
                if (Math.abs(event.getX() - downX) < 8 * density && !labels.isEmpty()) {
                    // Inverts pointX and rounds to the nearest point. For example, a tap at x 190
                    // with scrollX 0 gives (190 - 68) / 56 ≈ 2.18, so index 2 becomes selectIndex
                    // 3.
                    int i = Math.round((event.getX() + scrollX - leftAxisWidth - pointGap / 2) / pointGap);
                    if (i >= 0 && i < labels.size()) {
                        selectIndex = i + 1;
                        invalidate();
                    }
                }
                return true;
        }
        // Other actions, such as ACTION_CANCEL, go to the default handler.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Grid lines and tick labels are drawn before the clip, so they stay fixed while the
        // points scroll.
        for (Integer tick : scale) {
            float y = valueToY(tick);
            canvas.drawLine(leftAxisWidth, y, width, y, gridPaint);
            canvas.drawText(String.valueOf(tick), 4 * density, y + textPaint.getTextSize() / 3, textPaint);
        }
        canvas.save();
        canvas.clipRect(leftAxisWidth, 0, width, getHeight());
        Path path = new Path();
        boolean started = false;
        for (int i = 0; i < labels.size(); i++) {
            float x = pointX(i);
            // The shared paint is switched to centred for point labels and back to left, because
            // the tick labels need left alignment on the next frame.
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(labels.get(i), x, getHeight() - bottomPadding / 3, textPaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
            Float v = valueAt(i);
            // A missing value skips only the line vertex. Its label was already drawn above.
            if (v == null) {
                continue;
            }
            float y = valueToY(v);
            if (started) {
                path.lineTo(x, y);
            } else {
                path.moveTo(x, y);
                started = true;
            }
        }
        // When no label has a value, the path is empty and nothing is stroked.
        canvas.drawPath(path, linePaint);
        for (int i = 0; i < labels.size(); i++) {
            Float v = valueAt(i);
            if (v == null) {
                continue;
            }
            float x = pointX(i);
            float y = valueToY(v);
            // selectIndex counts from 1, so 0 matches no point.
            boolean selected = i == selectIndex - 1;
            canvas.drawCircle(x, y, (selected ? 5 : 3) * density, dotPaint);
            if (selected) {
                // Whole numbers print without a decimal: 72.0 shows as 72, while 72.5 stays 72.5.
                String text = v == v.intValue() ? String.valueOf(v.intValue()) : String.valueOf(v);
                canvas.drawText(text, x, y - 10 * density, selectPaint);
            }
        }
        canvas.restore();
    }
}
