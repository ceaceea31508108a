package com.obrevio.android.onemore.model;

import java.util.List;

public class HistoryDateGroup {
    private List<HistoryAction> items;
    private List<HistoryAction> actions;
    private String date;

    @Deprecated public HistoryDateGroup() {
    }

    @Deprecated public List<HistoryAction> getActions() {
        return actions;
    }

    @Deprecated public String getDate() {
        return date;
    }

    @Deprecated public List<HistoryAction> getItems() {
        return items;
    }

    @Deprecated public void setItems(List<HistoryAction> items) {
        this.items = items;
    }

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
        private int duration;
        private String startTime;
        private String colorFlag;
        private String typeFlag;
        private String status;

        @Deprecated public HistoryAction() {
        }

        @Deprecated public String getColorFlag() {
            return colorFlag;
        }

        @Deprecated public String getCreateTime() {
            return createTime;
        }

        @Deprecated public int getDuration() {
            return duration;
        }

        @Deprecated public String getName() {
            return name;
        }

        @Deprecated public String getStartTime() {
            return startTime;
        }

        @Deprecated public String getStatus() {
            return status;
        }

        @Deprecated public String getTypeFlag() {
            return typeFlag;
        }

        @Deprecated public void setAllTime(int allTime) {
            this.allTime = allTime;
        }

        @Deprecated public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        @Deprecated public void setHeartRate(String heartRate) {
            this.heartRate = heartRate;
        }

        @Deprecated public void setHiitType(String hiitType) {
            this.hiitType = hiitType;
        }

        @Deprecated public void setHistoryType(String historyType) {
            this.historyType = historyType;
        }

        @Deprecated public void setIsHiit(String isHiit) {
            this.isHiit = isHiit;
        }

        @Deprecated public void setKcal(String kcal) {
            this.kcal = kcal;
        }

        @Deprecated public void setName(String name) {
            this.name = name;
        }

        @Deprecated public void setOnlyOneId(String onlyOneId) {
            this.onlyOneId = onlyOneId;
        }

        @Deprecated public void setRemark(String remark) {
            this.remark = remark;
        }

        @Deprecated public void setSportsItems(String sportsItems) {
            this.sportsItems = sportsItems;
        }

        @Deprecated public int getAllTime() {
            return allTime;
        }

        @Deprecated public String getHeartRate() {
            return heartRate;
        }

        @Deprecated public String getHiitType() {
            return hiitType;
        }

        @Deprecated public String getHistoryType() {
            return historyType;
        }

        @Deprecated public String getIsHiit() {
            return isHiit;
        }

        @Deprecated public String getKcal() {
            return kcal;
        }

        @Deprecated public String getOnlyOneId() {
            return onlyOneId;
        }

        @Deprecated public String getRemark() {
            return remark;
        }

        @Deprecated public String getSportsItems() {
            return sportsItems;
        }

    }
}
