/*
 * LoopView.setLoopListener maps the chosen value back to this index.
 */
package com.obrevio.android.onemore.DatePicker;

/**
 * 滚轮停稳后回报选中项在数据列表里的下标。
 */
public interface LoopListener {
    void onItemSelect(int item);
}
