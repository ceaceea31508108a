/*
 * Binds each ActionInfo.TrainingSet in a caller's list to one RecyclerView row. A row shows a rest
 * label, a set-type marker, up to three input fields chosen by inputType, and a check button.
 * Edited text is never written back into the sets: when a field loses focus, its current texts go,
 * with trainingId and the bound position, to the ActionFocusCallback held by the AppDataManager
 * singleton. Taps on the time field, rest label, check button and index label reach other
 * AppDataManager callbacks, which are looked up at event time, so they may be registered after
 * binding; a null callback drops the event. Deletion alone goes through the OnDeleteListener given
 * to the constructor.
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
import com.obrevio.android.onemore.View.CountDownProgressBar;
import com.obrevio.android.onemore.model.ActionInfo;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * inputType selects the row layout. Type 1 shows an mm:ss duration in the first field and a
 * decimal distance in the third. Type 2 shows weight, plus a second weight when hasSecondField is
 * true, and reps. Type 3 shows reps only, and type 4 shows an mm:ss duration in the third field.
 * Any other value matches no branch in onBindViewHolder and leaves the fields as inflated or as a
 * reused row left them.
 */
public class BlankTrainingGroupAdapter extends RecyclerView.Adapter<BlankTrainingGroupAdapter.ViewHolder>{
    /**
     * The caller's list, kept by reference: getItemCount and every bind read it directly, and
     * un-checking a done row clears that set's done flag in this same list, so the caller sees the
     * change.
     */
    private List<ActionInfo.TrainingSet> sets;
    /**
     * Only the constructor assigns this, so every row takes the same branch in onBindViewHolder,
     * and listeners a reused holder kept from an earlier bind belong to the same layout.
     */
    private int inputType;
    /**
     * Used for colors, drawables, strings and dp conversion, and cast to Activity when the index
     * label opens the popup, so it must be an Activity for that tap to work.
     */
    private Context context;
    /**
     * Passed unchanged to every AppDataManager callback so the receiver can tell which training
     * the tapped or edited row belongs to.
     */
    private int trainingId;
    private int checkState;  // 0: 未点击 1：已点击
    /**
     * Decides whether type-2 rows show secondInput and which validation branch the check button
     * runs; that branch choice is made for every inputType. The value is also forwarded as the
     * first argument of each focus callback.
     */
    private boolean hasSecondField;
    /**
     * May be null, in which case delete taps do nothing.
     */
    private OnDeleteListener listener;

