/*
 * One reading made of a date string and a float value; they stay null and 0 until their setters
 * run.
 */
package com.obrevio.android.onemore.model;

public class HeartRateSample {
    private String date;
    private float value;

    public HeartRateSample() {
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
