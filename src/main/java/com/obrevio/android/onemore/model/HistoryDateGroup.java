/*
 * Groups history actions under one title string: the outer object holds a list of HistoryAction
 * entries and a title, and each nested entry holds one record's name, creation time, total time as
 * an int and several string-valued flags and figures. All state is plain fields set through
 * setters. Several getters are alternate names for the same field, so callers using either name
 * see the same value.
 */
package com.obrevio.android.onemore.model;

import java.util.List;

public class HistoryDateGroup {
    private List<HistoryAction> items;
    private String title;

    public HistoryDateGroup() {
    }

    /**
     * Returns the same list reference as getItems, so changes made through one are seen through
     * the other; it is null until setItems runs.
     */
    public List<HistoryAction> getActions() {
        return items;
    }

    /**
     * Returns the value set by setTitle.
     */
    public String getDate() {
        return title;
    }

    public List<HistoryAction> getItems() {
        return items;
    }

    public void setItems(List<HistoryAction> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One history record; every field except allTime is a String, so numeric-looking values such
     * as kcal and heart rate stay as text.
     */
    public static class HistoryAction {
        private int allTime;
        private String createTime;
        private String heartRate;
        private String hiitType;
        private String historyType;
        private String isHiit;
        private String kcal;
        private String name;
        private String onlyOneId;
        private String remark;
        private String sportsItems;

        public HistoryAction() {
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Same value as getAllTime, defaulting to 0 before setAllTime runs.
         */
        public int getDuration() {
            return allTime;
        }

        public String getName() {
            return name;
        }

        /**
         * Same field as getCreateTime; there is no separate start-time field.
         */
        public String getStartTime() {
            return createTime;
        }

        /**
         * Same field as getHiitType.
         */
        public String getTypeFlag() {
            return hiitType;
        }

        public void setAllTime(int allTime) {
            this.allTime = allTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setHeartRate(String heartRate) {
            this.heartRate = heartRate;
        }

        public void setHiitType(String hiitType) {
            this.hiitType = hiitType;
        }

        public void setHistoryType(String historyType) {
            this.historyType = historyType;
        }

        public void setIsHiit(String isHiit) {
            this.isHiit = isHiit;
        }

        public void setKcal(String kcal) {
            this.kcal = kcal;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnlyOneId(String onlyOneId) {
            this.onlyOneId = onlyOneId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSportsItems(String sportsItems) {
            this.sportsItems = sportsItems;
        }

        public int getAllTime() {
            return allTime;
        }

        public String getHeartRate() {
            return heartRate;
        }

        public String getHiitType() {
            return hiitType;
        }

        public String getHistoryType() {
            return historyType;
        }

        public String getIsHiit() {
            return isHiit;
        }

        public String getKcal() {
            return kcal;
        }

        public String getOnlyOneId() {
            return onlyOneId;
        }

        public String getRemark() {
            return remark;
        }

        public String getSportsItems() {
            return sportsItems;
        }

    }
}
