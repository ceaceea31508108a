package com.obrevio.android.onemore.model;

public class HiitDetail {
    private String createTime;
    private String id;
    private String name;
    private int time;
    private int duration;

    @Deprecated public HiitDetail() {
    }

    @Deprecated public String getCreateTime() {
        return createTime;
    }

    @Deprecated public int getDuration() {
        return duration;
    }

    @Deprecated public String getId() {
        return id;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Deprecated public void setId(String id) {
        this.id = id;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setTime(int time) {
        this.time = time;
    }
}
