/*
 * Paints a white rounded body over all but the bottom 50 px and a curved arrow inside that strip.
 * It then flips itself with negative scales so the arrow ends up on the edge and side set by
 * setArrowConfig.
 */
package com.obrevio.android.onemore.TrainPlanPopWindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FitPopupWindowLayout extends RelativeLayout {

    // horizontal: 3 or 2; vertical: 1 or 4 (see onDraw)
    private int horizontalAlign = 3;
    private int verticalAlign = 4;
    /**
     * Distance in px from the unflipped left edge to where the arrow starts.
     */
    private int arrowOffset = 20;

    private Paint paint;
    private Path roundRectPath = new Path();
    private Path arrowPath = new Path();

    public FitPopupWindowLayout(Context context){
        this(context, null);
    }

    public FitPopupWindowLayout(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public FitPopupWindowLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        // Giving the layout a background, even a transparent one, makes the framework call onDraw,
        // which it skips for a view group without one.
        setBackgroundColor(Color.TRANSPARENT);

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void setArrowConfig(int hAlign, int vAlign, int offset) {
        this.horizontalAlign = hAlign;
        this.verticalAlign = vAlign;
        this.arrowOffset = offset;
        // Only invalidates; the new values take effect at the next draw.
        invalidate();
    }

    private Path buildArrowPath() {
        // The curve starts at the top of the arrow strip, bends toward the bottom edge and ends 50
        // px to the right. For example, height 300 and offset 140 run from (140,250) to (190,250).
        arrowPath.moveTo(arrowOffset, getMeasuredHeight() - 50);
        arrowPath.cubicTo(arrowOffset, getMeasuredHeight(), arrowOffset, getMeasuredHeight() - 50,arrowOffset+50, getMeasuredHeight() - 50);
        return arrowPath;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        roundRectPath.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight() - 50), 20, 20, Path.Direction.CW);
        roundRectPath.addPath(buildArrowPath());
        canvas.drawPath(roundRectPath,paint);

        // Mirror the layout (and its children back) according to the alignment
        if(horizontalAlign == 3 && verticalAlign == 1) {
            setScaleX(1);
            setScaleY(1);
        }
        else if(horizontalAlign == 3 && verticalAlign == 4) {
            setScaleX(1);
            setScaleY(-1);
            scaleChildren(1,-1);
        }
        else if(horizontalAlign == 2 && verticalAlign == 1) {
            setScaleX(-1);
            setScaleY(1);
            scaleChildren(-1,1);
        }
        else if(horizontalAlign == 2 && verticalAlign == 4) {
            setScaleX(-1);
            setScaleY(-1);
            scaleChildren(-1,-1);
        }
    }
    private void scaleChildren(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(x);
            getChildAt(i).setScaleY(y);
        }
    }

}
