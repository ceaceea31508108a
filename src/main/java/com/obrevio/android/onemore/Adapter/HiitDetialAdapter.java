/*
 * Lists HiitDetail entries, each as a name and a duration with an "s" suffix; for example, 45
 * shows "45s". Drag moves reported through ItemMoveListener are passed on as from and to indexes
 * to AppDataManager's detail-move listener, which is looked up at move time. The adapter itself
 * neither reorders the list nor notifies the RecyclerView.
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
import com.obrevio.android.onemore.model.HiitDetail;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.AppDataManager.OnDetailMoveListener;
import com.obrevio.android.onemore.Helper.ItemMoveListener;

import java.util.List;

public class HiitDetialAdapter extends RecyclerView.Adapter<HiitDetialAdapter.ViewHolder> implements ItemMoveListener {
    private Context context;
    /**
     * Held by reference as passed in, and getItemCount reads its size directly.
     */
    private List<HiitDetail> list ;
    public HiitDetialAdapter(Context context, List<HiitDetail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onItemSwiped(int position) {

    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // With no listener set, the move is dropped.
        OnDetailMoveListener onDetailMoveListener = AppDataManager.getInstance().getOnDetailMoveListener();
        if ((onDetailMoveListener != null)){
            onDetailMoveListener.onDetailMove(fromPosition,toPosition);
        }

    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so root layout params from the XML are not applied.
        View view = View.inflate(context, R.layout.hiitdetailitem, null);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // 这里绑定布局
        String hiitname = list.get(position).getName();
        // The int duration is turned into a string before the "s" is added; for example, 45
        // becomes "45".
        String starttime = list.get(position).getDuration()+"";
        holder.name.setText(hiitname);
        holder.tvstarttime.setText(starttime+"s");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView name,tvstarttime;


        public ViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.tv_detail_name);
            tvstarttime = (TextView)itemView.findViewById(R.id.tv_time);





        }
    }
}
