/*
 * Fills the eight view fields of CreateTrainTypeDialog from a root view by id, and on unbind nulls
 * them and drops the dialog reference. Every id must be present in the root, and unbind works once
 * per instance.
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

public class CreateTrainTypeDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null state is what marks the bindings
   * as cleared.
   */
  private CreateTrainTypeDialog target;

  @UiThread
  public CreateTrainTypeDialog_ViewBinding(CreateTrainTypeDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class, naming the
    // field by the quoted text; the cancel button is the only lookup typed as Button, the others
    // as RelativeLayout.
    target.dropDownRelativeLayout = Utils.findRequiredViewAsType(source, R.id.drop_down_relative_layout, "field 'dropDownRelativeLayout'", RelativeLayout.class);
    target.createCycleRelativeLayout = Utils.findRequiredViewAsType(source, R.id.create_cycle_relative_layout, "field 'createCycleRelativeLayout'", RelativeLayout.class);
    target.createFolderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.create_folder_relative_layout, "field 'createFolderRelativeLayout'", RelativeLayout.class);
    target.createConTrainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.create_con_train_relative_layout, "field 'createConTrainRelativeLayout'", RelativeLayout.class);
    target.createHiitRelativeLayout = Utils.findRequiredViewAsType(source, R.id.create_hiit_relative_layout, "field 'createHiitRelativeLayout'", RelativeLayout.class);
    target.createStretchingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.create_stretching_relative_layout, "field 'createStretchingRelativeLayout'", RelativeLayout.class);
    target.createAerobicRelativeLayout = Utils.findRequiredViewAsType(source, R.id.create_aerobic_relative_layout, "field 'createAerobicRelativeLayout'", RelativeLayout.class);
    target.cancelCreateFolderButton = Utils.findRequiredViewAsType(source, R.id.cancel_create_folder_button, "field 'cancelCreateFolderButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTrainTypeDialog target = this.target;
    // The target is read into a local and the field is cleared first, so a repeated unbind stops
    // here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownRelativeLayout = null;
    target.createCycleRelativeLayout = null;
    target.createFolderRelativeLayout = null;
    target.createConTrainRelativeLayout = null;
    target.createHiitRelativeLayout = null;
    target.createStretchingRelativeLayout = null;
    target.createAerobicRelativeLayout = null;
    target.cancelCreateFolderButton = null;
  }
}
