/*
 * Binds a list of ActionItem objects to RecyclerView rows, one row per list entry, each built from
 * the item_add_action_group layout. onBindViewHolder first decides whether a row's container is
 * shown, using the item's visibility flag, the adapter's mode string and the item type. It then
 * fills the title, body part, instrument and count texts. It picks a circular icon from the body
 * part, a region label and the gender stored in UserPreferences. The selection icon mirrors
 * isChecked, and tapping it passes groupId and the row position to the scroll listener held by
 * CallbackRegistry; this adapter never changes the item itself, so a new state appears only after
 * the list data changes and rows are rebound.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.CircleImageView;
import com.obrevio.android.onemore.model.ActionGroup.ActionItem;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.util.List;

/**
 * The adapter keeps no row state of its own. Everything a row shows comes from the ActionItem
 * fields, read again on every bind, plus the four values fixed by the constructor.
 */
public class AddActionGroupAdapter extends RecyclerView.Adapter<AddActionGroupAdapter.ViewHolder> {


    /**
     * Each instance keeps the Context passed to its own constructor.
     */
    private Context context;
    /**
     * The list is kept as passed, not copied, so its size drives getItemCount and a change made by
     * the caller appears once the caller notifies the adapter. Entries must not be null, since
     * every bind calls methods on them.
     */
    private List<ActionItem> actions;
    /**
     * Not read anywhere else here: it is passed unchanged as the first argument to the scroll
     * listener on each selection tap, next to the row position.
     */
    private int groupId;
    /**
     * Compared with the literals AEROBIC_ADD and AEROBIC_REPLACEMENT. It must not be null once a
     * visible item is bound, since equals is called on it.
     */
    private String mode;



    /**
     * Only stores the arguments; no view work happens until RecyclerView asks for holders and
     * binds them.
     */
    public AddActionGroupAdapter(Context context,List<ActionItem>  actions,int groupId,String mode) {
        this.actions = actions;
        this.context = context;
        this.groupId = groupId;
        this.mode = mode;
    }


    /**
     * The suppressions silence Android lint warnings for text built by string concatenation and
     * for drawables loaded through Resources.getDrawable. The bind works in a fixed order: row
     * visibility, title, body part, instrument, icon, count, selection icon, click listener. It
     * runs for every row that scrolls into view and on every rebind after a notify call, so each
     * view it touches is set on both branches of every condition.
     */
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // An item whose isVisible is false always gets false. A visible item in either aerobic
        // mode gets true only if its type is 1; for example, type 2 under AEROBIC_ADD gives false.
        // In every other mode, a visible item gets true. Hidden items still count in getItemCount
        // and are still bound in full below.
        if (actions.get(position).isVisible()){
            // The two aerobic modes are matched as exact, case-sensitive literals, so a mode
            // written in lower case is treated like any other mode and shows every visible item.
            if (mode.equals("AEROBIC_ADD") || mode.equals("AEROBIC_REPLACEMENT")){
                if (actions.get(position).getType()==1){
                    MethodCollectionUtil.setItemVisibility(true,holder.container);
                }else {
                    MethodCollectionUtil.setItemVisibility(false,holder.container);
                }
            }else {
                MethodCollectionUtil.setItemVisibility(true,holder.container);
            }
        }else {
            MethodCollectionUtil.setItemVisibility(false,holder.container);
        }


        // Appending an empty string converts the title to its string form, so a null title is
        // displayed as the text null.
        holder.title.setText(actions.get(position).getTitle() + "");
        // The subtitle view shows the raw body part and is set to GONE when there is none. Both
        // branches set the visibility, so a recycled row never keeps the previous item's state.
        if (actions.get(position).getBodyPart()==null) {
            holder.subtitle.setVisibility(View.GONE);
        }else {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(actions.get(position).getBodyPart() + "");
        }

