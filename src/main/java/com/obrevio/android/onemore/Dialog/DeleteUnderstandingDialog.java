/*
 * A confirmation dialog whose confirm button calls the ConfirmDeleteListener registered with the
 * AppDataManager singleton, if there is one, and then closes; cancel only closes. onCreateView
 * sizes and styles the window, inflates the layout and calls initViews, which needs rootView
 * already set. It takes no arguments and sets no text, so the prompt comes entirely from the
 * layout.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class DeleteUnderstandingDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private Button cancelButton, confirmButton;

    /**
     * Both buttons are routed to this class's onClick, which tells them apart by view id; rootView
     * must be inflated before this runs.
     */
    private void initViews() {
        cancelButton = rootView.findViewById(R.id.cancel_delete);
        confirmButton = rootView.findViewById(R.id.confirm_delete);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_delete:
                dismiss();
                break;
            case R.id.confirm_delete:
                // The listener is fetched when the button is tapped, so the one registered at that
                // moment is used; with none registered, confirm behaves like cancel.
                AppDataManager.ConfirmDeleteListener listener = AppDataManager.getInstance().getConfirmDeleteListener();
                if (listener != null) listener.onConfirmDelete();
                dismiss();
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteUnderstandingDialog");
        // The width is display pixels minus 140: a 1080-pixel screen yields a 940-pixel dialog.
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int width = dis.getWidth();
        // The title feature must be requested before the content view is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp;
        // Size, gravity and animation are set on the window's current attributes and then applied
        // together by setAttributes.
        lp = window.getAttributes();
        lp.width = width - 140;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
        // With a null container the inflated view is returned as the dialog's content; initViews
        // depends on it.
        rootView = inflater.inflate(R.layout.fragment_delete_understanding,container);
        initViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteUnderstandingDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        // The instrumentation begin and end calls wrap super.onResume, matching onStart and
        // onCreateView.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteUnderstandingDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteUnderstandingDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteUnderstandingDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteUnderstandingDialog");
    }
}
