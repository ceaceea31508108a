/*
 * Binds the views of the activity_improve_data_two layout, including a custom ImproveSwitch, to
 * typed fields. inflate builds the view tree from that layout and hands the root to bind. bind
 * resolves twenty required children by ID in a fixed order. Only when every lookup succeeds does
 * bind call the private constructor. The first absent child ends the lookups and is reported
 * through a NullPointerException naming its resource.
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
import com.obrevio.android.onemore.View.ImproveSwitch;

public final class ActivityImproveDataTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView firstImage;

  /**
   * Custom switch from the project's View package, bound from R.id.toggleSwitch.
   */
  @NonNull
  public final ImproveSwitch toggleSwitch;

  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final TextView firstLabel;

  /**
   * Bound from R.id.first_item_layout; secondLabel comes from R.id.first_item_label.
   */
  @NonNull
  public final RelativeLayout thirdLayout;

  @NonNull
  public final TextView secondLabel;

  /**
   * Bound from R.id.fifth_layout, not forth_layout; thirdLabel comes from R.id.second_item_label.
   */
  @NonNull
  public final RelativeLayout fourthLayout;

  @NonNull
  public final TextView thirdLabel;

  /**
   * Bound from R.id.seven_layout. fourthLabel is bound from R.id.fifth_label and fifthLabel from
   * R.id.second_label, so these field names do not match the layout IDs.
   */
  @NonNull
  public final RelativeLayout fifthLayout;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  /**
   * Arguments arrive in bind's lookup order; each stored one is a non-null findViewById result.
   */
  private ActivityImproveDataTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImproveSwitch toggleSwitch,
      @NonNull RelativeLayout firstLayout, @NonNull RelativeLayout secondLayout,
      @NonNull TextView firstLabel, @NonNull RelativeLayout thirdLayout,
      @NonNull TextView secondLabel, @NonNull RelativeLayout spacerLayout,
      @NonNull RelativeLayout fourthLayout, @NonNull TextView thirdLabel,
      @NonNull RelativeLayout extraLayout, @NonNull TextView extraLabel,
      @NonNull RelativeLayout fifthLayout, @NonNull TextView fourthLabel,
      @NonNull TextView fifthLabel, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
      @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon, @NonNull ImageView fifthIcon) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.toggleSwitch = toggleSwitch;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstLabel = firstLabel;
    this.thirdLayout = thirdLayout;
    this.secondLabel = secondLabel;
    this.fourthLayout = fourthLayout;
    this.thirdLabel = thirdLabel;
    this.fifthLayout = fifthLayout;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImproveDataTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImproveDataTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent, when given, only shapes the root's layout
    // parameters, and the explicit addView below performs any attachment.
    View root = inflater.inflate(R.layout.activity_improve_data_two, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImproveDataTwoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Every lookup sets id before calling findViewById, so a null result breaks out with id naming
    // the missing view. Example: a layout that has everything up to first_item_label but no
    // forth_layout breaks at the eighth lookup, and the message names forth_layout.
    missingId: {
      id = R.id.first_image;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      // findViewById is generic, so a view with this ID that is not an ImproveSwitch fails with a
      // ClassCastException rather than breaking out.
      id = R.id.toggleSwitch;
      ImproveSwitch toggleSwitch = rootView.findViewById(id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.first_layout;
      RelativeLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.second_layout;
      RelativeLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.first_label;
      TextView firstLabel = rootView.findViewById(id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.first_item_layout;
      RelativeLayout thirdLayout = rootView.findViewById(id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.first_item_label;
      TextView secondLabel = rootView.findViewById(id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.forth_layout;
      RelativeLayout spacerLayout = rootView.findViewById(id);
      if (spacerLayout == null) {
        break missingId;
      }

      id = R.id.fifth_layout;
      RelativeLayout fourthLayout = rootView.findViewById(id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.second_item_label;
      TextView thirdLabel = rootView.findViewById(id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.six_layout;
      RelativeLayout extraLayout = rootView.findViewById(id);
      if (extraLayout == null) {
        break missingId;
      }

      id = R.id.third_item_label;
      TextView extraLabel = rootView.findViewById(id);
      if (extraLabel == null) {
        break missingId;
      }

      id = R.id.seven_layout;
      RelativeLayout fifthLayout = rootView.findViewById(id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.fifth_label;
      TextView fourthLabel = rootView.findViewById(id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextView fifthLabel = rootView.findViewById(id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.first_icon;
      ImageView firstIcon = rootView.findViewById(id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = rootView.findViewById(id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.third_icon;
      ImageView thirdIcon = rootView.findViewById(id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.fourth_icon;
      ImageView fourthIcon = rootView.findViewById(id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.five_icon;
      ImageView fifthIcon = rootView.findViewById(id);
      if (fifthIcon == null) {
        break missingId;
      }

      // Reached only after all twenty lookups found views; the root must be a RelativeLayout or
      // the cast throws a ClassCastException.
      return new ActivityImproveDataTwoBinding((RelativeLayout) rootView, firstImage, toggleSwitch,
          firstLayout, secondLayout, firstLabel, thirdLayout, secondLabel, spacerLayout,
          fourthLayout, thirdLabel, extraLayout, extraLabel, fifthLayout, fourthLabel, fifthLabel,
          firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
