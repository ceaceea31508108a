/*
 * Sets up ItemTouchHelper so a long press starts a vertical drag, and forwards each move to an
 * ItemMoveListener as a pair of adapter positions.
 */
package com.obrevio.android.onemore.Helper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback{

    private ItemMoveListener listener;


    public ItemTouchHelperCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Because swiping is disabled here, the LEFT swipe flag in getMovementFlags does not let
        // users start a swipe.
        return false;
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags,ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // An adapter position of NO_POSITION means the holder is not bound to current data;
        // returning false refuses the move without notifying the listener.
        if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION || target.getAdapterPosition() == RecyclerView.NO_POSITION) return false;
        listener.onItemMoved(viewHolder.getAdapterPosition(),target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }
}
