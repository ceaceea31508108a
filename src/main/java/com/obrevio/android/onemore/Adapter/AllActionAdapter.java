/*
 * Lists exercise actions with name, body part, instrument and a body-part icon. Row taps go to an
 * OnActionClickListener, and in edit mode remove taps go to the listener held by AppDataManager.
 * Edit mode comes from AppDataManager's select-all callback, which is registered from
 * onCreateViewHolder and read on each bind, so rows already bound keep their look until they are
 * bound again. The action list and the last tapped name are static and shared by every instance,
 * and each new adapter replaces the list for all of them.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.Action;
import com.obrevio.android.onemore.util.AppDataManager;

import java.util.List;

public class AllActionAdapter extends RecyclerView.Adapter<AllActionAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Static but assigned in the constructor, so every instance binds and counts the list given to
     * the most recently built adapter.
     */
    public static List<Action> actions;
    private Context context;
    /**
     * This field and selectedTitle are overwritten on each bind, so they hold the last row bound,
     * not a row the user chose.
     */
    private Action selectedItem;
    public String selectedTitle;
    /**
     * Set just before the click listener is called, and holds the name of the most recently tapped
     * row.
     */
    public static String selectedName;
    /**
     * Read only during binding, so changing it alone does not redraw any row.
     */
    private boolean editMode;

    public AllActionAdapter(Context context, List<Action> actions) {
        this.context = context;
        this.actions = actions;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, subtitleView, detailView;
        ImageView iconView, editView;
        LinearLayout container;

        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.all_action_container);
            nameView = (TextView) view.findViewById(R.id.big_name);
            subtitleView = (TextView) view.findViewById(R.id.title_index);
            detailView = (TextView) view.findViewById(R.id.tv_detail);
            iconView = (ImageView) view.findViewById(R.id.imageView);
            editView = (ImageView) view.findViewById(R.id.iv_edit);
        }
    }

    /**
     * Row taps are ignored until setOnActionClickListener supplies a listener.
     */
    private OnActionClickListener listener = null;


    @SuppressLint({"LongLogTag", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        selectedItem = actions.get(position);
        selectedTitle = selectedItem.getName();
        holder.nameView.setText(selectedTitle);
        holder.subtitleView.setText(selectedItem.getBodyPart());
        holder.detailView.setText(selectedItem.getInstrument());
        holder.iconView.setBackgroundColor(Color.TRANSPARENT);
        holder.iconView.setImageDrawable(null);
        // Body parts are matched against localized string resources, so stored text must be in the
        // current resource language. A part with no match leaves the icon cleared, so a recycled view
        // shows no image. A null body part throws. Both chest strings share one icon, and two
        // leg strings share leg_icon.
        if (actions.get(position).getBodyPart().equals(context.getString(R.string.text_tigang))) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.legs_icon));
        } else if (actions.get(position).getBodyPart().equals(context.getString(R.string.text_bei))) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.back_icon));
        } else if (actions.get(position).getBodyPart().equals(context.getString(R.string.text_xiongbu))) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.chest_icon));
        }else if (actions.get(position).getBodyPart().equals(context.getString(R.string.text_xiongbu2))) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.chest_icon));
        }
        else if (actions.get(position).getBodyPart().equals(context.getString(R.string.text_fujian))) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.belly_icon));
        } else if (actions.get(position).getBodyPart().equals(context.getString(R.string.text_xinyang))) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.cardiopulmonary_icon));
        } else if (actions.get(position).getBodyPart().equals(context.getString(R.string.text_jianbang))) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.bahu_icon));
        } else if (actions.get(position).getBodyPart().equals(context.getString(R.string.text_shangbi))) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.arms_icon));
        } else if (actions.get(position).getBodyPart().equals(context.getString(R.string.text_xiabi))) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.big_back_icon));
        } else if (actions.get(position).getBodyPart().equals(context.getString(R.string.text_dagu))) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.butt_icon));
        } else if (actions.get(position).getBodyPart().equals(context.getString(R.string.text_dunbu))) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.small_back_icon));
        } else if (actions.get(position).getBodyPart().equals(context.getString(R.string.text_tiantu))) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.forearm_icon));
        } else if (actions.get(position).getBodyPart().equals(context.getString(R.string.text_xiaotui))) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.leg_icon));
        }else if (actions.get(position).getBodyPart().equals(context.getString(R.string.text_butui))) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.leg_icon));
        } else if (actions.get(position).getBodyPart().equals(context.getString(R.string.text_kuatui))) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.leg_icon2));
        }


        // The listener captures the bind-time position, so the reported index and id are those of
        // the row as it was last bound.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    selectedName = actions.get(position).getName();
                    listener.onActionClick(position, v, selectedName, actions.get(position).getId());
                }
            }
        });
        // setOnClickListener above marks the container clickable. setClickable(false) has to come
        // after it for edit mode to turn off row taps.
        if(editMode){
            holder.editView.setVisibility(View.VISIBLE);
            holder.container.setClickable(false);
            // The remove listener is fetched from AppDataManager at tap time, so a listener
            // registered after binding is still used. With none registered, the tap does nothing.
            holder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppDataManager.OnRemoveRequestListener listener = AppDataManager.getInstance().getOnRemoveRequestListener();
                    if(listener!=null){
                        listener.onRemoveRequest(position,actions.get(position).getName(),actions.get(position).getId());
                    }
                }
            });
        }else {
            // The edit icon keeps its old listener, but the icon is gone and cannot be tapped.
            holder.editView.setVisibility(View.GONE);
            holder.container.setClickable(true);
        }

    }


    public AllActionAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.item_action, null);
        ViewHolder holder = new ViewHolder(view);

        // The returned database object is not kept, and the call runs once for each view holder
        // created.
        SQLiteHelper.getInstance(context).getWritableDatabase();

        // The edit-mode callback is registered here, once per view holder created, rather than in
        // the constructor.
        observeEditMode();

        return holder;
    }

    public int getItemCount() {
        return actions.size();
    }

    public interface OnActionClickListener {
        void onActionClick(int position, View v, String name, String id);
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Has no effect; rows use the per-bind listeners set in onBindViewHolder.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onClick(View v) {
    }

    /**
     * The callback only stores the flag. Rows show a new value on their next bind, so a caller
     * that toggles edit mode needs to refresh the adapter for the change to appear.
     */
    private void observeEditMode() {
        AppDataManager.getInstance().setOnSelectAllListener(new AppDataManager.OnSelectAllListener() {
            @Override
            public void onSelectAll(boolean selected) {
                editMode = selected;
            }
        });
    }

}
