/*
 * Holds one exercise within a training program or HIIT session, along with its list of
 * StrengthAction sets. Most of the data sits in a few fields reached through many aliases: the set
 * list, record method, increase and decrease rules, item id, muscle name, unit and left-and-right
 * flag each answer to several getter or setter names that read or write one field. A value stored
 * under one name therefore shows up under all of its aliases, and the last write wins. The program
 * and HIIT id and name fields are public and also have setters, and no method checks or copies
 * input.
 */
package com.obrevio.android.onemore.model;

import java.util.List;

public class TrainItem {
    private String actionId;
    private String actionName;
    private boolean autoRestTime;
    private String changeTime;
    private String decrease;
    private String groupId;
    /**
     * Public, so callers can read or assign it directly as well as through setHiitId.
     */
    public String hiitId;
    public String hiitName;
    private String hiitWeekDay;
    private String increase;
    private String leftUnit;
    /**
     * Written by both setLeftUnitLabel and setUnitName.
     */
    private String leftUnitLabel;
    private String mainMuscleId;
    /**
     * setMainMuscleName, setMuscleGroupId, setSubMuscleId and setMuscleName all land here, so
     * calling two of them keeps only the later value; mainMuscleId is a separate field.
     */
    private String muscleName;
    /**
     * Public like the HIIT fields; getProgramId returns it, while programName next to it has no
     * getter and is read only as a field.
     */
    public String programId;
    public String programName;
    /**
     * Shared by getActionType, getRecordMethod, getRecordType and getSportType, and written by
     * setActionType, setRecordMethod, setRecordType and setSportType; it is distinct from type,
     * which getType returns.
     */
    private int recordMethod;
    private int restTime;
    private String rightUnit;
    /**
     * Written by setRightUnitLabel, setUnitLabel and setWeightLabel, so the last of them decides
     * its value.
     */
    private String rightUnitLabel;
    /**
     * Backs every list accessor: getActions, getGroupRecords, getSetList, getSets and
     * getStrengthActions all return this same reference, and setGroupRecords, setSetList, setSets
     * and setStrengthActions replace it without copying.
     */
    private List<StrengthAction> sets;
    private String sportCount;
    /**
     * Written by setId, setItemId and setSportItemId and read by getItemId, so the three setters
     * overwrite one another.
     */
    private String sportItemId;
    /**
     * Independent of recordMethod: setType and getType touch only this field, so getType and
     * getRecordType can differ.
     */
    private int type;
    /**
     * Read by hasLeftAndRight, isHaveLeftAndRight, isLeftRight and isUnilateral, which all return
     * the flag set by setUnilateral.
     */
    private boolean unilateral;
    private String weekDay;
    /**
     * getUnit, getUnitCode and getWeightUnit all return it, and setUnit and setWeightUnit both
     * write it.
     */
    private String weightUnit;
    private String bodyPart;
    private boolean groupInfo;

