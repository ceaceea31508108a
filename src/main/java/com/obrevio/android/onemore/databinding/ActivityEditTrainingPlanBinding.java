/*
 * Implements ViewBinding over a RelativeLayout root; getRoot returns the rootView field directly,
 * without inflating or searching for views.
 */
package com.obrevio.android.onemore.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityEditTrainingPlanBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
