/*
 * RecyclerView whose height can be capped by a layout attribute; with no cap it measures like a
 * normal RecyclerView.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;

public class MaxHeightRecyclerView extends RecyclerView{
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Reads index 0 of the styleable and falls back to the current value 0, which leaves the
        // cap off; the one-argument constructor skips this as well.
        maxHeight = ta.getLayoutDimension(0,
                maxHeight);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cap replaces the parent's spec with AT_MOST: maxHeight 300 under an exact 500 lets
        // the list take at most 300.
        heightMeasureSpec = maxHeight > 0
                ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
