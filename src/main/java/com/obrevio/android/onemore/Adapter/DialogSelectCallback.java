/*
 * Passes an option chosen in a ListPopWindow to the adapter's OnActionSelectedListener, along with
 * the row's item name, the bind-time unilateral flag and the row position, and then dismisses the
 * window. If no listener is set, the choice is dropped and the window stays open.
 */
package com.obrevio.android.onemore.Adapter;

import com.obrevio.android.onemore.PopWindow.ListPopWindow;

class DialogSelectCallback implements ListPopWindow.OnListActionListener {
    final PopupClickListener clickListener;
    final ListPopWindow listPopWindow;
    DialogSelectCallback(PopupClickListener clickListener, ListPopWindow listPopWindow) {
        this.clickListener = clickListener;
        this.listPopWindow = listPopWindow;
    }
    @Override
    public void onAction(String selected) {
        if (clickListener.owner.listener != null) {
            clickListener.owner.listener.onActionSelected(clickListener.owner.items.get(clickListener.position).getName(), clickListener.isUnilateral, clickListener.position, selected);
            listPopWindow.dismiss();
        }
    }
}
