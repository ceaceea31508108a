package com.obrevio.android.onemore.util;

/**
 * One row of ActionRecyclerAdapter: title, subtitle and detail text.
 */
public class ActionItem {
    private String title;
    private String subtitle;
    private String detail;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDetail() {
        return detail;
    }
}
