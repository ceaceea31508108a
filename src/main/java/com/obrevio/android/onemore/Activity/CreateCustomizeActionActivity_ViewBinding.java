/*
 * Wires the views of CreateCustomizeActionActivity's layout into that activity's fields, and later
 * clears them again. The constructor looks up each view by resource id under the given root and
 * stores it directly in the activity. unbind drops its own reference to the activity first, then
 * sets every one of those fields back to null. The two calls must be paired: construct once after
 * the layout exists, and call unbind once when the views are no longer needed, because a second
 * unbind throws.
 */
package com.obrevio.android.onemore.Activity;

import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.obrevio.android.onemore.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CreateCustomizeActionActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. Null marks the bindings as cleared, and unbind
   * checks it to reject a repeat call.
   */
  private CreateCustomizeActionActivity target;

  /**
   * Must run after the activity's layout is in place, because every lookup searches below source
   * and fails for an id that is not there. It writes straight into target's fields, so those
   * fields cannot be private in the activity.
   */
  @UiThread
  public CreateCustomizeActionActivity_ViewBinding(CreateCustomizeActionActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field description, when the
    // id is missing or the view is not of the given class. A layout that drops or retypes one of
    // these views therefore fails here, at creation, rather than later with a
    // NullPointerException.
    target.dropOffImage = Utils.findRequiredViewAsType(source, R.id.drop_off_image, "field 'dropOffImage'", ImageView.class);
    target.actionNameEditText = Utils.findRequiredViewAsType(source, R.id.action_name_edit_text, "field 'actionNameEditText'", EditText.class);
    target.recordMethodRelativeLayout = Utils.findRequiredViewAsType(source, R.id.record_method_relative_layout, "field 'recordMethodRelativeLayout'", RelativeLayout.class);
    target.actionRecordMethodText = Utils.findRequiredViewAsType(source, R.id.action_record_method_text, "field 'actionRecordMethodText'", TextView.class);
    target.actionRecordMethodImage = Utils.findRequiredViewAsType(source, R.id.action_record_method_image, "field 'actionRecordMethodImage'", ImageView.class);
    target.mainBodypartRelativeLayout = Utils.findRequiredViewAsType(source, R.id.main_bodypart_relative_layout, "field 'mainBodypartRelativeLayout'", RelativeLayout.class);
    target.mainBodypartTextView = Utils.findRequiredViewAsType(source, R.id.main_bodypart_text_view, "field 'mainBodypartTextView'", TextView.class);
    target.secondaryMuscleGroupRelativeLayout = Utils.findRequiredViewAsType(source, R.id.secondary_muscle_group_relative_layout, "field 'secondaryMuscleGroupRelativeLayout'", RelativeLayout.class);
    target.secondaryMuscleGroupTextView = Utils.findRequiredViewAsType(source, R.id.secondary_muscle_group_text_view, "field 'secondaryMuscleGroupTextView'", TextView.class);
    target.deviceRelativeLayout = Utils.findRequiredViewAsType(source, R.id.device_relative_layout, "field 'deviceRelativeLayout'", RelativeLayout.class);
    target.deviceTextView = Utils.findRequiredViewAsType(source, R.id.device_text_view, "field 'deviceTextView'", TextView.class);
    target.actionSkillRelativeLayout = Utils.findRequiredViewAsType(source, R.id.action_skill_relative_layout, "field 'actionSkillRelativeLayout'", RelativeLayout.class);
    target.actionSkillTextView = Utils.findRequiredViewAsType(source, R.id.action_skill_text_view, "field 'actionSkillTextView'", TextView.class);
    target.createRelativeLayout = Utils.findRequiredViewAsType(source, R.id.create_relative_layout, "field 'createRelativeLayout'", RelativeLayout.class);
    target.createTextView = Utils.findRequiredViewAsType(source, R.id.create_text_view, "field 'createTextView'", TextView.class);
    target.actionBackImage = Utils.findRequiredViewAsType(source, R.id.action_back_image, "field 'actionBackImage'", ImageView.class);
    // Each view is cast to exactly the class passed. Replacing this TextureView in the layout with
    // another view type breaks binding at this line.
    target.actionTextureView = Utils.findRequiredViewAsType(source, R.id.action_texture_view, "field 'actionTextureView'", TextureView.class);
    target.actionImageView = Utils.findRequiredViewAsType(source, R.id.action_image_view, "field 'actionImageView'", ImageView.class);
    target.editActionPencilImage = Utils.findRequiredViewAsType(source, R.id.edit_action_pencil_image, "field 'editActionPencilImage'", ImageView.class);
    target.cameraRelativeLayout = Utils.findRequiredViewAsType(source, R.id.camera_relative_layout, "field 'cameraRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCustomizeActionActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding stops referring to the activity even
    // while the activity's fields are being reset.
    this.target = null;

    // Nulling each field lets the views be released along with the activity. After this, the
    // activity must not use any of these fields unless it is bound again.
    target.dropOffImage = null;
    target.actionNameEditText = null;
    target.recordMethodRelativeLayout = null;
    target.actionRecordMethodText = null;
    target.actionRecordMethodImage = null;
    target.mainBodypartRelativeLayout = null;
    target.mainBodypartTextView = null;
    target.secondaryMuscleGroupRelativeLayout = null;
    target.secondaryMuscleGroupTextView = null;
    target.deviceRelativeLayout = null;
    target.deviceTextView = null;
    target.actionSkillRelativeLayout = null;
    target.actionSkillTextView = null;
    target.createRelativeLayout = null;
    target.createTextView = null;
    target.actionBackImage = null;
    target.actionTextureView = null;
    target.actionImageView = null;
    target.editActionPencilImage = null;
    target.cameraRelativeLayout = null;
  }
}
