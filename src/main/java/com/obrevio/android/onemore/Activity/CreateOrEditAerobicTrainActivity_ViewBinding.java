/*
 * Binds the views of the aerobic-training create/edit screen into fields of a
 * CreateOrEditAerobicTrainActivity, and later clears them. The constructor looks up each view by
 * resource id under the given root and casts it to the field's type. unbind nulls the same
 * eighteen fields and the stored target, so it can succeed only once for each binding object. The
 * constructor must run on the UI thread before the activity reads any of these fields.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.SwipeMenuLayout;

public class CreateOrEditAerobicTrainActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; it becomes null after unbind, which is how a
   * second unbind is detected.
   */
  private CreateOrEditAerobicTrainActivity target;

  @UiThread
  public CreateOrEditAerobicTrainActivity_ViewBinding(CreateOrEditAerobicTrainActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent under source or the view has another type,
    // with the quoted field name in the message, so the layout must contain all eighteen ids with
    // matching view classes.
    target.backAerobicImageView = Utils.findRequiredViewAsType(source, R.id.back_aerobic_imageView, "field 'backAerobicImageView'", ImageView.class);
    target.trainTypeTitleText = Utils.findRequiredViewAsType(source, R.id.train_type_title_text, "field 'trainTypeTitleText'", TextView.class);
    target.saveToWeekNameRelative = Utils.findRequiredViewAsType(source, R.id.save_to_week_name_relative, "field 'saveToWeekNameRelative'", RelativeLayout.class);
    target.saveToWeekNameTextView = Utils.findRequiredViewAsType(source, R.id.save_to_week_name_textView, "field 'saveToWeekNameTextView'", TextView.class);
    target.rightCornerMarkerImage = Utils.findRequiredViewAsType(source, R.id.right_corner_marker_image, "field 'rightCornerMarkerImage'", ImageView.class);
    target.saveAerobicTrainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.save_aerobic_train_relativeLayout, "field 'saveAerobicTrainRelativeLayout'", RelativeLayout.class);
    target.saveAerobicTrainTextView = Utils.findRequiredViewAsType(source, R.id.save_aerobic_train_textView, "field 'saveAerobicTrainTextView'", TextView.class);
    target.aerobicNameEditText = Utils.findRequiredViewAsType(source, R.id.aerobic_name_editText, "field 'aerobicNameEditText'", EditText.class);
    target.clearAerobicNameImageView = Utils.findRequiredViewAsType(source, R.id.clear_aerobic_name_imageView, "field 'clearAerobicNameImageView'", ImageView.class);
    target.aerobicRemarkEditText = Utils.findRequiredViewAsType(source, R.id.aerobic_remark_editText, "field 'aerobicRemarkEditText'", EditText.class);
    target.blankActionRelativeLayout = Utils.findRequiredViewAsType(source, R.id.blank_action_relative, "field 'blankActionRelativeLayout'", RelativeLayout.class);
    // This field is typed SwipeMenuLayout, not RelativeLayout, so the view with this id must be
    // that custom class despite the field's name.
    target.actionRelativeLayout = Utils.findRequiredViewAsType(source, R.id.action_relative, "field 'actionRelativeLayout'", SwipeMenuLayout.class);
    target.actionNameTextView = Utils.findRequiredViewAsType(source, R.id.action_name_textView, "field 'actionNameTextView'", TextView.class);
    target.typeSelectionRelativeLayout = Utils.findRequiredViewAsType(source, R.id.type_selection_relativeLayout, "field 'typeSelectionRelativeLayout'", RelativeLayout.class);
    target.typeSelectionTextView = Utils.findRequiredViewAsType(source, R.id.type_selection_textView, "field 'typeSelectionTextView'", TextView.class);
    target.timeSettingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.time_setting_relativeLayout, "field 'timeSettingRelativeLayout'", RelativeLayout.class);
    target.aerobicTimeTextView = Utils.findRequiredViewAsType(source, R.id.aerobic_time_textView, "field 'aerobicTimeTextView'", TextView.class);
    target.replacementActionSlideLinearLayout = Utils.findRequiredViewAsType(source, R.id.replacement_action_slide_linearLayout, "field 'replacementActionSlideLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrEditAerobicTrainActivity target = this.target;
    // The target is read into a local and cleared before the fields are touched, so a repeated
    // call hits this check and throws instead of nulling an unbound activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference stops the activity from holding views after its layout is
    // gone; code in the activity must not read these fields after unbind.
    target.backAerobicImageView = null;
    target.trainTypeTitleText = null;
    target.saveToWeekNameRelative = null;
    target.saveToWeekNameTextView = null;
    target.rightCornerMarkerImage = null;
    target.saveAerobicTrainRelativeLayout = null;
    target.saveAerobicTrainTextView = null;
    target.aerobicNameEditText = null;
    target.clearAerobicNameImageView = null;
    target.aerobicRemarkEditText = null;
    target.blankActionRelativeLayout = null;
    target.actionRelativeLayout = null;
    target.actionNameTextView = null;
    target.typeSelectionRelativeLayout = null;
    target.typeSelectionTextView = null;
    target.timeSettingRelativeLayout = null;
    target.aerobicTimeTextView = null;
    target.replacementActionSlideLinearLayout = null;
  }
}
