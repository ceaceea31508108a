/*
 * Implements ViewBinding with a ScrollView root; getRoot returns the rootView field unchanged,
 * without inflating or searching for views.
 */
package com.obrevio.android.onemore.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
