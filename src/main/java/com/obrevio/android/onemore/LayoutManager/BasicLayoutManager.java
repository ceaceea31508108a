/*
 * Places RecyclerView items in wrapped rows with no gaps and scrolls them vertically.
 * onLayoutChildren lays out every adapter item on each pass and records the total content height.
 * It also clamps scrollOffset into range. scrollVerticallyBy then shifts the attached children by
 * the part of dy that keeps the offset within 0..maxScroll.
 */
package com.obrevio.android.onemore.LayoutManager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局：条目从左到右排，放不下时换到下一行；内容高于列表时可上下滚动。
 */
public class BasicLayoutManager extends RecyclerView.LayoutManager {

    private int scrollOffset;
    private int contentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every item is detached and laid out again on each pass; all items stay attached, so
        // scrolling only moves them.
        detachAndScrapAttachedViews(recycler);
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            if (x > 0 && x + w > available) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            // Children are placed already shifted up by the current scroll offset.
            int top = getPaddingTop() + y - scrollOffset;
            layoutDecoratedWithMargins(child, left, top, left + w, top + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        contentHeight = y + lineHeight;
        // If the content shrank, the offset is pulled back into range and the children are moved
        // by the difference. For example, offset 300 with maxScroll 100 moves them down 200.
        int clamped = Math.max(0, Math.min(scrollOffset, maxScroll()));
        offsetChildrenVertical(scrollOffset - clamped);
        scrollOffset = clamped;
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The consumed amount keeps the offset within 0..maxScroll. For example, at offset 40 with
        // max 100, dy 90 consumes 60 and dy -70 consumes -40.
        int consumed = Math.max(-scrollOffset, Math.min(dy, maxScroll() - scrollOffset));
        scrollOffset += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
