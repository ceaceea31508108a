package com.obrevio.android.onemore.databinding;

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
 * Typed references to every child the poster list layout must contain, plus its root. Every view
 * is required, so bind throws rather than leave any field null.
 */
public final class PosterListBkBinding implements ViewBinding {
  /**
   * The root is also exposed as linearContainer, and both fields point to the same LinearLayout
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView commentImage;

  @NonNull
  public final ImageView decorImage;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final ImageView frameImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final ImageView nextImage;

  @NonNull
  public final ImageView pauseImage;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final ImageView prevImage;

  @NonNull
  public final ImageView saveImage;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView stickerImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final TextView labelOneText;

  @NonNull
  public final TextView labelTwoText;

  @NonNull
  public final TextView labelThreeText;

  @NonNull
  public final TextView labelFourText;

  @NonNull
  public final TextView labelFiveText;

  @NonNull
  public final TextView labelSixText;

  @NonNull
  public final ImageView footerImage;

  /**
   * Private, so bind is the only way to build one. It passes a non-null view for every parameter,
   * so callers need no null checks on the public fields.
   */
  private PosterListBkBinding(@NonNull LinearLayout rootView, @NonNull ImageView addImage,
      @NonNull ImageView arrowImage, @NonNull CircleImageView avatarImage,
      @NonNull ImageView backgroundImage, @NonNull ImageView checkImage,
      @NonNull ImageView closeImage, @NonNull ImageView commentImage,
      @NonNull ImageView decorImage, @NonNull ImageView editImage, @NonNull ImageView frameImage,
      @NonNull ImageView iconImage, @NonNull ImageView likeImage, @NonNull ImageView logoImage,
      @NonNull ImageView moreImage, @NonNull ImageView nextImage, @NonNull ImageView pauseImage,
      @NonNull ImageView playImage, @NonNull ImageView posterImage, @NonNull ImageView prevImage,
      @NonNull ImageView saveImage, @NonNull TextView durationText, @NonNull ImageView shareImage,
      @NonNull ImageView deleteImage, @NonNull TextView dateText, @NonNull ImageView selectImage,
      @NonNull TextView timeText, @NonNull View dividerBottom, @NonNull View dividerTop,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull ImageView stickerImage, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relativeContainer, @NonNull LinearLayout linearContainer,
      @NonNull TextView labelOneText, @NonNull TextView labelTwoText,
      @NonNull TextView labelThreeText, @NonNull TextView labelFourText,
      @NonNull TextView labelFiveText, @NonNull TextView labelSixText,
      @NonNull ImageView footerImage) {
    // Only stores the references and checks nothing, because bind has already done every lookup.
    this.rootView = rootView;
    this.addImage = addImage;
    this.arrowImage = arrowImage;
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.checkImage = checkImage;
    this.closeImage = closeImage;
    this.commentImage = commentImage;
    this.decorImage = decorImage;
    this.editImage = editImage;
    this.frameImage = frameImage;
    this.iconImage = iconImage;
    this.likeImage = likeImage;
    this.logoImage = logoImage;
    this.moreImage = moreImage;
    this.nextImage = nextImage;
    this.pauseImage = pauseImage;
    this.playImage = playImage;
    this.posterImage = posterImage;
    this.prevImage = prevImage;
    this.saveImage = saveImage;
    this.durationText = durationText;
    this.shareImage = shareImage;
    this.deleteImage = deleteImage;
    this.dateText = dateText;
    this.selectImage = selectImage;
    this.timeText = timeText;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.stickerImage = stickerImage;
    this.recyclerView = recyclerView;
    this.relativeContainer = relativeContainer;
    this.linearContainer = linearContainer;
    this.labelOneText = labelOneText;
    this.labelTwoText = labelTwoText;
    this.labelThreeText = labelThreeText;
    this.labelFourText = labelFourText;
    this.labelFiveText = labelFiveText;
    this.labelSixText = labelSixText;
    this.footerImage = footerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Binds a view that is already inflated. Each child is looked up by id in rootView and its
   * descendants. The first one that is absent stops the lookups and throws NullPointerException
   * naming that resource, so a layout lacking any of these views cannot be bound. A root that is
   * not a LinearLayout throws ClassCastException once the earlier lookups succeed.
   */
  @NonNull
  public static PosterListBkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131296364;
      // findViewById is generic, so the cast to ImageView happens here. A view with this id of
      // another type throws ClassCastException instead of taking the missing-view path.
      ImageView addImage = rootView.findViewById(id);
      if (addImage == null) {
        break missingId;
      }

      id = 2131296395;
      ImageView arrowImage = rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = 2131296428;
      // The view must be a CircleImageView or a subclass of it; a plain ImageView at this id fails
      // the cast.
      CircleImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131296447;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = 2131296509;
      ImageView checkImage = rootView.findViewById(id);
      if (checkImage == null) {
        break missingId;
      }

      id = 2131296510;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131296609;
      ImageView commentImage = rootView.findViewById(id);
      if (commentImage == null) {
        break missingId;
      }

      id = 2131296911;
      ImageView decorImage = rootView.findViewById(id);
      if (decorImage == null) {
        break missingId;
      }

      id = 2131296917;
      ImageView editImage = rootView.findViewById(id);
      if (editImage == null) {
        break missingId;
      }

      id = 2131296972;
      ImageView frameImage = rootView.findViewById(id);
      if (frameImage == null) {
        break missingId;
      }

      id = 2131296996;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131297020;
      ImageView likeImage = rootView.findViewById(id);
      if (likeImage == null) {
        break missingId;
      }

      id = 2131297178;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131297361;
      ImageView moreImage = rootView.findViewById(id);
      if (moreImage == null) {
        break missingId;
      }

      id = 2131297392;
      ImageView nextImage = rootView.findViewById(id);
      if (nextImage == null) {
        break missingId;
      }

      id = 2131297400;
      ImageView pauseImage = rootView.findViewById(id);
      if (pauseImage == null) {
        break missingId;
      }

      id = 2131297411;
      ImageView playImage = rootView.findViewById(id);
      if (playImage == null) {
        break missingId;
      }

      id = 2131297457;
      ImageView posterImage = rootView.findViewById(id);
      if (posterImage == null) {
        break missingId;
      }

      id = 2131297749;
      ImageView prevImage = rootView.findViewById(id);
      if (prevImage == null) {
        break missingId;
      }

      id = 2131297786;
      ImageView saveImage = rootView.findViewById(id);
      if (saveImage == null) {
        break missingId;
      }

      id = 2131297969;
      TextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = 2131297985;
      ImageView shareImage = rootView.findViewById(id);
      if (shareImage == null) {
        break missingId;
      }

      id = 2131297988;
      ImageView deleteImage = rootView.findViewById(id);
      if (deleteImage == null) {
        break missingId;
      }

      id = 2131298044;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131298126;
      ImageView selectImage = rootView.findViewById(id);
      if (selectImage == null) {
        break missingId;
      }

      id = 2131298219;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131298349;
      // Typed as plain View, so any widget at this id is accepted for the dividers.
      View dividerBottom = rootView.findViewById(id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = 2131298351;
      View dividerTop = rootView.findViewById(id);
      if (dividerTop == null) {
        break missingId;
      }

      id = 2131298503;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131298504;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131298737;
      ImageView stickerImage = rootView.findViewById(id);
      if (stickerImage == null) {
        break missingId;
      }

      id = 2131298745;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131298746;
      RelativeLayout relativeContainer =
              rootView.findViewById(id);
      if (relativeContainer == null) {
        break missingId;
      }

      // This is not a lookup: the container is the root itself, cast here. A root of any other
      // type throws ClassCastException before the label lookups run.
      LinearLayout linearContainer = (LinearLayout) rootView;

      // Lookups follow field order, not id order. When several views are missing, the message
      // names whichever comes first in this sequence.
      id = 2131298941;
      TextView labelOneText =
              rootView.findViewById(id);
      if (labelOneText == null) {
        break missingId;
      }

      id = 2131298940;
      TextView labelTwoText =
              rootView.findViewById(id);
      if (labelTwoText == null) {
        break missingId;
      }

      id = 2131298944;
      TextView labelThreeText =
              rootView.findViewById(id);
      if (labelThreeText == null) {
        break missingId;
      }

      id = 2131298945;
      TextView labelFourText =
              rootView.findViewById(id);
      if (labelFourText == null) {
        break missingId;
      }

      id = 2131298946;
      TextView labelFiveText =
              rootView.findViewById(id);
      if (labelFiveText == null) {
        break missingId;
      }

      id = 2131298947;
      TextView labelSixText =
              rootView.findViewById(id);
      if (labelSixText == null) {
        break missingId;
      }

      id = 2131299067;
      ImageView footerImage = rootView.findViewById(id);
      if (footerImage == null) {
        break missingId;
      }

      // The root is cast again here and is the same object as linearContainer.
      return new PosterListBkBinding((LinearLayout) rootView, addImage, arrowImage, avatarImage,
          backgroundImage, checkImage, closeImage, commentImage, decorImage, editImage,
          frameImage, iconImage, likeImage, logoImage, moreImage, nextImage, pauseImage,
          playImage, posterImage, prevImage, saveImage, durationText, shareImage, deleteImage,
          dateText, selectImage, timeText, dividerBottom, dividerTop, subtitleText, titleText,
          stickerImage, recyclerView, relativeContainer,
              linearContainer, labelOneText,
              labelTwoText,
              labelThreeText,
              labelFourText,
              labelFiveText,
              labelSixText, footerImage);
    }
    // This is reached only through a break, so id still holds the lookup that failed.
    // getResourceName gives the package:type/entry form, so the message names the view rather than
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch only other exception types will not
    // intercept a layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
