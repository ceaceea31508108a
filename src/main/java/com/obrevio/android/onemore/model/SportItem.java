/*
 * Describes one sport entry: names, body part, muscle fields, a count and several ids, held as
 * plain values with getters and setters. Only mainMuscleName starts non-null; every other string
 * stays null until its setter runs.
 */
package com.obrevio.android.onemore.model;

public class SportItem {
    private String bodyPart;
    private int count;
    private String mainMuscle;
    // Blank until a muscle or a known body part names it; the poster compares it unguarded.
    private String mainMuscleName = "";
    private String muscleName;
    private String name;
    private String onlyOneId;
    private String sportId;
    private String sportItemId;
    private String summaryName;

    public SportItem() {
    }

    public String getBodyPart() {
        return bodyPart;
    }

    /**
     * Zero until setCount is called.
     */
    public int getCount() {
        return count;
    }

    public String getMainMuscle() {
        return mainMuscle;
    }

    /**
     * Yields the empty string when no setter has run, but a call to setMainMuscleName(null) can
     * still make it return null.
     */
    public String getMainMuscleName() {
        return mainMuscleName;
    }

    public String getMuscleName() {
        return muscleName;
    }

    public String getName() {
        return name;
    }

    public String getSummaryName() {
        return summaryName;
    }

    public void setBodyPart(String bodyPart) {
        this.bodyPart = bodyPart;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMainMuscle(String mainMuscle) {
        this.mainMuscle = mainMuscle;
    }

    /**
     * Stores the argument as given, including null or blank, with no check.
     */
    public void setMainMuscleName(String mainMuscleName) {
        this.mainMuscleName = mainMuscleName;
    }

    public void setMuscleName(String muscleName) {
        this.muscleName = muscleName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setSportItemId(String sportItemId) {
        this.sportItemId = sportItemId;
    }

    public void setSummaryName(String summaryName) {
        this.summaryName = summaryName;
    }
}
