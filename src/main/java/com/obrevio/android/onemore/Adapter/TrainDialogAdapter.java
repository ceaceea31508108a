/*
 * Fills a list of training entries for a dialog, turning each KeyValue's key into one row with an
 * image, a title, a subtitle and a detail line. For each bound row, buildSummary looks the key up
 * in the sportitem, sportgroup, sportarray and device tables through a database handle that
 * onCreateViewHolder stores in a static field. A holder must therefore be created before any bind,
 * and RecyclerView's create-then-bind order provides that. The summary comes back as one
 * '&'-joined string, which onBindViewHolder splits into four parts: set count with exercise name,
 * body part, device name and main muscle. The first three parts become the row's texts, while the
 * muscle, the body part and the gender from UserPreferences pick one circular body image from a
 * man set or a woman set.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.KeyValue;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Row content is computed from the database at bind time rather than held in the KeyValue. The
 * only per-item data the adapter uses is the key passed to buildSummary.
 */
@Instrumented
public class TrainDialogAdapter extends RecyclerView.Adapter<TrainDialogAdapter.ViewHolder> {
    /**
     * Used for string resources, drawables, inflating row layouts and obtaining the database.
     * Every comparison in onBindViewHolder is against context.getString, so matching follows the
     * texts of the context's current configuration.
     */
    private Context context;
    /**
     * The constructor stores this list by reference rather than copying it, so getItemCount and
     * binding see later changes to it. RecyclerView only redraws after the caller issues a notify
     * call.
     */
    private List<KeyValue> items;
    /**
     * Static, so it is shared by every instance of this adapter and is overwritten each time any
     * of them creates a holder. buildSummary reads it directly, so onCreateViewHolder must have
     * run at least once before any bind.
     */
    private static SQLiteDatabase database;
    /**
     * Neither argument is checked; a null list fails only later, when getItemCount or
     * onBindViewHolder first touches it.
     */
    public TrainDialogAdapter(Context context, List<KeyValue> items) {
        this.context = context;
        this.items = items;
    }


