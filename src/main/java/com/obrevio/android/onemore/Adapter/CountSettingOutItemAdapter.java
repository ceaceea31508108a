/*
 * Lists the members of one group, each with a label and an icon picked by its code. It backs the
 * nested lists in CountSettingOutAdapter. A drag does not reorder the items list here:
 * AppRegistry's ScrollHandler receives the group index with the source and target, then
 * RecyclerView animates the move.
 */
package com.obrevio.android.onemore.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Helper.ItemMoveListener;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.Group;
import com.obrevio.android.onemore.util.AppRegistry;

import java.util.List;

public class CountSettingOutItemAdapter extends RecyclerView.Adapter<CountSettingOutItemAdapter.ItemViewHolder> implements ItemMoveListener {



    private Context context;
    private List<Group.GroupMember> items;
    /**
     * The outer group index given at construction, used only to tell the ScrollHandler which group
     * a drag belongs to.
     */
    private int groupPosition;



    public CountSettingOutItemAdapter(Context context, List<Group.GroupMember> items, int position){
        this.context = context;
        this.items = items;
        this.groupPosition = position;
    }




    class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView labelView;


        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.setting_child_img);
            labelView = itemView.findViewById(R.id.setting_child_text);
            LinearLayout linear_img = itemView.findViewById(R.id.linear_img_bd);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed, so the XML root layout params are not resolved against the list.
        View view = View.inflate(context, R.layout.item_setting_child, null);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        holder.labelView.setText(items.get(position).getLabel());
        // code must be non-null. Codes "1" to "7" each pick an icon, and any other code keeps
        // whatever icon the recycled view last had.
        String code = items.get(position).getCode();
        if(code.equals("1")){
            holder.iconView.setImageDrawable(context.getDrawable(R.mipmap.time));
        }else if(code.equals("2")){
            holder.iconView.setImageDrawable(context.getDrawable(R.mipmap.num));
        }else if(code.equals("3")){
            holder.iconView.setImageDrawable(context.getDrawable(R.mipmap.pround_));
        }else if(code.equals("4")){
            holder.iconView.setImageDrawable(context.getDrawable(R.mipmap.barbell));
        }else if(code.equals("5")){
            holder.iconView.setImageDrawable(context.getDrawable(R.mipmap.person));
        }else if(code.equals("6")){
            holder.iconView.setImageDrawable(context.getDrawable(R.mipmap.horizon));
        }else if(code.equals("7")){
            holder.iconView.setImageDrawable(context.getDrawable(R.mipmap.vetical));
        }
    }

    @Override
    public int getItemCount() {
        // items must be non-null.
        return items.size();
    }



    @Override
    public void onItemMoved(int sourcePosition, int targetPosition) {

        // The ScrollHandler is optional. If none is registered, only the on-screen animation
        // happens.
        AppRegistry.ScrollHandler scrollHandler = AppRegistry.getInstance().getScrollHandler();
        if (scrollHandler != null) {
            scrollHandler.invoke(groupPosition, sourcePosition, targetPosition);

        }
        notifyItemMoved(sourcePosition, targetPosition);
    }

    @Override
    public void onItemSwiped(int position) {

    }
}
