/*
 * Binds a list of training items into RecyclerView rows. Each row shows the item name, a body part
 * and a device name read from the SQLite tables sportarray and device, and an icon chosen from the
 * muscle or action name and the user's gender. Each row also holds a nested list of sets driven by
 * a StrengthActionGroupAdapter. The more button goes through PopupClickListener, and the chosen
 * option is reported to OnActionSelectedListener; delete, tap and long press go to listeners
 * fetched from the AppDataManager singleton. The database handle is set in onCreateViewHolder and
 * used by the lookup methods, so lookups depend on a holder having been created first. Listeners
 * capture positions at bind time, so removeItem makes the following rows rebind.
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
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import cn.we.swipe.helper.c_2;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupClickListener and the two selection callbacks read the package-private fields context,
 * items and listener directly. The context is cast to Activity when the more button is clicked, so
 * the adapter must be built with an Activity for the popup to open.
 */
@Instrumented
public class StartStrengthTrainAdapter extends RecyclerView.Adapter<StartStrengthTrainAdapter.TrainViewHolder> {
    Context context;
    /**
     * Kept by reference: removeItem changes the caller's list, and changes the caller makes need a
     * notify call before the view shows them.
     */
    List<TrainItem> items;
    /**
     * The popup callbacks read this when an option is chosen; while it is null, the choice is
     * ignored and the popup stays open.
     */
    OnActionSelectedListener listener;
    /**
     * Assigned in onCreateViewHolder. queryDeviceName, getRecordMethod and queryBodyPart all read
     * it, so they work only after the first holder has been created.
     */
    private SQLiteDatabase database;
    /**
     * These three fields are overwritten on every bind with the bound row's values, so they hold
     * the most recently bound row's data rather than any particular row's; onBindViewHolder uses
     * each right after setting it.
     */
    private int recordMethod;
    private String bodyPart;
    private String deviceName;

