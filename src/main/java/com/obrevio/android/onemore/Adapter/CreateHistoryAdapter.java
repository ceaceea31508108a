/*
 * Shows a list of ActionEntry records as cards, each with the entry's name and device name, a
 * body-part icon, value labels that depend on the entry type, and a nested list of its sets.
 * onBindViewHolder does all the work for a row. It picks the icon from the gender preference and
 * the entry's muscle or name, sets labels and visibility for types 1 to 4, rebuilds the nested
 * CreateHistoryTrainGroupAdapter and wires every control. Most controls forward to listeners
 * fetched from the AppDataManager singleton at click time, so they act only if a listener is
 * registered there. The overflow menu instead reports through the OnItemActionListener passed to
 * setListener, and the context must be an Activity for its popups.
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

import cn.we.swipe.helper.c_2;

import com.obrevio.android.onemore.PopWindow.ActionPopWindow;
import com.obrevio.android.onemore.PopWindow.ListPopWindow;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ActionEntry;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are ViewHolder instances inflated from item_create_history and filled entirely in
 * onBindViewHolder; the adapter itself keeps no per-row state beyond the shared isDualValue field.
 */
public class CreateHistoryAdapter extends RecyclerView.Adapter<CreateHistoryAdapter.ViewHolder> {

    /**
     * The caller's list, held by reference: changes the caller makes show up on the next bind, and
     * structural changes need a notify call so the RecyclerView stays in step with getItemCount.
     */
    private List<ActionEntry> items;
    /**
     * Used to resolve the strings and drawables that the icon chains compare and display, and cast
     * to Activity when a menu popup is built, so it has to be an Activity if the menu is used.
     */
    private Context context;
    /**
     * Receives overflow-menu choices; stays null until setListener is called, and while it is null
     * the popups still open but a choice does nothing.
     */
    private OnItemActionListener listener;
    /**
     * Shared by all rows: each bind overwrites it with the bound entry's flag before passing it to
     * the nested adapter, so outside a bind it holds the value of whichever row was bound last.
     */
    private boolean isDualValue;


