/*
 * Binds the copy-link dialog's OK button and copy text view from an inflated view into the
 * dialog's fields, and clears those fields again on unbind.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class ProgramCopyLinkDialog_ViewBinding implements Unbinder {
  private ProgramCopyLinkDialog target;

  @UiThread
  public ProgramCopyLinkDialog_ViewBinding(ProgramCopyLinkDialog target, View source) {
    this.target = target;

    target.okButton = Utils.findRequiredViewAsType(source, R.id.btn_share_ok, "field 'okButton'", Button.class);
    // findRequiredViewAsType throws if the id is missing from source or the view has another
    // class, so the layout must contain both views.
    target.copy_tv = Utils.findRequiredViewAsType(source, R.id.copy_tv, "field 'copy_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramCopyLinkDialog target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okButton = null;
    target.copy_tv = null;
  }
}
