package com.obrevio.android.onemore.model;

import java.util.List;

public class ExerciseDetail {
    private String actionId;
    private String actionName;
    private String actionTag;
    private boolean autoRestTime;
    private String decrease;
    private String groupId;
    private String increase;
    private int intermittentTime;
    private String leftUnit;
    private String leftUnitLabel;
    private String mainMuscleId;
    private String muscleName;
    private boolean optionEnabled;
    private int order;
    private int recordMethod;
    private String remark;
    private String restTime;
    private String rightUnit;
    private String rightUnitLabel;
    private List<DetailSet> setList;
    private List<DetailSet> sets;
    private int sort;
    private String sportItemId;
    private boolean unilateral;
    private String weightUnit;

    @Deprecated public ExerciseDetail() {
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

    @Deprecated public void setDecrease(String decrease) {
        this.decrease = decrease;
    }

    @Deprecated public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    @Deprecated public void setSetList(List<DetailSet> setList) {
        this.setList = setList;
    }

    @Deprecated public void setSets(List<DetailSet> sets) {
        this.sets = sets;
    }

    @Deprecated public void setSort(int sort) {
        this.sort = sort;
    }

    @Deprecated public void setSportItemId(String sportItemId) {
        this.sportItemId = sportItemId;
    }

    @Deprecated public void setUnilateral(boolean unilateral) {
        this.unilateral = unilateral;
    }

    @Deprecated public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public static class DetailSet {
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

        @Deprecated public DetailSet() {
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

    }
}
