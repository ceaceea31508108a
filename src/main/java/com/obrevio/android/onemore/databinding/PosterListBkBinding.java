/*
 * Binds the views of a poster-style layout whose root is a LinearLayout, exposing each child as a
 * typed public final field. Callers pass an already inflated root to bind, which looks up forty
 * child views by id in a fixed order, casts the root itself to fill footerLayout, and passes
 * everything to the private constructor. Either every field gets a non-null view or no object is
 * made: the first lookup that returns null stops the process with a NullPointerException naming
 * that id. The binding keeps no other state, and getRoot returns the root the caller passed to
 * bind.
 */
package com.obrevio.android.onemore.databinding;

import com.obrevio.android.onemore.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from bind because the constructor is private; the fields are final, so a
 * binding keeps the views found when it was made even if the view tree changes later.
 */
public final class PosterListBkBinding implements ViewBinding {
  /**
   * The root is also exposed as footerLayout, and both fields point to the same LinearLayout
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.poster_avatar_inner_ring; each field is filled from the id checked at its
   * step in bind, which need not resemble the field name.
   */
  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final ImageView posterBackground;

  /**
   * Must be a CircleImageView from the de.hdodenhof library; a view with this id but another class
   * makes the assignment in bind throw ClassCastException.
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

  @NonNull
  public final ImageView frameImage;

  @NonNull
  public final ImageView sealImage;

  @NonNull
  public final ImageView markImage;

  @NonNull
  public final ImageView emblemImage;

  @NonNull
  public final ImageView shadowImage;

  /**
   * Filled from R.id.poster_strength_icon.
   */
  @NonNull
  public final ImageView iconImageW;

  @NonNull
  public final ImageView wreathImage;

  /**
   * Filled from R.id.poster_lumbar_image.
   */
  @NonNull
  public final ImageView iconImageX;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final ImageView helpImage;

  @NonNull
  public final ImageView bannerImage;

  /**
   * Filled from R.id.poster_duration_text.
   */
  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView ringImage;

  /**
   * Filled from R.id.poster_title_text.
   */
  @NonNull
  public final TextView rankText;

  @NonNull
  public final ImageView posterLogo;

  @NonNull
  public final TextView scoreText;

  /**
   * Typed as plain View, so any widget class with R.id.poster_divider_bottom passes without a cast
   * failure; separatorA, from R.id.poster_divider_top, behaves the same way.
   */
  @NonNull
  public final View separatorB;

  @NonNull
  public final View separatorA;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView stampImage;

  /**
   * Only found by id; bind sets no adapter or layout manager on it, so the caller must do that
   * before items can show.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from R.id.poster_relative_container, which must be a RelativeLayout or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * No id lookup fills this field; bind casts the root at that step, so a root that is not a
   * LinearLayout fails there with ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView strengthLabel;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView strengthText;

  @NonNull
  public final TextView strengthValue;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final ImageView chevronImage;

  /**
   * Stores each argument without checks. The 42 parameters must stay in the same order as the
   * argument list in bind, because most share the type ImageView or TextView, and a swap would
   * still compile while wiring fields to the wrong views.
   */
  private PosterListBkBinding(@NonNull LinearLayout rootView, @NonNull ImageView overlayImage,
      @NonNull ImageView posterBackground, @NonNull CircleImageView userAvatar,
      @NonNull ImageView ribbonImage, @NonNull ImageView medalImage,
      @NonNull ImageView cornerImage, @NonNull ImageView crownImage,
      @NonNull ImageView laurelImage, @NonNull ImageView tagImage, @NonNull ImageView frameImage,
      @NonNull ImageView sealImage, @NonNull ImageView markImage, @NonNull ImageView emblemImage,
      @NonNull ImageView shadowImage, @NonNull ImageView iconImageW, @NonNull ImageView wreathImage,
      @NonNull ImageView iconImageX, @NonNull ImageView flagImage, @NonNull ImageView helpImage,
      @NonNull ImageView bannerImage, @NonNull TextView valueText, @NonNull ImageView badgeImage,
      @NonNull ImageView ringImage, @NonNull TextView rankText, @NonNull ImageView posterLogo,
      @NonNull TextView scoreText, @NonNull View separatorB, @NonNull View separatorA,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull ImageView stampImage, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout footerLayout,
      @NonNull TextView headerText, @NonNull TextView strengthLabel,
      @NonNull TextView captionText, @NonNull TextView strengthText,
      @NonNull TextView strengthValue, @NonNull TextView typeText,
      @NonNull ImageView chevronImage) {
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
    this.frameImage = frameImage;
    this.sealImage = sealImage;
    this.markImage = markImage;
    this.emblemImage = emblemImage;
    this.shadowImage = shadowImage;
    this.iconImageW = iconImageW;
    this.wreathImage = wreathImage;
    this.iconImageX = iconImageX;
    this.flagImage = flagImage;
    this.helpImage = helpImage;
    this.bannerImage = bannerImage;
    this.valueText = valueText;
    this.badgeImage = badgeImage;
    this.ringImage = ringImage;
    this.rankText = rankText;
    this.posterLogo = posterLogo;
    this.scoreText = scoreText;
    this.separatorB = separatorB;
    this.separatorA = separatorA;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.stampImage = stampImage;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.headerText = headerText;
    this.strengthLabel = strengthLabel;
    this.captionText = captionText;
    this.strengthText = strengthText;
    this.strengthValue = strengthValue;
    this.typeText = typeText;
    this.chevronImage = chevronImage;
  }

