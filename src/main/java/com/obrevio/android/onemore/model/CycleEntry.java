package com.obrevio.android.onemore.model;

public class CycleEntry {
    private String createTime;
    private String id;
    private String name;
    private boolean selected;
    private String type;
    private String weekDays;
    private String weekday;
    private String title;
    private String repeatDays;

    @Deprecated public CycleEntry() {
    }

    @Deprecated public String getCreateTime() {
        return createTime;
    }

    @Deprecated public String getId() {
        return id;
    }

    @Deprecated public String getRepeatDays() {
        return repeatDays;
    }

    @Deprecated public String getTitle() {
        return title;
    }

    @Deprecated public String getType() {
        return type;
    }

    @Deprecated public String getWeekDays() {
        return weekDays;
    }

    @Deprecated public boolean isSelected() {
        return selected;
    }

    @Deprecated public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Deprecated public void setId(String id) {
        this.id = id;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Deprecated public void setType(String type) {
        this.type = type;
    }

    @Deprecated public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }

    @Deprecated public void setWeekday(String weekday) {
        this.weekday = weekday;
    }
}
