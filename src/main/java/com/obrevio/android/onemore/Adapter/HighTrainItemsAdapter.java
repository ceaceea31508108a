/*
 * Lists HighTrainItem entries, each with a name and a start-time button. The button's colors and
 * background depend on the item's state string ("0", "1" or "2") and, for state "1", on whether
 * the category name is "HIIT". The name becomes focusable for editing only in states other than
 * "0" and "1", and when it loses focus its text goes to the text-change listener. Button taps,
 * detail-icon taps and drag moves reported through ItemMoveListener are forwarded to listeners
 * fetched from the AppDataManager singleton at event time, and the adapter never changes its own
 * list.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.HighTrainItem;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.AppDataManager.OnDetailClickListener;
import com.obrevio.android.onemore.util.AppDataManager.OnItemMoveListener;
import com.obrevio.android.onemore.util.AppDataManager.OnItemSelectListener;
import com.obrevio.android.onemore.util.AppDataManager.OnTextChangeListener;
import com.obrevio.android.onemore.Helper.ItemMoveListener;

import java.util.List;

public class HighTrainItemsAdapter extends RecyclerView.Adapter<HighTrainItemsAdapter.ViewHolder> implements ItemMoveListener {
    private Context context;
    private List<HighTrainItem> list;
    /**
     * Reassigned from the same asset font each time a holder is created. RecyclerView creates a
     * holder before binding it, so the font is set by the time onBindViewHolder uses it.
     */
    private Typeface typeface;
    /**
     * Compared with "HIIT" only for state "1" rows, where it must be non-null.
     */
    private String categoryname;



    public HighTrainItemsAdapter(Context context, List<HighTrainItem> list,String categoryname) {
        this.context = context;
        this.list = list;
        this.categoryname = categoryname;
    }

    @Override
    public void onItemSwiped(int position) {

    }

    /**
     * Forwards the drag's from and to indexes. Nothing here reorders the list or notifies the
     * RecyclerView.
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        OnItemMoveListener onItemMoveListener = AppDataManager.getInstance().getOnItemMoveListener();
        if (onItemMoveListener != null){
            onItemMoveListener.onItemMove(fromPosition,toPosition);
        }

    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with no parent, so root layout params from the XML are not applied against the
        // RecyclerView.
        View view = View.inflate(context, R.layout.highitachechild, null);
        ViewHolder holder = new ViewHolder(view);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Akrobat-ExtraBold.ttf");

        return holder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {


        holder.name.setText(list.get(position).getName());

        String startTimeText = MethodCollectionUtil.changeInTimeToString(list.get(position).getTime());

        holder.tvstarttime.setTypeface(typeface);
        holder.tvstarttime.setText(startTimeText);
        // The state must be non-null, since equals is called on it.
        String state = list.get(position).getState();
        if (state.equals("0")){
            holder.name.setTextColor(context.getColor(R.color.secondaryTextColor8B96AA));
            holder.tvstarttime.setTextColor(context.getResources().getColor(R.color.f8c725_100));
            holder.tvstarttime.setBackgroundResource(R.drawable.btn_p);
        } else if (state.equals("1")) {
            holder.name.setTextColor(context.getColor(R.color.secondaryTextColor8B96AA));
            // "HIIT" and other categories share the text color and differ only in the button
            // background.
            if (categoryname.equals("HIIT")){
                holder.tvstarttime.setTextColor(context.getResources().getColor(R.color.progress_color));
                holder.tvstarttime.setBackground(context.getResources().getDrawable(R.drawable.wokrout_bg));
            }else {
                holder.tvstarttime.setTextColor(context.getResources().getColor(R.color.progress_color));
                holder.tvstarttime.setBackground(context.getResources().getDrawable(R.drawable.workout_rest_bg));
            }
        } else if (state.equals("2")) {
            holder.name.setTextColor(context.getColor(R.color.D0D3DE));
            holder.tvstarttime.setTextColor(context.getResources().getColor(R.color.progress_color));
            holder.tvstarttime.setBackground(context.getResources().getDrawable(R.drawable.wokrout_current_bg));
        }

        holder.tvstarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemSelectListener onItemSelectListener = AppDataManager.getInstance().getOnItemSelectListener();
                if (onItemSelectListener != null){
                    // Uses the position at tap time, so the index follows moves made after
                    // binding.
                    onItemSelectListener.onItemSelect(holder.getAdapterPosition());
                }
            }
        });
        // Only states other than "0" and "1", such as "2", let the name take focus for editing.
        if (!state.equals("0") && !state.equals("1")){
            holder.name.setClickable(true);
            holder.name.setFocusable(true);
            holder.name.setFocusableInTouchMode(true);
        }else {
            holder.name.setClickable(false);
            holder.name.setFocusable(false);
            holder.name.setFocusableInTouchMode(false);
        }
        holder.name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss, the name's current text and the holder's current position (not
                // the bound one) go to the text-change listener.
                if (!hasFocus){
                    OnTextChangeListener onTextChangeListener = AppDataManager.getInstance().getOnTextChangeListener();
                    if (onTextChangeListener != null){
                        String tet = holder.name.getText().toString();
                        int position = holder.getAdapterPosition();
                        onTextChangeListener.onTextChange(tet,position);
                    }
                }
            }
        });

        holder.economize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // A tap on the menu icon forwards the position at tap time to the detail listener.
            OnDetailClickListener onDetailClickListener= AppDataManager.getInstance().getOnDetailClickListener();
            if (onDetailClickListener != null){
                onDetailClickListener.onDetailClick(holder.getAdapterPosition());
            }
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView economize;
        private TextView name;
        private Button tvstarttime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            economize = (ImageView) itemView.findViewById(R.id.menu);
            name = (TextView) itemView.findViewById(R.id.tv_high_name);
            tvstarttime = (Button) itemView.findViewById(R.id.tvstarttime);
            TextView editText = (TextView) itemView.findViewById(R.id.editview);



        }
    }


}