    /**
     * Stores its arguments as given; the list is not copied, so the caller must notify the adapter
     * after changing it for rows to update.
     */
    public BlankTrainingGroupAdapter(List<ActionInfo.TrainingSet> sets, int inputType, Context context, int trainingId, boolean hasSecondField, OnDeleteListener listener) {
        this.sets = sets;
        this.inputType = inputType;
        this.context = context;
        this.trainingId = trainingId;
        this.hasSecondField = hasSecondField;
        this.listener = listener;
    }
    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 76 dp at density
     * 2.75 is 209.0 + 0.5 = 209.5, cast to 209; at density 1.5 it is 114 + 0.5 = 114.5, cast to
     * 114.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the root element's layout params from the XML are kept.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blank_training_group,parent,false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The countdown bar is never shown by this adapter; it is hidden on every bind whether or
        // not a rest time exists.
        holder.restProgress.setVisibility(View.GONE);
        // A positive rest time shows as whole seconds with an s suffix, e.g. 90 gives "90s"; zero
        // or negative hides the label. Tapping it reports trainingId and the bound position to the
        // ActionClickCallback.
        if(sets.get(position).getRestTime() > 0){
            holder.restText.setVisibility(View.VISIBLE);
            holder.restProgress.setVisibility(View.GONE);
            holder.restText.setText(sets.get(position).getRestTime()+"s");
            holder.restText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppDataManager.ActionClickCallback callback = AppDataManager.getInstance().getActionClickCallback();
                    if (callback!=null){
                        callback.onRestTimeClick(trainingId,position);
                    }
                }
            });
        }else{
            holder.restText.setVisibility(View.GONE);
        }
        // Set type picks the index label. 0 numbers the row from one (position 3 shows "4"), 1
        // shows the hot label, and 2 and 3 show the special label with an increasing or decreasing
        // icon. Any other value changes neither indexText nor flagIcon, so a reused row keeps what
        // it showed before.
        if(sets.get(position).getSetType() == 0){
            holder.flagIcon.setVisibility(View.GONE);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.colorNumberBack));
            holder.indexText.setText(String.valueOf(position+1));
        }else {
            if(sets.get(position).getSetType() == 1){
                holder.flagIcon.setVisibility(View.GONE);
                holder.indexText.setTextColor(context.getResources().getColor(R.color.colorHot));
                holder.indexText.setText(context.getString(R.string.HotSetLabel));
            }else {
                if (sets.get(position).getSetType() == 2){
                    holder.flagIcon.setVisibility(View.VISIBLE);
                    holder.flagIcon.setBackgroundResource(R.drawable.ic_increment_group);
                    holder.indexText.setTextColor(context.getResources().getColor(R.color.colorAddActionText));
                    holder.indexText.setText(context.getString(R.string.SpecialSetLabel));
                }else {
                    if (sets.get(position).getSetType() == 3){
                        holder.flagIcon.setVisibility(View.VISIBLE);
                        holder.flagIcon.setBackgroundResource(R.drawable.ic_decreasing_group);
                        holder.indexText.setTextColor(context.getResources().getColor(R.color.colorAddActionText));
                        holder.indexText.setText(context.getString(R.string.SpecialSetLabel));
                    }
                }
            }
        }

        // Drops trailing zeros and keeps at most three decimals: 2.50 gives "2.5", 3.0 gives "3"
        // and 1.23456 gives "1.235".
        NumberFormat nf= new DecimalFormat("#.###");
        // Read once per bind; only the type 2 and type 3 branches use it, as the hint text, and
        // there it must parse as a double whenever it is shown.
        String stat = sets.get(position).getRpe();
        // Type 1: the duration goes in firstInput and the distance in thirdInput; there is no hint
        // and no middle field.
        if( inputType == 1){
            //time
            holder.hintLayout.setVisibility(View.GONE);
            holder.secondInput.setVisibility(View.GONE);
            holder.thirdInput.setText(String.valueOf(nf.format(sets.get(position).getDistance())));
            // Allows digits and a decimal point for the distance; no signed flag is set, so the
            // keyboard offers no minus sign.
            holder.thirdInput.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // Total seconds are split into minutes and seconds, each padded to two digits: 125
            // gives 2 and 5, shown as "02:05", and 754 gives "12:34". Minutes are not capped, so
            // 6000 gives "100:00".
            int minute = sets.get(position).getDuration() / 60;
            int second = sets.get(position).getDuration() % 60;
            String minuteText = "";
            String secondText = "";
            if (minute < 10){
                minuteText = "0"+minute;
            }else {
                minuteText = ""+minute;
            }
            if (second < 10){
                secondText = "0"+second;
            }else {
                secondText = ""+second;
            }
            holder.firstInput.setText(minuteText+":"+secondText);

            // TYPE_NULL keeps the soft keyboard from opening for this field, so its value is
            // changed only through the OnTimeClickListener, which receives trainingId and the
            // bound position.
            holder.firstInput.setInputType(InputType.TYPE_NULL);
            holder.firstInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppDataManager.OnTimeClickListener onTimeClickListener = AppDataManager.getInstance().getOnTimeClickListener();
                    if (onTimeClickListener != null){
                        onTimeClickListener.onTimeClick(trainingId,position);
                    }
                }
            });
            // Type 1 sets its distance focus listener here, because the done and not-done branches
            // below add focus listeners only for types 2 and 3. On blur the row's three texts go
            // to the ActionFocusCallback, with an empty distance sent as "0"; the first two texts
            // are sent as they stand, so the duration arrives as its mm:ss text.
            holder.thirdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Focus swaps in the highlighted background; blur always restores the plain
                    // one, even on a done row.
                    if(b){
                        holder.thirdInput.setBackgroundResource(R.drawable.group_edit_get_focus);
                    }else {
                        holder.thirdInput.setBackgroundResource(R.drawable.edit_group_back);
                        AppDataManager.ActionFocusCallback actionFocusCallback = AppDataManager.getInstance().getActionFocusCallback();
                        if (actionFocusCallback != null){
                            if(holder.thirdInput.getText().toString().length() == 0){
                                actionFocusCallback.onFocusChanged(hasSecondField,holder.firstInput.getText().toString(),holder.secondInput.getText().toString(),
                                        "0",inputType,trainingId,position);
                            }else {
                                actionFocusCallback.onFocusChanged(hasSecondField,holder.firstInput.getText().toString(),holder.secondInput.getText().toString(),
                                        holder.thirdInput.getText().toString(),inputType,trainingId,position);
                            }
                        }
                    }
                }
            });
        }else {
            if(inputType == 2){
                // A hint is shown only for a stat other than null, empty, "0" or "0.0". Any such
                // stat must parse as a double, or the bind throws NumberFormatException.
                if (stat == null || stat.equals("0") || stat.equals("0.0") || stat.length() == 0) {
                    holder.hintLayout.setVisibility(View.GONE);
                } else {
                    //hint
                    holder.hintLayout.setVisibility(View.VISIBLE);
                    holder.hintText.setText(MethodCollectionUtil.formatDouble(Double.parseDouble(stat)));
                }
                // Weight and reps are filled in both cases; secondWeight appears in the middle
                // field only when hasSecondField is true.
                if(!hasSecondField) {
                    holder.secondInput.setVisibility(View.GONE);
                    //weight+rep
                    holder.firstInput.setText(MethodCollectionUtil.getFloatValue(String.valueOf(sets.get(position).getWeight())));
                    holder.thirdInput.setText(String.valueOf(sets.get(position).getReps()));
                }else{
                    holder.secondInput.setVisibility(View.VISIBLE);
                    //weight+rep
                    holder.firstInput.setText(MethodCollectionUtil.getFloatValue(String.valueOf(sets.get(position).getWeight())));
                    holder.secondInput.setText(MethodCollectionUtil.getFloatValue(String.valueOf(sets.get(position).getSecondWeight())));
                    holder.thirdInput.setText(String.valueOf(sets.get(position).getReps()));
                }
            }else {
                // Type 3: reps only, in thirdInput, with firstInput and secondInput hidden and the
                // hint shown under the same rule as type 2 except as noted below.
                if(inputType == 3){
                    // Unlike type 2, "0.0" is not excluded here, so a stat of "0.0" shows a hint
                    // holding MethodCollectionUtil.formatDouble(0.0).
                    if (stat == null || stat.equals("0") || stat.length() == 0) {
                        holder.hintLayout.setVisibility(View.GONE);
                    } else {
                        //hint
                        holder.hintLayout.setVisibility(View.VISIBLE);
                        holder.hintText.setText(MethodCollectionUtil.formatDouble(Double.parseDouble(stat)));
                    }
                    holder.firstInput.setVisibility(View.GONE);
                    holder.secondInput.setVisibility(View.GONE);
                    holder.thirdInput.setText(String.valueOf(sets.get(position).getReps()));
                }else {
                    // Type 4: a duration alone, shown in thirdInput as mm:ss with the same split
                    // as type 1 (65 gives "01:05"); no hint and no other fields.
                    if(inputType == 4){
                        holder.hintLayout.setVisibility(View.GONE);
                        holder.firstInput.setVisibility(View.GONE);
                        holder.secondInput.setVisibility(View.GONE);
                        int minute = sets.get(position).getDuration() / 60;
                        int second = sets.get(position).getDuration() % 60;
                        String minuteText = "";
                        String secondText = "";
                        if (minute < 10){
                            minuteText = "0"+minute;
                        }else {
                            minuteText = ""+minute;
                        }
                        if (second < 10){
                            secondText = "0"+second;
                        }else {
                            secondText = ""+second;
                        }
                        holder.thirdInput.setText(minuteText+":"+secondText);
                        // As in type 1, TYPE_NULL keeps the keyboard closed and a tap goes to the
                        // OnTimeClickListener. Type 4 gets no focus listener anywhere in this
                        // adapter, so it never sends ActionFocusCallback.
                        holder.thirdInput.setInputType(InputType.TYPE_NULL);
                        holder.thirdInput.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppDataManager.OnTimeClickListener onTimeClickListener = AppDataManager.getInstance().getOnTimeClickListener();
                                if (onTimeClickListener != null){
                                    onTimeClickListener.onTimeClick(trainingId,position);
                                }
                            }
                        });
                    }
                }
            }
        }
        // A done set gets the finished row background, the finished field backgrounds on all three
        // fields whether visible or not, and the finished check icon.
        if(sets.get(position).isDone()){
            holder.firstInput.setTextColor(context.getResources().getColor(R.color.colorActionName));
            holder.thirdInput.setTextColor(context.getResources().getColor(R.color.colorActionName));
            holder.secondInput.setTextColor(context.getResources().getColor(R.color.colorActionName));
            holder.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.colorGroupEditReal));
            holder.firstInput.setBackground(context.getResources().getDrawable(R.drawable.group_finish_train_edit_back));
            holder.thirdInput.setBackground(context.getResources().getDrawable(R.drawable.group_finish_train_edit_back));
            holder.secondInput.setBackground(context.getResources().getDrawable(R.drawable.group_finish_train_edit_back));
            holder.checkButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_finished_current_group));
            // Only types 2 and 3 have typed numeric fields here, so only they get focus listeners
            // that report edits. On a done row, a blurred field returns to the finished background
            // rather than the plain one.
            if(inputType ==2||inputType ==3) {
                // Any exception from setting up these listeners is printed and swallowed, so the
                // rest of the bind, including the check and delete listeners, still runs.
                try {
                    // Each of the three listeners highlights its own field while focused. On blur
                    // it sends all three texts to the ActionFocusCallback, putting "0" in place of
                    // its own field when that is empty while passing the other two as they are,
                    // even if they are empty.
                    holder.firstInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b) {
                                holder.firstInput.setBackgroundResource(R.drawable.group_edit_get_focus);
                            } else {
                                holder.firstInput.setBackground(context.getResources().getDrawable(R.drawable.group_finish_train_edit_back));
                                AppDataManager.ActionFocusCallback actionFocusCallback = AppDataManager.getInstance().getActionFocusCallback();
                                if (actionFocusCallback != null) {
                                    if (holder.firstInput.getText().toString().length() == 0) {
                                        actionFocusCallback.onFocusChanged(hasSecondField, "0", holder.secondInput.getText().toString(),
                                                holder.thirdInput.getText().toString(), inputType, trainingId, position);
                                    } else {
                                        actionFocusCallback.onFocusChanged(hasSecondField, holder.firstInput.getText().toString(), holder.secondInput.getText().toString(),
                                                holder.thirdInput.getText().toString(), inputType, trainingId, position);
                                    }
                                }
                            }
                        }
                    });
                    // Its text is also sent by the other two listeners, including when
                    // hasSecondField is false and the field is hidden.
                    holder.secondInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b) {
                                holder.secondInput.setBackgroundResource(R.drawable.group_edit_get_focus);
                            } else {
                                holder.secondInput.setBackground(context.getResources().getDrawable(R.drawable.group_finish_train_edit_back));
                                AppDataManager.ActionFocusCallback actionFocusCallback = AppDataManager.getInstance().getActionFocusCallback();
                                if (actionFocusCallback != null) {
                                    if (holder.secondInput.getText().toString().length() == 0) {
                                        actionFocusCallback.onFocusChanged(hasSecondField, holder.firstInput.getText().toString(), "0",
                                                holder.thirdInput.getText().toString(), inputType, trainingId, position);
                                    } else {
                                        actionFocusCallback.onFocusChanged(hasSecondField, holder.firstInput.getText().toString(), holder.secondInput.getText().toString(),
                                                holder.thirdInput.getText().toString(), inputType, trainingId, position);
                                    }
                                }
                            }
                        }
                    });
                    // For type 3 this is the only visible field, so this listener is the one that
                    // reports the rep count.
                    holder.thirdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b) {
                                holder.thirdInput.setBackgroundResource(R.drawable.group_edit_get_focus);
                            } else {
                                holder.thirdInput.setBackground(context.getResources().getDrawable(R.drawable.group_finish_train_edit_back));
                                AppDataManager.ActionFocusCallback actionFocusCallback = AppDataManager.getInstance().getActionFocusCallback();
                                if (actionFocusCallback != null) {
                                    if (holder.thirdInput.getText().toString().length() == 0) {
                                        actionFocusCallback.onFocusChanged(hasSecondField, holder.firstInput.getText().toString(), holder.secondInput.getText().toString(),
                                                "0", inputType, trainingId, position);
                                    } else {
                                        actionFocusCallback.onFocusChanged(hasSecondField, holder.firstInput.getText().toString(), holder.secondInput.getText().toString(),
                                                holder.thirdInput.getText().toString(), inputType, trainingId, position);
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {

            // A set that is not done gets the plain text colors, row background, check icon and
            // field backgrounds here.
            holder.firstInput.setTextColor(context.getResources().getColor(R.color.colorActionName));
            holder.secondInput.setTextColor(context.getResources().getColor(R.color.colorActionName));
            holder.thirdInput.setTextColor(context.getResources().getColor(R.color.colorActionName));
            holder.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.date_picker_bg));
            holder.checkButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_finish_current_group));
            holder.firstInput.setBackground(context.getResources().getDrawable(R.drawable.edit_group_back));
            holder.secondInput.setBackground(context.getResources().getDrawable(R.drawable.edit_group_back));
            holder.thirdInput.setBackground(context.getResources().getDrawable(R.drawable.edit_group_back));
            // Same three blur listeners as in the done branch, except that a blurred field returns
            // to the plain edit background.
            if(inputType ==2||inputType ==3) {

                try {
                    // Rebinding replaces any red-outline listeners the check button set on this
                    // holder, so validation styling lasts only until the next bind.
                    holder.firstInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if(b){
                                holder.firstInput.setBackgroundResource(R.drawable.group_edit_get_focus);
                            }else {
                                holder.firstInput.setBackgroundResource(R.drawable.edit_group_back);
                                AppDataManager.ActionFocusCallback actionFocusCallback = AppDataManager.getInstance().getActionFocusCallback();
                                if (actionFocusCallback != null){
                                    if(holder.firstInput.getText().toString().length() == 0){
                                        actionFocusCallback.onFocusChanged(hasSecondField,"0",holder.secondInput.getText().toString(),
                                                holder.thirdInput.getText().toString(),inputType,trainingId,position);
                                    }else {
                                        actionFocusCallback.onFocusChanged(hasSecondField,holder.firstInput.getText().toString(),holder.secondInput.getText().toString(),
                                                holder.thirdInput.getText().toString(),inputType,trainingId,position);
                                    }
                                }
                            }
                        }
                    });
                    holder.secondInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if(b){
                                holder.secondInput.setBackgroundResource(R.drawable.group_edit_get_focus);
                            }else {
                                holder.secondInput.setBackgroundResource(R.drawable.edit_group_back);
                                AppDataManager.ActionFocusCallback actionFocusCallback = AppDataManager.getInstance().getActionFocusCallback();
                                if (actionFocusCallback != null){
                                    if(holder.secondInput.getText().toString().length() == 0){
                                        actionFocusCallback.onFocusChanged(hasSecondField,holder.firstInput.getText().toString(),"0",
                                                holder.thirdInput.getText().toString(),inputType,trainingId,position);
                                    }else {
                                        actionFocusCallback.onFocusChanged(hasSecondField,holder.firstInput.getText().toString(),holder.secondInput.getText().toString(),
                                                holder.thirdInput.getText().toString(),inputType,trainingId,position);
                                    }
                                }
                            }
                        }
                    });
                    holder.thirdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if(b){
                                holder.thirdInput.setBackgroundResource(R.drawable.group_edit_get_focus);
                            }else {
                                holder.thirdInput.setBackgroundResource(R.drawable.edit_group_back);
                                AppDataManager.ActionFocusCallback actionFocusCallback = AppDataManager.getInstance().getActionFocusCallback();
                                if (actionFocusCallback != null){
                                    if(holder.thirdInput.getText().toString().length() == 0){
                                        actionFocusCallback.onFocusChanged(hasSecondField,holder.firstInput.getText().toString(),holder.secondInput.getText().toString(),
                                                "0",inputType,trainingId,position);
                                    }else {
                                        actionFocusCallback.onFocusChanged(hasSecondField,holder.firstInput.getText().toString(),holder.secondInput.getText().toString(),
                                                holder.thirdInput.getText().toString(),inputType,trainingId,position);
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

        }
        // The tag carries the bound position to the click handler, which passes it to onSelect.
        holder.checkButton.setTag(position);
        // A tap on a row not yet done validates its fields and asks the ActionSelectCallback to
        // complete it; a tap on a done row marks it not done locally. isDone is read at click
        // time, not at bind time, so the same listener serves both states.
        holder.checkButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                if(!sets.get(position).isDone()){
                    //未完成
                    if(!hasSecondField) {
                        // Validation compares the exact text, so "" or "0" blocks completion while
                        // "0.0" or "00" passes. Without a second field, only the third field and,
                        // for types that show it, the first field are checked.
                        if (holder.thirdInput.getText().toString().equals("")||holder.thirdInput.getText().toString().equals("0")||
                                (inputType != 3 && inputType != 4 && (holder.firstInput.getText().toString().equals("")||holder.firstInput.getText().toString().equals("0")))) {
                            // Failed validation paints both firstInput and thirdInput red
                            // whichever one failed, even for types 3 and 4 where firstInput is
                            // hidden. Nothing is sent to any callback in this case.
                            holder.firstInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                            holder.firstInput.setTextColor(context.getResources().getColor(R.color.colorGroupEditNum));
                            holder.thirdInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                            holder.thirdInput.setTextColor(context.getResources().getColor(R.color.colorGroupEditNum));

                            // These listeners replace the bind-time ones until the next bind.
                            // Focus gives the focused field a red frame and the other field a red
                            // fill; blur keeps both red and still sends the texts, with "0" in
                            // place of the blurred field if it is empty.
                            holder.firstInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View view, boolean b) {
                                    if(b) {
                                        holder.thirdInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        holder.firstInput.setBackgroundResource(R.drawable.group_edit_get_focus_red_frame);
                                    }else {
                                        holder.firstInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        holder.thirdInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        AppDataManager.ActionFocusCallback actionFocusCallback = AppDataManager.getInstance().getActionFocusCallback();
                                        if (actionFocusCallback != null){
                                            if(holder.firstInput.getText().toString().length() == 0){
                                                actionFocusCallback.onFocusChanged(hasSecondField,"0",holder.secondInput.getText().toString(),
                                                        holder.thirdInput.getText().toString(),inputType,trainingId,position);
                                            }else {
                                                actionFocusCallback.onFocusChanged(hasSecondField,holder.firstInput.getText().toString(),holder.secondInput.getText().toString(),
                                                        holder.thirdInput.getText().toString(),inputType,trainingId,position);
                                            }
                                        }
                                    }
                                }
                            });
                            // Mirror of the firstInput listener above, with the two fields' roles
                            // swapped.
                            holder.thirdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View view, boolean b) {
                                    if(b) {
                                        holder.firstInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        holder.thirdInput.setBackgroundResource(R.drawable.group_edit_get_focus_red_frame);
                                    }else {
                                        holder.firstInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        holder.thirdInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);

                                        AppDataManager.ActionFocusCallback actionFocusCallback = AppDataManager.getInstance().getActionFocusCallback();
                                        if (actionFocusCallback != null){
                                            if(holder.thirdInput.getText().toString().length() == 0){
                                                actionFocusCallback.onFocusChanged(hasSecondField,holder.firstInput.getText().toString(),holder.secondInput.getText().toString(),
                                                        "0",inputType,trainingId,position);
                                            }else {
                                                actionFocusCallback.onFocusChanged(hasSecondField,holder.firstInput.getText().toString(),holder.secondInput.getText().toString(),
                                                        holder.thirdInput.getText().toString(),inputType,trainingId,position);
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            // clearFocus dispatches the focus change at once, so a focused field's
                            // blur listener sends its latest text to the ActionFocusCallback
                            // before onSelect runs.
                            holder.firstInput.clearFocus();
                            holder.thirdInput.clearFocus();
                            // The adapter does not set done itself here; that is left to the
                            // ActionSelectCallback, which receives trainingId and the tagged
                            // position.
                            AppDataManager.ActionSelectCallback callback = AppDataManager.getInstance().getActionSelectCallback();
                            if (callback != null) {
                                callback.onSelect(trainingId, (Integer)view.getTag());
                            }
                            checkState = 1;
                        }
                    }else{
                        // With a second field, all three texts are checked for exactly "" or "0"
                        // for every inputType, including fields that the type hides.
                        if (holder.thirdInput.getText().toString().equals("")||holder.thirdInput.getText().toString().equals("0")||
                                holder.firstInput.getText().toString().equals("")||holder.firstInput.getText().toString().equals("0")||
                                holder.secondInput.getText().toString().equals("")||holder.secondInput.getText().toString().equals("0")
                        ) {

                            // All three fields turn red with the warning text color, whichever one
                            // failed.
                            holder.firstInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                            holder.firstInput.setTextColor(context.getResources().getColor(R.color.colorGroupEditNum));
                            holder.secondInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                            holder.secondInput.setTextColor(context.getResources().getColor(R.color.colorGroupEditNum));
                            holder.thirdInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                            holder.thirdInput.setTextColor(context.getResources().getColor(R.color.colorGroupEditNum));

                            // Three replacement listeners follow, one per field. The focused field
                            // gets the red frame and the other two get red fills; on blur all
                            // three stay red and the texts are sent as in the bind-time listeners,
                            // with "0" in place of an empty blurred field.
                            holder.firstInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View view, boolean b) {
                                    if(b) {
                                        holder.secondInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        holder.thirdInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        holder.firstInput.setBackgroundResource(R.drawable.group_edit_get_focus_red_frame);
                                    }else {
                                        holder.secondInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        holder.firstInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        holder.thirdInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        AppDataManager.ActionFocusCallback actionFocusCallback = AppDataManager.getInstance().getActionFocusCallback();
                                        if (actionFocusCallback != null){
                                            if(holder.firstInput.getText().toString().length() == 0){
                                                actionFocusCallback.onFocusChanged(hasSecondField,"0",holder.secondInput.getText().toString(),
                                                        holder.thirdInput.getText().toString(),inputType,trainingId,position);
                                            }else {
                                                actionFocusCallback.onFocusChanged(hasSecondField,holder.firstInput.getText().toString(),holder.secondInput.getText().toString(),
                                                        holder.thirdInput.getText().toString(),inputType,trainingId,position);
                                            }
                                        }
                                    }
                                }
                            });
                            holder.thirdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View view, boolean b) {
                                    if(b) {
                                        holder.secondInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        holder.firstInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        holder.thirdInput.setBackgroundResource(R.drawable.group_edit_get_focus_red_frame);
                                    }else {
                                        holder.secondInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        holder.firstInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        holder.thirdInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        AppDataManager.ActionFocusCallback actionFocusCallback = AppDataManager.getInstance().getActionFocusCallback();
                                        if (actionFocusCallback != null){
                                            if(holder.thirdInput.getText().toString().length() == 0){
                                                actionFocusCallback.onFocusChanged(hasSecondField,holder.firstInput.getText().toString(),holder.secondInput.getText().toString(),
                                                        "0",inputType,trainingId,position);
                                            }else {
                                                actionFocusCallback.onFocusChanged(hasSecondField,holder.firstInput.getText().toString(),holder.secondInput.getText().toString(),
                                                        holder.thirdInput.getText().toString(),inputType,trainingId,position);
                                            }
                                        }
                                    }
                                }
                            });
                            // Same pattern for the middle field, with an empty second field sent
                            // as "0".
                            holder.secondInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View view, boolean b) {
                                    if(b) {
                                        holder.thirdInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        holder.firstInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        holder.secondInput.setBackgroundResource(R.drawable.group_edit_get_focus_red_frame);
                                    }else {
                                        holder.secondInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        holder.firstInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        holder.thirdInput.setBackgroundResource(R.drawable.group_edit_get_focus_red);
                                        AppDataManager.ActionFocusCallback actionFocusCallback = AppDataManager.getInstance().getActionFocusCallback();
                                        if (actionFocusCallback != null){
                                            if(holder.secondInput.getText().toString().length() == 0){
                                                actionFocusCallback.onFocusChanged(hasSecondField,holder.firstInput.getText().toString(),"0",
                                                        holder.thirdInput.getText().toString(),inputType,trainingId,position);
                                            }else {
                                                actionFocusCallback.onFocusChanged(hasSecondField,holder.firstInput.getText().toString(),holder.secondInput.getText().toString(),
                                                        holder.thirdInput.getText().toString(),inputType,trainingId,position);
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            // All three fields lose focus first, so any edit still pending reaches
                            // the ActionFocusCallback before onSelect is called.
                            holder.firstInput.clearFocus();
                            holder.secondInput.clearFocus();
                            holder.thirdInput.clearFocus();
                            AppDataManager.ActionSelectCallback callback = AppDataManager.getInstance().getActionSelectCallback();
                            if (callback != null) {
                                callback.onSelect(trainingId, (Integer)view.getTag());
                            }
                        }
                    }
                }else{
                    // Un-checking writes done=false into the caller's set and restyles the row at
                    // once. It notifies neither any AppDataManager callback nor the adapter.
                    sets.get(position).setDone(false);
                    // Without a second field, secondInput keeps the colors and background the done
                    // styling gave it.
                    if(!hasSecondField) {
                        holder.checkButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_finish_current_group));
                        holder.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.date_picker_bg));
                        holder.firstInput.setTextColor(context.getResources().getColor(R.color.colorActionName));
                        holder.thirdInput.setTextColor(context.getResources().getColor(R.color.colorActionName));

                        holder.firstInput.setBackground(context.getResources().getDrawable(R.drawable.edit_group_back));
                        holder.thirdInput.setBackground(context.getResources().getDrawable(R.drawable.edit_group_back));
                    }else {
                        // With a second field, all three fields go back to the not-done colors and
                        // backgrounds.
                        holder.checkButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_finish_current_group));
                        holder.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.date_picker_bg));
                        holder.firstInput.setTextColor(context.getResources().getColor(R.color.colorActionName));
                        holder.secondInput.setTextColor(context.getResources().getColor(R.color.colorActionName));
                        holder.thirdInput.setTextColor(context.getResources().getColor(R.color.colorActionName));

                        holder.firstInput.setBackground(context.getResources().getDrawable(R.drawable.edit_group_back));
                        holder.secondInput.setBackground(context.getResources().getDrawable(R.drawable.edit_group_back));
                        holder.thirdInput.setBackground(context.getResources().getDrawable(R.drawable.edit_group_back));
                    }
                }
            }
        });
        // Reads the holder's adapter position at click time rather than the bound one. It can be
        // RecyclerView.NO_POSITION (-1) when the holder no longer maps to an item, and the
        // listener receives that value as is.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDeleteClick(holder.getAdapterPosition());
                }
            }
        });
        // The index label opens a TrainPlanDetailPopup anchored to itself; a chosen option is sent
        // with trainingId and the bound position to the GroupMarkListener.
        holder.indexText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast throws ClassCastException unless context is an Activity.
                TrainPlanDetailPopup popup = new TrainPlanDetailPopup((Activity) context);
                popup.setListener(new TrainPlanDetailPopup.OnOptionSelectedListener() {
                    @Override
                    public void onSelected(String option) {
                        AppDataManager.GroupMarkListener groupMarkListener = AppDataManager.getInstance().getGroupMarkListener();
                        if (groupMarkListener!=null){
                            // Options shorter than four characters close the popup after being
                            // reported; longer ones are reported and the popup stays open. With no
                            // GroupMarkListener set, nothing is reported and the popup stays open.
                            if(option.length() < 4){
                                groupMarkListener.onGroupMark(option,trainingId, position);
                                popup.dismiss();
                            }else {
                                groupMarkListener.onGroupMark(option,trainingId, position);
                            }
                        }
                    }
                });
                // The popup receives inputType along with the anchor view.
                popup.showAt(view,inputType);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per set; an empty list gives no rows.
        return sets.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row so that binds don't search the view
     * tree again. a, b and c are overrides required by WeSwipeHelper.i_2.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.i_2{
        private RelativeLayout itemLayout;
        private TextView indexText;
        private TextView deleteButton;
        private EditText firstInput;
        private EditText secondInput;
        private EditText thirdInput;
        private RelativeLayout hintLayout;
        private TextView hintText;
        private ImageView checkButton;
        private TextView restText;
        private CountDownProgressBar restProgress;
        private RelativeLayout backgroundLayout;
        private ImageView flagIcon;
        public ViewHolder(@NonNull View itemView) {
            // Every view looked up here except itemLayout is used on each bind, so the layout must
            // contain each of these ids.
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            backgroundLayout = itemView.findViewById(R.id.item_background);
            indexText = itemView.findViewById(R.id.index_text);
            flagIcon = itemView.findViewById(R.id.flag_icon);
            deleteButton = itemView.findViewById(R.id.delete_button);
            firstInput = itemView.findViewById(R.id.first_input);
            secondInput = itemView.findViewById(R.id.second_input);
            thirdInput = itemView.findViewById(R.id.third_input);
            hintLayout = itemView.findViewById(R.id.hint_layout);
            hintText = itemView.findViewById(R.id.hint_text);
            checkButton = itemView.findViewById(R.id.check_button);
            restText = itemView.findViewById(R.id.rest_text);
            restProgress = itemView.findViewById(R.id.rest_progress);
        }

        /**
         * Returns the row's outer layout, item_layout.
         */
        @Override
        public View a() {
            return itemLayout;
        }

        /**
         * Returns the index label view.
         */
        @Override
        public View b() {
            return indexText;
        }

        /**
         * Returns 76 dp converted to pixels through dpToPx, e.g. 209 at density 2.75 or 152 at
         * density 2.0.
         */
        @Override
        public float c() {
            return dpToPx(context,76);
        }
    }
    /**
     * Implemented by the constructor's caller; onDeleteClick receives the adapter position read at
     * tap time.
     */
    public interface OnDeleteListener {
        void onDeleteClick(int position);
    }
}
