/*
 * Draws a vertical letter index and turns touches into letter changes. The touch Y is mapped to
 * one of the equal-height slots, that slot is highlighted, and the listener hears each change of
 * slot once. letters starts with A to Z, and addIndex can insert more entries; drawing and hit
 * testing both follow the list's current size.
 */
package com.obrevio.android.onemore.Country;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧字母索引：A 到 Z 自上而下均分高度。按住滑动时每到一个新字母回调一次，松手时回调 onReset。
 */
public class SideBar extends View {

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);

        void onReset();
    }

    /**
     * Public and mutable; changing it directly skips the redraw that addIndex requests.
     */
    public final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Highlighted slot, -1 while no finger is down.
     */
    private int current = -1;
    private OnLetterChangeListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp converted to pixels, so the text follows the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void addIndex(String letter, int position) {
        letters.add(position, letter);
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: height 520px, 26 letters, y = 130 gives 130 / 520 * 26 = 6.5, truncated
                // to 6, which is "G". A touch above or below the view is clamped to the first or
                // last slot.
                int index = (int) (event.getY() / getHeight() * letters.size());
                index = Math.max(0, Math.min(letters.size() - 1, index));
                // A move within one slot neither redraws nor calls back.
                if (index != current) {
                    current = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterChange(letters.get(index));
                    }
                }
                // Returning true for DOWN keeps the MOVE and UP events of the gesture coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = -1;
                invalidate();
                if (listener != null) {
                    listener.onReset();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float h = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(Color.parseColor(i == current ? "#FF7A1A" : "#666666"));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down just enough to center each glyph in its slot.
            canvas.drawText(letters.get(i), getWidth() / 2f, (i + 0.5f) * h - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
