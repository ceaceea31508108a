/*
 * Connects CancelAccountOneActivity's two @BindView fields to views in the source layout. The
 * constructor looks each one up by id and casts it, and unbind clears them again, after which this
 * binding holds no target.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class CancelAccountOneActivity_ViewBinding implements Unbinder {
  private CancelAccountOneActivity target;

  @UiThread
  public CancelAccountOneActivity_ViewBinding(CancelAccountOneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.backToPreImage = Utils.findRequiredViewAsType(source, R.id.image_back_to_pre, "field 'backToPreImage'", ImageView.class);
    target.agreeCancellationButton = Utils.findRequiredViewAsType(source, R.id.button_agree_cancellation, "field 'agreeCancellationButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelAccountOneActivity target = this.target;
    // A second unbind call fails here because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backToPreImage = null;
    target.agreeCancellationButton = null;
  }
}
