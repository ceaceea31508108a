/*
 * Binds a list of ShareInfo items into rows inflated from rcv_notchooseplan_list, looking up the
 * selection listener from the AppDataManager singleton on each tap.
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

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ShareInfo;
import com.obrevio.android.onemore.util.AppDataManager;

import java.util.List;

/**
 * Lists shared plans by name. Only the action button reacts, reporting its position to the
 * OnPlanSelectedListener.
 */
public class NotChoosePlanAdapter extends RecyclerView.Adapter<NotChoosePlanAdapter.ViewHolder> {
    /**
     * Read on every bind and by getItemCount, so it must be non-null. The list is kept as passed,
     * so later changes to it show once the caller notifies the adapter.
     */
    private List<ShareInfo> plans;

    public NotChoosePlanAdapter(Context context, List<ShareInfo> plans) {
        this.plans = plans;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView actionButton;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.nameTextView_notchooseplan);
            actionButton = view.findViewById(R.id.editButton_notchooseplan);
        }
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The row text is the ShareInfo's name.
        holder.nameText.setText(plans.get(position).getName());
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetched at tap time, so a listener registered or replaced after binding still
                // gets the call, and with none registered the tap does nothing. The position is
                // the one captured when the row was bound.
                AppDataManager.OnPlanSelectedListener listener = AppDataManager.getInstance().getOnPlanSelectedListener();
                if (listener != null) {
                    listener.onPlanSelected(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false makes the row's layout parameters come from
        // the XML, while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rcv_notchooseplan_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }
}
