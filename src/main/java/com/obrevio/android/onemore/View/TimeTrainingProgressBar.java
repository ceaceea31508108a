/*
 * Draws a square countdown ring with a number in the middle. The background ring uses firstColor,
 * and a second arc in secondColor (or a gradient) shows progress. Callers push currentValue (on a
 * 0..maxValue scale) and timeOffset through setters. Each setter invalidates the view, and onDraw
 * recomputes the arc and the number from those fields. Styled attributes are read once in the
 * constructor and fixed into the paints there or on each draw.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.obrevio.android.onemore.R;

public class TimeTrainingProgressBar extends View {
    /**
     * Scale for currentValue: with 1000, a value of 250 maps to a quarter turn of the ring.
     */
    private int maxValue = 1000;
    private int currentValue;
    private int circleWidth;
    private int firstColor;
    private int secondColor;
    private Paint arcPaint;
    /**
     * Android measures angles clockwise from the 3 o'clock position, so -90 starts the arc at the
     * top.
     */
    private float startAngle = -90;
    private float sweepAngle;
    /**
     * Nothing in this class changes it, so drawProgressArc always takes the 360 - sweepAngle
     * branch.
     */
    private boolean clockwise = false;

    private int textSize;
    private int textColor = 0xFF0000FF;
    /**
     * drawCenterText divides it by 1000, treating it as milliseconds.
     */
    private int timeOffset;
    private Paint textPaint;

    private boolean useGradient = false;
    /**
     * Gradient stops; LinearGradient receives null positions, so the colors are spaced evenly.
     */
    private int[] colorArray = new int[]{Color.parseColor("#2773FF"), Color.parseColor("#27C0D2"),
            Color.parseColor("#40C66E")};

    public TimeTrainingProgressBar(Context context) {
        this(context, null);
    }

    public TimeTrainingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public static float dpToPx(float dp) {
        // Adding 0.5 makes the callers' int cast round to the nearest pixel, e.g. 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (dp * Resources.getSystem().getDisplayMetrics().density) + 0.5f;
    }

    public TimeTrainingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CountDownProgressBar, defStyleAttr, 0);
        int n = a.getIndexCount();
        // Only attributes actually set in XML or style are visited, so an absent attribute leaves
        // its field at the initializer (0 for sizes and most colors), not at the
        // getColor/getDimension default.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.CountDownProgressBar_progressTextColor:
                    textColor = a.getColor(attr, 0xFF0000FF);
                    break;
                case R.styleable.CountDownProgressBar_progressTextSize:
                    textSize = a.getDimensionPixelSize(attr, (int) dpToPx(40));
                    break;
                case R.styleable.CountDownProgressBar_progressWidth:
                    circleWidth = a.getDimensionPixelSize(attr, (int) dpToPx(10));
                    break;
                case R.styleable.CountDownProgressBar_firstColour:
                    firstColor = a.getColor(attr, 0xFFCCCCCC);
                    break;
                case R.styleable.CountDownProgressBar_useGradient:
                    useGradient = a.getBoolean(attr, false);
                    break;
                case R.styleable.CountDownProgressBar_secondColour:
                    secondColor = a.getColor(attr, 0xFF0000FF); // 默认为显眼一点的颜色
                    break;
                default:
                    break;
            }
        }
        a.recycle();

        // 初始化绘制圆弧的画笔
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true); // 设置抗锯齿
        arcPaint.setDither(true); // 设置防抖动
        // The stroke width is fixed here from the attribute; only setCircleWidth changes it later.
        arcPaint.setStrokeWidth(circleWidth);

        // 初始化绘制文字的画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
        invalidate();
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int center = getWidth() / 2;
        // The stroke is centered on the path, so subtracting half the width keeps it inside the
        // view: width 400 and circleWidth 20 give center 200 and radius 190, so the outer edge
        // lands at 200.
        int radius = center - circleWidth / 2;

        // 绘制进度圆弧
        drawProgressArc(canvas, center, radius);

        // 绘制中心文字
        drawCenterText(canvas, center);
    }

    private void drawProgressArc(Canvas canvas, int center, int radius) {
        // Clears the gradient left on the shared paint by the previous frame, so the background
        // ring draws in plain firstColor.
        arcPaint.setShader(null);
        arcPaint.setColor(firstColor);  // 设置画笔颜色
        arcPaint.setStyle(Paint.Style.STROKE);  // 设置画笔风格为描边
        canvas.drawCircle(center, center, radius, arcPaint);  // 绘制进度条背景

        // 创建一个矩形以定义圆弧的边界
        RectF rectF = new RectF(center - radius, center - radius, center + radius, center + radius);

        if (useGradient) {
            // The diagonal gradient spans the view, inset by circleWidth, from top-left to
            // bottom-right, and MIRROR reflects it beyond those points.
            LinearGradient linearGradient = new LinearGradient(circleWidth, circleWidth, getMeasuredWidth() - circleWidth, getMeasuredHeight() - circleWidth, colorArray, null, Shader.TileMode.MIRROR);//创建线性渐变
            arcPaint.setShader(linearGradient);//设置渐变
        }
        // When a shader is set, the paint takes its colors from the shader, so secondColor only
        // shows when useGradient is false.
        arcPaint.setColor(secondColor);
        arcPaint.setStrokeCap(Paint.Cap.ROUND); // 设置画笔为圆角
        // Example: currentValue 250 gives 250 * 360 / 1000 = 90 degrees.
        sweepAngle = currentValue * 360f / maxValue * 1.0f;
        // In the taken branch the drawn arc is the remainder, e.g. 360 - 90 = 270 degrees from the
        // top, so the ring shrinks as currentValue grows.
        if (clockwise)
            canvas.drawArc(rectF, startAngle, sweepAngle, false, arcPaint);  // 根据进度画圆弧，（定义的矩形范围，起始角度，扫过的角度，是否使用中心点，画笔）
        else
            canvas.drawArc(rectF, startAngle, 360 - sweepAngle, false, arcPaint);
    }

    private void drawCenterText(Canvas canvas, int center) {
        // Integer division: timeOffset 30000 gives (30000 + 1000) / 1000 = 31.
        int time = (timeOffset + 1000) / 1000;
        // Scales the seconds by the remaining share and truncates: 31 * (1000 - 250) / 1000 =
        // 23250 / 1000 = 23.
        int shown = time * (maxValue - currentValue) / maxValue;
        String text = shown + "";
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(0);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Moves the baseline so the font's top-to-bottom box is vertically centered on the view's
        // center.
        int baseline = center + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas.drawText(text, center, baseline, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Caps each spec size at the screen and keeps the smaller one for both sides: a 1200x800
        // spec on a 1080-wide screen yields 800x800.
        int result = 0;
        int result_1 = 0;
        int widthMax = getResources().getDisplayMetrics().widthPixels;
        int heightMax = getResources().getDisplayMetrics().heightPixels;

        // 确保最大尺寸不超过屏幕尺寸
        result = Math.min(widthMax, MeasureSpec.getSize(widthMeasureSpec));
        result_1 = Math.min(heightMax, MeasureSpec.getSize(heightMeasureSpec));

        // 设置为正方形
        result = Math.min(result, result_1);
        result_1 = result;

        setMeasuredDimension(result, result_1);
    }

    public interface OnFinishListener {
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
    }

    public void setCircleWidth(int width) {
        // Converts dp to px and truncates with no half-pixel rounding, unlike dpToPx.
        this.circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
        arcPaint.setStrokeWidth(circleWidth);
        invalidate();
    }

    public void setColorArray(int[] colorArray) {
        this.colorArray = colorArray;
        invalidate();
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
        // drawProgressArc resets the paint color on every frame, so the stored field is what takes
        // effect.
        arcPaint.setColor(firstColor);
        invalidate();
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
        arcPaint.setColor(secondColor);
        invalidate();
    }
}
