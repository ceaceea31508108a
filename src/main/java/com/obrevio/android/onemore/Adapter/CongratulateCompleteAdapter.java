/*
 * Builds the summary list of finished projects. Each bind numbers the row, shows its layer count,
 * computes a weight total for record method 2 in the project's unit, and creates a nested
 * CongratulateCompleteGroupAdapter over a holder-owned copy of the layers. The total accumulates
 * in one field shared by every row, so each bind resets it before summing. The child adapter
 * receives the row position, record method, unilateral flag and unit.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.c_2;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.Project;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Completed projects as numbered rows showing group count and name. Projects of record method 2
 * also show a total weight. Each row nests a list of its layers.
 */
public class CongratulateCompleteAdapter extends RecyclerView.Adapter<CongratulateCompleteAdapter.GroupViewHolder> {
    private Context context;
    private List<Project> groups;
    /**
     * Scratch sum for the row being bound, not a total across rows. It is only meaningful between
     * the reset and the setText of one bind.
     */
    private float total=0f;

    public CongratulateCompleteAdapter(Context context, List<Project> groups) {
        this.context = context;
        this.groups = groups;
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private CongratulateCompleteGroupAdapter childAdapter;
        private TextView numberView,summaryView,titleView,totalView;
        private List<Project.Brush> items = new ArrayList<>();

        public GroupViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_congratulate_complete_group_adapter);
            titleView=itemView.findViewById(R.id.FinishActionNameText);
            numberView=itemView.findViewById(R.id.position);
            summaryView=itemView.findViewById(R.id.tv_content);
            totalView=itemView.findViewById(R.id.tv_total);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        total=0f;
        // Numbers start at 1 and are padded to two digits: position 0 shows "01", position 9 shows
        // "10" and position 99 shows "100".
        int number=position+1;
        if(number<10){
            holder.numberView.setText("0"+number);
        }else {
            holder.numberView.setText(number+"");
        }
        // Counts layers, not reps, and a project whose layer list is null throws here.
        holder.summaryView.setText(groups.get(position).getLayers().size()+context.getString(R.string.text_groups));
        holder.titleView.setText(groups.get(position).getName());
        // Only record method 2 shows a total. Unit "1" gives kg, and any other unit gives lb (× 2.2046).
        // A unilateral project adds (weight + second weight) × reps per layer, otherwise weight × reps.
        // For example a unilateral layer with weight=20, second weight=20, reps=10 gives 400 kg, or
        // 881.84, shown as "881.8lb".
        if(groups.get(position).getType()==2){
            holder.totalView.setVisibility(View.VISIBLE);
            // The unit is compared with "1" without a null check, so a record-method-2 project
            // with a null unit throws.
            if(groups.get(position).getUnit().equals("1")){
                if(groups.get(position).isUnilateral()){
                    for(int i=0;i<groups.get(position).getLayers().size();i++){
                        total+=(groups.get(position).getLayers().get(i).getWeight()+groups.get(position).getLayers().get(i).getSecondWeight())*groups.get(position).getLayers().get(i).getReps();
                    }
                }else {
                    for(int i=0;i<groups.get(position).getLayers().size();i++){
                        total+=groups.get(position).getLayers().get(i).getWeight()*groups.get(position).getLayers().get(i).getReps();
                    }
                }
                holder.totalView.setText(formatValue(total)+"kg");
            }else {
                if(groups.get(position).isUnilateral()){
                    for(int i=0;i<groups.get(position).getLayers().size();i++){
                        total+=(groups.get(position).getLayers().get(i).getWeight()+groups.get(position).getLayers().get(i).getSecondWeight())*groups.get(position).getLayers().get(i).getReps()*2.2046f;
                    }
                }else {
                    for(int i=0;i<groups.get(position).getLayers().size();i++){
                        total+=groups.get(position).getLayers().get(i).getWeight()*groups.get(position).getLayers().get(i).getReps()*2.2046f;
                    }
                }
                holder.totalView.setText(formatValue(total)+"lb");
            }
        }else {
            holder.totalView.setVisibility(View.GONE);
        }
        holder.items.clear();
        // Dropping the previous adapter makes the check below always build a new child adapter, so
        // a recycled row cannot keep the layers of an earlier project.
        holder.childAdapter = null;
        // The layers are copied into the holder's own list, so the child adapter does not read the
        // project's list directly.
        holder.items.addAll(groups.get(position).getLayers());

        if (holder.childAdapter == null) {
            holder.childAdapter = new CongratulateCompleteGroupAdapter(context, position,holder.items,groups.get(position).getType(),groups.get(position).isUnilateral(),groups.get(position).getUnit());
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.recyclerView.setLayoutManager(manager);
            holder.recyclerView.setAdapter(holder.childAdapter);
            c_2.a(holder.recyclerView).e(2);

        }else {
            holder.childAdapter.onItemSelected(position);
            holder.childAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the item layout's own layout
        // parameters are kept.
        View view = LayoutInflater.from(context).inflate(R.layout.item_congratulate_complete_group, viewGroup, false);
        return new GroupViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Rounds the exact binary value to one decimal place with HALF_DOWN and drops a trailing ".0".
     * For example, 400.0 gives "400". The value 12.25 is exact in binary, so its tie rounds down
     * and it gives "12.2".
     */
    public static String formatValue(double value){
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(1, RoundingMode.HALF_DOWN);
        double rounded=bd.doubleValue();
        double k= Math.round(rounded)-rounded;
        if(k==0){
            return String.valueOf((long)rounded);//判断是否含有小数位.0
        }else{
            return String.valueOf(rounded);
        }

    }
}
