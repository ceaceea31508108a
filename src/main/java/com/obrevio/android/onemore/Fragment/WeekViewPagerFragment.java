/*
 * Hosts a ViewPager of week pages from WeekViewPagerAdapter and reports page changes to the host.
 * onAttach requires the host context to implement OnDateClickListener, and onCreate reads the
 * single-choice flag the adapter is built with. onCreateView then wires the pager, opening at page
 * 100. Each selected page updates the static currentPage and passes the adapter's year and month
 * for that position, plus the position itself, to the host.
 */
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

import com.obrevio.android.onemore.Adapter.WeekViewPagerAdapter;
import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class WeekViewPagerFragment extends Fragment{
    private View rootView;
    /**
     * Static so other classes can reach the live pager; onDestroyView nulls it only while it still
     * points at this fragment's pager.
     */
    public static ViewPager viewPager;
    private WeekViewPagerAdapter pagerAdapter;
    /**
     * Position of the last page reported by onPageSelected, shared by all instances; its starting
     * value matches the page setupViewPager opens on.
     */
    public static int currentPage = 100;
    private OnDateClickListener dateClickListener;
    /**
     * Defaults to false. It is set in onCreate, which the lifecycle runs before onCreateView
     * passes it to the adapter.
     */
    private boolean singleChoiceMode;

    private void setupViewPager(View view) {

        viewPager = view.findViewById(R.id.weekview_viewPager);
        pagerAdapter = new WeekViewPagerAdapter(getChildFragmentManager(),singleChoiceMode);
        viewPager.setAdapter(pagerAdapter);
        // Jumps to page 100 before the listener below is added, so this initial selection reaches
        // neither currentPage nor the host.
        viewPager.setCurrentItem(100);

        // Drops any page-change listeners already on this pager, so the one added next is its only
        // listener.
        viewPager.clearOnPageChangeListeners();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;

                // dateClickListener was set in onAttach, which precedes any page change.
                int year = pagerAdapter.yearAt(position);
                int month = pagerAdapter.monthAt(position);
                dateClickListener.onDateClick(year,month,position);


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
            // The cast fails for a host that does not implement OnDateClickListener; the rethrown
            // exception adds the host's toString to its message.
            dateClickListener = (OnDateClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement OnDateClickListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            singleChoiceMode = getArguments().getBoolean("choice_mode_single", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.WeekViewPagerFragment");
        rootView = inflater.inflate(R.layout.layout_weekviewpager, container, false);
        setupViewPager(rootView);

        prepareViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.WeekViewPagerFragment");
        return rootView;
    }



    private void prepareViews()
    {

    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.WeekViewPagerFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.WeekViewPagerFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.WeekViewPagerFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.WeekViewPagerFragment");
    }


    @Override
    public void onDestroyView() {
        // Compares against the pager in this fragment's own view, so a newer instance's pager
        // already stored in the static field is not cleared.
        if (rootView != null && viewPager == rootView.findViewById(R.id.weekview_viewPager)) {
            viewPager = null;
        }
        rootView = null;
        super.onDestroyView();
    }

    public interface OnDateClickListener {
        void onDateClick(int year, int month, int page);
    }
}
