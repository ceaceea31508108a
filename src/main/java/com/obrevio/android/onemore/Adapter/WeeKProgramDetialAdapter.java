/*
 * Lists the program items of one plan, and each row shows either a done layout or an item-count
 * hint, chosen by getIsHiit(). The edit button opens a SingleOptionPopup and passes the chosen
 * option, planId and the row position to the ProgramChangeListener2 held by the AppDataManager
 * singleton. The delete area sends planId and position to its PlanDetailListener. Both listeners
 * are looked up at click time, so a click goes to whatever is registered then and does nothing
 * when none is.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.TrainPlanPopWindow.SingleOptionPopup;
import com.obrevio.android.onemore.model.ProgramItem;
import com.obrevio.android.onemore.util.AppDataManager;

import java.util.List;

public class WeeKProgramDetialAdapter extends RecyclerView.Adapter<WeeKProgramDetialAdapter.ViewHolder> {
    private List<ProgramItem> items;
    private Context context;
    /**
     * Sent unchanged with every edit and delete callback, so the receiver knows which plan the
     * position belongs to.
     */
    private int planId;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, hintView;
        private RelativeLayout doneLayout;
        private Button editButton;
        private RelativeLayout deleteLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_program_detial_every_header);
            hintView = itemView.findViewById(R.id.tv_program_detial_hit);
            doneLayout = itemView.findViewById(R.id.rl_program_detial_done);
            editButton = itemView.findViewById(R.id.btn_program_detial_edit);
            deleteLayout = itemView.findViewById(R.id.rl_program_detial_delete);
        }
    }

    public WeeKProgramDetialAdapter(Context context, List<ProgramItem> items, int planId) {
        this.context = context;
        this.items = items;
        this.planId = planId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.week_program_detial_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // getIsHiit() must be non-null, because it is compared with equals("yes").
        holder.titleView.setText(items.get(position).getTitle());

        // 如果这天已经设置了训练，则这里显示出来
        if (items.get(position).getIsHiit().equals("yes")) {
            // A "yes" row shows the done layout instead of the item-count hint; the two views are
            // always set opposite so a recycled row carries no stale state.
            holder.hintView.setVisibility(View.GONE);
            holder.doneLayout.setVisibility(View.VISIBLE);
        } else {
            holder.hintView.setVisibility(View.VISIBLE);
            holder.doneLayout.setVisibility(View.GONE);
            // The item count is followed by the localized R.string.min suffix.
            holder.hintView.setText(items.get(position).getItemCount() + context.getString(R.string.min));
        }

        // 编辑按钮点击事件
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to Activity here, so the adapter must be built with an
                // Activity, or an edit click throws ClassCastException.
                SingleOptionPopup singleOptionPopup = new SingleOptionPopup((Activity)context);
                singleOptionPopup.setListener(new SingleOptionPopup.OnOptionSelectedListener() {
                    @Override
                    public void onSelected(String optionPut) {
                        AppDataManager.ProgramChangeListener2 changeListener2 = AppDataManager.getInstance().getProgramChangeListener2();
                        if (changeListener2 != null) {
                            // The position is the value captured when this row was bound; it is
                            // not read again at click time.
                            changeListener2.onMenuClick(optionPut, planId, position);
                            // The popup is dismissed only after the callback runs, so with no
                            // listener registered it stays open.
                            singleOptionPopup.dismiss();
                        }
                    }
                });
                singleOptionPopup.show(view);
            }

        });

        // 删除按钮点击事件
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDataManager.PlanDetailListener planDetailListener = AppDataManager.getInstance().getPlanDetailListener();
                if (planDetailListener != null) {
                    // Uses the same click-time lookup as the edit path. Without a registered
                    // PlanDetailListener the tap is ignored.
                    planDetailListener.onPlanClick(planId, position);
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        // items must not be null, because its size is read directly.
        return items.size();
    }
}
