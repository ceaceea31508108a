/*
 * Groups ActionItem entries under one body-part label. getActionItems, getActions and getItems
 * return the same list, and setActionItems and setItems replace it. getName and setName read and
 * write bodyPart. ActionItem likewise maps each stored field to more than one accessor name.
 */
package com.obrevio.android.onemore.model;

import java.util.ArrayList;
import java.util.List;

public class ActionGroup {
    // A group whose query finds no rows keeps this empty list (ActionLibraryFragment.applyFilter walks every group).
    private List<ActionItem> actionItems = new ArrayList<>();
    private String bodyPart;

    public ActionGroup() {
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove items change the group
     * itself.
     */
    public List<ActionItem> getActionItems() {
        return actionItems;
    }

    public List<ActionItem> getActions() {
        return actionItems;
    }

    public String getBodyPart() {
        return bodyPart;
    }

    public List<ActionItem> getItems() {
        return actionItems;
    }

    public String getName() {
        return bodyPart;
    }

    /**
     * Replaces the default empty list. Passing null makes all three list getters return null.
     */
    public void setActionItems(List<ActionItem> actionItems) {
        this.actionItems = actionItems;
    }

    public void setBodyPart(String bodyPart) {
        this.bodyPart = bodyPart;
    }

    public void setItems(List<ActionItem> items) {
        this.actionItems = items;
    }

    public void setName(String name) {
        this.bodyPart = name;
    }

    /**
     * One selectable action in a group. setSearchMatched and setVisible both write visible, and
     * isVisible and isSearchMatched both read it, so marking a search match also sets what
     * isVisible reports. The flag starts false until one of those setters runs.
     */
    public static class ActionItem {
        private String actionId;
        private String bodyPart;
        private boolean checked;
        private int frequency;
        private String initialData;
        private String instrumentId;
        private String instrumentName;
        private String instrumentType;
        /**
         * mainMuscleId and mainMuscleName are set independently, and nothing keeps the name
         * matched to the id.
         */
        private String mainMuscleId;
        private String mainMuscleName;
        /**
         * muscleNames and muscles are separate fields: setting the list does not update the
         * string, nor the reverse.
         */
        private List<String> muscleNames;
        private String muscles;
        private String name;
        private boolean recent;
        private int recordMethod;
        private boolean visible;

        public ActionItem() {
        }

        public String getBodyPart() {
            return bodyPart;
        }

        /**
         * Returns frequency, the same value getFrequency gives.
         */
        public int getCount() {
            return frequency;
        }

        public String getInitialData() {
            return initialData;
        }

        public String getInstrumentName() {
            return instrumentName;
        }

        public String getName() {
            return name;
        }

        public int getRecordMethod() {
            return recordMethod;
        }

        /**
         * Reads the same name field as getName.
         */
        public String getTitle() {
            return name;
        }

        /**
         * Returns recordMethod, like getRecordMethod.
         */
        public int getType() {
            return recordMethod;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setBodyPart(String bodyPart) {
            this.bodyPart = bodyPart;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        /**
         * Writes actionId, so setId and setActionId are interchangeable, as are getId and
         * getActionId.
         */
        public void setId(String id) {
            this.actionId = id;
        }

        public void setInitialData(String initialData) {
            this.initialData = initialData;
        }

        public void setInstrumentId(String instrumentId) {
            this.instrumentId = instrumentId;
        }

        public void setInstrumentName(String instrumentName) {
            this.instrumentName = instrumentName;
        }

        public void setInstrumentType(String instrumentType) {
            this.instrumentType = instrumentType;
        }

        public void setMainMuscleId(String mainMuscleId) {
            this.mainMuscleId = mainMuscleId;
        }

        public void setMainMuscleName(String mainMuscleName) {
            this.mainMuscleName = mainMuscleName;
        }

        public void setMuscleNames(List<String> muscleNames) {
            this.muscleNames = muscleNames;
        }

        public void setMuscles(String muscles) {
            this.muscles = muscles;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRecent(boolean recent) {
            this.recent = recent;
        }

        public void setRecordMethod(int recordMethod) {
            this.recordMethod = recordMethod;
        }

        public void setSearchMatched(boolean searchMatched) {
            this.visible = searchMatched;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public String getActionId() {
            return actionId;
        }

        public int getFrequency() {
            return frequency;
        }

        public String getId() {
            return actionId;
        }

        public String getInstrumentId() {
            return instrumentId;
        }

        public String getInstrumentType() {
            return instrumentType;
        }

        public String getMainMuscleId() {
            return mainMuscleId;
        }

        public List<String> getMuscleNames() {
            return muscleNames;
        }

        public String getMuscles() {
            return muscles;
        }

        public boolean isChecked() {
            return checked;
        }

        public boolean isSearchMatched() {
            return visible;
        }

        public String getMainMuscleName() {
            return mainMuscleName;
        }

    }
}
