/*
 * Drags ChooseSpeedView and LoopView wheels with synthetic touches and waits for their listeners
 * to fire. layout gives each wheel a fixed 300 by 700 px size, which fixes the row height.
 * dragAndSettle sends the drag as moves of at most 10 px, then polls the main looper for up to
 * about two seconds until reported[0] is set. reported is a one-element array so the listener
 * lambdas can write into it; it is cleared in @Before and before a second drag in the same test.
 */
package com.obrevio.android.onemore.View;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obrevio.android.onemore.DatePicker.LoopView;
import com.obrevio.android.onemore.Stores;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The wheel pickers of the duration, speed and date dialogs: what they report once a drag settles.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelPickerTest {

    /**
     * Fixes the row height that row() derives from it.
     */
    private static final int HEIGHT = 700;
    private Context context;
    private final Object[] reported = new Object[1];

    @Before
    public void setUp() {
        Stores.reset();
        context = RuntimeEnvironment.getApplication();
        reported[0] = null;
    }

    private void layout(View wheel) {
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 300, HEIGHT);
    }

    /** Drags by dy and waits for the wheel to settle and report. */
    private void dragAndSettle(View wheel, float dy) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 350, 0));
        // For dy -131.27, ceil(13.127) gives 14 moves, each 1/14 of the way, and the last one
        // lands exactly at 350 + dy.
        int steps = (int) Math.ceil(Math.abs(dy) / 10);
        for (int i = 1; i <= steps; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 150, 350 + dy * i / steps, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, 350 + dy, 0));
        // Sleeping lets real time pass while idle runs what the wheel has posted. If nothing
        // reports within 200 rounds, the assertion sees null.
        for (int i = 0; i < 200 && reported[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // one row of the wheel (the text size at the edge, height / 7 / 2.2, times 2.8) and a few
    // pixels more, so the wheel has some way left to settle when the finger lifts
    private static float row() {
        // 700 / 7 = 100, then / 2.2 ≈ 45.45, × 2.8 ≈ 127.27 and + 4 ≈ 131.27 px.
        return HEIGHT / 7f / 2.2f * 2.8f + 4;
    }

    @Test
    public void draggingUpOneRowReportsTheNextValue() throws InterruptedException {
        ChooseSpeedView wheel = new ChooseSpeedView(context, null);
        // The wheel starts on index 1, "20", so an upward drag of one row should land on "30".
        wheel.setData(new ArrayList<>(Arrays.asList("10", "20", "30", "40", "50")), 1);
        wheel.setOnSelectListener(value -> reported[0] = value);
        layout(wheel);

        dragAndSettle(wheel, -row());
        assertEquals("30", reported[0]);
    }

    @Test
    public void theDateWheelReportsListIndicesAndWrapsAround() throws InterruptedException {
        LoopView wheel = new LoopView(context, null);
        wheel.setDataList(new ArrayList<>(Arrays.asList("01", "02", "03", "04", "05", "06", "07")));
        // Starting on the last entry, "07", one row up wraps to index 0. Then two rows down from 0
        // wraps back to index 5. This listener reports indices, not strings.
        wheel.setInitPosition(6);
        wheel.setLoopListener(index -> reported[0] = index);
        layout(wheel);

        dragAndSettle(wheel, -row());
        assertEquals(0, reported[0]);

        // Cleared so that the polling waits for the second drag's own report.
        reported[0] = null;
        dragAndSettle(wheel, 2 * row());
        assertEquals(5, reported[0]);
    }
}
