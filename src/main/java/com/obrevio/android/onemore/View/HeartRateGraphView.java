/*
 * Draws a heart-rate line chart with four horizontal grid lines and their labels, an optional
 * dashed target line, and a smoothed curve that is revealed by an animation, with a dot on each
 * nonzero sample and a highlight on a touched point. setData sizes the arrays and layout, resets
 * the state, and posts DataDelayTask 150 ms later. That task copies the samples into values,
 * builds linePath from cubic segments through the nonzero points, hands the path to pathMeasure
 * and starts the animator. Each animator frame copies a growing prefix of linePath into curvePath
 * and advances animatedCount, so onDraw shows dots only for the points the curve has reached. All
 * coordinates come from the sizes that onMeasure sets and computeLayout turns into xCenters,
 * pixelsPerUnit and gridStep.
 */
package com.obrevio.android.onemore.View;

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

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.HeartRateSample;

import java.util.List;

public class HeartRateGraphView extends View {

    private float[] values;
    private Paint gridPaint, curvePaint, textPaint, pointPaint;
    private float viewWidth, viewHeight, availableHeight, plotWidth, paddingLeft, paddingRight, paddingTop, paddingBottom;
    private float[] xPositions, xCenters;
    private float valueRange;
    private float pixelsPerUnit;
    private float gridStep;

    private int animatedCount;
    private ValueAnimator animator;
    private PathMeasure pathMeasure;

    private Path curvePath;
    private Path linePath;

    private OnTouchPointListener touchListener;
    /**
     * These bounds are static, so setRange changes them for every instance of this view, not just
     * the one it is called on.
     */
    private static int maxValue = 120;// 最大值
    private static int minValue = 30;// 最小值
    /**
     * Sizes the initial arrays until setData replaces them with arrays the size of the list.
     */
    private int dataCount = 50000;

    public interface OnTouchPointListener {
        void onPointSelected(int index);
    }

    private float step;

    public HeartRateGraphView(Context context) {
        super(context);
        initPaints(context);
    }

