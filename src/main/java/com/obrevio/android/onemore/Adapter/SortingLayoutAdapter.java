/*
 * Shows a list of section titles, each with an icon chosen by comparing the title to string
 * resources. The adapter implements ItemMoveListener, so a drag or swipe helper can reorder or
 * remove entries. It does this by changing the list in place, which means the caller sees the new
 * order. The row whose title equals sorting_title is collapsed to zero height. Every other row is
 * set back to the height its holder recorded when it was created.
 */
package com.obrevio.android.onemore.Adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Helper.ItemMoveListener;
import com.obrevio.android.onemore.R;

import java.util.Collections;
import java.util.List;

// 列表的适配器
public class SortingLayoutAdapter extends RecyclerView.Adapter<SortingLayoutAdapter.ViewHolder> implements ItemMoveListener {
    private Context context;
    /**
     * Shared with the caller and changed directly by onItemSwiped and onItemMoved.
     */
    List<String> items;

    public SortingLayoutAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;

    }


    @Override
    public void onItemSwiped(int pos) {
        // Removing before notifying keeps getItemCount consistent with the animation; later
        // entries shift down one index.
        items.remove(pos);
        notifyItemRemoved(pos);
    }


    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Collections.swap exchanges just the two entries; for a one-step drag from 2 to 3 this
        // gives the same order as moving the item.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }


    // 绑定
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // 设置名称
        holder.nameText.setText(items.get(position));

        // Zero dip converts to zero pixels, so the sorting row stays in the list but takes no
        // space.
        if (items.get(position).equals(context.getString(R.string.sorting_title))) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics());
            holder.container.setLayoutParams(params);
        } else if (holder.container.getLayoutParams().height != holder.containerHeight) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
            params.height = holder.containerHeight;
            holder.container.setLayoutParams(params);
        }

        // A title matching none of these resources keeps whatever icon the holder last showed.
        if (items.get(position).equals(context.getString(R.string.notes_title))) {
            holder.iconView.setBackgroundResource(R.drawable.baseline_edit_note_24);
        } else if (items.get(position).equals(context.getString(R.string.record_header_name))) {
            holder.iconView.setBackgroundResource(R.drawable.ic_chart_mix);
        } else if (items.get(position).equals(context.getString(R.string.sorting_title))) {
            holder.iconView.setBackgroundResource(R.drawable.baseline_sort_24);
        } else if (items.get(position).equals(context.getString(R.string.statistics_header_name))) {
            holder.iconView.setBackgroundResource(R.drawable.baseline_query_stats_24);
        } else if (items.get(position).equals(context.getString(R.string.preference))) {
            holder.iconView.setBackgroundResource(R.drawable.outline_settings_24);
        } else if (items.get(position).equals(context.getString(R.string.feedback))) {
            holder.iconView.setBackgroundResource(R.drawable.outline_quickreply_24);
        }

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's own layout attributes from XML are not applied.
        View view = View.inflate(context, R.layout.item_sorting_layout, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    // 加载控件
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView iconView;
        private LinearLayout container;
        private int containerHeight;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.item_sorting_tv);
            iconView = view.findViewById(R.id.item_sorting_iv);
            container = view.findViewById(R.id.item_sorting_ryl);
            // Recorded from the XML before any bind changes it; this is the value onBindViewHolder
            // restores, and the cast in binding needs the container to sit inside a LinearLayout.
            containerHeight = container.getLayoutParams().height;
        }

    }
}
