/*
 * Turns a flat list of Items into one row list in which every letter group starts with a Section
 * header. It sends RecyclerView creation and binding to separate abstract methods for headers and
 * items, so one VH type must serve both kinds of row. update rebuilds the rows and refreshes the
 * whole list, and getLetterPosition lets an index such as SideBar jump to a header.
 */
package com.obrevio.android.onemore.Country;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 按拼音分组的列表：条目按拼音排序，每组前插入一行大写字母标题（非字母开头的归入 "#"，排在最后）。
 */
public abstract class PyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int TYPE_LETTER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * 字母标题行。
     */
    public static class Section implements Item {
        /**
         * "A" to "Z" or "#"; getPinyin returns it, so letterOf files a Section under its own
         * letter.
         */
        public final String letter;

        Section(String letter) {
            this.letter = letter;
        }

        @Override
        public String getPinyin() {
            return letter;
        }
    }

    /**
     * Headers and items in display order; every adapter position is an index into this list.
     */
    private final List<Item> rows = new ArrayList<>();

    public PyAdapter(List<? extends Item> items) {
        update(items);
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateLetterHolder(ViewGroup parent, int viewType);

    public abstract void onBindHolder(VH holder, Item item, int position);

    public abstract void onBindLetterHolder(VH holder, Section section, int position);

    /**
     * Uses the uppercased first character when it is A to Z, otherwise "#". For example "zhongguo"
     * gives "Z", while "1st", an empty or a null pinyin gives "#".
     */
    static String letterOf(Item item) {
        String pinyin = item.getPinyin();
        char c = pinyin == null || pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /**
     * 用新的条目重建分组并刷新。
     */
    public void update(List<? extends Item> items) {
        List<Item> sorted = new ArrayList<>(items);
        // Groups are ordered first, then pinyin case-insensitively within a group, e.g. "Zambia"
        // sorts before "zhongguo".
        Collections.sort(sorted, (a, b) -> {
            String la = letterOf(a);
            String lb = letterOf(b);
            if (!la.equals(lb)) {
                // "#" 排在所有字母之后
                return la.equals("#") ? 1 : lb.equals("#") ? -1 : la.compareTo(lb);
            }
            return a.getPinyin().toLowerCase(Locale.ROOT).compareTo(b.getPinyin().toLowerCase(Locale.ROOT));
        });
        rows.clear();
        String current = null;
        // Because sorted is already grouped, a header is added only when the letter changes: Aa,
        // Ab, Ba becomes A, Aa, Ab, B, Ba.
        for (Item item : sorted) {
            String letter = letterOf(item);
            if (!letter.equals(current)) {
                rows.add(new Section(letter));
                current = letter;
            }
            rows.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * 字母标题所在的行，没有该字母的分组时为 -1。
     */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < rows.size(); i++) {
            Item row = rows.get(i);
            // The match ignores case, so "a" finds the A header.
            if (row instanceof Section && ((Section) row).letter.equalsIgnoreCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof Section ? TYPE_LETTER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_LETTER ? onCreateLetterHolder(parent, viewType) : onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Item row = rows.get(position);
        if (row instanceof Section) {
            onBindLetterHolder(holder, (Section) row, position);
        } else {
            onBindHolder(holder, row, position);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
