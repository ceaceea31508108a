/*
 * Holds a named plan with an id, a creation time and a list of nested Item entries, each with its
 * own id, name, type, weekday, creation time and selected flag. Values enter only through setters.
 * The plan's id and creation time can be written, but this class reads back only its name and
 * items.
 */
package com.obrevio.android.onemore.model;

import java.util.List;

public class Plan {
    private String createTime;
    private String id;
    private List<Item> items;
    private String name;

    public Plan() {
    }

    /**
     * Returns the list set by setItems as is, or null before that call.
     */
    public List<Item> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class Item {
        private String createTime;
        private String id;
        private String name;
        /**
         * A boolean that defaults to false, unlike the string selection flags held in other models
         * here.
         */
        private boolean selected;
        private String type;
        /**
         * A single weekday string per item, with no parsing here.
         */
        private String weekday;

        public Item() {
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWeekday(String weekday) {
            this.weekday = weekday;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getWeekday() {
            return weekday;
        }

    }
}
