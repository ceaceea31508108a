/*
 * Connects ChooseActionRecordDialog's public view fields to the views in its inflated layout and
 * clears them again. The constructor looks up each view by id and assigns it straight onto the
 * target; unbind drops the target reference and nulls every field, and may be called only once.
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

public class ChooseActionRecordDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled; null once unbind has run, which marks the bindings as cleared.
   */
  private ChooseActionRecordDialog target;

  /**
   * Must run on the UI thread with the inflated root as source; every listed id must exist in that
   * layout with the listed type, or findRequiredViewAsType throws IllegalStateException naming the
   * field from the description string.
   */
  @UiThread
  public ChooseActionRecordDialog_ViewBinding(ChooseActionRecordDialog target, View source) {
    this.target = target;

    target.dropDownRelativeLayout = Utils.findRequiredViewAsType(source, R.id.dropDown_relativeLayout, "field 'dropDownRelativeLayout'", RelativeLayout.class);
    target.aerobicTrainingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.aerobic_training_relativeLayout, "field 'aerobicTrainingRelativeLayout'", RelativeLayout.class);
    target.aerobicTrainingText = Utils.findRequiredViewAsType(source, R.id.aerobic_training_text, "field 'aerobicTrainingText'", TextView.class);
    target.timePlusDistanceText = Utils.findRequiredViewAsType(source, R.id.time_plus_distance_text, "field 'timePlusDistanceText'", TextView.class);
    target.strengthTrainingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.strength_training_relativeLayout, "field 'strengthTrainingRelativeLayout'", RelativeLayout.class);
    target.strengthTrainingText = Utils.findRequiredViewAsType(source, R.id.strength_training_text, "field 'strengthTrainingText'", TextView.class);
    target.timesPlusWeightText = Utils.findRequiredViewAsType(source, R.id.times_plus_weight_text, "field 'timesPlusWeightText'", TextView.class);
    target.recordTrainingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.record_training_relativeLayout, "field 'recordTrainingRelativeLayout'", RelativeLayout.class);
    target.recordTrainingText = Utils.findRequiredViewAsType(source, R.id.record_training_text, "field 'recordTrainingText'", TextView.class);
    target.recordOnlyText = Utils.findRequiredViewAsType(source, R.id.record_only_text, "field 'recordOnlyText'", TextView.class);
    target.timingTrainingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.timing_training_relativeLayout, "field 'timingTrainingRelativeLayout'", RelativeLayout.class);
    target.timingTrainingText = Utils.findRequiredViewAsType(source, R.id.timing_training_text, "field 'timingTrainingText'", TextView.class);
    target.recordOnlyTimeText = Utils.findRequiredViewAsType(source, R.id.record_only_time_text, "field 'recordOnlyTimeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseActionRecordDialog target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer holds the dialog once this call
    // returns.
    this.target = null;

    // Nulling the fields lets the dialog release its views after onDestroy; code that reads them
    // later sees null.
    target.dropDownRelativeLayout = null;
    target.aerobicTrainingRelativeLayout = null;
    target.aerobicTrainingText = null;
    target.timePlusDistanceText = null;
    target.strengthTrainingRelativeLayout = null;
    target.strengthTrainingText = null;
    target.timesPlusWeightText = null;
    target.recordTrainingRelativeLayout = null;
    target.recordTrainingText = null;
    target.recordOnlyText = null;
    target.timingTrainingRelativeLayout = null;
    target.timingTrainingText = null;
    target.recordOnlyTimeText = null;
  }
}
