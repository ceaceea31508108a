/*
 * Binds the three views of a ShootOrChooseDialog from an inflated layout onto its fields and
 * clears them again on unbind. The constructor looks up each view by resource id and casts it to
 * the field's type; unbind nulls those fields and the stored target.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class ShootOrChooseDialog_ViewBinding implements Unbinder {
  private ShootOrChooseDialog target;

  @UiThread
  public ShootOrChooseDialog_ViewBinding(ShootOrChooseDialog target, View source) {
    this.target = target;

    target.cancleUploadButton = Utils.findRequiredViewAsType(source, R.id.cancleUploadButton, "field 'cancleUploadButton'", Button.class);
    target.shootPhotoOrVideoRelative = Utils.findRequiredViewAsType(source, R.id.shootPhotoOrVideoRelative, "field 'shootPhotoOrVideoRelative'", RelativeLayout.class);
    target.chooseFromAlbumRelative = Utils.findRequiredViewAsType(source, R.id.chooseFromAlbumRelative, "field 'chooseFromAlbumRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShootOrChooseDialog target = this.target;
    // Because target is nulled right after this check, a second unbind call fails here instead of
    // silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancleUploadButton = null;
    target.shootPhotoOrVideoRelative = null;
    target.chooseFromAlbumRelative = null;
  }
}
