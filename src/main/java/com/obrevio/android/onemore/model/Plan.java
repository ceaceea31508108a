package com.obrevio.android.onemore.model;

import java.util.List;

public class Plan {
    private String createTime;
    private String id;
    private List<Item> items;
    private String name;

    @Deprecated public Plan() {
    }

    @Deprecated public List<Item> getItems() {
        return items;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Deprecated public void setId(String id) {
        this.id = id;
    }

    @Deprecated public void setItems(List<Item> items) {
        this.items = items;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    public static class Item {
        private String createTime;
        private String id;
        private String name;
        private boolean selected;
        private String type;
        private String weekday;

        @Deprecated public Item() {
        }

        @Deprecated public String getCreateTime() {
            return createTime;
        }

        @Deprecated public String getName() {
            return name;
        }

        @Deprecated public boolean isSelected() {
            return selected;
        }

        @Deprecated public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        @Deprecated public void setId(String id) {
            this.id = id;
        }

        @Deprecated public void setName(String name) {
            this.name = name;
        }

        @Deprecated public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Deprecated public void setType(String type) {
            this.type = type;
        }

        @Deprecated public void setWeekday(String weekday) {
            this.weekday = weekday;
        }

        @Deprecated public String getId() {
            return id;
        }

        @Deprecated public String getType() {
            return type;
        }

        @Deprecated public String getWeekday() {
            return weekday;
        }

    }
}
