package com.obrevio.android.onemore.model;

import java.util.List;

public class CircumferenceRecord {
    private String date;
    private List<BodyRecord> records;

    @Deprecated public CircumferenceRecord() {
    }

    @Deprecated public String getDate() {
        return date;
    }

    @Deprecated public List<BodyRecord> getRecords() {
        return records;
    }

    @Deprecated public void setDate(String date) {
        this.date = date;
    }

    @Deprecated public void setRecords(List<BodyRecord> records) {
        this.records = records;
    }

    public static class BodyRecord {
        private String createTime;
        private String name;
        private float number;
        private String onlyOneId;
        private float value;
        private String id;

        @Deprecated public BodyRecord() {
        }

        @Deprecated public String getId() {
            return id;
        }

        @Deprecated public String getName() {
            return name;
        }

        @Deprecated public float getValue() {
            return value;
        }

        @Deprecated public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        @Deprecated public void setName(String name) {
            this.name = name;
        }

        @Deprecated public void setNumber(float number) {
            this.number = number;
        }

        @Deprecated public void setOnlyOneId(String onlyOneId) {
            this.onlyOneId = onlyOneId;
        }

    }
}
