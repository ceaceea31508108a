package com.obrevio.android.onemore.model;

public class HistoryRecord2 {
    private String name;
    private int colorType;
    private String dateTime;
    private String weight;
    private String id;

    @Deprecated public HistoryRecord2() {
    }

    @Deprecated public int getColorType() {
        return colorType;
    }

    @Deprecated public String getDateTime() {
        return dateTime;
    }

    @Deprecated public String getId() {
        return id;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getWeight() {
        return weight;
    }

    @Deprecated public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    @Deprecated public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    @Deprecated public void setId(String id) {
        this.id = id;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setWeight(String weight) {
        this.weight = weight;
    }
}
