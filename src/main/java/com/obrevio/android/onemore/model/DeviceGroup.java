/*
 * Groups DeviceGroupInfo entries under a category, with a group-level edit flag; each entry holds
 * a name, an id, a category, a hide permission as text, and separate flags for edit mode,
 * selection, checked state and an add marker. The group and each entry keep their own editMode and
 * category, and no method here copies one into the other, so the two can differ unless a caller
 * sets both.
 */
package com.obrevio.android.onemore.model;

import java.util.List;

public class DeviceGroup {
    /**
     * getCategory and getName both return this field.
     */
    private String category;
    /**
     * getDeviceInfos and getItems return the same list reference; it stays null until
     * setDeviceInfos runs.
     */
    private List<DeviceGroupInfo> deviceInfos;
    private boolean editMode;

    public DeviceGroup() {
    }

    public String getCategory() {
        return category;
    }

    public List<DeviceGroupInfo> getDeviceInfos() {
        return deviceInfos;
    }

    public List<DeviceGroupInfo> getItems() {
        return deviceInfos;
    }

    public String getName() {
        return category;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDeviceInfos(List<DeviceGroupInfo> deviceInfos) {
        this.deviceInfos = deviceInfos;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public static class DeviceGroupInfo {
        private boolean addSign;
        private String canHide;
        private String category;
        private boolean editMode;
        private String name;
        private String onlyOneId;
        private boolean selected;
        private boolean checked;

        public DeviceGroupInfo() {
        }

        /**
         * Returns the canHide string, so the setter that pairs with it is setCanHide.
         */
        public String getDeletable() {
            return canHide;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Reads editMode, which is written through setEditMode.
         */
        public boolean isEditing() {
            return editMode;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setAddSign(boolean addSign) {
            this.addSign = addSign;
        }

        public void setCanHide(String canHide) {
            this.canHide = canHide;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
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

        public String getOnlyOneId() {
            return onlyOneId;
        }

        public boolean isAddSign() {
            return addSign;
        }

    }
}
