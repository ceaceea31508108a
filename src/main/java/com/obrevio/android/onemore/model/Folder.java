/*
 * A named, expandable list of FolderItem entries with a folder-level editing flag; each entry
 * carries an id, a name, a category, a canHide string and flags for editing, custom, secondary and
 * main-muscle. The folder and each FolderItem keep separate editing flags, and nothing here passes
 * one to the other, so they can disagree unless a caller sets both.
 */
package com.obrevio.android.onemore.model;

import java.util.List;

public class Folder {
    private boolean expanded;
    /**
     * Null until setItems runs; the same reference is stored and returned without a copy, so edits
     * to it reach everyone holding this Folder.
     */
    private List<FolderItem> items;
    private String name;
    private boolean editing;

    public Folder() {
    }

    public List<FolderItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setItems(List<FolderItem> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public static class FolderItem {
        private boolean customize;
        /**
         * secondary and mainMuscle are independent booleans; the class does not stop both from
         * being true.
         */
        private boolean secondary;
        private String name;
        private String id;
        private boolean editing;
        private boolean mainMuscle;
        /**
         * A string rather than a boolean, so callers decide which text allows hiding.
         */
        private String canHide;
        private String category;

        public FolderItem() {
        }

        public String getName() {
            return name;
        }

        public String getCanHide() {
            return canHide;
        }

        public boolean isCustomize() {
            return customize;
        }

        public boolean isSecondary() {
            return secondary;
        }

        public boolean isEditing() {
            return editing;
        }

        public boolean isMainMuscle() {
            return mainMuscle;
        }

        public void setCustomize(boolean customize) {
            this.customize = customize;
        }

        public void setSecondary(boolean secondary) {
            this.secondary = secondary;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setEditing(boolean editing) {
            this.editing = editing;
        }

        public void setMainMuscle(boolean mainMuscle) {
            this.mainMuscle = mainMuscle;
        }

        public void setCanHide(String canHide) {
            this.canHide = canHide;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getId() {
            return id;
        }

        public String getCategory() {
            return category;
        }

    }
}
