/*
 * Connects three fields of ActionSequencingDialog (the quit image, the recycler view and the
 * finish button) to views in the given layout and clears them on unbind. Each lookup requires the
 * id to exist with the stated type and otherwise fails with an exception that names the field.
 * unbind works once; a second call throws IllegalStateException because the target reference is
 * already cleared.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class ActionSequencingDialog_ViewBinding implements Unbinder {
  private ActionSequencingDialog target;

  @UiThread
  public ActionSequencingDialog_ViewBinding(ActionSequencingDialog target, View source) {
    this.target = target;

    target.quitImageview = Utils.findRequiredViewAsType(source, R.id.quit_imageview, "field 'quitImageview'", ImageView.class);
    target.actionRecyclerView = Utils.findRequiredViewAsType(source, R.id.action_sequencing_recyclerview, "field 'actionRecyclerView'", RecyclerView.class);
    target.finishActionSequencingButton = Utils.findRequiredViewAsType(source, R.id.finish_action_sequencing_button, "field 'finishActionSequencingButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionSequencingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quitImageview = null;
    target.actionRecyclerView = null;
    target.finishActionSequencingButton = null;
  }
}
