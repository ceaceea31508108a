/*
 * Assigns QuitEditingDialog's three public text views from the inflated view by id, and nulls them
 * when unbound.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class QuitEditingDialog_ViewBinding implements Unbinder {
  private QuitEditingDialog target;

  @UiThread
  public QuitEditingDialog_ViewBinding(QuitEditingDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so a layout mismatch
    // fails at bind time rather than leaving a null field.
    target.conEditActionTextView = Utils.findRequiredViewAsType(source, R.id.con_edit_action_TextView, "field 'conEditActionTextView'", TextView.class);
    target.giveUpTextView = Utils.findRequiredViewAsType(source, R.id.give_up_TextView, "field 'giveUpTextView'", TextView.class);
    target.qusGiveUpText = Utils.findRequiredViewAsType(source, R.id.qus_give_up_text, "field 'qusGiveUpText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuitEditingDialog target = this.target;
    // Clearing target first makes a repeated unbind fail with this exception instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conEditActionTextView = null;
    target.giveUpTextView = null;
    target.qusGiveUpText = null;
  }
}
