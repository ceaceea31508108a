/*
 * Shows the sets of one exercise as editable rows; mode picks the columns: 1 shows a duration and
 * a distance, 2 a weight (with an optional second weight) and reps, 3 reps only, 4 a duration
 * only. Typed values are written straight into the shared sets list when a field loses focus, and
 * then an OnDataChangedListener from AppDataManager is told. Time, rest, group-mark and delete
 * events go to other AppDataManager listeners, keyed by exerciseId and row position. Swiping a row
 * is handled through the WeSwipeHelper interface on the holder. A tap on the revealed delete view
 * reaches the listener given to setOnItemClickListener, and removeSet removes a set and notifies
 * both RecyclerView and the delete listener.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.WeSwipeHelper;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.TrainPlanPopWindow.TrainPlanDetailPopup;
import com.obrevio.android.onemore.model.ListEntry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.AppDataManager;

import java.text.DecimalFormat;
import java.util.List;

public class EditHistoryTrainGroupAdapter extends RecyclerView.Adapter<EditHistoryTrainGroupAdapter.HistorySetViewHolder> {

    /**
     * Held by reference, not copied: focus-loss edits and removeSet change the caller's list in
     * place.
     */
    private List<ListEntry.ActionSet> sets; // 数据源
    private OnItemClickListener listener;
    private Context context;
    /**
     * Picks the column layout and the edit handlers in onBindViewHolder (1 to 4); any other value
     * leaves the inputs as the recycled view had them. It is also passed to the popup's showAt.
     */
    private int mode;
    /**
     * Read only in mode 2: when true, inputTwo is shown and edits the set's second weight.
     */
    private boolean showSecondColumn;
    /**
     * Sent with each time, rest, group-mark and delete callback so the listener knows which
     * exercise's list the position refers to.
     */
    private int exerciseId;

    public EditHistoryTrainGroupAdapter(Context context, int mode, boolean showSecondColumn, List<ListEntry.ActionSet> sets,int exerciseId) {
        this.context=context;
        this.mode=mode;
        this.showSecondColumn=showSecondColumn;
        this.sets =sets;
        this.exerciseId=exerciseId;
    }




    @NonNull
    @Override
    public HistorySetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_history_train,parent,false);
        return new HistorySetViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return sets.size();
    }

    /**
     * The three overrides hand WeSwipeHelper the swipeable content view, the index label and a
     * width of 76 dp converted to pixels.
     */
    class HistorySetViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.i_2 {


        private TextView deleteView;
        private RelativeLayout swipeContent;
        private TextView indexText;
        private EditText inputOne,inputTwo,inputThree;
        private ImageView statusIcon;
        private TextView restText;
        private RelativeLayout extraRow;
        private TextView extraValue;


        public HistorySetViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteView = itemView.findViewById(R.id.btn_swipe_delete);
            swipeContent = itemView.findViewById(R.id.sl_item_set_delete);
            indexText = itemView.findViewById(R.id.txt_set_index);
            inputOne=itemView.findViewById(R.id.edit_input_one);
            inputTwo=itemView.findViewById(R.id.edit_input_two);
            inputThree=itemView.findViewById(R.id.edit_input_three);
            restText=itemView.findViewById(R.id.txt_set_rest);
            extraRow=itemView.findViewById(R.id.layout_extra_info);
            extraValue=itemView.findViewById(R.id.txt_extra_value);
            statusIcon=itemView.findViewById(R.id.img_group_status);

        }

        @Override
        public View a() {
            return swipeContent;
        }

        @Override
        public View b() {
            return indexText;
        }

        @Override
        public float c() {
            return dpToPx(context, 76);
        }
    }

    /**
     * Adds 0.5 before the int cast so positive results round to the nearest pixel, e.g. 76 dp at
     * density 2.75 gives 209.0 + 0.5 = 209.5, cast to 209.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull HistorySetViewHolder holder, int position) {
        // Uses the position at tap time, so the listener gets the row's current index even if rows
        // above it were removed.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        // Set type 0 shows a running number (position 0 shows "1"), 1 shows the warm-up label, and
        // 2 and 3 show the status icon, checked or unchecked, next to the decimal-point string.
        // Other values leave the index as recycled.
        if(sets.get(position).getSetType()==0){
            holder.statusIcon.setVisibility(View.GONE);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.grey_text));
            holder.indexText.setText(String.valueOf(position + 1));
        }else if(sets.get(position).getSetType()==1){
            holder.statusIcon.setVisibility(View.GONE);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.warm_up_text));
            holder.indexText.setText(context.getString(R.string.str_warm_up));
        }else if(sets.get(position).getSetType()==2){
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(R.drawable.ic_checked);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.grey_time));
            holder.indexText.setText(context.getString(R.string.str_unit_decimal_point));
        }else if(sets.get(position).getSetType()==3){
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(R.drawable.ic_unchecked);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.grey_time));
            holder.indexText.setText(context.getString(R.string.str_unit_decimal_point));
        }
        DecimalFormat decimalFormat=new DecimalFormat("#.###");
        String extra=sets.get(position).getExtraValue();
        // Mode 1: inputOne holds the duration and inputThree the distance with decimal input;
        // inputTwo and the extra row are hidden.
        if(mode==1){
            holder.extraRow.setVisibility(View.GONE);
            holder.inputTwo.setVisibility(View.GONE);
            holder.inputThree.setText(MethodCollectionUtil.formatDoubleTwo(sets.get(position).getDistance()));
            holder.inputThree.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // Duration is stored in seconds and split into zero-padded minutes and seconds, e.g.
            // 125 gives "02:05"; 6000 gives "100:00", since minutes are not capped.
            int minutes=sets.get(position).getDuration()/60;
            int seconds=sets.get(position).getDuration()%60;
            String mText;
            String sText;
            if(minutes<10){
                mText="0"+minutes;
            }else {
                mText=""+minutes;
            }
            if(seconds<10){
                sText="0"+seconds;
            }else {
                sText=""+seconds;
            }
            holder.inputOne.setText(mText+":"+sText);
            // With no input type the field opens no keyboard; the duration is changed only through
            // the time-click listener set below.
            holder.inputOne.setInputType(InputType.TYPE_NULL);
            holder.inputOne.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         AppDataManager.OnTimeClickListener onTimeClickListener=AppDataManager.getInstance().getOnTimeClickListener();
                         if(onTimeClickListener!=null){
                             onTimeClickListener.onTimeClick(exerciseId,position);
                         }
                     }
                 });

            // Values are saved only when focus is lost. An empty field or a lone decimal point
            // stores 0, otherwise the text is parsed, and the data-changed listener is called
            // after the list is updated.
            holder.inputThree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b){
                        holder.inputThree.setBackgroundResource(R.drawable.rect_blue_edit_bg);
                    }else {
                        holder.inputThree.setBackgroundResource(R.drawable.rect_grey_edit_bg);
                        if(holder.inputThree.getText().toString().length()==0||holder.inputThree.getText().toString().equals(".")){
                            sets.get(position).setDistance(0.0f);
                        }else {
                            sets.get(position).setDistance(Float.parseFloat(holder.inputThree.getText().toString()));
                        }
                        AppDataManager.OnDataChangedListener onDataChangedListener=AppDataManager.getInstance().getOnDataChangedListener();
                        if(onDataChangedListener!=null){
                            onDataChangedListener.onDataChanged();
                        }
                    }
                }
            });
        }else if(mode==2){
            // Mode 2 hides the extra row when the value is null, "0" or "0.0"; otherwise it parses
            // the string as a double and shows it formatted.
            if(extra!=null){
                if(extra.equals("0")||extra.equals("0.0")||extra==null){
                    holder.extraRow.setVisibility(View.GONE);
                }else {
                    holder.extraRow.setVisibility(View.VISIBLE);
                    holder.extraValue.setText(MethodCollectionUtil.formatDouble(Double.parseDouble(extra)));
                }
            }else {
                holder.extraRow.setVisibility(View.GONE);
            }
            // Weight and second weight are shown through formatDoubleTwo, and reps as a plain
            // integer.
            if(!showSecondColumn){
                holder.inputTwo.setVisibility(View.GONE);
                holder.inputOne.setText(MethodCollectionUtil.formatDoubleTwo(sets.get(position).getWeight()));
                holder.inputThree.setText(String.valueOf(sets.get(position).getReps()));
            }else {
                holder.inputTwo.setVisibility(View.VISIBLE);
                holder.inputOne.setText(MethodCollectionUtil.formatDoubleTwo(sets.get(position).getWeight()));
                holder.inputTwo.setText(MethodCollectionUtil.formatDoubleTwo(sets.get(position).getSecondWeight()));
                holder.inputThree.setText(String.valueOf(sets.get(position).getReps()));
            }
            holder.inputOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b){
                        holder.inputOne.setBackgroundResource(R.drawable.rect_blue_edit_bg);
                    }else {
                        holder.inputOne.setBackgroundResource(R.drawable.rect_grey_edit_bg);
                        // Same save rule as the distance field: an empty field or a lone "."
                        // stores 0, otherwise the text is parsed as a float.
                        if(holder.inputOne.getText().toString().length()==0||holder.inputOne.getText().toString().equals(".")){
                            sets.get(position).setWeight(0.0f);
                        }else {
                            sets.get(position).setWeight(Float.parseFloat(holder.inputOne.getText().toString()));
                            }
                        AppDataManager.OnDataChangedListener onDataChangedListener=AppDataManager.getInstance().getOnDataChangedListener();
                        if(onDataChangedListener!=null){
                            onDataChangedListener.onDataChanged();
                        }
                    }
                }
            });
            holder.inputTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b){
                        holder.inputTwo.setBackgroundResource(R.drawable.rect_blue_edit_bg);
                    }else {
                        holder.inputTwo.setBackgroundResource(R.drawable.rect_grey_edit_bg);
                        if(holder.inputTwo.getText().toString().length()==0||holder.inputTwo.getText().toString().equals(".")){
                            sets.get(position).setSecondWeight(0.0f);
                        }else {
                            sets.get(position).setSecondWeight(Float.parseFloat(holder.inputTwo.getText().toString()));
                        }
                        AppDataManager.OnDataChangedListener onDataChangedListener=AppDataManager.getInstance().getOnDataChangedListener();
                        if(onDataChangedListener!=null){
                            onDataChangedListener.onDataChanged();
                        }
                    }
                }
            });
            holder.inputThree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b){
                        holder.inputThree.setBackgroundResource(R.drawable.rect_blue_edit_bg);
                    }else {
                        holder.inputThree.setBackgroundResource(R.drawable.rect_grey_edit_bg);
                            // Reps treat only an empty field as 0; any other text goes to
                            // Integer.parseInt.
                            if(holder.inputThree.getText().toString().length()==0){
                                sets.get(position).setReps(0);
                            }else {
                                sets.get(position).setReps(Integer.parseInt(holder.inputThree.getText().toString()));
                            }
                        AppDataManager.OnDataChangedListener onDataChangedListener=AppDataManager.getInstance().getOnDataChangedListener();
                        if(onDataChangedListener!=null){
                            onDataChangedListener.onDataChanged();
                        }
                    }
                }
            });
        }else if(mode==3){
            // Mode 3 shows the extra row unless the value is null, "0" or empty, and keeps only
            // the reps column.
            if(extra!=null && !extra.equals("0") && extra.length()!=0){
                holder.extraRow.setVisibility(View.VISIBLE);
                holder.extraValue.setText(MethodCollectionUtil.formatDouble(Double.parseDouble(extra)));
            }else {
                holder.extraRow.setVisibility(View.GONE);
            }
            holder.inputOne.setVisibility(View.GONE);
            holder.inputTwo.setVisibility(View.GONE);
            holder.inputThree.setText(String.valueOf(sets.get(position).getReps()));
            holder.inputThree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b){
                        holder.inputThree.setBackgroundResource(R.drawable.rect_blue_edit_bg);
                    }else {
                        holder.inputThree.setBackgroundResource(R.drawable.rect_grey_edit_bg);
                        if(holder.inputThree.getText().toString().length()==0){
                            sets.get(position).setReps(0);
                        }else {
                            sets.get(position).setReps(Integer.parseInt(holder.inputThree.getText().toString()));
                        }
                        AppDataManager.OnDataChangedListener onDataChangedListener=AppDataManager.getInstance().getOnDataChangedListener();
                        if(onDataChangedListener!=null){
                            onDataChangedListener.onDataChanged();
                        }
                    }
                }
            });
        }else if(mode==4){
            //duration
            holder.extraRow.setVisibility(View.GONE);
            holder.inputOne.setVisibility(View.GONE);
            holder.inputTwo.setVisibility(View.GONE);
            // Mode 4 formats the duration the same way as mode 1, but in inputThree; e.g. 59
            // seconds shows "00:59".
            int minutes=sets.get(position).getDuration()/60;
            int seconds=sets.get(position).getDuration()%60;
            String mText;
            String sText;
            if(minutes<10){
                mText="0"+minutes;
            }else {
                mText=""+minutes;
            }
            if(seconds<10){
                sText="0"+seconds;
            }else {
                sText=""+seconds;
            }
            holder.inputThree.setText(mText+":"+sText);
            // As in mode 1, the duration field takes no keyboard input and is edited only through
            // the time-click listener.
            holder.inputThree.setInputType(InputType.TYPE_NULL);
            holder.inputThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppDataManager.OnTimeClickListener onTimeClickListener=AppDataManager.getInstance().getOnTimeClickListener();
                    if(onTimeClickListener!=null){
                        onTimeClickListener.onTimeClick(exerciseId,position);
                    }
                }
            });
        }
        // Rest time is shown with an "s" suffix, e.g. 90 becomes "90s"; tapping it passes
        // exerciseId and position to the rest-click listener.
        holder.restText.setText(sets.get(position).getRestTime()+"s");
        holder.restText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDataManager.OnRestClickListener onRestClickListener=AppDataManager.getInstance().getOnRestClickListener();
                if(onRestClickListener!=null){
                    onRestClickListener.onRestClick(exerciseId,position);
                }
            }
        });
        holder.indexText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the adapter to be built with an Activity context; any other
                // Context fails here on tap.
                TrainPlanDetailPopup trainPlanDetailPopup = new TrainPlanDetailPopup((Activity) context);
                trainPlanDetailPopup.setListener(new TrainPlanDetailPopup.OnOptionSelectedListener() {
                    @Override
                    public void onSelected(String option) {
                        AppDataManager.GroupMarkListener groupMarkListener=AppDataManager.getInstance().getGroupMarkListener();
                        if(groupMarkListener!=null){
                            // Options shorter than four characters close the popup after marking;
                            // longer ones are marked but leave it open. Both go to the same
                            // group-mark listener, and nothing happens when no listener is
                            // registered.
                            if(option.length()<4){
                                groupMarkListener.onGroupMark(option,exerciseId,position);
                                trainPlanDetailPopup.dismiss();
                            }else {
                                groupMarkListener.onGroupMark(option,exerciseId,position);
                            }
                        }
                    }
                });
                trainPlanDetailPopup.showAt(view,mode);
            }
        });
    }



    /**
     * Callback for a tap on a row's swipe-revealed delete view; it receives the adapter position
     * at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Stores the listener that the delete view tap handlers call; the mode argument is not stored.
     */
    public void setOnItemClickListener(OnItemClickListener listener,int mode) {
        this.listener = listener;
    }


    /**
     * Positions outside 0..size-1 are ignored, so a stale or repeated delete does nothing.
     */
    public void removeSet(int position) {
        if (position >= 0 && position < sets.size()) {
            sets.remove(position);
            // The removal is notified before the delete listener runs, so the listener sees a list
            // that no longer holds the set, plus its old position.
            notifyItemRemoved(position);
            AppDataManager.DeleteSetListener deleteSetListener=AppDataManager.getInstance().getDeleteSetListener();
            if(deleteSetListener!=null){
                deleteSetListener.onDeleteSet(exerciseId,position);
            }
        }
    }

    public void onItemDismissed(int position) {

    }
}
