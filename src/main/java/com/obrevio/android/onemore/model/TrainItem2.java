/*
 * Holds a named training entry with a creation time, a duration in time and a high-or-low marker
 * stored as text.
 */
package com.obrevio.android.onemore.model;

public class TrainItem2 {
    private String createTime;
    private String highOrLow;
    private String name;
    private int time;

    public TrainItem2() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHighOrLow() {
        return highOrLow;
    }

    public String getName() {
        return name;
    }

    public int getTime() {
        return time;
    }

    /**
     * Returns highOrLow, the same string as getHighOrLow, rather than a separate type field.
     */
    public String getType() {
        return highOrLow;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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
}
