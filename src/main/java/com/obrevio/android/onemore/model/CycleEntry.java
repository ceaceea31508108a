/*
 * Describes one repeating entry with an id, a name, a type, a creation time, a week-days string
 * and a selected flag, as a plain bean.
 */
package com.obrevio.android.onemore.model;

public class CycleEntry {
    private String createTime;
    private String id;
    /**
     * getTitle returns this field; it is written through setName.
     */
    private String name;
    /**
     * Starts false; only setSelected changes it.
     */
    private boolean selected;
    private String type;
    /**
     * One string behind both getRepeatDays and getWeekDays, written by both setWeekDays and
     * setWeekday; the code does not parse it.
     */
    private String weekDays;

    public CycleEntry() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getRepeatDays() {
        return weekDays;
    }

    public String getTitle() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getWeekDays() {
        return weekDays;
    }

    public boolean isSelected() {
        return selected;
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

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }

    public void setWeekday(String weekday) {
        this.weekDays = weekday;
    }
}
