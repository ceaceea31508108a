/*
 * Holds one time entry: a total duration in allTime, a date, a week label and a selected state.
 * Alias accessors read and write the same fields, such as getLabel returning week.
 */
package com.obrevio.android.onemore.model;

public class TimeRecord {
    private int allTime;
    private String date;
    private String selected;
    private String week;

    public TimeRecord() {
    }

    public int getAllTime() {
        return allTime;
    }

    public String getDate() {
        return date;
    }

    /**
     * Same value as getAllTime; setDuration and setAllTime both write it.
     */
    public int getDuration() {
        return allTime;
    }

    public String getLabel() {
        return week;
    }

    public String getSelected() {
        return selected;
    }

    public String getWeek() {
        return week;
    }

    public void setAllTime(int allTime) {
        this.allTime = allTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(int duration) {
        this.allTime = duration;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    /**
     * Writes selected, the field getSelected returns, just as setSelected does.
     */
    public void setState(String state) {
        this.selected = state;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
