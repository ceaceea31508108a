/*
 * Shows a centered dialog for editing a training record's total duration and start time, seeded
 * from the arguments "EnterTotalDuration", "EnterBeginDate" and "EnterWay". Tapping a row opens a
 * child picker dialog. The picker's result comes back through a listener this dialog registers on
 * the AppDataManager singleton: the listener rewrites totalDuration or beginDate and posts a
 * message to timeHandler, which refreshes the matching text view. Save hands both strings to the
 * edit or create history listener chosen by EnterWay and dismisses, while cancel only dismisses.
 * onDestroyView removes the picker listeners and the view bindings.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class TrainingDurationDialog extends DialogFragment {
    private View rootView;
    private Unbinder unbinder;
    @BindView(R.id.beginTimeRelativeLayout)
    public RelativeLayout beginTimeRelativeLayout;
    @BindView(R.id.beginTimeTextView)
   public TextView beginTimeTextView;
    @BindView(R.id.saveRelativeLayout)
    public RelativeLayout saveRelativeLayout;
    @BindView(R.id.cancelRelativeLayout)
    public RelativeLayout cancelRelativeLayout;
    @BindView(R.id.totalDurationRelativeLayout)
    public RelativeLayout totalDurationRelativeLayout;
    @BindView(R.id.totalDurationTextView)
    public TextView totalDurationTextView;

    private SettingTotalDurationDialog totalDurationDialog;
    private SettingBeginDateDialog beginDateDialog;
    /**
     * Shown as-is; once the duration picker answers it has the zero-padded form "HH:mm:ss".
     */
    private String totalDuration ;
    /**
     * Must have the shape "<year>-<month>-<day>T<hour>:<minute>:<second>", because
     * updateBeginTimeText splits it by "T", "-" and ":".
     */
    private String beginDate;

    /**
     * Parts of beginDate, recomputed each time updateBeginTimeText redraws the start time.
     */
    private String beginYear;
    private String beginMonth;
    private String beginDay;
    private String beginHour;
    private String beginMinute;
    /**
     * "EditHistory" or "CreateHistory" decides which history listener save reports to; any other
     * value makes save only dismiss.
     */
    private String entryWay;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TrainingDurationDialog");
        // The window is the display width minus 60 pixels; a 1080-pixel display gives a 1020-pixel
        // dialog.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int dialogWidth = display.getWidth();
        // A window feature can only be requested before the dialog's content is set, so this comes
        // before the view is inflated and attached.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = dialogWidth-60;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.DialogWindowAnimationStyle;
        dialogWindow.setAttributes(lp);
        // A transparent window background lets the layout's own background be the only one drawn.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent); 
        rootView = inflater.inflate(R.layout.dialog_start_time, container); 
        // With cancel and outside-touch dismissal off, the save and cancel rows are the only ways
        // to close the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Swallow the back key so the dialog only closes through its buttons
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }else {
                    return false;
                }
            }
        });
        // Binding must come before the listener setup and text updates below, because they all use
        // the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        // The three strings are read only when arguments were passed.
        Bundle bundle = getArguments();
        if (bundle != null){
            totalDuration = bundle.getString("EnterTotalDuration");
            beginDate = bundle.getString("EnterBeginDate");
            entryWay = bundle.getString("EnterWay");
        }
        // Click handlers are set first, then both texts are filled from the arguments, then the
        // picker callbacks are registered.
        setupClickListeners();
        updateTotalDurationText();
        updateBeginTimeText();
        setupPickerCallbacks();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TrainingDurationDialog");
        return rootView;
    }

    /**
     * Each setter replaces whatever listener the singleton held before, and these stay registered
     * until onDestroyView sets them to null.
     */
    private void setupPickerCallbacks(){
        AppDataManager.getInstance().setDurationListener(new AppDataManager.DurationListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDurationSet(int hour, int min, int second) {
                String dateHour;
                String dateMinute;
                String dateSecond;
                // Each field is padded to two digits, so (1, 5, 30) becomes "01:05:30" and 12
                // stays "12".
                if (hour<10){
                    dateHour = "0"+ hour;
                }else {
                    dateHour = String.valueOf(hour);
                }
                if (min<10){
                    dateMinute = "0"+ min;
                }else {
                    dateMinute = String.valueOf(min);
                }

                if (second<10){
                    dateSecond = "0"+second;
                }else {
                    dateSecond = String.valueOf(second);
                }

                totalDuration = dateHour+":"+dateMinute+":"+dateSecond;
                // The text view is not changed here; what=0 tells timeHandler to redraw the
                // duration on the looper the handler was created on.
                Message msg = new Message();
                msg.what = 0;
                timeHandler.sendMessage(msg);
            }
        });

        AppDataManager.getInstance().setBeginDateListener(new AppDataManager.BeginDateListener() {
            @Override
            public void onBeginDateSet(String selectDate, String selectHour, String selectMinute) {
                // Seconds are always ":00", giving the same "date T hh:mm:ss" shape that
                // updateBeginTimeText splits.
                beginDate = selectDate+"T"+selectHour+":"+selectMinute+":00";
                Message msg =new Message();
                msg.what =1;
                timeHandler.sendMessage(msg);
            }
        });


    }

    // 0: total duration changed, 1: begin date changed
    @SuppressLint("HandlerLeak")
    private Handler timeHandler = new Handler(){
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // Message codes other than 0 and 1 are ignored.
            switch (msg.what){
                case 0:
                    updateTotalDurationText();
                    break;
                case 1:
                    updateBeginTimeText();
                    break;

            }
        }
    };


    @SuppressLint("SetTextI18n")
    private void updateBeginTimeText(){
        // The part before "T", split at "-", gives year, month and day; the part after, split at
        // ":", gives hour, minute and second. Seconds are parsed but not displayed, so date a-b-c
        // and time h:m:s appear as "a/b/c h:m".
        beginYear = beginDate.split("T")[0].split("-")[0];
        beginMonth = beginDate.split("T")[0].split("-")[1];
        beginDay = beginDate.split("T")[0].split("-")[2];
        beginHour = beginDate.split("T")[1].split(":")[0];
        beginMinute = beginDate.split("T")[1].split(":")[1];
        String beginSecond = beginDate.split("T")[1].split(":")[2];
        beginTimeTextView.setText(beginYear+"/"+beginMonth+"/"+beginDay+" "+
                beginHour+":"+beginMinute);
    }


    @SuppressLint("SetTextI18n")
    private void updateTotalDurationText(){
        // The stored string is shown unchanged, so the text matches the picker's padded form.
        totalDurationTextView.setText(totalDuration);
    }



    @SuppressLint("SetTextI18n")
    private void setupClickListeners(){
        cancelRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        
        // The picker does not return a value; its choice arrives through the duration listener
        // from setupPickerCallbacks.
        totalDurationRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                totalDurationDialog = new SettingTotalDurationDialog();
                if (getChildFragmentManager() != null){
                    totalDurationDialog.show(getChildFragmentManager(),"SettingTotalDurationDialog");
                }
            }
        });

        beginTimeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The displayed "year/month/day hour:minute" text goes to the picker under
                // "SelectDateAndTime" so it can start from the current value.
                beginDateDialog = new SettingBeginDateDialog();
                if (getChildFragmentManager() != null){
                    Bundle settingBundle = new Bundle();
                    settingBundle.putString("SelectDateAndTime",beginTimeTextView.getText().toString());
                    beginDateDialog.setArguments(settingBundle);
                    beginDateDialog.show(getChildFragmentManager(),"SettingBeginDateDialog");
                }
            }
        });


        saveRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing listener is skipped, and dismiss runs in every case.
                if (entryWay.equals("EditHistory")){
                    AppDataManager.EditHistoryListener listener = AppDataManager.getInstance().getEditHistoryListener();
                    if (listener != null){
                        listener.onHistoryEdited(totalDuration,beginDate);
                    }
                }else if (entryWay.equals("CreateHistory")){
                    AppDataManager.CreateHistoryListener listener = AppDataManager.getInstance().getCreateHistoryListener();
                    if (listener != null){
                        listener.onCreateHistory(totalDuration,beginDate);
                    }
                }

                dismiss();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is gone, the singleton no longer holds callbacks that write into this
        // fragment and post to its handler.
        AppDataManager.getInstance().setDurationListener(null);
        AppDataManager.getInstance().setBeginDateListener(null);
        // From here on the bound view fields are null.
        unbinder.unbind(); 
    }


    @Override
    public void onStart() {
        // The super call sits between begin and end instrumentation markers; onResume uses the
        // same pattern.
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TrainingDurationDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TrainingDurationDialog");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TrainingDurationDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TrainingDurationDialog");
    }
}
