/*
 * Shows a centered dialog for a rest duration in hours and five-minute steps plus an auto-rest
 * switch, and reports the total in minutes to one of four listeners held by the AppDataManager
 * singleton. onCreateView reads the rest time, switch state and entry route from the arguments,
 * then binds the views and the switch. setupPickers then builds the hour and minute wheels and
 * positions them from the rest time. Wheel and switch listeners keep hour, minute and
 * autoRestChecked current. On confirm, onClick picks the listener named by enterWay and then
 * dismisses.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.ChooseDurationViewTwo;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class SettingIntermittentTimingDialog extends DialogFragment implements View.OnClickListener {


    private View rootView;
    private ChooseDurationViewTwo hourView,minuteView;
    private ImageView closeButton;
    private Switch autoRestSwitch;
    private Button confirmButton;

    /**
     * Rest duration in minutes from the "Rest_time" argument; Bundle.getInt returns 0 when the key
     * is absent.
     */
    private int restTime;
    private boolean autoRest;
    /**
     * Live switch state sent on confirm; bindViews starts it from autoRest.
     */
    private boolean autoRestChecked = false;
    /**
     * Route from the "EnterWay" argument that selects which listener receives the result. Confirm
     * compares it with equals, so it must not be null.
     */
    private String enterWay;
    private String hour;
    private String minute;
    /**
     * Kept as fields and cleared at the start of setupPickers, so a rebuilt view does not append a
     * second copy.
     */
    private List<String> hourList = new ArrayList<>();
    private List<String> minuteList = new ArrayList<>();

    private void setupPickers() {
        hourList.clear();
        minuteList.clear();
        // Hours "00" to "14". "15" is then put first, giving 16 entries ordered 15, 00, ..., 14.
        for (int i = 0; i < 15; i++) {
            hourList.add(i < 10 ? "0" + i : "" + i);
        }
        // The loop stops before 55, leaving "00" to "50" in steps of five. "55" is then put first,
        // giving 12 entries ordered 55, 00, ..., 50.
        for (int i = 0; i < 55; i++) {
            if (i % 5 == 0) {
                minuteList.add(i < 10 ? "0" + i : "" + i);
            }
        }
        hourList.add(0, "15");
        minuteList.add(0, "55");

        // temp1 and temp2 are one less than the wheel index, so -1 lands on the leading "15" or
        // "55" entry.
        int temp1 = 0, temp2 = 0;
        // At 15 hours or more the hour shows "15". The minute shows "55" only when the remainder
        // is exactly 55, otherwise "00"; e.g. 905 shows 15 and 00.
        if (restTime >= 60 * 15) {
            temp1 = -1;
            if (restTime % 60 == 55) {
                temp2 = -1;
            } else {
                temp2 = 0;
            }
        } else if (restTime >= 60 && restTime < 60 * 15) {
            if (restTime % 60 == 55) {
                temp1 = restTime / 60;
                temp2 = -1;
            } else {
                temp1 = restTime / 60;
                temp2 = restTime % 60 / 5;
            }
        } else {
            temp1 = 0;
            temp2 = restTime == 55 ? -1 : restTime / 5;
        }

        // Seeded straight from restTime without padding, e.g. 135 gives "2" and "15"; the integer
        // parsing in onClick reads both forms.
        hour = String.valueOf(restTime / 60);
        minute = String.valueOf(restTime % 60);
        hourView.setData(hourList, temp1 + 1);
        hourView.setOnSelectListener(new ChooseDurationViewTwo.OnDurationTwoSelectListener() {
            @Override
            public void onSelect(String text) {
                hour = text;
            }
        });
        minuteView.setData(minuteList, temp2 + 1);
        minuteView.setOnSelectListener(new ChooseDurationViewTwo.OnDurationTwoSelectListener() {
            @Override
            public void onSelect(String text) {
                minute = text;
            }
        });

    }

    private void bindViews() {
        hourView=rootView.findViewById(R.id.date_minListView);
        minuteView = rootView.findViewById(R.id.date_minuteListView);
        closeButton = rootView.findViewById(R.id.imageView_autorest_close);
        closeButton.setOnClickListener(this);
        autoRestSwitch = rootView.findViewById(R.id.autoRestSwitch);
        // The switch is set before its listener is attached, so the initial state never passes
        // through onCheckedChanged; autoRestChecked is copied directly instead.
        autoRestSwitch.setChecked(autoRest);
        autoRestChecked = autoRest;
        autoRestSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    autoRestChecked = true;
                } else {
                    autoRestChecked = false;
                }
            }
        });
        confirmButton = rootView.findViewById(R.id.btn_autoRest_confirm);
        confirmButton.setOnClickListener(this);

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_autorest_close:
                dismiss();
                break;
            case R.id.btn_autoRest_confirm:
                // Hours times 60 plus minutes gives the total, e.g. "02" and "15" give 135.
                int hourCount = Integer.parseInt(hour);
                int minuteCount = Integer.valueOf(minute);
                // Each recognised route has its own listener. An unknown route or a missing
                // listener sends nothing, yet the dialog still closes.
                if (enterWay.equals("StartTrain")) {
                    AppDataManager.StartTrainListener startTrainListener = AppDataManager.getInstance().getStartTrainListener();
                    if (startTrainListener != null) {
                        startTrainListener.onSetAutoRest(autoRestChecked, hourCount * 60 + minuteCount);
                    }
                } else if(enterWay.equals("BeginBlankTrain")){
                    AppDataManager.BlankTrainListener blankTrainListener = AppDataManager.getInstance().getBlankTrainListener();
                    if (blankTrainListener != null) {
                        blankTrainListener.onBlankTrainSet(autoRestChecked, hourCount * 60 + minuteCount);
                    }
                }else if(enterWay.equals("EditTrain")){
                    AppDataManager.EditTrainListener editTrainListener = AppDataManager.getInstance().getEditTrainListener();
                    if (editTrainListener != null) {
                        editTrainListener.onEditTrain(autoRestChecked, hourCount * 60 + minuteCount);
                    }
                }else if(enterWay.equals("CreateRegularTrain")){
                    AppDataManager.CreateRegularTrainListener createRegularTrainListener= AppDataManager.getInstance().getCreateRegularTrainListener();
                    if(createRegularTrainListener!=null){
                        createRegularTrainListener.onRestTimeSet(autoRestChecked, hourCount * 60 + minuteCount);
                    }
                }
                dismiss();
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingIntermittentTimingDialog");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window is 50 pixels narrower than the display, centered and sized to its content.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        LayoutParams lp = win.getAttributes();
        lp.width = width - 50;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        win.setAttributes(lp);

        win.setBackgroundDrawableResource(R.color.poplayout_background);
        rootView = inflater.inflate(R.layout.alert_autorest_set_layout, container);

        Bundle bundle = getArguments();
        if (bundle != null) {
            restTime = bundle.getInt("Rest_time");
            autoRest = bundle.getBoolean("Auto_rest");
            enterWay=bundle.getString("EnterWay");
        }

        // Binding comes first because setupPickers writes into the wheel views and reads the
        // restTime loaded just above.
        bindViews();
        setupPickers();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingIntermittentTimingDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingIntermittentTimingDialog");
        super.onResume();

        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingIntermittentTimingDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingIntermittentTimingDialog");
        super.onStart();

        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingIntermittentTimingDialog");
    }
}
