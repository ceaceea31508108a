/*
 * Connects an EditActionDetialsActivity to the views of its layout. The constructor looks up
 * twelve views by resource id inside the given source view and stores each one in a field of the
 * target. unbind later clears the same twelve fields. The layout must already be in place when the
 * constructor runs, and each binding can be unbound only once.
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

public class EditActionDetialsActivity_ViewBinding implements Unbinder {
  private EditActionDetialsActivity target;

  /**
   * Each lookup fails at once if the id is missing from source or the view is not of the stated
   * class. The quoted description names the field in that error, so a layout edit that drops or
   * retypes one of these views shows up here rather than later as a null field.
   */
  @UiThread
  public EditActionDetialsActivity_ViewBinding(EditActionDetialsActivity target, View source) {
    this.target = target;

    target.dropOffImage = Utils.findRequiredViewAsType(source, R.id.drop_off_image, "field 'dropOffImage'", ImageView.class);
    target.finishEditActionText = Utils.findRequiredViewAsType(source, R.id.finish_edit_action_text, "field 'finishEditActionText'", TextView.class);
    target.editActionBackImage = Utils.findRequiredViewAsType(source, R.id.edit_action_back_image, "field 'editActionBackImage'", ImageView.class);
    target.actionNameEditText = Utils.findRequiredViewAsType(source, R.id.action_name_edit_text, "field 'actionNameEditText'", EditText.class);
    target.bodyPartTextView = Utils.findRequiredViewAsType(source, R.id.body_part_text_view, "field 'bodyPartTextView'", TextView.class);
    target.secMuscleTextView = Utils.findRequiredViewAsType(source, R.id.sec_muscle_text_view, "field 'secMuscleTextView'", TextView.class);
    target.deviceTextView = Utils.findRequiredViewAsType(source, R.id.device_text_view, "field 'deviceTextView'", TextView.class);
    target.actionSkillEditText = Utils.findRequiredViewAsType(source, R.id.action_skill_edit_text, "field 'actionSkillEditText'", EditText.class);
    target.deleteActionRelative = Utils.findRequiredViewAsType(source, R.id.delete_action_relative, "field 'deleteActionRelative'", RelativeLayout.class);
    target.actionBackImage = Utils.findRequiredViewAsType(source, R.id.action_back_image, "field 'actionBackImage'", ImageView.class);
    target.actionTextureView = Utils.findRequiredViewAsType(source, R.id.action_texture_view, "field 'actionTextureView'", TextureView.class);
    target.actionImageView = Utils.findRequiredViewAsType(source, R.id.action_image_view, "field 'actionImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the view fields below can
    // still be cleared. The null check makes a second unbind call throw instead of passing
    // silently.
    EditActionDetialsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field removes the activity's references to the layout's views. Any field
    // added in the constructor needs a matching line here.
    target.dropOffImage = null;
    target.finishEditActionText = null;
    target.editActionBackImage = null;
    target.actionNameEditText = null;
    target.bodyPartTextView = null;
    target.secMuscleTextView = null;
    target.deviceTextView = null;
    target.actionSkillEditText = null;
    target.deleteActionRelative = null;
    target.actionBackImage = null;
    target.actionTextureView = null;
    target.actionImageView = null;
  }
}
