/*
 * Shows a centred prompt whose login button opens LoginMethodActivity and closes the dialog, while
 * its cancel button only closes it. ButterKnife fills the two button fields in onCreateView, which
 * must happen before setClickListeners uses them. The binding is released in onDestroy.
 */
package com.obrevio.android.onemore.Dialog;

import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.Activity.LoginMethodActivity;
import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class NoLoginEnterAccountDialog extends DialogFragment {
    private View rootView;

    /**
     * Holds the ButterKnife binding created in onCreateView; unbinding clears the button fields.
     */
    private Unbinder unbinder;
    /**
     * Public so that NoLoginEnterAccountDialog_ViewBinding can assign it directly.
     */
    @BindView(R.id.loginNowButton)
    public Button loginNowButton;
    @BindView(R.id.cancelButton)
    public Button cancelButton;

    private void setClickListeners() {
        loginNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the login screen from the hosting activity, then dismisses so the prompt
                // does not remain behind it.
                Intent intent2 = new Intent(getActivity(), LoginMethodActivity.class);
                startActivity(intent2);
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.NoLoginEnterAccountDialog");
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the display width minus 50 raw pixels, so 1080 becomes 1030; height wraps the
        // content.
        lp.width = width - 50;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.commentdialogstyle;

        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.dim);

        rootView = inflater.inflate(R.layout.dialog_noaccount_login, container);
        // Must come before setClickListeners, since both button fields are null until bound.
        unbinder = ButterKnife.bind(this, rootView);
        setClickListeners();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.NoLoginEnterAccountDialog");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs in onDestroy rather than onDestroyView; a second unbind throws
        // IllegalStateException from the binding.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.NoLoginEnterAccountDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.NoLoginEnterAccountDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.NoLoginEnterAccountDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.NoLoginEnterAccountDialog");
    }
}
