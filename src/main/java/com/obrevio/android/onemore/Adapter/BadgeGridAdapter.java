/*
 * Feeds a grid of badges whose cells are built entirely in code. getView creates a new vertical
 * cell on each call, picks the picture through imageFor, and adds the name and, for obtained
 * badges only, the date. It routes taps by position to the optional listener. The list passed to
 * the constructor is kept and read directly, not copied.
 */
package com.obrevio.android.onemore.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.BadgeItem;

import java.util.List;

/**
 * 徽章墙：每格一枚徽章图（已获得用彩色图，未获得用灰色的 _no 图）、名称和获得日期。
 */
public class BadgeGridAdapter extends BaseAdapter {

    /**
     * Set through setItemListener; while it is null, taps on cells do nothing.
     */
    public interface AdapterItemListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<BadgeItem> badges;
    private AdapterItemListener itemListener;

    public BadgeGridAdapter(Context context, List<BadgeItem> badges) {
        this.context = context;
        this.badges = badges;
    }

    public void setItemListener(AdapterItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        return badges.size();
    }

    @Override
    public Object getItem(int position) {
        return badges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Compares the badge name with localized string resources in order, so a name must equal one
     * of those strings exactly. Any name that matches none of them falls back to the
     * walk-all-directions pictures.
     */
    private int imageFor(BadgeItem badge) {
        String name = badge.getName();
        boolean got = badge.isObtained();
        if (name.equals(context.getString(R.string.badge_new))) {
            return got ? R.drawable.badge_new_journey : R.drawable.ic_badge_new_journey_no;
        } else if (name.equals(context.getString(R.string.badge_iron))) {
            return got ? R.drawable.badge_iron_man : R.drawable.ic_badge_iron_man_no;
        } else if (name.equals(context.getString(R.string.badge_time))) {
            return got ? R.drawable.badge_time_management : R.drawable.ic_badge_time_management_no;
        } else if (name.equals(context.getString(R.string.badge_breakself))) {
            return got ? R.drawable.badge_break_through : R.drawable.ic_badge_break_through_no;
        } else if (name.equals(context.getString(R.string.badge_first))) {
            return got ? R.drawable.badge_always_strive : R.drawable.ic_badge_always_strive_no;
        } else if (name.equals(context.getString(R.string.badge_morning))) {
            return got ? R.drawable.badge_morning_earth : R.drawable.ic_badge_morning_earth_no;
        } else if (name.equals(context.getString(R.string.badge_evening))) {
            return got ? R.drawable.badge_earth_at_night : R.drawable.ic_badge_earth_at_night_no;
        }
        return got ? R.drawable.badge_walk_all_directions : R.drawable.ic_badge_walk_all_directions_no;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Sizes are given in dp and converted with the display density, e.g. at density 3.0 the 72
        // dp picture is 216 px and the 12 dp padding is 36 px.
        float density = context.getResources().getDisplayMetrics().density;
        // convertView is not reused, so every call builds the cell anew from the current state of
        // the badge.
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        BadgeItem badge = badges.get(position);
        ImageView image = new ImageView(context);
        image.setImageResource(imageFor(badge));
        cell.addView(image, new LinearLayout.LayoutParams((int) (72 * density), (int) (72 * density)));
        TextView name = new TextView(context);
        name.setText(badge.getName());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Obtained badges get dark name text, and the others get the same light grey as the date
        // line.
        name.setTextColor(Color.parseColor(badge.isObtained() ? "#333333" : "#999999"));
        name.setGravity(Gravity.CENTER);
        cell.addView(name);
        // Unobtained badges have no date line, so their cells are one text row shorter.
        if (badge.isObtained()) {
            TextView date = new TextView(context);
            date.setText(badge.getObtainDate());
            date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            date.setTextColor(Color.parseColor("#999999"));
            cell.addView(date);
        }
        // position is captured for each cell, so the listener receives the index into the list,
        // which getItem can resolve.
        cell.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(position);
            }
        });
        return cell;
    }
}
