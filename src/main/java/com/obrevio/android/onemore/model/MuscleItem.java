package com.obrevio.android.onemore.model;

public class MuscleItem {
    private String category;
    private String id;
    private String name;
    private String bodyPart;
    private String muscleName;
    private String muscleId;
    private String path;
    private String icon;

    @Deprecated public MuscleItem() {
    }

    @Deprecated public String getBodyPart() {
        return bodyPart;
    }

    @Deprecated public String getCategory() {
        return category;
    }

    @Deprecated public String getId() {
        return id;
    }

    @Deprecated public String getMuscleId() {
        return muscleId;
    }

    @Deprecated public String getMuscleName() {
        return muscleName;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getPath() {
        return path;
    }

    @Deprecated public void setCategory(String category) {
        this.category = category;
    }

    @Deprecated public void setIcon(String icon) {
        this.icon = icon;
    }

    @Deprecated public void setId(String id) {
        this.id = id;
    }

    @Deprecated public void setMuscleId(String muscleId) {
        this.muscleId = muscleId;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setPath(String path) {
        this.path = path;
    }
}
