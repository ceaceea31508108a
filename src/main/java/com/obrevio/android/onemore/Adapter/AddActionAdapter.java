/*
 * Shows a list of ActionModel items as selectable rows and reports each checkbox tap to a
 * listener. The listener is fetched from the AppDataManager singleton. Each row shows the title,
 * the body part, an optional note and an icon chosen by the body part. Each row also has a
 * checkbox whose state sets the row's background colour. The item list is held in a static field,
 * so every instance binds and counts against whichever list was passed to the most recent
 * constructor. Checked state is read from the model when a row is bound and is otherwise tracked
 * only by the checkbox views.
 */
package com.obrevio.android.onemore.Adapter;

import com.obrevio.android.onemore.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.model.ActionModel;
import com.obrevio.android.onemore.util.AppDataManager;

import java.util.List;

public class AddActionAdapter extends RecyclerView.Adapter<AddActionAdapter.ViewHolder>{
    /**
     * Looks each row's child views up once when the row is inflated, so binding a recycled row
     * only sets values and does no further findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rowLayout;
        private ImageView icon;
        private TextView titleText;
        private TextView subtitleText;
        private CheckBox checkBox;
        private TextView noteText;

        public ViewHolder(View view){
            super(view);
            rowLayout = (RelativeLayout) view.findViewById(R.id.add_action_row_layout);
            icon = (ImageView) view.findViewById(R.id.add_action_icon);
            titleText = (TextView) view.findViewById(R.id.item_title_text);
            subtitleText = (TextView) view.findViewById(R.id.item_subtitle_text);
            noteText = (TextView) view.findViewById(R.id.add_action_note_text);
            checkBox = (CheckBox) view.findViewById(R.id.Select_action_checkbox);
        }

    }

    private Context context;
    /**
     * Because the field is static, it is shared by every adapter instance; constructing a second
     * adapter swaps the data under the first one too.
     */
    public static List<ActionModel> actionItems;



    public AddActionAdapter(Context context,List<ActionModel> actionItems){
        this.context=context;
        this.actionItems = actionItems;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each field is read through the position on every access rather than through a local
        // copy, so all reads see the list's current element at that index.
        holder.titleText.setText(actionItems.get(position).getTitle());
        holder.subtitleText.setText(actionItems.get(position).getBodyPart());
        // A literal "null" string counts as no note, the same as a real null; in both cases the
        // note view's text is cleared.
        if (actionItems.get(position).getInstrument() != null && !actionItems.get(position).getInstrument().equals("null")) {
            holder.noteText.setText(actionItems.get(position).getInstrument());
        } else {
            holder.noteText.setText("");
        }

        // pick the icon that matches the action's body part
        if (actionItems.get(position).getBodyPart().equals(context.getString(R.string.Chest_part))) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.action_library_chest));
        } else if (actionItems.get(position).getBodyPart().equals(context.getString(R.string.Shoulder_part))) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.action_library_shoulder));
        } else if (actionItems.get(position).getBodyPart().equals(context.getString(R.string.Shoulder_type1))) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.action_library_shoulder2));
        } else if (actionItems.get(position).getBodyPart().equals(context.getString(R.string.Shoulder_type2))) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.action_library_shoulder2));
        } else if (actionItems.get(position).getBodyPart().equals(context.getString(R.string.Back_part))) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.action_library_back));
        } else if (actionItems.get(position).getBodyPart().equals(context.getString(R.string.WholeBody))) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.action_library_wholebody));
        } else if (actionItems.get(position).getBodyPart().equals(context.getString(R.string.Legs_part))) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.action_library_leg));
        } else if (actionItems.get(position).getBodyPart().equals(context.getString(R.string.Leg_type1))) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.action_library_leg1));
        } else if (actionItems.get(position).getBodyPart().equals(context.getString(R.string.Leg_type2))) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.action_library_leg2));
        } else if (actionItems.get(position).getBodyPart().equals(context.getString(R.string.Hip_part))) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.action_library_hip));
        } else if (actionItems.get(position).getBodyPart().equals(context.getString(R.string.Arm_part))) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.action_library_arm));
        } else if (actionItems.get(position).getBodyPart().equals(context.getString(R.string.Arm_type2))) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.action_library_arm2));
        } else if (actionItems.get(position).getBodyPart().equals(context.getString(R.string.Abdomen))) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.action_library_abdomen));
        } else if (actionItems.get(position).getBodyPart().equals(context.getString(R.string.Abdomen_type1))) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.action_library_abdomen));
        } else if (actionItems.get(position).getBodyPart().equals(context.getString(R.string.Abdomen_type2))) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.action_library_abdomen2));
        }


        // Both branches set the checkbox and the background explicitly because holders are reused;
        // setting only one state would leave the other visible from an earlier item.
        boolean isChecked = actionItems.get(position).isChecked();
        if (isChecked) {
            holder.checkBox.setChecked(true);
            holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.colorAddActionSelectedBack));
        } else {
            holder.checkBox.setChecked(false);
            holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.colorSelectedMuscle));
        }
        // A fresh listener is attached on every bind and replaces the old one, so a tap reports
        // the position this row was last bound with.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the checkbox's state after the tap; this handler sets the
                // checkbox and background itself but never writes the flag back to the model.
                if (!holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                    holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.colorSelectedMuscle));

                    // The listener is looked up at tap time rather than at bind time, so one
                    // registered after the row was drawn still gets the event; with none
                    // registered, the tap only changes the row's look.
                    AppDataManager.ActionSelectListener mListener = AppDataManager.getInstance().getActionSelectListener();
                    if ( mListener != null) {
                        // Passes false, the action's id and the bound position so the receiver can
                        // drop that action from its selection.
                        mListener.onActionSelected(false,actionItems.get(position).getId(),position);
                    }

                } else {
                    holder.checkBox.setChecked(true);
                    holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.colorAddActionSelectedBack));

                    AppDataManager.ActionSelectListener mListener = AppDataManager.getInstance().getActionSelectListener();
                    if ( mListener != null) {
                        // Passes true, the action's id and the bound position so the receiver can
                        // add that action to its selection.
                        mListener.onActionSelected(true,actionItems.get(position).getId(),position);
                    }

                }
            }
        });


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // resolved against the RecyclerView.
        View view = View.inflate(context,R.layout.item_add_action,null);
        ViewHolder holder = new ViewHolder(view);

        // Requests the helper's writable database each time a holder is created; the returned
        // handle is not kept.
        SQLiteHelper.getInstance(context).getWritableDatabase();

        return holder;
    }



    @Override
    public int getItemCount() {
        // Counts the static list, so an empty list shows no rows and a null list throws.
        return actionItems.size();
    }


}
