package com.obrevio.android.onemore.model;

public class HighTrainItem {
    private String highOrLow;
    private String name;
    private int time;
    private String type;
    private String state;

    @Deprecated public HighTrainItem() {
    }

    @Deprecated public String getHighOrLow() {
        return highOrLow;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getState() {
        return state;
    }

    @Deprecated public int getTime() {
        return time;
    }

    @Deprecated public String getType() {
        return type;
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

    @Deprecated public void setType(String type) {
        this.type = type;
    }
}
