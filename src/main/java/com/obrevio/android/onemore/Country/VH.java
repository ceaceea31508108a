/*
 * Caches the flag and name views of one country row for binding; findViewById leaves a field null
 * if the layout lacks that id.
 */
package com.obrevio.android.onemore.Country;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;

/**
 * 国家行：国旗与名称。
 */
public class VH extends RecyclerView.ViewHolder {

    public final ImageView ivFlag;
    public final TextView tvName;

    public VH(View itemView) {
        super(itemView);
        ivFlag = itemView.findViewById(R.id.iv_flag);
        tvName = itemView.findViewById(R.id.tv_name);
    }
}
