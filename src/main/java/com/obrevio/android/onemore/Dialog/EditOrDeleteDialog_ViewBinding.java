/*
 * Generated ButterKnife binding for EditOrDeleteDialog. The constructor finds the title text, the
 * edit and delete rows and the cancel button in the inflated root and assigns them to the dialog's
 * public fields. unbind sets those fields back to null.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class EditOrDeleteDialog_ViewBinding implements Unbinder {
  private EditOrDeleteDialog target;

  @UiThread
  public EditOrDeleteDialog_ViewBinding(EditOrDeleteDialog target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent or the view
    // has the wrong type.
    target.editTitleTextView = Utils.findRequiredViewAsType(source, R.id.edit_title_textview, "field 'editTitleTextView'", TextView.class);
    target.editRelative = Utils.findRequiredViewAsType(source, R.id.edit_relative, "field 'editRelative'", RelativeLayout.class);
    target.deleteRelative = Utils.findRequiredViewAsType(source, R.id.delete_relative, "field 'deleteRelative'", RelativeLayout.class);
    target.cancleButton = Utils.findRequiredViewAsType(source, R.id.cancle_button, "field 'cancleButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditOrDeleteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the binding single-use, so a second unbind hits the check above.
    this.target = null;

    target.editTitleTextView = null;
    target.editRelative = null;
    target.deleteRelative = null;
    target.cancleButton = null;
  }
}
