/*
 * Binds each TrainPlan in a caller-supplied list to one editable plan card in a RecyclerView. The
 * card shows a gender-aware avatar, the plan's text, value labels that depend on the record type,
 * and a nested list of the plan's action items. Clicks on the card are sent out in two ways: the
 * edit popups go to the ValueChangeListener set through setValueListener, and every other control
 * looks up a listener on the AppDataManager singleton at the moment of the click. Every handler
 * keeps the adapter position captured when the row was bound, so the row must be rebound after the
 * plan list is reordered before those positions match plans again.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.PopWindow.ActionPopWindow;
import com.obrevio.android.onemore.PopWindow.ListPopWindow;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.TrainPlan;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppDataManager;

import cn.we.swipe.helper.c_2;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the plan-editing list; one row per TrainPlan, with a nested
 * EditTrainActionGroupAdapter per row for that plan's actions.
 */
public class EditTrainPlanAdapter extends RecyclerView.Adapter<EditTrainPlanAdapter.ViewHolder>{
    /**
     * Used to resolve strings and drawables and to build the popups; the edit popups cast it to
     * Activity, so it must be one.
     */
    private Context context;
    /**
     * Held by reference, not copied, so the caller's changes to this list are what getItemCount
     * and onBindViewHolder see; the caller must notify the adapter after changing it.
     */
    private List<TrainPlan> plans;
    /**
     * Stays null until setValueListener is called; the edit popups then report nothing and stay
     * open.
     */
    private ValueChangeListener valueListener;
    /**
     * Shared by all rows and overwritten on every bind, so it holds the most recently bound plan's
     * flag, not a per-row value. The edit popups read plans.get(pos).isBilateral() again for that
     * reason.
     */
    private boolean isBilateral;

    /**
     * Caches the card's child views, found once per inflated item_plan_body layout, plus the row's
     * nested action adapter and its backing list, which are reused across rebinds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private CircleImageView avatarView;
        private TextView nameText, noteText, subText;
        private ImageView editButton;
        private TextView leftValue, middleValue, unitText;
        private RecyclerView actionList;
        private Button addButton;
        private ImageView moveButton;
        private RelativeLayout dragLayout, rootLayout;
        private TextView titleText;
        private EditTrainActionGroupAdapter actionAdapter;
        /**
         * Backing list for the nested adapter; onBindViewHolder empties and refills it on each
         * bind, so it always mirrors the last bound plan's actions.
         */
        private List<TrainPlan.ActionItem> actions = new ArrayList<>();
        private ImageView iconButton;


        /**
         * Every lookup casts to a fixed widget type, so a layout whose ids point to other view
         * types fails here with ClassCastException when the holder is created.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.all_body_rl);
            avatarView = (CircleImageView) itemView.findViewById(R.id.avatar_imgview);
            nameText = (TextView) itemView.findViewById(R.id.train_name_tv);
            noteText = (TextView) itemView.findViewById(R.id.note_tv);
            subText = (TextView) itemView.findViewById(R.id.descript_tv);
            editButton = (ImageView) itemView.findViewById(R.id.body_bottom_edit_bt);
            leftValue = (TextView) itemView.findViewById(R.id.left_value_tv);
            middleValue = (TextView) itemView.findViewById(R.id.middle_value_tv);
            unitText = (TextView) itemView.findViewById(R.id.unit_value_tv);
            actionList = (RecyclerView) itemView.findViewById(R.id.action_lv);
            addButton = (Button) itemView.findViewById(R.id.add_bt);
            moveButton = (ImageView) itemView.findViewById(R.id.body_bottom_move_bt);
            dragLayout = (RelativeLayout) itemView.findViewById(R.id.editgroup_rl);
            titleText = (TextView) itemView.findViewById(R.id.note_title_tv);
            iconButton = (ImageView) itemView.findViewById(R.id.note_deleteimg_iv);
        }
    }

    /**
     * Receives the plan name, its bilateral flag, the adapter position and the raw string chosen in
     * an edit popup.
     */
    public interface ValueChangeListener{
        void onValueChanged(String name, boolean isBilateral, int pos, String value);
    }
    /**
     * Stores the context and the shared plan list; no views or listeners are created until
     * RecyclerView calls onCreateViewHolder and onBindViewHolder.
     */
    public EditTrainPlanAdapter(Context context, List<TrainPlan>plans){
        this.context = context;
        this.plans = plans;
    }

