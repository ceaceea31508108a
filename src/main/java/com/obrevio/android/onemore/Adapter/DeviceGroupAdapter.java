/*
 * Draws the items of one device category as chips, marking checked items with an icon and selected
 * ones with blue text and an enabled background. Taps, long presses and delete taps change nothing
 * here. Each of them sends the category index and the item position to its own CallbackRegistry
 * listener. While an item is being edited its chip shakes, and its delete icon shakes and can be
 * tapped only when the item is deletable.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.DeviceGroup;
import com.obrevio.android.onemore.util.CallbackRegistry;

import java.util.List;

public class DeviceGroupAdapter extends RecyclerView.Adapter<DeviceGroupAdapter.ViewHolder> {

    private List<DeviceGroup.DeviceGroupInfo> items;
    private Context context;
    /**
     * The outer category position given by DeviceAdapter. Every callback sends it with the item
     * position, and setGroupIndex replaces it.
     */
    private int groupIndex;
    /**
     * A single shake Animation shared by every holder. It is reloaded each time a holder is
     * created, and since a holder is created before it is bound, the field is set before its first
     * use.
     */
    private Animation animation;

    public DeviceGroupAdapter(Context context, List<DeviceGroup.DeviceGroupInfo> data,int groupIndex){
        this.context=context;
        this.items=data;
        this.groupIndex=groupIndex;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameView.setText(items.get(position).getName());
        // The checked and selected flags are independent, so a chip can show the check icon with
        // either colour scheme.
        if (items.get(position).isChecked()){
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        if (items.get(position).isSelected()){
            holder.nameView.setTextColor(context.getColor(R.color.blue));
            holder.itemContainer.setBackground(context.getDrawable(R.drawable.add_deviceg_contentenable_bg));
        }else {
            holder.nameView.setTextColor(context.getColor(R.color.color_444444));
            holder.itemContainer.setBackground(context.getDrawable(R.drawable.add_deviceg_content_bg));
        }

        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackRegistry.OnIndexListener listener = CallbackRegistry.getInstance().getIndexListener();
                if (listener!=null){
                    listener.onIndex(groupIndex,position);
                }
            }
        });

        // Returning false below leaves the long press unconsumed, so the view's normal click
        // handling can still run when the press ends.
        holder.itemContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CallbackRegistry.OnItemMovedListener listener = CallbackRegistry.getInstance().getItemMovedListener();
                if (listener!=null){
                    listener.onItemMoved(groupIndex,position);
                }
                return false;
            }
        });

        if (items.get(position).isEditing()){
            holder.itemContainer.startAnimation(animation);
            // Only the exact string "yes" counts as deletable. Any other value hides the delete
            // icon and turns off its clicks.
            if (items.get(position).getDeletable().equals("yes")){
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.deleteIcon.startAnimation(animation);
                holder.deleteIcon.setClickable(true);
            }else {
                holder.deleteIcon.setVisibility(View.GONE);
                holder.deleteIcon.setClickable(false);
            }
        }else {
            // Clearing the container animation stops a shake left over from a recycled row that
            // was being edited.
            holder.itemContainer.clearAnimation();
            holder.deleteIcon.setVisibility(View.GONE);
        }

        // Attached on every bind, but a tap only gets through while the icon is visible and
        // clickable, which happens only for an editing, deletable item.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackRegistry.OnSizeChangedListener listener = CallbackRegistry.getInstance().getSizeChangedListener();
                if (listener!=null){
                    listener.onSizeChanged(groupIndex,position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.my_machine_item,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        animation = AnimationUtils.loadAnimation(context, R.anim.shake);
        return viewHolder;
    }

    public void setGroupIndex(int groupIndex){
        this.groupIndex=groupIndex;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private RelativeLayout itemContainer;
        private ImageView checkIcon;
        private ImageView deleteIcon;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView=itemView.findViewById(R.id.data_name);
            itemContainer=itemView.findViewById(R.id.item_container);
            checkIcon=itemView.findViewById(R.id.data_img);
            deleteIcon=itemView.findViewById(R.id.removegroup_item);
        }
    }

}
