/*
 * Binds workout entries to RecyclerView rows. Each row shows an exercise's name, body part,
 * equipment name and a muscle icon, with a nested list of its sets. For each bound row,
 * onBindViewHolder reads the exercise and its equipment through queryItemDetails, picks the icon
 * from the gender preference and muscle or body part, then fills the shared sportGroups list
 * through loadSportGroups and hands a copy to a new ConventionalGroupAdapter. The database handle
 * is a static field set in onCreateViewHolder, so every query depends on a holder having been
 * created first. onCreateViewHolder also sorts the caller's entry list in place.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.Article;
import com.obrevio.android.onemore.model.UserProfile;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Outer adapter of a two-level list: one row per entry, each with its own inner RecyclerView of
 * sets. All data is read straight from SQLite during binding, with no cached model beyond the
 * entry list passed in.
 */
@Instrumented
public class ConventionalAdapter extends RecyclerView.Adapter<ConventionalAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy. Sorting in onCreateViewHolder reorders it for the
     * caller as well, and row positions index into it after that sort.
     */
    private List<Article.ArticleBlock> sportItems;
    /**
     * Used to inflate rows, resolve the localized strings the icon branches compare against, load
     * drawables and construct the nested adapters and layout managers.
     */
    private Context context;
    /**
     * Static, so one handle is shared by every instance of this adapter. The last
     * onCreateViewHolder call on any instance decides which handle all of them query.
     */
    private static SQLiteDatabase database;
    /**
     * One list instance is cleared and refilled on every bind. Each new ConventionalGroupAdapter
     * receives its own copy, so binding the next row does not change an earlier group adapter's
     * list.
     */
    private List<UserProfile> sportGroups = new ArrayList<>();


    /**
     * Keeps both references as given. A null sportItems is tolerated by getItemCount, which then
     * reports zero rows. The database is not opened here but on the first onCreateViewHolder.
     */
    public ConventionalAdapter(Context context, List<Article.ArticleBlock> sportItems) {
        this.sportItems=sportItems;
        this.context=context;


    }

    /**
     * Builds a map for one exercise from two queries. The first reads the sportarray row whose
     * onlyoneid equals snumber. The second uses that row's instrument column to read the device
     * name. If nothing matches, the map is empty and callers see null for every key.
     */
    private Map<String,String> queryItemDetails(String snumber){
        // LinkedHashMap keeps keys in insertion order: Name, BodyPart, TitleImage, RecordMethod,
        // MainMuscleId, then DeviceName.
        Map<String, String> queryInfo = new LinkedHashMap<>();//map存储各种信息
        // Column order here fixes the getString indices below: 0 name, 1 bodypart, 2 titleimage, 3
        // recordmethod, 4 instrument, 5 mainmuscle. Reordering the select list without the indices
        // would put values under the wrong keys.
        String queryStatement = "select name, bodypart,titleimage,recordmethod,instrument,mainmuscle from sportarray where onlyoneid=?";
        String[] selectionArgs = {
                snumber
        };
        Cursor cursor;
        // A SQLiteDatabase handle, such as the one from getWritableDatabase, takes the
        // SQLiteInstrumentation.rawQuery branch with the same statement and arguments. The same
        // routing is repeated for every query in this class.
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery(queryStatement, selectionArgs);
        } else {
            cursor = SQLiteInstrumentation.rawQuery(database,queryStatement, selectionArgs);
        }
        // Starts empty so the device query still has a bound argument when no sportarray row
        // matched. In that case the device lookup uses an empty id and DeviceName is usually left
        // out.
        String instrument="";

        // If several rows share the onlyoneid, each pass overwrites the same keys. The map and
        // instrument end up holding the last row's values. For example, two matches with
        // instruments A then B give a device lookup for B.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String bodypart = cursor.getString(1);
                String titleimage = cursor.getString(2);
                String recordmethod = cursor.getString(3);
                instrument=cursor.getString(4);
                String mainmuscle=cursor.getString(5);
                // MainMuscleId is stored under a different name than its column, mainmuscle. Any
                // reader of this map must use the key spelled here.
                queryInfo.put("Name",name);
                queryInfo.put("BodyPart",bodypart);
                queryInfo.put("TitleImage",titleimage);
                queryInfo.put("RecordMethod",recordmethod);
                queryInfo.put("MainMuscleId",mainmuscle);
            }
        }
        // Closed before the second query opens its own cursor, so at most one cursor from this
        // method is open at a time.
        if (cursor != null) {
            cursor.close();
        }

        // Resolves the equipment id from the exercise row to a display name, matched on the device
        // table's onlyoneid.
        String queryInsStatement = "select name from device where onlyoneid=?";
        String[] insselectionArgs = {
                instrument
        };
        Cursor instrcursor;
        if (!(database instanceof SQLiteDatabase)) {
            instrcursor = database.rawQuery(queryInsStatement, insselectionArgs);
        } else {
            instrcursor = SQLiteInstrumentation.rawQuery(database,queryInsStatement, insselectionArgs);
        }
        // As with the exercise row, multiple matches leave the last name under DeviceName. No
        // match leaves the key absent.
        if (instrcursor != null && instrcursor.getCount() > 0) {
            while (instrcursor.moveToNext()) {
                String insname = instrcursor.getString(0);
                queryInfo.put("DeviceName",insname);
            }
        }
        if (instrcursor != null) {
            instrcursor.close();
        }

        // May be empty or partial. onBindViewHolder reads each key with get, so a missing key
        // arrives there as null.
        return queryInfo;

    }

    /**
     * Fills sportGroups with one UserProfile per sportgroup row whose sportitem equals snumber,
     * then sorts them by createtime. The list field is the only output; nothing is returned.
     */
    private void loadSportGroups(String snumber) {//这个方法实现了，对 组数 进行查询，并进行对应的编号的存储 方便后续的排序
        // Without the clear, sets from the previously bound row would stay in the list and appear
        // in this row's nested adapter.
        sportGroups.clear();
        // Eleven columns are read by index 0 to 10 in this exact order. Adding or moving a column
        // means shifting every getString index below.
        String queryStatement = "select createtime,number,weight,weightright,isdo,resttime,sporttime,distance,rpe,status,onlyoneid from sportgroup where sportitem=?";
        String[] selectionArgs = {
                snumber
        };
        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery(queryStatement, selectionArgs);
        } else {
            cursor = SQLiteInstrumentation.rawQuery(database,queryStatement, selectionArgs);
        }
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // A fresh object per row, so each set in the list is independent. All values
                // except rpe are stored as the raw strings from the cursor.
                UserProfile sportGroupInfo = new UserProfile();
                String createtime=cursor.getString(0);
                String number=cursor.getString(1);
                String weight=cursor.getString(2);
                String weightright=cursor.getString(3);
                String isdo=cursor.getString(4);
                String resttime=cursor.getString(5);
                String sporttime=cursor.getString(6);
                String distance=cursor.getString(7);
                String rpe = cursor.getString(8);
                String status = cursor.getString(9);
                String onlyoneid = cursor.getString(10);
                sportGroupInfo.setCreateTime(createtime);
                sportGroupInfo.setNumber(number);
                sportGroupInfo.setWeight(weight);
                sportGroupInfo.setWeightRight(weightright);
                sportGroupInfo.setDone(isdo);
                sportGroupInfo.setRestTime(resttime);
                sportGroupInfo.setSportTime(sporttime);
                sportGroupInfo.setDistance(distance);
                // The rpe column must hold numeric text. Double.parseDouble throws
                // NullPointerException on null and NumberFormatException on text such as "" or
                // "abc". Either exception leaves this method early and ends the bind.
                sportGroupInfo.setRpe(MethodCollectionUtil.formatDouble(Double.parseDouble(rpe)));
                sportGroupInfo.setStatus(status);
                sportGroupInfo.setOnlyOneId(onlyoneid);
                sportGroups.add(sportGroupInfo);
            }
        }
        // Closed after the loop has copied every value into UserProfile objects, so nothing below
        // reads the cursor.
        if (cursor != null) {
            cursor.close();

        }

        Comparator<UserProfile> comparator11 = new Comparator<UserProfile>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(UserProfile o1, UserProfile o2) {
                // This orders the sets by createtime (see loadSportGroups), compared as a
                // string. "10" sorts before "9", so values sort numerically
                // only when they have equal width.
                return o1.getCreateTime().compareTo(o2.getCreateTime()); // 正序
            }
        };

        // Collections.sort is stable, so sets with identical createtime keep the order the query
        // returned them in. Each set needs a non-null createtime, since compareTo is called on it.
        Collections.sort(sportGroups, comparator11);

    }

    /**
     * Runs once per new holder, before that holder's first bind. Besides inflating the row, it
     * assigns the static database handle and re-sorts sportItems, so both side effects repeat
     * whenever RecyclerView needs another holder.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout parameters set on the XML root are not applied to the
        // returned view.
        final View view = View.inflate(context, R.layout.item_conventional, null);
        final ViewHolder viewHolder=new ViewHolder(view);
        final SQLiteHelper dbHelper = SQLiteHelper.getInstance(context);
        // Every query in this adapter reads this field, so binds work only after at least one
        // holder has been created and this line has run.
        database = dbHelper.getWritableDatabase();

        Comparator<Article.ArticleBlock> comparator1 = new Comparator<Article.ArticleBlock>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(Article.ArticleBlock o1, Article.ArticleBlock o2) {
                // Create times are compared as strings, so "10" sorts before "9". Every block needs
                // a non-null create time here.
                return o1.getSportItemCreateTime().compareTo(o2.getSportItemCreateTime()); // 正序
            }
        };

        // Sorts the caller's list in place, and does so again each time a holder is created. The
        // order therefore depends on how many holders exist before a row binds. Collections.sort
        // is stable, so blocks with equal create times keep their relative order.
        Collections.sort(sportItems,comparator1);


        return viewHolder;
    }

    /**
     * Null-safe: a null list yields zero rows, while an empty list also yields zero.
     */
    @Override
    public int getItemCount() {
        return sportItems == null ? 0: sportItems.size();
    }

    /**
     * Runs several queries synchronously for every bind: the exercise and device lookups, the
     * muscle-name lookup and the set query. It then chooses an icon and rebuilds the nested set
     * list for this row.
     */
    @Override
    public void onBindViewHolder(@NonNull ConventionalAdapter.ViewHolder holder, int position) {
        // position refers to the list as last sorted in onCreateViewHolder.
        Article.ArticleBlock sportItem = sportItems.get(position);
        // getSportId supplies the sportarray onlyoneid for this row.
        Map<String,String> info = queryItemDetails(sportItem.getSportId());
        // Null when no sportarray row matched. The text view then receives null, as do the body
        // part and device views below.
        String sportname = info.get("Name");
        holder.nameView.setText(sportname);
        holder.bodyPartView.setText(info.get("BodyPart"));
        String sportimage =info.get("TitleImage");

        // Passed the shared handle and the TitleImage value from the exercise row. A null result
        // makes the icon choice use the body-part chains alone.
        String actionpart = MethodCollectionUtil.getActionMuscleName(database, info.get("TitleImage"));
        // Compared against the localized R.string.Women text. The stored gender must equal that
        // text in the current locale to select the woman icons.
        String sex = UserPreferences.getGender();
        String bodypart=info.get("BodyPart");
        // Cleared first so that when no branch below matches, the recycled holder shows no icon
        // instead of the one from the row it showed before.
        holder.iconView.setImageDrawable(null);

        // Icons are chosen in two steps. Gender picks the man or woman drawable set, with null or
        // any value other than Women giving the man set. Then a muscle name is matched first and
        // the body part is used as a fallback. Example: gender Women and a muscle name equal to
        // R.string.Triceps_muscle gives ic_circle_woman_triceps.
        if (actionpart == null) {
            // With no muscle name, only the eight body parts are checked. equals is called on
            // bodypart, so a row that reached here needs a non-null BodyPart.
            if (sex == null) {


                // Body part to icon: Chest to pectoralis major, Shoulder to anterior deltoid, Back
                // to latissimus dorsi, Arm to biceps, Abdomen to rectus abdominis, Hips to gluteus
                // maximus, Legs to quadriceps, and WholeBody to all muscle groups. Anything else
                // leaves the icon empty.
                if (bodypart.equals(context.getString(R.string.Chest_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                } else if (bodypart.equals(context.getString(R.string.Shoulder_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                } else if (bodypart.equals(context.getString(R.string.Back_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                } else if (bodypart.equals(context.getString(R.string.Arm_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                } else if (bodypart.equals(context.getString(R.string.Abdomen))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                } else if (bodypart.equals(context.getString(R.string.Hips_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                } else if (bodypart.equals(context.getString(R.string.Legs_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                } else if (bodypart.equals(context.getString(R.string.WholeBody))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                }

            } else {
                // Exact, case-sensitive match against the resource string. A gender stored as
                // lowercase or in another language takes the else branch.
                if(sex.equals(context.getString(R.string.Women))) {

                    if (bodypart.equals(context.getString(R.string.Chest_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    } else if (bodypart.equals(context.getString(R.string.Shoulder_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    } else if (bodypart.equals(context.getString(R.string.Back_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    } else if (bodypart.equals(context.getString(R.string.Arm_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    } else if (bodypart.equals(context.getString(R.string.Abdomen))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    } else if (bodypart.equals(context.getString(R.string.Hips_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    } else if (bodypart.equals(context.getString(R.string.Legs_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    } else if (bodypart.equals(context.getString(R.string.WholeBody))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    }

                }else{
                    // Any non-null gender other than Women lands here and gets the same man icons
                    // as a null gender.
                    if (bodypart.equals(context.getString(R.string.Chest_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    } else if (bodypart.equals(context.getString(R.string.Shoulder_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    } else if (bodypart.equals(context.getString(R.string.Back_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    } else if (bodypart.equals(context.getString(R.string.Arm_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    } else if (bodypart.equals(context.getString(R.string.Abdomen))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    } else if (bodypart.equals(context.getString(R.string.Hips_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    } else if (bodypart.equals(context.getString(R.string.Legs_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    } else if (bodypart.equals(context.getString(R.string.WholeBody))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }

                }

            }


        } else {
            // Muscle name known and no gender set: the man drawables are used, muscle first, then
            // body part.
            if (sex == null) {

              // The eighteen muscle names are tested in this order before any body part. For
              // example, a muscle name equal to R.string.Forearm yields ic_circle_man_forearm,
              // whatever the body part is.
              if (actionpart.equals(context.getString(R.string.PectoralisMajor))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                } else if (actionpart.equals(context.getString(R.string.AnteriorDeltoid))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                } else if (actionpart.equals(context.getString(R.string.PosteriorDeltoid))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_posterior_deltoid));
                } else if (actionpart.equals(context.getString(R.string.ErectorSpinae))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_erector_spinae));
                } else if (actionpart.equals(context.getString(R.string.LatissimusDorsi))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                } else if (actionpart.equals(context.getString(R.string.Trapezius_muscle))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_trapezius));
                } else if (actionpart.equals(context.getString(R.string.Biceps_muscle))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                } else if (actionpart.equals(context.getString(R.string.Triceps_muscle))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_triceps));
                } else if (actionpart.equals(context.getString(R.string.Forearm))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_forearm));
                } else if (actionpart.equals(context.getString(R.string.RectusAbdominis))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                } else if (actionpart.equals(context.getString(R.string.ExternalOblique))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_external_oblique_muscle));
                } else if (actionpart.equals(context.getString(R.string.GluteusMaximus))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                } else if (actionpart.equals(context.getString(R.string.Quadriceps_muscle))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                } else if (actionpart.equals(context.getString(R.string.BicepsFemoris))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps_femoris));
                } else if (actionpart.equals(context.getString(R.string.Gastrocnemius))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gastrocnemius));
                } else if (actionpart.equals(context.getString(R.string.Adductor))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_adductor_thigh));
                } else if (actionpart.equals(context.getString(R.string.TensorFasciaeLatae))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_tensor_hamstring));
                } else if (actionpart.equals(context.getString(R.string.AllMuscleGroups))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                } else if (bodypart.equals(context.getString(R.string.Chest_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                } else if (bodypart.equals(context.getString(R.string.Shoulder_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                } else if (bodypart.equals(context.getString(R.string.Back_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                } else if (bodypart.equals(context.getString(R.string.Arm_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                } else if (bodypart.equals(context.getString(R.string.Abdomen))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                } else if (bodypart.equals(context.getString(R.string.Hips_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                } else if (bodypart.equals(context.getString(R.string.Legs_part))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                } else if (bodypart.equals(context.getString(R.string.WholeBody))) {
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                }

            } else {
                // Same two-step match as the null-gender case, but the Women branch swaps in the
                // woman drawable names.
                if (sex.equals(context.getString(R.string.Women))) {

                    // Same muscle order and mapping as the man chain, with woman drawables.
                    if (actionpart.equals(context.getString(R.string.PectoralisMajor))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    } else if (actionpart.equals(context.getString(R.string.AnteriorDeltoid))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    } else if (actionpart.equals(context.getString(R.string.PosteriorDeltoid))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_posterior_deltoid));
                    } else if (actionpart.equals(context.getString(R.string.ErectorSpinae))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_erector_spinae));
                    } else if (actionpart.equals(context.getString(R.string.LatissimusDorsi))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    } else if (actionpart.equals(context.getString(R.string.Trapezius_muscle))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_trapezius));
                    } else if (actionpart.equals(context.getString(R.string.Biceps_muscle))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    } else if (actionpart.equals(context.getString(R.string.Triceps_muscle))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_triceps));
                    } else if (actionpart.equals(context.getString(R.string.Forearm))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_forearm));
                    } else if (actionpart.equals(context.getString(R.string.RectusAbdominis))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    } else if (actionpart.equals(context.getString(R.string.ExternalOblique))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_external_oblique_muscle));
                    } else if (actionpart.equals(context.getString(R.string.GluteusMaximus))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    } else if (actionpart.equals(context.getString(R.string.Quadriceps_muscle))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    } else if (actionpart.equals(context.getString(R.string.BicepsFemoris))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps_femoris));
                    } else if (actionpart.equals(context.getString(R.string.Gastrocnemius))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gastrocnemius));
                    } else if (actionpart.equals(context.getString(R.string.Adductor))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_adductor_thigh));
                    } else if (actionpart.equals(context.getString(R.string.TensorFasciaeLatae))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_tensor_hamstring));
                    } else if (actionpart.equals(context.getString(R.string.AllMuscleGroups))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    } else if (bodypart.equals(context.getString(R.string.Chest_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_pectoralis_major));
                    } else if (bodypart.equals(context.getString(R.string.Shoulder_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_anterior_deltoid));
                    } else if (bodypart.equals(context.getString(R.string.Back_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_latissimus_dorsi));
                    } else if (bodypart.equals(context.getString(R.string.Arm_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_biceps));
                    } else if (bodypart.equals(context.getString(R.string.Abdomen))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_rectus_abdominis));
                    } else if (bodypart.equals(context.getString(R.string.Hips_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_gluteus_maximus));
                    } else if (bodypart.equals(context.getString(R.string.Legs_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_quadriceps));
                    } else if (bodypart.equals(context.getString(R.string.WholeBody))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_woman_all_muscle_groups));
                    }

                } else {

                  // Non-Women gender with a muscle name: identical to the null-gender chain.
                  if (actionpart.equals(context.getString(R.string.PectoralisMajor))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    } else if (actionpart.equals(context.getString(R.string.AnteriorDeltoid))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    } else if (actionpart.equals(context.getString(R.string.PosteriorDeltoid))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_posterior_deltoid));
                    } else if (actionpart.equals(context.getString(R.string.ErectorSpinae))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_erector_spinae));
                    } else if (actionpart.equals(context.getString(R.string.LatissimusDorsi))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    } else if (actionpart.equals(context.getString(R.string.Trapezius_muscle))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_trapezius));
                    } else if (actionpart.equals(context.getString(R.string.Biceps_muscle))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    } else if (actionpart.equals(context.getString(R.string.Triceps_muscle))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_triceps));
                    } else if (actionpart.equals(context.getString(R.string.Forearm))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_forearm));
                    } else if (actionpart.equals(context.getString(R.string.RectusAbdominis))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    } else if (actionpart.equals(context.getString(R.string.ExternalOblique))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_external_oblique_muscle));
                    } else if (actionpart.equals(context.getString(R.string.GluteusMaximus))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    } else if (actionpart.equals(context.getString(R.string.Quadriceps_muscle))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    } else if (actionpart.equals(context.getString(R.string.BicepsFemoris))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps_femoris));
                    } else if (actionpart.equals(context.getString(R.string.Gastrocnemius))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gastrocnemius));
                    } else if (actionpart.equals(context.getString(R.string.Adductor))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_adductor_thigh));
                    } else if (actionpart.equals(context.getString(R.string.TensorFasciaeLatae))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_tensor_hamstring));
                    } else if (actionpart.equals(context.getString(R.string.AllMuscleGroups))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    } else if (bodypart.equals(context.getString(R.string.Chest_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_pectoralis_major));
                    } else if (bodypart.equals(context.getString(R.string.Shoulder_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_anterior_deltoid));
                    } else if (bodypart.equals(context.getString(R.string.Back_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_latissimus_dorsi));
                    } else if (bodypart.equals(context.getString(R.string.Arm_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_biceps));
                    } else if (bodypart.equals(context.getString(R.string.Abdomen))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_rectus_abdominis));
                    } else if (bodypart.equals(context.getString(R.string.Hips_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_gluteus_maximus));
                    } else if (bodypart.equals(context.getString(R.string.Legs_part))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_quadriceps));
                    } else if (bodypart.equals(context.getString(R.string.WholeBody))) {
                        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_man_all_muscle_groups));
                    }
                 }

            }

        }

        // Comes from the device query, so it is null when the exercise row was missing or its
        // instrument id had no device row.
        String sportvalue=info.get("DeviceName");
        holder.deviceView.setText(sportvalue);
        // Passed through unchanged to the nested adapter. This class does not interpret the record
        // method itself.
        String recordmethod=info.get("RecordMethod");

        // getSportItemId is the sportitem key of the sportgroup rows. It must run before the group
        // adapter is built so the adapter receives this row's sets.
        loadSportGroups(sportItem.getSportItemId());

        // Resetting the field means every bind creates a new nested adapter, so a recycled holder
        // always shows only the current row's sets.
        holder.groupAdapter = null;
        if (holder.groupAdapter == null) {
            // Receives a snapshot of sportGroups plus the record method and the entry's
            // left-and-right flag and unit. Later binds clear the shared list, and the snapshot
            // keeps this adapter's sets unchanged.
            holder.groupAdapter = new ConventionalGroupAdapter(context, new ArrayList<>(sportGroups),recordmethod,sportItem.getHaveLeftAndRight(),sportItem.getUnit());
            // A new vertical layout manager is set on each bind along with the new adapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(androidx.recyclerview.widget.LinearLayoutManager.VERTICAL);
            holder.groupRecyclerView.setLayoutManager(layoutManager);

            // Setting the adapter replaces whatever the inner list showed for the holder's
            // previous row.
            holder.groupRecyclerView.setAdapter(holder.groupAdapter);
        }else {
            holder.groupAdapter.onItemDismissed(position);
            holder.groupAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Inner, non-static class, so each holder keeps a reference to its enclosing adapter. Views
     * are looked up once per holder here instead of on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView bodyPartView;
        private TextView nameView;
        private ImageView iconView;
        private TextView deviceView;
        private RecyclerView groupRecyclerView;
        /**
         * Assigned in onBindViewHolder for each bind; it is never set in the constructor.
         */
        private ConventionalGroupAdapter groupAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView=itemView.findViewById(R.id.item_article_exercise_name);
            bodyPartView=itemView.findViewById(R.id.item_article_exercise_bodypart);
            deviceView=itemView.findViewById(R.id.item_article_exercise_device);
            iconView=itemView.findViewById(R.id.item_article_exercise_icon);
            // The inner RecyclerView that shows this row's sets. Its layout manager and adapter
            // are attached during binding.
            groupRecyclerView=itemView.findViewById(R.id.item_article_exercise_recycler);
        }
    }
}
