package com.obrevio.android.onemore.model;

public class DeviceRecord {
    private String canHide;
    private String canhide;
    private String category;
    private String changeTime;
    private String createTime;
    private String name;
    private String onlyOneId;
    private String showOrHide;
    private String showorhide;

    @Deprecated public DeviceRecord() {
    }

    @Deprecated public String getCanHide() {
        return canHide;
    }

    @Deprecated public String getCanhide() {
        return canhide;
    }

    @Deprecated public String getCategory() {
        return category;
    }

    @Deprecated public String getChangeTime() {
        return changeTime;
    }

    @Deprecated public String getCreateTime() {
        return createTime;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getOnlyOneId() {
        return onlyOneId;
    }

    @Deprecated public String getShowOrHide() {
        return showOrHide;
    }

    @Deprecated public String getShoworhide() {
        return showorhide;
    }

    @Deprecated public void setCanHide(String canHide) {
        this.canHide = canHide;
    }

    @Deprecated public void setCanhide(String canhide) {
        this.canhide = canhide;
    }

    @Deprecated public void setCategory(String category) {
        this.category = category;
    }

    @Deprecated public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    @Deprecated public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }

    @Deprecated public void setShowOrHide(String showOrHide) {
        this.showOrHide = showOrHide;
    }

    @Deprecated public void setShoworhide(String showorhide) {
        this.showorhide = showorhide;
    }
}
