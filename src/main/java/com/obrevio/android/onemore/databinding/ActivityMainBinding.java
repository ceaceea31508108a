/*
 * Implements ViewBinding with a RelativeLayout root; getRoot hands back the rootView field
 * directly, without inflating or finding views.
 */
package com.obrevio.android.onemore.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
