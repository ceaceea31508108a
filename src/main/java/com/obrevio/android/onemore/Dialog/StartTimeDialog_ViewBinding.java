/*
 * Binds the seven views of a StartTimeDialog onto its public fields and clears them on unbind. The
 * constructor looks up each view by resource id in the given source view and casts it;
 * Utils.findRequiredViewAsType reports the field name from its description string when a view is
 * missing or has another type. unbind nulls the target reference and every field.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class StartTimeDialog_ViewBinding implements Unbinder {
  private StartTimeDialog target;

  @UiThread
  public StartTimeDialog_ViewBinding(StartTimeDialog target, View source) {
    this.target = target;

    // Every lookup here is required, so the layout passed in must contain all seven ids with
    // matching view types.
    target.totalDurationRelativeLayout = Utils.findRequiredViewAsType(source, R.id.totalDurationRelativeLayout, "field 'totalDurationRelativeLayout'", RelativeLayout.class);
    target.totalDurationTextView = Utils.findRequiredViewAsType(source, R.id.totalDurationTextView, "field 'totalDurationTextView'", TextView.class);
    target.toTotalImageView = Utils.findRequiredViewAsType(source, R.id.toTotalImageView, "field 'toTotalImageView'", ImageView.class);
    target.beginTimeRelativeLayout = Utils.findRequiredViewAsType(source, R.id.beginTimeRelativeLayout, "field 'beginTimeRelativeLayout'", RelativeLayout.class);
    target.beginTimeTextView = Utils.findRequiredViewAsType(source, R.id.beginTimeTextView, "field 'beginTimeTextView'", TextView.class);
    target.cancelRelativeLayout = Utils.findRequiredViewAsType(source, R.id.cancelRelativeLayout, "field 'cancelRelativeLayout'", RelativeLayout.class);
    target.saveRelativeLayout = Utils.findRequiredViewAsType(source, R.id.saveRelativeLayout, "field 'saveRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartTimeDialog target = this.target;
    // A second unbind call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, StartTimeDialog code that touches these fields, such as updateTotalDuration,
    // would throw a NullPointerException.
    target.totalDurationRelativeLayout = null;
    target.totalDurationTextView = null;
    target.toTotalImageView = null;
    target.beginTimeRelativeLayout = null;
    target.beginTimeTextView = null;
    target.cancelRelativeLayout = null;
    target.saveRelativeLayout = null;
  }
}
