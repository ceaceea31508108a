/*
 * Formats each set of one exercise for the week poster's nested list. PosterWeekTrainAdapter
 * builds it for each TRAIN row over a list owned by that row's holder. Every bind first sets the
 * text color, then hides the divider, then writes the label in the format that recordMethod
 * selects. Stored weights are converted to pounds whenever unit is not "1".
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.Notebook;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.util.List;

/**
 * Lists the sets of one entry as single-line labels. recordMethod picks the format.
 */
public class PosterWeekTrainGroupAdapter extends RecyclerView.Adapter<PosterWeekTrainGroupAdapter.ViewHolder> {
    /**
     * This is the same list object as the parent holder's groupItems; no copy is made here.
     */
    private List<Notebook.Page.StrokePoint> sets ;
    private Context context ;
    /**
     * "1" shows two weights per set. It is compared with equals, so it must not be null when
     * recordMethod is "2".
     */
    private String haveLeftAndRight ;
    /**
     * "1" keeps kg and any other value converts to lb.
     */
    private String unit;
    /**
     * "1" shows time and distance, "2" weight and reps, "3" reps only and "4" time only. It must
     * not be null.
     */
    private String recordMethod;
    /**
     * 0 and 1 select the first two colors, and any other value selects the third.
     */
    private int colorStyle ;
    /**
     * The caller passes the page's getRecordMethod(), getHaveLeftAndRight() and getUnit() as
     * recordMethod, haveLeftAndRight and unit.
     */
    public PosterWeekTrainGroupAdapter(Context context, int position, List<Notebook.Page.StrokePoint> sets,String recordMethod, String haveLeftAndRight, String unit, int colorStyle) {
        this.context = context ;
        this.sets = sets ;
        this.recordMethod = recordMethod ;
        this.haveLeftAndRight = haveLeftAndRight ;
        this.unit = unit ;
        this.colorStyle = colorStyle ;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (colorStyle == 0){
            holder.label.setTextColor(context.getColor(R.color.poster_one));
        }else if (colorStyle == 1){
            holder.label.setTextColor(context.getColor(R.color.poster_two));
        }else {
            holder.label.setTextColor(context.getColor(R.color.poster_three));
        }

        // Hidden on every bind, so the divider never shows in these rows.
        holder.divider.setVisibility(View.GONE);
        if(recordMethod.equals("1")){
            // Duration in seconds is split into zero-padded mm:ss. For example, 125 gives 02:05,
            // and 6000 gives 100:00 because minutes are not capped.
            int minute = sets.get(position).getDuration() / 60;
            String minString = minute + "";
            if (minute < 10){
                minString = "0" +minute;
            }
            int sec = sets.get(position).getDuration()%60;
            String secString = sec + "";
            if (sec < 10){
                secString = "0"+ sec;
            }
            // The distance follows with a "km" suffix, giving "02:05   x   " then the formatted
            // distance and "km".
            holder.label.setText(minString+":"+secString+"   x   "+ MethodCollectionUtil.formatDouble(sets.get(position).getDistance())+"km");
        }else if(recordMethod.equals("2")){
            // weights are stored in kg; 2.2046 converts to lb
            if(haveLeftAndRight.equals("1"))
            {

                if(unit.equals("1")){
                    holder.label.setText(MethodCollectionUtil.formatDouble(sets.get(position).getWeight())+" kg / "+MethodCollectionUtil.formatDouble(sets.get(position).getSecondWeight())+" kg   x   "+sets.get(position).getReps());
                }else {
                    // Each side is converted separately, so a stored 20 kg becomes 44.092 before
                    // formatDouble and shows with "lb".
                    holder.label.setText(MethodCollectionUtil.formatDouble(sets.get(position).getWeight()*2.2046F)+" lb / "+MethodCollectionUtil.formatDouble(sets.get(position).getSecondWeight()*2.2046F)+" lb   x   "+sets.get(position).getReps());

                }
            }else {


                if(unit.equals("1")){
                    // A weight of 40 for 8 reps reads as the formatted 40, then " kg   x   ", then
                    // 8.
                    holder.label.setText(MethodCollectionUtil.formatDouble(sets.get(position).getWeight())+" kg   x   "+sets.get(position).getReps());
                }else {
                    holder.label.setText(MethodCollectionUtil.formatDouble(sets.get(position).getWeight()*2.2046F)+" lb   x   "+sets.get(position).getReps());

                }
            }

        }else if (recordMethod.equals("3")){
            // Reps only, as a bare number.
            holder.label.setText(String.valueOf(sets.get(position).getReps()));
        }else if (recordMethod.equals("4")){
            // Same mm:ss split as mode "1", but without a distance.
            int minute = sets.get(position).getDuration() / 60;
            String minString = minute + "";
            if (minute < 10){
                minString = "0" +minute;
            }
            int sec = sets.get(position).getDuration()%60;
            String secString = sec + "";
            if (sec < 10){
                secString = "0"+ sec;
            }
            holder.label.setText(minString+":"+secString);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.exercise_poster_week_group_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return sets.size();
    }

    public void setPosition(int position){

    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView divider ;
        private TextView label ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            divider = (TextView)itemView.findViewById(R.id.divider);
            label = (TextView)itemView.findViewById(R.id.label);
        }
    }
}
