/*
 * Implements ViewBinding for a layout whose root is a RelativeLayout; getRoot returns the root
 * view held in the field.
 */
package com.obrevio.android.onemore.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityAdgesNumberBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
