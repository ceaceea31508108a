/*
 * A body part name with a selected flag; the flag starts false and changes only through
 * setSelected.
 */
package com.obrevio.android.onemore.model;

public class BodyPartItem {
    private String name;
    private boolean selected;

    public BodyPartItem() {
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
