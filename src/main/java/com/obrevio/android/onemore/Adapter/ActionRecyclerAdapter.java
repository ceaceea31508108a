/*
 * Shows action entries as cards, taking each card's image from an int array and its title,
 * subtitle and detail from a parallel list at the same index. The card count comes from the image
 * array, so the list must be at least that long. Each card's root view carries its position as a
 * tag. The adapter itself handles clicks and forwards that position to an optional listener.
 */
package com.obrevio.android.onemore.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.ActionItem;

import java.util.List;

public class ActionRecyclerAdapter extends RecyclerView.Adapter<ActionRecyclerAdapter.ItemViewHolder>
        implements View.OnClickListener {
    /**
     * Drawable resource ids, one per card. The array's length sets the item count.
     */
    private int[] imageResources;
    private Context context;
    //适配器中随时可以拿到数据源
    private List<ActionItem>items;

    /**
     * Receives the tapped card's root view and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    private OnItemClickListener listener;

    /**
     * 设置监听
     */
    public void setItemListener(OnItemClickListener listener) {
        // May be left unset or set to null, in which case clicks are ignored.
        this.listener = listener;
    }

    public ActionRecyclerAdapter(Context context, int[] images,List<ActionItem>items) {
        this.context = context;
        this.imageResources = images;
        this.items=items;

    }

    /**
     * 减少findviewById的使用
     */


    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView subtitleView;
        private TextView titleView;
        private ImageView imageView;
        private TextView detailView;



        public ItemViewHolder(View view) {
            super(view);
            imageView= (ImageView) view.findViewById(R.id.imageView);
            titleView= (TextView) view.findViewById(R.id.action_title_text);
            subtitleView= (TextView) view.findViewById(R.id.subtitle_text);
            detailView= (TextView) view.findViewById(R.id.detail_text);


        }
    }

    /**
     * 主要是用于创建VH，就是inflate布局,通过遍历滑动布局，最初限制，当滑出范围之后，就会创建新的布局存储显示
     */
    @Override
    public ActionRecyclerAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //自定义布局创建
        View view = View.inflate(context, R.layout.activity_item_action, null);
        //创建viewHolder也不在onbinder中，使用封装的viewHold类
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        //将监听器设置在view上，被viewholder监听
        view.setOnClickListener(this);
        return itemViewHolder;
    }


    /**
     * Tags the root view with the position so that onClick, which is one listener shared by all
     * cards, can recover the position from the view alone.
     */
    @Override
    public void onBindViewHolder( ItemViewHolder holder, int position) {
        //onBindViewHolder中赋值演示viewHolder，但是静不是对应的行具体内容都在当前数据源中，所以不需在viewHolder中处理数据
        holder.imageView.setImageResource(imageResources[position]);
        //下载增加holder中的值，方便使用
        holder.itemView.setTag(position);
        holder.titleView.setText(items.get(position).getTitle());
        holder.subtitleView.setText(items.get(position).getSubtitle());
        holder.detailView.setText(items.get(position).getDetail());

    }

    @Override
    public int getItemCount() {
        // The count comes from the image array, not from items. Each bind also reads items at the
        // same position, so a shorter list throws IndexOutOfBoundsException.
        return imageResources.length;
    }

    @Override
    public void onClick(View v) {
        if (listener!=null){
            // The tag is an Integer set in onBindViewHolder before the card is shown.
            listener.onItemClick(v, (Integer) v.getTag());
        }


    }
}
