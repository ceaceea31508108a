/*
 * Presents the times reminder as a centred, untitled popup inflated from times_reminder_dialog,
 * whose single button dismisses it. onCreateView first configures the dialog window from the
 * screen width, then inflates and wires the button. onCreateView, onStart and onResume are each
 * wrapped by FragmentInstrumentation begin and end calls under this class's name.
 */
package com.obrevio.android.onemore.Dialog;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class TimesReminderDialog extends DialogFragment {
    private View rootView;
    /**
     * Found inside rootView by bindDismissButton; its only role is carrying the click listener.
     */
    private Button dismissButton;

    /**
     * Depends on rootView, so it is called only after inflation in onCreateView.
     */
    private void bindDismissButton() {
        dismissButton = rootView.findViewById(R.id.reminder_btn);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TimesReminderDialog");
        int screenWidth;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        display.getHeight();

        WindowManager.LayoutParams p;
        // Must come before the dialog's content view exists, which DialogFragment sets from the
        // returned view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        p = win.getAttributes();
        // For a 720-pixel screen this gives 615 pixels, with CENTER gravity leaving roughly equal
        // margins on both sides.
        p.width = screenWidth - 105;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        // Window enter and exit animations come from the animStyle style resource.
        p.windowAnimations = R.style.animStyle;
        win.setAttributes(p);
        win.setBackgroundDrawableResource(R.color.dialog_background_color);


        // With a non-null container the container is returned and kept as rootView, with the
        // layout attached to it.
        rootView = inflater.inflate(R.layout.times_reminder_dialog, container);
        bindDismissButton();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TimesReminderDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TimesReminderDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TimesReminderDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TimesReminderDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TimesReminderDialog");
    }
}
