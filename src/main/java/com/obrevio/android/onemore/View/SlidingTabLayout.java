/*
 * Keeps a row of TextView tabs inside a horizontal scroll view in step with a ViewPager.
 * setViewPager registers a page listener and builds the tabs. During a swipe, onPageScrolled
 * stores current and pageOffset so onDraw can slide the indicator between two tabs. onPageSelected
 * recolours the tabs and scrolls the chosen one toward the centre. Tabs are built only in
 * notifyDataSetChanged, so it must be called again whenever the adapter's pages or titles change.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 可横向滚动的标签栏：每页一个标签（文字取 getPageTitle），点标签翻到该页，
 * 当前页的标签高亮并在底部画指示条。
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Only child of the scroll view, holding one tab per page in page order, so child index equals
     * page index.
     */
    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * Page at the left of the current swipe.
     */
    private int current;
    /**
     * Fraction of the way toward the next page, 0 when the pager is settled.
     */
    private float pageOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.parseColor("#FF7A1A"));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the left page of a swipe, so swiping back from page 3 to 2
                // already reports 2, with an offset near 1.
                current = position;
                pageOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                pageOffset = 0;
                updateTabStates();
                View tab = tabStrip.getChildAt(position);
                if (tab != null) {
                    // Centres the tab. For example, a tab at left 300 and width 100 in a 360-wide
                    // bar scrolls to 170.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
        notifyDataSetChanged();
    }

    /**
     * 按适配器当前的页数和标题重建标签。
     */
    public void notifyDataSetChanged() {
        // Clearing first keeps repeated calls from duplicating tabs.
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            final int page = i;
            // Each tab captures its own page index for the click.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Clamped to the last page: current item 5 with 3 pages highlights tab 2, and no pages
        // gives 0.
        current = Math.min(viewPager.getCurrentItem(), Math.max(0, adapter.getCount() - 1));
        updateTabStates();
    }

    private void updateTabStates() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setTextColor(Color.parseColor(i == current ? "#333333" : "#999999"));
        }
        // Redraws the indicator under the newly current tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabStrip.getChildAt(current);
        // No tab exists when there are no pages or current is out of range.
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabStrip.getChildAt(current + 1);
        // Moves toward the next tab. For example, offset 0.5 between tabs spanning 0..100 and
        // 100..260 gives 50..180.
        if (next != null && pageOffset > 0) {
            left += (next.getLeft() - left) * pageOffset;
            right += (next.getRight() - right) * pageOffset;
        }
        float h = 3 * getResources().getDisplayMetrics().density;
        // The indicator covers the middle half of that span, so 50..180 gives 82.5..147.5.
        float inset = (right - left) / 4;
        canvas.drawRect(left + inset, getHeight() - h, right - inset, getHeight(), indicatorPaint);
    }
}
