/*
 * Describes a group of plans. It holds a group-level name, id, creation time, several string flags
 * and id lists, and a list of nested PlanItem rows. Each row carries both HIIT and program fields
 * along with an int type and string counts and days. Everything is plain fields written through
 * setters and read through getters.
 */
package com.obrevio.android.onemore.model;

import java.util.List;

public class PlanGroup {
    private String createTime;
    /**
     * The ids are held together in one string; this class does not split or check them.
     */
    private String hiitIds;
    /**
     * isFolder and isWeekGroup are strings, not booleans, so callers compare their text.
     */
    private String isFolder;
    private String isWeekGroup;
    private List<PlanItem> items;
    private String name;
    private String onlyOneId;
    /**
     * Like hiitIds, a single string that this class never splits.
     */
    private String trainProgramIds;

    public PlanGroup() {
    }

    public String getHiitIds() {
        return hiitIds;
    }

    public String getIsFolder() {
        return isFolder;
    }

    public String getIsWeekGroup() {
        return isWeekGroup;
    }

    /**
     * Returns the stored list itself, or null if setItems was never called.
     */
    public List<PlanItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public String getOnlyOneId() {
        return onlyOneId;
    }

    public String getTrainProgramIds() {
        return trainProgramIds;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHiitIds(String hiitIds) {
        this.hiitIds = hiitIds;
    }

    public void setIsFolder(String isFolder) {
        this.isFolder = isFolder;
    }

    public void setIsWeekGroup(String isWeekGroup) {
        this.isWeekGroup = isWeekGroup;
    }

    public void setItems(List<PlanItem> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }

    public void setTrainProgramIds(String trainProgramIds) {
        this.trainProgramIds = trainProgramIds;
    }

    /**
     * One row in the group; it has no id of its own apart from the hiit and program ids it stores.
     */
    public static class PlanItem {
        private String changeTime;
        private String checked;
        private String hiitDays;
        private String hiitId;
        private String hiitName;
        /**
         * itemCount, hiitDays and programDays are strings here, so counts need parsing before any
         * arithmetic.
         */
        private String itemCount;
        private String programDays;
        private String programId;
        private String programName;
        /**
         * The only int field in the row, defaulting to 0 until setType runs.
         */
        private int type;

        public PlanItem() {
        }

        public String getChangeTime() {
            return changeTime;
        }

        public void setChangeTime(String changeTime) {
            this.changeTime = changeTime;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }

        public void setHiitDays(String hiitDays) {
            this.hiitDays = hiitDays;
        }

        public void setHiitId(String hiitId) {
            this.hiitId = hiitId;
        }

        public void setHiitName(String hiitName) {
            this.hiitName = hiitName;
        }

        public void setItemCount(String itemCount) {
            this.itemCount = itemCount;
        }

        public void setProgramDays(String programDays) {
            this.programDays = programDays;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getHiitDays() {
            return hiitDays;
        }

        public String getHiitId() {
            return hiitId;
        }

        public String getHiitName() {
            return hiitName;
        }

        public String getItemCount() {
            return itemCount;
        }

        public String getProgramDays() {
            return programDays;
        }

        public String getProgramId() {
            return programId;
        }

        public String getProgramName() {
            return programName;
        }

        public int getType() {
            return type;
        }

    }
}
