package com.obrevio.android.onemore.model;

public class BodyPartItem {
    private String name;
    private boolean selected;

    @Deprecated public BodyPartItem() {
    }

    @Deprecated public String getName() {
        return name;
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
