/*
 * Second duration wheel. Its setOptions forwards to ChooseSpeedView.setData, which shows the list
 * and puts the item at index in the middle.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 第二个时长滚轮（秒），与 ChooseSpeedView 同一个滚轮。
 */
public class ChooseDurationViewTwo extends ChooseSpeedView {

    public ChooseDurationViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptions(List<String> list, int index) {
        setData(list, index);
    }

    /**
     * Extends OnSelectListener without adding any methods.
     */
    public interface OnDurationTwoSelectListener extends OnSelectListener {
    }
}
