/*
 * Shows a vertical wheel of strings centred on the view: the middle row is largest and most
 * opaque, and the other rows shrink and fade with their distance from the centre. Dragging changes
 * scrollOffset. Once the offset passes half a row spacing, the list itself is rotated one place
 * and the offset is wrapped, so the item at selectedIndex changes while selectedIndex stays fixed.
 * On release, a TickTask on the Timer thread sends a message every 10 ms to handler. The handler
 * eases the offset back to zero on the thread that created the view, then reports the centred item
 * to the listener.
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

public class SettingHeightView extends View {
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
    private OnSelectListener listener;

    public SettingHeightView(Context context) {
        super(context);
        init();
    }

    public SettingHeightView(Context context, @Nullable AttributeSet attrs) {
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
        //抗锯齿
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        //文字水平居中
        textPaint.setTextAlign(Paint.Align.CENTER);
        //文本颜色
        textPaint.setColor(ResourceUtil.getColor(R.color.text_color));

        secondaryPaint = new Paint();
        secondaryPaint.setColor(ResourceUtil.getColor(R.color.setting_background_color));
    }

    //根据值设置列表数据
    public void setItems(List<String> items,int selectedIndex) {
        // The list is kept by reference, so dragging rotates the caller's list in place. The list
        // must be non-empty and selectedIndex must be a valid index, or onDraw throws.
        this.items = items;
        this.selectedIndex = selectedIndex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //决定最大尺寸
        maxTextSize = viewHeight/3.5f;
        // All sizes follow the measured height. With viewHeight 350, maxTextSize is 100 and
        // itemUnit is 40, so rows sit 2.5 * 40 = 100 px apart and text ranges from 40 px far away
        // to 100 px at the centre.
        itemUnit=maxTextSize/2.5f;
        //根据偏移的大小计算文字大小和透明度
        float alpha = computeFalloff(maxTextSize, scrollOffset);
        //重新计算最大textsize
        textPaint.setTextSize((maxTextSize-itemUnit)*alpha+itemUnit);
        // Alpha runs from minAlpha 100 at falloff 0 up to maxAlpha 255 at falloff 1, and the cast
        // truncates; for example, falloff 0.5 gives 155 * 0.5 + 100 = 177.
        textPaint.setAlpha((int) ((maxAlpha - minAlpha) * alpha + minAlpha));
        //如果scrolloffset大于等于0就向下滑动，小于等于0就向上滑动
        float y = viewHeight / 2.0f + scrollOffset ;
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Moving the baseline by minus half of top plus bottom puts the middle of the glyphs on y,
        // so each row's text is centred on its position rather than resting on it.
        float baseLineAdjust = -(fontMetricsInt.top+fontMetricsInt.bottom)/2.0f;

        canvas.drawText(items.get(selectedIndex),
                viewWidth / 2.0f,baseLineAdjust+ y,
                textPaint);
        // Rows are drawn outward from the centre only as far as the list reaches, with no
        // wrap-around. Items near either end of the list therefore have empty space beside them,
        // and rows past the view's edges are still drawn.
        for (int i = 1; selectedIndex - i >= 0; i++) {
            drawItem(canvas, i, -1);
        }

        for (int i = 1; selectedIndex + i < items.size(); i++) {
            drawItem(canvas, i, 1);
        }

    }


    //画列表中的文本
    private void drawItem(Canvas canvas, int i, int flag) {

        // flag is -1 for rows above the centre and 1 for rows below. Multiplying by it turns
        // scrollOffset into a change of distance from the centre, and y = centre + flag * d then
        // shifts every row by the same scrollOffset.
        float sOffset = flag * scrollOffset;
        //用当前选择项的偏移乘以指数项的大小加上偏移量，计算出指数项的总偏移量
        float d = itemUnit * 2.5f * i + sOffset;
        //根据偏移的大小计算文字大小和透明度
        float alpha = computeFalloff(maxTextSize, d);
        // Example with maxTextSize 100 and itemUnit 40: at rest the first neighbour has d = 100,
        // so falloff is 0 and it is drawn at 40 px with alpha 100. Dragging down by 30 gives the
        // row above d = 70, falloff 1 - 0.49 = 0.51, and a size of about 71 px.
        textPaint.setTextSize((maxTextSize-itemUnit)*alpha+itemUnit);
        textPaint.setAlpha((int) ((maxAlpha - minAlpha) * alpha + minAlpha));
        //对于scrollOffset>0向下滑动，对于scrollOffset<0向上滑动
        float y = viewHeight / 2f + flag * d;
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        float baseLineAdjust = -(fontMetricsInt.top+fontMetricsInt.bottom)/2.0f;
        // selectedIndex + i * flag stays inside the list because onDraw's two loops stop i at each
        // end.
        canvas.drawText(items.get(selectedIndex + i * flag),viewWidth /  2.0f,
                baseLineAdjust+y,textPaint);
    }


    /**
     * 松手后的回弹动画：
     * 偏移量足够小时归零、停止任务并回调，
     * 否则让偏移量向0靠近，然后刷新界面
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            // Each message moves the offset 2 px toward zero; an offset of 5.5 goes to 3.5, then
            // 1.5, then snaps to 0. Queued messages can still arrive after the task is cancelled,
            // so the null check makes the cancel and the listener call happen only once per
            // rebound.
            if (Math.abs(scrollOffset) < 2) {
                scrollOffset = 0;
                if (tickTask != null) {
                    tickTask.cancel();
                    tickTask = null;
                    //判断是否选择了当前项，如果否，就调用函数进行选择当前项
                    notifySelected();
                }
            } else {
//          每次让偏移量向0靠近2
                scrollOffset = scrollOffset - scrollOffset / Math.abs(scrollOffset) * 2;
            }

            invalidate();
        }
    };
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
//        获取view 的长宽
        viewWidth = getMeasuredWidth();
        // Before the first measure both values are 0, which makes onDraw use a text size of 0.
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init already creates a timer, so this branch runs only after onDetachedFromWindow has
        // cleared it. A rebound cut short by detaching, with the offset still non-zero, is then
        // started again.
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
        super.onDetachedFromWindow();
        // Stopping the task and the timer and removing queued messages keeps the Timer thread and
        // the handler from changing the view while it is detached; onAttachedToWindow creates a
        // new timer.
        if (tickTask != null) {
            tickTask.cancel();
            tickTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getActionMasked();
        switch (action) {
            // A new touch stops any running rebound, so the finger takes over from the current
            // offset. Returning true claims the gesture, so the MOVE and UP events that follow are
            // delivered here.
            case MotionEvent.ACTION_DOWN:
//                触摸事件按下
                if (tickTask != null) {
//                    当前有任务，取消掉
                    tickTask.cancel();
                    tickTask = null;
                }
//                获取当前的y坐标
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
//                新的y坐标
                float newTouchY = event.getY();
//                记录改变部分
                float offset = newTouchY - lastTouchY;
//                滚动偏移量
                scrollOffset += offset;
                // When the drag passes half a row spacing (50 px when itemUnit is 40), the list is
                // rotated one place and the offset moves back by one spacing, which keeps the rows
                // where they were on screen. For example, an offset of 60 becomes -40, with the
                // former upper neighbour now at selectedIndex.
                if (scrollOffset > (itemUnit * 2.5f / 2.0f)) {
                    moveLastToFront();
                    scrollOffset -= itemUnit * 2.5f;
                } else if (scrollOffset < (itemUnit * -2.5f / 2.0f)) {
                    moveFirstToEnd();
                    scrollOffset += itemUnit * 2.5f;
                }
//                设置lastTouchY为新点
                lastTouchY = event.getY();

                invalidate();
                break;
            // Releasing with a non-zero offset starts the 10 ms rebound. Releasing exactly at rest
            // only clears the offset and does not call the listener.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
//                如果滚动偏移量趋近于0，将其设置为0
                if (Math.abs(scrollOffset) < 0.001) {
                    scrollOffset = 0;
                } else {
//                    将当前任务取消掉
                    if (tickTask != null) {
                        tickTask.cancel();
                        tickTask = null;
                    }
//                    新建一个刻度线程任务
                    tickTask = new TickTask(handler);
//                    由于新建了tickTask任务，所以要把它放到timer时间轴中
                    timer.schedule(tickTask, 0, 10);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Used for an upward drag: the item below the centre moves into selectedIndex. It edits the
     * list passed to setItems in place and needs at least one item.
     */
    private void moveFirstToEnd() {
//        将列表的第一项取出来
        String first = items.get(0);
//        将第一项从列表中移除
        items.remove(0);
//        将item的第一项添加到尾部
        items.add(first);
    }

    //将末项换到位置0
    private void moveLastToFront() {
        // The inverse of moveFirstToEnd, used for a downward drag: the item above the centre moves
        // into selectedIndex.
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
            // Runs on the Timer's background thread and only posts an empty message; every change
            // to the offset happens in handleMessage on the handler's thread.
            handler.sendMessage(handler.obtainMessage());
        }
    }

    //计算平方衰减
    private float computeFalloff(float h,float scrollLength){
        //总衰减函数
        float falloff = (float)(1-Math.pow((scrollLength / h), 2));
        // Falloff is 1 minus the square of distance over h, kept at 0 or above. It is 1 at the
        // centre and 0 at a distance of h or more; for example, distance 50 with h 100 gives 0.75.
        if (falloff < 0) return 0;
        return falloff;
    }


    /**
     * 回弹结束后，把当前选中项通知给监听器
     */
    private void notifySelected() {
        if (listener != null) {
            // Reports whatever the list now holds at selectedIndex, which after rotations can
            // differ from the item that was at that index when setItems was called.
            listener.onSelect(items.get(selectedIndex));
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    //项目选择的回调接口
    public interface OnSelectListener {
        void onSelect(String text);
    }

}
