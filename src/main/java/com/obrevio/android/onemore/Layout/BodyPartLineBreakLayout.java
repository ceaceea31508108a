/*
 * A LineBreakLayout whose setLabels passes straight to the inherited setLables, with the same add
 * rule: false clears the existing tags and their selection first.
 */
package com.obrevio.android.onemore.Layout;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 部位与肌肉的标签组，即 LineBreakLayout。
 */
public class BodyPartLineBreakLayout extends LineBreakLayout {

    public BodyPartLineBreakLayout(Context context) {
        super(context);
    }

    public BodyPartLineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabels(List<String> labels, boolean add) {
        setLables(labels, add);
    }
}
