/*
 * Lets an EditText inside a scrolling parent scroll its own text. While the text can scroll, a
 * touch asks the parent not to intercept, and lifting the finger hands interception back. It
 * returns false so the EditText still handles the event.
 */
package com.obrevio.android.onemore.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class EditTextTouchListener implements View.OnTouchListener {
    private EditText editText;

    public EditTextTouchListener(EditText editText) {
        this.editText = editText;
    }

    private boolean canScrollText(EditText editText) {
        int scrollY = editText.getScrollY();
        // The height of the laid-out text minus the visible area inside the compound padding,
        // where zero means all the text fits.
        int scrollRange = editText.getLayout().getHeight() -
                (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == editText.getId() && canScrollText(editText)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }
}
