package com.obrevio.android.onemore.model;

import java.util.List;

public class ActionInfo {
    private String actionId;
    private int actionType;
    private boolean autoRest;
    private String bodyPart;
    private String decrease;
    private boolean haveLeftAndRight;
    private String increase;
    private String itemId;
    private String mainMuscleId;
    private String name;
    private String primaryUnit;
    private int restTime;
    private String secMuscleId;
    private String secondaryUnit;
    private List<TrainingSet> sets;
    private String sportId;
    private String unitType;
    private boolean previousRecord;
    private String title;
    private String type;
    private boolean useFloatValues;
    private String recordExtra;
    private String instrumentId;

    @Deprecated public ActionInfo() {
    }

    @Deprecated public String getActionId() {
        return actionId;
    }

    @Deprecated public int getActionType() {
        return actionType;
    }

    @Deprecated public String getBodyPart() {
        return bodyPart;
    }

    @Deprecated public String getDecrease() {
        return decrease;
    }

    @Deprecated public String getIncrease() {
        return increase;
    }

    @Deprecated public String getInstrumentId() {
        return instrumentId;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public boolean getPreviousRecord() {
        return previousRecord;
    }

    @Deprecated public String getRecordExtra() {
        return recordExtra;
    }

    @Deprecated public int getRestTime() {
        return restTime;
    }

    @Deprecated public List<TrainingSet> getSets() {
        return sets;
    }

    @Deprecated public String getSportId() {
        return sportId;
    }

    @Deprecated public String getTitle() {
        return title;
    }

    @Deprecated public String getType() {
        return type;
    }

    @Deprecated public String getUnitType() {
        return unitType;
    }

    @Deprecated public boolean isAutoRest() {
        return autoRest;
    }

    @Deprecated public boolean isHaveLeftAndRight() {
        return haveLeftAndRight;
    }

    @Deprecated public boolean isUseFloatValues() {
        return useFloatValues;
    }

    @Deprecated public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    @Deprecated public void setActionType(int actionType) {
        this.actionType = actionType;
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

    @Deprecated public void setHaveLeftAndRight(boolean haveLeftAndRight) {
        this.haveLeftAndRight = haveLeftAndRight;
    }

    @Deprecated public void setIncrease(String increase) {
        this.increase = increase;
    }

    @Deprecated public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Deprecated public void setMainMuscleId(String mainMuscleId) {
        this.mainMuscleId = mainMuscleId;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setPrimaryUnit(String primaryUnit) {
        this.primaryUnit = primaryUnit;
    }

    @Deprecated public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    @Deprecated public void setSecMuscleId(String secMuscleId) {
        this.secMuscleId = secMuscleId;
    }

    @Deprecated public void setSecondaryUnit(String secondaryUnit) {
        this.secondaryUnit = secondaryUnit;
    }

    @Deprecated public void setSets(List<TrainingSet> sets) {
        this.sets = sets;
    }

    @Deprecated public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    @Deprecated public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public static class TrainingSet {
        private boolean completed;
        private float distance;
        private boolean done;
        private boolean isHistory;
        private int number;
        private String onlyOneId;
        private int restTime;
        private String rpe;
        private int sportTime;
        private int status;
        private String weight;
        private String weightRight;
        private int duration;
        private String hintValue;
        private int restSeconds;
        private int setType;
        private String weight1;
        private String weight2;
        private String id;
        private int reps;
        private float secondWeight;

        @Deprecated public TrainingSet() {
        }

        @Deprecated public float getDistance() {
            return distance;
        }

        @Deprecated public int getDuration() {
            return duration;
        }

        @Deprecated public String getHintValue() {
            return hintValue;
        }

        @Deprecated public String getId() {
            return id;
        }

        @Deprecated public int getReps() {
            return reps;
        }

        @Deprecated public int getRestSeconds() {
            return restSeconds;
        }

        @Deprecated public int getRestTime() {
            return restTime;
        }

        @Deprecated public String getRpe() {
            return rpe;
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

        @Deprecated public String getWeight() {
            return weight;
        }

        @Deprecated public String getWeight1() {
            return weight1;
        }

        @Deprecated public String getWeight2() {
            return weight2;
        }

        @Deprecated public boolean isCompleted() {
            return completed;
        }

        @Deprecated public boolean isDone() {
            return done;
        }

        @Deprecated public void setCompleted(boolean completed) {
            this.completed = completed;
        }

        @Deprecated public void setDistance(float distance) {
            this.distance = distance;
        }

        @Deprecated public void setDone(boolean done) {
            this.done = done;
        }

        @Deprecated public void setIsHistory(boolean isHistory) {
            this.isHistory = isHistory;
        }

        @Deprecated public void setNumber(int number) {
            this.number = number;
        }

        @Deprecated public void setOnlyOneId(String onlyOneId) {
            this.onlyOneId = onlyOneId;
        }

        @Deprecated public void setRestTime(int restTime) {
            this.restTime = restTime;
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

        @Deprecated public int getSportTime() {
            return sportTime;
        }

        @Deprecated public String getWeightRight() {
            return weightRight;
        }

    }
}
