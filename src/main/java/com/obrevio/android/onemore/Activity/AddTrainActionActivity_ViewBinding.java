/*
 * Connects sixteen view fields of AddTrainActionActivity to their views under source and sets them
 * back to null on unbind. The fields cover the back image, title, scroll view, search field with
 * its clear icon and label, filter area, create button, action list, side bar, indicator box,
 * selected-count badge and empty-state layout. Each lookup is required: a missing id or a view of
 * another class makes the constructor fail instead of leaving a field null. unbind first checks
 * that it has not already run, then drops the activity reference and clears every field set in the
 * constructor.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.ActionSideBarView;

public class AddTrainActionActivity_ViewBinding implements Unbinder {
  private AddTrainActionActivity target;

  /**
   * Must run on the UI thread after the activity's layout exists, since every field is read from
   * source at this point.
   */
  @UiThread
  public AddTrainActionActivity_ViewBinding(AddTrainActionActivity target, View source) {
    this.target = target;

    // Each call looks up the id below source, checks the view's class and assigns it straight to
    // the activity field.
    target.backToPreImage = Utils.findRequiredViewAsType(source, R.id.backToPreImage, "field 'backToPreImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
    target.searchActionEditText = Utils.findRequiredViewAsType(source, R.id.searchActionEditText, "field 'searchActionEditText'", EditText.class);
    target.clearActionNameImage = Utils.findRequiredViewAsType(source, R.id.clearActionNameImage, "field 'clearActionNameImage'", ImageView.class);
    target.filterRelative = Utils.findRequiredViewAsType(source, R.id.filterRelative, "field 'filterRelative'", RelativeLayout.class);
    target.createCustomActionsButton = Utils.findRequiredViewAsType(source, R.id.createCustomActionsButton, "field 'createCustomActionsButton'", Button.class);
    target.actionRecyclerView = Utils.findRequiredViewAsType(source, R.id.actionRecyclerView, "field 'actionRecyclerView'", RecyclerView.class);
    // ActionSideBarView is the app's own view class, so the check here is against that type rather
    // than a framework widget.
    target.actionSideBarView = Utils.findRequiredViewAsType(source, R.id.actionSideBarView, "field 'actionSideBarView'", ActionSideBarView.class);
    // Uses findRequiredView without a class argument, so indicatorBox is assigned the view as a
    // plain View with no type check.
    target.indicatorBox = Utils.findRequiredView(source, R.id.indicatorBox, "field 'indicatorBox'");
    target.indicatorBoxText = Utils.findRequiredViewAsType(source, R.id.indicatorBoxText, "field 'indicatorBoxText'", TextView.class);
    target.indicatorBoxImage = Utils.findRequiredViewAsType(source, R.id.indicatorBoxImage, "field 'indicatorBoxImage'", ImageView.class);
    target.addActionNumRelative = Utils.findRequiredViewAsType(source, R.id.addActionNumRelative, "field 'addActionNumRelative'", RelativeLayout.class);
    target.addActionNumText = Utils.findRequiredViewAsType(source, R.id.addActionNumText, "field 'addActionNumText'", TextView.class);
    target.noActionRelativeLayout = Utils.findRequiredViewAsType(source, R.id.noActionRelativeLayout, "field 'noActionRelativeLayout'", RelativeLayout.class);
    target.searchActionTextView = Utils.findRequiredViewAsType(source, R.id.searchActionTextView, "field 'searchActionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTrainActionActivity target = this.target;
    // Throws if unbind has already been called, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means a later unbind fails at the check above instead of
    // clearing fields a second time.
    this.target = null;

    // Clears the same sixteen fields the constructor set, so the activity holds no references to
    // its views afterwards.
    target.backToPreImage = null;
    target.titleText = null;
    target.mScrollView = null;
    target.searchActionEditText = null;
    target.clearActionNameImage = null;
    target.filterRelative = null;
    target.createCustomActionsButton = null;
    target.actionRecyclerView = null;
    target.actionSideBarView = null;
    target.indicatorBox = null;
    target.indicatorBoxText = null;
    target.indicatorBoxImage = null;
    target.addActionNumRelative = null;
    target.addActionNumText = null;
    target.noActionRelativeLayout = null;
    target.searchActionTextView = null;
  }
}
