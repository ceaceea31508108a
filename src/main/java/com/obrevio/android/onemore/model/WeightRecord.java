package com.obrevio.android.onemore.model;

public class WeightRecord {
    private String bodyPart;
    private String date;
    private String haveLeftAndRight;
    private String number;
    private String rightWeight;
    private String selected;
    private String sportId;
    private String sportItem;
    private String totalWeight;
    private String weight;
    private String weightRight;
    private String label;
    private String value;
    private String week;

    @Deprecated public WeightRecord() {
    }

    @Deprecated public String getBodyPart() {
        return bodyPart;
    }

    @Deprecated public String getDate() {
        return date;
    }

    @Deprecated public String getHaveLeftAndRight() {
        return haveLeftAndRight;
    }

    @Deprecated public String getLabel() {
        return label;
    }

    @Deprecated public String getNumber() {
        return number;
    }

    @Deprecated public String getRightWeight() {
        return rightWeight;
    }

    @Deprecated public String getSelected() {
        return selected;
    }

    @Deprecated public String getSportId() {
        return sportId;
    }

    @Deprecated public String getSportItem() {
        return sportItem;
    }

    @Deprecated public String getTotalWeight() {
        return totalWeight;
    }

    @Deprecated public String getValue() {
        return value;
    }

    @Deprecated public String getWeek() {
        return week;
    }

    @Deprecated public String getWeight() {
        return weight;
    }

    @Deprecated public String getWeightRight() {
        return weightRight;
    }

    @Deprecated public void setBodyPart(String bodyPart) {
        this.bodyPart = bodyPart;
    }

    @Deprecated public void setDate(String date) {
        this.date = date;
    }

    @Deprecated public void setHaveLeftAndRight(String haveLeftAndRight) {
        this.haveLeftAndRight = haveLeftAndRight;
    }

    @Deprecated public void setNumber(String number) {
        this.number = number;
    }

    @Deprecated public void setRightWeight(String rightWeight) {
        this.rightWeight = rightWeight;
    }

    @Deprecated public void setSelected(String selected) {
        this.selected = selected;
    }

    @Deprecated public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    @Deprecated public void setSportItem(String sportItem) {
        this.sportItem = sportItem;
    }

    @Deprecated public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    @Deprecated public void setWeek(String week) {
        this.week = week;
    }

    @Deprecated public void setWeight(String weight) {
        this.weight = weight;
    }

    @Deprecated public void setWeightRight(String weightRight) {
        this.weightRight = weightRight;
    }
}
