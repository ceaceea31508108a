package com.obrevio.android.onemore.model;

import java.util.List;

public class DayGroup {
    private List<ItemEntry> items;
    private String name;
    private List<ItemEntry> entries;

    @Deprecated public DayGroup() {
    }

    @Deprecated public List<ItemEntry> getEntries() {
        return entries;
    }

    @Deprecated public List<ItemEntry> getItems() {
        return items;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public void setItems(List<ItemEntry> items) {
        this.items = items;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    public static class ItemEntry {
        private String author;
        private String id;
        private String isHiit;
        private String name;
        private String url;

        @Deprecated public ItemEntry() {
        }

        @Deprecated public void setAuthor(String author) {
            this.author = author;
        }

        @Deprecated public void setId(String id) {
            this.id = id;
        }

        @Deprecated public void setIsHiit(String isHiit) {
            this.isHiit = isHiit;
        }

        @Deprecated public void setName(String name) {
            this.name = name;
        }

        @Deprecated public void setUrl(String url) {
            this.url = url;
        }

        @Deprecated public String getId() {
            return id;
        }

        @Deprecated public String getIsHiit() {
            return isHiit;
        }

    }
}
