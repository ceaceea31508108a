/*
 * Binds NoHistoryDataActivity's four annotated view fields by id in the constructor and sets them
 * back to null in unbind. findRequiredViewAsType throws when a view is missing or has another
 * type; the string argument names the field in that error.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class NoHistoryDataActivity_ViewBinding implements Unbinder {
  private NoHistoryDataActivity target;

  @UiThread
  public NoHistoryDataActivity_ViewBinding(NoHistoryDataActivity target, View source) {
    this.target = target;

    target.dropOutImageView = Utils.findRequiredViewAsType(source, R.id.closeimgRecord, "field 'dropOutImageView'", ImageView.class);
    target.dateNoTrainText = Utils.findRequiredViewAsType(source, R.id.trainingdate, "field 'dateNoTrainText'", TextView.class);
    target.makeUpButton = Utils.findRequiredViewAsType(source, R.id.makeuptext, "field 'makeUpButton'", Button.class);
    target.noImage = Utils.findRequiredViewAsType(source, R.id.zw0517, "field 'noImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoHistoryDataActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropOutImageView = null;
    target.dateNoTrainText = null;
    target.makeUpButton = null;
    target.noImage = null;
  }
}
