/*
 * Applies the same four pixel gaps to every item of a RecyclerView, taking them from a
 * caller-supplied map on each layout pass.
 */
package com.obrevio.android.onemore.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * Gives every item the offsets in pixels stored under "top_decoration", "bottom_decoration",
 * "left_decoration" and "right_decoration". A missing key counts as 0.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Holds the caller's map itself, not a copy, so later changes to that map show up on the next
     * layout.
     */
    private final HashMap<String, Integer> spaces;

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaces) {
        this.spaces = spaces;
    }

    /**
     * Gives 0 for a missing key or a null value, so a side with no entry gets no gap.
     */
    private int space(String key) {
        Integer value = spaces.get(key);
        return value == null ? 0 : value;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The item's position is never checked, so the first and last items get the same gaps as
        // all the others.
        outRect.top = space("top_decoration");
        outRect.bottom = space("bottom_decoration");
        outRect.left = space("left_decoration");
        outRect.right = space("right_decoration");
    }
}
