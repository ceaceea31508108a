/*
 * Shows a bottom-anchored sheet with a scrolling picker of round counts from 1 to 10, and reports
 * the chosen count to listeners held by the AppDataManager singleton. onCreateView styles the
 * dialog window, reads the "InitialData" argument, binds the views and then fills the picker. The
 * argument must be read before setupHeightPicker parses it. The picker's select callback updates
 * selectedValue. The confirm button parses that value, passes it to both the round listener and
 * the height listener, and then dismisses. The close icon dismisses without calling either
 * listener.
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

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.SettingHeightView;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.List;

// 选择回合数的弹窗
@Instrumented
public class RoundDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private ImageView closeImage;
    private Button confirmButton;
    private SettingHeightView heightPicker;

    /**
     * Starting count, taken from the "InitialData" argument. setupHeightPicker parses it with
     * Integer.parseInt, so it must hold a whole number from 1 to 10 by the time the view is
     * created.
     */
    private String initialData;
    /**
     * Text of the current choice. setupHeightPicker overwrites this default with initialData, and
     * each picker selection replaces it, so confirm sends whatever was picked last.
     */
    private String selectedValue = "01";  // 默认回合数

    // 绑定布局控件
    private void bindViews() {
        // The close icon and the confirm button both route to this class's onClick, which tells
        // them apart by view id.
        closeImage = rootView.findViewById(R.id.close_image_roundnumber);
        closeImage.setOnClickListener(this);

        heightPicker = rootView.findViewById(R.id.setting_height_roundnumber);

        confirmButton = rootView.findViewById(R.id.confirm_button_roundnumber);
        confirmButton.setOnClickListener(this);
    }

    // 初始化滚轮控件
    private void setupHeightPicker() {
        // The items are ordered "10", "1", …, "9". Each value from 1 to 9 therefore sits at the
        // list position equal to itself, and only 10 sits at position 0.
        List<String> items = new ArrayList<>();
        items.add("10");
        for (int i = 1; i < 10; i++) {
            items.add(i + "");
        }
        selectedValue="" + initialData;

        // Maps the starting count to its list position. "10" gives position 0; any other value
        // gives its parsed number, so "3" gives position 3, which holds "3".
        if (Integer.parseInt(initialData) == 10) {
            heightPicker.setItems(items, 0);
        } else {
            heightPicker.setItems(items, Integer.parseInt(initialData));
        }

        heightPicker.setOnSelectListener(new SettingHeightView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // Keeps the picked text so that onClick can parse it. Every entry is plain digits,
                // so parseInt accepts each one.
                selectedValue = text;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_image_roundnumber) {
            this.dismiss();
        } else if (id == R.id.confirm_button_roundnumber) {
            // Listeners are looked up at click time from AppDataManager, so a listener registered
            // after the dialog opened still gets the result. A null listener is skipped.
            AppDataManager.OnRoundChosenListener listener = AppDataManager.getInstance().getOnRoundChosenListener();
            if (listener != null) {
                listener.onRoundChosen(Integer.parseInt(selectedValue));
            }
            // The same parsed count also goes to the height listener, whichever of the two
            // listeners is registered.
            AppDataManager.OnHeightChosenListener heightListener = AppDataManager.getInstance().getOnHeightChosenListener();
            if (heightListener != null) {
                heightListener.onHeightChosen(Integer.parseInt(selectedValue));
            }
            this.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.RoundDialog");
         // 设置Dialog宽高和位置
        this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // A window feature has to be requested before content is set, so this comes before the
        // layout is inflated below.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full-width, content-height window pinned to the bottom edge, with a transparent
        // background so only the layout's own shape shows.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(Gravity.BOTTOM);

        rootView = inflater.inflate(R.layout.dialog_round, container);

        // The arguments must carry "InitialData". Without them, initialData stays null and
        // setupHeightPicker cannot parse it.
        Bundle args = getArguments();
        if (args != null) {
            initialData = args.getString("InitialData");
        }

        // 绑定控件
        bindViews();

        // 初始化列表
        setupHeightPicker();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.RoundDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        // onResume and onStart only wrap the superclass call between the APMS begin and end hooks,
        // so the instrumentation can time each lifecycle step.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.RoundDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.RoundDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.RoundDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.RoundDialog");
    }

}
