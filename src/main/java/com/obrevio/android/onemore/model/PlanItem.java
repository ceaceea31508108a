/*
 * Plain holder for one plan entry with an id, name, type, creation time, weekdays string, an int
 * item count and a done flag. Several accessor pairs are aliases over the same field.
 */
package com.obrevio.android.onemore.model;

public class PlanItem {
    private String createTime;
    private boolean done;
    private String id;
    /**
     * An int here, whereas ProgramItem and PlanGroup.PlanItem keep item counts as strings.
     */
    private int itemCount;
    private String name;
    private String type;
    private String weekdays;

    public PlanItem() {
    }

    /**
     * Same field as getCreateTime; setCreateDate and setCreateTime both write it.
     */
    public String getCreateDate() {
        return createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns weekdays, which setWeekdays and setXingqi both write.
     */
    public String getDayData() {
        return weekdays;
    }

    public String getId() {
        return id;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getWeekdays() {
        return weekdays;
    }

    /**
     * Same flag as isDone; setCompleted and setDone both write it, so the last call wins.
     */
    public boolean isCompleted() {
        return done;
    }

    public boolean isDone() {
        return done;
    }

    public void setCompleted(boolean completed) {
        this.done = completed;
    }

    public void setCreateDate(String createDate) {
        this.createTime = createDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public void setXingqi(String xingqi) {
        this.weekdays = xingqi;
    }
}
