/*
 * Plots a list of BodyFatRecord values as a smoothed, animated line chart with four labelled
 * horizontal grid lines, an optional dashed target line and a dot per non-zero value. setData
 * resizes the per-point arrays, recomputes x positions and posts a PendingDataTask, which later
 * calls setDataDelay to fill values, build a Bezier path and start the animator. Each animator
 * update cuts a growing segment of that path and sets how many dots appear, then onDraw paints it
 * all. onMeasure must have run first, since y positions depend on baselineY and pixelsPerUnit.
 */
package com.obrevio.android.onemore.View;

import com.obrevio.android.onemore.R;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;

import com.obrevio.android.onemore.model.BodyFatRecord;

import java.util.List;

public class BodyFatGraphView extends View  {
    /**
     * Static, so the value range is shared by every instance and setRange on one chart changes the
     * scale all of them read.
     */
    private static int maxValue = 120;
    private static int minValue = 30;
    /**
     * Per instance, so setData changes only the count that this instance reads.
     */
    private int pointCount = 50000;
    private ValueAnimator animator;
    /**
     * Number of leading points whose dots onDraw shows; it grows with animation progress.
     */
    private int drawnCount;
    /**
     * Prefix of curvePath cut out by pathMeasure on each animation frame; this, not curvePath, is
     * what gets drawn.
     */
    private Path animatedPath;
    private PathMeasure pathMeasure;
    private float animationStep;
    private OnTouchPointListener touchListener;
    /**
     * Pixel y of minValue, equal to the y of the lowest grid line, so minValue sits exactly on it.
     */
    private float baselineY;
    private float smallTextSize;
    private float labelSize;
    private float labelOffset;
    private float viewWidth;
    private float viewHeight;
    private float topMargin;
    private float bottomMargin;
    private float plotWidth;
    private float plotBottom;
    private float leftMargin;
    private float rightMargin;
    private float[] values;
    private float pixelsPerUnit;
    private float valueRange;
    private float[] xCoords;
    /**
     * Dot x positions: xCoords shifted right by half a column plus half the label size.
     */
    private float[] pointX;
    private float labelSpacing;
    /**
     * -1 means nothing is highlighted; any other value is an index into values and pointX.
     */
    private int selectedIndex = -1;
    private Paint pointPaint;
    private Paint gridPaint;
    private Paint curvePaint;
    private Paint textPaint;
    private Paint labelPaint;
    private Path curvePath;
    private PendingDataTask dataTask;
    private float targetValue;

    /**
     * Rounds to the nearest pixel, e.g. 13dp at density 2.0 gives 26.5, truncated to 26.
     */
    public static int dp2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public BodyFatGraphView(Context context) {
        super(context);
        initPaints(context);
    }

    public BodyFatGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public BodyFatGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        topMargin = dp2px(context, 5F);
        leftMargin = dp2px(context, 13F);
        rightMargin = dp2px(context, 13F);
        bottomMargin = dp2px(context, 20F);
        // A text size of 0 makes labelPaint draw nothing and removes smallTextSize from the height
        // sum in computeCoordinates.
        smallTextSize = sp2px(context, 0F);
        labelOffset = dp2px(context, 12F);
        labelSize = sp2px(context, 10F);

        // Sized for the default count; setData replaces these arrays with ones that match the list
        // length.
        values = new float[pointCount];
        valueRange = maxValue - minValue;
        xCoords = new float[pointCount];
        pointX = new float[pointCount];

        curvePath = new Path();
        animatedPath = new Path();
        pathMeasure = new PathMeasure();

