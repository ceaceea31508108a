package com.obrevio.android.onemore.model;

import java.util.List;

public class ListEntry {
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
    private int restTime;
    private List<ActionSet> sets;
    private String sideLabel;
    private String sportId;
    private String titleImage;
    private String unit;
    private String unitLabel;
    private String category;
    private String groupName;
    private int type;
    private boolean metricUnits;
    private String detail;

    @Deprecated public ListEntry() {
    }

    @Deprecated public String getCategory() {
        return category;
    }

    @Deprecated public String getDecrease() {
        return decrease;
    }

    @Deprecated public String getDetail() {
        return detail;
    }

    @Deprecated public String getGroupName() {
        return groupName;
    }

    @Deprecated public String getIncrease() {
        return increase;
    }

    @Deprecated public String getItemId() {
        return itemId;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public int getRecordMethod() {
        return recordMethod;
    }

    @Deprecated public int getRestTime() {
        return restTime;
    }

    @Deprecated public List<ActionSet> getSets() {
        return sets;
    }

    @Deprecated public String getSportId() {
        return sportId;
    }

    @Deprecated public int getType() {
        return type;
    }

    @Deprecated public String getUnit() {
        return unit;
    }

    @Deprecated public boolean isAutoRestTime() {
        return autoRestTime;
    }

    @Deprecated public boolean isBilateral() {
        return bilateral;
    }

    @Deprecated public boolean isMetricUnits() {
        return metricUnits;
    }

    @Deprecated public void setAutoRestTime(boolean autoRestTime) {
        this.autoRestTime = autoRestTime;
    }

    @Deprecated public void setBilateral(boolean bilateral) {
        this.bilateral = bilateral;
    }

    @Deprecated public void setBodyPart(String bodyPart) {
        this.bodyPart = bodyPart;
    }

    @Deprecated public void setDecrease(String decrease) {
        this.decrease = decrease;
    }

    @Deprecated public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Deprecated public void setIncrease(String increase) {
        this.increase = increase;
    }

    @Deprecated public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Deprecated public void setMainMuscle(String mainMuscle) {
        this.mainMuscle = mainMuscle;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setRecordMethod(int recordMethod) {
        this.recordMethod = recordMethod;
    }

    @Deprecated public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    @Deprecated public void setSets(List<ActionSet> sets) {
        this.sets = sets;
    }

    @Deprecated public void setSideLabel(String sideLabel) {
        this.sideLabel = sideLabel;
    }

    @Deprecated public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    @Deprecated public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    @Deprecated public void setUnit(String unit) {
        this.unit = unit;
    }

    @Deprecated public void setUnitLabel(String unitLabel) {
        this.unitLabel = unitLabel;
    }

    public static class ActionSet {
        private float distance;
        private boolean done;
        private String id;
        private int number;
        private int reps;
        private int restTime;
        private String rpe;
        private float secondWeight;
        private int sportTime;
        private int status;
        private float weight;
        private float weightRight;
        private int duration;
        private String extraValue;
        private int setType;

        @Deprecated public ActionSet() {
        }

        @Deprecated public float getDistance() {
            return distance;
        }

        @Deprecated public int getDuration() {
            return duration;
        }

        @Deprecated public String getExtraValue() {
            return extraValue;
        }

        @Deprecated public int getReps() {
            return reps;
        }

        @Deprecated public int getRestTime() {
            return restTime;
        }

        @Deprecated public float getSecondWeight() {
            return secondWeight;
        }

        @Deprecated public int getSetType() {
            return setType;
        }

        @Deprecated public int getStatus() {
            return status;
        }

        @Deprecated public float getWeight() {
            return weight;
        }

        @Deprecated public void setDistance(float distance) {
            this.distance = distance;
        }

        @Deprecated public void setDone(boolean done) {
            this.done = done;
        }

        @Deprecated public void setId(String id) {
            this.id = id;
        }

        @Deprecated public void setNumber(int number) {
            this.number = number;
        }

        @Deprecated public void setReps(int reps) {
            this.reps = reps;
        }

        @Deprecated public void setRestTime(int restTime) {
            this.restTime = restTime;
        }

        @Deprecated public void setRpe(String rpe) {
            this.rpe = rpe;
        }

        @Deprecated public void setSecondWeight(float secondWeight) {
            this.secondWeight = secondWeight;
        }

        @Deprecated public void setSportTime(int sportTime) {
            this.sportTime = sportTime;
        }

        @Deprecated public void setStatus(int status) {
            this.status = status;
        }

        @Deprecated public void setWeight(float weight) {
            this.weight = weight;
        }

        @Deprecated public void setWeightRight(float weightRight) {
            this.weightRight = weightRight;
        }

        @Deprecated public int getNumber() {
            return number;
        }

        @Deprecated public String getRpe() {
            return rpe;
        }

        @Deprecated public int getSportTime() {
            return sportTime;
        }

        @Deprecated public float getWeightRight() {
            return weightRight;
        }

    }
}
