/*
 * Shows body parts as selectable rows. The selected state comes from each BodyPartItem: selected
 * rows get a green border and pink text, and the rest get the normal background and white text. A
 * tap only reports the row position to an optional OnPartClickListener. Changing the selection and
 * rebinding is left to the caller.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.BodyPartItem;

import java.util.List;

public class TrainBodyPartAdapter extends RecyclerView.Adapter<TrainBodyPartAdapter.ViewHolder> {
    private List<BodyPartItem> items;
    private Context context;
    /**
     * Null until setListener is called; until then taps are ignored.
     */
    private OnPartClickListener listener;

    public TrainBodyPartAdapter(Context context, List<BodyPartItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's own layout attributes from XML are not applied.
        View itemView = View.inflate(context, R.layout.item_train_body_part, null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameText.setText(items.get(position).getName());
        // Both branches set background and text color, so a recycled holder never keeps the
        // previous item's style.
        if (items.get(position).isSelected()) {
            holder.container.setBackground(context.getDrawable(R.drawable.border_shape_green));
            holder.nameText.setTextColor(context.getColor(R.color.pink));
        } else {
            holder.container.setBackground(context.getDrawable(R.drawable.item_muscle_text_normal_bg));
            holder.nameText.setTextColor(context.getColor(R.color.white));
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after binding still receives
                // clicks.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns tap reporting off.
     */
    public void setListener(OnPartClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private TextView nameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_train_body_part_container_ryl);
            nameText = itemView.findViewById(R.id.item_train_body_part_name_tv);
        }
    }

    /**
     * Gets the adapter position of the tapped row, which indexes the items list.
     */
    public interface OnPartClickListener {
        void onItemClick(int position);
    }
}
