/*
 * Tints a muscle figure by how many sets were logged in a chosen week, month or year, with each
 * muscle image recoloured according to its group's total. onCreateView binds the views, takes the
 * current week as the period, resets the figure for the stored gender and queues loadTrainingData
 * on a single background executor. That task reads finished history rows from SQLite and resolves
 * each listed item to a body part, exercise name and set count. It sums those counts into
 * seventeen muscle groups, sorts them, and posts full or light tints back through refreshHandler.
 * Registry and listener callbacks change the period or gender and then send message 0, which
 * resets the figure and queues a reload.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Activity.TrainFrequencyActivity;
import com.obrevio.android.onemore.Dialog.ColorBlockDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.model.SportItem;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fragment that is also the click listener for the title and body layouts. Its state lives in
 * plain fields. The main thread writes the period, gender and views, and the loader's worker
 * thread writes the three lists. A queued load reads the period fields when the task starts, not
 * when it was queued, so a later change of period that lands before the task runs is what that
 * task uses.
 */
public class TrainingFrequencyFragment2 extends Fragment implements View.OnClickListener {
    /**
     * Holds the layout inflated in onCreateView; ButterKnife binds the annotated fields against
     * it, and onCreateView returns it.
     */
    public View rootView = null;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy, which calls unbind
     * on it directly, so onDestroy relies on onCreateView having run first.
     */
    private Unbinder unbinder;

    /**
     * Readable connection opened in onCreateView and used by every queued load task; onDestroy
     * closes it on the loader executor so the close runs after any load already queued.
     */
    private SQLiteDatabase database;
    /**
     * A single worker thread, so load tasks run one after another in the order queued and never
     * overlap; that ordering is what lets them reuse the shared list fields between runs.
     */
    private final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();

    @BindView(R.id.top_title_relative_layout)
    public RelativeLayout topTitleRelativeLayout;

    @BindView(R.id.body_relative_layout)
    public RelativeLayout bodyRelativeLayout;

    @BindView(R.id.profile_image)
    @SuppressLint("NonConstantResourceId")
    public ImageView profileImage;

    @BindView(R.id.trainingFrequency_current_time)
    public TextView trainingFrequencyCurrentTime;

    /**
     * Seventeen of the images declared from here to tensorHamstringImage match one summary group
     * each, and tintMuscleFull and tintMuscleLight recolour them; hairImage and
     * sternocleidomastoidImage are only ever reset by updateBodyImages.
     */
    @BindView(R.id.anterior_deltoid_image)
    public ImageView anteriorDeltoidImage;

    @BindView(R.id.adductor_thigh_image)
    public ImageView adductorThighImage;

    @BindView(R.id.biceps_femoris_image)
    public ImageView bicepsFemorisImage;

    @BindView(R.id.biceps_image)
    public ImageView bicepsImage;

    @BindView(R.id.calf_muscles_image)
    public ImageView calfMusclesImage;

    @BindView(R.id.erector_spinae_image)
    public ImageView erectorSpinaeImage;

    @BindView(R.id.external_oblique_muscle_image)
    public ImageView externalObliqueMuscleImage;

    @BindView(R.id.forearm_image)
    public ImageView forearmImage;

    @BindView(R.id.hair_image)
    public ImageView hairImage;

    @BindView(R.id.latissimus_dorsi_image)
    public ImageView latissimusDorsiImage;

    @BindView(R.id.posterior_deltoid_image)
    public ImageView posteriorDeltoidImage;

    @BindView(R.id.pectoralis_major_image)
    public ImageView pectoralisMajorImage;

    @BindView(R.id.quadriceps_image)
    public ImageView quadricepsImage;

    @BindView(R.id.gluteus_maximus_image)
    public ImageView gluteusMaximusImage;

    @BindView(R.id.rectus_abdominis_image)
    public ImageView rectusAbdominisImage;

    @BindView(R.id.sternocleidomastoid_image)
    public ImageView sternocleidomastoidImage;

    @BindView(R.id.trapezius_image)
    public ImageView trapeziusImage;

    @BindView(R.id.triceps_image)
    public ImageView tricepsImage;

    @BindView(R.id.tensor_hamstring_image)
    public ImageView tensorHamstringImage;

    @BindView(R.id.whole_body_core_image)
    public ImageView wholeBodyCoreImage;

    @BindView(R.id.back_color_image)
    public ImageView backColorImage;

    /**
     * Tapping it creates a new ColorBlockDialog and shows it through the child fragment manager;
     * the colorBlockDialog field keeps only the most recent instance.
     */
    @BindView(R.id.color_block_image_view)
    public ImageView colorBlockImageView;

    private ColorBlockDialog colorBlockDialog;
    /**
     * Gender text compared against the R.string.Women resource: an equal value picks the woman
     * drawables, any other value the man drawables. Set from UserPreferences in onCreateView and
     * by the undo, head image and address callbacks, then read by every reset and tint.
     */
    private String gender;

    /**
     * The loader queries only for 0, 1 or 2. Any other value reaches no query branch, leaves the
     * id list empty and so tints nothing, even though the DataHandler still parses a year for it.
     */
    private int timeType = 0;// 0:Weekly 1:Monthly 2:Yearly
    /**
     * Week bounds as text, from getCurrentWeekDate in initViews or from the DataHandler. The week
     * query appends times of day to them and compares against createtime as text, so the range
     * only matches rows whose createtime starts with dates written the same way.
     */
    private String weekStartDate;
    private String weekEndDate;
    /**
     * Prefix for the month query's like pattern; both initViews and the DataHandler set it to the
     * first seven characters of a date string.
     */
    private String monthPrefix;
    /**
     * Year for the year query. The pattern is its decimal digits followed by %, so every
     * createtime starting with those digits matches.
     */
    private int currentYear;
    private String currentDate;
    /**
     * Today's year, month and day parsed in initViews; they seed currentYear and the Date handed
     * to getCurrentWeekDate.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Ids gathered from the sportsitems column of every matching history row, in row order. An id
     * listed in two rows appears twice here and its sets are counted twice.
     */
    private List<String> sportItemIds = new ArrayList<>();
    /**
     * One SportItem per gathered id, holding its body part, exercise name, muscle name and set
     * count; the summing loop reads only the body part, name and count.
     */
    private List<SportItem> trainingItems = new ArrayList<>();
    /**
     * Seventeen group totals created by initSummaryItems. Each load overwrites the counts and
     * re-sorts the list in place, so after a load its order is by count, highest first, not the
     * build order.
     */
    private List<SportItem> summaryItems = new ArrayList<>();

