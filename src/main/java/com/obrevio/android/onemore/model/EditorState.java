package com.obrevio.android.onemore.model;

import com.obrevio.android.onemore.util.Lunar;
import com.obrevio.android.onemore.util.Solar;

public class EditorState {
    private boolean currentMonth;
    private boolean selected;
    private Solar date;
    private Lunar lunar;

    @Deprecated public EditorState(boolean currentMonth, boolean selected, Solar date, Lunar lunar) {
        this.currentMonth = currentMonth;
        this.selected = selected;
        this.date = date;
        this.lunar = lunar;
    }

    @Deprecated public Solar getDate() {
        return date;
    }

    @Deprecated public Solar getSettings() {
        return date;
    }

    @Deprecated public boolean isCurrentMonth() {
        return currentMonth;
    }

    @Deprecated public boolean isSelected() {
        return selected;
    }

    @Deprecated public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
