/*
 * Shows a chosen start time and a total duration, lets the user pick a new start time in a child
 * SettingBeginDateDialog, and on save passes the total and the chosen time to one of two callbacks
 * held by AppDataManager. onCreateView sizes the window, reads EnterWay and SelectDateAndTime from
 * the arguments, wires the clicks, shows the start time, and then registers a begin-date listener
 * with AppDataManager; onDestroyView removes that listener again. The listener,
 * updateTotalDuration and the save button share selectedDateTime, totalDuration and the flags
 * firstUpdate and pendingUpdate. The start-time label is refreshed through a Handler message
 * rather than being set directly.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;

@Instrumented
public class StartTimeDialog extends DialogFragment {
    @BindView(R.id.totalDurationRelativeLayout)
    public RelativeLayout totalDurationRelativeLayout;
    @BindView(R.id.totalDurationTextView)
    public TextView totalDurationTextView;
    @BindView(R.id.toTotalImageView)
    public ImageView toTotalImageView;
    @BindView(R.id.beginTimeRelativeLayout)
    public RelativeLayout beginTimeRelativeLayout;
    @BindView(R.id.beginTimeTextView)
    public TextView beginTimeTextView;
    @BindView(R.id.cancelRelativeLayout)
    public RelativeLayout cancelRelativeLayout;
    @BindView(R.id.saveRelativeLayout)
    public RelativeLayout saveRelativeLayout;

    private SettingBeginDateDialog beginDateDialog;
    private Unbinder unbinder;
    private View rootView;
    /**
     * 进入方式：StartTrain 或 BlankTrain，决定保存时回调哪个监听
     */
    private String enterWay,selectedDateTime;
    private String beginYear,beginMonth,beginDay,beginHour,beginMinute;
    private int totalDuration;
    private long timeDifference=0,previousDuration;
    private Timer timer;
    private boolean firstUpdate=true,pendingUpdate=false;


    /**
     * A picked time is accepted only when getTimeCompareSize(begin, now) does not return 1; on a
     * result of 1 no field or view changes. Now is formatted in the "GMT+08" zone to the minute,
     * and both strings get ":00" seconds so they have the same layout.
     */
    private void listenForDateSelection() {
        AppDataManager.getInstance().setBeginDateListener(new AppDataManager.BeginDateListener() {
            @Override
            public void onBeginDateSet(String beginDate, String beginHour, String beginMinute) {
                SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
                dateSdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                Date date = new Date();
                String nowDate = dateSdf.format(date);
                // For example, hour "07" and minute "05" give "<beginDate> 07:05:00"; both strings
                // pass through replace("T"," ") below, so a T separator in either becomes a space
                // before comparing.
                String beginTimeStr = beginDate+" "+beginHour+":"+beginMinute+":"+"00";
                String nowTimeStr = nowDate+":"+"00";
                int sizeComPare=MethodCollectionUtil.getTimeCompareSize(beginTimeStr.replace("T"," "), nowTimeStr.replace("T"," "));
                if (sizeComPare!=1){
                    // selectedDateTime is set before the message is sent, so showBeginTime parses
                    // the new selection when the handler runs it.
                    selectedDateTime=beginTimeStr;
                    Message msg=new Message();
                    msg.what=1;
                    handler.sendMessage(msg);
                    // The difference from the previous selection is kept before it is overwritten.
                    previousDuration=timeDifference;
                    timeDifference=MethodCollectionUtil.dateDiff(beginTimeStr.replace("T"," "),nowTimeStr.replace("T"," "));
                    // totalDuration is replaced, not added to, by the int cast of the dateDiff
                    // result.
                    totalDuration=(int) timeDifference;
                    // With pendingUpdate set, a later updateTotalDuration call shows its argument
                    // once instead of counting up. If firstUpdate is still true, 0 is passed, the
                    // first-update branch adds 0 and shows totalDuration, and pendingUpdate stays
                    // set for the next call.
                    pendingUpdate=true;
                    updateTotalDuration(firstUpdate?0:totalDuration,0,false);
                }
            }
        });
    }

    /**
     * Expects selectedDateTime laid out as "yyyy-MM-dd HH:mm..." with a space between date and
     * time, and shows it as "yyyy/MM/dd HH:mm". A null value, or one without the space, the three
     * date parts or the two time parts, throws here.
     */
    @SuppressLint("SetTextI18n")
    private void showBeginTime() {
        beginYear = selectedDateTime.split(" ")[0].split("-")[0];
        beginMonth = selectedDateTime.split(" ")[0].split("-")[1];
        beginDay = selectedDateTime.split(" ")[0].split("-")[2];
        beginHour = selectedDateTime.split(" ")[1].split(":")[0];
        beginMinute = selectedDateTime.split(" ")[1].split(":")[1];
        beginTimeTextView.setText(beginYear+"/"+beginMonth+"/"+beginDay+" "+beginHour+":"+beginMinute);
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructs the fragment; only what == 1 is acted on.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showBeginTime();
            }
        }
    };

    /**
     * Cancel dismisses without any callback. Begin time opens the picker, and save reports
     * totalDuration and selectedDateTime according to enterWay, then dismisses.
     */
    @SuppressLint("SetTextI18n")
    private void bindClickListeners() {
        cancelRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        beginTimeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is created on each click and is given the current selection under
                // "SelectDateAndTime" so it can start from that value.
                beginDateDialog = new SettingBeginDateDialog();
                if (getChildFragmentManager()!=null){
                    Bundle bundle=new Bundle();
                    bundle.putString("SelectDateAndTime",selectedDateTime);
                    beginDateDialog.setArguments(bundle);
                    beginDateDialog.show(getChildFragmentManager(),"SettingBeginDateDialog");
                }

            }
        });
        saveRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // enterWay comes from the EnterWay argument and must not be null here. A value
                // other than "StartTrain" or "BlankTrain" reaches no callback but still dismisses.
                if (enterWay.equals("StartTrain")) {
                    AppDataManager.StartTrainCallback2 startTrainCallback2 = AppDataManager.getInstance().getStartTrainCallback2();
                    if (startTrainCallback2 != null) {
                        startTrainCallback2.onStartTimeSaved(totalDuration,selectedDateTime);
                    }
                }else if (enterWay.equals("BlankTrain")){
                    AppDataManager.BlankTrainCallback blankTrainCallback = AppDataManager.getInstance().getBlankTrainCallback();
                    if (blankTrainCallback != null) {
                        blankTrainCallback.onTimerSet(totalDuration,selectedDateTime);
                    }
                }
                dismiss();
            }
        });
        // Hides the arrow on the total-duration row.
        toTotalImageView.setVisibility(View.GONE);
    }

    /**
     * The window is set up before inflation: width is 60 px less than the display width, height
     * wraps the content, and the dialog is centered.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.StartTimeDialog");

        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth(); //获取当前手机屏幕的宽度
        getDialog().requestWindowFeature(STYLE_NO_TITLE);// 此处可以设置dialog显示的样式
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width-60;  // 宽度比屏幕宽度窄60
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  // 高度让它随内容撑开
        lp.gravity = Gravity.CENTER; // 设置位置居中
        lp.windowAnimations = R.style.DialogWindowAnimationStyle; // 设置窗口的动画效果
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);


        rootView = inflater.inflate(R.layout.dialog_start_time,container);
        // The dialog cannot be cancelled by touching outside, and the key listener below consumes
        // the back key, so only the cancel and save rows close it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // Binding has to come before bindClickListeners and showBeginTime, because both use the
        // bound views.
        unbinder = ButterKnife.bind(this,rootView);
        Bundle bundle=getArguments();
        // Without arguments, enterWay and selectedDateTime stay null, and showBeginTime below then
        // throws.
        if (bundle!=null){
            enterWay=bundle.getString("EnterWay");
            selectedDateTime=bundle.getString("SelectDateAndTime");
        }

        bindClickListeners();
        showBeginTime();
        // The listener is registered last, once the views it updates are bound.
        listenForDateSelection();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.StartTimeDialog");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the shared listener first means later date selections no longer reach this
        // fragment's views, which unbind nulls on the next line.
        AppDataManager.getInstance().setBeginDateListener(null);
        unbinder.unbind();
        if(timer!=null){
            timer.cancel();
        }
    }

    /**
     * The first call adds minutes to totalDuration and shows it. A later call with pendingUpdate
     * set shows minutes once, leaves totalDuration unchanged and clears the flag. Any other call
     * adds 1, so 30 becomes 31. The duration and isBreak arguments are not read.
     */
    public void updateTotalDuration(int minutes, int duration, boolean isBreak) {
        if(firstUpdate){
            totalDuration += minutes;
            totalDurationTextView.setText(MethodCollectionUtil.changeInTimeToStr(totalDuration));

            // 将 firstUpdate 设置为 false，以便下一次调用不再触发第一次更新的逻辑
            firstUpdate = false;
        }else {
            if (pendingUpdate){
                totalDurationTextView.setText(MethodCollectionUtil.changeInTimeToStr(minutes));
                pendingUpdate=false;
            }else {
                totalDuration++;
                totalDurationTextView.setText(MethodCollectionUtil.changeInTimeToStr(totalDuration));
            }

        }

    }

    /**
     * APMS instrumentation brackets super.onResume with begin and end markers for this class.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.StartTimeDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.StartTimeDialog");
    }

    /**
     * APMS instrumentation brackets super.onStart with begin and end markers for this class.
     */
    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.StartTimeDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.StartTimeDialog");
    }
}
