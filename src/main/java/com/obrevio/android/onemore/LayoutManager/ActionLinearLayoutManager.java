/*
 * A LinearLayoutManager built from a context alone; it adds no behaviour of its own.
 */
package com.obrevio.android.onemore.LayoutManager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 动作库列表的线性布局。
 */
public class ActionLinearLayoutManager extends LinearLayoutManager {

    public ActionLinearLayoutManager(Context context) {
        super(context);
    }
}