    public HeartRateGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public HeartRateGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 13 dp at density 2.75 gives
     * 35.75 + 0.5 = 36.25, which becomes 36.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    private void initPaints(final Context context) {
        paddingTop = dpToPx(context, 5);
        paddingLeft = dpToPx(context, 13);
        paddingRight = dpToPx(context, 13);
        paddingBottom = dpToPx(context, 20);

        // A size of 0 sp gives 0 px, so labelPaint draws nothing visible and graphHeight loses
        // nothing for this text.
        smallTextSize = spToPx(context, 0);
        labelMargin = dpToPx(context, 12);
        textSize = spToPx(context, 10);

        values = new float[dataCount];
        valueRange = maxValue - minValue;// 数据范围，（最大值-最小值）
        xPositions = new float[dataCount];// 存储X轴位置
        xCenters = new float[dataCount];// 存储X轴中心位置
        curvePath = new Path();// 动画中显示的路径
        linePath = new Path();// 完整曲线路径
        pathMeasure = new PathMeasure();// 路径长度测量工具

        step = 1f / dataCount;// 动画步长，动画进度/点位数量
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Despite its name, this holds the full length of linePath, and the progress value
                // times that length is the distance the curve has reached.
                float fraction = pathMeasure.getLength();//路径长度
                float value = (Float) animation.getAnimatedValue();//动画进度
                // For example, with 4 points step is 0.25, so progress 0.6 gives animatedCount 2
                // and onDraw draws dots for indexes 0 and 1 only.
                animatedCount = (int) (value / step);// 计算当前动画展示到第几个点
                // getSegment appends the stretch from the path start to the current distance onto
                // curvePath, and it begins that stretch with a moveTo.
                pathMeasure.getSegment(0f, value * fraction, curvePath, true);
                invalidate();
            }

        });
        animator.setDuration(1000);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);//描边
        gridPaint.setStrokeWidth(3f);
        gridPaint.setColor(0xFFFFFFFF);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);//实心
        pointPaint.setStrokeWidth(3f);
        pointPaint.setColor(0xFFFFFFFF);

        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(5f);
        curvePaint.setColor(Color.parseColor("#FFFFFF"));
        // A large corner radius rounds every join between the curve's cubic segments.
        CornerPathEffect cornerPathEffect = new CornerPathEffect(255);
        curvePaint.setPathEffect(cornerPathEffect);//拐角接缝处覆盖，没有缝隙

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);//刻度数字的大小
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(smallTextSize);
        labelPaint.setColor(getResources().getColor(R.color.neutrail_5));

    }

    private float textSize;
    private float smallTextSize, labelMargin;
    private Paint labelPaint;
    private float baselineY; // 基准线，即数据为最小值时的位置

    private void computeLayout() {
        // The plot height is the space inside the padding, less room for both text sizes and the
        // label margin; the top grid line sits this far above baselineY.
        float graphHeight = availableHeight - smallTextSize - textSize * 2 - labelMargin;//曲线图的高度
        float xStep = plotWidth / dataCount;//x轴的数值步长
        // Example: plotWidth 1000 with 10 points gives xStep 100, and with textSize 30 halfXStep
        // is 65, so point 0 is centred at paddingLeft + 65.
        float halfXStep = xStep / 2f + textSize / 2f;//x轴的数值偏移量
        // With the default range 30..120 (90 units) and graphHeight 450, one unit is 5 px and grid
        // lines are 150 px apart.
        pixelsPerUnit = graphHeight / valueRange;//y轴需要显示的数值，与坐标系像素比例
        gridStep = graphHeight / 3;//y轴刻度线的间距

        for (int i = 0; i < dataCount; i++) {
            xPositions[i] = paddingLeft + i * xStep; // 数据点的横坐标
            xCenters[i] = xPositions[i] + halfXStep; // 数据点居中时的横坐标
        }
    }

    private float targetValue;

    /**
     * data must not be null. An empty list makes dataCount 0 and step infinite, and the posted
     * task then returns without building a path.
     */
    public void setData(List<HeartRateSample> data, float target) {
        this.targetValue = target;
        dataCount = data.size();// 是多少个数据点
        step = 1f / dataCount;// 动画步长，动画进度/点位数量
        // The new arrays start at zero, and zero means "no sample" everywhere, so nothing is drawn
        // until the delayed task fills values.
        values = new float[dataCount];
        xPositions = new float[dataCount];
        xCenters = new float[dataCount];
        computeLayout();

        // Dropping a still-pending task means only the newest list is drawn. The single task
        // object is reused, so setItems just swaps in the new list.
        removeCallbacks(dataTask);//删除上次的回调
        resetState();

        if (dataTask == null) {
            dataTask = new DataDelayTask();
        }
        dataTask.setItems(data);
        postDelayed(dataTask, 150);
    }

    /**
     * 设置Y轴的数据范围
     *
     * @param min 最小值
     * @param max 最大值
     */
    public void setRange(int min, int max) {
        this.maxValue = max;
        this.minValue = min;
        valueRange = max - min;
        // Only the scale is recomputed here; a linePath that is already built keeps its old y
        // positions until setData runs again.
        computeLayout();
    }


    private void setDataDelay(List<HeartRateSample> data) {
        //底层数据的赋值
        if (data == null || data.size() <= 0) {
            return;
        }
        // dataCount comes from the list size in setData, so normally the first branch copies every
        // sample; a shorter list is padded with zeros.
        if (data.size() >= dataCount) {
            for (int i = 0; i < dataCount; i++) {
                values[i] = data.get(i).getValue();
            }
        } else {
            for (int i = 0; i < data.size(); i++) {
                values[i] = data.get(i).getValue();
            }
            for (int i = data.size(); i < dataCount; i++) {
                values[i] = 0f;
            }
        }

        // Clears both paths and cancels any running animation, so the segments below start on an
        // empty linePath.
        resetState();

        //绘制传递的线
        int startIndex = 0;
        // The outer loop only skips leading zeros. The inner loop then consumes every remaining
        // index and break ends the pass, so one continuous path spans any gaps. Example: values
        // [0, 72, 0, 80] start at index 1, where the first cubic has zero length; index 2 is
        // skipped, and one cubic joins 72 to 80.
        for (int i = startIndex; i < dataCount; ) {
            float startY;
            if (values[i] == 0f) {//跳过开头的空数据
                i++;
                continue;
            }
            float currentX = xCenters[i];
            // The y position is baselineY minus the rise above minValue, e.g. 75 with min 30 at 5
            // px per unit sits 225 px above the baseline.
            startY = baselineY - (values[i] - minValue) * pixelsPerUnit;
            startIndex = i;
            for (i = startIndex; i < dataCount; ) {
                if (values[i] != 0f) {
                    float nextX = xCenters[i];
                    float nextY = baselineY - (values[i] - minValue) * pixelsPerUnit;
                    // On an empty path this acts as the start point; afterwards it re-states the
                    // current end before each cubic.
                    linePath.setLastPoint(currentX, startY);
                    // Both control points sit at the horizontal midpoint, one at each end's
                    // height, so the curve leaves and arrives flat at every sample.
                    linePath.cubicTo((currentX + nextX) / 2f, startY, (currentX + nextX) / 2f, nextY, nextX, nextY);//贝塞尔曲线
                    startY = nextY;
                    currentX = nextX;
                    i++;
                } else {
                    i++;
                }
            }
            break;
        }
        // The path is measured open, and its length drives the reveal in the animator listener.
        pathMeasure.setPath(linePath, false);
        animator.start();
    }

    public void resetState() {
        if (animator.isRunning()) {
            animator.cancel();
        }
        animatedCount = 0;
        curvePath.reset();
        linePath.reset();
        selectedIndex = -1;
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int gridCount = 4;
        textPaint.setAlpha( 127);

        gridPaint.setAlpha( 26);
        for (int i = 0; i < gridCount; i++) {
            float y = viewHeight - paddingBottom - textSize - i * gridStep;

            if (i != 0) {
                int yv = (int) (valueRange / (gridCount - 1) * i + minValue);
                canvas.drawText(String.valueOf(yv), paddingLeft + textSize / 2, y + textSize / 4, textPaint);
            } else {
                canvas.drawText(String.valueOf(minValue), paddingLeft + textSize / 2, y + textSize / 4, textPaint);
            }
            // The dash effect set for the target line stays on this shared paint, so it is cleared
            // before each grid line.
            gridPaint.setPathEffect(null);
            canvas.drawLine(paddingLeft + textSize * 2, y, viewWidth - paddingRight, y, gridPaint);//Grid参考线
        }
        // A target of 0 hides the target line. Its y uses the same mapping as the samples.
        if (targetValue != 0) {
            gridPaint.setColor(Color.parseColor("#80FFFFFF"));
            float y = baselineY - (targetValue - minValue) * pixelsPerUnit;
            canvas.drawText("目标", viewWidth - paddingRight - textSize / 2, y + textSize / 4, textPaint);
            gridPaint.setPathEffect(new DashPathEffect(new float[]{12, 5}, 0));
            canvas.drawLine(paddingLeft + textSize * 2, y, viewWidth - paddingRight - textSize * 2, y, gridPaint);

        }
        textPaint.setAlpha(255);
        // curvePath holds only the animated prefix of the curve.
        canvas.drawPath(curvePath, curvePaint);

        pointPaint.setAlpha(255);
        for (int i = 0; i < values.length; i++) {
            // After the animation ends at progress 1, animatedCount equals dataCount and every
            // nonzero sample gets a dot.
            if (i < animatedCount && values[i] != 0f) {
                canvas.drawCircle(xCenters[i], baselineY - (values[i] - minValue) * pixelsPerUnit, 5, pointPaint);

            }
        }

        if (selectedIndex != -1) {//画选中的点
            float cy = baselineY - (values[selectedIndex] - minValue) * pixelsPerUnit;
            textPaint.setAlpha(255);
            canvas.drawText(String.valueOf(values[selectedIndex]), xCenters[selectedIndex], cy - textSize, textPaint);// 绘制分数文字

            // The lowered alpha stays on pointPaint until the next onDraw sets it back to 255
            // before drawing the dots.
            pointPaint.setAlpha(51);
            pointPaint.setStrokeWidth(5);
            canvas.drawCircle(xCenters[selectedIndex], cy, 25f, pointPaint);// 绘制点圆外面的圆
            // Clearing the index here means the highlight shows for one draw only; any later
            // redraw removes it.
            selectedIndex = -1;
        }

    }

    private int selectedIndex = -1;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        availableHeight = viewHeight - paddingTop - paddingBottom;
        plotWidth = viewWidth - paddingLeft - paddingRight;
        // baselineY is where minValue plots, textSize above the bottom padding.
        baselineY = viewHeight - paddingBottom - textSize;
        computeLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX();
        float dy = event.getY();
        // Touches are ignored during the animation. A hit is a 100 x 100 px box around a nonzero
        // point, and the first match in index order wins.
        if (!animator.isRunning() && event.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < dataCount; i++) {
                float y = baselineY - (values[i] - minValue) * pixelsPerUnit;
                if (values[i] == 0f) {
                    continue;
                }
                if (dy >= y - 50 && dy <= y + 50) {
                    if (dx >= xCenters[i] - 50 && dx <= xCenters[i] + 50) {
                        selectedIndex = i;
                        invalidate();
                        if (touchListener != null) {
                            touchListener.onPointSelected(selectedIndex);
                        }
                        break;
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private DataDelayTask dataTask;


    private class DataDelayTask implements Runnable {

        private List<HeartRateSample> items;

        public void setItems(List<HeartRateSample> items) {
            this.items = null;
            this.items = items;
        }

        @Override
        public void run() {
            setDataDelay(this.items);
        }
    }

    /**
     * Takes a color resource id, not a color value.
     */
    public void setCurveColor(@ColorRes int color) {
        curvePaint.setColor(getResources().getColor(color));
        invalidate();
    }


    public void setOnTouchPointListener(OnTouchPointListener l) {
        touchListener = l;
    }
}
