/*
 * Binds the editable rows of one training plan's action groups, where a mode fixed in the
 * constructor (1 to 4) decides which of the time, weight, first value, second value and reps
 * inputs a row shows. Typed values are written straight into the shared TrainPlan.ActionItem list
 * when an input loses focus, and then the data-changed listener is told. Time taps, order-label
 * option picks, rest-label taps and removals are forwarded with planId and a row position to
 * listeners held by the AppDataManager singleton. Those listeners are fetched at event time, and
 * an event is dropped when none is set. The view holder implements WeSwipeHelper.i_2 by returning
 * its swipe content, its order label and a 76 dp width in pixels.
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
import com.obrevio.android.onemore.model.TrainPlan;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.AppDataManager.GroupMarkListener;
import com.obrevio.android.onemore.util.AppDataManager.OnDataChangedListener;
import com.obrevio.android.onemore.util.AppDataManager.OnItemRemovedListener;
import com.obrevio.android.onemore.util.AppDataManager.OnPositionClickListener;
import com.obrevio.android.onemore.util.AppDataManager.OnTimeClickListener;

import java.text.DecimalFormat;
import java.util.List;

public class EditTrainActionGroupAdapter extends RecyclerView.Adapter<EditTrainActionGroupAdapter.EditTrainViewHolder> {
    /**
     * Used for resources and for dp conversion. The order-label tap also casts it to Activity to
     * host the popup, so it must be an Activity for that tap to work.
     */
    private Context context;
    /**
     * Held by reference as passed in, so the focus handlers' writes and removeItem change the
     * caller's list object too.
     */
    private List<TrainPlan.ActionItem> actions;
    private String hours="";
    private String minutes="";
    /**
     * Set only in the constructor, so every row takes the same branch in onBindViewHolder. Mode 1
     * shows a time plus weight, 2 a first value (plus a second when hasSecondValue) plus reps, 3
     * reps only, and 4 a time only.
     */
    private int mode;
    /**
     * Read only in mode 2, where false hides secondInput.
     */
    private boolean hasSecondValue;
    /**
     * Sent with each forwarded event so the listener can tell which plan the row belongs to.
     */
    private int planId;
    /**
     * One value shown on every row; for example, 90 becomes "90s".
     */
    private  int restSeconds;
    /**
     * Null until setItemClickListener is called, and taps on clickableView are ignored while it is
     * null.
     */
    private ItemClickListener itemClickListener;

    /**
     * Receives the row's adapter position, read at tap time.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public EditTrainActionGroupAdapter(Context context, int mode, boolean hasSecondValue, List<TrainPlan.ActionItem> actions, int planid, int restSeconds) {
        this.context = context;
        this.mode = mode;
        this.hasSecondValue = hasSecondValue;
        this.actions = actions;
        this.planId = planid;
        this.restSeconds = restSeconds;
    }
    /**
     * Scales by screen density and adds 0.5 before the int cast, which rounds to the nearest pixel
     * for positive values. For example, 76 dp at density 2.75 gives 209.5, cast to 209, and at
     * density 3 gives 228.5, cast to 228.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so a change made to it elsewhere is only seen after a
        // matching notify call on this adapter.
        return actions.size();
    }

    /**
     * Every listener set here replaces the one a recycled holder had before. Most handlers use the
     * position captured at bind time; only the clickableView handler reads the holder's position
     * at tap time.
     */
    @SuppressLint({"LongLogTag", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull EditTrainViewHolder holder, int position) {
        // 点击 clickableView 时回调 ItemClickListener
        holder.clickableView.setOnClickListener(v -> {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row has no
            // position in the adapter, and that value is passed on unchanged.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        // 设置休息时长
        holder.restText.setText(restSeconds+"s");



        // 根据组类型设置序号样式与状态图标
        if (actions.get(position).getType() == 0){
            // Type 0 is a numbered group with no status icon: position 0 shows "1" and position 4
            // shows "5".
            holder.statusIcon.setVisibility( View.GONE);
            holder.orderText.setTextColor(
                    context.getResources().getColor(R.color.track_plan_color_1)
            );

            holder.orderText.setText(String.valueOf(position + 1));
        }
        else if (actions.get(position).getType() == 1){
            holder.statusIcon.setVisibility( View.GONE);
            holder.orderText.setTextColor(
                    context.getResources().getColor(R.color.tool_tip_1)
            );

            // Type 1 rows show the rest string in place of a number.
            holder.orderText.setText(context.getString(R.string.rest));
        }
        else if (actions.get(position).getType() == 2){
            // Types 2 and 3 both show the "current" label in the same color and differ only in the
            // icon drawable.
            holder.statusIcon.setVisibility( View.VISIBLE);
            holder.statusIcon.setBackgroundResource(R.drawable.onemore_add_orange);
            holder.orderText.setTextColor(
                    context.getResources().getColor(R.color.clockedbg)
            );
            holder.orderText.setText(context.getString(R.string.current));        }
        else if (actions.get(position).getType() == 3){
            holder.statusIcon.setVisibility( View.VISIBLE);
            holder.statusIcon.setBackgroundResource(R.drawable.ong_green);
            holder.orderText.setTextColor(
                    context.getResources().getColor(R.color.clockedbg)
            );
            holder.orderText.setText(context.getString(R.string.current));
        }

        DecimalFormat decimalFormat = new DecimalFormat("#.###");
        // Used by modes 2 and 3, which decide from it whether the detail row is visible.
        String detailValueStr = actions.get(position).getDetailValue();

        int detailValueInt = actions.get(position).getDuration();
        int m = detailValueInt / 60;
        int s = detailValueInt % 60;

        if (m  < 10){
            hours = "0"+m ;
        }
        if (s  < 10){
            minutes = "0"+m;
        }
        String time = hours +":"+minutes;
        // 根据 mode 设置 detail 中部显示与输入框状态
        if (mode == 1) {
            // 隐藏 detailLayout 与 secondInput
            holder.detailLayout.setVisibility(View.GONE);
            holder.secondInput.setVisibility(View.GONE);
            // The weight text comes from MethodCollectionUtil.formatDoubleTwo and is read back on
            // focus loss below.
            holder.valueInput.setText(MethodCollectionUtil.formatDoubleTwo(actions.get(position).getWeight()));

            // Uses a decimal number keyboard. A lone "." can still be entered, and the focus
            // handler maps it to 0.
            holder.valueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // Splits the duration in seconds into minutes and seconds, each padded to two digits.
            // For example, 125 gives "02:05", and 3725 gives "62:05" because minutes are not
            // carried into hours.
            int mor_m = actions.get(position).getDuration()  / 60;
            int mor_s = actions.get(position).getDuration()  % 60;
            String mor_min = "";
            String mor_sec = "";
            if (mor_m < 10){
                mor_min = "0"+mor_m;
            } else {
                mor_min = mor_m+"";
            }
            if (mor_s < 10){
                mor_sec = "0"+mor_s;
            } else {
                mor_sec = mor_s+"";
            }
            holder.firstInput.setText(mor_min +":"+ mor_sec);
            // TYPE_NULL keeps the soft keyboard from editing this field, so the time only changes
            // through OnTimeClickListener.
            holder.firstInput.setInputType(InputType.TYPE_NULL);
            holder.firstInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes planId and the position captured at bind time.
                    OnTimeClickListener onTimeClickListener = AppDataManager.getInstance().getOnTimeClickListener();
                    if (onTimeClickListener != null){
                        onTimeClickListener.onTimeClick(planId,position);
                    }
                }
            });


            // Focus gain only swaps the background. Focus loss also stores the text as the bound
            // item's weight and then tells the data-changed listener.
            holder.valueInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        holder.valueInput.setBackgroundResource(R.drawable.onemore_et_bg_onfocuse);
                    }else {
                        holder.valueInput.setBackgroundResource(R.drawable.onemore_et_bg_unfocuse);
                        // Empty text and a lone decimal point store 0. Any other text must parse
                        // as a float, or parseFloat throws NumberFormatException.
                        if (holder.valueInput.getText().toString().length() == 0 || holder.valueInput.getText().toString().equals(".")){
                            actions.get(position).setWeight(0);
                        }else {
                            actions.get(position).setWeight(Float.parseFloat(holder.valueInput.getText().toString()));
                        }
                        OnDataChangedListener onDataChangedListener = AppDataManager.getInstance().getOnDataChangedListener();
                        if (onDataChangedListener != null){
                            onDataChangedListener.onDataChanged();
                        }
                    }
                }
            });



        } else if (mode == 2) {
            // Hides the detail row when the string is null, "0" or "0.0". Any other value goes
            // through Double.parseDouble, so "2.5" is shown via formatDouble, and non-numeric text
            // throws NumberFormatException.
            if (!(detailValueStr == null)){
                if (detailValueStr.equals("0") || detailValueStr.equals("0.0") || detailValueStr == null) {
                    holder.detailLayout.setVisibility(View.GONE);

                } else {
                    holder.detailLayout.setVisibility(View.VISIBLE);
                    holder.detailText.setText(MethodCollectionUtil.formatDouble(Double.parseDouble(detailValueStr)));
                }
            }else {
                holder.detailLayout.setVisibility(View.GONE);
            }
            // 若 hasSecondValue 为 false 则隐藏 secondInput，并设置 firstInput、valueInput 的值
            if (!hasSecondValue) {
                holder.secondInput.setVisibility(View.GONE);
                holder.firstInput.setText(MethodCollectionUtil.formatDoubleTwo(actions.get(position).getFirstValue()));

                // Reps are shown as a plain integer; for example, 12 becomes "12".
                holder.valueInput.setText(String.valueOf(actions.get(position).getReps()));
            } else {
                holder.secondInput.setVisibility(View.VISIBLE);
                holder.firstInput.setText(MethodCollectionUtil.formatDoubleTwo(actions.get(position).getFirstValue()));
                holder.secondInput.setText(MethodCollectionUtil.formatDoubleTwo(actions.get(position).getSecondValue()));
                holder.valueInput.setText(String.valueOf(actions.get(position).getReps()));
            }
            // Saves on focus loss with the same rule as the weight field. Empty text or "." stores
            // 0, and other text goes through Float.parseFloat, so "12.5" stores 12.5.
            holder.firstInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        holder.firstInput.setBackgroundResource(R.drawable.onemore_et_bg_onfocuse);
                    }else {
                        holder.firstInput.setBackgroundResource(R.drawable.onemore_et_bg_unfocuse);
                        if (holder.firstInput.getText().toString().length() == 0 || holder.firstInput.getText().toString().equals(".")){
                            actions.get(position).setFirstValue(0);
                        }else {
                            actions.get(position).setFirstValue(Float.parseFloat(holder.firstInput.getText().toString()));
                        }
                        OnDataChangedListener onDataChangedListener = AppDataManager.getInstance().getOnDataChangedListener();
                        if (onDataChangedListener != null){
                            onDataChangedListener.onDataChanged();
                        }
                    }
                }
            });

            // Same save rule, storing into the bound item's second value.
            holder.secondInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        holder.secondInput.setBackgroundResource(R.drawable.onemore_et_bg_onfocuse);
                    }else {
                        holder.secondInput.setBackgroundResource(R.drawable.onemore_et_bg_unfocuse);
                        if (holder.secondInput.getText().toString().length() == 0 || holder.secondInput.getText().toString().equals(".")){
                            actions.get(position).setSecondValue(0);
                        }else {
                            actions.get(position).setSecondValue(Float.parseFloat(holder.secondInput.getText().toString()));
                        }
                        OnDataChangedListener onDataChangedListener = AppDataManager.getInstance().getOnDataChangedListener();
                        if (onDataChangedListener != null){
                            onDataChangedListener.onDataChanged();
                        }
                    }
                }
            });


            // Reps are saved on focus loss, and only empty text maps to 0. Any other text goes
            // through Integer.parseInt, so "8" stores 8, while "." or "8.5" throws
            // NumberFormatException.
            holder.valueInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        holder.valueInput.setBackgroundResource(R.drawable.onemore_et_bg_onfocuse);
                    }else {
                        holder.valueInput.setBackgroundResource(R.drawable.onemore_et_bg_unfocuse);
                        if (holder.valueInput.getText().toString().length() == 0){
                            actions.get(position).setReps(0);
                        }else {
                            actions.get(position).setReps(Integer.parseInt(holder.valueInput.getText().toString()));
                        }
                        OnDataChangedListener onDataChangedListener = AppDataManager.getInstance().getOnDataChangedListener();
                        if (onDataChangedListener != null){
                            onDataChangedListener.onDataChanged();
                        }
                    }
                }
            });
        } else if (mode == 3) {
            // 若 detailValueStr 不为空且不为 0，则显示 detailLayout 并设置文本
            if (detailValueStr == null || detailValueStr.equals("0") || detailValueStr.length() == 0) {
                // Unlike mode 2, an empty string hides the row here, while "0.0" is shown: it is
                // parsed to 0.0 and passed through formatDouble.
                holder.detailLayout.setVisibility(View.GONE);

            } else {
                holder.detailLayout.setVisibility(View.VISIBLE);
                holder.detailText.setText(MethodCollectionUtil.formatDouble(Double.parseDouble(detailValueStr)));
            }
            // Only valueInput stays in use here, for the reps.
            holder.secondInput.setVisibility(View.GONE);
            holder.firstInput.setVisibility(View.GONE);
            // 仅设置 valueInput 的显示
            holder.valueInput.setText(String.valueOf(actions.get(position).getReps()));
            // Same reps rule as mode 2: empty text stores 0, and any other text must parse as an
            // int.
            holder.valueInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        holder.valueInput.setBackgroundResource(R.drawable.onemore_et_bg_onfocuse);
                    }else {
                        holder.valueInput.setBackgroundResource(R.drawable.onemore_et_bg_unfocuse);
                        if (holder.valueInput.getText().toString().length() == 0){
                            actions.get(position).setReps(0);
                        }else {
                            actions.get(position).setReps(Integer.parseInt(holder.valueInput.getText().toString()));
                        }
                        OnDataChangedListener onDataChangedListener = AppDataManager.getInstance().getOnDataChangedListener();
                        if (onDataChangedListener != null){
                            onDataChangedListener.onDataChanged();
                        }
                    }
                }
            });
        } else if (mode == 4) {
            // 直接隐藏 detailLayout，隐藏 firstInput、secondInput，设置 valueInput 的显示（单个时间输入）
            holder.detailLayout.setVisibility(View.GONE);
            // Mode 4 puts the time in valueInput instead of firstInput.
            holder.firstInput.setVisibility(View.GONE);
            holder.secondInput.setVisibility(View.GONE);
            // Same minutes:seconds padding as mode 1; for example, 59 gives "00:59" and 600 gives
            // "10:00".
            int card_m = actions.get(position).getDuration()  / 60;
            int card_s = actions.get(position).getDuration()  % 60;
            String card_min = "";
            String card_sec = "";
            if (card_m < 10){
                card_min = "0"+card_m;
            } else {
                card_min = card_m+"";
            }
            if (card_s < 10){
                card_sec = "0"+card_s;
            } else {
                card_sec = card_s+"";
            }
            holder.valueInput.setText(card_min +":"+ card_sec);
            // TYPE_NULL blocks keyboard editing, so a tap instead forwards planId and the bound
            // position to OnTimeClickListener.
            holder.valueInput.setInputType(InputType.TYPE_NULL);
            holder.valueInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnTimeClickListener onTimeClickListener = AppDataManager.getInstance().getOnTimeClickListener();
                    if (onTimeClickListener != null){
                        onTimeClickListener.onTimeClick(planId,position);
                    }
                }
            });


        }

        // 点击序号弹出组类型选择窗口
        holder.orderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, and the cast throws ClassCastException if
                // context is not an Activity.
                TrainPlanDetailPopup trainPlanDetailPopup = new TrainPlanDetailPopup((Activity)context);
                trainPlanDetailPopup.setListener(new TrainPlanDetailPopup.OnOptionSelectedListener() {
                    @Override
                    public void onSelected(String option) {
                        // Looked up when an option is chosen. With no listener set, the option is
                        // dropped and the popup stays open.
                        GroupMarkListener groupMarkListener = AppDataManager.getInstance().getGroupMarkListener();
                        if (groupMarkListener != null){
                            // Options shorter than four characters close the popup after the mark
                            // is sent, while longer ones are sent but leave it open.
                            if (option.length() < 4){
                                groupMarkListener.onGroupMark(option,planId,position);
                                trainPlanDetailPopup.dismiss();
                            }else {
                                groupMarkListener.onGroupMark(option,planId,position);
                            }
                        }
                    }
                });
                // The adapter's mode is passed along to showAt.
                trainPlanDetailPopup.showAt(v,mode);
            }
        });



        holder.restText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards only planId, not the row position, which fits restSeconds being one
                // value for the whole adapter.
                OnPositionClickListener onPositionClickListener = AppDataManager.getInstance().getOnPositionClickListener();
                if (onPositionClickListener != null) {
                    onPositionClickListener.onPositionClick(planId);

                }

            }
        });
    }

    @NonNull
    @Override
    public EditTrainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item's root layout params apply
        // inside the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_train, parent, false);
        return new EditTrainViewHolder(view);
    }



    /**
     * Out-of-range positions, including -1, are ignored without notifying anyone.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= actions.size()) return;
        actions.remove(position);
        // Notifies the RecyclerView first, then hands the listener planId and the index the item
        // had before removal.
        notifyItemRemoved(position);
        OnItemRemovedListener onItemRemovedListener = AppDataManager.getInstance().getOnItemRemovedListener();
        if (onItemRemovedListener != null){
            onItemRemovedListener.onItemRemoved(planId,position);
        }


    }

    /**
     * Finds the row views once by id, and onBindViewHolder refills them on each reuse.
     */
    class EditTrainViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.i_2 {
        private TextView clickableView; // 点击时回调 ItemClickListener
        private RelativeLayout swipeContent;
        private TextView orderText;
        private EditText firstInput;
        private EditText secondInput;
        private EditText valueInput;
        private RelativeLayout detailLayout;
        private TextView detailText;
        private TextView restText;
        private ImageView statusIcon;

        EditTrainViewHolder(View itemView) {
            super(itemView);
            clickableView = itemView.findViewById(R.id.editTextview);
            swipeContent = itemView.findViewById(R.id.swipe_content);
            orderText = itemView.findViewById(R.id.orderText);
            firstInput = itemView.findViewById(R.id.firstedit);
            secondInput = itemView.findViewById(R.id.secondedit);
            valueInput = itemView.findViewById(R.id.valueedit);
            detailLayout = itemView.findViewById(R.id.editTrainPlanDetailLayout);
            detailText = itemView.findViewById(R.id.detailText);
            statusIcon = itemView.findViewById(R.id.statusIcon);
            restText = itemView.findViewById(R.id.restText);

        }

        /**
         * a() returns the swipe content layout, and b() returns the order label.
         */
        @Override
        public View a() {
            return swipeContent;
        }

        @Override
        public View b() {
            return orderText;
        }

        /**
         * Returns 76 dp converted by dpToPx; for example, 228 pixels at density 3.
         */
        @Override
        public float c() {
            return dpToPx(context,76);
        }
    }
    /**
     * Replaces any earlier listener. The click handler reads the field at tap time, so rows
     * already bound use the new one.
     */
    public void setItemClickListener(ItemClickListener itemClickListener,int position) {
        this.itemClickListener = itemClickListener;
    }

    public void onItemDismissed(int position) {

    }
}
