/*
 * Binds the views of an ActionExpandActivity layout to that activity's fields, and releases them
 * again. The constructor looks up each view by id under the given source view and assigns it, with
 * its type, to the matching field. unbind sets those same fields and the stored target to null.
 * Build the binding on the UI thread after the layout exists; it can be unbound only once.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.videoplayerlibrary.player.MNViderPlayer;
import com.google.android.material.tabs.TabLayout;

public class ActionExpandActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind sets it to null, so null marks the binding as already
   * released.
   */
  private ActionExpandActivity target;

  @UiThread
  public ActionExpandActivity_ViewBinding(ActionExpandActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or if the view is not of the given
    // class. The quoted field name is used in that error message.
    target.actionSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.action_sliding_tabs, "field 'actionSlidingTabLayout'", TabLayout.class);
    target.actionDetialsViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'actionDetialsViewPager'", ViewPager.class);
    target.actionNameTextView = Utils.findRequiredViewAsType(source, R.id.action_name_text, "field 'actionNameTextView'", TextView.class);
    target.dropOffImage = Utils.findRequiredViewAsType(source, R.id.iv_drop_off, "field 'dropOffImage'", ImageView.class);
    target.editActionText = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'editActionText'", TextView.class);
    // videoImageView is bound as a RelativeLayout, so the field's declared type must accept a
    // RelativeLayout.
    target.videoImageView = Utils.findRequiredViewAsType(source, R.id.relative1, "field 'videoImageView'", RelativeLayout.class);
    target.cameraRelativeLayout = Utils.findRequiredViewAsType(source, R.id.camera_view_layout, "field 'cameraRelativeLayout'", RelativeLayout.class);
    target.favoriteImage = Utils.findRequiredViewAsType(source, R.id.search_favorite_image, "field 'favoriteImage'", ImageView.class);
    target.whetherCollectionText = Utils.findRequiredViewAsType(source, R.id.whether_collection_textview, "field 'whetherCollectionText'", TextView.class);
    target.videoBackImage = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'videoBackImage'", ImageView.class);
    target.mn_videoplayer = Utils.findRequiredViewAsType(source, R.id.mn_videoplayer, "field 'mn_videoplayer'", MNViderPlayer.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionExpandActivity target = this.target;
    // A second call to unbind throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding holds no
    // activity reference afterwards.
    this.target = null;

    target.actionSlidingTabLayout = null;
    target.actionDetialsViewPager = null;
    target.actionNameTextView = null;
    target.dropOffImage = null;
    target.editActionText = null;
    target.videoImageView = null;
    target.cameraRelativeLayout = null;
    target.favoriteImage = null;
    target.whetherCollectionText = null;
    target.videoBackImage = null;
    target.mn_videoplayer = null;
    target.iv_photo = null;
  }
}