  /**
   * Returns the root given to bind, typed as LinearLayout, as the ViewBinding interface requires.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the root of an already inflated view tree; it inflates nothing and only searches.
   * findViewById checks the root and its descendants, and its generic return type puts a cast at
   * each assignment, so a view with the right id but the wrong class fails with
   * ClassCastException, not the NullPointerException used for absent ids.
   */
  @NonNull
  public static PosterListBkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Reaching the return at the end of this block means every lookup succeeded; the code after
    // the block runs only when a break leaves it early.
    missingId: {
      id = R.id.poster_avatar_inner_ring;
      ImageView overlayImage = rootView.findViewById(id);
      if (overlayImage == null) {
        break missingId;
      }

      // Order decides the error message: if both poster_base_image and zz_imageview2 are absent,
      // the break here fires first and the message names poster_base_image.
      id = R.id.poster_base_image;
      ImageView posterBackground = rootView.findViewById(id);
      if (posterBackground == null) {
        break missingId;
      }

      id = R.id.poster_avatar_image;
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

      id = R.id.ExternalObliqueMuscleImage;
      ImageView tagImage = rootView.findViewById(id);
      if (tagImage == null) {
        break missingId;
      }

      id = R.id.ForearmImage;
      ImageView frameImage = rootView.findViewById(id);
      if (frameImage == null) {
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
      ImageView helpImage = rootView.findViewById(id);
      if (helpImage == null) {
        break missingId;
      }

      id = R.id.TensorHamstringImage;
      ImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.poster_duration_text;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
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

      id = R.id.poster_star_rating_text;
      TextView scoreText = rootView.findViewById(id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.poster_divider_bottom;
      View separatorB = rootView.findViewById(id);
      if (separatorB == null) {
        break missingId;
      }

      id = R.id.poster_divider_top;
      View separatorA = rootView.findViewById(id);
      if (separatorA == null) {
        break missingId;
      }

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

      id = R.id.zz_imageview2;
      ImageView stampImage = rootView.findViewById(id);
      if (stampImage == null) {
        break missingId;
      }

      // The lookup needs the androidx RecyclerView class; another kind of list view with this id
      // would fail the cast.
      id = R.id.poster_recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.poster_relative_container;
      RelativeLayout contentLayout =
              rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // No null check is needed, since the root was already dereferenced by the 33 lookups above;
      // because the cast comes after them, a wrong root type only shows up once all those views
      // exist.
      LinearLayout footerLayout = (LinearLayout) rootView;

      // The remaining seven lookups run after the cast, so a view missing among them is reported
      // only for a root that passed as a LinearLayout.
      id = R.id.zz_text_view2;
      TextView headerText =
              rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.poster_label_two_text;
      TextView strengthLabel =
              rootView.findViewById(id);
      if (strengthLabel == null) {
        break missingId;
      }

      id = R.id.zz_text_view4;
      TextView captionText =
              rootView.findViewById(id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.zz_text_view5;
      TextView strengthText =
              rootView.findViewById(id);
      if (strengthText == null) {
        break missingId;
      }

      id = R.id.zz_text_view6;
      TextView strengthValue =
              rootView.findViewById(id);
      if (strengthValue == null) {
        break missingId;
      }

      id = R.id.poster_label_six_text;
      TextView typeText =
              rootView.findViewById(id);
      if (typeText == null) {
        break missingId;
      }

      // Last check; passing it means all 40 looked-up views exist with the expected types.
      id = R.id.zzz_imageview3;
      ImageView chevronImage = rootView.findViewById(id);
      if (chevronImage == null) {
        break missingId;
      }

      // The root is cast again here and is the same object as footerLayout.
      return new PosterListBkBinding((LinearLayout) rootView, overlayImage, posterBackground, userAvatar,
          ribbonImage, medalImage, cornerImage, crownImage, laurelImage, tagImage,
          frameImage, sealImage, markImage, emblemImage, shadowImage, iconImageW, wreathImage,
          iconImageX, flagImage, helpImage, bannerImage, valueText, badgeImage, ringImage,
          rankText, posterLogo, scoreText, separatorB, separatorA, subtitleText, titleText,
          stampImage, recyclerView, contentLayout,
              footerLayout, headerText,
              strengthLabel,
              captionText,
              strengthText,
              strengthValue,
              typeText, chevronImage);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry such as one ending in id/poster_base_image, so the message is readable; it
    // uses the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
