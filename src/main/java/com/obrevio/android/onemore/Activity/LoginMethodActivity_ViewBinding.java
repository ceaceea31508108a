/*
 * Binds LoginMethodActivity's views in ButterKnife's generated style. The constructor looks up
 * each of the seven views by id in source and casts it into the matching public field;
 * findRequiredViewAsType fails with an exception naming the field if a view is missing or has the
 * wrong type. unbind nulls the same seven fields and allows only a single call.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class LoginMethodActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private LoginMethodActivity target;

  @UiThread
  public LoginMethodActivity_ViewBinding(LoginMethodActivity target, View source) {
    this.target = target;

    target.blackBackOffImage = Utils.findRequiredViewAsType(source, R.id.login_method_black_back, "field 'blackBackOffImage'", ImageView.class);
    target.justLookingAroundText = Utils.findRequiredViewAsType(source, R.id.just_looking_around, "field 'justLookingAroundText'", TextView.class);
    target.phoneLoginRelativeLayout = Utils.findRequiredViewAsType(source, R.id.phone_login, "field 'phoneLoginRelativeLayout'", RelativeLayout.class);
    target.agreeProtocolImage = Utils.findRequiredViewAsType(source, R.id.agree_protocol_image, "field 'agreeProtocolImage'", ImageView.class);
    target.userAgreementText = Utils.findRequiredViewAsType(source, R.id.user_agreement_text, "field 'userAgreementText'", TextView.class);
    target.privacyPolicyText = Utils.findRequiredViewAsType(source, R.id.privacy_text, "field 'privacyPolicyText'", TextView.class);
    target.otherLoginRelativeLayout = Utils.findRequiredViewAsType(source, R.id.other_login, "field 'otherLoginRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginMethodActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.blackBackOffImage = null;
    target.justLookingAroundText = null;
    target.phoneLoginRelativeLayout = null;
    target.agreeProtocolImage = null;
    target.userAgreementText = null;
    target.privacyPolicyText = null;
    target.otherLoginRelativeLayout = null;
  }
}
