/*
 * Serializable holder for one program entry with an id, name, change time, item count, weekday and
 * HIIT flag, all as strings. Several getters are second names for the same fields.
 */
package com.obrevio.android.onemore.model;

import java.io.Serializable;

public class ProgramItem implements Serializable {
    private String changeTime;
    private String id;
    private String isHiit;
    private String itemCount;
    private String name;
    private String weekDay;

    public ProgramItem() {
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

    public String getItemCount() {
        return itemCount;
    }

    public String getName() {
        return name;
    }

    /**
     * Same value as getId; getTitle likewise returns name.
     */
    public String getProgramId() {
        return id;
    }

    /**
     * getSortKey, getTime and getChangeTime all return changeTime, so sorting by this key sorts by
     * change time compared as text.
     */
    public String getSortKey() {
        return changeTime;
    }

    public String getTime() {
        return changeTime;
    }

    public String getTitle() {
        return name;
    }

    public String getWeekDay() {
        return weekDay;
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

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }
}
