/*
 * Shows a centred dialog that offers five training-time options, each stored as a one-letter code:
 * T, C, H, S or A. onCreateView sizes the window, inflates the layout, reads the optional EnterWay
 * argument and then calls initViews, which finds the option rows and sends their taps to onClick.
 * A tap saves the letter in UserPreferences and passes it to the export handler from AppRegistry.
 * When EnterWay is "Internal" it also passes the letter to the filter handler, then closes the
 * dialog. The close area dismisses the dialog without saving anything.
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
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class ChooseTrainTimeTypesDialog extends DialogFragment implements View.OnClickListener{
    private View rootView;
    /**
     * Read from the EnterWay argument. Only the exact value "Internal" sends choices to the filter
     * handler; null, when there are no arguments, skips it.
     */
    private String enterWay;

    /**
     * One option row per letter; this class is the click listener for all five.
     */
    private RelativeLayout tOptionLayout;
    private RelativeLayout cOptionLayout;
    private RelativeLayout hOptionLayout;
    private RelativeLayout sOptionLayout;
    private RelativeLayout aOptionLayout;
    private RelativeLayout closeLayout;

    /**
     * Needs rootView to be inflated first because every lookup goes through it; onCreateView calls
     * this method after inflating.
     */
    private void initViews() {
        tOptionLayout = rootView.findViewById(R.id.t_option_layout);
        cOptionLayout = rootView.findViewById(R.id.c_option_layout);
        hOptionLayout = rootView.findViewById(R.id.h_option_layout);
        sOptionLayout = rootView.findViewById(R.id.s_option_layout);
        aOptionLayout = rootView.findViewById(R.id.a_option_layout);

        tOptionLayout.setOnClickListener(this);
        cOptionLayout.setOnClickListener(this);
        hOptionLayout.setOnClickListener(this);
        sOptionLayout.setOnClickListener(this);
        aOptionLayout.setOnClickListener(this);

        // Closing here leaves the stored option unchanged and calls no handler.
        closeLayout = rootView.findViewById(R.id.close_relative_layout);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The switch uses R.id values as case labels, and the annotation silences lint's
     * NonConstantResourceId warning about that.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t_option_layout:
                UserPreferences.setUserTrainTimeTypes("T");
                // Handlers are looked up from the AppRegistry singleton on each tap, so none has
                // to be registered when the dialog opens; a null handler is skipped.
                AppRegistry.ExportHandler exportHandler = AppRegistry.getInstance().getExportHandler();
                if (exportHandler != null) {
                    exportHandler.invoke("T");
                }
                if ("Internal".equals(enterWay)) {
                    AppRegistry.FilterHandler filterHandler = AppRegistry.getInstance().getFilterHandler();
                    if (filterHandler != null) {
                        filterHandler.invoke("T");
                    }
                }
                dismiss();
                break;
            case R.id.c_option_layout:
                UserPreferences.setUserTrainTimeTypes("C");
                AppRegistry.ExportHandler exportHandler2 = AppRegistry.getInstance().getExportHandler();
                if (exportHandler2 != null) {
                    exportHandler2.invoke("C");
                }
                if ("Internal".equals(enterWay)) {
                    AppRegistry.FilterHandler filterHandler = AppRegistry.getInstance().getFilterHandler();
                    if (filterHandler != null) {
                        filterHandler.invoke("C");
                    }
                }
                dismiss();
                break;
            case R.id.h_option_layout:
                UserPreferences.setUserTrainTimeTypes("H");
                AppRegistry.ExportHandler exportHandler3 = AppRegistry.getInstance().getExportHandler();
                if (exportHandler3 != null) {
                    exportHandler3.invoke("H");
                }
                if ("Internal".equals(enterWay)) {
                    AppRegistry.FilterHandler filterHandler = AppRegistry.getInstance().getFilterHandler();
                    if (filterHandler != null) {
                        filterHandler.invoke("H");
                    }
                }
                dismiss();
                break;
            case R.id.s_option_layout:
                UserPreferences.setUserTrainTimeTypes("S");
                AppRegistry.ExportHandler exportHandler4 = AppRegistry.getInstance().getExportHandler();
                if (exportHandler4 != null) {
                    exportHandler4.invoke("S");
                }
                if ("Internal".equals(enterWay)) {
                    AppRegistry.FilterHandler filterHandler = AppRegistry.getInstance().getFilterHandler();
                    if (filterHandler != null) {
                        filterHandler.invoke("S");
                    }
                }
                dismiss();
                break;
            case R.id.a_option_layout:
                UserPreferences.setUserTrainTimeTypes("A");
                AppRegistry.ExportHandler exportHandler5 = AppRegistry.getInstance().getExportHandler();
                if (exportHandler5 != null) {
                    exportHandler5.invoke("A");
                }
                if ("Internal".equals(enterWay)) {
                    AppRegistry.FilterHandler filterHandler = AppRegistry.getInstance().getFilterHandler();
                    if (filterHandler != null) {
                        filterHandler.invoke("A");
                    }
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.ChooseTrainTimeTypesDialog");
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Removes the title bar; this must come before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 200 pixels narrower than the default display and centred; for example, a
        // 1080-pixel-wide display gives an 880-pixel dialog.
        lp.width = screenWidth - 200;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.DialogPushAnim; // 添加动画
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.dialogbgcolor);
        rootView = inflater.inflate(R.layout.choose_train_time_types_layout, container);
        // Arguments are optional; without them enterWay stays null, and choices reach only the
        // export handler.
        Bundle args = getArguments();
        if (args != null) {
            enterWay = args.getString("EnterWay");
        }

        initViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.ChooseTrainTimeTypesDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.ChooseTrainTimeTypesDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.ChooseTrainTimeTypesDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.ChooseTrainTimeTypesDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.ChooseTrainTimeTypesDialog");
    }
}
