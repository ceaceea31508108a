/*
 * Describes one exercise in a plan with its list of DetailSet rows: ids, names, units, increase
 * and decrease steps as text, rest time, a record-method code, and auto-rest and unilateral flags.
 * Many getters and setters use names other than the field they touch, and some fields have two
 * setters, so the method names alone do not show which values are shared. Each DetailSet holds one
 * set's reps, duration, distance, status, RPE, left and right weights as text, a record id, its
 * own rest time, and completed and edited flags. All behavior is plain field access.
 */
package com.obrevio.android.onemore.model;

import java.util.List;

public class ExerciseDetail {
    /**
     * getSportId returns this field, which is written through setActionId.
     */
    private String actionId;
    private String actionName;
    private boolean autoRestTime;
    /**
     * decrease and increase are strings; nothing here parses them.
     */
    private String decrease;
    private String groupId;
    private String increase;
    private String leftUnit;
    private String leftUnitLabel;
    private String mainMuscleId;
    private String muscleName;
    /**
     * getActionType returns this int, so an action type is whatever setRecordMethod stored; it
     * defaults to 0.
     */
    private int recordMethod;
    /**
     * Written by setRestTime as well as setIntermittentTime, so whichever is called last wins.
     */
    private int restTime;
    private String rightUnit;
    private String rightUnitLabel;
    /**
     * Read by both getSets and getGroupRecords and written by both setSets and setSetList; all
     * four share one list reference, which is null until set.
     */
    private List<DetailSet> sets;
    /**
     * getItemId returns this field, which is written through setSportItemId.
     */
    private String sportItemId;
    /**
     * unilateral and autoRestTime default to false until their setters run.
     */
    private boolean unilateral;
    private String weightUnit;
    private String bodyPart;

    public ExerciseDetail() {
    }

    public String getActionName() {
        return actionName;
    }

    public int getActionType() {
        return recordMethod;
    }

    public List<DetailSet> getGroupRecords() {
        return sets;
    }

    public String getItemId() {
        return sportItemId;
    }

    public String getMainMuscleId() {
        return mainMuscleId;
    }

    public String getIncrease() {
        return increase;
    }

    public int getRestTime() {
        return restTime;
    }

    public List<DetailSet> getSets() {
        return sets;
    }

    public String getSportId() {
        return actionId;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public boolean isAutoRest() {
        return autoRestTime;
    }

    public boolean isUnilateral() {
        return unilateral;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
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
        // The plan's rest time between sets, read back through getRestTime.
        this.restTime = intermittentTime;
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

    public void setRecordMethod(int recordMethod) {
        this.recordMethod = recordMethod;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public void setRightUnit(String rightUnit) {
        this.rightUnit = rightUnit;
    }

    public void setRightUnitLabel(String rightUnitLabel) {
        this.rightUnitLabel = rightUnitLabel;
    }

    public void setSetList(List<DetailSet> setList) {
        this.sets = setList;
    }

    public void setSets(List<DetailSet> sets) {
        this.sets = sets;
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
        /**
         * isCompleted returns this flag; setChecked is the only setter that changes it.
         */
        private boolean checked;
        private float distance;
        private boolean edited;
        /**
         * getReps returns this count, and getDuration returns sportTime.
         */
        private int number;
        /**
         * setId and setOnlyOneId both write this field, and getOnlyOneId and getRecordId both read
         * it.
         */
        private String onlyOneId;
        private int restTime;
        private String rpe;
        private int sportTime;
        private int status;
        /**
         * weight is written by setWeight and setLeftWeight and read by getWeight, getLeftValue and
         * getWeightText; weightRight is written by setWeightRight and setRightWeight and read by
         * getRightValue. Both are text, so a blank or non-numeric weight passes through unchanged.
         */
        private String weight;
        private String weightRight;

        public DetailSet() {
        }

        public int getDuration() {
            return sportTime;
        }

        public String getLeftValue() {
            return weight;
        }

        public String getOnlyOneId() {
            return onlyOneId;
        }

        public String getRecordId() {
            return onlyOneId;
        }

        public int getReps() {
            return number;
        }

        public int getRestTime() {
            return restTime;
        }

        public String getRightValue() {
            return weightRight;
        }

        public String getWeight() {
            return weight;
        }

        public String getWeightText() {
            return weight;
        }

        public boolean isCompleted() {
            return checked;
        }

        public boolean isEdited() {
            return edited;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public void setId(String id) {
            this.onlyOneId = id;
        }

        public void setLeftWeight(String leftWeight) {
            this.weight = leftWeight;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setOnlyOneId(String onlyOneId) {
            this.onlyOneId = onlyOneId;
        }

        public void setRightWeight(String rightWeight) {
            this.weightRight = rightWeight;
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
