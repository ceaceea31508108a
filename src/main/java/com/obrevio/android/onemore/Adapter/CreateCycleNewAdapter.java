/*
 * Shows an editable list of CycleEntry, each with a title and a summary of its repeat days. The
 * delete and more buttons pass the row's current position to listeners registered in
 * AppDataManager. Dragging reorders the shared cycles list in place, then notifies RecyclerView,
 * then gives the new order to the OnCycleReorderListener. The caller's list is the same object, so
 * it sees the new order too.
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

import com.obrevio.android.onemore.Helper.ItemMoveListener;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.CycleEntry;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.util.Collections;
import java.util.List;

public class CreateCycleNewAdapter extends RecyclerView.Adapter<CreateCycleNewAdapter.ViewHolder>  implements ItemMoveListener {

    private Context context;
    private List<CycleEntry> cycles;

    public CreateCycleNewAdapter(Context context, List<CycleEntry> cycles){
        this.context = context;
        this.cycles = cycles;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cyclenew,parent,false));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.titleText.setText(cycles.get(position).getTitle());
        // A null or "0" repeat value shows an empty summary. Any other value is turned into text
        // by collateWeekData.
        if(cycles.get(position).getRepeatDays()!=null&&!cycles.get(position).getRepeatDays().equals("0")) {
            holder.countText.setText(MethodCollectionUtil.collateWeekData(context, cycles.get(position).getRepeatDays()));
        }else{
            holder.countText.setText("");
        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.OnCycleDeleteListener l= AppDataManager.getInstance().getCycleDeleteListener();
                if(l!=null){
                    // The position is read at click time, so drags made after the bind are
                    // reflected. It can be RecyclerView.NO_POSITION if the holder is no longer
                    // bound.
                    l.onCycleDelete(holder.getAdapterPosition());
                }
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.DayPickCallback cb= AppDataManager.getInstance().getDayPickCallback();
                if(cb!=null){
                    // Uses the same click-time position as delete.
                    cb.onDayPick(holder.getAdapterPosition());
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return cycles.size();
    }

    @Override
    public void onItemSwiped(int position) {

    }

    @Override
    public void onItemMoved(int sourcePosition, int targetPosition) {
        // Stepwise swaps move one item while shifting the ones between. Dragging 1 to 3 on
        // [A,B,C,D] gives [A,C,B,D] and then [A,C,D,B], which matches what notifyItemMoved
        // describes.
        if(sourcePosition<targetPosition){//往下拖，逐个与后一项交换
            for(int i=sourcePosition;i<targetPosition;i++){
                Collections.swap(cycles,i,i+1);
            }
        }else{//往上拖，逐个与前一项交换
            for(int i=sourcePosition;i>targetPosition;i--){
                Collections.swap(cycles,i,i-1);
            }
        }
        // The list is updated before notifying, so any rebind reads the new order. The listener
        // runs last and gets the already reordered list.
        notifyItemMoved(sourcePosition,targetPosition);
        AppDataManager.OnCycleReorderListener l= AppDataManager.getInstance().getCycleReorderListener();
        if(l!=null){
            l.onCycleReordered(sourcePosition,targetPosition,cycles);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView deleteButton;
        private TextView titleText;
        private TextView countText;
        private ImageView moreButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            deleteButton = itemView.findViewById(R.id.cyclelayout_delete_img);
            titleText = itemView.findViewById(R.id.cyclelayout_title_text);
            countText = itemView.findViewById(R.id.createcycle_name_text);
            moreButton = itemView.findViewById(R.id.cyclelayout_more_img);
            ImageView indicatorImg = itemView.findViewById(R.id.cyclelayout_repeat_img);
        }
    }
}
