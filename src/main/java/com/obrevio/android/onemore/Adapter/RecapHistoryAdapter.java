/*
 * Lists past days of a recap history, and each day's card holds a nested RecapHistoryGroupAdapter
 * over that day's slots. Each bind copies the day's slots into the holder's own list. It then
 * builds a new child adapter and layout manager using that day's left-and-right flag and unit,
 * together with the adapter-wide mode. The mode is fixed at construction and also decides whether
 * the note text is cleared.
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
import com.obrevio.android.onemore.model.Album;

import java.util.ArrayList;
import java.util.List;

public class RecapHistoryAdapter extends RecyclerView.Adapter<RecapHistoryAdapter.ViewHolder> {
    private Context context ;
    /**
     * Held as passed, without a copy, and read by adapter position.
     */
    private List<Album> days ;
    /**
     * Passed unchanged to every child adapter. Any value other than 2 also empties the note view
     * on bind.
     */
    private int mode ;
    public RecapHistoryAdapter(Context context, List<Album> days,int mode) {
        this.context = context ;
        this.days = days ;
        this.mode = mode ;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The name is shown as the date line and the date label as the summary.
        holder.dateView.setText(days.get(position).getName());
        holder.summaryView.setText(days.get(position).getDateLabel());

        // The holder keeps its own copy of the slots. Because the adapter is nulled before the
        // check, a fresh child adapter is built on every bind. That keeps the left-and-right flag,
        // unit and mode matched to this day.
        holder.items.clear();
        holder.groupAdapter = null;
        holder.items.addAll(days.get(position).getSlots());
        if (holder.groupAdapter == null){
            holder.groupAdapter = new RecapHistoryGroupAdapter(context,holder.items,days.get(position).isLeftAndRight(),days.get(position).getUnit(),mode);
            // A new vertical layout manager is set with each new child adapter.
            LinearLayoutManager linearLayoutManager= new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.itemsRecycler.setLayoutManager(linearLayoutManager);
            holder.itemsRecycler.setAdapter(holder.groupAdapter);
        }



        // In mode 2 the note view is left untouched, so it keeps whatever text it already held.
        if (mode != 2){
            holder.noteView.setText("");
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no parent passed, the layout root's size attributes are not resolved against the
        // RecyclerView.
        View view = View.inflate(context, R.layout.exercise_history_album_item,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // One card per day in the list.
        return days.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView dateView,summaryView ;
        private RecyclerView itemsRecycler ;
        /**
         * Holder-owned list that the child adapter reads. It is refilled from the day's slots on
         * each bind.
         */
        private List<Album.AlbumSlot> items = new ArrayList<>();
        private  RecapHistoryGroupAdapter groupAdapter ;
        private TextView noteView ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            dateView = (TextView) itemView.findViewById(R.id.date_view);
            summaryView = (TextView) itemView.findViewById(R.id.summary_view);
            itemsRecycler = (RecyclerView)itemView.findViewById(R.id.items_recycler);
            noteView = (TextView)itemView.findViewById(R.id.note_view);

        }
    }
}
