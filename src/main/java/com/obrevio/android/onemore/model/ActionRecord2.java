package com.obrevio.android.onemore.model;

public class ActionRecord2 {
    private String actionId;
    private String actionName;
    private float averageWeight;
    private float maxPredictedWeight;
    private int recordMethod;
    private String recordTime;
    private String sportItemId;
    private float totalDistance;
    private int totalNumber;
    private int totalTime;
    private float totalVolume;
    private String date;
    private float duration;
    private String title;
    private float totalWeight;
    private int type;
    private float weight;
    private float distance;
    private int count;

    @Deprecated public ActionRecord2() {
    }

    @Deprecated public String getActionId() {
        return actionId;
    }

    @Deprecated public String getActionName() {
        return actionName;
    }

    @Deprecated public int getCount() {
        return count;
    }

    @Deprecated public String getDate() {
        return date;
    }

    @Deprecated public float getDistance() {
        return distance;
    }

    @Deprecated public float getDuration() {
        return duration;
    }

    @Deprecated public String getTitle() {
        return title;
    }

    @Deprecated public float getTotalWeight() {
        return totalWeight;
    }

    @Deprecated public int getType() {
        return type;
    }

    @Deprecated public float getWeight() {
        return weight;
    }

    @Deprecated public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    @Deprecated public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    @Deprecated public void setAverageWeight(float averageWeight) {
        this.averageWeight = averageWeight;
    }

    @Deprecated public void setMaxPredictedWeight(float maxPredictedWeight) {
        this.maxPredictedWeight = maxPredictedWeight;
    }

    @Deprecated public void setRecordMethod(int recordMethod) {
        this.recordMethod = recordMethod;
    }

    @Deprecated public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    @Deprecated public void setSportItemId(String sportItemId) {
        this.sportItemId = sportItemId;
    }

    @Deprecated public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    @Deprecated public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    @Deprecated public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    @Deprecated public void setTotalVolume(float totalVolume) {
        this.totalVolume = totalVolume;
    }
}
