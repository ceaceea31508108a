/*
 * Binds three views of InputActionSkillActivity from a source view into its fields, and sets those
 * fields back to null on unbind.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class InputActionSkillActivity_ViewBinding implements Unbinder {
  private InputActionSkillActivity target;

  @UiThread
  public InputActionSkillActivity_ViewBinding(InputActionSkillActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given type. The quoted field text names
    // the field in the error raised when the view is missing.
    target.backToPreImage = Utils.findRequiredViewAsType(source, R.id.back_to_pre_image, "field 'backToPreImage'", ImageView.class);
    target.actionSkillEditText = Utils.findRequiredViewAsType(source, R.id.action_skill_edit_text, "field 'actionSkillEditText'", EditText.class);
    target.saveActionSkillText = Utils.findRequiredViewAsType(source, R.id.save_action_skill_text, "field 'saveActionSkillText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputActionSkillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any second unbind throws the IllegalStateException
    // above.
    this.target = null;

    target.backToPreImage = null;
    target.actionSkillEditText = null;
    target.saveActionSkillText = null;
  }
}
