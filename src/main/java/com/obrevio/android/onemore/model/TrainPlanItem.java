/*
 * Plain mutable record for a training-plan entry, filled through setters and read through getters,
 * with no logic of its own. Several accessors share one field: getDayData, getDaysSelect,
 * getWeekDays and getXingqi all read xingqi, and setDaysSelect, setWeekDays and setXingqi all
 * write it. getCount and getPlanNum share planNum, getTitle reads name, and getStatus reads
 * hideForSelf. Nothing is validated or converted, so an unset String reads as null and an unset
 * int as 0.
 */
package com.obrevio.android.onemore.model;

public class TrainPlanItem {
    private String changeTime;
    private String createTime;
    private String hideForSelf;
    private String id;
    private int itemCount;
    private String name;
    private String onlyOneId;
    private int planNum;
    private String planType;
    private String remark;
    private String showOrHide;
    private String type;
    private String xingqi;

    /**
     * Leaves every field at its default, so a new instance is empty until the setters run.
     */
    public TrainPlanItem() {
    }

    public String getChangeTime() {
        return changeTime;
    }

    /**
     * Reads planNum, not itemCount; with planNum 5 and itemCount 3 it returns 5, the same as
     * getPlanNum.
     */
    public int getCount() {
        return planNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Same value as getDaysSelect, getWeekDays and getXingqi, so any of the three xingqi setters
     * changes what all four return.
     */
    public String getDayData() {
        return xingqi;
    }

    public String getDaysSelect() {
        return xingqi;
    }

    public String getHideForSelf() {
        return hideForSelf;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOnlyOneId() {
        return onlyOneId;
    }

    public int getPlanNum() {
        return planNum;
    }

    public String getPlanType() {
        return planType;
    }

    public String getRemark() {
        return remark;
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Reads hideForSelf, so it changes whenever setHideForSelf is called.
     */
    public String getStatus() {
        return hideForSelf;
    }

    public String getTitle() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getWeekDays() {
        return xingqi;
    }

    public String getXingqi() {
        return xingqi;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Writes the same field as setWeekDays and setXingqi; whichever of the three runs last decides
     * the value.
     */
    public void setDaysSelect(String daysSelect) {
        this.xingqi = daysSelect;
    }

    public void setHideForSelf(String hideForSelf) {
        this.hideForSelf = hideForSelf;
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

    public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }

    public void setPlanNum(int planNum) {
        this.planNum = planNum;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShowOrHide(String showOrHide) {
        this.showOrHide = showOrHide;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeekDays(String weekDays) {
        this.xingqi = weekDays;
    }

    public void setXingqi(String xingqi) {
        this.xingqi = xingqi;
    }
}
