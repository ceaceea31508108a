/*
 * Assigns each bound view field of AerobicTypeSelectDialog by looking up its id in the inflated
 * view, and sets those fields back to null on unbind. ButterKnife's required lookup fails when a
 * view is absent or has the wrong type.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.ChooseSpeedView;
import com.google.android.material.tabs.TabLayout;

public class AerobicTypeSelectDialog_ViewBinding implements Unbinder {
  private AerobicTypeSelectDialog target;

  @UiThread
  public AerobicTypeSelectDialog_ViewBinding(AerobicTypeSelectDialog target, View source) {
    this.target = target;

    target.quitTrainProgramImageview = Utils.findRequiredViewAsType(source, R.id.quit_train_program_imageview, "field 'quitTrainProgramImageview'", ImageView.class);
    target.speedTabLayout = Utils.findRequiredViewAsType(source, R.id.speed_tab_layout, "field 'speedTabLayout'", TabLayout.class);
    target.selectSpeedMinRelativeLayout = Utils.findRequiredViewAsType(source, R.id.select_speed_min_relative_layout, "field 'selectSpeedMinRelativeLayout'", RelativeLayout.class);
    target.speedView = Utils.findRequiredViewAsType(source, R.id.speed_view, "field 'speedView'", ChooseSpeedView.class);
    target.finishTypeSelectButton = Utils.findRequiredViewAsType(source, R.id.finish_type_select_button, "field 'finishTypeSelectButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AerobicTypeSelectDialog target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that any later unbind hits the check above.
    this.target = null;

    target.quitTrainProgramImageview = null;
    target.speedTabLayout = null;
    target.selectSpeedMinRelativeLayout = null;
    target.speedView = null;
    target.finishTypeSelectButton = null;
  }
}
