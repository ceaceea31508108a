/*
 * A LinearLayoutManager with the default vertical orientation; it takes only a context and changes
 * no behaviour.
 */
package com.obrevio.android.onemore.LayoutManager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 训练计划列表的纵向线性布局。
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }
}
