/*
 * Holds a project's settings as plain mutable state: a name, a unit, a theme index, a record
 * method, a left-and-right flag, a group count and a list of nested Brush entries, each one set's
 * figures. Values go in through setters and come out through getters that sometimes read a field
 * under another name, so a getter and its matching setter can be worded differently. No method
 * checks or copies its argument.
 */
package com.obrevio.android.onemore.model;

import java.util.List;

public class Project {
    private int groupCount;
    private boolean haveLeftAndRight;
    private List<Brush> layers;
    private String name;
    private int recordMethod;
    private String unit;
    private int themeIndex;

    public Project() {
    }

    public List<Brush> getLayers() {
        return layers;
    }

    public String getName() {
        return name;
    }

    public int getThemeIndex() {
        return themeIndex;
    }

    /**
     * Reads recordMethod, the value passed to setRecordMethod; there is no separate type field.
     */
    public int getType() {
        return recordMethod;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Returns the flag written by setHaveLeftAndRight, under a different name.
     */
    public boolean isUnilateral() {
        return haveLeftAndRight;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public void setHaveLeftAndRight(boolean haveLeftAndRight) {
        this.haveLeftAndRight = haveLeftAndRight;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in getLayers.
     */
    public void setLayers(List<Brush> layers) {
        this.layers = layers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecordMethod(int recordMethod) {
        this.recordMethod = recordMethod;
    }

    /**
     * Writes the same name field as setName, so whichever of the two runs last decides what
     * getName returns.
     */
    public void setSportName(String sportName) {
        this.name = sportName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setThemeIndex(int themeIndex) {
        this.themeIndex = themeIndex;
    }

    /**
     * One entry of the project's layer list; several getters read fields under other names, such
     * as getReps reading number, getSecondWeight reading weightRight and getLapTime reading
     * speedSet.
     */
    public static class Brush {
        private boolean done;
        private int restTime;
        private float distance;
        private float weight;
        private int number;
        private int sportTime;
        private float weightRight;
        private int speedSet;

        public Brush() {
        }

        public float getDistance() {
            return distance;
        }

        public int getDuration() {
            return sportTime;
        }

        public int getReps() {
            return number;
        }

        public float getSecondWeight() {
            return weightRight;
        }

        public float getWeight() {
            return weight;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

        public void setRestTime(int restTime) {
            this.restTime = restTime;
        }

        public int getLapTime() {
            return speedSet;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setSpeedSet(int speedSet) {
            this.speedSet = speedSet;
        }

        public void setSportTime(int sportTime) {
            this.sportTime = sportTime;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        public void setWeightRight(float weightRight) {
            this.weightRight = weightRight;
        }

    }
}
