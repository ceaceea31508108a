/*
 * ButterKnife binder for the activity: the constructor finds whole_interface_linearlayout in the
 * source view and assigns it to the activity's field, and unbind clears that field.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class CongratulateCompleteTrainActivity_ViewBinding implements Unbinder {
    private CongratulateCompleteTrainActivity target;

    @UiThread
    public CongratulateCompleteTrainActivity_ViewBinding(CongratulateCompleteTrainActivity target, View source) {
        this.target = target;

        target.wholeInterfaceLinearLayout = Utils.findRequiredViewAsType(source, R.id.whole_interface_linearlayout, "field 'wholeInterfaceLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CongratulateCompleteTrainActivity target = this.target;
        // Clearing target makes a second unbind throw this exception instead of nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wholeInterfaceLinearLayout = null;
    }
}
