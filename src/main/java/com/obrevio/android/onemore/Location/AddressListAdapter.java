/*
 * Shows City entries as single TextView rows, each coloured by its select flag, and reports clicks
 * to the listener with the holder's current adapter position. The whole list is replaced through
 * notifyDataSetChanged(List). The adapter never changes select itself, so the caller marks the
 * chosen entry and refreshes.
 */
package com.obrevio.android.onemore.Location;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区县列表：每行一个名称，选中的一行用橙色显示。
 */
public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.Holder> {

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }

    private final LayoutInflater inflater;
    private final OnCompatItemClickListener listener;
    /**
     * Starts empty, so getItemCount returns 0 before any data arrives.
     */
    private List<City> cities = new ArrayList<>();

    public AddressListAdapter(LayoutInflater inflater, OnCompatItemClickListener listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    public void notifyDataSetChanged(List<City> cities) {
        // Null becomes an empty list. A non-null list is kept by reference, so later changes to it
        // show on the next refresh.
        this.cities = cities == null ? new ArrayList<>() : cities;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(inflater.getContext());
        int padding = (int) (16 * view.getResources().getDisplayMetrics().density);
        // Vertical padding is three quarters of the 16 dp horizontal padding; for example, at
        // density 1.5 this gives 24 and 18 px.
        view.setPadding(padding, padding * 3 / 4, padding, padding * 3 / 4);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        City city = cities.get(position);
        holder.name.setText(city.getName());
        holder.name.setTextColor(Color.parseColor(city.isSelect() ? "#FF7A1A" : "#333333"));
        // The position is read at click time, not bind time, so it follows moved items; it can be
        // NO_POSITION while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }
}
