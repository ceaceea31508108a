/*
 * Mutable record tying a text entry to an action, with a creation time and an id. getCreateTime
 * and getDate read createTime, and getTitle reads text. onlyOneId also goes by understandingId,
 * and setActionId and setSportId both write sportId.
 */
package com.obrevio.android.onemore.model;

public class ActionRecord {
    /**
     * createTime is kept as text, and neither getter parses or formats it.
     */
    private String createTime;
    private String onlyOneId;
    private String sportId;
    private String text;

    public ActionRecord() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDate() {
        return createTime;
    }

    public String getOnlyOneId() {
        return onlyOneId;
    }

    public String getTitle() {
        return text;
    }

    public String getUnderstandingId() {
        return onlyOneId;
    }

    public void setActionId(String actionId) {
        this.sportId = actionId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUnderstandingId(String understandingId) {
        this.onlyOneId = understandingId;
    }
}
