/*
 * Supplies a ViewPager with fragments taken by position from a list, and reports the list's size
 * as the page count.
 */
package com.obrevio.android.onemore.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActionViewpagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions beyond the list make List.get throw IndexOutOfBoundsException.
        return fragments.get(position);
    }

    /**
     * Passes a null FragmentManager and leaves the fragments list empty.
     */
    protected ActionViewpagerAdapter(){
        super(null);
    }


}
