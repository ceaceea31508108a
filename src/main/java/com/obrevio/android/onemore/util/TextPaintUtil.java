/*
 * Sets the paint's text size and returns the baseline y that centres the font's top-to-bottom
 * height on centerY, and the paint keeps the new size.
 */
package com.obrevio.android.onemore.util;

import android.graphics.Paint;
import android.text.TextPaint;

public class TextPaintUtil {
    public static float centerTextBaseline(float centerY, TextPaint paint, int textSize) {
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float ascent = fm.top;
        float descent = fm.bottom;
        float textHeight = descent - ascent;
        return (centerY + textHeight / 2f - descent);
    }
}
