/*
 * Connects the views of a TrainingFrequencyFragment2 layout to that fragment's fields and later
 * clears them, following the ButterKnife Unbinder pattern. The constructor looks up each id in the
 * source view, checks its type and stores it on the target; unbind nulls exactly the same fields.
 * The constructor must run before any of those fields are read, and unbind can succeed only once
 * per binding.
 */
package com.obrevio.android.onemore.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

/**
 * Holds the bound fragment between binding and unbinding. A null value marks a binding that has
 * already been cleared.
 */
public class TrainingFrequencyFragment2_ViewBinding implements Unbinder {
  private TrainingFrequencyFragment2 target;

  @UiThread
  public TrainingFrequencyFragment2_ViewBinding(TrainingFrequencyFragment2 target, View source) {
    this.target = target;

    target.colorBlockImageView = Utils.findRequiredViewAsType(source, R.id.training_color_block_image, "field 'colorBlockImageView'", ImageView.class);
    target.topTitleRelativeLayout = Utils.findRequiredViewAsType(source, R.id.total_training_frequency_top_layout, "field 'topTitleRelativeLayout'", RelativeLayout.class);
    target.bodyRelativeLayout = Utils.findRequiredViewAsType(source, R.id.total_training_frequency_body_layout, "field 'bodyRelativeLayout'", RelativeLayout.class);
    target.trainingFrequencyCurrentTime = Utils.findRequiredViewAsType(source, R.id.training_frequency_time_text, "field 'trainingFrequencyCurrentTime'", TextView.class);
    // Overlay images for individual muscles. Each id must exist in the layout passed as source, or
    // binding stops at that line.
    target.hairImage = Utils.findRequiredViewAsType(source, R.id.hair_image, "field 'hairImage'", ImageView.class);
    target.backColorImage = Utils.findRequiredViewAsType(source, R.id.back_color_image, "field 'backColorImage'", ImageView.class);
    target.latissimusDorsiImage = Utils.findRequiredViewAsType(source, R.id.laissimus_dorsi_image, "field 'latissimusDorsiImage'", ImageView.class);
    target.sternocleidomastoidImage = Utils.findRequiredViewAsType(source, R.id.sternocleidomastoid_image, "field 'sternocleidomastoidImage'", ImageView.class);
    target.trapeziusImage = Utils.findRequiredViewAsType(source, R.id.trapezius_image, "field 'trapeziusImage'", ImageView.class);
    target.anteriorDeltoidImage = Utils.findRequiredViewAsType(source, R.id.anterior_deltoid_image, "field 'anteriorDeltoidImage'", ImageView.class);
    target.posteriorDeltoidImage = Utils.findRequiredViewAsType(source, R.id.posterior_deltoid_image, "field 'posteriorDeltoidImage'", ImageView.class);
    target.pectoralisMajorImage = Utils.findRequiredViewAsType(source, R.id.pectoralis_major_image, "field 'pectoralisMajorImage'", ImageView.class);
    target.forearmImage = Utils.findRequiredViewAsType(source, R.id.forearm_image, "field 'forearmImage'", ImageView.class);
    target.bicepsImage = Utils.findRequiredViewAsType(source, R.id.biceps_image, "field 'bicepsImage'", ImageView.class);
    target.tricepsImage = Utils.findRequiredViewAsType(source, R.id.triceps_image, "field 'tricepsImage'", ImageView.class);
    target.erectorSpinaeImage = Utils.findRequiredViewAsType(source, R.id.erector_spinae_image, "field 'erectorSpinaeImage'", ImageView.class);
    target.rectusAbdominisImage = Utils.findRequiredViewAsType(source, R.id.rectus_abdominis_image, "field 'rectusAbdominisImage'", ImageView.class);
    target.externalObliqueMuscleImage = Utils.findRequiredViewAsType(source, R.id.external_oblique_muscle_image, "field 'externalObliqueMuscleImage'", ImageView.class);
    target.quadricepsImage = Utils.findRequiredViewAsType(source, R.id.quadriceps_image, "field 'quadricepsImage'", ImageView.class);
    target.adductorThighImage = Utils.findRequiredViewAsType(source, R.id.adductor_thigh_image, "field 'adductorThighImage'", ImageView.class);
    target.bicepsFemorisImage = Utils.findRequiredViewAsType(source, R.id.biceps_femoris_image, "field 'bicepsFemorisImage'", ImageView.class);
    target.tensorHamstringImage = Utils.findRequiredViewAsType(source, R.id.tensor_hamstring_image, "field 'tensorHamstringImage'", ImageView.class);
    target.gluteusMaximusImage = Utils.findRequiredViewAsType(source, R.id.gluteus_maximus_image, "field 'gluteusMaximusImage'", ImageView.class);
    target.calfMusclesImage = Utils.findRequiredViewAsType(source, R.id.calf_muscles_image, "field 'calfMusclesImage'", ImageView.class);
    target.wholeBodyCoreImage = Utils.findRequiredViewAsType(source, R.id.whole_body_core_image, "field 'wholeBodyCoreImage'", ImageView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled. A
    // second unbind therefore finds null and throws IllegalStateException instead of repeating the
    // work.
    TrainingFrequencyFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no view references
    // after unbind. A field added to the constructor needs a matching line here.
    target.colorBlockImageView = null;
    target.topTitleRelativeLayout = null;
    target.bodyRelativeLayout = null;
    target.trainingFrequencyCurrentTime = null;
    target.hairImage = null;
    target.backColorImage = null;
    target.latissimusDorsiImage = null;
    target.sternocleidomastoidImage = null;
    target.trapeziusImage = null;
    target.anteriorDeltoidImage = null;
    target.posteriorDeltoidImage = null;
    target.pectoralisMajorImage = null;
    target.forearmImage = null;
    target.bicepsImage = null;
    target.tricepsImage = null;
    target.erectorSpinaeImage = null;
    target.rectusAbdominisImage = null;
    target.externalObliqueMuscleImage = null;
    target.quadricepsImage = null;
    target.adductorThighImage = null;
    target.bicepsFemorisImage = null;
    target.tensorHamstringImage = null;
    target.gluteusMaximusImage = null;
    target.calfMusclesImage = null;
    target.wholeBodyCoreImage = null;
    target.profileImage = null;
  }
}
