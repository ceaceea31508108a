/*
 * Attaches each of TimeTrainingActivity's seven view fields to its view in the given layout by id,
 * and clears them all again on unbind.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.CountDownView;

public class TimeTrainingActivity_ViewBinding implements Unbinder {
  private TimeTrainingActivity target;

  @UiThread
  public TimeTrainingActivity_ViewBinding(TimeTrainingActivity target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    // Each lookup throws an exception naming the field if its id is missing from the layout or the
    // view has a different type.
    target.trainingCountBackImage = Utils.findRequiredViewAsType(source, R.id.training_count_back_image, "field 'trainingCountBackImage'", ImageView.class);
    target.trainingCountSetImage = Utils.findRequiredViewAsType(source, R.id.training_count_set_image, "field 'trainingCountSetImage'", ImageView.class);
    target.timeTrainingProgressBar = Utils.findRequiredViewAsType(source, R.id.time_training_progress_bar, "field 'timeTrainingProgressBar'", CountDownView.class);
    target.trainInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.train_info_recycler_view, "field 'trainInfoRecyclerView'", RecyclerView.class);
    target.actionNameText = Utils.findRequiredViewAsType(source, R.id.action_name_text, "field 'actionNameText'", TextView.class);
    target.theCurrentStateText = Utils.findRequiredViewAsType(source, R.id.the_current_state_text, "field 'theCurrentStateText'", TextView.class);
    target.timeTrainingButton = Utils.findRequiredViewAsType(source, R.id.time_training_button, "field 'timeTrainingButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeTrainingActivity target = this.target;
    // A second unbind call hits this check and throws, because the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the activity's view fields are null, so using them throws
    // NullPointerException.
    target.trainingCountBackImage = null;
    target.trainingCountSetImage = null;
    target.timeTrainingProgressBar = null;
    target.trainInfoRecyclerView = null;
    target.actionNameText = null;
    target.theCurrentStateText = null;
    target.timeTrainingButton = null;
  }
}
