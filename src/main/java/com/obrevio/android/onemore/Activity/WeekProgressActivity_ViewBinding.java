/*
 * Binds the week progress screen's views to the activity's fields once its layout is inflated, and
 * releases them on unbind. The constructor looks up seven views by id in the given root and writes
 * them into the target. unbind clears the same fields and forgets the target, so it can run only
 * once per binding.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WeekProgressActivity_ViewBinding implements Unbinder {
  private WeekProgressActivity target;

  @UiThread
  public WeekProgressActivity_ViewBinding(WeekProgressActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.returnRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_return, "field 'returnRelativeLayout'", RelativeLayout.class);
    target.weekPlanRecyclerView = Utils.findRequiredViewAsType(source, R.id.week_plan, "field 'weekPlanRecyclerView'", RecyclerView.class);
    target.currentMonthText = Utils.findRequiredViewAsType(source, R.id.month, "field 'currentMonthText'", TextView.class);
    target.cumTrainTextView = Utils.findRequiredViewAsType(source, R.id.cum_train_text, "field 'cumTrainTextView'", TextView.class);
    target.lastMonthBt = Utils.findRequiredViewAsType(source, R.id.last_month, "field 'lastMonthBt'", Button.class);
    target.nextMonthBt = Utils.findRequiredViewAsType(source, R.id.next_month, "field 'nextMonthBt'", Button.class);
    target.toTodayRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_to_today, "field 'toTodayRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.returnRelativeLayout = null;
    target.weekPlanRecyclerView = null;
    target.currentMonthText = null;
    target.cumTrainTextView = null;
    target.lastMonthBt = null;
    target.nextMonthBt = null;
    target.toTodayRelativeLayout = null;
  }
}
