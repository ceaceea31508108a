/*
 * Butter Knife binding for TotalTrainingWeightFragment. The constructor finds six views by id in
 * the source view and assigns them to the fragment's fields, failing if one is missing or of the
 * wrong type. unbind nulls those fields and may be called only once.
 */
package com.obrevio.android.onemore.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.HistogramWeightView;

public class TotalTrainingWeightFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses it to detect a second call.
   */
  private TotalTrainingWeightFragment target;

  @UiThread
  public TotalTrainingWeightFragment_ViewBinding(TotalTrainingWeightFragment target,
      View source) {
    this.target = target;

    // Field names need not match ids, for example overallWeightLinearLayout is bound to
    // selectBodyOrTotalWeightRelativeLayout.
    target.showUnitText = Utils.findRequiredViewAsType(source, R.id.showUnitText, "field 'showUnitText'", TextView.class);
    target.overallWeightLinearLayout = Utils.findRequiredViewAsType(source, R.id.selectBodyOrTotalWeightRelativeLayout, "field 'overallWeightLinearLayout'", RelativeLayout.class);
    target.totalWeightRelativeLayout = Utils.findRequiredViewAsType(source, R.id.totalWeightRelativeLayout, "field 'totalWeightRelativeLayout'", RelativeLayout.class);
    target.totalWeightTextView = Utils.findRequiredViewAsType(source, R.id.totalWeightTextView, "field 'totalWeightTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrowImageView, "field 'arrowImageView'", ImageView.class);
    target.histogramWeightView = Utils.findRequiredViewAsType(source, R.id.histogramWeightView, "field 'histogramWeightView'", HistogramWeightView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalTrainingWeightFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the fragment.
    this.target = null;

    target.showUnitText = null;
    target.overallWeightLinearLayout = null;
    target.totalWeightRelativeLayout = null;
    target.totalWeightTextView = null;
    target.arrowImageView = null;
    target.histogramWeightView = null;
  }
}
