/*
 * Connects each view field of a MainBodyPartFragment to a view in an inflated layout and later
 * releases those references, as a ButterKnife Unbinder. The constructor looks up every view by
 * resource id under the given source view and assigns it straight into the fragment's fields.
 * unbind() clears those same fields and drops the fragment reference. The constructor runs on the
 * UI thread after the layout is inflated, and unbind() may be called only once per binding.
 */
package com.obrevio.android.onemore.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainBodyPartFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind() sets it to null, which is how a second unbind()
   * call is detected.
   */
  private MainBodyPartFragment target;

  /**
   * source must be the root of a layout that contains every id below, since each lookup is
   * required rather than optional.
   */
  @UiThread
  public MainBodyPartFragment_ViewBinding(MainBodyPartFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field in its message,
    // when the id is missing under source or the view is not of the requested class, so a layout
    // lacking any id fails here at binding time.
    target.hairImage = Utils.findRequiredViewAsType(source, R.id.hairImage, "field 'hairImage'", ImageView.class);
    target.backColorImage = Utils.findRequiredViewAsType(source, R.id.backColorImage, "field 'backColorImage'", ImageView.class);
    target.latissimusDorsiImage = Utils.findRequiredViewAsType(source, R.id.latissimusDorsiImage, "field 'latissimusDorsiImage'", ImageView.class);
    target.sternocleidomastoidImage = Utils.findRequiredViewAsType(source, R.id.sternocleidomastoidImage, "field 'sternocleidomastoidImage'", ImageView.class);
    target.trapeziusImage = Utils.findRequiredViewAsType(source, R.id.trapeziusImage, "field 'trapeziusImage'", ImageView.class);
    target.anteriorDeltoidImage = Utils.findRequiredViewAsType(source, R.id.anteriorDeltoidImage, "field 'anteriorDeltoidImage'", ImageView.class);
    target.posteriorDeltoidImage = Utils.findRequiredViewAsType(source, R.id.posteriorDeltoidImage, "field 'posteriorDeltoidImage'", ImageView.class);
    target.pectoralisMajorImage = Utils.findRequiredViewAsType(source, R.id.pectoralisMajorImage, "field 'pectoralisMajorImage'", ImageView.class);
    target.forearmImage = Utils.findRequiredViewAsType(source, R.id.forearmImage, "field 'forearmImage'", ImageView.class);
    target.bicepsImage = Utils.findRequiredViewAsType(source, R.id.bicepsImage, "field 'bicepsImage'", ImageView.class);
    target.tricepsImage = Utils.findRequiredViewAsType(source, R.id.tricepsImage, "field 'tricepsImage'", ImageView.class);
    target.erectorSpinaeImage = Utils.findRequiredViewAsType(source, R.id.erectorSpinaeImage, "field 'erectorSpinaeImage'", ImageView.class);
    target.rectusAbdominisImage = Utils.findRequiredViewAsType(source, R.id.rectusAbdominisImage, "field 'rectusAbdominisImage'", ImageView.class);
    target.externalObliqueMuscleImage = Utils.findRequiredViewAsType(source, R.id.externalObliqueMuscleImage, "field 'externalObliqueMuscleImage'", ImageView.class);
    target.quadricepsImage = Utils.findRequiredViewAsType(source, R.id.quadricepsImage, "field 'quadricepsImage'", ImageView.class);
    target.adductorThighImage = Utils.findRequiredViewAsType(source, R.id.adductorThighImage, "field 'adductorThighImage'", ImageView.class);
    target.bicepsFemorisImage = Utils.findRequiredViewAsType(source, R.id.bicepsFemorisImage, "field 'bicepsFemorisImage'", ImageView.class);
    target.tensorHamstringImage = Utils.findRequiredViewAsType(source, R.id.tensorHamstringImage, "field 'tensorHamstringImage'", ImageView.class);
    target.gluteusMaximusImage = Utils.findRequiredViewAsType(source, R.id.gluteusMaximusImage, "field 'gluteusMaximusImage'", ImageView.class);
    target.calfMusclesImage = Utils.findRequiredViewAsType(source, R.id.calfMusclesImage, "field 'calfMusclesImage'", ImageView.class);
    target.wholeBodyCoreImage = Utils.findRequiredViewAsType(source, R.id.wholeBodyCoreImage, "field 'wholeBodyCoreImage'", ImageView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", ImageView.class);
    // Field name and resource id differ here: trainBodyPartRecyclerView is bound to
    // R.id.bodyPartRecyclerView, so renaming either one must keep this pairing.
    target.trainBodyPartRecyclerView = Utils.findRequiredViewAsType(source, R.id.bodyPartRecyclerView, "field 'trainBodyPartRecyclerView'", RecyclerView.class);
    target.currentBodyPartText = Utils.findRequiredViewAsType(source, R.id.currentBodyPartText, "field 'currentBodyPartText'", TextView.class);
    target.bodyPartMuscleRecyclerView = Utils.findRequiredViewAsType(source, R.id.bodyPartMuscleRecyclerView, "field 'bodyPartMuscleRecyclerView'", RecyclerView.class);
    target.editMainMuscleRelative = Utils.findRequiredViewAsType(source, R.id.editMainMuscleRelative, "field 'editMainMuscleRelative'", RelativeLayout.class);
    target.editMainMuscleTextView = Utils.findRequiredViewAsType(source, R.id.editMainMuscleTextView, "field 'editMainMuscleTextView'", TextView.class);
  }

  /**
   * Subclasses that override unbind() must call super so these fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the binding's own reference be cleared first while the fields below
    // are still reached through the local.
    MainBodyPartFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no view references, and its code must not touch these fields
    // until a new binding is made.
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
    target.trainBodyPartRecyclerView = null;
    target.currentBodyPartText = null;
    target.bodyPartMuscleRecyclerView = null;
    target.editMainMuscleRelative = null;
    target.editMainMuscleTextView = null;
  }
}
