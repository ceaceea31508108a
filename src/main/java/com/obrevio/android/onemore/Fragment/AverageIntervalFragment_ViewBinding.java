/*
 * Finds the four views annotated in AverageIntervalFragment by resource ID and assigns them to its
 * fields. Each lookup fails if the view is missing or of a different type, and the error names the
 * field concerned. unbind sets the same fields and the stored target to null, so a second unbind
 * throws IllegalStateException.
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
import com.obrevio.android.onemore.View.HistogramAveragrIntervalView;

public class AverageIntervalFragment_ViewBinding implements Unbinder {
  private AverageIntervalFragment target;

  @UiThread
  public AverageIntervalFragment_ViewBinding(AverageIntervalFragment target, View source) {
    this.target = target;

    target.showUnitText = Utils.findRequiredViewAsType(source, R.id.show_unit_text, "field 'showUnitText'", TextView.class);
    target.showTypeRelativeLayout = Utils.findRequiredViewAsType(source, R.id.show_type_rl, "field 'showTypeRelativeLayout'", RelativeLayout.class);
    target.showTypeTextView = Utils.findRequiredViewAsType(source, R.id.show_type_name_tv, "field 'showTypeTextView'", TextView.class);
    target.histogramAveragrIntervalView = Utils.findRequiredViewAsType(source, R.id.histogram_average_internal_view, "field 'histogramAveragrIntervalView'", HistogramAveragrIntervalView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AverageIntervalFragment target = this.target;
    // The target is set to null before the fields, which is how a repeated call gets detected;
    // AverageIntervalFragment.onDestroyView avoids a second call by setting its unbinder to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showUnitText = null;
    target.showTypeRelativeLayout = null;
    target.showTypeTextView = null;
    target.histogramAveragrIntervalView = null;
  }
}
