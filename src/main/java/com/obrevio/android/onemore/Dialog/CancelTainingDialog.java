/*
 * Shows a centered, titleless confirmation dialog with a back button that only closes it and a
 * confirm button that reports result code 11111 to a CancelListener and then closes it.
 * onCreateView sizes and styles the window, inflates the layout, reads the optional way_of_entry
 * argument and calls initViews last, so the button fields and their click handlers exist only
 * after onCreateView has run.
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
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class CancelTainingDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private Button closeButton;
    private Button confirmButton;
    /**
     * Optional way_of_entry string from the fragment arguments; stays null when the dialog is
     * shown without arguments.
     */
    private String wayOfEntry;
    private CancelListener cancelListener;

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initViews() {
        ImageView cancelTrainingIcon = rootView.findViewById(R.id.cancel_training_icon);
        closeButton = rootView.findViewById(R.id.back_btn);
        // Both buttons share this fragment as click handler, and onClick tells them apart by view
        // id.
        closeButton.setOnClickListener(this);
        confirmButton = rootView.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Callback for the confirm button; onClick always passes 11111 as result.
     */
    public interface CancelListener {
        void onConfirm(int result);
    }

    /**
     * When it is not set, as after the system recreates the dialog, confirm reports to the host
     * activity instead.
     */
    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                dismiss();
                break;
            case R.id.confirm_btn:
                // The fallback is resolved only at confirm time, and the cast inside throws
                // ClassCastException when the host activity does not implement CancelListener.
                if (cancelListener == null) {
                    // The listener is lost when the system recreates the dialog; every caller
                    // sets its host activity as the listener.
                    cancelListener = (CancelListener) getActivity();
                }
                // The listener receives 11111 on either branch, so way_of_entry does not change
                // what is reported.
                if (wayOfEntry != null) {
                    cancelListener.onConfirm(11111);
                } else {
                    cancelListener.onConfirm(11111);
                }
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.CancelTainingDialog");
        super.onCreate(savedInstanceState);
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // Must be requested before the dialog gets its content view, which DialogFragment sets
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Leaves 100 pixels of total horizontal margin: on a 1080-pixel-wide display the dialog is
        // 980 pixels wide and, being centered, sits 50 pixels from each side.
        int marginWidth = width - 100;
        lp.width = marginWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        dialogWindow.setAttributes(lp);
        // A transparent window background lets only the inflated layout's own background show.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        rootView = inflater.inflate(R.layout.dialog_cancel_training, container);
        Bundle bundle = getArguments();
        if (bundle != null) {
            wayOfEntry = bundle.getString("way_of_entry");
        }
        // Runs last because it looks up the buttons inside rootView, which is only set by the
        // inflate call above.
        initViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.CancelTainingDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.CancelTainingDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.CancelTainingDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.CancelTainingDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.CancelTainingDialog");
    }
}
