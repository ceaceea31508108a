/*
 * Fills a grid with one square, center-cropped cell per local file path. Each file is loaded
 * through Glide over a light grey background.
 */
package com.obrevio.android.onemore.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obrevio.android.onemore.VideoImageChoose.SquareImageView;

import java.io.File;
import java.util.List;

/**
 * 个人主页的图片墙：每格一张正方形的本地图片。
 */
public class ZoneImageGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list itself is kept, not a copy, so later changes to it show up once
     * notifyDataSetChanged is called.
     */
    private final List<String> imagePaths;

    public ZoneImageGridAdapter(Context context, List<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a SquareImageView; a null or other convertView
        // gets a new one.
        SquareImageView image = convertView instanceof SquareImageView
                ? (SquareImageView) convertView : new SquareImageView(context, null);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.parseColor("#EEEEEE"));
        Glide.with(context).load(new File(imagePaths.get(position))).into(image);
        return image;
    }
}
