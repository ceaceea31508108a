/*
 * Bottom dialog with a picker of whole-minute values from 1 to 300. It reads TotalTrainTime from
 * its arguments, divides it by 60, and preselects the matching entry. Scrolling the picker updates
 * trainTimeMinutes, and save passes that value to the TimeSettingCallback held by AppDataManager
 * and closes the dialog.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.ChooseSpeedView;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class TimeSettingDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.timeSettingChooseView)
    public ChooseSpeedView timeSettingChooseView;
    @BindView(R.id.saveTimeSettingButton)
    public Button saveTimeSettingButton;

    private Unbinder unbinder;
    private View rootView;
    private int trainTimeMinutes;

    private void initTimeChooser() {
        List<String> timeList = new ArrayList<>();
        // Adds "1" to "299". The insert below puts "300" at index 0, so index i holds i for i from
        // 1 to 299.
        for (int i =1; i < 300;i++){
            timeList.add(""+i);
        }
        timeList.add(0, "300");
        // Index 1 is "1", the default when no saved value is given or none matches. For example,
        // 45 is found at index 45 and 300 at index 0.
        int firstIndex = 1;
        if (trainTimeMinutes != 0){
           for (int i = 0; i < timeList.size(); i++){
               int tmpNumber = Integer.parseInt(timeList.get(i));
               if (trainTimeMinutes == tmpNumber){
                   firstIndex = i;
                   break;
               }
           }
        }
        // trainTimeMinutes is set to the shown entry, so saving without scrolling sends the
        // value the picker displays, even when no entry matched.
        trainTimeMinutes = Integer.parseInt(timeList.get(firstIndex));
        timeSettingChooseView.setData(timeList, firstIndex);
        timeSettingChooseView.setTextColor(getActivity().getColor(R.color.colorEditUserInfoText));
        // Each selection replaces trainTimeMinutes with the picked entry parsed as an int.
        timeSettingChooseView.setOnSelectListener(new ChooseSpeedView.SpeedSelectListener() {
            @Override
            public void onSelect(String speed) {
                trainTimeMinutes = Integer.parseInt(speed);
            }
        });
    }

    private void initSaveButton(){
        saveTimeSettingButton.setOnClickListener(this);
    }

    /**
     * Only the save button is handled. The callback is skipped when none is registered, but the
     * dialog is dismissed either way.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.saveTimeSettingButton) {
            AppDataManager.TimeSettingCallback timeSettingCallback = AppDataManager.getInstance().getTimeSettingCallback();
            if (timeSettingCallback != null) {
                timeSettingCallback.onTimeSet(trainTimeMinutes);
            }
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TimeSettingDialog");

        // Full display width, content height and bottom gravity make the dialog a sheet along the
        // bottom edge.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        getDialog().requestWindowFeature(STYLE_NO_TITLE);// 此处可以设置dialog显示的样式
        //设置对话框显示在底部
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;  // 宽度为屏幕宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  // 高度让它随内容撑开
        lp.gravity = Gravity.BOTTOM; // 设置位置在底部
        lp.windowAnimations = R.style.BottomDialogAnimation; // 设置窗口的动画效果
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);


        rootView = inflater.inflate(R.layout.dialog_time_setting,container);
        unbinder = ButterKnife.bind(this,rootView);
        Bundle bundle=getArguments();
        if (bundle!=null){
            // getInt returns 0 when TotalTrainTime is missing, which leads to the default entry.
            trainTimeMinutes=bundle.getInt("TotalTrainTime");
        }
        // Integer division: 2700 becomes 45, and anything under 60 becomes 0, which skips the
        // matching loop. This has to happen before initTimeChooser, which matches against minutes.
        trainTimeMinutes = trainTimeMinutes / 60;
        initSaveButton();
        initTimeChooser();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TimeSettingDialog");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TimeSettingDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TimeSettingDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TimeSettingDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TimeSettingDialog");
    }
}