    /**
     * Stores both arguments without copying or checking them; a null list makes getItemCount
     * throw.
     */
    public CreateHistoryAdapter(Context context, List<ActionEntry> userData ) {
        this.items = userData;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so the count changes as soon as the list does, even
        // before the RecyclerView is notified.
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The title and the subtitle both show the entry name; the detail line shows the device
        // name.
        holder.titleView.setText(items.get(position).getName());
        holder.detailView.setText(items.get(position).getDeviceName());
        holder.subtitleView.setText(items.get(position).getName());

        // Holders are recycled, so the icon is cleared first: if none of the chains below matches,
        // the row shows no icon instead of the icon of the row it last displayed.
        holder.iconView.setImageDrawable(null);
        // Pick the icon from the muscle name, falling back to the action name
        String gender = UserPreferences.getGender();
        // The entry name is the key for the body-part fallback chains and is compared with equals,
        // so it must not be null whenever a chain reaches it.
        String  action =   items.get(position).getName();
        // Four paths follow: muscle set with gender known, muscle set with gender null, muscle
        // null with gender known, and both null. In each path the muscle chain runs first, and the
        // name chain runs only if no muscle string matched. For example, an entry whose muscle
        // matches none of the 18 names but whose name equals R.string.Back_part gets the
        // latissimus dorsi icon.
        if (items.get(position).getMuscle() != null) {
            String muscle = items.get(position).getMuscle();
            // Gender is null-checked before equals, so a missing preference goes to the branch
            // further down instead of throwing.
            if (gender != null) {
                // Only a gender equal to the text of R.string.Women selects the second icon set,
                // drawables R.drawable.ic_circle_woman_adductor_thigh to
                // R.drawable.ic_circle_woman_triceps. Any other value, and a null gender, use the
                // first set, R.drawable.ic_circle_man_adductor_thigh to R.drawable.ic_circle_man_triceps.
                if (!gender.equals(context.getString(R.string.Women))) {
                    // Matching compares against localized string resources, so a stored muscle
                    // matches only if it equals the text of the current resources; the first equal
                    // name in the chain wins.
                    if (muscle.equals(context.getString(R.string.PectoralisMajor))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    }else if(muscle.equals(context.getString(R.string.AnteriorDeltoid))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    }else if(muscle.equals(context.getString(R.string.PosteriorDeltoid))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_posterior_deltoid));
                    }else if(muscle.equals(context.getString(R.string.ErectorSpinae))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_erector_spinae));
                    }else if(muscle.equals(context.getString(R.string.LatissimusDorsi))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    }else if(muscle.equals(context.getString(R.string.Trapezius_muscle))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_trapezius));
                    }else if(muscle.equals(context.getString(R.string.Biceps_muscle))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    }else if(muscle.equals(context.getString(R.string.Triceps_muscle))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_triceps));
                    }else if(muscle.equals(context.getString(R.string.Forearm))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_forearm));
                    }else if(muscle.equals(context.getString(R.string.RectusAbdominis))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    }else if(muscle.equals(context.getString(R.string.ExternalOblique))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_external_oblique_muscle));
                    }else if(muscle.equals(context.getString(R.string.GluteusMaximus))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    }else if(muscle.equals(context.getString(R.string.Quadriceps_muscle))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    }else if(muscle.equals(context.getString(R.string.BicepsFemoris))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps_femoris));
                    }else if(muscle.equals(context.getString(R.string.Gastrocnemius))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gastrocnemius));
                    }else if(muscle.equals(context.getString(R.string.Adductor))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_adductor_thigh));
                    }else if(muscle.equals(context.getString(R.string.TensorFasciaeLatae))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_tensor_hamstring));
                    }else if(muscle.equals(context.getString(R.string.AllMuscleGroups))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }

                    else if (action.equals(context.getString(R.string.Chest_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    } else if (action.equals(context.getString(R.string.Shoulder_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    } else if (action.equals(context.getString(R.string.Back_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    } else if (action.equals(context.getString(R.string.Arm_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    } else if (action.equals(context.getString(R.string.Abdomen))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    } else if(action.equals(context.getString(R.string.Hips_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    }else if(action.equals(context.getString(R.string.Legs_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    }else if(action.equals(context.getString(R.string.WholeBody))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }

                }else {

                    // Each name here maps to the icon 18 ids above its counterpart in the first
                    // set, e.g. R.drawable.ic_circle_man_pectoralis_major becomes
                    // R.drawable.ic_circle_woman_pectoralis_major. A new muscle or action name has to
                    // go into all three muscle chains and all four action chains, paired the same
                    // way.
                    if (muscle.equals(context.getString(R.string.PectoralisMajor))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    }else if(muscle.equals(context.getString(R.string.AnteriorDeltoid))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    }else if(muscle.equals(context.getString(R.string.PosteriorDeltoid))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_posterior_deltoid));
                    }else if(muscle.equals(context.getString(R.string.ErectorSpinae))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_erector_spinae));
                    }else if(muscle.equals(context.getString(R.string.LatissimusDorsi))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    }else if(muscle.equals(context.getString(R.string.Trapezius_muscle))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_trapezius));
                    }else if(muscle.equals(context.getString(R.string.Biceps_muscle))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    }else if(muscle.equals(context.getString(R.string.Triceps_muscle))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_triceps));
                    }else if(muscle.equals(context.getString(R.string.Forearm))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_forearm));
                    }else if(muscle.equals(context.getString(R.string.RectusAbdominis))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    }else if(muscle.equals(context.getString(R.string.ExternalOblique))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_external_oblique_muscle));
                    }else if(muscle.equals(context.getString(R.string.GluteusMaximus))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    }else if(muscle.equals(context.getString(R.string.Quadriceps_muscle))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    }else if(muscle.equals(context.getString(R.string.BicepsFemoris))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps_femoris));
                    }else if(muscle.equals(context.getString(R.string.Gastrocnemius))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gastrocnemius));
                    }else if(muscle.equals(context.getString(R.string.Adductor))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_adductor_thigh));
                    }else if(muscle.equals(context.getString(R.string.TensorFasciaeLatae))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_tensor_hamstring));
                    }else if(muscle.equals(context.getString(R.string.AllMuscleGroups))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    }

                    else if (action.equals(context.getString(R.string.Chest_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    } else if (action.equals(context.getString(R.string.Shoulder_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    } else if (action.equals(context.getString(R.string.Back_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    } else if (action.equals(context.getString(R.string.Arm_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    } else if (action.equals(context.getString(R.string.Abdomen))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    } else if(action.equals(context.getString(R.string.Hips_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    }else if(action.equals(context.getString(R.string.Legs_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    }else if(action.equals(context.getString(R.string.WholeBody))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    }

                }
            }else {

                // Gender preference is null here. The same muscle and name chains are repeated
                // with the first icon set, so the null case never calls equals on gender.
                if (muscle.equals(context.getString(R.string.PectoralisMajor))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                }else if(muscle.equals(context.getString(R.string.AnteriorDeltoid))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                }else if(muscle.equals(context.getString(R.string.PosteriorDeltoid))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_posterior_deltoid));
                }else if(muscle.equals(context.getString(R.string.ErectorSpinae))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_erector_spinae));
                }else if(muscle.equals(context.getString(R.string.LatissimusDorsi))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                }else if(muscle.equals(context.getString(R.string.Trapezius_muscle))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_trapezius));
                }else if(muscle.equals(context.getString(R.string.Biceps_muscle))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                }else if(muscle.equals(context.getString(R.string.Triceps_muscle))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_triceps));
                }else if(muscle.equals(context.getString(R.string.Forearm))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_forearm));
                }else if(muscle.equals(context.getString(R.string.RectusAbdominis))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                }else if(muscle.equals(context.getString(R.string.ExternalOblique))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_external_oblique_muscle));
                }else if(muscle.equals(context.getString(R.string.GluteusMaximus))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                }else if(muscle.equals(context.getString(R.string.Quadriceps_muscle))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                }else if(muscle.equals(context.getString(R.string.BicepsFemoris))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps_femoris));
                }else if(muscle.equals(context.getString(R.string.Gastrocnemius))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gastrocnemius));
                }else if(muscle.equals(context.getString(R.string.Adductor))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_adductor_thigh));
                }else if(muscle.equals(context.getString(R.string.TensorFasciaeLatae))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_tensor_hamstring));
                }else if(muscle.equals(context.getString(R.string.AllMuscleGroups))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                }

                else if (action.equals(context.getString(R.string.Chest_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                } else if (action.equals(context.getString(R.string.Shoulder_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                } else if (action.equals(context.getString(R.string.Back_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                } else if (action.equals(context.getString(R.string.Arm_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                } else if (action.equals(context.getString(R.string.Abdomen))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                } else if(action.equals(context.getString(R.string.Hips_part))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                }else if(action.equals(context.getString(R.string.Legs_part))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                }else if(action.equals(context.getString(R.string.WholeBody))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                }

        }

        }else if (gender != null) {
            if (!gender.equals(context.getString(R.string.Women))) {
                if (action.equals(context.getString(R.string.Chest_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                } else if (action.equals(context.getString(R.string.Shoulder_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                } else if (action.equals(context.getString(R.string.Back_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                } else if (action.equals(context.getString(R.string.Arm_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                } else if (action.equals(context.getString(R.string.Abdomen))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                } else if(action.equals(context.getString(R.string.Hips_part))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                }else if(action.equals(context.getString(R.string.Legs_part))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                }else if(action.equals(context.getString(R.string.WholeBody))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                }
            }else {
                if (action.equals(context.getString(R.string.Chest_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                } else if (action.equals(context.getString(R.string.Shoulder_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                } else if (action.equals(context.getString(R.string.Back_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                } else if (action.equals(context.getString(R.string.Arm_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                } else if (action.equals(context.getString(R.string.Abdomen))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                } else if(action.equals(context.getString(R.string.Hips_part))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                }else if(action.equals(context.getString(R.string.Legs_part))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                }else if(action.equals(context.getString(R.string.WholeBody))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                }
            }
        }

        else {
            // No muscle and no gender preference: only the name chain runs, using the first icon
            // set.
            if (action.equals(context.getString(R.string.Chest_part))) {
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
            } else if (action.equals(context.getString(R.string.Shoulder_part))) {
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
            } else if (action.equals(context.getString(R.string.Back_part))) {
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
            } else if (action.equals(context.getString(R.string.Arm_part))) {
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
            } else if (action.equals(context.getString(R.string.Abdomen))) {
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
            } else if(action.equals(context.getString(R.string.Hips_part))){
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
            }else if(action.equals(context.getString(R.string.Legs_part))){
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
            }else if(action.equals(context.getString(R.string.WholeBody))){
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
            }

        }

       // Stored before the type switch because the type 2 labels and the nested adapter built
       // below both depend on it.
       isDualValue = items.get(position).isDualValue();

        // The type decides which value labels appear and what the unit label says. Type 1 shows
        // one label with R.string.TimeUnitLabel and a fixed "km" unit, type 2 shows weight labels,
        // and types 3 and 4 hide both value labels. Any other type leaves these views as the
        // recycled holder last had them.
        if (items.get(position).getType() == 1) {
            holder.primaryValueView.setText(context.getString(R.string.TimeUnitLabel));
            holder.primaryValueView.setVisibility(View.VISIBLE);
            holder.secondaryValueView.setVisibility(View.GONE);
            holder.unitView.setText("km");
        }else if (items.get(position).getType() == 2) {
            // A single-value weight entry shows one label, kg or lb, and hides the second; a
            // dual-value entry shows left and right labels side by side.
            if (!isDualValue) {
                // A unit of exactly "1" selects kilograms; every other string, e.g. "0" or "2",
                // selects pounds, and a null unit throws here.
                if (items.get(position).getUnit().equals("1")) {
                    holder.primaryValueView.setText("kg");
                    holder.unitView.setText(context.getString(R.string.TimesUnitLabel));
                } else {
                    holder.primaryValueView.setText("lb");
                    holder.unitView.setText(context.getString(R.string.TimesUnitLabel));
                }
                holder.primaryValueView.setVisibility(View.VISIBLE);
                holder.secondaryValueView.setVisibility(View.GONE);

            } else {
                if (items.get(position).getUnit().equals("1")) {
                    holder.primaryValueView.setText(context.getString(R.string.LeftKg));
                    holder.secondaryValueView.setText(context.getString(R.string.RightKg));
                    holder.unitView.setText(context.getString(R.string.TimesUnitLabel));
                } else {
                    holder.primaryValueView.setText(context.getString(R.string.LeftLb));
                    holder.secondaryValueView.setText(context.getString(R.string.RightLb));
                    holder.unitView.setText(context.getString(R.string.TimesUnitLabel));
                }
                holder.primaryValueView.setVisibility(View.VISIBLE);
                holder.secondaryValueView.setVisibility(View.VISIBLE);
            }
        }else if (  items.get(position).getType() == 3) {

            // Type 3 shows only the count unit, and type 4 below shows only the time unit; in
            // both, no value labels are visible to tap.
            holder.primaryValueView.setVisibility(View.GONE);
            holder.secondaryValueView.setVisibility(View.GONE);
            holder.unitView.setText(context.getString(R.string.TimesUnitLabel));
        }else if (  items.get(position).getType() == 4) {
            holder.primaryValueView.setVisibility(View.GONE);
            holder.secondaryValueView.setVisibility(View.GONE);
            holder.unitView.setText(context.getString(R.string.TimeUnitLabel));
        }

        // Resets the holder's set list and detaches the old nested adapter, so a recycled holder
        // never shows the sets of the row it last displayed, including when the new entry has no
        // sets.
        holder.trainItems.clear();
        holder.trainGroupAdapter = null;
        holder.trainGroupList.setAdapter(null);
        // An entry with null sets leaves the nested list empty with no adapter attached.
        if (items.get(position).getSets() != null) {
            holder.trainItems.addAll(items.get(position).getSets());
            if (holder.trainGroupAdapter == null) {
                // The nested adapter gets the row's type, the dual flag just stored, the holder's
                // own set list and this card's position.
                holder.trainGroupAdapter = new CreateHistoryTrainGroupAdapter(context, items.get(position).getType(), isDualValue, holder.trainItems, position);

                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // Tapping a set removes it from the nested adapter and redraws the whole nested
                // list; the position passed with the listener is this card's position.
                holder.trainGroupAdapter.setOnItemClickListener(new CreateHistoryTrainGroupAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int item) {
                        holder.trainGroupAdapter.removeItem(item);
                        holder.trainGroupAdapter.notifyDataSetChanged();

                    }
                }, position);

                // The vertical layout manager is attached before the adapter, so the nested list
                // can lay out as soon as it has data.
                holder.trainGroupList.setLayoutManager(layoutManager);
                holder.trainGroupList.setAdapter(holder.trainGroupAdapter);
                c_2.a(holder.trainGroupList).e(2);
            } else {
                holder.trainGroupAdapter.onItemDismissed(position);
                holder.trainGroupAdapter.notifyDataSetChanged();
            }
        }

        // Reports this card's position and the number of sets now in the holder's list to the
        // count listener. The listener is looked up at click time, so one registered after binding
        // still receives the click.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.OnCountChangedListener listener = AppDataManager.getInstance().getOnCountChangedListener();
                if (listener != null) {
                    listener.onCountChanged(position, holder.trainItems.size());
                }
            }
        });

        // 菜单事件点击处理
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type 2 entry gets ActionPopWindow, built with the entry's own dual flag rather
                // than the shared field; every other type gets ListPopWindow. Both casts need the
                // context to be an Activity.
                if (items.get(position).getType() == 2) {
                    ActionPopWindow actionPopWindow = new ActionPopWindow((Activity) context, items.get(position).isDualValue(), true);
                    actionPopWindow.setActionListener(new ActionPopWindow.OnActionClickListener() {
                        @Override
                        public void onAction(String action) {
                            // The chosen action string is forwarded with the entry's name, dual
                            // flag and position. The popup closes only when a listener is set, so
                            // without one it stays open after a choice.
                            if (listener != null) {
                                listener.onItemSelected(items.get(position).getName(), items.get(position).isDualValue(), position, action);
                                actionPopWindow.dismiss();
                            }
                        }
                    });
                    actionPopWindow.show(v);
                } else {
                    ListPopWindow listPopWindow = new ListPopWindow((Activity) context, true);
                    listPopWindow.setActionListener(new ListPopWindow.OnListActionListener() {
                        @Override
                        public void onAction(String action) {
                            if (listener != null) {
                                listener.onItemSelected(items.get(position).getName(), items.get(position).isDualValue(), position, action);
                                listPopWindow.dismiss();
                            }
                        }
                    });
                    listPopWindow.show(v);
                }

            }
        });

        // Tapping the header asks the registered detail listener to open this position; a long
        // press on the header is handled further down and consumed there.
        holder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.ActionDetailListener listener = AppDataManager.getInstance().getActionDetailListener();
                if (listener != null) {
                    listener.onActionDetail(position);
                }
            }
        });

        // The delete icon calls AppDataManager's ClickCallback with no arguments, so the receiver
        // cannot tell from this call which card was tapped.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.ClickCallback clickLisener = AppDataManager.getInstance().getClickCallback();
                if (clickLisener != null) {
                    clickLisener.onClick();
                }
            }
        });

        // The group-reminder label notifies GroupReminderListener, also without a position.
        holder.actionLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.GroupReminderListener listener = AppDataManager.getInstance().getGroupReminderListener();
                if (listener != null) {
                    listener.onGroupReminder();
                }
            }
        });

        // The share_recipe view is wired to AppDataManager's DeleteListener and passes no
        // position.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.DeleteListener listener = AppDataManager.getInstance().getDeleteListener();
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });

        // Each tap target sends an index through IndexCallback that depends on the type. Type 1
        // sends 0 for the value label and 1 for the unit. Type 2 sends 2 for either weight label
        // and 3 for the unit. For the unit label, type 3 sends 3 and type 4 sends 0.
        if (items.get(position).getType() == 1) {
            holder.primaryValueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback listener = AppDataManager.getInstance().getIndexCallback();
                    if (listener != null) {
                        listener.onIndex(0);
                    }
                }
            });
            holder.unitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback listener = AppDataManager.getInstance().getIndexCallback();
                    if (listener != null) {
                        listener.onIndex(1);
                    }
                }
            });
        }else if  (items.get(position).getType() == 2) {
            holder.primaryValueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback listener = AppDataManager.getInstance().getIndexCallback();
                    if (listener != null) {
                        listener.onIndex(2);
                    }
                }
            });
            // The right label sends the same index as the left one, so the receiver cannot tell
            // which weight label was tapped.
            holder.secondaryValueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback listener = AppDataManager.getInstance().getIndexCallback();
                    if (listener != null) {
                        listener.onIndex(2);
                    }
                }
            });
            holder.unitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback listener = AppDataManager.getInstance().getIndexCallback();
                    if (listener != null) {
                        listener.onIndex(3);
                    }
                }
            });
        }else if  (items.get(position).getType() == 3) {
            holder.unitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback listener = AppDataManager.getInstance().getIndexCallback();
                    if (listener != null) {
                        listener.onIndex(3);
                    }
                }
            });
        }else if  (items.get(position).getType() == 4) {
            holder.unitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback listener = AppDataManager.getInstance().getIndexCallback();
                    if (listener != null) {
                        listener.onIndex(0);
                    }
                }
            });
        }

        // The long-press listener is looked up at press time, like the click listeners above, and
        // takes no position.
        holder.headerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppDataManager.LongClickListener listener = AppDataManager.getInstance().getLongClickListener();
                if (listener != null) {
                    listener.onLongClick();
                }
                // Returning true consumes the long press, so the header's click listener does not
                // also fire when the press is released.
                return true;
            }
        });
        // A long press on the card body calls the same listener as a long press on the header.
        holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppDataManager.LongClickListener listener = AppDataManager.getInstance().getLongClickListener();
                if (listener != null) {
                    listener.onLongClick();
                }
                // Returning false leaves the long press unconsumed, so the view's normal click
                // handling still runs when the press is released.
                return false;
            }
        });
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate gets no parent, so the row is not attached here; the RecyclerView attaches
        // it when the holder is used. The parent and viewType arguments are not used.
        View view = View.inflate(context, R.layout.item_create_history, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Replaces any earlier listener; a null argument makes menu choices do nothing.
     */
    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * content is the action string the popup reported; position is the card position captured when
     * the row was bound.
     */
    public interface OnItemActionListener {
        void onItemSelected(String itemName, boolean isDualValue, int position, String content);
    }

    /**
     * Caches the card's views once for each inflated row. The per-row state in trainItems and
     * trainGroupAdapter is reset by onBindViewHolder on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout contentLayout;
        private ImageView iconView;
        private TextView titleView;
        private TextView subtitleView;
        private TextView detailView;
        private RelativeLayout headerLayout;
        private ImageView menuButton;
        private TextView primaryValueView;
        private TextView secondaryValueView;
        private TextView unitView;
        private RecyclerView trainGroupList;
        private Button actionButton;
        private CreateHistoryTrainGroupAdapter trainGroupAdapter;
        /**
         * Owned by this holder and reused across binds; the nested adapter receives this same list
         * instance.
         */
        private List<ActionEntry.ActionSet> trainItems = new ArrayList<ActionEntry.ActionSet>();
        private ImageView deleteButton;
        private TextView actionLabel;
        private ImageView shareButton;



        /**
         * Looks up each view by id in item_create_history; an id missing from the layout leaves
         * its field null, and the matching call in onBindViewHolder then throws.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            contentLayout = itemView.findViewById(R.id.content);
            iconView = itemView.findViewById(R.id.icon);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            detailView = itemView.findViewById(R.id.detail);
            headerLayout = itemView.findViewById(R.id.header);
            menuButton = itemView.findViewById(R.id.card_menu);
            primaryValueView = itemView.findViewById(R.id.primary_value);
            secondaryValueView = itemView.findViewById(R.id.secondary_value);
            unitView = itemView.findViewById(R.id.unit);
            trainGroupList = itemView.findViewById(R.id.train_group);
            actionButton = itemView.findViewById(R.id.action_button);
            deleteButton = itemView.findViewById(R.id.deletecard_menu);
            actionLabel = itemView.findViewById(R.id.group_reminder);
            shareButton = itemView.findViewById(R.id.share_recipe);
        }
    }
}
