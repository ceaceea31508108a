/*
 * Hides the soft keyboard and clears focus when a touch starts outside the focused text field, by
 * putting a FrameLayout subclass between the activity's content frame and its layout.
 * wrapActivityContent moves the current first child of android.R.id.content into that wrapper,
 * keeping the child's layout params. The wrapper then fills the frame and sees each touch before
 * normal dispatch. It keeps the activity so it can ask for the focused view and the input method
 * service.
 */
package com.obrevio.android.onemore.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Hides the soft keyboard when the user touches outside the focused text field.
 */
public class AutoHideIMEHelper {

    /**
     * Puts the activity's content view inside a layout that watches touches. Calling it again on
     * the same activity changes nothing.
     */
    public static void wrapActivityContent(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Returns early when there is no content frame, no child yet, or the child is already a
        // wrapper.
        if (content == null || content.getChildCount() == 0 || content.getChildAt(0) instanceof AutoHideLayout) {
            return;
        }
        View child = content.getChildAt(0);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // A view may have only one parent, so the child must leave the content frame before the
        // wrapper can add it.
        content.removeView(child);
        AutoHideLayout wrapper = new AutoHideLayout(activity);
        wrapper.addView(child, params);
        content.addView(wrapper, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static class AutoHideLayout extends FrameLayout {
        private final Activity activity;

        AutoHideLayout(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View focus = activity.getCurrentFocus();
                if (focus instanceof EditText) {
                    Rect rect = new Rect();
                    focus.getGlobalVisibleRect(rect);
                    // Compares the raw touch point with the field's global visible rectangle.
                    if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                        }
                        focus.clearFocus();
                    }
                }
            }
            // The event is always passed on, so the touch still reaches the view under it after
            // the keyboard is hidden.
            return super.dispatchTouchEvent(ev);
        }
    }
}
