/*
 * Draws a bar chart of WeightRecord weights on the same 690 by 470 logical grid as the duration
 * chart. It has six y labels, and their top value is rounded up from the maxWeight passed to
 * setData. Bar heights come from each record's weight string parsed as a float, capped at the top
 * label value. onDraw posts run() on a Handler, which raises animOffset by 2 per tick and
 * invalidates until animOffset passes a limit. onTouchEvent uses the scale, spacing and maxValue
 * from the last draw to find a tapped bar, mark it selected in the records and notify the
 * listener.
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

/**
 * 自定义的view,画内部有一个柱状图
 */

public class HistogramWeightView extends View implements Runnable {
    private Paint gridPaint;          // 网格线画笔
    private Paint highlightPaint;     // 高亮柱子画笔
    private Paint labelPaint;         // y轴刻度标签画笔
    private Paint backgroundPaint;
    private Paint barPaint;             //柱子的画笔
    private Paint whiteTextPaint;       //白色字体的画笔
    private Paint axisTextPaint;        // 坐标轴文字画笔
    private Paint smallTextPaint;
    /**
     * Bar values are read by index 0..itemCount-1, so this list must hold at least itemCount
     * records; xTitles alone sets the spacing and labels.
     */
    private List<WeightRecord> dataList;         // 柱状图数据
    private List<WeightRecord> xTitles;           //x坐标轴的数据
    private String[] yLabels;         // y轴刻度标签
    /**
     * Derived in onDraw from maxWeight; it is both the top label and the value that fills a bar,
     * and onTouchEvent reuses it.
     */
    private int maxValue;//Y轴刻度的最大值
    NumberFormat numberFormat;          //保留小数位数

    private Handler handler = new Handler();

    /**
     * Only this value sets the y range, so it should be at least the largest weight; larger
     * weights are drawn as full bars.
     */
    public float maxWeight;
    private int itemCount = -1;//要绘制的柱子数量
    private float currentValue;
    private int chartType;

    /**
     * 给View设置柱状图的数据
     *
     * @param dataValues 柱状图的数据
     * @param chartType  图表类型
     * @param maxWeight  数据中的最大重量
     */
    public void setData(List<WeightRecord> dataValues, int chartType,float maxWeight) {
        // Nothing is invalidated here; the new range appears on the next redraw.
        this.dataList = dataValues;
        this.chartType = chartType;
        this.maxWeight=maxWeight;
    }

    /**
     * Set in onDraw and read by onTouchEvent, so a touch before the first full draw sees 0.
     */
    private int barSpacing;

    public HistogramWeightView(Context context) {
        this(context, null);
    }

