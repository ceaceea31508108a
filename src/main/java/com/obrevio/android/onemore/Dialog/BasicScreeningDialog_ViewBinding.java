/*
 * Connects the five public view fields of BasicScreeningDialog (the close icon, the three lists
 * and the confirm button) to views in an inflated layout, and clears them later. The constructor
 * finds each view by id in source and casts it, failing if one is missing or has a different type.
 * unbind sets all five fields to null.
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

public class BasicScreeningDialog_ViewBinding implements Unbinder {
    private BasicScreeningDialog target;

    @UiThread
    public BasicScreeningDialog_ViewBinding(BasicScreeningDialog target, View source) {
        this.target = target;

        target.dropOutBasicImage = Utils.findRequiredViewAsType(source, R.id.iv_drop_out_basic, "field 'dropOutBasicImage'", ImageView.class);
        target.actionAttributionRecycler = Utils.findRequiredViewAsType(source, R.id.rv_action_attribution, "field 'actionAttributionRecycler'", RecyclerView.class);
        target.recordingMethodRecycler = Utils.findRequiredViewAsType(source, R.id.rv_recording_method, "field 'recordingMethodRecycler'", RecyclerView.class);
        target.deviceClassificationRecycler = Utils.findRequiredViewAsType(source, R.id.rv_device_classification, "field 'deviceClassificationRecycler'", RecyclerView.class);
        target.determineBasicButton = Utils.findRequiredViewAsType(source, R.id.btn_determine, "field 'determineBasicButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BasicScreeningDialog target = this.target;
        // Because target is cleared on the line that follows, a second call to unbind throws
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dropOutBasicImage = null;
        target.actionAttributionRecycler = null;
        target.recordingMethodRecycler = null;
        target.deviceClassificationRecycler = null;
        target.determineBasicButton = null;
    }
}
