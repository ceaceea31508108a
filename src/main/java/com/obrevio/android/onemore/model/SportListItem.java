/*
 * Pairs a sport's display name with its sport id, each filled in through its own setter.
 */
package com.obrevio.android.onemore.model;

public class SportListItem {
    private String name;
    private String sportId;

    public SportListItem() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }
}
