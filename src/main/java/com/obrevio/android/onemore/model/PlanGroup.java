package com.obrevio.android.onemore.model;

import java.util.List;

public class PlanGroup {
    private String createTime;
    private String hiitIds;
    private String isFolder;
    private String isWeekGroup;
    private List<PlanItem> items;
    private String name;
    private String onlyOneId;
    private String trainProgramIds;

    @Deprecated public PlanGroup() {
    }

    @Deprecated public String getHiitIds() {
        return hiitIds;
    }

    @Deprecated public String getIsFolder() {
        return isFolder;
    }

    @Deprecated public String getIsWeekGroup() {
        return isWeekGroup;
    }

    @Deprecated public List<PlanItem> getItems() {
        return items;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getOnlyOneId() {
        return onlyOneId;
    }

    @Deprecated public String getTrainProgramIds() {
        return trainProgramIds;
    }

    @Deprecated public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Deprecated public void setHiitIds(String hiitIds) {
        this.hiitIds = hiitIds;
    }

    @Deprecated public void setIsFolder(String isFolder) {
        this.isFolder = isFolder;
    }

    @Deprecated public void setIsWeekGroup(String isWeekGroup) {
        this.isWeekGroup = isWeekGroup;
    }

    @Deprecated public void setItems(List<PlanItem> items) {
        this.items = items;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }

    @Deprecated public void setTrainProgramIds(String trainProgramIds) {
        this.trainProgramIds = trainProgramIds;
    }

    public static class PlanItem {
        private String changeTime;
        private String checked;
        private String hiitDays;
        private String hiitId;
        private String hiitName;
        private String itemCount;
        private String programDays;
        private String programId;
        private String programName;
        private int type;

        @Deprecated public PlanItem() {
        }

        @Deprecated public String getChangeTime() {
            return changeTime;
        }

        @Deprecated public void setChangeTime(String changeTime) {
            this.changeTime = changeTime;
        }

        @Deprecated public void setChecked(String checked) {
            this.checked = checked;
        }

        @Deprecated public void setHiitDays(String hiitDays) {
            this.hiitDays = hiitDays;
        }

        @Deprecated public void setHiitId(String hiitId) {
            this.hiitId = hiitId;
        }

        @Deprecated public void setHiitName(String hiitName) {
            this.hiitName = hiitName;
        }

        @Deprecated public void setItemCount(String itemCount) {
            this.itemCount = itemCount;
        }

        @Deprecated public void setProgramDays(String programDays) {
            this.programDays = programDays;
        }

        @Deprecated public void setProgramId(String programId) {
            this.programId = programId;
        }

        @Deprecated public void setProgramName(String programName) {
            this.programName = programName;
        }

        @Deprecated public void setType(int type) {
            this.type = type;
        }

        @Deprecated public String getHiitDays() {
            return hiitDays;
        }

        @Deprecated public String getHiitId() {
            return hiitId;
        }

        @Deprecated public String getHiitName() {
            return hiitName;
        }

        @Deprecated public String getItemCount() {
            return itemCount;
        }

        @Deprecated public String getProgramDays() {
            return programDays;
        }

        @Deprecated public String getProgramId() {
            return programId;
        }

        @Deprecated public String getProgramName() {
            return programName;
        }

        @Deprecated public int getType() {
            return type;
        }

    }
}
