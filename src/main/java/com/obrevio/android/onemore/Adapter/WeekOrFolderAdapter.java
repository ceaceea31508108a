/*
 * Shows training plans as rows with a title, a type icon, a middle value, a today tag and a
 * weekday summary. The type string picks the icon and the value: HIIT, STRETCH and TRAIN read
 * getItemCount(), while AEROBIC looks up a time by plan id. dayData drives both the today tag and
 * the summary. Clicks go through listeners fetched from the AppDataManager singleton at click
 * time: the more popup's choice goes to ItemActionListener2, and a row tap goes to
 * ItemClickListener, each with the bound position.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.TrainPlanPopWindow.FourOptionPopup;
import com.obrevio.android.onemore.model.TrainPlanItem;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.AppDataManager;

import java.util.List;

public class WeekOrFolderAdapter extends RecyclerView.Adapter<WeekOrFolderAdapter.ViewHolder> {
    private List<TrainPlanItem> items;
    /**
     * Held as an Activity because FourOptionPopup is built from it. It also supplies the
     * drawables, strings and day lookups.
     */
    private Activity activity;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private ImageView iconView;
        private TextView titleView, todayTag, valueView, summaryView;
        private ImageView moreView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_item_week_or_folder);
            iconView = itemView.findViewById(R.id.iv_item_week_or_folder);
            titleView = itemView.findViewById(R.id.tv_item_week_or_folder_title);
            todayTag = itemView.findViewById(R.id.tv_item_week_or_folder_today);
            valueView = itemView.findViewById(R.id.tv_item_week_or_folder_midlle);
            summaryView = itemView.findViewById(R.id.tv_train_gradder_summary);
            moreView = itemView.findViewById(R.id.btn_item_week_or_folder_more);
        }
    }

    public WeekOrFolderAdapter(Activity activity, List<TrainPlanItem> items) {

        this.items = items;
        this.activity = activity;
    }

    @NonNull
    @Override
    public WeekOrFolderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.train_gradder_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.titleView.setText(items.get(position).getName());
        // type is compared with equals, so getType() must be non-null. A type outside the four
        // listed leaves the icon and value views as they were.
        String type = items.get(position).getType();

        // 设置图标和中间的次数或者时间
        if (type.equals("HIIT")) {
            holder.iconView.setImageDrawable(activity.getDrawable(R.drawable.gradder_hiit));
            int itemCount = items.get(position).getItemCount();
            // HIIT and STRETCH show the item count with the per-round suffix; TRAIN uses the same
            // itemCount field but with the R.string.min suffix.
            holder.valueView.setText(itemCount + activity.getString(R.string.str_every_game));
        } else if (type.equals("STRETCH")) {
            holder.iconView.setImageDrawable(activity.getDrawable(R.drawable.gradder_stretch));
            int itemCount = items.get(position).getItemCount();
            holder.valueView.setText(itemCount + activity.getString(R.string.str_every_game));
        } else if (type.equals("TRAIN")) {
            holder.iconView.setImageDrawable(activity.getDrawable(R.drawable.gradder_strength));
            int itemCount = items.get(position).getItemCount();
            holder.valueView.setText(itemCount + activity.getString(R.string.min));
        } else if (type.equals("AEROBIC")) {
            holder.iconView.setImageDrawable(activity.getDrawable(R.drawable.gradder_aerobic));
            // MethodCollectionUtil finds this value by the plan's id instead of reading the item's
            // count, and formatTimeToStrTwo turns it into the shown text.
            int time = MethodCollectionUtil.getAerobicTrainSportTime(activity, items.get(position).getId());
            holder.valueView.setText(MethodCollectionUtil.formatTimeToStrTwo(time));
        }

        // 今天在设置的训练日中时显示标记
        String s = MethodCollectionUtil.judgeTheDayOfTheWeek(activity);
        String dayData = items.get(position).getDayData();
        if (dayData != null && dayData.contains(s)) { // 加上为空判断 防止空指针
            holder.todayTag.setVisibility(View.VISIBLE);
        } else {
            holder.todayTag.setVisibility(View.GONE);
        }

        // 设置总结
        if (dayData != null && !dayData.equals("0")) {
            holder.summaryView.setVisibility(View.VISIBLE);
           String weekDay =  MethodCollectionUtil.collateWeekData(activity, dayData);
           holder.summaryView.setText(weekDay);
        } else {
            holder.summaryView.setVisibility(View.GONE);
        }

        // 更多
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FourOptionPopup fourOptionPopup = new FourOptionPopup(activity);
                fourOptionPopup.setListener(new FourOptionPopup.OnOptionSelectedListener() {
                    @Override
                    public void onSelected(String option) {
                        AppDataManager.ItemActionListener2 itemActionListener2 = AppDataManager.getInstance().getItemActionListener2();
                        if (itemActionListener2 != null) {
                            // Passes the option string with the position captured at bind time.
                            // The popup is dismissed only when a listener is registered.
                            itemActionListener2.onItemAction(position, option);
                            fourOptionPopup.dismiss();
                        }
                    }
                });
                fourOptionPopup.show(view);
            }
        });

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDataManager.ItemClickListener itemClickListener = AppDataManager.getInstance().getItemClickListener();
                if (itemClickListener != null) {
                    // Without a registered ItemClickListener the tap is ignored.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never reached with it.
        return items == null ? 0 : items.size();
    }
}
