/*
 * Drives RulerView with synthetic touch drags and records each value it passes to its change
 * listener. setUp lays the ruler out at 1000 by 200 px inside a FrameLayout and works out one
 * scale step as 8 dp in pixels. drag sends a down, a single move and an up along y 100, starting
 * at x 500. The tests check that a drag of n steps moves the value by n times the step, that
 * decimal steps come back as exact tenths, and that values stop at the range ends.
 */
package com.obrevio.android.onemore.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.obrevio.android.onemore.Stores;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The height, weight, body-fat and circumference rulers: what they report while the finger moves.
 */
@RunWith(RobolectricTestRunner.class)
public class RulerViewTest {

    private RulerView ruler;
    /**
     * Filled by the listener in call order; the tests read its last entry.
     */
    private final List<Float> reported = new ArrayList<>();
    private float gap;

    @Before
    public void setUp() {
        Stores.reset();
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        ruler = new RulerView(context);
        parent.addView(ruler);
        // Laid out directly, without a measure pass, so the ruler's centre is at x 500.
        ruler.layout(0, 0, 1000, 200);
        ruler.setOnValueChangeListener(reported::add);
        // one scale step on screen
        gap = 8 * context.getResources().getDisplayMetrics().density;
    }

    private void drag(float dx) {
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500 + dx, 100, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500 + dx, 100, 0));
    }

    @Test
    public void movingTheScaleReportsTheValueUnderTheCentre() {
        ruler.setValue(165, 80, 250, 1);
        assertTrue("setting the value reports nothing", reported.isEmpty());

        // Dragging left by 10 steps from 165 with step 1 gives 175, so a leftward drag raises the
        // value. Then 5 steps right brings it to 170.
        drag(-10 * gap);
        assertEquals(175f, reported.get(reported.size() - 1), 0f);

        drag(5 * gap);
        assertEquals(170f, reported.get(reported.size() - 1), 0f);
    }

    @Test
    public void decimalStepsReportRoundedTenths() {
        ruler.setValue(20.0f, 0.0f, 60.0f, 0.1f);
        drag(-3 * gap);
        // 20.0 + 3 × 0.1 must equal 20.3 with zero tolerance, so the reported value has to be
        // rounded to tenths.
        assertEquals(20.3f, reported.get(reported.size() - 1), 0f);
    }

    @Test
    public void theScaleStopsAtItsEnds() {
        ruler.setValue(59.8f, 0.0f, 60.0f, 0.1f);
        // 10 steps from 59.8 would reach 60.8, so the value stops at 60.0 and no report may exceed
        // it.
        drag(-10 * gap);
        assertEquals(60.0f, reported.get(reported.size() - 1), 0f);
        for (float value : reported) {
            assertTrue(value <= 60.0f);
        }

        ruler.setValue(0.5f, 0.0f, 60.0f, 0.1f);
        // 20 steps down from 0.5 would reach -1.5, so the value stops at 0.0.
        drag(20 * gap);
        assertEquals(0.0f, reported.get(reported.size() - 1), 0f);
    }
}
