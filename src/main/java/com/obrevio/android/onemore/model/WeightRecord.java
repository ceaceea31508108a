/*
 * Mutable String record of a weight entry, holding body part, date, sport id and item, count, a
 * selection flag, a left/right flag, left and right weight, total weight and week. Some accessors
 * are aliases: getLabel reads week, getValue reads totalWeight, and getRightWeight and
 * setRightWeight share weightRight with getWeightRight and setWeightRight. No value is parsed or
 * validated, and every field stays null until set.
 */
package com.obrevio.android.onemore.model;

public class WeightRecord {
    private String bodyPart;
    private String date;
    /**
     * Kept as text rather than a boolean, so callers compare the stored string themselves; null
     * until set.
     */
    private String haveLeftAndRight;
    private String number;
    private String selected;
    private String sportId;
    private String sportItem;
    private String totalWeight;
    private String weight;
    private String weightRight;
    private String week;

    public WeightRecord() {
    }

    public String getBodyPart() {
        return bodyPart;
    }

    public String getDate() {
        return date;
    }

    public String getHaveLeftAndRight() {
        return haveLeftAndRight;
    }

    /**
     * Exposes week under a label name, so setWeek changes what this returns.
     */
    public String getLabel() {
        return week;
    }

    public String getNumber() {
        return number;
    }

    public String getRightWeight() {
        return weightRight;
    }

    public String getSelected() {
        return selected;
    }

    public String getSportId() {
        return sportId;
    }

    public String getSportItem() {
        return sportItem;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    /**
     * Same field as getTotalWeight, so setTotalWeight changes both.
     */
    public String getValue() {
        return totalWeight;
    }

    public String getWeek() {
        return week;
    }

    public String getWeight() {
        return weight;
    }

    public String getWeightRight() {
        return weightRight;
    }

    public void setBodyPart(String bodyPart) {
        this.bodyPart = bodyPart;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHaveLeftAndRight(String haveLeftAndRight) {
        this.haveLeftAndRight = haveLeftAndRight;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Writes weightRight, the field setWeightRight also writes, so the later of the two calls
     * wins.
     */
    public void setRightWeight(String rightWeight) {
        this.weightRight = rightWeight;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setSportItem(String sportItem) {
        this.sportItem = sportItem;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWeightRight(String weightRight) {
        this.weightRight = weightRight;
    }
}
