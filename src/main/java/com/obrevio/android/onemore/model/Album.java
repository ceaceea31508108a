package com.obrevio.android.onemore.model;

import java.util.List;

public class Album {
    private String description;
    private String owner;
    private boolean published;
    private List<AlbumSlot> slots;
    private String title;
    private String coverPath;
    private String hook;

    @Deprecated public Album() {
    }

    @Deprecated public String getCoverPath() {
        return coverPath;
    }

    @Deprecated public String getDescription() {
        return description;
    }

    @Deprecated public String getOwner() {
        return owner;
    }

    @Deprecated public List<AlbumSlot> getSlots() {
        return slots;
    }

    @Deprecated public String getTitle() {
        return title;
    }

    @Deprecated public boolean isPublished() {
        return published;
    }

    @Deprecated public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    @Deprecated public void setDescription(String description) {
        this.description = description;
    }

    @Deprecated public void setOwner(String owner) {
        this.owner = owner;
    }

    @Deprecated public void setPublished(boolean published) {
        this.published = published;
    }

    @Deprecated public void setSlots(List<AlbumSlot> slots) {
        this.slots = slots;
    }

    @Deprecated public void setTitle(String title) {
        this.title = title;
    }

    public void unusedHook(String value) {
        this.hook = value;
    }

    public static class AlbumSlot {
        private String caption;
        private int columns;
        private int order;
        private float scaleX;
        private float scaleY;
        private float weight;
        private String label;

        @Deprecated public AlbumSlot() {
        }

        @Deprecated public String getCaption() {
            return caption;
        }

        @Deprecated public int getColumns() {
            return columns;
        }

        @Deprecated public String getLabel() {
            return label;
        }

        @Deprecated public int getOrder() {
            return order;
        }

        @Deprecated public float getScaleX() {
            return scaleX;
        }

        @Deprecated public float getScaleY() {
            return scaleY;
        }

        @Deprecated public float getWeight() {
            return weight;
        }

        @Deprecated public void setCaption(String caption) {
            this.caption = caption;
        }

        @Deprecated public void setColumns(int columns) {
            this.columns = columns;
        }

        @Deprecated public void setLabel(String label) {
            this.label = label;
        }

        @Deprecated public void setOrder(int order) {
            this.order = order;
        }

        @Deprecated public void setScaleX(float scaleX) {
            this.scaleX = scaleX;
        }

        @Deprecated public void setScaleY(float scaleY) {
            this.scaleY = scaleY;
        }

        @Deprecated public void setWeight(float weight) {
            this.weight = weight;
        }

    }
}
