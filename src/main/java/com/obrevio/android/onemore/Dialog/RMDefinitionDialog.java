/*
 * Shows an untitled, centered dialog whose only interaction is a close image that dismisses it.
 * onCreateView sizes the window relative to the screen, inflates the layout and then calls
 * setupViews. setupViews looks up the close view by id and registers this dialog as its click
 * listener. Views are found directly rather than through a binder, so nothing is released on
 * destroy.
 */
package com.obrevio.android.onemore.Dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class RMDefinitionDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private ImageView closeImageView;


    /**
     * Requires rootView to be inflated first, since the lookup is made on it.
     */
    private void setupViews(){
        closeImageView= (ImageView) rootView.findViewById(R.id.close_dialog_imageView);
        closeImageView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Only the close image is registered with this listener by setupViews; its click dismisses
        // the dialog.
        switch (v.getId()){
            case R.id.close_dialog_imageView:
                this.dismiss();
                break;

            default:
                break;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.RMDefinitionDialog");
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽度（像素）

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width in pixels minus 50. For example, 1080 gives 1030, leaving 25
        // pixels on each side once centered.
        lp.width = screenWidth-50; // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.myDialogAnimStyle;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.transparent_background);

        rootView = inflater.inflate(R.layout.rm_definition_dialog, container);
        // Called after inflation so that rootView is set when setupViews searches it.
        setupViews();

        FragmentInstrumentation.onCreateViewFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.RMDefinitionDialog");
        return rootView;
    }

    @Override
    public void onStart() {
        // Instrumentation begin and end calls wrap the superclass call so only that lifecycle step
        // is measured.
        FragmentInstrumentation.onStartFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.RMDefinitionDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.RMDefinitionDialog");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.RMDefinitionDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.RMDefinitionDialog");
    }
}
