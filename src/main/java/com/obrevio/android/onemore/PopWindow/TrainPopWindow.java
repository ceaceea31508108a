/*
 * A popup whose content is an empty FrameLayout, sized to wrap that content; it takes focus and
 * also receives touches outside its window.
 */
package com.obrevio.android.onemore.PopWindow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * 训练记录页的弹窗：内容自适应大小的空白容器，页面创建时先量好尺寸。
 */
public class TrainPopWindow extends PopupWindow {

    public TrainPopWindow(Context context) {
        super(context);
        setContentView(new FrameLayout(context));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
