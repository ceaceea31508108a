/*
 * Shows a vertical wheel of strings: the selected item is drawn at the centre, and the neighbours
 * above and below get smaller and fainter the further they are from it. Dragging adds to
 * scrollOffset, and each time it passes half the item spacing (minTextSize * 2.8) the selection
 * moves one step. In loop mode the list itself is rotated and selectedIndex stays fixed; without
 * looping, only the index moves. On release a Timer sends a message every 10 ms, and the handler
 * moves the offset 10 pixels toward zero; once the offset reaches zero it tells the select
 * listener.
 */
package com.obrevio.android.onemore.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obrevio.android.onemore.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View {

    private Context context;
    private Timer timer;
    private List<String> items;

    private Paint selectedPaint;

    private Paint otherPaint;

    private boolean isLoop = true;  // Whether the list loops around

    /**
     * These defaults are replaced in onMeasure.
     */
    private float maxTextSize = 80;

    private float minTextSize = 40;

    private float maxAlpha = 255;

    private float minAlpha = 120;

    /**
     * The wheel's shift in pixels away from its resting place; positive values move it down.
     */
    private float scrollOffset = 0f;

    private int viewHeight;
    private int viewWidth;

    private int selectedIndex;

    private OnSelectListener selectListener;

    // Slide Rolling
    private float touchY;
    private SmoothScrollTask scrollTask;

    /**
     * onDraw draws nothing until onMeasure has run.
     */
    private boolean measured = false;

    private boolean canScroll = true; // Allow sliding

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }


    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    /**
     * The caller's list is kept and later rotated in place. The first selection is a quarter of
     * the way in, so 12 items give index 3.
     */
    public void setData(List<String> date) {
        items = date;
        selectedIndex = items.size() / 4;
        invalidate();
    }

    public void setSelected(int selected) {
        selectedIndex = selected;
        if (isLoop) {
            // Rotates the list until the chosen item sits at size / 2. With 12 items and index 9
            // the distance is -3, so three items move to the end and the index becomes 6.
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    rotateFirstToEnd();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    rotateLastToStart();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    public void setSelected(String selected) {
        // The first match wins; if nothing matches, the selection stays as it was.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selected)) {
                setSelected(i);
                break;
            }
        }
    }

    public void setIsLoop(boolean isLoop) {
        // Takes effect on the next rotation; the current order is left as it is.
        this.isLoop = isLoop;
    }

    public void setCanScroll(boolean canScroll){
        this.canScroll = canScroll;
    }

    // 选中项的文字颜色
    public void setTextColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    // Rotate the first element to last place
    private void rotateFirstToEnd() {
        // Does nothing when looping is off, so the touch code can call it in either mode.
        if (isLoop) {
            String temp = items.get(0);
            items.remove(0);
            items.add(temp);
        }
    }

    // Rotate last element to first place
    private void rotateLastToStart() {
        if (isLoop) {
            String temp = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, temp);
        }
    }

    // Manual scroll event
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored on an empty list.
                if (items.isEmpty()) {
                    break;
                }
                float distance = event.getY() - touchY;
                scrollOffset += distance;
                // With minTextSize 40, the spacing is 112 and the threshold 56; an offset of 60
                // causes a step and leaves -52.
                if (scrollOffset > minTextSize * 2.8f / 2.0f) {
                    // At the first item without looping, the offset keeps growing past the
                    // threshold, and the release eases it back.
                    if(!isLoop && selectedIndex == 0){
                        touchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!isLoop) {
                        selectedIndex--;
                    }
                    rotateLastToStart();
                    scrollOffset -= minTextSize * 2.8f;
                } else if (scrollOffset < minTextSize * -2.8f / 2.0f) {
                    if(!isLoop && selectedIndex == items.size() - 1){
                        touchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!isLoop) {
                        selectedIndex++;
                    }
                    rotateFirstToEnd();
                    scrollOffset += minTextSize * 2.8f;
                }
                // The touch position is reset on every move, so each distance counts only the new
                // part of the drag.
                touchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release or cancel, any offset left over is eased back to zero.
                scheduleScroll();
                break;
        }
        return true;
    }

    private void handleTouchDown(MotionEvent event) {
        if (scrollTask != null) {
            // A new touch stops easing that is still running, so the finger takes over from the
            // current offset.
            scrollTask.cancel();
            scrollTask = null;
        }
        touchY = event.getY();
    }

    private void scheduleScroll() {
        // Near-zero offsets are snapped to zero without starting a task.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new SmoothScrollTask(handler);
        // The task runs every 10 ms on the Timer's thread, and the handler does the work on the
        // thread that created the view.
        timer.schedule(scrollTask, 0, 10);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // An offset of 35 goes to 25, 15, 5 and then snaps to 0. The listener is told only
            // once, while a task is still active.
            if (Math.abs(scrollOffset) < 10) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                // Moves 10 pixels toward zero, whichever side the offset is on.
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 10;
            }
            invalidate();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor makes the first timer; this one replaces a timer cancelled on detach and
        // finishes any scroll that was cut off.
        if (timer == null) {
            timer = new Timer();
            scheduleScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        scrollTask = null;
        // Drops steps already queued so that none runs after detach.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When scrolling is turned off, every touch is swallowed before it reaches the view.
        return canScroll && super.dispatchTouchEvent(event);
    }

    class SmoothScrollTask extends TimerTask {
        Handler handler;

        public SmoothScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    private void initPaints() {
        timer = new Timer();
        items = new ArrayList<>();

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.select));

        otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        otherPaint.setStyle(Paint.Style.FILL);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setColor(ContextCompat.getColor(context, R.color.nonselect));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // A height of 700 gives a maximum of 100, a minimum of about 45.5 and an item spacing of
        // about 127.
        maxTextSize = viewHeight / 7.0f;
        minTextSize = maxTextSize / 2.2f;
        measured = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!measured) return;
        drawWheel(canvas);
    }

    private void drawWheel(Canvas canvas) {

        // Size and alpha shrink with distance from the centre, down to the minimum at a quarter of
        // the view height.
        float scale = computeScale(viewHeight / 4.0f, scrollOffset);
        selectedPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
        selectedPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        float x = viewWidth / 2.0f;
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = selectedPaint.getFontMetricsInt();
        // Moves the baseline so that the text is centred on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        if (items.size()>0) {
            canvas.drawText(items.get(selectedIndex), x, baseline, selectedPaint);
        }
        // Draws the items above the selection, then those below, as far as the list reaches in
        // each direction.
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int index, int factor) {
        // The distance from the centre: the spacing times the step, with the scroll added below
        // the selection or taken away above it.
        float d = minTextSize * 2.8f * index + factor * scrollOffset;
        float scale = computeScale(viewHeight / 4.0f, d);
        otherPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
        otherPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        float y = (float) (viewHeight / 2.0 + factor * d);
        float x = viewWidth / 2.0f;
        Paint.FontMetricsInt fmi = otherPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + factor * index), x, baseline, otherPaint);
    }

    // Computational Font Size and Transparency Ratio
    private float computeScale(float htf, float offset) {
        // The result is 1 - (offset / htf)^2, held at 0 or more; an offset of 87.5 with htf 175
        // gives 0.75.
        float base = (float) (1.0 - Math.pow(offset / htf, 2));
        return base < 0 ? 0 : base;
    }

    private void notifySelected() {
        if (selectListener != null) {
            // Reports whichever item is at the centre now, after any rotation.
            selectListener.onSelect(items.get(selectedIndex));
        }
    }

    public interface OnSelectListener {
        void onSelect(String chosen);
    }
}
