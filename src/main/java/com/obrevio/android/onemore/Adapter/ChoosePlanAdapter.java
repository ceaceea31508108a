/*
 * Binds ShareInfo plans into rows with a title and an unselect icon, and acts as an
 * ItemMoveListener so a drag helper can report moves by position.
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
import com.obrevio.android.onemore.model.ShareInfo;
import com.obrevio.android.onemore.util.AppDataManager;

import java.util.List;

/**
 * Chosen plans, each shown by name. Drag moves and unselect taps are forwarded to listeners held
 * by AppDataManager. Neither event changes the list or refreshes the display here.
 */
public class ChoosePlanAdapter extends RecyclerView.Adapter<ChoosePlanAdapter.ViewHolder> implements ItemMoveListener {
    /**
     * Held by reference, so getItemCount reads the list's current size; a change made elsewhere
     * needs a notify call before the rows match it.
     */
    private List<ShareInfo> plans;


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;

        public ViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.unselect);
            titleView = (TextView) view.findViewById(R.id.item_title_text);
        }
    }

    public ChoosePlanAdapter(Context context, List<ShareInfo> plans) {
        this.plans = plans;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        AppDataManager.OnPlanMovedListener listener=AppDataManager.getInstance().getOnPlanMovedListener();
        if(listener!=null){
            listener.onPlanMoved(fromPosition,toPosition);
        }
    }

    @Override
    public void onItemSwiped(int position) {

    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleView.setText(plans.get(position).getName());

        // The index reported on unselect is the position captured at bind time, so a row not
        // rebound after a move or removal reports its old index.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.OnPlanUnselectedListener listener = AppDataManager.getInstance().getOnPlanUnselectedListener();
                if (listener != null) {
                    listener.onPlanUnselected(position);
                }
            }
        });


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_plan, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }


}
