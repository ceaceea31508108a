/*
 * Binds a list of UserProfile set records to rows of group_modelselection_item, one row per
 * record. Each row's index column and colors come from getStatus, and its amount column from
 * getRestTime. Its detail line depends on displayType: "1" is distance and time, "2" is weights
 * and reps, "3" is reps and "4" is time. In mode "2", showSubtotal chooses one or two weights and
 * weightUnit chooses kg or lb. The three mode strings are fixed in the constructor and only read
 * in onBindViewHolder, so changing them needs a new adapter.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.UserProfile;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;

import java.util.List;

/**
 * Shows one row per UserProfile, with its fields read as set values: getRestTime as whole seconds,
 * getSportTime as seconds, getDistance as km, getWeight and getWeightRight as weights, getNumber as reps.
 */
public class ConventionalGroupAdapter extends RecyclerView.Adapter<ConventionalGroupAdapter.ViewHolder> {


    private Context context;
    /**
     * Detail mode "1" to "4". Any other value leaves detailText as a recycled holder last had it.
     * Must be non-null, since equals is called on it.
     */
    private  String displayType;
    private List<UserProfile> items;
    /**
     * Used only in mode "2": "0" shows the first weight only, and any other value shows both
     * weights separated by " / ". Must be non-null.
     */
    private String showSubtotal;
    /**
     * "1" keeps weights in kg. Any other value multiplies them by 2.2046 and labels them lb. Must
     * be non-null.
     */
    private String weightUnit;

