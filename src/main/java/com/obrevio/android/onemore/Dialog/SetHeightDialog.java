/*
 * Shows a bottom dialog with a scrolling list of heights from 0 to 499 and a unit label, and on
 * save passes the chosen height with a timestamp to a pair listener. onCreateView styles the
 * window and reads the starting height and unit from arguments before initViews runs, because
 * initViews and initHeightList read both. initHeightList fills the list and seeds selectedHeight,
 * the list's select listener updates it, and onClick sends it through ListenerRegistry and
 * dismisses.
 */
package com.obrevio.android.onemore.Dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.SettingHeightView;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@Instrumented
public class SetHeightDialog extends DialogFragment implements View.OnClickListener{
    private View rootView;
    private TextView titleText;
    private SettingHeightView heightView;
    private ImageView closeButton;
    private Button confirmButton;

    /**
     * The "165" start is always replaced in initHeightList by initialValue, so a save without
     * scrolling sends the starting height.
     */
    private String selectedHeight = "165";
    /**
     * Stays 0 when no arguments are set, and Bundle.getInt also yields 0 when the key is absent.
     */
    private int initialValue; // 初始高度值
    /**
     * Unit code from arguments: "1" selects centimetres, any other non-null value inches, and null
     * falls back to the stored preference.
     */
    private String unit;      // 初始单位值

    private String formattedTime;

    private void initHeightList() {
        // Item i is the string of i, so a height value and its position in the list coincide, e.g.
        // initialValue 170 marks the item "170".
        List<String> data = new ArrayList<>(); // 可选高度 0-499
        for (int i = 0; i < 500; i++) {
            data.add(i + "");
        }

        selectedHeight = initialValue+"";
        heightView.setItems(data,initialValue);

        heightView.setOnSelectListener(new SettingHeightView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedHeight = text;
            }
        });
    }

    private void initViews() {
        titleText = (TextView) rootView.findViewById(R.id.danwei);
        if (unit==null) {
            if (UserPreferences.getDanwei().equals("1")) {
                titleText.setText(getResources().getString(R.string.height_unit_cm));
            } else {
                titleText.setText(getResources().getString(R.string.height_unit_inch));
            }
        }else {
            if (unit.equals("1")) {
                titleText.setText(getResources().getString(R.string.height_unit_cm));
            } else {
                titleText.setText(getResources().getString(R.string.height_unit_inch));
            }
        }
        closeButton = (ImageView) rootView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);

        confirmButton =(Button) rootView.findViewById(R.id.save_button);
        confirmButton.setOnClickListener(this);
        // heightView must be found before initHeightList, which uses it at once.
        heightView = (SettingHeightView) rootView.findViewById(R.id.heightView);
        initHeightList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_button:
                dismiss();
                break;
            case R.id.save_button:
                // The timestamp has no zone suffix and is always written in the fixed GMT+08 zone,
                // whatever the device's own zone, so one instant yields the same string on every
                // device.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                formattedTime = simpleDateFormat.format(new Date());
                // The listener is looked up at click time and skipped if unset; the dialog closes
                // either way.
                ListenerRegistry.OnPairListener codeHandler = ListenerRegistry.getInstance().getPairListener();
                if (codeHandler != null) {
                    codeHandler.onPair(selectedHeight,formattedTime);
                }
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetHeightDialog");
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();

        // Requested before the layout is inflated, since a window feature must be set before
        // content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        Window window = getDialog().getWindow();
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        wl.windowAnimations = R.style.Translateleft2Translate;
        window.setAttributes(wl);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(Gravity.BOTTOM);

        rootView = inflater.inflate(R.layout.dialog_set_height, container);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both values are set before initViews, which reads them to label the unit and
            // position the list.
            initialValue = bundle.getInt("action_initialdata");
            unit = bundle.getString("action_danwei");
        }
        initViews();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetHeightDialog");
        return rootView;
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetHeightDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetHeightDialog");
    }

    @Override

    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetHeightDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetHeightDialog");
    }
}
