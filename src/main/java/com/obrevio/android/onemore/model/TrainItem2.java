package com.obrevio.android.onemore.model;

public class TrainItem2 {
    private String createTime;
    private String highOrLow;
    private String name;
    private int time;
    private String type;

    @Deprecated public TrainItem2() {
    }

    @Deprecated public String getCreateTime() {
        return createTime;
    }

    @Deprecated public String getHighOrLow() {
        return highOrLow;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public int getTime() {
        return time;
    }

    @Deprecated public String getType() {
        return type;
    }

    @Deprecated public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Deprecated public void setHighOrLow(String highOrLow) {
        this.highOrLow = highOrLow;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setTime(int time) {
        this.time = time;
    }
}
