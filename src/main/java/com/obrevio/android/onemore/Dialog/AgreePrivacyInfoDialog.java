/*
 * Shows a consent dialog whose text embeds two tappable links. The privacy link opens an external
 * page through ACTION_VIEW, and the agreement link opens PrivacyPolicyActivity. Agreeing calls the
 * finish listener from ListenerRegistry, and disagreeing calls its reload listener, each alongside
 * a dismissal. Cancel, outside touches and the back key are all blocked, so the user has to pick
 * one of the two options. onCreateView sizes the window, inflates the layout and calls setupText
 * before applying these blocks.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.Activity.PrivacyPolicyActivity;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class AgreePrivacyInfoDialog extends DialogFragment implements View.OnClickListener{

    private View rootView;
    private RelativeLayout agreeLayout;
    private RelativeLayout disagreeLayout;
    private TextView agreementTextView;

    /**
     * Looks up the views and wires both option layouts to onClick. It then builds the text by
     * setting the welcome string and appending, in order, the privacy link, a middle string, the
     * agreement link and a closing string.
     */
    @SuppressLint("SetTextI18n")
    private void setupText() {
        agreementTextView = rootView.findViewById(R.id.agreement_textView);
        agreeLayout = rootView.findViewById(R.id.agree_layout);
        agreeLayout.setOnClickListener(this);
        disagreeLayout = rootView.findViewById(R.id.disagree_layout);
        disagreeLayout.setOnClickListener(this);
        String allInfoText = getContext().getString(R.string.welcome_info_text);
        agreementTextView.setText(allInfoText);

        SpannableString mString = new SpannableString(getContext().getString(R.string.Privacy_Policy));
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //外链
                Uri uri = Uri.parse("https://www.app.example/privacy-policy");
                // The fixed address goes to whichever app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        };
        // The span covers the whole link string. Exclusive bounds keep text appended afterwards
        // out of the clickable range.
        mString.setSpan(span, 0, mString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTextView.append(mString);

        String clickInfoText = getContext().getString(R.string.welcome_info_1_text);
        agreementTextView.append(clickInfoText);

        SpannableString uString = new SpannableString(getContext().getString(R.string.User_Agreement));
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The EnterWay extra "UserAgree" tells PrivacyPolicyActivity which content it was
                // opened for.
                Intent intent = new Intent(getContext(), PrivacyPolicyActivity.class);
                intent.putExtra("EnterWay", "UserAgree");
                startActivity(intent);
            }
        };
        uString.setSpan(span1, 0, uString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTextView.append(uString);

        String endInfoText = getContext().getString(R.string.welcome_info_2_text);
        agreementTextView.append(endInfoText);

        //设置文字点击事件
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        //去除点击事件后的高亮背景
        agreementTextView.setHighlightColor(Color.parseColor("#00000000"));

    }

    @Override
    public void onClick(View v) {
        // Agree notifies the finish listener before dismissing, while disagree dismisses first and
        // then notifies the reload listener. If a listener is not registered, only the dismissal
        // happens.
        switch (v.getId()){
            case R.id.agree_layout:
                ListenerRegistry.OnFinishListener finishListener = ListenerRegistry.getInstance().getFinishListener();
                if (finishListener != null){
                    finishListener.onFinish();
                }
                this.dismiss();
                break;
            case R.id.disagree_layout:
                this.dismiss();
                ListenerRegistry.OnReloadListener reloadListener = ListenerRegistry.getInstance().getReloadListener();
                if (reloadListener != null){
                    reloadListener.onReload();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.AgreePrivacyInfoDialog");
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is the display width minus 60 pixels.
        lp.width = width - 60;
        //设置窗口高度为包裹内容
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置居中
        lp.gravity = Gravity.CENTER;
        //设置动画
        lp.windowAnimations = R.style.PauseDialogAnimationStyle;
        //设置窗口属性
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.dialog_background);

        rootView = inflater.inflate(R.layout.dialog_agreement_info, container);
        setupText();
        // Together with the key listener below, these leave the two option layouts as the only way
        // to close the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        //屏蔽返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Returning true consumes back key events so the dialog's default handling never
                // sees them; all other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    return true;
                }
                else
                {
                    return false; // 默认返回 false
                }
            }
        });
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.AgreePrivacyInfoDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        // Begin and end markers bracket the super call here and in onStart.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.AgreePrivacyInfoDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.AgreePrivacyInfoDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.AgreePrivacyInfoDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.AgreePrivacyInfoDialog");
    }
}
