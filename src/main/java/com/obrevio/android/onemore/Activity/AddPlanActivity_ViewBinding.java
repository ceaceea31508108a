/*
 * Connects AddPlanActivity's three @BindView fields to views in its layout and clears them again.
 * The constructor looks up each id under source and assigns it to the activity, failing if a view
 * is missing or has another type. unbind sets the same fields to null and can succeed only once.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class AddPlanActivity_ViewBinding implements Unbinder {
  private AddPlanActivity target;

  @UiThread
  public AddPlanActivity_ViewBinding(AddPlanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not an
    // ImageView.
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'backImageView'", ImageView.class);
    target.planRecyclerView = Utils.findRequiredViewAsType(source, R.id.planRecyclerView, "field 'planRecyclerView'", RecyclerView.class);
    target.finishAddRelativeLayout = Utils.findRequiredViewAsType(source, R.id.finishAddRelativeLayout, "field 'finishAddRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPlanActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.planRecyclerView = null;
    target.finishAddRelativeLayout = null;
  }
}
