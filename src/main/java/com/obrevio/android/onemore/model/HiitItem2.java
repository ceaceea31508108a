package com.obrevio.android.onemore.model;

public class HiitItem2 {
    private String changeTime;
    private String highOrLow;
    private String id;
    private String name;
    private String onlyOneId;
    private int themeIndex;
    private int time;
    private String sortKey;
    private int state;
    private int duration;
    private String type;

    @Deprecated public HiitItem2() {
    }

    @Deprecated public String getChangeTime() {
        return changeTime;
    }

    @Deprecated public int getDuration() {
        return duration;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getSortKey() {
        return sortKey;
    }

    @Deprecated public int getState() {
        return state;
    }

    @Deprecated public String getType() {
        return type;
    }

    @Deprecated public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    @Deprecated public void setHighOrLow(String highOrLow) {
        this.highOrLow = highOrLow;
    }

    @Deprecated public void setId(String id) {
        this.id = id;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }

    @Deprecated public void setThemeIndex(int themeIndex) {
        this.themeIndex = themeIndex;
    }

    @Deprecated public void setTime(int time) {
        this.time = time;
    }
}
