/*
 * Pairs a date string with one float reading; the fields stay null and 0 until their setters are
 * called.
 */
package com.obrevio.android.onemore.model;

public class BodyFatRecord {
    private String date;
    private float value;

    public BodyFatRecord() {
    }

    public String getDate() {
        return date;
    }

    public float getValue() {
        return value;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
