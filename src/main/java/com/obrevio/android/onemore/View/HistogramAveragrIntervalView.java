/*
 * Draws a bar chart of WeightRecord values in a fixed 690 x 470 design space scaled to the view's
 * size: six y labels over a rounded-up range, x labels that depend on chartMode, and rounded bars.
 * Tapping inside a bar's column reports its index, centre, top and formatted value to the listener
 * and marks it as the selected record. highlightState then switches bar coloring so only the
 * selected bar stays green. Callers supply setNum, setTitle or setxTitleString, and setData;
 * onDraw returns early until both lists are set and barCount is not negative. Each draw posts
 * run(), which keeps redrawing until animOffset passes the chart height.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obrevio.android.onemore.model.WeightRecord;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.text.NumberFormat;
import java.util.List;

public class HistogramAveragrIntervalView extends View implements Runnable {
	private Paint gridPaint;
	private Paint barPaint, barFillPaint;
	private Paint axisTextPaint;
	private Paint labelTextPaint;
	private Paint xLabelPaint, smallLabelPaint;
	private Paint backgroundPaint;
	private float animOffset;
	private float lastValue;
	private List<WeightRecord> xLabelItems;
	/**
	 * highlightState is static, so it is shared by every instance. 0 paints all bars green; any
	 * other value greens only records whose selected flag is "yes".
	 */
	public static int highlightState;
	private int barCount;//数据点的个数
	private float scaleY, scaleX;

	private String[] yLabels;
	NumberFormat format;
	/**
	 * Set by the caller; onDraw rounds it up to pick the y-axis top.
	 */
	public float maxValue;// 显示的数据中的最大值
	private int yMax;
	private OnChartClickListener clickListener;
	private Handler handler = new Handler();

	private void initPaints(Context context, AttributeSet attrs) {
		gridPaint = new Paint();
		barPaint = new Paint();
		axisTextPaint = new Paint();
		backgroundPaint = new Paint();
		barFillPaint = new Paint();//圆角背景填充
		labelTextPaint = new Paint();
		xLabelPaint = new Paint();// 坐标刻度值的画笔
		smallLabelPaint = new Paint();
		format = NumberFormat.getNumberInstance();
		format.setMinimumFractionDigits(3);

		gridPaint.setColor(Color.parseColor("#dbdde4"));
		barPaint.setARGB(255, 139, 196, 167);
		axisTextPaint.setColor(Color.parseColor("#A0A3AC"));
		axisTextPaint.setTextSize(MethodCollectionUtil.dip2px(getContext(), 12));
		backgroundPaint.setColor(Color.parseColor("#F4F4F8FF"));
		labelTextPaint.setColor(Color.WHITE);
		labelTextPaint.setTextSize(MethodCollectionUtil.dip2px(getContext(), 12));

		xLabelPaint.setColor(Color.parseColor("#4D232528"));
		xLabelPaint.setTextSize(MethodCollectionUtil.dip2px(getContext(), 9));
		smallLabelPaint.setColor(Color.parseColor("#8593a1"));
		smallLabelPaint.setTextSize(MethodCollectionUtil.dip2px(getContext(), 6));

		gridPaint.setAntiAlias(true);
		barPaint.setAntiAlias(true);
		axisTextPaint.setAntiAlias(true);
		backgroundPaint.setAntiAlias(true);
		barFillPaint.setAntiAlias(true);
		labelTextPaint.setAntiAlias(true);
		xLabelPaint.setAntiAlias(true);
		smallLabelPaint.setAntiAlias(true);
	}

	private int barWidth;//每根柱子占的间距
	/**
	 * 0, 1 and 2 select label spacing and bar width. With any other value no x labels are drawn,
	 * and bars keep right 0.
	 */
	private int chartMode;// 视图图表模式 0. 周图表  1.月图表  2.年图表

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (barItems == null || xLabelItems == null || barCount < 0) {
			return;
		}

		// The font descent nudges each y label's baseline down.
		int labelHeight = (int) xLabelPaint.getFontMetrics().descent;

		// Scale for current display size
		int width = getWidth();//控件的宽度
		// All positions below are in design units multiplied by these factors.
		scaleY = getHeight() / 470.0f;// 缩放比例（按470高绘制）
		scaleX = width / 690.0f;// 缩放比例（按690宽*470高绘制）

		xLabelPaint.setTextAlign(Paint.Align.RIGHT);//文字右对齐

		// y-axis text
		yLabels = new String[6];//6行Y坐标数值
		int yStep;
		// The y top rounds maxValue up to the next hundred, or the next thousand past 1000, and
		// always moves up a step. Example: 437 gives 500 with labels 500..0 in steps of 100;
		// exactly 400 also gives 500; 2500 gives 3000 in steps of 600.
		if (maxValue <= (float) 1000) {
			yStep = ((int) maxValue / 100 + 1) * 100;
			for (int i = 0; i < yLabels.length; i++) {
				yLabels[i] = "" + (yStep / 5 * (yLabels.length - 1 - i));
			}
			// The top label equals yStep, since every yStep is a multiple of 100 and divides
			// evenly by 5.
			yMax = Integer.parseInt(yLabels[0]);
		} else {
			yStep = ((int) maxValue / 1000 + 1) * 1000;
			for (int i = 0; i < yLabels.length; i++) {
				yLabels[i] = "" + (yStep / 5 * (yLabels.length - 1 - i));
			}
			yMax = Integer.parseInt(yLabels[0]);
		}

		xLabelPaint.setTypeface(Typeface.defaultFromStyle(1));
		for (int i = 0; i < yLabels.length; i++) {
			// Labels are right-aligned 56 design units apart, starting at 72, which roughly spans
			// the chart from its top (70) to its bottom (346).
			canvas.drawText(yLabels[i], scaleX * 45.0f + 10, (72 + 56 * i) * scaleY + labelHeight, xLabelPaint);
		}

		xLabelPaint.setTextAlign(Paint.Align.CENTER);//文字绘制基准
		smallLabelPaint.setTextAlign(Paint.Align.CENTER);

		TextPaint textPaint = new TextPaint();
		textPaint.setColor(Color.parseColor("#000000"));
		textPaint.setTextSize(MethodCollectionUtil.dip2px(getContext(), 9));
		// 630 design units are split into size + 1 slots, and item i uses slot i + 1. For example,
		// 7 labels give 630 / 8 = 78.75, truncated to 78.
		barWidth = (int) (630.0f / (xLabelItems.size() + 1));
		for (int i = 0; i < xLabelItems.size(); i++) {
			if (chartMode == 0) {
				canvas.drawText(xLabelItems.get(i).getLabel(), (barWidth * (i + 1) + 62) * scaleX, scaleY * 370.0f, xLabelPaint);
				// The date is split on "-" and the third field is parsed as an int, so "05" prints
				// as 5. Mode 1 labels items 0, 5, 10 and so on, and mode 2 prints the second field
				// instead.
				canvas.drawText(Integer.parseInt((xLabelItems.get(i).getDate()).split("-")[2]) + "", (barWidth * (i + 1) + 62) * scaleX, scaleY * 390.0f, xLabelPaint);
			} else if (chartMode == 1) {
				if ((i + 1) % 5 == 1) {
					canvas.drawText(xLabelItems.get(i).getLabel(), (barWidth * (i + 1) + 50) * scaleX, scaleY * 370.0f, xLabelPaint);
					canvas.drawText(Integer.parseInt((xLabelItems.get(i).getDate()).split("-")[2]) + "", (barWidth * (i + 1) + 50) * scaleX, scaleY * 390.0f, xLabelPaint);
				}
			} else if (chartMode == 2) {
				canvas.drawText(Integer.parseInt((xLabelItems.get(i).getDate()).split("-")[1]) + "", (barWidth * (i + 1) + 58) * scaleX, scaleY * 390.0f, xLabelPaint);
			}
		}
		// Posting on every draw ties run() to the draw cycle: each run invalidates, and the next
		// draw posts again.
		handler.postDelayed(this, 1);
		// The bar count comes from setNum, not from either list, so barItems must hold at least
		// barCount entries.
		for (int i = 0; i < barCount; i++) {
			RectF r = new RectF();
			// Bars are 30 design units wide in mode 0, 10 in mode 1 and 20 in mode 2.
			r.left = (barWidth * (i + 1) + 45) * scaleX;
			if (chartMode == 1) {
				r.right = (barWidth * (i + 1) + 55) * scaleX;
			} else if (chartMode == 0) {
				r.right = (barWidth * (i + 1) + 75) * scaleX;
			} else if (chartMode == 2) {
				r.right = (barWidth * (i + 1) + 65) * scaleX;
			}
			// Values are parsed from strings. A zero draws a 4 px stub, a value at or above yMax
			// is capped at the chart top, and others scale over 276 units, e.g. 250 of 500 puts
			// the top at 346 - 138 = 208.
			lastValue = Float.parseFloat(barItems.get(i).getValue());//设置最小柱高度
			if (lastValue == 0f) {
				r.top = scaleY * 346.0f - 4;
			} else if (lastValue >= yMax) {
				r.top = scaleY * 70.0f;
			} else {
				r.top = scaleY * 346.0f - lastValue / yMax * 276.0f * scaleY;
			}
			r.bottom = 346.0f * scaleY;
			if (r.top < 70.0f * scaleY) r.top = 70.0f * scaleY;
			if (highlightState == 0) {
				barFillPaint.setColor(Color.parseColor("#8BC4A7"));
			} else {
				if (barItems.get(i).getSelected().equals("yes")) {
					barFillPaint.setColor(Color.parseColor("#8BC4A7"));
				} else {
					barFillPaint.setColor(Color.parseColor("#F4F6FB"));
				}
			}
			// The corner radius is in raw pixels, not scaled.
			canvas.drawRoundRect(r, 10, 10, barFillPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touchX, touchY;
		int action = event.getAction();//此方法可以区分是哪一个action

		if (action == MotionEvent.ACTION_DOWN) {//按下时判断点中了哪根柱子
			touchX = event.getX();
			touchY = event.getY();
			float barLeft;
			float barRight;
			for (int i = 0; i < barCount; i++) {
				barLeft = (barWidth * (i + 1) + 45) * scaleX;
				if (chartMode == 1) {
					barRight = (barWidth * (i + 1) + 55) * scaleX;
				} else if (chartMode == 0) {
					barRight = (barWidth * (i + 1) + 75) * scaleX;
				} else if (chartMode == 2) {
					barRight = (barWidth * (i + 1) + 65) * scaleX;
				} else {
					barRight = 0;
				}
				// Only x is tested, so a touch anywhere in a bar's column selects it; other modes
				// give barRight 0 and never match.
				if (touchX >= barLeft && barLeft <= touchX && touchX <= barRight) {
					float barTop;
					if (Float.parseFloat(barItems.get(i).getValue()) <= yMax) {
						// barTop is the bar top in pixels, capped at the chart top, passed to the
						// listener as the anchor y.
						barTop = scaleY * 346.0f - (Float.parseFloat(barItems.get(i).getValue()) / yMax * 276.0f) * scaleY;
					} else {
						barTop = scaleY * 346.0f - scaleY * 276.0f;
					}
					if (clickListener != null) {
						// The index reported is 1-based. Selection flags and the redraw happen
						// only when a listener is set.
						clickListener.onBarClick(i + 1, (barLeft + barRight) / 2, barTop, MethodCollectionUtil.formatDouble(Float.parseFloat(barItems.get(i).getValue())));
						highlightState = 1;
						barItems.get(i).setSelected("yes");
						for (int j = 0; j < barItems.size(); j++) {
							if (i != j) {
								barItems.get(j).setSelected("no");
							}
						}
						invalidate();
					}
				}
			}
		}
		// Returning true claims every gesture, so all later events go to this view.
		return true;
	}

	@Override
	public void run() {
		// Advances 2 px per tick and stops invalidating once the offset reaches the scaled chart
		// height, e.g. 276 ticks when scaleY is 2.
		animOffset += 2.0f;
		if (animOffset >= scaleY * 276.0f) {
			return;
		}
		invalidate();
	}

	public HistogramAveragrIntervalView(Context context) {
		this(context, null);
	}

	public HistogramAveragrIntervalView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HistogramAveragrIntervalView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// -1 keeps onDraw returning early until setNum is called.
		barCount = -1;
		initPaints(context, attrs);
	}

	public void setNum(int num) {
		this.barCount = num;
	}

	/**
	 * 设置x轴刻度值
	 *
	 */
	public void setTitle(List<WeightRecord> data) {
		// Unlike setxTitleString, this does not request a redraw.
		xLabelItems = data;
	}

	/**
	 * 设置x轴刻度值并重绘
	 * 
	 */
	public void setxTitleString(List<WeightRecord> data) {
		xLabelItems = data;
		this.invalidate();
	}

	private List<WeightRecord> barItems;

	/**
	 * 设置柱子的数据
	 *
	 */
	public void setData(List<WeightRecord> data) {
		// Stores the caller's list itself; taps later rewrite the selected flag on these records.
		barItems = data;
	}

	/**
	 * 坐标点击监听接口
	 */
	public interface OnChartClickListener {
		void onBarClick(int index, float cx, float cy, String value);
	}

	/**
	 * 设置柱子点击事件
	 *
	 */
	public void setOnChartClickListener(OnChartClickListener onchartclicklistener) {
		this.clickListener = onchartclicklistener;
	}


}
