package com.obrevio.android.onemore.model;

public class TrainPlanItem2 {
    private int type;
    public String id;
    public String name;
    public String planId;
    public String title;
    public String days;

    public int getType() {
        return type;
    }
}
