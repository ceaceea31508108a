/*
 * Describes one exercise in a workout list together with its sets. The outer object carries names,
 * body-part and muscle labels, units, a record method, a rest time and the flags for automatic
 * rest and bilateral work, and it owns a list of nested ActionSet rows. Each ActionSet holds reps,
 * weight, a second weight, distance, sport time, rest time, a status and a text rpe value. Many
 * getters read fields under other names, so a caller that sets a field under one name must read it
 * back under its alias.
 */
package com.obrevio.android.onemore.model;

import java.util.List;

public class ListEntry {
    /**
     * Both booleans default to false until their setters run.
     */
    private boolean autoRestTime;
    private boolean bilateral;
    private String bodyPart;
    private String decrease;
    private String deviceName;
    private String increase;
    private String itemId;
    private String mainMuscle;
    private String name;
    private int recordMethod;
    /**
     * Exercise-level rest time; each ActionSet keeps its own restTime, which is neither read from
     * nor copied into this one.
     */
    private int restTime;
    private List<ActionSet> sets;
    private String sideLabel;
    private String sportId;
    private String titleImage;
    private String unit;
    private String unitLabel;
    private String muscleName;

    public ListEntry() {
    }

    /**
     * Reads muscleName, written by setMuscleName; mainMuscle is a different field.
     */
    public String getCategory() {
        return muscleName;
    }

    public String getDecrease() {
        return decrease;
    }

    /**
     * Reads deviceName, written by setDeviceName.
     */
    public String getDetail() {
        return deviceName;
    }

    /**
     * Reads bodyPart, written by setBodyPart.
     */
    public String getGroupName() {
        return bodyPart;
    }

    public String getIncrease() {
        return increase;
    }

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public int getRecordMethod() {
        return recordMethod;
    }

    public int getRestTime() {
        return restTime;
    }

    /**
     * Returns the stored list itself, so adding or removing sets through it changes this entry; it
     * is null until setSets runs.
     */
    public List<ActionSet> getSets() {
        return sets;
    }

    public String getSportId() {
        return sportId;
    }

    /**
     * Returns recordMethod, the same int as getRecordMethod, so both always agree.
     */
    public int getType() {
        return recordMethod;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isAutoRestTime() {
        return autoRestTime;
    }

    public boolean isBilateral() {
        return bilateral;
    }

    public void setAutoRestTime(boolean autoRestTime) {
        this.autoRestTime = autoRestTime;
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

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMainMuscle(String mainMuscle) {
        this.mainMuscle = mainMuscle;
    }

    public void setMuscleName(String muscleName) {
        this.muscleName = muscleName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecordMethod(int recordMethod) {
        this.recordMethod = recordMethod;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public void setSets(List<ActionSet> sets) {
        this.sets = sets;
    }

    public void setSideLabel(String sideLabel) {
        this.sideLabel = sideLabel;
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

    public void setUnitLabel(String unitLabel) {
        this.unitLabel = unitLabel;
    }

    /**
     * One set row; every field except id and rpe is a primitive, so unset numbers read as 0 or 0.0
     * and the done flag as false.
     */
    public static class ActionSet {
        private float distance;
        private boolean done;
        private String id;
        private int number;
        private int restTime;
        private String rpe;
        private int sportTime;
        private int status;
        private float weight;
        private float weightRight;

        public ActionSet() {
        }

        public float getDistance() {
            return distance;
        }

        /**
         * Reads sportTime, the same value as getSportTime.
         */
        public int getDuration() {
            return sportTime;
        }

        /**
         * Reads rpe, the same value as getRpe.
         */
        public String getExtraValue() {
            return rpe;
        }

        /**
         * Reads number; setReps and setNumber both write it, and getNumber returns it too.
         */
        public int getReps() {
            return number;
        }

        public int getRestTime() {
            return restTime;
        }

        /**
         * Reads weightRight; setSecondWeight and setWeightRight write the same field, and
         * getWeightRight returns it too.
         */
        public float getSecondWeight() {
            return weightRight;
        }

        /**
         * Reads status, so it always equals getStatus.
         */
        public int getSetType() {
            return status;
        }

        public int getStatus() {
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

        public void setSecondWeight(float secondWeight) {
            this.weightRight = secondWeight;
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

        public int getNumber() {
            return number;
        }

        public String getRpe() {
            return rpe;
        }

        public int getSportTime() {
            return sportTime;
        }

        public float getWeightRight() {
            return weightRight;
        }

    }
}
