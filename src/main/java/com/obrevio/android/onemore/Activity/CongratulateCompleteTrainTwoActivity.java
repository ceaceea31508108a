/*
 * Shows a summary after a HIIT session: the user's avatar and name, the completion date, the
 * session's name and type, its total duration, the days since the first recorded session, and its
 * items as a list. onCreate reads the session from intent extras, opens a readable database and
 * formats today's date and the current time in GMT+08. It then runs initViews, showDayCount,
 * showTotalTime, loadHiitItems and setupRecyclerView in that order, because each later step uses
 * views or data set by an earlier one. When entered from training, earned badges are looked up and
 * each is shown in a dialog; the database is closed in onDestroy.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Adapter.FinishHiitAdapter;
import com.obrevio.android.onemore.Dialog.GetBadgeDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.model.HiitItem2;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.DateUtils;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.SpacesItemDecoration;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.BitmapFactoryInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;

/**
 * Congratulations after completing HIIT
 */
@Instrumented
public class CongratulateCompleteTrainTwoActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Readable database opened in onCreate, queried by showDayCount, loadHiitItems and the badge
     * check, and closed in onDestroy.
     */
    private SQLiteDatabase database;

    //Way in
    private String enterWay;

    //Name of history
    private String historyName;

    //HIIT history type
    private String historyType;

    //历史HIIT创建时间
    private String createTime;

    //HIIT date of completion
    private String shortDate;

    //Current time
    private String currentTime;
    //Total HIIT time
    private int allTime;
    //Historical HIIT item ids
    private String hiitItemIds;

    //Avatar
    private CircleImageView avatarImage;
    //Avatar path
    private String imagePath;
    //username
    private TextView nameText;
    //Total training days
    private TextView dayCountText;
    //today's date
    private String todayDate;
    //badge prompt
    private GetBadgeDialog badgeDialog;
    /**
     * Badge names returned by MethodCollectionUtil.judgingBadges; one dialog is shown for each
     * entry.
     */
    private List<String> badgeNames = new ArrayList<>();

    //completion date
    private TextView dateText;
    //Historical HIIT name
    private TextView historyNameText;
    //share text
    private TextView shareText;
    //middle division
    private View divider;
    //Total training duration
    private TextView totalTimeText;
    //HIIT item list
    private RecyclerView recyclerView;
    //HIIT category
    private TextView typeText;
    //Historical HIIT action set
    private List<HiitItem2> hiitItems = new ArrayList<>();


    /**
     * Displays the number of training days
     *
     */
    @SuppressLint("SetTextI18n")
    private void showDayCount() {
        // Collects the createtime of every row from both the history and hiithistory tables, so
        // the earliest recorded session of either kind can be found.
        List<String> simpleList = new ArrayList<>();
        Cursor rawExeCursor, rawHiitCursor;
        rawExeCursor = database.rawQuery("select createtime from history order by createtime", null);
        if (rawExeCursor != null && rawExeCursor.getCount() > 0) {
            while (rawExeCursor.moveToNext()) {
                String createDate = rawExeCursor.getString(0);

                simpleList.add(createDate);
            }

        }
        rawHiitCursor = database.rawQuery("select createtime from hiithistory order by createtime", null);
        if (rawHiitCursor != null && rawHiitCursor.getCount() > 0) {
            while (rawHiitCursor.moveToNext()) {
                String createDate = rawHiitCursor.getString(0);
                simpleList.add(createDate);
            }

        }
        // Each query is ordered on its own, but the merged list needs one more sort. The strings
        // compare lexically, which follows time order for fixed-width timestamps such as
        // yyyy-MM-dd'T'HH:mm:ss.
        if (simpleList.size() > 0) {
            Collections.sort(simpleList, new Comparator<String>() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public int compare(String date1, String date2) {

                    return date1.compareTo(date2);
                }
            });
        }

        if (simpleList.size() > 0) {

            // Only the date part before "T" of the earliest timestamp is kept, and it is compared
            // with the todayDate set in onCreate.
            Date date1 = DateUtils.parseDate(simpleList.get(0).split("T")[0], "yyyy-MM-dd");
            Date date2 = DateUtils.parseDate(todayDate, "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);
            long time1 = calendar.getTimeInMillis();
            calendar.setTime(date2);
            long time2 = calendar.getTimeInMillis();
            // The count is inclusive and rounded. Rounding absorbs an hour's shift between the two
            // instants, as across a daylight-saving change, and the +1 counts the first day. If
            // the first record is three days before today, the difference is 3 days and 4 is
            // shown; a first record today shows 1.
            long between_days = Math.round((time2 - time1) / (1000d * 3600 * 24)) + 1;
            dayCountText.setText(getString(R.string.challenge_day) + between_days + getString(R.string.day));

        } else {

            // With no rows in either table, the text says there is no challenge day instead of
            // showing a count.
            dayCountText.setText(getString(R.string.no_challenge_day));

        }
        // Both cursors are closed at the end, whether or not they returned rows.
        if (rawExeCursor != null) {
            rawExeCursor.close();
        }
        if (rawHiitCursor != null) {
            rawHiitCursor.close();
        }
    }


    /**
     * Show total training duration
     */
    @SuppressLint("SetTextI18n")
    private void showTotalTime() {
        // allTime is divided by 60 and shown with the minute label. Whole results print as an
        // integer, so 120 gives 2.
        if (allTime % 60 == 0) {

            int useTotalTime = allTime / 60;
            totalTimeText.setText(getString(R.string.total_time) + useTotalTime + getString(R.string.minute));
        } else {
            // Other values keep one decimal, rounded half up: 90 gives 1.5, and 100 gives 1.666…
            // which shows as 1.7.
            float totalTime = allTime / 60f;
            BigDecimal bigTotalTimeToShow = new BigDecimal(totalTime);
            // A BigDecimal built from a float holds the float's exact binary value, so the
            // rounding is applied to that value.
            double showTotalTime = bigTotalTimeToShow.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            totalTimeText.setText(getString(R.string.total_time) + showTotalTime + getString(R.string.minute));
        }


    }


    /**
     * Loads the HIIT actions
     */
    private void loadHiitItems() {
        // hiitItemIds holds item ids joined by "&". Each id is looked up on its own, and every
        // matching row is appended to hiitItems with that id attached.
        String[] mIds = hiitItemIds.split("&");

        for (int i = 0; i < mIds.length; i++) {
            if (mIds.length > 0) {
                int m;
                m = i;
                Cursor rawCursor;

                    // The id is passed as a bound argument instead of being written into the SQL
                    // text, so ids containing quotes still match.
                    rawCursor = database.rawQuery("select name,time,highorlow,changetime from hiititem where onlyoneid=?", new String[]{mIds[m]});

                if (rawCursor != null && rawCursor.getCount() > 0) {
                    while (rawCursor.moveToNext()) {
                        HiitItem2 hiititem = new HiitItem2();
                        hiititem.setName(rawCursor.getString(0));
                        hiititem.setTime(rawCursor.getInt(1));
                        hiititem.setHighOrLow(rawCursor.getString(2));
                        hiititem.setChangeTime(rawCursor.getString(3));
                        hiititem.setOnlyOneId(mIds[m]);
                        hiitItems.add(hiititem);
                    }
                }
                // Each cursor is closed before the next id is queried, so at most one is open at a
                // time.
                if (rawCursor != null) {
                    rawCursor.close();
                }
            }
        }
        // Items are ordered by their changetime string, ascending, whatever the order of ids in
        // hiitItemIds. The comparison is lexical, so it follows time order only for strings of the
        // same fixed-width format.
        Comparator cp = new Comparator<HiitItem2>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(HiitItem2 date1, HiitItem2 date2) {
                //Ascending order
                return date1.getChangeTime().compareTo(date2.getChangeTime());
            }
        };
        // The list is sorted in place before setupRecyclerView hands this same list to the
        // adapter.
        Collections.sort(hiitItems, cp);


    }


    /**
     * Sets up the HIIT item list
     */
    private void setupRecyclerView() {
        // A staggered grid with one vertical column stacks the items as a list, spaced by
        // SpacesItemDecoration.
        recyclerView.addItemDecoration(new SpacesItemDecoration(2));
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The adapter receives the hiitItems list that loadHiitItems filled, so this method must
        // run after it.
        recyclerView.setAdapter(new FinishHiitAdapter(this, hiitItems));

    }

    /**
     * Initialization control
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void initViews() {
        //avatar
        avatarImage = findViewById(R.id.finish_head);
        nameText = findViewById(R.id.finish_name);

        // At login status 0, the stored avatar (or a default chosen by gender) and the stored name
        // are shown. Any other status gets the woman default avatar.
        if (UserPreferences.getLoginStatus() == 0) {
            if ((UserPreferences.getHeadImage()!=null)&&(UserPreferences.getHeadImage().length() != 0)) {
                String avaName = UserPreferences.getHeadImage();
                // The path is built from the stored head image name under the app's external files
                // directory; readImg decodes the file only if it exists.
                imagePath = getExternalFilesDir("") + "/OneMore/" + avaName + ".jpeg";
                boolean isExist = MethodCollectionUtil.fileIsExists(imagePath);
                if (isExist) {
                    readImg(avatarImage);
                } else {
                    // A missing gender, or any value other than the male string, falls back to the
                    // woman default avatar.
                    if (UserPreferences.getGender() != null) {
                        if (!UserPreferences.getGender().equals(getString(R.string.male))) {

                            avatarImage.setBackground(getResources().getDrawable(R.mipmap.default_woman_avata));
                        } else {
                            avatarImage.setBackground(getResources().getDrawable(R.mipmap.default_man_avata));
                        }
                    } else {
                        avatarImage.setBackground(getResources().getDrawable(R.mipmap.default_woman_avata));
                    }
                }
            } else {
                if (UserPreferences.getGender() != null) {
                    if (!UserPreferences.getGender().equals(getString(R.string.male))) {

                        avatarImage.setBackground(getResources().getDrawable(R.mipmap.default_woman_avata));
                    } else {
                        avatarImage.setBackground(getResources().getDrawable(R.mipmap.default_man_avata));
                    }
                } else {
                    avatarImage.setBackground(getResources().getDrawable(R.mipmap.default_woman_avata));
                }
            }

            String userName = UserPreferences.getName();
            nameText.setText(userName);
        } else {
            avatarImage.setBackground(getResources().getDrawable(R.mipmap.default_woman_avata));
        }
        // This overrides the name set above: the stored name comes first, then the phone number.
        // The view is hidden when both are null or empty.
        if ((UserPreferences.getName()!=null)&&(!UserPreferences.getName().equals(""))) {

            nameText.setVisibility(View.VISIBLE);
            nameText.setText(UserPreferences.getName());

        } else {
            if ((UserPreferences.getPhoneNumber()!=null)&&(!UserPreferences.getPhoneNumber().equals(""))) {

                nameText.setVisibility(View.VISIBLE);
                nameText.setText(UserPreferences.getPhoneNumber());
            } else {
                nameText.setVisibility(View.GONE);
            }
        }


        dayCountText = findViewById(R.id.days_hiit);
        //date of completion
        dateText = findViewById(R.id.jietime);
        // Keeps the date part of createTime and swaps dashes for dots, so a value like
        // yyyy-MM-dd'T'HH:mm:ss shows as yyyy.MM.dd.
        shortDate = createTime.split("T")[0].replace("-", ".");
        dateText.setText(shortDate);
        //name
        historyNameText = findViewById(R.id.lishi_name);
        historyNameText.setText(historyName);
        shareText = findViewById(R.id.fenxiang_text);
        divider = findViewById(R.id.middle_line);
        // The share text and the divider are always hidden on this screen.
        shareText.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        totalTimeText = findViewById(R.id.jiesu_text);
        recyclerView = findViewById(R.id.hiit_recycler);
        //HIIT category
        typeText = findViewById(R.id.style_text);
        // Type "1" shows the HIIT setting label; null or any other value shows the custom label.
        if (historyType != null && historyType.equals("1")) {

            typeText.setText(getString(R.string.HIIT_setting));
        } else {
            typeText.setText(getString(R.string.custom));
        }

    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());

        super.onCreate(savedInstanceState);
        // requestFeature has to be called before setContentView, which is why the window setup
        // comes first.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            //Clear the translucent status flag bit in Windows
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            //Add the status bar color of systemUI
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // On a white status bar, the light-status-bar flag below makes the icons dark so they
            // stay visible.
            window.setStatusBarColor(getResources().getColor(R.color.white));

            View decorView = window.getDecorView();

            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.activity_finish_train_two);
        // The database is opened before showDayCount, loadHiitItems and the badge check, which all
        // query it.
        database = new SQLiteHelper(this).getReadableDatabase();
        enterWay = getIntent().getStringExtra("EnterWay");
        historyName = getIntent().getStringExtra("HiitHistoryName");
        historyType = getIntent().getStringExtra("HiitHistoryType");
        createTime = getIntent().getStringExtra("HiitHistoryCreateTime");
        allTime = getIntent().getIntExtra("HiitHistoryAlltime", 0);
        hiitItemIds = getIntent().getStringExtra("HistoryHiitItems");

        // Both today's date and the current timestamp are formatted in GMT+08. todayDate feeds the
        // day count and the badge dialogs; currentTime feeds the badge check.
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        df1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        todayDate = df1.format(new Date());
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df2.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        currentTime = df2.format(new Date());
        // initViews binds dayCountText, totalTimeText and recyclerView, which the following calls
        // use, so it must run first.
        initViews();

        showDayCount();
        showTotalTime();
        loadHiitItems();
        setupRecyclerView();
        // Badges are checked only when the screen was opened with EnterWay set to "Training".
        if (enterWay.equals("Training")){
            try {
                badgeNames = MethodCollectionUtil.judgingBadges(database, this, currentTime);
                if (badgeNames.size() > 0) {
                    for (int i = 0; i < badgeNames.size(); i++) {
                        // Each badge gets its own dialog carrying the badge name and today's date,
                        // and all of them are shown under the same tag.
                        badgeDialog = new GetBadgeDialog();
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        Bundle bundle = new Bundle();
                        bundle.putString("EnterBadgeName", badgeNames.get(i));
                        // todayDate contains no "T", so the split leaves it unchanged.
                        bundle.putString("GetTime", todayDate.split("T")[0]);
                        badgeDialog.setArguments(bundle);
                        badgeDialog.show(getSupportFragmentManager(), "GetBadgeDialog");
                    }


                }
            } catch (JSONException e) {
                // A JSONException from the badge check is printed and skipped, so the summary
                // still shows, without dialogs.
                e.printStackTrace();
            }

        }

        AppInstrumentation.onActivityCreateEnd();
    }


    @Override
    public void onClick(View v) {

    }

    //Read avatar
    public void readImg(View view) {
        // Decodes the file at the imagePath set in initViews and shows it as the avatar.
        Bitmap bm = BitmapFactoryInstrumentation.decodeFile(imagePath);
        avatarImage.setImageBitmap(bm);
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());

        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());

        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());

        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database that onCreate opened, after the superclass call.
        if (database != null) {
            database.close();
        }
    }
}
