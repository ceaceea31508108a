/*
 * Draws a vertical column of labels, each row an equal share of the view height, and highlights
 * the row under the finger. onTouchEvent maps the touch y to a row. When the row changes, it
 * redraws and reports the previous and new labels with the row's center. onDraw paints every row
 * centered in its slot. setSideBarMLetters replaces the labels and clears the highlight, so the
 * next touched row is always reported.
 */
package com.obrevio.android.onemore.View;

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
 * 动作库右侧的分组索引条：条目自上而下均分高度，手指按到或滑到新条目时回调。
 */
public class ActionSideBarView extends View {

    public interface OnLetterChangeListener {
        /**
         * @param previous 上一个条目（首次为 null）
         * @param letter   当前条目
         * @param x        条目中心在本控件内的横坐标
         * @param y        条目中心在本控件内的纵坐标
         * @param textSize 条目文字大小（sp）
         */
        void onLetterChange(String previous, String letter, float x, float y, float textSize);
    }

    private static final float TEXT_SIZE_SP = 12;
    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current = -1;
    private OnLetterChangeListener listener;

    public ActionSideBarView(Context context) {
        this(context, null);
    }

    public ActionSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts sp to pixels with the font scale: 12 sp at scaled density 3 is 36 px.
        float size = TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#999999"));
        // Copies size and alignment from paint, so it must come after the lines above. Only the
        // color then differs.
        selectedPaint.set(paint);
        selectedPaint.setColor(Color.parseColor("#FF7A1A"));
    }

    public void setSideBarMLetters(List<String> letters) {
        this.letters.clear();
        this.letters.addAll(letters);
        current = -1;
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // Zero when there are no labels; onTouchEvent returns before dividing in that case.
        return letters.isEmpty() ? 0 : (float) getHeight() / letters.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A height of 520 with 26 rows gives 20 px rows, so y 65 maps to row 3. A y beyond
                // either end is clamped to the first or last row.
                int index = (int) (event.getY() / itemHeight());
                index = Math.max(0, Math.min(letters.size() - 1, index));
                if (index != current) {
                    String previous = current >= 0 ? letters.get(current) : null;
                    current = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterChange(previous, letters.get(index), getWidth() / 2f,
                                (index + 0.5f) * itemHeight(), TEXT_SIZE_SP);
                    }
                }
                return true;
            // current is kept, so the highlight stays after lifting, and touching the same row
            // again reports nothing.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        for (int i = 0; i < letters.size(); i++) {
            Paint p = i == current ? selectedPaint : paint;
            Paint.FontMetrics fm = p.getFontMetrics();
            // Shifts the baseline so the glyph box centers in the row: an ascent of -30 and a
            // descent of 8 put it 11 px below the row center.
            float baseline = (i + 0.5f) * h - (fm.ascent + fm.descent) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, baseline, p);
        }
    }
}
