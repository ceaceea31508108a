/*
 * ButterKnife binder for NumberOfBadgesActivity: the constructor looks up three required views in
 * source and assigns them to the activity's fields, and unbind nulls them again. Unbinding clears
 * the target reference first, so a second call throws IllegalStateException.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class NumberOfBadgesActivity_ViewBinding implements Unbinder {
  private NumberOfBadgesActivity target;

  @UiThread
  public NumberOfBadgesActivity_ViewBinding(NumberOfBadgesActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description that is used in the exception raised when the id is
    // missing or the view has another type.
    target.backToPrePageImageView = Utils.findRequiredViewAsType(source, R.id.back_to_pre_page_image_view, "field 'backToPrePageImageView'", ImageView.class);
    target.badgesGridView = Utils.findRequiredViewAsType(source, R.id.badges_grid_view, "field 'badgesGridView'", GridView.class);
    target.badgesNumberText = Utils.findRequiredViewAsType(source, R.id.badges_number_text, "field 'badgesNumberText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberOfBadgesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backToPrePageImageView = null;
    target.badgesGridView = null;
    target.badgesNumberText = null;
  }
}
