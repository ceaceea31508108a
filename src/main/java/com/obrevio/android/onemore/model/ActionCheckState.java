package com.obrevio.android.onemore.model;

public class ActionCheckState {
    private int actualRestTime;
    private boolean finished;
    private boolean restFinished;
    private int restTime;
    private int time;
    private int centerText;
    private boolean completed;
    private boolean done;
    private boolean highlighted;
    private int seconds;

    @Deprecated public ActionCheckState() {
    }

    @Deprecated public int getCenterText() {
        return centerText;
    }

    @Deprecated public int getRestTime() {
        return restTime;
    }

    @Deprecated public int getSeconds() {
        return seconds;
    }

    @Deprecated public int hasRestTime() {
        return restTime;
    }

    @Deprecated public boolean isCompleted() {
        return completed;
    }

    @Deprecated public boolean isDone() {
        return done;
    }

    @Deprecated public boolean isHighlighted() {
        return highlighted;
    }

    @Deprecated public void setActualRestTime(int actualRestTime) {
        this.actualRestTime = actualRestTime;
    }

    @Deprecated public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Deprecated public void setRestFinished(boolean restFinished) {
        this.restFinished = restFinished;
    }

    @Deprecated public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    @Deprecated public void setTime(int time) {
        this.time = time;
    }
}
