/*
 * A mutable name with a selected flag. getName and getTitle read the same field, and a new item
 * starts with a null name and unselected.
 */
package com.obrevio.android.onemore.model;

public class ActionAttributionItem {
    private String name;
    private boolean selected;

    public ActionAttributionItem() {
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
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
