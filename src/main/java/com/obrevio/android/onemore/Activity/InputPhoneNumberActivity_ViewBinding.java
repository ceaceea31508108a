/*
 * Looks up nine views by id in a source view and stores each, cast to its widget type, in the
 * matching field of an InputPhoneNumberActivity; unbind later sets those fields back to null. The
 * constructor must run before unbind, and unbind works only once, because the first call clears
 * the target and a second call then throws.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.obrevio.android.onemore.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InputPhoneNumberActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; a null value marks the bindings as already
   * cleared.
   */
  private InputPhoneNumberActivity target;

  @UiThread
  public InputPhoneNumberActivity_ViewBinding(InputPhoneNumberActivity target, View source) {
    this.target = target;

    // Each lookup casts the found view to the given widget class. The quoted description names the
    // field in the error ButterKnife raises when the view is missing or has the wrong type.
    target.blackBackOffImage = Utils.findRequiredViewAsType(source, R.id.blackBackOff_image, "field 'blackBackOffImage'", ImageView.class);
    target.justLookingAroundText = Utils.findRequiredViewAsType(source, R.id.justLookingAround_Text, "field 'justLookingAroundText'", TextView.class);
    target.agreeProtocolImage = Utils.findRequiredViewAsType(source, R.id.agreeProtocol_Image, "field 'agreeProtocolImage'", ImageView.class);
    target.userAgreementText = Utils.findRequiredViewAsType(source, R.id.userAgreement_Text, "field 'userAgreementText'", TextView.class);
    target.privacyPolicyText = Utils.findRequiredViewAsType(source, R.id.privacyPolicy_Text, "field 'privacyPolicyText'", TextView.class);
    target.getNewcodeButton = Utils.findRequiredViewAsType(source, R.id.getNewcode_Button, "field 'getNewcodeButton'", Button.class);
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phoneNumber_EditText, "field 'phoneNumberEditText'", EditText.class);
    target.clearPhoneNumberImage = Utils.findRequiredViewAsType(source, R.id.clearPhoneNumber_Image, "field 'clearPhoneNumberImage'", ImageView.class);
    target.otherLoginRelativeLayout = Utils.findRequiredViewAsType(source, R.id.otherLogin_RelativeLayout, "field 'otherLoginRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneNumberActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the bound views.
    target.blackBackOffImage = null;
    target.justLookingAroundText = null;
    target.agreeProtocolImage = null;
    target.userAgreementText = null;
    target.privacyPolicyText = null;
    target.getNewcodeButton = null;
    target.phoneNumberEditText = null;
    target.clearPhoneNumberImage = null;
    target.otherLoginRelativeLayout = null;
  }
}
