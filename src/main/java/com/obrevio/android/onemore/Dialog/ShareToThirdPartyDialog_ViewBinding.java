/*
 * Connects ShareToThirdPartyDialog's public view fields to its inflated layout, and disconnects
 * them again. ButterKnife.bind reaches the constructor for this dialog, and it looks up each view
 * by resource ID and casts it. unbind writes null back into the same thirteen fields. A binder
 * instance can be unbound only once.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class ShareToThirdPartyDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ShareToThirdPartyDialog target;

  @UiThread
  public ShareToThirdPartyDialog_ViewBinding(ShareToThirdPartyDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent from the source view or the view has
    // another class. The quoted field name goes into that error message.
    target.share_to_third_linear = Utils.findRequiredViewAsType(source, R.id.share_page_different_linear, "field 'share_to_third_linear'", LinearLayout.class);
    target.cancle_bt = Utils.findRequiredViewAsType(source, R.id.share_page_cancle, "field 'cancle_bt'", Button.class);
    target.wechat_Relative = Utils.findRequiredViewAsType(source, R.id.share_page_wechat_relative, "field 'wechat_Relative'", RelativeLayout.class);
    target.share_to_wechat = Utils.findRequiredViewAsType(source, R.id.share_page_to_wechat, "field 'share_to_wechat'", ImageView.class);
    target.moments_Relative = Utils.findRequiredViewAsType(source, R.id.share_page_moments_relative, "field 'moments_Relative'", RelativeLayout.class);
    target.share_to_moments = Utils.findRequiredViewAsType(source, R.id.share_page_to_moments, "field 'share_to_moments'", ImageView.class);
    target.qq_Relative = Utils.findRequiredViewAsType(source, R.id.share_page_qq_relative, "field 'qq_Relative'", RelativeLayout.class);
    target.share_to_qq = Utils.findRequiredViewAsType(source, R.id.share_page_to_qq, "field 'share_to_qq'", ImageView.class);
    target.kongjian_Relative = Utils.findRequiredViewAsType(source, R.id.share_page_kongjian_relative, "field 'kongjian_Relative'", RelativeLayout.class);
    target.share_to_kongjian = Utils.findRequiredViewAsType(source, R.id.share_page_to_kongjian, "field 'share_to_kongjian'", ImageView.class);
    target.weibo_Relative = Utils.findRequiredViewAsType(source, R.id.share_page_weibo_relative, "field 'weibo_Relative'", RelativeLayout.class);
    target.share_to_weibo = Utils.findRequiredViewAsType(source, R.id.share_page_to_weibo, "field 'share_to_weibo'", ImageView.class);
    target.share_to_more = Utils.findRequiredViewAsType(source, R.id.share_page_to_more, "field 'share_to_more'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareToThirdPartyDialog target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the destroyed views. Code that reads
    // them afterwards gets null.
    target.share_to_third_linear = null;
    target.cancle_bt = null;
    target.wechat_Relative = null;
    target.share_to_wechat = null;
    target.moments_Relative = null;
    target.share_to_moments = null;
    target.qq_Relative = null;
    target.share_to_qq = null;
    target.kongjian_Relative = null;
    target.share_to_kongjian = null;
    target.weibo_Relative = null;
    target.share_to_weibo = null;
    target.share_to_more = null;
  }
}
