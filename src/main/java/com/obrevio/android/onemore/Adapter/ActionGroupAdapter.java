/*
 * Shows the sets of one strength exercise group as rows with up to three inputs, a status index,
 * an optional rest timer label, a check icon and a delete button. onBindViewHolder reads one
 * TrainItem.StrengthAction and picks which inputs to show from mode and isUnilateral. It then
 * attaches listeners that report edits, selections, time clicks, rest clicks, marks and deletions.
 * Each group-level callback is fetched from the AppDataManager singleton when its event fires, not
 * when the row is bound, so a callback registered after binding is still reached. Those callbacks
 * get groupPosition plus a row index, so one receiver can find the set in its own data. The
 * constructor keeps the caller's list, and removeItem and the uncheck click change it in place.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.InputType;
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
import com.obrevio.android.onemore.View.CountDownProgressBar;
import com.obrevio.android.onemore.model.TrainItem;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Rows are recycled between positions, so every bind sets its listeners again. Each
 * setOn...Listener call replaces the view's earlier listener rather than adding one, which keeps a
 * reused row from reporting for its old position.
 */
public class ActionGroupAdapter extends RecyclerView.Adapter<ActionGroupAdapter.ActionViewHolder> {
    /**
     * Used for colours, drawables, strings and animations. It is also cast to Activity when the
     * mark popup opens, so it must be an Activity for that tap to work.
     */
    private Context context;
    /**
     * Held by reference, not copied, so removeItem and the uncheck click change the caller's list
     * directly. A null list counts as zero rows, but removeItem reads its size and needs a
     * non-null list.
     */
    private List<TrainItem.StrengthAction> items;
    /**
     * Index of the group this adapter shows. It is passed with the row position to each
     * AppDataManager callback, so one callback can serve the adapters of many groups.
     */
    private int groupPosition;
    /**
     * Row mode, fixed for the adapter's life. Besides choosing inputs, it is forwarded to
     * onFocusChanged and to the mark popup's showAt.
     */
    private int mode;
    /**
     * When true, the second input is filled from getSecondValue, shown in mode 2 and required by
     * the check-icon test. When false, it is hidden there and the test ignores it.
     */
    private boolean isUnilateral;
    private int editState;
    /**
     * Set by setSwipeListener. The delete button does nothing while this is null.
     */
    private OnSwipeDeleteListener listener;

    /**
     * mode is the row mode (1 to 4), and isUnilateral decides whether the second input is used
     * and validated.
     */
    public ActionGroupAdapter(Context context, int mode, boolean isUnilateral, List<TrainItem.StrengthAction> actions, int groupPosition, boolean needScroll, String unit) {
        this.context = context;
        this.items = actions;
        this.groupPosition = groupPosition;
        this.mode = mode;
        this.isUnilateral = isUnilateral;
    }