    /**
     * The annotation only silences the lint warning about Resources.getDrawable(int), which is the
     * call every image below is loaded through.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the key of the KeyValue is used; it is matched as an onlyoneid in sportitem and as
        // the sportitem column in sportgroup.
        KeyValue item = items.get(position);
        // Runs four queries and the muscle-name lookup every time the row is bound, including
        // rebinds of recycled holders during scrolling. Example: a key with 3 sportgroup rows,
        // exercise name Bench Press, body part Chest, a device named Barbell and muscle text M
        // gives "3 x Bench Press&Chest&Barbell&M".
        String sets_pounds_time = buildSummary(item.getKey());
        // The negative limit keeps trailing empty strings, so the array always has four elements
        // even when the device or main muscle is "".
        String[] sets_pounds_time_array = sets_pounds_time.split("\\&", -1);
        // Compared below with the localized Women string: a match selects the woman images, while
        // null or any other value selects the man images.
        String mySex = UserPreferences.getGender();
        // Index 1 is the body part, used both as the subtitle and as the fallback for choosing the
        // image. These indexes hold only while no stored value contains '&', because such a value
        // would be cut into extra pieces and shift every later part.
        String myRight=sets_pounds_time_array[1];
        String myMiddle = null;
        // Index 3 is used only when the main muscle text is non-empty. Otherwise myMiddle stays
        // null and the image is chosen by body part alone.
        if (sets_pounds_time_array.length > 3 && !sets_pounds_time_array[3].isEmpty()) {
            myMiddle = sets_pounds_time_array[3];
        }
        // Cleared first because holders are reused. When neither the muscle nor the body part
        // matches, no drawable is set below, and without this line the row would keep the image
        // from the row the holder showed before.
        holder.image.setImageDrawable(null);
        // Image is picked by main muscle first, then by body part; one image set per gender
        if (myMiddle != null) {
            // A null gender falls to the final else of this branch, which uses the man images. Man
            // images are therefore the default whenever getGender returns null.
            if (mySex != null){
                // Any gender text other than the localized Women string takes this man-image
                // branch, not only a value meaning men.
                if(!mySex.equals(context.getString(R.string.Women))){
                    // Muscle names are compared in order and the first match wins. The same
                    // eighteen names, in the same order, are repeated in the woman and null-gender
                    // branches, so a new muscle must be added to all three chains before its image
                    // shows for every gender.
                    if (myMiddle.equals(context.getString(R.string.PectoralisMajor))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    }else if (myMiddle.equals(context.getString(R.string.AnteriorDeltoid))) {
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    }else if (myMiddle.equals(context.getString(R.string.PosteriorDeltoid))) {
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_posterior_deltoid));
                    }else if (myMiddle.equals(context.getString(R.string.ErectorSpinae))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_erector_spinae));
                    }else if (myMiddle.equals(context.getString(R.string.LatissimusDorsi))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    }else if (myMiddle.equals(context.getString(R.string.Trapezius_muscle))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_trapezius));
                    }else if (myMiddle.equals(context.getString(R.string.Biceps_muscle))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    }else if (myMiddle.equals(context.getString(R.string.Triceps_muscle))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_triceps));
                    }else if (myMiddle.equals(context.getString(R.string.Forearm))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_forearm));
                    }else if (myMiddle.equals(context.getString(R.string.RectusAbdominis))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    }else if (myMiddle.equals(context.getString(R.string.ExternalOblique))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_external_oblique_muscle));
                    }else if (myMiddle.equals(context.getString(R.string.GluteusMaximus))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    }else if (myMiddle.equals(context.getString(R.string.Quadriceps_muscle))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    }else if (myMiddle.equals(context.getString(R.string.BicepsFemoris))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps_femoris));
                    }else if (myMiddle.equals(context.getString(R.string.Gastrocnemius))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gastrocnemius));
                    }else if (myMiddle.equals(context.getString(R.string.Adductor))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_adductor_thigh));
                    }else if (myMiddle.equals(context.getString(R.string.TensorFasciaeLatae))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_tensor_hamstring));
                    }else if (myMiddle.equals(context.getString(R.string.AllMuscleGroups))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }else {
                        // If neither the muscle nor the body part matches, setImageDrawable is
                        // not called here, and the image cleared above stays empty.
                        if (myRight.equals(context.getString(R.string.Chest_part))){
                            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                        }else if (myRight.equals(context.getString(R.string.Shoulder_part))) {
                            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                        }else if (myRight.equals(context.getString(R.string.Back_part))) {
                            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                        }else if (myRight.equals(context.getString(R.string.Arm_part))){
                            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                        }else if (myRight.equals(context.getString(R.string.Abdomen))){
                            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                        }else if (myRight.equals(context.getString(R.string.Hips_part))){
                            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                        }else if (myRight.equals(context.getString(R.string.Legs_part))){
                            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                        }else if (myRight.equals(context.getString(R.string.WholeBody))){
                            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                        }
                    }

                } else {
                    // Reached only when the gender equals the localized Women string. The chain
                    // mirrors the man chain above, with ic_circle_woman_ drawables in place of
                    // ic_circle_man_ ones.
                    if (myMiddle.equals(context.getString(R.string.PectoralisMajor))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    }else if (myMiddle.equals(context.getString(R.string.AnteriorDeltoid))) {
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    }else if (myMiddle.equals(context.getString(R.string.PosteriorDeltoid))) {
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_posterior_deltoid));
                    }else if (myMiddle.equals(context.getString(R.string.ErectorSpinae))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_erector_spinae));
                    }else if (myMiddle.equals(context.getString(R.string.LatissimusDorsi))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    }else if (myMiddle.equals(context.getString(R.string.Trapezius_muscle))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_trapezius));
                    }else if (myMiddle.equals(context.getString(R.string.Biceps_muscle))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    }else if (myMiddle.equals(context.getString(R.string.Triceps_muscle))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_triceps));
                    }else if (myMiddle.equals(context.getString(R.string.Forearm))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_forearm));
                    }else if (myMiddle.equals(context.getString(R.string.RectusAbdominis))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    }else if (myMiddle.equals(context.getString(R.string.ExternalOblique))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_external_oblique_muscle));
                    }else if (myMiddle.equals(context.getString(R.string.GluteusMaximus))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    }else if (myMiddle.equals(context.getString(R.string.Quadriceps_muscle))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    }else if (myMiddle.equals(context.getString(R.string.BicepsFemoris))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps_femoris));
                    }else if (myMiddle.equals(context.getString(R.string.Gastrocnemius))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gastrocnemius));
                    }else if (myMiddle.equals(context.getString(R.string.Adductor))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_adductor_thigh));
                    }else if (myMiddle.equals(context.getString(R.string.TensorFasciaeLatae))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_tensor_hamstring));
                    }else if (myMiddle.equals(context.getString(R.string.AllMuscleGroups))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    }else {
                        // This is the same body-part fallback as in the man branch, but with woman
                        // images. For example, an unrecognised muscle with the Legs body part
                        // shows the woman quadriceps image.
                        if (myRight.equals(context.getString(R.string.Chest_part))){
                            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                        }else if (myRight.equals(context.getString(R.string.Shoulder_part))) {
                            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                        }else if (myRight.equals(context.getString(R.string.Back_part))) {
                            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                        }else if (myRight.equals(context.getString(R.string.Arm_part))){
                            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                        }else if (myRight.equals(context.getString(R.string.Abdomen))){
                            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                        }else if (myRight.equals(context.getString(R.string.Hips_part))){
                            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                        }else if (myRight.equals(context.getString(R.string.Legs_part))){
                            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                        }else if (myRight.equals(context.getString(R.string.WholeBody))){
                            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                        }
                    }

                }
            }else {
                // getGender returned null, so the man images are used, in the same
                // muscle-then-body-part order as the man branch.
                if (myMiddle.equals(context.getString(R.string.PectoralisMajor))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                }else if (myMiddle.equals(context.getString(R.string.AnteriorDeltoid))) {
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                }else if (myMiddle.equals(context.getString(R.string.PosteriorDeltoid))) {
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_posterior_deltoid));
                }else if (myMiddle.equals(context.getString(R.string.ErectorSpinae))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_erector_spinae));
                }else if (myMiddle.equals(context.getString(R.string.LatissimusDorsi))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                }else if (myMiddle.equals(context.getString(R.string.Trapezius_muscle))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_trapezius));
                }else if (myMiddle.equals(context.getString(R.string.Biceps_muscle))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                }else if (myMiddle.equals(context.getString(R.string.Triceps_muscle))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_triceps));
                }else if (myMiddle.equals(context.getString(R.string.Forearm))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_forearm));
                }else if (myMiddle.equals(context.getString(R.string.RectusAbdominis))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                }else if (myMiddle.equals(context.getString(R.string.ExternalOblique))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_external_oblique_muscle));
                }else if (myMiddle.equals(context.getString(R.string.GluteusMaximus))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                }else if (myMiddle.equals(context.getString(R.string.Quadriceps_muscle))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                }else if (myMiddle.equals(context.getString(R.string.BicepsFemoris))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps_femoris));
                }else if (myMiddle.equals(context.getString(R.string.Gastrocnemius))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gastrocnemius));
                }else if (myMiddle.equals(context.getString(R.string.Adductor))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_adductor_thigh));
                }else if (myMiddle.equals(context.getString(R.string.TensorFasciaeLatae))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_tensor_hamstring));
                }else if (myMiddle.equals(context.getString(R.string.AllMuscleGroups))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                }else {
                    // The null-gender fallback is identical to the man-branch fallback, so the two
                    // must be changed together.
                    if (myRight.equals(context.getString(R.string.Chest_part))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    }else if (myRight.equals(context.getString(R.string.Shoulder_part))) {
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    }else if (myRight.equals(context.getString(R.string.Back_part))) {
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    }else if (myRight.equals(context.getString(R.string.Arm_part))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    }else if (myRight.equals(context.getString(R.string.Abdomen))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    }else if (myRight.equals(context.getString(R.string.Hips_part))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    }else if (myRight.equals(context.getString(R.string.Legs_part))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    }else if (myRight.equals(context.getString(R.string.WholeBody))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }
                }
            }
        } else {
            // With no muscle text, only the body part decides the image, using the same gender
            // split as above: the Women string gives woman images, and null or any other value
            // gives man images.
            if (mySex != null){
                if (!mySex.equals(context.getString(R.string.Women))){
                    if (myRight.equals(context.getString(R.string.Chest_part))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    }else if (myRight.equals(context.getString(R.string.Shoulder_part))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    }else if (myRight.equals(context.getString(R.string.Back_part))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    }else if (myRight.equals(context.getString(R.string.Arm_part))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    }else if (myRight.equals(context.getString(R.string.Abdomen))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    }else if (myRight.equals(context.getString(R.string.Hips_part))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    }else if (myRight.equals(context.getString(R.string.Legs_part))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    }else if (myRight.equals(context.getString(R.string.WholeBody))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }
                }else {
                    if (myRight.equals(context.getString(R.string.Chest_part))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    }else if (myRight.equals(context.getString(R.string.Shoulder_part))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    }else if (myRight.equals(context.getString(R.string.Back_part))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    }else if (myRight.equals(context.getString(R.string.Arm_part))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    }else if (myRight.equals(context.getString(R.string.Abdomen))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    }else if (myRight.equals(context.getString(R.string.Hips_part))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    }else if (myRight.equals(context.getString(R.string.Legs_part))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    }else if (myRight.equals(context.getString(R.string.WholeBody))){
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    }
                }
            }else {
                // Null gender with no muscle text, so the man images are chosen by body part
                // alone.
                if (myRight.equals(context.getString(R.string.Chest_part))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                }else if (myRight.equals(context.getString(R.string.Shoulder_part))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                }else if (myRight.equals(context.getString(R.string.Back_part))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                }else if (myRight.equals(context.getString(R.string.Arm_part))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                }else if (myRight.equals(context.getString(R.string.Abdomen))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                }else if (myRight.equals(context.getString(R.string.Hips_part))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                }else if (myRight.equals(context.getString(R.string.Legs_part))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                }else if (myRight.equals(context.getString(R.string.WholeBody))){
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                }
            }
        }
        // Index 0 carries the set count and exercise name together, for example "3 x Bench Press".
        // A sportitem with no sportgroup rows shows "0 x " before the name.
        holder.title.setText(sets_pounds_time_array[0]);
        holder.subtitle.setText(sets_pounds_time_array[1]);
        // Index 2 is the device name, which is empty when the exercise's device id matches no
        // device row.
        holder.detail.setText(sets_pounds_time_array[2]);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_width and layout_height attributes are
        // not turned into layout params. The LayoutManager's defaults are applied when
        // RecyclerView adds the view.
        View view = View.inflate(context, R.layout.item_train_dialog, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // Refreshes the static database handle on every holder creation. This assignment is what
        // makes the handle non-null before buildSummary first runs, since RecyclerView creates a
        // holder before binding to it.
        database = SQLiteHelper.getInstance(context).getWritableDatabase();
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // One row per KeyValue. Row content is not cached, so each bind queries again.
        return items.size();
    }

    /**
     * Resolves one key to the '&'-joined summary in four dependent steps. First, the key's
     * sportitem row gives an exercise id. Next, the sportgroup rows pointing at the key are
     * counted as sets. Then the exercise's sportarray row gives name, body part, device id and
     * main-muscle value. Finally, the device row gives the device name. Each text field starts as
     * "", so a missing row leaves its part empty rather than failing.
     */
    private String buildSummary(String onlyoneid1) {
        // Collects the onlyoneid of each sportgroup row for this key; only the list's size reaches
        // the summary, as the set count.
        List<String> groupid = new ArrayList<>();
        String sportitemid = "";
        String actionname="";
        String bodyPart = "";
        String gear = "";
        String devicename = "";
        String actionMuscle = "";

        // One cursor variable is reused for four queries. Each cursor is closed before the next
        // query reassigns the variable, so no cursor stays open once the method returns normally.
        Cursor c;
        // If several sportitem rows share this onlyoneid, the loop overwrites sportitemid each
        // time and the last row returned wins. If there is no row, sportitemid stays "" and the
        // sportarray query below runs with an empty id.
        c=database.query("sportitem", new String[]{"sportid"}, "onlyoneid = ?", new String[]{onlyoneid1}, null, null, null);
        while (c.moveToNext()) {
            sportitemid = c.getString(c.getColumnIndex("sportid"));
        }
        if (c != null) {
            c.close();
        }
        // Rows are matched on their sportitem column against the key itself, not against
        // sportitemid. The count is therefore of groups attached to this particular sportitem row.
        c=database.query("sportgroup", new String[]{"onlyoneid"}, "sportitem = ?", new String[]{onlyoneid1}, null, null, null);
        while (c.moveToNext()) {
            groupid.add(c.getString(c.getColumnIndex("onlyoneid"))) ;
        }
        if (c != null) {
            c.close();
        }
        // Looked up by the exercise id from the first query; as there, the values of the last
        // matching row are the ones kept.
        c=database.query("sportarray", new String[]{"name", "bodypart", "instrument", "titleimage", "mainmuscle"}, "onlyoneid = ?", new String[]{sportitemid}, null, null, null);
        while (c.moveToNext()) {
            actionname = c.getString(c.getColumnIndex("name"));
            bodyPart = c.getString(c.getColumnIndex("bodypart"));
            gear = c.getString(c.getColumnIndex("instrument"));
            c.getString(c.getColumnIndex("titleimage"));
            actionMuscle = c.getString(c.getColumnIndex("mainmuscle"));
        }
        if (c != null) {
            c.close();
        }
        // The instrument column holds a device id, which is resolved here to the device's display
        // name. An empty or null id leaves devicename as "".
        c=database.query("device", new String[]{"name"}, "onlyoneid = ?", new String[]{gear == null ? "" : gear}, null, null, null);
        while (c.moveToNext()) {
            devicename = c.getString(c.getColumnIndex("name"));
        }
        if (c != null) {
            c.close();
        }
        // The raw mainmuscle value goes through MethodCollectionUtil.getActionMuscleName together
        // with the database. Its result is the fourth summary part, which onBindViewHolder
        // compares against the muscle string resources.
        actionMuscle = MethodCollectionUtil.getActionMuscleName(database, actionMuscle);
        // setsCount is the number of sportgroup rows found, or 0 when there are none.
        int setsCount = groupid.size();
        // This string's layout is the contract with onBindViewHolder, which splits on '&' and
        // reads indexes 0 to 3, so reordering or adding parts here means changing those indexes.
        // Concatenation turns a null column value into the text "null". A null bodypart, for
        // example, shows as null in the subtitle and matches no body-part name.
        return setsCount + " x " + actionname + "&" + bodyPart + "&" + devicename + "&" + actionMuscle;
    }


    /**
     * Holds the four views of item_train_dialog. The field initializers run after super(items) has
     * set itemView, which is why findViewById can be called in them. The fields are
     * package-private, so onBindViewHolder reads them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image =(ImageView) itemView.findViewById(R.id.train_dialog_item_imageview);
        TextView title =(TextView) itemView.findViewById(R.id.train_dialog_item_title_textview);
        TextView subtitle = (TextView) itemView.findViewById(R.id.train_dialog_item_subtitle_textview);
        TextView detail =(TextView) itemView.findViewById(R.id.train_dialog_item_detail_textview);

        /**
         * Receives the row view inflated by onCreateViewHolder; every view lookup happens in the
         * field initializers, not in this body.
         */
        public ViewHolder(View items) {
            super(items);
        }
    }
}
