package com.obrevio.android.onemore.model;

import java.util.List;

public class TrainPlan {
    private String actionId;
    private String actionName;
    private boolean autoRest;
    private boolean bilateral;
    private String bodyPart;
    private String decrease;
    private String deviceName;
    private List<ActionItem> groups;
    private String increase;
    private String leftLabel;
    private String mainMuscleId;
    private String mainMuscleName;
    private int recordMethod;
    private int restTime;
    private String rightLabel;
    private String sportItemId;
    private String titleImage;
    private String weightUnit;
    private List<ActionItem> actions;
    private String category;
    private String name;
    private int recordType;
    private boolean metric;
    private int groupData;
    private String description;

    @Deprecated public TrainPlan() {
    }

    @Deprecated public String getActionId() {
        return actionId;
    }

    @Deprecated public String getActionName() {
        return actionName;
    }

    @Deprecated public List<ActionItem> getActions() {
        return actions;
    }

    @Deprecated public String getCategory() {
        return category;
    }

    @Deprecated public String getDecrease() {
        return decrease;
    }

    @Deprecated public String getDescription() {
        return description;
    }

    @Deprecated public int getGroupData() {
        return groupData;
    }

    @Deprecated public List<ActionItem> getGroups() {
        return groups;
    }

    @Deprecated public String getIncrease() {
        return increase;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public int getRecordMethod() {
        return recordMethod;
    }

    @Deprecated public int getRecordType() {
        return recordType;
    }

    @Deprecated public int getRestTime() {
        return restTime;
    }

    @Deprecated public String getSportItemId() {
        return sportItemId;
    }

    @Deprecated public String getWeightUnit() {
        return weightUnit;
    }

    @Deprecated public boolean isAutoRest() {
        return autoRest;
    }

    @Deprecated public boolean isBilateral() {
        return bilateral;
    }

    @Deprecated public boolean isMetric() {
        return metric;
    }

    @Deprecated public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    @Deprecated public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    @Deprecated public void setAutoRest(boolean autoRest) {
        this.autoRest = autoRest;
    }

    @Deprecated public void setBilateral(boolean bilateral) {
        this.bilateral = bilateral;
    }

    @Deprecated public void setBodyPart(String bodyPart) {
        this.bodyPart = bodyPart;
    }

    @Deprecated public void setDecrease(String decrease) {
        this.decrease = decrease;
    }

    @Deprecated public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Deprecated public void setGroups(List<ActionItem> groups) {
        this.groups = groups;
    }

    @Deprecated public void setIncrease(String increase) {
        this.increase = increase;
    }

    @Deprecated public void setLeftLabel(String leftLabel) {
        this.leftLabel = leftLabel;
    }

    @Deprecated public void setMainMuscleId(String mainMuscleId) {
        this.mainMuscleId = mainMuscleId;
    }

    @Deprecated public void setMainMuscleName(String mainMuscleName) {
        this.mainMuscleName = mainMuscleName;
    }

    @Deprecated public void setRecordMethod(int recordMethod) {
        this.recordMethod = recordMethod;
    }

    @Deprecated public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    @Deprecated public void setRightLabel(String rightLabel) {
        this.rightLabel = rightLabel;
    }

    @Deprecated public void setSportItemId(String sportItemId) {
        this.sportItemId = sportItemId;
    }

    @Deprecated public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    @Deprecated public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public static class ActionItem {
        private float distance;
        private boolean done;
        private float firstValue;
        private String id;
        private int number;
        private int reps;
        private int restTime;
        private String rpe;
        private float secondValue;
        private int sportTime;
        private int status;
        private float weight;
        private float weightRight;
        private String detailValue;
        private int duration;
        private int type;

        @Deprecated public ActionItem() {
        }

        @Deprecated public String getDetailValue() {
            return detailValue;
        }

        @Deprecated public int getDuration() {
            return duration;
        }

        @Deprecated public float getFirstValue() {
            return firstValue;
        }

        @Deprecated public int getReps() {
            return reps;
        }

        @Deprecated public float getSecondValue() {
            return secondValue;
        }

        @Deprecated public int getType() {
            return type;
        }

        @Deprecated public float getWeight() {
            return weight;
        }

        @Deprecated public void setDistance(float distance) {
            this.distance = distance;
        }

        @Deprecated public void setDone(boolean done) {
            this.done = done;
        }

        @Deprecated public void setFirstValue(float firstValue) {
            this.firstValue = firstValue;
        }

        @Deprecated public void setId(String id) {
            this.id = id;
        }

        @Deprecated public void setNumber(int number) {
            this.number = number;
        }

        @Deprecated public void setReps(int reps) {
            this.reps = reps;
        }

        @Deprecated public void setRestTime(int restTime) {
            this.restTime = restTime;
        }

        @Deprecated public void setRpe(String rpe) {
            this.rpe = rpe;
        }

        @Deprecated public void setSecondValue(float secondValue) {
            this.secondValue = secondValue;
        }

        @Deprecated public void setSportTime(int sportTime) {
            this.sportTime = sportTime;
        }

        @Deprecated public void setStatus(int status) {
            this.status = status;
        }

        @Deprecated public void setWeight(float weight) {
            this.weight = weight;
        }

        @Deprecated public void setWeightRight(float weightRight) {
            this.weightRight = weightRight;
        }

        @Deprecated public float getDistance() {
            return distance;
        }

        @Deprecated public int getNumber() {
            return number;
        }

        @Deprecated public String getRpe() {
            return rpe;
        }

        @Deprecated public int getSportTime() {
            return sportTime;
        }

        @Deprecated public int getStatus() {
            return status;
        }

        @Deprecated public float getWeightRight() {
            return weightRight;
        }

    }
}