    /**
     * Installs callbacks on the AppRegistry and ListenerRegistry singletons. Every callback ends
     * by sending message 0 to refreshHandler, which redraws the figure and queues a reload. Any
     * callback that also changes the period or gender writes the field before sending, so the
     * queued work sees the new value.
     */
    private void registerListeners() {
        // Receives a new period: the header text, the time type and two strings whose use depends
        // on the type. For a week they are the start and end dates, for a month param1 supplies
        // the prefix, and for any other type param1 is parsed as the year.
        AppRegistry.getInstance().setDataHandler(new AppRegistry.DataHandler() {
            @Override
            public void invoke(String currentDisplayTime, int currentTimeType, String param1, String param2) {
                trainingFrequencyCurrentTime.setText(currentDisplayTime);
                timeType = currentTimeType;
                if (timeType == 0) {// week
                    weekStartDate = param1;
                    weekEndDate = param2;
                } else if (timeType == 1) {// month
                    // Only the first seven characters are kept, so param1 needs at least seven
                    // characters or substring throws. param2 is ignored for month and year.
                    monthPrefix = param1.substring(0, 7);
                } else {// year
                    // Integer.parseInt throws NumberFormatException when param1 is not a plain
                    // integer; in that case the header and timeType are already changed but no
                    // refresh message is sent.
                    currentYear = Integer.parseInt(param1);
                }
                // Code 0 is the only message refreshHandler acts on, and it carries no data; the
                // handler reads the fields set just above.
                Message message = new Message();
                message.what = 0;
                refreshHandler.sendMessage(message);

            }
        });
        // The list refresh, cancel, sync and reload hooks carry no data and change nothing; they
        // only redraw and reload for the current period and gender.
        AppRegistry.getInstance().setListRefreshHandler(new AppRegistry.ListRefreshHandler() {
            @Override
            public void onRefresh() {
                Message message = new Message();
                message.what = 0;
                refreshHandler.sendMessage(message);
            }
        });
        AppRegistry.getInstance().setCancelAction(new AppRegistry.CancelAction() {
            @Override
            public void invoke() {
                Message message = new Message();
                message.what = 0;
                refreshHandler.sendMessage(message);
            }
        });
        AppRegistry.getInstance().setSyncRefreshHandler(new AppRegistry.SyncRefreshHandler() {
            @Override
            public void onRefresh() {
                Message message = new Message();
                message.what = 0;
                refreshHandler.sendMessage(message);
            }
        });
        AppRegistry.getInstance().setReloadHandler(new AppRegistry.ReloadHandler() {
            @Override
            public void onRefresh() {
                Message message = new Message();
                message.what = 0;
                refreshHandler.sendMessage(message);
            }
        });
        // Undo re-reads gender from UserPreferences before refreshing, so the redraw uses the
        // stored value rather than one last set by the head image or address callback.
        AppRegistry.getInstance().setUndoAction(new AppRegistry.UndoAction() {
            @Override
            public void invoke() {
                gender = UserPreferences.getGender();
                Message message = new Message();
                message.what = 0;
                refreshHandler.sendMessage(message);
            }
        });
        // Both listener callbacks store their argument as the gender without checking it; any text
        // other than the R.string.Women resource draws the man figure.
        ListenerRegistry.getInstance().setHeadImageListener(new ListenerRegistry.OnHeadImageListener() {
            @Override
            public void onHeadImage(String sex) {
                gender = sex;
                Message message = new Message();
                message.what = 0;
                refreshHandler.sendMessage(message);
            }
        });
        ListenerRegistry.getInstance().setAddressListener(new ListenerRegistry.OnAddressListener() {
            @Override
            public void onAddress(String sex) {
                gender = sex;
                Message message = new Message();
                message.what = 0;
                refreshHandler.sendMessage(message);
            }
        });
    }


