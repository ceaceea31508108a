/*
 * Shows a list of training entries, each row with a muscle avatar, name, group note, detail text,
 * value headers chosen by the entry type and a nested list of the entry's sets. RecyclerView calls
 * onCreateViewHolder to inflate a row and look up its views once, then onBindViewHolder to fill
 * them from the entry at that position and attach a new inner EditHistoryTrainGroupAdapter for the
 * sets. Taps leave the adapter by two routes. The edit icon opens a popup, and its choice goes to
 * the ValueEditListener given through setListener. The other controls fetch a listener from the
 * AppDataManager singleton at tap time and pass it the row position, a header index or nothing.
 * The bilateral flag of the row bound last is kept in a field shared by all rows and is handed to
 * the inner adapter during that bind.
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

import com.obrevio.android.onemore.PopWindow.ActionPopWindow;
import com.obrevio.android.onemore.PopWindow.ListPopWindow;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ListEntry;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppDataManager;

import cn.we.swipe.helper.c_2;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the caller's entry list by reference and reads it by position on every bind and on every
 * tap. A caller that changes the list must notify the adapter before rows or their listeners use
 * the new indexes.
 */
public class EditHistoryTrainAdapter extends RecyclerView.Adapter<EditHistoryTrainAdapter.ViewHolder> {
    /**
     * Used to inflate rows, resolve strings and drawables, and build the inner set lists. The edit
     * popups cast it to Activity, so an edit tap throws ClassCastException if the adapter was
     * built with any other kind of context.
     */
    private Context context;
    private List<ListEntry> items;
    /**
     * Receives popup choices. It stays null until setListener is called, and while it is null a
     * popup neither reports a choice nor closes.
     */
    private ValueEditListener listener;
    /**
     * Holds the flag of whichever row was bound most recently, not of a fixed row. During a bind
     * it picks the weight header labels and is passed into that row's inner adapter. Tap handlers
     * read the entry's own flag instead.
     */
    private boolean isBilateral;

    /**
     * Caches one row's child views so binding does not search the view tree again. A holder is
     * reused for many positions over its life, so anything onBindViewHolder does not reset carries
     * over from the last entry shown in it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView titleView;
        private TextView noteView;
        private TextView detailView;
        private RecyclerView groupList;
        private EditHistoryTrainGroupAdapter groupAdapter;
        private Button addButton;
        private RelativeLayout rootLayout;
        private TextView primaryValueView;
        private TextView secondaryValueView;
        private TextView unitView;
        private ImageView editIcon;
        private RelativeLayout contentLayout;
        private ImageView deleteIcon;
        private ImageView shareIcon;
        private TextView menuView;

        /**
         * The list handed to this row's inner adapter. It is emptied and refilled on every bind,
         * and the field is never reassigned, so an older inner adapter built with it still refers
         * to the same list object.
         */
        private List<ListEntry.ActionSet> groupItems = new ArrayList<>();

        /**
         * Looks every view up by id in the inflated row. findViewById returns null for an id that
         * is missing from the layout, and the first bind that touches such a view would then throw
         * NullPointerException.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_root);
            avatarView = itemView.findViewById(R.id.avatarView);
            titleView = itemView.findViewById(R.id.titleView);
            noteView = itemView.findViewById(R.id.noteView);
            detailView = itemView.findViewById(R.id.detailView);
            editIcon = itemView.findViewById(R.id.iv_edit);
            primaryValueView = itemView.findViewById(R.id.primary_entry_view);
            secondaryValueView = itemView.findViewById(R.id.secondary_entry_view);
            unitView = itemView.findViewById(R.id.unit_entry_view);
            //初始化条目内的rv
            groupList = itemView.findViewById(R.id.group_list);
            addButton = itemView.findViewById(R.id.add_btn);
            contentLayout = itemView.findViewById(R.id.content_layout);
            menuView = itemView.findViewById(R.id.tv_menu);
            deleteIcon = itemView.findViewById(R.id.iv_delete);

            shareIcon = itemView.findViewById(R.id.iv_share);
        }
    }

    /**
     * Stores both arguments as given without copying the list. The listener field starts null and
     * isBilateral starts false until the first bind.
     */
    public EditHistoryTrainAdapter(Context context, List<ListEntry> items){
        this.context = context;
        this.items = items;
    }


