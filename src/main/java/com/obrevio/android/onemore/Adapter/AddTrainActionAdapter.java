/*
 * Shows action groups as rows, each titled by the first character of the group name and holding a
 * nested vertical list of the group's action items. Each bind copies the group's items into the
 * holder's own list. It then gives that list, with the row position and train type, to a new
 * AddActionGroupAdapter. The train type given to the constructor also decides which items count
 * when the row container is shown or hidden.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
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
import com.obrevio.android.onemore.model.ActionGroup;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class AddTrainActionAdapter extends RecyclerView.Adapter<AddTrainActionAdapter.ViewHolder> {
    private Context context;
    private List<ActionGroup> actions;
    /**
     * Compared with "AEROBIC_ADD" and "AEROBIC_REPLACEMENT" for each visible item, so a null value
     * throws once a visible item is checked.
     */
    private String trainType;

    public AddTrainActionAdapter(Context context, List<ActionGroup> actions,String trainType) {
        this.context = context;
        this.actions = actions;
        this.trainType=trainType;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView recyclerView;
        /**
         * Shared with the child adapter built during binding, and cleared and refilled on each
         * bind.
         */
        private List<ActionGroup.ActionItem> actions = new ArrayList<>();
        private AddActionGroupAdapter childAdapter;
        private RelativeLayout container;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_subtitle_text);
            recyclerView = itemView.findViewById(R.id.recycler_action_group);
            container=itemView.findViewById(R.id.add_train_action_container);
        }
    }

    /**
     * Returns the index of the first group whose name equals the argument. A null argument never
     * matches, and a group with a null name throws when it is reached.
     */
    public int findIndexByName(String name) {
        if(actions==null||actions.isEmpty()){
            return -1;
        }
        for (int i = 0; i < actions.size(); i++) {
            if (actions.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1; // 如果没有找到，返回 -1
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An empty name throws StringIndexOutOfBoundsException.
        holder.titleView.setText(""+actions.get(position).getName().substring(0,1));
        holder.actions.clear();
        // Dropping the reference makes the check below build a new child adapter whenever the
        // group has items. A recycled row showing such a group therefore never keeps the previous
        // group's adapter.
        holder.childAdapter=null;
        if(actions.get(position).getActionItems()!=null)
        {
            holder.actions.addAll(actions.get(position).getActionItems());
            if (holder.childAdapter == null) {
                holder.childAdapter = new AddActionGroupAdapter(context, holder.actions,position,trainType);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                holder.childAdapter.setHasStableIds(true);
                holder.recyclerView.setLayoutManager(manager);
                holder.recyclerView.setAdapter(holder.childAdapter);
            }
        }
        // For the two aerobic train types only visible items of type 1 count. For example, visible
        // items of types 1, 2, 2 count 3 for other train types but 1 for AEROBIC_ADD. Visible
        // items all of type 2 count 0 there, which hides the row.
        int visibleCount=0;
        if(actions.get(position).getActionItems()!=null)
        {
            for (int i1 = 0; i1 < actions.get(position).getActionItems().size(); i1++) {
                if(actions.get(position).getActionItems().get(i1).isVisible()){
                    if(!trainType.equals("AEROBIC_ADD")&&!trainType.equals("AEROBIC_REPLACEMENT")){
                        visibleCount++;
                    }else {
                        if(actions.get(position).getActionItems().get(i1).getType()==1){
                            visibleCount++;
                        }
                    }
                }
            }
        }
        if(visibleCount==0){
            MethodCollectionUtil.setVisibility(false,holder.container);
        }else {
            MethodCollectionUtil.setVisibility(true,holder.container);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_train_group, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }
}
