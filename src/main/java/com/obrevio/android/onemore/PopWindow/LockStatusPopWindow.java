/*
 * Small popup that shows a plan's lock state: the caller creates it and then calls setStatus to
 * pick the locked or ended label.
 */
package com.obrevio.android.onemore.PopWindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrevio.android.onemore.R;

/**
 *  计划状态弹窗
 */

public class LockStatusPopWindow extends PopupWindow {
    private Context context;
    private View contentView;
    private TextView statusText;

    public LockStatusPopWindow(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
    }

    public void setStatus(String status) {
        // Only the exact strings LOCK and END change the text; any other value leaves the previous
        // text, and a null status throws a NullPointerException.
        if (status.equals("LOCK")) {
        	statusText.setText(context.getString(R.string.Locked));
		}else if (status.equals("END")){
			statusText.setText(context.getString(R.string.LockEnded));
		}
    }

    @SuppressLint("InflateParams")
    public LockStatusPopWindow(Context context, int width, int height) {
        super(context);
        this.context = context;

        this.setWidth(width);
        this.setHeight(height);

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);

        contentView = LayoutInflater.from(context).inflate(R.layout.pop_lock_status_window, null);
        // Measuring with no constraints gives the content a measured size before the window is
        // ever shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        this.setContentView(contentView);

        // Final state: the window takes no focus or touches but is marked outside-touchable.
        this.setFocusable(false);
        this.setTouchable(false);
        this.setOutsideTouchable(true);
        
        statusText = contentView.findViewById(R.id.plan_lock_status);
    }
}
