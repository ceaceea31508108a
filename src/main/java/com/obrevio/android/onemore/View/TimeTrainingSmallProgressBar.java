/*
 * Draws a small countdown ring. A track circle is drawn in trackColor, and over it an arc in
 * progressColor (or a gradient) shrinks as currentValue rises toward maxValue. An optional filled
 * disc covers the ring, and a centered number is drawn last. The number is either the remaining
 * share of timeOffset seconds or a fixed value from setCenterText. Every setter stores state and
 * invalidates; onDraw redraws the ring, the fill and the text in that order from those fields.
 */
package com.obrevio.android.onemore.View;

import android.annotation.SuppressLint;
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

public class TimeTrainingSmallProgressBar extends View {
    /**
     * Full scale for currentValue: 200 units map to a full turn.
     */
    private int maxValue = 200;

    /**
     * Holds the last computed remaining-seconds number; it is recomputed on every draw.
     */
    private int displayValue;

    private int circleWidth;
    private int trackColor;
    private int progressColor;
    private Paint arcPaint;
    private float sweepAngle;

    private int textSize;
    private int textColor = 0xFF0000FF;
    private int timeOffset;
    private Paint textPaint;

    private int currentValue;

    private boolean useGradient = false;
    /**
     * setBackground switches this to FILL; it then applies to both the track circle and the
     * progress arc, since they share arcPaint.
     */
    private Paint.Style paintStyle = Paint.Style.STROKE;    // 默认风格是STROKE（即在圆周绘制圆弧）

    private int[] colorArray = new int[]{Color.parseColor("#2773FF"), Color.parseColor("#27C0D2"),
            Color.parseColor("#40C66E")};

    /**
     * When true, drawFillCircle paints a solid disc over the ring after the arc.
     */
    private boolean fillEnabled = false;
    private int centerText = 0;
    /**
     * setCenterText sets this to true; nothing in this class sets it back to false, so the fixed
     * number then replaces the countdown.
     */
    private boolean showCenterText = false;

    public TimeTrainingSmallProgressBar(Context context) {
        this(context, null);
    }

    public TimeTrainingSmallProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public static float dpToPx(float dp) {
        return (dp * Resources.getSystem().getDisplayMetrics().density) + 0.5f;
    }

