/*
 * Assigns SaveDraftDialog's two @BindView text views from an inflated view and clears them on
 * unbind. ButterKnife.bind in the dialog creates this class and hands it back as the Unbinder.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class SaveDraftDialog_ViewBinding implements Unbinder {
  private SaveDraftDialog target;

  @UiThread
  public SaveDraftDialog_ViewBinding(SaveDraftDialog target, View source) {
    this.target = target;

    // Each view is found by id and cast to TextView. The quoted text names the field in the error
    // raised if the id is absent.
    target.donotSaveTextView = Utils.findRequiredViewAsType(source, R.id.donot_save_textview, "field 'donotSaveTextView'", TextView.class);
    target.saveDraftTextView = Utils.findRequiredViewAsType(source, R.id.save_draft_textview, "field 'saveDraftTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Once target is nulled, a second unbind fails this check and throws.
    SaveDraftDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.donotSaveTextView = null;
    target.saveDraftTextView = null;
  }
}
