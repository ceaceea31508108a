/*
 * Connects CancelAccountTwoActivity's five @BindView fields to its layout. The constructor looks
 * up each view by id in the source view with a required, type-checked lookup, and unbind sets them
 * all back to null. A binding is single-use: once unbound, it holds no target.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class CancelAccountTwoActivity_ViewBinding implements Unbinder {
  private CancelAccountTwoActivity target;

  @UiThread
  public CancelAccountTwoActivity_ViewBinding(CancelAccountTwoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so an incomplete
    // layout fails at bind time rather than at first use.
    target.backToPreImage = Utils.findRequiredViewAsType(source, R.id.image_back_to_pre, "field 'backToPreImage'", ImageView.class);
    target.phoneNumberText = Utils.findRequiredViewAsType(source, R.id.text_phone_number, "field 'phoneNumberText'", TextView.class);
    target.shortMessageEditText = Utils.findRequiredViewAsType(source, R.id.edittext_short_message, "field 'shortMessageEditText'", EditText.class);
    target.sendCodeTextView = Utils.findRequiredViewAsType(source, R.id.text_send_code, "field 'sendCodeTextView'", TextView.class);
    target.nextStepButton = Utils.findRequiredViewAsType(source, R.id.button_next_step, "field 'nextStepButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelAccountTwoActivity target = this.target;
    // Calling unbind twice throws here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backToPreImage = null;
    target.phoneNumberText = null;
    target.shortMessageEditText = null;
    target.sendCodeTextView = null;
    target.nextStepButton = null;
  }
}
