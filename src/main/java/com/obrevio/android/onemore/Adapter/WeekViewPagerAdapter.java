/*
 * Pages a week calendar month by month, one WeekCalendarViewFragment per month. The window is a
 * fixed 200 months starting 100 before the current one, so the current month is at position 100.
 */
package com.obrevio.android.onemore.Adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrevio.android.onemore.Fragment.WeekCalendarViewFragment;
import com.obrevio.android.onemore.util.DateUtil;

public class WeekViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Months are counted as year * 12 + (month - 1), fixed when the adapter is created. monthAt
     * and yearAt reverse this: index 25 gives month 25 % 12 + 1 = 2 and year 25 / 12 = 2.
     */
    private int currentMonthIndex = DateUtil.getYearNow() * 12 + DateUtil.getMonthOfYear() - 1;
    //根据当前月份算出要显示从前100个月到后100个月
    private int startMonthIndex = currentMonthIndex - 100;
    private boolean expanded;


    public WeekViewPagerAdapter(FragmentManager fm, boolean expanded) {
        super(fm);
        this.expanded = expanded;
    }
    public int monthAt(int position) {
        return (position + startMonthIndex) % 12 + 1;
    }

    public int yearAt(int position) {
        return (position + startMonthIndex) / 12;
    }

    @Override
    public Fragment getItem(int position) {
        return WeekCalendarViewFragment.newInstance(yearAt(position), monthAt(position), expanded,position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    //前后100个月，所以总数200
    @Override
    public int getCount() {
        return 200;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