    /**
     * dp 转 px，四舍五入取整
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // density 2.625 and 76dp give 199.5 + 0.5 = 200.0, so the result is 200 rather than the
        // truncated 199.
        return (int) (scale * dpValue + 0.5f);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView never calls onBindViewHolder for
        // it.
        return items == null ? 0 : items.size();
    }

    @Override
    @NonNull
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // gives the inflated root its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.train_actiongroup_item, parent, false);
        return new ActionViewHolder(view);
    }

    @SuppressLint({"LongLogTag", "ResourceAsColor", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull ActionViewHolder holder, final int position) {
        // The countdown bar is hidden at the start of every bind, and neither timer branch below
        // makes it visible.
        holder.countDownBar.setVisibility(View.GONE);
        // A positive timer shows as a label, so 90 becomes "90s". Zero or a negative value hides
        // the label and attaches no click listener in this bind.
        if (items.get(position).getTimerSeconds() > 0) {
            holder.repeatText.setVisibility(View.VISIBLE);
            holder.countDownBar.setVisibility(View.GONE);
            holder.repeatText.setText(items.get(position).getTimerSeconds() + "s");

            holder.repeatText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rest-time callback is fetched at tap time. If none is registered the tap
                    // does nothing; otherwise it receives this group and the row position captured
                    // at bind time.
                    AppDataManager.ActionClickCallback listener = AppDataManager.getInstance().getActionClickCallback();
                    if (listener != null) {
                        listener.onRestTimeClick(groupPosition, position);
                    }
                }
            });
        } else {
            holder.repeatText.setVisibility(View.GONE);
        }

        // The state picks the index cell. 0 shows the 1-based number (row 2 shows "3"), 1 shows
        // the doing text in green, 2 the ok icon and 3 the dismiss icon, both with the checkpoint
        // text in white. Any other value changes neither view in this bind.
        if (items.get(position).getState() == 0) {
            holder.statusIcon.setVisibility(View.GONE);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.color_777777));
            holder.indexText.setText(String.valueOf(position + 1));
        } else if (items.get(position).getState() == 1) {
            holder.statusIcon.setVisibility(View.GONE);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.color_569200));
            holder.indexText.setText(context.getString(R.string.dialog_doing));
        } else if (items.get(position).getState() == 2) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(R.drawable.ok);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.white));
            holder.indexText.setText(context.getString(R.string.checkpoint));
        } else if (items.get(position).getState() == 3) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(R.drawable.dismiss);
            holder.indexText.setTextColor(context.getResources().getColor(R.color.white));
            holder.indexText.setText(context.getString(R.string.checkpoint));
        }

        DecimalFormat df = new DecimalFormat("#.###");
        // Hint value for the value row. In modes 2 and 3 it is parsed as a double when shown, so
        // it must be numeric text there.
        String s = items.get(position).getHintValue();

        // The mode decides which inputs a row shows. Mode 1: duration in the first input and
        // amount in the third. Mode 2: first value, the second when unilateral, and the
        // count. Mode 3: count only. Mode 4: duration only. Any other mode changes no inputs here.
        if (mode == 1) {
            holder.valueRow.setVisibility(View.GONE);
            holder.secondInput.setVisibility(View.GONE);
            String format = MethodCollectionUtil.formatDoubleTwo(items.get(position).getAmount());
            holder.thirdInput.setText(format);
            holder.thirdInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // The duration is split into durationSeconds / 60 and the remainder, each padded to
            // two digits. 125 gives 2 and 5, shown as "02:05". A first part of 100 or more prints
            // all its digits, so 6000 gives "100:00".
            int hours = items.get(position).getDurationSeconds() / 60;
            int minutes = items.get(position).getDurationSeconds() % 60;
            String hoursStr = hours < 10 ? "0" + hours : "" + hours;
            String minutesStr = minutes < 10 ? "0" + minutes : "" + minutes;
            holder.firstInput.setText(hoursStr + ":" + minutesStr);
            // TYPE_NULL keeps the soft keyboard from editing this text. The value then changes
            // only through the onTimeClick callback set next, which receives this group and row.
            holder.firstInput.setInputType(InputType.TYPE_NULL);
            holder.firstInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The time-click callback is looked up when tapped, and nothing happens if
                    // none is registered.
                    AppDataManager.OnTimeClickListener listener = AppDataManager.getInstance().getOnTimeClickListener();
                    if (listener != null) {
                        listener.onTimeClick(groupPosition, position);
                    }
                }
            });
            // In mode 1 only the third input reports edits. On losing focus it sends the current
            // text of all three inputs, with an empty third field sent as "0" so the receiver
            // never gets an empty amount.
            holder.thirdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.thirdInput.setBackgroundResource(R.drawable.input_box_focused);
                    } else {
                        holder.thirdInput.setBackgroundResource(R.drawable.corner_border);

                        // The other two texts are sent as they are, including the duration text
                        // such as "02:05" from the first input.
                        AppDataManager.ActionFocusCallback listener = AppDataManager.getInstance().getActionFocusCallback();
                        if (listener != null) {
                            if (holder.thirdInput.getText().toString().length() == 0) {
                                listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString()
                                        , "0", mode, groupPosition, position);

                            } else
                                listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString()
                                        , holder.thirdInput.getText().toString(), mode, groupPosition, position);

                        }
                    }
                }
            });
        } else if (mode == 2) {
            // A hint that is null, empty, "0" or "0.0" hides the value row; any other text must
            // parse as a double. Mode 3 below hides only null, empty and "0", so a hint of "0.0"
            // shows a row there.
            if (s != null && !s.equals("0") && !s.equals("0.0") && s.length() != 0) {
                holder.valueRow.setVisibility(View.VISIBLE);
                holder.hintText.setText(MethodCollectionUtil.formatDouble(Double.parseDouble(s)));
            } else {
                holder.valueRow.setVisibility(View.GONE);
            }

            // getFirstValue, and getSecondValue when unilateral, must hold numeric text; the
            // parse calls throw on anything else. When not unilateral the second input is hidden
            // and only the first value and the count are shown.
            if (!isUnilateral) {
                String firstInput = MethodCollectionUtil.formatDoubleTwo(Double.parseDouble(items.get(position).getFirstValue()));
                holder.firstInput.setText(firstInput);
                holder.secondInput.setVisibility(View.GONE);
                // The count is written as a plain integer string, for example 12 becomes "12".
                holder.thirdInput.setText(String.valueOf(items.get(position).getCount()));
            } else {
                String firstInput = MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(items.get(position).getFirstValue()));
                holder.firstInput.setText(firstInput);
                String secondInput = MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(items.get(position).getSecondValue()));
                holder.secondInput.setText(secondInput);
                holder.secondInput.setVisibility(View.VISIBLE);
                holder.thirdInput.setText(String.valueOf(items.get(position).getCount()));
            }
        } else if (mode == 3) {
            // The null check comes first, so the equals and length calls never run on a null hint.
            if (s == null || s.equals("0") || s.length() == 0) {
                holder.valueRow.setVisibility(View.GONE);
            } else {
                holder.valueRow.setVisibility(View.VISIBLE);
                holder.hintText.setText(MethodCollectionUtil.formatDouble(Double.parseDouble(s)));
            }
            // Mode 3 keeps only the third input, which holds the count; the first and second are
            // hidden.
            holder.firstInput.setVisibility(View.GONE);
            holder.secondInput.setVisibility(View.GONE);
            holder.thirdInput.setText(String.valueOf(items.get(position).getCount()));
        } else if (mode == 4) {
            // Mode 4 shows the duration in the third input, since the first is hidden here.
            holder.valueRow.setVisibility(View.GONE);
            holder.firstInput.setVisibility(View.GONE);
            holder.secondInput.setVisibility(View.GONE);
            // Same /60 and %60 split as in mode 1, so 59 shows "00:59" and 60 shows "01:00".
            int hours = items.get(position).getDurationSeconds() / 60;
            int minutes = items.get(position).getDurationSeconds() % 60;
            String hoursStr = hours < 10 ? "0" + hours : "" + hours;
            String minutesStr = minutes < 10 ? "0" + minutes : "" + minutes;
            holder.thirdInput.setText(hoursStr + ":" + minutesStr);
            holder.thirdInput.setInputType(InputType.TYPE_NULL);
            // The read-only duration field asks for a new time through onTimeClick with this group
            // and row, looked up at tap time.
            holder.thirdInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppDataManager.OnTimeClickListener listener = AppDataManager.getInstance().getOnTimeClickListener();
                    if (listener != null) {
                        listener.onTimeClick(groupPosition, position);
                    }
                }
            });
        }

        // Checked rows get orange text, a tinted row background, edit-style borders and the filled
        // check icon. The unchecked branch below sets only the text colours.
        if (items.get(position).isChecked()) {
            holder.firstInput.setTextColor(context.getResources().getColor(R.color.color_ff9719));
            holder.thirdInput.setTextColor(context.getResources().getColor(R.color.color_ff9719));
            holder.secondInput.setTextColor(context.getResources().getColor(R.color.color_ff9719));
            holder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.color_19ff9719));
            holder.firstInput.setBackground(context.getResources().getDrawable(R.drawable.corner_border_edit));
            holder.thirdInput.setBackground(context.getResources().getDrawable(R.drawable.corner_border_edit));
            holder.secondInput.setBackground(context.getResources().getDrawable(R.drawable.corner_border_edit));
            holder.actionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.oval_ffff97192dp));
            // Only modes 2 and 3 get focus listeners here, so the mode-1 third-input listener set
            // above stays in place. These listeners differ from the unchecked ones below only in
            // the border restored when focus is lost: corner_border_edit here, corner_border
            // there.
            if (mode == 2 || mode == 3) {
                try {

                    // On losing focus, each field reports the text of all three inputs and
                    // replaces only its own empty text with "0". The other two are sent as they
                    // are, even if empty.
                    holder.firstInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                holder.firstInput.setBackgroundResource(R.drawable.input_box_focused);
                            } else {
                                holder.firstInput.setBackground(context.getResources().getDrawable(R.drawable.corner_border_edit));

                                // 在失去焦点时更新数据
                                AppDataManager.ActionFocusCallback listener = AppDataManager.getInstance().getActionFocusCallback();
                                if (listener != null) {
                                    if (holder.firstInput.getText().toString().length() == 0) {
                                        listener.onFocusChanged(isUnilateral, "0", holder.secondInput.getText().toString()
                                                , holder.thirdInput.getText().toString(), mode, groupPosition, position);

                                    } else
                                        listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString()
                                                , holder.thirdInput.getText().toString(), mode, groupPosition, position);

                                }

                            }
                        }
                    });
                    // The second input gets its listener even when it is hidden. Its empty text is
                    // sent as "0" in the second argument.
                    holder.secondInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                holder.secondInput.setBackgroundResource(R.drawable.input_box_focused);
                            } else {
                                holder.secondInput.setBackground(context.getResources().getDrawable(R.drawable.corner_border_edit));
                                // 在失去焦点时更新数据
                                AppDataManager.ActionFocusCallback listener = AppDataManager.getInstance().getActionFocusCallback();
                                if (listener != null) {
                                    if (holder.secondInput.getText().toString().length() == 0) {
                                        listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), "0"
                                                , holder.thirdInput.getText().toString(), mode, groupPosition, position);

                                    } else
                                        listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString()
                                                , holder.thirdInput.getText().toString(), mode, groupPosition, position);

                                }
                            }
                        }
                    });
                    // For the third input, an empty field is sent as "0" in the fourth argument.
                    // In mode 3 that is the count, the only visible field.
                    holder.thirdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                holder.thirdInput.setBackgroundResource(R.drawable.input_box_focused);
                            } else {
                                holder.thirdInput.setBackground(context.getResources().getDrawable(R.drawable.corner_border_edit));
                                // 在失去焦点时更新数据
                                AppDataManager.ActionFocusCallback listener = AppDataManager.getInstance().getActionFocusCallback();
                                if (listener != null) {
                                    if (holder.thirdInput.getText().toString().length() == 0) {
                                        listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString()
                                                , "0", mode, groupPosition, position);

                                    } else
                                        listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString()
                                                , holder.thirdInput.getText().toString(), mode, groupPosition, position);

                                }

                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // Unchecked rows only get the orange text here. The three focus listeners that follow
            // restore the plain corner_border when focus is lost.
            holder.firstInput.setTextColor(context.getResources().getColor(R.color.color_ff9719));
            holder.secondInput.setTextColor(context.getResources().getColor(R.color.color_ff9719));
            holder.thirdInput.setTextColor(context.getResources().getColor(R.color.color_ff9719));
            if (mode == 2 || mode == 3) {
                try {

                    // The first input reports on losing focus, with its own empty text sent as
                    // "0".
                    holder.firstInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                holder.firstInput.setBackgroundResource(R.drawable.input_box_focused);
                            } else {
                                holder.firstInput.setBackgroundResource(R.drawable.corner_border);

                                // 在失去焦点时更新数据
                                AppDataManager.ActionFocusCallback listener = AppDataManager.getInstance().getActionFocusCallback();
                                if (listener != null) {
                                    if (holder.firstInput.getText().toString().length() == 0) {
                                        listener.onFocusChanged(isUnilateral, "0", holder.secondInput.getText().toString()
                                                , holder.thirdInput.getText().toString(), mode, groupPosition, position);

                                    } else
                                        listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString()
                                                , holder.thirdInput.getText().toString(), mode, groupPosition, position);

                                }

                            }
                        }
                    });
                    // The second input's listener mirrors the first, sending its empty text as "0"
                    // in the second argument.
                    holder.secondInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                holder.secondInput.setBackgroundResource(R.drawable.input_box_focused);
                            } else {
                                holder.secondInput.setBackgroundResource(R.drawable.corner_border);
                                // 在失去焦点时更新数据
                                AppDataManager.ActionFocusCallback listener = AppDataManager.getInstance().getActionFocusCallback();
                                if (listener != null) {
                                    if (holder.secondInput.getText().toString().length() == 0) {
                                        listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), "0"
                                                , holder.thirdInput.getText().toString(), mode, groupPosition, position);

                                    } else
                                        listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString()
                                                , holder.thirdInput.getText().toString(), mode, groupPosition, position);

                                }
                            }
                        }
                    });
                    // The third input's listener sends its empty text as "0" in the fourth
                    // argument.
                    holder.thirdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                holder.thirdInput.setBackgroundResource(R.drawable.input_box_focused);
                            } else {
                                holder.thirdInput.setBackgroundResource(R.drawable.corner_border);
                                // 在失去焦点时更新数据
                                AppDataManager.ActionFocusCallback listener = AppDataManager.getInstance().getActionFocusCallback();
                                if (listener != null) {
                                    if (holder.thirdInput.getText().toString().length() == 0) {
                                        listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString()
                                                , "0", mode, groupPosition, position);

                                    } else
                                        listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString()
                                                , holder.thirdInput.getText().toString(), mode, groupPosition, position);

                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The tag stores the position bound here. onClick reads it back as the row index passed to
        // onSelect.
        holder.actionIcon.setTag(position);
        // The check icon toggles. On an unchecked row it tests the inputs and, if they pass, asks
        // for selection through onSelect; this code does not set the checked flag itself. On a
        // checked row it clears the flag and restyles the row directly.
        holder.actionIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                // Before the row is checked, its inputs are validated. When not unilateral, the
                // first and third inputs must be neither empty nor exactly "0"; the second is not
                // looked at. When unilateral, all three must pass. A value such as "0.0"
                // passes, because the test compares text, not numbers.
                if (!items.get(position).isChecked()) {
                    if (!isUnilateral) {
                        if (!holder.thirdInput.getText().toString().equals("") && !holder.thirdInput.getText().toString().equals("0")
                                && !holder.firstInput.getText().toString().equals("") && !holder.firstInput.getText().toString().equals("0")) {
                            // Clearing focus first fires the lost-focus handler of whichever input
                            // is focused. Its current text therefore reaches onFocusChanged before
                            // onSelect is called.
                            holder.firstInput.clearFocus();
                            holder.thirdInput.clearFocus();
                            // The select callback is fetched at tap time, and nothing happens if
                            // none is registered.
                            AppDataManager.ActionSelectCallback listener = AppDataManager.getInstance().getActionSelectCallback();
                            if (listener != null) {
                                listener.onSelect(groupPosition, (Integer) v.getTag());
                            }
                            editState = 1;
                        } else {
                            // Both tested fields turn red and shake, even if only one of them
                            // failed.
                            holder.firstInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                            holder.firstInput.setTextColor(context.getResources().getColor(R.color.red));
                            holder.thirdInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                            holder.thirdInput.setTextColor(context.getResources().getColor(R.color.red));

                            // 加载动画并开始播放
                            Animation smallVibration = AnimationUtils.loadAnimation(context, R.anim.small_vibration);
                            holder.firstInput.startAnimation(smallVibration);
                            holder.thirdInput.startAnimation(smallVibration);
                            // The replacement listeners keep both tested fields red whether focus
                            // is gained or lost, and still report edits when focus is lost. The
                            // second input keeps the listener set during the bind, and all of
                            // these last until the next bind replaces them.
                            holder.firstInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        // While the first field has focus it gets the focused red
                                        // frame and the third keeps the plain red border.
                                        holder.thirdInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                                        holder.firstInput.setBackgroundResource(R.drawable.group_edit_get_focus_red_frame);
                                    } else {
                                        holder.firstInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                                        holder.thirdInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                                        // 在失去焦点时更新数据
                                        AppDataManager.ActionFocusCallback listener = AppDataManager.getInstance().getActionFocusCallback();
                                        if (listener != null) {
                                            if (holder.firstInput.getText().toString().length() == 0) {
                                                listener.onFocusChanged(isUnilateral, "0", holder.secondInput.getText().toString()
                                                        , holder.thirdInput.getText().toString(), mode, groupPosition, position);

                                            } else
                                                listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString()
                                                        , holder.thirdInput.getText().toString(), mode, groupPosition, position);

                                        }
                                    }
                                }
                            });
                            // Mirror of the first field's listener: the focused third field gets
                            // the red frame, and on losing focus its empty text is sent as "0".
                            holder.thirdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        holder.firstInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                                        holder.thirdInput.setBackgroundResource(R.drawable.group_edit_get_focus_red_frame);
                                    } else {
                                        holder.firstInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                                        holder.thirdInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                                        // 在失去焦点时更新数据
                                        AppDataManager.ActionFocusCallback listener = AppDataManager.getInstance().getActionFocusCallback();
                                        if (listener != null) {
                                            if (holder.thirdInput.getText().toString().length() == 0) {
                                                listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString()
                                                        , "0", mode, groupPosition, position);

                                            } else
                                                listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString()
                                                        , holder.thirdInput.getText().toString(), mode, groupPosition, position);

                                        }

                                    }
                                }
                            });

                        }
                    } else {
                        if (!holder.thirdInput.getText().toString().equals("") && !holder.thirdInput.getText().toString().equals("0")
                                && !holder.firstInput.getText().toString().equals("") && !holder.firstInput.getText().toString().equals("0")
                                && !holder.secondInput.getText().toString().equals("") && !holder.secondInput.getText().toString().equals("0")) {
                            // As in the other branch, clearing focus on all three first sends
                            // their latest text through onFocusChanged before onSelect runs.
                            holder.firstInput.clearFocus();
                            holder.secondInput.clearFocus();
                            holder.thirdInput.clearFocus();
                            AppDataManager.ActionSelectCallback listener = AppDataManager.getInstance().getActionSelectCallback();
                            if (listener != null) {
                                listener.onSelect(groupPosition, (Integer) v.getTag());
                            }
                        } else {
                            // All three fields are marked red and shaken, including any that
                            // passed.
                            holder.firstInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                            holder.firstInput.setTextColor(context.getResources().getColor(R.color.red));
                            holder.secondInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                            holder.secondInput.setTextColor(context.getResources().getColor(R.color.red));
                            holder.thirdInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                            holder.thirdInput.setTextColor(context.getResources().getColor(R.color.red));

                            // 加载动画并开始播放
                            Animation smallVibration = AnimationUtils.loadAnimation(context, R.anim.small_vibration);
                            holder.firstInput.startAnimation(smallVibration);
                            holder.secondInput.startAnimation(smallVibration);
                            holder.thirdInput.startAnimation(smallVibration);

                            // These replacement listeners cover all three inputs because unilateral
                            // mode validates the second field too. Each one keeps the other two
                            // fields red while it has focus.
                            holder.firstInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        holder.secondInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                                        holder.thirdInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                                        holder.firstInput.setBackgroundResource(R.drawable.group_edit_get_focus_red_frame);
                                    } else {
                                        holder.secondInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                                        holder.firstInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                                        holder.thirdInput.setBackgroundResource(R.drawable.corner_border_edit_red);

                                        // 在失去焦点时更新数据
                                        AppDataManager.ActionFocusCallback listener = AppDataManager.getInstance().getActionFocusCallback();
                                        if (listener != null) {
                                            if (holder.firstInput.getText().toString().length() == 0) {
                                                listener.onFocusChanged(isUnilateral, "0", holder.secondInput.getText().toString()
                                                        , holder.thirdInput.getText().toString(), mode, groupPosition, position);

                                            } else
                                                listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString()
                                                        , holder.thirdInput.getText().toString(), mode, groupPosition, position);

                                        }
                                    }
                                }
                            });

                            holder.thirdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        holder.secondInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                                        holder.firstInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                                        holder.thirdInput.setBackgroundResource(R.drawable.group_edit_get_focus_red_frame);
                                    } else {
                                        holder.secondInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                                        holder.firstInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                                        holder.thirdInput.setBackgroundResource(R.drawable.corner_border_edit_red);

                                        // 在失去焦点时更新数据
                                        AppDataManager.ActionFocusCallback listener = AppDataManager.getInstance().getActionFocusCallback();
                                        if (listener != null) {
                                            if (holder.thirdInput.getText().toString().length() == 0) {
                                                listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString()
                                                        , "0", mode, groupPosition, position);

                                            } else
                                                listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString()
                                                        , holder.thirdInput.getText().toString(), mode, groupPosition, position);

                                        }
                                    }
                                }
                            });

                            // The second field gets its own red-state listener here because the
                            // unilateral test covers it; its empty text is sent as "0" on losing
                            // focus.
                            holder.secondInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        holder.thirdInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                                        holder.firstInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                                        holder.secondInput.setBackgroundResource(R.drawable.group_edit_get_focus_red_frame);
                                    } else {
                                        holder.secondInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                                        holder.firstInput.setBackgroundResource(R.drawable.corner_border_edit_red);
                                        holder.thirdInput.setBackgroundResource(R.drawable.corner_border_edit_red);

                                        // 在失去焦点时更新数据
                                        AppDataManager.ActionFocusCallback listener = AppDataManager.getInstance().getActionFocusCallback();
                                        if (listener != null) {
                                            if (holder.secondInput.getText().toString().length() == 0) {
                                                listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), "0"
                                                        , holder.thirdInput.getText().toString(), mode, groupPosition, position);

                                            } else
                                                listener.onFocusChanged(isUnilateral, holder.firstInput.getText().toString(), holder.secondInput.getText().toString()
                                                        , holder.thirdInput.getText().toString(), mode, groupPosition, position);

                                        }
                                    }
                                }
                            });
                        }
                    }

                } else {
                    // Unchecking writes to the shared item directly and restyles only this row. No
                    // AppDataManager callback is made for it.
                    items.get(position).setChecked(false);
                    // When not unilateral the second input is skipped, and only the first and
                    // third get plain borders and orange text again.
                    if (!isUnilateral) {
                        holder.actionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.oval_f2f2f22dp));
                        holder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.translucent));
                        holder.firstInput.setTextColor(context.getResources().getColor(R.color.color_ff9719));
                        holder.thirdInput.setTextColor(context.getResources().getColor(R.color.color_ff9719));
                        holder.firstInput.setBackground(context.getResources().getDrawable(R.drawable.corner_border));
                        holder.thirdInput.setBackground(context.getResources().getDrawable(R.drawable.corner_border));
                    } else {
                        // The unilateral branch also resets the second input, since it was styled
                        // and validated with the others.
                        holder.actionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.oval_f2f2f22dp));
                        holder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.translucent));
                        holder.firstInput.setTextColor(context.getResources().getColor(R.color.color_ff9719));
                        holder.secondInput.setTextColor(context.getResources().getColor(R.color.color_ff9719));
                        holder.thirdInput.setTextColor(context.getResources().getColor(R.color.color_ff9719));
                        holder.firstInput.setBackground(context.getResources().getDrawable(R.drawable.corner_border));
                        holder.secondInput.setBackground(context.getResources().getDrawable(R.drawable.corner_border));
                        holder.thirdInput.setBackground(context.getResources().getDrawable(R.drawable.corner_border));
                    }
                }

            }
        });

        // The delete button uses the holder's current adapter position rather than the position
        // captured at bind, so earlier removals are accounted for. That value is
        // RecyclerView.NO_POSITION (-1) while the row is not bound to a position.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 触发删除回调
                if (listener != null) {
                    listener.onDelete(holder.getAdapterPosition());
                }
            }
        });

        // Tapping the index opens the mark popup for this row. The cast needs context to be an
        // Activity.
        holder.indexText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrainPlanDetailPopup popup = new TrainPlanDetailPopup((Activity) context);
                popup.setListener(new TrainPlanDetailPopup.OnOptionSelectedListener() {
                    @Override
                    public void onSelected(String option) {
                        // The mark callback is fetched when an option is chosen; with none
                        // registered the choice does nothing and the popup stays open.
                        AppDataManager.GroupMarkListener listener = AppDataManager.getInstance().getGroupMarkListener();
                        if (listener != null) {
                            // Options shorter than four characters are reported and then close the
                            // popup. Longer ones are reported, and the popup stays open.
                            if (option.length() < 4) {
                                listener.onGroupMark(option, groupPosition, position);
                                popup.dismiss();
                            } else {
                                listener.onGroupMark(option, groupPosition, position);
                            }
                        }
                    }
                });
                popup.showAt(view, mode);
            }
        });

    }

    /**
     * Removes a set from the shared list and tells both the RecyclerView and the
     * ActionRemoveCallback. Positions below zero, including -1, or past the end return without any
     * change. The callback receives the same index that was removed, so a receiver holding its own
     * list can drop that entry.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= items.size()) return;
        TrainItem.StrengthAction removed = items.remove(position);
        removed.getName();
        // The adapter is notified before the callback runs, so the list and the adapter agree
        // before other code reacts.
        notifyItemRemoved(position);
        // The remove callback is fetched at call time; with none registered, only the list and
        // adapter change.
        AppDataManager.ActionRemoveCallback listener = AppDataManager.getInstance().getActionRemoveCallback();
        if (listener != null) {
            listener.onRemoveSet(groupPosition, position);
        }
    }

    /**
     * Replaces any earlier delete listener. The delete button reads this field each time it is
     * tapped.
     */
    public void setSwipeListener(OnSwipeDeleteListener listener, int position) {
        this.listener = listener;
    }