    /**
     * A null list is accepted and shows as zero rows through getItemCount.
     */
    public StartStrengthTrainAdapter(Context context, List<TrainItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public StartStrengthTrainAdapter.TrainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.list_item_start_train, null);
        StartStrengthTrainAdapter.TrainViewHolder trainViewHolder = new StartStrengthTrainAdapter.TrainViewHolder(view);
        // Fetched each time a holder is created and stored in the shared field; RecyclerView
        // creates a holder before binding it, so the first bind already sees this handle.
        database = SQLiteHelper.getInstance(context).getWritableDatabase();
        return trainViewHolder;
    }

    /**
     * Resolves the device name in two steps. The sportarray row whose onlyoneid matches gives an
     * instrument value, and that value is looked up as onlyoneid in the device table to read the
     * name. Example: a sportarray row holding instrument X returns the name of the device row
     * whose onlyoneid is X. Returns null when either step finds no row.
     */
    private String queryDeviceName(String onlyoneid) {
        Cursor cursor1;
        String oneid = null;
        String[] columns1 = new String[]{"instrument"};
        String selection1 = "onlyoneid = ?";
        String[] selectionArgs1 = new String[]{onlyoneid};
        // A SQLiteDatabase instance is queried through SQLiteInstrumentation.query with the same
        // arguments; the direct query call is the branch for any other value.
        if (!(database instanceof SQLiteDatabase)) {
            cursor1 = database.query("sportarray", columns1, selection1, selectionArgs1, null, null, null);
        } else {
            cursor1 = SQLiteInstrumentation.query(database, "sportarray", columns1, selection1, selectionArgs1, null, null, null);
        }
        // Every matching row is visited and each one overwrites the previous value, so with
        // duplicates the last row in cursor order wins; with no match, oneid stays null.
        while (cursor1.moveToNext()) {
            oneid = cursor1.getString(cursor1.getColumnIndex("instrument"));
        }

        Cursor cursor2;
        String name = null;
        if (cursor1 != null) {
            // The first cursor is closed before the second query opens, so at most one cursor is
            // held at a time.
            cursor1.close();
        }
        // With no instrument there is no device lookup; the null result becomes an empty device
        // label when the bind passes it to setText.
        if (oneid == null) {
            return null;
        }
        String[] columns2 = new String[]{"name"};
        String selection2 = "onlyoneid = ?";
        // The instrument value read from sportarray becomes the key for the device table's
        // onlyoneid column.
        String[] selectionArgs2 = new String[]{oneid};
        if (!(database instanceof SQLiteDatabase)) {
            cursor2 = database.query("device", columns2, selection2, selectionArgs2, null, null, null);
        } else {
            cursor2 = SQLiteInstrumentation.query(database, "device", columns2, selection2, selectionArgs2, null, null, null);
        }
        // As in the first step, the last matching device row supplies the name.
        while (cursor2.moveToNext()) {
            name = cursor2.getString(cursor2.getColumnIndex("name"));
        }
        if (cursor2 != null) {
            cursor2.close();
        }
        return name;
    }

    /**
     * Package-private because PopupClickListener calls it on every click to choose the popup: a
     * value of 2 opens an ActionPopWindow, and any other value opens a ListPopWindow. Returns 0
     * when no sportarray row matches, which therefore selects the list popup. With several
     * matches, the last row's value is returned.
     */
    final int getRecordMethod(String onlyoneid) {
        Cursor cursor;
        // This local shadows the field of the same name; only onBindViewHolder assigns the field.
        int recordMethod = 0;
        String[] columns = new String[]{"recordmethod"};
        String selection = "onlyoneid = ?";
        String[] selectionArgs = new String[]{onlyoneid};
        // Routed between SQLiteInstrumentation.query and the direct query in the same way as in
        // queryDeviceName.
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.query("sportarray", columns, selection, selectionArgs, null, null, null);
        } else {
            cursor = SQLiteInstrumentation.query(database, "sportarray", columns, selection, selectionArgs, null, null, null);
        }
        while (cursor.moveToNext()) {
            recordMethod = cursor.getInt(cursor.getColumnIndex("recordmethod"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return recordMethod;
    }

    /**
     * Reads the bodypart column of the sportarray row for the given id. Returns null when no row
     * matches and the last row's value when several do; the bind shows the result as the row's
     * summary text.
     */
    private String queryBodyPart(String onlyoneid) {
        Cursor cursor;
        String bodyPart = null;
        String[] columns = new String[]{"bodypart"};
        String selection = "onlyoneid = ?";
        String[] selectionArgs = new String[]{onlyoneid};
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.query("sportarray", columns, selection, selectionArgs, null, null, null);
        } else {
            cursor = SQLiteInstrumentation.query(database, "sportarray", columns, selection, selectionArgs, null, null, null);
        }
        while (cursor.moveToNext()) {
            bodyPart = cursor.getString(cursor.getColumnIndex("bodypart"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return bodyPart;
    }

    /**
     * Removes the row at this position from the shared list and notifies RecyclerView. The
     * position must lie in 0..size-1, or List.remove throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        items.remove(position);
        // notifyItemRemoved alone would leave later rows with listeners holding their old
        // bind-time positions; the range change makes them rebind. Example: after index 1 is
        // removed from four rows, the row that was at 2 is rebound at 1, so its delete, detail and
        // popup listeners report 1 instead of 2.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before its data does.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The default implementation returns 0 for every position, so all rows share one view type
        // and one holder layout.
        return super.getItemViewType(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull StartStrengthTrainAdapter.TrainViewHolder holder, int position) {
        holder.titleText.setText(items.get(position).getName());

        // All three lookups are keyed by the item's action id, which is matched against onlyoneid
        // in sportarray.
        bodyPart = queryBodyPart(items.get(position).getActionId());
        deviceName = queryDeviceName(items.get(position).getActionId());
        recordMethod = getRecordMethod(items.get(position).getActionId());
        // Read once here and passed to the nested adapter and the more button's listener, so a
        // later change to the item's flag reaches them only after a rebind.
        boolean isUnilateral = items.get(position).isUnilateral();
        // A null lookup result is shown as empty text.
        holder.bodyPartText.setText(bodyPart);
        holder.deviceText.setText(deviceName);

        // Compared below with the localized R.string.female text. A null gender and any
        // non-matching value both lead to the blue drawables.
        String gender = UserPreferences.getGender();


        // Muscle name and action name are compared with localized strings from resources, so
        // stored values must match the strings of the current locale.
        String actionName = items.get(position).getActionName();

        // The muscle name picks the drawable; the action name is the fallback. The gender picks the colour set.
        holder.iconView.setImageDrawable(null);
        // Because holders are recycled, the icon is cleared just above; when no name matches, the
        // icon stays empty instead of showing the previous row's image.
        if (items.get(position).getMuscleName() != null) {
            // The muscle name is tried first; the action name is compared only when the muscle
            // name matches none of the named exercises.
            String muscleName = items.get(position).getMuscleName();
            // With a muscle name present there are three ladders: female gives the pink_hl
            // drawables, any other non-null gender gives blue, and a null gender also gives blue.
            // All three compare in the same order.
            if (gender != null) {

                // The comparison is exact and case-sensitive, so the stored gender must match the
                // resource text character for character.
                if (gender.equals(context.getString(R.string.female))) {
                    // Example: a female gender and a muscle name equal to R.string.squat fail
                    // every earlier comparison and then set action_b05_pink_hl; the action name is
                    // not compared.
                    if (muscleName.equals(context.getString(R.string.dumbbells))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a02_pink_hl));
                    } else if (muscleName.equals(context.getString(R.string.cover_the_bases))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b01_pink_hl));
                    } else if (muscleName.equals(context.getString(R.string.lat_pulldown))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a01_pink_hl));
                    } else if (muscleName.equals(context.getString(R.string.deadlift))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a07_pink_hl));
                    } else if (muscleName.equals(context.getString(R.string.seated_row))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a03_pink_hl));
                    } else if (muscleName.equals(context.getString(R.string.released_push_up))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b07_pink_hl));
                    } else if (muscleName.equals(context.getString(R.string.goblet_quat))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a04_pink_hl));
                    } else if (muscleName.equals(context.getString(R.string.released_push_up_))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b09_pink_hl));
                    } else if (muscleName.equals(context.getString(R.string.farmers_walk))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a11_pink_hl));
                    } else if (muscleName.equals(context.getString(R.string.band_pullaparts))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b02_pink_hl));
                    } else if (muscleName.equals(context.getString(R.string.free_push_up))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a08_pink_hl));
                    } else if (muscleName.equals(context.getString(R.string.incline_press))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a14_pink_hl));
                    } else if (muscleName.equals(context.getString(R.string.squat))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b05_pink_hl));
                    } else if (muscleName.equals(context.getString(R.string.inverted_rows))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a05_pink_hl));
                    } else if (muscleName.equals(context.getString(R.string.inverted_rows_))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b10_pink_hl));
                    } else if (muscleName.equals(context.getString(R.string.deadlift_with_bands))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b04_pink_hl));
                    } else if (muscleName.equals(context.getString(R.string.lunge_with_bands))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b11_pink_hl));
                    } else if (muscleName.equals(context.getString(R.string.dumbbell_press))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a09_pink_hl));
                    } else if (actionName.equals(context.getString(R.string.abs))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a02_pink_hl));
                    } else if (actionName.equals(context.getString(R.string.chest))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b01_pink_hl));
                    } else if (actionName.equals(context.getString(R.string.core))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a03_pink_hl));
                    } else if (actionName.equals(context.getString(R.string.shoulder))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a04_pink_hl));
                    } else if (actionName.equals(context.getString(R.string.back))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b02_pink_hl));
                    } else if (actionName.equals(context.getString(R.string.full_body))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a14_pink_hl));
                    } else if (actionName.equals(context.getString(R.string.legs))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b05_pink_hl));
                    } else if (actionName.equals(context.getString(R.string.rower))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a09_pink_hl));
                    }
                } else {
                    // Same comparisons in the same order as the female ladder, with each pink_hl
                    // drawable replaced one for one by its blue counterpart.
                    if (muscleName.equals(context.getString(R.string.dumbbells))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a02_blue));
                    } else if (muscleName.equals(context.getString(R.string.cover_the_bases))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b01_blue));
                    } else if (muscleName.equals(context.getString(R.string.lat_pulldown))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a01_blue));
                    } else if (muscleName.equals(context.getString(R.string.deadlift))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a07_blue));
                    } else if (muscleName.equals(context.getString(R.string.seated_row))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a03_blue));
                    } else if (muscleName.equals(context.getString(R.string.released_push_up))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b07_blue));
                    } else if (muscleName.equals(context.getString(R.string.goblet_quat))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a04_blue));
                    } else if (muscleName.equals(context.getString(R.string.released_push_up_))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b09_blue));
                    } else if (muscleName.equals(context.getString(R.string.farmers_walk))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a11_blue));
                    } else if (muscleName.equals(context.getString(R.string.band_pullaparts))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b02_blue));
                    } else if (muscleName.equals(context.getString(R.string.free_push_up))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a08_blue));
                    } else if (muscleName.equals(context.getString(R.string.incline_press))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a14_blue));
                    } else if (muscleName.equals(context.getString(R.string.squat))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b05_blue));
                    } else if (muscleName.equals(context.getString(R.string.inverted_rows))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a05_blue));
                    } else if (muscleName.equals(context.getString(R.string.inverted_rows_))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b10_blue));
                    } else if (muscleName.equals(context.getString(R.string.deadlift_with_bands))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b04_blue));
                    } else if (muscleName.equals(context.getString(R.string.lunge_with_bands))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b11_blue));
                    } else if (muscleName.equals(context.getString(R.string.dumbbell_press))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a09_blue));
                    } else if (actionName.equals(context.getString(R.string.abs))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a02_blue));
                    } else if (actionName.equals(context.getString(R.string.chest))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b01_blue));
                    } else if (actionName.equals(context.getString(R.string.core))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a03_blue));
                    } else if (actionName.equals(context.getString(R.string.shoulder))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a04_blue));
                    } else if (actionName.equals(context.getString(R.string.back))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b02_blue));
                    } else if (actionName.equals(context.getString(R.string.full_body))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a14_blue));
                    } else if (actionName.equals(context.getString(R.string.legs))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b05_blue));
                    } else if (actionName.equals(context.getString(R.string.rower))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a09_blue));
                    }
                }
            } else {
                // The null-gender ladder matches the non-female one, so users with no stored
                // gender see blue icons.
                if (muscleName.equals(context.getString(R.string.dumbbells))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a02_blue));
                } else if (muscleName.equals(context.getString(R.string.cover_the_bases))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b01_blue));
                } else if (muscleName.equals(context.getString(R.string.lat_pulldown))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a01_blue));
                } else if (muscleName.equals(context.getString(R.string.deadlift))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a07_blue));
                } else if (muscleName.equals(context.getString(R.string.seated_row))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a03_blue));
                } else if (muscleName.equals(context.getString(R.string.released_push_up))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b07_blue));
                } else if (muscleName.equals(context.getString(R.string.goblet_quat))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a04_blue));
                } else if (muscleName.equals(context.getString(R.string.released_push_up_))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b09_blue));
                } else if (muscleName.equals(context.getString(R.string.farmers_walk))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a11_blue));
                } else if (muscleName.equals(context.getString(R.string.band_pullaparts))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b02_blue));
                } else if (muscleName.equals(context.getString(R.string.free_push_up))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a08_blue));
                } else if (muscleName.equals(context.getString(R.string.incline_press))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a14_blue));
                } else if (muscleName.equals(context.getString(R.string.squat))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b05_blue));
                } else if (muscleName.equals(context.getString(R.string.inverted_rows))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a05_blue));
                } else if (muscleName.equals(context.getString(R.string.inverted_rows_))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b10_blue));
                } else if (muscleName.equals(context.getString(R.string.deadlift_with_bands))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b04_blue));
                } else if (muscleName.equals(context.getString(R.string.lunge_with_bands))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b11_blue));
                } else if (muscleName.equals(context.getString(R.string.dumbbell_press))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a09_blue));
                } else if (actionName.equals(context.getString(R.string.abs))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a02_blue));
                } else if (actionName.equals(context.getString(R.string.chest))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b01_blue));
                } else if (actionName.equals(context.getString(R.string.core))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a03_blue));
                } else if (actionName.equals(context.getString(R.string.shoulder))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a04_blue));
                } else if (actionName.equals(context.getString(R.string.back))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b02_blue));
                } else if (actionName.equals(context.getString(R.string.full_body))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a14_blue));
                } else if (actionName.equals(context.getString(R.string.legs))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b05_blue));
                } else if (actionName.equals(context.getString(R.string.rower))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a09_blue));
                }

            }
        } else {
            // With no muscle name, only the action name chooses the image.
            if (gender != null) {
                // With no muscle name, only the eight action names are compared, in the same order
                // as the fallback above.
                if (gender.equals(context.getString(R.string.female))) {

                    // Example: a female gender, no muscle name and an action name equal to
                    // R.string.chest set action_b01_pink_hl.
                    if (actionName.equals(context.getString(R.string.abs))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a02_pink_hl));
                    } else if (actionName.equals(context.getString(R.string.chest))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b01_pink_hl));
                    } else if (actionName.equals(context.getString(R.string.core))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a03_pink_hl));
                    } else if (actionName.equals(context.getString(R.string.shoulder))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a04_pink_hl));
                    } else if (actionName.equals(context.getString(R.string.back))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b02_pink_hl));
                    } else if (actionName.equals(context.getString(R.string.full_body))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a14_pink_hl));
                    } else if (actionName.equals(context.getString(R.string.legs))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b05_pink_hl));
                    } else if (actionName.equals(context.getString(R.string.rower))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a09_pink_hl));
                    }
                } else {
                    // Blue counterparts of the female list above, in the same order.
                    if (actionName.equals(context.getString(R.string.abs))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a02_blue));
                    } else if (actionName.equals(context.getString(R.string.chest))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b01_blue));
                    } else if (actionName.equals(context.getString(R.string.core))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a03_blue));
                    } else if (actionName.equals(context.getString(R.string.shoulder))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a04_blue));
                    } else if (actionName.equals(context.getString(R.string.back))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b02_blue));
                    } else if (actionName.equals(context.getString(R.string.full_body))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a14_blue));
                    } else if (actionName.equals(context.getString(R.string.legs))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b05_blue));
                    } else if (actionName.equals(context.getString(R.string.rower))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a09_blue));
                    }
                }
            } else {
                // A null gender again falls back to the blue drawables.
                if (actionName.equals(context.getString(R.string.abs))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a02_blue));
                } else if (actionName.equals(context.getString(R.string.chest))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b01_blue));
                } else if (actionName.equals(context.getString(R.string.core))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a03_blue));
                } else if (actionName.equals(context.getString(R.string.shoulder))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a04_blue));
                } else if (actionName.equals(context.getString(R.string.back))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b02_blue));
                } else if (actionName.equals(context.getString(R.string.full_body))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a14_blue));
                } else if (actionName.equals(context.getString(R.string.legs))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_b05_blue));
                } else if (actionName.equals(context.getString(R.string.rower))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.action_a09_blue));
                }
            }
        }

        // The holder may have been recycled from another row, so its set list and nested adapter
        // are reset before this row's data goes in.
        holder.actions.clear();
        // Clearing the reference means a new StrengthActionGroupAdapter is built for this row,
        // instead of reusing the recycled row's adapter, whose position and record method belong
        // to another item.
        holder.actionAdapter = null;

        // A null action list leaves holder.actions empty and builds no nested adapter; in that
        // case the delete button reports a count of 0.
        if (items.get(position).getActions() != null) {
            // addAll puts the element references into the holder's own ArrayList, so clearing or
            // shrinking holder.actions leaves the item's list unchanged.
            holder.actions.addAll(items.get(position).getActions());

            if (holder.actionAdapter == null) {
                // The nested adapter gets the row position, record method, unilateral flag, group
                // info and unit. It also receives holder.actions itself, the same list whose size
                // the delete listener below reports.
                holder.actionAdapter = new StrengthActionGroupAdapter(context, recordMethod, isUnilateral, holder.actions, position, items.get(position).getGroupInfo(), items.get(position).getUnit());
                LinearLayoutManager itemLayout = new LinearLayoutManager(context);
                itemLayout.setOrientation(LinearLayoutManager.VERTICAL);
                // The callback calls removeItem on the nested adapter with the tapped index and
                // then redraws the whole nested list; the outer row is not rebound.
                holder.actionAdapter.setOnItemClickListener(new StrengthActionGroupAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int actionPosition) {
                        holder.actionAdapter.removeItem(actionPosition);
                        holder.actionAdapter.notifyDataSetChanged();
                    }
                }, position);
                // The layout manager is attached before the adapter, and both replace whatever the
                // recycled holder's nested list had.
                holder.actionRecycler.setLayoutManager(itemLayout);
                holder.actionRecycler.setAdapter(holder.actionAdapter);

                // Attach the swipe helper to the action list
                c_2.a(holder.actionRecycler).e(2);
            } else {
                holder.actionAdapter.onSwiped(position);
                holder.actionAdapter.notifyDataSetChanged();
            }

        }


        // The listener is fetched from AppDataManager at click time rather than bind time, so one
        // registered later is still used; if none is registered, the click does nothing. It
        // receives this bind's position and the current size of holder.actions.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.AddSetListener2 addSetListener2 = AppDataManager.getInstance().getAddSetListener2();
                if (addSetListener2 != null) {
                    addSetListener2.onAddSet(position, holder.actions.size());
                }
            }
        });

        // Each bind installs a new PopupClickListener carrying this position and the flag read
        // above; the popup callbacks later report both.
        holder.moreButton.setOnClickListener(new PopupClickListener(this, position, isUnilateral));

        // Reports the bind-time position to AppDataManager's ActionDetailListener, fetched at
        // click time; nothing happens if none is registered.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.ActionDetailListener actionDetailListener = AppDataManager.getInstance().getActionDetailListener();
                if (actionDetailListener != null) {
                    actionDetailListener.onActionDetail(position);
                }
            }
        });

        // Returning false leaves the long press unconsumed, so Android continues with its own
        // long-press handling, such as a registered context menu, after the shared
        // LongClickListener is notified.
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppDataManager.LongClickListener longClickListener = AppDataManager.getInstance().getLongClickListener();
                if (longClickListener != null) {
                    longClickListener.onLongClick();
                }
                return false;
            }
        });

        // The container gets the same handler, so a long press on it reaches the LongClickListener
        // just as one on itemLayout does.
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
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

    /**
     * Can be set or replaced at any time, because the popup callbacks read the field when an
     * option is chosen rather than when the popup opens.
     */
    public void setListener(StartStrengthTrainAdapter.OnActionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the row's child views, looked up once per holder, plus the row's own set list and
     * nested adapter, which every bind resets.
     */
    public static class TrainViewHolder extends RecyclerView.ViewHolder {

        /**
         * Created once per holder and reused across binds; onBindViewHolder clears it before
         * refilling it.
         */
        private List<TrainItem.StrengthAction> actions = new ArrayList<>();
        private RelativeLayout container;
        private TextView titleText;
        private TextView bodyPartText;
        private TextView deviceText;
        private CircleImageView iconView;
        private TextView deleteButton;
        private ImageView moreButton;
        private RecyclerView actionRecycler;
        private RelativeLayout itemLayout;

        /**
         * Rebuilt on every bind; the nested item-click callback reaches it through the holder.
         */
        private StrengthActionGroupAdapter actionAdapter;

        public TrainViewHolder(View itemView) {
            super(itemView);

            // The casts depend on the widget types in the layout; a different widget under one of
            // these ids throws ClassCastException when the holder is created.
            container = (RelativeLayout) itemView.findViewById(R.id.start_train_container);
            titleText = (TextView) itemView.findViewById(R.id.start_item_title);
            bodyPartText = (TextView) itemView.findViewById(R.id.start_item_summary)  ;
            deviceText = (TextView) itemView.findViewById(R.id.start_item_summary2);
            iconView = (CircleImageView) itemView.findViewById(R.id.start_item_icon);
            moreButton = (ImageView) itemView.findViewById(R.id.start_item_more);
            actionRecycler = (RecyclerView) itemView.findViewById(R.id.start_item_actions);
            deleteButton = (TextView) itemView.findViewById(R.id.start_item_delete);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.action_item_layout);
        }

    }

    /**
     * Receives the item name as group, the bind-time unilateral flag, the row position and the
     * option text chosen in either popup.
     */
    public interface OnActionSelectedListener {
        void onActionSelected(String group, boolean isUnilateral, int position, String action);
    }
}
