/*
 * Supplies fragment pages to a ViewPager, and lets fragments that implement Cacheable be created
 * without being added, so their views are built later. instantiateItem creates or reattaches
 * fragments and parks Cacheable ones in the inherited cachedItems. getItem is reached from the
 * base setPrimaryItem or from LazyViewPager mid-scroll, and it adds a parked fragment. All changes
 * go into one shared transaction that is begun on first use and committed in finishUpdate.
 * Fragments are tagged from the container id and getItemId, which is how detached ones are found
 * again.
 */
package com.obrevio.android.onemore.View;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class LazyFragmentPagerAdapter
        extends
        LazyPagerAdapter<Fragment> {

    /**
     * fragmentManager that hosts the page fragments
     */
    private FragmentManager fragmentManager;
    /**
     * pending fragmentManager transaction, committed in finishUpdate
     */
    private FragmentTransaction transaction;


    public LazyFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }


    /**
     * viewId 42 and id 3 give "android:switcher:42:3"; adding, lookup and reattaching all use this
     * tag.
     */
    private static String makeFragmentName(
            int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }


    /**
     * Marker with no members, checked only in instantiateItem.
     */
    public interface Cacheable {
    }


    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        long id = getItemId(position);
        String name = makeFragmentName(container.getId(), id);
        // Detaching keeps a tagged fragment in the manager for instantiateItem to reattach;
        // otherwise it is dropped from the cache, where an unadded Cacheable fragment is held.
        if (fragmentManager.findFragmentByTag(name) != null) {
            transaction.detach((Fragment) object);
        } else {
            cachedItems.remove(position);
        }
    }


    @Override
    public Fragment getItem(ViewGroup container, int position) {
        Fragment fragment = cachedItems.get(position);
        if (fragment == null) { return null; }
        long id = getItemId(position);
        String name = makeFragmentName(container.getId(), id);
        // Dropping it from cachedItems means it is added once and isCached turns false, so later
        // calls for this position return null.
        if (fragmentManager.findFragmentByTag(name) == null) {
            if (transaction == null) {
                transaction =
                        fragmentManager
                                .beginTransaction();
            }
            transaction.add(container.getId(), fragment, name);
            cachedItems.remove(position);
        }
        return fragment;
    }


    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
            // Runs the commit at once, so new or reattached fragments have views before the pager
            // continues.
            fragmentManager.executePendingTransactions();
        }
    }


    @Override
    public Object instantiateItem(ViewGroup container,
                                  int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Do we already have this fragment?
        long id = getItemId(position);
        String name = makeFragmentName(container.getId(), id);
        Fragment fragment =
                fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = createItem(container, position);
            if (fragment instanceof LazyFragmentPagerAdapter
                    .Cacheable) {
                cachedItems.put(position, fragment);
            } else {
                transaction.add(container.getId(), fragment, name);
            }
        }
        // setPrimaryItem turns these back on when the page becomes current.
        if (fragment != getCurrentItem()) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Read before super replaces the current item.
        Fragment previous = getCurrentItem();
        super.setPrimaryItem(container, position, object);
        Fragment fragment = getCurrentItem();
        // The new current page is shown again and the previous one hidden, as instantiateItem
        // hides every page that is not current.
        if (fragment != previous) {
            if (previous != null) {
                previous.setMenuVisibility(false);
                previous.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
        }
    }


    @Override
    public void startUpdate(ViewGroup container) { }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }


    /**
     * The tag is built from this id, so an override must keep one stable, distinct id per page.
     */
    public long getItemId(int position) {
        return position;
    }
}
