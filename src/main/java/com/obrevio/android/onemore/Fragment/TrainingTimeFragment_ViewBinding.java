/*
 * Binds the views of a TrainingTimeFragment layout into its fields and clears them again. The
 * constructor looks up five views by id in the given source view and casts each to its field's
 * type. unbind nulls the same five fields and can succeed only once per binding.
 */
package com.obrevio.android.onemore.Fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.HistogramTimeView;

public class TrainingTimeFragment_ViewBinding implements Unbinder {
  private TrainingTimeFragment target;

  /**
   * Each lookup throws an exception naming the field if source lacks the id or holds a view of
   * another type, so source must be the inflated layout that has all five ids.
   */
  @UiThread
  public TrainingTimeFragment_ViewBinding(TrainingTimeFragment target, View source) {
    this.target = target;

    target.overallTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.overall_time_linearlayout, "field 'overallTimeLinearLayout'", RelativeLayout.class);
    target.trainTimeRelativeLayout = Utils.findRequiredViewAsType(source, R.id.train_time_relativelayout, "field 'trainTimeRelativeLayout'", RelativeLayout.class);
    target.trainTimeTextView = Utils.findRequiredViewAsType(source, R.id.train_time_text, "field 'trainTimeTextView'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.histogramTimeView = Utils.findRequiredViewAsType(source, R.id.histogram_time_view, "field 'histogramTimeView'", HistogramTimeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind reach the exception above instead of
    // nulling the fields again.
    this.target = null;

    target.overallTimeLinearLayout = null;
    target.trainTimeRelativeLayout = null;
    target.trainTimeTextView = null;
    target.timeText = null;
    target.histogramTimeView = null;
  }
}
