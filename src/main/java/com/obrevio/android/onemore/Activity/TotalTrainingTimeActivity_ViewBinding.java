/*
 * Binds the views of the total-training-time screen into fields of a TotalTrainingTimeActivity and
 * later clears them, following the Butter Knife Unbinder contract. The constructor looks up each
 * view by its layout id under the given root view and assigns it straight to the activity's field,
 * so those fields must not be private and the layout must contain every id. unbind releases the
 * same fields and drops the held activity, and it can succeed only once per binding. The two
 * methods must stay in step: a field added to one needs a matching line in the other.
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
import com.obrevio.android.onemore.View.HistogramTimeView;
import com.google.android.material.tabs.TabLayout;

public class TotalTrainingTimeActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set in the constructor and nulled by unbind,
     * which treats null here as the marker that the binding was already cleared.
     */
    private TotalTrainingTimeActivity target;

    /**
     * Runs on the UI thread because it touches views. Every lookup is required: if an id is
     * missing from view's hierarchy, or the view found is not of the given class, Butter Knife
     * throws IllegalStateException naming the field through the quoted description. The activity
     * therefore fails at bind time instead of hitting a NullPointerException later.
     */
    @UiThread
    public TotalTrainingTimeActivity_ViewBinding(TotalTrainingTimeActivity target, View view) {
        this.target = target;

        target.backToPrePageImage = Utils.findRequiredViewAsType(view, R.id.back_to_pre_page_image, "field 'backToPrePageImage'", ImageView.class);
        target.totalTimeTypeRelativeLayout = Utils.findRequiredViewAsType(view, R.id.total_time_type_relativeLayout, "field 'totalTimeTypeRelativeLayout'", RelativeLayout.class);
        target.totalTimeTypeTextView = Utils.findRequiredViewAsType(view, R.id.total_time_type_textView, "field 'totalTimeTypeTextView'", TextView.class);
        target.toLeftDataImageView = Utils.findRequiredViewAsType(view, R.id.to_left_data_imageView, "field 'toLeftDataImageView'", ImageView.class);
        target.dateRangeTextView = Utils.findRequiredViewAsType(view, R.id.date_range_textView, "field 'dateRangeTextView'", TextView.class);
        target.toRightDataImageView = Utils.findRequiredViewAsType(view, R.id.to_right_data_imageView, "field 'toRightDataImageView'", ImageView.class);
        target.statisticsTabLayout = Utils.findRequiredViewAsType(view, R.id.statistics_tabLayout, "field 'statisticsTabLayout'", TabLayout.class);
        target.histogramTimeView = Utils.findRequiredViewAsType(view, R.id.histogram_time_view, "field 'histogramTimeView'", HistogramTimeView.class);
        target.detailTextView = Utils.findRequiredViewAsType(view, R.id.detail_textView, "field 'detailTextView'", TextView.class);
        target.changeRatioText = Utils.findRequiredViewAsType(view, R.id.change_ratio_text, "field 'changeRatioText'", TextView.class);
        target.trainTotalNumberText = Utils.findRequiredViewAsType(view, R.id.trainTotalNumber_text, "field 'trainTotalNumberText'", TextView.class);
        target.changeRatioExpressionImage = Utils.findRequiredViewAsType(view, R.id.change_ratio_expression_image, "field 'changeRatioExpressionImage'", ImageView.class);
        target.howChangeText = Utils.findRequiredViewAsType(view, R.id.how_change_text, "field 'howChangeText'", TextView.class);
        target.numberChangeRatioText = Utils.findRequiredViewAsType(view, R.id.number_change_ratio_text, "field 'numberChangeRatioText'", TextView.class);
        target.dailyTrainNumberText = Utils.findRequiredViewAsType(view, R.id.dailyTrainNumber_text, "field 'dailyTrainNumberText'", TextView.class);
        target.numberChangeRatioExpressionImage = Utils.findRequiredViewAsType(view, R.id.number_change_ratio_expression_image, "field 'numberChangeRatioExpressionImage'", ImageView.class);
        target.timeHowChangeText = Utils.findRequiredViewAsType(view, R.id.time_how_change_text, "field 'timeHowChangeText'", TextView.class);
        target.optimalRelativeLayout = Utils.findRequiredViewAsType(view, R.id.optimal_relativeLayout, "field 'optimalRelativeLayout'", RelativeLayout.class);
        // Bound without a type check, so view1 is held as a plain View and only its presence is
        // enforced.
        target.view1 = Utils.findRequiredView(view, R.id.view1, "field 'view1'");
        target.monthAndDayText = Utils.findRequiredViewAsType(view, R.id.month_and_day_text, "field 'monthAndDayText'", TextView.class);
        target.trainTimeNumberText = Utils.findRequiredViewAsType(view, R.id.trainTimeNumber_text, "field 'trainTimeNumberText'", TextView.class);
        target.textOne = Utils.findRequiredViewAsType(view, R.id.text_one, "field 'textOne'", TextView.class);
        target.trainTimeCompareToText = Utils.findRequiredViewAsType(view, R.id.trainTimeCompareTo_text, "field 'trainTimeCompareToText'", TextView.class);
        target.dailyTrainTimeCompareToText = Utils.findRequiredViewAsType(view, R.id.dailyTrainTimeCompareTo_text, "field 'dailyTrainTimeCompareToText'", TextView.class);
        target.theMostDayText = Utils.findRequiredViewAsType(view, R.id.theMostDay_text, "field 'theMostDayText'", TextView.class);
        target.trainedOnTheDayText = Utils.findRequiredViewAsType(view, R.id.trainedOnTheDay_text, "field 'trainedOnTheDayText'", TextView.class);
        target.averageDailyTrainingText = Utils.findRequiredViewAsType(view, R.id.averageDailyTraining_text, "field 'averageDailyTrainingText'", TextView.class);
    }

    /**
     * Subclasses that override this must call super so these fields are still released. Clearing
     * the references lets the views be collected independently of the activity object.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and this.target is nulled before any field is touched. A
        // repeated call then finds null and throws instead of running again.
        TotalTrainingTimeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Mirrors the constructor: each field assigned there is set back to null, so the activity
        // holds no view references after unbinding.
        target.backToPrePageImage = null;
        target.totalTimeTypeRelativeLayout = null;
        target.totalTimeTypeTextView = null;
        target.toLeftDataImageView = null;
        target.dateRangeTextView = null;
        target.toRightDataImageView = null;
        target.statisticsTabLayout = null;
        target.histogramTimeView = null;
        target.detailTextView = null;
        target.changeRatioText = null;
        target.trainTotalNumberText = null;
        target.changeRatioExpressionImage = null;
        target.howChangeText = null;
        target.numberChangeRatioText = null;
        target.dailyTrainNumberText = null;
        target.numberChangeRatioExpressionImage = null;
        target.timeHowChangeText = null;
        target.optimalRelativeLayout = null;
        target.view1 = null;
        target.monthAndDayText = null;
        target.trainTimeNumberText = null;
        target.textOne = null;
        target.trainTimeCompareToText = null;
        target.dailyTrainTimeCompareToText = null;
        target.theMostDayText = null;
        target.trainedOnTheDayText = null;
        target.averageDailyTrainingText = null;
    }
}
