package com.obrevio.android.onemore.model;

public class ShareInfo {
    private String changeTime;
    private String isHiit;
    private String name;
    private String onlyOneId;
    private String author;
    private String summary;
    private String url;

    @Deprecated public ShareInfo() {
    }

    @Deprecated public String getAuthor() {
        return author;
    }

    @Deprecated public String getChangeTime() {
        return changeTime;
    }

    @Deprecated public String getIsHiit() {
        return isHiit;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getOnlyOneId() {
        return onlyOneId;
    }

    @Deprecated public String getSummary() {
        return summary;
    }

    @Deprecated public String getUrl() {
        return url;
    }

    @Deprecated public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    @Deprecated public void setIsHiit(String isHiit) {
        this.isHiit = isHiit;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }
}
