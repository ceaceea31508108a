/*
 * Connects the views of CreateCycleNewActivity's layout to that activity's fields and removes them
 * again when asked. The constructor resolves every field by resource id under a root view and
 * assigns it into the activity, including two Switches, a RecyclerView and two EditTexts. unbind
 * reverses this: it forgets the activity, then nulls each of the same fields in the same order.
 * Construction must follow inflation of the layout, and unbind may be called only once per
 * binding.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CreateCycleNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind. Its null state is the only record that the
   * bindings were already cleared.
   */
  private CreateCycleNewActivity target;

  /**
   * Runs on the UI thread because it touches views. Since it assigns target's fields from another
   * class, those fields must be at least package-visible in the activity.
   */
  @UiThread
  public CreateCycleNewActivity_ViewBinding(CreateCycleNewActivity target, View source) {
    this.target = target;

    // Each lookup searches only below source. If no view has the id, or the view is not the
    // requested class, it throws IllegalStateException with the quoted field description instead
    // of leaving the field null.
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    target.enterTypeTextView = Utils.findRequiredViewAsType(source, R.id.enterType_TextView, "field 'enterTypeTextView'", TextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", Button.class);
    target.nameTypeText = Utils.findRequiredViewAsType(source, R.id.name_type_text, "field 'nameTypeText'", TextView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'nameEditText'", EditText.class);
    target.clearNameImageView = Utils.findRequiredViewAsType(source, R.id.clear_name_image_view, "field 'clearNameImageView'", ImageView.class);
    target.sortOrPlanListText = Utils.findRequiredViewAsType(source, R.id.sort_or_plan_list_text, "field 'sortOrPlanListText'", TextView.class);
    target.planRelativeLayout = Utils.findRequiredViewAsType(source, R.id.plan_relative_layout, "field 'planRelativeLayout'", RelativeLayout.class);
    // The found view must be an androidx RecyclerView specifically. A layout using a different
    // list widget under this id fails the type check here.
    target.planRecyclerView = Utils.findRequiredViewAsType(source, R.id.plan_recycler_view, "field 'planRecyclerView'", RecyclerView.class);
    target.addPlanRelativeLayout = Utils.findRequiredViewAsType(source, R.id.add_plan_relative_layout, "field 'addPlanRelativeLayout'", RelativeLayout.class);
    target.createNewPlanRelativeLayout = Utils.findRequiredViewAsType(source, R.id.create_new_plan_relative_layout, "field 'createNewPlanRelativeLayout'", RelativeLayout.class);
    // Typed as the framework Switch. Any other toggle class under this id is rejected by the class
    // check.
    target.timeFrameSwitch = Utils.findRequiredViewAsType(source, R.id.time_frame_switch, "field 'timeFrameSwitch'", Switch.class);
    target.totalDaysRelativeLayout = Utils.findRequiredViewAsType(source, R.id.total_days_relative_layout, "field 'totalDaysRelativeLayout'", RelativeLayout.class);
    target.totalDaysTextView = Utils.findRequiredViewAsType(source, R.id.total_days_text_view, "field 'totalDaysTextView'", TextView.class);
    target.startTimeRelativeLayout = Utils.findRequiredViewAsType(source, R.id.start_time_relative_layout, "field 'startTimeRelativeLayout'", RelativeLayout.class);
    target.startTimeTextView = Utils.findRequiredViewAsType(source, R.id.start_time_text_view, "field 'startTimeTextView'", TextView.class);
    target.endTimeRelativeLayout = Utils.findRequiredViewAsType(source, R.id.end_time_relative_layout, "field 'endTimeRelativeLayout'", RelativeLayout.class);
    target.endTimeTextView = Utils.findRequiredViewAsType(source, R.id.end_time_text_view, "field 'endTimeTextView'", TextView.class);
    target.folderHideLinearLayout = Utils.findRequiredViewAsType(source, R.id.folder_hide_linear_layout, "field 'folderHideLinearLayout'", LinearLayout.class);
    target.autoNextPlanSwitch = Utils.findRequiredViewAsType(source, R.id.auto_next_plan_switch, "field 'autoNextPlanSwitch'", Switch.class);
    target.describeEditText = Utils.findRequiredViewAsType(source, R.id.describe_edit_text, "field 'describeEditText'", EditText.class);
    target.deleteRelativeLayout = Utils.findRequiredViewAsType(source, R.id.delete_relative_layout, "field 'deleteRelativeLayout'", RelativeLayout.class);
    target.deleteText = Utils.findRequiredViewAsType(source, R.id.delete_text, "field 'deleteText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are reset.
    CreateCycleNewActivity target = this.target;
    // Guards against a double unbind: the first call leaves target null, so the second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any later use of the fields by the activity hits null. Code that
    // runs after unbind must not rely on them.
    target.backImageView = null;
    target.enterTypeTextView = null;
    target.saveButton = null;
    target.nameTypeText = null;
    target.nameEditText = null;
    target.clearNameImageView = null;
    target.sortOrPlanListText = null;
    target.planRelativeLayout = null;
    target.planRecyclerView = null;
    target.addPlanRelativeLayout = null;
    target.createNewPlanRelativeLayout = null;
    target.timeFrameSwitch = null;
    target.totalDaysRelativeLayout = null;
    target.totalDaysTextView = null;
    target.startTimeRelativeLayout = null;
    target.startTimeTextView = null;
    target.endTimeRelativeLayout = null;
    target.endTimeTextView = null;
    target.folderHideLinearLayout = null;
    target.autoNextPlanSwitch = null;
    target.describeEditText = null;
    target.deleteRelativeLayout = null;
    target.deleteText = null;
  }
}
