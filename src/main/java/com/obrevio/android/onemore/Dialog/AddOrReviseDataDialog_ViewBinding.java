/*
 * Binds the ten views of AddOrReviseDataDialog: two buttons, four clickable row layouts and their
 * four value texts. The constructor finds each one in the root view by resource id, checks its
 * type and stores it in the dialog's public field with the matching name. unbind nulls all ten
 * fields and the held dialog reference. A second unbind throws, so it must be called once, which
 * AddOrReviseDataDialog does in onDestroyView.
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

public class AddOrReviseDataDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog while the bindings are live; null means they have been cleared.
   */
  private AddOrReviseDataDialog target;

  @UiThread
  public AddOrReviseDataDialog_ViewBinding(AddOrReviseDataDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view's type differs from the
    // requested class.
    target.cancelReviseButton = Utils.findRequiredViewAsType(source, R.id.cancelReviseButton, "field 'cancelReviseButton'", Button.class);
    target.finishReviseButton = Utils.findRequiredViewAsType(source, R.id.finishReviseButton, "field 'finishReviseButton'", Button.class);
    target.trainTimeRelativeLayout = Utils.findRequiredViewAsType(source, R.id.trainTimeRelativeLayout, "field 'trainTimeRelativeLayout'", RelativeLayout.class);
    target.trainTimeTextView = Utils.findRequiredViewAsType(source, R.id.trainTimeTextView, "field 'trainTimeTextView'", TextView.class);
    target.trainDistanceRelativeLayout = Utils.findRequiredViewAsType(source, R.id.trainDistanceRelativeLayout, "field 'trainDistanceRelativeLayout'", RelativeLayout.class);
    // The id and the field both use the spelling trainDiastanceTextView, and they must stay in
    // step with the layout.
    target.trainDiastanceTextView = Utils.findRequiredViewAsType(source, R.id.trainDiastanceTextView, "field 'trainDiastanceTextView'", TextView.class);
    target.trainBPMRelativeLayout = Utils.findRequiredViewAsType(source, R.id.trainBPMRelativeLayout, "field 'trainBPMRelativeLayout'", RelativeLayout.class);
    target.trainBPMTextView = Utils.findRequiredViewAsType(source, R.id.trainBPMTextView, "field 'trainBPMTextView'", TextView.class);
    target.trainKcalRelativeLayout = Utils.findRequiredViewAsType(source, R.id.trainKcalRelativeLayout, "field 'trainKcalRelativeLayout'", RelativeLayout.class);
    target.trainKcalTextView = Utils.findRequiredViewAsType(source, R.id.trainKcalTextView, "field 'trainKcalTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrReviseDataDialog target = this.target;
    // A repeated unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The dialog reference is released before the fields are nulled, so a repeated call is caught
    // by the check above.
    this.target = null;

    target.cancelReviseButton = null;
    target.finishReviseButton = null;
    target.trainTimeRelativeLayout = null;
    target.trainTimeTextView = null;
    target.trainDistanceRelativeLayout = null;
    target.trainDiastanceTextView = null;
    target.trainBPMRelativeLayout = null;
    target.trainBPMTextView = null;
    target.trainKcalRelativeLayout = null;
    target.trainKcalTextView = null;
  }
}
