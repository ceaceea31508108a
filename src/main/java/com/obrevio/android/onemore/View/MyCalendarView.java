/*
 * Draws each day cell of a month view, choosing a style by the string from calendar.d(). "1" draws
 * the number inside an outlined circle, "2" draws an icon with the number over it, "3" adds a
 * small mark bitmap to the circle, "4" draws the number plus the mark, and anything else draws the
 * plain number. The bitmap is decoded once in the constructor and shared by every cell. k returns
 * false and j draws nothing.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.obrevio.android.onemore.R;
import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.Calendar;
import com.huawei.agconnect.apms.instrument.BitmapFactoryInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class MyCalendarView extends MonthView {



    private Bitmap iconBitmap;
    private Paint markPaint;
    private Paint textPaint;
    private Bitmap markBitmap;
    private Context context;

    public MyCalendarView(Context context) {
        super(context);
        markPaint = new Paint();
        textPaint = new Paint();
        this.context = context;
        b.setFakeBoldText(false);
        c.setFakeBoldText(false);
        markPaint.setColor(ContextCompat.getColor(context,R.color.obrevio_normal_text_color));
        markPaint.setTextSize(spToPx(context, 13));
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setAntiAlias(true);
        markPaint.setTextAlign(Paint.Align.CENTER);

        textPaint.setColor(ContextCompat.getColor(context,R.color.obrevio_disabled_text_color));
        textPaint.setTextSize(spToPx(context, 13));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        iconBitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.mood_list_choseimg);
        // Schemes 3 and 4 draw this mark in the day's lower right.
        markBitmap = iconBitmap;

    }



    /**
     * Uses scaledDensity so text follows the font-size setting: 13 sp at 3.0 gives 39.5, which the
     * cast turns into 39.
     */
    public static int spToPx(Context context, float sp) {
        //获取屏幕像素密度相关信息
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected boolean k(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return false;
    }

    @Override
    protected void j(Canvas canvas, Calendar calendar, int x, int y) {

    }

    /**
     * With q 160 and p 140, the circle radius is 160/4 - 9 = 31 and its centre sits at x + 80, y +
     * 70 + 3.
     */
    @Override
    protected void l(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int selectedRadius = q / 4 - 9;
        int cy = y + p / 2;
        int cx = x + q / 2;
        int fbaseLine = y + r;
        if ("1".equals(calendar.d())) {
            // markPaint is a stroke paint, so its width is reset to 0 before the text each time,
            // because a previous cell may have left it at 1 dp.
            markPaint.setStrokeWidth(0);
            canvas.drawText(String.valueOf(calendar.a()), cx, fbaseLine, markPaint);
            markPaint.setStrokeWidth(dpToPx(context,1));
            canvas.drawCircle(cx,cy + 3, selectedRadius, markPaint);
        } else if ("2".equals(calendar.d())) {
            int iconLeft = cx - iconBitmap.getWidth()/2;
            canvas.drawBitmap(iconBitmap, iconLeft, fbaseLine - iconBitmap.getHeight() / 2 - 10, textPaint);
            canvas.drawText(String.valueOf(calendar.a()), cx, fbaseLine, textPaint);
        } else if ("3".equals(calendar.d())){
            markPaint.setStrokeWidth(0);
            canvas.drawText(String.valueOf(calendar.a()), cx, fbaseLine, markPaint);
            markPaint.setStrokeWidth(dpToPx(context,1));
            canvas.drawCircle(cx,cy + 3, selectedRadius, markPaint);
            // The mark sits toward the lower right: q 160 and p 140 put its top left at x + 102, y
            // + 81.
            canvas.drawBitmap(markBitmap,x + q * 3 / 4 - 18, y + p * 3 / 4  - 24,markPaint);
        }else if ("4".equals(calendar.d())){
            markPaint.setStrokeWidth(0);
            canvas.drawText(String.valueOf(calendar.a()), cx, fbaseLine, markPaint);
            canvas.drawBitmap(markBitmap,x + q * 3 / 4  - 18, y + p * 3 / 4  - 40,markPaint);
        }else {
                // Which of the two inherited paints is used depends on calendar.k().
                canvas.drawText(String.valueOf(calendar.a()), cx, fbaseLine, calendar.k()  ? b : c);
        }
    }
}
