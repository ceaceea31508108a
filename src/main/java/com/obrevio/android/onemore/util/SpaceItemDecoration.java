/*
 * Spaces the items of a RecyclerView, which must use a LinearLayoutManager because getItemOffsets
 * casts to it. Every item gets spacing on its leading side and both cross sides, and only the last
 * item also on its trailing side, so gaps between items are not doubled.
 */
package com.obrevio.android.onemore.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;

    public SpaceItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int orientation = layoutManager.getOrientation();
        if (orientation == RecyclerView.VERTICAL) {
            // In a vertical list, every item gets horizontal spacing left and right and vertical
            // spacing above, and only the last item gets it below.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1)
                outRect.bottom = verticalSpacing;
            outRect.top = verticalSpacing;
            outRect.right = outRect.left = horizontalSpacing;
        } else {
            // In a horizontal list, every item gets vertical spacing above and below and
            // horizontal spacing on the left, and only the last item gets it on the right.
            int bottom = verticalSpacing;
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1)
                outRect.right = horizontalSpacing;
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
            outRect.bottom = bottom;
        }
    }
}
