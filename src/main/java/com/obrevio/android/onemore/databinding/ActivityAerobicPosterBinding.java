package com.obrevio.android.onemore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrevio.android.onemore.View.RoundImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds direct references to the views of one inflated layout, so callers skip repeated
 * findViewById lookups. An instance exists only once every required view has been found.
 */
public final class ActivityAerobicPosterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Every field is final and assigned once in the constructor, and bind never builds an instance
     * with a null view.
     */
    @NonNull
    public final CircleImageView headImage;

    @NonNull
    public final TextView trainingDaysText;

    @NonNull
    public final RoundImageView switchImage;

    @NonNull
    public final TextView kcalText;

    @NonNull
    public final TextView speedText;

    @NonNull
    public final TextView heartRateText;

    @NonNull
    public final TextView statText;

    @NonNull
    public final ImageView copyLinkButton;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView userNameText;

    @NonNull
    public final ImageView qqButton;

    @NonNull
    public final RelativeLayout posterLayout;

    @NonNull
    public final Button switchImageButton;

    @NonNull
    public final RelativeLayout wechatLayout;

    @NonNull
    public final RelativeLayout momentsLayout;

    @NonNull
    public final RelativeLayout qqLayout;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView saveButton;

    @NonNull
    public final ImageView wechatButton;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final ImageView qzoneButton;

    @NonNull
    public final ImageView shareImage;

    @NonNull
    public final ImageView momentsButton;

    @NonNull
    public final ImageView weiboButton;

    @NonNull
    public final RelativeLayout qzoneLayout;

    @NonNull
    public final RelativeLayout weiboLayout;

    @NonNull
    public final ImageView qrCodeImage;

    /**
     * Private, so instances come only from bind, after every view has been checked.
     */
    private ActivityAerobicPosterBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleImageView headImage, @NonNull RelativeLayout avatarLayout,
            @NonNull TextView trainingDaysText, @NonNull RoundImageView switchImage,
            @NonNull RelativeLayout caloriesLayout, @NonNull TextView kcalText,
            @NonNull TextView speedText, @NonNull RelativeLayout durationLayout,
            @NonNull TextView heartRateText, @NonNull TextView statText,
            @NonNull ImageView copyLinkButton, @NonNull RelativeLayout levelLayout,
            @NonNull TextView timeText, @NonNull RelativeLayout countLayout,
            @NonNull ImageView closeButton, @NonNull RelativeLayout closeLayout,
            @NonNull TextView distanceText, @NonNull TextView dateText,
            @NonNull TextView nameText, @NonNull TextView userNameText,
            @NonNull ImageView qqButton, @NonNull RelativeLayout posterLayout,
            @NonNull Button switchImageButton, @NonNull RelativeLayout wechatLayout,
            @NonNull RelativeLayout momentsLayout, @NonNull RelativeLayout qqLayout,
            @NonNull ImageView backButton, @NonNull ImageView saveButton,
            @NonNull RelativeLayout timeLayout, @NonNull ImageView wechatButton,
            @NonNull ImageView moreButton, @NonNull ImageView qzoneButton,
            @NonNull ImageView shareImage, @NonNull ImageView momentsButton,
            @NonNull ImageView weiboButton, @NonNull RelativeLayout qzoneLayout,
            @NonNull RelativeLayout weiboLayout, @NonNull ImageView qrCodeImage) {
        this.rootView = rootView;
        this.headImage = headImage;
        this.trainingDaysText = trainingDaysText;
        this.switchImage = switchImage;
        this.kcalText = kcalText;
        this.speedText = speedText;
        this.heartRateText = heartRateText;
        this.statText = statText;
        this.copyLinkButton = copyLinkButton;
        this.timeText = timeText;
        this.closeButton = closeButton;
        this.distanceText = distanceText;
        this.dateText = dateText;
        this.nameText = nameText;
        this.userNameText = userNameText;
        this.qqButton = qqButton;
        this.posterLayout = posterLayout;
        this.switchImageButton = switchImageButton;
        this.wechatLayout = wechatLayout;
        this.momentsLayout = momentsLayout;
        this.qqLayout = qqLayout;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.wechatButton = wechatButton;
        this.moreButton = moreButton;
        this.qzoneButton = qzoneButton;
        this.shareImage = shareImage;
        this.momentsButton = momentsButton;
        this.weiboButton = weiboButton;
        this.qzoneLayout = qzoneLayout;
        this.weiboLayout = weiboLayout;
        this.qrCodeImage = qrCodeImage;
    }

    /**
     * Returns the root as a RelativeLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not resolved against any
     * container and the view is left detached.
     */
    @NonNull
    public static ActivityAerobicPosterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAerobicPosterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view afterwards. With true, inflate would
        // return the parent instead of the new root, and bind would get the wrong view. Passing
        // parent still lets its layout params be applied to the root.
        View root = inflater.inflate(2131492909, parent, false);
        // Parent must be non-null whenever attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a view is missing, the exception is thrown with the root
        // already attached to parent.
        return bind(root);
    }

    /**
     * Binds a view tree that is already inflated and does not inflate or attach anything itself.
     */
    @NonNull
    public static ActivityAerobicPosterBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing ID is reported.
        int id;
        // Each failed lookup records its ID in id and breaks out. The code after this block runs
        // only on failure, so id is always set there.
        missingId: {
            // findViewById searches rootView and all its descendants. If an ID appears more than
            // once, the first match found is used.
            CircleImageView headImage = rootView.findViewById(2131296428);
            if (headImage == null) {
                id = 2131296428;
                break missingId;
            }

            // Some views looked up here have no field, yet they are still required, and binding
            // fails if any of them is absent.
            RelativeLayout avatarLayout = rootView.findViewById(2131296430);
            if (avatarLayout == null) {
                id = 2131296430;
                break missingId;
            }

            TextView trainingDaysText = rootView.findViewById(2131296431);
            if (trainingDaysText == null) {
                id = 2131296431;
                break missingId;
            }

            RoundImageView switchImage = rootView.findViewById(2131296451);
            if (switchImage == null) {
                id = 2131296451;
                break missingId;
            }

            RelativeLayout caloriesLayout = rootView.findViewById(2131296613);
            if (caloriesLayout == null) {
                id = 2131296613;
                break missingId;
            }

            TextView kcalText = rootView.findViewById(2131296614);
            if (kcalText == null) {
                id = 2131296614;
                break missingId;
            }

            TextView speedText = rootView.findViewById(2131296780);
            if (speedText == null) {
                id = 2131296780;
                break missingId;
            }

            RelativeLayout durationLayout = rootView.findViewById(2131296852);
            if (durationLayout == null) {
                id = 2131296852;
                break missingId;
            }

            TextView heartRateText = rootView.findViewById(2131296853);
            if (heartRateText == null) {
                id = 2131296853;
                break missingId;
            }

            TextView statText = rootView.findViewById(2131296854);
            if (statText == null) {
                id = 2131296854;
                break missingId;
            }

            ImageView copyLinkButton = rootView.findViewById(2131296948);
            if (copyLinkButton == null) {
                id = 2131296948;
                break missingId;
            }

            RelativeLayout levelLayout = rootView.findViewById(2131297027);
            if (levelLayout == null) {
                id = 2131297027;
                break missingId;
            }

            TextView timeText = rootView.findViewById(2131297028);
            if (timeText == null) {
                id = 2131297028;
                break missingId;
            }

            RelativeLayout countLayout = rootView.findViewById(2131297266);
            if (countLayout == null) {
                id = 2131297266;
                break missingId;
            }

            ImageView closeButton = rootView.findViewById(2131297854);
            if (closeButton == null) {
                id = 2131297854;
                break missingId;
            }

            RelativeLayout closeLayout = rootView.findViewById(2131297857);
            if (closeLayout == null) {
                id = 2131297857;
                break missingId;
            }

            TextView distanceText = rootView.findViewById(2131297914);
            if (distanceText == null) {
                id = 2131297914;
                break missingId;
            }

            TextView dateText = rootView.findViewById(2131297952);
            if (dateText == null) {
                id = 2131297952;
                break missingId;
            }

            TextView nameText = rootView.findViewById(2131298044);
            if (nameText == null) {
                id = 2131298044;
                break missingId;
            }

            TextView userNameText = rootView.findViewById(2131298046);
            if (userNameText == null) {
                id = 2131298046;
                break missingId;
            }

            ImageView qqButton = rootView.findViewById(2131298205);
            if (qqButton == null) {
                id = 2131298205;
                break missingId;
            }

            RelativeLayout posterLayout = rootView.findViewById(2131298230);
            if (posterLayout == null) {
                id = 2131298230;
                break missingId;
            }

            Button switchImageButton = rootView.findViewById(2131298266);
            if (switchImageButton == null) {
                id = 2131298266;
                break missingId;
            }

            RelativeLayout wechatLayout = rootView.findViewById(2131298505);
            if (wechatLayout == null) {
                id = 2131298505;
                break missingId;
            }

            RelativeLayout momentsLayout = rootView.findViewById(2131298609);
            if (momentsLayout == null) {
                id = 2131298609;
                break missingId;
            }

            RelativeLayout qqLayout = rootView.findViewById(2131298736);
            if (qqLayout == null) {
                id = 2131298736;
                break missingId;
            }

            ImageView backButton = rootView.findViewById(2131298737);
            if (backButton == null) {
                id = 2131298737;
                break missingId;
            }

            ImageView saveButton = rootView.findViewById(2131298779);
            if (saveButton == null) {
                id = 2131298779;
                break missingId;
            }

            RelativeLayout timeLayout = rootView.findViewById(2131298780);
            if (timeLayout == null) {
                id = 2131298780;
                break missingId;
            }

            ImageView wechatButton = rootView.findViewById(2131298812);
            if (wechatButton == null) {
                id = 2131298812;
                break missingId;
            }

            ImageView moreButton = rootView.findViewById(2131298813);
            if (moreButton == null) {
                id = 2131298813;
                break missingId;
            }

            ImageView qzoneButton = rootView.findViewById(2131298814);
            if (qzoneButton == null) {
                id = 2131298814;
                break missingId;
            }

            ImageView shareImage = rootView.findViewById(2131298815);
            if (shareImage == null) {
                id = 2131298815;
                break missingId;
            }

            ImageView momentsButton = rootView.findViewById(2131298817);
            if (momentsButton == null) {
                id = 2131298817;
                break missingId;
            }

            ImageView weiboButton = rootView.findViewById(2131298818);
            if (weiboButton == null) {
                id = 2131298818;
                break missingId;
            }

            RelativeLayout qzoneLayout = rootView.findViewById(2131299061);
            if (qzoneLayout == null) {
                id = 2131299061;
                break missingId;
            }

            RelativeLayout weiboLayout = rootView.findViewById(2131299062);
            if (weiboLayout == null) {
                id = 2131299062;
                break missingId;
            }

            ImageView qrCodeImage = rootView.findViewById(2131299067);
            if (qrCodeImage == null) {
                id = 2131299067;
                break missingId;
            }

            // Reached only if all lookups succeed. The cast throws ClassCastException if the root
            // itself is not a RelativeLayout.
            return new ActivityAerobicPosterBinding((RelativeLayout) rootView, headImage,
                    avatarLayout, trainingDaysText, switchImage, caloriesLayout, kcalText,
                    speedText, durationLayout, heartRateText, statText, copyLinkButton, levelLayout,
                    timeText, countLayout, closeButton, closeLayout, distanceText, dateText,
                    nameText, userNameText, qqButton, posterLayout, switchImageButton, wechatLayout,
                    momentsLayout, qqLayout, backButton, saveButton, timeLayout, wechatButton,
                    moreButton, qzoneButton, shareImage, momentsButton, weiboButton, qzoneLayout,
                    weiboLayout, qrCodeImage);
        }
        // getResourceName gives the ID as package:type/entry for a readable message. An ID unknown
        // to these resources makes it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so a caller never holds a binding with missing views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
