/*
 * Binds a list of TrainItem2 rows to a RecyclerView and forwards what the user does with each row
 * to listeners held by the AppDataManager singleton. Each row shows the item's name and its time,
 * formatted by MethodCollectionUtil, on a button whose text colour and background are chosen from
 * the item's type string ("0", "1" or "2") and, for type "1", from trainType. The adapter never
 * changes the list itself: moves, time taps, name edits and delete-icon taps are each passed on
 * with a position. Each listener is looked up when its event happens, so one registered after
 * binding still receives it. The typeface used in binding is loaded in onCreateViewHolder, which
 * RecyclerView runs before any binding.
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

import com.obrevio.android.onemore.Helper.ItemMoveListener;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.TrainItem2;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.AppDataManager;

import java.util.List;

public class EditHighTrainItemsAdapter extends RecyclerView.Adapter<EditHighTrainItemsAdapter.ViewHolder> implements ItemMoveListener {
    private Context context;
    /**
     * Only read for type "1" items: "HIIT" selects the primary-colour stroke drawable, any other
     * value selects the combined stroke drawable.
     */
    private String trainType;

    /**
     * The caller's list, held by reference; item count and binding read it directly, so the caller
     * must notify the adapter after changing it.
     */
    private List<TrainItem2> items;
    /**
     * Null until the first onCreateViewHolder call, then loaded again from assets on each later
     * call.
     */
    private Typeface typeface;

    public EditHighTrainItemsAdapter(Context context, List<TrainItem2> items, String trainType) {
        this.context = context;
        this.items = items;
        this.trainType = trainType;
    }

    @Override
    public void onItemSwiped(int position) {

    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        AppDataManager.ItemMoveListener2 itemMoveListener=AppDataManager.getInstance().getItemMoveListener2();
        if(itemMoveListener!=null){
            itemMoveListener.onItemMoved(fromPosition,toPosition);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameText.setText(items.get(position).getName());

        String timeStr = MethodCollectionUtil.changeInTimeToString(items.get(position).getTime());
        holder.timeButton.setTypeface(typeface);
        holder.timeButton.setText(timeStr);

        // Types "0" and "1" both grey the name; type "2" makes it red. A type matching none of the
        // three keeps whatever colours a recycled view last had.
        String type = items.get(position).getType();
        if (type.equals("0")) {
            holder.nameText.setTextColor(context.getColor(R.color.grey_light));
            holder.timeButton.setTextColor(context.getResources().getColor(R.color.grey_longtime));
            holder.timeButton.setBackgroundResource(R.drawable.rect_greylight_10_bg);
        } else if (type.equals("1")) {
            holder.nameText.setTextColor(context.getColor(R.color.grey_light));
            if (trainType.equals("HIIT")) {
                holder.timeButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.timeButton.setBackground(context.getResources().getDrawable(R.drawable.rect_colorprimary_stroke_10_bg));
            } else {
                holder.timeButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.timeButton.setBackground(context.getResources().getDrawable(R.drawable.rect_combin_stroke_bg));
            }
        } else if (type.equals("2")) {
            holder.nameText.setTextColor(context.getColor(R.color.red));
            holder.timeButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.timeButton.setBackground(context.getResources().getDrawable(R.drawable.rect_red_stroke_10_bg));
        }
        // The position is read when the button is tapped, not when the row is bound, so it stays
        // correct after moves or removals.
        holder.timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDataManager.ItemActionListener itemActionListener=AppDataManager.getInstance().getItemActionListener();
                if(itemActionListener!=null){
                    itemActionListener.onItemAction(holder.getAdapterPosition());
                }

            }
        });
        // Only names whose type is not "0" or "1" can take focus and so be edited. The focus
        // listener below can therefore fire only for those rows.
        if (type.equals("0") || type.equals("1")) {
            holder.nameText.setClickable(false);
            holder.nameText.setFocusable(false);
            holder.nameText.setFocusableInTouchMode(false);
        } else {
            holder.nameText.setClickable(true);
            holder.nameText.setFocusable(true);
            holder.nameText.setFocusableInTouchMode(true);
        }
        holder.nameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The name is reported only when focus is lost, so one edit gives one callback
                // carrying the final text.
                if(!b){
                    AppDataManager.OnItemNameChangedListener onItemNameChangedListener=AppDataManager.getInstance().getOnItemNameChangedListener();
                    if(onItemNameChangedListener!=null){
                        onItemNameChangedListener.onNameChanged(holder.nameText.getText().toString(),holder.getAdapterPosition());
                    }

                }
            }
        });

        holder.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDataManager.OnItemDeleteListener onItemDeleteListener=AppDataManager.getInstance().getOnItemDeleteListener();
                if(onItemDeleteListener!=null){
                    onItemDeleteListener.onItemDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row view is inflated without the RecyclerView as parent.
        View holder = View.inflate(context, R.layout.layout_planselected_item, null);
        ViewHolder viewHolder = new ViewHolder(holder);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Akrobat-ExtraBold.ttf");
        return viewHolder;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private Button timeButton;
        private ImageView iconImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.img_selectedmovement_sort1);
            nameText = itemView.findViewById(R.id.txt_selectedmovement_name);
            timeButton = itemView.findViewById(R.id.btn_oneitem_time);
            TextView longPressText=itemView.findViewById(R.id.txt_longpress_tip);
        }
    }
}
