/*
 * Binds the activity_notification_management layout to typed references for its back image,
 * container, title, summary text, footer and four switches. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind looks up each required child by id and throws
 * with the resource name of the first one missing. bind calls the private constructor only when
 * every lookup succeeds, so a returned binding never holds a null view, and getRoot then returns
 * the LinearLayout root.
 */
package com.obrevio.android.onemore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrevio.android.onemore.R;

/**
 * Every public field is final and set once by the constructor; the lookup order in bind, not the
 * field order here, decides which missing view is reported first.
 */
public final class ActivityNotificationManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToPrePageImageView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final Switch vibrateSwitch;

  @NonNull
  public final Switch mentionSwitch;

  @NonNull
  public final Switch pushSwitch;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final Switch soundSwitch;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * Private, so instances come only from bind; arguments are matched by position, and the four
   * Switch parameters could be swapped without a compile error.
   */
  private ActivityNotificationManagementBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backToPrePageImageView, @NonNull RelativeLayout container,
      @NonNull TextView titleLabel, @NonNull Switch vibrateSwitch, @NonNull Switch mentionSwitch,
      @NonNull TextView mentionText, @NonNull Switch pushSwitch,
      @NonNull TextView summaryText, @NonNull Switch soundSwitch,
      @NonNull RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.backToPrePageImageView = backToPrePageImageView;
    this.container = container;
    this.titleLabel = titleLabel;
    this.vibrateSwitch = vibrateSwitch;
    this.mentionSwitch = mentionSwitch;
    this.pushSwitch = pushSwitch;
    this.summaryText = summaryText;
    this.soundSwitch = soundSwitch;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than parent;
    // attaching is done by hand below so bind still receives that root.
    View root = inflater.inflate(R.layout.activity_notification_management, parent, false);
    // A true attachToParent requires a non-null parent, since the view is added by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationManagementBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Each break leaves id holding the id whose lookup returned null; only a full run of
    // successful lookups reaches the return inside.
    missingId: {
      id = R.id.back_to_pre_page_image_view;
      ImageView backToPrePageImageView = rootView.findViewById(id);
      if (backToPrePageImageView == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = rootView.findViewById(id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.vibrate_switch;
      Switch vibrateSwitch = rootView.findViewById(id);
      if (vibrateSwitch == null) {
        break missingId;
      }

      id = R.id.mention_switch;
      Switch mentionSwitch = rootView.findViewById(id);
      if (mentionSwitch == null) {
        break missingId;
      }

      id = R.id.notification_mention_text;
      // The mention text view must be present too, or bind stops here.
      TextView mentionText = rootView.findViewById(id);
      if (mentionText == null) {
        break missingId;
      }

      id = R.id.push_switch;
      Switch pushSwitch = rootView.findViewById(id);
      if (pushSwitch == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextView summaryText = rootView.findViewById(id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.sound_switch;
      Switch soundSwitch = rootView.findViewById(id);
      if (soundSwitch == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout, even after every
      // child was found.
      return new ActivityNotificationManagementBinding((LinearLayout) rootView, backToPrePageImageView,
          container, titleLabel, vibrateSwitch, mentionSwitch, mentionText, pushSwitch,
          summaryText, soundSwitch, footerLayout);
    }
    // Reached only through a break; the numeric id left by the failed lookup becomes its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
