/*
 * Binds one row per Notebook. Each row reads the item's name, weekday string, theme index and plan
 * uuid, then fills in a status line and a summary line. It then copies the item's training pages
 * into the holder's own list and hands that list to a new PosterWeekTrainAdapter on the nested
 * RecyclerView. The summary text comes from MethodCollectionUtil.collateWeekData. Colors are set
 * last, after the nested list is built, and every bind overwrites the colors of a recycled holder.
 */
package com.obrevio.android.onemore.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.Notebook;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per program of a week or folder: its name, a rest or workout status, an optional line of
 * its weekdays and a nested list of its training pages.
 */
public class PosterWeekAdapter extends RecyclerView.Adapter<PosterWeekAdapter.ViewHolder> {
    private Context context;
    /**
     * Held as passed in and indexed directly by adapter position. getItemCount reports its size.
     */
    private List<Notebook> weekData;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText, statusText, summaryText;
        private RecyclerView trainRecyclerView;
        private PosterWeekTrainAdapter trainAdapter;
        /**
         * Belongs to the holder. The nested adapter keeps a reference to this list, so it is
         * cleared and refilled in place rather than replaced.
         */
        private List<Notebook.Page> trainItems = new ArrayList<>();//每一天单位的训练集合

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.week_date);
            statusText = itemView.findViewById(R.id.workout_status);
            summaryText = itemView.findViewById(R.id.move_others);
            trainRecyclerView = itemView.findViewById(R.id.inner_move_recycler);
        }
    }

    public PosterWeekAdapter(Context context, List<Notebook> weekData, String trainType) {
        this.context = context;
        this.weekData = weekData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout, and viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.poster_week_recycler_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {//列表显示的时间
        // themeIndex picks the color scheme. planUuid is only passed on to the inner adapter.
        int themeIndex = weekData.get(position).getThemeIndex();//颜色
        String name = weekData.get(position).getName();
        String weekdays = weekData.get(position).getWeekdays();
        String planUuid = weekData.get(position).getPlanUuid();//计划uuid
        holder.nameText.setText(name);
        // A null or "0" weekday string marks a rest day, and the summary line is hidden instead of
        // being parsed.
        if (weekdays == null || weekdays.equals("0")) {
            holder.statusText.setText(context.getString(R.string.rest_short_day));
            holder.summaryText.setVisibility(View.GONE);
        } else {
            holder.statusText.setText(context.getString(R.string.workout_text));
            // The view is made visible again here because a recycled holder may have hidden it for
            // a rest row.
            holder.summaryText.setVisibility(View.VISIBLE);

            // collateWeekData turns the weekday string into the summary text. This is reached only
            // when the string is non-null and not "0".
            String innerString = MethodCollectionUtil.collateWeekData(context, weekdays);
            holder.summaryText.setText(innerString);
        }
        // A null page list hides the nested list. An empty but non-null list keeps the nested list
        // visible with no rows.
        if (weekData.get(position).getTrainItems() == null) {
            holder.trainRecyclerView.setVisibility(View.GONE);
        } else {
            holder.trainRecyclerView.setVisibility(View.VISIBLE);
            //设置跑步  训练 等其他选项卡的信息
            holder.trainAdapter = null;
            // The list is cleared and refilled so the nested adapter's reference stays the same.
            // Because trainAdapter is set to null just above, a new PosterWeekTrainAdapter and
            // layout manager are attached on each bind, and the nested rows receive this row's
            // theme index and plan uuid.
            holder.trainItems.clear();
            holder.trainItems.addAll(weekData.get(position).getTrainItems());
            if (holder.trainAdapter == null) {
                holder.trainAdapter = new PosterWeekTrainAdapter(context, position, holder.trainItems, themeIndex, planUuid);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                holder.trainRecyclerView.setLayoutManager(layoutManager);
                holder.trainRecyclerView.setAdapter(holder.trainAdapter);
                cn.we.swipe.helper.c_2.a(holder.trainRecyclerView).e(2);
            } else {
                holder.trainAdapter.setPosition(position);
                holder.trainAdapter.notifyDataSetChanged();
            }
        }
        // For theme indexes other than 0 and 1, only the name turns gray; status and summary keep
        // the theme 0 color.
        if (themeIndex == 0) {
            holder.nameText.setTextColor(context.getColor(R.color.save_pb_bg_button));
            holder.statusText.setTextColor(context.getColor(R.color.save_pb_bg_button));
            holder.summaryText.setTextColor(context.getColor(R.color.save_pb_bg_button));
        } else if (themeIndex == 1) {
            holder.nameText.setTextColor(context.getColor(R.color.editplan_save));
            holder.statusText.setTextColor(context.getColor(R.color.editplan_save));
            holder.summaryText.setTextColor(context.getColor(R.color.editplan_save));
        } else {
            holder.nameText.setTextColor(context.getColor(R.color.gray_7E));
            holder.statusText.setTextColor(context.getColor(R.color.save_pb_bg_button));
            holder.summaryText.setTextColor(context.getColor(R.color.save_pb_bg_button));
        }
    }

    @Override
    public int getItemCount() {
        // One row per notebook, so an empty list shows no rows.
        return weekData.size();
    }
}
