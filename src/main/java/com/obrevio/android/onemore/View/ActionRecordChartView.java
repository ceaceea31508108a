/*
 * Only forwards both constructors to BilateralChartView, which supplies all of this chart's
 * drawing and data handling.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 动作记录（RM、次数、重量）的折线图，与 BilateralChartView 同一张图。
 */
public class ActionRecordChartView extends BilateralChartView {

    public ActionRecordChartView(Context context) {
        super(context);
    }

    public ActionRecordChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
