package com.obrevio.android.onemore.model;

import java.util.List;

public class Folder {
    private boolean expanded;
    private List<FolderItem> items;
    private String name;
    private boolean visible;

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

    public boolean isVisible() {
        return visible;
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

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public static class FolderItem {
        private boolean favorite;
        private boolean hidden;
        private String icon;
        private String path;
        private boolean selected;
        private boolean shared;
        private String tag;
        private String title;

        public FolderItem() {
        }

        public String getIcon() {
            return icon;
        }

        public String getTag() {
            return tag;
        }

        public boolean isFavorite() {
            return favorite;
        }

        public boolean isHidden() {
            return hidden;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isShared() {
            return shared;
        }

        public void setFavorite(boolean favorite) {
            this.favorite = favorite;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setShared(boolean shared) {
            this.shared = shared;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPath() {
            return path;
        }

        public String getTitle() {
            return title;
        }

    }
}
