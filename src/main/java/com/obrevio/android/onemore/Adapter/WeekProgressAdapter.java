/*
 * Shows a week's plans with their progress. Each row gets a title, a type icon and a middle value
 * chosen the same way as in the plan list, and its completion state decides the background and the
 * summary. Rows not yet completed get the train_dayback background and a weekday summary from
 * collateWeekData. Completed rows hide the background and blank the summary. The adapter has no
 * click handling and only reads the list it was given.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.PlanItem;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.util.List;

public class WeekProgressAdapter extends RecyclerView.Adapter<WeekProgressAdapter.ViewHolder> {
    private Context context;
    /**
     * Must not be null, since getItemCount reads its size directly.
     */
    private List<PlanItem> items;

    public WeekProgressAdapter(Context context, List<PlanItem> items) {
        this.context = context;
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView, valueView, summaryView;
        private RelativeLayout backgroundLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            RelativeLayout rootLayout = itemView.findViewById(R.id.rl_item_week_or_folder);
            iconView = itemView.findViewById(R.id.iv_item_week_or_folder);
            titleView = itemView.findViewById(R.id.tv_item_week_or_folder_title);
            valueView = itemView.findViewById(R.id.tv_item_week_or_folder_midlle);
            summaryView = itemView.findViewById(R.id.tv_train_gradder_summary);
            // Only this layout reflects completion. Every bind switches it on or off, so recycled
            // rows match their item.
            backgroundLayout = itemView.findViewById(R.id.rl_item_background);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.week_program_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getName());

        // getType() must be non-null for the equals checks. Types other than HIIT, STRETCH, TRAIN
        // and AEROBIC leave the icon and value views as they were.
        String type = items.get(position).getType();  // 获取类型用来和对应的图片匹配
        if (type.equals("HIIT")) {
            holder.iconView.setImageDrawable(context.getDrawable(R.drawable.gradder_hiit));
            int itemCount = items.get(position).getItemCount();
            holder.valueView.setText(itemCount + context.getString(R.string.str_every_game));
        } else if (type.equals("STRETCH")) {
            holder.iconView.setImageDrawable(context.getDrawable(R.drawable.gradder_stretch));
            int itemCount = items.get(position).getItemCount();
            holder.valueView.setText(itemCount + context.getString(R.string.str_every_game));
        } else if (type.equals("TRAIN")) {
            holder.iconView.setImageDrawable(context.getDrawable(R.drawable.gradder_strength));
            int itemCount = items.get(position).getItemCount();
            // TRAIN reuses itemCount but shows it with the minutes suffix, unlike the per-round
            // suffix for HIIT and STRETCH.
            holder.valueView.setText(itemCount + context.getString(R.string.min));
        } else if (type.equals("AEROBIC")) {
            holder.iconView.setImageDrawable(context.getDrawable(R.drawable.gradder_aerobic));
            // AEROBIC shows a time looked up by plan id instead of the item count.
            int time = MethodCollectionUtil.getAerobicTrainSportTime(context, items.get(position).getId());
            holder.valueView.setText(MethodCollectionUtil.formatTimeToStrTwo(time));
        }

        // 是否增加背景
        if (items.get(position).isCompleted()) {
            holder.backgroundLayout.setVisibility(View.GONE);
        } else {
            holder.backgroundLayout.setVisibility(View.VISIBLE);
            // The drawable is set again on every bind of an incomplete row.
            holder.backgroundLayout.setBackground(context.getDrawable(R.drawable.train_dayback));
        }

        // 设置下面的总结  没有设置的天也不展示总结
        String s = items.get(position).getDayData();
        // There are three outcomes. Null or "0" hides the summary with GONE, so it takes no space.
        // A completed row keeps the space with INVISIBLE and empty text. Otherwise the collated
        // weekday text is shown.
        if (s != null && !s.equals("0")) {
            if (items.get(position).isCompleted()) {
                holder.summaryView.setVisibility(View.INVISIBLE);
                holder.summaryView.setText("");
            } else {
                holder.summaryView.setVisibility(View.VISIBLE);
                String sumData = MethodCollectionUtil.collateWeekData(context, s);
                holder.summaryView.setText(sumData);
            }

        } else {
            holder.summaryView.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
