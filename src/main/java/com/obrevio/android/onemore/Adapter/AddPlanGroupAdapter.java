/*
 * Renders the items of one plan as tappable rows, marking selected ones with a check icon and a
 * highlight color. Selection is not changed here: a tap passes the outer plan index held in
 * selectedPosition and the tapped row position to the item-check listener held by AppDataManager.
 * Rows change only after the underlying isSelected values change and the list is rebound.
 */
package com.obrevio.android.onemore.Adapter;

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
import com.obrevio.android.onemore.model.Plan;
import com.obrevio.android.onemore.util.AppDataManager;

import java.util.List;

public class AddPlanGroupAdapter extends RecyclerView.Adapter<AddPlanGroupAdapter.ViewHolder> {
    private Context context;
    private List<Plan.Item> groups;
    /**
     * Index of the plan row that owns this list, passed as the first argument on every tap.
     * setSelectedPosition replaces it for later taps.
     */
    private int selectedPosition;

    public AddPlanGroupAdapter(Context context, List<Plan.Item> groups, int selectedPosition) {
        this.context = context;
        this.groups = groups;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.title.setText(groups.get(position).getName());
        // Both branches set the check icon's visibility and the title color, so a recycled row
        // never keeps the previous item's selection look.
        if (groups.get(position).isSelected()){
            holder.check.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getColor(R.color.colorSelectedItemText));
        }else {
            holder.check.setVisibility(View.GONE);
            holder.title.setTextColor(context.getColor(R.color.colorEditUserInfoText));
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetched on each click, so whichever listener is registered at tap time receives
                // it. With none registered, the tap does nothing.
                AppDataManager.ItemCheckListener itemCheckListener = AppDataManager.getInstance().getItemCheckListener();
                if (itemCheckListener != null)
                    itemCheckListener.onItemChecked(selectedPosition, position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_plan_group, parent, false);
        return new ViewHolder(view);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView check;
        private RelativeLayout container;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_add_plan_group_item_title_container);
            title = itemView.findViewById(R.id.tv_add_plan_group_item_title);
            check = itemView.findViewById(R.id.iv_add_plan_group_item_check);
        }
    }

}
