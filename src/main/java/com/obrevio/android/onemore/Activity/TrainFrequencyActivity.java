/*
 * Shows the training-frequency screen: a back arrow and a three-tab strip over a swipeable pager
 * whose pages are week, month and year statistics fragments. onCreate styles the status bar,
 * inflates the layout and loads the localized tab titles before calling initViews, which needs
 * those titles. Index 0, 1 and 2 mean week, month and year in both tabTitles and fragmentList.
 * Each lifecycle override wraps its super call in instrumentation begin and end calls.
 */
package com.obrevio.android.onemore.Activity;

import com.obrevio.android.onemore.R;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.android.onemore.Fragment.MonthDataFagment;
import com.obrevio.android.onemore.Fragment.WeekDataFragment;
import com.obrevio.android.onemore.Fragment.YearDataFragment;
import com.google.android.material.tabs.TabLayout;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class TrainFrequencyActivity extends AppCompatActivity {
    private ImageView backImageView;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;

    /**
     * Titles indexed 0 to 2 for week, month and year. Both the tab loop and getPageTitle read it,
     * so it must hold at least three entries.
     */
    private String[] tabTitles;
    private WeekDataFragment weekFragment;
    private MonthDataFagment monthFragment;
    private YearDataFragment yearFragment;

    private void initViews(){
        backImageView = (ImageView) findViewById(R.id.train_frequency_back_image);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.train_frequency_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.train_frequency_view_pager);
        // The bound 3 matches the length of tabTitles. A larger bound would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 3; i++) {
            //新建一个tab
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles[i]);  //设置此tab的文字
            tabLayout.addTab(tab);
        }

        fragmentList = new ArrayList<>();
        weekFragment = new WeekDataFragment();
        monthFragment = new MonthDataFagment();
        yearFragment = new YearDataFragment();
        fragmentList.add(weekFragment);
        fragmentList.add(monthFragment);
        fragmentList.add(yearFragment);

        // Returns the same three pre-built fragment instances every time. getCount and
        // getPageTitle tie the page count and labels to fragmentList and tabTitles by position.
        final FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) { //获取当前position对应的fragment
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        };
        viewPager.setAdapter(adapter);  //连接布局，viewpager和对应的adapter关联起来
        // Links strip and pager both ways: picking a tab moves the pager, swiping moves the
        // selected tab, and the labels come from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // Dark status icons need API 23, so the white bar is set only from there. Older devices keep the theme's bars.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Window window = this.getWindow();

            // The translucent flags are cleared and system-bar drawing is enabled because
            // setStatusBarColor shows nothing otherwise. LAYOUT_FULLSCREEN lets the layout extend
            // under the status bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xffffffff);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_train_frequency);
        // Must run before initViews, which reads tabTitles. Swapping the two calls would leave the
        // array null.
        tabTitles = new String[]{getString(R.string.Week_unit), getString(R.string.Month_unit), getString(R.string.Year_unit)};
        initViews();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onRestart() {
        // Begin is recorded before super and End after it, so the measured span includes the
        // framework's own work. onResume and onStart follow the same pattern.
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
