/*
 * Turns each SkuGroup into one list row: a name label and a SkuFlowLayout filled with one CheckBox
 * per option. getView reuses rows through a ViewHolder stored as the row's tag. bindSkus rebuilds
 * the boxes from the model each time and wires clicks to updateChecked, so a click leaves exactly
 * one option checked in that group.
 */
package com.obrevio.android.onemore.ActionPopWindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obrevio.android.onemore.R;

import java.util.List;

public class SkuGroupAdapter extends BaseAdapter {
    private Activity activity;
    private List<SkuGroup> groups;


    public SkuGroupAdapter(Activity activity, List<SkuGroup> groups) {
        this.activity = activity;
        this.groups = groups;
    }
// 当sku框被点击时的改变视图操作
    private void updateChecked(SkuFlowLayout layout, int index, List<SkuGroup.Sku> list) {
        // Single-choice update over both the views and the model: every box and option is cleared,
        // then the one at index is checked. Tapping index 2 leaves only box 2 checked. The
        // CheckBox toggles itself before onClick runs, so tapping an already checked box keeps it
        // checked. The list must have at least as many entries as the layout has children.
        for (int i = 0; i < layout.getChildCount(); i++) {
            CheckBox childAt = (CheckBox) layout.getChildAt(i);
            childAt.setChecked(false);
            list.get(i).setChecked(false);
            if (index == i) {
                childAt.setChecked(true);
                list.get(i).setChecked(true);
            }
        }
    }

    private void bindSkus(List<SkuGroup.Sku> skus, SkuFlowLayout layout) {
        // Needed because a reused row still holds the boxes of the group it showed before.
        layout.removeAllViews();
        for (int i = 0; i < skus.size(); i++) {
            CheckBox checkBox = (CheckBox) View.inflate(activity, R.layout.sku_item, null);
            checkBox.setText(skus.get(i).getName());
            if (skus.get(i).isChecked()) {
                checkBox.setChecked(true);
                skus.get(i).setChecked(true);
            } else {
                checkBox.setChecked(false);
                skus.get(i).setChecked(false);
            }
            // Copied into a final local so the click listener captures this box's own index.
            final int finalI = i;
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateChecked(layout, finalI, skus);
                }
            });
            layout.addView(checkBox);
        }
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        private TextView nameView;
        private SkuFlowLayout skuLayout;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.sku_group_item, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.skuLayout = (SkuFlowLayout) convertView.findViewById(R.id.sku_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SkuGroup skuGroup = groups.get(position);
        viewHolder.nameView.setText(skuGroup.getName());
        bindSkus(skuGroup.getSkus(), viewHolder.skuLayout);
        return convertView;
    }
}
