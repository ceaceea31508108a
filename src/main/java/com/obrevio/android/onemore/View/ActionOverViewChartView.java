/*
 * Adds nothing of its own: both constructors pass straight to BilateralChartView, so all drawing
 * and data handling come from there.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 概览页的折线图，与 BilateralChartView 同一张图。
 */
public class ActionOverViewChartView extends BilateralChartView {

    public ActionOverViewChartView(Context context) {
        super(context);
    }

    public ActionOverViewChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
