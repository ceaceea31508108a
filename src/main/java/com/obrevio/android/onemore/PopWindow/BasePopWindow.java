/*
 * Popup window whose content is the inflated base layout, sized by the caller or wrap-content by
 * default.
 */
package com.obrevio.android.onemore.PopWindow;

import com.obrevio.android.onemore.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 基础弹窗
 */

public class BasePopWindow extends PopupWindow {
    private View contentView;

    /**
     * Delegates with wrap-content for both width and height.
     */
    public BasePopWindow(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @SuppressLint("InflateParams")
    public BasePopWindow(Context context, int width, int height) {
        super(context);

        this.setWidth(width);
        this.setHeight(height);

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);

        contentView = LayoutInflater.from(context).inflate(R.layout.pop_base_window, null);
        this.setContentView(contentView);

        // These later calls override the true values set above, so the finished window is neither
        // focusable nor touchable and ignores outside touches.
        this.setFocusable(false);
        this.setTouchable(false);
        this.setOutsideTouchable(false);
    }
}
