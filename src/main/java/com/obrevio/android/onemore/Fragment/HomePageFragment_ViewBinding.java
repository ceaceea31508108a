/*
 * Connects HomePageFragment's view fields to views in the given layout by resource id, then
 * releases them on request. The constructor looks up each id in the source view and assigns it to
 * the matching field on the target. unbind nulls the same fields and clears the target reference,
 * so a second unbind throws.
 */
package com.obrevio.android.onemore.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.WeightGraphView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implementing Unbinder lets the holder call unbind() once its views are no longer needed.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; the check in unbind relies on this.
   */
  private HomePageFragment target;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws IllegalStateException, with the
   * quoted field description in the message, when the id is missing from source or the view has
   * another type. A layout change can therefore fail here rather than later.
   */
  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    target.avatarRingImage = Utils.findRequiredViewAsType(source, R.id.homepage_avatarring_imageview, "field 'avatarRingImage'", CircleImageView.class);
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.homepage_username_textview, "field 'userNameText'", TextView.class);
    target.notLoggedInText = Utils.findRequiredViewAsType(source, R.id.homepage_notlogin_about_textview, "field 'notLoggedInText'", TextView.class);
    target.smallBadgeRelativeLayout = Utils.findRequiredViewAsType(source, R.id.homepage_gendersmallbadge_relativelayout, "field 'smallBadgeRelativeLayout'", RelativeLayout.class);
    target.genderBadgeImage = Utils.findRequiredViewAsType(source, R.id.homepage_gendersmallbadge_imageview, "field 'genderBadgeImage'", ImageView.class);
    // Bound to a different id from badgeNumText below, so the two fields point to separate
    // TextViews.
    target.badgeNumTextView = Utils.findRequiredViewAsType(source, R.id.homepage_badge_num_textview100, "field 'badgeNumTextView'", TextView.class);
    target.toHomePageRelativeLayout = Utils.findRequiredViewAsType(source, R.id.homepage_to_homepage_relativelayout, "field 'toHomePageRelativeLayout'", RelativeLayout.class);
    target.bigLogoImageView = Utils.findRequiredViewAsType(source, R.id.homepage_biglogo_imageview, "field 'bigLogoImageView'", ImageView.class);
    target.collectionActionRelative = Utils.findRequiredViewAsType(source, R.id.homepage_collectionaction_relative, "field 'collectionActionRelative'", RelativeLayout.class);
    target.collectionActionNumText = Utils.findRequiredViewAsType(source, R.id.homepage_collectionaction_num_textView, "field 'collectionActionNumText'", TextView.class);
    target.trainHistoryRelative = Utils.findRequiredViewAsType(source, R.id.homepage_trainhistory_relative, "field 'trainHistoryRelative'", RelativeLayout.class);
    target.trainHistoryNumText = Utils.findRequiredViewAsType(source, R.id.homepage_trainhistory_num_textView, "field 'trainHistoryNumText'", TextView.class);
    target.badgeRelative = Utils.findRequiredViewAsType(source, R.id.homepage_badge_relative, "field 'badgeRelative'", RelativeLayout.class);
    target.badgeNumText = Utils.findRequiredViewAsType(source, R.id.homepage_badge_num_textView, "field 'badgeNumText'", TextView.class);
    target.bodyInfoLinearLayout = Utils.findRequiredViewAsType(source, R.id.homepage_showbodyinfo_linearlayout, "field 'bodyInfoLinearLayout'", LinearLayout.class);
    target.weightNumText = Utils.findRequiredViewAsType(source, R.id.homepage_weightnum_textview, "field 'weightNumText'", TextView.class);
    target.weightUnitText = Utils.findRequiredViewAsType(source, R.id.homepage_weightunit_textview, "field 'weightUnitText'", TextView.class);
    target.averageWeightTextView = Utils.findRequiredViewAsType(source, R.id.homepage_averageweight_textview, "field 'averageWeightTextView'", TextView.class);
    target.weightTrendTextView = Utils.findRequiredViewAsType(source, R.id.homepage_weighttrend_textview, "field 'weightTrendTextView'", TextView.class);
    // The layout must declare this id as a WeightGraphView or a subclass, otherwise the type check
    // fails.
    target.weightGraphView = Utils.findRequiredViewAsType(source, R.id.homepage_weightgraphview, "field 'weightGraphView'", WeightGraphView.class);
    target.badgeRelativeLayout = Utils.findRequiredViewAsType(source, R.id.homepage_badge_relativelayout, "field 'badgeRelativeLayout'", RelativeLayout.class);
    target.shareAppRelativeLayout = Utils.findRequiredViewAsType(source, R.id.homepage_shareapp_relativelayout, "field 'shareAppRelativeLayout'", RelativeLayout.class);
    target.praiseEncouragementRelativeLayout = Utils.findRequiredViewAsType(source, R.id.homepage_praiseencouragement_relativelayout, "field 'praiseEncouragementRelativeLayout'", RelativeLayout.class);
    target.settingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.homepage_setting_relativelayout, "field 'settingRelativeLayout'", RelativeLayout.class);
    // Every field the fragment reads in its layout must be assigned here, or it stays null.
    target.appVersionNumberText = Utils.findRequiredViewAsType(source, R.id.homepage_appversionnumber_textview, "field 'appVersionNumberText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // Guards against a second unbind; the target is read into a local first because the field is
    // cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every reference lets the views be collected while the fragment object lives on.
    // Code that runs after unbind must expect these fields to be null.
    target.avatarRingImage = null;
    target.userNameText = null;
    target.notLoggedInText = null;
    target.smallBadgeRelativeLayout = null;
    target.genderBadgeImage = null;
    target.badgeNumTextView = null;
    target.toHomePageRelativeLayout = null;
    target.bigLogoImageView = null;
    target.collectionActionRelative = null;
    target.collectionActionNumText = null;
    target.trainHistoryRelative = null;
    target.trainHistoryNumText = null;
    target.badgeRelative = null;
    target.badgeNumText = null;
    target.bodyInfoLinearLayout = null;
    target.weightNumText = null;
    target.weightUnitText = null;
    target.averageWeightTextView = null;
    target.weightTrendTextView = null;
    target.weightGraphView = null;
    target.badgeRelativeLayout = null;
    target.shareAppRelativeLayout = null;
    target.praiseEncouragementRelativeLayout = null;
    target.settingRelativeLayout = null;
    target.appVersionNumberText = null;
  }
}
