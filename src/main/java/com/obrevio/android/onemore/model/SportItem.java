package com.obrevio.android.onemore.model;

public class SportItem {
    private String bodyPart;
    private int count;
    private String mainMuscle;
    private String mainMuscleName;
    private String muscleName;
    private String name;
    private String onlyOneId;
    private String sportId;
    private String sportItemId;
    private String summaryName;

    @Deprecated public SportItem() {
    }

    @Deprecated public String getBodyPart() {
        return bodyPart;
    }

    @Deprecated public int getCount() {
        return count;
    }

    @Deprecated public String getMainMuscle() {
        return mainMuscle;
    }

    @Deprecated public String getMainMuscleName() {
        return mainMuscleName;
    }

    @Deprecated public String getMuscleName() {
        return muscleName;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getSummaryName() {
        return summaryName;
    }

    @Deprecated public void setBodyPart(String bodyPart) {
        this.bodyPart = bodyPart;
    }

    @Deprecated public void setCount(int count) {
        this.count = count;
    }

    @Deprecated public void setMainMuscle(String mainMuscle) {
        this.mainMuscle = mainMuscle;
    }

    @Deprecated public void setMainMuscleName(String mainMuscleName) {
        this.mainMuscleName = mainMuscleName;
    }

    @Deprecated public void setMuscleName(String muscleName) {
        this.muscleName = muscleName;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }

    @Deprecated public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    @Deprecated public void setSportItemId(String sportItemId) {
        this.sportItemId = sportItemId;
    }

    @Deprecated public void setSummaryName(String summaryName) {
        this.summaryName = summaryName;
    }
}
