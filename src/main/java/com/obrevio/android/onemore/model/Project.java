package com.obrevio.android.onemore.model;

import java.util.List;

public class Project {
    private int groupCount;
    private boolean haveLeftAndRight;
    private List<Brush> layers;
    private boolean locked;
    private String name;
    private String path;
    private int recordMethod;
    private String sportName;
    private String unit;
    private int version;
    private int zoom;
    private List<Brush> sets;
    private int state;
    private int type;
    private boolean unilateral;

    @Deprecated public Project() {
    }

    @Deprecated public List<Brush> getLayers() {
        return layers;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getPath() {
        return path;
    }

    @Deprecated public List<Brush> getSets() {
        return sets;
    }

    @Deprecated public int getState() {
        return state;
    }

    @Deprecated public int getType() {
        return type;
    }

    @Deprecated public String getUnit() {
        return unit;
    }

    @Deprecated public int getVersion() {
        return version;
    }

    @Deprecated public boolean isLocked() {
        return locked;
    }

    @Deprecated public boolean isUnilateral() {
        return unilateral;
    }

    @Deprecated public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    @Deprecated public void setHaveLeftAndRight(boolean haveLeftAndRight) {
        this.haveLeftAndRight = haveLeftAndRight;
    }

    @Deprecated public void setLayers(List<Brush> layers) {
        this.layers = layers;
    }

    @Deprecated public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setPath(String path) {
        this.path = path;
    }

    @Deprecated public void setRecordMethod(int recordMethod) {
        this.recordMethod = recordMethod;
    }

    @Deprecated public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    @Deprecated public void setUnit(String unit) {
        this.unit = unit;
    }

    @Deprecated public void setVersion(int version) {
        this.version = version;
    }

    @Deprecated public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public static class Brush {
        private int color;
        private boolean done;
        private int opacity;
        private int restTime;
        private float size;
        private float x;
        private float y;
        private float distance;
        private float duration;
        private float secondWeight;
        private float weight;
        private float reps;
        private int lapTime;
        private int order;

        @Deprecated public Brush() {
        }

        @Deprecated public int getColor() {
            return color;
        }

        @Deprecated public float getDistance() {
            return distance;
        }

        @Deprecated public float getDuration() {
            return duration;
        }

        @Deprecated public int getOpacity() {
            return opacity;
        }

        @Deprecated public float getReps() {
            return reps;
        }

        @Deprecated public float getSecondWeight() {
            return secondWeight;
        }

        @Deprecated public float getSize() {
            return size;
        }

        @Deprecated public float getWeight() {
            return weight;
        }

        @Deprecated public float getX() {
            return x;
        }

        @Deprecated public float getY() {
            return y;
        }

        @Deprecated public void setColor(int color) {
            this.color = color;
        }

        @Deprecated public void setDone(boolean done) {
            this.done = done;
        }

        @Deprecated public void setOpacity(int opacity) {
            this.opacity = opacity;
        }

        @Deprecated public void setRestTime(int restTime) {
            this.restTime = restTime;
        }

        @Deprecated public void setSize(float size) {
            this.size = size;
        }

        @Deprecated public void setX(float x) {
            this.x = x;
        }

        @Deprecated public void setY(float y) {
            this.y = y;
        }

        @Deprecated public int getLapTime() {
            return lapTime;
        }

        @Deprecated public int getOrder() {
            return order;
        }

    }

    public static class Layer {
        private int number;
        private int restTime;
        private int speedSet;
        private int sportTime;
        private float weight;
        private float weightRight;

        @Deprecated public Layer() {
        }

        @Deprecated public void setNumber(int number) {
            this.number = number;
        }

        @Deprecated public void setRestTime(int restTime) {
            this.restTime = restTime;
        }

        @Deprecated public void setSpeedSet(int speedSet) {
            this.speedSet = speedSet;
        }

        @Deprecated public void setSportTime(int sportTime) {
            this.sportTime = sportTime;
        }

        @Deprecated public void setWeight(float weight) {
            this.weight = weight;
        }

        @Deprecated public void setWeightRight(float weightRight) {
            this.weightRight = weightRight;
        }

    }
}
