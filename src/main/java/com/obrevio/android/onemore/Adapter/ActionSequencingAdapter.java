/*
 * Turns a list of ActionInfo records into rows, and nearly all of the work is choosing an avatar
 * drawable for each row. onCreateViewHolder inflates the row layout and also stores a writable
 * database in a field. onBindViewHolder then uses that database to look up the instrument label,
 * so binding relies on a holder having been created first. Which avatar a row gets depends on
 * three inputs checked in turn: the user's gender from UserPreferences, the record's body part and
 * then the record's name, each compared with localized resource strings.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Helper.ItemMoveListener;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ActionInfo;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Adapter for the reorderable list of actions. Each row shows a title, the action name, an
 * instrument label and a body-part avatar. Drag moves are forwarded to the listener held by
 * AppDataManager, and swipes are ignored.
 */
public class ActionSequencingAdapter extends RecyclerView.Adapter<ActionSequencingAdapter.ViewHolder> implements ItemMoveListener {

/**
 * Holds the caller's own list, not a copy. getItemCount and every bind read it directly, so any
 * change the caller makes shows up here once the adapter is notified.
 */
private List<ActionInfo> items;

/**
 * Stays null until the first onCreateViewHolder call sets it. Every later holder creation
 * overwrites it with the database returned at that moment.
 */
private SQLiteDatabase database;
/**
 * Used for inflating rows, resolving the strings compared against in bind, and loading drawables.
 * Every bind depends on it.
 */
private Context context;
/**
 * This is shared adapter state, not per-row state. Each bind overwrites it, so after a scroll it
 * holds the label of whichever row was bound last.
 */
private String instrument;


/**
 * Leaves items unchanged. Reordering the list and notifying the adapter is left to the listener
 * registered in AppDataManager, and nothing happens when none is registered.
 */
@Override
public void onItemMoved(int fromPosition, int toPosition) {
    // The listener is fetched on every move, not cached. A listener registered or replaced after
    // the adapter was built therefore takes effect on the next drag step.
    AppDataManager.ActionMoveListener itemMoveListener = AppDataManager.getInstance().getActionMoveListener();
    if (itemMoveListener != null) {
        itemMoveListener.onItemMoved(fromPosition, toPosition);
    }
}

/**
 * ItemMoveListener requires this method. The empty body leaves items and the adapter's
 * notifications untouched when a row is swiped.
 */
@Override
public void onItemSwiped(int position) {

}

    /**
     * Declared as an inner class, so each holder keeps a reference to its adapter. It looks up the
     * row's child views once, so that each rebind after recycling only sets their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView avatar;
        TextView title;
        TextView subtitle;
        TextView instrumentText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The lookups assume the action_sequencing_item layout contains these ids. If an id is
            // missing, findViewById returns null and the first bind that uses that field fails.
            RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.action_sequencing_item_layout);
            avatar = (CircleImageView) itemView.findViewById(R.id.action_sequencing_circleimageview);
            title = (TextView) itemView.findViewById(R.id.action_sequencing_main);
            subtitle = (TextView) itemView.findViewById(R.id.action_sequencing_sub);
            instrumentText = (TextView) itemView.findViewById(R.id.action_sequencing_instrument);
        }
    }

    /**
     * No database work happens here. The database field is filled later, by onCreateViewHolder.
     */
    public ActionSequencingAdapter(Context context, List<ActionInfo> actionInfos) {
        this.context = context;
        items = actionInfos;
    }


