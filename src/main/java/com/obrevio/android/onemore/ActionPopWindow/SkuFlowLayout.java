/*
 * Lays out children left to right and wraps them onto a new row when the next one would overflow
 * the width inside the padding. onMeasure measures each child, forces 10-pixel margins, and sums
 * row widths and heights to size the layout. onLayout repeats the same wrapping over the measured
 * sizes, records each row, and places children row by row. Children must carry MarginLayoutParams,
 * which the generateLayoutParams overrides supply.
 */
package com.obrevio.android.onemore.ActionPopWindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SkuFlowLayout extends ViewGroup {
    /**
     * Parallel lists rebuilt on every onLayout. Entry i of rows holds the children of row i.
     * rowHeights holds that row's tallest child plus vertical margins, and rowWidths its summed
     * widths plus horizontal margins.
     */
    protected List<List<View>> rows = new ArrayList<>();
    protected List<Integer> rowHeights = new ArrayList<>();
    protected List<Integer> rowWidths = new ArrayList<>();
    /**
     * Row being filled during the first pass of onLayout. It is replaced by a fresh list at each
     * wrap, because the old list stays inside rows.
     */
    private List<View> currentRow = new ArrayList<>();
    // children的对齐方式：-1、0 左对齐，1 右对齐
    private int alignment;

    public SkuFlowLayout(Context context) {
        this(context, null);
    }

    public SkuFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SkuFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        rows.clear();
        rowHeights.clear();
        rowWidths.clear();
        currentRow.clear();

        int width = getWidth();
        int childTotalWidth = 0; // row中children的totalWidth

        int rowTotalHeight = 0; // row的总height

        int childCount = getChildCount();

        // step[1]--onLayout方法中首先用rows，rowHeights，rowWidths保存所有child
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            MarginLayoutParams childLayoutParams = (MarginLayoutParams) child.getLayoutParams();//child的MarginLayoutParams
            int width1 = child.getMeasuredWidth();
            int height1 = child.getMeasuredHeight();
            int childTotalWidth1 = width1 + childTotalWidth + childLayoutParams.leftMargin + childLayoutParams.rightMargin;
            // The wrap test runs before the child is added, against the space inside the padding.
            // A child that alone is wider than that space therefore ends up on a row by itself.
            if (childTotalWidth1 > (width - getPaddingLeft() - getPaddingRight())) {//child总长度超过最大剩余空间FlowLayout-padding长度时进入此处
                rowHeights.add(rowTotalHeight);//rowHeights进入一个高度
                rows.add(currentRow);//rows加入currentRow
                rowWidths.add(childTotalWidth);//rowWidths加入width

                rowTotalHeight = height1 + childLayoutParams.topMargin + childLayoutParams.bottomMargin;
                currentRow = new ArrayList<>();
                childTotalWidth = 0;
            }

            childTotalWidth += width1 + childLayoutParams.leftMargin + childLayoutParams.rightMargin;// 累加当前行中子view的总长度
            rowTotalHeight = Math.max(rowTotalHeight, height1 + childLayoutParams.topMargin + childLayoutParams.bottomMargin);
            currentRow.add(child);
        }

        // The loop stores a row only when a later child wraps, so the row still open at the end is
        // stored here. With no visible children this adds one empty row of height 0.
        rowHeights.add(rowTotalHeight);
        rowWidths.add(childTotalWidth);
        rows.add(currentRow);// 最后一行也加入

        // step[2]--用保存好的rows，rowHeights，rowWidths来进行layout
        int left = getPaddingLeft();
        int top = getPaddingTop();

        int size = rows.size();
        for (int i = 0; i < size; i++) {
            currentRow = rows.get(i);
            rowTotalHeight = rowHeights.get(i);
            int rowWidth = rowWidths.get(i);
            switch (alignment) {
                case -1:
                case 0:
                    left = getPaddingLeft();
                    break;
                case 1:
                    left = width - rowWidth + getPaddingLeft() ;
                    break;
            }

            for (int j = 0; j < currentRow.size(); j++) {
                View child = currentRow.get(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Each child sits at the running left edge offset by its own margins. left then
                // advances past the child and both margins, matching the width summed in the first
                // pass.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }

            // Rows stack with no extra gap, since each row height already includes its children's
            // top and bottom margins.
            top += rowTotalHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int measureWidth = 0;
        int measureHeight = 0;

        int rowWidth = 0; // row中children的totalWidth

        int rowTotalHeight = 0; // row的总height
        int count = getChildCount();
        for (int i = 0; i < count; i++) {

            View child = getChildAt(i);
            // 如果child为GONE，将其忽略
            if (child.getVisibility() == View.GONE) {
                // 最后一个child为GONE时，仍要计入当前行
                if (i == count - 1) {
                    // The last-child check further down is skipped for a GONE child, so the open
                    // row is counted here. Otherwise the final row would be left out of the size.
                    measureWidth = Math.max(rowWidth, measureWidth);
                    measureHeight += rowTotalHeight;
                }
                continue;
            }
// 横竖向自动测量子view
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            // Overwrites each visible child's margins with 10 pixels per side, replacing any set
            // in XML. onLayout reads these same values when placing children.
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.topMargin = 10;
            layoutParams.bottomMargin = 10;

            int width = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int height = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;

            //加上子view间的边距
            if (width + rowWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                // Example: with 300 pixels inside the padding and children 100, 120 and 80 wide,
                // the widths become 120, 140 and 100 with margins. The first two fit at 260. The
                // third overflows, so 260 is recorded and a new row starts at 100.
                measureWidth = Math.max(measureWidth, rowWidth);
                measureHeight += rowTotalHeight;

                rowWidth = width;
                rowTotalHeight = height;
            } else {
                rowWidth += width;
                rowTotalHeight = Math.max(rowTotalHeight, height);
            }

            // consider last child
            if (i == count - 1) {
                measureWidth = Math.max(rowWidth, measureWidth);
                measureHeight += rowTotalHeight;
            }
        }

        // With an EXACTLY spec the given size wins; otherwise the widest row, or the summed row
        // heights, plus padding is used.
        measureWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : measureWidth + getPaddingLeft() + getPaddingRight();
        measureHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : measureHeight + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
