/*
 * Builds a message from two string resources around the plan name taken from the "train_plan_name"
 * argument, and closes when OK is pressed. hostActivity comes from the constructor, or from
 * getActivity in onCreateView when the no-argument constructor was used, as happens when the
 * framework recreates the fragment. initViews reads strings through hostActivity and uses the
 * bound views, so it runs after that fallback and after ButterKnife binding.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

/**
 * Prompt box after copy link
 */
@Instrumented
public class ProgramCopyLinkDialog extends DialogFragment {
    /**
     * Used only to read string resources, and may be null until onCreateView fills it in.
     */
    private Activity hostActivity;
    private View rootView;

    private Unbinder unbinder;

    private String planName;
    @BindView(R.id.copy_tv)
    public TextView copy_tv;
    @BindView(R.id.okButton)
    public Button okButton;

    /**
     * Passing the activity here makes the getActivity fallback unnecessary; a fragment recreated
     * by the framework goes through the no-argument constructor instead.
     */
    public ProgramCopyLinkDialog(Activity hostActivity){
        super();
        this.hostActivity=hostActivity;
    }

    public ProgramCopyLinkDialog(){
        super();
    }

    @SuppressLint("SetTextI18n")
    private void initViews(){
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // planName is concatenated as it is, so without the argument it is null and the text reads
        // "null" between the two parts.
        copy_tv.setText(hostActivity.getString(R.string.the_program_has_been_copied_to_the_clipboard_p1)+planName+hostActivity.getString(R.string.the_program_has_been_copied_to_the_clipboard_p2));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.ProgramCopyLinkDialog");
        Display display=getActivity().getWindowManager().getDefaultDisplay();
        // Needed when the no-argument constructor was used, so that initViews can load strings.
        if (hostActivity==null){
            hostActivity=getActivity();
        }
        int width=display.getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window=getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        // Width is the display width in pixels minus MethodCollectionUtil.dip2px of 100, and
        // height wraps the content.
        layoutParams.width=width- MethodCollectionUtil.dip2px(getContext(),100.0F);
        layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity=Gravity.CENTER;
        layoutParams.windowAnimations=R.style.commentdialogstyle;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.color.white_70);

        rootView=inflater.inflate(R.layout.dialog_program_copylink,container);
        // Binding must come before initViews, which uses copy_tv and okButton.
        unbinder= ButterKnife.bind(this,rootView);
        Bundle args =getArguments();
        if (args!=null){
            planName=args.getString("train_plan_name");
        }
        initViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.ProgramCopyLinkDialog");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.ProgramCopyLinkDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.ProgramCopyLinkDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.ProgramCopyLinkDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.ProgramCopyLinkDialog");
    }
}
