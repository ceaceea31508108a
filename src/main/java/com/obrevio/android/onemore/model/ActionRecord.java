package com.obrevio.android.onemore.model;

public class ActionRecord {
    private String actionId;
    private String createTime;
    private String onlyOneId;
    private String sportId;
    private String text;
    private String understandingId;
    private String date;
    private String title;

    @Deprecated public ActionRecord() {
    }

    @Deprecated public String getCreateTime() {
        return createTime;
    }

    @Deprecated public String getDate() {
        return date;
    }

    @Deprecated public String getOnlyOneId() {
        return onlyOneId;
    }

    @Deprecated public String getTitle() {
        return title;
    }

    @Deprecated public String getUnderstandingId() {
        return understandingId;
    }

    @Deprecated public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    @Deprecated public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Deprecated public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }

    @Deprecated public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    @Deprecated public void setText(String text) {
        this.text = text;
    }

    @Deprecated public void setUnderstandingId(String understandingId) {
        this.understandingId = understandingId;
    }
}
