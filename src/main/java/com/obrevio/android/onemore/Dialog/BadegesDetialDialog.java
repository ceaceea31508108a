/*
 * Shows the details of one badge in a centred dialog. onCreateView sizes the window, inflates the
 * layout and binds its views. It then reads the badge name, the earned flag and the earned time
 * from the fragment arguments and calls updateViews. updateViews matches the name against eight
 * string resources to pick a badge image and a description text. The earned flag chooses between
 * the coloured image with the time-stamped "earned" text and the "_back" image with the not-earned
 * text. The binder created in onCreateView is released in onDestroy.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

/**
 * Callers pass the keys EnterBadgeName, IfGet and GetTime in the arguments bundle. Without a
 * bundle, the three fields keep their defaults: null, false and null.
 */
@Instrumented
public class BadegesDetialDialog extends DialogFragment {
    /**
     * This name is compared with equals against localized string resources, so it must match the
     * resource text of the current locale exactly. It must also be non-null, because updateViews
     * calls equals on it.
     */
    private String badgeName;
    /**
     * Placed directly before the get_success text with no separator, and shown only when ifGet is
     * true.
     */
    private String getTime;
    private View rootView;
    /**
     * Selects the text colour, the status text and the image set in updateViews.
     */
    private boolean ifGet;
    /**
     * These view fields are public so the binding class can assign and clear them.
     */
    @BindView(R.id.iv_close_current_page)
    public ImageView closeCurrentPageImageView;
    @BindView(R.id.iv_badge)
    public ImageView badgeImageView;
    @BindView(R.id.tv_badge_name)
    public TextView badgeNameText;
    @BindView(R.id.tv_badge_detial)
    public TextView badgeDetialTextView;
    @BindView(R.id.tv_if_get)
    public TextView ifGetTextView;
    /**
     * Returned by ButterKnife.bind in onCreateView and used once in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * Must run after binding, because it uses the bound views and getContext(). A name that
     * matches none of the eight resources leaves the image background and the description as the
     * layout defines them.
     */
    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForDrawables", "SetTextI18n"})
    private void updateViews() {

        // Tapping the close icon only dismisses the dialog. No result is reported.
        closeCurrentPageImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        badgeNameText.setText(badgeName);

        // In the earned case, the status text uses the theme colour and shows the time followed by
        // the success text. If getTime is null, Java string concatenation prints the word "null"
        // in front of that text.
        if (ifGet) {
            ifGetTextView.setTextColor(getContext().getResources().getColor(R.color.theme_color));
            ifGetTextView.setText(getTime+getContext().getString(R.string.get_success));
            // Each branch looks up the string resource again. This chain, the not-earned chain and
            // the description chain all test the same eight names in the same order.
            if (badgeName.equals(getContext().getResources().getString(R.string.first_start))) {
                badgeImageView.setBackground(getContext().getResources().getDrawable(R.drawable.userinfo_first_starts));
            } else if (badgeName.equals(getContext().getResources().getString(R.string.to_the_experts_level))) {
                badgeImageView.setBackground(getContext().getResources().getDrawable(R.drawable.userinfo_to_the_experts_level));
            } else if (badgeName.equals(getContext().getResources().getString(R.string.super_double_trouble))) {
                badgeImageView.setBackground(getContext().getResources().getDrawable(R.drawable.userinfo_super_double_trouble));
            } else if (badgeName.equals(getContext().getResources().getString(R.string.friut_man))) {
                badgeImageView.setBackground(getContext().getResources().getDrawable(R.drawable.userinfo_freedom_man));
            } else if (badgeName.equals(getContext().getResources().getString(R.string.checkin_kill))) {
                badgeImageView.setBackground(getContext().getResources().getDrawable(R.drawable.userinfo_clock_inner_sharks));
            } else if (badgeName.equals(getContext().getResources().getString(R.string.zhi_bao_count))) {
                badgeImageView.setBackground(getContext().getDrawable(R.drawable.userinfo_a_billion));
            } else if (badgeName.equals(getContext().getResources().getString(R.string.upload_orignal))) {
                badgeImageView.setBackground(getContext().getResources().getDrawable(R.drawable.userinfo_upload_your_original_works));
            } else if (badgeName.equals(getContext().getResources().getString(R.string.one_know_three))) {
                badgeImageView.setBackground(getContext().getResources().getDrawable(R.drawable.userinfo_ten_know_three_badge));
            }
        } else {
            // In the not-earned case, the text uses the main text colour, getTime is not shown,
            // and each image is the "_back" variant of the earned image.
            ifGetTextView.setTextColor(getContext().getResources().getColor(R.color.text_main_color));
            ifGetTextView.setText(getContext().getResources().getString(R.string.unsuccessful_Get));
            if (badgeName.equals(getContext().getResources().getString(R.string.first_start))) {
                badgeImageView.setBackground(getContext().getResources().getDrawable(R.drawable.userinfo_first_starts_back));
            } else if (badgeName.equals(getContext().getResources().getString(R.string.to_the_experts_level))) {
                badgeImageView.setBackground(getContext().getResources().getDrawable(R.drawable.userinfo_to_the_experts_level_back));
            } else if (badgeName.equals(getContext().getResources().getString(R.string.super_double_trouble))) {
                badgeImageView.setBackground(getContext().getResources().getDrawable(R.drawable.userinfo_super_double_trouble_back));
            } else if (badgeName.equals(getContext().getResources().getString(R.string.friut_man))) {
                badgeImageView.setBackground(getContext().getResources().getDrawable(R.drawable.userinfo_freedom_man_back));
            } else if (badgeName.equals(getContext().getResources().getString(R.string.checkin_kill))) {
                badgeImageView.setBackground(getContext().getResources().getDrawable(R.drawable.userinfo_clock_inner_sharks_back));
            } else if (badgeName.equals(getContext().getResources().getString(R.string.zhi_bao_count))) {
                badgeImageView.setBackground(getContext().getResources().getDrawable(R.drawable.userinfo_a_billion_back));
            } else if (badgeName.equals(getContext().getResources().getString(R.string.upload_orignal))) {
                badgeImageView.setBackground(getContext().getResources().getDrawable(R.drawable.userinfo_upload_your_original_works_back));
            } else if (badgeName.equals(getContext().getResources().getString(R.string.one_know_three))) {
                badgeImageView.setBackground(getContext().getResources().getDrawable(R.drawable.userinfo_ten_know_three_badge_back));
            }
        }

        // The description does not depend on ifGet, so a badge that has not been earned still
        // shows its requirement text.
        if (badgeName.equals(getContext().getResources().getString(R.string.first_start))) {
            badgeDetialTextView.setText(getContext().getResources().getString(R.string.add_first_single_creation));
        } else if (badgeName.equals(getContext().getResources().getString(R.string.to_the_experts_level))) {
            badgeDetialTextView.setText(getContext().getResources().getString(R.string.see_and_memorize_200_images));
        } else if (badgeName.equals(getContext().getResources().getString(R.string.super_double_trouble))) {
            badgeDetialTextView.setText(getContext().getResources().getString(R.string.successfully_establish_your_first_moment_task_conversion));
        } else if (badgeName.equals(getContext().getResources().getString(R.string.friut_man))) {
            badgeDetialTextView.setText(getContext().getResources().getString(R.string.actively_orange));
        } else if (badgeName.equals(getContext().getResources().getString(R.string.checkin_kill))) {
            badgeDetialTextView.setText(getContext().getResources().getString(R.string.continuous_7_clock_out));
        } else if (badgeName.equals(getContext().getResources().getString(R.string.zhi_bao_count))) {
            badgeDetialTextView.setText(getContext().getResources().getString(R.string.coin_number_100000));
        } else if (badgeName.equals(getContext().getResources().getString(R.string.upload_orignal))) {
            badgeDetialTextView.setText(getContext().getResources().getString(R.string.successfully_uploaded_a_creation_to_public));
        } else if (badgeName.equals(getContext().getResources().getString(R.string.one_know_three))) {
            badgeDetialTextView.setText(getContext().getResources().getString(R.string.complete_10_goal_and_10_learning));
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BadegesDetialDialog");
        // The width is in pixels. The dialog is made 140 pixels narrower than the display; for
        // example, a 1080-pixel display gives a 940-pixel dialog.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // The title feature has to be removed before the dialog's content view is installed, which
        // is why this happens here rather than after inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog默认的标题
        Window window = getDialog().getWindow();
        // The decor padding is cleared so that lp.width is the actual visible width of the
        // content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width - 140;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.ImageSaveStyle;
        window.setAttributes(lp);
        // A transparent window background means only the layout's own shape is drawn around the
        // content.
        window.setBackgroundDrawableResource(R.color.transparent_list_color);
        rootView = inflater.inflate(R.layout.dialog_badge_detial, container);
        unbinder = ButterKnife.bind(this, rootView);

        // The arguments are read after binding and before updateViews, because updateViews needs
        // both the views and these values.
        Bundle args = getArguments();
        if (args != null) {
            badgeName = args.getString("EnterBadgeName");
            ifGet = args.getBoolean("IfGet", false);
            getTime = args.getString("GetTime");
        }
        updateViews();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BadegesDetialDialog");
        return rootView;
    }

    /**
     * Unbinding clears the five bound view fields. updateViews cannot run after this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Instrumentation begin and end markers, keyed by the class name, surround the framework's
     * onStart.
     */
    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BadegesDetialDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BadegesDetialDialog");
    }

    /**
     * The same begin and end markers surround onResume.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BadegesDetialDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BadegesDetialDialog");
    }
}
