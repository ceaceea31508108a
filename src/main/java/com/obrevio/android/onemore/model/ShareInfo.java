/*
 * Carries the name, unique id, change time and HIIT marker of a shared item as plain strings, each
 * with a matching getter and setter.
 */
package com.obrevio.android.onemore.model;

public class ShareInfo {
    private String changeTime;
    private String isHiit;
    private String name;
    /**
     * Read through getOnlyOneId; no other method in the class touches it.
     */
    private String onlyOneId;

    public ShareInfo() {
    }

    public String getChangeTime() {
        return changeTime;
    }

    public String getIsHiit() {
        return isHiit;
    }

    public String getName() {
        return name;
    }

    public String getOnlyOneId() {
        return onlyOneId;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public void setIsHiit(String isHiit) {
        this.isHiit = isHiit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }
}
