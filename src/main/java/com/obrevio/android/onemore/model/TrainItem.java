package com.obrevio.android.onemore.model;

import java.util.List;

public class TrainItem {
    private String actionId;
    private String actionName;
    private String actionTag;
    private boolean autoRestTime;
    private String changeTime;
    private String decrease;
    private String groupId;
    public String hiitId;
    public String hiitName;
    private String hiitWeekDay;
    private String increase;
    private int intermittentTime;
    private String leftUnit;
    private String leftUnitLabel;
    private String mainMuscleId;
    private String muscleName;
    private boolean optionEnabled;
    private int order;
    public String programId;
    public String programName;
    private int recordMethod;
    private String remark;
    private String restTime;
    private String rightUnit;
    private String rightUnitLabel;
    private List<StrengthAction> sets;
    private int sort;
    private String sportCount;
    private String sportItemId;
    private int type;
    private boolean unilateral;
    private String weekDay;
    private String weightUnit;
    private String bodyPart;
    private boolean groupInfo;

    public TrainItem() {
    }

    public String getActionId() {
        return actionId;
    }

    public List<StrengthAction> getActions() {
        return sets;
    }

    public String getBodyPart() {
        return bodyPart;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public String getDecrease() {
        return decrease;
    }

    public String getEquipment() {
        return muscleName;
    }

    public boolean getGroupInfo() {
        return groupInfo;
    }

    public String getIcon() {
        return muscleName;
    }

    public String getIncrease() {
        return increase;
    }

    public String getName() {
        return actionName;
    }

    public String getOnlyOneId() {
        return actionId;
    }

    public String getProgramId() {
        return programId;
    }

    public int getRecordMethod() {
        return recordMethod;
    }

    public List<StrengthAction> getSets() {
        return sets;
    }

    public String getSubtitle() {
        return actionName;
    }

    public String getUnit() {
        return weightUnit;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public boolean isDecimalMode() {
        return unilateral;
    }

    public boolean isEdit() {
        return unilateral;
    }

    public boolean isUnilateral() {
        return unilateral;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setActionTag(String actionTag) {
        this.actionTag = actionTag;
    }

    public void setAutoRestTime(boolean autoRestTime) {
        this.autoRestTime = autoRestTime;
    }

    public void setBodyPart(String bodyPart) {
        this.bodyPart = bodyPart;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public void setDecrease(String decrease) {
        this.decrease = decrease;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHiitId(String hiitId) {
        this.hiitId = hiitId;
    }

    public void setHiitName(String hiitName) {
        this.hiitName = hiitName;
    }

    public void setHiitWeekDay(String hiitWeekDay) {
        this.hiitWeekDay = hiitWeekDay;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public void setIntermittentTime(int intermittentTime) {
        this.intermittentTime = intermittentTime;
    }

    public void setLeftUnit(String leftUnit) {
        this.leftUnit = leftUnit;
    }

    public void setLeftUnitLabel(String leftUnitLabel) {
        this.leftUnitLabel = leftUnitLabel;
    }

    public void setMainMuscleId(String mainMuscleId) {
        this.mainMuscleId = mainMuscleId;
    }

    public void setMuscleName(String muscleName) {
        this.muscleName = muscleName;
    }

    public void setOptionEnabled(boolean optionEnabled) {
        this.optionEnabled = optionEnabled;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setRecordMethod(int recordMethod) {
        this.recordMethod = recordMethod;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRestTime(String restTime) {
        this.restTime = restTime;
    }

    public void setRightUnit(String rightUnit) {
        this.rightUnit = rightUnit;
    }

    public void setRightUnitLabel(String rightUnitLabel) {
        this.rightUnitLabel = rightUnitLabel;
    }

    public void setSetList(List<StrengthAction> setList) {
        this.sets = setList;
    }

    public void setSets(List<StrengthAction> sets) {
        this.sets = sets;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSportCount(String sportCount) {
        this.sportCount = sportCount;
    }

    public void setSportItemId(String sportItemId) {
        this.sportItemId = sportItemId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnilateral(boolean unilateral) {
        this.unilateral = unilateral;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public static class StrengthAction {
        private boolean checked;
        private float distance;
        private int number;
        private String onlyOneId;
        private String rpe;
        private int sportTime;
        private int status;
        private String weight;
        private String weightRight;
        private int restTime;
        private String name;

        public StrengthAction() {
        }

        public float getAmount() {
            return distance;
        }

        public int getCount() {
            return number;
        }

        public int getDuration() {
            return sportTime;
        }

        public int getDurationSeconds() {
            return sportTime;
        }

        public String getFirstValue() {
            return weight;
        }

        public String getHintValue() {
            return rpe;
        }

        public String getName() {
            return name;
        }

        public int getRestTime() {
            return restTime;
        }

        public String getSecondValue() {
            return weightRight;
        }

        public int getState() {
            return status;
        }

        public int getTimerSeconds() {
            return restTime;
        }

        public float getValue() {
            return distance;
        }

        public String getWeight() {
            return weight;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public void setId(String id) {
            this.onlyOneId = id;
        }

        public void setLeftWeight(String leftWeight) {
            this.weight = leftWeight;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setOnlyOneId(String onlyOneId) {
            this.onlyOneId = onlyOneId;
        }

        public void setRightWeight(String rightWeight) {
            this.weightRight = rightWeight;
        }

        public void setRpe(String rpe) {
            this.rpe = rpe;
        }

        public void setSportTime(int sportTime) {
            this.sportTime = sportTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setWeightRight(String weightRight) {
            this.weightRight = weightRight;
        }

        public int getNumber() {
            return number;
        }

        public String getWeightRight() {
            return weightRight;
        }

    }
}
