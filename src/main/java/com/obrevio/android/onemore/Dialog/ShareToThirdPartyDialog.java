/*
 * ButterKnife fills the public view fields from the inflated layout in onCreateView. The EnterWay
 * argument is read next, and setupShareButtons then decides which platform rows are shown and
 * wires their icons. Every icon click goes through shareTo, which maps the platform label to a
 * target package and activity name kept in two fields and forwards all three strings to a registry
 * listener. The binder from ButterKnife is released in onDestroyView, after which the view fields
 * are null.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppInstallChecker;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

/**
 * Bottom share sheet that lists only platforms whose apps are installed, plus an always-present
 * "more" entry. The chosen platform goes to one of two ListenerRegistry listeners, depending
 * on the "EnterWay" argument.
 */
@Instrumented
public class ShareToThirdPartyDialog extends DialogFragment {

    private View contentView;

    @BindView(R.id.share_page_cancle)
    public Button cancle_bt;

    /**
     * Row containers that setupShareButtons switches between VISIBLE and GONE.
     */
    @BindView(R.id.share_page_wechat_relative)
    public RelativeLayout wechat_Relative;
    @BindView(R.id.share_page_moments_relative)
    public RelativeLayout moments_Relative;
    @BindView(R.id.share_page_qq_relative)
    public RelativeLayout qq_Relative;
    @BindView(R.id.share_page_kongjian_relative)
    public RelativeLayout kongjian_Relative;
    @BindView(R.id.share_page_weibo_relative)
    public RelativeLayout weibo_Relative;

    /**
     * Clickable icons. Each platform icon gets a listener only when its install check passes; the
     * "more" icon always gets one.
     */
    @BindView(R.id.share_page_to_wechat)
    public ImageView share_to_wechat;
    @BindView(R.id.share_page_to_moments)
    public ImageView share_to_moments;
    @BindView(R.id.share_page_to_qq)
    public ImageView share_to_qq;
    @BindView(R.id.share_page_to_kongjian)
    public ImageView share_to_kongjian;
    @BindView(R.id.share_page_to_weibo)
    public ImageView share_to_weibo;
    @BindView(R.id.share_page_to_more)
    public ImageView share_to_more;

    /**
     * Container whose background is replaced when the dialog is entered from the home page.
     */
    @BindView(R.id.share_page_different_linear)
    public LinearLayout share_to_third_linear;

    /**
     * Returned by ButterKnife.bind. Its unbind nulls the bound fields and throws if called a
     * second time on the same binder.
     */
    private Unbinder unbinder;

    /**
     * Value of the EnterWay argument, or null when the dialog was created without arguments.
     * "HOME_PAGE" changes both the layout and which listener receives a share.
     */
    private String enterWay;

    /**
     * Target package and activity for the last chosen platform. Both are null for MORE, and a
     * label shareTo does not recognise leaves the previous values in place.
     */
    private String packageName;

