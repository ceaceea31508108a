/*
 * Mutable String record of training values: weight and weightRight, distance, restTime, number,
 * sportTime and rpe, plus status, createTime, onlyOneId and done. Values pass through unparsed and
 * unvalidated, so numeric text such as a weight is kept exactly as given. Every field reads null
 * until its setter runs.
 */
package com.obrevio.android.onemore.model;

public class UserProfile {
    /**
     * Kept apart from weight; neither field is derived from the other, so each must be set on its
     * own.
     */
    private String weightRight;
    private String distance;
    private String restTime;
    private String number;
    private String weight;
    private String createTime;
    private String status;
    private String sportTime;
    private String rpe;
    private String onlyOneId;
    private String done;

    public UserProfile() {
    }

    public String getWeightRight() {
        return weightRight;
    }

    public String getDistance() {
        return distance;
    }

    public String getRestTime() {
        return restTime;
    }

    /**
     * Returned as the stored text; a caller that needs a number must parse it and handle null or
     * non-numeric text itself.
     */
    public String getRpe() {
        return rpe;
    }

    public String getNumber() {
        return number;
    }

    public String getWeight() {
        return weight;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getSportTime() {
        return sportTime;
    }

    public void setWeightRight(String weightRight) {
        this.weightRight = weightRight;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setRestTime(String restTime) {
        this.restTime = restTime;
    }

    public void setRpe(String rpe) {
        this.rpe = rpe;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSportTime(String sportTime) {
        this.sportTime = sportTime;
    }

    public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }

    public void setDone(String done) {
        this.done = done;
    }
}
