/*
 * Lists training plans of several kinds, each row showing an icon, a title, a kind-specific detail
 * line, the scheduled weekdays, and a Today badge when today is among them. Rows whose status is
 * "yes" are hidden unless the show/hide preference from UserPreferences is "yes", and that
 * preference is re-read whenever setItems replaces the list. Clicks leave the adapter through
 * listeners held by the AppDataManager singleton: a row click goes to ItemActionListener3 and a
 * popup choice goes to PlanUpdateListener, both with the row's adapter position.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.obrevio.android.onemore.TrainPlanPopWindow.YesNoMenuPopup;
import com.obrevio.android.onemore.TrainPlanPopWindow.YesNoOptionPopup;
import com.obrevio.android.onemore.model.TrainPlanItem;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;

import java.util.List;

public class TrainPlanAndCycleAdapter extends RecyclerView.Adapter<TrainPlanAndCycleAdapter.ViewHolder> {

    private Context context;
    private List<TrainPlanItem> items;
    /**
     * Copy of the show/hide preference taken when the list is set, so a change to the preference
     * shows only after the next setItems call.
     */
    private String displayMode;

    public TrainPlanAndCycleAdapter(Context context, List<TrainPlanItem> items) {
        this.items = items;
        this.context = context;
        this.displayMode = UserPreferences.getShowHideTrain();
    }

    public void setItems(List<TrainPlanItem> items) {
        this.items = items;
        this.displayMode = UserPreferences.getShowHideTrain();
        // Full refresh, because both the list and the visibility rule may have changed.
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views by ID once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private ImageView iconImage;
        private TextView titleText;
        private TextView todayBadge;
        private TextView detailText;
        private TextView weekText;
        private ImageView menuButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.plan_item_layout);
            iconImage = itemView.findViewById(R.id.icon_image);
            titleText = itemView.findViewById(R.id.plan_title_text);
            todayBadge = itemView.findViewById(R.id.today_badge);
            detailText = itemView.findViewById(R.id.detail_text);
            weekText = itemView.findViewById(R.id.week_text);
            menuButton = itemView.findViewById(R.id.menu_button);

        }
    }

    @NonNull
    @Override
    public TrainPlanAndCycleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.train_shared_training_list_item, parent, false);
        return new TrainPlanAndCycleAdapter.ViewHolder(view);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull final TrainPlanAndCycleAdapter.ViewHolder holder, int position) {
        // Captured once and used by the click handlers below, so a click reports the position this
        // row had at its last bind.
        final int currentPosition = holder.getAdapterPosition(); // 获取当前项的位置
        String status = items.get(currentPosition).getStatus();
        boolean isShow = false;
        // Hidden rows become GONE and skip the rest of binding; for example, with displayMode "no"
        // an item with status "yes" is hidden and one with status "no" is shown.
        if (displayMode.equals("yes")) {
            holder.itemLayout.setVisibility(View.VISIBLE);
            isShow = true;
        } else {
            if (status.equals("yes")) {
                holder.itemLayout.setVisibility(View.GONE);
                isShow = false;
            } else {
                holder.itemLayout.setVisibility(View.VISIBLE);
                isShow = true;
            }
        }


        if (isShow) {
            // Today's day token, matched by substring against the item's weekDays below.
            String typeString = MethodCollectionUtil.judgeTheDayOfTheWeek(context);
            // 设置标题
            holder.titleText.setText(items.get(currentPosition).getTitle());


            // 根据类型设置不同的内容
            final String type = items.get(currentPosition).getType();
            // The count-based kinds (HIIT, STRETCH and TRAIN) show the count followed by the
            // Workout string, while FOLDER shows the count followed by Plans.
            if (type.equals("HIIT")) {
                holder.iconImage.setImageDrawable(context.getDrawable(R.drawable.hiit));
                int count1 = items.get(currentPosition).getCount();
                holder.detailText.setText(count1 + context.getString(R.string.Workout));
            } else if (type.equals("STRETCH")) {
                holder.iconImage.setImageDrawable(context.getDrawable(R.drawable.stretch));
                int count = items.get(currentPosition).getCount();
                holder.detailText.setText(count + context.getString(R.string.Workout));
            } else if (type.equals("TRAIN")) {
                holder.iconImage.setImageDrawable(context.getDrawable(R.drawable.train_workout));
                int count = items.get(currentPosition).getCount();
                holder.detailText.setText(count + context.getString(R.string.Workout));
            } else if (type.equals("AEROBIC")) {
                holder.iconImage.setImageDrawable(context.getDrawable(R.drawable.aerobic));
                // Aerobic rows show a time derived from the plan id instead of a count.
                int mCum = MethodCollectionUtil.getAerobicTrainSportTime(context, items.get(currentPosition).getId());
                holder.detailText.setText(MethodCollectionUtil.formatTimeToStrTwo(mCum));
            } else if (type.equals("WEEK")) {
                holder.iconImage.setImageDrawable(context.getDrawable(R.drawable.week));
                // WEEK rows show the number of days that MethodCollectionUtil.getDaysAWeek derives
                // from the weekDays string, between the Plan and Rounds strings.
                int weekDaysInt = MethodCollectionUtil.getDaysAWeek(items.get(currentPosition).getWeekDays());
                holder.detailText.setText(context.getString(R.string.Plan) + weekDaysInt + context.getString(R.string.Rounds));
            } else if (type.equals("FOLDER")) {
                holder.iconImage.setImageDrawable(context.getDrawable(R.drawable.folder));
                int count = items.get(currentPosition).getCount();
                holder.detailText.setText(count + context.getString(R.string.Plans));
            }

            // 检查 weekDays 是否包含今天，决定是否显示 "Today" 标签
            String weekDays = items.get(currentPosition).getWeekDays();
            // A null weekDays never shows the badge.
            if (weekDays != null && weekDays.contains(typeString)) {
                holder.todayBadge.setVisibility(View.VISIBLE);
            } else {
                holder.todayBadge.setVisibility(View.GONE);
            }

            // A weekDays of "0" or null hides the weekday text; WEEK and FOLDER rows also hide it,
            // although the text is still filled in.
            if (weekDays != null && !weekDays.equals("0")) {
                if (type.equals("WEEK") || type.equals("FOLDER")) {
                    holder.weekText.setVisibility(View.GONE);
                } else {
                    holder.weekText.setVisibility(View.VISIBLE);
                }

                String data = MethodCollectionUtil.collateWeekData(context, weekDays);
                holder.weekText.setText(data);
            } else {
                holder.weekText.setVisibility(View.GONE);
            }


            // 设置菜单按钮的点击事件
            holder.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // WEEK and FOLDER rows open YesNoMenuPopup and every other kind opens
                    // YesNoOptionPopup. Both receive the status read at click time and the context
                    // cast to Activity, so the adapter must be built with an Activity context.
                    if (type.equals("WEEK") || type.equals("FOLDER")) {
                        String status = items.get(currentPosition).getStatus();
                        final YesNoMenuPopup yesNoMenuPopup = new YesNoMenuPopup((Activity) context, status);
                        yesNoMenuPopup.setListener(new YesNoMenuPopup.OnOptionSelectedListener() {
                            @Override
                            public void onSelected(String selected) {
                                // The listener is looked up when an option is chosen; only when
                                // one is registered is it given the captured position and the
                                // chosen string, and only then is the popup dismissed.
                                AppDataManager.PlanUpdateListener listener = AppDataManager.getInstance().getPlanUpdateListener();
                                if (listener != null) {
                                    listener.onPlanUpdate(currentPosition, selected);
                                    yesNoMenuPopup.dismiss();
                                }

                            }
                        });
                        yesNoMenuPopup.show(v);
                    } else {
                        String status = items.get(currentPosition).getStatus();
                        final YesNoOptionPopup yesNoOptionPopup = new YesNoOptionPopup((Activity) context, status);
                        yesNoOptionPopup.setListener(new YesNoOptionPopup.OnOptionSelectedListener() {
                            @Override
                            public void onSelected(String selected) {
                                AppDataManager.PlanUpdateListener listener = AppDataManager.getInstance().getPlanUpdateListener();
                                if (listener != null) {
                                    listener.onPlanUpdate(currentPosition, selected);
                                    yesNoOptionPopup.dismiss();
                                }

                            }
                        });
                        yesNoOptionPopup.show(v);
                    }
                }
            });

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looked up at click time, so a listener registered after binding still gets
                    // the click; with none registered the click is ignored.
                    AppDataManager.ItemActionListener3 listener = AppDataManager.getInstance().getItemActionListener3();
                    if (listener != null) {
                        listener.onItemAction(currentPosition); // 通知监听器
                    }

                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // Hidden rows are counted too, since they are bound as GONE views rather than removed from
        // the list.
        return items.size();
    }
}
