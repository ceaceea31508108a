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

    public Album() {
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public List<AlbumSlot> getSlots() {
        return slots;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPublished() {
        return published;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public void setSlots(List<AlbumSlot> slots) {
        this.slots = slots;
    }

    public void setTitle(String title) {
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

        public AlbumSlot() {
        }

        public String getCaption() {
            return caption;
        }

        public int getColumns() {
            return columns;
        }

        public String getLabel() {
            return label;
        }

        public int getOrder() {
            return order;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getWeight() {
            return weight;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setColumns(int columns) {
            this.columns = columns;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setScaleX(float scaleX) {
            this.scaleX = scaleX;
        }

        public void setScaleY(float scaleY) {
            this.scaleY = scaleY;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

    }
}
