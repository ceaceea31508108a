/*
 * Passes a choice from the action popup, which opens for method 2 records, on to the adapter's
 * RecordSelectListener.
 */
package com.obrevio.android.onemore.Adapter;

import com.obrevio.android.onemore.PopWindow.ActionPopWindow;

class RecordPopupSelectListener implements ActionPopWindow.OnActionClickListener {
    final RecordClickListener clickListener;
    final ActionPopWindow popWindow;

    RecordPopupSelectListener(RecordClickListener clickListener,
                               ActionPopWindow popWindow) {
        this.clickListener = clickListener;
        this.popWindow = popWindow;
    }

    @Override
    public void onAction(String action) {
        if (clickListener.adapter.listener != null) {
            // The unilateral flag sent is the one captured at bind time, even though the popup was
            // built with the record's value at click time.
            clickListener.adapter.listener.onRecordSelected(clickListener.adapter.records.get(clickListener.position).getName(),
                    clickListener.isUnilateral, clickListener.position,  action);
            popWindow.dismiss();
        }
    }
}
