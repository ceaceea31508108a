/*
 * Lists body measurement history by date, each row showing the date and a nested vertical list of
 * that date's records. On each bind the holder's own list is refilled from the date's records. A
 * new BodyCircumferenceHistoryDataAdapter is then built over that list with the row position as
 * its date index, and the data rows pass this index on when a delete is tapped.
 */
package com.obrevio.android.onemore.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.c_2;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.CircumferenceRecord;

import java.util.ArrayList;
import java.util.List;

public class BodyCircumferenceHistoryDateAdapter extends RecyclerView.Adapter<BodyCircumferenceHistoryDateAdapter.ViewHolder> {
    private Context context;
    private List<CircumferenceRecord> dates;

    public BodyCircumferenceHistoryDateAdapter(Context context, List<CircumferenceRecord> dates) {
        this.context = context;
        this.dates = dates;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dateView;
        private RecyclerView recyclerView;
        /**
         * Owned by the holder and shared with the child adapter. It is cleared and refilled on
         * each bind, and stays empty when the date has no records.
         */
        private List<CircumferenceRecord.BodyRecord> items = new ArrayList<>();
        private BodyCircumferenceHistoryDataAdapter dataAdapter;

        public ViewHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.ChangeDate);
            recyclerView = view.findViewById(R.id.recycler_body_history1);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.dateView.setText(dates.get(position).getDate());
        holder.items.clear();
        // Dropping the old adapter makes the next check build a fresh child adapter with the
        // current position. A recycled row therefore never reports the date index of the date it
        // showed before.
        holder.dataAdapter = null;
        if (dates.get(position).getRecords() != null) {
            holder.items.addAll(dates.get(position).getRecords());
        }
        if (holder.dataAdapter == null) {
            holder.dataAdapter = new BodyCircumferenceHistoryDataAdapter(context, holder.items,position);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.recyclerView.setLayoutManager(manager);
            holder.recyclerView.setAdapter(holder.dataAdapter);
            c_2.a(holder.recyclerView).e(2);
        }else {
            holder.dataAdapter.setDateIndex(position);
            holder.dataAdapter.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so RecyclerView supplies default layout parameters for the
        // item.
        View itemView = View.inflate(context, R.layout.item_body_history,null);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

}