        // The instrument line is hidden in three cases: a null name, the literal text null, and an
        // empty string. For example, a name stored as the text null hides the line just as a real
        // null does. Any other value, even one made only of spaces, is shown.
        if (actions.get(position).getInstrumentName()==null || actions.get(position).getInstrumentName().equals("null")||actions.get(position).getInstrumentName().length()==0) {
            holder.detail.setVisibility(View.GONE);
        }else {
            holder.detail.setVisibility(View.VISIBLE);
            holder.detail.setText(actions.get(position).getInstrumentName() + "");
        }
        // Gender is read at every bind. After it changes, only rows bound afterwards switch icon
        // sets; rows already on screen keep theirs until rebound.
        String gender = UserPreferences.getGender();
        // subtitle is the body part with null replaced by an empty string, so the region checks
        // below can call equals without a null check. When a body part exists, it holds the same
        // text as body_part.
        String subtitle = actions.get(position).getBodyPart() == null ? "" : actions.get(position).getBodyPart();
        // The icon is chosen by body part first, then by the action's subtitle; one gender value selects the second icon set
        holder.icon.setImageDrawable(null);
        // There are two lookup paths. With a body part, the exact muscle names are tried first and
        // the broad region labels after them. Without one, only the region labels are tried.
        if (actions.get(position).getBodyPart() != null){
            String body_part = actions.get(position).getBodyPart();
            // A null gender falls to the man icon set in the else branch. A non-null gender
            // selects the woman set only when it equals the Women string resource; any other value
            // uses the man set.
            if (gender != null) {
                if (!gender.equals(context.getString(R.string.Women))){
                    // Every comparison loads its label through context.getString, so labels follow
                    // the current locale and must match body_part exactly, including case and
                    // spacing. The first match wins: a body part equal to the Biceps_muscle string
                    // sets ic_circle_man_biceps, and no later check runs.
                    if (body_part.equals(context.getString(R.string.PectoralisMajor))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    }
                    else if (body_part.equals(context.getString(R.string.AnteriorDeltoid))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    }
                    else if (body_part.equals(context.getString(R.string.PosteriorDeltoid))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_posterior_deltoid));
                    }
                    else if (body_part.equals(context.getString(R.string.ErectorSpinae))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_erector_spinae));
                    }
                    else if (body_part.equals(context.getString(R.string.LatissimusDorsi))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    }
                    else if (body_part.equals(context.getString(R.string.Trapezius_muscle))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_trapezius));
                    }
                    else if (body_part.equals(context.getString(R.string.Biceps_muscle))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    }
                    else if (body_part.equals(context.getString(R.string.Triceps_muscle))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_triceps));
                    }
                    else if (body_part.equals(context.getString(R.string.Forearm))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_forearm));
                    }
                    else if (body_part.equals(context.getString(R.string.RectusAbdominis))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    }
                    else if (body_part.equals(context.getString(R.string.ExternalOblique))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_external_oblique_muscle));
                    }
                    else if (body_part.equals(context.getString(R.string.GluteusMaximus))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    }
                    else if (body_part.equals(context.getString(R.string.Quadriceps_muscle))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    }
                    else if (body_part.equals(context.getString(R.string.BicepsFemoris))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps_femoris));
                    }
                    else if (body_part.equals(context.getString(R.string.Gastrocnemius))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gastrocnemius));
                    }
                    else if (body_part.equals(context.getString(R.string.Adductor))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_adductor_thigh));
                    }
                    else if (body_part.equals(context.getString(R.string.TensorFasciaeLatae))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_tensor_hamstring));
                    }
                    else if (body_part.equals(context.getString(R.string.AllMuscleGroups))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }
                    else if (subtitle.equals(context.getString(R.string.Chest_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    }else if (subtitle.equals(context.getString(R.string.Shoulder_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    }else if (subtitle.equals(context.getString(R.string.Back_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    }else if (subtitle.equals(context.getString(R.string.Arm_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    }else if (subtitle.equals(context.getString(R.string.Abdomen))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    }else if (subtitle.equals(context.getString(R.string.Hips_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    }else if (subtitle.equals(context.getString(R.string.Legs_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    }else if (subtitle.equals(context.getString(R.string.WholeBody))){
                        // If neither the body part nor the subtitle matches, no drawable is set
                        // and the icon stays empty.
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }
                }else {
                    // Woman set: the same checks in the same order as the man chain, each
                    // selecting the matching ic_circle_woman drawable. A label added to one chain
                    // but not the others would leave the icon empty for only some gender values.
                    if (body_part.equals(context.getString(R.string.PectoralisMajor))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    }
                    else if (body_part.equals(context.getString(R.string.AnteriorDeltoid))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    }
                    else if (body_part.equals(context.getString(R.string.PosteriorDeltoid))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_posterior_deltoid));
                    }
                    else if (body_part.equals(context.getString(R.string.ErectorSpinae))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_erector_spinae));
                    }
                    else if (body_part.equals(context.getString(R.string.LatissimusDorsi))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    }
                    else if (body_part.equals(context.getString(R.string.Trapezius_muscle))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_trapezius));
                    }
                    else if (body_part.equals(context.getString(R.string.Biceps_muscle))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    }
                    else if (body_part.equals(context.getString(R.string.Triceps_muscle))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_triceps));
                    }
                    else if (body_part.equals(context.getString(R.string.Forearm))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_forearm));
                    }
                    else if (body_part.equals(context.getString(R.string.RectusAbdominis))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    }
                    else if (body_part.equals(context.getString(R.string.ExternalOblique))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_external_oblique_muscle));
                    }
                    else if (body_part.equals(context.getString(R.string.GluteusMaximus))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    }
                    else if (body_part.equals(context.getString(R.string.Quadriceps_muscle))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    }
                    else if (body_part.equals(context.getString(R.string.BicepsFemoris))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps_femoris));
                    }
                    else if (body_part.equals(context.getString(R.string.Gastrocnemius))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gastrocnemius));
                    }
                    else if (body_part.equals(context.getString(R.string.Adductor))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_adductor_thigh));
                    }
                    else if (body_part.equals(context.getString(R.string.TensorFasciaeLatae))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_tensor_hamstring));
                    }
                    else if (body_part.equals(context.getString(R.string.AllMuscleGroups))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    }
                    else if (subtitle.equals(context.getString(R.string.Chest_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    }else if (subtitle.equals(context.getString(R.string.Shoulder_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    }else if (subtitle.equals(context.getString(R.string.Back_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    }else if (subtitle.equals(context.getString(R.string.Arm_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    }else if (subtitle.equals(context.getString(R.string.Abdomen))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    }else if (subtitle.equals(context.getString(R.string.Hips_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    }else if (subtitle.equals(context.getString(R.string.Legs_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    }else if (subtitle.equals(context.getString(R.string.WholeBody))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    }
                }
            } else {
                // With no stored gender, the man drawables are used, through exactly the same
                // checks and order as the non-Women branch.
                if (body_part.equals(context.getString(R.string.PectoralisMajor))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                }
                else if (body_part.equals(context.getString(R.string.AnteriorDeltoid))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                }
                else if (body_part.equals(context.getString(R.string.PosteriorDeltoid))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_posterior_deltoid));
                }
                else if (body_part.equals(context.getString(R.string.ErectorSpinae))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_erector_spinae));
                }
                else if (body_part.equals(context.getString(R.string.LatissimusDorsi))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                }
                else if (body_part.equals(context.getString(R.string.Trapezius_muscle))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_trapezius));
                }
                else if (body_part.equals(context.getString(R.string.Biceps_muscle))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                }
                else if (body_part.equals(context.getString(R.string.Triceps_muscle))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_triceps));
                }
                else if (body_part.equals(context.getString(R.string.Forearm))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_forearm));
                }
                else if (body_part.equals(context.getString(R.string.RectusAbdominis))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                }
                else if (body_part.equals(context.getString(R.string.ExternalOblique))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_external_oblique_muscle));
                }
                else if (body_part.equals(context.getString(R.string.GluteusMaximus))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                }
                else if (body_part.equals(context.getString(R.string.Quadriceps_muscle))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                }
                else if (body_part.equals(context.getString(R.string.BicepsFemoris))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps_femoris));
                }
                else if (body_part.equals(context.getString(R.string.Gastrocnemius))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gastrocnemius));
                }
                else if (body_part.equals(context.getString(R.string.Adductor))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_adductor_thigh));
                }
                else if (body_part.equals(context.getString(R.string.TensorFasciaeLatae))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_tensor_hamstring));
                }
                else if (body_part.equals(context.getString(R.string.AllMuscleGroups))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                }
                else if (subtitle.equals(context.getString(R.string.Chest_part))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                }else if (subtitle.equals(context.getString(R.string.Shoulder_part))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                }else if (subtitle.equals(context.getString(R.string.Back_part))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                }else if (subtitle.equals(context.getString(R.string.Arm_part))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                }else if (subtitle.equals(context.getString(R.string.Abdomen))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                }else if (subtitle.equals(context.getString(R.string.Hips_part))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                }else if (subtitle.equals(context.getString(R.string.Legs_part))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                }else if (subtitle.equals(context.getString(R.string.WholeBody))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                }
            }

        }else {
            // Without a body part, only the region labels are compared, against subtitle. The
            // gender split is the same as above: the Women text selects the woman set, and any
            // other or missing gender selects the man set.
            if (gender != null) {
                if (!gender.equals(context.getString(R.string.Women))){
                    if (subtitle.equals(context.getString(R.string.Chest_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    }else if (subtitle.equals(context.getString(R.string.Shoulder_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    }else if (subtitle.equals(context.getString(R.string.Back_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    }else if (subtitle.equals(context.getString(R.string.Arm_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    }else if (subtitle.equals(context.getString(R.string.Abdomen))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    }else if (subtitle.equals(context.getString(R.string.Hips_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    }else if (subtitle.equals(context.getString(R.string.Legs_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    }else if (subtitle.equals(context.getString(R.string.WholeBody))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }
                }else {
                    if (subtitle.equals(context.getString(R.string.Chest_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    }else if (subtitle.equals(context.getString(R.string.Shoulder_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    }else if (subtitle.equals(context.getString(R.string.Back_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    }else if (subtitle.equals(context.getString(R.string.Arm_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    }else if (subtitle.equals(context.getString(R.string.Abdomen))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    }else if (subtitle.equals(context.getString(R.string.Hips_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    }else if (subtitle.equals(context.getString(R.string.Legs_part))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    }else if (subtitle.equals(context.getString(R.string.WholeBody))){
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    }
                }
            } else {
                // A missing gender with no body part again falls back to the man drawables.
                if (subtitle.equals(context.getString(R.string.Chest_part))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                }else if (subtitle.equals(context.getString(R.string.Shoulder_part))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                }else if (subtitle.equals(context.getString(R.string.Back_part))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                }else if (subtitle.equals(context.getString(R.string.Arm_part))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                }else if (subtitle.equals(context.getString(R.string.Abdomen))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                }else if (subtitle.equals(context.getString(R.string.Hips_part))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                }else if (subtitle.equals(context.getString(R.string.Legs_part))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                }else if (subtitle.equals(context.getString(R.string.WholeBody))){
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                }
            }

        }


        // A count of zero hides the count view. Any other value, negative included, is shown as
        // the number followed by the TimesUnitLabel string with no space added here; for example,
        // a count of 3 shows 3 directly followed by that label.
        if (actions.get(position).getCount()==0) {
            holder.count.setVisibility(View.GONE);
        }else {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(actions.get(position).getCount() + context.getString(R.string.TimesUnitLabel));
        }
        // Both states set a drawable, so a recycled holder always shows the current item's
        // isChecked value, never the one it was last bound with.
        if (actions.get(position).isChecked()){
            holder.favorite.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_select_action_icon));
        }else {
            holder.favorite.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_un_select_action_icon));
        }
        // The click does not change isChecked here. It reports groupId and the position captured
        // at bind time to the registered listener, and does nothing when no listener is
        // registered.
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up on each click from the CallbackRegistry singleton, not
                // at bind time. A listener registered or replaced after the row was bound
                // therefore still receives the tap.
                CallbackRegistry.OnScrollListener scrollListener = CallbackRegistry.getInstance().getScrollListener();
                if (scrollListener != null) {
                    scrollListener.onScroll(groupId, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the row's layout parameters come
        // from the RecyclerView while leaving attachment to RecyclerView. Every row uses the same
        // layout, since viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_action_group, parent, false);
        return new ViewHolder(view);
    }



    @Override
    public int getItemCount() {
        // Counts every entry, hidden ones included, because hiding is done per row during binding
        // rather than by filtering the list. A null list would throw here.
        return actions.size();
    }

    /**
     * Static nested holder: it keeps no reference to the adapter, and each findViewById runs once
     * per inflated row, so binds reuse the found views. The ids must exist in
     * item_add_action_group with matching view types; otherwise a field stays null and the bind
     * fails on it, or the assignment throws when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container,title_container;
        private CircleImageView icon;
        private TextView title, subtitle, detail,count;
        private ImageView favorite;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_action_add_item_container);
            title_container = itemView.findViewById(R.id.fl_title_container);
            icon = itemView.findViewById(R.id.cv_action_add_item_icon);
            title = itemView.findViewById(R.id.tv_action_add_item_title);
            subtitle = itemView.findViewById(R.id.tv_action_add_item_subtitle);
            detail = itemView.findViewById(R.id.tv_action_add_item_type);
            count = itemView.findViewById(R.id.tv_action_add_item_count);
            favorite = itemView.findViewById(R.id.iv_action_add_item_fav);
        }
    }

}
