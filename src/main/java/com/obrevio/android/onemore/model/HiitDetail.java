/*
 * A named entry with an id, a creation time string and an int time.
 */
package com.obrevio.android.onemore.model;

public class HiitDetail {
    private String createTime;
    private String id;
    private String name;
    /**
     * getDuration returns this value while its setter is setTime, so setTime pairs with
     * getDuration; the value is 0 until set.
     */
    private int time;

    public HiitDetail() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDuration() {
        return time;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
