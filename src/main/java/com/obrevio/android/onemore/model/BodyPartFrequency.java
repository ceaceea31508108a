/*
 * Holds a body part's name with a current and a previous count and weight, for comparing current
 * values against previous ones. Only five fields are stored; the many getters and setters are
 * aliases over them, so several names read or write the same value.
 */
package com.obrevio.android.onemore.model;

public class BodyPartFrequency {
    private String bodyPartName;
    /**
     * Read by getCount, getCurrentCount and getFrequency, and written by setCurCount,
     * setCurrentCount and setThisWeekCount, so any of those setters changes what all three getters
     * return.
     */
    private int currentCount;
    /**
     * getCurrentWeight and getWeight read it; setCurWeight, setCurrentWeight and setThisWeekWeight
     * write it.
     */
    private float currentWeight;
    /**
     * The same aliasing for the earlier value: getComparedCount, getPreviousCount and
     * getPreviousFrequency read it, and setLastWeekCount, setPrevCount and setPreviousCount write
     * it.
     */
    private int previousCount;
    private float previousWeight;

    public BodyPartFrequency() {
    }

    public int getComparedCount() {
        return previousCount;
    }

    public float getComparedWeight() {
        return previousWeight;
    }

    public int getCount() {
        return currentCount;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public float getCurrentWeight() {
        return currentWeight;
    }

    public int getFrequency() {
        return currentCount;
    }

    public String getName() {
        return bodyPartName;
    }

    public int getPreviousCount() {
        return previousCount;
    }

    public int getPreviousFrequency() {
        return previousCount;
    }

    public float getPreviousWeight() {
        return previousWeight;
    }

    public String getTitle() {
        return bodyPartName;
    }

    public float getWeight() {
        return currentWeight;
    }

    public void setBodyPartName(String bodyPartName) {
        this.bodyPartName = bodyPartName;
    }

    public void setCurCount(int curCount) {
        this.currentCount = curCount;
    }

    public void setCurWeight(float curWeight) {
        this.currentWeight = curWeight;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public void setCurrentWeight(float currentWeight) {
        this.currentWeight = currentWeight;
    }

    public void setLastWeekCount(int lastWeekCount) {
        this.previousCount = lastWeekCount;
    }

    public void setLastWeekWeight(float lastWeekWeight) {
        this.previousWeight = lastWeekWeight;
    }

    public void setPrevCount(int prevCount) {
        this.previousCount = prevCount;
    }

    public void setPrevWeight(float prevWeight) {
        this.previousWeight = prevWeight;
    }

    public void setPreviousCount(int previousCount) {
        this.previousCount = previousCount;
    }

    public void setPreviousWeight(float previousWeight) {
        this.previousWeight = previousWeight;
    }

    public void setThisWeekCount(int thisWeekCount) {
        this.currentCount = thisWeekCount;
    }

    public void setThisWeekWeight(float thisWeekWeight) {
        this.currentWeight = thisWeekWeight;
    }
}
