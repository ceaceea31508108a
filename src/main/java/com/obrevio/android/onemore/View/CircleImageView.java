/*
 * Subclass of the hdodenhof CircleImageView that adds nothing. It only exposes the library view
 * under this package with the two usual constructors.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片，即 de.hdodenhof 的 CircleImageView。
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
