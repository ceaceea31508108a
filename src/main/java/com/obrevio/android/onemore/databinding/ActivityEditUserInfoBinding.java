/*
 * Implements ViewBinding over a LinearLayout root; getRoot returns the rootView field as it
 * stands, with no inflation or lookup.
 */
package com.obrevio.android.onemore.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityEditUserInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
