/*
 * Adds an index-taking setData to the DatePickerView wheel. It sets the list first, then selects
 * the starting item only when the index is in range.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 滚轮选择器：在 DatePickerView 的循环滚轮上按下标设置初始项，停稳后把选中的文字交给监听器。
 */
public class ChooseSpeedView extends DatePickerView {

    public ChooseSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示 list，并把第 index 项放在中间。list 会在滚动时被原地轮转。
     */
    public void setData(List<String> list, int index) {
        setData(list);
        // An index out of range, including -1, skips setSelected and leaves whatever selection
        // setData(list) made.
        if (index >= 0 && index < list.size()) {
            setSelected(index);
        }
    }

    public interface SpeedSelectListener extends OnSelectListener {
    }
}
