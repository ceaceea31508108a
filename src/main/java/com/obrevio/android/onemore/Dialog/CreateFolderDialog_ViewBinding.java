/*
 * Fills and clears the six view fields of CreateFolderDialog for ButterKnife. The constructor
 * looks up each id under the given root view and stores the view on the target. unbind drops the
 * target and nulls those same fields, after which the binder cannot be unbound again.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class CreateFolderDialog_ViewBinding implements Unbinder {
  private CreateFolderDialog target;

  @UiThread
  public CreateFolderDialog_ViewBinding(CreateFolderDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class.
    // The quoted text names the field in that error message.
    target.dropDownRelativeLayout = Utils.findRequiredViewAsType(source, R.id.drop_down_relativeLayout, "field 'dropDownRelativeLayout'", RelativeLayout.class);
    target.createCycleRelativeLayout = Utils.findRequiredViewAsType(source, R.id.create_cycle_relativeLayout, "field 'createCycleRelativeLayout'", RelativeLayout.class);
    target.createFolderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.create_folder_relativeLayout, "field 'createFolderRelativeLayout'", RelativeLayout.class);
    target.createConTrainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.create_con_train_relativeLayout, "field 'createConTrainRelativeLayout'", RelativeLayout.class);
    target.createHiitRelativeLayout = Utils.findRequiredViewAsType(source, R.id.create_hiit_relativeLayout, "field 'createHiitRelativeLayout'", RelativeLayout.class);
    target.cancelCreateFolderButton = Utils.findRequiredViewAsType(source, R.id.cancel_create_folder_button, "field 'cancelCreateFolderButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateFolderDialog target = this.target;
    // A second unbind call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so from here on this binder no longer holds the dialog.
    this.target = null;

    target.dropDownRelativeLayout = null;
    target.createCycleRelativeLayout = null;
    target.createFolderRelativeLayout = null;
    target.createConTrainRelativeLayout = null;
    target.createHiitRelativeLayout = null;
    target.cancelCreateFolderButton = null;
  }
}
