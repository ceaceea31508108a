/*
 * Summary of one recorded action: totals for repetitions, time, distance and volume, plus the
 * predicted maximum weight, the record method and the record time. The getters expose the totals
 * under shorter names: getCount, getDuration, getDistance and getTotalWeight read totalNumber,
 * totalTime, totalDistance and totalVolume.
 */
package com.obrevio.android.onemore.model;

public class ActionRecord2 {
    private String actionId;
    private String actionName;
    private float averageWeight;
    private float maxPredictedWeight;
    private int recordMethod;
    /**
     * recordTime is a string, returned by getDate unchanged.
     */
    private String recordTime;
    private String sportItemId;
    private float totalDistance;
    private int totalNumber;
    private int totalTime;
    private float totalVolume;

    public ActionRecord2() {
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public int getCount() {
        return totalNumber;
    }

    public String getDate() {
        return recordTime;
    }

    public float getDistance() {
        return totalDistance;
    }

    public int getDuration() {
        return totalTime;
    }

    /**
     * getTitle and getActionName both return actionName.
     */
    public String getTitle() {
        return actionName;
    }

    /**
     * Returns totalVolume. averageWeight is stored separately and does not feed this value.
     */
    public float getTotalWeight() {
        return totalVolume;
    }

    /**
     * Returns recordMethod as the int type code.
     */
    public int getType() {
        return recordMethod;
    }

    /**
     * Returns the stored value as set; nothing here computes it from the totals.
     */
    public float getMaxPredictedWeight() {
        return maxPredictedWeight;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setAverageWeight(float averageWeight) {
        this.averageWeight = averageWeight;
    }

    public void setMaxPredictedWeight(float maxPredictedWeight) {
        this.maxPredictedWeight = maxPredictedWeight;
    }

    public void setRecordMethod(int recordMethod) {
        this.recordMethod = recordMethod;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setSportItemId(String sportItemId) {
        this.sportItemId = sportItemId;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setTotalVolume(float totalVolume) {
        this.totalVolume = totalVolume;
    }
}
