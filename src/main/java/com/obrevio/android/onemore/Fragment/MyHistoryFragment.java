/*
 * Shows history as a month calendar under a header whose title names the displayed year and month,
 * with arrow buttons to page and a back-to-today control shown whenever another month is
 * displayed. onCreateView inflates the layout, binds the header views, places a
 * CalendarViewPagerFragment into calendarViewLayout and then registers callbacks on the
 * AppRegistry singleton, which write to those header views. The year-month callback keeps the
 * header in step with the calendar. The day callback searches the full history list for a record
 * on the picked date and opens either the detail screen or the no-data screen for it.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrevio.android.onemore.Activity.HistoryDetialActivity;
import com.obrevio.android.onemore.Activity.NoHistoryDataActivity;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.EditorState;
import com.obrevio.android.onemore.model.HistoryRecord2;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DateUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class MyHistoryFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView; initViews looks up the header views inside it, so it must be assigned
     * first.
     */
    public View rootView = null;

    private RelativeLayout backToTodayLayout;
    private Button previousButton;
    private TextView titleText;
    private Button nextButton;
    private String selectedYearMonth;

    private List<EditorState> entries = new ArrayList<>();

    /**
     * Captured once when the fragment is constructed and never refreshed; the color handler
     * compares against these to decide whether back-to-today is shown.
     */
    private int currentYear = DateUtil.getYearNow();   //当前年
    private int currentMonth = DateUtil.getMonthOfYear();  //当前月

    /**
     * Installs handlers on the AppRegistry singleton; they read titleText and backToTodayLayout,
     * so initViews must have run before this.
     */
    private void initCalendarListeners() {
        AppRegistry.getInstance().setColorHandler(new AppRegistry.ColorHandler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(int year, int month, int day) {
                // The handlers are held by a singleton, so they can be invoked while this fragment
                // has no context; they return early then instead of building strings or intents.
                if (getContext() == null) {
                    return;
                }
                titleText.setText(year + getContext().getString(R.string.calendar_view) + month + getContext().getString(R.string.month));
                entries.clear();
                selectedYearMonth = year + "-" + month;
                // The control is hidden only while the stored current year and month are shown;
                // paging one month away makes it visible.
                if (year == currentYear && month == currentMonth) {
                    backToTodayLayout.setVisibility(View.GONE);
                } else {
                    backToTodayLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        AppRegistry.getInstance().setListHandler(new AppRegistry.ListHandler() {
            @Override
            public void invoke(EditorState editorState, List<HistoryRecord2> fullList) {
                if (getContext() == null) {
                    return;
                }
                int year = editorState.getDate().year;
                int month = editorState.getDate().month;
                int day = editorState.getDate().day;
                String normalCalendar = year + "-" + month + "-" + day;
                String yyyymmdd;
                // Zero-pads month and day to two digits so the key matches the date part of stored
                // date-times; for month 3 and day 7 this gives year-03-07, while normalCalendar
                // keeps year-3-7.
                if (month < 10) {
                    if (day < 10) {
                        yyyymmdd = year + "-" + "0" + month + "-" + "0" + day;
                    } else {
                        yyyymmdd = year + "-" + "0" + month + "-" + day;
                    }
                } else {
                    if (day < 10) {
                        yyyymmdd = year + "-" + month + "-" + "0" + day;
                    } else {
                        yyyymmdd = year + "-" + month + "-" + day;
                    }
                }
                boolean existing = false;
                // Linear scan that stops at the first record whose date-time, cut before the first
                // 'T', equals the padded date; an empty list leaves existing false.
                int ksize = fullList.size();
                if (ksize > 0) {
                    for (int i = 0; i < ksize; i++) {
                        String zyll = fullList.get(i).getDateTime();
                        String zyName[] = zyll.split("T");
                        String zytime = zyName[0];
                        if (yyyymmdd.equals(zytime)) {  //有历史数据记录
                            existing = true;
                            break;
                        }
                    }
                }
                // 根据存在标志加载对应页面
                Intent intent;
                // The detail screen gets only the padded date; the no-data screen gets the
                // unpadded date plus a date-time joining the padded date with the time part after
                // 'T' of the current time, which requires getCurrentTime() to contain a 'T'.
                if (existing) {
                    intent = new Intent(getContext(), HistoryDetialActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("DateStr", yyyymmdd);
                    intent.putExtras(bundle);
                } else {
                    intent = new Intent(getContext(), NoHistoryDataActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("DateStr", normalCalendar);
                    bundle.putString("DateStrTwo", yyyymmdd + "T" + MethodCollectionUtil.getCurrentTime().split("T")[1]);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        });
        AppRegistry.getInstance().registerMarker(new AppRegistry.MarkerType() {
        });
    }

    /**
     * Uses the activity's fragment manager, so getActivity() must be non-null; replace discards
     * any earlier calendar, and commitAllowingStateLoss lets this run after state is saved, at the
     * cost that the change may not survive a restore.
     */
    private void showCalendarFragment() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        CalendarViewPagerFragment calendarViewPagerFragment = new CalendarViewPagerFragment();
        transaction.replace(R.id.calendarViewLayout, calendarViewPagerFragment);
        transaction.commitAllowingStateLoss();
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        backToTodayLayout = rootView.findViewById(R.id.backToTodayLayout);
        // Starts hidden because the title below is set to the current year and month.
        backToTodayLayout.setVisibility(View.GONE);
        previousButton = rootView.findViewById(R.id.previousButton);
        titleText = rootView.findViewById(R.id.titleText);
        nextButton = rootView.findViewById(R.id.nextButton);
        titleText.setText(DateUtil.getYearNow() + getContext().getString(R.string.calendar_view) + DateUtil.getMonthOfYear() + getContext().getString(R.string.month));

        //设置监听
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backToTodayLayout.setOnClickListener(this);
    }

    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch (resId) {
            case R.id.previousButton:
                // Paging goes through the static viewPager of CalendarViewPagerFragment, so a
                // calendar fragment must have been shown first; the title is not changed here,
                // only when the color handler runs.
                CalendarViewPagerFragment.viewPager.arrowScroll(View.FOCUS_LEFT);
                break;
            case R.id.nextButton:
                CalendarViewPagerFragment.viewPager.arrowScroll(View.FOCUS_RIGHT);
                break;
            case R.id.backToTodayLayout:
                // A fresh calendar instance replaces the old one, and the title and control are
                // reset here directly rather than through the color handler.
                showCalendarFragment();
                titleText.setText(DateUtil.getYearNow() + getString(R.string.calendar_view) + DateUtil.getMonthOfYear() + getString(R.string.month));
                backToTodayLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each lifecycle override brackets its work with APMS begin and end calls carrying the
        // class name, so that work is timed.
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.MyHistoryFragment");
        rootView = inflater.inflate(R.layout.my_history_fragment, container, false);
        // Views are bound before the calendar and the handlers are set up, because both rely on
        // titleText and backToTodayLayout.
        initViews();
        showCalendarFragment();
        initCalendarListeners();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.MyHistoryFragment");
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.MyHistoryFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.MyHistoryFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.MyHistoryFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.MyHistoryFragment");
    }

}
