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
    private List<StrengthAction> setList;
    private List<StrengthAction> sets;
    private int sort;
    private String sportCount;
    private String sportItemId;
    private int type;
    private boolean unilateral;
    private String weekDay;
    private String weightUnit;
    private List<StrengthAction> actions;
    private String bodyPart;
    private String equipment;
    private boolean groupInfo;
    private String icon;
    private String name;
    private String onlyOneId;
    private String subtitle;
    private boolean decimalMode;
    private boolean edit;
    private String unit;

    @Deprecated public TrainItem() {
    }

    @Deprecated public String getActionId() {
        return actionId;
    }

    @Deprecated public List<StrengthAction> getActions() {
        return actions;
    }

    @Deprecated public String getBodyPart() {
        return bodyPart;
    }

    @Deprecated public String getChangeTime() {
        return changeTime;
    }

    @Deprecated public String getDecrease() {
        return decrease;
    }

    @Deprecated public String getEquipment() {
        return equipment;
    }

    @Deprecated public String getGroupId() {
        return groupId;
    }

    @Deprecated public boolean getGroupInfo() {
        return groupInfo;
    }

    @Deprecated public String getIcon() {
        return icon;
    }

    @Deprecated public String getIncrease() {
        return increase;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getOnlyOneId() {
        return onlyOneId;
    }

    @Deprecated public String getProgramId() {
        return programId;
    }

    @Deprecated public int getRecordMethod() {
        return recordMethod;
    }

    @Deprecated public List<StrengthAction> getSets() {
        return sets;
    }

    @Deprecated public String getSubtitle() {
        return subtitle;
    }

    @Deprecated public int getType() {
        return type;
    }

    @Deprecated public String getUnit() {
        return unit;
    }

    @Deprecated public String getWeightUnit() {
        return weightUnit;
    }

    @Deprecated public boolean isDecimalMode() {
        return decimalMode;
    }

    @Deprecated public boolean isEdit() {
        return edit;
    }

    @Deprecated public boolean isUnilateral() {
        return unilateral;
    }

    @Deprecated public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    @Deprecated public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    @Deprecated public void setActionTag(String actionTag) {
        this.actionTag = actionTag;
    }

    @Deprecated public void setAutoRestTime(boolean autoRestTime) {
        this.autoRestTime = autoRestTime;
    }

    @Deprecated public void setBodyPart(String bodyPart) {
        this.bodyPart = bodyPart;
    }

    @Deprecated public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    @Deprecated public void setDecrease(String decrease) {
        this.decrease = decrease;
    }

    @Deprecated public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Deprecated public void setHiitId(String hiitId) {
        this.hiitId = hiitId;
    }

    @Deprecated public void setHiitName(String hiitName) {
        this.hiitName = hiitName;
    }

    @Deprecated public void setHiitWeekDay(String hiitWeekDay) {
        this.hiitWeekDay = hiitWeekDay;
    }

    @Deprecated public void setIncrease(String increase) {
        this.increase = increase;
    }

    @Deprecated public void setIntermittentTime(int intermittentTime) {
        this.intermittentTime = intermittentTime;
    }

    @Deprecated public void setLeftUnit(String leftUnit) {
        this.leftUnit = leftUnit;
    }

    @Deprecated public void setLeftUnitLabel(String leftUnitLabel) {
        this.leftUnitLabel = leftUnitLabel;
    }

    @Deprecated public void setMainMuscleId(String mainMuscleId) {
        this.mainMuscleId = mainMuscleId;
    }

    @Deprecated public void setMuscleName(String muscleName) {
        this.muscleName = muscleName;
    }

    @Deprecated public void setOptionEnabled(boolean optionEnabled) {
        this.optionEnabled = optionEnabled;
    }

    @Deprecated public void setOrder(int order) {
        this.order = order;
    }

    @Deprecated public void setProgramId(String programId) {
        this.programId = programId;
    }

    @Deprecated public void setProgramName(String programName) {
        this.programName = programName;
    }

    @Deprecated public void setRecordMethod(int recordMethod) {
        this.recordMethod = recordMethod;
    }

    @Deprecated public void setRemark(String remark) {
        this.remark = remark;
    }

    @Deprecated public void setRestTime(String restTime) {
        this.restTime = restTime;
    }

    @Deprecated public void setRightUnit(String rightUnit) {
        this.rightUnit = rightUnit;
    }

    @Deprecated public void setRightUnitLabel(String rightUnitLabel) {
        this.rightUnitLabel = rightUnitLabel;
    }

    @Deprecated public void setSetList(List<StrengthAction> setList) {
        this.setList = setList;
    }

    @Deprecated public void setSets(List<StrengthAction> sets) {
        this.sets = sets;
    }

    @Deprecated public void setSort(int sort) {
        this.sort = sort;
    }

    @Deprecated public void setSportCount(String sportCount) {
        this.sportCount = sportCount;
    }

    @Deprecated public void setSportItemId(String sportItemId) {
        this.sportItemId = sportItemId;
    }

    @Deprecated public void setType(int type) {
        this.type = type;
    }

    @Deprecated public void setUnilateral(boolean unilateral) {
        this.unilateral = unilateral;
    }

    @Deprecated public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    @Deprecated public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public static class StrengthAction {
        private boolean checked;
        private float distance;
        private String id;
        private String leftWeight;
        private int number;
        private String onlyOneId;
        private String rightWeight;
        private String rpe;
        private int sportTime;
        private int status;
        private String weight;
        private String weightRight;
        private int duration;
        private int durationSeconds;
        private String firstValue;
        private String hintValue;
        private int restTime;
        private String secondValue;
        private int state;
        private int timerSeconds;
        private float amount;
        private int count;
        private String name;
        private float value;

        @Deprecated public StrengthAction() {
        }

        @Deprecated public float getAmount() {
            return amount;
        }

        @Deprecated public int getCount() {
            return count;
        }

        @Deprecated public int getDuration() {
            return duration;
        }

        @Deprecated public int getDurationSeconds() {
            return durationSeconds;
        }

        @Deprecated public String getFirstValue() {
            return firstValue;
        }

        @Deprecated public String getHintValue() {
            return hintValue;
        }

        @Deprecated public String getName() {
            return name;
        }

        @Deprecated public int getRestTime() {
            return restTime;
        }

        @Deprecated public String getSecondValue() {
            return secondValue;
        }

        @Deprecated public int getState() {
            return state;
        }

        @Deprecated public int getTimerSeconds() {
            return timerSeconds;
        }

        @Deprecated public float getValue() {
            return value;
        }

        @Deprecated public String getWeight() {
            return weight;
        }

        @Deprecated public boolean isChecked() {
            return checked;
        }

        @Deprecated public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Deprecated public void setDistance(float distance) {
            this.distance = distance;
        }

        @Deprecated public void setId(String id) {
            this.id = id;
        }

        @Deprecated public void setLeftWeight(String leftWeight) {
            this.leftWeight = leftWeight;
        }

        @Deprecated public void setNumber(int number) {
            this.number = number;
        }

        @Deprecated public void setOnlyOneId(String onlyOneId) {
            this.onlyOneId = onlyOneId;
        }

        @Deprecated public void setRightWeight(String rightWeight) {
            this.rightWeight = rightWeight;
        }

        @Deprecated public void setRpe(String rpe) {
            this.rpe = rpe;
        }

        @Deprecated public void setSportTime(int sportTime) {
            this.sportTime = sportTime;
        }

        @Deprecated public void setStatus(int status) {
            this.status = status;
        }

        @Deprecated public void setWeight(String weight) {
            this.weight = weight;
        }

        @Deprecated public void setWeightRight(String weightRight) {
            this.weightRight = weightRight;
        }

        @Deprecated public int getNumber() {
            return number;
        }

        @Deprecated public String getWeightRight() {
            return weightRight;
        }

    }
}