    @SuppressLint("NonConstantResourceId")
    public TimeTrainingSmallProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获得，用于评估的参数，用于准备计算
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CountDownProgressBar, defStyleAttr, 0);
        //循环赋值
        int n = a.getIndexCount();
        // Only attributes present in XML or style are visited; absent ones keep the field
        // initializers (0 for width, text size and both ring colors).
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
                    trackColor = a.getColor(attr, 0xFFCCCCCC);
                    break;
                case R.styleable.CountDownProgressBar_useGradient:
                    useGradient = a.getBoolean(attr, false);
                    break;
                case R.styleable.CountDownProgressBar_secondColour:
                    progressColor = a.getColor(attr, 0xFF0000FF); // 默认为显眼一点的颜色
                    break;
                default:
                    break;
            }
        }
        a.recycle();
        //画笔，背景轮廓，进度
        arcPaint = new Paint();                // 绘制圆弧的画笔，会重复用来画背景轮廓和进度
        arcPaint.setAntiAlias(true);            // 设置抗锯齿
        arcPaint.setDither(true);                // 设置防抖动
        arcPaint.setStrokeWidth(circleWidth);    // 设置画笔宽度

        //画笔，写剩余时间
        textPaint = new Paint();                // 绘制文字的画笔
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
    }

    public void setFillEnabled(boolean enabled) {
        this.fillEnabled = enabled;
        invalidate();
    }

    public int getCurrentValue() {
        return currentValue;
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
        // The order matters: the fill disc is drawn after the ring so it can cover it, and the
        // text is drawn last so it stays visible on top.
        int center = getWidth() / 2;//中心点，由控件宽度决定
        int radius = center - circleWidth / 2;
        // 绘制进度环
        drawProgressArc(canvas, center, radius);

        // 绘制实心背景
        drawFillCircle(canvas, center, radius);

        // 绘制中心文字
        drawCenterText(canvas, center);
    }

    /*
    * 绘制进度环
    * */
    private void drawProgressArc(Canvas canvas, int center, int radius) {
        arcPaint.setShader(null);                        // 清除着色器
        arcPaint.setColor(trackColor);                // 设置画笔颜色
        // 默认为STROKE风格
        arcPaint.setStyle(paintStyle);
        // Uses paintStyle rather than a fixed STROKE, so after setBackground this draws a filled
        // disc of trackColor.
        canvas.drawCircle(center, center, radius, arcPaint);//背景环

        // 创建一个矩形以定义圆弧的边界
        RectF rectF = new RectF(center - radius, center - radius, center + radius, center + radius);

        if (useGradient) {//是否使用渐变色
            //初始化一个线性渐变色
            LinearGradient linearGradient = new LinearGradient(circleWidth, circleWidth, getMeasuredWidth() - circleWidth, getMeasuredHeight() - circleWidth, colorArray, null, Shader.TileMode.MIRROR);//创建线性渐变
            arcPaint.setShader(linearGradient);//设置渐变
        }
        //画进度环
        arcPaint.setColor(progressColor);
        arcPaint.setStrokeCap(Paint.Cap.ROUND); // 设置画笔为圆角
        // Example: currentValue 50 gives 50 * 360 / 200 = 90 degrees.
        sweepAngle = currentValue * 360f / maxValue * 1.0f;
        // Draws the remaining part of the ring from the top, 360 - 90 = 270 degrees in the
        // example, so the arc shrinks as progress grows.
        canvas.drawArc(rectF, -90, 360 - sweepAngle, false, arcPaint);        // 根据进度画圆弧
    }

    /*
    * 绘制实心背景
    * */
    private void drawFillCircle(Canvas canvas, int center, int radius) {
        // The shader is cleared first so the disc uses plain progressColor even when useGradient
        // is on.
        if (fillEnabled) {
            arcPaint.setShader(null);  // 清除着色器
            arcPaint.setColor(progressColor);//和进度环同色
            // FILL_AND_STROKE extends the disc half a stroke width past radius, so it also hides
            // the outer half of the ring drawn before it.
            arcPaint.setStyle(Paint.Style.FILL_AND_STROKE);  // 设置画笔为填充样式
            canvas.drawCircle(center, center, radius, arcPaint);  // 绘制实心圆
            RectF rectF = new RectF(center - radius, center - radius, center + radius, center + radius);
            arcPaint.setStrokeCap(Paint.Cap.ROUND);  // 设置画笔为圆角
            canvas.drawArc(rectF, -90, 360, false, arcPaint);  // 画完整圆弧
        }
    }

    /*
    * 绘制中心文字
    * */
    private void drawCenterText(Canvas canvas, int center) {
        // Unlike the larger bar there is no +1000 here: 30000 ms gives 30.
        int time = timeOffset / 1000;
        // Example: 30 * (200 - 50) / 200 = 4500 / 200 = 22 after integer truncation.
        displayValue = time * (maxValue - currentValue) / maxValue;
        String text = displayValue + "";

        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);  // 对齐方式改为居中
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(0);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds); // 获取文字边界
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();  // 获取字体度量
        int baseline = center + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;  // 计算基线位置
        // The fixed value set by setCenterText wins over the computed countdown; the baseline and
        // paint setup are shared by both.
        if (showCenterText)
            canvas.drawText("" + centerText, center, baseline, textPaint);//设定的圆环里中央显示时间
        else
            canvas.drawText(text, center, baseline, textPaint);//剩余的时间
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same square sizing as the larger bar: each spec size is capped at the screen size and
        // the smaller of the two is used for both sides.
        int result = 0;
        int result_1 = 0;
        int widthMax = getResources().getDisplayMetrics().widthPixels;  // 获取屏幕宽度
        int heightMax = getResources().getDisplayMetrics().heightPixels;  // 获取屏幕高度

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

    /**
     * Overloads, not overrides, View.setBackground(Drawable): this int version leaves the view's
     * own background alone. It makes the track a filled disc of the given color instead.
     */
    public void setBackground(int color) {
        // 设置为填充样式
        paintStyle = Paint.Style.FILL;
        trackColor = color;
        invalidate();
    }

    /**
     * Any later draw shows this number in place of the countdown.
     */
    public void setCenterText(int text) {
        showCenterText = true;
        centerText = text;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        textColor = color;
        invalidate();
    }

    /**
     * Converts the dp argument to px (truncated) and applies it to the shared paint right away,
     * because the paint's stroke width is only set here and in the constructor.
     */
    public void setCircleWidth(int width) {
        // 将宽度单位从dp转换为px
        circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
        arcPaint.setStrokeWidth(circleWidth);  // 设置画笔宽度
        invalidate();  // 重绘视图
    }

    public void setColorArray(int[] colorArray) {
        this.colorArray = colorArray;
        invalidate();
    }

    /**
     * Sets both colors, so the track and the arc become one color unless useGradient puts a shader
     * on the arc.
     */
    public void setFirstColor(int firstColor) {
        this.trackColor = firstColor;
        progressColor = firstColor;
        invalidate();
    }

    public void setSecondColor(int secondColor) {
        // Behaves the same as setFirstColor: both track and progress take this one color.
        this.trackColor = secondColor;
        progressColor = secondColor;
        invalidate();
    }
}
