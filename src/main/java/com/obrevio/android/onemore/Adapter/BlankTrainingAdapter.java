/*
 * Shows a list of training actions in a RecyclerView, one row per ActionInfo, each row holding a
 * nested list of that action's sets. Binding a row looks up its body part, record method and
 * device name in the SQLite tables "sportarray" and "device" by the action id. It then picks a
 * circular muscle icon from the secondary muscle id, the row name and the stored gender, and
 * builds a BlankTrainGroupAdapter for the sets. The database handle used by those lookups is
 * assigned in onCreateViewHolder, so every lookup depends on a holder having been created first.
 * Taps and long presses go, by row position, to listeners held by the AppDataManager singleton,
 * or, from the more button's popups, to the OnSelectListener set on this adapter.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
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
import com.obrevio.android.onemore.model.ActionInfo;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import cn.we.swipe.helper.c_2;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over the caller's ActionInfo list, kept by reference. removeItem changes that same list,
 * and every bind, click and popup callback indexes it by the adapter position captured when the
 * row was last bound.
 */
@Instrumented
public class BlankTrainingAdapter extends RecyclerView.Adapter<BlankTrainingAdapter.ViewHolder>{


    /**
     * Backing rows; must be non-null, since getItemCount and every bind call into it. The
     * constructor stores the passed list without copying it, so changes made by the caller and by
     * removeItem are seen by both sides.
     */
    List<ActionInfo> items;
    /**
     * Used for strings, drawables, the database helper and the sets adapter. The more button casts
     * it to Activity for its popups, so it must be an Activity there or the cast throws
     * ClassCastException.
     */
    Context context;

    /**
     * Assigned in onCreateViewHolder and read by the three lookup methods; it stays null until the
     * first holder is created.
     */
    private SQLiteDatabase database;
    /**
     * These three fields are overwritten on each bind with the values of the row being bound.
     * Between binds they hold the last bound row's data, not the data of any particular visible
     * row.
     */
    private int recordMethod;
    private String bodyPart;
    private String deviceName;

    /**
     * Resolves a device name in two queries: first the instrument id from the sportarray row whose
     * onlyoneid equals actionTableId, then the name from the device row whose onlyoneid equals
     * that instrument id. If a query matches several rows the loop keeps the last one. No
     * sportarray row, or no device row, gives null. Example: action "a" whose row has instrument
     * "d7" returns the name stored on device row "d7".
     */
    private String getDeviceName(String actionTableId){
        String instrument = null;
        String name = null;
        // Arguments follow the SQLiteDatabase.query order: table, projected columns, selection,
        // selection arguments, then no grouping, having or ordering. The ? placeholder binds the
        // id as a value instead of splicing it into the SQL text.
        Cursor cursor = SQLiteInstrumentation.query(database, "sportarray", new String[]{"instrument"}, "onlyoneid = ?", new String[]{actionTableId}, null, null, null);
        while(cursor.moveToNext()){
            // getColumnIndex cannot return -1 here because the column is part of the projection
            // above.
            instrument = cursor.getString(cursor.getColumnIndex("instrument"));
        }
        if(cursor != null){
            cursor.close();
        }
        // Returning early keeps a null instrument out of the device query's selection arguments,
        // which the Android SQLite API rejects as a bind value.
        if (instrument == null){
            return null;
        }

        Cursor cursor2 = SQLiteInstrumentation.query(database, "device", new String[]{"name"}, "onlyoneid = ?", new String[]{instrument}, null, null, null);
        while(cursor2.moveToNext()){
            name = cursor2.getString(cursor2.getColumnIndex("name"));
        }
        if (cursor2 != null){
            cursor2.close();
        }
        return name;
    }

    /**
     * Reads the integer recordmethod column of the sportarray row for actionTableId. It returns 0
     * when no row matches and the last value when several do. The more-button handler compares the
     * result with 2 to choose its popup, so a missing row takes the ListPopWindow path.
     */
    final int getRecordMethod(String actionTableId){
        int method = 0;
        Cursor cursor = SQLiteInstrumentation.query(database, "sportarray", new String[]{"recordmethod"}, "onlyoneid = ?", new String[]{actionTableId}, null, null, null);
        while(cursor.moveToNext()){
            method = cursor.getInt(cursor.getColumnIndex("recordmethod"));
        }
        if(cursor != null){
            cursor.close();
        }

        return method;
    }

