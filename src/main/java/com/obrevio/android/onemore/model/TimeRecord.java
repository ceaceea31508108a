package com.obrevio.android.onemore.model;

public class TimeRecord {
    private int allTime;
    private String date;
    private int duration;
    private String selected;
    private String state;
    private String label;
    private String note;
    private String week;

    @Deprecated public TimeRecord() {
    }

    @Deprecated public int getAllTime() {
        return allTime;
    }

    @Deprecated public String getDate() {
        return date;
    }

    @Deprecated public int getDuration() {
        return duration;
    }

    @Deprecated public String getLabel() {
        return label;
    }

    @Deprecated public String getNote() {
        return note;
    }

    @Deprecated public String getSelected() {
        return selected;
    }

    @Deprecated public String getWeek() {
        return week;
    }

    @Deprecated public void setAllTime(int allTime) {
        this.allTime = allTime;
    }

    @Deprecated public void setDate(String date) {
        this.date = date;
    }

    @Deprecated public void setDuration(int duration) {
        this.duration = duration;
    }

    @Deprecated public void setSelected(String selected) {
        this.selected = selected;
    }

    @Deprecated public void setState(String state) {
        this.state = state;
    }

    @Deprecated public void setWeek(String week) {
        this.week = week;
    }
}
