// Stand-in for PhotoView (com.github.chrisbanes.photoview, not served): an ImageView that shows the
// image fitted and lets the user zoom it with a pinch or a double tap and move it while zoomed.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > 1f) {
                    resetZoom();
                } else {
                    // Double tap here zooms to twice the fitted size, or back to fit once zoomed,
                    // while the library's PhotoView steps from fit to its medium scale, then its
                    // maximum, then back to fit.
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // Panning here is not held to the image's edges and has no fling; the library
                    // keeps the zoomed image within the view's bounds.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyZoom();
                }
                return scale > 1f;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set an image before this class's fields exist.
        if (zoomMatrix != null) {
            resetZoom();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        // While zoomed, the parent (a pager) must not take the drag away.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        return handled || super.onTouchEvent(event);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (scale == 1f && getScaleType() != ScaleType.MATRIX) {
            // The fitted placement becomes the base that the zoom is applied on.
            baseMatrix.set(getImageMatrix());
            zoomMatrix.reset();
            setScaleType(ScaleType.MATRIX);
        }
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        float applied = target / scale;
        scale = target;
        zoomMatrix.postScale(applied, applied, focusX, focusY);
        applyZoom();
    }

    private void applyZoom() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);
        setImageMatrix(matrix);
    }

    private void resetZoom() {
        scale = 1f;
        zoomMatrix.reset();
        if (getScaleType() == ScaleType.MATRIX) {
            setScaleType(ScaleType.FIT_CENTER);
        }
    }
}
