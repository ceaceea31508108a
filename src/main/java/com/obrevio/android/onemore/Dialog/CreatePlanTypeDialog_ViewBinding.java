/*
 * Fills the six view fields of CreatePlanTypeDialog from a root view by id and nulls them again on
 * unbind; a second unbind on the same instance throws.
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

public class CreatePlanTypeDialog_ViewBinding implements Unbinder {
  /**
   * Held only so unbind knows which dialog to clear; it is null afterwards.
   */
  private CreatePlanTypeDialog target;

  @UiThread
  public CreatePlanTypeDialog_ViewBinding(CreatePlanTypeDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the stated type,
    // with the quoted field name in the message; the order of lookups does not matter because each
    // sets a separate field.
    target.dropDownRelativeLayout = Utils.findRequiredViewAsType(source, R.id.drop_down_relative_layout, "field 'dropDownRelativeLayout'", RelativeLayout.class);
    target.createConTrainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.create_con_train_relative_layout, "field 'createConTrainRelativeLayout'", RelativeLayout.class);
    target.createHiitRelativeLayout = Utils.findRequiredViewAsType(source, R.id.create_hiit_relative_layout, "field 'createHiitRelativeLayout'", RelativeLayout.class);
    target.createStretchingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.create_stretching_relative_layout, "field 'createStretchingRelativeLayout'", RelativeLayout.class);
    target.createAerobicRelativeLayout = Utils.findRequiredViewAsType(source, R.id.create_aerobic_relative_layout, "field 'createAerobicRelativeLayout'", RelativeLayout.class);
    target.cancelCreateFolderButton = Utils.findRequiredViewAsType(source, R.id.cancel_create_folder_button, "field 'cancelCreateFolderButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePlanTypeDialog target = this.target;
    // Clearing target before the fields makes any later unbind fail here rather than touch the
    // dialog again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownRelativeLayout = null;
    target.createConTrainRelativeLayout = null;
    target.createHiitRelativeLayout = null;
    target.createStretchingRelativeLayout = null;
    target.createAerobicRelativeLayout = null;
    target.cancelCreateFolderButton = null;
  }
}
