/*
 * Plain holder for one dated record: a name, an integer color type, a date-time string, a weight
 * kept as a string and an id, each with a matching getter and setter.
 */
package com.obrevio.android.onemore.model;

public class HistoryRecord2 {
    private String name;
    private int colorType;
    private String dateTime;
    /**
     * Stored as text, so any numeric use needs parsing by the caller.
     */
    private String weight;
    private String id;

    public HistoryRecord2() {
    }

    public int getColorType() {
        return colorType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getWeight() {
        return weight;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