    private String activityName;

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setupShareButtons() {
        cancle_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareToThirdPartyDialog.this.dismiss();
            }
        });

        // One WeChat install check gates two rows, chat and moments.
        if (AppInstallChecker.isWechatInstalled(getActivity())) {
            wechat_Relative.setVisibility(View.VISIBLE);
            moments_Relative.setVisibility(View.VISIBLE);
            share_to_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo("WECHAT");
                }
            });
            share_to_moments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo("MOMENTS");
                }
            });
        } else {
            wechat_Relative.setVisibility(View.GONE);
            moments_Relative.setVisibility(View.GONE);
        }

        if (AppInstallChecker.isQqInstalled(getActivity())) {
            qq_Relative.setVisibility(View.VISIBLE);
            share_to_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo("QQ");
                }
            });
        } else {
            qq_Relative.setVisibility(View.GONE);
        }

        if (AppInstallChecker.isQzoneInstalled(getActivity())) {
            kongjian_Relative.setVisibility(View.VISIBLE);
            share_to_kongjian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo("KONGJIAN");
                }
            });
        } else {
            kongjian_Relative.setVisibility(View.GONE);
        }

        if (AppInstallChecker.isWeiboInstalled(getActivity())) {
            weibo_Relative.setVisibility(View.VISIBLE);
            share_to_weibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo("WEIBO");
                }
            });
        } else {
            weibo_Relative.setVisibility(View.GONE);
        }

        share_to_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo("MORE");
            }
        });

        // This runs after the install checks, so from the home page the moments row stays hidden
        // even when WeChat is installed. Without an EnterWay, the default layout is kept.
        if (enterWay != null) {
            if (enterWay.equals("HOME_PAGE")) {
                moments_Relative.setVisibility(View.GONE);
                // Activity.getDrawable(int) is the call the SuppressLint on this method refers to.
                share_to_third_linear.setBackground(getActivity().getDrawable(R.drawable.share_app_to_other_bk));
            }
        }
    }

    /**
     * Resolves the platform label to an explicit package and activity pair, then dispatches. For
     * example, "QQ" sets com.tencent.mobileqq with its JumpActivity. It then calls onTripleText
     * from the home page, or onTripleTextReceived otherwise, each with ("QQ", package, activity).
     * No intent is started here; the listener receives only the names.
     */
    private void shareTo(String platformType) {
        if (platformType.equals("WECHAT")) {
            packageName = "com.tencent.mm";
            activityName = "com.tencent.mm.ui.tools.ShareImgUI";
        } else if (platformType.equals("MOMENTS")) {
            packageName = "com.tencent.mm";
            activityName = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
        } else if (platformType.equals("QQ")) {
            packageName = "com.tencent.mobileqq";
            activityName = "com.tencent.mobileqq.activity.JumpActivity";
        } else if (platformType.equals("KONGJIAN")) {
            packageName = "com.qzone";
            activityName = "com.qzonex.module.operation.ui.QZonePublishMoodActivity";
        } else if (platformType.equals("WEIBO")) {
            packageName = "com.sina.weibo";
            activityName = "com.sina.weibo.composerinde.ComposerDispatchActivity";
        } else if (platformType.equals("MORE")) {
            // MORE has no fixed target, so the listener receives null for both names.
            packageName = null;
            activityName = null;
        }

        // The null check comes first, so a missing EnterWay falls through to the received-text
        // listener instead of throwing.
        if (enterWay != null && enterWay.equals("HOME_PAGE")) {
            ListenerRegistry.OnTripleTextListener instance = ListenerRegistry.getInstance().getTripleTextListener();
            // Nothing happens if the registry holds no listener of the matching kind. The dialog
            // stays open in every case, since shareTo never dismisses it.
            if (instance != null) {
                instance.onTripleText(platformType, packageName, activityName);
            }
        } else {
            ListenerRegistry.OnTripleTextReceivedListener instance = ListenerRegistry.getInstance().getTripleTextReceivedListener();
            if (instance != null) {
                instance.onTripleTextReceived(platformType, packageName, activityName);
            }
        }
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.ShareToThirdPartyDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.ShareToThirdPartyDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.ShareToThirdPartyDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.ShareToThirdPartyDialog");
    }

    @Override
    public void onDestroyView() {
        // Unbinding after super clears the view fields once the view is torn down. The binder then
        // has no target, so a second unbind would throw.
        super.onDestroyView();
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.ShareToThirdPartyDialog");
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT width together with BOTTOM gravity docks the sheet full-width along the
        // bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);

        contentView = inflater.inflate(R.layout.dialog_share_to_third_party, container);
        // Binding must come before setupShareButtons, which dereferences the bound fields.
        unbinder = ButterKnife.bind(this, contentView);

        Bundle arguments = getArguments();
        // Without arguments, enterWay stays null, and the non-home layout and listener are used.
        if (arguments != null) {
            enterWay = arguments.getString("EnterWay");
        }

        setupShareButtons();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.ShareToThirdPartyDialog");
        return contentView;
    }
}
