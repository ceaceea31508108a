/*
 * A mutable pair of name and sportId, both null until set, built the same way as
 * ActionHaveAddItem.
 */
package com.obrevio.android.onemore.model;

public class ActionHaveNotAddItem {
    private String name;
    private String sportId;

    public ActionHaveNotAddItem() {
    }

    public String getName() {
        return name;
    }

    public String getSportId() {
        return sportId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }
}
