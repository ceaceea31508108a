/*
 * Binds the views of the activity_improve_data_three layout to typed fields. inflate creates the
 * view tree and passes its root to bind. bind resolves thirteen required children by ID in a fixed
 * order and builds the binding only if every lookup succeeds. A missing child stops the lookups at
 * once and surfaces as a NullPointerException carrying the resource name.
 */
package com.obrevio.android.onemore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrevio.android.onemore.R;

public final class ActivityImproveDataThreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView firstImage;

  /**
   * Bound from R.id.first_option_image. Several fields in this class take their view from an ID
   * with a different name, so check bind before renaming either side.
   */
  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final ImageView thirdImage;

  /**
   * Bound from R.id.second_option_layout, the counterpart of firstLayout, which comes from
   * first_option_layout.
   */
  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final TextView secondLabel;

  /**
   * fourthImage and fifthImage are bound from R.id.seventh_image and R.id.eighth_image
   * respectively.
   */
  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  /**
   * Parameters follow bind's lookup order; each stored one is a non-null findViewById result.
   */
  private ActivityImproveDataThreeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull RelativeLayout firstLayout, @NonNull TextView firstLabel,
      @NonNull RelativeLayout thirdLayout, @NonNull RelativeLayout fourthLayout,
      @NonNull ImageView thirdImage, @NonNull RelativeLayout secondLayout,
      @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel,
      @NonNull ImageView fourthImage, @NonNull ImageView fifthImage) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstLayout = firstLayout;
    this.firstLabel = firstLabel;
    this.thirdImage = thirdImage;
    this.secondLayout = secondLayout;
    this.secondLabel = secondLabel;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImproveDataThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImproveDataThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater never attaches. The parent only supplies
    // layout parameters, and adding the root to it is done explicitly below.
    View root = inflater.inflate(R.layout.activity_improve_data_three, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImproveDataThreeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID just tried.
    // For example, a layout lacking option_layout stops at the fifth lookup, and the error names
    // option_layout.
    missingId: {
      id = R.id.first_image;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.first_option_image;
      ImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.first_option_layout;
      RelativeLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.first_option_label;
      TextView firstLabel = rootView.findViewById(id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.option_layout;
      RelativeLayout thirdLayout = rootView.findViewById(id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.first_layout;
      RelativeLayout fourthLayout = rootView.findViewById(id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.second_option_image;
      ImageView thirdImage = rootView.findViewById(id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.second_option_layout;
      RelativeLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.second_option_label;
      TextView secondLabel = rootView.findViewById(id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.first_label;
      TextView thirdLabel = rootView.findViewById(id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextView fourthLabel = rootView.findViewById(id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.seventh_image;
      ImageView fourthImage = rootView.findViewById(id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.eighth_image;
      ImageView fifthImage = rootView.findViewById(id);
      if (fifthImage == null) {
        break missingId;
      }

      // Only reached after all thirteen lookups returned views; a root that is not a
      // RelativeLayout fails the cast with a ClassCastException.
      return new ActivityImproveDataThreeBinding((RelativeLayout) rootView, firstImage, secondImage,
          firstLayout, firstLabel, thirdLayout, fourthLayout, thirdImage, secondLayout, secondLabel,
          thirdLabel, fourthLabel, fourthImage, fifthImage);
    }
    // Converts the failing numeric ID to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