    /**
     * Inflates a new row for each holder that RecyclerView asks for. The view type argument is
     * ignored, so every row uses the same layout.
     */
    @NonNull
    @Override
    public EditHistoryTrainAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null root means the row's own layout_width and layout_height attributes
        // are not applied, and RecyclerView fills in its default layout parameters when it
        // attaches the row.
        View view = View.inflate(context, R.layout.item_edit_history_train_list, null);
        return new ViewHolder(view);
    }

    /**
     * Fills the row in a fixed order: name, avatar, note and detail, header labels by entry type,
     * the inner set list, then the click handlers. The lint suppression covers the string
     * concatenations passed to setText. Each handler captures this bind's position, which stays
     * correct only until the items change and the row is rebound.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Concatenating with an empty string turns a null name into the text null instead of
        // throwing, and shows any other value unchanged.
        holder.titleView.setText(items.get(position).getName() + "");
        // Read from preferences on each bind, so a change to the stored gender shows up on rows as
        // they are rebound. A null value is treated like any value other than the Women string and
        // selects the man drawables.
        String curstomIcon = UserPreferences.getGender();
        // A missing group name becomes an empty string, so the group name fallbacks below can call
        // equals on it without a null check.
        String title = items.get(position).getGroupName() != null ? items.get(position).getGroupName() : "";
        // The category decides the avatar first. The group name is only tried when the category is
        // null or matches none of the strings below. When nothing matches, the avatar is left
        // empty.
        holder.avatarView.setImageDrawable(null);
        // Categories are compared with the resource strings of the current locale, so a category
        // saved as another language's text falls through to the group name test. For example,
        // category PectoralisMajor with gender Women picks ic_circle_woman_pectoralis_major, and
        // the same category with a null gender picks ic_circle_man_pectoralis_major.
        if (items.get(position).getCategory() != null) {
            String entryCategory = items.get(position).getCategory();
            // Only a non-null preference can select the woman drawables. The outer else branch
            // uses the man set.
            if (curstomIcon != null) {
                // Any stored value other than the Women string lands here and uses the man
                // drawables.
                if (!curstomIcon.equals(context.getString(R.string.Women))) {
                    // The first matching string wins. Eighteen category strings each map to one
                    // man drawable, and a category that matches none of them goes on to the group
                    // name test below.
                    if (entryCategory.equals(context.getString(R.string.PectoralisMajor))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    } else if (entryCategory.equals(context.getString(R.string.AnteriorDeltoid))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    } else if (entryCategory.equals(context.getString(R.string.PosteriorDeltoid))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_posterior_deltoid));
                    } else if (entryCategory.equals(context.getString(R.string.ErectorSpinae))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_erector_spinae));
                    } else if (entryCategory.equals(context.getString(R.string.LatissimusDorsi))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    } else if (entryCategory.equals(context.getString(R.string.Trapezius_muscle))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_trapezius));
                    } else if (entryCategory.equals(context.getString(R.string.Biceps_muscle))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    } else if (entryCategory.equals(context.getString(R.string.Triceps_muscle))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_triceps));
                    } else if (entryCategory.equals(context.getString(R.string.Forearm))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_forearm));
                    } else if (entryCategory.equals(context.getString(R.string.RectusAbdominis))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    } else if (entryCategory.equals(context.getString(R.string.ExternalOblique))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_external_oblique_muscle));
                    } else if (entryCategory.equals(context.getString(R.string.GluteusMaximus))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    } else if (entryCategory.equals(context.getString(R.string.Quadriceps_muscle))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    } else if (entryCategory.equals(context.getString(R.string.BicepsFemoris))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps_femoris));
                    } else if (entryCategory.equals(context.getString(R.string.Gastrocnemius))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gastrocnemius));
                    } else if (entryCategory.equals(context.getString(R.string.Adductor))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_adductor_thigh));
                    } else if (entryCategory.equals(context.getString(R.string.TensorFasciaeLatae))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_tensor_hamstring));
                    } else if (entryCategory.equals(context.getString(R.string.AllMuscleGroups))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }
                    //老版本分组过渡
                    else {
                        // This is the fallback by group name for categories not listed above.
                        // A missing group name is compared as an empty string.
                        if (title.equals(context.getString(R.string.Chest_part))) {
                            // The eight group names map onto category drawables: chest to
                            // pectoralis major, shoulder to anterior deltoid, back to latissimus
                            // dorsi, arm to biceps, abdomen to rectus abdominis, hips to gluteus
                            // maximus, legs to quadriceps, and whole body to all muscle groups.
                            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                        } else if (title.equals(context.getString(R.string.Shoulder_part))) {
                            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                        } else if (title.equals(context.getString(R.string.Back_part))) {
                            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                        } else if (title.equals(context.getString(R.string.Arm_part))) {
                            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                        } else if (title.equals(context.getString(R.string.Abdomen))) {
                            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                        } else if (title.equals(context.getString(R.string.Hips_part))) {
                            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                        } else if (title.equals(context.getString(R.string.Legs_part))) {
                            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                        } else if (title.equals(context.getString(R.string.WholeBody))) {
                            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                        }
                    }
                }
                else {
                    // Woman drawables, using the same eighteen category strings in the same order
                    // as the man branch. The three category chains have to be changed together
                    // when a muscle is added.
                    if (entryCategory.equals(context.getString(R.string.PectoralisMajor))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    } else if (entryCategory.equals(context.getString(R.string.AnteriorDeltoid))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    } else if (entryCategory.equals(context.getString(R.string.PosteriorDeltoid))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_posterior_deltoid));
                    } else if (entryCategory.equals(context.getString(R.string.ErectorSpinae))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_erector_spinae));
                    } else if (entryCategory.equals(context.getString(R.string.LatissimusDorsi))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    } else if (entryCategory.equals(context.getString(R.string.Trapezius_muscle))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_trapezius));
                    } else if (entryCategory.equals(context.getString(R.string.Biceps_muscle))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    } else if (entryCategory.equals(context.getString(R.string.Triceps_muscle))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_triceps));
                    } else if (entryCategory.equals(context.getString(R.string.Forearm))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_forearm));
                    } else if (entryCategory.equals(context.getString(R.string.RectusAbdominis))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    } else if (entryCategory.equals(context.getString(R.string.ExternalOblique))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_external_oblique_muscle));
                    } else if (entryCategory.equals(context.getString(R.string.GluteusMaximus))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    } else if (entryCategory.equals(context.getString(R.string.Quadriceps_muscle))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    } else if (entryCategory.equals(context.getString(R.string.BicepsFemoris))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps_femoris));
                    } else if (entryCategory.equals(context.getString(R.string.Gastrocnemius))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gastrocnemius));
                    } else if (entryCategory.equals(context.getString(R.string.Adductor))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_adductor_thigh));
                    } else if (entryCategory.equals(context.getString(R.string.TensorFasciaeLatae))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_tensor_hamstring));
                    } else if (entryCategory.equals(context.getString(R.string.AllMuscleGroups))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    }
                    //老版本分组过渡
                    else {
                        // Uses the same eight group names as the man fallback, mapped to the
                        // matching woman drawables.
                        if (title.equals(context.getString(R.string.Chest_part))) {
                            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                        } else if (title.equals(context.getString(R.string.Shoulder_part))) {
                            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                        } else if (title.equals(context.getString(R.string.Back_part))) {
                            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                        } else if (title.equals(context.getString(R.string.Arm_part))) {
                            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                        } else if (title.equals(context.getString(R.string.Abdomen))) {
                            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                        } else if (title.equals(context.getString(R.string.Hips_part))) {
                            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                        } else if (title.equals(context.getString(R.string.Legs_part))) {
                            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                        } else if (title.equals(context.getString(R.string.WholeBody))) {
                            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                        }
                    }
                }
            } else {
                // A null gender preference falls back to the man drawables. This chain repeats the
                // non-Women chain drawable for drawable.
                if (entryCategory.equals(context.getString(R.string.PectoralisMajor))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                } else if (entryCategory.equals(context.getString(R.string.AnteriorDeltoid))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                } else if (entryCategory.equals(context.getString(R.string.PosteriorDeltoid))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_posterior_deltoid));
                } else if (entryCategory.equals(context.getString(R.string.ErectorSpinae))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_erector_spinae));
                } else if (entryCategory.equals(context.getString(R.string.LatissimusDorsi))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                } else if (entryCategory.equals(context.getString(R.string.Trapezius_muscle))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_trapezius));
                } else if (entryCategory.equals(context.getString(R.string.Biceps_muscle))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                } else if (entryCategory.equals(context.getString(R.string.Triceps_muscle))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_triceps));
                } else if (entryCategory.equals(context.getString(R.string.Forearm))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_forearm));
                } else if (entryCategory.equals(context.getString(R.string.RectusAbdominis))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                } else if (entryCategory.equals(context.getString(R.string.ExternalOblique))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_external_oblique_muscle));
                } else if (entryCategory.equals(context.getString(R.string.GluteusMaximus))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                } else if (entryCategory.equals(context.getString(R.string.Quadriceps_muscle))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                } else if (entryCategory.equals(context.getString(R.string.BicepsFemoris))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps_femoris));
                } else if (entryCategory.equals(context.getString(R.string.Gastrocnemius))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gastrocnemius));
                } else if (entryCategory.equals(context.getString(R.string.Adductor))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_adductor_thigh));
                } else if (entryCategory.equals(context.getString(R.string.TensorFasciaeLatae))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_tensor_hamstring));
                } else if (entryCategory.equals(context.getString(R.string.AllMuscleGroups))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                }
                //老版本分组过渡
                else {
                    // Example: an unknown category with group name Back_part and no stored gender
                    // ends here with ic_circle_man_latissimus_dorsi.
                    if (title.equals(context.getString(R.string.Chest_part))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    } else if (title.equals(context.getString(R.string.Shoulder_part))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    } else if (title.equals(context.getString(R.string.Back_part))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    } else if (title.equals(context.getString(R.string.Arm_part))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    } else if (title.equals(context.getString(R.string.Abdomen))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    } else if (title.equals(context.getString(R.string.Hips_part))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    } else if (title.equals(context.getString(R.string.Legs_part))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    } else if (title.equals(context.getString(R.string.WholeBody))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }
                }
            }
        } else {
            // Without a category only the group name decides, with the same gender split as above.
            if (curstomIcon != null) {
                if (!curstomIcon.equals(context.getString(R.string.Women))) {
                    // With a null category and a non-Women preference, only the group name
                    // decides. For instance, Legs_part gives ic_circle_man_quadriceps.
                    if (title.equals(context.getString(R.string.Chest_part))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    } else if (title.equals(context.getString(R.string.Shoulder_part))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    } else if (title.equals(context.getString(R.string.Back_part))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    } else if (title.equals(context.getString(R.string.Arm_part))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    } else if (title.equals(context.getString(R.string.Abdomen))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    } else if (title.equals(context.getString(R.string.Hips_part))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    } else if (title.equals(context.getString(R.string.Legs_part))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    } else if (title.equals(context.getString(R.string.WholeBody))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }
                } else {
                    if (title.equals(context.getString(R.string.Chest_part))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    } else if (title.equals(context.getString(R.string.Shoulder_part))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    } else if (title.equals(context.getString(R.string.Back_part))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    } else if (title.equals(context.getString(R.string.Arm_part))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    } else if (title.equals(context.getString(R.string.Abdomen))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    } else if (title.equals(context.getString(R.string.Hips_part))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    } else if (title.equals(context.getString(R.string.Legs_part))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    } else if (title.equals(context.getString(R.string.WholeBody))) {
                        holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    }
                }
            } else {
                // With a null category and a null gender, the man drawables are chosen by group
                // name alone.
                if (title.equals(context.getString(R.string.Chest_part))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                } else if (title.equals(context.getString(R.string.Shoulder_part))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                } else if (title.equals(context.getString(R.string.Back_part))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                } else if (title.equals(context.getString(R.string.Arm_part))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                } else if (title.equals(context.getString(R.string.Abdomen))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                } else if (title.equals(context.getString(R.string.Hips_part))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                } else if (title.equals(context.getString(R.string.Legs_part))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                } else if (title.equals(context.getString(R.string.WholeBody))) {
                    holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                }
            }
        }

        // A null group name and the literal text null both count as absent and clear the note, so
        // a recycled row does not keep the previous entry's note.
        if(items.get(position).getGroupName()!=null&&!items.get(position).getGroupName().equals("null")){
            holder.noteView.setText(items.get(position).getGroupName()+"");
        }
        else {
            holder.noteView.setText("");
        }
        // The detail follows the same rule as the note: null or the text null shows nothing.
        if(items.get(position).getDetail()!=null&&!items.get(position).getDetail().equals("null")){
            holder.detailView.setText(items.get(position).getDetail()+"");
        }
        else {
            holder.detailView.setText("");
        }

        // This field is overwritten on every bind. The edit popup callbacks below read the row's
        // own flag when they fire.
        isBilateral = items.get(position).isBilateral();
        // Sets the header layout by entry type. Type 1 shows a distance header with km, and type 2
        // shows weight headers. Types 3 and 4 hide both headers and set only the unit text. A type
        // outside 1 to 4 changes none of these views, so they keep whatever an earlier bind of
        // this holder left.
        if(items.get(position).getType()==1){
            holder.primaryValueView.setText(context.getString(R.string.distance_title));
            holder.primaryValueView.setVisibility(View.VISIBLE);
            holder.secondaryValueView.setVisibility(View.GONE);
            // km is a literal, not a resource, so it is not translated with the other labels.
            holder.unitView.setText("km");
        }else if(items.get(position).getType()==2){
            // Bilateral rows show two headers, the second taken from an actionsub string, above
            // the same beats_title unit.
            if (isBilateral){
                // Unit "1" selects the kg strings, and every other unit value selects the l_title
                // pair. This call requires a non-null unit, because equals is called on it.
                if (items.get(position).getUnit().equals("1")){
                    holder.primaryValueView.setText(context.getString(R.string.kg_title));
                    holder.secondaryValueView.setText(context.getString(R.string.kg_actionsub_title));
                    holder.unitView.setText(context.getString(R.string.beats_title));
                }else {
                    holder.primaryValueView.setText(context.getString(R.string.l_title));
                    holder.secondaryValueView.setText(context.getString(R.string.l_actionsub_title));
                    holder.unitView.setText(context.getString(R.string.beats_title));
                }
                holder.primaryValueView.setVisibility(View.VISIBLE);
                holder.secondaryValueView.setVisibility(View.VISIBLE);
            }else {
                // Without the bilateral flag the labels are literal strings, not resources, and only
                // the primary header is shown.
                if (items.get(position).getUnit().equals("1")){
                    holder.primaryValueView.setText("kg");
                    holder.unitView.setText(context.getString(R.string.beats_title));
                }else {
                    holder.primaryValueView.setText("lb");
                    holder.unitView.setText(context.getString(R.string.beats_title));
                }
                holder.primaryValueView.setVisibility(View.VISIBLE);
                holder.secondaryValueView.setVisibility(View.GONE);
            }
        }else if(items.get(position).getType()==3){
            // Types 3 and 4 hide both headers. Type 3 labels the unit column with beats_title, and
            // type 4 with distance_title.
            holder.primaryValueView.setVisibility(View.GONE);
            holder.secondaryValueView.setVisibility(View.GONE);
            holder.unitView.setText(context.getString(R.string.beats_title));
        }else if(items.get(position).getType()==4){
            holder.primaryValueView.setVisibility(View.GONE);
            holder.secondaryValueView.setVisibility(View.GONE);
            holder.unitView.setText(context.getString(R.string.distance_title));
        }
        //设置rv

        holder.groupItems.clear();
        // Dropping the old reference makes this bind create a new inner adapter, layout manager
        // and item listener for the row's sets.
        holder.groupAdapter=null;
        // When the entry has sets, they are added to the holder's own list, and that list is what
        // the inner adapter receives.
        if (items.get(position).getSets()!=null){
            holder.groupItems.addAll(items.get(position).getSets());
            if (holder.groupAdapter==null){
                // The inner adapter gets the entry type, the bilateral flag just read for this
                // row, the holder's set list and the outer row position.
                holder.groupAdapter = new EditHistoryTrainGroupAdapter( context, items.get(position).getType(), isBilateral,holder.groupItems,position);
                // Stacks the sets vertically inside the row.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // The position passed with the listener is the outer row's. The callback receives
                // the index of the tapped set inside the inner list.
                holder.groupAdapter.setOnItemClickListener(new EditHistoryTrainGroupAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int groupposition) {
                        // Uses the adapter stored on the holder at this bind. It passes the set
                        // index to removeSet, then redraws the whole inner list instead of
                        // animating a single change.
                        holder.groupAdapter.removeSet(groupposition);
                        holder.groupAdapter.notifyDataSetChanged();
                    }
                },position);
                holder.groupList.setLayoutManager(linearLayoutManager);
                // Setting the new adapter replaces the one attached during the holder's previous
                // bind.
                holder.groupList.setAdapter(holder.groupAdapter);
                c_2.a(holder.groupList)
                        .e(2);
            }
            else {
                holder.groupAdapter.onItemDismissed(position);
                holder.groupAdapter.notifyDataSetChanged();
            }
        } else if (holder.groupList.getAdapter() != null) {
            // With no sets, the holder's list has already been emptied above. The previous inner
            // adapter, if there is one, was built with that same list object, so this refresh
            // redraws it after the clear.
            holder.groupList.getAdapter().notifyDataSetChanged();
        }
        // Reports the row position and the size of the holder's set list at the moment of the tap.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Listeners are fetched from the AppDataManager singleton when the tap happens,
                // not at bind time, so a listener registered later is still reached. A null
                // listener makes the tap do nothing.
                AppDataManager.AddSetListener addSetListener = AppDataManager.getInstance().getAddSetListener();
                if (addSetListener != null) {
                    addSetListener.onAddSet(position,holder.groupItems.size());
                }
            }
        });
        // Type 2 entries open ActionPopWindow, which is given the entry's bilateral flag. Every
        // other type opens ListPopWindow.
        holder.editIcon.setOnClickListener(view -> {
            if(items.get(position).getType()==2){
                // The Activity cast requires the adapter's context to be an Activity. The last
                // argument is true in both popups.
                ActionPopWindow testPop=new ActionPopWindow((Activity) context, items.get(position).isBilateral(),true);
                testPop.setActionListener(new ActionPopWindow.OnActionClickListener() {
                    @Override
                    public void onAction(String actionStyle) {
                        if (listener!=null) {
                            // The first argument is the entry's action name.
                            listener.onValueEdited(items.get(position).getName(),items.get(position).isBilateral(),position,actionStyle);
                            // Dismissal sits inside the null check, so with no listener set the
                            // popup stays open after a choice.
                            testPop.dismiss();
                        }
                    }
                });
                // Anchors the popup to the tapped edit icon.
                testPop.show(view);
            }else{
                ListPopWindow testPop=new ListPopWindow((Activity)context,true);
                testPop.setActionListener(new ListPopWindow.OnListActionListener() {
                    @Override
                    public void onAction(String actionStyle) {
                        if (listener!=null) {
                            listener.onValueEdited(items.get(position).getName(),items.get(position).isBilateral(),position,actionStyle);
                            testPop.dismiss();
                        }
                    }
                });
                testPop.show(view);
            }
        });
        // Tapping the row body asks the action detail listener for this row's position.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDataManager.ActionDetailListener actionDetailListener = AppDataManager.getInstance().getActionDetailListener();
                if (actionDetailListener != null) {
                    actionDetailListener.onActionDetail(position);
                }
            }
        });
        // The delete icon fires ClickCallback with no arguments, so the call itself does not say
        // which row was tapped.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDataManager.ClickCallback callback = AppDataManager.getInstance().getClickCallback();
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
        // The menu text fires the group reminder listener, also with no row argument.
        holder.menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.GroupReminderListener groupReminderListener = AppDataManager.getInstance().getGroupReminderListener();
                if (groupReminderListener != null) {
                    groupReminderListener.onGroupReminder();
                }
            }
        });

        // The share icon fires the DeleteListener from AppDataManager, with no row argument.
        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDataManager.DeleteListener deleteListener = AppDataManager.getInstance().getDeleteListener();
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
            }
        });

        // Header taps report a fixed index instead of the row. Type 1 sends 0 for the distance
        // header and 1 for the unit. Type 2 sends 2 for either weight header and 3 for the unit.
        // Type 3 sends 3 and type 4 sends 0 for the unit. Views that a branch does not set keep
        // any listener from an earlier bind of this holder.
        if (items.get(position).getType() == 1) {
            holder.primaryValueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback indexCallback = AppDataManager.getInstance().getIndexCallback();
                    if (indexCallback != null) {
                        indexCallback.onIndex(0);
                    }
                }
            });
            holder.unitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback indexCallback = AppDataManager.getInstance().getIndexCallback();
                    if (indexCallback != null) {
                        indexCallback.onIndex(1);
                    }
                }
            });
        } else if (items.get(position).getType() == 2) {
            // Both weight headers share index 2, so the receiver cannot tell the primary header
            // from the secondary one.
            holder.primaryValueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback indexCallback = AppDataManager.getInstance().getIndexCallback();
                    if (indexCallback != null) {
                        indexCallback.onIndex(2);
                    }
                }
            });
            holder.secondaryValueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback indexCallback = AppDataManager.getInstance().getIndexCallback();
                    if (indexCallback != null) {
                        indexCallback.onIndex(2);
                    }
                }
            });
            holder.unitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback indexCallback = AppDataManager.getInstance().getIndexCallback();
                    if (indexCallback != null) {
                        indexCallback.onIndex(3);
                    }
                }
            });
        } else if (items.get(position).getType() == 3) {
            holder.unitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback indexCallback = AppDataManager.getInstance().getIndexCallback();
                    if (indexCallback != null) {
                        indexCallback.onIndex(3);
                    }
                }
            });
        }else if (items.get(position).getType() == 4) {
            // Type 4 reuses index 0, the same index that the type 1 distance header sends.
            holder.unitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback indexCallback = AppDataManager.getInstance().getIndexCallback();
                    if (indexCallback != null) {
                        indexCallback.onIndex(0);
                    }
                }
            });
        }


        // Returning true marks the long press as handled by this view, so no click follows it.
        holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppDataManager.LongClickListener longClickListener = AppDataManager.getInstance().getLongClickListener();
                if (longClickListener != null) {
                    longClickListener.onLongClick();
                }
                return true;
            }
        });

        // Returning false leaves the long press unconsumed, so the view can still go on to its
        // normal click handling after the listener has been told.
        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppDataManager.LongClickListener longClickListener = AppDataManager.getInstance().getLongClickListener();
                if (longClickListener != null) {
                    longClickListener.onLongClick();
                }
                return false;
            }
        });

    }


    @Override
    public int getItemCount() {
        // Counts the caller's list as it is at the time of the call.
        return items.size();
    }

    /**
     * Replaces any earlier listener, since only one is kept. Passing null stops popup choices from
     * being reported.
     */
    public void setListener(ValueEditListener listener) {
        this.listener = listener;
    }

    /**
     * Reports a choice made in an edit popup: the entry name, the row's own bilateral flag,
     * the row position and the chosen action string.
     */
    public interface ValueEditListener {
        public void onValueEdited(String actionName, boolean isBilateral,int groupPosition,String attrName);
    }
}
