/*
 * ViewPager that, when given a LazyPagerAdapter, asks it during a drag for the incoming neighbour
 * once the scroll passes initLazyItemOffset, so a parked page is added before it shows; with other
 * adapters it behaves as a plain ViewPager.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.android.onemore.R;

public class LazyViewPager
        extends
        ViewPager {

    private LazyPagerAdapter lazyAdapter;
    /**
     * Scroll offset at which a cached neighbouring item is attached.
     * Defaults to 0.5.
     */
    private float initLazyItemOffset = 0.5F;


    public LazyViewPager(Context context) {
        super(context);
    }


    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LazyViewPager);
        // Reads index 0 of the styleable; out-of-range values are dropped by the setter, which
        // keeps 0.5.
        setInitLazyItemOffset(typedArray.getFloat(0, 0.5f));
        typedArray.recycle();
    }


    @Override
    protected void onPageScrolled(int position, float offset,
                                  int offsetPixels) {
        if (lazyAdapter != null) {
            // The next page is coming in; startUpdate and finishUpdate around getItem commit the
            // adapter's transaction.
            if (getCurrentItem() == position) {
                int nextPosition = position + 1;
                if (offset >= initLazyItemOffset
                        && lazyAdapter.isCached(nextPosition)) {
                    lazyAdapter.startUpdate(this);
                    lazyAdapter.getItem(this, nextPosition);
                    lazyAdapter.finishUpdate(this);
                }
            } else {
                // The previous page is coming in, and 1 - offset measures how far: current 3,
                // position 2 and offset 0.4 give 0.6, which meets the default 0.5.
                if (getCurrentItem() > position
                        && 1.0F - offset >= initLazyItemOffset
                        && lazyAdapter.isCached(position)) {
                    lazyAdapter.startUpdate(this);
                    lazyAdapter.getItem(this, position);
                    lazyAdapter.finishUpdate(this);
                }
            }
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }


    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        lazyAdapter =
                adapter != null && adapter instanceof LazyPagerAdapter ? (LazyPagerAdapter) adapter : null;
    }


    /**
     * Only values in (0, 1] are kept; 0 or 1.5 leave the old value.
     */
    public void setInitLazyItemOffset(float initLazyItemOffset) {
        if (initLazyItemOffset > 0 && initLazyItemOffset <= 1) {
            this.initLazyItemOffset = initLazyItemOffset;
        }
    }
}
