/*
 * Lists actions not yet added to a routine, showing each name with an icon that reports the tapped
 * row. The adapter only displays the caller's list. A tap passes the row's current position to the
 * select-index handler kept in AppRegistry, and nothing happens if no handler is registered.
 */
package com.obrevio.android.onemore.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ActionHaveNotAddItem;
import com.obrevio.android.onemore.util.AppRegistry;

import java.util.List;

public class ActionHaveNotAddAdapter extends RecyclerView.Adapter<ActionHaveNotAddAdapter.ViewHolder> {
    private List<ActionHaveNotAddItem> items;

    public ActionHaveNotAddAdapter(Context context, List<ActionHaveNotAddItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ActionHaveNotAddAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the row's XML layout parameters and
        // lets RecyclerView add the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.routine_selectaddlistitem, parent, false);
        ActionHaveNotAddAdapter.ViewHolder holder = new ActionHaveNotAddAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActionHaveNotAddAdapter.ViewHolder holder, final int position) {
        holder.nameText.setText(items.get(position).getName());
        holder.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRegistry.SelectIndexHandler handler = AppRegistry.getInstance().getSelectIndexHandler();
                if (null != handler) {
                    // The position is read at tap time, so it reflects list changes since binding;
                    // it can be RecyclerView.NO_POSITION if the row is no longer laid out.
                    handler.invoke(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView iconImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.index_song_name_text);
            iconImage = itemView.findViewById(R.id.list_right_image);
        }
    }
}
