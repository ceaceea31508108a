/*
 * Shows a vertical wheel of strings centred on the view, with the middle row largest and most
 * opaque. Dragging changes scrollOffset, and the backing list is rotated one place each time the
 * offset passes half a row spacing, so selectedIndex stays fixed while its item changes. On
 * release, a TickTask on a Timer posts a message every 10 ms to handler. The handler eases the
 * offset back to zero and then reports the centred item. Rows here are 3 * itemUnit apart.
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

import androidx.annotation.Nullable;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SettingIntermittentTimeView extends View {
    //文本画笔
    private Paint textPaint;
    //第二画笔
    private Paint secondaryPaint;
    //画笔最大尺寸
    private float maxTextSize;
    //项目的大小
    private float itemUnit;
    //滚动偏移量
    private float scrollOffset = 0;
    //计时器
    private Timer timer;
    //刻度线程
    private TickTask tickTask;
    //最大不透明
    private float maxAlpha = 255;
    //最小不透明
    private float minAlpha = 100;
    //View 宽度、高度
    private int viewWidth, viewHeight;

    //选了一个文字(默认为0)
    private int selectedIndex=0;
    //文本列表
    private List<String> items;
    //最后一次触摸的Y坐标
    private float lastTouchY;
    //监听器
    private SettingIntermittentTimeView.OnSelectListener listener;

    public SettingIntermittentTimeView(Context context) {
        super(context);
        init();
    }

    public SettingIntermittentTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    //初始化操作
    private void init() {
        //滴答定时器
        timer = new Timer();
        //新个集合 包含文本
        items = new ArrayList<>();
        textPaint = new Paint();

        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        textPaint.setTextAlign(Paint.Align.CENTER);

        textPaint.setColor(ResourceUtil.getColor(R.color.text_color));

        secondaryPaint = new Paint();
        secondaryPaint.setColor(ResourceUtil.getColor(R.color.setting_background_color));
    }

    //根据值设置列表数据
    public void setItems(List<String> items,int selectedIndex) {
        // This keeps a reference to the caller's list, so it is rotated in place while dragging.
        // The list must be non-empty and selectedIndex must be a valid index for onDraw.
        this.items = items;
        // The index is never changed by dragging; only the contents of the list move under it.
        this.selectedIndex = selectedIndex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With viewHeight 350, maxTextSize is 100 and itemUnit is 40, so rows sit 3 * 40 = 120 px
        // apart and text size ranges from 40 px to 100 px.
        maxTextSize = viewHeight/3.5f;
        itemUnit=maxTextSize/2.5f;

        float alpha = computeFalloff(maxTextSize, scrollOffset);

        textPaint.setTextSize((maxTextSize-itemUnit)*alpha+itemUnit);
        // Alpha runs from minAlpha 100 up to maxAlpha 255 as falloff goes from 0 to 1, truncated
        // by the cast; for example, falloff 0.5 gives 177.
        textPaint.setAlpha((int) ((maxAlpha - minAlpha) * alpha + minAlpha));

        float y = viewHeight / 2.0f + scrollOffset ;
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Moving the baseline by minus half of top plus bottom centres the glyphs vertically on y.
        float baseLineAdjust = -(fontMetricsInt.top+fontMetricsInt.bottom)/2.0f;

        canvas.drawText(items.get(selectedIndex),
                viewWidth / 2.0f,baseLineAdjust+ y,
                textPaint);
        // Neighbours are drawn only as far as the list reaches in each direction, with no
        // wrap-around, so end items leave empty space beside them.
        for (int i = 1; selectedIndex - i >= 0; i++) {
            drawItem(canvas, i, -1);
        }

        for (int i = 1; selectedIndex + i < items.size(); i++) {
            drawItem(canvas, i, 1);
        }

    }



    private void drawItem(Canvas canvas, int i, int flag) {

        float sOffset = flag * scrollOffset;

        // The spacing of 3 * itemUnit is larger than the falloff range h = 2.5 * itemUnit. At
        // rest, each neighbour has d = 120 against h = 100, giving a falloff of 0, so it is drawn
        // at the minimum size and alpha until a drag brings it within 100 px of the centre.
        float d = itemUnit * 3f * i + sOffset;

        float alpha = computeFalloff(maxTextSize, d);
        textPaint.setTextSize((maxTextSize-itemUnit)*alpha+itemUnit);
        textPaint.setAlpha((int) ((maxAlpha - minAlpha) * alpha + minAlpha));
        float y = viewHeight / 2f + flag * d;
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        float baseLineAdjust = -(fontMetricsInt.top+fontMetricsInt.bottom)/2.0f;
        // selectedIndex + i * flag stays inside the list because onDraw's loops stop at each end;
        // flag -1 means above and 1 means below.
        canvas.drawText(items.get(selectedIndex + i * flag),viewWidth /  2.0f,
                baseLineAdjust+y,textPaint);
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            // Each message moves the offset 2 px toward zero, and once it is under 2 px it snaps
            // to 0. Messages already queued when the task is cancelled find tickTask null, so the
            // listener is called once per rebound.
            if (Math.abs(scrollOffset) < 2) {

                scrollOffset = 0;
                if (tickTask != null) {

                    tickTask.cancel();
                    tickTask = null;
                    //判断是否选择了当前项，如果否，就调用函数进行选择当前项
                    notifySelected();
                }
            } else {

                scrollOffset = scrollOffset - scrollOffset / Math.abs(scrollOffset) * 2;
            }

            invalidate();
        }
    };
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init already creates a timer, so this runs only after a detach. An offset left non-zero
        // by an interrupted rebound is then eased back again.
        if (timer == null) {
            timer = new Timer();
            if (scrollOffset != 0) {
                tickTask = new TickTask(handler);
                timer.schedule(tickTask, 0, 10);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the rebound task and the Timer thread and drops pending messages before the base
        // class detaches; onAttachedToWindow creates a new timer.
        if (tickTask != null) {
            tickTask.cancel();
            tickTask = null;
        }
        timer.cancel();
        timer = null;
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            // A touch stops any running rebound so the finger continues from the current offset.
            // Returning true makes the following MOVE and UP events come here.
            case MotionEvent.ACTION_DOWN:

                if (tickTask != null) {

                    tickTask.cancel();
                    tickTask = null;
                }

                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:

                float newTouchY = event.getY();

                float offset = newTouchY - lastTouchY;

                scrollOffset += offset;
                // The threshold is half of the 120 px spacing when itemUnit is 40. An offset of 70
                // rotates the list and becomes 70 - 120 = -50, so the rows stay where they were on
                // screen.
                if (scrollOffset > (itemUnit * 3f / 2.0f)) {
                    moveLastToFront();
                    scrollOffset -= itemUnit * 3f;
                } else if (scrollOffset < (itemUnit * -3f / 2.0f)) {
                    moveFirstToEnd();
                    scrollOffset += itemUnit * 3f;
                }

                lastTouchY = event.getY();

                invalidate();
                break;
            // A non-zero offset on release starts the rebound at a 10 ms period; an offset already
            // at rest is just zeroed, and the listener is not called.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                if (Math.abs(scrollOffset) < 0.001) {
                    scrollOffset = 0;
                } else {

                    if (tickTask != null) {
                        tickTask.cancel();
                        tickTask = null;
                    }

                    tickTask = new TickTask(handler);

                    timer.schedule(tickTask, 0, 10);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Used for an upward drag so the item below the centre moves into selectedIndex. It edits the
     * caller's list in place and needs at least one item.
     */
    private void moveFirstToEnd() {

        String first = items.get(0);

        items.remove(0);

        items.add(first);
    }

    private void moveLastToFront() {
        String last = items.get(items.size()-1);
        items.remove(items.size()-1);
        items.add(0, last);
    }

    private class TickTask extends TimerTask {
        Handler handler;

        public TickTask(Handler handler){
            this.handler = handler;
        }
        @Override
        public void run() {
            // Runs on the Timer thread and only posts an empty message; the offset is changed only
            // in handleMessage.
            handler.sendMessage(handler.obtainMessage());
        }
    }


    private float computeFalloff(float h,float scrollLength){

        // The result is 1 at the centre and falls with the square of the distance, reaching 0 at
        // h; for example, distance 50 with h 100 gives 0.75.
        float falloff = (float)(1-Math.pow((scrollLength / h), 2));
        if (falloff < 0) return 0;
        return falloff;
    }


    private void notifySelected() {
        if (listener != null) {
                // Reports whatever item the rotated list now holds at selectedIndex.
                listener.onSelect(items.get(selectedIndex));

        }
    }

    public void setOnSelectListener(SettingIntermittentTimeView.OnSelectListener listener) {
        this.listener = listener;
    }

    //项目选择的回调接口
    public interface OnSelectListener {
        void onSelect(String text);
    }

}
