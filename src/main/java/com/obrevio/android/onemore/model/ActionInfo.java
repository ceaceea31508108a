/*
 * Mutable description of one action with its training sets. sportId is the action's key under two
 * names: getActionId and getSportId read it, and setActionId and setSportId write it. TrainingSet
 * holds each set's values, with most fields reachable under two accessor names.
 */
package com.obrevio.android.onemore.model;

import java.util.List;

public class ActionInfo {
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
    /**
     * Null until setSets. The list is kept by reference, so edits to the caller's list show in
     * getSets.
     */
    private List<TrainingSet> sets;
    private String sportId;
    private String unitType;
    private String instrumentId;

    public ActionInfo() {
    }

    public String getActionId() {
        return sportId;
    }

    public int getActionType() {
        return actionType;
    }

    public String getBodyPart() {
        return bodyPart;
    }

    public String getDecrease() {
        return decrease;
    }

    public String getIncrease() {
        return increase;
    }

    public String getInstrumentId() {
        return instrumentId;
    }

    public String getName() {
        return name;
    }

    public int getRestTime() {
        return restTime;
    }

    public List<TrainingSet> getSets() {
        return sets;
    }

    public String getSportId() {
        return sportId;
    }

    /**
     * Reads the same name field as getName; setActionName and setName both write it.
     */
    public String getTitle() {
        return name;
    }

    public String getSecMuscleId() {
        return secMuscleId;
    }

    /**
     * unitType is returned as a string. primaryUnit and secondaryUnit are stored separately by
     * their own setters.
     */
    public String getUnitType() {
        return unitType;
    }

    /**
     * autoRest and haveLeftAndRight default to false until set.
     */
    public boolean isAutoRest() {
        return autoRest;
    }

    public boolean isHaveLeftAndRight() {
        return haveLeftAndRight;
    }

    /**
     * Writes sportId, so a later setSportId overwrites the id set here.
     */
    public void setActionId(String actionId) {
        this.sportId = actionId;
    }

    public void setActionName(String actionName) {
        this.name = actionName;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAutoRest(boolean autoRest) {
        this.autoRest = autoRest;
    }

    public void setBodyPart(String bodyPart) {
        this.bodyPart = bodyPart;
    }

    public void setDecrease(String decrease) {
        this.decrease = decrease;
    }

    public void setHaveLeftAndRight(boolean haveLeftAndRight) {
        this.haveLeftAndRight = haveLeftAndRight;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMainMuscleId(String mainMuscleId) {
        this.mainMuscleId = mainMuscleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrimaryUnit(String primaryUnit) {
        this.primaryUnit = primaryUnit;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public void setSecMuscleId(String secMuscleId) {
        this.secMuscleId = secMuscleId;
    }

    public void setSecondaryUnit(String secondaryUnit) {
        this.secondaryUnit = secondaryUnit;
    }

    public void setSets(List<TrainingSet> sets) {
        this.sets = sets;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    /**
     * One set of an action. done is reached through isDone/isCompleted and setDone/setCompleted,
     * restTime through getRestTime/getRestSeconds, number through getReps/getNumber, sportTime
     * through getDuration/getSportTime, status through getStatus/getSetType, and onlyOneId through
     * getId.
     */
    public static class TrainingSet {
        /**
         * Distance is a float while both weights are strings, so only the weights need parsing.
         */
        private float distance;
        private boolean done;
        private boolean isHistory;
        private int number;
        private String onlyOneId;
        private int restTime;
        private String rpe;
        private int sportTime;
        private int status;
        /**
         * Null until setWeight, so getWeight returns null rather than zero for an unset weight.
         */
        private String weight;
        private String weightRight;

        public TrainingSet() {
        }

        public float getDistance() {
            return distance;
        }

        public int getDuration() {
            return sportTime;
        }

        /**
         * The id is stored by setOnlyOneId; there is no setId.
         */
        public String getId() {
            return onlyOneId;
        }

        public int getReps() {
            return number;
        }

        public int getRestSeconds() {
            return restTime;
        }

        public int getRestTime() {
            return restTime;
        }

        public String getRpe() {
            return rpe;
        }

        /**
         * A null weightRight gives 0. Otherwise the text is parsed, so "72.5" yields 72.5f, and
         * text that is not a number makes Float.parseFloat throw NumberFormatException to the
         * caller.
         */
        public float getSecondWeight() {
            // The right-side weight is kept as text, like weight.
            return weightRight == null ? 0 : Float.parseFloat(weightRight);
        }

        public int getSetType() {
            return status;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returns the stored text as is, so callers that need a number must parse it themselves,
         * unlike getSecondWeight.
         */
        public String getWeight() {
            return weight;
        }

        public boolean isCompleted() {
            return done;
        }

        public boolean isDone() {
            return done;
        }

        public void setCompleted(boolean completed) {
            this.done = completed;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

        public void setIsHistory(boolean isHistory) {
            this.isHistory = isHistory;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setOnlyOneId(String onlyOneId) {
            this.onlyOneId = onlyOneId;
        }

        public void setRestTime(int restTime) {
            this.restTime = restTime;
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

        /**
         * Stores the text that getSecondWeight later parses; getWeightRight returns it unparsed.
         */
        public void setWeightRight(String weightRight) {
            this.weightRight = weightRight;
        }

        public int getNumber() {
            return number;
        }

        public int getSportTime() {
            return sportTime;
        }

        public String getWeightRight() {
            return weightRight;
        }

    }
}
