package com.obrevio.android.onemore.model;

public class ProgramItem {
    private String changeTime;
    private String id;
    private String isHiit;
    private String itemCount;
    private String name;
    private String weekDay;
    private String programId;
    private String sortKey;
    private String time;
    private String title;
    private String done;
    private int duration;

    @Deprecated public ProgramItem() {
    }

    @Deprecated public String getChangeTime() {
        return changeTime;
    }

    @Deprecated public String getDone() {
        return done;
    }

    @Deprecated public int getDuration() {
        return duration;
    }

    @Deprecated public String getId() {
        return id;
    }

    @Deprecated public String getIsHiit() {
        return isHiit;
    }

    @Deprecated public String getItemCount() {
        return itemCount;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getProgramId() {
        return programId;
    }

    @Deprecated public String getSortKey() {
        return sortKey;
    }

    @Deprecated public String getTime() {
        return time;
    }

    @Deprecated public String getTitle() {
        return title;
    }

    @Deprecated public String getWeekDay() {
        return weekDay;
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

    @Deprecated public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }
}
