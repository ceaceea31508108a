/*
 * Renders the rows of one section of a weekly poster. A single workoutType string, fixed at
 * construction, picks both the row layout and the bind logic for every row. "TRAIN" rows show the
 * exercise name, the set count and the total lifted weight, then build a nested
 * PosterWeekTrainGroupAdapter over a holder-owned copy of the page's sets. "AEROBIC" rows show the
 * name, the first entry's duration and a heart-rate line, and any other type is drawn as a rest
 * row. The theme index chooses among three text color palettes in every branch.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.c_2;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.Notebook;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class PosterWeekTrainAdapter extends RecyclerView.Adapter<PosterWeekTrainAdapter.ViewHolder> {
    /**
     * Pages are read by adapter position. The list is kept as passed, without a copy, so callers
     * must notify the adapter after changing it.
     */
    private List<Notebook.Page> trainList ;
    private Context context ;
    /**
     * Compared with equals, so it must not be null. "TRAIN" and "AEROBIC" have their own layouts,
     * and any other value selects the rest layout.
     */
    private String workoutType;

    /**
     * Running sum shared by all binds of this adapter. It is reset to 0 before each TRAIN row's
     * sets are added, so it only ever holds the last bound row's total.
     */
    private float totalWeight = 0 ;
    /**
     * 0 and 1 select the first two palettes. Any other value falls to the third palette, except
     * for filled rest rows, which use the first.
     */
    private int colorStyle ;
    /**
     * themeIndex is kept as colorStyle and handed on to each nested set adapter built in
     * onBindViewHolder.
     */
    public PosterWeekTrainAdapter(Context context, int position, List<Notebook.Page> trainList, int themeIndex,String workoutType) {
        this.context = context ;
        this.trainList = trainList ;
        this.colorStyle = themeIndex ;
        this.workoutType = workoutType;
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each TRAIN row reads getSportName and its set list from the page at this position.
        if (workoutType.equals("TRAIN")){
            String workoutName = trainList.get(position).getSportName();
            holder.titleView.setText(workoutName);

            // A null set list hides the nested list and clears the count and weight text.
            if (trainList.get(position).getPoints() != null){
                // The count text is the number of sets followed by the poster_time string, so
                // three sets show "3" and then that suffix.
                holder.countView.setText(trainList.get(position).getPoints().size() + context.getString(R.string.poster_time));
                totalWeight = 0 ;
                // Unit "1" sums in kg and any other value sums in lb. getUnit and
                // getHaveLeftAndRight must not be null, since equals is called on them.
                if (trainList.get(position).getUnit().equals("1")){
                    if (trainList.get(position).getHaveLeftAndRight().equals("1")){

                        for (int i = 0; i < trainList.get(position).getPoints().size(); i++) {
                            // Both sides' weights are added before multiplying by reps, so 20 and
                            // 15 at 10 reps adds (20+15)*10 = 350.
                            totalWeight += (trainList.get(position).getPoints().get(i).getWeight()
                                    + trainList.get(position).getPoints().get(i).getSecondWeight()) *
                                    trainList.get(position).getPoints().get(i).getReps();

                        }
                    }else {
                        for (int i = 0; i < trainList.get(position).getPoints().size(); i++) {
                            // One weight per set, so 40 at 8 reps adds 320 to the sum.
                            totalWeight += trainList.get(position).getPoints().get(i).getWeight() *
                                    trainList.get(position).getPoints().get(i).getReps();
                        }
                    }

                    // The formatted sum gets a literal "kg" suffix.
                    holder.weightView.setText(MethodCollectionUtil.formatDouble(totalWeight) + "kg");


                }else {
                    // kg to lb
                    if (trainList.get(position).getHaveLeftAndRight().equals("1")){

                        for (int i = 0; i < trainList.get(position).getPoints().size(); i++) {
                            // Each set's volume is multiplied by 2.2046 before adding, so 20 and
                            // 15 at 10 reps adds 350*2.2046 = 771.61.
                            totalWeight += (trainList.get(position).getPoints().get(i).getWeight()
                                    + trainList.get(position).getPoints().get(i).getSecondWeight()) *
                                    trainList.get(position).getPoints().get(i).getReps() *2.2046F;

                        }
                    }else {
                        for (int i = 0; i < trainList.get(position).getPoints().size(); i++) {
                            // 40 at 8 reps adds 320*2.2046 = 705.472 to the sum.
                            totalWeight += trainList.get(position).getPoints().get(i).getWeight() *
                                    trainList.get(position).getPoints().get(i).getReps() *2.2046F;
                        }
                    }

                    holder.weightView.setText(MethodCollectionUtil.formatDouble(totalWeight) + "lb");

                }

                // Made visible again because a recycled holder may have hidden it while bound to a
                // row with no set list.
                holder. groupRecycler.setVisibility(View.VISIBLE);
                // Nulling the adapter here makes the null check below pass, so each bind builds a
                // fresh nested adapter with this page's record method, side flag and unit.
                holder.groupAdapter = null ;
                // The holder owns this list. Clearing it before addAll keeps sets from a
                // previously bound row out of this one.
                holder.groupItems.clear();
                holder.groupItems.addAll(trainList.get(position).getPoints());
                if (holder.groupAdapter == null){
                    // Argument order matters here. The nested adapter takes the record method as its
                    // display mode, haveLeftAndRight as the two-weight flag, and the unit as the unit
                    // system.
                    holder.groupAdapter = new PosterWeekTrainGroupAdapter(context, position,holder.groupItems,trainList.get(position).getRecordMethod(),trainList.get(position).getHaveLeftAndRight(),trainList.get(position).getUnit(),colorStyle);
                    // A new vertical layout manager is attached with each new nested adapter.
                    LinearLayoutManager linearLayoutManager= new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    holder.groupRecycler.setLayoutManager(linearLayoutManager);
                    holder.groupRecycler.setAdapter(holder.groupAdapter);
                    c_2.a(holder.groupRecycler).e(2);
                }else {
                    holder.groupAdapter.setPosition(position);
                    holder.groupAdapter.notifyDataSetChanged();
                }



            }else {
                holder.groupRecycler.setVisibility(View.GONE);
                holder.countView.setText("");
                holder.weightView.setText("");
            }


            // The title takes the palette's base color, while count and weight share a second
            // color from the same palette.
            if (colorStyle == 0){
                holder.titleView.setTextColor(context.getResources().getColor(R.color.poster_one));
                holder.countView.setTextColor(context.getResources().getColor(R.color.poster_one_3));
                holder.weightView.setTextColor(context.getResources().getColor(R.color.poster_one_3));
            }else if (colorStyle == 1){
                holder.titleView.setTextColor(context.getResources().getColor(R.color.poster_two));
                holder.countView.setTextColor(context.getResources().getColor(R.color.poster_two_1));
                holder.weightView.setTextColor(context.getResources().getColor(R.color.poster_two_1));
            }else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.poster_three));
                holder.countView.setTextColor(context.getResources().getColor(R.color.poster_three_1));
                holder.weightView.setTextColor(context.getResources().getColor(R.color.poster_three_1));
            }
        }else if (workoutType.equals("AEROBIC")){
            // All three aerobic views take the palette's base color, set before the text.
            if (colorStyle == 0){
                holder.aerobicNameView.setTextColor(context.getColor(R.color.poster_one));
                holder.aerobicDetailView.setTextColor(context.getColor(R.color.poster_one));
                holder.aerobicTimeView.setTextColor(context.getColor(R.color.poster_one));
            }else if (colorStyle == 1){
                holder.aerobicNameView.setTextColor(context.getColor(R.color.poster_two));
                holder.aerobicDetailView.setTextColor(context.getColor(R.color.poster_two));
                holder.aerobicTimeView.setTextColor(context.getColor(R.color.poster_two));
            }else {
                holder.aerobicNameView.setTextColor(context.getColor(R.color.poster_three));
                holder.aerobicDetailView.setTextColor(context.getColor(R.color.poster_three));
                holder.aerobicTimeView.setTextColor(context.getColor(R.color.poster_three));
            }
            String workoutName = trainList.get(position).getSportName();
            holder.aerobicNameView.setText(workoutName);
            // A null or an empty list clears both the time and the detail text.
            if (trainList.get(position).getPoints() != null && !trainList.get(position).getPoints().isEmpty()){
                // Only the first entry is read.
                float time = trainList.get(position).getPoints().get(0).getDuration();
                int hr = trainList.get(position).getPoints().get(0).getSeconds();
                // The int cast truncates any fraction of the duration before it is formatted.
                String countTime = MethodCollectionUtil.changeInTimeToStr((int) time);
                holder.aerobicTimeView.setText(countTime);
                // A value of 0 shows the aerobic_hint string in place of the heart-rate line.
                if (hr == 0){
                    holder.aerobicDetailView.setText(context.getString(R.string.aerobic_hint));
                }else {
                    // The line joins the hr_max_feet and average_hr strings with "、" and then
                    // appends the value formatted from getSeconds.
                    String hrString = MethodCollectionUtil.changeSecToSecMin(context,hr);
                    holder.aerobicDetailView.setText(context.getString(R.string.hr_max_feet) +"、"
                            + context.getString(R.string.average_hr) +hrString);
                }

            }else {
                holder.aerobicTimeView.setText("");
                holder.aerobicDetailView.setText("");
            }


            // The header background is cleared on every aerobic bind.
            holder.headerLayout.setBackground(null);
        }else {
            // Rest rows show the action name and its time, the length in seconds, so 90 is shown
            // as "90s".
            String restName = trainList.get(position).getActionName();
            int restSecond = trainList.get(position).getTime();
            holder.restNameView.setText(restName);
            // The seconds value gets a literal "s" suffix.
            holder.restSecondsView.setText(restSecond+"s");
            // highOrLow "2" gives the row a filled background, with text colors chosen for it.
            // Here, style 2 and above use the first palette.
            if (trainList.get(position).getHighOrLow().equals("2")){
                // getHighOrLow must not be null. Any value other than "2" takes the plain branch
                // below.
                holder.restLayout.setBackground(context.getResources().getDrawable(R.drawable.rectangle_10_2));
                if (colorStyle == 0){
                    holder.restNameView.setTextColor(context.getResources().getColor(R.color.poster_one));
                    holder.restSecondsView.setTextColor(context.getResources().getColor(R.color.poster_one_2));
                }else if (colorStyle == 1){
                    holder.restNameView.setTextColor(context.getResources().getColor(R.color.poster_two));
                    holder.restSecondsView.setTextColor(context.getResources().getColor(R.color.poster_two));
                }else {
                    holder.restNameView.setTextColor(context.getResources().getColor(R.color.poster_one));
                    holder.restSecondsView.setTextColor(context.getResources().getColor(R.color.poster_one));
                }
            }else {
                // Reset to no background, so a recycled row that was filled does not keep the
                // drawable.
                holder.restLayout.setBackground(null);
                if (colorStyle == 0){
                    holder.restNameView.setTextColor(context.getResources().getColor(R.color.poster_one));
                    holder.restSecondsView.setTextColor(context.getResources().getColor(R.color.poster_one));
                }else if (colorStyle == 1){
                    holder.restNameView.setTextColor(context.getResources().getColor(R.color.poster_two));
                    holder.restSecondsView.setTextColor(context.getResources().getColor(R.color.poster_two));
                }else {
                    holder.restNameView.setTextColor(context.getResources().getColor(R.color.poster_three));
                    holder.restSecondsView.setTextColor(context.getResources().getColor(R.color.poster_three));
                }
            }
        }



    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view ;
        // viewType is not consulted. Every row of one adapter uses the same layout, picked by
        // workoutType.
        if (workoutType.equals("TRAIN")){
            view = LayoutInflater.from(context).inflate(R.layout.exercise_poster_week_train_item,parent,false);
        }else if (workoutType.equals("AEROBIC")){
            view = LayoutInflater.from(context).inflate(R.layout.exercise_poster_week_aerobic_item,parent,false);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.exercise_poster_week_rest_item,parent,false);
        }
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // One row per page in the list.
        return trainList.size();
    }

    public void setPosition(int position){

    }

    /**
     * Holds the views of all three row kinds. findViewById returns null for ids absent from the
     * inflated layout, and each bind branch only touches the views of its own kind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private RecyclerView groupRecycler ;
        private TextView titleView,countView,weightView ;
        /**
         * Null until the first TRAIN bind, then replaced on every TRAIN bind.
         */
        private PosterWeekTrainGroupAdapter groupAdapter;
        /**
         * Holder-owned copy of the current page's sets. It is handed to the nested adapter as its
         * backing list, so it must not be shared between holders.
         */
        private List<Notebook.Page.StrokePoint> groupItems = new ArrayList<>();

        private LinearLayout headerLayout ;
        private TextView aerobicNameView,aerobicDetailView,aerobicTimeView ;

        private RelativeLayout restLayout ;
        private TextView restSecondsView ;
        private TextView restNameView ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = (TextView)itemView.findViewById(R.id.title_view);
            countView = (TextView)itemView.findViewById(R.id.count_view);
            weightView = (TextView)itemView.findViewById(R.id.weight_view);
            groupRecycler = (RecyclerView)itemView.findViewById(R.id.group_recycler);

            headerLayout = (LinearLayout)itemView.findViewById(R.id.header_layout);
            aerobicNameView = (TextView)itemView.findViewById(R.id.aerobic_name_view);
            aerobicDetailView = (TextView)itemView.findViewById(R.id.aerobic_detail_view);
            aerobicTimeView = (TextView)itemView.findViewById(R.id.aerobic_time_view);

            restLayout = (RelativeLayout)itemView.findViewById(R.id.rest_layout);
            restSecondsView = (TextView)itemView.findViewById(R.id.rest_seconds_view);
            restNameView = (TextView)itemView.findViewById(R.id.rest_name_view);







        }
    }
}
