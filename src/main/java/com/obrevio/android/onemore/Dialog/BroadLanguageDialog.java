/*
 * Shows a centred dialog with three broadcast-language rows and a cancel row. ButterKnife binds
 * the four rows in onCreateView, and bindClickListeners connects each row to a method reference.
 * Choosing a language stores its code in UserPreferences, passes the code to the text listener
 * held in ListenerRegistry, and dismisses the dialog. The binding created in onCreateView is
 * released in onDestroyView.
 */
package com.obrevio.android.onemore.Dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class BroadLanguageDialog extends DialogFragment {
    private View rootView;
    /**
     * Holds the result of ButterKnife.bind. Calling unbind nulls the four row fields again, so
     * they are only usable between onCreateView and onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * The bound fields are public and non-final because the generated binding class assigns them
     * directly from outside.
     */
    @BindView(R.id.chinese_relative)
    public RelativeLayout chineseRelative;
    @BindView(R.id.chinese_t_w_relative)
    public RelativeLayout chineseTWRelative;
    @BindView(R.id.chinese_h_k_relative)
    public RelativeLayout chineseHKRelative;
    @BindView(R.id.cancel_relative)
    public RelativeLayout cancelRelative;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BroadLanguageDialog");
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The window is 150 pixels narrower than the display and centred, unlike the bottom
        // sheets, and uses the newdialog animation style.
        attributes.width = width-150;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        attributes.windowAnimations = R.style.newdialog;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.color.transparent);

        rootView = inflater.inflate(R.layout.dialog_broad_language, container);
        // Binding has to come before bindClickListeners, which calls methods on the bound rows.
        unbinder = ButterKnife.bind(this, rootView);

        bindClickListeners();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BroadLanguageDialog");
        return rootView;
    }

    private void bindClickListeners() {
        cancelRelative.setOnClickListener(this::onCancelClicked);
        chineseRelative.setOnClickListener(this::onChineseClicked);
        chineseTWRelative.setOnClickListener(this::onChineseTwClicked);
        chineseHKRelative.setOnClickListener(this::onChineseHkClicked);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * Each choice saves the code before notifying, so a listener that reads UserPreferences
     * already sees the new value.
     */
    private void onChineseClicked(View view) {
        UserPreferences.setBroadcastLanguage("zh");
        applyLanguage("zh");
    }

    private void onChineseTwClicked(View view) {
        UserPreferences.setBroadcastLanguage("tw");
        applyLanguage("tw");
    }

    private void onChineseHkClicked(View view) {
        UserPreferences.setBroadcastLanguage("hk");
        applyLanguage("hk");
    }

    /**
     * The listener is looked up at click time and skipped when absent, and the dialog closes in
     * both cases.
     */
    private void applyLanguage(String language) {
        ListenerRegistry.OnTextListener textListener = ListenerRegistry.getInstance().getTextListener();
        if (textListener != null) {
            textListener.onText(language);
        }
        dismiss();
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BroadLanguageDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BroadLanguageDialog");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BroadLanguageDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BroadLanguageDialog");
    }

    /**
     * unbind is called once per created view. A second call would throw, because the binding
     * clears its target on the first call.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
