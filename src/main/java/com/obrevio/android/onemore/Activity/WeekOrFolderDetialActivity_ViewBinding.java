/*
 * Assigns ten view fields of WeekOrFolderDetialActivity from views looked up by id in a source
 * view. unbind sets the same ten fields back to null, so the activity no longer holds those views.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class WeekOrFolderDetialActivity_ViewBinding implements Unbinder {
  private WeekOrFolderDetialActivity target;

  @UiThread
  public WeekOrFolderDetialActivity_ViewBinding(WeekOrFolderDetialActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or its view has another type, and the
    // message names the field. Assignments run in order, so a failure partway leaves the earlier
    // fields already set.
    target.signOutImageView = Utils.findRequiredViewAsType(source, R.id.sign_out_imageView, "field 'signOutImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_textView, "field 'nameTextView'", TextView.class);
    target.detialTextView = Utils.findRequiredViewAsType(source, R.id.detial_textView, "field 'detialTextView'", TextView.class);
    target.editTextView = Utils.findRequiredViewAsType(source, R.id.edit_textView, "field 'editTextView'", TextView.class);
    target.progressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.progress_relativeLayout, "field 'progressRelativeLayout'", RelativeLayout.class);
    target.horiProgress = Utils.findRequiredViewAsType(source, R.id.hori_progress, "field 'horiProgress'", ProgressBar.class);
    target.progressIndicatorTextView = Utils.findRequiredViewAsType(source, R.id.progress_indicator_textView, "field 'progressIndicatorTextView'", TextView.class);
    // The field is assigned as the androidx RecyclerView type, so the view at this id must be that
    // widget or a subclass of it.
    target.weekOrFolderRecyclerView = Utils.findRequiredViewAsType(source, R.id.week_or_folder_recyclerView, "field 'weekOrFolderRecyclerView'", RecyclerView.class);
    target.currentNoPlanRelativeLayout = Utils.findRequiredViewAsType(source, R.id.current_no_plan_relativeLayout, "field 'currentNoPlanRelativeLayout'", RelativeLayout.class);
    target.noPlanGenderImageView = Utils.findRequiredViewAsType(source, R.id.no_plan_gender_imageView, "field 'noPlanGenderImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekOrFolderDetialActivity target = this.target;
    // The stored target doubles as the bound flag: null means unbind has already run, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added to one list must also
    // be added to the other.
    target.signOutImageView = null;
    target.nameTextView = null;
    target.detialTextView = null;
    target.editTextView = null;
    target.progressRelativeLayout = null;
    target.horiProgress = null;
    target.progressIndicatorTextView = null;
    target.weekOrFolderRecyclerView = null;
    target.currentNoPlanRelativeLayout = null;
    target.noPlanGenderImageView = null;
  }
}
