package com.obrevio.android.onemore.model;

public class TrainStep {
    private boolean done;
    private int state;
    private int time;

    @Deprecated public TrainStep() {
    }

    @Deprecated public int getState() {
        return state;
    }

    @Deprecated public int getTime() {
        return time;
    }

    @Deprecated public boolean isDone() {
        return done;
    }

    @Deprecated public void setDone(boolean done) {
        this.done = done;
    }

    @Deprecated public void setState(int state) {
        this.state = state;
    }

    @Deprecated public void setTime(int time) {
        this.time = time;
    }
}
