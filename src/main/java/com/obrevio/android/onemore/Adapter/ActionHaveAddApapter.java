/*
 * Lists actions already added to a routine and supports swipe-to-remove and drag-to-move through
 * the ItemMoveListener callbacks. A swipe deletes the item from the adapter's own list and
 * animates the removal. Moves and icon taps are forwarded as positions to handlers held by the
 * AppRegistry singleton, and with no handler registered they do nothing.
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

import com.obrevio.android.onemore.Helper.ItemMoveListener;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ActionHaveAddItem;
import com.obrevio.android.onemore.util.AppRegistry;

import java.util.List;

public class ActionHaveAddApapter extends RecyclerView.Adapter<ActionHaveAddApapter.ViewHolder> implements ItemMoveListener {
    private List<ActionHaveAddItem> items;

    public ActionHaveAddApapter(Context context, List<ActionHaveAddItem> items) {
        this.items = items;
    }

    @Override
    public void onItemSwiped(int position) {
        // The field holds the list the caller passed in, so the removal is visible to the caller
        // too.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemMoved(int from, int to) {
        // Moves are not applied to the list here; only the from and to positions go to the range
        // handler.
        AppRegistry.RangeHandler handler = AppRegistry.getInstance().getRangeHandler();
        if (handler!=null){
            handler.invoke(from, to);
        }
    }


    @NonNull
    @Override
    public ActionHaveAddApapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.routine_selectaddnotaddlistitem, parent, false);
       ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActionHaveAddApapter.ViewHolder holder,final int position) {
        holder.nameText.setText(items.get(position).getName());
        holder.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRegistry.CountHandler handler = AppRegistry.getInstance().getCountHandler();
                if (null!=handler){
                    // getAdapterPosition gives the row's current place at tap time, which stays
                    // correct after earlier rows are swiped away, unlike the bound position.
                    handler.invoke(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView nameText;
        private ImageView iconImage;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText=itemView.findViewById(R.id.action_name_text);
            iconImage=itemView.findViewById(R.id.list_right_image);
        }
    }
}
