/*
 * Draws a simple line chart: two axis lines, a fixed row of six day labels along the bottom, and a
 * polyline with dots for values passed to setData. The constructor reads the screen size and
 * builds the paints. onMeasure turns the measure spec into chartWidth and chartHeight, which
 * buildPoints and onDraw need before anything lands in the right place. setData stores the arrays
 * and triggers a redraw. Points are spaced a sixth of the chart width apart, and their height is
 * scaled so the first y-axis label value sits at the top of the plot area.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Description: 折線圖表
 */

public class WeightLineChartView extends View {

    //声明Paint对象
    private Paint gridPaint;
    private Paint labelPaint;
    private Paint linePaint;
    private Paint dotPaint;
    private Paint highlightPaint;
    private Paint fillPaint;


    //声明屏幕宽高
    private int screenWidth, screenHeight;
    //测量的宽高
    private int measuredWidth, measuredHeight;
    //折线图宽高
    private int chartWidth, chartHeight;
    //绘制图形四周预留空间
    private int paddingTop, paddingBottom, paddingLeft, paddingRight;

    //数据结合
    private String[] dataLabels;
    /**
     * buildPoints reads dataValues[i] for every index of dataLabels, so this array drives the
     * plotted heights while dataLabels only sets how many points there are.
     */
    private String[] dataValues;

    //折线点半径
    private int dotRadius;


    /**
     * Colors are ARGB hex; alpha 0x4D makes the white axis lines about 30% opaque.
     */
    private int gridColor = Color.parseColor("#4DFFFFFF");//網格線顏色
    /**
     * onDraw applies this color to gridPaint before drawing the data polyline, so the segments use
     * it rather than linePaint's blue.
     */
    private int lineColor = Color.parseColor("#FFFFFF");
    private int textColor = Color.parseColor("#00333333");

    //由于不是真正的View而是自定义View,此处要将X轴数据单独定义，便于进行图标绘制
    private String[] xAxisLabels = {
            "1日",
            "2日",
            "3日",
            "4日",
            "5日",
            "6日",

    };
    //由于不是真正的View而是自定义View,此处要将Y轴数据单独定义，便于进行图标绘制
    private String[] yAxisLabels = { "75", "50", "25", "0" };
    //声明一个类，包装点X坐标和Y坐标,对坐标进行包装
    public class Point2 {
        /**
         * x stays whole pixels because it comes from an integer step; y is a float because the
         * value scaling divides.
         */
        private int x;
        private float y;
    }

    /**
     * Kept so dpToPx can reach display density in initPaints and again on every onDraw.
     */
    private Context context;


    public WeightLineChartView(Context context) {
        this(context, null);
    }

