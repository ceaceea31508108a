/*
 * A LinearLayoutManager that passes orientation and reverse layout through unchanged; it adds no
 * behaviour of its own.
 */
package com.obrevio.android.onemore.LayoutManager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 训练页列表的线性布局。
 */
public class XLinearLayoutManager extends LinearLayoutManager {

    public XLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
