/*
 * ButterKnife binding created by ButterKnife.bind in onCreateView. It finds the required
 * RecyclerView by id and assigns it to the fragment's field, and unbind sets the field back to
 * null.
 */
package com.obrevio.android.onemore.Fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class SecondaryMuscleFragment_ViewBinding implements Unbinder {
  private SecondaryMuscleFragment target;

  @UiThread
  public SecondaryMuscleFragment_ViewBinding(SecondaryMuscleFragment target, View source) {
    this.target = target;

    target.bodyPartMuscleRecyclerView = Utils.findRequiredViewAsType(source, R.id.bodyPartMuscleRecyclerView, "field 'bodyPartMuscleRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondaryMuscleFragment target = this.target;
    // Clearing target before nulling the field makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bodyPartMuscleRecyclerView = null;
  }
}
