/*
 * Shows one row per Plan, with the plan name above a nested vertical list of that plan's items,
 * which AddPlanGroupAdapter renders. Each bind copies the plan's items into the holder's own list
 * and gives the nested adapter the row position, so a tap in the inner list can report both the
 * plan index and the item index.
 */
package com.obrevio.android.onemore.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.Plan;

import java.util.ArrayList;
import java.util.List;

import cn.we.swipe.helper.c_2;

public class AddPlanAdapter extends RecyclerView.Adapter<AddPlanAdapter.ViewHolder> {
    private List<Plan> plans;
    private Context context;

    public AddPlanAdapter(Context context,List<Plan> plans) {
        this.context = context;
        this.plans = plans;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(plans.get(position).getName());
        holder.groupAdapter = null;
        // The holder's list is emptied and refilled in place. The nested adapter stores this same
        // list object, so it sees the new contents. A plan whose items are null gets an empty
        // inner list.
        holder.groups.clear();
        if (plans.get(position).getItems() != null){
            holder.groups.addAll(plans.get(position).getItems());
        }
        if (holder.groupAdapter == null){
            // Because groupAdapter was cleared just above, each bind builds a new nested adapter
            // and layout manager. They carry the current row position, which the inner rows report
            // as the plan index.
            holder.groupAdapter = new AddPlanGroupAdapter(context,holder.groups,position);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.recycler.setLayoutManager(layoutManager);
            holder.recycler.setAdapter(holder.groupAdapter);
            c_2.a(holder.recycler).e(2);
        }else {
            holder.groupAdapter.setSelectedPosition(position);
            holder.groupAdapter.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_plan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recycler;
        private TextView title;
        private AddPlanGroupAdapter groupAdapter;
        private List<Plan.Item> groups = new ArrayList<>();
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            RelativeLayout title_container = itemView.findViewById(R.id.rl_add_plan_item_title_container);
            title = itemView.findViewById(R.id.tv_add_plan_item_title);
            RelativeLayout recycler_container = itemView.findViewById(R.id.rl_add_plan_item_recycler_container);
            recycler = itemView.findViewById(R.id.rv_add_plan_item_recycler);
        }
    }

}
