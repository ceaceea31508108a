package com.obrevio.android.onemore.model;

public class BodyFatRecord {
    private String date;
    private float value;

    @Deprecated public BodyFatRecord() {
    }

    @Deprecated public String getDate() {
        return date;
    }

    @Deprecated public float getValue() {
        return value;
    }

    @Deprecated public void setDate(String date) {
        this.date = date;
    }

    @Deprecated public void setValue(float value) {
        this.value = value;
    }
}
