/*
 * Passes a choice from the list popup, which opens for records whose method is not 2, on to the
 * adapter's RecordSelectListener.
 */
package com.obrevio.android.onemore.Adapter;

import com.obrevio.android.onemore.PopWindow.ListPopWindow;

class RecordDialogSelectListener implements ListPopWindow.OnListActionListener {
    final RecordClickListener clickListener;
    final ListPopWindow popWindow;

    RecordDialogSelectListener(RecordClickListener clickListener,
                              ListPopWindow popWindow) {
        this.clickListener = clickListener;
        this.popWindow = popWindow;
    }

    @Override
    public void onAction(String action) {
        // With no listener, the choice is dropped and the popup stays open. Otherwise the listener
        // gets the name of the record at the clicked position.
        if (clickListener.adapter.listener != null) {
            clickListener.adapter.listener.onRecordSelected(clickListener.adapter.records.get(clickListener.position).getName(),
                    clickListener.isUnilateral, clickListener.position,  action);
            popWindow.dismiss();
        }
    }
}
