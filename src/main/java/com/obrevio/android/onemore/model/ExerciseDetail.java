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
    private String bodyPart;

    public ExerciseDetail() {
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

    public void setDecrease(String decrease) {
        this.decrease = decrease;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public void setSetList(List<DetailSet> setList) {
        this.setList = setList;
    }

    public void setSets(List<DetailSet> sets) {
        this.sets = sets;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSportItemId(String sportItemId) {
        this.sportItemId = sportItemId;
    }

    public void setUnilateral(boolean unilateral) {
        this.unilateral = unilateral;
    }

    public void setWeightUnit(String weightUnit) {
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

        public DetailSet() {
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLeftWeight(String leftWeight) {
            this.leftWeight = leftWeight;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setOnlyOneId(String onlyOneId) {
            this.onlyOneId = onlyOneId;
        }

        public void setRightWeight(String rightWeight) {
            this.rightWeight = rightWeight;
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

    }
}
