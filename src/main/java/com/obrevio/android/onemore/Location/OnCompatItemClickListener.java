/*
 * Callback reporting a click on an item view and its position.
 */
package com.obrevio.android.onemore.Location;

import android.view.View;

public interface OnCompatItemClickListener {

	public void onItemClick(View view, int position);

}
