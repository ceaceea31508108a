/*
 * Butter Knife binding for ActionLibraryFragment. The constructor fills twelve of the fragment's
 * view fields from the given root view, and unbind sets those same fields back to null. Each
 * lookup goes through Utils, which throws if a required view is missing or has the wrong type. The
 * quoted field names are used in those error messages, so a layout change that drops or retypes
 * one of these ids fails at bind time.
 */
package com.obrevio.android.onemore.Fragment;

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

public class ActionLibraryFragment_ViewBinding implements Unbinder {
  /**
   * The target is held until unbind. It is then nulled so the binding no longer references the
   * fragment.
   */
  private ActionLibraryFragment target;

  @UiThread
  public ActionLibraryFragment_ViewBinding(ActionLibraryFragment target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", NestedScrollView.class);
    target.searchActionEditText = Utils.findRequiredViewAsType(source, R.id.search_action, "field 'searchActionEditText'", EditText.class);
    target.clearActionNameImage = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'clearActionNameImage'", ImageView.class);
    target.filterRelative = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'filterRelative'", RelativeLayout.class);
    target.createCustomActionsButton = Utils.findRequiredViewAsType(source, R.id.btn_custom_action, "field 'createCustomActionsButton'", Button.class);
    target.actionRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_action, "field 'actionRecyclerView'", RecyclerView.class);
    target.actionSideBarView = Utils.findRequiredViewAsType(source, R.id.ac_view, "field 'actionSideBarView'", ActionSideBarView.class);
    // indicatorBox is bound as a plain View, so it is looked up without a type check.
    target.indicatorBox = Utils.findRequiredView(source, R.id.indicator_box, "field 'indicatorBox'");
    target.indicatorBoxText = Utils.findRequiredViewAsType(source, R.id.indicator_box_text, "field 'indicatorBoxText'", TextView.class);
    target.indicatorBoxImage = Utils.findRequiredViewAsType(source, R.id.indicator_box_image, "field 'indicatorBoxImage'", ImageView.class);
    target.noActionRelativeLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_action, "field 'noActionRelativeLayout'", RelativeLayout.class);
    target.searchActionTextView = Utils.findRequiredViewAsType(source, R.id.search_action_result_tv, "field 'searchActionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionLibraryFragment target = this.target;
    // A second unbind call finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared. The local copy is used for
    // the clearing.
    this.target = null;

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
    target.noActionRelativeLayout = null;
    target.searchActionTextView = null;
  }
}
