/*
 * A RecyclerView adapter that shows one row per body part comparing this week's training with last
 * week's, for both activity count and lifted weight. onCreateViewHolder inflates each row and
 * ViewHolder caches its widgets. onBindViewHolder fills in the titles, sizes two pairs of bars
 * against a shared 58dp scale above a 12dp base, and picks a rise, equal or drop icon, text,
 * percentage and colour. Tapping a row expands its detail panel; selectedPosition and
 * selectedHolder, shared across all rows, keep at most one row expanded. The percent, weight and
 * comparedWeight fields are scratch values that each bind overwrites.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.BodyPartFrequency;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.util.List;

public class TrainFrequencyBodyPartWeekAdapter extends RecyclerView.Adapter<TrainFrequencyBodyPartWeekAdapter.ViewHolder>{

    /**
     * 当前选中的项的position
     */
    private int selectedPosition =  -1;
    /**
     * 当前选中的ViewHolder
     */
    private ViewHolder selectedHolder;

    private List<BodyPartFrequency> items;

    /**
     * Scratch value reused by both the count and the weight sections of each bind; 10000 marks
     * "last week was zero" and always lands in the "999+%" display branch.
     */
    private float percent;
    private float weight;//本人周累加重量(按选择切换单位显示)
    private float comparedWeight;//本人上周累加重量(按选择切换单位显示)

    private Context context;
    /**
     * Keeps the caller's list itself; getItemCount and every bind read it directly, so changes to
     * that list need the matching notify call.
     */
    public TrainFrequencyBodyPartWeekAdapter(Context context,List<BodyPartFrequency> items){
        this.context = context;
        this.items = items;

    }

    /**
     * Looks up every widget of a row once, so binding a recycled row does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemLayout;

        private TextView titleText;

        private LinearLayout detailLayout;
        private TextView countText,summaryText,weightLabelText;

        private View frontBar,backBar;
        private TextView countValue,weightValue;

        private TextView countDisplay,weightDisplay;

        private TextView countPercent,countTrendText;
        private ImageView countTrendIcon;

        private TextView  weightTrendText,unitText,weightPercent;//当前项单位
        private ImageView weightTrendIcon;
        private View weightBarA,weightBarB;

        public ViewHolder(@NonNull View view) {
            super(view);

            titleText = view.findViewById(R.id.text_body_part);
            itemLayout = view.findViewById(R.id.item_layout);
            detailLayout = view.findViewById(R.id.detail_layout);
            countText = view.findViewById(R.id.week_count_text);
            summaryText = view.findViewById(R.id.week_summary);
            weightLabelText = view.findViewById(R.id.week_weight_text);

            frontBar = view.findViewById(R.id.front_bar);
            backBar = view.findViewById(R.id.back_bar);
            countValue = view.findViewById(R.id.text_count_value);
            weightBarA = view.findViewById(R.id.weight_bar_a);
            weightBarB = view.findViewById(R.id.weight_bar_b);
            weightValue = view.findViewById(R.id.text_weight_value);

            countDisplay = view.findViewById(R.id.week_count);
            countPercent = view.findViewById(R.id.count_percent);
            countTrendIcon = view.findViewById(R.id.count_trend_icon);
            countTrendText = view.findViewById(R.id.count_trend_text);

            weightDisplay = view.findViewById(R.id.week_weight);
            unitText = view.findViewById(R.id.unit_text);
            weightPercent = view.findViewById(R.id.weight_percent);
            weightTrendText = view.findViewById(R.id.weight_trend_text);
            weightTrendIcon = view.findViewById(R.id.weight_trend_icon);

        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final @NonNull ViewHolder holder, int position) {
       holder.titleText.setText(items.get(position).getTitle());
       // Captured at bind time; the click listener below uses this snapshot to decide whether the
       // tap expands or collapses the row.
       final boolean selected = position == selectedPosition;
       holder.detailLayout.setVisibility(selected ? View.VISIBLE : View.GONE);

       holder.itemLayout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Collapse the previously expanded row right away and notify its stored position so
               // it is rebound in the collapsed state.
               if (selectedHolder != null) {
                   selectedHolder.detailLayout.setVisibility(View.GONE);
                   notifyItemChanged(selectedPosition);
               }

               // A row that was expanded when bound collapses (-1), any other row becomes the
               // selected one; getAdapterPosition is used because the bound position may be stale
               // by the time of the click.
               selectedPosition = !selected ? holder.getAdapterPosition() : -1;
               selectedHolder = !selected ? holder : null;

               // Rebinding this row makes its panel visibility follow the new selectedPosition.
               notifyItemChanged(holder.getAdapterPosition());
           }
       });
       //统计次数部分
       holder.countText.setText(context.getResources().getString(R.string.train_frequency_week_activity_count)+" "+items.get(position)
               .getCount()+" "+context.getResources().getString(R.string.train_frequency_week_activity_data));
       holder.summaryText.setText(context.getResources().getString(R.string.train_frequency_week_activity_count)+" "+items.get(position).getCount());
       holder.weightLabelText.setText(context.getResources().getString(R.string.last_week_tag)+" "+items.get(position).getComparedCount());

       float heightPerCount, heightWeight;
        // The larger of the two weekly counts sets the scale, so that bar gains the full 58dp
        // above the 12dp base. Example: count 4, compared 2 gives 14.5dp per activity, bars of
        // 70dp and 41dp.
        int higherCount = items.get(position).getCount() > items.get(position).getComparedCount() ?
                items.get(position).getCount() : items.get(position).getComparedCount();
        if (higherCount != 0) {
            heightPerCount = 58 / (float) higherCount;
            // The step is passed through formatDoubleTwo and parsed back into a float, so the
            // string it returns must be readable by Float.parseFloat.
            String x = MethodCollectionUtil.formatDoubleTwo(heightPerCount);
            heightPerCount = Float.parseFloat(x);
        } else {
            // Both counts are zero here; a zero step avoids dividing by zero and leaves both bars
            // at the base height.
            heightPerCount = 0;
        }

       if(items.get(position).getCount() == 0){//次数为0时柱体只保留基础高度
           // backBar shows this week's count and frontBar shows last week's.
           RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.backBar.getLayoutParams();
           float originalHeight = 12;//dp
           // The dp value is turned into pixels with the screen density, and the cast drops any
           // fraction of a pixel.
           params.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,originalHeight,context.getResources().getDisplayMetrics());
           holder.backBar.setLayoutParams(params);
       }else{
           RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.backBar.getLayoutParams();
           params.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12+heightPerCount*items.get(position).getCount(),context.getResources().getDisplayMetrics());
           holder.backBar.setLayoutParams(params);
       }

       if(items.get(position).getComparedCount()==0){
           RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.frontBar.getLayoutParams();
           params.height =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
           holder.frontBar.setLayoutParams(params);
       }else{
           RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.frontBar.getLayoutParams();
           params.height =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12+heightPerCount*items.get(position).getComparedCount(), context.getResources().getDisplayMetrics());
           holder.frontBar.setLayoutParams(params);
       }


       holder.countValue.setText(""+items.get(position).getCount());
       holder.countDisplay.setText(""+items.get(position).getCount());


        // Three cases: more than last week (rise), equal (no change, shown as "--%"), or fewer
        // (drop).
        if (items.get(position).getCount() > items.get(position).getComparedCount()) {
            holder.countTrendIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.upr));
            holder.countTrendText.setText(context.getResources().getString(R.string.train_frequency_rise));
            if (items.get(position).getComparedCount() == 0) {
                percent = 10000;
            } else {
                // Casting to float before dividing keeps the fraction. Example: count 5, compared
                // 2 gives (5-2)/2*100 = 150, shown as "150%".
                percent = (float) (items.get(position).getCount() -
                        items.get(position).getComparedCount()) / items.get(position).getComparedCount() * 100;
            }


            // Values of 1000 or more, including the 10000 marker, show as "999+%" in a smaller
            // 18sp font; others show the truncated whole percent at 24sp.
            if (percent >= 1000) {
                holder.countPercent.setText("999+%");
                holder.countPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            } else {
                String showResultA = "%";
                holder.countPercent.setText((int) (percent) + showResultA);
                holder.countPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
            }

            holder.countPercent.setTextColor(context.getResources().getColor(R.color.colorTrainRise));
        } else if (items.get(position).getCount() == items.get(position).getComparedCount()) {
            holder.countTrendIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.nomore));
            holder.countTrendText.setText(context.getResources().getString(R.string.train_frequency_nomore));
            holder.countPercent.setText("--%");
            holder.countPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
            holder.countPercent.setTextColor(context.getResources().getColor(R.color.colorTrainNo));
            percent = 0;
        } else {
            holder.countTrendIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.down));
            holder.countTrendText.setText(context.getResources().getString(R.string.train_frequency_drop));
            if (items.get(position).getComparedCount() == 0)
            { percent = 10000; } else  {
                // A drop is measured against last week. Example: compared 4, count 1 gives
                // (4-1)/4*100 = 75, shown as "75%".
                percent = (float) (items.get(position).getComparedCount() -
                        items.get(position).getCount()) / items.get(position).getComparedCount() * 100;
            }

            if (percent >= 1000) {
                holder.countPercent.setText("999+%");
                holder.countPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            } else {
                String showResultA = "%";
                holder.countPercent.setText((int) (percent) + showResultA);
                holder.countPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
            }

            holder.countPercent.setTextColor(context.getResources().getColor(R.color.colorTrainDrop));
        }

        //统计重量部分
       //周重量
        if(UserPreferences.getWeightUnit().equals("2")){
            // When the unit preference is "2", the stored weight is multiplied by 2.2046
            // (kilograms to pounds), matching the "lb" label set below; otherwise it is used
            // unchanged.
            weight = items.get(position).getWeight()*2.2046f;
        }else{
            weight =items.get(position).getWeight();
        }
        // Adding 0.5 before truncating rounds to the nearest whole number for non-negative
        // weights, e.g. 70.6 becomes 71.
        holder.weightValue.setText(""+(int) (weight + 0.5f));

        if(UserPreferences.getWeightUnit().equals("2")){
            comparedWeight = items.get(position).getComparedWeight()*2.2046f;
        }else{
            comparedWeight =items.get(position).getComparedWeight();
        }
        float higherWeight = weight > comparedWeight ? weight : comparedWeight;//本周和上周中比较大的一个直接带入图表参与计算该条目下的缩放比例
        if (higherWeight != 0) {
            // Same 58dp scale as the counts but not rounded. Example: weights 100 and 50 give
            // 0.58dp per unit, bars of 70dp and 41dp.
            heightWeight = 58/higherWeight;
        } else {
            heightWeight = 0;
        }


       // The test uses the truncated weight, so a weight below 1 also keeps only the base height,
       // while last week's bar below tests for exactly zero.
       if((int)weight == 0){
           RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.weightBarA.getLayoutParams();
           float originalHeight = 12;//dp
           params.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,originalHeight,context.getResources().getDisplayMetrics());
           holder.weightBarA.setLayoutParams(params);
       }else{
           RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.weightBarA.getLayoutParams();
           params.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12+heightWeight*weight,context.getResources().getDisplayMetrics());
           holder.weightBarA.setLayoutParams(params);
       }

       // weightBarA shows this week's weight and weightBarB shows last week's.
       if(comparedWeight==0){
           RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.weightBarB.getLayoutParams();
           params.height =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
           holder.weightBarB.setLayoutParams(params);
       }else{
           RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.weightBarB.getLayoutParams();
           params.height =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12+heightWeight*comparedWeight, context.getResources().getDisplayMetrics());
           holder.weightBarB.setLayoutParams(params);
       }


       // The text is built by formatDouble from the stored weight, converted first in the pound
       // case.
       if(UserPreferences.getWeightUnit().equals("2")){
           holder.unitText.setText("lb。");
           holder.weightDisplay.setText(""+MethodCollectionUtil.formatDouble(items.get(position).getWeight()*2.2046f));
       }else{
           holder.weightDisplay.setText(""+MethodCollectionUtil.formatDouble(items.get(position).getWeight()));
       }


        // The trend compares the stored, unconverted weights; because the unit change is a
        // constant factor, the percentage is the same in either unit. Example: 120 against 100
        // gives 20%.
        if (items.get(position).getWeight() > items.get(position).getComparedWeight()) {
            holder.weightTrendIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.upr));
            holder.weightTrendText.setText(context.getResources().getString(R.string.train_frequency_rise));
            if (items.get(position).getComparedWeight() == 0) {
                percent = 10000;
            } else {
                percent = (items.get(position).getWeight() -
                        items.get(position).getComparedWeight()) / items.get(position).getComparedWeight() * 100;
            }

            if (percent >= 1000) {
                holder.weightPercent.setText("999+%");
                holder.weightPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            } else {
                String showResultB = "%";
                holder.weightPercent.setText((int) (percent) + showResultB);
                holder.weightPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
            }
            holder.weightPercent.setTextColor(context.getResources().getColor(R.color.colorTrainRise));
        } else if (items.get(position).getWeight() == items.get(position).getComparedWeight()) {
            holder.weightTrendIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.nomore));
            holder.weightTrendText.setText(context.getResources().getString(R.string.train_frequency_nomore));
            holder.weightPercent.setText("--%");
            holder.weightPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
            holder.weightPercent.setTextColor(context.getResources().getColor(R.color.colorTrainNo));
            // Reset so the scratch field holds no stale value from the count section.
            percent = 0;
        } else {
            holder.weightTrendIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.down));
            holder.weightTrendText.setText(context.getResources().getString(R.string.train_frequency_drop));
            if (items.get(position).getComparedWeight() == 0)
            { percent = 10000; } else  {
                // Example of a drop: compared 80, weight 60 gives (80-60)/80*100 = 25, shown as
                // "25%".
                percent = (items.get(position).getComparedWeight() -
                        items.get(position).getWeight()) / items.get(position).getComparedWeight() * 100;
            }

            if (percent >= 1000) {
                holder.weightPercent.setText("999+%");
                holder.weightPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            } else {
                String showResultB = "%";
                holder.weightPercent.setText((int) (percent) + showResultB);
                holder.weightPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
            }
            holder.weightPercent.setTextColor(context.getResources().getColor(R.color.colorTrainDrop));
        }

    }

    @Override
    public int getItemCount() {
        // One row per entry of the list given to the constructor.
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent gives the row its layout params, while false leaves attaching
        // the row to the RecyclerView.
        View view= LayoutInflater.from(context).inflate(
                R.layout.train_frequency_body_part_week_item, parent, false);
        return new ViewHolder(view);
    }
}
