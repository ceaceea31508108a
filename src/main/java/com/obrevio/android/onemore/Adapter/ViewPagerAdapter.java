/*
 * Pages through a list of image URLs, each loaded into a zoomable PhotoView with Glide.
 * instantiateItem inflates a page, adds it to the container and returns the view itself as the
 * page key, which isViewFromObject matches by identity and destroyItem removes. Because
 * getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager rebuild every page.
 */
package com.obrevio.android.onemore.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.obrevio.android.onemore.R;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
  private Context context;
  private List<String> imageUrls;

  public ViewPagerAdapter(Context context, List<String> imageUrls) {
    this.context = context;
    this.imageUrls = imageUrls;
  }

  private View inflateLayout(int layoutId) {
    // Inflated without a parent; instantiateItem adds the view to the pager container itself.
    return LayoutInflater.from(context).inflate(layoutId, null, false);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // 移除该条目
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    return imageUrls.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {

    View view=inflateLayout(R.layout.view_page_item);
    PhotoView imageView=view.findViewById(R.id.page_view_image);
    Glide.with(context).load(imageUrls.get(position)).into(imageView);
    container.addView(view);
    return view;
  }

  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
