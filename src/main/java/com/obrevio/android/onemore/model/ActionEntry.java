/*
 * Plain mutable record of one action in a workout, holding its settings and a list of ActionSet
 * rows. Several getters are aliases for a single field, so renaming or retyping a field means
 * keeping every alias in step. Weights in ActionSet are floats, whereas ActionInfo.TrainingSet
 * keeps them as text.
 */
package com.obrevio.android.onemore.model;

import java.util.List;

public class ActionEntry {
    private int actionType;
    /**
     * Defaults to false until setAutoRestTime. It is read through getAutoRestTime.
     */
    private boolean autoRestTime;
    private String bodyPart;
    /**
     * increase and decrease are kept as strings and never parsed here, unlike restTime, which is
     * an int.
     */
    private String decrease;
    private String deviceName;
    private String increase;
    private String itemId;
    /**
     * leftAndRight is read by both isLeftAndRight and isDualValue.
     */
    private boolean leftAndRight;
    private String leftUnitLabel;
    private String mainMuscleId;
    private String muscleGroupId;
    private String name;
    /**
     * This is the action-wide rest time. Each ActionSet carries its own restTime, and setting one
     * does not change the other.
     */
    private int restTime;
    private String rightUnitLabel;
    /**
     * Null until setSets. setSets keeps the caller's list itself, so later changes to that list
     * show through getSets.
     */
    private List<ActionSet> sets;
    private String sportId;
    private String titleImage;
    /**
     * unit is a single string. leftUnitLabel and rightUnitLabel are stored separately, and setUnit
     * does not touch them.
     */
    private String unit;

    public ActionEntry() {
    }

    public int getActionType() {
        return actionType;
    }

    public boolean getAutoRestTime() {
        return autoRestTime;
    }

    public String getDecrease() {
        return decrease;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIncrease() {
        return increase;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Returns muscleGroupId, as set by setMuscleGroupId. It does not read mainMuscleId.
     */
    public String getMuscle() {
        return muscleGroupId;
    }

    public String getName() {
        return name;
    }

    public int getRestTime() {
        return restTime;
    }

    public List<ActionSet> getSets() {
        return sets;
    }

    public String getSportId() {
        return sportId;
    }

    /**
     * Same value as getActionType.
     */
    public int getType() {
        return actionType;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isDualValue() {
        return leftAndRight;
    }

    public boolean isLeftAndRight() {
        return leftAndRight;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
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

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLeftAndRight(boolean leftAndRight) {
        this.leftAndRight = leftAndRight;
    }

    public void setLeftUnitLabel(String leftUnitLabel) {
        this.leftUnitLabel = leftUnitLabel;
    }

    public void setMainMuscleId(String mainMuscleId) {
        this.mainMuscleId = mainMuscleId;
    }

    public void setMuscleGroupId(String muscleGroupId) {
        this.muscleGroupId = muscleGroupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public void setRightUnitLabel(String rightUnitLabel) {
        this.rightUnitLabel = rightUnitLabel;
    }

    public void setSets(List<ActionSet> sets) {
        this.sets = sets;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * One set row inside ActionEntry. Numeric fields default to zero and rpe to null until set.
     */
    public static class ActionSet {
        private float distance;
        private boolean done;
        private String id;
        private float leftWeight;
        private int number;
        private int restTime;
        private float rightWeight;
        private String rpe;
        private int sportTime;
        private int status;

        public ActionSet() {
        }

        public float getDistance() {
            return distance;
        }

        /**
         * Reads sportTime, the same value getSportTime returns.
         */
        public int getDuration() {
            return sportTime;
        }

        /**
         * getReps and getNumber both read number, and setReps and setNumber both write it.
         */
        public int getReps() {
            return number;
        }

        public int getRestTime() {
            return restTime;
        }

        /**
         * Reads rightWeight, which setSecondWeight and setRightWeight both write.
         */
        public float getSecondWeight() {
            return rightWeight;
        }

        /**
         * Returns status under another name; getStatus returns the same int.
         */
        public int getSetType() {
            return status;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Reads leftWeight, so setWeight and setLeftWeight are interchangeable.
         */
        public float getWeight() {
            return leftWeight;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLeftWeight(float leftWeight) {
            this.leftWeight = leftWeight;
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

        public void setRightWeight(float rightWeight) {
            this.rightWeight = rightWeight;
        }

        public void setRpe(String rpe) {
            this.rpe = rpe;
        }

        public void setSecondWeight(float secondWeight) {
            this.rightWeight = secondWeight;
        }

        public void setSportTime(int sportTime) {
            this.sportTime = sportTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Writes leftWeight, so a later setLeftWeight overwrites it.
         */
        public void setWeight(float weight) {
            this.leftWeight = weight;
        }

        public float getLeftWeight() {
            return leftWeight;
        }

        public int getNumber() {
            return number;
        }

        public float getRightWeight() {
            return rightWeight;
        }

        public String getRpe() {
            return rpe;
        }

        public int getSportTime() {
            return sportTime;
        }

    }
}
