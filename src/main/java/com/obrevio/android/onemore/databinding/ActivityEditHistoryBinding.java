/*
 * Implements ViewBinding over a RelativeLayout root; getRoot hands back the rootView field as it
 * stands, with no inflation or lookup.
 */
package com.obrevio.android.onemore.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityEditHistoryBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
