/*
 * Assigns TripleActivity's four view fields from views found by id in a source view, and clears
 * them again on unbind.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;
import com.google.android.material.tabs.TabLayout;

public class TripleActivity_ViewBinding implements Unbinder {
  private TripleActivity target;

  @UiThread
  public TripleActivity_ViewBinding(TripleActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field, so a layout mismatch fails at bind time.
    target.backToPreImage = Utils.findRequiredViewAsType(source, R.id.back_to_pre_image, "field 'backToPreImage'", ImageView.class);
    target.tripleTabLayout = Utils.findRequiredViewAsType(source, R.id.triple_tab_layout, "field 'tripleTabLayout'", TabLayout.class);
    target.tripleViewPager = Utils.findRequiredViewAsType(source, R.id.triple_view_pager, "field 'tripleViewPager'", ViewPager.class);
    target.saveActionInfoText = Utils.findRequiredViewAsType(source, R.id.save_action_info_text, "field 'saveActionInfoText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripleActivity target = this.target;
    // A second unbind throws. The target is nulled before its fields are cleared, so this binding
    // cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backToPreImage = null;
    target.tripleTabLayout = null;
    target.tripleViewPager = null;
    target.saveActionInfoText = null;
  }
}
