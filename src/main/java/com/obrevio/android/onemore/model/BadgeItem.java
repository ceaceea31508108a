/*
 * Holds one badge's name, whether it has been obtained and the date it was obtained as text; the
 * flag and the date are set separately, so nothing here keeps them consistent.
 */
package com.obrevio.android.onemore.model;

public class BadgeItem {
    private String name;
    private String obtainDate;
    private boolean obtained;

    public BadgeItem() {
    }

    public String getName() {
        return name;
    }

    public String getObtainDate() {
        return obtainDate;
    }

    public boolean isObtained() {
        return obtained;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObtainDate(String obtainDate) {
        this.obtainDate = obtainDate;
    }

    public void setObtained(boolean obtained) {
        this.obtained = obtained;
    }
}
