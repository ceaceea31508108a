/*
 * The picker grid. Each cell is built in code as a FrameLayout holding a thumbnail, a selection
 * badge in the top end corner and a duration label in the bottom start corner. A media item counts
 * as selected when its index is above zero, and the badge shows that index. Badge taps select or
 * deselect through the shared MediaSelector. Thumbnail taps go to the MediaItemListener with the
 * current adapter position.
 */
package com.obrevio.android.onemore.VideoImageChoose.adapter;

import com.obrevio.android.onemore.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obrevio.android.onemore.VideoImageChoose.SquareImageView;
import com.obrevio.android.onemore.VideoImageChoose.entity.MediaEntity;
import com.obrevio.android.onemore.VideoImageChoose.entity.MediaPickConfig;
import com.obrevio.android.onemore.VideoImageChoose.selection.MediaSelector;

import java.util.List;
import java.util.Locale;

/**
 * 选择器的网格：每格一张缩略图，右上角是选中序号圈（点它选中或取消），视频在左下角标出时长；
 * 点缩略图交给 MediaItemListener（打开预览）。
 */
public class MediaLocalAdapter extends RecyclerView.Adapter<MediaLocalAdapter.Holder> {

    public interface MediaItemListener {
        void onItemClick(int position);
    }

    /**
     * Keeps the three child views so that binding never has to search the cell.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final SquareImageView image;
        final TextView badge;
        final TextView duration;

        Holder(FrameLayout cell, SquareImageView image, TextView badge, TextView duration) {
            super(cell);
            this.image = image;
            this.badge = badge;
            this.duration = duration;
        }
    }

    private final Context context;
    /**
     * Replaced as a whole by setMediaList, which redraws every cell. It must not be null, since
     * getItemCount reads its size.
     */
    private List<MediaEntity> mediaList;
    private MediaItemListener listener;
    private final MediaSelector selector = MediaSelector.getInstance();

    public MediaLocalAdapter(Context context, List<MediaEntity> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
    }

    public void setMediaList(List<MediaEntity> mediaList) {
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    public void setMediaItemListener(MediaItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cell padding is one dp truncated to whole pixels; for example, a density of 2.75
        // gives 2 px.
        int gap = (int) density;
        FrameLayout cell = new FrameLayout(context);
        cell.setPadding(gap, gap, gap, gap);
        SquareImageView image = new SquareImageView(context, null);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // The image fills the cell width, and its height is left to SquareImageView.
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The badge is 24 dp square, which is 72 px at density 3, and sits 6 dp from the top and
        // end edges.
        int size = (int) (24 * density);
        TextView badge = new TextView(context);
        badge.setGravity(Gravity.CENTER);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        badgeParams.setMargins(0, (int) (6 * density), (int) (6 * density), 0);
        cell.addView(badge, badgeParams);
        TextView duration = new TextView(context);
        duration.setTextColor(Color.WHITE);
        duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        duration.setPadding((int) (6 * density), 0, 0, (int) (4 * density));
        cell.addView(duration, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(cell, image, badge, duration);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MediaEntity media = mediaList.get(position);
        Glide.with(context).load(media.getUri()).into(holder.image);
        // An index of zero or less means not selected: the circle is dark and translucent and has
        // no number.
        boolean selected = media.getIndex() > 0;
        // A new drawable is made on every bind so that each badge has its own fill color. The
        // white ring is one dp wide.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(selected ? Color.parseColor("#FF7A1A") : Color.parseColor("#66000000"));
        circle.setStroke((int) context.getResources().getDisplayMetrics().density, Color.WHITE);
        holder.badge.setBackground(circle);
        holder.badge.setText(selected ? String.valueOf(media.getIndex()) : "");
        if (media.isVideo()) {
            // The duration is in milliseconds and is cut to whole seconds. For example, 125,900 ms
            // gives 125 s, shown as 2:05. Minutes are not wrapped into hours, so 3,725 s shows as
            // 62:05.
            int seconds = media.getDuration() / 1000;
            holder.duration.setText(String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60));
        } else {
            holder.duration.setText("");
        }
        // The click listener is set again on every bind, so it always acts on the item now in this
        // cell. A tap only calls the selector; the badge changes when the cell is bound again.
        holder.badge.setOnClickListener(v -> {
            if (media.getIndex() > 0) {
                selector.removeMedia(media);
            } else if (!selector.addMedia(media)) {
                // 与预览页同一条"最多可选"提示
                Toast.makeText(context, String.format(Locale.getDefault(), context.getString(R.string.MediaPickMax),
                        MediaPickConfig.getInstance().maxCount), Toast.LENGTH_SHORT).show();
            }
        });
        // The position is read at click time, so it follows items that have moved since the bind.
        // RecyclerView returns NO_POSITION, which is -1, while the holder has no position.
        holder.image.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fails if the list passed in was null.
        return mediaList.size();
    }
}
