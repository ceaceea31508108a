/*
 * Adapter for a RecyclerView list with one row per BodyPartFrequency. Each row shows a title and a
 * collapsible detail section that compares current and previous training frequency and weight as
 * paired bars, a percent change, an arrow and a trend label. onCreateViewHolder inflates a row,
 * ViewHolder looks up its views once, and onBindViewHolder fills them. Clicking a row toggles
 * which single row is expanded, tracked in selectedPosition and selectedHolder across binds.
 * Weights are multiplied into pounds when UserPreferences.getDanwei() returns "2". percentChange,
 * currentWeight and previousWeight are scratch fields that every bind overwrites.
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
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;

import java.util.List;

public class TrainFrequencyBodyPartMonthAdapter extends RecyclerView.Adapter<TrainFrequencyBodyPartMonthAdapter.ViewHolder> {
    private Context context;
    /**
     * The constructor stores the caller's list reference, so later edits to it show up only after
     * the adapter is notified. percentChange, currentWeight and previousWeight keep no state
     * between rows; each bind recomputes them before reading them.
     */
    private List<BodyPartFrequency> items;private float percentChange ;
    private float currentWeight ;
    private float previousWeight ;
    /**
     * -1 means no row is expanded. onBindViewHolder compares this with the bound position to
     * decide whether the detail layout is visible.
     */
    private int selectedPosition = -1; // 当前选中项的位置
    /**
     * Kept so a click on another row can hide the expanded row's detail at once, before that row
     * is rebound.
     */
    private TrainFrequencyBodyPartMonthAdapter.ViewHolder selectedHolder; // 当前选中的ViewHolder
    public TrainFrequencyBodyPartMonthAdapter(Context context, List<BodyPartFrequency> items) {
        this.context = context;
        this.items = items;
    }


    /**
     * Caches every view of one row so binding needs no repeated lookups. Each id must exist in
     * item_train_body_part_frequency, because findViewById returns null for a missing id and the
     * bind code dereferences every field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView titleText;
        private RelativeLayout container;
        private LinearLayout detailLayout;
        private TextView frequencyText;
        private TextView frequencyLabel;
        private TextView compareLabel;
        private View  compareBar;
        private View  frequencyBar;
        private TextView frequencyValue;
        private View weightCompareBar;
        private View weightBar;
        private TextView weightValue;
        private TextView frequencyCount;
        private TextView percentText;
        private ImageView percentIcon;
        private TextView trendText;
        private TextView weightText;
        private TextView unitText;
        private TextView weightPercentText;
        private TextView weightTrendText;
        private ImageView weightTrendIcon;


        /**
         * Resolves each child view once, when onCreateViewHolder inflates the row.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            container = itemView.findViewById(R.id.container);
            detailLayout = itemView.findViewById(R.id.detail_layout);
            frequencyText = itemView.findViewById(R.id.frequency_text);
            frequencyLabel = itemView.findViewById(R.id.frequency_label);
            compareLabel = itemView.findViewById(R.id.compare_label);
            compareBar = itemView.findViewById(R.id.compare_bar);
            frequencyBar = itemView.findViewById(R.id.frequency_bar);
            frequencyValue = itemView.findViewById(R.id.frequency_value);
            weightCompareBar = itemView.findViewById(R.id.weight_compare_bar);
            weightBar = itemView.findViewById(R.id.weight_bar);
            weightValue = itemView.findViewById(R.id.weight_value);
            frequencyCount = itemView.findViewById(R.id.frequency_count);
            percentText = itemView.findViewById(R.id.percent_text);
            percentIcon = itemView.findViewById(R.id.percent_icon);
            trendText = itemView.findViewById(R.id.trend_text);
            weightText = itemView.findViewById(R.id.weight_text);
            unitText = itemView.findViewById(R.id.unit_text);
            weightPercentText = itemView.findViewById(R.id.weight_percent_text);
            weightTrendText = itemView.findViewById(R.id.weight_trend_text);
            weightTrendIcon = itemView.findViewById(R.id.weight_trend_icon);
        }
    }


    /**
     * Fills row i from items.get(i) in four steps: title and expand state, frequency bars,
     * frequency trend, then weight bars, text and trend. Each bar's height is a 12dp base plus a
     * share of 58dp, scaled so the larger value of the pair gets the full 58dp.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        holder.titleText.setText(items.get(i).getName());
        // Captured at bind time and read later by the click listener. The toggle works because
        // every click calls notifyItemChanged, which rebinds the row and refreshes this value.
        final boolean isSelected = i == selectedPosition;
        holder.detailLayout.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind, so a recycled holder always acts on its current
        // position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedHolder != null) {  // 如果之前有选中项
                    selectedHolder.detailLayout.setVisibility(View.GONE);  // 隐藏之前选中项的详细布局
                    notifyItemChanged(selectedPosition);  // 通知适配器更新之前选中项
                }
                // Example: row 1 is expanded and row 3 is clicked. Row 1 is hidden and rebound,
                // selectedPosition becomes 3, and row 3 is rebound with its detail visible.
                // Clicking row 3 again finds isSelected true, so it collapses to -1 and null.
                selectedPosition = isSelected ? -1 : holder.getAdapterPosition();  // 更新选中项位置
                selectedHolder = isSelected ? null : holder;  // 更新当前选中的ViewHolder
                notifyItemChanged(holder.getAdapterPosition());  // 通知适配器更新当前项
            }
        });

        holder.frequencyText.setText(context.getString(R.string.frequency_index)+" "+items.get(i).getFrequency()+" "+context.getString(R.string.sports_unit));
        holder.frequencyLabel.setText(context.getString(R.string.frequency_index)+" "+ items.get(i).getFrequency());
        holder.compareLabel.setText(context.getString(R.string.last_week_tag)+" "+items.get(i).getPreviousFrequency());
        // The larger of the two frequencies sets the scale for both bars, so the taller bar is
        // always exactly 58dp above the base.
        int maxFrequency;
        if (items.get(i).getFrequency() > items.get(i).getPreviousFrequency()) {
            maxFrequency = items.get(i).getFrequency();
        } else {
            maxFrequency = items.get(i).getPreviousFrequency();
        }
        float comparesize;
        if (maxFrequency!=0){
             // Gives dp per training unit, rounded through formatDoubleTwo. Example: frequency 4
             // and previous 2 give max 4, so comparesize is 14.5 and the bars are 12+4*14.5=70dp
             // and 12+2*14.5=41dp.
             comparesize =Float.parseFloat(MethodCollectionUtil.formatDoubleTwo(58f/maxFrequency));
        }else {
            // Both frequencies are zero here, so both bars fall back to the 12dp base and no
            // division by zero occurs.
            comparesize =0 ;
        }

        if (items.get(i).getFrequency()==0){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.frequencyBar.getLayoutParams();
            // applyDimension turns dp into pixels for the current screen density, and the int cast
            // truncates any fraction.
            int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,context.getResources().getDisplayMetrics());
            layoutParams.height = heightInPixels;
            holder.frequencyBar.setLayoutParams(layoutParams);
        }else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.frequencyBar.getLayoutParams();
            int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f+items.get(i).getFrequency()*comparesize,context.getResources().getDisplayMetrics());
            layoutParams.height = heightInPixels;
            holder.frequencyBar.setLayoutParams(layoutParams);
        }
        // The comparison bar follows the same rule as the current bar, using the previous
        // frequency.
        if (items.get(i).getPreviousFrequency()==0){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.compareBar.getLayoutParams();
            int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,context.getResources().getDisplayMetrics());
            layoutParams.height = heightInPixels;
            holder.compareBar.setLayoutParams(layoutParams);
        }else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.compareBar.getLayoutParams();
            int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f+items.get(i).getPreviousFrequency()*comparesize,context.getResources().getDisplayMetrics());
            layoutParams.height = heightInPixels;
            holder.compareBar.setLayoutParams(layoutParams);
        }

        holder.frequencyValue.setText(items.get(i).getFrequency()+"");
        holder.frequencyCount.setText(items.get(i).getFrequency()+"");

        // Percent change is measured against the previous frequency and shown as a positive
        // number. The arrow, label and colour carry the direction.
        if (items.get(i).getFrequency() > items.get(i).getPreviousFrequency()){
            holder.percentIcon.setImageDrawable(context.getResources().getDrawable( R.drawable.arrow_up));
            holder.trendText.setText(context.getResources().getString(R.string.increase_tag));
            if (items.get(i).getPreviousFrequency()==0){
                // With no previous value the ratio is undefined, so 10000 forces the "999+"
                // display below.
                percentChange = 10000 ;
            }else {
                // Example: frequency 5 and previous 2 give (5-2)/2*100 = 150, shown as "150%".
                percentChange = (float)(items.get(i).getFrequency() - items.get(i).getPreviousFrequency()) /items.get(i).getPreviousFrequency()*100 ;

            }
            // Values of 1000% or more show "999+%" at 18sp instead of 24sp so the longer text
            // fits.
            if (percentChange>=1000){
                holder.percentText.setText("999+"+"%");
                holder.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            }else {
                holder.percentText.setText((int)percentChange+"%");
                holder.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
            }

            holder.percentText.setTextColor(context.getResources().getColor(R.color.green_color));

        }else if (items.get(i).getFrequency() == items.get(i).getPreviousFrequency()){
            // Equal values, including both zero, show a flat arrow and "--%" instead of a number.
            holder.percentIcon.setImageDrawable(context.getResources().getDrawable( R.drawable.arrow_flat));
            holder.trendText.setText(context.getResources().getString(R.string.equal_tag));
            holder.percentText.setTextColor(context.getResources().getColor(R.color.tab_color_item));
            percentChange = 0 ;
            holder.percentText.setText("--" + "%");
            holder.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
        }else {
            holder.percentIcon.setImageDrawable(context.getResources().getDrawable( R.drawable.arrow_down));
            holder.trendText.setText(context.getResources().getString(R.string.decrease_tag));
            if (items.get(i).getPreviousFrequency()==0){
                percentChange = 10000 ;
            }else {
                // Example: frequency 1 and previous 4 give (4-1)/4*100 = 75, shown as "75%". A
                // drop measured this way cannot exceed 100 when previous is positive.
                percentChange = (float)(items.get(i).getPreviousFrequency() - items.get(i).getFrequency()) /items.get(i).getPreviousFrequency()*100 ;

            }
            if (percentChange>=1000){
                holder.percentText.setText("999+"+"%");
                holder.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            }else {
                holder.percentText.setText((int)percentChange+"%");
                holder.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
            }
            holder.percentText.setTextColor(context.getResources().getColor(R.color.red_color));
        }


        // When the unit preference is "2", weights are multiplied by 2.2046 to convert kilograms
        // to pounds. The bars and weightValue use these converted values.
        currentWeight  = items.get(i).getCurrentWeight();
        if (UserPreferences.getDanwei().equals("2")){
            currentWeight   =  items.get(i).getCurrentWeight() * 2.2046f ;
        }else {
            currentWeight =  items.get(i).getCurrentWeight() ;
        }
        // Adding 0.5 before the int cast rounds a non-negative weight to the nearest whole number.
        // Example: 60.4 kg in pounds is 133.16, shown as "133".
        holder.weightValue.setText((int)(currentWeight +0.5f)+"");

        previousWeight  = items.get(i).getPreviousWeight();
        if (UserPreferences.getDanwei().equals("2")){
            previousWeight   =   items.get(i).getPreviousWeight() * 2.2046f ;
        }else {
            previousWeight =   items.get(i).getPreviousWeight() ;
        }

        // Same scaling as the frequency bars, but weightsize is not rounded.
        float maxWeight ;
        float weightsize ;
         if (currentWeight >previousWeight){
             maxWeight = currentWeight;
        }else {
             maxWeight = previousWeight;
        }

         if (maxWeight !=0f){
             weightsize = 58f/maxWeight ;
         }else {
             weightsize = 0f ;
         }

         // The test uses the truncated weight, so a current weight below 1 also gets only the 12dp
         // base. The previous-weight bar tests for exactly zero.
         if ((int)(currentWeight)==0){
             RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.weightBar.getLayoutParams();
             int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,context.getResources().getDisplayMetrics());
             layoutParams.height = heightInPixels;
             holder.weightBar.setLayoutParams(layoutParams);
         }else {
             RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.weightBar.getLayoutParams();
             // Example: 100 and 80 give weightsize 0.58, so the bars are 12+58=70dp and
             // 12+46.4=58.4dp, truncated to pixels.
             int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f+currentWeight*weightsize,context.getResources().getDisplayMetrics());
             layoutParams.height = heightInPixels;
             holder.weightBar.setLayoutParams(layoutParams);
         }
        if ( previousWeight==0f){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.weightCompareBar.getLayoutParams();
            int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,context.getResources().getDisplayMetrics());
            layoutParams.height = heightInPixels;
            holder.weightCompareBar.setLayoutParams(layoutParams);
        }else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.weightCompareBar.getLayoutParams();
            int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f+previousWeight*weightsize,context.getResources().getDisplayMetrics());
            layoutParams.height = heightInPixels;
            holder.weightCompareBar.setLayoutParams(layoutParams);
        }

         // Only the pound branch writes unitText; the other branch leaves it unchanged. weightText
         // is formatted from the stored weight, converted here when pounds are selected.
         if (UserPreferences.getDanwei().equals("2")){
             holder.unitText.setText("lb"+"\u3002");
             holder.weightText.setText(""+MethodCollectionUtil.formatDouble(items.get(i).getCurrentWeight()*2.2046f));
         }else {
             holder.weightText.setText(""+MethodCollectionUtil.formatDouble(items.get(i).getCurrentWeight()));
         }

         // The trend compares the stored, unconverted weights. The ratio is the same in either
         // unit, because both values would be multiplied by the same factor.
         if (items.get(i).getCurrentWeight() > items.get(i).getPreviousWeight()){
             holder.weightTrendIcon.setImageDrawable(context.getResources().getDrawable( R.drawable.arrow_up));
             holder.weightTrendText.setText(context.getResources().getString(R.string.increase_tag));
             if (items.get(i).getPreviousWeight()==0f){
                 percentChange = 10000 ;
             }else {
                 // Example: current 50 and previous 40 give (50-40)/40*100 = 25, shown as "25%".
                 percentChange = (items.get(i).getCurrentWeight() - items.get(i).getPreviousWeight()) /items.get(i).getPreviousWeight()*100 ;

             }
             if (percentChange>=1000){
                 holder.weightPercentText.setText("999+"+"%");
                 holder.weightPercentText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
             }else {
                 holder.weightPercentText.setText((int)percentChange+"%");
                 holder.weightPercentText.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
             }

             holder.weightPercentText.setTextColor(context.getResources().getColor(R.color.green_color));

         }else if (items.get(i).getCurrentWeight() == items.get(i).getPreviousWeight()){
             // The equality test is an exact float comparison, so only identical stored weights
             // count as no change.
             holder.weightTrendIcon.setImageDrawable(context.getResources().getDrawable( R.drawable.arrow_flat));
             holder.weightTrendText.setText(context.getResources().getString(R.string.equal_tag));
             holder.weightPercentText.setTextColor(context.getResources().getColor(R.color.tab_color_item));
             percentChange = 0 ;
             holder.weightPercentText.setText("--" + "%");
             holder.weightPercentText.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
         }else {
             holder.weightTrendIcon.setImageDrawable(context.getResources().getDrawable( R.drawable.arrow_down));
             holder.weightTrendText.setText(context.getResources().getString(R.string.decrease_tag));
             if (items.get(i).getPreviousWeight()==0f){
                 percentChange = 10000 ;
             }else {
                 // The drop is a positive share of the previous weight. Example: 40 down from 50
                 // is 20%.
                 percentChange = (items.get(i).getPreviousWeight() - items.get(i).getCurrentWeight()) /items.get(i).getPreviousWeight()*100 ;

             }
             if (percentChange>=1000){
                 holder.weightPercentText.setText("999+"+"%");
                 holder.weightPercentText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
             }else {
                 holder.weightPercentText.setText((int)percentChange+"%");
                 holder.weightPercentText.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
             }
             holder.weightPercentText.setTextColor(context.getResources().getColor(R.color.red_color));
         }
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so the list must not change size without a matching
        // notify call.
        return items.size();
    }

    /**
     * Inflates with the parent so the row gets the parent's layout params, but does not attach it,
     * because RecyclerView adds the view itself.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_train_body_part_frequency, parent, false);
        return new ViewHolder(view);
    }


}