    public TrainItem() {
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public List<StrengthAction> getActions() {
        return sets;
    }

    public int getActionType() {
        return recordMethod;
    }

    public String getBodyPart() {
        return bodyPart;
    }

    public String getChangeTime() {
        return changeTime;
    }

    /**
     * getDecrease, getDecreaseRule and getDecreasingNum all return the decrease text, which
     * setDecrease, setDecreaseRule or setDecreasingNum can each overwrite.
     */
    public String getDecrease() {
        return decrease;
    }

    public String getDecreaseRule() {
        return decrease;
    }

    public String getDecreasingNum() {
        return decrease;
    }

    public String getMuscleName() {
        return muscleName;
    }

    public boolean getGroupInfo() {
        return groupInfo;
    }

    public List<StrengthAction> getGroupRecords() {
        return sets;
    }

    /**
     * getIncrease, getIncreaseRule and getIncrementNum share the increase field with setIncrease,
     * setIncreaseRule and setIncrementNum.
     */
    public String getIncrease() {
        return increase;
    }

    public String getIncreaseRule() {
        return increase;
    }

    public String getIncrementNum() {
        return increase;
    }

    public String getItemId() {
        return sportItemId;
    }

    public String getMainMuscleId() {
        return mainMuscleId;
    }

    public String getName() {
        return actionName;
    }

    public String getProgramId() {
        return programId;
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

    public List<StrengthAction> getSetList() {
        return sets;
    }

    public List<StrengthAction> getSets() {
        return sets;
    }

    /**
     * Returns actionId, the same value as getActionId; setSportId and setActionId write it
     * interchangeably.
     */
    public String getSportId() {
        return actionId;
    }

    public int getSportType() {
        return recordMethod;
    }

    public List<StrengthAction> getStrengthActions() {
        return sets;
    }

    public String getUnit() {
        return weightUnit;
    }

    public String getUnitCode() {
        return weightUnit;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public boolean hasLeftAndRight() {
        return unilateral;
    }

    public boolean isAutoRest() {
        return autoRestTime;
    }

    public boolean isHaveLeftAndRight() {
        return unilateral;
    }

    public boolean isLeftRight() {
        return unilateral;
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

    public void setActionType(int actionType) {
        this.recordMethod = actionType;
    }

    /**
     * Both this and setAutoRestTime write autoRestTime, which isAutoRest reads.
     */
    public void setAutoRest(boolean autoRest) {
        this.autoRestTime = autoRest;
    }

    public void setAutoRestTime(boolean autoRestTime) {
        this.autoRestTime = autoRestTime;
    }

    public void setBodyPart(String bodyPart) {
        this.bodyPart = bodyPart;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public void setDecrease(String decrease) {
        this.decrease = decrease;
    }

    public void setDecreaseRule(String decreaseRule) {
        this.decrease = decreaseRule;
    }

    public void setDecreasingNum(String decreasingNum) {
        this.decrease = decreasingNum;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupRecords(List<StrengthAction> groupRecords) {
        this.sets = groupRecords;
    }

    public void setHiitId(String hiitId) {
        this.hiitId = hiitId;
    }

    public void setHiitName(String hiitName) {
        this.hiitName = hiitName;
    }

    public void setHiitWeekDay(String hiitWeekDay) {
        this.hiitWeekDay = hiitWeekDay;
    }

    public void setId(String id) {
        this.sportItemId = id;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public void setIncreaseRule(String increaseRule) {
        this.increase = increaseRule;
    }

    public void setIncrementNum(String incrementNum) {
        this.increase = incrementNum;
    }

    public void setIntermittentTime(int intermittentTime) {
        // The plan's rest time between sets, read back through getRestTime.
        this.restTime = intermittentTime;
    }

    public void setLeftUnit(String leftUnit) {
        this.leftUnit = leftUnit;
    }

    public void setItemId(String itemId) {
        this.sportItemId = itemId;
    }

    public void setLeftUnitLabel(String leftUnitLabel) {
        this.leftUnitLabel = leftUnitLabel;
    }

    public void setMainMuscleId(String mainMuscleId) {
        this.mainMuscleId = mainMuscleId;
    }

    public void setMainMuscleName(String mainMuscleName) {
        this.muscleName = mainMuscleName;
    }

    public void setMuscleGroupId(String muscleGroupId) {
        this.muscleName = muscleGroupId;
    }

    public void setMuscleName(String muscleName) {
        this.muscleName = muscleName;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setRecordMethod(int recordMethod) {
        this.recordMethod = recordMethod;
    }

    public void setRecordType(int recordType) {
        this.recordMethod = recordType;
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

    public void setSetList(List<StrengthAction> setList) {
        this.sets = setList;
    }

    public void setSets(List<StrengthAction> sets) {
        this.sets = sets;
    }

    public void setSportCount(String sportCount) {
        this.sportCount = sportCount;
    }

    public String getSportCount() {
        return sportCount;
    }

    /**
     * Returns the separate type field, not recordMethod; for example, after setRecordMethod(2)
     * with no setType call, getType still gives 0.
     */
    public int getType() {
        return type;
    }

    public void setSportId(String sportId) {
        this.actionId = sportId;
    }

    public void setSportItemId(String sportItemId) {
        this.sportItemId = sportItemId;
    }

    public void setSportType(int sportType) {
        this.recordMethod = sportType;
    }

    public void setStrengthActions(List<StrengthAction> strengthActions) {
        this.sets = strengthActions;
    }

    /**
     * Stores its argument in muscleName, the same field that setMuscleName and setMainMuscleName
     * write.
     */
    public void setSubMuscleId(String subMuscleId) {
        this.muscleName = subMuscleId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnilateral(boolean unilateral) {
        this.unilateral = unilateral;
    }

    public void setUnit(String unit) {
        this.weightUnit = unit;
    }

    /**
     * Writes rightUnitLabel, replacing anything setRightUnitLabel or setWeightLabel stored.
     */
    public void setUnitLabel(String unitLabel) {
        this.rightUnitLabel = unitLabel;
    }

    /**
     * Stores into leftUnitLabel, the same field as setLeftUnitLabel.
     */
    public void setUnitName(String unitName) {
        this.leftUnitLabel = unitName;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public void setWeightLabel(String weightLabel) {
        this.rightUnitLabel = weightLabel;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    /**
     * One set of the exercise: the weights are held as text in weight and weightRight, distance is
     * a float, and most fields answer to several accessor names.
     */
    public static class StrengthAction {
        /**
         * The completion flag: isChecked, isCompleted and isDone read it, and setChecked,
         * setCompleted and setDone write it.
         */
        private boolean checked;
        /**
         * Read by getAmount, getDistance and getValue, and written by setDistance and by
         * setWeight(float).
         */
        private float distance;
        private boolean edited;
        /**
         * Shared by getCount, getReps and getNumber, and written by setNumber or setReps.
         */
        private int number;
        /**
         * Read as getOnlyOneId or getRecordId and written by setId, setOnlyOneId or setRecordId.
         */
        private String onlyOneId;
        /**
         * Read by both getRpe and getHintValue.
         */
        private String rpe;
        /**
         * getDuration, getDurationSeconds and getSportTime all return it, and setDuration and
         * setSportTime both write it.
         */
        private int sportTime;
        /**
         * Returned by getState and getStatus and written by setStatus or setSetType.
         */
        private int status;
        /**
         * Text form of the first weight, returned by getFirstValue, getLeftValue, getWeight,
         * getWeightLeft and getWeightText. It is written by the String overload of setWeight and
         * by setLeftValue, setLeftWeight, setWeightLeft and setWeightText.
         */
        private String weight;
        /**
         * Second weight as text, read by getRightValue, getRightWeight, getSecondValue and
         * getWeightRight, and written by setRightValue, setRightWeight and setWeightRight.
         */
        private String weightRight;
        /**
         * Read by getRestTime and by getTimerSeconds.
         */
        private int restTime;
        private String name;

        public StrengthAction() {
        }

        public float getAmount() {
            return distance;
        }

        public int getCount() {
            return number;
        }

        public float getDistance() {
            return distance;
        }

        public int getDuration() {
            return sportTime;
        }

        public int getDurationSeconds() {
            return sportTime;
        }

        public String getFirstValue() {
            return weight;
        }

        public String getHintValue() {
            return rpe;
        }

        public String getLeftValue() {
            return weight;
        }

        public String getName() {
            return name;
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

        public String getRightWeight() {
            return weightRight;
        }

        public String getRpe() {
            return rpe;
        }

        public String getSecondValue() {
            return weightRight;
        }

        public int getSportTime() {
            return sportTime;
        }

        public int getState() {
            return status;
        }

        public int getStatus() {
            return status;
        }

        public int getTimerSeconds() {
            return restTime;
        }

        public float getValue() {
            return distance;
        }

        public String getWeight() {
            return weight;
        }

        public String getWeightLeft() {
            return weight;
        }

        public String getWeightText() {
            return weight;
        }

        public boolean isChecked() {
            return checked;
        }

        public boolean isCompleted() {
            return checked;
        }

        public boolean isDone() {
            return checked;
        }

        public boolean isEdited() {
            return edited;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setCompleted(boolean completed) {
            this.checked = completed;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public void setDone(boolean done) {
            this.checked = done;
        }

        public void setDuration(int duration) {
            this.sportTime = duration;
        }

        public void setEdited(boolean edited) {
            this.edited = edited;
        }

        public void setId(String id) {
            this.onlyOneId = id;
        }

        public void setLeftValue(String leftValue) {
            this.weight = leftValue;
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

        public void setRecordId(String recordId) {
            this.onlyOneId = recordId;
        }

        public void setReps(int reps) {
            this.number = reps;
        }

        public void setRestTime(int restTime) {
            this.restTime = restTime;
        }

        public void setRightValue(String rightValue) {
            this.weightRight = rightValue;
        }

        public void setRightWeight(String rightWeight) {
            this.weightRight = rightWeight;
        }

        public void setRpe(String rpe) {
            this.rpe = rpe;
        }

        public void setSetType(int setType) {
            this.status = setType;
        }

        public void setSportTime(int sportTime) {
            this.sportTime = sportTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * The float overload writes distance, not the text weight: setWeight(20f) changes
         * getDistance to 20.0 and leaves getWeight untouched, whereas setWeight("20") changes
         * getWeight to "20". Java picks the overload by argument type, so an int argument such as
         * setWeight(20) is widened to float and also lands here.
         */
        public void setWeight(float weight) {
            this.distance = weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setWeightLeft(String weightLeft) {
            this.weight = weightLeft;
        }

        public void setWeightRight(String weightRight) {
            this.weightRight = weightRight;
        }

        public void setWeightText(String weightText) {
            this.weight = weightText;
        }

        public int getNumber() {
            return number;
        }

        public String getWeightRight() {
            return weightRight;
        }

    }
}
