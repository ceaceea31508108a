/*
 * Announces a newly earned badge in a full-screen, dimmed dialog. onCreateView sizes the window,
 * inflates dialog_get_badge, binds its views through ButterKnife, reads the EnterBadgeName and
 * GetTime arguments and calls initViews. initViews wires a close icon and a row that opens
 * NumberOfBadgesActivity, then picks the description, icon and caption from the badge name.
 * onStart applies the dim level after the dialog is shown, and onDestroy releases the binding.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.Activity.NumberOfBadgesActivity;
import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class GetBadgeDialog extends DialogFragment {
    private View rootView;
    /**
     * Matched against fixed keys in initViews. It must be non-null there, because equals is called
     * on it.
     */
    private String badgeName;
    /**
     * Placed at the start of the caption. For the "new" badge it must be non-null, because replace
     * is called on it.
     */
    private String getTime;
    private Unbinder unbinder;

    /**
     * Public so the generated ButterKnife binding can assign them.
     */
    @BindView(R.id.close_current_page_imagview)
    public ImageView closeCurrentPageImageView;
    @BindView(R.id.get_badge_desc_textview)
    public TextView badgeDetialTextView;
    @BindView(R.id.get_badge_imageview)
    public ImageView badgeImageView;
    @BindView(R.id.get_badge_time_textview)
    public TextView getTimeTextView;
    @BindView(R.id.check_my_badges_relative)
    public RelativeLayout checkMyBadgeRelative;

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    private void initViews() {
        closeCurrentPageImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetBadgeDialog.this.dismiss();
            }
        });

        // Opening the badge list leaves this dialog showing; only the close icon dismisses it.
        checkMyBadgeRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent numberofBadgeIntent = new Intent(GetBadgeDialog.this.getContext(), NumberOfBadgesActivity.class);
                // The intent is started only if it resolves to an activity, and a failed start is
                // swallowed.
                if (GetBadgeDialog.this.getActivity().getPackageManager().resolveActivity(numberofBadgeIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(numberofBadgeIntent);
                    } catch (ActivityNotFoundException exception) {
                    }
                }
            }
        });

        // Each branch builds the caption as the time, then the get_this_badge text, then the badge
        // name in 【】, then the badge_desc_end text. Each branch also sets the description and the
        // icon.
        String badgeDes;

        // Only this branch swaps hyphens for dots in the time, so "x-y" shows as "x.y". Every
        // other branch prints the time unchanged.
        if (badgeName.equals("new")) {//new
            badgeDetialTextView.setText(GetBadgeDialog.this.getContext().getResources().getString(R.string.new_badge_desc));
            badgeImageView.setBackground(GetBadgeDialog.this.getContext().getResources().getDrawable(R.drawable.new_badge_icon));
            badgeDes = getTime.replace("-",".") + GetBadgeDialog.this.getContext().getString(R.string.get_this_badge) + "【" + getString(R.string.add_new_badge_name)+"】"+GetBadgeDialog.this.getString(R.string.badge_desc_end);
        } else if (badgeName.equals("iron")) {//0 bar
            badgeDetialTextView.setText(GetBadgeDialog.this.getContext().getResources().getString(R.string.iron_badge_desc));
            badgeImageView.setBackground(GetBadgeDialog.this.getContext().getResources().getDrawable(R.drawable.iron_badge_icon));
            badgeDes = getTime + GetBadgeDialog.this.getContext().getString(R.string.get_this_badge) + "【" + getString(R.string.iron_badge_name)+"】"+GetBadgeDialog.this.getString(R.string.badge_desc_end);
        } else if (badgeName.equals("time")) {//time
            badgeDetialTextView.setText(GetBadgeDialog.this.getContext().getResources().getString(R.string.time_badge_desc));
            badgeImageView.setBackground(GetBadgeDialog.this.getContext().getResources().getDrawable(R.drawable.time_badge_icon));
            badgeDes = getTime + GetBadgeDialog.this.getContext().getString(R.string.get_this_badge) + "【" + getString(R.string.time_badge_name)+"】"+GetBadgeDialog.this.getString(R.string.badge_desc_end);
        } else if (badgeName.equals("breakself")) {
            badgeDetialTextView.setText(GetBadgeDialog.this.getContext().getResources().getString(R.string.breakself));
            badgeImageView.setBackground(GetBadgeDialog.this.getContext().getResources().getDrawable(R.drawable.itemview_break_self_badge));
            badgeDes = getTime + GetBadgeDialog.this.getContext().getString(R.string.get_this_badge) + "【" + getString(R.string.break_self)+"】"+GetBadgeDialog.this.getString(R.string.badge_desc_end);
        } else if (badgeName.equals("first")) {
            badgeDetialTextView.setText(GetBadgeDialog.this.getContext().getResources().getString(R.string.first));
            badgeImageView.setBackground(GetBadgeDialog.this.getContext().getResources().getDrawable(R.drawable.itemview_first_time_train_badge));
            badgeDes = getTime + GetBadgeDialog.this.getContext().getString(R.string.get_this_badge) + "【" + getString(R.string.first_time_badge_name)+"】"+GetBadgeDialog.this.getString(R.string.badge_desc_end);
        } else if (badgeName.equals("morning")) {
            badgeDetialTextView.setText(GetBadgeDialog.this.getContext().getResources().getString(R.string.morning));
            // Context.getDrawable applies the context's theme, which the Resources.getDrawable
            // form used by the other branches does not.
            badgeImageView.setBackground(getContext().getDrawable(R.drawable.itemview_morining_badge));
            badgeDes = getTime + GetBadgeDialog.this.getContext().getString(R.string.get_this_badge) + "【" + getString(R.string.morning_badge_name)+"】"+GetBadgeDialog.this.getString(R.string.badge_desc_end);
        } else if (badgeName.equals("evening")) {
            badgeDetialTextView.setText(GetBadgeDialog.this.getContext().getResources().getString(R.string.evening));
            badgeImageView.setBackground(GetBadgeDialog.this.getContext().getResources().getDrawable(R.drawable.itemview_evening_badge));
            badgeDes = getTime + GetBadgeDialog.this.getContext().getString(R.string.get_this_badge) + "【" + getString(R.string.evening_badge_name)+"】"+GetBadgeDialog.this.getString(R.string.badge_desc_end);
        } else if (badgeName.equals("walk")) {
            badgeDetialTextView.setText(GetBadgeDialog.this.getContext().getResources().getString(R.string.walk));
            badgeImageView.setBackground(GetBadgeDialog.this.getContext().getResources().getDrawable(R.drawable.itemview_walk_step_badge));
            badgeDes = getTime + GetBadgeDialog.this.getContext().getString(R.string.get_this_badge) + "【" + getString(R.string.walking_badge_name)+"】"+GetBadgeDialog.this.getString(R.string.badge_desc_end);
        }else {
            badgeDes ="";
        }
        getTimeTextView.setText(badgeDes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.GetBadgeDialog");
        int displayWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window fills the screen. With the transparent background set below, only the
        // inflated layout and the dim behind it are visible.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.anim_message_popwindow;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);

        rootView = inflater.inflate(R.layout.dialog_get_badge, container);
        // Binding comes before initViews, which dereferences every bound field.
        unbinder = ButterKnife.bind(this, rootView);

        Bundle args = getArguments();
        // Without arguments both fields stay null, so callers must pass them before showing the
        // dialog.
        if (args != null) {
            badgeName = args.getString("EnterBadgeName");
            getTime = args.getString("GetTime");
        }

        initViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.GetBadgeDialog");
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound fields. unbind throws if repeated, so it runs once per bind.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.GetBadgeDialog");
        super.onStart();
        // Set after super.onStart, which shows the dialog window. On the 0-to-1 dim scale, 0.5
        // darkens what lies behind the dialog by half.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f; // 黑暗度
        window.setAttributes(params);
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.GetBadgeDialog");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.GetBadgeDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.GetBadgeDialog");
    }
}
