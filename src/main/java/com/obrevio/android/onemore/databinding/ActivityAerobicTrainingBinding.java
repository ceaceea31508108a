/*
 * Wraps the view tree of the aerobic training layout in typed, final references so callers reach
 * its views without repeated lookups. Either inflate overload builds the tree from
 * R.layout.activity_aerobic_training, optionally attaches it to a parent, and hands the root to
 * bind. bind resolves every required ID in a fixed sequence and builds the object only after all
 * of them are found; otherwise it throws a NullPointerException naming the first absent ID. The
 * constructor is private and stores the found views, so every instance comes from bind.
 */
package com.obrevio.android.onemore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.AerobicTimerCircleView;

/**
 * Every view reference is final and assigned once in the private constructor, and both inflate
 * overloads go through bind, so bind is where instances are created.
 */
public final class ActivityAerobicTrainingBinding implements ViewBinding {
  /**
   * The inflated root itself. bind casts the root it receives to RelativeLayout when it builds the
   * instance, so a root of another type throws ClassCastException even when every ID is found.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView trainNameText;

  @NonNull
  public final TextView sportNameText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView startButton;

  @NonNull
  public final ImageView continueButton;

  @NonNull
  public final ImageView lockButton;

  @NonNull
  public final ImageView unlockButton;

  @NonNull
  public final ImageView endButton;

  /**
   * Declared as the app's AerobicTimerCircleView rather than a framework type, so the element
   * under unlock_progress must be that class or a subclass for the cast in bind to succeed;
   * endProgress carries the same requirement for end_progress.
   */
  @NonNull
  public final AerobicTimerCircleView unlockProgress;

  @NonNull
  public final RelativeLayout pauseLayout;

  /**
   * Typed as plain View, like workoutTimeBarLine, so bind accepts any widget class under this ID
   * without casting.
   */
  @NonNull
  public final View greyLineView;

  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final ImageView pauseButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final RelativeLayout speedSetLayout;

  @NonNull
  public final RelativeLayout setReps;

  @NonNull
  public final RelativeLayout setWeight;

  @NonNull
  public final TextView kilocalorieText;

  @NonNull
  public final TextView speedSetText;

  @NonNull
  public final RelativeLayout lockLayout;

  @NonNull
  public final AerobicTimerCircleView endProgress;

  @NonNull
  public final RelativeLayout endLayout;

  @NonNull
  public final View workoutTimeBarLine;

