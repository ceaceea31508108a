/*
 * Backs a grid with one thumbnail cell per image path, plus a trailing picker cell that shows the
 * choose_image drawable with its select, label and count views made visible. getView reuses cells
 * through ItemViewHolder and decodes each image from its file on every bind. Any position at or
 * past paths.size() gets the picker look, and getCount decides whether that cell exists.
 */
package com.obrevio.android.onemore.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.android.onemore.Activity.MainActivity;
import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.BitmapFactoryInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.io.File;
import java.util.List;

@Instrumented
public class ImagePathAdapter extends BaseAdapter {
    private Context context;
    private List<String> paths;
    public ImagePathAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    /**
     * Decodes the whole file at full size on the calling thread, which for getView is the UI
     * thread. Nothing is scaled or cached, so each bind reads the file again.
     */
    public Bitmap loadBitmap(String imgpath) {
        File file = new File(imgpath);
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(file.toString());
        return bitmap;
    }

    // 末尾多一个选择图片的项，超过1000项时不再追加
    @Override
    public int getCount() {
        // With a null list only the picker cell exists. 999 paths give 1000 cells, with the picker
        // at position 999. 1000 paths give 1001 > 1000, so the count stays 1000 and every cell is
        // an image.
        return (paths == null) ? 1 : (1 + paths.size() > 1000) ? paths.size() : 1 + paths.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes paths directly, so there is an item only for image positions below paths.size().
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        if (convertView == null) {
             convertView = LayoutInflater.from(context).inflate(R.layout.record_item, parent,false);
             holder = new ItemViewHolder();
             holder.container = (RelativeLayout) convertView.findViewById(R.id.item_rl_container);
             holder.photoView = (ImageView) convertView.findViewById(R.id.item_riv_photo);
             holder.selectView = (ImageView) convertView.findViewById(R.id.item_iv_select);
             holder.labelView = (TextView) convertView.findViewById(R.id.item_tv_label);
             holder.countView = (TextView) convertView.findViewById(R.id.item_tv_count);
            // Runs only when a cell is first inflated. The photo view's params object becomes a
            // square of MainActivity.itemWidth, and that same object is set on the container.
            // Recycled cells keep the size.
            ViewGroup.LayoutParams params = holder.photoView.getLayoutParams();
            params.width = MainActivity.itemWidth;
            params.height = MainActivity.itemWidth;
            holder.container.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Both branches set all three overlay views, so a cell recycled between image and picker
        // keeps no stale visibility.
        if (paths != null && position < paths.size()) {
            String path = paths.get(position);
            holder.photoView.setImageBitmap(loadBitmap(path));
            holder.selectView.setVisibility(View.INVISIBLE);
            holder.labelView.setVisibility(View.INVISIBLE);
            holder.countView.setVisibility(View.INVISIBLE);
        } else {
            holder.photoView.setImageResource(R.drawable.choose_image);
            holder.selectView.setVisibility(View.VISIBLE);
            holder.labelView.setVisibility(View.VISIBLE);
            holder.countView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ItemViewHolder {
        RelativeLayout container;
        ImageView photoView;
        ImageView selectView;
        TextView labelView;
        TextView countView;
    }


}
