/*
 * Builds a training-statistics screen: a week/month/year tab bar, previous and next buttons, a
 * label for the shown period, and a stack of child chart fragments picked by a code string.
 * onCreateView inflates and binds the layout, opens the shared database and reads the code string
 * from user preferences. It then calls showChildFragments to fill the container and
 * initStatisticsPanel to find the earliest recorded date and wire the tabs and buttons. Each tab
 * or button action moves the period held in selectedTab, weekStartDate/weekEndDate, monthDate or
 * selectedYear. It then recomputes button visibility in updateNavButtons and passes the period to
 * the AppRegistry handlers in notifyDateListeners.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.google.android.material.tabs.TabLayout;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@Instrumented
public class TrainDataFragment extends Fragment {
    /**
     * The inflated layout, kept so onCreateView can return it after binding.
     */
    public View rootView = null;
    private Unbinder unbinder;

    @BindView(R.id.statistics_tablayout)
    public TabLayout statisticsTabLayout;

    @BindView(R.id.last_bt)
    public Button lastBt;

    @BindView(R.id.next_bt)
    public Button nextBt;

    @BindView(R.id.show_time_text_view)
    public TextView showTimeTextView;

    /**
     * Static, so every instance shares one handle, and each onCreateView reassigns it.
     */
    private static SQLiteDatabase database;


    /**
     * Exactly three titles (week, month, year), built in onCreateView and read by index 0 to 2 in
     * initStatisticsPanel.
     */
    private String[] tabTitles;

    /**
     * 0 is week, 1 is month and 2 is year, matching the order in which the tabs are added.
     */
    private int selectedTab = 0;
    /**
     * The child fragment instances are created once per TrainDataFragment and reused;
     * showChildFragments removes all of them before adding back the ones the codes ask for.
     */
    private TrainingFrequencyFragment2 trainingFrequencyFragment = new TrainingFrequencyFragment2();
    private TrainingTimeFragment trainingTimeFragment = new TrainingTimeFragment();
    private TotalTrainingWeightFragment totalWeightFragment = new TotalTrainingWeightFragment();
    private ActionRecordFragment actionRecordFragment = new ActionRecordFragment();
    private AverageIntervalFragment averageIntervalFragment= new AverageIntervalFragment ();
    private FragmentManager childFragmentManager;
    private FragmentTransaction transaction;
    /**
     * Dash-separated year-month-day string for today; updateDateDisplay splits it into three
     * integers.
     */
    private String currentDate;
    private int currentYear, currentMonth, currentDay;
    /**
     * Bounds of the week shown, in the same three-part dash form; they come from the "start,end"
     * pair returned by the week helpers.
     */
    private String weekStartDate, weekEndDate;
    /**
     * Any date inside the month shown; it serves as the anchor for getLastMonth and getNextMonth.
     */
    private String monthDate;
    private int selectedYear;
    /**
     * Date part of the oldest record in history or hiithistory; it stays null when both tables are
     * empty, and then both buttons are hidden.
     */
    private String earliestDate;

    private String earliestCreateTime;
    private String earliestHiitTime;
    /**
     * Each character selects a child fragment: '1' to '4' or 'r'; any other character is ignored.
     */
    private String fragmentCodes;
    private char[] fragmentCodeChars;
    private int fragmentCodeCount; //查看卡片的数量
    private String yearsText;
    private List<String> yearList =new ArrayList<>();

    @SuppressLint("SetTextI18n")
    private void updateDateDisplay() {
        currentDate = MethodCollectionUtil.getCurrentDate();

        currentYear = Integer.parseInt((currentDate.split("-"))[0]);
        currentMonth = Integer.parseInt((currentDate.split("-"))[1]);
        currentDay = Integer.parseInt((currentDate.split("-"))[2]);

        if (selectedTab == 0) {
            // The deprecated Date constructor takes years since 1900 and a zero-based month, hence
            // the two offsets.
            String weekDate = MethodCollectionUtil.getCurrentWeekDate(new Date(currentYear - 1900, currentMonth - 1, currentDay));
            weekStartDate = weekDate.split(",")[0];
            weekEndDate = weekDate.split(",")[1];
            String SDate = MethodCollectionUtil.organizeDateDisplay(getContext(), weekDate.split(",")[0]);
            String EDate = MethodCollectionUtil.organizeDateDisplay(getContext(), weekDate.split(",")[1]);
            // When both display strings share their first four characters, the end date is shown
            // only from index 5 onward.
            if (SDate.substring(0, 4).equals(EDate.substring(0, 4))) {
                showTimeTextView.setText(SDate + "-" + EDate.substring(5));
            } else {
                showTimeTextView.setText(SDate + "-" + EDate);
            }

        } else if (selectedTab == 1) {

            // Today's date works as the month anchor because any day of the month serves.
            monthDate = currentDate;
            showTimeTextView.setText(currentYear + getContext().getString(R.string.year) + currentMonth + getContext().getString(R.string.month));
        } else if (selectedTab == 2) {
            selectedYear=currentYear;
            showTimeTextView.setText(currentYear + getContext().getString(R.string.year));
        }

        updateNavButtons();
    }


    /**
     * Must run after the views are bound and tabTitles is set, because it reads both.
     */
    private void initStatisticsPanel() {

        Cursor cursor;
        // The field is declared SQLiteDatabase, so for any non-null handle this test is false and
        // the query runs through SQLiteInstrumentation.rawQuery.
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select createtime from history order by createtime asc limit 1", null);
        } else {
            cursor = SQLiteInstrumentation.rawQuery(database, "select createtime from history order by createtime asc limit 1", null);
        }
        // Ascending order with limit 1 yields at most one row, the oldest createtime; an empty
        // table leaves the field as it was.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                earliestCreateTime = cursor.getString(0);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        Cursor cursor1;
        if (!(database instanceof SQLiteDatabase)) {
            cursor1 = database.rawQuery("select createtime from hiithistory order by createtime asc limit 1", null);
        } else {
            cursor1 = SQLiteInstrumentation.rawQuery(database, "select createtime from hiithistory order by createtime asc limit 1", null);
        }
        if (cursor1 != null && cursor1.getCount() > 0) {
            while (cursor1.moveToNext()) {
                earliestHiitTime = cursor1.getString(0);
            }
        }
        if (cursor1 != null) {
            cursor1.close();
        }
        // A compare result of 3 picks the history time; any other result, including a tie, picks
        // the hiit time. Only the part before 'T' is kept.
        if ((earliestCreateTime != null) && (earliestHiitTime != null)) {
            int date = MethodCollectionUtil.getTimeCompareSize(earliestCreateTime.replace("T", " "), earliestHiitTime.replace("T", " "));
            if (date == 3) {
                //创建时间早于hiit
                earliestDate = (earliestCreateTime.split("T"))[0];
            } else {
                earliestDate = (earliestHiitTime.split("T"))[0];
            }
        } else {
            // When only one table has rows, its oldest date is used; when neither has rows,
            // earliestDate stays null.
            if (earliestCreateTime != null) {
                earliestDate = (earliestCreateTime.split("T"))[0];
            } else if (earliestHiitTime != null) {
                earliestDate = (earliestHiitTime.split("T"))[0];
            }
        }

        // Starts on the week period before the tabs exist, so the label and buttons are ready.
        selectedTab = 0;
        updateDateDisplay();

        // The tabs are added before the listener is attached, so selecting the first tab here
        // fires no onTabSelected and no notifyDateListeners call.
        for (int i = 0; i < 3; i++) {
            statisticsTabLayout.addTab(statisticsTabLayout.newTab().setText(tabTitles[i]));
        }

        statisticsTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs discards the period being browsed and jumps back to the one
                // containing today.
                selectedTab = tab.getPosition();
                updateDateDisplay();
                updateNavButtons();
                notifyDateListeners();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Steps one period back from the period shown, not from today.
        lastBt.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                //点击上一个按钮
                if (selectedTab == 0) {
                    int year = Integer.parseInt((weekStartDate.split("-"))[0]);
                    int month = Integer.parseInt((weekStartDate.split("-"))[1]);
                    int day = Integer.parseInt((weekStartDate.split("-"))[2]);

                    // getLastTimeInterval returns the previous week as a comma-separated
                    // "start,end" pair; both halves replace the stored bounds.
                    String weekD = MethodCollectionUtil.getLastTimeInterval(new Date(year - 1900, month - 1, day));
                    weekStartDate = weekD.split(",")[0];
                    weekEndDate = weekD.split(",")[1];

                    String SDate = MethodCollectionUtil.organizeDateDisplay(getContext(), weekD.split(",")[0]);
                    String EDate = MethodCollectionUtil.organizeDateDisplay(getContext(), weekD.split(",")[1]);
                    if (SDate.substring(0, 4).equals(EDate.substring(0, 4))) {
                        showTimeTextView.setText(SDate + "-" + EDate.substring(5));
                    } else {
                        showTimeTextView.setText(SDate + "-" + EDate);
                    }
                } else if (selectedTab == 1) {
                    // monthDate is rebuilt into a Date and replaced by the dash string that
                    // getLastMonth returns.
                    int year = Integer.parseInt((monthDate.split("-"))[0]);
                    int month = Integer.parseInt((monthDate.split("-"))[1]);
                    int day = Integer.parseInt((monthDate.split("-"))[2]);

                    String lastMonthD = MethodCollectionUtil.getLastMonth(new Date(year - 1900, month - 1, day));
                    monthDate = lastMonthD;

                    // The month part passes through parseInt, so a leading zero is dropped: "03"
                    // is shown as 3.
                    showTimeTextView.setText((lastMonthD.split("-"))[0] + getContext().getString(R.string.year)
                            + Integer.parseInt((lastMonthD.split("-"))[1]) + getContext().getString(R.string.month));
                } else if (selectedTab == 2) {
                    selectedYear--;
                    showTimeTextView.setText(selectedYear + getContext().getString(R.string.year));
                }
                // Visibility is recomputed before listeners are told, so it matches the new
                // period.
                updateNavButtons();
                notifyDateListeners();
            }
        });

        // Mirrors lastBt but moves one period forward, using getNextTimeInterval, getNextMonth or
        // selectedYear + 1.
        nextBt.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                //点击下一个按钮
                if (selectedTab == 0) {
                    int year = Integer.parseInt((weekStartDate.split("-"))[0]);
                    int month = Integer.parseInt((weekStartDate.split("-"))[1]);
                    int day = Integer.parseInt((weekStartDate.split("-"))[2]);

                    String weekD = MethodCollectionUtil.getNextTimeInterval(new Date(year - 1900, month - 1, day));
                    weekStartDate = weekD.split(",")[0];
                    weekEndDate = weekD.split(",")[1];

                    String SDate = MethodCollectionUtil.organizeDateDisplay(getContext(), weekD.split(",")[0]);
                    String EDate = MethodCollectionUtil.organizeDateDisplay(getContext(), weekD.split(",")[1]);
                    if (SDate.substring(0, 4).equals(EDate.substring(0, 4))) {
                        showTimeTextView.setText(SDate + "-" + EDate.substring(5));
                    } else {
                        showTimeTextView.setText(SDate + "-" + EDate);
                    }
                } else if (selectedTab == 1) {
                    int year = Integer.parseInt((monthDate.split("-"))[0]);
                    int month = Integer.parseInt((monthDate.split("-"))[1]);
                    int day = Integer.parseInt((monthDate.split("-"))[2]);

                    String nextMonthD = MethodCollectionUtil.getNextMonth(new Date(year - 1900, month - 1, day));
                    monthDate = nextMonthD;
                    showTimeTextView.setText((nextMonthD.split("-"))[0] + getContext().getString(R.string.year)
                            + Integer.parseInt((nextMonthD.split("-"))[1]) + getContext().getString(R.string.month));
                } else if (selectedTab == 2) {
                    selectedYear++;
                    showTimeTextView.setText(selectedYear + getContext().getString(R.string.year));
                }
                updateNavButtons();
                notifyDateListeners();
            }
        });
    }


    @SuppressLint("SetTextI18n")
    private void showChildFragments() {
        if (!isAdded()) {
            return;
        }
        childFragmentManager = getChildFragmentManager();
        transaction = childFragmentManager.beginTransaction();

        // All five children are removed first, so a rebuild does not add an instance that is
        // already present.
        transaction.remove(trainingFrequencyFragment);
        transaction.remove(trainingTimeFragment);
        transaction.remove(totalWeightFragment);
        transaction.remove(actionRecordFragment);
        transaction.remove(averageIntervalFragment);


        // Records the swap on the child back stack.
        transaction.addToBackStack(null);
        // fragmentCodes must be non-null here; onCreateView sets it only when a preference segment
        // has at least four characters.
        fragmentCodeCount=fragmentCodes.length();
        fragmentCodeChars=fragmentCodes.toCharArray();
        for (int i=0;i<fragmentCodeCount;i++){
            // The order of the characters sets the order in which children are added to
            // trainData_fragmentLayout; "31r" adds total weight, then frequency, then average
            // interval.
            if (fragmentCodeChars[i]=='1'){
                transaction.add(R.id.trainData_fragmentLayout, trainingFrequencyFragment);
            } else if (fragmentCodeChars[i]=='2'){
                transaction.add(R.id.trainData_fragmentLayout, trainingTimeFragment);
            }else if (fragmentCodeChars[i]=='3'){
                transaction.add(R.id.trainData_fragmentLayout, totalWeightFragment);
            }else if (fragmentCodeChars[i]=='4'){
                transaction.add(R.id.trainData_fragmentLayout, actionRecordFragment);
            }
            else if (fragmentCodeChars[i]=='r'){
                transaction.add(R.id.trainData_fragmentLayout, averageIntervalFragment);
            }
        }

        // Commits even after state has been saved, accepting that this change may be missing after
        // a restore.
        transaction.commitAllowingStateLoss();

    }

    /**
     * Shows both buttons by default, then hides a direction when no records lie earlier or the
     * period has reached today.
     */
    private void updateNavButtons() {
        lastBt.setVisibility(View.VISIBLE);
        nextBt.setVisibility(View.VISIBLE);
        if (earliestDate != null) {
            if (selectedTab == 0) {

                // Back stays visible only when comparing earliestDate with weekStartDate returns
                // 3.
                int l = MethodCollectionUtil.getDateCompareSize(earliestDate, weekStartDate);
                if (l == 3) {
                    lastBt.setVisibility(View.VISIBLE);
                } else {
                    lastBt.setVisibility(View.INVISIBLE);
                }

                int n = MethodCollectionUtil.getDateCompareSize(weekEndDate, currentDate);
                // Next is shown when comparing the week end with today returns 3 or 2; the month
                // tab accepts only 3.
                if (n == 3 || n == 2) {
                    nextBt.setVisibility(View.VISIBLE);
                } else {
                    nextBt.setVisibility(View.INVISIBLE);
                }

            } else if (selectedTab == 1) {

                int l = MethodCollectionUtil.getDateCompareSize(earliestDate, monthDate);
                if (l == 3) {
                    lastBt.setVisibility(View.VISIBLE);
                } else {
                    lastBt.setVisibility(View.INVISIBLE);
                }

                int n = MethodCollectionUtil.getDateCompareSize(monthDate, currentDate);
                if (n == 3) {
                    nextBt.setVisibility(View.VISIBLE);
                } else {
                    nextBt.setVisibility(View.INVISIBLE);
                }

            } else if (selectedTab == 2) {
                // Year tab, with plain integers: if the earliest year is 2 below selectedYear,
                // back shows; if they are equal, back hides. Next hides once selectedYear reaches
                // the current year.
                if (selectedYear > Integer.parseInt(earliestDate.split("-")[0])) {
                    lastBt.setVisibility(View.VISIBLE);
                } else {
                    lastBt.setVisibility(View.INVISIBLE);
                }
                if (selectedYear >= currentYear) {
                    nextBt.setVisibility(View.INVISIBLE);
                } else {
                    nextBt.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no records at all, neither direction is offered.
            lastBt.setVisibility(View.INVISIBLE);
            nextBt.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Reads three handlers from the AppRegistry singleton and skips any that is null. Week passes
     * start and end, month passes monthDate and null, and year passes the year as text and null;
     * only the data handler also gets the label text.
     */
    private void notifyDateListeners() {
        AppRegistry.DataHandler dataHandler = AppRegistry.getInstance().getDataHandler();
        if (dataHandler != null) {
            if (selectedTab == 0) {
                dataHandler.invoke(showTimeTextView.getText().toString(), selectedTab, weekStartDate, weekEndDate);
            } else if (selectedTab == 1) {
                dataHandler.invoke(showTimeTextView.getText().toString(), selectedTab, monthDate, null);
            } else if (selectedTab == 2) {
                dataHandler.invoke(showTimeTextView.getText().toString(), selectedTab, String.valueOf(selectedYear), null);
            }
        }
        AppRegistry.FailureHandler failureHandler = AppRegistry.getInstance().getFailureHandler();
        if (failureHandler != null) {
            if (selectedTab == 0) {
                failureHandler.invoke(selectedTab, weekStartDate, weekEndDate);
            } else if (selectedTab == 1) {
                failureHandler.invoke(selectedTab, monthDate, null);
            } else if (selectedTab == 2) {
                failureHandler.invoke(selectedTab, String.valueOf(selectedYear), null);
            }
        }

        AppRegistry.ErrorHandler errorHandler = AppRegistry.getInstance().getErrorHandler();
        if (errorHandler != null) {
            if (selectedTab == 0) {
                errorHandler.invoke(selectedTab, weekStartDate, weekEndDate);
            } else if (selectedTab == 1) {
                errorHandler.invoke(selectedTab, monthDate, null);
            } else if (selectedTab == 2) {
                errorHandler.invoke(selectedTab, String.valueOf(selectedYear), null);
            }
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin and end instrumentation calls bracket all of the view setup.
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.TrainDataFragment");

        rootView = inflater.inflate(R.layout.fragment_trainingdata, container, false);
        SQLiteHelper helper = SQLiteHelper.getInstance(getContext());
        // Opens the database through the shared helper; initStatisticsPanel queries it below.
        database = helper.getWritableDatabase();
        unbinder = ButterKnife.bind(this, rootView);

        // The preference string is split on "-", and the last segment with four or more characters
        // becomes fragmentCodes. Segments "12", "1234" and "34r1" give "34r1". If none qualifies,
        // fragmentCodes keeps its previous value.
        yearsText= UserPreferences.getUserShowAllRecord();
        yearList=Arrays.asList(yearsText.split("-"));
        int yearSize=yearList.size();
        // String.split always returns at least one element, so this test always passes.
        if (yearSize>0){
            for (int y=0;y<yearSize;y++){
                if (yearList.get(y).length()>=4){
                    fragmentCodes=yearList.get(y);
                }
            }
        }
        tabTitles = new String[]{getContext().getString(R.string.week_string),
                getContext().getString(R.string.month),
                getContext().getString(R.string.year)};

        // Children are built before the panel; the panel needs the bound views and tabTitles set
        // above.
        showChildFragments();
        initStatisticsPanel();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.TrainDataFragment");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so code that touches them after this point sees null.
        unbinder.unbind();
    }

    /**
     * Replaces the codes and rebuilds the child list at once; while detached, only the field
     * changes.
     */
    public void setFragmentCodes(String fragmentCodes) {
        this.fragmentCodes = fragmentCodes;
        showChildFragments();
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.TrainDataFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.TrainDataFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.TrainDataFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.TrainDataFragment");
    }


}
