/*
 * Binds each training group of one plan into an editable row whose fields depend on mode: a mm:ss
 * time and a decimal amount (1), one or two weights and a rep count (2), reps alone (3), or a time
 * alone (4). A typed value is parsed and written straight into the shared group list when its
 * field loses focus, and then the AppDataManager data-changed listener is told. Time fields, index
 * labels, the unit label and removals change no field values here. Instead they report planId and
 * a row position to listeners looked up on the AppDataManager singleton at the moment of each
 * event.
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
import com.obrevio.android.onemore.model.RegularTrainItem;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.AppDataManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * The list passed in is kept by reference, so removals and committed field values change the
 * caller's list. No setter is shown for mode, showExtra, planId or count, so they stay as
 * constructed.
 */
public class    CreateRegularTrainGroupAdapter extends RecyclerView.Adapter<CreateRegularTrainGroupAdapter.GroupViewHolder> {

    private List<RegularTrainItem.TrainGroup>items;
    /**
     * Shown unchanged as the unit label text on every row.
     */
    private int count;
    private ItemClickListener itemClickListener;
    /**
     * Picks which field block a row gets: 1 for time and amount, 2 for values and reps, 3 for
     * reps, 4 for time. Any other value binds none of those blocks.
     */
    private int mode;
    private  Context context;
    /**
     * Read only in mode 2, where true also shows and fills the second value field.
     */
    private boolean showExtra;
    /**
     * Sent unchanged with every listener call this adapter makes, alongside the row position where
     * one is passed.
     */
    private int planId;
    public CreateRegularTrainGroupAdapter(Context context, int mode, boolean showExtra, List<RegularTrainItem.TrainGroup> items, int planId, int count) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.showExtra = showExtra;
        this.planId = planId;
        this.count = count;
    }
    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel instead of cutting off the
     * fraction. For example, 3 dp at density 2.625 is 7.875, plus 0.5 is 8.375, which casts to 8
     * where plain truncation would give 7.
     */
    public static int dpToPx(Context context, float dp) {
        // 获取屏幕的密度
        float density = context.getResources().getDisplayMetrics().density;

        // 将 dp 转换为 px
        return (int) (dp * density + 0.5f);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        // Reads getAdapterPosition at tap time, so it reports the row's current index even if rows
        // above were removed after binding. The field and label listeners below use the position
        // captured when the row was bound.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }

            }
        });
        //前面的序号Tv
        if (items.get(position).getGroupType()==0){
            // Type 0 shows the 1-based row number, so position 2 reads 3. Types 1 to 3 show a text
            // label instead, and types 2 and 3 also show the mark icon with different drawables. A
            // type outside 0 to 3 sets none of these, so a recycled row keeps the label and icon
            // it last showed.
            holder.markIcon.setVisibility(View.GONE);
            holder.indexLabel.setTextColor(context.getResources().getColor(R.color.color_8C8C8C));
            holder.indexLabel.setText(String.valueOf(position+1));
        }else if (items.get(position).getGroupType()==1){
            holder.markIcon.setVisibility(View.GONE);
            holder.indexLabel.setTextColor(context.getResources().getColor(R.color.accent_color));
            holder.indexLabel.setText(context.getString(R.string.tips));
        }else if (items.get(position).getGroupType()==2){
            holder.markIcon.setVisibility(View.VISIBLE);
            holder.markIcon.setBackgroundResource(R.drawable.slimdown);
            holder.indexLabel.setTextColor(context.getResources().getColor(R.color.color_005CAF));
            holder.indexLabel.setText(context.getString(R.string.warm_up));
        }else if (items.get(position).getGroupType()==3){
            holder.markIcon.setVisibility(View.VISIBLE);
            holder.markIcon.setBackgroundResource(R.drawable.settingdone_ic_arrow);
            holder.indexLabel.setTextColor(context.getResources().getColor(R.color.color_005CAF));
            holder.indexLabel.setText(context.getString(R.string.warm_up));
        }

        // Locale.ROOT fixes '.' as the decimal separator on any device locale, which is the form
        // Float.parseFloat accepts when a field is committed. The "#.###" pattern drops trailing
        // zeros and keeps at most three decimals, so 20.0 shows as 20 and 12.5 as 12.5.
        NumberFormat num = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
        String exe = items.get(position).getExtraValue();
        if (mode==1){
            holder.extraRow.setVisibility(View.GONE);
            holder.secondEdit.setVisibility(View.GONE);
            // Duration is in seconds and split into zero-padded minutes and seconds, so 125 gives
            // 02:05. Minutes are not split into hours, so 3725 gives 62:05.
            int min = items.get(position).getDuration()/60;
            int sec = items.get(position).getDuration()%60;
            String minStr;
            if (min<10){
                minStr="0"+min;
            }else {
                minStr=""+min;
            }
            String secStr;
            if (sec<10){
                secStr="0"+sec;
            }else {
                secStr=""+sec;
            }
            holder.firstEdit.setText(minStr+":"+secStr);
            holder.thirdEdit.setText(String.valueOf(num.format(items.get(position).getAmount())));
            // The decimal flag lets the keyboard enter a point, which is why a lone "." is handled
            // when the amount is committed.
            holder.thirdEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // TYPE_NULL keeps the soft keyboard from opening, so the time cannot be typed here. A
            // tap instead passes planId and this row's bound position to the OnTimeClickListener.
            holder.firstEdit.setInputType(InputType.TYPE_NULL);
            holder.firstEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.OnTimeClickListener timeClickListener = AppDataManager.getInstance().getOnTimeClickListener();
                    if (timeClickListener!=null){
                        timeClickListener.onTimeClick(planId,position);
                    }
                }
            });
            // The amount is written back only when focus leaves the field. Empty text or a lone
            // decimal point stores 0, and any other text is parsed as a float before onDataChanged
            // fires.
            holder.thirdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        holder.thirdEdit.setBackgroundResource(R.drawable.edittext_bg_shape);
                    }else {
                        holder.thirdEdit.setBackgroundResource(R.drawable.custom_edit_shape);
                        if (holder.thirdEdit.getText().toString().length()==0||holder.thirdEdit.getText().toString().equals(".")){
                            items.get(position).setAmount(0);
                        }else {
                            items.get(position).setAmount(Float.parseFloat(holder.thirdEdit.getText().toString()));
                        }
                        AppDataManager.OnDataChangedListener listener = AppDataManager.getInstance().getOnDataChangedListener();
                        if (listener!=null){
                            listener.onDataChanged();
                        }
                    }
                }
            });

        }else if (mode==2){
            // The extra row is hidden for a null, "0" or "0.0" value. Any other text is parsed
            // with Double.parseDouble before it is formatted, so it has to be numeric.
            if (exe ==null ||exe.equals("0")||exe.equals("0.0")){
                holder.extraRow.setVisibility(View.GONE);
            }else {
                holder.extraRow.setVisibility(View.VISIBLE);
                holder.extraText.setText(MethodCollectionUtil.formatDouble(Double.parseDouble(exe)));
            }
            // Both branches refill the first and reps fields. Only the second branch writes the
            // second field, and its focus listener below is attached either way.
            if (showExtra==false) {
                holder.secondEdit.setVisibility(View.GONE);
                holder.firstEdit.setText(String.valueOf(num.format(items.get(position).getFirstValue())));
                holder.thirdEdit.setText(String.valueOf(items.get(position).getReps()));
            }else {
                holder.secondEdit.setVisibility(View.VISIBLE);
                holder.firstEdit.setText(String.valueOf(num.format(items.get(position).getFirstValue())));
                holder.secondEdit.setText(String.valueOf(num.format(items.get(position).getSecondValue())));
                holder.thirdEdit.setText(String.valueOf(items.get(position).getReps()));
            }

            // Each field commits on focus loss only. Empty text, or a lone decimal point in a
            // weight, stores 0, and every commit fires onDataChanged.
            holder.firstEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus){
                        holder.firstEdit.setBackgroundResource(R.drawable.edittext_bg_shape);
                    }else {
                        holder.firstEdit.setBackgroundResource(R.drawable.custom_edit_shape);
                        if (holder.firstEdit.getText().toString().length()==0||holder.firstEdit.getText().toString().equals(".")){
                            items.get(position).setFirstValue(0);
                        }else {
                            items.get(position).setFirstValue(Float.valueOf(holder.firstEdit.getText().toString()));
                        }
                        AppDataManager.OnDataChangedListener listener = AppDataManager.getInstance().getOnDataChangedListener();
                        if (listener!=null){
                            listener.onDataChanged();
                        }
                    }

                }
            });

            holder.secondEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        holder.secondEdit.setBackgroundResource(R.drawable.edittext_bg_shape);
                    }else {
                        holder.secondEdit.setBackgroundResource(R.drawable.custom_edit_shape);
                        if (holder.secondEdit.getText().toString().length()==0||holder.secondEdit.getText().toString().equals(".")){
                            items.get(position).setSecondValue(0);
                        }else {
                            items.get(position).setSecondValue(Float.valueOf(holder.secondEdit.getText().toString()));
                        }
                        AppDataManager.OnDataChangedListener listener = AppDataManager.getInstance().getOnDataChangedListener();
                        if (listener!=null){
                            listener.onDataChanged();
                        }
                    }

                }
            });

            holder.thirdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        holder.thirdEdit.setBackgroundResource(R.drawable.edittext_bg_shape);
                    }else {
                        holder.thirdEdit.setBackgroundResource(R.drawable.custom_edit_shape);
                        // Reps are parsed with Integer.valueOf, and only empty text stores 0.
                        // Unlike the weight fields, there is no lone-point case.
                        if (holder.thirdEdit.getText().toString().length()==0){
                            items.get(position).setReps(0);
                        }else {
                            items.get(position).setReps(Integer.valueOf(holder.thirdEdit.getText().toString()));
                        }
                        AppDataManager.OnDataChangedListener listener = AppDataManager.getInstance().getOnDataChangedListener();
                        if (listener!=null){
                            listener.onDataChanged();
                        }
                    }

                }
            });
        }
        else if (mode==3){
            // This hide test differs from mode 2: it also hides for empty text, but not for "0.0",
            // which is parsed and shown.
            if (exe ==null ||exe.equals("0")|| exe.length()==0 ){
                holder.extraRow.setVisibility(View.GONE);
            }else {
                holder.extraRow.setVisibility(View.VISIBLE);
                holder.extraText.setText(MethodCollectionUtil.formatDouble(Double.parseDouble(exe)));
            }
            // Only the reps field stays visible here, and it commits the same way as the reps
            // field in mode 2.
            holder.firstEdit.setVisibility(View.GONE);
            holder.secondEdit.setVisibility(View.GONE);
            holder.thirdEdit.setText(String.valueOf(items.get(position).getReps()));
            holder.thirdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        holder.thirdEdit.setBackgroundResource(R.drawable.edittext_bg_shape);
                    }else {
                        holder.thirdEdit.setBackgroundResource(R.drawable.custom_edit_shape);
                        if (holder.thirdEdit.getText().toString().length()==0){
                            items.get(position).setReps(0);
                        }else {
                            items.get(position).setReps(Integer.valueOf(holder.thirdEdit.getText().toString()));
                        }
                        AppDataManager.OnDataChangedListener listener = AppDataManager.getInstance().getOnDataChangedListener();
                        if (listener!=null){
                            listener.onDataChanged();
                        }
                    }
                }
            });
        }
        else if (mode==4){
            holder.extraRow.setVisibility(View.GONE);
            holder.firstEdit.setVisibility(View.GONE);
            holder.secondEdit.setVisibility(View.GONE);
            // Uses the same mm:ss formatting as mode 1, but the text goes into the third field,
            // the only field left visible.
            int min = items.get(position).getDuration()/60;
            int sec =  items.get(position).getDuration()%60;
            String minStr;
            String secStr;
            if (min<10){
                minStr="0"+min;
            }else {
                minStr=""+min;
            }
            if (sec<10){
                secStr="0"+sec;
            }else {
                secStr=""+sec;
            }
            holder.thirdEdit.setText(minStr+":"+secStr);
            // As in mode 1, no keyboard opens. Taps go to the OnTimeClickListener with planId and
            // the bound position.
            holder.thirdEdit.setInputType(InputType.TYPE_NULL);
            holder.thirdEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.OnTimeClickListener timeClickListener = AppDataManager.getInstance().getOnTimeClickListener();
                    if (timeClickListener!=null){
                        timeClickListener.onTimeClick(planId,position);
                    }
                }
            });

        }
        // Every row shows the same count, and tapping it below reports only planId, not the row.
        holder.unitLabel.setText(count+"");


        // Opens the detail popup anchored to the tapped label and passes mode to showAt. The cast
        // means the adapter's context must be an Activity.
        holder.indexLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TrainPlanDetailPopup popup = new TrainPlanDetailPopup((Activity) context);
                popup.setListener(new TrainPlanDetailPopup.OnOptionSelectedListener() {
                    @Override
                    public void onSelected(String option) {
                        AppDataManager.GroupMarkListener listener = AppDataManager.getInstance().getGroupMarkListener();
                        if (listener!=null){
                            // An option shorter than four characters closes the popup after it is
                            // reported. A longer one is reported and the popup stays open. With no
                            // GroupMarkListener registered, nothing is reported and the popup
                            // stays open.
                            if (option.length()<4){
                                listener.onGroupMark(option,planId,position);
                                popup.dismiss();
                            }else {
                                listener.onGroupMark(option,planId,position);
                            }
                        }
                    }
                });
                popup.showAt(v,mode);
            }
        });
        holder.unitLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.OnRestTimingListener timingListener = AppDataManager.getInstance().getOnRestTimingListener();
                if (timingListener!=null){
                    timingListener.onRestTiming(planId);
                }
            }
        });
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent only
        // supplies layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_plan, parent, false);
        return new GroupViewHolder(view);
    }
    public void onGroupUpdated(int planId) {
    }

    /**
     * For WeSwipeHelper.i_2, a() returns the outer RelativeLayout, b() the index label, and c() 76
     * dp converted to pixels through dpToPx.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.i_2{

        private RelativeLayout swipeContent;//外层滑动RL
        private TextView indexLabel;//序号
        private EditText firstEdit;
        private EditText secondEdit;
        private EditText thirdEdit;
        private ImageView markIcon;
        private TextView unitLabel;
        private RelativeLayout extraRow;
        private TextView extraText;
        private TextView clickArea;

        GroupViewHolder(View itemView) {
            super(itemView);
            clickArea = itemView.findViewById(R.id.clickArea);
            swipeContent = itemView.findViewById(R.id.swipeContent);
            indexLabel  =itemView.findViewById(R.id.index_label);
            firstEdit = itemView.findViewById(R.id.txt1);
            secondEdit = itemView.findViewById(R.id.txt_2);
            thirdEdit = itemView.findViewById(R.id.txt3);
            unitLabel = itemView.findViewById(R.id.unit);
            extraRow = itemView.findViewById(R.id.extra_row);
            extraText = itemView.findViewById(R.id.extra_text);
            markIcon = itemView.findViewById(R.id.markicon);

        }

        @Override
        public View a() {
            return swipeContent;
        }

        @Override
        public View b() {
            return indexLabel;
        }

        @Override
        public float c() {
            return dpToPx(context,76);
        }
    }

    /**
     * Receives taps on a row's click area, with the row's adapter position at tap time.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces any earlier listener. Passing null turns row taps off, because the click handler
     * checks for null.
     */
    public void setOnItemClickListener(ItemClickListener listener, int groupPosition) {
        this.itemClickListener = listener;
    }

    /**
     * A position outside the list is ignored, and no callback fires. Otherwise the item leaves the
     * shared list, RecyclerView animates the removal, and the ItemRemoveListener gets planId and
     * the removed index. Removing index 2 from five items leaves four, with the old index 3 now at
     * 2.
     */
    public void removeItem(int position) {

        if (position >= 0 && position < items.size()) {
            // 更新列表项
            items.remove(position);
            notifyItemRemoved(position);

            AppDataManager.ItemRemoveListener listener = AppDataManager.getInstance().getItemRemoveListener();
            if (listener!=null){
                listener.onItemRemove(planId,position);
            }
        }

    }

}
