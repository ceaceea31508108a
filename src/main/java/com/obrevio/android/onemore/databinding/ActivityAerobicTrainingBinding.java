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
 * Holds typed references to the views of R.layout.activity_aerobic_training, whose root must be a
 * RelativeLayout. Every public field is set once, by bind, and never reassigned.
 */
public final class ActivityAerobicTrainingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView aerobicDetailTitle;

  @NonNull
  public final TextView aerobicRoundInfoTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final AerobicTimerCircleView circleTimerBar;

  @NonNull
  public final RelativeLayout detailInfoLayout;

  @NonNull
  public final View greyLineView;

  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final ImageView pauseAudioIv;

  @NonNull
  public final TextView phraseTv;

  @NonNull
  public final TextView roundTv;

  @NonNull
  public final TextView secondsTv;

  @NonNull
  public final RelativeLayout setCount;

  @NonNull
  public final RelativeLayout setReps;

  @NonNull
  public final RelativeLayout setWeight;

  @NonNull
  public final TextView setsTv;

  @NonNull
  public final TextView weightUnit;

  @NonNull
  public final RelativeLayout workoutSet;

  @NonNull
  public final AerobicTimerCircleView workoutTimeBar;

  @NonNull
  public final RelativeLayout workoutTimeBarLayout;

  @NonNull
  public final View workoutTimeBarLine;

  /**
   * Arguments arrive in exactly the order bind passes them, and each has already been checked for
   * null.
   */
  private ActivityAerobicTrainingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout aerobicDetailLayout, @NonNull TextView aerobicDetailTitle,
      @NonNull TextView aerobicRoundInfoTv, @NonNull ImageView aerobicRowFiveImage,
      @NonNull ImageView aerobicRowFourImage, @NonNull ImageView aerobicRowOneImage,
      @NonNull ImageView aerobicRowThreeImage, @NonNull ImageView aerobicRowTwoImage,
      @NonNull ImageView backIv, @NonNull TextView backspaceTv,
      @NonNull AerobicTimerCircleView circleTimerBar, @NonNull RelativeLayout detailInfoLayout,
      @NonNull View greyLineView, @NonNull RelativeLayout llContent,
      @NonNull ImageView pauseAudioIv, @NonNull TextView phraseTv, @NonNull TextView roundTv,
      @NonNull TextView secondsTv, @NonNull RelativeLayout setCount, @NonNull RelativeLayout setReps,
      @NonNull RelativeLayout setWeight, @NonNull TextView setsTv, @NonNull TextView weightUnit,
      @NonNull RelativeLayout workoutSet, @NonNull AerobicTimerCircleView workoutTimeBar,
      @NonNull RelativeLayout workoutTimeBarLayout, @NonNull View workoutTimeBarLine) {
    this.rootLayout = rootView;
    this.aerobicDetailTitle = aerobicDetailTitle;
    this.aerobicRoundInfoTv = aerobicRoundInfoTv;
    this.backIv = backIv;
    this.circleTimerBar = circleTimerBar;
    this.detailInfoLayout = detailInfoLayout;
    this.greyLineView = greyLineView;
    this.llContent = llContent;
    this.pauseAudioIv = pauseAudioIv;
    this.phraseTv = phraseTv;
    this.roundTv = roundTv;
    this.secondsTv = secondsTv;
    this.setCount = setCount;
    this.setReps = setReps;
    this.setWeight = setWeight;
    this.setsTv = setsTv;
    this.weightUnit = weightUnit;
    this.workoutSet = workoutSet;
    this.workoutTimeBar = workoutTimeBar;
    this.workoutTimeBarLayout = workoutTimeBarLayout;
    this.workoutTimeBarLine = workoutTimeBarLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, nothing is attached and the layout's root params have no container to be
   * resolved against.
   */
  @NonNull
  public static ActivityAerobicTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityAerobicTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent. bind
    // needs that root, so attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.activity_aerobic_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first missing ID. Throws a ClassCastException if
   * rootView is not a RelativeLayout or a found view has another type.
   */
  @NonNull
  public static ActivityAerobicTrainingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // A full run of lookups falls through to the return. Any break leaves id holding the ID that
    // was not found.
    missingId: {
      // Lookups run in ID-name order, which decides which ID is reported when several are missing.
      id = R.id.aerobic_detail_layout;
      LinearLayout aerobicDetailLayout = (LinearLayout) rootView.findViewById(id);
      if (aerobicDetailLayout == null) {
        break missingId;
      }

      id = R.id.aerobic_detail_title;
      TextView aerobicDetailTitle = (TextView) rootView.findViewById(id);
      if (aerobicDetailTitle == null) {
        break missingId;
      }

      id = R.id.aerobic_round_info_tv;
      TextView aerobicRoundInfoTv = (TextView) rootView.findViewById(id);
      if (aerobicRoundInfoTv == null) {
        break missingId;
      }

      id = R.id.aerobic_row_five_image;
      ImageView aerobicRowFiveImage = (ImageView) rootView.findViewById(id);
      if (aerobicRowFiveImage == null) {
        break missingId;
      }

      id = R.id.aerobic_row_four_image;
      ImageView aerobicRowFourImage = (ImageView) rootView.findViewById(id);
      if (aerobicRowFourImage == null) {
        break missingId;
      }

      id = R.id.aerobic_row_one_image;
      ImageView aerobicRowOneImage = (ImageView) rootView.findViewById(id);
      if (aerobicRowOneImage == null) {
        break missingId;
      }

      id = R.id.aerobic_row_three_image;
      ImageView aerobicRowThreeImage = (ImageView) rootView.findViewById(id);
      if (aerobicRowThreeImage == null) {
        break missingId;
      }

      id = R.id.aerobic_row_two_image;
      ImageView aerobicRowTwoImage = (ImageView) rootView.findViewById(id);
      if (aerobicRowTwoImage == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = (ImageView) rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.backspace_tv;
      TextView backspaceTv = (TextView) rootView.findViewById(id);
      if (backspaceTv == null) {
        break missingId;
      }

      id = R.id.circle_timer_bar;
      AerobicTimerCircleView circleTimerBar = (AerobicTimerCircleView) rootView.findViewById(id);
      if (circleTimerBar == null) {
        break missingId;
      }

      id = R.id.detail_info_layout;
      RelativeLayout detailInfoLayout = (RelativeLayout) rootView.findViewById(id);
      if (detailInfoLayout == null) {
        break missingId;
      }

      id = R.id.grey_line_view;
      // Typed only as View, so any view class under this ID is accepted without a cast.
      View greyLineView = rootView.findViewById(id);
      if (greyLineView == null) {
        break missingId;
      }

      id = R.id.ll_content;
      RelativeLayout llContent = (RelativeLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.pause_audio_iv;
      ImageView pauseAudioIv = (ImageView) rootView.findViewById(id);
      if (pauseAudioIv == null) {
        break missingId;
      }

      id = R.id.phrase_tv;
      TextView phraseTv = (TextView) rootView.findViewById(id);
      if (phraseTv == null) {
        break missingId;
      }

      id = R.id.round_tv;
      TextView roundTv = (TextView) rootView.findViewById(id);
      if (roundTv == null) {
        break missingId;
      }

      id = R.id.seconds_tv;
      TextView secondsTv = (TextView) rootView.findViewById(id);
      if (secondsTv == null) {
        break missingId;
      }

      id = R.id.set_count;
      RelativeLayout setCount = (RelativeLayout) rootView.findViewById(id);
      if (setCount == null) {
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

      id = R.id.sets_tv;
      TextView setsTv = (TextView) rootView.findViewById(id);
      if (setsTv == null) {
        break missingId;
      }

      id = R.id.weight_unit;
      TextView weightUnit = (TextView) rootView.findViewById(id);
      if (weightUnit == null) {
        break missingId;
      }

      id = R.id.workout_set;
      RelativeLayout workoutSet = (RelativeLayout) rootView.findViewById(id);
      if (workoutSet == null) {
        break missingId;
      }

      id = R.id.workout_time_bar;
      AerobicTimerCircleView workoutTimeBar = (AerobicTimerCircleView) rootView.findViewById(id);
      if (workoutTimeBar == null) {
        break missingId;
      }

      id = R.id.workout_time_bar_layout;
      RelativeLayout workoutTimeBarLayout = (RelativeLayout) rootView.findViewById(id);
      if (workoutTimeBarLayout == null) {
        break missingId;
      }

      id = R.id.workout_time_bar_line;
      View workoutTimeBarLine = rootView.findViewById(id);
      if (workoutTimeBarLine == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Many neighbours share a type,
      // so a swap would still compile.
      return new ActivityAerobicTrainingBinding((RelativeLayout) rootView, aerobicDetailLayout,
          aerobicDetailTitle, aerobicRoundInfoTv, aerobicRowFiveImage, aerobicRowFourImage,
          aerobicRowOneImage, aerobicRowThreeImage, aerobicRowTwoImage, backIv, backspaceTv,
          circleTimerBar, detailInfoLayout, greyLineView, llContent, pauseAudioIv, phraseTv,
          roundTv, secondsTv, setCount, setReps, setWeight, setsTv, weightUnit, workoutSet,
          workoutTimeBar, workoutTimeBarLayout, workoutTimeBarLine);
    }
    // Reached only through a break. getResourceName gives the full "package:type/entry" name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
