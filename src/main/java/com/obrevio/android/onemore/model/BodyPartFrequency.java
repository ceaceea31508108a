package com.obrevio.android.onemore.model;

public class BodyPartFrequency {
    private String bodyPartName;
    private int curCount;
    private float curWeight;
    private int currentCount;
    private float currentWeight;
    private int lastWeekCount;
    private float lastWeekWeight;
    private int prevCount;
    private float prevWeight;
    private int previousCount;
    private float previousWeight;
    private int thisWeekCount;
    private float thisWeekWeight;
    private float comparedCount;
    private float comparedWeight;
    private float count;
    private int frequency;
    private String name;
    private int previousFrequency;
    private String title;
    private float weight;

    @Deprecated public BodyPartFrequency() {
    }

    @Deprecated public float getComparedCount() {
        return comparedCount;
    }

    @Deprecated public float getComparedWeight() {
        return comparedWeight;
    }

    @Deprecated public float getCount() {
        return count;
    }

    @Deprecated public int getCurrentCount() {
        return currentCount;
    }

    @Deprecated public float getCurrentWeight() {
        return currentWeight;
    }

    @Deprecated public int getFrequency() {
        return frequency;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public int getPreviousCount() {
        return previousCount;
    }

    @Deprecated public int getPreviousFrequency() {
        return previousFrequency;
    }

    @Deprecated public float getPreviousWeight() {
        return previousWeight;
    }

    @Deprecated public String getTitle() {
        return title;
    }

    @Deprecated public float getWeight() {
        return weight;
    }

    @Deprecated public void setBodyPartName(String bodyPartName) {
        this.bodyPartName = bodyPartName;
    }

    @Deprecated public void setCurCount(int curCount) {
        this.curCount = curCount;
    }

    @Deprecated public void setCurWeight(float curWeight) {
        this.curWeight = curWeight;
    }

    @Deprecated public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    @Deprecated public void setCurrentWeight(float currentWeight) {
        this.currentWeight = currentWeight;
    }

    @Deprecated public void setLastWeekCount(int lastWeekCount) {
        this.lastWeekCount = lastWeekCount;
    }

    @Deprecated public void setLastWeekWeight(float lastWeekWeight) {
        this.lastWeekWeight = lastWeekWeight;
    }

    @Deprecated public void setPrevCount(int prevCount) {
        this.prevCount = prevCount;
    }

    @Deprecated public void setPrevWeight(float prevWeight) {
        this.prevWeight = prevWeight;
    }

    @Deprecated public void setPreviousCount(int previousCount) {
        this.previousCount = previousCount;
    }

    @Deprecated public void setPreviousWeight(float previousWeight) {
        this.previousWeight = previousWeight;
    }

    @Deprecated public void setThisWeekCount(int thisWeekCount) {
        this.thisWeekCount = thisWeekCount;
    }

    @Deprecated public void setThisWeekWeight(float thisWeekWeight) {
        this.thisWeekWeight = thisWeekWeight;
    }
}
