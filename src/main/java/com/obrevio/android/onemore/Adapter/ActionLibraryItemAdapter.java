/*
 * Binds a list of ActionGroup.ActionItem entries to swipeable rows that show a name, an optional
 * body part, an optional instrument name, a use count and a round muscle avatar. The constructor
 * stores the list, a type value and a Context, and the Context goes into a static field that the
 * nested ViewHolder also reads when it reports its pixel size to the swipe helper.
 * onBindViewHolder fills each row in a fixed sequence: content visibility, texts, the row tap
 * listener, the avatar, the count, then the action button. The avatar is chosen from the item's
 * main muscle name, then its body part, and the gender read from UserPreferences. Taps on the row
 * and on the action button are passed, with the type and a position, to listeners fetched from the
 * CallbackRegistry singleton at the moment of the tap.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.WeSwipeHelper;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.CircleImageView;
import com.obrevio.android.onemore.model.ActionGroup;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.util.List;

/**
 * Each row maps to the item at the same index in items, and the adapter neither filters nor
 * reorders, so row position and list index are the same number.
 */
public class ActionLibraryItemAdapter extends RecyclerView.Adapter<ActionLibraryItemAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up here; it
     * must not be null, because getItemCount calls size on it.
     */
    private List<ActionGroup.ActionItem> items;
    /**
     * Static, so all adapter instances and all ViewHolders share one Context: the most recently
     * constructed adapter decides which Context is used for string lookups, drawables and the
     * ViewHolder's pixel conversion.
     */
    private static Context context;
    /**
     * Never read for display; it is passed unchanged as the first argument to both onPair and
     * onRange, so the listeners receive it with every tap.
     */
    private int type;

    /**
     * Must run before any ViewHolder.c call, since c reads the static context that this
     * constructor sets.
     */
    public ActionLibraryItemAdapter(Context context, List<ActionGroup.ActionItem> items, int type) {   //有参构造函数便于获得传递过来的数据
        this.items = items;
        // Assigned through the class name because the field is static; this overwrites the value
        // left by any earlier adapter.
        ActionLibraryItemAdapter.context = context;
        this.type = type;
    }


    /**
     * Holds the row's child views and also serves WeSwipeHelper through its i_2 interface, handing
     * it two views and one float from the methods a, b and c.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.i_2 {
        /**
         * contentLayout is the part collapsed when an item is not visible, itemLayout carries the
         * row tap listener, and swipeContentLayout is the view handed out by a.
         */
        private RelativeLayout contentLayout,swipeContentLayout,itemLayout;
        private CircleImageView avatarImage;
        /**
         * countText shows the use count and actionButton carries the second tap listener; both are
         * reset on every bind.
         */
        private TextView titleText,subtitleText,noteText,countText,actionButton;

        /**
         * Looks every child up once when the row is inflated, so binding does not search the view
         * tree again; each id must exist in item_action_library, or the field stays null and the
         * first bind that touches it throws.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = (RelativeLayout)itemView.findViewById(R.id.contentlayout);
            swipeContentLayout = itemView.findViewById(R.id.swipe_content_layout);
            itemLayout = itemView.findViewById(R.id.item_layout);
            avatarImage = itemView.findViewById(R.id.avatar_image);
            titleText = itemView.findViewById(R.id.title_text);
            subtitleText = itemView.findViewById(R.id.subtitle_text);
            noteText = itemView.findViewById(R.id.note_text);
            countText = itemView.findViewById(R.id.count_text);
            actionButton = itemView.findViewById(R.id.action_button);
        }

        /**
         * Returns the same swipe content view on every call, so the helper sees one stable view
         * per holder.
         */
        @Override
        public View a() {
            return swipeContentLayout;
        }

        /**
         * Returns the avatar view, the same one whose drawable onBindViewHolder clears and sets
         * again on every bind.
         */
        @Override
        public View b() {
            return avatarImage;
        }

        /**
         * Reports 76 dp converted to pixels by MethodCollectionUtil.dip2px with the adapter's
         * static context, so the result follows the screen density of that context.
         */
        @Override
        public float c() {
            return MethodCollectionUtil.dip2px(context,76.0F);
        }
    }

    /**
     * All rows use the same layout, so the view type argument i is ignored.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; passing
        // the parent still lets the inflater build layout parameters for the row's root from it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_action_library,viewGroup,false);
        return new ViewHolder(view);
    }

    /**
     * Resets or fills each part of a row on every call, because holders are reused across
     * positions and a view left untouched would keep data from the row it showed before. Lint
     * warnings are suppressed for Resources.getDrawable without a theme and for text built by
     * concatenation.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // A hidden item still occupies its position: only contentLayout collapses to zero size and
        // GONE, and the rest of the row is still bound as usual.
        if (items.get(i).isVisible()) {
            setViewVisibility(true, viewHolder.contentLayout);
        } else {
            setViewVisibility(false, viewHolder.contentLayout);
        }
        // Concatenating with an empty string turns a null name into the text null instead of
        // throwing.
        viewHolder.titleText.setText(""+items.get(i).getName());
        // Only null hides the subtitle; an empty body part string keeps the subtitle visible with
        // empty text.
        if (items.get(i).getBodyPart() == null) {
            viewHolder.subtitleText.setVisibility(View.GONE);
        } else {
            viewHolder.subtitleText.setVisibility(View.VISIBLE);
            viewHolder.subtitleText.setText(""+items.get(i).getBodyPart());
        }
        // A null value and the literal text null both count as no instrument and hide the note;
        // the null check comes first, so equals is never called on null.
        if (items.get(i).getInstrumentName() == null || items.get(i).getInstrumentName().equals("null")) {
            viewHolder.noteText.setVisibility(View.GONE);
        } else {
            viewHolder.noteText.setVisibility(View.VISIBLE);
            viewHolder.noteText.setText("" + items.get(i).getInstrumentName());
        }
        // A new listener is attached on every bind and replaces the previous one; it captures this
        // bind's i, so a tap reports the position the row had when it was last bound.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at tap time rather than at bind time, so one
                // registered or cleared after binding still takes effect; with none registered,
                // the tap does nothing.
                CallbackRegistry.OnPairListener onPairListener = CallbackRegistry.getInstance().getPairListener();
                if (onPairListener != null) {
                    onPairListener.onPair(type,i);
                }
            }
        });

        //根据不同分类，设置不同图片
        String genderString = UserPreferences.getGender();
        // When the category is null, or matches none of its values, the subtitle is compared with
        // equals. A null subtitle is compared as an empty string.
        String titleString = items.get(i).getBodyPart() == null ? "" : items.get(i).getBodyPart();
        // None of the matching chains below ends in an else, so this reset is what every no-match
        // path relies on.
        viewHolder.avatarImage.setImageDrawable(null);
        // Without a main muscle name, only the eight body part strings are tried. Example: a body
        // part equal to the Back_part string with no stored gender gives the man latissimus dorsi
        // drawable.
        if (items.get(i).getMainMuscleName() == null) {
            // A gender that was never stored is treated like any value other than the Women
            // string: both paths use the man drawables, and their two tables map the same strings
            // to the same drawables.
            if (genderString != null){
                // Only an exact, case-sensitive match with the Women resource string selects the
                // woman drawables; any other text, including the same word in another language,
                // falls through to the man drawables.
                if (!genderString.equals(context.getString(R.string.Women))) {
                    if (titleString.equals(context.getString(R.string.Chest_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    } else if (titleString.equals(context.getString(R.string.Shoulder_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    } else if (titleString.equals(context.getString(R.string.Back_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    } else if (titleString.equals(context.getString(R.string.Arm_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    } else if (titleString.equals(context.getString(R.string.Abdomen))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    } else if (titleString.equals(context.getString(R.string.Hips_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    } else if (titleString.equals(context.getString(R.string.Legs_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    } else if (titleString.equals(context.getString(R.string.WholeBody))) {
                        // If nothing matches, the avatar stays cleared, so a recycled view does
                        // not keep the drawable it last showed.
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }
                } else {
                    // Same eight body part strings in the same order as the man branch, each
                    // mapped to the woman version of the drawable.
                    if (titleString.equals(context.getString(R.string.Chest_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    } else if (titleString.equals(context.getString(R.string.Shoulder_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    } else if (titleString.equals(context.getString(R.string.Back_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    } else if (titleString.equals(context.getString(R.string.Arm_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    } else if (titleString.equals(context.getString(R.string.Abdomen))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    } else if (titleString.equals(context.getString(R.string.Hips_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    } else if (titleString.equals(context.getString(R.string.Legs_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    } else if (titleString.equals(context.getString(R.string.WholeBody))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    }
                }
            } else {
                if (titleString.equals(context.getString(R.string.Chest_part))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                } else if (titleString.equals(context.getString(R.string.Shoulder_part))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                } else if (titleString.equals(context.getString(R.string.Back_part))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                } else if (titleString.equals(context.getString(R.string.Arm_part))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                } else if (titleString.equals(context.getString(R.string.Abdomen))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                } else if (titleString.equals(context.getString(R.string.Hips_part))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                } else if (titleString.equals(context.getString(R.string.Legs_part))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                } else if (titleString.equals(context.getString(R.string.WholeBody))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                }
            }
        } else {
            // With a main muscle name, the chain first tries eighteen muscle strings and falls
            // back to the eight body part checks only when none of them matches. Example: a muscle
            // name that matches nothing, a body part equal to the Legs_part string and gender
            // equal to Women give the woman quadriceps drawable.
            String categoryId = items.get(i).getMainMuscleName();
            if (genderString != null) {
                if (!genderString.equals(context.getString(R.string.Women))) {
                    // Each comparison uses the text that context.getString returns under the
                    // current configuration, so a name stored in another language matches none of
                    // these strings.
                    if (categoryId.equals(context.getString(R.string.PectoralisMajor))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    } else if (categoryId.equals(context.getString(R.string.AnteriorDeltoid))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    } else if (categoryId.equals(context.getString(R.string.PosteriorDeltoid))) {
                        // This drawable, like those for trapezius, triceps, forearm and several
                        // others, is reachable only through a matching main muscle name, since no
                        // body part string maps to it.
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_posterior_deltoid));
                    } else if (categoryId.equals(context.getString(R.string.ErectorSpinae))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_erector_spinae));
                    } else if (categoryId.equals(context.getString(R.string.LatissimusDorsi))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    } else if (categoryId.equals(context.getString(R.string.Trapezius_muscle))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_trapezius));
                    } else if (categoryId.equals(context.getString(R.string.Biceps_muscle))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    } else if (categoryId.equals(context.getString(R.string.Triceps_muscle))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_triceps));
                    } else if (categoryId.equals(context.getString(R.string.Forearm))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_forearm));
                    } else if (categoryId.equals(context.getString(R.string.RectusAbdominis))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    } else if (categoryId.equals(context.getString(R.string.ExternalOblique))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_external_oblique_muscle));
                    } else if (categoryId.equals(context.getString(R.string.GluteusMaximus))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    } else if (categoryId.equals(context.getString(R.string.Quadriceps_muscle))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    } else if (categoryId.equals(context.getString(R.string.BicepsFemoris))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps_femoris));
                    } else if (categoryId.equals(context.getString(R.string.Gastrocnemius))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gastrocnemius));
                    } else if (categoryId.equals(context.getString(R.string.Adductor))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_adductor_thigh));
                    } else if (categoryId.equals(context.getString(R.string.TensorFasciaeLatae))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_tensor_hamstring));
                    } else if (categoryId.equals(context.getString(R.string.AllMuscleGroups))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    } else if (titleString.equals(context.getString(R.string.Chest_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    } else if (titleString.equals(context.getString(R.string.Shoulder_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    } else if (titleString.equals(context.getString(R.string.Back_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    } else if (titleString.equals(context.getString(R.string.Arm_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    } else if (titleString.equals(context.getString(R.string.Abdomen))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    } else if (titleString.equals(context.getString(R.string.Hips_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    } else if (titleString.equals(context.getString(R.string.Legs_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    } else if (titleString.equals(context.getString(R.string.WholeBody))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }
                } else {

                    // Woman table: the same eighteen muscle strings and eight body part strings in
                    // the same order, each paired with the woman version of the drawable.
                    if (categoryId.equals(context.getString(R.string.PectoralisMajor))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    } else if (categoryId.equals(context.getString(R.string.AnteriorDeltoid))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    } else if (categoryId.equals(context.getString(R.string.PosteriorDeltoid))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_posterior_deltoid));
                    } else if (categoryId.equals(context.getString(R.string.ErectorSpinae))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_erector_spinae));
                    } else if (categoryId.equals(context.getString(R.string.LatissimusDorsi))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    } else if (categoryId.equals(context.getString(R.string.Trapezius_muscle))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_trapezius));
                    } else if (categoryId.equals(context.getString(R.string.Biceps_muscle))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    } else if (categoryId.equals(context.getString(R.string.Triceps_muscle))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_triceps));
                    } else if (categoryId.equals(context.getString(R.string.Forearm))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_forearm));
                    } else if (categoryId.equals(context.getString(R.string.RectusAbdominis))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    } else if (categoryId.equals(context.getString(R.string.ExternalOblique))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_external_oblique_muscle));
                    } else if (categoryId.equals(context.getString(R.string.GluteusMaximus))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    } else if (categoryId.equals(context.getString(R.string.Quadriceps_muscle))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    } else if (categoryId.equals(context.getString(R.string.BicepsFemoris))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps_femoris));
                    } else if (categoryId.equals(context.getString(R.string.Gastrocnemius))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gastrocnemius));
                    } else if (categoryId.equals(context.getString(R.string.Adductor))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_adductor_thigh));
                    } else if (categoryId.equals(context.getString(R.string.TensorFasciaeLatae))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_tensor_hamstring));
                    } else if (categoryId.equals(context.getString(R.string.AllMuscleGroups))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    } else if (titleString.equals(context.getString(R.string.Chest_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    } else if (titleString.equals(context.getString(R.string.Shoulder_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    } else if (titleString.equals(context.getString(R.string.Back_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    } else if (titleString.equals(context.getString(R.string.Arm_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    } else if (titleString.equals(context.getString(R.string.Abdomen))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    } else if (titleString.equals(context.getString(R.string.Hips_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    } else if (titleString.equals(context.getString(R.string.Legs_part))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    } else if (titleString.equals(context.getString(R.string.WholeBody))) {
                        viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    }
                }
            } else {
                // Reached when no gender is stored; it repeats the man table above entry for
                // entry.
                if (categoryId.equals(context.getString(R.string.PectoralisMajor))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                } else if (categoryId.equals(context.getString(R.string.AnteriorDeltoid))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                } else if (categoryId.equals(context.getString(R.string.PosteriorDeltoid))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_posterior_deltoid));
                } else if (categoryId.equals(context.getString(R.string.ErectorSpinae))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_erector_spinae));
                } else if (categoryId.equals(context.getString(R.string.LatissimusDorsi))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                } else if (categoryId.equals(context.getString(R.string.Trapezius_muscle))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_trapezius));
                } else if (categoryId.equals(context.getString(R.string.Biceps_muscle))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                } else if (categoryId.equals(context.getString(R.string.Triceps_muscle))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_triceps));
                } else if (categoryId.equals(context.getString(R.string.Forearm))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_forearm));
                } else if (categoryId.equals(context.getString(R.string.RectusAbdominis))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                } else if (categoryId.equals(context.getString(R.string.ExternalOblique))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_external_oblique_muscle));
                } else if (categoryId.equals(context.getString(R.string.GluteusMaximus))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                } else if (categoryId.equals(context.getString(R.string.Quadriceps_muscle))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                } else if (categoryId.equals(context.getString(R.string.BicepsFemoris))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps_femoris));
                } else if (categoryId.equals(context.getString(R.string.Gastrocnemius))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gastrocnemius));
                } else if (categoryId.equals(context.getString(R.string.Adductor))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_adductor_thigh));
                } else if (categoryId.equals(context.getString(R.string.TensorFasciaeLatae))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_tensor_hamstring));
                } else if (categoryId.equals(context.getString(R.string.AllMuscleGroups))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                } else if (titleString.equals(context.getString(R.string.Chest_part))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                } else if (titleString.equals(context.getString(R.string.Shoulder_part))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                } else if (titleString.equals(context.getString(R.string.Back_part))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                } else if (titleString.equals(context.getString(R.string.Arm_part))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                } else if (titleString.equals(context.getString(R.string.Abdomen))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                } else if (titleString.equals(context.getString(R.string.Hips_part))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                } else if (titleString.equals(context.getString(R.string.Legs_part))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                } else if (titleString.equals(context.getString(R.string.WholeBody))) {
                    viewHolder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                }
            }
        }
        // A count of zero hides the label instead of showing zero; any other value, including a
        // negative one, is shown.
        if (items.get(i).getCount() == 0) {
            viewHolder.countText.setVisibility(View.GONE);
        }else{
            viewHolder.countText.setVisibility(View.VISIBLE);
            // Example: a count of 3 shows 3 directly followed by the TimesUnitLabel string, with
            // no space added here.
            viewHolder.countText.setText(items.get(i).getCount() + context.getString(R.string.TimesUnitLabel));
        }
        // Stored on every bind, including binds that reuse a holder, so the tag holds the position
        // this holder currently shows.
        viewHolder.actionButton.setTag(i);
        // Because of this check, only the first bind of a holder creates a listener object; it
        // must stay paired with the setTag call above, since the listener has no other source for
        // the position.
        if (!viewHolder.actionButton.hasOnClickListeners()){
            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like the row tap, the range listener is fetched from the registry on each
                    // tap, and the tap is ignored when none is set.
                    CallbackRegistry.OnRangeListener onRangeListener = CallbackRegistry.getInstance().getRangeListener();
                    if (onRangeListener != null) {
                        // the listener is set only once per view, so the current position comes from the tag
                        onRangeListener.onRange(type,(Integer) v.getTag());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Hidden items are counted too, since an item that is not visible only collapses the
        // content of its row.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes whenever items are inserted or
        // removed before it.
        return position;
    }

    /**
     * Collapses or restores a view through both its visibility and its size: hidden means width
     * and height of 0 and GONE, shown means MATCH_PARENT width, WRAP_CONTENT height and VISIBLE.
     */
    public void setViewVisibility(boolean visibility, View view){
        // A new FrameLayout.LayoutParams is built on every call, so margins or gravity from the
        // layout file are not carried over once this runs.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (visibility){
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        }else{
            param.height = 0;
            param.width = 0;
            view.setVisibility(View.GONE);
        }
        // Setting layout parameters also requests a new layout, so the size change is applied on
        // the next layout pass.
        view.setLayoutParams(param);
    }
}
