/*
 * Hosts two swipeable tabs, a log page and a progress page, backed by BodyCircumferenceFragment
 * and BodyCircumferenceTrendFragment. It also has a back button and a button that opens
 * BodyCircumferenceHistoryActivity. onCreate fills the tab titles before initViews, so the pager
 * adapter can read them.
 */
package com.obrevio.android.onemore.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.android.onemore.Fragment.BodyCircumferenceFragment;
import com.obrevio.android.onemore.Fragment.BodyCircumferenceTrendFragment;
import com.obrevio.android.onemore.R;
import com.google.android.material.tabs.TabLayout;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class BodyCircumferenceActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView historyButton;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Fixed pager pages; each index here matches the same index in tabTitles.
     */
    private List<Fragment> fragments;
    /**
     * Set in onCreate before initViews; getPageTitle reads it by position, so it needs one entry
     * per fragment.
     */
    private String[] tabTitles;

    private void initViews() {
        backButton = findViewById(R.id.back_body_circumference);
        backButton.setOnClickListener(this);
        historyButton = findViewById(R.id.history_layout);
        historyButton.setOnClickListener(this);

        tabLayout = findViewById(R.id.body_circumference_tabLayout);
        viewPager = findViewById(R.id.body_circumference_view_pager);

        fragments = new ArrayList<>();
        fragments.add( new BodyCircumferenceFragment());
        fragments.add( new BodyCircumferenceTrendFragment());

        // The adapter hands out the fragments built above instead of creating one per position;
        // getCount is the list size, two here.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }

        });
        // Tabs are created from the adapter's page titles and follow swipes, so the adapter must
        // be set before this call.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_body_circumference) {
            finish();
        } else if (id == R.id.history_layout) {
            Intent intent = new Intent(this, BodyCircumferenceHistoryActivity.class);
            // The history screen starts only if it resolves; the catch also swallows a launch
            // failure, so a tap may simply do nothing.
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // Ignore
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // From API 23, the status bar is drawn white with dark icons, and the layout may extend
        // under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.body_circumference_layout);
        // Titles are read here, after setContentView and before initViews, because the pager asks
        // for them as soon as the tabs are set up.
        tabTitles = new String[]{getResources().getString(R.string.log), getResources().getString(R.string.progress)};
        initViews();
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Each lifecycle override brackets its super call with instrumentation begin and end calls.
     */
    @Override
    protected void onRestart() {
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
