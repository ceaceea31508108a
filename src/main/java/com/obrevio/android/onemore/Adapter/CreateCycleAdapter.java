/*
 * Lists DayGroup entries by name and by how many entries each holds. A tap on a row goes to the
 * OnCycleClickListener registered in AppDataManager, together with the row's position. Nothing is
 * changed in the list here.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.DayGroup;
import com.obrevio.android.onemore.util.AppDataManager;

import java.util.List;

public class CreateCycleAdapter extends RecyclerView.Adapter<CreateCycleAdapter.ViewHolder> {

    private Context context;
    private List<DayGroup> cycles;

    public CreateCycleAdapter(Context context, List<DayGroup> cycles){
        this.context = context;
        this.cycles=cycles;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets layout params from the
        // RecyclerView.
        ViewHolder holder=new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_createcycleentry,parent,false));
       return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameText.setText(cycles.get(position).getName());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.OnCycleClickListener l=AppDataManager.getInstance().getOnCycleClickListener();
                if(l!=null){
                    // The position passed on is the one captured when this row was bound.
                    l.onCycleClick(position);
                }
            }
        });
        // getEntries must be non-null. Three entries show "3" directly followed by the exercise_
        // string.
        holder.countText.setText(cycles.get(position).getEntries().size()+context.getString(R.string.exercise_));
    }

    @Override
    public int getItemCount() {
        // cycles must be non-null.
        return cycles.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView nameText;
        private TextView countText;
        private RelativeLayout container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText=itemView.findViewById(R.id.createcycle_name_text);
            countText=itemView.findViewById(R.id.createcycle_count_text);
            container=itemView.findViewById(R.id.createcycle_list_container);
        }
    }
}
