/*
 * Shows the action library as a list of named groups, each holding a nested vertical list of its
 * actions. Every bind copies the group's actions into a list owned by the row and builds a fresh
 * child adapter over it. The whole row is collapsed when none of the group's actions is visible.
 * indexOfName lets callers find a group's position by its name.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ActionGroup;
import cn.we.swipe.helper.c_2;

import java.util.ArrayList;
import java.util.List;

public class ActionLibraryAdapter extends RecyclerView.Adapter<ActionLibraryAdapter.ViewHolder>{
    private Context context;
    private List<ActionGroup> items;

    public ActionLibraryAdapter(Context context, List<ActionGroup> items) {
        this.context = context;
        this.items=items;

    }
    /**
     * Returns the first group whose name equals the argument, or -1 when the list is null, empty
     * or has no match; for groups A, B, B, looking up B gives 1.
     */
    public int indexOfName(String name){
        if (null==items||items.isEmpty()){
            return -1;
        }
        for (int i = 0;i<items.size();i++){
            if (items.get(i).getName().equals(name)){
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public ActionLibraryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.soul_index_groupitem, parent, false);
        ActionLibraryAdapter.ViewHolder holder = new ActionLibraryAdapter.ViewHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ActionLibraryAdapter.ViewHolder holder, int position) {
        // Appending an empty string makes a null name show as the text "null".
        holder.titleText.setText(items.get(position).getName()+"");
        // The row's list and child adapter are reset so a recycled row never keeps actions from
        // the group it showed before.
        holder.items.clear();
        holder.itemAdapter =null;
        if (items.get(position).getActions()!=null){
            holder.items.addAll(items.get(position).getActions());
            if (null == holder.itemAdapter){
                // The child adapter receives the row's own list and the group's position.
                holder.itemAdapter=new ActionLibraryItemAdapter(context,holder.items,position);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                holder.itemAdapter.setHasStableIds(true);
                holder.recyclerView.setLayoutManager(layoutManager);
                holder.recyclerView.setAdapter(holder.itemAdapter);
                c_2.a(holder.recyclerView).e(2);
            }
        }
        // Example: a group with three actions, none of them visible, gives a count of 0, so the
        // row is collapsed; a single visible action keeps it shown.
        int count = 0;
        if (items.get(position).getActions()!=null){
            for (int i = 0;i<items.get(position).getActions().size();i++){
                if (items.get(position).getActions().get(i).isVisible()){
                    count++;
                }
            }
        }

        if (count==0){
            setSectionVisible(false,holder.container);
        }else{
            setSectionVisible(true,holder.container);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView titleText;
        private RecyclerView recyclerView;
        private RelativeLayout container;
        /**
         * This list belongs to the holder and is refilled on every bind; the child adapter reads
         * this same list.
         */
        private List<ActionGroup.ActionItem> items=new ArrayList<>();
        private ActionLibraryItemAdapter itemAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            titleText=itemView.findViewById(R.id.title_text);
            recyclerView=itemView.findViewById(R.id.groupitem_recyclerview);
            container=itemView.findViewById(R.id.sound_index_line);
        }
    }
    public void setSectionVisible(boolean flag,View view){
        // New params are built on every call, so any size or margins from the layout are replaced.
        // Hiding sets both sizes to 0 as well as GONE, and showing restores match-parent width and
        // wrap-content height for rows recycled after being hidden.
        ViewGroup.MarginLayoutParams marginLayoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        if(flag){
            marginLayoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            marginLayoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        }else{
            marginLayoutParams.height = 0;
            marginLayoutParams.width = 0;
            view.setVisibility(View.GONE);
        }




        view.setLayoutParams(marginLayoutParams);
    }
}
