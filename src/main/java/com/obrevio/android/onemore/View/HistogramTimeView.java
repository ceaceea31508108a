/*
 * Draws a bar chart of TimeRecord durations on a 690 by 470 logical grid that is scaled to the
 * view's size. The y axis runs 0–5 for chart types 0 and 1, and 0–30 for type 2. The x labels come
 * from the dates in a separate title list. Callers supply the bars with setData, setTitle or
 * setxTitleString, and setNum; onDraw draws nothing until both lists are set and setNum has given
 * a count of zero or more. Each onDraw posts run() on a Handler, and run raises animOffset and
 * invalidates, so bars grow over successive frames. onTouchEvent reuses the scale and spacing from
 * the last draw to find a tapped bar, mark it selected in the records, report it to the listener
 * and redraw.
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

import com.obrevio.android.onemore.model.TimeRecord;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.text.NumberFormat;
import java.util.List;

/**
 * 耗时的柱状图View
 */

public class HistogramTimeView extends View implements Runnable {
    private Paint gridPaint;          // 网格线画笔
    private Paint highlightPaint;     // 高亮柱子画笔
    private Paint labelPaint;         // y轴刻度标签画笔
    private Paint backgroundPaint;
    private Paint barPaint;             //柱子的画笔
    private Paint whiteTextPaint;       //白色字体的画笔
    private Paint axisTextPaint;        // 坐标轴文字画笔
    private Paint smallTextPaint;
    /**
     * Bar values are read from dataList by index 0..itemCount-1, while xTitles alone sets the
     * spacing and the axis labels, so the two lists are separate and can differ in length.
     */
    private List<TimeRecord> dataList;         // 柱状图数据
    private List<TimeRecord> xTitles;           //x坐标轴的数据
    private String[] yLabels;         // y轴刻度标签
    NumberFormat numberFormat;          //保留小数位数

    private Handler handler = new Handler();

    /**
     * When set, this must not exceed dataList.size(), because onDraw and onTouchEvent call
     * dataList.get(i) for every i below it.
     */
    private int itemCount = -1;//要绘制的柱子数量
    private float currentValue;
    /**
     * Chart types 0, 1 and 2 each pick their own bar width, x label offset and labelling rule;
     * type 2 also switches the y range from 0–5 to 0–30.
     */
    private int chartType;

    /**
     * 给View设置柱状图的数据
     *
     * @param dataValues 柱状图的数据
     * @param chartType  图表类型
     */
    public void setData(List<TimeRecord> dataValues, int chartType) {
        // Nothing is invalidated here, so new data appears only on the next redraw, for example
        // one triggered by setxTitleString.
        this.dataList = dataValues;
        this.chartType = chartType;
    }

    /**
     * Set in onDraw and read by onTouchEvent, so a touch before the first full draw sees a spacing
     * of 0.
     */
    private int barSpacing;

    public HistogramTimeView(Context context) {
        this(context, null);
    }

