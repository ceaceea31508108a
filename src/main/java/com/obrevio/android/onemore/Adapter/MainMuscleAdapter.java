/*
 * Binds each MuscleRecord to a row. Its text colour and background follow the selected flag, its
 * tick follows the checked flag, and its container and arrow animate while it is being edited. Row
 * taps and arrow taps go to an int listener and a position listener, fetched from the
 * CallbackRegistry singleton at click time. Long presses go to the listener set through
 * setLongClickListener. onCreateViewHolder loads the animation that onBindViewHolder starts, so
 * binding relies on a holder having been created first.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.obrevio.android.onemore.model.MuscleRecord;
import com.obrevio.android.onemore.util.CallbackRegistry;

import java.util.List;

/**
 * Muscle list in which selection sets the colours, checked shows the tick, and editing plays the
 * arrow animation. Taps, long presses and arrow taps each report the adapter position.
 */
public class MainMuscleAdapter extends RecyclerView.Adapter<MainMuscleAdapter.ViewHolder>{
    private List<MuscleRecord> muscles;
    private Context context;
    /**
     * One Animation instance shared by every row and by both views of a row. It is reloaded on
     * each onCreateViewHolder, so binds use the most recently loaded copy.
     */
    private Animation animation;
    /**
     * Optional. While it is null, long presses are not consumed.
     */
    private MuscleLongClickListener longClickListener;

    public MainMuscleAdapter(Context context, List<MuscleRecord> muscles) {
        this.context = context;
        this.muscles = muscles;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
    private TextView nameText;
    private RelativeLayout container;
    private ImageView checkIcon,arrowIcon;

        public ViewHolder(@NonNull View view) {
            super(view);
            nameText = view.findViewById(R.id.textView2);
            container = view.findViewById(R.id.muscle_container);
            checkIcon = view.findViewById(R.id.muscle_check);
            arrowIcon = view.findViewById(R.id.muscle_arrow);
        }
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameText.setText(muscles.get(position).getName());
        // Selected rows get white text on muscle_btn3, and others get mtx_black text on
        // muscle_btn5. Both branches set both values, so a recycled row never keeps the previous
        // record's look.
        if (muscles.get(position).isSelected() == true) {
            holder.nameText.setTextColor(context.getColor(R.color.white));
            holder.container.setBackground(context.getDrawable(R.drawable.muscle_btn3));
        } else {
            holder.nameText.setTextColor(context.getColor(R.color.mtx_black));
            holder.container.setBackground(context.getDrawable(R.drawable.muscle_btn5));
        }

        // An unchecked row uses GONE rather than INVISIBLE, so the tick takes no space.
        if (muscles.get(position).isChecked() == true) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

        // Container taps report the position captured at this bind to the CallbackRegistry's int
        // listener. The listener is fetched on each tap.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackRegistry.OnIntListener listener = CallbackRegistry.getInstance().getIntListener();
                if (listener != null) {
                    listener.onInt(position);
                }
            }
        });
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener !=null) {
                    longClickListener.onItemLongClick(position);
                    return true;
                }
                // Without a long-click listener the long press is left unconsumed, so the click
                // listener on the same container fires when the press is released.
                return false;
            }
        });

        // Rows being edited run the shared animation on the container, and on the arrow only when
        // canHide is "yes". Other rows stop both animations and hide the arrow.
        if (muscles.get(position).isEditing() == true) {
            holder.container.startAnimation(animation);
            // canHide must be non-null for an editing row, and only the exact string "yes" shows
            // the arrow.
            if (muscles.get(position).getCanHide().equals("yes")) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.startAnimation(animation);
                // The arrow is clickable only while visible; a GONE arrow receives no taps.
                holder.arrowIcon.setClickable(true);
            } else {
                holder.arrowIcon.setVisibility(View.GONE);
                holder.arrowIcon.setClickable(false);
            }
        } else {
            // Clearing is needed because a recycled row may still run the animation it started
            // while showing an editing record.
            holder.arrowIcon.clearAnimation();
            holder.container.clearAnimation();
            holder.arrowIcon.setVisibility(View.GONE);
        }
        // Arrow taps go to the position listener, which is separate from the int listener used for
        // container taps. They carry the same bind-time position.
        holder.arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackRegistry.OnPositionListener listener = CallbackRegistry.getInstance().getPositionListener();
                if (listener != null) {
                    listener.onPosition(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_ attributes from muscle_item are not
        // applied.
        View view = View.inflate(context, R.layout.muscle_item, null);
        ViewHolder sh = new ViewHolder(view);
        animation = AnimationUtils.loadAnimation(context,R.anim.muscle_arrow);
        return sh;
    }

    @Override
    public int getItemCount() {
        return muscles.size();
    }

    /**
     * Can be set or replaced at any time, because each long press reads the current field.
     */
    public void setLongClickListener(MuscleLongClickListener longClickListener) {
        this.longClickListener=longClickListener;
    }

    public interface MuscleLongClickListener {
        void onItemLongClick(int position);
    }
}
