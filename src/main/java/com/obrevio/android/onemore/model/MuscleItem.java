/*
 * Plain holder for one muscle with a category, a name and an id. Each field has two getter names:
 * getBodyPart and getCategory return category, getId and getMuscleId return the id, and
 * getMuscleName and getName return name.
 */
package com.obrevio.android.onemore.model;

public class MuscleItem {
    private String category;
    private String name;
    private String muscleId;

    public MuscleItem() {
    }

    public String getBodyPart() {
        return category;
    }

    public String getCategory() {
        return category;
    }

    public String getId() {
        return muscleId;
    }

    public String getMuscleId() {
        return muscleId;
    }

    public String getMuscleName() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Writes the same field as setMuscleId.
     */
    public void setId(String id) {
        this.muscleId = id;
    }

    public void setMuscleId(String muscleId) {
        this.muscleId = muscleId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
