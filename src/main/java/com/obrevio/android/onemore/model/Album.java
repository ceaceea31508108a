/*
 * Holds one dated record with a name, a unit label, a left-and-right flag and a list of per-slot
 * values, as a plain bean with a no-argument constructor and getters and setters. AlbumSlot
 * carries the numbers for one slot: status, sport time, a count, two weight values, distance and
 * an RPE string. Each method only reads or writes one field, so no call order is needed.
 */
package com.obrevio.android.onemore.model;

import java.util.List;

public class Album {
    private String date;
    private String unit;
    private boolean leftAndRight;
    /**
     * Null until setSlots is called; the getter returns the same list reference that was set, so
     * changes made through it are seen by every holder of this Album.
     */
    private List<AlbumSlot> slots;
    private String name;
    private String dateLabel;
    private String sportItemId;

    public Album() {
    }

    public String getDateLabel() {
        return dateLabel;
    }

    public String getDate() {
        return date;
    }

    public String getUnit() {
        return unit;
    }

    public List<AlbumSlot> getSlots() {
        return slots;
    }

    public String getName() {
        return name;
    }

    public boolean isLeftAndRight() {
        return leftAndRight;
    }

    public void setDateLabel(String dateLabel) {
        this.dateLabel = dateLabel;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setLeftAndRight(boolean leftAndRight) {
        this.leftAndRight = leftAndRight;
    }

    public void setSlots(List<AlbumSlot> slots) {
        this.slots = slots;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSportItemId(String sportItemId) {
        this.sportItemId = sportItemId;
    }

    public static class AlbumSlot {
        private String status;
        private int sportTime;
        private int number;
        private float weight;
        /**
         * A second weight kept apart from weight; the setters never link the two, so each must be
         * set on its own.
         */
        private float weightRight;
        private float distance;
        /**
         * Held as text, unlike the numeric fields around it, so no range or format is checked
         * here.
         */
        private String rpe;

        public AlbumSlot() {
        }

        public String getStatus() {
            return status;
        }

        public int getSportTime() {
            return sportTime;
        }

        public String getRpe() {
            return rpe;
        }

        public int getNumber() {
            return number;
        }

        public float getWeight() {
            return weight;
        }

        public float getWeightRight() {
            return weightRight;
        }

        public float getDistance() {
            return distance;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSportTime(int sportTime) {
            this.sportTime = sportTime;
        }

        public void setRpe(String rpe) {
            this.rpe = rpe;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        public void setWeightRight(float weightRight) {
            this.weightRight = weightRight;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

    }
}
