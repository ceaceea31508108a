package com.obrevio.android.onemore.model;

public class SportListItem {
    private String name;
    private String sportId;

    @Deprecated public SportListItem() {
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setSportId(String sportId) {
        this.sportId = sportId;
    }
}
