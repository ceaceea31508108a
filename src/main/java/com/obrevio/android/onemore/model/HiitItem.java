/*
 * One HIIT step with a name, a creation time, an id, a high-or-low marker as text, and two int
 * times, time and realTime.
 */
package com.obrevio.android.onemore.model;

public class HiitItem {
    private String createTime;
    private String highOrLow;
    private String name;
    private String onlyOneId;
    private int realTime;
    /**
     * time and realTime are separate ints with separate setters; nothing here ties one to the
     * other, and both start at 0.
     */
    private int time;

    public HiitItem() {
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
