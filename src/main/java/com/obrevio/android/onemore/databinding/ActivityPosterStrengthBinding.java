package com.obrevio.android.onemore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrevio.android.onemore.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the poster-strength layout. Every public field refers to a view found under the root by
 * bind, so none is null after construction.
 */
public final class ActivityPosterStrengthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarInnerRing;

  @NonNull
  public final ImageView basePoster;

  @NonNull
  public final CircleImageView userAvatar;

  @NonNull
  public final ImageView bottomRibbon;

  @NonNull
  public final ImageView centerMedal;

  @NonNull
  public final ImageView cornerDecor;

  @NonNull
  public final ImageView crownDecor;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final ImageView inWaterMark;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView signatureBorder;

  @NonNull
  public final ImageView thumbIcon;

  @NonNull
  public final ImageView trophyIcon;

  @NonNull
  public final ImageView userAvatarBorder;

  @NonNull
  public final ImageView userStrengthIcon;

  @NonNull
  public final ImageView wreathImage;

  @NonNull
  public final ImageView yozhui;

  @NonNull
  public final ImageView dividerImage;

  @NonNull
  public final ImageView frameImage;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ImageView rankImage;

  @NonNull
  public final ImageView ringImage;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final ImageView logoIcon;

  /**
   * Held as a nested binding rather than a raw view, so the included layout's children are reached
   * through it.
   */
  @NonNull
  public final PosterListBkBinding posterListBkLayout;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final TextView starRatingText;

  /**
   * Declared as plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View strengthDivider;

  @NonNull
  public final ImageView strengthIcon;

  @NonNull
  public final View strengthLeftDivider;

  @NonNull
  public final ImageView strengthBadge;

  @NonNull
  public final TextView strengthLabel;

  @NonNull
  public final View thumbLeftDivider;

  @NonNull
  public final View yearMonthDateTextLine1;

  @NonNull
  public final View yearMonthDateTextLine2;

  @NonNull
  public final TextView zhandouliTitle;

  @NonNull
  public final TextView zhandouliTitle1;

  @NonNull
  public final View zhandouliTitle5;

  @NonNull
  public final ImageView zzImageview1;

  @NonNull
  public final ImageView zzImageview2;

  @NonNull
  public final LinearLayout zzLinearLayout11;

  /**
   * Typed as Button, not TextView, so callers get Button methods on it.
   */
  @NonNull
  public final Button zzTextView;

  @NonNull
  public final Button zzText1;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final TextView zzTextView2;

  @NonNull
  public final TextView zzTextView3;

  @NonNull
  public final TextView zzTextView4;

  @NonNull
  public final TextView zzTextView5;

  @NonNull
  public final TextView zzTextView6;

  @NonNull
  public final ImageView zzzImageview1;

  @NonNull
  public final ImageView zzzImageview2;

  @NonNull
  public final ImageView zzzImageview3;

  /**
   * Only bind calls this, after every lookup has succeeded. Being private, it cannot be used to
   * build a partly filled binding.
   */
  private ActivityPosterStrengthBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatarInnerRing, @NonNull ImageView basePoster,
      @NonNull CircleImageView userAvatar, @NonNull ImageView bottomRibbon,
      @NonNull ImageView centerMedal, @NonNull ImageView cornerDecor,
      @NonNull RelativeLayout avatarRingContainer, @NonNull ImageView crownDecor,
      @NonNull ImageView imageOne, @NonNull ImageView imageSix, @NonNull ImageView inWaterMark,
      @NonNull ImageView shareButton, @NonNull ImageView signatureBorder,
      @NonNull ImageView thumbIcon, @NonNull ImageView trophyIcon,
      @NonNull RelativeLayout trophyRingContainer, @NonNull ImageView userAvatarBorder,
      @NonNull ImageView userStrengthIcon, @NonNull ImageView wreathImage,
      @NonNull ImageView yozhui, @NonNull ImageView dividerImage, @NonNull ImageView frameImage,
      @NonNull ImageView headerImage, @NonNull RelativeLayout userIconForeground,
      @NonNull ImageView rankImage, @NonNull ImageView ringImage, @NonNull TextView levelText,
      @NonNull ImageView logoIcon, @NonNull PosterListBkBinding posterListBkLayout,
      @NonNull ImageView posterImage, @NonNull TextView starRatingText,
      @NonNull View strengthDivider, @NonNull ImageView strengthIcon,
      @NonNull View strengthLeftDivider, @NonNull ImageView strengthBadge,
      @NonNull TextView strengthLabel, @NonNull View thumbLeftDivider,
      @NonNull View yearMonthDateTextLine1, @NonNull View yearMonthDateTextLine2,
      @NonNull TextView zhandouliTitle, @NonNull TextView zhandouliTitle1,
      @NonNull LinearLayout zhandouliTitle3, @NonNull View zhandouliTitle5,
      @NonNull ImageView zzImageview1, @NonNull ImageView zzImageview2,
      @NonNull LinearLayout zzLinearLayout11, @NonNull Button zzTextView,
      @NonNull Button zzText1, @NonNull ImageView footerImage,
      @NonNull TextView zzTextView2, @NonNull TextView zzTextView3, @NonNull TextView zzTextView4,
      @NonNull TextView zzTextView5, @NonNull TextView zzTextView6, @NonNull ImageView zzzImageview1,
      @NonNull ImageView zzzImageview2, @NonNull ImageView zzzImageview3) {
    // Only references are stored; the views stay owned by the inflated hierarchy.
    this.rootView = rootView;
    this.avatarInnerRing = avatarInnerRing;
    this.basePoster = basePoster;
    this.userAvatar = userAvatar;
    this.bottomRibbon = bottomRibbon;
    this.centerMedal = centerMedal;
    this.cornerDecor = cornerDecor;
    this.crownDecor = crownDecor;
    this.imageOne = imageOne;
    this.imageSix = imageSix;
    this.inWaterMark = inWaterMark;
    this.shareButton = shareButton;
    this.signatureBorder = signatureBorder;
    this.thumbIcon = thumbIcon;
    this.trophyIcon = trophyIcon;
    this.userAvatarBorder = userAvatarBorder;
    this.userStrengthIcon = userStrengthIcon;
    this.wreathImage = wreathImage;
    this.yozhui = yozhui;
    this.dividerImage = dividerImage;
    this.frameImage = frameImage;
    this.headerImage = headerImage;
    this.rankImage = rankImage;
    this.ringImage = ringImage;
    this.levelText = levelText;
    this.logoIcon = logoIcon;
    this.posterListBkLayout = posterListBkLayout;
    this.posterImage = posterImage;
    this.starRatingText = starRatingText;
    this.strengthDivider = strengthDivider;
    this.strengthIcon = strengthIcon;
    this.strengthLeftDivider = strengthLeftDivider;
    this.strengthBadge = strengthBadge;
    this.strengthLabel = strengthLabel;
    this.thumbLeftDivider = thumbLeftDivider;
    this.yearMonthDateTextLine1 = yearMonthDateTextLine1;
    this.yearMonthDateTextLine2 = yearMonthDateTextLine2;
    this.zhandouliTitle = zhandouliTitle;
    this.zhandouliTitle1 = zhandouliTitle1;
    this.zhandouliTitle5 = zhandouliTitle5;
    this.zzImageview1 = zzImageview1;
    this.zzImageview2 = zzImageview2;
    this.zzLinearLayout11 = zzLinearLayout11;
    this.zzTextView = zzTextView;
    this.zzText1 = zzText1;
    this.footerImage = footerImage;
    this.zzTextView2 = zzTextView2;
    this.zzTextView3 = zzTextView3;
    this.zzTextView4 = zzTextView4;
    this.zzTextView5 = zzTextView5;
    this.zzTextView6 = zzTextView6;
    this.zzzImageview1 = zzzImageview1;
    this.zzzImageview2 = zzzImageview2;
    this.zzzImageview3 = zzzImageview3;
  }

  /**
   * Returns the RelativeLayout root that bind cast and stored.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent, so the root gets no container
   * layout params and is not attached.
   */
  @NonNull
  public static ActivityPosterStrengthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPosterStrengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. With attachToRoot true, inflate
    // would return parent, and bind would search from and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_poster_strength, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks every required child before creating the binding. A layout that lacks one fails at once
   * with its resource name rather than later through a null field.
   */
  @NonNull
  public static ActivityPosterStrengthBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Lookups run in ascending id order. The first miss breaks out with id still set, and later
    // children are not searched.
    missingId: {
      id = 2131296364;
      // findViewById returns the declared type through an unchecked generic. A view of another
      // class under this id throws ClassCastException here rather than yielding null.
      ImageView avatarInnerRing = rootView.findViewById(id);
      if (avatarInnerRing == null) {
        break missingId;
      }

      id = 2131296395;
      ImageView basePoster = rootView.findViewById(id);
      if (basePoster == null) {
        break missingId;
      }

      id = 2131296428;
      // Must be a CircleImageView; a plain ImageView under this id fails the cast.
      CircleImageView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = 2131296447;
      ImageView bottomRibbon = rootView.findViewById(id);
      if (bottomRibbon == null) {
        break missingId;
      }

      id = 2131296509;
      ImageView centerMedal = rootView.findViewById(id);
      if (centerMedal == null) {
        break missingId;
      }

      id = 2131296510;
      ImageView cornerDecor = rootView.findViewById(id);
      if (cornerDecor == null) {
        break missingId;
      }

      id = 2131296555;
      RelativeLayout avatarRingContainer = rootView.findViewById(id);
      if (avatarRingContainer == null) {
        break missingId;
      }

      id = 2131296609;
      ImageView crownDecor = rootView.findViewById(id);
      if (crownDecor == null) {
        break missingId;
      }

      id = 2131296911;
      ImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131296917;
      ImageView imageSix = rootView.findViewById(id);
      if (imageSix == null) {
        break missingId;
      }

      id = 2131296948;
      ImageView inWaterMark = rootView.findViewById(id);
      if (inWaterMark == null) {
        break missingId;
      }

      id = 2131296972;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = 2131296996;
      ImageView signatureBorder = rootView.findViewById(id);
      if (signatureBorder == null) {
        break missingId;
      }

      id = 2131297020;
      ImageView thumbIcon = rootView.findViewById(id);
      if (thumbIcon == null) {
        break missingId;
      }

      id = 2131297178;
      ImageView trophyIcon = rootView.findViewById(id);
      if (trophyIcon == null) {
        break missingId;
      }

      id = 2131297266;
      RelativeLayout trophyRingContainer = rootView.findViewById(id);
      if (trophyRingContainer == null) {
        break missingId;
      }

      id = 2131297361;
      ImageView userAvatarBorder = rootView.findViewById(id);
      if (userAvatarBorder == null) {
        break missingId;
      }

      id = 2131297392;
      ImageView userStrengthIcon = rootView.findViewById(id);
      if (userStrengthIcon == null) {
        break missingId;
      }

      id = 2131297400;
      ImageView wreathImage = rootView.findViewById(id);
      if (wreathImage == null) {
        break missingId;
      }

      id = 2131297411;
      ImageView yozhui = rootView.findViewById(id);
      if (yozhui == null) {
        break missingId;
      }

      id = 2131297457;
      ImageView dividerImage = rootView.findViewById(id);
      if (dividerImage == null) {
        break missingId;
      }

      id = 2131297749;
      ImageView frameImage = rootView.findViewById(id);
      if (frameImage == null) {
        break missingId;
      }

      id = 2131297786;
      ImageView headerImage = rootView.findViewById(id);
      if (headerImage == null) {
        break missingId;
      }

      id = 2131297857;
      RelativeLayout userIconForeground = rootView.findViewById(id);
      if (userIconForeground == null) {
        break missingId;
      }

      id = 2131297985;
      ImageView rankImage = rootView.findViewById(id);
      if (rankImage == null) {
        break missingId;
      }

      id = 2131297988;
      ImageView ringImage = rootView.findViewById(id);
      if (ringImage == null) {
        break missingId;
      }

      id = 2131298044;
      TextView levelText = rootView.findViewById(id);
      if (levelText == null) {
        break missingId;
      }

      id = 2131298126;
      ImageView logoIcon = rootView.findViewById(id);
      if (logoIcon == null) {
        break missingId;
      }

      id = 2131298201;
      // Found as a plain View first, so a missing include is reported by this id before the nested
      // binding is attempted.
      View posterListBkLayout = rootView.findViewById(id);
      if (posterListBkLayout == null) {
        break missingId;
      }
      // The included layout gets its own binding here, and that binding, not the raw view, is what
      // the constructor stores.
      PosterListBkBinding binding_posterListBkLayout = PosterListBkBinding.bind(posterListBkLayout);

      id = 2131298205;
      ImageView posterImage = rootView.findViewById(id);
      if (posterImage == null) {
        break missingId;
      }

      id = 2131298219;
      TextView starRatingText = rootView.findViewById(id);
      if (starRatingText == null) {
        break missingId;
      }

      id = 2131298236;
      // Typed only as View, so any view class under this id is accepted.
      View strengthDivider = rootView.findViewById(id);
      if (strengthDivider == null) {
        break missingId;
      }

      id = 2131298237;
      ImageView strengthIcon = rootView.findViewById(id);
      if (strengthIcon == null) {
        break missingId;
      }

      id = 2131298239;
      View strengthLeftDivider = rootView.findViewById(id);
      if (strengthLeftDivider == null) {
        break missingId;
      }

      id = 2131298240;
      ImageView strengthBadge = rootView.findViewById(id);
      if (strengthBadge == null) {
        break missingId;
      }

      id = 2131298323;
      TextView strengthLabel = rootView.findViewById(id);
      if (strengthLabel == null) {
        break missingId;
      }

      id = 2131298350;
      View thumbLeftDivider = rootView.findViewById(id);
      if (thumbLeftDivider == null) {
        break missingId;
      }

      id = 2131298351;
      View yearMonthDateTextLine1 = rootView.findViewById(id);
      if (yearMonthDateTextLine1 == null) {
        break missingId;
      }

      id = 2131298434;
      View yearMonthDateTextLine2 = rootView.findViewById(id);
      if (yearMonthDateTextLine2 == null) {
        break missingId;
      }

      id = 2131298503;
      TextView zhandouliTitle = rootView.findViewById(id);
      if (zhandouliTitle == null) {
        break missingId;
      }

      id = 2131298504;
      TextView zhandouliTitle1 = rootView.findViewById(id);
      if (zhandouliTitle1 == null) {
        break missingId;
      }

      id = 2131298644;
      LinearLayout zhandouliTitle3 = rootView.findViewById(id);
      if (zhandouliTitle3 == null) {
        break missingId;
      }

      id = 2131298733;
      View zhandouliTitle5 = rootView.findViewById(id);
      if (zhandouliTitle5 == null) {
        break missingId;
      }

      id = 2131298734;
      ImageView zzImageview1 = rootView.findViewById(id);
      if (zzImageview1 == null) {
        break missingId;
      }

      id = 2131298737;
      ImageView zzImageview2 = rootView.findViewById(id);
      if (zzImageview2 == null) {
        break missingId;
      }

      id = 2131298778;
      LinearLayout zzLinearLayout11 = rootView.findViewById(id);
      if (zzLinearLayout11 == null) {
        break missingId;
      }

      id = 2131298781;
      // Declared as Button, so a TextView that is not a Button under this id fails the cast.
      Button zzTextView = rootView.findViewById(id);
      if (zzTextView == null) {
        break missingId;
      }

      id = 2131298811;
      Button zzText1 = rootView.findViewById(id);
      if (zzText1 == null) {
        break missingId;
      }

      id = 2131298933;
      ImageView footerImage = rootView.findViewById(id);
      if (footerImage == null) {
        break missingId;
      }

      id = 2131298941;
      TextView zzTextView2 = rootView.findViewById(id);
      if (zzTextView2 == null) {
        break missingId;
      }

      id = 2131298942;
      TextView zzTextView3 = rootView.findViewById(id);
      if (zzTextView3 == null) {
        break missingId;
      }

      id = 2131298944;
      TextView zzTextView4 = rootView.findViewById(id);
      if (zzTextView4 == null) {
        break missingId;
      }

      id = 2131298945;
      TextView zzTextView5 = rootView.findViewById(id);
      if (zzTextView5 == null) {
        break missingId;
      }

      id = 2131298946;
      TextView zzTextView6 = rootView.findViewById(id);
      if (zzTextView6 == null) {
        break missingId;
      }

      id = 2131299065;
      ImageView zzzImageview1 = rootView.findViewById(id);
      if (zzzImageview1 == null) {
        break missingId;
      }

      id = 2131299066;
      ImageView zzzImageview2 = rootView.findViewById(id);
      if (zzzImageview2 == null) {
        break missingId;
      }

      id = 2131299067;
      ImageView zzzImageview3 = rootView.findViewById(id);
      if (zzzImageview3 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Inflating a different layout into this binding fails
      // this cast even after all children were found.
      return new ActivityPosterStrengthBinding((RelativeLayout) rootView, avatarInnerRing,
          basePoster, userAvatar, bottomRibbon, centerMedal, cornerDecor, avatarRingContainer,
          crownDecor, imageOne, imageSix, inWaterMark, shareButton, signatureBorder, thumbIcon,
          trophyIcon, trophyRingContainer, userAvatarBorder, userStrengthIcon, wreathImage,
          yozhui, dividerImage, frameImage, headerImage, userIconForeground, rankImage, ringImage,
          levelText, logoIcon, binding_posterListBkLayout, posterImage, starRatingText,
          strengthDivider, strengthIcon, strengthLeftDivider, strengthBadge, strengthLabel,
          thumbLeftDivider, yearMonthDateTextLine1, yearMonthDateTextLine2, zhandouliTitle,
          zhandouliTitle1, zhandouliTitle3, zhandouliTitle5, zzImageview1, zzImageview2,
          zzLinearLayout11, zzTextView, zzText1, footerImage, zzTextView2, zzTextView3,
          zzTextView4, zzTextView5, zzTextView6, zzzImageview1, zzzImageview2, zzzImageview3);
    }
    // Maps the failed id to its resource name. An id the resources cannot resolve throws
    // Resources.NotFoundException instead of the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a binding with a null field, which keeps every @NonNull field
    // true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
