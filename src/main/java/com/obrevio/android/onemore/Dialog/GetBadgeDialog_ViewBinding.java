/*
 * Butter Knife view binding for GetBadgeDialog. The constructor looks up five views in source by
 * id and assigns them to the dialog's fields, and findRequiredViewAsType fails if a view is
 * missing or has the wrong type. unbind sets the same fields back to null and clears target, so it
 * works only once; a second call throws IllegalStateException.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.obrevio.android.onemore.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GetBadgeDialog_ViewBinding implements Unbinder {
  private GetBadgeDialog target;

  @UiThread
  public GetBadgeDialog_ViewBinding(GetBadgeDialog target, View source) {
    this.target = target;

    target.closeCurrentPageImageView = Utils.findRequiredViewAsType(source, R.id.close_current_content_iv, "field 'closeCurrentPageImageView'", ImageView.class);
    target.badgeImageView = Utils.findRequiredViewAsType(source, R.id.badge_image_iv, "field 'badgeImageView'", ImageView.class);
    target.badgeDetialTextView = Utils.findRequiredViewAsType(source, R.id.badge_detial_text_tv, "field 'badgeDetialTextView'", TextView.class);
    target.getTimeTextView = Utils.findRequiredViewAsType(source, R.id.get_time_text_tv, "field 'getTimeTextView'", TextView.class);
    target.checkMyBadgeRelative = Utils.findRequiredViewAsType(source, R.id.check_my_badge_relative, "field 'checkMyBadgeRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetBadgeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind call fails at the check
    // above.
    this.target = null;

    target.closeCurrentPageImageView = null;
    target.badgeImageView = null;
    target.badgeDetialTextView = null;
    target.getTimeTextView = null;
    target.checkMyBadgeRelative = null;
  }
}