    public HistogramWeightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public HistogramWeightView(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * Pixels per logical unit, recomputed on each draw so the layout follows the view size.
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
        int textHeight = (int) (axisTextPaint.getFontMetrics().descent );

        float vwidth = getWidth();

        scaleY = (getHeight()) / ((float) 470);
        scaleX = vwidth / ((float) 690);

        //设置y轴的刻度
        axisTextPaint.setTextAlign(Paint.Align.RIGHT);
        yLabels = new String[6];
        // Up to 1000 the top is rounded up to the next hundred, and above that to the next
        // thousand: 437 gives (4+1)*100 = 500, 2350 gives 3000, and exactly 1000 gives 1100.
        if(maxWeight<=1000){
            int max =(((int)maxWeight/100)+1)*100;
            for (int i = 0; i < yLabels.length; i++) {
                // The top is a multiple of 100, so max/5 divides exactly: 500 yields labels 500,
                // 400, 300, 200, 100, 0 from index 0 down.
                yLabels[i]=""+max/5*(yLabels.length-1-i);
            }
            // Parsing label 0 back gives the top value used to scale bars.
            maxValue = Integer.parseInt(yLabels[0]);
        }else{
            int max =(((int)maxWeight/1000)+1)*1000;
            for (int i = 0; i < yLabels.length; i++) {
                yLabels[i]=""+max/5*(yLabels.length-1-i);
            }
            maxValue = Integer.parseInt(yLabels[0]);
        }

        // 绘制Y轴刻度标签
        axisTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        for (int i = 0; i < yLabels.length; i++) {
            // The extra 10 is raw pixels, unscaled, nudging the right-aligned labels toward the
            // bars.
            canvas.drawText(yLabels[i], 45*scaleX+10, (72 + i * (float) 56) * scaleY + textHeight,
                    axisTextPaint);
        }

        // 绘制X轴标签
        axisTextPaint.setTextAlign(Paint.Align.CENTER) ;
        smallTextPaint.setTextAlign(Paint.Align.CENTER);
        TextPaint tp = new TextPaint();
        tp.setColor(Color.parseColor("#000000"));
        tp.setTextSize(MethodCollectionUtil.dip2px(getContext(),9));

        // Integer division: 31 titles give 630/32 = 19 units per slot.
        barSpacing = 630/(xTitles.size() + 1);
      for(int i=0;i<xTitles.size();i++){
          if(chartType ==0){
              String xText = xTitles.get(i).getLabel();
              canvas.drawText(xText,(62+barSpacing * (i+1))*scaleX,370*scaleY,
                      axisTextPaint);
              String[]timeText=xTitles.get(i).getDate().split("-");

              // The third dash-separated date field is parsed as an int, which drops leading
              // zeros; a date with fewer fields throws.
              canvas.drawText(""+Integer.parseInt(timeText[2]),(62+barSpacing * (i+1))*scaleX,390*scaleY,
                      axisTextPaint);
          }else if(chartType ==1){
              // Only every fifth slot, starting at 0, is labelled.
              if((i+1)%5==1){
                  String xText = xTitles.get(i).getLabel();
                  canvas.drawText(xText,(50+barSpacing * (i+1))*scaleX,370*scaleY,
                          axisTextPaint);
                  String[]timeText=xTitles.get(i).getDate().split("-");

                  canvas.drawText(""+Integer.parseInt(timeText[2]),(50+barSpacing * (i+1))*scaleX,390*scaleY,
                          axisTextPaint);
              }


          }else if(chartType ==2){
              String[]timeText=xTitles.get(i).getDate().split("-");
              // Type 2 prints only the second date field; other chart types draw no x labels.
              canvas.drawText(""+Integer.parseInt(timeText[1]),(58+barSpacing * (i+1))*scaleX,390*scaleY,
                      axisTextPaint);
          }


      }


        // 开始动画
        handler.postDelayed(this, 1);
        // 绘制柱状图
        for (int i = 0; i < itemCount; i++) {


            RectF rectF = new RectF();
            // Bar widths per type match the duration chart, and onTouchEvent repeats the same
            // bounds.
            rectF.left=(45*scaleX + barSpacing * (i + 1)*scaleX);
            if(chartType==1){
                rectF.right=55*scaleX + barSpacing * (i + 1)*scaleX;
            }else if(chartType==0){
                rectF.right=75*scaleX + barSpacing * (i + 1)*scaleX;
            }else if(chartType ==2){
                rectF.right=65*scaleX + barSpacing * (i + 1)*scaleX;
            }
            // 设置柱状图矩形区域
            currentValue = Float.parseFloat(dataList.get(i).getWeight());   //计算当前柱子的值
            // Zero gets a 4-pixel stub; any other value scales linearly, e.g. 250 of 500 gives a
            // top at 346 - 138 = 208 units.
            if (currentValue == 0) {//没有数据显示空柱形
                rectF.top = 346*scaleY-4;
            } else {
                if (currentValue >= maxValue) {//如果大于最大值，柱形图直接画满
                    rectF.top = 70*scaleY;
                }  else {
                    rectF.top = 346*scaleY - 276*scaleY * (currentValue / (float) maxValue );
                }


            }
            rectF.bottom = (346*scaleY);
            if(rectF.top<(70*scaleY)){
                rectF.top=(70*scaleY);
            }
            // hasSelection is static to this class and shared by all its instances; before any
            // tap, all bars use the first color.
            if(hasSelection==0){
                barPaint.setColor(Color.parseColor("#8BC4A7"));
            }else{
                if(dataList.get(i).getSelected().equals("yes")){
                    barPaint.setColor(Color.parseColor("#8BC4A7"));
                }else{
                    barPaint.setColor(Color.parseColor("#F4F6FB"));
                }
            }


            // The corner radius of 10 is in raw pixels.
            canvas.drawRoundRect(rectF, 10, 10, barPaint);
        }
    }
    //是否已有被点击选中的柱子
    public static int hasSelection = 0;
    /**
     * Receives the 1-based bar index, the bar's center x, the y of its top, and the formatted
     * weight.
     */
    public interface OnChartClickListener {
        void onChartClick(int index, float x, float y, String text);
    }

