/*
 * Popup that places itself relative to an anchor once its real content size is known.
 * showAtLocation stores the anchor and offsets and registers a one-shot global layout listener on
 * the content view; after the first layout the listener reads the content width and height,
 * recomputes anchor-relative offsets through calculateX and calculateY, and moves the window with
 * update. dismiss animates the activity window alpha back to full and unregisters the listener in
 * case layout never ran.
 */
package com.obrevio.android.onemore.PopWindow;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

public class SmartPopupWindow extends PopupWindow {
	private Context context;
	private View anchorView;
	private int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int xOffset;
	private int yOffset;
	private float backgroundAlpha = 1.0f;
	private boolean updateOnLayout = true;
	/**
	 * horizontalGravity feeds calculateY and verticalGravity feeds calculateX; with these defaults
	 * x is -width plus xOffset and, since code 2 has no case in calculateY, y is just yOffset.
	 */
	private int horizontalGravity = 2;
	private int verticalGravity = 1;
	private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			contentWidth = getContentView().getWidth();
			contentHeight = getContentView().getHeight();

			// The listener removes itself in both branches, so the repositioning runs at most once
			// per show.
			if (!updateOnLayout) {
				removeLayoutListener();
			} else {
				updatePosition(contentWidth, contentHeight, anchorView, horizontalGravity, verticalGravity, xOffset, yOffset);
				removeLayoutListener();
			}
		}
	};

	public SmartPopupWindow(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmartPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	private void addLayoutListener(View anchor) {
		anchor.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
	}

	// Horizontal offset relative to the anchor for the given position code (0..4)
	private int calculateX(View anchor, int verticalPosition, int width, int xOffset) {
		// Example with content width 200, anchor width 80, xOffset 10: code 1 gives -190, code 0
		// gives -50, code 4 gives -110, code 2 gives 90, and any other code leaves just 10.
		int x = 0;
		switch (verticalPosition) {
			case 1:
				x = -width;
				break;
			case 0:
				x = -width / 2 + anchor.getWidth() / 2;
				break;
			case 4:
				x = -width + anchor.getWidth();
				break;
			case 2:
				x = anchor.getWidth();
				break;
			default:
				break;
		}
		x += xOffset;
		return x;
	}

	// Vertical offset relative to the anchor for the given position code (0..4)
	private int calculateY(View anchor, int horizontalPosition, int height, int yOffset) {
		// Example with content height 100, anchor height 40, yOffset 0: code 1 gives -140, code 0
		// gives -70, code 3 gives -40, code 4 gives -100; integer division truncates odd halves.
		int y = 0;
		switch (horizontalPosition) {
			case 1:
				y = -anchor.getHeight() - height;
				break;
			case 0:
				y = -anchor.getHeight() / 2 - height / 2;
				break;
			case 3:
				y = -anchor.getHeight();
				break;
			case 4:
				y = -height;
				break;
			default:
				break;
		}
		y += yOffset;
		return y;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void restoreAlphaAnimated() {
		if (backgroundAlpha >= 1f) {
			return;
		}
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(backgroundAlpha, 1f);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float alpha = (float) animation.getAnimatedValue();
				setWindowAlpha(alpha);
			}
		});
		valueAnimator.setDuration(360);
		valueAnimator.start();
	}

	private void removeLayoutListener() {
		if (getContentView() == null) return;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
		} else {
			getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
		}
	}

	private void setWindowAlpha(float alpha) {
		if (context == null) return;
		// Only an Activity context has a window whose alpha can be set, so other contexts are
		// ignored.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			Window window = activity.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.alpha = alpha;
			window.setAttributes(params);
		}
	}

	private void updatePosition(int width, int height, @NonNull View anchor, int horizontalPosition, int verticalPosition, int xOffset, int yOffset) {
		int x = calculateX(anchor, verticalPosition, width, xOffset);
		int y = calculateY(anchor, horizontalPosition, height, yOffset);
		// update with an anchor treats x and y as offsets from that anchor, as showAsDropDown
		// does.
		update(anchor, x, y, width, height);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		restoreAlphaAnimated();
		removeLayoutListener();
	}

	@Override
	public void showAtLocation(View anchor, int gravity, int x, int y) {
		updateOnLayout = true;
		anchorView = anchor;
		xOffset = x;
		yOffset = y;
		// The listener goes on the content view's observer, the same one removeLayoutListener
		// detaches from.
		addLayoutListener(getContentView());
		super.showAtLocation(anchor, gravity, x, y);
	}
}
