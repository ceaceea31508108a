/*
 * Binds each TrainItem record to an item_in_training row of a RecyclerView: its name, unit labels,
 * body part and device text, a muscle icon, and a nested list of sets shown through
 * ActionGroupAdapter. On every bind, onBindViewHolder looks up the exercise's body part, device
 * name and record method in the sportarray and device tables by the record's action id. Those
 * lookups use the database handle that onCreateViewHolder stores, so a holder must be created
 * before any bind. The record method picks the unit labels, whether the empty-state area replaces
 * the body part and device text, and which index each unit label reports when clicked. Most button
 * clicks go to listeners fetched from the AppDataManager singleton at click time, while the edit
 * button opens a popup through RecordClickListener, whose choice reaches the RecordSelectListener
 * set on this adapter.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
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
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.TrainItem;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppDataManager;

import java.util.ArrayList;
import java.util.List;

import cn.we.swipe.helper.c_2;

/**
 * Rows are tied to records only by list position. Every click listener built in onBindViewHolder
 * captures the position it was bound with, and removeRecord asks for the later rows to be rebound
 * so that their captured positions move with the list.
 */
public class InTrainingRecyclerAdapter extends RecyclerView.Adapter<InTrainingRecyclerAdapter.TrainViewHolder> {

    /**
     * Used for strings, drawables and inflation. RecordClickListener casts it to Activity when a
     * popup opens, and that cast throws ClassCastException for any other kind of Context.
     */
    Context context;
    /**
     * The caller's own list, held by reference. Binds read it and removeRecord removes from it in
     * place, so the caller's later changes show here once a notify call is made.
     */
    List<TrainItem> records;
    /**
     * Read by RecordDialogSelectListener and RecordPopupSelectListener when a popup choice is
     * made. While it is null, those choices are dropped and the popup stays open.
     */
    RecordSelectListener listener;

    /**
     * Set in onCreateViewHolder and read by the three lookup helpers, so it is null until the
     * first holder is created.
     */
    private SQLiteDatabase database;


