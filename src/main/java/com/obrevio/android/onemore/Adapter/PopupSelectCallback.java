/*
 * Passes an option chosen in an ActionPopWindow to the adapter's OnActionSelectedListener, along
 * with the item name, the bind-time unilateral flag and the position, and then closes the window.
 * PopupClickListener opens this window when the row's record method is 2. If no listener is set,
 * nothing happens and the popup remains shown.
 */
package com.obrevio.android.onemore.Adapter;

import com.obrevio.android.onemore.PopWindow.ActionPopWindow;

class PopupSelectCallback implements ActionPopWindow.OnActionClickListener {
    final PopupClickListener clickListener;
    final ActionPopWindow popWindow;
    PopupSelectCallback(PopupClickListener clickListener, ActionPopWindow popWindow) {
        this.clickListener = clickListener;
        this.popWindow = popWindow;
    }
    @Override
    public void onAction(String selected) {
        if (clickListener.owner.listener != null) {

            clickListener.owner.listener.onActionSelected(clickListener.owner.items.get(clickListener.position).getName(), clickListener.isUnilateral, clickListener.position, selected);
            popWindow.dismiss();
        }
    }
}
