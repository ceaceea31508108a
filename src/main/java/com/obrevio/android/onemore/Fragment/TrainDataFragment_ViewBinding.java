/*
 * Connects TrainDataFragment's four annotated view fields to its inflated layout. The constructor
 * looks up each id and assigns the typed view to the fragment. unbind nulls those fields and
 * clears target.
 */
package com.obrevio.android.onemore.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;
import com.google.android.material.tabs.TabLayout;

public class TrainDataFragment_ViewBinding implements Unbinder {
  private TrainDataFragment target;

  @UiThread
  public TrainDataFragment_ViewBinding(TrainDataFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent or the view has another
    // type.
    target.statisticsTabLayout = Utils.findRequiredViewAsType(source, R.id.statistics_tablayout, "field 'statisticsTabLayout'", TabLayout.class);
    target.lastBt = Utils.findRequiredViewAsType(source, R.id.last_bt, "field 'lastBt'", Button.class);
    target.nextBt = Utils.findRequiredViewAsType(source, R.id.next_bt, "field 'nextBt'", Button.class);
    target.showTimeTextView = Utils.findRequiredViewAsType(source, R.id.show_time_text_view, "field 'showTimeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainDataFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statisticsTabLayout = null;
    target.lastBt = null;
    target.nextBt = null;
    target.showTimeTextView = null;
  }
}
