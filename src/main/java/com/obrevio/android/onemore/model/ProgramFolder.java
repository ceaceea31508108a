package com.obrevio.android.onemore.model;

public class ProgramFolder {
    private String changeTime;
    private int count;
    private String createTime;
    private String days;
    private String id;
    private String isChecked;
    private String name;
    private String selected;
    private String type;
    private String weekDays;
    private String checkState;

    @Deprecated public ProgramFolder() {
    }

    @Deprecated public String getCheckState() {
        return checkState;
    }

    @Deprecated public int getCount() {
        return count;
    }

    @Deprecated public String getId() {
        return id;
    }

    @Deprecated public String getIsChecked() {
        return isChecked;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getType() {
        return type;
    }

    @Deprecated public String getWeekDays() {
        return weekDays;
    }

    @Deprecated public String isSelected() {
        return selected;
    }

    @Deprecated public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    @Deprecated public void setCount(int count) {
        this.count = count;
    }

    @Deprecated public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Deprecated public void setDays(String days) {
        this.days = days;
    }

    @Deprecated public void setId(String id) {
        this.id = id;
    }

    @Deprecated public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setSelected(String selected) {
        this.selected = selected;
    }

    @Deprecated public void setType(String type) {
        this.type = type;
    }

    @Deprecated public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }
}
