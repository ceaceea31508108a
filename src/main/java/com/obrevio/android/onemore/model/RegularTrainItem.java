package com.obrevio.android.onemore.model;

import java.util.List;

public class RegularTrainItem {
    private String actionId;
    private String actionName;
    private boolean autoRest;
    private String bodyPart;
    private String decrease;
    private List<TrainGroup> groups;
    private String increase;
    private String instrumentName;
    private String itemId;
    private boolean leftAndRight;
    private String mainMuscleId;
    private String mainMuscleName;
    private int recordMethod;
    private int restTime;
    private String titleImage;
    private String unit;
    private String weightSubTitle;
    private String weightTitle;
    private String category;
    private String description;
    private String name;
    private int type;
    private boolean showSecondary;
    private int planId;
    private String unitSystem;

    @Deprecated public RegularTrainItem() {
    }

    @Deprecated public String getActionId() {
        return actionId;
    }

    @Deprecated public String getActionName() {
        return actionName;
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

    @Deprecated public List<TrainGroup> getGroups() {
        return groups;
    }

    @Deprecated public String getIncrease() {
        return increase;
    }

    @Deprecated public String getItemId() {
        return itemId;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public int getPlanId() {
        return planId;
    }

    @Deprecated public int getRecordMethod() {
        return recordMethod;
    }

    @Deprecated public int getRestTime() {
        return restTime;
    }

    @Deprecated public int getType() {
        return type;
    }

    @Deprecated public String getUnit() {
        return unit;
    }

    @Deprecated public String getUnitSystem() {
        return unitSystem;
    }

    @Deprecated public boolean isAutoRest() {
        return autoRest;
    }

    @Deprecated public boolean isLeftAndRight() {
        return leftAndRight;
    }

    @Deprecated public boolean isShowSecondary() {
        return showSecondary;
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

    @Deprecated public void setBodyPart(String bodyPart) {
        this.bodyPart = bodyPart;
    }

    @Deprecated public void setDecrease(String decrease) {
        this.decrease = decrease;
    }

    @Deprecated public void setGroups(List<TrainGroup> groups) {
        this.groups = groups;
    }

    @Deprecated public void setIncrease(String increase) {
        this.increase = increase;
    }

    @Deprecated public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    @Deprecated public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Deprecated public void setLeftAndRight(boolean leftAndRight) {
        this.leftAndRight = leftAndRight;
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

    @Deprecated public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    @Deprecated public void setUnit(String unit) {
        this.unit = unit;
    }

    @Deprecated public void setWeightSubTitle(String weightSubTitle) {
        this.weightSubTitle = weightSubTitle;
    }

    @Deprecated public void setWeightTitle(String weightTitle) {
        this.weightTitle = weightTitle;
    }

    public static class TrainGroup {
        private float amount;
        private float distance;
        private boolean done;
        private float firstValue;
        private int flag;
        private String groupId;
        private int number;
        private int reps;
        private String rpe;
        private float secondValue;
        private int sportTime;
        private int status;
        private float weight;
        private float weightRight;
        private int duration;
        private String extraValue;
        private int groupType;

        @Deprecated public TrainGroup() {
        }

        @Deprecated public float getAmount() {
            return amount;
        }

        @Deprecated public int getDuration() {
            return duration;
        }

        @Deprecated public String getExtraValue() {
            return extraValue;
        }

        @Deprecated public float getFirstValue() {
            return firstValue;
        }

        @Deprecated public int getGroupType() {
            return groupType;
        }

        @Deprecated public int getReps() {
            return reps;
        }

        @Deprecated public float getSecondValue() {
            return secondValue;
        }

        @Deprecated public void setAmount(float amount) {
            this.amount = amount;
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

        @Deprecated public void setFlag(int flag) {
            this.flag = flag;
        }

        @Deprecated public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        @Deprecated public void setNumber(int number) {
            this.number = number;
        }

        @Deprecated public void setReps(int reps) {
            this.reps = reps;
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

        @Deprecated public String getGroupId() {
            return groupId;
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

        @Deprecated public float getWeight() {
            return weight;
        }

        @Deprecated public float getWeightRight() {
            return weightRight;
        }

        @Deprecated public boolean isDone() {
            return done;
        }

    }
}
