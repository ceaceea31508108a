package com.obrevio.android.onemore.model;

public class TrainPlanItem {
    private String changeTime;
    private String createTime;
    private String daysSelect;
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
    private String weekDays;
    private String xingqi;
    private int count;
    private String dayData;
    private int repeatTime;
    private String status;
    private String title;
    private String content;
    private int duration;

    @Deprecated public TrainPlanItem() {
    }

    @Deprecated public String getChangeTime() {
        return changeTime;
    }

    @Deprecated public String getContent() {
        return content;
    }

    @Deprecated public int getCount() {
        return count;
    }

    @Deprecated public String getCreateTime() {
        return createTime;
    }

    @Deprecated public String getDayData() {
        return dayData;
    }

    @Deprecated public String getDaysSelect() {
        return daysSelect;
    }

    @Deprecated public int getDuration() {
        return duration;
    }

    @Deprecated public String getHideForSelf() {
        return hideForSelf;
    }

    @Deprecated public String getId() {
        return id;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getOnlyOneId() {
        return onlyOneId;
    }

    @Deprecated public int getPlanNum() {
        return planNum;
    }

    @Deprecated public String getPlanType() {
        return planType;
    }

    @Deprecated public String getRemark() {
        return remark;
    }

    @Deprecated public int getRepeatTime() {
        return repeatTime;
    }

    @Deprecated public String getStatus() {
        return status;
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

    @Deprecated public String getXingqi() {
        return xingqi;
    }

    @Deprecated public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    @Deprecated public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Deprecated public void setDaysSelect(String daysSelect) {
        this.daysSelect = daysSelect;
    }

    @Deprecated public void setHideForSelf(String hideForSelf) {
        this.hideForSelf = hideForSelf;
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

    @Deprecated public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }

    @Deprecated public void setPlanNum(int planNum) {
        this.planNum = planNum;
    }

    @Deprecated public void setPlanType(String planType) {
        this.planType = planType;
    }

    @Deprecated public void setRemark(String remark) {
        this.remark = remark;
    }

    @Deprecated public void setShowOrHide(String showOrHide) {
        this.showOrHide = showOrHide;
    }

    @Deprecated public void setType(String type) {
        this.type = type;
    }

    @Deprecated public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }

    @Deprecated public void setXingqi(String xingqi) {
        this.xingqi = xingqi;
    }
}
