// Stand-in for the WeSwipe swipe helper (cn.we.swipe.helper, not served): on Android's
// ItemTouchHelper, a row whose holder implements i_2 slides left by its menu width to reveal the
// buttons behind it, stays open when let go past half of that width, and closes again on a swipe
// back, a tap outside the menu, a tap in the menu or a scroll of the list.
package cn.we.swipe.helper;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class WeSwipeHelper extends ItemTouchHelper.Callback {

    /** What a swipeable row holder tells the helper. */
    public interface i_2 {
        /** The layout that slides (the whole row when null). */
        View a();

        /** The part of the row that stays in place; the helper moves only a(). */
        View b();

        /** How far the row opens, in pixels: the width of the menu behind it. */
        float c();
    }

    private RecyclerView.ViewHolder openHolder;
    private float lastX;
    private float releaseDx = Float.NaN;
    private boolean settleOpen;

    void attach(RecyclerView recyclerView) {
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private boolean inMenu;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (openHolder == null) {
                    return false;
                }
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    View row = rv.findChildViewUnder(e.getX(), e.getY());
                    // The menu is what the slid row uncovers, right of its shifted right edge.
                    int[] sliderAt = new int[2];
                    int[] listAt = new int[2];
                    slider(openHolder).getLocationOnScreen(sliderAt);
                    rv.getLocationOnScreen(listAt);
                    float shiftedRight = sliderAt[0] - listAt[0] + slider(openHolder).getWidth();
                    inMenu = row == openHolder.itemView && e.getX() >= shiftedRight;
                    if (!inMenu) {
                        close(true);
                        return true;
                    }
                } else if (e.getActionMasked() == MotionEvent.ACTION_UP && inMenu) {
                    // The menu button gets its click first; then the row closes, so a removed or
                    // recycled row does not stay shifted.
                    rv.post(() -> close(false));
                }
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    close(true);
                }
            }
        });
    }

    private static View slider(RecyclerView.ViewHolder holder) {
        View view = ((i_2) holder).a();
        return view != null ? view : holder.itemView;
    }

    private void close(boolean animate) {
        if (openHolder == null) {
            return;
        }
        View view = slider(openHolder);
        if (animate) {
            view.animate().translationX(0).setDuration(150).start();
        } else {
            view.setTranslationX(0);
        }
        openHolder = null;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof i_2)) {
            return 0;
        }
        int swipe = viewHolder == openHolder ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : ItemTouchHelper.LEFT;
        return makeMovementFlags(0, swipe);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Never reached: a row only opens to its menu width and is not swiped away.
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return Float.MAX_VALUE;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        return Float.MAX_VALUE;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder != null) {
            if (openHolder != null && openHolder != viewHolder) {
                close(true);
            }
            releaseDx = Float.NaN;
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE || !(viewHolder instanceof i_2)) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        float width = ((i_2) viewHolder).c();
        float x;
        if (isCurrentlyActive) {
            float base = viewHolder == openHolder ? -width : 0;
            x = Math.max(-width, Math.min(0, base + dX));
            lastX = x;
        } else {
            // Let go: the row moves from where it was released to open or closed while
            // ItemTouchHelper's return animation brings dX back to 0.
            if (Float.isNaN(releaseDx)) {
                releaseDx = dX;
                settleOpen = lastX < -width / 2;
            }
            float target = settleOpen ? -width : 0;
            float fraction = releaseDx == 0 ? 0 : dX / releaseDx;
            x = target + (lastX - target) * fraction;
        }
        slider(viewHolder).setTranslationX(x);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof i_2)) {
            super.clearView(recyclerView, viewHolder);
            return;
        }
        boolean open = settleOpen && !Float.isNaN(releaseDx);
        slider(viewHolder).setTranslationX(open ? -((i_2) viewHolder).c() : 0);
        openHolder = open ? viewHolder : null;
        releaseDx = Float.NaN;
        settleOpen = false;
    }
}
