/*
 * A named group of ItemEntry records, each with an id, a name and an isHiit marker held as a
 * string.
 */
package com.obrevio.android.onemore.model;

import java.util.List;

public class DayGroup {
    /**
     * getEntries and getItems both return this same list reference, which is null until setItems
     * is called.
     */
    private List<ItemEntry> items;
    private String name;

    public DayGroup() {
    }

    public List<ItemEntry> getEntries() {
        return items;
    }

    public List<ItemEntry> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public void setItems(List<ItemEntry> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class ItemEntry {
        private String id;
        /**
         * A String rather than a boolean, so the caller decides which text means true.
         */
        private String isHiit;
        private String name;

        public ItemEntry() {
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsHiit(String isHiit) {
            this.isHiit = isHiit;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getIsHiit() {
            return isHiit;
        }

    }
}
