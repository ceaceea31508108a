/*
 * Builds each ViewPager page in code from the media list: a black FrameLayout with a full-size
 * image loaded by Glide, plus a centered play button for videos. Taps go out through
 * PreviewActionListener, which the caller sets after construction. Until a listener is set, taps
 * do nothing. instantiateItem creates and adds each page, and destroyItem removes it. The page
 * view itself is the key object the pager tracks.
 */
package com.obrevio.android.onemore.VideoImageChoose.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.obrevio.android.onemore.VideoImageChoose.entity.MediaEntity;

import java.util.List;

/**
 * 预览页：每页一张完整的图片或视频封面；点画面切换上下栏，点视频上的播放键播放。
 */
public class MediaPreviewAdapter extends PagerAdapter {

    /**
     * Callbacks for the two tap targets of a page, both called from click handlers on the main
     * thread.
     */
    public interface PreviewActionListener {
        void onContentClick();

        void onVideoClick(MediaEntity data);
    }

    private final Context context;
    private final List<MediaEntity> mediaList;
    private PreviewActionListener listener;

    public MediaPreviewAdapter(Context context, List<MediaEntity> mediaList) {
        this.context = context;
        // The list is held, not copied, so a change to it shows only after notifyDataSetChanged.
        this.mediaList = mediaList;
    }

    public void setPreviewActionListener(PreviewActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity is enough because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final MediaEntity media = mediaList.get(position);
        FrameLayout page = new FrameLayout(context);
        page.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(media.getUri()).into(image);
        image.setOnClickListener(v -> {
            if (listener != null) {
                listener.onContentClick();
            }
        });
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (media.isVideo()) {
            // 64 dp in pixels: on a screen of density 3 the button is 192 px square.
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            ImageView play = new ImageView(context);
            play.setImageResource(android.R.drawable.ic_media_play);
            play.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onVideoClick(media);
                }
            });
            // Added after the image, so it sits on top and takes taps on its own area instead of
            // the image.
            page.addView(play, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
