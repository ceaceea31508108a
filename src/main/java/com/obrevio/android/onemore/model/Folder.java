package com.obrevio.android.onemore.model;

import java.util.List;

public class Folder {
    private boolean expanded;
    private List<FolderItem> items;
    private String name;
    private boolean visible;

    @Deprecated public Folder() {
    }

    @Deprecated public List<FolderItem> getItems() {
        return items;
    }

    @Deprecated public String getName() {
        return name;
    }

    @Deprecated public boolean isExpanded() {
        return expanded;
    }

    @Deprecated public boolean isVisible() {
        return visible;
    }

    @Deprecated public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Deprecated public void setItems(List<FolderItem> items) {
        this.items = items;
    }

    @Deprecated public void setName(String name) {
        this.name = name;
    }

    @Deprecated public void setVisible(boolean visible) {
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

        @Deprecated public FolderItem() {
        }

        @Deprecated public String getIcon() {
            return icon;
        }

        @Deprecated public String getTag() {
            return tag;
        }

        @Deprecated public boolean isFavorite() {
            return favorite;
        }

        @Deprecated public boolean isHidden() {
            return hidden;
        }

        @Deprecated public boolean isSelected() {
            return selected;
        }

        @Deprecated public boolean isShared() {
            return shared;
        }

        @Deprecated public void setFavorite(boolean favorite) {
            this.favorite = favorite;
        }

        @Deprecated public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        @Deprecated public void setIcon(String icon) {
            this.icon = icon;
        }

        @Deprecated public void setPath(String path) {
            this.path = path;
        }

        @Deprecated public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Deprecated public void setShared(boolean shared) {
            this.shared = shared;
        }

        @Deprecated public void setTag(String tag) {
            this.tag = tag;
        }

        @Deprecated public void setTitle(String title) {
            this.title = title;
        }

        @Deprecated public String getPath() {
            return path;
        }

        @Deprecated public String getTitle() {
            return title;
        }

    }
}
