/*
 * Binds each row of a RecyclerView from a list of RegularTrainItem entries. Each row shows the
 * item's name, instrument name and action name, a circular avatar chosen from the item's category
 * or action name plus the gender in UserPreferences, value and unit labels picked by the item's
 * type, and a nested list of its groups. Each bind resets the view holder, copies the row's groups
 * into a list the holder owns, and builds a new nested CreateRegularTrainGroupAdapter over that
 * copy. A tap on a nested entry is handled here by removing that entry. Other taps and long
 * presses are forwarded, with the bind-time position where one is passed, to the listener set
 * through setOnTrainChangeListener or to callbacks fetched from the AppDataManager singleton when
 * the click happens.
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

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.PopWindow.ActionPopWindow;
import com.obrevio.android.onemore.PopWindow.ListPopWindow;
import com.obrevio.android.onemore.model.RegularTrainItem;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppDataManager;

import cn.we.swipe.helper.c_2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the shared items list both when a row is bound and when a row is clicked. The constructor
 * only keeps a reference to that list, so whoever owns it must call the adapter's notify methods
 * after changing it.
 */
public class CreateRegularTrainAdapter extends RecyclerView.Adapter<CreateRegularTrainAdapter.TrainViewHolder>{
    /**
     * Resolves strings and drawables. When a unit icon is tapped it is also cast to Activity to
     * host a popup, so it must be an Activity or that tap throws ClassCastException.
     */
    private Context context;
    private List<RegularTrainItem> items;
    /**
     * One field is shared by all rows. Each bind overwrites it with the bound item's flag before
     * reading it, so it only has meaning within a single call to onBindViewHolder.
     */
    private boolean showSecondaryValue;
    /**
     * Receives the choices made in the unit popups. It stays null until setOnTrainChangeListener
     * is called, and while it is null those choices are dropped.
     */
    private OnTrainChangeListener listener;

