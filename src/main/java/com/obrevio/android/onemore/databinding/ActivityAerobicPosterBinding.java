/*
 * Holds typed references to the views of the activity_aerobic_poster layout, so callers can reach
 * them without looking them up again. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or calls bind directly on a view tree it already has.
 * bind looks up each required child by ID in a fixed order, stops at the first one that is missing
 * and throws, and otherwise passes all of them to the private constructor. The constructor stores
 * the views in final public fields, so a binding never changes once built and getRoot always
 * returns the same RelativeLayout.
 */
package com.obrevio.android.onemore.databinding;

import com.obrevio.android.onemore.R;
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
 * Instances can only come from bind, because the constructor is private, and each instance is tied
 * to the one view tree it was bound against.
 */
public final class ActivityAerobicPosterBinding implements ViewBinding {
    /**
     * The layout's outermost view; bind casts the view it was given to RelativeLayout before
     * storing it here, so a root of another type fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A CircleImageView from the circleimageview library, found under R.id.poster_avatar_image.
     */
    @NonNull
    public final CircleImageView headImage;

    @NonNull
    public final TextView trainingDaysText;

    /**
     * A RoundImageView from the app's View package, found under R.id.poster_round_image.
     */
    @NonNull
    public final RoundImageView switchImage;

    @NonNull
    public final TextView kcalText;

    /**
     * Found under R.id.DateTextView, not under an ID named after the field.
     */
    @NonNull
    public final TextView speedText;

    /**
     * Found under R.id.DistanceTextView.
     */
    @NonNull
    public final TextView heartRateText;

    /**
     * Found under R.id.DistanceUnitTextView.
     */
    @NonNull
    public final TextView statText;

    /**
     * An ImageView found under R.id.FinishThisImageView.
     */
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

    /**
     * Found under R.id.zz_imageview2.
     */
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

    /**
     * Found under R.id.zzz_imageview3.
     */
    @NonNull
    public final ImageView qrCodeImage;

    /**
     * Receives each view bind found, in bind's lookup order; the call at the end of bind passes
     * them by position, so reordering or adding a parameter here needs the same change in that
     * call.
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
        // Plain assignments with no checks, because bind has already rejected every null before it
        // calls this constructor.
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
     * Returns the RelativeLayout that bind received, letting callers pass the whole poster tree to
     * something like setContentView.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout parameters from a
     * parent and the caller must add it to a window or view group itself.
     */
    @NonNull
    public static ActivityAerobicPosterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on it
     * directly and a null parent throws NullPointerException there.
     */
    @NonNull
    public static ActivityAerobicPosterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, even when the caller asked to attach; the
        // parent is still given so LayoutInflater can build layout parameters for the root from
        // it, and attaching happens on the next lines.
        View root = inflater.inflate(R.layout.activity_aerobic_poster, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Whether attached or not, the freshly inflated tree goes through the same required-view
        // checks as a tree passed to bind directly.
        return bind(root);
    }

