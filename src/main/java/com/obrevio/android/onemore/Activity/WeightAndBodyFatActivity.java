/*
 * Shows a two-tab screen where the user sets weight on one page and body fat on the other, with a
 * back button that closes the activity. onCreate styles the status bar, inflates the layout, and
 * reads the starting page and the localized tab titles. Only then does it call setupViewPager,
 * which needs the views and both fields. A fixed list of two fragments backs the pager adapter,
 * and the tab strip is tied to the pager so the selected tab and the shown page stay in step. Each
 * lifecycle callback is wrapped in performance trace begin and end calls.
 */
package com.obrevio.android.onemore.Activity;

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

import com.obrevio.android.onemore.Fragment.SetBodyFatFagment;
import com.obrevio.android.onemore.Fragment.SetWeightFragment;
import com.obrevio.android.onemore.R;
import com.google.android.material.tabs.TabLayout;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class WeightAndBodyFatActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;


    private void setupViewPager() {
        backButton= (ImageView) findViewById(R.id.back_near);
        backButton.setOnClickListener(this);
        tabLayout= (TabLayout) findViewById(R.id.setdiytableLayout);
        // These tabs are replaced when setupWithViewPager runs below, because it rebuilds the tabs
        // from the adapter's page titles.
        for (int i=0;i<titles.length;i++){
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }

        viewPager= (ViewPager) findViewById(R.id.setdiynumviewpager);
        fragments = new ArrayList<>();
        fragments.add(new SetWeightFragment());
        fragments.add(new SetBodyFatFagment());

        // The page count comes from the fragment list and the titles from the titles array, so
        // both must keep the same length and order.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Only the extras 0 and 1 select a page; any other value leaves the pager on its first
        // page.
        if(initialPage==0){
            viewPager.setCurrentItem(0);
        }else if(initialPage==1){
            viewPager.setCurrentItem(1);
        }
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_near:
                finish();
                break;

        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate so the measured span covers the whole creation,
        // and onActivityCreateEnd closes it at the end.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Clearing the translucent flags and enabling system bar background drawing lets
        // setStatusBarColor take effect, and the layout flags let content extend under the status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            //取消状态栏透明
            //添加Flag把状态栏设为可绘制模式
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.backphototint));
            //设置系统状态栏处于可见状态
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE );
        }
        setContentView(R.layout.activity_set_weight_and_bodyfat);

        // A missing "page" extra defaults to the weight tab.
        initialPage=getIntent().getIntExtra("page", 0);
        titles=new String[]{getString(R.string.weight),getString(R.string.body_fat)};
        setupViewPager();
        AppInstrumentation.onActivityCreateEnd();
    }
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<Fragment> fragments;
    private int initialPage;
    private String[] titles;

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
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());

        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }
}
