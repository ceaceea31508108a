/*
 * Callback contract for a list item dragged to a new position or swiped away.
 */
package com.obrevio.android.onemore.Helper;

public interface ItemMoveListener {
    void onItemMoved(int from,int to);
    void onItemSwiped(int position);
}
