/*
 * A PyAdapter header holder; the item view must itself be a TextView, or the cast in the
 * constructor throws.
 */
package com.obrevio.android.onemore.Country;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 字母标题行，整行就是一个 TextView。
 */
public class LetterHolder extends RecyclerView.ViewHolder {

    public final TextView textView;

    public LetterHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView;
    }
}