    // 自定义删除回调接口
    public interface OnSwipeDeleteListener {
        void onDelete(int position);
    }

    public void onItemSwiping(int position) {
    }


    /**
     * Holds the views of one row, found once per holder, and hands the root, index text and a
     * fixed width to WeSwipeHelper through a(), b() and c().
     */
    class ActionViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.i_2 {
        /**
         * Returned by a().
         */
        private RelativeLayout root;
        private RelativeLayout contentLayout;  // 内容容器

        private TextView indexText;  // 索引/完成状态文本
        private ImageView statusIcon;  // 完成/跳过图标
        /**
         * Rest timer label, shown only when timerSeconds is positive.
         */
        private TextView repeatText;
        private CountDownProgressBar countDownBar;
        /**
         * Tapping it calls OnSwipeDeleteListener.onDelete with the holder's current adapter
         * position.
         */
        private TextView deleteButton;
        private EditText firstInput;   // 第一个输入框
        private EditText secondInput;  // 第二个输入框
        private EditText thirdInput;
        /**
         * Row holding hintText, shown only in modes 2 and 3 with a non-zero hint.
         */
        private RelativeLayout valueRow;
        /**
         * Shows the hint value, formatted through MethodCollectionUtil.formatDouble.
         */
        private TextView hintText;
        private ImageView actionIcon;  // 勾选图标


