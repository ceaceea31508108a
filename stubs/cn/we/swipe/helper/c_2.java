// Stand-in for the WeSwipe entry point (cn.we.swipe.helper, not served; the call sites name it c_2):
// attaches one WeSwipeHelper to a RecyclerView, however often the adapters call it while binding.
package cn.we.swipe.helper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

public class c_2 {
    private static final Map<RecyclerView, c_2> ATTACHED = new WeakHashMap<>();

    private c_2(RecyclerView recyclerView) {
        new WeSwipeHelper().attach(recyclerView);
    }

    /** Attaches the swipe helper to the list, once per list. */
    public static c_2 a(RecyclerView recyclerView) {
        c_2 swipe = ATTACHED.get(recyclerView);
        if (swipe == null) {
            swipe = new c_2(recyclerView);
            ATTACHED.put(recyclerView, swipe);
        }
        return swipe;
    }

    /** Sets the swipe style; the stand-in has the one style the app uses (2: slide to a menu). */
    public c_2 e(int type) {
        return this;
    }
}
