/*
 * Implements ViewBinding with a LinearLayout root; getRoot returns the rootView field unchanged,
 * without inflating or searching for views.
 */
package com.obrevio.android.onemore.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityGetNewcodeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
