/*
 * Lists device categories, each with a status label and a nested wrapping grid of that category's
 * items drawn by DeviceGroupAdapter. The nested adapter is given the outer row position as its
 * group index, so its callbacks name both the category and the item. A tap on a whole category
 * sends its position to the month-changed listener in CallbackRegistry.
 */
package com.obrevio.android.onemore.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.DeviceGroup;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import cn.we.swipe.helper.c_2;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {
    /**
     * Kept by reference, so the outer row count follows the caller's list.
     */
    private List<DeviceGroup> devices;
    private Context context;
    public DeviceAdapter(Context context, List<DeviceGroup> data){
        this.context=context;
        this.devices=data;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleView.setText(devices.get(position).getName());
        // The nested list is reset on every bind: the adapter is detached, the holder's item copy
        // is emptied and the adapter reference dropped. A recycled holder therefore never shows
        // another category's items, and the check below builds a new adapter each time.
        holder.groupList.setAdapter(null);
        holder.groupItems.clear();
        holder.groupAdapter=null;
        // A category with no item list leaves the nested RecyclerView empty and without an
        // adapter.
        if (devices.get(position).getItems()!=null){
            // The holder keeps its own ArrayList of the items, so the nested adapter reads that
            // list. The item objects themselves are shared with the category.
            holder.groupItems.addAll(devices.get(position).getItems());
            if (holder.groupAdapter==null){
                holder.groupAdapter=new DeviceGroupAdapter(context,holder.groupItems,position);
                // Wrap in row direction lays items out left to right and starts a new line when
                // the width runs out.
                FlexboxLayoutManager groupManager = new FlexboxLayoutManager(context);
                groupManager.setFlexWrap(FlexWrap.WRAP);
                groupManager.setFlexDirection(FlexDirection.ROW);
                holder.groupList.setLayoutManager(groupManager);
                holder.groupList.setAdapter(holder.groupAdapter);
                c_2.a(holder.groupList).e(2);
            }else {
                holder.groupAdapter.setGroupIndex(position);
                holder.groupAdapter.notifyDataSetChanged();
            }

        }
        // The edit-mode flag picks the green label with the enabled background, or the blue label
        // with the plain background.
        if (devices.get(position).isEditMode()){
            holder.statusView.setText(context.getString(R.string.privatekey));
            holder.statusView.setTextColor(context.getColor(R.color.color_00C28D));
            holder.container.setBackground(context.getDrawable(R.drawable.add_device_content_enable_bg));

        }else {
            holder.statusView.setText(context.getString(R.string.public_able));
            holder.statusView.setTextColor(context.getColor(R.color.blue));
            holder.container.setBackground(context.getDrawable(R.drawable.add_device_content_bg));

        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackRegistry.OnMonthChangedListener listener = CallbackRegistry.getInstance().getMonthChangedListener();
                if (listener!=null){
                    // Sends the outer position captured when the row was bound.
                    listener.onMonthChanged(position);
                }

            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.add_device_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView titleView;
        private RelativeLayout container;
        private TextView statusView;
        public DeviceGroupAdapter groupAdapter;
        private List<DeviceGroup.DeviceGroupInfo>groupItems=new ArrayList<>();
        private RecyclerView groupList;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView=itemView.findViewById(R.id.machine_type);
            groupList=itemView.findViewById(R.id.machine_list);
            container=itemView.findViewById(R.id.bg_content);
            statusView=itemView.findViewById(R.id.status_tip);
        }
    }

}
