/*
 * RecyclerView adapter that shows the training sets of one plan as editable rows and sends every
 * user edit back through callbacks. All rows share one layout, chosen by the adapter-wide
 * viewType: 1 is distance plus time, 2 is weights plus reps, 3 is a single count and 4 is time
 * only. onCreateViewHolder inflates that layout and loads the shake animation. onBindViewHolder
 * fills the values from the ActionInfo.TrainingSet list, applies completed or open styling and
 * attaches focus and click listeners. The listeners fetch their callbacks from the AppDataManager
 * singleton when the event fires and pass planId and a row position. The check icon validates the
 * inputs before it reports a selection, and removeItem edits the same list the caller passed in.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.WeSwipeHelper;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.TrainPlanPopWindow.TrainPlanDetailPopup;
import com.obrevio.android.onemore.model.ActionInfo;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DecimalInputWatcher;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.util.List;

/**
 * Rows are built from the viewType field given to the constructor, and onCreateViewHolder ignores
 * its own viewType parameter, so one adapter instance never mixes row layouts.
 */
public class BlankTrainGroupAdapter
        extends RecyclerView.Adapter<BlankTrainGroupAdapter.TrainGroupViewHolder> {

    public void onItemSelected(int itemPosition) {

    }

    // 分组点击监听接口
    public interface OnItemClickListener {
        /**
         * The delete button reads this position with getAdapterPosition when it is clicked, so the
         * value can be RecyclerView.NO_POSITION (-1) while the row is being removed or laid out.
         */
        void onItemClick(int position);
    }

    /**
     * Stays null until setOnItemClickListener is called, and until then a tap on the delete button
     * does nothing.
     */
    private OnItemClickListener itemClickListener;

    /**
     * The constructor stores this reference without copying it, so removeItem and the
     * setCompleted(false) calls in the check handler change the caller's list directly.
     * onBindViewHolder reads items.get(position) many times per bind, so the list must not change
     * between a notify call and the rebind that follows it.
     */
    private List<ActionInfo.TrainingSet> items;
    private Context context;
    /**
     * Used only in type 2 for layout: true shows a second weight field filled from getWeightRight,
     * false hides that field. It is also the first argument of every ActionFocusCallback report,
     * whatever the type.
     */
    private boolean haveLeftAndRight;
    /**
     * Adapter-wide row type from 1 to 4. It selects the layout in onCreateViewHolder and a branch
     * in every part of onBindViewHolder and of the click handlers.
     */
    private int viewType;

    /**
     * Passed unchanged to every callback (rest click, time click, group mark, focus change,
     * select, check, remove), so the receiver can find the plan that owns the set at the reported
     * position.
     */
    private int planId;

    /**
     * Compared with equals in type 2 binding: "1" selects kilogram strings and any other text
     * selects pound strings. It must be non-null before a type 2 row is bound.
     */
    private String unitType;

    /**
     * Set to 1 only after a check passes validation in types 1, 3 and 4 and in single-weight type
     * 2. Nothing in this adapter resets it.
     */
    private int saveFlag;

    /**
     * Loaded in onCreateViewHolder and overwritten each time a holder is created. Every row shakes
     * with the most recently loaded instance, and because RecyclerView creates a holder before it
     * binds one, the field is set before any click handler can use it.
     */
    private Animation shakeAnimation;

    /**
     * Stores the list, row type, split-weight flag, plan id and unit text. unusedHaveLeftAndRight
     * is not stored, and the haveLeftAndRight parameter alone sets the field.
     */
    public BlankTrainGroupAdapter(Context context, int type,boolean haveLeftAndRight, List<ActionInfo.TrainingSet> items, int planId,boolean unusedHaveLeftAndRight,String unitType) {
        this.context = context;
        this.items = items;
        this.planId = planId;
        this.viewType = type;
        this.haveLeftAndRight = haveLeftAndRight;
        this.unitType = unitType;
    }

    /**
     * Converts dp to whole pixels with the screen density. Example: 76 dp at density 2.75 gives 76
     * * 2.75 + 0.5 = 209.5, which the cast truncates to 209. The truncation rounds only for
     * non-negative input.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f); // +0.5为了四舍五入
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never calls onBindViewHolder and no
        // items.get call can fail.
        return items == null ? 0 : items.size();
    }

    /**
     * Rebuilds the whole row state on every bind, because RecyclerView reuses holders and any view
     * attribute a branch leaves untouched keeps its value from the last row bound there. Most
     * listeners capture the bind-time position and report that value. Only the delete button reads
     * getAdapterPosition when it is clicked.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TrainGroupViewHolder holder, int position) {

        // 显示休息时间
        if (items.get(position).getRestSeconds() > 0) {
            // A rest time above zero is shown, and zero or a negative rest hides the label. GONE,
            // unlike INVISIBLE, also removes the space the label takes.
            holder.restLabel.setVisibility(View.VISIBLE);
            // Shown as raw seconds with an "s" suffix and no minute conversion. Example: 90
            // becomes "90s" and 150 becomes "150s".
            holder.restLabel.setText(items.get(position).getRestSeconds() + "s");
            // Clicking the rest label passes the plan and the bind-time position to
            // ActionClickCallback. The callback is looked up at click time, so one registered
            // after binding still receives the click.
            holder.restLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.ActionClickCallback callback = AppDataManager.getInstance().getActionClickCallback();
                    if (callback != null) {
                        callback.onRestTimeClick(planId, position);
                    }
                }
            });
        } else {
            holder.restLabel.setVisibility(View.GONE);
        }

        // 绑定序号/热身显示
        if (items.get(position).getStatus() == 0) {
            holder.indexBadge.setVisibility(View.GONE);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.color_input_text));
            // The number is the list position plus one, not a stored index, so the numbers shift
            // after removeItem only once the rows are rebound.
            holder.indexText.setText(String.valueOf(position + 1));
        } else if (items.get(position).getStatus() == 1) {
            holder.indexBadge.setVisibility(View.GONE);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.color_heat_text));
            holder.indexText.setText(context.getString(R.string.warm_up));
        } else if (items.get(position).getStatus() == 2) {
            holder.indexBadge.setVisibility(View.VISIBLE);
            holder.indexBadge.setBackgroundResource(R.drawable.input_warm_bg);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.badge_text_color));
            holder.indexText.setText(context.getString(R.string.fail));
        } else if (items.get(position).getStatus() == 3) {
            holder.indexBadge.setVisibility(View.VISIBLE);
            holder.indexBadge.setBackgroundResource(R.drawable.input_training_bg);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.badge_text_color));
            holder.indexText.setText(context.getString(R.string.fail));
        }


        // Raw weight text of the set, kept for the extra value in types 2 and 3 and for the isZero
        // test below.
        String weightDisplay = items.get(position).getWeight();

        boolean isZero;

            // The weight counts as zero when null or exactly "0", "0.0" or an empty string, and the
            // extra value is then hidden. Any other text is parsed with Double.parseDouble below for
            // types 2 and 3, so it must be numeric.
            if (weightDisplay != null && !weightDisplay.equals("0") && !weightDisplay.equals("0.0") && weightDisplay.length() != 0) {
                isZero = false;
            }else{
                isZero = true;
            }


        // Type 1 is a cardio row. The distance is typed in, and the duration is only displayed and
        // edited through the time click callback.
        if (viewType == 1) {
            holder.distanceLayout.setVisibility(View.VISIBLE);
            // The watcher is attached before setText, so it also sees the text written here and
            // not only what the user types.
            holder.distanceInput.addTextChangedListener(new DecimalInputWatcher(holder.distanceInput, 15, 2));
            // The distance comes from the model as a number and is shown through formatDoubleTwo.
            // The typed text goes back out only when focus changes, not on each keystroke.
            holder.distanceInput.setText(MethodCollectionUtil.formatDoubleTwo(items.get(position).getDistance()));

            int duration = items.get(position).getDuration();

            // The duration is in seconds and splits into whole minutes and the remainder. Example:
            // 125 gives minutes 2 and seconds 5, and 3725 gives minutes 62 and seconds 5, because
            // minutes are never folded into hours.
            int minutes = duration / 60;
            int seconds = duration % 60;
            String minutesText = "";
            String secondsText = "";
            // Only values below 10 get a leading zero, so 5 becomes "05" while 62 stays "62". 125
            // seconds therefore shows "02:05" and 3725 shows "62:05".
            if (minutes < 10) {
                minutesText = "0" + minutes;
            } else {
                minutesText = "" + minutes;
            }
            if (seconds < 10) {
                secondsText = "0" + seconds;
            } else {
                secondsText = "" + seconds;
            }

            holder.timeText.setText(minutesText + ":" + secondsText);
            // Tapping the time area gives time editing to OnTimeClickListener with the plan and
            // the bind-time position. The row has no time input of its own, and the new duration
            // appears only after the list is updated and the row rebound.
            holder.timeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.OnTimeClickListener listener = AppDataManager.getInstance().getOnTimeClickListener();
                    if (listener != null) {
                        listener.onTimeClick(planId, position);
                    }
                }
            });
        } else if (viewType == 2) {//力量

            // Both weight watchers are attached before the weight text is set below, so each one
            // also processes the formatted text written by binding.
            holder.weight1Input.addTextChangedListener(new DecimalInputWatcher(holder.weight1Input, 15, 2));
            holder.weight2Input.addTextChangedListener(new DecimalInputWatcher(holder.weight2Input, 15, 2));
            // The extra value appears only when the weight text is non-empty and not exactly "0"
            // or "0.0". formatDouble then receives the parsed weight, for example "12.5" is parsed
            // to 12.5 before formatting.
            if (isZero) {
                holder.extraLayout.setVisibility(View.GONE);
            } else {
                holder.extraLayout.setVisibility(View.VISIBLE);
                holder.extraValue.setText(MethodCollectionUtil.formatDouble(Double.parseDouble(weightDisplay)));
            }
            // Single-weight mode: weight1 is parsed as a double, weight2's field is hidden and the
            // score shows the reps. weight1 must hold numeric text.
            if (!haveLeftAndRight) {

                // Double.parseDouble throws NumberFormatException on non-numeric text and
                // NullPointerException on null. Every set bound in single-weight type 2 therefore
                // needs numeric weight text, and a throw here ends the bind before the listeners
                // below are attached.
                holder.weight1Input.setText(MethodCollectionUtil.formatDoubleTwo(Double.parseDouble(items.get(position).getWeight())));

                // Hiding the layout rather than clearing the input also keeps weight2Input out of
                // view, although the focus listeners still read its text.
                holder.weight2Layout.setVisibility(View.GONE);

                // Reps come from getNumber and are written as a plain integer, so the validation
                // in the check handler rejects a stored 0 shown as "0".
                holder.weight3Input.setText(String.valueOf(items.get(position).getNumber()));

                // Single mode labels only the first field with the plain unit. The labels of the
                // other fields come from the layout.
                if (unitType.equals("1")) {
                    holder.weight1Label.setText(context.getString(R.string.kg_unit));
                } else {
                    holder.weight1Label.setText(context.getString(R.string.lb_unit));
                }
            } else {
                // Two-weight mode parses both sides with Float.parseFloat, so getWeight and
                // getWeightRight must both hold numeric, non-null text. setVisibility(VISIBLE) is
                // needed because a reused holder may come from a row where it was hidden.
                holder.weight1Input.setText(MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(items.get(position).getWeight())));
                holder.weight2Layout.setVisibility(View.VISIBLE);
                holder.weight2Input.setText(MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(items.get(position).getWeightRight())));

                holder.weight3Input.setText(String.valueOf(items.get(position).getNumber()));

                // Two-weight mode labels both weight fields with the body and score strings of the
                // selected unit. For example, unitType "2" gives lb_body and lb_score.
                if (unitType.equals("1")) {
                    holder.weight1Label.setText(context.getString(R.string.kg_body));
                    holder.weight2Label.setText(context.getString(R.string.kg_score));
                } else {
                    holder.weight1Label.setText(context.getString(R.string.lb_body));
                    holder.weight2Label.setText(context.getString(R.string.lb_score));
                }
            }

        } else if (viewType == 3) {
            // Type 3 gives statusIcon its interval-rest background before the extra weight and the
            // count are bound.
            holder.statusIcon.setBackgroundResource(R.drawable.shape_interval_rest_row);
            if (isZero) {
                holder.extraLayout.setVisibility(View.GONE);
            } else {
                holder.extraLayout.setVisibility(View.VISIBLE);
                holder.extraValue.setText(MethodCollectionUtil.formatDouble(Double.parseDouble(weightDisplay)));
            }
            // The count is getNumber shown as an integer, and it is the only editable value that
            // type 3 reports.
            holder.lastInput.setText(String.valueOf(items.get(position).getNumber()));

        } else if (viewType == 4) {
            // Type 4 shares the type 1 layout, so the distance area must be hidden explicitly.
            // Only the duration text and the time click remain.
            holder.distanceLayout.setVisibility(View.GONE);
            holder.statusIcon.setBackgroundResource(R.drawable.shape_bodyweight_row);

            // The same mm:ss conversion as type 1: 59 shows "00:59" and 600 shows "10:00".
            int duration = items.get(position).getDuration();

            int minutes = duration / 60;
            int seconds = duration % 60;
            String minutesText = "";
            String secondsText = "";
            if (minutes < 10) {
                minutesText = "0" + minutes;
            } else {
                minutesText = "" + minutes;
            }
            if (seconds < 10) {
                secondsText = "0" + seconds;
            } else {
                secondsText = "" + seconds;
            }

            holder.timeText.setText(minutesText + ":" + secondsText);
            // Time editing again goes through OnTimeClickListener with the plan and the bind-time
            // position. Type 4 has no typed input at all.
            holder.timeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.OnTimeClickListener listener = AppDataManager.getInstance().getOnTimeClickListener();
                    if (listener != null) {
                        listener.onTimeClick(planId, position);
                    }
                }
            });
        }

        // Tapping the index area opens TrainPlanDetailPopup anchored to that area and passes it
        // the row type. The cast means the adapter must be built with an Activity context, or the
        // tap throws ClassCastException.
        holder.indexLayout.setOnClickListener(v -> {
            TrainPlanDetailPopup popup = new TrainPlanDetailPopup((Activity) context);
            popup.setListener(new TrainPlanDetailPopup.OnOptionSelectedListener() {
                @Override
                public void onSelected(String content) {
                    AppDataManager.GroupMarkListener groupMarkListener = AppDataManager.getInstance().getGroupMarkListener();
                    if (null != groupMarkListener) {
                        // A choice shorter than 4 characters is reported and then closes the
                        // popup, and a longer choice is reported with the popup left open.
                        // Example: a 3-character choice closes it and a 5-character choice does
                        // not. Nothing is reported or dismissed when GroupMarkListener is null.
                        if (content.length() < 4) {
                            groupMarkListener.onGroupMark(content, planId, position);
                            popup.dismiss();
                        } else {
                            groupMarkListener.onGroupMark(content, planId, position);
                        }
                    }
                }
            });
            popup.showAt(v, viewType);
        });


        // A completed set gets the light grey row, the done icon, darker text, grey labels and the
        // plain 12dp rounded field backgrounds. The open branch further down resets each of these
        // attributes, so a reused holder never keeps the wrong look.
        if (items.get(position).isCompleted()) {
            holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.light_gray_Background_color));

            holder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dail_icon_5));

            // In types 1, 3 and 4 the statusIcon is hidden on completed rows. Type 2 does not
            // touch it in either branch.
            if (viewType == 1) {
                holder.statusIcon.setVisibility(View.GONE);
                holder.timeText.setTextColor(context.getResources().getColor(R.color.dark_text_color));
                holder.distanceInput.setTextColor(context.getResources().getColor(R.color.dark_text_color));
                holder.paceLabel.setTextColor(context.getResources().getColor(R.color.grey_text_color));
                holder.distanceLabel.setTextColor(context.getResources().getColor(R.color.grey_text_color));
                holder.timeLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_round_rect_12dp));
                holder.distanceLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_round_rect_12dp));
            } else if (viewType == 2) {
                holder.weight1Input.setTextColor(context.getResources().getColor(R.color.dark_text_color));
                holder.weight2Input.setTextColor(context.getResources().getColor(R.color.dark_text_color));
                holder.weight3Input.setTextColor(context.getResources().getColor(R.color.dark_text_color));
                holder.weight1Label.setTextColor(context.getResources().getColor(R.color.grey_text_color));
                holder.weight2Label.setTextColor(context.getResources().getColor(R.color.grey_text_color));
                holder.weight3Label.setTextColor(context.getResources().getColor(R.color.grey_text_color));
                holder.weight1Layout.setBackground(context.getResources().getDrawable(R.drawable.shape_round_rect_12dp));
                holder.weight2Layout.setBackground(context.getResources().getDrawable(R.drawable.shape_round_rect_12dp));
                holder.weight3Layout.setBackground(context.getResources().getDrawable(R.drawable.shape_round_rect_12dp));
            } else if (viewType == 3) {
                holder.statusIcon.setVisibility(View.GONE);
                holder.lastInput.setTextColor(context.getResources().getColor(R.color.dark_text_color));
                holder.lastLabel.setTextColor(context.getResources().getColor(R.color.grey_text_color));
                holder.lastLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_round_rect_12dp));
            } else if (viewType == 4) {
                holder.statusIcon.setVisibility(View.GONE);
                holder.timeText.setTextColor(context.getResources().getColor(R.color.dark_text_color));
                holder.paceLabel.setTextColor(context.getResources().getColor(R.color.grey_text_color));
                holder.timeLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_round_rect_12dp));
            }

            // Completed rows still accept edits. A focused field gets the green rounded shape, and
            // on focus loss it goes back to the plain shape and all current values are reported.
            // The try blocks only wrap listener registration, so an exception thrown later inside
            // onFocusChange is not caught here.
            if (viewType == 2) {
                try {
                    holder.weight1Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean isFocus) {
                            // Focus gain only changes the look. Nothing is reported until the
                            // field loses focus.
                            if (isFocus) {
                                holder.weight1Layout.setBackgroundResource(R.drawable.shape_green_round_rect_12dp);
                            } else {
                                holder.weight1Layout.setBackground(context.getResources().getDrawable(R.drawable.shape_round_rect_12dp));
                                // The callback is looked up on each focus loss, so it can be
                                // registered or replaced after binding.
                                AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                if (callback != null) {
                                    if (holder.weight1Input.getText().toString().length() == 0) {
                                        // onFocusChanged takes (haveLeftAndRight, weight1, weight2,
                                        // score, viewType, planId, position). The field that lost
                                        // focus is sent as "0" when empty, and the other fields
                                        // are sent as their current text, which may be empty.
                                        callback.onFocusChanged(haveLeftAndRight, "0", holder.weight2Input.getText().toString(), holder.weight3Input.getText().toString(), viewType, planId, position);
                                    } else {
                                        // The three values go out as raw text, so the receiver
                                        // must accept empty strings in the two fields that did not
                                        // lose focus, and hidden weight2 text in single mode.
                                        callback.onFocusChanged(haveLeftAndRight, holder.weight1Input.getText().toString(), holder.weight2Input.getText().toString(), holder.weight3Input.getText().toString(), viewType, planId, position);
                                    }
                                }
                            }
                        }
                    });

                    // The second weight follows the same rule: "0" replaces only this field when
                    // it is empty, and weight1 and the reps are sent as they stand.
                    holder.weight2Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean isFocus) {
                            if (isFocus) {
                                holder.weight2Layout.setBackgroundResource(R.drawable.shape_green_round_rect_12dp);
                            } else {

                                holder.weight2Layout.setBackground(context.getResources().getDrawable(R.drawable.shape_round_rect_12dp));

                                AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                if (callback != null) {
                                    // The test uses the length of the text, so a field holding
                                    // only spaces is not treated as empty and is reported
                                    // unchanged.
                                    if (holder.weight2Input.getText().toString().length() == 0) {
                                        callback.onFocusChanged(haveLeftAndRight, holder.weight1Input.getText().toString(), "0", holder.weight3Input.getText().toString(), viewType, planId, position);
                                    } else {
                                        callback.onFocusChanged(haveLeftAndRight, holder.weight1Input.getText().toString(), holder.weight2Input.getText().toString(), holder.weight3Input.getText().toString(), viewType, planId, position);
                                    }
                                }
                            }
                        }
                    });

                    // The reps field is reported in the third value slot of onFocusChanged, again
                    // as "0" when empty.
                    holder.weight3Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean isFocus) {
                            if (isFocus) {
                                holder.weight3Layout.setBackgroundResource(R.drawable.shape_green_round_rect_12dp);
                            } else {

                                holder.weight3Layout.setBackground(context.getResources().getDrawable(R.drawable.shape_round_rect_12dp));

                                AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                if (callback != null) {
                                    if (holder.weight3Input.getText().toString().length() == 0) {
                                        callback.onFocusChanged(haveLeftAndRight, holder.weight1Input.getText().toString(), holder.weight2Input.getText().toString(), "0", viewType, planId, position);
                                    } else {
                                        callback.onFocusChanged(haveLeftAndRight, holder.weight1Input.getText().toString(), holder.weight2Input.getText().toString(), holder.weight3Input.getText().toString(), viewType, planId, position);
                                    }
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (viewType == 3) {
                try {
                    // Type 3 reports only the count, in the third slot, with null for both weight
                    // slots. Example: a count of 12 sends (haveLeftAndRight, null, null, "12", 3,
                    // planId, position).
                    holder.lastInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean isFocus) {
                            if (isFocus) {
                                holder.lastLayout.setBackgroundResource(R.drawable.shape_green_round_rect_12dp);
                            } else {
                                holder.lastLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_round_rect_12dp));
                                AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                if (callback != null) {
                                    // An empty count is reported as "0", so the receiver never
                                    // sees an empty string for type 3.
                                    if (holder.lastInput.getText().toString().length() == 0) {
                                        callback.onFocusChanged(haveLeftAndRight, null, null, "0", viewType, planId, position);
                                    } else {
                                        callback.onFocusChanged(haveLeftAndRight, null, null, holder.lastInput.getText().toString(), viewType, planId, position);
                                    }
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (viewType == 1) {

                try {
                    // Type 1 puts the displayed time text in the first slot and the distance in
                    // the third. Example: a row showing "02:05" with distance "5.5" sends
                    // ("02:05", null, "5.5").
                    holder.distanceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean isFocus) {
                            if (isFocus) {
                                holder.distanceLayout.setBackgroundResource(R.drawable.shape_green_round_rect_12dp);
                            } else {
                                // Completed type 1 sets this background by resource id, whereas
                                // the other completed fields use setBackground with a drawable.
                                // Both end with the same rounded shape.
                                holder.distanceLayout.setBackgroundResource(R.drawable.shape_round_rect_12dp);
                                AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                if (callback != null) {
                                    if (holder.distanceInput.getText().toString().length() == 0) {
                                        // Only the distance can be empty here. The time text
                                        // always has the mm:ss form from binding.
                                        callback.onFocusChanged(haveLeftAndRight, holder.timeText.getText().toString(), null, "0", viewType, planId, position);
                                    } else {
                                        callback.onFocusChanged(haveLeftAndRight, holder.timeText.getText().toString(), null, holder.distanceInput.getText().toString(), viewType, planId, position);
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {

            // Open sets get the white row, the empty check icon, editable text colors and the
            // shape_input_edit backgrounds, which undoes any completed or red styling left on a
            // reused holder.
            holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));

            holder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dail_icon_2));

            // statusIcon is made visible again for types 1, 3 and 4, because the completed branch
            // may have hidden it on this holder earlier.
            if (viewType == 1) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.timeText.setTextColor(context.getResources().getColor(R.color.color_input_text));
                holder.distanceInput.setTextColor(context.getResources().getColor(R.color.color_input_text));
                holder.paceLabel.setTextColor(context.getResources().getColor(R.color.gray_color));
                holder.distanceLabel.setTextColor(context.getResources().getColor(R.color.gray_color));
                holder.timeLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_input_edit));
                holder.distanceLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_input_edit));
            } else if (viewType == 2) {
                holder.weight1Input.setTextColor(context.getResources().getColor(R.color.color_input_text));
                holder.weight2Input.setTextColor(context.getResources().getColor(R.color.color_input_text));
                holder.weight3Input.setTextColor(context.getResources().getColor(R.color.color_input_text));
                holder.weight1Label.setTextColor(context.getResources().getColor(R.color.gray_color));
                holder.weight2Label.setTextColor(context.getResources().getColor(R.color.gray_color));
                holder.weight3Label.setTextColor(context.getResources().getColor(R.color.gray_color));
                holder.weight1Layout.setBackground(context.getResources().getDrawable(R.drawable.shape_input_edit));
                holder.weight2Layout.setBackground(context.getResources().getDrawable(R.drawable.shape_input_edit));
                holder.weight3Layout.setBackground(context.getResources().getDrawable(R.drawable.shape_input_edit));
            } else if (viewType == 3) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.lastInput.setTextColor(context.getResources().getColor(R.color.color_input_text));
                holder.lastLabel.setTextColor(context.getResources().getColor(R.color.gray_color));
                holder.lastLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_input_edit));
            } else if (viewType == 4) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.timeText.setTextColor(context.getResources().getColor(R.color.color_input_text));
                holder.paceLabel.setTextColor(context.getResources().getColor(R.color.gray_color));
                holder.timeLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_input_edit));
            }


            // Open-row focus listeners use shape_input_edit_focus while focused. On focus loss
            // weight1 goes back to shape_input_edit, while weight2, weight3 and lastInput go to
            // shape_input_edit_2. The values are reported exactly as for completed rows.
            if (viewType == 2) {
                try {
                    holder.weight1Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean isFocus) {
                            if (isFocus) {
                                holder.weight1Layout.setBackgroundResource(R.drawable.shape_input_edit_focus);
                            } else {

                                holder.weight1Layout.setBackgroundResource(R.drawable.shape_input_edit);

                                AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                if (callback != null) {
                                    if (holder.weight1Input.getText().toString().length() == 0) {
                                        // As in the completed branch, only the field that lost
                                        // focus is replaced by "0" when empty, and the other two
                                        // pass through as typed.
                                        callback.onFocusChanged(haveLeftAndRight, "0", holder.weight2Input.getText().toString(), holder.weight3Input.getText().toString(), viewType, planId, position);
                                    } else {
                                        callback.onFocusChanged(haveLeftAndRight, holder.weight1Input.getText().toString(), holder.weight2Input.getText().toString(), holder.weight3Input.getText().toString(), viewType, planId, position);
                                    }
                                }
                            }
                        }
                    });

                    holder.weight2Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean isFocus) {
                            if (isFocus) {

                                holder.weight2Layout.setBackgroundResource(R.drawable.shape_input_edit_focus);
                            } else {

                                // The second and third fields restore to shape_input_edit_2 rather
                                // than the shape they were bound with.
                                holder.weight2Layout.setBackgroundResource(R.drawable.shape_input_edit_2);

                                AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                if (callback != null) {
                                    if (holder.weight2Input.getText().toString().length() == 0) {
                                        callback.onFocusChanged(haveLeftAndRight, holder.weight1Input.getText().toString(), "0", holder.weight3Input.getText().toString(), viewType, planId, position);
                                    } else {
                                        callback.onFocusChanged(haveLeftAndRight, holder.weight1Input.getText().toString(), holder.weight2Input.getText().toString(), holder.weight3Input.getText().toString(), viewType, planId, position);
                                    }
                                }
                            }
                        }
                    });

                    holder.weight3Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean isFocus) {
                            if (isFocus) {

                                holder.weight3Layout.setBackgroundResource(R.drawable.shape_input_edit_focus);
                            } else {

                                holder.weight3Layout.setBackgroundResource(R.drawable.shape_input_edit_2);

                                AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                if (callback != null) {
                                    if (holder.weight3Input.getText().toString().length() == 0) {
                                        callback.onFocusChanged(haveLeftAndRight, holder.weight1Input.getText().toString(), holder.weight2Input.getText().toString(), "0", viewType, planId, position);
                                    } else {
                                        callback.onFocusChanged(haveLeftAndRight, holder.weight1Input.getText().toString(), holder.weight2Input.getText().toString(), holder.weight3Input.getText().toString(), viewType, planId, position);
                                    }
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (viewType == 3) {
                try {
                    // The open type 3 listener sends the same null, null, count arguments as the
                    // completed one. It differs only in the backgrounds.
                    holder.lastInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean isFocus) {
                            if (isFocus) {
                                holder.lastLayout.setBackgroundResource(R.drawable.shape_input_edit_focus);
                            } else {
                                holder.lastLayout.setBackgroundResource(R.drawable.shape_input_edit_2);
                                AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                if (callback != null) {
                                    if (holder.lastInput.getText().toString().length() == 0) {
                                        callback.onFocusChanged(haveLeftAndRight, null, null, "0", viewType, planId, position);
                                    } else {
                                        callback.onFocusChanged(haveLeftAndRight, null, null, holder.lastInput.getText().toString(), viewType, planId, position);
                                    }
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (viewType == 1) {
                // The open type 1 distance listener is registered without a try block, unlike the
                // other registrations in this method. It reports the time text and distance in the
                // same slots as in the completed branch.
                holder.distanceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean isFocus) {
                        if (isFocus) {
                            holder.distanceLayout.setBackgroundResource(R.drawable.shape_input_edit_focus);
                        } else {
                            holder.distanceLayout.setBackgroundResource(R.drawable.shape_input_edit);
                            AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                            if (callback != null) {
                                if (holder.distanceInput.getText().toString().length() == 0) {
                                    callback.onFocusChanged(haveLeftAndRight, holder.timeText.getText().toString(), null, "0", viewType, planId, position);
                                } else {
                                    callback.onFocusChanged(haveLeftAndRight, holder.timeText.getText().toString(), null, holder.distanceInput.getText().toString(), viewType, planId, position);
                                }
                            }
                        }
                    }
                });
            }

        }


        // The delete button reads the position at click time with getAdapterPosition, unlike the
        // other handlers, so it stays correct after earlier rows have been removed. It is
        // forwarded even when it is -1 (RecyclerView.NO_POSITION).
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }

            }
        });

        // The tag holds the bind-time position, and the check handler reads it back from the
        // clicked view for onSelect. The value is the same as the captured position.
        holder.checkIcon.setTag(position);

        // On an open set the check validates the row. If a required field is empty or "0", the
        // fields turn red, shake, and get focus listeners that keep the red look. Otherwise focus
        // is cleared and ActionSelectCallback.onSelect is called. On a completed set it only
        // clears the completed flag in items and restyles the row as open, without calling any
        // callback.
        holder.checkIcon.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                if (viewType == 2) {
                    // The completed flag is read from the model at click time, not at bind time,
                    // so a set reopened by an earlier tap validates on the next tap.
                    if (!items.get(position).isCompleted()) {

                        if (!haveLeftAndRight) {
                            // Single mode requires weight1 and reps. Only the exact strings "" and
                            // "0" fail, so "0.0" or "00" pass this test.
                            if (holder.weight3Input.getText().toString().equals("") || holder.weight3Input.getText().toString().equals("0") || holder.weight1Input.getText().toString().equals("") || holder.weight1Input.getText().toString().equals("0")) {

                                // Red shapes and red text mark both required fields, and each
                                // layout starts the shared shake animation. weight2 is left alone
                                // because it is hidden in single mode.
                                holder.weight1Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                holder.weight1Input.setTextColor(context.getResources().getColor(R.color.red_color_4));
                                holder.weight3Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                holder.weight3Input.setTextColor(context.getResources().getColor(R.color.red_color_4));
                                holder.weight1Layout.startAnimation(shakeAnimation);
                                holder.weight3Layout.startAnimation(shakeAnimation);


                                // These listeners replace the ones set during binding and stay
                                // until the row is rebound. While either field is focused, both
                                // keep red shapes and the focused one gets the selected red
                                // variant. On focus loss both return to plain red and the values
                                // are still reported.
                                holder.weight1Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean isFocus) {
                                        if (isFocus) {
                                            holder.weight3Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                            holder.weight1Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus_selected);
                                        } else {
                                            holder.weight1Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                            holder.weight3Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                            AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                            if (callback != null) {
                                                if (holder.weight1Input.getText().toString().length() == 0) {
                                                    // The report rules stay the same while the row is
                                                    // marked invalid: an empty field goes out as "0".
                                                    callback.onFocusChanged(haveLeftAndRight, "0", holder.weight2Input.getText().toString(), holder.weight3Input.getText().toString(), viewType, planId, position);
                                                } else {
                                                    callback.onFocusChanged(haveLeftAndRight, holder.weight1Input.getText().toString(), holder.weight2Input.getText().toString(), holder.weight3Input.getText().toString(), viewType, planId, position);
                                                }

                                            }
                                        }
                                    }
                                });

                                holder.weight3Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean isFocus) {
                                        if (isFocus) {
                                            holder.weight1Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                            holder.weight3Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus_selected);
                                        } else {
                                            holder.weight1Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                            holder.weight3Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                            AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                            if (callback != null) {
                                                if (holder.weight3Input.getText().toString().length() == 0) {
                                                    callback.onFocusChanged(haveLeftAndRight, holder.weight1Input.getText().toString(), holder.weight2Input.getText().toString(), "0", viewType, planId, position);
                                                } else {
                                                    callback.onFocusChanged(haveLeftAndRight, holder.weight1Input.getText().toString(), holder.weight2Input.getText().toString(), holder.weight3Input.getText().toString(), viewType, planId, position);
                                                }

                                            }
                                        }
                                    }
                                });


                            } else {
                                // clearFocus runs the focus-loss listener of a focused field at
                                // once. Its current value is therefore reported through
                                // ActionFocusCallback before onSelect tells the receiver the set
                                // was checked.
                                holder.weight1Input.clearFocus();
                                holder.weight3Input.clearFocus();
                                AppDataManager.ActionSelectCallback callback = AppDataManager.getInstance().getActionSelectCallback();
                                if (callback != null) {
                                    // The position comes from the view tag rather than a fresh
                                    // adapter position, so it matches the value the focus reports
                                    // just sent.
                                    callback.onSelect(planId, (int) v.getTag());
                                }
                                saveFlag = 1;
                            }

                        } else {
                            // Two-weight mode also requires the second weight. Any one of the
                            // three fields being exactly "" or "0" marks all three red.
                            if (holder.weight3Input.getText().toString().equals("") || holder.weight3Input.getText().toString().equals("0") || holder.weight1Input.getText().toString().equals("") || holder.weight1Input.getText().toString().equals("0") || holder.weight2Input.getText().toString().equals("") || holder.weight2Input.getText().toString().equals("0")) {

                                holder.weight1Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                holder.weight1Input.setTextColor(context.getResources().getColor(R.color.red_color_4));
                                holder.weight2Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                holder.weight2Input.setTextColor(context.getResources().getColor(R.color.red_color_4));
                                holder.weight3Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                holder.weight3Input.setTextColor(context.getResources().getColor(R.color.red_color_4));
                                holder.weight1Layout.startAnimation(shakeAnimation);
                                holder.weight2Layout.startAnimation(shakeAnimation);
                                holder.weight3Layout.startAnimation(shakeAnimation);


                                // Each of the three replacement listeners paints its own field
                                // with the selected red shape while focused and the other two with
                                // plain red, so the whole row stays marked until it is rebound.
                                holder.weight1Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean isFocus) {
                                        if (isFocus) {
                                            holder.weight1Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus_selected);
                                            holder.weight2Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                            holder.weight3Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                        } else {
                                            holder.weight1Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                            holder.weight2Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                            holder.weight3Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                            AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                            if (callback != null) {
                                                if (holder.weight1Input.getText().toString().length() == 0) {
                                                    callback.onFocusChanged(haveLeftAndRight, "0", holder.weight2Input.getText().toString(), holder.weight3Input.getText().toString(), viewType, planId, position);
                                                } else {
                                                    callback.onFocusChanged(haveLeftAndRight, holder.weight1Input.getText().toString(), holder.weight2Input.getText().toString(), holder.weight3Input.getText().toString(), viewType, planId, position);
                                                }
                                            }
                                        }
                                    }
                                });

                                holder.weight3Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean isFocus) {
                                        if (isFocus) {
                                            holder.weight1Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                            holder.weight2Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                            holder.weight3Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus_selected);
                                        } else {
                                            holder.weight2Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                            holder.weight1Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                            holder.weight3Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                            AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                            if (callback != null) {
                                                if (holder.weight3Input.getText().toString().length() == 0) {
                                                    callback.onFocusChanged(haveLeftAndRight, holder.weight1Input.getText().toString(), holder.weight2Input.getText().toString(), "0", viewType, planId, position);
                                                } else {
                                                    callback.onFocusChanged(haveLeftAndRight, holder.weight1Input.getText().toString(), holder.weight2Input.getText().toString(), holder.weight3Input.getText().toString(), viewType, planId, position);
                                                }

                                            }
                                        }
                                    }
                                });


                                // The weight2 listener is registered last, but registration order
                                // has no effect: each EditText keeps only its most recent
                                // OnFocusChangeListener.
                                holder.weight2Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean isFocus) {
                                        if (isFocus) {
                                            holder.weight1Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                            holder.weight2Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus_selected);
                                            holder.weight3Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                        } else {
                                            holder.weight1Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                            holder.weight2Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                            holder.weight3Layout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                            AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                            if (callback != null) {
                                                if (holder.weight2Input.getText().toString().length() == 0) {
                                                    callback.onFocusChanged(haveLeftAndRight, holder.weight1Input.getText().toString(), "0", holder.weight3Input.getText().toString(), viewType, planId, position);
                                                } else {
                                                    callback.onFocusChanged(haveLeftAndRight, holder.weight1Input.getText().toString(), holder.weight2Input.getText().toString(), holder.weight3Input.getText().toString(), viewType, planId, position);
                                                }

                                            }
                                        }
                                    }
                                });


                            } else {
                                // All three inputs are cleared, so a pending edit in any of them
                                // is reported before onSelect. This branch does not set saveFlag.
                                holder.weight1Input.clearFocus();
                                holder.weight2Input.clearFocus();
                                holder.weight3Input.clearFocus();

                                AppDataManager.ActionSelectCallback callback = AppDataManager.getInstance().getActionSelectCallback();
                                if (callback != null) {
                                    callback.onSelect(planId, (int) v.getTag());
                                }

                            }
                        }
                    } else {
                        // Reopening changes only the model flag and this holder's looks. No
                        // callback learns that the set was unchecked, and the red-state focus
                        // listeners, if any, stay until the next bind.
                        items.get(position).setCompleted(false);

                        holder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dail_icon_2));

                        holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                        holder.weight1Input.setTextColor(context.getResources().getColor(R.color.color_input_text));
                        holder.weight2Input.setTextColor(context.getResources().getColor(R.color.color_input_text));
                        holder.weight3Input.setTextColor(context.getResources().getColor(R.color.color_input_text));
                        holder.weight1Label.setTextColor(context.getResources().getColor(R.color.gray_color));
                        holder.weight2Label.setTextColor(context.getResources().getColor(R.color.gray_color));
                        holder.weight3Label.setTextColor(context.getResources().getColor(R.color.gray_color));
                        holder.weight1Layout.setBackground(context.getResources().getDrawable(R.drawable.shape_input_edit));
                        holder.weight2Layout.setBackground(context.getResources().getDrawable(R.drawable.shape_input_edit));
                        holder.weight3Layout.setBackground(context.getResources().getDrawable(R.drawable.shape_input_edit));


                    }


                } else if (viewType == 1) {
                    // Type 1 requires a distance other than "" or "0" and a non-zero duration. The
                    // duration is read from the model, not from the mm:ss text shown.
                    if (!items.get(position).isCompleted()) {

                        if (holder.distanceInput.getText().toString().equals("") || holder.distanceInput.getText().toString().equals("0") || items.get(position).getDuration() == 0) {

                            // Both distance and time turn red and shake together even when only
                            // one of them failed, because the test does not record which one
                            // failed.
                            holder.distanceLayout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                            holder.distanceInput.setTextColor(context.getResources().getColor(R.color.red_color_4));
                            holder.timeLayout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                            holder.timeText.setTextColor(context.getResources().getColor(R.color.red_color_4));
                            holder.distanceLayout.startAnimation(shakeAnimation);
                            holder.timeLayout.startAnimation(shakeAnimation);

                            // Only the distance gets a red-state listener, because time is not
                            // typed. The time layout stays red whether the distance is focused or
                            // not.
                            holder.distanceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean isFocus) {
                                    if (isFocus) {
                                        holder.timeLayout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                        holder.distanceLayout.setBackgroundResource(R.drawable.shape_input_edit_red_focus_selected);
                                    } else {
                                        holder.timeLayout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                        holder.distanceLayout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                        AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                        if (callback != null) {
                                            if (holder.distanceInput.getText().toString().length() == 0) {
                                                callback.onFocusChanged(haveLeftAndRight, holder.timeText.getText().toString(), null, "0", viewType, planId, position);
                                            } else {
                                                callback.onFocusChanged(haveLeftAndRight, holder.timeText.getText().toString(), null, holder.distanceInput.getText().toString(), viewType, planId, position);
                                            }

                                        }
                                    }
                                }
                            });


                        } else {
                            // Clearing focus on the distance input reports a pending distance edit
                            // before onSelect runs.
                            holder.distanceInput.clearFocus();
                            holder.timeLayout.clearFocus();
                            AppDataManager.ActionSelectCallback callback = AppDataManager.getInstance().getActionSelectCallback();
                            if (callback != null) {
                                callback.onSelect(planId, (int) v.getTag());
                            }
                            saveFlag = 1;
                        }
                    } else {
                        // Reopening a type 1 set restores the open look, including the statusIcon
                        // that completed styling hid.
                        items.get(position).setCompleted(false);

                        holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                        holder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dail_icon_2));
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.timeText.setTextColor(context.getResources().getColor(R.color.color_input_text));
                        holder.distanceInput.setTextColor(context.getResources().getColor(R.color.color_input_text));
                        holder.paceLabel.setTextColor(context.getResources().getColor(R.color.gray_color));
                        holder.distanceLabel.setTextColor(context.getResources().getColor(R.color.gray_color));
                        holder.timeLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_input_edit));
                        holder.distanceLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_input_edit));

                    }


                } else if (viewType == 3) {
                    if (!items.get(position).isCompleted()) {
                        // Type 3 passes only when the count is neither "" nor "0". Example: "5"
                        // passes and "" turns the count red and shakes it.
                        if (holder.lastInput.getText().toString().equals("") || holder.lastInput.getText().toString().equals("0")) {
                            holder.lastLayout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                            holder.lastInput.setTextColor(context.getResources().getColor(R.color.red_color_4));
                            holder.lastLayout.startAnimation(shakeAnimation);

                            // While focused, the count gets the selected red shape. On focus loss
                            // it goes back to plain red and the count is reported with null weight
                            // slots.
                            holder.lastInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean isFocus) {
                                    if (isFocus) {
                                        holder.lastLayout.setBackgroundResource(R.drawable.shape_input_edit_red_focus_selected);
                                    } else {
                                        holder.lastLayout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                                        AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                        if (callback != null) {
                                            if (holder.lastInput.getText().toString().length() == 0) {
                                                callback.onFocusChanged(haveLeftAndRight, null, null, "0", viewType, planId, position);
                                            } else {
                                                callback.onFocusChanged(haveLeftAndRight, null, null, holder.lastInput.getText().toString(), viewType, planId, position);
                                            }

                                        }
                                    }
                                }
                            });
                        } else {
                            // Focus is cleared before onSelect so that a typed count reaches
                            // ActionFocusCallback first.
                            holder.lastInput.clearFocus();
                            AppDataManager.ActionSelectCallback callback = AppDataManager.getInstance().getActionSelectCallback();
                            if (callback != null) {
                                callback.onSelect(planId, (int) v.getTag());
                            }
                            saveFlag = 1;
                        }
                    } else {
                        // The restyle matches the open branch of binding for type 3: white row,
                        // empty check icon, visible statusIcon and shape_input_edit.
                        items.get(position).setCompleted(false);

                        holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                        holder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dail_icon_2));
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.lastInput.setTextColor(context.getResources().getColor(R.color.color_input_text));
                        holder.lastLabel.setTextColor(context.getResources().getColor(R.color.gray_color));
                        holder.lastLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_input_edit));

                    }


                } else if (viewType == 4) {
                    if (!items.get(position).isCompleted()) {
                        // Type 4 checks only the stored duration. A zero duration marks the time
                        // red without adding a focus listener, because nothing is typed in this
                        // row type.
                        if (items.get(position).getDuration() == 0) {
                            holder.timeLayout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                            holder.timeText.setTextColor(context.getResources().getColor(R.color.red_color_4));
                            holder.timeLayout.startAnimation(shakeAnimation);

                        } else {
                            holder.timeLayout.clearFocus();
                            AppDataManager.ActionSelectCallback callback = AppDataManager.getInstance().getActionSelectCallback();
                            if (callback != null) {
                                callback.onSelect(planId, (int) v.getTag());
                            }
                            saveFlag = 1;
                        }

                    } else {
                        // Reopening a type 4 set restores the open look of the time area and shows
                        // statusIcon again.
                        items.get(position).setCompleted(false);

                        holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                        holder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dail_icon_2));
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.timeText.setTextColor(context.getResources().getColor(R.color.color_input_text));
                        holder.paceLabel.setTextColor(context.getResources().getColor(R.color.gray_color));
                        holder.timeLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_input_edit));

                    }
                }


            }
        });
        // findViewById returns null when the inflated layout has no user_group_swipe view, hence
        // the null check. Type 2 has no branch in this handler, so a tap there does nothing.
        if (holder.statusIcon != null) {
            holder.statusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // statusIcon reports the set through CheckActionListener.onCheck after the
                    // same input tests the check icon uses. It does not clear focus, set saveFlag
                    // or change the completed flag.
                    if (viewType == 3) {
                        // The count must be non-empty and not exactly "0". On failure only the
                        // count layout is marked red and shaken.
                        if (!holder.lastInput.getText().toString().equals("") && !holder.lastInput.getText().toString().equals("0")) {

                            AppDataManager.CheckActionListener listener = AppDataManager.getInstance().getCheckActionListener();
                            if (listener != null) {
                                listener.onCheck(planId, position);
                            }

                        } else {
                            holder.lastLayout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                            holder.lastInput.setTextColor(context.getResources().getColor(R.color.red_color_4));
                            holder.lastLayout.startAnimation(shakeAnimation);
                        }

                    } else if (viewType == 1) {
                        // Type 1 requires a distance that is neither "" nor "0" and a non-zero
                        // stored duration, the same test as the check icon.
                        if (!holder.distanceInput.getText().toString().equals("") && !holder.distanceInput.getText().toString().equals("0") && items.get(position).getDuration() != 0) {

                            AppDataManager.CheckActionListener listener = AppDataManager.getInstance().getCheckActionListener();
                            if (listener != null) {
                                listener.onCheck(planId, position);
                            }


                        } else {
                            holder.distanceLayout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                            holder.distanceInput.setTextColor(context.getResources().getColor(R.color.red_color_4));
                            holder.timeLayout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                            holder.timeText.setTextColor(context.getResources().getColor(R.color.red_color_4));
                            holder.distanceLayout.startAnimation(shakeAnimation);
                            holder.timeLayout.startAnimation(shakeAnimation);
                        }

                    } else if (viewType == 4) {
                        // Type 4 has only the duration to test. Zero shakes the time area red, and
                        // any other value reports onCheck with the bind-time position.
                        if (items.get(position).getDuration() == 0) {
                            holder.timeLayout.setBackgroundResource(R.drawable.shape_input_edit_red_focus);
                            holder.timeText.setTextColor(context.getResources().getColor(R.color.red_color_4));
                            holder.timeLayout.startAnimation(shakeAnimation);
                        } else {

                            AppDataManager.CheckActionListener listener = AppDataManager.getInstance().getCheckActionListener();
                            if (listener != null) {
                                listener.onCheck(planId, position);
                            }
                        }


                    }

                }
            });
        }
    }


    /**
     * Inflates the layout chosen by the adapter's viewType field. Types 1 and 4 share the cardio
     * layout, and types 2 and 3 each have their own. The shake animation is loaded again for every
     * holder created, and the shared field keeps the most recent instance.
     */
    @NonNull
    @Override
    public TrainGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;
        // The parameter viewType is shadowed by this.viewType in this method, so the check reads
        // the field.
        if (this.viewType == 1 || this.viewType == 4) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blank_carduo_aerobic_action, parent, false);
        } else if (this.viewType == 2) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blank_strength_goup, parent, false);
        } else if (this.viewType == 3) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blank_interval_rest_row, parent, false);
        }
        // Loading the animation here rather than in the constructor means no row can shake until
        // at least one holder exists. A click handler is only reachable on a bound row, so this
        // always holds.
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
        BlankTrainGroupAdapter.TrainGroupViewHolder holder = new BlankTrainGroupAdapter.TrainGroupViewHolder(v);
        return holder;
    }

    /**
     * Positions outside 0 to size - 1 are ignored. The item leaves the shared list before
     * notifyItemRemoved, so getItemCount already matches when RecyclerView animates the removal.
     * ActionRemoveCallback then receives the position the item had.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position).getId(); // 移除数据项
            notifyItemRemoved(position); // 通知适配器移除项（带动画）

            // The remove callback is looked up after the list has changed, so a receiver that
            // reads the list sees it without the removed set.
            AppDataManager.ActionRemoveCallback callback = AppDataManager.getInstance().getActionRemoveCallback();
            if (callback != null) {
                callback.onRemoveSet(planId, position);
            }
        }
    }

    /**
     * Replaces any earlier listener. The int argument is not stored or read.
     */
    public void setOnItemClickListener(OnItemClickListener listener, int i) {
        this.itemClickListener = listener;

    }

    /**
     * Holds every view that any of the three row layouts may contain. Views missing from the
     * inflated layout leave their field null, so code for one row type must only touch the views
     * of that type.
     */
    class TrainGroupViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.i_2 {
        private RelativeLayout frontLayout;
        private RelativeLayout rowLayout;
        private TextView restLabel;
        private RelativeLayout indexLayout;
        private TextView indexText;
        private ImageView indexBadge;
        private ImageView checkIcon;
        private TextView deleteButton;
        private RelativeLayout weight1Layout;
        private EditText weight1Input;
        private TextView weight1Label;
        private RelativeLayout weight2Layout;
        private EditText weight2Input;
        private TextView weight2Label;
        private RelativeLayout weight3Layout;
        private EditText weight3Input;
        private TextView weight3Label;
        private RelativeLayout extraLayout;
        private TextView extraValue;
        private RelativeLayout distanceLayout;
        private EditText distanceInput;
        private TextView distanceLabel;
        private RelativeLayout timeLayout;
        private TextView timeText;
        private TextView paceLabel;
        private ImageView statusIcon;
        private RelativeLayout lastLayout;
        private EditText lastInput;
        private TextView lastLabel;

        TrainGroupViewHolder(View itemView) {
            // All lookups happen once per holder, so each bind only reads fields and does no view
            // searching.
            super(itemView);
            // frontLayout is found by swipe_item_layout and is read only through a().
            frontLayout = itemView.findViewById(R.id.swipe_item_layout);
            rowLayout = itemView.findViewById(R.id.train_group_item);
            restLabel = itemView.findViewById(R.id.action_rest_label);
            indexLayout = itemView.findViewById(R.id.header_layout);
            indexText = itemView.findViewById(R.id.header_label);
            indexBadge = itemView.findViewById(R.id.header_icon);
            checkIcon = itemView.findViewById(R.id.action_active);
            deleteButton = itemView.findViewById(R.id.delete_container);
            weight1Layout = itemView.findViewById(R.id.weight_layout);
            weight1Input = itemView.findViewById(R.id.weight_input);
            weight1Label = itemView.findViewById(R.id.weight_label);
            weight2Layout = itemView.findViewById(R.id.weight2_layout);
            weight2Input = itemView.findViewById(R.id.weight2_input);
            weight2Label = itemView.findViewById(R.id.weight2_label);
            weight3Layout = itemView.findViewById(R.id.score_layout);
            weight3Input = itemView.findViewById(R.id.score_input);
            weight3Label = itemView.findViewById(R.id.score_label);
            // extraLayout and extraValue show the non-zero weight text in types 2 and 3.
            extraLayout = itemView.findViewById(R.id.special_container);
            extraValue = itemView.findViewById(R.id.special_value);
            // The distance, time and pace views are filled by types 1 and 4, which share the
            // cardio layout.
            distanceLayout = itemView.findViewById(R.id.distance_layout);
            distanceInput = itemView.findViewById(R.id.distance_input);
            distanceLabel = itemView.findViewById(R.id.distance_label);
            timeLayout = itemView.findViewById(R.id.time_layout);
            timeText = itemView.findViewById(R.id.time_value);
            paceLabel = itemView.findViewById(R.id.pace_label);
            statusIcon = itemView.findViewById(R.id.user_group_swipe);
            // The count views are bound and validated only in type 3.
            lastLayout = itemView.findViewById(R.id.count_layout);
            lastInput = itemView.findViewById(R.id.count_input);
            lastLabel = itemView.findViewById(R.id.count_label);
        }

        /**
         * Returns frontLayout, the view found by swipe_item_layout.
         */
        @Override
        public View a() {
            return frontLayout;
        }

        /**
         * Returns indexText, the header label that shows the set number or the status text.
         */
        @Override
        public View b() {

            return indexText;
        }

        /**
         * Returns 76 dp in pixels through dpToPx with the adapter context. Example: at density 2.0
         * this is 76 * 2 + 0.5 = 152.5, cast to 152.
         */
        @Override
        public float c() {

            return dpToPx(context, 76);
        }
    }
}
