/*
 * Builds a tabbed pager whose pages come from a dash-separated preference string, where the length
 * of each part picks one of three page types. The pages and their titles sit in two parallel lists
 * that the inner adapter reads by position. initViews creates the views and one instance of each
 * page type, then setupViewPager fills the lists and attaches the adapter and the tab strip.
 * Handlers registered on the AppRegistry singleton either rebuild the pages or pass values to the
 * current page instances, and they are cleared when the view is destroyed. The settings icon opens
 * the count settings screen.
 */
package com.obrevio.android.onemore.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.android.onemore.Activity.CountSettingActivity;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.SlidingTabLayout;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Instrumented
public class CountFragment extends Fragment implements View.OnClickListener {

    public View rootView = null;

    private ImageView settingButton;
    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Tab titles. Index i must match the page at index i of pageFragments, because the adapter
     * reads both lists with the same position.
     */
    private List<String> pageTitles = new ArrayList<>();
    /**
     * Created in initViews, so setupViewPager and the registered handlers depend on onCreateView
     * having run first.
     */
    private List<Fragment> pageFragments;
    /**
     * Holds the current instance of each page type. setupViewPager reuses the instances made in
     * initViews, while the confirm handler replaces them.
     */
    private MyHistoryFragment myHistoryFragment;
    private TrainDataFragment trainDataFragment;
    private BodyChangesFragment bodyChangesFragment;
    private String categoryString;
    private List<String> categoryList = new ArrayList<>();






    private void setupListeners() {
        // The three handlers live on the AppRegistry singleton and stay registered until
        // onDestroyView clears them.
        AppRegistry.getInstance().setConfirmAction(new AppRegistry.ConfirmAction() {
            @Override
            public void invoke() {
                // Rebuilds both lists from the current preference using new page instances, which
                // the fields then hold for the handlers below.
                pageFragments.clear();
                pageTitles.clear();
                categoryString = UserPreferences.getUserShowAllRecord();
                categoryList = Arrays.asList(categoryString.split("-"));
                int cate_lenght = categoryList.size();
                if (cate_lenght>0){
                    for (int i = 0; i<cate_lenght; i++){
                        String cate_record = categoryList.get(i);
                        int tag_length = cate_record.length();
                        if (tag_length==1){
                            pageTitles.add(getResources().getString(R.string.category_my_history));
                            pageFragments.add(myHistoryFragment = new MyHistoryFragment());
                        }else if (tag_length==3){
                            pageTitles.add(getResources().getString(R.string.category_body_changes));
                            pageFragments.add(bodyChangesFragment = new BodyChangesFragment());
                        }else {
                            pageTitles.add(getResources().getString(R.string.category_train_data));
                            pageFragments.add(trainDataFragment = new TrainDataFragment());
                        }
                    }
                }
                // A new adapter recreates every page to match the rebuilt lists. The old one would
                // restore each old page's saved state (its child cards) into the new page at the
                // same position.
                pagerAdapter = new CountPagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                slidingTabLayout.notifyDataSetChanged();
            }
        });
        AppRegistry.getInstance().setDeleteHandler(new AppRegistry.DeleteHandler() {
            @Override
            public void invoke(String categorycode) {
                // The page shown now (the fields follow a rebuild of the pages).
                trainDataFragment.setFragmentCodes(categorycode);
            }
        });
        AppRegistry.getInstance().setEditHandler(new AppRegistry.EditHandler() {
            @Override
            public void invoke(String type) {
               bodyChangesFragment.setSelectedType(type);
            }
        });


    }


    private void setupViewPager() {
        pageFragments.clear();
        pageTitles.clear();
        // Example: a preference of "a-abc-ab" splits into tags of length 1, 3 and 2, which gives
        // the history, body-changes and train-data pages in that order. A string made only of
        // dashes splits into no parts, so the guard below leaves both lists empty.
        categoryString = UserPreferences.getUserShowAllRecord();
        categoryList = Arrays.asList(categoryString.split("-"));
        int cate_lenght = categoryList.size();
        if (cate_lenght>0){
            // the length of each category tag decides which page it shows
            for (int i = 0; i<cate_lenght; i++){
                String cate_record = categoryList.get(i);
                int tag_length = cate_record.length();
                if (tag_length==1){
                    pageTitles.add(getResources().getString(R.string.category_my_history));
                    // Appends the shared instance from initViews only while that instance is not
                    // yet attached to a fragment manager. The title is added either way.
                    if(!myHistoryFragment.isAdded()){
                        pageFragments.add(myHistoryFragment);
                    }
                }else if (tag_length==3){
                    pageTitles.add(getResources().getString(R.string.category_body_changes));
                    if (!bodyChangesFragment.isAdded()){
                        pageFragments.add(bodyChangesFragment);
                    }
                }else {
                    // Any length other than 1 or 3, including 0 and 2, falls through to the
                    // train-data page.
                    pageTitles.add(getResources().getString(R.string.category_train_data));
                    if (!trainDataFragment.isAdded()){
                        pageFragments.add(trainDataFragment);
                    }
                }
            }
        }


        pagerAdapter = new CountPagerAdapter(getChildFragmentManager());


        // Keeps up to two pages on each side of the current page alive, instead of the default of
        // one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        viewPager.setAdapter(pagerAdapter);
        // The tab strip is attached after setAdapter, so the pager it receives already has its
        // adapter and titles.
        slidingTabLayout.setViewPager(viewPager);

    }






    /**
     * 初始化views
     */
    private void initViews() {

        slidingTabLayout = (SlidingTabLayout)rootView.findViewById(R.id.day_sliding_tab);
        settingButton = (ImageView)rootView.findViewById(R.id.custom_setting_image_button);
        settingButton.setOnClickListener(this);
        viewPager = (ViewPager)rootView.findViewById(R.id.day_view_pager);

        // The list object is created once here. Later rebuilds clear and refill it rather than
        // replace it.
        pageFragments = new ArrayList<>();


        myHistoryFragment = new MyHistoryFragment();

        trainDataFragment  = new TrainDataFragment();

        bodyChangesFragment = new BodyChangesFragment();


        // Runs last because it needs the views and the three page instances created above.
        setupViewPager();
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), CountSettingActivity.class);
        // Starts the settings screen only when the package manager can resolve the intent. If the
        // start still fails, the exception is swallowed and the tap does nothing.
        if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    class CountPagerAdapter extends FragmentStatePagerAdapter {


        public CountPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        //ViewPage标题
        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        //此时若想要通过notifyDataSetChanged来改变数据的话，就需要重写这个方法；
        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE for every object makes the pager drop and recreate all pages
            // on each refresh, instead of keeping pages it would treat as unchanged.
            return POSITION_NONE;
        }
    }






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_count, container, false);

        // initViews must come first, because the handlers registered next use pageFragments,
        // viewPager and the tab strip that it sets up.
        initViews();
        setupListeners();

        return rootView;
    }



    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Removes the handlers registered in setupListeners, so later calls no longer reach this
        // fragment once its view is gone. The next onCreateView registers them again.
        AppRegistry.getInstance().setConfirmAction(null);
        AppRegistry.getInstance().setDeleteHandler(null);
        AppRegistry.getInstance().setEditHandler(null);
        super.onDestroyView();
    }


}
