/*
 * Shows a dialog where the user picks a uniform or a variable aerobic mode and, for the variable
 * mode, an interval value from a scrolling picker. onCreateView sizes and styles the window,
 * inflates the layout and binds its views. It then reads the starting type and interval from the
 * arguments and runs setupTabs before setupSpeedView. Tab changes update selectType and show or
 * hide the picker, and the picker's callback updates intervalTime. The finish button passes the
 * type and interval to the listener held by AppDataManager, then dismisses.
 */
package com.obrevio.android.onemore.Dialog;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.ChooseSpeedView;
import com.obrevio.android.onemore.util.AppDataManager;
import com.google.android.material.tabs.TabLayout;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class AerobicTypeSelectDialog extends DialogFragment implements View.OnClickListener {

    private Unbinder unbinder;
    @BindView(R.id.quit_train_program_imageview)
    public ImageView quitTrainProgramImageview;
    @BindView(R.id.speed_tab_layout)
    public TabLayout speedTabLayout;
    @BindView(R.id.select_speed_min_relative_layout)
    public RelativeLayout selectSpeedMinRelativeLayout;
    @BindView(R.id.speed_view)
    public ChooseSpeedView speedView;
    @BindView(R.id.finish_type_select_button)
    public Button finishTypeSelectButton;
    private View rootView;
    /**
     * Holds "UNIFORM" or "VARIABLE" once the tab listener has run. Its starting value comes from
     * the TypeSelect argument and must be non-null, because setupTabs and onClick call equals on
     * it.
     */
    private String selectType;
    /**
     * Zero stands for no interval. setupSpeedView snaps any other starting value to a picker
     * entry, and the picker callback overwrites it with the chosen entry.
     */
    private int intervalTime;
    private int selectedTabIndex;
    private String[] tabTitles;

    /**
     * Builds the picker list from the multiples of 10 between 10 and 11990 (1199 entries), then
     * inserts "12000" at index 0. That gives 1200 entries, where index 1 is "10" and index 3 is
     * "30".
     */
    private void setupSpeedView(){
        List<String> list = new ArrayList<>();
        for (int i = 10; i < 12000; i++) {
            if (i % 10 == 0) {
                list.add( i + "");
            }
        }
        list.add(0, "12000");

        // 未传入或未找到时默认选中第二项
        int interval = 1;
        // Zero skips the search. Otherwise a linear scan looks for an exact match, so a starting
        // 30 selects index 3, while 15 matches nothing and keeps index 1.
        if (intervalTime != 0){
            for (int i = 0; i < list.size(); i ++){
                if (intervalTime == Integer.parseInt(list.get(i))){
                    interval = i;
                    break;
                }
            }
        }
        // Writing the chosen entry back keeps intervalTime equal to what the picker shows, so a
        // starting 15 becomes 10.
        intervalTime = Integer.parseInt(list.get(interval));
        speedView.setData(list, interval);
        speedView.setTextColor(getActivity().getColor(R.color.allText));

        speedView.setOnSelectListener(new ChooseSpeedView.SpeedSelectListener() {
            @Override
            public void onSelect(String speed) {
                intervalTime = Integer.parseInt(speed);
            }
        });
    }

    /**
     * Adds exactly two tabs, so tabTitles must hold at least two strings before this runs. Any
     * type other than "UNIFORM" selects the second tab and shows the interval picker.
     */
    private void setupTabs() {
        for (int i = 0; i < 2; i++) {
            speedTabLayout.addTab(speedTabLayout.newTab().setText(tabTitles[i]));
        }
        if(selectType.equals("UNIFORM")) {
            selectedTabIndex = 0;
            speedTabLayout.selectTab(speedTabLayout.getTabAt(0));
            selectSpeedMinRelativeLayout.setVisibility(View.GONE);
        }else {
            selectedTabIndex = 1;
            speedTabLayout.selectTab(speedTabLayout.getTabAt(1));
            selectSpeedMinRelativeLayout.setVisibility(View.VISIBLE);
        }
        // The listener is added after the initial selection, so that selection does not call it.
        // From here on, each tab change rewrites selectType and the picker's visibility.
        speedTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTabIndex = tab.getPosition();
                if (selectedTabIndex == 0){
                    selectSpeedMinRelativeLayout.setVisibility(View.GONE);
                    selectType = "UNIFORM";
                }else {
                    selectSpeedMinRelativeLayout.setVisibility(View.VISIBLE);
                    selectType = "VARIABLE";
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        finishTypeSelectButton.setOnClickListener(this);
        quitTrainProgramImageview.setOnClickListener(this);
    }

    /**
     * On finish, a uniform choice sends interval 0 whatever the picker holds. With no registered
     * listener the choice is dropped, but the dialog still closes.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.finish_type_select_button) {
            if (selectType.equals("UNIFORM")){
                intervalTime = 0;
            }
            AppDataManager.TypeSelectListener typeSelectListener = AppDataManager.getInstance().getTypeSelectListener();
            if (typeSelectListener != null){
                typeSelectListener.onTypeSelected(selectType,intervalTime);
            }
            dismiss();
        }else if (v.getId() == R.id.quit_train_program_imageview) {
            dismiss();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.AerobicTypeSelectDialog");
        // The window is the display width minus 100 pixels, centred, with wrapped height.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width - 100;
        //设置窗口高度为包裹内容
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置居中
        lp.gravity = Gravity.CENTER;
        //设置动画
        lp.windowAnimations = R.style.DialogScaleAnimationStyle;
        //设置窗口属性
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.dialog_background);

        rootView = inflater.inflate(R.layout.dialog_aerobic_type_select, container);
        // Binding has to happen before setupTabs and setupSpeedView, because both use the bound
        // views.
        unbinder = ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        if (bundle != null) {
            selectType = bundle.getString("TypeSelect");
            intervalTime = bundle.getInt("IntervalTime");
        }
        // Titles are loaded before setupTabs, which indexes them by position.
        tabTitles = new String[] { this.getString(R.string.uniform_text), this.getString(R.string.variable_text)};

        setupTabs();
        setupSpeedView();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.AerobicTypeSelectDialog");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view hierarchy has been torn down.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // Begin and end markers, named after this class, bracket the super call; onStart follows
        // the same pattern.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.AerobicTypeSelectDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.AerobicTypeSelectDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.AerobicTypeSelectDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.AerobicTypeSelectDialog");
    }
}
