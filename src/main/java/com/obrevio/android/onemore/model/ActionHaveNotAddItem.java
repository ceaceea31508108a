package com.obrevio.android.onemore.model;

public class ActionHaveNotAddItem {
    private String name;
    private String sportId;

    @Deprecated public ActionHaveNotAddItem() {
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getSportId() {
        return sportId;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setSportId(String sportId) {
        this.sportId = sportId;
    }
}
