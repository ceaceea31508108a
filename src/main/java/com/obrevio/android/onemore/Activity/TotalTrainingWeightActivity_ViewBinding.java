/*
 * Binds the views of the total-training-weight screen into fields of a TotalTrainingWeightActivity
 * and clears them again, following the Butter Knife Unbinder contract. The constructor finds each
 * view by layout id under the given root and writes it directly into the activity's field, so
 * those fields cannot be private and every id must exist in the layout. unbind nulls the same
 * fields and forgets the activity, and a binding can be cleared only once. Both methods cover the
 * same field set, so any change to one needs the same change in the other.
 */
package com.obrevio.android.onemore.Activity;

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
import com.google.android.material.tabs.TabLayout;

public class TotalTrainingWeightActivity_ViewBinding implements Unbinder {
    /**
     * The activity receiving the views. The constructor sets it, and unbind nulls it, using null
     * to detect a second unbind.
     */
    private TotalTrainingWeightActivity target;

    /**
     * Must run on the UI thread. Each findRequiredViewAsType call throws IllegalStateException,
     * citing the quoted field description, when the id is absent or the view is of another class.
     * A layout that is missing a view therefore fails here, not later in the activity.
     */
    @UiThread
    public TotalTrainingWeightActivity_ViewBinding(TotalTrainingWeightActivity target, View view) {
        this.target = target;

        target.backToPrePageImage = Utils.findRequiredViewAsType(view, R.id.back_to_pre_page_image, "field 'backToPrePageImage'", ImageView.class);
        target.totalWeightTypeRelativeLayout = Utils.findRequiredViewAsType(view, R.id.total_weight_type_relativeLayout, "field 'totalWeightTypeRelativeLayout'", RelativeLayout.class);
        target.totalWeightTypeTextView = Utils.findRequiredViewAsType(view, R.id.total_weight_type_textView, "field 'totalWeightTypeTextView'", TextView.class);
        // Lookup order has no effect because each call searches view independently. Lines can be
        // reordered freely as long as unbind clears the same set.
        target.statisticsTabLayout = Utils.findRequiredViewAsType(view, R.id.statistics_tabLayout, "field 'statisticsTabLayout'", TabLayout.class);
        target.toLeftDataImageView = Utils.findRequiredViewAsType(view, R.id.to_left_data_imageView, "field 'toLeftDataImageView'", ImageView.class);
        target.dateRangeTextView = Utils.findRequiredViewAsType(view, R.id.date_range_textView, "field 'dateRangeTextView'", TextView.class);
        target.toRightDataImageView = Utils.findRequiredViewAsType(view, R.id.to_right_data_imageView, "field 'toRightDataImageView'", ImageView.class);
        target.histogramWeightView = Utils.findRequiredViewAsType(view, R.id.histogram_weight_view, "field 'histogramWeightView'", HistogramWeightView.class);
        target.changeRatioText = Utils.findRequiredViewAsType(view, R.id.change_ratio_text, "field 'changeRatioText'", TextView.class);
        target.cycleTrainTotalWeightText = Utils.findRequiredViewAsType(view, R.id.cycleTrainTotalWeight_text, "field 'cycleTrainTotalWeightText'", TextView.class);
        target.changeRatioExpressionImage = Utils.findRequiredViewAsType(view, R.id.change_ratio_expression_image, "field 'changeRatioExpressionImage'", ImageView.class);
        target.howChangeText = Utils.findRequiredViewAsType(view, R.id.how_change_text, "field 'howChangeText'", TextView.class);
        target.weightChangeRatioText = Utils.findRequiredViewAsType(view, R.id.weight_change_ratio_text, "field 'weightChangeRatioText'", TextView.class);
        target.dailyTrainWeightText = Utils.findRequiredViewAsType(view, R.id.dailyTrainWeight_text, "field 'dailyTrainWeightText'", TextView.class);
        target.weightChangeRatioExpressionImage = Utils.findRequiredViewAsType(view, R.id.weight_change_ratio_expression_image, "field 'weightChangeRatioExpressionImage'", ImageView.class);
        target.weightHowChangeText = Utils.findRequiredViewAsType(view, R.id.weight_how_change_text, "field 'weightHowChangeText'", TextView.class);
        target.optimalRelativeLayout = Utils.findRequiredViewAsType(view, R.id.optimal_relativeLayout, "field 'optimalRelativeLayout'", RelativeLayout.class);
        // Uses the untyped lookup, so view1 is a plain View checked only for presence.
        target.view1 = Utils.findRequiredView(view, R.id.view1, "field 'view1'");
        target.monthAndDayText = Utils.findRequiredViewAsType(view, R.id.month_and_day_text, "field 'monthAndDayText'", TextView.class);
        target.trainWeightText = Utils.findRequiredViewAsType(view, R.id.trainWeight_text, "field 'trainWeightText'", TextView.class);
        // The four unit labels, unit through unit3, are separate required TextViews, and the
        // layout must define all four ids.
        target.unit = Utils.findRequiredViewAsType(view, R.id.unit, "field 'unit'", TextView.class);
        target.unit1 = Utils.findRequiredViewAsType(view, R.id.unit1, "field 'unit1'", TextView.class);
        target.unit2 = Utils.findRequiredViewAsType(view, R.id.unit2, "field 'unit2'", TextView.class);
        target.unit3 = Utils.findRequiredViewAsType(view, R.id.unit3, "field 'unit3'", TextView.class);
        target.textOne = Utils.findRequiredViewAsType(view, R.id.text_one, "field 'textOne'", TextView.class);
        target.trainTimeCompareToText = Utils.findRequiredViewAsType(view, R.id.trainTimeCompareTo_text, "field 'trainTimeCompareToText'", TextView.class);
        target.dailyTrainTimeCompareToText = Utils.findRequiredViewAsType(view, R.id.dailyTrainTimeCompareTo_text, "field 'dailyTrainTimeCompareToText'", TextView.class);
        target.theMostDayText = Utils.findRequiredViewAsType(view, R.id.theMostDay_text, "field 'theMostDayText'", TextView.class);
        target.trainedOnTheDayText = Utils.findRequiredViewAsType(view, R.id.trainedOnTheDay_text, "field 'trainedOnTheDayText'", TextView.class);
        target.averageDailyTrainingText = Utils.findRequiredViewAsType(view, R.id.averageDailyTraining_text, "field 'averageDailyTrainingText'", TextView.class);
    }

