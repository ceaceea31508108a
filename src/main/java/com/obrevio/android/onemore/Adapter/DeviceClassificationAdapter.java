/*
 * Shows selectable tags, one per ActionAttributionItem, with the selection flag choosing the
 * background, text colour and check icon. A tap changes nothing here: it sends the position and
 * the fixed string "device" to CallbackRegistry's indexed-text listener. A new selection shows
 * only once the row is bound again.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ActionAttributionItem;
import com.obrevio.android.onemore.util.CallbackRegistry;

import java.util.List;

public class DeviceClassificationAdapter extends RecyclerView.Adapter<DeviceClassificationAdapter.ViewHolder> {
    private List<ActionAttributionItem> items;
    private Context context;
    /**
     * Kept by reference, so changes to the caller's items appear on the next bind.
     */
    public DeviceClassificationAdapter(Context context, List<ActionAttributionItem> data){
        this.context=context;
        this.items=data;
    }
    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameView.setText(items.get(position).getName());
        // Both branches set all three properties, so a recycled view never keeps the previous
        // tag's look.
        if (items.get(position).isSelected()){
            holder.root.setBackgroundResource(R.drawable.select_tag_bg);
            holder.nameView.setTextColor(context.getColor(R.color.blue));
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else {
            holder.root.setBackgroundResource(R.drawable.normal_bg_tag);
            holder.nameView.setTextColor(context.getColor(R.color.color_444444));
            holder.checkIcon.setVisibility(View.GONE);
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at tap time, so a listener registered after binding still receives the
                // tap.
                CallbackRegistry.OnIndexedTextListener listener = CallbackRegistry.getInstance().getIndexedTextListener();
                if (listener!=null){
                    listener.onIndexedText(position,"device");
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context,R.layout.muscle_group_item,null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout root;
        private TextView nameView;
        private ImageView checkIcon;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            root=itemView.findViewById(R.id.fl_root);
            nameView=itemView.findViewById(R.id.muscle_name);
            checkIcon=itemView.findViewById(R.id.muscle_check_icon);
        }
    }

}
