/*
 * Holds one muscle entry. The string fields carry the name, category, id, timestamps and text
 * flags for hiding. Four booleans, addItem, editing, selected and checked, default to false and
 * are set and read independently.
 */
package com.obrevio.android.onemore.model;

public class MuscleRecord {
    private boolean addItem;
    private String canHide;
    private String category;
    private String changeTime;
    private String createTime;
    private boolean editing;
    private String name;
    private String onlyOneId;
    /**
     * selected and checked are separate fields; setting one leaves the other unchanged.
     */
    private boolean selected;
    /**
     * Held as a string, not a boolean, so callers compare its text rather than testing it
     * directly.
     */
    private String showOrHide;
    private boolean checked;

    public MuscleRecord() {
    }

    public String getCanHide() {
        return canHide;
    }

    public String getCategory() {
        return category;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Reads onlyOneId, the same field as getOnlyOneId.
     */
    public String getId() {
        return onlyOneId;
    }

    public String getName() {
        return name;
    }

    public String getOnlyOneId() {
        return onlyOneId;
    }

    public String getShowOrHide() {
        return showOrHide;
    }

    public boolean isAddItem() {
        return addItem;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEditing() {
        return editing;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAddItem(boolean addItem) {
        this.addItem = addItem;
    }

    public void setCanHide(String canHide) {
        this.canHide = canHide;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * Writes onlyOneId, as setOnlyOneId does; the later call wins.
     */
    public void setId(String id) {
        this.onlyOneId = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShowOrHide(String showOrHide) {
        this.showOrHide = showOrHide;
    }
}
