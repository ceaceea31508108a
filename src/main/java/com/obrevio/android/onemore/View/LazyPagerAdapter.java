package com.obrevio.android.onemore.View;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class LazyPagerAdapter<T>
        extends
        PagerAdapter {

    /**
     * cachedItems 缓存的子项
     * cachedItems the cached items
     */
    protected SparseArray<T>
            cachedItems = new SparseArray<T>();
    /**
     * currentItem
     * the current item
     */
    private T currentItem;


    public T getCurrentItem() {
        return currentItem;
    }


    /**
     * True only while an item has been created but not yet added to its container.
     */
    public boolean isCached(int position) {
        return cachedItems.get(position) != null;
    }


    /**
     * The current item is whatever getItem returns, or the passed object when that is null, and
     * in the fragment adapter that call also adds a cached item.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setPrimaryItem(ViewGroup container, int position,
                               Object object) {
        T item = getItem(container, position);
        currentItem = item != null ? item : (T) object;
    }


    protected abstract T getItem(ViewGroup container, int position);


    protected abstract T createItem(ViewGroup container, int position);
}
