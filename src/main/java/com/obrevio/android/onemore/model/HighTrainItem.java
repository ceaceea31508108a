/*
 * A named entry with an int time and a single high-or-low string.
 */
package com.obrevio.android.onemore.model;

public class HighTrainItem {
    /**
     * getHighOrLow, getState and getType all read this field, and setHighOrLow and setType both
     * write it, so one value is exposed under three names.
     */
    private String highOrLow;
    private String name;
    private int time;

    public HighTrainItem() {
    }

    public String getHighOrLow() {
        return highOrLow;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return highOrLow;
    }

    public int getTime() {
        return time;
    }

    public String getType() {
        return highOrLow;
    }

    public void setHighOrLow(String highOrLow) {
        this.highOrLow = highOrLow;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(String type) {
        this.highOrLow = type;
    }
}
