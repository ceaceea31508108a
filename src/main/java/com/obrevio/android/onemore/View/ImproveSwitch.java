/*
 * Adds nothing to RegistrationSwitch beyond the two standard constructors, so layouts can declare
 * it under this name.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 完善资料页的单位开关，即 RegistrationSwitch。
 */
public class ImproveSwitch extends RegistrationSwitch {

    public ImproveSwitch(Context context) {
        super(context);
    }

    public ImproveSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
