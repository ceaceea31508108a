/*
 * Turns each set of one strength module into a single text row. The row's format depends on the
 * exercise type fixed at construction: time with distance, weight with reps, reps only, or time
 * only. Weights are shown as stored with "kg" when the unit is "1", or multiplied by 2.2046 and
 * shown with "lb" otherwise, and are then trimmed by formatTwoDecimals. All rows of one adapter
 * share one theme level, unit and weight flag, which PosterStrengthAdapter passes in when it
 * builds the adapter.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.Project;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class PosterStrengthGroupAdapter extends RecyclerView.Adapter<PosterStrengthGroupAdapter.GroupViewHolder> {
    private Context context;
    /**
     * Held as passed in. PosterStrengthAdapter passes its holder's list, so refilling that list
     * changes what this adapter shows.
     */
    private List<Project.Brush> sets;
    private int exerciseType;
    /**
     * Receives the caller's isUnilateral() value. When it is true, each weight row shows two
     * weights: the weight and the second weight.
     */
    private boolean bilateral;
    private String unit;
    private int level;

    public PosterStrengthGroupAdapter(Context context, int position, List<Project.Brush> sets, int exerciseType, boolean bilateral, String unit, int level) {
        this.context = context;
        this.sets = sets;
        this.exerciseType = exerciseType;
        this.bilateral = bilateral;
        this.unit = unit;
        this.level = level;
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView hiddenText, valueText;

        public GroupViewHolder(View itemView) {
            super(itemView);
            hiddenText = itemView.findViewById(R.id.hidden_index_text);
            valueText = itemView.findViewById(R.id.set_value);
        }
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.poster_set_recycler_item_layout, parent, false);
        return new GroupViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        if (level == 0) {
            holder.valueText.setTextColor(context.getColor(R.color.save_pb_bg_button));
        } else if (level == 1) {
            holder.valueText.setTextColor(context.getColor(R.color.editplan_save));
        } else {
            holder.valueText.setTextColor(context.getColor(R.color.gray_7E));
        }
        // The index label is hidden on every bind, so only the value text is shown.
        holder.hiddenText.setVisibility(View.GONE);

        //显示训练项目数据
        if (exerciseType == 1) {//距离
            // The duration is split into zero-padded minutes and seconds, so 125 gives "02:05".
            // Minutes are not capped at 59, so 3700 gives "61:40".
            int minute = (int) (sets.get(position).getDuration() / 60.0f);
            String minStr = (minute < 10) ? ("0" + minute) : ("" + minute);
            int second = (int) (sets.get(position).getDuration() % 60.0f);
            String secStr = (second < 10) ? ("0" + second) : ("" + second);
            holder.valueText.setText(minStr + ":" + secStr + "   x   " + formatTwoDecimals(sets.get(position).getDistance()) + "km");
        } else if (exerciseType == 2) {//负重 次数
            if (bilateral) {//双边
                if (unit.equals("1")) {
                    holder.valueText.setText(formatTwoDecimals(sets.get(position).getWeight()) + " kg / " + formatTwoDecimals(sets.get(position).getSecondWeight()) + " kg   x   " + sets.get(position).getReps());
                } else {
                    // Each weight is converted on its own. For example, 20 and 15 with 8 reps
                    // become "44.09 lb / 33.07 lb   x   8".
                    holder.valueText.setText(formatTwoDecimals(sets.get(position).getWeight() * 2.2046f) + " lb / " + formatTwoDecimals(sets.get(position).getSecondWeight() * 2.2046f) + " lb   x   " + sets.get(position).getReps());
                }
            } else {
                if (unit.equals("1")) {
                    holder.valueText.setText(formatTwoDecimals(sets.get(position).getWeight()) + " kg   x   " + sets.get(position).getReps());
                } else {
                    holder.valueText.setText(formatTwoDecimals(sets.get(position).getWeight() * 2.2046f) + " lb   x   " + sets.get(position).getReps());
                }
            }
        } else if (exerciseType == 3) {//次数
            holder.valueText.setText(sets.get(position).getReps() + "");
        } else if (exerciseType == 4) {//时间
            int minutes = (int) (sets.get(position).getDuration() / 60.0f);
            String minStr = (minutes < 10) ? ("0" + minutes) : ("" + minutes);
            int seconds = (int) (sets.get(position).getDuration() % 60.0f);
            String secStr = (seconds < 10) ? ("0" + seconds) : ("" + seconds);
            holder.valueText.setText(minStr + ":" + secStr);
        }
    }

    /**
     * Rounds to two decimals with HALF_DOWN, applied to the exact binary value of the double, and
     * drops a zero fraction. So 20.0 gives "20", 44.092 gives "44.09" and 2.5 gives "2.5". Because
     * new BigDecimal(double) keeps the full binary expansion, 1.005, which is stored slightly
     * below that value, rounds to 1.00 and prints "1".
     */
    public static String formatTwoDecimals(double value) {
        BigDecimal bd = new BigDecimal(value);
        BigDecimal roundedBd = bd.setScale(2, RoundingMode.HALF_DOWN);
        double result = roundedBd.doubleValue();
        // A whole number is returned in its long form, so no ".0" suffix appears.
        if (Math.round(result) - result == 0) {
            return String.valueOf((long) result);
        }
        return String.valueOf(result);
    }

    @Override
    public int getItemCount() {
        return sets.size();
    }

    public void updatePosition(int newPosition) {
    }
}
