/*
 * Draws a grey full-circle track with an orange arc over it, whose sweep grows with progress.
 * setProgress clamps the value and posts a redraw. onDraw fits the largest centred square in the
 * view and insets it by half the stroke.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度（0 到 100），从 12 点方向顺时针画。
 */
public class CircularProgressView extends View {

    private float progress;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 6dp stroke is shared by both paints, so the arc lies exactly over the track.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF7A1A"));
    }

    /** May be called from any thread: the redraw is posted to the view's thread. */
    public void setProgress(float progress) {
        // Clamped to 0..100, so 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The half-stroke inset keeps the stroke inside the view bounds. For example, a 200x300
        // view gets a 200 square whose top is at 50.
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 degrees starts at 12 o'clock, and each percent sweeps 3.6 degrees, so 25 reaches 3
        // o'clock.
        canvas.drawArc(oval, -90, progress * 3.6f, false, progressPaint);
    }
}
