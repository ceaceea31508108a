package com.obrevio.android.onemore.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

public class TabIndicatorHelper {

    /**
     * Gives every tab left and right margins in dp, so the indicator under a tab is as narrow as
     * the tab. Run it after the tabs are laid out.
     */
    public static void setTabMargins(TabLayout tabLayout, int leftDp, int rightDp) {
        if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof LinearLayout)) {
            return;
        }
        LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
        int left = PermissionDialogHelper.dp2px(tabLayout.getContext(), leftDp);
        int right = PermissionDialogHelper.dp2px(tabLayout.getContext(), rightDp);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            ViewGroup.LayoutParams params = tab.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
                lp.width = 0;
                lp.weight = 1;
                lp.leftMargin = left;
                lp.rightMargin = right;
                tab.setLayoutParams(lp);
            }
            tab.invalidate();
        }
    }
}
