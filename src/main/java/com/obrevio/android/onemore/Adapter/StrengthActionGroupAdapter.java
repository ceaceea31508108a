/*
 * Shows the sets of one strength exercise group as editable rows in a RecyclerView and passes
 * edits, selections and taps to callbacks. Except for delete taps, those callbacks are looked up
 * on the AppDataManager singleton at the moment each event fires. The type field picks the row
 * layout in onCreateViewHolder and then steers how onBindViewHolder fills and styles the row.
 * Types 1 and 4 show an mm:ss duration, and type 1 adds a weight input. Type 2 shows up to three
 * numeric inputs, and type 3 shows a single count. Each bind styles the row from the action's
 * state and checked flag and installs focus listeners that report field texts when a field loses
 * focus; the check image and done icon validate those fields before asking the owner to select or
 * check the set, and removeItem edits the very list the caller passed in.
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
import com.obrevio.android.onemore.model.TrainItem;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DecimalInputWatcher;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.util.List;

/**
 * Holds one group's groupId, row type, side mode and unit for its whole life. These fields are
 * assigned only in the constructor, so a change to any of them means building a new adapter. Rows
 * are addressed to the owner as the pair groupId plus position, and the list given at construction
 * is shared with the caller rather than copied.
 */
public class StrengthActionGroupAdapter extends RecyclerView.Adapter<StrengthActionGroupAdapter.StrengthViewHolder> {
    /**
     * Used for colors, strings and drawables during binding, and cast to Activity when the note
     * popup opens. Note taps therefore need this to be an Activity.
     */
    private Context context;
    /**
     * Stored as given, so removeItem and the uncheck path change the caller's list and its
     * StrengthAction objects directly. A null list is treated as empty by getItemCount.
     */
    private List<TrainItem.StrengthAction> actions;
    /**
     * Shake animation loaded in onCreateViewHolder and shared by every row. Each validation
     * failure starts it on the offending cells. Click handlers read this field when they run, so
     * they use whichever instance was loaded last.
     */
    private Animation itemAnimation;
    /**
     * Set by setOnItemClickListener and read only when a row's delete text is tapped. If it was
     * never set, delete taps do nothing.
     */
    private ItemClickListener clickListener;
    /**
     * Set to 1 after a successful select from the check image for types 1, 3 and 4 and for type 2
     * rows that are not unilateral.
     */
    private int actionPending;
    /**
     * Sent with the row position in each AppDataManager callback so the owner can find the set
     * across groups.
     */
    private int groupId;
    //type 1、4:时间  2、3:次数
    private int type;

    /**
     * When true, type 2 rows show the second input with left and right labels and need all three
     * fields filled before a select. It is also passed through unchanged in every focus-loss
     * report.
     */
    private boolean isUnilateral;
    /**
     * Compared with "1" only for type 2 rows. "1" gives the weight labels and any other value
     * gives the pace or speed labels, so it must be non-null whenever type is 2.
     */
    private String unit;

    /**
     * Stores the arguments without checking them. itemAnimation stays null until the first
     * onCreateViewHolder, and clickListener stays null until setOnItemClickListener runs.
     */
    public StrengthActionGroupAdapter(Context context,
                                      int type, boolean isUnilateral,
                                      List<TrainItem.StrengthAction> actions, int groupId,
                                      boolean singleGroup, String unit) {

        this.context = context;
        this.actions = actions;
        this.groupId = groupId;
        this.type = type;

        this.isUnilateral = isUnilateral;
        this.unit = unit;

    }

