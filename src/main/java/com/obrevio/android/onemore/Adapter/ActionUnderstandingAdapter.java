/*
 * Shows ActionRecord rows with a title, a reformatted date and a bin icon. Tapping the icon
 * reports the row's position to the click listener held by AppDataManager, if one is registered.
 * The date is cut from fixed character positions of the stored string, and the year is shown only
 * when it differs from the current one.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ActionRecord;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.util.List;

public class ActionUnderstandingAdapter extends RecyclerView.Adapter<ActionUnderstandingAdapter.ViewHolder> {
	private final Context context;

	private final List<ActionRecord> items;

	public static class ViewHolder extends RecyclerView.ViewHolder {
		private final TextView title;
		private final TextView date;
		private final ImageView icon;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);

			title = (TextView) itemView.findViewById(R.id.action_title);
			date = (TextView) itemView.findViewById(R.id.action_date);
			icon = (ImageView) itemView.findViewById(R.id.action_bin_icon);
		}
	}

	public ActionUnderstandingAdapter(Context context, List<ActionRecord> actionRecords) {
		this.context = context;
		this.items = actionRecords;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		holder.title.setText(items.get(position).getTitle());
		// A new listener is set on every bind. This replaces the listener left from the row's
		// previous record, so a recycled icon reports its new position.
		holder.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppDataManager.ClickListener listener = AppDataManager.getInstance().getClickListener();
				if (listener != null) {
					// position is the value captured at bind time. If rows shift without a rebind,
					// the click still reports the older position.
					listener.onItemClick(position);
				}
			}
		});
		int year = MethodCollectionUtil.getYear();
		String date = items.get(position).getDate();
		// The stored date must be shaped like yyyy-MM-ddTHH:mm:ss. Year, month and day come from
		// characters 0–3, 5–6 and 8–9. A shorter string, or one without a T followed by at least
		// five characters, throws here or on the lines below.
		String year1 = date.substring(0,4);
		String month = date.substring(5,7);
		String day = date.substring(8,10);
		String s = date.split("T")[1];
		String time = s.substring(0,5);
		// When the stored year equals MethodCollectionUtil.getYear(), the year is dropped and only
		// month, day and time are shown, each followed by its localized unit string.
		if(year == Integer.parseInt(year1)){
			holder.date.setText( month + context.getString(R.string.month) +day + context.getString(R.string.day) +" " + time);
		}else {
			holder.date.setText(year1+ context.getString(R.string.year) + month + context.getString(R.string.month) +day +
					context.getString(R.string.day) + " " + time);
		}



	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
