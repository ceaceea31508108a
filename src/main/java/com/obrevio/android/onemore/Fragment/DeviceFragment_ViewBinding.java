/*
 * ButterKnife binding for DeviceFragment that finds the required RecyclerView by id in the
 * inflated view and assigns it to the fragment's field, throwing if the view is absent. unbind
 * sets that field back to null.
 */
package com.obrevio.android.onemore.Fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  @UiThread
  public DeviceFragment_ViewBinding(DeviceFragment target, View source) {
    this.target = target;

    target.deviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_recycler_view, "field 'deviceRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means a second unbind fails with the exception above.
    this.target = null;

    target.deviceRecyclerView = null;
  }
}
