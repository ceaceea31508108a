/*
 * Holds one exercise entry of a regular training plan with its list of TrainGroup sets. Setters
 * take values one at a time and getters hand them back, and several getters read one field under
 * two names, such as getName and getActionName both returning actionName. Nothing here checks or
 * copies input: the group list is kept and returned by reference, so changes made through either
 * handle show up in both. Strings that were never set stay null, and numbers and flags stay zero
 * or false.
 */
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
    /**
     * Read back by both getRecordMethod and getType, which always agree.
     */
    private int recordMethod;
    private int restTime;
    private String titleImage;
    private String unit;
    private String weightSubTitle;
    private String weightTitle;

    public RegularTrainItem() {
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }

    /**
     * Returns mainMuscleName, the value given to setMainMuscleName, not a separate category field.
     */
    public String getCategory() {
        return mainMuscleName;
    }

    public String getDecrease() {
        return decrease;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public List<TrainGroup> getGroups() {
        return groups;
    }

    public String getIncrease() {
        return increase;
    }

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return actionName;
    }

    public int getRecordMethod() {
        return recordMethod;
    }

    public int getRestTime() {
        return restTime;
    }

    public int getType() {
        return recordMethod;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Returns the same unit string as getUnit.
     */
    public String getUnitSystem() {
        return unit;
    }

    public boolean isAutoRest() {
        return autoRest;
    }

    public boolean isLeftAndRight() {
        return leftAndRight;
    }

    /**
     * Mirrors isLeftAndRight, so it is true exactly when the entry is marked left-and-right.
     */
    public boolean isShowSecondary() {
        return leftAndRight;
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

    public void setBodyPart(String bodyPart) {
        this.bodyPart = bodyPart;
    }

    public void setDecrease(String decrease) {
        this.decrease = decrease;
    }

    public void setGroups(List<TrainGroup> groups) {
        this.groups = groups;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLeftAndRight(boolean leftAndRight) {
        this.leftAndRight = leftAndRight;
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

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWeightSubTitle(String weightSubTitle) {
        this.weightSubTitle = weightSubTitle;
    }

    public void setWeightTitle(String weightTitle) {
        this.weightTitle = weightTitle;
    }

    /**
     * One set within an exercise: distance and the two weights are floats, and reps, duration and
     * status are ints. Several pairs of methods share a field: setAmount and setDistance both
     * write distance, setFirstValue and setWeight both write weight, setReps and setNumber both
     * write number, and setSecondValue and setWeightRight both write weightRight, so the last call
     * of a pair wins.
     */
    public static class TrainGroup {
        private float distance;
        private boolean done;
        private int flag;
        private String groupId;
        private int number;
        private String rpe;
        private int sportTime;
        private int status;
        private float weight;
        private float weightRight;

        public TrainGroup() {
        }

        /**
         * Returns distance, so getAmount and getDistance report the same number.
         */
        public float getAmount() {
            return distance;
        }

        public int getDuration() {
            return sportTime;
        }

        /**
         * Returns rpe as text, identical to getRpe.
         */
        public String getExtraValue() {
            return rpe;
        }

        /**
         * Reads weight, matching getWeight.
         */
        public float getFirstValue() {
            return weight;
        }

        /**
         * Returns status, the same value as getStatus and whatever setStatus last stored.
         */
        public int getGroupType() {
            return status;
        }

        public int getReps() {
            return number;
        }

        public float getSecondValue() {
            return weightRight;
        }

        public void setAmount(float amount) {
            this.distance = amount;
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

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setReps(int reps) {
            this.number = reps;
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

        public String getGroupId() {
            return groupId;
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

        public float getWeight() {
            return weight;
        }

        public float getWeightRight() {
            return weightRight;
        }

        public boolean isDone() {
            return done;
        }

    }
}
