/*
 * Gives DatePickerView, which works with values, an index-based API. setDataList and
 * setInitPosition hand it copies of the stored list, and setLoopListener turns chosen values back
 * into indices in that list.
 */
package com.obrevio.android.onemore.DatePicker;

import android.content.Context;
import android.util.AttributeSet;

import com.obrevio.android.onemore.View.DatePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 年、月、日滚轮：DatePickerView 的循环滚轮，按下标设置和回报。
 * 滚轮转动的是数据的副本，所以回报的下标总是相对传入的列表。
 */
public class LoopView extends DatePickerView {

    private List<String> dataList = new ArrayList<>();

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataList(ArrayList<String> list) {
        dataList = list;
        setData(new ArrayList<>(list));
    }

    /**
     * 从未转动的列表重新定位；超出列表的下标落在最后一项。
     */
    public void setInitPosition(int position) {
        if (!dataList.isEmpty()) {
            setData(new ArrayList<>(dataList));
            setSelected(Math.max(0, Math.min(position, dataList.size() - 1)));
        }
    }

    public void setLoopListener(final LoopListener listener) {
        // indexOf returns the first equal string, so duplicate entries report the first one and a
        // value not in the list reports -1.
        setOnSelectListener(chosen -> listener.onItemSelect(dataList.indexOf(chosen)));
    }
}
