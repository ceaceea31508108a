/*
 * A NestedScrollView that forwards its new vertical scroll offset to one optional listener on each
 * scroll change; the horizontal offsets are ignored.
 */
package com.obrevio.android.onemore.ScrollView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class TrainingScrollView extends NestedScrollView {

    public interface OnScrollListener {
        void onScrolled(int scrollY);
    }

    private OnScrollListener scrollListener;

    public TrainingScrollView(Context context) {
        super(context);
    }

    public TrainingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrainingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so its scroll work is done before the listener hears of it.
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScrolled(t);
        }
    }

    /**
     * Only one listener is stored: a new call replaces the old one, and null ends the reports.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }
}
