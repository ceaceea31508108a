/*
 * Adds spacing around the cells of a RecyclerView grid with count columns. Each gap between
 * neighbouring columns is split between the two cells so all columns keep equal width. Only the
 * first row gets top spacing, and every row gets bottom spacing.
 */
package com.obrevio.android.onemore.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BodypartItemDecoration extends RecyclerView.ItemDecoration {
    private int count;
    private int spacing;
    private boolean reverse;

    public BodypartItemDecoration(int count, int spacing, boolean reverse) {
        this.count = count;
        this.spacing = spacing;
        this.reverse = reverse;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // This is the column index, so count must be non-zero. With count 3 and spacing 30, the
        // else branch gives left/right of 0/20, 10/10 and 20/0. The reverse branch gives 30/10,
        // 20/20 and 10/30, which also pads the outer edges.
        int i = position % count;
        if (reverse) {
            outRect.left = spacing - (spacing * i / count);
            outRect.right = spacing * (i + 1) / count;
            if (position < count) { //top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = spacing * i / count;
            outRect.right = spacing - (spacing * (i + 1) / count);
            if (position < count) { //top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        }
    }
}
