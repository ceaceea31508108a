/*
 * Shows a bottom dialog with a scrolling picker for editing one field of an aerobic history
 * record: time, calories, heart rate or distance, chosen by "EnterWay". onCreateView binds the
 * views with ButterKnife and reads "EnterWay" and "EnterValue". initLabels then sets the title and
 * unit, and initChooseView builds the value list and the initial selection. Picker changes update
 * selectedValue, and the save button sends enterWay and selectedValue to AppDataManager's
 * AerobicDataListener. The binding is released in onDestroyView.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.ChooseSpeedView;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ReviseAerobicHisDataDialog extends DialogFragment implements View.OnClickListener{
    private View rootView;
    /**
     * Created in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * These bound fields are not private because the generated binding class assigns them
     * directly.
     */
    @BindView(R.id.layout_time_setting_choose_preference)
    public ChooseSpeedView timeSettingChooseView;

    @BindView(R.id.btn_save_time_setting)
    public Button saveTimeSettingButton;

    @BindView(R.id.time_min)
    public TextView tve_min;

    @BindView(R.id.dialog_name_tv)
    public TextView dialogNameTextView;

    /**
     * Seeded with the initially shown entry and then follows the picker. Save sends it, so saving
     * without scrolling sends the starting value.
     */
    private String selectedValue;       //选中的值
    private String enterWay;        //弹窗名字
    /**
     * Matched as text against the list entries. In TIME mode it is first divided by 60.
     */
    private String enterValue;           //初始值

    /**
     * Builds the entries for the mode and picks the starting index. Index 1 is the default when
     * nothing matches. enterWay must be one of the four modes; otherwise the list is empty and
     * reading index 1 fails.
     */
    private void initChooseView(){
        List<String> contents=new ArrayList<>();
        int position=1;
        if (enterWay.equals("TIME")){       //修改时间
            // The list holds "999" at index 0, then "1" to "997", so "1" sits at index 1.
            for (int i = 1; i < 998; i++) {
                contents.add(i + "");
            }
            contents.add(0, "999");

            // The value must parse as an integer. For example, "300" becomes 5 and selects "5" at
            // index 5; a quotient of 0 keeps index 1.
            int i=Integer.parseInt(enterValue)/60;

            if (i!=0){
                for (int j=0;j<contents.size();j++){
                    if (contents.get(j).equals(i+"")){
                        position=j;
                    }
                }
            }

        }else if (enterWay.equals("KCAL")){         //修改热量
            // The list holds "4999" first, then "1" to "4997". enterValue must equal an entry's
            // text exactly to be selected.
            for (int i = 1; i < 4998; i++) {
                contents.add(i + "");
            }
            contents.add(0, "4999");

            for (int j=0;j<contents.size();j++){
                if (contents.get(j).equals(enterValue)){
                    position=j;
                }
            }

        }else if (enterWay.equals("BPM")){      //修改心率
            // The list holds "249" first, then "0" to "247", so the default index 1 shows "0".
            for (int i = 0; i < 248; i++) {
                contents.add(i + "");
            }
            contents.add(0, "249");

            for (int j=0;j<contents.size();j++){
                if (contents.get(j).equals(enterValue)){
                    position=j;
                }
            }

        }else if (enterWay.equals("DISTANCE")){     //修改距离
            // Tenths from 0 to 99.7, each formatted by formatDouble, after "99.8" at index 0.
            // enterValue is found only if it has the same text form.
            for (int i = 0; i < 998; i++) {
                contents.add(MethodCollectionUtil.formatDouble(i/(float)10));
            }
            contents.add(0, "99.8");

            for (int j=0;j<contents.size();j++){
                if (contents.get(j).equals(enterValue)){
                    position=j;
                }
            }

        }



        this.selectedValue=contents.get(position);

        // Gives the picker its entries and the index to show first.
        timeSettingChooseView.setData(contents,position);
        timeSettingChooseView.setTextColor(getActivity().getColor(R.color.lightOrange));
        timeSettingChooseView.setOnSelectListener(new ChooseSpeedView.SpeedSelectListener() {
            @Override
            public void onSelect(String value) {
                ReviseAerobicHisDataDialog.this.selectedValue=value;

            }
        });

    }

    /**
     * Sets the title and unit label per mode and registers the save button.
     */
    private void initLabels(){
        saveTimeSettingButton.setOnClickListener(this);

        if (enterWay.equals("TIME")) {
            dialogNameTextView.setText(getString(R.string.time_setting_title));
            tve_min.setText(getString(R.string.time_setting_min));
        } else if (enterWay.equals("DISTANCE")) {
            dialogNameTextView.setText(getString(R.string.distance_setting_title));
            tve_min.setText(getString(R.string.distance_setting_dec));
        } else if (enterWay.equals("BPM")) {
            dialogNameTextView.setText(getString(R.string.bpm_setting_title));
            tve_min.setText(getString(R.string.bpm_setting_beat));
        } else if (enterWay.equals("KCAL")) {
            dialogNameTextView.setText(getString(R.string.kcal_setting_title));
            tve_min.setText(getString(R.string.kcal_setting_kcal));
        }

    }


    /**
     * Only the save button is routed here. The listener is looked up at click time and skipped if
     * absent, and the dialog dismisses either way.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_save_time_setting:{
                AppDataManager.AerobicDataListener revise= AppDataManager.getInstance().getAerobicDataListener();
                if (revise!=null){
                    revise.onDataChanged(enterWay,selectedValue);
                }
                dismiss();
                break;

            }
        }
    }

    /**
     * Styles the window, inflates and binds the layout, reads the arguments, then fills the labels
     * and the picker.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.ReviseAerobicHisDataDialog");
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int winWidth = display.getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Dialog的标题，需要在setContentView()之前
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // Spans the full screen width, pinned to the bottom.
        params.width = winWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.popwindow_anim_style;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.color.base_dialog);
        rootView = inflater.inflate(R.layout.activity_dialog_revise_aerobic_his_data, container);
        // Must come before initLabels and initChooseView, which use the bound fields.
        unbinder = ButterKnife.bind(this,rootView);

        Bundle bundle = getArguments();
        if (bundle != null) {
            enterWay = bundle.getString("EnterWay");        //获取进入该弹窗需要修改的内容
            enterValue = bundle.getString("EnterValue");        //获取初始值
        }

        // Both calls depend on enterWay, so the arguments are read first.
        initLabels();
        initChooseView();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.ReviseAerobicHisDataDialog");
        return rootView;
    }

    /**
     * Clears the bound view references. A second unbind on the same binding throws.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Skips showing when the manager is destroyed; isDestroyed needs API 17, which the SDK check
     * guarantees. Any earlier attachment of this fragment is removed first. An exception from
     * either step is printed and swallowed, so the dialog may simply not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) && (manager.isDestroyed())) {
            return;
        }
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the super call in performance instrumentation begin/end markers.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.ReviseAerobicHisDataDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.ReviseAerobicHisDataDialog");
    }

    /**
     * Same begin/end instrumentation around onStart.
     */
    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.ReviseAerobicHisDataDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.ReviseAerobicHisDataDialog");
    }
}
