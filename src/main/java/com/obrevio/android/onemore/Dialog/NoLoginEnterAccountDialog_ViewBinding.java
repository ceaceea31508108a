/*
 * Binds NoLoginEnterAccountDialog's views for ButterKnife: the constructor finds both buttons in
 * source by id and writes them into the dialog's public fields, and unbind clears those fields
 * again.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class NoLoginEnterAccountDialog_ViewBinding implements Unbinder {
  private NoLoginEnterAccountDialog target;

  @UiThread
  public NoLoginEnterAccountDialog_ViewBinding(NoLoginEnterAccountDialog target, View source) {
    this.target = target;

    target.loginNowButton = Utils.findRequiredViewAsType(source, R.id.loginNowButton, "field 'loginNowButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'cancelButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoLoginEnterAccountDialog target = this.target;
    // The first unbind sets target to null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginNowButton = null;
    target.cancelButton = null;
  }
}