    /**
     * Together with deviceName and recordMethod, this is scratch state overwritten on every
     * onBindViewHolder call. It only ever holds the values of the row bound last and does not
     * belong to any particular row.
     */
    private String bodyPart;
    private String deviceName;
    private int recordMethod;
    /**
     * The records list may be null, which getItemCount treats as empty. No database is opened
     * here; that happens when the first holder is created.
     */
    public InTrainingRecyclerAdapter(Context context, List<TrainItem> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Two-step lookup. The sportarray row whose onlyoneid equals the action id gives an instrument
     * id, and the device row whose onlyoneid equals that instrument id gives the name. For
     * example, action A with instrument D returns the name stored for device D. Returns null when
     * either table has no matching row.
     */
    private String getDeviceName(String action) {
        String onlyOneIdValue = null;
        String deviceValue = null;

        // Reads only the instrument column. The action id is bound as a selection argument rather
        // than pasted into the SQL text.
        Cursor cursor = database.query("sportarray", new String[]{ "instrument"}, "onlyoneid = ?",
                new String[]{ action },null,null,null);

        // If several rows match, the loop keeps the value of the last row read. If none match,
        // onlyOneIdValue stays null.
        while (cursor.moveToNext()) {
            onlyOneIdValue = cursor.getString(cursor.getColumnIndex("instrument"));
        }
        if (cursor != null) {
            cursor.close();
        }

        // Returns before the second query when no instrument was found, so the device table is
        // only queried with an id that was actually read.
        if (onlyOneIdValue == null) {
            return null;
        }

        Cursor cursor2 = database.query("device", new String[]{ "name"}, "onlyoneid = ?",
                new String[]{ onlyOneIdValue },null,null,null);

        // The same last-row-wins rule applies. The result stays null when no device row matches.
        while (cursor2.moveToNext()) {
            deviceValue = cursor2.getString(cursor2.getColumnIndex("name"));
        }

        if (cursor2 != null) {
            cursor2.close();
        }
        return deviceValue;
    }

    /**
     * Package-private because RecordClickListener calls it again at click time to choose which
     * popup to open. Returns the recordmethod of the last matching sportarray row, or 0 when no
     * row matches. The value 0 matches none of the method branches in onBindViewHolder.
     */
    final int getRecordMethod(String action) {
        int method = 0;
        Cursor cursor = database.query("sportarray", new String[]{ "recordmethod"}, "onlyoneid = ?",
                new String[]{action},null,null,null);

        while (cursor.moveToNext()) {
            method = cursor.getInt(cursor.getColumnIndex("recordmethod"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return method;
    }

    /**
     * Returns the bodypart column of the last matching sportarray row, or null when the action id
     * has no row. The result becomes the row's body part text.
     */
    private String getBodyPart(String action) {
        String bodyPartValue = null;
        Cursor cursor = database.query("sportarray", new String[]{ "bodypart"}, "onlyoneid = ?",
                new String[]{ action},null,null,null);

        while (cursor.moveToNext()) {
            bodyPartValue = cursor.getString(cursor.getColumnIndex("bodypart"));
        }
        if (cursor != null) {
            cursor.close();
        }

        return bodyPartValue;
    }

    /**
     * Removes the record from the shared list and animates the removal. Position must be from 0 to
     * size minus one, or List.remove throws. The range notify then rebinds the rows from that
     * position onward so their captured positions shift down. For example, removing position 1 of
     * 4 leaves 3 records, and the row that held position 2 rebinds as position 1.
     */
    public void removeRecord(int position) {
        records.remove(position);
        notifyItemRemoved(position);
        // The count passed is the new size, which reaches past the last row and so covers every
        // row from position to the end.
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built with null records shows no rows instead
        // of throwing.
        return records == null ? 0 : records.size();
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TrainViewHolder holder, int position) {
        holder.titleView.setText(records.get(position).getName());

       // Three separate sportarray queries by the same action id run on every bind, on the calling
       // thread, through the handle stored by onCreateViewHolder.
       bodyPart = getBodyPart(records.get(position).getActionId());
       deviceName = getDeviceName(records.get(position).getActionId());
       recordMethod = getRecordMethod(records.get(position).getActionId());

        // isUnilateral only matters for method 2, where it decides between one and two unit labels.
        boolean isUnilateral = records.get(position).isUnilateral();
        // unit labels depend on how the exercise is recorded
        if (recordMethod == 1){
            // Method 1 puts the time label on the left and km on the main unit label, and hides
            // the right label.
            holder.unitLeftView.setText(context.getString(R.string.TimeUnitLabel));
            holder.unitLeftView.setVisibility(View.VISIBLE);
            holder.unitRightView.setVisibility(View.GONE);
            holder.unitTextView.setText("km");
        } else if (recordMethod == 2){
            // A unit value of "1" gives kg labels and any other value gives lb labels, in both the
            // one-label layout and the two-label layout.
            if (!isUnilateral){
                if (records.get(position).getUnit().equals("1")){
                    holder.unitLeftView.setText("kg");
                    holder.unitTextView.setText(context.getString(R.string.TimesUnitLabel));
                }else {
                    holder.unitLeftView.setText("lb");
                    holder.unitTextView.setText(context.getString(R.string.TimesUnitLabel));
                }
                holder.unitLeftView.setVisibility(View.VISIBLE);
                holder.unitRightView.setVisibility(View.GONE);
            }else {
                if (records.get(position).getUnit().equals("1")){
                    holder.unitLeftView.setText(context.getString(R.string.LeftKg));
                    holder.unitRightView.setText(context.getString(R.string.RightKg));
                    holder.unitTextView.setText(context.getString(R.string.TimesUnitLabel));
                }else {
                    holder.unitLeftView.setText(context.getString(R.string.LeftLb));
                    holder.unitRightView.setText(context.getString(R.string.RightLb));
                    holder.unitTextView.setText(context.getString(R.string.TimesUnitLabel));
                }
                holder.unitLeftView.setVisibility(View.VISIBLE);
                holder.unitRightView.setVisibility(View.VISIBLE);
            }

        }else if (recordMethod == 3){
            // Method 3 hides both weight labels and shows only the times label.
            holder.unitLeftView.setVisibility(View.GONE);
            holder.unitRightView.setVisibility(View.GONE);
            holder.unitTextView.setText(context.getString(R.string.TimesUnitLabel));
        }else if (recordMethod == 4){
            // Method 4 hides both weight labels and shows only the time label.
            holder.unitLeftView.setVisibility(View.GONE);
            holder.unitRightView.setVisibility(View.GONE);
            holder.unitTextView.setText(context.getString(R.string.TimeUnitLabel));
        }

        // Every method except 3 shows the body part and device text. That includes 0 and any other
        // value, and those values set no unit labels above, so the unit labels keep this holder's
        // earlier text.
        if (recordMethod != 3){

            holder.bodyPartView.setVisibility(View.VISIBLE);
            holder.deviceNameView.setVisibility(View.VISIBLE);
            // These values come from the database lookups, not from the record. A null value shows
            // as empty text in a TextView.
            holder.bodyPartView.setText(bodyPart);
            holder.deviceNameView.setText(deviceName);
            // Hiding the empty state matters for a recycled holder that last showed a method 3
            // record.
            holder.emptyStateView.setVisibility(View.GONE);

        }else {
            // Method 3 rows show the empty-state area instead of the body part and device text.
            holder.emptyStateView.setVisibility(View.VISIBLE);
            holder.bodyPartView.setVisibility(View.GONE);
            holder.deviceNameView.setVisibility(View.GONE);
            // The click reports this row's bind-time position to the OnTrainingActionListener.
            holder.emptyStateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is fetched at click time, so one registered after this bind
                    // still gets the click. With none registered, the click does nothing.
                    AppDataManager.OnTrainingActionListener selectListener = AppDataManager.getInstance().getOnTrainingActionListener();
                    if (selectListener != null) {
                        selectListener.onAction(position);
                    }
                }
            });
        }

        // icon by muscle name, else by body part; a separate icon set when the gender matches R.string.Women
        String gender = UserPreferences.getGender();
        // This local shadows the field of the same name. The icon uses the record's own body part,
        // while the text above used the value from sportarray.
        String bodyPart = records.get(position).getBodyPart();
        // Cleared first, so a record whose names match no entry shows no icon instead of the icon
        // this recycled holder showed last.
        holder.iconView.setImageDrawable(null);
        // The muscle name takes priority. The body part decides the icon only when the record has
        // no muscle name, or its muscle name matches none of the listed strings.
        if (records.get(position).getMuscleName()!= null) {
            String muscleName = records.get(position).getMuscleName();

            // A null gender falls to the man icon set, the same as any gender other than
            // R.string.Women.
            if (gender != null){
                // The stored gender is compared against the current R.string.Women text, so it
                // only matches if it was saved as that same resource string.
                if (!gender.equals(context.getString(R.string.Women))){

                    // Each muscle name is compared with equals against the current resource
                    // string, so the match depends on the exact stored text.
                    if (muscleName.equals(context.getString(R.string.PectoralisMajor))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    }else if (muscleName.equals(context.getString(R.string.AnteriorDeltoid))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    }else if (muscleName.equals(context.getString(R.string.PosteriorDeltoid))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_posterior_deltoid));
                    }else if (muscleName.equals(context.getString(R.string.ErectorSpinae))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_erector_spinae));
                    }else if (muscleName.equals(context.getString(R.string.LatissimusDorsi))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    }else if (muscleName.equals(context.getString(R.string.Trapezius_muscle))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_trapezius));
                    }else if (muscleName.equals(context.getString(R.string.Biceps_muscle))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    }else if (muscleName.equals(context.getString(R.string.Triceps_muscle))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_triceps));
                    }else if (muscleName.equals(context.getString(R.string.Forearm))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_forearm));
                    }else if (muscleName.equals(context.getString(R.string.RectusAbdominis))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    }else if (muscleName.equals(context.getString(R.string.ExternalOblique))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_external_oblique_muscle));
                    }else if (muscleName.equals(context.getString(R.string.GluteusMaximus))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    }else if (muscleName.equals(context.getString(R.string.Quadriceps_muscle))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    }else if (muscleName.equals(context.getString(R.string.BicepsFemoris))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps_femoris));
                    }else if (muscleName.equals(context.getString(R.string.Gastrocnemius))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gastrocnemius));
                    }else if (muscleName.equals(context.getString(R.string.Adductor))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_adductor_thigh));
                    }else if (muscleName.equals(context.getString(R.string.TensorFasciaeLatae))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_tensor_hamstring));
                    }else if (muscleName.equals(context.getString(R.string.AllMuscleGroups))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }else {
                        if (bodyPart.equals(context.getString(R.string.Chest_part))){
                            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                        }else if (bodyPart.equals(context.getString(R.string.Shoulder_part))){
                            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                        }else if (bodyPart.equals(context.getString(R.string.Back_part))){
                            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                        }else if (bodyPart.equals(context.getString(R.string.Arm_part))){
                            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                        }else if (bodyPart.equals(context.getString(R.string.Abdomen))){
                            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                        }else if (bodyPart.equals(context.getString(R.string.Hips_part))){
                            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                        }else if (bodyPart.equals(context.getString(R.string.Legs_part))){
                            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                        }else if (bodyPart.equals(context.getString(R.string.WholeBody))){
                            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                        }
                    }

                }else {

                    // Same muscle name strings in the same order as the branch above, mapped to the
                    // other icon set. Keep both lists in step when adding muscle names.
                    if (muscleName.equals(context.getString(R.string.PectoralisMajor))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    }else if (muscleName.equals(context.getString(R.string.AnteriorDeltoid))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    }else if (muscleName.equals(context.getString(R.string.PosteriorDeltoid))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_posterior_deltoid));
                    }else if (muscleName.equals(context.getString(R.string.ErectorSpinae))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_erector_spinae));
                    }else if (muscleName.equals(context.getString(R.string.LatissimusDorsi))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    }else if (muscleName.equals(context.getString(R.string.Trapezius_muscle))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_trapezius));
                    }else if (muscleName.equals(context.getString(R.string.Biceps_muscle))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    }else if (muscleName.equals(context.getString(R.string.Triceps_muscle))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_triceps));
                    }else if (muscleName.equals(context.getString(R.string.Forearm))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_forearm));
                    }else if (muscleName.equals(context.getString(R.string.RectusAbdominis))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    }else if (muscleName.equals(context.getString(R.string.ExternalOblique))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_external_oblique_muscle));
                    }else if (muscleName.equals(context.getString(R.string.GluteusMaximus))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    }else if (muscleName.equals(context.getString(R.string.Quadriceps_muscle))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    }else if (muscleName.equals(context.getString(R.string.BicepsFemoris))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps_femoris));
                    }else if (muscleName.equals(context.getString(R.string.Gastrocnemius))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gastrocnemius));
                    }else if (muscleName.equals(context.getString(R.string.Adductor))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_adductor_thigh));
                    }else if (muscleName.equals(context.getString(R.string.TensorFasciaeLatae))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_tensor_hamstring));
                    }else if (muscleName.equals(context.getString(R.string.AllMuscleGroups))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    }else {
                        if (bodyPart.equals(context.getString(R.string.Chest_part))){
                            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                        }else if (bodyPart.equals(context.getString(R.string.Shoulder_part))){
                            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                        }else if (bodyPart.equals(context.getString(R.string.Back_part))){
                            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                        }else if (bodyPart.equals(context.getString(R.string.Arm_part))){
                            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                        }else if (bodyPart.equals(context.getString(R.string.Abdomen))){
                            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                        }else if (bodyPart.equals(context.getString(R.string.Hips_part))){
                            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                        }else if (bodyPart.equals(context.getString(R.string.Legs_part))){
                            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                        }else if (bodyPart.equals(context.getString(R.string.WholeBody))){
                            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                        }
                    }

                }

            }else {

                // With a null gender, this branch is identical to the non-Women branch. Any change
                // to the man muscle mapping has to be made in both places.
                if (muscleName.equals(context.getString(R.string.PectoralisMajor))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                }else if (muscleName.equals(context.getString(R.string.AnteriorDeltoid))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                }else if (muscleName.equals(context.getString(R.string.PosteriorDeltoid))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_posterior_deltoid));
                }else if (muscleName.equals(context.getString(R.string.ErectorSpinae))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_erector_spinae));
                }else if (muscleName.equals(context.getString(R.string.LatissimusDorsi))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                }else if (muscleName.equals(context.getString(R.string.Trapezius_muscle))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_trapezius));
                }else if (muscleName.equals(context.getString(R.string.Biceps_muscle))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                }else if (muscleName.equals(context.getString(R.string.Triceps_muscle))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_triceps));
                }else if (muscleName.equals(context.getString(R.string.Forearm))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_forearm));
                }else if (muscleName.equals(context.getString(R.string.RectusAbdominis))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                }else if (muscleName.equals(context.getString(R.string.ExternalOblique))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_external_oblique_muscle));
                }else if (muscleName.equals(context.getString(R.string.GluteusMaximus))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                }else if (muscleName.equals(context.getString(R.string.Quadriceps_muscle))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                }else if (muscleName.equals(context.getString(R.string.BicepsFemoris))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps_femoris));
                }else if (muscleName.equals(context.getString(R.string.Gastrocnemius))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gastrocnemius));
                }else if (muscleName.equals(context.getString(R.string.Adductor))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_adductor_thigh));
                }else if (muscleName.equals(context.getString(R.string.TensorFasciaeLatae))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_tensor_hamstring));
                }else if (muscleName.equals(context.getString(R.string.AllMuscleGroups))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                }else {
                    if (bodyPart.equals(context.getString(R.string.Chest_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    }else if (bodyPart.equals(context.getString(R.string.Shoulder_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    }else if (bodyPart.equals(context.getString(R.string.Back_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    }else if (bodyPart.equals(context.getString(R.string.Arm_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    }else if (bodyPart.equals(context.getString(R.string.Abdomen))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    }else if (bodyPart.equals(context.getString(R.string.Hips_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    }else if (bodyPart.equals(context.getString(R.string.Legs_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    }else if (bodyPart.equals(context.getString(R.string.WholeBody))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }
                }

            }

        }else {

            // The record has no muscle name, so the icon is picked by body part only, with the same
            // gender split.
            if (gender != null){
                // Uses the body part only, with man icons for any gender other than
                // R.string.Women.
                if (!gender.equals(context.getString(R.string.Women))){

                    // This is one of four copies of the man body part mapping: here, in the
                    // null-gender branch below, and in the two man-icon muscle fallbacks. All four
                    // copies should stay identical.
                    if (bodyPart.equals(context.getString(R.string.Chest_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    }else if (bodyPart.equals(context.getString(R.string.Shoulder_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    }else if (bodyPart.equals(context.getString(R.string.Back_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    }else if (bodyPart.equals(context.getString(R.string.Arm_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    }else if (bodyPart.equals(context.getString(R.string.Abdomen))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    }else if (bodyPart.equals(context.getString(R.string.Hips_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    }else if (bodyPart.equals(context.getString(R.string.Legs_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    }else if (bodyPart.equals(context.getString(R.string.WholeBody))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }
                }else {

                    // This is the woman body part mapping, which is also used in the Women muscle
                    // fallback.
                    if (bodyPart.equals(context.getString(R.string.Chest_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    }else if (bodyPart.equals(context.getString(R.string.Shoulder_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    }else if (bodyPart.equals(context.getString(R.string.Back_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    }else if (bodyPart.equals(context.getString(R.string.Arm_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    }else if (bodyPart.equals(context.getString(R.string.Abdomen))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    }else if (bodyPart.equals(context.getString(R.string.Hips_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    }else if (bodyPart.equals(context.getString(R.string.Legs_part))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    }else if (bodyPart.equals(context.getString(R.string.WholeBody))){
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    }

                }

            }else {

                // With a null gender, this uses the same man body part mapping as the branch for
                // other genders.
                if (bodyPart.equals(context.getString(R.string.Chest_part))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                }else if (bodyPart.equals(context.getString(R.string.Shoulder_part))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                }else if (bodyPart.equals(context.getString(R.string.Back_part))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                }else if (bodyPart.equals(context.getString(R.string.Arm_part))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                }else if (bodyPart.equals(context.getString(R.string.Abdomen))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                }else if (bodyPart.equals(context.getString(R.string.Hips_part))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                }else if (bodyPart.equals(context.getString(R.string.Legs_part))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                }else if (bodyPart.equals(context.getString(R.string.WholeBody))){
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                }

            }


        }

        // The holder is recycled, so its set list and nested adapter are reset before the new
        // record's sets go in. Without this reset, a record with null actions would still show the
        // previous record's sets.
        holder.actions.clear();
        // Dropping the old nested adapter also drops its swipe listener, which captured an older
        // position.
        holder.actionGroupAdapter = null;
        // Detaching the adapter clears the nested view's visible rows at once.
        holder.actionsView.setAdapter(null);
        // A record with null actions leaves the nested list empty and without an adapter.
        if (records.get(position).getActions() != null) {
            List<TrainItem.StrengthAction> types = records.get(position).getActions();
            holder.actions.addAll(types);
            // The nested adapter was set to null just above, so a fresh one is built on every
            // bind.
            if (holder.actionGroupAdapter == null) {
                // It receives this bind's record method, unilateral flag and position, together
                // with the record's group info and unit string.
                holder.actionGroupAdapter = new ActionGroupAdapter(context, recordMethod,isUnilateral,holder.actions, position, records.get(position).getGroupInfo(),records.get(position).getUnit());
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // A swipe delete removes the set through the nested adapter and then redraws the
                // whole nested list. The second argument passes this row's position.
                holder.actionGroupAdapter.setSwipeListener(new ActionGroupAdapter.OnSwipeDeleteListener() {
                    @Override
                    public void onDelete(int pos) {

                        holder.actionGroupAdapter.removeItem(pos);
                        holder.actionGroupAdapter.notifyDataSetChanged();

                    }
                },position);
                holder.actionsView.setLayoutManager(layoutManager);
                holder.actionsView.setAdapter(holder.actionGroupAdapter);
                c_2.a(holder.actionsView).e(2);
            } else {
                holder.actionGroupAdapter.onItemSwiping(position);
                holder.actionGroupAdapter.notifyDataSetChanged();
            }
        }

        // Reports the bind-time position and holder.actions.size(), read at click time, to
        // AddSetListener2. Nothing happens while no listener is registered.
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.AddSetListener2 callback = AppDataManager.getInstance().getAddSetListener2();
                if (callback != null) {
                    callback.onAddSet(position, holder.actions.size());
                }
            }
        });

        // The unilateral flag is captured at bind time. RecordClickListener re-reads the record method
        // and the record's current isUnilateral when clicked.
        holder.editView.setOnClickListener(new RecordClickListener(this,position,
                isUnilateral));

        // Reports the bind-time position to OnDeleteListener.onSettingClick. It does not call
        // removeRecord itself, so any removal from the list is left to the receiver.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.OnDeleteListener deleteListener = AppDataManager.getInstance().getOnDeleteListener();
                if (deleteListener != null) {
                    deleteListener.onSettingClick(position);
                }
            }
        });


        // The info area reports the bind-time position to ActionDetailListener.
        holder.infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.ActionDetailListener listener = AppDataManager.getInstance().getActionDetailListener();
                if (listener != null) {
                    listener.onActionDetail(position);
                }
            }
        });


        // This button passes no position, so GroupReminderListener gets no information about the
        // row.
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.GroupReminderListener callback = AppDataManager.getInstance().getGroupReminderListener();
                if (callback != null) {
                    callback.onGroupReminder();
                }
            }
        });

        // The unitView click calls DeleteListener.onDelete with no arguments and no position.
        holder.unitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.DeleteListener callback = AppDataManager.getInstance().getDeleteListener();
                if (callback != null) {
                    callback.onDelete();
                }
            }
        });

        // Unit label clicks send IndexCallback an index that depends on the method. Method 1 sends
        // 0 for the left label and 1 for the main label. Method 2 sends 2 for either weight label
        // and 3 for the main label. Method 3 sends 3, and method 4 sends 0. No row position is
        // passed.
        if (recordMethod == 1){
            holder.unitLeftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback callback = AppDataManager.getInstance().getIndexCallback();
                    if (callback != null) {
                        callback.onIndex(0);
                    }

                }
            });

            holder.unitTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback callback = AppDataManager.getInstance().getIndexCallback();
                    if (callback != null) {
                        callback.onIndex(1);
                    }

                }
            });

        }else if (recordMethod == 2){
            // The left and right weight labels report the same index, so the receiver does not
            // learn which side was clicked.
            holder.unitLeftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback callback = AppDataManager.getInstance().getIndexCallback();
                    if (callback != null) {
                        callback.onIndex(2);
                    }

                }
            });

            holder.unitRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback callback = AppDataManager.getInstance().getIndexCallback();
                    if (callback != null) {
                        callback.onIndex(2);
                    }

                }
            });

            holder.unitTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback callback = AppDataManager.getInstance().getIndexCallback();
                    if (callback != null) {
                        callback.onIndex(3);
                    }

                }
            });
        }else if (recordMethod == 3){
            // Method 3 reports 3, the same index as the method 2 main label; both of those labels
            // show the times text.
            holder.unitTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback callback = AppDataManager.getInstance().getIndexCallback();
                    if (callback != null) {
                        callback.onIndex(3);
                    }

                }
            });
        }else if (recordMethod == 4){
            // Method 4 reports 0, the same index as the method 1 left label; both of those labels
            // show the time text.
            holder.unitTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDataManager.IndexCallback callback = AppDataManager.getInstance().getIndexCallback();
                    if (callback != null) {
                        callback.onIndex(0);
                    }

                }
            });
        }




    }

    @Override
    public TrainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, and every viewType gets this same layout.
        View view = View.inflate(context, R.layout.item_in_training, null);
        TrainViewHolder holder = new TrainViewHolder(view);
        // Stores the database handle each time a holder is created. RecyclerView creates a holder
        // before binding it, so the lookups in onBindViewHolder find the handle set on a normal
        // bind.
        database = SQLiteHelper.getInstance(context).getWritableDatabase();
        return holder;
    }



    /**
     * Looks up each child view once per holder, so later binds reuse these references instead of
     * searching the layout again.
     */
    public static class TrainViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView bodyPartView;
        private TextView deviceNameView;
        private ImageView iconView;
        private TextView actionView;
        private RecyclerView actionsView;
        private ImageView deleteView;
        private ImageView editView;
        private TextView addView;
        private RelativeLayout infoView;
        /**
         * Owned by this holder. It is cleared and refilled from the bound record on every bind,
         * and the add-set button reads its size.
         */
        private List<TrainItem.StrengthAction> actions = new ArrayList<>();

        private ImageView unitView;
        private RelativeLayout emptyStateView;
        /**
         * Rebuilt on every bind for whichever record is currently bound to this holder.
         */
        private ActionGroupAdapter actionGroupAdapter;

        /**
         * The two weight labels and the main unit label. Their text, visibility and click index
         * all depend on the record method.
         */
        private TextView unitLeftView;
        private TextView unitRightView;
        private TextView unitTextView;

        public TrainViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_text_view_id_lr);
            bodyPartView = itemView.findViewById(R.id.status_text_view_id_lr);
            deviceNameView = itemView.findViewById(R.id.device_text_view_id_lr);
            iconView = itemView.findViewById(R.id.icon_picture_id_lr);
            actionView = itemView.findViewById(R.id.action_list_button_id);
            actionsView = itemView.findViewById(R.id.train_recycler_id_lr);
            deleteView = itemView.findViewById(R.id.delete_button_id_lr);
            editView = itemView.findViewById(R.id.edit_button_id_lr);
            addView = itemView.findViewById(R.id.add_record_textView_id);
            infoView = itemView.findViewById(R.id.align_button);
            unitView = itemView.findViewById(R.id.kg_text_view_id_edit);
            emptyStateView = itemView.findViewById(R.id.add_action_layout_id);

            unitLeftView = itemView.findViewById(R.id.title_text_view_kg);
            unitRightView = itemView.findViewById(R.id.title_text_view_kg2);
            unitTextView = itemView.findViewById(R.id.title_text_view_kg3);

        }

    }

    /**
     * Receives the record name, the unilateral flag captured at bind time, the position, and the string
     * chosen in the popup.
     */
    public interface RecordSelectListener {
        void onRecordSelected(String action, boolean isUnilateral, int position, String method);
    }

    /**
     * Can be set or replaced at any time. The popup handlers read the field when a choice is made,
     * not when the popup opens.
     */
    public void setListener(RecordSelectListener listener) {
        this.listener = listener;
    }
}