    /**
     * Handler() with no Looper binds to the looper of the thread that constructs the fragment. It
     * handles refresh messages and also runs the tint runnable the loader posts, so all view
     * changes happen on that one thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Callbacks can arrive while the fragment is not added; isAdded guards getContext,
                // getString and the bound views used in the steps below.
                if (isAdded()) {
                    MethodCollectionUtil.rejuvenateBodySVGimage(getContext(), gender);
                    // The reset must come before the reload. updateBodyImages puts every muscle
                    // back to its untinted drawable, and the load then tints only groups with sets
                    // in the new period, so no tint from the previous period stays visible.
                    updateBodyImages(gender);
                    loadTrainingData();
                }
            }

        }
    };

    /**
     * This rebuilds trainingItems for the selected period on a new thread, then tints the muscles.
     * Calls run one at a time on a shared background thread. The id and item lists are cleared first. summaryItems is
     * not cleared, and every one of its 17 groups gets its count reassigned in the summing loop.
     * When no ids are found, the summing and tinting are skipped entirely, so the images keep
     * whatever updateBodyImages set.
     */
    private void loadTrainingData() {
        // The Thread object is never started itself; the executor calls its run method on the
        // executor's own worker thread.
        Thread loadTrainingDataThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                trainingItems.clear();
                sportItemIds.clear();

                // The range is inclusive and compared as text, from the start date plus T00:00:00
                // up to the end date plus T23:59:59. Only rows with isdo equal to yes count, in
                // every branch.
                if (timeType == 0) {// week
                    cursor = database.rawQuery("select sportsitems from history where isdo=? and createtime between ? and ? order by createtime ",
                            new String[]{"yes", weekStartDate + "T00:00:00", weekEndDate + "T23:59:59"});
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String sportItemidStr = cursor.getString(0);
                            if (sportItemidStr != null && sportItemidStr.length() > 0) {
                                // sportsitems holds ids joined by &, so a value a&b yields the two
                                // ids a and b; a null or empty column adds nothing.
                                sportItemIds.addAll(Arrays.asList(sportItemidStr.split("&")));
                            }
                        }
                    }
                } else if (timeType == 1) {// month
                    // like with a trailing % matches any createtime starting with the prefix, so
                    // the seven-character monthPrefix selects the rows whose createtime begins
                    // with it.
                    cursor = database.rawQuery("select sportsitems from history where isdo=? and createtime like ? order by createtime ",
                            new String[]{"yes", monthPrefix + "%"});
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String sportItemidStr = cursor.getString(0);
                            if (sportItemidStr != null && sportItemidStr.length() > 0) {
                                sportItemIds.addAll(Arrays.asList(sportItemidStr.split("&")));
                            }
                        }
                    }
                } else if (timeType == 2) {// year
                    // currentYear + "%" turns the int into its decimal text, so the pattern is the
                    // year's digits followed by %.
                    cursor = database.rawQuery("select sportsitems from history where isdo=? and createtime like ? order by createtime ",
                            new String[]{"yes", currentYear + "%"});
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String sportItemidStr = cursor.getString(0);
                            if (sportItemidStr != null && sportItemidStr.length() > 0) {
                                sportItemIds.addAll(Arrays.asList(sportItemidStr.split("&")));
                            }
                        }
                    }
                }
                // Each branch assigns the cursor at most once, so closing it here releases
                // whichever history query ran; when timeType is outside 0 to 2 it is still null
                // and nothing is closed.
                if (cursor != null) {
                    cursor.close();
                }

                // Each gathered id becomes one SportItem. That costs at least two queries per id,
                // the sportitem lookup and the set count, plus a sportarray and possibly a muscle
                // query for each row those lookups return.
                if (sportItemIds != null && sportItemIds.size() > 0) {
                    for (int i = 0; i < sportItemIds.size(); i++) {
                        String onlyOneId = sportItemIds.get(i);

                        SportItem sportItem = new SportItem();
                        sportItem.setOnlyOneId(onlyOneId);
                        // When several sportitem rows share the id, each row overwrites the sport
                        // id and the fields set below, so the last row wins. With no row, none of
                        // those fields are set on the item.
                        cursor = database.rawQuery("select sportid from sportitem where onlyoneid=?",
                                new String[]{onlyOneId});
                        if (cursor != null && cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                String sportId = cursor.getString(0);
                                sportItem.setSportId(sportId);

                                // sportarray is keyed by its own onlyoneid, matched here against
                                // the sport id. This cursor is closed right after its loop, before
                                // the outer cursor moves to its next row.
                                Cursor cursor1 = database.rawQuery("select mainmuscle,bodypart,name from sportarray where onlyoneid=?",
                                        new String[]{sportId});

                                if (cursor1 != null && cursor1.getCount() > 0) {
                                    while (cursor1.moveToNext()) {
                                        String mainmuscle = cursor1.getString(0);
                                        String bodypart = cursor1.getString(1);
                                        String sportName = cursor1.getString(2);

                                        sportItem.setMainMuscle(mainmuscle);
                                        sportItem.setBodyPart(bodypart);
                                        sportItem.setName(sportName);

                                        // The muscle-name query runs only when mainmuscle is not
                                        // null; an empty string still runs it and simply finds
                                        // nothing.
                                        if (mainmuscle != null) {
                                            Cursor muscleCursor = database.rawQuery("select name from muscle where onlyoneid=?",
                                                    new String[]{mainmuscle});
                                            if (muscleCursor != null && muscleCursor.getCount() > 0) {
                                                while (muscleCursor.moveToNext()) {
                                                    String muscleName = muscleCursor.getString(0);
                                                    sportItem.setMuscleName(muscleName);
                                                }
                                            }
                                            if (muscleCursor != null) {
                                                muscleCursor.close();
                                            }
                                        }
                                    }
                                }
                                if (cursor1 != null) {
                                    cursor1.close();
                                }
                            }
                        }
                        // This is the sportitem cursor for the current id. The history cursor was
                        // already closed above, so the variable is reused per id and closed here
                        // once per id.
                        if (cursor != null) {
                            cursor.close();
                        }
                        // count(*) always returns one row, so the loop sets the count once, to
                        // zero when no sportgroup row references the id; the else branch only runs
                        // if the query returns no row at all.
                        Cursor cursor1 = database.rawQuery("select count(*) from sportgroup where sportitem=?",
                                new String[]{onlyOneId});
                        if (cursor1 != null && cursor1.getCount() > 0) {
                            while (cursor1.moveToNext()) {
                                sportItem.setCount(cursor1.getInt(0));
                            }
                        } else {
                            sportItem.setCount(0);
                        }
                        if (cursor1 != null) {
                            cursor1.close();
                        }
                        // The item is added even when no sportitem row matched; it then has no
                        // body part and so feeds no group.
                        trainingItems.add(sportItem);
                    }

                    // Fill in a default muscle name derived from the body part
                    for (int i = 0; i < trainingItems.size(); i++) {
                        // An empty name and the literal text "null" are treated like a missing
                        // name. The summing loop below reads body part and exercise name only, so
                        // the defaults set here change no count.
                        if (trainingItems.get(i).getMuscleName() == null || trainingItems.get(i).getMuscleName().length() == 0 || trainingItems.get(i).getMuscleName().equals("null")) {
                            String currentBodyPart = trainingItems.get(i).getBodyPart();
                            if (currentBodyPart != null) {
                                // getString runs on the worker thread here and in the summing
                                // loop. It returns text for the current configuration, so a stored
                                // body part or name matches only when it equals that resource text
                                // exactly.
                                if (currentBodyPart.equals(getString(R.string.Chest_part))) {
                                    trainingItems.get(i).setMuscleName(getString(R.string.PectoralisMajor));
                                } else if (currentBodyPart.equals(getString(R.string.Shoulder_part))) {
                                    trainingItems.get(i).setMuscleName(getString(R.string.AnteriorDeltoid));
                                } else if (currentBodyPart.equals(getString(R.string.Back_part))) {
                                    trainingItems.get(i).setMuscleName(getString(R.string.LatissimusDorsi));
                                } else if (currentBodyPart.equals(getString(R.string.Arm_part))) {
                                    trainingItems.get(i).setMuscleName(getString(R.string.Biceps_muscle));
                                } else if (currentBodyPart.equals(getString(R.string.Abdomen))) {
                                    trainingItems.get(i).setMuscleName(getString(R.string.RectusAbdominis));
                                } else if (currentBodyPart.equals(getString(R.string.Hips_part))) {
                                    trainingItems.get(i).setMuscleName(getString(R.string.GluteusMaximus));
                                } else if (currentBodyPart.equals(getString(R.string.Legs_part))) {
                                    trainingItems.get(i).setMuscleName(getString(R.string.Quadriceps_muscle));
                                } else if (currentBodyPart.equals(getString(R.string.WholeBody))) {
                                    trainingItems.get(i).setMuscleName(getString(R.string.AllMuscleGroups));
                                }
                            } else {
                                // A null body part gets an empty muscle name rather than a
                                // default.
                                trainingItems.get(i).setMuscleName("");
                            }
                        }
                    }


                    // Sum the set counts of every muscle group
                    for (int i = 0; i < summaryItems.size(); i++) {
                        // Within each body part the conditions split the items by exercise name,
                        // so each item feeds one group, and one group per part takes whatever the
                        // others exclude. For example, two shoulder items, one named
                        // PosteriorDeltoid with 4 sets and one other with 3, give PosteriorDeltoid
                        // 4 and AnteriorDeltoid 3. Items whose body part matches none of the
                        // tested parts feed no group.
                        if (summaryItems.get(i).getSummaryName().equals(getString(R.string.PectoralisMajor))) {
                            int currentCount = 0;
                            if (trainingItems != null && trainingItems.size() > 0) {
                                for (int j = 0; j < trainingItems.size(); j++) {
                                    // PectoralisMajor takes every chest item whatever its exercise
                                    // name, since the chest has only this one group.
                                    if (trainingItems.get(j).getBodyPart() != null && trainingItems.get(j).getBodyPart().equals(getString(R.string.Chest_part))) {
                                        currentCount = currentCount + trainingItems.get(j).getCount();
                                    }
                                }
                            }
                            summaryItems.get(i).setCount(currentCount);
                        } else if (summaryItems.get(i).getSummaryName().equals(getString(R.string.PosteriorDeltoid))) {
                            int currentCount = 0;
                            if (trainingItems != null && trainingItems.size() > 0) {
                                for (int j = 0; j < trainingItems.size(); j++) {
                                    if (trainingItems.get(j).getBodyPart() != null && trainingItems.get(j).getBodyPart().equals(getString(R.string.Shoulder_part)) && trainingItems.get(j).getName().equals(getString(R.string.PosteriorDeltoid))) {
                                        currentCount = currentCount + trainingItems.get(j).getCount();
                                    }
                                }
                            }
                            summaryItems.get(i).setCount(currentCount);
                        } else if (summaryItems.get(i).getSummaryName().equals(getString(R.string.AnteriorDeltoid))) {
                            int currentCount = 0;
                            if (trainingItems != null && trainingItems.size() > 0) {
                                for (int j = 0; j < trainingItems.size(); j++) {
                                    if (trainingItems.get(j).getBodyPart() != null && trainingItems.get(j).getBodyPart().equals(getString(R.string.Shoulder_part)) && !trainingItems.get(j).getName().equals(getString(R.string.PosteriorDeltoid))) {
                                        currentCount = currentCount + trainingItems.get(j).getCount();
                                    }
                                }
                            }
                            summaryItems.get(i).setCount(currentCount);
                        } else if (summaryItems.get(i).getSummaryName().equals(getString(R.string.ErectorSpinae))) {
                            int currentCount = 0;
                            if (trainingItems != null && trainingItems.size() > 0) {
                                for (int j = 0; j < trainingItems.size(); j++) {
                                    if (trainingItems.get(j).getBodyPart() != null && trainingItems.get(j).getBodyPart().equals(getString(R.string.Back_part)) && trainingItems.get(j).getName().equals(getString(R.string.ErectorSpinae))) {
                                        currentCount = currentCount + trainingItems.get(j).getCount();
                                    }
                                }
                            }
                            summaryItems.get(i).setCount(currentCount);
                        } else if (summaryItems.get(i).getSummaryName().equals(getString(R.string.Trapezius_muscle))) {
                            int currentCount = 0;
                            if (trainingItems != null && trainingItems.size() > 0) {
                                for (int j = 0; j < trainingItems.size(); j++) {
                                    if (trainingItems.get(j).getBodyPart() != null && trainingItems.get(j).getBodyPart().equals(getString(R.string.Back_part)) && trainingItems.get(j).getName().equals(getString(R.string.Trapezius_muscle))) {
                                        currentCount = currentCount + trainingItems.get(j).getCount();
                                    }
                                }
                            }
                            summaryItems.get(i).setCount(currentCount);
                        } else if (summaryItems.get(i).getSummaryName().equals(getString(R.string.LatissimusDorsi))) {
                            int currentCount = 0;
                            if (trainingItems != null && trainingItems.size() > 0) {
                                for (int j = 0; j < trainingItems.size(); j++) {
                                    // LatissimusDorsi takes the back items named neither
                                    // ErectorSpinae nor Trapezius_muscle. A new back group must
                                    // also be excluded here, or its sets are counted in both
                                    // groups.
                                    if (trainingItems.get(j).getBodyPart() != null && trainingItems.get(j).getBodyPart().equals(getString(R.string.Back_part)) && !trainingItems.get(j).getName().equals(getString(R.string.ErectorSpinae)) && !trainingItems.get(j).getName().equals(getString(R.string.Trapezius_muscle))) {
                                        currentCount = currentCount + trainingItems.get(j).getCount();
                                    }
                                }
                            }
                            summaryItems.get(i).setCount(currentCount);
                        } else if (summaryItems.get(i).getSummaryName().equals(getString(R.string.Triceps_muscle))) {
                            int currentCount = 0;
                            if (trainingItems != null && trainingItems.size() > 0) {
                                for (int j = 0; j < trainingItems.size(); j++) {
                                    if (trainingItems.get(j).getBodyPart() != null && trainingItems.get(j).getBodyPart().equals(getString(R.string.Arm_part)) && trainingItems.get(j).getName().equals(getString(R.string.Triceps_muscle))) {
                                        currentCount = currentCount + trainingItems.get(j).getCount();
                                    }
                                }
                            }
                            summaryItems.get(i).setCount(currentCount);
                        } else if (summaryItems.get(i).getSummaryName().equals(getString(R.string.Forearm))) {
                            int currentCount = 0;
                            if (trainingItems != null && trainingItems.size() > 0) {
                                for (int j = 0; j < trainingItems.size(); j++) {
                                    if (trainingItems.get(j).getBodyPart() != null && trainingItems.get(j).getBodyPart().equals(getString(R.string.Arm_part)) && trainingItems.get(j).getName().equals(getString(R.string.Forearm))) {
                                        currentCount = currentCount + trainingItems.get(j).getCount();
                                    }
                                }
                            }
                            summaryItems.get(i).setCount(currentCount);
                        } else if (summaryItems.get(i).getSummaryName().equals(getString(R.string.Biceps_muscle))) {
                            int currentCount = 0;
                            if (trainingItems != null && trainingItems.size() > 0) {
                                for (int j = 0; j < trainingItems.size(); j++) {
                                    // Biceps_muscle is the arm catch-all, excluding only
                                    // Triceps_muscle and Forearm; a new arm group needs the same
                                    // exclusion added here.
                                    if (trainingItems.get(j).getBodyPart() != null && trainingItems.get(j).getBodyPart().equals(getString(R.string.Arm_part)) && !trainingItems.get(j).getName().equals(getString(R.string.Triceps_muscle)) && !trainingItems.get(j).getName().equals(getString(R.string.Forearm))) {
                                        currentCount = currentCount + trainingItems.get(j).getCount();
                                    }
                                }
                            }
                            summaryItems.get(i).setCount(currentCount);
                        } else if (summaryItems.get(i).getSummaryName().equals(getString(R.string.ExternalOblique))) {
                            int currentCount = 0;
                            if (trainingItems != null && trainingItems.size() > 0) {
                                for (int j = 0; j < trainingItems.size(); j++) {
                                    if (trainingItems.get(j).getBodyPart() != null && trainingItems.get(j).getBodyPart().equals(getString(R.string.Abdomen)) && trainingItems.get(j).getName().equals(getString(R.string.ExternalOblique))) {
                                        currentCount = currentCount + trainingItems.get(j).getCount();
                                    }
                                }
                            }
                            summaryItems.get(i).setCount(currentCount);
                        } else if (summaryItems.get(i).getSummaryName().equals(getString(R.string.RectusAbdominis))) {
                            int currentCount = 0;
                            if (trainingItems != null && trainingItems.size() > 0) {
                                for (int j = 0; j < trainingItems.size(); j++) {
                                    // RectusAbdominis takes every abdomen item not named
                                    // ExternalOblique.
                                    if (trainingItems.get(j).getBodyPart() != null && trainingItems.get(j).getBodyPart().equals(getString(R.string.Abdomen)) && !trainingItems.get(j).getName().equals(getString(R.string.ExternalOblique))) {
                                        currentCount = currentCount + trainingItems.get(j).getCount();
                                    }
                                }
                            }
                            summaryItems.get(i).setCount(currentCount);
                        } else if (summaryItems.get(i).getSummaryName().equals(getString(R.string.GluteusMaximus))) {
                            int currentCount = 0;
                            if (trainingItems != null && trainingItems.size() > 0) {
                                for (int j = 0; j < trainingItems.size(); j++) {
                                    // GluteusMaximus compares against the Hip_part resource and
                                    // takes every item with that body part, whatever its name.
                                    if (trainingItems.get(j).getBodyPart() != null && trainingItems.get(j).getBodyPart().equals(getString(R.string.Hip_part))) {
                                        currentCount = currentCount + trainingItems.get(j).getCount();
                                    }
                                }
                            }
                            summaryItems.get(i).setCount(currentCount);
                        } else if (summaryItems.get(i).getSummaryName().equals(getString(R.string.BicepsFemoris))) {
                            int currentCount = 0;
                            if (trainingItems != null && trainingItems.size() > 0) {
                                for (int j = 0; j < trainingItems.size(); j++) {
                                    // BicepsFemoris also collects items named Hamstrings, so two
                                    // exercise names feed this one group.
                                    if (trainingItems.get(j).getBodyPart() != null && trainingItems.get(j).getBodyPart().equals(getString(R.string.Legs_part)) && (trainingItems.get(j).getName().equals(getString(R.string.BicepsFemoris)) || trainingItems.get(j).getName().equals(getString(R.string.Hamstrings)))) {
                                        currentCount = currentCount + trainingItems.get(j).getCount();
                                    }
                                }
                            }
                            summaryItems.get(i).setCount(currentCount);
                        } else if (summaryItems.get(i).getSummaryName().equals(getString(R.string.Adductor))) {
                            int currentCount = 0;
                            if (trainingItems != null && trainingItems.size() > 0) {
                                for (int j = 0; j < trainingItems.size(); j++) {
                                    if (trainingItems.get(j).getBodyPart() != null && trainingItems.get(j).getBodyPart().equals(getString(R.string.Legs_part)) && trainingItems.get(j).getName().equals(getString(R.string.Adductor))) {
                                        currentCount = currentCount + trainingItems.get(j).getCount();
                                    }
                                }
                            }
                            summaryItems.get(i).setCount(currentCount);
                        } else if (summaryItems.get(i).getSummaryName().equals(getString(R.string.TensorFasciaeLatae))) {
                            int currentCount = 0;
                            if (trainingItems != null && trainingItems.size() > 0) {
                                for (int j = 0; j < trainingItems.size(); j++) {
                                    if (trainingItems.get(j).getBodyPart() != null && trainingItems.get(j).getBodyPart().equals(getString(R.string.Legs_part)) && trainingItems.get(j).getName().equals(getString(R.string.TensorFasciaeLatae))) {
                                        currentCount = currentCount + trainingItems.get(j).getCount();
                                    }
                                }
                            }
                            summaryItems.get(i).setCount(currentCount);
                        } else if (summaryItems.get(i).getSummaryName().equals(getString(R.string.Calf_muscle))) {
                            int currentCount = 0;
                            if (trainingItems != null && trainingItems.size() > 0) {
                                for (int j = 0; j < trainingItems.size(); j++) {
                                    // Four exercise names feed the calf group: Calf_muscle,
                                    // Gastrocnemius, Soleus and Calves_muscle.
                                    if (trainingItems.get(j).getBodyPart() != null && trainingItems.get(j).getBodyPart().equals(getString(R.string.Legs_part)) && (trainingItems.get(j).getName().equals(getString(R.string.Calf_muscle)) || trainingItems.get(j).getName().equals(getString(R.string.Gastrocnemius)) || trainingItems.get(j).getName().equals(getString(R.string.Soleus)) || trainingItems.get(j).getName().equals(getString(R.string.Calves_muscle)))) {
                                        currentCount = currentCount + trainingItems.get(j).getCount();
                                    }
                                }
                            }
                            summaryItems.get(i).setCount(currentCount);
                        } else if (summaryItems.get(i).getSummaryName().equals(getString(R.string.Quadriceps_muscle))) {
                            int currentCount = 0;
                            if (trainingItems != null && trainingItems.size() > 0) {
                                for (int j = 0; j < trainingItems.size(); j++) {
                                    // Quadriceps is the leg catch-all. It excludes exactly the
                                    // eight names used by the other four leg groups, so a name
                                    // added to one of those groups must be added to this exclusion
                                    // too.
                                    if (trainingItems.get(j).getBodyPart() != null && trainingItems.get(j).getBodyPart().equals(getString(R.string.Legs_part)) && !trainingItems.get(j).getName().equals(getString(R.string.BicepsFemoris)) && !trainingItems.get(j).getName().equals(getString(R.string.Hamstrings)) && !trainingItems.get(j).getName().equals(getString(R.string.Adductor)) && !trainingItems.get(j).getName().equals(getString(R.string.TensorFasciaeLatae)) && !trainingItems.get(j).getName().equals(getString(R.string.Calf_muscle)) && !trainingItems.get(j).getName().equals(getString(R.string.Gastrocnemius)) && !trainingItems.get(j).getName().equals(getString(R.string.Soleus)) && !trainingItems.get(j).getName().equals(getString(R.string.Calves_muscle))) {
                                        currentCount = currentCount + trainingItems.get(j).getCount();
                                    }
                                }
                            }
                            summaryItems.get(i).setCount(currentCount);
                        }
                    }
                    // Sorts in place, highest count first. Collections.sort is stable, so groups
                    // with equal counts keep their order from the previous load's sort rather than
                    // the build order. The subtraction cannot overflow because every count is zero
                    // or more.
                    Collections.sort(summaryItems, new Comparator<SportItem>() {
                        @Override
                        public int compare(SportItem o1, SportItem o2) {
                            return o2.getCount() - o1.getCount();
                        }
                    });
                    // Counts the groups with at least one set; a group with zero sets is never
                    // tinted.
                    int summaryCount = 0;
                    for (int i = 0; i < summaryItems.size(); i++) {
                        if (summaryItems.get(i).getCount() > 0) {
                            summaryCount++;
                        }
                    }

                    // Only the ten most trained groups may get the full tint
                    final List<String> fullNames = new ArrayList<>();
                    final List<String> lightNames = new ArrayList<>();
                    // With ten or more trained groups, only positions 0 to 9 of the sorted list
                    // can reach the full tint, and every later trained group is light. Example:
                    // with twelve trained groups, the eleventh with 7 sets is still light, even
                    // though 7 meets the threshold.
                    if (summaryCount > 9) {
                        for (int i = 0; i < summaryItems.size(); i++) {
                            int realCount = summaryItems.get(i).getCount();
                            String summaryName = summaryItems.get(i).getSummaryName();
                            if (i <= 9) {
                                // Six sets is the threshold for the full tint; 1 to 5 sets give
                                // the light tint.
                                if (realCount >= 6) {
                                    fullNames.add(summaryName);
                                } else if (realCount > 0) {
                                    lightNames.add(summaryName);
                                }
                            } else if (realCount > 0) {
                                lightNames.add(summaryName);
                            }
                        }
                    } else if (summaryCount > 0) {
                        // With one to nine trained groups, each is judged by the threshold alone.
                        // The top-ten rule could not exclude any of them anyway, since after
                        // sorting they fill the first positions.
                        for (int i = 0; i < summaryItems.size(); i++) {
                            int realCount = summaryItems.get(i).getCount();
                            String summaryName = summaryItems.get(i).getSummaryName();
                            if (realCount >= 6) {
                                fullNames.add(summaryName);
                            } else if (realCount > 0) {
                                lightNames.add(summaryName);
                            }
                        }
                    }
                    // Both name lists are built on the worker thread and only read after posting,
                    // so the runnable sees them complete. The tinting itself runs on the handler's
                    // thread, where the views can be changed.
                    refreshHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may have been removed while the load ran; the tint
                            // methods call getResources and getActivity, which need it attached.
                            if (isAdded()) {
                                // Full tints are applied before light ones. A name sits in at most
                                // one list, so the order never overwrites one tint with another.
                                for (String name : fullNames) {
                                    tintMuscleFull(name);
                                }
                                for (String name : lightNames) {
                                    tintMuscleLight(name);
                                }
                            }
                        }
                    });

                }


            }
        });
        // Each call queues one more task. Refreshes that arrive while a load runs wait their turn,
        // and each one repaints after the one before it.
        loadExecutor.execute(loadTrainingDataThread);

    }

    /**
     * Builds the seventeen groups in a fixed order, each with a zero count. The names are
     * localized resource strings, and the summing and tint methods match a group by comparing its
     * name with the same resources, so they must use the same set of names.
     */
    private void initSummaryItems() {
        summaryItems.clear();
        List<String> summaryList = new ArrayList<>();
        summaryList.add(getString(R.string.PectoralisMajor));
        summaryList.add(getString(R.string.AnteriorDeltoid));
        summaryList.add(getString(R.string.PosteriorDeltoid));
        summaryList.add(getString(R.string.LatissimusDorsi));
        summaryList.add(getString(R.string.ErectorSpinae));
        summaryList.add(getString(R.string.Trapezius_muscle));
        summaryList.add(getString(R.string.Biceps_muscle));
        summaryList.add(getString(R.string.Triceps_muscle));
        summaryList.add(getString(R.string.Forearm));
        summaryList.add(getString(R.string.RectusAbdominis));
        summaryList.add(getString(R.string.ExternalOblique));
        summaryList.add(getString(R.string.GluteusMaximus));
        summaryList.add(getString(R.string.Quadriceps_muscle));
        summaryList.add(getString(R.string.BicepsFemoris));
        summaryList.add(getString(R.string.Adductor));
        summaryList.add(getString(R.string.TensorFasciaeLatae));
        summaryList.add(getString(R.string.Calf_muscle));

        for (int i = 0; i < summaryList.size(); i++) {
            SportItem sportItem = new SportItem();
            sportItem.setSummaryName(summaryList.get(i));
            sportItem.setCount(0);
            summaryItems.add(sportItem);
        }
    }

    /**
     * Wires up the clicks and sets the initial period: today's date fixes the month prefix, the
     * year and the week, and the header shows the week range. It uses bound views, so it must run
     * after ButterKnife.bind.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        topTitleRelativeLayout.setOnClickListener(this);
        bodyRelativeLayout.setOnClickListener(this);
        colorBlockImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorBlockDialog = new ColorBlockDialog();
                // The dialog is shown only when getChildFragmentManager returns a manager; the tag
                // names the shown instance.
                if (getChildFragmentManager() != null) {
                    colorBlockDialog.show(getChildFragmentManager(), "ColorBlockDialog");
                }
            }
        });
        // getCurrentDate must return at least three dash-separated numbers and at least seven
        // characters, or the parsing or substring below throws.
        currentDate = MethodCollectionUtil.getCurrentDate();
        year = Integer.parseInt(currentDate.split("-")[0]);
        month = Integer.parseInt(currentDate.split("-")[1]);
        day = Integer.parseInt(currentDate.split("-")[2]);
        monthPrefix = currentDate.substring(0, 7);
        currentYear = year;
        // The Date(int, int, int) constructor counts years from 1900 and months from zero, hence
        // the two offsets; for month 3 it receives 2.
        String currentWeekDate = MethodCollectionUtil.getCurrentWeekDate(new Date(year - 1900, month - 1, day));
        // getCurrentWeekDate returns start and end joined by a comma. The raw parts go to the
        // query fields, and formatted copies go to the header.
        weekStartDate = currentWeekDate.split(",")[0];
        weekEndDate = currentWeekDate.split(",")[1];
        String displayWeekStartDate = MethodCollectionUtil.organizeDateDisplay(getContext(), currentWeekDate.split(",")[0]);
        String displayWeekEndDate = MethodCollectionUtil.organizeDateDisplay(getContext(), currentWeekDate.split(",")[1]);
        // When the two display strings share their first four characters, the end drops its first
        // five, so the shared leading part is not shown twice. Otherwise both are shown in full,
        // joined by a dash.
        if (displayWeekStartDate.substring(0, 4).equals(displayWeekEndDate.substring(0, 4))) {
            trainingFrequencyCurrentTime.setText(displayWeekStartDate + "-" + displayWeekEndDate.substring(5));
        } else {
            trainingFrequencyCurrentTime.setText(displayWeekStartDate + "-" + displayWeekEndDate);
        }
    }

    /**
     * Recolours one group's image with colorSelectedItemText, using the man or woman drawable by
     * gender. A fresh VectorDrawableCompat is built with the activity theme on each call, and the
     * tint goes onto that new drawable before it replaces the image. A name outside the seventeen
     * groups matches no branch and changes nothing.
     */
    private void tintMuscleFull(String summaryName) {
        if (!gender.equals(getString(R.string.Women))) {
            if (summaryName.equals(getString(R.string.PectoralisMajor))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_pectoralis_major, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                pectoralisMajorImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.AnteriorDeltoid))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_anterior_deltoid, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                anteriorDeltoidImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.PosteriorDeltoid))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_posterior_deltoid, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                posteriorDeltoidImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.LatissimusDorsi))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_latissimus_dorsi, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                latissimusDorsiImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.ErectorSpinae))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_erector_spinae, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                erectorSpinaeImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Trapezius_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_trapezius, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                trapeziusImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Biceps_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_biceps, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                bicepsImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Triceps_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_triceps, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                tricepsImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Forearm))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_forearm, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                forearmImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.RectusAbdominis))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_rectus_abdominis, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                rectusAbdominisImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.ExternalOblique))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_external_oblique_muscle, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                externalObliqueMuscleImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.GluteusMaximus))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_gluteus_maximus, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                gluteusMaximusImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Quadriceps_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_quadriceps, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                quadricepsImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.BicepsFemoris))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_biceps_femoris, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                bicepsFemorisImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Adductor))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_adductor_thigh, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                adductorThighImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.TensorFasciaeLatae))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_tensor_hamstring, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                tensorHamstringImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Calf_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_calf_muscles, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                calfMusclesImage.setImageDrawable(drawable);
            }
        } else {
            if (summaryName.equals(getString(R.string.PectoralisMajor))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_pectoralis_major, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                pectoralisMajorImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.AnteriorDeltoid))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_anterior_deltoid, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                anteriorDeltoidImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.PosteriorDeltoid))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_posterior_deltoid, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                posteriorDeltoidImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.LatissimusDorsi))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_latissimus_dorsi, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                latissimusDorsiImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.ErectorSpinae))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_erector_spinae, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                erectorSpinaeImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Trapezius_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_trapezius, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                trapeziusImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Biceps_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_biceps, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                bicepsImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Triceps_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_triceps, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                tricepsImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Forearm))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_forearm, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                forearmImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.RectusAbdominis))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_rectus_abdominis, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                rectusAbdominisImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.ExternalOblique))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_external_oblique_muscle, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                externalObliqueMuscleImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.GluteusMaximus))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_gluteus_maximus, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                gluteusMaximusImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Quadriceps_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_quadriceps, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                quadricepsImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.BicepsFemoris))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_biceps_femoris, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                bicepsFemorisImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Adductor))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_adductor_thigh, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                adductorThighImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.TensorFasciaeLatae))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_tensor_hamstring, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                tensorHamstringImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Calf_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_calf_muscles, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorSelectedItemText));
                calfMusclesImage.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Same gender and group mapping as tintMuscleFull, with colorBodySecondaryMuscle in place of
     * the full colour. It is used for groups with 1 to 5 sets, and for trained groups ranked after
     * the top ten.
     */
    private void tintMuscleLight(String summaryName) {
        if (!gender.equals(getString(R.string.Women))) {
            if (summaryName.equals(getString(R.string.PectoralisMajor))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_pectoralis_major, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                pectoralisMajorImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.AnteriorDeltoid))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_anterior_deltoid, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                anteriorDeltoidImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.PosteriorDeltoid))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_posterior_deltoid, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                posteriorDeltoidImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.LatissimusDorsi))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_latissimus_dorsi, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                latissimusDorsiImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.ErectorSpinae))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_erector_spinae, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                erectorSpinaeImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Trapezius_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_trapezius, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                trapeziusImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Biceps_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_biceps, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                bicepsImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Triceps_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_triceps, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                tricepsImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Forearm))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_forearm, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                forearmImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.RectusAbdominis))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_rectus_abdominis, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                rectusAbdominisImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.ExternalOblique))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_external_oblique_muscle, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                externalObliqueMuscleImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.GluteusMaximus))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_gluteus_maximus, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                gluteusMaximusImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Quadriceps_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_quadriceps, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                quadricepsImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.BicepsFemoris))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_biceps_femoris, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                bicepsFemorisImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Adductor))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_adductor_thigh, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                adductorThighImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.TensorFasciaeLatae))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_tensor_hamstring, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                tensorHamstringImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Calf_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_man_calf_muscles, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                calfMusclesImage.setImageDrawable(drawable);
            }
        } else {
            if (summaryName.equals(getString(R.string.PectoralisMajor))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_pectoralis_major, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                pectoralisMajorImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.AnteriorDeltoid))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_anterior_deltoid, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                anteriorDeltoidImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.PosteriorDeltoid))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_posterior_deltoid, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                posteriorDeltoidImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.LatissimusDorsi))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_latissimus_dorsi, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                latissimusDorsiImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.ErectorSpinae))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_erector_spinae, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                erectorSpinaeImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Trapezius_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_trapezius, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                trapeziusImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Biceps_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_biceps, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                bicepsImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Triceps_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_triceps, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                tricepsImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Forearm))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_forearm, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                forearmImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.RectusAbdominis))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_rectus_abdominis, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                rectusAbdominisImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.ExternalOblique))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_external_oblique_muscle, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                externalObliqueMuscleImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.GluteusMaximus))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_gluteus_maximus, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                gluteusMaximusImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Quadriceps_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_quadriceps, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                quadricepsImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.BicepsFemoris))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_biceps_femoris, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                bicepsFemorisImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Adductor))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_adductor_thigh, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                adductorThighImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.TensorFasciaeLatae))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_tensor_hamstring, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                tensorHamstringImage.setImageDrawable(drawable);
            } else if (summaryName.equals(getString(R.string.Calf_muscle))) {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_de_woman_calf_muscles, getActivity().getTheme());
                drawable.setTint(getResources().getColor(R.color.colorBodySecondaryMuscle));
                calfMusclesImage.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Resets the profile, hair and muscle images to the gender's untinted drawables, undoing any
     * earlier tint. The gender parameter shadows the field, and the shown callers pass the field.
     * Nothing happens while the fragment is not added.
     */
    public void updateBodyImages(String gender) {
        if (isAdded()) {
            // Any text other than the R.string.Women resource, however it is worded, selects the
            // man drawables.
            if (!gender.equals(getActivity().getResources().getString(R.string.Women))) {
                profileImage.setImageResource(R.drawable.de_man_profile);

                anteriorDeltoidImage.setImageResource(R.drawable.ic_de_man_anterior_deltoid);
                adductorThighImage.setImageResource(R.drawable.ic_de_man_adductor_thigh);
                bicepsFemorisImage.setImageResource(R.drawable.ic_de_man_biceps_femoris);
                bicepsImage.setImageResource(R.drawable.ic_de_man_biceps);
                calfMusclesImage.setImageResource(R.drawable.ic_de_man_calf_muscles);
                erectorSpinaeImage.setImageResource(R.drawable.ic_de_man_erector_spinae);
                externalObliqueMuscleImage.setImageResource(R.drawable.ic_de_man_external_oblique_muscle);
                forearmImage.setImageResource(R.drawable.ic_de_man_forearm);
                hairImage.setImageResource(R.drawable.ic_de_man_hair);
                latissimusDorsiImage.setImageResource(R.drawable.ic_de_man_latissimus_dorsi);
                posteriorDeltoidImage.setImageResource(R.drawable.ic_de_man_posterior_deltoid);
                pectoralisMajorImage.setImageResource(R.drawable.ic_de_man_pectoralis_major);
                quadricepsImage.setImageResource(R.drawable.ic_de_man_quadriceps);
                gluteusMaximusImage.setImageResource(R.drawable.ic_de_man_gluteus_maximus);
                rectusAbdominisImage.setImageResource(R.drawable.ic_de_man_rectus_abdominis);
                sternocleidomastoidImage.setImageResource(R.drawable.ic_de_man_sternocleidomastoid);
                trapeziusImage.setImageResource(R.drawable.ic_de_man_trapezius);
                tricepsImage.setImageResource(R.drawable.ic_de_man_triceps);
                tensorHamstringImage.setImageResource(R.drawable.ic_de_man_tensor_hamstring);
            } else {
                profileImage.setImageResource(R.drawable.ic_de_woman_profile);

                anteriorDeltoidImage.setImageResource(R.drawable.ic_de_woman_anterior_deltoid);
                adductorThighImage.setImageResource(R.drawable.ic_de_woman_adductor_thigh);
                bicepsFemorisImage.setImageResource(R.drawable.ic_de_woman_biceps_femoris);
                bicepsImage.setImageResource(R.drawable.ic_de_woman_biceps);
                calfMusclesImage.setImageResource(R.drawable.ic_de_woman_calf_muscles);
                erectorSpinaeImage.setImageResource(R.drawable.ic_de_woman_erector_spinae);
                externalObliqueMuscleImage.setImageResource(R.drawable.ic_de_woman_external_oblique_muscle);
                forearmImage.setImageResource(R.drawable.ic_de_woman_forearm);
                hairImage.setImageResource(R.drawable.ic_de_woman_hair);
                latissimusDorsiImage.setImageResource(R.drawable.ic_de_woman_latissimus_dorsi);
                posteriorDeltoidImage.setImageResource(R.drawable.ic_de_woman_posterior_deltoid);
                pectoralisMajorImage.setImageResource(R.drawable.ic_de_woman_pectoralis_major);
                quadricepsImage.setImageResource(R.drawable.ic_de_woman_quadriceps);
                gluteusMaximusImage.setImageResource(R.drawable.ic_de_woman_gluteus_maximus);
                rectusAbdominisImage.setImageResource(R.drawable.ic_de_woman_rectus_abdominis);
                sternocleidomastoidImage.setImageResource(R.drawable.ic_de_woman_sternocleidomastoid);
                trapeziusImage.setImageResource(R.drawable.ic_de_woman_trapezius);
                tricepsImage.setImageResource(R.drawable.ic_de_woman_triceps);
                tensorHamstringImage.setImageResource(R.drawable.ic_de_woman_tensor_hamstring);
            }

        }
    }

    /**
     * Opens TrainFrequencyActivity for either of two layout ids; any other clicked view does
     * nothing.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.total_training_frequency_body_layout:
            case R.id.total_training_frequency_top_layout:
                Intent intent = new Intent(getActivity(), TrainFrequencyActivity.class);
                // The activity is started only if resolveActivity finds a match, and an
                // ActivityNotFoundException from startActivity is caught and ignored, so a tap
                // that cannot open it does nothing.
                if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {

                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * The order matters here. The database and the bound views must exist before initViews and
     * updateBodyImages. summaryItems must be built before the first load sums into it. The
     * callbacks are registered last, after the first load is queued.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_training_frequency_two, container, false);
        // A recreated view reuses the connection opened for an earlier one; a new connection is
        // opened only when there is none or it was closed.
        if (database == null || !database.isOpen()) {
            database = new SQLiteHelper(getContext()).getReadableDatabase();
        }
        unbinder = ButterKnife.bind(this, rootView);
        // The initial gender comes from UserPreferences; later changes arrive through the
        // callbacks.
        gender = UserPreferences.getGender();
        initViews();
        updateBodyImages(gender);
        initSummaryItems();
        loadTrainingData();
        // Registering after the first load means a callback fired before this point is not
        // received by this fragment.
        registerListeners();

        return rootView;
    }

    /**
     * Releases the views, then queues the database close behind any pending load, so a running
     * query keeps its connection until it finishes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // The connection is captured in a local so the queued task closes exactly the instance
        // open now.
        final SQLiteDatabase openDatabase = database;
        loadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (openDatabase != null) {
                    openDatabase.close();
                }
            }
        });
        // shutdown still lets the queued close and any pending loads run; it only refuses tasks
        // submitted after this call.
        loadExecutor.shutdown();
        FragmentActivity activity = getActivity();
        // requireNonNull throws NullPointerException when the fragment has no activity at this
        // point.
        Objects.requireNonNull(activity);
        MethodCollectionUtil.rejuvenateBodySVGimage(activity, gender);
    }

}
