package com.obrevio.android.onemore.model;

public class HeartRateSample {
    private String date;
    private float value;
    private float heartRate;

    @Deprecated public HeartRateSample() {
    }

    @Deprecated public String getDate() {
        return date;
    }

    @Deprecated public float getHeartRate() {
        return heartRate;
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