    /**
     * Overriding subclasses must call super so these references are still dropped.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and nulled first. A second call therefore sees null and
        // throws IllegalStateException instead of clearing twice.
        TotalTrainingWeightActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is reset to null here, leaving the activity with
        // no view references.
        target.backToPrePageImage = null;
        target.totalWeightTypeRelativeLayout = null;
        target.totalWeightTypeTextView = null;
        target.statisticsTabLayout = null;
        target.toLeftDataImageView = null;
        target.dateRangeTextView = null;
        target.toRightDataImageView = null;
        target.histogramWeightView = null;
        target.changeRatioText = null;
        target.cycleTrainTotalWeightText = null;
        target.changeRatioExpressionImage = null;
        target.howChangeText = null;
        target.weightChangeRatioText = null;
        target.dailyTrainWeightText = null;
        target.weightChangeRatioExpressionImage = null;
        target.weightHowChangeText = null;
        target.optimalRelativeLayout = null;
        target.view1 = null;
        target.monthAndDayText = null;
        target.trainWeightText = null;
        target.unit = null;
        target.unit1 = null;
        target.unit2 = null;
        target.unit3 = null;
        target.textOne = null;
        target.trainTimeCompareToText = null;
        target.dailyTrainTimeCompareToText = null;
        target.theMostDayText = null;
        target.trainedOnTheDayText = null;
        target.averageDailyTrainingText = null;
    }
}
