/*
 * Shows a list of Folder.FolderItem entries as muscle-name rows. Each row is styled as a main,
 * secondary or plain muscle, and a row in edit mode pulses and may show an action button. Taps,
 * long presses and action-button taps are not handled here. Each is passed to a listener taken
 * from the CallbackRegistry singleton at the moment of the event, with selectedPart and the row
 * position as arguments. Because selectedPart is read when an event fires, a call to
 * setSelectedPart also changes what rows that are already bound report.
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
import com.obrevio.android.onemore.model.Folder;
import com.obrevio.android.onemore.util.CallbackRegistry;

import java.util.List;

public class SecondaryPartMuscleAdapter extends RecyclerView.Adapter<SecondaryPartMuscleAdapter.ViewHolder> {
    private Context context;
    /**
     * Index of the part this list belongs to, passed as the first argument of every callback.
     */
    private int selectedPart;
    /**
     * Held by reference and read again on every bind and click, so changes the caller makes show
     * up after a notify call.
     */
    private List<Folder.FolderItem> items;

    /**
     * Null until the first holder is created; onBindViewHolder only starts it after
     * onCreateViewHolder has run at least once.
     */
    private Animation fadeAnimation;

    public SecondaryPartMuscleAdapter(Context context, List<Folder.FolderItem> items, int selectPart) {
        this.context = context;
        this.items = items;
        this.selectedPart = selectPart;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false applies the row's XML layout
        // parameters but leaves adding the view to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_muscle_secondary, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        // Each new holder reloads this one shared animation. Editing rows bound after this all
        // start the most recently loaded instance.
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_out);
        return viewHolder;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameText.setText(items.get(position).getName());
        // Only customized items show the indicator; the else branch hides it again on a recycled
        // holder.
        if (items.get(position).isCustomize()) {
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setVisibility(View.GONE);
        }

        // mainMuscle is checked before secondary, so a main muscle that is also secondary gets
        // the main-muscle style.
        if (items.get(position).isMainMuscle()) {
            holder.nameText.setTextColor(context.getColor(R.color.white_700));
            holder.container.setBackground(context.getDrawable(R.drawable.item_muscle_text_normal_bg));
            // The click handler below also checks isMainMuscle, so a main-muscle row never reaches
            // the offset listener.
            holder.container.setClickable(false);
        } else {
            // Set back to true because a recycled holder may have last shown a main muscle and
            // been made unclickable.
            holder.container.setClickable(true);
            if (items.get(position).isSecondary()) {
                holder.nameText.setTextColor(context.getColor(R.color.white_300));
                holder.container.setBackground(context.getDrawable(R.drawable.item_muscle_text_hidden_bg));
            } else {
                holder.nameText.setTextColor(context.getColor(R.color.white));
                holder.container.setBackground(context.getDrawable(R.drawable.item_muscle_text_normal_bg));
            }
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackRegistry.OnOffsetListener listener = CallbackRegistry.getInstance().getOffsetListener();
                // The listener is looked up at click time, so one registered after binding is
                // still used; with none registered the tap does nothing.
                if (listener != null && !items.get(position).isMainMuscle()) {
                    listener.onOffset(selectedPart, position);
                }
            }
        });

        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CallbackRegistry.OnRangeChangedListener listener = CallbackRegistry.getInstance().getRangeChangedListener();
                if (listener != null) {
                    listener.onRangeChanged(selectedPart, position);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        // Rows not in edit mode clear their animation, because a recycled holder may still be pulsing
        // from an earlier item.
        if (items.get(position).isEditing()) {
            holder.container.startAnimation(fadeAnimation);

            // Only the exact string "yes" shows the hide button; any other value hides it and
            // makes it unclickable.
            if (items.get(position).getCanHide().equals("yes")) {
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.startAnimation(fadeAnimation);
                holder.actionButton.setClickable(true);
            } else {
                holder.actionButton.setVisibility(View.GONE);
                holder.actionButton.setClickable(false);
            }
        } else {
            holder.container.clearAnimation();
            // The listener below stays attached; a button that is GONE cannot be tapped.
            holder.actionButton.setVisibility(View.GONE);
        }

        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackRegistry.OnDateSetListener listener = CallbackRegistry.getInstance().getDateSetListener();
                if (listener != null) {
                    // Reports the same selectedPart and position pair as the other two callbacks.
                    listener.onDateSet(selectedPart, position);
                }
            }
        });
    }

    /**
     * Does not notify; bound rows use the new value on their next click or long press.
     */
    public void setSelectedPart(int selectedPart) {
        this.selectedPart = selectedPart;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the four views once per holder so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private TextView nameText;
        private ImageView indicator;
        private ImageView actionButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_muscle_part_tv);
            container = itemView.findViewById(R.id.item_muscle_text_container_ryl);
            indicator = itemView.findViewById(R.id.item_muscle_indicator_iv);
            actionButton = itemView.findViewById(R.id.item_complete_check_box_iv);
        }
    }
}
