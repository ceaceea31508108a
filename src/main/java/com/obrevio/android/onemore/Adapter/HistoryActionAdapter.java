/*
 * Binds each history action of one date group into a row: a background chosen from the action's
 * flags, an initial letter, the name, a formatted duration, and a month/day and hour:minute taken
 * from its start time. The adapter is built with the index of the group it belongs to. A tap on
 * the row and a choice in the overflow popup both report that group index with the row position,
 * through listeners held by the AppDataManager singleton. setGroupPosition replaces the group
 * index that those listeners report.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.PopWindow.ShortPopWindow;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.HistoryDateGroup;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.util.List;

public class HistoryActionAdapter extends RecyclerView.Adapter<HistoryActionAdapter.ViewHolder>{
    /**
     * Actions shown by this adapter, read on every bind. getItemCount returns its size, so it must
     * not be null.
     */
    private List<HistoryDateGroup.HistoryAction> actions;
    private Context context;
    /**
     * Index of the owning date group, passed with the row position to both listeners.
     */
    private int groupPosition;

    public HistoryActionAdapter(Context context, List<HistoryDateGroup.HistoryAction> actions, int groupPosition) {
        this.context = context;
        this.actions = actions;
        this.groupPosition = groupPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false lets the row's XML layout
        // parameters apply, while RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rcv_history_time_content, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // isHiit, historyType and hiitType must be non-null. isHiit "no" picks the primary or plain
        // background by historyType. Any other value picks the blue or empty background by
        // hiitType.
        if (actions.get(position).getIsHiit().equals("no")) {
            if (actions.get(position).getHistoryType().equals("1")) {
                holder.background.setBackground(context.getDrawable(R.drawable.history_backgroundprimary));
            } else {
                holder.background.setBackground(context.getDrawable(R.drawable.history_background1));
            }
        } else {
            if (actions.get(position).getTypeFlag().equals("1")) {
                holder.background.setBackground(context.getDrawable(R.drawable.history_backgroundblue));
            } else {
                holder.background.setBackground(context.getDrawable(R.drawable.history_backgroundempty));
            }
        }

        // An empty name, or one for which MethodCollectionUtil.noContainsEmoji returns true, shows
        // the NA string. Otherwise the first character left after removing spaces is shown, so "
        // Leg day" gives L.
        if (actions.get(position).getName().length()==0) {
            holder.initialText.setText(context.getString(R.string.NA));
        } else {
            boolean containsEmoji = MethodCollectionUtil.noContainsEmoji(actions.get(position).getName());
            if (containsEmoji) {
                holder.initialText.setText(context.getString(R.string.NA));
            } else {
                holder.initialText.setText((actions.get(position).getName()).replace(" ","").substring(0,1));
            }
        }

        holder.nameText.setText(actions.get(position).getName());
        // Duration is in seconds and is split into hours, minutes and seconds. For 3725 that gives
        // 3725 / 3600 = 1 hour, (3725 - 3600) / 60 = 2 minutes and 125 - 120 = 5 seconds.
        int duration = actions.get(position).getDuration();
        int hours = duration / 3600;
        int minutes = (duration - (hours * 3600)) / 60;
        int seconds = (duration-(hours * 3600)) - (minutes * 60);
        // Only non-zero units are shown, each followed by its localized suffix and joined without
        // spaces. So 3725 reads as 1 with the hour suffix, 2 with the minute suffix and 5 with the
        // second suffix, 3600 shows only the hour part, and 0 leaves the text empty.
        if (hours == 0) {
            if (minutes == 0 ){
                if (seconds == 0) {
                    holder.durationText.setText("");
                } else {
                    holder.durationText.setText(seconds + context.getString(R.string.small_second));
                }
            } else {
                if (seconds == 0) {
                    holder.durationText.setText(minutes + context.getString(R.string.small_minute));
                } else {
                    holder.durationText.setText(minutes + context.getString(R.string.small_minute) + seconds + context.getString(R.string.small_second));
                }
            }
        } else {
            if (minutes == 0) {
                if (seconds == 0) {
                    holder.durationText.setText(hours + context.getString(R.string.small_hour));
                } else {
                    holder.durationText.setText(hours + context.getString(R.string.small_hour)+ seconds + context.getString(R.string.small_second));
                }
            } else {
                if (seconds == 0) {
                    holder.durationText.setText(hours + context.getString(R.string.small_hour) + minutes + context.getString(R.string.small_minute));
                } else {
                    holder.durationText.setText(hours + context.getString(R.string.small_hour) + minutes + context.getString(R.string.small_minute) + seconds + context.getString(R.string.small_second));
                }
            }
        }
        // The start time must contain T and must have a full yyyy-MM-dd date part before it.
        // Characters 5 to 6 and from 8 onward of that part give MM/dd.
        String[] date=actions.get(position).getStartTime().split("T");
        holder.dateText.setText(date[0].substring(5,7)+"/"+date[0].substring(8));
        // Splitting the time part again on T leaves it unchanged when it holds no further T. Its
        // first five characters give HH:mm, so it needs at least five characters.
        String[] time=date[1].split("T");
        holder.timeText.setText(time[0].substring(0, 5));

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built from the adapter's context cast to Activity, so the adapter
                // must be created with an Activity context.
                ShortPopWindow popWindow = new ShortPopWindow((Activity) context);

                // The chosen action is forwarded with the group index and the row position
                // captured at bind time. The popup is dismissed only when an OnItemActionListener
                // is registered; otherwise it stays open.
                popWindow.setActionListener(action -> {
                    AppDataManager.OnItemActionListener listener = AppDataManager.getInstance().getOnItemActionListener();
                    if (listener != null) {
                        listener.onItemAction(action, groupPosition, position);
                        popWindow.dismiss();
                    }
                });
                popWindow.show(v);
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up on each tap, so one registered after the row was bound
                // still receives the click.
                AppDataManager.HistoryItemListener listener = AppDataManager.getInstance().getHistoryItemListener();
                if (listener != null) {
                    listener.onHistoryItemClick(groupPosition, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    /**
     * The click listeners read this field when clicked, so the new index also applies to rows
     * already bound. Their row positions stay the ones captured at bind time.
     */
    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView initialText,dateText,timeText,nameText,durationText;
        private LinearLayout container;
        private ImageView moreButton;
        private RelativeLayout background;

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.ll_history_time_content_lessonalllayout);
            initialText = view.findViewById(R.id.lessoninitialText_historytimecontent);
            dateText = view.findViewById(R.id.dateText_historytimecontent);
            timeText = view.findViewById(R.id.timeText);
            nameText = view.findViewById(R.id.lessonnameTextView_historytimecontent);
            durationText = view.findViewById(R.id.durationTextView_historytimecontent);
            moreButton = view.findViewById(R.id.moreButton_historytimecontent);
            background=view.findViewById(R.id.situation_history_backgroundimg);
        }
    }
}
