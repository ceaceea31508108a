package com.obrevio.android.onemore.model;

import java.util.List;

public class ActionEntry {
    private int actionType;
    private boolean autoRestTime;
    private String bodyPart;
    private String decrease;
    private String deviceName;
    private String increase;
    private String itemId;
    private boolean leftAndRight;
    private String leftUnitLabel;
    private String mainMuscleId;
    private String muscleGroupId;
    private String name;
    private int restTime;
    private String rightUnitLabel;
    private List<ActionSet> sets;
    private String sportId;
    private String titleImage;
    private String unit;
    private String action;
    private String detail;
    private String muscle;
    private int type;
    private boolean dualValue;

    @Deprecated public ActionEntry() {
    }

    @Deprecated public String getAction() {
        return action;
    }

    @Deprecated public int getActionType() {
        return actionType;
    }

    @Deprecated public boolean getAutoRestTime() {
        return autoRestTime;
    }

    @Deprecated public String getDecrease() {
        return decrease;
    }

    @Deprecated public String getDetail() {
        return detail;
    }

    @Deprecated public String getIncrease() {
        return increase;
    }

    @Deprecated public String getItemId() {
        return itemId;
    }

    @Deprecated public String getMuscle() {
        return muscle;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public int getRestTime() {
        return restTime;
    }

    @Deprecated public List<ActionSet> getSets() {
        return sets;
    }

    @Deprecated public String getSportId() {
        return sportId;
    }

    @Deprecated public int getType() {
        return type;
    }

    @Deprecated public String getUnit() {
        return unit;
    }

    @Deprecated public boolean isDualValue() {
        return dualValue;
    }

    @Deprecated public boolean isLeftAndRight() {
        return leftAndRight;
    }

    @Deprecated public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    @Deprecated public void setAutoRestTime(boolean autoRestTime) {
        this.autoRestTime = autoRestTime;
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

    @Deprecated public void setIncrease(String increase) {
        this.increase = increase;
    }

    @Deprecated public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Deprecated public void setLeftAndRight(boolean leftAndRight) {
        this.leftAndRight = leftAndRight;
    }

    @Deprecated public void setLeftUnitLabel(String leftUnitLabel) {
        this.leftUnitLabel = leftUnitLabel;
    }

    @Deprecated public void setMainMuscleId(String mainMuscleId) {
        this.mainMuscleId = mainMuscleId;
    }

    @Deprecated public void setMuscleGroupId(String muscleGroupId) {
        this.muscleGroupId = muscleGroupId;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    @Deprecated public void setRightUnitLabel(String rightUnitLabel) {
        this.rightUnitLabel = rightUnitLabel;
    }

    @Deprecated public void setSets(List<ActionSet> sets) {
        this.sets = sets;
    }

    @Deprecated public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    @Deprecated public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    @Deprecated public void setUnit(String unit) {
        this.unit = unit;
    }

    public static class ActionSet {
        private float distance;
        private boolean done;
        private String id;
        private float leftWeight;
        private int number;
        private int reps;
        private int restTime;
        private float rightWeight;
        private String rpe;
        private float secondWeight;
        private int sportTime;
        private int status;
        private float weight;
        private int duration;
        private String mark;
        private int setType;

        @Deprecated public ActionSet() {
        }

        @Deprecated public float getDistance() {
            return distance;
        }

        @Deprecated public int getDuration() {
            return duration;
        }

        @Deprecated public String getMark() {
            return mark;
        }

        @Deprecated public int getReps() {
            return reps;
        }

        @Deprecated public int getRestTime() {
            return restTime;
        }

        @Deprecated public float getSecondWeight() {
            return secondWeight;
        }

        @Deprecated public int getSetType() {
            return setType;
        }

        @Deprecated public int getStatus() {
            return status;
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

        @Deprecated public void setId(String id) {
            this.id = id;
        }

        @Deprecated public void setLeftWeight(float leftWeight) {
            this.leftWeight = leftWeight;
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

        @Deprecated public void setRightWeight(float rightWeight) {
            this.rightWeight = rightWeight;
        }

        @Deprecated public void setRpe(String rpe) {
            this.rpe = rpe;
        }

        @Deprecated public void setSecondWeight(float secondWeight) {
            this.secondWeight = secondWeight;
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

        @Deprecated public float getLeftWeight() {
            return leftWeight;
        }

        @Deprecated public int getNumber() {
            return number;
        }

        @Deprecated public float getRightWeight() {
            return rightWeight;
        }

        @Deprecated public String getRpe() {
            return rpe;
        }

        @Deprecated public int getSportTime() {
            return sportTime;
        }

    }
}
