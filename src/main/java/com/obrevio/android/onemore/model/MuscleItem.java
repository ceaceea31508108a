package com.obrevio.android.onemore.model;

public class MuscleItem {
    private String category;
    private String name;
    private String path;

    public MuscleItem() {
    }

    public String getBodyPart() {
        return category;
    }

    public String getCategory() {
        return category;
    }

    public String getId() {
        return path;
    }

    public String getMuscleId() {
        return path;
    }

    public String getMuscleName() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(String id) {
        this.path = id;
    }

    public void setMuscleId(String muscleId) {
        this.path = muscleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
