/*
 * Shows a centered dialog with no title bar, holding one of three title and description string
 * pairs picked by the "EnterWay" argument. onCreateView sizes and styles the window first. It then
 * inflates the layout into rootView, reads the argument into enterWay, and only after that calls
 * setupViews, which needs both. The confirm button only dismisses the dialog. The resume and start
 * overrides wrap the superclass call between begin and end FragmentInstrumentation hooks.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.AlignTextView;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class GroupChooseMarkDialog extends DialogFragment{
    private View rootView;
    private String enterWay;
    private TextView titleTextView;
    private AlignTextView descTextView;
    private Button confirmButton;

    /**
     * Runs after rootView is inflated and enterWay is read; it finds the text views through
     * rootView.
     */
    private void setupViews() {
        titleTextView = (TextView) rootView.findViewById(R.id.choosegrouptitlemark_title_tv);
        descTextView = (AlignTextView) rootView.findViewById(R.id.choose_mark_desc_mttv);
        // Each recognised EnterWay value sets a matching title and description; any other value
        // leaves the layout's own text in place.
        if (enterWay.equals("Hot")){
            titleTextView.setText(R.string.chooseinfo1);

            descTextView.setText(R.string.chooseinfo2);
        } else if(enterWay.equals("Reg")){
            titleTextView.setText(R.string.why_choosereg);

            descTextView.setText(R.string.choosereginfo2);
        } else if(enterWay.equals("Inc")){
            titleTextView.setText(R.string.why_chooseint);

            descTextView.setText(R.string.chooseintinfo2);
        }

        confirmButton = (Button) rootView.findViewById(R.id.choose_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Dialog.GroupChooseMarkDialog");
        // The dialog is 100 pixels narrower than the display: on a 1080-pixel-wide screen lp.width
        // becomes 980.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width-100;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.animaiotn_weekday_dialog;
        window.setAttributes(lp);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window.setBackgroundDrawableResource(R.color.transparent);

        // rootView must be set here, before setupViews, which looks up every view through it.
        rootView = inflater.inflate(R.layout.activity_choosegroupmark_layout, container);
        Bundle b = getArguments();
        if (b != null){
            enterWay = b.getString("EnterWay");
        }
        setupViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Dialog.GroupChooseMarkDialog");
        return rootView;
    }

   @Override
public void onResume() {
    // Each lifecycle override brackets the superclass call between the begin and end hooks for
    // this class name.
    FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Dialog.GroupChooseMarkDialog");
    super.onResume();
    FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Dialog.GroupChooseMarkDialog");
}

  @Override
public void onStart() {
    FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Dialog.GroupChooseMarkDialog");
    super.onStart();
    FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Dialog.GroupChooseMarkDialog");
}
}
