/*
 * Implements ViewBinding for a layout whose root is a CoordinatorLayout from AndroidX, and getRoot
 * returns that stored root view.
 */
package com.obrevio.android.onemore.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityActionExpandBinding implements ViewBinding {
    @NonNull
    private CoordinatorLayout rootView;

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
