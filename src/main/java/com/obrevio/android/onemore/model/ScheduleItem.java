package com.obrevio.android.onemore.model;

public class ScheduleItem {
    private String changeTime;
    private String id;
    private String isHiit;
    private String name;
    private String weekday;

    @Deprecated public ScheduleItem() {
    }

    @Deprecated public String getChangeTime() {
        return changeTime;
    }

    @Deprecated public String getId() {
        return id;
    }

    @Deprecated public String getIsHiit() {
        return isHiit;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getWeekday() {
        return weekday;
    }

    @Deprecated public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    @Deprecated public void setId(String id) {
        this.id = id;
    }

    @Deprecated public void setIsHiit(String isHiit) {
        this.isHiit = isHiit;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setWeekday(String weekday) {
        this.weekday = weekday;
    }
}
