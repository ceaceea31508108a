/*
 * Shows a countdown ring driven by a ValueAnimator. configure sets the value range (total) and the
 * running time (millis). Each animator update stores animatedValue and invalidates, so onDraw
 * grows an arc in stateColor over a track and prints the remaining time with the total below it.
 * When state is "SUSPEND", the view instead shows a number derived from elapsedSeconds and a pause
 * icon. setState switches the layout and the arc color. configure must run before start, pause,
 * resume, stop and the first draw, because the animator and the context used to load the font are
 * only set there.
 */
package com.obrevio.android.onemore.View;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.BitmapFactoryInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class TimerCircleView extends View {
    /**
     * Only "SUSPEND" is treated specially; any other string selects the working layout.
     */
    private String state = "WORKING";
    /**
     * Set only by configure; drawTime reads it to load the font asset, so a draw before configure
     * has no context.
     */
    private Context context;

    private Paint arcPaint;
    private int backgroundColor;
    /**
     * Value range of the animator, set to total by configure; drawTime divides it by 1000 to get
     * whole seconds.
     */
    private int duration = 10000;
    /**
     * The working branch of drawTime stores the remaining seconds here on each draw; the suspend
     * layout and getCurrentValue subtract it from duration / 1000.
     */
    private int elapsedSeconds;
    private int ringColor;
    private Paint backgroundPaint;
    private int ringWidth;
    private int textColor;
    private int textSize;
    private int subTextSize;
    private FinishListener finishListener;
    private float sweepAngle;
    /**
     * Current animator value in 0..duration; it feeds both the arc sweep and the remaining-time
     * text.
     */
    private int animatedValue;
    private int stateColor;
    private ValueAnimator animator;


    public TimerCircleView(Context context) {
        this(context, null);
    }

    public TimerCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The defaults are used only when an attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimerCircle);
        backgroundColor = a.getColor(R.styleable.TimerCircle_timerBackgraoundcolor, 0xFF0000FF);//background color

        // Reads the color attribute as a plain integer; the default is transparent.
        ringColor = a.getInteger(R.styleable.TimerCircle_timerLeftColor, Color.TRANSPARENT);// 圆环颜色
        // getDimension defaults are raw pixels here: 25 px ring, 16 px text, 20 px subtext.
        ringWidth = (int) a.getDimension(R.styleable.TimerCircle_circlewidth, 25);// 圆环宽度

        textColor = a.getColor(R.styleable.TimerCircle_timerTextColor, 0xFFFF0000);//Text color
        textSize = (int) a.getDimension(R.styleable.TimerCircle_textSize, 16);//Text size
        subTextSize = (int) a.getDimension(R.styleable.TimerCircle_subTextSize, 20);//subtext size
        stateColor = a.getColor(R.styleable.TimerCircle_stateColor, 0xFFFF0000);
        a.recycle();

        initPaints();
    }


    public static float dpToPx(float dp) {
        return (dp * Resources.getSystem().getDisplayMetrics().density) + 0.5f;
    }


    /*
     * 初始化画笔
     * */
    private void initPaints() {
        // 初始化进度环的画笔
        arcPaint = new Paint();
        // arcPaint is shared between the ring and all text drawing, so drawRing and drawTime each
        // set the properties they need on every frame.
        arcPaint.setColor(ringColor);
        arcPaint.setAntiAlias(true);

        // 初始化背景画笔
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
    }


    /*
     * 绘制进度环
     * */
    private void drawRing(Canvas canvas, int radius, int center) {
        // 绘制背景圆形
        canvas.drawCircle(center, center, radius, backgroundPaint);

        // Resets the style and stroke width that drawTime changed on the previous frame (FILL,
        // width 0).
        arcPaint.setStyle(Paint.Style.STROKE);   //设置空心
        arcPaint.setStrokeWidth(ringWidth);   // 设置进度环宽度
        arcPaint.setColor(ringColor);
        canvas.drawCircle(center, center, radius, arcPaint);
        // 创建一个矩形以定义圆弧的边界
        RectF rectF = new RectF(center - radius, center - radius, center + radius, center + radius);

        // Example: duration 60000 and animatedValue 15000 give 15000 * 360 / 60000 = 90 degrees.
        sweepAngle = animatedValue * 360f / duration * 1.0f;

        arcPaint.setStrokeCap(Paint.Cap.ROUND); // 设置画笔为圆角，注意style得为STROKE

        // 根据进度画圆弧，（定义的矩形范围，起始角度，扫过的角度，是否使用中心点，画笔）
        arcPaint.setColor(stateColor);
        // Draws clockwise from the top over the ringColor track, so the colored arc grows as the
        // animator advances.
        canvas.drawArc(rectF, -90, sweepAngle, false, arcPaint);
    }

    /*
     * 绘制倒计时的时间
     * */

    private void drawTime(Canvas canvas, int center) {
        String text;
        // The suspend layout is not driven by animatedValue; it uses the elapsedSeconds stored by
        // the last working draw.
        if (state.equals("SUSPEND")) {
            int suspend = (duration / 1000);
            // With duration 60000 and elapsedSeconds 40 (from a working draw at animatedValue
            // 20000), this shows 60 - 40 = 20.
            int time = suspend - elapsedSeconds;
            // Under a minute is shown as 00:ss, under an hour as mm:ss, otherwise as hh:mm:ss,
            // each part zero-padded to two digits.
            if (time < 10) {
                text = "00:" + "0" + time;
            } else if (time >= 10 && time < 60) {
                text = "00:" + time;
            } else if (time >= 60 && time < 3600) {
                int minutes = time / 60;
                int seconds = time % 60;
                if (minutes < 10) {
                    if (seconds < 10) {
                        text = "0" + minutes + ":" + "0" + seconds;
                    } else {
                        text = "0" + minutes + ":" + seconds;
                    }
                } else {
                    if (seconds < 10) {
                        text = minutes + ":" + "0" + seconds;
                    } else {
                        text = minutes + ":" + seconds;
                    }
                }
            } else {
                // Example: 3725 seconds gives hour 1, minutes 125 / 60 = 2 and seconds 125 % 60 =
                // 5, shown as 01:02:05.
                int hour = time / 3600;
                int minutes = (time - hour * 3600) / 60;
                int seconds = (time - hour * 3600) % 60;
                if (hour < 10) {
                    if (minutes < 10) {
                        if (seconds < 10) {
                            text = "0" + hour + ":" + "0" + minutes + ":" + "0" + seconds;
                        } else {
                            text = "0" + hour + ":" + "0" + minutes + ":" + seconds;
                        }
                    } else {
                        if (seconds < 10) {
                            text = "0" + hour + ":" + minutes + ":" + "0" + seconds;
                        } else {
                            text = "0" + hour + ":" + minutes + ":" + seconds;
                        }
                    }
                } else {
                    if (minutes < 10) {
                        if (seconds < 10) {
                            text = hour + ":" + "0" + minutes + ":" + "0" + seconds;
                        } else {
                            text = hour + ":" + "0" + minutes + ":" + seconds;
                        }
                    } else {
                        if (seconds < 10) {
                            text = hour + ":" + minutes + ":" + "0" + seconds;
                        } else {
                            text = hour + ":" + minutes + ":" + seconds;
                        }
                    }
                }
            }
            arcPaint.setTextAlign(Paint.Align.CENTER);  // 对齐方式改为居中
            arcPaint.setColor(Color.parseColor("#5A5D63"));
            arcPaint.setStyle(Paint.Style.FILL);
            // The font is loaded from the context stored by configure.
            arcPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Akrobat-ExtraBold.ttf"));
            arcPaint.setTextSize(textSize);
            arcPaint.setStrokeWidth(0);
            arcPaint.clearShadowLayer();

            Rect bounds = new Rect();
            arcPaint.getTextBounds(text, 0, text.length(), bounds); // 获取文字边界
            Paint.FontMetricsInt fontMetrics = arcPaint.getFontMetricsInt();  // 获取字体度量
            // Subtracting the mean of bottom and top, which is negative, centers the glyph box on
            // center.
            int baseline = center - (fontMetrics.bottom + fontMetrics.top) / 2;  // 计算基线位置

            canvas.drawText(text, center, baseline, arcPaint);//居中的时间
            // Decodes the pause drawable through the instrumentation wrapper of BitmapFactory.
            Bitmap bmpPause = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.flow_pause);
            int bWidth = bmpPause.getWidth();
            int bHeight = bmpPause.getHeight();
            // The icon is horizontally centered, with its top two icon heights above center, so it
            // ends one icon height above the middle.
            canvas.drawBitmap(bmpPause, center - bWidth / 2, center - bHeight * 2.0F, null);//暂停的图标
        } else {
            int animationTime = duration;
            // Whole remaining seconds, truncated: duration 60000 and animatedValue 20000 give 40.
            int min = (animationTime - animatedValue) / 1000;
            // Stored so that a later switch to SUSPEND and getCurrentValue can work from it.
            elapsedSeconds = min;
            // The subtitle always shows the configured total, e.g. 90000 gives 90 seconds, shown
            // as 01:30.
            int subtitleValue = animationTime / 1000;
            if (min < 10) {
                text = "00:" + "0" + elapsedSeconds;
            } else if (min >= 10 && min < 60) {
                text = "00:" + elapsedSeconds;
            } else if (min >= 60 && min < 3600) {
                int miniutes = min / 60;
                int seconds = min % 60;
                if (miniutes < 10) {
                    if (seconds < 10) {
                        text = "0" + miniutes + ":" + "0" + seconds;
                    } else {
                        text = "0" + miniutes + ":" + seconds;
                    }
                } else {
                    if (seconds < 10) {
                        text = miniutes + ":" + "0" + seconds;
                    } else {
                        text = miniutes + ":" + seconds;
                    }
                }
            } else {
                int hour = min / 3600;
                int minutes = (min - hour * 3600) / 60;
                int seconds = (min - hour * 3600) % 60;
                if (hour < 10) {
                    if (minutes < 10) {
                        if (seconds < 10) {
                            text = "0" + hour + ":" + "0" + minutes + ":" + "0" + seconds;
                        } else {
                            text = "0" + hour + ":" + "0" + minutes + ":" + seconds;
                        }
                    } else {
                        if (seconds < 10) {
                            text = "0" + hour + ":" + minutes + ":" + "0" + seconds;
                        } else {
                            text = "0" + hour + ":" + minutes + ":" + seconds;
                        }
                    }
                } else {
                    if (minutes < 10) {
                        if (seconds < 10) {
                            text = hour + ":" + "0" + minutes + ":" + "0" + seconds;
                        } else {
                            text = hour + ":" + "0" + minutes + ":" + seconds;
                        }
                    } else {
                        if (seconds < 10) {
                            text = hour + ":" + minutes + ":" + "0" + seconds;
                        } else {
                            text = hour + ":" + minutes + ":" + seconds;
                        }
                    }
                }
            }

            String subtitle;
            if (subtitleValue < 10) {
                subtitle = "00:" + "0" + subtitleValue;
            } else if (subtitleValue >= 10 && subtitleValue < 60) {
                subtitle = "00:" + subtitleValue;
            } else if (subtitleValue >= 60 && subtitleValue < 3600) {
                int miniutes = subtitleValue / 60;
                int seconds = subtitleValue % 60;
                if (miniutes < 10) {
                    if (seconds < 10) {
                        subtitle = "0" + miniutes + ":" + "0" + seconds;
                    } else {
                        subtitle = "0" + miniutes + ":" + seconds;
                    }
                } else {
                    if (seconds < 10) {
                        subtitle = miniutes + ":" + "0" + seconds;
                    } else {
                        subtitle = miniutes + ":" + seconds;
                    }
                }
            } else {
                int hour = subtitleValue / 3600;
                int minutes = (subtitleValue - hour * 3600) / 60;
                int seconds = (subtitleValue - hour * 3600) % 60;
                if (hour < 10) {
                    if (minutes < 10) {
                        if (seconds < 10) {
                            subtitle = "0" + hour + ":" + "0" + minutes + ":" + "0" + seconds;
                        } else {
                            subtitle = "0" + hour + ":" + "0" + minutes + ":" + seconds;
                        }
                    } else {
                        if (seconds < 10) {
                            subtitle = "0" + hour + ":" + minutes + ":" + "0" + seconds;
                        } else {
                            subtitle = "0" + hour + ":" + minutes + ":" + seconds;
                        }
                    }
                } else {
                    if (minutes < 10) {
                        if (seconds < 10) {
                            subtitle = hour + ":" + "0" + minutes + ":" + "0" + seconds;
                        } else {
                            subtitle = hour + ":" + "0" + minutes + ":" + seconds;
                        }
                    } else {
                        if (seconds < 10) {
                            subtitle = hour + ":" + minutes + ":" + "0" + seconds;
                        } else {
                            subtitle = hour + ":" + minutes + ":" + seconds;
                        }
                    }
                }
            }

            arcPaint.setTextAlign(Paint.Align.CENTER);  // 对齐方式改为居中
            arcPaint.setColor(textColor);
            arcPaint.setStyle(Paint.Style.FILL);
            arcPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Akrobat-ExtraBold.ttf"));
            arcPaint.setTextSize(textSize);
            arcPaint.setStrokeWidth(0);
            arcPaint.clearShadowLayer();

            Rect bounds = new Rect();
            arcPaint.getTextBounds(text, 0, text.length(), bounds); // 获取文字边界
            Paint.FontMetricsInt fontMetrics = arcPaint.getFontMetricsInt();  // 获取字体度量
            int baseline = center - (fontMetrics.bottom + fontMetrics.top) / 2;  // 计算基线位置
            // The main time is lifted 10dp above the vertical center to make room for the bar and
            // the subtitle below it.
            canvas.drawText(text, center, baseline - dpToPx(10), arcPaint);//居中的时间
            // Divider bar: a rounded rect 100 px wide and 6 px tall, centered 16dp below the
            // middle.
            Paint todown = new Paint(Paint.ANTI_ALIAS_FLAG);
            todown.setColor(Color.parseColor("#2EFFFFFF"));
            todown.setStrokeWidth(1.5f);
            todown.setStyle(Paint.Style.FILL);
            //RectF（float left, float top, float right, float bottom）
            canvas.drawRoundRect(new RectF(center - 50, center - 3 + dpToPx(16), center + 50, center + 3 + dpToPx(16)),
                    2.0F, 2.0F, todown);

            // Computed from the main text's metrics before the size changes; the subtitle is then
            // pushed 26dp lower.
            baseline = center - (fontMetrics.bottom + fontMetrics.top) / 2;  // 沿用主时间的字体度量
            // Set after the main text is drawn, so only the subtitle uses subTextSize; the next
            // frame sets textSize again.
            arcPaint.setTextSize(subTextSize);
            arcPaint.setColor(Color.parseColor("#99FFFFFF"));
            canvas.drawText(subtitle, center, baseline + dpToPx(26), arcPaint);//底部的时间
        }
    }

    /**
     * 取消动画
     */
    public void stop() {
        // ValueAnimator.cancel leaves the value where it stopped, so the finish check never sees
        // duration and onFinish does not fire.
        animator.cancel();
    }

    public int getCurrentValue() {
        // Returns duration seconds minus the remaining seconds stored by the last working draw: 60
        // - 40 = 20 in the earlier example.
        return duration / 1000 - elapsedSeconds;
    }

    public void resume() {
        animator.resume();
    }

    public void start() {
        // Runs from 0 toward duration; each frame updates animatedValue and redraws.
        animator.start();
    }

    public void pause() {
        animator.pause();
    }

    /**
     * total becomes both the animator's end value and duration, while millis is the real running
     * time; with total 60000 and millis 60000 the display counts one second per second.
     */
    public void configure(final Context context, int millis, final int total) {
        this.context = context;
        duration = total;
        // A second call cancels the running animation and reuses the animator, so only one update
        // listener is ever attached.
        if (animator != null) {
            animator.cancel();
            animator.setIntValues(0, total);
        } else {
            animator = ValueAnimator.ofInt(0, total);
            //增加监听，当数值矩阵变化时回调，在这里可以取出数值矩阵中的每个值用来做动画
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    //不断获取刷新后的值
                    animatedValue = (int) animator.getAnimatedValue();
                    // With the linear interpolator the last frame lands exactly on total, which
                    // triggers the finish callback once the animation completes.
                    if (animatedValue == duration) {
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                    invalidate(); // 刷新视图
                }
            });
            //动画插值器
            animator.setInterpolator(new LinearInterpolator());//线性
        }
        // Applied on every call, so the running time can change without rebuilding the animator.
        animator.setDuration(millis);
    }

    /**
     * 绘制视图
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the circle by ringWidth: width 600 and ringWidth 25 give radius 275 and center
        // 600 - 275 - 25 = 300, leaving half a ring width of margin outside the stroke.
        int radius = (getWidth() - ringWidth * 2) / 2;
        int center = getWidth() - radius - ringWidth;
        //绘制背景圆形和进度
        drawRing(canvas, radius, center);
        //绘制剩余时间

        drawTime(canvas, center);

    }

    /**
     * 当视图与屏幕大小发生变化时回调（初始化时也会回调）
     *
     * @param widthMeasureSpec  宽度测量说明
     * @param heightMeasureSpec 高度测量说明
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置宽高相等
        int result_1 = 0;
        // Caps each spec size at the screen and uses the smaller one for both sides, so the view
        // is square and onDraw can center on width alone.
        int result = 0;
        int widthMax = getResources().getDisplayMetrics().widthPixels;//屏幕宽度
        int heightMax = getResources().getDisplayMetrics().heightPixels;//屏幕高度
        result = MeasureSpec.getSize(widthMeasureSpec);
        result_1 = MeasureSpec.getSize(heightMeasureSpec);
        result = Math.min(widthMax, result);
        result_1 = Math.min(heightMax, result_1);
        result = Math.min(result_1, result);
        result_1 = result;
        //设置组件宽高
        setMeasuredDimension(result, result_1);
    }

    /**
     * The listener may be null; the update callback checks for that before calling onFinish.
     */
    public void setFinishListenter(FinishListener listener) {
        finishListener = listener;
    }

    /**
     * 设置状态
     *
     * @param state 状态
     */
    public void setState(String state) {
        this.state = state;
        // Switches the arc color from resources and redraws; the string also selects the text
        // layout that drawTime uses.
        if (state.equals("SUSPEND")) {
            stateColor = getResources().getColor(R.color.state_suspend);
            invalidate();
        } else {
            stateColor = getResources().getColor(R.color.state_working);
            invalidate();
        }
    }

    public interface FinishListener {//监听时间没了执行的回调
        /**
         * Called from the animator's update callback when the value reaches duration.
         */
        void onFinish();
    }
}