        /**
         * Each field is bound to its view id once per holder. The ids do not follow the field
         * names; for example, contentLayout is view5 and hintText is unit.
         */
        ActionViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root_layout);
            contentLayout = itemView.findViewById(R.id.view5);
            indexText = itemView.findViewById(R.id.text4);
            statusIcon = itemView.findViewById(R.id.inputImage);
            deleteButton = itemView.findViewById(R.id.text11);
            firstInput = itemView.findViewById(R.id.etInput1);
            secondInput = itemView.findViewById(R.id.etInput2);
            thirdInput = itemView.findViewById(R.id.etInput3);
            valueRow = itemView.findViewById(R.id.view2);
            hintText = itemView.findViewById(R.id.unit);
            actionIcon = itemView.findViewById(R.id.inputImage1);
            repeatText = itemView.findViewById(R.id.end_text);
            countDownBar = itemView.findViewById(R.id.countDownProgressBar);
        }

        @Override
        public View a() {
            return root;
        }

        /**
         * Returns the index text view.
         */
        @Override
        public View b() {
            return indexText;
        }

        /**
         * Returns 76dp converted with the adapter's context, so the width in pixels depends on
         * screen density, for example 200 at density 2.625.
         */
        @Override
        public float c() {
            // 删除按钮宽度 76dp
            return dpToPx(context, 76);
        }
    }
}