    public HistogramTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public HistogramTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints(context, attrs);
    }


    private void initPaints(Context context, AttributeSet attrs) {
        gridPaint = new Paint();
        highlightPaint = new Paint();
        labelPaint = new Paint();
        backgroundPaint = new Paint();
        barPaint = new Paint();
        whiteTextPaint = new Paint();
        axisTextPaint = new Paint();
        smallTextPaint = new Paint();
        numberFormat = NumberFormat.getNumberInstance();
        // 设置小数位为3
        numberFormat.setMinimumFractionDigits(3);

        gridPaint.setColor(Color.parseColor("#dbdde4")); // 网格线颜色
        highlightPaint.setARGB(255, 139, 196, 167); // 高亮区域颜色
        labelPaint.setColor(Color.parseColor("#A0A3AC")); // 标签颜色
        labelPaint.setTextSize(MethodCollectionUtil.dip2px(getContext(), 12));
        backgroundPaint.setColor(Color.parseColor("#F4F4F8FF")); // 背景颜色
        whiteTextPaint.setColor(Color.WHITE);
        whiteTextPaint.setTextSize(MethodCollectionUtil.dip2px(getContext(), 12));
        axisTextPaint.setColor(Color.parseColor("#4D232528"));
        axisTextPaint.setTextSize(MethodCollectionUtil.dip2px(getContext(), 9));//坐标字体的大小

        smallTextPaint.setColor(Color.parseColor("#8593a1"));
        smallTextPaint.setTextSize(MethodCollectionUtil.dip2px(getContext(), 6));
        // 设置抗锯齿
        gridPaint.setAntiAlias(true);
        highlightPaint.setAntiAlias(true);
        labelPaint.setAntiAlias(true);
        backgroundPaint.setAntiAlias(true);
        barPaint.setAntiAlias(true);
        whiteTextPaint.setAntiAlias(true);
        axisTextPaint.setAntiAlias(true);
        smallTextPaint.setAntiAlias(true);

    }

    /**
     * Pixels per logical unit, recomputed on each onDraw and reused by onTouchEvent for hit
     * testing.
     */
    private float scaleY;
    private float scaleX;
    //在这个方法中主要绘制了表格的X轴和Y轴以及柱状图
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList == null||xTitles==null) {
            return; // 无数据时不绘制
        }
        if (itemCount < 0) {//未设置柱子数量时不绘制
            return;
        }
        // The font descent is added to each y label's baseline so the label sits close to its grid
        // row.
        int textHeight = (int) (axisTextPaint.getFontMetrics().descent );

        float vwidth = getWidth();

        // For a view 1380 px wide and 940 px tall, scaleX = 2 and scaleY = 2, so the logical bar
        // baseline 346 lands at 692 px.
        scaleY = (getHeight()) / ((float) 470);
        scaleX = vwidth / ((float) 690);

        //设置y轴的刻度
        axisTextPaint.setTextAlign(Paint.Align.RIGHT);
        // Labels are stored top to bottom, so index 0 holds the largest value and the last index
        // holds "0".
        if(chartType!=2){
            yLabels = new String[6];
            yLabels[5] = "0";
            yLabels[4] = "1";
            yLabels[3] = "2";
            yLabels[2] = "3";
            yLabels[1] = "4";
            yLabels[0] = "5";
        }else{
            yLabels = new String[7];
            yLabels[6] = "0";
            yLabels[5] = "5";
            yLabels[4] = "10";
            yLabels[3] = "15";
            yLabels[2] = "20";
            yLabels[1] = "25";
            yLabels[0] = "30";
        }


        // 绘制Y轴刻度标签
        axisTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        for (int i = 0; i < yLabels.length; i++) {
            if (chartType != 2) {
                // Rows are 56 units apart, so "5" sits at 72 and "0" at 72 + 5*56 = 352, near the
                // bar baseline at 346.
                canvas.drawText(yLabels[i], 45*scaleX, (72 + i * 56) * scaleY + textHeight,
                        axisTextPaint);
            } else {
                // Seven labels need a tighter step: 72 + 6*46.5 = 351 puts "0" at the same height
                // as in the six-label layout.
                canvas.drawText(yLabels[i], 45*scaleX, (72 + i * 46.5f) * scaleY + textHeight,
                        axisTextPaint);
            }

        }

        // 绘制X轴标签
        axisTextPaint.setTextAlign(Paint.Align.CENTER) ;
        smallTextPaint.setTextAlign(Paint.Align.CENTER);
        TextPaint tp = new TextPaint();
        tp.setColor(Color.parseColor("#000000"));
        tp.setTextSize(MethodCollectionUtil.dip2px(getContext(),9));

        // Integer division: with 7 titles, 630/8 = 78, so slot i starts at 45 + 78*(i+1) logical
        // units.
        barSpacing = 630/(xTitles.size() + 1);
      for(int i=0;i<xTitles.size();i++){
          // The x offset of 62 places both text lines near the middle of the 30-unit-wide type 0
          // bar, which runs from 45 to 75 past its slot.
          if(chartType ==0){
              String xText = xTitles.get(i).getLabel();
              canvas.drawText(xText,(62+barSpacing * (i+1))*scaleX,370*scaleY,
                      axisTextPaint);
              String[]timeText=xTitles.get(i).getDate().split("-");

              // The third dash-separated field of the date is parsed as an int, so a field such as
              // "07" prints as "7"; a date with fewer than three fields throws here.
              canvas.drawText(""+Integer.parseInt(timeText[2]),(62+barSpacing * (i+1))*scaleX,390*scaleY,
                      axisTextPaint);
          }else if(chartType ==1){
              // Only slots 0, 5, 10 and so on get labels, because type 1 has many narrow bars.
              if((i+1)%5==1){
                  String xText = xTitles.get(i).getLabel();
                  canvas.drawText(xText,(50+barSpacing * (i+1))*scaleX,370*scaleY,
                          axisTextPaint);
                  String[]timeText=xTitles.get(i).getDate().split("-");

                  canvas.drawText(""+Integer.parseInt(timeText[2]),(50+barSpacing * (i+1))*scaleX,390*scaleY,
                          axisTextPaint);
              }


          }else{
              // Type 2 prints only the second date field and no label text.
              String[]timeText=xTitles.get(i).getDate().split("-");
              canvas.drawText(""+Integer.parseInt(timeText[1]),(58+barSpacing * (i+1))*scaleX,390*scaleY,
                      axisTextPaint);
          }


      }


        // 开始动画
        handler.postDelayed(this, 1);
        // 绘制柱状图
        for (int i = 0; i < itemCount; i++) {

            RectF rectF = new RectF();
            // The bar spans from 45 units past its slot to 55, 75 or 65 units for types 1, 0 and
            // 2; onTouchEvent repeats the same bounds.
            rectF.left=(45*scaleX + barSpacing * (i + 1)*scaleX);
            if(chartType==1){
                rectF.right=55*scaleX + barSpacing * (i + 1)*scaleX;
            }else if(chartType==0){
                rectF.right=75*scaleX + barSpacing * (i + 1)*scaleX;
            }else if(chartType==2){
                rectF.right=65*scaleX + barSpacing * (i + 1)*scaleX;
            }
            // 设置柱状图矩形区域
            currentValue = dataList.get(i).getDuration()/(float)3600;   //计算当前柱子的值

            if(chartType != 2){
                // A value of exactly zero gets a fixed 4-pixel stub above the baseline, whatever
                // the animation state.
                if (currentValue == 0) {//如果没有耗时，柱子显示一个空的样式
                    rectF.top = 346*scaleY-4;
                } else if (currentValue >= 5) {//如果耗时大于等于5个小时 ,柱子就显示最大值
                    rectF.top = 70*scaleY;
                } else if (animOffset >= currentValue) {//动画已超过当前值时按实际值绘制
                    rectF.top = 346*scaleY - 276*scaleY * (currentValue / (float) 5 );
                } else {
                    rectF.top = 346*scaleY - 276*scaleY * (animOffset / (float) 5 );
                }
            }else{
                if (currentValue == 0) {//如果没有耗时，柱子显示一个空的样式
                    rectF.top = 346*scaleY-4;
                } else if (currentValue >= 30) {//如果耗时大于等于30个小时 ,柱子就显示最大值
                    rectF.top = 70*scaleY;
                } else if (animOffset >= currentValue) {//动画已超过当前值时按实际值绘制
                    rectF.top = 346*scaleY - 276*scaleY * (currentValue / (float) 30 );
                } else {
                    rectF.top = 346*scaleY - 276*scaleY * (animOffset / (float) 30 );
                }
            }

            rectF.bottom = (346*scaleY);
            // This clamp keeps the top from rising above the 70-unit line.
            if(rectF.top<(70*scaleY)){
                rectF.top=(70*scaleY);
            }

            // hasSelection is static, so a selection made in one instance of this class changes
            // the colors of every instance; until then all bars share the first color.
            if(hasSelection==0){
                barPaint.setColor(Color.parseColor("#8BC4A7"));
            }else{
                if(dataList.get(i).getSelected().equals("yes")){
                    barPaint.setColor(Color.parseColor("#8BC4A7"));
                }else{
                    barPaint.setColor(Color.parseColor("#F4F6FB"));
                }
            }

            // The corner radius of 10 is in raw pixels and is not scaled.
            canvas.drawRoundRect(rectF, 10, 10, barPaint);
        }
    }
    //是否已有被点击选中的柱子
    public static int hasSelection = 0;
    /**
     * Receives the 1-based bar index, the bar's center x, the y of its top at full value, and the
     * formatted value.
     */
    public interface OnChartClickListener {
        void onChartClick(int index, float x, float y, String text);
    }

    private OnChartClickListener clickListener;
    //在这个方法中处理了点击柱子显示标签的方法
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is tested; bars are scanned in order and the first whose bounds contain
        // clickX is handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float clickX = event.getX();
            float clickY = event.getY();
            //根据 点击的位置和柱形图跳转的位置比较来获得该点击的位置是否在某个坐标系中
            float barLeft = 0,barRight=0;
            for (int i = 0; i < itemCount; i++) {
                barLeft=45*scaleX + barSpacing * (i + 1)*scaleX;
                if(chartType==1){
                    barRight=(55*scaleX + barSpacing * (i + 1)*scaleX);
                }else if(chartType==0){
                    barRight=(75*scaleX + barSpacing * (i + 1)*scaleX);
                }else if(chartType==2){
                    barRight=(65*scaleX + barSpacing * (i + 1)*scaleX);
                }
                // Slots lie left to right, so a click left of this bar cannot hit it.
                if (clickX < barLeft) continue;
                if (barLeft <= clickX && clickX <= barRight) {
                    if(chartType!=2){
                        // The marker y uses the bar's real value rather than animOffset, so it
                        // matches the fully grown bar.
                        if (dataList.get(i).getDuration()/(float)3600 <=5) {   // 柱子的值没有超出最大值
                            float pointY = 346*scaleY - 276*scaleY * (dataList.get(i).getDuration() / (float) 3600/ 5);
                            // Selection changes and the redraw happen only while a listener is
                            // registered.
                            if (clickListener != null) {
                                clickListener.onChartClick(i + 1, (barLeft + barRight) / 2, pointY,
                                        MethodCollectionUtil.formatDouble(dataList.get(i).getDuration()/ (float) 3600));
                                hasSelection = 1;
                                dataList.get(i).setSelected("yes");
                                // Clearing every other record leaves exactly one record marked
                                // "yes".
                                for(int j=0;j<dataList.size();j++){
                                    if(i!=j){
                                        dataList.get(j).setSelected("no");
                                    }
                                }
                                invalidate();
                            }
                        } else {

                            // A value above the range places the marker at the clamped top, 70
                            // units.
                            float pointY = 346*scaleY - 276*scaleY;
                            if (clickListener != null) {
                                clickListener.onChartClick(i + 1, (barLeft + barRight) / 2, pointY,
                                        MethodCollectionUtil.formatDouble(dataList.get(i).getDuration()/ (float) 3600));
                                hasSelection = 1;
                                dataList.get(i).setSelected("yes");
                                for(int j=0;j<dataList.size();j++){
                                    if(i!=j){
                                        dataList.get(j).setSelected("no");
                                    }
                                }
                                invalidate();
                            }
                        }
                    }else{
                        // Same steps as above on the 0–30 range.
                        if (dataList.get(i).getDuration()/(float)3600 <=30) {   // 柱子的值没有超出最大值
                            float pointY = 346*scaleY - 276*scaleY * (dataList.get(i).getDuration() / (float) 3600/ 30);
                            if (clickListener != null) {
                                clickListener.onChartClick(i + 1, (barLeft + barRight) / 2, pointY,
                                        MethodCollectionUtil.formatDouble(dataList.get(i).getDuration()/ (float) 3600));
                                hasSelection = 1;
                                dataList.get(i).setSelected("yes");
                                for(int j=0;j<dataList.size();j++){
                                    if(i!=j){
                                        dataList.get(j).setSelected("no");
                                    }
                                }
                                invalidate();
                            }
                        } else {
                            float pointY = 346*scaleY- 276*scaleY;
                            if (clickListener != null) {
                                clickListener.onChartClick(i + 1, (barLeft + barRight) / 2, pointY,
                                        MethodCollectionUtil.formatDouble(dataList.get(i).getDuration()/ (float) 3600));
                                hasSelection = 1;
                                dataList.get(i).setSelected("yes");
                                for(int j=0;j<dataList.size();j++){
                                    if(i!=j){
                                        dataList.get(j).setSelected("no");
                                    }
                                }
                                invalidate();
                            }
                        }
                    }

                }

            }

        }
        // Every event is consumed, even when no bar was hit.
        return true;
    }



    /**
     * This rises by 1 per tick and is compared directly with bar values, so a bar of 2.5 reaches
     * its final height after 3 ticks.
     */
    private float animOffset;//动画执行的一个数值
    @Override
    public void run() {
        // 动画逻辑
        animOffset +=  1;                   // 增加动画的偏移量

        // Once the offset reaches 276*scaleY, no further invalidate is issued, so the tick chain
        // stops. Any later onDraw still posts one more tick.
        if (animOffset >= (float) 276*scaleY) { // 动画完成
            return;
        }
        invalidate();
    }

//在该View里暴露的方法
    public void setNum(int num){
        // This does not invalidate, so call it before the redraw that should use the new count.
        this.itemCount = num;
    }

    public void setOnChartClickListener(OnChartClickListener listener) {
        this.clickListener = listener;
    }
    /**
     * This assigns the titles without invalidating, unlike setxTitleString.
     */
    public void setTitle(List<TimeRecord> titles){
        this.xTitles = titles;
    }

//x坐标轴数据变化时重绘
    public void setxTitleString(List<TimeRecord> titles) {
        this.xTitles = titles;
        invalidate();
    }



}
