/*
 * Draws a circular countdown: a full background ring, a progress arc that shrinks from full to
 * empty, and a number in the centre. startCountDown builds a linear ValueAnimator from 0 to 100,
 * and its update listener turns each value into progressAngle (0 to 360), reports the count to the
 * progress listener and redraws. Mode 1 counts up at 4, 2 or 1 seconds per count, chosen by
 * direction; any other mode counts down at one second per count. pauseAnimation,
 * restartFromRemaining and resumeAnimation share the running and paused flags, which decide
 * whether a resume continues the paused animator or starts it again. The bounds used for drawing
 * are built in onLayout.
 */
package com.obrevio.android.onemore.View;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.PermissionDialogHelper;

import java.lang.reflect.InvocationTargetException;

public class CountDownView extends View {

    /**
     * One Paint serves both rings, so onDraw sets its colour, style and width before each arc.
     */
    private Paint paint;
    private ValueAnimator animator;
    /**
     * Holds whole degrees, because the update listener truncates; an animated value of 50.7 gives
     * 182.52, stored as 182.
     */
    private float progressAngle;
    private boolean running = false;  // Set once restartFromRemaining has changed the duration
    private boolean paused = false;  // Paused after such a change
    private OnProgressNumListener progressListener;
    private int ringColor;           // Progress bar color
    private int configuredRingColor; // Progress bar color shown while not paused
    private int backgroundRingColor; // Background ring color
    /**
     * In pixels; onLayout insets the ring by half of it.
     */
    private float strokeWidth;
    private int textSize;
    private int textColor;
    private Typeface typeface;

    public interface AddCountDownListener {
        void onFinished(boolean animatedFinished);
    }

    public interface OnProgressNumListener{
        void onProgressNum(int number, int type);
    }

    public void setOnProgressNumListener(CountDownView.OnProgressNumListener listener) {
        this.progressListener = listener;
    }

    private int viewWidth;
    private int viewHeight;
    /**
     * Defaults to 5 when attribute index 1 is not set.
     */
    private int totalSeconds;
    private RectF bounds;
    private AddCountDownListener finishListener;
    private int mode; // The mode of stopwatch or timer used

