/*
 * Pages through 200 months of calendar fragments centred on the current month, mapping each page
 * position to a year and month through one running month count. weekMode and the position are
 * passed to each fragment.
 */
package com.obrevio.android.onemore.Adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.obrevio.android.onemore.Fragment.CalendarViewFragment;
import com.obrevio.android.onemore.util.DateUtil;

public class CalendarViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * 当前月份的索引
     */
    private int currentMonthIndex;
    /**
     * 基月份的索引
     */
    private int baseMonthIndex;
    private boolean weekMode = false;

    public CalendarViewPagerAdapter(FragmentManager fm,boolean weekMode) {
        super(fm);
        // Counts months since year 0, with January as 0 within a year. Subtracting 100 puts the
        // current month at page 100.
        currentMonthIndex = DateUtil.getYearNow() * 12 + DateUtil.getMonthOfYear() - 1;
        baseMonthIndex = currentMonthIndex - 100;
        this.weekMode=weekMode;
    }

    @Override
    public int getCount() {
        return 200; // 显示200个月
    }

    /**
     * 获取指定索引的月份
     * @param position 索引
     * @return 月份
     */
    public int getMonth(final int position) {
        int monthIndex = position + baseMonthIndex; // 月份索引
        // For example, when the current month is January, page 99 has a month index one lower,
        // whose remainder is 11. That gives month 12 of the previous year.
        int month = monthIndex % 12 + 1; // 月份
        return month;
    }

    /**
     * 获取指定索引的年份
     * @param position 索引
     * @return 年份
     */
    public int getYear(final int position) {
        int monthIndex = position + baseMonthIndex; // 月份索引
        return monthIndex / 12; // 年份
    }

    @Override
    public Fragment getItem(int position) {
        return CalendarViewFragment.newInstance(getYear(position),getMonth(position),weekMode,position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
    @Override
    public int getItemPosition(Object object) {
        // 返回POSITION_NONE，刷新时重建页面
        return PagerAdapter.POSITION_NONE;
    }
}
