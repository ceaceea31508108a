/*
 * Connects the two Button fields of AccountDeletionDialog to views in a given layout and releases
 * them again. unbind nulls both fields, and a second unbind throws IllegalStateException because
 * the first call clears the target.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class AccountDeletionDialog_ViewBinding implements Unbinder {
  private AccountDeletionDialog target;

  @UiThread
  public AccountDeletionDialog_ViewBinding(AccountDeletionDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is not a
    // Button.
    target.notDeleteButton = Utils.findRequiredViewAsType(source, R.id.not_delete_button, "field 'notDeleteButton'", Button.class);
    target.confirmDeletionButton = Utils.findRequiredViewAsType(source, R.id.confirm_deletion_button, "field 'confirmDeletionButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDeletionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notDeleteButton = null;
    target.confirmDeletionButton = null;
  }
}
