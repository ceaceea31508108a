/*
 * A ListView whose height is capped at half the screen height less 200 pixels. onMeasure casts the
 * stored context to Activity and reads the default display's metrics. It then swaps the incoming
 * height spec for an AT_MOST spec. If that lookup throws, the parent's spec is passed through
 * unchanged.
 */
package com.obrevio.android.onemore.ActionPopWindow;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ListView;

/**
 * 这是一个自定义好的listview类
 */
public class CustomHeightListView extends ListView {
	private Context context;
	public CustomHeightListView(Context context) {
		this(context, null);
	}
	public CustomHeightListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public CustomHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setContext(context);
	}
	private void setContext(Context context) {
		this.context = context;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec,
							 int heightMeasureSpec) {
		int expandSpec = heightMeasureSpec;
		try {

			Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			// On a 1920-pixel-tall screen this allows at most 1920 / 2 - 200 = 760 pixels.
			expandSpec = MeasureSpec.makeMeasureSpec(dm.heightPixels / 2 - 200,
					MeasureSpec.AT_MOST);
		} catch (Exception e) {
			e.printStackTrace();
		}
      super.onMeasure(widthMeasureSpec, expandSpec);

	}

}
