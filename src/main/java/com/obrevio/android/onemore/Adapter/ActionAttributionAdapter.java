/*
 * Lists action categories as selectable chips in a RecyclerView, drawing the selected one with a
 * highlighted background and white text. A tap does not change the selection here. It reports the
 * row's position with the tag "action" to whatever listener is registered in CallbackRegistry, and
 * does nothing when none is.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ActionAttributionItem;
import com.obrevio.android.onemore.util.CallbackRegistry;

import java.util.List;

public class ActionAttributionAdapter extends RecyclerView.Adapter<ActionAttributionAdapter.ViewHolder> {
    private Context context;
    private List<ActionAttributionItem> items;

    public ActionAttributionAdapter(Context context, List<ActionAttributionItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ActionAttributionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the row's root layout parameters from the XML are not resolved
        // against the RecyclerView.
        View view=View.inflate(context,R.layout.sortlefttypesitem,null);
        ActionAttributionAdapter.ViewHolder holder = new ActionAttributionAdapter.ViewHolder(view);
        return holder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ActionAttributionAdapter.ViewHolder holder,final int position) {
        holder.titleText.setText(items.get(position).getName());
        // Both branches set the background and the text colour, so a recycled row that was
        // selected is reset when it is rebound as unselected.
        if(items.get(position).isSelected()){
                holder.container.setBackgroundResource(R.drawable.homebackground2);

                holder.titleText.setTextColor(context.getColor(R.color.white));

        }else{
            holder.container.setBackgroundResource(R.drawable.homebackground1);
            holder.titleText.setTextColor(context.getColor(R.color.typestypebackground));
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is fetched on each click rather than at bind time, so a listener
                // registered after binding still receives taps.
                CallbackRegistry.OnIndexedTextListener listener = CallbackRegistry.getInstance().getIndexedTextListener();
                if (listener!=null){
                    // The position sent is the one captured when the row was bound.
                    listener.onIndexedText(position, "action");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView titleText;
        private final RelativeLayout container;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container=itemView.findViewById(R.id.typesite_container);
            titleText=itemView.findViewById(R.id.typesite_name);

        }
    }
}
