/*
 * Plain holder for one history entry with two separate integer times, time and realTime, each set
 * and read independently. It also holds a name, a high-or-low marker, a creation time and an
 * identifier as strings.
 */
package com.obrevio.android.onemore.model;

public class HistoryItem {
    private String createTime;
    private String highOrLow;
    private String name;
    private String onlyOneId;
    /**
     * Kept apart from time; setting one never changes the other, and both default to 0.
     */
    private int realTime;
    private int time;

    public HistoryItem() {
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

    public String getOnlyOneId() {
        return onlyOneId;
    }

    public int getRealTime() {
        return realTime;
    }

    public int getTime() {
        return time;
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

    public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }

    public void setRealTime(int realTime) {
        this.realTime = realTime;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
