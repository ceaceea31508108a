/*
 * Binds the seven views of AddBodyPartMuscleDialog by looking up each resource id in the root view
 * and storing it in the matching public field. The constructor does the binding and keeps the
 * dialog. unbind nulls every field and drops the dialog, and it can succeed only once per binder.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class AddBodyPartMuscleDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog while the binding is live; null means the binding has been cleared.
   */
  private AddBodyPartMuscleDialog target;

  @UiThread
  public AddBodyPartMuscleDialog_ViewBinding(AddBodyPartMuscleDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. Note that the
    // nameEditText id fills the muscleNameEditText field.
    target.dialogTitleNameText = Utils.findRequiredViewAsType(source, R.id.dialogTitleNameText, "field 'dialogTitleNameText'", TextView.class);
    target.muscleNameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'muscleNameEditText'", EditText.class);
    target.clearNameImageView = Utils.findRequiredViewAsType(source, R.id.clearNameImageView, "field 'clearNameImageView'", ImageView.class);
    target.determineNameRelativeLayout = Utils.findRequiredViewAsType(source, R.id.determineNameRelativeLayout, "field 'determineNameRelativeLayout'", RelativeLayout.class);
    target.determineText = Utils.findRequiredViewAsType(source, R.id.determineText, "field 'determineText'", TextView.class);
    target.nameLengthText = Utils.findRequiredViewAsType(source, R.id.nameLengthText, "field 'nameLengthText'", TextView.class);
    target.cancelRenameText = Utils.findRequiredViewAsType(source, R.id.cancelRenameText, "field 'cancelRenameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBodyPartMuscleDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated call fails at the
    // check above.
    this.target = null;

    target.dialogTitleNameText = null;
    target.muscleNameEditText = null;
    target.clearNameImageView = null;
    target.determineNameRelativeLayout = null;
    target.determineText = null;
    target.nameLengthText = null;
    target.cancelRenameText = null;
  }
}
