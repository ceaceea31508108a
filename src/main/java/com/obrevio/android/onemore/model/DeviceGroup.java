package com.obrevio.android.onemore.model;

import java.util.List;

public class DeviceGroup {
    private String category;
    private List<DeviceGroupInfo> deviceInfos;
    private boolean editMode;
    private List<DeviceGroupInfo> items;
    private String name;
    private boolean enabled;

    @Deprecated public DeviceGroup() {
    }

    @Deprecated public String getCategory() {
        return category;
    }

    @Deprecated public List<DeviceGroupInfo> getDeviceInfos() {
        return deviceInfos;
    }

    @Deprecated public List<DeviceGroupInfo> getItems() {
        return items;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public boolean isEditMode() {
        return editMode;
    }

    @Deprecated public boolean isEnabled() {
        return enabled;
    }

    @Deprecated public void setCategory(String category) {
        this.category = category;
    }

    @Deprecated public void setDeviceInfos(List<DeviceGroupInfo> deviceInfos) {
        this.deviceInfos = deviceInfos;
    }

    @Deprecated public void setEditMode(boolean editMode) {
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
        private boolean editing;
        private String deletable;

        @Deprecated public DeviceGroupInfo() {
        }

        @Deprecated public String getDeletable() {
            return deletable;
        }

        @Deprecated public String getName() {
            return name;
        }

        @Deprecated public boolean isChecked() {
            return checked;
        }

        @Deprecated public boolean isEditing() {
            return editing;
        }

        @Deprecated public boolean isSelected() {
            return selected;
        }

        @Deprecated public void setAddSign(boolean addSign) {
            this.addSign = addSign;
        }

        @Deprecated public void setCanHide(String canHide) {
            this.canHide = canHide;
        }

        @Deprecated public void setCategory(String category) {
            this.category = category;
        }

        @Deprecated public void setEditMode(boolean editMode) {
            this.editMode = editMode;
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

        @Deprecated public String getOnlyOneId() {
            return onlyOneId;
        }

        @Deprecated public boolean isAddSign() {
            return addSign;
        }

    }
}