    private OnChartClickListener clickListener;
    //在这个方法中处理了点击柱子显示标签的方法
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float clickX = event.getX();
            float clickY = event.getY();
            //根据 点击的位置和柱形图跳转的位置比较来获得该点击的位置是否在某个坐标系中
            float barLeft = 0,barRight=0;
            // The first bar whose scaled bounds contain clickX is handled, using the spacing and
            // scale from the last draw.
            for (int i = 0; i < itemCount; i++) {
                barLeft=45*scaleX + barSpacing * (i + 1)*scaleX;
                if(chartType==1){
                    barRight=(55*scaleX + barSpacing * (i + 1)*scaleX);
                }else if(chartType==0){
                    barRight=(75*scaleX + barSpacing * (i + 1)*scaleX);
                }else if(chartType==2){
                    barRight=(65f*scaleX + barSpacing * (i + 1)*scaleX);
                }
                if (clickX < barLeft) continue;
                if (barLeft <= clickX && clickX <= barRight) {
                    // Equal to maxValue counts as in range, so such a bar's marker lands at the
                    // top, matching the full bar in onDraw.
                    if (Float.parseFloat(dataList.get(i).getWeight()) <= maxValue) {   // 柱子的值没有超出最大值
                        float pointY = 346*scaleY - 276*scaleY * (Float.parseFloat(dataList.get(i).getWeight()) / (float) maxValue);
                        // Selection state and the redraw change only when a listener is
                        // registered.
                        if (clickListener != null) {
                            clickListener.onChartClick(i + 1, (barLeft + barRight) / 2, pointY,
                                    MethodCollectionUtil.formatDouble(Float.parseFloat(dataList.get(i).getWeight()) ));
                            hasSelection = 1;
                            dataList.get(i).setSelected("yes");
                            // Every other record is set to "no", so one record stays marked "yes".
                            for(int j=0;j<dataList.size();j++){
                                if(i!=j){
                                    dataList.get(j).setSelected("no");
                                }
                            }
                            invalidate();
                        }
                    } else {

                        // An over-range weight places the marker at the clamped top, 70 units.
                        float pointY = 346*scaleY - 276*scaleY ;
                        if (clickListener != null) {
                            clickListener.onChartClick(i + 1, (barLeft + barRight) / 2, pointY,
                                    MethodCollectionUtil.formatDouble(Float.parseFloat(dataList.get(i).getWeight()) ));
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
        // The view consumes every touch event, hit or not.
        return true;
    }



    /**
     * This rises by 2 per tick, and each tick invalidates until the value reaches 276*scaleY; the
     * bar heights in onDraw are computed from the data without it.
     */
    private float animOffset;//动画执行的一个数值
    @Override
    public void run() {
        // 动画逻辑
        animOffset += (float) 2;                   // 增加动画的偏移量

        if (animOffset >= (float) 276*scaleY   ) { // 动画完成
            return;
        }
        invalidate();
    }
//在该View里暴露的方法
    public void setNum(int num){
        // This does not redraw by itself.
        this.itemCount = num;
    }

    public void setOnChartClickListener(OnChartClickListener listener) {
        this.clickListener = listener;
    }
    public void setTitle(List<WeightRecord> titles){
        // Unlike setxTitleString, this does not invalidate.
        this.xTitles = titles;
    }

//x坐标轴数据变化时重绘
    public void setxTitleString(List<WeightRecord> titles) {
        this.xTitles = titles;
        invalidate();
    }



}
