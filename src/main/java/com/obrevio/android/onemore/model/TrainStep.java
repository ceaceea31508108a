/*
 * Mutable holder of a done flag and int state and time for one step; they start at false, 0 and 0
 * and change only through the setters.
 */
package com.obrevio.android.onemore.model;

public class TrainStep {
    private boolean done;
    private int state;
    private int time;

    public TrainStep() {
    }

    public int getState() {
        return state;
    }

    public int getTime() {
        return time;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
