/*
 * Plain mutable holder for one interval entry: a name, an integer duration, a high-or-low marker,
 * a theme index, a change time and an identifier. It is filled through setters and read back
 * through getters whose names differ from the fields.
 */
package com.obrevio.android.onemore.model;

public class HiitItem2 {
    private String changeTime;
    private String highOrLow;
    private String name;
    private String onlyOneId;
    private int themeIndex;
    private int time;

    public HiitItem2() {
    }

    public String getChangeTime() {
        return changeTime;
    }

    /**
     * Reads the value stored by setTime; there is no separate duration field.
     */
    public int getDuration() {
        return time;
    }

    public String getName() {
        return name;
    }

    public int getThemeIndex() {
        return themeIndex;
    }

    /**
     * Reads the value stored by setHighOrLow.
     */
    public String getType() {
        return highOrLow;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public void setHighOrLow(String highOrLow) {
        this.highOrLow = highOrLow;
    }

    /**
     * Writes the same field as setOnlyOneId, so whichever call runs last wins.
     */
    public void setId(String id) {
        this.onlyOneId = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }

    public void setThemeIndex(int themeIndex) {
        this.themeIndex = themeIndex;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
