/*
 * Models a training notebook as three nested levels. A Notebook holds plan-level text such as
 * name, weekdays, creation time, train type and plan uuid, plus an int theme index, and owns a
 * list of Page entries. Each Page describes one exercise through string fields and owns a list of
 * StrokePoint values. Each StrokePoint is one recorded row with reps, seconds, duration, distance,
 * weight and a second weight. Data flows in only through setters, from the outermost object down.
 * Getters hand back the stored lists themselves, so edits through a returned list change the
 * notebook.
 */
package com.obrevio.android.onemore.model;

import java.util.List;

public class Notebook {
    private String weekdays;
    private int themeIndex;
    private List<Page> pages;
    private String name;
    private String createTime;
    private String trainType;
    private String planUuid;

    public Notebook() {
    }

    public String getName() {
        return name;
    }

    /**
     * Weekdays are kept as one string; this class does no splitting or validation of it.
     */
    public String getWeekdays() {
        return weekdays;
    }

    public int getThemeIndex() {
        return themeIndex;
    }

    public String getPlanUuid() {
        return planUuid;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns the list stored by setPages; the getter and setter names differ, but they read and
     * write the same field.
     */
    public List<Page> getTrainItems() {
        return pages;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public void setThemeIndex(int themeIndex) {
        this.themeIndex = themeIndex;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public void setPlanUuid(String planUuid) {
        this.planUuid = planUuid;
    }

    public static class Page {
        /**
         * A string, not a boolean, so its meaning depends on the text callers store.
         */
        private String haveLeftAndRight;
        private String unit;
        private String highOrLow;
        /**
         * Stored as a String here, unlike the int record method in ListEntry, so values move
         * between the two only by conversion.
         */
        private String recordMethod;
        private List<StrokePoint> points;
        private String sportName;
        /**
         * Integer time for the page, default 0; timestamp is a separate string field, and neither
         * is derived from the other.
         */
        private int time;
        private String timestamp;
        /**
         * actionName and sportName are separate fields with separate setters; one is never filled
         * from the other.
         */
        private String actionName;
        private String bodyPart;
        private String sportId;
        private String itemId;
        private String mainMuscle;
        private String muscles;

        public Page() {
        }

        public String getActionName() {
            return actionName;
        }

        public String getHaveLeftAndRight() {
            return haveLeftAndRight;
        }

        public String getUnit() {
            return unit;
        }

        public String getHighOrLow() {
            return highOrLow;
        }

        public String getRecordMethod() {
            return recordMethod;
        }

        /**
         * Returns the stored list itself, or null until setPoints runs.
         */
        public List<StrokePoint> getPoints() {
            return points;
        }

        public String getSportName() {
            return sportName;
        }

        public int getTime() {
            return time;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setHaveLeftAndRight(String haveLeftAndRight) {
            this.haveLeftAndRight = haveLeftAndRight;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setHighOrLow(String highOrLow) {
            this.highOrLow = highOrLow;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public void setRecordMethod(String recordMethod) {
            this.recordMethod = recordMethod;
        }

        public void setPoints(List<StrokePoint> points) {
            this.points = points;
        }

        public void setSportName(String sportName) {
            this.sportName = sportName;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setBodyPart(String bodyPart) {
            this.bodyPart = bodyPart;
        }

        public void setSportId(String sportId) {
            this.sportId = sportId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setMainMuscle(String mainMuscle) {
            this.mainMuscle = mainMuscle;
        }

        public void setMuscles(String muscles) {
            this.muscles = muscles;
        }

        /**
         * One recorded row; numbers default to 0 and both text fields to null until set.
         */
        public static class StrokePoint {
            private int reps;
            /**
             * seconds and duration are independent ints; neither setter touches the other field.
             */
            private int seconds;
            private int duration;
            private float distance;
            private float weight;
            /**
             * Kept in its own field and read by getSecondWeight; setWeight never changes it.
             */
            private float secondWeight;
            private String createTime;
            private String groupId;

            public StrokePoint() {
            }

            public float getDistance() {
                return distance;
            }

            public int getDuration() {
                return duration;
            }

            public int getReps() {
                return reps;
            }

            public float getSecondWeight() {
                return secondWeight;
            }

            public float getWeight() {
                return weight;
            }

            public void setReps(int reps) {
                this.reps = reps;
            }

            public void setSeconds(int seconds) {
                this.seconds = seconds;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setDistance(float distance) {
                this.distance = distance;
            }

            public void setWeight(float weight) {
                this.weight = weight;
            }

            public void setSecondWeight(float secondWeight) {
                this.secondWeight = secondWeight;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            /**
             * Reads the value stored by setSeconds, not duration.
             */
            public int getSeconds() {
                return seconds;
            }

        }

    }
}
