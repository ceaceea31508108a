/*
 * Fills SaveChangesDialog's three @BindView fields from an inflated view and clears them again on
 * unbind. ButterKnife.bind in the dialog creates this class and returns it as the Unbinder.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class SaveChangesDialog_ViewBinding implements Unbinder {
  private SaveChangesDialog target;

  @UiThread
  public SaveChangesDialog_ViewBinding(SaveChangesDialog target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the declared type. The quoted text names
    // the field in the error raised if the id is missing from the layout.
    target.cancleImage = Utils.findRequiredViewAsType(source, R.id.cancle_image, "field 'cancleImage'", ImageView.class);
    target.saveHistoryRelativeLayout = Utils.findRequiredViewAsType(source, R.id.save_history_relativeLayout, "field 'saveHistoryRelativeLayout'", RelativeLayout.class);
    target.notSaveHistoryRelativeLayout = Utils.findRequiredViewAsType(source, R.id.not_save_history_relativeLayout, "field 'notSaveHistoryRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields are cleared, so a second unbind hits the null check and
    // throws.
    SaveChangesDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancleImage = null;
    target.saveHistoryRelativeLayout = null;
    target.notSaveHistoryRelativeLayout = null;
  }
}
