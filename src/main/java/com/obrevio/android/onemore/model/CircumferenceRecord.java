/*
 * Groups measurements taken on one date: a date string and a list of BodyRecord entries, each with
 * a name, a float value, an id and a creation time. Both classes only store and return fields.
 */
package com.obrevio.android.onemore.model;

import java.util.List;

public class CircumferenceRecord {
    private String date;
    private List<BodyRecord> records;

    public CircumferenceRecord() {
    }

    public String getDate() {
        return date;
    }

    public List<BodyRecord> getRecords() {
        return records;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRecords(List<BodyRecord> records) {
        this.records = records;
    }

    /**
     * The getters use other names than the fields: getId returns onlyOneId and getValue returns
     * number, while the setters keep the field names, so setOnlyOneId pairs with getId and
     * setNumber with getValue.
     */
    public static class BodyRecord {
        private String createTime;
        private String name;
        private float number;
        private String onlyOneId;

        public BodyRecord() {
        }

        public String getId() {
            return onlyOneId;
        }

        public String getName() {
            return name;
        }

        public float getValue() {
            return number;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(float number) {
            this.number = number;
        }

        public void setOnlyOneId(String onlyOneId) {
            this.onlyOneId = onlyOneId;
        }

    }
}