    /**
     * The layout follows the adapter-wide type, not viewType, so every row of one adapter shares
     * one layout. Types 1 and 4 inflate the same time layout, and type 4 later hides its weight
     * cell during binding.
     */
    @NonNull
    @Override
    public StrengthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        //1、4:时间  2、3:次数
        switch (type) {
            case 1:
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_strength_action_time, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_strength_action_count, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_strength_action_count_single, parent, false);
                break;
            default:
                break;
        }
        // Loading the animation here means it is null until the first holder exists. Clicks can
        // only reach created holders, so the validation handlers always find a loaded animation.
        itemAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_repeat2);
        return new StrengthViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called for it.
        return actions == null ? 0 : actions.size();
    }

    /**
     * Rebuilds the whole row for the action at position in a fixed order: rest time, state index,
     * type-specific values, note popup, checked or unchecked styling with its focus listeners, and
     * then the delete, check and done handlers. The holder may have shown another position before,
     * so every listener is set again here. Except for the delete handler, each closure captures
     * this call's position.
     */
    @SuppressLint({"SetTextI18n", "LongLogTag", "ResourceAsColor", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(@NonNull StrengthViewHolder holder, int position) {

        // A rest time of zero or less hides the label. A positive value such as 90 shows "90s" and
        // sends taps to ActionClickCallback.
        if (actions.get(position).getRestTime() > 0) {
            holder.restTimeText.setVisibility(View.VISIBLE);
            // The "s" suffix is appended to the raw number, so 150 shows as "150s" with no
            // conversion to minutes.
            holder.restTimeText.setText(actions.get(position).getRestTime() + "s");
            holder.restTimeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is fetched at tap time, so a callback registered after binding
                    // is still reached. When none is registered, the tap is ignored.
                    AppDataManager.ActionClickCallback callback = AppDataManager.getInstance().getActionClickCallback();
                    if (callback != null) {
                        callback.onRestTimeClick(groupId, position);
                    }
                }
            });
        } else {
            holder.restTimeText.setVisibility(View.GONE);
        }


        // State sets the index cell. State 0 shows the one-based row number, so position 2 shows
        // "3". State 1 shows the skip text with no badge.
        if (actions.get(position).getState() == 0) {
            holder.badgeImage.setVisibility(View.GONE);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.n_text_primary_light));
            holder.indexText.setText(String.valueOf(position + 1));
        } else if (actions.get(position).getState() == 1) {
            holder.badgeImage.setVisibility(View.GONE);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.n_text_primary));
            holder.indexText.setText(context.getString(R.string.skip));
        } else if (actions.get(position).getState() == 2) {

            // States 2 and 3 both show the canceled text in white over a badge; only the circle
            // drawable tells them apart.
            holder.badgeImage.setVisibility(View.VISIBLE);
            holder.badgeImage.setBackgroundResource(R.drawable.circle_color_primary);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.n_color_white));
            holder.indexText.setText(context.getString(R.string.canceled));
        } else if (actions.get(position).getState() == 3) {

            holder.badgeImage.setVisibility(View.VISIBLE);
            holder.badgeImage.setBackgroundResource(R.drawable.circle_color_orange);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.n_color_white));
            holder.indexText.setText(context.getString(R.string.canceled));
        }

        // This weight feeds only the extra label of types 2 and 3. It is a string and may be null.
        String weight = actions.get(position).getWeight();
        // Null is tested first so the equals calls never run on null. Null, "", "0" and "0.0" all
        // hide the extra label. Any other text, such as "2.5" or even "0.00", is parsed with
        // Double.parseDouble, so it must be numeric.
        boolean noExtra = weight == null || weight.equals("0") || weight.equals("0.0") || weight.length() == 0;
        switch (type) {
            case 1:
                holder.weightLayout.setVisibility(View.VISIBLE);
                // Type 1 pairs an editable value in weightInput with a duration that is shown as
                // text only. The duration is changed through the time-cell tap below, not by
                // typing.
                holder.weightInput.addTextChangedListener(new DecimalInputWatcher(holder.weightInput, 15, 2));
                holder.weightInput.setText(MethodCollectionUtil.formatDoubleTwo(actions.get(position).getValue()));

                // Duration is held in seconds and split into minutes and seconds, each padded to
                // two digits. For example, 125 gives 2 and 5 and shows "02:05". Minutes are not
                // folded into hours, so 3725 shows "62:05".
                int minutes = actions.get(position).getDuration() / 60;
                int seconds = actions.get(position).getDuration() % 60;
                String minuteStr = minutes < 10 ? "0" + minutes : "" + minutes;
                String secondStr = seconds < 10 ? "0" + seconds : "" + seconds;
                holder.timeText.setText(minuteStr + ":" + secondStr);

                // Time-cell taps go to OnTimeClickListener with the group and the bound position.
                // When no listener is registered, the tap does nothing.
                holder.timeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppDataManager.OnTimeClickListener listener = AppDataManager.getInstance().getOnTimeClickListener();
                        if (listener != null) {
                            listener.onTimeClick(groupId, position);
                        }
                    }
                });

                break;

            case 2:
                // Both watchers are added before the texts below are set, so the initial setText
                // calls already pass through them.
                holder.firstInput.addTextChangedListener(new DecimalInputWatcher(holder.firstInput, 15, 2));
                holder.secondInput.addTextChangedListener(new DecimalInputWatcher(holder.secondInput, 15, 2));

                if (noExtra) {
                    holder.extraLayout.setVisibility(View.GONE);
                } else {
                    holder.extraLayout.setVisibility(View.VISIBLE);
                    // The weight is parsed and then formatted again, so "2.50" and "2.5" both go
                    // through the same numeric formatting.
                    holder.extraText.setText(MethodCollectionUtil.formatDouble(Double.parseDouble(weight)));
                }
                // When not unilateral, only the first value and the count are shown, and the
                // second layout is hidden.
                if (!isUnilateral) {
                    // Rows that are not unilateral parse firstValue with Double.parseDouble, so it
                    // must hold a number. The count is shown as a plain integer string, so 12
                    // becomes "12".
                    holder.firstInput.setText(MethodCollectionUtil.formatDoubleTwo(Double.parseDouble(actions.get(position).getFirstValue())));
                    holder.secondLayout.setVisibility(View.GONE);
                    holder.thirdInput.setText(String.valueOf(actions.get(position).getCount()));

                    if (unit.equals("1")) {
                        holder.firstLabel.setText(context.getString(R.string.weight));
                    } else {
                        holder.firstLabel.setText(context.getString(R.string.pace));
                    }

                } else {
                    // When unilateral both values pass through Float, so they carry float
                    // precision before formatting.
                    holder.firstInput.setText(MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(actions.get(position).getFirstValue())));
                    // Unilateral rows also show secondValue, which must be numeric as well, or
                    // Float.parseFloat throws during the bind.
                    holder.secondLayout.setVisibility(View.VISIBLE);
                    holder.secondInput.setText(MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(actions.get(position).getSecondValue())));
                    holder.thirdInput.setText(String.valueOf(actions.get(position).getCount()));
                    if (unit.equals("1")) {
                        holder.firstLabel.setText(context.getString(R.string.weight_left));
                        holder.secondLabel.setText(context.getString(R.string.weight_right));
                    } else {
                        holder.firstLabel.setText(context.getString(R.string.speed_left));
                        holder.secondLabel.setText(context.getString(R.string.speed_right));
                    }

                }

                break;
            case 3:
                // Type 3 restyles the done icon and shows only the extra label and the count. It
                // uses none of the first, second or third inputs.
                holder.doneIcon.setBackgroundResource(R.drawable.bg_common_light_primary);
                if (noExtra) {
                    holder.extraLayout.setVisibility(View.GONE);
                } else {
                    holder.extraLayout.setVisibility(View.VISIBLE);
                    holder.extraText.setText(MethodCollectionUtil.formatDouble(Double.parseDouble(weight)));
                }
                // The count goes through String.valueOf, so a count of 0 appears as "0", which the
                // check and done handlers then reject.
                holder.countInput.setText(String.valueOf(actions.get(position).getCount()));
                break;
            case 4:
                // Type 4 reuses the time layout with the weight cell hidden, so only the duration
                // is shown and later validated.
                holder.weightLayout.setVisibility(View.GONE);
                holder.doneIcon.setBackgroundResource(R.drawable.bg_done_time);

                // These are the minutes and seconds variables declared in the type 1 case. Switch
                // cases share one scope in Java, so they are reassigned here and give the same
                // "mm:ss" format.
                minutes = actions.get(position).getDuration() / 60;
                seconds = actions.get(position).getDuration() % 60;
                String minuteStr2 = minutes < 10 ? "0" + minutes : "" + minutes;
                String secondStr2 = seconds < 10 ? "0" + seconds : "" + seconds;
                holder.timeText.setText(minuteStr2 + ":" + secondStr2);
                holder.timeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppDataManager.OnTimeClickListener listener = AppDataManager.getInstance().getOnTimeClickListener();
                        if (listener != null) {
                            listener.onTimeClick(groupId, position);
                        }
                    }
                });
                break;
        }


        // Each note tap builds a new popup. Its selection is sent to GroupMarkListener together
        // with the group and the bound position.
        holder.noteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast needs an Activity context; any other Context throws ClassCastException
                // when the note is tapped.
                TrainPlanDetailPopup popup = new TrainPlanDetailPopup((Activity) context);
                popup.setListener(new TrainPlanDetailPopup.OnOptionSelectedListener() {
                    @Override
                    public void onSelected(String option) {
                        AppDataManager.GroupMarkListener listener = AppDataManager.getInstance().getGroupMarkListener();
                        if (listener != null) {
                            // Options shorter than four characters mark the set and close the
                            // popup, while longer ones mark it and leave the popup open. For
                            // example, a three-character option dismisses and a four-character one
                            // does not. With no GroupMarkListener registered, nothing happens, not
                            // even the dismissal.
                            if (option.length() < 4) {
                                listener.onGroupMark(option, groupId, position);
                                popup.dismiss();
                            } else {
                                listener.onGroupMark(option, groupId, position);
                            }
                        }
                    }
                });
                // The popup is anchored at the tapped note view and receives the row type.
                popup.showAt(view, type);
            }
        });

        // Checked rows get dark text on a translucent primary background and hide the done icon.
        // Unchecked rows get light text on dark cells and show it. Each branch then installs focus
        // listeners whose highlight and rest backgrounds match that look, so a field returns to
        // the row's style when it loses focus.
        if (actions.get(position).isChecked()) {
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.n_color_primary_alpha60));
            holder.checkImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_select));

            // Each case restyles only the cells its layout shows. Type 2 also restyles the second
            // cell even when that cell is hidden on a row that is not unilateral.
            switch (type) {
                case 1:
                    holder.doneIcon.setVisibility(View.GONE);
                    holder.timeText.setTextColor(context.getResources().getColor(R.color.n_text_primary_dark));
                    holder.weightInput.setTextColor(context.getResources().getColor(R.color.n_text_primary_dark));
                    holder.timeLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_darkAlpha60));
                    holder.weightLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_darkAlpha60));
                    holder.timeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_darkAlpha20));
                    holder.weightLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_darkAlpha20));
                    break;
                case 2:
                    holder.firstInput.setTextColor(context.getResources().getColor(R.color.n_text_primary_dark));
                    holder.secondInput.setTextColor(context.getResources().getColor(R.color.n_text_primary_dark));
                    holder.thirdInput.setTextColor(context.getResources().getColor(R.color.n_text_primary_dark));
                    holder.firstLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_darkAlpha60));
                    holder.secondLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_darkAlpha60));
                    holder.thirdLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_darkAlpha60));
                    holder.firstLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_darkAlpha20));
                    holder.thirdLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_darkAlpha20));
                    holder.secondLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_darkAlpha20));
                    break;
                case 3:
                    holder.doneIcon.setVisibility(View.GONE);
                    holder.countInput.setTextColor(context.getResources().getColor(R.color.n_text_primary_dark));
                    holder.countLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_darkAlpha60));
                    holder.countLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_darkAlpha20));

                    break;
                case 4:
                    holder.doneIcon.setVisibility(View.GONE);
                    holder.timeText.setTextColor(context.getResources().getColor(R.color.n_text_primary_dark));
                    holder.timeLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_darkAlpha60));
                    holder.timeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_darkAlpha20));
                    break;
            }

            // Focus listeners report values only on focus loss. For type 2, the first, second and
            // third texts are sent as typed, except that the field losing focus is sent as "0"
            // when empty. The other two fields are sent even if they are empty.
            if (type == 2) {
                try {
                    // The try blocks catch any runtime exception from setting these listeners and
                    // only print it. A failure then leaves the field without a focus listener
                    // instead of aborting the rest of the bind.
                    holder.firstInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                holder.firstLayout.setBackgroundResource(R.drawable.bg_common_light_primary2);
                            } else {
                                holder.firstLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_darkAlpha20));
                                AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                if (callback != null) {
                                    // For example, leaving an emptied firstInput while the second
                                    // is "" and the third is "10" sends "0", "" and "10".
                                    if (holder.firstInput.getText().toString().length() == 0) {
                                        callback.onFocusChanged(isUnilateral, "0", holder.secondInput.getText().toString(), holder.thirdInput.getText().toString(), type, groupId, position);
                                    } else {
                                        callback.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString(), holder.thirdInput.getText().toString(), type, groupId, position);
                                    }
                                }
                            }
                        }
                    });

                    // The second input's listener is installed even when its layout is gone; a
                    // view that is not visible cannot take focus, so the listener simply stays
                    // idle then.
                    holder.secondInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                holder.secondLayout.setBackgroundResource(R.drawable.bg_common_light_primary2);
                            } else {
                                holder.secondLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_darkAlpha20));
                                AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                if (callback != null) {
                                    if (holder.secondInput.getText().toString().length() == 0) {
                                        callback.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), "0", holder.thirdInput.getText().toString(), type, groupId, position);
                                    } else {
                                        callback.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString(), holder.thirdInput.getText().toString(), type, groupId, position);
                                    }
                                }
                            }
                        }
                    });
                    holder.thirdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                holder.thirdLayout.setBackgroundResource(R.drawable.bg_common_light_primary2);
                            } else {
                                holder.thirdLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_darkAlpha20));
                                AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                if (callback != null) {
                                    if (holder.thirdInput.getText().toString().length() == 0) {
                                        callback.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString(), "0", type, groupId, position);
                                    } else {
                                        callback.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString(), holder.thirdInput.getText().toString(), type, groupId, position);
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 3) {
                try {
                    // Type 3 sends null for the first two values and the count text as the third,
                    // with an empty count sent as "0".
                    holder.countInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                holder.countLayout.setBackgroundResource(R.drawable.bg_common_light_primary2);
                            } else {
                                holder.countLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_darkAlpha20));
                                AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                if (callback != null) {
                                    if (holder.countInput.getText().toString().length() == 0) {
                                        callback.onFocusChanged(isUnilateral, null, null, "0", type, groupId, position);
                                    } else {
                                        callback.onFocusChanged(isUnilateral, null, null, holder.countInput.getText().toString(), type, groupId, position);
                                    }
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 1) {
                try {
                    // Type 1 sends the displayed "mm:ss" text as the first value, null as the
                    // second and the weight text as the third. An empty weight is sent as "0".
                    holder.weightInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                holder.weightLayout.setBackgroundResource(R.drawable.bg_common_light_primary2);
                            } else {
                                holder.weightLayout.setBackgroundResource(R.drawable.bg_common_darkAlpha20);
                                AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                if (callback != null) {
                                    if (holder.weightInput.getText().toString().length() == 0) {
                                        callback.onFocusChanged(isUnilateral, holder.timeText.getText().toString(), null, "0", type, groupId, position);
                                    } else {
                                        callback.onFocusChanged(isUnilateral, holder.timeText.getText().toString(), null, holder.weightInput.getText().toString(), type, groupId, position);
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
            // Unchecked styling restores light text and dark cells. Types 1, 3 and 4 show the done
            // icon again; type 2 leaves it untouched.
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.n_bg_toast_dark));
            holder.checkImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_unselect));
            switch (type) {
                case 1:
                    holder.doneIcon.setVisibility(View.VISIBLE);
                    holder.timeText.setTextColor(context.getResources().getColor(R.color.n_text_primary_light));
                    holder.weightInput.setTextColor(context.getResources().getColor(R.color.n_text_primary_light));
                    holder.timeLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_light60));
                    holder.weightLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_light60));
                    holder.timeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_dark));
                    holder.weightLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_dark));
                    break;
                case 2:
                    holder.firstInput.setTextColor(context.getResources().getColor(R.color.n_text_primary_light));
                    holder.secondInput.setTextColor(context.getResources().getColor(R.color.n_text_primary_light));
                    holder.thirdInput.setTextColor(context.getResources().getColor(R.color.n_text_primary_light));
                    holder.firstLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_light60));
                    holder.secondLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_light60));
                    holder.thirdLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_light60));
                    holder.firstLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_dark));
                    holder.secondLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_dark));
                    holder.thirdLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_dark));
                    break;
                case 3:
                    holder.doneIcon.setVisibility(View.VISIBLE);
                    holder.countInput.setTextColor(context.getResources().getColor(R.color.n_text_primary_light));
                    holder.countLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_light60));
                    holder.countLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_dark));

                    break;
                case 4:
                    holder.doneIcon.setVisibility(View.VISIBLE);
                    holder.timeText.setTextColor(context.getResources().getColor(R.color.n_text_primary_light));
                    holder.timeLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_light60));
                    holder.timeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_dark));
                    break;
            }

            // The reporting rules match the checked branch; only the focused and resting
            // backgrounds differ.
            if (type == 2) {
                try {
                    holder.firstInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                holder.firstLayout.setBackgroundResource(R.drawable.bg_common_dark_primary);
                            } else {
                                holder.firstLayout.setBackgroundResource(R.drawable.bg_common_dark);
                                AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                if (callback != null) {
                                    if (holder.firstInput.getText().toString().length() == 0) {
                                        callback.onFocusChanged(isUnilateral, "0", holder.secondInput.getText().toString(), holder.thirdInput.getText().toString(), type, groupId, position);
                                    } else {
                                        callback.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString(), holder.thirdInput.getText().toString(), type, groupId, position);
                                    }
                                }
                            }
                        }
                    });
                    holder.secondInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                holder.secondLayout.setBackgroundResource(R.drawable.bg_common_dark_primary);
                            } else {
                                holder.secondLayout.setBackgroundResource(R.drawable.bg_common_darkAlpha10);
                                AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                if (callback != null) {
                                    if (holder.secondInput.getText().toString().length() == 0) {
                                        callback.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), "0", holder.thirdInput.getText().toString(), type, groupId, position);
                                    } else {
                                        callback.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString(), holder.thirdInput.getText().toString(), type, groupId, position);
                                    }
                                }
                            }
                        }
                    });
                    holder.thirdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                holder.thirdLayout.setBackgroundResource(R.drawable.bg_common_dark_primary);
                            } else {
                                holder.thirdLayout.setBackgroundResource(R.drawable.bg_common_darkAlpha10);
                                AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                if (callback != null) {
                                    if (holder.thirdInput.getText().toString().length() == 0) {
                                        callback.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString(), "0", type, groupId, position);
                                    } else {
                                        callback.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString(), holder.thirdInput.getText().toString(), type, groupId, position);
                                    }
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 3) {
                try {
                    holder.countInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                holder.countLayout.setBackgroundResource(R.drawable.bg_common_dark_primary);
                            } else {
                                holder.countLayout.setBackgroundResource(R.drawable.bg_common_darkAlpha10);
                                AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                if (callback != null) {
                                    if (holder.countInput.getText().toString().length() == 0) {
                                        callback.onFocusChanged(isUnilateral, null, null, "0", type, groupId, position);
                                    } else {
                                        callback.onFocusChanged(isUnilateral, null, null, holder.countInput.getText().toString(), type, groupId, position);
                                    }
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 1) {
                holder.weightInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            holder.weightLayout.setBackgroundResource(R.drawable.bg_common_dark_primary);
                        } else {
                            holder.weightLayout.setBackgroundResource(R.drawable.bg_common_dark);
                            AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                            if (callback != null) {
                                if (holder.weightInput.getText().toString().length() == 0) {
                                    callback.onFocusChanged(isUnilateral, holder.timeText.getText().toString(), null, "0", type, groupId, position);
                                } else {
                                    callback.onFocusChanged(isUnilateral, holder.timeText.getText().toString(), null, holder.weightInput.getText().toString(), type, groupId, position);
                                }
                            }
                        }
                    }
                });

            }
        }

        // Reads getAdapterPosition at tap time, so the index given to ItemClickListener follows
        // the row after items are inserted or removed. The other handlers instead use the position
        // captured at bind. getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the row
        // is no longer tied to adapter data.
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        // The tag holds the bound position, and onSelect reads it back from the tapped view.
        holder.checkImage.setTag(position);
        // On an unchecked row, a tap validates the fields of its type. On failure, the offending
        // cells turn to the alert style and shake, and for types 1 to 3 their focus listeners are
        // replaced with alert-styled ones. On success, the fields lose focus and
        // ActionSelectCallback.onSelect is called. A tap on a checked row unchecks it in place.
        holder.checkImage.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                if (type == 2) {
                    // Checking never sets isChecked here. The row takes its checked look only when
                    // it is next bound with isChecked true.
                    if (!actions.get(position).isChecked()) {
                        if (!isUnilateral) {
                            // When not unilateral, the first value and the count are required,
                            // and the hidden second field is not checked.
                            if (holder.firstInput.getText().toString().equals("") || holder.firstInput.getText().toString().equals("0") ||
                                    holder.thirdInput.getText().toString().equals("") || holder.thirdInput.getText().toString().equals("0")) {
                                // Only the exact texts "" and "0" fail, so "0.0" or "00" pass.
                                // Both required cells are marked even if only one is bad: first
                                // "50" with an empty third still turns the first cell red.
                                holder.firstLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                holder.firstInput.setTextColor(context.getResources().getColor(R.color.n_color_alert));

                                holder.thirdLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                holder.thirdInput.setTextColor(context.getResources().getColor(R.color.n_color_alert));

                                // Both cells shake with the same Animation instance, so they move
                                // in step.
                                holder.firstLayout.startAnimation(itemAnimation);
                                holder.thirdLayout.startAnimation(itemAnimation);

                                // The replacement listeners keep both required cells in alert
                                // style. The focused cell gets the stroked variant, and both fall
                                // back to plain alert on focus loss. Values are still reported
                                // with the usual "0" rule, and these listeners stay until the next
                                // bind installs the normal ones.
                                holder.firstInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            holder.thirdLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                            holder.firstLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert_stroke);
                                        } else {
                                            holder.firstLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                            holder.thirdLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                            AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                            if (callback != null) {
                                                if (holder.firstInput.getText().toString().length() == 0) {
                                                    callback.onFocusChanged(isUnilateral, "0", holder.secondInput.getText().toString(), holder.thirdInput.getText().toString(), type, groupId, position);
                                                } else {
                                                    callback.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString(), holder.thirdInput.getText().toString(), type, groupId, position);
                                                }
                                            }
                                        }
                                    }
                                });

                                holder.thirdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            holder.firstLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                            holder.thirdLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert_stroke);
                                        } else {
                                            holder.firstLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                            holder.thirdLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                            AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                            if (callback != null) {
                                                if (holder.thirdInput.getText().toString().length() == 0) {
                                                    callback.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString(), "0", type, groupId, position);
                                                } else {
                                                    callback.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString(), holder.thirdInput.getText().toString(), type, groupId, position);
                                                }
                                            }
                                        }
                                    }
                                });

                            } else {
                                // Clearing focus first makes a focused input's focus-loss listener
                                // report its current text before onSelect runs, so the owner sees
                                // the latest values.
                                holder.firstInput.clearFocus();
                                holder.thirdInput.clearFocus();
                                AppDataManager.ActionSelectCallback callback = AppDataManager.getInstance().getActionSelectCallback();
                                if (callback != null) {
                                    callback.onSelect(groupId, (Integer) view.getTag());
                                }
                                actionPending = 1;
                            }

                        } else {
                            // When unilateral, all three fields must be non-empty and non-zero.
                            if (holder.firstInput.getText().toString().equals("") || holder.firstInput.getText().toString().equals("0") ||
                                    holder.thirdInput.getText().toString().equals("") || holder.thirdInput.getText().toString().equals("0") ||
                                    holder.secondInput.getText().toString().equals("") || holder.secondInput.getText().toString().equals("0")) {
                                // A unilateral failure marks and shakes all three cells, whichever
                                // of them was empty or "0".
                                holder.firstLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                holder.firstInput.setTextColor(context.getResources().getColor(R.color.n_color_alert));

                                holder.secondLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                holder.secondInput.setTextColor(context.getResources().getColor(R.color.n_color_alert));

                                holder.thirdLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                holder.thirdInput.setTextColor(context.getResources().getColor(R.color.n_color_alert));

                                holder.firstLayout.startAnimation(itemAnimation);
                                holder.secondLayout.startAnimation(itemAnimation);
                                holder.thirdLayout.startAnimation(itemAnimation);

                                // Three replacement listeners follow, one per input. Each gives
                                // the stroked alert to its own cell and plain alert to the other
                                // two, and still reports values on focus loss.
                                holder.firstInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            holder.firstLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert_stroke);
                                            holder.secondLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                            holder.thirdLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                        } else {
                                            holder.firstLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                            holder.secondLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                            holder.thirdLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                            AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                            if (callback != null) {
                                                if (holder.firstInput.getText().toString().length() == 0) {
                                                    callback.onFocusChanged(isUnilateral, "0", holder.secondInput.getText().toString(), holder.thirdInput.getText().toString(), type, groupId, position);
                                                } else {
                                                    callback.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString(), holder.thirdInput.getText().toString(), type, groupId, position);
                                                }
                                            }
                                        }
                                    }
                                });

                                holder.thirdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            holder.firstLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                            holder.secondLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                            holder.thirdLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert_stroke);
                                        } else {
                                            holder.secondLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                            holder.firstLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                            holder.thirdLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                            AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                            if (callback != null) {
                                                if (holder.thirdInput.getText().toString().length() == 0) {
                                                    callback.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString(), "0", type, groupId, position);
                                                } else {
                                                    callback.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString(), holder.thirdInput.getText().toString(), type, groupId, position);
                                                }
                                            }
                                        }
                                    }
                                });

                                holder.secondInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            holder.firstLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                            holder.secondLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert_stroke);
                                            holder.thirdLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                        } else {
                                            holder.firstLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                            holder.secondLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                            holder.thirdLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                            AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                            if (callback != null) {
                                                if (holder.secondInput.getText().toString().length() == 0) {
                                                    callback.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), "0", holder.thirdInput.getText().toString(), type, groupId, position);
                                                } else {
                                                    callback.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString(), holder.thirdInput.getText().toString(), type, groupId, position);
                                                }
                                            }
                                        }
                                    }
                                });
                            } else {
                                // All three inputs lose focus here, so each one reports its latest
                                // text before the select.
                                holder.firstInput.clearFocus();
                                holder.secondInput.clearFocus();
                                holder.thirdInput.clearFocus();
                                // The tag read here holds the position from the last bind of this
                                // holder.
                                AppDataManager.ActionSelectCallback callback = AppDataManager.getInstance().getActionSelectCallback();
                                if (callback != null) {
                                    callback.onSelect(groupId, (Integer) view.getTag());
                                }
                            }
                        }
                    } else {
                        // Unchecking writes false into the shared model and restyles the row to
                        // the unchecked look, with no callback and no notify call. The owner sees
                        // the change only through the shared StrengthAction object. Focus
                        // listeners are not replaced, so those installed earlier stay active until
                        // the next bind.
                        actions.get(position).setChecked(false);
                        holder.checkImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_unselect));
                        holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.n_bg_toast_dark));

                        holder.firstInput.setTextColor(context.getResources().getColor(R.color.n_text_primary_light));
                        holder.secondInput.setTextColor(context.getResources().getColor(R.color.n_text_primary_light));
                        holder.thirdInput.setTextColor(context.getResources().getColor(R.color.n_text_primary_light));
                        holder.firstLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_light60));
                        holder.secondLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_light60));
                        holder.thirdLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_light60));

                        holder.firstLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_dark));
                        holder.secondLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_dark));
                        holder.thirdLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_dark));
                    }
                } else if (type == 1) {
                    // Type 1 needs a weight other than "" or "0" and a non-zero duration. The
                    // duration is read from the model, not from timeText.
                    if (!actions.get(position).isChecked()) {
                        // For example, weight "40" with a duration of 0 still fails and marks both
                        // the weight and time cells.
                        if (holder.weightInput.getText().toString().equals("") || holder.weightInput.getText().toString().equals("0") ||
                                actions.get(position).getDuration() == 0) {
                            holder.weightLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                            holder.weightInput.setTextColor(context.getResources().getColor(R.color.n_color_alert));

                            holder.timeLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                            holder.timeText.setTextColor(context.getResources().getColor(R.color.n_color_alert));

                            holder.weightLayout.startAnimation(itemAnimation);
                            holder.timeLayout.startAnimation(itemAnimation);

                            holder.weightInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        holder.timeLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                        holder.weightLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert_stroke);
                                    } else {
                                        holder.timeLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                        holder.weightLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                        AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                        if (callback != null) {
                                            if (holder.weightInput.getText().toString().length() == 0) {
                                                callback.onFocusChanged(isUnilateral, holder.timeText.getText().toString(), null, "0", type, groupId, position);
                                            } else {
                                                callback.onFocusChanged(isUnilateral, holder.timeText.getText().toString(), null, holder.weightInput.getText().toString(), type, groupId, position);
                                            }
                                        }
                                    }
                                }
                            });


                        } else {
                            // timeLayout is not an input. Clearing weightInput's focus lets its
                            // listener report the weight before onSelect.
                            holder.weightInput.clearFocus();
                            holder.timeLayout.clearFocus();
                            AppDataManager.ActionSelectCallback callback = AppDataManager.getInstance().getActionSelectCallback();
                            if (callback != null) {
                                callback.onSelect(groupId, (Integer) view.getTag());
                            }
                            actionPending = 1;
                        }
                    } else {
                        actions.get(position).setChecked(false);
                        holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.n_bg_toast_dark));
                        holder.checkImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_unselect));

                        holder.doneIcon.setVisibility(View.VISIBLE);
                        holder.timeText.setTextColor(context.getResources().getColor(R.color.n_text_primary_light));
                        holder.weightInput.setTextColor(context.getResources().getColor(R.color.n_text_primary_light));
                        holder.timeLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_light60));
                        holder.weightLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_light60));
                        holder.timeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_dark));
                        holder.weightLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_dark));
                    }
                } else if (type == 3) {
                    // Type 3 checks only the count text, so "0" fails and "8" selects.
                    if (!actions.get(position).isChecked()) {
                        if (holder.countInput.getText().toString().equals("") || holder.countInput.getText().toString().equals("0")) {
                            holder.countLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                            holder.countInput.setTextColor(context.getResources().getColor(R.color.n_color_alert));
                            holder.countLayout.startAnimation(itemAnimation);

                            holder.countInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        holder.countLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert_stroke);
                                    } else {
                                        holder.countLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                                        AppDataManager.ActionFocusCallback callback = AppDataManager.getInstance().getActionFocusCallback();
                                        if (callback != null) {
                                            if (holder.countInput.getText().toString().length() == 0) {
                                                callback.onFocusChanged(isUnilateral, null, null, "0", type, groupId, position);
                                            } else {
                                                callback.onFocusChanged(isUnilateral, null, null, holder.countInput.getText().toString(), type, groupId, position);
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            // Clearing focus lets the count listener report its text before
                            // onSelect.
                            holder.countInput.clearFocus();
                            AppDataManager.ActionSelectCallback callback = AppDataManager.getInstance().getActionSelectCallback();
                            if (callback != null) {
                                callback.onSelect(groupId, (Integer) view.getTag());
                            }
                            actionPending = 1;
                        }
                    } else {
                        actions.get(position).setChecked(false);
                        holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.n_bg_toast_dark));
                        holder.checkImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_unselect));

                        holder.doneIcon.setVisibility(View.VISIBLE);
                        holder.countInput.setTextColor(context.getResources().getColor(R.color.n_text_primary_light));
                        holder.countLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_light60));
                        holder.countLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_dark));
                    }
                } else if (type == 4) {
                    // Type 4 has no editable field, so only a zero model duration fails. No
                    // replacement focus listener is installed, and the alert style lasts until the
                    // row is rebound.
                    if (!actions.get(position).isChecked()) {
                        if (actions.get(position).getDuration() == 0) {
                            holder.timeLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                            holder.timeText.setTextColor(context.getResources().getColor(R.color.n_color_alert));
                            holder.timeLayout.startAnimation(itemAnimation);
                        } else {
                            holder.timeLayout.clearFocus();
                            AppDataManager.ActionSelectCallback callback = AppDataManager.getInstance().getActionSelectCallback();
                            if (callback != null) {
                                callback.onSelect(groupId, (Integer) view.getTag());
                            }
                            actionPending = 1;
                        }
                    } else {
                        actions.get(position).setChecked(false);
                        holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.n_bg_toast_dark));
                        holder.checkImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_unselect));
                        holder.doneIcon.setVisibility(View.VISIBLE);
                        holder.timeText.setTextColor(context.getResources().getColor(R.color.n_text_primary_light));
                        holder.timeLabel.setTextColor(context.getResources().getColor(R.color.n_text_primary_light60));
                        holder.timeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_common_dark));
                    }
                }
            }
        });

        // findViewById returns null when the inflated layout has no done_icon view, so this
        // handler is attached only where the layout has one.
        if (holder.doneIcon != null) {
            holder.doneIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The done icon repeats the check image's validation for types 3, 1 and 4. On
                    // success it calls CheckActionListener.onCheck instead of selecting, and it
                    // does not clear focus first. Type 2 has no branch, so a done tap on a type 2
                    // row does nothing.
                    if (type == 3) {
                        if (holder.countInput.getText().toString().equals("") || holder.countInput.getText().toString().equals("0")) {
                            holder.countLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                            holder.countInput.setTextColor(context.getResources().getColor(R.color.n_color_alert));
                            holder.countLayout.startAnimation(itemAnimation);
                        } else {
                            AppDataManager.CheckActionListener listener = AppDataManager.getInstance().getCheckActionListener();
                            if (listener != null) {
                                listener.onCheck(groupId, position);
                            }
                        }
                    } else if (type == 1) {
                        // This is the same rule as the check image for type 1: a weight of "" or
                        // "0", or a zero model duration, fails and marks both cells.
                        if (holder.weightInput.getText().toString().equals("") || holder.weightInput.getText().toString().equals("0") ||
                                actions.get(position).getDuration() == 0) {
                            holder.weightLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                            holder.weightInput.setTextColor(context.getResources().getColor(R.color.n_color_alert));

                            holder.timeLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                            holder.timeText.setTextColor(context.getResources().getColor(R.color.n_color_alert));

                            holder.weightLayout.startAnimation(itemAnimation);
                            holder.timeLayout.startAnimation(itemAnimation);
                        } else {
                            AppDataManager.CheckActionListener listener = AppDataManager.getInstance().getCheckActionListener();
                            if (listener != null) {
                                listener.onCheck(groupId, position);
                            }
                        }
                    } else if (type == 4) {
                        if (actions.get(position).getDuration() == 0) {
                            holder.timeLayout.setBackgroundResource(R.drawable.bg_common_light_primary_alert);
                            holder.timeText.setTextColor(context.getResources().getColor(R.color.n_color_alert));
                            holder.timeLayout.startAnimation(itemAnimation);
                        } else {
                            AppDataManager.CheckActionListener listener = AppDataManager.getInstance().getCheckActionListener();
                            if (listener != null) {
                                listener.onCheck(groupId, position);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Removes the set at position from the shared list, lets RecyclerView animate the removal, and
     * then reports groupId and the removed index to ActionRemoveCallback. Positions outside the
     * list, including -1, do nothing at all.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < actions.size()) {
            actions.remove(position).getName();
            // notifyItemRemoved shifts the rows below with an animation but does not rebind them.
            notifyItemRemoved(position);
            // The callback is fetched after the list change and notify, so the owner hears of the
            // removal only once the row is gone from the list.
            AppDataManager.ActionRemoveCallback callback = AppDataManager.getInstance().getActionRemoveCallback();
            if (callback != null) {
                callback.onRemoveSet(groupId, position);
            }
        }

    }

    /**
     * Converts dp to whole pixels using the display density. Adding 0.5 before truncating rounds
     * non-negative results to the nearest pixel: 76 dp at density 2.625 is 199.5, plus 0.5 gives
     * 200.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }


    /**
     * Stores the listener used by delete taps and replaces any earlier one.
     */
    public void setOnItemClickListener(ItemClickListener listener, int groupPosition) {
        this.clickListener = listener;
    }

    public void setCurrentPosition(int position) {
    }

    /**
     * Receives the adapter position of a row whose delete text was tapped, which is -1 if the row
     * has already left the adapter data.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /** Called when the action row at position is rebound; like the other group adapters it keeps no swipe state. */
    public void onSwiped(int position) {
    }

    /**
     * Holds one row's views. The row's layout decides which of them exist, and fields whose ids
     * are absent from that layout stay null.
     */
    class StrengthViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.i_2 {
        private RelativeLayout rootLayout;
        private TextView restTimeText;
        private RelativeLayout noteLayout;
        private TextView indexText;
        private ImageView badgeImage;
        private ImageView checkImage;

        private RelativeLayout firstLayout;
        private EditText firstInput;
        private TextView firstLabel;

        private RelativeLayout secondLayout;
        private EditText secondInput;
        private TextView secondLabel;

        private RelativeLayout thirdLayout;
        private EditText thirdInput;
        private TextView thirdLabel;

        private RelativeLayout extraLayout;
        private TextView extraText;

        private RelativeLayout weightLayout;
        private EditText weightInput;
        private TextView weightLabel;

        private RelativeLayout timeLayout;
        private TextView timeText;
        private TextView timeLabel;

        private RelativeLayout countLayout;
        private EditText countInput;
        private TextView countLabel;

        private RelativeLayout contentLayout;
        private TextView deleteText;
        private ImageView doneIcon;

        /**
         * Every id is looked up whatever the layout, so one holder class serves all three layouts.
         */
        StrengthViewHolder(View itemView) {
            super(itemView);

            contentLayout = itemView.findViewById(R.id.content_layout);
            rootLayout = itemView.findViewById(R.id.root_layout);
            restTimeText = itemView.findViewById(R.id.rest_time_text);
            noteLayout = itemView.findViewById(R.id.note_layout);
            indexText = itemView.findViewById(R.id.index_text);
            badgeImage = itemView.findViewById(R.id.badge_image);
            checkImage = itemView.findViewById(R.id.check_image);

            deleteText = itemView.findViewById(R.id.delete_text);

            firstLayout = itemView.findViewById(R.id.first_layout);
            firstInput = itemView.findViewById(R.id.first_input);
            firstLabel = itemView.findViewById(R.id.first_label);

            secondLayout = itemView.findViewById(R.id.second_layout);
            secondInput = itemView.findViewById(R.id.second_input);
            secondLabel = itemView.findViewById(R.id.second_label);

            thirdLayout = itemView.findViewById(R.id.third_layout);
            thirdInput = itemView.findViewById(R.id.third_input);
            thirdLabel = itemView.findViewById(R.id.third_label);

            extraLayout = itemView.findViewById(R.id.extra_layout);
            extraText = itemView.findViewById(R.id.extra_text);

            weightLayout = itemView.findViewById(R.id.weight_layout);
            weightInput = itemView.findViewById(R.id.weight_input);
            weightLabel = itemView.findViewById(R.id.weight_label);

            timeLayout = itemView.findViewById(R.id.time_layout);
            timeText = itemView.findViewById(R.id.time_text);
            timeLabel = itemView.findViewById(R.id.time_label);

            doneIcon = itemView.findViewById(R.id.done_icon);

            countLayout = itemView.findViewById(R.id.count_layout);
            countInput = itemView.findViewById(R.id.count_input);
            countLabel = itemView.findViewById(R.id.count_label);
        }

        /**
         * Returns contentLayout, the container of the row's content.
         */
        @Override
        public View a() {
            return contentLayout;
        }

        /**
         * Returns indexText, the cell that shows the row number or the state text.
         */
        @Override
        public View b() {
            return indexText;
        }

        /**
         * Returns 76 dp in pixels via dpToPx with the adapter's context: at density 3.0 that is
         * 228.5 truncated to 228.
         */
        @Override
        public float c() {
            return dpToPx(context, 76);
        }
    }
}
