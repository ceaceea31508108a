/*
 * Shows one row per date group, each with the group's date as a title and a nested vertical list
 * of that group's actions. Every bind copies the group's actions into the holder's own list. It
 * then attaches a HistoryActionAdapter built with the group's position, so the inner rows report
 * clicks with the right group index.
 */
package com.obrevio.android.onemore.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.HistoryDateGroup;

import java.util.ArrayList;
import java.util.List;

import cn.we.swipe.helper.c_2;

public class HistoryDateAdapter extends RecyclerView.Adapter<HistoryDateAdapter.ViewHolder> {
    private List<HistoryDateGroup> groups;
    private Context context;

    public HistoryDateAdapter(Context context, List<HistoryDateGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no parent passed, the root's layout_ attributes in the XML are not applied to the
        // row.
        View view = View.inflate(context, R.layout.rcv_history_time,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.dateTitle.setText(groups.get(position).getDate());
        // The holder's list is cleared and refilled from the group, so a recycled holder never
        // keeps the actions of the date it showed before.
        holder.actions.clear();
        // Because the adapter is reset here, every bind goes through the creation branch below.
        // This gives the inner list a new adapter and layout manager carrying the current
        // position.
        holder.actionAdapter = null;
        holder.actions.addAll(groups.get(position).getActions());

        if (holder.actionAdapter == null) {
            holder.actionAdapter = new HistoryActionAdapter(context, holder.actions, position);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.actionList.setLayoutManager(manager);
            holder.actionList.setAdapter(holder.actionAdapter);
            c_2.a(holder.actionList)
                    .e(2);
        } else {
            holder.actionAdapter.setGroupPosition(position);
            holder.actionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null group list counts as empty.
        return groups == null ? 0 : groups.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dateTitle;
        private RecyclerView actionList;
        /**
         * The holder's own copy of the actions, handed to the inner adapter as its data.
         */
        private List<HistoryDateGroup.HistoryAction> actions = new ArrayList<>();
        private HistoryActionAdapter actionAdapter;

        public ViewHolder(View view) {
            super(view);
            dateTitle = view.findViewById(R.id.dateTextView_historytime);
            actionList = view.findViewById(R.id.rcv_history_time_contentrcv);
        }
    }
}