    /**
     * Stores the list by reference. Later additions or removals are seen by getItemCount and by
     * click handlers, which look the item up again through items.get(position) when tapped.
     */
    public CreateRegularTrainAdapter(Context context, List<RegularTrainItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Fills one row in a fixed order: texts, avatar, value and unit labels by type, nested groups,
     * then every click handler. Each handler captures the position passed to this call and keeps
     * reporting that index until the row is bound again. Handlers that read item data fetch it
     * through that index at click time, not at bind time. If the list changes without a matching
     * notify, a click can therefore act on whichever item now sits at the old index.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CreateRegularTrainAdapter.TrainViewHolder holder, final int position) {
        // The three texts come straight from the item's getters. A null result shows as an empty
        // TextView, because setText treats null as empty text.
        holder.titleText.setText(items.get(position).getName());
        holder.subtitleText.setText(items.get(position).getInstrumentName());
        holder.infoText.setText(items.get(position).getActionName());


        // Avatar icon: matched by category first, then by action name; one gender value selects the alternate icon set
        String gender = UserPreferences.getGender();
        // actionName is compared with equals() whenever no category matches or the category is
        // null; a null name is compared as an empty string.
        String actionName = items.get(position).getActionName() == null ? "" : items.get(position).getActionName();
        // Category is tried first; the action name is only a fallback when the category matches
        // none of the listed strings. If neither matches, the icon is left empty.
        holder.typeIcon.setImageDrawable(null);
        if(items.get(position).getCategory() != null){
            String actionCategory = items.get(position).getCategory();
            // A null gender skips to the outer else branch further down, which uses the man
            // drawables, the same outcome as any non-null value other than the Women string.
            if(gender != null){
                // Example: if the gender equals the Women string and the category equals the
                // GluteusMaximus string, the result is ic_circle_woman_gluteus_maximus. With the
                // same category and any other gender, including null, the result is
                // ic_circle_man_gluteus_maximus.
                if (!gender.equals(context.getString(R.string.Women))) {
                    if (actionCategory.equals(context.getString(R.string.PectoralisMajor))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    } else if (actionCategory.equals(context.getString(R.string.AnteriorDeltoid))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    } else if (actionCategory.equals(context.getString(R.string.PosteriorDeltoid))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_posterior_deltoid));
                    } else if (actionCategory.equals(context.getString(R.string.ErectorSpinae))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_erector_spinae));
                    } else if (actionCategory.equals(context.getString(R.string.LatissimusDorsi))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    } else if (actionCategory.equals(context.getString(R.string.Trapezius_muscle))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_trapezius));
                    } else if (actionCategory.equals(context.getString(R.string.Biceps_muscle))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    } else if (actionCategory.equals(context.getString(R.string.Triceps_muscle))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_triceps));
                    } else if (actionCategory.equals(context.getString(R.string.Forearm))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_forearm));
                    } else if (actionCategory.equals(context.getString(R.string.RectusAbdominis))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    } else if (actionCategory.equals(context.getString(R.string.ExternalOblique))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_external_oblique_muscle));
                    } else if (actionCategory.equals(context.getString(R.string.GluteusMaximus))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    } else if (actionCategory.equals(context.getString(R.string.Quadriceps_muscle))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    } else if (actionCategory.equals(context.getString(R.string.BicepsFemoris))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps_femoris));
                    } else if (actionCategory.equals(context.getString(R.string.Gastrocnemius))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gastrocnemius));
                    } else if (actionCategory.equals(context.getString(R.string.Adductor))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_adductor_thigh));
                    } else if (actionCategory.equals(context.getString(R.string.TensorFasciaeLatae))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_tensor_hamstring));
                    } else if (actionCategory.equals(context.getString(R.string.AllMuscleGroups))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    } else if (actionName.equals(context.getString(R.string.Chest_part))) {
                        // The eight fallback action names reuse muscle icons: Chest_part gets
                        // pectoralis major, Shoulder_part anterior deltoid, Back_part latissimus
                        // dorsi, Arm_part biceps, Abdomen rectus abdominis, Hips_part gluteus
                        // maximus, Legs_part quadriceps and WholeBody all muscle groups. Every
                        // branch below keeps this mapping.
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    } else if (actionName.equals(context.getString(R.string.Shoulder_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    } else if (actionName.equals(context.getString(R.string.Back_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    } else if (actionName.equals(context.getString(R.string.Arm_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    } else if (actionName.equals(context.getString(R.string.Abdomen))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    } else if (actionName.equals(context.getString(R.string.Hips_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    } else if (actionName.equals(context.getString(R.string.Legs_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    } else if (actionName.equals(context.getString(R.string.WholeBody))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }
                } else {
                    // Mirrors the man chain entry for entry with the woman drawables. Adding a
                    // category or fallback name means editing all six chains in this method: three
                    // that test the category first, and three that test only the action name.
                    if (actionCategory.equals(context.getString(R.string.PectoralisMajor))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    } else if (actionCategory.equals(context.getString(R.string.AnteriorDeltoid))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    } else if (actionCategory.equals(context.getString(R.string.PosteriorDeltoid))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_posterior_deltoid));
                    } else if (actionCategory.equals(context.getString(R.string.ErectorSpinae))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_erector_spinae));
                    } else if (actionCategory.equals(context.getString(R.string.LatissimusDorsi))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    } else if (actionCategory.equals(context.getString(R.string.Trapezius_muscle))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_trapezius));
                    } else if (actionCategory.equals(context.getString(R.string.Biceps_muscle))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    } else if (actionCategory.equals(context.getString(R.string.Triceps_muscle))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_triceps));
                    } else if (actionCategory.equals(context.getString(R.string.Forearm))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_forearm));
                    } else if (actionCategory.equals(context.getString(R.string.RectusAbdominis))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    } else if (actionCategory.equals(context.getString(R.string.ExternalOblique))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_external_oblique_muscle));
                    } else if (actionCategory.equals(context.getString(R.string.GluteusMaximus))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    } else if (actionCategory.equals(context.getString(R.string.Quadriceps_muscle))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    } else if (actionCategory.equals(context.getString(R.string.BicepsFemoris))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps_femoris));
                    } else if (actionCategory.equals(context.getString(R.string.Gastrocnemius))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gastrocnemius));
                    } else if (actionCategory.equals(context.getString(R.string.Adductor))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_adductor_thigh));
                    } else if (actionCategory.equals(context.getString(R.string.TensorFasciaeLatae))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_tensor_hamstring));
                    } else if (actionCategory.equals(context.getString(R.string.AllMuscleGroups))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    } else if (actionName.equals(context.getString(R.string.Chest_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    } else if (actionName.equals(context.getString(R.string.Shoulder_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    } else if (actionName.equals(context.getString(R.string.Back_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    } else if (actionName.equals(context.getString(R.string.Arm_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    } else if (actionName.equals(context.getString(R.string.Abdomen))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    } else if (actionName.equals(context.getString(R.string.Hips_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    } else if (actionName.equals(context.getString(R.string.Legs_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    } else if (actionName.equals(context.getString(R.string.WholeBody))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    }
                }
            } else {
                // The gender is null here, so the chain is identical to the non-Women branch above
                // and always uses the man drawables.
                if (actionCategory.equals(context.getString(R.string.PectoralisMajor))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                } else if (actionCategory.equals(context.getString(R.string.AnteriorDeltoid))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                } else if (actionCategory.equals(context.getString(R.string.PosteriorDeltoid))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_posterior_deltoid));
                } else if (actionCategory.equals(context.getString(R.string.ErectorSpinae))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_erector_spinae));
                } else if (actionCategory.equals(context.getString(R.string.LatissimusDorsi))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                } else if (actionCategory.equals(context.getString(R.string.Trapezius_muscle))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_trapezius));
                } else if (actionCategory.equals(context.getString(R.string.Biceps_muscle))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                } else if (actionCategory.equals(context.getString(R.string.Triceps_muscle))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_triceps));
                } else if (actionCategory.equals(context.getString(R.string.Forearm))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_forearm));
                } else if (actionCategory.equals(context.getString(R.string.RectusAbdominis))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                } else if (actionCategory.equals(context.getString(R.string.ExternalOblique))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_external_oblique_muscle));
                } else if (actionCategory.equals(context.getString(R.string.GluteusMaximus))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                } else if (actionCategory.equals(context.getString(R.string.Quadriceps_muscle))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                } else if (actionCategory.equals(context.getString(R.string.BicepsFemoris))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps_femoris));
                } else if (actionCategory.equals(context.getString(R.string.Gastrocnemius))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gastrocnemius));
                } else if (actionCategory.equals(context.getString(R.string.Adductor))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_adductor_thigh));
                } else if (actionCategory.equals(context.getString(R.string.TensorFasciaeLatae))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_tensor_hamstring));
                } else if (actionCategory.equals(context.getString(R.string.AllMuscleGroups))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                } else if (actionName.equals(context.getString(R.string.Chest_part))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                } else if (actionName.equals(context.getString(R.string.Shoulder_part))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                } else if (actionName.equals(context.getString(R.string.Back_part))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                } else if (actionName.equals(context.getString(R.string.Arm_part))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                } else if (actionName.equals(context.getString(R.string.Abdomen))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                } else if (actionName.equals(context.getString(R.string.Hips_part))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                } else if (actionName.equals(context.getString(R.string.Legs_part))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                } else if (actionName.equals(context.getString(R.string.WholeBody))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                }
            }
        } else {
            // With a null category only the eight action-name strings are compared. For example, a
            // null category, a null gender and an action name equal to the Legs_part string give
            // ic_circle_man_quadriceps. An action name outside the eight leaves the icon cleared.
            if (gender != null) {
                if (!gender.equals(context.getString(R.string.Women))) {
                    if (actionName.equals(context.getString(R.string.Chest_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    } else if (actionName.equals(context.getString(R.string.Shoulder_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    } else if (actionName.equals(context.getString(R.string.Back_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    } else if (actionName.equals(context.getString(R.string.Arm_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    } else if (actionName.equals(context.getString(R.string.Abdomen))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    } else if (actionName.equals(context.getString(R.string.Hips_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    } else if (actionName.equals(context.getString(R.string.Legs_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    } else if (actionName.equals(context.getString(R.string.WholeBody))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }
                } else {
                    if (actionName.equals(context.getString(R.string.Chest_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    } else if (actionName.equals(context.getString(R.string.Shoulder_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    } else if (actionName.equals(context.getString(R.string.Back_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    } else if (actionName.equals(context.getString(R.string.Arm_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    } else if (actionName.equals(context.getString(R.string.Abdomen))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    } else if (actionName.equals(context.getString(R.string.Hips_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    } else if (actionName.equals(context.getString(R.string.Legs_part))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    } else if (actionName.equals(context.getString(R.string.WholeBody))) {
                        holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    }
                }
            } else {
                if (actionName.equals(context.getString(R.string.Chest_part))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                } else if (actionName.equals(context.getString(R.string.Shoulder_part))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                } else if (actionName.equals(context.getString(R.string.Back_part))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                } else if (actionName.equals(context.getString(R.string.Arm_part))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                } else if (actionName.equals(context.getString(R.string.Abdomen))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                } else if (actionName.equals(context.getString(R.string.Hips_part))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                } else if (actionName.equals(context.getString(R.string.Legs_part))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                } else if (actionName.equals(context.getString(R.string.WholeBody))) {
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                }
            }
        }


        // Copied into the shared field so that the type 2 label choice below and the nested group
        // adapter built later in this bind use the same flag.
        showSecondaryValue = items.get(position).isShowSecondary();
        // Type 1: the primary view shows the TimeUnitLabel string, the secondary view is hidden
        // and the unit text is "km". None of the four type branches resets click listeners; that
        // happens only in the listener section further down.
        if (items.get(position).getType() == 1) {
            holder.primaryValue.setText(context.getString(R.string.TimeUnitLabel));
            holder.primaryValue.setVisibility(View.VISIBLE);
            holder.secondaryValue.setVisibility(View.GONE); // Скрываем второе значение
            holder.unitText.setText("km"); // Единица для дистанции
        } else if (items.get(position).getType() == 2) {
            if(!showSecondaryValue){
                // Type 2 rows need a non-null unit system, because equals is called on it
                // directly. The value "1" selects kilogram labels and any other value selects
                // pound labels. Without the secondary flag only the primary view is shown.
                if (items.get(position).getUnitSystem().equals("1")) {
                    holder.primaryValue.setText("kg"); // Единица для веса
                    holder.unitText.setText(context.getString(R.string.TimesUnitLabel));
                } else {
                    holder.primaryValue.setText("lb"); // Единица для веса
                    holder.unitText.setText(context.getString(R.string.TimesUnitLabel));
                }
                holder.primaryValue.setVisibility(View.VISIBLE);
                holder.secondaryValue.setVisibility(View.GONE); // Скрываем второе значение
            } else {
                // Example: unit system "1" with the flag set gives a primary view showing LeftKg,
                // a secondary view showing RightKg and a unit view showing TimesUnitLabel, with
                // both value views visible.
                if (items.get(position).getUnitSystem().equals("1")) {
                    holder.primaryValue.setText(context.getString(R.string.LeftKg));
                    holder.secondaryValue.setText(context.getString(R.string.RightKg));
                    holder.unitText.setText(context.getString(R.string.TimesUnitLabel));
                } else {
                    holder.primaryValue.setText(context.getString(R.string.LeftLb));
                    holder.secondaryValue.setText(context.getString(R.string.RightLb));
                    holder.unitText.setText(context.getString(R.string.TimesUnitLabel));
                }
                holder.primaryValue.setVisibility(View.VISIBLE);
                holder.secondaryValue.setVisibility(View.VISIBLE);
            }
        } else if (items.get(position).getType() == 3){
            // Types 3 and 4 hide both value views and keep only the unit text: TimesUnitLabel for
            // 3 and TimeUnitLabel for 4. For a type outside 1 to 4, no branch here runs, so the
            // holder keeps the labels and visibility from its previous bind.
            holder.primaryValue.setVisibility(View.GONE);
            holder.secondaryValue.setVisibility(View.GONE);
            holder.unitText.setText(context.getString(R.string.TimesUnitLabel));
        } else if (items.get(position).getType() == 4){
            holder.primaryValue.setVisibility(View.GONE);
            holder.secondaryValue.setVisibility(View.GONE);
            holder.unitText.setText(context.getString(R.string.TimeUnitLabel));
        }

        // Holders are recycled, so this reset runs first. It stops groups copied for a previously
        // bound row from staying in groupItems and stops that row's nested adapter from staying
        // attached.
        holder.groupItems.clear();
        holder.groupList.setAdapter(null);
        holder.groupAdapter = null;

        // When the item's groups are null, the nested list has no adapter and groupItems stays
        // empty, so the add button later reports a count of 0.
        if(items.get(position).getGroups() != null){

            // addAll copies the group references into the holder's own ArrayList. The nested
            // adapter is given that list, not the item's list, so adding or removing entries in
            // one list does not change the other.
            holder.groupItems.addAll(items.get(position).getGroups());

            if (holder.groupAdapter == null) {
                // groupAdapter was set to null just above, so on every bind of a row with groups a
                // new nested adapter and layout manager are built. The adapter receives the row
                // type, the shared flag, the holder's list, the outer position and the item's rest
                // time.
                holder.groupAdapter = new CreateRegularTrainGroupAdapter(context, items.get(position).getType(), showSecondaryValue, holder.groupItems, position, items.get(position).getRestTime());
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.VERTICAL);

                // Besides the listener, the outer row position is passed to the nested adapter as
                // a second argument.
                holder.groupAdapter.setOnItemClickListener(new CreateRegularTrainGroupAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int position1) {
                        // position1 is an index into the nested list, not into items. It is passed
                        // to removeItem, and then the whole inner list is redrawn rather than a
                        // single entry.
                        holder.groupAdapter.removeItem(position1);
                        holder.groupAdapter.notifyDataSetChanged();
                    }
                }, position);

                // The vertical layout manager is attached before the adapter, and both are in
                // place before the c_2 call that follows.
                holder.groupList.setLayoutManager(layoutManager);
                holder.groupList.setAdapter(holder.groupAdapter);
                c_2.a(holder.groupList).e(2);
            } else {
                holder.groupAdapter.onGroupUpdated(position);
                holder.groupAdapter.notifyDataSetChanged();
            }
        }

        // Reports this row's bind position together with the current number of entries in the
        // holder's group list. The listener is fetched from AppDataManager at click time, so a
        // listener registered after binding still receives the call. If none is registered,
        // nothing happens.
        holder.addButton.setOnClickListener(v -> {
            AppDataManager.OnCountChangedListener internalListener = AppDataManager.getInstance().getOnCountChangedListener();
            if (internalListener != null) {
                internalListener.onCountChanged(position, holder.groupItems.size());
            }
        });

        holder.iconView.setOnClickListener(v -> {
            // The type is read again at click time. Type 2 opens an ActionPopWindow, given the
            // item's secondary flag at that moment. Every other type opens a ListPopWindow. Both
            // popups are anchored to the tapped icon.
            if(items.get(position).getType() == 2) {
                final ActionPopWindow actionPopWindow = new ActionPopWindow((Activity) context, items.get(position).isShowSecondary(), false);
                actionPopWindow.setActionListener(new ActionPopWindow.OnActionClickListener() {
                    @Override
                    public void onAction(String type) {
                        // Forwards the action name, the secondary flag read now, the bind position
                        // and the string chosen in the popup, then closes the popup. Both steps
                        // only run when a listener has been set.
                        if (listener != null) {
                            listener.onTrainChanged(items.get(position).getName(), items.get(position).isShowSecondary(), position, type);
                            actionPopWindow.dismiss();
                        }
                    }
                });
                actionPopWindow.show(v);
            } else {

                final ListPopWindow listPopWindow = new ListPopWindow((Activity) context, false);
                listPopWindow.setActionListener(new ListPopWindow.OnListActionListener() {
                    @Override
                    public void onAction(String type) {
                        // Same forwarding as the type 2 popup, but the string comes from the list
                        // popup.
                        if (listener != null) {
                            listener.onTrainChanged(items.get(position).getName(), items.get(position).isShowSecondary(), position, type);
                            listPopWindow.dismiss();
                        }
                    }
                });
                listPopWindow.show(v);
            }
        });

        // A short tap on the action area asks AppDataManager's detail listener to handle this
        // row's position. Its long press is handled separately near the end of this method.
        holder.actionArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.ActionDetailListener actionDetailListener = AppDataManager.getInstance().getActionDetailListener();
                if(actionDetailListener != null){
                    actionDetailListener.onActionDetail(position);
                }
            }
        });

        // The delete icon calls AppDataManager's click callback with no arguments, so the receiver
        // gets no row index from this call.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.ClickCallback clickCallback = AppDataManager.getInstance().getClickCallback();
                if (clickCallback != null) {
                    clickCallback.onClick();
                }
            }
        });

        // Tapping the action text calls the group reminder listener, also with no row index.
        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.GroupReminderListener reminderListener = AppDataManager.getInstance().getGroupReminderListener();
                if (reminderListener != null) {
                    reminderListener.onGroupReminder();
                }
            }
        });

        // The button held in editButton calls AppDataManager's DeleteListener, again with no row
        // index. Any row-specific handling depends on state the receiver keeps itself.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.DeleteListener deleteListener = AppDataManager.getInstance().getDeleteListener();
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
            }
        });


        // Codes sent to IndexCallback by type: type 1 sends 0 for the primary view and 1 for the
        // unit text; type 2 sends 2 for either value view and 3 for the unit text; type 3 sends 3
        // and type 4 sends 0 for the unit text. The same code can come from different types, so
        // the code alone does not identify the row type.
        if(items.get(position).getType() == 1){

            // Replaces any primary listener left from this holder's previous bind. The secondary
            // view keeps its old listener, but it is hidden for type 1.
            holder.primaryValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback indexCallback = AppDataManager.getInstance().getIndexCallback();
                    if (indexCallback != null) {
                        indexCallback.onIndex(0);
                    }
                }
            });

            // The unit text gets code 1 only for type 1 rows.
            holder.unitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback indexCallback = AppDataManager.getInstance().getIndexCallback();
                    if (indexCallback != null) {
                        indexCallback.onIndex(1);
                    }
                }
            });

        } else if(items.get(position).getType() == 2){

            // The primary and secondary views send the same code, so a tap does not say whether
            // the left or right value was touched. The secondary view is hidden when the secondary
            // flag is off, but its listener is still set.
            holder.primaryValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback indexCallback = AppDataManager.getInstance().getIndexCallback();
                    if (indexCallback != null) {
                        indexCallback.onIndex(2);
                    }
                }
            });

            holder.secondaryValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback indexCallback = AppDataManager.getInstance().getIndexCallback();
                    if (indexCallback != null) {
                        indexCallback.onIndex(2);
                    }
                }
            });

            // The unit text sends 3 for type 2, the same code that type 3 sends.
            holder.unitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback indexCallback = AppDataManager.getInstance().getIndexCallback();
                    if (indexCallback != null) {
                        indexCallback.onIndex(3);
                    }
                }
            });


        } else if(items.get(position).getType() == 3){

            // Only the unit text is registered for type 3. Both value views are hidden, so
            // listeners they kept from an earlier bind cannot be tapped.
            holder.unitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback indexCallback = AppDataManager.getInstance().getIndexCallback();
                    if (indexCallback != null) {
                        indexCallback.onIndex(3);
                    }
                }
            });
        } else if(items.get(position).getType() == 4){
            // Type 4 sends 0 from its unit text, the same code the type 1 primary view sends.
            holder.unitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback indexCallback = AppDataManager.getInstance().getIndexCallback();
                    if (indexCallback != null) {
                        indexCallback.onIndex(0);
                    }
                }
            });
        }

        // Returning true consumes the long click, so the action area's click listener does not
        // also fire when the press is released.
        holder.actionArea.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener is looked up when the long press happens, and it receives no row
                // index.
                AppDataManager.LongClickListener longClickListener = AppDataManager.getInstance().getLongClickListener();
                if (longClickListener != null) {
                    longClickListener.onLongClick();
                }
                return true;
            }
        });

        // The whole row shares the long-click behaviour of the action area but does not consume
        // the event.
        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Fired for long presses on the row itself. A long press inside the action area is
                // consumed there first, so this listener is not reached for that area.
                AppDataManager.LongClickListener longClickListener = AppDataManager.getInstance().getLongClickListener();
                if (longClickListener != null) {
                    longClickListener.onLongClick();
                }
                return false;
            }
        });

    }

    /**
     * Follows the shared list directly, so the count changes as soon as the owner changes the
     * list, even before any notify call.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public TrainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the row without attaching it to parent. The RecyclerView adds the returned view
        // itself.
        View v = View.inflate(context, R.layout.item_create_regular_train, null);
        return new CreateRegularTrainAdapter.TrainViewHolder(v);
    }

    /**
     * Holds the row's views, which are looked up once per inflation. It also holds the nested
     * adapter and group list, which outlive a single bind because the holder is recycled across
     * rows.
     */
    public static class TrainViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rootLayout;
        private CircleImageView typeIcon;
        private TextView titleText;
        private TextView subtitleText;
        private TextView infoText;
        private ImageView iconView;
        private TextView primaryValue, secondaryValue, unitText;
        private RecyclerView groupList;
        private Button addButton;
        private ImageView deleteButton;
        private RelativeLayout actionArea;
        private TextView actionText;
        private ImageView editButton;

        /**
         * Replaced on every bind of a row with groups and set to null for rows without groups.
         * Tapping a nested entry reads it through the holder to call removeItem.
         */
        private CreateRegularTrainGroupAdapter groupAdapter;
        /**
         * Owned by the holder and cleared and refilled on each bind. The nested adapter is handed
         * this list, and the add button reads its size.
         */
        private List<RegularTrainItem.TrainGroup> groupItems = new ArrayList<>();

        /**
         * Each id must exist in item_create_regular_train. findViewById returns null for a missing
         * id, and onBindViewHolder would then throw on its first use of that view.
         */
        public TrainViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            typeIcon = itemView.findViewById(R.id.action_type_icon);
            titleText = itemView.findViewById(R.id.action_name_text);
            infoText = itemView.findViewById(R.id.action_info_text);
            subtitleText = itemView.findViewById(R.id.action_set_reps_text);
            iconView = itemView.findViewById(R.id.selet_unit_icon);
            primaryValue = itemView.findViewById(R.id.primary_value_text_view);
            secondaryValue = itemView.findViewById(R.id.secondary_value_text_view);
            unitText = itemView.findViewById(R.id.info_text_view);
            groupList = itemView.findViewById(R.id.group_list);
            addButton = itemView.findViewById(R.id.create_sets_button);
            deleteButton = itemView.findViewById(R.id.delete_icon_badge);

            actionArea = itemView.findViewById(R.id.action_area);
            actionText = itemView.findViewById(R.id.action_text_view);
            editButton = itemView.findViewById(R.id.create_edit_delete_button);
        }
    }

    /**
     * Receives the action's name, the row's secondary flag, the row position and the action
     * string chosen in the popup.
     */
    public interface OnTrainChangeListener {
        void onTrainChanged(String item, boolean showSecondaryValue, int position, String s);
    }

    /**
     * Only one listener is kept; each call replaces the previous one. Passing null turns off
     * forwarding of popup choices, because every use checks for null.
     */
    public void setOnTrainChangeListener(OnTrainChangeListener listener) {
        this.listener = listener;
    }
}
