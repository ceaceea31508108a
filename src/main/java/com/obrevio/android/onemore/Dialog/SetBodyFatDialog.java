/*
 * Shows a bottom-anchored dialog where the user picks a number on a ruler, shows it as text, and
 * on confirm hands it to registered callbacks. onCreateView styles the window, reads the
 * "Enter_Way" and "Defaults" arguments, then calls initViews, which wires the buttons, seeds the
 * ruler and subscribes to its changes. The ruler listener keeps selectedValue in step with the
 * text. onClick sends selectedValue, or defaultValue if the ruler never reported a change, to the
 * pair of AppRegistry handlers chosen by the entry mode, then dismisses.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.RulerView;
import com.obrevio.android.onemore.util.AppRegistry;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.text.DecimalFormat;

@Instrumented
public class SetBodyFatDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private TextView valueText;
    private RulerView ruler;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * Stays null until the ruler first reports a value, which is how onClick tells an untouched
     * ruler from a moved one.
     */
    private String selectedValue; // 选中的值
    private String defaultValue;  // 默认值
    /**
     * Entry mode from the "Enter_Way" argument; onClick uses it to pick which AppRegistry handlers
     * receive the value.
     */
    private String enterWay;      // 进入方式

    @SuppressLint("SetTextI18n")
    private void initViews() {
        valueText = rootView.findViewById(R.id.body_fat_text);

        ruler = rootView.findViewById(R.id.body_fat_ruler);
        cancelButton = rootView.findViewById(R.id.body_fat_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = rootView.findViewById(R.id.body_fat_confirm);
        confirmButton.setOnClickListener(this);

        ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onValueChange(float value) {
                // The pattern drops trailing zeros and keeps at most four decimals, so 20.0f shows
                // as "20" and 23.5f as "23.5"; the text and selectedValue get the same string.
                DecimalFormat df = new DecimalFormat("###.####");
                valueText.setText(df.format(value) + "");
                selectedValue=df.format(value);
            }
        });

        // A null default or the placeholder "--" counts as no value and falls through to the fixed
        // start of 20.
        if (defaultValue != null&&!defaultValue.equals("--")) {
            valueText.setText("" + defaultValue);
            // The default is parsed as given, so any other non-numeric string makes
            // Float.parseFloat throw NumberFormatException here.
            ruler.setValue(Float.parseFloat(defaultValue), 0.0f, 60.0f, 0.1f);
        } else {
                // The text, the ruler and defaultValue start at 20, so confirming an untouched
                // ruler sends "20".
                defaultValue = "20";
                valueText.setText("20");
                ruler.setValue(20.0f, 0.0f, 60.0f, 0.1f);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.body_fat_cancel:
                dismiss();
                break;
            case R.id.body_fat_confirm:
                // Only "body_fat" and "body_circumference" send the value; any other mode reaches
                // dismiss without calling a handler.
                if (enterWay.equals("body_fat")){
                    AppRegistry.FilePathHandler fileHandler = AppRegistry.getInstance().getFilePathHandler();
                    if (fileHandler != null) {
                        // A null selectedValue means the ruler was never moved, so the shown
                        // default is sent; each handler is fetched fresh from the AppRegistry
                        // singleton and skipped if unset.
                        if (selectedValue==null){
                            fileHandler.invoke(defaultValue);
                        }else {
                            fileHandler.invoke(selectedValue);
                        }
                    }
                    AppRegistry.OptionHandler codeHandler = AppRegistry.getInstance().getOptionHandler();
                    if (codeHandler != null) {
                        if (selectedValue==null){
                            codeHandler.invoke(defaultValue);
                        }else {
                            codeHandler.invoke(selectedValue);
                        }

                    }
                }else if (enterWay.equals("body_circumference")){
                    AppRegistry.FolderHandler logDateHandler = AppRegistry.getInstance().getFolderHandler();
                    if (logDateHandler != null) {
                        if (selectedValue==null){
                            logDateHandler.invoke(defaultValue);
                        }else {
                            logDateHandler.invoke(selectedValue);
                        }

                    }
                    AppRegistry.SizeHandler logTimeHandler = AppRegistry.getInstance().getSizeHandler();
                    if (logTimeHandler != null) {
                        if (selectedValue==null){
                            logTimeHandler.invoke(defaultValue);
                        }else {
                            logTimeHandler.invoke(selectedValue);
                        }

                    }

                }
                // Runs on every confirm, so the dialog closes whether or not a handler was
                // registered.
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetBodyFatDialog");
        WindowManager wm = getActivity().getWindowManager();
        // Display width in pixels; with bottom gravity and wrap-content height the dialog spans
        // the screen along its bottom edge.
        int width = wm.getDefaultDisplay().getWidth();

        // A window feature must be requested before the dialog's content is set, which is why
        // window setup comes ahead of inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        Window window = getDialog().getWindow();
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = width;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        wl.windowAnimations = R.style.MyDialogAnimation;
        window.setAttributes(wl);
        window.setBackgroundDrawableResource(R.color.transparent);

        rootView = inflater.inflate(R.layout.dialog_set_body_fat, container);
        // Arguments are read before initViews because it depends on defaultValue, and onClick
        // later depends on enterWay.
        Bundle bundle = getArguments();
        if (bundle!=null){
            enterWay = bundle.getString("Enter_Way");
            defaultValue = bundle.getString("Defaults");
        }
        initViews();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetBodyFatDialog");
        return rootView;

    }
    @Override
    public void onStart() {
        // onStart and onResume only bracket the superclass call with APMS begin and end markers.
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetBodyFatDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetBodyFatDialog");
    }

    @Override

    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetBodyFatDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetBodyFatDialog");
    }
}
