/*
 * Subclass of ViewPager that adds no behaviour. It only provides the two standard constructors so
 * layouts can declare it by this name.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 大图浏览用的 ViewPager。
 */
public class PlusImageViewPager extends ViewPager {

    public PlusImageViewPager(Context context) {
        super(context);
    }

    public PlusImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
