/*
 * Duration wheel that adds setOptions, which forwards to ChooseSpeedView.setData to show the list
 * and centre the item at index.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 时长滚轮（分钟、小时、日期等），与 ChooseSpeedView 同一个滚轮。
 */
public class ChooseDurationView extends ChooseSpeedView {

    public ChooseDurationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptions(List<String> list, int index) {
        setData(list, index);
    }

    /**
     * Subtype of OnSelectListener that adds no methods.
     */
    public interface OnDurationSelectListener extends OnSelectListener {
    }
}
