/*
 * Fills the dialog's four view fields from its root view and later clears them. The constructor
 * looks up each id as the expected widget type and assigns it straight into the dialog. unbind
 * nulls those fields and its own dialog reference, so a second call throws IllegalStateException.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.ChooseSpeedView;

public class ReviseAerobicHisDataDialog_ViewBinding implements Unbinder {
    private ReviseAerobicHisDataDialog dialog;

    @UiThread
    public ReviseAerobicHisDataDialog_ViewBinding(ReviseAerobicHisDataDialog dialog, View rootView) {
        this.dialog=dialog;

        // Each lookup fails if the id is missing or has another type; the quoted field name goes
        // into that error message.
        dialog.timeSettingChooseView = Utils.findRequiredViewAsType(rootView,R.id.layout_time_setting_choose_preference,"field 'timeSettingChooseView'", ChooseSpeedView.class);
        dialog.saveTimeSettingButton=Utils.findRequiredViewAsType(rootView,R.id.btn_save_time_setting,"field 'saveTimeSettingButton'", Button.class);
        dialog.tve_min=Utils.findRequiredViewAsType(rootView,R.id.time_min,"field 'tve_min'", TextView.class);
        dialog.dialogNameTextView=Utils.findRequiredViewAsType(rootView,R.id.dialog_name_tv,"field 'dialogNameTextView'", TextView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        ReviseAerobicHisDataDialog dia=this.dialog;
        if (dia==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.dialog=null;
        dia.timeSettingChooseView=null;
        dia.saveTimeSettingButton=null;
        dia.tve_min=null;
        dia.dialogNameTextView=null;
    }

}