    public CountDownView(Context context) {
        this(context,null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are read by their position in the styleable array, and the array is
        // recycled once all are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        ringColor=ta.getColor(4, context.getResources().getColor(R.color.colorNavigationbar));
        configuredRingColor = ringColor;
        backgroundRingColor=ta.getColor(0, context.getResources().getColor(R.color.colorTimeRingBk));
        strokeWidth=ta.getFloat(5, PermissionDialogHelper.dp2px(context,24));
        textSize = ta.getDimensionPixelSize(3, PermissionDialogHelper.sp2px(context,88));
        textColor = ta.getColor(2, context.getResources().getColor(R.color.colorNavigationbar));
        totalSeconds = ta.getInteger(1,5);
        ta.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Akrobat-ExtraBold.ttf");
        // Clears the will-not-draw flag so that the framework calls onDraw.
        setWillNotDraw(false);
    }

    //Set the countdown time
    public void setCountdownTime(int secondTime) {
        // The next startCountDown uses this for the duration, but onDraw and the update listener
        // use it at once for the numbers shown.
        this.totalSeconds = secondTime;
    }

    //Set the completion listener for the stopwatch or timer
    public void setAddCountDownListener(AddCountDownListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Also stores the new animator in the field, replacing the previous one; it runs from 0 to 100
     * once, at constant speed.
     */
    private ValueAnimator createAnimator(long duration) {
        animator = ValueAnimator.ofFloat(0f, 100f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        return animator;
    }

    // Calls the hidden ValueAnimator.setDurationScale through reflection
    private void setAnimationScale(float scale) {
        // Any reflection failure is printed and ignored, so the scale stays as it was.
        try {
            ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(animator, scale);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private int direction;// Speed 0, 1 or 2: 4, 2 or 1 seconds of animation per count
    public void startCountDown(int direction,final int mode){
        this.direction = direction;
        this.mode = mode;
        // Cancelling fires the old animator's end listener, which makes the view clickable again,
        // so setClickable(false) must come after it.
        if (animator!=null) animator.cancel();
        setClickable(false);
        if (mode == 1){
            if (this.direction == 0){
                // For example, 10 counts at direction 0 give 40000 ms.
                animator = createAnimator(4000 * totalSeconds);
            }else if (this.direction == 1){
                animator = createAnimator(2000 * totalSeconds);
            }else if(this.direction ==2){
                animator = createAnimator(1000 * totalSeconds);
            }
        } else{
            animator = createAnimator(1000 * totalSeconds);
        }
        //Set value update listeners to update number values and progress values in real time
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value goes through its string form to become a float.
                float fraction = Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
                //Calculate the current progress angle
                progressAngle = (int)(fraction/100*360);
                if(progressListener!=null){
                    if(mode==1){
                        // Mode 1 reports elapsed counts and other modes report remaining ones;
                        // with 10 counts at 90 degrees, 2.5 truncates to 2 elapsed, so 8 remain.
                        progressListener.onProgressNum((int)(progressAngle/360*totalSeconds),mode);
                    }else{
                        progressListener.onProgressNum(totalSeconds-(int)(progressAngle/360*totalSeconds),mode);
                    }
                }
                //Refresh interface
                invalidate();
            }
        });
        //Start Animation
        animator.start();
        //End Listener
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The end callback also runs after a cancel, but only a run that has reached 360
                // degrees tells the finish listener.
                if(progressAngle == 360&&finishListener!=null)
                    finishListener.onFinished(false);
                setClickable(true);
            }
        });
    }
    //Cancel countdown
    public void cancelAnimation() {
        // Does nothing if no countdown has been started, because animator is still null.
        if (animator!=null) animator.cancel();
    }

    //Pause Countdown
    public void pauseAnimation() {
        // paused becomes true only if restartFromRemaining has run since the last resume.
        if (running) {
            paused = true;
        }else{
            paused=false;
        }
        if (animator!=null){
            animator.pause();
            // The ring shows the pause colour until resumeAnimation puts the configured colour
            // back.
            ringColor = getResources().getColor(R.color.colorPauseTheCircle);
            invalidate();
        }
    }

    //Return to countdown
    public void resumeAnimation() {
        ringColor = configuredRingColor;
        if (animator!=null){
            // If no speed change happened, the paused animator continues. If a change happened
            // after the pause, the animator is still paused with its new values, so start runs it
            // from the new start value.
            if(!running){
                animator.resume();
                invalidate();
            }else if (paused){
                animator.resume();
                invalidate();
            }else{
                animator.start();
            }
            // Both flags are cleared, so the next pause and resume follow the plain path.
            paused =false;
            running=false;
        }
    }

    //Reinitialize the countdown
    public void restartFromRemaining(int totalseconds, int newMode,int oldMode) {
        direction=newMode;
        if (mode == 1){
            if (direction == 0){
                if(oldMode==1){
                    // With 10 counts at 90 degrees, 7.5 counts remain, which at 4000 ms each gives
                    // 30000 ms.
                    animator.setDuration((long) ((totalseconds-(progressAngle/360*totalseconds))*4000));
                }else if(oldMode==2){
                    animator.setDuration((long) ((totalseconds-(progressAngle/360*totalseconds))*4000));
                }
            }else if (direction == 1){
                if(oldMode==0){
                    animator.setDuration((long) ((totalseconds-(progressAngle/360*totalseconds))*2000));
                }if(oldMode==2){
                    animator.setDuration((long) ((totalseconds-(progressAngle/360*totalseconds))*2000));
                }
            }else if(direction ==2){
                if(oldMode==0){
                    animator.setDuration((long) ((totalseconds-(progressAngle/360*totalseconds))*1000));
                }if(oldMode==1){
                    animator.setDuration((long) ((totalseconds-(progressAngle/360*totalseconds))*1000));
                }
            }
            // Restarts the value range at the current fraction, so 90 degrees gives 25 and the arc
            // goes on from there instead of jumping back to zero.
            long startValue = (long) (progressAngle / 360 * 100);
            animator.setFloatValues(startValue,100f);
            // A paused animator is left alone here; resumeAnimation starts it later.
            if (!animator.isPaused()){
                animator.start();
            }
            paused = false;
            running = true;
        }
    }
    // Obtain the current value
    public String getCenterText() {
        // This is null until the first onDraw sets it.
        return centerText;
    }

    public float getCurrentProgress() {
        // This is not truncated: 180 degrees of 10 counts gives 5.0.
        return progressAngle / 360 * totalSeconds;
    }
    private String centerText;
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //Background Ring
        paint.setColor(backgroundRingColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Starting at -90 degrees puts the start of the arc at the top.
        canvas.drawArc(bounds,-90,360,false,paint);

        //Progress Ring

        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        if(mode == 1){
            // Both branches shrink from a full ring to nothing as the angle grows; in mode 1 the
            // sweep is negative, so the arc is drawn counter-clockwise.
            canvas.drawArc(bounds, -90, progressAngle-360, false, paint);
        }else{
            canvas.drawArc(bounds, -90, 360-progressAngle, false, paint);
        }
        // A new text Paint is built on every draw.
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        String centerStr;
        if(mode==1){
            // Uses the same formula as the progress listener, so the text and the reported number
            // agree.
            centerStr = (int)(progressAngle/360*totalSeconds)+"";
        }else{
            centerStr = (totalSeconds-(int)(progressAngle/360*totalSeconds))+"";
        }
        centerText = centerStr;

        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Moves the baseline so that the glyphs sit in the vertical middle of the ring bounds.
        int baseLine =(int)( (bounds.bottom + bounds.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2);
        textPaint.setTypeface(typeface);
        canvas.drawText(centerStr, bounds.centerX(), baseLine, textPaint);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Insetting by half the stroke keeps the thick stroke inside the view.
        bounds = new RectF(
                0 + strokeWidth / 2,
                0 + strokeWidth / 2,
                viewWidth - strokeWidth / 2,
                viewHeight - strokeWidth / 2);
    }
    /**
     * Sets both fields, so pause and resume return to this colour.
     */
    public void setRingColor(int color){
        ringColor = color;
        configuredRingColor = color;
    }
}
