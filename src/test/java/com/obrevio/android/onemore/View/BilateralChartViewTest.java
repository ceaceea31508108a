/*
 * Draws BilateralChartView onto a bitmap-backed canvas and reads back the lines and circles it
 * drew through Robolectric's ShadowCanvas. The checks cover how readings map to the y axis built
 * from the tick values and how the latest reading is scrolled into the visible width. draw
 * measures and lays out the view at the given width and 600 px height before drawing, so the chart
 * works from a known size. The legacy graphics mode is what makes the canvas keep a history of
 * draw calls.
 */
package com.obrevio.android.onemore.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obrevio.android.onemore.Stores;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The circumference and record charts: where a reading is drawn against the axis the fragments
 * build for it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class BilateralChartViewTest {

    private Context context;

    @Before
    public void setUp() {
        Stores.reset();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Exact measure specs fix the size no matter what the view's onMeasure prefers.
     */
    private ShadowCanvas draw(BilateralChartView chart, int width) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, width, 600);
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, 600, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        return Shadow.extract(canvas);
    }

    @Test
    public void readingsSitOnTheTicksOfTheirScale() {
        // ChestCircumferenceFragment's axis for a largest reading of 95.6: 0, 95, 192
        List<String> labels = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
        // Keys are the very String objects held in labels, so lookups with those objects find
        // their values.
        Map<String, Float> values = new IdentityHashMap<>();
        values.put(labels.get(0), 0f);
        values.put(labels.get(1), 95f);
        values.put(labels.get(2), 192f);
        values.put(labels.get(3), 47.5f);
        BilateralChartView chart = new BilateralChartView(context);
        chart.setChartData(values, labels, Arrays.asList(0, 95, 192));
        // The index passed equals the label count, 4 here.
        chart.setSelectIndex(labels.size());
        ShadowCanvas canvas = draw(chart, 1000);

        // The first three drawn lines are taken as the tick lines in axis order. A larger value
        // sits higher on screen, so its y is smaller.
        float[] tickY = new float[3];
        for (int i = 0; i < 3; i++) {
            tickY[i] = canvas.getDrawnLine(i).startY;
        }
        assertTrue(tickY[0] > tickY[1] && tickY[1] > tickY[2]);
        // One circle per reading: four readings give four circles.
        assertEquals(4, canvas.getCirclePaintHistoryCount());
        assertEquals(tickY[0], canvas.getDrawnCircle(0).centerY, 0.01f);
        assertEquals(tickY[1], canvas.getDrawnCircle(1).centerY, 0.01f);
        assertEquals(tickY[2], canvas.getDrawnCircle(2).centerY, 0.01f);
        // 47.5 is halfway between the ticks 0 and 95, so its circle must lie midway between their
        // lines, which shows the scale is linear within that span.
        assertEquals((tickY[0] + tickY[1]) / 2, canvas.getDrawnCircle(3).centerY, 0.01f);
    }

    @Test
    public void theSelectedLatestReadingIsScrolledIntoView() {
        List<String> labels = new ArrayList<>();
        Map<String, Float> values = new IdentityHashMap<>();
        // Forty equal readings are more than a 600 px width shows at once.
        for (int i = 0; i < 40; i++) {
            String label = "day" + i;
            labels.add(label);
            values.put(label, 50f);
        }
        BilateralChartView chart = new BilateralChartView(context);
        chart.setChartData(values, labels, Arrays.asList(0, 50, 100));
        chart.setSelectIndex(labels.size());
        ShadowCanvas canvas = draw(chart, 600);

        // The last circle must be inside the view while the first lies left of x 0, so the chart
        // has shifted its points left.
        float lastX = canvas.getDrawnCircle(labels.size() - 1).centerX;
        assertTrue("last reading at " + lastX, lastX > 0 && lastX < 600);
        assertTrue("first reading scrolled off", canvas.getDrawnCircle(0).centerX < 0);
    }
}
