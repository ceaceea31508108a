package com.obrevio.android.onemore.model;

public class HistoryItem {
    private String createTime;
    private String highOrLow;
    private String name;
    private String onlyOneId;
    private int realTime;
    private int time;

    @Deprecated public HistoryItem() {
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

    @Deprecated public String getOnlyOneId() {
        return onlyOneId;
    }

    @Deprecated public int getRealTime() {
        return realTime;
    }

    @Deprecated public int getTime() {
        return time;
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

    @Deprecated public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }

    @Deprecated public void setRealTime(int realTime) {
        this.realTime = realTime;
    }

    @Deprecated public void setTime(int time) {
        this.time = time;
    }
}