    /**
     * Rebuilds the whole row from plans.get(pos) on every call: texts, avatar, value labels, the
     * nested action adapter, and all click handlers, since a recycled holder still carries the
     * previous plan's state.
     */
    @SuppressLint({"SetTextI18n", "LongLogTag"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int pos) {
        // Concatenating with an empty string turns the name into text even when it is null, in
        // which case the view shows the word null.
        holder.nameText.setText(""+plans.get(pos).getName());
        // Read on each bind, so a gender change shows up on rows as they are rebound; a null value
        // falls through to the male icon set below.
        String sex = UserPreferences.getGender();
        // A null action name becomes an empty string here so the name comparisons below can call
        // equals without a null check.
        String name = plans.get(pos).getActionName() == null ? "" : plans.get(pos).getActionName();
        // Clearing first means a category and action name that match no branch leave the avatar
        // empty, instead of showing the icon of the plan this holder showed before.
        holder.avatarView.setImageDrawable(null);
        // Avatar is chosen by category first, then by action name; female icons only for a female gender
        if (plans.get(pos).getCategory() != null) {
            String weight = plans.get(pos).getCategory();
            // Three branches follow: male icons for a known non-female gender, female icons for a
            // female gender, and male icons again when no gender is stored.
            if (sex != null) {
                if (!sex.equals(context.getString(R.string.female))) {
                    if (weight.equals(context.getString(R.string.type_bb))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_muscle1));
                    } else if (weight.equals(context.getString(R.string.type_eb))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_bb1));
                    } else if (weight.equals(context.getString(R.string.type_cardio))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_running));
                    } else if (weight.equals(context.getString(R.string.type_arms))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_arms1));
                    } else if (weight.equals(context.getString(R.string.type_carms))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_barm));
                    } else if (weight.equals(context.getString(R.string.type_shoulder))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_shoulder));
                    } else if (weight.equals(context.getString(R.string.type_chest))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_muscle));
                    } else if (weight.equals(context.getString(R.string.type_back))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_back1));
                    } else if (weight.equals(context.getString(R.string.type_leg))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_bracket1));
                    } else if (weight.equals(context.getString(R.string.type_calves))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_leg2));
                    } else if (weight.equals(context.getString(R.string.type_hips))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_weight1));
                    } else if (weight.equals(context.getString(R.string.type_hgh))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_hgh));
                    } else if (weight.equals(context.getString(R.string.type_fitball))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_jump1));
                    } else if (weight.equals(context.getString(R.string.type_skip))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_boring1));
                    } else if (weight.equals(context.getString(R.string.type_slg))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_shoulditub));
                    } else if (weight.equals(context.getString(R.string.type_rowing))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_rowing));
                    } else if (weight.equals(context.getString(R.string.type_fbt))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_legleft));
                    } else if (weight.equals(context.getString(R.string.type_stretch))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_stretch));
                    } else if (name.equals(context.getString(R.string.bb01))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_muscle1));
                    } else if (name.equals(context.getString(R.string.bb08))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_bb1));
                    } else if (name.equals(context.getString(R.string.bb13))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_barm));
                    } else if (name.equals(context.getString(R.string.bb10))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_muscle));
                    } else if (name.equals(context.getString(R.string.bb26))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_leg2));
                    } else if (name.equals(context.getString(R.string.bb41))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_hgh));
                    } else if (name.equals(context.getString(R.string.bb58))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_jump1));
                    } else if (name.equals(context.getString(R.string.bb59))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_stretch));
                    }
                }else {
                    if (weight.equals(context.getString(R.string.type_bb))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_muscle1));
                    } else if (weight.equals(context.getString(R.string.type_eb))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_fit1));
                    } else if (weight.equals(context.getString(R.string.type_cardio))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_running));
                    } else if (weight.equals(context.getString(R.string.type_arms))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_cabriolet1));
                    } else if (weight.equals(context.getString(R.string.type_carms))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_farm));
                    } else if (weight.equals(context.getString(R.string.type_shoulder))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_shouldertop));
                    } else if (weight.equals(context.getString(R.string.type_chest))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_chest));
                    } else if (weight.equals(context.getString(R.string.type_back))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_cobra1));
                    } else if (weight.equals(context.getString(R.string.type_leg))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_bracket1));
                    } else if (weight.equals(context.getString(R.string.type_calves))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_calves));
                    } else if (weight.equals(context.getString(R.string.type_hips))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_weight1));
                    } else if (weight.equals(context.getString(R.string.type_hgh))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_plank1));
                    } else if (weight.equals(context.getString(R.string.type_fitball))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_fitball));
                    } else if (weight.equals(context.getString(R.string.type_skip))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_sport1));
                    } else if (weight.equals(context.getString(R.string.type_slg))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_shoulderturn));
                    } else if (weight.equals(context.getString(R.string.type_rowing))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_rowing));
                    } else if (weight.equals(context.getString(R.string.type_fbt))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_soccer));
                    } else if (weight.equals(context.getString(R.string.type_stretch))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_yoga));
                    } else if (name.equals(context.getString(R.string.bb01))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_muscle1));
                    } else if (name.equals(context.getString(R.string.bb08))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_fit1));
                    } else if (name.equals(context.getString(R.string.bb13))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_farm));
                    } else if (name.equals(context.getString(R.string.bb10))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_chest));
                    } else if (name.equals(context.getString(R.string.bb26))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_calves));
                    } else if (name.equals(context.getString(R.string.bb41))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_plank1));
                    } else if (name.equals(context.getString(R.string.bb58))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_fitball));
                    } else if (name.equals(context.getString(R.string.bb59))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_yoga));
                    }
                }
            } else {
                // No gender stored: this repeats the male mapping exactly, so a null gender and a
                // non-female gender give the same avatar.
                if (weight.equals(context.getString(R.string.type_bb))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_muscle1));
                } else if (weight.equals(context.getString(R.string.type_eb))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_bb1));
                } else if (weight.equals(context.getString(R.string.type_cardio))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_running));
                } else if (weight.equals(context.getString(R.string.type_arms))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_arms1));
                } else if (weight.equals(context.getString(R.string.type_carms))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_barm));
                } else if (weight.equals(context.getString(R.string.type_shoulder))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_shoulder));
                } else if (weight.equals(context.getString(R.string.type_chest))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_muscle));
                } else if (weight.equals(context.getString(R.string.type_back))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_back1));
                } else if (weight.equals(context.getString(R.string.type_leg))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_bracket1));
                } else if (weight.equals(context.getString(R.string.type_calves))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_leg2));
                } else if (weight.equals(context.getString(R.string.type_hips))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_weight1));
                } else if (weight.equals(context.getString(R.string.type_hgh))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_hgh));
                } else if (weight.equals(context.getString(R.string.type_fitball))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_jump1));
                } else if (weight.equals(context.getString(R.string.type_skip))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_boring1));
                } else if (weight.equals(context.getString(R.string.type_slg))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_shoulditub));
                } else if (weight.equals(context.getString(R.string.type_rowing))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_rowing));
                } else if (weight.equals(context.getString(R.string.type_fbt))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_legleft));
                } else if (weight.equals(context.getString(R.string.type_stretch))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_stretch));
                } else if (name.equals(context.getString(R.string.bb01))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_muscle1));
                } else if (name.equals(context.getString(R.string.bb08))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_bb1));
                } else if (name.equals(context.getString(R.string.bb13))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_barm));
                } else if (name.equals(context.getString(R.string.bb10))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_muscle));
                } else if (name.equals(context.getString(R.string.bb26))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_leg2));
                } else if (name.equals(context.getString(R.string.bb41))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_hgh));
                } else if (name.equals(context.getString(R.string.bb58))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_jump1));
                } else if (name.equals(context.getString(R.string.bb59))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_stretch));
                }
            }
        }else {
            // Without a category only the action name can pick an icon, and only the eight listed
            // names do; any other name leaves the avatar cleared.
            if (sex != null) {
                if (!sex.equals(context.getString(R.string.female))) {
                    if (name.equals(context.getString(R.string.bb01))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_muscle1));
                    } else if (name.equals(context.getString(R.string.bb08))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_bb1));
                    } else if (name.equals(context.getString(R.string.bb13))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_barm));
                    } else if (name.equals(context.getString(R.string.bb10))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_muscle));
                    } else if (name.equals(context.getString(R.string.bb26))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_leg2));
                    } else if (name.equals(context.getString(R.string.bb41))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_hgh));
                    } else if (name.equals(context.getString(R.string.bb58))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_jump1));
                    } else if (name.equals(context.getString(R.string.bb59))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_stretch));
                    }
                }else{
                    if (name.equals(context.getString(R.string.bb01))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_muscle1));
                    } else if (name.equals(context.getString(R.string.bb08))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_fit1));
                    } else if (name.equals(context.getString(R.string.bb13))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_farm));
                    } else if (name.equals(context.getString(R.string.bb10))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_chest));
                    } else if (name.equals(context.getString(R.string.bb26))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_calves));
                    } else if (name.equals(context.getString(R.string.bb41))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_plank1));
                    } else if (name.equals(context.getString(R.string.bb58))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_fitball));
                    } else if (name.equals(context.getString(R.string.bb59))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.f_yoga));
                    }
                }
            }else{
                if (name.equals(context.getString(R.string.bb01))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_muscle1));
                } else if (name.equals(context.getString(R.string.bb08))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_bb1));
                } else if (name.equals(context.getString(R.string.bb13))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_barm));
                } else if (name.equals(context.getString(R.string.bb10))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_muscle));
                } else if (name.equals(context.getString(R.string.bb26))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_leg2));
                } else if (name.equals(context.getString(R.string.bb41))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_hgh));
                } else if (name.equals(context.getString(R.string.bb58))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_jump1));
                } else if (name.equals(context.getString(R.string.bb59))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.m_stretch));
                }
            }
        }
        // Both null and the literal text null count as missing and show as blank, so a value that
        // was stored as the string null never reaches the screen.
        if (plans.get(pos).getActionName() != null && !plans.get(pos).getActionName().equals("null")) {
            holder.noteText.setText(""+plans.get(pos).getActionName());
        }else{
            holder.noteText.setText("");
        }
        // Same rule as the action name: a device name that is null or the text null shows as
        // blank.
        if (plans.get(pos).getDeviceName() != null && !plans.get(pos).getDeviceName().equals("null")) {
            holder.subText.setText(""+plans.get(pos).getDeviceName());
        }else{
            holder.subText.setText("");
        }

        // Written to the shared field, and then passed to the nested adapter below, so the nested
        // adapter gets the flag of this row's plan.
        isBilateral = plans.get(pos).isBilateral();
        // Record type picks the value labels. Type 1 shows weight_label with the unit km and hides
        // the middle label; types 2 to 4 are handled below; any other type changes none of the
        // labels or their visibility.
        if (plans.get(pos).getRecordType() == 1){
            holder.leftValue.setText(context.getString(R.string.weight_label));
            holder.leftValue.setVisibility(View.VISIBLE);
            holder.middleValue.setVisibility(View.GONE);
            holder.unitText.setText("km");
        }else if (plans.get(pos).getRecordType() == 2){
            // When not bilateral, weight unit "1" shows "kg" and any other value shows "lb".
            // getWeightUnit() must not be null for record type 2.
            if (!isBilateral) {
                // String comparison, not numeric: with weight unit 1 and not bilateral the row
                // reads kg and rep, and any other value, such as 2, reads lb and rep.
                if (plans.get(pos).getWeightUnit().equals("1")) {
                    holder.leftValue.setText("kg");
                } else {
                    holder.leftValue.setText("lb");
                }
                holder.unitText.setText(context.getString(R.string.rep));
                holder.leftValue.setVisibility(View.VISIBLE);
                holder.middleValue.setVisibility(View.GONE);
            } else {
                // When bilateral, the weight unit only decides the order of the left/right label
                // pair.
                if (plans.get(pos).getWeightUnit().equals("1")) {
                    // Unit 1 pairs left_r with right_l; any other unit pairs left_l with right_r.
                    // Both labels are shown, with rep as the unit text.
                    holder.leftValue.setText(context.getString(R.string.left_r));
                    holder.middleValue.setText(context.getString(R.string.right_l));
                    holder.unitText.setText(context.getString(R.string.rep));
                } else {
                    holder.leftValue.setText(context.getString(R.string.left_l));
                    holder.middleValue.setText(context.getString(R.string.right_r));
                    holder.unitText.setText(context.getString(R.string.rep));
                }
                holder.leftValue.setVisibility(View.VISIBLE);
                holder.middleValue.setVisibility(View.VISIBLE);
            }
        }else if (plans.get(pos).getRecordType() == 3){
            // Type 3 hides both value labels and keeps only the rep unit text.
            holder.leftValue.setVisibility(View.GONE);
            holder.middleValue.setVisibility(View.GONE);
            holder.unitText.setText(context.getString(R.string.rep));
        }else if (plans.get(pos).getRecordType() == 4){
            // Type 4 also hides both value labels, but its unit text is weight_label instead of
            // rep.
            holder.leftValue.setVisibility(View.GONE);
            holder.middleValue.setVisibility(View.GONE);
            holder.unitText.setText(context.getString(R.string.weight_label));
        }
        // Empties the shared actions list and tells the previous nested adapter, if an earlier
        // bind made one, before this bind replaces it, so the old adapter is not left describing
        // items that are gone.
        holder.actions.clear();
        if (holder.actionAdapter != null) {
            holder.actionAdapter.notifyDataSetChanged();
        }
        holder.actionAdapter = null;
        // When the plan has no action list, holder.actions stays empty and no new nested adapter
        // is made, so holder.actionAdapter remains null after this bind.
        if (plans.get(pos).getActions() != null) {
            holder.actions.addAll(plans.get(pos).getActions());

            if (holder.actionAdapter == null){
                // The nested adapter gets the record type and bilateral flag at construction. A
                // change to either needs a rebind of this row to take effect.
                holder.actionAdapter = new EditTrainActionGroupAdapter(context, plans.get(pos).getRecordType(), isBilateral, holder.actions, pos, plans.get(pos).getRestTime());
                // Each bind creates a new vertical manager for the nested list, because a
                // RecyclerView cannot lay out items without one.
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(RecyclerView.VERTICAL);
                // The second argument is this row's position; the pos inside onItemClick is the
                // value the nested adapter reports, and inside the callback it hides the row
                // position.
                holder.actionAdapter.setItemClickListener(new EditTrainActionGroupAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        // Removes the item through the nested adapter and then refreshes the whole
                        // nested list, so the following rows redraw at their new indices.
                        holder.actionAdapter.removeItem(pos);
                        holder.actionAdapter.notifyDataSetChanged();
                    }
                }, pos);
                // The layout manager is set before the adapter so the nested list can lay out its
                // rows as soon as it has data.
                holder.actionList.setLayoutManager(manager);
                holder.actionList.setAdapter(holder.actionAdapter);
                c_2.a(holder.actionList).e(2);
            }else{
                // Reports this row's position to the nested adapter and refreshes it, instead of
                // building a new adapter.
                holder.actionAdapter.onItemDismissed(pos);
                holder.actionAdapter.notifyDataSetChanged();
            }

        }


        // Looks up the listener at click time rather than at bind time, so a listener registered
        // after this row was bound still gets the event.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the row position and the current number of action items. For example, a
                // row whose plan has 3 actions reports (pos, 3); nothing happens if no listener is
                // registered.
                AppDataManager.GroupSizeListener listener = AppDataManager.getInstance().getGroupSizeListener();
                if (listener != null) {
                    listener.onGroupSizeChanged(pos, holder.actions.size());
                }
            }
        });

        // The chosen value is not applied here; it goes to valueListener together with the plan's
        // name, bilateral flag and row position, and the receiver decides what to store.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Record type 2 edits through ActionPopWindow with the plan's bilateral flag, and
                // every other type uses ListPopWindow. context must be an Activity, or the cast
                // throws ClassCastException on click.
                if (plans.get(pos).getRecordType() == 2){
                    // The bilateral flag is read again from the plan and not from the shared
                    // field, which may hold another row's flag by the time of the click.
                    ActionPopWindow window = new ActionPopWindow((Activity) context, plans.get(pos).isBilateral(), false);
                    window.setActionListener(new ActionPopWindow.OnActionClickListener() {
                        @Override
                        public void onAction(String value) {
                            if (valueListener != null){
                                // dismiss runs only inside this check, so if no
                                // ValueChangeListener is set the popup stays open after a choice.
                                valueListener.onValueChanged(plans.get(pos).getName(), plans.get(pos).isBilateral(), pos, value);
                                window.dismiss();
                            }
                        }
                    });
                    window.show(view);
                }else{
                    // Every record type other than 2, including types outside 1 to 4, edits
                    // through this list popup.
                    ListPopWindow popWindow = new ListPopWindow((Activity) context, false);
                    popWindow.setActionListener(new ListPopWindow.OnListActionListener() {
                        @Override
                        public void onAction(String value) {
                            if (valueListener != null){
                                valueListener.onValueChanged(plans.get(pos).getName(), plans.get(pos).isBilateral(), pos, value);
                                popWindow.dismiss();
                            }
                        }
                    });
                    popWindow.show(view);
                }
            }
        });

        // A short tap on the drag area asks for this row's action details by position; a long
        // press is handled separately below and does not also fire this.
        holder.dragLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDataManager.ActionDetailListener l = AppDataManager.getInstance().getActionDetailListener();
                if (l!=null){
                    l.onActionDetail(pos);
                }
            }
        });

        // The move control passes no position; the ClickCallback only learns that a move was
        // requested.
        holder.moveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDataManager.ClickCallback c = AppDataManager.getInstance().getClickCallback();
                if (c!=null){
                    c.onClick();
                }
            }
        });

        // The note title sends a reminder request with no position or plan data.
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDataManager.GroupReminderListener listener = AppDataManager.getInstance().getGroupReminderListener();
                if (listener!=null){
                    listener.onGroupReminder();
                }

            }
        });
        // The delete icon also passes no position, so the DeleteListener gets no argument telling
        // it which row to remove.
        holder.iconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDataManager.DeleteListener listener = AppDataManager.getInstance().getDeleteListener();
                if (listener != null) {
                    listener.onDelete();
                }

            }
        });
        // Each label sends an index to IndexCallback, chosen by record type and label: type 1
        // sends 0 for the left label and 1 for the unit; type 2 sends 2 for either side label and
        // 3 for the unit; type 3 sends 3 and type 4 sends 0 from the unit.
        if (plans.get(pos).getRecordType() == 1){
            holder.leftValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppDataManager.IndexCallback c = AppDataManager.getInstance().getIndexCallback();
                    if (c!=null){
                        c.onIndex(0);
                    }
                }
            });
            holder.unitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppDataManager.IndexCallback c = AppDataManager.getInstance().getIndexCallback();
                    if (c!=null){
                        c.onIndex(1);
                    }
                }
            });
        }else if (plans.get(pos).getRecordType() == 2){
            // Both the left and the middle label send 2, so a bilateral row does not tell the
            // callback which side was tapped.
            holder.leftValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppDataManager.IndexCallback c = AppDataManager.getInstance().getIndexCallback();
                    if (c!=null){
                        c.onIndex(2);
                    }
                }
            });
            // middleValue only gets a listener for type 2, the only type that can show it; types
            // 1, 3 and 4 hide it.
            holder.middleValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppDataManager.IndexCallback c = AppDataManager.getInstance().getIndexCallback();
                    if (c!=null){
                        c.onIndex(2);
                    }
                }
            });
            // The unit label sends 3 for type 2, the same index that type 3 sends from its unit
            // label.
            holder.unitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppDataManager.IndexCallback c = AppDataManager.getInstance().getIndexCallback();
                    if (c!=null){
                        c.onIndex(3);
                    }
                }
            });
        }else if (plans.get(pos).getRecordType() == 3){
            // Types 3 and 4 hide both value labels, so only the unit text gets a listener.
            holder.unitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppDataManager.IndexCallback c = AppDataManager.getInstance().getIndexCallback();
                    if (c!=null){
                        c.onIndex(3);
                    }
                }
            });
        }else if (plans.get(pos).getRecordType() == 4){
            // Type 4 sends 0 from the unit label, the same index that type 1 sends from its left
            // label.
            holder.unitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppDataManager.IndexCallback c = AppDataManager.getInstance().getIndexCallback();
                    if (c!=null){
                        c.onIndex(0);
                    }
                }
            });
        }


        // Returning true consumes the long press, so no click follows on release and the
        // action-detail listener on dragLayout does not fire after a long press.
        holder.dragLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AppDataManager.LongClickListener l = AppDataManager.getInstance().getLongClickListener();
                if (l != null) {
                    l.onLongClick();
                }
                return true;
            }
        });
        // The same long-click listener as the drag area, but returning false leaves this long
        // press unconsumed, so a click on rootLayout can still follow on release.
        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AppDataManager.LongClickListener l = AppDataManager.getInstance().getLongClickListener();
                if (l != null) {
                    l.onLongClick();
                }
                return false;
            }
        });

    }

    /**
     * Reads the shared list directly, so the count changes as soon as the caller changes the list,
     * even before the adapter is notified.
     */
    @Override
    public int getItemCount() {
        return plans.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item layout's root does not take its layout parameters
        // from the RecyclerView it is shown in.
        View view = View.inflate(context, R.layout.item_plan_body, null);
        ViewHolder holder = new ViewHolder(view);
        // Asks the helper for a writable database each time a holder is created; the returned
        // database object is not kept.
        SQLiteHelper.getInstance(context).getWritableDatabase();
        return holder;
    }

    /**
     * Replaces any earlier listener; the edit popups read this field when a value is chosen, not
     * at bind time, so rows already bound use the new listener.
     */
    public void setValueListener(ValueChangeListener valueListener) {
        this.valueListener = valueListener;
    }
}
