/*
 * Binds a list of ActionEntry.ActionSet rows to editable RecyclerView rows, one row per training
 * set. The inputMode given at construction decides which of the three inputs appear and what they
 * hold: time and distance (1), weight, an optional second weight and reps (2), reps alone (3), or
 * time alone (4). Typed values are written back into the shared list only when a field loses
 * focus, and the AppDataManager data-changed listener is then told. Taps on time, rest, the order
 * label and removals are passed on to AppDataManager listeners along with planId and the row
 * position. The context must be an Activity because the order label opens a TrainPlanDetailPopup
 * from it.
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
import com.obrevio.android.onemore.model.ActionEntry;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class CreateHistoryTrainGroupAdapter
        extends RecyclerView.Adapter<CreateHistoryTrainGroupAdapter.TrainGroupViewHolder> {
    /**
     * Must be an Activity, because the order-label click casts it to open the popup; it also
     * supplies colours, strings and the dp-to-pixel density.
     */
    private Context context;
    /**
     * Held by reference as passed in. Focus listeners write edits into these elements and
     * removeItem removes from it, so the caller's list sees every change.
     */
    private List<ActionEntry.ActionSet> trainGroups;
    /**
     * Values 1 to 4 pick the row layout in onBindViewHolder; any other value sets up no input
     * fields or input listeners.
     */
    private int inputMode;
    /**
     * Read only in mode 2, where true shows secondInput for a second weight.
     */
    private boolean showExtraField;
    /**
     * Passed unchanged to every AppDataManager callback so the receiver knows which plan the row
     * belongs to.
     */
    private int planId;
    /**
     * Called by the delete button; stays null until setOnItemClickListener is called, and clicks
     * are ignored until then.
     */
    private OnItemClickListener listener;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    /**
     * FLAG becomes showExtraField; the list is stored as given and later edited in place.
     */
    public CreateHistoryTrainGroupAdapter (Context context,int inputMode,boolean FLAG,List<ActionEntry.ActionSet> trainGroups,int planId) {
        this.context = context;
        this.trainGroups = trainGroups;
        this.inputMode = inputMode;
        showExtraField = FLAG;
        this.planId = planId;
    }

    @NonNull
    @Override
    public TrainGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trein_option_item, parent, false);
        TrainGroupViewHolder trainGroupViewHolder = new TrainGroupViewHolder(view);
        return trainGroupViewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TrainGroupViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // getAdapterPosition is read at click time, so after earlier rows are removed it reports
        // the row's current index rather than the one captured at bind. If the row is no longer
        // bound it returns -1, which removeItem's range check ignores.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        // The set type decides the label and icon of the order column
        if (trainGroups.get(position).getSetType() == 0) {
            // Type 0 shows a 1-based number: position 0 shows "1", position 4 shows "5".
            holder.statusIcon.setVisibility(View.GONE);
            holder.orderText.setTextColor(context.getResources().getColor(R.color.white));
            holder.orderText.setText(String.valueOf(position + 1));
        } else if (trainGroups.get(position).getSetType() == 1) {
            holder.statusIcon.setVisibility(View.GONE);
            holder.orderText.setTextColor(context.getResources().getColor(R.color.normal_word_color));
            holder.orderText.setText(context.getString(R.string.PR));
        } else if (trainGroups.get(position).getSetType() == 2) {
            // Types 2 and 3 share the IP label and colour and differ only in the icon drawable.
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(R.drawable.plan_pause);
            holder.orderText.setTextColor(context.getResources().getColor(R.color.button_bg_B));
            holder.orderText.setText(context.getString(R.string.IP));
        } else if (trainGroups.get(position).getSetType() == 3) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(R.drawable.plan_active);
            holder.orderText.setTextColor(context.getResources().getColor(R.color.button_bg_B));
            holder.orderText.setText(context.getString(R.string.IP));
        }

        // Formats with up to three decimals and drops trailing zeros: 20.0 shows "20", 12.5 shows
        // "12.5". Locale.ROOT keeps '.' as the separator, so the text can be read back by
        // Float.parseFloat and Float.valueOf when focus leaves.
        DecimalFormat df = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // The rpe string feeds the extra badge in modes 2 and 3; it may be null.
        String position3_mark = trainGroups.get(position).getRpe();
        // Mode 1 puts the duration in firstInput and the distance in thirdInput, and hides the
        // badge and secondInput.
        if (inputMode == 1) {
            holder.extraLayout.setVisibility(View.GONE);
            holder.secondInput.setVisibility(View.GONE);
            // Duration in seconds shown as mm:ss
            int minutes = trainGroups.get(position).getDuration() / 60;
            // Example: 125 seconds gives 2 and 5, shown as "02:05". 6000 seconds shows "100:00",
            // because minutes are not capped.
            int seconds = trainGroups.get(position).getDuration() % 60;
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
            holder.firstInput.setText(minutesText + ":" + secondsText);
            holder.thirdInput.setText(String.valueOf((df.format(trainGroups.get(position).getDistance()))));
            // Distance accepts decimals, so it is parsed as a float when focus leaves; empty text
            // or a lone decimal point becomes 0.
            holder.thirdInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // TYPE_NULL keeps the keyboard from opening, so the field acts as a button that asks
            // the time listener for a new duration.
            holder.firstInput.setInputType(InputType.TYPE_NULL);
            holder.firstInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.OnTimeClickListener onTimeClickListener = AppDataManager.getInstance().getOnTimeClickListener();
                    if (onTimeClickListener != null) {
                        // The receiver gets planId and the bound position to locate the set; the
                        // shown text changes only when the row is bound again.
                        onTimeClickListener.onTimeClick(planId, position);
                    }
                }
            });
            holder.thirdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // The focused background marks the field being edited; the model is
                        // written only in the unfocused branch.
                        holder.thirdInput.setBackgroundResource(R.drawable.edittext_focus);
                    } else {
                        holder.thirdInput.setBackgroundResource(R.drawable.edit_normal_bg);
                        if (holder.thirdInput.getText().toString().length() == 0 || holder.thirdInput.getText().toString().equals(".")) {
                            trainGroups.get(position).setDistance(0);
                        } else {
                            trainGroups.get(position).setDistance(Float.parseFloat(holder.thirdInput.getText().toString()));
                        }
                        AppDataManager.OnDataChangedListener onDataChangedListener = AppDataManager.getInstance().getOnDataChangedListener();
                        if (onDataChangedListener != null) {
                            onDataChangedListener.onDataChanged();
                        }
                    }
                }
            });
        } else if (inputMode == 2) {
            // In mode 2 the badge is hidden for null, "0", "0.0" or empty text; any other value
            // must parse as a double.
            if (position3_mark != null) {
                if (position3_mark.equals("0") || position3_mark.equals("0.0") || position3_mark == null || position3_mark.length() == 0) {
                    holder.extraLayout.setVisibility(View.GONE);
                } else {
                    holder.extraLayout.setVisibility(View.VISIBLE);
                    // The rpe text is parsed to a double and shown through
                    // MethodCollectionUtil.formatDouble.
                    holder.extraText.setText(MethodCollectionUtil.formatDouble(Double.parseDouble(position3_mark)));
                }
            } else {
                holder.extraLayout.setVisibility(View.GONE);
            }

            // Both branches fill weight and reps; showExtraField only adds the second weight.
            if (!showExtraField) {
                holder.secondInput.setVisibility(View.GONE);
                holder.firstInput.setText(String.valueOf(df.format(trainGroups.get(position).getWeight())));
                holder.thirdInput.setText(String.valueOf(trainGroups.get(position).getReps()));
            } else {
                holder.secondInput.setVisibility(View.VISIBLE);
                holder.firstInput.setText(String.valueOf(df.format(trainGroups.get(position).getWeight())));
                holder.secondInput.setText(String.valueOf(df.format(trainGroups.get(position).getSecondWeight())));
                holder.thirdInput.setText(String.valueOf(trainGroups.get(position).getReps()));
            }

            holder.firstInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.firstInput.setBackgroundResource(R.drawable.edittext_focus);
                    } else {
                        // The model is written only when focus leaves the field, so a value still
                        // being typed is not saved yet. Empty text or a lone decimal point is
                        // stored as 0, then the data-changed listener is told.
                        holder.firstInput.setBackgroundResource(R.drawable.edit_normal_bg);
                        if (holder.firstInput.getText().toString().length() == 0 || holder.firstInput.getText().toString().equals(".")) {
                            trainGroups.get(position).setWeight((float) 0);
                        } else {
                            trainGroups.get(position).setWeight((Float.valueOf(holder.firstInput.getText().toString())));
                        }
                        AppDataManager.OnDataChangedListener onDataChangedListener = AppDataManager.getInstance().getOnDataChangedListener();
                        if (onDataChangedListener != null) {
                            onDataChangedListener.onDataChanged();
                        }
                    }
                }
            });
            // Same save-on-blur steps as firstInput, but the value goes into secondWeight.
            holder.secondInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.secondInput.setBackgroundResource(R.drawable.edittext_focus);
                    } else {
                        holder.secondInput.setBackgroundResource(R.drawable.edit_normal_bg);
                        if (holder.secondInput.getText().toString().length() == 0 || holder.secondInput.getText().toString().equals(".")) {
                            trainGroups.get(position).setSecondWeight((float) 0);
                        } else {
                            trainGroups.get(position).setSecondWeight((Float.valueOf(holder.secondInput.getText().toString())));
                        }
                        AppDataManager.OnDataChangedListener onDataChangedListener = AppDataManager.getInstance().getOnDataChangedListener();
                        if (onDataChangedListener != null) {
                            onDataChangedListener.onDataChanged();
                        }
                    }
                }
            });
            // Reps are parsed as an Integer; here only empty text is turned into 0.
            holder.thirdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.thirdInput.setBackgroundResource(R.drawable.edittext_focus);
                    } else {
                        holder.thirdInput.setBackgroundResource(R.drawable.edit_normal_bg);
                        if (holder.thirdInput.getText().toString().length() == 0) {
                            trainGroups.get(position).setReps(0);
                        } else {
                            trainGroups.get(position).setReps(Integer.valueOf(holder.thirdInput.getText().toString()));
                        }
                        AppDataManager.OnDataChangedListener onDataChangedListener = AppDataManager.getInstance().getOnDataChangedListener();
                        if (onDataChangedListener != null) {
                            onDataChangedListener.onDataChanged();
                        }
                    }
                }
            });
        } else if (inputMode == 3) {
            // In mode 3 the badge is hidden for null, "0" or empty text; "0.0" would still be
            // parsed and shown.
            if (position3_mark == null || position3_mark.equals("0") || position3_mark.length() == 0) {
                holder.extraLayout.setVisibility(View.GONE);
            } else {
                holder.extraLayout.setVisibility(View.VISIBLE);
                holder.extraText.setText(MethodCollectionUtil.formatDouble(Double.parseDouble(position3_mark)));
            }
            // Mode 3 keeps only thirdInput, which holds the rep count.
            holder.firstInput.setVisibility(View.GONE);
            holder.secondInput.setVisibility(View.GONE);
            holder.thirdInput.setText(String.valueOf(trainGroups.get(position).getReps()));
            holder.thirdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.thirdInput.setBackgroundResource(R.drawable.edittext_focus);
                    } else {
                        holder.thirdInput.setBackgroundResource(R.drawable.edit_normal_bg);
                        if (holder.thirdInput.getText().toString().length() == 0) {
                            trainGroups.get(position).setReps(0);
                        } else {
                            trainGroups.get(position).setReps(Integer.valueOf(holder.thirdInput.getText().toString()));
                        }
                        AppDataManager.OnDataChangedListener onDataChangedListener = AppDataManager.getInstance().getOnDataChangedListener();
                        if (onDataChangedListener != null) {
                            onDataChangedListener.onDataChanged();
                        }
                    }
                }
            });
        } else if (inputMode == 4) {
            // Mode 4 hides the badge and the first two inputs and shows the duration in
            // thirdInput, using the same mm:ss padding as mode 1.
            holder.extraLayout.setVisibility(View.GONE);
            holder.firstInput.setVisibility(View.GONE);
            holder.secondInput.setVisibility(View.GONE);
            // Duration in seconds shown as mm:ss
            int minutes = trainGroups.get(position).getDuration() / 60;
            int seconds = trainGroups.get(position).getDuration() % 60;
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
            holder.thirdInput.setText(minutesText + ":" + secondsText);
            // As in mode 1, TYPE_NULL turns the field into a tap target for the time listener
            // instead of a text field.
            holder.thirdInput.setInputType(InputType.TYPE_NULL);
            holder.thirdInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.OnTimeClickListener onTimeClickListener = AppDataManager.getInstance().getOnTimeClickListener();
                    if (onTimeClickListener != null) {
                        onTimeClickListener.onTimeClick(planId, position);
                    }
                }
            });
        }
        // The rest time is shown in whole seconds with an "s" suffix, such as 90 as "90s"; tapping
        // it asks the rest listener for a new value.
        holder.durationText.setText(trainGroups.get(position).getRestTime() + "s");
        holder.durationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.OnRestClickListener onRestClickListener = AppDataManager.getInstance().getOnRestClickListener();
                if (onRestClickListener != null) {
                    onRestClickListener.onRestClick(planId, position);
                }
            }
        });
        holder.orderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This cast is why the constructor's context must be an Activity.
                TrainPlanDetailPopup trainPlanDetailPopup = new TrainPlanDetailPopup((Activity) context);
                trainPlanDetailPopup.setListener(new TrainPlanDetailPopup.OnOptionSelectedListener() {
                    @Override
                    public void onSelected(String option) {
                        AppDataManager.GroupMarkListener groupMarkListener = AppDataManager.getInstance().getGroupMarkListener();
                        if (groupMarkListener != null) {
                            // Options shorter than four characters close the popup after being
                            // reported; longer ones are reported and leave it open for further
                            // choices.
                            if (option.length() < 4) {
                                groupMarkListener.onGroupMark(option, planId, position);
                                trainPlanDetailPopup.dismiss();
                            } else {
                                groupMarkListener.onGroupMark(option, planId, position);
                            }

                        }
                    }
                });
                // The popup is anchored to the tapped label and receives inputMode.
                trainPlanDetailPopup.showAt(v, inputMode);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so removals through removeItem change it at once.
        return trainGroups.size();
    }

    /**
     * Indexes outside 0 to size-1, including -1 from a detached row, are ignored with no removal
     * or callback.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < trainGroups.size()) {
            trainGroups.remove(position);
            // notifyItemRemoved lets RecyclerView animate just this row instead of rebinding the
            // whole list.
            notifyItemRemoved(position);
            AppDataManager.ItemRemoveListener itemRemoveListener = AppDataManager.getInstance().getItemRemoveListener();
            if (itemRemoveListener != null) {
                // The index reported is the removed one; in the shortened list it now belongs to
                // the next set, if any.
                itemRemoveListener.onItemRemove(planId, position);
            }
        }
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 76 dp at density 2.625 is
     * 199.5, plus 0.5 gives 200.
     */
    public static int dpToPx(Context c, float dp) {
        float density = c.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Implements WeSwipeHelper.i_2 by returning the sliding content, the order label and a width
     * in pixels.
     */
    class TrainGroupViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.i_2 {
        private RelativeLayout swipeContent;
        private TextView deleteButton;
        private TextView orderText;
        private EditText firstInput;
        private EditText secondInput;
        private EditText thirdInput;
        private TextView durationText;
        private ImageView statusIcon;
        private RelativeLayout extraLayout;
        private TextView extraText;

        /**
         * Looks up every child view once per holder so binding does not repeat findViewById.
         */
        TrainGroupViewHolder(View v) {
            super(v);
            deleteButton = v.findViewById(R.id.delete_train_group);
            swipeContent = v.findViewById(R.id.swipe_train_item);
            orderText = v.findViewById(R.id.train_option_order);
            firstInput = v.findViewById(R.id.train_detail_first_text);
            secondInput = v.findViewById(R.id.train_detail_second_text);
            thirdInput = v.findViewById(R.id.train_detail_third_text);
            durationText = v.findViewById(R.id.duration_time_mark);
            extraLayout = v.findViewById(R.id.train_detail_extra);
            extraText = v.findViewById(R.id.train_detail_extra_imtil);
            statusIcon = v.findViewById(R.id.train_status_icon);
        }

        @Override
        public View a() {
            // Returns the RelativeLayout that holds the row's visible content.
            return swipeContent;
        }

        @Override
        public View b() {
            // Returns the order label view.
            return orderText;
        }

        @Override
        public float c() {
            // Converts 76 dp to pixels each call, such as 200 at density 2.625.
            return dpToPx(context, 76);
        }


    }


    public void onItemDismissed(int position) {
    }

    /**
     * Replaces any earlier delete listener; only the listener argument is stored.
     */
    public void setOnItemClickListener(OnItemClickListener l,int plan) {
        this.listener = l;
    }
}
