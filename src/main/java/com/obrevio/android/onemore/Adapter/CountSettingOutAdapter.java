/*
 * Shows Group titles as an outer list, each row holding a nested vertical list of that group's
 * members, drawn by CountSettingOutItemAdapter and draggable through its own ItemTouchHelper.
 * Neither outer row drags nor the show and hide toggle change the groups list or a Group here.
 * Drags go to AppRegistry's PositionHandler, and toggles go to its CheckHandler. Each bind reads a
 * group's expanded state from Group.isEnabled, so those handlers must update the model for the
 * state to survive rebinding.
 */
package com.obrevio.android.onemore.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Helper.ItemMoveListener;
import com.obrevio.android.onemore.Helper.ItemTouchHelperCallback;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.Group;
import com.obrevio.android.onemore.util.AppRegistry;

import java.util.ArrayList;
import java.util.List;

public class CountSettingOutAdapter extends RecyclerView.Adapter<CountSettingOutAdapter.ViewHolder> implements ItemMoveListener{

    private Context context;
    private List<Group> groups;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView toggleView;
        private RecyclerView childList;
        /**
         * Holder-owned copy of the group's members, given to the child adapter. Reordering it in
         * the child list does not touch the Group's own list.
         */
        private List<Group.GroupMember> childItems = new ArrayList<>();
        public CountSettingOutItemAdapter itemAdapter;
        /**
         * Kept so a recycled holder can detach the previous helper before a new one is attached.
         */
        private ItemTouchHelper touchHelper;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.home_title_text);
            toggleView = itemView.findViewById(R.id.home_expand_text);
            childList = itemView.findViewById(R.id.home_list_child);

        }
    }

    public CountSettingOutAdapter(Context context, List<Group> groups){
        this.context = context;
        this.groups = groups;
    }

    @Override
    public void onItemSwiped(int position) {

    }

    /**
     * The groups list is not reordered here. Only the registered PositionHandler gets the two
     * indices, and RecyclerView is then told to animate the row.
     */
    @Override
    public void onItemMoved(int sourcePosition, int targetPosition) {


        AppRegistry.PositionHandler positionHandler = AppRegistry.getInstance().getPositionHandler();
        if (positionHandler != null) {
            positionHandler.invoke(sourcePosition, targetPosition);
        }
        notifyItemMoved(sourcePosition, targetPosition);
    }


    @NonNull
    @Override
    public CountSettingOutAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout params from XML are not applied against
        // the list.
        View view = View.inflate(context, R.layout.item_setting_title, null);
        CountSettingOutAdapter.ViewHolder holder = new CountSettingOutAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.titleView.setText(groups.get(position).getName());
        // getMembers must be non-null. An empty group hides the toggle because there is nothing to
        // expand.
        if(groups.get(position).getMembers().size()>0){
            holder.toggleView.setVisibility(View.VISIBLE);
        }else {
            holder.toggleView.setVisibility(View.GONE);
        }
        boolean shown = groups.get(position).isEnabled();
        // Expanded groups offer "hide" and show the child list, and collapsed ones offer "show"
        // and hide it.
        holder.toggleView.setText(context.getResources().getString(shown ? R.string.hide : R.string.show));
        holder.childList.setVisibility(shown ? View.VISIBLE : View.GONE);
        holder.childItems.clear();
        // Nulling the adapter forces the block below to run on every bind, so each bind builds a
        // fresh child adapter, layout manager and touch helper for the current group.
        holder.itemAdapter = null;
        holder.childItems.addAll(groups.get(position).getMembers());

        if (holder.itemAdapter == null) {
            // The bind-time position is stored in the child adapter and reported with its drags.
            holder.itemAdapter = new CountSettingOutItemAdapter(context, holder.childItems, position);


            // 为数据设置展示的方式（listview,gridview,瀑布流。。。）
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.childList.setLayoutManager(manager);

            // 给显示的数据添加拖动操作，何时触发，触发后干什么
            ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(holder.itemAdapter);
            if (holder.touchHelper != null) {
                // Without detaching, a recycled holder's child list would get a second
                // ItemTouchHelper on each rebind.
                holder.touchHelper.attachToRecyclerView(null);
            }
            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(holder.childList);
            holder.touchHelper = touchHelper;

            // 给RecyclerView设置适配器
            holder.childList.setAdapter(holder.itemAdapter);
        }



        holder.toggleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // isEnabled is read as the current expanded state, and the UI flips to the
                // opposite. The Group itself is not changed here; only the CheckHandler gets the
                // new state and the holder's current position.
                int current = holder.getAdapterPosition();
                // A holder that is no longer bound has no position, and reading groups with -1
                // would throw.
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                boolean expanded = groups.get(current).isEnabled();
                if (expanded) {
                    holder.toggleView.setText(context.getResources().getString(R.string.show));
                    holder.childList.setVisibility(View.GONE);
                    expanded = false;
                } else {
                    holder.toggleView.setText(context.getResources().getString(R.string.hide));
                    holder.childList.setVisibility(View.VISIBLE);
                    expanded = true;
                }
                AppRegistry.CheckHandler checkHandler = AppRegistry.getInstance().getCheckHandler();
                if (checkHandler != null) {
                    checkHandler.invoke(expanded, current);
                }

            }

        });
    }

    @Override
    public int getItemCount() {
        // groups must be non-null.
        return groups.size();
    }
}
