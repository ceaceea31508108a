/*
 * Pager adapter over a list of ready-made views: each page's view is also its page key, added on
 * instantiate and removed on destroy.
 */
package com.obrevio.android.onemore.Location;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * ViewPager总数据集管理
 */

public class PagerViewAdapter<T extends View> extends PagerAdapter {

	private List<T> mTList;

	public PagerViewAdapter(List<T> mTList) {

		this.mTList = mTList;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mTList.get(position));
	}

	@Override
	public int getCount() {
		return mTList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The list's own view is added here, so it must not already have a parent when the pager
		// requests it.
		View mView = mTList.get(position);
		container.addView(mView);
		return mView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
