/*
 * Draws a line chart with no axes: x labels along the bottom, straight segments between points, a
 * gradient-filled area under the line and ringed circles at each point. setData stores the label
 * and value arrays and invalidates. onMeasure sets chartWidth and chartHeight, which computePoints
 * and onDraw need, so drawing relies on a measure pass having run. Point heights are scaled
 * against the first y label as the top of the range.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class LineChartViewNoXy extends View {

    private Paint gridPaint;
    private Paint textPaint;
    private Paint linePaint;

    private Paint pointFillPaint;
    private Paint pointBorderPaint;
    private Paint areaPaint;

    private String[] xLabels;
    private String[] yLabels;
    private String[] values;
    private String[] valueLabels;

    private int lineColor = Color.parseColor("#349CFF");
    private int textColor = Color.parseColor("#00333333");

    private int chartWidth, chartHeight;
    private int paddingTop,paddingLeft,paddingBottom,paddingRight;
    private int measuredWidth, measuredHeight;

    private Context context;
    private int screenWidth,screenHeight;

    private int pointRadius;

    public LineChartViewNoXy(Context context) {
        this(context, null);
    }

    public LineChartViewNoXy(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartViewNoXy(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        xLabels = new String[]{"1日", "2日", "3日", "4日", "5日", "6日"};
        yLabels = new String[]{"75", "50", "25", "0"};
        this.context = context;

        // Screen size is kept only as the fallback size in onMeasure when the parent does not give
        // an exact size.
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        initPaints();
    }

    private void initPaints() {
        pointRadius = dpToPx(context, 4);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        // Text size 32 is in raw pixels, so it does not follow screen density.
        textPaint.setTextSize(32);
        textPaint.setTextAlign(Paint.Align.CENTER);

        pointBorderPaint = new Paint();
        pointBorderPaint.setAntiAlias(true);
        pointBorderPaint.setColor(Color.parseColor("#349CFF"));
        pointBorderPaint.setStyle(Paint.Style.STROKE);
        pointBorderPaint.setStrokeWidth(dpToPx(context, 2));

        pointFillPaint = new Paint();
        pointFillPaint.setAntiAlias(true);
        pointFillPaint.setColor(Color.parseColor("#ffffff"));
        pointFillPaint.setStyle(Paint.Style.FILL);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.parseColor("#EAF1FF"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dpToPx(context, 4));

        areaPaint = new Paint();
        areaPaint.setAntiAlias(true);
        areaPaint.setStyle(Paint.Style.FILL);

        paddingTop = dpToPx(context, 10);
        paddingBottom = dpToPx(context, 10);
        paddingLeft = dpToPx(context, 10);
        paddingRight = dpToPx(context, 10);

    }

    public int dpToPx(Context context, float dp) {
        // Adds 0.5 to round to the nearest pixel: 4 dp at density 2.75 is 11.0, plus 0.5 is 11.5,
        // and the cast gives 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Only the length of inData is used, and each y comes from inDataP. So inDataP needs at least
     * as many entries as inData, and those entries and yData[0] must parse as integers. x steps
     * evenly by chartWidth divided by the number of gaps, so xData and yData need at least two
     * entries each.
     */
    private ArrayList<Point2> computePoints(String[] xData, String[] yData, String[] inData, String[] inDataP) {
        ArrayList<Point2> points = new ArrayList<>();
        int maxXData = xData.length;
        int maxYData = yData.length;
        int maxXPoint = chartWidth / (maxXData - 1);
        int maxYPoint = chartHeight / (maxYData - 1);

        if(inData.length>0){
            for (int i = 0; i <= inData.length - 1; i++) {
                Point2 point = new Point2();
                point.x = paddingLeft + ((i * maxXPoint));
                // Integer math scales the value against yData[0]: chartHeight 600, yData[0] "75"
                // and value "25" give 600 - 25*600/75 = 400 below paddingTop, so 0 sits on the
                // bottom edge and 75 on the top.
                point.y = paddingTop + chartHeight - ((Integer.parseInt(inDataP[i]) * chartHeight) / (Integer.parseInt(yData[0])));
                points.add(point);
            }
        }
        return points;
    }

    /**
     * The arrays are held as passed; onDraw reads them on the next frame.
     */
    public void setData(String[] xData, String[] yData, String[] inData, String[] inDataP) {
        xLabels = xData;
        yLabels = yData;
        values = inData;
        valueLabels = inDataP;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        linePaint.setStrokeWidth(dpToPx(context, 3));

        // A float step spreads the labels over the full width: chartWidth 1000 and six labels give
        // 200 px per label.
        float xPoint = 1.0F * chartWidth / (xLabels.length - 1);
        int yLabelCount = yLabels.length;

        textPaint.setColor(textColor);
        for (int i = 0; i <= xLabels.length - 1; i++) {
            float startXText = paddingLeft + (i * xPoint);
            // The baseline sits halfway into the bottom padding, below the chart area.
            canvas.drawText(xLabels[i], startXText, paddingTop + chartHeight + (paddingBottom/2), textPaint);
        }


        // Without values or value labels, only the x labels are drawn.
        if(values == null || values.length<=0){
            return;
        }

        if(valueLabels == null || valueLabels.length<=0){
            return;
        }

        ArrayList<Point2> points = computePoints(xLabels, yLabels, values, valueLabels);

        if (points.size() > 0) {

            // Stops one short because each segment joins point i to point i + 1.
            for (int i = 0; i < points.size() - 1; i++) {
                float startXPoint = points.get(i).x;
                float startYPoint = points.get(i).y;
                canvas.drawLine(startXPoint, startYPoint, points.get(i + 1).x, points.get(i + 1).y, linePaint);
            }

            // The closed area starts at the bottom edge under the left padding, rises to the first
            // point, follows the line and drops back to the bottom under the last point.
            Path linePathA = new Path();
            linePathA.moveTo(paddingLeft, (paddingTop + chartHeight));
            linePathA.lineTo(points.get(0).x, points.get(0).y);
            // The gradient runs vertically from y 100 to the chart's bottom edge and is clamped
            // outside that band.
            areaPaint.setShader(new LinearGradient(0, 100, 0, chartHeight + paddingTop, new int[]{Color.parseColor("#44D1FC"), Color.parseColor("#00000000")}, null, Shader.TileMode.CLAMP));

            for (int i = 0; i < points.size()-1; i++) {
                linePathA.lineTo(points.get(i+1).x, points.get(i+1).y);
            }

            linePathA.lineTo(points.get(points.size() - 1).x , (paddingTop + chartHeight));
            canvas.drawPath(linePathA, areaPaint);

            for (int i = 0; i < points.size(); i++) {
                canvas.drawCircle(points.get(i).x, points.get(i).y, pointRadius, pointBorderPaint);
                // The fill radius stops at the inner edge of the 2 dp ring, whose stroke is
                // centred on pointRadius.
                canvas.drawCircle(points.get(i).x, points.get(i).y, pointRadius - (dpToPx(context, 2) / 2), pointFillPaint);
            }

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize_mode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize_mode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        if (widthSize_mode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        } else {
            // Without EXACTLY, width falls back to the full screen and height to 5/8 of it: 1920
            // px gives 1200.
            measuredWidth = screenWidth;
        }

        if (heightSize_mode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else {
            measuredHeight = screenHeight * 5/8;
        }

        // The drawable area leaves out the 10 dp padding on each side; these values feed
        // computePoints and onDraw.
        chartWidth = measuredWidth - paddingLeft - paddingRight;
        chartHeight = measuredHeight - paddingTop - paddingBottom;
        setMeasuredDimension(measuredWidth, measuredHeight);

    }

    /**
     * Holds integer pixel coordinates; the outer class reads its private fields directly.
     */
    public class Point2 {
        private int x, y;
    }

}
