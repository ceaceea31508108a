/*
 * Offers to keep or drop a draft, and reports the answer as a boolean to the toggle listener held
 * by the CallbackRegistry singleton. ButterKnife injects the two text views through
 * SaveDraftDialog_ViewBinding after inflation. setupClickListeners then attaches handlers that
 * notify and dismiss, and onDestroy releases the bindings. The window is centred and sized to its
 * content.
 */
package com.obrevio.android.onemore.Dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

// 保存草稿弹窗
@Instrumented
public class SaveDraftDialog extends DialogFragment {

    private View rootView;
    /**
     * Handle returned by ButterKnife.bind. Its unbind nulls both text views and throws if it is
     * called twice.
     */
    private Unbinder unbinder;

    @BindView(R.id.donot_save_textview)
    public TextView donotSaveTextView;
    @BindView(R.id.save_draft_textview)
    public TextView saveDraftTextView;

    private void setupClickListeners() {
        // 不保存草稿
        donotSaveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports false, meaning the draft is not kept. The listener is looked up at click
                // time, and a null listener is skipped.
                CallbackRegistry.OnToggleListener callback = CallbackRegistry.getInstance().getToggleListener();
                if (callback != null) {
                    callback.onToggle(false);
                }
                dismiss();
            }
        });

        // 保存草稿
        saveDraftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports true, meaning the draft is kept, and then closes whether or not a
                // listener was found.
                CallbackRegistry.OnToggleListener callback = CallbackRegistry.getInstance().getToggleListener();
                if (callback != null) {
                    callback.onToggle(true);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveDraftDialog");
        // 设置弹窗Dialog宽高和边距属性
        this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both dimensions wrap the content, so the layout alone decides the size. The window is
        // centred with a transparent background.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);

        rootView = inflater.inflate(R.layout.dialog_save_draft,container);

        // Binding must come before setupClickListeners, which uses the injected text views.
        unbinder = ButterKnife.bind(this,rootView);

        Bundle args = getArguments();
        if (args != null) {
            args.getString("EnterWay");
        }

        setupClickListeners();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveDraftDialog");
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Releases the injected views when the fragment is destroyed.
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // The APMS begin and end hooks bracket each superclass lifecycle call for timing.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveDraftDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveDraftDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveDraftDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveDraftDialog");
    }
}
