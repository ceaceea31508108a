/*
 * Row that lays its children side by side: the first at the full measured width, the rest at their
 * own widths to its right, so the menus start out of view. The row's own scrollX reveals them. A
 * drag moves it between 0 and menuWidth, and release animates with a Scroller to fully open or
 * closed. computeScroll then applies the Scroller's positions frame by frame.
 * onInterceptTouchEvent takes over a gesture only after horizontal movement passes the touch slop,
 * so taps still reach the children.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 左滑露出菜单的行：第一个子 View 是内容并占满宽度，其余子 View 是菜单，依次排在内容右侧。
 * 左滑超过菜单宽度一半松手即展开，否则收起。
 */
public class SwipeMenuLayout extends ViewGroup {

    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Sum of the measured widths of the visible children after the first. It is recomputed on
     * every measure and is the largest allowed scroll.
     */
    private int menuWidth;
    /**
     * downX is where the gesture began and is compared with the slop. lastX is the previous x,
     * used for drag deltas.
     */
    private float downX;
    private float lastX;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the spec size in any measure mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content gets exactly the row width. Menus are measured from their own layout
            // width, for example WRAP_CONTENT.
            int childWidthSpec = i == 0
                    ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width);
            measureItem(child, childWidthSpec, heightMeasureSpec);
            // The row is as tall as its tallest visible child.
            height = Math.max(height, child.getMeasuredHeight());
            if (i > 0) {
                menuWidth += child.getMeasuredWidth();
            }
        }
        // resolveSize fits that height to the parent's height spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private void measureItem(View child, int widthSpec, int parentHeightSpec) {
        int heightSpec = getChildMeasureSpec(parentHeightSpec, 0, child.getLayoutParams().height);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Every child is laid out at the row's full measured height, not its own.
            child.layout(left, 0, left + child.getMeasuredWidth(), getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params wrap their width and fill the height.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start here too, because when a child consumes the down event,
                // onTouchEvent never receives ACTION_DOWN.
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance is checked. Once it passes the slop, the row takes the
                // gesture and later moves arrive in onTouchEvent.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        // Down events and small moves are not intercepted, so children still get taps.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Returning true keeps the gesture here when no child handled the down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Scrolls by the finger's movement. For example, moving left 30 px from scroll 0
                // gives 30, then the value is clamped to 0..menuWidth.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a menuWidth of 160, release at 90 opens and release at 80 closes, because
                // the test uses integer half and a strict comparison.
                if (getScrollX() > menuWidth / 2) {
                    smoothTo(menuWidth);
                } else {
                    closeMenu();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothTo(int x) {
        // Animates from the current scroll to x over 200 ms.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        // The redraw calls computeScroll, which moves the animation forward.
        invalidate();
    }

    /**
     * 收起菜单。
     */
    public void closeMenu() {
        // Also runs when already closed, in which case the Scroller moves 0 pixels.
        smoothTo(0);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation ends, which stops the redraw loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }
}
