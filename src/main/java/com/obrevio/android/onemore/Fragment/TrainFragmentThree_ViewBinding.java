/*
 * Connects TrainFragmentThree's seven view fields to its inflated layout. The constructor resolves
 * each id to a view of the declared type: text views, image views, a button and a recycler view.
 * unbind nulls the same seven fields and clears target, and one instance can be unbound only once.
 */
package com.obrevio.android.onemore.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class TrainFragmentThree_ViewBinding implements Unbinder {
  private TrainFragmentThree target;

  @UiThread
  public TrainFragmentThree_ViewBinding(TrainFragmentThree target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is missing from source or the view has
    // another type, so the layout must contain all seven.
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeTextView'", TextView.class);
    target.genderImageView = Utils.findRequiredViewAsType(source, R.id.gender_image_view, "field 'genderImageView'", ImageView.class);
    target.trainNowButton = Utils.findRequiredViewAsType(source, R.id.trainnow_button, "field 'trainNowButton'", Button.class);
    target.sortImageView = Utils.findRequiredViewAsType(source, R.id.sort_image_view, "field 'sortImageView'", ImageView.class);
    target.sortTypeTextView = Utils.findRequiredViewAsType(source, R.id.sort_type_text_view, "field 'sortTypeTextView'", TextView.class);
    target.trainPlanRecyclerView = Utils.findRequiredViewAsType(source, R.id.trainplan_recyclerview, "field 'trainPlanRecyclerView'", RecyclerView.class);
    target.addImageView = Utils.findRequiredViewAsType(source, R.id.add_image_view, "field 'addImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainFragmentThree target = this.target;
    // A second call finds target already null and throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same seven fields assigned in the constructor are cleared here, so the fragment holds no
    // view references once unbound.
    target.timeTextView = null;
    target.genderImageView = null;
    target.trainNowButton = null;
    target.sortImageView = null;
    target.sortTypeTextView = null;
    target.trainPlanRecyclerView = null;
    target.addImageView = null;
  }
}
