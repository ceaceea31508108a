/*
 * Implements ViewBinding with a LinearLayout root; getRoot hands back the rootView field directly,
 * without inflating or finding any views.
 */
package com.obrevio.android.onemore.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMytrainHistoryBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