    /**
     * Reads the bodypart text for the action id, returning null when no row matches; the bind then
     * sets that null on the body part view, which TextView shows as empty text.
     */
    private String getBodyPart(String actionTableId){
        String bodyPart = null;
        Cursor cursor2 = SQLiteInstrumentation.query(database, "sportarray", new String[]{"bodypart"}, "onlyoneid = ?", new String[]{actionTableId}, null, null, null);
        while(cursor2.moveToNext()){
            bodyPart = cursor2.getString(cursor2.getColumnIndex("bodypart"));
        }
        if (cursor2 != null){
            cursor2.close();
        }
        return bodyPart;
    }


    /**
     * Only stores the arguments. The database is not assigned until the first onCreateViewHolder
     * call, and popups forward nothing until setOnSelectListener is called.
     */
    public BlankTrainingAdapter(Context context, List<ActionInfo> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Holds one row's views from the standard_train_item layout, plus its own sets list and sets
     * adapter. As an inner class it can reach the adapter's fields, which the bind's listeners use
     * through the captured holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout itemLayout;
        private TextView titleText;
        private TextView bodyPartText;
        private TextView deviceText;
        private CircleImageView iconImage;
        private ImageView moreButton;

        private RecyclerView groupList;
        private BlankTrainGroupAdapter groupAdapter;
        /**
         * Per-holder list that onBindViewHolder clears and refills with the bound row's sets
         * before handing it to the sets adapter. The add-set handler reports its size when tapped.
         */
        private List<ActionInfo.TrainingSet> groupItems = new ArrayList<>();
        private TextView addText;


        /**
         * Target of the row tap and long-press handlers; itemLayout gets a separate long-press
         * handler.
         */
        private RelativeLayout rowLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.id_item_layout);
            titleText = itemView.findViewById(R.id.title_text);
            bodyPartText = itemView.findViewById(R.id.body_part_text);
            deviceText = itemView.findViewById(R.id.device_text);
            iconImage = itemView.findViewById(R.id.circle_image);
            moreButton = itemView.findViewById(R.id.more_button);
            groupList = itemView.findViewById(R.id.group_list);
            rowLayout = itemView.findViewById(R.id.row_layout);
            addText = itemView.findViewById(R.id.add_text);

        }
    }

    @Override
    public int getItemCount() {
        // Row count is the list's current size, so it is already one lower right after
        // removeItem's remove call, before any notification is sent.
        return items.size();
    }

    /**
     * Fills a holder for the row at position in a fixed order: text from the database lookups, the
     * icon, the nested sets list, then five listeners. All listeners capture position, so they act
     * on the index the row had when bound until RecyclerView binds it again.
     */
    @Override
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleText.setText(items.get(position).getTitle());
        // A bind runs up to four queries: one each for body part and record method, and one or two
        // for the device name. The results go into the shared fields, not into the holder.
        bodyPart = getBodyPart(items.get(position).getActionId());
        recordMethod = getRecordMethod(items.get(position).getActionId());
        deviceName = getDeviceName(items.get(position).getActionId());
        // Read once per bind and captured by both popup callbacks below, so a choice forwards the
        // flag as it was at bind time.
        boolean haveLeftAndRight = items.get(position).isHaveLeftAndRight();

        holder.bodyPartText.setText(bodyPart);
        holder.deviceText.setText(deviceName);
        // If the gender equals the text of R.string.Women, the second drawable set is used. Any other
        // gender, or a null gender, uses the first set.
        String gender = UserPreferences.getGender();
        // Compared only when no type matched, or when there is no type, so it must be non-null
        // whenever one of those comparisons is reached.
        String name = items.get(position).getName();
        // Clearing first means a recycled holder shows no icon, rather than the previous row's
        // icon, when none of the branches below matches.
        holder.iconImage.setImageDrawable(null);
        // The icon is picked by type first, then by name; the gender selects the drawable set.
        if (items.get(position).getSecMuscleId() != null) {
            String type = items.get(position).getSecMuscleId();
            if (gender != null) {
                // Comparisons use localized resource strings, so the stored gender, type and name
                // only match if they equal the text for the current locale.
                if (!gender.equals(context.getString(R.string.Women))) {
                    if (type.equals(context.getString(R.string.PectoralisMajor))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    } else if (type.equals(context.getString(R.string.AnteriorDeltoid))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    } else if (type.equals(context.getString(R.string.PosteriorDeltoid))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_posterior_deltoid));
                    } else if (type.equals(context.getString(R.string.ErectorSpinae))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_erector_spinae));
                    } else if (type.equals(context.getString(R.string.LatissimusDorsi))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    } else if (type.equals(context.getString(R.string.Trapezius_muscle))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_trapezius));
                    } else if (type.equals(context.getString(R.string.Biceps_muscle))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    } else if (type.equals(context.getString(R.string.Triceps_muscle))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_triceps));
                    } else if (type.equals(context.getString(R.string.Forearm))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_forearm));
                    } else if (type.equals(context.getString(R.string.RectusAbdominis))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    } else if (type.equals(context.getString(R.string.ExternalOblique))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_external_oblique_muscle));
                    } else if (type.equals(context.getString(R.string.GluteusMaximus))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    } else if (type.equals(context.getString(R.string.Quadriceps_muscle))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    } else if (type.equals(context.getString(R.string.BicepsFemoris))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps_femoris));
                    } else if (type.equals(context.getString(R.string.Gastrocnemius))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gastrocnemius));
                    } else if (type.equals(context.getString(R.string.Adductor))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_adductor_thigh));
                    } else if (type.equals(context.getString(R.string.TensorFasciaeLatae))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_tensor_hamstring));
                    } else if (type.equals(context.getString(R.string.AllMuscleGroups))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    } else if (name.equals(context.getString(R.string.Chest_part))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    } else if (name.equals(context.getString(R.string.Shoulder_part))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    } else if (name.equals(context.getString(R.string.Back_part))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    } else if (name.equals(context.getString(R.string.Arm_part))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    } else if (name.equals(context.getString(R.string.Abdomen))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    } else if (name.equals(context.getString(R.string.Hips_part))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    } else if (name.equals(context.getString(R.string.Legs_part))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    } else if (name.equals(context.getString(R.string.WholeBody))) {
                        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }
                } else if (type.equals(context.getString(R.string.PectoralisMajor))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                } else if (type.equals(context.getString(R.string.AnteriorDeltoid))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                } else if (type.equals(context.getString(R.string.PosteriorDeltoid))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_posterior_deltoid));
                } else if (type.equals(context.getString(R.string.ErectorSpinae))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_erector_spinae));
                } else if (type.equals(context.getString(R.string.LatissimusDorsi))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                } else if (type.equals(context.getString(R.string.Trapezius_muscle))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_trapezius));
                } else if (type.equals(context.getString(R.string.Biceps_muscle))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                } else if (type.equals(context.getString(R.string.Triceps_muscle))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_triceps));
                } else if (type.equals(context.getString(R.string.Forearm))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_forearm));
                } else if (type.equals(context.getString(R.string.RectusAbdominis))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                } else if (type.equals(context.getString(R.string.ExternalOblique))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_external_oblique_muscle));
                } else if (type.equals(context.getString(R.string.GluteusMaximus))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                } else if (type.equals(context.getString(R.string.Quadriceps_muscle))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                } else if (type.equals(context.getString(R.string.BicepsFemoris))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps_femoris));
                } else if (type.equals(context.getString(R.string.Gastrocnemius))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gastrocnemius));
                } else if (type.equals(context.getString(R.string.Adductor))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_adductor_thigh));
                } else if (type.equals(context.getString(R.string.TensorFasciaeLatae))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_tensor_hamstring));
                } else if (type.equals(context.getString(R.string.AllMuscleGroups))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                } else if (name.equals(context.getString(R.string.Chest_part))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                } else if (name.equals(context.getString(R.string.Shoulder_part))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                } else if (name.equals(context.getString(R.string.Back_part))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                } else if (name.equals(context.getString(R.string.Arm_part))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                } else if (name.equals(context.getString(R.string.Abdomen))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                } else if (name.equals(context.getString(R.string.Hips_part))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                } else if (name.equals(context.getString(R.string.Legs_part))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                } else if (name.equals(context.getString(R.string.WholeBody))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                }
            } else if (type.equals(context.getString(R.string.PectoralisMajor))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
            } else if (type.equals(context.getString(R.string.AnteriorDeltoid))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
            } else if (type.equals(context.getString(R.string.PosteriorDeltoid))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_posterior_deltoid));
            } else if (type.equals(context.getString(R.string.ErectorSpinae))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_erector_spinae));
            } else if (type.equals(context.getString(R.string.LatissimusDorsi))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
            } else if (type.equals(context.getString(R.string.Trapezius_muscle))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_trapezius));
            } else if (type.equals(context.getString(R.string.Biceps_muscle))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
            } else if (type.equals(context.getString(R.string.Triceps_muscle))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_triceps));
            } else if (type.equals(context.getString(R.string.Forearm))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_forearm));
            } else if (type.equals(context.getString(R.string.RectusAbdominis))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
            } else if (type.equals(context.getString(R.string.ExternalOblique))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_external_oblique_muscle));
            } else if (type.equals(context.getString(R.string.GluteusMaximus))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
            } else if (type.equals(context.getString(R.string.Quadriceps_muscle))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
            } else if (type.equals(context.getString(R.string.BicepsFemoris))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps_femoris));
            } else if (type.equals(context.getString(R.string.Gastrocnemius))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gastrocnemius));
            } else if (type.equals(context.getString(R.string.Adductor))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_adductor_thigh));
            } else if (type.equals(context.getString(R.string.TensorFasciaeLatae))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_tensor_hamstring));
            } else if (type.equals(context.getString(R.string.AllMuscleGroups))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
            } else if (name.equals(context.getString(R.string.Chest_part))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
            } else if (name.equals(context.getString(R.string.Shoulder_part))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
            } else if (name.equals(context.getString(R.string.Back_part))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
            } else if (name.equals(context.getString(R.string.Arm_part))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
            } else if (name.equals(context.getString(R.string.Abdomen))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
            } else if (name.equals(context.getString(R.string.Hips_part))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
            } else if (name.equals(context.getString(R.string.Legs_part))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
            } else if (name.equals(context.getString(R.string.WholeBody))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
            }
        } else if (gender != null) {
            if (!gender.equals(context.getString(R.string.Women))) {
                if (name.equals(context.getString(R.string.Chest_part))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                } else if (name.equals(context.getString(R.string.Shoulder_part))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                } else if (name.equals(context.getString(R.string.Back_part))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                } else if (name.equals(context.getString(R.string.Arm_part))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                } else if (name.equals(context.getString(R.string.Abdomen))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                } else if (name.equals(context.getString(R.string.Hips_part))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                } else if (name.equals(context.getString(R.string.Legs_part))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                } else if (name.equals(context.getString(R.string.WholeBody))) {
                    holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                }
            } else if (name.equals(context.getString(R.string.Chest_part))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
            } else if (name.equals(context.getString(R.string.Shoulder_part))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
            } else if (name.equals(context.getString(R.string.Back_part))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
            } else if (name.equals(context.getString(R.string.Arm_part))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
            } else if (name.equals(context.getString(R.string.Abdomen))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
            } else if (name.equals(context.getString(R.string.Hips_part))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
            } else if (name.equals(context.getString(R.string.Legs_part))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
            } else if (name.equals(context.getString(R.string.WholeBody))) {
                holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
            }
        } else if (name.equals(context.getString(R.string.Chest_part))) {
            holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
        } else if (name.equals(context.getString(R.string.Shoulder_part))) {
            holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
        } else if (name.equals(context.getString(R.string.Back_part))) {
            holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
        } else if (name.equals(context.getString(R.string.Arm_part))) {
            holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
        } else if (name.equals(context.getString(R.string.Abdomen))) {
            holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
        } else if (name.equals(context.getString(R.string.Hips_part))) {
            holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
        } else if (name.equals(context.getString(R.string.Legs_part))) {
            holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
        } else if (name.equals(context.getString(R.string.WholeBody))) {
            holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
        }
        // Resets the holder before reuse, since it may still hold the previous row's sets and
        // adapter. Detaching the old adapter from groupList keeps stale sets from being drawn for
        // this row.
        holder.groupItems.clear();
        holder.groupAdapter = null;
        holder.groupList.setAdapter(null);
        // A row whose sets are null gets no sets adapter, so groupList stays empty after the reset
        // above.
        if (items.get(position).getSets()!=null) {
            holder.groupItems.addAll(items.get(position).getSets());
            if (holder.groupAdapter == null) {
                // recordMethod and haveLeftAndRight are passed as they are at this moment, so they must be
                // computed above before this line runs.
                holder.groupAdapter = new BlankTrainGroupAdapter(context, recordMethod, haveLeftAndRight, holder.groupItems, position, items.get(position).isHaveLeftAndRight(), items.get(position).getUnitType());
                // Each bind gives the nested list a new vertical LinearLayoutManager, which is set
                // on groupList before the adapter is attached.
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                // A click in the nested list asks the sets adapter to remove the set at the
                // clicked index, then refreshes the whole nested list. The outer row's position is
                // passed as the second argument.
                holder.groupAdapter.setOnItemClickListener(new BlankTrainGroupAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int groupAdapterPosition) {
                        holder.groupAdapter.removeItem(groupAdapterPosition);
                        holder.groupAdapter.notifyDataSetChanged();


                    }
                },position);

                holder.groupList.setLayoutManager(manager);

                holder.groupList.setAdapter(holder.groupAdapter);
                c_2.a(holder.groupList).e(2);
            }else {
                holder.groupAdapter.onItemSelected(position);
                holder.groupAdapter.notifyDataSetChanged();
            }
        }

        // Reports the row position and the holder's set count to the AddSetListener2 stored in
        // AppDataManager; the count is read at tap time, not bind time. Example: row 2 with 3 sets
        // calls onAddSet(2, 3).
        holder.addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetched from the AppDataManager singleton on each tap rather than at bind time,
                // so a listener registered or replaced after binding still receives the event;
                // without one the tap does nothing.
                AppDataManager.AddSetListener2 addSetListener2 = AppDataManager.getInstance().getAddSetListener2();
                if (addSetListener2!=null){
                    addSetListener2.onAddSet(position, holder.groupItems.size());
                }

            }
        });



        // Opens one of two popups, chosen by the record method. Both forward the chosen newType
        // through selectListener, together with the row's title, its bind-time haveLeftAndRight
        // and its position.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queried again at tap time because the recordMethod field holds the value of
                // whichever row was bound last, which need not be this row.
                int typeRecord = getRecordMethod(items.get(position).getActionId());
                // Only the value 2 opens ActionPopWindow; every other value, including 0 for a
                // missing row, opens ListPopWindow.
                if (typeRecord == 2)
                {
                    final ActionPopWindow actionPopWindow = new ActionPopWindow((Activity) context, items.get(position).isHaveLeftAndRight(),
                            false);
                    actionPopWindow.setActionListener(new ActionPopWindow.OnActionClickListener() {
                        @Override
                        public void onAction(String newType) {
                            // With no select listener the choice is dropped and this code does not
                            // dismiss the popup.
                            if (selectListener != null){
                                selectListener.onSelect(items.get(position).getTitle(), haveLeftAndRight, position, newType);
                                actionPopWindow.dismiss();
                            }

                        }
                    });
                    actionPopWindow.show(v);
                }
                else
                {
                    // Same forwarding and dismiss rule as the ActionPopWindow path; this popup's
                    // constructor takes no left/right flag.
                    final ListPopWindow listPopWindow = new ListPopWindow((Activity) context, false);
                    listPopWindow.setActionListener(new ListPopWindow.OnListActionListener() {
                        @Override
                        public void onAction(String newType) {
                            if (selectListener != null){
                                selectListener.onSelect(items.get(position).getTitle(), haveLeftAndRight, position, newType);
                                listPopWindow.dismiss();
                            }

                        }
                    });
                    listPopWindow.show(v);
                }
            }
        });

        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row hands its bind-time position to the ActionDetailListener,
                // fetched from AppDataManager on each tap, if one is registered.
                AppDataManager.ActionDetailListener actionDetailListener = AppDataManager.getInstance().getActionDetailListener();
                if (actionDetailListener != null) {
                    actionDetailListener.onActionDetail(position);
                }
            }
        });

        holder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // onLongClick takes no argument, so the listener is not told which row was
                // long-pressed.
                AppDataManager.LongClickListener longClickListener = AppDataManager.getInstance().getLongClickListener();
                if (longClickListener != null) {
                    longClickListener.onLongClick();
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire when the press is released.
                return true;
            }
        });

        // This calls the same listener as the row long-press handler, but on the outer item layout.
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppDataManager.LongClickListener longClickListener = AppDataManager.getInstance().getLongClickListener();
                if (longClickListener != null) {
                    longClickListener.onLongClick();
                }
                // Unlike the row handler above, returning false reports this long press as not
                // consumed by the listener.
                return false;
            }
        });
    }

    /**
     * Removes the entry from the shared list, then notifies; getItemCount is read after the
     * removal, so the range count is the new size. Example: removing index 1 from 5 items leaves
     * 4, giving notifyItemRemoved(1) then notifyItemRangeChanged(1, 4). Those rows rebind so their
     * listeners capture the shifted positions. An index outside 0 to size - 1 throws
     * IndexOutOfBoundsException from List.remove.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());

    }

    /**
     * Inflates standard_train_item without a parent and assigns the database handle that the bind
     * lookups use. RecyclerView creates a holder before it binds one, so database is set before
     * the first lookup runs.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.standard_train_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        database = SQLiteHelper.getInstance(context).getWritableDatabase();

        return viewHolder;
    }

    /**
     * Null until setOnSelectListener is called; both popup callbacks check it before forwarding.
     */
    private OnSelectListener selectListener;

    /**
     * Receives the row's title as typeName, its haveLeftAndRight flag as useFloatValues, its
     * position as course, and the type chosen in the popup as newType.
     */
    public interface OnSelectListener {
        void onSelect(String typeName, boolean useFloatValues, int course, String newType);
    }

    /**
     * Replaces any earlier listener. Passing null stops forwarding, and the popups then stay open
     * after a choice because dismiss runs only inside the listener check.
     */
    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }
}
