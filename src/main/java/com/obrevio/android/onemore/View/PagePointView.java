/*
 * Draws a row of page-indicator dots for a ViewPager, plus a filled highlight circle that slides
 * between them as the pager scrolls. Sizes and colours are read from XML attributes in the
 * constructor. setViewPager then supplies the page count and current page, and registers a
 * listener whose callbacks update currentPage and pageOffset and request a redraw. onDraw paints
 * nothing until a pager is set. It spreads the dots evenly across the measured width and places
 * the highlight at the current page plus the scroll fraction.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obrevio.android.onemore.R;

public class PagePointView extends View {

    private int colorSelected = 0xFF00FF00;  // 默认color进行高亮显示
    private int colorNormal = 0xFFFF0000;  // 默认正常时对应的颜色
    private Paint indicatorPaint;   // 画笔指示
    private Paint dotPaint;    // 画小点
    private boolean strokeEnabled = false;// 是否画描边  false只画小圆 true画小圆+描边
    private int strokeWidth = 0;  // 绘画的导航图的线宽
    private int dotRadius;   // 小点的半径
    private int dotSpacing;   // 小点的间距
    private int pageCount = 0;   // 总的页面数
    private int currentPage = 0; // 当前页
    private float pageOffset = 0;  // 偏移
    private ViewPager viewPager;   // 关联的ViewPager

    public PagePointView(Context context) {
        this(context, null);
    }

    public PagePointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public PagePointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes( AttributeSet attrs) {
        // 处理自定义属性（按 PagePointView 样式数组中的下标读取）
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PagePointView);
        // Each attribute is read by its position in the styleable array, so these indices must
        // follow that array's order.
        colorSelected = a.getColor(5, colorSelected);
        colorNormal = a.getColor(1, colorNormal);
        pageCount = a.getInteger(3, pageCount);
        strokeEnabled = a.getBoolean(2, strokeEnabled);
        dotRadius = a.getDimensionPixelSize(4, 6);
        // The stroke default depends on the radius just read, so with the 6 px default radius it
        // is 6 / 3 = 2 px.
        strokeWidth = a.getDimensionPixelSize(0, dotRadius / 3);

        a.recycle();
        indicatorPaint = new Paint();
        dotPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        dotPaint.setAntiAlias(true);
        // The plain dots are drawn with dotPaint (colorSelected) and the moving highlight with
        // indicatorPaint (colorNormal).
        indicatorPaint.setColor(colorNormal);
        dotPaint.setColor(colorSelected);
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        } else {
            // Without an exact size, the view is only tall enough for one dot, 2 × radius.
            return dotRadius * 2;
        }
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }

        int mWidth;
        if (pageCount == 0) {
            mWidth = specSize;
        } else {
            // The width is the dots plus gaps of two diameters each: radius 6 and 3 pages give
            // 12·3 + 24·2 = 84 px. That is capped by the parent's limit, and with no pages the
            // whole available size is taken.
            mWidth = dotRadius * 2 * pageCount + dotRadius * 4 * (pageCount - 1);
            mWidth = mWidth < specSize ? mWidth : specSize;
        }

        return mWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setViewPager has been called.
        if (viewPager == null) {
            return;
        }

        int width = getWidth();
        int height = getHeight();

        int cx = 0;
        int cy = 0;
        int count = pageCount;  // 总的页面数
        int position = currentPage;   // 当前页面位置
        float offset = pageOffset;

        // 只有一个或没有页面时避免报错
        if (count <= 1) {
            dotSpacing = 0;
        } else {
            // This divides by count - 1. With width 84, radius 6 and 3 pages the
            // centres are (84 - 12) / 2 = 36 px apart.
            dotSpacing = (width - (dotRadius * 2)) / (count - 1);
        }
        cx = dotRadius;

        // This centres the dots vertically: height 20 and radius 6 give (20 − 12) / 2 + 6 = 10.
        cy = (height - (dotRadius * 2)) / 2 + dotRadius;

        // 1,画小的圆
        dotPaint.setStyle(Paint.Style.FILL);
        if (strokeEnabled) {
            // indicatorPaint is reused for the outline rings here and for the highlight below, so
            // its style is switched for each pass.
            indicatorPaint.setStyle(Paint.Style.STROKE);
            indicatorPaint.setStrokeWidth(strokeWidth);
        }

        // 画小圆
        for (int i = 0; i < this.pageCount; i++) {
            int distX = cx + dotSpacing * i;
            int distY = cy;
            canvas.drawCircle(distX, distY, dotRadius, dotPaint);
            if (strokeEnabled) {
                // Insetting by half the stroke keeps the ring's outer edge on the dot's edge:
                // radius 6 with stroke 2 draws at 5, covering 4 to 6.
                canvas.drawCircle(distX, distY, dotRadius - strokeWidth / 2.0f, indicatorPaint);
            }
        }

        // 2将当前选中的项进行高亮显示
        float mRadius = dotRadius;
        if (strokeEnabled) {
            // Shrinking by the full stroke width lets the highlight fill only the inside of the
            // ring, 6 − 2 = 4 px.
            mRadius -= strokeWidth;
        }

        // The paint keeps its style between draws, so the STROKE style set above is reset here to
        // keep the highlight filled.
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setStrokeWidth(0);
        // x = first centre + (page + scroll fraction) × spacing. Page 1, offset 0.5, spacing 36
        // and radius 6 give 6 + 36 + 18 = 60.
        canvas.drawCircle(cx + position * dotSpacing + dotSpacing * offset, cy, mRadius, indicatorPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidth = measureWidth(widthMeasureSpec);
        int mHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        // The starting page is read before any scroll callbacks arrive.
        currentPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (viewPager.getAdapter() != null) {
            int count = viewPager.getAdapter().getCount();
            // A redraw is requested only when the adapter's count differs from the current
            // pageCount.
            if (count != pageCount) {
                pageCount = count;
                invalidate();
            }
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {
            // i is the leftmost visible page and v the fraction toward the next one, which onDraw
            // turns into the highlight's slide.
            currentPage = i;
            pageOffset = v;
            invalidate();
        }

        @Override
        public void onPageSelected(int i) {
            currentPage = i;
            // Clears any leftover fraction so the highlight snaps onto the selected dot.
            pageOffset = 0;
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
}
