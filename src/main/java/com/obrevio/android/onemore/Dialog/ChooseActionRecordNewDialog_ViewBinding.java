/*
 * Connects the @BindView fields of ChooseActionRecordNewDialog to views in its inflated layout and
 * later clears them. ButterKnife.bind returns an instance of this class as the Unbinder that the
 * dialog stores. The constructor fills all seventeen fields from the source view, and unbind sets
 * the same seventeen to null and can succeed only once.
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

public class ChooseActionRecordNewDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards marks the binding as cleared.
   */
  private ChooseActionRecordNewDialog target;

  /**
   * Must run on the main thread because it reads views. Each lookup is required and typed: a
   * missing id, or a view of another class, makes findRequiredViewAsType throw, and the third
   * argument names the field in the error.
   */
  @UiThread
  public ChooseActionRecordNewDialog_ViewBinding(ChooseActionRecordNewDialog target, View source) {
    this.target = target;

    target.dropDownRelativeLayout = Utils.findRequiredViewAsType(source, R.id.drop_down_relative_layout, "field 'dropDownRelativeLayout'", RelativeLayout.class);
    target.aerobicTrainingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.aerobic_training_relative, "field 'aerobicTrainingRelativeLayout'", RelativeLayout.class);
    target.aerobicTrainingText = Utils.findRequiredViewAsType(source, R.id.aerobic_training_text, "field 'aerobicTrainingText'", TextView.class);
    target.timePlusDistanceText = Utils.findRequiredViewAsType(source, R.id.time_plus_distance_text, "field 'timePlusDistanceText'", TextView.class);
    target.aerobicDoubtImageView = Utils.findRequiredViewAsType(source, R.id.aerobic_doubt_imageview, "field 'aerobicDoubtImageView'", ImageView.class);
    target.strengthTrainingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.strength_training_relative, "field 'strengthTrainingRelativeLayout'", RelativeLayout.class);
    target.strengthTrainingText = Utils.findRequiredViewAsType(source, R.id.strength_training_text, "field 'strengthTrainingText'", TextView.class);
    target.timesPlusWeightText = Utils.findRequiredViewAsType(source, R.id.times_plus_weight_text, "field 'timesPlusWeightText'", TextView.class);
    target.strengthDoubtImageView = Utils.findRequiredViewAsType(source, R.id.strength_doubt_imageview, "field 'strengthDoubtImageView'", ImageView.class);
    target.recordTrainingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.record_training_relative, "field 'recordTrainingRelativeLayout'", RelativeLayout.class);
    target.recordTrainingText = Utils.findRequiredViewAsType(source, R.id.record_training_text, "field 'recordTrainingText'", TextView.class);
    target.recordOnlyText = Utils.findRequiredViewAsType(source, R.id.record_only_text, "field 'recordOnlyText'", TextView.class);
    target.recordDoubtImageView = Utils.findRequiredViewAsType(source, R.id.record_doubt_imageview, "field 'recordDoubtImageView'", ImageView.class);
    target.timingTrainingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.timing_training_relative, "field 'timingTrainingRelativeLayout'", RelativeLayout.class);
    target.timingTrainingText = Utils.findRequiredViewAsType(source, R.id.timing_training_text, "field 'timingTrainingText'", TextView.class);
    target.recordOnlyTimeText = Utils.findRequiredViewAsType(source, R.id.record_only_time_text, "field 'recordOnlyTimeText'", TextView.class);
    target.recordTimeDoubtImageView = Utils.findRequiredViewAsType(source, R.id.record_time_doubt_imageview, "field 'recordTimeDoubtImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseActionRecordNewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the dialog's references to its views so they no longer stay reachable through the
    // fragment object.
    target.dropDownRelativeLayout = null;
    target.aerobicTrainingRelativeLayout = null;
    target.aerobicTrainingText = null;
    target.timePlusDistanceText = null;
    target.aerobicDoubtImageView = null;
    target.strengthTrainingRelativeLayout = null;
    target.strengthTrainingText = null;
    target.timesPlusWeightText = null;
    target.strengthDoubtImageView = null;
    target.recordTrainingRelativeLayout = null;
    target.recordTrainingText = null;
    target.recordOnlyText = null;
    target.recordDoubtImageView = null;
    target.timingTrainingRelativeLayout = null;
    target.timingTrainingText = null;
    target.recordOnlyTimeText = null;
    target.recordTimeDoubtImageView = null;
  }
}
