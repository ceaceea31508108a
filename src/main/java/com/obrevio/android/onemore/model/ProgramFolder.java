/*
 * Plain holder for a program folder: id, name, type, creation and change times, an int count, a
 * weekdays string and a selection state stored as a string.
 */
package com.obrevio.android.onemore.model;

public class ProgramFolder {
    private String changeTime;
    /**
     * Int count, 0 until setCount runs.
     */
    private int count;
    private String createTime;
    private String id;
    private String name;
    private String selected;
    private String type;
    private String weekDays;

    public ProgramFolder() {
    }

    /**
     * getCheckState, getIsChecked and isSelected all return the same selected string; setSelected
     * and setIsChecked both write it.
     */
    public String getCheckState() {
        return selected;
    }

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getIsChecked() {
        return selected;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getWeekDays() {
        return weekDays;
    }

    /**
     * Returns a String rather than a boolean despite its is prefix, so callers compare text.
     */
    public String isSelected() {
        return selected;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Writes weekDays, as setWeekDays does.
     */
    public void setDays(String days) {
        this.weekDays = days;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsChecked(String isChecked) {
        this.selected = isChecked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }
}