    /**
     * Binds text first, clears the avatar and then sets it. When no body part or name below
     * matches, the avatar stays empty.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Gender is read afresh on every bind. A changed preference therefore shows only on rows
        // bound after the change, not on rows already on screen.
        String gender = UserPreferences.getGender();
        String name = items.get(position).getName();
        holder.title.setText(items.get(position).getTitle());
        // This reads the database field set in onCreateViewHolder. RecyclerView creates a holder
        // before it binds one, so the field is already set by the first bind.
        instrument = MethodCollectionUtil.getInstrument(database,items.get(position).getInstrumentId());
        holder.subtitle.setText(name);
        holder.instrumentText.setText(instrument);
        // Holders are recycled. Without this reset, a row whose body part and name match nothing
        // would keep the avatar of the record it showed before.
        holder.avatar.setImageDrawable(null);
        // The avatar is chosen by body part first, then by action name, in the set matching the user's gender
        if (items.get(position).getBodyPart() != null) {
            // The lookup is only reached with a non-null bodyPart, so bodyPart.equals below cannot
            // fail on this value.
            String bodyPart = items.get(position).getBodyPart();
            // A null gender skips to the branch further down, which uses the same male drawables
            // as any non-female value.
            if (gender != null) {
                // Only an exact match with the female_s string picks the female set. Any other
                // non-null value, such as an empty string or a differently worded label, falls
                // into this male branch.
                if (!gender.equals(context.getString(R.string.female_s))) {
                    // The comparisons use getString, which resolves in the device's current
                    // locale. A body part stored as text from another language matches none of
                    // these and falls through to the name checks.
                    if (bodyPart.equals(context.getString(R.string.head))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_head));
                    } else if (bodyPart.equals(context.getString(R.string.arms))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_arms));
                    } else if (bodyPart.equals(context.getString(R.string.hands))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_hands));
                    } else if (bodyPart.equals(context.getString(R.string.chest))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_chest));
                    } else if (bodyPart.equals(context.getString(R.string.body))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_body));
                    } else if (bodyPart.equals(context.getString(R.string.lips))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_lips));
                    } else if (bodyPart.equals(context.getString(R.string.waist))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_waist));
                    } else if (bodyPart.equals(context.getString(R.string.legs))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_legs));
                    } else if (bodyPart.equals(context.getString(R.string.back))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_back));
                    } else if (bodyPart.equals(context.getString(R.string.stamina))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_stamina));
                    } else if (bodyPart.equals(context.getString(R.string.hips))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_hips));
                    } else if (bodyPart.equals(context.getString(R.string.range))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_range));
                    } else if (bodyPart.equals(context.getString(R.string.joints))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_joints));
                    } else if (bodyPart.equals(context.getString(R.string.flexibility))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_flexibility));
                    } else if (bodyPart.equals(context.getString(R.string.shoulders))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_shoulders));
                    } else if (bodyPart.equals(context.getString(R.string.major))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_major));
                    } else if (bodyPart.equals(context.getString(R.string.teeth))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_teeth));
                    } else if (bodyPart.equals(context.getString(R.string.feet))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_feet));
                    } else if (name.equals(context.getString(R.string.standing_leg_raises))) {
                        // A name match reuses one of the body-part drawables. Here
                        // standing_leg_raises shows the head avatar.
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_head));
                    } else if (name.equals(context.getString(R.string.rocky_2))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_arms));
                    } else if (name.equals(context.getString(R.string.bobbing_oblique))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_body));
                    } else if (name.equals(context.getString(R.string.good_morning_oblique))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_waist));
                    } else if (name.equals(context.getString(R.string.fling))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_stamina));
                    } else if (name.equals(context.getString(R.string.roar))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_range));
                    } else if (name.equals(context.getString(R.string.shakuhachi_bend))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_joints));
                    } else if (name.equals(context.getString(R.string.WholeBody))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_feet));
                    }
                } else {
                    // Reached only when gender equals the female_s string. The order and pairings
                    // are the same as the male chain, with female_ drawables. For example, a body
                    // part equal to the feet string gives female_feet.
                    if (bodyPart.equals(context.getString(R.string.head))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_head));
                    } else if (bodyPart.equals(context.getString(R.string.arms))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_arms));
                    } else if (bodyPart.equals(context.getString(R.string.hands))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_hands));
                    } else if (bodyPart.equals(context.getString(R.string.chest))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_chest));
                    } else if (bodyPart.equals(context.getString(R.string.body))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_body));
                    } else if (bodyPart.equals(context.getString(R.string.lips))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_lips));
                    } else if (bodyPart.equals(context.getString(R.string.waist))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_waist));
                    } else if (bodyPart.equals(context.getString(R.string.legs))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_legs));
                    } else if (bodyPart.equals(context.getString(R.string.back))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_back));
                    } else if (bodyPart.equals(context.getString(R.string.stamina))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_stamina));
                    } else if (bodyPart.equals(context.getString(R.string.hips))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_hips));
                    } else if (bodyPart.equals(context.getString(R.string.range))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_range));
                    } else if (bodyPart.equals(context.getString(R.string.joints))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_joints));
                    } else if (bodyPart.equals(context.getString(R.string.flexibility))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_flexibility));
                    } else if (bodyPart.equals(context.getString(R.string.shoulders))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_shoulders));
                    } else if (bodyPart.equals(context.getString(R.string.major))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_major));
                    } else if (bodyPart.equals(context.getString(R.string.teeth))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_teeth));
                    } else if (bodyPart.equals(context.getString(R.string.feet))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_feet));
                    } else if (name.equals(context.getString(R.string.standing_leg_raises))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_head));
                    } else if (name.equals(context.getString(R.string.rocky_2))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_arms));
                    } else if (name.equals(context.getString(R.string.bobbing_oblique))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_body));
                    } else if (name.equals(context.getString(R.string.good_morning_oblique))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_waist));
                    } else if (name.equals(context.getString(R.string.fling))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_stamina));
                    } else if (name.equals(context.getString(R.string.roar))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_range));
                    } else if (name.equals(context.getString(R.string.shakuhachi_bend))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_joints));
                    } else if (name.equals(context.getString(R.string.WholeBody))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_feet));
                    }
                }
            } else {
                // A null gender is treated exactly like the non-female case: the same eighteen
                // body parts and the same eight name fallbacks, all with male drawables.
                if (bodyPart.equals(context.getString(R.string.head))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_head));
                } else if (bodyPart.equals(context.getString(R.string.arms))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_arms));
                } else if (bodyPart.equals(context.getString(R.string.hands))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_hands));
                } else if (bodyPart.equals(context.getString(R.string.chest))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_chest));
                } else if (bodyPart.equals(context.getString(R.string.body))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_body));
                } else if (bodyPart.equals(context.getString(R.string.lips))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_lips));
                } else if (bodyPart.equals(context.getString(R.string.waist))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_waist));
                } else if (bodyPart.equals(context.getString(R.string.legs))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_legs));
                } else if (bodyPart.equals(context.getString(R.string.back))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_back));
                } else if (bodyPart.equals(context.getString(R.string.stamina))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_stamina));
                } else if (bodyPart.equals(context.getString(R.string.hips))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_hips));
                } else if (bodyPart.equals(context.getString(R.string.range))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_range));
                } else if (bodyPart.equals(context.getString(R.string.joints))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_joints));
                } else if (bodyPart.equals(context.getString(R.string.flexibility))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_flexibility));
                } else if (bodyPart.equals(context.getString(R.string.shoulders))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_shoulders));
                } else if (bodyPart.equals(context.getString(R.string.major))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_major));
                } else if (bodyPart.equals(context.getString(R.string.teeth))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_teeth));
                } else if (bodyPart.equals(context.getString(R.string.feet))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_feet));
                } else if (name.equals(context.getString(R.string.standing_leg_raises))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_head));
                } else if (name.equals(context.getString(R.string.rocky_2))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_arms));
                } else if (name.equals(context.getString(R.string.bobbing_oblique))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_body));
                } else if (name.equals(context.getString(R.string.good_morning_oblique))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_waist));
                } else if (name.equals(context.getString(R.string.fling))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_stamina));
                } else if (name.equals(context.getString(R.string.roar))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_range));
                } else if (name.equals(context.getString(R.string.shakuhachi_bend))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_joints));
                } else if (name.equals(context.getString(R.string.WholeBody))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_feet));
                }
            }

        } else {
            // With no body part, only the action name can pick an avatar. The same three-way
            // gender split applies as above.
            if (gender != null) {
                if (!gender.equals(context.getString(R.string.female_s))) {

                    // In this chain only the listed names get an avatar. Every other name leaves
                    // the avatar empty.
                    if (name.equals(context.getString(R.string.standing_leg_raises))) {
                        // Each name maps to the same drawable it gets in the body-part fallback,
                        // so a record shows the same avatar whether or not its body part is null.
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_head));
                    } else if (name.equals(context.getString(R.string.rocky_2))) {
                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_arms));
                    } else if (name.equals(context.getString(R.string.bobbing_oblique))) {

                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_body));

                    } else if (name.equals(context.getString(R.string.good_morning_oblique))) {

                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_waist));

                    } else if (name.equals(context.getString(R.string.fling))) {

                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_stamina));

                    } else if (name.equals(context.getString(R.string.roar))) {

                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_range));

                    } else if (name.equals(context.getString(R.string.shakuhachi_bend))) {

                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_joints));

                    } else if (name.equals(context.getString(R.string.WholeBody))) {

                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_feet));

                    }
                } else {
                    // This is the female counterpart of the name-only chain. It is reached when
                    // gender equals the female_s string and the body part is null.
                    if (name.equals(context.getString(R.string.standing_leg_raises))) {

                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_head));

                    } else if (name.equals(context.getString(R.string.rocky_2))) {

                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_arms));

                    } else if (name.equals(context.getString(R.string.bobbing_oblique))) {

                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_body));

                    } else if (name.equals(context.getString(R.string.good_morning_oblique))) {

                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_waist));

                    } else if (name.equals(context.getString(R.string.fling))) {

                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_stamina));

                    } else if (name.equals(context.getString(R.string.roar))) {

                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_range));

                    } else if (name.equals(context.getString(R.string.shakuhachi_bend))) {

                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_joints));

                    } else if (name.equals(context.getString(R.string.WholeBody))) {

                        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.female_feet));

                    }
                }
            } else {
                // With gender and body part both null, the male drawables are used. For example, a
                // name equal to fling gives male_stamina.
                if (name.equals(context.getString(R.string.standing_leg_raises))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_head));
                } else if (name.equals(context.getString(R.string.rocky_2))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_arms));
                } else if (name.equals(context.getString(R.string.bobbing_oblique))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_body));
                } else if (name.equals(context.getString(R.string.good_morning_oblique))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_waist));
                } else if (name.equals(context.getString(R.string.fling))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_stamina));
                } else if (name.equals(context.getString(R.string.roar))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_range));
                } else if (name.equals(context.getString(R.string.shakuhachi_bend))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_joints));
                } else if (name.equals(context.getString(R.string.WholeBody))) {
                    holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.male_feet));
                }
            }
        }

    }

    /**
     * viewType is not read here, so every row uses the action_sequencing_item layout.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder myViewHolder;
        // Inflates without a parent, so the view is not attached here; RecyclerView attaches it
        // when the row is laid out.
        View itemview = View.inflate(context, R.layout.action_sequencing_item, null);
        myViewHolder = new ViewHolder(itemview);

        // Runs on every holder creation, not once per adapter. Each call overwrites the database
        // field that onBindViewHolder reads.
        SQLiteHelper helper = SQLiteHelper.getInstance(context);
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
        database = sqLiteDatabase;
        return myViewHolder;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list. After the caller adds, removes or
        // reorders items, it must notify the adapter, or the rows and their positions go out of
        // step.
        return items.size();
    }
}
