/*
 * Toggle drawn as a pill-shaped track with a white round thumb. The click listener set in the
 * constructor flips checked, redraws, and then calls the OnCheckedClickListener, which can read
 * the new state through isChecked. checked changes only through clicks. Calling setOnClickListener
 * on this view replaces that toggling listener.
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
 * 开关：点一下切换选中状态，再通知监听器。选中时滑块在右、底色为橙色。
 */
public class RegistrationSwitch extends View {

    public interface OnCheckedClickListener {
        void onClick();
    }

    private boolean checked;
    private OnCheckedClickListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public RegistrationSwitch(Context context) {
        this(context, null);
    }

    public RegistrationSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.WHITE);
        // The state flips before the listener is called, so isChecked inside onClick already
        // returns the new value.
        setOnClickListener(v -> {
            checked = !checked;
            invalidate();
            if (listener != null) {
                listener.onClick();
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnClickCheckedListener(OnCheckedClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        // Orange track when checked, grey otherwise. The colour is picked on every draw.
        trackPaint.setColor(Color.parseColor(checked ? "#FF7A1A" : "#CCCCCC"));
        canvas.drawRoundRect(track, h / 2, h / 2, trackPaint);
        // The thumb radius leaves a 2dp margin inside the track. For example, height 30 at density
        // 2 gives 15 - 4 = 11.
        float r = h / 2 - 2 * getResources().getDisplayMetrics().density;
        // The thumb centre sits h/2 from the active end, so it lines up with the rounded cap on
        // that side.
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, r, thumbPaint);
    }
}