    public WeightLineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeightLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before initPaints runs, because dpToPx reads resources through this
        // field.
        this.context = context;
        //获取屏幕宽高
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        //进行绘制前对一些变量进行初始化
        initPaints();
    }

    //在初始化方法中对Paint进行初始化
    private void initPaints() {
        // Dots are drawn with this radius minus 1dp, so the visible dot is 3dp.
        dotRadius = dpToPx(context, 4);
        //初始化表格网格绘制Paint
        gridPaint = new Paint();
        //设置抗锯齿
        gridPaint.setAntiAlias(true);
        //设置样式为画线
        gridPaint.setStyle(Paint.Style.STROKE);
        //初始化表格坐标轴文字绘制Paint
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(textColor);
        //设置样式为填充
        labelPaint.setStyle(Paint.Style.FILL);
        // Raw pixels, not dp, so label size does not follow screen density.
        labelPaint.setTextSize(32);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        //初始化数据线绘制Paint
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#349CFF"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(context, 2));

        //初始化数据点绘制Paint
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.parseColor("#ffffff"));
        dotPaint.setStyle(Paint.Style.FILL);

        //初始化选中效果绘制Paint
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(Color.parseColor("#EAF1FF"));
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(dpToPx(context, 4));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        //设置偏移
        paddingTop = dpToPx(context, 10);
        paddingBottom = dpToPx(context, 10);
        paddingLeft = dpToPx(context, 10);
        paddingRight = dpToPx(context, 10);
    }

    /**
     * 基于Y轴坐标方向相反修正点与点之间的绘制
     *
     * @param lableX
     *            X轴数据
     * @param lableY
     *            Y轴数据
     * @param labelData
     *            数据
     * @param dataValues
     *            数据
     * @return 折线上各点的坐标
     */
    private ArrayList<Point2> buildPoints(String[] lableX, String[] lableY,
                                         String[] labelData, String[] dataValues) {
        ArrayList<Point2> result = new ArrayList<Point2>();

        // Integer division truncates; for example chartWidth 1000 gives a step of 166, so point
        // i=5 lands at paddingLeft+830.
        int xScale = chartWidth / 6;
        int yScale = chartHeight/3;

        if (labelData.length > 0) {
            for (int i = 0; i <= labelData.length - 1; i++) {
                Point2 point2 = new Point2();
                //因为为View视图上的点所以PointX从左边缘向右侧偏移
                //加上绘制纵坐标文字的右边距paddingLeft
                point2.x = paddingLeft + i * xScale;
                //由于View左上为原点，但视图中要求的应该是左下为原点所以，使用paddingTop + chartHeight减去y轴到最大值的长度
                //由于此处的y值已经经过处理（y轴最大值坐标为零）所以不在对y值做其他处理
                point2.y = paddingTop + chartHeight - Float.parseFloat(dataValues[i])*chartHeight/Integer.parseInt(lableY[0]);
                result.add(point2);
            }
        }
        return result;
    }

    /**
     * Sets the points to plot. dataValues must be at least as long as dataLabels, and each entry
     * must parse as a float.
     */
    public void setData(String[] dataLabels, String[] dataValues) {
        this.dataLabels = dataLabels;
        this.dataValues = dataValues;
        // Schedules onDraw so the new points are plotted on the next frame.
        invalidate();
    }

    public int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; 3dp at density 1.5 is 4.5, which
        // becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 绘制主方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //绘制坐标轴
        gridPaint.setStrokeWidth(dpToPx(context, 4));
        // Width and color are reset on every draw because the same paint is switched to lineColor
        // at 2dp further down; without this reset, later frames would draw thin white axes.
        gridPaint.setColor(gridColor);
        float xScale = 1.0f * chartWidth / 6;
        int yAxisLength = chartHeight;
        // The 30 offsets are raw pixels, placing the vertical axis left of the first point and the
        // horizontal axis below the plot bottom.
        canvas.drawLine(paddingLeft - 30, 0, paddingLeft - 30,
                paddingTop + yAxisLength + 30, gridPaint);
        canvas.drawLine(
                paddingLeft - 30,
                paddingTop + yAxisLength + 30,//下移了30
                paddingLeft  + chartWidth + 30,//后移了30
                paddingTop + yAxisLength + 30,//下移了30
                gridPaint);
        //绘制横轴坐标文字
        labelPaint.setColor(textColor);
        // Labels share the x positions of the points and are centered on them by Align.CENTER,
        // with the baseline half of paddingBottom below the plot area.
        for (int i = 0; i <= xAxisLabels.length - 1; i++) {
            //paddingLeft为绘制区域左侧预留区域
            canvas.drawText(xAxisLabels[i], paddingLeft + i * xScale,
                    paddingTop + yAxisLength + paddingBottom / 2, labelPaint);
        }

        //绘制数据线和数据点
        gridPaint.setColor(lineColor);
        gridPaint.setStrokeWidth(dpToPx(context, 2));
        // If either array is null or empty, only the axes and labels are drawn.
        if (dataLabels != null && dataLabels.length > 0) {
            if (dataValues != null && dataValues.length > 0) {
                ArrayList<Point2> points = buildPoints(xAxisLabels, yAxisLabels,
                        dataLabels, dataValues);
                //绘制折线图上的折线和点
                if (points.size() > 0) {
                    // Each segment joins point i to point i+1, so the loop stops one short of the
                    // end; a single point draws no segment but still gets a dot.
                    for (int i = 0; i <= points.size() - 2; i++) {
                        canvas.drawLine(points.get(i).x, points.get(i).y,
                                points.get(i + 1).x, points.get(i + 1).y,
                                gridPaint);
                    }
                    // Dots are drawn after the lines so they sit on top of the segment ends.
                    for (int i = 0; i < points.size(); i++) {
                        canvas.drawCircle(
                                points.get(i).x,
                                points.get(i).y,
                                dotRadius - dpToPx(context, 1),
                                dotPaint);
                    }
                }

            }

        }
    }


    //在onMeasure方法中对view的宽高进行计算来确定宽高
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only EXACTLY uses the given size; AT_MOST and UNSPECIFIED both fall back to the screen,
        // for example a screen 1600px tall gives a height of 1000.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //处理宽度
        if (widthMode == MeasureSpec.EXACTLY) {
            //精确设定为设定值
            measuredWidth = widthSize;
        } else {
            //如果是包裹内容就将宽度设定为屏幕宽度
            measuredWidth = screenWidth;
        }
        //处理高度
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else {
            //如果是包裹内容的话，将高度设定为屏幕的5/8
            measuredHeight = screenHeight * 5 / 8;
        }
        //计算实际绘制表格的宽度和高度
        chartWidth = measuredWidth - paddingLeft - paddingRight;
        // These sizes stay zero until the first measure, so a draw before layout would stack every
        // point at the padding origin.
        chartHeight = measuredHeight - paddingTop - paddingBottom;
        //调用父方法完成测量
        setMeasuredDimension(measuredWidth, measuredHeight);
    }



}
