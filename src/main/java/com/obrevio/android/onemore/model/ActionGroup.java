package com.obrevio.android.onemore.model;

import java.util.List;

public class ActionGroup {
    private List<ActionItem> actionItems;
    private String bodyPart;
    private List<ActionItem> items;
    private String name;
    private List<ActionItem> actions;

    @Deprecated public ActionGroup() {
    }

    @Deprecated public List<ActionItem> getActionItems() {
        return actionItems;
    }

    @Deprecated public List<ActionItem> getActions() {
        return actions;
    }

    @Deprecated public String getBodyPart() {
        return bodyPart;
    }

    @Deprecated public List<ActionItem> getItems() {
        return items;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public void setActionItems(List<ActionItem> actionItems) {
        this.actionItems = actionItems;
    }

    @Deprecated public void setBodyPart(String bodyPart) {
        this.bodyPart = bodyPart;
    }

    @Deprecated public void setItems(List<ActionItem> items) {
        this.items = items;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    public static class ActionItem {
        private String actionId;
        private String bodyPart;
        private boolean checked;
        private int frequency;
        private String id;
        private String initialData;
        private String instrumentId;
        private String instrumentName;
        private String instrumentType;
        private String mainMuscleId;
        private String mainMuscleName;
        private List<String> muscleNames;
        private String muscles;
        private String name;
        private boolean recent;
        private int recordMethod;
        private boolean searchMatched;
        private boolean visible;
        private String category;
        private int count;
        private String detail;
        private String subtitle;
        private int type;
        private boolean favorite;
        private String note;
        private String title;

        @Deprecated public ActionItem() {
        }

        @Deprecated public String getBodyPart() {
            return bodyPart;
        }

        @Deprecated public String getCategory() {
            return category;
        }

        @Deprecated public int getCount() {
            return count;
        }

        @Deprecated public String getDetail() {
            return detail;
        }

        @Deprecated public String getInitialData() {
            return initialData;
        }

        @Deprecated public String getInstrumentName() {
            return instrumentName;
        }

        @Deprecated public String getName() {
            return name;
        }

        @Deprecated public String getNote() {
            return note;
        }

        @Deprecated public int getRecordMethod() {
            return recordMethod;
        }

        @Deprecated public String getSubtitle() {
            return subtitle;
        }

        @Deprecated public String getTitle() {
            return title;
        }

        @Deprecated public int getType() {
            return type;
        }

        @Deprecated public boolean isFavorite() {
            return favorite;
        }

        @Deprecated public boolean isVisible() {
            return visible;
        }

        @Deprecated public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        @Deprecated public void setBodyPart(String bodyPart) {
            this.bodyPart = bodyPart;
        }

        @Deprecated public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Deprecated public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        @Deprecated public void setId(String id) {
            this.id = id;
        }

        @Deprecated public void setInitialData(String initialData) {
            this.initialData = initialData;
        }

        @Deprecated public void setInstrumentId(String instrumentId) {
            this.instrumentId = instrumentId;
        }

        @Deprecated public void setInstrumentName(String instrumentName) {
            this.instrumentName = instrumentName;
        }

        @Deprecated public void setInstrumentType(String instrumentType) {
            this.instrumentType = instrumentType;
        }

        @Deprecated public void setMainMuscleId(String mainMuscleId) {
            this.mainMuscleId = mainMuscleId;
        }

        @Deprecated public void setMainMuscleName(String mainMuscleName) {
            this.mainMuscleName = mainMuscleName;
        }

        @Deprecated public void setMuscleNames(List<String> muscleNames) {
            this.muscleNames = muscleNames;
        }

        @Deprecated public void setMuscles(String muscles) {
            this.muscles = muscles;
        }

        @Deprecated public void setName(String name) {
            this.name = name;
        }

        @Deprecated public void setRecent(boolean recent) {
            this.recent = recent;
        }

        @Deprecated public void setRecordMethod(int recordMethod) {
            this.recordMethod = recordMethod;
        }

        @Deprecated public void setSearchMatched(boolean searchMatched) {
            this.searchMatched = searchMatched;
        }

        @Deprecated public void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Deprecated public String getActionId() {
            return actionId;
        }

        @Deprecated public int getFrequency() {
            return frequency;
        }

        @Deprecated public String getId() {
            return id;
        }

        @Deprecated public String getInstrumentId() {
            return instrumentId;
        }

        @Deprecated public String getInstrumentType() {
            return instrumentType;
        }

        @Deprecated public String getMainMuscleId() {
            return mainMuscleId;
        }

        @Deprecated public List<String> getMuscleNames() {
            return muscleNames;
        }

        @Deprecated public String getMuscles() {
            return muscles;
        }

        @Deprecated public boolean isChecked() {
            return checked;
        }

        @Deprecated public boolean isSearchMatched() {
            return searchMatched;
        }

    }
}
