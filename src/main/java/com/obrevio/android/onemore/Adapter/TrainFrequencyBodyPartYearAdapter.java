/*
 * Binds a list of BodyPartFrequency rows into expandable cards that compare a current and a
 * previous period, once as a session count and once as a weight. onBindViewHolder fills each
 * card's title and labels, two pairs of proportional bars, and two up/same/down indicators with
 * percentages. Weights are scaled to pounds when the unit preference is "2". Only one row is
 * expanded at a time: selectedPosition and selectedHolder record it, a click updates them, and
 * notifyItemChanged rebinds the affected rows so their detail panel follows selectedPosition.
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

public class TrainFrequencyBodyPartYearAdapter extends RecyclerView.Adapter<TrainFrequencyBodyPartYearAdapter.ViewHolder> {

    private Context context;
    private List<BodyPartFrequency> items;
    /**
     * Adapter position of the expanded row, or -1 when every row is collapsed; onBindViewHolder
     * shows detailLayout only for this position.
     */
    private int selectedPosition = -1; // 初始状态下，没有选中项
    /**
     * Holder that was last expanded, kept so a click on another row can hide its detail panel at
     * once; null when nothing is expanded.
     */
    private TrainFrequencyBodyPartYearAdapter.ViewHolder selectedHolder;

    /**
     * Scratch values overwritten on every bind: currentValue and compareValue hold the current and
     * previous weight in the display unit, and changePercent holds whichever percentage was
     * computed last, so none of them carries meaning between binds.
     */
    private float currentValue;
    private float compareValue;
    private float changePercent;

    /**
     * The list is kept as given and read by position on every bind and in getItemCount, so later
     * changes to it only show after a notify call.
     */
    public TrainFrequencyBodyPartYearAdapter(Context context, List<BodyPartFrequency> items) {
        this.context = context;
        this.items = items;

    }

    @NonNull
    @Override
    public TrainFrequencyBodyPartYearAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself, while the row still gets
        // layout params built for the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.train_frequency_select_body_part, parent, false);
        return new TrainFrequencyBodyPartYearAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final TrainFrequencyBodyPartYearAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.titleText.setText(items.get(position).getName());

        // 根据当前位置判断是否应该展开
        final boolean isExpanded = position==selectedPosition;
        // isExpanded is captured at bind time, so the click handler below toggles based on the
        // state this row had when it was last bound.
        holder.detailLayout.setVisibility(isExpanded?View.VISIBLE:View.GONE);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果有其他已经选中的 item，先折叠它
                if (selectedHolder != null) {
                    // Hiding the old panel directly gives instant feedback; the rebind requested
                    // next runs later, after selectedPosition has been changed below, so it also
                    // binds that row collapsed.
                    selectedHolder.detailLayout.setVisibility(View.GONE);
                    notifyItemChanged(selectedPosition); // 只刷新折叠的那一项
                }

                // 切换当前 item 的展开状态
                selectedPosition = isExpanded ? -1 : holder.getAdapterPosition(); // 选中当前项
                // Clicking the expanded row clears the selection to -1 and null, while clicking a
                // collapsed row makes it the selection; getAdapterPosition is read at click time
                // because the bind-time position can be stale after list changes.
                selectedHolder = isExpanded ? null : holder;
                notifyItemChanged(holder.getAdapterPosition()); // 只刷新当前项的展开状态
            }
        });

        // valueLabelA shows the current count with the sessions suffix; valueLabelB and
        // valueLabelC show the plain current and previous counts.
        holder.valueLabelA.setText(context.getString(R.string.CURRENT_WEEK)+" "+items.get(position).getCurrentCount()+" "+context.getString(R.string.TRAIN_SESSION_S));
        holder.valueLabelB.setText(context.getString(R.string.CURRENT_WEEK)+" "+items.get(position).getCurrentCount());
        holder.valueLabelC.setText(context.getString(R.string.LAST_WEEK)+" "+items.get(position).getPreviousCount());
        // Both count bars share one scale, so the larger count maps to 58dp, and each bar adds a
        // 12dp base so a zero still shows a stub. The ratio is 58/maxCount passed through
        // MethodCollectionUtil.formatDoubleTwo and parsed back to float; when both counts are 0 it
        // stays 0 and both bars take the 12dp branch.
        float fundamentallyRatio = 0.0f;
        int maxCount  = 0;
        if (items.get(position).getCurrentCount()>items.get(position).getPreviousCount()) {
            maxCount = items.get(position).getCurrentCount();
        }else {
            maxCount = items.get(position).getPreviousCount();
        }
        if (maxCount!=0) {
            fundamentallyRatio = Float.parseFloat(MethodCollectionUtil.formatDoubleTwo(58f/maxCount));
        }else {
            fundamentallyRatio = 0.0f;
        }

        // For current 4 and previous 2 the ratio is 14.5, so barA is 4*14.5+12 = 70dp and barB is
        // 2*14.5+12 = 41dp, each converted to pixels for the screen density and truncated to int.
        if (items.get(position).getCurrentCount()==0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.barA.getLayoutParams();
            int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            layoutParams.height = heightInPixels;
            holder.barA.setLayoutParams(layoutParams);
        }else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.barA.getLayoutParams();
            int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, items.get(position).getCurrentCount()*fundamentallyRatio + 12, context.getResources().getDisplayMetrics());
            layoutParams.height = heightInPixels;
            holder.barA.setLayoutParams(layoutParams);
        }

        // The previous-period bar uses the same ratio as barA so the two heights stay comparable.
        if (items.get(position).getPreviousCount()==0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.barB.getLayoutParams();
            int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            layoutParams.height = heightInPixels;
            holder.barB.setLayoutParams(layoutParams);
        }else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.barB.getLayoutParams();
            int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, items.get(position).getPreviousCount()*fundamentallyRatio + 12, context.getResources().getDisplayMetrics());
            layoutParams.height = heightInPixels;
            holder.barB.setLayoutParams(layoutParams);
        }

        holder.countText.setText(""+items.get(position).getCurrentCount());
        holder.countText2.setText(""+items.get(position).getCurrentCount());
        // The count indicator has three cases: more (green up arrow), equal (grey line and "--%")
        // and less (orange down arrow). The percentage is the change relative to the previous
        // count, truncated to int; for current 5 and previous 2 it is (3/2)*100 = 150%.
        if (items.get(position).getCurrentCount()> items.get(position).getPreviousCount()){
            holder.arrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_large_up_green));
            holder.changeLabel.setText(context.getResources().getString(R.string.MORE));
            // A rise from zero has no base to divide by, so it is set to 10000, which always falls
            // into the 999+ case below.
            if (items.get(position).getPreviousCount()==0){
                changePercent = 10000.0f;
            }else {
                changePercent = ((float) (items.get(position).getCurrentCount() - items.get(position).getPreviousCount()) / items.get(position).getPreviousCount()) * 100;
            }

            // Values of 1000 or more show as "999+%" at a smaller 18sp so the text fits, and other
            // values show at 24sp; each branch sets the size because a recycled view may still
            // carry the other one.
            if (changePercent >= 1000) {
                holder.percentText.setText("999+%");
                holder.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                holder.percentText.setText((int) changePercent + "%");
                holder.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }

            holder.percentText.setTextColor(context.getResources().getColor(R.color.app_green));
        }else if (items.get(position).getCurrentCount()==items.get(position).getPreviousCount()){
            holder.arrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.pink_horizontal_line));
            holder.changeLabel.setText(context.getResources().getString(R.string.Unchanged));
            holder.percentText.setTextColor(context.getResources().getColor(R.color.color6b6b6b));
            changePercent = 0;
            holder.percentText.setText("--%");
            holder.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }else {
            holder.arrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_large_down_yellow));
            holder.changeLabel.setText(context.getResources().getString(R.string.LESS));
            // A current count of zero is a full drop of 100%.
            if (items.get(position).getCurrentCount()==0){
                changePercent = 100.0f;
            }else {
                // For current 1 and previous 4 the drop is (3/4)*100 = 75%.
                changePercent = ((float) (items.get(position).getPreviousCount() - items.get(position).getCurrentCount()) / items.get(position).getPreviousCount()) * 100;
            }

            if (changePercent>=1000) {
                holder.percentText.setText("999+"+ "%");
                holder.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                holder.percentText.setText((int) changePercent + "%");
                holder.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }

            holder.percentText.setTextColor(context.getResources().getColor(R.color.colorFE7851));
        }

        // Weights follow UserPreferences.getDanwei(): "2" multiplies the stored weight by 2.2046,
        // the kilogram-to-pound factor, and any other value uses the weight as stored.
        currentValue = items.get(position).getCurrentWeight();
        if (UserPreferences.getDanwei().equals("2")) {
            currentValue = items.get(position).getCurrentWeight() * 2.2046f;
        }else {
            currentValue = items.get(position).getCurrentWeight();
        }

        // Rounds half up by adding 0.5 before the int cast, so 62.6 becomes 63 and 62.4 becomes
        // 62.
        holder.valueText.setText(""+(int) (currentValue+0.5f));

        compareValue = items.get(position).getPreviousWeight();
        if (UserPreferences.getDanwei().equals("2")) {
            compareValue = items.get(position).getPreviousWeight() * 2.2046f;
        }else {
            compareValue = items.get(position).getPreviousWeight();
        }

        // Weight bars use the same 58dp-plus-12dp scheme without the formatting step: current 50
        // and previous 40 give 58/50 = 1.16, so secondBarA is 50*1.16+12 = 70dp and secondBarB is
        // 40*1.16+12 = 58.4dp before pixel conversion.
        float fundamentallyWeight = 0.0f;
        float maxWeight  = 0.0f;
        if (currentValue>compareValue) {
            maxWeight = currentValue;
        }else {
            maxWeight = compareValue;
        }
        if (maxWeight!=0) {
            fundamentallyWeight = 58f / maxWeight;
        }else {
            fundamentallyWeight = 0.0f;
        }

        // This check uses the truncated value, so any current weight below 1 also gets the 12dp
        // minimum, while the previous bar below checks for exactly 0.
        if ((int) currentValue==0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.secondBarA.getLayoutParams();
            int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            layoutParams.height = heightInPixels;
            holder.secondBarA.setLayoutParams(layoutParams);
        }else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.secondBarA.getLayoutParams();
            int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, currentValue * fundamentallyWeight + 12, context.getResources().getDisplayMetrics());
            layoutParams.height = heightInPixels;
            holder.secondBarA.setLayoutParams(layoutParams);
        }

        if (compareValue==0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.secondBarB.getLayoutParams();
            int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            layoutParams.height = heightInPixels;
            holder.secondBarB.setLayoutParams(layoutParams);
        }else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.secondBarB.getLayoutParams();
            int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, compareValue * fundamentallyWeight + 12, context.getResources().getDisplayMetrics());
            layoutParams.height = heightInPixels;
            holder.secondBarB.setLayoutParams(layoutParams);
        }


        // With the pound setting unitText is set to the lb label and weightText shows the
        // converted current weight; otherwise weightText shows the stored weight, both through
        // MethodCollectionUtil.formatDouble.
        if (UserPreferences.getDanwei().equals("2")){
            holder.unitText.setText("lb。");
            holder.weightText.setText(""+MethodCollectionUtil.formatDouble(items.get(position).getCurrentWeight()*2.2046f));
        }else {
            holder.weightText.setText(""+MethodCollectionUtil.formatDouble(items.get(position).getCurrentWeight()));
        }

        // The weight indicator follows the count indicator but compares the stored weights, so its
        // percentage does not depend on the display unit; a previous weight of 0 with a higher
        // current weight gives 10000 and shows as "999+%".
        if (items.get(position).getCurrentWeight()> items.get(position).getPreviousWeight()){
            holder.arrowIcon2.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_large_up_green));
            holder.changeLabel2.setText(context.getResources().getString(R.string.MORE));
            if (items.get(position).getPreviousWeight()==0.0f){
                changePercent = 10000.0f;
            }else {
                changePercent = ((items.get(position).getCurrentWeight() - items.get(position).getPreviousWeight()) / items.get(position).getPreviousWeight()) * 100;
            }

            if (changePercent>=1000) {
                holder.percentText2.setText("999+"+ "%");
                holder.percentText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                holder.percentText2.setText((int) changePercent + "%");
                holder.percentText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }

            holder.percentText2.setTextColor(context.getResources().getColor(R.color.app_green));
        }else if (items.get(position).getCurrentWeight()==items.get(position).getPreviousWeight()){
            holder.arrowIcon2.setImageDrawable(context.getResources().getDrawable(R.drawable.pink_horizontal_line));
            holder.changeLabel2.setText(context.getResources().getString(R.string.Unchanged));
            holder.percentText2.setTextColor(context.getResources().getColor(R.color.color6b6b6b));
            changePercent = 0;
            holder.percentText2.setText("--%");
            holder.percentText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }else {
            holder.arrowIcon2.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_large_down_yellow));
            holder.changeLabel2.setText(context.getResources().getString(R.string.LESS));
            // A drop to exactly 0 counts as a 100% fall; otherwise, for example, previous 80 and
            // current 60 give (20/80)*100 = 25%.
            if (items.get(position).getCurrentWeight()==0.0f){
                changePercent = 100.0f;
            }else {
                changePercent = ((items.get(position).getPreviousWeight() - items.get(position).getCurrentWeight()) / items.get(position).getPreviousWeight()) * 100;
            }

            if (changePercent>=1000) {
                holder.percentText2.setText("999+"+ "%");
                holder.percentText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                holder.percentText2.setText((int) changePercent + "%");
                holder.percentText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }

            holder.percentText2.setTextColor(context.getResources().getColor(R.color.colorFE7851));
        }
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, because its size is read here.
        return items.size();
    }

    /**
     * Caches every view of the row layout, looked up once by ID in the constructor so each bind
     * reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private RelativeLayout itemLayout;
        private LinearLayout detailLayout;
        private TextView valueLabelA;
        private TextView valueLabelB;
        private TextView valueLabelC;
        private View barB;
        private View barA;
        private TextView countText;

        private View secondBarB;
        private View secondBarA;
        private TextView valueText;
        private TextView countText2;
        private TextView percentText;
        private ImageView arrowIcon;
        private TextView changeLabel;

        private TextView weightText;
        private TextView unitText;
        private TextView percentText2;
        private TextView changeLabel2;
        private ImageView arrowIcon2;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.title_text);
            itemLayout = itemView.findViewById(R.id.item_layout);
            detailLayout = itemView.findViewById(R.id.detail_layout);
            valueLabelA= itemView.findViewById(R.id.value_label_a);
            valueLabelB= itemView.findViewById(R.id.value_label_b);
            valueLabelC= itemView.findViewById(R.id.value_label_c);
            barB= itemView.findViewById(R.id.bar_country_b);
            barA= itemView.findViewById(R.id.bar_country_a);
            countText = itemView.findViewById(R.id.count_text);

            secondBarB= itemView.findViewById(R.id.second_bar_country_b);
            secondBarA= itemView.findViewById(R.id.second_bar_country_a);
            valueText = itemView.findViewById(R.id.value_text);
            countText2 = itemView.findViewById(R.id.count_text2);
            percentText = itemView.findViewById(R.id.percent_text);
            arrowIcon = itemView.findViewById(R.id.arrow_icon);
            changeLabel = itemView.findViewById(R.id.change_label);

            weightText = itemView.findViewById(R.id.weight_text);
            unitText = itemView.findViewById(R.id.unit_text);
            percentText2 = itemView.findViewById(R.id.percent_text2);
            changeLabel2 = itemView.findViewById(R.id.change_label2);
            arrowIcon2 = itemView.findViewById(R.id.arrow_icon2);

        }
    }
}