        // Progress fraction per point, so dividing animator progress by it gives the number of
        // points reached.
        animationStep = 1f / (float) pointCount;
        animator = ValueAnimator.ofFloat(0f, 1f);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float pathLength = pathMeasure.getLength();
                float progress = (float) valueAnimator.getAnimatedValue();
                // For example, with 4 points the step is 0.25, so progress 0.25 shows 1 dot and
                // progress 1.0 shows all 4.
                drawnCount = (int) (progress / animationStep);
                // Copies the first progress share of the path length into animatedPath;
                // startWithMoveTo true starts the copy with a moveTo.
                pathMeasure.getSegment(0F, progress * pathLength, animatedPath, true);
                invalidate();
            }
        });
        animator.setDuration(1000L);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(3F);
        gridPaint.setColor(Color.WHITE);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeWidth(3F);
        pointPaint.setColor(Color.WHITE);

        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(5F);
        curvePaint.setColor(Color.parseColor("#FFFFFF"));
        // A large corner radius rounds the joins between the cubic segments.
        curvePaint.setPathEffect(new CornerPathEffect(255F));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(labelSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(smallTextSize);
        labelPaint.setColor(getResources().getColor(R.color.colorLine));
    }

    /**
     * Derives the scale from the current measured size and range; onMeasure, setData and setRange
     * call it whenever one of these changes.
     */
    private void computeCoordinates() {
        // Usable height: the plot area minus room for two label heights and the label offset.
        float availableHeight = (plotBottom - smallTextSize) - labelSize * 2F - labelOffset;
        float spacingX = plotWidth / (float) pointCount;
        float offsetX = spacingX / 2F + labelSize / 2F;
        // Pixels per value unit, e.g. 360px over a range of 90 gives 4px, so that maxValue lands
        // on the top grid line.
        pixelsPerUnit = availableHeight / valueRange;
        // Three gaps between the four grid lines.
        labelSpacing = availableHeight / 3F;
        for (int i = 0; i < pointCount; i++) {
            xCoords[i] = leftMargin + spacingX * (float) i;
            pointX[i] = xCoords[i] + offsetX;
        }
    }

    /**
     * Cancels any running animation and clears both paths, the dot count and the highlight, so no
     * frames from the old data are left.
     */
    private void resetAnimation() {
        if (animator.isRunning()) {
            animator.cancel();
        }

        drawnCount = 0;
        animatedPath.reset();
        curvePath.reset();
        selectedIndex = -1;
        invalidate();
    }

    /**
     * Does nothing for a null or empty list; that leaves the reset state from setData in place.
     */
    private void setDataDelay(List<BodyFatRecord> items) {
        if (items != null && items.size() > 0) {
            //数据不满足pointCount数量时，后续补0
            if (items.size() >= pointCount) {
                for (int i = 0; i < pointCount; i++) {
                    values[i] = items.get(i).getValue();
                }
            } else {
                for (int i = 0; i < items.size(); i++) {
                    values[i] = items.get(i).getValue();
                }
                for (int i = items.size(); i < pointCount; i++) {
                    values[i] = 0;
                }
            }

            resetAnimation();

            //从第一个非0值开始，用三次贝塞尔曲线连接所有非0值的点
            for (int i = 0; i < pointCount; i++) {
                //跳过开头的0值
                if (values[i] == 0) {
                    continue;
                }
                float startX = pointX[i];
                // For example, with minValue 30 and 4px per unit, a value of 45 is drawn 60px
                // above baselineY.
                float startY = baselineY - (values[i] - minValue) * pixelsPerUnit;

                // Joins the start point to every later non-zero value, skipping zeros, so gaps of
                // zeros are bridged by one segment.
                for (int j = i; j < pointCount; j++) {
                    if (values[j] != 0) {
                        float endX = pointX[j];
                        float endY = baselineY - (values[j] - minValue) * pixelsPerUnit;
                        // On the empty path this sets the first point; later it moves the path end
                        // to where the previous segment stopped.
                        curvePath.setLastPoint(startX, startY);
                        // Both control points sit at the mid x, one at each end's height, so each
                        // segment leaves and arrives horizontally.
                        curvePath.cubicTo((startX + endX) / 2F, startY, (startX + endX) / 2F, endY, endX, endY);

                        startY = endY;
                        startX = endX;
                    }
                }
                // Only the first non-zero value starts the path; the inner loop has already taken
                // every later point.
                break;
            }
            // PathMeasure must be reset on the finished path, because the update listener reads
            // its length and segments.
            pathMeasure.setPath(curvePath, false);
            animator.start();
        }
    }

    /**
     * The chart takes its point count from the list length, and the dots and path follow the new
     * arrays at once.
     */
    public void setData(List<BodyFatRecord> items, float target) {
        targetValue = target;
        pointCount = items.size();

        values = new float[pointCount];
        xCoords = new float[pointCount];
        pointX = new float[pointCount];
        animationStep = 1f / (float) pointCount;
        computeCoordinates();

        // Drops any task still pending, so only the most recent list is drawn after the delay.
        removeCallbacks(dataTask);
        resetAnimation();

        if (dataTask == null) {
            dataTask = new PendingDataTask();
        }

        dataTask.setItems(items);
        // The list is applied on the view's message queue 150ms later, not inside this call.
        postDelayed(dataTask, 150L);
    }

    /**
     * Recomputes the scale but leaves the current curve path as built.
     */
    public void setRange(int min, int max) {
        maxValue = max;
        minValue = min;
        valueRange = max - min;
        computeCoordinates();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        textPaint.setAlpha(127);
        gridPaint.setAlpha(26);

        for (int i = 0; i < 4; i++) {
            // Grid line i sits i spacings above the baseline; i = 0 is the baseline itself.
            float baseY = viewHeight - bottomMargin - labelSize - labelSpacing * (float) i;
            String text;
            if (i == 0) {
                text = String.valueOf(minValue);
                // Shifting the text baseline down by a quarter of its size puts the digits roughly
                // level with the line.
                canvas.drawText(text, leftMargin + labelSize / 2F, baseY + labelSize / 4F, textPaint);
            } else {
                // Even split of the range, e.g. min 30 and max 120 gives labels 30, 60, 90, 120.
                int textValue = (int) ((valueRange / 3F) * i + minValue);
                text = String.valueOf(textValue);
                canvas.drawText(text, leftMargin + labelSize / 2F, baseY + labelSize / 4F, textPaint);
            }

            gridPaint.setPathEffect(null);
            canvas.drawLine(leftMargin + labelSize * 2F, baseY, viewWidth - rightMargin, baseY, gridPaint);
        }

        // A target of zero draws no target line, just as zero values get no dot.
        if (targetValue != 0) {
            gridPaint.setColor(Color.parseColor("#80FFFFFF"));
            float y = baselineY - (targetValue - minValue) * pixelsPerUnit;
            canvas.drawText("目标", viewWidth - rightMargin - labelSize / 2F, y + labelSize / 4F, textPaint);
            gridPaint.setPathEffect(new DashPathEffect(new float[]{12, 5}, 0));
            canvas.drawLine(leftMargin + labelSize * 2F, y, viewWidth - rightMargin - labelSize * 2F, y, gridPaint);
        }

        textPaint.setAlpha(255);

        canvas.drawPath(animatedPath, curvePaint);

        pointPaint.setAlpha(255);
        for (int i = 0; i < values.length; i++) {
            // Dots appear only for points the animation has reached.
            if (i < drawnCount) {
                //0值的点不显示
                if (values[i] != 0) {
                    canvas.drawCircle(pointX[i], baselineY - (values[i] - minValue) * pixelsPerUnit, 5F, pointPaint);
                }
            }
        }

        // The highlight shows the selected value above its dot inside a faint larger circle.
        if (selectedIndex != -1) {
            float y = baselineY - (values[selectedIndex] - minValue) * pixelsPerUnit;
            textPaint.setAlpha(255);
            canvas.drawText(String.valueOf(values[selectedIndex]), pointX[selectedIndex], (y - labelSize), textPaint);

            pointPaint.setAlpha(51);
            pointPaint.setStrokeWidth(5F);
            canvas.drawCircle(pointX[selectedIndex], y, 25F, pointPaint);

            // Cleared right after drawing, so the highlight lasts only until the next redraw.
            selectedIndex = -1;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // Height left after the top and bottom margins, used by computeCoordinates.
        plotBottom = (viewHeight - topMargin) - bottomMargin;
        plotWidth = viewWidth - leftMargin - rightMargin;
        // Must agree with the i = 0 grid line in onDraw so values line up with their labels.
        baselineY = viewHeight - bottomMargin - labelSize;
        computeCoordinates();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();

        // Touches are ignored while the curve is still animating.
        if (!animator.isRunning() && event.getAction() == MotionEvent.ACTION_DOWN) {
            // The first point, in index order, whose hit box contains the touch wins, and the loop
            // stops there.
            for (int i = 0; i < pointCount; i++) {
                float targetY = baselineY - (values[i] - minValue) * pixelsPerUnit;

                //0值对应的点不响应触摸
                if (values[i] == 0) {
                    continue;
                }

                // Hit box is a 100px square centred on the dot.
                if (touchY >= targetY - 50F && touchY <= targetY + 50F &&
                        touchX >= pointX[i] - 50F && touchX <= pointX[i] + 50F) {
                    selectedIndex = i;
                    invalidate();
                    if (touchListener != null) {
                        touchListener.onPointSelected(selectedIndex);
                    }
                    break;
                }
            }
            return super.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    public void setCurveColor(@ColorRes int color) {
        curvePaint.setColor(getResources().getColor(color));
        invalidate();
    }

    public interface OnTouchPointListener {
        void onPointSelected(int index);
    }

    public void setOnTouchPointListener(OnTouchPointListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * One reusable Runnable, so removeCallbacks in setData can find and cancel the pending post.
     */
    private class PendingDataTask implements Runnable {
        private List<BodyFatRecord> items;

        /**
         * Replaces the list that the next run passes to setDataDelay.
         */
        public void setItems(List<BodyFatRecord> items) {
            this.items = null;
            this.items = items;
        }

        @Override
        public void run() {
            setDataDelay(this.items);
        }
    }

}
