/*
 * A NestedScrollView that reports its vertical scroll offset to one optional listener after every
 * scroll change; the horizontal values are not reported.
 */
package com.obrevio.android.onemore.ScrollView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class RegularTrainingScrollView extends NestedScrollView {

    public interface OnScrollListener {
        void onScrolled(int scrollY);
    }

    private OnScrollListener scrollListener;

    public RegularTrainingScrollView(Context context) {
        super(context);
    }

    public RegularTrainingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegularTrainingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass is called first so its scroll handling is complete before the listener
        // runs.
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScrolled(t);
        }
    }

    /**
     * Holds one listener at a time: a later call replaces the earlier one, and null turns
     * reporting off.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }
}
