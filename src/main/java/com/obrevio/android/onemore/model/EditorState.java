/*
 * Holds a Solar date, a Lunar value and two flags: whether the date is in the current month and
 * whether it is selected. The constructor sets all four, and only selected can change afterwards,
 * through setSelected.
 */
package com.obrevio.android.onemore.model;

import com.obrevio.android.onemore.util.Lunar;
import com.obrevio.android.onemore.util.Solar;

public class EditorState {
    private boolean currentMonth;
    private boolean selected;
    private Solar date;
    private Lunar lunar;

    public EditorState(boolean currentMonth, boolean selected, Solar date, Lunar lunar) {
        this.currentMonth = currentMonth;
        this.selected = selected;
        this.date = date;
        this.lunar = lunar;
    }

    public Solar getDate() {
        return date;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
