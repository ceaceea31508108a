package com.obrevio.android.onemore.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.android.onemore.Adapter.CalendarViewPagerAdapter;
import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

/**
 * Pages through months of the history calendar and tells the host activity the year and month of
 * each newly selected page. MyHistoryFragment steps the static pager with its arrow buttons.
 */
@Instrumented
public class CalendarViewPagerFragment extends Fragment {
    private View rootView;
    /**
     * Static, so MyHistoryFragment can scroll the pager of the latest view without a reference to
     * this fragment.
     */
    public static ViewPager viewPager;
    private CalendarViewPagerAdapter pagerAdapter;
    private PagerListener pagerListener;
    private boolean singleChoiceMode;

    private void setupViewPager(View view) {
        viewPager = view.findViewById(R.id.calendar_viewPager);
        // The child manager keeps the month pages inside this fragment.
        pagerAdapter = new CalendarViewPagerAdapter(getChildFragmentManager(), singleChoiceMode);
        viewPager.setAdapter(pagerAdapter);
        // Selecting the start page before the listener is added means no call for the initial
        // month; MyHistoryFragment titles that one itself.
        // Page 100 is the current month.
        viewPager.setCurrentItem(100);

        // Drops listeners left on the static pager by an earlier view.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                pagerListener.onDateSelected(pagerAdapter.getYear(position), pagerAdapter.getMonth(position), position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host must implement PagerListener; otherwise attaching fails.
            pagerListener = (PagerListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement PagerListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the month pages use multiple choice mode.
        if (getArguments() != null) {
            singleChoiceMode = getArguments().getBoolean("choice_mode_single", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.CalendarViewPagerFragment");
        rootView = inflater.inflate(R.layout.fragment_calendar_viewpager, container, false);
        setupViewPager(rootView);
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.CalendarViewPagerFragment");
        return rootView;
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.CalendarViewPagerFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.CalendarViewPagerFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.CalendarViewPagerFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.CalendarViewPagerFragment");
    }

    @Override
    public void onDestroyView() {
        if (rootView != null && viewPager == rootView.findViewById(R.id.calendar_viewPager)) {
            viewPager.clearOnPageChangeListeners();
            viewPager = null;
        }
        rootView = null;
        super.onDestroyView();
    }

    /**
     * Told the year and month shown by a newly selected page, and the page's position.
     */
    public interface PagerListener {
        void onDateSelected(int year, int month, int page);
    }
}
