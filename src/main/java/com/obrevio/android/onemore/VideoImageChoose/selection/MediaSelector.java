/*
 * Keeps the ordered selection in one shared instance and renumbers items as they come and go.
 * Every change runs through notifyChanged, which reports the affected item to each registered
 * listener. removeMedia also reports each item whose number shifted.
 */
package com.obrevio.android.onemore.VideoImageChoose.selection;

import com.obrevio.android.onemore.VideoImageChoose.entity.MediaEntity;
import com.obrevio.android.onemore.VideoImageChoose.entity.MediaPickConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择器与预览共用的已选列表。每项的 index 是它在列表中的位置加 1；每次变化都通知所有监听器。
 */
public class MediaSelector {

    public interface SelectionListener {
        void onSelectionChanged(MediaEntity changedMedia);
    }

    private static final MediaSelector INSTANCE = new MediaSelector();
    private final ArrayList<MediaEntity> selected = new ArrayList<>();
    private final List<SelectionListener> listeners = new ArrayList<>();

    public static MediaSelector getInstance() {
        return INSTANCE;
    }

    public void addListener(SelectionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SelectionListener listener) {
        listeners.remove(listener);
    }

    public List<MediaEntity> getSelectedMedia() {
        // Returns the live list, not a copy: edits made through it skip renumbering and
        // notification.
        return selected;
    }

    /**
     * 已选满 maxCount 项（大于 0 时）则不加入并返回 false。
     */
    public boolean addMedia(MediaEntity media) {
        int max = MediaPickConfig.getInstance().maxCount;
        if (max > 0 && selected.size() >= max) {
            return false;
        }
        selected.add(media);
        // The index is the new size, so with two items already selected the added item becomes 3.
        media.setIndex(selected.size());
        notifyChanged(media);
        return true;
    }

    /**
     * 移出已选并把后面各项的序号依次前移。
     */
    public void removeMedia(MediaEntity media) {
        // MediaEntity defines no equals, so only the same instance is removed. For any other
        // object the method does nothing.
        if (!selected.remove(media)) {
            return;
        }
        media.setIndex(0);
        // With A1, B2 and C3 selected and B removed, A keeps 1 with no report, and C becomes 2 and
        // is reported before B.
        for (int i = 0; i < selected.size(); i++) {
            updateIndex(selected.get(i), i + 1);
        }
        notifyChanged(media);
    }

    public void updateIndex(MediaEntity media, int index) {
        if (media.getIndex() != index) {
            media.setIndex(index);
            notifyChanged(media);
        }
    }

    public void clearSelection() {
        // Copied first so that listeners are notified only after the list is empty.
        List<MediaEntity> cleared = new ArrayList<>(selected);
        for (MediaEntity media : selected) {
            media.setIndex(0);
        }
        selected.clear();
        for (MediaEntity media : cleared) {
            notifyChanged(media);
        }
    }

    private void notifyChanged(MediaEntity media) {
        // Iterates over a copy so a listener may add or remove listeners during its callback.
        for (SelectionListener listener : new ArrayList<>(listeners)) {
            listener.onSelectionChanged(media);
        }
    }
}
