/*
 * ButterKnife binder for PersonalHomepageActivity that fills fourteen view fields from required
 * lookups in source and nulls all of them on unbind. unbind drops its reference to the activity
 * before clearing the fields, so calling it twice throws IllegalStateException instead of clearing
 * again.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class PersonalHomepageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private PersonalHomepageActivity target;

  /**
   * Runs on the UI thread. A missing id or a view of a different type stops construction with an
   * exception, which leaves the later fields unassigned.
   */
  @UiThread
  public PersonalHomepageActivity_ViewBinding(PersonalHomepageActivity target, View source) {
    this.target = target;

    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    target.editUserImage = Utils.findRequiredViewAsType(source, R.id.edit_user_image, "field 'editUserImage'", ImageView.class);
    target.userInfoRelativeLayout = Utils.findRequiredViewAsType(source, R.id.user_info_relative_layout, "field 'userInfoRelativeLayout'", RelativeLayout.class);
    target.avatarRingImage = Utils.findRequiredViewAsType(source, R.id.avatar_ring_image, "field 'avatarRingImage'", ImageView.class);
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.user_name_text, "field 'userNameText'", TextView.class);
    target.smallBadgeRelativeLayout = Utils.findRequiredViewAsType(source, R.id.small_badge_relative_layout, "field 'smallBadgeRelativeLayout'", RelativeLayout.class);
    target.genderBadgeImage = Utils.findRequiredViewAsType(source, R.id.gender_badge_image, "field 'genderBadgeImage'", ImageView.class);
    target.badgeNumTextView = Utils.findRequiredViewAsType(source, R.id.badge_num_text_view, "field 'badgeNumTextView'", TextView.class);
    // The layout id user_intrdu_text is bound to the field userIntrodText. The two spellings
    // differ, so a rename must change the layout id and the field separately.
    target.userIntrodText = Utils.findRequiredViewAsType(source, R.id.user_intrdu_text, "field 'userIntrodText'", TextView.class);
    target.userConstellationTextView = Utils.findRequiredViewAsType(source, R.id.user_constellation_text_view, "field 'userConstellationTextView'", TextView.class);
    target.userLocationText = Utils.findRequiredViewAsType(source, R.id.user_location_text, "field 'userLocationText'", TextView.class);
    target.addImageGridView = Utils.findRequiredViewAsType(source, R.id.add_image_grid_view, "field 'addImageGridView'", GridView.class);
    target.uploadRelativeLayout = Utils.findRequiredViewAsType(source, R.id.upload_relative_layout, "field 'uploadRelativeLayout'", RelativeLayout.class);
    target.noZoneRelativeLayout = Utils.findRequiredViewAsType(source, R.id.no_zone_relative_layout, "field 'noZoneRelativeLayout'", RelativeLayout.class);
  }

  /**
   * CallSuper means any subclass override must call this, so that the fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalHomepageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be collected while the activity object lives on.
    target.backImage = null;
    target.editUserImage = null;
    target.userInfoRelativeLayout = null;
    target.avatarRingImage = null;
    target.userNameText = null;
    target.smallBadgeRelativeLayout = null;
    target.genderBadgeImage = null;
    target.badgeNumTextView = null;
    target.userIntrodText = null;
    target.userConstellationTextView = null;
    target.userLocationText = null;
    target.addImageGridView = null;
    target.uploadRelativeLayout = null;
    target.noZoneRelativeLayout = null;
  }
}
