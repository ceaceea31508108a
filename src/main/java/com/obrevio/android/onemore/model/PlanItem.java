package com.obrevio.android.onemore.model;

public class PlanItem {
    private boolean completed;
    private String createDate;
    private String createTime;
    private boolean done;
    private String id;
    private int itemCount;
    private String name;
    private String type;
    private String weekdays;
    private String xingqi;
    private String dayData;
    private int repeatTime;
    private String content;

    @Deprecated public PlanItem() {
    }

    @Deprecated public String getContent() {
        return content;
    }

    @Deprecated public String getCreateDate() {
        return createDate;
    }

    @Deprecated public String getCreateTime() {
        return createTime;
    }

    @Deprecated public String getDayData() {
        return dayData;
    }

    @Deprecated public String getId() {
        return id;
    }

    @Deprecated public int getItemCount() {
        return itemCount;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public int getRepeatTime() {
        return repeatTime;
    }

    @Deprecated public String getType() {
        return type;
    }

    @Deprecated public String getWeekdays() {
        return weekdays;
    }

    @Deprecated public boolean isCompleted() {
        return completed;
    }

    @Deprecated public boolean isDone() {
        return done;
    }

    @Deprecated public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Deprecated public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    @Deprecated public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Deprecated public void setDone(boolean done) {
        this.done = done;
    }

    @Deprecated public void setId(String id) {
        this.id = id;
    }

    @Deprecated public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setType(String type) {
        this.type = type;
    }

    @Deprecated public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    @Deprecated public void setXingqi(String xingqi) {
        this.xingqi = xingqi;
    }
}
