/*
 * Keeps a grid at the full height of its rows, so a scroll view around it does the scrolling.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewForScrollView_NoNetActivity extends GridView {

    public GridViewForScrollView_NoNetActivity(Context context,
                                        AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Largest height so the grid shows all rows inside a scroll view
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Shifting right by two keeps the size within the 30 bits that MeasureSpec leaves beside
        // its two mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
