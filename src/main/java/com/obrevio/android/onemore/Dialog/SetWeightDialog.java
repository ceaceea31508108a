/*
 * Shows a bottom dialog with a ruler for a weight value, labelled kg or lb from the stored unit
 * preference, and on confirm passes the value to the pair of AppRegistry handlers chosen by the
 * entry mode. onCreateView styles the window and reads "Enter_Way" and "Defaults" from arguments
 * before initViews, which seeds the ruler and text, sets the title by mode and wires the buttons.
 * The ruler listener keeps selectedWeight and the text in step, and onClick sends selectedWeight,
 * or defaultValue if the ruler never reported a change, then dismisses.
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
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.text.DecimalFormat;

@Instrumented
public class SetWeightDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private TextView unitText;
    private TextView valueText;
    private RulerView ruler;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * Null until the ruler reports its first change; onClick uses that to fall back to
     * defaultValue.
     */
    private String selectedWeight; // 选中的体重
    /**
     * Rewritten to "50" in initViews when it arrives as "--" or empty, so onClick never sends
     * those placeholders.
     */
    private String defaultValue;   // 默认体重值
    /**
     * Picks both the title and, in onClick, the handlers: "weight", "targetWeight" or
     * "circumference".
     */
    private String enterWay;       // 进入方式
    private TextView titleText;

    @SuppressLint("SetTextI18n")
    private void initViews() {
        unitText = (TextView) rootView.findViewById(R.id.danwei);
        // Preference "1" gives kg and any other value gives lb; the ruler is given the same bounds
        // for both.
        if (UserPreferences.getDanwei().equals("1")){
            unitText.setText("kg");
        }else {
            unitText.setText("lb");
        }

        valueText = rootView.findViewById(R.id.value_text);
        ruler = (RulerView) rootView.findViewById(R.id.ruler);
        ruler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onValueChange(float value) {
                // Formats with at most four decimals and no trailing zeros, e.g. 72.0f shows as
                // "72" and 72.5f as "72.5", and stores the same string for onClick.
                DecimalFormat df = new DecimalFormat("###.####");
                valueText.setText(df.format(value) + "");
                selectedWeight=df.format(value);
            }
        });
            // The "--" placeholder and an empty string both start the ruler, the text and
            // defaultValue at 50.
            if (defaultValue.equals("--")){
                defaultValue = "50";
                valueText.setText("50");
                ruler.setValue(50.0f,15.0f, 1000f,0.1f);
            }else if (defaultValue.length()==0){
                defaultValue = "50";
                valueText.setText("50");
                ruler.setValue(50.0f,15.0f, 1000f,0.1f);
            }else {
                valueText.setText(defaultValue);
                // Any other default is parsed as given; a non-numeric string makes
                // Float.parseFloat throw NumberFormatException.
                ruler.setValue(Float.parseFloat(defaultValue),15.0f, 1000f,0.1f);
            }
        cancelButton = rootView.findViewById(R.id.weight_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = rootView.findViewById(R.id.weight_confirm);
        confirmButton.setOnClickListener(this);
        titleText = (TextView) rootView.findViewById(R.id.set_height_text);
        // Modes other than these three keep the title from the layout.
        if (enterWay.equals("weight")||enterWay.equals("circumference")){
            titleText.setText(getResources().getString(R.string.menu_lb_content));
        }else if (enterWay.equals("targetWeight")){
            titleText.setText(getResources().getString(R.string.measure_weight_hint));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weight_cancel:
                dismiss();
                break;
            case R.id.weight_confirm:
                // Each mode has its own two handlers, each looked up at click time and skipped if
                // unset; an unknown mode sends nothing and only dismisses.
                if (enterWay.equals("weight")){
                    AppRegistry.CodeHandler codeHandler = AppRegistry.getInstance().getCodeHandler();
                    if (codeHandler != null) {
                        // A null selectedWeight means the ruler was never moved, so the default
                        // shown at open is sent instead.
                        if (selectedWeight==null){
                            codeHandler.invoke(defaultValue);
                        }else {
                            codeHandler.invoke(selectedWeight);
                        }
                    }
                    AppRegistry.ExportNameHandler exportPathHandler = AppRegistry.getInstance().getExportNameHandler();
                    if (exportPathHandler != null) {
                        if (selectedWeight==null){
                            exportPathHandler.invoke(defaultValue);
                        }else {
                            exportPathHandler.invoke(selectedWeight);
                        }
                    }
                }else if (enterWay.equals("targetWeight")){
                    AppRegistry.MessageTextHandler messageTextHandler = AppRegistry.getInstance().getMessageTextHandler();
                    if (messageTextHandler != null) {
                        if (selectedWeight==null){
                            messageTextHandler.invoke(defaultValue);
                        }else {
                            messageTextHandler.invoke(selectedWeight);
                        }
                    }

                    AppRegistry.ImportHandler importDataHandler = AppRegistry.getInstance().getImportHandler();
                    if (importDataHandler != null) {
                        if (selectedWeight==null){
                            importDataHandler.invoke(defaultValue);
                        }else {
                            importDataHandler.invoke(selectedWeight);
                        }
                    }
                }else if (enterWay.equals("circumference")){
                    AppRegistry.TypeHandler typeHandler=AppRegistry.getInstance().getTypeHandler();
                    if (typeHandler!=null){
                        if (selectedWeight==null){
                            typeHandler.invoke(defaultValue);
                        }else {
                            typeHandler.invoke(selectedWeight);
                        }
                    }

                    AppRegistry.GroupHandler groupHandler=AppRegistry.getInstance().getGroupHandler();
                    if (groupHandler!=null){
                        if (selectedWeight==null){
                            groupHandler.invoke(defaultValue);
                        }else {
                            groupHandler.invoke(selectedWeight);
                        }
                    }
                }
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetWeightDialog");
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();

        // A window feature must be requested before the dialog's content is set, so this comes
        // ahead of inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        Window window = getDialog().getWindow();
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Display width with bottom gravity and wrap-content height lays the dialog along the
        // bottom edge at full width.
        wl.width = width;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        wl.windowAnimations = R.style.MyDialogAnimation;
        window.setAttributes(wl);
        window.setBackgroundDrawableResource(R.color.transparent);

        rootView = inflater.inflate(R.layout.dialog_set_weight, container);
        Bundle bundle = getArguments();
        // Read before initViews, which needs defaultValue to seed the ruler and enterWay to choose
        // the title.
        if (bundle!=null){
            enterWay = bundle.getString("Enter_Way");
            defaultValue = bundle.getString("Defaults");
        }
        initViews();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetWeightDialog");
        return rootView;

    }

    @Override
    public void onStart() {
        // onStart and onResume only wrap the superclass call in APMS begin and end markers.
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetWeightDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetWeightDialog");
    }

    @Override

    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetWeightDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetWeightDialog");
    }
}
