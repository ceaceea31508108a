/*
 * Binds a list of ActionRecord2 workout records into cards, one card per record. The record's type
 * decides which of the three label/value/unit rows are shown and what they hold: type 1 shows
 * duration, distance and speed, type 2 shows weight figures in kg or lb with a count, and types 3
 * and 4 show only the third row. The static formatters turn numbers into short strings without
 * needless trailing zeros. RecyclerView reuses holders, so each bind resets row visibility and
 * restores the layout's default labels that were captured when the holder was built. Taps go to
 * the index handler held by the AppRegistry singleton.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ActionRecord2;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.UserPreferences;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ActionRecordAdapter extends RecyclerView.Adapter<ActionRecordAdapter.ViewHolder>{

    /**
     * Held by reference and not copied. getItemCount and every bind read it directly, so a change
     * to the list only shows after the adapter is notified.
     */
    private List<ActionRecord2> records;
    /**
     * Used to look up strings and colors while binding.
     */
    private Context context;

    public ActionRecordAdapter(Context context, List<ActionRecord2> records) {
        this.context = context;
        this.records = records;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_item_diet_record, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Rounds an exact BigDecimal of the double to one decimal place, with ties going down, then
     * drops the fraction when the result is whole. For example, 72.25 gives "72.2" and 80.04
     * rounds to 80.0, which prints "80".
     */
    public static String formatOneDecimal(double value) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(1, RoundingMode.HALF_DOWN);


        // Math.round minus the value is exactly zero only when the rounded value has no fraction.
        // The long cast then prints "80" instead of "80.0".
        if (Math.round(bd.doubleValue()) - bd.doubleValue() == 0.0) {
            return String.valueOf((long) bd.doubleValue());
        }

        return String.valueOf(bd.doubleValue());
    }

    /**
     * Same steps as formatOneDecimal but keeps two places. It is used for tonnes, where 1500 kg /
     * 1000 gives "1.5" and 2000 kg gives "2".
     */
    public static String formatTwoDecimals(double value) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(2, RoundingMode.HALF_DOWN);

        if ( Math.round(bd.doubleValue()) - bd.doubleValue() == 0.0) {
            // 如果是整数，转换为long类型并转为字符串
            return String.valueOf((long) bd.doubleValue());
        }

        return String.valueOf(bd.doubleValue());
    }

    /**
     * Parses the text as a Float and prints at most one decimal place. The fraction is scaled to
     * hundredths and rounded, and a multiple of 100 means the value is whole after rounding: 2.999
     * gives trimdown 100 and prints "3". Any other fraction prints one decimal, so 2.5 gives
     * trimdown 50 and prints "2.5". String.format uses the default locale, so the decimal
     * separator follows the device.
     */
    @SuppressLint("DefaultLocale")
    public static String formatFloat(String value) {
        // Throws NumberFormatException if the text cannot be parsed. Callers in this adapter pass
        // String.valueOf of a float.
        Float ff=Float.valueOf(value);

        int trimdown  = Math.round((ff - ff.intValue()) * 100);
        String oRet;

        if (trimdown % 100 == 0) {
            oRet = String.format("%.0f", ff);
        } else if (trimdown % 10 == 0) {
            oRet = String.format("%.1f", ff);
        } else{
            oRet = String.format("%.1f", ff);   // 强制转小数点后1位
        }

        return oRet;
    }

    /**
     * Fills one card from the record at position. Title and date are set for every type. A type
     * outside 1 to 4 gets only the title, the date and the visibility reset, and its row texts
     * stay as the holder last had them.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        holder.titleText.setText(records.get(position).getTitle());
        holder.dateText.setText(records.get(position).getDate());

        // Types 3 and 4 hide the first two rows again below.
        holder.firstRow.setVisibility(View.VISIBLE);
        holder.secondRow.setVisibility(View.VISIBLE);
        holder.firstDivider.setVisibility(View.VISIBLE);
        holder.secondDivider.setVisibility(View.VISIBLE);
        if (records.get(position).getType() == 1){
            holder.labelOne.setText(context.getString(R.string.duration));
            holder.unitOne.setText(context.getString(R.string.report_min));
            holder.labelTwo.setText(context.getString(R.string.distance));
            holder.unitTwo.setText("km");
            holder.labelThree.setText(context.getString(R.string.Pace));
            holder.unitThree.setText("km/h");
            // Duration is divided by 60 to show minutes, so it is held in seconds. For example, 90
            // becomes 1.5 and prints "1.5".
            holder.valueOne.setText(formatFloat(String.valueOf(records.get(position).getDuration()/60f)));
            holder.valueTwo.setText(formatFloat(String.valueOf(records.get(position).getDistance())));
            // Distance divided by duration in seconds, times 3600, gives distance per hour, which
            // matches the km/h unit.
            float speed  =  records.get(position).getDistance() /  records.get(position).getDuration() * 3600f;
            // A zero duration shows "0.0" in place of the computed speed.
            if ( records.get(position).getDuration() == 0){
                holder.valueThree.setText("0.0");
            }else {
                holder.valueThree.setText(formatFloat(String.valueOf(speed)));
            }

            holder.colorBar.setBackgroundColor(context.getResources().getColor(R.color.cardio_color));
        } else if (records.get(position).getType() == 2) {
            // Types 1 and 4 overwrite these labels on a reused holder, so the layout's original
            // texts saved in the ViewHolder are put back.
            holder.labelOne.setText(holder.defaultLabelOne);
            holder.labelTwo.setText(holder.defaultLabelTwo);
            holder.labelThree.setText(holder.defaultLabelThree);
            holder.unitThree.setText(holder.defaultUnitThree);

            // A weight unit of "1" shows kilograms, with the total in tonnes. Any other value
            // shows pounds, converting at 2.2046 per kg, so a 1500 kg total reads "1.5" t or
            // "3306.9" lb.
            if ((UserPreferences.getWeightUnit()).equals("1")){
                holder.unitOne.setText("kg");
                holder.unitTwo.setText("t");
                holder.valueTwo.setText(formatTwoDecimals(records.get(position).getTotalWeight()/1000f));
                holder.valueOne.setText(formatOneDecimal(records.get(position).getMaxPredictedWeight()));
            }else {
                holder.unitOne.setText("lb");
                holder.unitTwo.setText("lb");
                holder.valueTwo.setText(formatOneDecimal(records.get(position).getTotalWeight()*2.2046f));
                holder.valueOne.setText(formatOneDecimal(records.get(position).getMaxPredictedWeight()*2.2046f));
            }
            holder.valueThree.setText(String.valueOf(records.get(position).getCount()));

            holder.colorBar.setBackgroundColor(context.getResources().getColor(R.color.weight_training_color));
        } else if (records.get(position).getType() == 3) {
            // Only the third row stays visible, showing the count. Its label and unit are restored
            // because type 4 replaces them with duration and minutes.
            holder.labelThree.setText(holder.defaultLabelThree);
            holder.unitThree.setText(holder.defaultUnitThree);
            holder.firstRow.setVisibility(View.GONE);
            holder.secondRow.setVisibility(View.GONE);
            holder.firstDivider.setVisibility(View.GONE);
            holder.secondDivider.setVisibility(View.GONE);
            holder.valueThree.setText(String.valueOf(records.get(position).getCount()));
            holder.colorBar.setBackgroundColor(context.getResources().getColor(R.color.bodyweight_color));
        } else if (records.get(position).getType() == 4) {
            // Only the third row stays visible. It is relabelled as duration in minutes, using the
            // same seconds-to-minutes conversion as type 1.
            holder.firstRow.setVisibility(View.GONE);
            holder.secondRow.setVisibility(View.GONE);
            holder.firstDivider.setVisibility(View.GONE);
            holder.secondDivider.setVisibility(View.GONE);
            holder.labelThree.setText(context.getString(R.string.duration));
            holder.unitThree.setText(context.getString(R.string.report_min));
            holder.valueThree.setText(formatFloat(String.valueOf(records.get(position).getDuration()/60f)));
            holder.colorBar.setBackgroundColor(context.getResources().getColor(R.color.strength_cardio_color));
        }


        // The listener keeps the position this bind received and passes it to the handler
        // registered in AppRegistry. When no handler is set, the tap does nothing.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppRegistry.IndexHandler handler = AppRegistry.getInstance().getIndexHandler();
                if (handler != null) {
                    handler.invoke(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Looks up every child view once per inflated card, so binds only set text, color and
     * visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private View colorBar;
        private RelativeLayout contentLayout;
        private TextView titleText;
        private TextView dateText;
        private LinearLayout firstRow;
        private LinearLayout secondRow;
        private View firstDivider;
        private View secondDivider;

        private TextView labelOne;
        private TextView valueOne;
        private TextView unitOne;

        private TextView labelTwo;
        private TextView valueTwo;
        private TextView unitTwo;

        private TextView labelThree;
        private TextView valueThree;
        private TextView unitThree;

        /**
         * Texts the labels have in the inflated layout. They are read in the constructor before
         * any bind changes them, so type 2 and type 3 binds can restore them.
         */
        private CharSequence defaultLabelOne;
        private CharSequence defaultLabelTwo;
        private CharSequence defaultLabelThree;
        private CharSequence defaultUnitThree;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            contentLayout = itemView.findViewById(R.id.content_container);
            titleText = itemView.findViewById(R.id.title_text);
            dateText = itemView.findViewById(R.id.date_text);
            colorBar = itemView.findViewById(R.id.left_color_bar);

            firstRow = itemView.findViewById(R.id.first_row_layout);
            secondRow = itemView.findViewById(R.id.second_row_layout);

            firstDivider = itemView.findViewById(R.id.first_line);
            secondDivider = itemView.findViewById(R.id.second_line);

            LinearLayout thirdRowLayout = itemView.findViewById(R.id.third_row_layout);

            labelOne = itemView.findViewById(R.id.label_one);
            valueOne = itemView.findViewById(R.id.value_one);
            unitOne = itemView.findViewById(R.id.unit_one);

            labelTwo = itemView.findViewById(R.id.label_two);
            valueTwo = itemView.findViewById(R.id.value_two);
            unitTwo = itemView.findViewById(R.id.unit_two);

            labelThree = itemView.findViewById(R.id.label_three);
            valueThree = itemView.findViewById(R.id.value_three);
            unitThree = itemView.findViewById(R.id.unit_three);

            defaultLabelOne = labelOne.getText();
            defaultLabelTwo = labelTwo.getText();
            defaultLabelThree = labelThree.getText();
            defaultUnitThree = unitThree.getText();
        }
    }
}
