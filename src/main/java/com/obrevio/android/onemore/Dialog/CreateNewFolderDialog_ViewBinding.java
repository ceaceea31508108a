/*
 * Looks up the six views that CreateNewFolderDialog uses by id inside a given root view and stores
 * them in that dialog's fields, then nulls the same fields on unbind. The constructor needs a root
 * that holds every id, and unbind may run only once per instance.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class CreateNewFolderDialog_ViewBinding implements Unbinder {
  private CreateNewFolderDialog target;

  @UiThread
  public CreateNewFolderDialog_ViewBinding(CreateNewFolderDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // text names the field in that error.
    target.quitImageView = Utils.findRequiredViewAsType(source, R.id.quit_image_view, "field 'quitImageView'", ImageView.class);
    target.dialogTitleNameText = Utils.findRequiredViewAsType(source, R.id.dialog_title_name_text, "field 'dialogTitleNameText'", TextView.class);
    target.finishNewFolderButton = Utils.findRequiredViewAsType(source, R.id.finish_new_folder_button, "field 'finishNewFolderButton'", Button.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'nameEditText'", EditText.class);
    target.clearNameImageView = Utils.findRequiredViewAsType(source, R.id.clear_name_image_view, "field 'clearNameImageView'", ImageView.class);
    target.nameLengthText = Utils.findRequiredViewAsType(source, R.id.name_length_text, "field 'nameLengthText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateNewFolderDialog target = this.target;
    // A second unbind finds target already null and fails here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quitImageView = null;
    target.dialogTitleNameText = null;
    target.finishNewFolderButton = null;
    target.nameEditText = null;
    target.clearNameImageView = null;
    target.nameLengthText = null;
  }
}
