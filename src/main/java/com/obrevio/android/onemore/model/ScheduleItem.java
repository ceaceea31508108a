/*
 * Holds one schedule entry's id, name, weekday, change time and HIIT marker as strings, each set
 * and read back unchanged.
 */
package com.obrevio.android.onemore.model;

public class ScheduleItem {
    private String changeTime;
    private String id;
    /**
     * Kept as a String rather than a boolean, so it holds whatever text the setter received.
     */
    private String isHiit;
    private String name;
    private String weekday;

    public ScheduleItem() {
    }

    public String getChangeTime() {
        return changeTime;
    }

    public String getId() {
        return id;
    }

    public String getIsHiit() {
        return isHiit;
    }

    public String getName() {
        return name;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsHiit(String isHiit) {
        this.isHiit = isHiit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }
}
