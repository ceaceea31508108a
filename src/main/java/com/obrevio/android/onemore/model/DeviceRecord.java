/*
 * Flat bean for one entry: name, id, category, creation and change times, and two text flags,
 * canHide and showOrHide. Every field is a String, including the times and flags, so parsing and
 * comparison fall to callers; unset fields stay null.
 */
package com.obrevio.android.onemore.model;

public class DeviceRecord {
    /**
     * canHide and showOrHide are separate fields, so the code here does not keep them consistent
     * with each other.
     */
    private String canHide;
    private String category;
    private String changeTime;
    private String createTime;
    private String name;
    private String onlyOneId;
    private String showOrHide;

    public DeviceRecord() {
    }

    public String getCanHide() {
        return canHide;
    }

    public String getCategory() {
        return category;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public String getOnlyOneId() {
        return onlyOneId;
    }

    public String getShowOrHide() {
        return showOrHide;
    }

    public void setCanHide(String canHide) {
        this.canHide = canHide;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }

    public void setShowOrHide(String showOrHide) {
        this.showOrHide = showOrHide;
    }
}