    /**
     * Expects rootView to be the root of an inflated activity_aerobic_poster layout; a view of
     * another type as root, or a child whose ID is on a view of the wrong class, fails with
     * ClassCastException.
     */
    @NonNull
    public static ActivityAerobicPosterBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing ID is reported.
        int id;
        // Each lookup either assigns its local and continues, or records the missing ID and breaks
        // out of this labeled block; code after the block runs only on that failure path, because
        // the success path returns from inside it.
        missingId: {
            // findViewById searches the whole tree under rootView, so these IDs may sit at any
            // depth; the generic result is cast to the declared local type on assignment.
            CircleImageView headImage = rootView.findViewById(R.id.poster_avatar_image);
            if (headImage == null) {
                id = R.id.poster_avatar_image;
                break missingId;
            }

            // Layout containers such as this one are looked up and must be present just like the
            // views that get a public field.
            RelativeLayout avatarLayout = rootView.findViewById(R.id.poster_avatar_layout);
            if (avatarLayout == null) {
                id = R.id.poster_avatar_layout;
                break missingId;
            }

            TextView trainingDaysText = rootView.findViewById(R.id.poster_count_text);
            if (trainingDaysText == null) {
                id = R.id.poster_count_text;
                break missingId;
            }

            RoundImageView switchImage = rootView.findViewById(R.id.poster_round_image);
            if (switchImage == null) {
                id = R.id.poster_round_image;
                break missingId;
            }

            RelativeLayout caloriesLayout = rootView.findViewById(R.id.poster_calories_layout);
            if (caloriesLayout == null) {
                id = R.id.poster_calories_layout;
                break missingId;
            }

            TextView kcalText = rootView.findViewById(R.id.poster_calories_text);
            if (kcalText == null) {
                id = R.id.poster_calories_text;
                break missingId;
            }

            // From here on several locals are bound to IDs whose names differ from the field
            // names, so the ID, not the field name, says which view in the layout is meant.
            TextView speedText = rootView.findViewById(R.id.DateTextView);
            if (speedText == null) {
                id = R.id.DateTextView;
                break missingId;
            }

            RelativeLayout durationLayout = rootView.findViewById(R.id.DistanceRelativeLayout);
            if (durationLayout == null) {
                id = R.id.DistanceRelativeLayout;
                break missingId;
            }

            TextView heartRateText = rootView.findViewById(R.id.DistanceTextView);
            if (heartRateText == null) {
                id = R.id.DistanceTextView;
                break missingId;
            }

            TextView statText = rootView.findViewById(R.id.DistanceUnitTextView);
            if (statText == null) {
                id = R.id.DistanceUnitTextView;
                break missingId;
            }

            ImageView copyLinkButton = rootView.findViewById(R.id.FinishThisImageView);
            if (copyLinkButton == null) {
                id = R.id.FinishThisImageView;
                break missingId;
            }

            RelativeLayout levelLayout = rootView.findViewById(R.id.poster_level_layout);
            if (levelLayout == null) {
                id = R.id.poster_level_layout;
                break missingId;
            }

            TextView timeText = rootView.findViewById(R.id.poster_time_text);
            if (timeText == null) {
                id = R.id.poster_time_text;
                break missingId;
            }

            RelativeLayout countLayout = rootView.findViewById(R.id.poster_ring_container);
            if (countLayout == null) {
                id = R.id.poster_ring_container;
                break missingId;
            }

            ImageView closeButton = rootView.findViewById(R.id.poster_close_image);
            if (closeButton == null) {
                id = R.id.poster_close_image;
                break missingId;
            }

            RelativeLayout closeLayout = rootView.findViewById(R.id.poster_foreground_layout);
            if (closeLayout == null) {
                id = R.id.poster_foreground_layout;
                break missingId;
            }

            TextView distanceText = rootView.findViewById(R.id.poster_description_text);
            if (distanceText == null) {
                id = R.id.poster_description_text;
                break missingId;
            }

            TextView dateText = rootView.findViewById(R.id.poster_subtitle_text);
            if (dateText == null) {
                id = R.id.poster_subtitle_text;
                break missingId;
            }

            TextView nameText = rootView.findViewById(R.id.poster_title_text);
            if (nameText == null) {
                id = R.id.poster_title_text;
                break missingId;
            }

            TextView userNameText = rootView.findViewById(R.id.poster_note_text);
            if (userNameText == null) {
                id = R.id.poster_note_text;
                break missingId;
            }

            ImageView qqButton = rootView.findViewById(R.id.poster_play_image);
            if (qqButton == null) {
                id = R.id.poster_play_image;
                break missingId;
            }

            RelativeLayout posterLayout = rootView.findViewById(R.id.poster_content_layout);
            if (posterLayout == null) {
                id = R.id.poster_content_layout;
                break missingId;
            }

            Button switchImageButton = rootView.findViewById(R.id.poster_action_button);
            if (switchImageButton == null) {
                id = R.id.poster_action_button;
                break missingId;
            }

            RelativeLayout wechatLayout = rootView.findViewById(R.id.poster_header_layout);
            if (wechatLayout == null) {
                id = R.id.poster_header_layout;
                break missingId;
            }

            RelativeLayout momentsLayout = rootView.findViewById(R.id.poster_footer_layout);
            if (momentsLayout == null) {
                id = R.id.poster_footer_layout;
                break missingId;
            }

            RelativeLayout qqLayout = rootView.findViewById(R.id.poster_left_layout);
            if (qqLayout == null) {
                id = R.id.poster_left_layout;
                break missingId;
            }

            // The check order sets which ID is reported: if both R.id.zz_imageview2 and
            // R.id.zzz_imageview3 were missing, only zz_imageview2 would appear in the exception.
            ImageView backButton = rootView.findViewById(R.id.zz_imageview2);
            if (backButton == null) {
                id = R.id.zz_imageview2;
                break missingId;
            }

            ImageView saveButton = rootView.findViewById(R.id.poster_info_image);
            if (saveButton == null) {
                id = R.id.poster_info_image;
                break missingId;
            }

            RelativeLayout timeLayout = rootView.findViewById(R.id.poster_time_layout);
            if (timeLayout == null) {
                id = R.id.poster_time_layout;
                break missingId;
            }

            ImageView wechatButton = rootView.findViewById(R.id.poster_heart_image);
            if (wechatButton == null) {
                id = R.id.poster_heart_image;
                break missingId;
            }

            ImageView moreButton = rootView.findViewById(R.id.poster_more_image);
            if (moreButton == null) {
                id = R.id.poster_more_image;
                break missingId;
            }

            ImageView qzoneButton = rootView.findViewById(R.id.poster_pause_image);
            if (qzoneButton == null) {
                id = R.id.poster_pause_image;
                break missingId;
            }

            ImageView shareImage = rootView.findViewById(R.id.poster_share_image);
            if (shareImage == null) {
                id = R.id.poster_share_image;
                break missingId;
            }

            ImageView momentsButton = rootView.findViewById(R.id.poster_star_image);
            if (momentsButton == null) {
                id = R.id.poster_star_image;
                break missingId;
            }

            ImageView weiboButton = rootView.findViewById(R.id.poster_badge_image);
            if (weiboButton == null) {
                id = R.id.poster_badge_image;
                break missingId;
            }

            RelativeLayout qzoneLayout = rootView.findViewById(R.id.poster_right_layout);
            if (qzoneLayout == null) {
                id = R.id.poster_right_layout;
                break missingId;
            }

            RelativeLayout weiboLayout = rootView.findViewById(R.id.poster_bottom_layout);
            if (weiboLayout == null) {
                id = R.id.poster_bottom_layout;
                break missingId;
            }

            ImageView qrCodeImage = rootView.findViewById(R.id.zzz_imageview3);
            if (qrCodeImage == null) {
                id = R.id.zzz_imageview3;
                break missingId;
            }

            // Reached only when all lookups succeeded; the cast to RelativeLayout is where a root
            // of the wrong type throws, after every child was already found.
            return new ActivityAerobicPosterBinding((RelativeLayout) rootView, headImage,
                    avatarLayout, trainingDaysText, switchImage, caloriesLayout, kcalText,
                    speedText, durationLayout, heartRateText, statText, copyLinkButton, levelLayout,
                    timeText, countLayout, closeButton, closeLayout, distanceText, dateText,
                    nameText, userNameText, qqButton, posterLayout, switchImageButton, wechatLayout,
                    momentsLayout, qqLayout, backButton, saveButton, timeLayout, wechatButton,
                    moreButton, qzoneButton, shareImage, momentsButton, weiboButton, qzoneLayout,
                    weiboLayout, qrCodeImage);
        }
        // Turns the numeric ID into its full resource name of the form package:type/entry, e.g. a
        // missing R.id.poster_count_text yields something like <package>:id/poster_count_text.
        String missingId = rootView.getResources().getResourceName(id);
        // The error names only the first missing view in lookup order, so after fixing one ID a
        // later run can still fail on another.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
