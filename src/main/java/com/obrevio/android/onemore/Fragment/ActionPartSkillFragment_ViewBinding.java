/*
 * Connects an ActionPartSkillFragment to the views of its inflated layout, and later releases
 * them. The constructor looks up each view by resource id inside the given source view and stores
 * it in the matching fragment field. unbind then clears those same fields to null. Calls must come
 * in order: construct once after the layout exists, then call unbind once, because a second call
 * throws.
 */
package com.obrevio.android.onemore.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

/**
 * Implementing Unbinder lets the owner hold this object as that interface and release the bindings
 * without knowing the fragment type.
 */
public class ActionPartSkillFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, and its nullness is
   * the only record of whether the bindings are still live.
   */
  private ActionPartSkillFragment target;

  /**
   * Must run on the UI thread because it reads the view hierarchy. Every lookup is required: if an
   * id is absent from source or the view has another class, the library throws an
   * IllegalStateException whose message includes the quoted field description.
   */
  @UiThread
  public ActionPartSkillFragment_ViewBinding(ActionPartSkillFragment target, View source) {
    this.target = target;

    // The lookup order only decides which missing view gets reported first, since the first
    // failure stops the constructor.
    target.trainingSiteText = Utils.findRequiredViewAsType(source, R.id.training_site_text, "field 'trainingSiteText'", TextView.class);
    target.targetMuscleText = Utils.findRequiredViewAsType(source, R.id.target_muscle_text, "field 'targetMuscleText'", TextView.class);
    target.actionSkillLinearLayout = Utils.findRequiredViewAsType(source, R.id.action_skill_linearLayout, "field 'actionSkillLinearLayout'", LinearLayout.class);
    target.actionSkillRecycleView = Utils.findRequiredViewAsType(source, R.id.action_skill_recyclerView, "field 'actionSkillRecycleView'", RecyclerView.class);
    target.understandingRecyclerView = Utils.findRequiredViewAsType(source, R.id.understanding_recyclerView, "field 'understandingRecyclerView'", RecyclerView.class);
    target.noActionUnderstandRelative = Utils.findRequiredViewAsType(source, R.id.no_action_understanding, "field 'noActionUnderstandRelative'", RelativeLayout.class);
    // These ImageViews are all bound the same way. Adding one needs a field in the fragment, an id
    // in the layout, a lookup here and a matching reset in unbind.
    target.hairImage = Utils.findRequiredViewAsType(source, R.id.hair_image, "field 'hairImage'", ImageView.class);
    target.backColorImage = Utils.findRequiredViewAsType(source, R.id.backColor_image, "field 'backColorImage'", ImageView.class);
    target.latissimusDorsiImage = Utils.findRequiredViewAsType(source, R.id.latissimusDorsi_image, "field 'latissimusDorsiImage'", ImageView.class);
    target.sternocleidomastoidImage = Utils.findRequiredViewAsType(source, R.id.sternocleidomastoid_image, "field 'sternocleidomastoidImage'", ImageView.class);
    target.trapeziusImage = Utils.findRequiredViewAsType(source, R.id.trapezius_image, "field 'trapeziusImage'", ImageView.class);
    target.anteriorDeltoidImage = Utils.findRequiredViewAsType(source, R.id.anteriorDeltoid_image, "field 'anteriorDeltoidImage'", ImageView.class);
    target.posteriorDeltoidImage = Utils.findRequiredViewAsType(source, R.id.posteriorDeltoid_image, "field 'posteriorDeltoidImage'", ImageView.class);
    target.pectoralisMajorImage = Utils.findRequiredViewAsType(source, R.id.pectoralisMajor_image, "field 'pectoralisMajorImage'", ImageView.class);
    target.forearmImage = Utils.findRequiredViewAsType(source, R.id.forearm_image, "field 'forearmImage'", ImageView.class);
    target.bicepsImage = Utils.findRequiredViewAsType(source, R.id.biceps_image, "field 'bicepsImage'", ImageView.class);
    target.tricepsImage = Utils.findRequiredViewAsType(source, R.id.triceps_image, "field 'tricepsImage'", ImageView.class);
    target.erectorSpinaeImage = Utils.findRequiredViewAsType(source, R.id.erectorSpinae_image, "field 'erectorSpinaeImage'", ImageView.class);
    target.rectusAbdominisImage = Utils.findRequiredViewAsType(source, R.id.rectusAbdominis_image, "field 'rectusAbdominisImage'", ImageView.class);
    target.externalObliqueMuscleImage = Utils.findRequiredViewAsType(source, R.id.externalObliqueMuscle_image, "field 'externalObliqueMuscleImage'", ImageView.class);
    target.quadricepsImage = Utils.findRequiredViewAsType(source, R.id.quadriceps_image, "field 'quadricepsImage'", ImageView.class);
    target.adductorThighImage = Utils.findRequiredViewAsType(source, R.id.adductorThigh_image, "field 'adductorThighImage'", ImageView.class);
    target.bicepsFemorisImage = Utils.findRequiredViewAsType(source, R.id.bicepsFemoris_image, "field 'bicepsFemorisImage'", ImageView.class);
    target.tensorHamstringImage = Utils.findRequiredViewAsType(source, R.id.tensorHamstring_image, "field 'tensorHamstringImage'", ImageView.class);
    target.gluteusMaximusImage = Utils.findRequiredViewAsType(source, R.id.gluteusMaximus_image, "field 'gluteusMaximusImage'", ImageView.class);
    target.calfMusclesImage = Utils.findRequiredViewAsType(source, R.id.calfMuscles_image, "field 'calfMusclesImage'", ImageView.class);
    target.wholeBodyCoreImage = Utils.findRequiredViewAsType(source, R.id.wholeBodyCore_image, "field 'wholeBodyCoreImage'", ImageView.class);
    // Unlike the ids above, this id has no _image suffix, so the layout must keep the exact id
    // profileImage.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", ImageView.class);
  }

  /**
   * Subclasses that override this must call super, or the fragment fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local so the field can be cleared before the fragment's fields
    // are reset through the local.
    ActionPartSkillFragment target = this.target;
    // A second call finds target already null and throws instead of silently resetting the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the bindings as released, so any later call hits the
    // check above.
    this.target = null;

    // Resets every field set in the constructor, so the fragment holds no views after this. Any
    // code that reads these fields afterwards gets null.
    target.trainingSiteText = null;
    target.targetMuscleText = null;
    target.actionSkillLinearLayout = null;
    target.actionSkillRecycleView = null;
    target.understandingRecyclerView = null;
    target.noActionUnderstandRelative = null;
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
    // This last reset matches the last lookup. The two lists must stay in step, or a field bound
    // above would keep its view after unbind.
    target.profileImage = null;
  }
}