  /**
   * Parameters arrive in lookup order, not field order. aerobicDetailLayout and backspaceTv are
   * accepted but not kept, so those two views must exist for bind to succeed yet cannot be reached
   * through the binding.
   */
  private ActivityAerobicTrainingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout aerobicDetailLayout, @NonNull TextView trainNameText,
      @NonNull TextView sportNameText, @NonNull ImageView endButton,
      @NonNull ImageView unlockButton, @NonNull ImageView startButton,
      @NonNull ImageView lockButton, @NonNull ImageView continueButton,
      @NonNull ImageView backButton, @NonNull TextView backspaceTv,
      @NonNull AerobicTimerCircleView unlockProgress, @NonNull RelativeLayout pauseLayout,
      @NonNull View greyLineView, @NonNull RelativeLayout llContent,
      @NonNull ImageView pauseButton, @NonNull TextView statusText, @NonNull TextView targetText,
      @NonNull TextView timeText, @NonNull RelativeLayout speedSetLayout, @NonNull RelativeLayout setReps,
      @NonNull RelativeLayout setWeight, @NonNull TextView kilocalorieText, @NonNull TextView speedSetText,
      @NonNull RelativeLayout lockLayout, @NonNull AerobicTimerCircleView endProgress,
      @NonNull RelativeLayout endLayout, @NonNull View workoutTimeBarLine) {
    this.rootLayout = rootView;
    this.trainNameText = trainNameText;
    this.sportNameText = sportNameText;
    this.backButton = backButton;
    this.startButton = startButton;
    this.continueButton = continueButton;
    this.lockButton = lockButton;
    this.unlockButton = unlockButton;
    this.endButton = endButton;
    this.unlockProgress = unlockProgress;
    this.pauseLayout = pauseLayout;
    this.greyLineView = greyLineView;
    this.llContent = llContent;
    this.pauseButton = pauseButton;
    this.statusText = statusText;
    this.targetText = targetText;
    this.timeText = timeText;
    this.speedSetLayout = speedSetLayout;
    this.setReps = setReps;
    this.setWeight = setWeight;
    this.kilocalorieText = kilocalorieText;
    this.speedSetText = speedSetText;
    this.lockLayout = lockLayout;
    this.endProgress = endProgress;
    this.endLayout = endLayout;
    this.workoutTimeBarLine = workoutTimeBarLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the XML root are not applied, and
   * the tree stays detached until the caller adds it.
   */
  @NonNull
  public static ActivityAerobicTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAerobicTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below. This keeps the
    // returned view equal to the layout's own root, which bind needs, while a non-null parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_aerobic_training, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added above stays attached to the parent.
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, so each ID may sit at any depth. The
   * root itself must be a RelativeLayout, as the final cast requires.
   */
  @NonNull
  public static ActivityAerobicTrainingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // A failed lookup leaves this block with id still holding the failing resource. The success
    // path returns from inside the block, so the code after it runs only on a miss.
    missingId: {
      // Lookups run in this fixed order, which decides which ID is reported when several are missing.
      id = R.id.aerobic_detail_layout;
      // If a view exists under the ID but is of an unrelated class, this cast throws
      // ClassCastException instead of producing the missing-view message.
      LinearLayout aerobicDetailLayout = (LinearLayout) rootView.findViewById(id);
      if (aerobicDetailLayout == null) {
        break missingId;
      }

      id = R.id.train_name_text;
      TextView trainNameText = (TextView) rootView.findViewById(id);
      if (trainNameText == null) {
        break missingId;
      }

      id = R.id.sport_name_text;
      TextView sportNameText = (TextView) rootView.findViewById(id);
      if (sportNameText == null) {
        break missingId;
      }

      id = R.id.end_button;
      ImageView endButton = (ImageView) rootView.findViewById(id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.unlock_button;
      ImageView unlockButton = (ImageView) rootView.findViewById(id);
      if (unlockButton == null) {
        break missingId;
      }

      id = R.id.start_button;
      ImageView startButton = (ImageView) rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.lock_button;
      ImageView lockButton = (ImageView) rootView.findViewById(id);
      if (lockButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      ImageView continueButton = (ImageView) rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backspace_tv;
      TextView backspaceTv = (TextView) rootView.findViewById(id);
      if (backspaceTv == null) {
        break missingId;
      }

      id = R.id.unlock_progress;
      AerobicTimerCircleView unlockProgress = (AerobicTimerCircleView) rootView.findViewById(id);
      if (unlockProgress == null) {
        break missingId;
      }

      id = R.id.pause_layout;
      RelativeLayout pauseLayout = (RelativeLayout) rootView.findViewById(id);
      if (pauseLayout == null) {
        break missingId;
      }

      id = R.id.grey_line_view;
      View greyLineView = rootView.findViewById(id);
      if (greyLineView == null) {
        break missingId;
      }

      id = R.id.ll_content;
      RelativeLayout llContent = (RelativeLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.pause_button;
      ImageView pauseButton = (ImageView) rootView.findViewById(id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.target_text;
      TextView targetText = (TextView) rootView.findViewById(id);
      if (targetText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = (TextView) rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.speed_set_layout;
      RelativeLayout speedSetLayout = (RelativeLayout) rootView.findViewById(id);
      if (speedSetLayout == null) {
        break missingId;
      }

      id = R.id.set_reps;
      RelativeLayout setReps = (RelativeLayout) rootView.findViewById(id);
      if (setReps == null) {
        break missingId;
      }

      id = R.id.set_weight;
      RelativeLayout setWeight = (RelativeLayout) rootView.findViewById(id);
      if (setWeight == null) {
        break missingId;
      }

      id = R.id.kilocalorie_text;
      TextView kilocalorieText = (TextView) rootView.findViewById(id);
      if (kilocalorieText == null) {
        break missingId;
      }

      id = R.id.speed_set_text;
      TextView speedSetText = (TextView) rootView.findViewById(id);
      if (speedSetText == null) {
        break missingId;
      }

      id = R.id.lock_layout;
      RelativeLayout lockLayout = (RelativeLayout) rootView.findViewById(id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.end_progress;
      AerobicTimerCircleView endProgress = (AerobicTimerCircleView) rootView.findViewById(id);
      if (endProgress == null) {
        break missingId;
      }

      id = R.id.end_layout;
      RelativeLayout endLayout = (RelativeLayout) rootView.findViewById(id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.workout_time_bar_line;
      View workoutTimeBarLine = rootView.findViewById(id);
      if (workoutTimeBarLine == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which mirrors the lookup order. Many
      // share a type, so a swapped pair would still compile.
      return new ActivityAerobicTrainingBinding((RelativeLayout) rootView, aerobicDetailLayout,
          trainNameText, sportNameText, endButton, unlockButton,
          startButton, lockButton, continueButton, backButton, backspaceTv,
          unlockProgress, pauseLayout, greyLineView, llContent, pauseButton, statusText,
          targetText, timeText, speedSetLayout, setReps, setWeight, kilocalorieText, speedSetText, lockLayout,
          endProgress, endLayout, workoutTimeBarLine);
    }
    // getResourceName yields the full package:type/entry form, so a missing time_text produces a
    // name ending in :id/time_text. An ID unknown to the resources would make this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with a null field despite the @NonNull
    // annotations.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
