package com.obrevio.android.onemore.model;

public class ActionAttributionItem {
    private String name;
    private boolean selected;
    private String title;

    @Deprecated public ActionAttributionItem() {
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getTitle() {
        return title;
    }

    @Deprecated public boolean isSelected() {
        return selected;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
