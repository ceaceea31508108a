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
 * Binds the notification-management layout. Every public field is non-null once an instance
 * exists, because bind throws before construction if any child is missing.
 */
public final class ActivityNotificationManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RelativeLayout basicSettings;

  @NonNull
  public final TextView basicTitle;

  @NonNull
  public final Switch cheersSwitch;

  @NonNull
  public final Switch mentionSwitch;

  @NonNull
  public final Switch notificationSwitch;

  @NonNull
  public final TextView optionsText;

  @NonNull
  public final Switch soundSwitch;

  @NonNull
  public final RelativeLayout tipsLayout;

  private ActivityNotificationManagementBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backIcon, @NonNull RelativeLayout basicSettings,
      @NonNull TextView basicTitle, @NonNull Switch cheersSwitch, @NonNull Switch mentionSwitch,
      @NonNull TextView mentionText, @NonNull Switch notificationSwitch,
      @NonNull TextView optionsText, @NonNull Switch soundSwitch,
      @NonNull RelativeLayout tipsLayout) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.basicSettings = basicSettings;
    this.basicTitle = basicTitle;
    this.cheersSwitch = cheersSwitch;
    this.mentionSwitch = mentionSwitch;
    this.notificationSwitch = notificationSwitch;
    this.optionsText = optionsText;
    this.soundSwitch = soundSwitch;
    this.tipsLayout = tipsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent, so the root gets no container
   * layout params and is not attached.
   */
  @NonNull
  public static ActivityNotificationManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which is what bind needs. With
    // attachToRoot true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_notification_management, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationManagementBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Any break leaves id holding the child that was not found.
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.basic_settings;
      RelativeLayout basicSettings = rootView.findViewById(id);
      if (basicSettings == null) {
        break missingId;
      }

      id = R.id.basic_title;
      TextView basicTitle = rootView.findViewById(id);
      if (basicTitle == null) {
        break missingId;
      }

      id = R.id.cheers_switch;
      Switch cheersSwitch = rootView.findViewById(id);
      if (cheersSwitch == null) {
        break missingId;
      }

      id = R.id.mention_switch;
      Switch mentionSwitch = rootView.findViewById(id);
      if (mentionSwitch == null) {
        break missingId;
      }

      // This child is looked up by a literal id but is still required, and a miss is reported like
      // the rest.
      id = 2131296599;
      TextView mentionText = rootView.findViewById(id);
      if (mentionText == null) {
        break missingId;
      }

      id = R.id.notification_switch;
      Switch notificationSwitch = rootView.findViewById(id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.options_text;
      TextView optionsText = rootView.findViewById(id);
      if (optionsText == null) {
        break missingId;
      }

      id = R.id.sound_switch;
      Switch soundSwitch = rootView.findViewById(id);
      if (soundSwitch == null) {
        break missingId;
      }

      id = R.id.tips_layout;
      RelativeLayout tipsLayout = rootView.findViewById(id);
      if (tipsLayout == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; any other root type fails this cast.
      return new ActivityNotificationManagementBinding((LinearLayout) rootView, backIcon,
          basicSettings, basicTitle, cheersSwitch, mentionSwitch, mentionText, notificationSwitch,
          optionsText, soundSwitch, tipsLayout);
    }
    // Turns the failed id into its resource name for the message. An id the resources cannot
    // resolve throws here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
