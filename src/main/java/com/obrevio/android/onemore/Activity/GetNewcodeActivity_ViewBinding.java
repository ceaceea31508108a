/*
 * Binds the six views of GetNewcodeActivity, filling its fields from the inflated layout when
 * constructed and clearing them again on unbind.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.ShortCodeInputView;

public class GetNewcodeActivity_ViewBinding implements Unbinder {
  private GetNewcodeActivity target;

  @UiThread
  public GetNewcodeActivity_ViewBinding(GetNewcodeActivity target, View source) {
    this.target = target;

    target.blackBackOffImage = Utils.findRequiredViewAsType(source, R.id.black_back_off_image, "field 'blackBackOffImage'", ImageView.class);
    target.justLookingAroundText = Utils.findRequiredViewAsType(source, R.id.just_looking_around_text, "field 'justLookingAroundText'", TextView.class);
    target.phoneNumberText = Utils.findRequiredViewAsType(source, R.id.phone_number_text, "field 'phoneNumberText'", TextView.class);
    target.phoneCodeView = Utils.findRequiredViewAsType(source, R.id.phone_code_view, "field 'phoneCodeView'", ShortCodeInputView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
    target.secondsResendText = Utils.findRequiredViewAsType(source, R.id.seconds_resend_text, "field 'secondsResendText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetNewcodeActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference before it nulls
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blackBackOffImage = null;
    target.justLookingAroundText = null;
    target.phoneNumberText = null;
    target.phoneCodeView = null;
    target.loginButton = null;
    target.secondsResendText = null;
  }
}
