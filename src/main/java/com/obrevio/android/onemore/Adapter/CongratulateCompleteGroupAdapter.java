/*
 * Shows the completed sets of one exercise group as text rows in a RecyclerView, with one row for
 * each Project.Brush in the supplied list. The mode given at construction picks the row format:
 * time and kilometres, weight and reps, reps alone, or time alone. Weights are shown in kilograms
 * when unit is "1" and converted to pounds otherwise, and every number passes through formatNumber
 * before it is appended.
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

public class CongratulateCompleteGroupAdapter extends RecyclerView.Adapter<CongratulateCompleteGroupAdapter.ItemViewHolder> {
    private Context context;
    private List<Project.Brush> sets;
    /**
     * Selects the row format in onBindViewHolder (1, 2, 3 or 4); any other value sets no text on
     * the row.
     */
    private int mode;
    private boolean isUnilateral;
    /**
     * Compared with "1" on every weight row, so it must be non-null whenever mode is 2.
     */
    private String unit;

    /**
     * Rounds to two decimals with HALF_DOWN, then drops a zero fraction: 2.0 gives "2", 2.125
     * gives "2.12" and 2.5 gives "2.5". NaN or infinite input makes the BigDecimal constructor
     * throw NumberFormatException.
     */
    public static String formatNumber(double number) {
        BigDecimal bd = new BigDecimal(number);
        double rounded = bd.setScale(2, RoundingMode.HALF_DOWN).doubleValue();

        // A whole value is printed through a long cast so it loses the ".0" that
        // String.valueOf(double) would add.
        if (Math.round(rounded) - rounded == 0) {
            return String.valueOf((long) rounded);
        }
        return String.valueOf(rounded);

    }

    /**
     * Stores the list reference as given, so changes to that list appear here once the adapter is
     * notified.
     */
    public CongratulateCompleteGroupAdapter(Context context, int groupPosition, List<Project.Brush> sets, int mode, boolean isUnilateral, String unit) {
        this.context = context;
        this.sets = sets;
        this.mode = mode;
        this.isUnilateral = isUnilateral;
        this.unit = unit;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.congratulatecompletegroupitem, parent, false);
        return new ItemViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        // Hidden on every row, whatever the mode.
        holder.divider.setVisibility(View.GONE);

        if (mode == 1) {
            // getDuration() is split into whole minutes and leftover seconds, each padded to two
            // digits: 125 shows "02:05". Minutes over 99 show three digits.
            int minute = (int) (sets.get(position).getDuration() / 60F);
            String minuteStr = "";
            if (minute < 10) {
                minuteStr = "0" + minute;
            } else {
                minuteStr = "" + minute;
            }

            int second = (int) (sets.get(position).getDuration() % 60F);
            String secondStr = "";
            if (second < 10) {
                secondStr = "0" + second;
            } else {
                secondStr = "" + second;
            }
            holder.valueText.setText(minuteStr + ":" + secondStr
                    + "   x   " + CongratulateCompleteGroupAdapter.formatNumber(sets.get(position).getDistance()) + "km");
        } else if (mode == 2) {

            // unit "1" shows kilograms, anything else converts to pounds
            if (isUnilateral) {
                // When unilateral, the row shows both getWeight() and getSecondWeight() separated
                // by a slash. Otherwise it shows only getWeight().
                if (unit.equals("1")) {
                    holder.valueText.setText(CongratulateCompleteGroupAdapter.formatNumber(sets.get(position).getWeight()) + "kg / "
                            + CongratulateCompleteGroupAdapter.formatNumber(sets.get(position).getSecondWeight()) + "kg   x   "
                            + sets.get(position).getReps());
                } else {
                    // 2.2046 converts kilograms to pounds, so 50 kg shows about "110.23lb"; both
                    // weights use the same factor.
                    holder.valueText.setText(CongratulateCompleteGroupAdapter.formatNumber(sets.get(position).getWeight()*2.2046F) + "lb / "
                            + CongratulateCompleteGroupAdapter.formatNumber(sets.get(position).getSecondWeight()*2.2046F) + "lb   x   "
                            + sets.get(position).getReps());
                }


            } else {
                if (unit.equals("1")) {
                    holder.valueText.setText(CongratulateCompleteGroupAdapter.formatNumber(sets.get(position).getWeight()) + "kg   x   "
                            + sets.get(position).getReps());
                } else {
                    holder.valueText.setText(CongratulateCompleteGroupAdapter.formatNumber(sets.get(position).getWeight()*2.2046F) + "lb   x   "
                            + sets.get(position).getReps());
                }


            }
        } else if (mode == 3) {

            // Reps only, with no unit or separator.
            holder.valueText.setText(String.valueOf(sets.get(position).getReps()));
        } else if (mode == 4) {

            // Same minutes:seconds padding as mode 1 but with no distance; the int casts drop
            // fractions, so 125.7 seconds shows "02:05".
            int minute = (int) (sets.get(position).getDuration() / 60.0F);
            String minuteStr = "";
            if (minute < 10) {
                minuteStr = "0" + minute;
            } else {
                minuteStr = "" + minute;
            }

            int second = (int) (sets.get(position).getDuration() % 60.0F);
            String secondStr = "";
            if (second < 10) {
                secondStr = "0" + second;
            } else {
                secondStr = "" + second;
            }
            holder.valueText.setText(minuteStr + ":" + secondStr);
        }
    }

    @Override
    public int getItemCount() {
        // One row per set, so sets must be non-null.
        return sets.size();
    }

    public void onItemSelected(int i) {

    }

    /**
     * Looks up the divider and value views once per inflated row, so binding does not search the
     * layout again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView divider;
        private TextView valueText;
        public ItemViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            valueText = itemView.findViewById(R.id.value);
        }
    }
}
