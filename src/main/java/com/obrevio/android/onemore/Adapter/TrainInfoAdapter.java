/*
 * Shows one row per ActionCheckState as a small progress view with the item's time as its centre
 * text, styled by state. Completed items are orange and show the actual rest time in seconds under
 * them, pending highlighted items are orange with the label hidden, and other pending items are
 * grey. The list comes from setItems, which must run before the adapter is used because
 * getItemCount reads it.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.TimeTrainingSmallProgressBar;
import com.obrevio.android.onemore.model.ActionCheckState;

import java.util.List;

public class TrainInfoAdapter extends RecyclerView.Adapter<TrainInfoAdapter.ViewHolder> {

    private Context context;

    public TrainInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null until setItems is called.
     */
    private List<ActionCheckState> items;



    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TimeTrainingSmallProgressBar progressBar;
        private TextView label;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.time_smallTimeTrain);
            label = itemView.findViewById(R.id.label);


        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        // Inflated without a parent, so the view is not attached here; RecyclerView attaches it
        // when the holder is used.
        View v = View.inflate(context, R.layout.time_train_position_one_item_new, null);

        return new TrainInfoAdapter.ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Each branch sets both colours, the text colour, the fill flag and the label visibility
        // again, so a recycled row does not keep the look of another state.
        viewHolder.progressBar.setCenterText(items.get(i).getTime());
        if (!items.get(i).isCompleted()) {
            viewHolder.label.setVisibility(View.INVISIBLE)  ;
            if (items.get(i).isHighlighted()) {
                viewHolder.progressBar.setSecondColor(context.getColor(R.color.colorEB651E));
                viewHolder.progressBar.setFirstColor(context.getColor(R.color.colorEB651E));
                viewHolder.progressBar.setCenterTextColor(context.getColor(R.color.color000000));
                viewHolder.progressBar.setFillEnabled(true);
            } else {
                viewHolder.progressBar.setSecondColor(context.getColor(R.color.colore6e6e6));
                viewHolder.progressBar.setFirstColor(context.getColor(R.color.colore6e6e6));
                viewHolder.progressBar.setFillEnabled(true);
                viewHolder.progressBar.setCenterTextColor(context.getColor(R.color.colorD2D2D2));
            }

        } else {
            viewHolder.progressBar.setCenterTextColor(context.getColor(R.color.color000000));
            viewHolder.progressBar.setFillEnabled(true);
            viewHolder.progressBar.setSecondColor(context.getColor(R.color.colorEB651E));
            viewHolder.progressBar.setFirstColor(context.getColor(R.color.colorEB651E));
            viewHolder.label.setVisibility(View.VISIBLE);
            viewHolder.label.setText(items.get(i).getActualRestTime() + "s");
        }


    }

    @Override
    public int getItemCount() {

        return items.size();
    }


    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the caller must notify
     * for the new items to show.
     */
    public void setItems(List<ActionCheckState> items) {
        this.items = items;
    }
}
