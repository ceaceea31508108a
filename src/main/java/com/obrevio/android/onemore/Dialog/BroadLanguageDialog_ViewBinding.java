/*
 * Connects BroadLanguageDialog's four row fields to views found by id, and clears them again. The
 * constructor assigns each field through findRequiredViewAsType, which fails with the quoted field
 * name when a view is missing or has another type. unbind nulls each field and the stored target.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class BroadLanguageDialog_ViewBinding implements Unbinder {
  private BroadLanguageDialog target;

  @UiThread
  public BroadLanguageDialog_ViewBinding(BroadLanguageDialog target, View source) {
    this.target = target;

    target.chineseRelative = Utils.findRequiredViewAsType(source, R.id.chinese_relative, "field 'chineseRelative'", RelativeLayout.class);
    target.chineseTWRelative = Utils.findRequiredViewAsType(source, R.id.chinese_t_w_relative, "field 'chineseTWRelative'", RelativeLayout.class);
    target.chineseHKRelative = Utils.findRequiredViewAsType(source, R.id.chinese_h_k_relative, "field 'chineseHKRelative'", RelativeLayout.class);
    target.cancelRelative = Utils.findRequiredViewAsType(source, R.id.cancel_relative, "field 'cancelRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadLanguageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above and
    // throws IllegalStateException.
    this.target = null;

    target.chineseRelative = null;
    target.chineseTWRelative = null;
    target.chineseHKRelative = null;
    target.cancelRelative = null;
  }
}
