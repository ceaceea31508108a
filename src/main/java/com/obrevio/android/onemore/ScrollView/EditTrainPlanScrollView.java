/*
 * A NestedScrollView that passes its new vertical scroll offset to one optional listener after
 * every scroll change; the horizontal offsets are not passed on.
 */
package com.obrevio.android.onemore.ScrollView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class EditTrainPlanScrollView extends NestedScrollView {

    public interface OnScrollListener {
        void onScrolled(int scrollY);
    }

    private OnScrollListener scrollListener;

    public EditTrainPlanScrollView(Context context) {
        super(context);
    }

    public EditTrainPlanScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTrainPlanScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so its own scroll handling is finished before the listener is
        // told.
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScrolled(t);
        }
    }

    /**
     * Keeps a single listener: a new call replaces the old one, and null stops the reports.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }
}
