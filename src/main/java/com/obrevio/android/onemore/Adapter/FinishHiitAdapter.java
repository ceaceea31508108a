/*
 * Shows a read-only list of HiitItem2 entries, each as a name and a duration with an "s" suffix;
 * for example, 30 shows "30s". Rows whose type is exactly the string "0" get one text color and
 * row_style_s, while all other types get another color and row_style_p. Rows have no click
 * handling.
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
import com.obrevio.android.onemore.model.HiitItem2;

import java.util.List;

public class FinishHiitAdapter extends RecyclerView.Adapter<FinishHiitAdapter.ViewHolder>{


    private Context context;
    /**
     * Held by reference as passed in, and getItemCount reads its size each time.
     */
    private List<HiitItem2> list ;

    public FinishHiitAdapter(Context context, List<HiitItem2> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item's root layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.finishhiitlistitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FinishHiitAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.tvname.setText(list.get(position).getName());

        holder.tvduration.setText(list.get(position).getDuration()  + "s");
        // The type must be non-null, since equals is called on it. Values such as "00" or " 0"
        // fall to the else branch.
        if (list.get(position).getType().equals("0")){
            holder.tvname.setTextColor(context.getResources().getColor(R.color.f8c725_100));
            holder.tvduration.setTextColor(context.getResources().getColor(R.color.f8c725_100));
            holder.row.setBackground(context.getResources().getDrawable(R.drawable.row_style_s));
        }else {
            holder.tvname.setTextColor(context.getResources().getColor(R.color.fff4cf));
            holder.tvduration.setTextColor(context.getResources().getColor(R.color.fff4cf));
            holder.row.setBackground(context.getResources().getDrawable(R.drawable.row_style_p));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout row;
        private TextView tvname, tvduration;


        public ViewHolder(View itemView) {
            super(itemView);



            // The casts require these ids to be a RelativeLayout and two TextViews in
            // finishhiitlistitem.
            row = (RelativeLayout) itemView.findViewById(R.id.row_p);
            tvname = (TextView) itemView.findViewById(R.id.tv_name);
            tvduration  = (TextView) itemView.findViewById(R.id.tv_duration);


        }
    }
}
