/*
 * Lists Folder parts, each row showing its name, a nested wrapping list of its FolderItem entries
 * and a toggle. The title color follows isExpanded, and the toggle text and background follow
 * isEditing. Each bind rebuilds the nested list: it empties the holder's own item list, drops the
 * previous SecondaryPartMuscleAdapter and creates a new one with a fresh flexbox layout manager.
 * Toggle taps are forwarded as the bound position to the page-selected listener in
 * CallbackRegistry, and this adapter changes no folder state itself.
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
import com.obrevio.android.onemore.model.Folder;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import cn.we.swipe.helper.c_2;

import java.util.ArrayList;
import java.util.List;

public class SecondaryPartAdapter extends RecyclerView.Adapter<SecondaryPartAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; getItemCount and each bind read it directly.
     */
    private List<Folder> parts;

    public SecondaryPartAdapter(Context context, List<Folder> parts) {
        this.context = context;
        this.parts = parts;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.title.setText(parts.get(position).getName());

        if (parts.get(position).isExpanded()) {
            holder.title.setTextColor(context.getColor(R.color.C20));
        } else {
            holder.title.setTextColor(context.getColor(R.color.C22));
        }

        // The holder's list is emptied and the previous nested adapter is notified before being
        // dropped, so a recycled holder never keeps another folder's items in its list.
        holder.muscles.clear();
        if (holder.muscleAdapter != null) {
            holder.muscleAdapter.notifyDataSetChanged();
        }
        // Because the adapter is nulled here, a new nested adapter and layout manager are built on
        // every bind that has items.
        holder.muscleAdapter = null;
        // When getItems is null, no adapter is set, so muscleList keeps whichever adapter it last
        // had.
        if (parts.get(position).getItems() != null) {
            holder.muscles.addAll(parts.get(position).getItems());

            if (holder.muscleAdapter == null) {
                // The nested adapter receives the holder's item list and this row's position.
                holder.muscleAdapter = new SecondaryPartMuscleAdapter(context, holder.muscles, position);

                // Items flow in a row and wrap onto new lines instead of scrolling sideways.
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
                layoutManager.setFlexWrap(FlexWrap.WRAP);
                layoutManager.setFlexDirection(FlexDirection.ROW);
                holder.muscleList.setLayoutManager(layoutManager);
                holder.muscleList.setAdapter(holder.muscleAdapter);

                // set up swiping on the muscle list
                c_2.a(holder.muscleList).e(2);
            } else {
                holder.muscleAdapter.setSelectedPart(position);
                holder.muscleAdapter.notifyDataSetChanged();
            }
        }

        // A part in edit mode shows the Unmarked string with a solid background. Otherwise it shows
        // Marked with an outlined background.
        if (parts.get(position).isEditing()) {
            holder.toggleText.setText(context.getString(R.string.Unmarked));
            holder.toggleText.setTextColor(context.getColor(R.color.C5));
            holder.toggleContainer.setBackground(context.getDrawable(R.drawable.shape_4_solidc6));
        } else {
            holder.toggleText.setText(context.getString(R.string.Marked));
            holder.toggleText.setTextColor(context.getColor(R.color.C20));
            holder.toggleContainer.setBackground(context.getDrawable(R.drawable.shape_4_fillc5_strokec12));
        }

        // Reports the position from this bind, and with no listener registered the tap does
        // nothing.
        holder.toggleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackRegistry.OnPageSelectedListener listener = CallbackRegistry.getInstance().getPageSelectedListener();
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row layout's own size parameters
        // apply and RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.secondary_part_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return parts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Created once per holder and reused across binds, so each row's nested list has its own
         * backing list.
         */
        private List<Folder.FolderItem> muscles = new ArrayList<>();
        private SecondaryPartMuscleAdapter muscleAdapter;
        private RelativeLayout toggleContainer;
        private RecyclerView muscleList;
        private TextView title;
        private TextView toggleText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            muscleList = itemView.findViewById(R.id.list_muscle);
            toggleContainer = itemView.findViewById(R.id.container_toggle);
            toggleText = itemView.findViewById(R.id.text_toggle);
        }
    }
}
