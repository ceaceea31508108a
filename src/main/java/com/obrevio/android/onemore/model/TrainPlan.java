/*
 * Holds one planned exercise and its list of ActionItem sets, each with weight, reps, duration,
 * distance, rest and status figures. Values come in through setters and leave through getters,
 * some of which read one field under two names, such as getActions and getGroups returning the
 * same list reference. No method checks or copies input, so edits to the returned list change the
 * plan itself. Strings that were never set read as null, numbers as zero and flags as false.
 */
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
    /**
     * Backs both getGroups and getActions; setGroups replaces the reference without copying, so
     * the caller's list and the plan share elements.
     */
    private List<ActionItem> groups;
    private String increase;
    private String leftLabel;
    private String mainMuscleId;
    private String mainMuscleName;
    /**
     * Returned by both getRecordMethod and getRecordType.
     */
    private int recordMethod;
    /**
     * Plan-level rest value, separate from the restTime that each ActionItem carries.
     */
    private int restTime;
    private String rightLabel;
    private String sportItemId;
    private String titleImage;
    /**
     * Returned unchanged by getWeightUnit, and null until setWeightUnit runs.
     */
    private String weightUnit;

    public TrainPlan() {
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }

    /**
     * Same reference as getGroups, not a copy.
     */
    public List<ActionItem> getActions() {
        return groups;
    }

    /**
     * Returns mainMuscleName from setMainMuscleName; there is no category field of its own.
     */
    public String getCategory() {
        return mainMuscleName;
    }

    public String getDecrease() {
        return decrease;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public List<ActionItem> getGroups() {
        return groups;
    }

    public String getIncrease() {
        return increase;
    }

    /**
     * Reads actionName, so it matches getActionName.
     */
    public String getName() {
        return actionName;
    }

    public int getRecordMethod() {
        return recordMethod;
    }

    public int getRecordType() {
        return recordMethod;
    }

    public int getRestTime() {
        return restTime;
    }

    public String getSportItemId() {
        return sportItemId;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public boolean isAutoRest() {
        return autoRest;
    }

    public boolean isBilateral() {
        return bilateral;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setAutoRest(boolean autoRest) {
        this.autoRest = autoRest;
    }

    public void setBilateral(boolean bilateral) {
        this.bilateral = bilateral;
    }

    public void setBodyPart(String bodyPart) {
        this.bodyPart = bodyPart;
    }

    public void setDecrease(String decrease) {
        this.decrease = decrease;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setGroups(List<ActionItem> groups) {
        this.groups = groups;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public void setLeftLabel(String leftLabel) {
        this.leftLabel = leftLabel;
    }

    public void setMainMuscleId(String mainMuscleId) {
        this.mainMuscleId = mainMuscleId;
    }

    public void setMainMuscleName(String mainMuscleName) {
        this.mainMuscleName = mainMuscleName;
    }

    public void setRecordMethod(int recordMethod) {
        this.recordMethod = recordMethod;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public void setRightLabel(String rightLabel) {
        this.rightLabel = rightLabel;
    }

    public void setSportItemId(String sportItemId) {
        this.sportItemId = sportItemId;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    /**
     * One planned set in which several methods share fields: setFirstValue and setWeight both
     * write weight, setReps and setNumber both write number, and setSecondValue and setWeightRight
     * both write weightRight, with the last call of each pair winning.
     */
    public static class ActionItem {
        private float distance;
        private boolean done;
        private String id;
        private int number;
        private int restTime;
        private String rpe;
        private int sportTime;
        private int status;
        /**
         * Stored as a float, whereas the matching weight in TrainItem's StrengthAction is text.
         */
        private float weight;
        private float weightRight;

        public ActionItem() {
        }

        /**
         * Returns rpe as text, the same value as getRpe.
         */
        public String getDetailValue() {
            return rpe;
        }

        /**
         * Returns sportTime, identical to getSportTime.
         */
        public int getDuration() {
            return sportTime;
        }

        /**
         * Reads weight, so it matches getWeight.
         */
        public float getFirstValue() {
            return weight;
        }

        public int getReps() {
            return number;
        }

        /**
         * Same value as getWeightRight.
         */
        public float getSecondValue() {
            return weightRight;
        }

        /**
         * Returns status, identical to getStatus.
         */
        public int getType() {
            return status;
        }

        public float getWeight() {
            return weight;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

        public void setFirstValue(float firstValue) {
            this.weight = firstValue;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setReps(int reps) {
            this.number = reps;
        }

        public void setRestTime(int restTime) {
            this.restTime = restTime;
        }

        public void setRpe(String rpe) {
            this.rpe = rpe;
        }

        public void setSecondValue(float secondValue) {
            this.weightRight = secondValue;
        }

        public void setSportTime(int sportTime) {
            this.sportTime = sportTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        public void setWeightRight(float weightRight) {
            this.weightRight = weightRight;
        }

        public float getDistance() {
            return distance;
        }

        public int getNumber() {
            return number;
        }

        public String getRpe() {
            return rpe;
        }

        public int getSportTime() {
            return sportTime;
        }

        public int getStatus() {
            return status;
        }

        public float getWeightRight() {
            return weightRight;
        }

    }
}
