/*
 * Links TrainingDurationDialog's six view fields to views found by id under a given root view, and
 * clears them again on unbind. The constructor looks up each field with
 * Utils.findRequiredViewAsType, which fails for a missing or wrongly typed view and names the
 * field in its message. unbind drops its target reference before nulling the fields, so a second
 * unbind throws IllegalStateException.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class TrainingDurationDialog_ViewBinding implements Unbinder {
  private TrainingDurationDialog target;

  @UiThread
  public TrainingDurationDialog_ViewBinding(TrainingDurationDialog target, View source) {
    this.target = target;

    target.totalDurationRelativeLayout = Utils.findRequiredViewAsType(source, R.id.totalDurationRelativeLayout, "field 'totalDurationRelativeLayout'", RelativeLayout.class);
    target.totalDurationTextView = Utils.findRequiredViewAsType(source, R.id.totalDurationTextView, "field 'totalDurationTextView'", TextView.class);
    target.beginTimeRelativeLayout = Utils.findRequiredViewAsType(source, R.id.beginTimeRelativeLayout, "field 'beginTimeRelativeLayout'", RelativeLayout.class);
    target.beginTimeTextView = Utils.findRequiredViewAsType(source, R.id.beginTimeTextView, "field 'beginTimeTextView'", TextView.class);
    target.cancelRelativeLayout = Utils.findRequiredViewAsType(source, R.id.cancelRelativeLayout, "field 'cancelRelativeLayout'", RelativeLayout.class);
    target.saveRelativeLayout = Utils.findRequiredViewAsType(source, R.id.saveRelativeLayout, "field 'saveRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingDurationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes any later unbind call fail the null check above.
    this.target = null;

    target.totalDurationRelativeLayout = null;
    target.totalDurationTextView = null;
    target.beginTimeRelativeLayout = null;
    target.beginTimeTextView = null;
    target.cancelRelativeLayout = null;
    target.saveRelativeLayout = null;
  }
}
