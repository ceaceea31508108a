/*
 * Shows each ActionAttributionItem title in a row whose background and text color depend on
 * isSelected: selected rows use shape_attribution with C5, and the rest use the other shape with
 * C22. A tap fetches the indexed-text listener from the CallbackRegistry singleton and passes it
 * the bound position with the tag "mode". The adapter never changes isSelected itself, so the
 * highlight moves only after the list is updated and rebound.
 */
package com.obrevio.android.onemore.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ActionAttributionItem;
import com.obrevio.android.onemore.util.CallbackRegistry;

import java.util.List;

public class RecordingModeAdapter extends RecyclerView.Adapter<RecordingModeAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, and the selection state is read from each item on every bind.
     */
    private List<ActionAttributionItem> modes;

    public RecordingModeAdapter(Context context, List<ActionAttributionItem> modes) {
        this.context = context;
        this.modes = modes;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.label.setText(modes.get(position).getTitle());

        if (modes.get(position).isSelected()) {
            holder.container.setBackgroundResource(R.drawable.shape_attribution);
            holder.label.setTextColor(context.getColor(R.color.C5));
        } else {
            holder.container.setBackgroundResource(R.drawable.shape_12_fillc14_solidc17);
            holder.label.setTextColor(context.getColor(R.color.C22));
        }

        // The listener is fetched at click time, so one registered after binding is still reached,
        // and with none registered the tap does nothing. The position sent is the one from this
        // bind.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackRegistry.OnIndexedTextListener listener = CallbackRegistry.getInstance().getIndexedTextListener();
                if (listener != null) {
                    listener.onIndexedText(position, "mode");
                }
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.attribution_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    /**
     * Holds the container, which takes the click and the background, and the label that shows the
     * title.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private TextView label;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            label = itemView.findViewById(R.id.label);
        }
    }
}
