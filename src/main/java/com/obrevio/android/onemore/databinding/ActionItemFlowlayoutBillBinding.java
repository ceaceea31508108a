/*
 * Implements ViewBinding for a layout whose root is a single CheckBox, which getRoot returns as
 * the stored root view.
 */
package com.obrevio.android.onemore.databinding;

import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActionItemFlowlayoutBillBinding implements ViewBinding {
    @NonNull
    private CheckBox rootView;

    @Override
    @NonNull
    public CheckBox getRoot() {
        return rootView;
    }
}
