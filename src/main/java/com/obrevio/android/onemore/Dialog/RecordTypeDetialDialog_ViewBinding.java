/*
 * Assigns RecordTypeDetialDialog's two image views and two text views from the inflated view by
 * id, and nulls them when unbound.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class RecordTypeDetialDialog_ViewBinding implements Unbinder {
  private RecordTypeDetialDialog target;

  @UiThread
  public RecordTypeDetialDialog_ViewBinding(RecordTypeDetialDialog target, View source) {
    this.target = target;

    // Every lookup throws when its id is missing from source or the view found has another class,
    // so the layout must supply all four views.
    target.dropDownDialogImageView = Utils.findRequiredViewAsType(source, R.id.drop_down_dialog_imageView, "field 'dropDownDialogImageView'", ImageView.class);
    target.actionTypeNameTextView = Utils.findRequiredViewAsType(source, R.id.act_type_name_textView, "field 'actionTypeNameTextView'", TextView.class);
    target.typeImageView = Utils.findRequiredViewAsType(source, R.id.type_imagView, "field 'typeImageView'", ImageView.class);
    target.detialTextView = Utils.findRequiredViewAsType(source, R.id.detial_textView, "field 'detialTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordTypeDetialDialog target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownDialogImageView = null;
    target.actionTypeNameTextView = null;
    target.typeImageView = null;
    target.detialTextView = null;
  }
}
