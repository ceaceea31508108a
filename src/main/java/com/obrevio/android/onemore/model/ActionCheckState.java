/*
 * Mutable check state for an action: two int times plus finished, rest-finished and highlighted
 * flags, all starting at zero or false.
 */
package com.obrevio.android.onemore.model;

public class ActionCheckState {
    private int actualRestTime;
    private boolean finished;
    private boolean restFinished;
    private int restTime;
    private int time;
    private boolean highlighted;

    public ActionCheckState() {
    }

    /**
     * actualRestTime is stored apart from restTime, so setRestTime does not change what
     * getActualRestTime returns.
     */
    public int getActualRestTime() {
        return actualRestTime;
    }

    public int getTime() {
        return time;
    }

    /**
     * isCompleted and isDone both read the one finished flag, so setFinished drives both.
     */
    public boolean isCompleted() {
        return finished;
    }

    public boolean isDone() {
        return finished;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isRestFinished() {
        return restFinished;
    }

    public void setActualRestTime(int actualRestTime) {
        this.actualRestTime = actualRestTime;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setRestFinished(boolean restFinished) {
        this.restFinished = restFinished;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
