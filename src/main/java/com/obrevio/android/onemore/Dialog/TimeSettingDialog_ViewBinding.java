/*
 * Binds the picker and save button of a TimeSettingDialog onto its public fields by resource id
 * and type, and nulls them on unbind. The stored target is cleared as well, so a second unbind
 * throws IllegalStateException.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.ChooseSpeedView;

public class TimeSettingDialog_ViewBinding implements Unbinder {
  private TimeSettingDialog target;

  @UiThread
  public TimeSettingDialog_ViewBinding(TimeSettingDialog target, View source) {
    this.target = target;

    // ChooseSpeedView is the app's own view type, so the layout element with this id must be that
    // class.
    target.timeSettingChooseView = Utils.findRequiredViewAsType(source, R.id.timeSettingChooseView, "field 'timeSettingChooseView'", ChooseSpeedView.class);
    target.saveTimeSettingButton = Utils.findRequiredViewAsType(source, R.id.saveTimeSettingButton, "field 'saveTimeSettingButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeSettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeSettingChooseView = null;
    target.saveTimeSettingButton = null;
  }
}