    public ConventionalGroupAdapter(Context context, List<UserProfile> items, String displayType, String showSubtotal, String lbzl){
        UserPreferences.getDanwei();
        this.context = context;
        this.items = items;
        this.displayType = displayType;
        this.showSubtotal = showSubtotal;
        this.weightUnit = lbzl;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView indexText;
        private ImageView iconView;
        private TextView detailText;
        private TextView amountText;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            indexText=itemView.findViewById(R.id.models_indexText);
            iconView=itemView.findViewById(R.id.models_iconView);
            detailText=itemView.findViewById(R.id.models_decription_text);
            amountText=itemView.findViewById(R.id.models_amount);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // No parent is passed, so the root's layout_width and layout_height are not applied
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.group_modelselection_item, null);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getStatus picks the row style: "0" plain number, "1" red, "2" gold cup, "3" silver cup.
        // It must not be null, or equals throws. Any other value changes no styling.
        final String type = items.get(position).getStatus();
        if(type.equals("0")){
            holder.iconView.setVisibility(View.GONE);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.purple_200));
            // Rows are numbered from one: position 0 shows "1".
            holder.indexText.setText(String.valueOf(position+1));
            holder.detailText.setTextColor(context.getResources().getColor(R.color.gray65));
        }else if(items.get(position).getStatus().equals("1")){
            holder.iconView.setVisibility(View.GONE);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.red));
            holder.indexText.setText(context.getString(R.string.update_ZMAX));
            holder.detailText.setTextColor(context.getResources().getColor(R.color.red));
        }else if(items.get(position).getStatus().equals("2")){
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setBackgroundResource(R.mipmap.update_goldcup_);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.gold));
            holder.indexText.setText(context.getString(R.string.new_record));
            holder.detailText.setTextColor(context.getResources().getColor(R.color.gold));
        }else if(items.get(position).getStatus().equals("3")){
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setBackgroundResource(R.mipmap.update_silvercup_);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.gold));
            holder.indexText.setText(context.getString(R.string.new_record));
            holder.detailText.setTextColor(context.getResources().getColor(R.color.gold));
        }
        // A null getRestTime shows "0s". A non-integer string throws NumberFormatException.
        int tiemss = 0;
        if(items.get(position).getRestTime() != null){
            // For example, "90" becomes the amount text "90s".
            tiemss = Integer.parseInt(items.get(position).getRestTime());
        }

        holder.amountText.setText(tiemss+"s");
        if(displayType.equals("1")){
            // getSportTime must parse as an int here and in type "4". Null throws.
            String secondtime= items.get(position).getSportTime();
            // For example, "125" is parsed to 125 before being handed to getTimeStrBySecond.
            String timeStrBySecond = MethodCollectionUtil.getTimeStrBySecond(Integer.parseInt(secondtime));
            // The distance falls back to "0" when getDistance is null. Otherwise it is parsed as
            // a double and formatted by formatDoubleTwo.
            String lun = "0";
            if(items.get(position).getDistance() != null){
                lun = items.get(position).getDistance();
                lun = MethodCollectionUtil.formatDoubleTwo(Double.parseDouble(lun));
            }
            // The line reads as the distance, " km | ", then the time text.
            String deccript = lun + " km | "+timeStrBySecond;
            holder.detailText.setText(deccript);
        }else if(displayType.equals("2")){
            String weige = items.get(position).getRpe();
            //这个是重量，但是要区别一下，如果是lb，前面是乘以2.2
            float weight = Float.parseFloat(items.get(position).getWeight());
            float weight2 = Float.parseFloat(items.get(position).getWeightRight());
            String reps = items.get(position).getNumber();
            if(weightUnit.equals("1")){
                String weights_1 = MethodCollectionUtil.formatDoubleTwo(weight);
                String weights_2 = MethodCollectionUtil.formatDoubleTwo(weight2);
                if(showSubtotal.equals("0")){
                    // The " @" suffix is added only when getRpe is non-null and not "0".
                    if(weige != null && !weige.equals("0")){
                        // With reps "8" and rpe "9", the line ends in " kg x 8 @9".
                        String dec = weights_1+" kg x "+reps+" @"+weige;
                        holder.detailText.setText(dec);
                    }else {
                        String dec = weights_1+" kg x "+reps;
                        holder.detailText.setText(dec);
                    }
                }else {
                    if(weige != null && !weige.equals("0")){
                        // Left and right weights share one reps count and one rpe.
                        String dec = weights_1+" kg / "+weights_2+" kg x "+reps+" @"+weige;
                        holder.detailText.setText(dec);
                    }else {
                        String dec = weights_1+" kg / "+weights_2+" kg x "+reps;
                        holder.detailText.setText(dec);
                    }
                }
            }else {
                // The kg value is scaled to pounds before formatting: 100 becomes 220.46 before
                // formatDoubleTwo.
                String weights_1 = MethodCollectionUtil.formatDoubleTwo(weight*2.2046f);
                String weights_2 = MethodCollectionUtil.formatDoubleTwo(weight2*2.2046f);
                if(showSubtotal.equals("0")){
                    if(weige != null && !weige.equals("0")){
                        String dec = weights_1+" lb x "+ reps +" @"+ weige;
                        holder.detailText.setText(dec);
                    }else {
                        String dec = weights_1+" lb x "+reps;
                        holder.detailText.setText(dec);
                    }
                }else {
                    if(weige != null && !weige.equals("0")){
                        String dec = weights_1+" lb / "+weights_2+" lb x "+reps+" @"+weige;
                        holder.detailText.setText(dec);
                    }else {
                        String dec = weights_1+" lb / "+weights_2+" lb x "+reps;
                        holder.detailText.setText(dec);
                    }
                }
            }

        }else if(displayType.equals("3")){
            String weige = items.get(position).getRpe();
            String reps = items.get(position).getNumber();

            if(weige != null && !weige.equals("0")){
                // For example, reps "12" with rpe "8" gives "12 @8".
                String dec = reps+" @"+weige;
                holder.detailText.setText(dec);
            }else {
                String dec = reps+"";
                holder.detailText.setText(dec);
            }

        }else if(displayType.equals("4")){
            String secondtime= items.get(position).getSportTime();
            // Same as mode "1" without the distance part.
            String timeStrBySecond = MethodCollectionUtil.getTimeStrBySecond(Integer.parseInt(secondtime));
            holder.detailText.setText(timeStrBySecond);
        }
    }



    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a crash.
        return items == null ? 0 : items.size();
    }


    public void onItemDismissed(int position) {



    }
}
