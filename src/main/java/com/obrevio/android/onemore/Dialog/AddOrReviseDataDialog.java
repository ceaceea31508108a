/*
 * A centered dialog that shows four aerobic values (time, distance, heart rate and calories) taken
 * from its arguments. The back button and outside touches cannot close it. Tapping a row opens one
 * shared ReviseAerobicHisDataDialog with that row's series name and current value. Edited values
 * come back through the AppDataManager aerobic listener; they are stored in the his* fields and
 * then redrawn through the Handler. Finish sends all four stored values to the listener chosen by
 * enterWay and dismisses. onDestroyView removes the listener and pending messages before unbinding
 * the views.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

//有氧重新设置或添加数据的弹出框

@Instrumented
public class AddOrReviseDataDialog extends DialogFragment {

    @BindView(R.id.cancelReviseButton)
    public Button cancelReviseButton;
    @BindView(R.id.finishReviseButton)
    public Button finishReviseButton;
    @BindView(R.id.trainTimeRelativeLayout)
    public RelativeLayout trainTimeRelativeLayout;
    @BindView(R.id.trainTimeTextView)
    public TextView trainTimeTextView;
    @BindView(R.id.trainDistanceRelativeLayout)
    public RelativeLayout trainDistanceRelativeLayout;
    @BindView(R.id.trainDiastanceTextView)
    public TextView trainDiastanceTextView;
    @BindView(R.id.trainBPMRelativeLayout)
    public RelativeLayout trainBPMRelativeLayout;
    @BindView(R.id.trainBPMTextView)
    public TextView trainBPMTextView;
    @BindView(R.id.trainKcalRelativeLayout)
    public RelativeLayout trainKcalRelativeLayout;
    @BindView(R.id.trainKcalTextView)
    public TextView trainKcalTextView;

    private View rootView;
    private Unbinder unbinder;
    /**
     * A single edit dialog reused for all four rows; each tap replaces its arguments before
     * showing it.
     */
    private ReviseAerobicHisDataDialog reviseDialog;

    /**
     * "POSTER", "MYHISTORY" or "HIS_DETIALS" picks the listener that receives the values on
     * finish.
     */
    private String enterWay;
    /**
     * The stored time, formatted for display by changeInTimeToString. TIME edits are stored
     * multiplied by 60.
     */
    private int hisAllTime;
    private String hisDistance;
    private String hisHeartRate;
    private String hisKcal;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Message codes: 0 is time, 1 is distance, 2 is heart rate and 3 is calories. These
            // match the what values set in onDataChanged.
            switch (msg.what){
                case 0:
                    // Time is reformatted from the stored number each time; it is never null.
                    String hourText= MethodCollectionUtil.changeInTimeToString(hisAllTime);
                    trainTimeTextView.setText(hourText);
                    break;
                case 1:
                    // A null value leaves the previous text in place.
                    if (hisDistance!=null) {
                        trainDiastanceTextView.setText(hisDistance);
                    }
                    break;
                case 2:
                    if (hisHeartRate!=null){
                        trainBPMTextView.setText(hisHeartRate);
                    }
                    break;
                case 3:
                    if (hisKcal!=null) {
                        trainKcalTextView.setText(hisKcal);
                    }
                    break;
                default:
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.AddOrReviseDataDialog");
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        int width = d.getWidth();
        // The title feature is removed before the layout is attached to the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置宽度
        lp.width = width - 100;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置中间显示
        lp.gravity = Gravity.CENTER;

        //设置弹出动画
        lp.windowAnimations = R.style.ButtomAnimStyle;
        window.setAttributes(lp);
        //设置背景
        window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);

        rootView=inflater.inflate(R.layout.dialog_add_or_revise_ae_data,container);
        unbinder= ButterKnife.bind(this,rootView);
        // Only the cancel and finish buttons can close the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        Bundle bundle = getArguments();
        if(bundle!=null){
            enterWay=bundle.getString("EnterWay");
            // A missing time becomes 0. The string values stay null when absent, and the null
            // checks below skip those rows.
            hisAllTime=bundle.getInt("HisAllTime",0);
            hisDistance=bundle.getString("HisDistance");
            // Heart rate is read under the key "HisHeartraet", exactly as written.
            hisHeartRate=bundle.getString("HisHeartraet");
            hisKcal=bundle.getString("HisKcal");
        }

        // setupViews needs the argument values and the bound views; the listener is registered
        // only after both are ready.
        setupViews();
        registerValueListener();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.AddOrReviseDataDialog");
        return rootView;
    }

    /**
     * Updates the his* fields from the edit dialog's results and then queues a redraw of the
     * matching row.
     */
    private void registerValueListener() {
        //监听修改数据的返回值
        AppDataManager.getInstance().setAerobicDataListener(new AppDataManager.AerobicDataListener() {
            @Override
            public void onDataChanged(String seriesString, String value) {
                // A new Message has what equal to 0, so an unknown series name leaves 0 and only
                // redraws the time row.
                Message message = new Message();
                if(seriesString.equals("TIME")){
                    // The value is parsed as an integer and multiplied by 60; for example, "45"
                    // stores 2700. A non-numeric value throws NumberFormatException.
                    hisAllTime= Integer.parseInt(value)*60;
                    message.what=0;
                }else if(seriesString.equals("DISTANCE")){
                    hisDistance=value;
                    message.what=1;
                }else if(seriesString.equals("BPM")){
                    hisHeartRate=value;
                    message.what=2;
                }else if(seriesString.equals("KCAL")){
                    hisKcal=value;
                    message.what=3;
                }
                // The Handler applies the text change, even if this callback runs on another
                // thread.
                handler.sendMessage(message);
            }
        });

    }

    /**
     * Shows the initial values and wires the row taps, cancel and finish; the his* fields must
     * already be set from the arguments.
     */
    private void setupViews() {
        cancelReviseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel dismisses without calling any listener, so revised values are not passed
                // on.
                dismiss();
            }
        });
        reviseDialog=new ReviseAerobicHisDataDialog();
        //上次的总时间
        String hourText = MethodCollectionUtil.changeInTimeToString(hisAllTime);
        trainTimeTextView.setText(hourText);
        trainTimeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("EnterWay","TIME");
                // The stored time is sent as a decimal string, unscaled; for example, 2700 becomes
                // "2700".
                bundle.putString("EnterValue",""+hisAllTime);
                reviseDialog.setArguments(bundle);
                reviseDialog.show(getChildFragmentManager(),"ReviseAerobicHisDataDialog");
            }
        });
        //上次的距离
        if(hisDistance!=null){
            trainDiastanceTextView.setText(hisDistance);
        }
        trainDistanceRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("EnterWay","DISTANCE");
                // The distance may be null here if it was never provided.
                bundle.putString("EnterValue",hisDistance);
                reviseDialog.setArguments(bundle);
                reviseDialog.show(getChildFragmentManager(),"ReviseAerobicHisDataDialog");
            }
        });
        //上次的心率
        if(hisHeartRate!=null){
            trainBPMTextView.setText(hisHeartRate);
        }
        trainBPMRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("EnterWay","BPM");
                // A missing heart rate, or "0", opens the editor at 120 instead.
                if(hisHeartRate!=null&&!hisHeartRate.equals("0")) {
                    bundle.putString("EnterValue",hisHeartRate);
                }else {
                    bundle.putString("EnterValue","120");
                }
                reviseDialog.setArguments(bundle);
                reviseDialog.show(getChildFragmentManager(),"ReviseAerobicHisDataDialog");
            }
        });
        //上次的消耗热量
        if(hisKcal!=null){
            trainKcalTextView.setText(hisKcal);
        }
        trainKcalRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("EnterWay","KCAL");
                bundle.putString("EnterValue",hisKcal);
                reviseDialog.setArguments(bundle);
                reviseDialog.show(getChildFragmentManager(),"ReviseAerobicHisDataDialog");
            }
        });
        //确认修改
        finishReviseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every branch passes the same four stored values; a null listener is skipped.
                if(enterWay.equals("POSTER")){
                    AppDataManager.PosterReviseListener listener = AppDataManager.getInstance().getPosterReviseListener();
                    if(listener!=null){
                        listener.onReviseComplete(hisAllTime,hisDistance,hisHeartRate,hisKcal);
                    }
                }else if(enterWay.equals("MYHISTORY")){
                    AppDataManager.MyHistoryReviseListener listener = AppDataManager.getInstance().getMyHistoryReviseListener();
                    if(listener!=null){
                        listener.onHistoryRevised(hisAllTime,hisDistance,hisHeartRate,hisKcal);
                    }
                }else if(enterWay.equals("HIS_DETIALS")){
                    AppRegistry.QuadResultHandler reviseListener = AppRegistry.getInstance().getQuadResultHandler();
                    if (reviseListener !=null){
                        reviseListener.invoke(hisAllTime,hisDistance,hisHeartRate,hisKcal);
                    }
                }
                // Runs whether or not enterWay matched one of the branches.
                dismiss();

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The aerobic listener is removed first, so no later callback reaches views that are being
        // unbound.
        AppDataManager.getInstance().setAerobicDataListener(null);
        // Pending redraw messages are dropped because they would write into fields that unbind
        // sets to null.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();  //解绑
    }


    @Override
    public void onStart() {
        // Instrumentation marks the start and end of onStart around the super call.
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.AddOrReviseDataDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.AddOrReviseDataDialog");
    }

    @Override
    public void onResume() {
        // Instrumentation marks the start and end of onResume around the super call.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.AddOrReviseDataDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.AddOrReviseDataDialog");
    }
}
