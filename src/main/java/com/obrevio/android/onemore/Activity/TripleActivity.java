/*
 * Hosts a three-page tabbed picker for an exercise's body part, secondary muscles and device, then
 * hands the picks to a registered callback. onCreate reads the launch extras into fields and opens
 * a readable database, then calls setupViews to build the pager, the tabs and the opening page.
 * Three of those fields are static, so each page can fetch its starting text through getInfo.
 * Tapping the save text gathers the selections and routes them to the create or edit listener.
 * onDestroy resets shared selection state and, unless a save happened, fires the close listener.
 */
package com.obrevio.android.onemore.Activity;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.Fragment.DeviceFragment;
import com.obrevio.android.onemore.Fragment.MainBodyPartFragment;
import com.obrevio.android.onemore.Fragment.SecondaryMuscleFragment;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.MuscleItem;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.google.android.material.tabs.TabLayout;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class TripleActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.back_to_pre_image)
    public ImageView backToPreImage;
    @BindView(R.id.triple_tab_layout)
    public TabLayout tripleTabLayout;
    @BindView(R.id.triple_view_pager)
    public ViewPager tripleViewPager;
    @BindView(R.id.save_action_info_text)
    public TextView saveActionInfoText;

    private String[] tabTitles;
    private String enterWay, entrance;
    private MainBodyPartFragment bodyPartFragment;
    private SecondaryMuscleFragment secondaryMuscleFragment;
    private DeviceFragment deviceFragment;
    private List<Fragment> fragments;
    private SQLiteDatabase database;
    /**
     * Static so the page fragments can read them through getInfo without holding this activity;
     * each onCreate overwrites them, so the most recently created instance wins.
     */
    private static String bodyPartInfo, secMuscleInfo, deviceInfo; //传到每个Fragment里面去的信息
    /**
     * Only a save tap sets this; onDestroy checks it, so leaving by the back arrow or a system
     * exit is reported as a close.
     */
    private boolean saved = false;

    /**
     * Position 0 gives the body part info, 1 the secondary muscle info and 2 the device info; any
     * other position returns null, as does a key that was absent from the extras.
     */
    public static String getInfo(int position) {
        String info = null;
        if (position == 0) {
            info = bodyPartInfo;
        } else if (position == 1) {
            info = secMuscleInfo;
        } else if (position == 2) {
            info = deviceInfo;
        }
        return info;
    }

    private void setupViews() {
        backToPreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fragments = new ArrayList<>();
        //创建Fragment
        bodyPartFragment = new MainBodyPartFragment();
        secondaryMuscleFragment = new SecondaryMuscleFragment();
        deviceFragment = new DeviceFragment();
        //将Fragment加入集合
        fragments.add(bodyPartFragment);
        fragments.add(secondaryMuscleFragment);
        fragments.add(deviceFragment);
        tripleViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            // Indexes tabTitles, so onCreate must fill that array before setupViews runs;
            // setupWithViewPager uses these strings as the tab labels.
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }

            // POSITION_NONE marks every page as changed, so a notifyDataSetChanged call rebuilds
            // all pages instead of keeping them.
            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
        tripleTabLayout.setupWithViewPager(tripleViewPager);
        // Opens on the page that matches the entrance string; any other value leaves the pager on
        // its default first page.
        if (entrance.equals("Bodypart")) {
            tripleViewPager.setCurrentItem(0);
        } else if (entrance.equals("SecondaryMuscle")) {
            tripleViewPager.setCurrentItem(1);
        } else if (entrance.equals("Device")) {
            tripleViewPager.setCurrentItem(2);
        }
        saveActionInfoText.setOnClickListener(this);
        // With three pages, a limit of 2 keeps every page within reach of the current one, so no
        // page is torn down and each keeps its picks while tabs are switched.
        tripleViewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save_action_info_text) {
            saved = true;
            // The body part and main muscle come from UserPreferences, and the secondary muscles
            // and device come from the fragments' static fields. The muscle id is looked up by
            // name in the database opened in onCreate.
            String actionBodyPart = UserPreferences.getActionBodyPart();
            String mainMuscle = UserPreferences.getMainMuscle();
            String mainMuscle_id = MethodCollectionUtil.getMuscleId(database, mainMuscle);
            List<MuscleItem> secMuscleNames = SecondaryMuscleFragment.selectedMuscles;
            String deviceName = DeviceFragment.selectedDeviceName;
            String deviceID = DeviceFragment.selectedDeviceId;
            // Create and Edit send the same six values to different listeners; any other enter
            // way, or an unregistered listener, finishes without sending anything.
            if (enterWay.equals("Create")) {
                CallbackRegistry.OnItemsUpdateListener listener = CallbackRegistry.getInstance().getItemsUpdateListener();
                if (listener != null) {
                    listener.onItemsUpdate(actionBodyPart, mainMuscle_id, mainMuscle, secMuscleNames, deviceID, deviceName);
                }
            } else if (enterWay.equals("Edit")) {
                CallbackRegistry.OnItemsListener listener = CallbackRegistry.getInstance().getItemsListener();
                if (listener != null) {
                    listener.onItems(actionBodyPart, mainMuscle_id, mainMuscle, secMuscleNames, deviceID, deviceName);
                }
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The light status bar flag needs API 23, so older versions keep the default bars; newer
        // ones lay out full screen under a white bar with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //设置布局延伸到状态栏部分
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //设置状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_triple);
        ButterKnife.bind(this);
        database = new SQLiteHelper(this).getReadableDatabase();
        tabTitles = new String[]{getString(R.string.body_part), getString(R.string.secondary_muscle), getString(R.string.device)};
        // The extras are read without checks, so the launching Intent is expected to carry them;
        // the static info fields are filled before setupViews creates the fragments that read
        // them.
        Bundle bundle = getIntent().getExtras();
        enterWay = bundle.getString("EnterWay");
        entrance = bundle.getString("Entrance");  //进入TripleActivity的入口
        bodyPartInfo = bundle.getString("BodyPartInfo");
        secMuscleInfo = bundle.getString("SecMuscleInfo");
        deviceInfo = bundle.getString("DeviceInfo");
        setupViews();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        database.close();
        //退出页面时重置身体图片并清除已选的器械
        MethodCollectionUtil.rejuvenateBodySVGimage(this, UserPreferences.getGender());
        // The device choice lives in static fields that outlive this activity, and blanking them
        // keeps the next open from starting with the old device selected.
        DeviceFragment.selectedDeviceName = "";
        DeviceFragment.selectedDeviceId = "";
        if (!saved) {
            CallbackRegistry.OnCloseListener listener = CallbackRegistry.getInstance().getCloseListener();
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override wraps its super call in begin and end trace calls, so the
        // duration of that step is recorded.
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

}
