/*
 * Binds the activity_poster_strength layout to typed references: many images, a CircleImageView
 * avatar, text labels, dividers, two buttons and a nested PosterListBkBinding for an included
 * layout. inflate builds the view tree from the layout resource and passes its root to bind. bind
 * finds each required child by id in a fixed order and stops at the first one missing, throwing
 * with that id's resource name. bind calls the private constructor only when every lookup
 * succeeds, including building the nested binding, so a returned binding never holds a null view.
 * getRoot returns the RelativeLayout root that bind casts from its argument.
 */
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
 * Every public field is final and set once by the constructor; the lookup order in bind, not the
 * field order here, decides which missing view is reported first.
 */
public final class ActivityPosterStrengthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final ImageView posterBackground;

  /**
   * Typed with the third-party CircleImageView class, so the layout must use that class for
   * poster_avatar_image.
   */
  @NonNull
  public final CircleImageView userAvatar;

  @NonNull
  public final ImageView ribbonImage;

  @NonNull
  public final ImageView medalImage;

  @NonNull
  public final ImageView cornerImage;

  @NonNull
  public final ImageView crownImage;

  @NonNull
  public final ImageView laurelImage;

  @NonNull
  public final ImageView tagImage;

  /**
   * shareIcon is filled from FinishThisImageView.
   */
  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView helpImage;

  @NonNull
  public final ImageView sealImage;

  @NonNull
  public final ImageView markImage;

  @NonNull
  public final ImageView emblemImage;

  @NonNull
  public final ImageView shadowImage;

  /**
   * iconImageW is filled from poster_strength_icon and iconImageX from poster_lumbar_image.
   */
  @NonNull
  public final ImageView iconImageW;

  @NonNull
  public final ImageView wreathImage;

  @NonNull
  public final ImageView iconImageX;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final ImageView frameImage;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView ringImage;

  /**
   * Filled from poster_title_text; go by bind's assignments when locating it in the layout.
   */
  @NonNull
  public final TextView rankText;

  @NonNull
  public final ImageView posterLogo;

  /**
   * Nested binding for the layout included under poster_list_bk_layout; its views are reached
   * through it rather than through fields on this class.
   */
  @NonNull
  public final PosterListBkBinding posterListBk;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final TextView scoreText;

  /**
   * Dividers and lines such as this one are plain Views, so only View methods apply without a
   * cast.
   */
  @NonNull
  public final View separatorC;

  @NonNull
  public final ImageView levelImage;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final ImageView starBadge;

  @NonNull
  public final TextView strengthLabel;

  @NonNull
  public final View separatorB;

  @NonNull
  public final View separatorA;

  /**
   * Like themeFourButton, held as a plain View; whatever widget the layout puts here, only View
   * methods are available without a cast.
   */
  @NonNull
  public final View themeTwoButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View themeFourButton;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final ImageView stampImage;

  /**
   * A LinearLayout found under zz_linear_layout11; bind requires it like every other child.
   */
  @NonNull
  public final LinearLayout footerLayout;

  /**
   * leftButton and rightButton come from zz_text_view and zz_text1 and are typed Button, so those
   * layout elements must be Buttons.
   */
  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView captionText;

  /**
   * strengthText and strengthValue are filled from zz_text_view5 and zz_text_view6 respectively.
   */
  @NonNull
  public final TextView strengthText;

  @NonNull
  public final TextView strengthValue;

  /**
   * trophyImage, starImage and chevronImage come from zzz_imageview1 to zzz_imageview3, the last
   * lookups in bind.
   */
  @NonNull
  public final ImageView trophyImage;

  @NonNull
  public final ImageView starImage;

  @NonNull
  public final ImageView chevronImage;

  /**
   * Arguments arrive in bind's lookup order and are matched by position; because many neighbours
   * share the ImageView or TextView type, a swapped pair would still compile and silently mislabel
   * views.
   */
  private ActivityPosterStrengthBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView overlayImage, @NonNull ImageView posterBackground,
      @NonNull CircleImageView userAvatar, @NonNull ImageView ribbonImage,
      @NonNull ImageView medalImage, @NonNull ImageView cornerImage,
      @NonNull RelativeLayout avatarRingContainer, @NonNull ImageView crownImage,
      @NonNull ImageView laurelImage, @NonNull ImageView tagImage, @NonNull ImageView shareIcon,
      @NonNull ImageView helpImage, @NonNull ImageView sealImage,
      @NonNull ImageView markImage, @NonNull ImageView emblemImage,
      @NonNull RelativeLayout trophyRingContainer, @NonNull ImageView shadowImage,
      @NonNull ImageView iconImageW, @NonNull ImageView wreathImage,
      @NonNull ImageView iconImageX, @NonNull ImageView flagImage, @NonNull ImageView frameImage,
      @NonNull ImageView bannerImage, @NonNull RelativeLayout userIconForeground,
      @NonNull ImageView badgeImage, @NonNull ImageView ringImage, @NonNull TextView rankText,
      @NonNull ImageView posterLogo, @NonNull PosterListBkBinding posterListBk,
      @NonNull ImageView hintImage, @NonNull TextView scoreText,
      @NonNull View separatorC, @NonNull ImageView levelImage,
      @NonNull View dividerTwo, @NonNull ImageView starBadge,
      @NonNull TextView strengthLabel, @NonNull View separatorB,
      @NonNull View separatorA, @NonNull View themeTwoButton,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull LinearLayout zhandouliTitle3, @NonNull View themeFourButton,
      @NonNull ImageView thumbImage, @NonNull ImageView stampImage,
      @NonNull LinearLayout footerLayout, @NonNull Button leftButton,
      @NonNull Button rightButton, @NonNull ImageView arrowImage,
      @NonNull TextView headerText, @NonNull TextView valueText, @NonNull TextView captionText,
      @NonNull TextView strengthText, @NonNull TextView strengthValue, @NonNull ImageView trophyImage,
      @NonNull ImageView starImage, @NonNull ImageView chevronImage) {
    this.rootView = rootView;
    this.overlayImage = overlayImage;
    this.posterBackground = posterBackground;
    this.userAvatar = userAvatar;
    this.ribbonImage = ribbonImage;
    this.medalImage = medalImage;
    this.cornerImage = cornerImage;
    this.crownImage = crownImage;
    this.laurelImage = laurelImage;
    this.tagImage = tagImage;
    this.shareIcon = shareIcon;
    this.helpImage = helpImage;
    this.sealImage = sealImage;
    this.markImage = markImage;
    this.emblemImage = emblemImage;
    this.shadowImage = shadowImage;
    this.iconImageW = iconImageW;
    this.wreathImage = wreathImage;
    this.iconImageX = iconImageX;
    this.flagImage = flagImage;
    this.frameImage = frameImage;
    this.bannerImage = bannerImage;
    this.badgeImage = badgeImage;
    this.ringImage = ringImage;
    this.rankText = rankText;
    this.posterLogo = posterLogo;
    this.posterListBk = posterListBk;
    this.hintImage = hintImage;
    this.scoreText = scoreText;
    this.separatorC = separatorC;
    this.levelImage = levelImage;
    this.dividerTwo = dividerTwo;
    this.starBadge = starBadge;
    this.strengthLabel = strengthLabel;
    this.separatorB = separatorB;
    this.separatorA = separatorA;
    this.themeTwoButton = themeTwoButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.themeFourButton = themeFourButton;
    this.thumbImage = thumbImage;
    this.stampImage = stampImage;
    this.footerLayout = footerLayout;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.arrowImage = arrowImage;
    this.headerText = headerText;
    this.valueText = valueText;
    this.captionText = captionText;
    this.strengthText = strengthText;
    this.strengthValue = strengthValue;
    this.trophyImage = trophyImage;
    this.starImage = starImage;
    this.chevronImage = chevronImage;
  }

  /**
   * Returns the same root that bind received, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPosterStrengthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not generated
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPosterStrengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested: passing true would make inflate
    // return parent instead of the layout root, and bind needs the layout root. Passing parent
    // still lets the root get matching layout parameters.
    View root = inflater.inflate(R.layout.activity_poster_strength, parent, false);
    // A true attachToParent requires a non-null parent, since the view is added by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called directly on a view inflated elsewhere from the same layout; it looks up children
   * and never inflates.
   */
  @NonNull
  public static ActivityPosterStrengthBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Every failed lookup leaves this labeled block through break, with id still holding the id
    // that returned null; only a full set of successful lookups reaches the return inside.
    missingId: {
      // Field names do not follow id names here, for example poster_avatar_inner_ring fills
      // overlayImage; when an id changes in the layout, edit the id line and keep the variable so
      // the constructor call still matches.
      id = R.id.poster_avatar_inner_ring;
      ImageView overlayImage = rootView.findViewById(id);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.poster_base_image;
      // Each lookup searches the whole subtree of rootView, so a matching id anywhere below it
      // satisfies it.
      ImageView posterBackground = rootView.findViewById(id);
      if (posterBackground == null) {
        break missingId;
      }

      id = R.id.poster_avatar_image;
      // findViewById is generic, so the result is cast to CircleImageView at this assignment; a
      // different widget class under this id throws ClassCastException rather than returning null.
      CircleImageView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.poster_bottom_ribbon;
      ImageView ribbonImage = rootView.findViewById(id);
      if (ribbonImage == null) {
        break missingId;
      }

      id = R.id.poster_center_medal;
      ImageView medalImage = rootView.findViewById(id);
      if (medalImage == null) {
        break missingId;
      }

      id = R.id.poster_corner_decor;
      ImageView cornerImage = rootView.findViewById(id);
      if (cornerImage == null) {
        break missingId;
      }

      id = R.id.poster_avatar_ring_container;
      // This container must be present or bind stops here; the same holds for the other
      // RelativeLayout and LinearLayout containers looked up below.
      RelativeLayout avatarRingContainer = rootView.findViewById(id);
      if (avatarRingContainer == null) {
        break missingId;
      }

      id = R.id.poster_crown_decor;
      ImageView crownImage = rootView.findViewById(id);
      if (crownImage == null) {
        break missingId;
      }

      id = R.id.ErectorSpinaeImage;
      ImageView laurelImage = rootView.findViewById(id);
      if (laurelImage == null) {
        break missingId;
      }

      // Ids in bind mix naming styles, capitalised names beside snake_case; each must match the
      // layout exactly, since R.id constants are generated from those names.
      id = R.id.ExternalObliqueMuscleImage;
      ImageView tagImage = rootView.findViewById(id);
      if (tagImage == null) {
        break missingId;
      }

      id = R.id.FinishThisImageView;
      ImageView shareIcon = rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.ForearmImage;
      ImageView helpImage = rootView.findViewById(id);
      if (helpImage == null) {
        break missingId;
      }

      id = R.id.GluteusMaximusImage;
      ImageView sealImage = rootView.findViewById(id);
      if (sealImage == null) {
        break missingId;
      }

      id = R.id.poster_thumb_icon;
      ImageView markImage = rootView.findViewById(id);
      if (markImage == null) {
        break missingId;
      }

      id = R.id.poster_trophy_icon;
      ImageView emblemImage = rootView.findViewById(id);
      if (emblemImage == null) {
        break missingId;
      }

      id = R.id.poster_ring_container;
      RelativeLayout trophyRingContainer = rootView.findViewById(id);
      if (trophyRingContainer == null) {
        break missingId;
      }

      id = R.id.poster_avatar_border;
      ImageView shadowImage = rootView.findViewById(id);
      if (shadowImage == null) {
        break missingId;
      }

      id = R.id.poster_strength_icon;
      ImageView iconImageW = rootView.findViewById(id);
      if (iconImageW == null) {
        break missingId;
      }

      id = R.id.poster_wreath_image;
      ImageView wreathImage = rootView.findViewById(id);
      if (wreathImage == null) {
        break missingId;
      }

      id = R.id.poster_lumbar_image;
      ImageView iconImageX = rootView.findViewById(id);
      if (iconImageX == null) {
        break missingId;
      }

      id = R.id.RectusAbdominisImage;
      ImageView flagImage = rootView.findViewById(id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.SternocleidomastoidImage;
      ImageView frameImage = rootView.findViewById(id);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.TensorHamstringImage;
      ImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.poster_foreground_layout;
      RelativeLayout userIconForeground = rootView.findViewById(id);
      if (userIconForeground == null) {
        break missingId;
      }

      id = R.id.poster_rank_image;
      ImageView badgeImage = rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.poster_ring_image;
      ImageView ringImage = rootView.findViewById(id);
      if (ringImage == null) {
        break missingId;
      }

      id = R.id.poster_title_text;
      TextView rankText = rootView.findViewById(id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.poster_logo_icon;
      ImageView posterLogo = rootView.findViewById(id);
      if (posterLogo == null) {
        break missingId;
      }

      id = R.id.poster_list_bk_layout;
      // The included layout's root is looked up as a plain View, and its absence is reported like
      // any other missing id.
      View posterListBk = rootView.findViewById(id);
      if (posterListBk == null) {
        break missingId;
      }
      // Built only after the include root is found; any exception raised by
      // PosterListBkBinding.bind propagates from here and bypasses the resource-name message at
      // the end.
      PosterListBkBinding binding_posterListBkLayout = PosterListBkBinding.bind(posterListBk);

      id = R.id.poster_play_image;
      ImageView hintImage = rootView.findViewById(id);
      if (hintImage == null) {
        break missingId;
      }

      id = R.id.poster_star_rating_text;
      TextView scoreText = rootView.findViewById(id);
      if (scoreText == null) {
        break missingId;
      }

      // Divider lookups are typed View, so any widget class under these ids satisfies them; only
      // absence makes bind fail.
      id = R.id.poster_strength_divider;
      View separatorC = rootView.findViewById(id);
      if (separatorC == null) {
        break missingId;
      }

      id = R.id.poster_strength_image;
      ImageView levelImage = rootView.findViewById(id);
      if (levelImage == null) {
        break missingId;
      }

      id = R.id.poster_strength_left_divider;
      View dividerTwo = rootView.findViewById(id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.poster_strength_badge;
      ImageView starBadge = rootView.findViewById(id);
      if (starBadge == null) {
        break missingId;
      }

      id = R.id.poster_strength_label;
      TextView strengthLabel = rootView.findViewById(id);
      if (strengthLabel == null) {
        break missingId;
      }

      id = R.id.poster_thumb_left_divider;
      View separatorB = rootView.findViewById(id);
      if (separatorB == null) {
        break missingId;
      }

      id = R.id.poster_divider_top;
      View separatorA = rootView.findViewById(id);
      if (separatorA == null) {
        break missingId;
      }

      id = R.id.poster_date_line;
      View themeTwoButton = rootView.findViewById(id);
      if (themeTwoButton == null) {
        break missingId;
      }

      // zhandouli_title fills subtitleText and zhandouli_title1 fills titleText, so the numbering
      // does not follow the field names.
      id = R.id.zhandouli_title;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.zhandouli_title1;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.zhandouli_title3;
      LinearLayout zhandouliTitle3 = rootView.findViewById(id);
      if (zhandouliTitle3 == null) {
        break missingId;
      }

      // zhandouli_title5 is typed plain View and kept as themeFourButton.
      id = R.id.zhandouli_title5;
      View themeFourButton = rootView.findViewById(id);
      if (themeFourButton == null) {
        break missingId;
      }

      id = R.id.zz_imageview1;
      ImageView thumbImage = rootView.findViewById(id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.zz_imageview2;
      ImageView stampImage = rootView.findViewById(id);
      if (stampImage == null) {
        break missingId;
      }

      id = R.id.zz_linear_layout11;
      LinearLayout footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.zz_text_view;
      // The Button type is enforced at this assignment: a plain TextView under zz_text_view would
      // throw ClassCastException here.
      Button leftButton = rootView.findViewById(id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.zz_text1;
      Button rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.poster_footer_image;
      // Filled into arrowImage, looked up between zz_text1 and zz_text_view2.
      ImageView arrowImage = rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.zz_text_view2;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.zz_text_view3;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.zz_text_view4;
      TextView captionText = rootView.findViewById(id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.zz_text_view5;
      TextView strengthText = rootView.findViewById(id);
      if (strengthText == null) {
        break missingId;
      }

      id = R.id.zz_text_view6;
      TextView strengthValue = rootView.findViewById(id);
      if (strengthValue == null) {
        break missingId;
      }

      // Last lookup: if it passes, every required child exists and only the root cast and
      // constructor remain.
      id = R.id.zzz_imageview1;
      ImageView trophyImage = rootView.findViewById(id);
      if (trophyImage == null) {
        break missingId;
      }

      id = R.id.zzz_imageview2;
      ImageView starImage = rootView.findViewById(id);
      if (starImage == null) {
        break missingId;
      }

      id = R.id.zzz_imageview3;
      ImageView chevronImage = rootView.findViewById(id);
      if (chevronImage == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout whose root is another type throws
      // ClassCastException here, after all children were found.
      return new ActivityPosterStrengthBinding((RelativeLayout) rootView, overlayImage,
          posterBackground, userAvatar, ribbonImage, medalImage, cornerImage, avatarRingContainer,
          crownImage, laurelImage, tagImage, shareIcon, helpImage, sealImage, markImage,
          emblemImage, trophyRingContainer, shadowImage, iconImageW, wreathImage,
          iconImageX, flagImage, frameImage, bannerImage, userIconForeground, badgeImage, ringImage,
          rankText, posterLogo, binding_posterListBkLayout, hintImage, scoreText,
          separatorC, levelImage, dividerTwo, starBadge, strengthLabel,
          separatorB, separatorA, themeTwoButton, subtitleText,
          titleText, zhandouliTitle3, themeFourButton, thumbImage, stampImage,
          footerLayout, leftButton, rightButton, arrowImage, headerText, valueText,
          captionText, strengthText, strengthValue, trophyImage, starImage, chevronImage);
    }
    // Reached only through a break; getResources().getResourceName converts the numeric id left by
    // the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type see missing views; the message
    // names only the first missing id even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
