package com.obrevio.android.onemore.Adapter;

import android.app.Activity;
import android.view.View;

import com.obrevio.android.onemore.PopWindow.ActionPopWindow;
import com.obrevio.android.onemore.PopWindow.ListPopWindow;

/**
 * Opens the options popup for one row. The row position and unilateral flag are fixed when the
 * row is bound.
 */
class PopupClickListener implements View.OnClickListener {
    final StartStrengthTrainAdapter owner;
    final int position;
    final boolean isUnilateral;
    PopupClickListener(StartStrengthTrainAdapter owner, int position, boolean isUnilateral) {
        this.owner = owner;
        this.position = position;
        this.isUnilateral = isUnilateral;
    }
    @Override
    public void onClick(View v) {
        // Re-queried at click time because the adapter's recordMethod field belongs to whichever
        // row was bound last.
        if (owner.getRecordMethod(owner.items.get(position).getActionId()) == 2) {
            // The window gets the item's current unilateral flag, while the selection callback
            // reports the bind-time value.
            ActionPopWindow window = new ActionPopWindow((Activity) owner.context,
                    owner.items.get(position).isUnilateral(), false);

            window.setActionListener(new PopupSelectCallback(this, window));

            window.show(v);
        } else {
            ListPopWindow window = new ListPopWindow((Activity) owner.context, false);

            window.setActionListener(new DialogSelectCallback(this, window));

            window.show(v);
        }
    }
}
