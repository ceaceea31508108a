/*
 * A NestedScrollView that hands its new vertical scroll offset to one optional listener after each
 * scroll change; the horizontal offsets are dropped.
 */
package com.obrevio.android.onemore.ScrollView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class HistoryTrainingScrollView extends NestedScrollView {

    public interface OnScrollListener {
        void onScrolled(int scrollY);
    }

    private OnScrollListener scrollListener;

    public HistoryTrainingScrollView(Context context) {
        super(context);
    }

    public HistoryTrainingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryTrainingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass handles the scroll first, and only then is the listener told the new
        // offset.
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScrolled(t);
        }
    }

    /**
     * Only one listener is kept: each call replaces the previous one, and passing null stops the
     * reports.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }
}
