package com.obrevio.android.onemore.model;

public class MuscleRecord {
    private boolean addItem;
    private String canHide;
    private String canhide;
    private String category;
    private String changeTime;
    private String createTime;
    private boolean editing;
    private String id;
    private String name;
    private String onlyOneId;
    private boolean selected;
    private String showOrHide;
    private String showorhide;
    private boolean checked;
    private boolean expanded;
    private String arrowState;

    @Deprecated public MuscleRecord() {
    }

    @Deprecated public String getArrowState() {
        return arrowState;
    }

    @Deprecated public String getCanHide() {
        return canHide;
    }

    @Deprecated public String getCanhide() {
        return canhide;
    }

    @Deprecated public String getCategory() {
        return category;
    }

    @Deprecated public String getChangeTime() {
        return changeTime;
    }

    @Deprecated public String getCreateTime() {
        return createTime;
    }

    @Deprecated public String getId() {
        return id;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public String getOnlyOneId() {
        return onlyOneId;
    }

    @Deprecated public String getShowOrHide() {
        return showOrHide;
    }

    @Deprecated public String getShoworhide() {
        return showorhide;
    }

    @Deprecated public boolean isAddItem() {
        return addItem;
    }

    @Deprecated public boolean isChecked() {
        return checked;
    }

    @Deprecated public boolean isExpanded() {
        return expanded;
    }

    @Deprecated public boolean isSelected() {
        return selected;
    }

    @Deprecated public void setAddItem(boolean addItem) {
        this.addItem = addItem;
    }

    @Deprecated public void setCanHide(String canHide) {
        this.canHide = canHide;
    }

    @Deprecated public void setCanhide(String canhide) {
        this.canhide = canhide;
    }

    @Deprecated public void setCategory(String category) {
        this.category = category;
    }

    @Deprecated public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    @Deprecated public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Deprecated public void setEditing(boolean editing) {
        this.editing = editing;
    }

    @Deprecated public void setId(String id) {
        this.id = id;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setOnlyOneId(String onlyOneId) {
        this.onlyOneId = onlyOneId;
    }

    @Deprecated public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Deprecated public void setShowOrHide(String showOrHide) {
        this.showOrHide = showOrHide;
    }

    @Deprecated public void setShoworhide(String showorhide) {
        this.showorhide = showorhide;
    }
}
