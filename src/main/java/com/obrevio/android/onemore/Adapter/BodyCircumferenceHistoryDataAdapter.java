/*
 * Shows one date's body measurements as swipeable rows of name and value, converting units from
 * the stored value when the unit preference is not "1". Each row's delete button passes three
 * values to the page handler held by AppRegistry: the record id, the date index given by the
 * parent list and the row's current position. The holder returns its swipe view from a(), null
 * from b() and 76 dp in pixels from c().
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

import cn.we.swipe.helper.WeSwipeHelper;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.CircumferenceRecord;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class BodyCircumferenceHistoryDataAdapter extends RecyclerView.Adapter<BodyCircumferenceHistoryDataAdapter.ItemViewHolder> {
    private Context context;
    private List<CircumferenceRecord.BodyRecord> items;

    /**
     * Index of the parent date row, passed to the delete handler along with the row position;
     * setDateIndex replaces it.
     */
    private int dateIndex;

    public BodyCircumferenceHistoryDataAdapter(Context context,List<CircumferenceRecord.BodyRecord> items , int dateIndex) {
        this.context = context;
        this.items = items;
        this.dateIndex=dateIndex;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.i_2 {
        private TextView nameView,valueView,deleteButton;
        private RelativeLayout swipeView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            swipeView=itemView.findViewById(R.id.swipe_view);
            nameView=itemView.findViewById(R.id.title_index);
            valueView=itemView.findViewById(R.id.value);
            deleteButton=itemView.findViewById(R.id.action_delete);
        }

        @Override
        public View a() {
            return swipeView;
        }

        @Override
        public float c() {
            return dpToPx(context, 76);
        }

        @Override
        public View b() {
            return null;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.nameView.setText(items.get(position).getName());
        // Stored values are treated as kg and cm, and names are matched against localized string
        // resources. Any preference other than "1" converts weight by × 2.2046 to lb and lengths
        // by ÷ 2.54 to inches. Body fat is shown as stored either way. For example, 30 cm shows as
        // "11.8in" because 30 ÷ 2.54 ≈ 11.81.
        if(UserPreferences.getDanwei().equals("1")){
            if(items.get(position).getName().equals(context.getString(R.string.weight))){
                holder.valueView.setText(MethodCollectionUtil.formatDouble(items.get(position).getValue())+"kg");
            }else if(items.get(position).getName().equals(context.getString(R.string.tv_body_fat))){
                holder.valueView.setText(items.get(position).getValue()+"%");
            }else {
                holder.valueView.setText(formatValue(items.get(position).getValue())+"cm");
            }
        }else {
            if(items.get(position).getName().equals(context.getString(R.string.weight))){
                holder.valueView.setText(MethodCollectionUtil.formatDouble(items.get(position).getValue()* 2.2046f)+"lb");
            }else if(items.get(position).getName().equals(context.getString(R.string.tv_body_fat))){
                holder.valueView.setText(items.get(position).getValue()+"%");
            }else {
                holder.valueView.setText(formatValue(items.get(position).getValue()/ 2.54f)+"in");
            }
        }
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a position left stale after the list shrank. The handler
                // receives the row's current adapter position.
                int pos = holder.getAdapterPosition();
                if(pos!=RecyclerView.NO_POSITION && pos<items.size()){
                    AppRegistry.PageHandler handler= AppRegistry.getInstance().getPageHandler();
                    if(handler!=null){
                        // With no handler registered the tap has no effect, and this adapter never
                        // removes the row itself.
                        handler.invoke(items.get(pos).getId(),dateIndex,pos);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_body_history_data, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setDateIndex(int dateIndex) {
        this.dateIndex = dateIndex;
    }

    /**
     * Scales by display density and adds 0.5 before truncating, which rounds positive values to
     * the nearest pixel. For example, 76 dp at density 2.625 is 199.5, and adding 0.5 gives 200.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Rounds the exact binary value to one decimal place with HALF_DOWN, then drops a trailing
     * ".0". For example, 72.0 gives "72". The value 72.25 is exact in binary, so its tie rounds
     * down and it gives "72.2".
     */
    public static String formatValue(double value){
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(1, RoundingMode.HALF_DOWN);
        double dd=bd.doubleValue();
        double k=Math.round(dd)-dd;
        if(k==0){
            return String.valueOf((long)dd);//判断是否含有小数位.0
        }else{
            return String.valueOf(dd);
        }

    }

}
