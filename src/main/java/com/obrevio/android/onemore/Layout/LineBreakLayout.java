/*
 * Lays out clickable text tags left to right and wraps to a new row when the next tag would pass
 * the inner width. setLables builds one TextView per label. Each tag's click listener toggles its
 * selected state and adds or removes its label in the selection list. removeAllViews clears that
 * list, so it never names a tag that is gone. onMeasure and onLayout run the same wrapping walk,
 * so the rows they compute agree.
 */
package com.obrevio.android.onemore.Layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行的标签组：每个标签可点选或取消，已选标签按点选顺序保存在 getSelectedLables 返回的列表里
 * （同一个列表对象，随点选实时变化）。
 */
public class LineBreakLayout extends ViewGroup {

    /**
     * Holds label text, not tags: when two tags have the same text, deselecting either one removes
     * the first equal entry.
     */
    private final List<String> selected = new ArrayList<>();
    /**
     * Gap of 10 dp in pixels, used both between tags on a row and between rows; for example,
     * density 2.0 gives 20 px.
     */
    private final int spacing;

    public LineBreakLayout(Context context) {
        this(context, null);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (10 * getResources().getDisplayMetrics().density);
    }

    /**
     * 按顺序添加标签；add 为 false 时先清空已有标签。
     */
    public void setLables(List<String> labels, boolean add) {
        if (!add) {
            // This goes through the override below, so the selection list is emptied along with
            // the views.
            removeAllViews();
        }
        for (String label : labels) {
            addView(createTag(label));
        }
    }

    public List<String> getSelectedLables() {
        return selected;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        selected.clear();
    }

    private TextView createTag(final String label) {
        final TextView tag = new TextView(getContext());
        float density = getResources().getDisplayMetrics().density;
        tag.setText(label);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tag.setPadding((int) (14 * density), (int) (6 * density), (int) (14 * density), (int) (6 * density));
        applyState(tag, false);
        tag.setOnClickListener(v -> {
            boolean nowSelected = !tag.isSelected();
            if (nowSelected) {
                selected.add(label);
            } else {
                selected.remove(label);
            }
            applyState(tag, nowSelected);
        });
        return tag;
    }

    private void applyState(TextView tag, boolean isSelected) {
        tag.setSelected(isSelected);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(16 * getResources().getDisplayMetrics().density);
        bg.setColor(Color.parseColor(isSelected ? "#FF7A1A" : "#F2F2F2"));
        tag.setBackground(bg);
        tag.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#333333"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inner width that tags may fill; the measured width reported below is still the full spec
        // size.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps a tag wider than the row on its own row instead of opening an
            // empty row before it.
            if (x > 0 && x + w > maxWidth) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            // Spacing is added after every tag, so the wrap test also counts the gap after the
            // previous tag. For example, with maxWidth 300, tags 120 wide and spacing 20, the
            // second tag at x 140 fits (260) and the third at x 280 wraps.
            x += w + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Adds the last row, which the loop never closes; with no children the height is just the
        // vertical padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                y += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + child.getMeasuredHeight());
            x += w + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
